package com.skt.tjuniorparents.ui.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/** Talk home: the own profile and contacts from the server; a contact opens a new 1:1 talk or the one that exists; a chat row opens its talk. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TalkMainActivityTest {
    private static final String GROUP = "\"talk/group\":{\"self\":{\"id\":\"m1\",\"userType\":\"P\",\"name\":\"Dad\"},"
            + "\"member\":[{\"id\":\"g1\",\"userType\":\"P\",\"name\":\"Grandma\"},{\"id\":\"g2\",\"userType\":\"P\",\"name\":\"Grandpa\"},"
            + "{\"id\":\"c1\",\"userType\":\"C\",\"name\":\"Mina\"}]}";
    private static final String CHAT = "\"talk\":[{\"talkIdx\":\"7\",\"talkType\":\"O\","
            + "\"users\":[{\"id\":\"c1\",\"userType\":\"C\",\"name\":\"Mina\"}],\"lastMessage\":\"See you\",\"lastMessageType\":\"T\"}]";
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    /** Opens talk home, waits for the contact (the last of three) and taps its name; returns the conversation it starts. */
    private Intent openContact(String input) throws Exception {
        parent = new SignedInParent(input);
        TalkMainActivity screen = Robolectric.buildActivity(TalkMainActivity.class).setup().get();
        View contacts = screen.findViewById(R.id.contact_list_layout);
        assertTrue(SignedInParent.waitFor(() -> SignedInParent.find(contacts, "Dad") != null));
        ListView list = contacts.findViewById(R.id.contact_list);
        assertTrue(SignedInParent.waitFor(() -> list.getCount() > 1));
        // in the screen's scroll view a finger scrolls the screen, not the list: the list holds its header and rows whole
        assertTrue(SignedInParent.waitFor(() -> SignedInParent.find(contacts, "Mina") != null));
        assertFalse(list.canScrollVertically(1));
        SignedInParent.tap(SignedInParent.find(contacts, "Mina"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c1", next.getStringExtra("INTENT_EXTRA_TALK_MEMBER_ID"));
        return next;
    }

    @Test
    public void aContactWithoutTalkOpensANewTalkInvitingThem() throws Exception {
        Intent next = openContact("{\"service\":{" + GROUP + "}}");
        assertFalse(next.hasExtra("INTENT_EXTRA_TALKIDX"));
        ArrayList<TalkResponseUserData> invited = next.getParcelableArrayListExtra("invitation_list");
        assertEquals(1, invited.size());
        assertEquals("c1", invited.get(0).id);
    }

    @Test
    public void aContactWithATalkOpensThatTalk() throws Exception {
        Intent next = openContact("{\"service\":{" + GROUP + "," + CHAT + "}}");
        assertEquals("7", next.getStringExtra("INTENT_EXTRA_TALKIDX"));
        assertFalse(next.hasExtra("invitation_list"));
        ConversationActivity talk = Robolectric.buildActivity(ConversationActivity.class, next).setup().get();
        assertEquals("Mina", ((TextView) talk.findViewById(R.id.txt_main_title)).getText().toString());
    }

    @Test
    public void aChatRowOpensItsTalkTitledWithItsMembers() throws Exception {
        parent = new SignedInParent("{\"service\":{" + GROUP + "," + CHAT + "}}");
        TalkMainActivity screen = Robolectric.buildActivity(TalkMainActivity.class).setup().get();
        View chats = screen.findViewById(R.id.chat_list_layout);
        assertTrue(SignedInParent.waitFor(() -> SignedInParent.find(chats, "See you") != null));
        View row = SignedInParent.find(chats, "See you");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("7", next.getStringExtra("INTENT_EXTRA_TALKIDX"));
        ConversationActivity talk = Robolectric.buildActivity(ConversationActivity.class, next).setup().get();
        assertEquals("Mina", ((TextView) talk.findViewById(R.id.txt_main_title)).getText().toString());
    }

    /** The own profile's edit button takes a picture from the album as the own talk picture, which talk home then shows. */
    @Test
    public void aPictureFromTheAlbumBecomesTheOwnPicture() throws Exception {
        parent = new SignedInParent("{\"service\":{" + GROUP + "}}");
        TalkMainActivity screen = Robolectric.buildActivity(TalkMainActivity.class).setup().get();
        View contacts = screen.findViewById(R.id.contact_list_layout);
        assertTrue(SignedInParent.waitFor(() -> SignedInParent.find(contacts, "Dad") != null));
        SignedInParent.tap(contacts.findViewById(R.id.edit_btn));
        SignedInParent.tap(ShadowDialog.getLatestDialog().findViewById(R.id.edit_btn));
        Intent album = shadowOf(screen).getNextStartedActivityForResult().intent;
        File picture = File.createTempFile("picked", ".png");
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(parent.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(SignedInParent.waitFor(() -> screen.getString(R.string.talk_profile_edit_success).equals(ShadowToast.getTextOfLatestToast())));
        // the contact list, asked again, shows the picture the server now has as the own one (no longer the default picture)
        ImageView own = contacts.findViewById(R.id.profile_image);
        assertTrue(SignedInParent.waitFor(() -> shadowOf(own.getDrawable()).getCreatedFromResId() == -1));
    }

    @Test
    public void theNewChatButtonInvitesThePickedContactsIntoANewTalk() throws Exception {
        parent = new SignedInParent("{\"service\":{\"talk/group\":{\"self\":{\"id\":\"m1\",\"userType\":\"P\",\"name\":\"Dad\"},"
                + "\"member\":[{\"id\":\"c1\",\"userType\":\"C\",\"name\":\"Mina\"},{\"id\":\"g1\",\"userType\":\"P\",\"name\":\"Grandma\"}]}}}");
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
