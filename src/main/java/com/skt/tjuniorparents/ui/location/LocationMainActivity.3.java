package com.skt.tjuniorparents.ui.location;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.network.params.LegalCheckItem;
import com.skt.lib_commonmodule.network.params.LegalDialogData;
import com.skt.lib_commonmodule.util.StringUtils;
import com.skt.tjuniorparents.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import safety.data.AccidentInfo;
import safety.data.AccidentListResponse;
import safety.data.DeviceLocation;
import data.EmergencyContact;
import safety.data.MedicalFacility;
import safety.data.SafetyInfo;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import api.KidzApi;
import app.callback.KidzResponseCallback;
import app.childapp.support.ChildApiService;
import app.childapp.support.PopupHelper;
import app.dialog.TextDialog;
import app.dialog2.LocationErrorDialog;
import app.dialog2.PclErrorDialog;
import app.location.listeners.MainActivityDismissListener;
import app.location.listeners.MainActivityPermissionDialogListener;
import map.LocationMapIconManager;
import app.model.NearbySearchParams;
import util2.AppSettings;
import util2.MemberManager;
import util2.ZemLog2;

public class LocationMainActivity extends BaseActivity {

    private LocationMainActivity mActivity;
    private int pageState;
    private TextView titleText;
    private LinearLayout headerLayout;
    private ImageView mapIcon;
    private RelativeLayout mapLayout;
    private SlidingUpPanelLayout slidingPanel;
    private LinearLayout listLayout;
    private ListView locationListView;
    private SafeMapInfoAdapter adapter;
    private RelativeLayout callLayout;
    private RelativeLayout collapsedBodyLayout;
    private TextView countText;
    private RelativeLayout contentLayout;
    private LinearLayout bottomLayout2;
    private ListView resultListView;
    private LinearLayout footerLayout;
    private TextView hintText;
    private RelativeLayout bottomBar;
    private LinearLayout bannerLayout;
    private TextView mSafeMapTitleText;
    private RelativeLayout emptyStateLayout;
    private RelativeLayout bottomLayout3;
    private PclErrorDialog alertDialog;
    private LocationErrorDialog confirmDialog;
    private ChildProfile childProfile;
    private EmergencyContact defaultLocation;
    private DeviceLocation currentLocation;
    private ArrayList<MedicalFacility> hospitalList;
    private String lastMessage;
    private ArrayList<SafetyInfo> locationItems;
    private ArrayList<AccidentInfo> areaList;
    private String currentKey;
    private boolean isCompactMode;
    private boolean isLoaded;
    private LocationMapIconManager iconManager;
    
