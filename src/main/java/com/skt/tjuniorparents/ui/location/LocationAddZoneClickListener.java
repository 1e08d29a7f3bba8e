/*
 * Routes single clicks on the add-zone screen by view id, reading and writing the owning
 * LocationAddZoneActivity's state through its static accessors. Picking a search result stores the
 * tagged POI. It then either shows an overlap popup or marks the POI selected, sets view mode 2
 * and applies it. Register runs the same two overlap tests and, if both pass, returns the zone
 * info with result -1 and finishes. The static dismiss helpers only close the dialog they receive.
 */
package com.skt.tjuniorparents.ui.location;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.app.jni.NEJni;
import com.skt.Tmap.poi_item.TMapPOIItem;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.tjuniorparents.R;

import app.location.listeners.LocationPlaceUtils;
import safety.data.SafeZoneInfo;

import util2.ZemCrashlyticsLog;

class LocationAddZoneClickListener
    extends OnSingleClickListener
{

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                owner.onPopupInputCancel();
                break;
            // The button's tag holds its TMapPOIItem. It is stored as the selected item before the
            // overlap checks, so it stays set even when a popup is shown.
            case R.id.btn_lo_search_select: {
                SafeZoneInfo safezoneinfo = LocationPlaceUtils.createPlaceFromPoiItem((TMapPOIItem)view.getTag());
                LocationAddZoneActivity.setSelectedPoiItem(owner, (TMapPOIItem)view.getTag());
                // The first test checks the activity's current zone info. The second checks a
                // SafeZoneInfo built from the tapped POI. Only the second is logged before its
                // popup.
                if(owner.isOverlappingZone(LocationAddZoneActivity.getZoneInfo(owner), LocationAddZoneActivity.getZoneList(owner))) {
                    owner.showMessagePopup(owner.getString(R.string.lo_zone_pop_overlap), owner.getString(R.string.lo_zone_pop_duplicate_msg), owner.mContext, new AddZoneDismissListenerFour());
                } else
                if(owner.isOverlappingOtherZone(safezoneinfo, LocationAddZoneActivity.getZoneList(owner))) {
                    ZemCrashlyticsLog.logInfo(LocationAddZoneActivity.getLogTag(owner), NEJni.callProcess(""));
                    owner.showMessagePopup(owner.getString(R.string.lo_zone_pop_overlap), owner.getString(R.string.lo_zone_pop_overlap_msg), owner.mContext, new AddZoneDismissListenerOne());
                } else {
                    // When there is no overlap, the selected flag, the POI item and view mode 2
                    // are all set before applySelectedPoi runs, so it acts on that state.
                    LocationAddZoneActivity.setPoiSelected(owner, true);
                    LocationAddZoneActivity.setSelectedPoiItem(owner, (TMapPOIItem)view.getTag());
                    LocationAddZoneActivity.setViewMode(owner, 2);
                    LocationAddZoneActivity.applySelectedPoi(owner);
                }
                break;
            }
            case R.id.btn_regi: {
                // Editing is cleared before the checks, so it stays false even when an overlap
                // popup stops registration.
                LocationAddZoneActivity.setEditing(owner, false);
                if(owner.isOverlappingZone(LocationAddZoneActivity.getZoneInfo(owner), LocationAddZoneActivity.getZoneList(owner))) {
                    owner.showMessagePopup(owner.getString(R.string.lo_zone_pop_overlap), owner.getString(R.string.lo_zone_pop_duplicate_msg), owner.mContext, new AddZoneDismissListenerThree());
                    // Returning here leaves the activity open with no result set. The user can
                    // dismiss the popup and adjust the zone.
                    return;
                }
                if(owner.isOverlappingOtherZone(LocationAddZoneActivity.getZoneInfo(owner), LocationAddZoneActivity.getZoneList(owner))) {
                    owner.showMessagePopup(owner.getString(R.string.lo_zone_pop_overlap), owner.getString(R.string.lo_zone_pop_overlap_msg), owner.mContext, new AddZoneDismissListenerTwo());
                    return;
                }
                // Both checks passed. The result Intent carries 0 and the zone info under keys
                // from NEJni.callProcess, and -1 is Activity.RESULT_OK.
                Intent intent = new Intent();
                intent.putExtra(NEJni.callProcess(""), 0);
                intent.putExtra(NEJni.callProcess(""), LocationAddZoneActivity.getZoneInfo(owner));
                owner.setResult(-1, intent);
                owner.finish();
                break;
            }
            // Tapping a list row only records its tagged POI item. Nothing is marked selected or
            // applied.
            case R.id.rl_list_item:
                LocationAddZoneActivity.setSelectedPoiItem(owner, (TMapPOIItem)view.getTag());
                break;
            default:
                break;
        }
    }

    LocationAddZoneClickListener(LocationAddZoneActivity locationaddzoneactivity) {
        super();
        owner = locationaddzoneactivity;
    }

    /**
     * Each public dismiss helper forwards to a private one that only dismisses the given dialog.
     * The which argument is not used.
     */
    public static void dismissDuplicateDialog(DialogInterface dialog, int which) {
        dismissDuplicateDialogImpl(dialog, which);
    }

    private static void dismissDuplicateDialogImpl(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void dismissOverlapDialog(DialogInterface dialog, int which) {
        dismissOverlapDialogImpl(dialog, which);
    }

    private static void dismissOverlapDialogImpl(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void dismissRegisterDialog(DialogInterface dialog, int which) {
        dismissRegisterDialogImpl(dialog, which);
    }

    private static void dismissRegisterDialogImpl(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void dismissSelectDialog(DialogInterface dialog, int which) {
        dismissSelectDialogImpl(dialog, which);
    }

    private static void dismissSelectDialogImpl(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * This is the activity whose state every click branch reads and changes. It is set once in the
     * constructor.
     */
    final LocationAddZoneActivity owner;
}
