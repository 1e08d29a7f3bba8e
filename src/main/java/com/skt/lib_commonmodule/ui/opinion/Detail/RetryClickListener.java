/*
 * Routes a click on the detail-load network error popup to DetailLoadCallback.dispatchRetryClick,
 * which retries on the retry button and otherwise closes the screen.
 */
package com.skt.lib_commonmodule.ui.opinion.Detail;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class RetryClickListener implements PopupDialog.DialogClickListener {
    public final DetailLoadCallback loadCallback;

    public RetryClickListener(DetailLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DetailLoadCallback.dispatchRetryClick(this.loadCallback, dialog, which);
    }
}
