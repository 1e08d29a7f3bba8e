package com.skt.tjuniorparents.ui.pelbedor;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.network.params.PelbeDorInfo;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.ParentsBaseActivity;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;
import com.skt.tjuniorparents.ui.pelbedor.browser.ParentAosBrowserActivity;
import com.skt.tjuniorparents.ui.pelbedor.dangersite.ParentIosReliefWebActivity;
import com.skt.tjuniorparents.ui.pelbedor.schoolmode.SchoolModeListActivity;

import java.util.ArrayList;
import java.util.EnumMap;

import api.KidzApi;
import app.callback.KidzResponseCallback;
import app.dialog.TextDialog;
import kotlin.Lazy;
import kotlin.LazyKt;
import pelbedor.listener.PelbeDorActivityResultCallback;
import pelbedor.listener.PelbeDorBackListener;
import pelbedor.listener.PelbeDorClickListener;
import pelbedor.listener.PelbeDorDialogClickListener;
import pelbedor.listener.PelbeDorSupplier;

/**
 * The child's safety functions: one row a function (on/off, a step for the graded ones, a setting
 * screen for browser, danger sites and school mode). The settings are loaded for the current child
 * and saved when the parent applies them; leaving with unsaved changes asks first.
 */
public class PelbeDorMainActivity extends ParentsBaseActivity {

    /** The functions; the adapter switches on their ordinals (0, 5, 10 have a step, 9 is school mode). */
    public enum PelbeDorType {
        SMOMBIE, DANGERSITE, DANGERCONTACT, PAYMENT, BROWSER, BLUELITE, GOOGLE_LOCATION, DELETE_TYPE,
        NOT_ACCESS, SCHOOL_MODE, DISTANCE, BATTERY, POWER, POWERSTATE, CONTACT, UNKNOWNNUMBER
    }

    /** One row of the list. */
    public static class PelbeDorItem {
        public PelbeDorType type;
        public String title;
        public String state;
        public String description;
        public int progress;
        public String tooltip;

        PelbeDorItem(PelbeDorType type, String title, String state, String step) {
            this.type = type;
            this.title = title;
            this.state = state == null ? STATE_OFF : state;
            this.progress = parseStep(step);
        }
    }

    static final String STATE_ON = "Y";
    static final String STATE_OFF = "N";

    /** The settings being edited, read by the list's school-mode row. */
    public static PelbeDorInfo settingInfo = new PelbeDorInfo();
    private boolean changed = false;
    /** The parent's unapplied on/off states and steps, kept over a reload. */
    private final EnumMap<PelbeDorType, String> unappliedStates = new EnumMap<>(PelbeDorType.class);
    private final EnumMap<PelbeDorType, String> unappliedSteps = new EnumMap<>(PelbeDorType.class);

    private final Lazy<PelbeDorAdapter> adapter = LazyKt.lazy(new PelbeDorSupplier(this));
    private final ActivityResultLauncher<Intent> settingLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PelbeDorActivityResultCallback(this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pelbedor_main);

        CommParentTitleBarLayout titleBar = findViewById(R.id.title_bar_layout);
        titleBar.setItems(1);
        titleBar.setBackBtnListener(new PelbeDorBackListener(this));

