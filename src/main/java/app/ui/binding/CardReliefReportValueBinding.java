/*
 * Holds typed references to the views of the card_relief_report_value layout so callers avoid
 * repeated lookups. inflate creates the layout and passes its root to bind, which finds each
 * required child by ID, stops at the first absent one, and otherwise hands them all to the private
 * constructor. All fields are final, so a binding never changes after it is built.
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

public final class CardReliefReportValueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a separate child: bind sets it to the root view itself, so container and getRoot() return
   * the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView btnIsChecked;

  @NonNull
  public final View dimmLayout;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final ImageView imgIncrease;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView valueCount;

  @NonNull
  public final TextView valueIncrease;

  /**
   * Parameters arrive in a different order from the fields, with container last. bind passes them
   * by position in exactly this order, and because several share a type, a swap would still
   * compile.
   */
  private CardReliefReportValueBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnIsChecked, @NonNull View dimmLayout, @NonNull ImageView imgIcon,
      @NonNull ImageView imgIncrease, @NonNull TextView tvTitle, @NonNull TextView valueCount,
      @NonNull TextView valueIncrease, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.container = container;
    this.btnIsChecked = btnIsChecked;
    this.dimmLayout = dimmLayout;
    this.imgIcon = imgIcon;
    this.imgIncrease = imgIncrease;
    this.tvTitle = tvTitle;
    this.valueCount = valueCount;
    this.valueIncrease = valueIncrease;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The view is always inflated unattached, with parent only supplying layout parameters, and is
   * added afterwards when attachToParent is true. In that case parent must be non-null or addView
   * throws a NullPointerException.
   */
  @NonNull
  public static CardReliefReportValueBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_relief_report_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardReliefReportValueBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // Each lookup records its ID in id and then breaks out of this block on null, so the view
    // reported below is the first one missing in lookup order. If all seven are found, the method
    // returns from inside the block.
    missingId: {
      id = R.id.btn_is_checked;
      ImageView btnIsChecked = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnIsChecked == null) {
        break missingId;
      }

      id = R.id.dimmLayout;
      View dimmLayout = ViewBindings.findChildViewById(rootView, id);
      if (dimmLayout == null) {
        break missingId;
      }

      id = R.id.img_icon;
      ImageView imgIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.img_increase;
      ImageView imgIncrease = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgIncrease == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.value_count;
      TextView valueCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueCount == null) {
        break missingId;
      }

      id = R.id.value_increase;
      TextView valueIncrease = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueIncrease == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new CardReliefReportValueBinding((ConstraintLayout) rootView, btnIsChecked,
          dimmLayout, imgIcon, imgIncrease, tvTitle, valueCount, valueIncrease, container);
    }
    // Turns the numeric ID into its resource name, such as package:id/tv_title, for a readable
    // error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
