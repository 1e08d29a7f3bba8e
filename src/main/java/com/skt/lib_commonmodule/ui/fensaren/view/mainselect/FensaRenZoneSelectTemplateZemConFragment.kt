/*
 * Shows the zem con templates of the photo zone and starts the template camera with the one the
 * user picks. On view creation it sets the shared zone mode to ZEM_CON and fills the grid from the
 * zem con category result. If the template view model already holds a result it uses that one;
 * otherwise it fetches one while the view is hidden. Picking a template only writes it to the
 * template view model, and the next button reads it back from there. Saving is chained: the mask
 * is saved only after the image is saved, and the camera starts only once both paths exist.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.mainselect

import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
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
import com.skt.lib_commonmodule.ui.common.CommonTitleBar
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener
import com.skt.lib_commonmodule.ui.fensaren.viewmodel.FensaRenZoneBaseViewModel
import com.skt.lib_commonmodule.ui.fensaren.viewmodel.FensaRenZoneMainViewModel
import com.skt.lib_commonmodule.ui.fensaren.viewmodel.ZoneMode
import com.skt.lib_commonmodule.ui.fensaren.withContext
import com.skt.lib_commonmodule.ui.fensaren.withFragment
import analytics.Analytics
import api.ImageLoader
import app.binding.NextTemplateSelectBaseBinding
import app.callback.KidzResponseCallback
import app.dialog.TextDialog
import app.emoticon.CategoryItem
import app.emoticon.TemplateItem
import app.res.LayoutRes
import app.res.StringRes
import app.state.CategorySelectResult
import app.storage.ImageFileCache
import app.storage2.StorageSpace
import app.toast.UiHelper
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.launch
import renroza.template.CameraMode
import renroza.template.CategoryUiState
import renroza.template.FensaRenZoneInitialTemplateListData
import renroza.template.SelectTemplateItem

/**
 * The zem con (C001) template screen of the photo zone, opened by FensaRenZoneBaseActivity and
 * FensaRenZoneMainBaseFragment like its NewZemCon and ZemFilter twins. The next button saves the
 * selected template's image and mask to the template files and opens the template camera with them.
 */
