/*
 * Draws a round badge: a filled outer circle, a filled inner circle on top of it, and the rate
 * text centered over both, all centered in the view. Each setter only stores its value in a field,
 * and onDraw reads those fields on every pass to build fresh paints. Each radius is clamped to
 * half the smaller view side, and that half-side is used when no radius was set.
 */
package com.skt.lib_commonmodule.ui.report.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View

/**
 * 지정된 데이터를 표시하기 위한 원형 차트 화면
 */
class AppRateCircle @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : View(ctx, attrs, defStyle) {

    //---------------------------------------------------------------------------------------------
    ///<editor-fold desc="Fields">
    private var radiusOutCircle: Float? = null
    private var colorOutCircle = Color.WHITE

    /**
     * Null means no radius was set, so clampRadius uses half the smaller side; the outer radius
     * field works the same way.
     */
    private var radiusInCircle: Float? = null
    private var colorInCircle = Color.BLACK

    /**
     * This value is shown until setRate is called, and setRate(null) replaces it with an empty
     * string.
     */
    private var rate: String = "1"
    private var textColor = Color.WHITE
    private var textSize: Int? = null
    private var typeface: Typeface? = null
    //</editor-fold>
    //---------------------------------------------------------------------------------------------

    //---------------------------------------------------------------------------------------------
    ///<editor-fold desc="Methods">

    private fun clampRadius(secondRadius: Float?): Float {
        // Half the smaller view side is the largest circle that fits, so a 200 x 120 view gives
        // 60.
        val maxWidth: Float = Math.min(width, height) / 2f
        // A missing radius, or one above that limit, becomes the limit: in that view a radius of
        // 80 draws at 60, while 40 stays 40.
        return when {
            secondRadius == null -> maxWidth
            secondRadius > maxWidth -> maxWidth
            else -> secondRadius
        }
    }

    private fun drawCircle(canvas: Canvas, radius: Float, paint: Paint) =
        canvas.drawCircle(width / 2f, height / 2f, radius, paint)

    private fun drawInCircle(canvas: Canvas) {
        val radius = clampRadius(this.radiusInCircle)
        drawCircle(canvas, radius, getInCirclePaint())
    }

    private fun drawOutCircle(canvas: Canvas) {
        val radius = clampRadius(this.radiusOutCircle)
        drawCircle(canvas, radius, getOutCirclePaint())
    }

    private fun drawRateText(canvas: Canvas) {
        val x: Float = width / 2f
        val textPaint: Paint = getRateTextPaint()
        // fontMetrics top is negative and bottom is positive relative to the baseline, so (bottom
        // - top) / 2 + top is the offset of the glyph box's middle. Subtracting it centers the
        // text vertically: top -40 and bottom 10 give -15, which puts the baseline 15 px below the
        // center.
        val baseLine: Float =
            height / 2f - textPaint.fontMetrics.run { (bottom - top) / 2f + top }
        canvas.drawText(rate, x, baseLine, textPaint)
    }

    /**
     * @return the inner circle paint
     */
    private fun getInCirclePaint() = Paint().apply {
        style = Paint.Style.FILL
        color = colorInCircle
        isAntiAlias = true
    }

    /**
     * @return the Out circle paint
     */
    private fun getOutCirclePaint() = Paint().apply {
        style = Paint.Style.FILL
        color = colorOutCircle
        isAntiAlias = true
    }

    /**
     * @return the rate text paint
     */
    private fun getRateTextPaint() = TextPaint().apply {
        textAlign = Paint.Align.CENTER
        color = textColor
        // The text size is changed only after setTextSize has been called; until then the
        // TextPaint keeps its default size.
        this@AppRateCircle.textSize?.let { this@apply.textSize = it.toFloat() }
        this@AppRateCircle.typeface?.let { typeface = it }
        isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The outer circle is drawn first so that the inner circle and then the text paint over
        // it; in the other order a smaller inner circle would be hidden.
        drawOutCircle(canvas)
        drawInCircle(canvas)
        drawRateText(canvas)
    }
    ///</editor-fold>
    //---------------------------------------------------------------------------------------------

    //---------------------------------------------------------------------------------------------
    ///<editor-fold desc="설정 파트)">
    /**
     * 설정)내부 색상
     */
    fun setColorInCircle(colorInCircle: Int) {
        this.colorInCircle = colorInCircle
    }

    /**
     * 설정)외부 색상
     */
    fun setColorOutCircle(colorOutCircle: Int) {
        this.colorOutCircle = colorOutCircle
    }

    /**
     * 설정)내부 원의 크기
     */
    fun setRadiusInCircle(radiusInCircle: Int) {
        this.radiusInCircle = radiusInCircle.toFloat()
    }

    /**
     * 설정)외부 원의 크기
     */
    fun setRadiusOutCircle(radiusOutCircle: Int) {
        this.radiusOutCircle = radiusOutCircle.toFloat()
    }

    /**
     * 설정)설정 pct 값
     */
    fun setRate(rate: Int?) {
        this.rate = rate?.let { it.toString() } ?: ""
    }

    /**
     * 설정)텍스트 칼라
     */
    fun setTextColor(textColor: Int) {
        this.textColor = textColor
    }

    /**
     * 설정)텍스트 크기
     */
    fun setTextSize(size: Int) {
        this.textSize = size
    }

    /**
     * 설정)텍스트 폰트
     */
    fun setTypeface(typeface: Typeface?) {
        this.typeface = typeface
    }
    ///</editor-fold>
    //---------------------------------------------------------------------------------------------
}
