/*
 * Shows a zone's main template-selection screen. It inflates a data-bound layout, adds a title
 * bar, asks the activity-scoped view model for every template category and fills three template
 * grids from a successful result. Tapping a template stores it through setSelectedTemplate and
 * then runs the click action that a subclass must set with setTemplateClickAction. Subclasses use
 * openTemplateFragment to show a per-mode selection fragment, either replacing this fragment or
 * adding it on top while this one is hidden. The back button and the title bar's back button both
 * call finishFensaRenZoneActivity, and a second flow turns loading and error states into dialogs.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.mainselect

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.binding.FensaRenZoneBinding
import app.emoticon.CategoryItem
import app.emoticon.TemplateItem
import app.renroza.FensaRenZoneTemplateGridListViewData
import app.state.EmoticonLoadResult
import com.skt.lib_commonmodule.ui.common.CommonTitleBar
import com.skt.lib_commonmodule.ui.fensaren.custom.FensaRenZoneTemplateListLayout
import com.skt.lib_commonmodule.ui.fensaren.viewmodel.FensaRenZoneBaseViewModel
import com.skt.lib_commonmodule.ui.fensaren.viewmodel.FensaRenZoneMainViewModel
import com.skt.lib_commonmodule.ui.fensaren.viewmodel.ZoneMode
import com.skt.lib_commonmodule.ui.fensaren.withContext
import com.skt.lib_commonmodule.ui.fensaren.withFragment
import kotlinx.coroutines.launch
import renroza.template.CategoryUiState
import renroza.template.SelectTemplateItem
import app.res.DimenRes
import app.res.DrawableRes
import app.res.LayoutRes
import app.res.StringRes
import app.res.ViewIds

open class FensaRenZoneMainBaseFragment : Fragment() {
    /**
     * Both view models are scoped to the activity, so fragments opened through
     * openTemplateFragment in the same activity see the same instances.
     */
    protected val zoneViewModel: FensaRenZoneBaseViewModel by activityViewModels()
    protected val templateViewModel: FensaRenZoneMainViewModel by activityViewModels()
    private lateinit var binding: FensaRenZoneBinding
    /**
     * This has to be assigned before the first template tap. Reading the lateinit while it is
     * unset throws UninitializedPropertyAccessException.
     */
    private lateinit var templateClickAction: (ZoneMode) -> Unit
    private lateinit var backPressedCallback: OnBackPressedCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is registered in onCreate with this fragment as lifecycle owner, so the
        // dispatcher removes it when the fragment is destroyed.
        setupBackHandling()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater, LayoutRes.fragment_photo_play_zone_main, container, false
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        withContext(context) {
            it.addTitleBar()
        }
        observeStates()
        subscribeResultEvents()
        bindViewModels()
    }

    protected fun updateCameraTryGuide(special: Boolean, totalTryCount: Int) {
        val (iconRes, textRes) = if (special) {
            DrawableRes.p_pp_ic_tip to StringRes.photo_play_zone_main_parent_child_camera_try_count_guide
        } else {
            // Only the non-special branch updates the count text, using a limit of 30 tries: with
            // totalTryCount 12 the text becomes "18회".
            binding.limitCountLayout.setCountStatusText("${30 - totalTryCount}회")
            DrawableRes.c_pp_ic_camera to StringRes.photo_play_zone_main_child_camera_try_count_text
        }
        binding.limitCountLayout.apply {
            setDescText(textRes)
            setIconImage(iconRes)
            setShowDivider(true)
        }
    }

    protected fun setTemplateClickAction(action: (ZoneMode) -> Unit) {
        templateClickAction = action
    }

    protected fun openTemplateFragment(mode: ZoneMode, replaceCurrent: Boolean) {
        val fragment: Fragment = when (mode) {
            ZoneMode.NEW_ZEM_CON -> FensaRenZoneSelectTemplateNewZemConFragment()
            ZoneMode.ZEM_CON -> FensaRenZoneSelectTemplateZemConFragment()
            ZoneMode.ZEM_FILTER -> FensaRenZoneSelectTemplateZemFilterFragment()
            else -> return
        }
        withFragment(activity) {
            it.commitTemplateFragment(fragment, replaceCurrent)
        }
    }

    private fun createGridSpec(): FensaRenZoneTemplateGridListViewData {
        return FensaRenZoneTemplateGridListViewData(
            spanCount = 5,
            viewPagerHorizontalMargin = DimenRes.dp_22,
            verticalSpacing = DimenRes.dp_15,
            horizontalSpacing = DimenRes.dp_13,
            itemWidth = DimenRes.dp_56,
            itemHeight = DimenRes.dp_56,
            imageTitleSpacing = DimenRes.dp_6
        )
    }

    /**
     * Each item's click handler captures its own template and the given mode. It stores the
     * template as selected and then runs templateClickAction with that mode. An empty input list
     * gives an empty result.
     */
    private fun buildTemplateItems(mode: ZoneMode, templates: List<TemplateItem>): List<SelectTemplateItem> {
        return if (templates.isEmpty()) {
            emptyList()
        } else {
            templates.map { template ->
                SelectTemplateItem(template, { _ ->
                    templateViewModel.setSelectedTemplate(template)
                    templateClickAction(mode)
                }, false, false)
            }
        }
    }

    private fun setupBackHandling() {
        // Active only while this fragment is started and shown, so back presses otherwise reach
        // the fragment back stack.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                zoneViewModel.finishFensaRenZoneActivity()
            }
        }

        withFragment(activity) {
            it.onBackPressedDispatcher.addCallback(this@FensaRenZoneMainBaseFragment, backPressedCallback)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The fragment becomes hidden when commitTemplateFragment adds another fragment over it
        // with hide. Disabling the callback then lets back presses go to the other handlers.
        backPressedCallback.isEnabled = !hidden
    }

    private fun bindViewModels() {
        binding.apply {
            setViewModel(this@FensaRenZoneMainBaseFragment.templateViewModel)
            // Without a lifecycle owner, the binding would not refresh the layout when the view
            // model's observable data changes.
            lifecycleOwner = viewLifecycleOwner
        }
    }

    private fun observeStates() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs from CREATED onward, so the grids are refilled even while the view
            // is stopped. Results that are not Success are ignored and leave the grids as they
            // were.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                templateViewModel.allTemplateFlow.collect { state ->
                    if (state is EmoticonLoadResult.Success) {
                        // The category codes map to the layouts as follows: C002 is NEW_ZEM_CON,
                        // C001 is ZEM_CON and C003 is ZEM_FILTER. A missing key passes null, which
                        // hides that layout.
                        val data = state.emoticonDataMap
                        setupTemplateLayout(
                            ZoneMode.NEW_ZEM_CON,
                            data["C002"],
                            binding.newZemConTemplateLayout
                        )
                        setupTemplateLayout(
                            ZoneMode.ZEM_CON,
                            data["C001"],
                            binding.zemConTemplateLayout
                        )
                        setupTemplateLayout(
                            ZoneMode.ZEM_FILTER,
                            data["C003"],
                            binding.zemFilterTemplateLayout
                        )
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Dialogs are shown only while the view is at least STARTED. Every state other than
            // Error or Loading closes the loading dialog.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                templateViewModel.toastFlow.collect { state ->
                    when (state) {
                        is CategoryUiState.Error -> {
                            zoneViewModel.showErrorDialog(state.error)
                        }

                        is CategoryUiState.Loading -> {
                            zoneViewModel.showLoadingDialog(true)
                        }

                        else -> zoneViewModel.showLoadingDialog(false)
                    }
                }
            }
        }
    }

    private fun subscribeResultEvents() {
        withContext(context) {
            // The fetch runs each time a view is created, for example when this fragment comes
            // back from the back stack after a replace.
            templateViewModel.fetchAllTemplateList(it)
        }
    }

    private fun Context.addTitleBar() {
        val titleBar = CommonTitleBar(this)
        titleBar.setItems(1)
        titleBar.setBackBtnListener(CommonTitleBar.ButtonListener {
            zoneViewModel.finishFensaRenZoneActivity()
        })
        binding.fensaRenZoneTitleLayout.addView(titleBar)
    }

    private fun setupTemplateLayout(type: ZoneMode, categoryData: CategoryItem?, targetLayout: FensaRenZoneTemplateListLayout) {
        if (categoryData == null) {
            targetLayout.visibility = View.GONE
        } else {
            targetLayout.run {
                // A fresh grid spec with five columns and fixed dimension resources is built for
                // each layout on every update.
                setGridListViewData(createGridSpec())
                setInfoImageUrl(categoryData.infoImageUrl)
                setItems(0, buildTemplateItems(type, categoryData.templates))
            }
        }
    }

    private fun FragmentActivity.commitTemplateFragment(
        fragment: Fragment,
        replaceCurrent: Boolean
    ) {
        val tag = "TemplateSelectFragment"
        supportFragmentManager.beginTransaction().apply {
            // Replace removes this fragment's view, so it is rebuilt with a new fetch when the
            // back stack pops. Add keeps this fragment's view alive but hidden, which triggers
            // onHiddenChanged.
            if (replaceCurrent) {
                replace(ViewIds.fragmentContainer, fragment, tag)
            } else {
                add(ViewIds.fragmentContainer, fragment, tag)
                    .hide(this@FensaRenZoneMainBaseFragment)
            }
            // Putting the transaction on the back stack lets a back press undo it, bringing back
            // or showing this fragment again. Both branches use the same tag, so either kind of
            // fragment can be found under that name.
            addToBackStack("SelectTemplateFragment")
            commit()
        }
    }
}
