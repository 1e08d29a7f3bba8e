// Stand-in for the camera SDK's native preview renderer (a GL renderer over a native library that cannot be had):
// keeps the viewport, output and frame sizes and the latest preview frame, and on draw only clears the viewport;
// it draws no picture.
package app.camera;

import android.opengl.GLES20;

public class NativeRenderer {
    private int width;
    private int height;
    private int frameWidth;
    private int frameHeight;
    private byte[] frame;

    public void setViewport(int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    public void draw() {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setFrameSize(int width, int height) {
        frameWidth = width;
        frameHeight = height;
    }

    public void updateFrame(byte[] data, int width, int height) {
        frame = data;
        setFrameSize(width, height);
    }
}
