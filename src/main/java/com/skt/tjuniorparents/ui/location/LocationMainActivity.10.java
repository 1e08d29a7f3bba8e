package com.skt.tjuniorparents.ui.location;

import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callpopup.ChildCallPopup;
import app.callpopup.EmergencyCallPopup;
import com.app.jni.NEJni;
import com.skt.Tmap.TMapMarkerItem2;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.util.DimenUtil;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.location.CurrentLocationService;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import safety.data.BusinessHours;
import safety.data.DeviceLocation;
import safety.data.MedicalFacility;
import safety.data.SafetyInfo;
import app.dialog.PopupDialog;
import app.dialog.TextDialog;
import app.dialog2.LocationErrorDialog;
import app.dialog2.PclErrorDialog;
import java.util.ArrayList;
import listeners.BusinessHoursClickListener;
import listeners.MedicalCallClickListener;
import listeners.MedicalNaverMapClickListener;
import listeners.MedicalTmapClickListener;
import listeners.SubjectPreDrawListener;
import app.toast.UiHelper;
import util2.ZemLog2;

public class LocationMainActivity extends BaseActivity {


  private double lastLatitude;
  private double lastLongitude;
  private LinearLayout mRefreshLayout;
  private ObjectAnimator mAnimator;
  private float lastZoom;
  private boolean isFirstLocationUpdate;
    private ChildProfile requestParams;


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


