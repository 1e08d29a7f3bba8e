package app.coupon;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

/**
 * Dialog listener that passes its owner, text, dialog and button to
 * ApplyCallback.onApplyCloseClick.
 */
public final class PopupOkListener implements PopupDialog.DialogClickListener {
   public final PopupCallbacks.ApplyCallback owner;
   public final String text;

   public PopupOkListener(PopupCallbacks.ApplyCallback owner, String text) {
      this.owner = owner;
      this.text = text;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      PopupCallbacks.ApplyCallback.onApplyCloseClick(owner, text, dialog, which);
   }
}
