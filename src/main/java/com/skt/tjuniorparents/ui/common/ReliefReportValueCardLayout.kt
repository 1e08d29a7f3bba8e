package com.skt.tjuniorparents.ui.common

import analytics.Analytics
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.skt.lib_commonmodule.network.params.ReliefSummaryData
import com.skt.tjuniorparents.R
import com.skt.tjuniorparents.ui.relief.ReliefReportTypes.ReliefReportType
import app.ui.binding.LayoutCardReliefReportValueBinding

class ReliefReportValueCardLayout(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    private var allItem: ReliefSummaryData? = null
    private var vpnItem: ReliefSummaryData? = null
    private var webItem: ReliefSummaryData? = null
    private var playstoreItem: ReliefSummaryData? = null
    private var smombieItem: ReliefSummaryData? = null
    private var mediaItem: ReliefSummaryData? = null

    private var isChecked = true
    private lateinit var context: Context
    private lateinit var binding: LayoutCardReliefReportValueBinding
    private var clickListener: DebouncedClickListener? = null

    private val cardClickListener: OnClickListener = View.OnClickListener { view -> handleCardClick(view) }

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        val layoutInflater = LayoutInflater.from(context)
        this.context = context

        binding = LayoutCardReliefReportValueBinding.inflate(layoutInflater, this, false)
        addView(binding.root)
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.btnAll.setOnClickListener(cardClickListener)
        binding.btnFace.setOnClickListener(cardClickListener)
        binding.btnPlaystore.setOnClickListener(cardClickListener)
        binding.btnVpn.setOnClickListener(cardClickListener)
        binding.btnSmombie.setOnClickListener(cardClickListener)
        binding.btnWeb.setOnClickListener(cardClickListener)
    }

    abstract class DebouncedClickListener : View.OnClickListener {
        private var lastClickTime: Long = 0L
        private val clickIntervalMillis = 600

        private var selectedCard: ReliefReportValueCard? = null
        private var selectedParams: ReliefSummaryData? = null
        private var checked = true
        private var cardType: ReliefReportType? = ReliefReportType.TYPE_ALL

        abstract fun onCardSelected(
            item: ReliefSummaryData?,
            isChecked: Boolean,
            type: ReliefReportType
        )

        fun clearSelection() { selectedCard = null }
        fun setSelectedCard(card: ReliefReportValueCard) { selectedCard = card }

        fun handleClick(
            view: ReliefReportValueCard,
            item: ReliefSummaryData?,
            isChecked: Boolean,
            type: ReliefReportType
        ) {
            if (selectedCard == view) return
            if (!view.isEnabled) return

            // Ignore clicks arriving within the interval after the last accepted selection
            val currentTime = SystemClock.uptimeMillis()
            if (currentTime - lastClickTime <= clickIntervalMillis) return

            if (!view.saveEnable) {
                cardType = type
                this.selectedParams = item
                this.checked = isChecked
                onClick(view)
                return
            }

            lastClickTime = currentTime
            selectedCard?.setIsChecked(false)

            view.setIsChecked(true)
            selectedCard = view

            cardType = type
            selectedParams = item
            this.checked = isChecked

            onClick(view)
        }

        override fun onClick(view: View?) {
            // Forwards the last stored selection
            onCardSelected(selectedParams, checked, cardType!!)
        }
    }

    private fun handleCardClick(view: View) {
        val key: String = when (view.id) {
            R.id.btn_all -> {
                notifyClick(view as ReliefReportValueCard, allItem, isChecked, ReliefReportType.TYPE_ALL)
                "SF_Report_All_Touch"
            }
            R.id.btn_smombie -> {
                notifyClick(view as ReliefReportValueCard, smombieItem, isChecked, ReliefReportType.TYPE_SMOMBIE)
                "SF_Report_Smombie_Touch"
            }
            R.id.btn_face -> {
                notifyClick(view as ReliefReportValueCard, mediaItem, isChecked, ReliefReportType.TYPE_MEDIA)
                "SF_Report_Media_Touch"
            }
            R.id.btn_playstore -> {
                notifyClick(view as ReliefReportValueCard, playstoreItem, isChecked, ReliefReportType.TYPE_PLAYSTORE)
                "SF_Report_Payment_Touch"
            }
            R.id.btn_web -> {
                notifyClick(view as ReliefReportValueCard, webItem, isChecked, ReliefReportType.TYPE_WEB)
                "SF_Report_Web_Touch"
            }
            R.id.btn_vpn -> {
                notifyClick(view as ReliefReportValueCard, vpnItem, isChecked, ReliefReportType.TYPE_VPN)
                "SF_Report_Contents_Touch"
            }
            else -> ""
        }
        if (key.isNotEmpty()) Analytics.log(key)
    }

    private fun notifyClick(view: ReliefReportValueCard, item: ReliefSummaryData?, isChecked: Boolean, type: ReliefReportType) {
        clickListener?.handleClick(view, item, isChecked, type)
    }

    private fun setCardChecked(view: ReliefReportValueCard, checked: Boolean) {
        view.setIsChecked(checked)
        if (checked) clickListener?.setSelectedCard(view) else clickListener?.clearSelection()
    }

    private fun setCardEnabled(view: ReliefReportValueCard, enable: Boolean) {
        view.setEnable(enable)
        view.isEnabled = enable
    }

    fun setTypeChecked(type: ReliefReportType, checked: Boolean) {
        when(type) {
            ReliefReportType.TYPE_ALL -> setCardChecked(binding.btnAll, checked)
            ReliefReportType.TYPE_SMOMBIE -> setCardChecked(binding.btnSmombie, checked)
            ReliefReportType.TYPE_MEDIA -> setCardChecked(binding.btnFace, checked)
            ReliefReportType.TYPE_PLAYSTORE -> setCardChecked(binding.btnPlaystore, checked)
            ReliefReportType.TYPE_WEB -> setCardChecked(binding.btnWeb, checked)
            ReliefReportType.TYPE_VPN -> setCardChecked(binding.btnVpn, checked)
        }
    }

    fun setTypeEnabled(type: ReliefReportType, checked: Boolean) {
        when(type) {
            ReliefReportType.TYPE_ALL -> setCardEnabled(binding.btnAll, checked)
            ReliefReportType.TYPE_SMOMBIE -> setCardEnabled(binding.btnSmombie, checked)
            ReliefReportType.TYPE_MEDIA -> setCardEnabled(binding.btnFace, checked)
            ReliefReportType.TYPE_PLAYSTORE -> setCardEnabled(binding.btnPlaystore, checked)
            ReliefReportType.TYPE_WEB -> setCardEnabled(binding.btnWeb, checked)
            ReliefReportType.TYPE_VPN -> setCardEnabled(binding.btnVpn, checked)
        }
    }

    fun uncheckAll() {
        binding.btnAll.setIsChecked(false)
        binding.btnFace.setIsChecked(false)
        binding.btnVpn.setIsChecked(false)
        binding.btnWeb.setIsChecked(false)
        binding.btnSmombie.setIsChecked(false)
        binding.btnPlaystore.setIsChecked(false)
    }

    fun resetAll() {
        binding.btnAll.setLargeSize()
        binding.btnFace.setLargeSize()
        binding.btnVpn.setLargeSize()
        binding.btnWeb.setLargeSize()
        binding.btnSmombie.setLargeSize()
        binding.btnPlaystore.setLargeSize()
    }

    fun refreshAll() {
        binding.btnAll.setSmallSize()
        binding.btnFace.setSmallSize()
        binding.btnVpn.setSmallSize()
        binding.btnWeb.setSmallSize()
        binding.btnSmombie.setSmallSize()
        binding.btnPlaystore.setSmallSize()
    }

    fun resetSelection() {
        uncheckAll()
        setChangeEnableAll(true)
        clickListener?.clearSelection()
    }

    fun bindItems(items: ArrayList<ReliefSummaryData>, isChecked: Boolean) {
        binding.textViewNothing.visibility = GONE
        this.isChecked = isChecked

        items.forEach { item ->
            when (item.type) {
                ReliefReportType.TYPE_ALL.type -> {
                    binding.btnAll.bindData(item, isChecked)
                    allItem = item
                }
                ReliefReportType.TYPE_SMOMBIE.type -> {
                    binding.btnSmombie.bindData(item, isChecked)
                    smombieItem = item
                }
                ReliefReportType.TYPE_MEDIA.type -> {
                    binding.btnFace.bindData(item, isChecked)
                    mediaItem = item
                }
                ReliefReportType.TYPE_PLAYSTORE.type -> {
                    binding.btnPlaystore.bindData(item, isChecked)
                    playstoreItem = item
                }
                ReliefReportType.TYPE_WEB.type -> {
                    binding.btnWeb.bindData(item, isChecked)
                    webItem = item
                }
                ReliefReportType.TYPE_VPN.type -> {
                    binding.btnVpn.bindData(item, isChecked)
                    vpnItem = item
                }
            }
        }
    }

    fun setChangeCheckAll(isChecked: Boolean) {
        setTypeChecked(ReliefReportType.TYPE_ALL, isChecked)
        setTypeChecked(ReliefReportType.TYPE_WEB, isChecked)
        setTypeChecked(ReliefReportType.TYPE_VPN, isChecked)
        setTypeChecked(ReliefReportType.TYPE_MEDIA, isChecked)
        setTypeChecked(ReliefReportType.TYPE_PLAYSTORE, isChecked)
        setTypeChecked(ReliefReportType.TYPE_SMOMBIE, isChecked)
    }

    fun setChangeEnableAll(enable: Boolean) {
        setTypeEnabled(ReliefReportType.TYPE_ALL, enable)
        setTypeEnabled(ReliefReportType.TYPE_WEB, enable)
        setTypeEnabled(ReliefReportType.TYPE_VPN, enable)
        setTypeEnabled(ReliefReportType.TYPE_MEDIA, enable)
        setTypeEnabled(ReliefReportType.TYPE_PLAYSTORE, enable)
        setTypeEnabled(ReliefReportType.TYPE_SMOMBIE, enable)
    }

    fun setClickListener(onClickListener: DebouncedClickListener) {
        clickListener = onClickListener
    }

    fun setViewNothing(boolean: Boolean) {
        binding.textViewNothing.visibility = if (boolean) GONE else VISIBLE
        setChangeEnableAll(boolean)
    }

    companion object {
        /** A card tap as ReliefCardClickListener hands it on, to the layout's own card handler. */
        @JvmStatic
        fun onCardClick(layout: ReliefReportValueCardLayout, view: View) {
            layout.handleCardClick(view)
        }
    }
}
