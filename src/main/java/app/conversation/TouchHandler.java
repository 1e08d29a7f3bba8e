/*
 * Touch listener for one row's move button in EmoticonSettingAdapter. Each touch goes to the
 * adapter's handleTouch with the row's own view holder, so a drag starts for that exact row.
 */
package app.conversation;

import android.view.MotionEvent;
import android.view.View;

public final class TouchHandler implements View.OnTouchListener {

  public final EmoticonSettingAdapter.EmoticonViewHolder holder;
  public final EmoticonSettingAdapter owner;

  public TouchHandler(final EmoticonSettingAdapter emoticonSettingAdapter, final EmoticonSettingAdapter.EmoticonViewHolder emoticonViewHolder) { owner = emoticonSettingAdapter; holder = emoticonViewHolder; }

  @Override
  public final boolean onTouch(final View view, final MotionEvent motionEvent) {
    // Returns the adapter's answer, which is always false, so the button's own touch handling
    // still runs.
    return EmoticonSettingAdapter.dispatchTouch(owner, holder, view, motionEvent);
  }
}
