/*
 * Stateless dialog click adapter that passes the dialog and the clicked button index straight to
 * ParentFamilyNewsActivity.handleDialogClick.
 */
package relation;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

import com.skt.tjuniorparents.ui.relation.ParentFamilyNewsActivity;

public final class ParentFamilyNewsDialogListener implements PopupDialog.DialogClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ParentFamilyNewsActivity.handleDialogClick(dialogInterface, i);
    }
}
