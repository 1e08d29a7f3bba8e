/*
 * Binds an ItemClickListener to one EmoticonSelectDialog. Each click goes through the static
 * dispatchItemClick into the dialog's private selection handler.
 */
package habit.dialog;

import android.view.View;

import ui.callback.ItemClickListener;

public final class ForwardingItemClickListener implements ItemClickListener {
  public final EmoticonSelectDialog target;

  public ForwardingItemClickListener(EmoticonSelectDialog target) {
    this.target = target;
  }

  @Override
  public final void onItemClick(View view, int position, Object item, int from) {
    EmoticonSelectDialog.dispatchItemClick(this.target, view, position, item, from);
  }
}
