package app.location.listeners;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

import com.skt.tjuniorparents.ui.location.LocationMainActivity;

/**
 * Dialog listener passing the dialog and button code to invokeDismissAlertDialog; it keeps the activity
 * referenced while registered.
 */
public final class MainActivityDialogListener implements PopupDialog.DialogClickListener {
    public final LocationMainActivity activity;

    public MainActivityDialogListener(LocationMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        LocationMainActivity.invokeDismissAlertDialog(activity, dialogInterface, which);
    }
}
