package encoding;

import androidx.annotation.NonNull;

/**
 * Encoder that writes a value to a context.
 *
 * @param <T> Type which needs to be encoded.
 */
public interface ValueEncoder<T> {
    /**
     * This method is called to encode an object and add it to the context.
     *
     * @param value object to encode.
     * @param ctx   context object to add the converted value to.
     */
    void encode(@NonNull Object value, @NonNull Object ctx);
}
