/*
 * Closes the stored emoticon preview activity with finish() on a title bar back press, so none of
 * the logic in onBackPressed runs.
 */
package conversation;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.ui.conversation.EmoticonMakePreviewActivity;

public final class EmoticonPreviewCloseListener implements CommonTitleBar.TitleBarBackListener {
    public final EmoticonMakePreviewActivity activity;

    public EmoticonPreviewCloseListener(EmoticonMakePreviewActivity emoticonMakePreviewActivity) {
        this.activity = emoticonMakePreviewActivity;
    }

    @Override
    public final void onBack() {
        this.activity.finish();
    }
}
