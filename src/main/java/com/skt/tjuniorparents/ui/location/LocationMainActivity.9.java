package com.skt.tjuniorparents.ui.location;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PointF;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.jni.NEJni;
import com.skt.Tmap.TMapPoint;
import com.skt.Tmap.TMapView;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.ui.common.ListItemClickListener;
import com.skt.lib_commonmodule.util.DayOffset;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;
import com.skt.tjuniorparents.ui.valvanex.LegalRepresentativeActivity;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import util2.ZemLog2;

import app.dialog.PopupDialog;
import app.location.listeners.LocationClickListener;
import app.location.listeners.LocationDragListener;
import app.location.listeners.LocationGestureListener;
import app.location.listeners.LocationMainA2TouchListener;
import app.location.listeners.LocationMainM1ClickListener;
import app.location.listeners.LocationMainR1ClickListener;
import app.location.listeners.LocationMainResponseListener;
import app.location.listeners.LocationMainV1ClickListener;
import app.location.listeners.LocationSaveClickListener;
import app.location.listeners.LocationSwipeListener;
import app.location.listeners.LocationSyncClickListener;
import app.location.listeners.LocationTouchListener;
import app.location.listeners.MainActivityBoundsTouchListener;
import app.location.listeners.MainActivityCalloutClickListener;
import app.location.listeners.MainActivityFocusTouchListener;
import app.location.listeners.MainActivityLayoutTouchListener;
import app.location.listeners.MainActivityRegionTouchListener;
import app.location.listeners.MainActivityStatusClickListener;
import app.location.listeners.MainActivityTouchListener;
import app.location.listeners.MainClickListener;
import app.location.listeners.MainClickListener2;
import app.location.listeners.MainClickListenerF2;
import app.location.listeners.MainClickListenerI2;
import app.location.listeners.MainClickListenerJ;
import app.location.listeners.MainClickListenerJ2;
import app.location.listeners.MainClickListenerU1;
import app.location.listeners.MainTouchListener;
import app.location.listeners.MainTouchListener2;
import app.location.listeners.MainTouchListenerE2;
import app.location.listeners.MainTouchListenerF1;
import app.location.listeners.MainTouchListenerN1;
import app.location.listeners.MainTouchListenerP1;
import app.location.listeners.MainTouchListenerU1;
import app.location.listeners.MainViewTouchListener;
import safety.data.AccidentInfo;
import safety.data.DeviceLocation;
import safety.data.MedicalFacility;
import safety.data.SafeZoneList;
import safety.data.SafetyInfo;
import java.util.ArrayList;

public class LocationMainActivity extends LocationMapActivity {

    private LocationMainActivity mActivity;
    private FrameLayout contentFrame;
    private LinearLayout mRefreshLayout;
    private RelativeLayout mSafeMapTitleLayout;
    private TextView mSafeMapTitleText;
    private ImageView mSafeMapTooltipIcon;
    private Button mSafeMapTitleCloseButton;
    private RecyclerView mSafeMapMenuList;
    private ImageView mSetupIcon;
    private LinearLayout headerLayout;
    private LinearLayout mSetupLocationButton;
    private LinearLayout bottomLayout;
    private LinearLayout mRequestDataErrorButton;
    private LinearLayout mLocationGuideButton;
    private SlidingUpPanelLayout slidingPanel;
    private LinearLayout mCollapsedHeaderLayout;
    private LinearLayout listLayout;
    private TextView mChildLocationTitle;
    private ImageView mChildLocationPrevButton;
    private ImageView arrowImage;
    private RelativeLayout mCollapsedPanelLayout;
    private RelativeLayout mExpandedPanelLayout;
    private ListView alertList;
    private RelativeLayout headerLayout2;
    private RelativeLayout mParentPopupLayout;
    private LinearLayout mSafeMapListLayout;
    private TextView mSafeMapListTitle;
    private ListView resultListView;
    private TextView mSafeMapEmptyText;
    private LinearLayout footerLayout;
    private ImageView mMedicalInfoPrevButton;
    private ImageView mMedicalInfoCloseButton;
    private TextView mMedicalInfoTitle;
    private TextView mMedicalInfoSubject;
    private LinearLayout mMedicalTmapButton;
    private LinearLayout favoriteButton;
    private LinearLayout mMedicalNaverMapButton;
    private ScrollView mMedicalInfoScroll;
    private TextView addressText;
    private TextView mMedicalCallText;
    private TextView emergencyLabel;
    private TextView emergencyPhoneText;
    private LinearLayout categoryLayout;
    private TextView titleText;
    private TextView addressText2;
    private ImageView mMedicalTreatmentToggle;
    private RelativeLayout bottomBar;
    private TextView distanceText;
    private TextView allHoursText;
    private ImageView hoursArrowIcon;
    private LinearLayout bannerLayout;
    private LinearLayout mSafetyInfoTitleLayout;
    private TextView mSafetyInfoTitle;
    private ImageView mSafetyInfoPrevButton;
    private ImageView mSafetyInfoCloseButton;
    private LinearLayout mSafetyInfoBodyLayout;
    private TextView countText;
    private LinearLayout mSafetyCallLayout;
    private TextView mSafetyCallText;
    private RelativeLayout emptyStateLayout;
    private RelativeLayout mSubLayout;
    private ObjectAnimator mAnimator;
    private ArrayList<AccidentInfo> areaList;
    private PopupDialog.DialogClickListener dialogListener;

