/*
 * Routes the title bar back click to ParentFamilyNewsActivity.goBack for the activity given at
 * construction; the listener keeps no state beyond that reference.
 */
package relation;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.ui.relation.ParentFamilyNewsActivity;

public final class ParentFamilyNewsBackListener implements CommonTitleBar.OnBackClickListener {
    public final ParentFamilyNewsActivity host;

    public ParentFamilyNewsBackListener(ParentFamilyNewsActivity parentFamilyNewsActivity) {
        this.host = parentFamilyNewsActivity;
    }

    @Override
    public final void onBackClick() {
        ParentFamilyNewsActivity.goBack(this.host);
    }
}
