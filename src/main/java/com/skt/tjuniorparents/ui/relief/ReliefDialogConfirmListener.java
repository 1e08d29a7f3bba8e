/*
 * Holds no state; every dialog click goes straight to ReliefDialogActions.onConfirmClick with its
 * dialog and button index.
 */
package com.skt.tjuniorparents.ui.relief;

public final class ReliefDialogConfirmListener implements app.dialog.PopupDialog.DialogClickListener {
    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        ReliefReportTypes.ReliefDialogActions.onConfirmClick(dialog, which);
    }
}
