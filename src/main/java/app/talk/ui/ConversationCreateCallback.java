/*
 * Handles the server reply to a conversation request for ConversationBaseActivity, keeping the
 * request type and invitee list it was built with. The response and error callbacks do nothing
 * once the activity is finishing, and otherwise dismiss the loading dialog first. A successful
 * reply turns the activity into an open conversation and then loads members with the same request
 * type. Errors either show a one-button popup or go to onRequestFailed.
 */
package app.talk.ui;

import android.content.DialogInterface;

import app.callback.KidzResponseCallback;
import app.dialog.PopupDialog;
import app.dialog.TextDialog;
import app.emoticon2.ChatMessage;
import app.res.StringRes;
import com.skt.lib_commonmodule.network.params.TalkMessageRequest;
import com.skt.lib_commonmodule.network.params.TalkResponseUserData;
import com.skt.lib_commonmodule.util.StringUtil;

import java.util.ArrayList;

class ConversationCreateCallback extends KidzResponseCallback<TalkMessageRequest> {
    final ConversationBaseActivity activity;
    final ArrayList invitees;
    final ConversationBaseActivity.RequestType requestType;

    /* synthetic */ ConversationCreateCallback(ConversationBaseActivity activity, ConversationBaseActivity.RequestType requestType, ArrayList invitees) {
        this.activity = activity;
        this.requestType = requestType;
        this.invitees = invitees;
    }

    /**
     * Static entry point for the popup's button listener; it dismisses the dialog and then
     * finishes the activity.
     */
    public static void onDuplicateDialogClickFor(ConversationCreateCallback callback, DialogInterface dialog, int which) {
        callback.onDuplicateDialogClick(dialog, which);
    }

    // 중복 대화방 안내 팝업 확인 시 화면 종료
    private void onDuplicateDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }

    @Override
    public void onKidzError(String errorCode, Object errorData) {
        if (activity.isFinishing()) {
            return;
        }
        activity.dismissLoadingDialog();
        // Only error TJ_4120010 with exactly one invitee gets the popup, whose message is
        // formatted with the name of invitees.get(0); every other error goes to onRequestFailed.
        if ("TJ_4120010".equals(errorCode) && invitees.size() == 1) {
            TextDialog d = new TextDialog(activity.mContext, PopupDialog.getDefaultStyle(), new int[]{StringRes.popup_alert_ok});
            d.setText(activity.mContext.getString(StringRes.conversation_create_duplicate_error, new Object[]{((TalkResponseUserData) invitees.get(0)).name}));
            // Back and outside touches can't close the popup, so only its button listener ends it.
            d.setCancelable(false);
            d.setCanceledOnTouchOutside(false);
            d.setButtonClickListener(new ProfileDialogClickListener(this));
            d.show();
            return;
        }
        activity.onRequestFailed(requestType, errorCode);
    }

    @Override
    public void onKidzOverloadError() {
        super.onKidzOverloadError();
        activity.showOverloadErrorPopup();
    }

    @Override
    public void onKidzResponse(TalkMessageRequest response) {
        if (activity.isFinishing()) {
            return;
        } else {
            activity.dismissLoadingDialog();
            if (response != null) {
                activity.isCreating = false;
                // The talk type is read before invitedUsers is cleared: 3 invited users give "M",
                // while 1 or 0 give "O".
                ConversationBaseActivity.setTalkType(activity, activity.invitedUsers.size() > 1 ? "M" : "O");
                activity.invitedUsers.clear();
                activity.talkIdx = response.talkIdx;
                // The request time is set only while it is still blank, and currentTime moves with
                // it.
                if (StringUtil.isNullOrBlank(ConversationBaseActivity.getRequestTime(activity))) {
                    ConversationBaseActivity.setRequestTime(activity, response.time);
                    activity.currentTime = response.time;
                }
                ChatMessage message = new ChatMessage("A", response.message, response.time);
                activity.conversationManager.addItem(message);
                activity.loadTalkMembers(requestType);
            }
        }
    }
}