    /**
     * 지도 영역 설정
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupMapView() {
        // 맵 뷰 초기화
        initMapView();

        // 지도 레이아웃 설정
        contentFrame = (FrameLayout) findViewById(R.id.fl_map_view);
        // 맵 뷰를 화면에 등록
        contentFrame.addView(getMapView());

        getMapView().setOnClickListenerCallBack(new TMapView.OnClickListenerCallback() {
            @Override
            public boolean onPressEvent(ArrayList arrayList, ArrayList arrayList1, TMapPoint tMapPoint, PointF pointF) {
                setTouchPoint(LocationMainActivity.this, pointF);
                return true;
            }

            @Override
            public boolean onPressUpEvent(ArrayList arrayList, ArrayList arrayList1, TMapPoint tMapPoint, PointF pointF) {
                return true;
            }
        });
        // 지도 터치 리스너 설정
        getMapView().setOnTouchListener(new MainTouchListenerF1(this));
        // 지도 콜백 등록
        setMarkerClickCallback(new MainActivityCalloutClickListener(this));

        // 새로고침 버튼에 리스너 설정
        mRefreshLayout = (LinearLayout) findViewById(R.id.ll_refresh);
        mRefreshLayout.setOnClickListener(new LocationSaveClickListener(this));
    }

    private void toggleOperatingTime(View view) {
        if (allHoursText.getVisibility() == View.GONE) {
            distanceText.setVisibility(View.GONE);
            allHoursText.setVisibility(View.VISIBLE);
            hoursArrowIcon.setBackgroundResource(R.drawable.pc_ic_drop_up);
        } else {
            distanceText.setVisibility(View.VISIBLE);
            allHoursText.setVisibility(View.GONE);
            hoursArrowIcon.setBackgroundResource(R.drawable.pc_ic_drop_dw);
        }
    }

    private void initTitleBar() {
        CommParentTitleBarLayout rv = this.findViewById(R.id.title_bar_layout);
        rv.setItems(540);
        rv.setChildSelectListener(new LocationMainResponseListener(this));
    }

    public static void handleViewClick2(LocationMainActivity activity, View v) { activity.onPrevClick(v); }

    static void requestHospitalDetail(LocationMainActivity activity, MedicalFacility facility) {
        activity.showHospitalDetail(facility);
    }

    private void initCollapsedPopup() {
        mParentPopupLayout = (RelativeLayout) findViewById(R.id.rl_drag_view_collapsed_body_popup_parent);
        mParentPopupLayout.setOnTouchListener(new MainActivityRegionTouchListener(this));
        mParentPopupLayout.setVisibility(View.GONE);
    }

    /**
     * 재시도 팝업의 클릭 이벤트 핸들러
     *
     * @param dlg     팝업 객체
     * @param btnType 클릭된 버튼 텍스트 resource id
     */
    private void onPopupAlertResult(DialogInterface dlg, int btnType) {
        // 재시도
        if (R.string.popup_alert_ok == btnType) {
            loadLocationData();
        }
        dlg.dismiss();
    }

    public static void dispatchLegalPopupResult(LocationMainActivity activity, ChildProfile userInfo, DialogInterface dialog, int dialogId) {
        activity.handleLegalPopupResult(userInfo, dialog, dialogId);
    }

    public static void onForwardClick(LocationMainActivity activity, View v) {
        activity.handleForwardClick(v);
    }

