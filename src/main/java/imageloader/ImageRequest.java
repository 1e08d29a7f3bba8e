package imageloader;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * An image to load: a path in the app's assets, or a file or content URI.
 */
public class ImageRequest {

    private final Context context;
    private final String uri;

    public ImageRequest(Context context, String uri) {
        this.context = context;
        this.uri = uri;
    }

    public InputStream open() throws IOException {
        if (uri.contains(":")) {
            InputStream in = context.getContentResolver().openInputStream(Uri.parse(uri));
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            return in;
        }
        return context.getAssets().open(uri);
    }
}
