package app.heartbeat;

import android.content.Context;

import o7.q_2;

public class HeartBeatRegistrar {

  public static HeartBeatComponent createComponent(String name, ContextExtractor extractor,
      o7.d_2 container) {
    return buildComponent(name, extractor, container);
  }

  /**
   * Registers a component whose name and version are both fixed when it is registered.
   */
  public static o7.c_2<?> libraryComponent(String name, String version) {
    return o7.c_2.l(HeartBeatComponent.of(name, version), HeartBeatComponent.class);
  }
  /**
   * Registers a component whose version is derived from the Context when the container builds it,
   * not when it is registered.
   */
  public static o7.c_2<?> contextComponent(String name, ContextExtractor<Context> provider) {
    return o7.c_2.m(HeartBeatComponent.class)
        .b(q_2.k(Context.class))
        .f(new ComponentFactoryImpl(name, provider))
        .d();
  }

  private static HeartBeatComponent buildComponent(String name, ContextExtractor extractor,
      o7.d_2 container) {
    // The Context comes from the container and is passed to the extractor. The extractor's result
    // becomes the component's version.
    return HeartBeatComponent.of(
        name, extractor.extract((Context) container.a(Context.class)));
  }

  public interface ContextExtractor<T> {
    /**
     * Returns the library version derived from the given value.
     *
     * @param t An instance of {@link T} used to derive a version number.
     */
    String extract(T t);
  }
}
