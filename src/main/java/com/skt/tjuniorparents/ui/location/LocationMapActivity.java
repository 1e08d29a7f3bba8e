/*
 * Drives a map screen that shows a child's last known position, the parent's own position, and
 * circular safe zones on a TMapView, and checks new zones for overlap with existing ones.
 * initMapView must run before any drawing method, because every one of them dereferences mMapView.
 * Each draw method first wipes the overlays through clearMapOverlays and then adds circles and
 * marker pins keyed by an ID string. The static start and end points are shared by every instance:
 * searchPoi fills them in asynchronously, and showLocationResult reads them as fallback map
 * centres. Popup dialogs send their button clicks back into this class to open the FAQ page or a
 * push landing page.
 */
package com.skt.tjuniorparents.ui.location;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.app.jni.NEJni;
import com.skt.Tmap.TMapCircle;
import com.skt.Tmap.TMapData;
import com.skt.Tmap.TMapInfo;
import com.skt.Tmap.TMapMarkerItem2;
import com.skt.Tmap.TMapPoint;
import com.skt.Tmap.TMapView;
import com.skt.Tmap.poi_item.TMapPOIItem;
import com.skt.lib_commonmodule.CommonApplication;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.network.push.PushConst;
import com.skt.lib_commonmodule.network.push.PushData;
import com.skt.lib_commonmodule.util.DimenUtil;
import com.skt.lib_commonmodule.util.StringUtil;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.network.push.LandingPage;
import com.skt.tjuniorparents.ui.ParentsBaseActivity;
import com.skt.tjuniorparents.ui.useguide.FaqActivity;

import app.dialog.PopupDialog;
import app.dialog.TextDialog;
import app.home.card.CardSelectionState;
import app.mapview.BalloonMarkerItem;
import app.mapview.SafeZoneMarkerItem;
import app.toast.UiHelper;
import safety.data.DeviceLocation;
import safety.data.SafeZoneInfo;
import safety.data.SafeZoneList;
import util2.AppSettings;
import util2.MemberManager;
import util2.ZemCrashlyticsLog;

import poisearch.PoiSearchCallback;
import poisearch.PoiSearcher;

import java.util.ArrayList;

public class LocationMapActivity extends ParentsBaseActivity implements TMapView.OnApiKeyListenerCallback {

    /**
     * API key passed to setSKTMapApiKey in initMapView. It is resolved once per instance when the
     * field is initialised.
     */
    private final String NATIVE_KEY = NEJni.callProcess("");

    /**
     * Fill and line colour of the search-result circle drawn in addSearchMarker. Opacity is set
     * separately with setAreaAlpha and setLineAlpha.
     */
    private final int mPrimaryColor = 0x603982;
    /**
     * Fill colour for safe-zone circles in drawLocationZones and drawZonesAndFit.
     */
    private final int mZonesColor = 0xa4ffff;
    /**
     * Outline colour used for every safe-zone circle.
     */
    private final int mWhiteColor = 0xffffff;

    /**
     * Colour of the position-accuracy circles drawn by showLocationResult and
     * drawCurrentLocationCircle.
     */
    private final int mSencondaryColor = 0x603982;
    /**
     * Last-resort map centre in showLocationResult when there is no child location, school, start
     * point or end point.
     */
    private final TMapPoint mDefaultPoint = new TMapPoint(37.566732, 126.984992);
    /**
     * Static, so these values outlive any one activity instance and are shared across all of them.
     * startPoint and endPoint are written by searchPoi and the setters. schoolPoint is written
     * only in showLocationResult.
     */
    private static TMapPoint startPoint, schoolPoint, endPoint;

    /**
     * Kept so showPushPopup can refuse to stack a second dialog while one is still showing.
     */
    private TextDialog mPopupDialog = null;
    /**
     * Null until initMapView runs. All zoom, draw and marker methods use it without a null check.
     */
    protected TMapView mMapView = null;

    /**
     * Passed into each child-location BalloonMarkerItem, so it must be set before
     * addLocationMarker runs to affect that marker.
     */
    protected boolean mEnableMarkerClick = false;
    /**
     * Applied to the map only when a marker is added, through setOnMarkerClickEvent.
     */
    private TMapView.OnCalloutMarker2ClickCallback mMarkerClickCallback = null;

    /**
     * Returns the shared end point, which may still be null if searchPoi has not succeeded for
     * position 2.
     */
    public static TMapPoint getEndPoint() {
        return endPoint;
    }

    public static TMapPoint getStartPoint() {
        return startPoint;
    }

    /**
     * Handles clicks in the location-failure dialog. Here `which` is compared with a string
     * resource ID, matching the resource IDs that showPushPopup passes as the button list.
     */
    private void openFaqFromDialog(DialogInterface dialog, int which) {
        // Only the FAQ button opens a new screen. Every button, including close, falls through to
        // the dismiss below.
        if (which == R.string.pcl_getlocation_fail_faq_button) {
            Intent faqIntent = new Intent(mContext, FaqActivity.class);
            faqIntent.putExtra(NEJni.callProcess(""),
                    NEJni.callProcess(""));
            mContext.startActivity(faqIntent);
        }
        // Runs for every click, so the dialog closes whether or not the FAQ screen was started.
        dialog.dismiss();
    }

    /**
     * Handles clicks in a push-message dialog. Navigation happens only when `which` is 1 and the
     * landing code is non-empty and differs from both values it is compared with.
     */
    private void openPushLandingFromDialog(PushData pushData, DialogInterface dialog, int which) {
        if (which == 1) {
            if (!TextUtils.isEmpty(pushData.mMessageRendingCode)) {
                    // Landing codes equal to either of these two values are not routed. The dialog
                    // is simply closed.
                    if(!pushData.mMessageRendingCode.equals(NEJni.callProcess(""))&&
                            !pushData.mMessageRendingCode.equals(NEJni.callProcess(""))) {
                        // Wraps the whole PushData in an extra so the routed page can read the
                        // message.
                        Intent forwardIntent = new Intent();
                        forwardIntent.putExtra(NEJni.callProcess(""),
                                pushData);
                        routeToPushPage(pushData.mMessageRendingCode, forwardIntent, -1);
                        dialog.dismiss();
                    }
            }
        }
        // Reached on every path, so any button dismisses the dialog.
        dialog.dismiss();
    }

