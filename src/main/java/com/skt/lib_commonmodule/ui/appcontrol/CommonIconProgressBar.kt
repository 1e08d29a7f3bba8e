/*
 * Draws a rounded horizontal progress bar with an optional icon riding at the fill end, a tick at
 * the center and start and end labels below the line. Callers configure the view through setters
 * and then call setStart(true); until then onDraw only recomputes the line ends. Each started draw
 * reloads the icon, derives the fill end and paints background, fill, icon, tick and labels in
 * that order, so later items sit on top. The paints are lateinit, so setTextStyle,
 * setHalfLineColor, setProgressColor and setProgressBgColor must all run before a started draw.
 * setStrokeWidth must come before the two color setters, because they copy the width when they
 * build their paints.
 */
package com.skt.lib_commonmodule.ui.appcontrol

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.res.ColorResources
import app.res.FontRes
import app.res.StyleableRes

class CommonIconProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {
    private var imgDrawableId: Int = 0
    private lateinit var progressColorPaint: Paint
    private lateinit var backgroundColorPaint: Paint
    private lateinit var halfLineColorPaint: Paint
    private lateinit var textPaint: Paint
    private var startX = 0f
    private var endX = 0f
    private var progressValue = 0
    private var maxValue = 0
    private var strokeWidth = 0f
    /**
     * The x position where the fill ends. calculateProgressEndX only raises it, so it grows until
     * reset is called or loadBitmap sets it back.
     */
    private var progressEndX = 0f
    private var started = false
    private val fontResId: Int = FontRes.noto_sans_medium
    private lateinit var bitmapImage: Bitmap
    private lateinit var smallBitmap: Bitmap
    private var bitmapWidth = 0
    private var bitmapHeight = 0
    private var startModeName: String = ""
    private var endModeName: String = ""

    private var horizontalMargin = 0f

    init {
        var typedArray = context.obtainStyledAttributes(attrs, StyleableRes.CommonIconProgressBar)
        imgDrawableId = typedArray.getResourceId(
            StyleableRes.CommonIconProgressBar_imgDrawable,
            imgDrawableId
        )
        // Defaults to 5 when the attribute is missing. It insets both line ends, which leaves room
        // for the round caps that extend half the stroke width past each end.
        horizontalMargin = typedArray.getDimension(
            StyleableRes.CommonIconProgressBar_defaultHorizontalPadding,
            5f
        )

        typedArray.recycle()
    }

    /**
     * This is the only way to move the fill backward, because calculateProgressEndX never lowers
     * progressEndX. It does not invalidate the view.
     */
    fun reset() {
        progressValue = 0
        progressEndX = 0f
    }

    private fun calculateProgressEndX() {
        if (progressValue >= maxValue) {
            progressEndX = endX
        } else {
            // Example: width 1000 and margin 5 give startX 5 and endX 995; progress 30 of 100
            // gives 5 + 990 * 30 / 100 = 302. With maxValue 0 and progress 0, the first branch
            // runs, so no division happens.
            val tmp = startX + (endX - startX) * progressValue / maxValue
            if (tmp > progressEndX) {
                progressEndX = tmp
            }

            if (progressEndX <= startX) {
                progressEndX = startX
            }
        }
    }

    private fun loadBitmap() {
        if (imgDrawableId == 0) {
            return
        }
        // Runs on every started draw, so the resource is decoded again each time and progressEndX
        // drops back to the icon width before calculateProgressEndX raises it.
        bitmapImage = BitmapFactory.decodeResource(resources, imgDrawableId)
        bitmapWidth = bitmapImage.width
        bitmapHeight = bitmapImage.height

        smallBitmap = Bitmap.createScaledBitmap(bitmapImage, bitmapWidth, bitmapHeight, true)
        // The progress end starts at the icon width
        progressEndX = smallBitmap.width.toFloat()
    }

    private fun drawBackground(canvas: Canvas) {
        val y = height / 2
        val path = Path()
        path.moveTo(startX, y.toFloat())
        path.lineTo(endX, y.toFloat())
        canvas.drawPath(path, backgroundColorPaint)
    }

    private fun drawHalfLine(canvas: Canvas) {
        // Draws a vertical tick at the horizontal center whose length equals the stroke's
        // thickness, centered on the line.
        canvas.drawLine(
            (width / 2).toFloat(),
            height / 2 - strokeWidth / 2,
            (width / 2).toFloat(),
            height / 2 + strokeWidth / 2,
            halfLineColorPaint
        )
    }


