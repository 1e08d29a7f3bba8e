/*
 * Routes clicks on the version screen's network error popup to VersionInfoCallback.handleRetry,
 * which dismisses the dialog and either repeats the request or closes the screen.
 */
package app.faq;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class RetryDialogListener implements PopupDialog.DialogClickListener {

    public final VersionInfoActivity.VersionInfoCallback callback;

    public RetryDialogListener(VersionInfoActivity.VersionInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.callback.handleRetry(dialog, which);
    }
}
