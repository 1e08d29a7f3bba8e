/*
 * Shows the zem-filter template picker inside the zone screen. It inflates a data-bound layout and
 * switches the shared view model into ZEM_FILTER mode. It renders the category's templates once
 * the filter flow reports Success, fetching the list first when none is held yet. Two
 * activity-scoped view models split the work: filterViewModel holds the template list, the current
 * selection and toast events. mainViewModel receives navigation calls such as starting the gallery
 * or camera, showing errors and finishing the activity. Grid taps are written back to
 * filterViewModel, so the selection is read again whenever the list is rebuilt.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.mainselect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.skt.lib_commonmodule.ui.common.CommonTitleBar
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener
import com.skt.lib_commonmodule.ui.fensaren.withFragment
import com.skt.lib_commonmodule.ui.fensaren.withContext
import com.skt.lib_commonmodule.ui.fensaren.viewmodel.FensaRenZoneBaseViewModel
import com.skt.lib_commonmodule.ui.fensaren.viewmodel.FensaRenZoneMainViewModel
import com.skt.lib_commonmodule.ui.fensaren.viewmodel.ZoneMode
import app.dialog.TextDialog
import app.emoticon.CategoryItem
import app.emoticon.TemplateItem
import app.renroza.FensaRenZoneTemplateGridListViewData
import renroza.template.CategoryUiState
import renroza.template.FensaRenZoneInitialTemplateListData
import renroza.template.SelectTemplateItem
import app.state.CategoryFetchResult
import res.R
import analytics.Analytics
import app.binding.GalleryTemplateBaseBinding
import app.storage2.StorageSpace
import kotlinx.coroutines.launch

class FensaRenZoneSelectTemplateZemFilterFragment : Fragment() {

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: GalleryTemplateBaseBinding
    /**
     * Both view models are scoped to the host activity, so other fragments of the same activity
     * share their state.
     */
    private val mainViewModel: FensaRenZoneBaseViewModel by activityViewModels()
    private val filterViewModel: FensaRenZoneMainViewModel by activityViewModels()

    /**
     * Built by showPopupInfo and stays null if that setup block never assigns it, which is why
     * callers use a safe call.
     */
    private var dialog: TextDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_photo_play_zone_select_template_zem_filter, container, false
        )
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the screen view is logged again each time the fragment returns
        // to the foreground, not only on first display.
        logScreenView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 뷰 모드 변경(with ZemFilter)
        mainViewModel.zoneMode = ZoneMode.ZEM_FILTER
        // The layout binds to filterViewModel; using viewLifecycleOwner ties the binding's
        // observers to the view rather than to the fragment.
        binding.setViewModel(filterViewModel)
        binding.lifecycleOwner = viewLifecycleOwner

        initClickListeners()

        // storage shortage popup
        showPopupInfo()

        // state visibility
        updateVisibilityState()

        // Observation starts after updateVisibilityState has already rendered or requested the
        // list, so a Success arriving later is rendered through the collector.
        initObserve()
    }

    private fun initObserve() {
        // Flow 관찰 설정
        viewLifecycleOwner.lifecycleScope.launch {
            // CREATED keeps this collector running while the view is stopped but still exists, so
            // a list fetched meanwhile is rendered before the user returns; states other than
            // Success are ignored.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                filterViewModel.getZemFilterFlow().collect { state ->
                    if (state is CategoryFetchResult.Success) {
                        // 콘텐츠를 UI에 표시
                        showTemplates(state.categoryItem)
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Flow 관찰 설정
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collected only while STARTED, so events emitted while the fragment is stopped
                // are not handled here; Error opens an error dialog, Success marks a refresh as
                // requested, and any other state is ignored.
                filterViewModel.toastFlow.collect { category ->
                    when (category) {
                        is CategoryUiState.Error -> {
                            mainViewModel.showErrorDialog(category.error)
                        }
                        is CategoryUiState.Success -> {
                            mainViewModel.setRefreshRequested(true)
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    private fun initClickListeners() {
        //취소
        binding.cancelButton.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // When no template info is selected, the click does nothing.
                filterViewModel.getSelectedTemplateInfo()?.let { safeInfo ->
                    mainViewModel.startGallery(safeInfo)
                }
            }
        })

        // 촬영
        binding.confirmButton.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                //용량부족
                if (StorageSpace.hasEnoughSpace()) {
                    dialog?.show()
                } else {
                    filterViewModel.getSelectedTemplateSummary()?.let { mode ->
                        mainViewModel.startCamera(mode)
                    }
                }
            }
        })
    }

    private fun showPopupInfo() {
        // Only the title resource depends on the enabled flag; the message and the single button
        // are the same in both cases.
        val title = if (mainViewModel.enabled) R.string.popup_title_text_info else R.string.popup_title_text_info_c
        withContext(context) {
            //popup init: photo_play_zone_dialog_no_capacity_storage
            val dialog = TextDialog(
                it,
                title,
                R.string.photo_play_zone_dialog_no_capacity_storage,
                intArrayOf(R.string.photo_play_zone_dialog_accept_btn)
            )
            // The clicked button is identified by the string resource id passed above, and only
            // the accept button dismisses.
            dialog.setOnButtonClickListener { dialogInterface, which ->
                if (which == R.string.photo_play_zone_dialog_accept_btn) {
                    dialogInterface.dismiss()
                }
            }

            this.dialog = dialog
        }
    }

    private fun updateVisibilityState() {
        // Reads the flow's current value instead of waiting for an emission, so a list already
        // loaded on an earlier visit is shown at once.
        when(val state = filterViewModel.getZemFilterFlow().value) {
            is CategoryFetchResult.Success -> showTemplates(state.categoryItem)
            else -> {
                // no content yet: hide and request the list
                binding.root.visibility = View.INVISIBLE

                // The root has just been hidden; INVISIBLE keeps its layout space while the fetch
                // runs, and showTemplates makes it visible again once the collector sees Success.
                withContext(context) {
                    filterViewModel.fetchZemFilterTemplateList(it)
                }
            }
        }
    }

    private fun showTemplates(categoryItem: CategoryItem) {
        binding.root.visibility = View.VISIBLE

        withContext(context) {
            // update ui -> description message
            binding.templateSelectDescTv.text = categoryItem.getDescription(it)
            showTitleBar(categoryItem.getTitle(it))
        }

        // Lays out a grid of five 60dp-square cells per row; the dimension arguments are resource
        // ids, not pixel values.
        binding.templateListLayout.apply {
            val data = categoryItem.templates.buildTemplateItems()
            setGridListViewData(FensaRenZoneTemplateGridListViewData(
                spanCount = 5,
                viewPagerHorizontalMargin = R.dimen.dp_10,
                verticalSpacing = R.dimen.dp_5,
                itemWidth = R.dimen.dp_60,
                itemHeight = R.dimen.dp_60,
                horizontalSpacing = R.dimen.dp_6,
                imageTitleSpacing = R.dimen.dp_5,
            ))
            // initialSelectedPos tells the list which cell to show as selected when it first lays
            // out.
            setItems(data.initialSelectedPos, data.templateList)
        }
    }

    /**
     * Marks the starting selection. If a template was selected before, items with its id are
     * selected; otherwise index 0 is. Each selected item is pushed to setSelectedTemplate and its
     * index becomes checkIndex, so a stored selection matching index 3 gives (3, items). If the
     * stored id matches nothing, no item is selected and checkIndex stays 0; an empty list gives
     * (0, empty).
     */
    private fun List<TemplateItem>.buildTemplateItems(): FensaRenZoneInitialTemplateListData {
        var checkIndex = 0
        val items = ArrayList<SelectTemplateItem>()
        for ((index, item) in this.toMutableList().withIndex()) {
            val selected = if (filterViewModel.selectedTemplateFlow.value != null) {
                // 이전 선택 아이템 유지
                filterViewModel.selectedTemplateFlow.value!!.id == item.id
            } else {
                (index == 0)
            }
            val info = SelectTemplateItem(
                item,
                { filterViewModel.setSelectedTemplate(it) },
                selected,
                true
            )
            if (info.isSelected) {
                filterViewModel.setSelectedTemplate(info.templateImage)
                // check index
                checkIndex = index
            }
            items.add(info)
        }
        return FensaRenZoneInitialTemplateListData(checkIndex, items)
    }

    private fun showTitleBar(titleText: String) {
        withContext(context) {
            // A new title bar is built on every showTemplates call.
            val titleBar = CommonTitleBar(it)
            titleBar.apply {
                setBottomBorderVisible(true)
                setTitle(titleText)
                setItems(1)
                setBackBtnListener(CommonTitleBar.ButtonListener {
                    // Back pops the activity's fragment back stack when it has entries; with an
                    // empty stack, the whole zone activity is finished through mainViewModel.
                    withFragment(titleBar.activity as? FragmentActivity) { activity ->
                        if (activity.supportFragmentManager.backStackEntryCount > 0) {
                            activity.supportFragmentManager.popBackStack()
                        } else {
                            // 포토플레이존 종료
                            mainViewModel.finishFensaRenZoneActivity()
                        }
                    }
                })
            }
            // Clearing first keeps a single title bar when the list is rendered more than once.
            binding.titleBarLayout.removeAllViews()
            binding.titleBarLayout.addView(titleBar)
        }
    }

    private fun logScreenView() {
        // The screen name follows the same enabled flag that picks the dialog title.
        val screenName = if (mainViewModel.enabled) "P_PH_MK" else "C_PH_MK"
        Analytics.sendScreenView(screenName)
    }

}
