/*
 * Routes view clicks to OpinionSendBaseFragment.onUserInfoButtonClicked, together with the owning
 * fragment this listener holds for that static call.
 */
package app.opinion2;

import android.view.View;

public final class ViewClickListener
        implements View.OnClickListener {
    public final OpinionSendBaseFragment owner;

    public ViewClickListener(OpinionSendBaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        OpinionSendBaseFragment.onUserInfoButtonClicked(owner, view);
    }
}
