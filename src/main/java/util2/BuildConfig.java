package util2;

public class BuildConfig {

    public static Environment2 environment = Environment2.PROD;

    public static BuildType buildType = BuildType.DEBUG;

    /**
     * 서비스 환경
     * <ol>
     * <li>{@link Environment2#PROD}</li>
     * <li>{@link Environment2#STG}</li>
     * <li>{@link Environment2#DEV}</li>
     * </ol>
     */
    public enum Environment2 {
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
