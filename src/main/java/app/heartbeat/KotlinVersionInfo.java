package app.heartbeat;

import kotlin.KotlinVersion;

public final class KotlinVersionInfo {
  public static String getVersion() {
    try {
      // Returns null when this class cannot be loaded at runtime.
      return KotlinVersion.CURRENT.toString();
    } catch (NoClassDefFoundError ignore) {
      // no-op if the version class is not on the classpath.
    }
    return null;
  }
}
