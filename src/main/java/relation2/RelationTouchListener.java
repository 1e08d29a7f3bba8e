/*
 * Relays touch events to RelationSelectActivity.dispatchEditBoxTouch with the owning activity and
 * returns its boolean result as is. That result tells Android whether the touch was consumed.
 */
package relation2;

import android.view.MotionEvent;
import android.view.View;

import com.skt.lib_commonmodule.ui.relation.RelationSelectActivity;

public final class RelationTouchListener
        implements View.OnTouchListener {
    public final RelationSelectActivity activity;

    public RelationTouchListener(RelationSelectActivity relationSelectActivity) {
        this.activity = relationSelectActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return RelationSelectActivity.dispatchEditBoxTouch(this.activity, view, motionEvent);
    }
}
