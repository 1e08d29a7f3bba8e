package habit.dialog;

import android.view.View;

/**
 * Forwards view clicks to AddImageDialog.invokeSelectAddImage for the held dialog.
 */
public final class ReportClickListener implements View.OnClickListener {
  public final AddImageDialog target;

  public ReportClickListener(AddImageDialog target) {
    this.target = target;
  }

  @Override
  public final void onClick(View v) {
    AddImageDialog.invokeSelectAddImage(this.target, v);
  }
}
