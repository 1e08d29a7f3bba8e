/*
 * Forwards a popup dialog button click, with its dialog and button id, to the static
 * MessageBoxCallback.onDialogClick handler for the stored owner.
 */
package app.dialog3;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class ButtonClickListenerC implements PopupDialog.DialogClickListener {
    public final RequestMessageFragment.MessageBoxCallback owner;
    public ButtonClickListenerC(RequestMessageFragment.MessageBoxCallback owner) { this.owner = owner; }
    @Override public void onClick(DialogInterface d, int id) {
        RequestMessageFragment.MessageBoxCallback.onDialogClick(owner, d, id);
    }
}
