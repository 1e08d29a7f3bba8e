/*
 * Binds layout_com_notification_request_card, a ConstraintLayout card with category, message, time
 * and result texts plus a dim overlay view. inflate hands the inflated root to bind. bind resolves
 * the five ids in order and builds the binding only once all are found; the first absent id is
 * reported by resource name in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class NotificationRequestCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView categoryText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView resultText;

  /**
   * Typed as a plain View, so whatever widget the layout uses for view_dim is accepted.
   */
  @NonNull
  public final View dimView;

  private NotificationRequestCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView categoryText, @NonNull TextView messageText, @NonNull TextView timeText,
      @NonNull TextView resultText, @NonNull View dimView) {
    this.rootView = rootView;
    this.categoryText = categoryText;
    this.messageText = messageText;
    this.timeText = timeText;
    this.resultText = resultText;
    this.dimView = dimView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationRequestCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only lends layout params; attaching is done by addView,
    // which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_com_notification_request_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationRequestCardBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.tv_card_category;
      TextView categoryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      id = R.id.tv_card_message;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tv_card_time;
      TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView resultText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      id = R.id.view_dim;
      // There is no cast here, unlike the text lookups, so only absence can make this step fail.
      View dimView = ViewBindings.findChildViewById(rootView, id);
      if (dimView == null) {
        break missingId;
      }

      // The root is cast last; a root that is not a ConstraintLayout throws ClassCastException
      // even with all five children present.
      return new NotificationRequestCardBinding((ConstraintLayout) rootView, categoryText,
          messageText, timeText, resultText, dimView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
