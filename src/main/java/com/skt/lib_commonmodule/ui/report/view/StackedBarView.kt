/*
 * Draws one vertical bar split into stacked segments, each as tall as its value's share of the
 * total, inside an outline with rounded top corners. setData sums the values and stores the
 * segments, and setColorMappings and setCornerRadius set the look. draw then renders everything
 * into a fresh bitmap the size of the section and copies it onto the given canvas at the section's
 * bottom-left. Segments whose dataId has no color mapping are painted gray.
 */
package com.skt.lib_commonmodule.ui.report.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import app.chart.BarData
import app.chart.BarPaint
import java.math.BigDecimal

/**
 * 사용량 누적 막대 차트 그리기
 */
class StackedBarView(section: ChartBase.RenderSection) : ChartBase(section) {

    private val bars = arrayListOf<BarData>()
    private val colorMappings = arrayListOf<BarPaint>()
    private val defaultColor = Color.GRAY
    /**
     * Sum of the values from setData; each segment's height is its value divided by this, times
     * the bitmap height.
     */
    private var totalValue = 0.0f
    private var topCornerRadius = 0.0f
    private var bottomCornerRadius = 0.0f

    fun draw(canvas: Canvas?) {
        canvas ?: return
        if (bars.isEmpty()) return

        drawCachedBitmap(canvas)
    }

    fun setData(data: ArrayList<BarData>) {
        // Each float is summed as a BigDecimal built from its decimal text, so the total doesn't
        // pick up binary rounding error, and is then narrowed back to Float.
        totalValue = data.fold(BigDecimal.valueOf(0L)) { acc, item -> acc.add(BigDecimal(item.value.toString())) }.toFloat()
        bars.addAll(data)
    }

    fun setColorMappings(paint: ArrayList<BarPaint>) {
        colorMappings.clear()
        colorMappings.addAll(paint)
    }

    fun setCornerRadius(radius: Float) {
        topCornerRadius = radius
        bottomCornerRadius = radius
    }

    private fun drawCachedBitmap(canvas: Canvas) {
        val bitmap = renderBitmap() ?: return
        // The bitmap is as tall as height truncated to Int, so it is placed from bottom upward to
        // keep the bar on the baseline.
        canvas.drawBitmap(bitmap, left, bottom - bitmap.height, Paint(Paint.ANTI_ALIAS_FLAG))
    }

    private fun renderBitmap(): Bitmap? {
        // Bitmap.createBitmap needs positive sizes and toInt truncates, so a width of 0.6 would
        // become 0. A section this small draws nothing.
        if (width < 1.0f || height < 1.0f) return null
        val bitmap = Bitmap.createBitmap(width.toInt(), height.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val bottomOffset = 0f
        // draw holding path
        val holdingRect = barRect(canvas = canvas, targetValue = totalValue, bottomOffset = bottomOffset)
        val holdingPath = roundRectPath(holdingRect)
        canvas.clipPath(holdingPath)
        var acc = 0f
        // Segments stack upward in list order, with acc holding the height already used. For
        // example, height 100 with values 30 and 70 gives the first rect 70..100 and the second
        // 0..70.
        bars.forEachIndexed { index, barData ->
            val barRect = drawBar(canvas = canvas, barData = barData, bottomOffset = acc)
            acc += barRect.height()
        }
        return bitmap
    }

    private fun drawBar(canvas: Canvas, barData: BarData, bottomOffset: Float): RectF {
        val barRect = barRectFor(canvas = canvas, barData = barData, bottomOffset = bottomOffset)
        val paint = barPaint(data = barData)
        canvas.drawRect(barRect, paint)
        return barRect
    }

    private fun barPaint(data: BarData): Paint {
        val color = colorFor(data.dataId)
        val paint = Paint()
        paint.color = color
        paint.isAntiAlias = true
        return paint
    }

    private fun barRectFor(canvas: Canvas, barData: BarData, bottomOffset: Float): RectF {
        return barRect(canvas = canvas, targetValue = barData.value, bottomOffset = bottomOffset)
    }

    private fun barRect(canvas: Canvas, targetValue: Float, bottomOffset: Float): RectF {
        val actualHeight = canvas.height
        val actualWidth = canvas.width.toFloat()
        // Height scales by the value's share of totalValue, and the rect always spans the full
        // bitmap width.
        val targetHeight = actualHeight * (targetValue / totalValue)
        val rectBottom = canvas.height - bottomOffset
        val rectTop = rectBottom - targetHeight
        return RectF(0f, rectTop, actualWidth, rectBottom)
    }

    private fun roundRectPath(rect: RectF): Path {
        val roundRadius = cornerRadii()
        val path = Path()
        path.addRoundRect(rect, roundRadius, Path.Direction.CW)
        return path
    }

    private fun colorFor(dataId: String): Int {
        val targetColor = colorMappings.firstOrNull { it.dataId == dataId }?.color
        return targetColor ?: defaultColor
    }

    private fun cornerRadii(): FloatArray {
        // Path.addRoundRect reads x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left. The first four values therefore round the two top corners, and the zeros
        // keep the bottom corners square.
        return floatArrayOf(topCornerRadius, topCornerRadius, bottomCornerRadius,
            bottomCornerRadius, 0f, 0f, 0f, 0f)
    }
}
