/*
 * Binds the dialog content layout, which holds a RecyclerView list, a description TextView and a
 * spacer View under a ConstraintLayout root. inflate creates the layout and then calls bind. bind
 * looks up all three children and builds the binding only if none is missing; otherwise it throws
 * a NullPointerException naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.tjuniorparents.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InduceAppReviewContentBinding implements ViewBinding {
  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final View marginView;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView top5List;

  private InduceAppReviewContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView top5List, @NonNull TextView descriptionText,
      @NonNull View marginView) {
    this.rootView = rootView;
    this.top5List = top5List;
    this.descriptionText = descriptionText;
    this.marginView = marginView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InduceAppReviewContentBinding bind(@NonNull View view) {
    // The first view that is not found leaves the block with its id set for the error.
    int id;
    missingId: {
      id = R.id.rvTop5;
      RecyclerView top5List = (RecyclerView) ViewBindings.findChildViewById(view, id);
      if (top5List == null) {
        break missingId;
      }

      id = R.id.tvDesc1;
      TextView descriptionText = (TextView) ViewBindings.findChildViewById(view, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.vMargin;
      // No cast is needed because the field is typed as plain View.
      View marginView = ViewBindings.findChildViewById(view, id);
      if (marginView == null) {
        break missingId;
      }

      return new InduceAppReviewContentBinding((ConstraintLayout) view, top5List, descriptionText,
          marginView);
    }
    // Reached only by break, when id holds the first id whose lookup returned null.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static InduceAppReviewContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InduceAppReviewContentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the call returns the inflated root itself. The parent, when
    // given, is still used to build the root's layout params, and attaching happens below by hand.
    View root = inflater.inflate(R.layout.layout_induce_app_review_dialog_content, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
