/*
 * Reuses the zone editing screen to create a zone. It overrides the title, hides delete and swaps
 * every listener the base screen sets for the add-screen ones. It also sets requestCode to 0, so
 * the result reads as an insert. bindListeners runs inside the base onCreate after the base
 * listeners are attached, so the listeners set here replace them. The static methods give the
 * listener classes access to the screen's protected fields and methods. Back with unsaved changes
 * asks before leaving; without changes it closes at once.
 */
package com.skt.tjuniorparents.ui.location;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.skt.Tmap.TMapData;
import com.skt.Tmap.address_info.TMapAddressInfo;
import com.skt.Tmap.poi_item.TMapPOIItem;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.tjuniorparents.R;

import app.dialog.TextDialog;
import app.location.listeners.AddZoneDialogListener;
import app.location.listeners.AddZoneEditorActionListener;
import app.location.listeners.AddZoneFocusListener;
import app.location.listeners.AddZoneReverseGeocodingListener;
import app.location.listeners.AddZoneTitleBarListener;
import app.location.listeners.AddZoneTouchListener;
import safety.data.SafeZoneInfo;
import safety.data.SafeZoneList;

/**
 * Adds a safe zone: the zone screen without delete, started with an empty zone. Its click
 * listener sends the new zone back as an insert (requestCode 0).
 */
public class LocationAddZoneActivity extends LocationZoneActivity {

    private boolean poiSelected = false;

    @Override
    protected int getTitleRes() {
        return R.string.pcl_title_zone_add;
    }

    @Override
    protected void bindListeners() {
        // The base onCreate reads requestCode from the intent before it calls bindListeners, so
        // this assignment wins and every result of this screen carries 0.
        requestCode = 0;
        OnSingleClickListener clickListener = new LocationAddZoneClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(clickListener);
        findViewById(R.id.btn_regi).setOnClickListener(clickListener);
        // Delete is hidden and, unlike on the edit screen, gets no click listener.
        findViewById(R.id.btn_delete).setVisibility(View.GONE);
        areaSeekBar.setOnSeekBarChangeListener(new LocationAddZoneSeekBarListener(this));
        // Replaces the touch listener the base onCreate attached to the map.
        getMapView().setOnTouchListener(new AddZoneTouchListener(this));
        searchEdit.setOnEditorActionListener(new AddZoneEditorActionListener(this));
        searchEdit.setOnFocusChangeListener(new AddZoneFocusListener(this));
        ((com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout) findViewById(R.id.title_bar_layout))
                .setBackBtnListener(new AddZoneTitleBarListener(this));
    }

    @Override
    protected OnSingleClickListener createItemClickListener() {
        return new LocationAddZoneClickListener(this);
    }

    @Override
    protected TMapData.reverseGeocodingListenerCallback createGeocodingListener() {
        // onMapTouch passes this listener to reverseGeocode, so dragged positions are named
        // through the add-screen listener.
        return new AddZoneReverseGeocodingListener(this);
    }

    @Override
    public void onBackPressed() {
        // Unlike the base screen, which calls onPopupInputCancel, this asks its own question. With
        // no change to name, position or radius it closes at once.
        if (!hasChanges()) {
            finish();
            return;
        }
        TextDialog dialog = new TextDialog(this, getString(R.string.popup_title_text_info),
                new int[]{R.string.popup_alert_cancel, R.string.popup_alert_ok});
        dialog.setTextResId(R.string.popup_input_cancel_message);
        dialog.setButtonClickListener(new AddZoneDialogListener(this, dialog));
        dialog.show();
    }

    // ---- bridges for the listeners ---------------------------------------------------------

    static SafeZoneInfo getZoneInfo(LocationAddZoneActivity activity) {
        return activity.zoneInfo;
    }

    static SafeZoneList getZoneList(LocationAddZoneActivity activity) {
        return activity.zoneList;
    }

    static String getLogTag(LocationAddZoneActivity activity) {
        return activity.getClass().getSimpleName();
    }

    static ProgressBar getRadiusPreview(LocationAddZoneActivity activity) {
        return activity.areaProgressBar;
    }

    static SeekBar getRadiusSeekBar(LocationAddZoneActivity activity) {
        return activity.areaSeekBar;
    }

    static void setEditing(LocationAddZoneActivity activity, boolean editing) {
        // Stores the flag and redraws the zone panel and map.
        activity.refreshArea(editing);
    }

    static void setPoiSelected(LocationAddZoneActivity activity, boolean selected) {
        activity.poiSelected = selected;
    }

    static void setSelectedPoiItem(LocationAddZoneActivity activity, TMapPOIItem item) {
        activity.selectPoi(item);
    }

    static void setViewMode(LocationAddZoneActivity activity, int mode) {
        // Only stores the mode; unlike the instance setViewMode, it leaves the search and zone
        // layouts as they are.
        activity.viewMode = mode;
    }

    static void applySelectedPoi(LocationAddZoneActivity activity) {
        activity.applySelectedPoi();
    }

    /** The leave-without-saving question: OK closes the screen. */
    public static void onZoneDialogClick(LocationAddZoneActivity activity, TextDialog textDialog, DialogInterface dialog, int which) {
        dialog.dismiss();
        // which is compared with the OK button's string resource, the id the dialog was built
        // with; cancel only dismisses and keeps the screen.
        if (which == R.string.popup_alert_ok) {
            activity.finish();
        }
    }

    public static boolean onZoneEditorAction(LocationAddZoneActivity activity, TextView view, int actionId, KeyEvent event) {
        // Same handling as the edit screen: the search and done actions run the keyword search.
        return onEditorAction(activity, view, actionId, event);
    }

    public static void onZoneFocusChanged(LocationAddZoneActivity activity, View view, boolean hasFocus) {
        onFocusChanged(activity, view, hasFocus);
    }

    public static void onReverseGeocodingResult(LocationAddZoneActivity activity, TMapAddressInfo info) {
        activity.onAddressFound(info);
    }

    public static void navigateBack(LocationAddZoneActivity activity) {
        activity.onBackPressed();
    }

    public static boolean onZoneTouch(LocationAddZoneActivity activity, View view, MotionEvent event) {
        // onMapTouch always returns false, so the map still handles the drag itself.
        return activity.onMapTouch(event);
    }
}
