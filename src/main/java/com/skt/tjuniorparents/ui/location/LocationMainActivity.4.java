package com.skt.tjuniorparents.ui.location;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.childapp.support.ChildApiService;
import app.childapp.support.PopupHelper;
import app.callback.KidzResponseCallback;
import com.app.jni.NEJni;
import com.skt.lib_commonmodule.network.params.ChildListInfo;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.network.push.PushData;
import com.skt.lib_commonmodule.util.DateUtil;
import com.skt.tjuniorparents.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import safety.data.DeviceInfo2;
import safety.data.DeviceLocation;
import safety.data.MedicalFacility;
import safety.data.MedicalListResponse;
import app.model.NearbyFilterParams;
import util2.PrefManager;
import util2.ZemLog2;

public class LocationMainActivity extends LocationMapActivity {
    private SlidingUpPanelLayout slidingPanel;
    private RelativeLayout mapLayout;
    private RelativeLayout callLayout;
    private ListView resultListView;
    private LinearLayout listLayout;
    private RelativeLayout contentLayout;
    private RelativeLayout emptyStateLayout;
    private RelativeLayout bottomLayout3;
    private LinearLayout bottomLayout2;
    private RelativeLayout collapsedBodyLayout;
    private RelativeLayout mCollapsedPanelLayout;

    private ChildProfile requestParams;
    private LinearLayout footerLayout, bannerLayout;
    private TextView countText;
    private TextView titleText;
    private ImageView arrowImage;
    private ImageView mChildLocationPrevButton;
    private ListView alertList;
    private SafeMapInfoAdapter adapter;
    private String pendingKeyword, groupName;
    private LocationMainActivity mActivity;
    private float lastZoom;
    private boolean fromNotification;
    private ImageView mapIcon;
    private boolean isFirstLoad;
    private ArrayList<MedicalFacility> hospitalList;

    private boolean resolveLocationFromIntent() {
        String profileKey = NEJni.callProcess("");
        if (getIntent().getSerializableExtra(profileKey) != null) {
            requestParams = (ChildProfile) getIntent().getSerializableExtra(profileKey);
        } else {
            String pushKey = NEJni.callProcess("");
            if (getIntent().hasExtra(pushKey)) {
                PushData mPushData = (PushData) getIntent().getSerializableExtra(pushKey);
                if (mPushData != null && !TextUtils.isEmpty(mPushData.getCid())) {
                    ChildListInfo mChildListInfo = PrefManager.getInstance(mContext).getTotalChildInfo();
                    if (mChildListInfo != null) {
                        for (int i = 0; i < mChildListInfo.mChildList.size(); i++) {
                            if (mChildListInfo.mChildList.get(i).mId.equals(mPushData.getCid())) {
                                requestParams = mChildListInfo.mChildList.get(i);
                                break;
                            }
                        }
                    }

                }
            }
        }

        if (!isNotNull(requestParams)) {
            requestParams = PrefManager.getInstance(mContext).getCurrentChildInfo();
        }

        String notificationKey = NEJni.callProcess("");
        if (getIntent().hasExtra(notificationKey)) {
            fromNotification = getIntent().getBooleanExtra(notificationKey, false);
        }

        if (!isNotNull(requestParams)) {
            return false;
        }
        return true;
    }

    private void onListButtonClick(View mView) {
        showParentPermissionDialog();
    }

    private void showLocationList(ArrayList<MedicalFacility> mLocationList, boolean isHospital) {
        contentLayout.setVisibility(View.GONE);
        collapsedBodyLayout.setVisibility(View.GONE);
        emptyStateLayout.setVisibility(View.GONE);



        if(hospitalList != null && !hospitalList.isEmpty()){
            if(mLocationList != null && !mLocationList.isEmpty()){
                adapter = new SafeMapInfoAdapter(mLocationList);
            }else{
                adapter = new SafeMapInfoAdapter();
            }
            resultListView.setAdapter(adapter);
            resultListView.setVisibility(View.VISIBLE);
        }else{
            resultListView.setVisibility(View.GONE);
        }

        bottomLayout2.setVisibility(View.VISIBLE);
        mapLayout.setVisibility(View.VISIBLE);
        mapIcon.setVisibility(View.VISIBLE);
        listLayout.setVisibility(View.GONE);
        alertList.setVisibility(View.GONE);
        callLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);
        bannerLayout.setVisibility(View.GONE);
        emptyStateLayout.setVisibility(View.GONE);

