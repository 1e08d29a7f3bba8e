/*
 * Abstract base for the tutorial screen's data binding. It keeps the close, previous, next,
 * indicator and pager views as public final fields. Its inflate methods create a binding for
 * LayoutRes.activity_user_tutorial with no parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.skt.lib_commonmodule.ui.common.ViewPagerIndicator;
import com.skt.lib_commonmodule.ui.common.view.NonSwipeViewPager;

import app.res.LayoutRes;

public abstract class UserTutorialBinding extends ViewDataBinding {


  @NonNull
  public final ViewPagerIndicator viewPagerIndicator;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final ImageView prevButton;

  @NonNull
  public final NonSwipeViewPager viewPager;

  protected UserTutorialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPagerIndicator viewPagerIndicator, ImageView closeButton, ImageView nextButton,
      ImageView prevButton, NonSwipeViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPagerIndicator = viewPagerIndicator;
    this.closeButton = closeButton;
    this.nextButton = nextButton;
    this.prevButton = prevButton;
    this.viewPager = viewPager;
  }

  @NonNull
  public static UserTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default DataBindingComponent, which is null unless one was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UserTutorialBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // A null parent and false attach leave the new root unattached. The cast expects the binding
    // created for this layout to be a UserTutorialBinding, such as
    // ActivityUserTutorialBindingImpl.
    return (UserTutorialBinding) inflateInternal(inflater, LayoutRes.activity_user_tutorial, null, false, component);
  }
}
