/*
 * Collects the details of a child being added, namely profile photo, nickname, relation and an
 * optional Apple ID, and forwards them to ChildAddAddressActivity. onCreate binds the views,
 * attaches one shared click listener and reads the ChildProfile and ChildLookupResult from the
 * launching intent. It then shows the device, phone and name; the name is masked unless the lookup
 * marks the user as legal representative. The relation round-trips through RelationSelectActivity
 * and onActivityResult, the nickname through NicknameEditDialog and the photo through
 * applyPickImage. The Next button writes the inputs into childParams before starting the next
 * screen.
 */
package com.skt.tjuniorparents.ui.relation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.dialog.ImagePickerDialog;
import child.ChildDeviceFormatter;
import child.ChildInfoHelper;
import app.storage.ImageFileCache;
import app.toast.UiHelper;
import com.app.jni.NEJni;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.network.params.ChildLookupResult;
import com.skt.lib_commonmodule.ui.common.CommonEditBox;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.lib_commonmodule.ui.common.CommonTxtBtnCancel;
import com.skt.lib_commonmodule.ui.common.CommonTxtBtnConfirm;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.ui.relation.RelationSelectActivity;
import com.skt.lib_commonmodule.util.BitmapUtils;
import com.skt.lib_commonmodule.util.StringUtil;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.ParentsBaseActivity;
import relation.ChildAddInfoBackListener;
import relation.ChildAddInfoClickListener;
import relation.ChildAddInfoTouchListener;
import util2.ZemCrashlyticsLog;

import java.io.IOException;

/**
 * 자녀 추가 - 자녀 정보 입력
 */
public class ChildAddInfoActivity extends ParentsBaseActivity {

    /**
     * Both take the same touch listener, so a tap on the background or scroll area clears focus
     * and hides the keyboard.
     */
    private LinearLayout rootLayout;
    private ScrollView scrollView;

    private CommonTitleBar titleBar;

    private ImageView profileImage;
    private ImageButton profileButton;

    private TextView childNameText;
    private TextView deviceText;
    private TextView phoneText;

    private CommonEditBox nicknameInput;
    private CommonEditBox relationInput;

    private CommonEditBox appleIdInput;

    private CommonTxtBtnCancel cancelButton;
    private CommonTxtBtnConfirm confirmButton;

    /**
     * Profile being built up; read from the intent in onCreate, then changed by applyPickImage and
     * the Next button before being forwarded.
     */
    private ChildProfile childParams;
    /**
     * Its isLegalRepresentative value decides whether the real name is masked, and the object is
     * forwarded unchanged to the address step.
     */
    private ChildLookupResult userInfo;
    private ChildInfoHelper maskingHelper;
    private String profileImagePath;
    private Bitmap profileBitmap;


    private final String tag = NEJni.callProcess("");
    /**
     * Compared with userInfo.isLegalRepresentative in onCreate; equality shows the unmasked name.
     */
    private String legalRepresentativeValue = NEJni.callProcess("");
    /**
     * Request code for RelationSelectActivity; onActivityResult matches on it to read back the
     * chosen relation.
     */
    private static final int REQUEST_RELATION_SELECT = 712;


