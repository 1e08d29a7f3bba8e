/*
 * Routes the title bar back press to onBackPressed on the activity captured at construction,
 * reusing its normal back handling instead of a separate path.
 */
package conversation;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.ui.conversation.EmoticonEditActivity;

public final class EmoticonEditBackListener implements CommonTitleBar.TitleBarBackListener {
    public final EmoticonEditActivity activity;

    public EmoticonEditBackListener(EmoticonEditActivity emoticonEditActivity) {
        this.activity = emoticonEditActivity;
    }

    @Override
    public final void onBack() {
        this.activity.onBackPressed();
    }
}
