/*
 * Routes clicks on the withdraw button to TJuniorWithdrawActivity.onWithdrawClick, which opens the
 * confirmation dialog for the bound activity.
 */
package com.skt.tjuniorparents.ui.auth;

import android.view.View;

/**
 * 탈퇴 화면 리스너
 */
public final class TJuniorWithdrawButtonListener implements View.OnClickListener {
    public final TJuniorWithdrawActivity activity;

    public TJuniorWithdrawButtonListener(TJuniorWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TJuniorWithdrawActivity.onWithdrawClick(activity, view);
    }
}