    /**
     * Static entry point that lets code holding only an activity reference reach the private FAQ
     * click handler.
     */
    public static void forwardFaqDialogClick(LocationMapActivity activity, DialogInterface dialog, int which) {
        activity.openFaqFromDialog(dialog, which);
    }

    /**
     * Static entry point to the private push-dialog click handler. It behaves exactly like the
     * lambda installed in showPushPopup.
     */
    public static void forwardPushDialogClick(LocationMapActivity activity, PushData pushData, DialogInterface dialog, int which) {
        activity.openPushLandingFromDialog(pushData, dialog, which);
    }

    /**
     * Writes the shared static field, which is visible to every instance of this activity.
     */
    public static void setEndPoint(TMapPoint endPoint) {
        LocationMapActivity.endPoint = endPoint;
    }

    public static void setStartPoint(TMapPoint startPoint) {
        LocationMapActivity.startPoint = startPoint;
    }

    /**
     * Zoom level falls linearly from 14.8 at a 500 radius, dropping one level for every 700 beyond
     * that. For example, 1000 gives 14.8 - 500/700 ≈ 14.09, and 2000 gives about 12.66. Radii
     * below 500 give levels above 14.8.
     */
    protected void zoomByRadius(double radius) {
        // No clamping is applied, so a very large radius can produce a level below the map's usual
        // range.
        double mapLevel = 14.8 - ((radius - 500) / 700);
        ZemCrashlyticsLog.logDebug("LocationBaseActivity", "autoZoom level: " + mapLevel);
        mMapView.zoom((float) mapLevel, true);
    }

    /**
     * Maps a distance to an integer zoom level by adding one level per halving, from 204800 down
     * to 200.
     */
    protected void zoomToDistance(double distance) {
        // Anything above 204800 stays at 7. Each threshold passed adds 1, up to 18 at 200 or less.
        float zoomLevel = 7.0f;
        // For example, 500 passes every threshold down to 800, but not 400 or 200. That gives 8 +
        // 8 = 16, the level every call with 500 in this class produces.
        if (distance <= 204800) zoomLevel = 8.0f;
        if (distance <= 102400) zoomLevel += 1.0f;
        if (distance <= 51200) zoomLevel += 1.0f;
        if (distance <= 25600) zoomLevel += 1.0f;
        if (distance <= 12800) zoomLevel += 1.0f;
        if (distance <= 6400) zoomLevel += 1.0f;
        if (distance <= 3200) zoomLevel += 1.0f;
        if (distance <= 1600) zoomLevel += 1.0f;
        if (distance <= 800) zoomLevel += 1.0f;
        if (distance <= 400) zoomLevel += 1.0f;
        if (distance <= 200) zoomLevel += 1.0f;
        ZemCrashlyticsLog.logDebug("LocationBaseActivity",
                NEJni.callProcess("") + zoomLevel + NEJni.callProcess("") + distance);
        // Zooms with the animation flag set to true.
        mMapView.zoom(zoomLevel, true);
    }

    /**
     * Fits the view around a set of points, centring the span on the last element. Callers
     * therefore put the focal point last, as drawZonesAndFit does with the edited zone.
     */
    public void zoomToFitPoints(ArrayList<TMapPoint> locationParams) {
        // An empty list throws IndexOutOfBoundsException here, so callers check size first.
        TMapPoint centerPoint = locationParams.get(locationParams.size() - 1);
        // Tracks the largest latitude and longitude offsets from the centre point. The centre
        // point's own offset of 0 leaves the maxima unchanged.
        double maxLat = 0, maxLng = 0;
        for (TMapPoint point : locationParams) {
            double tempMaxLat = Math.abs(centerPoint.getLatitude() - point.getLatitude());
            double tempMaxLng = Math.abs(centerPoint.getLongitude() - point.getLongitude());
            if (maxLat < tempMaxLat) maxLat = tempMaxLat;
            if (maxLng < tempMaxLng) maxLng = tempMaxLng;
        }
        // The span covers both sides of the centre, hence the factor 2, plus a 1.7 margin. For
        // example, a largest offset of 0.01 degrees gives a span of about 0.034.
        double totalLat = maxLat * (double) 1.7f * 2;
        double totalLng = maxLng * (double) 1.7f * 2;
        ZemCrashlyticsLog.logDebug(NEJni.callProcess(""),
                NEJni.callProcess("") + totalLat + NEJni.callProcess("") + totalLng);

        // Lets the map pick the zoom that shows both spans.
        mMapView.zoomToSpan(totalLat, totalLng);
    }

    /**
     * Removes all circles and the markers cleared by removeAllMarkerItem. Every draw method calls
     * this first, so a redraw replaces earlier overlays instead of adding to them.
     */
    protected void clearMapOverlays() {
        ZemCrashlyticsLog.logDebug(NEJni.callProcess(""),
                NEJni.callProcess(""));
        mMapView.removeAllTMapCircle();
        mMapView.removeAllMarkerItem();
    }

