/*
 * Click listener for the network-error popup shown when loading settings fails. It passes the
 * pressed button id to its SettingsLoadCallback, which reloads on the retry button and otherwise
 * finishes the activity.
 */
package com.skt.tjuniorparents.ui.settings;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class SettingsRetryListener implements PopupDialog.DialogClickListener {
    public final SettingEmergencyActivity.SettingsLoadCallback handler;

    public SettingsRetryListener(SettingEmergencyActivity.SettingsLoadCallback handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SettingEmergencyActivity.SettingsLoadCallback.onNetworkErrorRetry(this.handler, dialog, which);
    }
}
