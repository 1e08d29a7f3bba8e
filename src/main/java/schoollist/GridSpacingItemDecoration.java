/*
 * Gives grid items equal gaps by splitting the spacing between each item's left and right offsets
 * according to its column, so all columns stay the same width.
 */
package schoollist;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge){
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent,
                               @NonNull RecyclerView.State state){
        int position = parent.getChildAdapterPosition(view); // item position
        // Assumes every item takes one span. With includeEdge, spanCount 3 and spacing 30, columns
        // 0, 1 and 2 get left/right offsets of 30/10, 20/20 and 10/30, so each inner gap totals
        // 30.
        int column = position % spanCount; // item column
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) // top edge
                outRect.top = spacing;
            outRect.bottom = spacing; // item bottom
        } else {
            // Without edges, the same spanCount 3 and spacing 30 give 0/20, 10/10 and 20/0, so the
            // inner gaps are still 30 and the outer edges are 0.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Only rows after the first get a top gap, so nothing is added above the first row.
            if (position >= spanCount)
                outRect.top = spacing; // item top
        }
    }
}
