/*
 * Shows a paged tutorial chosen by the TUTORIAL_TYPE intent extra, logs a page view for known
 * types, and keeps the arrow buttons and dot indicator in step with the pager. onCreate wires the
 * click handlers first; it builds the pager only when the extra is present. The page-change
 * listener is the only writer of currentPage, which the arrow handlers read to decide where to
 * move.
 */
package com.skt.lib_commonmodule.ui.tutorial

import analytics.Analytics
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.skt.lib_commonmodule.ui.CommonBaseActivity
import app.binding.UserTutorialBinding
import app.res.DrawableRes
import app.tutorial.TutorialPagerAdapter

class UserTutorialActivity : CommonBaseActivity() {

    companion object {
        const val TUTORIAL_TYPE = "TUTORIAL_TYPE"
        const val TUTORIAL_HABIT = "TUTORIAL_HABIT"
        const val TUTORIAL_RELIEF = "TUTORIAL_RELIEF"
        const val TUTORIAL_MODE = "TUTORIAL_MODE"
        const val TUTORIAL_MENU = "TUTORIAL_MENU"
        const val TUTORIAL_LOCATION = "TUTORIAL_LOCATION"
    }

    /**
     * Index of the selected page. It starts at 0 to match the pager's first page.
     */
    private var currentPage = 0

    private val binding: UserTutorialBinding by lazy { UserTutorialBinding.inflate(layoutInflater) }

    private fun initIndicator(pageCount: Int) {
        binding.viewPagerIndicator.setCountWithDefaultIcons(pageCount)
        binding.viewPagerIndicator.selectIndicator(0)
        setIndicatorPosition(0)
    }

    /**
     * Sets the starting arrow images. nextButton always gets the disabled back icon because the
     * pager opens on page 0. With one page or none, prevButton is also disabled, since there is no
     * page to move forward to.
     */
    private fun updateArrowImages(pageCount: Int) {
        if (pageCount > 1) {
            binding.nextButton.setImageResource(DrawableRes.p_ic_lc_date_back_dis)
        } else {
            binding.nextButton.setImageResource(DrawableRes.p_ic_lc_date_back_dis)
            binding.prevButton.setImageResource(DrawableRes.p_ic_lc_date_front_dis)
        }
    }

    private fun setClickListeners(binding: UserTutorialBinding) = with(binding) {
        closeButton.setOnClickListener { finish() }
        // nextButton steps one page back and does nothing on page 0.
        nextButton.setOnClickListener {
            if (currentPage > 0) {
                viewPager.setCurrentItem(currentPage - 1, true)
            }
        }
        prevButton.setOnClickListener {
            // prevButton steps one page forward. The checks skip a missing or empty adapter, and
            // the bound stops at the last page: with 3 pages it moves only from page 0 or 1.
            if (viewPager.adapter != null && viewPager.adapter!!.count != 0) {
                if (currentPage < viewPager.adapter!!.count - 1) {
                    viewPager.setCurrentItem(currentPage + 1, true)
                }
            }
        }
    }

    private fun trackTutorialType(tutorialType: String) {
        // Types not listed here send no page log.
        when (tutorialType) {
            TUTORIAL_MODE -> Analytics.sendPageLog("P_TT_MD")
            TUTORIAL_RELIEF -> Analytics.sendPageLog("P_TT_SF")
            TUTORIAL_HABIT -> Analytics.sendPageLog("P_TT_HB")
            TUTORIAL_MENU -> Analytics.sendPageLog("P_TT_MU")
            TUTORIAL_LOCATION -> Analytics.sendPageLog("P_TT_LO")
        }
    }

    private fun setupPager(tutorialType: String) {
        val pager = binding.viewPager
        val pagerAdapter = TutorialPagerAdapter(tutorialType)
        updateArrowImages(pagerAdapter.count)
        pager.setAdapter(pagerAdapter)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            // Example with 3 pages: selecting 2 gives nextButton the normal back icon and
            // prevButton the disabled forward icon. Selecting 0 disables nextButton's icon
            // instead.
            override fun onPageSelected(position: Int) {
                currentPage = position
                setIndicatorPosition(position)
                if (position == 0) {
                    binding.nextButton.setImageResource(DrawableRes.p_ic_lc_date_back_dis)
                } else {
                    binding.nextButton.setImageResource(DrawableRes.p_ic_lc_date_back_nor)
                }
                if (position == pager.adapter!!.count - 1) {
                    binding.prevButton.setImageResource(DrawableRes.p_ic_lc_date_front_dis)
                } else {
                    binding.prevButton.setImageResource(DrawableRes.p_ic_lc_date_front_nor)
                }
            }

        })
        // Runs after the adapter is set, so the indicator gets the same page count and starts on
        // dot 0.
        initIndicator(pagerAdapter.count)
    }

    private fun setIndicatorPosition(position: Int) {
        binding.viewPagerIndicator.selectIndicator(position)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setClickListeners(binding)

        if (intent.hasExtra(TUTORIAL_TYPE)) {
            // An extra that is present but holds null becomes an empty string here, which matches
            // no tracked type.
            val tutorialType = intent.getStringExtra(TUTORIAL_TYPE) ?: ""
            trackTutorialType(tutorialType)
            setupPager(intent.getStringExtra(TUTORIAL_TYPE)!!)
        }
    }
}
