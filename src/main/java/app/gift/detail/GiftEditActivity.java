/*
 * Lets a user change an existing gift's image, pin flag and, for adults, its coin amount, then
 * submit the edit or delete the gift. onCreate reads the gift from the intent, and bindViews fills
 * the form and wires listeners so that every coin, pin or image change calls updateButtonStates,
 * which compares the form with the loaded gift. The left and right buttons validate the coin,
 * confirm in a TextDialog and call submitGift with "T002" or "T001". The delete icon confirms and
 * calls requestDeleteGift. DeleteCallback and SubmitCallback close the loading dialog, set a
 * result code and finish, or show an error popup with a retry.
 */
package app.gift.detail;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import api.ImageLoader;
import api.KidzApi;
import app.callback.KidzResponseCallback;
import app.dialog.ImagePickerDialog;
import app.dialog.TextDialog;
import app.gift.ui.GiftZemconHelper;
import app.home.card.CardSelectionState;
import app.res.DimenRes;
import app.res.DrawableRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import app.storage.ImageFileCache;
import app.toast.UiHelper;
import com.bumptech.glide.Glide;
import com.skt.lib_commonmodule.network.params.BaseResponse;
import com.skt.lib_commonmodule.network.params.gift.GiftRecord;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.common.CommonActionListener;
import com.skt.lib_commonmodule.ui.common.CommonEditBox;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.ui.common.picker.davidprodinger.TabPicker;
import com.skt.lib_commonmodule.util.BitmapUtils;
import com.skt.lib_commonmodule.util.DateTimeUtils;

import util2.ActivityLifecycle;
import util2.ZemCrashlyticsLog;

import java.io.IOException;

/**
 * Abstract: isAdult is not assigned in this class and the title bar arrives through
 * insertTitleBar, so both come from whatever extends it.
 */
public abstract class GiftEditActivity extends CommonBaseActivity {

    private final String TAG = "GiftEditActivity";
    private Button leftButton;
    private Button rightButton;
    private ToggleButton pinToggle;
    private TextView coinText;
    private ImageView giftImageView;
    /**
     * Loaded from the intent and never modified here, so its mPin and mCoin are the baseline that
     * updateButtonStates, submitGift and onBackPressed compare the form against.
     */
    private GiftRecord gift;
    /**
     * Taken from the "cId" intent extra and sent as the first value of both the edit and the
     * delete request.
     */
    protected String giftId = null;
    /**
     * Switches the adult rules: the coin range checks, the two-button layout, the dialog body
     * texts and whether a coin value is sent at all.
     */
    protected boolean isAdult;
    /**
     * Stays null until applyPickImage runs; a non-null value is what marks the image as changed.
     */
    private Bitmap pickedImage = null;
    /**
     * Written by submitGift before the request goes out, so SubmitCallback can choose the result
     * code and a retry resends the same type.
     */
    private String requestType;

    /**
     * These static bridges let the listener classes in this package reach the activity's private
     * members.
     */
    public static void onCoinInputChanged(GiftEditActivity owner, String value) {
        owner.onCoinChanged(value);
    }

    public static boolean onRootTouch(GiftEditActivity owner, View view, MotionEvent event) {
        return owner.clearFocusOnTouch(view, event);
    }

    static String getRequestType(GiftEditActivity gift) {
        return gift.requestType;
    }

    static TextView getCoinText(GiftEditActivity gift) {
        return gift.coinText;
    }

    static void refreshButtons(GiftEditActivity gift) {
        gift.updateButtonStates();
    }

    static boolean isCoinInputValid(GiftEditActivity gift) {
        return gift.validateCoinAmount();
    }

