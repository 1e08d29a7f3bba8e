/*
 * Callback for a selected item that also receives a ToggleCallback to answer with.
 */
package app.scroll;

public interface ItemCallback {
    void onItemSelected(Object item, ToggleCallback onResult);
}
