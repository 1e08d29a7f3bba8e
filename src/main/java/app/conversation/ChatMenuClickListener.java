/*
 * Forwards a click, with the key captured at construction, to ConversationAdapter.handleTextClick,
 * which does all the handling.
 */
package app.conversation;

import android.view.View;

public final class ChatMenuClickListener implements android.view.View.OnClickListener {
    public final ConversationAdapter adapter;
    public final String itemKey;

    public ChatMenuClickListener(ConversationAdapter conversationadapter, String itemKey) {
        this.adapter = conversationadapter;
        this.itemKey = itemKey;

    }

    public final void onClick(View view) {
        ConversationAdapter.handleTextClick(adapter,itemKey,view);
    }
}
