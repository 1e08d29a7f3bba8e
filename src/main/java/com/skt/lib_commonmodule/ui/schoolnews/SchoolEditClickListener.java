/*
 * Routes the error popup's button clicks to RemoveSchoolCallback.onRetryClick through its static
 * forwarder, so a retry reaches that private method.
 */
package com.skt.lib_commonmodule.ui.schoolnews;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class SchoolEditClickListener implements PopupDialog.DialogClickListener {
    public final PsnSchoolNewsActivity.RemoveSchoolCallback callback;

    public SchoolEditClickListener(PsnSchoolNewsActivity.RemoveSchoolCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PsnSchoolNewsActivity.RemoveSchoolCallback.forwardRemoveClick(callback, dialog, which);
    }
}
