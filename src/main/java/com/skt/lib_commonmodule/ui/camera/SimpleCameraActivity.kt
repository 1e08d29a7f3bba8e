/*
 * Shows a camera preview and returns the path of a captured photo to the caller. The photo goes
 * back either directly or, when the "crop_mode" extra is true, after a round trip through
 * ImageCropActivity. onCreate reads the intent, builds a CameraView inside the preview container
 * and wires the capture, switch and close buttons. A capture calls takePicture, whose onSaved
 * callback either finishes with the path under "fensaRenZoneCameraResultImagePath" or launches the
 * crop screen. The crop screen's result returns through the registered launcher and is passed on
 * as this activity's own result.
 */
package com.skt.lib_commonmodule.ui.camera

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.binding.SimpleCameraBinding
import app.camera.CameraView
import app.camera.SaveListener
import com.skt.lib_commonmodule.ui.CommonBaseActivity
import com.skt.lib_commonmodule.ui.camera.image.ImageCropActivity
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener
import app.error.ErrorCode
import java.io.File
import app.toast.UiHelper
import util2.ZemCrashlyticsLog

class SimpleCameraActivity : CommonBaseActivity() {
    private val TAG = "SimpleCameraActivity"
    /**
     * Defaults to false and changes only when the intent carries "crop_mode"; onSaved reads it to
     * choose between finishing directly and cropping.
     */
    private var cropMode = false //  crop Mode 여부
    private val binding : SimpleCameraBinding by lazy(::inflateLayoutBinding)
    private lateinit var cameraView: CameraView
    /**
     * Registered as a property initializer so registration happens before the activity starts, as
     * the Activity Result API requires.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { handleActivityResult(it) }
    private fun inflateLayoutBinding() = SimpleCameraBinding.inflate(layoutInflater)

    private fun handleActivityResult(result: ActivityResult) {
        // On OK the crop screen's Intent is forwarded unchanged; if it has no data, no result is
        // set and the caller gets the default RESULT_CANCELED.
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let {
                // 결과 Intent 를 넘겨준다.
                this.setResult(Activity.RESULT_OK, it)
            }
            finish()

        } else if (result.resultCode == Activity.RESULT_CANCELED) {
            // CAPTURE 후 취소된 경우...  imagePath 가 존재하므로 삭제한다.
            result.data?.getStringExtra("fensaRenZoneCameraResultImagePath")?.let {
                File(it).delete()
            }
            this.setResult(Activity.RESULT_CANCELED )
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lazy binding is created here, and its root must be attached before initCameraViews
        // adds the camera view into previewContainer.
        setContentView(binding.root)

        readIntentAndInit()
    }

    override fun onDestroy() {
        super.onDestroy()
        // cameraView is lateinit, so if it was never assigned the access throws; that exception
        // and any camera error are caught and only logged.
        try {
            cameraView.onPause()
            cameraView.releaseCamera()
        } catch (e: Exception) {
            ZemCrashlyticsLog.logInfo(TAG, "onDestroy error : ${e.message}")
        }
    }

    private fun readIntentAndInit() {
        if (intent.hasExtra("crop_mode")) {
            //  crop Mode 에서 넘어온 경우이다.
            cropMode = intent.getBooleanExtra("crop_mode", false)
            ZemCrashlyticsLog.logDebug(TAG, "cropMode : $cropMode")
        }
        initCameraViews()
    }

    /**
     * permission 에 따른 처리를 진행한다.
     */
    override fun onRequestPermissionsResult(requestCode: Int,  permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only the first grant result is checked. A grant builds the camera views, while a
            // denial or an empty result finishes the activity.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initCameraViews()
            }
            else {
                finish()
            }
        }
    }

    /**
     * 카메라 초기화를 진행한다.
     */
    private fun initCameraViews() {
        // Each call creates a new CameraView, adds it to the container and calls onResume on it
        // right away.
        cameraView = CameraView(this)
        binding.previewContainer.addView(cameraView)
        cameraView.onResume()

        val captureButton = binding.captureButton
        // The capture button disables itself on the first click, so only one takePicture is
        // started from it.
        captureButton.setOnOnlyOnceClickListener {
            bindCameraCallbacks()
        }

        binding.cameraSwitch.setOnClickListenerWithAction {
            cameraView.switchCamera()
        }

        binding.cameraClose.setOnClickListenerWithAction {
            // Closing goes through onBackPressed, leaving the default canceled result.
            onBackPressed()
        }
    }

    /**
     * cameraView에 촬영 결과 콜백을 등록한다
     */
    private fun bindCameraCallbacks() {
        cameraView.takePicture(object : SaveListener {

            override fun onSaved(resultFilePath: String) {
                ZemCrashlyticsLog.logDebug(TAG, "capture callback result : $resultFilePath")
                if (cropMode) {
                    val cropViewIntent = Intent(this@SimpleCameraActivity, ImageCropActivity::class.java)
                    cropViewIntent.putExtra("imagePath", resultFilePath)
                    /**
                     * 이미지 crop 시 대표 비율이 있는 경우 비율값을 체크하여 해당 값을 전달한다.
                     */
                    if (intent.hasExtra("ratioX") && intent.hasExtra("ratioY")) {
                        cropViewIntent.putExtra("ratioX", intent.getIntExtra("ratioX",1))
                        cropViewIntent.putExtra("ratioY", intent.getIntExtra("ratioY",1))
                    }
                    activityResultLauncher.launch(cropViewIntent)

                } else {
                    // This local intent shadows the activity's intent, and it uses the same key
                    // the crop screen returns, so the caller reads one key in both modes.
                    val intent = Intent().apply {
                        putExtra("fensaRenZoneCameraResultImagePath", resultFilePath)
                    }
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }

            override fun onError(errorType: ErrorCode) {
                UiHelper.showShortToast(this@SimpleCameraActivity,errorType.message)
                // Shows a toast and sets a canceled result but does not finish, so the screen
                // stays open.
                setResult(Activity.RESULT_CANCELED)
            }
        })
    }

    /**
     * Button 에 대한 Loop / Double Click 방지를 위한 Extension Function 을 정의한다.
     */
    private fun Button.setOnOnlyOnceClickListener(action: () -> Unit) {
        // The button is disabled before the action runs and is not re-enabled here.
        this.setOnClickListenerWithAction {
            this.isEnabled = false // Disable the button to prevent multiple clicks
            action.invoke()
        }
    }

    /**
     * 특정 View에 클릭 리스너를 새로 등록한다.
     */
    private fun View.setOnClickListenerWithAction(action: () -> Unit) {
        // Replaces any earlier listener on the view with one that runs the action from
        // onSingleClick.
        this.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                action.invoke()
            }
        })
    }
    /**
     * Matched against the requestCode in onRequestPermissionsResult.
     */
    private val PERMISSION_REQUEST_CODE = 1000
}
