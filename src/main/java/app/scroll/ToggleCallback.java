/*
 * Single callback that reports a checked or unchecked state.
 */
package app.scroll;

public interface ToggleCallback {
    void onToggle(boolean isChecked);
}
