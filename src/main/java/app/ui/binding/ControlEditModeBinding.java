/*
 * Gives typed access to twenty-two required child views of the activity_control_edit_mode layout,
 * all under one RelativeLayout root. Callers get an instance in one of two ways: inflate builds
 * the layout and passes its root to bind, or they call bind on a root they already have. bind
 * looks up each required id in a fixed order and creates the object only when every lookup finds a
 * view. Otherwise it throws an exception that names the first id it could not find. The instance
 * keeps no other state, and its fields are final, so each one refers to the same view for as long
 * as the instance exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skt.lib_commonmodule.ui.common.CommonSpinner;
import com.skt.lib_commonmodule.ui.common.CommonToggleButton;
import com.skt.lib_commonmodule.ui.common.CommonTxtBtnConfirm;
import com.skt.lib_commonmodule.ui.common.picker.CommonTimePickerLayout;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

public final class ControlEditModeBinding implements ViewBinding {
  /**
   * The root of the inflated layout, kept private and returned by getRoot. bind fills it by
   * casting the view it is given to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field below is final and is set once by the constructor. Each value comes from a
   * lookup that bind has already checked for null, so callers can use these fields without null
   * checks.
   */
  @NonNull
  public final CommonTxtBtnConfirm btnModeChange;

  @NonNull
  public final TextView modeManualDetailDefaultTxt;

  @NonNull
  public final LinearLayout modeManualDetailStartBtnLayout;

  @NonNull
  public final CommonTimePickerLayout modeManualDetailTimePickerLayout;

  @NonNull
  public final TextView modeManualDetailTimeSetGuideTxt;

  @NonNull
  public final TextView modeManualPromiseGuideTxt;

  @NonNull
  public final TextView modeManualPromiseMsgTxt;

  @NonNull
  public final LinearLayout modeManualPromiseSetTimeLayout;

  @NonNull
  public final CommonSpinner modeManualPromiseSetTimeSpinner;

  @NonNull
  public final TextView modeManualPromiseSetTimeTxt;

  @NonNull
  public final LinearLayout modeManualPromiseSetWeekTimeLayout;

  @NonNull
  public final TextView modeManualPromiseSetWeekTimeTxt;

  @NonNull
  public final TextView modeManualTitleTxt;

  @NonNull
  public final RelativeLayout modeManualToggleLayout;

  @NonNull
  public final TextView modeManualToggleTxt;

  @NonNull
  public final TextView noticeContentTv;

  @NonNull
  public final TextView noticeTitleTv;

  @NonNull
  public final LinearLayout promiseModeBottomGuideLayout;

  @NonNull
  public final ConstraintLayout promiseModeTimeSetNoticeLayout;

  @NonNull
  public final ImageView tipIconIv;

  @NonNull
  public final CommParentTitleBarLayout titleBar;

  @NonNull
  public final CommonToggleButton toggleBtn;

  /**
   * The constructor is private, so bind creates every instance, and only after all lookups have
   * succeeded. It only stores the references it is given, and its argument order must match the
   * call in bind.
   */
  private ControlEditModeBinding(@NonNull RelativeLayout rootView,
      @NonNull CommonTxtBtnConfirm btnModeChange, @NonNull TextView modeManualDetailDefaultTxt,
      @NonNull LinearLayout modeManualDetailStartBtnLayout,
      @NonNull CommonTimePickerLayout modeManualDetailTimePickerLayout,
      @NonNull TextView modeManualDetailTimeSetGuideTxt, @NonNull TextView modeManualPromiseGuideTxt,
      @NonNull TextView modeManualPromiseMsgTxt,
      @NonNull LinearLayout modeManualPromiseSetTimeLayout,
      @NonNull CommonSpinner modeManualPromiseSetTimeSpinner,
      @NonNull TextView modeManualPromiseSetTimeTxt,
      @NonNull LinearLayout modeManualPromiseSetWeekTimeLayout,
      @NonNull TextView modeManualPromiseSetWeekTimeTxt, @NonNull TextView modeManualTitleTxt,
      @NonNull RelativeLayout modeManualToggleLayout, @NonNull TextView modeManualToggleTxt,
      @NonNull TextView noticeContentTv, @NonNull TextView noticeTitleTv,
      @NonNull LinearLayout promiseModeBottomGuideLayout,
      @NonNull ConstraintLayout promiseModeTimeSetNoticeLayout, @NonNull ImageView tipIconIv,
      @NonNull CommParentTitleBarLayout titleBar, @NonNull CommonToggleButton toggleBtn) {
    this.rootView = rootView;
    this.btnModeChange = btnModeChange;
    this.modeManualDetailDefaultTxt = modeManualDetailDefaultTxt;
    this.modeManualDetailStartBtnLayout = modeManualDetailStartBtnLayout;
    this.modeManualDetailTimePickerLayout = modeManualDetailTimePickerLayout;
    this.modeManualDetailTimeSetGuideTxt = modeManualDetailTimeSetGuideTxt;
    this.modeManualPromiseGuideTxt = modeManualPromiseGuideTxt;
    this.modeManualPromiseMsgTxt = modeManualPromiseMsgTxt;
    this.modeManualPromiseSetTimeLayout = modeManualPromiseSetTimeLayout;
    this.modeManualPromiseSetTimeSpinner = modeManualPromiseSetTimeSpinner;
    this.modeManualPromiseSetTimeTxt = modeManualPromiseSetTimeTxt;
    this.modeManualPromiseSetWeekTimeLayout = modeManualPromiseSetWeekTimeLayout;
    this.modeManualPromiseSetWeekTimeTxt = modeManualPromiseSetWeekTimeTxt;
    this.modeManualTitleTxt = modeManualTitleTxt;
    this.modeManualToggleLayout = modeManualToggleLayout;
    this.modeManualToggleTxt = modeManualToggleTxt;
    this.noticeContentTv = noticeContentTv;
    this.noticeTitleTv = noticeTitleTv;
    this.promiseModeBottomGuideLayout = promiseModeBottomGuideLayout;
    this.promiseModeTimeSetNoticeLayout = promiseModeTimeSetNoticeLayout;
    this.tipIconIv = tipIconIv;
    this.titleBar = titleBar;
    this.toggleBtn = toggleBtn;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers can use RelativeLayout
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach. With no parent, the inflater has nothing to build
   * layout params from for the layout's root.
   */
  @NonNull
  public static ControlEditModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlEditModeBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always passes attachToRoot as false, even when the caller asked to attach. Passing parent
    // still lets the inflater build layout params for the root, and the addView below does the
    // attaching. With true, the inflater would return the parent instead of the layout's own root,
    // and bind needs the layout's root.
    View root = inflater.inflate(R.layout.activity_control_edit_mode, parent, false);
    // If attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each required id is looked up in turn, and the first miss leaves the labeled block early. For
   * example, if btn_mode_change is found but mode_manual_detail_default_txt is not, the block
   * exits at the second check with id still set to that second id. The code after the block then
   * reports it.
   */
  @NonNull
  public static ControlEditModeBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that its value survives the break and still
    // holds the id that failed.
    int id;
    missingId: {
      id = R.id.btn_mode_change;
      // findChildViewById returns the view already cast to the declared type. If a view has this
      // id but is of another class, this assignment throws ClassCastException rather than leaving
      // the block.
      CommonTxtBtnConfirm btnModeChange = ViewBindings.findChildViewById(rootView, id);
      if (btnModeChange == null) {
        break missingId;
      }

      id = R.id.mode_manual_detail_default_txt;
      TextView modeManualDetailDefaultTxt = ViewBindings.findChildViewById(rootView, id);
      if (modeManualDetailDefaultTxt == null) {
        break missingId;
      }

      id = R.id.mode_manual_detail_start_btn_layout;
      LinearLayout modeManualDetailStartBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (modeManualDetailStartBtnLayout == null) {
        break missingId;
      }

      id = R.id.mode_manual_detail_time_picker_layout;
      CommonTimePickerLayout modeManualDetailTimePickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (modeManualDetailTimePickerLayout == null) {
        break missingId;
      }

      id = R.id.mode_manual_detail_time_set_guide_txt;
      TextView modeManualDetailTimeSetGuideTxt = ViewBindings.findChildViewById(rootView, id);
      if (modeManualDetailTimeSetGuideTxt == null) {
        break missingId;
      }

      id = R.id.mode_manual_promise_guide_txt;
      TextView modeManualPromiseGuideTxt = ViewBindings.findChildViewById(rootView, id);
      if (modeManualPromiseGuideTxt == null) {
        break missingId;
      }

      id = R.id.mode_manual_promise_msg_txt;
      TextView modeManualPromiseMsgTxt = ViewBindings.findChildViewById(rootView, id);
      if (modeManualPromiseMsgTxt == null) {
        break missingId;
      }

      id = R.id.mode_manual_promise_set_time_layout;
      LinearLayout modeManualPromiseSetTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (modeManualPromiseSetTimeLayout == null) {
        break missingId;
      }

      id = R.id.mode_manual_promise_set_time_spinner;
      CommonSpinner modeManualPromiseSetTimeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (modeManualPromiseSetTimeSpinner == null) {
        break missingId;
      }

      id = R.id.mode_manual_promise_set_time_txt;
      TextView modeManualPromiseSetTimeTxt = ViewBindings.findChildViewById(rootView, id);
      if (modeManualPromiseSetTimeTxt == null) {
        break missingId;
      }

      // The order of these checks decides which id is reported when several are missing: the first
      // one in this sequence is reported.
      id = R.id.mode_manual_promise_set_week_time_layout;
      LinearLayout modeManualPromiseSetWeekTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (modeManualPromiseSetWeekTimeLayout == null) {
        break missingId;
      }

      id = R.id.mode_manual_promise_set_week_time_txt;
      TextView modeManualPromiseSetWeekTimeTxt = ViewBindings.findChildViewById(rootView, id);
      if (modeManualPromiseSetWeekTimeTxt == null) {
        break missingId;
      }

      id = R.id.mode_manual_title_txt;
      TextView modeManualTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (modeManualTitleTxt == null) {
        break missingId;
      }

      id = R.id.mode_manual_toggle_layout;
      RelativeLayout modeManualToggleLayout = ViewBindings.findChildViewById(rootView, id);
      if (modeManualToggleLayout == null) {
        break missingId;
      }

      id = R.id.mode_manual_toggle_txt;
      TextView modeManualToggleTxt = ViewBindings.findChildViewById(rootView, id);
      if (modeManualToggleTxt == null) {
        break missingId;
      }

      id = R.id.noticeContentTv;
      TextView noticeContentTv = ViewBindings.findChildViewById(rootView, id);
      if (noticeContentTv == null) {
        break missingId;
      }

      id = R.id.noticeTitleTv;
      TextView noticeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (noticeTitleTv == null) {
        break missingId;
      }

      id = R.id.promiseModeBottomGuideLayout;
      LinearLayout promiseModeBottomGuideLayout = ViewBindings.findChildViewById(rootView, id);
      if (promiseModeBottomGuideLayout == null) {
        break missingId;
      }

      id = R.id.promiseModeTimeSetNoticeLayout;
      ConstraintLayout promiseModeTimeSetNoticeLayout = ViewBindings.findChildViewById(rootView, id);
      if (promiseModeTimeSetNoticeLayout == null) {
        break missingId;
      }

      id = R.id.tipIconIv;
      ImageView tipIconIv = ViewBindings.findChildViewById(rootView, id);
      if (tipIconIv == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommParentTitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // This is the last lookup. Getting past it means all twenty-two views were found.
      id = R.id.toggle_btn;
      CommonToggleButton toggleBtn = ViewBindings.findChildViewById(rootView, id);
      if (toggleBtn == null) {
        break missingId;
      }

      // The cast of rootView to RelativeLayout happens only after every child lookup has passed. A
      // root of any other type throws ClassCastException here instead of the missing-view error.
      return new ControlEditModeBinding((RelativeLayout) rootView, btnModeChange,
          modeManualDetailDefaultTxt, modeManualDetailStartBtnLayout,
          modeManualDetailTimePickerLayout, modeManualDetailTimeSetGuideTxt,
          modeManualPromiseGuideTxt, modeManualPromiseMsgTxt, modeManualPromiseSetTimeLayout,
          modeManualPromiseSetTimeSpinner, modeManualPromiseSetTimeTxt,
          modeManualPromiseSetWeekTimeLayout, modeManualPromiseSetWeekTimeTxt, modeManualTitleTxt,
          modeManualToggleLayout, modeManualToggleTxt, noticeContentTv, noticeTitleTv,
          promiseModeBottomGuideLayout, promiseModeTimeSetNoticeLayout, tipIconIv, titleBar,
          toggleBtn);
    }
    // This line is reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so the message names the view. For example, a missing toggle_btn is
    // reported by the entry name toggle_btn.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, keeps the @NonNull promise on bind's return value.
    // The message is the fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
