/*
 * Reads a whole image into a byte array. A URI whose scheme contains "resource" is opened through
 * the app's ContentResolver, and any other URI is read with IOUtils from the URI itself. Any
 * failure becomes an ApiException with FAILED_TO_LOAD_IMAGE.
 */
package app.image2;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

import app.camera.AppContext;

import org.apache.commons.io.IOUtils;

import app.error.ApiException;
import app.error.ErrorCode;

public class ImageLoader {
    /**
     * 이미지를 읽어온다.
     *
     * @param uri 이미지를 읽어올 경로 (url, uri string)
     * @return 이미지 byte[]
     */
    public static byte[] loadBytes(URI uri) {
        try {
            return isResourceUri(uri)
                ? readAndClose(AppContext.getContext().getContentResolver().openInputStream(Uri.parse(uri.toString())))
                : IOUtils.toByteArray(uri);

        } catch (Exception e) {
            throw new ApiException(ErrorCode.FAILED_TO_LOAD_IMAGE);
        }
    }

    /**
     * try-with-resources closes the ContentResolver stream once it has been read.
     */
    private static byte[] readAndClose(InputStream stream) throws IOException {
        try (InputStream in = stream) {
            return IOUtils.toByteArray(in);
        }
    }

    private static boolean isResourceUri(URI uri) {
        // A substring match, so any scheme containing "resource" qualifies; a URI without a scheme
        // throws here, and loadBytes turns that into the ApiException.
        return uri.getScheme().contains("resource");
    }
}
