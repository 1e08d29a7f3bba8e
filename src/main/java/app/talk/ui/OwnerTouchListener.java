/*
 * Touch listener that delegates each event to ConversationBaseActivity.onInputAreaTouch and
 * returns its result, so that method decides whether the event is consumed.
 */
package app.talk.ui;

import android.view.MotionEvent;
import android.view.View;

public final class OwnerTouchListener implements View.OnTouchListener {
    public final ConversationBaseActivity activity;

    public OwnerTouchListener(
            final ConversationBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(
            final View view,
            final MotionEvent motionEvent) {
        return ConversationBaseActivity.onInputAreaTouch(this.activity, view, motionEvent);
    }
}
