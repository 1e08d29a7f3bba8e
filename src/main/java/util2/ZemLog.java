/*
 * Forwards log messages to FileLogger under the fixed tag ZEM. Each message gets the caller's tag
 * in brackets as a prefix and is cut to 100 characters. Null messages are dropped, and verbose
 * writes at debug level.
 */
package util2;

import com.skt.lib_commonmodule.util.StringUtil;

public class ZemLog {

    private static final String TAG_KIDZ = "ZEM";

    private static final int MAX_LENGTH_MESSAGE = 100;

    public static void debug(String tag, String message) {
        if (isTagValid(tag) && message != null) {
            FileLogger.debug(TAG_KIDZ, buildMessage(tag, message));
        }
    }

    public static void verbose(String tag, String message) {
        if (isTagValid(tag) && message != null) {
            FileLogger.debug(TAG_KIDZ, buildMessage(tag, message));
        }
    }

    public static void error(String tag, String message) {
        if (isTagValid(tag) && message != null) {
            FileLogger.error(TAG_KIDZ, buildMessage(tag, message));
        }
    }

    private static boolean isTagValid(String tag) {
        // Every non-null tag passes; a null tag makes the String switch throw
        // NullPointerException.
        switch (tag) {
            default:
                return true;
        }
    }

    private static String buildMessage(String tag, String message) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[" + tag + "] ");
        if (!StringUtil.isNullOrBlank(message)) {
            // MAX_LENGTH_MESSAGE 만큼만 로그를 출력한다.
            int lengthMessage = message.length();
            // For example, a 150-character message keeps only its first 100 characters, and a
            // blank message leaves just "[tag] ".
            if (lengthMessage <= MAX_LENGTH_MESSAGE) {
                stringBuilder.append(message);
            } else {
                stringBuilder.append(message.substring(0, MAX_LENGTH_MESSAGE));
            }
        }
        return stringBuilder.toString();
    }
}
