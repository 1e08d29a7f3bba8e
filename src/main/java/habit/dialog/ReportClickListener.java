package habit.dialog;

import android.view.View;

/**
 * Forwards view clicks to AddImageDialog.selectAddImage of the held dialog.
 */
public final class ReportClickListener implements View.OnClickListener {
  public final AddImageDialog target;

  public ReportClickListener(AddImageDialog target) {
    this.target = target;
  }

  @Override
  public final void onClick(View v) {
    this.target.selectAddImage(v);
  }
}
