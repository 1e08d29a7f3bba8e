/*
 * Appends log lines to one file per day in a hidden .log folder on external storage, and prunes
 * old logs when a new day's file is first created. Every level method funnels into the
 * synchronized writeLog. writeLog makes the folders and picks the file name from the date and the
 * build flag. When it creates a new file, it deletes the single COOKIZ.log file, cleans the hidden
 * folder and removes the visible log folder. The line format also follows BuildConfig.DEBUG.
 */
package util2;

import app.res.BuildConfig;
import app.storage.FileManager;

import com.skt.lib_commonmodule.util.DateUtil;
import com.skt.lib_commonmodule.util.ImageUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class FileLogger {

    public static final String logDir;
    public static final String hiddenLogDir;
    public static final String logFile;
    public static final String zipFile;
    public static final String zipImageFile;
    private static final DateFormat timeFormat;
    private static final DateFormat fileNameFormat;

    /**
     * Read once when the class loads; every path built below is fixed from this value.
     */
    private static String basePath = FileManager.getExternalPath();

    static {
        hiddenLogDir = String.format(basePath + "/COOKIZ/.log/");
        logDir = String.format(basePath + "/COOKIZ/log/");
        logFile = String.format(basePath + "/COOKIZ/COOKIZ.log");
        zipFile = String.format(basePath + "/COOKIZ/COOKIZ.zip");
        zipImageFile = String.format(basePath + "/COOKIZ/COOKIZ.zip.jpg");
        timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
        fileNameFormat = new SimpleDateFormat("yyMMdd-HHmmss");
    }

    /**
     * Acts only when the given path equals one of the two known folders, ignoring case. In the
     * hidden folder it deletes COOKIZ.log at once and queues dated COOKIZ files past the cutoff.
     * In the visible folder it queues every file. Any other path queues nothing.
     */
    private static void cleanDirectory(String dirName) {
        final File dir = new File(dirName);
        if (dir != null && dir.exists() && dir.isDirectory()) {
            final File[] files = dir.listFiles();
            if (files != null) {
                String fileName = null;
                final ArrayList<File> fs = new ArrayList<File>();
                if (dirName.equalsIgnoreCase(hiddenLogDir)) {
                    for (File f : files) {
                        fileName = f.getName();
                        if (fileName.startsWith("COOKIZ")) {
                            if (fileName.equals("COOKIZ.log")) {
                                f.delete();
                            } else {
                                // Characters 7–14 are read as the yyyyMMdd part of a name like
                                // COOKIZ_yyyyMMdd.log and checked against a cutoff four days back:
                                // isBefore(cutoff, file date) is true for a file older than it.
                                String fDateTime = fileName.substring(7, 15) + "000000";
                                final String nowDateTime = DateUtil.getDateOffsetDays(-4) + "000000";
                                if (DateUtil.isBefore(nowDateTime, fDateTime)) {
                                    fs.add(f);
                                }
                            }
                        }
                    }
                } else if (dirName.equalsIgnoreCase(logDir)) {
                    Collections.addAll(fs, files);
                }

                // Deletes only files that still exist and are writable; failed deletes are
                // ignored.
                for (File f : fs) {
                    if (f.exists() && f.canWrite()) {
                        f.delete();
                    }
                }
            }
        }
    }

    public static final void debug(String tag, String msg) {
        writeLog(tag, msg, "D");
    }

    public static final void error(String tag, String msg) {
        writeLog(tag, msg, "E");
    }

    public static String createLogDirectory() {
        StringBuilder dir = new StringBuilder();
        dir.append(basePath);
        dir.append("/COOKIZ");
        String path = dir.toString();
        File sd = new File(path);
        // mkdir makes one level only, so the COOKIZ folder must exist before its .log child is
        // created. Return values are not checked.
        if (!sd.exists() || sd.isFile()) {
            sd.mkdir();
        }

        dir.append("/.log");
        File logDir = new File(dir.toString());
        if (!logDir.exists() || logDir.isFile()) {
            logDir.mkdir();
        }

        // Returns the COOKIZ folder path, not the .log folder.
        return path;
    }

    /**
     * Synchronized on the class, so concurrent callers cannot interleave lines or run the cleanup
     * twice at once.
     */
    private static synchronized void writeLog(String tag, String msg, String logTag) {
        try {
            createLogDirectory();
            boolean isDebug = BuildConfig.DEBUG;
            // Release builds write to COOKIZ_yyyyMMdd.log and debug builds to
            // COOKIZ_debug_yyyyMMdd.log. The name changes once a day, and that is what triggers
            // the cleanup below.
            String fileName = !isDebug ? "COOKIZ_" + DateUtil.getNowFormatted("yyyyMMdd") : "COOKIZ_debug_" + DateUtil.getNowFormatted("yyyyMMdd");

            final String path = String.format(hiddenLogDir + fileName + ".log");
            final File f = new File(path);
            // Cleanup runs only when today's file did not exist yet, that is, on the first write
            // of each day for a given build type.
            if (!f.exists()) {
                f.createNewFile();

                ImageUtil.deleteFile(logFile);

                final String dirName = hiddenLogDir;
                FileLogger.cleanDirectory(dirName);

                // The visible log folder is emptied first because File.delete fails on a non-empty
                // folder; only then is the folder removed.
                final File d1 = new File(logDir);
                if (d1.isDirectory()) {
                    FileLogger.cleanDirectory(logDir);
                    d1.delete();
                }
            }

            // If the file cannot be written, the message is dropped silently.
            if (f.canWrite()) {
                final BufferedWriter bf = new BufferedWriter(new FileWriter(f, true));
                try {
                    if (!isDebug) {
                        // A release line reads "yyMMdd-HHmmss message" and drops the level and
                        // tag. A debug line reads "MM-dd HH:mm:ss D/tag: message".
                        bf.write(String.format("%s %s\n", fileNameFormat.format(new Date()), msg));
                    } else {
                        bf.write(String.format("%s %s/%s: %s\n", timeFormat.format(new Date()), logTag, tag, msg));
                    }

                    bf.flush();
                } finally {
                    bf.close();
                }
            }
        } catch (IOException ignore) {
        }
    }

    public static final void info(String tag, String msg) {
        writeLog(tag, msg, "I");
    }

    public static final void warn(String tag, String msg) {
        writeLog(tag, msg, "W");
    }

}
