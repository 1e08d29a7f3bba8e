/*
 * Casts its argument to a List and passes it with the captured WriteReviewDialog to onListResult,
 * returning that result; a non-List argument throws ClassCastException.
 */
package app.review;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListMapper implements Function1 {
    public final WriteReviewDialog owner;

    public ListMapper(WriteReviewDialog owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object list) {
        return WriteReviewDialog.onListResult(this.owner, (List) list);
    }
}
