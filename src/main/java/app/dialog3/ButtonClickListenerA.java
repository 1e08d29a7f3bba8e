/*
 * Adapts a popup dialog button click to the static onDialogClick handler of
 * RequestMessageFragment.AppRequestCallback. It passes the stored owner, the dialog and the
 * clicked button id unchanged, so the callback object itself does not implement the listener
 * interface.
 */
package app.dialog3;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

// ============================================================================
// Listener implementations that forward to callback methods
// ============================================================================

public final class ButtonClickListenerA implements PopupDialog.DialogClickListener {
    public final RequestMessageFragment.AppRequestCallback owner;
    public ButtonClickListenerA(RequestMessageFragment.AppRequestCallback owner) { this.owner = owner; }
    @Override public void onClick(DialogInterface d, int id) {
        RequestMessageFragment.AppRequestCallback.onDialogClick(owner, d, id);
    }
}
