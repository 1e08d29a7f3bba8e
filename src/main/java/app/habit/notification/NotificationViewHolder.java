/*
 * Binds one notification card of a habit list to its views. The texts, buttons, checkbox and
 * layout constraints are chosen from the item's confirm status, its request and confirm user
 * types, the holder's role and mode, and the static HabitUtils.isTestMode flag. bind is the only
 * entry point: role 1 goes to bindStatusForChild, and any other role goes to bindNotification,
 * which dispatches on mode to the gift, parent, edit or delete binder. Those four binders each end
 * in bindTaskInfo, whose ConstraintSet helpers read the visibilities the binder has just set, so
 * it must run last. Button clicks report NotificationEvents through the shared callback, checkbox
 * changes are written into the bound item, and image or expired-habit taps open dialogs.
 */
package app.habit.notification;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintSet;

import ui.callback.ResultCallback;
import com.skt.lib_commonmodule.network.params.habit.HabitListParams;
import com.skt.lib_commonmodule.network.params.notification.NotificationItem;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;
import com.skt.lib_commonmodule.util.DimenUtil;
import com.skt.lib_commonmodule.util.StringUtil;
import app.binding.NotificationHabitGiftItemBinding;
import app.dialog.TextDialog;
import notification.NotificationEvent;
import app.gift.ui.GiftZemconHelper;
import api.ImageLoader;
import util2.ZemCrashlyticsLog;
import habit.dialog.HabitCompleteDialog;
import app.res.DimenRes;
import app.res.DrawableRes;
import app.res.StringRes;

import java.util.Date;
import java.util.Locale;

/**
 * bind acts only on values that are NotificationItem instances and leaves the views untouched for
 * anything else; the same binding is reused on every bind call.
 */
public class NotificationViewHolder<T> extends BaseViewHolder<T> {

    /**
     * Generated binding for the card. Every binder writes its views, and the ConstraintSet helpers
     * clone and rewrite the constraints of its cardLayout.
     */
    private final NotificationHabitGiftItemBinding binding;
    /**
     * Compared only with 0 to 3. bindNotification routes on it, and bindStatusForChild uses it to
     * pick message resources; other values reach only the fallback branches.
     */
    private final int mode;
    /**
     * Only the value 1 is checked: it sends bind to bindStatusForChild, and every other value to
     * bindNotification.
     */
    private final int role;
    /**
     * Receives the NEGATIVE and POSITIVE NotificationEvents from the reject and confirm buttons;
     * when it is null, those clicks do nothing.
     */
    protected ResultCallback callback;

    /**
     * Keeps the binding and the three settings as given. Only callback is not final and can be
     * replaced later.
     */
    public NotificationViewHolder(@NonNull NotificationHabitGiftItemBinding binding, int mode, ResultCallback callback, int role) {
        super(binding.getRoot());
        this.binding = binding;
        this.mode = mode;
        this.role = role;
        this.callback = callback;
    }

    /**
     * Builds the card for role 1: title and request date, a from-to line, then a message chosen by
     * a nested decision over confirm status, isTestMode, mode and the request or confirm user
     * type. Each message resource is filled with the confirming or requesting parent and a
     * formatted date. The result is shown as HTML only when a branch produced text. This path does
     * not call bindTaskInfo.
     */
    private void bindStatusForChild(Context context, NotificationItem item) {
        binding.titleTextView.setText(item.getMessage());
        binding.dateTextView.setText(HabitUtils.formatDateTime(item.getRequestDate()));

        // Calls equals on the item's request user type, as do the branches below, so this path
        // expects that value to be non-null; a null would throw instead of falling to else.
        if(item.getRequestUserType().equals("P")) {
            binding.fromToTextView.setText(context.getString(StringRes.notification_from_to, item.getRequestParent())); // 부모 > 아이
        }
        else {
            binding.fromToTextView.setText("아이 > 보호자");
        }

        // Both action areas start hidden, so only the status branch that needs the cancel button
        // shows it.
        binding.rejectConfirmGroup.setVisibility(View.GONE);
        binding.cancelButton.setVisibility(View.GONE);

        // Stays null when no branch assigns it, for example status "1" in test mode with a mode
        // outside 0 to 3; the isEmpty guards below catch that.
        String strMessage = null;
        // Only statuses "0" to "3" are handled here; any other value leaves the message view as it
        // is.
        switch (item.getConfirmStatus()) {
            // The four branches are tried in order and the first match wins. Example: isTestMode
            // false with mode 0 skips the first branch and takes the second. isTestMode true with
            // mode 2 and request type "C" fails the first two and takes the third, which shows the
            // OK button.
            case "0":
                // 서버로 요청 보내고 결재 대기시
                if((HabitUtils.isTestMode && 1 == mode)) {
                    // Test mode with mode 1 uses the request date and ignores the user types.
                    strMessage = context.getString(StringRes.notification_gift_complete_from_child, HabitUtils.formatDateTime(item.getRequestDate()));
                }
                else if(!HabitUtils.isTestMode && 0 == mode) {
                    // Outside test mode, mode 0 likewise needs no user-type check.
                    strMessage = context.getString(StringRes.notification_gift_complete_from_child_child, HabitUtils.formatDateTime(item.getRequestDate()));
                }
                else if((HabitUtils.isTestMode && item.getRequestUserType().equals("C")) || (!HabitUtils.isTestMode && item.getRequestUserType().equals("P"))) {
                    // Test mode and normal mode use different label resources for the same button.
                    if(HabitUtils.isTestMode) binding.cancelButton.setText(StringRes.habit_notification_ok);
                    else binding.cancelButton.setText(StringRes.habit_notification_ok_child);
                    binding.cancelButton.setVisibility(View.VISIBLE);


                    // Opens the push page for this item's idx, passing the fixed page code through
                    // as written.
                    binding.cancelButton.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void onSingleClick(View view) {
                            HabitListParams.HabitItem habitItem = new HabitListParams.HabitItem();
                            habitItem.setIdx(item.getIdx());
                            GiftZemconHelper.openPushPage(context, item.getIdx(), "PS_01_02_01");
                        }
                    });

                    // With the button shown, the message shrinks to the formatted request date
                    // alone.
                    strMessage = HabitUtils.formatDateTime(item.getRequestDate());
                }
                else {
                    // Reached when none of the earlier conditions match. Example: isTestMode
                    // false, mode 1 and request type "C" fail all three tests above and land here.
                    if(HabitUtils.isTestMode) {
                        strMessage = context.getString(StringRes.habit_notification_child_wait, HabitUtils.formatDateTime(item.getRequestDate()));
                    }
                    else {
                        strMessage = context.getString(StringRes.habit_notification_complete_child_wait, HabitUtils.formatDateTime(item.getRequestDate()));
                    }
                }

