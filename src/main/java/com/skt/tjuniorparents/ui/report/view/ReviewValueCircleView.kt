/*
 * Draws a circular percentage gauge: a full grey ring, a coloured arc over it that starts at the
 * top, an icon near the bottom and the value as text near the top. Colours, sizes, icon and font
 * are loaded in init from resources. XML attributes can then override some of them. Setting
 * percentValue invalidates the view, so onDraw repaints the rings, icon and text with the new
 * value.
 */
package com.skt.tjuniorparents.ui.report.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.app.jni.NEJni
import com.skt.lib_commonmodule.util.DimenUtil
import com.skt.tjuniorparents.R

class ReviewValueCircleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {
    private var progressColor: Int = 0
    private var backgroundColor: Int = 0
    private var strokeWidth: Int = 0
    /**
     * The invalidate call in the setter is what schedules a redraw, so callers only assign the
     * value.
     */
    var percentValue: Int = 0
        set(value) {
            field = value
            invalidate()
        }
    private var iconWidth: Int = 0
    private var iconHeight: Int = 0

    private var percentTextColor: Int = 0
    private var percentTextSize: Int = 0
    private var iconDrawable: Drawable? = null
    private var percentTextBaseline: Int = 0
    private var typeface: Typeface? = null
    /**
     * In Canvas angles 0 points to three o'clock and angles grow clockwise, so 270 starts the arc
     * at twelve o'clock.
     */
    private val startAngle = 270

    init {
        progressColor = ContextCompat.getColor(context, R.color.color_49d8e0)
        backgroundColor = ContextCompat.getColor(context, R.color.color_eeeeee)
        strokeWidth = DimenUtil.getPixelDimen(context, R.dimen.dp_5)

        iconWidth = DimenUtil.getPixelDimen(context, R.dimen.dp_82)
        iconHeight = DimenUtil.getPixelDimen(context, R.dimen.dp_57)

        percentTextColor = ContextCompat.getColor(context, R.color.color_zem_black)
        percentTextSize = DimenUtil.getPixelDimen(context, R.dimen.dp_12)

        iconDrawable = AppCompatResources.getDrawable(context, R.drawable.pc_ic_eva_01_xl)

        percentTextBaseline = DimenUtil.getPixelDimen(context, R.dimen.dp_13)

        // isInEditMode is true in the layout preview, where the font is not loaded; a null
        // typeface leaves the text paint's default font in place.
        typeface =
            if (!isInEditMode) ResourcesCompat.getFont(context, R.font.noto_sans_bold) else null

        // Runs after the defaults are set, so any attribute present in XML replaces the resource
        // value and a missing one keeps it.
        readAttributes(attrs)

    }

    private fun drawBackgroundRing(canvas: Canvas) {
        val paint: Paint = createPaint(backgroundColor)
        // Uses the same arc routine at 100 percent, so the grey ring matches the progress arc's
        // bounds and stroke exactly.
        drawProgressArc(canvas, 100, paint)
    }

    private fun drawProgressArc(canvas: Canvas, progressPercent: Int, paint: Paint) {
        // A zero value draws nothing, which avoids an empty arc call.
        if(progressPercent == 0) {
            return
        }

        val strokeWidthF = strokeWidth.toFloat()
        // The rectangle is inset by half the stroke on every side because a stroke is centred on
        // its path; without the inset, half of it would be clipped at the view edges.
        val rect = RectF().apply {
            left = strokeWidthF / 2
            right = (width - strokeWidthF / 2)
            top = strokeWidthF / 2
            bottom = (height - strokeWidthF / 2)
        }
        // The sweep is the percentage of a full turn, for example 25 gives 360 * 25 / 100 = 90
        // degrees, a quarter ring running clockwise from the top.
        canvas.drawArc(
            rect,
            startAngle.toFloat(),
            360.0f * progressPercent / 100,
            false,
            paint
        )
    }

    private fun drawRings(canvas: Canvas) {
        drawBackgroundRing(canvas)
        drawProgressRing(canvas)
    }

    private fun drawIcon(canvas: Canvas) {
        iconDrawable?.let {
            val paint = Paint().apply {
                isAntiAlias = true
            }
            // The drawable is first drawn into a new bitmap of the fixed icon size, and that
            // bitmap is then copied onto the view canvas; this happens again on every draw.
            val bitmap =
                Bitmap.createBitmap(iconWidth, iconHeight, Bitmap.Config.ARGB_8888)
            val tempCanvas = Canvas(bitmap)
            it.setBounds(0, 0, iconWidth, iconHeight)
            it.draw(tempCanvas)

            // Places the icon's bottom edge one stroke width above the view's bottom and centres
            // it horizontally.
            val top: Float = (height - iconHeight).toFloat() - strokeWidth
            val left: Float = width / 2F - iconWidth / 2F
            canvas.drawBitmap(bitmap, left, top, paint)
        }
    }

    private fun drawPercentText(canvas: Canvas) {
        val paint = getValuePercentTextPaint()
        val fontMetric = paint.fontMetrics

        val xPos = width / 2f
        // fontMetrics.top is negative, so subtracting it moves the baseline down, which puts the
        // top of the text percentTextBaseline pixels below the view's top.
        val yPos = percentTextBaseline - fontMetric.top
        // The text is the number followed by whatever string NEJni.callProcess returns.
        val finalText = percentValue.toString() + NEJni.callProcess("")
        canvas.drawText(finalText, xPos, yPos, paint)
    }

    private fun drawProgressRing(canvas: Canvas) {
        val paint = createPaint(progressColor)
        drawProgressArc(canvas, percentValue, paint)
    }

    private fun createPaint(color: Int): Paint {
        val paint = Paint()
        paint.let {
            it.color = color
            it.style = Paint.Style.STROKE
            it.strokeWidth = strokeWidth.toFloat()
            // A square cap extends each arc end by half the stroke width.
            it.strokeCap = Paint.Cap.SQUARE
            it.isAntiAlias = true
        }

        return paint
    }

    private fun getValuePercentTextPaint(): TextPaint {
        val paint = TextPaint().apply {
            // Centre alignment makes the x passed to drawText the middle of the text, so width / 2
            // centres it in the view.
            textAlign = Paint.Align.CENTER
            color = percentTextColor
            textSize = percentTextSize.toFloat()
            this@ReviewValueCircleView.typeface?.apply {
                setTypeface(this)
            }
            isAntiAlias = true
        }
        return paint
    }

    private fun readAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ReviewValueCircleView)
        // Styleable indices: 0 icon, 1 background color, 2 progress color, 3 stroke width
        backgroundColor =
            typedArray.getColor(1, backgroundColor)
        progressColor =
            typedArray.getColor(2, progressColor)
        strokeWidth =
            typedArray.getDimensionPixelSize(3, strokeWidth)

        typedArray.getDrawable(0)?.let {
            iconDrawable = it
        }
        // The typed array must be recycled after the last read.
        typedArray.recycle()
    }

    /**
     * The order sets the layers: the rings are drawn first, then the icon and the text over them.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawRings(canvas)
        drawIcon(canvas)
        drawPercentText(canvas)
    }
}
