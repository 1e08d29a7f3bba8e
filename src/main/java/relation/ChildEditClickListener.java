/*
 * Sends a view click to ChildEditActivity.handleAddr2Click together with the activity captured at
 * construction and the clicked view.
 */
package relation;

import android.view.View;

import com.skt.tjuniorparents.ui.relation.ChildEditActivity;

public final class ChildEditClickListener implements View.OnClickListener {
    public final ChildEditActivity host;

    public ChildEditClickListener(ChildEditActivity childEditActivity) {
        this.host = childEditActivity;
    }

    @Override
    public final void onClick(View view) {
        ChildEditActivity.handleAddr2Click(this.host, view);
    }
}
