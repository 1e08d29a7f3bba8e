/*
 * Forwards a title bar button tap to MireNiaAddActivity.handleBackClick, passing the activity
 * captured at construction so the static handler acts on that screen.
 */
package app.mirenia;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.ui.gift.activity.MireNiaAddActivity;

public final class GiftAddTitleBarListener implements CommonTitleBar.ButtonListener {
    public final MireNiaAddActivity activity;

    public GiftAddTitleBarListener(MireNiaAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        MireNiaAddActivity.handleBackClick(activity);
    }
}
