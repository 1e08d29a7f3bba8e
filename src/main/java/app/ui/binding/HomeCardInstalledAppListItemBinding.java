/*
 * Binds the installed-app list item layout: a rounded thumbnail, a name label and an included
 * review-button layout. bind looks the three views up under the root and wraps the included one in
 * its own ItemReviewEmotionBinding before building this binding. inflate just inflates the layout
 * and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.skt.tjuniorparents.R;

import app.binding.ItemReviewEmotionBinding;

public final class HomeCardInstalledAppListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView thumbnail;

  /**
   * Stores the nested binding for the included layout rather than the raw view, so its children
   * are reached through this object.
   */
  @NonNull
  public final ItemReviewEmotionBinding reviewButton;

  @NonNull
  public final TextView nameText;

  private HomeCardInstalledAppListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView thumbnail, @NonNull ItemReviewEmotionBinding reviewButton,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.reviewButton = reviewButton;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeCardInstalledAppListItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand only when asked, so parent may be null unless
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_home_card_installed_app_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeCardInstalledAppListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.ivThumbnail;
      RoundedImageView thumbnail = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.layoutReviewBtn;
      View layoutReviewBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutReviewBtn == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always receives a real view. Any
      // failure inside it comes from that binding, not from the missingId path here.
      ItemReviewEmotionBinding reviewButton = ItemReviewEmotionBinding.bind(layoutReviewBtn);

      id = R.id.tvName;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new HomeCardInstalledAppListItemBinding((RelativeLayout) rootView, thumbnail,
          reviewButton, nameText);
    }
    // Reached only by break, with id naming the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
