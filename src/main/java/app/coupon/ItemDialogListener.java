/*
 * Holds an index and an item list along with its ParticipateCallback owner, and hands them, with
 * the dialog and pressed button, to ParticipateCallback.onCloseDialogClick when a popup button is
 * clicked.
 */
package app.coupon;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

import java.util.ArrayList;

public final class ItemDialogListener implements PopupDialog.DialogClickListener {
    public final ParticipateCallback owner;
    public final String index;
    public final ArrayList items;

    public ItemDialogListener(ParticipateCallback owner, String index, ArrayList items) {
        this.owner = owner;
        this.index = index;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ParticipateCallback.onCloseDialogClick(owner, index, items, dialog, which);
    }
}
