/*
 * Lets a parent enter or change profile data (photo, birth date, sex, phone carrier and number,
 * and email) and send it to the server. onCreate fetches the member record, and
 * ProfileLoadCallback copies it into the working fields before calling setupViews. setupViews
 * fills each widget, falling back to login and member-manager values where the record is blank.
 * Edits from the date picker, spinners, text watchers and the phone auth layout set isDirty and
 * call refreshFormState, which decides whether the finish button is enabled. Tapping finish runs
 * validateBeforeSubmit, copies the fields into profileRequest and posts it, and
 * ProfileSubmitCallback closes the screen on success.
 */
package com.skt.tjuniorparents.ui.auth;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.network.params.UserProfileResponse;
import com.skt.lib_commonmodule.network.params.UserInfo;
import com.skt.lib_commonmodule.ui.auth.AuthLayout;
import com.skt.lib_commonmodule.ui.common.CommonEditBox;
import com.skt.lib_commonmodule.ui.common.CommonSpinner;
import com.skt.lib_commonmodule.ui.common.CommonSpinnerAdapter;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.util.BitmapUtils;
import com.skt.lib_commonmodule.util.DateUtil;
import com.skt.lib_commonmodule.util.DeviceUtils;
import com.skt.lib_commonmodule.util.PrefsHelper;
import com.skt.lib_commonmodule.util.StringUtil;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.ParentsBaseActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import login.LoginController;
import login.TidMemberManager;
import login.SessionStore;
import analytics.KidzTaService;
import app.childapp.support.ChildApiService;
import app.childapp.support.PopupHelper;
import app.nice.AuthCategory;
import app.dialog.ImagePickerDialog;
import app.dialog.PopupDialog;
import app.dialog.TextDialog;
import app.toast.UiHelper;
import api.ImageLoader;
import model.TimeOptionItem;
import app.callback.KidzResponseCallback;
import datepicker.HabitTimePickerDialog;
import parents.ParentsPreferences;
import app.storage.ImageFileCache;
import util2.MemberManager;
import util2.PermissionManager;
import util2.ZemCrashlyticsLog;

/**
 * The screen has two modes, chosen by isModifyMode at creation. In modify mode every field is
 * required and system back shows a notice; otherwise the finish button only needs some change, and
 * the referral code is shown.
 */
public class ProfileEditActivity extends ParentsBaseActivity {

    private final String logTag = getClass().getSimpleName();
    /**
     * Read once in onCreate from ParentsPreferences.isParentInfo; it switches refreshFormState,
     * onBackPressed, the intro popup, the referral row, the page-view log and the branch taken
     * after a successful submit.
     */
    private boolean isModifyMode;

    /**
     * Server copy of the member as loaded; updateFinishEnabled compares the form against it and
     * setupViews reads its image. It stays null until ProfileLoadCallback succeeds, so nothing
     * that reads it may run before then.
     */
    private UserInfo profile;
    /**
     * Payload filled by copyFormToRequest; a retry after a failed submit sends this same object
     * again.
     */
    private UserInfo profileRequest;
    /**
     * Working values edited by the form. originalMdn starts as the loaded number and then follows
     * the digits typed into the auth layout. savedEmail is the loaded email, and formattedMdn is
     * the loaded number with separators, as first shown.
     */
    private String name,
            mdn, mdnType, email, birth, sex, imagePath, formattedMdn, originalMdn, savedEmail,
            referralCode;
    private TextView birthText, atSign, noticeText, referralText;
    private CommonSpinner emailSpinner, sexSpinner, phoneSpinner;
    private CommonEditBox emailEdit, domainEdit;
    private Button finishButton, copyButton;
    private String[] emailDomains, sexItems;
    /**
     * Email spinner position last recorded: -1 when the loaded domain is not in emailDomains, 0
     * once direct entry has been chosen.
     */
    private int selectedEmailIndex;

    /**
     * Set by any user edit and never cleared here; it makes updateFinishEnabled enable the button
     * and makes back ask before leaving.
     */
    private boolean isDirty = false;
    /**
     * Set only when the auth layout reports a completed phone check; validateBeforeSubmit refuses
     * a changed or newly entered number until it is true.
     */
    private boolean isAuthenticated = false;
    private AuthLayout authLayout;

