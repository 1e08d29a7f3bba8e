package com.skt.tjuniorparents.ui.location;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.CommonApplication;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.location.EmergencySoundService;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import analytics.Analytics;
import broadcast.LocalBroadcastHelper;
import app.dialog.TextDialog;
import app.location.listeners.MainActivityPostRunnable;
import app.location.listeners.ZoneClickListener;
import app.location.listeners.ZoneTouchListener;
import app.dialog2.LocationErrorDialog;
import app.dialog2.PclErrorDialog;
import safety.data.AccidentInfo;
import safety.data.BusinessHours;
import safety.data.DeviceLocation;
import safety.data.MedicalFacility;
import safety.data.SafeZoneList;
import safety.data.SafetyInfo;
import tracker.LocationRequester;
import util2.ZemLog2;
import java.util.ArrayList;

public class LocationMainActivity extends BaseActivity {

    private LocationMainActivity mActivity;
    private ImageView mapIcon;
    private RelativeLayout mapLayout;
    private SlidingUpPanelLayout slidingPanel;
    private RelativeLayout collapsedBodyLayout;
    private RelativeLayout contentLayout;
    private RelativeLayout headerLayout2;
    private LinearLayout bottomLayout2;
    private LinearLayout bottomBar;
    private LinearLayout bannerLayout;
    private TextView distanceText;
    private TextView titleText;
    private RelativeLayout emptyStateLayout;
    private TextView addressText2;
    private TextView allHoursText;
    private LinearLayout footerLayout;
    private RelativeLayout panelLayout;
    private RelativeLayout bottomLayout3;
    private ImageView markerIcon;
    private ObjectAnimator mAnimator;
    private LocationErrorDialog confirmDialog;
    private PclErrorDialog alertDialog;
    private TextDialog loadingDialog;
    private boolean isMapReady;
    private ChildProfile requestParams;
    private SafeZoneList nearbyInfo;
    private ArrayList<CategoryItem> itemList;
    private ArrayList<MedicalFacility> hospitalList;
    private ArrayList<SafetyInfo> locationItems;
    private ArrayList<AccidentInfo> areaList;
    private boolean isCompactMode;
    private boolean permissionGranted;
    private boolean childChanged;
    private LocationRequester locationTracker;
    private BroadcastReceiver networkReceiver;

