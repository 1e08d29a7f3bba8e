/*
 * Drives the parent's map screen for one child: a TMap view under a sliding-up panel that shows
 * the child's recent positions, safe-zone and emergency state, and nearby facilities, safety
 * places or accident areas found around the map centre. onCreate only resolves the child and
 * builds views; onResume calls refreshAll, whose safe-zone request starts a chain that fetches the
 * day lists for offsets 0, -1 and -2 in turn and ends in applyLocationData. Search callbacks
 * record the live search in groupName, pendingKeyword and lastMessage (plus currentKey and
 * selectedAreaKey), and every redraw path picks its marker set from those fields in that order.
 * Network callbacks check isRouteMode, which is true between onResume and onPause, and a failed
 * request stores its kind in pageState so the retry button can repeat it. The many static one-line
 * methods expose private fields and steps to outside classes, and their names often differ from
 * the members they reach, so follow the body rather than the name.
 */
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
import com.skt.lib_commonmodule.util.StringUtil;
import com.skt.tjuniorparents.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.location.adapter.LocationInfoAdapter;
import menu.AnalyticsHelper;
import app.home.card.CardSelectionState;
import app.dialog.TextDialog;
import api.ImageLoader;
import app.location.listeners.PopupAlertResultListener;
import safety.data.AccidentInfo;
import safety.data.DeviceLocation;
import safety.data.MedicalFacility;
import safety.data.SafeZoneList;
import safety.data.SafetyInfo;
import app.dialog2.PclErrorDialog;
import tracker.LocationRequester;

import java.util.ArrayList;
import android.graphics.BitmapFactory;
import android.location.Location;
import app.callpopup.ChildCallPopup;
import app.dialog.PopupDialog;
import app.location.listeners.MainActivityStaticDialogListener;
import app.location.listeners.NotificationDialogListener;
import app.location.listeners.MainDialogListener;
import app.location.listeners.MainRunnable;
import app.mapview.AccidentMarkerItem;
import app.mapview.InfoMarkerItem;
import com.skt.Tmap.TMapMarkerItem;
import com.skt.Tmap.TMapMarkerItem2;
import com.skt.Tmap.TMapPoint;
import com.skt.Tmap.TMapPolygon;
import com.skt.Tmap.TMapView;
import com.skt.Tmap.poi_item.TMapPOIItem;
import com.skt.tjuniorparents.ui.settings.SettingEmergencyMdnActivity;
import java.util.HashMap;
import login.SessionStore;
import safety.data.Coordinate;
import util2.AppSettings;
import util2.ZemCrashlyticsLog;
import com.skt.lib_commonmodule.network.params.LegalCheckItem;
import com.skt.lib_commonmodule.network.params.LegalDialogData;
import safety.data.AccidentListResponse;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import api.KidzApi;
import app.callback.KidzResponseCallback;
import app.childapp.support.ChildApiService;
import app.childapp.support.PopupHelper;
import app.dialog2.LocationErrorDialog;
import app.location.listeners.MainActivityDismissListener;
import app.location.listeners.MainActivityPermissionDialogListener;
import map.LocationMapIconManager;
import app.model.NearbySearchParams;
import util2.MemberManager;
import com.skt.lib_commonmodule.network.params.ChildListInfo;
import com.skt.lib_commonmodule.util.DateUtil;
import safety.data.DeviceLocationListResponse;
import safety.data.MedicalListResponse;
import app.model.NearbyFilterParams;
import util2.PrefManager;
import com.skt.lib_commonmodule.util.DayOffset;
import com.skt.tjuniorparents.location.CurrentLocationService;
import safety.data.DeviceLocationResponse;
import android.app.Dialog;
import app.location.listeners.MainActivityDialogListener;
import safety.data.LocationSettingRequest;
import safety.data.SafetyListResponse;
import app.model.NearbyTypeParams;
import android.net.Uri;
import analytics.Analytics;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.ui.tutorial.UserTutorialActivity;
import com.skt.lib_commonmodule.util.PrefsHelper;
import java.util.Timer;
import app.location.listeners.LocationMainMdnRunnable;
import app.location.listeners.LocationMainMotionListener;
import app.location.listeners.LocationPlaceUtils;
import app.location.listeners.MainActivityAlertListener;
import app.location.listeners.MainActivityViewClickListener;
import android.annotation.SuppressLint;
import androidx.lifecycle.LifecycleOwner;
import app.location.listeners.LocationMainLocationObserver;
import app.location.listeners.MainActivityButtonClickListener;
import app.location.listeners.MainActivityClickListener;
import safety.data.SafeZoneInfo;
import util2.PermissionManager;
import android.app.ActivityManager;
import android.text.Html;
import android.widget.AdapterView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.skt.lib_commonmodule.ui.common.OnSingleItemClickListener;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;
import com.skt.tjuniorparents.ui.valvanex.LegalRepresentativeActivity;
import app.location.listeners.LocationClickListener;
import app.location.listeners.LocationDragListener;
import app.location.listeners.LocationGestureListener;
import app.location.listeners.MapTouchHandlerListener;
import app.location.listeners.LocationMainCollapsedPopupClickListener;
import app.location.listeners.PanelButtonClickListener;
import app.location.listeners.LocationMainResponseListener;
import app.location.listeners.LocationMainReloadClickListener;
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
import app.location.listeners.SetupMenuClickListener;
import app.location.listeners.InfoButtonClickListener;
import app.location.listeners.TopButtonClickListener;
import app.location.listeners.LocationMainDetailClickListener;
import app.location.listeners.SecondaryClickListener;
import app.location.listeners.NextClickListener;
import app.location.listeners.MainTouchListener;
import app.location.listeners.SafetyInfoBodyTouchListener;
import app.location.listeners.CollapsedTouchListener;
import app.location.listeners.PanelTouchDispatchListener;
import app.location.listeners.PanelTouchReleaseListener;
import app.location.listeners.MapTouchListener;
import app.location.listeners.LocationMainPanelTouchListener;
import app.location.listeners.MainViewTouchListener;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import app.callpopup.EmergencyCallPopup;
import safety.data.BusinessHours;
import app.location.listeners.ViewClickListener;
import app.location.listeners.PlaceClickListener;
import app.location.listeners.MedicalItemClickListener;
import app.location.listeners.ZoneClickListener;
import app.location.listeners.MainPreDrawListener;
import app.toast.UiHelper;
import android.animation.ValueAnimator;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import com.skt.lib_commonmodule.CommonApplication;
import com.skt.tjuniorparents.location.EmergencySoundService;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.location.listeners.MainActivityPostRunnable;
import app.location.listeners.SafeMapInfoItemClickListener;
import app.location.listeners.ZoneTouchListener;
import androidx.annotation.NonNull;
import app.location.listeners.MainInnerTouchListener;
import app.location.listeners.CategoryStateItemClickListener;

/**
 * [나의 위치] 화면
 */
public class LocationMainActivity extends LocationMapActivity
{
    /**
     * Set to this in onCreate and used as the Context for dialogs and for ChildApiService and
     * KidzApi calls; getActivity hands it to code outside the class.
     */
    private LocationMainActivity mActivity;
    private final String logTag = NEJni.callProcess("");
    private final String screenName = NEJni.callProcess("");
    private final String eventName = NEJni.callProcess("");
    /**
     * Same value as the 101 passed to PermissionManager.requestLocationPermission and matched in
     * onActivityResult and onRequestPermissionsResult; those sites write the number directly, so a
     * change here must be repeated there.
     */
    private final int REQUEST_CODE = 101;

    //페이지 상태
    private int pageState = -1;

    private FrameLayout mLayout = null;

    private PointF mPoint = null;

    /**
     * The re-search button over the map: onMapTouchEvent shows it once results are loaded and the
     * map centre has moved from lastLatitude/lastLongitude, while reloadPendingSearch and
     * resetToMainView hide it; its click goes to LocationSaveClickListener.
     */
    private LinearLayout mRefreshLayout = null;
    /**
     * Holds the same view as loadingLayout and bottomLayout3 once initDetailViews runs; before
     * that it is null, so resetToMainView and showLoadingLayout must not run earlier.
     */
    private RelativeLayout mLoadingLayout = null;

    private TextView mSafeMapTitleText = null;
    private ImageView mSafeMapTooltipIcon = null;
    private Button mSafeMapTitleCloseButton = null;
    /**
     * Horizontal category strip; setupCategoryMenu and setupSafetyCategoryMenu refill itemList and
     * give it a new adapter, which reads entries by index through getCategoryItems.
     */
    private RecyclerView mSafeMapMenuList = null;

    /**
     * Settings gear, shown in child mode by selectChildTracking and hidden in parent mode by
     * selectParentTab; SetupMenuClickListener handles its taps.
     */
    private ImageView mSetupIcon = null;
    private LinearLayout mHeaderLayout = null;
    private LinearLayout mSetupLocationButton = null;
    private LinearLayout mBottomLayout = null;
    /**
     * Re-request button inside the settings menu; updateMeasurementVisibility shows it only when
     * defaultLocation's measurement matches one of four codes.
     */
    private LinearLayout mRequestDataErrorButton = null;
    private LinearLayout mLocationGuideButton = null;
    /**
     * Current-location button and its container; updateLayoutVisibility, showMapView and the list
     * methods show them, while the medical and safety detail methods hide them.
     */
    private ImageView mapIcon = null;
    private RelativeLayout mapLayout = null;
    /**
     * Child and parent halves of the tracking switch; selectChildTracking and selectParentTab swap
     * their icons and text colours to mark which mode is active.
     */
    private LinearLayout trackingChildLayout = null;
    private ImageView trackingChildIcon = null;
    private TextView trackingChildText = null;
    private LinearLayout trackingParentLayout = null;
    private ImageView trackingParentIcon = null;
    private TextView trackingParentText = null;
    // Location info UI
    private SlidingUpPanelLayout slidingPanel = null;

    /**
     * Header of the collapsed panel, with a CollapsedTouchListener; getCollapsedHeaderLayout
     * exposes it to outside code.
     */
    private LinearLayout mCollapsedHeaderLayout = null;
    private LinearLayout mListLayout = null;
    private TextView mChildLocationTitle = null;
    // Child location navigation (previous/next)
    private ImageView mChildLocationPrevButton = null;
    /**
     * Next-day arrow of the day list; initSlidingPanel stores the same view in nextButton, and
     * setupChildListAdapter enables it only for offsets -1 and -2.
     */
    private ImageView arrowImage = null;
    /**
     * Collapsed and expanded panel bodies; onPanelStateChanged shows the collapsed one only in the
     * COLLAPSED state and the expanded one in every other state.
     */
    private RelativeLayout mCollapsedPanelLayout = null;
    private RelativeLayout mExpandedPanelLayout = null;
    private ListView mAlertListView = null;
    /**
     * Adapter over medical facilities; showListView and showLocationList replace it with a new
     * SafeMapInfoAdapter on each call.
     */
    private SafeMapInfoAdapter adapter;
    private SafeMapInfoAdapter mSafetyInfoAdapter = null;
    private CategoryStateHandler mMenuAdapter = null;

    private RelativeLayout mCallLayout = null;
    private ImageView mImageCallProfile = null;
    private RelativeLayout mChildLocationHeaderlayout = null;
    private RelativeLayout mMyLocationHeaderLayout = null;
    /**
     * Card with the child's latest place; updateChildInfo shows it and hides childInfoEmptyLayout
     * when a location exists, and does the reverse for null.
     */
    private ConstraintLayout childInfoLayout = null;
    private LinearLayout mEmptyStateLayout = null;
    private ImageView locationTypeIcon = null;
    private LinearLayout mLocationSafeZoneLayout = null;
    /**
     * Labels for being inside a safe zone or in an emergency; each branch of updateChildInfo shows
     * at most one of the two.
     */
    private TextView safeZoneInText = null;
    private TextView safeZoneEmergencyText = null;
    /**
     * Divider between the zone label and the battery; initDetailViews also stores it as
     * statusDivider, the name updateChildInfo uses.
     */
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

    /**
     * Same ImageView as loadingIcon; startRefreshAnimation rotates it, and both
     * startRefreshAnimation and hideLoadingView post runnables to it.
     */
    private ImageView markerIcon = null;

    //애니메이션 객체
    private ObjectAnimator mAnimator = null;

    private ChildCallPopup mConfirmDialog = null;
    /**
     * Error dialog created lazily by showLegalDialog and replaced by each private
     * refreshLocationData call; resetLocationState dismisses it while it shows.
     */
    private PclErrorDialog alertDialog = null;
    private TextDialog mLoadingDialog = null;

    /**
     * Set true by onPanelStateChanged for any state other than COLLAPSED and false by onPanelSlide
     * during a search; isMapShown reads it to choose between an immediate toast and a delayed
     * status message after a medical search.
     */
    private boolean isMapReady = false;

    /**
     * The child on screen. resolveLocationFromIntent fills it, switchChild replaces it, and almost
     * every request sends its mId; onCreate finishes when no child can be found.
     */
    private ChildProfile requestParams = null;

    private SafeZoneList safeZoneList = null;

    private DeviceLocation mWatchLocInfo = null;

    // Location data lists
    private ArrayList<DeviceLocation> childLocationList = new ArrayList<DeviceLocation>();
    private ArrayList<DeviceLocation> locations = new ArrayList<DeviceLocation>();
    private ArrayList<DeviceLocation> contactList = new ArrayList<DeviceLocation>();

    private ArrayList<CategoryItem> menuArray = new ArrayList<CategoryItem>();
    private ArrayList<MedicalFacility> hospitalList = null;

    /**
     * Category code of the live medical search, set with groupName by requestNearbyLocations and
     * cleared by the accident and safety searches; setupCategoryMenu highlights the matching
     * entry, selectChildTracking redraws medical markers while it is set, and reloadPendingSearch
     * sends it back as the filter.
     */
    private String currentKey = null;
    private String mCurrentAlertType = null;
    /**
     * Facilities from the latest medical search, with coordinates already shortened by
     * requestNearbyLocations; addLocationMarkers, showListView and the tap handler read it, and
     * clearMapMarkers removes markers by the names it still holds.
     */
    private ArrayList<MedicalFacility> locationList;
    /**
     * Set together with pendingKeyword by setSearchFilter, so it holds the safety type while a
     * safety search is live; selectChildTracking checks it to redraw safety results.
     */
    private String selectedAreaKey = null;

    /**
     * Accident areas from loadNearbyPlaces, drawn by drawPolygons; the static getLocationItems and
     * setAreaList reach this field.
     */
    private ArrayList<AccidentInfo> areaList = null;

    /**
     * Third search-state field: loadNearbyPlaces stores the accident code here,
     * requestNearbyLocations stores its filter too, and requestSafeLocations clears it; redraw
     * paths test it after groupName and pendingKeyword, so it decides the marker set only when
     * neither of those is set.
     */
    private String lastMessage = null;
    /**
     * True in parent mode. selectParentTab sets it, selectChildTracking clears it, and
     * isDetailShown and isTrackingEnabled both return it, so those two names test the same flag.
     */
    private boolean isCompactMode = false;

    /**
     * True once any nearby search has answered; it enables the re-search button in onMapTouchEvent
     * and makes applyLocationData skip the card refresh and show a copied location.
     * resetToMainView and setLoaded change it.
     */
    private boolean isLoaded = false;
    /**
     * Set by handleCategoryClick; onPanelSlide reads it together with the slide offset.
     */
    private boolean isSearching = false;

    /**
     * Holds the panel's last slide offset, stored by onPanelSlide through setLastZoom;
     * onMapTouchEvent compares it with half the anchor point to snap a half-open panel.
     */
    private float lastZoom = 0;
    /**
     * Read from the intent in resolveLocationFromIntent; applyLocationData clears it and expands
     * the panel the first time data is applied after such a launch.
     */
    private boolean fromNotification = false;
    //권한 동의 상태
    private boolean permissionGranted = false;
    /**
     * Passed to drawCurrentLocationCircle with the first accepted position update and cleared
     * afterwards; requestLocation sets it again on each call.
     */
    private boolean isFirstLocationUpdate = false;
    /**
     * Map centre saved after the last applyLocationData or accepted position update;
     * onMapTouchEvent shows the re-search button once the centre differs from it.
     */
    private double lastLatitude = 0;
    private double lastLongitude = 0;

    //자녀 변경 여부
    private boolean childChanged = false;
    // 긴급 상황 여부
    private boolean emergencyMode = false;
    // Location provider
    private LocationRequester locationTracker = null;

    /**
     * Receives the four local broadcasts registered in registerNetworkReceiver and unregistered in
     * onDestroy; each branch refreshes part of the screen for a push whose id extra equals the
     * on-screen child's id.
     */
    private BroadcastReceiver mNetInfoBR = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Drops broadcasts while paused: isRouteMode returns childChanged, which onPause
            // clears and onResume sets.
            if (!isRouteMode(LocationMainActivity.this)) return;

            // A null intent or one without an action is ignored before anything is logged.
            if(isNotNull(intent) == false || isNotEmptyString(intent.getAction())== false) {
                return;
            }
            String logMessage = NEJni.callProcess("") + intent.getAction();
            ZemCrashlyticsLog.logDebug(NEJni.callProcess(""), logMessage);

            // 현재 사용자와 관련없는 PUSH
            if(isNotNull(getUserInfo(LocationMainActivity.this)) == false ||
                    isNotEmptyString(getUserInfo(LocationMainActivity.this).mId) == false) {
                return;
            }
            // The push must carry an id extra equal, ignoring case, to requestParams.mId
            // (getUserInfo returns the child); pushes for another child stop here.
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

