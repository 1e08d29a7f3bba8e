package app.res;

/**
 * The build's flags, read from the build type that util2.BuildConfig holds. The DebugFlags pick
 * which log groups ZemCrashlyticsLog writes once logEnabled is on.
 */
public final class BuildConfig {
    public static final boolean DEBUG = util2.BuildConfig.buildType == util2.BuildConfig.BuildType.DEBUG;

    public static final boolean logEnabled = DEBUG;

    public static final boolean DISABLE_LOG = !DEBUG;

    public static final class DebugFlags {
        public static final boolean networkLog = true;
        public static final boolean modeLog = true;
        public static final boolean usageLog = true;
        public static final boolean locationLog = true;
    }
}
