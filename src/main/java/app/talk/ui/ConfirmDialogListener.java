/*
 * Turns a dialog button click into a static call on ConversationBaseActivity. It passes the
 * activity and text dialog captured at construction, plus the clicked dialog interface and button
 * value.
 */
package app.talk.ui;

import android.content.DialogInterface;

import app.dialog.PopupDialog;
import app.dialog.TextDialog;

public final class ConfirmDialogListener
        implements PopupDialog.DialogClickListener {
    public final ConversationBaseActivity host;
    public final TextDialog dialog;

    public ConfirmDialogListener(ConversationBaseActivity host, TextDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final DialogInterface dlg, final int which) {
        ConversationBaseActivity.onExitConfirmedFor(host, dialog, dlg, which);
    }
}
