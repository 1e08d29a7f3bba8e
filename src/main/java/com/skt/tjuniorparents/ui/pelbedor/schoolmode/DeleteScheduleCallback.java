/*
 * Handles the server reply to deleting a school-mode schedule, started from
 * SchoolModeSetActivity.deleteSchedule. Every path first dismisses the loading dialog the activity
 * opened. Success finishes the activity with result code 3. Error code TJ_4120035 shows its
 * save-fail dialog, any other error shows a network popup, and overload shows the overload popup.
 */
package com.skt.tjuniorparents.ui.pelbedor.schoolmode;

import android.content.DialogInterface;

import app.callback.KidzResponseCallback;

class DeleteScheduleCallback extends KidzResponseCallback {
    final SchoolModeSetActivity activity;

    DeleteScheduleCallback(SchoolModeSetActivity parent) {
        super();
        activity = parent;
    }

    @Override
    public void onKidzResponse(Object object) {
        activity.dismissLoadingDialog();
        activity.setResult(3);
        activity.finish();
    }

    @Override
    public void onKidzError(String errorCode, Object errorInfo) {
        activity.dismissLoadingDialog();
        if ("TJ_4120035".equals(errorCode)) {
            activity.showSaveFailDialog();
            return;
        }
        activity.showNetworkErrorPopup(errorCode, DeleteScheduleCallback::noOp);
    }

    @Override
    public void onKidzOverloadError() {
        super.onKidzOverloadError();
        activity.showOverloadErrorPopup();
    }

    // The error popup needs no action on click.
    private static void noOp(DialogInterface dialog, int which) {
    }
}
