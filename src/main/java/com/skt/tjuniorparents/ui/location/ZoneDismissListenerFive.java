/*
 * Closes the popup on any button click by forwarding to
 * ZoneSeekBarListener.onSeekDialogDismissTwo, which only dismisses the dialog.
 */
package com.skt.tjuniorparents.ui.location;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class ZoneDismissListenerFive implements PopupDialog.DialogClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ZoneSeekBarListener.onSeekDialogDismissTwo(dialogInterface, i);
    }
}
