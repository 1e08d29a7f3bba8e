/*
 * Passes touches to ChildEditActivity.handleAddr1Touch with the held activity and returns its
 * result unchanged, so that handler decides whether the event is consumed.
 */
package relation;

import android.view.MotionEvent;
import android.view.View;

import com.skt.tjuniorparents.ui.relation.ChildEditActivity;

public final class ChildEditSecondTouchListener implements View.OnTouchListener {
    public final ChildEditActivity host;

    public ChildEditSecondTouchListener(ChildEditActivity childEditActivity) {
        this.host = childEditActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return ChildEditActivity.handleAddr1Touch(this.host, view, motionEvent);
    }
}
