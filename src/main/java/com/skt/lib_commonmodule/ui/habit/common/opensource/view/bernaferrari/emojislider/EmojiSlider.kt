/*
 * A custom View that paints a rounded progress bar through a RoundedProgressDrawable and, when an
 * attribute enables it, a bitmap thumb at the bar's progress edge. The init block reads styled
 * attributes or falls back to fixed colors. It gives the view a fixed desired size only when the
 * thumb is on, then configures the drawable with total height, track height, radius and vertical
 * gravity. onSizeChanged centers the drawable vertically in the view, and onDraw paints the
 * drawable and then the thumb over it. Setting progress clamps it to 0..1, passes it to the
 * drawable as its ratio and redraws.
 */
package com.skt.lib_commonmodule.ui.habit.common.opensource.view.bernaferrari.emojislider

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import com.skt.lib_commonmodule.util.DimenUtil
import app.drawable.RoundedProgressDrawable
import app.res.ColorResources
import app.res.DimenRes
import app.res.DrawableRes
import app.res.StyleableRes
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class EmojiSlider @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleRes: Int = 0) :
    View(context, attrs, defStyleRes) {

    private val progressDrawable = RoundedProgressDrawable()
    /**
     * The handle bitmap is decoded on first access, and only drawThumb reads it, so nothing is
     * decoded while the thumb is disabled.
     */
    private val bitmapHolder = lazy {
        BitmapFactory.decodeResource(context.resources, DrawableRes.pc_img_md_handle)
    }

    private val bitmap: Bitmap
        get() = bitmapHolder.value


    /**
     * Thumb Enabled
     */
    private var thumbEnabled = false
    private var radius = 0f
    private var totalHeight = 0f
    private var trackHeight = 0f
    private var measuredWidth = 0
    private var measuredHeight = 0
    private var halfMeasuredHeight = 0

    /**
     * Out-of-range input is clamped, so 1.4 becomes 1 and -0.2 becomes 0.
     */
    var progress: Float = 0.25f
        set(value) {
            field = value.clamp()
            progressDrawable.ratio = field
            progressDrawable.invalidateSelf()
            invalidate()
        }

    private var verticalGravity = Gravity.BOTTOM

    /**
     * 드로어블
     */
    var colorStart: Int
        set(value) {
            progressDrawable.startColor = value
        }
        get() = progressDrawable.startColor

    var colorEnd: Int
        set(value) {
            progressDrawable.endColor = value
        }
        get() = progressDrawable.endColor

    var colorTrack: Int
        set(value) {
            progressDrawable.topPaint.color = value
        }
        get() = progressDrawable.topPaint.color

    /**
     * The drawable reaches this through the callback set in init, so each invalidateSelf on it
     * redraws the whole view.
     */
    override fun invalidateDrawable(drawable: Drawable) {
        invalidate()
    }

    override fun scheduleDrawable(drawable: Drawable, runnable: Runnable, `when`: Long) {
        // STUB
    }

    override fun unscheduleDrawable(drawable: Drawable, runnable: Runnable) {
        // STUB
    }

    fun refresh() {
        progressDrawable.invalidateSelf()
        invalidate()
    }

    private fun drawThumb(canvas: Canvas) {
        if (!thumbEnabled) return

        // Pixel distance of the progress edge from the drawable's left edge.
        var advance = progressDrawable.bounds.width() * progress

        // Keeps the filled part at least one bar height wide: with width 300, barHeight 10 and
        // progress 0.02, advance is 6, so progress becomes 10/300 and advance becomes 10.
        // Assigning progress goes through its setter, which also updates the drawable and requests
        // a draw.
        if (advance < progressDrawable.barHeight) {
            progress = progressDrawable.barHeight / progressDrawable.bounds.width()
            advance = progressDrawable.bounds.width() * progress
        }
        // The thumb's right edge normally sits at advance. When the bitmap is wider than advance
        // (bitmap 60, advance 40), it is pinned from 3dp to 60 instead of starting left of zero.
        var left = advance - bitmap.width
        val right = if (bitmap.width > advance) {
            left = DimenUtil.getPixelDimen(context, DimenRes.dp_3).toFloat()
            bitmap.width.toFloat()
        } else {
            advance
        }
        with(canvas) {
            save()
            // Moves the origin to the drawable's top-left before the thumb rect is built.
            translate(progressDrawable.bounds.left.toFloat(), progressDrawable.bounds.top.toFloat())
            val fromCoord = Rect(0, 0, bitmap.width, bitmap.height)
            // Bottom gravity places the thumb above the bar between left and right. Any other
            // gravity centers the bitmap on advance.
            val toCoord =
                if (Gravity.BOTTOM == verticalGravity) thumbRectAt(
                    left,
                    right
                ) else centeredRect(advance.roundToInt(), bitmap.width, bitmap.height)
            drawBitmap(bitmap, fromCoord, toCoord, null)
            restore()
        }
    }

    private fun readThumbEnabled(array: TypedArray): Boolean =
        array.getBoolean(StyleableRes.EmojiSlider_es_enable_thumb, false)

    /**
     * 썸네일 Rect 값 설정
     */
    private fun thumbRectAt(
        left: Float,
        right: Float
    ): Rect {
        // The rect's bottom is one bar height above the drawable's bottom, and its top is one
        // bitmap height above that.
        val top = progressDrawable.bounds.bottom - progressDrawable.barHeight.toInt() - bitmap.height
        val bottom =
            progressDrawable.bounds.bottom - progressDrawable.barHeight.toInt()
        return Rect(
            left.toInt(),
            top,
            right.toInt(),
            bottom
        )
    }

    private fun centeredRect(
        advance: Int,
        width: Int,
        height: Int
    ): Rect {
        // Integer halves drop odd pixels, so a width of 61 gives halfWidth 30 and a rect 60 wide.
        val halfWidth = width / 2
        val halfHeight = height / 2
        val middle = progressDrawable.bounds.height() / 2
        return Rect(
            advance - halfWidth,
            middle - halfHeight,
            advance + halfWidth,
            middle + halfHeight
        )
    }

    /**
     * If the attribute is absent, the current progress (0.25 unless already changed) is the
     * default.
     */
    private fun readProgress(array: TypedArray): Float = array
        .getFloat(StyleableRes.EmojiSlider_es_progress_value, progress)
        .clamp()


    private fun readColorEnd(array: TypedArray): Int = array.getColor(
        StyleableRes.EmojiSlider_es_bar_progress_color_end,
        context.getColor(ColorResources.color_zem_purple)
    )

    private fun readColorStart(array: TypedArray): Int = array.getColor(
        StyleableRes.EmojiSlider_es_bar_progress_color_start,
        context.getColor(ColorResources.color_zem_purple)
    )

    private fun readRadius(array: TypedArray): Float = array.getDimension(
        StyleableRes.EmojiSlider_es_radius,
        DimenUtil.getPixelDimen(context, DimenRes.dp_10).toFloat()
    )

    private fun readColorTrack(array: TypedArray): Int = array.getColor(
        StyleableRes.EmojiSlider_es_bar_track_color,
        context.getColor(ColorResources.color_19000000)
    )

    private fun readTotalHeight(array: TypedArray): Float = array.getDimension(
        StyleableRes.EmojiSlider_es_total_height,
        DimenUtil.getPixelDimen(context, DimenRes.dp_34).toFloat()
    )

    private fun readTrackHeight(array: TypedArray): Float = array.getDimension(
        StyleableRes.EmojiSlider_es_track_height,
        DimenUtil.getPixelDimen(context, DimenRes.dp_10).toFloat()
    )

    /**
     * Defaults to BOTTOM. The value is passed to the drawable's configure call and also chooses
     * the thumb placement in drawThumb.
     */
    private fun readVerticalGravity(array: TypedArray): Int = array.getInteger(
        StyleableRes.EmojiSlider_es_vertical_gravity,
        Gravity.BOTTOM
    )

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        progressDrawable.draw(canvas)
        drawThumb(canvas)
    }

    /**
     * The desired sizes stay 0 unless the thumb is enabled, so with the thumb off a wrap_content
     * view resolves to zero size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            resolveSizeAndState(measuredWidth, widthMeasureSpec, 0),
            resolveSizeAndState(measuredHeight, heightMeasureSpec, 0)
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The drawable spans the full width, and its intrinsic height is centered on h/2: with h
        // 50 and intrinsic height 34, it runs from 8 to 42.
        val middle = h / 2
        progressDrawable.setBounds(
            0,
            middle - progressDrawable.intrinsicHeight / 2,
            w,
            middle + progressDrawable.intrinsicHeight / 2
        )
    }

    /**
     * Reports the click as handled in every case.
     */
    override fun performClick(): Boolean {
        super.performClick()
        return true
    }

    private fun Float.clamp() = max(min(this, 1f), 0f)

    init {
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, StyleableRes.EmojiSlider).let { array ->
                try {
                    // The color setters write straight into the drawable, and refresh then redraws
                    // once with all values read.
                    progress = readProgress(array)
                    colorStart = readColorStart(array)
                    colorEnd = readColorEnd(array)
                    colorTrack = readColorTrack(array)

                    thumbEnabled = readThumbEnabled(array)
                    verticalGravity = readVerticalGravity(array)
                    radius = readRadius(array)
                    totalHeight = readTotalHeight(array)
                    trackHeight = readTrackHeight(array)

                    refresh()
                } finally {
                    // Recycling in finally returns the TypedArray even if one of the reads throws.
                    array.recycle()
                }
            }
        } else {
            // Without attributes the thumb stays off and all the heights and the radius stay 0.
            colorStart = context.getColor(ColorResources.color_zem_purple)
            colorEnd = context.getColor(ColorResources.color_zem_purple)
            colorTrack = context.getColor(ColorResources.color_19000000)
        }
        if (thumbEnabled) {
            val scale = context.resources.displayMetrics.density

            // 최종 SizeChanged()에서 높이를 고정
            measuredWidth = (56 * scale * 4).toInt() + 100

            // If the dimension resolves to 65 px at density 2, the height is 65 + 16 = 81 px.
            measuredHeight = (
                DimenUtil.getPixelDimen(context, DimenRes.dp_32_5) +
                        8 * scale
            ).roundToInt()
            halfMeasuredHeight = measuredHeight / 2
        }
        with(progressDrawable) {
            // Required so that invalidateSelf on the drawable reaches invalidateDrawable above.
            callback = this@EmojiSlider
            // onSizeChanged reads this intrinsic height to size the drawable's bounds.
            setIntrinsicHeight(totalHeight.toInt())
            configure(trackHeight, radius, verticalGravity)
            invalidateSelf()
        }
    }

    private companion object
}
