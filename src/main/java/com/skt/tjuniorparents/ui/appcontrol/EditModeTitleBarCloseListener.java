/*
 * Title-bar button listener whose click calls ParentControlEditModeActivity.callFinishWithConfirm
 * on the captured activity; the click itself carries no view or arguments.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;

public final class EditModeTitleBarCloseListener implements CommonTitleBar.ButtonListener {
    public final ParentControlEditModeActivity activity;

    public EditModeTitleBarCloseListener(ParentControlEditModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick() {
        ParentControlEditModeActivity.callFinishWithConfirm(activity);
    }
}
