/*
 * Casts both arguments to String and passes them with the captured ReviewAppAdapter to
 * dispatchClick, returning its result; a non-String argument throws ClassCastException.
 */
package app.review;

import kotlin.jvm.functions.Function2;

public final class StringPairMapper implements Function2 {
    public final ReviewAppAdapter owner;

    public StringPairMapper(ReviewAppAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        return ReviewAppAdapter.dispatchClick(this.owner, (String) first, (String) second);
    }
}
