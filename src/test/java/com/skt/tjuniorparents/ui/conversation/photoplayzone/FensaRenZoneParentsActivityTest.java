package com.skt.tjuniorparents.ui.conversation.photoplayzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.lib_commonmodule.ui.camera.CameraActivity;
import com.skt.lib_commonmodule.ui.camera.SimpleCameraActivity;
import com.skt.lib_commonmodule.ui.fensaren.view.FensaRenViewMode;
import com.skt.lib_commonmodule.ui.fensaren.view.preview.FensaRenZoneEditTextFragment;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.FileOutputStream;
import java.nio.file.Files;

import app.storage.FileManager;
import app.storage.ImageFileCache;
import fensaren.FensaRenMessageFragment;

/** The photo zone as the home's landing opens it (full menu): each zone's templates from the server; a template opens its zone, whose button opens that zone's camera (a zem con template saved for the template camera). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FensaRenZoneParentsActivityTest {
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    private FensaRenZoneParentsActivity open() throws Exception {
        return open(0);
    }

    /** The operator's templates: a zem con (C001) "Bear" with its image and mask files (and foxes more after it), a new zem con (C002) "Star"; no filter zone. */
    private FensaRenZoneParentsActivity open(int foxes) throws Exception {
        File dir = Files.createTempDirectory("zone").toFile();
        String image = png(new File(dir, "bear.png"));
        String mask = png(new File(dir, "bear-mask.png"));
        String fox = "";
        for (int i = 1; i <= foxes; i++) {
            fox += ",{\"idx\":\"f" + i + "\",\"title\":\"Fox " + i + "\",\"image\":\"" + image + "\",\"thumbnail\":\"" + image + "\",\"mask\":\"" + mask + "\"}";
        }
        parent = new SignedInParent("{\"service\":{\"talk/emoticon/category\":{\"template\":["
                + "{\"type\":\"C001\",\"name\":\"Face frames\",\"nameImage\":\"info-c001.png\",\"emoticonList\":[{\"idx\":\"11\","
                + "\"title\":\"Bear\",\"image\":\"" + image + "\",\"thumbnail\":\"" + image + "\",\"mask\":\"" + mask + "\"}" + fox + "]},"
                + "{\"type\":\"C002\",\"name\":\"New frames\",\"nameImage\":\"info-c002.png\",\"emoticonList\":[{\"idx\":\"21\","
                + "\"title\":\"Star\",\"image\":\"" + image + "\",\"thumbnail\":\"" + image + "\",\"product\":\"p21\"}]}]}}}");
        Intent intent = new Intent(parent.app, FensaRenZoneParentsActivity.class);
        intent.putExtra("fensaRenZoneEnteredScreenType", FensaRenViewMode.FullMenu);
        FensaRenZoneParentsActivity zone = Robolectric.buildActivity(FensaRenZoneParentsActivity.class, intent).setup().get();
        assertTrue(SignedInParent.waitFor(() -> SignedInParent.find(zone.getWindow().getDecorView(), "Bear") != null));
        return zone;
    }

    /** A camera-sized picture. */
    private static String png(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Taps the template and waits for its zone's screen (titled with the zone's name). */
    private static void pick(FensaRenZoneParentsActivity zone, String template, String zoneName) {
        View row = SignedInParent.find(zone.getWindow().getDecorView(), template);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        assertTrue(SignedInParent.waitFor(() -> SignedInParent.find(zone.getWindow().getDecorView(), zoneName) != null));
    }

    @Test
    public void eachZoneShowsItsTemplatesAndAZoneWithoutAnyIsHidden() throws Exception {
        FensaRenZoneParentsActivity zone = open(10);
        // the zem cons' eleven templates take two pages (ten a page), told by two dots
        ViewGroup dots = zone.findViewById(R.id.zemConTemplateLayout).findViewById(R.id.templateVpIndicator);
        assertTrue(dots.isShown());
        assertEquals(2, dots.getChildCount());
        // both lie on the screen, under the count guide
        assertTrue(SignedInParent.find(zone.findViewById(R.id.zemConTemplateLayout), "Bear").getGlobalVisibleRect(new Rect()));
        assertTrue(SignedInParent.find(zone.findViewById(R.id.newZemConTemplateLayout), "Star").getGlobalVisibleRect(new Rect()));
        assertEquals(View.GONE, zone.findViewById(R.id.zemFilterTemplateLayout).getVisibility());
    }

    @Test
    public void aPickedTemplateIsSavedAndOpensTheTemplateCamera() throws Exception {
        FensaRenZoneParentsActivity zone = open();
        ShadowStatFs.registerStats(FileManager.getExternalPath(), 1_000_000, 1_000_000, 1_000_000);
        shadowOf(parent.app).grantPermissions(Manifest.permission.CAMERA);
        pick(zone, "Bear", "Face frames");
        // the next button, by its word, lies on the screen under the camera-sized template picture
        View next = SignedInParent.find(zone.getWindow().getDecorView(), zone.getString(R.string.template_next_button));
        assertTrue(next.getGlobalVisibleRect(new Rect()));
        next.performClick();
        assertTrue(SignedInParent.waitFor(() -> shadowOf(zone).peekNextStartedActivity() != null));
        Intent camera = shadowOf(zone).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertTrue(new File(camera.getStringExtra("zemConTemplateImagePath")).length() > 0);
        assertTrue(new File(camera.getStringExtra("zemConTemplateMaskPath")).length() > 0);
    }

    /** A new zem con template takes its picture with the simple camera, cropped 3:4 unless the template says no crop. */
    @Test
    public void aNewZemConTemplateOpensTheSimpleCameraCropping() throws Exception {
        FensaRenZoneParentsActivity zone = open();
        ShadowStatFs.registerStats(FileManager.getExternalPath(), 1_000_000, 1_000_000, 1_000_000);
        shadowOf(parent.app).grantPermissions(Manifest.permission.CAMERA);
        pick(zone, "Star", "New frames");
        zone.findViewById(R.id.cameraBtn).performClick();
        assertTrue(SignedInParent.waitFor(() -> shadowOf(zone).peekNextStartedActivity() != null));
        Intent camera = shadowOf(zone).getNextStartedActivity();
        assertEquals(SimpleCameraActivity.class.getName(), camera.getComponent().getClassName());
        assertTrue(camera.getBooleanExtra("crop_mode", false));
        assertEquals(3, camera.getIntExtra("ratioX", 0));
        assertEquals(4, camera.getIntExtra("ratioY", 0));
    }

    @Test
    public void withoutRoomForThePictureTheNoCapacityNoticeShowsAndNoCameraOpens() throws Exception {
        FensaRenZoneParentsActivity zone = open();
        ShadowStatFs.registerStats(FileManager.getExternalPath(), 100, 0, 0);
        pick(zone, "Bear", "Face frames");
        zone.findViewById(R.id.nextBtn).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertNotNull(SignedInParent.find(notice.getWindow().getDecorView(), zone.getString(R.string.photo_play_zone_dialog_no_capacity_storage)));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(zone).getNextStartedActivity());
    }

    /**
     * A new zem con: the server composes the photo (the camera's picture goes), the picture is saved and, with the
     * talk switch on, uploaded as the parent's own emoticon of that zone; the preview then tells so and closes, and
     * the composed picture goes.
     */
    @Test
    @Config(shadows = FileImageDecoder.class)
    public void aComposedPictureSavedWithTheTalkSwitchOnIsUploadedAndThePreviewCloses() throws Exception {
        FensaRenZoneParentsActivity zone = open();
        // the simple camera's picture file
        File shot = new File(ImageFileCache.getEmoticonCameraPath("make_camera.png"));
        View screen = previewOfPicture(zone, "Star", "New frames", R.id.cameraBtn, shot);
        // the composed picture replaces the camera's, which goes; it is ready once the loading dialog went away
        assertTrue(SignedInParent.waitFor(() -> !shot.exists()
                && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing())));
        checkBox(screen).setChecked(true);
        screen.findViewById(R.id.saveBtn).performClick();

        assertTrue(SignedInParent.waitFor(() -> preview(zone) == null));
        assertEquals(zone.getString(R.string.photo_play_zone_save_zem_talk_success_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(ImageFileCache.getEmoticonCameraFile("make_temp.png").exists());
        String state = parent.state().replaceAll("\\s", "");
        assertTrue(state, state.contains("\"custom\":[{\"type\":\"C002\",\"images\":[{\"idx\""));
    }

    /**
     * A zem con picture: the preview's text button opens the text screen with the talk switch's state and the picture;
     * the typed text, in the picked colour, goes onto the picture, which is saved and, with the switch on, uploaded as
     * the parent's own zem con (the preview's picture goes); the zone then goes back to its list.
     */
    @Test
    @Config(shadows = FileImageDecoder.class)
    public void textTypedOnThePreviewsPictureIsSavedWithItAndUploaded() throws Exception {
        FensaRenZoneParentsActivity zone = open();
        // the template camera's picture
        File shot = ImageFileCache.getEmoticonCameraFile("make_temp.png");
        View screen = previewOfPicture(zone, "Bear", "Face frames", R.id.nextBtn, shot);
        // under the camera-sized picture, the talk switch, the text button and save lie on the screen
        for (int id : new int[] {R.id.fragment_photo_play_zone_preview_part2, R.id.fragment_photo_play_zone_preview_part3, R.id.saveBtn}) {
            assertTrue(SignedInParent.waitFor(() -> screen.findViewById(id).getGlobalVisibleRect(new Rect())));
        }
        checkBox(screen).setChecked(true);
        // the text button
        screen.findViewById(R.id.fragment_photo_play_zone_preview_part3).performClick();

        assertTrue(SignedInParent.waitFor(() -> textScreen(zone) != null && textScreen(zone).getView() != null));
        View text = textScreen(zone).getView();
        assertTrue(checkBox(text).isChecked());
        EditText sticker = first(text.findViewById(R.id.meiCanvasView), EditText.class);
        sticker.performClick();
        sticker.setText("Hi");
        // while the text is edited, the colour list shows in place of the buttons
        RecyclerView colors = text.findViewById(R.id.colorSelectorRv);
        assertTrue(SignedInParent.waitFor(() -> colors.isShown() && colors.getChildCount() == 8));
        colors.getChildAt(1).performClick();
        assertTrue(SignedInParent.waitFor(() -> sticker.getCurrentTextColor() == 0xFFFA7E7E));
        sticker.onEditorAction(EditorInfo.IME_ACTION_DONE);
        View save = text.findViewById(R.id.saveInGalleryBtn);
        assertTrue(save.isShown());
        save.performClick();

        assertTrue(SignedInParent.waitFor(() -> textScreen(zone) == null && preview(zone) == null));
        assertEquals(zone.getString(R.string.photo_play_zone_save_zem_talk_success_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(shot.exists());
        assertFalse(ImageFileCache.getEmoticonCameraFile("make_text_temp.png").exists());
        String state = parent.state().replaceAll("\\s", "");
        assertTrue(state, state.contains("\"custom\":[{\"type\":\"C001\",\"images\":[{\"idx\""));
    }

    /** Opens the template's zone, takes its picture with the zone's camera button (the camera hands back the shot) and waits for the preview. */
    private View previewOfPicture(FensaRenZoneParentsActivity zone, String template, String zoneName, int cameraButton, File shot) throws Exception {
        ShadowStatFs.registerStats(FileManager.getExternalPath(), 1_000_000, 1_000_000, 1_000_000);
        shadowOf(parent.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        pick(zone, template, zoneName);
        zone.findViewById(cameraButton).performClick();
        assertTrue(SignedInParent.waitFor(() -> shadowOf(zone).peekNextStartedActivityForResult() != null));
        Intent camera = shadowOf(zone).getNextStartedActivityForResult().intent;
        shadowOf(zone).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("fensaRenZoneCameraResultImagePath", png(shot)));
        assertTrue(SignedInParent.waitFor(() -> preview(zone) != null && preview(zone).getView() != null));
        return preview(zone).getView();
    }

    private static Fragment textScreen(FensaRenZoneParentsActivity zone) {
        for (Fragment f : zone.getSupportFragmentManager().getFragments()) if (f instanceof FensaRenZoneEditTextFragment) return f;
        return null;
    }

    private static Fragment preview(FensaRenZoneParentsActivity zone) {
        for (Fragment f : zone.getSupportFragmentManager().getFragments()) if (f instanceof FensaRenMessageFragment) return f;
        return null;
    }

    private static CompoundButton checkBox(View v) {
        return first(v, CompoundButton.class);
    }

    /** The first view of that type in the tree. */
    private static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = first(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Robolectric's image decoder lacks SDK 35's decoder of a file (ImageView.setImageURI, which the preview shows its picture with): the file's bytes. */
    @Implements(ImageDecoder.class)
    public static class FileImageDecoder extends ShadowImageDecoder {
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src) throws IOException {
            byte[] bytes = new FileInputStream(fd).readAllBytes();
            return nCreate(bytes, 0, bytes.length, preferAnimation, src);
        }
    }
}
