/*
 * Holds direct references to the views of the control main layout: a ConstraintLayout root with
 * three mode check boxes, two setting buttons, a mode title area, a Flow helper, a report card, a
 * title bar and a bottom menu. Callers get an instance from inflate, which builds the layout and
 * then calls bind, or from bind on a view tree they already have. bind looks up each required
 * child by id in a fixed order and builds the object only when all are found. The first missing id
 * aborts with a NullPointerException that names it. The fields are final and set once, so a
 * binding stays tied to the tree it was made from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skt.lib_commonmodule.ui.common.CommonReliefReportCard;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.common.CommParentBottomGNBMenu;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

public final class ActivityControlMainBinding implements ViewBinding {
  /**
   * The layout root as bind received it, cast to ConstraintLayout; it is kept private and exposed
   * only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnAppSetting;

  /**
   * btnFocus, btnFree and btnPromise are plain platform CheckBox views, so each keeps its own
   * checked state; nothing in this class links them into a single choice.
   */
  @NonNull
  public final CheckBox btnFocus;

  @NonNull
  public final CheckBox btnFree;

  @NonNull
  public final CheckBox btnPromise;

  @NonNull
  public final LinearLayout btnSleepSetting;

  @NonNull
  public final TextView descriptionSleepTimes;

  /**
   * A ConstraintLayout Flow helper, which positions the views it references rather than drawing
   * content of its own.
   */
  @NonNull
  public final Flow flowMode;

  @NonNull
  public final CommParentBottomGNBMenu gnbMenu;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout modeButtonLayout;

  @NonNull
  public final ImageView modeIcon;

  @NonNull
  public final TextView modeSubTitle;

  @NonNull
  public final TextView modeTitle;

  @NonNull
  public final ConstraintLayout modeTitleLayout;

  @NonNull
  public final RelativeLayout rlTutorial;

  @NonNull
  public final CommonReliefReportCard testCard;

  @NonNull
  public final CommParentTitleBarLayout titleBar;

  /**
   * Private, so bind is the only way to create an instance, and bind calls it only after every
   * lookup returned non-null.
   */
  private ActivityControlMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnAppSetting, @NonNull CheckBox btnFocus, @NonNull CheckBox btnFree,
      @NonNull CheckBox btnPromise, @NonNull LinearLayout btnSleepSetting,
      @NonNull TextView descriptionSleepTimes, @NonNull Flow flowMode,
      @NonNull CommParentBottomGNBMenu gnbMenu, @NonNull ImageView ivClose,
      @NonNull LinearLayout modeButtonLayout, @NonNull ImageView modeIcon,
      @NonNull TextView modeSubTitle, @NonNull TextView modeTitle,
      @NonNull ConstraintLayout modeTitleLayout, @NonNull RelativeLayout rlTutorial,
      @NonNull CommonReliefReportCard testCard, @NonNull CommParentTitleBarLayout titleBar) {
    this.rootView = rootView;
    this.btnAppSetting = btnAppSetting;
    this.btnFocus = btnFocus;
    this.btnFree = btnFree;
    this.btnPromise = btnPromise;
    this.btnSleepSetting = btnSleepSetting;
    this.descriptionSleepTimes = descriptionSleepTimes;
    this.flowMode = flowMode;
    this.gnbMenu = gnbMenu;
    this.ivClose = ivClose;
    this.modeButtonLayout = modeButtonLayout;
    this.modeIcon = modeIcon;
    this.modeSubTitle = modeSubTitle;
    this.modeTitle = modeTitle;
    this.modeTitleLayout = modeTitleLayout;
    this.rlTutorial = rlTutorial;
    this.testCard = testCard;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout params from a container
   * until a caller adds it somewhere.
   */
  @NonNull
  public static ActivityControlMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always passes false to the inflater and then adds the root by hand, so a given parent only
   * supplies layout params during inflation. A true attachToParent needs a non-null parent,
   * because parent.addView is called on it.
   */
  @NonNull
  public static ActivityControlMainBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_control_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityControlMainBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path below. id is
    // assigned before each lookup, so after a break it still holds the id that was not found.
    missingId: {
      id = R.id.btn_app_setting;
      // findChildViewById searches rootView's descendants for the id and returns null when none
      // match. Assigning to LinearLayout inserts a cast, so a view of another type under this id
      // throws ClassCastException instead of taking the missing-view path.
      LinearLayout btnAppSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnAppSetting == null) {
        break missingId;
      }

      id = R.id.btn_focus;
      CheckBox btnFocus = ViewBindings.findChildViewById(rootView, id);
      if (btnFocus == null) {
        break missingId;
      }

      id = R.id.btn_free;
      CheckBox btnFree = ViewBindings.findChildViewById(rootView, id);
      if (btnFree == null) {
        break missingId;
      }

      id = R.id.btn_promise;
      CheckBox btnPromise = ViewBindings.findChildViewById(rootView, id);
      if (btnPromise == null) {
        break missingId;
      }

      id = R.id.btn_sleep_setting;
      LinearLayout btnSleepSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSleepSetting == null) {
        break missingId;
      }

      id = R.id.description_sleep_times;
      TextView descriptionSleepTimes = ViewBindings.findChildViewById(rootView, id);
      if (descriptionSleepTimes == null) {
        break missingId;
      }

      id = R.id.flow_mode;
      Flow flowMode = ViewBindings.findChildViewById(rootView, id);
      if (flowMode == null) {
        break missingId;
      }

      id = R.id.gnb_menu;
      CommParentBottomGNBMenu gnbMenu = ViewBindings.findChildViewById(rootView, id);
      if (gnbMenu == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.mode_button_layout;
      LinearLayout modeButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (modeButtonLayout == null) {
        break missingId;
      }

      id = R.id.mode_icon;
      ImageView modeIcon = ViewBindings.findChildViewById(rootView, id);
      if (modeIcon == null) {
        break missingId;
      }

      id = R.id.mode_sub_title;
      TextView modeSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (modeSubTitle == null) {
        break missingId;
      }

      id = R.id.mode_title;
      TextView modeTitle = ViewBindings.findChildViewById(rootView, id);
      if (modeTitle == null) {
        break missingId;
      }

      id = R.id.mode_title_layout;
      ConstraintLayout modeTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (modeTitleLayout == null) {
        break missingId;
      }

      id = R.id.rl_tutorial;
      RelativeLayout rlTutorial = ViewBindings.findChildViewById(rootView, id);
      if (rlTutorial == null) {
        break missingId;
      }

      id = R.id.testCard;
      CommonReliefReportCard testCard = ViewBindings.findChildViewById(rootView, id);
      if (testCard == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommParentTitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the cast requires the layout root to be
      // a ConstraintLayout.
      return new ActivityControlMainBinding((ConstraintLayout) rootView, btnAppSetting, btnFocus,
          btnFree, btnPromise, btnSleepSetting, descriptionSleepTimes, flowMode, gnbMenu, ivClose,
          modeButtonLayout, modeIcon, modeSubTitle, modeTitle, modeTitleLayout, rlTutorial,
          testCard, titleBar);
    }
    // Example: if btn_app_setting and btn_focus are found but btn_free is not, id still equals
    // R.id.btn_free here, and the message ends with that id's full resource name in
    // package:type/entry form. Lookups after the first failure are never tried, so each call
    // reports only one missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
