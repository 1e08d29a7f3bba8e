/*
 * Passes the error popup's button press, with the dialog and which value, on to
 * FaqSearchActivity.onDialogButtonClick.
 */
package app.faq;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class FaqSearchErrorClickListener implements PopupDialog.DialogClickListener {
    public final FaqSearchActivity activity;

    public FaqSearchErrorClickListener(FaqSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.onDialogButtonClick(dialog, which);
    }
}
