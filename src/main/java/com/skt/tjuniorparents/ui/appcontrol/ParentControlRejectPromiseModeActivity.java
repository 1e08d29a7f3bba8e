/*
 * Shows the time values of a child's promise-mode request, passed in the launch intent, and lets
 * the parent type a reason and send a reply. Applying takes two network calls in order. First a
 * settings record is sent that references the make index of the promise held by AppControl. Only
 * after that succeeds is a talk message built from the time values and the trimmed reason, then
 * sent. The shared requestParams object carries this message into the second call and is resent
 * unchanged on retry. Success on the second call shows a toast, returns RESULT_OK and closes the
 * screen.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.appcontrol.AppControl;
import com.skt.lib_commonmodule.network.params.BaseResponse;
import com.skt.lib_commonmodule.network.params.TalkImageInfo;
import com.skt.lib_commonmodule.network.params.TalkMessageUpload;
import com.skt.lib_commonmodule.ui.common.CommonEditBox;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.lib_commonmodule.ui.common.CommonTxtBtnConfirm;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.util.StringUtil;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

import api.KidzApi;
import app.callback.KidzResponseCallback;
import app.control.list.BaseControlActivity;
import app.toast.UiHelper;
import app.dialog.PopupDialog;
import util2.PrefManager;
import usage.MakingRecord;

public class ParentControlRejectPromiseModeActivity extends BaseControlActivity {
    private final int mode = 2;

    private CommParentTitleBarLayout titleBar;
    private TextView daysSubTitle;
    private TextView daysText;
    private RelativeLayout weekendLayout;
    private TextView weekendSubTitle;
    private TextView weekendText;
    private CommonEditBox editBox;
    private CommonTxtBtnConfirm applyButton;

    /**
     * Raw time values from the launch intent, kept as strings; they are parsed with
     * Integer.parseInt, so a non-blank value that is not a number throws NumberFormatException.
     */
    protected String weekDaysParam;
    protected String weekendDaysParam;
    protected String otherDaysParam;

    /**
     * One upload object for the lifetime of the screen: submitReject's success callback fills it
     * and submitRejectRequest sends it, including on every retry.
     */
    private TalkMessageUpload requestParams = new TalkMessageUpload();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The child info, control title and AppControl are set before super.onCreate so the base
        // activity can use them during its own creation.
        mContext = this;
        this.networkParams = PrefManager.getInstance(this).getCurrentChildInfo();
        // With no stored child, controlTitle keeps whatever the base class set, and that value is
        // later sent as the record and message id.
        if (this.networkParams != null) controlTitle = this.networkParams.mId;
        appControl = AppControl.getInstance(mContext);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_reject_promise_mode);

        // A missing extra yields null, which showDaysInfo and the message builder treat the same
        // as a blank value.
        weekDaysParam = getIntent().getStringExtra(NEJni.callProcess(""));
        weekendDaysParam = getIntent().getStringExtra(NEJni.callProcess(""));
        otherDaysParam = getIntent().getStringExtra(NEJni.callProcess(""));

        titleBar = findViewById(R.id.request_mode_feedback_titlebar);
        titleBar.setItems(16384);
        titleBar.setCloseBtnListener(new CommonTitleBar.ButtonListener() {
            @Override
            public void onClick() {
                finish();
            }
        });

        daysSubTitle = findViewById(R.id.request_mode_feedback_param1_sub_title);
        daysText = findViewById(R.id.request_mode_feedback_param1);

        weekendLayout = findViewById(R.id.request_mode_feedback_param2_layout);
        weekendSubTitle = findViewById(R.id.request_mode_feedback_param2_sub_title);
        weekendText = findViewById(R.id.request_mode_feedback_param2);

        editBox = findViewById(R.id.request_mode_feedback_edit);
        editBox.setView(2);
        editBox.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateApplyEnabled();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        applyButton = findViewById(R.id.request_mode_feedback_apply_btn);
        applyButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                submitReject();
            }
        });

        // The rows are filled only after every view reference above has been looked up, since
        // showDaysInfo writes to them directly.
        showDaysInfo(weekDaysParam, weekendDaysParam, otherDaysParam);
    }


    /********************************************************************************************
     *  private function

     ********************************************************************************************/
    private void showDaysInfo(String weekDaysParam, String weekendDaysParam, String otherDaysParam) {

        // Weekday values take precedence: a positive weekday value fills the first row, and the
        // weekend row appears only for a positive weekend value. For example, weekday 30 with
        // weekend 0 shows one row and hides the weekend layout.
        if (StringUtil.isNullOrBlank(weekDaysParam) == false && Integer.parseInt(weekDaysParam) > 0) {
            daysSubTitle.setText(R.string.control_days_item);
            daysText.setText(formatTimeString(weekDaysParam));

            if (StringUtil.isNullOrBlank(weekendDaysParam) == false && Integer.parseInt(weekendDaysParam) > 0) {
                weekendLayout.setVisibility(View.VISIBLE);
                weekendSubTitle.setText(R.string.control_edit_promise_mode_weekend_msg);
                weekendText.setText(formatTimeString(weekendDaysParam));
            } else {
                weekendLayout.setVisibility(View.GONE);
            }

        } else if (StringUtil.isNullOrBlank(otherDaysParam) == false && Integer.parseInt(otherDaysParam) > 0) {
            weekendLayout.setVisibility(View.GONE);
            daysSubTitle.setText(R.string.control_weekend_item);
            daysText.setText(formatTimeString(otherDaysParam));
        }

        // Apply starts disabled until the reason is long enough, as decided in updateApplyEnabled
        // on each edit.
        applyButton.setEnabled(false);
    }

    /**
     * First step of the reply: builds a MakingRecord from the child id, the stored promise's make
     * index and a confirm value. It then sends that record, and only on success builds the talk
     * message and passes it to submitRejectRequest.
     */
    private void submitReject() {
        showLoadingDialog();
        MakingRecord makingRecord = new MakingRecord();
        makingRecord.recordId = this.controlTitle;
        makingRecord.makeIdx = appControl.getPromiseInfo().makingRecord.makeIdx;
        makingRecord.confirm = NEJni.callProcess("");

        KidzApi kidzApi = new KidzApi(mContext);
        kidzApi.sendSettings(makingRecord, new KidzResponseCallback<BaseResponse>() {
            @Override
            public void onKidzResponse(BaseResponse response) {
                dismissLoadingDialog();

                // the same value is stored as both talkIdx and type
                String talkIdx = requestParams.talkIdx = NEJni.callProcess("");
                String prefix = NEJni.callProcess("");
                // The message uses the weekday value whenever it is non-blank, even if it is zero.
                // showDaysInfo additionally requires it to be positive before showing it.
                String daysInfo = StringUtil.isNullOrBlank(weekDaysParam) == false
                        ? NEJni.callProcess("") + formatTimeString(weekDaysParam)
                        : NEJni.callProcess("") + formatTimeString(otherDaysParam);
                String separator = NEJni.callProcess("");
                // A blank or non-positive weekend value contributes an empty string, not a
                // prefixed time line.
                String weekendInfo = StringUtil.isNullOrBlank(weekendDaysParam) || Integer.parseInt(weekendDaysParam) <= 0
                        ? "" : NEJni.callProcess("") + formatTimeString(weekendDaysParam);
                // The order is prefix, weekday or other line, separator, weekend line, separator,
                // trimmed reason. With no weekend value, the two separators therefore end up next
                // to each other.
                requestParams.message =
                        prefix +
                                daysInfo +
                                separator +
                                weekendInfo +
                                separator +
                                editBox.getTrimmedText();
                requestParams.type = talkIdx;
                // The message is addressed by the same child id that was sent in the settings
                // record.
                requestParams.id = controlTitle;
                submitRejectRequest(requestParams);
            }

            @Override
            public void onKidzError(String responseCode, Object responseData) {
                dismissLoadingDialog();

                // Only code TJ_4120034 suppresses the generic popup. Every other code, listed or
                // not, reaches showNetworkErrorPopup.
                boolean showErrorPopup = true;
                switch (responseCode) {
                    case "TJ_4000000":
                    case "TJ_4000001":
                    case "TJ_4030000":
                    case "TJ_4040000":
                    case "TJ_4120011":
                        break;
                    case "TJ_4120034":
                        showErrorPopup = false;

                        // Handled like a finished reply: pressing the popup button returns
                        // RESULT_OK and closes the screen, and no talk message is sent.
                        showAlertDialog(
                                getResources().getString(R.string.popup_title_text_info),
                                getResources().getString(R.string.control_already_accept_popup_msg),
                                mContext,
                                new PopupDialog.DialogClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                }

                        );

                        break;
                    case "TJ_5000000":
                        break;
                    case "TJ_7000000":
                        break;
                    default:
                        break;
                }

                if (showErrorPopup) {
                    showNetworkErrorPopup(responseCode,
                            new PopupDialog.DialogClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Only the retry button reruns the whole sequence from the
                                    // settings call; any other button just closes the popup.
                                    if (which == R.string.popup_alert_network_error_retry) {
                                        submitReject();
                                    }
                                }
                            });
                }
            }

            @Override
            public void onKidzOverloadError() {
                // The base handling runs first, then this screen shows its own overload popup.
                super.onKidzOverloadError();
                showOverloadErrorPopup();
            }
        });
    }

    private void showRejectedToast() {
        UiHelper.showShortToast(mContext, getString(R.string.parents_control_reject_promise_mode_toast_msg));
    }

    /**
     * Apply needs two or more characters after trimming. For example, " a " trims to "a", length
     * 1, so the button stays disabled.
     */
    private void updateApplyEnabled() {
        applyButton.setEnabled(editBox.getTrimmedText().length() >= 2);
    }

    /**
     * Second step: sends the prepared talk message. It is public, and its own error handler calls
     * it again to retry.
     */
    public void submitRejectRequest(TalkMessageUpload data) {
        showLoadingDialog();
        KidzApi kidzApi = new KidzApi(this);
        kidzApi.sendTalkMessage(data, new KidzResponseCallback<TalkImageInfo>() {
            @Override
            public void onKidzResponse(TalkImageInfo response) {
                dismissLoadingDialog();
                showRejectedToast();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onKidzError(String responseCode, Object responseData) {
                dismissLoadingDialog();
                switch (responseCode.hashCode()) {
                    case -1546094997:
                        responseCode.equals("");
                        break;
                    case -1542400913:
                        responseCode.equals("");
                        break;
                    case -1515618742:
                        responseCode.equals("");
                        break;
                    case -1515618649:
                        responseCode.equals("");
                        break;
                    case -658591316:
                        responseCode.equals("");
                        break;
                    default:
                        break;
                }

                // Every error code ends in this popup. Retry resends the same requestParams
                // without repeating the settings call, so the record is not sent twice.
                showNetworkErrorPopup(responseCode,
                        new PopupDialog.DialogClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (which == R.string.popup_alert_network_error_retry) {
                                    ParentControlRejectPromiseModeActivity.this.submitRejectRequest(requestParams);
                                }
                            }
                        });
            }

            @Override
            public void onKidzOverloadError() {
                super.onKidzOverloadError();
                showOverloadErrorPopup();

            }
        });
    }

    /**
     * Back closes without calling setResult, so the caller receives the default RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
