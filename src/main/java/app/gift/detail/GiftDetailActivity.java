/*
 * Shows one gift record of a coupon and carries out the actions on it: load, delete, confirm or
 * reject, cancel a request, finish a challenge, refund, mark payment or receipt, and switch into
 * use mode. onCreate reads the coupon id, home type and gift id from the intent and asks for the
 * record through sendRequest. The shared ResponseCallback binds the result with bindGift, which
 * fills the views, records badges and picks a button set from homeType. Each button listener opens
 * a confirmation dialog and, on the confirming button, calls sendRequest again with a request code
 * and, for confirms, a decision code. The request code is stored in requestType and read back by
 * the callback, which then rebinds, sets a result and finishes, or hands off to the subclass
 * through onUseResponse.
 */
package app.gift.detail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.skt.lib_commonmodule.appcontrol.AppControl;
import com.skt.lib_commonmodule.network.params.gift.GiftListResponse;
import com.skt.lib_commonmodule.network.params.gift.GiftRecord;
import com.skt.lib_commonmodule.network.push.PushData;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.util.DateTimeUtils;
import com.skt.lib_commonmodule.util.DateUtil;
import com.skt.lib_commonmodule.util.StringUtil;

import java.util.Set;

import app.gift.GiftHistoryAdapter;
import analytics.Analytics;
import api.ImageLoader;
import api.KidzApi;
import app.callback.KidzResponseCallback;
import app.home.card.CardSelectionState;
import app.dialog.PopupDialog;
import app.dialog.TextDialog;
import app.dialog.TextImageDialog;
import app.gift.ui.GiftZemconHelper;
import app.lorvabex.KidzInitializer;
import app.res.DimenRes;
import app.res.DrawableRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import util2.AppSettings;
import app.toast.UiHelper;

/**
 * Subclasses supply refreshGift and onUseResponse. myUserType and isParent are only read in this
 * class and never assigned here, so their values must be in place before a response is bound or a
 * button is tapped.
 */
abstract public class GiftDetailActivity extends CommonBaseActivity {
    private TextView categoryTV, timeTV;
    private TextView zemconChildTV;
    private ConstraintLayout zemconChildLayout, zemconLayout;
    private LinearLayout timeLayout, badgeLayout, buttonLayout;
    private ImageView editButton, deleteButton, pinImage, imageView;
    private TextView badgeTV, nameTV, pinTV;
    private Button leftButton, rightButton;

    /**
     * Both ids come from the "cId" and "gId" intent extras. Every request sends them, and couponId
     * also keys the badge sets written in bindGift.
     */
    private String couponId;
    protected String homeType;
    private String giftId;
    /**
     * Non-null only when the screen was opened with a push payload; one landing code makes
     * bindGift open the edit screen or the info popup by itself.
     */
    private PushData pushData = null;
    /**
     * Null until the first load response is bound. The button listeners keep the record they were
     * given at setup, so they see the state from that bind.
     */
    protected GiftRecord gift;

    /**
     * Assigned only in the editable-zemcon branch of bindGift and null otherwise; sendRequest and
     * CancelConfirmClickListener both check for null before reading it.
     */
    private EditText zemconInput;

    /**
     * Code of the latest sendRequest call: 0 load, 1 delete, 2 complete challenge, 3 confirm with
     * a decision code, 4 use. The callback reads this field when the response arrives instead of a
     * value captured at request time, so it follows the most recent call.
     */
    protected int requestType = -1;
    protected String myUserType;
    protected boolean isParent;
    /**
     * -1 means no pending modification; 1 means a modification with status S002; 2 means a
     * modification under any other status, seen by a child; 3 is set by the refund dialog just
     * before its confirm request, so the confirm response returns RESULT_OK. States 1 and 2 swap
     * which data counts as before and after.
     */
    private int modificationState = -1;

