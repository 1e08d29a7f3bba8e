/*
 * Hosts the daily, weekly and monthly report pages in a ViewPager2 tied to a tab layout, with
 * swiping disabled so only the tabs change pages. onCreate builds the pager, sets the title bar
 * and applies any period passed in the intent, then creates the UsageTabViewModel from the
 * resolved child's mId. It observes the view model before onScreenRefresh starts loading. Detail
 * events open ReportAppDetailActivity, and error events show a popup that either closes the screen
 * or retries.
 */
package com.skt.tjuniorparents.ui.report

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.chart.Period
import app.report.ui.ReportPagerAdapter
import app.ui.binding.ParentsReportDetailBinding
import com.app.jni.NEJni
import com.google.android.material.tabs.TabLayoutMediator
import com.skt.lib_commonmodule.network.params.ChildProfile
import com.skt.lib_commonmodule.ui.common.CommonTabLayout
import com.skt.lib_commonmodule.ui.report.repository.ReportApiRepository
import com.skt.lib_commonmodule.ui.report.viewmodel.ReportViewModelFactory
import com.skt.lib_commonmodule.ui.report.viewmodel.UsageTabViewModel
import com.skt.tjuniorparents.R
import com.skt.tjuniorparents.ui.ParentsBaseActivity

/**
 * 리포트 상세(일/주/월) Tab 화면.
 */
class ParentReportDetailActivity : ParentsBaseActivity() {

    /**
     * Lateinit, so initViewModel must run before observeViewModel or onScreenRefresh touch it, or
     * Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: UsageTabViewModel

    private var pagerAdapter: ReportPagerAdapter? = null
    /**
     * Read only through resolveParams, which falls back to getCurrentChild while this is null.
     */
    private var reportParams: ChildProfile? = null
    private var binding: ParentsReportDetailBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ParentsReportDetailBinding.inflate(layoutInflater).also { binding = it }.root)
        // setupPager must run before selectInitialTab: while pagerAdapter is unset,
        // periodToTabIndex yields null and no tab gets selected.
        binding?.let { b ->
            setupPager(b)
            setupItems(b)
            selectInitialTab(b)
        }
        initViewModel()
        observeViewModel()
        viewModel.onScreenRefresh()
    }

    /** 타이틀 아이템 구성. */
    private fun setupItems(b: ParentsReportDetailBinding) {
        b.commTitleBar.setItems(1)
    }

    /** ViewPager2 + TabLayout 연결. */
    private fun setupPager(b: ParentsReportDetailBinding) {
        pagerAdapter = ReportPagerAdapter(this, true)
        val vp = b.layoutContent.vpUsage.apply {
            adapter = pagerAdapter
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            isUserInputEnabled = false    // 가로 페이징 방지
        }
        // The positional arguments are autoRefresh true, so tabs are rebuilt when the adapter's
        // data changes, and smoothScroll false, so tapping a tab jumps straight to its page.
        TabLayoutMediator(
            b.layoutContent.commTab,
            vp,
            true,
            false,
        ) { tab, position ->
            tab.text = tabTitle(position)
        }.attach()
    }

    /** 지정한 인덱스의 탭 선택. */
    private fun selectTab(layout: CommonTabLayout, index: Int) {
        layout.selectTabAt(index)
    }

    /** 일/주/월 선택 Period → 페이지 인덱스. */
    private fun periodToTabIndex(period: String): Int? = when (period) {
        // Branches are checked top to bottom and the first match wins; an unmatched period, or a
        // null pagerAdapter, gives null.
        NEJni.callProcess("") -> pagerAdapter?.tabIndexOf(Period.DAY)
        NEJni.callProcess("") -> pagerAdapter?.tabIndexOf(Period.WEEK)
        NEJni.callProcess("") -> pagerAdapter?.tabIndexOf(Period.MONTH)
        else -> null
    }

    /** intent 로 전달된 탭 선택 적용. */
    private fun selectInitialTab(b: ParentsReportDetailBinding) {
        // A missing extra or an unmapped period leaves the pager's default tab selected.
        intent.getStringExtra(NEJni.callProcess(""))?.let { period ->
            periodToTabIndex(period)?.let { position ->
                selectTab(b.layoutContent.commTab, position)
            }
        }
    }

    /** ViewModel 생성. */
    private fun initViewModel() {
        // Without a child profile, the factory receives an empty id through orEmpty.
        val factory = ReportViewModelFactory(
            application,
            ReportApiRepository(),
            resolveParams()?.mId.orEmpty(),
            isParents
        )
        viewModel = ViewModelProvider(this, factory)[UsageTabViewModel::class.java]
    }

    /** ViewModel LiveData 관찰 등록. */
    private fun observeViewModel() {
        // Each observer acts only when getContentIfNotHandled returns content; here it forwards
        // the row's packageName and version.
        viewModel.detailLiveData.observe(this) { event ->
            event.getContentIfNotHandled()?.let { row ->
                openAppDetail(row.packageName, row.version)
            }
        }
        viewModel.loadingLiveData.observe(this) { event ->
            event.getContentIfNotHandled()?.let { isShow ->
                if (isShow) showLoadingDialog() else dismissLoadingDialog()
            }
        }
        viewModel.errorLiveData.observe(this) { event ->
            event.getContentIfNotHandled()?.let { error ->
                showError(error.errorCode, error.retry)
            }
        }
    }

    /** 자녀 파라미터 해석 (없으면 현재 자녀). */
    private fun resolveParams(): ChildProfile? =
        reportParams ?: getCurrentChild()

    /** 에러 팝업 표시. 닫기 시 화면 종료, 그 외에는 retry 호출. */
    private fun showError(errorCode: String, retry: () -> Unit) {
        showNetworkErrorPopup(errorCode, { _, which ->
            dismissErrorPopup()
            // which is compared against a string resource id; choosing close finishes the
            // activity, and any other value invokes the retry lambda carried by the error.
            if (which == R.string.popup_alert_close) {
                finish()
            } else {
                retry()
            }
        })
    }

    /** 앱 상세 화면 이동. */
    private fun openAppDetail(packageName: String, appVersion: String) {
        startActivity(Intent(this, ReportAppDetailActivity::class.java).apply {
            putExtra(NEJni.callProcess(""), packageName)
            putExtra("version", appVersion)
        })
    }

    /** 탭 라벨 (일/주/월). */
    private fun tabTitle(index: Int): String = when (index) {
        // Every index other than 0 and 1 maps to the month label, e.g. position 2.
        0 -> getString(R.string.report_detail_tab_day_text)
        1 -> getString(R.string.report_detail_tab_week_text)
        else -> getString(R.string.report_detail_tab_month_text)
    }

    companion object
}
