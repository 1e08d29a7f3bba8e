package app.conversation;

/**
 * Posted from onClearView, so owner.notifyDataSetChanged() runs in a later message after the drop callback has
 * returned.
 */
public final class DragFinishRunnable implements Runnable {

  public final EmoticonSettingAdapter owner;

  public DragFinishRunnable(final EmoticonSettingAdapter emoticonSettingAdapter) { owner = emoticonSettingAdapter; }

  @Override
  public final void run() {
    owner.notifyDataSetChanged();
  }
}
