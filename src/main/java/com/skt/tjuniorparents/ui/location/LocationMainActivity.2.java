package com.skt.tjuniorparents.ui.location;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.location.Location;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callpopup.ChildCallPopup;
import app.dialog.PopupDialog;
import app.dialog.TextDialog;
import app.location.listeners.MainActivityStaticDialogListener;
import app.location.listeners.MainDialogListenerR1;
import app.location.listeners.MainDialogListenerX1;
import app.location.listeners.MainRunnable;
import app.mapview.AccidentMarkerItem;
import app.mapview.InfoMarkerItem;
import com.app.jni.NEJni;
import com.skt.Tmap.TMapMarkerItem;
import com.skt.Tmap.TMapMarkerItem2;
import com.skt.Tmap.TMapPoint;
import com.skt.Tmap.TMapPolygon;
import com.skt.Tmap.TMapView;
import com.skt.Tmap.poi_item.TMapPOIItem;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.util.DimenUtil;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.settings.SettingEmergencyMdnActivity;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.HashMap;
import login.SessionStore;
import safety.data.AccidentInfo;
import safety.data.Coordinate;
import safety.data.DeviceLocation;
import safety.data.MedicalFacility;
import safety.data.SafetyInfo;
import util2.AppSettings;
import util2.ZemLog2;

public class LocationMainActivity extends LocationMapActivity
{
    private LocationMainActivity mActivity;

    private PointF touchPoint;

    private ImageView mapIcon;
    private RelativeLayout trackingLocationLayout;

    private SlidingUpPanelLayout slidingPanel;
    private LinearLayout mCollapsedHeaderLayout;
    private LinearLayout listLayout;
    private ImageView arrowImage;
    private ListView alertList;
    private RelativeLayout callLayout;
    private RelativeLayout headerLayout2;
    private RelativeLayout collapsedBodyLayout;
    private RelativeLayout contentLayout;
    private LinearLayout bottomLayout2;
    private LinearLayout footerLayout;
    private TextView addressText2;
    private LinearLayout bannerLayout;
    private RelativeLayout emptyStateLayout;
    private RelativeLayout bottomLayout3;
    private ImageView markerIcon;

    private boolean isLoaded;

    private ArrayList<DeviceLocation> deviceLocationList;
    private ArrayList<CategoryItem> itemList;
    private ArrayList<MedicalFacility> locationList;
    private String groupName;
    private String currentKey;
    private ArrayList<SafetyInfo> safetyList;
    private String currentMapService;
    private ArrayList<AccidentInfo> areaList;
    private String selectedArea;

    private boolean isCompactMode;
    private boolean isMapReady;

    public static void onViewClicked(LocationMainActivity instance, View v) {
        instance.onRefreshClicked(v);
    }

    static LinearLayout getCollapsedHeaderLayout(LocationMainActivity instance) {
        return instance.mCollapsedHeaderLayout;
    }

    private void hideLoadingView() {
        this.markerIcon.post(new MainRunnable(this));
        this.bottomLayout3.setVisibility(View.GONE);
    }

    private void onLayoutClicked(View v) {
        showMapView();
    }