    @SuppressLint("WrongConstant")
    private void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NEJni.callProcess(""));
        intentFilter.addAction(NEJni.callProcess(""));
        intentFilter.addAction(NEJni.callProcess(""));
        intentFilter.addAction(NEJni.callProcess(""));
        LocalBroadcastHelper.getInstance(mContext).register(networkReceiver, intentFilter);
    }

    public static void onDialogButtonClicked(DialogInterface dialogInterface, int i) {
        onEmptyDialogClick(dialogInterface, i);
    }

    static ArrayList getLocationItems2(LocationMainActivity activity) {
        return activity.itemList;
    }

    static void showStatusMessageFor(LocationMainActivity activity, String text, long delay) {
        activity.scheduleDelayedAction(text, delay);
    }

    private boolean disablePanelTouch2(View view, MotionEvent event) {
        slidingPanel.setTouchEnabled(false);
        return false;
    }

    private void clearMapMarkers() {
        mapView.removeAllMarkerItem();
        mapView.removeAllTMapPolygon();
        if (hospitalList != null && !hospitalList.isEmpty()) {
            for (MedicalFacility placeList : hospitalList) {
                mapView.removeMarkerItem2(placeList.name);
            }
        }
        if (locationItems != null && !locationItems.isEmpty()) {
            for (SafetyInfo safetyInfo : locationItems) {
                mapView.removeMarkerItem2(safetyInfo.name);
            }
        }
        if (areaList != null && !areaList.isEmpty()) {
            for (AccidentInfo safetyInfo : areaList) {
                mapView.removeMarkerItem2(safetyInfo.name.split(NEJni.callProcess(""))[1].split(NEJni.callProcess(""))[0]);
            }
        }
    }

    public static boolean onMapTouch2(LocationMainActivity activity, View view, MotionEvent motionEvent) {
        return activity.handleMapTouch2(view, motionEvent);
    }

    static SafeZoneList getNearbyInfo(LocationMainActivity activity) {
        return activity.nearbyInfo;
    }

    static void showSelectedItem(LocationMainActivity activity, DeviceLocation deviceLocation) {
        activity.showDeviceLocation(deviceLocation);
    }

    private boolean enablePanelTouchOnDrag(View view, MotionEvent event) {
        slidingPanel.setTouchEnabled(true);
        return false;
    }

    private void resetLocationState() {

        Analytics.endScreen(NEJni.callProcess(""));

        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        if (isCompactMode) {
            setCompactMode(true);
        } else {
            showInitialState();
        }
    }

    public static boolean onPanelTouch2(LocationMainActivity activity, View view, MotionEvent motionEvent) {
        return activity.ignorePanelTouchAgain(view, motionEvent);
    }

    static ArrayList getPharmacyList(LocationMainActivity activity) {
        return activity.locationItems;
    }

    static void refreshLocationData(LocationMainActivity activity) {
        activity.reloadLocationViews();
    }

    private boolean enablePanelTouch2(View view, MotionEvent event) {
        slidingPanel.setTouchEnabled(true);
        return false;
    }

    private void resetPanelLayouts() {
        headerLayout2.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        panelLayout.setVisibility(View.GONE);
        collapsedBodyLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        headerLayout2.setVisibility(View.VISIBLE);
        bottomLayout2.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);
        panelLayout.setVisibility(View.VISIBLE);
        mapLayout.setVisibility(View.VISIBLE);
        mapIcon.setVisibility(View.VISIBLE);
    }

    public void startRefreshAnimation() {
        mAnimator = ObjectAnimator.ofFloat(markerIcon, NEJni.callProcess(""), 0.0f, 360.0f)
                .setDuration(1000);
        mAnimator.setRepeatMode(ValueAnimator.RESTART);
        mAnimator.setRepeatCount(Animation.INFINITE);
        markerIcon.post(new MainActivityPostRunnable(LocationMainActivity.this));
        bottomLayout3.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (101 == requestCode) {
            loadLocationData();
        }
    }

    @Override
    public void onBackPressed() {
        if (slidingPanel != null && slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            return;
        }
        super.onBackPressed();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;

        ZemLog2.logDebug("LocationMainActivity", NEJni.callProcess(""));

        if (isServiceRunning()) {
            stopService(new Intent(getApplicationContext(), EmergencySoundService.class));
        }

        if (!resolveLocationFromIntent()) {
            finish();
            return;
        }

        if (!checkChildPermission(requestParams)) {
            return;
        }

        registerNetworkReceiver();
        setContentView(R.layout.activity_pcl_main);

        initTitleBar();
        setupMapView();
        initSafeMapTitle();
        initSetupMenu();
        initPanelViews();

        initBottomLayouts();

        initSlidingPanel();
        initLocationInfoViews();
        initCollapsedPopup();
        initSafeMapViews();
        initCallLayout();
        initSafeMapPanel();
        initDetailViews();

        openEmergencySettings();
        showTutorialIfNeeded();
    }

    @Override
    protected void onDestroy() {
        ZemLog2.logDebug(NEJni.callProcess(""), NEJni.callProcess(""));
        try {
            LocalBroadcastHelper.getInstance(mContext).unregister(networkReceiver);
        } catch (Exception x) {
            x.getMessage();
        }
        if (locationTracker != null) {
            locationTracker.stop();
        }
        BaseActivity.setCurrentActivity(null);
        BaseActivity.setBaseContext(null);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        ZemLog2.logDebug(NEJni.callProcess(""), NEJni.callProcess(""));
        childChanged = false;
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (101 == requestCode) {
            if (permissions != null && permissions.length > 0) {
                for (int result : grantResults) {
                    String msg = NEJni.callProcess("") + result + NEJni.callProcess("");
                    ZemLog2.logDebug(NEJni.callProcess(""), msg);
                    if (PackageManager.PERMISSION_GRANTED != result) {
                        showToast("위치 권한을 허용하지 않아 다시 아이 위치로 돌아갑니다.");
                        return;
                    }
                }
                loadLocationData();
            }
        }
    }

    @Override
    protected void onResume() {
        ZemLog2.logDebug(NEJni.callProcess(""), NEJni.callProcess(""));
        Analytics.startScreen(NEJni.callProcess(""));
        childChanged = true;
        if (isServiceRunning()) {
            stopService(new Intent(getApplicationContext(), EmergencySoundService.class));
        }
        if (!isCompactMode && permissionGranted) {
            requestEmergencyStatus();
        }
        super.onResume();
    }

    public class SafeMapInfoAdapter extends BaseAdapter {
        ArrayList<MedicalFacility> hospitalItems = new ArrayList<>();

        public SafeMapInfoAdapter() {
            hospitalItems.addAll(LocationMainActivity.getPlaceList(LocationMainActivity.this));
        }

        public SafeMapInfoAdapter(ArrayList<MedicalFacility> placeList) {
            hospitalItems.addAll(placeList);
        }

        public static void onItemClick(SafeMapInfoAdapter adapter, int position, View view) {
            adapter.handleItemClick(position, view);
        }

        public static boolean onItemTouch(SafeMapInfoAdapter adapter, View view, MotionEvent event) {
            return adapter.handleItemTouch(view, event);
        }

        private void handleItemClick(int position, View view) {
            LocationMainActivity.resetSelection(LocationMainActivity.this);
            LocationMainActivity.moveToFacility(LocationMainActivity.this, hospitalItems.get(position));
            LocationMainActivity.showFacilityDetail(LocationMainActivity.this, hospitalItems.get(position));
        }

        private boolean handleItemTouch(View view, MotionEvent event) {
            LocationMainActivity.getSlidingPanel(LocationMainActivity.this).setTouchEnabled(false);
            return false;
        }

        @Override
        public MedicalFacility getItem(int i) {
            if (hospitalItems != null) {
                return hospitalItems.get(i);
            }
            return null;
        }

        @Override
        public int getCount() {
            if (hospitalItems == null) {
                return 0;
            }
            return hospitalItems.size();
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            if (hospitalItems == null || hospitalItems.get(i) == null) {
                return null;
            }

            LayoutInflater inflater = (LayoutInflater) CommonApplication.currentActivity
                    .getSystemService(NEJni.callProcess(""));
            View view = inflater.inflate(R.layout.item_safe_map_info, null);
            SafeMapInfoHolder holder = new SafeMapInfoHolder();
            SafeMapInfoHolder.setRootLayout(holder, (RelativeLayout) view.findViewById(R.id.rl_layout));
            SafeMapInfoHolder.setNameText(holder, (TextView) view.findViewById(R.id.tv_name));
            SafeMapInfoHolder.setDistanceText(holder, (TextView) view.findViewById(R.id.tv_distance));
            SafeMapInfoHolder.setOperatingTimeLayout(holder, (LinearLayout) view.findViewById(R.id.ll_operating_time_layout));
            SafeMapInfoHolder.setOperatingTimeText(holder, (TextView) view.findViewById(R.id.tv_operating_time));
            SafeMapInfoHolder.setTreatmentLayoutView(holder, (LinearLayout) view.findViewById(R.id.ll_treatment_layout));
            SafeMapInfoHolder.setTreatmentText(holder, (TextView) view.findViewById(R.id.tv_treatment));

            MedicalFacility item = hospitalItems.get(i);
            SafeMapInfoHolder.getNameText(holder).setText(item.name);

            if (item.distance != null && !item.distance.isEmpty()) {
                SafeMapInfoHolder.getDistanceText(holder).setText(item.distance + NEJni.callProcess(""));
            }

            if (item.businessHours != null && !item.businessHours.isEmpty()) {
                SafeMapInfoHolder.getOperatingTimeLayout(holder).setVisibility(View.VISIBLE);
                StringBuffer openTime = new StringBuffer();
                for (BusinessHours e : item.businessHours) {
                    if(e.day != null && e.day.equals(getLocationTitle(LocationMainActivity.this))){
                        openTime.append(getTranslatedText(LocationMainActivity.this,e.day));
                        String openTimeStr = e.openTime;
                        String closeTimeSTr = e.closeTime;
                        String connectStr = NEJni.callProcess("");
                        String lineStr = NEJni.callProcess("");

                        if (openTimeStr != null && closeTimeSTr != null) {
                            openTime.append(lineStr + e.openTime + connectStr + e.closeTime);
                        } else if (openTimeStr != null) {
                            openTime.append(lineStr + e.openTime + connectStr);
                        } else if (closeTimeSTr != null) {
                            openTime.append(NEJni.callProcess("") + e.closeTime);
                        }
                        SafeMapInfoHolder.getOperatingTimeText(holder).setText(openTime.toString());
                    }

                }
            } else {
                SafeMapInfoHolder.getOperatingTimeLayout(holder).setVisibility(View.GONE);
            }

            if (item.medicalSubject != null && !item.medicalSubject.isEmpty()) {
                SafeMapInfoHolder.getTreatmentLayoutView(holder).setVisibility(View.VISIBLE);
                SafeMapInfoHolder.getTreatmentText(holder).setText(item.medicalSubject);
            } else {
                SafeMapInfoHolder.getTreatmentLayoutView(holder).setVisibility(View.GONE);
            }

            SafeMapInfoHolder.getRootLayout(holder).setOnClickListener(new ZoneClickListener(this, i));
            SafeMapInfoHolder.getRootLayout(holder).setOnTouchListener(new ZoneTouchListener(this));

            view.setTag(holder);
            return view;
        }

        private class SafeMapInfoHolder {
            private RelativeLayout rootLayout = null;
            private TextView nameText = null;
            private TextView distanceText = null;
            private LinearLayout operatingTimeLayout = null;
            private TextView operatingTimeText = null;
            private LinearLayout treatmentLayoutView = null;
            private TextView treatmentText = null;

            static TextView getDistanceText(SafeMapInfoHolder holder) {
                return holder.distanceText;
            }

            static RelativeLayout getRootLayout(SafeMapInfoHolder holder) {
                return holder.rootLayout;
            }

            static TextView getNameText(SafeMapInfoHolder holder) {
                return holder.nameText;
            }

            static TextView getOperatingTimeText(SafeMapInfoHolder holder) {
                return holder.operatingTimeText;
            }

            static LinearLayout getOperatingTimeLayout(SafeMapInfoHolder holder) {
                return holder.operatingTimeLayout;
            }

            static TextView getTreatmentText(SafeMapInfoHolder holder) {
                return holder.treatmentText;
            }

            static LinearLayout getTreatmentLayoutView(SafeMapInfoHolder holder) {
                return holder.treatmentLayoutView;
            }

            static void setDistanceText(SafeMapInfoHolder holder, TextView distanceText) {
                holder.distanceText = distanceText;
            }

            static void setRootLayout(SafeMapInfoHolder holder, RelativeLayout rootLayout) {
                holder.rootLayout = rootLayout;
            }

            static void setNameText(SafeMapInfoHolder holder, TextView nameText) {
                holder.nameText = nameText;
            }

            static void setOperatingTimeText(SafeMapInfoHolder holder, TextView operatingTimeText) {
                holder.operatingTimeText = operatingTimeText;
            }

            static void setOperatingTimeLayout(SafeMapInfoHolder holder, LinearLayout operatingTimeLayout) {
                holder.operatingTimeLayout = operatingTimeLayout;
            }

            static void setTreatmentText(SafeMapInfoHolder holder, TextView treatmentText) {
                holder.treatmentText = treatmentText;
            }

            static void setTreatmentLayoutView(SafeMapInfoHolder holder, LinearLayout treatmentLayoutView) {
                holder.treatmentLayoutView = treatmentLayoutView;
            }
        }
    }
}
