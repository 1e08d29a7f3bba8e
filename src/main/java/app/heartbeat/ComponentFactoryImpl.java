package app.heartbeat;

/**
 * Keeps the name and extractor, so the version is worked out only when a() is called with a
 * container.
 */
public final class ComponentFactoryImpl implements o7.g_2 {
  public final String name;
  public final HeartBeatRegistrar.ContextExtractor provider;

  public ComponentFactoryImpl(String name, HeartBeatRegistrar.ContextExtractor provider) {
    this.name = name;
    this.provider = provider;
  }

  @Override
  public final Object a(o7.d_2 container) {
    return HeartBeatRegistrar.createComponent(name, provider, container);
  }
}
