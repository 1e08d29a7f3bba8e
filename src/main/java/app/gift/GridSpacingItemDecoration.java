package app.gift;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import util2.ZemCrashlyticsLog;

/**
 * 아이템 사이의 간격을 설정하는 ItemDecoration
 * Rect 를 이용하여 여백을 조절함.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount = 0;
    private int spacing;

    /**
     * spanCount stays 0, which selects the linear mode: right spacing on every item but the last.
     */
    public GridSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    public GridSpacingItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        if (spanCount > 0) {
            int column = position % spanCount; // item column

            ZemCrashlyticsLog.logDebug("[GIFT_LOG]", "position = " + position + ", spinCount = " + spanCount + ", column = " + column);

            // Spreads spacing so every inner gap is equal and the outer edges get 0. With spacing
            // 30 and 3 columns, left/right are 0/20, 10/10 and 20/0.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Rows after the first are set apart by the same spacing.
            if (position >= spanCount) outRect.top = spacing;

        } else {
            // Needs an attached adapter. A horizontal list: only the gap on the right is set.
            if(position !=  parent.getAdapter().getItemCount() - 1) {
                outRect.right = spacing;
            }
        }
    }
}
