/*
 * Glide Resource wrapper around a single non-null value that reports a fixed size and does nothing
 * on recycle.
 */
package app.resource;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

public class WrappedResource<T> implements Resource<T> {

    protected final T value;

    public WrappedResource(@NonNull T value) {
        // Preconditions.checkNotNull rejects a null value at construction, so get never returns
        // null.
        this.value = Preconditions.checkNotNull(value);
    }

    @Override
    public final int getSize() {
        // Fixed at 1 regardless of what the value occupies.
        return 1;
    }

    @NonNull
    @Override
    public Class<T> getResourceClass() {
        // Uses the value's runtime class, so a subclass instance reports the subclass rather than
        // T's declared type.
        return (Class<T>) value.getClass();
    }

    @NonNull
    @Override
    public final T get() {
        return value;
    }

    @Override
    public void recycle() {
        //do nothing
    }
}
