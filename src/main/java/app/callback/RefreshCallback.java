/*
 * Callback asking the receiver to reload or refresh its displayed data.
 */
package app.callback;

public interface RefreshCallback {
    void onRefresh();
}
