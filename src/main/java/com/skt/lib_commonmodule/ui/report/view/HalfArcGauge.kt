/*
 * Draws a top half-circle gauge of stroked colored arcs, where each arc's length matches its
 * value's share of the total. setValues copies the entries, and setStrokeWidth or the strokeWidth
 * XML attribute sets the line thickness. On each onDraw, buildArcSegments turns the values into
 * overlapping arcs that all start at 180 degrees. buildArcBounds sizes the oval so the arc spans
 * the view's width and its center line sits half a stroke above the bottom. Longer arcs are drawn
 * first, so every value ends up as a consecutive slice in list order.
 */
package com.skt.lib_commonmodule.ui.report.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import app.res.ColorResources
import app.res.StyleableRes

import java.math.BigDecimal

/**
 * 반원 형태로 별도의 리스트를 출력할 수 있도록 한다.
 */
class HalfArcGauge @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : View(ctx, attrs, defStyle) {

    ///<editor-fold desc="그래프 표시용 ">
    private val startAngle = 180
    /**
     * Together with startAngle 180, this 0 makes buildArcSegments use a 180-degree sweep from the
     * left side across the top.
     */
    private var endAngle = 0
    private var strokeWidth = 0
    /**
     * 데이터를 관리하도록 한다.
     */
    private var values: ArrayList<GaugeValue> = ArrayList()
    ///</editor-fold>

    //---------------------------------------------------------------------------------------------
    ///<editor-fold desc="생명">
    /**
     * 속성 읽기 및 편집 모드 기본값 적용
     */
    init {
        // In edit mode the view gets one sample value, so the layout preview shows a full gray
        // half arc.
        readAttributes(attrs)

        if (isInEditMode) {
            applyDefaults()
        }
    }

    /**
     * 속성 초기화
     */
    private fun readAttributes(attrs: AttributeSet?) {
        attrs ?: return
        val typedArray = context.obtainStyledAttributes(attrs, StyleableRes.HalfArcGauge)
        // When the attribute is absent the stroke defaults to 50 px.
        strokeWidth = typedArray.getDimensionPixelSize(StyleableRes.HalfArcGauge_strokeWidth, 50)
        typedArray.recycle()
    }

    /**
     * 기본값 적용
     */
    private fun applyDefaults() {
        setStrokeWidth(strokeWidth)

        setValues(
            arrayListOf(
                GaugeValue(
                    30F, ContextCompat.getColor(context, ColorResources.color_6e6e6e)
                )
            )
        )
    }
    ///</editor-fold>
    //---------------------------------------------------------------------------------------------

    //---------------------------------------------------------------------------------------------
    ///<editor-fold desc="HalfArcGauge">
    private class ArcSegment(
        val startAngle: Float,
        val sweepAngle: Float,
        val color: Int
    )

    /**
     * 그래프 적용을 위한 담당 클래스
     */
    class GaugeValue constructor(
        /**
         * 그려야 할 양
         */
        val value: Float,

        /**
         * 칼라 값 적용
         */
        val color: Int
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GaugeValue) return false

            // Float.compareTo treats NaN as equal to itself and -0f as different from 0f, which
            // keeps equals consistent with the Float hash used in hashCode.
            if (value.compareTo(other.value) != 0) return false
            if (color != other.color) return false

            return true
        }

        override fun hashCode(): Int {
            var result = value.hashCode()
            result = 31 * result + color
            return result
        }

        override fun toString(): String {
            return "GaugePaint(value=$value, color=$color)"
        }
    }
    ///</editor-fold>
    //---------------------------------------------------------------------------------------------

    //---------------------------------------------------------------------------------------------
    ///<editor-fold desc="두어가지 프로세스">

    private fun buildArcSegments(
        values: ArrayList<GaugeValue>
    ): ArrayList<ArcSegment> = run {
        val segments = ArrayList<ArcSegment>()

        // endAngle minus startAngle is -180 here, so 360 is added to get a positive sweep of 180
        // degrees.
        val arcEndAngle = (endAngle - startAngle)
            .let { totalAngle ->
                if (totalAngle <= 0) totalAngle + 360 else totalAngle
            }
            .let { realAngle ->
                realAngle.toFloat()
            }

        // The sum is built with BigDecimal from each float's decimal string, so adding many values
        // does not pile up binary rounding error.
        val totalValue: Float = values
            .fold(BigDecimal.valueOf(0L)) { sum, gaugePaint ->
                sum.add(BigDecimal(gaugePaint.value.toString()))
            }
            .toFloat()

        // A zero total returns no segments, so nothing is drawn and the division below never
        // divides by zero.
        if (totalValue == 0f) {
            segments
        } else {
            // Iterating in reverse gives the last value the full sweep, and each later segment is
            // shorter by the previous value's share. For [30, 70], the 70 sweeps 180 and the 30
            // sweeps 54, so the 30 covers 180 to 234 degrees and the 70 shows from 234 to 360.
            val gaugePaints = values.asIterable().reversed()
            var recentSweepAngle = arcEndAngle

            for (gaugePaint in gaugePaints) {
                // 그려진 값 기록
                segments.add(
                    ArcSegment(
                        startAngle.toFloat(), recentSweepAngle, gaugePaint.color
                    )
                )

                // 영역 설정값 계산
                recentSweepAngle -= gaugePaint.value / totalValue * arcEndAngle
            }

            segments
        }
    }

    private fun buildArcBounds(): RectF {
        val left: Float = (0 + strokeWidth / 2).toFloat()
        val top = (0 + strokeWidth / 2).toFloat()
        val right = width.toFloat() - strokeWidth / 2
        // Doubling the height puts the oval's center line half a stroke above the bottom: a 300 x
        // 160 view with stroke 20 gives bounds 10, 10, 290, 290, centered at y 150.
        val bottom = (height - strokeWidth / 2) * 2f - strokeWidth / 2
        return RectF(left, top, right, bottom)
    }

    private fun drawArcs(canvas: Canvas) {
        for (segment in buildArcSegments(values)) {
            canvas.drawArc(buildArcBounds(), segment.startAngle, segment.sweepAngle, false, createArcPaint(segment.color))
        }
    }

    private fun createArcPaint(color: Int): Paint = Paint().apply {
        isAntiAlias = true
        this.color = color
        this.strokeWidth = this@HalfArcGauge.strokeWidth.toFloat()
        // At the 180 and 360 degree ends the round caps reach half a stroke straight down, which
        // in the example above meets the bottom edge exactly.
        strokeCap = Paint.Cap.ROUND
        style = Paint.Style.STROKE
    }
    ///</editor-fold>
    //---------------------------------------------------------------------------------------------

    //---------------------------------------------------------------------------------------------
    ///<editor-fold desc="View">
    /**
     * 표시할 값 목록 설정
     */
    fun setValues(values: ArrayList<GaugeValue>) {
        // The entries are copied into this view's own list, so later adds or removes on the
        // caller's list do not change what is drawn.
        this.values.clear()
        this.values.addAll(values)
    }

    /**
     * 그려지는 화면 표시
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawArcs(canvas)
    }
    ///</editor-fold>
    //---------------------------------------------------------------------------------------------

    //---------------------------------------------------------------------------------------------
    ///<editor-fold desc="set">
    /**
     * 선굵기값 적용
     */
    fun setStrokeWidth(strokeWidth: Int) {
        this.strokeWidth = strokeWidth
    }
    ///</editor-fold>
    //---------------------------------------------------------------------------------------------
}