    /**
     * A coin edit takes precedence: if the text differs from the stored coin, only the right
     * button is usable, and only when the text is not empty. For example, stored 100 and typed
     * "120" enables right and disables left; the comparison is on strings, so "0100" also counts
     * as changed. Otherwise both buttons are enabled together when an image was picked or the pin
     * toggle differs from gift.mPin, and both are disabled when nothing changed.
     */
    private void updateButtonStates() {
        boolean coinChanged = !String.valueOf(this.gift.mCoin)
                .equals(this.coinText.getText().toString());

        if (coinChanged) {
            this.rightButton.setEnabled(!TextUtils.isEmpty(this.coinText.getText()));
            this.leftButton.setEnabled(false);
            return;
        }

        boolean imageChanged = this.pickedImage != null;
        String pinState = this.pinToggle.isChecked() ? "1" : "0";
        boolean pinUnchanged = this.gift.mPin.equals(pinState);

        if (!imageChanged && pinUnchanged) {
            this.leftButton.setEnabled(false);
            this.rightButton.setEnabled(false);
        } else {
            this.leftButton.setEnabled(true);
            this.rightButton.setEnabled(true);
        }
    }

    /**
     * Empty text counts as 0. Only adults are checked, and each failure shows one toast: the
     * amount must lie in 10..10000 and be a multiple of 10. So 25 fails the multiple rule, 5 or
     * empty fails the minimum and 10010 fails the maximum. Non-adults always pass.
     */
    private boolean validateCoinAmount() {
        int amount = this.coinText.getText().length() > 0
                ? Integer.parseInt(this.coinText.getText().toString())
                : 0;

        int maxAmount = 10000;
        boolean adult = this.isAdult;

        if (adult) {
            if (amount > maxAmount) {
                UiHelper.showShortToast(mContext,
                        getString(StringRes.gift_add_max_zemcon_toast, maxAmount));
                return false;
            }

            if (amount < 10) {
                UiHelper.showShortToastRes(mContext,
                        StringRes.gift_add_min_under_zemcon_toast);
                return false;
            }

            if (amount % 10 != 0) {
                UiHelper.showShortToastRes(mContext,
                        StringRes.gift_zemcon_free_coupon_info);
                return false;
            }
        }

        return true;
    }

    /**
     * The passed text is not used; updateButtonStates reads the coin view itself.
     */
    private void onCoinChanged(String value) {
        updateButtonStates();
    }

    /**
     * Returns false so the touch is not consumed and the root view still handles it.
     */
    private boolean clearFocusOnTouch(View view, MotionEvent event) {
        hideSoftKeyboard();
        this.coinText.clearFocus();
        return false;
    }

    /**
     * Handles the reply to requestDeleteGift; each outcome first closes the loading dialog opened
     * there, except the overload path.
     */
    class DeleteCallback extends KidzResponseCallback<BaseResponse> {
        @Override
        public void onKidzResponse(BaseResponse result) {
            dismissLoadingDialog();
            // Success returns result code 1, sets the shared card selection type to "C800" and
            // closes the screen.
            setResult(1);
            CardSelectionState.getInstance().setSelectionType("C800");
            finish();
        }

        @Override
        public void onKidzError(String code, Object boundFragment) {
            dismissLoadingDialog();

            // These two codes show the coupon-not-found popup with no retry; any other code gets
            // the network error popup, with a DeleteRetryListener built from this callback.
            if ("TJ_4120011".equals(code) || "TJ_4120034".equals(code)) {
                GiftZemconHelper.showNotExistCouponPopup(GiftEditActivity.this.mContext);
                return;
            }

            GiftEditActivity.this.showNetworkErrorPopup(code,
                    new DeleteRetryListener(this));
        }

        @Override
        public void onKidzOverloadError() {
            super.onKidzOverloadError();
            GiftEditActivity.this.showOverloadErrorPopup();
        }

        public static void handleRetryDeleteClick(DeleteCallback deleteCallback, DialogInterface dialogInterface, int buttonIndex) {
            deleteCallback.onRetryDeleteClicked(dialogInterface, buttonIndex);
        }

        /**
         * The clicked value is matched against the retry label's string resource id; any other
         * button only closes the popup.
         */
        private void onRetryDeleteClicked(DialogInterface dialogInterface, int buttonIndex) {
            dialogInterface.dismiss();

            if (buttonIndex == StringRes.popup_alert_network_error_retry) {
                GiftEditActivity.this.requestDeleteGift();
            }
        }
    }

