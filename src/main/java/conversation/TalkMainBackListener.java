/*
 * Routes the talk main screen's title bar back press to the static
 * TalkMainActivity.onTitleBarBack, passing the activity captured when the listener was built.
 */
package conversation;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.ui.conversation.TalkMainActivity;

public final class TalkMainBackListener implements CommonTitleBar.TitleBarBackListener {
    public final TalkMainActivity activity;

    public TalkMainBackListener(TalkMainActivity talkMainActivity) {
        this.activity = talkMainActivity;
    }

    @Override
    public final void onBack() {
        TalkMainActivity.onTitleBarBack(this.activity);
    }
}
