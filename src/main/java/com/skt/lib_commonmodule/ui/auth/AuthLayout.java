/*
 * Drives a phone-number authentication form for several AuthCategory modes. initLayout must run
 * first: it stores the activity and mode, inflates the layout for that mode, and wires the views.
 * The send button calls sendAuthCode, whose SendAuthCodeCallback stores authInfo and starts a
 * 3-minute countdown run by a self-rescheduling Handler. The complete button calls checkAuthKey,
 * which routes to VerifyAuthCodeCallback, or to VerifyJoinCallback for child sign-up. These report
 * success through AuthResultListener, either directly or through the final authCodeButton and
 * submitAuth. Network-error retries replay the last failed request, chosen by errorType.
 */
package com.skt.lib_commonmodule.ui.auth;

import api.KidzApi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.callback.KidzResponseCallback;
import app.dialog.PopupDialog;
import app.dialog.TextDialog;
import app.nice.AuthCategory;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import app.toast.UiHelper;
import util2.PermissionManager;
import util2.ZemCrashlyticsLog;

import com.skt.lib_commonmodule.CommonApplication;
import com.skt.lib_commonmodule.network.params.CodeItem;
import com.skt.lib_commonmodule.network.params.UserInfoResponse;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.common.CommonEditBox;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.util.ErrorCodeManager;
import com.skt.lib_commonmodule.util.StringUtil;

import static app.nice.AuthCategory.CHILD_LOGIN;
import static app.nice.AuthCategory.CHILD_UNDER_SIGN_UP;
import static app.nice.AuthCategory.PARENT_CHANGE_MDN;
import static app.nice.AuthCategory.PARENT_EMERGENCY;
import static app.nice.AuthCategory.PARENT_EMERGENCY_SETTING;

/**
 * The caller must pass a CommonBaseActivity and an AuthCategory to initLayout before the view is
 * used, because every view field stays null until then.
 */
public class AuthLayout extends LinearLayout {
    private final String tag = "AuthLayout";
    private CommonBaseActivity activity;
    private AuthCategory authMode;
    private CommonEditBox phoneEdit = null;
    private Button phoneButton = null;
    private LinearLayout authCodeLayout = null;
    private CommonEditBox authCodeEdit = null;
    private Button completeButton = null;
    private TextView timerText = null;
    private LinearLayout emailLayout;
    private CommonEditBox emailEdit;
    private Button authCodeButton = null;
    private CodeItem authInfo;
    private UserInfoResponse joinInfo;
    private Handler timerHandler = null;
    /**
     * Countdown value in seconds, reset to 179 on each start or expiry. Ticks show 02:59 down to
     * 00:00, which is 180 ticks, and the tick that finds it below zero handles expiry.
     */
    private long remainingSeconds = 179;
    /**
     * Wall-clock millis recorded by setTimerRunning(false); 0 means the countdown was never
     * paused, so a resume does not subtract any time.
     */
    private long pausedAt = 0;
    /**
     * Digits-only number sent by sendAuthCode. The phone text watcher, applyPhoneNumber and
     * clearPhoneNumber keep it updated, so it can differ from the formatted edit text.
     */
    private String phoneNumber = null;
    /**
     * True after a send click in PARENT_CHANGE_MDN or PARENT_EMERGENCY_SETTING; stopTimer sets it
     * back to false in those modes.
     */
    public boolean phoneEntered = false;
    /**
     * This class only ever sets it to true: when a countdown starts or when the sign-up email text
     * changes. It is read through getCheckCancel.
     */
    public boolean checkCancel = false;
    private AuthResultListener authResultListener;
    /**
     * Counts failed verifications since the last successful send. Either verify callback disables
     * code entry once it reaches 10, and a new code resets it to 0.
     */
    private int failCount = 0;