        RecyclerView list = findViewById(R.id.rv_pelbedor);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter.getValue());
        findViewById(R.id.btn_apply).setOnClickListener(new PelbeDorClickListener(this));

        loadSettings();
    }

    /** The list adapter, made on first use. */
    public Object provideLazyValue() {
        PelbeDorAdapter listAdapter = new PelbeDorAdapter();
        listAdapter.setItemClickListener(new ItemClickForwarder(this));
        listAdapter.setToggleListener(new ToggleListenerForwarder(this));
        listAdapter.setValueChangeListener(new ValueChangeForwarder(this));
        return listAdapter;
    }

    @Override
    public void onBackPressed() {
        if (changed) {
            TextDialog dialog = new TextDialog(this, getString(R.string.popup_title_text_info),
                    new int[]{R.string.popup_alert_cancel, R.string.popup_alert_ok});
            dialog.setTextResId(R.string.popup_input_cancel_message);
            dialog.setButtonClickListener(new SecondDialogClickForwarder(new SecondDialogHandler(this)));
            dialog.show();
            return;
        }
        super.onBackPressed();
    }

    // ---- loading and saving ----------------------------------------------------------------

    private void loadSettings() {
        PelbeDorInfo request = new PelbeDorInfo();
        request.childId = getCurrentChildId();
        showLoadingDialog();
        new KidzApi(mContext).getAppUsage(request, new MainLoadCallback(this));
    }

    private void onSettingsLoaded(PelbeDorInfo info) {
        dismissLoadingDialog();
        if (info.schoolMode == null) {
            info.schoolMode = new PelbeDorInfo.SchoolModeSetting();
            info.schoolMode.setting = STATE_OFF;
        }
        settingInfo = info;
        changed = false;
        unappliedStates.forEach(this::applyState);
        unappliedSteps.forEach(this::applyStep);
        adapter.getValue().setItems(buildItems(info));
    }

    private void saveSettings() {
        settingInfo.childId = getCurrentChildId();
        showLoadingDialog();
        new KidzApi(mContext).setAppUsage(settingInfo, new ThirdDialogHandler(this));
    }

    private void onSettingsSaved() {
        dismissLoadingDialog();
        changed = false;
        unappliedStates.clear();
        unappliedSteps.clear();
        TextDialog dialog = new TextDialog(this, getString(R.string.popup_title_text_info), new int[]{R.string.popup_alert_ok});
        dialog.setTextResId(R.string.psm_pelbedor_school_mode_save_toast);
        dialog.setButtonClickListener(new FourthDialogClickForwarder(new FourthDialogHandler(this)));
        dialog.show();
    }

    private void showErrorPopup(PopupDialogTarget target, int messageRes, int[] buttons) {
        dismissLoadingDialog();
        TextDialog dialog = new TextDialog(this, getString(R.string.psm_pelbedor_popup_save_fail_title), buttons);
        dialog.setTextResId(messageRes);
        dialog.setButtonClickListener(target.forwarder());
        dialog.show();
    }

    private ArrayList<PelbeDorItem> buildItems(PelbeDorInfo info) {
        ArrayList<PelbeDorItem> items = new ArrayList<>();
        ChildProfile child = getCurrentChild();
        boolean android = child == null || child.mDevice == null || "A".equals(child.mDevice);
        if (android) {
            items.add(new PelbeDorItem(PelbeDorType.DANGERSITE, getString(R.string.psm_pelbedor_dangersite_title), info.dangerSite, null));
            items.add(new PelbeDorItem(PelbeDorType.DANGERCONTACT, getString(R.string.psm_pelbedor_dangercontact_title), info.dangerContact, null));
            items.add(new PelbeDorItem(PelbeDorType.PAYMENT, getString(R.string.psm_pelbedor_payment_title), info.payment, null));
            items.add(new PelbeDorItem(PelbeDorType.BROWSER, getString(R.string.psm_pelbedor_browser_title), info.browser, null));
            items.add(new PelbeDorItem(PelbeDorType.BLUELITE, getString(R.string.psm_pelbedor_bluelite_title), info.blueLite, info.blueLiteStep));
            items.add(new PelbeDorItem(PelbeDorType.SMOMBIE, getString(R.string.psm_pelbedor_smombie_title), info.smombie, info.smombieStep));
            items.add(new PelbeDorItem(PelbeDorType.DISTANCE, getString(R.string.psm_pelbedor_distance_title), info.distance, info.distanceStep));
            items.add(new PelbeDorItem(PelbeDorType.GOOGLE_LOCATION, getString(R.string.psm_pelbedor_google_location_title), info.googleLocation, null));
            items.add(new PelbeDorItem(PelbeDorType.DELETE_TYPE, getString(R.string.psm_pelbedor_delete_type_title), info.deleteType, null));
        } else {
            items.add(new PelbeDorItem(PelbeDorType.BATTERY, getString(R.string.psm_pelbedor_battery_title), info.battery, null));
            items.add(new PelbeDorItem(PelbeDorType.POWER, getString(R.string.psm_pelbedor_power_title), info.power, null));
            items.add(new PelbeDorItem(PelbeDorType.CONTACT, getString(R.string.psm_pelbedor_contact_title), info.contact, null));
            items.add(new PelbeDorItem(PelbeDorType.UNKNOWNNUMBER, getString(R.string.psm_pelbedor_unknown_number_title), info.unknownNumber, null));
        }
        PelbeDorItem school = new PelbeDorItem(PelbeDorType.SCHOOL_MODE, getString(R.string.psm_pelbedor_school_mode_title), info.schoolMode.setting, null);
        school.description = getString(R.string.psm_pelbedor_school_mode_sub_title);
        items.add(school);
        return items;
    }

    static int parseStep(String step) {
        try {
            return step == null ? 0 : Integer.parseInt(step);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Writes a function's on/off state into the settings. */
    private void applyState(PelbeDorType type, String state) {
        PelbeDorInfo info = settingInfo;
        changed = true;
        switch (type) {
            case DANGERSITE: info.dangerSite = state; break;
            case DANGERCONTACT: info.dangerContact = state; break;
            case PAYMENT: info.payment = state; break;
            case BROWSER: info.browser = state; break;
            case BLUELITE: info.blueLite = state; break;
            case SMOMBIE: info.smombie = state; break;
            case DISTANCE: info.distance = state; break;
            case GOOGLE_LOCATION: info.googleLocation = state; break;
            case DELETE_TYPE: info.deleteType = state; break;
            case BATTERY: info.battery = state; break;
            case POWER: info.power = state; break;
            case CONTACT: info.contact = state; break;
            case UNKNOWNNUMBER: info.unknownNumber = state; break;
            case SCHOOL_MODE: info.schoolMode.setting = state; break;
            default: break;
        }
    }

    /** Writes a graded function's step into the settings. */
    private void applyStep(PelbeDorType type, String step) {
        changed = true;
        switch (type) {
            case BLUELITE: settingInfo.blueLiteStep = step; break;
            case SMOMBIE: settingInfo.smombieStep = step; break;
            case DISTANCE: settingInfo.distanceStep = step; break;
            default: break;
        }
    }

    private void openSetting(PelbeDorType type) {
        Class<?> screen;
        switch (type) {
            case BROWSER: screen = ParentAosBrowserActivity.class; break;
            case DANGERSITE: screen = ParentIosReliefWebActivity.class; break;
            case SCHOOL_MODE: screen = SchoolModeListActivity.class; break;
            default: return;
        }
        settingLauncher.launch(new Intent(this, screen));
    }

    // ---- bridges for the listeners ---------------------------------------------------------

    public static void onPelbeDorItemClick(PelbeDorMainActivity activity, PelbeDorType type) {
        activity.openSetting(type);
    }

    public static void onPelbeDorToggle(PelbeDorMainActivity activity, PelbeDorType type, ToggleButton toggle, boolean isChecked) {
        activity.unappliedStates.put(type, isChecked ? STATE_ON : STATE_OFF);
        activity.applyState(type, isChecked ? STATE_ON : STATE_OFF);
    }

    public static void onPelbeDorValueChanged(PelbeDorMainActivity activity, PelbeDorType type, String value) {
        activity.unappliedSteps.put(type, value);
        activity.applyStep(type, value);
    }

    /** A setting screen closed: its changes are on the server, so the list is loaded again (the parent's unapplied changes stay over it). */
    public static void handleActivityResult(PelbeDorMainActivity activity, ActivityResult result) {
        activity.loadSettings();
    }

    public static void handleDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void handleTitleBack(PelbeDorMainActivity activity) {
        activity.onBackPressed();
    }

    /** A message for the parent, as a title and a text. */
    public static void handleTwoStringResult(PelbeDorMainActivity activity, String title, String message) {
        TextDialog dialog = new TextDialog(activity, title, message, new int[]{R.string.popup_alert_ok});
        dialog.setButtonClickListener(new PelbeDorDialogClickListener());
        dialog.show();
    }

    /** The apply button. */
    public static void handleViewClick(PelbeDorMainActivity activity, View view) {
        if (view.getId() == R.id.btn_apply) {
            activity.saveSettings();
        }
    }

    private interface PopupDialogTarget {
        app.dialog.PopupDialog.DialogClickListener forwarder();
    }

    /** Loads the settings; a failure offers retry (or closes the screen). */
    public static class MainLoadCallback extends KidzResponseCallback<PelbeDorInfo> implements PopupDialogTarget {
        private final PelbeDorMainActivity activity;

        MainLoadCallback(PelbeDorMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onKidzResponse(PelbeDorInfo info) {
            activity.onSettingsLoaded(info);
        }

        @Override
        public void onKidzError(String errorCode, Object response) {
            activity.showErrorPopup(this, R.string.popup_alert_network_error_retry,
                    new int[]{R.string.popup_alert_close, R.string.popup_alert_network_error_retry});
        }

        @Override
        public app.dialog.PopupDialog.DialogClickListener forwarder() {
            return new FirstDialogClickForwarder(this);
        }

        public static void onRetryClick(MainLoadCallback target, DialogInterface dialog, int which) {
            dialog.dismiss();
            if (which == R.string.popup_alert_network_error_retry) {
                target.activity.loadSettings();
            } else {
                target.activity.finish();
            }
        }
    }

    /** Leaving with unsaved changes: OK leaves without them. */
    public static class SecondDialogHandler {
        private final PelbeDorMainActivity activity;

        SecondDialogHandler(PelbeDorMainActivity activity) {
            this.activity = activity;
        }

        public static void onDialogClick(SecondDialogHandler target, DialogInterface dialog, int which) {
            dialog.dismiss();
            if (which == R.string.popup_alert_ok) {
                target.activity.finish();
            }
        }
    }

    /** Saves the settings; a failure offers retry. */
    public static class ThirdDialogHandler extends KidzResponseCallback<Object> implements PopupDialogTarget {
        private final PelbeDorMainActivity activity;

        ThirdDialogHandler(PelbeDorMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onKidzResponse(Object response) {
            activity.onSettingsSaved();
        }

        @Override
        public void onKidzError(String errorCode, Object response) {
            activity.showErrorPopup(this, R.string.psm_pelbedor_popup_save_fail_desc,
                    new int[]{R.string.popup_alert_close, R.string.popup_alert_network_error_retry});
        }

        @Override
        public void onKidzOverloadError() {
            activity.showErrorPopup(new FifthDialogHandler(), R.string.psm_pelbedor_popup_save_fail_desc_no_action,
                    new int[]{R.string.popup_alert_ok});
        }

        @Override
        public app.dialog.PopupDialog.DialogClickListener forwarder() {
            return new ThirdDialogClickForwarder(this);
        }

        public static void onDialogClick(ThirdDialogHandler target, DialogInterface dialog, int which) {
            dialog.dismiss();
            if (which == R.string.popup_alert_network_error_retry) {
                target.activity.saveSettings();
            }
        }
    }

    /** The settings were saved. */
    public static class FourthDialogHandler {
        private final PelbeDorMainActivity activity;

        FourthDialogHandler(PelbeDorMainActivity activity) {
            this.activity = activity;
        }

        public static void onDialogClick(FourthDialogHandler target, DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    /** The server is busy: the parent can only close the message. */
    public static class FifthDialogHandler implements PopupDialogTarget {
        @Override
        public app.dialog.PopupDialog.DialogClickListener forwarder() {
            return new FifthDialogClickForwarder(this);
        }

        public static void onDialogClick(FifthDialogHandler target, DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    /** The child's power-state message that arrives while this screen is shown. */
    public static class SixthDialogHandler implements PopupDialogTarget {
        private final PelbeDorMainActivity activity;

        SixthDialogHandler(PelbeDorMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public app.dialog.PopupDialog.DialogClickListener forwarder() {
            return new SixthDialogClickForwarder(this);
        }

        public static void onDialogClick(SixthDialogHandler target, DialogInterface dialog, int which) {
            dialog.dismiss();
            target.activity.loadSettings();
        }
    }
}
