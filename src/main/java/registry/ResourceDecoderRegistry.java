/*
 * Keeps Encoder instances keyed by data class in registration order, and lookup returns the first
 * whose registered class is the same as, or a supertype of, the requested class. Both public
 * methods synchronize on the registry, so registration and lookup may run on different threads.
 */
package registry;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import com.bumptech.glide.load.Encoder;

/**
 * Ordered list of {@code Encoder} entries, looked up by the first entry whose class accepts the
 * requested data class.
 */
public class ResourceDecoderRegistry {

  private final List<Entry<?>> entries = new ArrayList<>();

  @SuppressWarnings({"rawtypes", "unchecked"})
  public synchronized <T> void register(
      @NonNull Class<T> dataClass, @NonNull Encoder<T> decoder) {
    entries.add(new Entry(dataClass, decoder));
  }

  @SuppressWarnings("unchecked")
  public synchronized <T> Encoder<T> getDecoder(@NonNull Class<T> dataClass) {
    // Order settles overlaps: with entries for Object and then String, a lookup for String returns
    // the Object encoder because it was registered first.
    for (Entry<?> entry : entries) {
      if (entry.handles(dataClass)) {
        return (Encoder<T>) entry.decoder;
      }
    }
    return null;
  }

  private static final class Entry<T> {

    private final Class<T> dataClass;

    final Encoder<T> decoder;

    Entry(@NonNull Class<T> dataClass, @NonNull Encoder<T> decoder) {
      this.dataClass = dataClass;
      this.decoder = decoder;
    }

    boolean handles(@NonNull Class<?> dataClass) {
      return this.dataClass.isAssignableFrom(dataClass);
    }
  }
}
