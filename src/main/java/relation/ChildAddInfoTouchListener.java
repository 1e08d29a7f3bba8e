/*
 * Passes touches on a view to ChildAddInfoActivity.dispatchTouch with the held activity and
 * returns its boolean as is, so that method decides whether the touch is consumed.
 */
package relation;

import android.view.MotionEvent;
import android.view.View;

import com.skt.tjuniorparents.ui.relation.ChildAddInfoActivity;

public final class ChildAddInfoTouchListener implements View.OnTouchListener {
    public final ChildAddInfoActivity host;

    public ChildAddInfoTouchListener(ChildAddInfoActivity childAddInfoActivity) {
        this.host = childAddInfoActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return ChildAddInfoActivity.dispatchTouch(this.host, view, motionEvent);
    }
}
