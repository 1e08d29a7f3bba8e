package app.camera;

import android.hardware.Camera;

import java.util.List;

/**
 * Picks the camera's preview size for a surface.
 */
public class CameraSizes {

    /**
     * The size whose aspect ratio is nearest to the surface's (both taken long side over short
     * side, as the camera reports its sizes in landscape), and of those the one whose short side is
     * nearest to the surface's. Null only when sizes is empty.
     */
    public static Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int width, int height) {
        double targetRatio = (double) Math.max(width, height) / Math.max(1, Math.min(width, height));
        int targetShort = Math.min(width, height);
        Camera.Size best = null;
        double bestRatioDiff = Double.MAX_VALUE;
        int bestShortDiff = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double ratio = (double) Math.max(size.width, size.height) / Math.max(1, Math.min(size.width, size.height));
            double ratioDiff = Math.abs(ratio - targetRatio);
            int shortDiff = Math.abs(Math.min(size.width, size.height) - targetShort);
            if (ratioDiff < bestRatioDiff - 0.01 || (Math.abs(ratioDiff - bestRatioDiff) <= 0.01 && shortDiff < bestShortDiff)) {
                best = size;
                bestRatioDiff = ratioDiff;
                bestShortDiff = shortDiff;
            }
        }
        return best;
    }
}
