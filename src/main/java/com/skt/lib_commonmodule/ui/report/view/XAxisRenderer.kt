/*
 * Draws a horizontal axis made of a base line along the top of the section, tick markers at each
 * label slot boundary, and one centered, wrapping text label per slot. Chosen indices are drawn in
 * a highlight color and typeface. Label slots come from BoundaryBias for each index and the label
 * count. drawLabels records each slot's rectangle during onDraw, and onTouchEvent turns a tap
 * whose down and up points fall in one slot into a listener call with that index, so taps depend
 * on the last draw.
 */
package com.skt.lib_commonmodule.ui.report.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Typeface
import android.text.StaticLayout
import android.text.TextPaint
import android.view.MotionEvent
import app.chart.BoundaryBias
import kotlin.math.max
import kotlin.math.min

class XAxisRenderer : ChartBase() {

    private var baseColor = Color.GRAY

    private var textColor = Color.GRAY
    private val highlightIndices = arrayListOf<Int>()
    private var listener: BarChart.OnBarClickListener? = null
    private var labelOffset = 0f
    private var highlightColor: Int? = null
    private var markerWidth = 0f
    private var textSize = 0f
    private val labels: ArrayList<String> = arrayListOf()

    private val labelRects: ArrayList<RectF> = arrayListOf()
    private var typeface: Typeface? = null
    private var highlightTypeface: Typeface? = null

    private var touchDownPoint: PointF? = null

    fun setHighlightTypeface(typeface: Typeface) {
        this.highlightTypeface = typeface
    }

    fun setTextSize(textSize: Float) {
        this.textSize = textSize
    }

    fun setLabels(labels: ArrayList<String>) {
        this.labels.clear()
        this.labels.addAll(labels)
    }

    fun setBaseColor(baseColor: Int) {
        this.baseColor = baseColor
    }

    fun setMarkerWidth(markerWidth: Float) {
        this.markerWidth = markerWidth
    }

    fun setListener(listener: BarChart.OnBarClickListener?) {
        this.listener = listener
    }

    fun setLabelOffset(labelOffset: Float) {
        this.labelOffset = labelOffset
    }

    fun setHighlightIndices(highlightIndices: ArrayList<Int>) {
        this.highlightIndices.clear()
        this.highlightIndices.addAll(highlightIndices)
    }

    fun setTextColor(textColor: Int) {
        this.textColor = textColor
    }

    fun setTypeface(typeface: Typeface) {
        this.typeface = typeface
    }

    fun setHighlightColor(highlightColor: Int) {
        this.highlightColor = highlightColor
    }

    /**
     * Spans the full section height, so the whole column under a label is its hit area.
     */
    private fun slotRect(range: BoundaryBias): RectF {
        val leftX = section.left + (range.start * section.width)
        val rightX = section.left + (range.end * section.width)
        return RectF(leftX, section.top, rightX, section.bottom)
    }

    private fun drawLabel(canvas: Canvas, label: String, range: BoundaryBias, isHighlight: Boolean) {
        val paint = createLabelPaint(isHighlight)
        val leftX = section.left + (range.start * section.width)
        val rightX = section.left + (range.end * section.width)
        val baseY = section.top + labelOffset
        // The layout wraps text to the slot width; with the paint centered, translating to the
        // slot midpoint centers each line over its slot.
        val layout = StaticLayout.Builder.obtain(label, 0, label.length, paint, (rightX - leftX).toInt()).build()
        canvas.save()
        canvas.translate((leftX + rightX) / 2, baseY)
        layout.draw(canvas)
        canvas.restore()
    }

    private fun drawLabels(canvas: Canvas) {
        labelRects.clear()
        labels.forEachIndexed { index, label ->
            val range = BoundaryBias.create(labels.size, index) ?: return@forEachIndexed
            val isHighlight = highlightIndices.contains(index)

            drawLabel(canvas, label, range, isHighlight)

            labelRects.add(slotRect(range))
        }
    }

    private fun drawAxisLine(canvas: Canvas) {
        val rect = baseRect()
        val paint = createBasePaint()
        canvas.drawRect(rect, paint)
        // Every slot gets a marker at its left edge and the last slot also gets one at its right
        // edge, so n labels draw n plus 1 markers.
        labels.forEachIndexed { index, _ ->
            canvas.drawRect(leftMarkerRect(labels.size, index), paint)
            if (labels.lastIndex == index) {
                canvas.drawRect(rightMarkerRect(labels.size, index), paint)
            }
        }
    }

    /**
     * Highlighted labels fall back to the normal color or typeface when no highlight value was
     * set; a null typeface leaves the paint's default.
     */
    private fun createLabelPaint(isHighlight: Boolean): TextPaint {
        val color = if (isHighlight) {
            highlightColor ?: textColor
        } else {
            textColor
        }
        val typeface = if (isHighlight) {
            highlightTypeface ?: typeface
        } else {
            typeface
        }
        val paint = TextPaint()
        paint.color = color
        paint.textSize = textSize
        paint.textAlign = Paint.Align.CENTER
        typeface?.let {
            paint.typeface = it
        }
        paint.isAntiAlias = true
        return paint
    }

    private fun createBasePaint(): Paint {
        val paint = Paint()
        paint.color = baseColor
        paint.isAntiAlias = true
        return paint
    }

    /**
     * The marker is markerWidth wide and labelOffset tall, centered on the slot start and clamped
     * inside the section. Example: left 0, width 300, range start 0 and markerWidth 4 give x -2,
     * clamped to 0, with the right edge at 4.
     */
    private fun leftMarkerRect(maxIndex: Int, index: Int): RectF {
        val range = BoundaryBias.create(maxIndex, index) ?: return RectF()
        val sumWidth = section.right - section.left
        val leftX = max(
            section.left + (sumWidth * range.start) - (markerWidth / 2),
            section.left
        )
        val rightX = min(leftX + markerWidth, section.right)
        return RectF(leftX, section.top, rightX, (section.top + labelOffset))
    }

    /**
     * Mirrors leftMarkerRect, centered on the slot end and clamped to the section's right edge, so
     * the closing marker stays inside.
     */
    private fun rightMarkerRect(maxIndex: Int, index: Int): RectF {
        val range = BoundaryBias.create(maxIndex, index) ?: return RectF()
        val sumWidth = section.right - section.left
        val rightX = min(
            section.left + (sumWidth * range.end) + (markerWidth / 2),
            section.right
        )
        val leftX = max(rightX - markerWidth, section.left)
        return RectF(leftX, section.top, rightX, (section.top + labelOffset))
    }

    /**
     * The base line spans the full section width and is markerWidth thick, the same thickness as
     * the markers.
     */
    private fun baseRect(): RectF {
        // start top
        val leftX = section.left
        val topY = section.top
        // end bottom
        val rightX = section.right
        val bottomY = section.top + markerWidth

        return RectF(leftX, topY, rightX, bottomY)
    }

    private fun RectF.containBothPoints(first: PointF, second: PointF): Boolean {
        return contains(first.x, first.y) && contains(second.x, second.y)
    }

    override fun onDraw(canvas: Canvas?) {
        if (canvas == null) {
            return
        }
        drawAxisLine(canvas)
        drawLabels(canvas)
    }

    override fun onTouchEvent(event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownPoint = PointF(event.x, event.y)
            }

            // Both points must lie in the same slot rectangle; clearing touchDownPoint afterwards
            // means a later up without a new down dispatches nothing.
            MotionEvent.ACTION_UP -> {
                labelRects.forEachIndexed { index, rect ->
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
