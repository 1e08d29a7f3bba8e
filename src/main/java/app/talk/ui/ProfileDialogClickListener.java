/*
 * Holds one ConversationCreateCallback for as long as the dialog keeps this listener. PopupDialog
 * supplies the dialog and button on every click, and neither is stored here.
 */
package app.talk.ui;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

/**
 * Passes each button click, together with the held callback, to onDuplicateDialogClickFor.
 */
public final class ProfileDialogClickListener
        implements PopupDialog.DialogClickListener {
    public final ConversationCreateCallback host;

    public ProfileDialogClickListener(ConversationCreateCallback host) {
        this.host = host;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        ConversationCreateCallback.onDuplicateDialogClickFor(host, dialog, which);
    }
}
