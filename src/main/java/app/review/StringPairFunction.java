/*
 * Casts both arguments to String and passes them with the captured InduceReviewDialog to
 * onTop5Selected, returning its result; a non-String argument throws ClassCastException.
 */
package app.review;

import kotlin.jvm.functions.Function2;

public final class StringPairFunction implements Function2 {
    public final InduceReviewDialog owner;

    public StringPairFunction(InduceReviewDialog owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        return InduceReviewDialog.onTop5Selected(this.owner, (String) first, (String) second);
    }
}
