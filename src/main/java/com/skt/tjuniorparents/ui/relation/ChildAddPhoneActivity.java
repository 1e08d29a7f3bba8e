/*
 * Collects a child's phone number from the parent, typed or picked from contacts, and asks the
 * server to look up that child before opening the next registration step. onCreate binds views in
 * init, wires listeners and the contact picker in setupListeners, then handleIncomingIntent either
 * clears the inputs or finishes, depending on a boolean extra. Typing passes through
 * phoneTextWatcher into rawPhoneInput, and both check boxes gate the next button. Next validates
 * rawPhoneInput, saves the visible text in phoneNumber and sends a lookup; its callback decrypts
 * the child's fields into childInfo and shows a connect popup. Choosing connect copies childInfo
 * into registerParams and starts ChildAddInfoActivity.
 */
package com.skt.tjuniorparents.ui.relation;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;

import analytics.AnalyticsHelper;
import app.callback.KidzResponseCallback;
import app.home.card.CardSelectionState;
import com.app.jni.NEJni;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.network.params.ChildLookupResult;
import com.skt.lib_commonmodule.ui.common.CommonCheckBox;
import com.skt.lib_commonmodule.ui.common.CommonEditBox;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.lib_commonmodule.ui.common.CommonTxtBtnCancel;
import com.skt.lib_commonmodule.ui.common.CommonTxtBtnConfirm;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.util.StringUtil;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.ParentsBaseActivity;
import crypto2.StringObfuscator;
import app.dialog.PopupDialog;
import app.dialog.TextDialog;
import login.SessionStore;
import app.childapp.support.ChildApiService;
import app.toast.UiHelper;
import util2.ZemCrashlyticsLog;

import java.util.Locale;

/**
 * Screen state lives in instance fields shared by the anonymous listeners below; the view fields
 * stay null until init runs inside onCreate.
 */
public class ChildAddPhoneActivity extends ParentsBaseActivity {

    private ConstraintLayout rootLayout;
    private CommonTitleBar titleBar;
    private CommonEditBox childNumberInput;
    private CommonTxtBtnCancel phoneBookButton;
    private CommonCheckBox firstCheckBox;
    private CommonCheckBox secondCheckBox;
    private TextView firstCheckLabel;
    private TextView secondCheckLabel;
    private CommonTxtBtnCancel laterButton;
    private CommonTxtBtnConfirm nextButton;

    /**
     * Registered in setupListeners during onCreate, because AndroidX requires
     * registerForActivityResult to run before the activity is started.
     */
    private ActivityResultLauncher<Intent> contactPickerLauncher;

    /**
     * Trimmed visible text of the number field, hyphens included, captured when next is pressed;
     * it fills popup messages and registerParams.mMdn.
     */
    private String phoneNumber = "";
    /**
     * Set by the lookup callback, which then overwrites its name, sex and birth with decrypted
     * values.
     */
    private ChildLookupResult childInfo;
    /**
     * Filled only when the parent chooses connect, then passed to the next screen as an extra.
     */
    private ChildProfile registerParams = new ChildProfile();
    /**
     * Stays null until the text watcher or the contact picker first sets it; next-button
     * validation reads this rather than the visible text.
     */
    private String rawPhoneInput = null;