  private void dismissAlertDialog(@SuppressWarnings("unused") DialogInterface dialog,
                                  @SuppressWarnings("unused") int btnId) {
      loadingDialog.dismiss();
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



  private void showPhoneDialog(@SuppressWarnings("unused") View v) {
    if (canCallChild(requestParams) && isCallableNumber(requestParams.mMdn)) {
      ChildCallPopup childCallPopup = new ChildCallPopup(this, requestParams);
      childCallPopup.show();

    }
  }



  private void openExternal(String name) {
    UiHelper.showShortToast(mContext, name);
  }


  private PopupDialog.DialogClickListener dialogListener;


  private boolean onPanelTouch2(@SuppressWarnings("unused") View v,
                                @SuppressWarnings("unused") MotionEvent e) {
    slidingPanel.setTouchEnabled(true);
    return false;
  }



  private void onLocationReceived(Location oLastLoc) {
    if (oLastLoc != null) {
      if (oLastLoc.getAccuracy() <= 2000.0F) {
        dismissLoadingDialog();

        updateMyLocation(oLastLoc.getLatitude(),
            oLastLoc.getLongitude(),
            oLastLoc.getAccuracy(),
            isFirstLocationUpdate);

        isFirstLocationUpdate = false;
        lastLatitude = mapCenter.getLatitude();
        lastLongitude = mapCenter.getLongitude();
      }
    }
  }


  private LocationErrorDialog confirmDialog;
  private PclErrorDialog alertDialog;
  private TextDialog loadingDialog;


  private void onRefreshClick2(@SuppressWarnings("unused") View v) {
    resetLocationState();
  }



  private RelativeLayout bottomBar;
  private RelativeLayout callLayout;
  private RelativeLayout emptyStateLayout;
  private LinearLayout bannerLayout;
  private TextView mMedicalInfoTitle;
  private LinearLayout categoryLayout;
  private TextView categoryText;
  private LinearLayout mMedicalNaverMapButton;
  private TextView emergencyPhoneText;
  private TextView callDivider;
  private LinearLayout mMedicalTmapButton;
  private ImageView hoursArrowIcon;
  private RelativeLayout bottomLayout3;
  private LinearLayout footerLayout;
  private TextView addressText;
  private TextView mSafetyCallText;
  private ArrayList<MedicalFacility> hospitalList;
  private TextView countText;
  private ImageView ivMarker;
  private ImageView ivClose;
  private LinearLayout bottomLayout2;
  private TextView mMedicalInfoSubject;
  private RelativeLayout contentLayout;
  private LinearLayout mMedicalCallLayout;
  private ListView alertList;
  private RelativeLayout collapsedBodyLayout;
  private TextView mMedicalCallText;
  private RelativeLayout hoursLayout;
  private TextView todayHoursText;
  private TextView allHoursText;
  private TextView mSafetyInfoTitle;
  private PointF touchPoint;
  private LinearLayout listLayout;
  private LinearLayout headerLayout;
  private LinearLayout mSafetyCallLayout;
  private ListView resultListView;
  private ImageView arrowImage;
  private RelativeLayout mapLayout;
  private ImageView mapIcon;
  private SlidingUpPanelLayout slidingPanel;
  private DeviceLocation selectedRecord;

private boolean isMapReady;
  private boolean childChanged;
  private String groupName;
  private String currentKey;
  private String pendingKeyword;
  private String lastMessage;
  private boolean isCompactMode;
  private boolean isLoaded;
  private boolean isFirstLoad;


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
    String firstSubject = medicalSubject != null
        ? medicalSubject.split(NEJni.callProcess(""))[0]
        : "";
    mMedicalInfoSubject.setText(firstSubject);
    mMedicalCallLayout.setOnClickListener(new MedicalCallClickListener(this, item));
    mMedicalNaverMapButton.setOnClickListener(new MedicalNaverMapClickListener(this, item));
    mMedicalTmapButton.setOnClickListener(new MedicalTmapClickListener(this, item));
    addressText.setText(item.address);

    String linkColor = NEJni.callProcess("");
    if (item.phoneNumber != null && !item.phoneNumber.isEmpty()) {
      mMedicalCallText.setVisibility(View.VISIBLE);
      String call = item.phoneNumber;
      SpannableString contentU = new SpannableString(call);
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
          Intent call1 = new Intent(NEJni.callProcess(""));
          call1.setData(Uri.parse(NEJni.callProcess("") + call));
          startActivity(call1);
        }
      });
    } else {
      mMedicalCallText.setVisibility(View.GONE);
    }

    if (item.emergencyNumber != null && !item.emergencyNumber.isEmpty()) {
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
      categoryText.getViewTreeObserver().addOnPreDrawListener(new SubjectPreDrawListener(this, item));
    } else {
      categoryLayout.setVisibility(View.GONE);
    }

    ArrayList<String> hoursList = new ArrayList<>();
    if (item.businessHours != null && !item.businessHours.isEmpty()) {
      for (BusinessHours hours : item.businessHours) {
        if (hours.openTime != null && !hours.openTime.isEmpty()
            && hours.closeTime != null && !hours.closeTime.isEmpty()) {
          String dayName = getDayName(hours.day);
          String daySeparator = NEJni.callProcess("");
          String openHour = hours.openTime.substring(0, 2);
          String timeSeparator = NEJni.callProcess("");
          hoursList.add(dayName + daySeparator + openHour + timeSeparator + hours.openTime.substring(2, 4)
              + NEJni.callProcess("")
              + hours.closeTime.substring(0, 2) + timeSeparator + hours.closeTime.substring(2, 4));
          continue;
        }
        hoursList.add(getDayName(hours.day)
            + NEJni.callProcess(""));
      }
      StringBuffer allHours = new StringBuffer();
      for (String line : hoursList) {
        // The line for today is also shown in the collapsed row
        if (line.contains(getDayName(getTodayCode()))) {
          todayHoursText.setText(line);
        }
        allHours.append(line
            + NEJni.callProcess(""));
      }
      hoursArrowIcon.setVisibility(View.VISIBLE);
      allHoursText.setText(allHours.toString().substring(0, allHours.toString().length() - 1));
      hoursLayout.setOnClickListener(new BusinessHoursClickListener(this));
    } else {
      todayHoursText.setText(NEJni.callProcess(""));
      hoursArrowIcon.setVisibility(View.GONE);
      hoursLayout.setOnClickListener(null);
    }

    slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
  }


  private boolean onMapTouchEvent(View v, MotionEvent another) {

    if (headerLayout.getVisibility() == View.VISIBLE) {
      headerLayout.setVisibility(View.GONE);
    }

    if (slidingPanel.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED &&
        slidingPanel.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
      if (lastZoom > slidingPanel.getAnchorPoint() / 2) {
        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
      } else {
        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
      }
    }

    ZemLog2.logInfo("LocationMainActivity", NEJni.callProcess("") + another.getAction());

    ZemLog2.logInfo("LocationMainActivity", NEJni.callProcess("") + getMapView().getZoomLevel());

    // Markers are redrawn whenever the zoom level crosses 14
    if (getMapView().getZoomLevel() < 14) {

      if (!isFirstLoad) {
        isFirstLoad = true;
        clearMarkers();
        if (groupName != null) {
          showGroupMarkers();
        }else if (pendingKeyword != null) {
          showKeywordMarkers();
        } else if (lastMessage != null) {
          showMessageMarkers();
        }
        return true;
      }
    } else {
      if (isFirstLoad) {
        isFirstLoad = false;
        clearMarkers();
        if (groupName != null) {
          showGroupMarkers();
        } else if (pendingKeyword != null) {
          showKeywordMarkers();
        } else if (lastMessage != null) {
          showMessageMarkers();
        }
        return true;
      }
    }

    if (isLoaded && (lastLatitude != mapCenter.getLatitude()
        || lastLongitude != mapCenter.getLongitude())) {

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



  private void onMarkerTapped(@SuppressWarnings("unused") String another, TMapMarkerItem2 test) {


    ZemLog2.logDebug("LocationMainActivity", NEJni.callProcess(""));
    int nX = getMapView().getMapXForPoint(test.longitude, test.latitude);
    int nY = getMapView().getMapYForPoint(test.longitude, test.latitude);

    if (!isOwnLocationMarker) {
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



  private void reloadPendingSearch(@SuppressWarnings("unused") View v) {
    mRefreshLayout.setVisibility(View.GONE);
    if (groupName != null) {
      requestGroupSearch(groupName,currentKey);
    } else if (pendingKeyword != null) {
      requestKeywordSearch(pendingKeyword);
    } else if (lastMessage != null) {
      requestMessageSearch(lastMessage);
    }
    if (isCompactMode) {
      updateListMode(false);
    } else {
      showResultList();
    }
  }
}
