/*
 * Passes touches to ChildEditActivity.handleAddr3Touch with the held activity and returns its
 * result unchanged, so that handler decides whether the event is consumed.
 */
package relation;

import android.view.MotionEvent;
import android.view.View;

import com.skt.tjuniorparents.ui.relation.ChildEditActivity;

public final class ChildEditThirdTouchListener implements View.OnTouchListener {
    public final ChildEditActivity host;

    public ChildEditThirdTouchListener(ChildEditActivity childEditActivity) {
        this.host = childEditActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return ChildEditActivity.handleAddr3Touch(this.host, view, motionEvent);
    }
}
