/*
 * Handles single clicks on the zone editing screen's buttons and list rows, branching on the
 * clicked view's id and calling back into LocationZoneActivity through its static accessors.
 * Cancel leaves with result 0 unless there are input changes to confirm; delete and register hand
 * off to the activity. Choosing a search result and registering both run two overlap checks first,
 * and either match shows a warning popup and stops there. The static dismiss helpers close popups
 * without looking at the pressed button.
 */
package com.skt.tjuniorparents.ui.location;

import android.content.DialogInterface;
import android.view.View;

import com.app.jni.NEJni;
import com.skt.Tmap.poi_item.TMapPOIItem;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.tjuniorparents.R;

import app.location.listeners.LocationPlaceUtils;
import util2.ZemCrashlyticsLog;
import safety.data.SafeZoneInfo;

class ZoneButtonClickListener extends OnSingleClickListener {

    /**
     * The screen whose zone state this listener reads and drives; set once at construction.
     */
    final LocationZoneActivity activity;
    ZoneButtonClickListener(LocationZoneActivity instance){this.activity = instance;}

    /**
     * Static forwarders used by the ZoneDismissListener classes; each ends in a plain dismiss,
     * whatever button value arrives.
     */
    public static void onRetryDialogDismiss(DialogInterface dialogInterface, int res){dismissRetryDialog(dialogInterface, res);}
    public static void onCancelDialogDismiss(DialogInterface dialogInterface, int res){dismissCancelDialog(dialogInterface, res);}
    public static void onConfirmDialogDismiss(DialogInterface dialogInterface, int res){dismissConfirmDialog(dialogInterface, res);}
    public static void onCloseDialogDismiss(DialogInterface dialogInterface, int res){dismissCloseDialog(dialogInterface, res);}

    private static void dismissRetryDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    private static void dismissCancelDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
    private static void dismissConfirmDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
    private static void dismissCloseDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    @Override
    public void onSingleClick(View view) {
        SafeZoneInfo zoneInfo;
        switch (view.getId()) {
            // Pending input changes open the cancel-confirmation popup instead of leaving;
            // otherwise the screen closes with result 0 (Activity.RESULT_CANCELED).
            case R.id.btn_cancel:
                if (LocationZoneActivity.hasInputChanges(this.activity)) {
                    this.activity.onPopupInputCancel();
                    return;
                }
                activity.setResult(0);
                activity.finish();
                return;
            case R.id.btn_delete:
                LocationZoneActivity.deleteZone(this.activity);
                return;
            // The search row button carries its TMapPOIItem in the view tag; zoneInfo is built
            // from it to test the candidate place.
            case R.id.btn_lo_search_select:
                zoneInfo = LocationPlaceUtils.createPlaceFromPoiItem((TMapPOIItem) view.getTag());
                LocationZoneActivity.selectPoiItem(this.activity, (TMapPOIItem) view.getTag());
                // The first check uses the activity's current zone info and shows the duplicate
                // message; the second tests the candidate place against the list and shows the
                // overlap message. Either one returns before the place is applied.
                if (activity.isOverlappingZone(LocationZoneActivity.getZoneInfo(this.activity), LocationZoneActivity.getZoneList(this.activity))) {
                    this.activity.showMessagePopup(this.activity.getString(R.string.lo_zone_pop_overlap), this.activity.getString(R.string.lo_zone_pop_duplicate_msg), this.activity.mContext, new ZoneDismissListenerThree());
                    return;
                } else if (activity.isOverlappingOtherZone(zoneInfo, LocationZoneActivity.getZoneList(this.activity))) {
                    // Logs the overlap before showing the popup.
                    ZemCrashlyticsLog.logInfo(LocationZoneActivity.getLogTag(this.activity), NEJni.callProcess("YxL1utxAAnDJVP55lsMiyMiF/eoWUoe8dZteXcWfMf/ruNq4bdUKbx6jIH4JqcT3M7fEFqOiKr1+BaRC7LKX5ks98NCL7xB1JitgaQFsOBZeDb9VH+mUB1/3oVl467bLuTAAex0FtF/NhRSGdyyqcPt3lzQbLQG/Pqt4vkFR7uxObB21LtkpFw=="));
                    this.activity.showMessagePopup(this.activity.getString(R.string.lo_zone_pop_overlap), this.activity.getString(R.string.lo_zone_pop_overlap_msg), this.activity.mContext, new ZoneDismissListenerFour());
                    return;
                }
                // Reached only when neither overlap check matched; the place is then selected and
                // applied.
                LocationZoneActivity.selectPoiItem(this.activity, (TMapPOIItem) view.getTag());
                LocationZoneActivity.setMode(this.activity, 2);
                LocationZoneActivity.applySelectedPlace(this.activity);
                return;
            // Registration runs the same two checks as search selection, both on the activity's
            // current zone info; registerZone runs only if neither matches.
            case R.id.btn_regi:
                if (activity.isOverlappingZone(LocationZoneActivity.getZoneInfo(this.activity), LocationZoneActivity.getZoneList(this.activity))) {
                    this.activity.showMessagePopup(this.activity.getString(R.string.lo_zone_pop_overlap), this.activity.getString(R.string.lo_zone_pop_duplicate_msg), this.activity.mContext, new ZoneDismissListenerOne());
                    return;
                } else if (activity.isOverlappingOtherZone(LocationZoneActivity.getZoneInfo(this.activity), LocationZoneActivity.getZoneList(this.activity))) {
                    this.activity.showMessagePopup(this.activity.getString(R.string.lo_zone_pop_overlap), this.activity.getString(R.string.lo_zone_pop_overlap_msg), this.activity.mContext, new ZoneDismissListenerTwo());
                    return;
                } else {
                    LocationZoneActivity.registerZone(this.activity);
                    return;
                }
            // A plain list row only selects its item, with no overlap check.
            case R.id.rl_list_item:
                LocationZoneActivity.selectPoiItem(this.activity, (TMapPOIItem) view.getTag());
                return;
            // Other view ids are ignored.
            default:
                return;
        }
    }
}
