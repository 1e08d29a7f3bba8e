/*
 * Loads the device's home-card settings from the server, shows them as a list of switches with
 * dividers between them, and saves the edited on/off states back. onCreate starts a load. A
 * successful response rebuilds items and checkedStates and then binds the adapter, which
 * setupViews must already have created. A save click goes through the adapter, whose onEmpty
 * callback collects every switch item and submits the list; a successful save reloads it. A failed
 * request opens a popup whose buttons either retry or, after a failed load, close the screen.
 * Small listener classes and static bridge methods route clicks and callbacks back to private
 * members.
 */
package app.cardsetting;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skt.lib_commonmodule.network.params.BaseResponse;
import com.skt.lib_commonmodule.network.params.CardOrder;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.network.params.DeviceCardList;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.lib_commonmodule.util.PrefsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import analytics.Analytics;
import api.KidzApi;
import app.callback.KidzResponseCallback;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;

import settings.SettingAdapter;
import settings.SettingItem;

import app.toast.UiHelper;

import util2.ActivityLifecycle;
import util2.ZemCrashlyticsLog;
import util2.PrefManager;

public abstract class CardSettingBaseActivity extends CommonBaseActivity {

    private final String TAG = "CardSettingBaseActivity";
    private ListView listView;
    private TextView titleView;
    private Button saveButton;
    private SettingAdapter adapter;
    /**
     * The last list that saveItems submitted, kept so the retry button of a failed-save popup can
     * send it again.
     */
    private ArrayList<CardOrder> savedItems;
    /**
     * Rows shown in the list: setting items with divider items of type 3 between them. It stays
     * null until the first load succeeds.
     */
    private List<SettingItem> items;
    /**
     * Maps each card code to its loaded state (used == 1). hasUnsavedChanges and the adapter's
     * onChanged treat this as the baseline that marks an edit.
     */
    private Map<String, Boolean> checkedStates;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_com_listview_home_edit);
        // The load runs asynchronously, so items stay null until the server responds successfully.
        loadItems();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen name depends on whether isParents() reports the parent side.
        Analytics.logScreen(isParents() ? "P_HM_ED" : "C_HM_ED");
    }

    @Override
    public void onBackPressed() {
        // When edits are pending, default back navigation is skipped and ActivityLifecycle is told
        // the activity is destroyed. Otherwise the normal back handling runs.
        if (hasUnsavedChanges()) {
            ActivityLifecycle.getInstance().onActivityDestroyed((Activity) mContext);
        } else {
            super.onBackPressed();
        }
    }

    protected void setupTitleBar(CommonTitleBar titleBar, int titleRes) {
        titleBar.setItems(1);
        // The back button reaches goBack, which calls onBackPressed, so title-bar back and
        // hardware back share the unsaved-changes check.
        titleBar.setBackBtnListener(new BackClickListener(this));
        addToLayout(ViewIds.titleLayout, titleBar);
        titleView = (TextView) findViewById(ViewIds.tvTitle);
        titleView.setText(titleRes);
    }

    protected void setupViews() {
        listView = (ListView) findViewById(ViewIds.listView);
        saveButton = (Button) findViewById(ViewIds.btnSave);
        // Save stays disabled until onChanged finds a switch that differs from its loaded state.
        saveButton.setEnabled(false);
        saveButton.setOnClickListener(new SaveClickListener(this));

        adapter = new SettingAdapter(new SettingAdapter.Listener() {
            @Override
            public void onEmpty() {
                // The save starts here. Every type-2 item is collected in list order and
                // submitted.
                triggerSave(CardSettingBaseActivity.this, readChangedItems(CardSettingBaseActivity.this));
            }

            @Override
            public void onChanged(List<SettingItem> items) {
                // The first type-2 item whose checked differs from its baseline enables save and
                // ends the loop. Every item before it sets save to disabled, so with no difference
                // save ends disabled, and an empty list leaves the button unchanged.
                for (SettingItem item : items) {
                    if (item.type == 2
                            && item.checked != ((Boolean) getCheckedStates(CardSettingBaseActivity.this).get(item.code)).booleanValue()) {
                        getSaveButton(CardSettingBaseActivity.this).setEnabled(true);
                        return;
                    }
                    getSaveButton(CardSettingBaseActivity.this).setEnabled(false);
                }
            }
        });
    }

    private void populateItems(ArrayList<CardOrder> cards) {
        ChildProfile profile = PrefManager.getInstance(mContext).getCurrentChildInfo();
        boolean parentsPaired = true;
        // With no current child profile, or no stored flag, parentsPaired stays true and the
        // paired-only cards are kept.
        if (profile != null) {
            parentsPaired = PrefsHelper.getInstance(mContext).getBoolean(
                    profile.mId + "_kidz_current_parents_paired", true);
        }
        // Only packages other than this one name apply the device-based filtering below; that one
        // package shows every card.
        boolean notTJunior = !"com.skt.tjunior".equals(getPackageName());

        checkedStates = new HashMap<>();
        for (CardOrder card : cards) {
            SettingItem item = new SettingItem(card.card, card.used, isParents());
            // Items with a non-positive numericCode are dropped and get no baseline entry.
            if (item.numericCode <= 0) continue;
            if (notTJunior) {
                // Devices whose type contains "I" hide some of the cards
                if (profile == null || profile.mDevice == null || !profile.mDevice.contains("I")) {
                    items.add(item);
                    checkedStates.put(card.card, card.used == 1);
                } else if (!card.card.equals("C300") && !card.card.equals("C302") && !card.card.equals("C900")) {
                    if (parentsPaired || (!card.card.equals("C301") && !card.card.equals("C400"))) {
                        items.add(item);
                        checkedStates.put(card.card, card.used == 1);
                    }
                }
            } else {
                items.add(item);
                checkedStates.put(card.card, card.used == 1);
            }
        }
        // Dividers are added after filtering, so they sit only between rows that are actually
        // shown.
        padItems(items);
    }

    // Inserts a divider item between each pair of neighbouring items.
    private void padItems(List<SettingItem> list) {
        SettingItem divider = new SettingItem(3);
        // Walking backwards keeps the earlier indices valid while inserting. For [A,B,C], i=2
        // gives A,B,D,C and then i=1 gives A,D,B,D,C. Lists of zero or one item are left
        // unchanged, and the same divider instance fills every gap.
        for (int i = list.size() - 1; i > 0; i--) {
            list.add(i, divider);
        }
    }

    private void addToLayout(int layoutId, View view) {
        ((RelativeLayout) findViewById(layoutId)).addView(view);
    }

    private void goBack() {
        onBackPressed();
    }

    private boolean hasUnsavedChanges() {
        // If nothing has loaded yet, there is nothing to lose.
        if (items == null || items.size() < 1) return false;
        for (SettingItem item : items) {
            // Dividers are skipped. Any other row whose checked differs from its baseline counts
            // as a pending edit.
            if (item.type != 3
                    && item.checked != checkedStates.get(item.code)) {
                return true;
            }
        }
        return false;
    }

    private void handleSaveClick(View v) {
        // The save itself begins in the onEmpty callback of the adapter listener set up in
        // setupViews.
        adapter.notifyEmpty();
    }

    private void handlePopupClick(RequestType type, DialogInterface dialog, int id) {
        dismissErrorPopup();
        // Any button other than close retries the failed request: a reload for GET, or a resend of
        // savedItems for EDIT. Close after a failed load ends the activity; close after a failed
        // save only dismisses the popup.
        if (id != StringRes.popup_alert_close) {
            if (type == RequestType.GET) {
                loadItems();
            } else {
                saveItems(savedItems);
            }
        } else if (type == RequestType.GET) {
            finish();
        }
    }

    private ArrayList<CardOrder> collectChangedItems() {
        ArrayList<CardOrder> changed = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            SettingItem item = items.get(i);
            // Every type-2 item is collected whether or not it changed. The third argument counts
            // up in steps of ten by position among switches, so three switches get 10, 20 and 30.
            if (item.type == 2) {
                changed.add(new CardOrder(item.code, item.checked, (changed.size() + 1) * 10));
                ZemCrashlyticsLog.logDebug(TAG, item.numericCode + ", " + item.checked + ", " + changed.size());
            }
        }
        return changed;
    }

    private void applyItems(ArrayList<CardOrder> cards) {
        // A fresh list is needed because populateItems only appends to items.
        items = new ArrayList<SettingItem>();
        populateItems(cards);
        for (SettingItem item : items) {
            ZemCrashlyticsLog.logDebug(TAG, item.code + ", " + item.numericCode + ", " + item.checked);
        }
    }

    private void saveItems(ArrayList<CardOrder> cards) {
        showLoadingDialog();
        // Each known code logs an on/off analytics event. Other codes log nothing, and C900 logs
        // only on the parent side.
        for (CardOrder card : cards) {
            if ("C200".equals(card.card)) {
                Analytics.logEvent("HM_Edit_Location_Swtch_" + (card.used == 1 ? "On" : "Off"));
            } else if ("C300".equals(card.card)) {
                Analytics.logEvent("HM_Edit_Mode_Swtch_" + (card.used == 1 ? "On" : "Off"));
            } else if ("C400".equals(card.card)) {
                Analytics.logEvent("HM_Edit_Report_Swtch_" + (card.used == 1 ? "On" : "Off"));
            } else if ("C700".equals(card.card)) {
                Analytics.logEvent("HM_Edit_Habit_Swtch_" + (card.used == 1 ? "On" : "Off"));
            } else if ("C800".equals(card.card)) {
                Analytics.logEvent("HM_Edit_Present_Swtch_" + (card.used == 1 ? "On" : "Off"));
            } else if ("C900".equals(card.card)) {
                if (isParents()) {
                    Analytics.logEvent("HM_Edit_Report_App_Swtch_" + (card.used == 1 ? "On" : "Off"));
                }
            } else if ("L300".equals(card.card)) {
                Analytics.logEvent("HM_Edit_Food_Swtch_" + (card.used == 1 ? "On" : "Off"));
            }
        }
        DeviceCardList data = new DeviceCardList();
        data.cardList = cards;
        // Stored before the request so a retry after a failure resends the same list.
        savedItems = cards;
        new KidzApi(this).updateLocationSetup(data, new KidzResponseCallback<BaseResponse>() {
            @Override
            public void onKidzError(String code, Object extra) {
                ZemCrashlyticsLog.logDebug(TAG, "code : " + code + ", " + extra);
                dismissLoadingDialog();
                onRequestError(CardSettingBaseActivity.this, code, RequestType.EDIT);
            }

            @Override
            public void onKidzOverloadError() {
                super.onKidzOverloadError();
                showOverloadErrorPopup();
            }

            @Override
            public void onKidzResponse(BaseResponse response) {
                ZemCrashlyticsLog.logDebug(TAG, "onKidzResponse : " + (response == null ? "null" : response.code));
                dismissLoadingDialog();
                if (response == null) {
                    onRequestError(CardSettingBaseActivity.this, "", RequestType.EDIT);
                } else if ("TJ_2000000".compareToIgnoreCase(response.code) == 0) {
                    UiHelper.showLongToastRes(mContext, StringRes.home_edit_ok);
                    getSaveButton(CardSettingBaseActivity.this).setEnabled(false);
                    // The subclass hook runs first. The reload then refreshes the items and the
                    // baseline states from the server.
                    onItemsSaved();
                    triggerLoad(CardSettingBaseActivity.this);
                } else {
                    onRequestError(CardSettingBaseActivity.this, response.code, RequestType.EDIT);
                }
            }
        });
    }

    private void loadItems() {
        showLoadingDialog();
        new KidzApi(this).setDeviceStatus(new KidzResponseCallback<DeviceCardList>() {
            @Override
            public void onKidzResponse(DeviceCardList response) {
                dismissLoadingDialog();
                if (response == null) {
                    onRequestError(CardSettingBaseActivity.this, "", RequestType.GET);
                } else if ("TJ_2000000".compareToIgnoreCase(response.code) == 0
                        && response.cardList != null && response.cardList.size() > 0) {
                    applyLoadedItems(CardSettingBaseActivity.this, response.cardList);
                    // This binds the adapter through refreshAdapter, which uses listView and
                    // adapter, both assigned only in setupViews.
                    triggerRefresh(CardSettingBaseActivity.this);
                } else {
                    onRequestError(CardSettingBaseActivity.this, response.code, RequestType.GET);
                }
            }

            @Override
            public void onKidzError(String code, Object extra) {
                ZemCrashlyticsLog.logDebug(TAG, "code : " + code + ", " + extra);
                dismissLoadingDialog();
                onRequestError(CardSettingBaseActivity.this, code, RequestType.GET);
            }

            @Override
            public void onKidzOverloadError() {
                super.onKidzOverloadError();
                showOverloadErrorPopup();
            }
        });
    }

    private void refreshAdapter() {
        // The adapter is attached again and given the rebuilt items on every successful load.
        listView.setAdapter(adapter);
        adapter.setItems(items);
    }

    private void showRequestError(String code, RequestType type) {
        // The popup listener carries the request type, so handlePopupClick knows whether to retry
        // a load or a save.
        showNetworkErrorPopup(code, new PopupClickListener(this, type));
    }

    /**
     * Called after a save succeeds, before the list reloads.
     */
    protected abstract void onItemsSaved();

    /**
     * GET marks a failed load and EDIT a failed save.
     */
    enum RequestType {GET, EDIT}

    /**
     * This and the static methods below are bridges that let the listener classes and anonymous
     * callbacks reach the activity's private fields and methods.
     */
    public static void onTitleBackClick(CardSettingBaseActivity activity) {
        activity.goBack();
    }

    public static void onSaveClick(CardSettingBaseActivity activity, View v) {
        activity.handleSaveClick(v);
    }

    public static void onPopupButtonClick(CardSettingBaseActivity activity, RequestType type, DialogInterface dialog, int id) {
        activity.handlePopupClick(type, dialog, id);
    }

    static Button getSaveButton(CardSettingBaseActivity activity) {
        return activity.saveButton;
    }

    static Map getCheckedStates(CardSettingBaseActivity activity) {
        return activity.checkedStates;
    }

    static ArrayList readChangedItems(CardSettingBaseActivity activity) {
        return activity.collectChangedItems();
    }

    static void applyLoadedItems(CardSettingBaseActivity activity, ArrayList cards) {
        activity.applyItems(cards);
    }

    static void triggerSave(CardSettingBaseActivity activity, ArrayList cards) {
        activity.saveItems(cards);
    }

    static void triggerLoad(CardSettingBaseActivity activity) {
        activity.loadItems();
    }

    static void triggerRefresh(CardSettingBaseActivity activity) {
        activity.refreshAdapter();
    }

    static void onRequestError(CardSettingBaseActivity activity, String code, RequestType type) {
        activity.showRequestError(code, type);
    }
}
