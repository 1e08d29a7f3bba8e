/*
 * Sends popup dialog button presses to the activity's static zone-dialog handler, together with
 * the activity captured at construction and the clicked dialog.
 */
package app.location.listeners;

import android.content.DialogInterface;

import com.skt.tjuniorparents.ui.location.LocationZoneActivity;

import app.dialog.PopupDialog;

/** Forwards popup dialog button clicks to LocationZoneActivity. */
public final class LocationZoneDialogListener implements PopupDialog.DialogClickListener {
    /**
     * Set once in the constructor and read on every click.
     */
    public final LocationZoneActivity activity;

    public LocationZoneDialogListener(LocationZoneActivity inst) {
        activity = inst;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int button) {
        // No button is filtered here; every press reaches onZoneDialogClick with its button code
        // unchanged.
        LocationZoneActivity.onZoneDialogClick(activity, dialogInterface, button);
    }
}
