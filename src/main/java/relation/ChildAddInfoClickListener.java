/*
 * Sends a view click, with the activity captured at construction, to
 * ChildAddInfoActivity.dispatchClearAppleId along with the clicked view.
 */
package relation;

import android.view.View;

import com.skt.tjuniorparents.ui.relation.ChildAddInfoActivity;

public final class ChildAddInfoClickListener implements View.OnClickListener {
    public final ChildAddInfoActivity host;

    public ChildAddInfoClickListener(ChildAddInfoActivity childAddInfoActivity) {
        this.host = childAddInfoActivity;
    }

    @Override
    public final void onClick(View view) {
        ChildAddInfoActivity.dispatchClearAppleId(this.host, view);
    }
}
