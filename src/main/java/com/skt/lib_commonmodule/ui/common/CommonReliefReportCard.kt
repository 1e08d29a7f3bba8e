/*
 * Card view that inflates its own layout into this LinearLayout and exposes setters for the card
 * title, the message line and the bottom-area colour. Most message setters build a SpannableString
 * and colour one part with the message-value colour. They find that part either by indexOf on the
 * finished text or by fixed character offsets that must match the string resources. Callers choose
 * the title and bottom colour from the nested enums. Every setter relies on init having already
 * inflated the binding.
 */
package com.skt.lib_commonmodule.ui.common

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.binding.CardReliefReportBinding
import app.res.ColorResources
import app.res.DimenRes
import app.res.DrawableRes
import app.res.StringRes
import com.skt.lib_commonmodule.CommonApplication
import com.skt.lib_commonmodule.util.DimenUtil

class CommonReliefReportCard(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
        /**
         * Fixed character offsets used only by setCardMessageForHabit; they must fit the habit
         * string resources, because setSpan throws IndexOutOfBoundsException when an end exceeds
         * the text length.
         */
        companion object {
        private const val START_CHECK_INDEX: Int = 0
        private const val year2Index: Int = 4
        private const val year4Index: Int = 12
        private const val tailIndex: Int = 7
    }

    /**
     * Maps each card kind to a colour resource id that setChangeBottomColor applies to the bottom
     * area.
     */
    enum class ReliefCardColor(val color: Int) {
        RELIEF_REPORT(ColorResources.color_relief_ffcec1),
        RELIEF_HABIT(ColorResources.color_relief_ffd7e9),
        RELIEF_MODE_FREE(ColorResources.color_relief_a2deec),
        RELIEF_MODE_FOCUS(ColorResources.color_relief_f6e7ff),
        RELIEF_MODE_PROMISE(ColorResources.color_relief_d8f8c0),
        RELIEF_MODE_SLEEP(ColorResources.color_relief_c8c8cc)
    }

    /**
     * Maps each title kind to a string resource that the title setters resolve with the stored
     * context.
     */
    enum class ReliefTitle(val resId: Int){
        TITLE_RELIEF(StringRes.title_relief_report),
        TITLE_HABIT(StringRes.title_habit_report),
        TITLE_USAGE_REPORT(StringRes.title_usage_report)
    }


    private lateinit var binding: CardReliefReportBinding
    /**
     * Hides View.context inside this class; initView assigns it, and the setters that take no
     * Context parameter depend on it.
     */
    private lateinit var context: Context

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        val inflater = LayoutInflater.from(context)
        this.context = context
        // Inflated without attaching, then added explicitly, so the layout root becomes the single
        // child of this LinearLayout.
        binding = CardReliefReportBinding.inflate(inflater, this, false)
        addView(binding.root)

    }


    fun setRemainData( context: Context, remainData : String) {
        binding.message.text = String.format(context.getString(StringRes.message_card_control_remain_data), remainData)
    }

    fun setUsageTimeMessage( context: Context, usageTime : String) {
        val value =  String.format(context.getString(StringRes.message_card_control_child_usage_time), usageTime)

        val spanText = SpannableString(value)
        // Colours the first usageTime.length characters of the formatted text. For example,
        // usageTime "3시간" colours indexes 0 to 3, which covers the value only when the format puts
        // it first.
        spanText.setSpan(
            ForegroundColorSpan(context.getColor(ColorResources.color_relief_message_value)),
            0,
            usageTime.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.message.text = spanText
    }

    fun setBlockedCountMessage( context: Context, simpleName: String, text: String, count: Int) {
        // Counts above 999 are capped: count 1500 gives "총 999번 이상", while 999 gives "총 999번".
        val countValue = if (count > 999)
            String.format("총 %d번 이상",999)
        else
            String.format("총 %d번",count)

        val blockMessage = "오늘 ${simpleName}${text}${countValue} 차단됐어요."

        // indexOf returns the first match, so the span covers the first place countValue appears
        // in the full sentence.
        val startIndex = blockMessage.indexOf(countValue)

        val message = SpannableString(blockMessage)
        message.setSpan(
            ForegroundColorSpan(context.getColor(ColorResources.color_relief_message_value)), startIndex, startIndex + countValue.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.message.text = message
    }


    /**
     * Same capping and colouring as setBlockedCountMessage; only the closing verb differs.
     */
    fun setDetectedCountMessage( context: Context, simpleName: String, text: String, count: Int) {
        val countValue = if (count > 999)
            String.format("총 %d번 이상",999)
        else
            String.format("총 %d번",count)

        val blockMessage = "오늘 ${simpleName}${text}${countValue} 감지됐어요."

         val startIndex = blockMessage.indexOf(countValue)

        val message = SpannableString(blockMessage)
        message.setSpan( ForegroundColorSpan(context.getColor(ColorResources.color_relief_message_value)),
            startIndex,
            startIndex + countValue.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.message.text = message
    }

    fun setCardMessage(value: String) {
        val message = String.format("오늘 유해 콘텐츠가 %s 차단됐어요.", value)
        val spanText = SpannableString(message)

        val selectedText = value
        // For example, value "3번" gives a span from 11 to 13. The format text before %s must stay
        // exactly 11 characters long for the span to land on the value.
        val startFrom = 11 // length of the text before the value
        spanText.setSpan(
            ForegroundColorSpan(context.getColor(ColorResources.color_relief_message_value)),
            startFrom,
            startFrom + selectedText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.message.text = spanText
    }

    fun setCardMessageForHabit(context: Context) {
        // Parent and child apps get different string resources and different coloured ranges.
        val app = CommonApplication.isParentApp()

        if( app ){
            val message = SpannableString(context.getString(StringRes.message_card_habit_parent))
            message.setSpan( ForegroundColorSpan(context.getColor(ColorResources.color_relief_message_value)), START_CHECK_INDEX, year2Index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE )
            // The second parent span runs from year4Index to the literal 14, so the parent string
            // must be at least 14 characters long.
            message.setSpan( ForegroundColorSpan(context.getColor(ColorResources.color_relief_message_value)), year4Index, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE )
            binding.message.text = message
        }else{
            val message = SpannableString(context.getString(StringRes.message_card_habit_child))
            message.setSpan( ForegroundColorSpan(context.getColor(ColorResources.color_relief_message_value)), START_CHECK_INDEX, tailIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE )
            binding.message.text = message
        }
    }

    fun setCardMessageForIos( context: Context ){
        // ios text size
        binding.message.setTextSize( TypedValue.COMPLEX_UNIT_PX, DimenUtil.getPixelDimen( context , DimenRes.dp_14).toFloat() )
        val text = context.getString(StringRes.message_card_control_paired_ios_parents)
        val message = SpannableString(text)
        // The whole text is coloured, from START_CHECK_INDEX to text.length, with the dimmed black
        // colour instead of the value colour.
        message.setSpan( ForegroundColorSpan(context.getColor(ColorResources.color_zem_black_4d000000)), START_CHECK_INDEX,  text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE )

        binding.message.text = message
    }

    fun setCardMessageForIosRemainDataInfinity( context: Context ){
        binding.message.text = context.getString(StringRes.message_card_control_remain_data_infinity)
    }

    fun setCardMessageForIosRemainDataNotRegal( context: Context ){
        binding.message.text = context.getString(StringRes.message_card_control_remain_data_not_regal)
    }

    fun setCardMessageNotUpdated( context: Context ){
        val text = context.getString(StringRes.message_card_child_not_updated)
        val message = SpannableString(text)
        message.setSpan( ForegroundColorSpan(context.getColor(ColorResources.color_zem_black_4d000000)), START_CHECK_INDEX,  text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE )

        binding.message.text = message
    }


    fun setCardMessageReliefOff( context: Context ){
        val text = context.getString(StringRes.message_card_safe_func_all_off)
        val value = "유해 환경 노출"
        // The resource must contain a %s placeholder; the fixed phrase is placed there and then
        // found again with indexOf to colour it.
        val completeText = String.format(text, value)

        val startIndex = completeText.indexOf(value)
        val message = SpannableString(completeText)
        message.setSpan( ForegroundColorSpan(context.getColor(ColorResources.color_relief_message_value)),
            startIndex, startIndex + value.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE )

        binding.message.text = message
    }

    fun setCardMessageReliefOn( context:Context ){
        val text = context.getString(StringRes.message_card_safe_func_on)
        binding.message.text = text
    }


    fun setCardTitle( type : ReliefTitle){
        binding.cardTitle.text = context.getString(type.resId)
    }

    /**
     * Same body as setCardTitle; both resolve the enum's string with the stored context.
     */
    fun setCardTitleType( type : ReliefTitle){
        binding.cardTitle.text = context.getString(type.resId)
    }

    fun setChangeBottomColor( color : ReliefCardColor){
        // mutate() gives this card its own drawable state, so the colour change does not spread to
        // other users of the same resource. The cast throws if the drawable is null or is not a
        // GradientDrawable.
        val drawable = ContextCompat.getDrawable(context, DrawableRes.card_relief_safe_func_bottom)?.mutate() as GradientDrawable
        drawable.setColor(ContextCompat.getColor(context, color.color))
        binding.bottomArea.background = drawable
        invalidate()
    }


    /**
     * The listener is attached to the inner wholeLayout view, not to this card view itself.
     */
    fun setOnSingleClickListener(listener: OnSingleClickListener) {
            binding.wholeLayout.setOnClickListener(listener)
    }


}
