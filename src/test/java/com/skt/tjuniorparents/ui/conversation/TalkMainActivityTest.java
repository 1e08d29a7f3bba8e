package com.skt.tjuniorparents.ui.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.Request;
import com.skt.lib_commonmodule.network.params.TalkResponseUserData;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;

/** Talk home: the own profile and contacts from the server, with their pictures; a contact opens a new 1:1 talk or the one that exists; a chat row opens its talk. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TalkMainActivityTest {
    // each talk user has a profile picture at PICTURE (see signIn)
    private static final String GROUP = "\"talk/group\":{\"self\":{\"id\":\"m1\",\"userType\":\"P\",\"name\":\"Dad\",\"image\":\"PICTURE\"},"
            + "\"member\":[{\"id\":\"g1\",\"userType\":\"P\",\"name\":\"Grandma\",\"image\":\"PICTURE\"},{\"id\":\"g2\",\"userType\":\"P\",\"name\":\"Grandpa\",\"image\":\"PICTURE\"},"
            + "{\"id\":\"c1\",\"userType\":\"C\",\"name\":\"Mina\",\"image\":\"PICTURE\"}]}";
    private static final String CHAT = "\"talk\":[{\"talkIdx\":\"7\",\"talkType\":\"O\","
            + "\"users\":[{\"id\":\"c1\",\"userType\":\"C\",\"name\":\"Mina\",\"image\":\"PICTURE\"}],\"lastMessage\":\"See you\",\"lastMessageType\":\"T\"}]";
    /** A square photo (200 x 200 PNG). */
    private static final String PHOTO = "iVBORw0KGgoAAAANSUhEUgAAAMgAAADICAIAAAAiOjnJAAABeElEQVR42u3SMQ0AAAgEsZeGNKQhDRMMDE2q4HKpHjgXCTAWxsJYYCyMhbHAWBgLY4GxMBbGAmNhLIwFxsJYGAuMhbEwFhgLY2EsMBbGwlhgLIyFscBYGAtjgbEwFsYCY2EsjAXGwlgYC4yFsTAWGAtjYSwwFsbCWGAsjIWxwFgYC2OBsTAWxgJjYSyMBcbCWBgLjIWxMBYYC2NhLDAWxsJYYCyMhbHAWBgLY4GxMBbGAmNhLIyFsVTAWBgLY4GxMBbGAmNhLIwFxsJYGAuMhbEwFhgLY2EsMBbGwlhgLIyFscBYGAtjgbEwFsYCY2EsjAXGwlgYC4yFsTAWGAtjYSwwFsbCWGAsjIWxwFgYC2OBsTAWxgJjYSyMBcbCWBgLjIWxMBYYC2NhLDAWxsJYYCyMhbHAWBgLY4GxMBbGAmNhLIwFxsJYGAtjqYCxMBbGAmNhLIwFxsJYGAuMhbEwFhgLY2EsMBbGwlhgLIyFscBYGAtjgbH4ZgHx2223nE0ucAAAAABJRU5ErkJggg==";
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    /** The parent, with the operator's service (talk group, talks) whose PICTURE is the address of the photo. */
    private void signIn(String service) throws Exception {
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), Base64.getDecoder().decode(PHOTO));
        parent = new SignedInParent("{\"service\":{" + service.replace("PICTURE", Uri.fromFile(photo).toString()) + "}}");
    }

    /** True once every picture put under root has come (its Glide request complete). */
    private static boolean picturesCame(View root) {
        Object request = root.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        if (request instanceof Request && !((Request) request).isComplete()) return false;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (!picturesCame(((ViewGroup) root).getChildAt(i))) return false;
        }
        return true;
    }

    /** Opens talk home, waits for the contact (the last of three) and its picture and taps its name; returns the conversation it starts. */
    private Intent openContact(String service) throws Exception {
        signIn(service);
        TalkMainActivity screen = Robolectric.buildActivity(TalkMainActivity.class).setup().get();
        View contacts = screen.findViewById(R.id.contact_list_layout);
        assertTrue(SignedInParent.waitFor(() -> SignedInParent.find(contacts, "Dad") != null));
        ListView list = contacts.findViewById(R.id.contact_list);
        assertTrue(SignedInParent.waitFor(() -> list.getCount() > 1));
        // in the screen's scroll view a finger scrolls the screen, not the list: the list holds its header and rows whole
        assertTrue(SignedInParent.waitFor(() -> SignedInParent.find(contacts, "Mina") != null && picturesCame(contacts)));
        assertFalse(list.canScrollVertically(1));
        SignedInParent.tap(SignedInParent.find(contacts, "Mina"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c1", next.getStringExtra("INTENT_EXTRA_TALK_MEMBER_ID"));
        return next;
    }

    @Test
    public void aContactWithoutTalkOpensANewTalkInvitingThem() throws Exception {
        Intent next = openContact(GROUP);
        assertFalse(next.hasExtra("INTENT_EXTRA_TALKIDX"));
        ArrayList<TalkResponseUserData> invited = next.getParcelableArrayListExtra("invitation_list");
        assertEquals(1, invited.size());
        assertEquals("c1", invited.get(0).id);
    }

    @Test
    public void aContactWithATalkOpensThatTalk() throws Exception {
        Intent next = openContact(GROUP + "," + CHAT);
        assertEquals("7", next.getStringExtra("INTENT_EXTRA_TALKIDX"));
        assertFalse(next.hasExtra("invitation_list"));
        ConversationActivity talk = Robolectric.buildActivity(ConversationActivity.class, next).setup().get();
        assertEquals("Mina", ((TextView) talk.findViewById(R.id.txt_main_title)).getText().toString());
    }

    @Test
    public void aChatRowOpensItsTalkTitledWithItsMembers() throws Exception {
        signIn(GROUP + "," + CHAT);
        TalkMainActivity screen = Robolectric.buildActivity(TalkMainActivity.class).setup().get();
        View chats = screen.findViewById(R.id.chat_list_layout);
        assertTrue(SignedInParent.waitFor(() -> SignedInParent.find(chats, "See you") != null && picturesCame(chats)));
        // the list, sized to its rows before their pictures came, holds the row with its picture whole
        assertFalse(((ListView) chats.findViewById(R.id.talk_list)).canScrollVertically(1));
        SignedInParent.tap(SignedInParent.find(chats, "See you"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("7", next.getStringExtra("INTENT_EXTRA_TALKIDX"));
        ConversationActivity talk = Robolectric.buildActivity(ConversationActivity.class, next).setup().get();
        assertEquals("Mina", ((TextView) talk.findViewById(R.id.txt_main_title)).getText().toString());
    }

    /** A parent with no talk group on the server yet: talk home opens, its contact list holding the own row only. */
    @Test
    public void withoutATalkGroupTalkHomeListsNoContacts() throws Exception {
        signIn("");
        TalkMainActivity screen = Robolectric.buildActivity(TalkMainActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.contact_list_layout).findViewById(R.id.contact_list);
        assertTrue(SignedInParent.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing())); // the loading dialog, gone with the answer
        assertEquals(1, list.getCount());
        assertFalse(screen.isFinishing());
    }

    /** The own profile's edit button, tapped on its word, takes a picture from the album as the own talk picture, which talk home then shows. */
    @Test
    public void aPictureFromTheAlbumBecomesTheOwnPicture() throws Exception {
        parent = new SignedInParent("{\"service\":{" + GROUP + "}}");
        TalkMainActivity screen = Robolectric.buildActivity(TalkMainActivity.class).setup().get();
        View contacts = screen.findViewById(R.id.contact_list_layout);
        assertTrue(SignedInParent.waitFor(() -> SignedInParent.find(contacts, "Dad") != null));
        SignedInParent.tap(SignedInParent.find(contacts, screen.getString(R.string.talk_profile_edit_word)));
        SignedInParent.tap(SignedInParent.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.talk_profile_picture_word)));
        Intent album = shadowOf(screen).getNextStartedActivityForResult().intent;
        File picture = File.createTempFile("picked", ".png");
        Files.write(picture.toPath(), Base64.getDecoder().decode(PHOTO));
        shadowOf(parent.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(SignedInParent.waitFor(() -> screen.getString(R.string.talk_profile_edit_success).equals(ShadowToast.getTextOfLatestToast())));
        // the contact list, asked again, shows the picture the server now has as the own one (no longer the default picture)
        ImageView own = contacts.findViewById(R.id.profile_image);
        assertTrue(SignedInParent.waitFor(() -> shadowOf(own.getDrawable()).getCreatedFromResId() == -1));
    }

    @Test
    public void theNewChatButtonInvitesThePickedContactsIntoANewTalk() throws Exception {
        signIn("\"talk/group\":{\"self\":{\"id\":\"m1\",\"userType\":\"P\",\"name\":\"Dad\"},"
                + "\"member\":[{\"id\":\"c1\",\"userType\":\"C\",\"name\":\"Mina\"},{\"id\":\"g1\",\"userType\":\"P\",\"name\":\"Grandma\"}]}");
        TalkMainActivity screen = Robolectric.buildActivity(TalkMainActivity.class).setup().get();
        screen.findViewById(R.id.new_chat_btn).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        InvitationActivity invitation = Robolectric.buildActivity(InvitationActivity.class, pick).setup().get();
        RecyclerView contacts = invitation.findViewById(R.id.contact_list);
        assertTrue(SignedInParent.waitFor(() -> contacts.getAdapter().getItemCount() == 2 && contacts.getChildCount() == 2));
        assertEquals("2", ((TextView) invitation.findViewById(R.id.tvMemberCount)).getText().toString());
        assertFalse(invitation.findViewById(R.id.add_btn).isEnabled());

        ((CheckBox) contacts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.checkBox)).setChecked(true);
        assertEquals("1", ((TextView) invitation.findViewById(R.id.add_count_txt)).getText().toString());
        invitation.findViewById(R.id.add_btn).performClick();
        assertTrue(invitation.isFinishing());
        shadowOf(screen).receiveResult(pick, shadowOf(invitation).getResultCode(), shadowOf(invitation).getResultIntent());
        Intent talk = shadowOf(screen).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), talk.getComponent().getClassName());
        ArrayList<TalkResponseUserData> invited = talk.getParcelableArrayListExtra("invitation_list");
        assertEquals(1, invited.size());
        assertEquals("g1", invited.get(0).id);
    }
}
