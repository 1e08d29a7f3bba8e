package com.skt.lib_commonmodule.ui.report.view

import android.graphics.Canvas
import android.view.MotionEvent

/**
 * 사용량 차트 영역 Bound 관리
 *  - 차트별 사용 영역을 분리할 때 관리합니다.
 */
abstract class ChartBase(
    protected val section: RenderSection = RenderSection()
) {

    var right: Float
        get() {
            return section.right
        }
        private set(value) {
            section.right = value
        }
    var left: Float
        get() {
            return section.left
        }
        private set(value) {
            section.left = value
        }
    var top: Float
        get() {
            return section.top
        }
        private set(value) {
            section.top = value
        }
    var bottom: Float
        get() {
            return section.bottom
        }
        private set(value) {
            section.bottom = value
        }
    val width: Float
        get() {
            return section.width
        }
    val height: Float
        get() {
            return section.height
        }

    /**
     * Values are written straight into the shared section with no ordering check, so left > right
     * or top > bottom gives a negative width or height.
     */
    fun setBounds(left: Float, right: Float, top: Float, bottom: Float) {
        this.left = left
        this.right = right
        this.top = top
        this.bottom = bottom
    }

    /** Draws this part of the chart; a part that draws nothing keeps this. */
    open fun onDraw(canvas: Canvas?) {
    }

    /** Handles a touch on the chart; a part that takes no touches keeps this. */
    open fun onTouchEvent(event: MotionEvent) {
    }


    /**
     * Mutable and passed in by reference, so bounds set through one holder show up in every view
     * built on the same section.
     */
    data class RenderSection(
        var left: Float = 0.0f,
        var right: Float = 0.0f,
        var top: Float = 0.0f,
        var bottom: Float = 0.0f
    ) {
        /**
         * Example: left 10 and right 110 give a width of 100.
         */
        val width: Float get() = right - left
        val height: Float get() = bottom - top
    }
}
