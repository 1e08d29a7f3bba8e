package com.skt.tjuniorparents.ui.location;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.network.push.PushData;
import com.skt.lib_commonmodule.util.DimenUtil;
import com.skt.lib_commonmodule.util.StringUtils;
import com.skt.tjuniorparents.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.location.adapter.LocationInfoAdapter;
import menu.AnalyticsHelper;
import app.home.card.CardSelectionState;
import dialog.CommonDialog;
import app.dialog.TextDialog;
import api.ImageLoader;
import app.location.listeners.MainDialogListener;
import logging.DebugLog;
import safety.data.AccidentInfo;
import safety.data.DeviceLocation;
import safety.data.MedicalFacility;
import safety.data.SafeZoneList;
import safety.data.SafetyInfo;
import popup.CallDialog;
import app.dialog2.PclErrorDialog;
import tracker.LocationRequester;

import java.util.ArrayList;

/**
 * [나의 위치] 화면
 */
public class LocationMainActivity extends LocationMapActivity
{
    private LocationMainActivity mActivity;
    private final String logTag = NEJni.callProcess("");
    private final String screenName = NEJni.callProcess("");
    private final String eventName = NEJni.callProcess("");
    private final int REQUEST_CODE = 101;

    private int pageState = -1;

    private FrameLayout mLayout = null;

    private PointF mPoint = null;

    private LinearLayout mRefreshLayout = null;
    private RelativeLayout mLoadingLayout = null;

    private TextView mSafeMapTitleText = null;
    private ImageView mSafeMapTooltipIcon = null;
    private Button mSafeMapTitleCloseButton = null;
    private RecyclerView mSafeMapMenuList = null;

    private ImageView mSetupIcon = null;
    private LinearLayout mHeaderLayout = null;
    private LinearLayout mSetupLocationButton = null;
    private LinearLayout mBottomLayout = null;
    private LinearLayout mRequestDataErrorButton = null;
    private LinearLayout mLocationGuideButton = null;
    private ImageView mapIcon = null;
    private RelativeLayout mapLayout = null;
    private LinearLayout trackingChildLayout = null;
    private ImageView trackingChildIcon = null;
    private TextView trackingChildText = null;
    private LinearLayout trackingParentLayout = null;
    private ImageView trackingParentIcon = null;
    private TextView trackingParentText = null;
    private SlidingUpPanelLayout slidingPanel = null;

    private LinearLayout mCollapsedHeaderLayout = null;
    private LinearLayout mListLayout = null;
    private TextView mChildLocationTitle = null;
    private ImageView mChildLocationPrevButton = null;
    private ImageView arrowImage = null;
    private RelativeLayout mCollapsedPanelLayout = null;
    private RelativeLayout mExpandedPanelLayout = null;
    private ListView mAlertListView = null;
    private LocationInfoAdapter adapter = null;
    private SafeMapInfoAdapter mSafetyInfoAdapter = null;
    private CategoryStateHandler mMenuAdapter = null;

    private RelativeLayout mCallLayout = null;
    private ImageView mImageCallProfile = null;
    private RelativeLayout mChildLocationHeaderlayout = null;
    private RelativeLayout mMyLocationHeaderLayout = null;
    private ConstraintLayout childInfoLayout = null;
    private LinearLayout mEmptyStateLayout = null;
    private ImageView locationTypeIcon = null;
    private LinearLayout mLocationSafeZoneLayout = null;
    private TextView safeZoneInText = null;
    private TextView safeZoneEmergencyText = null;
    private View safeZoneUnderline = null;
    private LinearLayout batteryLayout = null;
    private TextView batteryText = null;
    private TextView locationDescText = null;
    private TextView locationAddressText = null;
    private TextView locationTimeText = null;
    private ImageView locationTypeDescIcon = null;
    private TextView hintText = null;

    private RelativeLayout mCollapsedBodyLayout = null;

