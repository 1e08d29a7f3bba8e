/*
 * Delegates touches on a view to ChildAddConfirmActivity.onTouchClearFocus and returns its result
 * unchanged, so that method alone decides whether the event counts as consumed.
 */
package relation;

import android.view.MotionEvent;
import android.view.View;

import com.skt.tjuniorparents.ui.relation.ChildAddConfirmActivity;

public final class ChildAddConfirmTouchListener implements View.OnTouchListener {
    public final ChildAddConfirmActivity host;

    public ChildAddConfirmTouchListener(ChildAddConfirmActivity childAddConfirmActivity) {
        this.host = childAddConfirmActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return ChildAddConfirmActivity.onTouchClearFocus(this.host, view, motionEvent);
    }
}
