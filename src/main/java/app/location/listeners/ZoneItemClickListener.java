package app.location.listeners;

import android.view.View;

import safety.data.SafeZoneInfo;

/**
 * Holds the zone and its row position from bind time, and passes them with the clicked view to
 * LocationZoneAdapter.onToggleClick.
 */
public final class ZoneItemClickListener implements View.OnClickListener {

    public final int position;
    public final LocationZoneAdapter adapter  ;
    public final SafeZoneInfo zone ;

    public ZoneItemClickListener(LocationZoneAdapter adapter, SafeZoneInfo zone, int position) {
        this.adapter =adapter;
        this.zone=zone;
        this.position=position;
    }

    @Override
    public final void onClick(View v) {
        LocationZoneAdapter.onToggleClick(adapter, zone, position, v);
    }
}
