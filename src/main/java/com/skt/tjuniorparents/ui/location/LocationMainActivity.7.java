package com.skt.tjuniorparents.ui.location;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;
import com.app.jni.NEJni;
import com.skt.Tmap.TMapMarkerItem2;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.ui.tutorial.UserTutorialActivity;
import com.skt.lib_commonmodule.util.PrefsHelper;
import com.skt.tjuniorparents.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import app.dialog.PopupDialog;
import app.dialog.TextDialog;
import java.util.ArrayList;
import java.util.Timer;
import app.location.listeners.LocationMainMdnRunnable;
import app.location.listeners.LocationMainMotionListener;
import app.location.listeners.LocationPlaceUtils;
import app.location.listeners.MainActivityAlertListener;
import app.location.listeners.MainActivityViewClickListener;
import logging.DebugLog;
import safety.data.DeviceLocation;
import safety.data.MedicalFacility;
import safety.data.SafetyInfo;
import tracking.LocationRequester;

public class LocationMainActivity extends BaseActivity {
    private LocationMainActivity mActivity;

    //페이지 상태
    private int pageState;

    //메인 뷰
    private FrameLayout contentFrame;
    private RelativeLayout loadingLayout;
    private ImageView mSafeMapTooltipIcon;
    private RecyclerView mSafeMapMenuList;
    private LinearLayout headerLayout;
    private LinearLayout bottomLayout;
    private LinearLayout mRequestDataErrorButton;
    private ImageView mapIcon;
    private RelativeLayout mapLayout;
    private SlidingUpPanelLayout slidingPanel;
    private LinearLayout listLayout;
    private ListView alertList;
    private CategoryStateHandler listAdapter;
    private RelativeLayout callLayout; //call layout
    private ImageView callProfileImage;

    /**
     * 기본 페이지 팝업 view data
     */

    private RelativeLayout collapsedBodyLayout;
    private androidx.constraintlayout.widget.ConstraintLayout childInfoLayout;
    private LinearLayout childInfoEmptyLayout;
    private ImageView locationTypeIcon;
    private LinearLayout safeZoneLayout;
    private TextView safeZoneInText;
    private TextView safeZoneEmergencyText;
    private View safeZoneUnderline;
    private LinearLayout batteryLayout;
    private TextView batteryText;
    private TextView locationDescText;
    private TextView locationAddressText;
    private TextView locationTimeText;

    private ImageView locationTypeDescIcon;
    private TextView hintText;
    private RelativeLayout contentLayout;
    private LinearLayout bottomLayout2;
    private ListView resultListView;
    private LinearLayout footerLayout;
    private LinearLayout favoriteButton;

    private ScrollView mMedicalInfoScroll;
    private LinearLayout bannerLayout;
    private RelativeLayout emptyStateLayout;
    private RelativeLayout bottomLayout3;

    //애니메이션 객체
    private ObjectAnimator mAnimator;

    private ChildProfile requestParams;

    private DeviceLocation defaultLocation;

    private ArrayList<SafetyInfo> locationItems;
    private String mActionScreen;

    //권한 동의 상태
    private boolean permissionGranted;
    //자녀 변경 여부
    private boolean childChanged;
    private LocationRequester locationTracker;
    private BroadcastReceiver networkReceiver;

    private PopupDialog.DialogClickListener dialogListener;
    private void showLocationList2(ArrayList<SafetyInfo> items, boolean expand) {
        //popup 모든 view 제거
        contentLayout.setVisibility(View.GONE);
        collapsedBodyLayout.setVisibility(View.GONE);
        emptyStateLayout.setVisibility(View.GONE);

        if (locationItems != null && !locationItems.isEmpty()) {
            if (items != null && !items.isEmpty()) {
                // 전달된 리스트로 표시
                listAdapter = new CategoryStateHandler(items);
            } else {
                // 전달된 리스트가 없으면 기본 리스트로 표시
                listAdapter = new CategoryStateHandler();
            }
            resultListView.setAdapter(listAdapter); // final 데이터 셋팅
            resultListView.setVisibility(View.VISIBLE); // view visible
        } else {
            resultListView.setVisibility(View.GONE);
        }
        //popup view 설정
        bottomLayout2.setVisibility(View.VISIBLE);

        //popup footer view
        mapLayout.setVisibility(View.VISIBLE);
        mapIcon.setVisibility(View.VISIBLE);
        listLayout.setVisibility(View.GONE);
        alertList.setVisibility(View.GONE);
        callLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);
        bannerLayout.setVisibility(View.GONE);

