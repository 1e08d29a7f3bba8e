/*
 * Runs the simple camera in crop mode at a 3:4 ratio. After capture and captureFrame, the camera
 * starts ImageCropActivity for a result with the saved image's path. Robolectric only records
 * started activities, so the test builds the cropper from that intent, taps save, and feeds the
 * cropper's result back through receiveResult. Only then does the camera finish with RESULT_OK and
 * a result image path.
 */
package com.skt.lib_commonmodule.ui.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.skt.lib_commonmodule.ui.camera.image.ImageCropActivity;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;

import app.camera.CameraView;

/** The simple camera in crop mode (a new zem con's picture): the frame shown when capture is pressed is cropped and handed back. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SimpleCameraActivityTest {
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    @Test
    public void theCapturedFrameIsCroppedAndHandedBack() throws Exception {
        parent = new SignedInParent("{}");
        shadowOf(parent.app).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(parent.app, SimpleCameraActivity.class).putExtra("crop_mode", true).putExtra("ratioX", 3).putExtra("ratioY", 4);
        SimpleCameraActivity camera = Robolectric.buildActivity(SimpleCameraActivity.class, intent).setup().get();
        // The preview is taken as the first child of fl_camera and cast. A layout that puts
        // anything else first makes this throw ClassCastException.
        CameraView preview = (CameraView) ((ViewGroup) camera.findViewById(R.id.fl_camera)).getChildAt(0);
        assertTrue(preview.getWidth() > 0 && preview.getHeight() > 0);

        camera.findViewById(R.id.capture_button).performClick();
        // the preview's next drawn frame is the picture
        preview.captureFrame();
        // peek leaves the intent queued, so getNextStartedActivityForResult on the next line still
        // returns it.
        assertTrue(SignedInParent.waitFor(() -> shadowOf(camera).peekNextStartedActivityForResult() != null));
        Intent crop = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(ImageCropActivity.class.getName(), crop.getComponent().getClassName());
        // A length above 0 shows the captured frame was written before the cropper was started.
        assertTrue(new File(crop.getStringExtra("imagePath")).length() > 0);

        ImageCropActivity cropper = Robolectric.buildActivity(ImageCropActivity.class, crop).setup().get();
        SignedInParent.tap(cropper.findViewById(R.id.btnSave));
        assertTrue(cropper.isFinishing());
        // Delivers the cropper's own result code and data to the camera's onActivityResult under
        // the original request intent, as the platform would after the cropper closes.
        shadowOf(camera).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertTrue(new File(shadowOf(camera).getResultIntent().getStringExtra("fensaRenZoneCameraResultImagePath")).length() > 0);
    }
}
