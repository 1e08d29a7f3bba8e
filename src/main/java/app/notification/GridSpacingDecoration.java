/*
 * Offsets use each child's adapter position and the itemCount given at construction, never the
 * adapter's current size.
 */
package app.notification;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of the two-column contents grid of the notification settings: a gap between the two
 * columns and below every row but the last.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private static final int SPAN_COUNT = 2;

    private final int itemCount;

    public GridSpacingDecoration(int itemCount) {
        this.itemCount = itemCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A child with no adapter position keeps outRect as it was passed in.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spacing = Math.round(8 * view.getResources().getDisplayMetrics().density);
        int column = position % SPAN_COUNT;
        // With spacing 22, column 0 gets 0 left and 11 right, and column 1 gets 11 left and 0
        // right, so the gap is 22 pixels.
        outRect.left = column * spacing / SPAN_COUNT;
        outRect.right = spacing - (column + 1) * spacing / SPAN_COUNT;
        // An itemCount of 5 or 6 both give 4, so items from position 4 on get no bottom gap.
        int lastRowStart = (itemCount - 1) / SPAN_COUNT * SPAN_COUNT;
        outRect.bottom = position >= lastRowStart ? 0 : spacing;
    }
}