            // First action: a non-empty address other than one marker value hides the loading
            // overlay and passes the push to showPushPopup; otherwise a non-blank message content
            // is toasted. In both cases the selection type is set and, in child mode, the panel is
            // expanded.
            if (action.equals(NEJni.callProcess(""))) {

                String address = intent.getStringExtra(NEJni.callProcess(""));
                PushData pushData = (PushData) intent.getSerializableExtra(NEJni.callProcess(""));

                if(!TextUtils.isEmpty(address) && !address.equalsIgnoreCase(NEJni.callProcess(""))){

                    refreshMainView(LocationMainActivity.this);
                    handlePush(getActivity(LocationMainActivity.this), pushData);

                } else if(pushData != null && !StringUtil.isNullOrBlank(pushData.mMessageContent)){
                    // The separator from NEJni.callProcess is turned into line breaks so the toast
                    // shows the content on several lines.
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

                // Second action reruns the private refreshLocationData, which clears the day lists
                // and markers and repeats the legal popup check; it does not fetch new lists.
                onLocationDataChanged(LocationMainActivity.this);

                CardSelectionState.getInstance().setSelectionType(selectionMap);
                AnalyticsHelper.Companion.getInstance().highlight(selectionMap);
            }
            else if (action.equals(NEJni.callProcess(""))) {

                // Third action: hides the overlay, toasts the message extra with the same
                // separator turned into line breaks, and expands the panel in child mode.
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

                // Fourth action only hides the overlay and updates the selection type; nothing is
                // reloaded.
                refreshMainView(LocationMainActivity.this);

                CardSelectionState.getInstance().setSelectionType(selectionMap);
                AnalyticsHelper.Companion.getInstance().highlight(selectionMap);
            }
        }
    };

    /**
     * Passed to every PopupHelper.showErrorDialog through getLocationDataHolder, so the error
     * popups of all requests share this one listener.
     */
    private PopupDialog.DialogClickListener dialogListener = new PopupAlertResultListener(this);

    /**
     * Screen point of the last map press, set by the callback installed in setupMapView;
     * onMarkerTapped tests it against the button areas around a marker.
     */
    private PointF touchPoint;
    private RelativeLayout trackingLocationLayout;
    private LinearLayout listLayout;
    private ListView alertList;
    private RelativeLayout callLayout;
    private RelativeLayout collapsedBodyOuterLayout;
    /**
     * 기본 페이지 팝업 view data
     */
    private RelativeLayout collapsedBodyLayout;
    /**
     * Same view as mParentPopupLayout after initDetailViews: the parent-mode card that
     * updateLayoutVisibility shows while isCompactMode is true.
     */
    private RelativeLayout contentLayout;
    /**
     * Same view as mSafeMapListLayout and safeMapListLayout after initDetailViews: the list
     * container shown by the result-list methods and by showMapView.
     */
    private LinearLayout bottomLayout2;
    /**
     * Medical detail block (ll_medical_info_layout); showMedicalDetail is the only method here
     * that makes it visible.
     */
    private LinearLayout footerLayout;
    private TextView medicalSubjectText;
    /**
     * Safety detail block (rl_safety_info_layout); showPharmacyDetail is the only method here that
     * makes it visible.
     */
    private LinearLayout bannerLayout;
    /**
     * Accident popup (rl_drag_view_collapsed_body_popup_accident); hidden at setup and by the
     * layout methods of this class.
     */
    private RelativeLayout emptyStateLayout;
    /**
     * Same view as loadingLayout; startRefreshAnimation shows it and hideLoadingView hides it.
     */
    private RelativeLayout bottomLayout3;

    private ArrayList<DeviceLocation> deviceLocationList;
    private ArrayList<CategoryItem> itemList = new ArrayList<>();
    private ArrayList<SafetyInfo> safetyList;
    private String currentMapService;
    private String selectedArea;
    private TextView titleText;
    private LinearLayout headerLayout;
    private ListView locationListView;
    private TextView countText;
    /**
     * List used for medical and safety results; initDetailViews also stores it as safeMapListView,
     * so showSafeMapList and the result-list methods drive the same ListView.
     */
    private ListView resultListView;
    /**
     * Operating-hours row of the medical detail; initDetailViews also stores it as hoursLayout,
     * and resetPanelLayouts hides it.
     */
    private RelativeLayout bottomBar;
    // Dialogs
    private LocationErrorDialog confirmDialog;
    private ChildProfile childProfile;
    /**
     * getDefaultLocation returns this when it is non-null; otherwise it builds a location from the
     * child's saved places.
     */
    private DeviceLocation currentLocation;
    /**
     * Safety places from requestSafeLocations; getPharmacyList returns it, and addContactMarkers,
     * showSafetyInfoList and CategoryStateHandler read it.
     */
    private ArrayList<SafetyInfo> locationItems;
    private LocationMapIconManager iconManager;
    /**
     * groupName holds the type of the live medical search and pendingKeyword the type of the live
     * safety search; with lastMessage they are tested in that order by selectParentTab,
     * onMapTouchEvent and reloadPendingSearch.
     */
    private String pendingKeyword, groupName;
    /**
     * Records whether markers were last drawn below zoom 14, so onMapTouchEvent redraws only when
     * the zoom crosses that level.
     */
    private boolean isFirstLoad;
    // Loading overlay
  private RelativeLayout loadingLayout;
  /**
   * Holds ll_setup_safe_zone_btn, bound in initSetupMenu with LocationSyncClickListener;
   * showSafeMapList hides it.
   */
  private LinearLayout bottomLayout;
  private TextView bottomText;
  /**
   * Day list for offset -2, filled by the last step of requestLocations and read by
   * applyLocationData and setupChildListAdapter.
   */
  private ArrayList<DeviceLocation> allLocationList;
  private boolean locationRequested;
    /**
     * dateText, prevButton and nextButton are second names for mChildLocationTitle,
     * mChildLocationPrevButton and arrowImage, assigned together in initSlidingPanel.
     */
    private TextView dateText;
    private ImageView prevButton;
    private ImageView nextButton;
    private CategoryStateHandler mPlaceAdapter;
    private LinearLayout safeMapListLayout;
    // Medical facility data
    private TextView mSafeMapListTitle;
    /**
     * Same ListView as resultListView after initDetailViews.
     */
    private ListView safeMapListView;
    private TextView mSafeMapEmptyText;
    private TextView statusText;
    private RelativeLayout searchLayout;
    /**
     * Tooltip dialog; showTooltipDialog will not open another while this one shows, and
     * dismissAlertDialog closes it.
     */
    private TextDialog mDialog;
    private ChildProfile params;
    private ArrayList<DeviceLocation> mDeviceLocations;
    private String mSearchFilter;
    private ArrayList<SafetyInfo> mLocationItems;
    private double mLastLat;
    private double mLastLon;
    private boolean mFirst;

    //메인 뷰
    private FrameLayout contentFrame;
    private CategoryStateHandler listAdapter;
    private ImageView callProfileImage;
    private LinearLayout childInfoEmptyLayout;
    private LinearLayout safeZoneLayout;
    private LinearLayout favoriteButton;

    private ScrollView mMedicalInfoScroll;

    /**
     * First entry of the first non-empty day list, chosen by applyLocationData and cleared by the
     * private refreshLocationData. It drives the card, the map-tap exclusion around the child, the
     * re-request button and hasLocationData.
     */
    private DeviceLocation defaultLocation;
    private String mActionScreen;
    private BroadcastReceiver networkReceiver;
    private LocationInfoAdapter locationListAdapter;
    /**
     * statusInfoLayout and statusDivider are set by initDetailViews to safeZoneLayout and
     * safeZoneUnderline, and updateChildInfo works through these names.
     */
    private LinearLayout statusInfoLayout;
    private TextView childLabelView;
    private View statusDivider;
    private ImageView mMedicalTreatmentToggle;
    /**
     * Day list for offset -1, stored through setLocations and returned by getSafeMapItems.
     */
    private ArrayList<DeviceLocation> parentLocationList;
    /**
     * Safe-zone list from requestSafeZone; applyLocationData creates an empty one when none has
     * arrived and passes it to showLocationResult.
     */
    private SafeZoneList nearbyInfo;

    private LinearLayout categoryLayout;
    private ImageView loadingIcon;
    private RelativeLayout mSafeMapTitleLayout;
    /**
     * Parent-mode card; initCollapsedPopup hides it and initDetailViews makes it reachable as
     * contentLayout.
     */
    private RelativeLayout mParentPopupLayout;
    private LinearLayout mSafeMapListLayout;
    private ImageView mMedicalInfoPrevButton;
    private ImageView mMedicalInfoCloseButton;
    private TextView mMedicalInfoTitle;
    private TextView mMedicalInfoSubject;
    private LinearLayout mMedicalTmapButton;
    private LinearLayout mMedicalNaverMapButton;
    private TextView addressText;
    private TextView mMedicalCallText;
    private TextView emergencyLabel;
    private TextView emergencyPhoneText;
    private TextView distanceText;
    private TextView allHoursText;
    private ImageView hoursArrowIcon;
    private LinearLayout mSafetyInfoTitleLayout;
    private TextView mSafetyInfoTitle;
    private ImageView mSafetyInfoPrevButton;
    private ImageView mSafetyInfoCloseButton;
    private LinearLayout mSafetyInfoBodyLayout;
    private LinearLayout mSafetyCallLayout;
    private TextView mSafetyCallText;
    private RelativeLayout mSubLayout;
  private TextDialog loadingDialog;
  private TextView categoryText;
  private TextView callDivider;
  private ImageView ivMarker;
  private ImageView ivClose;
  private LinearLayout mMedicalCallLayout;
  private RelativeLayout hoursLayout;
  /**
   * Set by initDetailViews to tv_medical_info_operating_time_close, the same view as distanceText,
   * so showMedicalDetail's line for today lands in the collapsed hours text that
   * toggleOperatingTime swaps out.
   */
  private TextView todayHoursText;
  private DeviceLocation selectedRecord;
    /**
     * Set by initDetailViews to mCollapsedPanelLayout; resetPanelLayouts hides it and then shows
     * it again.
     */
    private RelativeLayout panelLayout;
    private FrameLayout mCategoryLayout;
    private LinearLayout mSafeMapBottomOperatingTimeLayout;
    private TextView mSafeMapBottomDistanceText;
    private TextView mSafeMapBottomMinuteText;
    private RelativeLayout mSafeMapBottomLayoutBg;
    private TextView mSafeMapBottomTitle;
    private TextView mSafeMapBottomMetersText;
    private LinearLayout mSafeMapBottomTreatmentLayout;
    private RelativeLayout mSafeMapBottomLayout;

    /**
     * Static forwarders like this one let code outside the class reach private handlers; this one
     * re-enables panel dragging and returns false so the touched view still receives the event.
     */
    public static boolean callInnerTouchUnlockPanel(LocationMainActivity activity, View view, MotionEvent event) {
        return activity.onInnerTouchUnlockPanel(view, event);
    }

    /**
     * Outside code uses this to change the panel state and to switch its touch handling.
     */
    static SlidingUpPanelLayout getSlidingPanel(LocationMainActivity activity) {
        return activity.slidingPanel;
    }

    /**
     * Returns the screen to its starting state before another child loads: medical and accident
     * results are emptied, the panel goes back to 200dp and collapsed, the overlay and re-search
     * button are hidden and the category strip shown. resetSelection redraws markers from the
     * now-empty list and, in child mode, triggers requestEmergencyStatus. Safety results in
     * locationItems and the search-state fields are left as they were.
     */
    private void resetToMainView() {
        isLoaded = false;
        if (locationList != null) {
            locationList.clear();
        }
        if (locationList != null) {
            locationList.clear();
        }
        if (areaList != null) {
            areaList.clear();
        }
        // 200dp is also the height handleCategoryClick sets for the accident tab; the other tabs
        // use 80dp.
        slidingPanel.setPanelHeight(DimenUtil.getPixelDimen(getApplicationContext(), R.dimen.dp_200));
        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        mLoadingLayout.setVisibility(View.GONE);
        mSafeMapMenuList.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.GONE);
        resetPanelLayouts();
        resetSelection();
        clearMapMarkers();
        clearMapOverlays();
        updateMeasurementVisibility();
        updateLayoutVisibility();
    }

    /**
     * Disables panel dragging while an inner view is touched; returning false leaves the event to
     * that view. The other handlers below that call setTouchEnabled with false or true follow the
     * same pattern for other views.
     */
    private boolean onTouchLockPanel(View view, MotionEvent event) {
        slidingPanel.setTouchEnabled(false);
        return false;
    }

    /**
     * Starts the load used on resume and after a child switch: drawPolygons redraws any accident
     * areas (and in child mode asks for emergency status), and requestSafeZone begins the day-list
     * chain. dismissLoadingDialog runs as soon as the requests are sent; each callback dismisses
     * the dialog again when its answer arrives.
     */
    private void refreshAll() {
        showLoadingDialog();
        showLoadingLayout();
        drawPolygons();
        requestSafeZone();
        dismissLoadingDialog();
    }

    public static boolean callHandleTouch(LocationMainActivity activity, View view, MotionEvent event) {
        return activity.onTouchLockPanel(view, event);
    }

    static ArrayList getChildLocationList(LocationMainActivity activity) {
        return activity.childLocationList;
    }

    /**
     * Collapses the panel and restores the default panel layout; resetPanel calls it at the end of
     * each medical search answer.
     */
    private void collapsePanel() {
        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        resetPanelLayouts();
    }

    private boolean onTouchUnlockPanel(View view, MotionEvent event) {
        slidingPanel.setTouchEnabled(true);
        return false;
    }

    /**
     * Shows the loading overlay in place of the category strip and tooltip, and sets the title
     * through applyCategoryTitle.
     */
    private void showLoadingLayout() {
        mLoadingLayout.setVisibility(View.VISIBLE);
        mSafeMapTooltipIcon.setVisibility(View.GONE);
        mSafeMapMenuList.setVisibility(View.GONE);
        applyCategoryTitle(NEJni.callProcess(""));
    }

    public static void callProfileDialogResult(LocationMainActivity activity, ChildProfile profile, DialogInterface dialog) {
        activity.onLegalRepresentativeDismiss(profile, dialog);
    }

    static ArrayList getContactList(LocationMainActivity activity) {
        return activity.contactList;
    }

    // 지도 줌 레벨에 따른 검색 반경
    private int getSearchRadius(int zoomLevel) {
        // The search value doubles for each zoom level below 18: zoom 18 or more gives 100, zoom
        // 17 gives 200, zoom 15 gives 800, and zoom 7 or less gives 204800. The result is sent as
        // a string with each nearby search.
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
        ImageLoader.getInstance(this).loadImage(requestParams.mImage, mImageCallProfile, R.drawable.pc_img_profile_def_c);
    }

    public static void callViewClick(LocationMainActivity activity, View view) {
        activity.onViewClick(view);
    }

    static ArrayList getLocations(LocationMainActivity activity) {
        return activity.locations;
    }

    /**
     * Maps a business-hours day key to the label used in the hours text; the eight keys come from
     * NEJni.callProcess and an unmatched key falls through to the last return.
     */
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

    /**
     * Switches to child mode: stops the parent's own location updates, restyles the toggles, shows
     * the gear and the child layouts, then redraws whichever search is live and asks for emergency
     * status.
     */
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
        updateLayoutVisibility();
        // This chain tests currentKey and selectedAreaKey, which the medical and safety callbacks
        // set alongside groupName and pendingKeyword.
        if (currentKey != null) {
            reloadLocationData();
        } else if (selectedAreaKey != null) {
            reloadSafeMapData();
        } else if (lastMessage != null) {
            drawPolygons();
        } else {
            clearMapMarkers();
            clearMapOverlays();
        }
        // Runs after every redraw branch, including the one that only clears, so the emergency
        // flag is refreshed on each switch to child mode.
        requestEmergencyStatus();
    }

    public static void onViewClicked(LocationMainActivity instance, View v) {
        instance.onMapIconClick(v);
    }

    static LinearLayout getCollapsedHeaderLayout(LocationMainActivity instance) {
        return instance.mCollapsedHeaderLayout;
    }

    /**
     * Hides the loading overlay after posting a MainRunnable to the spinning icon; refreshMainView
     * is the entry point outside code uses.
     */
    private void hideLoadingView() {
        this.markerIcon.post(new MainRunnable(this));
        this.bottomLayout3.setVisibility(View.GONE);
    }

    private void onLayoutClicked(View v) {
        showMapView();
    }

    /**
     * Shows the base panel content for the current mode and hides every list and detail block.
     * Parent mode shows the parent card; child mode shows the child card, the day header, the day
     * list and the call row.
     */
    private void updateLayoutVisibility() {
        this.trackingLocationLayout.setVisibility(View.VISIBLE);
        this.mapIcon.setVisibility(View.VISIBLE);
        if (this.isCompactMode) {
            this.collapsedBodyOuterLayout.setVisibility(View.VISIBLE);
            this.collapsedBodyLayout.setVisibility(View.GONE);
            this.contentLayout.setVisibility(View.VISIBLE);
            this.listLayout.setVisibility(View.GONE);
            this.alertList.setVisibility(View.GONE);
            this.callLayout.setVisibility(View.GONE);
            this.bottomLayout2.setVisibility(View.GONE);
            this.footerLayout.setVisibility(View.GONE);
            this.bannerLayout.setVisibility(View.GONE);
            this.emptyStateLayout.setVisibility(View.GONE);
            return;
        }
        this.collapsedBodyOuterLayout.setVisibility(View.VISIBLE);
        this.collapsedBodyLayout.setVisibility(View.VISIBLE);
        this.contentLayout.setVisibility(View.GONE);
        this.listLayout.setVisibility(View.VISIBLE);
        this.alertList.setVisibility(View.VISIBLE);
        this.callLayout.setVisibility(View.VISIBLE);
        this.bottomLayout2.setVisibility(View.GONE);
        this.footerLayout.setVisibility(View.GONE);
        this.bannerLayout.setVisibility(View.GONE);
        this.emptyStateLayout.setVisibility(View.GONE);
    }

    public static boolean dispatchPanelTouch(LocationMainActivity instance, View v, MotionEvent event) {
        return instance.onMapTouchEvent(v, event);
    }

    static void setSelectedArea(LocationMainActivity instance, String area) {
        instance.selectedArea = area;
    }

    /**
     * Redraws accident areas: earlier markers and overlays are removed, then each AccidentInfo
     * becomes a translucent polygon and, from zoom 14 up, a pin with the same ID so
     * clearMapMarkers can remove it. Coordinates are strings parsed with Double.parseDouble, so a
     * non-numeric value throws.
     */
    private void drawPolygons() {
        removeAllMarkers();
        clearMapOverlays();
        ArrayList<AccidentInfo> list = this.areaList;
        if (list != null && !list.isEmpty()) {
            for (AccidentInfo accidentInfo : this.areaList) {
                // The ID is the part of the name after the first occurrence of one separator and
                // before the next occurrence of a second one; a name without the first separator
                // makes the [1] index throw.
                String polygonId = accidentInfo.name.split(NEJni.callProcess(""))[1].split(NEJni.callProcess(""))[0];
                TMapPolygon polygon = new TMapPolygon();
                polygon.setID(polygonId);
                polygon.setAreaColor(Color.parseColor(NEJni.callProcess("")));
                polygon.setAreaAlpha(15);
                polygon.setLineColor(Color.parseColor(NEJni.callProcess("")));
                polygon.setPolygonWidth(DimenUtil.getPixelDimen(getApplicationContext(), R.dimen.dp_2));
                ArrayList<Coordinate> arrayList = accidentInfo.polygon;
                if (arrayList != null && !arrayList.isEmpty()) {
                    for (Coordinate coordinate : accidentInfo.polygon) {
                        polygon.addPolygonPoint(new TMapPoint(Double.parseDouble(coordinate.latitude), Double.parseDouble(coordinate.longitude)));
                    }
                }
                this.mMapView.addTMapPolygon(polygonId, polygon);
                // Pins are added only at zoom 14 and above; onMapTouchEvent redraws when the zoom
                // crosses 14, so pins appear and disappear with zoom.
                if (this.mMapView.getZoomLevel() >= 14) {
                    TMapMarkerItem2 markerItem = new AccidentMarkerItem(this, this.mMapView, polygonId);
                    markerItem.setID(polygonId);
                    markerItem.setIcon(BitmapFactory.decodeResource(getResources(), R.drawable.pcl_pin));
                    markerItem.setTMapPoint(new TMapPoint(Double.parseDouble(accidentInfo.latitude), Double.parseDouble(accidentInfo.longitude)));
                    this.mMapView.addMarkerItem2(polygonId, markerItem);
                }
            }
        }
        // Parent mode only invalidates the map; child mode also refreshes the emergency flag.
        // addLocationMarkers and addContactMarkers end the same way.
        if (this.isCompactMode) {
            refreshMapState(false);
        } else {
            requestEmergencyStatus();
        }
    }

    private void onBottomPanelClicked(View v) {
        requestCurrentLocation();
    }

    /**
     * Asks the parent whether to edit the emergency contact; the dialog closes only through its
     * buttons, and NotificationDialogListener handles the choice.
     */
    private void showEditEmergencyDialog() {
        ZemCrashlyticsLog.logDebug(NEJni.callProcess(""), NEJni.callProcess(""));
        PopupDialog dialog = new TextDialog(this.mActivity, R.string.location_popup_edit_emergency_title, R.string.location_popup_edit_emergency_message, new int[]{R.string.popup_alert_cancel, R.string.popup_alert_ok});
        dialog.setDialogClickListener(new NotificationDialogListener(this));
        dialog.setDismissible(Boolean.FALSE);
        dialog.show();
    }

    public static boolean dispatchMapTouch(LocationMainActivity instance, View v, MotionEvent event) {
        return instance.disablePanelTouch(v, event);
    }

    static void setAreaList(LocationMainActivity instance, ArrayList list) {
        instance.areaList = list;
    }

    private void showLocationMarkers() {
        addLocationMarkers(null);
    }

    private boolean blockPanelTouch(View v, MotionEvent event) {
        this.slidingPanel.setTouchEnabled(false);
        return false;
    }

    /**
     * Acts once: the first-time flag is cleared before the session check, so the settings screen
     * opens on that first run only if the session store has no current id, and this method never
     * offers it again.
     */
    private void openEmergencySettings() {
        if (AppSettings.isFirstEmergencySetting(this.mActivity)) {
            AppSettings.setFirstEmergencySettingDone(this.mActivity);
            if (!isNotEmptyString(SessionStore.getStore(this.mActivity).getCurrentId())) {
                startActivity(new Intent(this.mActivity, SettingEmergencyMdnActivity.class));
            }
        }
    }

    public static void updateSelectedLocation(LocationMainActivity instance, ChildProfile childProfile) {
        instance.switchChild(childProfile);
    }

    static void setMapReady(LocationMainActivity instance, boolean isReady) {
        instance.isMapReady = isReady;
    }

    /**
     * Draws one pin per distinct coordinate of the medical results, marks the pin at
     * selectedLocation's coordinates as selected, and installs a tap handler that looks for the
     * nearest facility. Pass null for no selection.
     */
    private void addLocationMarkers(MedicalFacility selectedLocation) {
        removeAllMarkers();
        clearMapOverlays();
        ArrayList<MedicalFacility> list = this.locationList;
        if (list != null && !list.isEmpty()) {
            // duplicates is a snapshot used for counting here and for the overlap test in the tap
            // handler; later changes to locationList do not reach it.
            ArrayList<MedicalFacility> duplicates = new ArrayList<>();
            duplicates.addAll(this.locationList);
            ArrayList<MedicalFacility> uniques = new ArrayList<>();
            HashMap<String, MedicalFacility> uniqueMap = new HashMap<>();
            // Keep one marker per coordinate and remember how many entries share it
            for (MedicalFacility location : this.locationList) {
                String key = location.latitude + NEJni.callProcess("") + location.longitude;
                if (uniqueMap.get(key) == null) {
                    int count = 0;
                    for (MedicalFacility duplicate : duplicates) {
                        if (location.latitude.equals(duplicate.latitude) && location.longitude.equals(duplicate.longitude)) {
                            count++;
                        }
                    }
                    // Only the first entry at a coordinate gets a pin. Example: A and B at one
                    // coordinate and C elsewhere give A with sameLocationCount 2, B skipped
                    // because its key is already in uniqueMap, and C kept without a count.
                    // Coordinates must match as strings.
                    if (count > 1) {
                        location.sameLocationCount = count;
                        uniqueMap.put(key, location);
                    }
                    uniques.add(location);
                }
            }
            for (MedicalFacility location : uniques) {
                // Below zoom 14 pins are drawn in compact form; the selected pin is the one whose
                // coordinate strings equal selectedLocation's.
                boolean isSelected = selectedLocation != null && selectedLocation.latitude.equals(location.latitude) && selectedLocation.longitude.equals(location.longitude);
                boolean isCompact = this.mMapView.getZoomLevel() < 14;
                TMapMarkerItem2 markerItem = new InfoMarkerItem(this, this.mMapView, this.groupName, this.currentKey, location, null, null, isSelected, isCompact);
                markerItem.setID(location.name);
                markerItem.setIcon(BitmapFactory.decodeResource(getResources(), R.drawable.pcl_pin));
                markerItem.setTMapPoint(new TMapPoint(Double.parseDouble(location.latitude), Double.parseDouble(location.longitude)));
                this.mMapView.addMarkerItem2(location.name, markerItem);
            }
            // This callback is installed each time markers are drawn; it returns false so the map
            // keeps its own handling of the tap.
            this.mMapView.setOnClickListenerCallBack(new TMapView.OnClickListenerCallback() {
                @Override
                public boolean onPressEvent(ArrayList<TMapMarkerItem> markers, ArrayList<TMapPOIItem> poiList, TMapPoint point, PointF poiPoint) {
                    return false;
                }

                @Override
                public boolean onPressUpEvent(ArrayList<TMapMarkerItem> markers, ArrayList<TMapPOIItem> poiList, TMapPoint point, PointF poiPoint) {
                    Location tappedLocation = new Location("");
                    tappedLocation.setLatitude(point.getLatitude());
                    tappedLocation.setLongitude(point.getLongitude());
                    int zoomLevel = LocationMainActivity.this.mMapView.getZoomLevel();
                    float maxDistance = 9999999.0f;
                    float threshold;
                    // Tap tolerance in metres, tighter at higher zoom levels
                    if (18 < zoomLevel) {
                        threshold = 4.0f;
                    } else if (17 < LocationMainActivity.this.mMapView.getZoomLevel()) {
                        threshold = 10.0f;
                    } else if (16 < LocationMainActivity.this.mMapView.getZoomLevel()) {
                        threshold = 20.0f;
                    } else if (15 < LocationMainActivity.this.mMapView.getZoomLevel()) {
                        threshold = 40.0f;
                    } else if (14 < LocationMainActivity.this.mMapView.getZoomLevel()) {
                        threshold = 80.0f;
                    } else {
                        threshold = 9999999.0f;
                    }
                    // Taps near the child are kept for the child: within threshold metres of
                    // defaultLocation the tap is ignored, and within twice the threshold of a
                    // point threshold×1e-5 degrees north of it the call popup opens. At zoom 16
                    // that point lies 0.0004 degrees north, about 44 metres. At zoom 14 or less
                    // the threshold is 9999999, so a tap returns at the first check whenever a
                    // child location exists.
                    DeviceLocation detail = LocationMainActivity.getDeviceLocation(LocationMainActivity.this);
                    if (detail != null) {
                        Location deviceLocation = new Location("");
                        deviceLocation.setLatitude(Double.parseDouble(LocationMainActivity.getDeviceLocation(LocationMainActivity.this).mLat));
                        deviceLocation.setLongitude(Double.parseDouble(LocationMainActivity.getDeviceLocation(LocationMainActivity.this).mLon));
                        if (deviceLocation.distanceTo(tappedLocation) < threshold) {
                            return false;
                        }
                        Location threshold1 = new Location(NEJni.callProcess(""));
                        threshold1.setLatitude(Double.parseDouble(LocationMainActivity.getDeviceLocation(LocationMainActivity.this).mLat) + (threshold * 1.0E-5d));
                        threshold1.setLongitude(Double.parseDouble(LocationMainActivity.getDeviceLocation(LocationMainActivity.this).mLon));
                        if (threshold1.distanceTo(tappedLocation) < threshold * 2.0f) {
                            ChildCallPopup popup = new ChildCallPopup(LocationMainActivity.this, LocationMainActivity.getChildProfile(LocationMainActivity.this));
                            popup.show();
                            return false;
                        }
                    }
                    // maxDistance equals the threshold up to 80 metres and stays 9999999 above it,
                    // so at zoom 14 or less any facility can be chosen.
                    if (!(threshold > 80.0f)) {
                        maxDistance = threshold;
                    }
                    MedicalFacility closestLocation = null;
                    float closestDistance = maxDistance;

                    // Picks the facility nearest the tap from the live list, strictly closer than
                    // maxDistance. Its pin is redrawn as selected; if several entries of the
                    // snapshot share its coordinate they are listed in the expanded panel,
                    // otherwise its detail opens directly.
                    for (MedicalFacility location : (ArrayList<MedicalFacility>) LocationMainActivity.getLocationList(LocationMainActivity.this)) {
                        Location locationCoord = new Location("");
                        locationCoord.setLatitude(Double.parseDouble(location.latitude));
                        locationCoord.setLongitude(Double.parseDouble(location.longitude));
                        float distance = locationCoord.distanceTo(tappedLocation);
                        if (distance < closestDistance) {
                            closestLocation = location;
                            closestDistance = distance;
                        }
                    }
                    if (closestLocation != null) {
                        if (closestDistance <= maxDistance) {
                            ArrayList<MedicalFacility> overlappingLocations = new ArrayList<>();
                            for (MedicalFacility location : duplicates) {
                                if (closestLocation.latitude.equals(location.latitude) && closestLocation.longitude.equals(location.longitude)) {
                                    overlappingLocations.add(location);
                                }
                            }
                            LocationMainActivity.handlePlaceSelected(LocationMainActivity.this, closestLocation);
                            if (overlappingLocations.size() > 1) {
                                LocationMainActivity.showPlaceList(LocationMainActivity.this, overlappingLocations, true);
                            } else {
                                LocationMainActivity.requestHospitalDetail(LocationMainActivity.this, closestLocation);
                            }
                        } else {
                            LocationMainActivity.reloadView(LocationMainActivity.this);
                        }
                    }
                    return false;
                }
            });
        }
        if (this.isCompactMode) {
            refreshMapState(false);
        } else {
            requestEmergencyStatus();
        }
    }

    private boolean blockPanelTouchOnMap(View v, MotionEvent event) {
        this.slidingPanel.setTouchEnabled(false);
        return false;
    }

    /**
     * Tells the parent that editing was cancelled; one OK button, and the dialog closes only
     * through it.
     */
    private void showEditCancelDialog() {
        ZemCrashlyticsLog.logDebug(NEJni.callProcess(""), NEJni.callProcess(""));
        PopupDialog dialog = new TextDialog(this.mActivity, R.string.location_popup_edit_emergency_title, R.string.location_popup_edit_emergency_cancel_normal_message, new int[]{R.string.popup_alert_ok});
        dialog.setDialogClickListener(new MainActivityStaticDialogListener());
        dialog.setDismissible(Boolean.FALSE);
        dialog.show();
    }

    public static void moveToLocation(LocationMainActivity instance, Location location) {
        instance.onLocationReceived(location);
    }

    static void setLoaded(LocationMainActivity instance, boolean loaded) {
        instance.isLoaded = loaded;
    }

    private void showContactMarkers() {
        addContactMarkers(null);
    }

    private void onMapButtonClicked(View v) {
        showMapView();
    }

    /**
     * Guide dialog with one OK button, closable only through it and handled by a new
     * MainDialogListener; applyLocationData shows it once while its AppSettings flag is set.
     */
    private void showGoogleGuideDialog(PopupDialog.DialogClickListener listener) {
        ZemCrashlyticsLog.logDebug("LocationMainActivity", NEJni.callProcess(""));
        PopupDialog dialog = new TextDialog(this.mActivity, R.string.popup_alert_txt_title, R.string.location_popup_guide_google_type_message, new int[]{R.string.popup_alert_ok});
        dialog.setDialogClickListener(new MainDialogListener());
        dialog.setDismissible(Boolean.FALSE);
        dialog.show();
    }

    public static void onPanelButtonClicked(LocationMainActivity instance, View v) {
        instance.onLayoutClicked(v);
    }

    static void setTouchPoint(LocationMainActivity instance, PointF point) {
        instance.touchPoint = point;
    }

    /**
     * Safety-place version of addLocationMarkers: the same grouping by coordinate string and the
     * same tap rules, but the nearest and overlapping entries both come from the live
     * locationItems, and a chosen place also expands the panel.
     */
    private void addContactMarkers(SafetyInfo selectedContact) {
        removeAllMarkers();
        clearMapOverlays();
        ArrayList<SafetyInfo> list = this.locationItems;
        if (list != null && !list.isEmpty()) {
            ArrayList<SafetyInfo> duplicates = new ArrayList<>();
            duplicates.addAll(this.locationItems);
            ArrayList<SafetyInfo> uniques = new ArrayList<>();
            HashMap<String, SafetyInfo> uniqueMap = new HashMap<>();
            // Keep one marker per coordinate and remember how many entries share it
            for (SafetyInfo contact : this.locationItems) {
                String key = contact.latitude + NEJni.callProcess("") + contact.longitude;
                if (uniqueMap.get(key) == null) {
                    int count = 0;
                    for (SafetyInfo duplicate : duplicates) {
                        if (contact.latitude.equals(duplicate.latitude) && contact.longitude.equals(duplicate.longitude)) {
                            count++;
                        }
                    }
                    if (count > 1) {
                        contact.sameLocationCount = count;
                        uniqueMap.put(key, contact);
                    }
                    uniques.add(contact);
                }
            }
            for (SafetyInfo contact : uniques) {
                boolean isSelected = selectedContact != null && selectedContact.latitude.equals(contact.latitude) && selectedContact.longitude.equals(contact.longitude);
                boolean isCompact = this.mMapView.getZoomLevel() < 14;
                TMapMarkerItem2 markerItem = new InfoMarkerItem(this, this.mMapView, this.currentMapService, null, null, contact, null, isSelected, isCompact);
                markerItem.setID(contact.name);
                markerItem.setIcon(BitmapFactory.decodeResource(getResources(), R.drawable.pcl_pin));
                markerItem.setTMapPoint(new TMapPoint(Double.parseDouble(contact.latitude), Double.parseDouble(contact.longitude)));
                this.mMapView.addMarkerItem2(contact.name, markerItem);
            }
            this.mMapView.setOnClickListenerCallBack(new TMapView.OnClickListenerCallback() {
                @Override
                public boolean onPressEvent(ArrayList<TMapMarkerItem> markers, ArrayList<TMapPOIItem> poiList, TMapPoint point, PointF poiPoint) {
                    return false;
                }

                @Override
                public boolean onPressUpEvent(ArrayList<TMapMarkerItem> markers, ArrayList<TMapPOIItem> poiList, TMapPoint point, PointF poiPoint) {
                    Location tappedLocation = new Location("");
                    tappedLocation.setLatitude(point.getLatitude());
                    tappedLocation.setLongitude(point.getLongitude());
                    int zoomLevel = LocationMainActivity.this.mMapView.getZoomLevel();
                    float maxDistance = 9999999.0f;
                    float threshold;
                    // Tap tolerance in metres, tighter at higher zoom levels
                    if (18 < zoomLevel) {
                        threshold = 4.0f;
                    } else if (17 < LocationMainActivity.this.mMapView.getZoomLevel()) {
                        threshold = 10.0f;
                    } else if (16 < LocationMainActivity.this.mMapView.getZoomLevel()) {
                        threshold = 20.0f;
                    } else if (15 < LocationMainActivity.this.mMapView.getZoomLevel()) {
                        threshold = 40.0f;
                    } else if (14 < LocationMainActivity.this.mMapView.getZoomLevel()) {
                        threshold = 80.0f;
                    } else {
                        threshold = 9999999.0f;
                    }
                    DeviceLocation detail = LocationMainActivity.getDeviceLocation(LocationMainActivity.this);
                    if (detail != null) {
                        Location deviceLocation = new Location("");
                        deviceLocation.setLatitude(Double.parseDouble(LocationMainActivity.getDeviceLocation(LocationMainActivity.this).mLat));
                        deviceLocation.setLongitude(Double.parseDouble(LocationMainActivity.getDeviceLocation(LocationMainActivity.this).mLon));
                        if (deviceLocation.distanceTo(tappedLocation) < threshold) {
                            return false;
                        }
                        Location thresholdLocation = new Location(NEJni.callProcess(""));
                        thresholdLocation.setLatitude(Double.parseDouble(LocationMainActivity.getDeviceLocation(LocationMainActivity.this).mLat) + (threshold * 1.0E-5d));
                        thresholdLocation.setLongitude(Double.parseDouble(LocationMainActivity.getDeviceLocation(LocationMainActivity.this).mLon));
                        if (thresholdLocation.distanceTo(tappedLocation) < threshold * 2.0f) {
                            ChildCallPopup popup = new ChildCallPopup(LocationMainActivity.this, LocationMainActivity.getChildProfile(LocationMainActivity.this));
                            popup.show();
                            return false;
                        }
                    }
                    if (!(threshold > 80.0f)) {
                        maxDistance = threshold;
                    }
                    SafetyInfo closestContact = null;
                    float closestDistance = maxDistance;

                    for (SafetyInfo contact : (ArrayList<SafetyInfo>) LocationMainActivity.getPharmacyList(LocationMainActivity.this)) {
                        Location contactLocation = new Location("");
                        contactLocation.setLatitude(Double.parseDouble(contact.latitude));
                        contactLocation.setLongitude(Double.parseDouble(contact.longitude));
                        float distance = contactLocation.distanceTo(tappedLocation);
                        if (distance < closestDistance) {
                            closestContact = contact;
                            closestDistance = distance;
                        }
                    }
                    if (closestContact != null) {
                        if (closestDistance <= maxDistance) {
                            ArrayList<SafetyInfo> overlappingContacts = new ArrayList<>();
                            for (SafetyInfo contact : (ArrayList<SafetyInfo>) LocationMainActivity.getPharmacyList(LocationMainActivity.this)) {
                                if (closestContact.latitude.equals(contact.latitude) && closestContact.longitude.equals(contact.longitude)) {
                                    overlappingContacts.add(contact);
                                }
                            }
                            LocationMainActivity.handleItemSelected(LocationMainActivity.this, closestContact);
                            if (overlappingContacts.size() > 1) {
                                LocationMainActivity.showSafetyList(LocationMainActivity.this, overlappingContacts, true);
                            } else {
                                LocationMainActivity.requestPharmacyDetail(LocationMainActivity.this, closestContact);
                            }
                            LocationMainActivity.getSlidingPanel(LocationMainActivity.this).setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                        } else {
                            LocationMainActivity.reloadView(LocationMainActivity.this);
                        }
                    }
                    return false;
                }
            });
        }
        if (this.isCompactMode) {
            refreshMapState(false);
        } else {
            requestEmergencyStatus();
        }
    }

    private void onSlidingPanelClicked(View v) {
        requestCurrentLocation();
    }

    public static boolean dispatchListTouch(LocationMainActivity instance, View v, MotionEvent event) {
        return instance.onInnerTouchLockPanel(v, event);
    }

    static void setLocationList(LocationMainActivity instance, ArrayList list) {
        instance.locationList = list;
    }
    
    /**
     * Calls addEmergency for the child and, on success, applies the loaded lists again through
     * refreshLocationData(activity), which runs applyLocationData. It runs after the activity and
     * permission results for request 101 and from the retry popups; pageState 4 marks its failure
     * so onPopupButton can repeat it.
     */
    private void loadLocationData(){
    	ZemCrashlyticsLog.logDebug(NEJni.callProcess(""), NEJni.callProcess(""));
    	this.showLoadingDialog();
		KidzApi target = new KidzApi(mActivity);
        KidzResponseCallback callback = new KidzResponseCallback() {
            @Override
            public void onKidzError(String message, Object obj) {
            	if(!isRouteMode(LocationMainActivity.this)) return;
            	
            	dismissLoadingDialog();
            	
                // Error codes are checked in order: the first reloads through the private
                // refreshLocationData, the second shows the cancelled-edit dialog and reapplies
                // the lists, the third asks for location permission, and any other shows the retry
                // popup.
                if(message.equalsIgnoreCase("")){
                	onRefreshRequested(LocationMainActivity.this);
                } else if(message.equalsIgnoreCase("")){
                	onPanelReset(LocationMainActivity.this);
                	refreshLocationData(LocationMainActivity.this);
                } else if(message.equalsIgnoreCase("")){
                	showLocationPermissionDialog(mContext);
                } else {
                    setState(LocationMainActivity.this, 4);
                    PopupHelper.showErrorDialog(message, mContext, false, getLocationDataHolder(LocationMainActivity.this));
                }
            }
            
            @Override
			public void onKidzOverloadError() {
				super.onKidzOverloadError();
				dismissLoadingDialog();
				showOverloadErrorPopup();
			}

			@Override
            public void onKidzResponse(Object response) {
            	if(!isRouteMode(LocationMainActivity.this)) return;
            	
            	dismissLoadingDialog();
            	
                refreshLocationData(LocationMainActivity.this);
            }

        };
        // requestParams must be set here; a null child throws.
        target.addEmergency(requestParams.mId, callback);
    }
    
    private boolean ignorePanelTouch(View view, MotionEvent event) {
		slidingPanel.setTouchEnabled(false);
    	return false;
    }
    
    /**
     * Hides the settings menu and shows the location error dialog, creating it on first use with a
     * flag set when the device type matches one code; the private refreshLocationData replaces the
     * instance.
     */
    private void showLocationErrorDialog(){
    	headerLayout.setVisibility(View.GONE);
    	if (confirmDialog == null) {
            confirmDialog = new LocationErrorDialog(
            		mActivity,
            		NEJni.callProcess("").equals(requestParams.mDevice)
            );
    	}
    	confirmDialog.show();
	}
    
    public static void handleViewClick(LocationMainActivity activity, View view) {
    	activity.toggleOperatingTime(view);
    }
    
    /**
     * pageState records which request failed so onPopupButton can retry it: 0 day lists, 1 safe
     * zone, 2 emergency status, 3 current location or LBS, 4 addEmergency. Retries for 0, 1 and 2
     * all restart from requestEmergencyStatus.
     */
    static void setState(LocationMainActivity activity, int cnt){
    	activity.pageState = cnt;
    }
    
    /**
     * Accident search around the map centre with the zoom-based radius. The answer clears markers,
     * switches the search state to accident mode (lastMessage and selectedArea hold the code, the
     * other keys are cleared), empties the facility and safety lists, stores the areas or reports
     * none, and redraws with drawPolygons.
     */
    private void loadNearbyPlaces(String code){
    	this.showLoadingDialog();
		
		NearbySearchParams model = new NearbySearchParams();
		model.filter = code;
		model.latitude = String.valueOf(this.mMapView.getLatitude());
		model.longitude = String.valueOf(this.mMapView.getLongitude());
		model.radius = String.valueOf(this.getSearchRadius(this.mMapView.getZoomLevel()));
		
		ChildApiService mApiService = new ChildApiService(mActivity);
		KidzResponseCallback<AccidentListResponse> mResponseHandler = new KidzResponseCallback<AccidentListResponse>() {
			
			@Override
			public void onKidzResponse(AccidentListResponse response) {
				super.onKidzResponse(response);
				
				dismissLoadingDialog();
				
				// Markers are cleared before the lists below are emptied, because clearMapMarkers
				// finds marker IDs in those lists.
				refreshMarkers(LocationMainActivity.this);
				
				if (!isTrackingEnabled(LocationMainActivity.this)) {
					showPlaceByName(LocationMainActivity.this, NEJni.callProcess(""));
		    	}
				
				setSearchType(LocationMainActivity.this, null);
				currentKey = null;
				setLastQuery(LocationMainActivity.this, code);
				setSearchFilter(LocationMainActivity.this, null);
				setSelectedArea(LocationMainActivity.this, code);
				setLoaded(LocationMainActivity.this, true);
				
				if(getPlaceList(LocationMainActivity.this) != null) {
					getPlaceList(LocationMainActivity.this).clear();
				}
				
				if(getPharmacyList(LocationMainActivity.this) != null) {
					getPharmacyList(LocationMainActivity.this).clear();
				}
				
				// On an empty answer getLocationItems clears areaList, so old polygons are not
				// redrawn. In parent mode the message is toasted at once; in child mode
				// showStatusMessageFor delays it 3000 ms on a Timer.
				if(response != null && response.accidentList != null && !response.accidentList.isEmpty()){
	                setAreaList(LocationMainActivity.this, response.accidentList);
				} else {
					if(isTrackingEnabled(LocationMainActivity.this)){
						showPlaceByName(LocationMainActivity.this, String.format(getString(R.string.pcl_safe_map_list_empty), NEJni.callProcess("")));
					} else {
						showStatusMessageFor(LocationMainActivity.this, String.format(getString(R.string.pcl_safe_map_list_empty), NEJni.callProcess("")), 3000L);
					}
					
					if(getLocationItems(LocationMainActivity.this) != null){
						getLocationItems(LocationMainActivity.this).clear();
					}
				}
				
				refreshSafeMap(LocationMainActivity.this);
			}
			
			@Override
			public void onKidzError(String message, Object obj) {
				super.onKidzError(message, obj);
				dismissLoadingDialog();
				PopupHelper.showErrorDialog(message, mContext, false, getLocationDataHolder(LocationMainActivity.this));
			}
			
			@Override
			public void onKidzOverloadError() {
				super.onKidzOverloadError();
				dismissLoadingDialog();
				showOverloadErrorPopup();
			}
			
		};
		mApiService.getLocationAccidents(model, mResponseHandler);
    }
    
    private boolean ignorePanelTouchAgain(View view, MotionEvent event) {
		slidingPanel.setTouchEnabled(false);
    	return false;
    }
    
    // Shows the legal representative popup at most once a day for the same child and representative
    private void showLegalPermissionPopup(ChildProfile myChild) {
    	
  		// Record rules: a saved record for this child and representative blocks the popup when its
  		// case is the yes-representative or no-permission one, or when it is less than a day old;
  		// a record older than a day is replaced by a fresh one. The new record is saved before the
  		// dialog is shown.
  		DateFormat dateFormat = new SimpleDateFormat(NEJni.callProcess(""));
		String title = getString(R.string.popup_alert_txt_title);

		String myLegalRepresentative = myChild.mParentLegalRepresentative;
		if(StringUtil.isNullOrBlank(myLegalRepresentative)){
			return;
		}

		int index = -1;
		boolean isAvailableShowPermissionPopup = true;		
		LegalDialogData savedData = AppSettings.getLocationRegalDialog(mContext);
		LegalDialogData legalData = savedData == null ? new LegalDialogData() : savedData;
 		
		LegalCheckItem item = new LegalCheckItem();
		ArrayList<LegalCheckItem> legalDialogCheckList = legalData.mLegalDialogCheckList;
		
    	String no = NEJni.callProcess("");
    	String yes = NEJni.callProcess("");

		// Only records with the same child id and the same representative value count; all others
		// are skipped.
		if (legalDialogCheckList != null) {
			for (int i = 0; i < legalData.mLegalDialogCheckList.size(); i++) {
				LegalCheckItem checkItem = legalData.mLegalDialogCheckList.get(i);
				
				if(StringUtil.isNullOrBlank(checkItem.mId)  
				|| !checkItem.mId.equals(myChild.mId)){
					continue;
				}
				if(StringUtil.isNullOrBlank(checkItem.mLegalRepresentitive) 
				|| !checkItem.mLegalRepresentitive.equals(myLegalRepresentative)){
					continue;
				}

				if(!yes.equals(myLegalRepresentative)
				&& !no.equals(myChild.mParentLocationPermission)) {
					
					// Sets the flag back to true, so the order of records matters: this can undo a
					// block set by an earlier record.
					if(NEJni.callProcess("").equals(myLegalRepresentative)){
						isAvailableShowPermissionPopup = true;
						continue;
					}

					// A record without a date neither blocks the popup nor is replaced.
					if(StringUtil.isNullOrBlank(checkItem.mDate)){
						continue;
					}

					String logMessage = NEJni.callProcess("") + checkItem.mDate;
					ZemCrashlyticsLog.logDebug(NEJni.callProcess(""), logMessage);
					String prevDate = checkItem.mDate;
					long now = System.currentTimeMillis();
					String sysDate = dateFormat.format(new Date(now));
					
					Date prev = null;
					Date next = null;
					try {
						prev = dateFormat.parse(prevDate);
						next = dateFormat.parse(sysDate);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					
					// A date that fails to parse with the pattern ends the method without a popup.
					if(prev == null || next == null) {
						return;
					}

					// Whole days between the parsed times by integer division: 90,000,000 ms gives
					// 1, so the record is marked for removal and the popup may show; anything
					// under 86,400,000 ms gives 0 and blocks it.
					long timeDiff = next.getTime() - prev.getTime();
					long diffDays = timeDiff / (24 * 60 * 60 * 1000);
					if(diffDays >= 1) {
						index = i;
						continue;
					}
				}
				// Reached for records under a day old and for any yes-representative or
				// no-permission record, which therefore block the popup while they stay saved.
				isAvailableShowPermissionPopup = false;
			}
		}
		
		if(!isAvailableShowPermissionPopup) return;
			
		// Only the last record found older than a day is removed before the new one is added.
		if(index > -1){
			legalData.mLegalDialogCheckList.remove(index);
		}
			
		int[] button = null;
		String message = null;
			
		// Each case offers only the close button; the message names the parent, and the
		// no-permission case also names the permission giver or a default label.
		if(yes.equals(myLegalRepresentative)){
			button = new int[]{ R.string.popup_alert_close };
			message = getString(R.string.parents_legal_representative_have_permission, MemberManager.getInstance(mContext).getName());
		} else if(no.equals(myChild.mParentLocationPermission)){
			button = new int[]{ R.string.popup_alert_close };
			message = getString(R.string.parents_legal_representative_no_legal_have_permission
					, MemberManager.getInstance(mContext).getName()
					, StringUtil.isNullOrBlank(myChild.mLocationPermissionGiverName) ? getString(R.string.pcl_default_legal) : myChild.mLocationPermissionGiverName);
		} else {
			button = new int[]{ R.string.popup_alert_close };
			message = mContext.getString(R.string.location_popup_permission_fail_message);
		}
			
			// The new record stores today's date in the same pattern and is persisted through
			// AppSettings before the dialog opens.
			item.mLegalRepresentitive = myChild.mParentLegalRepresentative;
			item.mId = myChild.mId;
			long now = System.currentTimeMillis();
			item.mDate = dateFormat.format(new Date(now));
			legalData.mLegalDialogCheckList.add(item);
			AppSettings.setLocationRegalDialog(mContext, legalData);
			
			TextDialog dialog = new TextDialog(mContext, title, message, button);
			dialog.setButtonClickListener(new MainActivityPermissionDialogListener(LocationMainActivity.this, myChild));
			dialog.setCancelableFlag(Boolean.FALSE);
			dialog.show();
			// The dismiss listener is attached after show(); MainActivityDismissListener receives
			// the same child.
			dialog.setOnDismissListener(new MainActivityDismissListener(this, myChild));
	}
    
    public static boolean handleTouch(LocationMainActivity activity, View tgt, MotionEvent mv){
    	return activity.disablePanelTouch2(tgt, mv);
    }

    static void setSelectedPlace(LocationMainActivity activity, SafeZoneList zones){
    	activity.nearbyInfo = zones;
    }

    // Falls back from school to home to academy coordinates, then to a fixed default
    private DeviceLocation getDefaultLocation(){
    	// Each fallback sits in its own try, so a failure reading one source, such as a null
    	// requestParams, is logged and the next source is tried; every hit zooms the map with a
    	// 500 radius before returning.
    	String tag = NEJni.callProcess("");
    	DeviceLocation location = currentLocation;
    	// When currentLocation is set it is returned unchanged and the map is not zoomed.
    	if (location == null) {
    		location = new DeviceLocation();
    		try {
    			ChildProfile profile = this.requestParams;
    			if (profile.mSchoolLat != null && profile.mSchoolLon != null) {
    				location.mLat = profile.mSchoolLat;
    				location.mLon = profile.mSchoolLon;
    				zoomByRadius(500.0);
    				ZemCrashlyticsLog.logInfo(tag, NEJni.callProcess(""));
    				return location;
    			}
    		} catch (Exception e) {
    			ZemCrashlyticsLog.logInfo(tag, e.getMessage());
    		}
    		try {
    			ChildProfile profile = this.requestParams;
    			if (profile.mAddressLat != null && profile.mAddressLon != null) {
    				location.mLat = profile.mAddressLat;
    				location.mLon = profile.mAddressLon;
    				zoomByRadius(500.0);
    				ZemCrashlyticsLog.logInfo(tag, NEJni.callProcess(""));
    				return location;
    			}
    		} catch (Exception e) {
    			ZemCrashlyticsLog.logInfo(tag, e.getMessage());
    		}
    		try {
    			ChildProfile profile = this.requestParams;
    			if (profile.mAcademyLat != null && profile.mAcademyLon != null) {
    				location.mLat = profile.mAcademyLat;
    				location.mLon = profile.mAcademyLon;
    				zoomByRadius(500.0);
    				ZemCrashlyticsLog.logInfo(tag, NEJni.callProcess(""));
    				return location;
    			}
    		} catch (Exception e) {
    			ZemCrashlyticsLog.logInfo(tag, e.getMessage());
    		}
    		// Last resort: fixed coordinates from NEJni.callProcess, again with the 500 zoom.
    		location.mLat = NEJni.callProcess("");
    		location.mLon = NEJni.callProcess("");
    		zoomByRadius(500.0);
    		ZemCrashlyticsLog.logInfo(tag, NEJni.callProcess(""));
    	}
    	return location;
    }
    
    private void onBackClick(View view){
    	this.showMapView();
    }
    
    private void showLegalDialog(){
    	headerLayout.setVisibility(View.GONE);
    	if (alertDialog == null) {
            alertDialog = new PclErrorDialog(
            		mActivity,
            		NEJni.callProcess("").equals(requestParams.mDevice)
            );
    	}
    	alertDialog.show();
	}
    
    public static boolean handlePanelTouch(LocationMainActivity activity, View tgt, MotionEvent mv){
    	return activity.onPanelTouch(tgt, mv);
    }
    
    static void setLocationItems(LocationMainActivity activity, ArrayList list){
    	activity.locationItems = list;
    }

	/**
	 * Day key for today: a prefix from NEJni.callProcess plus Calendar.DAY_OF_WEEK, which runs
	 * from 1 for Sunday to 7 for Saturday, so a Wednesday gives the prefix followed by 4. It must
	 * match the BusinessHours.day values the hours text is compared with.
	 */
	private String getDayKey(){
    	Date date = new Date();
    	Calendar cal = Calendar.getInstance();
    	cal.setTime(date);
    	int day = cal.get(Calendar.DAY_OF_WEEK);
    	return NEJni.callProcess("") + day;
    }
    
    /**
     * The info button opens the tooltip dialog.
     */
    private void onRefreshClick(View view){
		this.showTooltipDialog();
    }
    
    /**
     * Shows the medical result list built from all of locationList, with the map button, and hides
     * the other blocks; the list stays hidden when there are no results. The panel state is left
     * as it is.
     */
    private void showListView(){
    	contentLayout.setVisibility(View.GONE);
    	collapsedBodyLayout.setVisibility(View.GONE);
    	emptyStateLayout.setVisibility(View.GONE);
    	
		if (locationList != null && !locationList.isEmpty()) {
			adapter = new SafeMapInfoAdapter();
			resultListView.setAdapter(adapter);
			resultListView.setVisibility(View.VISIBLE);
		} else {
			resultListView.setVisibility(View.GONE);
		}
		
		bottomLayout2.setVisibility(View.VISIBLE);
		mapLayout.setVisibility(View.VISIBLE);
		mapIcon.setVisibility(View.VISIBLE);
		listLayout.setVisibility(View.GONE);
		
		locationListView.setVisibility(View.GONE);
		callLayout.setVisibility(View.GONE);
		footerLayout.setVisibility(View.GONE);
		bannerLayout.setVisibility(View.GONE);
		emptyStateLayout.setVisibility(View.GONE);
    }
    
    public static void handleButtonClick(LocationMainActivity activity, View view){
    	activity.reloadPendingSearch(view);
    }
    
    static void setLastQuery(LocationMainActivity activity, String code){
    	activity.lastMessage = code;
    }

    /**
     * Finds the child to show, trying in order the serialized profile extra, a push extra whose
     * cid matches a saved child, and the current child from PrefManager. It also reads the
     * notification flag. Returns false only when no child was found, which makes onCreate finish.
     */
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
        showEditTermsDialog();
    }

    /**
     * Lists medical results: the given list when it has entries, otherwise all of locationList,
     * but only while locationList itself is non-empty. The second argument chooses expanded or
     * collapsed; the tap handler passes true for facilities sharing a coordinate.
     */
    private void showLocationList(ArrayList<MedicalFacility> mLocationList, boolean isHospital) {
        contentLayout.setVisibility(View.GONE);
        collapsedBodyLayout.setVisibility(View.GONE);
        emptyStateLayout.setVisibility(View.GONE);



        if(locationList != null && !locationList.isEmpty()){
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

    // MainActivityPostRunnable, posted by startRefreshAnimation: starts the animator once the icon can draw it.
    public static void refreshLocation(LocationMainActivity locationMainActivity) {
        locationMainActivity.startAnimation();
    }

    /**
     * Stores the medical search type in groupName.
     */
    static void setSearchType(LocationMainActivity meLocationMainActivitym, String mType) {
        meLocationMainActivitym.groupName = mType;
    }
    /**
     * Fetches one day's positions for the child; DateUtil.getDateOffsetDays turns the offset (0,
     * -1 or -2) into a date. Each answer stores its list and starts the next offset, 0 then -1
     * then -2, after which applyLocationData runs. Starting at -1 skips offset 0, and any other
     * offset stores nothing and ends the chain.
     */
    private void requestLocations(int mType) {
        ZemCrashlyticsLog.logDebug(NEJni.callProcess(""), NEJni.callProcess(""));
        showLoadingDialog();
        new ChildApiService(mActivity).getLocation(requestParams.mId, DateUtil.getDateOffsetDays(mType), new KidzResponseCallback<DeviceLocationListResponse>() {

            // Keeps only entries whose transmission matches one of two codes, ignoring case;
            // entries without a transmission are dropped.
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
            public void onKidzResponse(DeviceLocationListResponse response) {
                if (!isRouteMode(LocationMainActivity.this)) return;
                dismissLoadingDialog();

                // A null response dismisses the dialog but stores nothing and stops the chain.
                if (response != null) {
                    switch (mType) {
                        case 0:
                            if (isNonEmptyList(response.mLocationList)) {
                                setChildLocationList(LocationMainActivity.this, filterDeviceLocations(response.mLocationList));
                            } else {
                                if (getChildLocationList(LocationMainActivity.this) != null)
                                    getChildLocationList(LocationMainActivity.this).clear();
                            }
                            // Starts the next request; the chain continues even when this day was
                            // empty, after the old list is cleared.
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
                                setAllLocationList(LocationMainActivity.this, filterDeviceLocations(response.mLocationList));
                            } else {
                                if (getPharmacyItems(LocationMainActivity.this) != null)
                                    getPharmacyItems(LocationMainActivity.this).clear();
                            }

                            // All three lists are now in place, so applyLocationData can choose
                            // the default location across them.
                            refreshLocationData(LocationMainActivity.this);
                            break;
                    }
                }
            }

            @Override
            public void onKidzError(String error, Object object) {
                if (!isRouteMode(LocationMainActivity.this)) return;
                dismissLoadingDialog();
                // The first error code only clears markers and the second asks for permission;
                // others still apply whatever lists are loaded before showing the retry popup with
                // pageState 0.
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

    /**
     * Redraws medical markers and the result list from stored results without a new request.
     */
    private void reloadLocationData() {
        showLoadingDialog();
        clearMapOverlays();
        showLocationMarkers();
        showListView();
        dismissLoadingDialog();
    }

    public static void onMapViewClick(LocationMainActivity locationMainActivity, View mView) {
        locationMainActivity.onSettingsClick(mView);
    }

    /**
     * Sets pendingKeyword and selectedAreaKey together, so safety-mode checks by either name
     * agree.
     */
    static void setSearchFilter(LocationMainActivity mActivity, String mFilter) {
        mActivity.pendingKeyword = mFilter;
        mActivity.selectedAreaKey = mFilter;
    }

    /**
     * Medical search around the map centre. The user position sent with it comes from
     * getDefaultLocation, with the map centre used when its coordinates are empty. The answer
     * resets child data through onRefreshRequested, records the search state, clears the safety
     * and accident lists, stores facilities with shortened coordinates or reports none, and
     * collapses the panel.
     */
    private void requestNearbyLocations(final String mType, final String mFilter) {
        showLoadingDialog();

        // getDefaultLocation may call zoomByRadius(500.0) when currentLocation is null, and it
        // runs before the zoom level is read for the radius below.
        final DeviceLocation mInfo = getDefaultLocation();

        NearbyFilterParams params = new NearbyFilterParams();
        params.type = mType;
        params.filter = mFilter;
        params.latitude = String.valueOf(mMapView.getLatitude());
        params.longitude = String.valueOf(mMapView.getLongitude());
        params.userLatitude = mInfo.mLat != null && !mInfo.mLat.isEmpty() ? mInfo.mLat : String.valueOf(mMapView.getLatitude());
        params.userLongitude = mInfo.mLon != null && !mInfo.mLon.isEmpty() ? mInfo.mLon : String.valueOf(mMapView.getLongitude());
        params.radius = String.valueOf(getSearchRadius(mMapView.getZoomLevel()));

        new ChildApiService(mActivity).getLocationMedical(params, new KidzResponseCallback<MedicalListResponse>() {
            @Override
            public void onKidzResponse(final MedicalListResponse response) {
                String mLatStartStr = NEJni.callProcess("");
                String mLatAddStartStr = NEJni.callProcess("");
                super.onKidzResponse(response);
                dismissLoadingDialog();
                // onRefreshRequested runs the private refreshLocationData, so a medical search
                // also clears the day lists and default location and repeats the legal popup
                // check.
                onRefreshRequested(LocationMainActivity.this);
                if (!isMapShown(LocationMainActivity.this)) {
                    showPlaceByName(LocationMainActivity.this, NEJni.callProcess(""));
                }
                // Medical mode: groupName holds the type, currentKey and lastMessage hold the
                // filter, and pendingKeyword, selectedAreaKey and selectedArea are cleared.
                setSearchType(LocationMainActivity.this,mType);
                currentKey = mFilter;
                setLastQuery(LocationMainActivity.this, mFilter);
                setSearchFilter(LocationMainActivity.this, null);
                setSelectedArea(LocationMainActivity.this, null);
                setLoaded(LocationMainActivity.this, true);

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

                                // Coordinates are cut at a fixed index and one of two suffixes
                                // appended by the digit there. Latitude 37.12345678 has 5 at index
                                // 7, so it becomes 37.1234 plus the round-up suffix; longitude is
                                // cut at index 8, so 127.12345678 becomes 127.1234 plus that
                                // suffix. Values sharing the kept part and on the same side of the
                                // cut become equal strings, which addLocationMarkers then groups
                                // under one pin.
                                if ( Integer.parseInt(mInfo.latitude.substring(7, 8)) > 4) {

                                    mInfo.latitude = mInfo.latitude.substring(0, 7) + mLatStartStr;

                                } else {

                                    mInfo.latitude = mInfo.latitude.substring(0, 7) + mLatAddStartStr;

                                }
                            } catch (Exception e) {
                            }


                        // Too-short or non-numeric values throw inside the try and are kept
                        // unchanged.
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
                    // The empty-result message uses a label chosen by type and filter; three of
                    // the labels use the alternative format set just below.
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
                    // With the map panel open the message is toasted now; otherwise
                    // showStatusMessageFor delays it 3000 ms.
                    if (isMapShown(LocationMainActivity.this)) {
                        showPlaceByName(LocationMainActivity.this, message);
                    } else {
                        showStatusMessageFor(LocationMainActivity.this, message, 3000L);
                    }
                    if (getPlaceList(LocationMainActivity.this) != null) {
                        getPlaceList(LocationMainActivity.this).clear();
                    }

                }
                // The panel is collapsed whether or not results came back.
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

  // Fills the category menu for the current group and selects the entry matching currentKey.
  private void setupCategoryMenu() {
    // Fills itemList for the current groupName: nine entries for the first group, four for the
    // second, none otherwise. Each CategoryItem is built from a group key and a category code, and
    // the entry whose code equals currentKey is highlighted by position, so the position numbers
    // must follow the add order. loadingLayout must already be bound, which is why initLoadingView
    // runs before initSafeMapTitle.
    this.loadingLayout.setVisibility(View.VISIBLE);
    this.mSafeMapMenuList.setVisibility(View.VISIBLE);
    this.mSafeMapTooltipIcon.setVisibility(View.VISIBLE);
    this.itemList.clear();
    CategoryMenuAdapter menuAdapter = new CategoryMenuAdapter();
    String selectedGroup = this.groupName;
    String firstGroup = NEJni.callProcess("");
    boolean isFirstGroup = firstGroup.equals(selectedGroup);
    String commonFourthKey = NEJni.callProcess("");
    String commonThirdKey = NEJni.callProcess("");
    String commonSecondKey = NEJni.callProcess("");
    String commonFirstKey = NEJni.callProcess("");
    if (isFirstGroup) {
      applyCategoryTitle(NEJni.callProcess(""));
      this.itemList.add(new CategoryItem(firstGroup, commonFirstKey));
      String extraFirstKey = NEJni.callProcess("");
      this.itemList.add(new CategoryItem(firstGroup, extraFirstKey));
      String extraSecondKey = NEJni.callProcess("");
      this.itemList.add(new CategoryItem(firstGroup, extraSecondKey));
      String extraThirdKey = NEJni.callProcess("");
      this.itemList.add(new CategoryItem(firstGroup, extraThirdKey));
      String extraFourthKey = NEJni.callProcess("");
      this.itemList.add(new CategoryItem(firstGroup, extraFourthKey));
      this.itemList.add(new CategoryItem(firstGroup, commonSecondKey));
      this.itemList.add(new CategoryItem(firstGroup, commonThirdKey));
      this.itemList.add(new CategoryItem(firstGroup, commonFourthKey));
      String extraLastKey = NEJni.callProcess("");
      this.itemList.add(new CategoryItem(firstGroup, extraLastKey));
      if (commonFirstKey.equals(this.currentKey)) {
        menuAdapter.setSelectedPosition(0);
      } else if (extraFirstKey.equals(this.currentKey)) {
        menuAdapter.setSelectedPosition(1);
      } else if (extraSecondKey.equals(this.currentKey)) {
        menuAdapter.setSelectedPosition(2);
      } else if (extraThirdKey.equals(this.currentKey)) {
        menuAdapter.setSelectedPosition(3);
      } else if (extraFourthKey.equals(this.currentKey)) {
        menuAdapter.setSelectedPosition(4);
      } else if (commonSecondKey.equals(this.currentKey)) {
        menuAdapter.setSelectedPosition(5);
      } else if (commonThirdKey.equals(this.currentKey)) {
        menuAdapter.setSelectedPosition(6);
      } else if (commonFourthKey.equals(this.currentKey)) {
        menuAdapter.setSelectedPosition(7);
      } else if (extraLastKey.equals(this.currentKey)) {
        menuAdapter.setSelectedPosition(8);
      }
    } else {
      String currentGroup = this.groupName;
      String secondGroup = NEJni.callProcess("");
      if (secondGroup.equals(currentGroup)) {
        applyCategoryTitle(NEJni.callProcess(""));
        this.itemList.add(new CategoryItem(secondGroup, commonFirstKey));
        this.itemList.add(new CategoryItem(secondGroup, commonSecondKey));
        this.itemList.add(new CategoryItem(secondGroup, commonThirdKey));
        this.itemList.add(new CategoryItem(secondGroup, commonFourthKey));
        if (commonFirstKey.equals(this.currentKey)) {
          menuAdapter.setSelectedPosition(0);
        } else if (commonSecondKey.equals(this.currentKey)) {
          menuAdapter.setSelectedPosition(1);
        } else if (commonThirdKey.equals(this.currentKey)) {
          menuAdapter.setSelectedPosition(2);
        } else if (commonFourthKey.equals(this.currentKey)) {
          menuAdapter.setSelectedPosition(3);
        }
      }
    }
    // A new adapter is set each time, so the highlight comes only from the setSelectedPosition
    // call above.
    this.mSafeMapMenuList.setAdapter(menuAdapter);
  }

  public static void invokeAlertDialogClick(LocationMainActivity activity, DialogInterface dialog, int which) {
    activity.onPopupAlertResult(dialog, which);
  }

  static void setLastZoom(LocationMainActivity activity, float zoom) {
    activity.lastZoom = zoom;
  }

  /**
   * Asks the server for the child's current position while the icon spins. On success it toasts
   * and starts CurrentLocationService with the child id and the request date;
   * isTrackingServiceRunning later looks that id up to keep the spinner running.
   */
  private void requestCurrentLocation() {
    ZemCrashlyticsLog.logDebug(NEJni.callProcess(""), NEJni.callProcess(""));
    startRefreshAnimation();
    new ChildApiService(mActivity).getNowLocation(requestParams.mId, new KidzResponseCallback<DeviceLocationResponse>() {
      private void startLocationService(String requestDate) {
        Intent service = new Intent(LocationMainActivity.this.getApplicationContext(), CurrentLocationService.class);
        String mId = LocationMainActivity.getUserInfo(LocationMainActivity.this).mId;
        service.putExtra(NEJni.callProcess(""), mId);
        service.putExtra(NEJni.callProcess(""), requestDate);
        LocationMainActivity.this.startService(service);
        LocationMainActivity.this.startRefreshAnimation();
      }

      @Override
      public void onKidzResponse(DeviceLocationResponse deviceLocationResponse) {
        if (!LocationMainActivity.isRouteMode(LocationMainActivity.this)) {
          return;
        }
        LocationMainActivity activity = LocationMainActivity.this;
        LocationMainActivity.showPlaceByName(activity,
                activity.getResources().getString(com.skt.tjuniorparents.R.string.pcl_current_location_info_toast));
        startLocationService(deviceLocationResponse.mRequestDate);
      }

      @Override
      public void onKidzError(String error, Object errorResponse) {
        if (!LocationMainActivity.isRouteMode(LocationMainActivity.this)) {
          return;
        }
        // Every error first hides the overlay; one code clears markers, another asks for
        // permission, one contained substring resets the mode view through resetLocationState, and
        // others set pageState 3 for the retry popup.
        LocationMainActivity.refreshMainView(LocationMainActivity.this);
        if (error.equalsIgnoreCase("")) {
          LocationMainActivity.refreshMarkers(LocationMainActivity.this);
          return;
        }

        if (error.equalsIgnoreCase("")) {
          LocationMainActivity activity = LocationMainActivity.this;
          activity.showLocationPermissionDialog(activity.mContext);
          return;
        }

        if (error.contains("")) {
          LocationMainActivity.refreshLocationState(LocationMainActivity.this);
          return;
        }

        LocationMainActivity.setState(LocationMainActivity.this, 3);
        LocationMainActivity activity = LocationMainActivity.this;
        PopupHelper.showErrorDialog(error, activity.mContext, false, LocationMainActivity.getLocationDataHolder(activity));
      }

      @Override
      public void onKidzOverloadError() {
        super.onKidzOverloadError();
        LocationMainActivity.refreshMainView(LocationMainActivity.this);
        LocationMainActivity.this.showOverloadErrorPopup();
      }
    });
  }

  private void onSettingsClick(View view) {
    openSettingsForAlert();
  }

  /**
   * Switches to parent mode: restyles the toggles, hides the gear, shows the parent card, redraws
   * the live search or, with none, the default location, and starts the parent's own location
   * updates with the first-update flag set.
   */
  private void selectParentTab() {
    this.isCompactMode = true;
    this.trackingChildIcon.setImageResource(com.skt.tjuniorparents.R.drawable.p_component_state_nor);
    this.trackingChildText.setTextColor(Color.parseColor(NEJni.callProcess("")));
    this.trackingParentIcon.setImageResource(com.skt.tjuniorparents.R.drawable.p_component_btn_adult_on);
    this.trackingParentText.setTextColor(Color.parseColor(NEJni.callProcess("")));
    this.mSetupIcon.setVisibility(View.GONE);
    this.updateLayoutVisibility();
    if (this.groupName != null) {
      this.showLocationMarkers();
    } else if (this.pendingKeyword != null) {
      this.showContactMarkers();
    } else if (this.lastMessage != null) {
      this.drawPolygons();
    } else {
      this.clearMapOverlays();
      this.showDefaultLocation();
    }

    // requestLocation adds another observer on each call.
    this.requestLocation(true);
  }

  public static void invokeLegalClick(LocationMainActivity activity, View view) {
    activity.onLegalClick(view);
  }

  static void setChildLocationList(LocationMainActivity activity, ArrayList list) {
    activity.childLocationList = list;
  }

  /**
   * Registers LBS for the child while the icon spins; success hides the overlay and sets the
   * selection type. Failures set pageState 3, so the retry popup repeats requestCurrentLocation
   * rather than this call.
   */
  private void registerLbs() {
    ZemCrashlyticsLog.logDebug(NEJni.callProcess(""), NEJni.callProcess(""));
    startRefreshAnimation();
    new KidzApi(mActivity).addLbs(this.requestParams.mId, new KidzResponseCallback() {
      @Override
      public void onKidzError(String error, Object errorResponse) {
        String message = NEJni.callProcess("")
                + error
                + NEJni.callProcess("");
        ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), message);
        if (!LocationMainActivity.isRouteMode(LocationMainActivity.this)) {
          return;
        }

        LocationMainActivity.refreshMainView(LocationMainActivity.this);
        if (error.equalsIgnoreCase("")) {
          LocationMainActivity.refreshMarkers(LocationMainActivity.this);
          return;
        }

        if (error.equalsIgnoreCase("")) {
          LocationMainActivity activity = LocationMainActivity.this;
          activity.showLocationPermissionDialog(activity.mContext);
          return;
        }

        LocationMainActivity.setState(LocationMainActivity.this, 3);
        LocationMainActivity activity = LocationMainActivity.this;
        PopupHelper.showErrorDialog(error, activity.mContext, false, LocationMainActivity.getLocationDataHolder(activity));
      }

      @Override
      public void onKidzOverloadError() {
        super.onKidzOverloadError();
        LocationMainActivity.refreshMainView(LocationMainActivity.this);
        LocationMainActivity.this.showOverloadErrorPopup();
      }

      @Override
      public void onKidzResponse(Object response) {
        if (!LocationMainActivity.isRouteMode(LocationMainActivity.this)) {
          return;
        }
        LocationMainActivity.refreshMainView(LocationMainActivity.this);
        CardSelectionState selectionState = CardSelectionState.getInstance();
        String selectionType = NEJni.callProcess("");
        selectionState.setSelectionType(selectionType);
        AnalyticsHelper.Companion.getInstance().onSelectionTypeChanged(selectionType);
      }
    });
  }

  private void onLegalClick(View view) {
    showLegalDialog();
  }

  /**
   * Builds the five-entry menu from icon items; these use the name/icon constructor, so their
   * typeCode stays null and no entry is highlighted.
   */
  private void setupSafetyCategoryMenu() {
    this.itemList.clear();
    this.itemList.add(new CategoryItem(NEJni.callProcess(""),
            com.skt.tjuniorparents.R.drawable.p_lo_ic_tab_hospital));
    this.itemList.add(new CategoryItem(NEJni.callProcess(""),
            com.skt.tjuniorparents.R.drawable.p_lo_ic_tab_pharmacy));
    this.itemList.add(new CategoryItem(NEJni.callProcess(""),
            com.skt.tjuniorparents.R.drawable.p_lo_ic_tab_child_safety));
    this.itemList.add(new CategoryItem(NEJni.callProcess(""),
            com.skt.tjuniorparents.R.drawable.p_lo_ic_tab_child_accident));
    this.itemList.add(new CategoryItem(NEJni.callProcess(""),
            com.skt.tjuniorparents.R.drawable.p_lo_ic_tab_security_center));
    this.mSafeMapMenuList.setAdapter(new CategoryMenuAdapter());
  }

  public static void invokeDismissAlertDialog(LocationMainActivity activity, DialogInterface dialog, int which) {
    activity.dismissAlertDialog(dialog, which);
  }

  static void setAllLocationList(LocationMainActivity activity, ArrayList list) {
    activity.allLocationList = list;
  }

  /**
   * Loads the child's safe zones, stores them in nearbyInfo and starts the day-list chain.
   * Failures apply whatever lists are loaded and set pageState 1.
   */
  private void requestSafeZone() {
    ZemCrashlyticsLog.logDebug(NEJni.callProcess(""), NEJni.callProcess(""));
    showLoadingDialog();
    new ChildApiService(mActivity).getSafeZone(requestParams.mId, new KidzResponseCallback<SafeZoneList>() {
      @Override
      public void onKidzResponse(SafeZoneList result) {
        if (!LocationMainActivity.isRouteMode(LocationMainActivity.this)) {
          return;
        }
        LocationMainActivity.this.dismissLoadingDialog();
        LocationMainActivity.setSelectedPlace(LocationMainActivity.this, result);
        // DayOffset's current offset picks the first day fetched; the chain then continues through
        // the older offsets down to -2.
        LocationMainActivity.handleIndexChanged(LocationMainActivity.this, DayOffset.getInstance().getDayOffset());
      }

      @Override
      public void onKidzError(String error, Object errorResponse) {
        if (!LocationMainActivity.isRouteMode(LocationMainActivity.this)) {
          return;
        }
        LocationMainActivity.this.dismissLoadingDialog();
        if (error.equalsIgnoreCase("")) {
          LocationMainActivity.refreshMarkers(LocationMainActivity.this);
          return;
        }

        if (error.equalsIgnoreCase("")) {
          LocationMainActivity activity = LocationMainActivity.this;
          activity.showLocationPermissionDialog(activity.mContext);
          return;
        }

        LocationMainActivity.refreshLocationData(LocationMainActivity.this);
        LocationMainActivity.setState(LocationMainActivity.this, 1);
        PopupHelper.showErrorDialog(error, LocationMainActivity.getActivity(LocationMainActivity.this), false,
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

  private boolean onPanelTouch(View view, MotionEvent event) {
    this.slidingPanel.setTouchEnabled(true);
    return false;
  }

    // Sets the category title, the matching list title and the empty-list text.
    private void applyCategoryTitle(String title) {
        // The title is shown as given. When it equals the default key, the list title is picked by
        // mSearchFilter, except that it stays the default key when mSearchFilter equals the first
        // type; for other titles only the four type codes change it. Unmatched cases use the
        // title, and the empty-list text formats the list title into pcl_safe_map_list_empty.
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

    /**
     * Safety search around the map centre with the same user-position fallback as
     * requestNearbyLocations. The answer resets child data, switches to safety mode
     * (pendingKeyword and selectedAreaKey hold the type; groupName, currentKey and lastMessage are
     * cleared), empties the facility and accident lists, stores places with shortened coordinates
     * or reports none, and shows them through reloadSafeMapData.
     */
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
        data.radius = String.valueOf(getSearchRadius(mMapView.getZoomLevel()));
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
                LocationMainActivity.this.currentKey = null;
                LocationMainActivity.setLastQuery(LocationMainActivity.this, null);
                LocationMainActivity.setSearchFilter(LocationMainActivity.this, type);
                LocationMainActivity.setSelectedArea(LocationMainActivity.this, null);
                LocationMainActivity.setLoaded(LocationMainActivity.this, true);
                if (LocationMainActivity.getPlaceList(LocationMainActivity.this) != null) {
                    LocationMainActivity.getPlaceList(LocationMainActivity.this).clear();
                }
                if (LocationMainActivity.getLocationItems(LocationMainActivity.this) != null) {
                    LocationMainActivity.getLocationItems(LocationMainActivity.this).clear();
                }
                ArrayList<SafetyInfo> places;
                // Same coordinate cut as in requestNearbyLocations: latitude at index 7, longitude
                // at index 8, and a failure leaves the value as it was.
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
                    LocationMainActivity.setLocationItems(LocationMainActivity.this, list);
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
                    // Parent mode toasts the empty message now; child mode delays it 3000 ms.
                    if (LocationMainActivity.isTrackingEnabled(LocationMainActivity.this)) {
                        LocationMainActivity.showPlaceByName(LocationMainActivity.this, message);
                    } else {
                        LocationMainActivity.showStatusMessageFor(LocationMainActivity.this, message, 3000L);
                    }
                    if (LocationMainActivity.getPharmacyList(LocationMainActivity.this) != null) {
                        LocationMainActivity.getPharmacyList(LocationMainActivity.this).clear();
                    }
                }
                // refreshUi runs reloadSafeMapData even after an empty answer, which then draws no
                // pins and hides the list.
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

    /**
     * Opens the info popup only when it is not already showing; its text depends on which of two
     * keywords the current title contains, with the hospital text as the default.
     */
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
                new int[]{com.skt.tjuniorparents.R.string.popup_alert_ok})).setButtonClickListener(new MainActivityDialogListener(this));
        this.mDialog.show();
    }

    /**
     * Shows the text as a short toast through openExternal.
     */
    public static void setStatusText(LocationMainActivity activity, String text) {
        activity.openExternal(text);
    }

    static void reloadView(LocationMainActivity activity) {
        activity.updateLayoutVisibility();
    }

    /**
     * Asks for the child's location settings and sets emergencyMode when the emergency field
     * matches one code, then refreshes the card through applyEmergencyStatus. emergencyMode blocks
     * category taps and the parent toggle and lets the card show the battery. Failures apply
     * loaded lists and set pageState 2.
     */
    private void requestEmergencyStatus() {
        ZemCrashlyticsLog.logDebug(NEJni.callProcess(""),
                NEJni.callProcess(""));
        showLoadingDialog();
        new KidzApi(mActivity).getLocationSetup(requestParams.mId, new KidzResponseCallback<LocationSettingRequest>() {
            @Override
            public void onKidzResponse(LocationSettingRequest response) {
                if (!LocationMainActivity.isRouteMode(LocationMainActivity.this)) {
                    return;
                }
                LocationMainActivity.this.dismissLoadingDialog();
                // Any other value clears emergencyMode, so the flag follows each answer.
                if (LocationMainActivity.this.isNotEmptyString(response.emergency)
                        && response.emergency.equalsIgnoreCase(NEJni.callProcess(""))) {
                    LocationMainActivity.this.emergencyMode = true;
                } else {
                    LocationMainActivity.this.emergencyMode = false;
                }
                LocationMainActivity.applyEmergencyStatus(LocationMainActivity.this);
            }

            @Override
            public void onKidzError(String alertId, Object object) {
                String message = NEJni.callProcess("")
                        + alertId;
                ZemCrashlyticsLog.logInfo(NEJni.callProcess(""),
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

    /**
     * Steps the day list back when the button is enabled: the title takes DayOffset's previous
     * date and setupChildListAdapter rebinds using the offset DayOffset then reports.
     */
    private void onPrevClick(View view) {
        String message = NEJni.callProcess("");
        ZemCrashlyticsLog.logDebug("LocationMainActivity", message);
        if (prevButton.isEnabled()) {
            ZemCrashlyticsLog.logDebug("LocationMainActivity", message);
            dateText.setText(DayOffset.getInstance()
                    .getPreviousDate(NEJni.callProcess("")));
            setupChildListAdapter();
        }
    }

    /**
     * Shows the safety result list through a new CategoryStateHandler over locationItems and hides
     * the other blocks and the safe-zone button; safeMapListView and resultListView are the same
     * ListView.
     */
    private void showSafeMapList() {
        bottomLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        callLayout.setVisibility(View.GONE);
        ArrayList<SafetyInfo> list = locationItems;
        if (list != null && !list.isEmpty()) {
            CategoryStateHandler adapter = mPlaceAdapter = new CategoryStateHandler();
            safeMapListView.setAdapter(adapter);
            safeMapListView.setVisibility(View.VISIBLE);
        } else {
            safeMapListView.setVisibility(View.GONE);
        }
        safeMapListLayout.setVisibility(View.VISIBLE);
        mapLayout.setVisibility(View.VISIBLE);
        mapIcon.setVisibility(View.VISIBLE);
        listLayout.setVisibility(View.GONE);
        resultListView.setVisibility(View.GONE);
        emptyStateLayout.setVisibility(View.GONE);
        bannerLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);
        callLayout.setVisibility(View.GONE);
    }

    public static void callShowPhoneDialog(LocationMainActivity activity, View view) {
        activity.showPhoneDialog(view);
    }

    static String translateTextFor(LocationMainActivity activity, String text) {
        return activity.getDisplayName(text);
    }

    // Returns the location at the given position among those whose transmission matches, or null.
    private DeviceLocation findTransmittedLocation(ArrayList<DeviceLocation> list, int index) {
        // Counts only entries with a matching transmission. Example: with A matching, B not and C
        // matching, index 0 returns A and index 1 returns C. No match returns null;
        // applyLocationData passes 0 in each call.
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

    /**
     * Steps the day list forward when the button is enabled, mirroring onPrevClick.
     */
    private void onNextClick(View view) {
        String message = NEJni.callProcess("");
        ZemCrashlyticsLog.logDebug("LocationMainActivity", message);
        if (nextButton.isEnabled()) {
            ZemCrashlyticsLog.logDebug("LocationMainActivity", message);
            dateText.setText(DayOffset.getInstance()
                    .getNextDate(NEJni.callProcess("")));
            setupChildListAdapter();
        }
    }
    /**
     * Safety counterpart of showLocationList: lists the given places when non-empty, otherwise all
     * of locationItems, only while locationItems has entries, and expands or collapses by the
     * flag.
     */
    private void showSafetyInfoList(ArrayList<SafetyInfo> items, boolean expand) {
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

    /**
     * Hides the loading overlay under the name the callbacks and outside code use.
     */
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
        // LocationSettingActivity gets the child profile and an indicator: 0 here, 1 from
        // openSettingsForAlert.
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

    /**
     * Rebuilds the safety view from stored data: title and tooltip by mActionScreen, pins for
     * locationItems, then the list, without a new request.
     */
    private void reloadSafeMapData() {
        //로딩 표시
        showLoadingDialog();
        updateChildLocationState();
        showContactMarkers();
        showSafeMapList();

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

    /**
     * Shows the loading layout in place of the category strip; the title and tooltip change only
     * when mActionScreen matches one of two keys.
     */
    private void updateChildLocationState() {
        //상태 페이지 표시
        loadingLayout.setVisibility(View.VISIBLE);
        mSafeMapMenuList.setVisibility(View.GONE);

        if (NEJni.callProcess("").equals(mActionScreen)) {
            applyCategoryTitle(NEJni.callProcess(""));
            mSafeMapTooltipIcon.setVisibility(View.GONE);

        } else if (NEJni.callProcess("").equals(mActionScreen)) {
            applyCategoryTitle(NEJni.callProcess(""));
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

        // Opens the URI with an action from NEJni.callProcess; any failure, such as no app to
        // handle it, shows a fixed toast instead of crashing.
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

    /**
     * Shows headerLayout, the settings menu, with the re-request button visible only for four
     * measurement codes of defaultLocation. Without a network it only toasts and leaves the menu
     * and button as they were.
     */
    private void updateMeasurementVisibility() {
        if (isNetworkUnavailable()) {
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

    /**
     * Shows the edit-terms notice, using the mini message when the device type matches one code;
     * MainActivityAlertListener handles OK.
     */
    private void showEditTermsDialog() {
        ZemCrashlyticsLog.logDebug(NEJni.callProcess(""), NEJni.callProcess(""));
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
    /**
     * Sets permissionGranted and, for the blocking combination of representative and permission,
     * shows the legal popup and returns false. onCreate then returns before inflating the layout,
     * and onResume skips refreshAll because permissionGranted stays false.
     */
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

    /**
     * Changes the child shown. The same id does nothing; a child the parent has agreed for
     * replaces requestParams, resets the screen, clears child data and starts a full reload;
     * otherwise only the permission check and popup run and the current child stays.
     */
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
            resetToMainView();
            refreshLocationData();
            refreshAll();
        } else {
            checkChildPermission(child);
        }
    }

    /**
     * Posts through runOnUiThread, so callbacks off the main thread can use it.
     */
    private void showToast(String msg) {
        runOnUiThread(new LocationMainMdnRunnable(this, msg));
    }

    public static void onMarkerSelected(LocationMainActivity activity, String title, TMapMarkerItem2 item){
        activity.onMarkerTapped(title,item);
    }

    static void handleIndexChanged(LocationMainActivity activity, int index){
        activity.requestLocations(index);
    }


    /**
     * Binds the call row, which MainActivityViewClickListener handles.
     */
    private void initCallLayout() {
        callLayout = findViewById(R.id.rl_call_layout);
        callLayout.setOnClickListener(new MainActivityViewClickListener(this));
        callProfileImage = findViewById(R.id.iv_call_profile);
        loadCallProfileImage();
    }

    /**
     * Buttons of the error popups, by string id: close finishes the screen, OK retries only
     * addEmergency (pageState 4), and retry puts a ProgressBar in the map frame and repeats the
     * failed request chosen by pageState.
     */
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
                // removeAllViews also removes the map view added in setupMapView, so after a retry
                // the frame holds only the ProgressBar.
                contentFrame.addView(createLoadingView());
                // 0, 1 and 2 all restart from requestEmergencyStatus; 3 also needs the child id.
                if (pageState == 2
                        || pageState == 1 || pageState == 0) {
                    requestEmergencyStatus();
                }
                if (pageState == 3 && requestParams.mId != null) {
                    requestCurrentLocation();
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
        // Each call creates its own Timer; the LocationMainRefreshTask runs once after the delay
        // on that Timer's thread.
        LocationMainRefreshTask task = new LocationMainRefreshTask(this, msg);
        new Timer().schedule(task, delay);
    }

    public static boolean onPanelTouchEnd(LocationMainActivity activity, View view, MotionEvent event){
        return activity.ignorePanelTouch(view, event);
    }

    /**
     * The two strings reach requestNearbyLocations as type and filter.
     */
    static void updateTitles(LocationMainActivity mActivity, String lat, String lng ){
        mActivity.requestNearbyLocations(lat, lng);
    }
    /**
     * Binds the child card views; the card body gets a LocationMainMotionListener.
     */
    private void initLocationInfoViews() {
        collapsedBodyLayout = findViewById(R.id.rl_drag_view_collapsed_body_popup_child);
        collapsedBodyLayout.setOnTouchListener(new LocationMainMotionListener(this));// 터치 설정
        childInfoLayout = findViewById(R.id.cl_child_location_info);
        childInfoEmptyLayout = findViewById(R.id.ll_child_location_info_empty);
        locationTypeIcon = findViewById(R.id.iv_location_type_icon);
        safeZoneLayout = findViewById(R.id.ll_safe_zone_info);
        safeZoneInText = findViewById(R.id.tv_safe_zone_in);
        safeZoneEmergencyText = findViewById(R.id.tv_safe_zone_emergency);
        safeZoneUnderline = findViewById(R.id.v_safe_zone_under_line);
        batteryLayout = findViewById(R.id.ll_battery_info);
        batteryText = findViewById(R.id.tv_battery);
        locationDescText = findViewById(R.id.tv_location_desc);
        locationAddressText = findViewById(R.id.tv_location_address);
        locationTimeText = findViewById(R.id.tv_location_time);
        locationTypeDescIcon = findViewById(R.id.iv_location_type_desc_icon);
        hintText = findViewById(R.id.tv_location_type_desc_txt);
    }

    /**
     * Builds the map URL with longitude before latitude and the facility name appended; openUri
     * reports a failure by toast.
     */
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
        // The tutorial overlay shows until its flag is set; tapping the overlay sets the flag and
        // opens UserTutorialActivity, while the close icon only sets the flag.
        if (!PrefsHelper.getInstance(mContext).getBoolean(NEJni.callProcess(""), false)) {
            RelativeLayout tutorialLayout = findViewById(R.id.rl_tutorial);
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
            ((ImageView) findViewById(R.id.iv_close)).setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    PrefsHelper.getInstance(mContext).putBoolean(NEJni.callProcess(""), true);
                    tutorialLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    public static boolean onPanelTouchRelease(LocationMainActivity activity, View view, MotionEvent event){
        return activity.onTouchUnlockPanel(view, event);
    }

    static void refreshLocationState(LocationMainActivity locationMainActivity) {
        locationMainActivity.resetLocationState();
    }

    /**
     * Starts the parent's own location updates. The tracker is created once and reused, but each
     * call adds a LocationMainLocationObserver to its LiveData. With the provider off, updates
     * stop, markers are cleared and a toast is shown instead.
     */
    private void requestLocation(boolean isFirst) {
        this.isFirstLocationUpdate = isFirst;
        if (this.locationTracker == null) {
            this.locationTracker = new LocationRequester(this.mContext);
        }
        showLoadingDialog();
        // The cast requires mContext to be a LifecycleOwner.
        this.locationTracker.getLocationLiveData().observe((LifecycleOwner) this.mContext, new LocationMainLocationObserver(this));
        if (!this.locationTracker.isProviderEnabled()) {
            this.locationTracker.stopUpdates();
            removeAllMarkers();
            clearMapOverlays();
            dismissLoadingDialog();
            showToast("내 위치 조회에 실패했어요.\n잠시 후에 다시 시도해 보세요.\n");
            return;
        }
        // Requested with 1000L and 10.0f; moveToLocation passes arriving positions to
        // onLocationReceived.
        this.locationTracker.requestLocationUpdates(1000L, 10.0f);
    }

    /**
     * Route URL from the map centre to the facility; openUri reports a failure by toast.
     */
    private void openDeviceUri(MedicalFacility medicalFacility, View v) {
        String prefix = NEJni.callProcess("");
        double latitude = mMapView.getLatitude();
        String separator = NEJni.callProcess("");
        openUri(prefix + latitude + separator + mMapView.getLongitude()
                + NEJni.callProcess("")
                + medicalFacility.latitude + separator + medicalFacility.longitude);
    }

    /**
     * Route URL from the map centre to the facility with its name appended.
     */
    private void openFacilityUri(MedicalFacility medicalFacility, View v) {
        openUri(NEJni.callProcess("")
                + mMapView.getLatitude()
                + NEJni.callProcess("")
                + mMapView.getLongitude()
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
        // Fills the card for one location. Roaming shows only a fixed text and the time; otherwise
        // the card shows title, address (or a fixed text for one measurement), time and the
        // measurement icon, then a status row decided by three facts: inside a safe zone,
        // emergency type and search type.
        if (location != null) {
            this.childInfoEmptyLayout.setVisibility(View.GONE);
            this.childInfoLayout.setVisibility(View.VISIBLE);
            this.locationTypeIcon.setBackground(LocationPlaceUtils.getZoneIcon(this.mContext, location));
            this.childInfoLayout.setBackgroundColor(this.mContext.getColor(LocationPlaceUtils.getZoneColorRes(location)));
            // The time line is date, weekday and am/pm time joined by one separator.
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
                this.locationTimeText.setText(LocationPlaceUtils.formatDateDot(location.mDate) + separator
                        + DateUtil.getDayOfWeek(location.mDate) + separator + LocationPlaceUtils.formatTimeAmPm(location.mDate));
                return;
            }
            this.locationAddressText.setVisibility(View.VISIBLE);
            this.locationTimeText.setVisibility(View.VISIBLE);
            this.locationTypeDescIcon.setVisibility(View.VISIBLE);
            this.hintText.setVisibility(View.VISIBLE);
            boolean isLbs = NEJni.callProcess("").equals(location.mMeasurement);
            if (isLbs) {
                this.locationDescText.setMaxLines(1);
                this.locationDescText.setText(LocationPlaceUtils.getZoneTitle(this.mContext, location));
                this.locationAddressText.setText(this.mContext.getString(R.string.pcl_lbs_info));
            } else {
                this.locationDescText.setMaxLines(1);
                this.locationDescText.setText(LocationPlaceUtils.getZoneTitle(this.mContext, location));
                this.locationAddressText.setText(location.mAddress);
            }
            this.locationTimeText.setText(LocationPlaceUtils.formatDateDot(location.mDate) + separator
                    + DateUtil.getDayOfWeek(location.mDate) + separator + LocationPlaceUtils.formatTimeAmPm(location.mDate));
            LocationPlaceUtils.applyMeasurementView(this.mContext, this.locationTypeDescIcon, this.hintText, location);
            SafeZoneInfo safeZoneInfo = location.mSafeZoneInfo;
            boolean inSafeZone = safeZoneInfo != null
                    && NEJni.callProcess("").equals(safeZoneInfo.mEntry);
            boolean isEmergencyType = NEJni.callProcess("").equals(location.mType);
            boolean isSearchType = NEJni.callProcess("").equals(location.mType)
                    || NEJni.callProcess("").equals(location.mType);
            String deviceName = NEJni.callProcess("");
            // Outcomes: zone or emergency together with search type shows the label, divider and
            // battery; search type alone shows only the battery; zone or emergency alone shows
            // only the label; none of them hides the row. Search type on a matching device swaps
            // the icon.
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
            // In emergency mode a non-blank battery value forces the row and battery on, with the
            // divider only when a label shows; the value must parse as an integer.
            if (this.emergencyMode && !StringUtil.isNullOrBlank(location.mBattery)) {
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
        // No location: the details are hidden and the empty text names the child, so requestParams
        // must be set.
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

    /**
     * Runs before the subject text draws: when its last line is ellipsized the full subjects go to
     * the expanded text and the toggle is shown and made clickable; otherwise the toggle and
     * expanded text are hidden. Without a layout nothing changes, and true is returned in every
     * case.
     */
    private boolean updateMedicalSubjectEllipsis(MedicalFacility medicalFacility) {
        if (this.titleText.getLayout() != null) {
            int lineCount = this.titleText.getLayout().getLineCount();
            if (this.titleText.getLayout().getEllipsisCount(lineCount - 1) > 0) {
                this.medicalSubjectText.setText(medicalFacility.medicalSubject);
                this.mMedicalTreatmentToggle.setVisibility(View.VISIBLE);
                this.categoryLayout.setOnClickListener(new MainActivityButtonClickListener(this));
            } else {
                this.mMedicalTreatmentToggle.setVisibility(View.GONE);
                this.medicalSubjectText.setVisibility(View.GONE);
                this.categoryLayout.setOnClickListener(null);
            }
        }
        return true;
    }

    /**
     * Swaps the one-line and full subject texts and flips the arrow icon.
     */
    private void toggleAddressExpansion(View v) {
        if (this.medicalSubjectText.getVisibility() == View.GONE) {
            this.titleText.setVisibility(View.GONE);
            this.medicalSubjectText.setVisibility(View.VISIBLE);
            this.mMedicalTreatmentToggle.setBackgroundResource(R.drawable.pc_ic_drop_up);
            return;
        }
        this.titleText.setVisibility(View.VISIBLE);
        this.medicalSubjectText.setVisibility(View.GONE);
        this.mMedicalTreatmentToggle.setBackgroundResource(R.drawable.pc_ic_drop_dw);
    }

    /**
     * Binds the day list for DayOffset's offset: 0 uses childLocationList with next disabled, -1
     * uses parentLocationList with both arrows enabled, -2 uses allLocationList with previous
     * disabled. Other offsets leave the adapter as it was.
     */
    private void setupChildListAdapter() {
        int dayOffset = DayOffset.getInstance().getDayOffset();
        if (dayOffset != -2) {
            if (dayOffset != -1) {
                if (dayOffset == 0) {
                    this.locationListAdapter = new LocationInfoAdapter(this, this.requestParams, this.childLocationList);
                    this.alertList.setAdapter(this.locationListAdapter);
                    this.mChildLocationPrevButton.setEnabled(true);
                    this.arrowImage.setEnabled(false);
                    this.mChildLocationPrevButton.setVisibility(View.VISIBLE);
                    this.arrowImage.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            }
            this.locationListAdapter = new LocationInfoAdapter(this, this.requestParams, this.parentLocationList);
            this.alertList.setAdapter(this.locationListAdapter);
            this.mChildLocationPrevButton.setEnabled(true);
            this.arrowImage.setEnabled(true);
            this.mChildLocationPrevButton.setVisibility(View.VISIBLE);
            this.arrowImage.setVisibility(View.VISIBLE);
            return;
        }
        this.locationListAdapter = new LocationInfoAdapter(this, this.requestParams, this.allLocationList);
        this.alertList.setAdapter(this.locationListAdapter);
        this.mChildLocationPrevButton.setEnabled(false);
        this.arrowImage.setEnabled(true);
        this.mChildLocationPrevButton.setVisibility(View.VISIBLE);
        this.arrowImage.setVisibility(View.VISIBLE);
    }

    private void initCurrentLocationButton() {
        this.mapIcon = (ImageView) findViewById(R.id.iv_current_location);
        this.mapLayout = (RelativeLayout) findViewById(R.id.rl_current_location);
        this.mapIcon.setOnClickListener(new MainActivityClickListener(this));
    }

    public static void forwardFacilityUri(LocationMainActivity activity, MedicalFacility medicalFacility, View v) {
        activity.openFacilityUri(medicalFacility, v);
    }

    public static void forwardListButtonClick(LocationMainActivity activity, View v) {
        activity.onListButtonClick(v);
    }

    static void forwardMoveToMyLocation(LocationMainActivity activity) {
        activity.requestLocation(true);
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

    static void forwardSafeLocationRequest(LocationMainActivity locationMainActivity, String type) {
        locationMainActivity.requestSafeLocations(type);
    }


    /**
     * loadingLayout, bottomLayout3 and later mLoadingLayout are one view, and loadingIcon and
     * markerIcon are one icon. Android marks a view clickable even when given a null click
     * listener, so the overlay takes taps meant for views beneath it.
     */
    private void initLoadingView() {
        this.bottomLayout3 = this.loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading_layout);
        this.loadingLayout.setOnClickListener(null);
        this.loadingLayout.setVisibility(View.GONE);
        this.markerIcon = this.loadingIcon = (ImageView) findViewById(R.id.iv_loading_icon);
    }

    /**
     * The child toggle acts only in parent mode, where it reruns the private refreshLocationData.
     * The parent toggle toasts in emergency mode; otherwise, once location permission for request
     * 101 is held and the screen is in child mode, it switches to parent mode.
     */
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
                if (LocationMainActivity.this.emergencyMode) {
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

    /**
     * Clears child data before a reload: searchPoi for the home (0) and academy (2) addresses, the
     * day offset reset to today, markers removed, the default location and all three day lists set
     * to null, both error dialogs rebuilt for the device type, and the legal popup check run. New
     * lists come only from the requestLocations chain.
     */
    private void refreshLocationData() {
        searchPoi(this.requestParams.mAddress, 0);
        searchPoi(this.requestParams.mAcademyAddress, 2);
        DayOffset.getInstance().resetToToday(NEJni.callProcess(""));
        removeAllMarkers();
        clearMapOverlays();
        this.defaultLocation = null;
        // The lists become null rather than empty; the clear() calls elsewhere check for null
        // first.
        this.childLocationList = null;
        this.parentLocationList = null;
        this.allLocationList = null;

        Context context = this.mContext;
        String mDevice = this.requestParams.mDevice;
        String str = NEJni.callProcess("");
        boolean usePassiveStatus = str.equals(mDevice);

        this.confirmDialog = new LocationErrorDialog(context, usePassiveStatus);

        boolean passive = str.equals(this.requestParams.mDevice);
        this.alertDialog = new PclErrorDialog(this, passive);

        showLegalPermissionPopup(this.requestParams);
    }

    /**
     * Applies the loaded day lists. The default location is the first entry of the first non-empty
     * list in the order 0, -1, -2, and the transmitted location is the first matching entry
     * searched in the same order. It then refreshes the card and day list unless a search is
     * loaded, keeps or hides the spinner, calls showLocationResult, saves the map centre and shows
     * first-run guide dialogs.
     */
    private void applyLocationData() {
        ZemCrashlyticsLog.logDebug(NEJni.callProcess(""), NEJni.callProcess(""));

        if (this.nearbyInfo == null) {
            this.nearbyInfo = new SafeZoneList();
        }

        DeviceLocation childLocation = null;
        this.defaultLocation = null;

        if (this.childLocationList != null && !this.childLocationList.isEmpty()) {
            if (this.defaultLocation == null) {
                this.defaultLocation = this.childLocationList.get(0);
            }
            childLocation = findTransmittedLocation(this.childLocationList, 0);
        }

        if (this.parentLocationList != null && !this.parentLocationList.isEmpty()) {
            if (this.defaultLocation == null) {
                this.defaultLocation = this.parentLocationList.get(0);
            }
            if (childLocation == null) {
                childLocation = findTransmittedLocation(this.parentLocationList, 0);
            }
        }

        if (this.allLocationList != null && !this.allLocationList.isEmpty()) {
            if (this.defaultLocation == null) {
                this.defaultLocation = this.allLocationList.get(0);
            }
            if (childLocation == null) {
                childLocation = findTransmittedLocation(this.allLocationList, 0);
            }
        }

        // Before any search the card is refreshed only while the panel is not expanded, but the
        // day list is rebound either way.
        if (!this.isLoaded) {
            if (this.slidingPanel == null || this.slidingPanel.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
                updateLayoutVisibility();
                updateChildInfo(this.defaultLocation);
            }
            setupChildListAdapter();
        }

        // The spinner keeps running while CurrentLocationService holds a request for this child.
        if (isTrackingServiceRunning()) {
            startRefreshAnimation();
        } else {
            hideLoadingView();
        }

        // A default location with the matching transmission shows the transmitted location; after
        // a search a copy with mError cleared is shown, leaving the list entry untouched;
        // otherwise the default location is shown as is.
        if (this.defaultLocation != null
                && NEJni.callProcess("")
                .equalsIgnoreCase(this.defaultLocation.mTransmission)) {
            showLocationResult(this.requestParams, childLocation, this.nearbyInfo, true);
        } else if (this.isLoaded) {
            if (this.defaultLocation != null) {
                // Fields are copied one by one, so a new DeviceLocation field needs a line here to
                // reach showLocationResult.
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

        this.lastLatitude = mMapView.getLatitude();
        this.lastLongitude = mMapView.getLongitude();

        String str = NEJni.callProcess("");
        CardSelectionState.getInstance().setSelectionType(str);
        AnalyticsHelper.Companion.getInstance().setCurrentMenu(str);

        // Each guide dialog shows once because its AppSettings flag is cleared right after; the
        // second is skipped for the device type matching one code.
        if (AppSettings.isLocationErrorPopupShown(getApplicationContext())) {
            if (AppSettings.isLocationErrorGuidePopupShown(getApplicationContext())) {
                showLocationErrorDialog();
                AppSettings.disableLocationErrorGuidePopup(getApplicationContext());
            }
            if (!NEJni.callProcess("")
                    .equals(this.requestParams.mDevice)) {
                showGoogleGuideDialog(this.dialogListener);
                AppSettings.disableLocationErrorPopup(getApplicationContext());
            }
        }

        // After a launch from a notification the panel is expanded once.
        if (this.fromNotification) {
            this.fromNotification = false;
            showChildLocation();
        }
    }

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

        // Records the press point for onMarkerTapped and consumes the press. addLocationMarkers
        // and addContactMarkers later pass their own callbacks to setOnClickListenerCallBack, and
        // those do not record touchPoint.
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
        getMapView().setOnTouchListener(new PanelTouchDispatchListener(this));
        // 지도 콜백 등록
        setMarkerClickCallback(new MainActivityCalloutClickListener(this));

        // 새로고침 버튼에 리스너 설정
        mRefreshLayout = (LinearLayout) findViewById(R.id.ll_refresh);
        mRefreshLayout.setOnClickListener(new LocationSaveClickListener(this));
    }

    /**
     * Swaps the collapsed hours line (today's, shown in distanceText) with the full week and flips
     * the arrow.
     */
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

    /**
     * Binds the title bar; a child picked there goes to LocationMainResponseListener.
     */
    private void initTitleBar() {
        CommParentTitleBarLayout rv = this.findViewById(R.id.title_bar_layout);
        rv.setItems(540);
        rv.setChildSelectListener(new LocationMainResponseListener(this));
    }

    public static void handleViewClick2(LocationMainActivity activity, View v) { activity.onPrevClick(v); }

    static void requestHospitalDetail(LocationMainActivity activity, MedicalFacility facility) {
        activity.showMedicalDetail(facility);
    }

    /**
     * Parent-mode card, hidden until updateLayoutVisibility shows it in parent mode.
     */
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
            // Only OK reloads; every button dismisses the popup.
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

    /**
     * Binds the medical, safety and accident blocks. Several fields get second names here:
     * titleText and categoryText are the one-line subject text, and distanceText is the collapsed
     * hours line. The touch and click listeners are classes from app.location.listeners.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initSafeMapViews() {
        // 안심지도 리스트 영역 터치 핸들러 설정
        mSafeMapListLayout = (LinearLayout) findViewById(R.id.rl_safe_map_list_layout);
        mSafeMapListLayout.setOnTouchListener(new MapTouchHandlerListener(this));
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
        mMedicalCallLayout = (LinearLayout) findViewById(R.id.ll_medical_info_call_layout);
        callDivider = (TextView) findViewById(R.id.tv_medical_info_call_divider);
        // 의료시설 응급
        emergencyLabel = (TextView) findViewById(R.id.tv_medical_info_emergency_call_title);
        // 의료시설 응급실 전화번호 설정
        emergencyPhoneText = (TextView) findViewById(R.id.tv_medical_info_emergency_call);

        // 진료과목정보 영역 설정
        categoryLayout = (LinearLayout) findViewById(R.id.rl_medical_info_treatment);
        // 진료과목정보 (접힘) 설정
        categoryText = titleText = (TextView) findViewById(R.id.tv_medical_info_treatment_close);

        // 진료과목정보 (펼침) 설정
        medicalSubjectText = (TextView) findViewById(R.id.tv_medical_info_treatment_open);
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
        mMedicalInfoPrevButton.setOnClickListener(new LocationMainDetailClickListener(this));

        mMedicalInfoCloseButton = (ImageView) findViewById(R.id.iv_medical_info_close_btn);
        mMedicalInfoCloseButton.setOnClickListener(new TopButtonClickListener(this));

        // 안전정보 레이아웃
        bannerLayout = (LinearLayout) findViewById(R.id.rl_safety_info_layout);
        bannerLayout.setOnTouchListener(new MapTouchListener(this));

        mSafetyInfoTitleLayout = (LinearLayout) findViewById(R.id.ll_safety_info_title_layout);
        mSafetyInfoTitleLayout.setOnTouchListener(new LocationMainPanelTouchListener(this));

        // 안전정보 타이틀 텍스트 설정
        mSafetyInfoTitle = (TextView) findViewById(R.id.tv_safety_info_title);
        // 이전 버튼
        mSafetyInfoPrevButton = (ImageView) findViewById(R.id.iv_safety_info_prev_btn);
        mSafetyInfoPrevButton.setOnClickListener(new LocationMainReloadClickListener(this));

        // 닫기 버튼
        mSafetyInfoCloseButton = (ImageView) findViewById(R.id.iv_safety_info_close_btn);
        mSafetyInfoCloseButton.setOnClickListener(new LocationMainCollapsedPopupClickListener(this));

        // 안전정보 Body Layout 설정
        mSafetyInfoBodyLayout = (LinearLayout) findViewById(R.id.ll_safety_info_body_layout);
        mSafetyInfoBodyLayout.setOnTouchListener(new SafetyInfoBodyTouchListener(this));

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
        // The accident description string is rendered as HTML.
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

    /**
     * OK finishes the screen; every button dismisses the dialog.
     */
    public static void onDialogOkResult(LocationMainActivity activity, DialogInterface dialog, int id) { activity.onExitConfirmed(dialog, id); }

    /**
     * Runs the private refreshLocationData, not applyLocationData, which is what
     * refreshLocationData(activity) runs.
     */
    static void onRefreshRequested(LocationMainActivity activity) {
        activity.refreshLocationData();
    }

    /**
     * 타이틀 바 설정
     */
    private void initSafeMapTitle() {
        // Binds the category title bar and strip and ends in setupCategoryMenu, which needs
        // loadingLayout from initLoadingView.
        mSafeMapTitleLayout = (RelativeLayout) findViewById(R.id.rl_safe_map_title);
        // 타이틀 텍스트 설정
        mSafeMapTitleText = (TextView) findViewById(R.id.tv_safe_map_title);
        // 툴팁 아이콘
        mSafeMapTooltipIcon = (ImageView) findViewById(R.id.iv_safe_map_title_tooltip);
        mSafeMapTooltipIcon.setOnClickListener(new MainActivityStatusClickListener(this));

        // 타이틀 닫기 버튼
        mSafeMapTitleCloseButton = (Button) findViewById(R.id.btn_safe_map_title_close);
        mSafeMapTitleCloseButton.setOnClickListener(new PanelButtonClickListener(this));

        // 메뉴 리스트 설정
        mSafeMapMenuList = (RecyclerView) findViewById(R.id.rv_safe_map_menu);

        // 레이아웃 설정 (가로 스크롤)
        mSafeMapMenuList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // 아이템 애니메이터 설정
        mSafeMapMenuList.setItemAnimator(new DefaultItemAnimator());

        // 리스트 데이터 설정
        setupCategoryMenu();
    }

    /**
     * 팝업 닫기
     *
     * @param dlg     팝업 객체
     * @param buttonType 클릭된 버튼 텍스트 resource id
     */
    private static void dismissDialog(DialogInterface dlg, int buttonType) {
        // Dismisses whatever button was pressed; the id is not read.
        dlg.dismiss();
    }

    public static void onPrevClickStatic(LocationMainActivity activity, View v) {
        activity.onSlidingPanelClicked(v);
    }

    public static void onOpenMapClick(LocationMainActivity activity, MedicalFacility facility, View v) {
        activity.openMapForPlace(facility, v);
    }

    static void requestSafeMapRefresh(LocationMainActivity activity) {
        activity.requestSafeZone();
    }

    /**
     * Binds the settings menu, hidden at start, and its four buttons with their click listeners;
     * their touch listeners are cleared.
     */
    private void initSetupMenu() {
        // 설정 버튼 listener 설정
        mSetupIcon = (ImageView) findViewById(R.id.iv_setup);
        mSetupIcon.setOnClickListener(new SetupMenuClickListener(this));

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
        mLocationGuideButton.setOnClickListener(new InfoButtonClickListener(this));

        // 터치 리스너 해제
        headerLayout.setOnTouchListener(null);
        mSetupLocationButton.setOnTouchListener(null);
        bottomLayout.setOnTouchListener(null);
        mRequestDataErrorButton.setOnTouchListener(null);
        mLocationGuideButton.setOnTouchListener(null);
    }

    /**
     * mAnimator must already have been built by startRefreshAnimation, or this throws.
     */
    private void startAnimation() {
        mAnimator.start();
    }

    /**
     * Cancels the spinner animator when one exists.
     */
    public static void onLocationUpdate(LocationMainActivity activity) {
        activity.cancelPanelAnimation();
    }

    static PopupDialog.DialogClickListener getLocationDataHolder(LocationMainActivity activity) {
        return activity.dialogListener;
    }

    static void onLocationDataChanged(LocationMainActivity activity) {
        activity.refreshLocationData();
    }

    // 슬라이딩 패널 리스너 설정
    @SuppressLint("ClickableViewAccessibility") private void initSlidingPanel() {
        slidingPanel = (SlidingUpPanelLayout) findViewById(R.id.sliding_panel);
        slidingPanel.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override public void onPanelSlide(View view, float slideOffset) {
                String message = NEJni.callProcess("") + slideOffset;
                ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), message);

                LocationMainActivity activity = LocationMainActivity.this;
                setLastZoom(activity, slideOffset);

                // During a search, an offset above 1.0 clears isMapReady and forces the panel to
                // EXPANDED.
                if (slideOffset > 1.0 && LocationMainActivity.this.isSearching) {
                    setMapReady(LocationMainActivity.this, false);
                    getSlidingPanel(LocationMainActivity.this).setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                }
            }

            @Override public void onPanelStateChanged(View view, SlidingUpPanelLayout.PanelState previousState, final SlidingUpPanelLayout.PanelState newState) {
                ZemCrashlyticsLog.logInfo("", NEJni.callProcess("") + previousState + "->" + newState);

                switch (newState) {
                    case COLLAPSED:
                        LocationMainActivity.this.mCollapsedPanelLayout.setVisibility(View.VISIBLE);
                        LocationMainActivity.this.mExpandedPanelLayout.setVisibility(View.GONE);
                        break;
                    default:
                        // 지도뷰 활성화
                        setMapReady(LocationMainActivity.this, true);

                        LocationMainActivity.this.mCollapsedPanelLayout.setVisibility(View.GONE);
                        LocationMainActivity.this.mExpandedPanelLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        mCollapsedHeaderLayout = (LinearLayout) findViewById(R.id.ll_rl_drag_view_collapsed_header);
        mCollapsedHeaderLayout.setOnTouchListener(new CollapsedTouchListener(this));

        listLayout = (LinearLayout) findViewById(R.id.ll_child_location_header);
        listLayout.setOnTouchListener(new PanelTouchReleaseListener(this));

        dateText = mChildLocationTitle = (TextView) findViewById(R.id.tv_child_location_header_title);
        // The header starts with today's date from DayOffset.resetToToday.
        mChildLocationTitle.setText(DayOffset.getInstance().resetToToday(NEJni.callProcess("")));

        // 이전 버튼 이벤트 리스너 등록
        prevButton = mChildLocationPrevButton = (ImageView) findViewById(R.id.iv_child_location_header_prev_btn);
        mChildLocationPrevButton.setOnClickListener(new SecondaryClickListener(this));

        // 다음 버튼 이벤트 리스너 등록
        nextButton = arrowImage = (ImageView) findViewById(R.id.iv_child_location_header_next_btn);
        arrowImage.setOnClickListener(new NextClickListener(this));

        // collapsed 패널 layout 등록
        mCollapsedPanelLayout = (RelativeLayout) findViewById(R.id.rl_drag_view_collapsed);
        mCollapsedPanelLayout.setOnTouchListener(new MainActivityTouchListener(this));

        // 패널 본문 ListView
        alertList = (ListView) findViewById(R.id.lv_slide_panel_body);
        alertList.setOnTouchListener(new MainActivityFocusTouchListener(this));
        // A tapped day entry collapses the panel and refreshes the card for it; entries whose
        // transmission differs from the value checked first also go through showLocationResult
        // with the safe-zone list.
        alertList.setOnItemClickListener(new OnSingleItemClickListener() {
            @Override public void onSingleItemClick(AdapterView<?> adapter, View view, int position, long id) {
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
        collapsedBodyOuterLayout = (RelativeLayout) findViewById(R.id.rl_drag_view_collapsed_body);
        collapsedBodyOuterLayout.setOnTouchListener(new MainActivityLayoutTouchListener(this));

        // expanded 패널 Layout 설정
        mExpandedPanelLayout = (RelativeLayout) findViewById(R.id.rl_drag_view_expanded);
        mExpandedPanelLayout.setOnTouchListener(new MainActivityBoundsTouchListener(this));
    }

    /**
     * Handles the legal popup buttons after dismissing it. Close finishes the screen only for
     * representative "0" with a permission value other than the one compared; the representative
     * button finishes and opens LegalRepresentativeActivity.
     */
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
        return activity.updateMedicalSubjectEllipsis(item);
    }

    /**
     * Returns areaList, the accident areas.
     */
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
        // True when a running service's class name equals one NEJni string; onCreate and onResume
        // stop EmergencySoundService when it is.
        ActivityManager manager = (ActivityManager) getSystemService(NEJni.callProcess(""));
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            String serviceName = service.service.getClassName();
            if (NEJni.callProcess("").equals(serviceName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finishes the screen when the representative matches one code and the permission differs from
     * the value compared, unless it is already finishing.
     */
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


  /**
   * True only when the service with the matching class name runs and CurrentLocationService lists
   * this child's id in activeRequests or staleRequests.
   */
  private boolean isTrackingServiceRunning() {
    ActivityManager manager = (ActivityManager) getSystemService(
        NEJni.callProcess(""));
    for (ActivityManager.RunningServiceInfo s : manager.getRunningServices(
        Integer.MAX_VALUE)) {
      String className = s.service.getClassName();
      if (NEJni.callProcess("")
          .equals(className)) {
        return CurrentLocationService.activeRequests.containsKey(
            requestParams.mId) || CurrentLocationService.staleRequests.containsKey(
            requestParams.mId);
      }
    }
    return false;
  }


  /**
   * Closes the tooltip dialog whatever was clicked; mDialog must exist.
   */
  private void dismissAlertDialog(@SuppressWarnings("unused") DialogInterface dialog,
                                  @SuppressWarnings("unused") int btnId) {
      mDialog.dismiss();
  }


  private void cancelPanelAnimation() {
    if (mAnimator != null) {
      mAnimator.cancel();
    }
  }


  private void onExitConfirmed(DialogInterface dialog, int id) {
    if (id == R.string.popup_alert_ok) {
      finish();
    }
    dialog.dismiss();
  }



  /**
   * Opens the call popup only for a child the parent agreed for and with a callable number.
   */
  private void showPhoneDialog(@SuppressWarnings("unused") View v) {
    if (canCallChild(requestParams) && isCallableNumber(requestParams.mMdn)) {
      ChildCallPopup childCallPopup = new ChildCallPopup(this, requestParams);
      childCallPopup.show();

    }
  }



  private void openExternal(String name) {
    UiHelper.showShortToast(mContext, name);
  }


  private boolean onPanelTouch2(@SuppressWarnings("unused") View v,
                                @SuppressWarnings("unused") MotionEvent e) {
    slidingPanel.setTouchEnabled(true);
    return false;
  }



  /**
   * Ignores null positions and those with accuracy above 2000 metres. An accepted one dismisses
   * the loading dialog, is passed with isFirstLocationUpdate to drawCurrentLocationCircle, clears
   * that flag and resets the pan baseline onMapTouchEvent compares against.
   */
  private void onLocationReceived(Location oLastLoc) {
    if (oLastLoc != null) {
      if (oLastLoc.getAccuracy() <= 2000.0F) {
        dismissLoadingDialog();

        drawCurrentLocationCircle(oLastLoc.getLatitude(),
            oLastLoc.getLongitude(),
            oLastLoc.getAccuracy(),
            isFirstLocationUpdate);

        isFirstLocationUpdate = false;
        lastLatitude = mMapView.getLatitude();
        lastLongitude = mMapView.getLongitude();
      }
    }
  }


  private void onMapIconClick(@SuppressWarnings("unused") View v) {
    resetLocationState();
  }


  /**
   * Fills and opens the medical detail: name and first subject, call and route buttons, address,
   * phone and emergency numbers as bold coloured dial links, subjects with a pre-draw ellipsis
   * check, and the week's hours.
   */
  private void showMedicalDetail(MedicalFacility item) {

    collapsedBodyLayout.setVisibility(View.GONE);
    contentLayout.setVisibility(View.GONE);
    listLayout.setVisibility(View.GONE);
    alertList.setVisibility(View.GONE);
    callLayout.setVisibility(View.GONE);
    bottomLayout2.setVisibility(View.GONE);
    footerLayout.setVisibility(View.VISIBLE);
    bannerLayout.setVisibility(View.GONE);
    emptyStateLayout.setVisibility(View.GONE);
    mapLayout.setVisibility(View.GONE);
    mapIcon.setVisibility(View.GONE);

    mMedicalInfoTitle.setText(item.name);
    // Only the first of the listed subjects is shown next to the title
    String medicalSubject = item.medicalSubject;
    // Subjects are split on a separator and only the first part is shown; a null subject shows
    // nothing.
    String firstSubject = medicalSubject != null
        ? medicalSubject.split(NEJni.callProcess(""))[0]
        : "";
    mMedicalInfoSubject.setText(firstSubject);
    mMedicalCallLayout.setOnClickListener(new PlaceClickListener(this, item));
    mMedicalNaverMapButton.setOnClickListener(new MedicalItemClickListener(this, item));
    mMedicalTmapButton.setOnClickListener(new ZoneClickListener(this, item));
    addressText.setText(item.address);

    String linkColor = NEJni.callProcess("");
    if (item.phoneNumber != null && !item.phoneNumber.isEmpty()) {
      mMedicalCallText.setVisibility(View.VISIBLE);
      String call = item.phoneNumber;
      SpannableString contentU = new SpannableString(call);
      // The span covers the whole string, since the number is searched for in itself and starts at
      // 0.
      int phoneStartPos = call.indexOf(item.phoneNumber);
      int phoneEndPos = phoneStartPos + item.phoneNumber.length();
      contentU.setSpan(
          new ForegroundColorSpan(Color.parseColor(linkColor)),
          phoneStartPos,
          phoneEndPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      contentU.setSpan(new StyleSpan(Typeface.BOLD), phoneStartPos, phoneEndPos,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      mMedicalCallText.setText(contentU);

      mMedicalCallText.setOnClickListener(new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
          // Tapping starts an intent whose action and URI prefix come from NEJni.callProcess, with
          // the number appended as stored.
          Intent call1 = new Intent(NEJni.callProcess(""));
          call1.setData(Uri.parse(NEJni.callProcess("") + call));
          startActivity(call1);
        }
      });
    } else {
      mMedicalCallText.setVisibility(View.GONE);
    }

    if (item.emergencyNumber != null && !item.emergencyNumber.isEmpty()) {
      // The divider between the two numbers is shown only when both exist.
      if (item.phoneNumber != null && !item.phoneNumber.isEmpty()) {
        callDivider.setVisibility(View.VISIBLE);
      }
      emergencyPhoneText.setVisibility(View.VISIBLE);
      String emergencyCall = item.emergencyNumber;
      SpannableString contentE = new SpannableString(emergencyCall);
      int emergencyStartPos = emergencyCall.indexOf(item.emergencyNumber);
      int emergencyEndPos = emergencyStartPos + item.emergencyNumber.length();
      contentE.setSpan(
          new ForegroundColorSpan(Color.parseColor(linkColor)),
          emergencyStartPos,
          emergencyEndPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      contentE.setSpan(new StyleSpan(Typeface.BOLD), emergencyStartPos, emergencyEndPos,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      emergencyPhoneText.setText(contentE);

      emergencyPhoneText.setOnClickListener(new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
          Intent call1 = new Intent(NEJni.callProcess(""));
          call1.setData(Uri.parse(NEJni.callProcess("") + emergencyCall));
          startActivity(call1);
        }
      });
    } else {
      callDivider.setVisibility(View.GONE);
      emergencyPhoneText.setVisibility(View.GONE);
    }

    if (item.medicalSubject != null && !item.medicalSubject.isEmpty()) {
      categoryLayout.setVisibility(View.VISIBLE);
      categoryText.setText(item.medicalSubject);
      // The pre-draw listener receives the item; isItemSelectable forwards to
      // updateMedicalSubjectEllipsis.
      categoryText.getViewTreeObserver().addOnPreDrawListener(new MainPreDrawListener(this, item));
    } else {
      categoryLayout.setVisibility(View.GONE);
    }

    ArrayList<String> hoursList = new ArrayList<>();
    if (item.businessHours != null && !item.businessHours.isEmpty()) {
      for (BusinessHours hours : item.businessHours) {
        // Entries with both times split HHMM strings: openTime 0930 and closeTime 1800 give the
        // day label, a separator, 09, a time separator, 30, a range separator, 18, the time
        // separator and 00. Times shorter than four characters throw. Entries missing a time get
        // the label and a fixed suffix.
        if (hours.openTime != null && !hours.openTime.isEmpty()
            && hours.closeTime != null && !hours.closeTime.isEmpty()) {
          String dayName = getDisplayName(hours.day);
          String daySeparator = NEJni.callProcess("");
          String openHour = hours.openTime.substring(0, 2);
          String timeSeparator = NEJni.callProcess("");
          hoursList.add(dayName + daySeparator + openHour + timeSeparator + hours.openTime.substring(2, 4)
              + NEJni.callProcess("")
              + hours.closeTime.substring(0, 2) + timeSeparator + hours.closeTime.substring(2, 4));
          continue;
        }
        hoursList.add(getDisplayName(hours.day)
            + NEJni.callProcess(""));
      }
      // Lines are joined with a separator and the last character of the result is dropped to trim
      // the final one; the line containing today's label also fills the collapsed hours text.
      StringBuffer allHours = new StringBuffer();
      for (String line : hoursList) {
        // The line for today is also shown in the collapsed row
        if (line.contains(getDisplayName(getDayKey()))) {
          todayHoursText.setText(line);
        }
        allHours.append(line
            + NEJni.callProcess(""));
      }
      hoursArrowIcon.setVisibility(View.VISIBLE);
      allHoursText.setText(allHours.toString().substring(0, allHours.toString().length() - 1));
      hoursLayout.setOnClickListener(new ViewClickListener(this));
    } else {
      // No hours: a fixed text, no arrow and no click on the hours row.
      todayHoursText.setText(NEJni.callProcess(""));
      hoursArrowIcon.setVisibility(View.GONE);
      hoursLayout.setOnClickListener(null);
    }

    // The detail opens in the expanded panel.
    slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
  }


  /**
   * Touch handler for the map: closes the settings menu, snaps a half-open panel, redraws pins
   * when the zoom crosses 14, and shows the re-search button after a pan. It consumes the event
   * only on a zoom-crossing redraw.
   */
  private boolean onMapTouchEvent(View v, MotionEvent another) {

    if (headerLayout.getVisibility() == View.VISIBLE) {
      headerLayout.setVisibility(View.GONE);
    }

    // Between states the panel snaps by lastZoom, the slide offset: above half the anchor point it
    // expands, otherwise it collapses. With an anchor point of 1.0 an offset of 0.6 expands.
    if (slidingPanel.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED &&
        slidingPanel.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
      if (lastZoom > slidingPanel.getAnchorPoint() / 2) {
        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
      } else {
        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
      }
    }

    ZemCrashlyticsLog.logInfo("LocationMainActivity", NEJni.callProcess("") + another.getAction());

    ZemCrashlyticsLog.logInfo("LocationMainActivity", NEJni.callProcess("") + getMapView().getZoomLevel());

    // Markers are redrawn whenever the zoom level crosses 14
    if (getMapView().getZoomLevel() < 14) {

      // isFirstLoad flips on each crossing of zoom 14, so the redraw happens once per crossing,
      // not on every touch at that zoom.
      if (!isFirstLoad) {
        isFirstLoad = true;
        clearMapMarkers();
        if (groupName != null) {
          showLocationMarkers();
        }else if (pendingKeyword != null) {
          showContactMarkers();
        } else if (lastMessage != null) {
          drawPolygons();
        }
        return true;
      }
    } else {
      if (isFirstLoad) {
        isFirstLoad = false;
        clearMapMarkers();
        if (groupName != null) {
          showLocationMarkers();
        } else if (pendingKeyword != null) {
          showContactMarkers();
        } else if (lastMessage != null) {
          drawPolygons();
        }
        return true;
      }
    }

    // After a search, any difference from the saved centre shows the re-search button, provided
    // one of the search-state fields is set.
    if (isLoaded && (lastLatitude != mMapView.getLatitude()
        || lastLongitude != mMapView.getLongitude())) {

      if ( groupName != null) {
        mRefreshLayout.setVisibility(View.VISIBLE);
      } else if (pendingKeyword != null) {
        mRefreshLayout.setVisibility(View.VISIBLE);
      } else if (lastMessage != null) {
        mRefreshLayout.setVisibility(View.VISIBLE);
      }
    }

    return false;
  }



  /**
   * Shows the map with the safe-map list layout and current-location button; every detail, card
   * and day list is hidden.
   */
  private void showMapView() {

    collapsedBodyLayout.setVisibility(View.GONE);
    contentLayout.setVisibility(View.GONE);
    listLayout.setVisibility(View.GONE);
    alertList.setVisibility(View.GONE);
    callLayout.setVisibility(View.GONE);
    bottomLayout2.setVisibility(View.VISIBLE);
    footerLayout.setVisibility(View.GONE);
    bannerLayout.setVisibility(View.GONE);
    emptyStateLayout.setVisibility(View.GONE);
    mapLayout.setVisibility(View.VISIBLE);
    mapIcon.setVisibility(View.VISIBLE);
  }



  /**
   * Hit-tests the last press against button areas drawn beside the tapped marker, in screen pixels
   * from getMapXForPoint and getMapYForPoint.
   */
  private void onMarkerTapped(@SuppressWarnings("unused") String another, TMapMarkerItem2 test) {


    ZemCrashlyticsLog.logDebug("LocationMainActivity", NEJni.callProcess(""));
    int nX = getMapView().getMapXForPoint(test.longitude, test.latitude);
    int nY = getMapView().getMapYForPoint(test.longitude, test.latitude);

    if (!isCompactMode) {
      // Child mode: the box is 54dp high ending 8dp above the marker point and runs from 24.5dp
      // left of it to 24.5dp+11dp right. At density 2 with the marker at (500, 800): y 676 to 784,
      // x 451 to 571, so a press at (500, 700) opens the call popup when calling is allowed.
      int oldY = nY
          - DimenUtil.getPixelDimen(getApplicationContext(), R.dimen.dp_8)
          - DimenUtil.getPixelDimen(getApplicationContext(), R.dimen.dp_54);
      int bottomOfRectY = DimenUtil.getPixelDimen(getApplicationContext(), R.dimen.dp_54) + oldY;
      int markerWidth = DimenUtil.getPixelDimen(getApplicationContext(), R.dimen.dp_11);
      int rectPadd = DimenUtil.getPixelDimen(getApplicationContext(), R.dimen.dp_24_5);
      int leftOfRectX = nX - rectPadd;
      int rightOfRectX = nX
          + rectPadd
          + markerWidth;
      int topOfRectY = oldY;

      if (touchPoint != null
            && ((touchPoint.x >= leftOfRectX && touchPoint.x <= rightOfRectX)
            && (touchPoint.y >= topOfRectY && touchPoint.y < bottomOfRectY))) {
        if (canCallChild(requestParams)) {
          if (isCallableNumber(requestParams.mMdn)) {
            ChildCallPopup childCallPopup = new ChildCallPopup(this, requestParams);
            childCallPopup.show();
          }
        }
      }
    } else {
      // The marker has a button on each side: left opens the emergency call popup,
      // right edits the emergency contact
      int oldY = nY
          - DimenUtil.getPixelDimen(getApplicationContext(), R.dimen.dp_30)
          - DimenUtil.getPixelDimen(getApplicationContext(), R.dimen.dp_29);
      // Parent mode: a 29dp band ending 30dp above the marker point with a 70dp button on each
      // side, 6dp from its centre. At density 2 with the marker at (500, 800): y 682 to 740, left
      // button x 348 to 488, right button x 512 to 652; left opens EmergencyCallPopup, right the
      // edit dialog.
      int bottomOfRectY = DimenUtil.getPixelDimen(getApplicationContext(), R.dimen.dp_29) + oldY;
      int buttonWidth = DimenUtil.getPixelDimen(getApplicationContext(), R.dimen.dp_70);
      int buttonGap = DimenUtil.getPixelDimen(getApplicationContext(), R.dimen.dp_6);
      int topOfRectY = oldY;

        if (touchPoint != null) {
          int leftEdgeX = nX - buttonGap;
          if (touchPoint.x < leftEdgeX && touchPoint.x > leftEdgeX - buttonWidth) {
            if (touchPoint.y >= topOfRectY && touchPoint.y < bottomOfRectY) {

              EmergencyCallPopup emergencyCallPopup = new EmergencyCallPopup(this);
              emergencyCallPopup.show();
              return;
            }
          }
          int rightEdgeX = nX + buttonGap;
          if (touchPoint.x > rightEdgeX && touchPoint.x < rightEdgeX + buttonWidth) {
            if (touchPoint.y >= topOfRectY && touchPoint.y < bottomOfRectY) {

              showEditEmergencyDialog();
            }
          }
        }
      }
  }



  /**
   * Fills and opens the safety detail. Only a null phone hides the call row, and INVISIBLE keeps
   * its space; an empty number still shows the row.
   */
  private void showPharmacyDetail(SafetyInfo item) {


    collapsedBodyLayout.setVisibility(View.GONE);
    contentLayout.setVisibility(View.GONE);
    listLayout.setVisibility(View.GONE);
    alertList.setVisibility(View.GONE);
    callLayout.setVisibility(View.GONE);
    bottomLayout2.setVisibility(View.GONE);
    footerLayout.setVisibility(View.GONE);
    bannerLayout.setVisibility(View.VISIBLE);
    emptyStateLayout.setVisibility(View.GONE);
    mapLayout.setVisibility(View.GONE);
    mapIcon.setVisibility(View.GONE);

    mSafetyInfoTitle.setText(item.name);
    countText.setText(item.address);


    String call = item.phoneNumber;
    if (call != null) {

      SpannableString contentU = new SpannableString(call);
      int phoneStartPos = call.indexOf(item.phoneNumber);
      int phoneEndPos = phoneStartPos + item.phoneNumber.length();
      contentU.setSpan(
          new ForegroundColorSpan(Color.parseColor(NEJni.callProcess(""))),
          phoneStartPos,
          phoneEndPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      contentU.setSpan(new StyleSpan(Typeface.BOLD), phoneStartPos, phoneEndPos,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      mSafetyCallText.setText(contentU);

      mSafetyCallText.setOnClickListener(new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
          Intent call1 = new Intent(NEJni.callProcess(""));
          call1.setData(Uri.parse(NEJni.callProcess("") + call));
          startActivity(call1);
        }
      });
      mSafetyCallLayout.setVisibility(View.VISIBLE);
    } else {
      mSafetyCallLayout.setVisibility(View.INVISIBLE);
    }

    slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
  }



  /**
   * Re-runs the live search (medical, then safety, then accident) at the current centre and zoom,
   * hides the re-search button, and collapses the panel in parent mode or expands it in child
   * mode.
   */
  private void reloadPendingSearch(@SuppressWarnings("unused") View v) {
    mRefreshLayout.setVisibility(View.GONE);
    if (groupName != null) {
      requestNearbyLocations(groupName,currentKey);
    } else if (pendingKeyword != null) {
      requestSafeLocations(pendingKeyword);
    } else if (lastMessage != null) {
      loadNearbyPlaces(lastMessage);
    }
    if (isCompactMode) {
      updateListMode(false);
    } else {
      showResultList();
    }
  }

    /**
     * Listens through LocalBroadcastManager, so only broadcasts sent inside this process arrive;
     * the four actions are the ones mNetInfoBR branches on.
     */
    @SuppressLint("WrongConstant")
    private void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NEJni.callProcess(""));
        intentFilter.addAction(NEJni.callProcess(""));
        intentFilter.addAction(NEJni.callProcess(""));
        intentFilter.addAction(NEJni.callProcess(""));
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mNetInfoBR, intentFilter);
    }

    public static void onDialogButtonClicked(DialogInterface dialogInterface, int i) {
        onEmptyDialogClick(dialogInterface, i);
    }

    static ArrayList getCategoryItems(LocationMainActivity activity) {
        return activity.itemList;
    }

    static void showStatusMessageFor(LocationMainActivity activity, String text, long delay) {
        activity.scheduleDelayedAction(text, delay);
    }

    private boolean disablePanelTouch2(View view, MotionEvent event) {
        slidingPanel.setTouchEnabled(false);
        return false;
    }

    /**
     * Removes all plain markers and polygons, then each marker2 by the IDs in the current result
     * lists. Because removal is by those IDs, clearing a list before this call leaves its pins on
     * the map.
     */
    private void clearMapMarkers() {
        mMapView.removeAllMarkerItem();
        mMapView.removeAllTMapPolygon();
        if (locationList != null && !locationList.isEmpty()) {
            for (MedicalFacility placeList : locationList) {
                mMapView.removeMarkerItem2(placeList.name);
            }
        }
        if (locationItems != null && !locationItems.isEmpty()) {
            for (SafetyInfo safetyInfo : locationItems) {
                mMapView.removeMarkerItem2(safetyInfo.name);
            }
        }
        if (areaList != null && !areaList.isEmpty()) {
            for (AccidentInfo safetyInfo : areaList) {
                mMapView.removeMarkerItem2(safetyInfo.name.split(NEJni.callProcess(""))[1].split(NEJni.callProcess(""))[0]);
            }
        }
    }

    public static boolean onSafeMapEmptyTextTouch(LocationMainActivity activity, View view, MotionEvent motionEvent) {
        return activity.blockPanelTouchOnMap(view, motionEvent);
    }

    static SafeZoneList getNearbyInfo(LocationMainActivity activity) {
        return activity.nearbyInfo;
    }

    static void showSelectedItem(LocationMainActivity activity, DeviceLocation deviceLocation) {
        activity.updateChildInfo(deviceLocation);
    }

    private boolean enablePanelTouchOnDrag(View view, MotionEvent event) {
        slidingPanel.setTouchEnabled(true);
        return false;
    }

    /**
     * Closes both error dialogs and re-applies the current mode, which redraws its view.
     */
    private void resetLocationState() {

        Analytics.endScreen(NEJni.callProcess(""));

        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        if (isCompactMode) {
            selectParentTab();
        } else {
            selectChildTracking();
        }
    }

    public static boolean onEmptyStateTouch(LocationMainActivity activity, View view, MotionEvent motionEvent) {
        return activity.ignorePanelTouchAgain(view, motionEvent);
    }

    static ArrayList getPharmacyList(LocationMainActivity activity) {
        return activity.locationItems;
    }

    static void refreshLocationData(LocationMainActivity activity) {
        activity.applyLocationData();
    }

    private boolean enablePanelTouch2(View view, MotionEvent event) {
        slidingPanel.setTouchEnabled(true);
        return false;
    }

    /**
     * Net effect: both collapsed bodies and panelLayout visible, the parent card and every list
     * and detail block hidden, and the map button shown; the earlier GONE calls on the same views
     * are overridden.
     */
    private void resetPanelLayouts() {
        collapsedBodyOuterLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        panelLayout.setVisibility(View.GONE);
        collapsedBodyLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        collapsedBodyOuterLayout.setVisibility(View.VISIBLE);
        bottomLayout2.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);
        panelLayout.setVisibility(View.VISIBLE);
        mapLayout.setVisibility(View.VISIBLE);
        mapIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a fresh endless 0 to 360 rotation of the icon, one turn per 1000 ms, posts a
     * MainActivityPostRunnable to the icon and shows the overlay. Each call overwrites mAnimator,
     * so cancelPanelAnimation reaches only the last one built.
     */
    public void startRefreshAnimation() {
        mAnimator = ObjectAnimator.ofFloat(markerIcon, NEJni.callProcess(""), 0.0f, 360.0f)
                .setDuration(1000);
        mAnimator.setRepeatMode(ValueAnimator.RESTART);
        mAnimator.setRepeatCount(Animation.INFINITE);
        markerIcon.post(new MainActivityPostRunnable(LocationMainActivity.this));
        bottomLayout3.setVisibility(View.VISIBLE);
    }

    /**
     * Request 101 reloads through loadLocationData whatever the result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (101 == requestCode) {
            loadLocationData();
        }
    }

    /**
     * An expanded panel collapses first; back leaves the screen only from a non-expanded panel.
     */
    @Override
    public void onBackPressed() {
        if (slidingPanel != null && slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Startup order matters: the child must be resolved and allowed before the receiver and
     * layout, initLoadingView must precede initSafeMapTitle, and initDetailViews runs last because
     * it copies fields the others set. Data is loaded later, in onResume.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;

        ZemCrashlyticsLog.logDebug("LocationMainActivity", NEJni.callProcess(""));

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
        initLoadingView();
        initSafeMapTitle();
        initSetupMenu();
        initTrackingViews();

        initCurrentLocationButton();

        initSlidingPanel();
        initLocationInfoViews();
        initCollapsedPopup();
        initSafeMapViews();
        initCallLayout();
        initDetailViews();

        openEmergencySettings();
        showTutorialIfNeeded();
    }

    /**
     * Unregisters the receiver inside try because onCreate may have returned before registering
     * it, stops location updates and clears the shared activity and context references; the
     * adapters inflate through CommonApplication.currentActivity.
     */
    @Override
    protected void onDestroy() {
        ZemCrashlyticsLog.logDebug(NEJni.callProcess(""), NEJni.callProcess(""));
        try {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mNetInfoBR);
        } catch (Exception x) {
            x.getMessage();
        }
        if (locationTracker != null) {
            locationTracker.stop();
        }
        CommonApplication.currentActivity = null;
        mContext = null;
        super.onDestroy();
    }

    /**
     * Clearing childChanged makes isRouteMode false, so callbacks that arrive while paused are
     * dropped.
     */
    @Override
    protected void onPause() {
        ZemCrashlyticsLog.logDebug(NEJni.callProcess(""), NEJni.callProcess(""));
        childChanged = false;
        super.onPause();
    }

    /**
     * For request 101 a single denied result toasts and stops; all granted reloads through
     * loadLocationData. An empty permissions array is ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (101 == requestCode) {
            if (permissions != null && permissions.length > 0) {
                for (int result : grantResults) {
                    String msg = NEJni.callProcess("") + result + NEJni.callProcess("");
                    ZemCrashlyticsLog.logDebug(NEJni.callProcess(""), msg);
                    if (PackageManager.PERMISSION_GRANTED != result) {
                        showToast("위치 권한을 허용하지 않아 다시 아이 위치로 돌아갑니다.");
                        return;
                    }
                }
                loadLocationData();
            }
        }
    }

    /**
     * Resuming re-enables callbacks, stops the emergency sound service, and in child mode with
     * permission runs refreshAll, which is also the first data load.
     */
    @Override
    protected void onResume() {
        ZemCrashlyticsLog.logDebug(NEJni.callProcess(""), NEJni.callProcess(""));
        Analytics.startScreen(NEJni.callProcess(""));
        childChanged = true;
        if (isServiceRunning()) {
            stopService(new Intent(getApplicationContext(), EmergencySoundService.class));
        }
        if (!isCompactMode && permissionGranted) {
            refreshAll();
        }
        super.onResume();
    }

    // Accessors and steps that the screen's listeners and callbacks call under these names.
    static boolean isRouteMode(LocationMainActivity activity) { return activity.childChanged; }
    /**
     * getUserInfo and getChildProfile both return requestParams.
     */
    static ChildProfile getUserInfo(LocationMainActivity activity) { return activity.requestParams; }
    static ChildProfile getChildProfile(LocationMainActivity activity) { return activity.requestParams; }
    static DeviceLocation getDeviceLocation(LocationMainActivity activity) { return activity.defaultLocation; }
    static ArrayList getLocationList(LocationMainActivity activity) { return activity.locationList; }
    static ArrayList getPlaceList(LocationMainActivity activity) { return activity.locationList; }
    /**
     * getSafeMapItems and setLocations reach parentLocationList; getPharmacyItems reaches
     * allLocationList.
     */
    static ArrayList getSafeMapItems(LocationMainActivity activity) { return activity.parentLocationList; }
    static void setLocations(LocationMainActivity activity, ArrayList list) { activity.parentLocationList = list; }
    static ArrayList getPharmacyItems(LocationMainActivity activity) { return activity.allLocationList; }
    static void handlePush(LocationMainActivity activity, PushData pushData) { activity.showPushPopup(activity, pushData); }
    /**
     * Only toasts the text.
     */
    static void showPlaceByName(LocationMainActivity activity, String message) { activity.showToast(message); }
    /**
     * isDetailShown and isTrackingEnabled both return isCompactMode.
     */
    static boolean isDetailShown(LocationMainActivity activity) { return activity.isCompactMode; }
    static void resetMapState(LocationMainActivity activity) { activity.selectParentTab(); }
    static boolean isMapShown(LocationMainActivity activity) { return activity.isMapReady; }
    static boolean isTrackingEnabled(LocationMainActivity activity) { return activity.isCompactMode; }
    static void refreshMarkers(LocationMainActivity activity) { activity.clearMapMarkers(); }
    static void refreshSafeMap(LocationMainActivity activity) { activity.drawPolygons(); }
    static void refreshUi(LocationMainActivity activity) { activity.reloadSafeMapData(); }
    static void resetPanel(LocationMainActivity activity) { activity.collapsePanel(); }
    // the emergency-status answer's flag shows on the child's card, once there is a location to show it on
    static void applyEmergencyStatus(LocationMainActivity activity) { if (activity.defaultLocation != null) activity.updateChildInfo(activity.defaultLocation); }
    /**
     * showPlaceList and showSafetyList pass the expand flag on to the list methods.
     */
    static void showPlaceList(LocationMainActivity activity, ArrayList<MedicalFacility> list, boolean expand) { activity.showLocationList(list, expand); }
    static void showSafetyList(LocationMainActivity activity, ArrayList<SafetyInfo> list, boolean expand) { activity.showSafetyInfoList(list, expand); }
    static void resetSelection(LocationMainActivity activity) { activity.resetSelection(); }
    public static void onInfoButtonClick(LocationMainActivity activity, View v) { activity.onRefreshClick(v); }
    public static void onCollapsedPopupClick(LocationMainActivity activity, View v) { activity.onBackClick(v); }
    public static void onTopButtonClick(LocationMainActivity activity, View v) { activity.onMapButtonClicked(v); }
    public static void onLocationClick(LocationMainActivity activity, View v) { activity.handleOnSearchClick(v); }
    public static void onNavigateClick(LocationMainActivity activity, View v) { activity.onMenuButtonClick(v); }
    public static void handleViewForward(LocationMainActivity activity, View v) { activity.toggleAddressExpansion(v); }
    public static boolean onDragTouch(LocationMainActivity activity, View v, MotionEvent event) { return activity.enablePanelTouch(v, event); }
    public static boolean onMapTouch(LocationMainActivity activity, View v, MotionEvent event) { return activity.disablePanelTouch(v, event); }
    public static boolean onOverlayTouch(LocationMainActivity activity, View v, MotionEvent event) { return activity.disablePanelTouch(v, event); }

    static void openDetail(LocationMainActivity activity) {
        activity.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    /**
     * setCenterPoint takes longitude first; both strings must parse as doubles.
     */
    static void moveToFacility(LocationMainActivity activity, MedicalFacility facility) {
        activity.getMapView().setCenterPoint(Double.parseDouble(facility.longitude), Double.parseDouble(facility.latitude), true);
    }

    // 선택된 장소 없이 마커를 다시 그린다
    private void resetSelection() {
        // With null no pin is marked as selected.
        addLocationMarkers(null);
    }

    private void handleForwardClick(View v) {
        showListView();
    }

    private void onViewClick(View v) {
        showSafeMapList();
    }

    // 시설에 전화 걸기
    private void showPlaceActions(MedicalFacility facility, View v) {
        // ACTION_DIAL opens the dialler with the number filled in; the call is left to the user.
        if (isCallableNumber(facility.phoneNumber)) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", facility.phoneNumber, null)));
        }
    }

    // 설정 메뉴 열기/닫기
    private void openMenu() {
        // Toggles the settings menu.
        headerLayout.setVisibility(headerLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Only invalidates the map so it redraws.
     */
    private void refreshMapState(boolean animate) {
        getMapView().invalidate();
    }

    /**
     * True when there is no active network or it is not connected.
     */
    private boolean isNetworkUnavailable() {
        android.net.NetworkInfo info = ((android.net.ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }

    private boolean canCallChild(ChildProfile child) {
        return child != null && LocationPlaceUtils.isParentAgreed(child);
    }

    /**
     * Dashes are removed before PhoneNumberUtils.isGlobalPhoneNumber checks the number; blank
     * numbers fail.
     */
    private boolean isCallableNumber(String number) {
        return !StringUtil.isNullOrBlank(number) && android.telephony.PhoneNumberUtils.isGlobalPhoneNumber(number.replace("-", ""));
    }

    private void showResultList() {
        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    private void updateListMode(boolean expand) {
        slidingPanel.setPanelState(expand ? SlidingUpPanelLayout.PanelState.EXPANDED : SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    private void resetContentViews() {
        contentFrame.removeAllViews();
    }

    private View createLoadingView() {
        return new android.widget.ProgressBar(this);
    }

    /**
     * Shows getDefaultLocation's result, which may zoom the map.
     */
    private void showDefaultLocation() {
        showLocationResult(requestParams, getDefaultLocation(), nearbyInfo, true);
    }

    // 상세 화면이 함께 쓰는 view
    private void initDetailViews() {
        // Second names for views bound earlier: the safe-map list layout, result list, parent
        // card, collapsed panel, day list, status row and divider, loading overlay and hours row.
        // It must run after the init methods that set the right-hand fields.
        safeMapListLayout = bottomLayout2 = mSafeMapListLayout;
        safeMapListView = resultListView;
        contentLayout = mParentPopupLayout;
        panelLayout = mCollapsedPanelLayout;
        locationListView = alertList;
        statusInfoLayout = safeZoneLayout;
        statusDivider = safeZoneUnderline;
        mLoadingLayout = loadingLayout;
        hoursLayout = bottomBar;
        // The same view as distanceText.
        todayHoursText = (TextView) findViewById(R.id.tv_medical_info_operating_time_close);
    }

    private void showChildLocation() {
        if (slidingPanel != null) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        }
    }

    /**
     * ListView adapter over a copy of medical facilities. Each getView inflates a fresh row
     * without reusing convertView, and the holder only groups that row's views.
     */
    public class SafeMapInfoAdapter extends BaseAdapter {
        ArrayList<MedicalFacility> hospitalItems = new ArrayList<>();

        /**
         * Copies getPlaceList, so locationList must be non-null here.
         */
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

        /**
         * A row tap redraws pins without selection, centres the map on the facility and opens its
         * detail.
         */
        private void handleItemClick(int position, View view) {
            LocationMainActivity.resetSelection(LocationMainActivity.this);
            LocationMainActivity.moveToFacility(LocationMainActivity.this, hospitalItems.get(position));
            LocationMainActivity.requestHospitalDetail(LocationMainActivity.this, hospitalItems.get(position));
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

            // Inflates through CommonApplication.currentActivity, which onDestroy clears.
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

            // The distance gets a suffix from NEJni.callProcess; a missing distance leaves the
            // row's default text.
            if (item.distance != null && !item.distance.isEmpty()) {
                SafeMapInfoHolder.getDistanceText(holder).setText(item.distance + NEJni.callProcess(""));
            }

            if (item.businessHours != null && !item.businessHours.isEmpty()) {
                SafeMapInfoHolder.getOperatingTimeLayout(holder).setVisibility(View.VISIBLE);
                StringBuffer openTime = new StringBuffer();
                for (BusinessHours e : item.businessHours) {
                    // Only today's entry, matched by getDayKey, is shown, with whichever of the
                    // open and close times exist.
                    if(e.day != null && e.day.equals(getLocationTitle(LocationMainActivity.this))){
                        openTime.append(translateTextFor(LocationMainActivity.this,e.day));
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

            // Row click and touch go through listener classes holding this adapter and the
            // position.
            SafeMapInfoHolder.getRootLayout(holder).setOnClickListener(new SafeMapInfoItemClickListener(this, i));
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

    /**
     * 카테고리 리스트 어뎁터 입니다.
     */
    class CategoryMenuAdapter extends RecyclerView.Adapter<CategoryMenuAdapter.CategoryViewHolder> {
        /**
         * -1 means no entry is highlighted.
         */
        private int selectedPosition = -1;

        private CategoryMenuAdapter() {}

        public static void dispatchCategoryClick(CategoryMenuAdapter adapter, CategoryItem item, View view) {
            adapter.handleCategoryClick(item, view);
        }

        @NonNull
        @Override
        public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_safe_map_menu, parent, false);
            return new CategoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CategoryViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // Only the first and last entries get outer margins, 20dp on the left and 16dp on the
            // right.
            if (position == 0) {
                FrameLayout.LayoutParams itemLayoutParams = (FrameLayout.LayoutParams) holder.layoutItem.getLayoutParams();
                itemLayoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.dp_20);
                holder.layoutItem.setLayoutParams(itemLayoutParams);
            }

            if (position == LocationMainActivity.getCategoryItems(LocationMainActivity.this).size() - 1) {
                FrameLayout.LayoutParams itemLayoutParams = (FrameLayout.LayoutParams) holder.layoutItem.getLayoutParams();
                itemLayoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_16);
                holder.layoutItem.setLayoutParams(itemLayoutParams);
            }

            // Items built from codes keep iconResId 0 and show no icon.
            if(((CategoryItem) LocationMainActivity.getCategoryItems(LocationMainActivity.this).get(position)).iconResId == 0){
                holder.iconView.setVisibility(View.GONE);
            }else {
                holder.iconView.setImageResource(((CategoryItem) LocationMainActivity.getCategoryItems(LocationMainActivity.this).get(position)).iconResId);
                holder.iconView.setVisibility(View.VISIBLE);
            }

            CategoryItem item = (CategoryItem) LocationMainActivity.getCategoryItems(LocationMainActivity.this).get(position);
            // 아래 다섯 메뉴는 선택 여부와 관계없이 배경과 글자색을 바꾸지 않는다
            if (!NEJni.callProcess("").equals(item.name)
                    && !NEJni.callProcess("").equals(item.name)
                    && !NEJni.callProcess("").equals(item.name)
                    && !NEJni.callProcess("").equals(item.name)
                    && !NEJni.callProcess("").equals(item.name)) {
                // The selected position gets the selected background and text colour; the others
                // get the normal ones.
                if(selectedPosition == position) {
                    holder.layoutItem.setBackgroundResource(R.drawable.bg_safe_map_menu_s);
                    holder.titleView.setTextColor(Color.parseColor(NEJni.callProcess("")));
                } else {
                    holder.layoutItem.setBackgroundResource(R.drawable.bg_safe_map_menu_n);
                    holder.titleView.setTextColor(Color.parseColor(NEJni.callProcess("")));
                }
            }

            holder.titleView.setText(item.name);

            holder.layoutItem.setOnClickListener(new ItemClickListener(this, item));
        }

        private void handleCategoryClick(CategoryItem item, View view) {
            LocationMainActivity activity = LocationMainActivity.this;
            if(activity.emergencyMode){
                LocationMainActivity.showPlaceByName(activity,
                        "\uae34\uae09\uc0c1\ud669\uc5d0\uc11c\ub294 \ud574\ub2f9 \uae30\ub2a5\uc744 \uc0ac\uc6a9\ud558\uc2e4 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.");
                return;
            }
            activity.isSearching = true;
            String selectedName = item.name;
            boolean isHospitalTab = NEJni.callProcess("").equals(selectedName);
            String allCategoryCode = NEJni.callProcess("");
            String hospitalTypeCode = NEJni.callProcess("");

            String eventLabel;
            if (isHospitalTab) {
                LocationMainActivity.updateTitles(LocationMainActivity.this, hospitalTypeCode, allCategoryCode);
                eventLabel = "LO_SF_Tab_Hospital_Touch";
            } else {
                String allName = NEJni.callProcess("");
                if (allName.equals(selectedName) && item.typeCode.equals(hospitalTypeCode)) {
                    LocationMainActivity.updateTitles(LocationMainActivity.this, hospitalTypeCode, allCategoryCode);
                    eventLabel = "LO_SF_Tab_Hospital_All_Touch";
                } else if ("\uc18c\uc544\uacfc".equals(selectedName)) {
                    LocationMainActivity.updateTitles(LocationMainActivity.this, hospitalTypeCode, "F002");
                    eventLabel = "LO_SF_Tab_Hospital_Kids_Touch";
                } else if ("\ub0b4\uacfc".equals(selectedName)) {
                    LocationMainActivity.updateTitles(LocationMainActivity.this, hospitalTypeCode, "F003");
                    eventLabel = "LO_SF_Tab_Hospital_Medicine_Touch";
                } else if ("\uc774\ube44\uc778\ud6c4\uacfc".equals(selectedName)) {
                    LocationMainActivity.updateTitles(LocationMainActivity.this, hospitalTypeCode, "F004");
                    eventLabel = "LO_SF_Tab_Hospital_Nose_Touch";
                } else if ("\uc751\uae09\uc2e4".equals(selectedName)) {
                    LocationMainActivity.updateTitles(LocationMainActivity.this, hospitalTypeCode, "F005");
                    eventLabel = "LO_SF_Tab_Hospital_Emergency_Touch";
                } else if ("\ub2ec\ube5b\uc5b4\ub9b0\uc774\ubcd1\uc6d0".equals(selectedName)) {
                    LocationMainActivity.updateTitles(LocationMainActivity.this, hospitalTypeCode, "F006");
                    eventLabel = "LO_SF_Tab_Hospital_Moon_Touch";
                } else {
                    boolean isNightHospital = "\uc57c\uac04\ubcd1\uc6d0".equals(selectedName);
                    String nightCode = NEJni.callProcess("");
                    if (isNightHospital) {
                        LocationMainActivity.updateTitles(LocationMainActivity.this, hospitalTypeCode, nightCode);
                        eventLabel = "LO_SF_Tab_Hospital_Night_Touch";
                    } else {
                        boolean isSaturdayHospital = "\ud1a0\uc694\uc77c\ubcd1\uc6d0".equals(selectedName);
                        String saturdayCode = NEJni.callProcess("");
                        if (isSaturdayHospital) {
                            LocationMainActivity.updateTitles(LocationMainActivity.this, hospitalTypeCode, saturdayCode);
                            eventLabel = "LO_SF_Tab_Hospital_SAT_Touch";
                        } else {
                            boolean isSundayHospital = "\uc77c\uc694\uc77c\ubcd1\uc6d0".equals(selectedName);
                            String sundayCode = NEJni.callProcess("");
                            if (isSundayHospital) {
                                LocationMainActivity.updateTitles(LocationMainActivity.this, hospitalTypeCode, sundayCode);
                                eventLabel = "LO_SF_Tab_Hospital_SUN_Touch";
                            } else {
                                boolean isPharmacyTab = "\uc57d\uad6d".equals(selectedName);
                                String pharmacyTypeCode = NEJni.callProcess("");
                                if (isPharmacyTab) {
                                    LocationMainActivity.updateTitles(LocationMainActivity.this, pharmacyTypeCode, allCategoryCode);
                                    eventLabel = "LO_SF_Tab_Pharmacy_Touch";
                                } else if (allName.equals(selectedName) && item.typeCode.equals(pharmacyTypeCode)) {
                                    LocationMainActivity.updateTitles(LocationMainActivity.this, pharmacyTypeCode, allCategoryCode);
                                    eventLabel = "LO_SF_Tab_Pharmacy_All_Touch";
                                } else if ("\uc57c\uac04\uc57d\uad6d".equals(selectedName)) {
                                    LocationMainActivity.updateTitles(LocationMainActivity.this, pharmacyTypeCode, nightCode);
                                    eventLabel = "LO_SF_Tab_Pharmacy_Night_Touch";
                                } else if ("\ud1a0\uc694\uc77c\uc57d\uad6d".equals(selectedName)) {
                                    LocationMainActivity.updateTitles(LocationMainActivity.this, pharmacyTypeCode, saturdayCode);
                                    eventLabel = "LO_SF_Tab_Pharmacy_SAT_Touch";
                                } else if ("\uc77c\uc694\uc77c\uc57d\uad6d".equals(selectedName)) {
                                    LocationMainActivity.updateTitles(LocationMainActivity.this, pharmacyTypeCode, sundayCode);
                                    eventLabel = "LO_SF_Tab_Pharmacy_SUN_Touch";
                                } else if ("\uc544\ub3d9\uc548\uc804\uc9c0\ud0b4\uc774\uc9d1".equals(selectedName)) {
                                    LocationMainActivity.forwardSafeLocationRequest(LocationMainActivity.this, pharmacyTypeCode);
                                    eventLabel = "LO_SF_Tab_House_Touch";
                                } else {
                                    if ("\uc5b4\ub9b0\uc774 \uc0ac\uace0 \uc8fc\uc758".equals(selectedName)) {
                                        Analytics.sendEvent("LO_SF_Tab_Traffic_Touch");
                                        LocationMainActivity.handleTextInput(LocationMainActivity.this, allCategoryCode);
                                        LocationMainActivity.getSlidingPanel(LocationMainActivity.this)
                                                .setPanelHeight(DimenUtil.getPixelDimen(LocationMainActivity.this.getApplicationContext(), R.dimen.dp_200));
                                        return;
                                    }
                                    if ("\uce58\uc548\uc548\uc804\uc2dc\uc124".equals(selectedName)) {
                                        LocationMainActivity.forwardSafeLocationRequest(LocationMainActivity.this, hospitalTypeCode);
                                        eventLabel = "LO_SF_Tab_Police_Touch";
                                    } else {
                                        eventLabel = "";
                                    }
                                }
                            }
                        }
                    }
                }
            }

            LocationMainActivity.getSlidingPanel(LocationMainActivity.this)
                    .setPanelHeight(DimenUtil.getPixelDimen(LocationMainActivity.this.getApplicationContext(), R.dimen.dp_80));

            if(!eventLabel.isEmpty()) {
                Analytics.sendEvent(eventLabel);
            }
        }

        @Override
        public int getItemCount() {
            return LocationMainActivity.getCategoryItems(LocationMainActivity.this).size();
        }

        public void setSelectedPosition(int position) {
            this.selectedPosition = position;
        }

        public static class CategoryViewHolder extends RecyclerView.ViewHolder {
            LinearLayout layoutItem;
            ImageView iconView;
            TextView titleView;

            public CategoryViewHolder(View itemView) {
                super(itemView);

                layoutItem = itemView.findViewById(R.id.layout_item);
                iconView = itemView.findViewById(R.id.iv_icon);
                titleView = itemView.findViewById(R.id.tv_title);
            }
        }
    }

    public class CategoryItem {
        String name;
        String categoryCode;
        String typeCode;
        int iconResId = 0;

        /**
         * 이름과 아이콘으로 만드는 메뉴 항목
         */
        CategoryItem(String name, int iconResId) {
            this.name = name;
            this.iconResId = iconResId;
        }

        /**
         * 약국,병원 카테고리 전용
         */
        CategoryItem(String typeCode, String categoryCode) {
            this.typeCode = typeCode;
            this.categoryCode = categoryCode;

            boolean isHospital = "T001".equals(typeCode);
            String sundayCode = NEJni.callProcess("");
            String saturdayCode = NEJni.callProcess("");
            String nightCode = NEJni.callProcess("");
            String allName = NEJni.callProcess("");
            String allCode = NEJni.callProcess("");
            if (isHospital) {
                if (allCode.equals(categoryCode)) {
                    this.name = allName;
                } else if ("F002".equals(categoryCode)) {
                    this.name = "\uc18c\uc544\uacfc";
                } else if ("F003".equals(categoryCode)) {
                    this.name = "\ub0b4\uacfc";
                } else if ("F004".equals(categoryCode)) {
                    this.name = "\uc774\ube44\uc778\ud6c4\uacfc";
                } else if ("F005".equals(categoryCode)) {
                    this.name = "\uc751\uae09\uc2e4";
                } else if ("F006".equals(categoryCode)) {
                    this.name = "\ub2ec\ube5b\uc5b4\ub9b0\uc774\ubcd1\uc6d0";
                } else if (nightCode.equals(categoryCode)) {
                    this.name = "\uc57c\uac04\ubcd1\uc6d0";
                } else if (saturdayCode.equals(categoryCode)) {
                    this.name = "\ud1a0\uc694\uc77c\ubcd1\uc6d0";
                } else if (sundayCode.equals(categoryCode)) {
                    this.name = "\uc77c\uc694\uc77c\ubcd1\uc6d0";
                }
            }else if ("T002".equals(typeCode)) {
                if (allCode.equals(categoryCode)) {
                    this.name = allName;
                } else if (nightCode.equals(categoryCode)) {
                    this.name = "\uc57c\uac04\uc57d\uad6d";
                } else if (saturdayCode.equals(categoryCode)) {
                    this.name = "\ud1a0\uc694\uc77c\uc57d\uad6d";
                } else if (sundayCode.equals(categoryCode)) {
                    this.name = "\uc77c\uc694\uc77c\uc57d\uad6d";
                }
            }
        }
    }

    public class CategoryStateHandler extends BaseAdapter {
        ArrayList<SafetyInfo> list = new ArrayList<>();

        public CategoryStateHandler() {
            list.addAll(LocationMainActivity.getPharmacyList(LocationMainActivity.this));
        }

        public CategoryStateHandler(ArrayList<SafetyInfo> arr) {
            list.addAll(arr);
        }

        public static void dispatchItemClick(CategoryStateHandler handler, int position, View v) {
            handler.handleItemClick(position, v);
        }

        public static boolean dispatchItemTouch(CategoryStateHandler handler, View v, MotionEvent event) {
            return handler.handleItemTouch(v, event);
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public SafetyInfo getItem(int position) {
            if (list != null) {
                return list.get(position);
            } else {
                return null;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (list == null || list.get(position) == null) return null;

            LayoutInflater layoutIn = (LayoutInflater) CommonApplication.currentActivity.getSystemService(NEJni.callProcess(""));
            View view = layoutIn.inflate(R.layout.item_safe_map_info, null);

            PlaceViewHolder holder = new PlaceViewHolder();
            PlaceViewHolder.setRootLayout(holder, view.findViewById(R.id.rl_layout));
            PlaceViewHolder.setNameView(holder, view.findViewById(R.id.tv_name));
            PlaceViewHolder.setDistanceView(holder, view.findViewById(R.id.tv_distance));
            PlaceViewHolder.setOperatingTimeLayout(holder, view.findViewById(R.id.ll_operating_time_layout));
            PlaceViewHolder.setTreatmentLayout(holder, view.findViewById(R.id.ll_treatment_layout));
            PlaceViewHolder.setNameTopMargin(holder, view.findViewById(R.id.name_top_margin));
            PlaceViewHolder.setNameBottomMargin(holder, view.findViewById(R.id.name_bottom_margin));

            SafetyInfo item = list.get(position);
            PlaceViewHolder.getNameView(holder).setText(item.name);

            if (item.distance != null && !item.distance.isEmpty()) {
                PlaceViewHolder.getDistanceView(holder).setText(item.distance + "m");
            }

            PlaceViewHolder.getOperatingTimeLayout(holder).setVisibility(View.GONE);
            PlaceViewHolder.getTreatmentLayout(holder).setVisibility(View.GONE);
            PlaceViewHolder.getNameTopMargin(holder).setVisibility(View.VISIBLE);
            PlaceViewHolder.getNameBottomMargin(holder).setVisibility(View.VISIBLE);

            PlaceViewHolder.getRootLayout(holder).setOnClickListener(new CategoryStateItemClickListener(this, position));
            PlaceViewHolder.getRootLayout(holder).setOnTouchListener(new MainInnerTouchListener(this));

            view.setTag(holder);

            return view;
        }

        private boolean handleItemTouch(View v, MotionEvent event) {
            LocationMainActivity.getSlidingPanel(LocationMainActivity.this).setTouchEnabled(false);

            return false;
        }

        private void handleItemClick(int position, View v) {
            LocationMainActivity.onRefreshRequested(LocationMainActivity.this);
            LocationMainActivity.requestPharmacyDetail(LocationMainActivity.this, list.get(position));
            LocationMainActivity.handleItemSelected(LocationMainActivity.this, list.get(position));
        }

        private class PlaceViewHolder {
            private RelativeLayout rootLayout = null;
            private TextView nameView = null;
            private TextView distanceView = null;
            private LinearLayout operatingTimeLayout = null;
            private LinearLayout treatmentLayout = null;
            private View nameTopMargin = null;
            private View nameBottomMargin = null;

            static RelativeLayout getRootLayout(PlaceViewHolder holder) {
                return holder.rootLayout;
            }

            static void setRootLayout(PlaceViewHolder holder, RelativeLayout rootLayout) {
                holder.rootLayout = rootLayout;
            }

            static TextView getNameView(PlaceViewHolder holder) {
                return holder.nameView;
            }

            static void setNameView(PlaceViewHolder holder, TextView nameView) {
                holder.nameView = nameView;
            }

            static TextView getDistanceView(PlaceViewHolder holder) {
                return holder.distanceView;
            }

            static void setDistanceView(PlaceViewHolder holder, TextView distanceView) {
                holder.distanceView = distanceView;
            }

            static LinearLayout getOperatingTimeLayout(PlaceViewHolder holder) {
                return holder.operatingTimeLayout;
            }

            static void setOperatingTimeLayout(PlaceViewHolder holder, LinearLayout operatingTimeLayout) {
                holder.operatingTimeLayout = operatingTimeLayout;
            }

            static LinearLayout getTreatmentLayout(PlaceViewHolder holder) {
                return holder.treatmentLayout;
            }

            static void setTreatmentLayout(PlaceViewHolder holder, LinearLayout treatmentLayout) {
                holder.treatmentLayout = treatmentLayout;
            }

            static View getNameTopMargin(PlaceViewHolder holder) {
                return holder.nameTopMargin;
            }

            static void setNameTopMargin(PlaceViewHolder holder, View nameTopMargin) {
                holder.nameTopMargin = nameTopMargin;
            }

            static View getNameBottomMargin(PlaceViewHolder holder) {
                return holder.nameBottomMargin;
            }

            static void setNameBottomMargin(PlaceViewHolder holder, View nameBottomMargin) {
                holder.nameBottomMargin = nameBottomMargin;
            }
        }
    }
}
