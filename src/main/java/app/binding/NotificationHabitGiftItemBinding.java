/*
 * Holds typed references to the views of the habit-gift notification list item. inflate inflates
 * the layout without attaching it, attaches it afterwards when asked, and hands the root to bind.
 * bind looks up each required child by id in a fixed order. It either builds the binding through
 * the private constructor or throws, naming the first id it could not find. The root itself must
 * be a LinearLayout and is exposed twice, as getRoot() and as contentLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skt.lib_commonmodule.ui.common.CommonCheckBox;
import com.skt.lib_commonmodule.ui.common.CommonTxtSubBtnCancel;
import com.skt.lib_commonmodule.ui.common.CommonTxtSubBtnConfirm;
import com.skt.lib_commonmodule.ui.common.RoundRectCornerImageView;

import app.res.LayoutRes;
import app.res.ViewIds;

public final class NotificationHabitGiftItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as contentLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTxtSubBtnConfirm confirmButton;

  @NonNull
  public final CommonTxtSubBtnCancel cancelButton;

  /**
   * Found under ViewIds.acb_reject; cancelButton is found under ViewIds.acb_ok and confirmButton
   * under ViewIds.acb_confirm.
   */
  @NonNull
  public final CommonTxtSubBtnCancel rejectButton;

  @NonNull
  public final CommonCheckBox coinCheckBox;

  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final ConstraintLayout taskProgramLayout;

  /**
   * A ConstraintLayout Group sets visibility for the views it references all at once.
   */
  @NonNull
  public final Group rejectConfirmGroup;

  @NonNull
  public final RoundRectCornerImageView completeImageView;

  /**
   * Not a child lookup: bind casts the root view itself into this field.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView fromToTextView;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final TextView taskOrderTextView;

  @NonNull
  public final TextView taskTitleTextView;

  @NonNull
  public final TextView titleTextView;

  private NotificationHabitGiftItemBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTxtSubBtnConfirm confirmButton, @NonNull CommonTxtSubBtnCancel cancelButton,
      @NonNull CommonTxtSubBtnCancel rejectButton, @NonNull CommonCheckBox coinCheckBox,
      @NonNull ConstraintLayout cardLayout, @NonNull ConstraintLayout taskProgramLayout,
      @NonNull Group rejectConfirmGroup, @NonNull RoundRectCornerImageView completeImageView,
      @NonNull LinearLayout contentLayout, @NonNull TextView dateTextView,
      @NonNull TextView fromToTextView, @NonNull TextView messageTextView,
      @NonNull TextView taskOrderTextView, @NonNull TextView taskTitleTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.rejectButton = rejectButton;
    this.coinCheckBox = coinCheckBox;
    this.cardLayout = cardLayout;
    this.taskProgramLayout = taskProgramLayout;
    this.rejectConfirmGroup = rejectConfirmGroup;
    this.completeImageView = completeImageView;
    this.contentLayout = contentLayout;
    this.dateTextView = dateTextView;
    this.fromToTextView = fromToTextView;
    this.messageTextView = messageTextView;
    this.taskOrderTextView = taskOrderTextView;
    this.taskTitleTextView = taskTitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationHabitGiftItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false stops inflate from attaching the view. When attachToParent is true the root is
    // added below, so parent must then be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(LayoutRes.recycler_view_notification_habit_gift_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static NotificationHabitGiftItemBinding bind(@NonNull View rootView) {
    // On the first missing view, "id" still holds that view's id for the error message.
    int id;
    // Each break jumps past the return to the error code below, so completing the block without a
    // break is the only success path.
    missingId: {
      // Lookups run in this order, so if both acb_confirm and tv_title are missing, the error
      // names acb_confirm.
      id = ViewIds.acb_confirm;
      CommonTxtSubBtnConfirm confirmButton = (CommonTxtSubBtnConfirm) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = ViewIds.acb_ok;
      CommonTxtSubBtnCancel cancelButton = (CommonTxtSubBtnCancel) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ViewIds.acb_reject;
      CommonTxtSubBtnCancel rejectButton = (CommonTxtSubBtnCancel) ViewBindings.findChildViewById(rootView, id);
      if (rejectButton == null) {
        break missingId;
      }

      id = ViewIds.cb_coin;
      CommonCheckBox coinCheckBox = (CommonCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (coinCheckBox == null) {
        break missingId;
      }

      id = ViewIds.cl_card;
      ConstraintLayout cardLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = ViewIds.cl_task_program;
      ConstraintLayout taskProgramLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (taskProgramLayout == null) {
        break missingId;
      }

      id = ViewIds.gr_reject_confirm;
      Group rejectConfirmGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (rejectConfirmGroup == null) {
        break missingId;
      }

      id = ViewIds.iv_complete;
      RoundRectCornerImageView completeImageView = (RoundRectCornerImageView) ViewBindings.findChildViewById(rootView, id);
      if (completeImageView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = ViewIds.tv_date;
      TextView dateTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = ViewIds.tv_from_to;
      TextView fromToTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fromToTextView == null) {
        break missingId;
      }

      id = ViewIds.tv_message;
      TextView messageTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = ViewIds.tv_task_order;
      TextView taskOrderTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (taskOrderTextView == null) {
        break missingId;
      }

      id = ViewIds.tv_task_title;
      TextView taskTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (taskTitleTextView == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null.
      return new NotificationHabitGiftItemBinding((LinearLayout) rootView, confirmButton,
          cancelButton, rejectButton, coinCheckBox, cardLayout, taskProgramLayout,
          rejectConfirmGroup, completeImageView, contentLayout, dateTextView, fromToTextView,
          messageTextView, taskOrderTextView, taskTitleTextView, titleTextView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; it
    // throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as this exception, never as a null binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
