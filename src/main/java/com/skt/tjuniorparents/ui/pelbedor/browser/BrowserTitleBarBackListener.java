/*
 * Routes the title bar's button press into ParentAosBrowserActivity.onBackClicked for the captured
 * activity.
 */
package com.skt.tjuniorparents.ui.pelbedor.browser;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;

public final class BrowserTitleBarBackListener implements CommonTitleBar.ButtonListener {

    public final ParentAosBrowserActivity activity;

    public BrowserTitleBarBackListener(ParentAosBrowserActivity activity) {
        this.activity = activity;
    }

    /**
     * CommonTitleBar.ButtonListener passes no view or arguments, so the activity captured at
     * construction is the only context the handler gets.
     */
    @Override
    public final void onClick() {
        ParentAosBrowserActivity.onBackClicked(activity);
    }
}
