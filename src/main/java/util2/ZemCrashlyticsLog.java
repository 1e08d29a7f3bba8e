package util2;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.res.BuildConfig;

/**
 * 로그 출력 및 Crashlytics 로그 기록
 */
@SuppressWarnings("ALL")
public class ZemCrashlyticsLog {
    /**
     * 로그 문구에 파일이름 + 메소드이름 + 라인넘버 추가
     *
     * @param msg logMsg
     */
    private static String buildLogMsg(String msg) {
        // Index 4 assumes the chain stack capture, buildLogMsg, a log method, then the caller. The
        // frame then names the code that called the log method. Calling buildLogMsg through an
        // extra helper layer points it at the wrong frame.
        StackTraceElement ste = Thread.currentThread().getStackTrace()[4];

        return "[" + ste.getFileName() + " > " + ste.getMethodName() + " > #" + ste.getLineNumber() + "] " + msg;
    }

    /**
     * 디버그 로그 처리
     *
     * @param tag logTag
     * @param msg logMsg
     */
    public static void logDebug(String tag, String msg) {
        // Local file output needs both isLogEnabled and a non-null msg.
        if (isLogEnabled(tag) && msg != null) {
            new StringBuilder().append(tag).append(" : ").append(buildLogMsg(msg));
            FileLogger.debug("ZEM", tag + " : " + buildLogMsg(msg));
        }
        // This runs regardless of isLogEnabled, so messages reach Crashlytics even with logging
        // off. A null msg is sent as text ending in "null".
        FirebaseCrashlytics.getInstance().log(buildLogMsg(msg));
    }

    /**
     * info 로그 처리
     *
     * @param tag logTag
     * @param msg logMsg
     */
    public static void logInfo(String tag, String msg) {
        if (isLogEnabled(tag) && msg != null) {
            new StringBuilder().append(tag).append(" : ").append(buildLogMsg(msg));
            FileLogger.info("ZEM", tag + " : " + buildLogMsg(msg));
        }
        FirebaseCrashlytics.getInstance().log(buildLogMsg(msg));
    }

    /**
     * 에러 로그 처리
     *
     * @param tag logTag
     * @param msg logMsg
     */
    public static void logError(String tag, String msg) {
        if (isLogEnabled(tag) && msg != null) {
            new StringBuilder().append(tag).append(" : ").append(buildLogMsg(msg));
            FileLogger.warn("ZEM", tag + " : " + buildLogMsg(msg));
        }
        FirebaseCrashlytics.getInstance().log(buildLogMsg(msg));
    }

    /**
     * 특정 tag 유형에 대한 로그 on/off 체크
     *
     * @param tag 로그태그
     * @return logable
     */
    private static boolean isLogEnabled(String tag) {
        // The global switch is checked first. When it is off, no tag is logged locally.
        if (!BuildConfig.logEnabled) {
            return false;
        }

        // A null tag throws NullPointerException in this String switch.
        switch (tag) {
            case "NET":
                return BuildConfig.DebugFlags.networkLog;

            case "MOD":
                return BuildConfig.DebugFlags.modeLog;

            case "USE":
                return BuildConfig.DebugFlags.usageLog;

            case "LOC":
                return BuildConfig.DebugFlags.locationLog;

            // Any other tag, including the class-name tags AppSettings passes, is logged whenever
            // the global flag is on.
            default:
                return true;
        }
    }
}
