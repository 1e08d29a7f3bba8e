/*
 * Puts a parent-style title bar on the shared emoticon edit screen and turns failed requests into
 * an error dialog. When a request fails, the parent's error handling runs first. A dialog then
 * shows the reason, and its listener is given this activity, the request code and the list.
 * Choosing retry repeats the failed work: a delete runs again with the same list, and a list
 * update reloads the list.
 */
package com.skt.tjuniorparents.ui.conversation;

import android.content.DialogInterface;
import android.os.Bundle;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

import app.talk.ui.EmoticonEditActivity2;

import conversation.EmoticonDeleteConfirmListener;
import conversation.EmoticonEditBackListener;

import app.childapp.support.PopupHelper;

import java.util.ArrayList;

public class EmoticonEditActivity extends EmoticonEditActivity2 {

    private void initTitleBar() {
        CommonTitleBar tb = new CommParentTitleBarLayout(this);
        addTitleBar(tb);
        tb.setTitle(getString(R.string.emoticon_make_edit_title));
        tb.setItems(1);
        tb.setBackBtnListener(new EmoticonEditBackListener(this));
    }

    @Override
    public void finishEdit() {
        super.finishEdit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
    }

    @Override
    public void onRequestError(EmoticonRequestCode requestCode, String reason, ArrayList<String> errorList) {
        super.onRequestError(requestCode, reason, errorList);
        // The dialog comes after the parent's own handling of the error.
        requestEmoticonAction(requestCode, reason, errorList);
    }

    private void requestEmoticonAction(EmoticonRequestCode requestCode, String reason, ArrayList<String> arrayList) {
        PopupHelper.showErrorDialog(reason, this, false, new EmoticonDeleteConfirmListener(this, requestCode, arrayList));
    }

    /**
     * This is static so that code holding only the activity can reach the private retry handling.
     */
    public static void onRetryDialogClick(EmoticonEditActivity activity, EmoticonRequestCode requestCode, ArrayList<String> arrayList, DialogInterface dialog, int which) {
        activity.handleRetryChoice(requestCode, arrayList, dialog, which);
    }

    private void handleRetryChoice(EmoticonRequestCode requestCode, ArrayList<String> list, DialogInterface dialog, int which) {
        // The dialog is dismissed whichever button was chosen; only the retry choice does anything
        // more.
        dialog.dismiss();
        // Retry is recognised only when which equals the retry string's resource id; any other
        // value just closes the dialog.
        if (which == R.string.popup_alert_network_error_retry) {
            // Request codes other than these two get no retry.
            switch (requestCode) {
                case REQUEST_CODE_DELETE_EMOTICON:
                    // A null list skips the delete instead of retrying it.
                    if (list != null) {
                        deleteEmoticons(list);
                    }
                    break;
                case REQUEST_CODE_UPDATE_EMOTICON_LIST:
                    reloadEmoticonList();
                    break;
            }
        }
    }
}
