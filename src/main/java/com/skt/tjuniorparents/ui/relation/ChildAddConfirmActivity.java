/*
 * Shows a confirmation screen for a child profile passed in through the launching intent, and
 * submits that profile to the server once the user confirms. onCreate reads a ChildProfile and a
 * ChildLookupResult from intent extras. bindChildInfo then fills the views from them, with flags
 * in the lookup result deciding how the name is shown and which address rows appear. The next
 * button calls requestAddChild, which shows a loading dialog and sends the profile through
 * ChildApiService. requestCallback either logs an analytics event and moves on through
 * goToNextScreen, or passes the error tag to handleError, which picks a popup or, for one tag,
 * also moves on.
 */
package com.skt.tjuniorparents.ui.relation;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import analytics.AnalyticsHelper;
import app.childapp.support.ChildApiService;
import app.callback.KidzResponseCallback;
import child.ChildDeviceFormatter;
import child.ChildInfoHelper;
import com.app.jni.NEJni;
import com.skt.lib_commonmodule.network.params.BaseResponse;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.network.params.ChildLookupResult;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.util.DateUtil;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.ParentsBaseActivity;
import com.skt.tjuniorparents.ui.valvanex.LegalRepresentativeActivity;
import app.dialog.PopupDialog;
import app.dialog.TextDialog;
import login.SessionStore;
import app.toast.UiHelper;

import java.util.HashMap;

public class ChildAddConfirmActivity extends ParentsBaseActivity {

