package app.heartbeat;

public final class VersionInfo2 {
  public static String getVersion() {
    try {
      // Returns null when this class cannot be loaded at runtime.
      return th.f_2.f.toString();
    } catch (NoClassDefFoundError ignore) {
      // no-op if the version class is not on the classpath.
    }
    return null;
  }
}
