/*
 * Treats the title bar back press on the text-edit screen as a cancel by calling
 * onPopupInputCancel on the stored activity, rather than finishing it.
 */
package conversation;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.ui.conversation.EmoticonMakeTextEditActivity;

public final class EmoticonTextEditCancelListener implements CommonTitleBar.TitleBarBackListener {
    public final EmoticonMakeTextEditActivity activity;

    public EmoticonTextEditCancelListener(EmoticonMakeTextEditActivity emoticonMakeTextEditActivity) {
        this.activity = emoticonMakeTextEditActivity;
    }

    @Override
    public final void onBack() {
        this.activity.onPopupInputCancel();
    }
}
