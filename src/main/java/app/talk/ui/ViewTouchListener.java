/*
 * Stateless touch listener whose result comes from ConversationBaseActivity.consumeTouchFor, which
 * decides whether each event is consumed.
 */
package app.talk.ui;

import android.view.MotionEvent;
import android.view.View;

public final class ViewTouchListener implements View.OnTouchListener {

    @Override
    public final boolean onTouch(
            final View view,
            final MotionEvent motionEvent) {
        return ConversationBaseActivity.consumeTouchFor(view, motionEvent);
    }
}
