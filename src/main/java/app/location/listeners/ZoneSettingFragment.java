/*
 * Lets the user review, add, edit and save a child's safe zones, up to three. fetchZones loads the
 * server list into loadedZoneGroup and deep-copies it into zoneGroup, the working list that the
 * adapter shows and that add/edit results change. The apply button is enabled only while
 * hasZoneChanges finds a difference between the two lists. Confirming the save dialog runs
 * editZone, and a successful save reloads through fetchZones. When the list is empty and the child
 * is not yet in the stored set, address searches append suggested zones. errorType records which
 * request failed so the retry button can repeat it.
 */
package app.location.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.skt.Tmap.poi_item.TMapPOIItem;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.common.CustomTypefaceSpan;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.ui.common.OnSingleItemClickListener;
import com.skt.lib_commonmodule.util.PrefsHelper;
import com.skt.lib_commonmodule.util.StringUtil;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.location.LocationAddZoneActivity;
import com.skt.tjuniorparents.ui.location.LocationSettingActivity;
import com.skt.tjuniorparents.ui.location.LocationZoneActivity;

import app.callback.KidzResponseCallback;
import app.childapp.support.ChildApiService;
import app.childapp.support.PopupHelper;
import app.dialog.PopupDialog;
import app.dialog.TextDialog;
import app.toast.UiHelper;

import poisearch.PoiSearchCallback;
import poisearch.PoiSearcher;

import safety.data.SafeZoneInfo;
import safety.data.SafeZoneList;

import util2.ZemCrashlyticsLog;

import analytics.Analytics;

import java.util.ArrayList;
import java.util.Set;

public class ZoneSettingFragment extends Fragment {
    /**
     * Tag passed to every ZemCrashlyticsLog call in this class.
     */
    private final String logTag = "LocationZoneSettingFragment";
    private ChildProfile childParams;
    private LocationSettingActivity activity;
    private ListView zoneListView;
    private LinearLayout emptyZoneLayout;
    private LinearLayout zoneLayout;
    private Button applyButton = null;
    private LinearLayout addButtonLayout = null;
    private LinearLayout addEmptyButtonLayout = null;
    private TextView buttonMsgView = null;
    /**
     * Set to 0 when editZone fails and to 3 when fetchZones fails; dialogClickListener reads it to
     * pick a retry action. -1 means no failure has been recorded yet.
     */
    private int errorType = -1;

    /**
     * Last list received from the server, plus any suggested zones; hasZoneChanges compares
     * zoneGroup against it.
     */
    private SafeZoneList loadedZoneGroup = null;
    /**
     * Working copy built by copyZoneGroup; add, edit and delete results are applied here, and
     * editZone sends it.
     */
    private SafeZoneList zoneGroup = null;
    private ZoneListAdapter zoneAdapter = null;

    /**
     * Set by onZoneAction when the zone being edited still has its name as mIdx; onActivityResult
     * reads it for an update and then clears it.
     */
    private String pendingZoneName = null;

    public ZoneSettingFragment() {
    }

    /**
     * Puts the child profile into the arguments as well as into fields, so onAttach can restore it
     * when the fragment is recreated through the no-argument constructor.
     */
    public ZoneSettingFragment(LocationSettingActivity activty, ChildProfile childParams) {
        this.activity = activty;
        this.childParams = childParams;
        Bundle arguments = new Bundle();
        arguments.putSerializable("ChildInfo", childParams);
        setArguments(arguments);
    }

    // -----------------------------
    // UI
    // -----------------------------
    private void setApplyEnabled(boolean isEnabled) {
        applyButton.setEnabled(isEnabled);
    }

