/*
 * Forwards a title bar button tap to MireNiaEditActivity.handleBackClick, passing the activity
 * captured at construction so the static handler acts on that screen.
 */
package app.mirenia;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.ui.gift.activity.MireNiaEditActivity;

public final class GiftEditTitleBarListener implements CommonTitleBar.ButtonListener {
    public final MireNiaEditActivity activity;

    public GiftEditTitleBarListener(MireNiaEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        MireNiaEditActivity.handleBackClick(activity);
    }
}
