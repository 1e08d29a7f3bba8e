/*
 * Loads the current child's allergy codes, shows them in a three-column selectable grid and saves
 * the chosen codes back. init reads the child profile, wires the views and starts the load;
 * LoadCallback fills the grid and picks the guide text, and SaveCallback reports success and
 * closes with result 300. The loaded list is kept as the baseline that hasUnsavedChanges compares
 * the adapter's selection against, so back presses and the cancel path confirm before discarding
 * edits. A non-parent member for whom MemberManager.isTypeTwo is true gets a read-only grid with a
 * single OK button that only closes the screen.
 */
package com.skt.lib_commonmodule.ui.schoolnews;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.callback.KidzResponseCallback;
import app.dialog.PopupDialog;
import app.dialog.TextDialog;
import app.home.card.CardSelectionState;
import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import app.toast.UiHelper;
import api.KidzApi;
import com.skt.lib_commonmodule.network.params.BaseResponse;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.util.StringUtil;
import data.AllergyResponse;
import util2.MemberManager;
import util2.PrefManager;
import util2.ZemCrashlyticsLog;
import ui.schoolmeal.AllergySelectAdapter;
import schoollist.GridSpacingItemDecoration;

import java.util.ArrayList;

public class AllergySettingActivity extends SchoolNewsBaseActivity {

