/*
 * Shows a picker for new zem con templates. It tags the shared zone mode, then draws a grid of
 * five columns from the category data once that data loads. Both view models are activity-scoped,
 * so other screens share them: mainViewModel handles navigation, dialogs and mode, and
 * templateViewModel holds the category flow and the current selection. onViewCreated first reads
 * the current flow value and then starts the collectors, so data that is already loaded is drawn
 * at once and missing data starts a fetch. The chosen template carries over between redraws
 * because each redraw matches item ids against the selected template.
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
import com.skt.lib_commonmodule.ui.fensaren.viewmodel.FensaRenZoneBaseViewModel
import com.skt.lib_commonmodule.ui.fensaren.viewmodel.FensaRenZoneMainViewModel
import com.skt.lib_commonmodule.ui.fensaren.viewmodel.ZoneMode
import com.skt.lib_commonmodule.ui.fensaren.withContext
import com.skt.lib_commonmodule.ui.fensaren.withFragment
import app.res.DimenRes
import app.res.LayoutRes
import app.res.StringRes
import app.dialog.TextDialog
import app.emoticon.CategoryItem
import app.emoticon.TemplateItem
import app.renroza.FensaRenZoneTemplateGridListViewData
import renroza.template.SelectTemplateItem
import renroza.template.FensaRenZoneInitialTemplateListData
import renroza.template.CategoryUiState
import app.state.CategoryLoadResult
import app.binding.FensaRenZoneBaseBinding
import app.storage2.StorageSpace
import analytics.Analytics
import kotlinx.coroutines.launch

/** The zem con template grid: five 60 dp templates a row; the other zem con fragment shows the same grid. */
internal val zemConTemplateGrid = FensaRenZoneTemplateGridListViewData(
    spanCount = 5,
    viewPagerHorizontalMargin = DimenRes.dp_10,
    verticalSpacing = DimenRes.dp_5,
    itemWidth = DimenRes.dp_60,
    itemHeight = DimenRes.dp_60,
    horizontalSpacing = DimenRes.dp_6,
    imageTitleSpacing = DimenRes.dp_5,
)

