/*
 * Delegates every touch to the static WriteReviewDialog.onRootTouch, whose boolean tells Android
 * whether the event was consumed.
 */
package app.review;

import android.view.MotionEvent;
import android.view.View;

public final class TouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return WriteReviewDialog.onRootTouch(view, event);
    }
}