    public AuthLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Request to repeat on network error retry: 6 = send auth code, 7 = verify auth code
    private int errorType = -1;
    /**
     * A single listener instance is passed to every network-error popup, so each retry goes
     * through onPopupRetry.
     */
    private final PopupDialog.DialogClickListener popupListener = this::onPopupRetry;
    /**
     * Returns silently if no code was issued yet, because authInfo is null. CHILD_UNDER_SIGN_UP is
     * checked with verifyGiftCode and VerifyJoinCallback. Every other mode uses verifyAuthentiCode
     * with the mode value. The loading dialog shown here is dismissed by the callback.
     */
    private void checkAuthKey() {
        ZemCrashlyticsLog.logDebug(tag, "checkAuthKey");
        if(authInfo == null) {
            return;
        }
        String authNumber = authCodeEdit.getTrimmedText();
        // For example, "12345" is 5 characters and produces only the error toast; no request is
        // made.
        if (StringUtil.isNullOrBlank(authNumber) || authNumber.length() < 6) {
            UiHelper.showLongToastRes(activity, StringRes.auth_code_error_toast);
            return;
        }

        activity.showLoadingDialog();
        if(CHILD_UNDER_SIGN_UP == authMode) {
            new KidzApi(activity).verifyGiftCode(authInfo.idx, authCodeEdit.getTrimmedText(), new VerifyJoinCallback());
        } else if(PARENT_CHANGE_MDN == authMode) {
            new KidzApi(activity).verifyAuthentiCode(authInfo.idx, authCodeEdit.getTrimmedText(), authMode.getValue(), new VerifyAuthCodeCallback());
        } else {
            new KidzApi(activity).verifyAuthentiCode(authInfo.idx, authCodeEdit.getTrimmedText(), authMode.getValue(), new VerifyAuthCodeCallback());
        }
    }

    /**
     * Handler for the delete button on the phone box. It also clears phoneNumber so that a later
     * send cannot use the old digits.
     */
    private void clearPhoneNumber(View v) {
        phoneEdit.setText("");
        phoneNumber = "";
    }

    /**
     * Only the retry button acts. Errors 6 and 7 replay the send and the verify, which reads the
     * current input again.
     */
    private void onPopupRetry(DialogInterface dialog, int which) {
        if(which != StringRes.popup_alert_network_error_retry) {
            return;
        }
        if(errorType == 6) {
            sendAuthCode();
        } else if(errorType == 7) {
            checkAuthKey();
        }
    }

    /**
     * The parameter named activity shadows the field. The dialog has a single OK button, and the
     * given listener handles its click.
     */
    private void showAlert(Context activity, int type, int errorStringId, PopupDialog.DialogClickListener clickListener) {
        PopupDialog dialog = new TextDialog(activity, type, errorStringId, new int[]{StringRes.popup_alert_ok});
        dialog.setButtonClickListener(clickListener);
        dialog.show();
    }

    /**
     * Handles the result of either send request. It is shared by getMdnInfo and sendAuthentiCode.
     */
    private class SendAuthCodeCallback extends KidzResponseCallback<CodeItem> {

        @Override
        public void onKidzResponse(CodeItem codeItem) {
            activity.dismissLoadingDialog();
            authInfo = codeItem;
            // A null body leaves authInfo null, so checkAuthKey will do nothing until a later send
            // succeeds.
            if (authInfo == null) {
                return;
            }
            // A new code gets a fresh 10 attempts. Enabling verification also makes the code
            // section visible.
            failCount = 0;
            setBtnVerifyEnabled(true);
            // The code box is prefilled with the codeA value returned by the server.
            authCodeEdit.setText(authInfo.codeA);
            startTimer();
            UiHelper.showLongToastRes(activity, StringRes.auth_send_popup_message);
        }

        @Override
        public void onKidzError(String errorCode, Object object) {
            activity.dismissLoadingDialog();
            ZemCrashlyticsLog.logDebug(tag, "sendAuthCode, errorType=" + errorCode);
            // Every branch stops any running countdown. The waiting-3-minutes error is a toast for
            // parents and a dismissible alert for others. The sending-failed error is a toast. Any
            // other code opens the retry popup.
            switch (errorCode) {
                case "TJ_4120025":
                    stopTimer();
                    if(activity.isParents()) {
                        UiHelper.showShortToastRes(activity, StringRes.auth_code_error_waiting_3min);
                    } else {
                        showAlert(activity, PopupDialog.getAlertType(), StringRes.auth_code_error_waiting_3min, (dialog, which) -> dialog.dismiss());
                    }
                    break;
                case "TJ_6100000":
                    stopTimer();
                    UiHelper.showLongToastRes(activity, StringRes.auth_code_error_sending_fail);
                    break;

                default:
                    stopTimer();
                    // Marks the send as the request that a retry should repeat.
                    errorType = 6;
                    activity.showNetworkErrorPopup(errorCode, popupListener);
                    break;
            }
        }

