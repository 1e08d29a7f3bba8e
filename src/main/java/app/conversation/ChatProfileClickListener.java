/*
 * Passes the chat message captured at construction and the tapped view to
 * ConversationAdapter.handleItemClick, so each message gets its own listener.
 */
package app.conversation;

import android.view.View;

import app.emoticon2.ChatMessage;

public final class ChatProfileClickListener implements android.view.View.OnClickListener {
    public final ConversationAdapter adapter;
    public final ChatMessage chatMessage;

    public ChatProfileClickListener(ConversationAdapter conversationadapter, ChatMessage item) {
        this.adapter = conversationadapter;
        this.chatMessage = item;

    }

    public final void onClick(View view) {
        ConversationAdapter.handleItemClick(adapter,chatMessage,view);
    }

}
