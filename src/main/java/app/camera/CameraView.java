/*
 * GLSurfaceView camera preview that feeds camera frames into the shared CameraPipeline and draws
 * them. The camera is opened in surfaceCreated; the renderer initializes the pipeline, picks a
 * preview size and starts preview; onPreviewFrame uploads each NV21 buffer; onDrawFrame draws and
 * services captures. takePicture only raises a flag, so the next drawn frame is read back,
 * re-ordered, optionally cropped and overlaid, then saved as PNG by SaveImageTask, which reports
 * to the SaveListener. Static fields (facing, measured size, overlay settings, storage mode) are
 * shared by every instance.
 */
package app.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import app.error.ErrorCode;
import app.storage.FileManager;
import app.storage.ImageFileCache;
import com.skt.lib_commonmodule.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.IntBuffer;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import util2.ZemCrashlyticsLog;

public class CameraView extends GLSurfaceView implements SurfaceHolder.Callback, Camera.AutoFocusCallback, Camera.PreviewCallback {

    /**
     * Stay -1 until onSurfaceChanged picks a supported size; startPreview hands them to the camera
     * parameters.
     */
    private int previewWidth = -1;
    private int previewHeight = -1;
    /**
     * Applied in startPreview only if the camera lists this mode among its supported focus modes.
     */
    private String focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
    private Camera camera;
    private SurfaceTexture previewTexture;
    /**
     * True between a successful startPreview and stopPreview. startPreview returns early while
     * set, so a changed preview size takes effect only after preview stops.
     */
    private boolean previewing;
    /**
     * Uses the CameraInfo values (front 1, back 0). Static, so every view shares it, and
     * configureGl resets it to front whenever a view is built.
     */
    public static int cameraFacing = 1;

    private SaveListener captureCallback;
    /**
     * Set by takePicture and consumed by captureFrame on the render thread at the next drawn
     * frame.
     */
    boolean capturePending = false;

    private Activity activity;
    /**
     * Written by onMeasure; captureFrame reads back a region of exactly this size.
     */
    private static int viewWidth;
    private static int viewHeight;
    private static String overlayPath;
    private static float cropTopMargin;
    /**
     * True from the Activity-only constructor, false from the overlay constructor. Static, so the
     * latest constructed view chooses the save path for all.
     */
    static boolean useInternalStorage;

    public CameraView(Activity context) {
        super(context);
        this.activity = context;
        useInternalStorage = true;
        configureGl();
    }

    public CameraView(Activity context, String overlayPath) {
        super(context);
        this.activity = context;
        CameraView.overlayPath = overlayPath;
        useInternalStorage = false;
        configureGl();
    }