        if (isHospital) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        } else {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    public static void refreshLocation(LocationMainActivity locationMainActivity) {
        locationMainActivity.reloadCurrentLocation();
    }

    static void setSearchType(LocationMainActivity meLocationMainActivitym, String mType) {
        meLocationMainActivitym.groupName = mType;
    }
    private void requestLocations(int mType) {
        ZemLog2.logDebug(NEJni.callProcess(""), NEJni.callProcess(""));
        showLoadingDialog();
        new ChildApiService(mActivity).getLocation(requestParams.mId, DateUtil.getDateOffsetDays(mType), new KidzResponseCallback<DeviceInfo2>() {

            private ArrayList<DeviceLocation> filterDeviceLocations(ArrayList<DeviceLocation> mDataList) {
                ArrayList<DeviceLocation> mNewList = new ArrayList<DeviceLocation>();
                for (DeviceLocation mData : mDataList) {
                    if (isNotEmptyString(mData.mTransmission) && (mData.mTransmission.equalsIgnoreCase(NEJni.callProcess("")) || mData.mTransmission.equalsIgnoreCase(NEJni.callProcess("")))) {
                        mNewList.add(mData);
                    }
                }
                return mNewList;
            }

            @Override
            public void onKidzResponse(DeviceInfo2 response) {
                if (!isRouteMode(LocationMainActivity.this)) return;
                dismissLoadingDialog();

                if (response != null) {
                    switch (mType) {
                        case 0:
                            if (isNonEmptyList(response.mLocationList)) {
                                setHospitalLocations(LocationMainActivity.this, filterDeviceLocations(response.mLocationList));
                            } else {
                                if (getHospitalItems(LocationMainActivity.this) != null)
                                    getHospitalItems(LocationMainActivity.this).clear();
                            }
                            handleIndexChanged(LocationMainActivity.this, -1);
                            break;

                        case -1:
                            if (isNonEmptyList(response.mLocationList)) {
                                setLocations(LocationMainActivity.this, filterDeviceLocations(response.mLocationList));
                            } else {
                                if (getSafeMapItems(LocationMainActivity.this) != null)
                                    getSafeMapItems(LocationMainActivity.this).clear();
                            }
                            handleIndexChanged(LocationMainActivity.this, -2);
                            break;

                        case -2:
                            if (isNonEmptyList(response.mLocationList)) {
                                setPharmacyLocations(LocationMainActivity.this, filterDeviceLocations(response.mLocationList));
                            } else {
                                if (getPharmacyItems(LocationMainActivity.this) != null)
                                    getPharmacyItems(LocationMainActivity.this).clear();
                            }

                            refreshLocationData(LocationMainActivity.this);
                            break;
                    }
                }
            }

            @Override
            public void onKidzError(String error, Object object) {
                if (!isRouteMode(LocationMainActivity.this)) return;
                dismissLoadingDialog();
                if (error.equalsIgnoreCase("")) {
                    refreshMarkers(LocationMainActivity.this);
                } else if (error.equalsIgnoreCase("")) {
                    showLocationPermissionDialog(mContext);
                } else {
                    refreshLocationData(LocationMainActivity.this);
                    setState(LocationMainActivity.this, 0);
                    PopupHelper.showErrorDialog(error, mContext, false, getLocationDataHolder(LocationMainActivity.this));
                }
            }

            @Override
            public void onKidzOverloadError() {
                super.onKidzOverloadError();
                dismissLoadingDialog();
                showOverloadErrorPopup();
            }
        });
    }

    private void onMenuButtonClick(View mView) {
        openMenu();
    }

    private void handleOnSearchClick(View mView) {
        openSettingsForCall();
    }

    private void reloadLocationData() {
        showLoadingDialog();
        clearMapOverlays();
        showLocationMarkers();
        showListView();
        dismissLoadingDialog();
    }

    public static void onMapViewClick(LocationMainActivity locationMainActivity, View mView) {
        locationMainActivity.handleMapViewClick(mView);
    }

    static void setSearchFilter(LocationMainActivity mActivity, String mFilter) {
        mActivity.pendingKeyword = mFilter;
    }

    private void requestNearbyLocations(final String mType, final String mFilter) {
        showLoadingDialog();

        final DeviceLocation mInfo = getDefaultLocation();

        NearbyFilterParams params = new NearbyFilterParams();
        params.type = mType;
        params.filter = mFilter;
        params.latitude = String.valueOf(mapView.getLatitude());
        params.longitude = String.valueOf(mapView.getLongitude());
        params.userLatitude = mInfo.mLat != null && !mInfo.mLat.isEmpty() ? mInfo.mLat : String.valueOf(mapView.getLatitude());
        params.userLongitude = mInfo.mLon != null && !mInfo.mLon.isEmpty() ? mInfo.mLon : String.valueOf(mapView.getLongitude());
        params.radius = String.valueOf(zoomToRadius(mapView.getZoomLevel()));

        new ChildApiService(mActivity).getLocationMedical(params, new KidzResponseCallback<MedicalListResponse>() {
            @Override
            public void onKidzResponse(final MedicalListResponse response) {
                String mLatStartStr = NEJni.callProcess("");
                String mLatAddStartStr = NEJni.callProcess("");
                super.onKidzResponse(response);
                dismissLoadingDialog();
                onRefreshRequested(LocationMainActivity.this);
                if (!isMapShown(LocationMainActivity.this)) {
                    showPlaceByName(LocationMainActivity.this, NEJni.callProcess(""));
                }
                setSearchType(LocationMainActivity.this,mType);
                setLastQuery(LocationMainActivity.this, mFilter);
                setSearchFilter(LocationMainActivity.this, null);
                setSelectedArea(LocationMainActivity.this, null);

                if (getPharmacyList(LocationMainActivity.this) != null) {
                    getPharmacyList(LocationMainActivity.this).clear();
                }

                if (getLocationItems(LocationMainActivity.this) != null) {
                    getLocationItems(LocationMainActivity.this).clear();
                }

                if (response != null && response.medicalList != null && !response.medicalList.isEmpty()) {
                    ArrayList<MedicalFacility> mDataList = new ArrayList<MedicalFacility>();
                    for (MedicalFacility mInfo : response.medicalList) {

                            // Replace the coordinate tail depending on the digit at the cut position
                            try {

                                if ( Integer.parseInt(mInfo.latitude.substring(7, 8)) > 4) {

                                    mInfo.latitude = mInfo.latitude.substring(0, 7) + mLatStartStr;

                                } else {

                                    mInfo.latitude = mInfo.latitude.substring(0, 7) + mLatAddStartStr;

                                }
                            } catch (Exception e) {
                            }


                        try {
                            if(mInfo.longitude.length()>=8){
                                if(Integer.parseInt(mInfo.longitude.substring(8, 9))>4) {
                                    mInfo.longitude = mInfo.longitude.substring(0, 8) + mLatStartStr;
                                }else{
                                    mInfo.longitude = mInfo.longitude.substring(0, 8) + mLatAddStartStr;
                                }
                            }
                        }catch (Exception e){
                        }

                        mDataList.add(mInfo);
                    }
                    setLocationList(LocationMainActivity.this, mDataList);

                } else {
                    final boolean mHospital = "".equals(mType);
                    String fourthFilterKey = NEJni.callProcess("");
                    String thirdFilterKey = NEJni.callProcess("");
                    String thirdLabel = NEJni.callProcess("");
                    String secondFilterKey = NEJni.callProcess("");
                    String secondLabel = NEJni.callProcess("");
                    String firstLabel = NEJni.callProcess("");
                    String firstFilterKey = NEJni.callProcess("");
                    String msg;
                    if (mHospital) {
                        if (firstFilterKey.equals(mFilter)) {
                            msg = "";
                        } else if ("".equals(mFilter)) {
                            msg = firstLabel;
                        } else if ("".equals(mFilter)) {
                            msg = secondLabel;
                        } else if ("".equals(mFilter)) {
                            msg = thirdLabel;
                        } else if ("".equals(mFilter)) {
                            msg = "";
                        } else if ("".equals(mFilter)) {
                            msg = "\ub2ec\ube5b\uc5b4\ub9b0\uc774\ubcd1\uc6d0";
                        } else if (secondFilterKey.equals(mFilter)) {
                            msg = "";
                        } else if (thirdFilterKey.equals(mFilter)) {
                            msg = "";
                        } else if (fourthFilterKey.equals(mFilter)) {
                            msg = "";
                        } else {
                            msg = "";
                        }
                    } else if ("".equals(mType)) {
                        if (firstFilterKey.equals(mFilter)) {
                            msg = "";
                        } else if (secondFilterKey.equals(mFilter)) {
                            msg = "";
                        } else if (thirdFilterKey.equals(mFilter)) {
                            msg = "";
                        } else if (fourthFilterKey.equals(mFilter)) {
                            msg = "";
                        } else {
                            msg = "";
                        }
                    } else {
                        msg = "";
                    }

                    String message = String.format(getString(R.string.pcl_safe_map_list_empty), msg + NEJni.callProcess(""));
                    if (msg.equals(firstLabel) || msg.equals(secondLabel) || msg.equals(thirdLabel)) {
                        message = String.format(getString(R.string.pcl_safe_map_list_empty), msg + "");
                    }
                    if (isMapShown(LocationMainActivity.this)) {
                        showPlaceByName(LocationMainActivity.this, message);
                    } else {
                        showStatusMessageFor(LocationMainActivity.this, message, 3000L);
                    }
                    if (getPlaceList(LocationMainActivity.this) != null) {
                        getPlaceList(LocationMainActivity.this).clear();
                    }

                }
                resetPanel(LocationMainActivity.this);
            }

            @Override
            public void onKidzError(String error, Object object) {
                super.onKidzError(error, object);
                dismissLoadingDialog();
                PopupHelper.showErrorDialog(error, mContext, false, getLocationDataHolder(LocationMainActivity.this));
            }

            @Override
            public void onKidzOverloadError() {
                super.onKidzOverloadError();
                dismissLoadingDialog();
                showOverloadErrorPopup();
            }
        });
    }
}
