/*
 * Routes the invitation screen's title bar back press to the static
 * InvitationActivity.closeInvitation, passing the activity captured at construction.
 */
package conversation;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.ui.conversation.InvitationActivity;

public final class InvitationBackListener implements CommonTitleBar.TitleBarBackListener {
    public final InvitationActivity activity;

    public InvitationBackListener(InvitationActivity invitationActivity) {
        this.activity = invitationActivity;
    }

    @Override
    public final void onBack() {
        InvitationActivity.closeInvitation(this.activity);
    }
}
