/*
 * Turns a popup button click into a call to PermissionManager.PermissionChecker.onPopupClick,
 * passing the activity and button id fixed at construction along with the dialog and the index of
 * the clicked button.
 */
package util2;

import android.app.Activity;
import android.content.DialogInterface;

import app.dialog.PopupDialog;

/**
 * 팝업 버튼에 대한 이벤트들을 처리
 */
final public class DialogClickListener implements PopupDialog.DialogClickListener {

    public final Activity activity;
    public final int buttonId;

    public DialogClickListener(Activity activity, int buttonId) {
        this.activity = activity;
        this.buttonId = buttonId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PermissionManager.PermissionChecker.onPopupClick(activity, buttonId, dialog, which);
    }
}
