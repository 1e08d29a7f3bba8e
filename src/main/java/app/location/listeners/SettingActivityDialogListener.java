/*
 * Forwards PopupDialog button clicks to LocationSettingActivity.onTabZeroDialogClick with the
 * activity captured at construction. The button code arrives as dialogButtonCode and is passed on
 * unchanged.
 */
package app.location.listeners;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

import com.skt.tjuniorparents.ui.location.LocationSettingActivity;

public final class SettingActivityDialogListener implements PopupDialog.DialogClickListener {
    public final LocationSettingActivity activity;

    public SettingActivityDialogListener(LocationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int dialogButtonCode) {
        LocationSettingActivity.onTabZeroDialogClick(activity, dialogInterface, dialogButtonCode);
    }
}
