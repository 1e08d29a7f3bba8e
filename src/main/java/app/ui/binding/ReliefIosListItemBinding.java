/*
 * Binds a list row layout with a btnSetting button, an ivQuestion image, title and description
 * labels and a CommonToggleButton. bind resolves the five children by ID under the root and throws
 * with the name of the first one absent. Otherwise it passes them, with the root cast to
 * ConstraintLayout, to the private constructor. inflate creates the row unattached, optionally
 * adds it, then calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skt.lib_commonmodule.ui.common.CommonToggleButton;
import com.skt.tjuniorparents.R;

public final class ReliefIosListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSetting;

  @NonNull
  public final ImageView ivQuestion;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final CommonToggleButton toggleButton;

  /**
   * Parameters follow the field order, so bind passes the five views in the sequence it looks them
   * up.
   */
  private ReliefIosListItemBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSetting,
      @NonNull ImageView ivQuestion, @NonNull TextView textDescription,
      @NonNull TextView textTitle, @NonNull CommonToggleButton toggleButton) {
    this.rootView = rootView;
    this.btnSetting = btnSetting;
    this.ivQuestion = ivQuestion;
    this.textDescription = textDescription;
    this.textTitle = textTitle;
    this.toggleButton = toggleButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReliefIosListItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflation. With attachToParent true, a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.item_relief_ios_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReliefIosListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // Lookup order is btnSetting, ivQuestion, text_description, text_title, tgOnOff. The first
    // null breaks out with id still set to that view's ID.
    missingId: {
      id = R.id.btnSetting;
      Button btnSetting = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.ivQuestion;
      ImageView ivQuestion = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion == null) {
        break missingId;
      }

      id = R.id.text_description;
      TextView textDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Uses the same tgOnOff ID as the browser row binding. The cast requires the view to be a
      // CommonToggleButton.
      id = R.id.tgOnOff;
      CommonToggleButton toggleButton =
          (CommonToggleButton) ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      return new ReliefIosListItemBinding((ConstraintLayout) rootView, btnSetting, ivQuestion,
          textDescription, textTitle, toggleButton);
    }
    // Converts the failing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
