/*
 * Forwards each popup button click to LocationAddZoneClickListener.dismissRegisterDialog, passing
 * the dialog and the pressed button value through unchanged.
 */
package com.skt.tjuniorparents.ui.location;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class AddZoneDismissListenerThree implements PopupDialog.DialogClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        LocationAddZoneClickListener.dismissRegisterDialog(dialogInterface, i);
    }
}
