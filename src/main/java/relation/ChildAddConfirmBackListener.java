/*
 * Passes the title bar back click to ChildAddConfirmActivity.goBack for the activity captured at
 * construction, holding no state beyond that one reference.
 */
package relation;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.ui.relation.ChildAddConfirmActivity;

public final class ChildAddConfirmBackListener implements CommonTitleBar.TitleBarBackListener {
    public final ChildAddConfirmActivity host;

    public ChildAddConfirmBackListener(ChildAddConfirmActivity childAddConfirmActivity) {
        this.host = childAddConfirmActivity;
    }

    @Override
    public final void onBackClick() {
        ChildAddConfirmActivity.goBack(this.host);
    }
}
