/*
 * Forwards a popup dialog click to the static EmoticonEditActivity.onRetryDialogClick with the
 * activity, request code and emoticon list captured at construction. The raw ArrayList is held by
 * reference, so changes made to it before the click are what the handler receives.
 */
package conversation;

import android.content.DialogInterface;

import com.skt.tjuniorparents.ui.conversation.EmoticonEditActivity;

import java.util.ArrayList;

import app.dialog.PopupDialog;
import app.talk.ui.EmoticonEditActivity2;

public final class EmoticonDeleteConfirmListener implements PopupDialog.DialogClickListener {
    public final EmoticonEditActivity activity;
    public final EmoticonEditActivity2.EmoticonRequestCode emoticon;
    public final ArrayList emoticons;

    public EmoticonDeleteConfirmListener(EmoticonEditActivity emoticonEditActivity, EmoticonEditActivity2.EmoticonRequestCode emoticonRequestCode, ArrayList arrayList) {
        this.activity = emoticonEditActivity;
        this.emoticon = emoticonRequestCode;
        this.emoticons = arrayList;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        EmoticonEditActivity.onRetryDialogClick(this.activity, this.emoticon, this.emoticons, dialogInterface, which);
    }
}
