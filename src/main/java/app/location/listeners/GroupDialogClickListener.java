/*
 * Adapts PopupDialog button clicks into a static call on LocationMapActivity, passing the activity
 * held here, the dialog and the clicked button code unchanged.
 */
package app.location.listeners;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

import com.skt.tjuniorparents.ui.location.LocationMapActivity;

public final class GroupDialogClickListener implements PopupDialog.DialogClickListener {
    public final LocationMapActivity group;

    public GroupDialogClickListener(LocationMapActivity group) {
        this.group = group;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        LocationMapActivity.forwardFaqDialogClick(group, dialogInterface, which);
    }
}
