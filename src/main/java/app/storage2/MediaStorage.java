/*
 * Builds timestamped media file paths in a mei folder under public DCIM and creates the folders as
 * needed. init must run first: it sets the root from mediaDir and creates the root and a temp
 * subfolder. buildFilePath then makes sure the root exists and appends a timestamp and the
 * extension.
 */
package app.storage2;

import android.os.Environment;

import app.storage.FileManager;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

public class MediaStorage {

    /**
     * Ends with a slash, so appending a file name puts the file inside the folder.
     */
    public static final String mediaDir = FileManager.getPublicPath(Environment.DIRECTORY_DCIM) + "/mei/";

    /**
     * Null until init runs. Using the path earlier makes new File(null) throw a
     * NullPointerException.
     */
    private static String currentRoot;

    private static String buildTimestamp() {
        Calendar calendar = Calendar.getInstance();
        int year      = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, which is why month + 1 is formatted below.
        int month     = calendar.get(Calendar.MONTH);
        int day       = calendar.get(Calendar.DAY_OF_MONTH);
        int hour      = calendar.get(Calendar.HOUR_OF_DAY);
        int minute    = calendar.get(Calendar.MINUTE);
        int second    = calendar.get(Calendar.SECOND);
        int millisecond  = calendar.get(Calendar.MILLISECOND);
        Locale locale = Locale.getDefault();
        // Fields are zero-padded. For example, second 5 becomes 05 and millisecond 7 becomes 007.
        return String.format(locale, "%d%02d%02d_%02d%02d%02d_%03d",
                year, month + 1, day, hour, minute, second, millisecond);
    }

    private static String getRootDir()  {
        ensureDir(currentRoot);
        return currentRoot;
    }
    private static String getTempDir()  {
        String tempDir = getRootDir() + "/temp/";
        ensureDir(tempDir);
        return tempDir;
    }

    public static String buildFilePath(String format) {
        // The name resolves only to the millisecond, so two calls in the same millisecond with the
        // same format give the same path.
        return getRootDir() + buildTimestamp() + "." + format;
    }

    public static void init() {
        currentRoot = mediaDir;
        ensureDirs();
    }

    private static void ensureDir(String dirName) {
        File file = new File(dirName);
        if(!file.exists()) {
            // mkdir creates only the last path segment, and its false result is ignored. The
            // parent folder must already exist.
            file.mkdir();
        }
    }
    private static void ensureDirs() {
        ensureDir(getRootDir());
        ensureDir(getTempDir());
    }
}
