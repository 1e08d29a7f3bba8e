package app.location.listeners;

import android.view.View;

import safety.data.SafeZoneInfo;

/**
 * Holds the zone and its row position from bind time, and passes them with the clicked view to
 * ZoneListAdapter.onToggleClick.
 */
public final class ZoneItemClickListener implements View.OnClickListener {

    public final int position;
    public final ZoneListAdapter adapter  ;
    public final SafeZoneInfo zone ;

    public ZoneItemClickListener(ZoneListAdapter adapter, SafeZoneInfo zone, int position) {
        this.adapter =adapter;
        this.zone=zone;
        this.position=position;
    }

    @Override
    public final void onClick(View v) {
        adapter.onToggleClick(zone, position, v);
    }
}
