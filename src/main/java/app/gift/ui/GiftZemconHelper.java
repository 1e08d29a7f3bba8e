/*
 * Drives the gift screens: bindGiftStatus picks a badge label and colors for one GiftRecord,
 * showNotExistCouponPopup shows a one-button alert, openPushPage and openGiftHome launch
 * KidzInitializer.mireNiaHomeActivityClass, and bindZemconView wires a numeric field to minus and
 * plus buttons. Everything that differs between apps reads the single static isProduction flag.
 * The zemcon buttons go through ZemconMinusListener and ZemconPlusListener, which call back into
 * onMinusClick and onPlusClick; both end in adjustZemcon, which rewrites the field and notifies
 * the optional ZemconValueListener. The dialog listener classes call back into dismissPopup and
 * dismissDialog in the same way.
 */
package app.gift.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.skt.lib_commonmodule.CommonApplication;
import com.skt.lib_commonmodule.network.params.gift.GiftRecord;
import com.skt.lib_commonmodule.network.push.PushData;
import com.skt.lib_commonmodule.util.DateUtil;

import app.dialog.PopupDialog;
import app.dialog.TextDialog;
import app.lorvabex.KidzInitializer;
import app.res.ColorResources;
import app.res.DrawableRes;
import app.res.StringRes;
import app.res.ViewIds;
import app.toast.UiHelper;

import util2.ActivityLifecycle;
import util2.AppSettings;
import util2.MemberManager;

import java.util.Locale;
import java.util.Set;

public class GiftZemconHelper {
    /**
     * Read once, when the class loads, from CommonApplication.isParentApp(); true selects the "P"
     * user type, the "P_" push codes and a visible zemcon layout, and false selects the "C"
     * variants and a hidden layout.
     */
    private static final boolean isProduction = CommonApplication.isParentApp();
    /**
     * Receives the field's text as a string each time it changes, both from typing and from the
     * minus and plus buttons.
     */
    public interface ZemconValueListener {
        void onValueChanged(String amount);
    }

    /**
     * Returns 10 whatever isFree is.
     */
    public static int getZemconStep(boolean isFree) {
        return 10;
    }

