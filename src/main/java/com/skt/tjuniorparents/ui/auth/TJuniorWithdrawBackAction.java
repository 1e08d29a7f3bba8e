/*
 * Forwards title-bar back clicks to TJuniorWithdrawActivity.onBackClick, which calls the
 * activity's private goBack and thus onBackPressed.
 */
package com.skt.tjuniorparents.ui.auth;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar.OnBackClickListener;

/**
 * Back action.
 */
public final class TJuniorWithdrawBackAction implements OnBackClickListener {
    public final TJuniorWithdrawActivity activity;

    public TJuniorWithdrawBackAction(TJuniorWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackClick() {
        TJuniorWithdrawActivity.onBackClick(activity);
    }
}
