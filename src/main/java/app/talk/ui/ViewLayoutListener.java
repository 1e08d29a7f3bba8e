/*
 * Runs on every global layout pass of the observed tree and calls
 * ConversationBaseActivity.onKeyboardVisibilityFor with the captured view. It stays active until
 * it is removed from the observer.
 */
package app.talk.ui;

import android.view.View;
import android.view.ViewTreeObserver;

public final class ViewLayoutListener
        implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ConversationBaseActivity host;
    public final View view;

    public ViewLayoutListener(ConversationBaseActivity host, View view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        ConversationBaseActivity.onKeyboardVisibilityFor(host, view);
    }
}
