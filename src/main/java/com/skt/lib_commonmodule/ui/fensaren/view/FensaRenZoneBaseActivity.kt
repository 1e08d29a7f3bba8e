/*
 * Hosts a photo-zone template screen: it reads the entry screen type from the intent, adds the
 * matching selection fragment, then reacts to flows from the shared view model. Camera and gallery
 * requests arrive as view-model flows, pass a permission check and launch an activity. Their
 * results come back to onCameraResult, onGalleryResult or onImageCropResult. Each of these ends by
 * handing an image path to viewModel.setResultImagePath or by calling
 * finishAllFensaRenZoneProcess. Gallery picks that carry a preview ratio go through the crop
 * activity first; the others are decoded, rotated by EXIF data and written to a cache JPEG.
 */
package com.skt.lib_commonmodule.ui.fensaren.view

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import analytics.Analytics
import analytics.AnalyticsHelper
import app.dialog.PopupDialog
import app.image3.BitmapDecoder
import app.binding.ActivityFensaRenZoneBinding
import com.skt.lib_commonmodule.ui.CommonBaseActivity
import com.skt.lib_commonmodule.ui.camera.CameraActivity
import com.skt.lib_commonmodule.ui.camera.SimpleCameraActivity
import com.skt.lib_commonmodule.ui.camera.image.ImageCropActivity
import com.skt.lib_commonmodule.ui.conversation.manager.EmoticonManager
import com.skt.lib_commonmodule.ui.fensaren.view.mainselect.FensaRenZoneSelectTemplateNewZemConFragment
import com.skt.lib_commonmodule.ui.fensaren.view.mainselect.FensaRenZoneSelectTemplateZemConFragment
import com.skt.lib_commonmodule.ui.fensaren.view.mainselect.FensaRenZoneSelectTemplateZemFilterFragment
import com.skt.lib_commonmodule.ui.fensaren.viewmodel.FensaRenZoneBaseViewModel
import com.skt.lib_commonmodule.ui.fensaren.viewmodel.ZoneMode
import com.skt.lib_commonmodule.util.BitmapUtils
import com.skt.lib_commonmodule.util.ImageUtil
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.launch
import renroza.template.CameraMode
import renroza.template.TemplateCheckResult
import app.res.StringRes
import app.res.ViewIds
import util2.PermissionManager
import app.storage.FileManager
import app.storage.ImageFileCache
import app.toast.UiHelper

open class FensaRenZoneBaseActivity : CommonBaseActivity() {
    /**
     * Hook that the imagePath collector calls for each non-empty path it receives; the base
     * version does nothing.
     */
    open fun onMessageShown() {
        // to do in inherited class
    }
    /**
     * Filter mode decodes and caches images at 2048 and every other mode at 1024. The value feeds
     * both BitmapUtils.resizeImage and BitmapDecoder.decodeSampled.
     */
    private val cropSize: Int
        get() = if (viewModel.zoneMode == ZoneMode.ZEM_FILTER) {
            2048
        } else {
            1024
        }

    /**
     * Assigned in registerLaunchers during onCreate and bound to onImageCropResult; touching it
     * before then throws UninitializedPropertyAccessException, as with the two launchers below.
     */
    private lateinit var imageCropActivityLauncher: ActivityResultLauncher<Intent>

    private lateinit var cameraActivityLauncher: ActivityResultLauncher<Intent>

    private lateinit var galleryActivityLauncher: ActivityResultLauncher<Intent>

    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val binding: ActivityFensaRenZoneBinding by lazy { ActivityFensaRenZoneBinding.inflate(layoutInflater) }
    /**
     * Activity-scoped through viewModels(), so it outlives configuration changes. It carries the
     * key, index, preview size, view type and modes that the launch methods store and the result
     * callbacks read back.
     */
    protected val viewModel : FensaRenZoneBaseViewModel by viewModels()

    private val emoticonManager by lazy { EmoticonManager.getInstance(this) }

    /* ================= Lifecycle ================= */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Temp files are removed both here and in onDestroy, so a new session does not start with
        // files left by an earlier one.
        emoticonManager.deleteTempFiles()

        setContentView(binding.root)

        initObserve()
        // Must stay in onCreate: registerForActivityResult throws IllegalStateException once the
        // lifecycle has reached STARTED.
        registerLaunchers()

