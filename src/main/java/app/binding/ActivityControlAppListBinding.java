/*
 * Wraps the views of the activity_control_app_list layout in typed final fields, so callers reach
 * the app list, the sort, focus, free and promise buttons, the time spinner, the guide area and
 * the bottom apply/cancel buttons without their own lookups. Either inflate overload inflates the
 * layout and hands the root to bind. bind resolves all twenty child ids in a fixed order and calls
 * the private constructor only when each one was found. The first absent id ends binding with a
 * NullPointerException carrying its resource name, so a built instance never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.skt.lib_commonmodule.ui.common.CommonSpinner;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.lib_commonmodule.ui.common.CommonTxtBtnCancel;
import com.skt.lib_commonmodule.ui.common.CommonTxtBtnConfirm;

import app.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private, so instances come only from bind, directly or through inflate;
 * generic code can still treat this through the ViewBinding getRoot contract.
 */
public final class ActivityControlAppListBinding implements ViewBinding {
  /**
   * This is the inflated layout's top view, cast to RelativeLayout in bind; it is kept private and
   * exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below is a descendant of rootView found by id in bind. Field names differ
   * from the ids: appList comes from mode_app_list, titlebar from mode_app_list_titlebar. Search
   * the layout XML by the id used in bind, not by the field name.
   */
  @NonNull
  public final ListView appList;

  @NonNull
  public final CommonTxtBtnConfirm applyButton;

  @NonNull
  public final LinearLayout bottomButtonLayout;

  @NonNull
  public final CommonTxtBtnCancel cancelButton;

  @NonNull
  public final TextView focusButton;

  @NonNull
  public final TextView freeButton;

  @NonNull
  public final RelativeLayout guideLayout;

  @NonNull
  public final TextView guideText;

  @NonNull
  public final TextView headerCategoryName;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView promiseButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final CommonSpinner selectTimeSpinner;

  @NonNull
  public final TextView sortAbcButton;

  @NonNull
  public final TextView sortCategoryButton;

  @NonNull
  public final TextView sortInstallButton;

  @NonNull
  public final TextView sortUsageButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CommonTitleBar titlebar;

  @NonNull
  public final LinearLayout topButtonLayout;

