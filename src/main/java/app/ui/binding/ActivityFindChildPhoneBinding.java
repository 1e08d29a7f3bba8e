/*
 * Holds direct references to the views of the find child phone layout, whose root is a
 * RelativeLayout. It covers a ripple button and image, a child profile image, an IndicatorSeekBar
 * inside its own ConstraintLayout, three seek bar value labels, several guide and title texts, and
 * a title bar. inflate builds the layout and hands its root to bind, while bind alone can wrap a
 * tree inflated elsewhere. bind resolves fourteen ids in order and throws a NullPointerException
 * for the first one it cannot find, so a built binding never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;
import com.warkiz.widget.IndicatorSeekBar;

public final class ActivityFindChildPhoneBinding implements ViewBinding {
  /**
   * Root of the layout, typed as RelativeLayout because bind casts the root it is given to that
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnRipple;

  @NonNull
  public final ConstraintLayout clSeekbar;

  @NonNull
  public final ImageView imgChildProfile;

  @NonNull
  public final ImageView rippleImageView;

  /**
   * An IndicatorSeekBar from an external widget library, found under the sbSeekbar id.
   */
  @NonNull
  public final IndicatorSeekBar sbSeekbar;

  @NonNull
  public final TextView textGuideFindPhone;

  @NonNull
  public final TextView textGuideFirst;

  @NonNull
  public final TextView textGuideSecond;

  @NonNull
  public final CommParentTitleBarLayout titleBar;

  /**
   * The three value label fields are named tvSeekbarValue1 to 3 but are looked up under ids
   * spelled tvSeekkbar_value_1 to 3, so searching the layout by field name will not find them.
   */
  @NonNull
  public final TextView tvSeekbarValue1;

  @NonNull
  public final TextView tvSeekbarValue2;

  @NonNull
  public final TextView tvSeekbarValue3;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView txtFindPhone;

  /**
   * Private; only bind calls it, after confirming every argument is non-null.
   */
  private ActivityFindChildPhoneBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnRipple, @NonNull ConstraintLayout clSeekbar,
      @NonNull ImageView imgChildProfile, @NonNull ImageView rippleImageView,
      @NonNull IndicatorSeekBar sbSeekbar, @NonNull TextView textGuideFindPhone,
      @NonNull TextView textGuideFirst, @NonNull TextView textGuideSecond,
      @NonNull CommParentTitleBarLayout titleBar, @NonNull TextView tvSeekbarValue1,
      @NonNull TextView tvSeekbarValue2, @NonNull TextView tvSeekbarValue3,
      @NonNull TextView tvTitle, @NonNull TextView txtFindPhone) {
    this.rootView = rootView;
    this.btnRipple = btnRipple;
    this.clSeekbar = clSeekbar;
    this.imgChildProfile = imgChildProfile;
    this.rippleImageView = rippleImageView;
    this.sbSeekbar = sbSeekbar;
    this.textGuideFindPhone = textGuideFindPhone;
    this.textGuideFirst = textGuideFirst;
    this.textGuideSecond = textGuideSecond;
    this.titleBar = titleBar;
    this.tvSeekbarValue1 = tvSeekbarValue1;
    this.tvSeekbarValue2 = tvSeekbarValue2;
    this.tvSeekbarValue3 = tvSeekbarValue3;
    this.tvTitle = tvTitle;
    this.txtFindPhone = txtFindPhone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Single-argument form: no parent and no attach.
   */
  @NonNull
  public static ActivityFindChildPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the root itself; the explicit addView below does that, and it
   * needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static ActivityFindChildPhoneBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_find_child_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindChildPhoneBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so after a break the variable names the lookup
    // that failed, not the last one that succeeded.
    missingId: {
      id = R.id.btn_ripple;
      ImageButton btnRipple = ViewBindings.findChildViewById(rootView, id);
      if (btnRipple == null) {
        break missingId;
      }

      id = R.id.clSeekbar;
      ConstraintLayout clSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (clSeekbar == null) {
        break missingId;
      }

      id = R.id.img_child_profile;
      ImageView imgChildProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgChildProfile == null) {
        break missingId;
      }

      id = R.id.ripple_image_view;
      ImageView rippleImageView = ViewBindings.findChildViewById(rootView, id);
      if (rippleImageView == null) {
        break missingId;
      }

      id = R.id.sbSeekbar;
      // The assignment casts the found view to IndicatorSeekBar, so a view of another class under
      // this id throws ClassCastException rather than taking the missing-view path.
      IndicatorSeekBar sbSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (sbSeekbar == null) {
        break missingId;
      }

      id = R.id.text_guide_find_phone;
      TextView textGuideFindPhone = ViewBindings.findChildViewById(rootView, id);
      if (textGuideFindPhone == null) {
        break missingId;
      }

      id = R.id.text_guide_first;
      TextView textGuideFirst = ViewBindings.findChildViewById(rootView, id);
      if (textGuideFirst == null) {
        break missingId;
      }

      id = R.id.text_guide_second;
      TextView textGuideSecond = ViewBindings.findChildViewById(rootView, id);
      if (textGuideSecond == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommParentTitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvSeekkbar_value_1;
      TextView tvSeekbarValue1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekbarValue1 == null) {
        break missingId;
      }

      id = R.id.tvSeekkbar_value_2;
      TextView tvSeekbarValue2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekbarValue2 == null) {
        break missingId;
      }

      id = R.id.tvSeekkbar_value_3;
      TextView tvSeekbarValue3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekbarValue3 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.txtFindPhone;
      TextView txtFindPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtFindPhone == null) {
        break missingId;
      }

      // All fourteen views were found; the root must be a RelativeLayout or this cast throws.
      return new ActivityFindChildPhoneBinding((RelativeLayout) rootView, btnRipple, clSeekbar,
          imgChildProfile, rippleImageView, sbSeekbar, textGuideFindPhone, textGuideFirst,
          textGuideSecond, titleBar, tvSeekbarValue1, tvSeekbarValue2, tvSeekbarValue3, tvTitle,
          txtFindPhone);
    }
    // Example: with every view present except txtFindPhone, all earlier lookups pass, id ends as
    // R.id.txtFindPhone, and getResourceName turns it into the full name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
