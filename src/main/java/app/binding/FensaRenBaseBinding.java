/*
 * Abstract base for bindings of a layout with a save icon, confirm and cancel buttons, a checkbox
 * and an option area. The concrete subclass casts the mapped views and passes them to the
 * constructor, which stores them in public final fields for callers. The three protected fields
 * hold the bound variables. Through the abstract setters, each subclass decides how storing a
 * variable affects rebinding and which view updates or listeners read it.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.skt.lib_commonmodule.ui.common.CommonCheckBox;
import com.skt.lib_commonmodule.ui.common.CommonTxtBtnCancel;
import com.skt.lib_commonmodule.ui.common.CommonTxtBtnConfirm;
import com.skt.lib_commonmodule.ui.fensaren.viewmodel.FensaRenZoneBaseViewModel;
import com.skt.lib_commonmodule.ui.fensaren.viewmodel.FensaRenZonePreviewViewModel;

import renroza.template.FensaRenItem;

public abstract class FensaRenBaseBinding extends ViewDataBinding {


  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final ImageView saveIcon;

  @NonNull
  public final CommonTxtBtnConfirm confirmButton;

  @NonNull
  public final CommonTxtBtnCancel cancelButton;

  @NonNull
  public final FrameLayout optionLayout;

  @NonNull
  public final CommonCheckBox checkBox;

  @NonNull
  public final ConstraintLayout optionContainer;

  @NonNull
  public final TextView optionTextView;

  /**
   * Written by setViewModel; this class never reads it.
   */
  protected FensaRenZoneBaseViewModel mViewModel;

  /**
   * Written by setItem; in FensaRenZemTalkBinding it supplies the thumbnail path and the mode
   * shown on screen.
   */
  protected FensaRenItem mItem;

  /**
   * Written by setFensaRenViewModel; FensaRenZemTalkBinding's click and checked callbacks call
   * into it at event time.
   */
  protected FensaRenZonePreviewViewModel mFensaRenViewModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding; FensaRenZemTalkBinding passes 0, meaning no
   * observed fields.
   */
  protected FensaRenBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout containerLayout, ImageView saveIcon, CommonTxtBtnConfirm confirmButton,
      CommonTxtBtnCancel cancelButton, FrameLayout optionLayout, CommonCheckBox checkBox,
      ConstraintLayout optionContainer, TextView optionTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
    this.saveIcon = saveIcon;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.optionLayout = optionLayout;
    this.checkBox = checkBox;
    this.optionContainer = optionContainer;
    this.optionTextView = optionTextView;
  }

  /**
   * Each implementation chooses whether setting a variable marks anything dirty.
   * FensaRenZemTalkBinding stores the view model without triggering any view update.
   */
  public abstract void setViewModel(FensaRenZoneBaseViewModel viewModel);

  public abstract void setItem(FensaRenItem item);

  public abstract void setFensaRenViewModel(FensaRenZonePreviewViewModel fensaRenViewModel);
}
