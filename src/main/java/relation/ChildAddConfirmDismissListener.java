/*
 * Stateless dialog click adapter that passes the dialog and the clicked button index straight to
 * ChildAddConfirmActivity.onDismissDialogClick.
 */
package relation;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

import com.skt.tjuniorparents.ui.relation.ChildAddConfirmActivity;

public final class ChildAddConfirmDismissListener implements PopupDialog.DialogClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ChildAddConfirmActivity.onDismissDialogClick(dialogInterface, i);
    }
}
