/*
 * Click listener that closes whichever dialog reports a click by passing it to
 * PopupUtil.dismissDialog.
 */
package com.skt.lib_commonmodule.util;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class DialogDismissListener implements PopupDialog.DialogClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PopupUtil.dismissDialog(dialog, which);
    }
}
