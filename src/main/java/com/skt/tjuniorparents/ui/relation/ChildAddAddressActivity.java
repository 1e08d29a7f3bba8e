/*
 * Collects a child's school, home and academy addresses and forwards them to the confirmation
 * screen. Each address box starts LocationSearchActivity with a request code (5340 school, 5341
 * home, 5342 academy). onActivityResult hands the picked place to AddressFinder.findAddress with
 * that same code, and addressResultListener writes the resolved address into the matching box and
 * into the shared ChildProfile addressInfo. The delete buttons clear those same fields. On Next,
 * the profile passes through updateProfile, gets the typed detail text, and is sent with
 * addressStatus to ChildAddConfirmActivity.
 */
package com.skt.tjuniorparents.ui.relation;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.app.jni.NEJni;
import com.skt.Tmap.address_info.TMapAddressInfo;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.network.params.ChildLookupResult;
import com.skt.lib_commonmodule.ui.common.CommonEditBox;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.lib_commonmodule.ui.common.CommonTxtBtnCancel;
import com.skt.lib_commonmodule.ui.common.CommonTxtBtnConfirm;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.ParentsBaseActivity;
import com.skt.tjuniorparents.ui.location.LocationSearchActivity;
import finder.AddressFinder;
import app.toast.UiHelper;
import safety.data.SafeZoneInfo;

/**
 * 아이 추가 정보 입력_집 주소 설정
 *
 */
public class ChildAddAddressActivity extends ParentsBaseActivity {

    private LinearLayout rootLayout;

    private CommonTitleBar titleBar;     // 타이틀바
    private TextView addressTitleText; // 주소 입력 설명텍스트
    private TextView addressNotInputText; // 주소 미입력 일 경우만 노출
    private CommonEditBox schoolAddressBox; //학교 주소 조회 컨트롤
    private CommonEditBox schoolDetailBox; //학교 주소 상세 입력 컨트롤
    private CommonEditBox homeAddressBox; //집 주소 조회 컨트롤
    private CommonEditBox homeDetailBox; //집 주소 상세 입력 컨트롤
    private CommonEditBox academyAddressBox; //학원 주소 조회 컨트롤
    private CommonEditBox academyDetailBox; //학원 주소 상세 입력 컨트롤
    private TextView schoolNoticeText; // 학교 주소 설정 안내
    private TextView addressGuideText;
    private Group inputAddressGroup; // 주소 입력 컨트롤 Group

    private CommonTxtBtnCancel laterButton; // 나중에 하기 버튼
    private CommonTxtBtnConfirm nextButton; // 다음 버튼

    private String tag = getClass().getSimpleName();
    /**
     * Profile read from the launching intent; the finder listener, the delete handlers and Next
     * all change it before it goes to the confirm screen.
     */
    private ChildProfile addressInfo;
    /**
     * Lookup result read from the launching intent; its isAddressExist field decides whether the
     * input group is hidden at start and whether Next requires a school address.
     */
    private ChildLookupResult addressStatus;
    /**
     * Created in onCreate; findAddress is called once per picked location, and updateProfile runs
     * on Next.
     */
    private AddressFinder addressSearcher;

