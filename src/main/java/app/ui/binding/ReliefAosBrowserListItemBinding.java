/*
 * Binds a browser list row made of a title label and a CommonToggleButton on a ConstraintLayout
 * root. bind finds the two children and fails with the name of the first one absent; otherwise it
 * builds the binding. inflate inflates the row layout and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skt.lib_commonmodule.ui.common.CommonToggleButton;
import com.skt.tjuniorparents.R;

public final class ReliefAosBrowserListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root: bind passes the cast root for both rootView and container.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CommonToggleButton toggleButton;

  private ReliefAosBrowserListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleText, @NonNull CommonToggleButton toggleButton,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.container = container;
    this.titleText = titleText;
    this.toggleButton = toggleButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReliefAosBrowserListItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_relief_aos_browser_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReliefAosBrowserListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.text_title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Looked up only after text_title succeeds, so a row missing both views reports text_title.
      id = R.id.tgOnOff;
      CommonToggleButton toggleButton =
          (CommonToggleButton) ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      ConstraintLayout container = (ConstraintLayout) rootView;

      // container is passed twice, once as the root and once as the last constructor argument, to
      // match the parameter order.
      return new ReliefAosBrowserListItemBinding(container, titleText, toggleButton, container);
    }
    // Reached only by break; id names the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
