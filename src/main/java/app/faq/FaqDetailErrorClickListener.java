/*
 * Forwards the error popup's button press for a detail request to FaqDetailCallback, which either
 * retries or closes the screen.
 */
package app.faq;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class FaqDetailErrorClickListener implements PopupDialog.DialogClickListener {
    public final FaqDetailCallback callback;

    public FaqDetailErrorClickListener(FaqDetailCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FaqDetailCallback.onErrorDialogClick(callback, dialog, which);
    }
}
