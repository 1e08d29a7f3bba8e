package com.skt.tjuniorparents.network.push;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class FcmDialogClickListener implements PopupDialog.DialogClickListener {
    public final FcmParentListenerService listenerService;
    public final String pushKey;

    public FcmDialogClickListener(FcmParentListenerService fcmParentListenerService, String str) {
        this.listenerService = fcmParentListenerService;
        this.pushKey = str;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.listenerService.onAlertButtonClicked(this.pushKey, dialogInterface, i);
    }
}
