/*
 * Shows a form for adding a gift in one category, taken from the "category" argument, and sends it
 * as API request type 2 through the base fragment's requestApi. bindViews builds the form: a name
 * box, a picked image, a pin toggle, a time tab picker shown only for the "TIME" type, and an
 * amount field. Each button validates the input, asks for confirmation in a dialog, then calls
 * submitRequest with a request type. handleResponse and the retry in handleError read that type
 * back. The chosen minutes live in selectedTime, which the tab picker or showTimePicker sets, and
 * a successful response sets an activity result code, shows a toast and finishes the activity.
 */
package gift;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.skt.lib_commonmodule.network.params.gift.GiftItem;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.common.CommonActionListener;
import com.skt.lib_commonmodule.ui.common.CommonEditBox;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.ui.common.picker.CommonTimePickerLayout;
import com.skt.lib_commonmodule.ui.common.picker.davidprodinger.TabPicker;
import com.skt.lib_commonmodule.util.BitmapUtils;
import com.skt.lib_commonmodule.util.DateTimeUtils;
import com.skt.lib_commonmodule.util.StringUtil;

import analytics.Analytics;
import api.ImageLoader;
import app.dialog.ImagePickerDialog;
import app.dialog.PopupDialog;
import app.dialog.TextDialog;
import app.dialog.TextImageDialog;
import app.dialog.TimePickerDialog;
import app.gift.ui.GiftZemconHelper;
import app.home.card.CardSelectionState;
import app.res.DimenRes;
import app.res.DrawableRes;
import app.res.LayoutRes;
import app.res.ResourceArrays;
import app.res.StringRes;
import app.res.ViewIds;
import app.storage.ImageFileCache;
import app.toast.UiHelper;
import util2.ZemCrashlyticsLog;

import java.io.IOException;
import java.util.List;

import ui.listener.SelectionListener;
import com.bumptech.glide.Glide;

public class GiftAddFragment extends GiftBaseFragment {

    /**
     * Starting minute value; showTimePicker maps "30" back to tab 0.
     */
    private final String defaultTimeValue = "30";
    private CommonEditBox nameBox;
    private ImageView giftImage;
    private ToggleButton pinToggle;
    private TabPicker timePicker;
    private EditText amountEditText;

    /**
     * Set by submitRequest before the call, so handleResponse and the network retry know which
     * type was sent.
     */
    private String requestType;

    private GiftItem giftParams;

    private Bitmap imageBitmap = null;
    /**
     * Minutes as a decimal string, sent as the second request argument; the tabs set it from a
     * string array and showTimePicker computes it as hour * 60 + min.
     */
    private String selectedTime = defaultTimeValue;

    /**
     * save form state
     */
    String savedName = "";
    /**
     * These fields are only assigned by saveFormState at the end of bindViews, so they hold the
     * form's starting values.
     */
    String savedImage = "";
    boolean savedPin = false;
    String savedTime = "";
    String savedAmount = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments giftParams stays null, and bindViews reads it without checks, so
            // the "category" argument is required.
            giftParams = (GiftItem) getArguments().getSerializable("category");
            // isParent chooses the screen name, which buttons show, whether the amount is
            // validated and whether it is sent.
            isParent = getArguments().getBoolean("isParent");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_gift_add, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Covers a page that becomes visible after it has resumed; onResume covers a fragment that
        // is already visible when it resumes.
        if (isResumed() && isVisibleToUser) {
            if (!getScreenName().isEmpty()) {
                Analytics.sendScreenView(getScreenName());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisible()) {
            if (!getScreenName().isEmpty()) {
                Analytics.sendScreenView(getScreenName());
            }
        }
    }

    @Override
    protected String getScreenName() {
        return isParent ? "P_PS_RG_DETAIL" : "C_PS_RG_DETAIL";
    }

    @Override
    protected void handleResponse(int apiType, Object response) {
        // "T002" comes only from the left button, which only parents see; it sets result 2 and the
        // selection type "C800", while "T001" from the right button sets result 1. Children always
        // get result 1 with their own toast.
        if (isParent) {
            if (requestType.equals("T002")) {
                activity.setResult(2);
                UiHelper.showShortToastRes(activity, StringRes.gift_register_toast);
                CardSelectionState.getInstance().setSelectionType("C800");
            } else {
                UiHelper.showShortToastRes(activity, StringRes.gift_suggest_toast);
                activity.setResult(1);
            }
        } else {
            UiHelper.showShortToastRes(activity, StringRes.gift_suggest_toast_child);
            activity.setResult(1);
        }
        // Every successful response closes the activity, so the result code set above is what the
        // caller receives.
        activity.finish();
    }

