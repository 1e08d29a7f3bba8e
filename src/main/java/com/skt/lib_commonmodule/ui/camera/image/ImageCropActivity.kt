/*
 * Shows a bitmap in a CropImageView and returns the cropped area as a saved image path. onCreate
 * assigns the binding, adds a title bar and loads the image. A "imagePathUri" extra is decoded,
 * rotated by its EXIF value and size-limited to 2048, while a "imagePath" extra is decoded from a
 * file. The guide view is then sized to the bitmap's aspect ratio, an optional ratio is applied
 * and the crop view and buttons are configured. Save writes the crop to "make_crop.jpg" in the
 * emoticon camera cache and finishes OK with the path under "fensaRenZoneCameraResultImagePath".
 * The title bar back button finishes with a canceled result, and the cancel button finishes
 * without setting one.
 */
package com.skt.lib_commonmodule.ui.camera.image

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ActivityImageCropBinding
import app.collage.ImageOrientation
import com.skt.lib_commonmodule.ui.CommonBaseActivity
import com.skt.lib_commonmodule.ui.common.CommonTitleBar
import com.skt.lib_commonmodule.util.BitmapUtils
import com.skt.lib_commonmodule.util.ImageUtil
import com.theartofdev.edmodo.cropper.CropImageView
import app.storage.ImageFileCache
import app.toast.UiHelper
import util2.ZemCrashlyticsLog

class ImageCropActivity : CommonBaseActivity() {
    private val TAG = ImageCropActivity::class.java.simpleName
    private lateinit var binding : ActivityImageCropBinding

    /**
     * Classifies the bitmap by its sides: for example, 4000x3000 gives LANDSCAPE, 3000x4000 gives
     * PORTRAIT and equal sides give SQUARE.
     */
    private fun getImageOrientation(source: Bitmap): ImageOrientation {
        val sourceWidth = source.width
        val sourceHeight = source.height
        return when {
            sourceWidth > sourceHeight -> ImageOrientation.LANDSCAPE
            sourceWidth < sourceHeight -> ImageOrientation.PORTRAIT
            else -> ImageOrientation.SQUARE
        }
    }

    private fun getScreenMetrics(): DisplayMetrics {
        // If windowManager is null, the metrics keep their zero defaults, so widthPixels is 0.
        val metrics = DisplayMetrics()
        windowManager?.defaultDisplay?.getMetrics(metrics)
        return metrics
    }

    private fun initTitleBar() {
        val titleBar = CommonTitleBar(this).apply {
            setItems(1)
            setBackBtnListener(CommonTitleBar.ButtonListener { cancelCrop() })
        }
        binding.titleLayout.addView(titleBar)
    }
    private fun loadImageFromIntent() {
        // Both extras are checked independently; if both are present, the "imagePath" bitmap is
        // set last and replaces the URI one.
        intent.getStringExtra("imagePathUri")?.let { uriString ->
            val uri = Uri.parse(uriString)

            val inputBitmap = BitmapUtils.loadBitmap(this, uri)
            val orientationRotate = ImageUtil.getExifRotation(applicationContext, uri)
            val rotatedBitmap = ImageUtil.rotateBitmap(inputBitmap, orientationRotate)

            // The !! turns a null from limitSize into a NullPointerException.
            val resizedBitmap = BitmapUtils.limitSize(rotatedBitmap, 2048)!!
            adjustLayoutForBitmap(resizedBitmap)
            binding.cropImageView.setImageBitmap(resizedBitmap)
        }

        intent.getStringExtra("imagePath")?.let { path ->
            ZemCrashlyticsLog.logDebug(TAG, "imagePath = [$path]")
            // decodeFile returns null for a missing or undecodable file, and the !! then throws,
            // so a readable image must exist at the path.
            val bitmap = BitmapFactory.decodeFile(path)!!
            adjustLayoutForBitmap(bitmap)
            binding.cropImageView.setImageBitmap(bitmap)
        }

        // Sets the crop window ratio after the bitmap is set; for example, ratioX 1 and ratioY 1
        // give a square crop window.
        if (intent.hasExtra("ratioX") && intent.hasExtra("ratioY")) {
            binding.cropImageView.setAspectRatio(
                intent.getIntExtra("ratioX",1),
                intent.getIntExtra("ratioY",1))
        }

    }

