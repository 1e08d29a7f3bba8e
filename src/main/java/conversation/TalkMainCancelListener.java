/*
 * Passes a popup dialog click to the static TalkMainActivity.handleCancelClick. It sends the
 * dialog and button value along with the activity stored at construction.
 */
package conversation;

import android.content.DialogInterface;

import com.skt.tjuniorparents.ui.conversation.TalkMainActivity;

import app.dialog.PopupDialog;

public final class TalkMainCancelListener implements PopupDialog.DialogClickListener {
    public final TalkMainActivity activity;

    public TalkMainCancelListener(TalkMainActivity talkMainActivity) {
        this.activity = talkMainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        TalkMainActivity.handleCancelClick(this.activity, dialogInterface, which);
    }
}
