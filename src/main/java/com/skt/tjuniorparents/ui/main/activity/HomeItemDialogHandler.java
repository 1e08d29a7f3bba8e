/*
 * Handles the setDeviceStatus answer requested by saveCardSettings, and holds the card list that
 * call was given. For each returned card whose card field equals a value from NEJni, it stores
 * under a per-child key whether the card is used; buildHomeCards later reads a key of the same
 * shape. It then passes the same items to postHomeCardList, whose answer HomeItemRemoveHandler
 * turns into the shown cards.
 */
package com.skt.tjuniorparents.ui.main.activity;

import android.content.DialogInterface;

import app.callback.KidzResponseCallback;
import com.app.jni.NEJni;
import com.skt.lib_commonmodule.network.params.CardOrder;
import com.skt.lib_commonmodule.network.params.DeviceCardList;
import com.skt.lib_commonmodule.util.PrefsHelper;
import com.skt.tjuniorparents.R;

import java.util.ArrayList;

import util2.PrefManager;

class HomeItemDialogHandler extends KidzResponseCallback<DeviceCardList> {

    final ParentMainHomeActivity owner;
    final ArrayList items;

    HomeItemDialogHandler(ParentMainHomeActivity owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }

    public static void onDialogClick(HomeItemDialogHandler self, ArrayList items, DialogInterface di, int which) {
        self.handleRetryChoice(items, di, which);
    }

    private void handleRetryChoice(ArrayList items, DialogInterface di, int which) {
        di.dismiss();
        if (which == R.string.popup_alert_network_error_retry) {
            owner.showLoadingDialog();
            // Retry repeats applyCardList with the same items, which again picks its path by
            // whether a current child is set.
            owner.applyCardList(items);
        } else {
            owner.finish();
        }
    }

    @Override
    public void onKidzResponse(DeviceCardList response) {
        if (response != null && response.cardList != null && response.cardList.size() > 0) {
            for (CardOrder card : response.cardList) {
                String cardType = card.card;
                if (NEJni.callProcess("").equals(cardType)) {
                    String cid = PrefManager.getInstance(owner.mContext).getCurrentChildInfo().mId;
                    // The key is the current child's id followed by two NEJni values; used == 1
                    // stores true and any other value stores false.
                    String key = cid + NEJni.callProcess("") + NEJni.callProcess("");
                    PrefsHelper.getInstance(owner.mContext).putBoolean(key, card.used == 1);
                }
            }
        }
        owner.postHomeCardList(items);
    }

    @Override
    public void onKidzError(String errorCode, Object extras) {
        super.onKidzError(errorCode, extras);
        owner.showNetworkErrorPopup(errorCode, new HomeDialogClickListenerC(this, items));
    }

    @Override
    public void onKidzOverloadError() {
        super.onKidzOverloadError();
        owner.showOverloadErrorPopup();
    }
}
