package com.skt.tjuniorparents.ui.location;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.util.DayOffset;
import com.skt.lib_commonmodule.util.DateUtil;
import com.skt.lib_commonmodule.util.StringUtils;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.tjuniorparents.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import java.util.ArrayList;
import app.dialog.PopupDialog;
import app.dialog2.LocationErrorDialog;
import app.dialog2.PclErrorDialog;
import app.home.card.CardSelectionState;
import app.location.adapter.LocationInfoAdapter;
import app.location.listeners.LocationMainLocationObserver;
import app.location.listeners.LocationPlaceUtils;
import app.location.listeners.MainActivityButtonClickListener;
import app.location.listeners.MainActivityClickListener;
import menu.AnalyticsHelper;
import safety.data.DeviceLocation;
import safety.data.MedicalFacility;
import safety.data.SafeZoneList;
import safety.data.SafeZoneInfo;
import util2.AppSettings;
import util2.PermissionManager;
import util.LogUtil;
import locator.LocationRequester;

public class LocationMainActivity extends LocationMapActivity {

    private ImageView mapIcon;
    private RelativeLayout trackingLocationLayout;
    private LinearLayout trackingChildLayout;
    private ImageView trackingChildIcon;
    private TextView trackingChildText;
    private LinearLayout trackingParentLayout;
    private ImageView trackingParentIcon;
    private TextView trackingParentText;

    // Location info UI
    private SlidingUpPanelLayout slidingPanel;
    private ListView alertList;
    private LocationInfoAdapter locationListAdapter;
    private ConstraintLayout childInfoLayout;
    private ImageView locationTypeIcon;
    private TextView locationDescText;
    private TextView locationAddressText;
    private TextView locationTimeText;
    private ImageView locationTypeDescIcon;
    private TextView hintText;
    private LinearLayout batteryLayout;
    private TextView batteryText;
    private LinearLayout statusInfoLayout;
    private TextView safeZoneInText;
    private TextView safeZoneEmergencyText;
    private TextView childLabelView;
    private View statusDivider;
    private LinearLayout childInfoEmptyLayout;

    // Medical facility data
    private LinearLayout mSafeMapListTitle;
    private ImageView mMedicalTreatmentToggle;
    private TextView titleText;
    private TextView addressText2;

    // Child location navigation (previous/next)
    private ImageView mChildLocationPrevButton;
    private ImageView arrowImage;

    // Location data lists
    private ArrayList<DeviceLocation> childLocationList;
    private ArrayList<DeviceLocation> parentLocationList;
    private ArrayList<DeviceLocation> allLocationList;

    private ChildProfile requestParams;
    private boolean fromNotification;
    private boolean isLoaded;
    private boolean isFirstLocationUpdate;
    private double lastLatitude;
    private double lastLongitude;
    private DeviceLocation defaultLocation;
    private SafeZoneList nearbyInfo;

    private LinearLayout categoryLayout;
    private LinearLayout bannerLayout;
    private LinearLayout bottomLayout2;

    // Loading overlay
    private RelativeLayout loadingLayout;
    private ImageView loadingIcon;

    // Location provider
    private LocationRequester locationTracker;

    // Dialogs
    private LocationErrorDialog confirmDialog;
    private PclErrorDialog alertDialog;
    private PopupDialog.DialogClickListener dialogListener;

    private void requestLocation(boolean isFirst) {
        this.isFirstLocationUpdate = isFirst;
        if (this.locationTracker == null) {
            this.locationTracker = new LocationRequester(this.mContext);
        }
        showLoadingDialog();
        this.locationTracker.getLocationLiveData().observe((LifecycleOwner) this.mContext, new LocationMainLocationObserver(this));
        if (!this.locationTracker.isProviderEnabled()) {
            this.locationTracker.stopUpdates();
            removeAllMarkers();
            clearMapOverlays();
            dismissLoadingDialog();
            showToast("내 위치 조회에 실패했어요.\n잠시 후에 다시 시도해 보세요.\n");
            return;
        }
        this.locationTracker.requestLocationUpdates(1000L, 10.0f);
    }

    private void openDeviceUri(MedicalFacility medicalFacility, View v) {
        String prefix = NEJni.callProcess("");
        double latitude = myLocation.getLatitude();
        String separator = NEJni.callProcess("");
        openUri(prefix + latitude + separator + myLocation.getLongitude()
                + NEJni.callProcess("")
                + medicalFacility.latitude + separator + medicalFacility.longitude);
    }

