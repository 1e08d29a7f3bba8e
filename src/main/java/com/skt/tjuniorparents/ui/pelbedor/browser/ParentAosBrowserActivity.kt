/*
 * Shows a selectable list of browser items for the current child and lets the parent save the
 * choices. onCreate builds the views, wires the title bar, select-all switch, list and save
 * button, registers observers, then asks the view model to load data for currentChildId. User
 * actions go to the view model as toggleItem, toggleSelectAll or applyData. Results come back
 * through LiveData streams that refill or redraw the adapter, enable the save button, set the
 * switch or show popups and toasts.
 */
package com.skt.tjuniorparents.ui.pelbedor.browser

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.Analytics
import com.app.jni.NEJni
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener
import com.skt.tjuniorparents.R
import com.skt.tjuniorparents.ui.ParentsBaseActivity
import app.ui.binding.AosBrowserBinding
import ui.decor.BottomSpaceDecoration
import app.dialog.PopupDialog
import app.dialog.TextDialog
import com.skt.lib_commonmodule.ui.common.CommonTitleBar
import util2.ControlErrorPopup
import app.toast.UiHelper

class ParentAosBrowserActivity : ParentsBaseActivity() {

    /**
     * Assigned in onCreate before any setup method runs; reading it earlier throws.
     */
    private lateinit var binding: AosBrowserBinding
    private val viewModel: ParentAosBrowserViewModel by viewModels()
    private val adapter = BrowserListAdapter()

    private fun setupRecyclerView() {
        with(binding.recyclerViewItem) {
            // Inside with, a bare adapter would mean the RecyclerView's own property, so the
            // activity's field is reached through the qualified this.
            adapter = this@ParentAosBrowserActivity.adapter
            addItemDecoration(BottomSpaceDecoration(this@ParentAosBrowserActivity.mContext))
            layoutManager = LinearLayoutManager(this@ParentAosBrowserActivity.mContext)
            animation = null
        }

        // Rows are routed by type: a ParamsItem toggles the row at its adapter position, while a
        // ToggleItem row acts like the select-all switch. The selected flag is ignored, so the
        // view model alone decides the new state.
        adapter.setListener(object : ItemClickListener {
            override fun onItemClick(position: Int, item: BrowserItem, selected: Boolean) {
                when (item) {
                    is BrowserItem.ParamsItem -> viewModel.toggleItem(position)
                    is BrowserItem.ToggleItem -> viewModel.toggleSelectAll()
                }
            }

        })

    }

    private fun setupSaveButton() {
        // The button only asks the view model to apply; failures and other outcomes return through
        // the streams registered in observeViewModel.
        binding.btnApplyWebSetting.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                viewModel.applyData()
            }
        })
    }

    private fun observeViewModel() {
        // Observers are bound to this activity's lifecycle, so they stop with it; each stream
        // drives one UI reaction.
        viewModel.errorLive.observe(this) { handleNetworkError(it) }
        viewModel.messageLive.observe(this) { showMessage(it) }
        viewModel.hasChangesLive.observe(this) { setSaveEnabled(it) }
        viewModel.dataStateLive.observe(this) { applyListState(it) }
        viewModel.selectAllLive.observe(this) { setCheckedState(it) }
        viewModel.finishLive.observe(this) { showChildNotSupported(it) }
        viewModel.actionLive.observe(this) { handleBrowserEvent(it) }
    }

    private fun setupSwitchListener() {
        // The switch does not change state on its own terms; its checked value is rewritten from
        // selectAllLive.
        binding.toggleButtonAll.setOnClickListener { viewModel.toggleSelectAll() }
    }

    private fun initTitleBar() {
        binding.titleBar.setItems(1)
        binding.tvTitle.text = NEJni.callProcess("")
        binding.titleBar.setBackBtnListener(CommonTitleBar.ButtonListener { onBackPressed() })
    }

    /**
     * finishLive carries no data; any emission just opens the popup.
     */
    private fun showChildNotSupported(message: Unit) {
        showChildNotSupportPopup()
    }

    /**
     * A message also empties the list, so after it the screen shows no rows.
     */
    private fun showMessage(message: String) {
        UiHelper.showShortToast(mContext, message)
        adapter.clearItems()
    }

    private fun setCheckedState(state: Boolean) = with(binding) {
        toggleButtonAll.isChecked = state
    }

    private fun setSaveEnabled(state: Boolean) = with(binding) {
        btnApplyWebSetting.isEnabled = state
    }

    private fun handleNetworkError(controlErrorPopup: ControlErrorPopup) {
        // The retry callback runs only when the pressed button matches the retry string resource;
        // any button closes the dialog.
        showNetworkErrorPopup(
            controlErrorPopup.code,
            object : PopupDialog.DialogClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    if (which == R.string.popup_alert_network_error_retry) {
                        controlErrorPopup.clickRetry.invoke()
                    }
                    dialog.dismiss()
                }

            }
        )
    }

    private fun applyListState(dataState: BrowserState) {
        // ListLoaded replaces every row, SelectionChanged redraws the one row at selectionId, and
        // Empty redraws all rows without new data.
        when (dataState) {
            is BrowserState.ListLoaded -> {
                adapter.setItems(dataState.entries)
            }

            is BrowserState.SelectionChanged -> adapter.notifyItemChanged(dataState.selectionId)
            is BrowserState.Empty -> adapter.notifyDataSetChanged()
        }
    }

    private fun handleBrowserEvent(event: BrowserEvent) {
        when (event) {
            BrowserEvent.SaveFailure -> {
                showSaveFailurePopup()
            }

            BrowserEvent.Overload -> {
                showOverloadErrorPopup()
            }
            BrowserEvent.ShowMessage -> {
                UiHelper.showShortToast(mContext, "")
            }
        }
    }
    fun showSaveFailurePopup() {
        val popup = TextDialog(mContext, getString(R.string.psm_pelbedor_popup_save_fail_title), intArrayOf(R.string.popup_alert_ok)).apply {
            setTextResId(R.string.psm_pelbedor_popup_save_fail_desc)
            // The dialog cannot be dismissed from outside, so the user must press OK, which only
            // closes it.
            setDismissible(false)
        }

        popup.setButtonClickListener(DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
        popup.show()
    }
    // Unsaved changes ask for confirmation before leaving
    override fun onBackPressed() {
        // The flag is read from the view model directly rather than from hasChangesLive.
        if (viewModel.hasChanges()) {
            onPopupInputCancel()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding must exist before the setup calls, and observers are registered before loadUrl
        // starts the data flow.
        binding = AosBrowserBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initTitleBar()
        setupSwitchListener()
        setupRecyclerView()
        setupSaveButton()
        observeViewModel()
        viewModel.loadUrl(currentChildId)
    }
    override fun onResume() {
        super.onResume()
        // This runs on every resume, so returning to the screen tracks it again.
        Analytics.trackScreen(NEJni.callProcess(""))
    }

}
