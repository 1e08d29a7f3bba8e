package com.skt.tjuniorparents.ui.findphone

import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BulletSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import api.ImageLoader
import app.ui.binding.ActivityFindChildPhoneBinding
import com.app.jni.NEJni
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.github.penfeizhou.animation.loader.AssetStreamLoader
import com.skt.lib_commonmodule.util.PrefsHelper
import com.skt.tjuniorparents.R
import com.skt.tjuniorparents.ui.ParentsBaseActivity
import com.skt.tjuniorparents.ui.relief.ReliefReportTypes
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import analytics.Analytics

class FindChildPhoneActivity : ParentsBaseActivity() {
	private lateinit var binding: ActivityFindChildPhoneBinding
	private val viewModel : FindChildPhoneViewModel by viewModels()
	private var loadingDrawable : APNGDrawable?=null

	val regularTypeface by lazy { ResourcesCompat.getFont(mContext, R.font.noto_sans_regular) }
	val boldTypeface by lazy { ResourcesCompat.getFont(mContext, R.font.noto_sans_bold) }
	val secondaryTextColor by lazy { ContextCompat.getColor(mContext, R.color.color_zem_black_66000000) }
	val primaryTextColor by lazy { ContextCompat.getColor(mContext, R.color.color_zem_black) }

	private var seekLevel : Int = 2

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivityFindChildPhoneBinding.inflate(layoutInflater)
		setContentView(binding.root)
		with(binding) {
			setupTitleBar(R.string.title_find_child_phone_for_parents)
		}
		getCurrentChild()?.let { child->
			ImageLoader.getInstance(mContext).loadImage(child.mImage, binding.imgChildProfile, R.drawable.pc_img_profile_def_c)
			showChildName(child.childName, child.mChildNickname)
		}

		setBulletText(binding.textGuideFirst, NEJni.callProcess(""))
		setBulletText(binding.textGuideSecond, NEJni.callProcess(""))
		showMessageWithHighlight()
		observeViewModel()

		seekLevel = PrefsHelper.getInstance(mContext).getIntOr("${getCurrentChildId()}${NEJni.callProcess("")}", 2)
		binding.sbSeekbar.progress = seekLevel
		enableButtons()

		binding.sbSeekbar.setOnSeekChangeListener(object : OnSeekChangeListener {
			override fun onStartTrackingTouch(bar: IndicatorSeekBar?) {
				resetTextStyles()
			}

			override fun onStopTrackingTouch(bar: IndicatorSeekBar?) {
				bar?.let {
					seekLevel = it.progress
					refreshLevelStyles()
				}
			}

			override fun onSeeking(params: SeekParams?) {
				resetTextStyles()
			}
		})

