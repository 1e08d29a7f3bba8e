/*
 * Builds Firebase components that add name/version entries to the HeartBeatComponent set.
 * libraryComponent uses a fixed version. contextComponent computes its version from the app
 * Context when the container instantiates it.
 */
package app.heartbeat;

import android.content.Context;

import com.google.firebase.components.Dependency;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;

public class HeartBeatRegistrar {

  public static HeartBeatComponent createComponent(String name, ContextExtractor extractor,
      ComponentContainer container) {
    return buildComponent(name, extractor, container);
  }

  public static Component<?> libraryComponent(String name, String version) {
    return Component.intoSet(HeartBeatComponent.of(name, version), HeartBeatComponent.class);
  }
  /**
   * The required Context dependency must be declared, because buildComponent reads Context from
   * the container when the factory runs.
   */
  public static Component<?> contextComponent(String name, ContextExtractor<Context> provider) {
    return Component.intoSetBuilder(HeartBeatComponent.class)
        .add(Dependency.required(Context.class))
        .factory(new ComponentFactoryImpl(name, provider))
        .build();
  }

  private static HeartBeatComponent buildComponent(String name, ContextExtractor extractor,
      ComponentContainer container) {
    // The extractor receives the container's Context, and the string it returns becomes the
    // version.
    return HeartBeatComponent.of(
        name, extractor.extract((Context) container.get(Context.class)));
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