    private ImageView profileImage;

    /**
     * One dispatcher for the photo, birth-date and finish views; each view id routes to its own
     * action.
     */
    private final OnSingleClickListener clickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            switch (v.getId()) {
                case R.id.edit_image_edit:
                case R.id.edit_image_imageview:
                    showImagePicker();
                    break;
                case R.id.edit_birth:
                    // The picker is seeded with the shown date with its separators removed, or
                    // with today when nothing is shown.
                    String currentBirth = birthText.getText() != null ? birthText.getText().toString() : "";
                    ZemCrashlyticsLog.logInfo(logTag, NEJni.callProcess("") + currentBirth);

                    final HabitTimePickerDialog timePicker = new HabitTimePickerDialog(mContext,
                            NEJni.callProcess(""),
                            new int[]{R.string.popup_alert_cancel, R.string.popup_alert_ok},
                            StringUtil.isNullOrBlank(currentBirth) ? DateUtil.getToday()
                                    : currentBirth.replace(NEJni.callProcess(""), ""));

                    timePicker.setListener(new HabitTimePickerDialog.PickerResultListener() {
                        @Override
                        public void onCancel() {
                            timePicker.dismiss();
                        }

                        @Override
                        public void onConfirm(String result) {
                            ZemCrashlyticsLog.logInfo(logTag, NEJni.callProcess("") + result);
                            // Only an eight-character result is accepted: characters 0-4, 4-6 and
                            // 6-8 are rejoined with the separator string, so any other length
                            // leaves birth and isDirty unchanged.
                            if (!StringUtil.isNullOrBlank(result) && result.length() == 8) {
                                String year = result.substring(0, 4);
                                String separator = NEJni.callProcess("");
                                String month = result.substring(4, 6);
                                String day = result.substring(6, 8);
                                birth = year + separator + month + separator + day;
                                birthText.setText(birth);
                                isDirty = true;
                                refreshFormState();
                            }
                        }
                    });
                    timePicker.show();
                    break;
                case R.id.edit_finish_btn:
                    if (validateBeforeSubmit()) {
                        KidzTaService.logClick("JO_SIGN_Click");
                        copyFormToRequest();
                        requestProfileUpdate();
                    }
                    break;
            }
        }
    };

    /**
     * Shared by the local-part and domain boxes; any keystroke counts as a change, so typing the
     * original text back still leaves isDirty set.
     */
    private TextWatcher emailTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            isDirty = true;
            refreshFormState();
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * Each spinner gets its own instance, and the spinners are told apart by the parent view id.
     */
    private class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            int emailSpinnerPos = emailSpinner.getSelectedItemPosition();
            if (parent.getId() == R.id.edit_sex_spinner) {
                sex = sexItems[sexSpinner.getSelectedItemPosition()].equals("") ? "" : "";
                if (!sex.equals(profile.mSex)) {
                    isDirty = true;
                }
                refreshFormState();
            } else if (parent.getId() == R.id.edit_phone_spinner) {
                // Carrier type is the 1-based position as text: position 0 gives "1" and position
                // 2 gives "3". setupViews does the inverse with Integer.parseInt(mdnType) - 1.
                mdnType = (phoneSpinner.getSelectedItemPosition() + 1) + "";
                if (!mdnType.equals(profile.mMdnType)) {
                    isDirty = true;
                }
                refreshFormState();
            } else if (parent.getId() == R.id.email_spinner) {
                // Position 0 is direct entry: the domain box becomes editable and is cleared. When
                // selectedEmailIndex is -1 it is not cleared, so a loaded domain that is missing
                // from the list survives the first selection.
                if (emailSpinnerPos == 0) {
                    if (selectedEmailIndex != -1) {
                        domainEdit.setText("");
                    }
                    domainEdit.setFocusable(true);
                    selectedEmailIndex = 0;
                } else {
                    domainEdit.setFocusable(false);
                    domainEdit.setText(emailDomains[emailSpinnerPos]);
                }
                if (emailSpinnerPos != selectedEmailIndex) {
                    isDirty = true;
                }
                // The domain box gets the watcher once direct entry has been recorded, so typed
                // domains count as edits.
                if (selectedEmailIndex == 0) {
                    domainEdit.addTextWatcher(emailTextWatcher);
                }
                refreshFormState();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Fills every widget from the loaded fields and wires the listeners. It is called only from
     * ProfileLoadCallback, so profile and the working fields are already set when it runs.
     */
    private void setupViews() {
        CommonTitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.setItems(1);
        titleBar.setBackBtnListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                handleBackPress();
            }
        });

        ImageView editImage = findViewById(R.id.edit_image_edit);
        TextView nameText = findViewById(R.id.edit_name);
        noticeText = findViewById(R.id.edit_notice);
        profileImage = findViewById(R.id.edit_image_imageview);
        birthText = findViewById(R.id.edit_birth);
        sexSpinner = findViewById(R.id.edit_sex_spinner);
        phoneSpinner = findViewById(R.id.edit_phone_spinner);
        finishButton = findViewById(R.id.edit_finish_btn);
        atSign = findViewById(R.id.at_sign);
        emailEdit = findViewById(R.id.email_edit);
        domainEdit = findViewById(R.id.domain);
        emailDomains = getResources().getStringArray(R.array.email_list_item);
        sexItems = getResources().getStringArray(R.array.sex_list_item);
        String[] carriers = getResources().getStringArray(R.array.carrier_list_item);

        editImage.setOnClickListener(clickListener);
        profileImage.setOnClickListener(clickListener);
        finishButton.setOnClickListener(clickListener);

        // Starts disabled; only refreshFormState turns it on.
        finishButton.setEnabled(false);

        TextView emailLabel = findViewById(R.id.edit_email);
        TextView birthLabel = findViewById(R.id.birth_text);
        TextView sexLabel = findViewById(R.id.sex_text);
        TextView phoneLabel = findViewById(R.id.num_text);

        emailLabel.setText(Html.fromHtml(getString(R.string.user_info_email)));
        birthLabel.setText(Html.fromHtml(getString(R.string.user_info_birthday)));
        sexLabel.setText(Html.fromHtml(getString(R.string.user_info_sex)));
        phoneLabel.setText(Html.fromHtml(getString(R.string.user_info_mdn)));

        emailEdit.setView(4);
        emailEdit.setMaxLength(50);
        emailEdit.setHint(R.string.auth_email_hint);
        emailEdit.setRestrictedInput();

        domainEdit.setView(4);
        // Locked until the spinner's direct-entry position is chosen.
        domainEdit.setFocusable(false);
        domainEdit.setMaxLength(50);
        domainEdit.setHint(R.string.auth_domain_hint);
        domainEdit.setRestrictedInput();

        ArrayList<TimeOptionItem> emailItems = new ArrayList<>();
        for (String domain : emailDomains) {
            emailItems.add(new TimeOptionItem(domain));
        }
        CommonSpinnerAdapter emailAdapter = new CommonSpinnerAdapter(emailItems);
        emailSpinner = findViewById(R.id.email_spinner);
        emailSpinner.enableDropIcon();
        emailSpinner.setOnItemSelectedListener(new SpinnerSelectionListener());
        emailSpinner.setAdapter(emailAdapter);
        emailAdapter.notifyDataSetChanged();
        // The saved email is split at the separator string into local part and domain, so it must
        // contain that separator or parts[1] is out of range. A domain not in the list gives index
        // -1.
        if (!StringUtil.isNullOrBlank(savedEmail)) {
            String[] parts = savedEmail.split(NEJni.callProcess(""));
            selectedEmailIndex = Arrays.asList(emailDomains).indexOf(parts[1]);
            emailSpinner.setSelection(selectedEmailIndex);
            emailEdit.setText(parts[0]);
            domainEdit.setText(parts[1]);
        } else if (!StringUtil.isNullOrBlank(TidMemberManager.getInstance().getMemberNumber())) {
            String[] parts = TidMemberManager.getInstance().getMemberNumber().split(NEJni.callProcess(""));
            selectedEmailIndex = Arrays.asList(emailDomains).indexOf(parts[1]);
            emailSpinner.setSelection(selectedEmailIndex);
            emailEdit.setText(parts[0]);
            domainEdit.setText(parts[1]);
        }
        nameText.setText(name);
        ImageLoader.getInstance(mContext).loadImage(profile.mImage, profileImage, R.drawable.pc_img_profile_def_p);
        // Birth falls back first to the first eight characters of the session token, then to
        // TidMemberManager's birth date, each rejoined like the picker result. With neither, birth
        // stays empty and today appears only as a hint.
        if (StringUtil.isNullOrBlank(birth)) {
            if (!StringUtil.isNullOrBlank(LoginController.getInstance().getSessionToken())) {
                String token = LoginController.getInstance().getSessionToken();
                birth = token.substring(0, 4) + NEJni.callProcess("") + token.substring(4, 6) + NEJni.callProcess("") + token.substring(6, 8);
            } else if (!StringUtil.isNullOrBlank(TidMemberManager.getInstance().getBirthDate())) {
                String tidBirth = TidMemberManager.getInstance().getBirthDate();
                ZemCrashlyticsLog.logInfo(logTag, NEJni.callProcess("") + TidMemberManager.getInstance().getBirthDate());
                birth = tidBirth.substring(0, 4) + NEJni.callProcess("") + tidBirth.substring(4, 6) + NEJni.callProcess("") + tidBirth.substring(6, 8);
            } else {
                String today = DateUtil.getToday();
                birth = "";
                birthText.setHint(today.substring(0, 4) + NEJni.callProcess("") + today.substring(4, 6) + NEJni.callProcess("") + today.substring(6, 8));
            }
        }
        birthText.setText(birth);
        birthText.setOnClickListener(clickListener);
        ArrayList<TimeOptionItem> sexList = new ArrayList<>();
        for (String sex : sexItems) {
            sexList.add(new TimeOptionItem(sex));
        }
        CommonSpinnerAdapter sexAdapter = new CommonSpinnerAdapter(sexList);
        sexSpinner.setOnItemSelectedListener(new SpinnerSelectionListener());
        sexSpinner.setAdapter(sexAdapter);
        if (!StringUtil.isNullOrBlank(sex)) {
            // The spinner gets position 0 when the value equals the string from NEJni.callProcess
            // and position 1 otherwise; TidMemberManager's session key is used when sex is blank.
            sexSpinner.setSelection(!sex.equals(NEJni.callProcess("")) ? 1 : 0);
        } else if (!StringUtil.isNullOrBlank(TidMemberManager.getInstance().getSessionKey())) {
            sexSpinner.setSelection(!TidMemberManager.getInstance().getSessionKey().equals(NEJni.callProcess("")) ? 1 : 0);
        }
        // Number fallback: the login phone, then the device number. The device number is read only
        // when requestPhoneStatePermission returns true, and kept only if isValidMdn accepts it.
        if (StringUtil.isNullOrBlank(mdn)) {
            if (!StringUtil.isNullOrBlank(LoginController.getInstance().getPhone())) {
                mdn = LoginController.getInstance().getPhone();
            } else {
                // Request code 1108 is matched in onRequestPermissionsResult, where any denial
                // closes the screen.
                if (PermissionManager.requestPhoneStatePermission(this, 1108)) {
                    String deviceNumber = DeviceUtils.getPhoneNumber(mContext);
                    if (StringUtil.isValidMdn(deviceNumber, mContext, false)) {
                        mdn = deviceNumber;
                    }
                }
            }
        }
        ArrayList<TimeOptionItem> carrierList = new ArrayList<>();
        for (String carrier : carriers) {
            carrierList.add(new TimeOptionItem(carrier));
        }
        CommonSpinnerAdapter carrierAdapter = new CommonSpinnerAdapter(carrierList);
        phoneSpinner.setOnItemSelectedListener(new SpinnerSelectionListener());
        phoneSpinner.setAdapter(carrierAdapter);
        // A stored type maps back to its 0-based position. Otherwise the login device key is
        // looked up among six candidate strings and its index is used, with 0 when there is no
        // match.
        if (!StringUtil.isNullOrBlank(mdnType) && !mdnType.equals(NEJni.callProcess(""))) {
            phoneSpinner.setSelection(Integer.parseInt(mdnType) - 1);
        } else if (!StringUtil.isNullOrBlank(LoginController.getInstance().getDeviceKey())) {
            String type = LoginController.getInstance().getDeviceKey();
            String[] carrierTypes = new String[]{
                    NEJni.callProcess(""), NEJni.callProcess(""), NEJni.callProcess(""),
                    NEJni.callProcess(""), NEJni.callProcess(""), NEJni.callProcess("")
            };
            int pos = 0;
            if (Arrays.asList(carrierTypes).contains(type)) {
                pos = Arrays.asList(carrierTypes).indexOf(type);
            }
            phoneSpinner.setSelection(pos);
        }
        carrierAdapter.notifyDataSetChanged();

        // Attached only after the initial setText calls above, so filling the loaded email does
        // not count as an edit.
        emailEdit.addTextWatcher(emailTextWatcher);

        // setupAuthLayout must follow the mdn fallback, because it formats mdn for display.
        setupAuthLayout();
        showInitialPopupIfNeeded();
        setupReferralLayout();
    }

    /**
     * In modify mode the button tracks completeness and can turn off again. Otherwise
     * updateFinishEnabled is used, which can only turn it on.
     */
    private void refreshFormState() {
        if (isModifyMode) {
            finishButton.setEnabled(!emailEdit.getTrimmedText().isEmpty()
                    && !domainEdit.getTrimmedText().isEmpty()
                    && !StringUtil.isNullOrBlank(birthText.getText().toString())
                    && !StringUtil.isNullOrBlank(mdn)
                    && !StringUtil.isNullOrBlank(mdnType));
        } else {
            updateFinishEnabled();
        }
    }

    private void handleBackPress() {
        // Leaves at once only when there are no edits and no phone number typed in the auth
        // layout; otherwise it hands off to onPopupInputCancel.
        if (!isDirty && (authLayout == null || !authLayout.phoneEntered)) {
            finish();
        } else {
            onPopupInputCancel();
        }
    }

    /**
     * Must run after validateBeforeSubmit, which builds email; the other fields are copied as the
     * listeners last set them.
     */
    private void copyFormToRequest() {
        profileRequest.mImage = imagePath;
        profileRequest.mBirth = birth;
        profileRequest.mMdnType = mdnType;
        profileRequest.mMdn = mdn;
        profileRequest.mEmail = email;
        profileRequest.mSex = sex;
    }

    /**
     * Checks run in order and the first failure returns false, most with a toast. The email is
     * built first because later checks and copyFormToRequest read it: the local part, then the
     * at-sign view's text, then the domain.
     */
    private boolean validateBeforeSubmit() {
        email = emailEdit.getTrimmedText() + atSign.getText() + domainEdit.getTrimmedText();

        // Both the number typed in the auth layout and the working mdn must pass isValidMdn.
        if (!StringUtil.isValidMdn(authLayout.getPhoneNumber(), mContext, true)) {
            return false;
        }
        if (!StringUtil.isValidMdn(mdn, mContext, true)) {
            return false;
        }
        // A typed number that differs from formattedMdn with the separator string removed needs a
        // completed auth.
        if (authLayout.getPhoneNumber() != null && formattedMdn != null) {
            if (!authLayout.getPhoneNumber().equals(formattedMdn.replace(NEJni.callProcess(""), ""))) {
                if (!isAuthenticated) {
                    UiHelper.showLongToastRes(mContext, R.string.user_info_check_toast_mdn_auth);
                    return false;
                }
            }
        }
        // In modify mode, a member for whom MemberManager.isTid is true must re-authenticate even
        // when the number is unchanged.
        if (MemberManager.getInstance(mContext).isTid() && isModifyMode) {
            if (!isAuthenticated) {
                UiHelper.showLongToastRes(mContext, R.string.user_info_check_toast_mdn_auth);
                return false;
            }
        }
        // Any number entered in the auth layout also needs a completed auth.
        if (authLayout.phoneEntered) {
            if (!isAuthenticated) {
                UiHelper.showLongToastRes(mContext, R.string.user_info_check_toast_mdn_auth);
                return false;
            }
        }
        if (StringUtil.isNullOrBlank(sex)) {
            UiHelper.showLongToastRes(mContext, R.string.user_info_check_toast_sex);
            ZemCrashlyticsLog.logInfo(logTag, NEJni.callProcess(""));
            return false;
        }
        if (StringUtil.isNullOrBlank(emailEdit.getTrimmedText())) {
            UiHelper.showLongToastRes(mContext, R.string.user_info_check_toast_email_null);
            return false;
        }
        // The email must have a domain, pass isValidEmail and be at most 100 characters long.
        if (emailEdit.getText() == null || StringUtil.isNullOrBlank(domainEdit.getTrimmedText())
                || !StringUtil.isValidEmail(email) || email.length() > 100) {
            UiHelper.showLongToastRes(mContext, R.string.user_info_check_toast_email_valid);
            return false;
        }
        return true;
    }

    /**
     * Modal notice with a single OK button, shown when the screen opens in modify mode.
     */
    private void createProfileInfoPopup(Context ctx) {
        final TextDialog tdbPopup = new TextDialog(ctx, R.string.user_info_popup_title,
                new int[]{R.string.popup_alert_ok});
        tdbPopup.setTextResId(R.string.user_info_popup);
        tdbPopup.setOnButtonListener((dialog, which) -> {
            if (which == R.string.popup_alert_ok) {
                tdbPopup.dismiss();
            }
        });
        tdbPopup.setOnDismissListener(() -> tdbPopup.dismiss());
        tdbPopup.show();
    }

    private void showImagePicker() {
        ImagePickerDialog picker = new ImagePickerDialog(this);
        picker.show();
    }

    /**
     * Handles the picked image: the resized copy is shown at once and the form is marked changed,
     * then the full bitmap is saved to a temp file whose path becomes imagePath. If saving throws,
     * the error is logged and imagePath keeps its previous value, although the form is already
     * dirty.
     */
    @Override
    protected void applyPickImage(Bitmap bitmap) {
        Bitmap resized = BitmapUtils.resize(bitmap);
        UiHelper.setBitmapToView(profileImage, resized);
        profileImage.setBackgroundColor(Color.parseColor(NEJni.callProcess("")));
        isDirty = true;
        refreshFormState();
        try {
            String path = ImageFileCache.saveBitmapToTemp(bitmap);
            File f = new File(path);
            Uri contentUri = Uri.fromFile(f);
            imagePath = contentUri.getPath();
        } catch (Exception e) {
            ZemCrashlyticsLog.logInfo(logTag, e.getMessage());
        }
    }

    /**
     * Hides the keyboard when a touch lands outside the focused view. The email boxes use their
     * own bounds, and any other focused view uses the auth layout's bounds; the event always
     * continues to super.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View v = getCurrentFocus();
        if (v != null) {
            Rect rect = new Rect();
            if (v.getId() == emailEdit.getId()) {
                emailEdit.getGlobalVisibleRect(rect);
            } else if (v.getId() == domainEdit.getId()) {
                domainEdit.getGlobalVisibleRect(rect);
            } else {
                authLayout.getGlobalVisibleRect(rect);
            }
            if (!rect.contains((int) event.getX(), (int) event.getY())) {
                hideSoftKeyboard(v);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * In modify mode, system back only shows the required-fields notice and does not leave; the
     * title-bar back still goes through handleBackPress.
     */
    @Override
    public void onBackPressed() {
        if (isModifyMode) {
            showRequiredFieldsPopup();
        } else {
            handleBackPress();
        }
    }

    private void showRequiredFieldsPopup() {
        createRequiredFieldsPopup(mContext);
    }

    private void createRequiredFieldsPopup(Context c) {
        int[] listButton = {R.string.popup_alert_ok};
        final TextDialog requiredPopup = new TextDialog(c,
                R.string.user_info_requre_input_title, listButton);
        requiredPopup.setTextResId(R.string.user_info_require_input);
        requiredPopup.setOnButtonListener((dialog, result) -> {
            if (result == R.string.popup_alert_ok) {
                requiredPopup.dismiss();
            }
        });
        requiredPopup.setOnDismissListener(() -> requiredPopup.dismiss());
        requiredPopup.show();
    }

    /**
     * Shows the loader, which ProfileSubmitCallback dismisses on success or error.
     */
    private void requestProfileUpdate() {
        showLoadingDialog();
        new ChildApiService(mContext).editMember(profileRequest, new ProfileSubmitCallback());
    }

    /**
     * Enables the button when any field differs from profile or isDirty is set, and a null field
     * in profile counts as unchanged. It returns without disabling, so once enabled the button
     * stays enabled in this mode.
     */
    private void updateFinishEnabled() {
        String email = emailEdit.getTrimmedText() + atSign.getText() + domainEdit.getTrimmedText();
        // Rebuilds the sex value from the spinner position so it can be compared with
        // profile.mSex.
        String gender = sexSpinner.getSelectedItemPosition() == 1
                ? NEJni.callProcess("") : NEJni.callProcess("");
        if ((profile.mImage == null || profile.mImage.equals(imagePath))
                && (profile.mEmail == null || profile.mEmail.equals(email))
                && (profile.mBirth == null || profile.mBirth.equals(birthText.getText().toString()))
                && (profile.mSex == null || profile.mSex.equals(gender))
                && (profile.mMdn == null || profile.mMdn.equals(originalMdn))
                && !isDirty) {
            return;
        }
        finishButton.setEnabled(true);
    }

    /**
     * Formats mdn for display: more than 10 digits splits as 3, 4 and the rest, otherwise as 3, 3
     * and the rest. For example 12345678901 becomes 123, 4567, 8901 and 1234567890 becomes 123,
     * 456, 7890, joined by the separator string. A blank mdn leaves formattedMdn null.
     */
    private void setupAuthLayout() {
        authLayout = findViewById(R.id.ll_auth);
        authLayout.initLayout(this, AuthCategory.PARENT_CHANGE_MDN);

        if (!StringUtil.isNullOrBlank(mdn)) {
            if (mdn.length() > 10) {
                formattedMdn = mdn.substring(0, 3) + NEJni.callProcess("") + mdn.substring(3, 7) + NEJni.callProcess("") + mdn.substring(7);
            } else {
                formattedMdn = mdn.substring(0, 3) + NEJni.callProcess("") + mdn.substring(3, 6) + NEJni.callProcess("") + mdn.substring(6);
            }
        }
        authLayout.applyPhoneNumber(formattedMdn, true, true);
        authLayout.setAuthResultListener(new AuthLayout.AuthResultListener() {

            @Override
            public void onAuthSubmit(String nextNumber, String oldNumber) {
                // Input longer than 11 characters is taken as hyphenated and joined from three
                // parts, so 123-4567-8901 (13 characters) gives 12345678901. Such input must hold
                // at least two hyphens.
                if (nextNumber.length() > 11) {
                    String[] parts = nextNumber.split("-");
                    mdn = parts[0] + parts[1] + parts[2];
                } else {
                    mdn = nextNumber;
                }
                isDirty = true;
                isAuthenticated = true;
                refreshFormState();

                UiHelper.showLongToastRes(mContext, R.string.auth_done_toast);
            }


            @Override
            public void onAuthInputChanged() {
                // Each edit refreshes originalMdn with separators stripped, which
                // updateFinishEnabled compares against profile.mMdn.
                String phoneNum = authLayout.getPhoneNumber();
                if (phoneNum != null) {
                    originalMdn = phoneNum.replace(NEJni.callProcess(""), "");
                    refreshFormState();
                }
            }
        });
    }

    private void showInitialPopupIfNeeded() {
        if (isModifyMode) {
            createProfileInfoPopup(mContext);
            noticeText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The referral row shows only outside modify mode; its copy button puts the shown code on the
     * clipboard and confirms with a toast.
     */
    private void setupReferralLayout() {
        final ConstraintLayout showReferralCodeLayout = findViewById(R.id.referralCodeLayout);
        if (!isModifyMode) {
            showReferralCodeLayout.setVisibility(View.VISIBLE);
            referralText = findViewById(R.id.code_referral);
            referralText.setText(referralCode);
            copyButton = findViewById(R.id.btn_copy_referral);
            copyButton.setOnClickListener(v -> {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                CharSequence text = referralText.getText();
                ClipData clip = ClipData.newPlainText(NEJni.callProcess(""), text);
                clipboardManager.setPrimaryClip(clip);
                UiHelper.showShortToastRes(ProfileEditActivity.this, R.string.referral_code_copy_toast);
            });
        } else {
            showReferralCodeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Creates an empty request and reads the mode, then loads the member. Widgets are not filled
     * until ProfileLoadCallback receives the reply.
     */
    @Override
    protected void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);
        setContentView(R.layout.activity_profile_input);
        profileRequest = new UserInfo();
        isModifyMode = ParentsPreferences.isParentInfo(this);

        showLoadingDialog();
        new ChildApiService(mContext).getMember(new ProfileLoadCallback());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions
            , @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any non-granted result for the phone-state request closes the screen.
        if (requestCode == 1108) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    finish();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isModifyMode) {
            KidzTaService.logPageView(NEJni.callProcess(""));
        }
    }

    class ProfileSubmitCallback extends KidzResponseCallback<UserProfileResponse> {
        private ProfileSubmitCallback() {
        }

        @Override
        public void onKidzResponse(UserProfileResponse response) {
            dismissLoadingDialog();
            // The response image is stored through SessionStore.setToken and a preference flag is
            // set before the caller receives result code 11235.
            SessionStore.getStore(mContext).setToken(response.image);
            PrefsHelper.getInstance(mContext).putBoolean(NEJni.callProcess(""), true);
            setResult(11235);
            // Modify mode records the parent-info preference and opens ProfileSuccessActivity;
            // both branches then finish this screen.
            if (isModifyMode) {
                ParentsPreferences.setParentInfo(mContext, NEJni.callProcess(""));
                UiHelper.showLongToastRes(mContext, R.string.user_info_register_finish);
                Intent regFinish = new Intent(mContext, ProfileSuccessActivity.class);
                startActivity(regFinish);
            } else {
                UiHelper.showLongToastRes(mContext, R.string.user_info_modify_finish);
            }
            finish();
        }

        @Override
        public void onKidzError(String resultCode, Object object) {
            dismissLoadingDialog();
            if ("".equals(resultCode)) {
                UiHelper.showLongToastRes(mContext, R.string.user_info_check_toast_email_valid);
            } else {
                // Other errors show a dialog whose retry button resends the same profileRequest
                // with a new callback.
                PopupHelper.showErrorDialog(resultCode, mContext, false, new PopupDialog.DialogClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == R.string.popup_alert_network_error_retry) {
                            showLoadingDialog();
                            new ChildApiService(mContext).editMember(profileRequest, new ProfileSubmitCallback());
                        } else {
                            dialog.dismiss();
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
     * Handles the getMember reply started in onCreate and on retry; setupViews is reached only
     * from here.
     */
    class ProfileLoadCallback extends KidzResponseCallback<UserInfo> {
        private ProfileLoadCallback() {
        }

        @Override
        public void onKidzResponse(UserInfo aResponse) {
            profile = aResponse;
            name = profile.mName;
            savedEmail = profile.mEmail;
            mdn = profile.mMdn;
            mdnType = profile.mMdnType;
            birth = profile.mBirth;
            sex = profile.mSex;
            imagePath = profile.mImage;
            // originalMdn starts equal to the loaded number, so an untouched auth field compares
            // as unchanged.
            originalMdn = mdn;
            referralCode = profile.referralCode;
            setupViews();
            dismissLoadingDialog();
        }

        @Override
        public void onKidzError(String resultCode, Object object) {
            dismissLoadingDialog();
            PopupHelper.showErrorDialog(resultCode, mContext, false, new PopupDialog.DialogClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Retry repeats getMember, and the form stays empty until a reply succeeds.
                    if (which == R.string.popup_alert_network_error_retry) {
                        showLoadingDialog();
                        new ChildApiService(mContext).getMember(new ProfileLoadCallback());
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }

        @Override
        public void onKidzOverloadError() {
            super.onKidzOverloadError();
            showOverloadErrorPopup();
        }
    }
}