                if(!TextUtils.isEmpty(strMessage)) {
                    // Resource strings are parsed as HTML, so markup inside them is rendered as
                    // styled text.
                    binding.messageTextView.setText(Html.fromHtml(strMessage));
                    binding.messageTextView.setVisibility(View.VISIBLE);
                }
                break;
            case "1":
                // In test mode the mode picks the resource family, and inside it the user types
                // pick who the message names.
                if(HabitUtils.isTestMode) {
                    // Checks request type equal to confirm type before checking for "C". An item
                    // whose two types are both "C" therefore gets the first resource, not the
                    // second.
                    if(0 == mode) {
                        // 등록요청
                        if(item.getRequestUserType().equals(item.getConfirmUserType())) {
                            // The confirming parent's name and the confirm date fill the resource.
                            strMessage = context.getString(StringRes.notification_gift_add_from_parent, item.getConfirmParent(), HabitUtils.formatDateTime(item.getConfirmDate()) );
                        }
                        else if(item.getRequestUserType().equals("C")) {
                            strMessage = context.getString(StringRes.notification_gift_add_from_child_confirm, item.getConfirmParent(), HabitUtils.formatDateTime(item.getConfirmDate()) );
                        }
                        else {
                            strMessage = context.getString(StringRes.notification_gift_add_from_parent_confirm, HabitUtils.formatDateTime(item.getConfirmDate()) );
                        }
                    }
                    else if(2 == mode) {
                        // 수정요청
                        if(item.getRequestUserType().equals(item.getConfirmUserType())) {
                            strMessage = context.getString(StringRes.notification_gift_edit_from_parent, item.getConfirmParent(), HabitUtils.formatDateTime(item.getConfirmDate()) );
                        }
                        else if(item.getRequestUserType().equals("C")) {
                            strMessage = context.getString(StringRes.notification_gift_edit_from_child_confirm, item.getConfirmParent(), HabitUtils.formatDateTime(item.getConfirmDate()) );
                        }
                        else {
                            strMessage = context.getString(StringRes.notification_gift_edit_from_parent_confirm, HabitUtils.formatDateTime(item.getConfirmDate()) );
                        }
                    }
                    else if(3 == mode) {
                        // 삭제요청
                        if(item.getRequestUserType().equals("C")) {
                            strMessage = context.getString(StringRes.notification_gift_delete_from_child_confirm, item.getConfirmParent(), HabitUtils.formatDateTime(item.getConfirmDate()) );
                        }
                        else {
                            strMessage = context.getString(StringRes.notification_gift_delete_from_parent_confirm, HabitUtils.formatDateTime(item.getConfirmDate()) );
                        }
                    }
                    else if(1 == mode) {
                        // Mode 1 looks at the confirm user type, not the request type. "C" formats
                        // only the date; anything else also names the confirming parent.
                        if(item.getConfirmUserType().equals("C")) {
                            strMessage = context.getString(StringRes.notification_gift_complete_from_child_confirm, HabitUtils.formatDateTime(item.getConfirmDate()) );
                        }
                        else {
                            strMessage = context.getString(StringRes.notification_gift_complete_from_parent_confirm, item.getConfirmParent(), HabitUtils.formatDateTime(item.getConfirmDate()) );
                        }
                    }
                }
                else {
                    // Outside test mode only mode 0 branches on the confirm user type. Modes 1 and
                    // 2 need request and confirm types to match, and everything left falls through
                    // to two generic resources chosen by request type.
                    if(0 == mode) {
                        if(item.getConfirmUserType().equals("C")) {
                            strMessage = context.getString(StringRes.notification_gift_complete_from_child_confirm_child, HabitUtils.formatDateTime(item.getConfirmDate()) );
                        }
                        else {
                            strMessage = context.getString(StringRes.notification_gift_complete_from_parent_confirm_child, item.getConfirmParent(), HabitUtils.formatDateTime(item.getConfirmDate()) );
                        }
                    }
                    else if(1 == mode && item.getRequestUserType().equals(item.getConfirmUserType())) {
                        strMessage = context.getString(StringRes.notification_gift_add_from_parent_child, item.getConfirmParent(), HabitUtils.formatDateTime(item.getConfirmDate()) );
                    }
                    else if(2 == mode && item.getRequestUserType().equals(item.getConfirmUserType())) {
                        strMessage = context.getString(StringRes.notification_gift_edit_from_parent_child, item.getConfirmParent(), HabitUtils.formatDateTime(item.getConfirmDate()) );
                    }
                    else if(item.getRequestUserType().equals("C")) {
                        // Example: isTestMode false, mode 3 and request type "C" skip the
                        // mode-specific branches and land here, naming the confirming parent.
                        strMessage = context.getString(StringRes.notification_gift_from_child_confirm_child, item.getConfirmParent(), HabitUtils.formatDateTime(item.getConfirmDate()) );
                    }
                    else {
                        strMessage = context.getString(StringRes.notification_gift_from_parent_confirm_child, HabitUtils.formatDateTime(item.getConfirmDate()) );
                    }
                }
                // Guards against a null strMessage; in this case that happens in test mode when
                // mode is outside 0 to 3.
                if(!TextUtils.isEmpty(strMessage)) {
                    binding.messageTextView.setText(Html.fromHtml(strMessage));
                    binding.messageTextView.setVisibility(View.VISIBLE);
                }
                break;
            case "2":
                // In test mode, modes 0, 2 and 3 split on request type "C", mode 1 has a single
                // resource, and any other mode leaves strMessage null.
                if(HabitUtils.isTestMode) {
                    if(0 == mode) {
                        // 등록요청
                        if(item.getRequestUserType().equals("C")) {
                            // Only the "C" variant is filled with the confirming parent; the other
                            // variant gets the date alone.
                            strMessage = context.getString(StringRes.notification_gift_add_from_child_reject, item.getConfirmParent(), HabitUtils.formatDateTime(item.getConfirmDate()) );
                        }
                        else {
                            strMessage = context.getString(StringRes.notification_gift_add_from_parent_reject, HabitUtils.formatDateTime(item.getConfirmDate()) );
                        }
                    }
                    else if(2 == mode) {
                        // 수정요청
                        if(item.getRequestUserType().equals("C")) {
                            strMessage = context.getString(StringRes.notification_gift_edit_from_child_reject, item.getConfirmParent(), HabitUtils.formatDateTime(item.getConfirmDate()) );
                        }
                        else {
                            strMessage = context.getString(StringRes.notification_gift_edit_from_parent_reject, HabitUtils.formatDateTime(item.getConfirmDate()) );
                        }
                    }
                    else if(3 == mode) {
                        // 삭제요청
                        if(item.getRequestUserType().equals("C")) {
                            strMessage = context.getString(StringRes.notification_gift_delete_from_child_reject, item.getConfirmParent(), HabitUtils.formatDateTime(item.getConfirmDate()) );
                        }
                        else {
                            strMessage = context.getString(StringRes.notification_gift_delete_from_parent_reject,  HabitUtils.formatDateTime(item.getConfirmDate()) );
                        }
                    }

                    else if(1 == mode) {
                        // Mode 1 in test mode has one text whatever the user types are.
                        strMessage = context.getString(StringRes.notification_gift_complete_from_parent_reject, item.getConfirmParent(), HabitUtils.formatDateTime(item.getConfirmDate()) );
                    }
                }
                else {
                    // Outside test mode only mode 0 has its own text. Every other mode shares the
                    // two request-type texts below.
                    if(0 == mode) {
                        // 완료
                        strMessage = context.getString(StringRes.notification_gift_complete_from_parent_reject_child, item.getConfirmParent(), HabitUtils.formatDateTime(item.getConfirmDate()) );
                    }
                    else {
                        if(item.getRequestUserType().equals("C")) {
                            strMessage = context.getString(StringRes.notification_gift_from_child_reject_child, item.getConfirmParent(), HabitUtils.formatDateTime(item.getConfirmDate()) );
                        }
                        else {
                            strMessage = context.getString(StringRes.notification_gift_from_parent_reject_child, HabitUtils.formatDateTime(item.getConfirmDate()) );
                        }
                    }
                }

