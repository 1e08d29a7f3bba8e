/*
 * Handles the server reply to creating a school-mode schedule, started from
 * SchoolModeSetActivity.saveSchedule. Every path first dismisses the loading dialog opened there.
 * Success finishes the activity with result code 1. TJ_4120006 and TJ_4120010 show toasts and
 * TJ_4120035 shows the save-fail dialog, all leaving the activity open. Any other code gets a
 * network popup.
 */
package com.skt.tjuniorparents.ui.pelbedor.schoolmode;

import android.content.DialogInterface;

import com.skt.tjuniorparents.R;

import app.callback.KidzResponseCallback;
import app.toast.UiHelper;

class SetScheduleCallback extends KidzResponseCallback {
    final SchoolModeSetActivity activity;

    SetScheduleCallback(SchoolModeSetActivity parent) {
        super();
        activity = parent;
    }

    @Override
    public void onKidzResponse(Object response) {
        activity.dismissLoadingDialog();
        // Result 1 marks a newly created schedule, distinct from the 2 and 3 that the edit and
        // delete callbacks set.
        activity.setResult(1);
        activity.finish();
    }

    @Override
    public void onKidzError(String errorCode, Object errorInfo) {
        activity.dismissLoadingDialog();
        if ("TJ_4120006".equals(errorCode)) {
            UiHelper.showShortToast(
                    activity.mContext,
                    activity.getString(R.string.psm_pelbedor_school_mode_add_max_error_toast));
            return;
        }
        if ("TJ_4120010".equals(errorCode)) {
            UiHelper.showShortToast(
                    activity.mContext,
                    activity.getString(R.string.psm_pelbedor_school_mode_set_overlap_error_toast));
            return;
        }
        if ("TJ_4120035".equals(errorCode)) {
            activity.showSaveFailDialog();
            return;
        }
        // Unlisted codes fall through to the generic popup, whose button action is noOp.
        activity.showNetworkErrorPopup(errorCode, SetScheduleCallback::noOp);
    }

    @Override
    public void onKidzOverloadError() {
        // The base class's overload handling runs before the activity's own popup is shown.
        super.onKidzOverloadError();
        activity.showOverloadErrorPopup();
    }

    // The error popup needs no action on click.
    private static void noOp(DialogInterface dialog, int which) {
    }
}
