/*
 * Calls LocationMainActivity.callProfileDialogResult when the dialog is dismissed, passing the
 * activity and the ChildProfile captured at construction plus the dismissed dialog. As an
 * OnDismissListener, it runs on every dismissal of the dialog.
 */
package app.location.listeners;

import android.content.DialogInterface;

import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.tjuniorparents.ui.location.LocationMainActivity;

public final class MainActivityDismissListener implements DialogInterface.OnDismissListener {
    public final LocationMainActivity activity;
    public final ChildProfile params;

    public MainActivityDismissListener(LocationMainActivity activity, ChildProfile params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        LocationMainActivity.callProfileDialogResult(activity, params, dialogInterface);
    }
}
