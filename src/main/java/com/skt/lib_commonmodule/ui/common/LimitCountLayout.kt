/*
 * Row view that reads an icon, a description, a count text and a divider flag from XML attributes,
 * then inflates its layout and applies those values once while it is being constructed. Init order
 * matters: attributes are read into fields first, the binding is inflated next, and bindViews
 * needs both. The public setters later change the same views directly.
 */
package com.skt.lib_commonmodule.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.LimitCountBinding
import app.res.StyleableRes

class LimitCountLayout @JvmOverloads constructor(
    context: Context,
    private val attrs: AttributeSet? = null,
    private val defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: LimitCountBinding

    /**
     * -1 means the attribute was not given; bindViews then leaves the icon or description as the
     * layout defines it.
     */
    private var iconResId: Int = -1
    private var descResId: Int = -1
    private var countText: String? = null
    private var showBottomDivider: Boolean = false

    init {
        readAttributes()
        inflateBinding()
        bindViews()
    }

    private fun readAttributes() {
        // attrs may be null when the view is built in code; every read then falls back to its
        // default value.
        val a = context.obtainStyledAttributes(attrs, StyleableRes.LimitCountLayout)
        iconResId = a.getResourceId(StyleableRes.LimitCountLayout_iconDrawableRes, iconResId)
        descResId = a.getResourceId(StyleableRes.LimitCountLayout_descStringRes, descResId)
        countText = a.getString(StyleableRes.LimitCountLayout_countText)
        showBottomDivider = a.getBoolean(StyleableRes.LimitCountLayout_isVisibleBottomDivider, showBottomDivider)
        // The TypedArray is recycled straight after reading, so it must not be used past this
        // point.
        a.recycle()
    }

    private fun inflateBinding() {
        binding = LimitCountBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
    }

    private fun bindViews() {
        if (iconResId != -1) binding.iconIv.setImageResource(iconResId)
        if (descResId != -1) binding.descTv.text = context.getString(descResId)

        val text = countText
        // A missing or empty countText hides the count view completely instead of showing an empty
        // label.
        if (text.isNullOrEmpty()) {
            binding.countStatusTv.visibility = GONE
        } else {
            binding.countStatusTv.visibility = VISIBLE
            binding.countStatusTv.text = text
        }

        binding.dividerView.apply {
            visibility = if (showBottomDivider) VISIBLE else GONE
        }
    }

    fun setCountStatusText(status: String) {
        // An empty status is ignored, so an earlier text and VISIBLE state stay as they were; this
        // setter never hides the view.
        if (status.isNotEmpty()) {
            binding.countStatusTv.apply {
                visibility = VISIBLE
                text = status
            }
        }
    }

    fun setDescText(resId: Int) {
        binding.descTv.text = context.getString(resId)
    }

    fun setIconImage(resId: Int) {
        binding.iconIv.setImageResource(resId)
    }

    fun setShowDivider(show: Boolean) {
        binding.dividerView.visibility = if (show) VISIBLE else GONE
    }
}
