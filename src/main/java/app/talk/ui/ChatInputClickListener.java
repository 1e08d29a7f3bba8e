/*
 * Routes a view click to ConversationBaseActivity.onExitButtonClickedFor, passing the activity
 * captured at construction and the clicked view unchanged.
 */
package app.talk.ui;

import android.view.View;

public final class ChatInputClickListener implements View.OnClickListener {
    public final ConversationBaseActivity chat;

    public /* synthetic */ ChatInputClickListener(ConversationBaseActivity chat) {
        this.chat = chat;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ConversationBaseActivity.onExitButtonClickedFor(this.chat, view);
    }
}
