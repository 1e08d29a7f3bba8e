package com.skt.tjuniorparents.ui.location;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.util.DayOffset;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import api.KidzApi;
import app.callback.KidzResponseCallback;
import app.dialog.TextDialog;
import java.util.ArrayList;
import app.location.listeners.MainActivityDialogListener;
import safety.data.DeviceLocation;
import safety.data.LocationSettingRequest;
import safety.data.SafetyInfo;
import safety.data.SafetyListResponse;
import app.model.NearbyTypeParams;
import app.childapp.support.ChildApiService;
import app.childapp.support.PopupHelper;
import util2.ZemLog2;

public class LocationMainActivity extends LocationMapActivity {

    private LocationMainActivity mActivity;
    private TextView mSafeMapTitleText;
    private ImageView mapIcon;
    private RelativeLayout mapLayout;
    private SlidingUpPanelLayout slidingPanel;
    private LinearLayout listLayout;
    private TextView dateText;
    private ImageView prevButton;
    private ImageView nextButton;
    private ListView resultListView;
    private CategoryStateHandler mPlaceAdapter;
    private RelativeLayout emptyStateLayout;
    private RelativeLayout contentLayout;
    private RelativeLayout bottomLayout;
    private LinearLayout safeMapListLayout;
    private TextView mSafeMapListTitle;
    private ListView safeMapListView;
    private TextView mSafeMapEmptyText;
    private LinearLayout bannerLayout;
    private ImageView arrowImage;
    private TextView countText;
    private LinearLayout footerLayout;
    private TextView statusText;
    private RelativeLayout callLayout;
    private RelativeLayout searchLayout;
    private TextDialog mDialog;
    private ChildProfile params;
    private ArrayList<DeviceLocation> mDeviceLocations;
    private String mSearchFilter;
    private ArrayList<SafetyInfo> mLocationItems;
    private double mLastLat;
    private double mLastLon;
    private boolean mFirst;

    // Sets the category title, the matching list title and the empty-list text.
    private void applyCategoryTitle(String title) {
        String listTitle = NEJni.callProcess("");
        boolean isDefaultTitle = listTitle.equals(title);
        String firstLabel = NEJni.callProcess("");
        String secondLabel = NEJni.callProcess("");
        String fourthType = NEJni.callProcess("");
        String thirdLabel = NEJni.callProcess("");
        String thirdType = NEJni.callProcess("");
        String secondType = NEJni.callProcess("");
        String firstType = NEJni.callProcess("");
        if (isDefaultTitle) {
            if (!firstType.equals(mSearchFilter)) {
                if (NEJni.callProcess("")
                        .equals(mSearchFilter)) {
                    listTitle = thirdLabel;
                } else if (NEJni.callProcess("")
                        .equals(mSearchFilter)) {
                    listTitle = secondLabel;
                } else if (NEJni.callProcess("")
                        .equals(mSearchFilter)) {
                    listTitle = firstLabel;
                } else if (NEJni.callProcess("")
                        .equals(mSearchFilter)) {
                    listTitle = NEJni.callProcess("");
                } else if (NEJni.callProcess("")
                        .equals(mSearchFilter)) {
                    listTitle = NEJni.callProcess("");
                } else if (secondType.equals(mSearchFilter)) {
                    listTitle = NEJni.callProcess("");
                } else if (thirdType.equals(mSearchFilter)) {
                    listTitle = NEJni.callProcess("");
                } else if (fourthType.equals(mSearchFilter)) {
                    listTitle = NEJni.callProcess("");
                } else {
                    listTitle = title;
                }
            }
        } else if (firstType.equals(mSearchFilter)) {
            listTitle = NEJni.callProcess("");
        } else if (secondType.equals(mSearchFilter)) {
            listTitle = NEJni.callProcess("");
        } else if (thirdType.equals(mSearchFilter)) {
            listTitle = NEJni.callProcess("");
        } else if (fourthType.equals(mSearchFilter)) {
            listTitle = NEJni.callProcess("");
        } else {
            listTitle = title;
        }
        mSafeMapTitleText.setText(title);
        mSafeMapListTitle.setText(listTitle);
        String emptyText = String.format(getString(com.skt.tjuniorparents.R.string.pcl_safe_map_list_empty),
                listTitle + NEJni.callProcess(""));
        String shownText = listTitle.equals(NEJni.callProcess(""))
                || listTitle.equals(thirdLabel) || listTitle.equals(secondLabel) || listTitle.equals(firstLabel)
                ? String.format(getString(com.skt.tjuniorparents.R.string.pcl_safe_map_list_empty),
                listTitle + NEJni.callProcess(""))
                : emptyText;
        mSafeMapEmptyText.setText(shownText);
    }

