/*
 * Forwards a popup dialog button click, with the push key given at construction, to
 * FcmParentListenerService.onAlertButtonClicked.
 */
package com.skt.tjuniorparents.network.push;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class FcmDialogClickListener implements PopupDialog.DialogClickListener {
    public final FcmParentListenerService listenerService;
    public final String pushKey;

    public FcmDialogClickListener(FcmParentListenerService fcmParentListenerService, String pushKey) {
        this.listenerService = fcmParentListenerService;
        this.pushKey = pushKey;
    }

    /**
     * Keeps no state of its own: the dialog and the index of the pressed button pass straight
     * through, so the service decides what each button does.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.listenerService.onAlertButtonClicked(this.pushKey, dialogInterface, which);
    }
}
