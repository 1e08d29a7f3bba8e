/*
 * Keeps ResourceEncoder instances keyed by resource class: append adds to the end, prepend adds to
 * the front, and get returns the first entry whose class is the same as, or a supertype of, the
 * requested one. All three public methods synchronize on the registry.
 */
package registry;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.ResourceEncoder;

/**
 * Ordered list of {@code ResourceEncoder} entries, looked up by the first entry whose class accepts the
 * requested resource class.
 */
public class ResourceEncoderRegistry {

  private final List<Entry<?>> encoders = new ArrayList<>();

  @SuppressWarnings({"rawtypes", "unchecked"})
  public synchronized <Z> void append(@NonNull Class<Z> resourceClass, @NonNull ResourceEncoder<Z> encoder) {
    encoders.add(new Entry(resourceClass, encoder));
  }

  @SuppressWarnings({"rawtypes", "unchecked"})
  public synchronized <Z> ResourceEncoder<Z> get(@NonNull Class<Z> resourceClass) {
    for (int i = 0, size = encoders.size(); i < size; i++) {
      Entry<?> entry = encoders.get(i);
      if (entry.handles(resourceClass)) {
        return (ResourceEncoder<Z>) entry.encoder;
      }
    }
    return null;
  }

  @SuppressWarnings({"rawtypes", "unchecked"})
  public synchronized <Z> void prepend(@NonNull Class<Z> resourceClass, @NonNull ResourceEncoder<Z> encoder) {
    // Inserting at index 0 lets this encoder win over every earlier one that also handles the
    // class, so prepending for Bitmap shadows an already appended Bitmap encoder.
    encoders.add(0, new Entry(resourceClass, encoder));
  }

  private static final class Entry<T> {

    private final Class<T> type;

    final ResourceEncoder<T> encoder;

    Entry(@NonNull Class<T> type, @NonNull ResourceEncoder<T> encoder) {
      this.type = type;
      this.encoder = encoder;
    }

    boolean handles(@NonNull Class<?> resourceClass) {
      return type.isAssignableFrom(resourceClass);
    }
  }
}
