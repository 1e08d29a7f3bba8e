package habit.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * Holds a dialog and forwards its dismissal, together with that dialog, to
 * AddImageDialog.onDismissDialog.
 */
public final class ForwardingDismissListener implements DialogInterface.OnDismissListener {
  public final AddImageDialog target;
  public final Dialog dialog;

  public ForwardingDismissListener(AddImageDialog target, Dialog dialog) {
    this.target = target;
    this.dialog = dialog;
  }

  @Override
  public final void onDismiss(DialogInterface dialogInterface) {
    this.target.onDismissDialog(this.dialog, dialogInterface);
  }
}
