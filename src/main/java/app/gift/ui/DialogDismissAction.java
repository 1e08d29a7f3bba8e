/*
 * Positive-button listener bound to one TextDialog; pressing positive dismisses that same dialog
 * through GiftZemconHelper.dismissPopup.
 */
package app.gift.ui;

import app.dialog.PopupDialog;
import app.dialog.TextDialog;

public final class DialogDismissAction implements PopupDialog.DialogPositiveListener {
    @Override
    public final void onPositive() {
        GiftZemconHelper.dismissPopup(dialog);
    }

    public final TextDialog dialog;

    public DialogDismissAction(TextDialog textDialog) {
        dialog = textDialog;
    }
}
