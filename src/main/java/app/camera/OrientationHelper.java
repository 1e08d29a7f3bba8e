package app.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

/**
 * Works out how far the preview of the camera in use must turn for the screen's current rotation
 * (CameraView asks for it whenever its surface changes) and keeps the result.
 */
public class OrientationHelper {

    private static OrientationHelper instance;

    private int displayOrientation;

    public static OrientationHelper getInstance() {
        if (instance == null) {
            instance = new OrientationHelper();
        }
        return instance;
    }

    /**
     * cameraId is the index of the open camera; a front camera's preview is mirrored, so its turn
     * is counted the other way.
     */
    public void applyOrientation(Activity activity, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
            default: degrees = 0; break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            displayOrientation = (360 - (info.orientation + degrees) % 360) % 360;
        } else {
            displayOrientation = (info.orientation - degrees + 360) % 360;
        }
    }
}