    /**
     * 이미지의 가로 세로 사이즈 비율을 맞추기 위한 레이아웃 위치 조정
     */
    private fun adjustLayoutForBitmap(bitmap: Bitmap) {
        // Used below as the guide view's dimensionRatio, which ties its free side to the bitmap's
        // proportions.
        val ratioText = UiHelper.ratioText(bitmap.width, bitmap.height)

        val imageLayoutParam = binding.imageLayout.layoutParams as? ConstraintLayout.LayoutParams
        val cropImageLayoutParam = binding.cropImageView.layoutParams as? ConstraintLayout.LayoutParams
        val cropGuideLayoutParam = binding.cropGuideTv.layoutParams as? ConstraintLayout.LayoutParams

        // If any of the three views lacks ConstraintLayout params, the layout is left unchanged.
        if (cropImageLayoutParam != null && cropGuideLayoutParam != null && imageLayoutParam != null) {
            var targetViewWidth = imageLayoutParam.width //  현재 이미지 뷰의 가로
            // A MATCH_PARENT width is replaced with the screen width in pixels; any other value is
            // used as stored.
            if (targetViewWidth == ConstraintLayout.LayoutParams.MATCH_PARENT) {
                targetViewWidth = getScreenMetrics().widthPixels
            }

            // Trace for LANDSCAPE 4000x3000 with a 1080 width: the ratio is 0.75 and the product
            // is 810. Against a 700 height, 810 > 700 gives MATCH_PARENT. A height stored as -1 or
            // 0 is compared raw, so any positive product exceeds it.
            val layoutHeight = when (getImageOrientation(bitmap)) {
                ImageOrientation.LANDSCAPE -> {
                    val originalHeight = bitmap.height.toFloat() / bitmap.width
                    val roundedOriginalHeight = UiHelper.roundTwoDecimals(originalHeight)
                    if (targetViewWidth * roundedOriginalHeight!! > imageLayoutParam.height) {
                        ConstraintLayout.LayoutParams.MATCH_PARENT
                    } else {
                        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                    }
                }
                // Trace for PORTRAIT 3000x4000 with a 700 height: the ratio is 0.75 and the
                // product is 525. Since 525 is not above a 1080 width, the result is MATCH_PARENT;
                // a wider result gives MATCH_CONSTRAINT.
                ImageOrientation.PORTRAIT -> {
                    val originalWidth = bitmap.width.toFloat() / bitmap.height
                    val roundedOriginalWidth = UiHelper.roundTwoDecimals(originalWidth)
                    if (imageLayoutParam.height * roundedOriginalWidth!! > targetViewWidth) {
                        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                    } else {
                        ConstraintLayout.LayoutParams.MATCH_PARENT
                    }
                }
                ImageOrientation.SQUARE -> {
                    // For a square bitmap, the view width and the stored height are compared
                    // directly.
                    if (targetViewWidth > imageLayoutParam.height) {
                        ConstraintLayout.LayoutParams.MATCH_PARENT
                    } else {
                        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                    }
                }
            }
            // The guide always fills the width, while its height mode and ratio text decide the
            // final height.
            cropGuideLayoutParam.width = ConstraintLayout.LayoutParams.MATCH_PARENT
            cropGuideLayoutParam.height = layoutHeight
            cropGuideLayoutParam.dimensionRatio = ratioText
        }
    }

    /**
     * 이미지를 크롭하는 뷰의 설정
     */
    private fun configureCropView() {
        binding.cropImageView.apply {
            // Runs after the image is loaded: it locks the aspect ratio, hides the grid lines and
            // turns off auto zoom.
            setFixedAspectRatio(true)
            setGuidelines(CropImageView.Guidelines.OFF)
            setAutoZoomEnabled(false)
        }
    }

    /**
     * 타이틀바 뒤로가기 시에는 result를 CANCEL으로 처리 한다.
     */

    private fun cancelCrop() {
        // Finishes with RESULT_CANCELED and no data.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }



    /**
     * crop 버튼 및 취소 버튼 클릭시 동작 정의
     */
    private fun setupButtonListeners() {
        binding.btnSave.setOnClickListener { handleCropClick(it) }
        binding.btnCancel.setOnClickListener { handleCancelClick(it) }
    }

    private fun handleCropClick(view: View) {
        // A null croppedImage does nothing, and the screen stays open.
        val bitmap = binding.cropImageView.croppedImage
        bitmap?.let {
            val resultImagePath = BitmapUtils.saveBitmapToPath(
                this,
                it,
                ImageFileCache.getEmoticonCameraFile("make_crop.jpg")
            )!!

            // An empty saved path is treated as a failure and finishes as canceled.
            if (resultImagePath.isEmpty()) {
                setResult(Activity.RESULT_CANCELED)
                finish()
            } else {
                returnCroppedImagePath(resultImagePath)
                // This still runs after returnCroppedImagePath, because finish does not stop the
                // current method.
                ZemCrashlyticsLog.logDebug(TAG, "crop Image path = [$resultImagePath]")
            }
        }
    }

    private fun handleCancelClick(view: View) {
        // Sets no result, so the caller sees the default RESULT_CANCELED with no data.
        finish()
    }

    private fun returnCroppedImagePath(path: String) {
        val intent = Intent().apply {
            // Uses the same key SimpleCameraActivity uses for a direct capture.
            putExtra("fensaRenZoneCameraResultImagePath", path)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding is lateinit, so it must be assigned before any of the setup steps below touch
        // it.
        binding = ActivityImageCropBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initTitleBar()
        loadImageFromIntent()
        configureCropView()
        setupButtonListeners()
    }

}
