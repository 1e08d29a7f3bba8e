/*
 * View binding for a phone-book list row with department name, description, category and
 * operating-time texts plus call and message buttons. inflate creates the row from its layout and
 * hands it to bind. bind looks up each child by id and returns an instance only when all eight are
 * present; otherwise it throws with the missing view's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutRes;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout/list_item_relief_phonebook.xml
 */
public final class ItemReliefPhonebookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton callBtn;

  @NonNull
  public final TextView categoryTv;

  @NonNull
  public final TextView departmentDescTv;

  @NonNull
  public final TextView departmentNameTv;

  @NonNull
  public final ConstraintLayout infoBottomLayout;

  @NonNull
  public final ConstraintLayout infoTopLayout;

  @NonNull
  public final ImageButton messageBtn;

  @NonNull
  public final TextView operatingTimeTv;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ItemReliefPhonebookBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton callBtn, @NonNull TextView categoryTv,
      @NonNull TextView departmentDescTv, @NonNull TextView departmentNameTv,
      @NonNull ConstraintLayout infoBottomLayout, @NonNull ConstraintLayout infoTopLayout,
      @NonNull ImageButton messageBtn, @NonNull TextView operatingTimeTv) {
    this.rootView = rootView;
    this.callBtn = callBtn;
    this.categoryTv = categoryTv;
    this.departmentDescTv = departmentDescTv;
    this.departmentNameTv = departmentNameTv;
    this.infoBottomLayout = infoBottomLayout;
    this.infoTopLayout = infoTopLayout;
    this.messageBtn = messageBtn;
    this.operatingTimeTv = operatingTimeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReliefPhonebookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent with attachToParent false, so the parent supplies layout params
    // without the row being added. The parent may be null here, but it must be non-null when
    // attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(LayoutRes.list_item_relief_phonebook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReliefPhonebookBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so breaking out of this labelled block at the first
    // missing view leaves that view's id for the error message below.
    missingId: {
      id = ViewIds.callBtn;
      // findChildViewById searches below rootView. Each result is cast to its expected type, which
      // throws ClassCastException if the layout holds a different view type.
      ImageButton callBtn = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (callBtn == null) {
        break missingId;
      }

      id = ViewIds.categoryTv;
      TextView categoryTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (categoryTv == null) {
        break missingId;
      }

      id = ViewIds.departmentDescTv;
      TextView departmentDescTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (departmentDescTv == null) {
        break missingId;
      }

      id = ViewIds.departmentNameTv;
      TextView departmentNameTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (departmentNameTv == null) {
        break missingId;
      }

      id = ViewIds.infoBottomLayout;
      ConstraintLayout infoBottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoBottomLayout == null) {
        break missingId;
      }

      id = ViewIds.infoTopLayout;
      ConstraintLayout infoTopLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoTopLayout == null) {
        break missingId;
      }

      id = ViewIds.messageBtn;
      ImageButton messageBtn = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (messageBtn == null) {
        break missingId;
      }

      id = ViewIds.operatingTimeTv;
      TextView operatingTimeTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (operatingTimeTv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new ItemReliefPhonebookBinding((ConstraintLayout) rootView, callBtn, categoryTv,
          departmentDescTv, departmentNameTv, infoBottomLayout, infoTopLayout, messageBtn,
          operatingTimeTv);
    }
    // Reached only after a break. getResourceName turns the numeric id into its full resource
    // name, of the form package:id/entry, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