    // -----------------------------
    // SafeZoneList (List-based)
    // -----------------------------
    private void copyZoneGroup(SafeZoneList zoneGroupOrig) {

        // A missing group or a null list is treated as an empty group, so the copy always ends up
        // with a non-null list.
        if ((zoneGroupOrig == null) || (zoneGroupOrig.mLocationZoneList == null)) {
            zoneGroupOrig = new SafeZoneList();
        }

        // Each entry is copied into a new SafeZoneInfo, so replacing or editing entries in
        // zoneGroup does not change loadedZoneGroup's list, which hasZoneChanges needs as its
        // baseline.
        zoneGroup = new SafeZoneList();
        zoneGroup.mId = zoneGroupOrig.mId;
        zoneGroup.mLocationZoneList = new ArrayList<>();

        if(!zoneGroupOrig.mLocationZoneList.isEmpty()) {
            for (SafeZoneInfo zoneOrig : zoneGroupOrig.mLocationZoneList) {

                SafeZoneInfo zoneCopied = new SafeZoneInfo();

                zoneCopied.mIdx = zoneOrig.mIdx;
                zoneCopied.mName = zoneOrig.mName;
                zoneCopied.mLat = zoneOrig.mLat;
                zoneCopied.mLon = zoneOrig.mLon;
                zoneCopied.mArea = zoneOrig.mArea;
                // SafeZoneInfo uses String mode
                zoneCopied.mMode = zoneOrig.mMode;

                zoneGroup.mLocationZoneList.add(zoneCopied);
            }
        }
    }

    // -----------------------------
    // Recommend Zone store
    // -----------------------------
    private void markRecommendZoneShown(String childId) {
        // Adds the child id to the stored set only once; shouldShowRecommendZone then returns
        // false for that child.
        Set<String> zoneList = PrefsHelper.getInstance(activity).getStringSet("KEY_SHOW_RECOMMEND_ZONE_LIST");

        if (!zoneList.contains(childId)) {
            zoneList.add(childId);
            PrefsHelper.getInstance(activity).putStringSet("KEY_SHOW_RECOMMEND_ZONE_LIST", zoneList);
        }
    }

    private void updateZoneUI() {
        // Empty case: the normal add button is hidden because the empty layout has its own add
        // button, and suggestions are searched only for a child whose id is not in the stored set.
        if (zoneGroup.mLocationZoneList.isEmpty()) {
            emptyZoneLayout.setVisibility(View.VISIBLE);
            zoneLayout.setVisibility(View.GONE);
            addButtonLayout.setVisibility(View.GONE);

            if (shouldShowRecommendZone(childParams.mId)) {
                searchRecommendedZones();
            }
        } else {
            // The adapter is built once, on the first non-empty list. Later calls hand it the new
            // zoneGroup and refresh it rather than creating another adapter.
            if (zoneAdapter == null) {
                zoneAdapter = new ZoneListAdapter(activity, this, zoneGroup);
                zoneAdapter.setActionListener(adapterListener);
                zoneListView.setOnItemClickListener(new OnSingleItemClickListener() {
                    @Override
                    public void onSingleItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ZemCrashlyticsLog.logDebug(logTag, "onClickListener, Goto LocationZoneActivity (edit)");
                    }
                });
                zoneListView.setAdapter(zoneAdapter);
            } else {
                zoneAdapter.setZoneConfig(zoneGroup);
                zoneAdapter.notifyDataSetChanged();
            }

            emptyZoneLayout.setVisibility(View.GONE);
            zoneLayout.setVisibility(View.VISIBLE);
            zoneListView.setVisibility(View.VISIBLE);
            addButtonLayout.setVisibility(View.VISIBLE);
            // With three or more zones the add button is hidden, so no more zones can be added
            // from here.
            if ((null != zoneGroup) && ! zoneGroup.mLocationZoneList.isEmpty() && zoneGroup.mLocationZoneList.size() >= 3) {
                ZemCrashlyticsLog.logInfo(logTag, "updateZoneUI, zone is max count (3)");
                addButtonLayout.setVisibility(View.GONE);
            }

            // Resizes the list view to fit its rows after the data changes.
            UiHelper.fitListViewHeight(zoneListView);
        }