    /**
     * Redraws zones, then the child's accuracy circle and pin, and optionally recentres the map.
     * With no usable coordinates, the map centres on a fallback point only when
     * isCenterChangingPosition is true.
     */
    public void showLocationResult(ChildProfile childProfile, DeviceLocation lastChildLocationInfo, SafeZoneList safeZoneList, boolean isCenterChangingPosition) {
        // A null profile draws nothing at all, not even the zones.
        if (!isNotNull(childProfile)) return;

        // Clears the map and draws the zones before anything else, so the child overlays added
        // below end up on top of a fresh map.
        drawLocationZones(safeZoneList);

        if (isNotNull(lastChildLocationInfo)) {
            // When the measurement type matches this value and no error radius was sent, a radius
            // is filled in. This mutates the caller's DeviceLocation object.
            if (NEJni.callProcess("")
                    .equals(lastChildLocationInfo.mMeasurement)) {
                if (!isNotEmptyString(lastChildLocationInfo.mError)) {
                    lastChildLocationInfo.mError = NEJni.callProcess("");
                }
            }
        }

        String TAG = NEJni.callProcess("");

        // A location that is missing, or has blank latitude or longitude, counts as "no position".
        if ((lastChildLocationInfo == null) || StringUtil.isNullOrBlank(lastChildLocationInfo.mLat) || StringUtil.isNullOrBlank(lastChildLocationInfo.mLon)) {
            // Without a recentre request, only the zones are left drawn.
            if (!isCenterChangingPosition) return;
            // Fallback order for the map centre is school coordinates, then startPoint, then
            // endPoint, then mDefaultPoint. Each one zooms to level 16.
            if (isNotEmptyString(childProfile.mSchoolLat) && isNotEmptyString(childProfile.mSchoolLon)) {
                // The school coordinates must parse as doubles. They are also cached in the shared
                // static schoolPoint.
                schoolPoint = new TMapPoint(Double.parseDouble(childProfile.mSchoolLat), Double.parseDouble(childProfile.mSchoolLon));
                mMapView.setCenterPoint(schoolPoint.getLongitude(), schoolPoint.getLatitude(), false);
                zoomToDistance(500);
                ZemCrashlyticsLog.logInfo(TAG, NEJni.callProcess(""));
            }
            else if (isNotNull(startPoint)) {
                mMapView.setCenterPoint(startPoint.getLongitude(), startPoint.getLatitude(), false);
                zoomToDistance(500);
                ZemCrashlyticsLog.logInfo(TAG, NEJni.callProcess(""));
            }else if (isNotNull(endPoint)) {
                mMapView.setCenterPoint(endPoint.getLongitude(), endPoint.getLatitude(), false);
                zoomToDistance(500);
                ZemCrashlyticsLog.logInfo(TAG, NEJni.callProcess(""));
            } else {
                // Last resort when no point is known.
                mMapView.setCenterPoint(mDefaultPoint.getLongitude(), mDefaultPoint.getLatitude(), false);
                zoomToDistance(500);
                ZemCrashlyticsLog.logInfo(TAG, NEJni.callProcess(""));
            }
            // Stops here, so no marker or circle is drawn without a position.
            return;
        }

        ZemCrashlyticsLog.logDebug(TAG, NEJni.callProcess(""));
        TMapCircle circle = new TMapCircle();

        // The accuracy circle is drawn only when an error radius is present. Its radius is the
        // parsed mError value, which must be numeric.
        if (lastChildLocationInfo.mError != null && !lastChildLocationInfo.mError.isEmpty()) {
            // Keyed by the child's ID, the same key the pin gets in addLocationMarker.
            circle.setID(childProfile.mId);
            circle.setCenterPoint(new TMapPoint(Double.parseDouble(lastChildLocationInfo.mLat), Double.parseDouble(lastChildLocationInfo.mLon)));
            circle.setRadius(Double.parseDouble(lastChildLocationInfo.mError));
            circle.setAreaColor(mSencondaryColor);
            circle.setLineColor(mSencondaryColor);
            // Semi-transparent fill with an invisible outline, since line alpha is 0.
            circle.setAreaAlpha(80);

            circle.setLineAlpha(0);
            circle.setRadiusVisible(false);
            mMapView.addTMapCircle(circle.getID(), circle);
        }

        // The pin is added whether or not an accuracy circle was drawn.
        addLocationMarker(childProfile, lastChildLocationInfo);

        ArrayList<TMapPoint> locationParams = new ArrayList<>();
        locationParams.add(new TMapPoint(Double.parseDouble(lastChildLocationInfo.mLat), Double.parseDouble(lastChildLocationInfo.mLon)));
        // Recentres on the circle's centre, which is the child's coordinates, and zooms to level
        // 16.
        if (isCenterChangingPosition) {
            mMapView.setCenterPoint(circle.getCenterPoint().getLongitude(), circle.getCenterPoint().getLatitude(), false);
            zoomToDistance(500);
            // Sends a DOWN and then an UP event at the map's centre pixel, which is where the
            // child's pin now sits. This simulates a tap on it.
            try {
                MotionEvent touchEvent1 = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, mMapView.getCenterPointX(), mMapView.getCenterPointY(), 0);
                mMapView.dispatchTouchEvent(touchEvent1);
                MotionEvent touchEvent2 = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, mMapView.getCenterPointX(), mMapView.getCenterPointY(), 0);
                mMapView.dispatchTouchEvent(touchEvent2);
            } catch (NullPointerException e) {
                // A NullPointerException during the synthetic tap is swallowed, so the method
                // still returns normally.
                e.getStackTrace();
            }
        }
    }

    /**
     * Draws the parent's own position as an accuracy circle plus pin. Both are keyed by the member
     * name, so they share one ID.
     */
    public void drawCurrentLocationCircle(double lat, double lon, float radius, boolean isCenterChangingPosition) {
        TMapCircle circle = new TMapCircle();
        // The ID comes from MemberManager, so this circle and the pin from
        // addCurrentLocationMarker use the same key.
        circle.setID(MemberManager.getInstance(mContext).getName());
        circle.setCenterPoint(new TMapPoint(lat, lon));
        circle.setRadius(radius);
        circle.setAreaColor(mSencondaryColor);
        circle.setLineColor(mSencondaryColor);
        circle.setAreaAlpha(80);

        circle.setLineAlpha(0);
        circle.setRadiusVisible(false);
        // Unlike showLocationResult, this method does not clear existing overlays first.
        mMapView.addTMapCircle(circle.getID(), circle);

        // Adds the pin at the same coordinates as the circle.
        addCurrentLocationMarker(lat, lon);

        ArrayList<TMapPoint> locationParams = new ArrayList<>();
        locationParams.add(new TMapPoint(lat, lon));
        // Recentring is optional, but the zoom below always runs.
        if (isCenterChangingPosition) {
            mMapView.setCenterPoint(circle.getCenterPoint().getLongitude(), circle.getCenterPoint().getLatitude(), false);
        }
        // Always sets level 16, even when the centre is kept.
        zoomToDistance(500);

    }

    /**
     * Clears the map and draws one circle per zone whose mode matches the tested value. Other
     * zones are skipped.
     */
    public void drawLocationZones(SafeZoneList zoneList) {
        ZemCrashlyticsLog.logDebug(NEJni.callProcess(""),
                NEJni.callProcess(""));
        // Clears first, so a null or empty list leaves a blank map.
        clearMapOverlays();
        if (!isNotNull(zoneList) || !isNonEmptyList(zoneList.mLocationZoneList)) return;
        for (int i = 0; i < zoneList.mLocationZoneList.size(); i++) {
            // A zone with a null mMode throws a NullPointerException here.
            if (zoneList.mLocationZoneList.get(i).mMode.equalsIgnoreCase(NEJni.callProcess(""))) {
                TMapCircle circle = new TMapCircle();
                // Keyed by the zone index, unlike the search and edit views, which key circles by
                // name.
                circle.setID(zoneList.mLocationZoneList.get(i).mIdx);
                circle.setCenterPoint(new TMapPoint(Double.parseDouble(zoneList.mLocationZoneList.get(i).mLat), Double.parseDouble(zoneList.mLocationZoneList.get(i).mLon)));
                // mLat, mLon and mArea must all parse as doubles, or NumberFormatException stops
                // the loop part way through.
                circle.setRadius(Double.parseDouble(zoneList.mLocationZoneList.get(i).mArea));
                circle.setAreaColor(mZonesColor);
                circle.setLineColor(mWhiteColor);
                circle.setCircleWidth(DimenUtil.getPixelDimen(mContext,R.dimen.dp_2));
                circle.setAreaAlpha(100);

                circle.setLineAlpha(100);
                circle.setRadiusVisible(false);
                mMapView.addTMapCircle(circle.getID(), circle);
            }
        }
    }

    /**
     * Search-mode view: draws every zone except the one being edited, then marks the searched spot
     * and centres on it.
     */
    protected void drawSearchZones(SafeZoneInfo zoneInfo, SafeZoneList zoneList) {
        String TAG = NEJni.callProcess("");
        ZemCrashlyticsLog.logDebug(TAG,
                NEJni.callProcess(""));

        // Clears circles and markers so the search view starts from an empty map.
        clearMapOverlays();
        if (isNotNull(zoneList) && isNonEmptyList(zoneList.mLocationZoneList)) {
            ZemCrashlyticsLog.logDebug(TAG,
                    NEJni.callProcess(""));
            for (int i = 0; i < zoneList.mLocationZoneList.size(); i++) {
                // Matching by index, case-insensitively, removes the zone being edited from the
                // background set. A null zoneInfo or null mIdx means nothing is skipped.
                if (zoneInfo != null && zoneInfo.mIdx != null && zoneInfo.mIdx.equalsIgnoreCase(zoneList.mLocationZoneList.get(i).mIdx)) {
                    ZemCrashlyticsLog.logDebug(TAG,
                            NEJni.callProcess(""));

                } else {
                    // Background zones use a fill colour and lower opacities that differ from the
                    // normal zone style.
                    TMapCircle circle = new TMapCircle();
                    // Keyed by zone name, so two zones with the same name share one key.
                    circle.setID(zoneList.mLocationZoneList.get(i).mName);
                    circle.setCenterPoint(new TMapPoint(Double.parseDouble(zoneList.mLocationZoneList.get(i).mLat), Double.parseDouble(zoneList.mLocationZoneList.get(i).mLon)));
                    circle.setRadius(Double.parseDouble(zoneList.mLocationZoneList.get(i).mArea));
                    circle.setLineColor(mWhiteColor);
                    circle.setLineAlpha(50);
                    circle.setAreaColor(0x87c83b);
                    circle.setAreaAlpha(70);

                    circle.setRadiusVisible(false);
                    mMapView.addTMapCircle(circle.getID(), circle);
                }
            }
        }

        // The searched spot is marked only when latitude, longitude and area are all non-empty.
        if (isNotNull(zoneInfo) && isNotEmptyString(zoneInfo.mLat) && isNotEmptyString(zoneInfo.mLon) && isNotEmptyString(zoneInfo.mArea)) {
            ZemCrashlyticsLog.logDebug(TAG, "drawZones (search), draw position");
            // addSearchMarker also draws a fixed 500-radius highlight around this point.
            addSearchMarker(new TMapPoint(Double.parseDouble(zoneInfo.mLat), Double.parseDouble(zoneInfo.mLon)), zoneInfo.mName);
            mMapView.setCenterPoint(Double.parseDouble(zoneInfo.mLon), Double.parseDouble(zoneInfo.mLat), false);
            // Uses a fixed radius of 1000, giving level ≈ 14.09, whatever the zone's own mArea is.
            zoomByRadius(1000);
        }
    }

    /**
     * Edit view: draws other zones and the edited zone in the same style, collects their centres,
     * and, when isChangePosition is true, centres and zooms to show them.
     */
    protected void drawZonesAndFit(SafeZoneInfo zoneInfo, SafeZoneList zoneList, boolean isChangePosition, boolean showPopup) {

        // Collects zone centres in drawing order. The edited zone is appended last, so
        // zoomToFitPoints centres on it.
        ArrayList<TMapPoint> locationParams = new ArrayList<>();
        // Clears before drawing, so stale circles and pins from the previous state are removed.
        clearMapOverlays();
        TMapCircle circle = null;
        String TAG = NEJni.callProcess("");
        // circle ends up holding the last circle drawn, which the first recentre branch below
        // uses.
        if (isNotNull(zoneList) && isNonEmptyList(zoneList.mLocationZoneList)) {
            ZemCrashlyticsLog.logDebug(TAG,
                    NEJni.callProcess(""));
            for (int i = 0; i < zoneList.mLocationZoneList.size(); i++) {
                // Skips the list entry with the same index as zoneInfo. The edited zone is drawn
                // once below from zoneInfo's own values.
                if (zoneInfo != null && zoneInfo.mIdx != null && zoneInfo.mIdx.equalsIgnoreCase(zoneList.mLocationZoneList.get(i).mIdx)) {
                    ZemCrashlyticsLog.logDebug(TAG,
                            NEJni.callProcess(""));
                } else {
                    circle = new TMapCircle();
                    circle.setID(zoneList.mLocationZoneList.get(i).mName);
                    circle.setCenterPoint(new TMapPoint(Double.parseDouble(zoneList.mLocationZoneList.get(i).mLat), Double.parseDouble(zoneList.mLocationZoneList.get(i).mLon)));
                    // Each drawn zone's centre also joins the fitting list.
                    locationParams.add(new TMapPoint(Double.parseDouble(zoneList.mLocationZoneList.get(i).mLat), Double.parseDouble(zoneList.mLocationZoneList.get(i).mLon)));
                    circle.setRadius(Double.parseDouble(zoneList.mLocationZoneList.get(i).mArea));
                    circle.setAreaColor(mZonesColor);
                    circle.setLineColor(mWhiteColor);
                    circle.setCircleWidth(DimenUtil.getPixelDimen(mContext,R.dimen.dp_2));
                    circle.setAreaAlpha(100);

                    circle.setLineAlpha(100);
                    circle.setRadiusVisible(false);
                    mMapView.addTMapCircle(circle.getID(), circle);
                }
            }
        }
        // zoneInfo's mLat, mLon and mArea are parsed here without emptiness checks, so a non-null
        // zoneInfo must hold numeric values.
        if (isNotNull(zoneInfo)) {
            ZemCrashlyticsLog.logDebug(TAG,
                    NEJni.callProcess(""));

            // Drawn after the list, so this circle is the last one and its centre is the last
            // entry in locationParams.
            circle = new TMapCircle();
            circle.setID(zoneInfo.mName);
            circle.setCenterPoint(new TMapPoint(Double.parseDouble(zoneInfo.mLat), Double.parseDouble(zoneInfo.mLon)));
            locationParams.add(new TMapPoint(Double.parseDouble(zoneInfo.mLat), Double.parseDouble(zoneInfo.mLon)));
            circle.setRadius(Double.parseDouble(zoneInfo.mArea));
            circle.setAreaColor(mZonesColor);
            circle.setLineColor(mWhiteColor);
            circle.setCircleWidth(DimenUtil.getPixelDimen(mContext,R.dimen.dp_2));
            circle.setAreaAlpha(100);

            circle.setLineAlpha(100);
            circle.setRadiusVisible(false);
            mMapView.addTMapCircle(circle.getID(), circle);
            // addZoneMarker removes earlier Item2 pins, leaving this zone's pin as the only one.
            addZoneMarker(new TMapPoint(Double.parseDouble(zoneInfo.mLat), Double.parseDouble(zoneInfo.mLon)), zoneInfo.mName, showPopup);
        }

        // When false, overlays are drawn but the camera is left where it is.
        if (!isChangePosition) {
            return;
        }
        // Edited zone plus other zones: centre on the edited zone. Fit all points if there are
        // several. With only one point, which happens when every list entry matched zoneInfo, zoom
        // by its area, or by 2000 (≈ level 12.66) if the area is empty.
        if (isNotNull(zoneInfo) && isNotNull(zoneList) && isNonEmptyList(zoneList.mLocationZoneList) && zoneList.mLocationZoneList.size() > 0 && isNonEmptyList(locationParams)) {
            ZemCrashlyticsLog.logDebug(TAG,
                    NEJni.callProcess(""));
            mMapView.setCenterPoint(circle.getCenterPoint().getLongitude(), circle.getCenterPoint().getLatitude(), false);
            // Because the edited zone's centre is last, zoomToFitPoints measures offsets from it.
            if (locationParams.size() > 1) zoomToFitPoints(locationParams);
            else if (isNotEmptyString(zoneInfo.mArea))
                zoomByRadius(Double.parseDouble(zoneInfo.mArea));
            else zoomByRadius(2000);
        } else if (isNotNull(zoneList) && isNonEmptyList(zoneList.mLocationZoneList) && zoneList.mLocationZoneList.size() > 0 && isNonEmptyList(locationParams)) {
            ZemCrashlyticsLog.logDebug(TAG,
                    NEJni.callProcess(""));
            // No edited zone: the map's getDisplayTMapInfo supplies a centre point for all
            // collected zone centres.
            TMapInfo info = mMapView.getDisplayTMapInfo(locationParams);
            mMapView.setCenterPoint(info.getTMapPoint().getLongitude(), info.getTMapPoint().getLatitude());
            // A single zone is zoomed by its own area, or by 2000 when the area is missing.
            if (locationParams.size() > 1) zoomToFitPoints(locationParams);
            else if (isNotNull(zoneList.mLocationZoneList.get(0)) && isNotEmptyString(zoneList.mLocationZoneList.get(0).mArea)) {
                zoomByRadius(Double.parseDouble(zoneList.mLocationZoneList.get(0).mArea));
            }
            else zoomByRadius(2000);
        } else if (isNotNull(zoneInfo) && isNotEmptyString(zoneInfo.mLat) && isNotEmptyString(zoneInfo.mLon) && isNotEmptyString(zoneInfo.mArea)) {
            ZemCrashlyticsLog.logDebug(TAG,
                    NEJni.callProcess(""));
            // Edited zone alone with an empty list: centre on it and zoom by its area.
            mMapView.setCenterPoint(Double.parseDouble(zoneInfo.mLon), Double.parseDouble(zoneInfo.mLat), false);
            if (isNotEmptyString(zoneInfo.mArea)) zoomByRadius(Double.parseDouble(zoneInfo.mArea));
            else zoomByRadius(2000);
        }
    }

    /**
     * Asynchronous: the address arrives later through reverseGeoCallback, not as a return value.
     * zoneName is passed through to TMapData along with the coordinates.
     */
    public void reverseGeocode(double lat, double lon, String zoneName, TMapData.reverseGeocodingListenerCallback reverseGeoCallback) {
        TMapData tmapdata = new TMapData();
        tmapdata.reverseGeocoding(lat, lon, zoneName, reverseGeoCallback);
    }

    public TMapPoint getDefaultPoint() {
        return mDefaultPoint;
    }

    /**
     * Called by TMapView when key authentication fails. It shows the error text to the user as a
     * long toast on the main thread.
     */
    @Override
    public void SKTMapApikeyFailed(String errorMsg) {
        ZemCrashlyticsLog.logInfo(NEJni.callProcess(""),
                NEJni.callProcess(""));
        UiHelper.showLongToastOnMainThread(mContext, errorMsg);
    }

    /**
     * Called on successful key authentication. It records admission in AppSettings, and
     * initMapView clears that flag again each time it runs.
     */
    @Override
    public void SKTMapApikeySucceed() {
        ZemCrashlyticsLog.logDebug(NEJni.callProcess(""),
                NEJni.callProcess(""));
        AppSettings.setTmapAdmission(CommonApplication.currentActivity, true);
    }

    /**
     * Logs each access and returns the view, which is null before initMapView.
     */
    protected TMapView getMapView() {
        ZemCrashlyticsLog.logDebug(NEJni.callProcess(""),
                NEJni.callProcess(""));
        return mMapView;
    }

    /**
     * Looks up a place name and stores the first result's position as the shared start point
     * (position 0) or end point (position 2). Other positions are ignored in both callbacks.
     */
    public void searchPoi(String poiName, int childAdapterPosition) {
        PoiSearcher poiSearcher = new PoiSearcher();
        // The search runs asynchronously, so startPoint and endPoint change some time after this
        // method returns.
        poiSearcher.search(poiName, new PoiSearchCallback() {

            @Override
            public void onSearchResult(ArrayList<TMapPOIItem> poiItemArrayList) {
                // An empty or null result list leaves both points unchanged. Only an error clears
                // one.
                if (isNonEmptyList(poiItemArrayList)) {
                    ZemCrashlyticsLog.logDebug(NEJni.callProcess(""),
                            NEJni.callProcess("") + childAdapterPosition);
                    if (childAdapterPosition == 0) {
                        // Only the first, top result is used. Later results are discarded.
                        startPoint = new TMapPoint(poiItemArrayList.get(0).getPOIPoint().getLatitude(), poiItemArrayList.get(0).getPOIPoint().getLongitude());
                    } else if (childAdapterPosition == 2) {
                        endPoint = new TMapPoint(poiItemArrayList.get(0).getPOIPoint().getLatitude(), poiItemArrayList.get(0).getPOIPoint().getLongitude());
                    }
                }
            }

            // On failure the matching point is reset to null, so showLocationResult skips it when
            // choosing a fallback centre.
            @Override
            public void onSearchError(String errorMessage) {
                ZemCrashlyticsLog.logDebug(NEJni.callProcess(""),
                        NEJni.callProcess("") + childAdapterPosition + NEJni.callProcess("") + errorMessage);
                if (childAdapterPosition == 0) {
                    startPoint = null;
                } else if (childAdapterPosition == 2) {
                    endPoint = null;
                }
            }
        });
    }


    /**
     * Creates the map view and starts API key authentication. It must be called before any other
     * map method here.
     */
    public void initMapView()
    {
        ZemCrashlyticsLog.logDebug(NEJni.callProcess(""),
                NEJni.callProcess(""));
        // Clears the admission flag, so authentication is requested again on every initialisation.
        AppSettings.setTmapAdmission(CommonApplication.currentActivity,false);
        // Built on CommonApplication.currentActivity, not on this instance.
        mMapView = new TMapView(CommonApplication.currentActivity);
        mMapView.setHttpsMode(true);
        if(!AppSettings.isTmapAdmission(CommonApplication.currentActivity))
        {
            // The listener is registered before the key is set, so SKTMapApikeySucceed and
            // SKTMapApikeyFailed can receive the result.
            mMapView.setOnApiKeyListener(LocationMapActivity.this);
            mMapView.setSKTMapApiKey(NATIVE_KEY);
        }

    }

    /**
     * Checks overlap only against zones with the same name but a different index. Zones with other
     * names are ignored here.
     */
    public boolean isOverlappingZone(SafeZoneInfo zoneInfo, SafeZoneList mZoneList) {
        String TAG = NEJni.callProcess("");

        ZemCrashlyticsLog.logDebug(TAG,
                NEJni.callProcess(""));
        // A null or empty list means no overlap. zoneInfo itself must be non-null, and its mName
        // must be non-null.
        if (isNotNull(mZoneList) && isNonEmptyList(mZoneList.mLocationZoneList)) {
            for (int index = 0; index < mZoneList.mLocationZoneList.size(); index++) {
                ZemCrashlyticsLog.logDebug(TAG,
                        zoneInfo.mName + NEJni.callProcess("") + zoneInfo.mLat + NEJni.callProcess("") + zoneInfo.mLat + NEJni.callProcess("")
                                + mZoneList.mLocationZoneList.get(index).mName + NEJni.callProcess("") + mZoneList.mLocationZoneList.get(index).mLat + NEJni.callProcess("") + mZoneList.mLocationZoneList.get(index).mLat + NEJni.callProcess("")
                );
                // Excluding the same index stops a zone from overlapping with its own stored copy
                // while it is being edited.
                if (zoneInfo.mName.equals(mZoneList.mLocationZoneList.get(index).mName)
                        && !mZoneList.mLocationZoneList.get(index).mIdx.equalsIgnoreCase(zoneInfo.mIdx)) {
                    // Android Location objects are used only so distanceTo can give the
                    // great-circle distance in metres between the two centres.
                    Location location1 = new Location(NEJni.callProcess(""));
                    Location location2 = new Location(NEJni.callProcess(""));
                    location1.setLatitude(Double.parseDouble(mZoneList.mLocationZoneList.get(index).mLat));
                    location1.setLongitude(Double.parseDouble(mZoneList.mLocationZoneList.get(index).mLon));
                    location2.setLatitude(Double.parseDouble(zoneInfo.mLat));
                    location2.setLongitude(Double.parseDouble(zoneInfo.mLon));
                    // Two circles overlap when the distance between centres is less than the sum
                    // of their radii, truncated to int. For example, areas of 300.7 and 200 give
                    // 500, so centres 450 apart overlap.
                    if (location2.distanceTo(location1) < (int) (Double.parseDouble(mZoneList.mLocationZoneList.get(index).mArea) + Double.parseDouble(zoneInfo.mArea))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 다른 좌표를 가진 존에서의 기존 존과 겹침을 체크하는 함수
     */
    public boolean isOverlappingOtherZone(SafeZoneInfo zoneInfo, SafeZoneList mZoneList) {
        // Unlike isOverlappingZone, this compares against every zone with a different index,
        // whatever its name, and returns true on the first overlap found.
        String TAG = NEJni.callProcess("");
        ZemCrashlyticsLog.logDebug(TAG,
                NEJni.callProcess(""));
        // Two Location objects are reused across iterations. Both coordinates are overwritten
        // before each distance check, so no value carries over.
        Location location1 = new Location(NEJni.callProcess(""));
        Location location2 = new Location(NEJni.callProcess(""));
        // A null or empty list returns false without touching zoneInfo.
        if (isNotNull(mZoneList) && isNonEmptyList(mZoneList.mLocationZoneList)) {
            for (int index = 0; index < mZoneList.mLocationZoneList.size(); index++) {
                ZemCrashlyticsLog.logDebug(TAG,
                        zoneInfo.mName + NEJni.callProcess("") + mZoneList.mLocationZoneList.get(index).mName);
                // Skips the stored copy of the zone being checked. A null mIdx on a list entry
                // throws a NullPointerException.
                if (!mZoneList.mLocationZoneList.get(index).mIdx.equalsIgnoreCase(zoneInfo.mIdx)) {

                    location1.setLatitude(Double.parseDouble(mZoneList.mLocationZoneList.get(index).mLat));
                    location1.setLongitude(Double.parseDouble(mZoneList.mLocationZoneList.get(index).mLon));
                    location2.setLatitude(Double.parseDouble(zoneInfo.mLat));
                    location2.setLongitude(Double.parseDouble(zoneInfo.mLon));

                    // Same test as isOverlappingZone: the centre distance is compared with the
                    // int-truncated sum of both areas.
                    if (location2.distanceTo(location1) < (int) (Double.parseDouble(mZoneList.mLocationZoneList.get(index).mArea) + Double.parseDouble(zoneInfo.mArea))) {
                        return true;
                    }
                }
            }
        }

        // Reached when no zone overlaps, or when the list is empty.
        return false;
    }

    /**
     * Shows either the location-failure dialog (pushData null) or a push-message dialog. It does
     * nothing if the previous dialog is still showing.
     */
    public void showPushPopup(Context context, PushData pushData) {
        ZemCrashlyticsLog.logDebug(NEJni.callProcess(""),
                NEJni.callProcess(""));
        // Guards against opening a second popup on top of one that is already visible.
        if (mPopupDialog != null && mPopupDialog.isShowing()) return;
        // The failure dialog's buttons are string resource IDs, which is why openFaqFromDialog
        // compares `which` with a resource ID.
        if (pushData == null) {
            mPopupDialog = new TextDialog((Activity)context, PopupDialog.getDefaultType()
                    , com.skt.tjuniorparents.R.string.pcl_getlocation_fail_content
                    , new int[]{com.skt.tjuniorparents.R.string.popup_alert_close, com.skt.tjuniorparents.R.string.pcl_getlocation_fail_faq_button});
            // Clicks go to openFaqFromDialog, which opens the FAQ only for the FAQ button.
            mPopupDialog.setClickListener((dialog, which) -> openFaqFromDialog(dialog, which));
        } else {
            // Built on this activity rather than the passed context. Its title, body and buttons
            // come from the push message.
            mPopupDialog = new TextDialog(this, pushData.mMessageTitle
                    , pushData.mMessageContent
                    , PushConst.getPushPopupBtnResource(pushData));
            // Captures pushData so the click handler can route to its landing page.
            mPopupDialog.setClickListener((dialog, which) -> openPushLandingFromDialog(pushData, dialog, which));
        }
        if(mPopupDialog!=null && !mPopupDialog.isShowing()){
            mPopupDialog.show();
        }
    }

    /**
     * Tells the user the location permission was denied. Closing the dialog leaves this screen for
     * a landing page.
     */
    public void showLocationPermissionDialog(Context context){
        ZemCrashlyticsLog.logDebug(NEJni.callProcess(""),
                NEJni.callProcess(""));
        // The message is loaded through mContext, while the dialog itself is attached to the
        // passed context, which must be an Activity.
        String messageText = mContext.getString(R.string.location_popup_permission_fail_message);
        PopupDialog locationPermissionDialog = new TextDialog((Activity)context,R.string.location_popup_edit_terms_title, messageText, new int[]{R.string.popup_alert_close});
        // Only the close button is offered, and only that resource ID triggers navigation.
        locationPermissionDialog.setClickListener(new PopupDialog.DialogClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(which==R.string.popup_alert_close){
                    // Resets the shared card selection before leaving.
                    CardSelectionState.getInstance().setSelectionType("");
                    Intent intent = new Intent();
                    // CLEAR_TOP with SINGLE_TOP reuses an existing landing activity in the back
                    // stack and pops the screens above it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.setClass(context, LandingPage.getLandingPage(NEJni.callProcess("")));
                    context.startActivity(intent);
                    // Finishes this activity after starting the landing page.
                    finish();
                }
            }
        });
        // Shown immediately, with no check for another visible dialog.
        locationPermissionDialog.show();
    }
    /**
     * Removes each Item2 marker by its ID. The list is fetched once before removal starts.
     */
    public void removeAllMarkers(){
        ArrayList<TMapMarkerItem2> markerItems = mMapView.getAllMarkerItem2();
        if(isNonEmptyList(markerItems)){
            for(TMapMarkerItem2 markerItem2 : markerItems){
                mMapView.removeMarkerItem2(markerItem2.getID());
            }
        }
    }

    /**
     * The callback only takes effect when the next marker is added, because each add*Marker method
     * reapplies it with setOnMarkerClickEvent.
     */
    public void setMarkerClickCallback(TMapView.OnCalloutMarker2ClickCallback markerClickCallback) {
        mMarkerClickCallback = markerClickCallback;
    }

    /**
     * Adds the child's balloon pin, keyed by the child's ID. Null profile or location adds
     * nothing.
     */
    public void addLocationMarker(ChildProfile childProfile, DeviceLocation lastChildLocationInfo) {
        ZemCrashlyticsLog.logDebug(NEJni.callProcess(""),
                NEJni.callProcess(""));
        if (!isNotNull(childProfile)) return;
        if (!isNotNull(lastChildLocationInfo)) return;

        // mEnableMarkerClick is read now, so changing it later does not affect this marker.
        TMapMarkerItem2 markerItem = new BalloonMarkerItem(this,mMapView,childProfile, lastChildLocationInfo, mEnableMarkerClick);
        // Uses the same child ID as the accuracy circle in showLocationResult.
        markerItem.setID(childProfile.mId);
        markerItem.setIcon(BitmapFactory.decodeResource(getResources(), R.drawable.pcl_pin));
        // mLat and mLon must parse as doubles.
        markerItem.setTMapPoint(new TMapPoint(Double.parseDouble(lastChildLocationInfo.mLat), Double.parseDouble(lastChildLocationInfo.mLon)));
        mMapView.addMarkerItem2(childProfile.mId, markerItem);
        // Reapplies the stored click callback. A null callback is passed through as null.
        mMapView.setOnMarkerClickEvent(mMarkerClickCallback);
    }

    /**
     * Adds the parent's own pin, built from the member token and keyed by the member name.
     */
    public void addCurrentLocationMarker(double lat, double lon) {
        ZemCrashlyticsLog.logDebug(NEJni.callProcess(""),
                NEJni.callProcess(""));
        // This marker variant is built with a token, while the child pin is built with a full
        // profile and location.
        TMapMarkerItem2 markerItem = new BalloonMarkerItem(this,mMapView, MemberManager.getInstance(mContext).getToken());
        markerItem.setID(MemberManager.getInstance(mContext).getName());
        markerItem.setIcon(BitmapFactory.decodeResource(getResources(), R.drawable.pcl_pin));
        markerItem.setTMapPoint(new TMapPoint(lat, lon));
        mMapView.addMarkerItem2(markerItem.getID(), markerItem);
        mMapView.setOnMarkerClickEvent(mMarkerClickCallback);
    }

    /**
     * Replaces every Item2 pin with a single search pin, then adds a 500-radius highlight circle
     * around it, keyed by the same name.
     */
    public void addSearchMarker(TMapPoint point, String name) {
        ZemCrashlyticsLog.logDebug(NEJni.callProcess(""),
                NEJni.callProcess(""));
        // Clears earlier pins so only the latest search result is marked.
        removeAllMarkers();
        TMapMarkerItem2 markerItem = new BalloonMarkerItem(this,mMapView);
        markerItem.setID(name);
        // Uses a different icon from the zone and location pins.
        markerItem.setIcon(BitmapFactory.decodeResource(getResources(), R.drawable.p_ic_lc_pin));
        markerItem.setTMapPoint(point);
        mMapView.addMarkerItem2(name, markerItem);
        // Clears the markers handled by removeAllMarkerItem after the Item2 pin has been added.
        mMapView.removeAllMarkerItem();
        // The highlight circle shares the marker's name as its key.
        TMapCircle circle = new TMapCircle();
        circle.setID(name);
        circle.setCenterPoint(point);
        // Fixed radius, independent of the zone's mArea. Fill opacity is 20 and the outline is
        // invisible.
        circle.setRadius(500.0);
        circle.setAreaColor(mPrimaryColor);
        circle.setLineColor(mPrimaryColor);
        circle.setAreaAlpha(20);
        circle.setLineAlpha(0);
        circle.setRadiusVisible(false);
        mMapView.addTMapCircle(circle.getID(), circle);
    }

    /**
     * Adds one zone pin, removing earlier Item2 pins first. showPopup is passed to
     * SafeZoneMarkerItem.
     */
    public void addZoneMarker( TMapPoint point ,String zoneName, boolean showPopup){
        ZemCrashlyticsLog.logDebug(NEJni.callProcess(""),
                NEJni.callProcess(""));
        removeAllMarkers();
        // SafeZoneMarkerItem receives showPopup, so the caller of drawZonesAndFit decides this per
        // call.
        TMapMarkerItem2 markerItem = new SafeZoneMarkerItem(this,mMapView, zoneName,showPopup);
        markerItem.setID(zoneName);
        markerItem.setIcon(BitmapFactory.decodeResource(getResources(), R.drawable.pcl_pin));
        markerItem.setTMapPoint(point);
        mMapView.addMarkerItem2(zoneName, markerItem);
        mMapView.setOnMarkerClickEvent(mMarkerClickCallback);
    }

    /**
     * Only the base activity's handling runs. This class adds no permission-result logic of its
     * own.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
