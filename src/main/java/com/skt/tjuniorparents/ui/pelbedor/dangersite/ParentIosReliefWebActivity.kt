package com.skt.tjuniorparents.ui.pelbedor.dangersite

import com.skt.lib_commonmodule.ui.common.CommonTitleBar
import android.graphics.Typeface
import android.os.Bundle
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.jni.NEJni
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener
import com.skt.tjuniorparents.R
import com.skt.tjuniorparents.ui.ParentsBaseActivity
import analytics.Analytics
import app.ui.binding.ReliefIosWebBinding
import ui.decor.BottomSpaceDecoration
import app.dialog.TextDialog
import util2.ReliefWebItem
import app.toast.UiHelper

class ParentIosReliefWebActivity : ParentsBaseActivity() {
    private lateinit var binding: ReliefIosWebBinding

    private val viewModel: DangerSiteViewModel by viewModels()

    private var touchDuration = 0L
    private var touchDownTime = 0L

    private val maxItemCount: Int = 50

    private val adapter: DangerSiteAdapter = DangerSiteAdapter()

    private val touchListener = View.OnTouchListener { _, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> touchDownTime = SystemClock.uptimeMillis()
            MotionEvent.ACTION_UP -> {
                touchDuration = SystemClock.uptimeMillis() - touchDownTime
                if (touchDuration <= 500) { // 시간이 너무 오래 걸리면 클릭이 아니라고 볼 수 있음
                    hideSoftKeyboard()
                    this.currentFocus?.clearFocus()
                }
            }
        }
        true
    }

    private fun bindClickListeners() {
        binding.btnSpecificAll.setOnClickListener {
            Analytics.logEvent(NEJni.callProcess(""))
            viewModel.addItem(binding.editTextWebDomain.text.toString())
        }
        binding.btnApplyWebSetting.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                viewModel.save()
            }
        })
    }

    private fun setupRecyclerView() {
        binding.recyclerViewItem.adapter = adapter
        binding.recyclerViewItem.addItemDecoration(BottomSpaceDecoration(mContext))
        binding.recyclerViewItem.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        binding.recyclerViewItem.animation = null
        adapter.setItemClickListener(object : ItemClickListener {
            override fun onItemClick(p: ReliefWebItem) {
                viewModel.onItemClick(p)
            }

        })
    }

    private fun observeViewModel() {
        viewModel.radioType.observe(this, ::onRadioTypeChanged)
        viewModel.contentState.observe(this, ::onContentStateChanged)
        viewModel.listEvent.observe(this, ::onListEvent)
        viewModel.saveResult.observe(this, ::onSaveResult)
        viewModel.applyEnabled.observe(this, ::onApplyEnabledChanged)
        viewModel.clearEvent.observe(this, ::onClearEvent)
        viewModel.deleteEvent.observe(this, ::onDeleteEvent)
    }

    private fun onRadioTypeChanged(b: DangerSiteViewModel.RadioType) {
        when(b) {
            DangerSiteViewModel.RadioType.TYPE_ALL -> {
                viewModel.setRadioType(DangerSiteViewModel.RadioType.TYPE_ALL)
                binding.btnRadioAll.isChecked = true
            }

            DangerSiteViewModel.RadioType.TYPE_AUTO -> {
                binding.btnRadioAuto.isChecked = true
                viewModel.setRadioType(DangerSiteViewModel.RadioType.TYPE_AUTO)
            }
            DangerSiteViewModel.RadioType.TYPE_SPECIFIC -> {
                viewModel.setRadioType(DangerSiteViewModel.RadioType.TYPE_SPECIFIC)
                binding.btnRadioSpecific.isChecked = true
            }
        }
    }
    private fun onContentStateChanged(f: DangerSiteViewModel.ContentState) {
        binding.apply {
            when (f) {
                DangerSiteViewModel.ContentState.Empty -> {
                    titleRecyclerViewItem.visibility = View.GONE
                    recyclerViewItem.visibility = View.GONE
                    titleSpecificAll.visibility = View.GONE
                }

                is DangerSiteViewModel.ContentState.Loaded -> {
                    titleRecyclerViewItem.visibility = View.VISIBLE
                    recyclerViewItem.visibility = View.VISIBLE
                    titleSpecificAll.visibility = View.VISIBLE

                    titleSpecificAll.text = formatCountText(f.title, f.items.size)

                    tvTitle.text = NEJni.callProcess("")
                    descriptionSpecificAll.text = NEJni.callProcess("")

                    val enabled = f.items.size < maxItemCount

                    btnSpecificAll.isEnabled = enabled
                    editTextWebDomain.isEnabled = enabled
                    textButtonSpecific.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            if (enabled) R.color.color_zem_black else R.color.color_c1c1c1
                        )
                    )

                    adapter.submitList(f.items)
                }

                is DangerSiteViewModel.ContentState.Specific -> {
                    titleRecyclerViewItem.visibility = View.VISIBLE
                    recyclerViewItem.visibility = View.VISIBLE
                    titleSpecificAll.visibility = View.VISIBLE

                    tvTitle.text = NEJni.callProcess("")
                    descriptionSpecificAll.text = NEJni.callProcess("")
                    titleSpecificAll.text = formatCountText(f.title, f.items.size)
                    val enabled = f.items.size < maxItemCount

                    btnSpecificAll.isEnabled = enabled
                    editTextWebDomain.isEnabled = enabled
                    textButtonSpecific.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            if (enabled) R.color.color_zem_black else R.color.color_c1c1c1
                        )
                    )
                    adapter.submitList(f.items)
                }
            }
        }
    }

    private fun onListEvent(e: DangerSiteViewModel.ListEvent) {
        binding.run {
            when(e) {
                is DangerSiteViewModel.ListEvent.Added -> {
                    titleSpecificAll.text = formatCountText(e.title, e.items.size)
                    adapter.notifyItemInserted(e.items.size - 1)
                    editTextWebDomain.editText.setText("")
                    val enabled = e.items.size < maxItemCount

                    binding.btnSpecificAll.isEnabled = enabled
                    binding.editTextWebDomain.isEnabled = enabled
                    binding.textButtonSpecific.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            if (enabled) R.color.color_zem_black else R.color.color_c1c1c1
                        )
                    )
                }

                is DangerSiteViewModel.ListEvent.Removed -> {
                    titleSpecificAll.text = formatCountText(e.title, e.items.size)
                    adapter.notifyItemRemoved(e.position)
                    val enabled = e.items.size < maxItemCount

                    binding.btnSpecificAll.isEnabled = enabled
                    binding.editTextWebDomain.isEnabled = enabled
                    binding.textButtonSpecific.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            if (enabled) R.color.color_zem_black else R.color.color_c1c1c1
                        )
                    )

                    UiHelper.showShortToast(mContext, "삭제되었습니다.")
                }

                is DangerSiteViewModel.ListEvent.Reset -> {
                    when (e.state.radioType) {
                        DangerSiteViewModel.RadioType.TYPE_AUTO -> {}
                        DangerSiteViewModel.RadioType.TYPE_ALL -> adapter.submitList(e.state.allItems)
                        DangerSiteViewModel.RadioType.TYPE_SPECIFIC -> adapter.submitList(e.state.specificItems)
                    }

                }
            }
        }
    }

    private fun onSaveResult(d: DangerSiteViewModel.SaveResult) {
        when (d) {
            DangerSiteViewModel.SaveResult.Nothing -> {
                UiHelper.showShortToastRes(mContext, R.string.message_ios_web_content_nothing)
            }
            DangerSiteViewModel.SaveResult.Invalid -> {
                UiHelper.showShortToastRes(mContext, R.string.message_ios_web_content_invalid)
            }
            DangerSiteViewModel.SaveResult.Duplicate -> {
                UiHelper.showShortToastRes(mContext, R.string.message_ios_web_content_duplication)
            }
            DangerSiteViewModel.SaveResult.Success -> {
                UiHelper.showShortToastRes(mContext, R.string.message_ios_web_content_save_success)
            }
        }
    }

    private fun onApplyEnabledChanged(b: Boolean) {
        binding.btnApplyWebSetting.isEnabled = b
    }

    private fun onClearEvent(x: Unit) {
        adapter.submitList(null)
    }

    private fun onDeleteEvent(c: DangerSiteViewModel.DeleteEvent) {
        val request = c as DangerSiteViewModel.DeleteEvent.Request
        showDeleteDialog(request.messageResId, request.item)
    }

    private fun setupCheckedListener() {
        binding.selectRadioGroup.setOnCheckedChangeListener { group, _ ->
            hideSoftKeyboard()
            currentFocus?.clearFocus()
            when (group.checkedRadioButtonId) {
                R.id.btn_radio_all -> viewModel.setRadioType(DangerSiteViewModel.RadioType.TYPE_ALL)
                R.id.btn_radio_auto -> viewModel.setRadioType(DangerSiteViewModel.RadioType.TYPE_AUTO)
                R.id.btn_radio_specific -> viewModel.setRadioType(DangerSiteViewModel.RadioType.TYPE_SPECIFIC)
            }
        }

    }

    private fun setupDescriptionText() {
        val str = NEJni.callProcess("")
        val sequence = String.format(NEJni.callProcess("") + str)
        val index = sequence.indexOf(str)
        val ss: Spannable = SpannableString(sequence)
        ss.setSpan(ForegroundColorSpan(getColor(R.color.color_relief_message_value)), index, index + 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.textViewWarning.text = ss
    }
    private fun formatCountText(s: String, i: Int): SpannableString {
        val sequence: String = String.format(NEJni.callProcess(""), s, i)

        val ss = SpannableString(sequence)
        val typeface: Typeface? = ResourcesCompat.getFont(mContext, R.font.noto_sans_regular)
        ss.setSpan(TypefaceSpan(typeface!!), s.length, sequence.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return ss
    }

    private fun showDeleteDialog(i: Int, p: ReliefWebItem) {
        TextDialog(
            this,
            R.string.popup_title_text_info,
            i,
            intArrayOf(
                R.string.popup_alert_cancel,
                R.string.popup_alert_ok
            )
        ).apply {
            setButtonClickListener { dialog, which ->
                if (R.string.popup_alert_ok == which) {
                    viewModel.deleteItem(p)
                }
                dialog.dismiss()
            }
            show()
        }
    }

    private fun initTitleBar() {
        binding.titleBar.run {
            setItems(1)
            binding.tvTitle.text = NEJni.callProcess("")

            setBackBtnListener(CommonTitleBar.ButtonListener { onBackPressed() })
        }
    }

    override fun onBackPressed() {
        if (viewModel.hasChanges()) {
            onPopupInputCancel()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ReliefIosWebBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initTitleBar()
        setupDescriptionText()
        binding.run {
            this.editTextWebDomain.setView(4)
        }
        setupCheckedListener()
        bindClickListeners()
        setupRecyclerView()
        observeViewModel()

        val s = currentChildId
        viewModel.setChildId(s)
        binding.rootLayout.setOnTouchListener(touchListener)
        binding.titleRecyclerViewItem.setOnTouchListener(touchListener)
        binding.titleSpecificAll.setOnTouchListener(touchListener)
    }

    override fun onResume() {
        super.onResume()
        Analytics.logScreen(NEJni.callProcess(""))
    }

    companion object {
        /** The filter type as DangerSiteRadioTypeStateFunction hands it on. */
        @JvmStatic
        fun applyRadioTypeState(activity: ParentIosReliefWebActivity, type: DangerSiteViewModel.RadioType): Unit? =
            activity.onRadioTypeChanged(type)

        /** The clear event as DangerSiteEventReceivedFunction hands it on. */
        @JvmStatic
        fun onEventReceived(activity: ParentIosReliefWebActivity, unit: Unit): Unit? = activity.onClearEvent(unit)

        /** The apply button's state as DangerSiteSaveEnabledFunction hands it on. */
        @JvmStatic
        fun setSaveEnabled(activity: ParentIosReliefWebActivity, enabled: Boolean): Unit? = activity.onApplyEnabledChanged(enabled)

        /** A list event as DangerSiteListEventFunction hands it on. */
        @JvmStatic
        fun handleListEvent(activity: ParentIosReliefWebActivity, event: DangerSiteViewModel.ListEvent): Unit? =
            activity.onListEvent(event)

        /** A save result as DangerSiteSaveResultFunction hands it on. */
        @JvmStatic
        fun showSaveResult(activity: ParentIosReliefWebActivity, result: DangerSiteViewModel.SaveResult): Unit? =
            activity.onSaveResult(result)

        /** The title bar's back as DangerSiteTitleBarBackListener hands it on. */
        @JvmStatic
        fun onBackClicked(activity: ParentIosReliefWebActivity) = activity.onBackPressed()

        /** A touch as DangerSiteTouchListener hands it on, to the listener that hides the keyboard. */
        @JvmStatic
        fun onTouchForKeyboard(activity: ParentIosReliefWebActivity, view: View, event: MotionEvent): Boolean =
            activity.touchListener.onTouch(view, event)
    }
}
