/*
 * Binds the views of one event popup page under a ConstraintLayout root: a background image, five
 * image-view buttons and a ConstraintLayout Group. inflate builds the page from its layout
 * resource and passes it to bind. bind resolves every view in order or throws naming the first
 * missing id, so a returned binding has all seven references set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.res.LayoutRes;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EventPopupFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnType1;

  @NonNull
  public final ImageView btnType2;

  @NonNull
  public final ImageView btnType4;

  @NonNull
  public final ImageView btnType5Left;

  @NonNull
  public final ImageView btnType5Right;

  /**
   * A ConstraintLayout Group draws nothing itself. Its visibility is applied to the views it
   * references, so setting it shows or hides them together.
   */
  @NonNull
  public final Group groupType5;

  @NonNull
  public final ImageView ivBackground;

  private EventPopupFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnType1, @NonNull ImageView btnType2, @NonNull ImageView btnType4,
      @NonNull ImageView btnType5Left, @NonNull ImageView btnType5Right,
      @NonNull Group groupType5, @NonNull ImageView ivBackground) {
    this.rootView = rootView;
    this.btnType1 = btnType1;
    this.btnType2 = btnType2;
    this.btnType4 = btnType4;
    this.btnType5Left = btnType5Left;
    this.btnType5Right = btnType5Right;
    this.groupType5 = groupType5;
    this.ivBackground = ivBackground;
  }

  // Root view of the bound layout.
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventPopupFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the page's own root for bind. The parent only
    // supplies layout params.
    View root = inflater.inflate(LayoutRes.event_popup_fragment, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventPopupFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // The seven lookups stop at the first absence. For example, if btn_type4 is missing, id
      // becomes ViewIds.btn_type4, and the type-5 buttons, the group and the background are never
      // searched.
      id = ViewIds.btn_type1;
      ImageView btnType1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnType1 == null) {
        break missingId;
      }

      id = ViewIds.btn_type2;
      ImageView btnType2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnType2 == null) {
        break missingId;
      }

      id = ViewIds.btn_type4;
      ImageView btnType4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnType4 == null) {
        break missingId;
      }

      id = ViewIds.btn_type5_left;
      ImageView btnType5Left = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnType5Left == null) {
        break missingId;
      }

      id = ViewIds.btn_type5_right;
      ImageView btnType5Right = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnType5Right == null) {
        break missingId;
      }

      id = ViewIds.group_type5;
      Group groupType5 = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupType5 == null) {
        break missingId;
      }

      id = ViewIds.iv_background;
      ImageView ivBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new EventPopupFragmentBinding((ConstraintLayout) rootView, btnType1, btnType2,
          btnType4, btnType5Left, btnType5Right, groupType5, ivBackground);
    }
    // Converts the numeric id to its resource name so the message says which view the page layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
