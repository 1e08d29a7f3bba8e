package encoding;

import androidx.annotation.NonNull;

// Context to add primitive data to.
public interface PrimitiveEncoderContext {

    /**
     * Adds a string value to the encoder context.
     *
     * @param value value of the field being added.
     */
    @NonNull
    PrimitiveEncoderContext addString(String value);

    /**
     * Adds a boolean value to the encoder context.
     *
     * @param value value of the field being added.
     */
    @NonNull
    PrimitiveEncoderContext addBoolean(boolean value);
}
