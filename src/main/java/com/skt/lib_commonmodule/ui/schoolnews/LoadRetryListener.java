package com.skt.lib_commonmodule.ui.schoolnews;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

/**
 * Routes error popup clicks to LoadCallback; retry reloads, and any other button finishes the
 * activity.
 */
public final class LoadRetryListener implements PopupDialog.DialogClickListener {
    public final AllergySettingActivity.LoadCallback callback;
    public LoadRetryListener(AllergySettingActivity.LoadCallback callback) { this.callback = callback; }
    @Override public final void onClick(DialogInterface dialog, int which) {
        AllergySettingActivity.LoadCallback.relayErrorClick(callback, dialog, which);
    }
}
