/*
 * Callback reporting which position the user selected in a list.
 */
package app.callback;

public interface PositionCallback {
    public void onSelected(int position);
}
