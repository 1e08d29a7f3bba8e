package app.review;

import kotlin.jvm.functions.Function1;

/**
 * Hands a row to ReviewRowAdapter.notifyRowChanged; a non-WriteAppReviewDialogRateRow argument throws
 * ClassCastException.
 */
public final class BindingFunction implements Function1 {
    public final ReviewRowAdapter owner;

    public BindingFunction(ReviewRowAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object row) {
        return ReviewRowAdapter.notifyRowChanged(this.owner, (WriteAppReviewDialogRateRow) row);
    }
}
