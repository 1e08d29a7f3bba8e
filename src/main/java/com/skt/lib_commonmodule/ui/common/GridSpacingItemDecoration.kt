package com.skt.lib_commonmodule.ui.common

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A [RecyclerView.ItemDecoration] 클래스로 [RecyclerView]의 아이템들 사이에 원하는 만큼 간격을 추가할 수 있도록 합니다.
 *
 * @param spanCount 한 줄당 아이템 수
 * @param horizontalSpacing 수평 간격(left & right). 첫 번째 열의 left와 마지막 열의 right 값은 0.
 * @param verticalSpacing 수직 간격(top & bottom). 첫 번째 로우의 top과 마지막 로우의 bottom 값은 0.
 * @param firstRowTopSpacing [verticalSpacing] 적용시 첫 번째 줄은 bottom에만 간격이 적용되는데(top=0),
 * top 간격을 따로 추가하고자 할 경우 이 값을 사용하여 top 간격을 추가할 수 있다. 따로 지정하지 않을 경우 0.
 * @param lastRowBottomSpacing [verticalSpacing] 적용시 마지막 줄은 top에만 간격이 적용되는데(bottom=0),
 * bottom 간격을 따로 추가하고자 할 경우 이 값을 사용하여 bottom 간격을 추가할 수 있다. 따로 지정하지 않을 경우 0.
 * */
class GridSpacingItemDecoration
@JvmOverloads constructor(
    private val spanCount: Int = DEFAULT_SPAN_COUNT,
    private val horizontalSpacing: Int = DEFAULT_H_SPAN_SIZE,
    private val verticalSpacing: Int = DEFAULT_V_SPAN_SIZE,
    private val firstRowTopSpacing: Int = 0,
    private val lastRowBottomSpacing: Int = 0
): RecyclerView.ItemDecoration() {
    companion object {
        private const val DEFAULT_SPAN_COUNT = 0
        private const val DEFAULT_H_SPAN_SIZE = 0
        private const val DEFAULT_V_SPAN_SIZE = 0
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        // spanCount defaults to 0; returning here avoids division by zero in the modulo checks
        // below, so no spacing is added.
        if (spanCount == 0) return

        val position = parent.getChildAdapterPosition(view)
        // Null when no adapter is attached; the bottom-edge branch then never matches.
        val lastPosition = parent.adapter?.itemCount?.minus(1)

        applyOffsets(outRect, position, lastPosition)
    }

    private fun applyOffsets(outRect: Rect, position: Int, lastPosition: Int?) {
        applyVerticalOffsets(outRect, position, lastPosition)
        applyHorizontalOffsets(outRect, position)
    }

    private fun applyVerticalOffsets(outRect: Rect, position: Int, lastPosition: Int?) {
        if (verticalSpacing > 0) {
            // Each side gets half, so two neighbouring items add up to the full spacing: 10 gives
            // 5 below one row and 5 above the next. Integer division drops 1 for odd values.
            val spacing = verticalSpacing / 2

            when {
                // The first spanCount positions count as the first row. This branch is checked
                // before the bottom-edge one, so a single-row grid gets firstRowTopSpacing on top.
                position < spanCount -> { // top edge
                    outRect.top = firstRowTopSpacing
                    outRect.bottom = spacing
                }
                // The last spanCount positions count as the last row. For example, spanCount 3
                // with 9 items (lastPosition 8) gives positions 6..8.
                lastPosition != null && position <= lastPosition && position > lastPosition - spanCount -> { // bottom edge
                    outRect.top = spacing
                    outRect.bottom = lastRowBottomSpacing
                }
                else -> { // other rows
                    outRect.top = spacing
                    outRect.bottom = spacing
                }
            }
        }
    }

    private fun applyHorizontalOffsets(outRect: Rect, position: Int) {
        if (horizontalSpacing > 0) {
            val spacing = horizontalSpacing / 2

            when {
                (position + spanCount) % spanCount == 0 -> { // left edge
                    // position % spanCount is 0, so this is the first column and left keeps the 0
                    // set by super. With spanCount 1 every item lands here.
                    outRect.right = spacing
                }
                (position + 1) % spanCount == 0 -> { // right edge
                    // Last column: right keeps the 0 set by super.
                    outRect.left = spacing
                }
                else -> { // other columns
                    outRect.left = spacing
                    outRect.right = spacing
                }
            }
        }
    }
}
