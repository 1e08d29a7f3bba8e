/*
 * Lets a parent view and edit one child's profile, and delete it. onCreate binds the views, then
 * calls requestSaveChild(false); SaveChildCallback stores the fetched child list, reloads
 * childInfo from PrefManager and calls bindChildInfo to fill the fields. Each edit path (image
 * picker, relation picker, address search, detail text, nickname dialog, clear buttons) writes
 * into the views or childInfo, sets changed and enables the Next button. Next requires a school
 * address, then submitChildEdit copies the fields into childInfo and sends editChild; on success
 * UpdateChildCallback calls requestSaveChild(true), which refreshes the stored child list and then
 * finishes.
 */
package com.skt.tjuniorparents.ui.relation;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import menu.AnalyticsHelper;
import app.storage.ImageFileCache;
import app.callback.KidzResponseCallback;
import app.home.card.CardSelectionState;

import com.app.jni.NEJni;
import com.skt.Tmap.address_info.TMapAddressInfo;
import com.skt.lib_commonmodule.network.params.ChildListInfo;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.ui.common.CommonEditBox;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.ui.relation.RelationSelectActivity;
import com.skt.lib_commonmodule.util.BitmapUtils;
import com.skt.lib_commonmodule.util.StringUtil;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.ParentsBaseActivity;
import com.skt.tjuniorparents.ui.location.LocationSearchActivity;

import app.dialog.ImagePickerDialog;
import app.dialog.PopupDialog;
import app.dialog.TextDialog;
import dust.DustInfoStorage;
import event.bus.EventBus;
import event.bus.EventNames;
import finder.AddressFinder;
import child.ChildDeviceFormatter;

import java.io.IOException;

import api.ImageLoader;
import api.KidzApi;
import app.childapp.support.ChildApiService;
import login.SessionStore;
import util2.PrefManager;
import util2.ZemCrashlyticsLog;
import app.toast.UiHelper;
import safety.data.SafeZoneInfo;

/** 자녀 정보 편집 화면 */
public class ChildEditActivity extends ParentsBaseActivity {

  /**
   * Request codes keep the picker results apart in onActivityResult; the three address codes are
   * also passed to addressHelper.findAddress and come back as REQUEST_CODE in locationCallback,
   * which uses them to pick the address row to fill.
   */
  private static final int REQUEST_RELATION_SELECT_CODE = 712;
  private static final int REQUEST_ADDRESS1_CODE = 5340;
  private static final int REQUEST_ADDRESS2_CODE = 5341;
  private static final int REQUEST_ADDRESS3_CODE = 5342;

