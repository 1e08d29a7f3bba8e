/*
 * Forwards each button click on an EmergencyCallPopup to its static handleClick, passing the popup
 * given at construction along with the dialog and the button index.
 */
package app.callpopup;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

// the click listener class of the dialog buttons
public final class EmergencyCallClickListener implements PopupDialog.DialogClickListener {

    public final EmergencyCallPopup popup;

    public EmergencyCallClickListener(EmergencyCallPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EmergencyCallPopup.handleClick(popup, dialog, which);
    }
}
