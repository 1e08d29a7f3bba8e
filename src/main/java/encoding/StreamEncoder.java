package encoding;

import androidx.annotation.NonNull;

import java.io.Writer;

/**
 * Encoder that writes Java objects to a Writer or to a String.
 */
public interface StreamEncoder {

    /**
     * Writes the encoded representation of the given Object to the provided Writer.
     *
     * @param o          The Object to write.
     * @param fileWriter The fileWriter to write to.
     */
    void encode(@NonNull Object o, @NonNull Writer fileWriter);

    /**
     * Returns the encoded string representation of the given Object.
     *
     * @param o The Object to convert.
     */
    @NonNull
    String encodeToString(@NonNull Object o);
}