    /**
     * Handles the reply to submitGift, mirroring DeleteCallback's error handling but retrying the
     * submit instead of the delete.
     */
    class SubmitCallback extends KidzResponseCallback<BaseResponse> {
        @Override
        public void onKidzResponse(BaseResponse result) {
            dismissLoadingDialog();

            // Suggest submits with "T001" and returns result 1; any other type, such as "T002"
            // from the register button, returns 2.
            String requestType = GiftEditActivity.getRequestType(GiftEditActivity.this);
            if ("T001".equals(requestType)) {
                setResult(1);
            } else {
                setResult(2);
            }

            CardSelectionState.getInstance().setSelectionType("C800");
            GiftEditActivity.this.finish();
        }

        @Override
        public void onKidzError(String code, Object boundFragment) {
            GiftEditActivity.this.dismissLoadingDialog();

            if ("TJ_4120011".equals(code) || "TJ_4120034".equals(code)) {
                GiftZemconHelper.showNotExistCouponPopup(GiftEditActivity.this.mContext);
                return;
            }

            GiftEditActivity.this.showNetworkErrorPopup(code,
                    new SubmitRetryListener(this));
        }

        @Override
        public void onKidzOverloadError() {
            super.onKidzOverloadError();
            GiftEditActivity.this.showOverloadErrorPopup();
        }

        public static void handleRetryClick(SubmitCallback submitCallback, DialogInterface dialogInterface, int i) {
            submitCallback.onRetryClicked(dialogInterface, i);
        }

        /**
         * A retry resubmits with the stored requestType, and the picked image, pin and coin are
         * read again at that moment.
         */
        private void onRetryClicked(DialogInterface dialog, int which) {
            dialog.dismiss();

            if (which == StringRes.popup_alert_network_error_retry) {
                GiftEditActivity.this.submitGift(GiftEditActivity.this.requestType);
            } else {
                dialog.dismiss();
            }
        }
    }

    /**
     * Bound to the right button for adults and children alike, and submits with request type
     * "T001" after confirmation.
     */
    class SuggestClickListener extends OnSingleClickListener {

        SuggestClickListener() {
        }

        public static void handleSuggestConfirm(SuggestClickListener listener, DialogInterface dialogInterface, int i) {
            listener.onSuggestConfirmed(dialogInterface, i);
        }

        private void onSuggestConfirmed(DialogInterface dialog, int which) {
            dialog.dismiss();

            if (which == StringRes.gift_edit_suggest_popup_btn) {
                GiftEditActivity.this.submitGift("T001");
            }
        }

        @Override
        public void onSingleClick(View v) {
            // A failed check has already shown its toast, so no dialog opens.
            if (!isCoinInputValid(GiftEditActivity.this)) {
                return;
            }

            int messageResId = GiftEditActivity.this.isAdult
                    ? StringRes.gift_edit_suggest_popup_body
                    : StringRes.gift_edit_suggest_popup_body_child;

            // Buttons are given as string resource ids, and onSuggestConfirmed matches the clicked
            // value against the second one.
            TextDialog dialog = new TextDialog(
                    GiftEditActivity.this.mContext,
                    StringRes.gift_edit_suggest_popup_title,
                    new int[]{
                            StringRes.popup_alert_cancel,
                            StringRes.gift_edit_suggest_popup_btn
                    });

            dialog.setTextResId(messageResId);
            dialog.setDialogClickListener(new SuggestConfirmListener(this));
            dialog.show();
        }
    }

    /**
     * Runs at the end of bindViews, because updateButtonStates needs coinText and pinToggle to be
     * bound already.
     */
    private void bindButtons() {
        this.leftButton = (Button) findViewById(ViewIds.giftEditLeft);
        this.rightButton = (Button) findViewById(ViewIds.giftEditRight);
        // Result unused; throws if the coin text is not a number
        Integer.parseInt(this.coinText.getText().toString());

        // Adults see two buttons; children see only the right button, which still uses
        // SuggestClickListener.
        if (this.isAdult) {
            this.leftButton.setText(StringRes.gift_edit);
            this.rightButton.setText(StringRes.gift_suggest);
        } else {
            this.leftButton.setVisibility(View.GONE);
            this.rightButton.setText(StringRes.gift_edit_child);
        }

        this.leftButton.setOnClickListener(new RegisterClickListener());
        this.rightButton.setOnClickListener(new SuggestClickListener());
        // With an unchanged form this leaves the visible buttons disabled until the user edits
        // something.
        updateButtonStates();
    }

