/*
 * Stands in for a named component's own factory: create forwards the stored name, the unwrapped
 * component and the container to TracingComponentRegistrar.invokeTraced, which runs the real
 * factory inside a trace.
 */
package component.trace;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class TracedComponentProvider implements ComponentFactory {

  public final String name;
  public final Component component;

  public TracedComponentProvider(String name, Component component) {
    this.name = name;
    this.component = component;
  }

  @Override
  public final Object create(ComponentContainer container) {
    return TracingComponentRegistrar.invokeTraced(name, component, container);
  }
}
