/*
 * Item decoration that gives RecyclerView items offsets along one axis: top and bottom for
 * VERTICAL, left and right for any other orientation. The first item gets firstSpacing on its
 * leading edge, every other item gets betweenSpacing there, and the last item also gets endSpacing
 * on its trailing edge.
 */
package com.skt.lib_commonmodule.ui.common

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * ListSpacingDecoration을 구성한다.
 *
 * @param firstSpacing 목록의 첫번째 Item의 Spacing
 * @param betweenSpacing 목록 사이의 Spacing
 * @param endSpacing 목록의 마지막 Item의 Spacing
 * @param orientation VERTICAL이면 상하, 그 외에는 좌우 Spacing
 *
 */
@Suppress("unused")
class ListSpacingDecoration(private val firstSpacing: Int,
                            private val betweenSpacing: Int,
                            private val endSpacing: Int,
                            private val orientation: Int = LinearLayoutManager.VERTICAL) :
        RecyclerView.ItemDecoration() {

    private fun Rect.setEndSpacing(endSpacing: Int, orientation: Int) {
        when (orientation) {
            LinearLayoutManager.VERTICAL -> bottom = endSpacing

            else -> right = endSpacing
        }
    }

    /**
     * Writes the same edge as setFirstSpacing, so calling it for the first item would replace
     * firstSpacing.
     */
    private fun Rect.setSpacing(spacing: Int, orientation: Int) {
        when (orientation) {
            LinearLayoutManager.VERTICAL -> top = spacing
            else -> left = spacing
        }
    }

    private fun Rect.setFirstSpacing(firstSpacing: Int, orientation: Int) {
        when (orientation) {
            LinearLayoutManager.VERTICAL -> top = firstSpacing
            else -> left = firstSpacing
        }
    }

    override fun getItemOffsets(outRect: Rect,
                                view: View,
                                parent: RecyclerView,
                                state: RecyclerView.State) {
        // Traced for three vertical items: item 0 gets top=firstSpacing, item 1 gets
        // top=betweenSpacing, and item 2 gets top=betweenSpacing and bottom=endSpacing. A single
        // item gets top=firstSpacing and bottom=endSpacing.
        val position = parent.getChildAdapterPosition(view)

        // A missing adapter counts as zero items, so only position -1 would match the last-item
        // check.
        val itemCount = parent.adapter?.itemCount ?: 0

        if(position == 0) // First Item
            outRect.setFirstSpacing(firstSpacing, orientation)
        if(position == itemCount - 1) // Last Item
            outRect.setEndSpacing(endSpacing, orientation)
        // The early return keeps firstSpacing on the first item; without it, setSpacing would
        // overwrite the same edge with betweenSpacing.
        if(position == 0) return
        outRect.setSpacing(betweenSpacing, orientation)
    }

}
