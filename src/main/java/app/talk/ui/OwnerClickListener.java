/*
 * View click listener that passes the clicked view and the captured conversation activity to
 * ConversationBaseActivity.onInviteClickedFor.
 */
package app.talk.ui;

import android.view.View;

public final class OwnerClickListener implements View.OnClickListener {
    public final ConversationBaseActivity activity;

    public OwnerClickListener(
            final ConversationBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(
            final View view) {
        ConversationBaseActivity.onInviteClickedFor(this.activity, view);
    }
}
