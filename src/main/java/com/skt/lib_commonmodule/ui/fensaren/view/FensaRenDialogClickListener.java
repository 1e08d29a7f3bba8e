/*
 * Turns a popup dialog button click into a call to NetworkErrorCollector.onNetworkErrorButton. The
 * call gets the stored ErrorInfo and activity together with the dialog and the clicked button
 * value.
 */
package com.skt.lib_commonmodule.ui.fensaren.view;

import android.content.DialogInterface;

import app.dialog.PopupDialog;
import renroza.template.ErrorInfo;

public final class FensaRenDialogClickListener implements PopupDialog.DialogClickListener {
    public final ErrorInfo clickHandler;
    public final FensaRenZoneBaseActivity activity;

    public FensaRenDialogClickListener(ErrorInfo errorInfo, FensaRenZoneBaseActivity activity) {
        this.clickHandler = errorInfo;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        NetworkErrorCollector.onNetworkErrorButton(this.clickHandler, this.activity, dialogInterface, i);
    }
}
