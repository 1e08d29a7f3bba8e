/*
 * Single callback reporting a new checked state as a boolean.
 */
package app.listener;

public interface CheckListener {
    void onCheckChanged(boolean checked);
}