    private void updateLayoutVisibility() {
        this.trackingLocationLayout.setVisibility(View.VISIBLE);
        this.mapIcon.setVisibility(View.VISIBLE);
        if (this.isCompactMode) {
            this.headerLayout2.setVisibility(View.VISIBLE);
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
        this.headerLayout2.setVisibility(View.VISIBLE);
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

    private void drawPolygons() {
        removeAllMarkers();
        clearMapOverlays();
        ArrayList<AccidentInfo> list = this.areaList;
        if (list != null && !list.isEmpty()) {
            for (AccidentInfo accidentInfo : this.areaList) {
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
                this.mapView.addTMapPolygon(polygonId, polygon);
                if (this.mapView.getZoomLevel() >= 14) {
                    TMapMarkerItem2 markerItem = new AccidentMarkerItem(this, this.mapView, polygonId);
                    markerItem.setID(polygonId);
                    markerItem.setIcon(BitmapFactory.decodeResource(getResources(), R.drawable.pcl_pin));
                    markerItem.setTMapPoint(new TMapPoint(Double.parseDouble(accidentInfo.latitude), Double.parseDouble(accidentInfo.longitude)));
                    this.mapView.addMarkerItem2(polygonId, markerItem);
                }
            }
        }
        if (this.isCompactMode) {
            refreshMapState(false);
        } else {
            requestEmergencyStatus();
        }
    }

    private void onBottomPanelClicked(View v) {
        refreshLocation();
    }

    private void showEditEmergencyDialog() {
        ZemLog2.logDebug(NEJni.callProcess(""), NEJni.callProcess(""));
        PopupDialog dialog = new TextDialog(this.mActivity, R.string.location_popup_edit_emergency_title, R.string.location_popup_edit_emergency_message, new int[]{R.string.popup_alert_cancel, R.string.popup_alert_ok});
        dialog.setDialogClickListener(new MainDialogListenerR1(this));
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

    private void openEmergencySettings() {
        if (AppSettings.isFirstEmergencySetting(this.mActivity)) {
            AppSettings.setFirstEmergencySettingDone(this.mActivity);
            if (!isNotEmptyString(SessionStore.getInstance(this.mActivity).getEmergencyMdn())) {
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

    private void addLocationMarkers(MedicalFacility selectedLocation) {
        removeAllMarkers();
        clearMapOverlays();
        ArrayList<MedicalFacility> list = this.locationList;
        if (list != null && !list.isEmpty()) {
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
                    if (count > 1) {
                        location.sameLocationCount = count;
                        uniqueMap.put(key, location);
                    }
                    uniques.add(location);
                }
            }
            for (MedicalFacility location : uniques) {
                boolean isSelected = selectedLocation != null && selectedLocation.latitude.equals(location.latitude) && selectedLocation.longitude.equals(location.longitude);
                boolean isCompact = this.mapView.getZoomLevel() < 14;
                TMapMarkerItem2 markerItem = new InfoMarkerItem(this, this.mapView, this.groupName, this.currentKey, location, null, null, isSelected, isCompact);
                markerItem.setID(location.name);
                markerItem.setIcon(BitmapFactory.decodeResource(getResources(), R.drawable.pcl_pin));
                markerItem.setTMapPoint(new TMapPoint(Double.parseDouble(location.latitude), Double.parseDouble(location.longitude)));
                this.mapView.addMarkerItem2(location.name, markerItem);
            }
            this.mapView.setOnClickListenerCallBack(new TMapView.OnClickListenerCallback() {
                @Override
                public boolean onPressEvent(ArrayList<TMapMarkerItem> markers, ArrayList<TMapPOIItem> poiList, TMapPoint point, PointF poiPoint) {
                    return false;
                }

                @Override
                public boolean onPressUpEvent(ArrayList<TMapMarkerItem> markers, ArrayList<TMapPOIItem> poiList, TMapPoint point, PointF poiPoint) {
                    Location tappedLocation = new Location("");
                    tappedLocation.setLatitude(point.getLatitude());
                    tappedLocation.setLongitude(point.getLongitude());
                    int zoomLevel = LocationMainActivity.this.mapView.getZoomLevel();
                    float maxDistance = 9999999.0f;
                    float threshold;
                    // Tap tolerance in metres, tighter at higher zoom levels
                    if (18 < zoomLevel) {
                        threshold = 4.0f;
                    } else if (17 < LocationMainActivity.this.mapView.getZoomLevel()) {
                        threshold = 10.0f;
                    } else if (16 < LocationMainActivity.this.mapView.getZoomLevel()) {
                        threshold = 20.0f;
                    } else if (15 < LocationMainActivity.this.mapView.getZoomLevel()) {
                        threshold = 40.0f;
                    } else if (14 < LocationMainActivity.this.mapView.getZoomLevel()) {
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
                        Location threshold1 = new Location(NEJni.callProcess(""));
                        threshold1.setLatitude(Double.parseDouble(LocationMainActivity.getDeviceLocation(LocationMainActivity.this).mLat) + (threshold * 1.0E-5d));
                        threshold1.setLongitude(Double.parseDouble(LocationMainActivity.getDeviceLocation(LocationMainActivity.this).mLon));
                        if (threshold1.distanceTo(tappedLocation) < threshold * 2.0f) {
                            ChildCallPopup popup = new ChildCallPopup(LocationMainActivity.this, LocationMainActivity.getChildProfile(LocationMainActivity.this));
                            popup.show();
                            return false;
                        }
                    }
                    if (!(threshold > 80.0f)) {
                        maxDistance = threshold;
                    }
                    MedicalFacility closestLocation = null;
                    float closestDistance = maxDistance;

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
                                LocationMainActivity.updatePlaceList(LocationMainActivity.this, overlappingLocations, true);
                            } else {
                                LocationMainActivity.handleMapPointSelected(LocationMainActivity.this, closestLocation);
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

    private void showEditCancelDialog() {
        ZemLog2.logDebug(NEJni.callProcess(""), NEJni.callProcess(""));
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

    private void showGoogleGuideDialog(PopupDialog.DialogClickListener listener) {
        ZemLog2.logDebug("LocationMainActivity", NEJni.callProcess(""));
        PopupDialog dialog = new TextDialog(this.mActivity, R.string.popup_alert_txt_title, R.string.location_popup_guide_google_type_message, new int[]{R.string.popup_alert_ok});
        dialog.setDialogClickListener(new MainDialogListenerX1());
        dialog.setDismissible(Boolean.FALSE);
        dialog.show();
    }

    public static void onPanelButtonClicked(LocationMainActivity instance, View v) {
        instance.onLayoutClicked(v);
    }

    static void setTouchPoint(LocationMainActivity instance, PointF point) {
        instance.touchPoint = point;
    }

    private void addContactMarkers(SafetyInfo selectedContact) {
        removeAllMarkers();
        clearMapOverlays();
        ArrayList<SafetyInfo> list = this.safetyList;
        if (list != null && !list.isEmpty()) {
            ArrayList<SafetyInfo> duplicates = new ArrayList<>();
            duplicates.addAll(this.safetyList);
            ArrayList<SafetyInfo> uniques = new ArrayList<>();
            HashMap<String, SafetyInfo> uniqueMap = new HashMap<>();
            // Keep one marker per coordinate and remember how many entries share it
            for (SafetyInfo contact : this.safetyList) {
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
                boolean isCompact = this.mapView.getZoomLevel() < 14;
                TMapMarkerItem2 markerItem = new InfoMarkerItem(this, this.mapView, this.currentMapService, null, null, contact, null, isSelected, isCompact);
                markerItem.setID(contact.name);
                markerItem.setIcon(BitmapFactory.decodeResource(getResources(), R.drawable.pcl_pin));
                markerItem.setTMapPoint(new TMapPoint(Double.parseDouble(contact.latitude), Double.parseDouble(contact.longitude)));
                this.mapView.addMarkerItem2(contact.name, markerItem);
            }
            this.mapView.setOnClickListenerCallBack(new TMapView.OnClickListenerCallback() {
                @Override
                public boolean onPressEvent(ArrayList<TMapMarkerItem> markers, ArrayList<TMapPOIItem> poiList, TMapPoint point, PointF poiPoint) {
                    return false;
                }

                @Override
                public boolean onPressUpEvent(ArrayList<TMapMarkerItem> markers, ArrayList<TMapPOIItem> poiList, TMapPoint point, PointF poiPoint) {
                    Location tappedLocation = new Location("");
                    tappedLocation.setLatitude(point.getLatitude());
                    tappedLocation.setLongitude(point.getLongitude());
                    int zoomLevel = LocationMainActivity.this.mapView.getZoomLevel();
                    float maxDistance = 9999999.0f;
                    float threshold;
                    // Tap tolerance in metres, tighter at higher zoom levels
                    if (18 < zoomLevel) {
                        threshold = 4.0f;
                    } else if (17 < LocationMainActivity.this.mapView.getZoomLevel()) {
                        threshold = 10.0f;
                    } else if (16 < LocationMainActivity.this.mapView.getZoomLevel()) {
                        threshold = 20.0f;
                    } else if (15 < LocationMainActivity.this.mapView.getZoomLevel()) {
                        threshold = 40.0f;
                    } else if (14 < LocationMainActivity.this.mapView.getZoomLevel()) {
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

                    for (SafetyInfo contact : (ArrayList<SafetyInfo>) LocationMainActivity.getSafetyList(LocationMainActivity.this)) {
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
                            for (SafetyInfo contact : (ArrayList<SafetyInfo>) LocationMainActivity.getSafetyList(LocationMainActivity.this)) {
                                if (closestContact.latitude.equals(contact.latitude) && closestContact.longitude.equals(contact.longitude)) {
                                    overlappingContacts.add(contact);
                                }
                            }
                            LocationMainActivity.handleItemSelected(LocationMainActivity.this, closestContact);
                            if (overlappingContacts.size() > 1) {
                                LocationMainActivity.updatePharmacyList(LocationMainActivity.this, overlappingContacts, true);
                            } else {
                                LocationMainActivity.onMapDataUpdated(LocationMainActivity.this, closestContact);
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
        refreshLocation();
    }

    public static boolean dispatchListTouch(LocationMainActivity instance, View v, MotionEvent event) {
        return instance.onListTouch(v, event);
    }

    static void setLocationList(LocationMainActivity instance, ArrayList list) {
        instance.locationList = list;
    }
}
