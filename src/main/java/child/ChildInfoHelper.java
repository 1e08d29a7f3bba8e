package child;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Display helpers for a child being registered: the masked real name and the profile picture
 * that was saved to a file.
 */
public class ChildInfoHelper {

    /**
     * Masks a real name: the first and last letters stay and the ones between become '*'; a
     * two-letter name keeps its first letter.
     */
    public String formatName(String name) {
        if (name == null || name.length() < 2) {
            return name;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(name.charAt(0));
        if (name.length() == 2) {
            sb.append('*');
        } else {
            for (int i = 1; i < name.length() - 1; i++) {
                sb.append('*');
            }
            sb.append(name.charAt(name.length() - 1));
        }
        return sb.toString();
    }

    /** The profile picture saved at the path, or null when there is none. */
    public Bitmap loadProfileBitmap(Context context, String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }
}
