/*
 * Forwards a checkbox toggle to InvitationAdapter.dispatchChecked for the owning adapter, which
 * reads the row position from the checkbox's tag.
 */
package app.conversation;

import android.widget.CompoundButton;

public final class InvitationCheckListener implements CompoundButton.OnCheckedChangeListener {

  public final InvitationAdapter owner;

  public InvitationCheckListener(final InvitationAdapter invitationAdapter) { owner = invitationAdapter; }

  @Override
  public final void onCheckedChanged(final CompoundButton checkBox, final boolean checked) {
    InvitationAdapter.dispatchChecked(owner, checkBox, checked);
  }
}
