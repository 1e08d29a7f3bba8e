/*
 * Forwards a popup dialog click to the static ConversationActivity.onRetryDialogClickStatic. It
 * passes the activity and request type fixed at construction, together with the dialog and the
 * clicked button value.
 */
package conversation;

import android.content.DialogInterface;

import com.skt.tjuniorparents.ui.conversation.ConversationActivity;

import app.dialog.PopupDialog;
import app.talk.ui.ConversationBaseActivity;

public final class ConversationDialogClickListener implements PopupDialog.DialogClickListener {
    public final ConversationActivity activity;
    public final ConversationBaseActivity.RequestType item;

    public ConversationDialogClickListener(ConversationActivity conversationActivity, ConversationBaseActivity.RequestType requestType) {
        this.activity = conversationActivity;
        this.item = requestType;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ConversationActivity.onRetryDialogClickStatic(this.activity, this.item, dialogInterface, which);
    }
}
