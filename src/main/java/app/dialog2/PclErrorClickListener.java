/*
 * Button listener that keeps the PclErrorDialog it belongs to and sends each click to
 * PclErrorDialog.handleDismissClick with that dialog.
 */
package app.dialog2;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class PclErrorClickListener implements PopupDialog.DialogClickListener {
    /**
     * Set once at construction; this dialog is the one that handleDismissClick closes.
     */
    public final PclErrorDialog pclDialog;

    public PclErrorClickListener(PclErrorDialog pclErrorDialog) { //팝업 클릭 리스너
        pclDialog = pclErrorDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        PclErrorDialog.handleDismissClick(this.pclDialog, dialogInterface, which);
    }
}
