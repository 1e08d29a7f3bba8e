/*
 * Holds direct references to the views of the notification layout: a ConstraintLayout root with a
 * title bar, a custom tab layout over a ViewPager2, an empty-state image and text with a Group,
 * and a bottom menu. inflate creates the layout and passes its root to bind. bind finds the eight
 * required children by id in order and fails with a NullPointerException on the first one that is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.skt.lib_commonmodule.ui.common.CommonNotiTabLayout;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.common.CommParentBottomGNBMenu;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

public final class ActivityNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommParentBottomGNBMenu gnb;

  /**
   * A ConstraintLayout Group, so setting its visibility changes the visibility of all the views it
   * references together.
   */
  @NonNull
  public final Group groupEmpty;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final CommonNotiTabLayout tabLayout;

  /**
   * A ViewPager2 that sits alongside tabLayout; this class does not connect the two.
   */
  @NonNull
  public final ViewPager2 tabPager;

  @NonNull
  public final CommParentTitleBarLayout titleBar;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; instances come only from bind.
   */
  private ActivityNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommParentBottomGNBMenu gnb, @NonNull Group groupEmpty, @NonNull ImageView ivEmpty,
      @NonNull CommonNotiTabLayout tabLayout, @NonNull ViewPager2 tabPager,
      @NonNull CommParentTitleBarLayout titleBar, @NonNull TextView tvEmpty,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.gnb = gnb;
    this.groupEmpty = groupEmpty;
    this.ivEmpty = ivEmpty;
    this.tabLayout = tabLayout;
    this.tabPager = tabPager;
    this.titleBar = titleBar;
    this.tvEmpty = tvEmpty;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent because of the addView call; inflation itself
   * never attaches.
   */
  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so the error path can report which one failed.
      id = R.id.gnb;
      CommParentBottomGNBMenu gnb = ViewBindings.findChildViewById(rootView, id);
      if (gnb == null) {
        break missingId;
      }

      id = R.id.group_empty;
      Group groupEmpty = ViewBindings.findChildViewById(rootView, id);
      if (groupEmpty == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      CommonNotiTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tab_pager;
      ViewPager2 tabPager = ViewBindings.findChildViewById(rootView, id);
      if (tabPager == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommParentTitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null; the root must be a ConstraintLayout
      // for this cast to succeed.
      return new ActivityNotificationBinding((ConstraintLayout) rootView, gnb, groupEmpty, ivEmpty,
          tabLayout, tabPager, titleBar, tvEmpty, tvTitle);
    }
    // Example: if tab_pager is absent, gnb through tab_layout are found, id stays R.id.tab_pager,
    // and the thrown message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
