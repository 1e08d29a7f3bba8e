/*
 * Forwards each popup button click to LocationAddZoneSeekBarListener.dismissFirstDialog, passing
 * the dialog and the pressed button value through unchanged.
 */
package com.skt.tjuniorparents.ui.location;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class AddZoneDismissListenerFive implements PopupDialog.DialogClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        LocationAddZoneSeekBarListener.dismissFirstDialog(dialogInterface, i);
    }
}
