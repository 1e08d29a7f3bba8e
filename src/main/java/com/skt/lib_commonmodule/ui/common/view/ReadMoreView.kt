/*
 * A text view that can show its text in one of two forms. In the collapsed form the text is cut to
 * a line limit and an expand button is appended; in the expanded form the full text is shown with
 * a collapse button. updateDisplayText builds both forms together, and onMeasure or
 * setOriginalText call it again when the available width or the text changes. The current state
 * chooses which form is shown. The button is a clickable span: tapping it toggles the state
 * through setState, which swaps in the prebuilt text and notifies the listener.
 */
package com.skt.lib_commonmodule.ui.common.view

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.skt.lib_commonmodule.R

class ReadMoreView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    companion object

    private enum class ReadMoreState { COLLAPSED, EXPANDED }

    private var originalText: String = ""

    /**
     * Line limit for the collapsed form. With the default Int.MAX_VALUE no text can exceed it, so
     * no button is ever appended.
     */
    private var maxLines: Int = Int.MAX_VALUE

    private var collapseBtnText: String = "닫기"

    private var expandBtnText: String = "더보기"

    private var buttonColor: Int = Color.BLACK

    /**
     * Pixel size for the button label, taken from the view's text size at construction unless an
     * XML attribute overrides it.
     */
    private var buttonSize: Int = textSize.toInt()

    // The last measured width used to calculate ellipsize text
    private var lastMeasuredWidth: Int = 0

    private var collapsedText: SpannableStringBuilder? = null

    private var expandedText: SpannableStringBuilder? = null

    /**
     * State outlives text and width changes, so a rebuild keeps the form the user last chose; it
     * starts collapsed.
     */
    private var state: ReadMoreState = ReadMoreState.COLLAPSED

    private var stateChangedListener: ((Boolean) -> Unit)? = null

    init {
        parseAttributes(attrs)

        isClickable = true
        // LinkMovementMethod is what delivers taps to the ClickableSpan on the button. The
        // transparent highlight hides the tap highlight color on the button.
        movementMethod = LinkMovementMethod.getInstance()
        highlightColor = ContextCompat.getColor(context, R.color.transparent)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width left for text inside the compound paddings, the same width the rebuilt layouts
        // use.
        val width = MeasureSpec.getSize(widthMeasureSpec) - // full width
                compoundPaddingStart - compoundPaddingEnd // subtract paddings

        // Need to update expandedText & collapsedText
        // if width has changed
        if (width != lastMeasuredWidth) {
            updateDisplayText(width)
            lastMeasuredWidth = width
        }

        // super runs after the text may have been replaced, so the new text is measured.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun getOriginalText(): String {
        return originalText
    }

    fun setOriginalText(value: String) {
        originalText = value

        // Before the first measure, measuredWidth is 0, so this width can be negative and is
        // clamped to 0 by the layout builders. The next onMeasure then sees a new width and
        // rebuilds.
        val maxAvailWidth = measuredWidth - compoundPaddingStart - compoundPaddingEnd
        updateDisplayText(maxAvailWidth)
    }

    fun setStateChangedListener(listener: (Boolean) -> Unit) {
        stateChangedListener = listener
    }

    fun isExpanded(): Boolean = state == ReadMoreState.EXPANDED

    fun isCollapsed(): Boolean = state == ReadMoreState.COLLAPSED

    fun collapse() {
        // Returning early skips resetting the text and keeps the listener from firing when the
        // state does not change.
        if (isCollapsed()) return

        setState(ReadMoreState.COLLAPSED)
    }

    fun expand() {
        if (isExpanded()) return

        setState(ReadMoreState.EXPANDED)
    }

    fun toggle() {
        when (state) {
            ReadMoreState.COLLAPSED -> expand()
            ReadMoreState.EXPANDED -> collapse()
        }
    }

    private fun updateDisplayText(width: Int) {
        // This layout has no line limit. The text needs buttons only when its line count exceeds
        // maxLines.
        val fullLayout = buildLayout(originalText, width)
        val isEllipsize = fullLayout.lineCount > maxLines

        expandedText = buildTextWithButton(fullLayout.text.toString(), collapseBtnText, isEllipsize)

        fun buildEllipsizedText(): String {
            val maxedLayout = buildEllipsizedLayout(originalText, width, maxLines)

            val text = maxedLayout.text
            // The collapsed text gets a single-line width budget equal to the summed widths of the
            // limited layout's lines. For example, lines of 200, 180 and 150 px give 530 px.
            // ellipsize then cuts the whole original text to that width.
            val lineWidth = (0 until maxedLayout.lineCount).sumOf { maxedLayout.getLineWidth(it).toInt() }.toFloat()

            return if (isEllipsize)
                TextUtils.ellipsize(text, paint, lineWidth, TextUtils.TruncateAt.END).toString()
            else
                text.toString()
        }

        collapsedText = buildTextWithButton(buildEllipsizedText(), expandBtnText, isEllipsize)

        // A rebuild picks the form by the current state, so a width or text change does not reset
        // what the user expanded.
        val newText = when (state) {
            ReadMoreState.EXPANDED -> expandedText
            ReadMoreState.COLLAPSED -> collapsedText
        }

        setText(newText)
    }

    private fun buildLayout(text: CharSequence, width: Int): StaticLayout =
        StaticLayout.Builder.obtain(text, 0, text.length, paint, width.coerceAtLeast(0)).apply {
            // Uses the view's own line spacing so the line counts match what the view draws.
            setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
        }.build()

    private fun buildEllipsizedLayout(text: CharSequence, width: Int, linesCount: Int): StaticLayout =
        StaticLayout.Builder.obtain(text, 0, text.length, paint, width.coerceAtLeast(0)).apply {
            setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
            setEllipsize(TextUtils.TruncateAt.END)
            setMaxLines(linesCount)
        }.build()

    private fun buildTextWithButton(text: String, buttonText: String, isWithButton: Boolean): SpannableStringBuilder =
        SpannableStringBuilder().apply {
            append(text)
            if (isWithButton) {
                append("\n")
                append(buttonText)
                // The button text is always the tail of the builder. For example, "abc" + "\n" +
                // "더보기" has length 7, so the span covers 4 until 7.
                val start = length - buttonText.length
                val end = start + buttonText.length

                setSpan(UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(AbsoluteSizeSpan(buttonSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        toggle()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // super applies the default link styling first; the color is then
                        // overridden with buttonColor.
                        super.updateDrawState(ds)
                        ds.color = buttonColor
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

    private fun parseAttributes(attrs: AttributeSet?) {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ReadMoreView)
            maxLines = typedArray.getInt(R.styleable.ReadMoreView_colMaxLines, Int.MAX_VALUE)
            collapseBtnText = typedArray.getString(R.styleable.ReadMoreView_collapseBtnText) ?: "닫기"
            expandBtnText = typedArray.getString(R.styleable.ReadMoreView_expandBtnText) ?: "더보기"
            buttonColor = typedArray.getColor(R.styleable.ReadMoreView_btnColor, Color.BLACK)
            buttonSize = typedArray.getDimensionPixelSize(R.styleable.ReadMoreView_btnSize, textSize.toInt())
            // The TypedArray must be recycled after reading; later reads from it are invalid.
            typedArray.recycle()
        }
    }

    private fun setState(toState: ReadMoreState) {
        this.state = toState

        // If no display text has been built yet, both forms are still null.
        val newText = when (state) {
            ReadMoreState.EXPANDED -> expandedText
            ReadMoreState.COLLAPSED -> collapsedText
        }
        setText(newText)
        // The listener receives true after expanding and false after collapsing.
        stateChangedListener?.invoke(isExpanded())
    }
}