    /**
     * Returns the first index reporting the wanted facing, or 0 when none does, so openCamera
     * still opens some camera.
     */
    private int getBackCameraIndex() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int count = Camera.getNumberOfCameras();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        return 0;
    }

    private int getFrontCameraIndex() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int count = Camera.getNumberOfCameras();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Runs on the render thread: onSurfaceCreated, then onSurfaceChanged, then onDrawFrame
     * repeatedly under continuous rendering.
     */
    private class MyRenderer implements Renderer {
        @Override
        public void onDrawFrame(GL10 gl) {
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);

            GLES20.glDepthMask(true);
            GLES20.glColorMask(true, true, true, true);
            GLES20.glClear(16640);

            GLES20.glDisable(GLES20.GL_DEPTH_TEST);
            CameraPipeline.getInstance().drawFrame();

            // Blocks until the draw commands finish, so captureFrame reads back the completed
            // frame.
            GLES20.glFinish();

            // Runs on every frame but does nothing unless a capture is pending.
            captureFrame();
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            ZemCrashlyticsLog.logDebug("CameraView", "MyRenderer onSurfaceChanged Width : " + width + " / Height : " + height);
            if (camera != null) {
                // With no camera or no size list, the previous preview size is kept, which is -1
                // before any size was chosen.
                List<Camera.Size> sizes = getSupportsSizes();
                if (sizes != null) {
                    Camera.Size rs = CameraSizes.getOptimalPreviewSize(sizes, width, height);
                    previewWidth = rs.width;
                    previewHeight = rs.height;
                }
            }

            ZemCrashlyticsLog.logDebug("CameraView", "MyRenderer onSurfaceChanged setPreviewSize Width : " + previewWidth + " / Height : " + previewHeight);
            OrientationHelper.getInstance().applyOrientation(activity,cameraFacing);
            CameraPipeline.getInstance().setViewport(width, height);
            setPreviewSize(previewWidth, previewHeight);

            // Returns -1 without an opened camera; when preview is already running, the newly
            // chosen size is not applied.
            startPreview();
            GLES20.glDisable(GLES20.GL_CULL_FACE);
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // Must precede setViewport and drawFrame, which use the renderer this creates.
            CameraPipeline.getInstance().initialize();
        }
    }

    private void configureGl() {
        // GLES 2 context with 8-bit RGBA, 24-bit depth and 8-bit stencil; continuous rendering
        // means a pending capture is picked up without requestRender.
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 24, 8);
        setRenderer(new MyRenderer());
        setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public static boolean isFrontCamera() {
        return cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /**
     * Returns null when no camera is open or getParameters throws; onSurfaceChanged then keeps the
     * current preview size.
     */
    public List<Camera.Size> getSupportsSizes() {
        try {
            Camera camera = this.camera;
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
                return sizes;
            }
        } catch (RuntimeException re) {
            re.printStackTrace();
        }
        return null;
    }


    /**
     * The flag is set before the null check, so the next drawn frame is captured even without a
     * camera. The saved image comes from that GL readback; the camera's JPEG bytes are ignored.
     */
    public void takePicture(SaveListener callback) {
        captureCallback = callback;
        capturePending = true;

        if (null != camera) {
            try {
                camera.takePicture(new Camera.ShutterCallback() {
                    @Override
                    public void onShutter() {

                    }
                }, new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] data, Camera camera) {

                    }
                }, new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] data, Camera camera) {
                        // The camera stops preview after taking a picture, so the JPEG callback
                        // restarts it to keep frames flowing.
                        camera.startPreview();
                    }
                });
            } catch (RuntimeException re) {
                re.printStackTrace();
                // Clears the flag so no frame is read back for this failed request, then reports
                // the failure.
                capturePending = false;
                captureCallback.onError(ErrorCode.FAILED_TO_CAPTURE);
            }
        }
    }

    public void captureFrame() {
        try {
            if (capturePending) {
                // Cleared first, so a failure further down cannot trigger another readback on
                // every following frame.
                capturePending = false;

                // One int per pixel; a 1080x1920 view allocates two arrays of 2,073,600 ints.
                int screenshotSize = viewWidth * viewHeight;
                int[] bitmapBuffer = new int[screenshotSize];
                int[] bitmapSource = new int[screenshotSize];
                IntBuffer intBuffer = IntBuffer.wrap(bitmapBuffer);
                intBuffer.position(0);

                GLES20.glReadPixels(0, 0, viewWidth, viewHeight, 6408, 5121, intBuffer);

                // swap red and blue channels and flip the rows vertically
                for (int i = 0; i < viewHeight; i++) {
                    for (int j = 0; j < viewWidth; j++) {
                        int pix = bitmapBuffer[(i * viewWidth) + j];
                        int pb = (pix >> 16) & 255;
                        int pr = (pix << 16) & 16711680;
                        int pix1 = (pix & -16711936) | pr | pb;
                        // GL rows come back bottom-up, so row i lands at row viewHeight-1-i; with
                        // height 1920, row 0 becomes row 1919.
                        bitmapSource[(((viewHeight - i) - 1) * viewWidth) + j] = pix1;
                    }
                }

                Bitmap bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(intBuffer);

                // The swapped and flipped array is the bitmap handed to SaveImageTask.
                bitmap = Bitmap.createBitmap(bitmapSource, viewWidth, viewHeight, Bitmap.Config.ARGB_8888);

                if (null != captureCallback) {
                    // Saving runs off the render thread; without a callback the captured bitmap is
                    // dropped.
                    new SaveImageTask(captureCallback).execute(bitmap);
                }
            }
        } catch (Exception e) {
            // Failures here are only printed; the callback is not notified.
            e.printStackTrace();
        }
    }

    /**
     * Stops preview, detaches the frame callback before release so no buffer reaches
     * onPreviewFrame afterwards, then frees the texture. Nulling the fields makes repeat calls
     * harmless; always returns 0.
     */
    public int releaseCamera() {
        if (previewing) {
            stopPreview();
        }

        if (camera != null) {
            camera.setPreviewCallbackWithBuffer(null);
            camera.release();
            camera = null;
        }

        if (previewTexture != null) {
            previewTexture.release();
            previewTexture = null;
        }

        return 0;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Stored in static fields because captureFrame sizes its readback from them.
        viewWidth = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        viewHeight = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);

        ZemCrashlyticsLog.logDebug("CameraView", "onMeasure - width : " + viewWidth + " / height : " + viewHeight);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Passes the current preview size, which must match the size the buffer was filled at.
        CameraPipeline.getInstance().processFrame(data, previewWidth, previewHeight);
        // Returns the buffer to the camera's queue; without this the five queued buffers run out
        // and frame callbacks stop.
        camera.addCallbackBuffer(data);
    }

    /**
     * Releases any open camera first. 1 opens the front camera, 0 the back; any other value opens
     * the default camera and leaves the static facing unchanged. Returns -1 if opening throws,
     * leaving camera null.
     */
    public int openCamera(int cameraFacing) {
        if (camera != null) {
            camera.release();
            camera = null;
        }

        try {

            switch (cameraFacing) {
                case 1: {
                    camera = Camera.open(getFrontCameraIndex());
                    CameraView.cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
                    break;
                }
                case 0: {
                    camera = Camera.open(getBackCameraIndex());
                    CameraView.cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
                    break;
                }
                default: {
                    camera = Camera.open();
                    break;
                }
            }
        } catch (Exception re) {
            //ignored
            return -1;
        }

        return 0;
    }

    /**
     * Only stores the size; the camera receives it at the next startPreview.
     */
    public int setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;

        return 0;
    }

    /**
     * Sets size, NV21 format and focus mode, attaches a texture, queues callback buffers, then
     * starts. On an exception it still returns 0 with previewing false, so a later call tries
     * again.
     */
    public int startPreview() {
        if (camera == null) {
            return -1;
        }
        if (previewing)
            return 0;

        try {
            Camera.Parameters params = camera.getParameters();
            params.setPreviewSize(previewWidth, previewHeight);
            params.setPreviewFormat(ImageFormat.NV21);
            params.getSupportedPreviewFpsRange();

            List<String> focusModes = params.getSupportedFocusModes();
            if (focusModes.contains(focusMode)) {
                params.setFocusMode(focusMode);
            }

            camera.setParameters(params);

            // Preview needs a target even though frames are consumed through the buffer callback.
            previewTexture = new SurfaceTexture(-1);
            camera.setPreviewTexture(previewTexture);
            int format = camera.getParameters().getPreviewFormat();
            PixelFormat pixelformat = new PixelFormat();
            PixelFormat.getPixelFormatInfo(format, pixelformat);
            // NV21 is 12 bits per pixel, so 1280x720 gives 1280*720*12/8 = 1,382,400 bytes per
            // buffer.
            int bufferSize = (previewWidth * previewHeight * pixelformat.bitsPerPixel) / 8;
            for (int i = 0; i < 5; i++) {
                camera.addCallbackBuffer(new byte[bufferSize]);
            }
            camera.setPreviewCallbackWithBuffer(this);

            System.gc();

            camera.startPreview();
            previewing = true;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Only clears previewing when a camera exists; the camera itself stays open until
     * releaseCamera.
     */
    public int stopPreview() {
        if (camera != null) {
            camera.stopPreview();
            previewing = false;
        }
        return 0;
    }

    /**
     * Stored statically and used as the crop's starting row on the overlay save path.
     */
    public void setImageCropTopMargin(int topMargin) {
        cropTopMargin = topMargin;
    }

    /**
     * Writes the bitmap on a background thread and reports on the UI thread: failure through
     * onError, success through onSaved.
     */
    public class SaveImageTask extends AsyncTask<Bitmap, Void, String> {
        private ErrorListener listener;

        public SaveImageTask(ErrorListener listener) {
            this.listener = listener;
        }

        @Override
        protected String doInBackground(Bitmap... param) {
            String filepath = null;
            try {
                // Internal mode saves the frame as read; otherwise it is cropped from x 0, y
                // cropTopMargin, then overlaid.
                if (useInternalStorage) {
                    filepath = saveBitmap(activity, param[0]);
                } else {
                    Bitmap image = param[0];
                    // A crop reaching past the image makes Bitmap.createBitmap throw, which the
                    // catch below turns into a save failure.
                    filepath = saveBitmap(activity, applyOverlay(cropBitmap(image, image.getWidth(), param[0].getWidth(), 0, (int) cropTopMargin)));
                }

                // A blank path counts as failure, like null.
                if (StringUtil.isNullOrBlank(filepath)) {
                    filepath = null;
                    ZemCrashlyticsLog.logInfo("CameraView", "file not saved");
                }
            } catch (Exception e) {
                e.printStackTrace();
                filepath = null;
                ZemCrashlyticsLog.logInfo("CameraView", "file not saved()" + e.getMessage());
            }

            return filepath;
        }

        @Override
        protected void onPostExecute(String filepath) {
            // 반환 되는 값이 null이면 저장 실패
            if (TextUtils.isEmpty(filepath)) {
                listener.onError(ErrorCode.FAILED_TO_SAVE_IMAGE);
                // 그외 저장 성공
            } else {
                // Success is reported only when the listener is a SaveListener; a plain
                // ErrorListener hears only failures.
                if (listener instanceof SaveListener) {
                    ((SaveListener) listener).onSaved(filepath);
                }
            }
        }
    }

    /**
     * Clamps the output size to the source and cuts it from the offset. Example: 1080x1920 source,
     * output 1080x1080, offsetY 100 takes rows 100 to 1179. Offsets are not clamped.
     */
    public static Bitmap cropBitmap(Bitmap source, int outputWidth, int outputHeight, int offsetX, int offsetY) {
        if (source == null) {
            return null;
        }
        int refWidth = source.getWidth();
        int refHeight = source.getHeight();
        // Returns the source unchanged only when it is smaller in both dimensions.
        if (refWidth < outputWidth && refHeight < outputHeight) {
            return source;
        }

        int refX = offsetX;
        int refY = offsetY;
        outputWidth = outputWidth > refWidth ? refWidth : outputWidth;
        outputHeight = outputHeight > refHeight ? refHeight : outputHeight;
        return Bitmap.createBitmap(source, refX, refY, outputWidth, outputHeight);
    }


    public static Bitmap applyOverlay(Bitmap source) {
        if (source == null) {

            return null;
        }
        // The overlay file is decoded on every call and scaled to exactly the photo's size.
        Bitmap resized = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(overlayPath), source.getWidth(), source.getHeight(), true);

        Bitmap imageWitOverlay = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(imageWitOverlay);
        canvas.drawBitmap(source, 0, 0, null);

        Paint paint = new Paint();
        paint.setFilterBitmap(false);
        // DST_OUT erases the photo wherever the overlay is opaque, leaving transparent areas.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.drawBitmap(resized, 0, 0, paint);

        paint.setXfermode(null);

        return imageWitOverlay;
    }

    public static String saveBitmap(Activity activity, Bitmap bitmap) {
        try {
            FileOutputStream fos;
            File file;
            // Every capture is written under this one fixed name.
            String name = "make_camera.png";
            if (useInternalStorage) {
                file = ImageFileCache.getEmoticonCameraFile(name);
            } else {
                file = ImageFileCache.getEmoticonCameraFile(name);
            }

            String filePath = FileManager.pathOf(file);
            fos = new FileOutputStream(file);

            // Marks the bitmap as having alpha so the PNG keeps the transparency left by the
            // overlay.
            bitmap.setHasAlpha(true);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();

            String[] filesToScan = new String[]{filePath};

            // Asks the media scanner to index the file; its completion callback only logs.
            MediaScannerConnection.scanFile(activity, filesToScan, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path1, Uri uri) {
                            ZemCrashlyticsLog.logDebug("CameraView", "InternalStorage Scanned " + path1 + ":");
                            ZemCrashlyticsLog.logDebug("CameraView", "InternalStorage -> uri=" + uri);
                        }
                    });

            return filePath;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
        // Opens the camera with the current static facing, which configureGl set to front.
        openCamera(cameraFacing);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        super.surfaceDestroyed(holder);
        // Stops preview and then releases the camera and its texture.
        stopPreview();
        releaseCamera();
    }

    /**
     * Releases the camera, pauses rendering, opens the opposite facing and resumes. Anything other
     * than back switches to back. This method never calls startPreview, so preview for the new
     * camera starts only through the renderer's surface callbacks.
     */
    public void switchCamera() {

        releaseCamera();
        onPause();
        int newFacing;
        if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            newFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        } else {
            newFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
        }
        openCamera(newFacing);
        onResume();
    }
}
