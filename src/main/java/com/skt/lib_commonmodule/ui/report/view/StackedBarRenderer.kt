/*
 * Draws one stacked bar per BarGraphData entry inside the chart section and reports taps on a bar
 * slot to a click listener by index. Setters store colors, corner radius, bar width, data and the
 * scale maximum. onDraw then builds a StackedBarView for each entry from those values and records
 * a full-height slot rectangle per index. onTouchEvent reads those recorded rectangles, so taps
 * only work after a draw and reflect the data as of the last draw.
 */
package com.skt.lib_commonmodule.ui.report.view

import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.RectF
import android.view.MotionEvent
import app.chart.BarGraphData
import app.chart.BarPaint
import app.chart.BarData
import app.chart.BoundaryBias
import java.math.BigDecimal

class StackedBarRenderer : ChartBase() {

    private var maxValue = 0f
    private val data: ArrayList<BarGraphData> = arrayListOf()
    private val colors: ArrayList<BarPaint> = arrayListOf()
    private val drawnBars: ArrayList<StackedBarView> = arrayListOf()
    private var barWidth = 0f
    private val barRects: ArrayList<RectF> = arrayListOf()
    private var cornerRadius = 0f
    private var touchDownPoint: PointF? = null
    private var listener: BarChart.OnBarClickListener? = null

    /**
     * Centers a bar of barWidth in the slot BoundaryBias gives for this index and sizes its height
     * by the entry's total against maxValue. Example: left 0, width 400 and range 0.25 to 0.5 give
     * center 150, so barWidth 20 spans x 140 to 160; values 10 and 30 with maxValue 80 and height
     * 200 give a 100-tall bar. A null range yields an empty RenderSection.
     */
    private fun computeBarBounds(value: BarGraphData, index: Int): RenderSection {
        val range = BoundaryBias.create(data.size, index) ?: return RenderSection()
        val sumWidth = section.right - section.left
        val sumHeight = section.bottom - section.top
        val center = ((section.left + (range.start * sumWidth)) + (section.left + (sumWidth * range.end))) / 2
        val leftX = center - (barWidth / 2)
        val rightX = center + (barWidth / 2)
        // Summing as BigDecimal from each value's string form keeps decimal totals such as 0.1
        // plus 0.2 exact until the single conversion to float.
        val sum = value.dataSet.fold(0.toBigDecimal()) { acc: BigDecimal, data: BarData ->
            acc + data.value.toString().toBigDecimal()
        }
        val height = sumHeight * (sum.toFloat() / maxValue)
        val topY = section.bottom - height
        val bottomY = section.bottom

        return RenderSection(leftX, rightX, topY, bottomY)
    }

    private fun createBar(value: BarGraphData, index: Int): StackedBarView {
        val bounds = computeBarBounds(value, index)

        val bar = StackedBarView(bounds)
        bar.setData(value.dataSet)
        bar.setColorMappings(colors)
        bar.setCornerRadius(cornerRadius)

        return bar
    }

    /**
     * The hit area spans the whole section height, so a tap above a short bar still counts for
     * that slot.
     */
    private fun slotRect(count: Int, index: Int): RectF {
        val range = BoundaryBias.create(count, index) ?: return RectF()
        val leftX = section.left + (width * range.start)
        val rightX = section.left + (width * range.end)
        val topY = section.top
        val bottomY = section.bottom
        return RectF(leftX, topY, rightX, bottomY)
    }

    private fun RectF.containBothPoints(first: PointF, second: PointF): Boolean {
        return contains(first.x, first.y) && contains(second.x, second.y)
    }

    fun setColors(colors: ArrayList<BarPaint>) {
        this.colors.clear()
        this.colors.addAll(colors)
    }

    fun setCornerRadius(cornerRadius: Float) {
        this.cornerRadius = cornerRadius
    }

    fun setBarWidth(barWidth: Float) {
        this.barWidth = barWidth
    }

    fun setData(data: ArrayList<BarGraphData>) {
        this.data.clear()
        this.data.addAll(data)
    }

    fun setMaxValue(maxValue: Float) {
        this.maxValue = maxValue
    }

    fun setListener(listener: BarChart.OnBarClickListener?) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas?) {
        drawnBars.clear()
        barRects.clear()

        data.forEachIndexed { index, value ->
            val bar = createBar(value, index)
            bar.draw(canvas)
            drawnBars.add(bar)

            val rect = slotRect(data.size, index)
            barRects.add(rect)
        }
    }

    override fun onTouchEvent(event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownPoint = PointF(event.x, event.y)
            }
            MotionEvent.ACTION_UP -> {
                // A click needs both the down and the up point inside the same slot; an up with no
                // recorded down notifies nothing.
                barRects.forEachIndexed { index, rect ->
                    val touchDownPoint = touchDownPoint ?: return@forEachIndexed
                    val touchUpPoint = PointF(event.x, event.y)
                    if (rect.containBothPoints(touchDownPoint, touchUpPoint)) {
                        notifyClick(index)
                    }
                }

                touchDownPoint = null
            }
        }
    }

    private fun notifyClick(index: Int) {
        listener?.dispatchValue(index)
    }
}
