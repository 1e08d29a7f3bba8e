package widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * For a horizontal list: leaves horizontalSpace pixels between items and draws a one-pixel line of
 * paddingColor in the middle of each gap, verticalSpace pixels shorter at top and bottom.
 */
class DividerDecoration(
    private val horizontalSpace: Float,
    private val verticalSpace: Float,
    paddingColor: Int
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { color = paddingColor }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && position < state.itemCount - 1) {
            outRect.right = horizontalSpace.toInt()
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            val x = child.right + horizontalSpace / 2
            canvas.drawRect(x, child.top + verticalSpace, x + 1f, child.bottom - verticalSpace, paint)
        }
    }
}