    private RecyclerView allergyList;
    /**
     * Null until the first load succeeds. hasUnsavedChanges treats null as no changes, and both
     * save paths read the adapter's selected keys, so saving needs a loaded list.
     */
    private AllergySelectAdapter allergyAdapter = null;
    private TextView subTitleView, descriptionView;
    private Button okButton, cancelButton;
    /**
     * Holds the finish argument of the latest showExitConfirm call, set before the dialog appears
     * so it is in place when a button is clicked.
     */
    protected boolean finishAfterClose;
    /**
     * Codes as last received from the server; replaced on each successful load and used as the
     * baseline for unsaved-change checks.
     */
    private ArrayList<String> selectedAllergies = new ArrayList<>();
    protected ChildProfile childProfile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_psn_allergy_setting);
        init();
    }

    /**
     * Receives the exit-confirm dialog's button clicks; being private, it is assigned only through
     * setDialogListener.
     */
    private PopupDialog.DialogClickListener dialogListener;
    /**
     * Compares the two lists as sets in both directions, so order and duplicates are ignored:
     * baseline [A, B] against selection [B, A] gives false, and against [A] gives true. Before any
     * load there is no adapter and the result is false.
     */
    public boolean hasUnsavedChanges() {
        return this.allergyAdapter != null
                && (!this.allergyAdapter.getSelectedKeys().containsAll(this.selectedAllergies)
                || !this.selectedAllergies.containsAll(this.allergyAdapter.getSelectedKeys()));
    }

    /**
     * Non-parent type-two members are closed at once without a prompt; everyone else sees a
     * two-button dialog whose clicks go to dialogListener.
     */
    public void showExitConfirm(boolean finish) {

        if(!isParents() && MemberManager.getInstance(mContext).isTypeTwo()){
            finish();
            return;
        }

        this.finishAfterClose = finish;

        TextDialog popup = new TextDialog(mContext, getString(StringRes.popup_title_text_info), new int[]{StringRes.popup_alert_cancel, StringRes.popup_alert_ok});
        popup.setTextResId(StringRes.popup_input_cancel_message);
        popup.setDialogClickListener(dialogListener);
        popup.show();
    }

    protected void setDialogListener(PopupDialog.DialogClickListener dialogListener) {
        this.dialogListener = dialogListener;
    }


    /**
     * A blank child id returns before any view or listener is bound, so the screen stays empty,
     * its buttons do nothing, and back simply finishes.
     */
    protected void init(){
        childProfile = PrefManager.getInstance(mContext).getCurrentChildInfo();
        if (StringUtil.isNullOrBlank(childProfile.mId)) {
            return;
        }

        allergyList = (RecyclerView)findViewById(ViewIds.rv_allergy);
        subTitleView = (TextView)findViewById(ViewIds.txt_sub_title);
        descriptionView = (TextView)findViewById(ViewIds.txt_description);
        okButton = (Button)findViewById(ViewIds.btn_ok);
        cancelButton = (Button)findViewById(ViewIds.btn_cancel);

        descriptionView.setText(Html.fromHtml(getString(StringRes.school_allergy_setting_info)));


        okButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);

        // Three columns with 10dp spacing; change animations are off so toggling an item redraws
        // in place without the default cross-fade.
        allergyList.setHasFixedSize(true);
        final GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        allergyList.setLayoutManager(layoutManager);
        ((SimpleItemAnimator)allergyList.getItemAnimator()).setSupportsChangeAnimations(false);
        allergyList.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(DimenRes.dp_10), false));

        // Read-only mode. Hiding the cancel button also acts as the flag that onKidzResponse and
        // the click listener later check to decide editability and whether OK saves.
        if(!isParents() && MemberManager.getInstance(mContext).isTypeTwo()){

            cancelButton.setVisibility(View.GONE);
            okButton.setText(StringRes.popup_alert_ok);
            okButton.setEnabled(true);


        }


        // The loading dialog shown here is dismissed in onKidzResponse or onKidzError.
        showLoadingDialog();
        KidzApi kidzApi = new KidzApi(mContext);
        kidzApi.getSchoolNewsById(childProfile.mId, new LoadCallback());
    }



    /**
     * Handles the allergy load; its static relay methods let the top-level listener classes of
     * this package reach its private handlers.
     */
    class LoadCallback extends KidzResponseCallback<AllergyResponse> {

        // Entry points used by the listener classes of this package.
        public static void relayOkEnabled(LoadCallback callback, boolean enabled) {
            callback.setOkEnabled(enabled);
        }

        public static void relayErrorClick(LoadCallback callback, DialogInterface dialog, int which) {
            callback.onErrorDialogClick(dialog, which);
        }

        @Override
        public void onKidzResponse(AllergyResponse response) {
            dismissLoadingDialog();

            // The received list becomes the unsaved-changes baseline and is also handed to the
            // adapter below.
            selectedAllergies = response.allergyCodes;
            // Editability follows the cancel button's visibility set in init, so read-only members
            // get an adapter told it is not editable.
            boolean isEditable = cancelButton.getVisibility() == View.VISIBLE;
            allergyAdapter = new AllergySelectAdapter(response.allergyCodes, isEditable, new AllergyChangeRelay(this));
            allergyList.setAdapter(allergyAdapter);
            int subTitleId ;

            // Parents and ordinary children see the add guide when no codes exist and the normal
            // guide otherwise; non-parent type-two members always get the pairing guide.
            if (isParents()) {
                subTitleId = response.allergyCodes.isEmpty() ? StringRes.school_add_allergy_setting_parent_guide : StringRes.school_allergy_setting_parent_guide;
            } else {
                if( MemberManager.getInstance(mContext).isTypeTwo() ) {
                    subTitleId = StringRes.school_add_allergy_setting_pairing_child_guide;
                }else {
                    subTitleId = response.allergyCodes.isEmpty() ? StringRes.school_add_allergy_setting_child_guide : StringRes.school_allergy_setting_child_guide;
                }
            }

            subTitleView.setText(subTitleId);


        }

        @Override
        public void onKidzError(String errorMessage, Object otherData) {
            ZemCrashlyticsLog.logDebug(logTag, "error !!!!!!!!!!!=" + errorMessage);
            dismissLoadingDialog();
            // Clicks on this error popup reach onErrorDialogClick through LoadRetryListener.
            SchoolNewsRouter.getInstance(mContext).showErrorPopup(errorMessage, mContext, true, new LoadRetryListener(this));
        }

        @Override
        public void onKidzOverloadError() {
            super.onKidzOverloadError();
            showOverloadErrorPopup();
        }

        /**
         * The which value is compared with a string resource id, so the dialog reports its buttons
         * by those ids. Retry reissues the load with a fresh callback; any other button finishes
         * the activity, since without a loaded list there is nothing to edit.
         */
        private void onErrorDialogClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            if(which == StringRes.popup_alert_network_error_retry){
                showLoadingDialog();
                KidzApi kidzApi = new KidzApi(mContext);
                kidzApi.getSchoolNewsById(childProfile.mId, new LoadCallback());
            }else{
                finish();
            }
        }

        private void setOkEnabled(boolean enabled) {
            okButton.setEnabled(enabled);
        }
    }

    /**
     * Handles the save request sent from the OK button in editable mode.
     */
    class SaveCallback extends KidzResponseCallback<BaseResponse> {

        public static void relayRetryClick(SaveCallback callback, DialogInterface dialog, int which) {
            callback.onRetryDialogClick(dialog, which);
        }

        /**
         * Retry resends the adapter's current selection with a fresh SaveCallback; any other
         * button only dismisses the popup, leaving the user on the screen with their edits.
         */
        private void onRetryDialogClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            if(which == StringRes.popup_alert_network_error_retry){
                showLoadingDialog();
                KidzApi kidzApi = new KidzApi(mContext);
                kidzApi.getSchoolAllergy(childProfile.mId, allergyAdapter.getSelectedKeys(), new SaveCallback());
            }
        }

        @Override
        public void onKidzError(String errorMessage, Object otherData) {
            ZemCrashlyticsLog.logDebug(logTag, "error !!!!!!!!!!!=" + errorMessage);
            dismissLoadingDialog();
            SchoolNewsRouter.getInstance(mContext).showErrorPopup(errorMessage, mContext, true, new SaveRetryListener(this));
        }

        @Override
        public void onKidzOverloadError() {
            super.onKidzOverloadError();
            showOverloadErrorPopup();
        }

        /**
         * On success shows a toast, records a fixed selection type in the shared
         * CardSelectionState, and finishes with result code 300 for the calling screen.
         */
        @Override
        public void onKidzResponse(BaseResponse response) {
            int msg = StringRes.school_allergy_toast;
            dismissLoadingDialog();
            UiHelper.showShortToastRes(mContext, msg);

            CardSelectionState.getInstance().setSelectionType("L300");
            setResult(300);
            finish();
        }
    }

    /**
     * OK saves only in editable mode, where the cancel button is visible. Every other click, OK in
     * read-only mode included, leaves the screen, asking first when the selection differs from the
     * loaded one; showExitConfirm closes a read-only member without a prompt.
     */
    private final OnSingleClickListener clickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            int id = v.getId();
            if (id == okButton.getId() && cancelButton.getVisibility() == View.VISIBLE) {
                KidzApi kidzApi = new KidzApi(mContext);
                kidzApi.getSchoolAllergy(childProfile.mId, allergyAdapter.getSelectedKeys(), new SaveCallback());
            } else {

                if (hasUnsavedChanges()) {
                    showExitConfirm(true);
                } else {
                    finish();
                }
            }
        }
    };

    /**
     * Adds a caller-supplied title bar to the school_titlebar container, which exists only after
     * setContentView in onCreate has run.
     */
    protected void insertTitleBar(View titleBar){
        LinearLayout titlebar = (LinearLayout)findViewById(ViewIds.school_titlebar);
        titlebar.addView(titleBar);
    }

    /**
     * Same exit rule as the cancel button: prompt only when the selection differs from the loaded
     * codes.
     */
    @Override
    public void onBackPressed() {
        if (hasUnsavedChanges()) {
            showExitConfirm(true);
        } else {
            finish();
        }
    }

    /**
     * Passed to the adapter through AllergyChangeRelay in onKidzResponse; each report of whether
     * anything is selected becomes the OK button's enabled state.
     */
    public interface AllergyChangeListener {
        void onAllergyChanged(boolean hasSelected);
    }
}
