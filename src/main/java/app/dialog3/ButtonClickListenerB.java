/*
 * Forwards a popup dialog button click, with its dialog and button id, to the static
 * RequestResponseCallback.onDialogClick handler for the stored owner.
 */
package app.dialog3;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class ButtonClickListenerB implements PopupDialog.DialogClickListener {
    public final RequestMessageFragment.RequestResponseCallback owner;
    public ButtonClickListenerB(RequestMessageFragment.RequestResponseCallback owner) { this.owner = owner; }
    @Override public void onClick(DialogInterface d, int id) {
        RequestMessageFragment.RequestResponseCallback.onDialogClick(owner, d, id);
    }
}
