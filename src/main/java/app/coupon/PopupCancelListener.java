/*
 * Binds a dialog button click to ApplyCallback.onApplyRetryClick, passing the owner and the text
 * captured at construction along with the dialog and button value.
 */
package app.coupon;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class PopupCancelListener implements PopupDialog.DialogClickListener {
   public final ApplyCallback owner;
   public final String text;

   public PopupCancelListener(ApplyCallback owner, String text) {
      this.owner = owner;
      this.text = text;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      ApplyCallback.onApplyRetryClick(owner, text, dialog, which);
   }
}
