/*
 * Shows the parents registered for the current child and lets the user change each parent's
 * location permission through a list adapter, a tooltip popup and confirmation dialogs. Every
 * permission call (toggle, accept/refusal, request) ends in a callback that reloads the list
 * through editLocationSetup with ChildListCallback, which refills the adapter. The fields
 * targetId, currentPermission, newPermission and showToast are written by the item click listener
 * and read later by the dialogs and callbacks, so each action must set them before its request is
 * sent. Errors show a popup whose retry button repeats the same request and whose other button
 * finishes the activity.
 */
package com.skt.tjuniorparents.ui.valvanex;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.network.params.BaseResponse;
import com.skt.lib_commonmodule.network.params.ChildListInfo;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.network.params.ParentInfo;
import com.skt.lib_commonmodule.network.params.ParentListData;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.ParentsBaseActivity;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

import api.KidzApi;
import app.callback.KidzResponseCallback;
import app.childapp.support.ChildApiService;
import app.childapp.support.PopupHelper;
import app.dialog.PopupDialog;
import app.dialog.TextDialog;
import app.toast.UiHelper;
import login.SessionStore;
import login.TidMemberManager;
import util2.PrefManager;
import util2.ZemCrashlyticsLog;

import java.util.ArrayList;

/**
 * 부모 목록 화면
 */

public class ParentsListActivity extends ParentsBaseActivity {

    /**
     * Filled once from the native call when the activity is built and used only as the log tag in
     * ChildListCallback's error logging.
     */
    private String token = NEJni.callProcess("");
    public ListView listView;

