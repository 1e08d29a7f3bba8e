/*
 * Handles the children list requested by requestChildInfo. On success the ChildListInfo is stored
 * through SessionStore.updateRelatedChild and the cards are reloaded. The title bar is then told
 * child mode is on, updateChildListEvent is posted on the EventBus, location-tracking alarms are
 * cleared and the AlmeNiaReceiver alarm is updated. On error the loading dialog is hidden and a
 * network-error popup offers to retry requestChildInfo with the same refresh flag or to finish the
 * activity.
 */
package com.skt.tjuniorparents.ui.main.activity;

import android.content.DialogInterface;

import app.callback.KidzResponseCallback;
import com.skt.lib_commonmodule.network.params.ChildListInfo;
import com.skt.tjuniorparents.R;

import event.bus.EventBus;
import event.bus.EventNames;
import almenia.AlmeNiaReceiver;
import location.service.LocationTrackingStopper;
import login.SessionStore;
import util2.ZemCrashlyticsLog;

/**
 * Declared without a type argument, so onKidzResponse receives Object and casts it to
 * ChildListInfo.
 */
class HomeToggleDialogHandler extends KidzResponseCallback {

    final ParentMainHomeActivity owner;
    final boolean refresh;

    HomeToggleDialogHandler(ParentMainHomeActivity owner, boolean refresh) {
        this.owner = owner;
        this.refresh = refresh;
    }

    public static void onDialogClick(HomeToggleDialogHandler self, boolean refresh, DialogInterface di, int which) {
        self.handleRetryChoice(refresh, di, which);
    }

    private void handleRetryChoice(boolean refresh, DialogInterface di, int which) {
        di.dismiss();
        if (which == R.string.popup_alert_network_error_retry) {
            owner.showLoadingDialog();
            owner.requestChildInfo(refresh);
        } else {
            owner.finish();
        }
    }

    @Override
    public void onKidzError(String errorCode, Object extras) {
        owner.dismissLoadingDialog();
        owner.showNetworkErrorPopup(errorCode, new HomeDialogClickListenerE(this, refresh));
        ZemCrashlyticsLog.logDebug("koin", " error");
    }

    @Override
    public void onKidzOverloadError() {
        super.onKidzOverloadError();
        owner.showOverloadErrorPopup();
    }

    @Override
    public void onKidzResponse(Object responseObj) {
        ChildListInfo response = (ChildListInfo) responseObj;
        SessionStore.getStore(owner.mContext).updateRelatedChild(response);
        // With refresh, requestDeviceStatus runs first and its handler then calls
        // applyCardList(null); without refresh, the cards are applied at once.
        if (refresh) {
            owner.requestDeviceStatus();
        } else {
            owner.applyCardList(null);
        }
        owner.titleBar.onChildModeEnabled();
        EventBus.getInstance().post(EventNames.updateChildListEvent, null);
        new LocationTrackingStopper(owner.mContext).clearAllAlarms();
        AlmeNiaReceiver.updateAlarm(owner.mContext);
    }
}
