/*
 * Passes each click of a popup dialog, with the dialog and the pressed button, on to
 * LocationMainActivity's static invokeAlertDialogClick for the activity given at construction.
 */
package app.location.listeners;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

import com.skt.tjuniorparents.ui.location.LocationMainActivity;

public final class PopupAlertResultListener implements PopupDialog.DialogClickListener{

    public final LocationMainActivity activity;

    public PopupAlertResultListener(LocationMainActivity activity) {

       this.activity=activity;
    }

    @Override
    public final void onClick(DialogInterface di, int which) {
        LocationMainActivity.invokeAlertDialogClick(activity, di, which);

    }
}
