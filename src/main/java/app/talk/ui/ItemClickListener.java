/*
 * Forwards a click to ConversationBaseActivity.shareVoiceAndHideFor with the view and text fixed
 * at construction, so each instance is tied to one item's text.
 */
package app.talk.ui;

import android.view.View;

public final class ItemClickListener
        implements View.OnClickListener {
    public final ConversationBaseActivity host;
    public final View view;
    public final String text;

    public ItemClickListener(ConversationBaseActivity host, View view, String text) {
        this.host = host;
        this.view = view;
        this.text = text;
    }

    @Override
    public final void onClick(View clicked) {
        ConversationBaseActivity.shareVoiceAndHideFor(host, view, text, clicked);
    }
}
