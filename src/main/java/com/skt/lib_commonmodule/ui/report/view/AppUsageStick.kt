/*
 * Shows a horizontal usage bar made of a rounded background container and a rounded indicator. The
 * indicator's right edge is tied to a vertical guideline placed at value divided by max across the
 * layout. Radius and the two colors come from XML attributes at construction, or later from
 * setRadius and setColors. Those setters only store values, which show up the next time setPercent
 * or setValue runs, because both rebuild the rounded backgrounds before they move the guideline.
 */
package com.skt.lib_commonmodule.ui.report.view

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import app.binding.AppUsageStickBinding
import app.res.StyleableRes

import kotlin.math.min

class AppUsageStick @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflates the layout and attaches it as this view's child; binding.root is the
     * ConstraintLayout whose constraints get edited.
     */
    private val binding: AppUsageStickBinding =
        AppUsageStickBinding.inflate(LayoutInflater.from(context), this, true)

    private var radius = 0f
    private var bgColor = Color.GRAY
    private var valueColor = Color.BLACK

    init {
        applyAttributes(attrs)
    }

    /**
     * With no XML attributes the defaults stay in place: radius 0, a gray background and a black
     * indicator.
     */
    private fun applyAttributes(attrs: AttributeSet?) {
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, StyleableRes.AppUsageStick).apply {
                radius = getDimension(StyleableRes.AppUsageStick_radius, 0f)
                bgColor = getColor(StyleableRes.AppUsageStick_bg_color, Color.GRAY)
                valueColor = getColor(StyleableRes.AppUsageStick_value_color, Color.BLACK)
                recycle()
            }
        }
    }

    private fun applyBarConstraints(
        layout: ConstraintLayout, valueView: ImageView, max: Float, value: Float
    ) {
        val guidelineId = View.generateViewId()

        // A max of zero or less gives 0 instead of being used as a divisor; otherwise max 200 and
        // value 50 put the guideline at 0.25 of the width.
        val guidePct =
            if (max <= 0f) 0f else value / max

        val set = ConstraintSet()
        // Cloning first copies the layout's current constraints, so applyTo keeps them and only
        // adds the guideline and the new right-edge link.
        set.clone(layout)
        set.create(guidelineId, ConstraintSet.VERTICAL_GUIDELINE)
        set.setGuidelinePercent(guidelineId, guidePct)
        set.connect(valueView.id, ConstraintSet.RIGHT, guidelineId, ConstraintSet.LEFT)
        set.applyTo(layout)
    }

    private fun createRoundedDrawable(color: Int, radius: Float): Drawable {
        // The eight values are x/y radius pairs for the four corners, so every corner gets the
        // same rounding.
        val shape = RoundRectShape(
            floatArrayOf(
                radius, radius, radius, radius,   // 좌상, 우상
                radius, radius, radius, radius    // 우하, 좌하
            ),
            /* inset */ null, /* innerRadii */ null
        )
        val sd = ShapeDrawable(shape)
        with(sd.paint) {
            this.color = color
            style = Paint.Style.FILL
            isAntiAlias = true
            // 경계선 부드럽게:
            flags = Paint.ANTI_ALIAS_FLAG
        }
        return sd
    }

    private fun applyBackgrounds() {
        val bgDrawable = createRoundedDrawable(bgColor, radius)
        val indicatorDrawable = createRoundedDrawable(valueColor, radius)

        // 전체 바 배경
        binding.layout.apply {
            clipToOutline = true
            background = bgDrawable
        }
        // 인디케이터 배경
        binding.valueIcon.apply {
            background = indicatorDrawable
        }
    }

    fun setPercent(valueA: Float) {
        applyBackgrounds()
        // Values above 100 are capped, so 150 fills the bar the same as 100; because max is fixed
        // at 100, the guideline sits at percent / 100.
        val percent = min(valueA, 100f)
        applyBarConstraints(binding.root, binding.valueIcon, 100f, percent)
    }

    fun setValue(max: Float, valueA: Float) {
        applyBackgrounds()
        applyBarConstraints(binding.root, binding.valueIcon, max, valueA)
    }

    fun setColors(bgColor: Int, valueColor: Int) {
        this.bgColor = bgColor
        this.valueColor = valueColor
    }

    fun setRadius(radius: Float) {
        this.radius = radius
    }

}
