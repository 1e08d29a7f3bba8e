/*
 * Lets a PopupDialog button listener be a separate object bound to one AddImageDialog, passing
 * each DialogInterface and label through unchanged.
 */
package habit.dialog;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

/**
 * Forwards dialog button clicks with their label to AddImageDialog.onNoneChoice.
 */
public final class ForwardingDialogClickListener implements PopupDialog.DialogClickListener {
  public final AddImageDialog target;

  public ForwardingDialogClickListener(AddImageDialog target) {
    this.target = target;
  }

  @Override
  public final void onClick(DialogInterface di, int label) {
    this.target.onNoneChoice(di, label);
  }
}
