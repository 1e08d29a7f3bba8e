/*
 * Adapts a popup dialog click to the FAQ search callback, passing the dialog and the pressed
 * button through so the callback can retry the request or close the screen.
 */
package app.faq;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class FaqErrorDialogListener implements PopupDialog.DialogClickListener {

    public final FaqSearchActivity.FaqSearchCallback callback;

    public FaqErrorDialogListener(FaqSearchActivity.FaqSearchCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.callback.handleDialogButton(dialog, which);
    }
}