    /**
     * Sets badgeText's text and color and badgeLayout's background from giftReqType and the gift's
     * fields, then shows both views only if a non-empty label was chosen. "T001" keys on mStatus
     * S001 to S003, "T002" on the stored coin balance and on the new or edit badge sets for
     * childId, and any other type on S004 or S006. The early returns hide both views without
     * touching the background or the text color.
     */
    public static void bindGiftStatus(Context context, View badgeLayout, TextView badgeText, GiftRecord gift, String giftReqType, String childId) {
        // Compared with gift.mReqUserType below: a match picks the wait string, and no match picks
        // the request string.
        String userType = isProduction ? "P" : "C";
        String statusText = null;
        int colorId = ColorResources.color_zem_black;
        // mutate() gives this badge its own drawable state, so the setColor calls below do not
        // recolor other views that use the same resource.
        GradientDrawable gd = (GradientDrawable) ContextCompat.getDrawable(context, DrawableRes.com_radius3_set_color).mutate();

        // For T001 the status picks both the label family and its colors; a status other than
        // S001, S002 or S003 leaves statusText null, so the badge ends up hidden.
        if ("T001".equals(giftReqType)) {
            if ("S001".equals(gift.mStatus)) {
                if (userType.equals(gift.mReqUserType)) {
                    statusText = context.getString(StringRes.gift_status_add_wait);
                } else {
                    statusText = context.getString(StringRes.gift_status_add_request);
                }
                gd.setColor(context.getColor(ColorResources.color_e5f5f5));
                colorId = ColorResources.color_3aaeb5;
            } else if ("S002".equals(gift.mStatus)) {
                if (userType.equals(gift.mReqUserType)) {
                    statusText = context.getString(StringRes.gift_status_edit_wait);
                } else {
                    statusText = context.getString(StringRes.gift_status_edit_request);
                }
                gd.setColor(context.getColor(ColorResources.color_fcf1ff));
                colorId = ColorResources.color_c867e0;
            } else if ("S003".equals(gift.mStatus)) {
                if (userType.equals(gift.mReqUserType)) {
                    statusText = context.getString(StringRes.gift_status_del_wait);
                } else {
                    statusText = context.getString(StringRes.gift_status_del_request);
                }
                gd.setColor(context.getColor(ColorResources.color_fff1ee));
                colorId = ColorResources.color_ff7857;
            }
        } else if ("T002".equals(giftReqType)) {
            // A stored coin balance at or above gift.mCoin takes priority over every badge check;
            // for example, 500 coins with mCoin 300 shows the waiting-complete label.
            if (AppSettings.getZemCoin(context) >= gift.mCoin) {
                statusText = context.getString(StringRes.gift_status_waiting_complete);
                gd.setColor(context.getColor(ColorResources.color_ecf8f1));
                colorId = ColorResources.color_2cb665;
            } else {
                // A gift with no modification date counts as new. If it has no registration date
                // either, the badge is hidden.
                if (gift.mModDate == null) {
                    if (gift.mRegDate == null) {
                        badgeLayout.setVisibility(View.GONE);
                        badgeText.setVisibility(View.GONE);
                        return;
                    }
                    //set new
                    Set<String> giftNewBadgeSet = AppSettings.getGiftNewBadges(context, childId);
                    if (giftNewBadgeSet.contains(gift.mIdx)) {
                        badgeLayout.setVisibility(View.GONE);
                        badgeText.setVisibility(View.GONE);
                        return;
                    } else {
                        statusText = context.getString(StringRes.gift_status_new);
                        gd.setColor(context.getColor(ColorResources.color_edfeff));
                        colorId = ColorResources.color_2fdce5;
                    }
                } else {
                    //set edit
                    Set<String> giftEditBadgeSet = AppSettings.getGiftEditBadges(context, childId);
                    if (giftEditBadgeSet.size() != 0) {
                        for (String giftBadge : giftEditBadgeSet) {
                            String[] giftBadges = giftBadge.split("_");
                            if (giftBadges[0].equals(gift.mIdx)) {
                                // Compares the gift's modification date with the stored timestamp,
                                // both read with the yyyyMMddHHmmss pattern; a negative result
                                // drops the entry and shows the label, and any other result hides
                                // the badge.
                                long millisFromModToBadge = DateUtil.millisBetween(gift.mModDate, giftBadges[1], "yyyyMMddHHmmss");
                                if (millisFromModToBadge < 0L) {
                                    // the stored badge is outdated: drop it and show the edit badge again
                                    giftEditBadgeSet.remove(giftBadge);
                                    AppSettings.setGiftEditBadges(context, childId, giftEditBadgeSet);
                                    statusText = context.getString(StringRes.gift_status_edit_complete);
                                    gd.setColor(context.getColor(ColorResources.color_fcf1ff));
                                    colorId = ColorResources.color_c867e0;
                                    // Stops the loop as soon as the set has been changed and
                                    // saved.
                                    break;
                                } else {
                                    // Returning here hides both badgeLayout and badgeText.
                                    badgeLayout.setVisibility(View.GONE);
                                    badgeText.setVisibility(View.GONE);
                                    return;
                                }
                            } else {
                                // An entry for another gift sets the edit-complete label but keeps
                                // looping, so a later matching entry can still replace the label
                                // or hide the badge.
                                statusText = context.getString(StringRes.gift_status_edit_complete);
                                gd.setColor(context.getColor(ColorResources.color_fcf1ff));
                                colorId = ColorResources.color_c867e0;
                            }
                        }
                    } else {
                        statusText = context.getString(StringRes.gift_status_edit_complete);
                        gd.setColor(context.getColor(ColorResources.color_fcf1ff));
                        colorId = ColorResources.color_c867e0;
                    }
                }
            }
        } else {
            // Reached for any giftReqType other than T001 and T002, null included; statuses other
            // than S004 and S006 leave statusText null and the badge hidden.
            if ("S004".equals(gift.mStatus)) {
                if (userType.equals(gift.mReqUserType)) {
                    statusText = context.getString(StringRes.gift_status_complete_wait);
                } else {
                    statusText = context.getString(StringRes.gift_status_complete_request);
                }
                gd.setColor(context.getColor(ColorResources.color_ecf8f1));
                colorId = ColorResources.color_2cb665;
            } else if ("S006".equals(gift.mStatus)) {
                gd.setColor(context.getColor(ColorResources.color_ffffff));
                colorId = ColorResources.color_272727;

                // Without a payment date the S006 badge gets its white background but no text, so
                // it ends up hidden.
                if (gift.mPaymentDate != null) {
                    statusText = DateUtil.formatDate(gift.mPaymentDate, "MM월 dd일");
                }
            }
        }

        // Applied on every path that reaches here, even when the views are hidden right after.
        badgeLayout.setBackground(gd);
        badgeText.setTextColor(context.getColor(colorId));

        if (!TextUtils.isEmpty(statusText)) {
            badgeText.setText(statusText);
            badgeLayout.setVisibility(View.VISIBLE);
            badgeText.setVisibility(View.VISIBLE);
        } else {
            badgeLayout.setVisibility(View.GONE);
            badgeText.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a TextDialog with one OK button whose positive listener and general click listener
     * both only dismiss it, then shows it.
     */
    public static void showNotExistCouponPopup(Context context) {
        TextDialog dialog = new TextDialog(
                context,
                PopupDialog.getDefaultStyle(),
                new int[]{StringRes.popup_alert_ok});
        dialog.setText(context.getString(StringRes.popup_alert_not_exist_coupon));
        dialog.setPositiveListener(new DialogDismissAction(dialog));
        dialog.setDialogClickListener(new DialogDismissClickListener());
        dialog.show();
    }

    /**
     * Both zemcon wrappers ignore view and forward to adjustZemcon, with increase set to false
     * here and to true in increaseZemcon.
     */
    private static void decreaseZemcon(Context context, EditText zemconEditText, boolean isFreeCoupon, ZemconValueListener callback, View view) {
        adjustZemcon(context, zemconEditText, false, isFreeCoupon, callback);
    }

    public static void onMinusClick(Context context, EditText zemconEditText, boolean isFreeCoupon, ZemconValueListener callback, View view) {
        decreaseZemcon(context, zemconEditText, isFreeCoupon, callback, view);
    }

    public static void onPlusClick(Context context, EditText zemconEditText, boolean isFreeCoupon, ZemconValueListener callback, View view) {
        increaseZemcon(context, zemconEditText, isFreeCoupon, callback, view);
    }

    public static void dismissPopup(TextDialog dialog) {
        closePopup(dialog);
    }

    private static void increaseZemcon(Context context, EditText zemconEditText, boolean isFreeCoupon, ZemconValueListener callback, View view) {
        adjustZemcon(context, zemconEditText, true, isFreeCoupon, callback);
    }

    private static void closePopup(TextDialog dialog) {
        dialog.dismiss();
    }

    /**
     * Opens the home activity, passing a push payload when msgCode is one of three known codes.
     * Guest and type-one members with an Activity context are routed to ActivityLifecycle instead,
     * and no activity is started; with a non-Activity context those checks are skipped.
     */
    public static void openPushPage(Context context, String contentId, String msgCode) {
        if (MemberManager.getInstance(context).isGuest() && context instanceof Activity) {
            ActivityLifecycle.getInstance().onActivityPaused((Activity) context);
            return;
        }

        if (MemberManager.getInstance(context).isTypeOne() && context instanceof Activity) {
            ActivityLifecycle.getInstance().onActivityCreated((Activity) context);
            return;
        }

        // Prefixes the code with P_ or C_ depending on the app; for example, PS_01_03 in the
        // parent app becomes P_PS_01_03, and any other code leaves this null.
        String pushMsgCode = null;
        if ("PS_01_02_01".equals(msgCode)) {
            pushMsgCode = isProduction ? "P_PS_01_02_01" : "C_PS_01_02_01";
        } else if ("PS_01_03".equals(msgCode)) {
            pushMsgCode = isProduction ? "P_PS_01_03" : "C_PS_01_03";
        } else if ("PS_01_01_01".equals(msgCode)) {
            pushMsgCode = isProduction ? "P_PS_01_01_01" : "C_PS_01_01_01";
        }

        // Built even when the code is unknown, but attached to the intent below only when
        // pushMsgCode is non-null.
        PushData pushData = new PushData(pushMsgCode);
        if (contentId != null) {
            pushData.mMessageDetail.mContentId = contentId;
        }

        Intent intent = new Intent(context, KidzInitializer.mireNiaHomeActivityClass);
        if (pushMsgCode != null) {
            intent.putExtra("KEY_PUSH_DATA", pushData);
        }
        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a non-Activity context; SINGLE_TOP
        // reuses the home activity if it is already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Applies the same member checks as openPushPage, then brings up the home activity with no
     * extras.
     */
    public static void openGiftHome(Context context) {
        if (MemberManager.getInstance(context).isGuest() && context instanceof Activity) {
            ActivityLifecycle.getInstance().onActivityPaused((Activity) context);
            return;
        }

        if (MemberManager.getInstance(context).isTypeOne() && context instanceof Activity) {
            ActivityLifecycle.getInstance().onActivityCreated((Activity) context);
            return;
        }

        Intent intent = new Intent(context, KidzInitializer.mireNiaHomeActivityClass);
        // CLEAR_TOP with SINGLE_TOP returns to an existing home instance and finishes the
        // activities above it, instead of stacking a new instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    private static void closeDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void dismissDialog(DialogInterface dialogInterface, int which) {
        closeDialog(dialogInterface, which);
    }

    /**
     * Shortcut for a field that starts at 0 and has no value listener.
     */
    public static EditText setupZemconView(Context context, View rootView, boolean isFreeCoupon) {
        return bindZemconView(context, rootView, isFreeCoupon, 0, null);
    }

    /**
     * Finds the zemcon views under rootView, sets the label from HTML and puts initialZemcon in
     * the field. It then attaches a text watcher and minus and plus click listeners, which share
     * the same context, field, isFreeCoupon and callback. Returns the field so callers can read
     * the chosen amount.
     */
    public static EditText bindZemconView(Context context, View rootView, boolean isFreeCoupon, int initialZemcon, ZemconValueListener callback) {
        ConstraintLayout giftZemconLayout = rootView.findViewById(ViewIds.giftZemconLayout);
        if (isProduction) {
            giftZemconLayout.setVisibility(View.VISIBLE);
        } else {
            giftZemconLayout.setVisibility(View.GONE);
        }

        TextView giftZemconTV = rootView.findViewById(ViewIds.giftZemconTV);
        String string = context.getString(StringRes.gift_zemcon);
        giftZemconTV.setText(Html.fromHtml(string));

        EditText giftZemcon = rootView.findViewById(ViewIds.giftZemcon);
        // Set before the watcher is added, so the initial value is not reported to callback.
        giftZemcon.setText(Integer.toString(initialZemcon));
        giftZemcon.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // With a non-null callback, each button press is reported twice: once here when
                // adjustZemcon calls setText, and once from adjustZemcon itself.
                if (callback != null) {
                    callback.onValueChanged(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        ImageView giftZemconMinus = rootView.findViewById(ViewIds.giftZemconMinus);
        giftZemconMinus.setOnClickListener(new ZemconMinusListener(context, giftZemcon, isFreeCoupon, callback));
        ImageView giftZemconPlus = rootView.findViewById(ViewIds.giftZemconPlus);
        giftZemconPlus.setOnClickListener(new ZemconPlusListener(context, giftZemcon, isFreeCoupon, callback));

        return giftZemcon;
    }

    /**
     * Steps the field's value by 10 and keeps it within 10 to 10000, showing a toast whenever the
     * value is rounded or hits a limit, then writes the result back and notifies callback. The
     * field must hold either empty text, which counts as 0, or a decimal integer; otherwise
     * Integer.parseInt throws.
     */
    private static void adjustZemcon(Context context, TextView zemconView, boolean increase, boolean isFreeCoupon, ZemconValueListener callback) {
        int zemconAmount = TextUtils.isEmpty(zemconView.getText().toString()) ? 0 : Integer.parseInt(zemconView.getText().toString());
        int result;

        if (increase) {
            // Increase: a value below 10 jumps to 10, 10000 or more is set to 10000, and a value
            // off the step rounds up to the next multiple, so 25 gives 30 and 30 gives 40.
            if (zemconAmount >= 10) {
                if (zemconAmount >= 10000) {
                    String maxMsg = context.getString(StringRes.gift_add_max_zemcon_toast, 10000);
                    UiHelper.showShortToast(context, maxMsg);
                    result = 10000;
                } else {
                    int remainder = zemconAmount % 10;
                    if (remainder != 0)  {
                        result = (zemconAmount + 10) - remainder;
                        UiHelper.showShortToastRes(context, StringRes.gift_zemcon_free_coupon_info);
                    } else {
                        result = zemconAmount + 10;
                    }
                }
            } else {
                UiHelper.showShortToastRes(context, StringRes.gift_add_min_under_zemcon_toast);
                result = 10;
            }
        } else {
            // 감소
            if (zemconAmount > 10000 && (zemconAmount % 10 != 0)) {
                String maxMsg = context.getString(StringRes.gift_add_max_zemcon_toast, 10000);
                UiHelper.showShortToast(context, maxMsg);
                result = 10000;
            } else {
                int minusAmount = zemconAmount - 10;
                if (minusAmount > 10000) {
                    String maxMsg = context.getString(StringRes.gift_add_max_zemcon_toast, 10000);
                    UiHelper.showShortToast(context, maxMsg);
                    result = 10000;
                } else {
                    int remainder = zemconAmount % 10;
                    // Off-step values round down, so 25 gives 20, and 30 steps to 20; anything at
                    // or below 10, including 5 and negatives, becomes 10 and shows the minimum
                    // toast.
                    if (remainder != 0 && zemconAmount > 10) {
                        result = zemconAmount - remainder;
                        UiHelper.showShortToastRes(context, StringRes.gift_zemcon_free_coupon_info);
                    } else if (zemconAmount > 10) {
                        result = minusAmount;
                    } else {
                        result = 10;
                        UiHelper.showShortToastRes(context, StringRes.gift_add_min_under_zemcon_toast);
                    }
                }
            }
        }

        // Locale.US keeps the digits ASCII, so the text parses again on the next press.
        String formatted = String.format(Locale.US,"%d", result);
        zemconView.setText(formatted);
        if (callback != null) {
            callback.onValueChanged(formatted);
        }
    }
}
