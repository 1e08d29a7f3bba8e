package util2;

public class BuildConfig {

    public static Environment environment = Environment.PROD;

    public static BuildType buildType = BuildType.DEBUG;

    /**
     * 서비스 환경
     * <ol>
     * <li>{@link Environment#PROD}</li>
     * <li>{@link Environment#STG}</li>
     * <li>{@link Environment#DEV}</li>
     * </ol>
     */
    public enum Environment {
        PROD, STG, DEV
    }

    /**
     * build type
     * <ol>
     * <li>{@link BuildType#RELEASE}</li>
     * <li>{@link BuildType#DEBUG}</li>
     * </ol>
     */
    public enum BuildType {
        RELEASE, DEBUG
    }

}
