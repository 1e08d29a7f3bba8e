/*
 * Process-wide singleton that owns the NativeRenderer and serializes viewport, draw and
 * frame-upload calls on one lock. Width and height set before a renderer exists are remembered and
 * replayed when initialize builds one. CameraView drives it: initialize when the GL surface is
 * created, setViewport on resize, processFrame per preview frame, drawFrame per rendered frame.
 */
package app.camera;

public class CameraPipeline {
    private static CameraPipeline instance = null;
    private NativeRenderer renderer;
    private final Object rendererLock = new Object();
    /**
     * -1 marks a dimension that has not been set yet, so initialize skips it.
     */
    private int width = -1;
    private int height = -1;

    private CameraPipeline() {

    }

    public static CameraPipeline getInstance() {
        if (instance == null) {
            instance = new CameraPipeline();
        }
        return instance;
    }

    public void setViewport(int width, int height) {
        // These methods lock while using the renderer, so initialize must have run before them.
        synchronized (rendererLock) {
            renderer.setViewport(width, height);
        }
    }

    public void drawFrame() {
        synchronized (rendererLock) {
            renderer.draw();
        }
    }

    /**
     * Builds a fresh renderer on every call, so each recreated GL surface gets its own. Example:
     * setWidth(720) before any surface stores 720, and this passes it to the new renderer while
     * height stays unset at -1.
     */
    public void initialize() {
        synchronized (rendererLock) {
        renderer = new NativeRenderer();
        if(width != -1){
            renderer.setWidth(width);
        }

        if(height != -1){
            renderer.setHeight(height);
        }
        }
    }

    public void processFrame(byte[] data, int width, int height) {
        synchronized (rendererLock) {
            renderer.setFrameSize(width, height);
            renderer.updateFrame(data, width, height);
        }
    }

    public void setHeight(int height) {
        this.height = height;
        if(renderer != null){
            renderer.setHeight(height);
        }
    }

    public void setWidth(int width) {
        this.width = width;
        if(renderer != null){
            renderer.setWidth(width);
        }
    }
}
