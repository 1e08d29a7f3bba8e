/*
 * Focus listener that forwards the view and its new focus state, with the captured conversation
 * activity, to ConversationBaseActivity.onInputFocusChangedFor.
 */
package app.talk.ui;

import android.view.View;

public final class OwnerFocusChangeListener implements View.OnFocusChangeListener {
    public final ConversationBaseActivity activity;

    public OwnerFocusChangeListener(final ConversationBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(
            final View view,
            final boolean hasFocus) {
        ConversationBaseActivity.onInputFocusChangedFor(this.activity, view, hasFocus);
    }
}
