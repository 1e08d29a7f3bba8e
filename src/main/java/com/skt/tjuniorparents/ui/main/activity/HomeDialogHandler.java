/*
 * Handles the device-status answer requested through requestDeviceStatus. The response's card
 * lists go into the CardListManager singleton, and the activity then applies a null card list,
 * which means a full rebuild. The response's blockList is handed to ErrorCodeManager. On error the
 * loading dialog is hidden and a network-error popup is shown; its click comes back through
 * onDialogClick, where the retry button re-requests device status and any other button finishes
 * the activity.
 */
package com.skt.tjuniorparents.ui.main.activity;

import android.content.DialogInterface;

import app.callback.KidzResponseCallback;
import app.home.card.CardListManager;
import com.skt.lib_commonmodule.network.params.HomeCardList;
import com.skt.lib_commonmodule.util.ErrorCodeManager;
import com.skt.tjuniorparents.R;

class HomeDialogHandler extends KidzResponseCallback<HomeCardList> {

    final ParentMainHomeActivity owner;

    HomeDialogHandler(ParentMainHomeActivity owner) { this.owner = owner; }

    public static void onDialogClick(HomeDialogHandler self, DialogInterface di, int which) {
        self.handleRetryChoice(di, which);
    }

    private void handleRetryChoice(DialogInterface di, int which) {
        di.dismiss();
        if (which == R.string.popup_alert_network_error_retry) {
            owner.requestDeviceStatus();
        } else {
            owner.finish();
        }
    }

    @Override
    public void onKidzResponse(HomeCardList response) {
        CardListManager.getInstance().setCardListsFrom(response);
        owner.applyCardList(null);
        ErrorCodeManager.getInstance(owner.mContext).setErrorCodes(response.blockList);
    }

    @Override
    public void onKidzError(String errorCode, Object extras) {
        owner.dismissLoadingDialog();
        owner.showNetworkErrorPopup(errorCode, new HomeDialogClickListenerB(this));
    }

    @Override
    public void onKidzOverloadError() {
        super.onKidzOverloadError();
        owner.showOverloadErrorPopup();
    }
}
