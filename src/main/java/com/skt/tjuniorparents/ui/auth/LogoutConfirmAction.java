/*
 * On a positive-button press, hands the stored LogoutActivity to LogoutActivity.closeActivity; the
 * listener keeps no other state.
 */
package com.skt.tjuniorparents.ui.auth;

import app.dialog.PopupDialog.DialogPositiveListener;

/**
 * 로그아웃 화면 종료 리스너
 */
public final class LogoutConfirmAction implements DialogPositiveListener {
    public final LogoutActivity activity;

    public LogoutConfirmAction(LogoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPositiveClick() {
        LogoutActivity.closeActivity(activity);
    }
}
