/*
 * Shows a home card with a child's remaining data quota, switching between a sample preview, a
 * not-pairing view, a not-registered view and live usage figures. A subclass supplies the member
 * type and the extra-info action. onViewCreated must run first, because it fills every lateinit
 * view field that bindData, the click handlers and renderData use. bindData picks a state from the
 * guest flag, editability, the member type and the response result code; for a Default member it
 * fetches the quota through KidzApi. Both fetch paths end in renderData, but the refresh icon goes
 * through requestRefreshRemainData, which adds a per-child rate limit, request and response
 * timestamps, and a success toast.
 */
package com.skt.lib_commonmodule.ui.home.cardholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import api.KidzApi
import app.callback.KidzResponseCallback
import app.res.LayoutRes
import app.res.StringRes
import app.res.ViewIds
import app.toast.UiHelper
import com.skt.lib_commonmodule.network.params.homecard.HomeCardResponse
import com.skt.lib_commonmodule.network.params.homecard.HomeRemainDataCard as RemainDataCard
import report.ReportMapper
import com.skt.lib_commonmodule.ui.report.ReportRequestIntervalManager
import com.skt.lib_commonmodule.ui.report.view.AppUsageStick
import com.skt.lib_commonmodule.ui.report.view.ReportPartialLoadingView
import usage.QuotaInfo
import util2.MemberManager

/**
 * isEditable changes three things: whether a guest's refresh click calls getExtraInfo, whether
 * bindData shows the not-pairing view for members that are not type two, and the flag given to
 * ReportMapper, which receives its negation.
 */
abstract class HomeRemainDataHolder(private val rootView: View, private val isEditable: Boolean) : BaseCardViewHolder<RemainDataCard>(rootView) {

    private lateinit var mContext: Context
    private lateinit var clContent: ConstraintLayout        //사용량
    private lateinit var clNotRegal: ConstraintLayout       //법정대리인미등록
    private lateinit var tvUpdateTime: TextView             //시간
    private lateinit var ivRefresh: ImageView               //새로고침
    private lateinit var tvDataRemainValue: TextView        //남은용량 데이터 값

    private lateinit var tvDataTotalValue: TextView        //남은용량 데이터 전체값
    private lateinit var ivInfinity: ImageView              //무한대
    private lateinit var usageStick: AppUsageStick          //사용량 바
    private lateinit var alphaView: View
    private lateinit var notPairingView: RelativeLayout
    private lateinit var dataLoadingView: ReportPartialLoadingView
    /**
     * Cleared by bindData when the result code carries the disconnect marker, which makes card
     * clicks do nothing; it is set again on every later bind that gets past that check.
     */
    private var shouldRefresh = true
    /** Resolved on each use, so a bind after a child switch queries the current child. */
    private val memberType: MemberType get() = resolveMemberType(this)
    init {
        setLayoutResource (LayoutRes.common_remain_data_card_layout)
    }

    companion object {
        /**
         * Delegates to the subclass's getElapsedMinutes, so the member type is whatever that
         * override returns at the moment of the call.
         */
        fun resolveMemberType(holder: HomeRemainDataHolder): MemberType {
            return holder.getElapsedMinutes()
        }

        /**
         * Guest users never reach the network here: a non-editable card calls getExtraInfo and an
         * editable one does nothing. Members that are not type two are ignored without any
         * message. Otherwise the child's id is checked against ReportRequestIntervalManager, and a
         * denied request shows a toast instead of fetching.
         */
        fun requestRefreshRemainData(view: View, holder: HomeRemainDataHolder, v: View) {
            if (MemberManager.getInstance(view.context).isGuest) {
                if (!holder.isEditable) {
                    holder.getExtraInfo()
                }
                return
            }
            if (!MemberManager.getInstance(holder.mContext).isTypeTwo) {
                return
            }
            val member = holder.getTimeRange() as MemberType.Default
            if (!ReportRequestIntervalManager.isDataRequestAllowed(member.childId)) {
                UiHelper.showShortToastRes(holder.mContext, StringRes.report_detail_refresh_disable_toast_msg)
                return
            }

            holder.requestRemainData((holder.getTimeRange() as MemberType.Default).childId)
        }

        fun getDataLoadingView(holder: HomeRemainDataHolder): ReportPartialLoadingView {
            return holder.dataLoadingView
        }

        fun getHostContext(holder: HomeRemainDataHolder): Context {
            return holder.mContext
        }

        fun bindRemainData(holder: HomeRemainDataHolder, quotaInfo: QuotaInfo) {
            holder.renderData(quotaInfo)
        }
    }

