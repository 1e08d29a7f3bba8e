/*
 * Opens the shared invitation screen under a parent-style title bar with an empty title. The back
 * listener is handed this activity. closeInvitation lets outside code finish a given instance by
 * reaching the private finishInvitation.
 */
package com.skt.tjuniorparents.ui.conversation;

import android.os.Bundle;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

import app.talk.ui.InvitationActivity2;

import conversation.InvitationBackListener;

public class InvitationActivity extends InvitationActivity2 {

    private void initTitleBar() {
        CommonTitleBar tb = new CommParentTitleBarLayout(this);
        tb.setTitle("");
        tb.setItems(1);
        tb.setBackBtnListener(new InvitationBackListener(this));
        // This bar is fully set up before it is added, while the other screens add theirs first.
        addTitleBar(tb);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
    }

    public static void closeInvitation(InvitationActivity activity) {
        activity.finishInvitation();
    }

    private void finishInvitation() {
        finish();
    }
}