    /**
     * Launcher for the edit screen opened by startEditOrShowInfo. It forwards only result codes
     * above zero. RESULT_OK is -1 and RESULT_CANCELED is 0, so neither is forwarded; positive
     * codes such as the 1, 2 and 3 this screen returns itself are passed on, and this screen then
     * closes.
     */
    ActivityResultLauncher<Intent> resultLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            if(result.getResultCode() > 0){
                                GiftDetailActivity.this.setResult(result.getResultCode());
                                finish();
                            }
                        }
                    }
            );

    /**
     * Parents looking at an S005 gift get no buttons at all. Otherwise homeType picks one of three
     * button sets, and any other homeType leaves the button layout as it was inflated.
     */
    protected void setupButtons(GiftRecord gift){
        if(isParent && "S005".equals(gift.mStatus)){
            buttonLayout.setVisibility(View.GONE);
        }else{
            if(homeType.equals("T001")){
                setupCancelButtons(gift);
            }else if(homeType.equals("T002")){
                setupChallengeButtons(gift);
            }else if(homeType.equals("T003")) {
                setupRefundButtons(gift);
            }
        }
    }

    /**
     * The user who made the request sees only a cancel-suggestion button on the right. The other
     * side sees reject on the left and confirm on the right, with labels that depend on whether
     * the viewer is a parent.
     */
    private void setupCancelButtons(GiftRecord gift){
        if (myUserType.equals(gift.mReqUserType)) {
            leftButton.setVisibility(View.GONE);
            rightButton.setText(StringRes.gift_detail_cancel_suggest);
        } else {
            if (isParent) {
                leftButton.setText(StringRes.gift_detail_reject);
                rightButton.setText(StringRes.gift_detail_confirm);
            } else {
                leftButton.setText(StringRes.gift_detail_reject_child);
                rightButton.setText(StringRes.gift_detail_confirm_child);
            }
        }

        // Both listeners are attached even when the left button is hidden.
        // CancelConfirmClickListener checks the requester again on its own to choose between the
        // cancel path and the confirm path.
        leftButton.setOnClickListener(new RejectClickListener(this, gift));
        rightButton.setOnClickListener(new CancelConfirmClickListener(this, gift));
    }

    /**
     * Parents get no buttons here. Children see only the right button, labelled as completing the
     * challenge; the listener is attached in both cases.
     */
    private void setupChallengeButtons(GiftRecord gift){
        if (isParent) {
            buttonLayout.setVisibility(View.GONE);
        } else {
            leftButton.setVisibility(View.GONE);
            rightButton.setText(StringRes.gift_detail_completed_challenge_child);
        }
        rightButton.setOnClickListener(new FinishClickListener(this, gift));
    }

    /**
     * When a payment date exists, only a child viewing a TIME gift keeps a button. Every other
     * case with a payment date hides the layout, then falls through to the refund and payment
     * setup below. Without a payment date, refund goes on the left and payment or receipt on the
     * right.
     */
    private void setupRefundButtons(GiftRecord gift){
        if(!TextUtils.isEmpty(gift.mPaymentDate)){
            if("TIME".equals(gift.mCategory.mType) && !isParent){
                leftButton.setVisibility(View.GONE);
                // Example: a count of "3" labels the right button with 3 and opens use mode on
                // tap. A null count or "0" hides the whole layout instead.
                if(this.gift.mCouponGiftCount != null && !this.gift.mCouponGiftCount.equals("0")){
                    rightButton.setText(getString(StringRes.gift_detail_use_mode_child, this.gift.mCouponGiftCount));
                    rightButton.setOnClickListener(new UseClickListener(this, gift));
                    return;
                }
                buttonLayout.setVisibility(View.GONE);
                return;
            }
            // The layout is hidden here, but the code continues: the labels and listeners below
            // are still set on the now hidden buttons.
            buttonLayout.setVisibility(View.GONE);
        }
        leftButton.setText(StringRes.gift_detail_refund);
        // The requester gets the "receiving completed" label and the other side gets "payment
        // done". Both go through PaymentClickListener, which sends decision "1".
        if (myUserType.equals(gift.mReqUserType)) {
            rightButton.setText(StringRes.gift_detail_completed_receiving_child);
        }else{
            rightButton.setText(StringRes.gift_detail_completed_payment_done);
        }
        leftButton.setOnClickListener(new RefundClickListener(this, gift));
        rightButton.setOnClickListener(new PaymentClickListener(this, gift));
    }

    /**
     * Looks the container up in the content view, so it can only be used after onCreate has called
     * setContentView.
     */
    protected void insertTitleBar(View titleView){
        LinearLayout layout = findViewById(ViewIds.giftDetailTitle);
        layout.addView(titleView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no intent the method returns before any content view is set or any request is sent.
        if(getIntent() == null) {
            return;
        }

        couponId = getIntent().getStringExtra("cId");
        homeType = getIntent().getStringExtra("homeType");
        giftId = getIntent().getStringExtra("gId");
        // Null when the screen was not opened from a push; bindGift checks this before reading the
        // landing code.
        pushData = (PushData)getIntent().getSerializableExtra("KEY_PUSH_DATA");
        setContentView(LayoutRes.activity_gift_detail);

        // The load is sent before initViews runs, but bindGift uses the view fields that initViews
        // assigns, so initViews must have run before the response is bound.
        sendRequest(0);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one, which can come before bindGift has set
        // gift; refreshGift implementations must therefore cope with a null gift.
        refreshGift();
    }

    /**
     * Looks up the views whose place does not depend on the record and wires up edit, delete and
     * the tooltips. The text that depends on the record is filled later by bindGift.
     */
    private void initViews(){
        categoryTV = findViewById(ViewIds.giftDetailCategory);
        badgeLayout = findViewById(ViewIds.giftDetailBadgeLayout);
        badgeTV = findViewById(ViewIds.giftDetailBadgeTV);
        editButton = findViewById(ViewIds.giftDetailEdit);

        // Edit goes through the same gate as the push landing: a pending state-1 modification or
        // status S003 shows the info popup instead of opening the editor.
        editButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                startEditOrShowInfo();
            }
        });

        deleteButton = findViewById(ViewIds.giftDetailDel);
        deleteButton.setOnClickListener(new DeleteClickListener(this));

        TextView nameTitleTV = findViewById(ViewIds.giftDetailNameTV);
        // The title strings are rendered as HTML, so any markup inside the string resources is
        // applied to the text.
        nameTitleTV.setText(Html.fromHtml(mContext.getString(StringRes.gift_name)));
        nameTV = findViewById(ViewIds.giftDetailName);
        imageView = findViewById(ViewIds.giftDetailImage);
        pinImage = findViewById(ViewIds.giftDetailPin);

        TextView pinTitleTV = findViewById(ViewIds.giftDetailPinTV);
        pinTitleTV.setText(Html.fromHtml(mContext.getString(StringRes.gift_detail_pin_star)));
        ImageView pinInfoImage = findViewById(ViewIds.giftDetailPinQuestion);
        UiHelper.attachTooltipOnClick(this, pinInfoImage, getString(StringRes.gift_detail_pin), getString(StringRes.gift_detail_pin_message), false);
        pinTV = findViewById(ViewIds.giftDetailSetPin);

        timeLayout = findViewById(ViewIds.giftDetailTimeLayout);

        TextView timeTitleTV = findViewById(ViewIds.giftDetailTimeTV);
        timeTitleTV.setText(Html.fromHtml(mContext.getString(StringRes.gift_detail_time)));
        timeTV = findViewById(ViewIds.giftDetailSetTime);

        zemconChildLayout = findViewById(ViewIds.giftDetailZemconChildLayout);
        zemconLayout = findViewById(ViewIds.giftZemconLayout);
        zemconChildTV = findViewById(ViewIds.giftDetailSetZemconChild);

        buttonLayout = findViewById(ViewIds.giftDetailBtnLayout);
        leftButton = findViewById(ViewIds.giftDetailLeft);
        rightButton = findViewById(ViewIds.giftDetailRight);

    }

    /**
     * Expects a GiftListResponse; a response of any other type fails the cast. This is the only
     * place gift is assigned, and every part of the screen below reads from it.
     */
    private void bindGift(Object response){
        gift = ((GiftListResponse)response).gift;
        // The subclass refresh runs as soon as gift is set, before any of the views below are
        // filled.
        refreshGift();

        categoryTV.setText(gift.mCategory.mTitle);

        GiftZemconHelper.bindGiftStatus(mContext, badgeLayout, badgeTV, gift, homeType, couponId);

        // For S005 gifts, both badge sets stored per coupon are updated, so every detail view of
        // such a gift writes to AppSettings.
        if("S005".equals(gift.mStatus)){
            if(gift.mRegDate != null) {
                Set<String> new_gift_set = AppSettings.getGiftNewBadges(mContext, couponId);
                // Adding the same giftId to the set twice has no effect, so the new-badge set
                // records each gift at most once.
                new_gift_set.add(giftId);
                AppSettings.setGiftNewBadges(mContext, couponId, new_gift_set);
            }

            if(gift.mModDate != null){
                Set<String> edit_gift_set = AppSettings.getGiftEditBadges(mContext, couponId);
                // The timestamp suffix makes each bind add a new entry, for example "g1_" followed
                // by the current time, so repeated views add repeated entries.
                edit_gift_set.add(giftId + "_" + DateUtil.getNowTimestamp());
                AppSettings.setGiftEditBadges(mContext, couponId, edit_gift_set);
            }
        }

        // The DEFAULTZEMIDX gift cannot be deleted and can be edited only by a parent when the
        // status is S005 or S002. S001 and S004 hide both buttons, S006 keeps only delete, and
        // every other status shows both.
        if ("DEFAULTZEMIDX".equals(gift.mIdx)) {
            deleteButton.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);

            if (isParent && ("S005".equals(gift.mStatus) || "S002".equals(gift.mStatus))) {
                editButton.setVisibility(View.VISIBLE);
            }
        } else if ("S001".equals(gift.mStatus) || "S004".equals(gift.mStatus)) {
            editButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
        } else if ("S006".equals(gift.mStatus)) {
            editButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            editButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
        }

        // A modification counts as state 1 whenever the status is S002. Under any other status it
        // counts as state 2 only for a child, so a parent stays at -1 and sees plain current data.
        if(gift.mModification != null) {
            if("S002".equals(gift.mStatus)){
                modificationState = 1;
            }else {
                if (!isParent) { modificationState = 2; }
            }
        }

        nameTV.setText(gift.mTitle);
        // The before and after layout is used only when the modification carries an image whose
        // idx differs from the current one. Otherwise a single image is shown.
        if (modificationState == 1 || modificationState == 2) {
            if (gift.mModification.mImage != null
                    && !gift.mImage.mIdx.equals(gift.mModification.mImage.mIdx)) {
                GiftRecord.GiftImage preImage = null;
                GiftRecord.GiftImage postImage = null;
                String prePin = null;
                String postPin = null;

                // In state 1 the current record is the before side and the modification is the
                // after side. State 2 is the reverse, so a child sees the modification as the
                // earlier data.
                if (modificationState == 1) {
                    preImage = gift.mImage;
                    postImage = gift.mModification.mImage;

                    if(gift.mPin != null) { prePin = gift.mPin; }
                    if(gift.mModification.mPin != null) { postPin = gift.mModification.mPin; }
                } else {
                    // 변경 전 데이터
                    preImage = gift.mModification.mImage;
                    postImage = gift.mImage;

                    if(gift.mModification.mPin != null) { prePin = gift.mModification.mPin; }
                    if(gift.mPin != null) { postPin = gift.mPin; }
                }

                ImageView preImageView = findViewById(ViewIds.giftDetailPreImage);
                ImageView imageBorder = findViewById(ViewIds.giftDetailImageBorder);
                ImageView prePinImage = findViewById(ViewIds.giftDetailPrePin);

                preImageView.setVisibility(View.VISIBLE);
                imageBorder.setVisibility(View.VISIBLE);

                // Moving the main image to a horizontal bias of 0.2 shifts it left, leaving room
                // for the before image that has just been made visible.
                ConstraintLayout layout = findViewById(ViewIds.giftDetailImageLayout);
                ConstraintSet set = new ConstraintSet();
                set.clone(layout);
                set.setHorizontalBias(ViewIds.giftDetailImage, 0.2f);
                set.applyTo(layout);

                // 1. 변경 후 데이터 표시
                ImageLoader.getInstance(mContext).loadRoundedImage(Glide.with(mContext), postImage.mIdx, imageView, DrawableRes.pc_img_ps_want_03, DimenRes.dp_10);
                // The after pin is used, falling back to the before pin when it is null. Example:
                // prePin "1" with postPin null still shows the pin icon on the main image.
                if ("1".equals((postPin == null) ? prePin : postPin)) {
                    pinImage.setVisibility(View.VISIBLE);
                }

                // 2. 변경 전 데이터 표시
                ImageLoader.getInstance(mContext).loadRoundedImage(Glide.with(mContext), preImage.mIdx, preImageView, DrawableRes.pc_img_ps_want_03, DimenRes.dp_10);
                // The before image gets its own pin icon, which depends only on the before pin.
                if ("1".equals(prePin)) {
                    prePinImage.setVisibility(View.VISIBLE);
                }

            } else {
                // Same image on both sides: in state 1 a non-null modification pin wins over the
                // current pin; in state 2 the current pin is used.
                ImageLoader.getInstance(mContext).loadRoundedImage(Glide.with(mContext), gift.mImage.mIdx, imageView, DrawableRes.pc_img_ps_want_03, DimenRes.dp_10);
                if ("1".equals((modificationState == 1 && gift.mModification.mPin != null) ? gift.mModification.mPin : gift.mPin)) {
                    pinImage.setVisibility(View.VISIBLE);
                }
            }
        }else{
            // With no modification to compare, the current image and the current pin are shown.
            ImageLoader.getInstance(mContext).loadRoundedImage(Glide.with(mContext), gift.mImage.mIdx, imageView, DrawableRes.pc_img_ps_want_03, DimenRes.dp_10);
            if ("1".equals((modificationState == 1) ? gift.mModification.mPin : gift.mPin)) {
                pinImage.setVisibility(View.VISIBLE);
            }
        }

        // 핀 수정시 UI 작업
        if (modificationState == 1 || modificationState == 2) {
            // When the pins differ, the pin text becomes the HTML modification string for the side
            // that counts as after. Otherwise it is plain ON for "1" and OFF for any other value.
            if (gift.mModification.mPin != null
                    && !gift.mPin.equals(gift.mModification.mPin)) {
                // Example: in state 1 with current pin "0" and modified pin "1", the after pin is
                // "1", so the "modification pin on" text is shown.
                String cureentPin = (modificationState == 1) ? gift.mModification.mPin : gift.mPin;
                if (cureentPin.equals("1")) {
                    pinTV.setText(Html.fromHtml(getString(StringRes.gift_detail_modification_pin_on)));
                } else {
                    pinTV.setText(Html.fromHtml(getString(StringRes.gift_detail_modification_pin_off)));
                }
            }else{
                pinTV.setText(gift.mPin.equals("1") ? "ON" : "OFF");
            }
        }else{
            pinTV.setText(gift.mPin.equals("1") ? "ON" : "OFF");
        }

        // Only TIME gifts show the time row, filled from the category's free time.
        if(gift.mCategory.mType.equals("TIME")){
            timeLayout.setVisibility(View.VISIBLE);
            timeTV.setText(DateTimeUtils.formatGiftTime(mContext, gift.mCategory.mFreeTime));
        }else{
            timeLayout.setVisibility(View.GONE);
        }

        // The editable zemcon input appears only for T001, a parent viewer, request user type "C"
        // and status S001. In every other case the read-only coin row and the history list are
        // shown.
        if(homeType.equals("T001") && isParent && "C".equals(gift.mReqUserType) && "S001".equals(gift.mStatus)) {
            zemconLayout.setVisibility(View.VISIBLE);
            zemconChildLayout.setVisibility(View.GONE);
            // The helper builds the input in zemconLayout and returns it. The stored EditText is
            // checked by the confirm button and its text goes out with a parent's confirm request.
            zemconInput = GiftZemconHelper.setupZemconView(mContext, zemconLayout, gift.mCategory.mType.equals("TIME"));
        }else{
            zemconLayout.setVisibility(View.GONE);
            zemconChildLayout.setVisibility(View.VISIBLE);

            TextView zemconTitleTV = findViewById(ViewIds.giftDetailZemconChildTV);
            zemconTitleTV.setText(Html.fromHtml(mContext.getString(StringRes.gift_detail_zemcon_star)));
            ImageView zemconInfoImage = findViewById(ViewIds.giftDetailZemconChildQuestion);
            UiHelper.attachTooltipOnClick(this, zemconInfoImage, getString(StringRes.gift_detail_zemcon),  getString(StringRes.gift_detail_zemcon_message), false);

            // A modification coin of 0 is treated as no change, and the current coin is shown.
            if (modificationState == 1 || modificationState == 2) {
                int afterCoin = gift.mModification.mCoin;
                if (afterCoin != 0) {
                    if(gift.mCoin == afterCoin){
                        zemconChildTV.setText(StringUtil.formatNumber(gift.mCoin));
                    }else {
                        // Example: current 100 and modified 150. In state 1 the after value is 150
                        // and the before value 100, so the difference is 50, the arrow points up
                        // and 150 is shown. In state 2 the shown value is 100, the difference is
                        // -50 and the arrow points down.
                        int postZemcon = gift.mCoin;
                        if (modificationState == 1) {
                            postZemcon = afterCoin;
                            afterCoin = gift.mCoin;
                        }

                        int differentZemcon = postZemcon - afterCoin;
                        LinearLayout modificationZemcon = findViewById(ViewIds.giftDetailModificationZemconLL);
                        modificationZemcon.setVisibility(View.VISIBLE);
                        TextView zemconTV = findViewById(ViewIds.giftDetailModificationZemconTV);
                        ImageView imageView = findViewById(ViewIds.giftDetailModificationZemconIV);
                        // Only the opening parenthesis and the absolute difference are set here;
                        // the sign is shown by the up or down icon.
                        zemconTV.setText("(" + Math.abs(differentZemcon));
                        if (differentZemcon > 0) {
                            imageView.setBackgroundResource(DrawableRes.pc_ic_ps_up);
                        } else {
                            imageView.setBackgroundResource(DrawableRes.pc_ic_ps_down);
                        }

                        zemconChildTV.setText(StringUtil.formatNumber(postZemcon));
                    }
                } else {
                    zemconChildTV.setText(StringUtil.formatNumber(gift.mCoin));
                }
            } else {
                zemconChildTV.setText(StringUtil.formatNumber(gift.mCoin));
            }

            // The history list is built only when there is at least one entry. It appears only in
            // the read-only branch, so parents in the editable branch never see it.
            if(gift.mHistories != null && gift.mHistories.size() > 0){
                TextView historyTV = findViewById(ViewIds.giftDetailHistoryTV);
                historyTV.setVisibility(View.VISIBLE);
                historyTV.setText(Html.fromHtml(mContext.getString(StringRes.gift_detail_history)));
                RecyclerView history = findViewById(ViewIds.giftDetailHistory);
                history.setLayoutManager(new LinearLayoutManager(this));
                history.setVisibility(View.VISIBLE);
                GiftHistoryAdapter adapter = new GiftHistoryAdapter(mContext, gift.mHistories);
                history.setAdapter(adapter);
            }
        }

        // Buttons are set up only after all the views above are filled. Their listeners capture
        // the gift bound here.
        setupButtons(gift);
        // One push landing code makes the screen open the edit path by itself once the data is
        // bound, with the same gate as tapping edit.
        if(pushData != null && "C_PS_03_05".equals(pushData.mMessageRendingCode)){
            startEditOrShowInfo();
        }
    }

    /**
     * A pending state-1 modification or status S003 shows an info popup instead of the editor.
     * Otherwise the editor is opened with the coupon id and the gift, and its result goes back
     * through resultLauncher.
     */
    private void startEditOrShowInfo(){
        if (modificationState == 1 || "S003".equals(gift.mStatus)) {
            showEditDeleteInfoPopup();
        } else {
            Intent intent = new Intent(mContext, KidzInitializer.mireNiaEditActivityClass);
            intent.putExtra("cId", couponId);
            intent.putExtra("gift", gift);
            resultLauncher.launch(intent);
        }
    }

    /**
     * A loading dialog is shown before every request, and each callback path dismisses it. A new
     * KidzApi is created for each call, and all five request types share one ResponseCallback
     * class.
     */
    private void sendRequest(int requestType, String... params) {
        showLoadingDialog();
        this.requestType = requestType;
        KidzApi api;

        // Filled only for a parent's confirm with decision "1" while the zemcon input exists; the
        // text of the input is sent with the confirm call.
        String child_reject_reason = null;

        switch (requestType) {
            case 0: // get
                api = new KidzApi(mContext);
                api.getGift(new ResponseCallback(null), couponId, homeType, giftId);
                break;
            case 1: // delete
                api = new KidzApi(mContext);
                api.deleteGift(new ResponseCallback(null), couponId, giftId);
                break;
            case 2: // completed_challenge
                api = new KidzApi(mContext);
                api.completeGift(new ResponseCallback(null), couponId, giftId);
                break;
            case 3: // confirm
                // Request 3 needs params[0]. The listeners send "0" to reject, "1" to confirm, pay
                // or receive, and "2" for a requester's cancel or refund. The gift's history idx
                // goes along with every confirm.
                if(isParent && params[0].equals("1") && zemconInput != null){
                    child_reject_reason = zemconInput.getText().toString();
                }
                api = new KidzApi(mContext);
                api.confirmGift(new ResponseCallback(params[0]), couponId, giftId, params[0], (child_reject_reason == null) ? null : child_reject_reason, gift.mHistoryIdx);
                break;
            case 4: // use
                api = new KidzApi(mContext);
                // The use request sends a supervision settings item built from the coupon id and
                // gift id. Its success is handed to the subclass and does not close the screen.
                api.updateSettingsItem(AppControl.createSupervisionRequest(couponId, giftId), new ResponseCallback(null));
                break;
        }
    }

    /**
     * Static, so it can be passed as a method reference to dialogs that only need to be closed.
     */
    private static void dismissDialogStatic(DialogInterface dialog, int which){ dialog.dismiss(); }

    /**
     * Shown when editing or deleting is blocked, either by a pending state-1 modification or by
     * status S003. It has only an OK button, which just closes the dialog.
     */
    private void showEditDeleteInfoPopup(){
        TextDialog alert = new TextDialog(this.mContext, StringRes.gift_edit_del_information_popup_title, new int[]{StringRes.popup_alert_ok});
        alert.setTextResId(StringRes.gift_edit_del_information_popup_body);
        alert.setDialogClickListener(GiftDetailActivity::dismissDialogStatic);
        alert.show();
    }

    /**
     * Receives a successful use response; requestType is always 4 when this is called from the
     * callback.
     */
    abstract protected void onUseResponse(int requestType, Object response);

    /**
     * Called on every resume and right after each loaded record is stored in gift.
     */
    abstract protected void refreshGift();

    /**
     * param holds the decision code given to sendRequest, or null. It is kept so a retry can
     * resend the same code and so a confirm response can be mapped to a result.
     */
    private class ResponseCallback extends KidzResponseCallback<Object> {
        String param;

        public ResponseCallback(String param) {
            this.param = param;
        }

        /**
         * The dialog reports the tapped button by its label resource id. Retry resends the current
         * requestType with the same param, and any other button closes the screen.
         */
        private void onPopupButton(DialogInterface dialog, int index) {
            dialog.dismiss();

            if (index == StringRes.popup_alert_network_error_retry) {
                sendRequest(requestType, param);
            } else {
                finish();
            }
        }

        @Override
        public void onKidzResponse(Object response) {
            dismissLoadingDialog();

            // The response is routed by the requestType field, which the latest sendRequest call
            // set.
            switch (requestType) {
                case 0: // Get
                    bindGift(response);
                    break;
                // A delete returns result 1 and closes the screen after setting the card selection
                // type.
                case 1: // Delete
                    setResult(1);
                    CardSelectionState.getInstance().setSelectionType("C800");
                    CardSelectionState.getInstance().setSelectionType("C800");
                    finish();
                    break;
                // A completed challenge returns result 3 and closes the screen the same way.
                case 2: // finish
                    setResult(3);
                    CardSelectionState.getInstance().setSelectionType("C800");
                    CardSelectionState.getInstance().setSelectionType("C800");
                    finish();
                    break;
                // A refund, marked by state 3, returns RESULT_OK. Otherwise the status decides:
                // S001 returns 2 for "1" and 1 for anything else, S002 always returns 2, and S003
                // returns 1 for "1" and 2 otherwise. Example: S003 rejected with "0" returns 2.
                // Other statuses set no result, but the screen still closes.
                case 3: // confirm
                    if(modificationState == 3){
                        GiftDetailActivity.this.setResult(Activity.RESULT_OK);
                    }else {
                        if ("S001".equals(gift.mStatus)) {
                            if ("1".equals(param)) {
                                setResult(2);
                            } else {
                                setResult(1);
                            }
                        } else if ("S002".equals(gift.mStatus)) {
                            setResult(2);
                        }else if ("S003".equals(gift.mStatus)) {
                            if ("1".equals(param)) {
                                setResult(1);
                            } else {
                                setResult(2);
                            }
                        }
                    }
                    CardSelectionState.getInstance().setSelectionType("C800");
                    CardSelectionState.getInstance().setSelectionType("C800");
                    finish();
                    break;
                // Use mode is the only successful path that neither sets a result nor finishes
                // here.
                case 4: // Use
                    onUseResponse(requestType, response);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onKidzError(String code, Object response) {
            dismissLoadingDialog();
            // Two codes mean the coupon is gone and show a dedicated popup. The next two codes
            // become a short toast only for the use request; for any other request they fall
            // through to the network error popup with retry.
            if("TJ_4120011".equals(code) || "TJ_4120034".equals(code)) {
                GiftZemconHelper.showNotExistCouponPopup(mContext);
            }else {
                if (("TJ_4120020".equals(code) || "TJ_4120021".equals(code)) && 4 == requestType) {
                    UiHelper.showShortToastRes(mContext, StringRes.gift_detail_use_mode_error);
                } else {
                    showNetworkErrorPopup(code, this::onPopupButton);
                }
            }
        }

        /**
         * After the base handling, an overload popup is shown; this path does not dismiss the
         * loading dialog itself.
         */
        @Override
        public void onKidzOverloadError() {
            super.onKidzOverloadError();

            showOverloadErrorPopup();
        }
    }

    /**
     * A static nested class holding an explicit reference to the activity, through which it
     * reaches the activity's private state and sendRequest.
     */
    static class DeleteClickListener extends OnSingleClickListener {
        private final GiftDetailActivity pActivity;
        DeleteClickListener(GiftDetailActivity activity){pActivity = activity;}

        /**
         * Only the confirm button, matched by its label id, sends the delete; cancel just closes
         * the dialog.
         */
        private void onSuggestConfirm(DialogInterface dialog, int index) {
            dialog.dismiss();
            if (index == StringRes.gift_del_suggest_popup_btn) {
                pActivity.sendRequest(1);
            }
        }

        @Override
        public void onSingleClick(View v) {
            // Uses the same gate as edit, so a pending state-1 modification or status S003 blocks
            // deleting with the info popup.
            if (pActivity.modificationState == 1 || "S003".equals(pActivity.gift.mStatus)) {
                pActivity.showEditDeleteInfoPopup();
            } else {
                int body = pActivity.isParent ? StringRes.gift_del_suggest_popup_body :  StringRes.gift_del_suggest_popup_body_child;
                int confirm = StringRes.gift_del_suggest_popup_btn;
                TextDialog dialog = new TextDialog(pActivity.mContext, StringRes.gift_del_suggest_popup_title, new int[]{StringRes.popup_alert_cancel, confirm});
                dialog.setTextResId(body);
                dialog.setDialogClickListener(this::onSuggestConfirm);
                dialog.show();
            }
        }
    }

    /**
     * Builds the reject dialog for a pending add (S001), edit (S002) or delete (S003); any other
     * status returns without showing a dialog.
     */
    static class RejectClickListener extends OnSingleClickListener {
        private final GiftDetailActivity pActivity;
        private final GiftRecord gift;

        RejectClickListener(GiftDetailActivity pActivity, GiftRecord gift) {
            this.pActivity = pActivity;
            this.gift = gift;
        }

        /**
         * i is the label id of the reject button, so only that button sends decision "0".
         */
        private void onRejectConfirm(int i, DialogInterface dialog, int index) {
            dialog.dismiss();
            if (index == i) {
                pActivity.sendRequest(3, "0");
            }
        }

        @Override
        public void onSingleClick(View v) {
            int title;
            int body;
            int reject;

            if ("S001".equals(gift.mStatus)) {
                title = StringRes.gift_add_reject_popup_title;
                body = pActivity.isParent ? StringRes.gift_add_reject_popup_body : StringRes.gift_add_reject_popup_body_child;
                reject = StringRes.gift_add_reject_popup_btn;

                // The analytics event is logged only for S001 and only when the dialog opens,
                // before the user confirms.
                Analytics.logEvent("PS_Register_Reject_Click");
            } else if ("S002".equals(gift.mStatus)) {
                title = StringRes.gift_edit_reject_popup_title;
                body = StringRes.gift_edit_del_cancel_popup_body;
                reject = StringRes.gift_edit_reject_popup_btn;
            } else if ("S003".equals(gift.mStatus)) {
                title = StringRes.gift_del_reject_popup_title;
                body = StringRes.gift_edit_del_cancel_popup_body;
                reject = StringRes.gift_del_reject_popup_btn;
            }else {
                return;
            }

            TextDialog alert = new TextDialog(pActivity.mContext, title, new int[]{StringRes.popup_alert_cancel, reject});
            alert.setTextResId(body);
            final int i = reject;
            alert.setDialogClickListener((dialogInterface, index) -> onRejectConfirm(i, dialogInterface, index));
            alert.show();
        }
    }

    /**
     * Handles the right button of the T001 set. The requester gets a cancel-suggestion flow that
     * sends "2"; the other side gets a confirm flow that sends "1", with checks on the zemcon
     * input first.
     */
    static class CancelConfirmClickListener extends OnSingleClickListener {
        private final GiftDetailActivity pActivity;
        private final GiftRecord gift;

        CancelConfirmClickListener(GiftDetailActivity pActivity, GiftRecord gift) {
            this.pActivity = pActivity;
            this.gift = gift;
        }

        /**
         * Used by the requester's cancel dialog; despite its name it sends decision "2".
         */
        private void onPaymentConfirm(int resId, DialogInterface dialog, int index) {
            dialog.dismiss();
            if (index == resId) {
                pActivity.sendRequest(3, "2");
            }
        }

        /**
         * Used only by the child's S001 confirm dialog with an image and sends "1".
         */
        private void onReceivingConfirm(int resId, DialogInterface dialog, int index) {
            dialog.dismiss();
            if (index == resId) {
                pActivity.sendRequest(3, "1");
            }
        }

        /**
         * Used by the plain confirm dialogs and sends "1", the same code as the receiving path.
         */
        private void onDeleteConfirm(int confirm, DialogInterface dialog, int index) {
            dialog.dismiss();
            if (index == confirm) {
                pActivity.sendRequest(3, "1");
            }
        }

        @Override
        public void onSingleClick(View v) {
            // The requester can cancel only a pending add, edit or delete; for other statuses
            // nothing happens.
            if (pActivity.myUserType.equals(gift.mReqUserType)) {
                int title;
                int body;
                int cancel;

                if ("S001".equals(gift.mStatus)) {
                    title = StringRes.gift_add_cancel_popup_title;
                    body = StringRes.gift_add_cancel_popup_body;
                    cancel = StringRes.gift_detail_cancel_suggest;
                } else if ("S002".equals(gift.mStatus)) {
                    title = StringRes.gift_edit_cancel_popup_title;
                    body = StringRes.gift_edit_del_cancel_popup_body;
                    cancel = StringRes.gift_detail_cancel_suggest;
                } else if ("S003".equals(gift.mStatus)) {
                    title = StringRes.gift_del_cancel_popup_title;
                    body = StringRes.gift_edit_del_cancel_popup_body;
                    cancel = StringRes.gift_detail_cancel_suggest;
                } else {
                    return;
                }

                TextDialog alert = new TextDialog(pActivity.mContext, title, new int[]{StringRes.popup_alert_cancel, cancel});
                alert.setTextResId(body);
                final int i = cancel;
                alert.setDialogClickListener((dialogInterface, index) -> onPaymentConfirm(i, dialogInterface, index));
                alert.show();
            } else {
                // The input exists only in the editable parent branch. An empty value shows the
                // info toast and stops the confirm.
                if (null != pActivity.zemconInput
                        && ("S001".equals(gift.mStatus) || "S002".equals(gift.mStatus))) {
                    if(TextUtils.isEmpty(pActivity.zemconInput.getText().toString())){
                        UiHelper.showShortToastRes(pActivity.mContext, StringRes.gift_zemcon_free_coupon_info);
                        return;
                    }
                    // Example: a parent entering 25 fails because 25 % 10 is not 0. 10010 passes
                    // the step check but exceeds 10000 and shows the maximum toast. A value below
                    // the step from GiftZemconHelper also fails.
                    int curZemcon = Integer.parseInt(pActivity.zemconInput.getText().toString());
                    int minZemcon = GiftZemconHelper.getZemconStep((pActivity.gift.mCategory.mType.equals("TIME")));

                    if(pActivity.isParent && (curZemcon % 10 != 0 || curZemcon <  minZemcon)) {
                        UiHelper.showShortToastRes(pActivity.mContext, StringRes.gift_zemcon_free_coupon_info);
                        return;
                    }else if(pActivity.isParent && curZemcon > 10000){
                        UiHelper.showShortToast(pActivity.mContext, pActivity.getString(StringRes.gift_add_max_zemcon_toast, 10000));
                        return;
                    }
                }

                int title;
                int body;
                int confirm;
                // showPopup tells the code below that a dialog has already been shown, so the
                // plain confirm dialog is skipped.
                boolean showPopup = false;

                if ("S001".equals(gift.mStatus)) {
                    title = StringRes.gift_add_confirm_popup_title;
                    body = pActivity.isParent ? StringRes.gift_add_confirm_popup_body : StringRes.gift_add_confirm_popup_body_c;
                    confirm = pActivity.isParent ? StringRes.gift_add_confirm_popup_btn : StringRes.gift_add_confirmed_popup_check_btn;
                    final int imgRes = DrawableRes.pc_mu_img_present_approval;
                    Analytics.logEvent("PS_Register_Confirm_Click");
                    // A child confirming a new gift gets an image dialog whose confirm button
                    // sends "1" through onReceivingConfirm.
                    if (!pActivity.isParent) {// 아이의 경우는 등록확인  팝업으로
                        showPopup = true;
                        PopupDialog alert = new TextImageDialog(pActivity.mContext, title, body, imgRes,
                            new int[]{StringRes.popup_alert_cancel, confirm});
                        alert.setDialogClickListener((dialogInterface, index) -> onReceivingConfirm(confirm, dialogInterface, index));
                        alert.show();
                    }

                } else if ("S002".equals(gift.mStatus)) {
                    title = StringRes.gift_edit_confirm_popup_title;
                    body = StringRes.gift_edit_confirm_popup_body;
                    confirm = StringRes.gift_edit_confirm_popup_btn;
                } else if ("S003".equals(gift.mStatus)) {
                    title = StringRes.gift_del_confirm_popup_title;
                    body = StringRes.gift_del_confirm_popup_body;
                    confirm = pActivity.isParent ? StringRes.gift_del_confirm_popup_btn : StringRes.gift_detail_confirm_child;
                } else {
                    return;
                }

                // All other accepted cases, including a parent on S001, get the plain text dialog.
                if (!showPopup) {
                    TextDialog alert = new TextDialog(pActivity.mContext, title, new int[]{StringRes.popup_alert_cancel, confirm});
                    alert.setTextResId(body);
                    final int i = confirm;
                    alert.setDialogClickListener((dialogInterface, index) -> onDeleteConfirm(i, dialogInterface, index));
                    alert.show();
                }
            }
        }
    }

    /**
     * Compares the gift's coin cost with the locally stored coin balance. A shortage shows an info
     * dialog only; enough coins shows a confirm dialog that sends request 2.
     */
    static class FinishClickListener extends OnSingleClickListener {
        private final GiftDetailActivity pActivity;
        private final GiftRecord gift;

        FinishClickListener(GiftDetailActivity pActivity, GiftRecord gift) {
            this.pActivity = pActivity;
            this.gift = gift;
        }

        /**
         * Both helpers only close the dialog; one serves the parent shortage dialog and the other
         * the child one.
         */
        private static void dismissAlert(DialogInterface dialog, int index){
            dialog.dismiss();
        }
        private static void dismissAlertC(DialogInterface dialog, int index){
            dialog.dismiss();
        }

        /**
         * Parent and child dialogs use different confirm labels, so each handler matches its own
         * label id before sending request 2.
         */
        private void onChallengeOk(DialogInterface dialog, int index) {
            dialog.dismiss();
            if (index == StringRes.gift_detail_completed_challenge_child) {
                pActivity.sendRequest(2);
            }
        }
        private void onChallengeOkC(DialogInterface dialog, int index) {
            dialog.dismiss();
            if (index == StringRes.gift_detail_completed_challenge_child_c) {
                pActivity.sendRequest(2);
            }
        }

        @Override
        public void onSingleClick(View v) {
            // Example: a gift costing 300 with 120 stored gives 180, so the shortage dialog shows
            // 180. A cost of 120 gives 0 and the completion dialog opens.
            int needZem = gift.mCoin - AppSettings.getZemCoin(pActivity.mContext); //구슬 부족
            final int body;
            final int title;
            final int ok;

            if(needZem > 0) {
                if(pActivity.isParent) {
                    TextDialog alert = new TextDialog(pActivity.mContext, StringRes.gift_few_zemcon_popup_title_child, new int[]{StringRes.popup_alert_ok});
                    alert.setSpannedText(Html.fromHtml(pActivity.getString(StringRes.gift_few_zemcon_popup_body_child, gift.mTitle, StringUtil.formatNumber(needZem))));
                    alert.setDialogClickListener(FinishClickListener::dismissAlert);
                    alert.show();
                }else{
                    PopupDialog alert = new TextImageDialog(pActivity.mContext, StringRes.gift_few_zemcon_popup_title_child_c,
                            Html.fromHtml(pActivity.getString(StringRes.gift_few_zemcon_popup_body_child_c, gift.mTitle, StringUtil.formatNumber(needZem))),
                            DrawableRes.pc_ps_img_zemcon_shortage,
                            new int[]{StringRes.popup_alert_ok});
                    alert.setDialogClickListener(FinishClickListener::dismissAlertC);
                    alert.show();
                }
            }else {
                if (pActivity.isParent) {
                    body = StringRes.gift_completed_challenge_popup_body_child;
                    title = StringRes.gift_completed_challenge_popup_title_child;
                    ok = StringRes.gift_detail_completed_challenge_child;
                    TextDialog alert = new TextDialog(pActivity.mContext, title, new int[]{StringRes.popup_alert_cancel, ok});
                    alert.setTextResId(body);
                    alert.setDialogClickListener(this::onChallengeOk);
                    alert.show();
                } else {
                    title = StringRes.gift_completed_challenge_popup_title_child;
                    body = StringRes.gift_completed_challenge_popup_body_child_c;
                    ok = StringRes.gift_detail_completed_challenge_child_c;
                    PopupDialog alert = new TextImageDialog(pActivity.mContext, title, body, DrawableRes.pc_hm_img_success,
                            new int[]{StringRes.popup_alert_cancel, ok});
                    alert.setDialogClickListener(this::onChallengeOkC);
                    alert.show();
                }
            }

            // The analytics event is logged on every tap, whichever dialog opened.
            if("DEFAULTZEMIDX".equals(gift.mIdx)) {
                Analytics.logEvent("PS_Finish_1H_Click");
            }else {
                Analytics.logEvent("PS_Finish_Click");
            }
        }
    }

    /**
     * Opens the use-mode confirmation. Both confirm handlers send request 4, whose success is
     * handled by the subclass.
     */
    static class UseClickListener extends OnSingleClickListener {
        private final GiftDetailActivity pActivity;
        private final GiftRecord gift;

        UseClickListener(GiftDetailActivity pActivity, GiftRecord gift) {
            this.pActivity = pActivity;
            this.gift = gift;
        }

        /**
         * The parent dialog confirms with the shared OK label; the child dialog confirms with its
         * own label.
         */
        private void onUseOk(DialogInterface dialog, int index) {
            dialog.dismiss();
            if (index == StringRes.popup_alert_ok) {
                pActivity.sendRequest(4);
            }
        }

        private void onUseOkC(DialogInterface dialog, int index) {
            dialog.dismiss();
            if (index == StringRes.gift_detail_use_mode_confirm_child) {
                pActivity.sendRequest(4);
            }
        }

        @Override
        public void onSingleClick(View v) {
            // The analytics event is logged before the access check, so it is recorded even when
            // use mode is refused.
            if("DEFAULTZEMIDX".equals(gift.mIdx)) {
                Analytics.logEvent("PS_Use_1H");
            }else {
                Analytics.logEvent("PS_Use_Free");
            }

            // If AppControl refuses access, a toast is shown and no dialog opens.
            if(!AppControl.getInstance(pActivity.mContext).isAccessAllowed()) {
                UiHelper.showShortToastRes(pActivity.mContext, StringRes.gift_detail_use_mode_error);
                return;
            }

            if (pActivity.isParent) {
                TextDialog alert = new TextDialog(pActivity.mContext, StringRes.control_coupon_mode_title, new int[]{StringRes.popup_alert_cancel, StringRes.popup_alert_ok});
                alert.setTextResId(StringRes.gift_detail_use_mode_popup);
                alert.setDialogClickListener(this::onUseOk);
                alert.show();
            } else {
                PopupDialog alert = new TextImageDialog(pActivity.mContext, StringRes.control_coupon_mode_title, StringRes.gift_detail_use_mode_popup_c,
                        "https://cdn.example:9443/app/common/air/pc_img_mu_caution_c.webp",
                 new int[]{StringRes.popup_alert_cancel, StringRes.gift_detail_use_mode_confirm_child});
                alert.setDialogClickListener(this::onUseOkC);
                alert.show();
            }
        }
    }

    /**
     * Opens a refund dialog for parent or child. On confirm it marks state 3 and sends a confirm
     * request, so the response returns RESULT_OK.
     */
    static class RefundClickListener extends OnSingleClickListener {
        private final GiftDetailActivity pActivity;
        private final GiftRecord gift;

        RefundClickListener(GiftDetailActivity pActivity, GiftRecord gift) {
            this.pActivity = pActivity;
            this.gift = gift;
        }

        /**
         * modificationState must be set before sendRequest, because the confirm callback reads it
         * to choose RESULT_OK. The requester sends "2" and the other side sends "0".
         */
        private void onRefundOk(GiftRecord gift, DialogInterface dialog, int index) {
            dialog.dismiss();
            if (index == StringRes.gift_refund_popup_btn) {
                pActivity.modificationState = 3;
                if (pActivity.myUserType.equals(gift.mReqUserType)) {
                    pActivity.sendRequest(3, "2");
                } else {
                    pActivity.sendRequest(3, "0");
                }
            }
        }

        private void onRefundOkC(GiftRecord gift, DialogInterface dialog, int index) {
            dialog.dismiss();
            if (index == StringRes.gift_refund_popup_btn_c) {
                pActivity.modificationState = 3;
                if (pActivity.myUserType.equals(gift.mReqUserType)) {
                    pActivity.sendRequest(3, "2");
                } else {
                    pActivity.sendRequest(3, "0");
                }
            }
        }

        @Override
        public void onSingleClick(View v) {
            int body;
            int title;
            int ok;

            if (pActivity.isParent) {
                title = StringRes.gift_refund_popup_title;
                body =StringRes.gift_refund_popup_body;
                ok = StringRes.gift_refund_popup_btn;
                TextDialog alert = new TextDialog(pActivity.mContext, title, new int[]{StringRes.popup_alert_cancel, ok});
                alert.setTextResId(body);
                alert.setDialogClickListener((dialogInterface, index) -> onRefundOk(gift, dialogInterface, index));
                alert.show();
            } else {
                title = StringRes.gift_refund_popup_title_c;
                body =StringRes.gift_refund_popup_body_child;
                ok = StringRes.gift_refund_popup_btn_c;
                PopupDialog alert = new TextImageDialog(pActivity.mContext, title, body, DrawableRes.pc_ps_img_zemcon_refund, new int[]{StringRes.popup_alert_cancel, ok});
                alert.setDialogClickListener((dialogInterface, index) -> onRefundOkC(gift, dialogInterface, index));
                alert.show();
            }

            if("DEFAULTZEMIDX".equals(gift.mIdx)) {
                Analytics.logEvent("PS_1Free_Reject_Click");
            }else {
                Analytics.logEvent("PS_Reject_Click");
            }
        }
    }

    /**
     * Marks payment done (parent) or receipt done (child) by sending confirm decision "1".
     */
    static class PaymentClickListener extends OnSingleClickListener {
        private final GiftDetailActivity pActivity;
        private final GiftRecord gift;

        PaymentClickListener(GiftDetailActivity pActivity, GiftRecord gift) {
            this.pActivity = pActivity;
            this.gift = gift;
        }

        /**
         * Any index other than the cancel label sends the request, unlike the other handlers,
         * which match the confirm label exactly.
         */
        private void onPaymentOk(DialogInterface dialog, int index) {
            dialog.dismiss();
            if (index != StringRes.popup_alert_cancel) {
                pActivity.sendRequest(3, "1");
            }
        }

        private void onPaymentOkC(DialogInterface dialog, int index) {
            dialog.dismiss();
            if (index != StringRes.popup_alert_cancel) {
                pActivity.sendRequest(3, "1");
            }
        }

        @Override
        public void onSingleClick(View v) {
            // Title, body and confirm label are all picked by role; the child version adds the
            // success image.
            int title = pActivity.isParent ? StringRes.gift_payment_popup_title : StringRes.gift_receiving_popup_title_child;
            int body = pActivity.isParent ? StringRes.gift_payment_popup_body : StringRes.gift_receiving_popup_body_child;
            final int ok = pActivity.isParent ? StringRes.gift_detail_completed_payment_done : StringRes.gift_detail_completed_receiving_child_c;
            final int icon = DrawableRes.pc_hm_img_success;

            if (pActivity.isParent) {
                TextDialog alert = new TextDialog(pActivity.mContext, title, new int[]{StringRes.popup_alert_cancel, ok});
                alert.setTextResId(body);
                alert.setDialogClickListener(this::onPaymentOk);
                alert.show();
            } else {
                PopupDialog alert = new TextImageDialog(pActivity.mContext, title, body, icon, new int[]{StringRes.popup_alert_cancel, ok});
                alert.setDialogClickListener(this::onPaymentOkC);
                alert.show();
            }

            // The analytics event is logged when the dialog opens, whether or not the user then
            // confirms.
            if("DEFAULTZEMIDX".equals(gift.mIdx)) {
                Analytics.logEvent("PS_1Free_Confirm_Click");
            }else {
                Analytics.logEvent("PS_Confirm_Click");
            }
        }
    }
}