                // The null guard matters only on the test-mode path with a mode outside 0 to 3.
                if(!TextUtils.isEmpty(strMessage)) {
                    binding.messageTextView.setText(Html.fromHtml(strMessage));
                    binding.messageTextView.setVisibility(View.VISIBLE);
                }
                break;
            case "3":
                // Test-mode mode 1 uses one resource with the date. Other modes split on request
                // type "C", and only the non-"C" text names the confirming parent.
                if(HabitUtils.isTestMode) {
                    if(1 == mode) {
                        strMessage = context.getString(StringRes.notification_gift_complete_from_child_reject, HabitUtils.formatDateTime(item.getConfirmDate()) );
                    }
                    else {
                        if(item.getRequestUserType().equals("C")) {
                            strMessage = context.getString(StringRes.notification_gift_from_child_cancel, HabitUtils.formatDateTime(item.getConfirmDate()) );
                        }
                        else {
                            strMessage = context.getString(StringRes.notification_gift_from_parent_cancel, item.getConfirmParent(), HabitUtils.formatDateTime(item.getConfirmDate()) );
                        }
                    }
                }
                else {
                    // Outside test mode, mode 0 is the special case, where in test mode it was
                    // mode 1.
                    if(0 == mode) {
                        strMessage = context.getString(StringRes.notification_gift_complete_from_child_reject_child, HabitUtils.formatDateTime(item.getConfirmDate()) );
                    }
                    else {
                        if(item.getRequestUserType().equals("C")) {
                            strMessage = context.getString(StringRes.notification_gift_from_child_cancel_child, HabitUtils.formatDateTime(item.getConfirmDate()) );
                        }
                        else {
                            strMessage = context.getString(StringRes.notification_gift_from_parent_cancel_child, item.getConfirmParent(), HabitUtils.formatDateTime(item.getConfirmDate()) );
                        }
                    }
                }

                // Every branch of this case assigns strMessage, so the guard only matters if a
                // resource resolves to an empty string.
                if(!TextUtils.isEmpty(strMessage)) {
                    binding.messageTextView.setText(Html.fromHtml(strMessage));
                    binding.messageTextView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }


