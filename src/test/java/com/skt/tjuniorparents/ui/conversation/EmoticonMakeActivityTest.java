package com.skt.tjuniorparents.ui.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import com.app.jni.NEJni;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;
import com.skt.tjuniorparents.ui.conversation.photoplayzone.FensaRenZoneParentsActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowStatFs;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;

import app.sticker.StickerEditView;
import app.storage.FileManager;
import app.storage.ImageFileCache;

/** Making an own emoticon: the templates of the type asked for (from the catalogue the talk loaded), one picked, the camera, its picture previewed, text put on it, and saved. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class EmoticonMakeActivityTest {
    private static final String INPUT = "{\"service\":{\"talk/group\":{\"self\":{\"id\":\"m1\",\"userType\":\"P\",\"name\":\"Dad\"},"
            + "\"member\":[{\"id\":\"c1\",\"userType\":\"C\",\"name\":\"Mina\"}]},"
            + "\"talk\":[{\"talkIdx\":\"7\",\"talkType\":\"O\",\"users\":[{\"id\":\"c1\",\"userType\":\"C\",\"name\":\"Mina\"}]}],"
            + "\"talk/emoticon/category\":{\"template\":[{\"type\":\"C001\",\"name\":\"Face frames\",\"emoticonList\":["
            + "{\"idx\":\"11\",\"title\":\"Bear\",\"image\":\"http://127.0.0.1:1/bear.png\",\"mask\":\"http://127.0.0.1:1/bear-mask.png\"},"
            + "{\"idx\":\"12\",\"title\":\"Cat\",\"image\":\"http://127.0.0.1:1/cat.png\",\"mask\":\"http://127.0.0.1:1/cat-mask.png\"}]},"
            + "{\"type\":\"C002\",\"name\":\"New frames\",\"emoticonList\":[{\"idx\":\"21\",\"image\":\"http://127.0.0.1:1/star.png\"}]}]}}}";
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    /** The talk loads the catalogue; the make screen of type C001 lists its two templates, the second is picked and next opens the camera. */
    private EmoticonMakeActivity pickTheSecondTemplateAndOpenTheCamera() throws Exception {
        parent = new SignedInParent(INPUT);
        Intent talk = new Intent(parent.app, ConversationActivity.class).putExtra("INTENT_EXTRA_TALK_MEMBER_ID", "c1")
                .putExtra("INTENT_EXTRA_TALK_TYPE", "O").putExtra("INTENT_EXTRA_TALKIDX", "7").putExtra(NEJni.callProcess(""), "Mina");
        ConversationActivity conversation = Robolectric.buildActivity(ConversationActivity.class, talk).setup().get();
        assertTrue(SignedInParent.waitFor(() -> conversation.getEmoticonManager() != null
                && conversation.getEmoticonManager().findTemplate("C001") != null));

        EmoticonMakeActivity make = Robolectric.buildActivity(EmoticonMakeActivity.class,
                new Intent(parent.app, EmoticonMakeActivity.class).putExtra("type", "C001")).setup().get();
        GridView templates = make.findViewById(R.id.emoticon_make_template_list);
        assertEquals(2, templates.getChildCount());
        templates.performItemClick(templates.getChildAt(1), 1, 1);
        shadowOf(parent.app).grantPermissions(Manifest.permission.CAMERA);
        View next = make.findViewById(R.id.emoticon_make_next_btn);
        assertTrue(next.getGlobalVisibleRect(new Rect()));
        next.performClick();
        return make;
    }

    /** The camera's composed picture comes back to the make screen, which previews it; text typed on it in the text screen comes back onto the preview, whose save uploads that picture as an own talk emoticon of the template's type and closes. */
    @Test
    @Config(shadows = FensaRenZoneParentsActivityTest.FileImageDecoder.class)
    public void thePictureTakenOnAPickedTemplateIsPreviewedAndSavedAsAnOwnEmoticon() throws Exception {
        EmoticonMakeActivity make = pickTheSecondTemplateAndOpenTheCamera();
        Intent camera = shadowOf(make).getNextStartedActivityForResult().intent;
        assertEquals(EmoticonCamera.class.getName(), camera.getComponent().getClassName());

        // the camera's composed picture
        String picture = ImageFileCache.getEmoticonCameraPath("make_temp.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(make).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("fensaRenZoneCameraResultImagePath", picture));
        Intent shown = shadowOf(make).getNextStartedActivity();
        assertEquals(picture, shown.getStringExtra("resultPath"));
        EmoticonMakePreviewActivity preview = Robolectric.buildActivity(EmoticonMakePreviewActivity.class, shown).setup().get();

        // the text button opens the text screen for its result (the picture's path goes under a hidden key: handed in readable)
        preview.findViewById(R.id.make_preview_text_edit_start_btn).performClick();
        Intent textEdit = shadowOf(preview).getNextStartedActivityForResult().intent;
        EmoticonMakeTextEditActivity text = Robolectric.buildActivity(EmoticonMakeTextEditActivity.class, textEdit.putExtra("resultPath", picture)).setup().get();
        EditText sticker = ((StickerEditView) ((ViewGroup) text.findViewById(R.id.mei_canvas)).getChildAt(1)).getEditText();
        sticker.setText("Hi");
        sticker.onEditorAction(EditorInfo.IME_ACTION_DONE);
        View write = text.findViewById(R.id.make_preview_text_edit_save_btn);
        assertTrue(SignedInParent.waitFor(() -> write.getGlobalVisibleRect(new Rect())));
        ShadowStatFs.registerStats(FileManager.getExternalPath(), 1_000_000, 1_000_000, 1_000_000);
        write.performClick();
        assertTrue(SignedInParent.waitFor(text::isFinishing));
        // the picture with its text comes back to the preview, whose save uploads it
        shadowOf(preview).receiveResult(textEdit, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
        byte[] withText = Files.readAllBytes(ImageFileCache.getEmoticonCameraFile("make_text_temp.png").toPath());
        // the square text canvas (260 px) is composed scaled to the output size: a 480 square, no band beside or under it
        Bitmap composed = BitmapFactory.decodeByteArray(withText, 0, withText.length);
        assertEquals(480, composed.getWidth());
        assertEquals(480, composed.getHeight());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a tap later than the text button's

        View save = preview.findViewById(R.id.make_preview_save_btn);
        assertTrue(save.getGlobalVisibleRect(new Rect()));
        save.performClick();
        assertTrue(SignedInParent.waitFor(preview::isFinishing));
        String state = parent.state().replaceAll("\\s", "");
        assertTrue(state, state.contains("\"custom\":[{\"type\":\"C001\",\"images\":[{\"idx\""));
        assertTrue(state.contains(Base64.getEncoder().encodeToString(withText).replace("=", "")));
    }

    /** Retake on the preview opens the camera again and closes; the camera's new picture goes back to the make screen, which previews that one. */
    @Test
    @Config(shadows = FensaRenZoneParentsActivityTest.FileImageDecoder.class)
    public void aRetakenPictureIsPreviewedInsteadOfTheFirst() throws Exception {
        EmoticonMakeActivity make = pickTheSecondTemplateAndOpenTheCamera();
        Intent camera = shadowOf(make).getNextStartedActivityForResult().intent;
        String first = ImageFileCache.getEmoticonCameraPath("make_temp.png");
        try (FileOutputStream out = new FileOutputStream(first)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(make).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("fensaRenZoneCameraResultImagePath", first));
        Intent shown = shadowOf(make).getNextStartedActivityForResult().intent;
        EmoticonMakePreviewActivity preview = Robolectric.buildActivity(EmoticonMakePreviewActivity.class, shown).setup().get();

        View retake = preview.findViewById(R.id.make_preview_rephoto_btn);
        assertTrue(retake.getGlobalVisibleRect(new Rect()));
        retake.performClick();
        Intent again = shadowOf(preview).getNextStartedActivity();
        assertEquals(EmoticonCamera.class.getName(), again.getComponent().getClassName());
        assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        assertTrue(preview.isFinishing());
        // the camera answers the preview's caller, the make screen, which previews the new picture
        String second = ImageFileCache.getEmoticonCameraPath("make_temp2.png");
        shadowOf(make).receiveResult(shown, Activity.RESULT_OK, new Intent().putExtra("fensaRenZoneCameraResultImagePath", second));
        assertEquals(second, shadowOf(make).getNextStartedActivity().getStringExtra("resultPath"));
    }
}