class FensaRenZoneSelectTemplateNewZemConFragment : Fragment() {
    private lateinit var binding: FensaRenZoneBaseBinding
    private val mainViewModel: FensaRenZoneBaseViewModel by activityViewModels()
    private val templateViewModel: FensaRenZoneMainViewModel by activityViewModels()
    // Built in showPopupTitle during onViewCreated and null before that, so the confirm button's
    // ?.show() does nothing until then.
    private var capacityDialog: TextDialog? = null
    // Holds the title bar now attached to frameLayout, so that a later showTitleBar call can
    // remove it before adding a new one.
    private var titleBar: CommonTitleBar? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            LayoutRes.fragment_photo_play_zone_select_template_new_zem_con,
            container,
            false
        )
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return to this screen sends the screen event again.
        logScreenView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set first, before the bindings, the fetch and the collectors that follow.
        mainViewModel.zoneMode = ZoneMode.NEW_ZEM_CON

        bindViewModels()
        setupClickListeners()
        showPopupTitle()
        observeState()
        initObserve()
    }

    private fun initObserve() {
        viewLifecycleOwner.lifecycleScope.launch {
            // CREATED keeps the grid updating while the view exists but is stopped, and results
            // other than Success are ignored here.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                templateViewModel.getNewZemConFlow().collect { loadResult ->
                    if (loadResult is CategoryLoadResult.Success) {
                        showTemplateList(loadResult.categoryItem)
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // STARTED means error dialogs are raised only while the screen is at least started.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                templateViewModel.toastFlow.collect {
                    when (it) {
                        is CategoryUiState.Error -> mainViewModel.showErrorDialog(it.error)
                        is CategoryUiState.OverloadError -> mainViewModel.showOverloadDialog(true)
                        else -> Unit
                    }
                }
            }
        }
    }

    private fun observeState() {
        when (val result = templateViewModel.getNewZemConFlow().value) {
            is CategoryLoadResult.Success -> showTemplateList(result.categoryItem)
            else -> {
                // INVISIBLE hides the empty content but keeps its layout space until
                // showTemplateList sets VISIBLE.
                binding.root.visibility = View.INVISIBLE
                // Nothing loaded yet: request the category data
                withContext(context) {
                    // The fetched data comes back through getNewZemConFlow, where the first
                    // collector in initObserve draws it.
                    templateViewModel.fetchNewZemConTemplateList(it)
                }
            }
        }
    }

    private fun showTemplateList(categoryItem: CategoryItem) {
        binding.root.visibility = View.VISIBLE
        withContext(context) {
            binding.titleText.text = categoryItem.getDescription(it)
            showTitleBar(categoryItem.getTitle(it))
        }
        binding.templateList.apply {
            // Building the items also updates templateViewModel's selected template as a side
            // effect.
            val g = buildTemplateItems(categoryItem.templates)
            setGridListViewData(zemConTemplateGrid)
            // initialSelectedPos lets the grid open on the template marked as selected.
            setItems(g.initialSelectedPos, g.templateList)
        }
    }

    private fun bindViewModels() {
        binding.setTemplateViewModel(templateViewModel)
        binding.lifecycleOwner = viewLifecycleOwner
    }

    private fun setupClickListeners() {
        binding.cancelButton.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                // The gallery opens only when the view model returns selection info; with null,
                // the tap does nothing.
                val checkResult = templateViewModel.getSelectedTemplateInfo()
                if (checkResult != null) {
                    mainViewModel.startGallery(checkResult)
                }
            }
        })

        binding.confirmButton.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                // When StorageSpace.hasEnoughSpace() returns true, the capacity dialog shows and
                // the camera is not started; otherwise the camera starts only if a template
                // summary exists.
                if (StorageSpace.hasEnoughSpace()) {
                    capacityDialog?.show()
                    return
                }
                templateViewModel.getSelectedTemplateSummary()?.let { cameraMode ->
                    mainViewModel.startCamera(cameraMode)
                }
            }
        })
    }

    private fun buildTemplateItems(list: List<TemplateItem>): FensaRenZoneInitialTemplateListData {
        var initialSelectedPos = 0
        // For example, if the earlier selection has id 7 and sits at index 3, item 3 is selected
        // and the position is 3. With no earlier selection, index 0 is selected. If id 7 is not in
        // the list, no item is selected and the position stays 0. If two items share the id, both
        // are selected and the later index wins.
        val templateList = list.toMutableList().mapIndexed { index, item ->
            // Keep the previously selected template, otherwise select the first one
            val selected = if (templateViewModel.selectedTemplateFlow.value != null) {
                templateViewModel.selectedTemplateFlow.value!!.id == item.id
            } else {
                index == 0
            }
            // The lambda sends each user pick to the view model, and the selected flag comes from
            // the rule above.
            SelectTemplateItem(item, { templateViewModel.setSelectedTemplate(it) }, selected, true).apply {
                if (isSelected) {
                    templateViewModel.setSelectedTemplate(templateImage)
                    initialSelectedPos = index
                }
            }
        }

        return FensaRenZoneInitialTemplateListData(initialSelectedPos, templateList)
    }

    private fun showPopupTitle() {
        // The same enabled flag also picks the analytics screen name in logScreenView.
        val stringRes = when (mainViewModel.enabled) {
            true -> {
                StringRes.popup_title_text_info
            }
            else -> {
                StringRes.popup_title_text_info_c
            }
        }

        withContext(context) {
            capacityDialog = TextDialog(
                it,
                stringRes,
                StringRes.photo_play_zone_dialog_no_capacity_storage,
                intArrayOf(StringRes.photo_play_zone_dialog_accept_btn)
            ).apply {
                // Only the accept button dismisses the dialog; any other button id is ignored.
                setButtonClickListener { dialogInterface, whichBtn ->
                    if (whichBtn == StringRes.photo_play_zone_dialog_accept_btn) {
                        dialogInterface.dismiss()
                    }
                }
            }
        }
    }

    private fun showTitleBar(titleText: String) {
        withContext(context) { context ->
            val commonTitleBar = CommonTitleBar(context).apply {
                setBottomBorderVisible(true)
                setTitle(titleText)
                setItems(1)
                setBackBtnListener(CommonTitleBar.ButtonListener {
                    // this@apply is the new CommonTitleBar, so its activity property is what
                    // supplies the host activity here.
                    withFragment(this@apply.activity as? FragmentActivity) { activity ->
                        // Pop the back stack if possible, otherwise close the screen
                        if (activity.supportFragmentManager.backStackEntryCount > 0) {
                            activity.supportFragmentManager.popBackStack()
                        } else {
                            // With an empty back stack, mainViewModel is asked to finish the
                            // activity, which closes the whole zone flow from this screen.
                            mainViewModel.finishFensaRenZoneActivity()
                        }
                    }
                })
            }

            // Removing the earlier bar first means repeated showTemplateList calls leave exactly
            // one title bar in frameLayout.
            titleBar?.let { binding.frameLayout.removeView(it) }
            binding.frameLayout.addView(commonTitleBar)
            titleBar = commonTitleBar
        }
    }

    private fun logScreenView() {
        // The screen name follows mainViewModel.enabled, the same flag that chooses the popup
        // title.
        Analytics.sendScreen(if (mainViewModel.enabled) "P_PH_MK" else "C_PH_MK")
    }
}
