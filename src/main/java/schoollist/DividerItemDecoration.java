/*
 * Draws a divider drawable across the RecyclerView's padded width, just under each visible child
 * whose adapter view type is 2, 3 or 4. The drawable is loaded once in the constructor, and its
 * bounds are set again for each child before drawing.
 */
package schoollist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;


    public DividerItemDecoration(Context context, int resId){
        divider = context.getResources().getDrawable(resId, null);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // onDrawOver paints after the children, so dividers are drawn on top of item content.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // For example, a child ending at y=200 with a 10 px bottom margin and a 2 px tall
            // drawable gets a divider from 210 to 212.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            int position = parent.getChildAdapterPosition(child);
            int type = parent.getAdapter().getItemViewType(position);

            // only these view types get a divider below them
            if (type == 2
                    || type == 3
                    || type == 4) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }
}
