/*
 * Binds a list row with a title label and a delete image on a ConstraintLayout root. bind looks
 * both up and reports the first missing one by resource name; otherwise it builds the binding with
 * the root doubling as container. inflate creates the row and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skt.tjuniorparents.R;

public final class ReliefIosWebListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a child view: it is the root itself, identical to what getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final TextView textTitle;

  private ReliefIosWebListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgDelete, @NonNull TextView textTitle,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.container = container;
    this.imgDelete = imgDelete;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReliefIosWebListItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters here. The view is attached below, and parent must
    // then not be null.
    View root = inflater.inflate(R.layout.item_relief_ios_web_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReliefIosWebListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.img_delete;
      ImageView imgDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      ConstraintLayout container = (ConstraintLayout) rootView;

      // The root is cast once and passed for both rootView and container. A root that is not a
      // ConstraintLayout fails at the cast above.
      return new ReliefIosWebListItemBinding(container, imgDelete, textTitle, container);
    }
    // id is the last one assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
