package app.res;

/**
 * The build's flags: a release build, so the debug log files and the console log are off. The
 * DebugFlags pick which log groups ZemLog2 writes once logEnabled is on.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;

    public static final boolean logEnabled = DEBUG;

    public static final boolean DISABLE_LOG = !DEBUG;

    public static final class DebugFlags {
        public static final boolean networkLog = true;
        public static final boolean modeLog = true;
        public static final boolean usageLog = true;
        public static final boolean locationLog = true;
    }
}
