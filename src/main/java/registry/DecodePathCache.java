package registry;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.util.MultiClassKey;
import androidx.collection.ArrayMap;

/**
 * Caches a list of classes for a given set of three classes.
 */
public class DecodePathCache {
  // A single key is reused between lookups to avoid allocating one each time.
  private final AtomicReference<MultiClassKey> reusableKey = new AtomicReference<>();
  private final ArrayMap<MultiClassKey, List<Class<?>>> cache =
      new ArrayMap<>();

  public List<Class<?>> get(
      @NonNull Class<?> dataClass, @NonNull Class<?> resourceClass, @NonNull Class<?> transcodeClass) {
    List<Class<?>> decodePaths;
    // getAndSet empties the slot, so concurrent lookups never fill the same key at once.
    MultiClassKey key = reusableKey.getAndSet(null);
    if (key == null) {
      key = new MultiClassKey(dataClass, resourceClass, transcodeClass);
    } else {
      key.set(dataClass, resourceClass, transcodeClass);
    }
    synchronized (cache) {
      decodePaths = cache.get(key);
    }
    // The key goes back for reuse only after the lookup; the map never holds this refilled key.
    reusableKey.set(key);

    // Null means nothing is stored for these classes.
    return decodePaths;
  }

  /**
   * Stores the list of classes for the given set of three classes.
   */
  public void put(
      @NonNull Class<?> dataClass,
      @NonNull Class<?> resourceClass,
      @NonNull Class<?> transcodeClass,
      @NonNull List<Class<?>> decodePaths) {
    synchronized (cache) {
      // A fresh key is stored because the reusable key changes on later lookups.
      cache.put(new MultiClassKey(dataClass, resourceClass, transcodeClass), decodePaths);
    }
  }
}
