/*
 * Base tab layout that clears the tab ripple and selection indicator, then builds a custom view
 * for each added tab through subclass hooks. For each tab, addTab lets TabLayout insert it first,
 * then asks createTabView for a view, routes that view's clicks to onTabClicked, installs it as
 * the tab's customView and only then calls bindTabView. setupWithViewPager keeps a reference when
 * the pager is a CanDisableSwipeViewPager.
 */
package com.skt.lib_commonmodule.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

abstract class BaseTabLayout : TabLayout {

    private var swipePager: CanDisableSwipeViewPager? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    init {
        setupTabDefaults()
    }

    private fun setupTabDefaults() {
        setTabRippleColorResource(android.R.color.transparent)
        setSelectedTabIndicator(android.R.color.transparent)
    }

    /**
     * Final, so subclasses cannot skip the pager capture that follows the normal TabLayout wiring.
     */
    final override fun setupWithViewPager(viewPager: ViewPager?, autoRefresh: Boolean) {
        super.setupWithViewPager(viewPager, autoRefresh)
        viewPager?.let {
            if (it is CanDisableSwipeViewPager) swipePager = it
        }
    }

    /**
     * Tab 추가 시 뷰 생성 및 바인딩 동시 처리
     */
    final override fun addTab(tab: Tab, position: Int, setSelected: Boolean) {
        super.addTab(tab, position, setSelected)
        // The click listener is set on the returned view, so a subclass does not need to wire tab
        // clicks itself.
        createTabView(tab, position, setSelected).also { tabView ->
            tabView.setOnClickListener { onTabClicked(tab) }
            // Set before bindTabView, so binding code can reach the views through tab.customView.
            tab.customView = tabView
            bindTabView(tab, position, setSelected)
        }
    }

    /**
     * 커스텀 탭 뷰 생성
     */
    abstract fun createTabView(
        tab: Tab, position: Int, isSelected: Boolean
    ): View

    /**
     * 뷰 바인딩 로직
     */
    abstract fun bindTabView(
        tab: Tab, position: Int, isSelected: Boolean
    )

    /**
     * 탭 클릭 후처리
     */
    abstract fun onTabClicked(tab: Tab)
}
