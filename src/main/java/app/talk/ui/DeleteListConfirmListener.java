/*
 * Keeps a target string and a list fixed when the dialog is built. On each click it hands them,
 * with the clicked dialog and button, to ConversationBaseActivity.onDeleteChosenFor.
 */
package app.talk.ui;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

import java.util.ArrayList;

public final class DeleteListConfirmListener
        implements PopupDialog.DialogClickListener {
    public final ConversationBaseActivity host;
    public final String target;
    /**
     * Untyped list, passed unchanged to onDeleteChosenFor.
     */
    public final ArrayList list;

    public DeleteListConfirmListener(ConversationBaseActivity host, String target, ArrayList list) {
        this.host = host;
        this.target = target;
        this.list = list;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        ConversationBaseActivity.onDeleteChosenFor(host, target, list, dialog, which);
    }
}
