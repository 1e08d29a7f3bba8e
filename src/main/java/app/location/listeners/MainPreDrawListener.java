/*
 * Asks LocationMainActivity.isItemSelectable, for the stored activity and MedicalFacility, whether
 * the coming frame may draw. Returning false from onPreDraw makes Android cancel that drawing
 * pass.
 */
package app.location.listeners;

import android.view.ViewTreeObserver;

import com.skt.tjuniorparents.ui.location.LocationMainActivity;

import safety.data.MedicalFacility;

public final class MainPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final LocationMainActivity activity;
    public final MedicalFacility item;

    public MainPreDrawListener(LocationMainActivity activity,
                               MedicalFacility item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final boolean onPreDraw() {
        return LocationMainActivity.isItemSelectable(this.activity, this.item);
    }
}
