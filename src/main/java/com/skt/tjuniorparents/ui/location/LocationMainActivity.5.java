package com.skt.tjuniorparents.ui.location;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.KidzResponseCallback;
import app.childapp.support.ChildApiService;
import app.childapp.support.PopupHelper;
import app.home.card.CardSelectionState;
import api.KidzApi;
import com.app.jni.NEJni;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.util.DayOffset;
import com.skt.tjuniorparents.location.CurrentLocationService;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import java.util.ArrayList;
import menu.AnalyticsHelper;
import safety.data.DeviceLocation;
import safety.data.DeviceLocationResponse;
import safety.data.SafeZoneList;
import util2.ZemLog2;

public class LocationMainActivity extends LocationMapActivity {
  private LocationMainActivity mActivity;
  private RelativeLayout loadingLayout;
  private ImageView mSafeMapTooltipIcon;
  private RecyclerView mSafeMapMenuList;
  private ImageView mSetupIcon;
  private ImageView trackingChildIcon;
  private TextView trackingChildText;
  private ImageView trackingParentIcon;
  private TextView trackingParentText;
  private SlidingUpPanelLayout slidingPanel;
  private LinearLayout bottomLayout;
  private TextView bottomLayout2;
  private TextView bottomText;
  private RelativeLayout bottomLayout3;
  private ChildProfile childProfile;
  private ArrayList<DeviceLocation> childLocationList;
  private ArrayList<DeviceLocation> allLocationList;
  private ArrayList<CategoryItem> itemList;
  private String groupName;
  private String currentKey;
  private String pendingKeyword;
  private String lastMessage;
  private boolean isCompactMode;
  private float lastZoom;
  private boolean permissionGranted;
  private boolean fromNotification;
  private boolean locationRequested;

  // Fills the category menu for the current group and selects the entry matching currentKey.
  private void setupCategoryMenu() {
    this.loadingLayout.setVisibility(0);
    this.mSafeMapMenuList.setVisibility(0);
    this.mSafeMapTooltipIcon.setVisibility(0);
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
      updateAddressTexts(NEJni.callProcess(""));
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
        updateAddressTexts(NEJni.callProcess(""));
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
    this.mSafeMapMenuList.setAdapter(menuAdapter);
  }

  public static void invokeAlertDialogClick(LocationMainActivity activity, DialogInterface dialog, int which) {
    activity.onAlertDialogClick(dialog, which);
  }

  static void setLastZoom(LocationMainActivity activity, float zoom) {
    activity.lastZoom = zoom;
  }

  private void requestCurrentLocation() {
    ZemLog2.logDebug(NEJni.callProcess(""), NEJni.callProcess(""));
    startRefreshAnimation();
    new ChildApiService(mActivity).getNowLocation(childProfile.mId, new KidzResponseCallback<DeviceLocationResponse>() {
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

  private void selectParentTab() {
    this.isCompactMode = true;
    this.trackingChildIcon.setImageResource(com.skt.tjuniorparents.R.drawable.p_component_state_nor);
    this.trackingChildText.setTextColor(Color.parseColor(NEJni.callProcess("")));
    this.trackingParentIcon.setImageResource(com.skt.tjuniorparents.R.drawable.p_component_btn_adult_on);
    this.trackingParentText.setTextColor(Color.parseColor(NEJni.callProcess("")));
    this.mSetupIcon.setVisibility(8);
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

    this.updateModeButtons(true);
  }

  public static void invokeLegalClick(LocationMainActivity activity, View view) {
    activity.onLegalClick(view);
  }

  static void setChildLocationList(LocationMainActivity activity, ArrayList list) {
    activity.childLocationList = list;
  }

  private void registerLbs() {
    ZemLog2.logDebug(NEJni.callProcess(""), NEJni.callProcess(""));
    startRefreshAnimation();
    new KidzApi(mActivity).addLbs(this.childProfile.mId, new KidzResponseCallback() {
      @Override
      public void onKidzError(String error, Object errorResponse) {
        String message = NEJni.callProcess("")
                + error
                + NEJni.callProcess("");
        ZemLog2.logInfo(NEJni.callProcess(""), message);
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
      public void onKidzResponse(Object obj) {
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

  private void requestSafeZone() {
    ZemLog2.logDebug(NEJni.callProcess(""), NEJni.callProcess(""));
    showLoadingDialog();
    new ChildApiService(mActivity).getSafeZone(childProfile.mId, new KidzResponseCallback<SafeZoneList>() {
      @Override
      public void onKidzResponse(SafeZoneList result) {
        if (!LocationMainActivity.isRouteMode(LocationMainActivity.this)) {
          return;
        }
        LocationMainActivity.this.dismissLoadingDialog();
        LocationMainActivity.setSelectedPlace(LocationMainActivity.this, result);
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
}
