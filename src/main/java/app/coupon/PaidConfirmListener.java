/*
 * Keeps the EventDetailActivity2 owner, a popup and a paid flag, and passes them, with the clicked
 * dialog and button, to EventDetailActivity2.onExitPopupClick when a button is pressed.
 */
package app.coupon;

import android.content.DialogInterface;

import app.dialog.PopupDialog;
import app.dialog.TextDialog;

public final class PaidConfirmListener implements PopupDialog.DialogClickListener {
    public final EventDetailActivity2 owner;
    public final TextDialog popup;
    public final boolean paid;

    public PaidConfirmListener(EventDetailActivity2 owner, TextDialog popup, boolean paid) {
        this.owner = owner;
        this.popup = popup;
        this.paid = paid;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EventDetailActivity2.onExitPopupClick(owner, popup, paid, dialog, which);
    }
}