        //empty view
        emptyStateLayout.setVisibility(View.GONE);

        // popup view Expanded
        if (expand == true) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        } else {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    /**
     * @param dialog   클릭된 dialog
     * @param clickKey 클릭된 버튼의 string id
     */
    public static void handleDialogClick(DialogInterface dialog, int clickKey){
        dismissDialog(dialog, clickKey);
    }

    static void refreshMainView(LocationMainActivity activity){
        activity.hideLoadingView();
    }

    /**
     * 위치 설정 페이지로 이동 (indicator 0)
     */
    private void openSettingsForCall() {
        //헤더 숨기기
        headerLayout.setVisibility(View.GONE);
        //페이지 이동 log
        Analytics.logEvent(NEJni.callProcess(""));
        //선택된 child의 profile
        Intent settingIntent = new Intent(mContext, LocationSettingActivity.class);
        settingIntent.putExtra(NEJni.callProcess(""), requestParams);
        settingIntent.putExtra(NEJni.callProcess(""), 0);
        startActivity(settingIntent);
    }

    /**
     * Panel 터치 허용
     */
    private boolean enablePanelTouch(View view, MotionEvent motionEvent) {
        slidingPanel.setTouchEnabled(true);
        return false;
    }

    private void reloadLocationData2() {
        //로딩 표시
        showLoadingDialog();
        updateChildLocationState();
        showContactMarkers();
        showListView2();

        //loading 제거
        dismissLoadingDialog();
    }

    public static boolean onPanelTouchEnable(LocationMainActivity activity, View view, MotionEvent event){
        return activity.allowPanelTouch(view, event);
    }

    static void handlePlaceSelected(LocationMainActivity activity, MedicalFacility facility){
        activity.addLocationMarkers(facility);
    }

    /**
     * 위치 설정 페이지로 이동 (indicator 1)
     */
    private void openSettingsForAlert() {
        headerLayout.setVisibility(View.GONE);
        Analytics.logEvent(NEJni.callProcess(""));
        Intent settingIntent = new Intent(mContext, LocationSettingActivity.class);
        settingIntent.putExtra(NEJni.callProcess(""), requestParams);
        settingIntent.putExtra(NEJni.callProcess(""), 1);
        startActivity(settingIntent);
    }

    /**
     * Panel 터치 비허용
     */
    private boolean disablePanelTouch(View view, MotionEvent motionEvent) {
        slidingPanel.setTouchEnabled(false);
        return false;
    }

    private void updateChildLocationState() {
        //상태 페이지 표시
        loadingLayout.setVisibility(View.VISIBLE);
        mSafeMapMenuList.setVisibility(View.GONE);

        if (NEJni.callProcess("").equals(mActionScreen)) {
            updateAddressTexts(NEJni.callProcess(""));
            mSafeMapTooltipIcon.setVisibility(View.GONE);

        } else if (NEJni.callProcess("").equals(mActionScreen)) {
            updateAddressTexts(NEJni.callProcess(""));
            mSafeMapTooltipIcon.setVisibility(View.VISIBLE);
        }

    }

    public static boolean onPanelTouchStart(LocationMainActivity activity, View view, MotionEvent event){
        return activity.enablePanelTouchOnDrag(view, event);
    }

    static void handleItemSelected(LocationMainActivity mActivity, SafetyInfo safetyInfo){
        mActivity.addContactMarkers(safetyInfo);
    }

    /**
     * 주어진 URI를 외부 앱으로 연다
     *
     * @param path 열 URI
     */
    private void openUri(String path) {

        try {
            Intent intent = new Intent();
            intent.setAction(NEJni.callProcess(""));
            intent.setData(Uri.parse(path));
            startActivity(intent);
        } catch (Exception e) {
            showToast("\uc571\uc774 \uc124\uce58\ub418\uc5b4 \uc788\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4");
        }
    }

    /**
     * Panel 터치 허용
     */
    private boolean allowPanelTouch(View view, MotionEvent motionEvent) {
        slidingPanel.setTouchEnabled(true);
        return false;
    }

    private void updateMeasurementVisibility() {
        if (networkUnavailable) {
            showToast(NEJni.callProcess(""));
            return;
        }

        if (defaultLocation != null && defaultLocation.mMeasurement != null) {
            if (NEJni.callProcess("").equals(defaultLocation.mMeasurement) ||
                    NEJni.callProcess("").equals(defaultLocation.mMeasurement) ||
                    NEJni.callProcess("").equals(defaultLocation.mMeasurement) ||
                    NEJni.callProcess("").equals(defaultLocation.mMeasurement)) {
                mRequestDataErrorButton.setVisibility(View.VISIBLE);
            } else {
                mRequestDataErrorButton.setVisibility(View.GONE);
            }

        } else {
            mRequestDataErrorButton.setVisibility(View.GONE);
        }

        headerLayout.setVisibility(View.VISIBLE);
    }

    public static boolean onPanelTouchMove(LocationMainActivity activity, View view, MotionEvent event){
        return activity.enablePanelTouch2(view, event);
    }

    static void handleTextInput(LocationMainActivity mActivity, String place ){

        mActivity.loadNearbyPlaces(place);
    }

    /**
     * data 확인
     *
     * @return 데이터가 있으면 true
     */
    private boolean hasLocationData() {
        return defaultLocation != null;
    }

    /**
     * Panel 터치 허용
     */
    private boolean enablePanelDrag(View view, MotionEvent motionEvent) {
        slidingPanel.setTouchEnabled(true);
        return false;
    }

    private void showEditTermsDialog() {
        DebugLog.logDebug(NEJni.callProcess(""), NEJni.callProcess(""));
        String type = requestParams.mDevice;
        int messageId = NEJni.callProcess("").equals(type) ?
                R.string.location_popup_edit_terms_message_mini : R.string.location_popup_edit_terms_message;
        PopupDialog dialog = new TextDialog(mActivity, R.string.location_popup_edit_terms_title, messageId, new int[]{R.string.popup_alert_ok});
        dialog.setDialogClickListener(new MainActivityAlertListener(this));
        dialog.setDismissible(Boolean.FALSE);
        dialog.show();
    }
    public static void onPlaceClick(LocationMainActivity activity, MedicalFacility facility, View view){
        activity.showPlaceActions(facility,view);
    }
    static String getLocationTitle(LocationMainActivity locationMainActivity) {
        return locationMainActivity.getDayKey();
    }
    private boolean checkChildPermission(ChildProfile child) {
        permissionGranted = true;
        String type = child.mParentLegalRepresentative;
        if (NEJni.callProcess("").equals(type)
                && !NEJni.callProcess("").equals(child.mParentLocationPermission)) {
            permissionGranted = false;
        }
        if (!permissionGranted) {
            showLegalPermissionPopup(child);
            return false;
        }
        return true;
    }

    private void switchChild(ChildProfile child){
        String id = child.mId;
        if (id.equals(requestParams.mId)) {
            //동일한 child
            return;
        }
        if (LocationPlaceUtils.isParentAgreed(child)) {
            permissionGranted = true;
            childChanged = true;
            requestParams = child;
            resetChildState();
            updateLocationViews();
        } else {
            checkChildPermission(child);
        }
    }

    private void showToast(String msg) {
        runOnUiThread(new LocationMainMdnRunnable(this, msg));
    }

    public static void onMarkerSelected(LocationMainActivity activity, String title, TMapMarkerItem2 item){
        activity.onMarkerTapped(title,item);
    }

    static void handleIndexChanged(LocationMainActivity activity, int index){
        activity.requestLocations(index);
    }


    private void initCallLayout() {
        callLayout = findViewById(R.ViewIds.rl_call_layout);
        callLayout.setOnClickListener(new MainActivityViewClickListener(this));
        callProfileImage = findViewById(R.ViewIds.iv_call_profile);
        loadCallProfile();
    }

    private void onPopupButton(DialogInterface dialog, int buttonCode) {
        switch (buttonCode) {
            case R.string.popup_alert_close:
                finish();
                break;
            case R.string.popup_alert_ok:
                if (pageState == 4) {
                    loadLocationData();
                }

                break;
            case R.string.popup_alert_network_error_retry:
                //페이지 로딩 상태로
                resetContentViews();
                contentFrame.addView(createLoadingView());
                if (pageState == 2
                        || pageState == 1 || pageState == 0) {
                    requestEmergencyStatus();
                }
                if (pageState == 3 && requestParams.mId != null) {
                    refreshChildLocation();
                }
                if (pageState == 4) {
                    loadLocationData();
                }
                break;
        }
    }

    /**
     * 지정한 지연 후 메시지와 함께 실행되는 Timer 작업 예약
     *
     * @param msg   작업에 전달할 메시지
     * @param delay 지연 시간(ms)
     */
    private void scheduleDelayedAction(String msg, long delay) {
        LocationMainRefreshTask task = new LocationMainRefreshTask(this, msg);
        new Timer().schedule(task, delay);
    }

    public static boolean onPanelTouchEnd(LocationMainActivity activity, View view, MotionEvent event){
        return activity.ignorePanelTouch(view, event);
    }

    static void updateTitles(LocationMainActivity mActivity, String lat, String lng ){
        mActivity.requestNearbyLocations(lat, lng);
    }
    private void initLocationInfoViews() {
        collapsedBodyLayout = findViewById(R.ViewIds.rl_drag_view_collapsed_body_popup_child);
        collapsedBodyLayout.setOnTouchListener(new LocationMainMotionListener(this));// 터치 설정
        childInfoLayout = findViewById(R.ViewIds.cl_child_location_info);
        childInfoEmptyLayout = findViewById(R.ViewIds.ll_child_location_info_empty);
        locationTypeIcon = findViewById(R.ViewIds.iv_location_type_icon);
        safeZoneLayout = findViewById(R.ViewIds.ll_safe_zone_info);
        safeZoneInText = findViewById(R.ViewIds.tv_safe_zone_in);
        safeZoneEmergencyText = findViewById(R.ViewIds.tv_safe_zone_emergency);
        safeZoneUnderline = findViewById(R.ViewIds.v_safe_zone_under_line);
        batteryLayout = findViewById(R.ViewIds.ll_battery_info);
        batteryText = findViewById(R.ViewIds.tv_battery);
        locationDescText = findViewById(R.ViewIds.tv_location_desc);
        locationAddressText = findViewById(R.ViewIds.tv_location_address);
        locationTimeText = findViewById(R.ViewIds.tv_location_time);
        locationTypeDescIcon = findViewById(R.ViewIds.iv_location_type_desc_icon);
        hintText = findViewById(R.ViewIds.tv_location_type_desc_txt);
    }

    private void openMapForPlace(MedicalFacility item, View view) {
        String url = NEJni.callProcess("") + item.longitude
                + NEJni.callProcess("") + item.latitude
                + NEJni.callProcess("") + item.name;
        openUri(url);

    }

    /**
     * tutorial layout 처리
     */
    private void showTutorialIfNeeded() {
        if (!PrefsHelper.getInstance(mContext).getBoolean(NEJni.callProcess(""), false)) {
            RelativeLayout tutorialLayout = findViewById(R.ViewIds.rl_tutorial);
            tutorialLayout.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    PrefsHelper prefs = PrefsHelper.getInstance(mContext);
                    String key = NEJni.callProcess("");
                    prefs.putBoolean(key, true);
                    tutorialLayout.setVisibility(View.GONE);
                    Intent intent = new Intent(getApplicationContext(), UserTutorialActivity.class);
                    intent.putExtra(NEJni.callProcess(""), key);
                    startActivity(intent);
                }
            });
            tutorialLayout.setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.ViewIds.iv_close)).setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    PrefsHelper.getInstance(mContext).putBoolean(NEJni.callProcess(""), true);
                    tutorialLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    public static boolean onPanelTouchRelease(LocationMainActivity activity, View view, MotionEvent event){
        return activity.releasePanelTouch(view, event);
    }

    static void refreshLocationState(LocationMainActivity locationMainActivity) {
        locationMainActivity.resetLocationState();
    }

}