    sealed class MemberType{
        data class Default(val childId: String) : MemberType()
        data object LogOut : MemberType()
        data object NotPairing: MemberType()
    }

    abstract fun getElapsedMinutes(): MemberType
    abstract fun getExtraInfo()

    override fun onViewCreated(view: View?) {
        if (view == null) return
        mContext = view.context
        clContent = view.findViewById(ViewIds.clContent)
        clNotRegal = view.findViewById(ViewIds.clNotRegal)
        tvUpdateTime = view.findViewById(ViewIds.tvUpdateTime)
        ivRefresh = view.findViewById(ViewIds.ivRefresh)
        tvDataRemainValue = view.findViewById(ViewIds.tvDataRemainValue)
        tvDataTotalValue = view.findViewById(ViewIds.tvDataTotalValue)
        ivInfinity = view.findViewById(ViewIds.ivInfinity)
        usageStick = view.findViewById(ViewIds.stickView)
        alphaView = view.findViewById(ViewIds.layout_alpha)
        notPairingView = view.findViewById(ViewIds.layout_not_pairing)
        dataLoadingView = view.findViewById(ViewIds.dataLoadingView)
        ivRefresh.setOnClickListener { requestRefreshRemainData(view, this, it) }
    }

    /**
     * Does nothing after a disconnect result code until a later bind resets shouldRefresh.
     */
    override fun onCardClick(v: View?) {
        if(!shouldRefresh) return
        getExtraInfo()
    }

    override fun bindData(response: HomeCardResponse?) {
        // The order of checks matters: guest wins over every other state, then editable members
        // that are not type two, then the disconnect result code. Only a bind that passes all
        // three reaches the quota fetch.
        if (MemberManager.getInstance(mContext).isGuest){
            getEndTime()
            return
        }
        if(isEditable){
            if(!MemberManager.getInstance(mContext).isTypeTwo){
                getRemainMillis()
                return
            }
        }

        if(response!=null){
            response.resultCode?.let{
                // Matches any result code that contains this marker, not only an exact value; the
                // card shows the not-pairing view and stops reacting to clicks.
                if(it.contains("TJ_5000000")) {
                    //disconnect
                    getRemainMillis()
                    shouldRefresh = false
                    return
                }
            }
        }

        shouldRefresh = true
        (getTimeRange() as? MemberType.Default)?.let { loadRemainData(it.childId) }
    }

    /**
     * Quiet fetch used on bind: unlike requestRemainData it records no timestamps and shows no
     * toast. The spinner is hidden on success, error and overload, and a null quota leaves the
     * previous values on screen.
     */
    private fun loadRemainData(child:String) {
        dataLoadingView.visibility = View.VISIBLE
        dataLoadingView.startSpin()
        KidzApi(mContext).getChildRemainData(child, object: KidzResponseCallback<QuotaInfo>() {
            override fun onKidzResponse(quotaInfo: QuotaInfo?) {
                dataLoadingView.stopSpin()
                dataLoadingView.visibility = View.GONE
                quotaInfo?.apply {
                    bindRemainData(this@HomeRemainDataHolder, quotaInfo)
                }
            }

            override fun onKidzError(id: String?, msg: Any?) {
                dataLoadingView.stopSpin()
                dataLoadingView.visibility = View.GONE
                // The base callback's own error handling still runs after the spinner is hidden.
                super.onKidzError(id, msg)
            }

            override fun onKidzOverloadError() {
                dataLoadingView.stopSpin()
                dataLoadingView.visibility = View.GONE
                super.onKidzOverloadError()
            }
        })

    }

    private fun getTimeRange(): MemberType {
        return memberType
    }

