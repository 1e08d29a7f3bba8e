/*
 * Touch listener that delegates each event to ConversationBaseActivity.onTouchUpFor and returns
 * its result, so that method decides whether the event is consumed.
 */
package app.talk.ui;

import android.view.MotionEvent;
import android.view.View;

public final class OwnerTouchReleaseListener implements View.OnTouchListener {
    public final ConversationBaseActivity activity;

    public OwnerTouchReleaseListener(
            final ConversationBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(
            final View view,
            final MotionEvent motionEvent) {
        return ConversationBaseActivity.onTouchUpFor(this.activity, view, motionEvent);
    }
}
