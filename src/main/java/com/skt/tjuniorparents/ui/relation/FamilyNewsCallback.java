/*
 * Receives the family-news request list. On success it hides the loading dialog and hands the
 * response to ParentFamilyNewsActivity.applyRequestList. Errors show a network popup whose choice
 * returns through dispatchRetryDialog. Retry reloads with loadFamilyNews, and any other choice
 * finishes the activity. Overload errors show the overload popup after the base handling.
 */
package com.skt.tjuniorparents.ui.relation;

import android.content.DialogInterface;

import app.callback.KidzResponseCallback;
import com.skt.lib_commonmodule.network.params.ChildRequestListResponse;
import com.skt.tjuniorparents.R;

/**
 * 가족 소식 요청 목록 조회 응답 Callback 클래스
 */
class FamilyNewsCallback extends KidzResponseCallback<ChildRequestListResponse> {
    final ParentFamilyNewsActivity owner;

    FamilyNewsCallback(ParentFamilyNewsActivity owner) {
        this.owner = owner;
    }

    public static void dispatchRetryDialog(FamilyNewsCallback instance, DialogInterface dialog, int which) {
        instance.handleDialogClick(dialog, which);
    }

    @Override
    public void onKidzResponse(ChildRequestListResponse response) {
        owner.dismissLoadingDialog();
        ParentFamilyNewsActivity.applyRequestList(owner, response);
    }

    @Override
    public void onKidzError(String errorCode, Object extra) {
        owner.dismissLoadingDialog();
        owner.showNetworkErrorPopup(errorCode, new ParentFamilyNewsDeleteListener(this));
    }

    @Override
    public void onKidzOverloadError() {
        super.onKidzOverloadError();
        owner.showOverloadErrorPopup();
    }


    /**
     * which is compared with the retry string resource id; any other value closes the screen.
     */
    private void handleDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        if (which == R.string.popup_alert_network_error_retry) {
            ParentFamilyNewsActivity.loadFamilyNews(owner);
        } else {
            owner.finish();
        }
    }
}
