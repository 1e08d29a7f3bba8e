/*
 * Abstract data-binding base for the full menu layout, exposing 33 view fields. A subclass fills
 * them through the protected constructor, as ChildProfileMenuBinding does from its slot array. The
 * two static inflate methods are the entry points: the three-argument form supplies the library's
 * default binding component and defers to the four-argument form. That form asks
 * ViewDataBinding.inflateInternal to inflate LayoutRes.fragment_full_menu and return its binding.
 * Each field is final and set once, so a holder keeps referring to the views of the tree it was
 * built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.lib_commonmodule.ui.common.CommonTxtSubBtnCancel;

import app.res.LayoutRes;

public abstract class FragmentFullMenuBinding extends ViewDataBinding {
  /**
   * Each field is filled from the constructor argument at the same position, so the order in which
   * a subclass passes its views decides what each field holds. Check the subclass's argument order
   * before relying on a field name.
   */
  @NonNull
  public final Button button;

  @NonNull
  public final CommonTxtSubBtnCancel cancelButton;

  @NonNull
  public final ImageView profileIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout profileLayout;

  @NonNull
  public final ConstraintLayout childProfileLayout;

  @NonNull
  public final ConstraintLayout childNotPairingLayout;

  @NonNull
  public final ConstraintLayout childLogonLayout;

  @NonNull
  public final ConstraintLayout locationLayout;

  @NonNull
  public final ConstraintLayout zemConLayout;

  @NonNull
  public final ConstraintLayout familyConnectLayout;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final ImageView childUserImage;

  @NonNull
  public final ImageView profileEditIcon;

  @NonNull
  public final ImageView zemConIcon;

  @NonNull
  public final ImageView nextIcon;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout gnbLayout;

  @NonNull
  public final LinearLayout titleBarLayout;

  @NonNull
  public final TextView copyrightText;

  @NonNull
  public final TextView parentUserNameText;

  @NonNull
  public final RecyclerView familyConnectList;

  @NonNull
  public final RecyclerView gridMenuList;

  @NonNull
  public final RecyclerView sectionList;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView registerText;

  @NonNull
  public final TextView zemConCountText;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final TextView noLocationText;

  @NonNull
  public final TextView legalRepresentativeText;

  @NonNull
  public final TextView childUserNameText;

  @NonNull
  public final TextView updateDateText;

  @NonNull
  public final View barView;

  /**
   * Assigns each argument to the field at the same position without any null check.
   * _localFieldCount goes to ViewDataBinding as the number of observed local fields;
   * ChildProfileMenuBinding passes 0.
   */
  protected FragmentFullMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, CommonTxtSubBtnCancel cancelButton, ImageView profileIcon, TextView titleText,
      ConstraintLayout profileLayout, ConstraintLayout childProfileLayout,
      ConstraintLayout childNotPairingLayout, ConstraintLayout childLogonLayout,
      ConstraintLayout locationLayout, ConstraintLayout zemConLayout,
      ConstraintLayout familyConnectLayout, ImageView moreIcon, ImageView childUserImage,
      ImageView profileEditIcon, ImageView zemConIcon, ImageView nextIcon, ImageView iconImage,
      LinearLayout gnbLayout, LinearLayout titleBarLayout, TextView copyrightText,
      TextView parentUserNameText, RecyclerView familyConnectList, RecyclerView gridMenuList,
      RecyclerView sectionList, NestedScrollView scrollView, TextView registerText,
      TextView zemConCountText, TextView locationText, TextView noLocationText,
      TextView legalRepresentativeText, TextView childUserNameText, TextView updateDateText,
      View barView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.cancelButton = cancelButton;
    this.profileIcon = profileIcon;
    this.titleText = titleText;
    this.profileLayout = profileLayout;
    this.childProfileLayout = childProfileLayout;
    this.childNotPairingLayout = childNotPairingLayout;
    this.childLogonLayout = childLogonLayout;
    this.locationLayout = locationLayout;
    this.zemConLayout = zemConLayout;
    this.familyConnectLayout = familyConnectLayout;
    this.moreIcon = moreIcon;
    this.childUserImage = childUserImage;
    this.profileEditIcon = profileEditIcon;
    this.zemConIcon = zemConIcon;
    this.nextIcon = nextIcon;
    this.iconImage = iconImage;
    this.gnbLayout = gnbLayout;
    this.titleBarLayout = titleBarLayout;
    this.copyrightText = copyrightText;
    this.parentUserNameText = parentUserNameText;
    this.familyConnectList = familyConnectList;
    this.gridMenuList = gridMenuList;
    this.sectionList = sectionList;
    this.scrollView = scrollView;
    this.registerText = registerText;
    this.zemConCountText = zemConCountText;
    this.locationText = locationText;
    this.noLocationText = noLocationText;
    this.legalRepresentativeText = legalRepresentativeText;
    this.childUserNameText = childUserNameText;
    this.updateDateText = updateDateText;
    this.barView = barView;
  }

  @NonNull
  public static FragmentFullMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever was set app-wide through DataBindingUtil, or null if none
    // was set, and it is passed on unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated; the three-argument form reaches this same code with the default component.
   */
  @Deprecated
  @NonNull
  public static FragmentFullMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the inflated view is not added to root, and root only supplies
    // layout parameters. With root null, nothing is attached. The generic return is cast to
    // FragmentFullMenuBinding at this call, so a binding of another type for this layout would
    // throw ClassCastException.
    return ViewDataBinding.inflateInternal(inflater, LayoutRes.fragment_full_menu, root, attachToRoot, component);
  }
}
