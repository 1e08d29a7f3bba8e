/*
 * Shows an overlay with a loading icon spun by one reusable animator, which callers start and stop
 * explicitly; it can also swallow touches so views beneath it ignore taps.
 */
package com.skt.lib_commonmodule.ui.report.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import app.binding.LoadingReportBinding

class ReportPartialLoadingView : FrameLayout {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initBinding()
        // Must follow initBinding because binding is lateinit; the animator is only built here,
        // not started.
        setupRotation(binding.loadingIcon)
    }

    private var spinAnimator: ObjectAnimator? = null

    private lateinit var binding : LoadingReportBinding

    private fun initBinding() {
        binding = LoadingReportBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun setupRotation(target: ImageView) {
        // Turns the icon one full circle per second and restarts from zero forever until stopSpin
        // cancels it.
        spinAnimator = ObjectAnimator.ofFloat(target, "rotation", 0f, 360f).apply {
            duration = 1000
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
        }
    }

    fun stopSpin() {
        spinAnimator?.cancel()
    }

    fun startSpin() {
        spinAnimator?.start()
    }

    fun setBlockTouch(blockTouch: Boolean) {
        // 빈 클릭 리스너로 터치가 아래 뷰로 전달되지 않게 함
        if (blockTouch) setOnClickListener { } else setOnClickListener(null)
    }
}
