/*
 * Keeps the add-zone radius preview in step with a seek bar, and applies the chosen radius when
 * the drag ends. On stop it writes the new area into the zone info, then runs the owner's two
 * overlap tests. On either overlap it shows a popup and restores the previous area, seek bar
 * position and preview. Otherwise the new area stays. The static dismiss helpers only close the
 * dialog passed to them.
 */
package com.skt.tjuniorparents.ui.location;

import android.content.DialogInterface;
import android.widget.SeekBar;

import com.app.jni.NEJni;
import com.skt.tjuniorparents.R;

import safety.data.SafeZoneInfo;

import util2.ZemCrashlyticsLog;

class LocationAddZoneSeekBarListener
    implements android.widget.SeekBar.OnSeekBarChangeListener
{

    @Override
    public void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        // Only the preview follows the thumb during a drag. The zone's area is not touched until
        // onStopTrackingTouch.
        LocationAddZoneActivity.getRadiusPreview(owner).setProgress(i);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
        SafeZoneInfo safezoneinfo = LocationAddZoneActivity.getZoneInfo(owner);
        // The old area string is kept so it can be written back if the new radius overlaps a zone.
        String previousArea = safezoneinfo.mArea;
        // each seek step adds 100 to a base area of 500
        safezoneinfo.mArea = "" + (100 * seekbar.getProgress() + 500);
        ZemCrashlyticsLog.logDebug(LocationAddZoneActivity.getLogTag(owner), NEJni.callProcess("") + safezoneinfo.mArea);
        LocationAddZoneActivity.setEditing(owner, false);
        // mArea already holds the proposed radius here. The other-zone test below receives this
        // same safezoneinfo object.
        if(owner.isOverlappingZone(LocationAddZoneActivity.getZoneInfo(owner), LocationAddZoneActivity.getZoneList(owner))) {
            owner.showMessagePopup(owner.getString(R.string.lo_zone_pop_overlap), owner.getString(R.string.lo_zone_pop_duplicate_msg), owner.mContext, new AddZoneDismissListenerFive());
            // Restoring follows the popup: the area goes back first, then the seek bar and preview
            // are derived from it, so all three agree.
            LocationAddZoneActivity.getZoneInfo(owner).mArea = previousArea;
            LocationAddZoneActivity.setEditing(owner, false);
            // This reverses the area formula. A restored area of 1200 gives (1200 - 500) / 100 =
            // 7. Integer division drops any remainder, and a non-numeric area makes parseInt throw
            // NumberFormatException.
            LocationAddZoneActivity.getRadiusSeekBar(owner).setProgress((Integer.parseInt(LocationAddZoneActivity.getZoneInfo(owner).mArea) - 500) / 100);
            // The preview copies the seek bar after the reset, so both show the restored step.
            LocationAddZoneActivity.getRadiusPreview(owner).setProgress(LocationAddZoneActivity.getRadiusSeekBar(owner).getProgress());
        } else
        if(owner.isOverlappingOtherZone(safezoneinfo, LocationAddZoneActivity.getZoneList(owner))) {
            ZemCrashlyticsLog.logInfo(LocationAddZoneActivity.getLogTag(owner), NEJni.callProcess(""));
            owner.showMessagePopup(owner.getString(R.string.lo_zone_pop_overlap), owner.getString(R.string.lo_zone_pop_overlap_msg), owner.mContext, new AddZoneDismissListenerSix());
            LocationAddZoneActivity.getZoneInfo(owner).mArea = previousArea;
            LocationAddZoneActivity.setEditing(owner, false);
            LocationAddZoneActivity.getRadiusSeekBar(owner).setProgress((Integer.parseInt(LocationAddZoneActivity.getZoneInfo(owner).mArea) - 500) / 100);
            LocationAddZoneActivity.getRadiusPreview(owner).setProgress(LocationAddZoneActivity.getRadiusSeekBar(owner).getProgress());
        } else {
            // With no overlap, the area is set again from the current progress. For example,
            // progress 3 gives 100 * 3 + 500 = 800.
            LocationAddZoneActivity.getZoneInfo(owner).mArea = "" + (100 * seekbar.getProgress() + 500);
            LocationAddZoneActivity.setEditing(owner, false);
        }
    }

    LocationAddZoneSeekBarListener(LocationAddZoneActivity locationaddzoneactivity) {
        super();
        owner = locationaddzoneactivity;
    }

    /**
     * The two helpers behave the same way: each dismisses the passed dialog through a private
     * method and ignores which.
     */
    public static void dismissFirstDialog(DialogInterface dialog, int which) {
        dismissFirstDialogImpl(dialog, which);
    }

    public static void dismissSecondDialog(DialogInterface dialog, int which) {
        dismissSecondDialogImpl(dialog, which);
    }

    private static void dismissFirstDialogImpl(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void dismissSecondDialogImpl(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    final LocationAddZoneActivity owner;
}
