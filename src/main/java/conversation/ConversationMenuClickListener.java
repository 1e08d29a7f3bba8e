/*
 * Routes the title bar's back callback to the static ConversationActivity.refreshTalkDisplay for
 * the stored activity. The callback is named back, but the call it makes is the refresh handler.
 */
package conversation;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.ui.conversation.ConversationActivity;

public final class ConversationMenuClickListener implements CommonTitleBar.TitleBarBackListener {
    public final ConversationActivity activity;

    public ConversationMenuClickListener(ConversationActivity conversationActivity) {
        this.activity = conversationActivity;
    }

    @Override
    public final void onBack() {
        ConversationActivity.refreshTalkDisplay(this.activity);
    }
}
