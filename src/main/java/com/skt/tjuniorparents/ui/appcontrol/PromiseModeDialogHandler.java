/*
 * Receives the KidzApi reply to the promise-mode agreement and decides what the owning activity
 * does next. On success it dismisses the loading dialog, shows a toast, sets RESULT_OK and
 * finishes. On an error key it dismisses the loading dialog and shows one of several popups. The
 * static wrappers expose the private dialog handlers to listener classes such as
 * RequestCallbackDialogListener. The exit handlers dismiss the dialog and finish the owner, while
 * the retry handler re-sends the request through the owner.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import android.content.DialogInterface;

import app.callback.KidzResponseCallback;
import com.skt.lib_commonmodule.network.params.BaseResponse;
import com.skt.tjuniorparents.R;

class PromiseModeDialogHandler extends KidzResponseCallback<BaseResponse> {
    /**
     * The activity that sent the request; every callback reads its resources or context, and most
     * finish it.
     */
    final ParentControlRequestPromiseModeActivity owner;

    PromiseModeDialogHandler(ParentControlRequestPromiseModeActivity activity) {
        owner = activity;
    }

    /**
     * Each static wrapper passes the dialog and the button value unchanged to its private handler,
     * so listener classes in the package can reach it.
     */
    public static void callOnConfirmButtonClick(PromiseModeDialogHandler handler, DialogInterface dialogInterface, int which) {
        handler.onConfirmAndExit(dialogInterface, which);
    }

    public static void callOnOtherAndExit(PromiseModeDialogHandler handler, DialogInterface dialogInterface, int which) {
        handler.onOtherAndExit(dialogInterface, which);
    }

    public static void callOnRetryChoice(PromiseModeDialogHandler handler, DialogInterface dialogInterface, int which) {
        handler.onRetryChoice(dialogInterface, which);
    }

    public static void callOnCancelAndExit(PromiseModeDialogHandler handler, DialogInterface dialogInterface, int which) {
        handler.onCancelAndExit(dialogInterface, which);
    }

    public static void callOnNeutralAndExit(PromiseModeDialogHandler handler, DialogInterface dialogInterface, int which) {
        handler.onNeutralAndExit(dialogInterface, which);
    }

    /**
     * Unlike the other exit handlers, this one also raises ParentControlMainActivity's
     * shouldFinish flag before it dismisses and finishes; RequestCallbackDialogListener reaches it
     * from the popup shown for TJ_4000001.
     */
    private void onConfirmAndExit(DialogInterface dialogInterface, int which) {
        ParentControlMainActivity.Companion.setShouldFinish(true);
        dialogInterface.dismiss();
        owner.finish();
    }

    private void onNeutralAndExit(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        owner.finish();
    }

    private void onOtherAndExit(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        owner.finish();
    }

    private void onCancelAndExit(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        owner.finish();
    }

    /**
     * Dismisses in every case but re-sends only when which equals the
     * popup_alert_network_error_retry resource id; any other value leaves the owner open with no
     * request pending.
     */
    private void onRetryChoice(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        if (which == R.string.popup_alert_network_error_retry) {
            ParentControlRequestPromiseModeActivity.callRequestPromise(owner);
        }
    }

    @Override
    public void onKidzError(String errorKey, Object obj) {
        owner.dismissLoadingDialog();
        // Each key is first translated to a small integer; for example, "TJ_4120034" gives 2 and
        // an unlisted key gives -1.
        int errorType;
        switch (errorKey) {
            case "TJ_4000000":
                errorType = 4;
                break;
            case "TJ_4000001":
                errorType = 0;
                break;
            case "TJ_4030000":
                errorType = 5;
                break;
            case "TJ_4040000":
                errorType = 6;
                break;
            case "TJ_4120011":
                errorType = 7;
                break;
            case "TJ_4120021":
                errorType = 1;
                break;
            case "TJ_4120034":
                errorType = 2;
                break;
            case "TJ_4120036":
                errorType = 3;
                break;
            case "TJ_5000000":
                errorType = 8;
                break;
            case "TJ_7000000":
                errorType = 9;
                break;
            default:
                errorType = -1;
                break;
        }
        // Only 0 to 3 get their own popups; every other value, including 4 to 9 and -1, falls
        // through to the owner's network error popup, which receives the raw key.
        if (errorType != 0) {
            if (errorType != 1) {
                if (errorType != 2) {
                    if (errorType != 3) {
                        owner.showNetworkErrorPopup(errorKey, new PromiseModeDialogClickD(this));
                        return;
                    }
                    // Value 3, from "TJ_4120036", shows the sleep-time mode-change message under
                    // the info title.
                    ParentControlRequestPromiseModeActivity parentControlRequestPromiseModeActivity = owner;
                    parentControlRequestPromiseModeActivity.showAlertDialog(parentControlRequestPromiseModeActivity.getResources().getString(R.string.popup_title_text_info),
                            owner.getResources().getString(R.string.parents_control_mode_change_in_sleep_time_error_popup_msg),
                            owner.mContext,
                            new PromiseModeDialogClickC(this));
                    return;
                }
                // Value 2, from "TJ_4120034", shows the already-accepted message.
                ParentControlRequestPromiseModeActivity parentControlRequestPromiseModeActivity2 = owner;
                parentControlRequestPromiseModeActivity2.showAlertDialog(parentControlRequestPromiseModeActivity2.getResources().getString(R.string.popup_title_text_info),
                        owner.getResources().getString(R.string.control_already_accept_popup_msg),
                        owner.mContext,
                        new PromiseModeDialogClickB(this));
                return;
            }
            // Value 1, from "TJ_4120021", shows the free-coupon mode-change message.
            ParentControlRequestPromiseModeActivity parentControlRequestPromiseModeActivity3 = owner;
            parentControlRequestPromiseModeActivity3.showAlertDialog(parentControlRequestPromiseModeActivity3.getResources().getString(R.string.popup_title_text_info),
                    owner.getResources().getString(R.string.parents_control_mode_change_in_free_coupon_popup_msg),
                    owner.mContext,
                    new PromiseModeDialogClickA(this));
            return;
        }
        // Value 0, from "TJ_4000001", fills the relation error message with the owner's
        // controlTitle and uses RequestCallbackDialogListener, so confirming also sets
        // shouldFinish and closes the owner.
        ParentControlRequestPromiseModeActivity parentControlRequestPromiseModeActivity4 = owner;
        parentControlRequestPromiseModeActivity4.showAlertDialog(parentControlRequestPromiseModeActivity4.getResources().getString(R.string.popup_title_text_info), String.format(owner.getResources().getString(R.string.parents_control_relation_error_popup_msg), new Object[]{owner.controlTitle}), owner.mContext, new RequestCallbackDialogListener(this));
    }

    @Override
    public void onKidzOverloadError() {
        // The base class handling runs first, then the owner shows its overload popup.
        super.onKidzOverloadError();
        owner.showOverloadErrorPopup();
    }

    @Override
    public void onKidzResponse(BaseResponse result) {
        // On success the loading dialog closes first, then a toast is shown, then the result is
        // set to -1, which is Activity.RESULT_OK, and the owner finishes.
        owner.dismissLoadingDialog();
        ParentControlRequestPromiseModeActivity parentControlRequestPromiseModeActivity = owner;
        ParentControlRequestPromiseModeActivity.callShowToast(parentControlRequestPromiseModeActivity, parentControlRequestPromiseModeActivity.getString(R.string.parents_control_apply_promise_mode_toast_msg));
        owner.setResult(-1);
        owner.finish();
    }
}
