/*
 * Handles the server's answer to accepting or rejecting a relation-edit request. On success it
 * hides the loading dialog, reloads the family news and shows a toast chosen by approval and
 * request type. Approvals also refresh the child selection and set the session member type, and
 * every success resets the card selection type. Error codes matched in onKidzError go to
 * showRelationEditError; others get a retry popup whose choice returns through dispatchRetryClick.
 */
package com.skt.tjuniorparents.ui.relation;

import android.content.DialogInterface;

import app.toast.UiHelper;
import com.app.jni.NEJni;
import com.skt.lib_commonmodule.network.params.ChildRequestListResponse;
import com.skt.tjuniorparents.R;
import login.SessionStore;

import app.home.card.CardSelectionState;
import app.callback.KidzResponseCallback;

/**
 * 관계 수정 요청 수락/거절 Callback 클래스
 */
class RelationEditCallback extends KidzResponseCallback<Object> {
    /**
     * True for accept, false for reject; it picks the toast and decides whether the selection and
     * member type change.
     */
    final boolean approved;
    /**
     * The success path reads the request type from item.requestItem but the child id from
     * requestItem.
     */
    final ParentFamilyNewsActivity.ParentFamilyNewsItem item;
    final ChildRequestListResponse.ChildRequestItem requestItem;

    final ParentFamilyNewsActivity owner;

    RelationEditCallback(ParentFamilyNewsActivity owner, boolean approved, ParentFamilyNewsActivity.ParentFamilyNewsItem item, ChildRequestListResponse.ChildRequestItem requestItem) {
        this.owner = owner;
        this.approved = approved;
        this.item = item;
        this.requestItem = requestItem;
    }

    public static void dispatchRetryClick(RelationEditCallback instance, ParentFamilyNewsActivity.ParentFamilyNewsItem item, boolean approved, DialogInterface dialog, int which) {
        instance.handleRetryClick(item, approved, dialog, which);
    }

    @Override
    public void onKidzResponse(Object response) {
        owner.dismissLoadingDialog();

        ParentFamilyNewsActivity.loadFamilyNews(owner);

        if (approved) {
            String requestType = item.requestItem.requestType;
            // When the request type equals the key from NEJni.callProcess, the edited child
            // becomes the selection; otherwise the selection is refreshed with no child id.
            if (NEJni.callProcess("").equals(requestType)) {
                UiHelper.showLongToastRes(owner.mContext, R.string.activity_relation_edlt_success_toast);

                ParentFamilyNewsActivity.updateChildSelection(owner, requestItem.childId);

            } else {
                UiHelper.showLongToastRes(owner.mContext, R.string.activity_relation_edit_request_toast);

                ParentFamilyNewsActivity.updateChildSelection(owner, null);
            }

            // Set only on approval; a rejection leaves the member type as it was.
            SessionStore.getInstance(owner).setMemberType(2);

        } else {
            UiHelper.showLongToastRes(owner.mContext, R.string.activity_relation_edit_reject_toast);
        }

        CardSelectionState.getInstance().setSelectionType(NEJni.callProcess(""));
    }

    @Override
    public void onKidzError(String errorCode, Object extra) {
        owner.dismissLoadingDialog();

        // Matched codes are shown as relation-edit errors for requestItem, with no retry offered.
        // Any other code gets the network popup, which carries item and approved so that a retry
        // resends the same choice.
        if ("".equals(errorCode) ||
                "".equals(errorCode) ||
                "".equals(errorCode) ||
                "".equals(errorCode) ||
                "".equals(errorCode) ||
                "".equals(errorCode)) {

            ParentFamilyNewsActivity.showRelationEditError(owner, requestItem, errorCode);

        } else {
            // 그 외는 재시도
            owner.showNetworkErrorPopup(errorCode, new ParentFamilyNewsConfirmListener(this, item, approved));
        }
    }

    @Override
    public void onKidzOverloadError() {
        super.onKidzOverloadError();
        owner.showOverloadErrorPopup();
    }


    /**
     * Retry resends the same accept or reject decision for item through retryRelationEdit; any
     * other button finishes the activity.
     */
    private void handleRetryClick(ParentFamilyNewsActivity.ParentFamilyNewsItem item, boolean approved, DialogInterface dialog, int which) {
        dialog.dismiss();

        if (which == R.string.popup_alert_network_error_retry) {
            ParentFamilyNewsActivity.retryRelationEdit(owner, item, approved);
        } else {
            owner.finish();
        }
    }
}
