/*
 * Forwards each PopupDialog button click to LocationMainActivity.onDialogOkResult with the
 * activity captured here, the dialog and the button code, and adds no logic of its own.
 */
package app.location.listeners;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

import com.skt.tjuniorparents.ui.location.LocationMainActivity;

public final class MainActivityAlertListener implements PopupDialog.DialogClickListener {
    public final LocationMainActivity activity;

    public MainActivityAlertListener(LocationMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        LocationMainActivity.onDialogOkResult(activity, dialogInterface, which);
    }
}