    /**
     * One single-click listener serves the next, later and phone-book buttons, dispatching on view
     * id.
     */
    private OnSingleClickListener buttonClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            switch (view.getId()) {
                case R.id.btnNext:
                    // Validation checks rawPhoneInput, so it sees the digits as recorded by the
                    // watcher or the contact picker, not the formatted field text.
                    if (!StringUtil.isValidMdn(getRawPhoneInput(ChildAddPhoneActivity.this), mContext, false)) {
                        UiHelper.showShortToastRes(ChildAddPhoneActivity.this, R.string.pcr_child_relation_phone_not_valid);
                        return;
                    }
                    // phoneNumber is saved before the lookup so that the result popups and
                    // registerParams can show the number as the parent sees it.
                    setPhoneNumber(ChildAddPhoneActivity.this, getChildNumberInput(ChildAddPhoneActivity.this).getTrimmedText());
                    // The lookup gets the trimmed text after the replaceAll in getDigitsPhone, not
                    // rawPhoneInput.
                    requestConnection(ChildAddPhoneActivity.this, getNormalizedPhone(ChildAddPhoneActivity.this));
                    break;
                case R.id.btnLater:
                    onBackPressed();
                    break;
                case R.id.btnPhoneBook:
                    // The intent's data is set to the phone content URI, so the picked result
                    // points at a phone row; contactPickerLauncher's callback then fills the
                    // field.
                    Intent intent = new Intent(NEJni.callProcess(""));
                    intent.setData(ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                    getContactPickerLauncher(ChildAddPhoneActivity.this).launch(intent);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Tapping a label toggles its check box, which fires checkChangeListener and re-evaluates the
     * next button.
     */
    private View.OnClickListener checkLabelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tvCheckbox1:
                    getFirstCheckBox(ChildAddPhoneActivity.this)
                            .setChecked(!getFirstCheckBox(ChildAddPhoneActivity.this).isChecked());
                    break;
                case R.id.tvCheckbox2:
                    getSecondCheckBox(ChildAddPhoneActivity.this)
                            .setChecked(!getSecondCheckBox(ChildAddPhoneActivity.this).isChecked());
                    break;
                default:
                    break;
            }
        }
    };

    private TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Hyphens and one more substring are removed and the rest trimmed; digitLen counts the
            // remaining characters.
            String sanitizedText = s.toString()
                    .replace("-", "")
                    .replace(NEJni.callProcess(""), "")
                    .trim();
            int digitLen = sanitizedText.length();
            // Clearing the field resets rawPhoneInput to an empty string so later validation does
            // not see a stale number.
            if (sanitizedText.length() == 0) {
                setRawPhoneInput(ChildAddPhoneActivity.this, "");
            }
            // Below 11 characters, an edit starting at position 0 is left as typed and
            // rawPhoneInput is not updated. Otherwise the field is rewritten without separators
            // and the cursor moved to the end. setText replaces the whole content, so the nested
            // onTextChanged it triggers arrives with start 0 and skips this rewrite, which stops
            // the recursion.
            if (digitLen < 11) {
                if (start != 0) {
                    getChildNumberInput(ChildAddPhoneActivity.this).setText(sanitizedText);
                    getChildNumberInput(ChildAddPhoneActivity.this)
                            .setSelection(getChildNumberInput(ChildAddPhoneActivity.this).getText().length());
                    setRawPhoneInput(ChildAddPhoneActivity.this, sanitizedText);
                }
            } else if (digitLen >= 11 && start != 0) {
                // From 11 characters on, the first 11 are grouped 3-4-4: "01012345678" shows as
                // "010-1234-5678" and rawPhoneInput becomes "01012345678"; any characters past the
                // eleventh are dropped.
                getChildNumberInput(ChildAddPhoneActivity.this).setText(
                        sanitizedText.substring(0, 3) + "-"
                                + sanitizedText.substring(3, 7) + "-"
                                + sanitizedText.substring(7, 11)
                );
                getChildNumberInput(ChildAddPhoneActivity.this)
                        .setSelection(getChildNumberInput(ChildAddPhoneActivity.this).getText().length());
                setRawPhoneInput(ChildAddPhoneActivity.this, sanitizedText.substring(0, 11));
            }
            // Runs on every change even though the button state depends only on the check boxes.
            updateNextButtonState(ChildAddPhoneActivity.this);
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * Handles the lookup started by requestChildLookup; success and error both dismiss the loading
     * dialog that method opened.
     */
    private KidzResponseCallback<ChildLookupResult> childInfoCallback = new KidzResponseCallback<ChildLookupResult>() {
        String logTag = getClass().getSimpleName();

        @Override
        public void onKidzResponse(ChildLookupResult response) {
            // The response is stored first, so the decryption below rewrites the same object that
            // the connect step later reads; each encrypted value is read from response before its
            // field is overwritten.
            setChildInfo(ChildAddPhoneActivity.this, response);
            try {
                StringObfuscator decoder = new StringObfuscator();
                // The key is decoded from decryptKey and used for all three fields. If any step
                // throws, fields already decrypted keep plain text, the rest stay as received,
                // only an info log is written, and the popup still opens.
                String key = decoder.decode(getChildInfo(ChildAddPhoneActivity.this).decryptKey);
                getChildInfo(ChildAddPhoneActivity.this).name = decoder.decryptAes(key, response.name);
                getChildInfo(ChildAddPhoneActivity.this).sex = decoder.decryptAes(key, response.sex);
                getChildInfo(ChildAddPhoneActivity.this).birth = decoder.decryptAes(key, response.birth);
            } catch (Exception e) {
                ZemCrashlyticsLog.logInfo(logTag, NEJni.callProcess(""));
            }
            dismissLoadingDialog();
            // The popup text is chosen from the device, joined, legal-representative and
            // connected-legal flags of the response.
            openConnectPopup(ChildAddPhoneActivity.this, response.device, response.isJoined,
                    response.isLegalRepresentative, response.isConnectedLegal);
        }

        @Override
        public void onKidzError(String code, Object data) {
            dismissLoadingDialog();
            // The error code decides between a fixed message and the retry popup in
            // showLookupError.
            showLookupErrorPopup(ChildAddPhoneActivity.this, code);
        }

        @Override
        public void onKidzOverloadError() {
            super.onKidzOverloadError();
            // Overload errors run the base handling and then the shared overload popup.
            showOverloadErrorPopup();
        }
    };

    /**
     * Shared by both check boxes so either change re-evaluates the next button.
     */
    private CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            updateNextButtonState(ChildAddPhoneActivity.this);
        }
    };

    // Accessors used by the anonymous listeners and callbacks

    static CommonCheckBox getFirstCheckBox(ChildAddPhoneActivity outer) {
        return outer.firstCheckBox;
    }

    static CommonCheckBox getSecondCheckBox(ChildAddPhoneActivity outer) {
        return outer.secondCheckBox;
    }

    static String getPhoneNumber(ChildAddPhoneActivity outer) {
        return outer.phoneNumber;
    }

    static void setPhoneNumber(ChildAddPhoneActivity outer, String value) {
        outer.phoneNumber = value;
    }

    static ChildLookupResult getChildInfo(ChildAddPhoneActivity outer) {
        return outer.childInfo;
    }

    static void setChildInfo(ChildAddPhoneActivity outer, ChildLookupResult value) {
        outer.childInfo = value;
    }

    static CommonEditBox getChildNumberInput(ChildAddPhoneActivity outer) {
        return outer.childNumberInput;
    }

    static String getRawPhoneInput(ChildAddPhoneActivity outer) {
        return outer.rawPhoneInput;
    }

    static ActivityResultLauncher<Intent> getContactPickerLauncher(ChildAddPhoneActivity outer) {
        return outer.contactPickerLauncher;
    }

    static void setRawPhoneInput(ChildAddPhoneActivity outer, String value) {
        outer.rawPhoneInput = value;
    }

    static void updateNextButtonState(ChildAddPhoneActivity outer) {
        outer.updateNextButton();
    }

    static void requestConnection(ChildAddPhoneActivity outer, String phoneString) {
        outer.requestChildLookup(phoneString);
    }

    static String getNormalizedPhone(ChildAddPhoneActivity outer) {
        return outer.getDigitsPhone();
    }

    static void openConnectPopup(
            ChildAddPhoneActivity outer, String device, String isJoined,
            String isLegalRepresentative, String isConnectedLegal) {
        outer.showConnectPopup(device, isJoined, isLegalRepresentative, isConnectedLegal);
    }

    static void showLookupErrorPopup(ChildAddPhoneActivity outer, String errorCode) {
        outer.showLookupError(errorCode);
    }

    /**
     * Next is enabled only while both boxes are checked; phone validity is not checked here but on
     * click.
     */
    private void updateNextButton() {
        if (firstCheckBox.isChecked() && secondCheckBox.isChecked()) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

    /**
     * The loading dialog opened here is closed by childInfoCallback on success or error.
     */
    private void requestChildLookup(String phoneString) {
        showLoadingDialog();
        ChildApiService service = new ChildApiService(this);
        service.sendAuthCodeByMdn(phoneString, childInfoCallback);
    }

    /**
     * Carries registerParams and childInfo under two extra keys and forwards one boolean extra
     * from the incoming intent, defaulting to false when absent.
     */
    private Intent createConnectIntent() {
        Intent intent = new Intent(this, ChildAddInfoActivity.class);
        intent.putExtra(NEJni.callProcess(""), registerParams);
        intent.putExtra(NEJni.callProcess(""), childInfo);
        Intent incoming = getIntent();
        String key = NEJni.callProcess("");
        intent.putExtra(key, incoming.getBooleanExtra(key, false));
        return intent;
    }

    private String getDigitsPhone() {
        return childNumberInput
                .getTrimmedText()
                .replaceAll(NEJni.callProcess(""), "");
    }

    /**
     * The joined check runs first and returns early with a one-argument message. If the parent is
     * the legal representative ("1"), two extra phrases are filled, otherwise they stay empty. A
     * matching device picks the three-argument mini template; all others use the four-argument
     * template, whose phrase depends on isConnectedLegal and isLegalRepresentative. Example:
     * isConnectedLegal "1" with isLegalRepresentative "0" gives the with-legal-agree phrase and
     * empty legal phrases.
     */
    private String buildConnectPopupMessage(
            String device, String isJoined, String isLegalRepresentative, String isConnectedLegal) {
        if (isJoined.equals(NEJni.callProcess(""))) {
            return String.format(
                    String.format(getString(R.string.pcr_child_connect_popup_content_child_not_skt_customer), phoneNumber));
        }
        String isLegalText = "";
        String asLegalText = "";
        if (isLegalRepresentative.equals("1")) {
            isLegalText = getString(R.string.pcr_child_connect_popup_text_isLegal);
            asLegalText = getString(R.string.pcr_child_connect_popup_text_asLegal);
        }
        if (device.equals(NEJni.callProcess(""))) {
            String infoMiniText;
            if (isLegalRepresentative.equals("1")) {
                infoMiniText = getString(R.string.pcr_child_connect_popup_mini_legal_register_now);
            } else {
                infoMiniText = getString(R.string.pcr_child_connect_popup_text_plz_legal_connect);
            }
            return String.format(
                    getString(R.string.pcr_child_connect_popup_content_mini), phoneNumber, isLegalText, infoMiniText);
        }
        String infoAndroidText;
        if (isConnectedLegal.equals("1")) {
            if (isLegalRepresentative.equals("1")) {
                infoAndroidText = getString(R.string.pcr_child_connect_popup_text_with_pre_legal_agree);
            } else {
                infoAndroidText = getString(R.string.pcr_child_connect_popup_text_with_legal_agree);
            }
        } else {
            infoAndroidText = getString(R.string.pcr_child_connect_popup_text_with_child_agree);
        }
        return String.format(getString(R.string.pcr_child_connect_popup_content_android),
                phoneNumber, isLegalText, infoAndroidText, asLegalText);
    }

    /**
     * The dialog reports the clicked button as its label's string resource id; only the do-later
     * button closes this screen.
     */
    private void handleLaterDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == R.string.popup_alert_do_later) {
            finish();
        }
    }

    /**
     * Only the connect button copies childInfo into registerParams and opens the next screen;
     * either button then dismisses the dialog.
     */
    private void handleConnectDialogClick(DialogInterface dialog, int which) {
        if (which == R.string.pcr_child_connect_popup_connect) {
            fillRegisterParams(childInfo);
            startActivity(createConnectIntent());
        }
        dialog.dismiss();
    }

    private static void handleDismissDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void showConnectPopup(String device, String isJoined, String isLegalRepresentative,
                                   String isConnectedLegal) {
        // Button order is cancel then connect; clicks are routed through onConnectDialogClick.
        TextDialog dialog = new TextDialog(this, R.string.popup_title_text_cr,
                new int[]{R.string.popup_alert_cancel, R.string.pcr_child_connect_popup_connect});
        dialog.setText(buildConnectPopupMessage(device, isJoined, isLegalRepresentative, isConnectedLegal));
        dialog.setOnButtonClickListener((clickedDialog, which) -> onConnectDialogClick(this, clickedDialog, which));
        dialog.show();
    }

    private void showLookupError(String errorCode) {
        String message;
        PopupDialog.DialogClickListener retryListener;
        // Map the error code to a popup message type by its hash, then by the exact code
        int errorType = -1;
        // Switch on the hash, then equals on the exact code, so a different string sharing a hash
        // leaves errorType at -1.
        switch (errorCode.hashCode()) {
            case -1545171476:
                if (!errorCode.equals(NEJni.callProcess(""))) {
                    break;
                }
                errorType = 0;
                break;
            case -1515618804:
                if (!errorCode.equals(NEJni.callProcess(""))) {
                    break;
                }
                errorType = 1;
                break;
            case -1515618798:
                if (!errorCode.equals(NEJni.callProcess(""))) {
                    break;
                }
                errorType = 2;
                break;
            case -1515618769:
                if (!errorCode.equals(NEJni.callProcess(""))) {
                    break;
                }
                errorType = 3;
                break;
            case -1515618768:
                if (!errorCode.equals(NEJni.callProcess(""))) {
                    break;
                }
                errorType = 4;
                break;
            default:
                break;
        }
        // Known codes map to fixed messages: types 0 and 3 insert phoneNumber, type 2 inserts the
        // signed-in name from SessionStore.
        switch (errorType) {
            case 0:
                message = String.format(
                        getString(R.string.pcr_child_family_connect_popup_message_child_not_skt), phoneNumber);
                break;
            case 1:
                message = getString(R.string.pcr_child_family_connect_popup_message_child_already_request);
                break;
            case 2:
                message = String.format(
                        getString(R.string.pcr_child_family_connect_popup_message_child_max_5),
                        SessionStore.getStore(this).getName());
                break;
            case 3:
                message = String.format(
                        getString(R.string.pcr_child_family_connect_popup_message_child_connect_5_parent),
                        phoneNumber, phoneNumber);
                break;
            case 4:
                message = getString(R.string.pcr_child_family_connect_popup_message_child_already_connected);
                break;
            default:
                // Unknown codes get the network error popup: retry re-sends the lookup with
                // phoneNumber after one substring is removed, and any other button closes the
                // screen.
                retryListener = new PopupDialog.DialogClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == R.string.popup_alert_network_error_retry) {
                            requestConnection(ChildAddPhoneActivity.this,
                                    getPhoneNumber(ChildAddPhoneActivity.this)
                                            .replace(NEJni.callProcess(""), ""));
                        } else {
                            finish();
                        }
                    }
                };
                showNetworkErrorPopup(errorCode, retryListener);
                // Returning here skips the one-button dialog below, which serves only the mapped
                // codes.
                return;
        }
        // Mapped codes show a single OK button that only dismisses, leaving the parent on this
        // screen to edit the number.
        TextDialog dialog = new TextDialog(this, R.string.popup_title_text_cr,
                new int[]{R.string.popup_alert_ok});
        dialog.setText(message);
        dialog.setOnButtonClickListener((clickedDialog, which) -> onDismissDialogClick(clickedDialog, which));
        dialog.show();
    }

    /**
     * Clearing the text runs phoneTextWatcher with empty input, which resets rawPhoneInput as
     * well.
     */
    private void resetInputs() {
        childNumberInput.setText("");
        firstCheckBox.setChecked(false);
        secondCheckBox.setChecked(false);
    }

    private void handleIncomingIntent() {
        Intent incoming = getIntent();
        // A missing extra counts as true, so the inputs are reset; a false value records a
        // selection type on the CardSelectionState singleton and closes the screen.
        if (incoming.getBooleanExtra(NEJni.callProcess(""), true)) {
            resetInputs();
        } else {
            CardSelectionState.getInstance().setSelectionType(NEJni.callProcess(""));
            finish();
        }
    }

    private void fillRegisterParams(ChildLookupResult from) {
        // mMdn takes phoneNumber, the visible trimmed text, while the other fields come from the
        // decrypted lookup result.
        registerParams.mMdn = phoneNumber;
        registerParams.mRealName = from.name;
        registerParams.mSex = from.sex;
        registerParams.mBirth = from.birth;
        registerParams.mDevice = from.device;
    }

    private void setupListeners() {
        // phoneTextWatcher is added before the platform formatter, which is given the country code
        // "KR" from Locale.KOREA.
        childNumberInput.addTextWatcher(phoneTextWatcher);
        childNumberInput.addTextWatcher(new PhoneNumberFormattingTextWatcher(Locale.KOREA.getCountry()));
        phoneBookButton.setOnClickListener(buttonClickListener);
        firstCheckBox.setOnCheckedChangeListener(checkChangeListener);
        secondCheckBox.setOnCheckedChangeListener(checkChangeListener);
        firstCheckLabel.setOnClickListener(checkLabelClickListener);
        secondCheckLabel.setOnClickListener(checkLabelClickListener);
        nextButton.setOnClickListener(buttonClickListener);
        laterButton.setOnClickListener(buttonClickListener);
        // Touching the background hides the keyboard and clears focus; returning false leaves the
        // touch unconsumed for other handlers.
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (getCurrentFocus() != null) {
                    hideSoftKeyboard();
                    getCurrentFocus().clearFocus();
                }
                return false;
            }
        });

        contactPickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // A cancelled or failed pick leaves the field untouched.
                        if (result.getResultCode() != RESULT_OK) {
                            return;
                        }
                        Intent data = result.getData();
                        String selectedNumber = null;
                        Cursor cursor = null;
                        try {
                            // Column 1 is NUMBER in the projection; any exception, such as an
                            // empty cursor, is swallowed and leaves selectedNumber null, and the
                            // cursor is always closed in finally.
                            cursor = getContentResolver().query(
                                    data.getData(),
                                    new String[]{
                                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                                            ContactsContract.CommonDataKinds.Phone.NUMBER,
                                    }, null, null, null);
                            cursor.moveToFirst();
                            selectedNumber = cursor.getString(1);
                        } catch (Exception e) {
                            // ignored
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                        if (selectedNumber != null && !"".equals(selectedNumber)) {
                            // Each setText replaces the whole text, so the watcher sees start 0
                            // and skips its rewrite; rawPhoneInput is therefore set explicitly
                            // afterwards to the picked number as returned.
                            getChildNumberInput(ChildAddPhoneActivity.this).setText("");
                            getChildNumberInput(ChildAddPhoneActivity.this).setText(
                                    selectedNumber.replaceAll(NEJni.callProcess(""), ""));
                            setRawPhoneInput(ChildAddPhoneActivity.this, selectedNumber);
                        }
                    }
                });
    }

    private void init() {
        rootLayout = findViewById(R.id.rootLayout);
        titleBar = findViewById(R.id.titleBar);
        // Views are bound here, before setupListeners attaches anything to them.
        titleBar.setItems(1);
        titleBar.setBackBtnListener(new CommonTitleBar.OnBackClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        titleBar.setActivity(this);
        titleBar.setActivity(this);
        childNumberInput = findViewById(R.id.etChildNumber);
        childNumberInput.setView(1);
        childNumberInput.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        // Thirteen characters fit an 11-digit number with two hyphens, such as "010-1234-5678".
        childNumberInput.setMaxLength(13);
        phoneBookButton = findViewById(R.id.btnPhoneBook);
        firstCheckBox = findViewById(R.id.cb1);
        secondCheckBox = findViewById(R.id.cb2);
        firstCheckLabel = findViewById(R.id.tvCheckbox1);
        secondCheckLabel = findViewById(R.id.tvCheckbox2);
        laterButton = findViewById(R.id.btnLater);
        laterButton.setText(R.string.popup_alert_do_later);
        nextButton = findViewById(R.id.btnNext);
        // Next starts disabled and becomes enabled only through updateNextButton once both boxes
        // are checked.
        nextButton.setEnabled(false);
        nextButton.setText(R.string.activity_relation_edit_child_relation_popup_ok_btn);
    }

    @Override
    public void onBackPressed() {
        // When this extra is true, a confirm dialog offers do-later or close; otherwise a second
        // extra decides whether a selection type is recorded before the screen closes.
        if (getIntent().getBooleanExtra(NEJni.callProcess(""), false)) {
            String msg = getString(R.string.pcr_child_family_child_info_register_later_alert_message);
            TextDialog dialog = new TextDialog(this, R.string.popup_title_text_cr,
                    new int[]{R.string.popup_alert_do_later, R.string.popup_alert_close});
            dialog.setText(msg);
            dialog.setOnButtonClickListener(
                    (clickedDialog, which) -> onLaterDialogClick(ChildAddPhoneActivity.this, clickedDialog, which));
            dialog.show();
        } else {
            Intent incoming = getIntent();
            if (incoming.getBooleanExtra(NEJni.callProcess(""), false)) {
                CardSelectionState.getInstance().setSelectionType(NEJni.callProcess(""));
            }
            finish();
        }
    }

    /**
     * The static bridges below let the dialog lambdas call the private handlers.
     */
    public static void onLaterDialogClick(ChildAddPhoneActivity outer, DialogInterface dialog, int which) {
        outer.handleLaterDialogClick(dialog, which);
    }

    public static void onConnectDialogClick(ChildAddPhoneActivity outer, DialogInterface dialog, int which) {
        outer.handleConnectDialogClick(dialog, which);
    }

    public static void onDismissDialogClick(DialogInterface dialog, int which) {
        handleDismissDialogClick(dialog, which);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init must precede setupListeners, which attaches to the bound views and registers the
        // launcher; handleIncomingIntent runs last so resetInputs clears the field with the
        // watchers already attached.
        super.onCreate(savedInstanceState);
        AnalyticsHelper.trackScreen("");
        setContentView(R.layout.activity_child_phone);
        init();
        setupListeners();
        handleIncomingIntent();
    }
}
