package registry;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import r2.l_2;

/**
 * Ordered list of {@code l_2} entries, looked up by the first entry whose class accepts the
 * requested resource class.
 */
public class ResourceEncoderRegistry {

  private final List<Entry<?>> encoders = new ArrayList<>();

  @SuppressWarnings({"rawtypes", "unchecked"})
  public synchronized <Z> void append(@NonNull Class<Z> resourceClass, @NonNull l_2<Z> encoder) {
    // Appended entries go last, so existing entries for overlapping classes still win.
    encoders.add(new Entry(resourceClass, encoder));
  }

  @SuppressWarnings({"rawtypes", "unchecked"})
  public synchronized <Z> l_2<Z> get(@NonNull Class<Z> resourceClass) {
    for (int i = 0, size = encoders.size(); i < size; i++) {
      Entry<?> entry = encoders.get(i);
      // First match in list order wins.
      if (entry.handles(resourceClass)) {
        return (l_2<Z>) entry.encoder;
      }
    }
    // Null when no entry accepts resourceClass.
    return null;
  }

  @SuppressWarnings({"rawtypes", "unchecked"})
  public synchronized <Z> void prepend(@NonNull Class<Z> resourceClass, @NonNull l_2<Z> encoder) {
    // Index 0 places this entry before all others, so it wins over earlier registrations for
    // overlapping classes.
    encoders.add(0, new Entry(resourceClass, encoder));
  }

  private static final class Entry<T> {

    private final Class<T> type;

    final l_2<T> encoder;

    Entry(@NonNull Class<T> type, @NonNull l_2<T> encoder) {
      this.type = type;
      this.encoder = encoder;
    }

    boolean handles(@NonNull Class<?> resourceClass) {
      // Matches the stored type and its subclasses.
      return type.isAssignableFrom(resourceClass);
    }
  }
}
