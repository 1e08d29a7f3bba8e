/*
 * Writes messages at debug priority (3) to both logcat and FileLogger under the tag NetworkLog,
 * unless BuildConfig.DISABLE_LOG is set. Each message is capped at 1 MiB, gets the caller's stack
 * frame appended, and is split into 3072-character pieces.
 */
package api;

import android.util.Log;

import app.res.BuildConfig;
import util2.FileLogger;

public class NetworkLog {

    private static String buildMessage(Object obj, Throwable e, int lineAdjust) {
        // frames skipped to reach the caller of log()
        int lineNumber = 3;
        Exception exception = new Exception();
        String contents = "";
        if (obj == null) {
            contents = "";
        } else {
            contents = obj.toString();
        }
        // Cuts text longer than 1,048,576 characters down to that length before the caller frame
        // and any stack trace are appended.
        if (contents.length() > (1024 * 1024)) {
            contents = contents.substring(0, 1024 * 1024);
        }
        StringBuilder sb = new StringBuilder(contents);
        // In the new Exception's trace, index 0 is buildMessage, 1 is logInternal, 2 is log, and 3
        // is the code that called log.
        sb.append(" (at ").append(exception.getStackTrace()[lineNumber + lineAdjust]).append(")");
        if (e != null) {
            sb.append("\n").
                    append(Log.getStackTraceString(e));
        }
        return sb.toString();
    }

    public static void log(Object obj) {
        logInternal(3, obj, (Throwable) null, 0);
    }

    private static void logInternal(int priority, Object obj, Throwable e, int lineAdjust) {
        if (BuildConfig.DISABLE_LOG) {
            return;
        }
        String message = buildMessage(obj, e, lineAdjust);
        printChunked(priority, message);
    }

    /**
     * Recursive: a 7000-character message prints as 3072, 3072 and then 856 characters; a message
     * of exactly 3072 prints whole and then one empty piece.
     */
    private static void printChunked(int priority, String message) {
        int CHUNK_SIZE = 3 * 1024;
        if (message.length() < CHUNK_SIZE) {
            Log.println(priority, "NetworkLog", message);
            FileLogger.info("NetworkLog", message);
            return;
        }
        Log.println(priority, "NetworkLog", message.substring(0, CHUNK_SIZE));
        FileLogger.info("NetworkLog", message.substring(0, CHUNK_SIZE));
        printChunked(priority, message.substring(CHUNK_SIZE));
    }


}
