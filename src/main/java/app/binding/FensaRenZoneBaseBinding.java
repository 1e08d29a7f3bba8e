/*
 * Abstract base for bindings of the main template-selection layout. The concrete subclass passes
 * in the mapped views, which stay reachable as public final fields. It also implements
 * setTemplateViewModel, which decides how a new FensaRenZoneMainViewModel is stored and whether it
 * triggers a rebind.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.skt.lib_commonmodule.ui.common.CommonTxtBtnCancel;
import com.skt.lib_commonmodule.ui.common.CommonTxtBtnConfirm;
import com.skt.lib_commonmodule.ui.fensaren.custom.FensaRenZoneTemplateListLayout;
import com.skt.lib_commonmodule.ui.fensaren.viewmodel.FensaRenZoneMainViewModel;

public abstract class FensaRenZoneBaseBinding extends ViewDataBinding {


  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final CommonTxtBtnConfirm confirmButton;

  @NonNull
  public final CommonTxtBtnCancel cancelButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FensaRenZoneTemplateListLayout templateList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Declared here to hold the template view model; this class itself never assigns or reads it.
   */
  protected FensaRenZoneMainViewModel mTemplateViewModel;

  /**
   * Views arrive in parameter order and are stored unchanged; _bindingComponent, _root and
   * _localFieldCount go to ViewDataBinding.
   */
  protected FensaRenZoneBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout containerLayout, CommonTxtBtnConfirm confirmButton,
      CommonTxtBtnCancel cancelButton, ImageView imageView,
      FensaRenZoneTemplateListLayout templateList, TextView titleText,
      ConstraintLayout bottomLayout, FrameLayout frameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.imageView = imageView;
    this.templateList = templateList;
    this.titleText = titleText;
    this.bottomLayout = bottomLayout;
    this.frameLayout = frameLayout;
  }

  /**
   * Abstract, so dirty-flag handling for this variable belongs to the concrete binding.
   */
  public abstract void setTemplateViewModel(FensaRenZoneMainViewModel templateViewModel);
}
