/*
 * Binds the event detail screen: a RelativeLayout root with a confirm button, two images, a terms
 * list with its title, and three text views for title, remaining coupons and remaining date.
 * inflate creates the screen from its layout and passes the root to bind, which resolves each of
 * the eight children by id in a fixed order. The first id not found stops the lookup and is
 * reported by name in a NullPointerException. Otherwise every field of the returned binding is
 * non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skt.lib_commonmodule.ui.common.CommonTxtBtnConfirm;
import com.skt.lib_commonmodule.ui.common.RoundRectCornerImageView;

import res.LayoutIds;
import app.res.ViewIds;

 public final class EventDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up with btn_event_conrfirm, the same id the event survey binding uses for its confirm
   * button.
   */
  @NonNull
  public final CommonTxtBtnConfirm confirmButton;

  @NonNull
  public final ImageView endImage;

  /**
   * findChildViewById's generic result is only type-checked at the assignment in bind, so the view
   * under iv_event_image must be a RoundRectCornerImageView or a subclass, or that assignment
   * throws ClassCastException.
   */
  @NonNull
  public final RoundRectCornerImageView eventImage;

  @NonNull
  public final ListView termsList;

  @NonNull
  public final TextView termsTitle;

  @NonNull
  public final TextView couponRemainText;

  @NonNull
  public final TextView eventTitle;

  @NonNull
  public final TextView remainDateText;

  private EventDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull CommonTxtBtnConfirm confirmButton, @NonNull ImageView endImage,
      @NonNull RoundRectCornerImageView eventImage, @NonNull ListView termsList,
      @NonNull TextView termsTitle, @NonNull TextView couponRemainText,
      @NonNull TextView eventTitle, @NonNull TextView remainDateText) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.endImage = endImage;
    this.eventImage = eventImage;
    this.termsList = termsList;
    this.termsTitle = termsTitle;
    this.couponRemainText = couponRemainText;
    this.eventTitle = eventTitle;
    this.remainDateText = remainDateText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventDetailBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the detail root itself; addView then attaches it
    // when requested, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.fragment_event_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventDetailBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the view that was not found.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are missing: the
      // earliest one here wins.
      id = ViewIds.btn_event_conrfirm;
      CommonTxtBtnConfirm confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = ViewIds.ivEndImg;
      ImageView endImage = ViewBindings.findChildViewById(rootView, id);
      if (endImage == null) {
        break missingId;
      }

      id = ViewIds.iv_event_image;
      RoundRectCornerImageView eventImage = ViewBindings.findChildViewById(rootView, id);
      if (eventImage == null) {
        break missingId;
      }

      id = ViewIds.terms_listview;
      ListView termsList = ViewBindings.findChildViewById(rootView, id);
      if (termsList == null) {
        break missingId;
      }

      id = ViewIds.terms_title;
      TextView termsTitle = ViewBindings.findChildViewById(rootView, id);
      if (termsTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_coupon_remain;
      TextView couponRemainText = ViewBindings.findChildViewById(rootView, id);
      if (couponRemainText == null) {
        break missingId;
      }

      id = ViewIds.tv_event_title;
      TextView eventTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_remain_date;
      TextView remainDateText = ViewBindings.findChildViewById(rootView, id);
      if (remainDateText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, matching getRoot's return type.
      return new EventDetailBinding((RelativeLayout) rootView, confirmButton, endImage, eventImage,
          termsList, termsTitle, couponRemainText, eventTitle, remainDateText);
    }
    // id is the one whose lookup just failed; getResourceName gives its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