    public LinearLayout legalRepresentativeBtn;
    private LinearLayout tooltipBtn;
    private TextView tooltipText;
    public ParentsListAdapter adapter;
    private PopupWindow popupWindow;
    private Button closeButton;
    /**
     * Set by the item click listener and read again by the dialog and retry paths, so a retry
     * resends the values of the most recent action.
     */
    private String targetId, currentPermission, newPermission;
    /**
     * Only assigned in the branch of onCreate that has current child info; every request in this
     * class passes it as the child identifier.
     */
    public String childId;
    /**
     * True only for the accept/refusal buttons, which tells ToggleResultCallback to show a result
     * toast; the toggle and request paths clear it.
     */
    private boolean showToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_psm_parentslist);
        // id init
        listView = (ListView) findViewById(R.id.parents_list_view);
        CommonTitleBar titlebar = (CommParentTitleBarLayout) findViewById(R.id.titlebar);
        TextView title_text = (TextView) findViewById(R.id.title_text);

        // Configures the shared title bar before its back button and title text are used.
        titlebar.setItems(1);
        title_text.setText(R.string.parents_list);
        // on click init
        titlebar.setBackBtnListener(v -> goBack());
        adapter = new ParentsListAdapter(this.mContext);

        TextView call = (TextView)findViewById(R.id.regal_call);
        call.setText(mContext.getString(R.string.parents_legal_representative_call));

        legalRepresentativeBtn = (LinearLayout) findViewById(R.id.parents_list_btn);
        // Opens the legal representative screen and finishes this one, so going back from there
        // does not return to this list.
        legalRepresentativeBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                Intent intent = new Intent(mContext, LegalRepresentativeActivity.class);
                startActivity(intent);
                finish();
            }
        });

        tooltipBtn = (LinearLayout) findViewById(R.id.tooltip_btn);
        tooltipText = (TextView) findViewById(R.id.tootip_text);
        // The button's selected state tracks whether the tooltip popup is open; a click either
        // dismisses it or opens it.
        tooltipBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                String message = NEJni.callProcess("") + v.isSelected();
                ZemCrashlyticsLog.logDebug(NEJni.callProcess(""), message);

                if (v.isSelected()) {
                    popupWindow.dismiss();
                } else {
                    tooltipText.setTextColor(getColor(R.color.color_title_white));
                    // Must run before closeButton is used, because showTooltipPopup inflates the
                    // popup and assigns closeButton; on the first click the field is still null
                    // until then.
                    showTooltipPopup();
                    closeButton.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void onSingleClick(View view) {
                            popupWindow.dismiss();
                            tooltipBtn.setSelected(false);
                            tooltipText.setTextColor(getColor(R.color.color_zem_black));
                        }
                    });
                }
                v.setSelected(!v.isSelected());
            }
        });

        // A type-one session has no child to list, so the child list is hidden and only the
        // add-child entry is shown; no list request is made.
        if (SessionStore.getStore(mContext).isTypeOne()) {
            ((LinearLayout) findViewById(R.id.ll_child_list)).setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.ll_no_child)).setVisibility(View.VISIBLE);
            ((Button) findViewById(R.id.add_child)).setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    routeToPushPage(NEJni.callProcess(""), null, -1);
                }
            });
        } else {
            // Without current child info there is no child id to query, so the screen closes at
            // once.
            if(PrefManager.getInstance(mContext).getCurrentChildInfo() == null){
                finish();
                return;
            } else {
                ((LinearLayout)findViewById(R.id.ll_message)).setBackgroundColor(Color.parseColor(NEJni.callProcess("")));
                childId = PrefManager.getInstance(mContext).getCurrentChildInfo().mId;
                KidzApi api = new KidzApi(mContext);
                // The ParentListData result arrives in ChildListCallback, which fills the list.
                api.editLocationSetup(childId, "", new ChildListCallback());
            }
        }
    }

    /**
     * Reloads the list whenever the activity is brought back with a new intent, using the childId
     * stored in onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        KidzApi api = new KidzApi(mContext);
        api.editLocationSetup(childId, "", new ChildListCallback());

    }

    private void goBack() {
        onBackPressed();
    }

    /**
     * Builds a new popup on every call and anchors it just below the tooltip button; outside
     * touches dismiss it.
     */
    private void showTooltipPopup() {
        View popupView = getLayoutInflater().inflate(R.layout.psm_parent_list_location_permission_popup, null);

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // A transparent background drawable is set together with outside-touchable so touches
        // outside the popup can close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.showAsDropDown(tooltipBtn, 0, 0);
        // Any dismissal, whether by close button, outside touch or the tooltip button, resets the
        // button's selection and text color here.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tooltipBtn.setSelected(false);
                tooltipText.setTextColor(getColor(R.color.color_zem_black));
            }
        });

        closeButton = (Button) popupView.findViewById(R.id.parent_list_popup_close);
    }

    /**
     * Receives the parent list for the current child and is the common end point of every reload
     * in this class.
     */
    private class ChildListCallback extends KidzResponseCallback<ParentListData> {
        @Override
        public void onKidzResponse(ParentListData response) {
            // The loading dialog is dismissed first so it closes on every response, including a
            // null one.
            dismissLoadingDialog();
            if (response == null) {
                return;
            }

            ArrayList<ParentInfo> parents = response.parents;

            // The adapter is cleared before the empty check, so an empty parent list leaves an
            // empty adapter rather than stale rows.
            adapter.clear();

            if (parents == null || parents.size() <= 0) {
                return;
            }

            // The adapter is set on the list and given the click listener only when at least one
            // parent exists.
            adapter.updateParents(parents);
            listView.setAdapter(adapter);
            adapter.setListener(itemClickListener);
            ((Button) findViewById(R.id.add_child)).setVisibility(View.GONE);
        }

        @Override
        public void onKidzError(String message, Object extraMsg) {
            ZemCrashlyticsLog.logDebug(token, NEJni.callProcess("") + message + NEJni.callProcess(""));

            // Once the activity has lost its context, no dialog can be shown, so the error is only
            // logged.
            if (mContext == null) {
                return;
            }

            dismissLoadingDialog();
            PopupHelper.showErrorDialog(message, ParentsListActivity.this, false, new PopupDialog.DialogClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (which == R.string.popup_alert_network_error_retry) {
                        // A retry builds a new callback and sends the same list request again; any
                        // other button closes the screen.
                        new KidzApi(mContext).editLocationSetup(childId, "", new ChildListCallback());
                    } else {
                        finish();
                    }
                }
            });
        }

        @Override
        public void onKidzOverloadError() {
            // The base handling runs first, then this activity's overload popup is shown.
            super.onKidzOverloadError();

            showOverloadErrorPopup();
        }
    }

    /**
     * Handles three kinds of clicks from list rows: the permission toggle, the permission request
     * button and the accept/refusal buttons.
     */
    private ParentsListAdapter.ParentActionListener itemClickListener = new ParentsListAdapter.ParentActionListener() {
        @Override
        public void onActionClick(View view, String permMainType, String targetId, String accountId) {
            // Stored in the field because the confirmation dialog and retry paths send it later,
            // after this call has returned.
            ParentsListActivity.this.targetId = targetId;
            showToast = false;

            String offValue = NEJni.callProcess("");
            String onValue = NEJni.callProcess("");

            int id = view.getId();
            if (id == R.id.location_permission_check_toggle) {
                ToggleButton toggle = (ToggleButton) view;
                // The toggle has already flipped when this runs, so currentPermission reflects its
                // new checked state, which showPermissionChangeDialog uses to choose the message.
                if (toggle.isChecked()) {
                    currentPermission = onValue;
                    newPermission = onValue;
                } else {
                    currentPermission = offValue;
                    newPermission = onValue;
                }

                showPermissionChangeDialog(toggle, permMainType, accountId);
            } else if (view.getId() == R.id.btn_request_permission) {
                // Asks the child side to grant this parent location permission; the outcome is
                // handled by PermissionRequestCallback.
                showLoadingDialog();
                ChildApiService childApiService = new ChildApiService(mContext);
                childApiService.requestLocationPermissionForParent(targetId,childId, new PermissionRequestCallback());
            } else {
                showToast = true;


                // Accept sets both the current and new permission to the on value; refusal keeps
                // the current value on and sets the new one to off.
                if(view.getId() == R.id.parent_list_btn_accept){
                    currentPermission = onValue;
                    newPermission = onValue;
                }else if(view.getId() == R.id.parent_list_btn_refusal){
                    currentPermission = onValue;
                    newPermission = offValue;
                }

                KidzApi api = new KidzApi(mContext);
                // Accept and refusal send the change at once, without a confirmation dialog.
                api.approveLocationPermission(ParentsListActivity.this.targetId, childId, newPermission, TidMemberManager.getInstance().getMemberName(), currentPermission, accountId, new ToggleResultCallback(accountId));
            }
        }
    };

    /**
     * Asks the user to confirm a toggle change, with a message that names the permission type and
     * the child.
     */
    private void showPermissionChangeDialog(ToggleButton toggle, String permMainType, String accountId) {
        ChildProfile childInfo = ChildListInfo.getChildInfo(this, childId);

        TextDialog dialog = new TextDialog(this, R.string.parents_location_permission_change_title
                , new int[]{R.string.popup_alert_cancel, R.string.popup_alert_ok});
        int permRes;
        // The message is chosen by comparing the native-returned value with currentPermission,
        // which the toggle handler set just before this dialog.
        if (NEJni.callProcess("").equals(currentPermission)) {
            permRes = R.string.parents_location_permission_change_check_popup_msg;
        } else {
            permRes = R.string.parents_location_permission_change_uncheck_popup_msg;
        }
        dialog.setText(getString(permRes, permMainType, childInfo.getChildName()));
        dialog.setOnButtonClickListener(new PopupDialog.DialogClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (which == R.string.popup_alert_cancel) {
                    // Cancel flips the toggle back, undoing the change the user's tap already made
                    // on screen.
                    toggle.setChecked(!toggle.isChecked());
                } else if (which == R.string.popup_alert_ok) {
                    showLoadingDialog();
                    KidzApi api = new KidzApi(mContext);
                    // Confirmation sends the values the toggle handler stored in the fields,
                    // keeping the accountId passed in.
                    api.approveLocationPermission(targetId, childId, newPermission, TidMemberManager.getInstance().getMemberName(), currentPermission, accountId, new ToggleResultCallback(accountId));
                }
            }
        });
        dialog.setCancelButton(R.string.popup_alert_cancel);
        dialog.show();
    }

    /**
     * Handles the result of a parent's location permission request.
     */
    private class PermissionRequestCallback extends KidzResponseCallback<BaseResponse> {


        @Override
        public void onKidzResponse(BaseResponse response) {
            // On success the list is reloaded; the loading dialog is then dismissed by
            // ChildListCallback.
            KidzApi api = new KidzApi(mContext);
            api.editLocationSetup(childId, "", new ChildListCallback());
        }

        @Override
        public void onKidzError(String errCode, Object cbParam) {
            // Certain error codes are not treated as failures; they open the permission-updated
            // dialog instead of the error popup.
            if (errCode.equals("") || errCode.equals("")) {
                ParentsListActivity.this.showPermissionUpdatedDialog();
            } else {
                dismissLoadingDialog();
                PopupHelper.showErrorDialog(errCode, ParentsListActivity.this, false, new PopupDialog.DialogClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == R.string.popup_alert_network_error_retry) {
                            showLoadingDialog();


                            ChildApiService childApiService = new ChildApiService(mContext);
                            // The retry uses the targetId stored in the field, so it repeats the
                            // most recent request.
                            childApiService.requestLocationPermissionForParent(targetId,childId, new PermissionRequestCallback());
                        } else {
                            ParentsListActivity.this.finish();
                        }
                    }
                });
            }
        }

        @Override
        public void onKidzOverloadError() {
            super.onKidzOverloadError();

            showOverloadErrorPopup();
        }
    }

    /**
     * Reports that the permission information has changed and offers to reload the list.
     */
    private void showPermissionUpdatedDialog() {
        dismissLoadingDialog();

        PopupDialog dialog = new TextDialog(mContext, R.string.parents_location_permission_change_title
                , R.string.location_permission_info_change_update
                , new int[]{R.string.popup_alert_close, R.string.popup_alert_ok});
        // Not cancelable, so the dialog can only close through one of its two buttons.
        dialog.setCancelable(false);
        dialog.setOnButtonClickListener(new PopupDialog.DialogClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only OK reloads the list; the close button just dismisses the dialog and leaves
                // the current rows as they are.
                if (which == R.string.popup_alert_ok) {
                    KidzApi api = new KidzApi(mContext);
                    api.editLocationSetup(childId, "", new ChildListCallback());
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Handles the result of approveLocationPermission; value is the accountId, kept so a retry can
     * resend it.
     */
    private class ToggleResultCallback extends KidzResponseCallback {
        private String value;
        public ToggleResultCallback(String value) {
            this.value = value;
        }

        @Override
        public void onKidzResponse(Object response) {
            if (showToast) {
                // newPermission is read when the response arrives, not when the request was sent,
                // so the toast reflects whatever the field holds at that moment.
                String newPerm = newPermission;
                // Matching the native-returned value shows the refusal toast; any other value
                // shows the accept toast.
                if(NEJni.callProcess("").equals(newPerm)){
                    UiHelper.showLongToastRes(ParentsListActivity.this, R.string.toast_text_refusal);
                } else {
                    UiHelper.showLongToastRes(ParentsListActivity.this, R.string.toast_text_accept);
                }
            }

            // The list is reloaded after every successful change, with or without a toast.
            KidzApi api = new KidzApi(mContext);
            api.editLocationSetup(childId, "", new ChildListCallback());
        }

        @Override
        public void onKidzError(String errCode, Object cbParam) {
            // Certain error codes lead to the permission-updated dialog instead of the error
            // popup, as in PermissionRequestCallback.
            if (errCode.equals("") || errCode.equals("")) {
                ParentsListActivity.this.showPermissionUpdatedDialog();
            } else {
                dismissLoadingDialog();
                PopupHelper.showErrorDialog(errCode, ParentsListActivity.this, false, new PopupDialog.DialogClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == R.string.popup_alert_network_error_retry) {
                            showLoadingDialog();
                            KidzApi api = new KidzApi(mContext);
                            // The retry rebuilds the request from the shared fields and the kept
                            // accountId, with a new callback that carries the same value.
                            api.approveLocationPermission(targetId, childId, newPermission, TidMemberManager.getInstance().getMemberName(), currentPermission, value, new ToggleResultCallback(value));
                        } else {
                            ParentsListActivity.this.finish();
                        }
                    }
                });
            }
        }

        @Override
        public void onKidzOverloadError() {
            // The base overload handling runs before this activity's own popup.
            super.onKidzOverloadError();

            showOverloadErrorPopup();
        }
    }

}
