/*
 * Carries the zone and position from the overlap popup to
 * ZoneListAdapter.handleOverlapDialogClick, which dismisses the popup and passes the zone to the
 * ZoneActionListener whatever button index arrives in which.
 */
package app.location.listeners;

import android.content.DialogInterface;

import app.dialog.PopupDialog;
import safety.data.SafeZoneInfo;

public final class ZoneOverlapDialogListener implements PopupDialog.DialogClickListener {
    public final ZoneListAdapter adapter;
    public final SafeZoneInfo zone;
    public final int position;

    public ZoneOverlapDialogListener(ZoneListAdapter adapter, SafeZoneInfo zone, int position) {
        this.adapter = adapter;
        this.zone = zone;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ZoneListAdapter.handleOverlapDialogClick(adapter, zone, position, dialog, which);
    }
}
