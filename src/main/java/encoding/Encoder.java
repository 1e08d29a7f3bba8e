package encoding;

import androidx.annotation.NonNull;

/**
 * Encoder that writes an object to a context.
 *
 * @param <T> Type which needs to be encoded.
 */
public interface Encoder<T> {

    /**
     * This method is called to encode an object and add it to the context.
     *
     * @param value object to encode.
     * @param ctx   context object to add the object to.
     */
    void encode(@NonNull Object value, @NonNull Object ctx);
}
