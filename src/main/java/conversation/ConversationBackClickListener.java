/*
 * Forwards the title bar's back press to the static ConversationActivity.onBackConfirmed, passing
 * the activity captured at construction.
 */
package conversation;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.ui.conversation.ConversationActivity;

public final class ConversationBackClickListener implements CommonTitleBar.TitleBarBackListener {
    public final ConversationActivity activity;

    public ConversationBackClickListener(ConversationActivity conversationActivity) {
        this.activity = conversationActivity;
    }

    @Override
    public final void onBack() {
        ConversationActivity.onBackConfirmed(this.activity);
    }
}
