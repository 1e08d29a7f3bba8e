/*
 * A ViewPager whose height follows its tallest child when the parent does not fix the height.
 */
package com.skt.lib_commonmodule.ui.fensaren.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

class FensaRenZoneTemplateGridListViewPager @JvmOverloads constructor(
    private val context: Context,
    set: AttributeSet?,
    defStyleAttr: Int = 0
) : ViewPager(context, set) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightMeasureSpec = heightMeasureSpec
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ||
            MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
        ) {
            // The normal measure runs first so the pager has its page children in place before
            // their heights are read.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            var height = 0
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                // Each child is measured with unbounded height so it reports its full content
                // height.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
                val hDP = child.measuredHeight
                if (hDP > height) {
                    height = hDP
                }
            }
            // Example: children of 120 px and 200 px give an exact 200 px spec; with no children
            // the height is 0.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        }
        // When the parent already gives an EXACTLY spec, this is the only measure pass and that
        // height is kept.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