        // Runs after initObserve, so the collectors are already in place when the first fragment
        // is added.
        loadEnteredScreenType()

    }

    override fun onDestroy() {
        super.onDestroy()
        EmoticonManager.getInstance(this).deleteTempFiles()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request codes match the calls elsewhere in this class: 1000 comes from launchCameraFlow,
        // 1001 from launchGalleryFlow, and 1002 only shows a toast on denial.
        when (requestCode) {
            1000 -> {
                for (grantResult in grantResults) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        // Repeats the camera launch with the mode the view model kept; if
                        // cameraMode is null, nothing happens.
                        viewModel.cameraMode?.let { launchCameraFlow(it) }
                    } else {
                        UiHelper.showLongToast(
                            mContext, getString(StringRes.toast_camera_permission_denied)
                        )
                    }
                }
            }

            1001 -> {
                for (grantResult in grantResults) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        viewModel.galleryMode?.let { launchGalleryFlow(it) }
                    } else {
                        UiHelper.showLongToast(
                            mContext, getString(StringRes.toast_storage_permission_denied)
                        )
                    }
                }
            }

            1002 -> {
                for (grantResult in grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        UiHelper.showLongToast(
                            mContext, getString(StringRes.toast_storage_write_permission_denied)
                        )
                    }
                }
            }
        }
    }

    /* ================= Init ================= */

    private fun registerLaunchers() {
        // Each launcher sends its ActivityResult straight to the matching on…Result method.
        imageCropActivityLauncher =
            registerForActivityResult(StartActivityForResult(), this::onImageCropResult)

        cameraActivityLauncher =
            registerForActivityResult(StartActivityForResult(), this::onCameraResult)

        galleryActivityLauncher =
            registerForActivityResult(StartActivityForResult(), this::onGalleryResult)
    }

    private fun loadEnteredScreenType() {
         // A missing extra, or one of another type, falls back to FullMenu. API 33 and later use
         // the typed getSerializableExtra overload; older versions use a safe cast.
         val enteredFensaRenType =
             if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                 intent.getSerializableExtra(
                     "fensaRenZoneEnteredScreenType",
                     FensaRenViewMode::class.java
                 )
                     ?: FensaRenViewMode.FullMenu
             } else {
                 @Suppress("DEPRECATION")
                 intent.getSerializableExtra("fensaRenZoneEnteredScreenType") as? FensaRenViewMode
                     ?: FensaRenViewMode.FullMenu
             }

        // Stored so that finishByScreenType can later pick the exit path for the screen type the
        // activity was entered with.
        viewModel.viewType = enteredFensaRenType
        showScreenFragment(enteredFensaRenType)

    }

    /* ================= Observe ================= */

    private fun initObserve() {

        // Each STARTED collector is cancelled when the activity stops and restarted when it starts
        // again. Pending fragments are popped before finish.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.finishActivityFlow.collect {
                    if (it) {
                        popAllFragments()
                        finish()
                    }
                }
            }

        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.finishProcessFlow.collect {
                    if (it) {
                        // What happens depends on the entered type: in FullMenu the activity stays
                        // open and only its back stack is cleared.
                        finishByScreenType()
                    }
                }
            }

        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.cameraModeFlow.collect {
                   launchCameraFlow(mode = it)
                }
            }

        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.galleryModeFlow.collect {
                    launchGalleryFlow(mode = it)
                }
            }

        }

        lifecycleScope.launch {
            // Uses CREATED rather than STARTED, so paths are still collected while another
            // activity, such as the camera, covers this one.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.imagePath.collect {
                    if (it.isNotEmpty()){
                    onMessageShown()
                    }
                }
            }

        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.loadingDialogFlow.collect {
                    // true shows the loading dialog and false dismisses it.
                    if (it) showLoadingDialog() else dismissLoadingDialog()
                }
            }

        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.errorFlow.collect { error ->
                    showNetworkErrorPopup(
                        error.message,
                        PopupDialog.DialogClickListener { _, which ->
                            // the retry button retries, any other button hands the error action to the view model
                            if (which == StringRes.popup_alert_network_error_retry) {
                                error.retry()
                            } else {
                                viewModel.handleAction(error.action)
                            }
                        }
                    )
                }
            }

        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.overloadDialogFlow.collect {
                    // Only true shows the popup; false is ignored.
                    if (it) showOverloadErrorPopup()
                }
            }

        }


    }

    /* ================= Flow Handle ================= */

    private fun launchCameraFlow(mode : CameraMode) {
        // When the check returns false, the method stops here; the outcome for code 1000 comes
        // back in onRequestPermissionsResult.
        if (!PermissionManager.checkCameraPermission(this, 1000)) return
        // Assigned in each branch and used only for the click event name, e.g. a Template mode
        // with templateIdx "7" gives "PH_Make_Camera_Touch_7".
        val id: String
        val intent = when (mode) {
            is CameraMode.Simple -> {
                id = mode.snowProductKey
                Intent(this, SimpleCameraActivity::class.java).apply {
                    putExtra("crop_mode", mode.needCrop)
                    putExtra("ratioX", mode.ratioX)
                    putExtra("ratioY", mode.ratioY)
                }.also {
                    // The Simple branch sets both key and index; the Template branch sets only
                    // index and leaves key as it was.
                    viewModel.key = mode.snowProductKey
                    viewModel.index = mode.templateIdx
                }
            }

            is CameraMode.Template -> {
                id = mode.templateIdx
                Intent(this, CameraActivity::class.java).apply {
                    putExtra("zemConTemplateMaskPath", mode.maskPath)
                    putExtra("zemConTemplateImagePath", mode.imagePath)
                }.also {
                    viewModel.index = mode.templateIdx
                }
            }
        }


        Analytics.trackClick("PH_Make_Camera_Touch_${id}")
        cameraActivityLauncher.launch(intent)
    }

    private fun launchGalleryFlow(mode: TemplateCheckResult) {
        if (!PermissionManager.checkStoragePermission(this, 1001)) return
        val action = Intent.ACTION_PICK
        // ACTION_PICK on the external images URI asks for one image from the media store.
        val intent = Intent(action).apply {
            setDataAndType(
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/jpeg, image/png"
            )
        }
        // Both branches give the product key, which becomes the analytics suffix and
        // viewModel.key.
        val id = when (mode) {
            is TemplateCheckResult.NeedCrop -> {
                // A nonzero preview size is what later sends the pick through ImageCropActivity;
                // Normal stores 0 × 0 so that step is skipped.
                viewModel.setPreviewSize(mode.ratioX, mode.ratioY)
                viewModel.index = mode.templateIdx

                mode.snowProductKey
            }

            is TemplateCheckResult.Normal -> {
                viewModel.setPreviewSize(0, 0)
                viewModel.index = mode.templateIdx

                mode.snowProductKey
            }
        }
        Analytics.trackClick("PH_Make_Gallery_Touch_$id")
        viewModel.key = id
        galleryActivityLauncher.launch(intent)

    }

    /* ================= Screen Handle ================= */

    private fun showScreenFragment(fensaRenViewMode: FensaRenViewMode) {
        val data = HashMap<String, Any>().apply {
            put("content_category", "\uc544\uc774\ubc30\uc6c0\ub180\uc774\ud130")
            put("content_name", "\ud3ec\ud1a0\ud50c\ub808\uc774\uc874")
        }
        // Sent on each call, before the screen type is checked, so it is recorded even when no
        // fragment is added.
        AnalyticsHelper.trackEvent("view_content", data)
        AnalyticsHelper.trackScreen("P_PH_01")

        // FullMenu is not listed, so it reaches the else branch as well and no fragment is added
        // by this class.
        val fragment: Fragment = when (fensaRenViewMode) {
            FensaRenViewMode.ZemCon -> FensaRenZoneSelectTemplateZemConFragment()
            FensaRenViewMode.ZemFilter -> FensaRenZoneSelectTemplateZemFilterFragment()
            FensaRenViewMode.NewZemCon -> FensaRenZoneSelectTemplateNewZemConFragment()
            else -> {
                onUnknownScreenType()
                return
            }
        }

        // Added without addToBackStack, so popAllFragments does not remove this fragment.
        supportFragmentManager.beginTransaction()
            .add(ViewIds.fragmentContainer, fragment, "TemplateSelectFragment")
            .commit()
    }

    /**
     * Called when the entered type has no fragment here; the base version leaves the container
     * empty.
     */
    open fun onUnknownScreenType(){

    }

    /**
     * The entry count is read once and that many synchronous pops follow; an empty back stack does
     * nothing.
     */
    private fun popAllFragments() {
        supportFragmentManager.takeIf { it.backStackEntryCount > 0 }
            ?.let {
                repeat(it.backStackEntryCount) {
                    supportFragmentManager.popBackStackImmediate()
                }
            }
    }

    /**
     * Example: entered as ZemFilter, the activity returns RESULT_OK and closes. Entered as
     * FullMenu, it only pops fragments and stays open. Any other type returns RESULT_CANCELED.
     */
    private fun finishByScreenType() {
        when (viewModel.viewType) {
            FensaRenViewMode.NewZemCon,FensaRenViewMode.ZemCon, FensaRenViewMode.ZemFilter -> {
                setResult(RESULT_OK)
                finish()
            }
            FensaRenViewMode.FullMenu->{
                popAllFragments()
            }
            else -> {
                setResult(RESULT_CANCELED)
                finish()
            }
        }
    }

    /* ================= Result Branch ================= */

    private fun onCameraResult(result: ActivityResult) {
        // A cancelled camera leaves the view model untouched and the activity open.
        if (result.resultCode != RESULT_OK) return
        // The camera and crop activities both return their path under this same extra key.
        val path = result.data?.getStringExtra("fensaRenZoneCameraResultImagePath")
        // A success with no path ends the whole process instead of leaving the flow half done.
        if (path.isNullOrEmpty()) {
            viewModel.finishAllFensaRenZoneProcess()
        } else {
            // The picture is brought down to cropSize before the path is handed to the view model.
            BitmapUtils.resizeImage(path,cropSize)
            viewModel.setResultImagePath(path)
        }

    }

    private fun onGalleryResult(result: ActivityResult) {
        if (result.resultCode != RESULT_OK) return
        // Storage permission is checked again after the pick; if it is missing, a toast is shown
        // and the result is dropped.
        if (!PermissionManager.hasStoragePermission(this)) {
            UiHelper.showLongToast(
                mContext, getString(StringRes.alert_permission_denied)
            )
            return
        }

        val uri = result.data?.data
        if (uri == null) {
            viewModel.finishAllFensaRenZoneProcess()
        } else {
            // Only the NeedCrop branch of launchGalleryFlow leaves both values nonzero. The crop
            // activity receives the URI as a string plus the stored ratio, and its result arrives
            // in onImageCropResult.
            if( viewModel.previewWidth != 0 &&  viewModel.previewHeight != 0){
                imageCropActivityLauncher.launch(
                    Intent(this, ImageCropActivity::class.java).apply {
                        putExtra("imagePathUri", uri.toString())
                        putExtra("ratioX", viewModel.previewWidth)
                        putExtra("ratioY", viewModel.previewHeight)
                    }
                )
            }
            else {
                processPickedImage(uri)
            }
        }



    }

    private fun onImageCropResult(result: ActivityResult) {
        if (result.resultCode != RESULT_OK) return
        val path = result.data?.getStringExtra("fensaRenZoneCameraResultImagePath")
        if (path.isNullOrEmpty()) {
            viewModel.finishAllFensaRenZoneProcess()
        } else {
            // Unlike the camera and gallery paths, the cropped image is passed on without a
            // resizeImage call here.
            viewModel.setResultImagePath(path.toString())
        }

    }

    /* ================= Gallery Image Processing ================= */

    private fun processPickedImage(uri: Uri) {
        // If the URI cannot be turned into a file path, the method returns quietly, without
        // finishing the process.
        val path = ImageUtil.getRealPathFromUri(this, uri)?.path ?: return
        // cropSize is used as both target sides, e.g. 2048 × 2048 in filter mode and 1024 × 1024
        // otherwise; a failed decode also returns quietly.
        val bitmap = BitmapDecoder.decodeSampled(File(path).toURI(), cropSize, cropSize) ?: return

        // From Android Q the EXIF rotation is read through the content URI; before that it is read
        // from a file resolved from the URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            processBitmapQ(bitmap!!, uri)
        } else {
            processBitmapLegacy(bitmap!!, uri)
        }
    }

    private fun processBitmapQ(bitmap: Bitmap, uri: Uri) {
        val rotation = ImageUtil.getExifRotation(applicationContext, uri)
        // A null rotated bitmap stops here, so nothing is saved or reported.
        val rotated = ImageUtil.rotateBitmap(bitmap, rotation) ?: return
        saveBitmapToGallery(rotated)
    }

    private fun processBitmapLegacy(bitmap: Bitmap, uri: Uri) {
        // The legacy path wraps the save in a catch for any Exception; saveBitmapToGallery itself
        // catches only IOException.
        val file = ImageUtil.toFileUri(this, uri)
        val rotated = ImageUtil.rotateBitmap(
            bitmap,
            ImageUtil.getExifRotationFromPath(file)
        ) ?: return

        try {
            saveBitmapToGallery(rotated)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun saveBitmapToGallery(bitmap: Bitmap) {
        try {
            // The file name is fixed, so each gallery pick overwrites the previous cached image.
            val file = ImageFileCache.getEmoticonCameraFile("make_gallery.jpg")
            val filePath = FileManager.pathOf(file)

            FileOutputStream(file).also {
                // The bitmap is written as a JPEG at quality 100, and the stream is flushed and
                // closed inside the same block.
                bitmap.setHasAlpha(true)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                it.flush()
                it.close()
            }

            // the scan result is not used
            MediaScannerConnection.scanFile(
                this,
                arrayOf(filePath),
                null
            ) { _, _ -> }
            // After writing, the file is passed to resizeImage with cropSize, as in the camera
            // path, and only then is its path handed to the view model.
            BitmapUtils.resizeImage(filePath,cropSize)
            viewModel.setResultImagePath(filePath!!)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /* ================= Companion ================= */

    companion object {

    }
}
