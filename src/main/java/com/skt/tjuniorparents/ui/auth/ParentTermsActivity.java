/*
 * Runs the terms-agreement flow as a dialog over a TermsBaseActivity. onCreate decides from a push
 * payload in the intent whether the screen is in marketing mode, then opens TermsDialog, whose
 * setupContent binds the activity's title, list, adapter, select-all box and buttons and starts
 * requestTerms. Loaded terms come back through onTermsLoaded into populateTermsList, which fills
 * the shared items list the adapter wraps. Button presses go through static helpers into
 * onAgreeClicked or submitTerms, which builds a TermsApproveRequest and either passes it to
 * LoginController.login or posts it with KidzApi. The nested listener classes reach the activity
 * only through the TermsDialog they hold.
 */
package com.skt.tjuniorparents.ui.auth;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.network.params.TermsApproveInfo;
import com.skt.lib_commonmodule.network.params.TermsApproveRequest;
import com.skt.lib_commonmodule.network.params.TermsItem;
import com.skt.lib_commonmodule.network.params.TermsList;
import com.skt.lib_commonmodule.network.push.PushData;
import com.skt.lib_commonmodule.ui.common.CommonCheckBox;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.util.DimenUtil;
import com.skt.tjuniorparents.R;

import api.KidzApi;
import app.callback.KidzResponseCallback;
import datepicker.CommonTermsDialog;
import app.dialog.TextDialog;
import login.LoginBase;
import login.LoginController;
import login.SessionStore;
import util2.ActivityStack;
import app.childapp.support.PopupHelper;
import app.terms.TermsAdapter;
import app.terms.TermsBaseActivity;
import app.toast.UiHelper;

import java.util.ArrayList;

public class ParentTermsActivity extends TermsBaseActivity {

    /**
     * Set by showTermsDialog and read back through getDialog, so ConfirmAgreeListener can dismiss
     * the same dialog instance.
     */
    private CommonTermsDialog dialog;

