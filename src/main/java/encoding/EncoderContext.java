package encoding;

import androidx.annotation.NonNull;

/**
 * Context for {@link Encoder} to add field value pairs to.
 */
public interface EncoderContext {

    /**
     * Adds a boolean value to the encoder context.
     *
     * @param fieldDescriptor name of the field as defined by the corresponding descriptor.
     * @param value           value of the field being added.
     */
    @NonNull
    EncoderContext addBoolean(@NonNull FieldDescriptor fieldDescriptor, boolean value);

    /**
     * Adds a integer value to the encoder context.
     *
     * @param fieldDescriptor name of the field as defined by the corresponding descriptor.
     * @param value           value of the field being added.
     */
    @NonNull
    EncoderContext addInt(@NonNull FieldDescriptor fieldDescriptor, int value);

    /**
     * Adds a double value to the encoder context.
     *
     * @param fieldDescriptor name of the field as defined by the corresponding descriptor.
     * @param value           value of the field being added.
     */
    @NonNull
    EncoderContext addDouble(@NonNull FieldDescriptor fieldDescriptor, double value);

    /**
     * Adds a long value to the encoder context.
     *
     * @param fieldDescriptor name of the field as defined by the corresponding descriptor.
     * @param value           value of the field being added.
     */
    @NonNull
    EncoderContext addLong(@NonNull FieldDescriptor fieldDescriptor, long value);

    /**
     * Adds an object value to the encoder context.
     *
     * @param fieldDescriptor name of the field as defined by the corresponding descriptor.
     * @param value           value of the field being added.
     */
    @NonNull
    EncoderContext add(@NonNull FieldDescriptor fieldDescriptor, Object value);
}
