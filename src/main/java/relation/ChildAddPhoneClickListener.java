/*
 * Forwards a PopupDialog button click to ChildAddPhoneActivity.onLaterDialogClick together with
 * the activity captured at construction, so the handler gets that activity, the dialog and the
 * index.
 */
package relation;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

import com.skt.tjuniorparents.ui.relation.ChildAddPhoneActivity;

public final class ChildAddPhoneClickListener implements PopupDialog.DialogClickListener {
    public final ChildAddPhoneActivity host;

    public ChildAddPhoneClickListener(ChildAddPhoneActivity childAddPhoneActivity) {
        this.host = childAddPhoneActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ChildAddPhoneActivity.onLaterDialogClick(this.host, dialogInterface, i);
    }
}
