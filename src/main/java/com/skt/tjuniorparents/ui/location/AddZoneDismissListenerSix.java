/*
 * Forwards each popup button click to LocationAddZoneSeekBarListener.dismissSecondDialog, passing
 * the dialog and the pressed button value through unchanged.
 */
package com.skt.tjuniorparents.ui.location;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class AddZoneDismissListenerSix implements PopupDialog.DialogClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        LocationAddZoneSeekBarListener.dismissSecondDialog(dialogInterface, i);
    }
}
