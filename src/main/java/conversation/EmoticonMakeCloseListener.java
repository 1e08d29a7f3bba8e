/*
 * Closes the stored emoticon creation activity with finish() when its title bar back control is
 * pressed, without going through onBackPressed.
 */
package conversation;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.ui.conversation.EmoticonMakeActivity;

public final class EmoticonMakeCloseListener implements CommonTitleBar.TitleBarBackListener {
    public final EmoticonMakeActivity activity;

    public EmoticonMakeCloseListener(EmoticonMakeActivity emoticonMakeActivity) {
        this.activity = emoticonMakeActivity;
    }

    @Override
    public final void onBack() {
        this.activity.finish();
    }
}
