package app.talk.ui;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

/**
 * Passes each button click, together with the held callback, to dismissAndFinish.
 */
public final class ProfileDialogClickListener
        implements PopupDialog.DialogClickListener {
    public final ConversationBaseActivity.ConversationCreateCallback host;

    public ProfileDialogClickListener(ConversationBaseActivity.ConversationCreateCallback host) {
        this.host = host;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        ConversationBaseActivity.ConversationCreateCallback.dismissAndFinish(host, dialog, which);
    }
}