    /**
     * 주소 파인더 ResultListener
     */
    private AddressFinder.ResultListener addressResultListener = new AddressFinder.ResultListener() {
        @Override
        public void onResult(final TMapAddressInfo zoneAddrInfo,
                         final int searchMode, final String lat, final String lon, final String zoneName) {
            if (zoneAddrInfo == null) {
                return;
            }
            // split treats its argument as a regular expression, and only the last piece is kept;
            // if the separator never matches, the whole full address is used.
            String[] addrArr = zoneAddrInfo.strFullAddress.split(NEJni.callProcess(""));
            final String strAddr = addrArr[addrArr.length - 1];
            runOnUiThread(new Runnable() {
                public void run() {
                    // 5341 is home, 5340 is school and 5342 is academy; any other code changes
                    // nothing.
                    switch (searchMode) {
                        case 5341:
                            homeAddressBox.setText(strAddr);
                            homeAddressBox.setView(24);
                            // The old detail text belonged to the previous address, so it is
                            // cleared whenever a new one arrives.
                            homeDetailBox.setText("");
                            addressInfo.mAddress = strAddr;
                            addressInfo.mAddressLat = lat;
                            addressInfo.mAddressLon = lon;
                            break;
                        case 5340:
                            schoolAddressBox.setView(24);
                            schoolAddressBox.setText(strAddr);
                            schoolDetailBox.setText("");
                            // Only a school result enables Next, which updateAddressViews may have
                            // disabled at start.
                            nextButton.setEnabled(true);
                            // School and academy store the picked place's name as well; home
                            // stores only address and coordinates.
                            addressInfo.mSchool = zoneName;
                            addressInfo.mSchoolAddress = strAddr;
                            addressInfo.mSchoolLat = lat;
                            addressInfo.mSchoolLon = lon;
                            break;
                        case 5342:
                            academyAddressBox.setText(strAddr);
                            academyAddressBox.setView(24);
                            academyDetailBox.setText("");
                            addressInfo.mAcademy = zoneName;
                            addressInfo.mAcademyAddress = strAddr;
                            addressInfo.mAcademyLat = lat;
                            addressInfo.mAcademyLon = lon;
                            break;
                    }
                }
            });
        }
    };
    /**
     * 컨트롤 클릭 리스너
     */
    private OnSingleClickListener addressSearchListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            Intent intentZone = new Intent(getApplicationContext(), LocationSearchActivity.class);
            String strTitle = getString(R.string.lo_search_title);
            intentZone.putExtra(NEJni.callProcess(""),
                    strTitle);
            startActivityForResult(intentZone, 5341);
        }
    };

    private View.OnTouchListener addressTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Starts the same search as the click listener when the finger lifts. Returning false
            // leaves the event unconsumed, so the box's own click handling still runs.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Intent intentZone = new Intent(getApplicationContext(), LocationSearchActivity.class);
                String strTitle = getString(R.string.lo_search_title);
                intentZone.putExtra(NEJni.callProcess(""),
                        strTitle);
                startActivityForResult(intentZone, 5341);

            }
            return false;   // 클릭이벤트도 전달
        }
    };

    /**
     * Same flow as the home search, but code 5340 routes the result to the school box.
     */
    private OnSingleClickListener schoolSearchListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            Intent intentZone = new Intent(getApplicationContext(), LocationSearchActivity.class);
            String strTitle = getString(R.string.lo_search_title);
            intentZone.putExtra(NEJni.callProcess(""),
                    strTitle);
            startActivityForResult(intentZone, 5340);
        }
    };

    private View.OnTouchListener schoolTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Intent intentZone = new Intent(getApplicationContext(), LocationSearchActivity.class);
                String strTitle = getString(R.string.lo_search_title);
                intentZone.putExtra(NEJni.callProcess(""),
                        strTitle);
                startActivityForResult(intentZone, 5340);

            }
            return false;   // 클릭이벤트도 전달
        }
    };

    /**
     * Same flow with code 5342, which routes the result to the academy box.
     */
    private OnSingleClickListener academySearchListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            Intent intentZone = new Intent(getApplicationContext(), LocationSearchActivity.class);
            String strTitle = getString(R.string.lo_search_title);
            intentZone.putExtra(NEJni.callProcess(""),
                    strTitle);
            startActivityForResult(intentZone, 5342);
        }
    };
    private View.OnTouchListener academyTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Intent intentZone = new Intent(getApplicationContext(), LocationSearchActivity.class);
                String strTitle = getString(R.string.lo_search_title);
                intentZone.putExtra(NEJni.callProcess(""),
                        strTitle);
                startActivityForResult(intentZone, 5342);

            }
            return false;   // 클릭이벤트도 전달
        }
    };

    private OnSingleClickListener actionListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // Handles both bottom buttons, which share this listener. Later simply goes back, and
            // Next validates and moves on.
            switch (v.getId()) {
                case R.id.btnLater:
                    onBackPressed();
                    break;
                case R.id.btnNext:
                    // When isAddressExist matches this value, a school address is required. If the
                    // box is empty, the guide text replaces the notice, a toast appears and
                    // nothing is sent.
                    if(addressStatus.isAddressExist.equals(NEJni.callProcess(""))) {
                        if(schoolAddressBox.getTrimmedText().equals("")) {
                            schoolNoticeText.setVisibility(View.GONE);
                            addressGuideText.setVisibility(View.VISIBLE);
                            UiHelper.showShortToast(ChildAddAddressActivity.this, getString(R.string.pcr_child_input_address1));
                            return;
                        }
                    }
                    // The profile returned by updateProfile replaces the local one. The detail
                    // fields are written afterwards, so the trimmed box text wins over anything
                    // updateProfile set there.
                    addressInfo = addressSearcher.updateProfile(addressInfo);

                    addressInfo.mSchoolAddressDetail = schoolDetailBox.getTrimmedText();
                    addressInfo.mAddressDetail = homeDetailBox.getTrimmedText();
                    addressInfo.mAcademyAddressDetail = academyDetailBox.getTrimmedText();
                    // This screen is not finished here, so going back from the confirm screen
                    // returns to it with its entries intact.
                    startActivity(buildConfirmIntent());
                    break;
            }
        }
    };

    /**
     * Puts the profile and the status under their keys. It also copies one boolean flag from the
     * incoming intent under the same key, using false when the flag is missing.
     */
    private Intent buildConfirmIntent() {
        Intent intent = new Intent(ChildAddAddressActivity.this, ChildAddConfirmActivity.class);
        intent.putExtra(NEJni.callProcess(""), addressInfo);
        intent.putExtra(NEJni.callProcess(""), addressStatus);
        Intent incoming = getIntent();
        String flagKey = NEJni.callProcess("");
        intent.putExtra(flagKey,
                incoming.getBooleanExtra(flagKey, false));
        return intent;
    }

    private void updateAddressViews() {
        // With the existing-address value, the input fields are hidden and a notice is shown.
        // Otherwise Next stays disabled until a school address is picked.
        if (addressStatus.isAddressExist.equals(NEJni.callProcess(""))) {
            inputAddressGroup.setVisibility(View.GONE);
            addressNotInputText.setVisibility(View.VISIBLE);
        } else {
            nextButton.setEnabled(false);
        }
    }

    /**
     * Each address box has both a search-icon click listener and a touch listener, and both use
     * the same request code. The delete handlers reset text and profile fields to empty strings,
     * not null.
     */
    private void bindListeners() {
        schoolAddressBox.setSearchClickListener(schoolSearchListener);
        schoolAddressBox.setOnTouchListener(schoolTouchListener);
        homeAddressBox.setSearchClickListener(addressSearchListener);
        homeAddressBox.setOnTouchListener(addressTouchListener);
        academyAddressBox.setSearchClickListener(academySearchListener);
        academyAddressBox.setOnTouchListener(academyTouchListener);

        schoolAddressBox.setAlwaysDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                schoolAddressBox.setText("");
                schoolDetailBox.setText("");
                schoolAddressBox.setView(8);
                // Only the address, detail and coordinates are cleared; the stored school name is
                // left as it is.
                addressInfo.mSchoolAddress = "";
                addressInfo.mSchoolAddressDetail = "";
                addressInfo.mSchoolLat = "";
                addressInfo.mSchoolLon = "";
            }
        });

        homeAddressBox.setAlwaysDeleteClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeAddressBox.setText("");
                homeDetailBox.setText("");
                homeAddressBox.setView(8);
                addressInfo.mAddress = "";
                addressInfo.mAddressDetail = "";
                addressInfo.mAddressLat = "";
                addressInfo.mAddressLon = "";
            }
        }));

        academyAddressBox.setAlwaysDeleteClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                academyAddressBox.setText("");
                academyDetailBox.setText("");
                academyAddressBox.setView(8);
                addressInfo.mAcademyAddress = "";
                addressInfo.mAcademyAddressDetail = "";
                addressInfo.mAcademyLat = "";
                addressInfo.mAcademyLon = "";
            }
        }));

        nextButton.setOnClickListener(actionListener);
        laterButton.setOnClickListener(actionListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed searches change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 5340:
                // The school code switches to the school notice text, then falls through to the
                // shared lookup below.
                schoolNoticeText.setVisibility(View.VISIBLE);
                addressGuideText.setVisibility(View.GONE);
            case 5341:
            case 5342:
                // The picked place arrives as a SafeZoneInfo under "LocationZoneItem". If it is
                // absent, nothing happens; otherwise requestCode is passed on so onResult can pick
                // the right box.
                SafeZoneInfo clickedZoneAddr = (SafeZoneInfo) data.getSerializableExtra(
                        "LocationZoneItem");
                if (clickedZoneAddr != null) {
                    addressSearcher.findAddress(requestCode, addressResultListener,
                            clickedZoneAddr.mLat, clickedZoneAddr.mLon, clickedZoneAddr.mName);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_add_address);

        rootLayout = (LinearLayout) findViewById(R.id.rootLayout);
        // Tapping the background hides the keyboard and drops focus. Returning false lets the
        // touch continue to other handlers.
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (ChildAddAddressActivity.this.getCurrentFocus() != null) {
                    hideSoftKeyboard();
                    ChildAddAddressActivity.this.getCurrentFocus().clearFocus();
                }
                return false;
            }
        });

        titleBar = (CommonTitleBar) findViewById(R.id.titleBar);
        titleBar.setItems(1);
        titleBar.setBackBtnListener(new CommonTitleBar.ButtonListener() {
            @Override
            public void onClick() {
                onBackPressed();
            }
        });
        titleBar.setActivity(this);
        titleBar.setActivity(this);

        addressTitleText = (TextView) findViewById(R.id.tvAddrTitle);
        String msg = getString(R.string.pcr_child_info_address_title1_special);
        // The string resource holds markup, which Html.fromHtml renders as styled text.
        addressTitleText.setText(Html.fromHtml(msg));

        addressNotInputText = (TextView)findViewById(R.id.tvAddressNotInput);
        schoolAddressBox = (CommonEditBox) findViewById(R.id.etAddr1_1);
        // The three address boxes are not focusable, so they act as search triggers rather than
        // typed input; only the detail boxes take typing.
        schoolAddressBox.setFocusable(false);
        schoolAddressBox.setView(8);
        schoolDetailBox = (CommonEditBox) findViewById(R.id.etAddr1_2);
        schoolDetailBox.setView(4);
        schoolNoticeText = (TextView)findViewById(R.id.tvAddr1Notice);
        addressGuideText = (TextView)findViewById(R.id.tvAddressGuide);
        homeAddressBox = (CommonEditBox) findViewById(R.id.etAddr2_1);
        homeAddressBox.setView(12);
        homeAddressBox.setFocusable(false);
        homeDetailBox = (CommonEditBox) findViewById(R.id.etAddr2_2);
        homeDetailBox.setView(4);
        academyAddressBox = (CommonEditBox) findViewById(R.id.etAddr3_1);
        academyAddressBox.setView(12);
        academyAddressBox.setFocusable(false);
        academyDetailBox = (CommonEditBox) findViewById(R.id.etAddr3_2);
        academyDetailBox.setView(4);
        inputAddressGroup = (Group) findViewById(R.id.groupInputAddress);
        laterButton = (CommonTxtBtnCancel) findViewById(R.id.btnLater);
        nextButton = (CommonTxtBtnConfirm) findViewById(R.id.btnNext);
        addressSearcher = new AddressFinder();
        // Both extras must be present. updateAddressViews reads addressStatus right away, and the
        // listeners read addressInfo, so these reads must come before the next two calls.
        addressInfo = (ChildProfile)getIntent().getSerializableExtra(NEJni.callProcess(""));
        addressStatus = (ChildLookupResult)getIntent().getSerializableExtra(NEJni.callProcess(""));
        updateAddressViews();
        bindListeners();

    }
}
