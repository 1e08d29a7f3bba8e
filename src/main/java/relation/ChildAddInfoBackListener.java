/*
 * Routes the title bar back click to ChildAddInfoActivity.dispatchBack for the activity given at
 * construction; no other state is kept.
 */
package relation;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.ui.relation.ChildAddInfoActivity;

public final class ChildAddInfoBackListener implements CommonTitleBar.OnBackClickListener {
    public final ChildAddInfoActivity host;

    public ChildAddInfoBackListener(ChildAddInfoActivity childAddInfoActivity) {
        this.host = childAddInfoActivity;
    }

    @Override
    public final void onBackClick() {
        ChildAddInfoActivity.dispatchBack(this.host);
    }
}
