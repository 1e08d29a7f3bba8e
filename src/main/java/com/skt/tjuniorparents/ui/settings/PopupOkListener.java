/*
 * Click listener for the first error popup built in SaveCallback.onKidzError. It forwards the
 * click to SaveCallback.dismissOnOk, which closes the dialog only when the OK button was pressed.
 */
package com.skt.tjuniorparents.ui.settings;

import android.content.DialogInterface;

import app.dialog.PopupDialog;
import app.dialog.TextDialog;

public final class PopupOkListener implements PopupDialog.DialogClickListener {
    public final TextDialog dialog;

    public PopupOkListener(TextDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface didalog, int which) {
        SettingEmergencyActivity.SaveCallback.dismissOnOk(this.dialog, didalog, which);
    }
}
