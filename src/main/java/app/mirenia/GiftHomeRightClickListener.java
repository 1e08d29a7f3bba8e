/*
 * Routes a title bar button tap to MireNiaHomeActivity.callOpenNotificationScreen for the home
 * activity held since construction, keeping the click logic inside the activity itself.
 */
package app.mirenia;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.ui.gift.activity.MireNiaHomeActivity;

public final class GiftHomeRightClickListener implements CommonTitleBar.ButtonListener {
    public final MireNiaHomeActivity activity;

    public GiftHomeRightClickListener(MireNiaHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        MireNiaHomeActivity.callOpenNotificationScreen(activity);
    }
}
