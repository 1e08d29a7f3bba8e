/*
 * Shows one count from a ReliefSummaryData as a card with a title, a background, an optional icon,
 * the value and an up or down change against the previous day. The constructor reads styled
 * attributes first and then inflates the binding, so every other method relies on the binding
 * already existing. bindData clears the views and then either dims the card or writes the value,
 * and it may also show the change through showDelta. setEnable stores saveEnable, which
 * setIsChecked reads to ignore selection on dimmed cards.
 */
package com.skt.tjuniorparents.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.app.jni.NEJni
import com.skt.lib_commonmodule.network.params.ReliefSummaryData
import com.skt.lib_commonmodule.util.DimenUtil
import com.skt.tjuniorparents.R
import app.ui.binding.CardReliefReportValueBinding

class ReliefReportValueCard constructor(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Assigned in inflateLayout during init, so every public method may use it once construction
     * ends.
     */
    private lateinit var binding: CardReliefReportValueBinding

    // 속성 값 저장
    private var titleResId: Int = R.string.title_card_relief_report_all
    private var iconResId: Int = R.drawable.card_relief_report_vpn
    /**
     * Zero means no image; initViews then leaves imgIcon untouched.
     */
    private var imageResId: Int = 0

    /**
     * Holds the last value passed to setEnable; setIsChecked reads it to refuse selection on a
     * dimmed card.
     */
    var saveEnable: Boolean = false
        private set
    init {
        // Attributes are read before inflateLayout because initViews uses the three resource ids;
        // any attribute that is absent keeps the default assigned above.
        context.obtainStyledAttributes(attrs, R.styleable.ReliefReportValueCard).apply {
            titleResId = getResourceId(2, titleResId)
            iconResId = getResourceId(0, iconResId)
            imageResId = getResourceId(1, imageResId)
            recycle()
        }
        inflateLayout()
    }

    /**
     * Dims the card and stops only when the capped same-day count is 0 and status equals the NEJni
     * reference string. For example, a same-day count of 0 with a different status still enables
     * the card and shows "0".
     */
    fun bindData(data: ReliefSummaryData, hideBubble: Boolean) {
        resetViews()

        val sameDay = data.capCount(data.sameDayCount)
        val referenceStatus = NEJni.callProcess("")
        if (sameDay == 0 && data.status == referenceStatus) {
            setEnable(false)
            return
        }

        setData(data.capCount(data.sameDayCount).toString())
        setEnable(true)

        // 이전 값이 있을 때만 증감 표시
        if (!hideBubble &&
            (data.previousDayStatus != referenceStatus || data.capCount(data.previousDayCount) != 0)
        ) {
            // Reached only when hideBubble is false and the previous day either has a status other
            // than the reference or a nonzero capped count.
            showDelta(data.capCount(data.capCount(data.previousDayCount)), data.capCount(data.sameDayCount))
        }
    }

    /**
     * Runs before each bind so that an arrow or delta text from an earlier bind does not remain
     * when the new data shows no bubble.
     */
    private fun resetViews() {
        binding.valueCount.text = NEJni.callProcess("")
        binding.valueIncrease.text = ""
        binding.imgIncrease.setImageDrawable(null)
    }

    private fun initViews() {
        binding.tvTitle.text = context.getString(titleResId)
        binding.container.background = ContextCompat.getDrawable(context, iconResId)
        if (imageResId != 0) {
            binding.imgIcon.setImageDrawable(ContextCompat.getDrawable(context, imageResId))
        }
        // The check mark starts hidden, and only setIsChecked on an enabled card shows it.
        binding.btnIsChecked.visibility = GONE
    }

    private fun inflateLayout() {
        val inflater = LayoutInflater.from(context)
        // The binding is inflated without attaching to the parent, so the next line adds the root
        // as this card's child exactly once.
        binding = CardReliefReportValueBinding.inflate(inflater, this, false)
        addView(binding.root)
        initViews()
    }

    fun showDelta(previous: Int, current: Int) {
        binding.valueIncrease.text = formatDelta(previous, current)
    }

    /**
     * Sets the arrow image as a side effect and returns the absolute difference, formatted with
     * the NEJni string. For example, previous 3 and current 5 give the up arrow and 2. Previous 5
     * and current 3 give the down arrow and 2. Equal values give the up arrow and a literal "0".
     */
    private fun formatDelta(previous: Int, current: Int): String {
        val format = NEJni.callProcess("")
        return when {
            current > previous -> {
                binding.imgIncrease.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pc_sf_ic_box_up))
                String.format(format, (current - previous))
            }
            current < previous -> {
                binding.imgIncrease.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pc_sf_ic_box_dw))
                String.format(format, previous - current)
            }
            else -> {
                binding.imgIncrease.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pc_sf_ic_box_up))
                "0"
            }
        }
    }

    /**
     * Resizes only the inner container, not the card view itself, and the result takes effect when
     * layoutParams is reassigned.
     */
    fun setLargeSize() {
        val params = binding.container.layoutParams
        params.width = DimenUtil.getPixelDimen(context, R.dimen.dp_105)
        params.height = DimenUtil.getPixelDimen(context, R.dimen.dp_105)
        binding.container.layoutParams = params
    }

    fun setSmallSize() {
        val params = binding.container.layoutParams
        params.width = DimenUtil.getPixelDimen(context, R.dimen.dp_92)
        params.height = DimenUtil.getPixelDimen(context, R.dimen.dp_92)
        binding.container.layoutParams = params
    }

    fun setData(data: String) {
        binding.valueCount.text = data
    }

    /**
     * Disabling clears the value and delta text and hides the check mark. Enabling changes no
     * text, which is why bindData calls setData itself.
     */
    fun setEnable(enable: Boolean) {
        if (!enable) {
            binding.valueCount.text = NEJni.callProcess("")
            binding.valueIncrease.text = ""
            binding.btnIsChecked.visibility = GONE
        }
        binding.dimmLayout.visibility = if (enable) GONE else VISIBLE
        saveEnable = enable
    }

    fun setIsChecked(isChecked: Boolean) {
        // While disabled this call does nothing. Disabling hides the check mark but leaves
        // container.isSelected as it was.
        if (!saveEnable) return
        if (isChecked) {
            binding.container.isSelected = true
            binding.btnIsChecked.visibility = VISIBLE
        } else {
            binding.container.isSelected = false
            binding.btnIsChecked.visibility = GONE
        }
    }
}
