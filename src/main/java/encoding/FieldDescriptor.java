package encoding;

import androidx.annotation.NonNull;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Describes a named field together with its annotation-based properties.
 */
public final class FieldDescriptor {
    /**
     * Never null; equals and hashCode read it directly, so a null name would throw.
     */
    private final String name;

    /**
     * Either an empty map or an unmodifiable copy made by Builder.build, so it cannot change after
     * construction.
     */
    private final Map<Class<?>, Object> properties;

    private FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    /**
     * Creates a new builder of {@link FieldDescriptor} with the given name.
     */
    @NonNull
    public static Builder builder(@NonNull String name) {
        return new Builder( name);
    }

    /**
     * Creates a new field with given name and empty properties.
     */
    @NonNull
    public static FieldDescriptor of(@NonNull String name) {
        // Equal to a descriptor built with no add calls, since both hold an empty map.
        return new FieldDescriptor(name, Collections.<Class<?>, Object>emptyMap());
    }

    /**
     * Name of the field
     */
    @NonNull
    public String getName() {
        return this.name;
    }

    /**
     * Returns the property stored for the given annotation class, or {@code null} if it doesn't exist.
     */
    public <T extends Annotation> T getProperty(@NonNull Class<T> propertyClass) {
        // Unchecked cast. Returns null when no annotation of that type was added.
        return (T) properties.get(propertyClass);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor fieldDescriptor = (FieldDescriptor) o;
        // Annotations compare by their member values, so two separately made but identical
        // annotations count as equal.
        return name.equals(fieldDescriptor.name) && properties.equals(fieldDescriptor.properties);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal descriptors hash alike.
        return (name.hashCode() * 31) + properties.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        // Only the annotation values are printed; their type keys are left out.
        return "FieldDescriptor{" + "name=" + name + ", properties=" + properties.values() + "}";
    }

    /**
     * Builder of {@link FieldDescriptor} instances.
     */
    public static final class Builder {
        private final String name;
        /**
         * Stays null until the first add, so a builder with no properties never allocates a map.
         */
        private Map<Class<?>, Object> properties = null;

        Builder(String name) {
            this.name = name;
        }

        /**
         * Creates a new instance of {@link FieldDescriptor} using the values set to this builder.
         */
        @NonNull
        public FieldDescriptor build() {
            // The copy stops later add calls from changing descriptors that are already built.
            return new FieldDescriptor(
                    name, properties == null ? Collections.<Class<?>, Object>emptyMap()
                    : Collections.unmodifiableMap(new HashMap<>(properties)));
        }

        /**
         * Adds property within the {@code annotation} to the {@link FieldDescriptor}.
         */
        @NonNull
        public <T extends Annotation> Builder add(@NonNull T annotation) {
            if (properties == null) {
                properties = new HashMap<>();
            }
            // Keyed by annotation type, so adding a second annotation of the same type replaces
            // the first.
            properties.put(annotation.annotationType(), annotation);
            return this;
        }
    }
}
