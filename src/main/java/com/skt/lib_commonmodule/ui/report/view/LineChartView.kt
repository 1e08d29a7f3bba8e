/*
 * Draws dashed horizontal guide lines across a chart section, each with a bitmap icon at its left
 * end, placed by how each line's value compares with maxValue. Callers fill the lists with
 * setLines and setIcons and set the dash with setDashPattern before calling draw. The two lists
 * are joined by labelId, and a line whose labelId has no icon draws neither its icon nor its line.
 */
package com.skt.lib_commonmodule.ui.report.view

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF
import app.chart.GuideLineData
import app.chart.GuideLineDrawInfo

/**
 * 사용량 Dot Line 차트 그리기
 */
class LineChartView : ChartBase() {

    /**
     * Value that maps to the full section height; any line above it is pinned iconOffset above top
     * instead of being scaled.
     */
    var maxValue: Float = 0.0f
    private var dashOn = 0.0f
    private var dashOff = 0.0f
    private var lineLeftGap = 0.0f
    var iconOffset = 0.0f
    private var strokeWidth = 0.0f
    var iconWidth = 0.0f
    var iconHeight = 0.0f
    /**
     * setLines and setIcons copy the given items into these lists, so later changes to the
     * caller's lists don't reach them.
     */
    private val lines = arrayListOf<GuideLineData>()
    private val icons = arrayListOf<GuideLineDrawInfo>()

    fun draw(canvas: Canvas?) {
        canvas ?: return
        // Each line draws its icon first, then its line, in list order, so later entries paint
        // over earlier ones.
        lines.forEach { guideLineData ->
            drawIcon(canvas = canvas, data = guideLineData)
            drawGuideLine(canvas = canvas, data = guideLineData)
        }
    }

    fun setDashPattern(on: Float, off: Float, width: Float) {
        dashOn = on
        dashOff = off
        strokeWidth = width
    }

    fun setIcons(icons: ArrayList<GuideLineDrawInfo>) {
        this.icons.clear()
        this.icons.addAll(icons)
    }

    fun setLines(lines: ArrayList<GuideLineData>) {
        this.lines.clear()
        this.lines.addAll(lines)
    }

    private fun drawIcon(canvas: Canvas, data: GuideLineData) {
        // This is a distance up from bottom, not a y coordinate: value times height over maxValue.
        // For example, height 200, maxValue 100 and value 25 give 200 / 4 = 50, and a value of
        // zero or less gives 0.
        val lineHeight = if (data.value > maxValue) {
            height + iconOffset
        } else {
            val pixelRatio = toPixelRatio(value = data.value)
            if (pixelRatio != null) height / pixelRatio else 0f
        }

        val icon = findIcon(data.labelId)
        if (icon != null) {
            val rect = iconRect(lineHeight = lineHeight)
            canvas.drawBitmap(icon.icon, null, rect, Paint())
        }
    }

    private fun drawGuideLine(canvas: Canvas, data: GuideLineData) {
        val adjustedStrokeWidth = strokeWidth / 2
        // Unlike drawIcon, this is a y coordinate. The over-max case also moves up by half the
        // stroke so a thick line stays level with the icon row.
        val lineHeight = if (data.value > maxValue) {
            top - iconOffset - adjustedStrokeWidth
        } else {
            val pixelRatio = toPixelRatio(data.value)
            if (pixelRatio != null) bottom - (height / pixelRatio) else bottom
        }

        val icon = findIcon(data.labelId)
        if (icon != null) {
            val paint = linePaint(color = icon.color)
            // Starts to the right of the icon column and runs to the section's right edge.
            canvas.drawLine(left + iconWidth + lineLeftGap, lineHeight, left + width, lineHeight, paint)
        }
    }

    private fun iconRect(lineHeight: Float): RectF {
        val iconLeft = left
        // Centres the icon vertically on the guide line's y, which is bottom minus lineHeight.
        val iconTop = bottom - lineHeight - iconHeight / 2
        val iconRight = iconLeft + iconWidth
        val iconBottom = iconTop + iconHeight
        return RectF(iconLeft, iconTop, iconRight, iconBottom)
    }

    /**
     * Returns maxValue over value, so dividing height by it scales height by value/maxValue. It
     * returns null for non-positive values, which callers place at bottom.
     */
    private fun toPixelRatio(value: Float): Float? {
        if (value <= 0f) {
            return null
        }
        val historyInternal = maxValue
        return historyInternal / value
    }

    private fun linePaint(color: Int): Paint {
        val paint = Paint()
        paint.color = color
        paint.style = Paint.Style.STROKE
        // Dash on and off lengths in pixels, with no phase offset.
        paint.pathEffect = DashPathEffect(floatArrayOf(dashOn, dashOff), 0f)
        paint.strokeWidth = strokeWidth
        paint.isAntiAlias = true
        return paint
    }

    private fun findIcon(labelId: String): GuideLineDrawInfo? {
        // The first icon with a matching labelId wins when several share one.
        return icons.firstOrNull { it.labelId == labelId }
    }
}