        @Override
        public void onKidzOverloadError() {
            super.onKidzOverloadError();
            // The overload popup is shown only while the activity is still alive.
            if(activity != null && !activity.isFinishing()) {
                activity.showOverloadErrorPopup();
            }
        }
    }

    /**
     * Verification callback for every mode except CHILD_UNDER_SIGN_UP.
     */
    private class VerifyAuthCodeCallback extends KidzResponseCallback<Object> {
        @Override
        public void onKidzError(String errorCode, Object object) {
            activity.dismissLoadingDialog();
            ZemCrashlyticsLog.logDebug(tag, "VerifyAuthCodeResponse, errorType=" + errorCode);

            // The count goes up before the error is shown. At the 10th failure, code entry and the
            // complete button turn off, but the error message still appears.
            failCount = failCount + 1;
            if (failCount >= 10) {
                setBtnVerifyEnabled(false);
            }

            switch (errorCode) {
                case "TJ_4120002":
                    UiHelper.showLongToastRes(activity, StringRes.auth_code_error_toast);
                    // In the two parent modes the wrong code is left in place for editing. This
                    // matches those modes skipping setClearOnFocus in initLayout.
                    if (PARENT_CHANGE_MDN != authMode && PARENT_EMERGENCY_SETTING != authMode) {
                        authCodeEdit.setText("");
                    }
                    break;
                case "TJ_4120004":
                    // The too-many-attempts error ends the countdown and collapses the code
                    // section through stopTimer.
                    stopTimer();
                    UiHelper.showLongToastRes(activity, StringRes.auth_over_verify);
                    break;
                default:
                    // A retry will re-run checkAuthKey with whatever is in the code box at that
                    // time.
                    errorType = 7;
                    activity.showNetworkErrorPopup(errorCode, popupListener);
                    break;
            }
        }

        @Override
        public void onKidzOverloadError() {
            super.onKidzOverloadError();
            if(activity != null && !activity.isFinishing()) {
                activity.showOverloadErrorPopup();
            }
        }

        @Override
        public void onKidzResponse(Object data) {
            activity.dismissLoadingDialog();
            // Mode 1 cancels the countdown and, in the two parent modes, shows the verified text.
            setTimerText(1);

            // CHILD_LOGIN does not notify the listener here. It locks code entry and enables
            // authCodeButton, whose click calls submitAuth. The other modes report the phone box
            // text at once, and that text can include the dashes added by the watcher.
            switch(authMode) {
                case CHILD_LOGIN:
                    setBtnVerifyEnabled(false);
                    authCodeButton.setEnabled(true);
                    break;

                case CHILD_UNDER_SIGN_UP:
                    break;

                case PARENT_CHANGE_MDN:
                    authCodeLayout.setVisibility(View.GONE);
                    authResultListener.onAuthSubmit(phoneEdit.getTrimmedText(), null);
                    break;

                case PARENT_EMERGENCY_SETTING:
                    setBtnVerifyEnabled(false);
                    authResultListener.onAuthSubmit(phoneEdit.getTrimmedText(), null);
                    break;

                default:
                    authResultListener.onAuthSubmit(phoneEdit.getTrimmedText(), null);
                    break;
            }
        }
    }


    /**
     * Handles sign-up verification. It keeps the returned user info so that submitAuth can pass
     * its serviceId and apply its blockList.
     */
    private class VerifyJoinCallback extends KidzResponseCallback<UserInfoResponse> {
        @Override
        public void onKidzResponse(UserInfoResponse response) {

            activity.dismissLoadingDialog();

            joinInfo = response;

            // After success the number can no longer be resent. Only the final authCodeButton
            // stays active.
            phoneButton.setEnabled(false);
            setBtnVerifyEnabled(false);
            authCodeButton.setEnabled(true);
            ZemCrashlyticsLog.logDebug(tag, "joinInfo.mServiceID = [" + joinInfo.serviceId + "]");
            setTimerText(1);
        }

