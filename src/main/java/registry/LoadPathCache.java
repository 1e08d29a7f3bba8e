package registry;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.util.MultiClassKey;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import androidx.collection.ArrayMap;

public class LoadPathCache {
  // Stored in place of a null path so that a missing path is still cached.
  private static final LoadPath<?, ?, ?> EMPTY_LOAD_PATH =
      new LoadPath<>(Object.class, Object.class, Object.class,
          Collections.singletonList(new DecodePath<>(Object.class, Object.class, Object.class,
              Collections.emptyList(),
              new UnitTranscoder<>(), null)), null);
  /**
   * Every access to cache synchronizes on the map itself.
   */
  private final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> cache = new ArrayMap<>();
  private final AtomicReference<MultiClassKey> reusableKey = new AtomicReference<>();

  private MultiClassKey obtainKey(@NonNull Class<?> dataClass,
      @NonNull Class<?> resourceClass, @NonNull Class<?> transcodeClass) {
    // getAndSet empties the slot, so two threads never fill the same key; a thread finding it
    // empty allocates its own.
    MultiClassKey key = reusableKey.getAndSet(null);
    if (key == null) {
      key = new MultiClassKey();
    }
    // The key is refilled with the new classes before each lookup.
    key.set(dataClass, resourceClass, transcodeClass);
    return key;
  }

  /**
   * Returns the cached path for the given classes, or {@code null} if none has been stored.
   */
  @SuppressWarnings("unchecked")
  public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> get(
      @NonNull Class<Data> dataClass,
      @NonNull Class<TResource> resourceClass,
      @NonNull Class<Transcode> transcodeClass) {
    LoadPath<Data, TResource, Transcode> result;
    MultiClassKey key = obtainKey(dataClass, resourceClass, transcodeClass);
    synchronized (cache) {
      result = (LoadPath<Data, TResource, Transcode>) cache.get(key);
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
  public boolean isEmptyPath(LoadPath<?, ?, ?> path) {
    return EMPTY_LOAD_PATH.equals(path);
  }

  /**
   * Stores the path for the given classes; a {@code null} path is stored as the shared empty path.
   */
  public void put(
      @NonNull Class<?> dataClass,
      @NonNull Class<?> resourceClass,
      @NonNull Class<?> transcodeClass,
      LoadPath<?, ?, ?> path) {
    synchronized (cache) {
      // A fresh key is stored, since the reusable key is refilled by later lookups and would break
      // the map.
      cache.put(
          new MultiClassKey(dataClass, resourceClass, transcodeClass),
          path == null ? EMPTY_LOAD_PATH : path);
    }
  }
}