    public static void callNextClick(LocationMainActivity activity, View view) {
        activity.onNextClick(view);
    }

    static void setDeviceLocations(LocationMainActivity activity, ArrayList list) {
        activity.mDeviceLocations = list;
    }

    private void requestSafeLocations(String type) {
        showLoadingDialog();
        DeviceLocation location = getDefaultLocation();
        NearbyTypeParams data = new NearbyTypeParams();
        data.type = type;
        data.latitude = String.valueOf(mMapView.getLatitude());
        data.longitude = String.valueOf(mMapView.getLongitude());
        String lat = location.mLat;
        data.userLatitude = lat != null && !lat.isEmpty() ? location.mLat : String.valueOf(mMapView.getLatitude());
        String lon = location.mLon;
        data.userLongitude = lon != null && !lon.isEmpty() ? location.mLon : String.valueOf(mMapView.getLongitude());
        data.radius = String.valueOf(getRadiusForZoom(mMapView.getZoomLevel()));
        new ChildApiService(mActivity).getLocationSafety(data, new KidzResponseCallback<SafetyListResponse>() {
            @Override
            public void onKidzResponse(SafetyListResponse response) {
                String roundUpDigit = NEJni.callProcess("");
                String roundDownDigit = NEJni.callProcess("");
                super.onKidzResponse(response);
                LocationMainActivity.this.dismissLoadingDialog();
                LocationMainActivity.onRefreshRequested(LocationMainActivity.this);
                if (!LocationMainActivity.isTrackingEnabled(LocationMainActivity.this)) {
                    LocationMainActivity.showPlaceByName(LocationMainActivity.this,
                            NEJni.callProcess(""));
                }
                LocationMainActivity.setSearchType(LocationMainActivity.this, null);
                LocationMainActivity.setLastQuery(LocationMainActivity.this, null);
                LocationMainActivity.setSearchFilter(LocationMainActivity.this, type);
                LocationMainActivity.setSelectedArea(LocationMainActivity.this, null);
                if (LocationMainActivity.getPlaceList(LocationMainActivity.this) != null) {
                    LocationMainActivity.getPlaceList(LocationMainActivity.this).clear();
                }
                if (LocationMainActivity.getLocationItems(LocationMainActivity.this) != null) {
                    LocationMainActivity.getLocationItems(LocationMainActivity.this).clear();
                }
                ArrayList<SafetyInfo> places;
                if (response != null && (places = response.safetyList) != null && !places.isEmpty()) {
                    ArrayList list = new ArrayList<>();
                    for (SafetyInfo place : response.safetyList) {
                        // Rounds the coordinates at a fixed digit
                        try {
                            if (Integer.parseInt(place.latitude.substring(7, 8)) > 4) {
                                place.latitude = place.latitude.substring(0, 7) + roundUpDigit;
                            } else {
                                place.latitude = place.latitude.substring(0, 7) + roundDownDigit;
                            }
                        } catch (Exception e) {}
                        try {
                            if (Integer.parseInt(place.longitude.substring(8, 9)) > 4) {
                                place.longitude = place.longitude.substring(0, 8) + roundUpDigit;
                            } else {
                                place.longitude = place.longitude.substring(0, 8) + roundDownDigit;
                            }
                        } catch (Exception e) {}
                        list.add(place);
                    }
                    LocationMainActivity.setMapMarkers(LocationMainActivity.this, list);
                } else {
                    boolean isFirstType = "".equals(type);
                    String defaultLabel = NEJni.callProcess("");
                    String label;
                    if (isFirstType) {
                        label = defaultLabel;
                    } else if ("".equals(type)) {
                        label = "\uc544\ub3d9\uc548\uc804\uc9c0\ud0b4\uc774\uc9d1";
                    } else {
                        label = "";
                    }
                    String message = String.format(LocationMainActivity.this.getString(com.skt.tjuniorparents.R.string.pcl_safe_map_list_empty),
                            label
                            + NEJni.callProcess(""));
                    if (label.equals(defaultLabel)) {
                        message = String.format(LocationMainActivity.this.getString(com.skt.tjuniorparents.R.string.pcl_safe_map_list_empty),
                                label + "");
                    }
                    if (LocationMainActivity.isTrackingEnabled(LocationMainActivity.this)) {
                        LocationMainActivity.showPlaceByName(LocationMainActivity.this, message);
                    } else {
                        LocationMainActivity.showStatusMessageFor(LocationMainActivity.this, message, 3000L);
                    }
                    if (LocationMainActivity.getPharmacyList(LocationMainActivity.this) != null) {
                        LocationMainActivity.getPharmacyList(LocationMainActivity.this).clear();
                    }
                }
                LocationMainActivity.refreshUi(LocationMainActivity.this);
            }

            @Override
            public void onKidzError(String alertId, Object object) {
                super.onKidzError(alertId, object);
                LocationMainActivity.this.dismissLoadingDialog();
                LocationMainActivity activity = LocationMainActivity.this;
                PopupHelper.showErrorDialog(alertId, activity.mContext, false, LocationMainActivity.getLocationDataHolder(activity));
            }

            @Override
            public void onKidzOverloadError() {
                super.onKidzOverloadError();
                LocationMainActivity.this.dismissLoadingDialog();
                LocationMainActivity.this.showOverloadErrorPopup();
            }
        });
    }

