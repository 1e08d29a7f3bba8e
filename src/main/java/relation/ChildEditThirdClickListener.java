/*
 * Sends a view click to ChildEditActivity.handleAddr3Click, passing along the activity captured at
 * construction and the clicked view.
 */
package relation;

import android.view.View;

import com.skt.tjuniorparents.ui.relation.ChildEditActivity;

public final class ChildEditThirdClickListener implements View.OnClickListener {
    public final ChildEditActivity host;

    public ChildEditThirdClickListener(ChildEditActivity childEditActivity) {
        this.host = childEditActivity;
    }

    @Override
    public final void onClick(View view) {
        ChildEditActivity.handleAddr3Click(this.host, view);
    }
}
