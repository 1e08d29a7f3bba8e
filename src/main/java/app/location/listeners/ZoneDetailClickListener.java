/*
 * Binds one zone and its row position to a row click, forwarding both to
 * ZoneListAdapter.handleDetailClick, which hands them to the adapter's ZoneActionListener if one
 * is set.
 */
package app.location.listeners;

import android.view.View;

import safety.data.SafeZoneInfo;

public final class ZoneDetailClickListener implements View.OnClickListener {
    public final ZoneListAdapter adapter;
    public final SafeZoneInfo zone;
    public final int position;

    public ZoneDetailClickListener(ZoneListAdapter adapter, SafeZoneInfo zone, int position) {
        this.adapter = adapter;
        this.zone = zone;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ZoneListAdapter.handleDetailClick(adapter, zone, position, view);
    }
}