    private boolean onPanelTouch(View view, MotionEvent event) {
        slidingPanel.setTouchEnabled(true);
        return false;
    }

    private void showTooltipDialog() {
        Dialog dialog = this.mDialog;
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        int descId = mSafeMapTitleText.getText().toString()
                .contains(NEJni.callProcess(""))
                ? com.skt.tjuniorparents.R.string.pcl_safe_map_tooltip_popup_safety_desc
                : mSafeMapTitleText.getText().toString()
                .contains(NEJni.callProcess(""))
                ? com.skt.tjuniorparents.R.string.pcl_safe_map_tooltip_popup_ph_desc
                : com.skt.tjuniorparents.R.string.pcl_safe_map_tooltip_popup_ho_desc;
        (this.mDialog = new TextDialog(this, com.skt.tjuniorparents.R.string.popup_title_text_info, descId,
                new int[]{com.skt.tjuniorparents.R.string.popup_alert_ok})).setListener(new MainActivityDialogListener(this));
        this.mDialog.show();
    }

    public static void setStatusText(LocationMainActivity activity, String text) {
        activity.openExternal(text);
    }

    static void reloadView(LocationMainActivity activity) {
        activity.applyViewState();
    }

    private void requestEmergencyStatus() {
        ZemLog2.logDebug(NEJni.callProcess(""),
                NEJni.callProcess(""));
        showLoadingDialog();
        new KidzApi(mActivity).getLocationSetup(params.mId, new KidzResponseCallback<LocationSettingRequest>() {
            @Override
            public void onKidzResponse(LocationSettingRequest response) {
                if (!LocationMainActivity.isRouteMode(LocationMainActivity.this)) {
                    return;
                }
                LocationMainActivity.this.dismissLoadingDialog();
                if (LocationMainActivity.this.isNotEmptyString(response.emergency)
                        && response.emergency.equalsIgnoreCase(NEJni.callProcess(""))) {
                    LocationMainActivity.this.markerEnabled = true;
                } else {
                    LocationMainActivity.this.markerEnabled = false;
                }
                LocationMainActivity.applyEmergencyStatus(LocationMainActivity.this);
            }

            @Override
            public void onKidzError(String alertId, Object object) {
                String message = NEJni.callProcess("")
                        + alertId;
                ZemLog2.logInfo(NEJni.callProcess(""),
                        message);
                if (!LocationMainActivity.isRouteMode(LocationMainActivity.this)) {
                    return;
                }
                LocationMainActivity.this.dismissLoadingDialog();
                if (alertId.equalsIgnoreCase("")) {
                    LocationMainActivity.refreshMarkers(LocationMainActivity.this);
                    return;
                }
                if (alertId.equalsIgnoreCase("")) {
                    LocationMainActivity activity = LocationMainActivity.this;
                    activity.showLocationPermissionDialog(activity.mContext);
                    return;
                }
                LocationMainActivity.refreshLocationData(LocationMainActivity.this);
                LocationMainActivity.setState(LocationMainActivity.this, 2);
                PopupHelper.showErrorDialog(alertId, LocationMainActivity.getActivity(LocationMainActivity.this), false,
                        LocationMainActivity.getLocationDataHolder(LocationMainActivity.this));
            }

            @Override
            public void onKidzOverloadError() {
                super.onKidzOverloadError();
                LocationMainActivity.this.dismissLoadingDialog();
                LocationMainActivity.this.showOverloadErrorPopup();
            }
        });
    }

