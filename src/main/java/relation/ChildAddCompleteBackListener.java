/*
 * Routes the title bar back click to ChildAddCompleteActivity.navigateBack for the activity given
 * at construction; the listener keeps no state beyond that reference.
 */
package relation;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.ui.relation.ChildAddCompleteActivity;

public final class ChildAddCompleteBackListener implements CommonTitleBar.OnBackClickListener {
    public final ChildAddCompleteActivity host;

    public ChildAddCompleteBackListener(ChildAddCompleteActivity childAddCompleteActivity) {
        this.host = childAddCompleteActivity;
    }

    @Override
    public final void onBackClick() {
        ChildAddCompleteActivity.navigateBack(this.host);
    }
}
