/*
 * Forwards each change in the invitation adapter's checked count to
 * InvitationActivity2.handleChecked, together with the activity given at construction.
 */
package app.talk.ui;

import app.conversation.InvitationAdapter;

public final class AdapterPositionListener implements InvitationAdapter.SelectionListener {
    public final InvitationActivity2 activity;

    public AdapterPositionListener(InvitationActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedCountChanged(int n) {
        InvitationActivity2.handleChecked(this.activity, n);
    }
}
