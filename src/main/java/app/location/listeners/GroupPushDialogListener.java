/*
 * Routes a PopupDialog button click to LocationMapActivity.forwardPushDialogClick, so the handler
 * receives the PushData bound when this listener was created along with the activity, the dialog
 * and the button code.
 */
package app.location.listeners;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

import com.skt.lib_commonmodule.network.push.PushData;
import com.skt.tjuniorparents.ui.location.LocationMapActivity;

public final class GroupPushDialogListener implements PopupDialog.DialogClickListener {
    public final LocationMapActivity group;
    public final PushData pushData;

    public GroupPushDialogListener(LocationMapActivity group, PushData pushData) {
        this.group = group;
        this.pushData = pushData;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        LocationMapActivity.forwardPushDialogClick(group, pushData, dialogInterface, which);
    }
}
