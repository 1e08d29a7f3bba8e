package app.conversation;

import android.view.View;

import fi.a_2;

/**
 * Passes the captured action and the clicked view to EmoticonGridViewHolder.invokeClickAction.
 */
public final class ClickHandler implements View.OnClickListener {

  public final a_2 action;

  public ClickHandler(final a_2 action) { this.action = action; }

  @Override
  public final void onClick(final View view) {
    EmoticonGridViewHolder.invokeClickAction(action, view);
  }
}
