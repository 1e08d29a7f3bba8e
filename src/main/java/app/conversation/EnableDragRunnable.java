/*
 * Runnable that turns dragging back on in its EmoticonSettingAdapter once the delay set after a
 * drop has passed.
 */
package app.conversation;

public final class EnableDragRunnable implements Runnable {

  public final EmoticonSettingAdapter owner;

  public EnableDragRunnable(final EmoticonSettingAdapter emoticonSettingAdapter) { owner = emoticonSettingAdapter; }

  @Override
  public final void run() {
    EmoticonSettingAdapter.runDragReset(owner);
  }
}
