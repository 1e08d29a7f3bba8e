/*
 * Stateless dialog click adapter that passes the dialog and the clicked button index straight to
 * ChildAddPhoneActivity.onDismissDialogClick.
 */
package relation;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

import com.skt.tjuniorparents.ui.relation.ChildAddPhoneActivity;

public final class ChildAddPhoneCancelListener implements PopupDialog.DialogClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ChildAddPhoneActivity.onDismissDialogClick(dialogInterface, i);
    }
}