    static void requestPharmacyDetail(LocationMainActivity activity, SafetyInfo safetyInfo) {
        activity.showPharmacyDetail(safetyInfo);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initSafeMapViews() {
        // 안심지도 리스트 영역 터치 핸들러 설정
        mSafeMapListLayout = (LinearLayout) findViewById(R.id.rl_safe_map_list_layout);
        mSafeMapListLayout.setOnTouchListener(new LocationMainA2TouchListener(this));
        // 리스트 제목 영역의 터치 핸들러 설정
        mSafeMapListTitle = (TextView) findViewById(R.id.tv_safe_map_list_title);
        mSafeMapListTitle.setOnTouchListener(new LocationTouchListener(this));

        // 검색 리스트 터치 핸들러 설정
        resultListView = (ListView) findViewById(R.id.lv_safe_map_search_list);
        resultListView.setOnTouchListener(new LocationGestureListener(this));

        // 빈 리스트 안내 영역 터치 핸들러 설정
        mSafeMapEmptyText = (TextView) findViewById(R.id.tv_safe_map_empty_list_desc);
        mSafeMapEmptyText.setOnTouchListener(new LocationSwipeListener(this));

        // 의료시설 정보 영역 Touch 기능 설정
        footerLayout = (LinearLayout) findViewById(R.id.ll_medical_info_layout);
        footerLayout.setOnTouchListener(new LocationDragListener(this));

        // 의료시설 정보 제목 설정
        mMedicalInfoTitle = (TextView) findViewById(R.id.tv_medical_info_title);
        // 의료시설 정보 부제 설정
        mMedicalInfoSubject = (TextView) findViewById(R.id.tv_medical_info_subject);

        // 길안내 기능 - Tmap 설정
        mMedicalTmapButton = (LinearLayout) findViewById(R.id.ll_medical_info_lending_tmap);

        // 길안내 기능 - kakao Map 설정
        favoriteButton = (LinearLayout) findViewById(R.id.ll_medical_info_lending_kakao_map);

        // 길안내 기능 - 네이버지도 설정
        mMedicalNaverMapButton = (LinearLayout) findViewById(R.id.ll_medical_info_lending_naver_map);

        // 의료시설 상세정보 스크롤 영역 Touch 기능 설정
        mMedicalInfoScroll = (ScrollView) findViewById(R.id.sv_medical_info);
        mMedicalInfoScroll.setOnTouchListener(new MainTouchListener(this));

        // 의료시설 주소 설정
        addressText = (TextView) findViewById(R.id.tv_medical_info_address);
        // 의료시설 전화번호 설정
        mMedicalCallText = (TextView) findViewById(R.id.tv_medical_info_call);
        // 의료시설 응급
        emergencyLabel = (TextView) findViewById(R.id.tv_medical_info_emergency_call_title);
        // 의료시설 응급실 전화번호 설정
        emergencyPhoneText = (TextView) findViewById(R.id.tv_medical_info_emergency_call);

        // 진료과목정보 영역 설정
        categoryLayout = (LinearLayout) findViewById(R.id.rl_medical_info_treatment);
        // 진료과목정보 (접힘) 설정
        titleText = (TextView) findViewById(R.id.tv_medical_info_treatment_close);

        // 진료과목정보 (펼침) 설정
        addressText2 = (TextView) findViewById(R.id.tv_medical_info_treatment_open);
        // 진료과목정보 토글 버튼 설정
        mMedicalTreatmentToggle = (ImageView) findViewById(R.id.iv_medical_info_treatment_btn);
        // 진료시간 영역
        bottomBar = (RelativeLayout) findViewById(R.id.rl_medical_info_operating_time);
        // 진료시간 (접힘)
        distanceText = (TextView) findViewById(R.id.tv_medical_info_operating_time_close);
        // 진료시간 (펼침)
        allHoursText = (TextView) findViewById(R.id.tv_medical_info_operating_time_open);
        // 진료시간 토글 버튼
        hoursArrowIcon = (ImageView) findViewById(R.id.iv_medical_info_operating_time_btn);

        // 닫기, 이전 버튼 이벤트 설정
        mMedicalInfoPrevButton = (ImageView) findViewById(R.id.iv_medical_info_prev_btn);
        mMedicalInfoPrevButton.setOnClickListener(new MainClickListenerJ(this));

        mMedicalInfoCloseButton = (ImageView) findViewById(R.id.iv_medical_info_close_btn);
        mMedicalInfoCloseButton.setOnClickListener(new MainClickListenerI2(this));

        // 안전정보 레이아웃
        bannerLayout = (LinearLayout) findViewById(R.id.rl_safety_info_layout);
        bannerLayout.setOnTouchListener(new MainTouchListenerP1(this));

        mSafetyInfoTitleLayout = (LinearLayout) findViewById(R.id.ll_safety_info_title_layout);
        mSafetyInfoTitleLayout.setOnTouchListener(new MainTouchListenerU1(this));

        // 안전정보 타이틀 텍스트 설정
        mSafetyInfoTitle = (TextView) findViewById(R.id.tv_safety_info_title);
        // 이전 버튼
        mSafetyInfoPrevButton = (ImageView) findViewById(R.id.iv_safety_info_prev_btn);
        mSafetyInfoPrevButton.setOnClickListener(new LocationMainV1ClickListener(this));

        // 닫기 버튼
        mSafetyInfoCloseButton = (ImageView) findViewById(R.id.iv_safety_info_close_btn);
        mSafetyInfoCloseButton.setOnClickListener(new LocationMainM1ClickListener(this));

        // 안전정보 Body Layout 설정
        mSafetyInfoBodyLayout = (LinearLayout) findViewById(R.id.ll_safety_info_body_layout);
        mSafetyInfoBodyLayout.setOnTouchListener(new MainTouchListener2(this));

        // 주소를 표시하는 TextView 위젯
        countText = (TextView) findViewById(R.id.tv_safety_info_address);

        // 전화걸기 버튼 레이아웃 위젯
        mSafetyCallLayout = (LinearLayout) findViewById(R.id.ll_safety_info_call_layout);
        // 전화번호를 표시하는 TextView 위젯
        mSafetyCallText = (TextView) findViewById(R.id.tv_safety_info_call);

        // 사고 알림 정보 팝업 위젯 설정
        emptyStateLayout = (RelativeLayout) findViewById(R.id.rl_drag_view_collapsed_body_popup_accident);
        emptyStateLayout.setOnTouchListener(new MainViewTouchListener(this));
        emptyStateLayout.setVisibility(View.GONE);

        // 사고알림 팝업 내용
        TextView tv = (TextView) findViewById(R.id.tv_accident_desc);
        tv.setText(Html.fromHtml(mContext.getString(R.string.location_accident_desc)));

    }

    /**
     * 아무 동작도 하지 않는 다이얼로그 버튼 클릭 핸들러
     *
     * @param dlg     팝업 객체
     * @param btnType 클릭된 버튼 텍스트 resource id
     */
    private static void onEmptyDialogClick(DialogInterface dlg, int btnType) {
    }

    // 슬라이딩 패널 영역의 터치 리스너
    public static boolean onPanelTouch(LocationMainActivity activity, View view, MotionEvent event) { return activity.enablePanelDrag(view, event); }

    public static void onDialogOkResult(LocationMainActivity activity, DialogInterface dialog, int id) { activity.onExitConfirmed(dialog, id); }

    static void onRefreshRequested(LocationMainActivity activity) {
        activity.refreshData();
    }

    /**
     * 타이틀 바 설정
     */
    private void initSafeMapTitle() {
        mSafeMapTitleLayout = (RelativeLayout) findViewById(R.id.rl_safe_map_title);
        // 타이틀 텍스트 설정
        mSafeMapTitleText = (TextView) findViewById(R.id.tv_safe_map_title);
        // 툴팁 아이콘
        mSafeMapTooltipIcon = (ImageView) findViewById(R.id.iv_safe_map_title_tooltip);
        mSafeMapTooltipIcon.setOnClickListener(new MainActivityStatusClickListener(this));

        // 타이틀 닫기 버튼
        mSafeMapTitleCloseButton = (Button) findViewById(R.id.btn_safe_map_title_close);
        mSafeMapTitleCloseButton.setOnClickListener(new LocationMainR1ClickListener(this));

        // 메뉴 리스트 설정
        mSafeMapMenuList = (RecyclerView) findViewById(R.id.rv_safe_map_menu);

        // 레이아웃 설정 (가로 스크롤)
        mSafeMapMenuList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // 아이템 애니메이터 설정
        mSafeMapMenuList.setItemAnimator(new DefaultItemAnimator());

        // 리스트 데이터 설정
        setupSafeMapMenu();
    }

    /**
     * 팝업 닫기
     *
     * @param dlg     팝업 객체
     * @param buttonType 클릭된 버튼 텍스트 resource id
     */
    private static void dismissDialog(DialogInterface dlg, int buttonType) {
        dlg.dismiss();
    }

    public static void onPrevClickStatic(LocationMainActivity activity, View v) {
        activity.onSlidingPanelClicked(v);
    }

    public static void onOpenMapClick(LocationMainActivity activity, MedicalFacility facility, View v) {
        activity.openMapForPlace(facility, v);
    }

    static void requestSafeMapRefresh(LocationMainActivity activity) {
        activity.refreshSafeMapData();
    }

    private void initSetupMenu() {
        // 설정 버튼 listener 설정
        mSetupIcon = (ImageView) findViewById(R.id.iv_setup);
        mSetupIcon.setOnClickListener(new MainClickListener2(this));

        // 설정 메뉴 담는 container 설정
        headerLayout = (LinearLayout) findViewById(R.id.ll_setup_menu);
        headerLayout.setVisibility(View.GONE);

        // 위치 설정 버튼
        mSetupLocationButton = (LinearLayout) findViewById(R.id.ll_setup_location_btn);
        mSetupLocationButton.setOnClickListener(new LocationClickListener(this));

        // 안심존 설정 버튼
        bottomLayout = (LinearLayout) findViewById(R.id.ll_setup_safe_zone_btn);
        bottomLayout.setOnClickListener(new LocationSyncClickListener(this));

        // 위치정보 재요청 버튼
        mRequestDataErrorButton = (LinearLayout) findViewById(R.id.ll_request_location_data_error_btn);
        mRequestDataErrorButton.setOnClickListener(new MainClickListener(this));

        // 위치 정보 사용 안내 버튼
        mLocationGuideButton = (LinearLayout) findViewById(R.id.ll_location_guide_btn);
        mLocationGuideButton.setOnClickListener(new MainClickListenerF2(this));

        // 터치 리스너 해제
        headerLayout.setOnTouchListener(null);
        mSetupLocationButton.setOnTouchListener(null);
        bottomLayout.setOnTouchListener(null);
        mRequestDataErrorButton.setOnTouchListener(null);
        mLocationGuideButton.setOnTouchListener(null);
    }

    private void startAnimation() {
        mAnimator.start();
    }

    public static void onLocationUpdate(LocationMainActivity activity) {
        activity.cancelPanelAnimation();
    }

    static PopupDialog.DialogClickListener getLocationDataHolder(LocationMainActivity activity) {
        return activity.dialogListener;
    }

    static void onLocationDataChanged(LocationMainActivity activity) {
        activity.refreshLocationList();
    }

    // 슬라이딩 패널 리스너 설정
    @SuppressLint("ClickableViewAccessibility") private void initSlidingPanel() {
        slidingPanel = (SlidingUpPanelLayout) findViewById(R.id.sliding_panel);
        slidingPanel.o(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override public void onPanelSlide(View view, float slideOffset) {
                String message = NEJni.callProcess("") + slideOffset;
                ZemLog2.logInfo(NEJni.callProcess(""), message);

                LocationMainActivity activity = LocationMainActivity.this;
                setPanelOffset(activity, slideOffset);

                if (slideOffset > 1.0 && isSearchMode(LocationMainActivity.this)) {
                    setMapReady(LocationMainActivity.this, false);
                    getSlidingPanel(LocationMainActivity.this).setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                }
            }

            @Override public void onPanelStateChanged(View view, SlidingUpPanelLayout.PanelState previousState, final SlidingUpPanelLayout.PanelState newState) {
                ZemLog2.logInfo("", NEJni.callProcess("") + previousState + "->" + newState);

                switch (newState) {
                    case COLLAPSED:
                        getSearchResultLayout(LocationMainActivity.this).setVisibility(View.VISIBLE);
                        getPanelContent(LocationMainActivity.this).setVisibility(View.GONE);
                        break;
                    default:
                        // 지도뷰 활성화
                        setMapReady(LocationMainActivity.this, true);

                        getSearchResultLayout(LocationMainActivity.this).setVisibility(View.GONE);
                        getPanelContent(LocationMainActivity.this).setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        mCollapsedHeaderLayout = (LinearLayout) findViewById(R.id.ll_rl_drag_view_collapsed_header);
        mCollapsedHeaderLayout.setOnTouchListener(new MainTouchListenerE2(this));

        listLayout = (LinearLayout) findViewById(R.id.ll_child_location_header);
        listLayout.setOnTouchListener(new MainTouchListenerN1(this));

        mChildLocationTitle = (TextView) findViewById(R.id.tv_child_location_header_title);
        mChildLocationTitle.setText(DayOffset.getInstance().resetToToday(NEJni.callProcess("")));

        // 이전 버튼 이벤트 리스너 등록
        mChildLocationPrevButton = (ImageView) findViewById(R.id.iv_child_location_header_prev_btn);
        mChildLocationPrevButton.setOnClickListener(new MainClickListenerJ2(this));

        // 다음 버튼 이벤트 리스너 등록
        arrowImage = (ImageView) findViewById(R.id.iv_child_location_header_next_btn);
        arrowImage.setOnClickListener(new MainClickListenerU1(this));

        // collapsed 패널 layout 등록
        mCollapsedPanelLayout = (RelativeLayout) findViewById(R.id.rl_drag_view_collapsed);
        mCollapsedPanelLayout.setOnTouchListener(new MainActivityTouchListener(this));

        // 패널 본문 ListView
        alertList = (ListView) findViewById(R.id.lv_slide_panel_body);
        alertList.setOnTouchListener(new MainActivityFocusTouchListener(this));
        alertList.setOnItemClickListener(new ListItemClickListener() {
            @Override public void onListItemClick(AdapterView<?> adapter, View view, int position, long id) {
                DeviceLocation item = (DeviceLocation) adapter.getAdapter().getItem(position);
                if (item == null) {
                    return;
                }
                if ("".equals(item.mTransmission)) {
                    getSlidingPanel(LocationMainActivity.this).setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    resetSlidingState(LocationMainActivity.this);
                    showSelectedItem(LocationMainActivity.this, item);
                } else {
                    getSlidingPanel(LocationMainActivity.this).setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    showLocationResult(getUserInfo(LocationMainActivity.this), item, getNearbyInfo(LocationMainActivity.this), true);

                    resetSlidingState(LocationMainActivity.this);
                    showSelectedItem(LocationMainActivity.this, item);
                }
            }
        });

        // collapsed 패널 본문 Layout
        headerLayout2 = (RelativeLayout) findViewById(R.id.rl_drag_view_collapsed_body);
        headerLayout2.setOnTouchListener(new MainActivityLayoutTouchListener(this));

        // expanded 패널 Layout 설정
        mExpandedPanelLayout = (RelativeLayout) findViewById(R.id.rl_drag_view_expanded);
        mExpandedPanelLayout.setOnTouchListener(new MainActivityBoundsTouchListener(this));
    }

    private void handleLegalPopupResult(ChildProfile userInfo, DialogInterface dialog, int dialogId) {
        dialog.dismiss();

        if (dialogId == R.string.popup_alert_close) {
            //닫기
            if ("0".equals(userInfo.mParentLegalRepresentative) && !"".equals(userInfo.mParentLocationPermission)) {
                finish();
            }
        } else if (dialogId == R.string.popup_alert_legal_representative) {
            //법정대리인 재인증 처리
            finish();
            Intent intent = new Intent(mActivity, LegalRepresentativeActivity.class);
            startActivity(intent);
        }
    }

    public static boolean isItemSelectable(LocationMainActivity activity, MedicalFacility item) {
        return activity.checkItemSelectable(item);
    }

    static ArrayList getLocationItems(LocationMainActivity activity) {
        return activity.areaList;
    }

    static void resetSlidingState(LocationMainActivity activity) {
        activity.updateLayoutVisibility();
    }

    /**
     * 서비스가 동작중인지 여부 확인
     *
     * @return 동작 중이면 true
     */
    private boolean isServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(NEJni.callProcess(""));
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            String serviceName = service.service.getClassName();
            if (NEJni.callProcess("").equals(serviceName)) {
                return true;
            }
        }
        return false;
    }

    private void onLegalRepresentativeDismiss(ChildProfile mUserInfo, DialogInterface dialog) {
        String legalRepresentative = mUserInfo.mParentLegalRepresentative;

        if (NEJni.callProcess("").equals(legalRepresentative)) {
            if (!"".equals(mUserInfo.mParentLocationPermission)) {
                if (!isFinishing()) {
                    finish();
                }
            }
        }
    }

    public static boolean onCollapsedTouch(LocationMainActivity activity, View v, MotionEvent event) { return activity.blockPanelTouch(v, event); }

    static LocationMainActivity getActivity(LocationMainActivity activity) { return activity.mActivity; }

    /**
     * 수정 모드 취소
     */
    static void onPanelReset(LocationMainActivity activity) {
        activity.showEditCancelDialog();
    }

}
