/*
 * Stateless popup dialog listener that passes the dialog and the clicked button value straight to
 * the static PelbeDorMainActivity.handleDialogClick.
 */
package pelbedor.listener;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

import com.skt.tjuniorparents.ui.pelbedor.PelbeDorMainActivity;

public final class PelbeDorDialogClickListener implements PopupDialog.DialogClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PelbeDorMainActivity.handleDialogClick(dialogInterface, i);
    }
}
