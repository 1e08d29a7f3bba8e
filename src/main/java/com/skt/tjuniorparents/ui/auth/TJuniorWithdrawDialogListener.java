/*
 * Relays the confirmation dialog's clicks to TJuniorWithdrawActivity.onWithdrawDialogClick; the
 * activity starts the withdrawal only when the button value equals R.string.popup_alert_ok.
 */
package com.skt.tjuniorparents.ui.auth;

import android.content.DialogInterface;

import app.dialog.PopupDialog.DialogClickListener;

/**
 * 탈퇴 화면 리스너
 */
public final class TJuniorWithdrawDialogListener implements DialogClickListener {
    public final TJuniorWithdrawActivity activity;

    public TJuniorWithdrawDialogListener(TJuniorWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TJuniorWithdrawActivity.onWithdrawDialogClick(activity, dialog, which);
    }
}
