/*
 * Runs the template camera with CAMERA granted and two 8x8 PNGs written to a temp directory as the
 * template image and its mask. The test presses capture, then calls captureFrame on the preview to
 * supply the frame. It expects the activity to finish with RESULT_OK and a non-empty file at the
 * path in its result extra. png writes the bitmaps and find locates the CameraView.
 */
package com.skt.lib_commonmodule.ui.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import app.camera.CameraView;

/** The template camera (a zem con): the template lies on the camera as a sticker; the captured frame is composed with it and handed back. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CameraActivityTest {
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    @Test
    public void theCapturedFrameIsComposedWithTheTemplate() throws Exception {
        parent = new SignedInParent("{}");
        // Granted before the activity is built, because setup() runs onCreate and onResume in the
        // same call.
        shadowOf(parent.app).grantPermissions(Manifest.permission.CAMERA);
        File dir = Files.createTempDirectory("template").toFile();
        Intent intent = new Intent(parent.app, CameraActivity.class)
                .putExtra("zemConTemplateImagePath", png(new File(dir, "bear.png")))
                .putExtra("zemConTemplateMaskPath", png(new File(dir, "bear-mask.png")));
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        ViewGroup canvas = camera.findViewById(R.id.mei_canvas_for_camera);
        // More than one child means the template layer sits on the canvas beside the camera.
        assertTrue(canvas.getChildCount() > 1);
        CameraView preview = find(camera.findViewById(R.id.mei_camera_view));
        // A non-zero size shows layout has run, so a drawn frame can have pixels.
        assertTrue(preview.getWidth() > 0 && preview.getHeight() > 0);

        camera.findViewById(R.id.capture_button).performClick();
        // the preview's next drawn frame is the picture
        preview.captureFrame();
        assertTrue(SignedInParent.waitFor(camera::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // File.length() is 0 for a missing file, so one check covers both a missing file and an
        // empty one.
        assertTrue(new File(shadowOf(camera).getResultIntent().getStringExtra("fensaRenZoneCameraResultImagePath")).length() > 0);
    }

    /**
     * Writes an 8x8 ARGB_8888 bitmap, all transparent as created. PNG is lossless, so the quality
     * value 100 does not matter. Returns the absolute path, which the intent extras expect.
     */
    private static String png(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * Depth-first search through child views that returns the first CameraView, or null.
     */
    private static CameraView find(View v) {
        if (v instanceof CameraView) return (CameraView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            CameraView found = find(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
