/*
 * Firebase factory for Context-based heartbeat entries. When the container builds the component,
 * it calls HeartBeatRegistrar.createComponent with the captured name and extractor; the version is
 * then read from the container's Context.
 */
package app.heartbeat;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ComponentFactoryImpl implements ComponentFactory {
  public final String name;
  public final HeartBeatRegistrar.ContextExtractor provider;

  public ComponentFactoryImpl(String name, HeartBeatRegistrar.ContextExtractor provider) {
    this.name = name;
    this.provider = provider;
  }

  @Override
  public final Object create(ComponentContainer container) {
    return HeartBeatRegistrar.createComponent(name, provider, container);
  }
}
