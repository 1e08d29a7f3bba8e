/*
 * Routes a title bar button tap to MireNiaHomeActivity.callOpenTalkScreen for the home activity
 * held since construction, keeping the click logic inside the activity itself.
 */
package app.mirenia;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.ui.gift.activity.MireNiaHomeActivity;

public final class GiftHomeLeftClickListener implements CommonTitleBar.ButtonListener {
    public final MireNiaHomeActivity activity;

    public GiftHomeLeftClickListener(MireNiaHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        MireNiaHomeActivity.callOpenTalkScreen(activity);
    }
}
