/*
 * Callback notifying listeners that a group was renamed or deleted by name.
 */
package app.callback;

public interface GroupNameListener {
    void onGroupNameChanged(String groupName);

    void onGroupDeleted(String deleteGroupName);
}
