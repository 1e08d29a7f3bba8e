/*
 * Delegates touches to OpinionSendBaseFragment.onScrollTouch, whose return value tells Android
 * whether the touch was consumed.
 */
package app.opinion2;

import android.view.MotionEvent;
import android.view.View;

public final class TouchListener
        implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent inst) {
        return OpinionSendBaseFragment.onScrollTouch(view, inst);
    }
}