		binding.btnRipple.setOnClickListener { dispatchSubmitClick(this, it) }
	}

	override fun onResume() {
		super.onResume()
		Analytics.logScreen(NEJni.callProcess(""))
	}

	private fun createLoadingDrawable() {
		loadingDrawable = APNGDrawable(AssetStreamLoader(mContext, NEJni.callProcess("")))
		binding.rippleImageView.setImageDrawable(loadingDrawable)
		loadingDrawable!!.setAutoPlay(false)
	}

	private fun showMessageWithHighlight() {
		val highlightText = NEJni.callProcess("")
		val fullMessage = String.format(NEJni.callProcess(""), highlightText)
		val startIndex = fullMessage.indexOf(highlightText)
		val spannable = SpannableString(fullMessage)
		// the highlighted part is always four characters long
		spannable.setSpan(
			ForegroundColorSpan(getColor(R.color.color_relief_message_value)),
			startIndex, startIndex + 4,
			Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
		)
		binding.textGuideFindPhone.text = spannable
	}

	private fun observeViewModel() {
		viewModel.networkError.observe(this) { ReliefReportTypes.showNetworkError(mContext, R.string.title_find_child_phone_for_parents) }
		viewModel.failure.observe(this) { showChildNotSupportPopup() }
		viewModel.findState.observe(this) { state -> dispatchStatus(this, state) }
	}

	private fun setupTitleBar(titleRes: Int) {
		with(binding) {
			titleBar.setItems(1)
			tvTitle.text = getString(titleRes)
		}
	}

	private fun enableButtons() {
		binding.sbSeekbar.isEnabled = true
		binding.btnRipple.isEnabled = true
		refreshLevelStyles()
	}

	private fun disableButtons() {
		binding.sbSeekbar.isEnabled = false
		binding.btnRipple.isEnabled = false
		resetTextStyles()
	}

	private fun refreshLevelStyles() {
		when (seekLevel) {
			1 -> {
				with(binding.tvSeekbarValue1) {
					setTextColor(primaryTextColor)
					typeface = boldTypeface
				}
			}
			2 -> {
				with(binding.tvSeekbarValue2) {
					setTextColor(primaryTextColor)
					typeface = boldTypeface
				}
			}
			3 -> {
				with(binding.tvSeekbarValue3) {
					setTextColor(primaryTextColor)
					typeface = boldTypeface
				}
			}
		}
	}

	private fun resetTextStyles() {
		with(binding) {
			tvSeekbarValue1.apply {
				setTextColor(secondaryTextColor)
				typeface = regularTypeface
			}

			tvSeekbarValue2.apply {
				setTextColor(secondaryTextColor)
				typeface = regularTypeface
			}

			tvSeekbarValue3.apply {
				setTextColor(secondaryTextColor)
				typeface = regularTypeface
			}
		}
	}

	private fun setBulletText(view: TextView, text: String) {
		val spannableString = SpannableString(text)
		spannableString.setSpan(BulletSpan(10), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
		view.text = spannableString
	}

	private fun showChildName(name: String, nickname: String?) {
		val template = mContext.getString(R.string.text_find_child_phone)
		val displayNickname = if (nickname.isNullOrEmpty()) "" else NEJni.callProcess("") + nickname + NEJni.callProcess("")
		val text = String.format(template, name, displayNickname)
		nickname?.takeIf { it.isNotEmpty() }?.let {
			val nickNameStart = if (name == it) {
				text.indexOf(NEJni.callProcess("")) + 1
			} else {
				text.indexOf(it)
			}
			val spannableString = SpannableString(text)
			val typeface = ResourcesCompat.getFont(mContext, R.font.noto_sans_regular)!!
			spannableString.setSpan(
				TypefaceSpan(typeface),
				nickNameStart-1,
				nickNameStart + it.length+1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
			)
			binding.txtFindPhone.text = spannableString
		} ?: run { binding.txtFindPhone.text = text }
	}

	private fun showLoading() {
		with(binding) {
			rippleImageView.visibility = View.VISIBLE
			textGuideFindPhone.visibility = View.VISIBLE
		}
		createLoadingDrawable()
		loadingDrawable!!.start()
		loadingDrawable!!.setVisible(true, true)
	}

	private fun hideLoading() {
		with(binding) {
			rippleImageView.visibility = View.INVISIBLE
			textGuideFindPhone.visibility = View.INVISIBLE
		}
		loadingDrawable!!.stop()
		loadingDrawable!!.reset()
		loadingDrawable = null
	}

	companion object {
		/** The find button's click, as the activity's listener and FindChildPhoneClickListener hand it on. */
		@JvmStatic
		fun dispatchSubmitClick(activity: FindChildPhoneActivity, view: View) {
			Analytics.logEvent(NEJni.callProcess(""))
			activity.viewModel.findChildPhone(activity.getCurrentChildId(), "${activity.seekLevel}")
		}

		/** A failure as FindChildPhoneNotSupportedAction hands it on: the not-supported popup. */
		@JvmStatic
		fun handleChildNotSupported(activity: FindChildPhoneActivity, unit: Unit): Unit? = activity.showChildNotSupportPopup()

		/** The bold typeface, as FindChildPhoneBoldTypefaceGetter reads it. */
		@JvmStatic
		fun boldTypefaceOf(activity: FindChildPhoneActivity) = activity.boldTypeface

		/** The primary text colour, as FindChildPhonePrimaryColorGetter reads it. */
		@JvmStatic
		fun primaryColorOf(activity: FindChildPhoneActivity) = activity.primaryTextColor

		/** The regular typeface, as FindChildPhoneRegularTypefaceGetter reads it. */
		@JvmStatic
		fun regularTypefaceOf(activity: FindChildPhoneActivity) = activity.regularTypeface

		private fun dispatchStatus(activity: FindChildPhoneActivity, state: FindPhoneState) {
			when(state) {
				FindPhoneState.FoundPhone -> {
					PrefsHelper.getInstance(activity.mContext).putInt("${activity.getCurrentChildId()}${NEJni.callProcess("")}", activity.seekLevel)
					activity.disableButtons()
					activity.showLoading()
					Handler().postDelayed({
						activity.enableButtons()
						activity.hideLoading()
					}, 6000)
				}
			}
		}
	}
}
