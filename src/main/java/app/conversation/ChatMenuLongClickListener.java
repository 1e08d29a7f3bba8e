/*
 * Captures a row's adapter, view holder, position and message, and forwards them with the pressed
 * view to ConversationAdapter.handleItemLongClick.
 */
package app.conversation;

import android.view.View;

import app.emoticon2.ChatMessage;

public final class ChatMenuLongClickListener implements android.view.View.OnLongClickListener {
    public final ConversationAdapter adapter;
    public final ConversationAdapter.ViewHolder callback;
    public final int position;
    public final ChatMessage item;

    public ChatMenuLongClickListener(ConversationAdapter conversationadapter, ConversationAdapter.ViewHolder viewholder, int i, ChatMessage chatmessage) {
        adapter = conversationadapter;
        callback = viewholder;
        position = i;
        item = chatmessage;
    }


    /**
     * The handler's boolean is returned unchanged, so it alone decides whether the long press
     * counts as consumed.
     */
    public final boolean onLongClick(View view) {
        return ConversationAdapter.handleItemLongClick(adapter,callback, position, item,view);
    }
}
