/*
 * Builds wheelItemCount text rows and fills them from the adapter around currentIndex, which
 * always sits in the middle row. Every change of adapter, wrap setting, row count or index ends in
 * updateRows, which rewrites all the rows. moveTo is the one path that changes the index from
 * outside and tells the listener. Touch handling compares only the down and up positions, so one
 * gesture moves at most one step.
 */
package com.skt.lib_commonmodule.ui.habit.common.opensource.picker.super_rabbit

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A wheel of the values that a WheelAdapter gives: wheelItemCount rows around the selected one,
 * which sits in the middle row. A drag or a tap above the middle moves to the previous value,
 * below it to the next; with wrapSelectorWheel the ends join.
 */
class WheelPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var adapter: WheelAdapter? = null
    /**
     * With the default of three rows there is one row on each side of the middle.
     */
    private var wheelItemCount = 3
    private var wrapSelectorWheel = true
    private var currentIndex = 0
    private var listener: OnValueChangedListener? = null
    private var downY = 0f

    init {
        orientation = VERTICAL
        buildRows()
    }

    @JvmOverloads
    fun setAdapter(adapter: WheelAdapter?, indexRangeBasedOnAdapterSize: Boolean = false) {
        this.adapter = adapter
        adapter?.setPicker(this)
        // Keeps the index inside the new adapter. Example: index 10 with a new adapter of 4 items
        // becomes 3, and an empty or null adapter gives 0. This path does not call the listener.
        currentIndex = currentIndex.coerceIn(0, maxOf(itemCount() - 1, 0))
        updateRows()
    }

    fun setWheelItemCount(count: Int) {
        // An even count gets one more row so that a middle row exists, for example 4 becomes 5.
        wheelItemCount = if (count % 2 == 0) count + 1 else count
        buildRows()
    }

    fun setWrapSelectorWheel(wrap: Boolean) {
        wrapSelectorWheel = wrap
        updateRows()
    }

    fun setOnValueChangedListener(listener: OnValueChangedListener?) {
        this.listener = listener
    }

    fun setCurrentItem(index: Int) {
        moveTo(index)
    }

    fun getCurrentItem(): String = adapter?.getItem(currentIndex) ?: ""

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> downY = event.y
            MotionEvent.ACTION_UP -> {
                val step = when {
                    // Each of height and height / wheelItemCount is an Int, so the division drops
                    // any remainder. Example: a height of 300 with 3 rows gives 100. A drag down
                    // of more than 100 goes back one step and a drag up goes forward one; a
                    // shorter move counts as a tap. A tap above y 100 goes back, below y 200 goes
                    // forward, and in between nothing changes.
                    event.y - downY > height / wheelItemCount -> -1
                    downY - event.y > height / wheelItemCount -> 1
                    event.y < height / 2f - height / (2f * wheelItemCount) -> -1
                    event.y > height / 2f + height / (2f * wheelItemCount) -> 1
                    else -> 0
                }
                if (step != 0) moveTo(currentIndex + step)
            }
        }
        // Claims every event, so the ACTION_UP after a down always arrives here.
        return true
    }

    private fun itemCount(): Int = adapter?.getItemCount() ?: 0

    private fun moveTo(index: Int) {
        val count = itemCount()
        if (count == 0) return
        // Example with 5 items: index -1 becomes 4 with wrapping, or 0 without it.
        val target = if (wrapSelectorWheel) Math.floorMod(index, count) else index.coerceIn(0, count - 1)
        // Moving to the index already shown changes nothing and calls no listener.
        if (target == currentIndex) return
        // Read before the index changes, so the listener gets the value that was shown before.
        val oldValue = getCurrentItem()
        currentIndex = target
        updateRows()
        listener?.onValueChanged(this, oldValue, getCurrentItem())
    }

    private fun buildRows() {
        removeAllViews()
        repeat(wheelItemCount) {
            val row = TextView(context)
            row.gravity = Gravity.CENTER
            addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
        updateRows()
    }

    private fun updateRows() {
        val count = itemCount()
        val middle = wheelItemCount / 2
        for (row in 0 until childCount) {
            val view = getChildAt(row) as TextView
            // Example with currentIndex 0, 5 items and 3 rows: the top row asks for index -1. With
            // wrapping it shows item 4; without wrapping it stays blank.
            var index = currentIndex + row - middle
            if (wrapSelectorWheel && count > 0) index = Math.floorMod(index, count)
            view.text = if (count > 0 && index in 0 until count) adapter?.getItem(index) else ""
            view.setTextColor(if (row == middle) Color.BLACK else Color.GRAY)
        }
    }
}
