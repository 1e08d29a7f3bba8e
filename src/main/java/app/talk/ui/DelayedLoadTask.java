/*
 * Runnable holding one conversation activity and one chat message. Running it passes both to
 * ConversationBaseActivity.stopVoiceItemFor, so the call happens at run time rather than at
 * construction.
 */
package app.talk.ui;

import app.emoticon2.ChatMessage;

public final class DelayedLoadTask implements Runnable {
    public final ConversationBaseActivity activity;
    public final ChatMessage chatMessage;

    public DelayedLoadTask(
            final ConversationBaseActivity activity,
            final ChatMessage chatMessage) {
        this.activity = activity;
        this.chatMessage = chatMessage;
    }

    @Override
    public final void run() {
        ConversationBaseActivity.stopVoiceItemFor(this.activity, this.chatMessage);
    }
}