    private LinearLayout infoListLayout = null;
    private TextView infoListTitleText = null;
    private ListView infoListView = null;
    private TextView infoListEmptyText = null;
    private LinearLayout infoHeaderLayout = null;
    private ImageView infoBackButton = null;
    private ImageView infoTypeIcon = null;
    private TextView infoTitleText = null;
    private TextView infoSubtitleText = null;
    private LinearLayout infoBodyLayout = null;
    private LinearLayout infoDetailLayout = null;
    private LinearLayout infoContentLayout = null;
    private ScrollView infoScrollView = null;
    private TextView infoNameText = null;
    private TextView infoAddressText = null;
    private TextView infoPhoneText = null;
    private TextView infoTimeText = null;
    private LinearLayout facilityLayout = null;
    private TextView facilityNameText = null;
    private TextView facilityAddressText = null;
    private ImageView facilityIcon = null;
    private RelativeLayout inputLayout = null;
    private TextView inputTitleText = null;
    private TextView inputDescText = null;
    private ImageView inputIcon = null;
    private LinearLayout watchLayout = null;
    private LinearLayout watchHeaderLayout = null;
    private TextView watchTitleText = null;
    private ImageView watchIcon = null;
    private ImageView watchCloseButton = null;
    private LinearLayout watchAddressLayout = null;
    private TextView watchAddressText = null;
    private LinearLayout watchTimeLayout = null;
    private TextView watchTimeText = null;
    private RelativeLayout guideLayout = null;
    private RelativeLayout progressLayout = null;

    private ImageView markerIcon = null;

    private ObjectAnimator mAnimator = null;

    private CallDialog mConfirmDialog = null;
    private PclErrorDialog alertDialog = null;
    private TextDialog mLoadingDialog = null;

    private boolean isMapReady = false;

    private ChildProfile requestParams = null;

    private SafeZoneList safeZoneList = null;

    private DeviceLocation mWatchLocInfo = null;

    private ArrayList<DeviceLocation> childLocationList = new ArrayList<DeviceLocation>();
    private ArrayList<DeviceLocation> locations = new ArrayList<DeviceLocation>();
    private ArrayList<DeviceLocation> contactList = new ArrayList<DeviceLocation>();

    private ArrayList<CategoryItem> menuArray = new ArrayList<CategoryItem>();
    private ArrayList<MedicalFacility> hospitalList = null;

    private String currentKey = null;
    private String mCurrentAlertType = null;
    private ArrayList<SafetyInfo> locationList = null;
    private String selectedAreaKey = null;

    private ArrayList<AccidentInfo> areaList = null;

    private String lastMessage = null;
    private boolean isCompactMode = false;

    private boolean isLoaded = false;
    private boolean isSearching = false;

    private float lastZoom = 0;
    private boolean fromNotification = false;
    private boolean permissionGranted = false;
    private boolean isFirstLocationUpdate = false;
    private double lastLatitude = 0;
    private double lastLongitude = 0;

    private boolean childChanged = false;
    private LocationRequester locationTracker = null;

    private BroadcastReceiver mNetInfoBR = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (!isRouteMode(LocationMainActivity.this)) return;

            if(isNotNull(intent) == false || isNotEmptyString(intent.getAction())== false) {
                return;
            }
            String logMessage = NEJni.callProcess("") + intent.getAction();
            DebugLog.debug(NEJni.callProcess(""), logMessage);

            // 현재 사용자와 관련없는 PUSH
            if(isNotNull(getUserInfo(LocationMainActivity.this)) == false ||
                    isNotEmptyString(getUserInfo(LocationMainActivity.this).mId) == false) {
                return;
            }
            BaseBundle extras = intent.getExtras();
            String idKey = NEJni.callProcess("");
            if(isNotNull(extras.get(idKey)) == false ||
                    getUserInfo(LocationMainActivity.this).mId.equalsIgnoreCase(
                            intent.getExtras().get(idKey).toString()
                    ) == false
            ) {
                return;
            }