    /**
     * Binds mode 1: a status text, then task info, then the batch checkbox, and last the cancel
     * button's enabled state, which depends on the checkbox visibility settled just before.
     * Statuses "0" and "3" reuse the shared wait and cancel binders.
     */
    private void bindStatusForParent(Context context, NotificationItem item) {
        binding.rejectConfirmGroup.setVisibility(View.GONE);
        binding.cancelButton.setVisibility(View.GONE);

        switch (item.getConfirmStatus()) {
            case "0":
                bindWaitStatus(context, item);
                break;
            case "1":
                // 결재 승인
                String strConfirm;
                // Constant-first equals, so a null request type falls to the else branch instead
                // of throwing.
                if("P".equals(item.getRequestUserType())) {
                    // The request type decides whether the confirming parent is named; isTestMode
                    // only picks between two resource variants.
                    if(HabitUtils.isTestMode) strConfirm = context.getString(StringRes.habit_notification_add_parent_confirm_parent, HabitUtils.formatDateTime(item.getConfirmDate()));
                    else strConfirm = context.getString(StringRes.habit_notification_add_parent_confirm_child, HabitUtils.formatDateTime(item.getConfirmDate()));
                }
                else {
                    if(HabitUtils.isTestMode) strConfirm = context.getString(StringRes.habit_notification_add_child_confirm_parent, item.getConfirmParent(), HabitUtils.formatDateTime(item.getConfirmDate()));
                    else strConfirm = context.getString(StringRes.habit_notification_add_child_confirm_child, item.getConfirmParent(), HabitUtils.formatDateTime(item.getConfirmDate()));
                }
                // strConfirm is assigned on every path above, so this case needs no empty check,
                // unlike the child path.
                binding.messageTextView.setText(Html.fromHtml(strConfirm));
                binding.messageTextView.setVisibility(View.VISIBLE);
                break;
            case "2":
                // 결재 반려
                String strReject;
                if("P".equals(item.getRequestUserType())) {
                    if(HabitUtils.isTestMode) strReject = context.getString(StringRes.habit_notification_add_parent_reject_parent, HabitUtils.formatDateTime(item.getConfirmDate()));
                    else strReject = context.getString(StringRes.habit_notification_add_parent_reject_child, HabitUtils.formatDateTime(item.getConfirmDate()));
                }
                else {
                    if(HabitUtils.isTestMode) strReject = context.getString(StringRes.habit_notification_add_child_reject_parent, item.getConfirmParent(), HabitUtils.formatDateTime(item.getConfirmDate()));
                    else strReject = context.getString(StringRes.habit_notification_add_child_reject_child, item.getConfirmParent(), HabitUtils.formatDateTime(item.getConfirmDate()));
                }
                binding.messageTextView.setText(Html.fromHtml(strReject));
                binding.messageTextView.setVisibility(View.VISIBLE);
                break;
            // Status "4" uses no item data and always shows the same resource.
            case "4":
                // 삭제
                binding.messageTextView.setText(Html.fromHtml(context.getString(StringRes.habit_notification_delete)));
                binding.messageTextView.setVisibility(View.VISIBLE);
                break;
            case "3":
                bindCancelStatus(context, item);
                break;
            // Unknown statuses are only logged. The message stays hidden, since bindNotification
            // hid it before dispatching here.
            default:
                ZemCrashlyticsLog.logInfo("HABIT", "[ERROR]STATUS[" + item.getConfirmStatus() + "]" + item.getMessage());
                break;
        }

        // Runs after the status switch because its constraint helpers anchor the message under
        // whichever of the reject group or cancel button is visible by now.
        bindTaskInfo(context, item);

        // Batch items get a checkbox whose state is kept in the item. The log calls here only
        // record the habit title.
        if(item.isBatch()) {

            ZemCrashlyticsLog.logInfo("HABIT", "getHabitTitle = " + item.getHabitTitle());

            // INVISIBLE rather than GONE keeps the checkbox's space in the layout while it cannot
            // be used.
            binding.coinCheckBox.setVisibility(View.INVISIBLE);
            // The checkbox is shown only for status "0", and only when the requester is "C" in
            // test mode or "P" outside it. Example: a normal-mode batch item requested by "C"
            // keeps the box invisible.
            if("0".equals(item.getConfirmStatus())) {
                if(HabitUtils.isTestMode) {
                    if("C".equals(item.getRequestUserType())) {
                        // 자녀가요청
                        ZemCrashlyticsLog.logInfo("HABIT", "getHabitTitle111 = " + item.getHabitTitle());
                        binding.coinCheckBox.setVisibility(View.VISIBLE);

                    }
                }
                else {
                    if("P".equals(item.getRequestUserType())) {
                        // 부모가요청
                        ZemCrashlyticsLog.logInfo("HABIT", "getHabitTitle222 = " + item.getHabitTitle());
                        binding.coinCheckBox.setVisibility(View.VISIBLE);

                    }
                }
            }
            binding.messageTextView.setVisibility(View.VISIBLE);
            // The old listener is detached and the stored check restored before the new listener
            // is attached, so the restore isn't written into any item.
            binding.coinCheckBox.setOnCheckedChangeListener(null);
            binding.coinCheckBox.setChecked(item.isChecked());
            binding.coinCheckBox.setOnCheckedChangeListener(new NotificationSwitchListener(item));
            // The whole card toggles the checkbox, but only while it is visible. The toggle goes
            // through setChecked, so NotificationSwitchListener stores the new value in the item.
            binding.cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(binding.coinCheckBox.getVisibility() == View.VISIBLE) {
                        binding.coinCheckBox.setChecked(!binding.coinCheckBox.isChecked());
                    }
                }
            });
        }
        else {
            // Non-batch items hide the checkbox completely, which also leaves the cancel button
            // enabled below.
            binding.coinCheckBox.setVisibility(View.GONE);
        }

        // While a checkbox is visible the cancel button is disabled. Example: a test-mode batch
        // item in status "0" requested by "C" shows the box and disables the button.
        if(binding.coinCheckBox.getVisibility() == View.VISIBLE) {
            binding.cancelButton.setEnabled(false);
        }
        else {
            binding.cancelButton.setEnabled(true);
        }
    }

    /**
     * Shared text for status "3". A "P" request names the confirming parent and the confirm date,
     * and any other request gets only the date; isTestMode picks the resource variant.
     */
    private void bindCancelStatus(Context context, NotificationItem item) {
        String strCancel;
        if ("P".equals(item.getRequestUserType())) {
            if (HabitUtils.isTestMode)
                strCancel = context.getString(StringRes.habit_notification_cancel_child_cancel_parent, item.getConfirmParent(), HabitUtils.formatDateTime(item.getConfirmDate()));
            else
                strCancel = context.getString(StringRes.habit_notification_cancel_child_cancel_child, item.getConfirmParent(), HabitUtils.formatDateTime(item.getConfirmDate()));
        } else {
            if (HabitUtils.isTestMode)
                strCancel = context.getString(StringRes.habit_notification_cancel_parent_cancel_parent, HabitUtils.formatDateTime(item.getConfirmDate()));
            else
                strCancel = context.getString(StringRes.habit_notification_cancel_parent_cancel_child, HabitUtils.formatDateTime(item.getConfirmDate()));
        }
        binding.messageTextView.setText(Html.fromHtml(strCancel));
        binding.messageTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Shared status "0" binder for modes 1, 2 and 3. It first shows a waiting text built from the
     * request date. For some request types it then replaces that text with the bare date and shows
     * an action button.
     */
    private void bindWaitStatus(Context context, NotificationItem item) {
        binding.messageTextView.setVisibility(View.VISIBLE);
        // 서버로 요청 보내고 결재 대기시
        String strWait;
        if(HabitUtils.isTestMode) {
            // The waiting text uses the request date, not the confirm date.
            strWait = context.getString(StringRes.habit_notification_child_wait, HabitUtils.formatDateTime(item.getRequestDate()));
            binding.messageTextView.setText(Html.fromHtml(strWait));
        }
        else {
            strWait = context.getString(StringRes.habit_notification_complete_child_wait, HabitUtils.formatDateTime(item.getRequestDate()));
            binding.messageTextView.setText(Html.fromHtml(strWait));
        }

        // The pairing flips with isTestMode: outside test mode a "P" request gets the button, and
        // in test mode a "C" request does.
        if(("P".equals(item.getRequestUserType()) && !HabitUtils.isTestMode) || ("C".equals(item.getRequestUserType()) && HabitUtils.isTestMode)) {
            // Anchors the message under the cancel button. The callers run bindTaskInfo
            // afterwards, which reapplies an anchor based on the same visible button.
            constrainMessageBelowOk(context);
            // Plain text, not HTML; the bare date replaces the waiting text set above.
            binding.messageTextView.setText(HabitUtils.formatDateTime(item.getRequestDate()));
            binding.messageTextView.setVisibility(View.VISIBLE);

            // Only test mode sets a label; outside it the button keeps whatever text it already
            // has.
            if(HabitUtils.isTestMode) binding.cancelButton.setText(StringRes.habit_notification_ok);
            binding.cancelButton.setVisibility(View.VISIBLE);
            binding.cancelButton.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    ZemCrashlyticsLog.logInfo("HABIT", "acbOk");

                    // A habit whose end date has passed gets a notice dialog instead of the habit
                    // screen.
                    if(isEndDatePassed(item)) {
                        // 해빗 종료일 지난 경우
                        showExpirationDialog(context);
                    }
                    else {
                        HabitListParams.HabitItem habitItem = new HabitListParams.HabitItem();
                        habitItem.setIdx(item.getIdx());
                        // Opens the habit screen for this idx, passing 10800 through as given.
                        HabitUtils.startHabitActivity(context, habitItem, 10800);
                    }

                }
            });
        }

    }

    /**
     * Binds mode 0: an optional completion image, the confirm button label with the coin count, a
     * status text, test-mode button listeners and batch checkbox handling, then task info last.
     * The reject/confirm group is shown for status "0" in test mode unless the item is a batch
     * item.
     */
    private void bindGiftStatus(Context context, NotificationItem item) {
        if(!StringUtil.isNullOrBlank(item.getImage())) {
            binding.completeImageView.setRadius(context.getResources().getDimension(DimenRes.dp_10));
            String downloadUrl;
            // Values already starting with http are used as they are. Anything else is handed to
            // ImageLoader to build a download URL.
            if(item.getImage().startsWith("http")) downloadUrl = item.getImage();
            else downloadUrl = ImageLoader.getDownloadUrl(item.getImage());
            ImageLoader.getInstance(context).loadTrackedImage(context, binding.completeImageView, downloadUrl, DrawableRes.pc_img_ar_l_default);
            binding.completeImageView.setVisibility(View.VISIBLE);

            // The same URL goes to the click listener, so the enlarged dialog shows the image the
            // card loaded.
            binding.completeImageView.setOnClickListener(new ImageClickListener(context, downloadUrl));
        }
        else binding.completeImageView.setVisibility(View.GONE);

        // Set for every status; the coin count fills the resource's placeholder.
        binding.confirmButton.setText(context.getString(StringRes.habit_notification_confirm, item.getCoin()));

        switch (item.getConfirmStatus()) {
            case "0":

                // In test mode, status "0" shows the reject/confirm pair and puts the bare request
                // date under the reject button. Outside test mode it shows the waiting text and no
                // buttons.
                if(HabitUtils.isTestMode) {
                    constrainMessageBelowDelete(context);
                    binding.rejectConfirmGroup.setVisibility(View.VISIBLE);
                    // Plain date text, not HTML.
                    binding.messageTextView.setText(HabitUtils.formatDateTime(item.getRequestDate()));
                    binding.messageTextView.setVisibility(View.VISIBLE);
                }
                else {
                    binding.rejectConfirmGroup.setVisibility(View.GONE);
                    binding.messageTextView.setVisibility(View.VISIBLE);
                    // The same waiting resource that bindWaitStatus uses outside test mode.
                    binding.messageTextView.setText(Html.fromHtml(context.getString(StringRes.habit_notification_complete_child_wait, HabitUtils.formatDateTime(item.getRequestDate()))));
                }
                break;
            case "1":
                String strConfirm;

                if(HabitUtils.isTestMode) {
                    // Formatted with a fixed Korean locale, so the coin number does not follow the
                    // device locale. The arguments are the parent name, the coin and the confirm
                    // date, in that order.
                    strConfirm = String.format(Locale.KOREA, context.getString(StringRes.habit_notification_complete_parent_confirm), item.getConfirmParent(), item.getCoin(), HabitUtils.formatDateTime(item.getConfirmDate()));
                }
                else {
                    strConfirm = String.format(Locale.KOREA, context.getString(StringRes.habit_notification_complete_child_confirm), item.getConfirmParent(), item.getCoin(), HabitUtils.formatDateTime(item.getConfirmDate()));
                }

                binding.rejectConfirmGroup.setVisibility(View.GONE);
                binding.messageTextView.setText(Html.fromHtml(strConfirm));
                binding.messageTextView.setVisibility(View.VISIBLE);

                break;
            case "2":
                ZemCrashlyticsLog.logInfo("HABIT", "CONFIRM_STATUS_TYPE_REJECT: " + item.getMessage());
                String strReject;
                if(HabitUtils.isTestMode) {
                    strReject = String.format(Locale.KOREA, context.getString(StringRes.habit_notification_complete_parent_reject), item.getConfirmParent(), item.getCoin(), HabitUtils.formatDateTime(item.getConfirmDate()));
                }
                else {
                    strReject = String.format(Locale.KOREA, context.getString(StringRes.habit_notification_complete_child_reject), item.getConfirmParent(), item.getCoin(), HabitUtils.formatDateTime(item.getConfirmDate()));
                }

                binding.messageTextView.setText(Html.fromHtml(strReject));
                binding.messageTextView.setVisibility(View.VISIBLE);
                binding.rejectConfirmGroup.setVisibility(View.GONE);

                // Outside test mode a rejected item can link to a talk; the cancel button appears
                // only when the talk idx is non-blank.
                if(!HabitUtils.isTestMode) {
                    binding.messageTextView.setText(Html.fromHtml(strReject));

                    ZemCrashlyticsLog.logInfo("HABIT", "getTalkIdx = " + item.getTalkIdx());

                    if(StringUtil.isNullOrBlank(item.getTalkIdx())) {
                        binding.cancelButton.setVisibility(View.GONE);
                        // Without the button, the message sits directly under the title.
                        constrainMessageBelowTitle(context);
                    }
                    else {
                        binding.cancelButton.setVisibility(View.VISIBLE);
                        constrainOkBelowMessage(context);
                        constrainMessageBelowOk(context);
                    }

                    binding.cancelButton.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void onSingleClick(View view) {
                            ZemCrashlyticsLog.logInfo("HABIT", "onSingleClick():acbOk");

                            // Checked again at click time, so a blank talk idx never reaches
                            // openTalk.
                            if(!StringUtil.isNullOrBlank(item.getTalkIdx())) {
                                HabitUtils.openTalk(context, item.getTalkIdx());
                            }
                        }
                    });
                }


                break;
            case "4":
                // 삭제
                binding.rejectConfirmGroup.setVisibility(View.GONE);
                binding.messageTextView.setText(Html.fromHtml(context.getString(StringRes.habit_notification_delete)));
                binding.messageTextView.setVisibility(View.VISIBLE);

                break;
            case "3":
                // 요청취소
                String strCancel;
                if ("P".equals(item.getRequestUserType())) {
                    if (HabitUtils.isTestMode)
                        strCancel = context.getString(StringRes.habit_notification_cancel_child_cancel_parent, item.getConfirmParent(), HabitUtils.formatDateTime(item.getConfirmDate()));
                    else
                        strCancel = context.getString(StringRes.habit_notification_cancel_child_cancel_child, item.getConfirmParent(), HabitUtils.formatDateTime(item.getConfirmDate()));
                } else {
                    if (HabitUtils.isTestMode)
                        strCancel = context.getString(StringRes.habit_notification_cancel_parent_cancel_parent, HabitUtils.formatDateTime(item.getConfirmDate()));
                    else
                        strCancel = context.getString(StringRes.habit_notification_cancel_parent_cancel_child, HabitUtils.formatDateTime(item.getConfirmDate()));
                }
                binding.messageTextView.setText(Html.fromHtml(strCancel));
                binding.messageTextView.setVisibility(View.VISIBLE);
                binding.rejectConfirmGroup.setVisibility(View.GONE);
                break;
            default:
                ZemCrashlyticsLog.logInfo("HABIT", "[ERROR]STATUS[" + item.getConfirmStatus() + "]" + item.getMessage());
                break;
        }

        // Outside test mode these listeners are not set here. In test mode the reject button sends
        // the NEGATIVE event and the confirm button sends the POSITIVE one.
        if(HabitUtils.isTestMode) {
            binding.rejectButton.setOnClickListener(new NotificationItemClickListener(item));
            binding.confirmButton.setOnClickListener(new NotificationDeleteClickListener(item));
        }

        // 다중 등록일때
        if(item.isBatch()) {
            // Batch items never show the reject/confirm pair, whatever the status branch above
            // decided.
            binding.rejectConfirmGroup.setVisibility(View.GONE);
            if("0".equals(item.getConfirmStatus())) {
                binding.coinCheckBox.setVisibility(View.VISIBLE);
                // The coin count and request date fill the batch text, which overrides the status
                // "0" text set above.
                String strComplete = context.getString(StringRes.habit_notification_complete_batch_coin, item.getCoin(), HabitUtils.formatDateTime(item.getRequestDate()));
                binding.messageTextView.setText(Html.fromHtml(strComplete));
            }
            else {
                // Non-waiting batch items keep the checkbox's space but cannot tick it, because
                // the card tap checks visibility.
                binding.coinCheckBox.setVisibility(View.INVISIBLE);
            }

            binding.messageTextView.setVisibility(View.VISIBLE);
            // Uses the same detach, restore and reattach order as the parent batch branch; here
            // NotificationCheckListener writes the check into the item.
            binding.coinCheckBox.setOnCheckedChangeListener(null);
            binding.coinCheckBox.setChecked(item.isChecked());
            binding.coinCheckBox.setOnCheckedChangeListener(new NotificationCheckListener(item));
            // Card taps toggle the checkbox only while it is visible, which for gift cards means
            // status "0".
            binding.cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(binding.coinCheckBox.getVisibility() == View.VISIBLE) {
                        binding.coinCheckBox.setChecked(!binding.coinCheckBox.isChecked());
                    }
                }
            });
        }
        else {
            binding.coinCheckBox.setVisibility(View.GONE);
        }

        // Called last, so the constraint helpers see the group already hidden for batch items.
        bindTaskInfo(context, item);
    }

    /**
     * Binds mode 3. It is called only from bindNotification under mode 3, so the mode checks in
     * statuses "1" and "2" always pass. The structure matches bindEditStatus, with delete
     * resources instead of edit ones.
     */
    private void bindDeleteStatus(Context context, NotificationItem item) {
        binding.rejectConfirmGroup.setVisibility(View.GONE);
        binding.cancelButton.setVisibility(View.GONE);

        switch (item.getConfirmStatus()) {
            case "0":
                // 서버로 요청 보내고 결재 대기시
                bindWaitStatus(context, item);
                break;
            case "1":
                // Starts as an empty string, so the variable is assigned before the HTML call even
                // if the mode check fails.
                String strConfirm = "";
                // The request type decides whether the confirming parent is named; isTestMode
                // picks the variant.
                if(3 == mode) {
                    // 삭제요청
                    if("P".equals(item.getRequestUserType())) {
                        // 부모가 요청했을때
                        if(HabitUtils.isTestMode) strConfirm = context.getString(StringRes.habit_notification_delete_parent_confirm_parent, HabitUtils.formatDateTime(item.getConfirmDate()));
                        else strConfirm = context.getString(StringRes.habit_notification_delete_parent_confirm_child, HabitUtils.formatDateTime(item.getConfirmDate()));
                    }
                    else {
                        // 자녀가 요청했을때
                        if(HabitUtils.isTestMode) strConfirm = context.getString(StringRes.habit_notification_delete_child_confirm_parent, item.getConfirmParent(), HabitUtils.formatDateTime(item.getConfirmDate()));
                        else strConfirm = context.getString(StringRes.habit_notification_delete_child_confirm_child, item.getConfirmParent(), HabitUtils.formatDateTime(item.getConfirmDate()));
                    }
                }
                binding.messageTextView.setText(Html.fromHtml(strConfirm));
                binding.messageTextView.setVisibility(View.VISIBLE);
                break;
            case "2":
                String strReject = "";
                if(3 == mode) {
                    // 삭제요청
                    if("P".equals(item.getRequestUserType())) {
                        // 부모가 요청했을때
                        if(HabitUtils.isTestMode) strReject = context.getString(StringRes.habit_notification_delete_parent_reject_parent, HabitUtils.formatDateTime(item.getConfirmDate()));
                        else strReject = context.getString(StringRes.habit_notification_delete_parent_reject_child, HabitUtils.formatDateTime(item.getConfirmDate()));
                    }
                    else {
                        // 자녀가 요청했을때
                        if(HabitUtils.isTestMode) strReject = context.getString(StringRes.habit_notification_delete_child_reject_parent, item.getConfirmParent(), HabitUtils.formatDateTime(item.getConfirmDate()));
                        else strReject = context.getString(StringRes.habit_notification_delete_child_reject_child, item.getConfirmParent(), HabitUtils.formatDateTime(item.getConfirmDate()));
                    }
                }
                binding.messageTextView.setText(Html.fromHtml(strReject));
                binding.messageTextView.setVisibility(View.VISIBLE);
                break;
            // The status "4" text is the same in every mode.
            case "4":
                // 삭제
                binding.messageTextView.setText(Html.fromHtml(context.getString(StringRes.habit_notification_delete)));
                binding.messageTextView.setVisibility(View.VISIBLE);
                break;
            case "3":
                // 요청취소
                bindCancelStatus(context, item);
                break;
            default:
                ZemCrashlyticsLog.logInfo("HABIT", "[ERROR]STATUS[" + item.getConfirmStatus() + "]" + item.getMessage());
                break;
        }

        bindTaskInfo(context, item);
    }
    
    /**
     * Binds mode 2. It is called only from bindNotification under mode 2, so the mode checks below
     * always pass. Waiting and cancelled statuses go to the shared binders; approved and rejected
     * statuses pick edit resources by request type and isTestMode.
     */
    private void bindEditStatus(Context context, NotificationItem item) {
        binding.rejectConfirmGroup.setVisibility(View.GONE);
        binding.cancelButton.setVisibility(View.GONE);

        switch (item.getConfirmStatus()) {
            case "0":
                // 서버로 요청 보내고 결재 대기시
                bindWaitStatus(context, item);
                break;
            case "1":
                String strConfirm = "";
                if(2 == mode) {
                    // 수정요청
                    if("P".equals(item.getRequestUserType())) {
                        // 부모가 요청했을때
                        if(HabitUtils.isTestMode) strConfirm = context.getString(StringRes.habit_notification_edit_parent_confirm_parent, HabitUtils.formatDateTime(item.getConfirmDate()));
                        else strConfirm = context.getString(StringRes.habit_notification_edit_parent_confirm_child, HabitUtils.formatDateTime(item.getConfirmDate()));
                    }
                    else {
                        // 자녀가 요청했을때
                        if(HabitUtils.isTestMode) strConfirm = context.getString(StringRes.habit_notification_edit_child_confirm_parent, item.getConfirmParent(), HabitUtils.formatDateTime(item.getConfirmDate()));
                        else strConfirm = context.getString(StringRes.habit_notification_edit_child_confirm_child, item.getConfirmParent(), HabitUtils.formatDateTime(item.getConfirmDate()));
                    }
                }
                binding.messageTextView.setText(Html.fromHtml(strConfirm));
                binding.messageTextView.setVisibility(View.VISIBLE);
                break;
            case "2":
                String strReject = "";
                if(2 == mode) {
                    // 수정요청
                    if("P".equals(item.getRequestUserType())) {
                        // 부모가 요청했을때
                        if(HabitUtils.isTestMode) strReject = context.getString(StringRes.habit_notification_edit_parent_reject_parent, HabitUtils.formatDateTime(item.getConfirmDate()));
                        else strReject = context.getString(StringRes.habit_notification_edit_parent_reject_child, HabitUtils.formatDateTime(item.getConfirmDate()));
                    }
                    else {
                        // 자녀가 요청했을때
                        if(HabitUtils.isTestMode) strReject = context.getString(StringRes.habit_notification_edit_child_reject_parent, item.getConfirmParent(), HabitUtils.formatDateTime(item.getConfirmDate()));
                        else strReject = context.getString(StringRes.habit_notification_edit_child_reject_child, item.getConfirmParent(), HabitUtils.formatDateTime(item.getConfirmDate()));
                    }
                }
                binding.messageTextView.setText(Html.fromHtml(strReject));
                binding.messageTextView.setVisibility(View.VISIBLE);
                break;
            case "4":
                // 삭제
                binding.messageTextView.setText(Html.fromHtml(context.getString(StringRes.habit_notification_delete)));
                binding.messageTextView.setVisibility(View.VISIBLE);
                break;
            case "3":
                // 요청취소
                bindCancelStatus(context, item);
                break;
            default:
                ZemCrashlyticsLog.logInfo("HABIT", "[ERROR]STATUS[" + item.getConfirmStatus() + "]" + item.getMessage());
                break;
        }

        bindTaskInfo(context, item);
    }

    /**
     * Common start for every role except 1: title, request date, the message hidden until a status
     * binder shows it, and the from-to line, then dispatch on mode.
     */
    private void bindNotification (Context context, NotificationItem item) {
        binding.titleTextView.setText(item.getMessage());
        binding.dateTextView.setText(HabitUtils.formatDateTime(item.getRequestDate()));
        binding.messageTextView.setVisibility(View.GONE);
        if("P".equals(item.getRequestUserType())) {
            binding.fromToTextView.setText(context.getString(StringRes.habit_notification_to_child, item.getRequestParent())); // 부모 > 아이 (자녀에게 온 메세지)
        }
        else {
            binding.fromToTextView.setText(context.getString(StringRes.habit_notification_to_parent)); // 아이 > 부모 (부모에게 온 메세지)
        }

        // Modes 0 to 3 each have their own binder. Any other mode only hides the reject/confirm
        // group and adds no status text or task info.
        if(0 == mode) {
            bindGiftStatus(context, item);
        }
        else if(1 == mode) {
            bindStatusForParent(context, item);
        }
        else if(2 == mode) {
            bindEditStatus(context, item);
        }
        else if(3 == mode) {
            bindDeleteStatus(context, item);
        }
        else {
            binding.rejectConfirmGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Takes the Context from the binding's root view, so the holder stores none.
     */
    @Override
    public void bind(T o) {
        if(o instanceof NotificationItem) {
            NotificationItem item = (NotificationItem)o;
            Context context = binding.getRoot().getContext();

            // Resets only the button types before each bind; visibilities are set by the binders
            // themselves.
            resetVisibility();

            // Role 1 bypasses bindNotification, so that role's title, date and from-to text come
            // from bindStatusForChild.
            if(1 == role) {
                bindStatusForChild(context, item);
            }
            else {
                bindNotification(context, item);
            }
        }
    }

    /**
     * Returns true only when the end date is non-blank, both dates parse with the yyyyMMdd
     * pattern, and today is strictly later than the end date. A missing or unparsable date counts
     * as not passed.
     */
    private boolean isEndDatePassed(NotificationItem item) {
        boolean isEndDate = false;

        if(!StringUtil.isNullOrBlank(item.getEndDate())) {
            ZemCrashlyticsLog.logInfo("HABIT", "getEndDate = " + item.getEndDate());

            // Today's date string and the end date go through the same parser and pattern, so they
            // are compared on equal terms.
            Date today = HabitUtils.parseDate(HabitUtils.getTodayDate(), "yyyyMMdd");
            Date endDate = HabitUtils.parseDate(item.getEndDate(), "yyyyMMdd");
            // A failed parse gives null here and leaves the result false.
            if(today != null && endDate != null) {
                // Strictly greater: on the end day itself both strings name the same day and parse
                // to the same value, so the habit still opens.
                if(today.getTime() > endDate.getTime()) {
                    isEndDate = true;
                }
            }
        }

        return isEndDate;
    }

    /**
     * Shows a one-button notice with a title and a message resource, with the cancelable flag
     * turned off. DialogConfirmListener dismisses it when the button is clicked.
     */
    private void showExpirationDialog(Context context) {
        TextDialog textDialog = new TextDialog(context, StringRes.habit_notification_expiration_notice, new int[]{StringRes.popup_alert_ok});
        textDialog.setCancelableFlag(false);
        textDialog.setTextResId(StringRes.habit_notification_expiration_message);
        textDialog.setOnButtonClickListener(new DialogConfirmListener());
        textDialog.show();
    }

    /**
     * Logs when which equals the OK string resource id, and dismisses the dialog for any button.
     */
    class DialogConfirmListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            // 버튼의 문자열 리소스 id로 구분
            if(which == StringRes.popup_alert_ok) {
                ZemCrashlyticsLog.logInfo("HABIT", "popup_alert_ok");
            }
            dialogInterface.dismiss();
        }
    }

    /**
     * Keeps the URL captured at bind time, so a later rebind does not change what an earlier
     * listener shows.
     */
    class ImageClickListener extends OnSingleClickListener {

        private final Context context;
        private final String downloadUrl;

        ImageClickListener(Context context,  String downloadUrl) {
            this.context = context;
            this.downloadUrl = downloadUrl;
        }

        @Override
        public void onSingleClick(View view) {
            // The third argument is passed as null. The move and dismiss callbacks attached here
            // only log.
            HabitCompleteDialog dialog = new HabitCompleteDialog(context, context.getString(StringRes.habit_notification_complete_image), null, downloadUrl);
            dialog.setListener(new UnitCallback());
            dialog.setOnDismissListener(new DismissListener());
            dialog.show();
        }
    }

    /**
     * Logs the dismissal of the completion image dialog and does nothing else.
     */
    class DismissListener implements DialogInterface.OnDismissListener{
        @Override
        public void onDismiss(DialogInterface dialogInterface){
            ZemCrashlyticsLog.logInfo("HABIT", "habitCompleteDialog:onDismiss");
        }
    }

    /**
     * Logs the dialog's move event; no navigation happens here.
     */
    class UnitCallback implements HabitCompleteDialog.OnMoveListener {
        @Override
        public void onMove() {
            ZemCrashlyticsLog.logInfo("HABIT", "habitCompleteDialog:onMove");
        }
    }

    /**
     * Puts the cancel, reject and confirm buttons back to type 1 at the start of each bind.
     */
    private void resetVisibility() {
        binding.cancelButton.setType(1);
        binding.rejectButton.setType(1);
        binding.confirmButton.setType(1);
    }

    /**
     * Reject-button handler: forwards the item to the callback with the NEGATIVE event name.
     */
    class NotificationItemClickListener extends OnSingleClickListener {

        private final NotificationItem item;

        NotificationItemClickListener(NotificationItem item) {
            this.item = item;
        }

        @Override
        public void onSingleClick(View view) {
            if(callback != null) {
                // The event carries only the event name and the item; what follows is up to
                // whoever owns the callback.
                callback.onResult(new NotificationEvent("MESSAGE_ON_CLICKED_NEGATIVE", item));
            }
        }
    }

    /**
     * Confirm-button handler: forwards the item to the callback with the POSITIVE event name.
     */
    class NotificationDeleteClickListener extends OnSingleClickListener {

        private final NotificationItem item;

        NotificationDeleteClickListener(NotificationItem item) {
            this.item = item;
        }

        @Override
        public void onSingleClick(View view) {
            if(callback != null) {
                callback.onResult(new NotificationEvent("MESSAGE_ON_CLICKED_POSITIVE", item));
            }
        }
    }

    /**
     * Used for parent-mode batch cards. It writes each check change into the bound item, so the
     * selection survives rebinding.
     */
    class NotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {

        private final NotificationItem item;

        public NotificationSwitchListener(NotificationItem item) {
            this.item = item;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            ZemCrashlyticsLog.logInfo("HABIT", "onCheckedChanged:isChecked = " + isChecked);
            item.setChecked(isChecked);
        }
    }

    /**
     * Used for gift-mode batch cards; like NotificationSwitchListener, it stores the check state
     * in the item.
     */
    class NotificationCheckListener implements CompoundButton.OnCheckedChangeListener {

        private final NotificationItem item;

        public NotificationCheckListener(NotificationItem item) {
            this.item = item;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            ZemCrashlyticsLog.logInfo("HABIT", "onCheckedChanged:isChecked = " + isChecked);
            item.setChecked(isChecked);
        }
    }



    /**
     * Shows the task/program strip when the item has a non-blank task title and hides it
     * otherwise. Both branches re-anchor the message's top with helpers whose bodies are the same,
     * so the branches differ only in the strip's content and visibility.
     */
    private void bindTaskInfo(Context context, NotificationItem item) {
        if(!StringUtil.isNullOrBlank(item.getTaskTitle())) {
            constrainTaskBelowIcon(context);
            // The program title takes precedence; the task title is used only when isEmpty
            // reports the program title as empty.
            if(HabitUtils.isEmpty(item.getProgramTitle())) {
                binding.taskTitleTextView.setText(item.getTaskTitle());
            }
            else {
                binding.taskTitleTextView.setText(item.getProgramTitle());
            }
            // The task order is shown only when the strip is visible.
            binding.taskOrderTextView.setText(item.getTaskOrder());
            binding.taskProgramLayout.setVisibility(View.VISIBLE);
        }
        else {
            // Without a task title the strip is removed, and the message is re-anchored the same
            // way.
            constrainMessageTop(context);
            binding.taskProgramLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rewrites the top constraints in the card. If the reject/confirm group is visible, the reject
     * button goes under the title and the message under it; otherwise a visible cancel button
     * takes that place. With neither, the message goes straight under the title, always with a
     * dp_10 top margin.
     */
    private void constrainTaskBelowIcon(Context context) {
        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning the current card constraints keeps all other anchors; only the cleared ones are
        // replaced.
        constraintSet.clone(binding.cardLayout);

        // Clearing first drops the previous top anchor, which could otherwise still point at
        // another view.
        constraintSet.clear(binding.messageTextView.getId(), ConstraintSet.TOP);

        // The branch order matters: when both the group and the cancel button are visible, the
        // group wins.
        if(binding.rejectConfirmGroup.getVisibility() == View.VISIBLE) {
            // 거부 확인 버튼이 있을때
            constraintSet.clear(binding.rejectButton.getId(), ConstraintSet.TOP);
            constraintSet.connect(binding.rejectButton.getId(), ConstraintSet.TOP, binding.titleTextView.getId(), ConstraintSet.BOTTOM);
            constraintSet.setMargin(binding.rejectButton.getId(), ConstraintSet.TOP, DimenUtil.getPixelDimen(context, DimenRes.dp_10));
            // The message follows the moved reject button, keeping a dp_10 gap.
            constraintSet.connect(binding.messageTextView.getId(), ConstraintSet.TOP, binding.rejectButton.getId(), ConstraintSet.BOTTOM);
        }
        else if(binding.cancelButton.getVisibility() == View.VISIBLE) {
            constraintSet.clear(binding.cancelButton.getId(), ConstraintSet.TOP);
            constraintSet.connect(binding.cancelButton.getId(), ConstraintSet.TOP, binding.titleTextView.getId(), ConstraintSet.BOTTOM);
            constraintSet.setMargin(binding.cancelButton.getId(), ConstraintSet.TOP, DimenUtil.getPixelDimen(context, DimenRes.dp_10));
            constraintSet.connect(binding.messageTextView.getId(), ConstraintSet.TOP, binding.cancelButton.getId(), ConstraintSet.BOTTOM);
        }
        else {
            // 타이틀에 맞추어 위치
            constraintSet.connect(binding.messageTextView.getId(), ConstraintSet.TOP, binding.titleTextView.getId(), ConstraintSet.BOTTOM);
        }
        // Set after the connect, because the margin belongs to the connection just made.
        constraintSet.setMargin(binding.messageTextView.getId(), ConstraintSet.TOP, DimenUtil.getPixelDimen(context, DimenRes.dp_10));


        // Nothing changes on screen until applyTo writes the set back into the card.
        constraintSet.applyTo(binding.cardLayout);
    }

    /**
     * Same steps as constrainTaskBelowIcon; used when the task strip is hidden.
     */
    private void constrainMessageTop(Context context) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.cardLayout);

        constraintSet.clear(binding.messageTextView.getId(), ConstraintSet.TOP);

        if(binding.rejectConfirmGroup.getVisibility() == View.VISIBLE) {
            // 거부 확인 버튼이 있을때
            constraintSet.clear(binding.rejectButton.getId(), ConstraintSet.TOP);
            constraintSet.connect(binding.rejectButton.getId(), ConstraintSet.TOP, binding.titleTextView.getId(), ConstraintSet.BOTTOM);
            constraintSet.setMargin(binding.rejectButton.getId(), ConstraintSet.TOP, DimenUtil.getPixelDimen(context, DimenRes.dp_10));
            constraintSet.connect(binding.messageTextView.getId(), ConstraintSet.TOP, binding.rejectButton.getId(), ConstraintSet.BOTTOM);
        }
        else if(binding.cancelButton.getVisibility() == View.VISIBLE) {
            constraintSet.clear(binding.cancelButton.getId(), ConstraintSet.TOP);
            constraintSet.connect(binding.cancelButton.getId(), ConstraintSet.TOP, binding.titleTextView.getId(), ConstraintSet.BOTTOM);
            constraintSet.setMargin(binding.cancelButton.getId(), ConstraintSet.TOP, DimenUtil.getPixelDimen(context, DimenRes.dp_10));
            constraintSet.connect(binding.messageTextView.getId(), ConstraintSet.TOP, binding.cancelButton.getId(), ConstraintSet.BOTTOM);
        }
        else {
            // 타이틀에 맞추어 위치
            constraintSet.connect(binding.messageTextView.getId(), ConstraintSet.TOP, binding.titleTextView.getId(), ConstraintSet.BOTTOM);
        }
        constraintSet.setMargin(binding.messageTextView.getId(), ConstraintSet.TOP, DimenUtil.getPixelDimen(context, DimenRes.dp_10));


        constraintSet.applyTo(binding.cardLayout);
    }

    /**
     * Puts the message under the cancel button; callers make that button visible around this call.
     */
    private void constrainMessageBelowOk(Context context) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.cardLayout);

        // 메세지는 확인 아래에
        constraintSet.clear(binding.messageTextView.getId(), ConstraintSet.TOP);
        constraintSet.connect(binding.messageTextView.getId(), ConstraintSet.TOP, binding.cancelButton.getId(), ConstraintSet.BOTTOM);
        constraintSet.setMargin(binding.messageTextView.getId(), ConstraintSet.TOP, DimenUtil.getPixelDimen(context, DimenRes.dp_10));

        constraintSet.applyTo(binding.cardLayout);
    }

    /**
     * Puts the message under the reject button; used when the reject/confirm pair is visible.
     */
    private void constrainMessageBelowDelete(Context context) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.cardLayout);

        // 메세지는 거부 아래에
        constraintSet.clear(binding.messageTextView.getId(), ConstraintSet.TOP);
        constraintSet.connect(binding.messageTextView.getId(), ConstraintSet.TOP, binding.rejectButton.getId(), ConstraintSet.BOTTOM);
        constraintSet.setMargin(binding.messageTextView.getId(), ConstraintSet.TOP, DimenUtil.getPixelDimen(context, DimenRes.dp_10));

        constraintSet.applyTo(binding.cardLayout);
    }

    /**
     * Puts the message directly under the title, for cards with no button above it.
     */
    private void constrainMessageBelowTitle(Context context) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.cardLayout);

        // 메세지는 타이틀을 따라감
        constraintSet.clear(binding.messageTextView.getId(), ConstraintSet.TOP);
        constraintSet.connect(binding.messageTextView.getId(), ConstraintSet.TOP, binding.titleTextView.getId(), ConstraintSet.BOTTOM);
        constraintSet.setMargin(binding.messageTextView.getId(), ConstraintSet.TOP, DimenUtil.getPixelDimen(context, DimenRes.dp_10));

        constraintSet.applyTo(binding.cardLayout);
    }

    /**
     * Moves the cancel button's top to the message's bottom, placing the button below the text.
     * Only the cancel button's constraints change.
     */
    private void constrainOkBelowMessage(Context context) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.cardLayout);

        // 확인 버튼은 아래에
        constraintSet.clear(binding.cancelButton.getId(), ConstraintSet.TOP);
        constraintSet.connect(binding.cancelButton.getId(), ConstraintSet.TOP, binding.messageTextView.getId(), ConstraintSet.BOTTOM);
        constraintSet.setMargin(binding.cancelButton.getId(), ConstraintSet.TOP, DimenUtil.getPixelDimen(context, DimenRes.dp_10));

        constraintSet.applyTo(binding.cardLayout);
    }
}