    private void loadLocationData(){
    	ZemLog2.debug(NEJni.callProcess(""), NEJni.callProcess(""));
    	this.showLoadingDialog();
		KidzApi target = new KidzApi(mActivity);
        KidzResponseCallback callback = new KidzResponseCallback() {
            @Override
            public void onKidzError(String message, Object obj) {
            	if(!isRouteMode(LocationMainActivity.this)) return;
            	
            	dismissLoadingDialog();
            	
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
            public void onKidzResponse(Object obj) {
            	if(!isRouteMode(LocationMainActivity.this)) return;
            	
            	dismissLoadingDialog();
            	
                refreshLocationData(LocationMainActivity.this);
            }

        };
        target.editEmergency(childProfile.mId, callback);
    }
    
    private boolean ignorePanelTouch(View view, MotionEvent event) {
		slidingPanel.setTouchEnabled(false);
    	return false;
    }
    
    private void showLocationErrorDialog(){
    	headerLayout.setVisibility(View.GONE);
    	if (confirmDialog == null) {
            confirmDialog = new LocationErrorDialog(
            		mActivity,
            		NEJni.callProcess("").equals(childProfile.mDevice)
            );
    	}
    	confirmDialog.show();
	}
    
    public static void handleViewClick(LocationMainActivity obj, View view) {
    	obj.toggleOperatingTime(view);
    }
    
    static void setState(LocationMainActivity obj, int cnt){
    	obj.pageState = cnt;
    }
    
    private void loadNearbyPlaces(String code){
    	this.showLoadingDialog();
		
		NearbySearchParams model = new NearbySearchParams();
		model.filter = code;
		model.latitude = String.valueOf(this.mapView.getLatitude());
		model.longitude = String.valueOf(this.mapView.getLongitude());
		model.radius = String.valueOf(this.getRadiusForZoom(this.mapView.getZoomLevel()));
		
		ChildApiService mApiService = new ChildApiService(mActivity);
		KidzResponseCallback<AccidentListResponse> mResponseHandler = new KidzResponseCallback<AccidentListResponse>() {
			
			@Override
			public void onKidzResponse(AccidentListResponse response) {
				super.onKidzResponse(response);
				
				dismissLoadingDialog();
				
				refreshMarkers(LocationMainActivity.this);
				
				if (!isTrackingEnabled(LocationMainActivity.this)) {
					showPlaceByName(LocationMainActivity.this, NEJni.callProcess(""));
		    	}
				
				setSearchType(LocationMainActivity.this, null);
				setLastQuery(LocationMainActivity.this, null);
				setSearchFilter(LocationMainActivity.this, null);
				setSelectedArea(LocationMainActivity.this, code);
				
				if(getPlaceList(LocationMainActivity.this) != null) {
					getPlaceList(LocationMainActivity.this).clear();
				}
				
				if(getPharmacyList(LocationMainActivity.this) != null) {
					getPharmacyList(LocationMainActivity.this).clear();
				}
				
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
    	
  		DateFormat dateFormat = new SimpleDateFormat(NEJni.callProcess(""));
		String title = getString(R.string.popup_alert_txt_title);

		String myLegalRepresentative = myChild.mParentLegalRepresentative;
		if(StringUtils.isNullOrBlank(myLegalRepresentative)){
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

		if (legalDialogCheckList != null) {
			for (int i = 0; i < legalData.mLegalDialogCheckList.size(); i++) {
				LegalCheckItem checkItem = legalData.mLegalDialogCheckList.get(i);
				
				if(StringUtils.isNullOrBlank(checkItem.mId)  
				|| !checkItem.mId.equals(myChild.mId)){
					continue;
				}
				if(StringUtils.isNullOrBlank(checkItem.mLegalRepresentitive) 
				|| !checkItem.mLegalRepresentitive.equals(myLegalRepresentative)){
					continue;
				}

				if(!yes.equals(myLegalRepresentative)
				&& !no.equals(myChild.mParentLocationPermission)) {
					
					if(NEJni.callProcess("").equals(myLegalRepresentative)){
						isAvailableShowPermissionPopup = true;
						continue;
					}

					if(StringUtils.isNullOrBlank(checkItem.mDate)){
						continue;
					}

					String logMessage = NEJni.callProcess("") + checkItem.mDate;
					ZemLog2.debug(NEJni.callProcess(""), logMessage);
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
					
					if(prev == null || next == null) {
						return;
					}

					long timeDiff = next.getTime() - prev.getTime();
					long diffDays = timeDiff / (24 * 60 * 60 * 1000);
					if(diffDays >= 1) {
						index = i;
						continue;
					}
				}
				isAvailableShowPermissionPopup = false;
			}
		}
		
		if(!isAvailableShowPermissionPopup) return;
			
		if(index > -1){
			legalData.mLegalDialogCheckList.remove(index);
		}
			
		int[] button = null;
		String message = null;
			
		if(yes.equals(myLegalRepresentative)){
			button = new int[]{ R.string.popup_alert_close };
			message = getString(R.string.parents_legal_representative_have_permission, MemberManager.getInstance(mContext).getName());
		} else if(no.equals(myChild.mParentLocationPermission)){
			button = new int[]{ R.string.popup_alert_close };
			message = getString(R.string.parents_legal_representative_no_legal_have_permission
					, MemberManager.getInstance(mContext).getName()
					, StringUtils.isNullOrBlank(myChild.mLocationPermissionGiverName) ? getString(R.string.pcl_default_legal) : myChild.mLocationPermissionGiverName);
		} else {
			button = new int[]{ R.string.popup_alert_close };
			message = mContext.getString(R.string.location_popup_permission_fail_message);
		}
			
			item.mLegalRepresentitive = myChild.mParentLegalRepresentative;
			item.mId = myChild.mId;
			long now = System.currentTimeMillis();
			item.mDate = dateFormat.format(new Date(now));
			legalData.mLegalDialogCheckList.add(item);
			AppSettings.setLocationRegalDialog(mContext, legalData);
			
			TextDialog dialog = new TextDialog(mContext, title, message, button);
			dialog.setConfirmListener(new MainActivityPermissionDialogListener(LocationMainActivity.this, myChild));
			dialog.setCancelableFlag(Boolean.FALSE);
			dialog.show();
			dialog.setOnDismissListener(new MainActivityDismissListener(this, myChild));
	}
    
    public static boolean handleTouch(LocationMainActivity obj, View tgt, MotionEvent mv){
    	return obj.disablePanelTouch2(tgt, mv);
    }

    static void setSelectedPlace(LocationMainActivity obj, EmergencyContact loc){
    	obj.defaultLocation = loc;
    }

    // Falls back from school to home to academy coordinates, then to a fixed default
    private DeviceLocation getDefaultLocation(){
    	String tag = NEJni.callProcess("");
    	DeviceLocation location = currentLocation;
    	if (location == null) {
    		location = new DeviceLocation();
    		try {
    			ChildProfile profile = this.childProfile;
    			if (profile.mSchoolLat != null && profile.mSchoolLon != null) {
    				location.mLat = profile.mSchoolLat;
    				location.mLon = profile.mSchoolLon;
    				setMapRadius(500.0);
    				ZemLog2.info(tag, NEJni.callProcess(""));
    				return location;
    			}
    		} catch (Exception e) {
    			ZemLog2.info(tag, e.getMessage());
    		}
    		try {
    			ChildProfile profile = this.childProfile;
    			if (profile.mAddressLat != null && profile.mAddressLon != null) {
    				location.mLat = profile.mAddressLat;
    				location.mLon = profile.mAddressLon;
    				setMapRadius(500.0);
    				ZemLog2.info(tag, NEJni.callProcess(""));
    				return location;
    			}
    		} catch (Exception e) {
    			ZemLog2.info(tag, e.getMessage());
    		}
    		try {
    			ChildProfile profile = this.childProfile;
    			if (profile.mAcademyLat != null && profile.mAcademyLon != null) {
    				location.mLat = profile.mAcademyLat;
    				location.mLon = profile.mAcademyLon;
    				setMapRadius(500.0);
    				ZemLog2.info(tag, NEJni.callProcess(""));
    				return location;
    			}
    		} catch (Exception e) {
    			ZemLog2.info(tag, e.getMessage());
    		}
    		location.mLat = NEJni.callProcess("");
    		location.mLon = NEJni.callProcess("");
    		setMapRadius(500.0);
    		ZemLog2.info(tag, NEJni.callProcess(""));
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
            		NEJni.callProcess("").equals(childProfile.mDevice)
            );
    	}
    	alertDialog.show();
	}
    
    public static boolean handlePanelTouch(LocationMainActivity obj, View tgt, MotionEvent mv){
    	return obj.onPanelTouch(tgt, mv);
    }
    
    static void setLocationItems(LocationMainActivity obj, ArrayList list){
    	obj.locationItems = list;
    }

	private String getDayKey(){
    	Date date = new Date();
    	Calendar cal = Calendar.getInstance();
    	cal.setTime(date);
    	int day = cal.get(Calendar.DAY_OF_WEEK);
    	return NEJni.callProcess("") + day;
    }
    
    private void onRefreshClick(View view){
		this.showTooltipDialog();
    }
    
    private void showListView(){
    	contentLayout.setVisibility(View.GONE);
    	collapsedBodyLayout.setVisibility(View.GONE);
    	emptyStateLayout.setVisibility(View.GONE);
    	
		if (hospitalList != null && !hospitalList.isEmpty()) {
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
    
    public static void handleButtonClick(LocationMainActivity obj, View view){
    	obj.reloadPendingSearch(view);
    }
    
    static void setLastQuery(LocationMainActivity obj, String code){
    	obj.lastMessage = code;
    }
}