class FensaRenZoneSelectTemplateZemConFragment : Fragment() {
    /**
     * Set in onCreateView and used from onViewCreated on, so nothing may touch it before the view
     * exists.
     */
    private lateinit var binding: NextTemplateSelectBaseBinding
    /**
     * Both view models are scoped to the activity, so the zone mode, the selection and the
     * category result outlive this fragment's view.
     */
    private val mainViewModel: FensaRenZoneBaseViewModel by activityViewModels()
    private val templateViewModel: FensaRenZoneMainViewModel by activityViewModels()
    /**
     * Built once in onViewCreated and only shown on later next presses; while it is null a press
     * with too little space shows nothing.
     */
    private var capacityDialog: TextDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            LayoutRes.fragment_photo_play_zone_select_template_zem_con,
            container,
            false
        )
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, not only on first display; mainViewModel.enabled picks "P_PH_MK"
        // over "C_PH_MK".
        Analytics.sendScreen(if (mainViewModel.enabled) "P_PH_MK" else "C_PH_MK")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before anything is bound, so the shared view model knows which template kind this
        // screen drives.
        mainViewModel.zoneMode = ZoneMode.ZEM_CON
        binding.setViewModel(templateViewModel)
        binding.lifecycleOwner = viewLifecycleOwner

        binding.nextButton.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                withContext(context) { onFensaRenAction(it) }
            }
        })
        // The dialog is prepared up front so onFensaRenAction only has to show it.
        withContext(context) { showNoCapacityDialog(it) }
        withFragment(activity) { handleBackPress(it) }

        // A Success already held in the flow is bound at once, so coming back to the screen does
        // not fetch again; any other value hides the root until bindCategoryItem makes it visible.
        when (val result = templateViewModel.getZemConFlow().value) {
            is CategorySelectResult.Success -> withContext(context) { bindCategoryItem(result.categoryItem, it) }
            else -> {
                binding.root.visibility = View.INVISIBLE
                withContext(context) { templateViewModel.fetchZemConTemplateList(it) }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Runs as long as the view exists, so every Success the flow emits rebinds the
                // description, the title bar and the grid.
                templateViewModel.getZemConFlow().collect { result ->
                    if (result is CategorySelectResult.Success) {
                        withContext(context) { bindCategoryItem(result.categoryItem, it) }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collection stops when the view drops below STARTED and starts again when it
                // comes back; states other than Error are ignored.
                templateViewModel.toastFlow.collect { state ->
                    when (state) {
                        is CategoryUiState.Error -> mainViewModel.showErrorDialog(state.error)
                        else -> Unit
                    }
                }
            }
        }
    }

    /**
     * Makes the root visible again, because the fetch path hid it, then rebuilds the title and the
     * grid from the category.
     */
    private fun bindCategoryItem(category: CategoryItem, context: Context) {
        binding.root.visibility = View.VISIBLE
        binding.templateSelectDescTv.text = category.getDescription(context)
        addTitleBar(category.getTitle(context), context)
        binding.templateListLayout.apply {
            var checkedIndex = 0
            // Example: an earlier selection with id 7 and templates with ids 5, 7, 9 give a
            // checked index of 1. With no earlier selection, index 0 is checked and written to the
            // view model. If the earlier id is not in the list, nothing is marked and the checked
            // index stays 0.
            val items = category.templates.mapIndexed { index, item ->
                // The earlier selection is kept; without one the first template is selected.
                val selected = templateViewModel.selectedTemplateFlow.value?.let { it.id == item.id } ?: (index == 0)
                if (selected) {
                    selectTemplate(item)
                    checkedIndex = index
                }
                // The tap callback only writes the tapped template to the view model; the next
                // button reads it from there.
                SelectTemplateItem(item, { selectTemplate(it) }, selected, true)
            }
            val data = FensaRenZoneInitialTemplateListData(checkedIndex, items)
            setGridListViewData(zemConTemplateGrid)
            setItems(data.initialSelectedPos, data.templateList)
        }
    }

    private fun selectTemplate(template: TemplateItem) {
        templateViewModel.setSelectedTemplate(template)
    }

    /**
     * Needs a template in selectedTemplateFlow; with none, the press does nothing.
     */
    private fun onFensaRenAction(context: Context) {
        // hasEnoughSpace is true when the free space is below the limit.
        if (StorageSpace.hasEnoughSpace()) {
            capacityDialog?.show()
            return
        }
        templateViewModel.selectedTemplateFlow.value?.let { saveImageForTemplate(it, context) }
    }

    /**
     * Saves the template image, then its mask, as PNG to the template files, and starts the
     * template camera with both paths. A failed load or save ends in a toast and starts nothing.
     */
    private fun saveImageForTemplate(template: TemplateItem, context: Context) {
        // Closed either in the innermost callback or by onTemplateFailed, so every path that ends
        // the save also ends the loading state.
        mainViewModel.showLoadingDialog(true)
        // The mask load starts only inside the image callback, so a failed image never loads the
        // mask and the camera never gets half the files.
        saveTemplateFile(template.imageUrl, ImageFileCache.getEmoticonTemplateImageFile(), context) { imagePath ->
            saveTemplateFile(template.maskUrl, ImageFileCache.getEmoticonTemplateMaskFile(), context) { maskPath ->
                mainViewModel.showLoadingDialog(false)
                mainViewModel.startCamera(CameraMode.Template(template.id, maskPath, imagePath))
            }
        }
    }

    private fun saveTemplateFile(url: String?, file: File, context: Context, onSaved: (String) -> Unit) {
        // A null or blank URL fails at once, without a load.
        if (url.isNullOrBlank()) {
            onTemplateFailed(context)
            return
        }
        ImageLoader.getInstance(context).loadBitmapDirect(url, object : KidzResponseCallback<Any>() {
            override fun onKidzResponse(response: Any?) {
                // The result is true only when the response is a Bitmap and compress reports
                // success. Any other response, or an exception from opening or writing the file,
                // counts as a failure.
                val saved = (response as? Bitmap)?.let { bitmap ->
                    try {
                        // FileOutputStream replaces any earlier file at the same path, and use
                        // closes the stream even when compress throws. PNG is lossless, so the
                        // quality value of 100 has no effect.
                        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                    } catch (e: Exception) {
                        false
                    }
                } ?: false
                if (saved) onSaved(file.absolutePath) else onTemplateFailed(context)
            }

            override fun onKidzError(code: String?, data: Any?) {
                onTemplateFailed(context)
            }
        })
    }

    /**
     * The single end of every failure: a blank URL, a failed load or a failed save of either file.
     */
    private fun onTemplateFailed(context: Context) {
        mainViewModel.showLoadingDialog(false)
        UiHelper.showLongToastRes(context, StringRes.talk_img_load_fail)
    }

    private fun showNoCapacityDialog(context: Context) {
        // Same switch as the screen name: mainViewModel.enabled picks the first title.
        val title = if (mainViewModel.enabled) StringRes.popup_title_text_info else StringRes.popup_title_text_info_c
        capacityDialog = TextDialog(
            context,
            title,
            StringRes.photo_play_zone_dialog_no_capacity_storage,
            intArrayOf(StringRes.photo_play_zone_dialog_accept_btn)
        ).apply {
            setButtonClickListener { dialog, which -> onNoCapacityDialogClick(dialog, which) }
        }
    }

    private fun onNoCapacityDialogClick(dialog: DialogInterface, which: Int) {
        // The listener gets the button's string id, so only the accept button closes the dialog.
        if (which == StringRes.photo_play_zone_dialog_accept_btn) {
            dialog.dismiss()
        }
    }

    private fun addTitleBar(title: String, context: Context) {
        val titleBar = CommonTitleBar(context).apply {
            setBottomBorderVisible(true)
            setTitle(title)
            setItems(1)
            // The activity is read when the button is tapped, so it is null if the fragment has
            // been detached by then.
            setBackBtnListener(CommonTitleBar.ButtonListener { goBack(this@FensaRenZoneSelectTemplateZemConFragment.activity) })
        }
        // Each bind adds a new bar, so the old one is removed first to keep a single bar.
        binding.titleBarLayout.removeAllViews()
        binding.titleBarLayout.addView(titleBar)
    }

    private fun handleBackPress(activity: FragmentActivity) {
        // Tied to viewLifecycleOwner, so it is dropped when the view is destroyed. While the view
        // exists it handles every back press, because it is created enabled.
        activity.onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                goBack(activity)
            }
        })
    }

    /** Pops the back stack when there is one, otherwise closes the photo zone. */
    private fun goBack(activity: FragmentActivity?) {
        withFragment(activity) {
            if (it.supportFragmentManager.backStackEntryCount > 0) {
                it.supportFragmentManager.popBackStack()
            } else {
                mainViewModel.finishFensaRenZoneActivity()
            }
        }
    }
}
