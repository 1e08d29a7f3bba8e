package habit.dialog;

import android.view.View;

/**
 * Forwards view clicks to AddImageDialog.invokeSelectNone for the held dialog.
 */
public final class FilterClickListener implements View.OnClickListener {
  public final AddImageDialog target;

  public FilterClickListener(AddImageDialog target) {
    this.target = target;
  }

  @Override
  public final void onClick(View v) {
    AddImageDialog.invokeSelectNone(this.target, v);
  }
}
