package com.skt.tjuniorparents.ui.conversation;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.network.params.TalkResponseUserData;
import com.skt.lib_commonmodule.network.params.TalkSummary;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.tjuniorparents.ui.common.CommParentBottomGNBMenu;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

import java.util.ArrayList;

import app.dialog.PopupDialog;
import app.dialog.TextDialog;
import app.listener.UserDataListener;
import app.res.StringRes;
import app.talk.ui.MainActivity;
import app.talk.ui.ProfileDialog;
import conversation.TalkMainBackListener;
import conversation.TalkMainDeleteConfirmListener;

/**
 * The talk home screen of the parents' app: the chat list and the contact list of MainActivity with
 * the parents' title bar and bottom menu. A chat row opens its conversation, a contact opens the 1:1
 * conversation with that member (created on the first message when there is none), the own profile
 * opens the profile dialog, whose edit button picks a new picture, and the new chat button picks the
 * members of a new conversation. A failed request offers to retry it.
 */
public class TalkMainActivity extends MainActivity implements UserDataListener {

    private static final int REQUEST_INVITE_MEMBERS = 1;

    public static void onTitleBarBack(TalkMainActivity activity) {
        activity.finish();
    }

    /** The title bar's own button; this screen gives it nothing to do. */
    public static void onTitleBarButtonClick() {
    }

    public static void handleCancelClick(TalkMainActivity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /** The retry popup of a failed request: retry repeats the request, any other button closes it. */
    public static void handleDeleteConfirm(TalkMainActivity activity, RequestType requestType, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == StringRes.popup_alert_network_error_retry) {
            activity.retry(requestType);
        }
    }

    private void retry(RequestType requestType) {
        if (requestType == RequestType.REQUEST_TALK_CHAT_LIST) {
            refreshChatList();
        } else if (requestType == RequestType.REQUEST_TALK_CONTACT_LIST) {
            refreshContactList();
        } else if (requestType == RequestType.REQUEST_EDIT_PROFILE) {
            Bitmap bitmap = getProfileBitmap();
            if (bitmap != null) {
                showLoadingDialog();
                uploadProfileImage(bitmap);
            }
        }
    }

    @Override
    public void handleRequestError(RequestType type, String code) {
        super.handleRequestError(type, code);
        PopupDialog dialog = new TextDialog(this, StringRes.popup_alert_network_error_body,
                new int[]{StringRes.popup_alert_cancel, StringRes.popup_alert_network_error_retry});
        dialog.setClickListener(new TalkMainDeleteConfirmListener(this, type));
        dialog.show();
    }

    private void initTitleBar() {
        CommonTitleBar titleBar = new CommParentTitleBarLayout(this);
        titleBar.setTitle(getString(StringRes.talk_main_title));
        titleBar.setItems(1);
        titleBar.setBackBtnListener(new TalkMainBackListener(this));
        insertTitleBar(titleBar);
    }

    private void openConversation(Intent intent) {
        intent.setClass(this, ConversationActivity.class);
        startActivity(intent);
    }

    /** A chat row: its conversation. */
    @Override
    public void onUserDataError(TalkSummary talkSummary, String names) {
        Intent intent = new Intent();
        intent.putExtra("INTENT_EXTRA_TALKIDX", talkSummary.talkIdx);
        intent.putExtra("INTENT_EXTRA_TALK_TYPE", talkSummary.talkType);
        // the talk's name, which ConversationActivity reads for its title
        intent.putExtra(NEJni.callProcess(""), names);
        openConversation(intent);
    }

    /** A contact: the 1:1 conversation with the member, or a new one that invites the member. */
    @Override
    public void onUserDataLoaded(TalkResponseUserData user) {
        Intent intent = new Intent();
        intent.putExtra("INTENT_EXTRA_TALK_MEMBER_ID", user.id);
        intent.putExtra("INTENT_EXTRA_TALK_TYPE", "O");
        String talkIdx = findChatIdWithUser(user.id);
        if (talkIdx != null) {
            intent.putExtra("INTENT_EXTRA_TALKIDX", talkIdx);
            // the talk's name, which ConversationActivity reads for its title
            intent.putExtra(NEJni.callProcess(""), user.name);
        } else {
            ArrayList<TalkResponseUserData> invitees = new ArrayList<>();
            invitees.add(user);
            intent.putParcelableArrayListExtra("invitation_list", invitees);
        }
        openConversation(intent);
    }

    /** The own profile: the profile dialog, whose edit button picks a new picture from the album. */
    @Override
    public void onUserDataUpdated(TalkResponseUserData user) {
        setProfileId(user.id);
        ProfileDialog dialog = new ProfileDialog(this, user);
        dialog.setEditListener(v -> {
            dialog.dismiss();
            startAlbumAndCrop();
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_INVITE_MEMBERS && resultCode == Activity.RESULT_OK && data != null) {
            // The picked members come back as the ArrayList that the conversation reads.
            openConversation(new Intent().putExtras(data));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        addGnbView(new CommParentBottomGNBMenu(this));
        setupNewChatButton();
        setNewChatClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                startActivityForResult(new Intent(TalkMainActivity.this, InvitationActivity.class), REQUEST_INVITE_MEMBERS);
            }
        });
        setTabCallback(this);
        setupFragments();
    }
}
