/*
 * Runnable that calls onDragReset on the stored callback; the adapter posts it 400 ms after a drag
 * ends.
 */
package app.conversation;

public final class ResetCallbackRunnable implements Runnable {

  public final EmoticonSettingAdapter.Callback callback;

  public ResetCallbackRunnable(final EmoticonSettingAdapter.Callback callback) { this.callback = callback; }

  @Override
  public final void run() {
    callback.onDragReset();
  }
}