        // Runs in both branches, so the apply button follows every list change.
        setApplyEnabled(hasZoneChanges());
    }

    // -----------------------------
    // Save / Edit Zone List
    // -----------------------------
    private void editZone() {
        // Prepares zoneGroup and sends it with the child's id. On success it marks suggestions as
        // shown and reloads. On failure it restores the temporary ids and offers a retry.
        ZemCrashlyticsLog.logDebug(logTag, "editZone");

        // Without an adapter the list was never shown, so an empty group is sent. Its list may be
        // null, which the next check covers.
        if (zoneAdapter == null) {
            zoneGroup = new SafeZoneList();
        }

        if (zoneGroup == null) {
            activity.finish();
            return;
        }

        if (zoneGroup.mLocationZoneList == null) {
            zoneGroup.mLocationZoneList = new ArrayList<>();
        }

        // isnull idx -> insert
        if (zoneGroup.mLocationZoneList.size() >= 1) {
            for (int i = 0; i < zoneGroup.mLocationZoneList.size(); i++) {
                // An entry whose mIdx equals its name, ignoring case, was added locally and not
                // yet saved. Nulling its mIdx lets the request tell it apart from stored zones.
                if ((zoneGroup.mLocationZoneList.get(i).mIdx != null) && zoneGroup.mLocationZoneList.get(i).mIdx.equalsIgnoreCase(zoneGroup.mLocationZoneList.get(i).mName)) {
                    SafeZoneInfo safeZone = zoneGroup.mLocationZoneList.get(i);
                    safeZone.mIdx = null;
                    zoneGroup.mLocationZoneList.set(i, safeZone);
                }
            }
        }

        // The group id is taken from the child, whatever id the loaded group had.
        zoneGroup.mId = childParams.mId;

        activity.showLoadingDialog();

        new ChildApiService(activity).editSafeZone(zoneGroup, new KidzResponseCallback() {

            @Override
            public void onKidzError(String errorCode, Object errResponse) {
                ZemCrashlyticsLog.logInfo(logTag, "editZone, errorType=" + errorCode);
                // Runs before the activity check, so the name-based ids come back even if the
                // activity is gone. Later matching by mIdx in onActivityResult and onZoneAction
                // relies on them.
                restoreUnsavedZoneIds();
                if (activity == null) {
                    return;
                }
                activity.dismissLoadingDialog();
                // This error code shows the login popup and skips the retry dialog.
                if (errorCode.equalsIgnoreCase("TJ_4010015")) {
                    activity.showLoginPopup(activity);
                    return;
                }
                // Recorded so the retry button re-runs editZone.
                errorType = 0;
                PopupHelper.showErrorDialog(errorCode, activity, false, dialogClickListener);
            }

            @Override
            public void onKidzOverloadError() {
                super.onKidzOverloadError();
                restoreUnsavedZoneIds();
                if (activity != null) {
                    activity.dismissLoadingDialog();
                }
                if (activity != null && (activity instanceof CommonBaseActivity) && !activity.isFinishing()) {
                    activity.showOverloadErrorPopup();
                } else {
                    ZemCrashlyticsLog.logInfo(logTag, "TJ_8000000");
                }
            }

            @Override
            public void onKidzResponse(Object ret) {
                if (activity != null) {
                    activity.dismissLoadingDialog();
                }

                // Marked only after a successful save, so suggestions can appear again after a
                // failed save.
                markRecommendZoneShown(childParams.mId);

                if ((loadedZoneGroup != null) && (loadedZoneGroup.mLocationZoneList.size() > 0)) {
                    for (SafeZoneInfo safezone : loadedZoneGroup.mLocationZoneList) {
                        if (!StringUtil.isNullOrBlank(safezone.mMode) && !StringUtil.isNullOrBlank(safezone.mName)) {
                            safezone.mMode.equals("1");
                        }
                    }
                }

                // Reloading replaces both lists with the server's state, so the apply button turns
                // off again.
                UiHelper.showLongToast(activity, getString(R.string.lo_zone_set_toast_success));
                fetchZones();
            }
        });
    }

    /**
     * Reverses the nulling done in editZone by giving each unsaved entry its name back as mIdx.
     * Entries that already have an id are left alone.
     */
    private void restoreUnsavedZoneIds() {
        for (SafeZoneInfo zone : zoneGroup.mLocationZoneList) {
            if (zone.mIdx == null) {
                zone.mIdx = zone.mName;
            }
        }
    }

    // -----------------------------
    // Recommend Zone (Childinfo only)
    // -----------------------------
    private void searchRecommendedZones() {

        // Clears the list the adapter holds before any results arrive, so poiSearchCallback
        // appends suggestions to an empty list.
        if (zoneAdapter != null && zoneAdapter.getZoneConfig() != null && !zoneAdapter.getZoneConfig().mLocationZoneList.isEmpty()) {
            zoneAdapter.getZoneConfig().mLocationZoneList.clear();
        }

        // Recommend zone order : School -> Home -> extra
        if (!TextUtils.isEmpty(childParams.mSchoolAddress)) {
            activity.showLoadingDialog();
            PoiSearcher searcher = new PoiSearcher();
            searcher.search(childParams.mSchoolAddress, poiSearchCallback);
        }

        if (!TextUtils.isEmpty(childParams.mAddress)) {
            activity.showLoadingDialog();
            PoiSearcher searcher = new PoiSearcher();
            searcher.search(childParams.mAddress, poiSearchCallback);
        }

        if (!TextUtils.isEmpty(childParams.mAcademyAddress)) {
            activity.showLoadingDialog();
            PoiSearcher searcher = new PoiSearcher();
            searcher.search(childParams.mAcademyAddress, poiSearchCallback);
        }
    }

    // -----------------------------
    // Get Zone List
    // -----------------------------
    private void fetchZones() {
        ZemCrashlyticsLog.logDebug(logTag, "getZone");

        // Runs from onCreateView, after a successful save, from reloadZones and on retry. Each
        // successful load rebuilds both lists from the server result.
        activity.showLoadingDialog();

        new ChildApiService(activity).getSafeZone(childParams.mId, new KidzResponseCallback<SafeZoneList>() {

            @Override
            public void onKidzResponse(SafeZoneList retData) {
                activity.dismissLoadingDialog();
                // A null result leaves both lists and the screen as they were.
                if(retData == null) {
                    return;
                }
                loadedZoneGroup = retData;
                // The server result is kept as the baseline and an independent copy becomes the
                // working list.
                copyZoneGroup(loadedZoneGroup);

                updateZoneUI();
            }

            @Override
            public void onKidzError(String errorCode, Object errResponse) {
                activity.dismissLoadingDialog();
                if (errorCode.equalsIgnoreCase("TJ_4010015")) {
                    activity.showLoginPopup(activity);
                    return;
                }
                // Recorded so retry re-runs fetchZones and close finishes the activity.
                errorType = 3;
                PopupHelper.showErrorDialog(errorCode, activity, false, dialogClickListener);
            }

            @Override
            public void onKidzOverloadError() {
                super.onKidzOverloadError();
                activity.dismissLoadingDialog();
                if (activity != null && (activity instanceof CommonBaseActivity) && !activity.isFinishing()) {
                    activity.showOverloadErrorPopup();
                } else {
                    ZemCrashlyticsLog.logInfo(logTag, "TJ_8000000");
                }
            }
        });
    }

    /**
     * Static bridge that lets code outside the class reach the private save-dialog handler.
     */
    public static void handleSaveDialogClick(ZoneSettingFragment fragment, DialogInterface dialog, int index) {
        fragment.onSaveDialogClick(dialog, index);
    }

    /**
     * Static bridge to the private result handler, for the listener passed to
     * registerForActivityResult.
     */
    public static void handleActivityResult(ZoneSettingFragment fragment, ActivityResult result) {
        fragment.onActivityResult(result);
    }

    private void onActivityResult(ActivityResult result) {
        // Only RESULT_OK results with requestCode 0 (add) or 1 (edit) are handled. The intent
        // extras are read without a null check on data.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            int requestCode = data.getIntExtra("requestCode", 0);

            if ((requestCode == 0) || (requestCode == 1)) {
                if (data.getSerializableExtra("LocationZoneItem") != null) {
                    SafeZoneInfo zoneItem = (SafeZoneInfo) data.getSerializableExtra("LocationZoneItem");

                    // With an adapter, the working list becomes the adapter's list. Without one, a
                    // fresh group keeps the old id and gets an empty list.
                    if ((zoneGroup != null) && (zoneAdapter != null)) {
                        zoneGroup.mLocationZoneList = zoneAdapter.getZoneConfig().mLocationZoneList;
                    } else {
                        SafeZoneList customZone = new SafeZoneList();
                        if (zoneGroup != null) {
                            customZone.mId = zoneGroup.mId;
                        }
                        zoneGroup = customZone;
                    }

                    if (zoneGroup.mLocationZoneList == null) {
                        zoneGroup.mLocationZoneList = new ArrayList<>();
                    }

                    // The mode extra picks the change: 0 appends the item, 1 replaces the entry
                    // with the same mIdx, and 2 removes it. Any other value, including the default
                    // -1, changes nothing.
                    int mode = data.getIntExtra("mode", -1);

                    switch (mode) {
                        case 0: // list insert
                            zoneGroup.mLocationZoneList.add(zoneItem);
                            break;

                        case 1: // update
                            for (int j = 0; j < zoneGroup.mLocationZoneList.size(); j++) {
                                if (zoneGroup.mLocationZoneList.get(j).mIdx.equalsIgnoreCase(zoneItem.mIdx)) {
                                    // If the edited zone had not been saved, its mIdx is reset to
                                    // its current name. For example, an unsaved "Park" renamed to
                                    // "Garden" gets mIdx "Garden", so editZone still sees mIdx
                                    // equal to the name.
                                    if (pendingZoneName != null) {
                                        zoneItem.mIdx = zoneItem.mName;
                                        pendingZoneName = null;
                                    }
                                    zoneGroup.mLocationZoneList.set(j, zoneItem);
                                }
                            }
                            break;

                        case 2: // delete
                            for (int j = 0; j < zoneGroup.mLocationZoneList.size(); j++) {
                                if (zoneGroup.mLocationZoneList.get(j).mIdx.equalsIgnoreCase(zoneItem.mIdx)) {
                                    zoneGroup.mLocationZoneList.remove(j);
                                }
                            }
                            break;
                    }
                }
                // Runs for requests 0 and 1 even when no zone item came back, so the screen and
                // apply button are re-evaluated.
                updateZoneUI();
            }
        }
    }

    /**
     * Only the OK button starts the save; cancel just closes the dialog.
     */
    private void onSaveDialogClick(DialogInterface dialog, int index) {
        dialog.dismiss();
        if (index == R.string.popup_alert_ok) {
            editZone();
        }
    }


    private final PopupDialog.DialogClickListener dialogClickListener = new PopupDialog.DialogClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int index) {
            // Move only logs. Retry repeats the failed request chosen by errorType. Close finishes
            // the activity only after a failed load, because there is then no list to show.
            if (index != R.string.popup_alert_close) {
                if (index == R.string.popup_alert_move) {
                    ZemCrashlyticsLog.logDebug(logTag, "dialogButtonOnClickListener, Goto set page");
                } else if (index == R.string.popup_alert_network_error_retry) {
                    switch (errorType) {
                        case 3: // get zone failed
                            fetchZones();
                            break;

                        case 0: // edit zone failed
                            editZone();
                            break;
                    }
                }

            } else if (errorType == 3) {
                activity.finish();
            }
        }
    };

    // -----------------------------
    // Recommend Zone Utility
    // -----------------------------
    private boolean shouldShowRecommendZone(String childId) {
        // True when the child's id is not yet in the stored set.
        Set<String> zoneList = PrefsHelper.getInstance(activity).getStringSet("KEY_SHOW_RECOMMEND_ZONE_LIST");
        return !zoneList.contains(childId);
    }

    // -----------------------------
    // Adapter callbacks
    // -----------------------------
    private final ZoneListAdapter.ZoneActionListener adapterListener = new ZoneListAdapter.ZoneActionListener() {
        @Override
        public void onZoneAction(SafeZoneInfo zoneItem, int position) {
            ZemCrashlyticsLog.logDebug(logTag, "onClickListener, Goto LocationZoneActivity (edit)");

            // The ids are compared ignoring case, and the edited zone's mIdx must not be null. A
            // match marks the zone as unsaved for the update branch of onActivityResult.
            if (zoneItem.mIdx.equalsIgnoreCase(zoneItem.mName)) {
                pendingZoneName = zoneItem.mName;
            } else {
                pendingZoneName = null;
            }

            Intent intent = new Intent(activity, LocationZoneActivity.class);
            intent.putExtra("ChildInfo", childParams);
            intent.putExtra("LocationZoneList", zoneGroup);
            intent.putExtra("LocationZoneItem", zoneItem);
            // Edit requests carry requestCode 1 and add requests carry 0. onActivityResult reads
            // the code back from the result intent.
            intent.putExtra("requestCode", 1);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            zoneActivityLauncher.launch(intent);
        }

        @Override
        public void onToggle(View view) {
            // Toggling a row re-checks for differences so the apply button follows the change.
            setApplyEnabled(hasZoneChanges());
        }
    };

    /**
     * Registered in a field initializer, which runs while the fragment is being constructed.
     * AndroidX requires registerForActivityResult to be called before the fragment is created.
     */
    ActivityResultLauncher<Intent> zoneActivityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LocationSettingsResultListener(this));

    // -----------------------------
    // Click listeners
    // -----------------------------
    OnSingleClickListener clickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // One listener serves three views and tells them apart by view id. Both add buttons
            // open the add screen with requestCode 0.
            if ((addButtonLayout.getId() == v.getId()) || (addEmptyButtonLayout.getId() == v.getId())) {
                ZemCrashlyticsLog.logDebug(logTag, "onClickListener, Goto LocationZoneActivity (add)");
                Intent intent = new Intent(activity, LocationAddZoneActivity.class);
                intent.putExtra("ChildInfo", childParams);
                intent.putExtra("LocationZoneList", zoneGroup);
                intent.putExtra("requestCode", 0);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                zoneActivityLauncher.launch(intent);
            } else if (applyButton.getId() == v.getId()) {
                // Apply only asks for confirmation here; the save itself runs when the dialog's OK
                // reaches onSaveDialogClick.
                Analytics.sendEvent("LO_Setting_Safezone_Click");
                showSetIntervalPopup();
            }
        }
    };

    // -----------------------------
    // Dialog
    // -----------------------------
    public void showSetIntervalPopup() {

        String title = getString(R.string.lo_set_pop_set_interval);
        int[] buttonArray = {R.string.popup_alert_cancel, R.string.popup_alert_ok};

        TextDialog dialog = new TextDialog(this.activity, title, buttonArray);
        dialog.setTextResId(R.string.lo_set_pop_set_interval_msg);
        // Not cancelable, so the dialog closes only through one of its two buttons.
        dialog.setCancelableFlag(Boolean.FALSE);

        dialog.setDialogClickListener(new LocationSettingsDialogListener(this));
        dialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_location_zone_setting, container, false);

        zoneListView = view.findViewById(R.id.lv_zone);
        emptyZoneLayout = view.findViewById(R.id.ll_zone_empty);
        zoneLayout = view.findViewById(R.id.ll_zone);
        applyButton = view.findViewById(R.id.btn_apply);
        addButtonLayout = view.findViewById(R.id.ll_btn_add);
        addEmptyButtonLayout = view.findViewById(R.id.ll_btn_add_empty);
        buttonMsgView = view.findViewById(R.id.tv_btn_msg);

        addButtonLayout.setOnClickListener(clickListener);
        addEmptyButtonLayout.setOnClickListener(clickListener);
        applyButton.setOnClickListener(clickListener);

        // The load starts on each view creation. It needs activity and childParams, which onAttach
        // sets before this runs.
        fetchZones();

        String msgStr = getResources().getString(R.string.pcl_set_btn_msg);

        SpannableStringBuilder buttonMessage = new SpannableStringBuilder();
        buttonMessage.append(msgStr);
        Typeface tf = ResourcesCompat.getFont(getContext(), R.font.noto_sans_bold);
        // The spans cover characters 0 to 4, so the resource string needs at least four characters
        // or setSpan throws. The first four characters are drawn bold and in purple.
        buttonMessage.setSpan(new CustomTypefaceSpan("", tf), 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        buttonMessage.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.color_zem_purple)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        buttonMsgView.setText(buttonMessage);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.sendScreenView("P_LO_SF");
    }

    /**
     * Public entry for reloading the list from outside the fragment.
     */
    public void reloadZones() {
        fetchZones();
    }

    public boolean hasZoneChanges() {
        // Different sizes are reported as a change straight away. Otherwise every current zone
        // must match some loaded zone on name, mode, area, lat and lon. Order and mIdx are not
        // compared, so renaming one zone returns true but reordering returns false.
        if (zoneGroup.mLocationZoneList.size() != loadedZoneGroup.mLocationZoneList.size()) {
            return true;
        }
        for (SafeZoneInfo zone : zoneGroup.mLocationZoneList) {
            boolean isDiff = true;
            for (SafeZoneInfo loadedZone : loadedZoneGroup.mLocationZoneList) {
                if (zone.mName.equals(loadedZone.mName) && zone.mMode.equals(loadedZone.mMode) && zone.mArea.equals(loadedZone.mArea) && zone.mLat.equals(loadedZone.mLat) && zone.mLon.equals(loadedZone.mLon)) {
                    isDiff = false;
                }
            }
            if (isDiff) {
                return true;
            }
        }
        return false;
    }

    /**
     * Restores the activity and child profile on every attach, including after recreation through
     * the no-argument constructor. The context must be a LocationSettingActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (LocationSettingActivity) context;
        childParams = (ChildProfile) requireArguments().getSerializable("ChildInfo");
    }

    /**
     * PoiSearcher callback
     */
    private PoiSearchCallback poiSearchCallback = new PoiSearchCallback() {
        @Override
        public void onSearchResult(ArrayList<TMapPOIItem> poiItemList) {
            // Only the first search hit is used, as a new zone with mode "0". An empty or null
            // result only closes the loading dialog.
            activity.dismissLoadingDialog();

            if (poiItemList != null && poiItemList.size() > 0) {
                SafeZoneInfo item = LocationPlaceUtils.createPlaceFromPoi(poiItemList.get(0));
                item.mMode = "0";

                if (loadedZoneGroup != null && zoneAdapter != null) {
                    // Takes the adapter's list when one exists. Otherwise it starts an empty group
                    // that keeps the loaded id.
                    loadedZoneGroup.mLocationZoneList = zoneAdapter.getZoneConfig().mLocationZoneList;
                } else {
                    SafeZoneList customZone = new SafeZoneList();
                    if (loadedZoneGroup != null) {
                        customZone.mId = loadedZoneGroup.mId;
                    }
                    loadedZoneGroup = customZone;
                }

                if (loadedZoneGroup.mLocationZoneList == null) {
                    loadedZoneGroup.mLocationZoneList = new ArrayList<>();
                }

                // The suggestion goes into the baseline list and is then copied into zoneGroup.
                // hasZoneChanges therefore finds no difference from it, and suggestions alone do
                // not enable apply.
                loadedZoneGroup.mLocationZoneList.add(item);
                copyZoneGroup(loadedZoneGroup);

                updateZoneUI();
            }
        }

        @Override
        public void onSearchError(String errdesc) {
            // A failed search only closes its loading dialog and adds no suggestion.
            activity.dismissLoadingDialog();
        }
    };
}
