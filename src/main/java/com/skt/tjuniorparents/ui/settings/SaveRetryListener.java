/*
 * Click listener for the network-error popup shown after a failed save. It passes the pressed
 * button id to its SaveCallback, which either resends the save request or finishes the activity.
 */
package com.skt.tjuniorparents.ui.settings;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class SaveRetryListener implements PopupDialog.DialogClickListener {
    public final SettingEmergencyActivity.SaveCallback handler;

    public SaveRetryListener(SettingEmergencyActivity.SaveCallback handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SettingEmergencyActivity.SaveCallback.handleSaveErrorDialog(this.handler, dialog, which);
    }
}
