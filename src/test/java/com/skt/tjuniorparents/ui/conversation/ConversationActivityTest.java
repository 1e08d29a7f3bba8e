package com.skt.tjuniorparents.ui.conversation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.emoticon2.ContactEntry;
import app.storage.ImageFileCache;

import com.app.jni.NEJni;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.skt.lib_commonmodule.network.params.TalkResponseUserData;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;
import com.skt.tjuniorparents.ui.common.ImageDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/** A talk with the child: a new one is made on the first message, an existing one shows what the child sent; sent messages are stored and show. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ConversationActivityTest {
    private static final String GROUP = "\"talk/group\":{\"self\":{\"id\":\"m1\",\"userType\":\"P\",\"name\":\"Dad\"},"
            + "\"member\":[{\"id\":\"c1\",\"userType\":\"C\",\"name\":\"Mina\"}]}";
    private static final String CHAT = "\"talk\":[{\"talkIdx\":\"7\",\"talkType\":\"O\","
            + "\"users\":[{\"id\":\"c1\",\"userType\":\"C\",\"name\":\"Mina\"}],\"lastMessage\":\"See you\",\"lastMessageType\":\"T\"}]";
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    /** The talk with the child as TalkMainActivity opens it: the existing talk (with its name), or (talkIdx null) a new one inviting the child. */
    private ConversationActivity open(String input, String talkIdx) throws Exception {
        return open(input, talkIdx, "O");
    }

    /** type: the talk's type, O (1:1) or M (group). */
    private ConversationActivity open(String input, String talkIdx, String type) throws Exception {
        parent = new SignedInParent(input);
        Intent intent = new Intent(parent.app, ConversationActivity.class);
        intent.putExtra("INTENT_EXTRA_TALK_MEMBER_ID", "c1");
        intent.putExtra("INTENT_EXTRA_TALK_TYPE", type);
        if (talkIdx != null) {
            intent.putExtra("INTENT_EXTRA_TALKIDX", talkIdx);
            intent.putExtra(NEJni.callProcess(""), "Mina");
        } else {
            ArrayList<TalkResponseUserData> invitees = new ArrayList<>();
            invitees.add(new TalkResponseUserData("c1", "Mina", null, "C"));
            intent.putParcelableArrayListExtra("invitation_list", invitees);
        }
        return Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
    }

    private static void send(ConversationActivity talk, String text) {
        ((EditText) talk.findViewById(R.id.conversation_input)).setText(text);
        talk.findViewById(R.id.conversation_send).performClick();
    }

    /** Whether a row of the talk, as its adapter shows it, holds text (rows scrolled out of the list included). */
    private static boolean shows(ConversationActivity talk, String text) {
        ListView list = talk.findViewById(R.id.conversation_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (holds(list.getAdapter().getView(i, null, list), text)) return true;
        }
        return false;
    }

    private static boolean holds(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (holds(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The shown dialog's window when it shows text, else null. */
    private static View dialogWith(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return null;
        return SignedInParent.find(dialog.getWindow().getDecorView(), text) != null ? dialog.getWindow().getDecorView() : null;
    }

    private JsonObject store() throws Exception {
        return JsonParser.parseString(parent.state()).getAsJsonObject().getAsJsonObject("members")
                .getAsJsonObject("m1").getAsJsonObject("store");
    }

    @Test
    public void theFirstMessageMakesTheTalkWithTheChildAndShows() throws Exception {
        ConversationActivity talk = open("{\"service\":{" + GROUP + "}}", null);
        send(talk, "Dinner at 7");
        assertTrue(SignedInParent.waitFor(() -> shows(talk, "Dinner at 7")));
        JsonArray talks = store().getAsJsonArray("talk");
        assertEquals(1, talks.size());
        JsonObject made = talks.get(0).getAsJsonObject();
        assertEquals("O", made.get("talkType").getAsString());
        assertEquals("c1", made.getAsJsonArray("users").get(0).getAsJsonObject().get("id").getAsString());
        assertEquals("Dinner at 7", made.get("lastMessage").getAsString());
        assertEquals("", ((EditText) talk.findViewById(R.id.conversation_input)).getText().toString());
    }

    @Test
    public void anOpenTalkShowsWhatTheChildSentAndTheReply() throws Exception {
        ConversationActivity talk = open("{\"service\":{" + GROUP + "," + CHAT + "},\"children\":{\"01012345678\":"
                + "{\"talk/message\":[{\"messageType\":\"T\",\"message\":\"Can I go out?\",\"date\":\"20261214180000000\"}]}}}", "7");
        assertTrue(SignedInParent.waitFor(() -> shows(talk, "Can I go out?")));
        // the list takes the room between the title and the input: the message lies on the screen
        assertTrue(SignedInParent.await(talk, "Can I go out?").getGlobalVisibleRect(new Rect()));
        send(talk, "Yes, till 6");
        assertTrue(SignedInParent.waitFor(() -> shows(talk, "Yes, till 6")));
        assertTrue(shows(talk, "Can I go out?"));
        JsonArray kept = store().getAsJsonArray("talk/message#7");
        assertEquals(1, kept.size());
        assertEquals("m1", kept.get(0).getAsJsonObject().get("id").getAsString());
        assertEquals("T", kept.get(0).getAsJsonObject().get("messageType").getAsString());
    }

    /** A line of the child's with a basic emoticon inside: it shows while the emoticon's picture can't be fetched (its code stays as text). */
    @Test
    public void aMessageWithAnEmoticonWhosePictureCannotBeFetchedShows() throws Exception {
        ConversationActivity talk = open("{\"service\":{" + GROUP + "," + CHAT + "},\"children\":{\"01012345678\":"
                + "{\"talk/message\":[{\"messageType\":\"T\",\"message\":\"Well done [B01] Dad\",\"date\":\"20261214180000000\"}]}}}", "7");
        assertTrue(SignedInParent.waitFor(() -> SignedInParent.find(talk.getWindow().getDecorView(), "Well done [B01] Dad") != null));
    }

    @Test
    public void aMessageTheServerDoesNotTakeShowsTheErrorDialogAndStaysTyped() throws Exception {
        ConversationActivity talk = open("{\"service\":{" + GROUP + "," + CHAT + "}}", "7");
        // the members are in: input is no longer covered
        assertTrue(SignedInParent.waitFor(() -> talk.findViewById(R.id.conversation_edit_disable_view).getVisibility() == View.GONE));
        parent.server.stop();
        send(talk, "Home soon");
        assertTrue(SignedInParent.waitFor(() -> dialogWith(talk.getString(R.string.popup_alert_network_error_body)) != null));
        assertEquals("Home soon", ((EditText) talk.findViewById(R.id.conversation_input)).getText().toString());
    }

    /** The drawer lists the talk's members by name, the user first. */
    @Test
    public void theDrawerListsTheUserFirstThenTheMembersByName() throws Exception {
        String users = "[{\"id\":\"c2\",\"userType\":\"C\",\"name\":\"Bo\"},{\"id\":\"c1\",\"userType\":\"C\",\"name\":\"Ann\"}]";
        ConversationActivity talk = open("{\"service\":{\"talk/group\":{\"self\":{\"id\":\"m1\",\"userType\":\"P\",\"name\":\"Zed\"},"
                + "\"member\":" + users + "},\"talk\":[{\"talkIdx\":\"7\",\"talkType\":\"M\",\"users\":" + users + "}]}}", "7");
        assertTrue(SignedInParent.waitFor(() -> talk.findViewById(R.id.conversation_edit_disable_view).getVisibility() == View.GONE));
        ListView drawer = talk.findViewById(R.id.drawer_list);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < 3; i++) names.append(((ContactEntry) drawer.getAdapter().getItem(i)).getName()).append(' ');
        assertEquals("Zed Ann Bo ", names.toString());
    }

    /** The drawer's invite (the parent made the talk) opens the picker; whom the parent picks joins the group talk: listed in the drawer, announced in the room. */
    @Test
    public void anInvitedMemberJoinsTheGroupTalk() throws Exception {
        ConversationActivity talk = open("{\"service\":{\"talk/group\":{\"self\":{\"id\":\"m1\",\"userType\":\"P\",\"name\":\"Dad\"},"
                + "\"member\":[{\"id\":\"c1\",\"userType\":\"C\",\"name\":\"Mina\"},{\"id\":\"g2\",\"userType\":\"P\",\"name\":\"Gran\"}]},"
                + "\"talk\":[{\"talkIdx\":\"7\",\"talkType\":\"M\",\"registerId\":\"m1\",\"users\":[{\"id\":\"c1\",\"userType\":\"C\",\"name\":\"Mina\"}]}]}}", "7", "M");
        assertTrue(SignedInParent.waitFor(() -> talk.findViewById(R.id.conversation_edit_disable_view).getVisibility() == View.GONE));
        ListView drawer = talk.findViewById(R.id.drawer_list);
        drawer.getAdapter().getView(drawer.getAdapter().getCount() - 1, null, drawer).performClick();
        Intent picker = shadowOf(talk).getNextStartedActivityForResult().intent;
        assertEquals(InvitationActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<TalkResponseUserData> picked = new ArrayList<>();
        picked.add(new TalkResponseUserData("g2", "Gran", null, "P"));
        shadowOf(talk).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("invitation_list", picked));
        assertTrue(SignedInParent.waitFor(() -> drawer.getAdapter().getCount() == 4));
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < 3; i++) names.append(((ContactEntry) drawer.getAdapter().getItem(i)).getName()).append(' ');
        assertTrue(names.toString(), names.toString().contains("Gran"));
        assertTrue(SignedInParent.waitFor(() -> shows(talk, "Gran invited")));
    }

    /** The talk list was out of date: the server already has a 1:1 talk with the child, and tells so; OK closes the screen. */
    @Test
    public void aSecondTalkWithTheChildIsRefusedWithItsNotice() throws Exception {
        ConversationActivity talk = open("{\"service\":{" + GROUP + "," + CHAT + "}}", null);
        send(talk, "Hi");
        assertTrue(SignedInParent.waitFor(() -> dialogWith("Mina") != null));
        // the popup keeps its layout's width: the notice is laid out, not 0 wide
        assertTrue(SignedInParent.find(dialogWith("Mina"), "Mina").getGlobalVisibleRect(new Rect()));
        assertTrue(SignedInParent.click(dialogWith("Mina"), talk.getString(R.string.popup_alert_ok)));
        assertTrue(talk.isFinishing());
        assertEquals(1, store().getAsJsonArray("talk").size());
        assertFalse(store().has("talk/message#7"));
    }

    /** The photo the child sent shows as a photo row; a tap opens it in the viewer, whose save button puts the picture in the gallery. */
    @Test
    public void thePhotoTheChildSentShowsAsAPhotoRow() throws Exception {
        ConversationActivity talk = open("{\"service\":{" + GROUP + "," + CHAT + "},\"children\":{\"01012345678\":{\"talk/message\":[{\"messageType\":\"I\","
                + "\"message\":\"\",\"image\":\"http://127.0.0.1:1/p.png\",\"shape\":\"1\",\"status\":\"1\",\"date\":\"20261214180000000\"}]}},"
                + "\"files\":{\"42\":\"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==\"}}", "7");
        assertTrue(SignedInParent.waitFor(() -> shows(talk, "Photo received")));
        assertTrue(shows(talk, "Tap to see it"));
        // a finger on the photo (its layout holds the picture, below the caption's bubble) opens it in the picture viewer
        View caption = SignedInParent.await(talk, "Tap to see it");
        View photo = ((View) caption.getParent().getParent()).findViewById(R.id.conversation_image_layout);
        assertTrue(SignedInParent.waitFor(() -> photo.getHeight() > 0));
        Rect captionAt = new Rect(), photoAt = new Rect();
        assertTrue(caption.getGlobalVisibleRect(captionAt) && photo.getGlobalVisibleRect(photoAt) && !Rect.intersects(captionAt, photoAt));
        SignedInParent.tap(photo);
        Intent viewer = shadowOf(talk).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), viewer.getComponent().getClassName());
        // the viewer reads the addresses and the save type (2: download the address) under KEY_IMAGE_URL and
        // KEY_SAVED_TYPE; the talk puts them under hidden keys. The photo, as the server serves it:
        viewer.putStringArrayListExtra("KEY_IMAGE_URL", new ArrayList<>(List.of(parent.server.base() + "/TJunior/download?idx=42")));
        viewer.putExtra("KEY_SAVED_TYPE", 2);
        ImageDetailActivity detail = Robolectric.buildActivity(ImageDetailActivity.class, viewer).setup().get();
        ViewPager pages = detail.findViewById(R.id.image_detail_fragment_container).findViewById(R.id.vp_image);
        assertEquals(1, pages.getAdapter().getCount());
        shadowOf(parent.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        detail.findViewById(R.id.download_img_btn).performClick();
        assertTrue(SignedInParent.waitFor(() -> detail.getString(R.string.image_saved_success_text).equals(ShadowToast.getTextOfLatestToast())));
    }

    /** A finger on the voice message the child sent fetches its clip (the message's image names it) to the file the talk plays, and plays it. */
    @Test
    public void aFingerOnTheChildsVoiceMessageFetchesItsClip() throws Exception {
        ConversationActivity talk = open("{\"service\":{" + GROUP + "," + CHAT + "},\"children\":{\"01012345678\":{\"talk/message\":[{\"messageType\":\"V\","
                + "\"message\":\"\",\"image\":\"43\",\"playTime\":\"3\",\"status\":\"1\",\"date\":\"20261214180000000\"}]}},\"files\":{\"43\":\"AAAAGGZ0eXBNNEEgAAAAAA==\"}}", "7");
        View caption = SignedInParent.await(talk, "Voice message received");
        File clip = ImageFileCache.getVoiceFileNamed("43");
        // the host's player knows the clip as 30 s long; the talk plays it once the download has ended well
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(30000, 0));
        ShadowStatFs.registerStats("/", 100, 100, 100);  // the phone has room for the clip
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        SignedInParent.tap(((View) caption.getParent().getParent()).findViewById(R.id.conversation_voice_layout));
        assertTrue(SignedInParent.waitFor(() -> clip.length() == 16));
        assertArrayEquals(Base64.getDecoder().decode("AAAAGGZ0eXBNNEEgAAAAAA=="), Files.readAllBytes(clip.toPath()));
        assertTrue(SignedInParent.waitFor(() -> players.size() == 1 && players.get(0).isPlaying()));
    }

    /** A voice clip already on the phone that the phone's player cannot open: the talk's loading dialog goes away again. */
    @Test
    public void aKeptVoiceClipThePlayerCannotOpenLeavesNoLoadingDialog() throws Exception {
        ConversationActivity talk = open("{\"service\":{" + GROUP + "," + CHAT + "},\"children\":{\"01012345678\":{\"talk/message\":[{\"messageType\":\"V\","
                + "\"message\":\"\",\"image\":\"43\",\"playTime\":\"3\",\"status\":\"1\",\"date\":\"20261214180000000\"}]}}}", "7");
        View caption = SignedInParent.await(talk, "Voice message received");
        File clip = ImageFileCache.getVoiceFileNamed("43");
        Files.write(clip.toPath(), Base64.getDecoder().decode("AAAAGGZ0eXBNNEEgAAAAAA=="));
        ShadowMediaPlayer.addException(DataSource.toDataSource(clip.getAbsolutePath()), new IOException("damaged clip"));
        ShadowStatFs.registerStats("/", 100, 100, 100);
        SignedInParent.tap(((View) caption.getParent().getParent()).findViewById(R.id.conversation_voice_layout));
        assertTrue(SignedInParent.waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing()));
    }

    @Test
    public void aSentEmoticonShowsAsAnEmoticonRow() throws Exception {
        ConversationActivity talk = open("{\"service\":{" + GROUP + "," + CHAT + "}}", "7");
        assertTrue(SignedInParent.waitFor(() -> talk.findViewById(R.id.conversation_edit_disable_view).getVisibility() == View.GONE));
        // the parent picks one of their own emoticons (as the emoticon panel reports it) and writes a line with it
        talk.onNavigate("C001", "http://127.0.0.1:1/e.png", "http://127.0.0.1:1/e.png");
        send(talk, "Well done");
        assertTrue(SignedInParent.waitFor(() -> shows(talk, "Well done")));
        JsonObject kept = store().getAsJsonArray("talk/message#7").get(0).getAsJsonObject();
        assertEquals("[C001,http://127.0.0.1:1/e.png]Well done", kept.get("message").getAsString());
        assertEquals("1", kept.get("status").getAsString());
    }

    /** The emoticon panel by finger: the basic set's page shows both its rows whole and no delete; an own set offers only delete, for that set. */
    @Test
    public void theEmoticonPanelShowsWholeRowsAndDeleteOnlyOnAnOwnSet() throws Exception {
        ConversationActivity talk = open("{\"service\":{" + GROUP + "," + CHAT + ",\"talk/emoticon/category\":{\"template\":[{\"type\":\"BASIC\"},"
                + "{\"type\":\"C001\"}],\"custom\":[{\"type\":\"C001\",\"images\":[{\"idx\":\"501\",\"image\":\"http://127.0.0.1:1/a.png\"}]}]}}}", "7");
        assertTrue(SignedInParent.waitFor(() -> talk.getEmoticonManager() != null && !talk.getEmoticonManager().getSortedCategories().isEmpty()));
        SignedInParent.tap(talk.findViewById(R.id.conversation_emoticon_btn));
        View root = talk.getWindow().getDecorView();
        assertTrue(SignedInParent.waitFor(() -> talk.findViewById(R.id.emoticon_grid) != null && ((ViewGroup) talk.findViewById(R.id.emoticon_grid)).getChildCount() > 0));
        // the page's last emoticon, second row, lies whole on the screen
        View last = ((ViewGroup) talk.findViewById(R.id.emoticon_grid)).getChildAt(9);
        Rect shown = new Rect();
        assertTrue(last != null && last.getGlobalVisibleRect(shown) && shown.height() == last.getHeight());
        assertNull(SignedInParent.find(root, "Custom delete"));
        // the own set, as the tab row reports a finger on its tab
        ((TabHost) talk.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        assertTrue(SignedInParent.waitFor(() -> SignedInParent.find(root, "Custom delete") != null));
        assertNull(SignedInParent.find(root, "Emoticon download"));
        SignedInParent.tap(SignedInParent.find(root, "Custom delete"));
        Intent edit = shadowOf(talk).getNextStartedActivityForResult().intent;
        assertEquals(EmoticonEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("C001", edit.getStringExtra(NEJni.callProcess("")));
    }

    /** The attach panel's camera: the picture the camera app leaves at the address it was given is sent and shows as the parent's photo. */
    @Test
    public void aPhotoTakenFromTheAttachPanelIsSentAndShows() throws Exception {
        ConversationActivity talk = open("{\"service\":{" + GROUP + "," + CHAT + "}}", "7");
        assertTrue(SignedInParent.waitFor(() -> talk.findViewById(R.id.conversation_edit_disable_view).getVisibility() == View.GONE));
        shadowOf(parent.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        talk.findViewById(R.id.conversation_attach_btn).performClick();
        assertTrue(SignedInParent.waitFor(() -> talk.findViewById(R.id.ime_attach_layout).isShown()));
        talk.findViewById(R.id.pic_select_camera).performClick();

        Intent camera = shadowOf(talk).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.skt.tjuniorparents.fileprovider", photo.getAuthority());
        try (OutputStream out = talk.getContentResolver().openOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(talk).receiveResult(camera, Activity.RESULT_OK, new Intent());

        assertTrue(SignedInParent.waitFor(() -> shows(talk, "Photo sent")));
        JsonObject kept = store().getAsJsonArray("talk/message#7").get(0).getAsJsonObject();
        assertEquals("I", kept.get("messageType").getAsString());
        assertEquals("0", kept.get("shape").getAsString());
        // the row shows the photo itself (40 px wide), not the 32 px placeholder
        View row = (View) SignedInParent.await(talk, "Photo sent").getParent().getParent();
        ImageView shown = row.findViewById(R.id.conversation_landscape_image);
        assertTrue(SignedInParent.waitFor(() -> shown.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() == 40));
        // a finger on it opens the viewer (past its hidden keys, with the talk's save type 2, as given), which shows the photo too
        SignedInParent.tap(row.findViewById(R.id.conversation_image_layout));
        Intent viewer = shadowOf(talk).getNextStartedActivity();
        viewer.putStringArrayListExtra("KEY_IMAGE_URL", new ArrayList<>(List.of(kept.get("image").getAsString())));
        viewer.putExtra("KEY_SAVED_TYPE", 2);
        ImageDetailActivity detail = Robolectric.buildActivity(ImageDetailActivity.class, viewer).setup().get();
        assertTrue(SignedInParent.waitFor(() -> ((ImageView) detail.findViewById(R.id.zoom_image)).getDrawable() instanceof BitmapDrawable));
    }
}
