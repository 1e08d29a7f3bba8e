/*
 * Passes touches to ChildEditActivity.handleAddr2Touch with the held activity and returns its
 * result unchanged, so that handler decides whether the event is consumed.
 */
package relation;

import android.view.MotionEvent;
import android.view.View;

import com.skt.tjuniorparents.ui.relation.ChildEditActivity;

public final class ChildEditTouchListener implements View.OnTouchListener {
    public final ChildEditActivity host;

    public ChildEditTouchListener(ChildEditActivity childEditActivity) {
        this.host = childEditActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return ChildEditActivity.handleAddr2Touch(this.host, view, motionEvent);
    }
}