        @Override
        public void onKidzError(String errorCode, Object object) {
            activity.dismissLoadingDialog();
            ZemCrashlyticsLog.logDebug(tag, "VerifyAuthCodeResponse, errorType=" + errorCode);

            // Counts failures the same way as VerifyAuthCodeCallback, with a limit of 10.
            failCount++;
            if (failCount >= 10) {
                setBtnVerifyEnabled(false);
            }

            switch (errorCode) {
                case "TJ_4120002":
                    UiHelper.showLongToastRes(activity, StringRes.auth_code_error_toast);
                    // Unlike the other callback, a wrong code is always cleared here.
                    authCodeEdit.setText("");
                    break;
                case "TJ_4120004":
                    stopTimer();
                    UiHelper.showLongToastRes(activity, StringRes.auth_over_verify);
                    break;
                default:
                    errorType = 7;
                    activity.showNetworkErrorPopup(errorCode, popupListener);
                    break;
            }
        }

        @Override
        public void onKidzOverloadError() {
            super.onKidzOverloadError();
            if(activity != null && !activity.isFinishing()) {
                activity.showOverloadErrorPopup();
            }
        }
    }

    /**
     * Returns false without any request when StringUtil.isValidMdn rejects phoneNumber. True means
     * a request was started, not that it succeeded. The listener is called without a null check,
     * so setAuthResultListener must run first. Sign-up asks for MDN info; the other modes request
     * a code for the mode value.
     */
    private boolean sendAuthCode() {
        if (!StringUtil.isValidMdn(phoneNumber, getContext(), true)) {
            return false;
        } else {
            authResultListener.onAuthInputChanged();

            activity.showLoadingDialog();
            if (CHILD_UNDER_SIGN_UP == authMode) {
                new KidzApi(activity).getMdnInfo(phoneNumber, new SendAuthCodeCallback());
            } else {
                new KidzApi(activity).sendAuthentiCode(phoneNumber, authMode.getValue(), new SendAuthCodeCallback());
            }
            return true;
        }
    }

    /**
     * Inflates one layout per mode into this view. The code then finds its views by shared ids and
     * uses them without null checks, so the inflated layout has to provide each one.
     */
    public void initLayout(CommonBaseActivity activity, AuthCategory mode) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.authMode = mode;
        switch (authMode) {
            case CHILD_LOGIN:
                inflater.inflate(LayoutRes.layout_com_auth, this);
                break;
            case CHILD_UNDER_SIGN_UP:
                inflater.inflate(LayoutRes.layout_under_sign_up_auth, this);
                break;
            case PARENT_CHANGE_MDN:
                inflater.inflate(LayoutRes.layout_change_mdn, this);
                break;
            case PARENT_EMERGENCY:
                inflater.inflate(LayoutRes.layout_pcl_mdn_auth, this);
                break;
            case PARENT_EMERGENCY_SETTING:
                inflater.inflate(LayoutRes.layout_emergency_mdn_auth, this);
                break;
            default:
                break;
        }

        phoneEdit = findViewById(ViewIds.mdn_auth_number_edit);
        phoneEdit.setView(4);
        phoneEdit.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ZemCrashlyticsLog.logDebug(tag, "onTextChanged, s: " + s + ", start: " + start + ", before:" + before + ", count: " + count);
                // Dashes and spaces are stripped before the length checks. For example,
                // "010-1234-5" becomes "0101234".
                String mdn = s.toString().replace("-", "").replace(" ", "").trim();

