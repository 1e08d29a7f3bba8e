package app.storage2;

import android.net.Uri;

import java.io.File;
import java.net.URI;

/**
 * Turns the image locations that the camera and the composer hand around (plain file paths, file
 * URIs, content URIs) into one another.
 */
public final class UriUtils {

    private UriUtils() {
    }

    public static boolean isFileUri(String uri) {
        return uri != null && uri.startsWith("file:");
    }

    /**
     * Whether the location is one that only the ContentResolver can open (content or resource).
     */
    public static boolean isLocal(String uri) {
        return uri != null && (uri.startsWith("content:") || uri.startsWith("android.resource:"));
    }

    public static URI toUri(String uri) {
        return uri.contains(":") ? URI.create(uri) : new File(uri).toURI();
    }

    /**
     * The file path of a file URI.
     */
    public static String getPath(URI uri) {
        return new File(uri).getAbsolutePath();
    }

    /**
     * A plain file path becomes a file URI; a string that is already a URI is parsed as it is.
     */
    public static Uri fromPath(String path) {
        return path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse(path);
    }

    public static Uri resolve(String path) {
        return fromPath(path);
    }
}
