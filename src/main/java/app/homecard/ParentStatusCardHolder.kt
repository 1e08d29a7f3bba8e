/*
 * Drives the remaining-data home card from the session and stored child info. getElapsedMinutes
 * maps that state to a MemberType, and getExtraInfo handles a tap by showing a registration popup
 * or opening the main report screen. isInTimeRange, which only checks for a guest session, gates
 * both.
 */
package app.homecard

import analytics.Analytics
import android.content.Intent
import android.view.View
import com.skt.lib_commonmodule.ui.home.cardholder.HomeRemainDataHolder
import com.skt.tjuniorparents.ui.ParentsBaseActivity
import com.skt.tjuniorparents.ui.report.ParentReportMainActivity
import login.SessionStore
import util2.ActivityStack
import util2.PrefManager

class ParentStatusCardHolder(
    private val view: View
) : HomeRemainDataHolder(view, true) {

    override fun getElapsedMinutes(): MemberType {
        if (isInTimeRange()) return MemberType.LogOut
        val totalChildInfo = PrefManager.getInstance(view.context).getTotalChildInfo()
        // A missing or empty child list, or a current child with no id, gives NotPairing; only a
        // non-empty id gives Default with that id.
        if (totalChildInfo == null || totalChildInfo.mChildList.isEmpty()) return MemberType.NotPairing
        val current = PrefManager.getInstance(view.context).getCurrentChildInfo()
        val childId = current?.mId ?: ""
        return if (childId.isNotEmpty()) MemberType.Default(childId) else MemberType.NotPairing
    }

    override fun getExtraInfo() {
        val ctx = view.context
        // Guest taps return before the analytics event is logged.
        if (isInTimeRange()) return
        Analytics.logEvent("HM_Card_Data_Touch")
        val store = SessionStore.getStore(ctx)
        // Any session that is not type-two gets the popup on the current top activity; when the
        // report screen opens, no intent flags are set.
        if (!store.isTypeTwo()) {
            val activity = ActivityStack.getInstance().getTopActivity()
            ParentsBaseActivity.showChildRegistrationPopup(activity)
            return
        }
        val intent = Intent(ctx, ParentReportMainActivity::class.java)
        ctx.startActivity(intent)
    }

    fun isInTimeRange(): Boolean {
        val ctx = view.context
        return SessionStore.getStore(ctx).isGuest()
    }
}
