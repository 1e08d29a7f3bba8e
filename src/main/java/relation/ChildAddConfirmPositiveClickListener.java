/*
 * Forwards a PopupDialog button click to ChildAddConfirmActivity.onLegalDialogClick together with
 * the activity captured at construction, so that handler gets the activity as well as the dialog
 * and the button index.
 */
package relation;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

import com.skt.tjuniorparents.ui.relation.ChildAddConfirmActivity;

public final class ChildAddConfirmPositiveClickListener implements PopupDialog.DialogClickListener {
    public final ChildAddConfirmActivity host;

    public ChildAddConfirmPositiveClickListener(ChildAddConfirmActivity childAddConfirmActivity) {
        this.host = childAddConfirmActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ChildAddConfirmActivity.onLegalDialogClick(this.host, dialogInterface, i);
    }
}
