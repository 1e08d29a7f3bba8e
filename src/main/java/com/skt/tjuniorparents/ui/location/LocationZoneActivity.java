/*
 * Loads a zone from the intent, or starts an empty one, and keeps a second copy to detect edits.
 * The parent moves the zone by searching a keyword and picking a result, or by dragging the map,
 * whose centre is then reverse geocoded into a name and address. viewMode switches between the
 * zone panel and the result list, and refreshZoneView redraws the panel and map from zoneInfo
 * after each change. Subclasses change the title, buttons and listeners through getTitleRes,
 * bindListeners, createItemClickListener and createGeocodingListener, which onCreate and the
 * search and touch paths call. The static bridges let listener classes reach the protected state.
 */
package com.skt.tjuniorparents.ui.location;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.skt.Tmap.address_info.TMapAddressInfo;
import com.skt.Tmap.poi_item.TMapPOIItem;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

import java.util.ArrayList;

import app.dialog.TextDialog;
import app.location.listeners.LocationPlaceUtils;
import app.location.listeners.LocationZoneDialogListener;
import app.location.listeners.ZoneActivityEditorActionListener;
import app.location.listeners.ZoneActivityFocusListener;
import app.location.listeners.ZoneActivityGeocodingListener;
import app.location.listeners.ZoneActivityTitleBarListener;
import app.location.listeners.ZoneActivityTouchListener;
import app.location.model.PoiInfo;
import poisearch.PoiSearchCallback;
import poisearch.PoiSearcher;
import safety.data.SafeZoneInfo;
import safety.data.SafeZoneList;
import util2.ZemCrashlyticsLog;

/**
 * Edits one safe zone of the child: its place (searched by keyword or moved on the map) and its
 * radius (500 m plus 100 m a seek step). The result goes back to the zone list with the keys that
 * ZoneSettingFragment reads: requestCode, mode (1 update, 2 delete) and LocationZoneItem.
 */
public class LocationZoneActivity extends LocationMapActivity implements PoiSearchCallback {

    /** Shows the zone on the map with its radius controls. */
    static final int MODE_ZONE = 0;
    /** Shows the search results of the keyword. */
    static final int MODE_SEARCH = 1;
    /** A searched place was chosen: back to the map with the new place. */
    static final int MODE_SELECTED = 2;

    /**
     * Uses the runtime class, so a subclass logs under its own simple name.
     */
    private final String logTag = getClass().getSimpleName();

    protected ChildProfile childInfo = null;
    protected SafeZoneList zoneList = null;
    protected SafeZoneInfo zoneInfo = null;
    /**
     * Snapshot that hasChanges compares against; a null mIdx here also marks a zone without an
     * index, which then takes its index from the name.
     */
    private SafeZoneInfo originalZone = null;
    /**
     * Defaults to 1 when the intent has no requestCode; finishWith returns it unchanged.
     */
    protected int requestCode = 1;
    protected int viewMode = MODE_ZONE;
    protected TMapPOIItem selectedPoi = null;
    /**
     * True once a map drag has been geocoded; refreshZoneView passes !editing to drawZonesAndFit.
     */
    protected boolean editing = false;

