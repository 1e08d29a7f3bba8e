/*
 * Draws a background strip of barWidth at the section's left edge and, beside it, one text label
 * per BarYAxisData value, placed at a height proportional to that value. setValues keeps the
 * values sorted by priority. Each onDraw builds a label element with its own paint and bounding
 * rectangle, drops labels that collide with labels of smaller priority value, and draws the rest.
 * Text colors come from labelId matches, falling back to gray.
 */
package com.skt.lib_commonmodule.ui.report.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import app.chart.BarYAxisData
import app.chart.BarYAxisLabelColor

class ValueLabelRenderer : ChartBase() {

    private var maxValue: Float? = null
    private val values: ArrayList<BarYAxisData> = arrayListOf()
    private var baseValue: Float
    init {
        baseValue = values.firstOrNull()?.value ?: 0f
    }
    private var labelOffsetX = 0f
    private var labelOffsetY = 0f
    private var textSize = 0f
    private var typeface: Typeface? = null
    private var backgroundColor = Color.GRAY
    private var barWidth = 0f
    private val defaultColor = Color.GRAY
    private val colors: ArrayList<BarYAxisLabelColor> = arrayListOf()

    fun setBarWidth(barWidth: Float) {
        this.barWidth = barWidth
    }

    fun setMaxValue(maxValue: Float) {
        this.maxValue = maxValue
    }

    /**
     * Places the label to the right of the strip, offset by labelOffsetX. Values above maxValue
     * sit at section height plus labelOffsetY; others use section.height divided by ratioOf, which
     * is height times value over maxValue, so height 200, maxValue 100 and value 25 give 50. Zero
     * or negative values give 0.
     */
    private fun createLabel(value: BarYAxisData): LabelDrawElement {
        val text = value.label
        val paint = createTextPaint(value.labelId)
        val bounds = Rect()
        paint.getTextBounds(text, 0, text.length, bounds)

        val x = section.left + barWidth + labelOffsetX

        val yValue = if (value.value > (maxValue ?: 0f)) {
            section.height + labelOffsetY
        } else {
            ratioOf(value.value)?.let {
                section.height / it
            } ?: 0f
        }
        // Subtracting half the text height and bounds.top, which is negative for glyphs above the
        // baseline, centers the drawn text vertically on the computed height.
        val baseLine = section.bottom - yValue - (bounds.height() / 2) - bounds.top
        val rect = Rect(bounds).apply {
            offsetTo(x.toInt(), yValue.toInt() - (bounds.height() / 2))
        }
        return LabelDrawElement(rect, text, x, baseLine, paint, value.priority)
    }

    private fun drawText(canvas: Canvas, label: LabelDrawElement) {
        canvas.drawText(label.text, label.x, label.baseLine, label.paint)
    }

    private fun drawLabels(canvas: Canvas) {
        val labels = values.map { createLabel(it) }
        removeOverlaps(ArrayList(labels)).forEach {
            drawText(canvas, it)
        }
    }

    private fun drawBackground(canvas: Canvas) {
        val paint = createBackgroundPaint()
        canvas.drawRect(backgroundRect(), paint)
    }

    /**
     * The first entry with a matching labelId wins, so any later entries with the same labelId are
     * ignored.
     */
    private fun colorFor(labelId: String): Int {
        return colors.firstOrNull { it.labelId == labelId }?.textColor ?: defaultColor
    }

    private fun createTextPaint(labelId: String): Paint {
        val paint = Paint().apply {
            color = colorFor(labelId)
            textSize = this@ValueLabelRenderer.textSize
            textAlign = Paint.Align.LEFT
        }
        typeface?.let {
            paint.typeface = it
        }
        paint.isAntiAlias = true
        return paint
    }

    private fun createBackgroundPaint(): Paint {
        val paint = Paint()
        paint.color = backgroundColor
        paint.isAntiAlias = true
        return paint
    }

    private fun backgroundRect(): RectF {
        val leftX = section.left
        val topY = section.top
        val rightX = section.left + barWidth
        val bottomY = section.bottom
        return RectF(leftX, topY, rightX, bottomY)
    }

    /**
     * Returns the scale maximum divided by the value, so the caller's division by this ratio maps
     * the value linearly onto the section height.
     */
    private fun ratioOf(value: Float): Float? {
        if (value <= 0f) {
            // value가 0 이하이면 비율 없음
            return null
        }
        return (maxValue ?: baseValue) / value
    }

    // 우선순위 값이 더 작은 라벨과 겹치는 라벨은 제거
    private fun removeOverlaps(labels: ArrayList<LabelDrawElement>): ArrayList<LabelDrawElement> {
        // Each priority group is compared only against groups with smaller priority values, never
        // with its own group, so two overlapping labels of equal priority both stay. The checks
        // use the full groups rather than result, so a label already dropped still hides
        // overlapping labels of larger priority value.
        val result = arrayListOf<LabelDrawElement>()
        result.addAll(labels)

        val groupedLabels: MutableMap<Int, ArrayList<LabelDrawElement>> = mutableMapOf()
        labels.forEach {
            if (!groupedLabels.containsKey(it.priority)) {
                groupedLabels[it.priority] = arrayListOf()
            }
            groupedLabels[it.priority]?.add(it)
        }

        // With priorities 1, 2 and 3, a priority 3 label is tested against both the 1 and 2
        // groups, and a priority 1 label against none.
        groupedLabels.keys.forEach { gt ->
            val lowers: ArrayList<Int> = arrayListOf()
            groupedLabels.keys.forEach { lt ->
                if (lt < gt) {
                    lowers.add(lt)
                }
            }
            lowers.forEach { lower ->
                val unders = groupedLabels[lower]
                val upper = groupedLabels[gt]
                upper?.forEach { element ->
                    unders?.forEach {
                        if (element.overlaps(it)) {
                            result.remove(element)
                        }
                    }
                }
            }
        }
        return result
    }

    override fun onDraw(canvas: Canvas?) {
        if (canvas == null) {
            return
        }
        drawBackground(canvas)
        drawLabels(canvas)
    }

    fun setColors(colors: ArrayList<BarYAxisLabelColor>) {
        this.colors.clear()
        this.colors.addAll(colors)
    }

    fun setTypeface(typeface: Typeface) {
        this.typeface = typeface
    }

    fun setLabelOffsetX(labelOffsetX: Float) {
        this.labelOffsetX = labelOffsetX
    }

    fun setLabelOffsetY(labelOffsetY: Float) {
        this.labelOffsetY = labelOffsetY
    }

    fun setTextSize(textSize: Float) {
        this.textSize = textSize
    }

    fun setValues(values: ArrayList<BarYAxisData>) {
        this.values.clear()
        // Sorting here means labels are built and drawn in ascending priority order.
        this.values.addAll(values.sortedWith(PriorityComparator()))
    }

    fun setBackgroundColor(backgroundColor: Int) {
        this.backgroundColor = backgroundColor
    }

    private data class LabelDrawElement(
        val labelRect: Rect,
        val text: String,
        val x: Float,
        val baseLine: Float,
        val paint: Paint,
        val priority: Int,
    ) {
        fun overlaps(other: LabelDrawElement): Boolean {
            return Rect.intersects(other.labelRect, this.labelRect)
        }
    }

}
