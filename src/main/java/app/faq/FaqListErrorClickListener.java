/*
 * Forwards the error popup's button press for a list request to FaqListCallback, which either
 * retries the request or closes the list.
 */
package app.faq;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class FaqListErrorClickListener implements PopupDialog.DialogClickListener {
    public final FaqListCallback callback;

    public FaqListErrorClickListener(FaqListCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FaqListCallback.onErrorDialogClick(callback, dialog, which);
    }
}
