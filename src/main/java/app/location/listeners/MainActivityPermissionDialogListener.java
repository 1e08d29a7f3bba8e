/*
 * Forwards PopupDialog button clicks to LocationMainActivity.dispatchLegalPopupResult. The result
 * handler receives the activity and the ChildProfile bound when this listener was created,
 * together with the dialog and the button code.
 */
package app.location.listeners;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.tjuniorparents.ui.location.LocationMainActivity;

public final class MainActivityPermissionDialogListener implements PopupDialog.DialogClickListener {
    public final LocationMainActivity activity;
    public final ChildProfile params;

    public MainActivityPermissionDialogListener(LocationMainActivity activity, ChildProfile params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        LocationMainActivity.dispatchLegalPopupResult(activity, params, dialogInterface, which);
    }
}