    /**
     * The request time is stored before the call is issued, so it is kept even if the call then
     * fails. The response time is stored only when a non-null quota arrives, after the values are
     * rendered.
     */
    private fun requestRemainData(child: String) {
        ReportRequestIntervalManager.recordDataRequest(mContext, child, System.currentTimeMillis())
        dataLoadingView.visibility = View.VISIBLE
        dataLoadingView.startSpin()
        KidzApi(mContext).getChildRemainData(child, object: KidzResponseCallback<QuotaInfo>() {
            override fun onKidzResponse(quotaInfo: QuotaInfo?) {
                dataLoadingView.stopSpin()
                dataLoadingView.visibility = View.GONE
                quotaInfo?.apply {
                    UiHelper.showShortToastRes(
                        getHostContext(this@HomeRemainDataHolder),
                        StringRes.report_detail_request_remain_data_success_toast_msg
                    )
                    bindRemainData(this@HomeRemainDataHolder, quotaInfo)
                    ReportRequestIntervalManager.recordDataResponse(getHostContext(this@HomeRemainDataHolder), child, System.currentTimeMillis())
                }
            }

            override fun onKidzError(id: String?, msg: Any?) {
                dataLoadingView.stopSpin()
                dataLoadingView.visibility = View.GONE
                super.onKidzError(id, msg)
            }

            override fun onKidzOverloadError() {
                dataLoadingView.stopSpin()
                dataLoadingView.visibility = View.GONE
                super.onKidzOverloadError()
            }
        })
    }
    /** Sample usage values shown under the alpha overlay. **/
    private fun getEndTime(){
        clNotRegal.visibility=View.GONE
        notPairingView.visibility=View.GONE
        tvUpdateTime.visibility=View.VISIBLE
        ivRefresh.visibility=View.VISIBLE
        clContent.visibility=View.VISIBLE
        ivInfinity.visibility=View.GONE
        tvDataTotalValue.visibility=View.VISIBLE

        tvUpdateTime.text="10.01(\uc218) \uc624\ud6c4 03:12 \uc5c5\ub370\uc774\ud2b8"
        // The fixed figures agree with each other: 750MB of 1.00 GB is 75 percent, the value given
        // to the bar.
        tvDataRemainValue.text="750MB"
        tvDataTotalValue.text="1.00 GB"
        usageStick.setPercent(75f)
        // The overlay is shown last, over the sample figures; renderData hides it again before
        // drawing real data.
        alphaView.visibility=View.VISIBLE
    }

    /** Shows only the not-pairing view. **/
    private fun getRemainMillis(){

        // Used both for editable members that are not type two and for the disconnect result code.
        clNotRegal.visibility=View.GONE
        clContent.visibility=View.GONE
        tvUpdateTime.visibility=View.GONE
        ivRefresh.visibility=View.GONE
        alphaView.visibility=View.GONE
        notPairingView.visibility=View.VISIBLE
    }

    /** Shows the legal-representative-not-registered view. **/
    private fun getStartTime(){
        // Reached only from renderData, when legalRepresentative equals "0".
        notPairingView.visibility=View.GONE
        alphaView.visibility=View.GONE
        tvUpdateTime.visibility=View.GONE
        ivRefresh.visibility=View.GONE
        clNotRegal.visibility=View.VISIBLE
    }

    private fun renderData(
        quotaInfo: QuotaInfo
    ) {
        // Cleared first so that a sample overlay from an earlier guest bind never covers real
        // data, in the not-registered branch as well.
        alphaView.visibility=View.GONE
        // The literal is on the left, so a null legalRepresentative compares false and falls
        // through to the usage display.
        if("0"==quotaInfo.legalRepresentative){
            getStartTime()
            return
        }

        clNotRegal.visibility=View.GONE
        notPairingView.visibility=View.GONE
        tvUpdateTime.visibility=View.VISIBLE
        ivRefresh.visibility=View.VISIBLE

        clContent.visibility = View.VISIBLE
        // ReportMapper turns the quota into display strings and a percent, and it receives the
        // negation of isEditable.
        val viewData = ReportMapper.buildDetailItem(mContext, quotaInfo, !isEditable)
        // When isNeedRegal is set, the total is shown as the infinity icon and the total text is
        // hidden, so totalText goes unused.
        if (viewData.isNeedRegal) {
            ivInfinity.visibility = View.VISIBLE
            tvDataTotalValue.visibility=View.GONE
        } else {
            ivInfinity.visibility = View.GONE
            tvDataTotalValue.visibility=View.VISIBLE
            tvDataTotalValue.text=viewData.totalText
        }

        tvUpdateTime.text = viewData.updateTimeText
        tvDataRemainValue.text = viewData.remainText
        usageStick.setPercent(viewData.remainPercent)
    }
}