    private LinearLayout rootLayout;
    private CommonTitleBar titleBar;
    private Group notConnectedLegalGroup;
    private ImageView profileImage;
    private TextView nicknameText;
    private TextView nameText;
    private TextView deviceText;
    private TextView phoneText;
    private TextView relationText;
    private TextView genderText;
    private TextView birthText;
    private TextView appleIdTitleText;
    private TextView appleIdText;
    private Group addressNotExistGroup;
    private TextView schoolAddressText;
    private TextView addressText;
    private TextView academyAddressText;
    private Button laterButton;
    private Button nextButton;
    /**
     * Profile read from the intent; requestAddChild rewrites its mMdn in place, so later popups
     * see the rewritten number.
     */
    private ChildProfile childInfo;
    /**
     * Lookup result whose flags steer bindChildInfo; it must be present, because bindChildInfo
     * dereferences it without a null check.
     */
    private ChildLookupResult rules;
    private ChildInfoHelper formatter;
    /**
     * Routes clicks by view id: the later button closes the screen, the next button sends the
     * request, and any other id is ignored.
     */
    private OnSingleClickListener clickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            switch (v.getId()) {
                case R.id.btnLater:
                    finish();
                    break;
                case R.id.btnNext:
                    requestAddChild();
                    break;
            }
        }
    };

    /**
     * One callback instance serves the first request and every retry; the error and success paths
     * close the loading dialog opened by requestAddChild.
     */
    private KidzResponseCallback requestCallback = new KidzResponseCallback<BaseResponse>() {
        @Override
        public void onKidzError(String tag, Object obj) {
            super.onKidzError(tag, obj);
            dismissLoadingDialog();
            handleError(tag);
        }

        @Override
        public void onKidzOverloadError() {
            super.onKidzOverloadError();
            showOverloadErrorPopup();
        }

        @Override
        public void onKidzResponse(BaseResponse data) {
            super.onKidzResponse(data);
            dismissLoadingDialog();

            HashMap<String, Object> childEventData = new HashMap<>();
            // Age in whole years is the day count divided by 365 and truncated, so 3,700 days
            // between birth and today gives 10.
            Integer age = (int) (DateUtil.daysBetween(childInfo.mBirth, DateUtil.getToday()) / 365L);
            // The event name and its property key both come from NEJni.callProcess; the only
            // property is the computed age.
            childEventData.put(NEJni.callProcess(""), age);
            AnalyticsHelper.logEvent(NEJni.callProcess(""), childEventData);
            goToNextScreen();
        }
    };

    /**
     * 주소 텍스트 문자열과 데이터 여부 확인
     */
    private String joinAddress(String head, String detail) {
        // Gives "" when head is null or both parts are empty; otherwise detail must not be null,
        // since it is compared with equals.
        if (head == null || (head.equals("") && detail.equals(""))) {
            return "";
        }

        String result = "";
        if (!head.equals(""))
            result += head;

        // Joins with a line break only when both parts exist, so "A" and "B" give "A\nB", while ""
        // and "B" give just "B".
        if (!detail.equals("")) {
            if (result.equals("")) {
                result += detail;
            } else {
                result += "\n" + detail;
            }
        }

        return result;
    }

    /**
     * 생년월일을 구분자로 나누어 포맷 맞추기
     */
    private String formatBirthDate(String birthday) {
        // Expects a string of at least 8 characters laid out as year, month, day; for "20150307"
        // it returns "2015", "03" and "07" joined by the separator. Shorter input throws
        // StringIndexOutOfBoundsException.
        String year = birthday.substring(0, 4);
        String separator = NEJni.callProcess("");
        String month = birthday.substring(4, 6);
        String date = birthday.substring(6);
        return year + separator + month + separator + date;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_add_confirm);
        rootLayout = findViewById(R.id.rootLayout);
        // 키보드 숨기기 리스너
        rootLayout.setOnTouchListener(this::onTouchHideKeyboard);

        titleBar = findViewById(R.id.titleBar);
        titleBar.setItems(1);
        // The title bar's back button goes through handleBack, so it behaves the same as the
        // system back key.
        titleBar.setBackBtnListener(va -> this.handleBack());
        titleBar.setActivity(this);
        titleBar.setActivity(this);

        notConnectedLegalGroup = findViewById(R.id.groupNotConnectedLegal);
        profileImage = findViewById(R.id.ivProfile);
        nicknameText = findViewById(R.id.tvNickname);
        nameText = findViewById(R.id.tvName);
        deviceText = findViewById(R.id.tvChildDevice);
        phoneText = findViewById(R.id.tvChildPhone);
        relationText = findViewById(R.id.tvRelation);
        genderText = findViewById(R.id.tvGender);
        birthText = findViewById(R.id.tvBirth);
        appleIdTitleText = findViewById(R.id.tv_apple_id_title);
        appleIdText = findViewById(R.id.tv_apple_id);
        addressNotExistGroup = findViewById(R.id.groupAddressNotExist);
        schoolAddressText = findViewById(R.id.tvAddr1);
        addressText = findViewById(R.id.tvAddr2);
        academyAddressText = findViewById(R.id.tvAddr3);

        laterButton = findViewById(R.id.btnLater);
        nextButton = findViewById(R.id.btnNext);
        nextButton.setText(R.string.pcr_child_info_confirm_save_info_btn);

        // Both extras are read before bindChildInfo, which dereferences them, so launching without
        // them fails there.
        childInfo = (ChildProfile) getIntent().getSerializableExtra(NEJni.callProcess(""));
        rules = (ChildLookupResult) getIntent().getSerializableExtra(NEJni.callProcess(""));

        bindChildInfo();
        bindClickListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns false so the touch is not consumed and still reaches other views after the keyboard
     * is hidden.
     */
    private boolean onTouchHideKeyboard(View view, MotionEvent motionEvent) {
        if (this.getCurrentFocus() != null) {
            hideSoftKeyboard();
            this.getCurrentFocus().clearFocus();
        }
        return false;
    }

    /**
     * 법정대리인 확인 팝업 버튼 처리
     */
    private void onLegalDialogClick(DialogInterface dialog, int btnIdx) {
        // The dialog reports the clicked button by its string resource id, so the ids given to
        // showPopup are compared here. Confirm opens the legal representative screen and leaves
        // the dialog up; any other button just closes it.
        if (btnIdx == R.string.pcr_child_family_connect_popup_button_legal_confirm) {
            Intent intent = new Intent(this, LegalRepresentativeActivity.class);
            startActivity(intent);
        } else {
            dialog.dismiss();
        }
    }

    /**
     * Closes the popup first, then resends the same childInfo only when the retry button was
     * chosen.
     */
    private void onRetryDialogClick(DialogInterface dialog, int btnIdx) {
        dialog.dismiss();
        if (btnIdx == R.string.popup_alert_network_error_retry) {
            requestAddChild();
        }
    }

    private static void onDismissDialog(DialogInterface dialog, int btnIdx) {
        dialog.dismiss();
    }

    private void requestAddChild() {
        showLoadingDialog();
        // Removes every occurrence of the returned substring from the phone number before sending.
        // The screen already showed the earlier value, and running this again on retry removes
        // nothing further.
        childInfo.mMdn = childInfo.mMdn.replace(NEJni.callProcess(""), "");
        ChildApiService childApiService = new ChildApiService(this);
        childApiService.addChild(childInfo, requestCallback);
    }

    private void bindChildInfo() {
        formatter = new ChildInfoHelper();

        // 프로필 이미지
        if (childInfo.mImage != null) {
            // Loads the bitmap only when an image is set; otherwise the view keeps its layout
            // default.
            UiHelper.setBitmapToView(profileImage, formatter.loadProfileBitmap(this, childInfo.mImage));
        }

        // 별명
        if (!"".equals(childInfo.mChildNickname)) {
            // The nickname is shown only when it is neither empty nor null; otherwise the text
            // view is left as laid out.
            if (childInfo.mChildNickname != null)
                nicknameText.setText(childInfo.mChildNickname);
        }

        // 이름
        if (rules.isLegalRepresentative.equals(NEJni.callProcess(""))) {
            ChildInfoHelper helper = new ChildInfoHelper();
            nameText.setText(helper.formatName(childInfo.mRealName));
            notConnectedLegalGroup.setVisibility(View.GONE);
        }
        else
            nameText.setText(childInfo.mRealName);

        // 자녀 기기 모델명
        deviceText.setText(ChildDeviceFormatter.formatDevice(childInfo.mDevice));

        // 자녀 전화번호
        phoneText.setText(childInfo.mMdn);

        // 관계
        relationText.setText(childInfo.mRelationName);

        // 성별
        if (childInfo.mSex.equals(NEJni.callProcess(""))) {
            // Only the matching sex value gets the gender_b string; any other value, including
            // unexpected ones, shows gender_g.
            genderText.setText(getString(R.string.pcr_child_info_confirm_gender_b));
        } else {
            genderText.setText(getString(R.string.pcr_child_info_confirm_gender_g));
        }

        // 생년월일 포맷
        birthText.setText(formatBirthDate(childInfo.mBirth));

        // The Apple ID title and value are shown together only for a non-empty ID, and both are
        // hidden otherwise.
        if (childInfo.appleId != null && !childInfo.appleId.isEmpty()) {
            appleIdTitleText.setVisibility(View.VISIBLE);
            appleIdText.setVisibility(View.VISIBLE);
            appleIdText.setText(childInfo.appleId);
        } else {
            appleIdTitleText.setVisibility(View.GONE);
            appleIdText.setVisibility(View.GONE);
        }

        // When the address flag matches, the no-address group is hidden and the three address
        // views are left unset; otherwise each view gets its joined head and detail text.
        if (rules.isAddressExist.equals(NEJni.callProcess(""))) {
            addressNotExistGroup.setVisibility(View.GONE);
        } else {
            // 주소
            schoolAddressText.setText(joinAddress(childInfo.mSchoolAddress, childInfo.mSchoolAddressDetail));
            addressText.setText(joinAddress(childInfo.mAddress, childInfo.mAddressDetail));
            academyAddressText.setText(joinAddress(childInfo.mAcademyAddress, childInfo.mAcademyAddressDetail));
        }
    }

    private void bindClickListeners() {
        laterButton.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
    }

    private void showPopup(String message, int[] buttons, PopupDialog.DialogClickListener listener) {
        // Title is fixed; the buttons array holds string resource ids, which the listener later
        // receives back as btnIdx.
        TextDialog dialog = new TextDialog(this, R.string.popup_title_text_cr, buttons);
        dialog.setText(message);
        dialog.setClickListener(listener);
        dialog.show();
    }

    /**
     * 이전 화면으로
     */
    private void handleBack() {
        this.onBackPressed();
    }

    /**
     * Checks the tag against a chain of values. Most branches build a message and fall through to
     * one OK-only popup at the end. The legal representative branch shows its own two-button popup
     * and returns, one branch is treated as success, and an unknown tag gets a network error popup
     * that offers a retry.
     */
    private void handleError(String error) {
        String name = SessionStore.getStore(this).getName();

        String message;
        if (error.equals(NEJni.callProcess(""))) {
            // Uses childInfo.mMdn after requestAddChild has rewritten it.
            message = String.format(getString(R.string.pcr_child_family_connect_popup_message_child_not_skt), childInfo.mMdn);
        } else if (error.equals(NEJni.callProcess(""))) {
            message = String.format(getString(R.string.pcr_child_family_connect_popup_message_child_mini_not_allow), name);
            int[] buttons = {R.string.popup_alert_ok, R.string.pcr_child_family_connect_popup_button_legal_confirm};
            showPopup(message, buttons, this::onLegalDialogClick);
            return;
        } else if (error.equals(NEJni.callProcess(""))) {
            message = getString(R.string.pcr_child_family_connect_popup_message_child_already_request);
        } else if (error.equals(NEJni.callProcess(""))) {
            goToNextScreen();
            return;
        } else if (error.equals(NEJni.callProcess(""))) {
            message = String.format(getString(R.string.pcr_child_family_connect_popup_message_child_max_5), name);
        } else if (error.equals(NEJni.callProcess(""))) {
            // The same phone number fills both placeholders of this message.
            message = String.format(getString(R.string.pcr_child_family_connect_popup_message_child_connect_5_parent), childInfo.mMdn, childInfo.mMdn);
        } else if (error.equals(NEJni.callProcess(""))) {
            message = getString(R.string.pcr_child_family_connect_popup_message_child_already_connected);
        } else {
            //팝업 띄워주기
            showNetworkErrorPopup(error, this::onRetryDialogClick);
            return;
        }

        int[] buttons = {R.string.popup_alert_ok};
        showPopup(message, buttons, ChildAddConfirmActivity::onDismissDialog);
    }

    private void goToNextScreen() {
        // The mode flag defaults to false when the extra is missing, which sends the user back to
        // the phone entry screen.
        boolean isEditMode = getIntent().getBooleanExtra(NEJni.callProcess(""), false);
        Intent intent;
        if (isEditMode) {
            intent = new Intent(this, ChildAddCompleteActivity.class);
            startActivity(intent);
            finish();
        } else {
            intent = new Intent(this, ChildAddPhoneActivity.class);
            intent.putExtra(NEJni.callProcess(""), false);
            // FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing phone entry screen
            // in the task, so this flow returns to that screen rather than stacking another copy.
            // Both branches finish this activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }
}
