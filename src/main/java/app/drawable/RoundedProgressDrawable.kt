/*
 * Draws a horizontal progress bar as two rounded rectangles: a full-width track painted with
 * topPaint, then a fill over ratio of the width painted with a left-to-right gradient from
 * startColor to endColor. Nothing shows until configure sets a bar height, since it starts at
 * zero. The gradient is rebuilt when the bounds or either color change, and alpha and color
 * filters apply to both paints.
 */
package app.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.view.Gravity

class RoundedProgressDrawable : CallbackDrawable() {

    /**
     * Paint for the full-width track, left public so callers can set its color directly.
     */
    val topPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bottomPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val barRect: RectF = RectF()
    private var cornerRadius: Float = 0.0F
    val barHeight: Float
        get() = _barHeight
    private var _barHeight: Float = 0.0F
    private var mode = Gravity.BOTTOM
    private var intrinsicHeight: Int = 0

    /**
     * Fraction of the width the fill covers, read on each draw; 0.9 on bounds 200 px wide ends the
     * fill at x = 180.
     */
    var ratio: Float = 0.9F

    var startColor = 0
        set(color) {
            if (field == color) {
                return
            } else {
                field = color
                updateShader(bounds)
            }
        }
    var endColor = 0
        set(color) {
            if (field == color) {
                return
            } else {
                field = color
                updateShader(bounds)
            }
        }

    /**
     * Rects are relative to the bounds' top-left, matching the translate in draw; with bounds
     * 200x40 and bar height 8 the track is (0, 32, 200, 40) and the fill (0, 32, ratio*200, 40).
     */
    private fun createBottomBounds(): Pair<RectF, RectF> {
        return Pair(
            RectF().apply {
                set(0f, bounds.height() - _barHeight, bounds.width().toFloat(), bounds.height().toFloat())
            },
            RectF().apply {
                set(0f, bounds.height() - _barHeight, ratio * bounds.width(), bounds.height().toFloat())
            }
        )
    }

    private fun createCenteredBounds(): Pair<RectF, RectF> {
        return Pair(
            RectF().apply {
                set(
                    0f,
                    bounds.height() / 2.0f - _barHeight / 2,
                    bounds.width().toFloat(),
                    bounds.height() / 2.0f + _barHeight / 2
                )
            },
            RectF().apply {
                set(
                    0f,
                    bounds.height() / 2.0f - _barHeight / 2,
                    ratio * bounds.width(),
                    bounds.height() / 2.0f + _barHeight / 2
                )
            }
        )
    }

    /**
     * The gradient spans the full bounds width, so the fill shows only the first ratio part of the
     * color range; the y value has no effect because both end points share it.
     */
    private fun updateShader(rect: Rect) {
        bottomPaint.shader = LinearGradient(
            0.0f,
            rect.exactCenterY(),
            rect.width().toFloat(),
            rect.exactCenterY(),
            startColor,
            endColor,
            Shader.TileMode.CLAMP
        )
    }

    override fun getIntrinsicHeight(): Int {
        return intrinsicHeight
    }

    fun setIntrinsicHeight(value: Int) {
        intrinsicHeight = value
    }

    fun configure(barHeight: Float, cornerRadius: Float, mode: Int) {
        this.cornerRadius = cornerRadius
        this._barHeight = barHeight
        this.mode = mode
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        canvas.save()
        canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())

        // Any mode other than Gravity.BOTTOM centers the bar vertically.
        val barRects: Pair<RectF, RectF> = if (Gravity.BOTTOM == mode) {
            createBottomBounds()
        } else {
            createCenteredBounds()
        }

        barRect.set(barRects.first)
        canvas.drawRoundRect(barRect, cornerRadius, cornerRadius, topPaint)

        barRect.set(barRects.second)
        canvas.drawRoundRect(barRect, cornerRadius, cornerRadius, bottomPaint)

        canvas.restore()
    }

    override fun onBoundsChange(rect: Rect) {
        updateShader(rect)
    }

    override fun setAlpha(alpha: Int) {
        bottomPaint.alpha = alpha
        topPaint.alpha = alpha
    }

    override fun setColorFilter(cf: ColorFilter?) {
        bottomPaint.colorFilter = cf
        topPaint.colorFilter = cf
    }
}