                // An emptied box clears phoneNumber. In the two emergency modes it also disables
                // the send button and returns before notifying the listener.
                if (mdn.length() == 0) {
                    phoneNumber = "";

                    if (PARENT_EMERGENCY == authMode | PARENT_EMERGENCY_SETTING == authMode) {
                        phoneButton.setFocusable(false);
                        phoneButton.setEnabled(false);
                    }
                    return;
                } else {
                    int length = mdn.length();
                    // An edit that does not start at position 0 and leaves fewer than 11 digits
                    // rewrites the box as bare digits. Deleting from "010-1234-5678" gives
                    // "0101234567", and the cursor moves to the end. Outside the emergency modes
                    // the send button is left as it was.
                    if (length < 11 && start != 0) {
                        phoneEdit.setText(mdn);
                        phoneEdit.setSelection(phoneEdit.getText().length());
                        phoneNumber = mdn;

                        if (PARENT_EMERGENCY == authMode | PARENT_EMERGENCY_SETTING == authMode) {
                            phoneButton.setFocusable(false);
                            phoneButton.setEnabled(false);
                        }
                    } else {
                        // A change starting at position 0 with fewer than 11 digits disables
                        // sending and returns in the emergency modes. In the other modes it falls
                        // through and enables the button without updating phoneNumber.
                        if (length < 11 && start == 0) {
                            if (PARENT_EMERGENCY == authMode | PARENT_EMERGENCY_SETTING == authMode) {
                                phoneButton.setFocusable(false);
                                phoneButton.setEnabled(false);
                                return;
                            }
                        } else if (length >= 11 && start != 0) {
                            // Eleven or more digits are shown as 3-4-4 groups and the rest are
                            // dropped. Typing a 12th digit into "01012345678" gives
                            // "010-1234-5678", and phoneNumber becomes "01012345678".
                            phoneEdit.setText(mdn.substring(0, 3) + "-" + mdn.substring(3, 7) + "-" + mdn.substring(7, 11));
                            phoneEdit.setSelection(phoneEdit.getText().length());
                            phoneNumber = mdn.substring(0, 11);
                        }
                        phoneButton.setFocusable(true);
                        phoneButton.setEnabled(true);
                    }
                }
                // Unlike sendAuthCode, this path checks the listener for null.
                if (authResultListener != null) {
                    authResultListener.onAuthInputChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                ZemCrashlyticsLog.logDebug(tag, "afterTextChanged, s: " + s);
            }
        });

        phoneEdit.setAlwaysDeleteClickListener(this::clearPhoneNumber);


        phoneButton = (Button) findViewById(ViewIds.mdn_auth_number_button);
        phoneButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Nothing changes in the view when validation fails. On success the code section
                // is shown before the reply arrives in three modes. The other modes wait for
                // setBtnVerifyEnabled(true) in the success callback.
                if(!sendAuthCode()) {
                    return;
                }

                switch (authMode) {
                    case CHILD_LOGIN:
                        authCodeLayout.setVisibility(VISIBLE);
                        break;
                    case PARENT_CHANGE_MDN:
                        authCodeLayout.setVisibility(VISIBLE);
                        timerText.setVisibility(VISIBLE);
                        phoneEntered = true;
                        break;
                    case PARENT_EMERGENCY_SETTING:
                        authCodeLayout.setVisibility(VISIBLE);
                        timerText.setVisibility(VISIBLE);
                        phoneEntered = true;
                        break;
                    default:
                        break;
                }
            }
        });

        // Emergency setting starts with the send button off until the watcher sees a usable
        // number. PARENT_EMERGENCY is not disabled here.
        if (PARENT_EMERGENCY_SETTING == authMode) {
            phoneButton.setFocusable(false);
            phoneButton.setEnabled(false);
        }

        authCodeLayout = findViewById(ViewIds.layout_auth_code);
        // Hidden until a send; setBtnVerifyEnabled(true) reveals it.
        authCodeLayout.setVisibility(GONE);

        authCodeEdit = findViewById(ViewIds.mdn_auth_code_edit);
        authCodeEdit.setView(4);

        authCodeEdit.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // PARENT_CHANGE_MDN enables the complete button on any change, even with fewer
                // than 6 characters, and relies on checkAuthKey to reject short input. The other
                // modes need at least 6 untrimmed characters.
                if (PARENT_CHANGE_MDN == authMode) {
                    completeButton.setFocusable(true);
                    completeButton.setEnabled(true);
                } else {
                    if (s.toString().length() >= 6) {
                        completeButton.setFocusable(true);
                        completeButton.setEnabled(true);
                    } else {
                        completeButton.setFocusable(false);
                        completeButton.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        if (PARENT_CHANGE_MDN != authMode && PARENT_EMERGENCY_SETTING != authMode) {
            authCodeEdit.setClearOnFocus(true);
        }

        // This call runs before completeButton is assigned, which is why setBtnVerifyEnabled
        // checks it for null. The next lines then disable that button directly.
        setBtnVerifyEnabled(false);

        completeButton = (Button) findViewById(ViewIds.mdn_auth_complete_button);
        completeButton.setEnabled(false);

        completeButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                checkAuthKey();
            }
        });

        timerText = (TextView) findViewById(ViewIds.mdn_auth_code_timer_text);
        // Mode 0 matches no case in setTimerText, so this call changes nothing.
        setTimerText(0);

        // Only sign-up shows the email row. Any edit to the email sets checkCancel.
        if (CHILD_UNDER_SIGN_UP == authMode) {
            emailLayout = (LinearLayout) findViewById(ViewIds.ll_auth_email);

            emailLayout.setVisibility(VISIBLE);
            emailEdit = (CommonEditBox) findViewById(ViewIds.auth_email_edit);
            emailEdit.setView(4);
            emailEdit.addTextWatcher(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    checkCancel = true;
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

        // The final submit button exists only in these two modes and stays null elsewhere. It
        // starts disabled and is enabled by a successful verification.
        if (CHILD_LOGIN == authMode || CHILD_UNDER_SIGN_UP == authMode) {
            authCodeButton = (Button) findViewById(ViewIds.mdn_auth_code_button);
            authCodeButton.setFocusable(false);
            authCodeButton.setEnabled(false);

            authCodeButton.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    switch (authMode) {

                        case CHILD_UNDER_SIGN_UP:
                            // For sign-up, the trimmed email must pass StringUtil.isValidEmail and
                            // be at most 100 characters; otherwise a toast is shown and nothing is
                            // submitted.
                            if (null == emailEdit || null == emailEdit.getText() || !StringUtil.isValidEmail(emailEdit.getTrimmedText()) || emailEdit.getTrimmedText().length() > 100) {
                                UiHelper.showLongToastRes(activity, StringRes.user_info_check_toast_email_valid);
                                return;
                            }
                            break;
                        default:
                            break;
                    }
                    submitAuth();
                }
            });
        }
    }

    /**
     * Sign-up reports the serviceId and email, then installs the returned blockList into
     * ErrorCodeManager. This needs joinInfo, which in that mode is set before the button can be
     * enabled. Other modes report the phone box text.
     */
    private void submitAuth() {
        if (CHILD_UNDER_SIGN_UP == authMode) {
            authResultListener.onAuthSubmit(joinInfo.serviceId, emailEdit.getTrimmedText());
            ErrorCodeManager.getInstance(CommonApplication.appContext).setErrorCodes(joinInfo.blockList);


        } else {
            authResultListener.onAuthSubmit(phoneEdit.getTrimmedText(), null);
        }
    }


    /**
     * Any previous Handler is dropped first, so only one countdown runs at a time. The no-argument
     * Handler binds to the calling thread's Looper, and every tick updates views on that thread.
     */
    @SuppressLint("HandlerLeak")
    private void startTimer() {
        ZemCrashlyticsLog.logDebug(tag, "startTimer");

        checkCancel = true;
        if(authMode == CHILD_UNDER_SIGN_UP) {
            timerText.setVisibility(VISIBLE);
            completeButton.setVisibility(VISIBLE);
        }

        if (timerHandler != null) {
            timerHandler.removeMessages(0);
            timerHandler = null;
        }
        setTimerText(2);
        remainingSeconds = 179;

        timerHandler = new Handler() {
            @SuppressLint("SetTextI18n")
            @Override
            public void handleMessage(@NonNull Message msg) {

                // Example: 65 gives min "1" and sec "5", padded to "05", and the text ends in
                // "01:05". The literal 0 prefix covers the single-digit minutes a 179-second start
                // can produce.
                String min = "" + (remainingSeconds / 60);
                String sec = "" + (remainingSeconds - (Integer.parseInt(min) * 60));
                if (sec.length() == 1) {
                    sec = "0" + sec;
                }
                // Reached on the tick after 00:00 is shown. It shows the expiry toast, locks code
                // entry and the final button, and in emergency setting hides the code section.
                if (remainingSeconds < 0) {
                    setTimerText(3);
                    setBtnVerifyEnabled(false);
                    if (CHILD_LOGIN == authMode || CHILD_UNDER_SIGN_UP == authMode) {
                        authCodeButton.setFocusable(false);
                        authCodeButton.setEnabled(false);
                    } else if (PARENT_EMERGENCY_SETTING == authMode) {
                        authCodeLayout.setVisibility(GONE);
                        if (authCodeButton != null) {
                            authCodeButton.setFocusable(false);
                            authCodeButton.setEnabled(false);
                        }
                    }

                    // The count is reset and the Handler released, so setTimerRunning does nothing
                    // until the next start.
                    remainingSeconds = 179;
                    if (timerHandler != null) {
                        timerHandler.removeMessages(0);
                        timerHandler = null;
                    }

                } else {
                    timerText.setText(activity.getString(StringRes.auth_timer) + " " + 0 + min + ":" + sec);
                    // Each tick schedules the next one after 1000 ms; the chain ends only when a
                    // message finds the count below zero or the Handler is cleared.
                    remainingSeconds = (remainingSeconds - 1);
                    timerHandler.sendEmptyMessageDelayed(0, 1000);
                }

                super.handleMessage(msg);
            }
        };
        timerHandler.sendEmptyMessage(0);
    }

    /**
     * The timer text is hidden only if a countdown was running. Each listed mode then collapses
     * the code section, and the two parent modes also clear phoneEntered. Code entry ends disabled
     * in every mode.
     */
    private void stopTimer() {
        if (timerHandler != null) {
            timerHandler.removeMessages(0);
            timerHandler = null;
            timerText.setVisibility(GONE);
        }
        setTimerText(0);

        switch (authMode) {
            case CHILD_LOGIN:
                authCodeLayout.setVisibility(GONE);
                break;
            case CHILD_UNDER_SIGN_UP:
                authCodeLayout.setVisibility(GONE);
                break;
            case PARENT_CHANGE_MDN:
                authCodeLayout.setVisibility(GONE);
                timerText.setVisibility(GONE);
                phoneEntered = false;
                break;
            case PARENT_EMERGENCY_SETTING:
                authCodeLayout.setVisibility(GONE);
                timerText.setVisibility(GONE);
                phoneEntered = false;
                break;
            default:
                break;
        }

        setBtnVerifyEnabled(false);
    }

    /**
     * Enabling also reveals the code section, but disabling does not hide it. completeButton can
     * still be null during initLayout.
     */
    private void setBtnVerifyEnabled(boolean isEnabled) {

        if (isEnabled) {
            authCodeLayout.setVisibility(VISIBLE);
        }

        authCodeEdit.setClickable(isEnabled);
        authCodeEdit.setEnabled(isEnabled);
        authCodeEdit.setFocusable(isEnabled);
        authCodeEdit.setFocusableInTouchMode(isEnabled);

        if(completeButton != null) {
            completeButton.setEnabled(isEnabled);
        }
    }

    /**
     * Mode 1 is verified, 2 started and 3 expired. Any other value, such as the 0 from initLayout
     * and stopTimer, does nothing.
     */
    private void setTimerText(int mode) {
        switch (mode) {
            case 1: // code verified
                if (timerHandler != null) {
                    timerHandler.removeMessages(0);
                    timerHandler = null;
                }
                if (PARENT_CHANGE_MDN == authMode || PARENT_EMERGENCY_SETTING == authMode) {
                    timerText.setVisibility(View.VISIBLE);
                    timerText.setText(StringRes.auth_timer_verify);
                    timerText.setTextColor(Color.parseColor("#666666"));
                }
                break;

            case 2: // timer started
                timerText.setVisibility(View.VISIBLE);

                // This fixed text matches the first tick at 179 seconds, so the display does not
                // jump when the Handler starts.
                timerText.setText(activity.getString(StringRes.auth_timer) + ": 02:59");
                break;

            case 3: // timer expired
                UiHelper.showLongToastRes(activity, StringRes.auth_timer_complete_toast);
                if (PARENT_CHANGE_MDN == authMode) {
                    authCodeLayout.setVisibility(View.GONE);
                }
                timerText.setVisibility(GONE);
                completeButton.setEnabled(false);
                break;
        }
    }

    /**
     * A given number wins. A blank one is replaced by the device number only when
     * doReadNumberFromDevice is set and requestPhoneStatePermission returns true; otherwise the
     * previous phoneNumber is kept. "010 1234 5678" becomes "01012345678" and is shown as
     * "010-1234-5678". Numbers under 11 digits are stored but not written to the box.
     */
    public void applyPhoneNumber(String phoneNumber, boolean isEnabled, boolean doReadNumberFromDevice) {
        if (StringUtil.isNullOrBlank(phoneNumber)) {

            if(doReadNumberFromDevice){
                // 핸드폰 번호 읽기
                if (PermissionManager.requestPhoneStatePermission(activity, 1108)) {
                    this.phoneNumber = readDevicePhoneNumber().replace(" ", "").replace("-", "").trim();
                }
            }
        } else {
            this.phoneNumber = phoneNumber.replace(" ", "").replace("-", "").trim();
        }

        if(!StringUtil.isNullOrBlank(this.phoneNumber)){
            if(this.phoneNumber.length() >= 11) {
                phoneEdit.setText(this.phoneNumber.substring(0, 3) + "-" + this.phoneNumber.substring(3, 7) + "-" + this.phoneNumber.substring(7, 11));
            }
        }
        // Lets callers lock the box, for example after a number was supplied.
        phoneEdit.setEnabled(isEnabled);
    }

    // Reads and logs the device number; returns an empty string if it cannot be read.
    @SuppressLint({"MissingPermission", "HardwareIds"})
    private String readDevicePhoneNumber() {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null && telephonyManager.getLine1Number() != null) {
                String deviceNumber = telephonyManager.getLine1Number();
                // Rewrites the country prefix to a leading zero: "+821012345678" becomes
                // "01012345678".
                if (deviceNumber.contains("+82")) {
                    deviceNumber = "0" + telephonyManager.getLine1Number().substring(3);
                }

                deviceNumber = deviceNumber.trim().replace(" ", "");
                ZemCrashlyticsLog.logDebug(tag, "onCreate, Get phone number=" + deviceNumber);
                return deviceNumber;
            }
        } catch (Exception e) {
            ZemCrashlyticsLog.logInfo(tag, "onCreate, Get phone number fail (permission)");
            e.getStackTrace();
        } catch (Throwable tw) {
        }
        return "";
    }

    /**
     * Pausing removes the pending tick and records the time. Resuming subtracts the whole seconds
     * elapsed and ticks at once. Paused at 100, resumed 30.4 s later: diff is 30, so 70 remains
     * and the display shows 01:10. A long pause drives the count negative, and that tick handles
     * expiry.
     */
    public void setTimerRunning(boolean running){
        if(timerHandler == null){
            return;
        }

        if(running){
            int diff = (int)((System.currentTimeMillis() - pausedAt) / 1000);
            if(pausedAt > 0){
                remainingSeconds -= diff;
                timerHandler.sendEmptyMessage(0);
            }
        } else {
            timerHandler.removeMessages(0);
            pausedAt = System.currentTimeMillis();
        }
    }

    /**
     * onAuthSubmit receives the phone text, or the serviceId in sign-up, plus an email that is
     * non-null only in sign-up. onAuthInputChanged fires on phone edits and before each send.
     */
    public interface AuthResultListener {
        void onAuthSubmit(String phoneNumber, String email);
        void onAuthInputChanged();
    }

    public boolean getCheckCancel() {
        return checkCancel;
    }

    public String getPhoneNumber(){
        // Unlike the text passed to onAuthSubmit, this returns the box contents with the dashes
        // removed.
        return phoneEdit.getTrimmedText().replace("-", "");
    }


    public void setAuthResultListener(AuthResultListener authResultListener) {
        this.authResultListener = authResultListener;
    }
}
