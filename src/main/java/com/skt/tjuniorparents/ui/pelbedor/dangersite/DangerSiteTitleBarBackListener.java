/*
 * Routes the title bar's button press into ParentIosReliefWebActivity.onBackClicked for the
 * captured activity.
 */
package com.skt.tjuniorparents.ui.pelbedor.dangersite;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;

public final class DangerSiteTitleBarBackListener implements CommonTitleBar.ButtonListener {

    public final ParentIosReliefWebActivity activity;

    public DangerSiteTitleBarBackListener(ParentIosReliefWebActivity activity) {
        this.activity = activity;
    }

    /**
     * The button callback carries no arguments, so the activity captured at construction is the
     * handler's only context.
     */
    @Override
    public final void onClick() {
        ParentIosReliefWebActivity.onBackClicked(activity);
    }
}
