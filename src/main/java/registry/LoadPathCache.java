package registry;

import androidx.annotation.NonNull;

import f3.g_2;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import n3.j_2;

import t2.i_2;
import t2.t_2;

public class LoadPathCache {
  // Stored in place of a null path so that a missing path is still cached.
  private static final t_2<?, ?, ?> EMPTY_LOAD_PATH =
      new t_2<>(Object.class, Object.class, Object.class,
          Collections.singletonList(new i_2<>(Object.class, Object.class, Object.class,
              Collections.emptyList(),
              new g_2<>(), null)), null);
  /**
   * Every access to cache synchronizes on the map itself.
   */
  private final p.a_2<j_2, t_2<?, ?, ?>> cache = new p.a_2<>();
  private final AtomicReference<j_2> reusableKey = new AtomicReference<>();

  private j_2 obtainKey(@NonNull Class<?> dataClass,
      @NonNull Class<?> resourceClass, @NonNull Class<?> transcodeClass) {
    // getAndSet empties the slot, so two threads never fill the same key; a thread finding it
    // empty allocates its own.
    j_2 key = reusableKey.getAndSet(null);
    if (key == null) {
      key = new j_2();
    }
    // The key is refilled with the new classes before each lookup.
    key.a(dataClass, resourceClass, transcodeClass);
    return key;
  }

  /**
   * Returns the cached path for the given classes, or {@code null} if none has been stored.
   */
  @SuppressWarnings("unchecked")
  public <Data, TResource, Transcode> t_2<Data, TResource, Transcode> get(
      @NonNull Class<Data> dataClass,
      @NonNull Class<TResource> resourceClass,
      @NonNull Class<Transcode> transcodeClass) {
    t_2<Data, TResource, Transcode> result;
    j_2 key = obtainKey(dataClass, resourceClass, transcodeClass);
    synchronized (cache) {
      result = (t_2<Data, TResource, Transcode>) cache.get(key);
    }
    // The key goes back for reuse only after the lookup, and the map never holds it, because put
    // stores its own key.
    reusableKey.set(key);
    return result;
  }

  /**
   * Tells a cached "no path" apart from a null get result, which means nothing is cached; the
   * comparison uses equals.
   */
  public boolean isEmptyPath(t_2<?, ?, ?> path) {
    return EMPTY_LOAD_PATH.equals(path);
  }

  /**
   * Stores the path for the given classes; a {@code null} path is stored as the shared empty path.
   */
  public void put(
      @NonNull Class<?> dataClass,
      @NonNull Class<?> resourceClass,
      @NonNull Class<?> transcodeClass,
      t_2<?, ?, ?> path) {
    synchronized (cache) {
      // A fresh key is stored, since the reusable key is refilled by later lookups and would break
      // the map.
      cache.put(
          new j_2(dataClass, resourceClass, transcodeClass),
          path == null ? EMPTY_LOAD_PATH : path);
    }
  }
}