  /**
   * Only stores references and checks nothing; the non-null guarantee rests on bind having found
   * every view before calling this.
   */
  private ActivityControlAppListBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView appList, @NonNull CommonTxtBtnConfirm applyButton,
      @NonNull LinearLayout bottomButtonLayout, @NonNull CommonTxtBtnCancel cancelButton,
      @NonNull TextView focusButton, @NonNull TextView freeButton,
      @NonNull RelativeLayout guideLayout, @NonNull TextView guideText,
      @NonNull TextView headerCategoryName, @NonNull LinearLayout layout,
      @NonNull TextView promiseButton, @NonNull ScrollView scrollView,
      @NonNull CommonSpinner selectTimeSpinner, @NonNull TextView sortAbcButton,
      @NonNull TextView sortCategoryButton, @NonNull TextView sortInstallButton,
      @NonNull TextView sortUsageButton, @NonNull TextView titleText,
      @NonNull CommonTitleBar titlebar, @NonNull LinearLayout topButtonLayout) {
    this.rootView = rootView;
    this.appList = appList;
    this.applyButton = applyButton;
    this.bottomButtonLayout = bottomButtonLayout;
    this.cancelButton = cancelButton;
    this.focusButton = focusButton;
    this.freeButton = freeButton;
    this.guideLayout = guideLayout;
    this.guideText = guideText;
    this.headerCategoryName = headerCategoryName;
    this.layout = layout;
    this.promiseButton = promiseButton;
    this.scrollView = scrollView;
    this.selectTimeSpinner = selectTimeSpinner;
    this.sortAbcButton = sortAbcButton;
    this.sortCategoryButton = sortCategoryButton;
    this.sortInstallButton = sortInstallButton;
    this.sortUsageButton = sortUsageButton;
    this.titleText = titleText;
    this.titlebar = titlebar;
    this.topButtonLayout = topButtonLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the exact view bind received. Code that attaches or removes this layout should use
    // this view rather than any child field.
    return rootView;
  }

  @NonNull
  public static ActivityControlAppListBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload is for callers with no parent: it passes null and false, so the layout's root
    // gets no parent-generated layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityControlAppListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params; the addView
    // below does the attaching. When attachToParent is true, parent must be non-null, because
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_control_app_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a layout lacking a required id throws after the view has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityControlAppListBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // A break out of this labelled block skips the return and lands on the throw below, with id
    // still holding the failing id. For example, if mode_app_list_apply_btn is absent, appList was
    // found, id equals R.id.mode_app_list_apply_btn, and the exception names that resource; later
    // ids are never looked up.
    missingId: {
      id = R.id.mode_app_list;
      // findChildViewById searches the root's descendants but not the root itself. If a view with
      // this id has another type, the cast throws ClassCastException instead of the missing-view
      // exception.
      ListView appList = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (appList == null) {
        break missingId;
      }

      id = R.id.mode_app_list_apply_btn;
      CommonTxtBtnConfirm applyButton = (CommonTxtBtnConfirm) ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.mode_app_list_bottom_btn_layout;
      LinearLayout bottomButtonLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonLayout == null) {
        break missingId;
      }

      id = R.id.mode_app_list_cancel_btn;
      CommonTxtBtnCancel cancelButton = (CommonTxtBtnCancel) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.mode_app_list_focus_btn;
      TextView focusButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (focusButton == null) {
        break missingId;
      }

      id = R.id.mode_app_list_free_btn;
      TextView freeButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (freeButton == null) {
        break missingId;
      }

      id = R.id.mode_app_list_guide_layout;
      RelativeLayout guideLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (guideLayout == null) {
        break missingId;
      }

      id = R.id.mode_app_list_guide_txt;
      TextView guideText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (guideText == null) {
        break missingId;
      }

      id = R.id.mode_app_list_header_category_name;
      TextView headerCategoryName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerCategoryName == null) {
        break missingId;
      }

      id = R.id.mode_app_list_layout;
      LinearLayout layout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.mode_app_list_promise_btn;
      TextView promiseButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (promiseButton == null) {
        break missingId;
      }

      id = R.id.mode_app_list_scrool_view;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.mode_app_list_select_time_spinner;
      CommonSpinner selectTimeSpinner = (CommonSpinner) ViewBindings.findChildViewById(rootView, id);
      if (selectTimeSpinner == null) {
        break missingId;
      }

      id = R.id.mode_app_list_sort_abc_btn;
      TextView sortAbcButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sortAbcButton == null) {
        break missingId;
      }

      id = R.id.mode_app_list_sort_category_btn;
      TextView sortCategoryButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sortCategoryButton == null) {
        break missingId;
      }

      id = R.id.mode_app_list_sort_install_btn;
      TextView sortInstallButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sortInstallButton == null) {
        break missingId;
      }

      id = R.id.mode_app_list_sort_usage_btn;
      TextView sortUsageButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sortUsageButton == null) {
        break missingId;
      }

      id = R.id.mode_app_list_title_txt;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.mode_app_list_titlebar;
      CommonTitleBar titlebar = (CommonTitleBar) ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means every one of the twenty views was
      // non-null.
      id = R.id.mode_app_list_top_btn_layout;
      LinearLayout topButtonLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (topButtonLayout == null) {
        break missingId;
      }

      // The root is cast only here, after every child was found.
      return new ActivityControlAppListBinding((RelativeLayout) rootView, appList, applyButton,
          bottomButtonLayout, cancelButton, focusButton, freeButton, guideLayout, guideText,
          headerCategoryName, layout, promiseButton, scrollView, selectTimeSpinner, sortAbcButton,
          sortCategoryButton, sortInstallButton, sortUsageButton, titleText, titlebar,
          topButtonLayout);
    }
    // getResourceName turns the numeric id into a package:type/name string for the message. It
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view surfaces to callers as this NullPointerException, not as
    // a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