    private fun drawIcon(canvas: Canvas) {
        if (imgDrawableId == 0) {
            return
        }
        val y = height / 2
        // The left edge is progressEndX minus the icon width plus 20, so the icon's right edge
        // sits 20 pixels past the fill end. Its bottom sits half a stroke above the centerline.
        canvas.drawBitmap(
            smallBitmap,
            progressEndX - smallBitmap.width + 20,
            y - smallBitmap.height - strokeWidth / 2,
            null
        )
    }

    private fun drawLabels(canvas: Canvas) {
        val startBounds = Rect()
        val endBounds = Rect()
        val startLabel: String = startModeName
        val endLabel: String = endModeName
        textPaint.getTextBounds(startLabel, 0, startLabel.length, startBounds)

        textPaint.getTextBounds(endLabel, 0, endLabel.length, endBounds)

        // Both baselines use the start label's height, so the two labels line up. The end label is
        // moved left by its own width so that it ends at endX.
        canvas.drawText(
            startLabel,
            startX,
            (height / 2 + strokeWidth + startBounds.height()), textPaint
        )

        canvas.drawText(
            endLabel,
            endX - endBounds.width(),
            (height / 2 + strokeWidth + startBounds.height()), textPaint
        )
    }

    private fun drawProgress(canvas: Canvas) {
        val y = height / 2
        val path = Path()
        path.moveTo(startX, y.toFloat())
        path.lineTo(progressEndX, y.toFloat())
        canvas.drawPath(path, progressColorPaint)
    }

    public fun setTextStyle(fontId: Int, textSize: Float, color: Int) {
        textPaint = Paint()
        if (fontId != 0) {
            textPaint.typeface = ResourcesCompat.getFont(context, fontId)
        } else {
            textPaint.typeface = ResourcesCompat.getFont(context, fontResId)
        }

        // A zero argument falls back to a default: the medium font, size 25 or the black color.
        // The color is a resource id passed to ContextCompat.getColor, not a color value.
        textPaint.textSize = if (textSize == 0f) 25f else textSize
        if (color != 0) {
            textPaint.color = ContextCompat.getColor(context, color)
        } else {
            textPaint.color = ContextCompat.getColor(context, ColorResources.color_zem_black)
        }

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        startX = horizontalMargin
        endX = canvas.width - horizontalMargin
        if (!started) {
            return
        }
        loadBitmap()
        calculateProgressEndX()
        drawBackground(canvas)
        drawProgress(canvas)
        drawIcon(canvas)
        drawHalfLine(canvas)
        drawLabels(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        // When the width is exact and the height is AT_MOST, as with wrap_content, the view takes
        // the full height it is offered.
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.AT_MOST) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            val height = MeasureSpec.getSize(heightMeasureSpec)
            setMeasuredDimension(width, height)
        }
    }

    public fun setEndModeName(value: String) {
        endModeName = value
    }

    public fun setHalfLineColor(value: Int) {
        val paint = Paint().apply {
            color = ContextCompat.getColor(context, value)
            strokeWidth = 5f
            style = Paint.Style.STROKE
        }
        halfLineColorPaint = paint
    }

    public fun setHorizontalMarginValue(value: Float) {
        horizontalMargin = value
    }

    public fun setMaxValue(value: Int) {
        maxValue = value
    }

    public fun setProgressBgColor(value: Int) {

        val paint = Paint().apply {
            color = ContextCompat.getColor(context, value)
            strokeCap = Paint.Cap.ROUND
            strokeWidth = this@CommonIconProgressBar.strokeWidth
            style = Paint.Style.STROKE
        }
        backgroundColorPaint = paint

    }

    public fun setProgressColor(value: Int) {
        val paint = Paint().apply {
            color = ContextCompat.getColor(context, value)
            strokeCap = Paint.Cap.ROUND
            strokeWidth = this@CommonIconProgressBar.strokeWidth
            style = Paint.Style.STROKE
        }
        progressColorPaint = paint
    }

    /**
     * Like every setter here except setStart, this does not invalidate, so the new value appears
     * only on the next draw.
     */
    public fun setProgressValue(value: Int) {
        progressValue = value
    }

    public fun setStart(value: Boolean) {
        started = value
        invalidate()
    }

    public fun setStartModeName(value: String) {
        startModeName = value
    }

    public fun setStrokeWidth(value: Float) {
        strokeWidth = value
    }

}
