/*
 * Routes a click on the delete network error popup to DeleteCallback.dispatchDeleteClick, so the
 * callback that made the failed request decides whether to retry.
 */
package com.skt.lib_commonmodule.ui.opinion.Detail;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class DeleteClickListener implements PopupDialog.DialogClickListener {
    public final DeleteCallback deleteCallback;

    public DeleteClickListener(DeleteCallback deleteCallback) {
        this.deleteCallback = deleteCallback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DeleteCallback.dispatchDeleteClick(this.deleteCallback, dialog, which);
    }
}
