/*
 * Passes a popup dialog click to the static TalkMainActivity.handleDeleteConfirm with the activity
 * and request type captured at construction, plus the dialog and button value. Because each
 * instance carries its own type, one class can serve several request types.
 */
package conversation;

import android.content.DialogInterface;

import com.skt.tjuniorparents.ui.conversation.TalkMainActivity;

import app.dialog.PopupDialog;
import app.talk.ui.MainActivity;

public final class TalkMainDeleteConfirmListener implements PopupDialog.DialogClickListener {
    public final TalkMainActivity activity;
    public final MainActivity.RequestType item;

    public TalkMainDeleteConfirmListener(TalkMainActivity talkMainActivity, MainActivity.RequestType requestType) {
        this.activity = talkMainActivity;
        this.item = requestType;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        TalkMainActivity.handleDeleteConfirm(this.activity, this.item, dialogInterface, which);
    }
}
