/*
 * Forwards a popup click to ParentIosReliefWebActivity.onItemDialogClicked with the activity and
 * the ReliefWebItem captured when the listener was built.
 */
package com.skt.tjuniorparents.ui.pelbedor.dangersite;

import android.content.DialogInterface;
import app.dialog.PopupDialog;
import util2.ReliefWebItem;

public final class DangerSiteDialogListener implements PopupDialog.DialogClickListener {

    public final ParentIosReliefWebActivity activity;

    /**
     * Keeping the item here lets the handler learn which item the dialog was opened for, because
     * the dialog interface and button index alone do not carry it.
     */
    public final ReliefWebItem item;

    public DangerSiteDialogListener(ParentIosReliefWebActivity activity, ReliefWebItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ParentIosReliefWebActivity.onItemDialogClicked(activity, item, dialogInterface, i);
    }
}
