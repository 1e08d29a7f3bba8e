/*
 * Factory for the HeartBeatInfo component; it delegates to UserAgentInfo.createInstance, which
 * gathers the registered HeartBeatComponent set.
 */
package app.heartbeat;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class HeartBeatComponentFactory implements ComponentFactory {
  @Override
  public final Object create(ComponentContainer container) {
    return UserAgentInfo.createInstance(container);
  }
}
