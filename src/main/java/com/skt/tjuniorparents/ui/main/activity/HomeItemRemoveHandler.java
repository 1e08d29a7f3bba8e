/*
 * Handles the answer to postHomeCardList. The loading dialog is hidden first, and a null response
 * is only logged. A non-null items list, the one given to postHomeCardList, makes the activity
 * update its shown cards in place through updateHomeCards; a null list makes it rebuild every card
 * through buildHomeCards. On error a network-error popup offers to retry applyCardList with the
 * same items or to finish the activity.
 */
package com.skt.tjuniorparents.ui.main.activity;

import android.content.DialogInterface;

import app.callback.KidzResponseCallback;
import com.app.jni.NEJni;
import com.skt.lib_commonmodule.network.params.homecard.ApiResponse;
import com.skt.tjuniorparents.R;

import java.util.ArrayList;

import util2.ZemCrashlyticsLog;

class HomeItemRemoveHandler extends KidzResponseCallback<ApiResponse> {

    final ParentMainHomeActivity owner;
    final ArrayList items;

    HomeItemRemoveHandler(ParentMainHomeActivity owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }

    public static void onDialogClick(HomeItemRemoveHandler self, ArrayList items, DialogInterface di, int which) {
        self.handleRetryChoice(items, di, which);
    }

    private void handleRetryChoice(ArrayList items, DialogInterface di, int which) {
        di.dismiss();
        if (which == R.string.popup_alert_network_error_retry) {
            owner.showLoadingDialog();
            owner.applyCardList(items);
        } else {
            owner.finish();
        }
    }

    @Override
    public void onKidzResponse(ApiResponse response) {
        owner.dismissLoadingDialog();
        if (response == null) {
            ZemCrashlyticsLog.logInfo("ParentMainHomeActivity", NEJni.callProcess("0TJyLWM4fQty4RLTE4219ykxR8pqYIChD/Rg2Q9xc8kgrpcmjt8CDGYbGmGct0aOzb83p/iQwBCsLLfrziIgxG1nl22rJbrXxX+a9nTuxLX2+XQFVwtevejvpWSofqphJ79YsRPtBlg="));
            return;
        }
        // A null list comes from full loads such as refreshHomeCards or HomeDialogHandler's
        // applyCardList(null); a list comes from the CardSelectionState replay on resume.
        if (items != null) {
            owner.updateHomeCards(response);
        } else {
            owner.buildHomeCards(response);
        }
    }

    @Override
    public void onKidzError(String errorCode, Object extras) {
        owner.dismissLoadingDialog();
        owner.showNetworkErrorPopup(errorCode, new HomeDialogClickListenerD(this, items));
    }

    @Override
    public void onKidzOverloadError() {
        super.onKidzOverloadError();
        owner.showOverloadErrorPopup();
    }
}
