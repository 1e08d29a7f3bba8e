/*
 * Title-bar back listener that forwards each back click to ReliefPhonebookActivity.closeActivity
 * for the activity it was built with.
 */
package com.skt.lib_commonmodule.ui.reliefphonebook.view;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;

public final class ReliefPhoneBookCloseListener implements CommonTitleBar.TitleBarBackListener {
    public final ReliefPhonebookActivity owner;

    public ReliefPhoneBookCloseListener(ReliefPhonebookActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onBackClick() {
        ReliefPhonebookActivity.closeActivity(owner);
    }
}
