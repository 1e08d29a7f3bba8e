package com.skt.lib_commonmodule.ui.schoolnews;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

/**
 * Routes error popup clicks to SaveCallback; retry resends the current selection.
 */
public final class SaveRetryListener implements PopupDialog.DialogClickListener {
    public final AllergySettingActivity.SaveCallback callback;
    public SaveRetryListener(AllergySettingActivity.SaveCallback callback) { this.callback = callback; }
    @Override public final void onClick(DialogInterface dialog, int which) {
        AllergySettingActivity.SaveCallback.relayRetryClick(callback, dialog, which);
    }
}
