package app.heartbeat;

import java.util.Iterator;
import java.util.Set;

import com.google.firebase.components.Dependency;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;

/**
 * Builds the user-agent string from the container's components, plus any components held in
 * UserAgentStore.
 */
class UserAgentInfo implements HeartBeatInfo {
  private final String userAgents;
  private final UserAgentStore store;

  UserAgentInfo(Set<HeartBeatComponent> heartBeatComponents, UserAgentStore store) {
    // Container components are formatted once, here. Store components are formatted again on every
    // getUserAgent call, so later store changes still show up.
    this.userAgents = formatAgents(heartBeatComponents);
    this.store = store;
  }

  public static HeartBeatInfo createInstance(ComponentContainer container) {
    return buildInstance(container);
  }

  /** Builds the {@link HeartBeatInfo} component, which depends on the set of {@link HeartBeatComponent}s. */
  public static Component<HeartBeatInfo> component() {
    return Component.builder(HeartBeatInfo.class)
        .add(Dependency.setOf(HeartBeatComponent.class))
        .factory(new HeartBeatComponentFactory())
        .build();
  }

  private static HeartBeatInfo buildInstance(ComponentContainer container) {
    return new UserAgentInfo(
        container.setOf(HeartBeatComponent.class), UserAgentStore.getInstance());
  }

  /**
   * Formats a set of {@link HeartBeatComponent} objects as space-separated name/version pairs:
   *
   * <p>"[Component1.NAME]/[Component1.VERSION] [Component2.NAME]/[Component2.VERSION] ..."
   *
   * @param agents a set of {@link HeartBeatComponent} objects to be formatted.
   * @return the formatted string containing all agents.
   */
  private static String formatAgents(Set<HeartBeatComponent> agents) {
    StringBuilder formattedString = new StringBuilder();
    // A space goes only between entries, so there is never a trailing space. The order follows the
    // set's iteration order, e.g. "a/1 b/2". An empty set gives "".
    for (Iterator<HeartBeatComponent> iterator = agents.iterator(); iterator.hasNext(); ) {
      HeartBeatComponent currentAgent = iterator.next();
      formattedString.append(currentAgent.getName());
      formattedString.append('/');
      formattedString.append(currentAgent.getVersion());
      if (iterator.hasNext()) {
        formattedString.append(' ');
      }
    }
    return formattedString.toString();
  }

  @Override
  public String getUserAgent() {
    // With an empty store, the cached string is returned unchanged, with no joining space.
    if (store.getComponents().isEmpty()) return userAgents;
    return userAgents + " " + formatAgents(store.getComponents());
  }
}