            String action = intent.getAction();
            String emergencyCallJni = NEJni.callProcess("");
            String selectionMap = NEJni.callProcess("");

            if (action.equals(NEJni.callProcess(""))) {

                String address = intent.getStringExtra(NEJni.callProcess(""));
                PushData pushData = (PushData) intent.getSerializableExtra(NEJni.callProcess(""));

                if(!TextUtils.isEmpty(address) && !address.equalsIgnoreCase(NEJni.callProcess(""))){

                    refreshMainView(LocationMainActivity.this);
                    handlePush(getActivity(LocationMainActivity.this), pushData);

                } else if(pushData != null && !StringUtils.isNullOrBlank(pushData.mMessageContent)){
                    String textForSearch = pushData.mMessageContent.replace(emergencyCallJni, "\n");
                    showPlaceByName(LocationMainActivity.this, textForSearch);
                }

                CardSelectionState.getInstance().setSelectionType(selectionMap);
                AnalyticsHelper.Companion.getInstance().highlight(selectionMap);
                if(!isDetailShown(LocationMainActivity.this)){
                    openDetail(LocationMainActivity.this);
                }
            }
            else if (action.equals(NEJni.callProcess(""))) {

                onLocationDataChanged(LocationMainActivity.this);

                CardSelectionState.getInstance().setSelectionType(selectionMap);
                AnalyticsHelper.Companion.getInstance().highlight(selectionMap);
            }
            else if (action.equals(NEJni.callProcess(""))) {

                refreshMainView(LocationMainActivity.this);

                BaseBundle messageExtras = intent.getExtras();
                String messageCallJni = NEJni.callProcess("");
                if(isNotNull(messageExtras.get(messageCallJni))) {
                    String textForSearch = intent.getExtras().get(messageCallJni).toString().replace(emergencyCallJni, "\n");
                    showPlaceByName(LocationMainActivity.this, textForSearch);
                }

                CardSelectionState.getInstance().setSelectionType(selectionMap);
                AnalyticsHelper.Companion.getInstance().highlight(selectionMap);
                if(!isDetailShown(LocationMainActivity.this)){
                    openDetail(LocationMainActivity.this);
                }
            }
            else if (action.equals(NEJni.callProcess(""))) {

                refreshMainView(LocationMainActivity.this);

                CardSelectionState.getInstance().setSelectionType(selectionMap);
                AnalyticsHelper.Companion.getInstance().highlight(selectionMap);
            }
        }
    };

    private CommonDialog.OnDialogListener dialogListener = new MainDialogListener(this);

    public static boolean callInnerTouchUnlockPanel(LocationMainActivity activity, View view, MotionEvent event) {
        return activity.onInnerTouchUnlockPanel(view, event);
    }

    static SlidingUpPanelLayout getSlidingPanel(LocationMainActivity activity) {
        return activity.slidingPanel;
    }

    private void resetToMainView() {
        isLoaded = false;
        if (hospitalList != null) {
            hospitalList.clear();
        }
        if (locationList != null) {
            locationList.clear();
        }
        if (areaList != null) {
            areaList.clear();
        }
        slidingPanel.setPanelHeight(DimenUtil.getPixelSize(getApplicationContext(), R.dimen.dp_200));
        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        mLoadingLayout.setVisibility(View.GONE);
        mSafeMapMenuList.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.GONE);
        resetListViews();
        resetSelection();
        clearMapMarkers();
        clearMapOverlays();
        updateBottomButtons();
        refreshPanelViews();
    }

    private boolean onTouchLockPanel(View view, MotionEvent event) {
        slidingPanel.setTouchEnabled(false);
        return false;
    }

    private void refreshAll() {
        showLoadingDialog();
        showLoadingLayout();
        showLastMessageInfo();
        requestLocationData();
        dismissLoadingDialog();
    }

    public static boolean callHandleTouch(LocationMainActivity activity, View view, MotionEvent event) {
        return activity.handleTouch(view, event);
    }

    static ArrayList getChildLocationList(LocationMainActivity activity) {
        return activity.childLocationList;
    }

    private void collapsePanel() {
        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        onPanelCollapsed();
    }

    private boolean onTouchUnlockPanel(View view, MotionEvent event) {
        slidingPanel.setTouchEnabled(true);
        return false;
    }

    private void showLoadingLayout() {
        mLoadingLayout.setVisibility(View.VISIBLE);
        mSafeMapTooltipIcon.setVisibility(View.GONE);
        mSafeMapMenuList.setVisibility(View.GONE);
        setLoadingMessage(NEJni.callProcess(""));
    }

    public static void callProfileDialogResult(LocationMainActivity activity, ChildProfile profile, DialogInterface dialog) {
        activity.onProfileDialogResult(profile, dialog);
    }

    static ArrayList getContactList(LocationMainActivity activity) {
        return activity.contactList;
    }

    // 지도 줌 레벨에 따른 검색 반경
    private int getSearchRadius(int zoomLevel) {
        if (17 < zoomLevel) {
            return 100;
        }
        if (16 < zoomLevel) {
            return 200;
        }
        if (15 < zoomLevel) {
            return 400;
        }
        if (14 < zoomLevel) {
            return 800;
        }
        if (13 < zoomLevel) {
            return 1600;
        }
        if (12 < zoomLevel) {
            return 3200;
        }
        if (11 < zoomLevel) {
            return 6400;
        }
        if (10 < zoomLevel) {
            return 12800;
        }
        if (9 < zoomLevel) {
            return 25600;
        }
        if (8 < zoomLevel) {
            return 51200;
        }
        if (7 < zoomLevel) {
            return 102400;
        }
        return 204800;
    }

    private boolean onInnerTouchUnlockPanel(View view, MotionEvent event) {
        slidingPanel.setTouchEnabled(true);
        return false;
    }

    private void loadCallProfileImage() {
        ImageLoader.with(this).load(requestParams.mImage, mImageCallProfile, R.drawable.pc_img_profile_def_c);
    }

    public static void callViewClick(LocationMainActivity activity, View view) {
        activity.onViewClick(view);
    }

    static ArrayList getLocations(LocationMainActivity activity) {
        return activity.locations;
    }

    private String getDisplayName(String key) {
        if (NEJni.callProcess("").equals(key)) {
            return "";
        }
        if (NEJni.callProcess("").equals(key)) {
            return "";
        }
        if (NEJni.callProcess("").equals(key)) {
            return "";
        }
        if (NEJni.callProcess("").equals(key)) {
            return "";
        }
        if (NEJni.callProcess("").equals(key)) {
            return "";
        }
        if (NEJni.callProcess("").equals(key)) {
            return "";
        }
        if (NEJni.callProcess("").equals(key)) {
            return "";
        }
        if (NEJni.callProcess("").equals(key)) {
            return "";
        }
        return "";
    }

    private boolean onInnerTouchLockPanel(View view, MotionEvent event) {
        slidingPanel.setTouchEnabled(false);
        return false;
    }

    private void selectChildTracking() {
        isCompactMode = false;
        if (locationTracker != null) {
            locationTracker.stop();
        }
        trackingChildIcon.setImageResource(R.drawable.p_component_btn_baby_on);
        trackingChildText.setTextColor(Color.parseColor(NEJni.callProcess("")));
        trackingParentIcon.setImageResource(R.drawable.p_component_btn_adult_off);
        trackingParentText.setTextColor(Color.parseColor(NEJni.callProcess("")));
        mSetupIcon.setVisibility(View.VISIBLE);
        refreshPanelViews();
        if (currentKey != null) {
            showCurrentKeyInfo();
        } else if (selectedAreaKey != null) {
            showSelectedAreaInfo();
        } else if (lastMessage != null) {
            showLastMessageInfo();
        } else {
            clearMapMarkers();
            clearMapOverlays();
        }
        updateTrackingMode();
    }
}
