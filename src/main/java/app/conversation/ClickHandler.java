/*
 * Turns a view click into a call to EmoticonGridViewHolder.invokeClickAction with the stored
 * no-argument action and the clicked view.
 */
package app.conversation;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ClickHandler implements View.OnClickListener {

  public final Function0 action;

  public ClickHandler(final Function0 action) { this.action = action; }

  @Override
  public final void onClick(final View view) {
    EmoticonGridViewHolder.invokeClickAction(action, view);
  }
}