    protected EditText searchEdit;
    protected TextView nameView;
    protected TextView addressView;
    protected TextView areaView;
    protected ListView resultListView;
    protected View searchResultLayout;
    protected View zoneLayout;
    protected SeekBar areaSeekBar;
    protected ProgressBar areaProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_zone);

        Intent intent = getIntent();
        childInfo = (ChildProfile) intent.getSerializableExtra("ChildInfo");
        zoneList = (SafeZoneList) intent.getSerializableExtra("LocationZoneList");
        // Falls back to the field's current value, 1, when the key is absent.
        requestCode = intent.getIntExtra("requestCode", requestCode);
        SafeZoneInfo item = (SafeZoneInfo) intent.getSerializableExtra("LocationZoneItem");
        // A missing item starts an empty zone.
        zoneInfo = item != null ? item.clone() : new SafeZoneInfo();
        if (zoneInfo.mArea == null) {
            // A zone without a radius gets 500, the radius that seek step 0 stands for.
            zoneInfo.mArea = "500";
        }
        // Taken after the default radius is set, so a missing radius alone does not count as a
        // change.
        originalZone = zoneInfo.clone();

        FrameLayout mapContainer = findViewById(R.id.fl_map_view);
        initMapView();
        mapContainer.addView(getMapView());
        // Subclasses may replace this in bindListeners, which runs later.
        getMapView().setOnTouchListener(new ZoneActivityTouchListener(this));

        searchEdit = findViewById(R.id.et_zone_search);
        nameView = findViewById(R.id.tv_zone_name);
        addressView = findViewById(R.id.tv_zone_address);
        areaView = findViewById(R.id.tv_zone_area);
        resultListView = findViewById(R.id.lv_result);
        searchResultLayout = findViewById(R.id.rl_search_result);
        zoneLayout = findViewById(R.id.ll_zone_info);
        areaSeekBar = findViewById(R.id.sb_zone_area);
        areaProgressBar = findViewById(R.id.pb_zone_area);

        // The seek bar takes the progress bar's maximum so both cover the same step range.
        areaSeekBar.setMax(areaProgressBar.getMax());
        // Radius to step is (metres - 500) / 100, cut to int: "800" gives 3 and "1250" gives 7. A
        // radius that is not a number throws NumberFormatException here.
        int progress = (int) ((Double.parseDouble(zoneInfo.mArea) - 500) / 100);
        areaSeekBar.setProgress(progress);
        areaProgressBar.setProgress(progress);

        CommParentTitleBarLayout titleBar = findViewById(R.id.title_bar_layout);
        titleBar.setItems(1);
        titleBar.setTitle(getTitleRes());
        titleBar.setBackBtnListener(new ZoneActivityTitleBarListener(this));

        searchEdit.setOnEditorActionListener(new ZoneActivityEditorActionListener(this));
        searchEdit.setOnFocusChangeListener(new ZoneActivityFocusListener(this));
        // Runs after the base listeners are set and requestCode is read, so a subclass can replace
        // both.
        bindListeners();

        // Starts on the zone panel with the result list hidden.
        setViewMode(MODE_ZONE);
        refreshZoneView();
    }

    /** The title of the screen. */
    protected int getTitleRes() {
        return R.string.pcl_title_zone_edit;
    }

    /** Wires the buttons and the seek bar of this screen. */
    protected void bindListeners() {
        // One listener serves cancel, register and delete.
        OnSingleClickListener clickListener = new ZoneButtonClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(clickListener);
        findViewById(R.id.btn_regi).setOnClickListener(clickListener);
        View deleteButton = findViewById(R.id.btn_delete);
        // Shown explicitly because the add screen hides the same button.
        deleteButton.setVisibility(View.VISIBLE);
        deleteButton.setOnClickListener(clickListener);
        areaSeekBar.setOnSeekBarChangeListener(new ZoneSeekBarListener(this));
    }

    /** The listener that the search result rows report to. */
    protected OnSingleClickListener createItemClickListener() {
        return new ZoneButtonClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // With edits, onPopupInputCancel handles the leave question instead of closing.
        if (hasChanges()) {
            onPopupInputCancel();
            return;
        }
        super.onBackPressed();
    }

    // ---- state -----------------------------------------------------------------------------

    protected boolean hasChanges() {
        // Only name, latitude, longitude and radius count; a changed address or index alone is not
        // a change.
        return !same(originalZone.mName, zoneInfo.mName) || !same(originalZone.mLat, zoneInfo.mLat)
                || !same(originalZone.mLon, zoneInfo.mLon) || !same(originalZone.mArea, zoneInfo.mArea);
    }

    private static boolean same(String a, String b) {
        // Null-safe equality: two nulls are the same, a null and a value are not.
        return a == null ? b == null : a.equals(b);
    }

    protected void setViewMode(int mode) {
        viewMode = mode;
        // Only MODE_SEARCH shows the result list; MODE_ZONE and MODE_SELECTED both show the zone
        // panel.
        boolean searching = mode == MODE_SEARCH;
        searchResultLayout.setVisibility(searching ? View.VISIBLE : View.GONE);
        zoneLayout.setVisibility(searching ? View.GONE : View.VISIBLE);
    }

    /** Takes the chosen POI as the zone's place, and a new zone its index (the name: an insert); the radius stays as it is. */
    protected void selectPoi(TMapPOIItem item) {
        // A null item clears the selection and leaves the zone untouched.
        selectedPoi = item;
        if (item == null) {
            return;
        }
        SafeZoneInfo place = LocationPlaceUtils.createPlaceFromPoiItem(item);
        zoneInfo.mName = place.mName;
        if (originalZone.mIdx == null) zoneInfo.mIdx = place.mIdx;
        zoneInfo.mLat = place.mLat;
        zoneInfo.mLon = place.mLon;
        zoneInfo.mAddress = place.mAddress;
        // Redraws the zone on the map at once, while the result list stays shown until
        // applySelectedPoi switches back.
        drawZonesAndFit(zoneInfo, zoneList, true, false);
    }

    /** Shows the chosen place with the radius controls. */
    protected void applySelectedPoi() {
        hideSoftKeyboard();
        searchEdit.setText("");
        setViewMode(MODE_ZONE);
        refreshZoneView();
    }

    protected void refreshZoneView() {
        nameView.setText(zoneInfo.mName);
        addressView.setText(zoneInfo.mAddress);
        // The radius is shown as stored, a string of metres, through the pcl_zone_area format.
        areaView.setText(String.format(getString(R.string.pcl_zone_area), zoneInfo.mArea));
        // Register stays disabled until the zone has a name and both coordinates, as on a fresh
        // add screen before any search or drag.
        boolean placed = zoneInfo.mName != null && zoneInfo.mLat != null && zoneInfo.mLon != null;
        findViewById(R.id.btn_regi).setEnabled(placed);
        if (placed) {
            drawZonesAndFit(zoneInfo, zoneList, !editing, false);
        } else {
            // Without a place the map centres on the default point; setCenterPoint takes longitude
            // first.
            getMapView().setCenterPoint(getDefaultPoint().getLongitude(), getDefaultPoint().getLatitude());
        }
    }

    protected void refreshArea(boolean isEditing) {
        // Stored before the redraw because refreshZoneView reads it.
        editing = isEditing;
        refreshZoneView();
    }

    protected void searchKeyword(String keyword) {
        // A null or blank keyword does nothing: no keyboard change, no loading dialog, no request.
        if (keyword == null || keyword.trim().isEmpty()) {
            return;
        }
        hideSoftKeyboard();
        showLoadingDialog();
        // The answer arrives in onSearchResult or onSearchError, and both close the loading
        // dialog.
        new PoiSearcher().search(keyword.trim(), this);
    }

    @Override
    public void onSearchResult(ArrayList<TMapPOIItem> items) {
        dismissLoadingDialog();
        // Rows report to createItemClickListener, so a subclass's listener handles the pick.
        resultListView.setAdapter(new PoiListAdapter(items, createItemClickListener()));
        TextView countView = findViewById(R.id.tv_result);
        countView.setText(getString(R.string.lo_search_result, items.size()));
        // The empty label follows the list size: zero results show it.
        findViewById(R.id.tv_result_empty).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        setViewMode(MODE_SEARCH);
    }

    @Override
    public void onSearchError(String error) {
        ZemCrashlyticsLog.logInfo(logTag, error);
        // An error is shown as an empty result, which closes the loading dialog and switches to
        // the result list.
        onSearchResult(new ArrayList<>());
    }

    /** The map was dragged: the zone moves to the map's centre, named by its address. */
    protected boolean onMapTouch(MotionEvent event) {
        // Only the finger lifting counts, and not while the result list is shown. The new centre
        // becomes the zone's position at once, and the name and address follow from the geocoder.
        if (event.getAction() == MotionEvent.ACTION_UP && viewMode != MODE_SEARCH) {
            // Coordinates are kept as strings, made by concatenating the map's double values.
            zoneInfo.mLat = "" + getMapView().getLatitude();
            zoneInfo.mLon = "" + getMapView().getLongitude();
            reverseGeocode(getMapView().getLatitude(), getMapView().getLongitude(), "A10", createGeocodingListener());
        }
        // false leaves the event to the map, so dragging still moves it.
        return false;
    }

    protected com.skt.Tmap.TMapData.reverseGeocodingListenerCallback createGeocodingListener() {
        return new ZoneActivityGeocodingListener(this);
    }

    protected void onAddressFound(TMapAddressInfo info) {
        if (info == null) {
            return;
        }
        // The views are updated on the main thread, whatever thread the geocoding callback runs
        // on.
        runOnUiThread(() -> {
            zoneInfo.mAddress = info.strFullAddress;
            // The name is the building name if set, else strLegalDong; if both are empty the name
            // stays as it was.
            if (info.strBuildingName != null && !info.strBuildingName.isEmpty()) {
                zoneInfo.mName = info.strBuildingName;
            } else if (info.strLegalDong != null && !info.strLegalDong.isEmpty()) {
                zoneInfo.mName = info.strLegalDong;
            }
            // A zone without a stored index takes the new name as its index.
            if (originalZone.mIdx == null) zoneInfo.mIdx = zoneInfo.mName;
            // Marks the zone as edited, so refreshZoneView passes false to drawZonesAndFit.
            editing = true;
            refreshZoneView();
        });
    }

    /** Sends the zone back to the zone list as the given action and closes. */
    protected void finishWith(int mode) {
        Intent intent = new Intent();
        // mode is 1 for register and 2 for delete. requestCode is 0 from the add screen, otherwise
        // the intent's value or 1.
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("mode", mode);
        intent.putExtra("LocationZoneItem", zoneInfo);
        setResult(RESULT_OK, intent);
        finish();
    }

    // ---- bridges for the listeners ---------------------------------------------------------

    static SafeZoneInfo getZoneInfo(LocationZoneActivity activity) {
        return activity.zoneInfo;
    }

    static SafeZoneList getZoneList(LocationZoneActivity activity) {
        return activity.zoneList;
    }

    static String getLogTag(LocationZoneActivity activity) {
        return activity.logTag;
    }

    static SeekBar getAreaSeekBar(LocationZoneActivity activity) {
        return activity.areaSeekBar;
    }

    static ProgressBar getAreaProgressBar(LocationZoneActivity activity) {
        return activity.areaProgressBar;
    }

    static void refreshZoneArea(LocationZoneActivity activity, boolean isEditing) {
        activity.refreshArea(isEditing);
    }

    static boolean hasInputChanges(LocationZoneActivity activity) {
        return activity.hasChanges();
    }

    /** Asks before the zone is deleted; OK sends it back as a delete. */
    static void deleteZone(LocationZoneActivity activity) {
        // Cancel and OK are given as string resources; the OK one is what onZoneDialogClick checks
        // for.
        TextDialog dialog = new TextDialog(activity, activity.getString(R.string.popup_title_text_info),
                new int[]{R.string.popup_alert_cancel, R.string.popup_alert_ok});
        dialog.setTextResId(R.string.lo_zone_pop_delete_msg);
        dialog.setButtonClickListener(new LocationZoneDialogListener(activity));
        dialog.show();
    }

    public static void onZoneDialogClick(LocationZoneActivity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        // Any other button only dismisses, keeping the screen and its edits.
        if (which == R.string.popup_alert_ok) {
            activity.finishWith(2);
        }
    }

    static void selectPoiItem(LocationZoneActivity activity, TMapPOIItem item) {
        activity.selectPoi(item);
    }

    static void setMode(LocationZoneActivity activity, int mode) {
        // Stores the mode only; the layouts keep their visibility until the instance setViewMode
        // runs.
        activity.viewMode = mode;
    }

    static void applySelectedPlace(LocationZoneActivity activity) {
        activity.applySelectedPoi();
    }

    static void registerZone(LocationZoneActivity activity) {
        // Registers by returning the zone with mode 1.
        activity.finishWith(1);
    }

    public static boolean onEditorAction(LocationZoneActivity activity, TextView view, int actionId, KeyEvent event) {
        // Search and done both run the search and consume the action; other actions return false
        // and fall through to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
            activity.searchKeyword(view.getText().toString());
            return true;
        }
        return false;
    }

    public static void onFocusChanged(LocationZoneActivity activity, View view, boolean hasFocus) {
        // Losing focus hides the keyboard; gaining focus does nothing here.
        if (!hasFocus) {
            activity.hideSoftKeyboard();
        }
    }

    public static void onReverseGeocoded(LocationZoneActivity activity, TMapAddressInfo info) {
        activity.onAddressFound(info);
    }

    public static void handleBack(LocationZoneActivity activity) {
        activity.onBackPressed();
    }

    public static boolean onZoneTouch(LocationZoneActivity activity, View view, MotionEvent event) {
        return activity.onMapTouch(event);
    }

    /** Rows of the POI search result: name, address and a select button. */
    static class PoiListAdapter extends BaseAdapter {
        private final ArrayList<TMapPOIItem> items;
        private final OnSingleClickListener clickListener;

        PoiListAdapter(ArrayList<TMapPOIItem> items, OnSingleClickListener clickListener) {
            this.items = items;
            this.clickListener = clickListener;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public TMapPOIItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A recycled row is reused; only a null row is inflated.
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location_search_info, parent, false);
            }
            TMapPOIItem item = getItem(position);
            PoiInfo info = new PoiInfo(item);
            ((TextView) view.findViewById(R.id.txt_lo_search_poi)).setText(info.getPoiName());
            ((TextView) view.findViewById(R.id.txt_lo_search_address)).setText(info.getFullAddress());
            View itemLayout = view.findViewById(R.id.rl_list_item);
            View selectButton = view.findViewById(R.id.btn_lo_search_select);
            // Row and button both carry the POI as tag and share one listener, so a tap on either
            // comes with the same item.
            itemLayout.setTag(item);
            selectButton.setTag(item);
            itemLayout.setOnClickListener(clickListener);
            selectButton.setOnClickListener(clickListener);
            return view;
        }
    }
}