    /**
     * One listener shared by every clickable view on the screen, dispatching on the view id.
     */
    private OnSingleClickListener clickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {

            switch (v.getId()) {

                // The photo and its overlay button open the same picker.
                case R.id.ivProfile:
                case R.id.ibProfile:
                {
                    new ImagePickerDialog(mContext).show();
                    break;
                }

                case R.id.viewChildNickname:
                {
                    // The dialog starts from the current trimmed nickname and writes the confirmed
                    // value back into the box; cancelling leaves it as it was.
                    new NicknameEditDialog(ChildAddInfoActivity.this, nicknameInput.getTrimmedText(), new NicknameEditDialog.NicknameListener() {
                        @Override
                        public void onNicknameChanged(String nickname) {
                            nicknameInput.getEditText().setText(nickname);
                        }
                    }).show();
                    break;
                }

                case R.id.viewRelation:
                {
                    // Passes a boolean flag and the current trimmed relation to the picker; the
                    // choice comes back to onActivityResult under REQUEST_RELATION_SELECT.
                    Intent intent = new Intent(ChildAddInfoActivity.this, RelationSelectActivity.class);
                    intent.putExtra(NEJni.callProcess(""), true);

                    String relation = relationInput.getTrimmedText();
                    intent.putExtra(NEJni.callProcess(""), relation);
                    ChildAddInfoActivity.this.startActivityForResult(intent, REQUEST_RELATION_SELECT);

                    break;
                }

                case R.id.btnLater:
                {
                    // Later behaves exactly like the back key.
                    onBackPressed();
                    break;
                }

                case R.id.btnNext:
                {
                    // The nickname is copied untrimmed while the relation is trimmed.
                    childParams.mChildNickname = nicknameInput.getText().toString();
                    childParams.mRelationName = relationInput.getTrimmedText();

                    // Apple ID 유효성 검사
                    String appleId = appleIdInput.getTrimmedText();
                    // Apple ID is optional: blank input sets it to null, while non-blank input
                    // must pass email validation. On failure a toast is shown and navigation
                    // stops, though nickname and relation have already been written into
                    // childParams.
                    if (!StringUtil.isNullOrBlank(appleId)) {
                        if (!StringUtil.isValidEmail(appleId)) {
                            UiHelper.showLongToastRes(ChildAddInfoActivity.this, R.string.user_info_check_toast_email_valid);
                            return;
                        }
                        childParams.appleId = appleId;
                    } else {
                        childParams.appleId = null;
                    }

                    Intent intent = new Intent(ChildAddInfoActivity.this, ChildAddAddressActivity.class);
                    intent.putExtra(NEJni.callProcess(""), childParams);
                    intent.putExtra(NEJni.callProcess(""), userInfo);
                    String flagKey = NEJni.callProcess("");
                    // Forwards a boolean read from this activity's own intent under the same key,
                    // defaulting to false when it is absent.
                    intent.putExtra(flagKey, getIntent().getBooleanExtra(flagKey, false));
                    startActivity(intent);
                    break;

                }
            }
        }
    };

    /**
     * Static bridges give the touch, back and delete listener classes access to this activity's
     * private handlers, with the activity passed explicitly.
     */
    public static boolean dispatchTouch(ChildAddInfoActivity activity, View v, MotionEvent event) {
        return activity.hideKeyboardOnTouch(v, event);
    }

    public static void dispatchBack(ChildAddInfoActivity activity) {
        activity.goBack();
    }

    public static void dispatchClearAppleId(ChildAddInfoActivity activity, View v) {
        activity.clearAppleId(v);
    }

    /**
     * The resized bitmap is what the preview shows, but the original bitmap is saved to the temp
     * file. mImage is updated only when a non-empty path comes back. On any exception it is logged
     * and the previous image path stays, even though the preview already shows the new picture.
     */
    @Override
    protected void applyPickImage(Bitmap bitmap) {
        super.applyPickImage(bitmap);

        profileBitmap = BitmapUtils.resize(bitmap);
        UiHelper.setBitmapToView(profileImage, profileBitmap);

        try {
            profileImagePath = ImageFileCache.saveBitmapToTemp(bitmap);
            if (!TextUtils.isEmpty(profileImagePath)) {
                childParams.mImage = profileImagePath;
            }
        } catch (Exception iOE) {
            ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), iOE.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored and the relation keeps its old text; a successful result
        // is read for a relationName extra.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case REQUEST_RELATION_SELECT:
                {
                    String relationName = data.getStringExtra("relationName");
                    relationInput.setText(relationName);
                    break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_child_info);

        ChildAddInfoTouchListener listener = new ChildAddInfoTouchListener(this);

        rootLayout = (LinearLayout) findViewById(R.id.rootLayout);
        rootLayout.setOnTouchListener(listener);

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        scrollView.setOnTouchListener(listener);

        titleBar = (CommonTitleBar) findViewById(R.id.titleBar);
        titleBar.setItems(1);
        titleBar.setBackBtnListener(new ChildAddInfoBackListener(this));

        profileImage = (ImageView) findViewById(R.id.ivProfile);
        profileImage.setOnClickListener(clickListener);

        profileButton = (ImageButton) findViewById(R.id.ibProfile);
        profileButton.setOnClickListener(clickListener);

        childNameText = (TextView) findViewById(R.id.tvChildRealName);
        deviceText = (TextView) findViewById(R.id.tvChildDevice);
        phoneText = (TextView) findViewById(R.id.tvChildPhone);

        nicknameInput = (CommonEditBox) findViewById(R.id.etChildNickname);
        nicknameInput.setView(1);

        nicknameContainer = findViewById(R.id.viewChildNickname);
        nicknameContainer.setOnClickListener(clickListener);

        relationInput = (CommonEditBox) findViewById(R.id.etRelation);
        relationInput.setView(1);

        relationContainer = findViewById(R.id.viewRelation);
        relationContainer.setOnClickListener(clickListener);

        // Apple ID 입력 필드
        appleIdInput = (CommonEditBox) findViewById(R.id.et_apple_id);
        setupAppleIdInput();

        cancelButton = (CommonTxtBtnCancel) findViewById(R.id.btnLater);
        cancelButton.setOnClickListener(clickListener);

        confirmButton = (CommonTxtBtnConfirm) findViewById(R.id.btnNext);
        confirmButton.setOnClickListener(clickListener);

        // 데이터 Binding
        childParams = (ChildProfile) getIntent().getSerializableExtra(NEJni.callProcess(""));
        // Both extras are required, since childParams and userInfo are dereferenced below without
        // null checks.
        userInfo = (ChildLookupResult) getIntent().getSerializableExtra(NEJni.callProcess(""));

        maskingHelper = new ChildInfoHelper();

        deviceText.setText(ChildDeviceFormatter.formatDevice(childParams.mDevice));

        // Legal representatives see the full name from getChildName(); others see mRealName passed
        // through ChildInfoHelper.formatName.
        if( userInfo.isLegalRepresentative.equals(legalRepresentativeValue)) {
            childNameText.setText(childParams.getChildName());
        } else {
          childNameText.setText(maskingHelper.formatName(childParams.mRealName));
        }

        phoneText.setText(childParams.mMdn);
    }

    /**
     * Sets the hint and hooks the box's delete control to a ChildAddInfoClickListener bound to
     * this activity.
     */
    private void setupAppleIdInput() {
        appleIdInput.setView(4);
        appleIdInput.setHint(R.string.pcr_child_info_apple_id_hint);
        appleIdInput.setAlwaysDeleteClickListener(new ChildAddInfoClickListener(this));
    }

    /**
     * Empties the Apple ID box; reached through dispatchClearAppleId.
     */
    private void clearAppleId(View v) {
        appleIdInput.setText("");
    }

    /**
     * Tappable containers around the nickname and relation boxes, assigned in onCreate; they open
     * the nickname dialog and the relation picker.
     */
    private View nicknameContainer;
    private View relationContainer;

    /**
     * Returns false so the touch is not consumed and the layout or scroll view still handles it.
     * The keyboard is hidden first, then the focused field loses focus.
     */
    private boolean hideKeyboardOnTouch(View v, MotionEvent event) {
        if (getCurrentFocus() != null) {
            hideSoftKeyboard();
            getCurrentFocus().clearFocus();
        }
        return false;
    }

    /**
     * Reached through dispatchBack; same as the system back key.
     */
    private void goBack() {
        onBackPressed();
    }
}
