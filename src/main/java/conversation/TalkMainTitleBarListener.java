/*
 * Calls the static TalkMainActivity.onTitleBarButtonClick on a title bar press. It stores no
 * activity and passes no arguments.
 */
package conversation;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.ui.conversation.TalkMainActivity;

public final class TalkMainTitleBarListener implements CommonTitleBar.TitleBarBackListener {

    @Override
    public final void onBack() {
        TalkMainActivity.onTitleBarButtonClick();
    }
}