    /**
     * Fills the form from gift, which must be set with a category, image and pin, because each of
     * them is dereferenced here.
     */
    protected void bindViews() {
        TextView category = findViewById(ViewIds.giftEditCategory);
        category.setText(gift.mCategory.mTitle);

        ImageView imageView = findViewById(ViewIds.giftEditDel);
        imageView.setOnClickListener(new DeleteClickListener());

        TextView name = findViewById(ViewIds.giftEditNameTV);
        name.setText(Html.fromHtml(mContext.getString(StringRes.gift_name)));
        CommonEditBox editName = findViewById(ViewIds.giftEditName);
        editName.setText(gift.mTitle);
        editName.setEnabled(false);
        editName.setFocusable(false);

        TextView image = findViewById(ViewIds.giftEditImageTV);
        image.setText(Html.fromHtml(mContext.getString(StringRes.gift_image)));

        giftImageView = findViewById(ViewIds.giftEditImage);
        // Shows the stored image by its index, rounded by dp_10, with a placeholder drawable.
        ImageLoader.getInstance(mContext).loadRoundedImage(Glide.with(mContext),
                gift.mImage.mIdx, giftImageView, DrawableRes.pc_img_ps_want_03,
                DimenRes.dp_10);

        Button giftEditImageBtn = findViewById(ViewIds.giftEditImageBtn);
        giftEditImageBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                new ImagePickerDialog(mContext).show();
            }
        });

        TextView pin = findViewById(ViewIds.giftEditPin);
        pin.setText(Html.fromHtml(mContext.getString(StringRes.gift_pin)));

        pinToggle = findViewById(ViewIds.giftEditPinTB);
        // The pin is stored as the string "1" or "0"; any value other than "1" shows the toggle
        // unchecked.
        pinToggle.setChecked(gift.mPin.equals("1"));
        pinToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                GiftEditActivity.this.updateButtonStates();
            }
        });

        ConstraintLayout timeLayout = findViewById(ViewIds.giftEditTimeLayout);

        // The time section appears only for the category type "TIME"; the picker and the edit box
        // below are display-only either way.
        if (gift.mCategory.mType.equals("TIME")) {
            timeLayout.setVisibility(View.VISIBLE);
        } else {
            timeLayout.setVisibility(View.GONE);
        }

        TabPicker tabPicker = findViewById(ViewIds.giftEditTimePicker);
        CommonEditBox giftEditTimeEB = findViewById(ViewIds.giftEditTimeEB);
        tabPicker.setEditable(false);
        giftEditTimeEB.setEnabled(false);

        ZemCrashlyticsLog.logDebug("[GIFT_LOG]", "time = " + gift.mCategory.mFreeTime);
        // The free times "30", "60" and "120" select tabs 0 to 2 and hide the edit box. Any other
        // non-null value selects tab 3 and shows the formatted time. A null value leaves the
        // picker as it is.
        if ("30".equals(gift.mCategory.mFreeTime)) {
            tabPicker.setSelectedTab(0);
            giftEditTimeEB.setVisibility(View.GONE);
        } else if ("60".equals(gift.mCategory.mFreeTime)) {
            tabPicker.setSelectedTab(1);
            giftEditTimeEB.setVisibility(View.GONE);
        } else if ("120".equals(gift.mCategory.mFreeTime)) {
            tabPicker.setSelectedTab(2);
            giftEditTimeEB.setVisibility(View.GONE);
        } else if (gift.mCategory.mFreeTime != null) {
            tabPicker.setSelectedTab(3);
            giftEditTimeEB.setText(DateTimeUtils.formatGiftTime(mContext, gift.mCategory.mFreeTime));
        }

        TextView timeText = findViewById(ViewIds.giftEditTimeTV);
        timeText.setText(Html.fromHtml(mContext.getString(StringRes.gift_time)));

        ConstraintLayout giftZemconLayout = findViewById(ViewIds.giftZemconLayout);
        boolean isTime = gift.mCategory.mType.equals("TIME");
        // The helper builds the coin view, and its CoinInputListener routes each text change back
        // into updateButtonStates.
        coinText = GiftZemconHelper.bindZemconView(mContext, giftZemconLayout, isTime, gift.mCoin,
                new CoinInputListener(this));

        View layout = findViewById(ViewIds.layout);
        // Touching the root layout hides the keyboard and clears coin focus, leaving the event
        // unconsumed.
        layout.setOnTouchListener(new RootTouchListener(this));

        setKeyboardShowHideListener(new CommonActionListener() {
            @Override
            public void onPrimaryAction() {
                GiftEditActivity.this.coinText.clearFocus();
            }

            @Override
            public void onSecondaryAction() {
            }
        });

        // For the "DEFAULTZEMIDX" gift the image button and pin toggle are disabled and the delete
        // icon is hidden, so only the coin can change.
        boolean isDefaultGift = "DEFAULTZEMIDX".equals(gift.mIdx);
        if (isDefaultGift) {
            giftEditImageBtn.setEnabled(false);
            pinToggle.setEnabled(false);
            imageView.setVisibility(View.GONE);
        }

        bindButtons();
    }

    @Override
    public void applyPickImage(Bitmap bitmap) {
        float proportion = 576.0F / bitmap.getWidth();
        bitmap = BitmapUtils.scaleBitmap(bitmap, proportion);

        int h = (int) ((float) 576 * 0.875F);

        Bitmap cropped = BitmapUtils.centerCrop(bitmap, 576, h);
        Bitmap normalized = BitmapUtils.normalizeBitmap(cropped);

        pickedImage = normalized;
        UiHelper.setBitmapToView(giftImageView, pickedImage);

        updateButtonStates();
    }

    /**
     * Opens the loading dialog that DeleteCallback closes, and sends giftId and gift.mIdx; the
     * retry popup calls this again.
     */
    void requestDeleteGift() {
        showLoadingDialog();
        (new KidzApi(mContext)).deleteGift(new DeleteCallback(), giftId, gift.mIdx);
    }

    /**
     * Unchanged pin and coin values are sent as null; non-adults always send a null coin. If the
     * image cannot be saved, the failure is logged and no request is sent.
     */
    void submitGift(String requestType) {
        // The loading dialog opens before the image is saved so that the save-failure path can
        // close it again.
        String imageFile = null;
        showLoadingDialog();

        // Only a picked image is written to a temporary file and its path sent; otherwise the
        // image value stays null.
        if (pickedImage != null) {
            try {
                imageFile = ImageFileCache.saveBitmapToTemp(pickedImage);
            } catch (Exception exception) {
                ZemCrashlyticsLog.logInfo(TAG, exception.getMessage());
                dismissLoadingDialog();
                return;
            }
        }

        // Stored before the request, because SubmitCallback and its retry read it back.
        this.requestType = requestType;

        // The request values are, in order: giftId, the gift index, the request type, the image
        // path, the pin and the coin.
        String pinValue;
        if (pinToggle.isChecked()) {
            pinValue = "1";
        } else {
            pinValue = "0";
        }

        String coinValue;
        if (isAdult) {
            coinValue = coinText.getText().toString();
        } else {
            coinValue = null;
        }

        (new KidzApi(mContext)).editGift(new SubmitCallback(), new String[]{giftId, gift.mIdx, requestType, imageFile, gift.mPin.equals(pinValue) ? null : pinValue, String.valueOf(gift.mCoin).equals(coinValue) ? null : coinValue});
    }

    /**
     * Appends the given view to the giftEditTitle container.
     */
    protected void insertTitleBar(View view) {
        ((LinearLayout) findViewById(ViewIds.giftEditTitle)).addView(view);
    }

    @Override
    public void onBackPressed() {
        // A child's coin stays null and is ignored in the check below.
        String giftEditCoinText = null;
        if (isAdult) {
            giftEditCoinText = coinText.getText().toString();
        }

        // giftEditPin is true when no image was picked. Back proceeds normally only if that holds,
        // the pin matches gift.mPin and, for adults, the coin text equals the stored coin.
        // Otherwise super is not called, and mContext, cast to Activity, goes to
        // ActivityLifecycle.onActivityDestroyed.
        boolean giftEditPin = pickedImage == null;
        String pinEquals = pinToggle.isChecked() ? "1" : "0";

        if ((giftEditPin && gift.mPin.equals(pinEquals)) && (String.valueOf(gift.mCoin).equals(giftEditCoinText) || !isAdult)) {
            super.onBackPressed();
        } else {
            ActivityLifecycle.getInstance().onActivityDestroyed((Activity) mContext);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The layout must be set before bindViews looks up its views, and bindViews needs the
        // "gift" extra because it dereferences gift.
        setContentView(LayoutRes.activity_gift_edit);

        if (getIntent() != null) {
            giftId = getIntent().getStringExtra("cId");
            gift = (GiftRecord) getIntent().getSerializableExtra("gift");
        }

        bindViews();
    }

    /**
     * Attached to the delete icon; the delete request is sent only after the confirmation dialog.
     */
    class DeleteClickListener extends OnSingleClickListener {

        DeleteClickListener() {
        }

        public static void handleDeleteConfirm(DeleteClickListener listener, DialogInterface dialogInterface, int i) {
            listener.onDeleteConfirmed(dialogInterface, i);
        }

        private void onDeleteConfirmed(DialogInterface dialog, int resId) {
            dialog.dismiss();

            // Only the delete label's resource id triggers the request; cancel just closes the
            // dialog.
            if (resId == StringRes.gift_del_suggest_popup_btn) {
                GiftEditActivity.this.requestDeleteGift();
            }
        }

        @Override
        public void onSingleClick(View v) {
            int index = GiftEditActivity.this.isAdult
                    ? StringRes.gift_del_suggest_popup_body
                    : StringRes.gift_del_suggest_popup_body_child;

            TextDialog dialog = new TextDialog(
                    GiftEditActivity.this.mContext,
                    StringRes.gift_del_suggest_popup_title,
                    new int[]{
                            StringRes.popup_alert_cancel,
                            StringRes.gift_del_suggest_popup_btn
                    });

            dialog.setTextResId(index);
            dialog.setDialogClickListener(new DeleteConfirmListener(this));
            dialog.show();
        }
    }

    /**
     * Attached to the left button, which only adults see; it submits with request type "T002"
     * after confirmation.
     */
    class RegisterClickListener extends OnSingleClickListener {

        RegisterClickListener() {
        }

        public static void handleRegisterConfirm(RegisterClickListener listener, DialogInterface dialogInterface, int i) {
            listener.onRegisterConfirmed(dialogInterface, i);
        }

        private void onRegisterConfirmed(DialogInterface dialog, int which) {
            dialog.dismiss();

            if (which == StringRes.gift_edit_register_popup_btn) {
                GiftEditActivity.this.submitGift("T002");
            }
        }

        @Override
        public void onSingleClick(View v) {
            // Uses the same coin check as suggest, so an invalid adult amount stops here with a
            // toast.
            if (!isCoinInputValid(GiftEditActivity.this)) {
                return;
            }

            TextDialog dialog = new TextDialog(
                    GiftEditActivity.this.mContext,
                    StringRes.gift_edit_register_popup_title,
                    new int[]{
                            StringRes.popup_alert_cancel,
                            StringRes.gift_edit_register_popup_btn
                    });

            dialog.setTextResId(StringRes.gift_edit_register_popup_body);
            dialog.setDialogClickListener(new RegisterConfirmListener(this));
            dialog.show();
        }
    }
}