    @Override
    protected void handleError(int apiType, String errorType, final boolean retry) {
        ((CommonBaseActivity) activity).showNetworkErrorPopup(errorType, (dialog, which) -> {
            dialog.dismiss();
            if (which == StringRes.popup_alert_network_error_retry) {
                submitRequest(requestType);
            } else {
                if (!retry) dialog.dismiss();
            }
        });
    }

    @Override
    protected void setLoading(boolean isLoading) {
    }

    public void setImage(Bitmap bitmap) {
        // The factor 576 / width scales the width to 576, for example 0.5 for a 1152-pixel-wide
        // bitmap; the result is then cropped to 576 by 504 around its centre.
        imageBitmap = BitmapUtils.scaleBitmap(bitmap, 576.0f / bitmap.getWidth());
        imageBitmap = BitmapUtils.centerCrop(imageBitmap, 576, 504);
        imageBitmap = BitmapUtils.normalizeBitmap(imageBitmap);
        // The processed bitmap replaces the Glide-loaded category image and is what encodeImage
        // later saves.
        UiHelper.setBitmapToView(giftImage, imageBitmap);
    }

    /**
     * Returns the value from ImageFileCache.saveBitmapToTemp, or null when no image was picked or
     * saving threw. The IOException is only logged; submitRequest then sends no request.
     */
    String encodeImage() {
        if (imageBitmap != null) {
            try {
                return ImageFileCache.saveBitmapToTemp(imageBitmap);
            } catch (Exception e) {
                ZemCrashlyticsLog.logInfo("[GIFT_LOG]", e.getMessage());
            }
        }
        return null;
    }

