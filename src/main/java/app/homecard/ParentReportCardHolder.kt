/*
 * Binds the parent report card by checking, in order, for a guest session, a paired-parents flag
 * for the current child, the result code, and then the usage data. Depending on the result, it
 * shows a guest report, a sample report, the empty state or real data. Clicks log an event, then
 * open the app detail screen or, for sessions that are neither guest nor type-one, the main report
 * screen.
 */
package app.homecard

import analytics.Analytics
import android.content.Intent
import android.view.View
import com.skt.lib_commonmodule.network.params.homecard.ChildUsageCard
import com.skt.lib_commonmodule.network.params.homecard.HomeCardResponse
import com.skt.lib_commonmodule.ui.home.cardholder.ReportCardViewHolder
import com.skt.lib_commonmodule.util.PrefsHelper
import com.skt.tjuniorparents.ui.report.ParentReportMainActivity
import com.skt.tjuniorparents.ui.report.ReportAppDetailActivity
import login.SessionStore
import util2.PrefManager

class ParentReportCardHolder(
    private val view: View
) : ReportCardViewHolder(view, true, true) {

    override fun bindData(r: HomeCardResponse?) {
        val ctx = view.context

        // 게스트회원
        if (SessionStore.getStore(ctx).isGuest())                        { showReport(ctx, true); return }
        // This runs only for non-guest sessions, because the guest path returns before it.
        hideAlphaLayer()
        // 현재 자녀 정보가 있고 해당 자녀의 부모 페어링 기록이 있는 경우
        if (PrefManager.getInstance(ctx).getCurrentChildInfo() != null && PrefsHelper.getInstance(ctx).getBoolean(
                PrefManager.getInstance(ctx).getCurrentChildInfo()?.mId + "_kidz_current_parents_paired", false)) { showSampleReport(ctx); return }
        if (isExcludedCode(r?.resultCode))     { showEmptyState(); setReportEnabled(false); return }
        setReportEnabled(true)
        val resp = r as ChildUsageCard?
        resp?.getData()?.let {
            it.filterUsageList()
            if (hasMissingData(it)) showEmptyState() else showReportData(ctx, it)
        } ?: showEmptyState()
    }

    override fun onAppClicked(packageName: String, version: String) {
        Analytics.logEvent("HM_Card_Report_Review_Touch")
        openReviewReport(packageName, version)
    }

    override fun onReportClicked() {
        Analytics.logEvent("HM_Card_Report_Touch")
        val store = SessionStore.getStore(view.context)
        if (store.isGuest())       { showGuidePopup("C400"); return }
        if (store.isTypeOne())     { showGuidePopup("C400"); return }

        openParentReport()
    }

    private fun openReviewReport(packageName: String, version: String) {
        val ctx = view.context
        Intent(ctx, ReportAppDetailActivity::class.java).apply {
            putExtra("packageName", packageName); putExtra("version", version); ctx.startActivity(this)
        }
    }

    private fun openParentReport() {
        val ctx = view.context
        // With CLEAR_TOP and SINGLE_TOP, an existing report screen in the task is brought forward
        // and the activities above it are cleared, instead of a second copy starting.
        Intent(ctx, ParentReportMainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP; ctx.startActivity(this)
        }
    }
}
