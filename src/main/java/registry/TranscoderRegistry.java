/*
 * Groups ResourceDecoder entries into named buckets: the keys list fixes bucket order and the map
 * holds each bucket's entries. append and prepend add to a bucket, creating it on first use. The
 * two getters walk buckets in key order and entries in list order, collecting entries that match
 * the queried pair of classes. reorderKeys changes bucket priority, and every public method
 * synchronizes on the registry.
 */
package registry;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.bumptech.glide.load.ResourceDecoder;

/**
 * Holds {@code ResourceDecoder} entries grouped under string keys; the keys are searched in their stored
 * order.
 */
public class TranscoderRegistry {

  private final List<String> keys = new ArrayList<>();

  private final Map<String, List<Entry<?, ?>>> entries = new HashMap<>();

  /**
   * Returns the entry list for the given key, creating and registering it if absent.
   */
  @NonNull
  private synchronized List<Entry<?, ?>> getOrCreateEntries(@NonNull String spec) {
    // The contains check stores each bucket name once, so a name keeps the position of its first
    // use.
    if (!keys.contains(spec)) {
      keys.add(spec);
    }
    List<Entry<?, ?>> entries = this.entries.get(spec);
    if (entries == null) {
      entries = new ArrayList<>();
      this.entries.put(spec, entries);
    }
    return entries;
  }

  public synchronized <Z, R> void append(
      @NonNull String spec,
      @NonNull ResourceDecoder<Z, R> transcoder,
      @NonNull Class<Z> decodedClass,
      @NonNull Class<R> transcodedClass) {
    List<Entry<?, ?>> entries = getOrCreateEntries(spec);
    entries.add(new Entry<>(decodedClass, transcodedClass, transcoder));
  }

  /**
   * Returns, in key order, every {@code ResourceDecoder} whose entry accepts the given pair of classes.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public synchronized <Z, R> List<ResourceDecoder<Z, R>> getTranscoders(
      @NonNull Class<Z> decodedClass, @NonNull Class<R> transcodedClass) {
    List<ResourceDecoder<Z, R>> result = new ArrayList<>();
    // Result order follows the keys first and then entry order inside each bucket, so both prepend
    // and reorderKeys change which decoder comes first.
    for (String spec : keys) {
      List<Entry<?, ?>> entries = this.entries.get(spec);
      // A key added only through reorderKeys has no bucket yet and is skipped.
      if (entries == null) {
        continue;
      }
      for (Entry<?, ?> entry : entries) {
        if (entry.handles(decodedClass, transcodedClass)) {
          result.add((ResourceDecoder<Z, R>) entry.transcoder);
        }
      }
    }

    return result;
  }

  /**
   * Returns, in key order and without duplicates, the resource classes of the entries that accept
   * the given pair of classes.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public synchronized <Z, R> List<Class<R>> getResourceClasses(
      @NonNull Class<Z> decodedClass, @NonNull Class<R> transcodedClass) {
    List<Class<R>> result = new ArrayList<>();
    for (String spec : keys) {
      List<Entry<?, ?>> entries = this.entries.get(spec);
      if (entries == null) {
        continue;
      }
      for (Entry<?, ?> entry : entries) {
        if (entry.handles(decodedClass, transcodedClass)) {
          // Two matching entries with the same resource class add it once, at the position of the
          // first match.
          if (!result.contains((Class<R>) entry.resourceClass)) {
            result.add((Class<R>) entry.resourceClass);
          }
        }
      }
    }
    return result;
  }

  public synchronized <Z, R> void prepend(
      @NonNull String spec,
      @NonNull ResourceDecoder<Z, R> transcoder,
      @NonNull Class<Z> decodedClass,
      @NonNull Class<R> transcodedClass) {
    List<Entry<?, ?>> entries = getOrCreateEntries(spec);
    entries.add(0, new Entry<>(decodedClass, transcodedClass, transcoder));
  }

  /**
   * Listed keys come first in the given order, and earlier keys that are not listed follow in
   * their old order; keys [a, b, c] with ordering [c, x] become [c, x, a, b]. Listed keys need no
   * bucket.
   */
  public synchronized void reorderKeys(@NonNull List<String> keyOrdering) {
    List<String> previousKeys = new ArrayList<>(keys);
    keys.clear();
    for (String key : keyOrdering) {
      keys.add(key);
    }

    for (String key : previousKeys) {
      if (!keyOrdering.contains(key)) {
        keys.add(key);
      }
    }
  }

  private static class Entry<Z, R> {
    private final Class<Z> decodedClass;
    final Class<R> resourceClass;
    final ResourceDecoder<Z, R> transcoder;

    public Entry(@NonNull Class<Z> decodedClass, @NonNull Class<R> resourceClass,
        ResourceDecoder<Z, R> transcoder) {
      this.decodedClass = decodedClass;
      this.resourceClass = resourceClass;
      this.transcoder = transcoder;
    }

    public boolean handles(@NonNull Class<?> decodedClass, @NonNull Class<?> resourceClass) {
      // Matching is asymmetric: the stored decoded class must be a supertype of the queried one,
      // while the queried resource class must be a supertype of the stored one. An entry for
      // (Object, Bitmap) therefore answers a query for (String, Object), but not one for (String,
      // Drawable).
      return this.decodedClass.isAssignableFrom(decodedClass)
          && resourceClass.isAssignableFrom(this.resourceClass);
    }
  }
}