  private LinearLayout rootLayout;
  private ScrollView scrollLayout;
  private CommonTitleBar titleBar;
  private ImageView childNicknameButton;
  private Button laterButton, nextButton, deleteButton;
  /**
   * Shared cap applied to the three address detail boxes in onCreate.
   */
  private int maxInputLength = 50;
  private ImageButton profileButton;
  private ImageView profileImage;
  private TextView profileExplanation, addressGuide, childRealName,
      childNicknameView, deviceView, appleIdTitle, phoneView, genderView,
      birthView, addrTitle1, addr1Notice;
  private CommonEditBox appleIdBox, addr1Box, schoolAddrDetailBox, addr2Box,
      addr2DetailBox, addr3Box, addr3DetailBox, relationBox;
  /**
   * Assigned by SaveChildCallback after the child list loads, and replaced by
   * addressHelper.updateProfile on submit and on nickname change; every edit is written here
   * before editChild sends it.
   */
  private ChildProfile childInfo;
  private AddressFinder addressHelper;
  private String profileImagePath;
  private Bitmap profileBitmap;
  private View relationView;
  TextDialog popupDialog;
  /**
   * Holds a non-blank nickname from the dialog until submit; submitChildEdit keeps the existing
   * mChildNickname while this is blank.
   */
  private String pendingNickname = "";
  /**
   * Set by every edit path and read by onBackPressed; only UpdateChildCallback's success path
   * resets it to false.
   */
  private boolean changed = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_child_edit);

    // childInfo is only assigned by the callbacks further down, so on a new instance this branch
    // runs and fetches the child list; the loaded child is bound when SaveChildCallback answers.
    if (childInfo == null || childInfo.mId == null) {
      requestSaveChild(false);
    }
    // Must exist before bindChildInfo runs, because bindChildInfo formats the phone number through
    // it.
    addressHelper = new AddressFinder();

    rootLayout = (LinearLayout) findViewById(R.id.rootLayout);
    scrollLayout = (ScrollView) findViewById(R.id.scrollLayout);
    titleBar = (CommonTitleBar) findViewById(R.id.titleBar);
    titleBar.setItems(1);
    titleBar.setBackBtnListener(new CommonTitleBar.OnBackClickListener() {
      @Override
      public void onBackClick() {
        onBackPressed();
      }
    });
    titleBar.setActivity(this);
    titleBar.setActivity(this);


    laterButton = (Button) findViewById(R.id.btnLater);
    laterButton.setText(NEJni.callProcess(""));
    laterButton.setOnClickListener(clickListener);

    nextButton = (Button) findViewById(R.id.btnNext);
    // Stays disabled until some edit path re-enables it, so an untouched form cannot be submitted.
    nextButton.setEnabled(false);
    nextButton.setText(NEJni.callProcess(""));
    nextButton.setOnClickListener(clickListener);

    profileImage = (ImageView) findViewById(R.id.ivProfile);

    profileButton = (ImageButton) findViewById(R.id.ibProfile);

    profileExplanation = (TextView) findViewById(
        R.id.tvProfileExplanation);
    addressGuide = (TextView) findViewById(R.id.tvAddressGuide);
    childRealName = (TextView) findViewById(R.id.tvChildRealName);
    deviceView = (TextView) findViewById(R.id.tvChildDevice);
    appleIdTitle = (TextView) findViewById(R.id.tvAppleIdTitle);
    appleIdBox = (CommonEditBox) findViewById(R.id.appleIdEt);
    appleIdBox.setView(4);

    phoneView = (TextView) findViewById(R.id.tvChildPhone);
    relationBox = (CommonEditBox) findViewById(R.id.etRelation);
    relationView = findViewById(R.id.viewRelation);

    genderView = (TextView) findViewById(R.id.tvGender);
    birthView = (TextView) findViewById(R.id.tvBirth);

    addrTitle1 = (TextView) findViewById(R.id.tvAddrTitle1);
    addr1Notice = (TextView) findViewById(R.id.tvAddr1Notice);
    addr1Box = (CommonEditBox) findViewById(R.id.etAddr1_1);
    // The three main address boxes accept no typing; their text comes only from locationCallback,
    // and touching them opens the search screen (see bindListeners).
    addr1Box.setFocusable(false);
    schoolAddrDetailBox = (CommonEditBox) findViewById(R.id.etAddr1_2);
    schoolAddrDetailBox.setMaxLength(maxInputLength);
    schoolAddrDetailBox.setView(4);

    addr2Box = (CommonEditBox) findViewById(R.id.etAddr2_1);
    addr2Box.setFocusable(false);
    addr2DetailBox = (CommonEditBox) findViewById(R.id.etAddr2_2);
    addr2DetailBox.setMaxLength(maxInputLength);
    addr2DetailBox.setView(4);

    addr3Box = (CommonEditBox) findViewById(R.id.etAddr3_1);
    addr3Box.setFocusable(false);
    addr3DetailBox = (CommonEditBox) findViewById(R.id.etAddr3_2);
    addr3DetailBox.setMaxLength(maxInputLength);
    addr3DetailBox.setView(4);

    deleteButton = (Button) findViewById(R.id.btnDelete);
    deleteButton.setOnClickListener(clickListener);

    childNicknameButton = (ImageView) findViewById(R.id.btnChildNickname);
    childNicknameButton.setOnClickListener(clickListener);

    childNicknameView = (TextView) findViewById(R.id.tvChildNickname);
    childNicknameView.setOnClickListener(clickListener);

    // Listeners are attached before any data is bound. At this point childInfo is normally still
    // null, so bindChildInfo does nothing yet.
    bindListeners();
    bindChildInfo();

  }

  @Override
  protected void applyPickImage(Bitmap bitmap) {
    super.applyPickImage(bitmap);
    changed = true;
    nextButton.setEnabled(true);
    profileBitmap = BitmapUtils.resize(bitmap);

    UiHelper.setBitmapToView(profileImage, profileBitmap);

    try {
      profileImagePath = ImageFileCache.saveBitmapToTemp(bitmap);
      if (!TextUtils.isEmpty(profileImagePath)) {
        childInfo.mImage = profileImagePath;
      }
      profileExplanation.setText(
          getString(R.string.pcr_child_info_edit_input_photo));
    } catch (Exception e) {
      ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), e.getMessage());
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Cancelled or failed pickers are ignored, so state is untouched and changed is not set.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case REQUEST_RELATION_SELECT_CODE:
          changed = true;
          // RelationSelectActivity returns the chosen relation under "relationName"; it is shown
          // in relationBox and copied into childInfo on submit.
          String item = data.getStringExtra("relationName");
          relationBox.setText(item);
          nextButton.setEnabled(true);
          break;
        // For the school address the notice replaces the guide, and execution then falls through
        // to the same location lookup as the other two addresses.
        case REQUEST_ADDRESS1_CODE:
          addr1Notice.setVisibility(View.VISIBLE);
          addressGuide.setVisibility(View.GONE);
        case REQUEST_ADDRESS2_CODE:
        case REQUEST_ADDRESS3_CODE:
          // A null extra skips the lookup. Otherwise findAddress resolves the coordinates, and
          // locationCallback fills the row chosen by requestCode; changed is only set there, once
          // an address comes back.
          SafeZoneInfo result = (SafeZoneInfo) data
              .getSerializableExtra("LocationZoneItem");
          if (result != null) {
            addressHelper.findAddress(requestCode, locationCallback,
                result.mLat, result.mLon, result.mName);
            nextButton.setEnabled(true);
          }
          break;
      }
    }

  }

  @Override
  public void onBackPressed() {
    // With unsaved edits the base class's onPopupInputCancel handles leaving; otherwise the screen
    // just finishes.
    if (changed) {
      onPopupInputCancel();
    } else {
      finish();
    }
  }

  /**
   * Copies childInfo into the views, and does nothing while childInfo or its mId is null.
   * SaveChildCallback calls it after each non-exiting child-list load.
   */
  private void bindChildInfo() {

    if (childInfo != null && childInfo.mId != null) {
      if (childInfo.mImage != null && childInfo.mImage.isEmpty()) {
        if (childInfo.mImage != null && !childInfo.mImage.isEmpty()) {
          showLoadingDialog();
          new ChildApiService(ChildEditActivity.this)
              .requestLocationPermission(childInfo.mImage, uploadCallback);
        }
      } else {
        // Loads the stored image reference into the profile view, passing the default profile
        // drawable.
        ImageLoader.getInstance(this).loadImage(childInfo.mImage, profileImage,
            R.drawable.pc_img_profile_def_c);
      }

      childRealName.setText(childInfo.getChildName());
      // A blank nickname shows the hint and is normalised to "", so later code sees an empty
      // string rather than null or spaces.
      if (!StringUtil.isNullOrBlank(childInfo.mChildNickname)) {
        childNicknameView.setText(childInfo.mChildNickname);
      } else {
        childNicknameView
            .setText(getString(R.string.pcr_child_info_nickname_hint));
        childInfo.mChildNickname = "";
      }
      // mDevice is compared with two NEJni-produced values: the first branch and the fallback hide
      // the appleId title and box, and only the second branch shows the box filled with appleId.
      if (childInfo.mDevice.equals(NEJni.callProcess(""))) {
        appleIdTitle.setVisibility(View.GONE);
        appleIdBox.setVisibility(View.GONE);
      } else if (childInfo.mDevice.equals(NEJni.callProcess(""))) {
        if (childInfo.appleId == null || childInfo.appleId.length() == 0) {
          appleIdBox.setText("");
        } else {
          appleIdBox.setText(childInfo.appleId);
        }
        appleIdBox.setText(childInfo.appleId);
      } else {
        appleIdTitle.setVisibility(View.GONE);
        appleIdBox.setVisibility(View.GONE);
      }
      deviceView.setText(ChildDeviceFormatter.formatDevice(childInfo.mDevice));
      phoneView.setText(addressHelper.formatPhone(childInfo.mMdn));
      relationBox.setText(childInfo.mRelationName);
      // The gender label is chosen by comparing mSex with a single NEJni value; any other value,
      // including an unexpected one, gets the second label.
      if (childInfo.mSex.equals(NEJni.callProcess(""))) {
        genderView.setText(getString(R.string.pcr_child_info_confirm_gender_b));
      } else {
        genderView.setText(getString(R.string.pcr_child_info_confirm_gender_g));
      }
      if (childInfo.mBirth != null) {
        // For example, "20150304" becomes "2015", separator, "03", separator, "04".
        birthView.setText(formatBirth(childInfo.mBirth));
      }
      addrTitle1.setText(
          Html.fromHtml(getString(R.string.pcr_school_title)));
      addr1Box.setText(childInfo.mSchoolAddress);
      // Each main address box gets setView mode 8 when empty and 24 otherwise, the same modes that
      // the clear listeners and locationCallback set.
      addr1Box.setView(getBoxVisibility(addr1Box));
      schoolAddrDetailBox.setText(childInfo.mSchoolAddressDetail);
      addr2Box.setText(childInfo.mAddress);
      addr2Box.setView(getBoxVisibility(addr2Box));
      addr2DetailBox.setText(childInfo.mAddressDetail);
      addr3Box.setText(childInfo.mAcademyAddress);
      addr3Box.setView(getBoxVisibility(addr3Box));
      addr3DetailBox.setText(childInfo.mAcademyAddressDetail);

      // A boolean intent extra can open the image picker straight after the data is bound.
      Intent intent = getIntent();
      boolean showImagePicker = intent
          .getBooleanExtra(NEJni.callProcess(""), false);
      if (showImagePicker) {
        new ImagePickerDialog(mContext).show();
      }

    }
  }

  /**
   * Wires the touch, click, clear and text-change handlers. It runs once from onCreate, before any
   * child data is bound.
   */
  private void bindListeners() {
    rootLayout.setOnTouchListener(focusTouchListener);
    scrollLayout.setOnTouchListener(focusTouchListener);
    profileImage.setOnClickListener(clickListener);
    profileButton.setOnClickListener(clickListener);

    // Opens the relation picker and passes the current trimmed relation text along with two
    // boolean extras; the result arrives under REQUEST_RELATION_SELECT_CODE.
    relationView.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        Intent intent = new Intent(ChildEditActivity.this,
            RelationSelectActivity.class);
        intent.putExtra(NEJni.callProcess(""), true);

        String text = relationBox.getTrimmedText();
        intent.putExtra(NEJni.callProcess(""), text);
        intent.putExtra(NEJni.callProcess(""), true);

        ChildEditActivity.this
            .startActivityForResult(intent, REQUEST_RELATION_SELECT_CODE);
      }
    });

    // Each non-focusable address box opens the search screen from both its search icon and a
    // touch, so either gesture starts the same request code.
    addr1Box.setSearchClickListener(addr1SearchClick);
    addr1Box.setOnTouchListener(addr1SearchTouch);

    addr2Box.setSearchClickListener(addr2SearchClick);
    addr2Box.setOnTouchListener(addr2SearchTouch);

    addr3Box.setSearchClickListener(addr3SearchClick);
    addr3Box.setOnTouchListener(addr3SearchTouch);

    appleIdBox.setAlwaysDeleteClickListener(appleIdClearClick);
    addr1Box.setAlwaysDeleteClickListener(addr1ClearClick);
    addr2Box.setAlwaysDeleteClickListener(addr2ClearClick);
    addr3Box.setAlwaysDeleteClickListener(addr3ClearClick);

    // All four editable boxes share one watcher, which marks the form changed only while one of
    // them has focus.
    appleIdBox.getEditText().addTextChangedListener(textWatcher);
    schoolAddrDetailBox.getEditText().addTextChangedListener(textWatcher);
    addr2DetailBox.getEditText().addTextChangedListener(textWatcher);
    addr3DetailBox.getEditText().addTextChangedListener(textWatcher);

  }

  /**
   * The appleId is checked only when its box is visible and the trimmed value differs from the
   * stored one (null or blank counts as ""). For example, "" to "" skips validation, while "" to
   * "abc" fails isValidEmail, shows a toast and returns before any request, with changed still
   * true.
   */
  private void submitChildEdit() {

    String prevAppleId =
        StringUtil.isNullOrBlank(childInfo.appleId) ? "" : childInfo.appleId;

    String newAppleId =
        !StringUtil.isNullOrBlank(appleIdBox.getTrimmedText()) ?
            appleIdBox.getTrimmedText() : "";

    if (appleIdBox.getVisibility() == View.VISIBLE && !newAppleId
        .equals(prevAppleId)) {
      if (!StringUtil.isValidEmail(appleIdBox.getTrimmedText())) {
        UiHelper.showLongToastRes(mContext,
            R.string.user_info_check_toast_email_valid);
        return;
      }
      childInfo.appleId = appleIdBox.getTrimmedText();
    }

    // childInfo is replaced by whatever updateProfile returns, before the form values are written
    // onto it.
    childInfo = addressHelper.updateProfile(childInfo);
    childInfo.mChildNickname = StringUtil.isNullOrBlank(pendingNickname) ?
        childInfo.mChildNickname : pendingNickname;
    // School coordinates and mSchoolAddress are not read from the boxes here; only
    // locationCallback sets them, while mAddress and mAcademyAddress come from box text, so a
    // cleared home or academy box is sent as "".
    childInfo.mRelationName = relationBox.getTrimmedText();
    childInfo.mSchoolAddressDetail =
        schoolAddrDetailBox.getTrimmedText();
    childInfo.mAddressDetail = addr2DetailBox.getTrimmedText();
    childInfo.mAcademyAddressDetail = addr3DetailBox.getTrimmedText();
    childInfo.mAddress = addr2Box.getTrimmedText();
    childInfo.mAcademyAddress = addr3Box.getTrimmedText();
    childInfo.mAcademyAddressDetail = addr3DetailBox.getTrimmedText();

    // The response is handled by saveCallback, an UpdateChildCallback.
    requestUpdateChild();
  }

  private void launchAddr1Search(View v) {
    Intent intent = new Intent(getApplicationContext(),
        LocationSearchActivity.class);
    String title = getString(R.string.lo_search_title);
    intent.putExtra(NEJni.callProcess(""), title);
    startActivityForResult(intent, REQUEST_ADDRESS1_CODE);
  }

  /**
   * Fires only on ACTION_UP, so one tap starts one search instead of one per touch event. It
   * returns false so the box's own touch handling still runs.
   */
  private boolean launchAddr1SearchOnTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      Intent intent = new Intent(getApplicationContext(),
          LocationSearchActivity.class);
      String title = getString(R.string.lo_search_title);
      intent.putExtra(NEJni.callProcess(""), title);
      startActivityForResult(intent, REQUEST_ADDRESS1_CODE);
    }
    return false;
  }

  private void launchAddr2Search(View v) {
    Intent intent = new Intent(getApplicationContext(),
        LocationSearchActivity.class);
    String title = getString(R.string.lo_search_title);
    intent.putExtra(NEJni.callProcess(""), title);
    startActivityForResult(intent, REQUEST_ADDRESS2_CODE);
  }

  private boolean launchAddr2SearchOnTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      Intent intent = new Intent(getApplicationContext(),
          LocationSearchActivity.class);
      String title = getString(R.string.lo_search_title);
      intent.putExtra(NEJni.callProcess(""), title);
      startActivityForResult(intent, REQUEST_ADDRESS2_CODE);
    }
    return false;
  }

  private void launchAddr3Search(View v) {
    Intent intent = new Intent(getApplicationContext(),
        LocationSearchActivity.class);
    String title = getString(R.string.lo_search_title);
    intent.putExtra(NEJni.callProcess(""), title);
    startActivityForResult(intent, REQUEST_ADDRESS3_CODE);
  }

  private boolean launchAddr3SearchOnTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      Intent intent = new Intent(getApplicationContext(),
          LocationSearchActivity.class);
      String title = getString(R.string.lo_search_title);
      intent.putExtra(NEJni.callProcess(""), title);
      startActivityForResult(intent, REQUEST_ADDRESS3_CODE);
    }
    return false;
  }

  /**
   * One dispatcher for the buttons, profile views and nickname views, chosen by view id.
   */
  private OnSingleClickListener clickListener = new OnSingleClickListener() {
    @Override
    public void onSingleClick(View v) {
      switch (v.getId()) {
        case R.id.btnLater:
          onBackPressed();
          break;

        case R.id.btnNext:
          // Drops focus from whichever box holds it before validating.
          if (getCurrentFocus() != null){
            ChildEditActivity.this.getCurrentFocus().clearFocus();  // 포커스 풀어주기
          }
          // The school address is mandatory. When it is empty, the notice gives way to the guide,
          // a toast is shown, and nothing is sent.
          if (addr1Box.getTrimmedText().equals("")){
            addr1Notice.setVisibility(View.GONE);
            addressGuide.setVisibility(View.VISIBLE);
            UiHelper.showShortToast(ChildEditActivity.this, getString(R.string.pcr_child_input_address1));
            return;
          }
          submitChildEdit();
          break;
        case R.id.ivProfile:
        case R.id.ibProfile:
          new ImagePickerDialog(mContext).show();
          break;

        case R.id.btnChildNickname:
        case R.id.tvChildNickname:
          // On any confirmation the form is marked changed and the result is set to OK right away,
          // before any save. A blank entry shows the hint and stores "" in mChildNickname but
          // leaves pendingNickname as it was.
          NicknameEditDialog.NicknameListener nicknameListener = new NicknameEditDialog.NicknameListener() {
            @Override
            public void onNicknameChanged(String nickname) {
              changed = true;
              nextButton.setEnabled(true);
              if (!StringUtil.isNullOrBlank(nickname)) {
                childNicknameView.setText(nickname);
                pendingNickname = nickname;
              } else {
                childNicknameView.setText(getString(R.string.pcr_child_info_nickname_hint));
                nickname = "";
              }
              setResult(RESULT_OK, null);

              // updateProfile is applied before the nickname is stored, and a null relation is
              // normalised to "".
              childInfo = addressHelper.updateProfile(childInfo);
              childInfo.mChildNickname = nickname;
              if (childInfo.mRelationName == null){
                childInfo.mRelationName = "";
              }
            }
          };
          // The dialog is seeded with the displayed text, which is the hint string when no
          // nickname is set.
          NicknameEditDialog nicknameDialog = new NicknameEditDialog(ChildEditActivity.this, childNicknameView.getText().toString(), nicknameListener);
          nicknameDialog.show();
          break;
        case R.id.btnDelete:
          showDeleteConfirmPopup();
          break;
      }
    }
  };

  /**
   * Fetches the child list. exit is carried into SaveChildCallback: true finishes after storing
   * the list, false reloads and rebinds the current child.
   */
  private void requestSaveChild(boolean exit) {
    showLoadingDialog();
    KidzApi kidzApi = new KidzApi(this);
    kidzApi.getChildren(new SaveChildCallback(this, exit));
  }

  /**
   * Sends the whole childInfo; the outcome goes to UpdateChildCallback.
   */
  private void requestUpdateChild() {
    showLoadingDialog();
    ChildApiService childApiService = new ChildApiService(this);
    childApiService.editChild(childInfo, saveCallback);
  }

  /**
   * Expects at least six characters: the first four, the next two, then the rest, joined by a
   * NEJni-produced separator.
   */
  private String formatBirth(String birth) {
    String separator = NEJni.callProcess("");
    StringBuilder sb = new StringBuilder(birth.substring(0, 4));
    sb.append(separator);
    sb.append(birth.substring(4, 6));
    sb.append(separator);
    sb.append(birth.substring(6));
    return sb.toString();
  }

  /**
   * Returns 8 for empty trimmed text and 24 otherwise, the setView modes used across the address
   * rows.
   */
  private int getBoxVisibility(CommonEditBox box) {
    return box.getTrimmedText().equals("") ? 8 : 24;
  }

  private void showDeleteConfirmPopup() {
    String childName = childInfo.getChildName();
    // The format string receives the child's name twice.
    String content = String
        .format(getString(R.string.pcr_relation_ok_popup_guide_txt),
            childName, childName);
    popupDialog = new TextDialog(this, R.string.pcr_relation_yet_popup_title_txt,
        new int[]{R.string.popup_alert_cancel,
            R.string.pcr_relation_popup_delete_btn});
    popupDialog.setText(content);
    popupDialog.setButtonClickListener(new PopupDialog.DialogClickListener() {

      @Override
      public void onClick(DialogInterface dlg, int id) {
        // Only the delete and cancel button ids are handled. Delete sends deleteChild with mId,
        // and DeleteChildCallback finishes the screen on success.
        if (id == R.string.pcr_relation_popup_delete_btn) {
          showLoadingDialog();
          ChildApiService childApiService = new ChildApiService(
              ChildEditActivity.this);
          childApiService.deleteChild(childInfo.mId,
              deleteCallback);
        } else if (id == R.string.popup_alert_cancel) {
          dlg.dismiss();
        }
      }
    });
    popupDialog.show();
  }

  /**
   * Any touch on the background hides the keyboard and clears focus. It returns false so scrolling
   * and child views still get the event.
   */
  private View.OnTouchListener focusTouchListener = new View.OnTouchListener() {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (getCurrentFocus() != null) {
            hideSoftKeyboard();
            ChildEditActivity.this.getCurrentFocus().clearFocus();
        }
        return false;
    }
  };

  private View.OnClickListener addr2SearchClick = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      launchAddr2Search(v);
    }
  };

  private View.OnTouchListener addr2SearchTouch = new View.OnTouchListener() {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
      return launchAddr2SearchOnTouch(v, event);
    }
  };

  private View.OnClickListener addr1SearchClick = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      launchAddr1Search(v);
    }
  };

  private View.OnTouchListener addr1SearchTouch = new View.OnTouchListener() {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
      return launchAddr1SearchOnTouch(v, event);
    }
  };

  private View.OnClickListener addr3SearchClick = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      launchAddr3Search(v);
    }
  };

  private View.OnTouchListener addr3SearchTouch = new View.OnTouchListener() {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
      return launchAddr3SearchOnTouch(v, event);
    }
  };

  /**
   * Clearing the school row empties both the address and the detail box and sets mode 8. childInfo
   * is not touched, and the Next check then blocks submitting without a new school address.
   */
  private View.OnClickListener addr1ClearClick = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      changed = true;
      nextButton.setEnabled(true);
      addr1Box.setText("");
      schoolAddrDetailBox.setText("");
      addr1Box.setView(8);
    }
  };

  /**
   * Clears the home row's address and detail text; submitChildEdit then copies the empty strings
   * into childInfo.
   */
  private View.OnClickListener addr2ClearClick = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      changed = true;
      nextButton.setEnabled(true);
      addr2Box.setText("");
      addr2DetailBox.setText("");
      addr2Box.setView(8);
    }
  };

  private View.OnClickListener addr3ClearClick = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      changed = true;
      nextButton.setEnabled(true);
      addr3Box.setText("");
      addr3DetailBox.setText("");
      addr3Box.setView(8);
    }
  };

  /**
   * The appleId box is reset to mode 1 rather than the address modes, and an empty value is later
   * compared with the stored appleId in submitChildEdit.
   */
  private View.OnClickListener appleIdClearClick = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      changed = true;
      nextButton.setEnabled(true);
      appleIdBox.setText("");
      appleIdBox.setView(1);
    }
  };

  private TextWatcher textWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
        int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
        int count) {

      // The focus check keeps programmatic setText calls, such as those in bindChildInfo and
      // locationCallback, from counting as edits while the boxes are unfocused.
      if (schoolAddrDetailBox.getEditText().hasFocus() ||
          addr2DetailBox.getEditText().hasFocus() ||
          addr3DetailBox.getEditText().hasFocus() ||
          appleIdBox.hasFocus()) {
        changed = true;
        nextButton.setEnabled(true);
      }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
  };

  /**
   * Held as fields so DeleteChildCallback's retry can reuse the same deleteCallback instance.
   */
  private KidzResponseCallback deleteCallback = new DeleteChildCallback(
      this);

  private KidzResponseCallback saveCallback = new UpdateChildCallback(
      this);

  /**
   * Used only by the image request in bindChildInfo. On success it reloads childInfo.mImage into
   * the profile view; on error it only dismisses the loading dialog.
   */
  private KidzResponseCallback uploadCallback = new KidzResponseCallback() {
    @Override
    public void onKidzError(String msg, Object data) {
      super.onKidzError(msg, data);
      dismissLoadingDialog();
    }

    @Override
    public void onKidzOverloadError() {
      super.onKidzOverloadError();
      showOverloadErrorPopup();
    }

    @Override
    public void onKidzResponse(Object response) {
      super.onKidzResponse(response);
      dismissLoadingDialog();
      ImageLoader.getInstance(ChildEditActivity.this).loadImage(childInfo.mImage, profileImage,
          R.drawable.pc_img_profile_def_c);
    }
  };

  /**
   * A null poi returns without marking anything changed. View updates are posted with
   * runOnUiThread, so whichever thread delivers the result, the views are touched on the UI
   * thread.
   */
  private AddressFinder.ResultListener locationCallback = new AddressFinder.ResultListener() {
    @Override
    public void onResult(final TMapAddressInfo poi, final int REQUEST_CODE, final String lat,
        final String lon, final String name) {
      if (poi == null) {
        return;
      }
      runOnUiThread(new Runnable() {
        @Override
        public void run() {

          addr1Notice.setText(R.string.pcr_school_dust_guide);

          changed = true;
          nextButton.setEnabled(true);

          String addrStr;
          // Keeps only the last piece of the full address after splitting on a NEJni-produced
          // separator. With separator X, "a X b X c" yields "c"; if no separator occurs, the whole
          // address is kept.
          String[] splitArr = poi.strFullAddress.split(NEJni.callProcess(""));
          addrStr = splitArr[splitArr.length - 1];
          // Each row stores its own coordinates and clears its detail box, because the old detail
          // text no longer matches the new place. Only the school and academy rows also keep the
          // place name.
          switch (REQUEST_CODE) {
            case REQUEST_ADDRESS1_CODE:
              addr1Box.setView(24);
              addr1Box.setText(addrStr);
              schoolAddrDetailBox.setText("");
              childInfo.mSchool = name;
              childInfo.mSchoolAddress = addrStr;
              childInfo.mSchoolLat = lat;
              childInfo.mSchoolLon = lon;
              break;
            case REQUEST_ADDRESS2_CODE:
              addr2Box.setView(24);
              addr2Box.setText(addrStr);
              addr2DetailBox.setText("");
              childInfo.mAddress = addrStr;
              childInfo.mAddressLat = lat;
              childInfo.mAddressLon = lon;
              break;
            case REQUEST_ADDRESS3_CODE:
              addr3Box.setView(24);
              addr3Box.setText(addrStr);
              addr3DetailBox.setText("");
              childInfo.mAcademy = name;
              childInfo.mAcademyAddress = addrStr;
              childInfo.mAcademyLat = lat;
              childInfo.mAcademyLon = lon;
              break;
          }
        }
      });
    }
  };

  /**
   * Stores the child list fetched by requestSaveChild and either finishes the screen or reloads
   * the current child into the form, depending on finishAfterSave.
   */
  static class SaveChildCallback extends KidzResponseCallback {

    final ChildEditActivity activity;
    final boolean finishAfterSave;

    SaveChildCallback(ChildEditActivity activity, boolean finishAfterSave) {
      this.activity = activity;
      this.finishAfterSave = finishAfterSave;
    }

    @Override
    public void onKidzError(String msg, Object data) {
      activity.dismissLoadingDialog();
      // On a network error, retry repeats the fetch with the same finishAfterSave flag, and any
      // other button finishes the screen.
      activity.showNetworkErrorPopup(msg,
          (dialog, buttonId) -> handleRetryChoice(finishAfterSave, dialog, buttonId));
    }

    @Override
    public void onKidzOverloadError() {
      super.onKidzOverloadError();
      activity.showOverloadErrorPopup();
    }

    @Override
    public void onKidzResponse(Object data) {
      activity.dismissLoadingDialog();
      ChildListInfo savedChildInfo = (ChildListInfo) data;

      // The list is stored in the session and updateChildListEvent is posted before the flag is
      // checked, so both modes refresh the list.
      SessionStore.getStore(activity.mContext)
          .updateRelatedChild(savedChildInfo);
      EventBus.getInstance()
          .post(EventNames.updateChildListEvent, null);

      if (finishAfterSave) {
        activity.finish();
      } else {
        // Rebinding reads the current child from PrefManager; if it returns null the form stays
        // unbound.
        ChildProfile childInfo = PrefManager.getInstance(activity.mContext)
            .getCurrentChildInfo();

        if (childInfo != null) {
          activity.childInfo = childInfo;
          activity.bindChildInfo();

          if (activity.childInfo.mImage != null && !activity.childInfo.mImage
              .isEmpty()) {
            activity.profileExplanation
                .setText(activity.getString(R.string.pcr_child_info_edit_input_photo));
          }
        }
      }
    }

    private void handleRetryChoice(boolean finishAfterSave, DialogInterface dialog, int buttonId) {
      dialog.dismiss();
      if (buttonId == R.string.popup_alert_network_error_retry) {
        activity.showLoadingDialog();
        activity.requestSaveChild(finishAfterSave);
      } else {
        activity.finish();
      }
    }
  }

  /**
   * Handles deleteChild: on success it shows a toast, resets the card selection type, refreshes
   * analytics and finishes.
   */
  static class DeleteChildCallback extends KidzResponseCallback {

    final ChildEditActivity activity;

    DeleteChildCallback(ChildEditActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onKidzError(String msg, Object data) {
      super.onKidzError(msg, data);
      activity.dismissLoadingDialog();
      activity.showNetworkErrorPopup(msg,
          (dialog, buttonId) -> handleRetryChoice(dialog, buttonId));
    }

    @Override
    public void onKidzOverloadError() {
      super.onKidzOverloadError();
      activity.showOverloadErrorPopup();
    }

    @Override
    public void onKidzResponse(Object data) {
      super.onKidzResponse(data);
      activity.dismissLoadingDialog();
      UiHelper.showShortToastRes(activity,
          R.string.pcr_relation_delete_success_toast); //자녀정보 삭제시 토스트 메세지

      CardSelectionState.getInstance().setSelectionType(NEJni.callProcess(""));
      AnalyticsHelper.Companion.getInstance().refresh();

      activity.finish();
    }

    /**
     * Retry resends deleteChild for the same mId through the activity's shared deleteCallback; any
     * other button only closes the popup, and the screen stays open.
     */
    private void handleRetryChoice(DialogInterface dialog, int buttonId) {
      dialog.dismiss();
      if (buttonId == R.string.popup_alert_network_error_retry) {
        activity.showLoadingDialog();
        ChildApiService childApiService = new ChildApiService(activity);
        childApiService.deleteChild(activity.childInfo.mId, activity.deleteCallback);
      }
    }
  }

  /**
   * Handles editChild. Success clears changed, sets RESULT_OK, drops cached dust info for the
   * child and refreshes the child list before finishing.
   */
  static class UpdateChildCallback extends KidzResponseCallback {

    final ChildEditActivity activity;

    UpdateChildCallback(ChildEditActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onKidzError(String msg, Object data) {
      activity.dismissLoadingDialog();

      // An empty msg is treated like a completed save: the result is set to OK and the screen
      // finishes without a retry popup.
      if (!msg.equals("") && !msg.equals("")) {
        activity.showNetworkErrorPopup(msg,
            (dialog, buttonId) -> handleRetryChoice(dialog, buttonId));
      } else {
        activity.setResult(RESULT_OK, null);
        activity.finish();
      }
    }

    @Override
    public void onKidzOverloadError() {
      super.onKidzOverloadError();
      activity.showOverloadErrorPopup();
    }

    @Override
    public void onKidzResponse(Object data) {
      activity.dismissLoadingDialog();
      activity.changed = false;
      UiHelper.showLongToast(activity.mContext,
          activity.getString(R.string.pcr_relation_edit_success_toast));  // 자녀정보 수정시 토스트 메세지

      CardSelectionState.getInstance().setSelectionType(NEJni.callProcess(""));
      AnalyticsHelper.Companion.getInstance().refresh();
      activity.setResult(RESULT_OK, null);

      // 저장된 미세먼지 정보 삭제
      DustInfoStorage dustInfoStorage = new DustInfoStorage(activity.mContext);
      // Dust info cached under the child's mId is removed after a successful edit.
      dustInfoStorage.removeDustInfo(activity.childInfo.mId);

      // Finishing is left to SaveChildCallback, so the screen closes only after the stored child
      // list has been refreshed.
      activity.requestSaveChild(true);
    }

    private void handleRetryChoice(DialogInterface dialog, int buttonId) {
      dialog.dismiss();
      // Retry reruns submitChildEdit, which revalidates the appleId and recopies every field
      // before sending again.
      if (buttonId == R.string.popup_alert_network_error_retry) {
        activity.submitChildEdit();
      }
    }
  }

}