    private void onPrevClick(View view) {
        String message = NEJni.callProcess("");
        ZemLog2.logDebug("LocationMainActivity", message);
        if (prevButton.isEnabled()) {
            ZemLog2.logDebug("LocationMainActivity", message);
            dateText.setText(DayOffset.getInstance()
                    .getPreviousDate(NEJni.callProcess("")));
            refreshPanelState();
        }
    }

    private void showSafeMapList() {
        bottomLayout.setVisibility(8);
        contentLayout.setVisibility(8);
        callLayout.setVisibility(8);
        ArrayList<SafetyInfo> list = mLocationItems;
        if (list != null && !list.isEmpty()) {
            CategoryStateHandler adapter = mPlaceAdapter = new CategoryStateHandler();
            safeMapListView.setAdapter(adapter);
            safeMapListView.setVisibility(0);
        } else {
            safeMapListView.setVisibility(8);
        }
        safeMapListLayout.setVisibility(0);
        mapLayout.setVisibility(0);
        mapIcon.setVisibility(0);
        listLayout.setVisibility(8);
        resultListView.setVisibility(8);
        emptyStateLayout.setVisibility(8);
        bannerLayout.setVisibility(8);
        footerLayout.setVisibility(8);
        callLayout.setVisibility(8);
    }

    public static void callShowPhoneDialog(LocationMainActivity activity, View view) {
        activity.showPhoneDialog(view);
    }

    static String translateTextFor(LocationMainActivity activity, String text) {
        return activity.translateText(text);
    }

    // Returns the location at the given position among those whose transmission matches, or null.
    private DeviceLocation findTransmittedLocation(ArrayList<DeviceLocation> list, int index) {
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            if (isNotNull(list.get(i)) && isNotEmptyString(list.get(i).mTransmission)) {
                String transmission = list.get(i).mTransmission;
                if (NEJni.callProcess("")
                        .equalsIgnoreCase(transmission)) {
                    if (count >= index) {
                        return list.get(i);
                    }
                    count++;
                }
            }
        }
        return null;
    }

    private void onNextClick(View view) {
        String message = NEJni.callProcess("");
        ZemLog2.logDebug("LocationMainActivity", message);
        if (nextButton.isEnabled()) {
            ZemLog2.logDebug("LocationMainActivity", message);
            dateText.setText(DayOffset.getInstance()
                    .getNextDate(NEJni.callProcess("")));
            refreshPanelState();
        }
    }
}
