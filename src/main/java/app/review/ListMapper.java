package app.review;

import java.util.List;

import fi.l_2;

/**
 * Passes the argument, cast to List, to WriteReviewDialog.onListResult for owner.
 */
public final class ListMapper implements l_2 {
    public final WriteReviewDialog owner;

    public ListMapper(WriteReviewDialog owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object list) {
        return WriteReviewDialog.onListResult(this.owner, (List) list);
    }
}