    /**
     * Needs giftParams from onCreate and activity from onAttach; it reads giftParams' title, image
     * and type without null checks.
     */
    protected void bindViews(View view) {
        ((TextView) view.findViewById(ViewIds.giftAddCategory)).setText(giftParams.mTitle);

        ((TextView) view.findViewById(ViewIds.giftAddNameTV)).setText(Html.fromHtml(getContext().getString(StringRes.gift_name)));
        nameBox = view.findViewById(ViewIds.giftAddNameEB);
        nameBox.setView(4);
        nameBox.setDuplicateParentStateEnabled(false);
        nameBox.setMaxLength(20);

        ((CommonBaseActivity) activity).setKeyboardShowHideListener(new CommonActionListener() {
            @Override
            public void onPrimaryAction() {
                amountEditText.clearFocus();
                nameBox.clearFocus();
            }

            @Override
            public void onSecondaryAction() {
            }
        });

        ((TextView) view.findViewById(ViewIds.giftAddImageTV)).setText(Html.fromHtml(getContext().getString(StringRes.gift_image)));
        giftImage = view.findViewById(ViewIds.giftAddImage);
        ImageLoader.getInstance(getContext())
                .loadRoundedImage(Glide.with(getContext()),
                        giftParams.mImage,
                        giftImage,
                        DrawableRes.pc_img_ps_want_03,
                        DimenRes.dp_10);

        Button editImageBtn = view.findViewById(ViewIds.giftEditImageBtn);
        editImageBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The dialog gets no reference to this fragment; setImage is the only shown way a
                // picked bitmap reaches the form.
                new ImagePickerDialog(getContext()).show();
            }
        });

        ((TextView) view.findViewById(ViewIds.giftAddPin)).setText(Html.fromHtml(getContext().getString(StringRes.gift_pin)));
        pinToggle = view.findViewById(ViewIds.giftAddPinTB);

        ConstraintLayout timeLayout = view.findViewById(ViewIds.giftAddTimeLayout);
        // Only the "TIME" type shows the time row; for other types selectedTime keeps "30" but is
        // still sent.
        if (giftParams.mType.equals("TIME")) {
            timeLayout.setVisibility(View.VISIBLE);
        } else {
            timeLayout.setVisibility(View.GONE);
        }

        timePicker = view.findViewById(ViewIds.giftAddTimePicker);
        final EditText timeEditText = view.findViewById(ViewIds.giftAddTimeEB);
        // Stays hidden until showTimePicker accepts a minute value that matches none of tabs 0 to
        // 2.
        timeEditText.setVisibility(View.GONE);
        timeEditText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                showTimePicker(timeEditText);
            }
        });

        timePicker.setOnItemChangeListener(new SelectionListener() {
            @Override
            public void onSelected(View v, int idx, List list) {
                // the last tab opens the custom time dialog
                if (idx == 3) {
                    showTimePicker(timeEditText);
                } else {
                    // times[idx] needs the string array to hold an entry for each of tabs 0 to 2.
                    timePicker.setSelectedPosition(idx);
                    final String[] times = getContext().getResources().getStringArray(ResourceArrays.gift_free_coupon_time_min);
                    selectedTime = times[idx];
                    timeEditText.setVisibility(View.GONE);
                }
            }
        });

        ((TextView) view.findViewById(ViewIds.giftAddTimeTV)).setText(Html.fromHtml(getContext().getString(StringRes.gift_time)));
        // The "TIME" flag and 10 are passed to GiftZemconHelper, which builds the amount field;
        // its change callback does nothing because validateAmount and submitRequest read the text
        // directly.
        amountEditText = GiftZemconHelper.bindZemconView(activity, view, giftParams.mType.equals("TIME"), 10, new GiftZemconHelper.ZemconValueListener() {
            @Override
            public void onValueChanged(String time) {
                // method intentionally left blank;
            }
        });
        amountEditText.setDuplicateParentStateEnabled(false);

        setupButtons(view);

        // Runs after all views are bound, so the saved values come from the finished form.
        saveFormState();

        setupFocusListeners();
    }

    void submitRequest(String reqType) {
        // encodeImage returns null both when no image was picked and when saving failed; checking
        // imageBitmap tells the two cases apart, and only a failed save stops the request.
        String imgString = encodeImage();
        if (imageBitmap != null && imgString == null) {
            return;
        }
        // Stored before the call so the response and retry handlers see this request's type. The
        // arguments are item index, minutes, category id, type, trimmed name, saved image (null
        // without one), pin as "1" or "0", and the amount for parents only.
        this.requestType = reqType;
        // api type 2: add gift
        requestApi(2, giftParams.mIdx, selectedTime, categoryId,
                reqType, nameBox.getTrimmedText(), imgString, pinToggle.isChecked() ? "1" : "0",
                isParent ? amountEditText.getText().toString() : null);
    }

    private void setupButtons(View view) {
        Button leftButton = view.findViewById(ViewIds.giftAddLeft);
        Button rightButton = view.findViewById(ViewIds.giftAddRight);

        // Children see only the right button, relabelled as a suggestion; parents get both
        // buttons.
        if (!isParent) {
            leftButton.setVisibility(View.GONE);
            rightButton.setText(StringRes.gift_suggest_child);
        }

        leftButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Analytics.sendEvent("PS_Register_Immediately_Click");
                if (validateInput()) {
                    // The dialog reports the clicked button by the string resource ID given in the
                    // array, so which is compared to gift_add_register_popup_btn; cancel only
                    // dismisses.
                    TextDialog dialog = new TextDialog(activity,
                            StringRes.gift_add_register_popup_title,
                            new int[]{StringRes.popup_alert_cancel, StringRes.gift_add_register_popup_btn});
                    dialog.setTextResId(StringRes.gift_add_register_popup_message);
                    dialog.setClickListener(new PopupDialog.DialogClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (which == StringRes.gift_add_register_popup_btn) {
                                submitRequest("T002");
                            }
                        }
                    });
                    dialog.show();
                }
            }
        });
        rightButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Analytics.sendEvent("PS_Register_Request_Click");
                if (validateInput()) {
                    int title = isParent ? StringRes.gift_add_suggest_popup_title
                            : StringRes.gift_add_suggest_popup_title_child;
                    int message = isParent ? StringRes.gift_add_suggest_popup_message
                            : StringRes.gift_add_suggest_popup_message_child;

                    // Used both as the button label and as the value which is compared to in the
                    // click handlers below.
                    int buttonRes = isParent? StringRes.gift_add_suggest_popup_btn:StringRes.gift_suggest_child;

                    // Parents get a text dialog and children a dialog with an image; both send
                    // "T001" when the confirm button is pressed.
                    if(isParent){
                        TextDialog dialog = new TextDialog(activity,
                                title, new int[]{StringRes.popup_alert_cancel, buttonRes});
                        dialog.setTextResId(message);
                        dialog.setClickListener(new PopupDialog.DialogClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (which == buttonRes) {
                                    submitRequest("T001");
                                }
                            }
                        });
                        dialog.show();
                    } else {
                        final int image = DrawableRes.pc_ps_img_present_request;
                        PopupDialog dialog = new TextImageDialog(activity,
                                title, message, image,
                                new int[]{StringRes.popup_alert_cancel, buttonRes});
                        dialog.setClickListener(new PopupDialog.DialogClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (which == buttonRes) {
                                    submitRequest("T001");
                                }
                            }
                        });
                        dialog.show();
                    }
                }
            }
        });
    }

    private void setupFocusListeners() {
        View.OnFocusChangeListener listener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Reads the view's current focus rather than the hasFocus argument; gaining focus
                // shows the keyboard and losing it hides it.
                if (view.hasFocus()) {
                    showKeyboard(view);
                } else {
                    hideKeyboard(view);
                }
            }
        };
        if (nameBox != null) {
            nameBox.setOnFocusChangeListener(listener);
        }
        if (amountEditText != null) {
            amountEditText.setOnFocusChangeListener(listener);
        }
    }

    private boolean validateInput() {
        boolean isInputValid = true;
        // The name is checked first and the amount only when the name is not blank, so at most one
        // toast appears.
        if (StringUtil.isNullOrBlank(nameBox.getTrimmedText())) {
            UiHelper.showShortToastRes(activity, StringRes.gift_add_title_toast);
            isInputValid = false;
        } else {
            isInputValid = validateAmount();
        }
        return isInputValid;
    }

    private boolean validateAmount() {
        // An empty field counts as 0.
        int amount = amountEditText.getText().length() > 0 ? Integer.parseInt(amountEditText.getText().toString()) : 0;
        int step = GiftZemconHelper.getZemconStep(giftParams.mType.equals("TIME"));
        // All three limits apply only to parents: at most 10000, at least the step for the gift
        // type, and a multiple of 10. For example, 10005 fails the cap, while 25 passes the cap
        // but then fails either the step check or the multiple-of-10 check.
        if (isParent && (amount > 10000)) {
            UiHelper.showShortToast(activity, getString(StringRes.gift_add_max_zemcon_toast, 10000));
            return false;
        } else if (isParent && amount < step) {
            UiHelper.showShortToastRes(activity, StringRes.gift_add_min_under_zemcon_toast);
            return false;
        } else if (isParent && amount % 10 != 0) {
            UiHelper.showShortToastRes(activity, StringRes.gift_zemcon_free_coupon_info);
            return false;
        }
        return true;
    }

    public void showTimePicker(final EditText timeEditText) {
        // Opens with "0030" preset and cancel and OK buttons; OK checks and converts the picked
        // time, and any other button goes straight to the tab sync below.
        TimePickerDialog dialog = new TimePickerDialog(activity, activity.getString(StringRes.gift_time_dialog_title),
                null, CommonTimePickerLayout.HOUR_ITEMS, CommonTimePickerLayout.MINUTE_ITEMS, false,
                "0030", new int[]{StringRes.popup_alert_cancel, StringRes.popup_alert_ok}, new PopupDialog.DialogCallback() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (which == StringRes.popup_alert_ok) {
                    String timeString = ((TimePickerDialog) dialog).getTimeString();
                    if (timeString == null) {
                        return;
                    }
                    // The time string is read as four digits, HHmm: "0145" gives hour 1 and min
                    // 45.
                    int hour = Integer.parseInt(timeString.substring(0, 2));
                    int min = Integer.parseInt(timeString.substring(2, 4));
                    // Rejects hour 0 with under 30 minutes, and any time over 8 hours.
                    // Returning here skips dismiss and leaves selectedTime unchanged.
                    if ((hour < 1 && min < 30) || (hour >= 8 && min > 0) || hour > 8) {
                        UiHelper.showShortToastRes(activity, StringRes.gift_time_dialog_toast);
                        return;
                    }
                    // For example, 1:45 gives "105", which matches no tab, so it appears in the
                    // text field with tab 3 selected; 2:00 gives "120" and selects tab 2.
                    selectedTime = "" + (hour * 60 + min);
                }
                // Runs for cancel too, so cancel puts the tabs back to the position for the
                // earlier selectedTime.
                switch (selectedTime) {
                    case "30":
                        timePicker.setSelectedPosition(0);
                        timeEditText.setVisibility(View.GONE);
                        break;
                    case "60":
                        timePicker.setSelectedPosition(1);
                        timeEditText.setVisibility(View.GONE);
                        break;
                    case "120":
                        timePicker.setSelectedPosition(2);
                        timeEditText.setVisibility(View.GONE);
                        break;
                    default:
                        timeEditText.setText(DateTimeUtils.formatGiftTime(activity, selectedTime));
                        timeEditText.setVisibility(View.VISIBLE);
                        timePicker.setSelectedPosition(3);
                        break;
                }
                // Reached only after a valid time or a button other than OK; a null or rejected
                // time returns above and skips this dismiss.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void saveFormState() {
        savedName = nameBox.getText().toString();
        // savedImage falls back to "" when encodeImage returns null, for example when no image has
        // been picked yet.
        savedImage = (encodeImage() == null) ? "" : encodeImage();
        savedTime = selectedTime;
        savedPin = pinToggle.isChecked();
        savedAmount = amountEditText.getText().toString();
    }

}
