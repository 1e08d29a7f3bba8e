/*
 * Handles the image-popup answer that showEventPopup requests. Nothing happens when the activity
 * is finishing, the response is null or its totalCount equals a value from NEJni. Otherwise, if
 * the activity's checkEventPopupShowData filter leaves any entries, a PopupEventManager shows them
 * from index 0 with a HomeActionCallback listener, and eventPopupShown is set. An error clears
 * eventPopupShown so a later showEventPopup can request again, and an overload error shows the
 * activity's overload popup.
 */
package com.skt.tjuniorparents.ui.main.activity;

import com.app.jni.NEJni;
import app.callback.KidzResponseCallback;
import com.skt.lib_commonmodule.network.params.PopupListResponse;
import com.skt.lib_commonmodule.util.ImageUtil;
import com.skt.tjuniorparents.network.push.LandingPage;

import event.PopupEventManager;

class HomeActionHandler extends KidzResponseCallback<PopupListResponse> {

    final ParentMainHomeActivity owner;

    HomeActionHandler(ParentMainHomeActivity owner) { this.owner = owner; }

    private static void doNothing() { }

    public static void onPopupDismissed() { doNothing(); }

    @Override
    public void onKidzResponse(PopupListResponse response) {
        if (owner.isFinishing()) return;
        if (response == null) return;
        if (response.totalCount.equals(NEJni.callProcess(""))) return;

        if (!ImageUtil.isListEmpty(owner.checkEventPopupShowData(response))) {
            PopupEventManager manager = new PopupEventManager(owner.mContext, owner.getSupportFragmentManager(), owner.checkEventPopupShowData(response), LandingPage.getLandingMap());
            manager.setListener(new HomeActionCallback());
            manager.showPopup(0);
            owner.eventPopupShown = true;
        }
    }

    @Override
    public void onKidzError(String errorCode, Object extras) {
        owner.eventPopupShown = false;
    }

    @Override
    public void onKidzOverloadError() {
        super.onKidzOverloadError();
        owner.showOverloadErrorPopup();
    }
}
