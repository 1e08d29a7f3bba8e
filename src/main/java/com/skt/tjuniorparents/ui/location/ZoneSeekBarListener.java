/*
 * Ties a seek bar to the zone's area. While dragging, progress is mirrored onto a companion
 * progress bar. On release the progress is turned into an area, written to the zone info, logged
 * and applied through refreshZoneArea. If the new area makes the zone a duplicate or overlap
 * another zone, a warning popup is shown and the previous area is restored on both bars.
 */
package com.skt.tjuniorparents.ui.location;

import android.content.DialogInterface;
import android.widget.SeekBar;

import com.app.jni.NEJni;
import com.skt.tjuniorparents.R;

import util2.ZemCrashlyticsLog;
import safety.data.SafeZoneInfo;

class ZoneSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final LocationZoneActivity activity;

    ZoneSeekBarListener(LocationZoneActivity instance){this.activity = instance;}

    /**
     * Static forwarders used by ZoneDismissListenerSix and ZoneDismissListenerFive; both simply
     * dismiss the popup regardless of the button pressed.
     */
    public static void onSeekDialogDismissOne(DialogInterface dialogInterface, int res){dismissSeekDialogOne(dialogInterface, res);}
    public static void onSeekDialogDismissTwo(DialogInterface dialogInterface, int res){dismissSeekDialogTwo(dialogInterface, res);}

    private static void dismissSeekDialogTwo(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    private static void dismissSeekDialogOne(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for user drags and programmatic setProgress calls alike, keeping the companion bar
        // equal to the seek bar.
        LocationZoneActivity.getAreaProgressBar(this.activity).setProgress(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        SafeZoneInfo zoneInfo = LocationZoneActivity.getZoneInfo(this.activity);
        // previousArea keeps the old value for rollback. Example: progress 3 gives 3*100+500 =
        // "800", stored as a string.
        String previousArea = zoneInfo.mArea;
        // Each progress step is 100, starting from 500
        zoneInfo.mArea = "" + (((seekBar.getProgress() * 100) + 500));
        // Logs and applies the proposed area before the overlap checks run.
        ZemCrashlyticsLog.logDebug(LocationZoneActivity.getLogTag(this.activity), NEJni.callProcess("nRPGB2PnX/Ja5NoB4Z0gauWf/DoF4iyxwpe8P/UZw6p5zLGvD2ysd5K+ERFgxI7FghR+DTQKMpEPibHWeijCPTDqvsuhjgL8W4swFVqzj3//r3mnA1sLx0N0ZaTJAimeD3fh/nceA/vpxg1FfvdDiIQJFBnJHEzk") + zoneInfo.mArea);
        LocationZoneActivity.refreshZoneArea(this.activity, false);
        // On overlap the area is rolled back: previousArea is restored and refreshed, and the seek
        // bar is set back by inverting the formula, e.g. "800" gives (800-500)/100 = 3.
        // previousArea must parse as an integer or parseInt throws.
        if (activity.isOverlappingZone(LocationZoneActivity.getZoneInfo(this.activity), LocationZoneActivity.getZoneList(this.activity))) {
            this.activity.showMessagePopup(this.activity.getString(R.string.lo_zone_pop_overlap), this.activity.getString(R.string.lo_zone_pop_duplicate_msg), this.activity.mContext, new ZoneDismissListenerFive());
            LocationZoneActivity.getZoneInfo(this.activity).mArea = previousArea;
            LocationZoneActivity.refreshZoneArea(this.activity, false);
            LocationZoneActivity.getAreaSeekBar(this.activity).setProgress((Integer.parseInt(LocationZoneActivity.getZoneInfo(this.activity).mArea) - 500) / 100);
            LocationZoneActivity.getAreaProgressBar(this.activity).setProgress(LocationZoneActivity.getAreaSeekBar(this.activity).getProgress());
        } else if (activity.isOverlappingOtherZone(zoneInfo, LocationZoneActivity.getZoneList(this.activity))) {
            ZemCrashlyticsLog.logInfo(LocationZoneActivity.getLogTag(this.activity), NEJni.callProcess("7XIIFLpYOXUHncnRPn7ZU9k6HDO9JCJmdZteXcWfMf/ruNq4bdUKb/SmUeosUyn9vsktu38HZDacHQm+1ibryN8gbs5WuM2CTVHL15VHV1mRsK+azS0sM4IFikE4NWI15m3ya+gw8aHrWjVkSbMxmicp3g/yEQX31nMJxXu111vJiHkno2T46w=="));
            this.activity.showMessagePopup(this.activity.getString(R.string.lo_zone_pop_overlap), this.activity.getString(R.string.lo_zone_pop_overlap_msg), this.activity.mContext, new ZoneDismissListenerSix());
            LocationZoneActivity.getZoneInfo(this.activity).mArea = previousArea;
            LocationZoneActivity.refreshZoneArea(this.activity, false);
            LocationZoneActivity.getAreaSeekBar(this.activity).setProgress((Integer.parseInt(LocationZoneActivity.getZoneInfo(this.activity).mArea) - 500) / 100);
            LocationZoneActivity.getAreaProgressBar(this.activity).setProgress(LocationZoneActivity.getAreaSeekBar(this.activity).getProgress());
        } else {
            // With no overlap, the area derived from the current progress is kept and refreshed.
            LocationZoneActivity.getZoneInfo(this.activity).mArea = "" + ((seekBar.getProgress() * 100) + 500);
            LocationZoneActivity.refreshZoneArea(this.activity, false);
        }
    }
}
