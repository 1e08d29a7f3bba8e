package habit.dialog;

import android.view.View;

/**
 * Forwards view clicks to AddImageDialog.selectNone of the held dialog.
 */
public final class FilterClickListener implements View.OnClickListener {
  public final AddImageDialog target;

  public FilterClickListener(AddImageDialog target) {
    this.target = target;
  }

  @Override
  public final void onClick(View v) {
    this.target.selectNone(v);
  }
}