    /**
     * The dialog's closeButton goes through handleAgreeClick, so closing runs the same
     * mandatory-terms check as the reject button rather than leaving silently.
     */
    private void showTermsDialog() {
        dialog = new TermsDialog(this, mContext);
        dialog.show();

        dialog.closeButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                handleAgreeClick(ParentTermsActivity.this);
            }
        });
    }

    /**
     * With every mandatory item checked, marketing mode just finishes, a list with nothing checked
     * submits at once, and otherwise a cancel/OK popup asks first. With a mandatory item
     * unchecked, a second popup offers to quit or go back. Every submit reached from here passes
     * agree false.
     */
    private void onAgreeClicked() {
        if (areMandatoryChecked()) {
            if (marketingMode) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
            if (countCheckedItems() == 0) {
                submitTerms(false);
                return;
            }
            final TextDialog dialog = new TextDialog(mContext,
                    R.string.terms_disagree_popup_title,
                    "",
                    new int[]{R.string.popup_alert_cancel, R.string.popup_alert_ok});
            dialog.setTextResId(R.string.terms_disagree_popup_content1);
            // Not cancelable, so the user has to answer with one of the two buttons.
            dialog.setCancelable(false);
            dialog.setClickListener((dialogInterface, i) -> onCancelDialogClick(dialogInterface, i));
            dialog.show();
        }
        else {
            final TextDialog dialog = new TextDialog(mContext,
                    R.string.terms_disagree_popup_title,
                    "",
                    new int[]{R.string.terms_disagree_popup_btn1, R.string.terms_disagree_popup_btn2});
            dialog.setTextResId(R.string.terms_disagree_popup_content2);
            dialog.setCancelable(false);
            dialog.setClickListener((dialogInterface, i) -> onDisagreeDialogClick(dialogInterface, i));
            dialog.show();
        }
    }

    /**
     * 취소 팝업 클릭되었을때 처리
     * @param dialogInterface : 팝업창 인터페이스
     * @param i : 팝업창 버튼 문자열 리소스 ID
     */
    private void onCancelDialogClick(DialogInterface dialogInterface, int i) {
        // Any ID other than the cancel ID, which in this popup can only be OK, submits with agree
        // false.
        if (i == R.string.popup_alert_cancel) {
            dialogInterface.dismiss();
        }
        else {
            submitTerms(false);
        }
    }

    /**
     * 비동의 팝업 클릭되었을때 처리
     * @param dialogInterface : 팝업창 인터페이스
     * @param i : 팝업창 버튼 문자열 리소스 ID
     */
    private void onDisagreeDialogClick(DialogInterface dialogInterface, int i) {
        // btn1 closes every activity held by ActivityStack; the other button leaves the terms
        // screen open and only closes this popup.
        if (i == R.string.terms_disagree_popup_btn1) {
            ActivityStack.getInstance().finishAll();
        }
        else {
            // 필수 항목 체크
            checkMandatoryItems();
            dialogInterface.dismiss();
        }
    }

    /**
     * Handles the terms-load error popup: it dismisses first in both cases, then either calls
     * requestTerms again or closes every activity in ActivityStack.
     */
    private void onNetworkErrorDialogClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        if (i == R.string.popup_alert_network_error_retry) {
            requestTerms();
        }
        else {
            ActivityStack.getInstance().finishAll();
        }
    }

    /**
     * List positions include section header rows, so header rows are skipped with
     * isSectionPosition and the rest are mapped with toDataPosition before getItem. Each remaining
     * row adds one TermsApproveInfo built from the item's mID and mType.
     */
    private void submitTerms(final boolean agree) {
        TermsApproveRequest params = new TermsApproveRequest();
        TermsApproveInfo approveInfo;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (!adapter.isSectionPosition(i)) {
                int dataPosition = adapter.toDataPosition(i);
                TermsItem item = (TermsItem) adapter.getItem(dataPosition);
                if (item.mIsCheck && agree) {
                    approveInfo = new TermsApproveInfo(item.mID, item.mType, NEJni.callProcess(""));
                    params.terms.add(approveInfo);
                }
                else {
                    approveInfo = new TermsApproveInfo(item.mID, item.mType, NEJni.callProcess(""));
                    params.terms.add(approveInfo);
                }
            }
        }

        // This non-guest plus isAgreed test also picks the title in setupContent and the grouping
        // in populateTermsList; in that case the request travels with LoginController.login and
        // the MDN_FIRST_TERMS_SUCCESS state instead of a direct API call.
        if(SessionStore.getStore(this).isGuest() == false && LoginController.getInstance().isAgreed()) {
            LoginController.getInstance().login(this, params, LoginBase.LoginState.MDN_FIRST_TERMS_SUCCESS);
        }
        else {
            // An empty request, for example when no terms were loaded, is not sent; the activity
            // just closes with RESULT_CANCELED.
            if (params.terms.isEmpty()) {
                setResult(RESULT_CANCELED);
                finish();
            }
            else {
                // TermsApproveCallback dismisses this loading dialog in onKidzResponse and
                // onKidzError.
                showLoadingDialog();
                KidzApi api = new KidzApi(this.self);
                // agree is kept in the callback so a retry after an error resubmits with the same
                // flag.
                api.setTermsApprove(params, new TermsApproveCallback(this, agree));
            }
        }
    }

    /**
     * Dialog holding the terms UI. setupContent writes its views into the activity's fields, and
     * requestTerms is started only at the end of it, after adapter and listView exist for
     * populateTermsList.
     */
    private static class TermsDialog extends CommonTermsDialog {
        final ParentTermsActivity activity;

        TermsDialog(final ParentTermsActivity activity, Context context) {
            super(context);
            this.activity = activity;
        }

        /**
         * While activity.updatingCheckBox is true, a change of the select-all box does not reach
         * setAllChecked. The flag is reset on every change of this box, so it holds back just one
         * event.
         */
        private void onWholeCheckChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView.getId() == R.id.agreement_whole_check_btn) {
                if (!activity.updatingCheckBox) {
                    activity.setAllChecked(isChecked);
                }
                activity.updatingCheckBox = false;
            }
        }

        @Override
        protected void setupContent() {
            super.setupContent();
            activity.titleView = (TextView) findViewById(R.id.terms_title);
            activity.subtitleView = (TextView) findViewById(R.id.terms_top_guide_text);
            activity.emptyView = findViewById(R.id.terms_divider);
            SpannableStringBuilder guideString = new SpannableStringBuilder();
            // Marketing mode takes its title and guide text from NEJni.callProcess and bolds
            // characters 41 and 42 of the guide (the end offset 43 is exclusive). The guide must
            // therefore be at least 43 characters long, or setSpan throws.
            if (activity.marketingMode) {
                activity.titleView.setText(NEJni.callProcess(""));
                guideString.append(NEJni.callProcess(""));
                guideString.setSpan(new StyleSpan(Typeface.BOLD), 41, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            else {
                // A non-guest with isAgreed true gets terms_text_title, and everyone else gets
                // change_terms_text_title.
                if (SessionStore.getStore(activity.mContext).isGuest() == false && LoginController.getInstance().isAgreed()) {
                    activity.titleView.setText(activity.getString(R.string.terms_text_title));
                }
                else {
                    activity.titleView.setText(activity.getString(R.string.change_terms_text_title));
                }
                guideString.append(NEJni.callProcess(""));
            }
            activity.subtitleView.setText(guideString);

            activity.listView = (ListView) findViewById(R.id.list);
            // The adapter wraps activity.items directly, so populateTermsList refills that list
            // and calls notifyDataSetChanged instead of making a new adapter.
            activity.adapter = new TermsAdapter<>(activity.mContext,
                    R.layout.common_terms_section_item, R.layout.common_terms_item, activity.items);
            activity.listView.setAdapter(activity.adapter);
            activity.footerLayout = (LinearLayout) findViewById(R.id.terms_cb_item_ll);
            // Tapping the footer row toggles the select-all box, which then fires
            // onWholeCheckChanged like a direct tap.
            activity.footerLayout.setOnClickListener(new ToggleCheckListener(this));

            activity.selectAllCheckBox = (CommonCheckBox) findViewById(R.id.agreement_whole_check_btn);
            activity.selectAllCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onWholeCheckChanged(buttonView, isChecked));

            activity.agreeButton = (Button) findViewById(R.id.agreement_not_btn);
            activity.confirmButton = (Button) findViewById(R.id.agreement_ok_btn);
            // For a non-guest with isAgreed true outside marketing mode, the confirm button is
            // given a 0 dp width and a 46 dp height and relabelled terms_btn_agree. In every other
            // case agreeButton gets RejectButtonListener, labelled close in marketing mode. Both
            // listeners call handleAgreeClick.
            if (SessionStore.getStore(activity.mContext).isGuest() == false && LoginController.getInstance().isAgreed() && !activity.marketingMode) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.confirmButton.getLayoutParams();
                params.width = DimenUtil.getPixelDimen(activity.mContext, R.dimen.dp_0);
                params.height = DimenUtil.getPixelDimen(activity.mContext, R.dimen.dp_46);
                activity.confirmButton.setLayoutParams(params);
                activity.confirmButton.setText(R.string.terms_btn_agree);

                activity.agreeButton.setOnClickListener(new AgreeButtonListener(this));
            }
            else {
                if (activity.marketingMode) {
                    activity.agreeButton.setText(R.string.popup_alert_close);
                }

                // 아니요
                activity.agreeButton.setOnClickListener(new RejectButtonListener(this));
            }

            activity.confirmButton.setOnClickListener(new ConfirmAgreeListener(this));
            // Confirm starts disabled; when clicked, it is the only path that submits with agree
            // true.
            activity.confirmButton.setEnabled(false);

            // 약관 가져오기
            activity.requestTerms();
            // 이벤트 핸들
            activity.adapter.setListener(new TermsItemClickListener(this));
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            // Back acts as a two-step exit. The first press shows a toast, posts message 0 to
            // exitHandler after 2000 ms, sets exitPending and returns false. A press while
            // exitPending is true closes every activity in ActivityStack and returns true. Other
            // keys go to the superclass.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (!activity.exitPending) {
                    UiHelper.showLongToastRes(activity.mContext, R.string.toast_destroyed_app);
                    activity.exitHandler.sendEmptyMessageDelayed(0, 2000);
                    activity.exitPending = true;
                    return false;
                }
                else {
                    ActivityStack.getInstance().finishAll();
                }

                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
    }

    private static class ToggleCheckListener extends OnSingleClickListener {
        final TermsDialog termsDialog;

        ToggleCheckListener(TermsDialog termsDialog) {
            this.termsDialog = termsDialog;
        }

        @Override
        public void onSingleClick(View v) {
            // Flips the select-all box, which is what the whole footer row stands for.
            termsDialog.activity.selectAllCheckBox.setChecked(!termsDialog.activity.selectAllCheckBox.isChecked());
        }
    }

    private static class AgreeButtonListener extends OnSingleClickListener {
        final TermsDialog termsDialog;

        AgreeButtonListener(TermsDialog termsDialog) {
            this.termsDialog = termsDialog;
        }

        @Override
        public void onSingleClick(View view) {
            handleAgreeClick(termsDialog.activity);
        }
    }

    private static class RejectButtonListener extends OnSingleClickListener {
        final TermsDialog termsDialog;

        RejectButtonListener(TermsDialog termsDialog) {
            this.termsDialog = termsDialog;
        }

        @Override
        public void onSingleClick(View view) {
            handleAgreeClick(termsDialog.activity);
        }
    }

    private static class ConfirmAgreeListener extends OnSingleClickListener {
        final TermsDialog termsDialog;

        ConfirmAgreeListener(TermsDialog termsDialog) {
            this.termsDialog = termsDialog;
        }

        @Override
        public void onSingleClick(View view) {
            // submitTerms runs first, reading each item's mIsCheck; the dialog is then dismissed
            // whichever branch submitTerms took.
            dispatchSubmitTerms(termsDialog.activity, true);
            getDialog(termsDialog.activity).dismiss();
        }
    }

    private static class TermsItemClickListener implements TermsAdapter.ItemListener {
        final TermsDialog termsDialog;

        TermsItemClickListener(TermsDialog termsDialog) {
            this.termsDialog = termsDialog;
        }

        @Override
        public void onItemClick(View view, int position, Object item) {
            final TermsItem content = (TermsItem) item;
            switch (view.getId()) {
                // Only the detail button is handled. It opens SingleTermsActivity with the clicked
                // item under "CONTENT" and marketingMode under "fromMarketing"; other view IDs are
                // ignored.
                case R.id.terms_btn_item_detail:
                    Intent intent = new Intent(termsDialog.activity.self, SingleTermsActivity.class);
                    intent.putExtra("CONTENT", content);
                    intent.putExtra("fromMarketing", termsDialog.activity.marketingMode);
                    termsDialog.activity.startActivity(intent);
                    break;
            }
        }

        @Override
        public void onItemCheckedChanged(CompoundButton buttonView, boolean isChecked, Object item) {
            // The checkbox state is written straight into the TermsItem, so mIsCheck is what
            // submitTerms later reads; the select-all box is then brought in line.
            if (R.id.terms_cb_item == buttonView.getId()) {
                TermsItem content = (TermsItem) item;
                content.mIsCheck = isChecked;

                // 전체 동의 여부 적용
                termsDialog.activity.updateSelectAllState();
            }
        }
    }

    /**
     * Result handler for setTermsApprove. It keeps the agree flag so a retry can resend the same
     * kind of request.
     */
    private static class TermsApproveCallback extends KidzResponseCallback<Object> {
        final ParentTermsActivity activity;
        final boolean agree;

        TermsApproveCallback(ParentTermsActivity activity, boolean agree) {
            this.activity = activity;
            this.agree = agree;
        }

        /**
         * Retry rebuilds and resends the whole request through dispatchSubmitTerms with the
         * original flag; any other button closes all activities.
         */
        private void onRetryDialogClick(boolean agree, DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
            if (i == R.string.popup_alert_network_error_retry) {
                dispatchSubmitTerms(activity, agree);
            }
            else {
                ActivityStack.getInstance().finishAll();
            }
        }

        @Override
        public void onKidzError(String errMsg, Object data) {
            // Skips all UI work if the activity's mContext has been cleared before the reply
            // arrives.
            if (activity.mContext == null) {
                return;
            }
            activity.dismissLoadingDialog();
            PopupHelper.showErrorDialog(errMsg, activity.self, false, (dialogInterface, i) -> onRetryDialogClick(agree, dialogInterface, i));
        }

        @Override
        public void onKidzOverloadError() {
            super.onKidzOverloadError();
            // Overload errors run the base handling first and then the activity's own overload
            // popup.
            activity.showOverloadErrorPopup();
        }

        @Override
        public void onKidzResponse(Object data) {
            if (activity.mContext == null) {
                return;
            }

            // After a successful submit, a non-guest's isAgreed flag is cleared, so later
            // guest/isAgreed tests take the other branch. Success also ends with RESULT_CANCELED,
            // the same code as every other exit in this class.
            if(SessionStore.getStore(activity.self).isGuest() == false && LoginController.getInstance().isAgreed()) {
                LoginController.getInstance().setAgreed(false);
            }

            activity.dismissLoadingDialog();
            activity.setResult(RESULT_CANCELED);
            activity.finish();
        }
    }

    /**
     * Rebuilds items from the server list. Items with mApprove 1 are marked checked but not
     * listed. Items with mApprove 0 start unchecked and, for a non-guest with isAgreed true, all
     * go to agreedList. For anyone else, only those with an empty mDate are kept: they go to
     * agreedList when mVersion equals the NEJni.callProcess value, and to optionsList otherwise.
     * All other items are dropped.
     */
    private void populateTermsList(ArrayList<TermsItem> terms) {
        items.clear();
        final ArrayList<TermsItem> optionsList = new ArrayList<TermsItem>();
        final ArrayList<TermsItem> agreedList = new ArrayList<TermsItem>();
        if (terms != null) {
            for (TermsItem item : terms) {
                if (item.mApprove == 0) {
                    item.mIsCheck = false;
                    if(SessionStore.getStore(this).isGuest() == false && LoginController.getInstance().isAgreed()) {
                        agreedList.add(item);
                    }
                    else {
                        if (TextUtils.isEmpty(item.mDate)) {
                            if (item.mVersion.equals(NEJni.callProcess(""))) {
                                agreedList.add(item);
                            }
                            else {
                                optionsList.add(item);
                            }
                        }
                    }
                }
                else if (item.mApprove == 1) {
                    item.mIsCheck = true;
                }
            }
        }

        // The agreed section gets optionsList.size() as its first argument, which is the index
        // where agreedList starts in items because options are added first. For example, 2 options
        // and 3 agreed items give 0 and 2. For a non-guest with isAgreed true, optionsList stays
        // empty, so 0 is used directly.
        ArrayList<TermsAdapter.Section> divisionList = new ArrayList<TermsAdapter.Section>();
        if (optionsList.size() > 0) {
            divisionList.add(new TermsAdapter.Section(0, NEJni.callProcess("")));
        }

        if (agreedList.size() > 0) {
            if(SessionStore.getStore(this).isGuest() == false && LoginController.getInstance().isAgreed()) {
                divisionList.add(new TermsAdapter.Section(0, NEJni.callProcess("")));
            }
            else {
                divisionList.add(new TermsAdapter.Section(optionsList.size(), NEJni.callProcess("")));
                // emptyView is the terms_divider view bound in setupContent; this is the only
                // place it is hidden.
                emptyView.setVisibility(View.INVISIBLE);
            }
        }

        final TermsAdapter.Section[] dummy = new TermsAdapter.Section[divisionList.size()];
        // In marketing mode no sections are set even for non-empty lists; dummy only supplies the
        // array type and size for toArray.
        if (divisionList.size() > 0 && !marketingMode) {
            adapter.setSections(divisionList.toArray(dummy));
        }

        items.addAll(optionsList);
        items.addAll(agreedList);
        adapter.notifyDataSetChanged();

        // Runs after the data change, so the list height is fitted to the new row count.
        UiHelper.fitListViewHeight(listView);
    }

    /**
     * These static helpers let the static nested classes and other callers reach the private
     * handlers of a given activity instance.
     */
    public static void dispatchNetworkErrorClick(final ParentTermsActivity activity, DialogInterface dialogInterface, int i) {
        activity.onNetworkErrorDialogClick(dialogInterface, i);
    }

    static void handleAgreeClick(final ParentTermsActivity activity) {
        activity.onAgreeClicked();
    }

    public static void dispatchCancelClick(final ParentTermsActivity activity, DialogInterface dialogInterface, int i) {
        activity.onCancelDialogClick(dialogInterface, i);
    }

    public static void dispatchDisagreeClick(final ParentTermsActivity activity, DialogInterface dialogInterface, int i) {
        activity.onDisagreeDialogClick(dialogInterface, i);
    }

    static void dispatchSubmitTerms(final ParentTermsActivity activity, boolean agree) {
        activity.submitTerms(agree);
    }

    /**
     * Returns null until showTermsDialog has run.
     */
    static CommonTermsDialog getDialog(final ParentTermsActivity activity) {
        return activity.dialog;
    }

    @Override
    protected void onTermsLoaded(TermsList data) {
        // A null TermsList leaves the current list as it is.
        if (data != null) {
            populateTermsList(data.terms);
        }
    }

    @Override
    protected void onTermsError(String errMsg, Object data) {
        // Load failures reuse the retry-or-quit handling of onNetworkErrorDialogClick.
        PopupHelper.showErrorDialog(errMsg, self, false, (dialogInterface, i) -> onNetworkErrorDialogClick(dialogInterface, i));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // marketingMode must be decided before showTermsDialog, because setupContent reads it to
        // choose titles, sections and buttons. A missing extra, a null payload or a non-matching
        // mMessageRendingCode leaves it unchanged.
        if (getIntent() != null) {
            String extraKey = NEJni.callProcess("");
            if (getIntent().hasExtra(extraKey)) {
                PushData pushData = (PushData) getIntent().getSerializableExtra(extraKey);
                if (pushData != null && NEJni.callProcess("").equals(pushData.mMessageRendingCode))
                    marketingMode = true;
            }
        }

        showTermsDialog();
    }
}
