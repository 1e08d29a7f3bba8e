/*
 * Rewrites the components a registrar hands over so that each named one is built inside a trace
 * section labelled with its name. processRegistrar swaps in a TracedComponentProvider, whose
 * create calls back into invokeTraced, which runs the component's real factory between pushTrace
 * and popTrace.
 */
package component.trace;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.tracing.FirebaseTrace;

import java.util.ArrayList;
import java.util.List;

public class TracingComponentRegistrar implements ComponentRegistrarProcessor {

  public static Object invokeTraced(String name, Component component, ComponentContainer container) {
    return invokeWithTrace(name, component, container);
  }

  private static Object invokeWithTrace(String name, Component component, ComponentContainer container) {
    try {
      FirebaseTrace.pushTrace(name);
      Object result = component.getFactory().create(container);
      return result;
    } finally {
      FirebaseTrace.popTrace();
    }
  }

  // Named components get a factory that traces their creation under that name.
  @Override
  @SuppressWarnings("rawtypes")
  public List<Component<?>> processRegistrar(ComponentRegistrar registrar) {
    List<Component<?>> traced = new ArrayList<>();
    for (Component<?> component : registrar.getComponents()) {
      String name = component.getName();
      if (name == null) {
        traced.add(component);
      } else {
        // The provider gets the original component, not the rewrapped one, so its getFactory call
        // reaches the real factory instead of looping back into the provider.
        traced.add(component.withFactory(new TracedComponentProvider(name, component)));
      }
    }
    return traced;
  }
}