    private void openFacilityUri(MedicalFacility medicalFacility, View v) {
        openUri(NEJni.callProcess("")
                + myLocation.getLatitude()
                + NEJni.callProcess("")
                + myLocation.getLongitude()
                + NEJni.callProcess("")
                + medicalFacility.latitude
                + NEJni.callProcess("")
                + medicalFacility.longitude
                + NEJni.callProcess("")
                + medicalFacility.name);
    }

    // Fills the child location card; an empty message is shown when there is no location.
    @SuppressLint("")
    private void updateChildInfo(DeviceLocation location) {
        if (location != null) {
            this.childInfoEmptyLayout.setVisibility(View.GONE);
            this.childInfoLayout.setVisibility(View.VISIBLE);
            this.locationTypeIcon.setBackground(LocationPlaceUtils.getTypeIcon(this.mContext, location));
            this.childInfoLayout.setBackgroundColor(this.mContext.getColor(LocationPlaceUtils.getTypeColor(location)));
            boolean isRoaming = NEJni.callProcess("").equals(location.mTransmission);
            String separator = NEJni.callProcess("");
            if (isRoaming) {
                this.statusInfoLayout.setVisibility(View.GONE);
                this.locationAddressText.setVisibility(View.GONE);
                this.locationTimeText.setVisibility(View.VISIBLE);
                this.locationTypeDescIcon.setVisibility(View.GONE);
                this.hintText.setVisibility(View.GONE);
                this.locationDescText.setMaxLines(2);
                this.locationDescText.setText(this.mContext.getString(R.string.location_msg_roaming));
                this.locationTimeText.setText(LocationPlaceUtils.getDateText(location.mDate) + separator
                        + DateUtil.getDayOfWeek(location.mDate) + separator + LocationPlaceUtils.getTimeText(location.mDate));
                return;
            }
            this.locationAddressText.setVisibility(View.VISIBLE);
            this.locationTimeText.setVisibility(View.VISIBLE);
            this.locationTypeDescIcon.setVisibility(View.VISIBLE);
            this.hintText.setVisibility(View.VISIBLE);
            boolean isLbs = NEJni.callProcess("").equals(location.mMeasurement);
            if (isLbs) {
                this.locationDescText.setMaxLines(1);
                this.locationDescText.setText(LocationPlaceUtils.getTitleText(this.mContext, location));
                this.locationAddressText.setText(this.mContext.getString(R.string.pcl_lbs_info));
            } else {
                this.locationDescText.setMaxLines(1);
                this.locationDescText.setText(LocationPlaceUtils.getTitleText(this.mContext, location));
                this.locationAddressText.setText(location.mAddress);
            }
            this.locationTimeText.setText(LocationPlaceUtils.getDateText(location.mDate) + separator
                    + DateUtil.getDayOfWeek(location.mDate) + separator + LocationPlaceUtils.getTimeText(location.mDate));
            LocationPlaceUtils.bindTypeDescription(this.mContext, this.locationTypeDescIcon, this.hintText, location);
            SafeZoneInfo safeZoneInfo = location.mSafeZoneInfo;
            boolean inSafeZone = safeZoneInfo != null
                    && NEJni.callProcess("").equals(safeZoneInfo.mEntry);
            boolean isEmergencyType = NEJni.callProcess("").equals(location.mType);
            boolean isSearchType = NEJni.callProcess("").equals(location.mType)
                    || NEJni.callProcess("").equals(location.mType);
            String deviceName = NEJni.callProcess("");
            if (!inSafeZone && !isEmergencyType || !isSearchType) {
                if (!inSafeZone && !isEmergencyType) {
                    if (isSearchType) {
                        this.safeZoneInText.setVisibility(View.GONE);
                        this.safeZoneEmergencyText.setVisibility(View.GONE);
                        this.statusInfoLayout.setVisibility(View.VISIBLE);
                        this.statusDivider.setVisibility(View.GONE);
                        this.batteryLayout.setVisibility(View.VISIBLE);
                        if (this.requestParams != null) {
                            String mDevice = this.requestParams.mDevice;
                            if (mDevice != null && mDevice.contains(deviceName)) {
                                this.locationTypeIcon.setBackground(this.mContext.getDrawable(R.drawable.p_ic_lc_search));
                            }
                        }
                    } else {
                        this.safeZoneInText.setVisibility(View.GONE);
                        this.safeZoneEmergencyText.setVisibility(View.GONE);
                        this.statusInfoLayout.setVisibility(View.GONE);
                        this.statusDivider.setVisibility(View.GONE);
                        this.batteryLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (isEmergencyType) {
                        this.safeZoneInText.setVisibility(View.GONE);
                        this.safeZoneEmergencyText.setVisibility(View.VISIBLE);
                    } else {
                        this.safeZoneInText.setVisibility(View.VISIBLE);
                        this.safeZoneEmergencyText.setVisibility(View.GONE);
                    }
                    this.statusInfoLayout.setVisibility(View.VISIBLE);
                    this.statusDivider.setVisibility(View.GONE);
                    this.batteryLayout.setVisibility(View.GONE);
                }
            } else {
                if (isEmergencyType) {
                    this.safeZoneInText.setVisibility(View.GONE);
                    this.safeZoneEmergencyText.setVisibility(View.VISIBLE);
                } else {
                    this.safeZoneInText.setVisibility(View.VISIBLE);
                    this.safeZoneEmergencyText.setVisibility(View.GONE);
                }
                this.statusInfoLayout.setVisibility(View.VISIBLE);
                this.statusDivider.setVisibility(View.VISIBLE);
                this.batteryLayout.setVisibility(View.VISIBLE);
                if (this.requestParams != null) {
                    String mDevice = this.requestParams.mDevice;
                    if (mDevice != null && mDevice.contains(deviceName)) {
                        this.locationTypeIcon.setBackground(this.mContext.getDrawable(R.drawable.p_ic_lc_search));
                    }
                }
            }
            if (this.markerEnabled && !StringUtils.isNullOrBlank(location.mBattery)) {
                this.statusInfoLayout.setVisibility(View.VISIBLE);
                if (this.safeZoneInText.getVisibility() != View.VISIBLE
                        && this.safeZoneEmergencyText.getVisibility() != View.VISIBLE) {
                    this.statusDivider.setVisibility(View.GONE);
                } else {
                    this.statusDivider.setVisibility(View.VISIBLE);
                }
                this.batteryLayout.setVisibility(View.VISIBLE);
                this.batteryText.setText(String.format(getString(R.string.pcl_location_child_battery),
                        Integer.valueOf(Integer.parseInt(location.mBattery))));
            }
            return;
        }
        this.statusInfoLayout.setVisibility(View.GONE);
        this.locationAddressText.setVisibility(View.GONE);
        this.locationTimeText.setVisibility(View.GONE);
        this.locationTypeDescIcon.setVisibility(View.GONE);
        this.hintText.setVisibility(View.GONE);
        this.childInfoLayout.setVisibility(View.GONE);
        this.childInfoEmptyLayout.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_child_location_info_empty))
                .setText(this.mContext.getString(R.string.location_main_message_empty,
                        this.requestParams.getChildName()));
    }

    private boolean updateMedicalSubjectEllipsis(MedicalFacility medicalFacility) {
        if (this.titleText.getLayout() != null) {
            int lineCount = this.titleText.getLayout().getLineCount();
            if (this.titleText.getLayout().getEllipsisCount(lineCount - 1) > 0) {
                this.addressText2.setText(medicalFacility.medicalSubject);
                this.mMedicalTreatmentToggle.setVisibility(View.VISIBLE);
                this.categoryLayout.setOnClickListener(new MainActivityButtonClickListener(this));
            } else {
                this.mMedicalTreatmentToggle.setVisibility(8);
                this.addressText2.setVisibility(8);
                this.categoryLayout.setOnClickListener(null);
            }
        }
        return true;
    }

    private void toggleAddressExpansion(View v) {
        if (this.addressText2.getVisibility() == View.GONE) {
            this.titleText.setVisibility(8);
            this.addressText2.setVisibility(View.VISIBLE);
            this.mMedicalTreatmentToggle.setBackgroundResource(R.drawable.pc_ic_drop_up);
            return;
        }
        this.titleText.setVisibility(View.VISIBLE);
        this.addressText2.setVisibility(8);
        this.mMedicalTreatmentToggle.setBackgroundResource(R.drawable.pc_ic_drop_dw);
    }

    private void setupChildListAdapter() {
        int dayOffset = DayOffset.getInstance().getDayOffset();
        if (dayOffset != -2) {
            if (dayOffset != -1) {
                if (dayOffset == 0) {
                    this.locationListAdapter = new LocationInfoAdapter(this, this.requestParams, this.childLocationList);
                    this.alertList.setAdapter(this.locationListAdapter);
                    this.mChildLocationPrevButton.setEnabled(true);
                    this.arrowImage.setEnabled(false);
                    this.mChildLocationPrevButton.setVisibility(0);
                    this.arrowImage.setVisibility(0);
                    return;
                }
                return;
            }
            this.locationListAdapter = new LocationInfoAdapter(this, this.requestParams, this.parentLocationList);
            this.alertList.setAdapter(this.locationListAdapter);
            this.mChildLocationPrevButton.setEnabled(true);
            this.arrowImage.setEnabled(true);
            this.mChildLocationPrevButton.setVisibility(0);
            this.arrowImage.setVisibility(0);
            return;
        }
        this.locationListAdapter = new LocationInfoAdapter(this, this.requestParams, this.allLocationList);
        this.alertList.setAdapter(this.locationListAdapter);
        this.mChildLocationPrevButton.setEnabled(false);
        this.arrowImage.setEnabled(true);
        this.mChildLocationPrevButton.setVisibility(0);
        this.arrowImage.setVisibility(0);
    }

    private void initCurrentLocationButton() {
        this.mapIcon = (ImageView) findViewById(R.id.iv_current_location);
        this.mapIcon.setOnClickListener(new MainActivityClickListener(this));
    }

    public static void forwardFacilityUri(LocationMainActivity activity, MedicalFacility medicalFacility, View v) {
        activity.openFacilityUri(medicalFacility, v);
    }

    public static void forwardListButtonClick(LocationMainActivity activity, View v) {
        activity.onListButtonClick(v);
    }

    static void forwardMoveToMyLocation(LocationMainActivity activity) {
        activity.moveToMyLocation();
    }

    public static boolean handlePanelTouch(LocationMainActivity locationMainActivity, View view, MotionEvent motionEvent) {
        return locationMainActivity.onDragViewTouch(view, motionEvent);
    }

    public static void forwardBottomPanelClick(LocationMainActivity locationMainActivity, View view) {
        locationMainActivity.onBottomPanelClicked(view);
    }

    static void forwardEmergencyStatus(LocationMainActivity locationMainActivity) {
        locationMainActivity.requestEmergencyStatus();
    }

    static boolean forwardHasLocationData(LocationMainActivity locationMainActivity) {
        return locationMainActivity.hasLocationData();
    }

    static void forwardSafeLocationRequest(LocationMainActivity locationMainActivity, String str) {
        locationMainActivity.requestSafeLocations(str);
    }


    private void initLoadingView() {
        this.loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading_layout);
        this.loadingLayout.setOnClickListener(null);
        this.loadingLayout.setVisibility(8);
        this.loadingIcon = (ImageView) findViewById(R.id.iv_loading_icon);
    }

    private void initTrackingViews() {
        this.trackingLocationLayout = (RelativeLayout) findViewById(R.id.rl_tracking_location);
        this.trackingChildLayout = (LinearLayout) findViewById(R.id.ll_tracking_location_child);
        this.trackingChildLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (LocationMainActivity.isDetailShown(LocationMainActivity.this)) {
                    LocationMainActivity.onLocationDataChanged(LocationMainActivity.this);
                }
            }
        });
        this.trackingChildIcon = (ImageView) findViewById(R.id.iv_tracking_location_child_ico);
        this.trackingChildText = (TextView) findViewById(R.id.tv_tracking_location_child_txt);
        this.trackingParentLayout = (LinearLayout) findViewById(R.id.ll_tracking_location_parent);
        this.trackingParentLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (LocationMainActivity.this.markerEnabled) {
                    LocationMainActivity.showPlaceByName(
                            LocationMainActivity.this, NEJni.callProcess(""));
                } else if (PermissionManager.requestLocationPermission(
                        LocationMainActivity.this,
                        101)
                        && !LocationMainActivity.isDetailShown(LocationMainActivity.this)) {
                    LocationMainActivity.resetMapState(LocationMainActivity.this);
                }
            }
        });
        this.trackingParentIcon = (ImageView) findViewById(R.id.iv_tracking_location_parent_ico);
        this.trackingParentText = (TextView) findViewById(R.id.tv_tracking_location_parent_txt);
    }

    private void refreshLocationData() {
        searchPoi(this.requestParams.mAddress, 0);
        searchPoi(this.requestParams.mAcademyAddress, 2);
        DayOffset.getInstance().resetToToday(NEJni.callProcess(""));
        removeAllMarkers();
        clearMapOverlays();
        this.defaultLocation = null;
        this.childLocationList = null;
        this.parentLocationList = null;
        this.allLocationList = null;

        Context context = this.mContext;
        String mDevice = this.requestParams.mDevice;
        String str = NEJni.callProcess("");
        boolean equals = str.equals(mDevice);

        this.confirmDialog = new LocationErrorDialog(context, equals);

        boolean equals1 = str.equals(this.requestParams.mDevice);
        this.alertDialog = new PclErrorDialog(this, equals1);

        showLegalPermissionPopup(this.requestParams);
    }

    private void applyLocationData() {
        LogUtil.logDebug(NEJni.callProcess(""), NEJni.callProcess(""));

        if (this.nearbyInfo == null) {
            this.nearbyInfo = new SafeZoneList();
        }

        DeviceLocation childLocation = null;
        this.defaultLocation = null;

        if (this.childLocationList != null && !this.childLocationList.isEmpty()) {
            if (this.defaultLocation == null) {
                this.defaultLocation = this.childLocationList.get(0);
            }
            childLocation = findLocationByIndex(this.childLocationList, 0);
        }

        if (this.parentLocationList != null && !this.parentLocationList.isEmpty()) {
            if (this.defaultLocation == null) {
                this.defaultLocation = this.parentLocationList.get(0);
            }
            if (childLocation == null) {
                childLocation = findLocationByIndex(this.parentLocationList, 0);
            }
        }

        if (this.allLocationList != null && !this.allLocationList.isEmpty()) {
            if (this.defaultLocation == null) {
                this.defaultLocation = this.allLocationList.get(0);
            }
            if (childLocation == null) {
                childLocation = findLocationByIndex(this.allLocationList, 0);
            }
        }

        if (!this.isLoaded) {
            if (this.slidingPanel == null || this.slidingPanel.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
                updateLayoutVisibility();
                updateChildInfo(this.defaultLocation);
            }
            setupChildListAdapter();
        }

        if (isTrackingServiceRunning()) {
            startRefreshAnimation();
        } else {
            hideLoadingView();
        }

        if (this.defaultLocation != null
                && NEJni.callProcess("")
                .equalsIgnoreCase(this.defaultLocation.mTransmission)) {
            showLocationResult(this.requestParams, childLocation, this.nearbyInfo, true);
        } else if (this.isLoaded) {
            if (this.defaultLocation != null) {
                DeviceLocation copyLocation = new DeviceLocation();
                copyLocation.mIdx = this.defaultLocation.mIdx;
                copyLocation.mType = this.defaultLocation.mType;
                copyLocation.mTransmission = this.defaultLocation.mTransmission;
                copyLocation.mMeasurement = this.defaultLocation.mMeasurement;
                copyLocation.mId = this.defaultLocation.mId;
                copyLocation.mLat = this.defaultLocation.mLat;
                copyLocation.mLon = this.defaultLocation.mLon;
                copyLocation.mError = null;
                copyLocation.mRoadName = this.defaultLocation.mRoadName;
                copyLocation.mBuildingName = this.defaultLocation.mBuildingName;
                copyLocation.jibun = this.defaultLocation.jibun;
                copyLocation.mAddress = this.defaultLocation.mAddress;
                copyLocation.mSafeZoneInfo = this.defaultLocation.mSafeZoneInfo;
                copyLocation.mBattery = this.defaultLocation.mBattery;
                copyLocation.mDate = this.defaultLocation.mDate;
                copyLocation.mRequestDate = this.defaultLocation.mRequestDate;
                showLocationResult(this.requestParams, copyLocation, this.nearbyInfo, false);
            } else {
                showLocationResult(this.requestParams, this.defaultLocation, this.nearbyInfo, false);
            }
        } else {
            showLocationResult(this.requestParams, this.defaultLocation, this.nearbyInfo, true);
        }

        this.lastLatitude = myLocation.getLatitude();
        this.lastLongitude = myLocation.getLongitude();

        String str = NEJni.callProcess("");
        CardSelectionState.getInstance().setSelectionType(str);
        AnalyticsHelper.Companion.getInstance().setCurrentMenu(str);

        if (AppSettings.isLocationErrorPopupShown(getApplicationContext())) {
            if (AppSettings.isLocationErrorGuidePopupShown(getApplicationContext())) {
                this.confirmDialog.show();
                AppSettings.disableLocationErrorGuidePopup(getApplicationContext());
            }
            if (!NEJni.callProcess("")
                    .equals(this.requestParams.mDevice)) {
                showGoogleGuideDialog(this.dialogListener);
                AppSettings.disableLocationErrorPopup(getApplicationContext());
            }
        }

        if (this.fromNotification) {
            this.fromNotification = false;
            showChildLocation();
        }
    }
}
