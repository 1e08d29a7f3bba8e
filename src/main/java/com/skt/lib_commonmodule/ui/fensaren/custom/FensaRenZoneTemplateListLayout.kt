/*
 * Compound view that inflates a template list layout holding a paged grid, a page indicator and a
 * background image. setGridListViewData must run before setItems, because setItems fills the pager
 * only when the pager's adapter is already a FensaRenZonePagerAdapter. The inflated content starts
 * hidden and is shown again only by setInfoImageUrl with a non-empty URL.
 */
package com.skt.lib_commonmodule.ui.fensaren.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import app.binding.FensaRenZoneTemplateListBinding
import app.renroza.FensaRenZonePagerAdapter
import app.renroza.FensaRenZoneTemplateGridListViewData
import app.toast.UiHelper
import com.skt.lib_commonmodule.ui.common.ViewPagerIndicator
import com.skt.lib_commonmodule.ui.common.setVisible
import com.skt.lib_commonmodule.util.DimenUtil
import renroza.template.SelectTemplateItem

class FensaRenZoneTemplateListLayout @JvmOverloads constructor(
    private val context: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, set, defStyleAttr) {

    /**
     * Width and height units for the background image's aspect ratio, 375:77.
     */
    private val itemWidth = 375
    private val itemHeight = 77

    private lateinit var binding: FensaRenZoneTemplateListBinding
    private var itemCount: Int = 0

    /**
     * Copy of the last list passed to setItems.
     */
    private val items = mutableListOf<SelectTemplateItem>()

    private var infoImageUrl = ""

    /**
     * initBinding must run first, because applyAspectRatio reads binding and the lateinit property
     * would throw before it is set.
     */
    init {
        initBinding()
        applyAspectRatio()
    }

    /**
     * Turns an item count into a page index by integer division by 10: 25 gives 2, 9 gives 0, and
     * 0 gives 0.
     */
    private fun toPageCount(count: Int): Int {
        if (count == 0) {
            return 0
        }
        return count / 10
    }

    private fun initBinding() {
        // Attaching to this LinearLayout makes the inflated layout its child.
        binding = FensaRenZoneTemplateListBinding.inflate(LayoutInflater.from(context), this, true)
        binding.setVisible(false)
    }

    private fun applyAspectRatio() {
        val layoutParams = binding.backgroundImage.layoutParams as ConstraintLayout.LayoutParams
        // Fixes the image's width-to-height ratio from 375 and 77 so its height follows its width.
        layoutParams.dimensionRatio = UiHelper.ratioText(itemWidth, itemHeight)
    }

    private fun setupPager(data: FensaRenZoneTemplateGridListViewData) {
        // Each call builds a new adapter, so a list given earlier through setItems must be set
        // again.
        val pagerAdapter = FensaRenZonePagerAdapter(data.spanCount)

        pagerAdapter.setGridListViewData(data)

        val templatePager = binding.templatePager
        templatePager.setAdapter(pagerAdapter)
        (templatePager.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            it.setMargins(
                DimenUtil.getPixelDimen(context, data.viewPagerHorizontalMargin),
                0,
                DimenUtil.getPixelDimen(context, data.viewPagerHorizontalMargin),
                0
            )
        }
    }

    private fun setupIndicator(position: Int, count: Int) {
        // With one page or none, the indicator is left untouched and no listener is attached.
        if (count > 1) {
            binding.templateIndicator.apply {
                setCountWithDefaultIcons(count)
                selectIndicator(position)
                setVisible(true)
            }
            // Removing before adding keeps the listener registered only once across repeated
            // setItems calls.
            binding.templatePager.removeOnPageChangeListener(viewPagerChangeListener)
            binding.templatePager.addOnPageChangeListener(viewPagerChangeListener)
        }
    }

    /**
     * A single listener object is kept and reused.
     */
    private val viewPagerChangeListener: ViewPager.OnPageChangeListener =
        object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Keeps the selected indicator in step with the page the user swipes to.
                binding.templateIndicator.selectIndicator(position)
            }
        }

    fun setItems(count: Int, list: List<SelectTemplateItem>) {
        // count becomes a starting page index, not a page total; for example, 23 selects page 2 in
        // both the indicator and the pager.
        val page = toPageCount(count)

        if (items.isNotEmpty()) {
            items.clear()
        }

        items.addAll(list)

        // Without this adapter, the list is only stored in items and the pager's content is left
        // unchanged.
        if (binding.templatePager.adapter is FensaRenZonePagerAdapter) {
            (binding.templatePager.adapter as FensaRenZonePagerAdapter).apply {
                setItems(list.toMutableList())
                // this.count is the adapter's page count, while setupIndicator resolves to this
                // layout's own method.
                setupIndicator(page, this.count)
            }
        }

        binding.templatePager.setCurrentItem(page)
    }

    fun setGridListViewData(data: FensaRenZoneTemplateGridListViewData) {
        // A spanCount of zero or below is ignored, which leaves any earlier adapter and itemCount
        // in place.
        if (data.spanCount > 0) {
            itemCount = data.spanCount
            setupPager(data)
        }
    }

    fun setInfoImageUrl(url: String?) {
        // A null url is stored as an empty string, but the raw value, including null, is passed to
        // the binding.
        infoImageUrl = url ?: ""
        binding.setImageUrl(url)
        binding.setVisible(!url.isNullOrEmpty())
    }
}
