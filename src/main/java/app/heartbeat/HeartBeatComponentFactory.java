package app.heartbeat;

/**
 * Factory registered by UserAgentInfo.component(); it builds the instance through
 * UserAgentInfo.createInstance.
 */
public final class HeartBeatComponentFactory implements o7.g_2 {
  @Override
  public final Object a(o7.d_2 container) {
    return UserAgentInfo.createInstance(container);
  }
}
