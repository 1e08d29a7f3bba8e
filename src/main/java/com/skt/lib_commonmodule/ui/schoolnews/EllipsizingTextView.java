/*
 * Truncates its own text to the configured maximum line count, ends it with a tappable "..." and,
 * when enabled, colours numeric keywords. External text changes and setMaxLines store the full
 * text and mark a relayout; the next onDraw, when the view's width is known, measures with a
 * StaticLayout, drops words until the text fits with the ellipsis, and writes it back under the
 * settingText guard so fullText keeps the untruncated version. Registered listeners hear only when
 * the truncated state flips.
 */
package com.skt.lib_commonmodule.ui.schoolnews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.skt.lib_commonmodule.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import util2.ZemCrashlyticsLog;

@SuppressLint("AppCompatCustomView")
public class EllipsizingTextView extends TextView {

    private static final String TAG = EllipsizingTextView.class.getSimpleName();
    /**
     * Shared by all instances through getLinkColor and used as the ellipsis span colour.
     */
    private static String linkColor = "#000000";
    private String ellipsisText = "...";
    /**
     * Keywords to colour; highlightKeywords calls contains on it, so it must be non-null whenever
     * expandable is on and a candidate token is reached.
     */
    private ArrayList<String> highlightWords = null;

    /**
     * Untruncated text from the last external change; every truncation pass starts from it.
     */
    private String fullText;

    public interface EllipsizeListener {
        void onEllipsizeChanged(boolean isEllipsized);
    }

    private final List<EllipsizeListener> listeners = new ArrayList<EllipsizeListener>();

    /**
     * True only while this view writes its own truncated text, so onTextChanged does not take that
     * write as new content.
     */
    private boolean settingText;

    private boolean ellipsized;

    /**
     * Set by external text changes and setMaxLines, and consumed on the next draw.
     */
    private boolean relayoutPending;
    private boolean expandable;

    static String getLinkColor() {
        return linkColor;
    }

    /**
     * -1 means no line limit in ellipsizeText.
     */
    private int maxLinesValue = -1;
    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingExtra = 0.0f;

    public EllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Field initialisers run only after the super constructor returns, so the limit is read
        // back from TextView here to pick up a maxLines given in XML attributes.
        this.maxLinesValue = super.getMaxLines();
    }

    /**
     * Measures text as the view lays it out: same paint, content width without horizontal padding,
     * and the line spacing recorded by setLineSpacing. It is called from onDraw, when the width is
     * known.
     */
    private Layout buildLayout(String text) {
        return new StaticLayout(text,
                getPaint(),
                getWidth() - getPaddingLeft() - getPaddingRight(),
                Layout.Alignment.ALIGN_NORMAL,
                this.lineSpacingMultiplier,
                this.lineSpacingExtra,
                false);
    }
    /**
     * Colours numbers found in highlightWords, changing spannableStr in place and returning that
     * same object. The text is split on dots, commas and whitespace; a digits-only token is tested
     * whole, a token ending in a digit is tested by its last one or two digits, and other tokens
     * are skipped. result re-appends each token plus one space, so its length tracks each token's
     * start offset as long as every separator is one character.
     */
    public static SpannableString highlightKeywords(SpannableString spannableStr, ArrayList<String> highlightWords ){

        String[] splitArr = spannableStr.toString().split("\\.|\\,|\\s");
        String[] lineArr = spannableStr.toString().split("\n");

        StringBuilder result = new StringBuilder();
        ZemCrashlyticsLog.logDebug(TAG,"content = "+spannableStr);
        for( String splitStr : splitArr ){
            ZemCrashlyticsLog.logDebug(TAG,"splitStr = "+splitStr);
            if( splitStr.length() != 0 ){
                String setsStr = splitStr;
                int setsPoint = 0;

                if( StringUtil.isDigitsOnly(splitStr) ){
                    setsPoint = 0;
                }else{
                    char lastNumber = splitStr.charAt(splitStr.length()-1);

                    if( !StringUtil.isDigitsOnly(String.valueOf(lastNumber)) ){
                        result.append(splitStr+" ");
                        continue;
                    }else if( splitStr.length() > 1 ){
                        if( StringUtil.isDigitsOnly(String.valueOf(splitStr.charAt(splitStr.length()-2))) ){
                            setsStr = String.valueOf(splitStr.charAt(splitStr.length()-2))+String.valueOf(splitStr.charAt(splitStr.length()-1));
                            setsPoint = splitStr.length()-2;
                        }else{
                            setsStr = String.valueOf(splitStr.charAt(splitStr.length()-1));
                            setsPoint = splitStr.length()-1;
                        }
                    }else{
                        setsStr = String.valueOf(splitStr.charAt(splitStr.length()-1));
                        setsPoint = splitStr.length()-1;
                    }
                }


                // In "rice 5, milk 12" the tokens are rice, 5, an empty one between the comma and
                // the space, milk and 12; result is 13 characters long when 12 arrives, which is
                // its offset.
                int findPoint = result.length()+setsPoint;
                if( highlightWords.contains(setsStr) ){

                    int start = findPoint ;
                    int end = findPoint + setsStr.length();

                    // The span reaches one character past the keyword unless the keyword ends the
                    // text: "5" above covers 5 to 7, taking the comma, while "12" stays at 13 to
                    // 15.
                    if( spannableStr.length() > end  ) end = end+1;


                    ZemCrashlyticsLog.logDebug(TAG,"start = "+start+ " length = "+spannableStr.length() + ", end = "+end);



                    spannableStr.setSpan(new ForegroundColorSpan(Color.parseColor("#ff543d"))
                            ,start, end
                            , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // Also colours the first word of the line holding the match; lineTmp adds one
                    // per line for the newline, and the strict comparison excludes a match at a
                    // line's first character. For the single line above, a match at 5 colours
                    // "rice".
                    int lineTmp = 0;
                    for( String line : lineArr ){
                        if( lineTmp < start && start < lineTmp+line.length() ) {
                            String[] tmArr = line.split("\\s");

                            spannableStr.setSpan(new ForegroundColorSpan(Color.parseColor("#ff543d"))
                                    ,lineTmp, lineTmp+tmArr[0].length()
                                    , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        lineTmp += line.length()+1;
                    }
                }

                result.append(splitStr+" ");
            }else{
                result.append(splitStr+" ");
            }
        }

        return spannableStr;
    }

    /**
     * Rebuilds the shown text from fullText. With maxLines 2 and a four-line layout, the text is
     * cut at the end of the second line and trimmed, then whole trailing words are dropped until
     * the text plus "..." fits in two lines. A remaining chunk with no space stops the loop even
     * if it still overflows.
     */
    private void ellipsizeText() {
        int maxLines = getMaxLines();
        String workingText = fullText;
        boolean ellipsized = false;
        // With no limit the full text is kept and nothing is marked ellipsized.
        if (maxLines != -1) {
            Layout layout = buildLayout(workingText);
            if (layout.getLineCount() > maxLines) {
                workingText = fullText.substring(0, layout.getLineEnd(maxLines - 1)).trim();
                while (buildLayout(workingText + ellipsisText).getLineCount() > maxLines) {
                    int lastSpace = workingText.lastIndexOf(' ');
                    if (lastSpace == -1) {
                        break;
                    }
                    workingText = workingText.substring(0, lastSpace);
                }
                workingText = workingText + ellipsisText;
                ellipsized = true;
            }
        }
        // Text that differs from what is shown goes through setColor under the guard; text already
        // shown only has its keyword highlight reapplied when expandable.
        if (!workingText.equals(getText())) {

            settingText = true;
            try {
                setColor(workingText);
            } finally {
                settingText = false;
            }
        }else{
            if( expandable ){
                SpannableString spannableStr = new SpannableString(workingText);

                spannableStr = highlightKeywords(spannableStr, highlightWords);
                setText(spannableStr);
            }
        }
        // Cleared after the writes above, so a change notification they cause cannot leave another
        // pass pending for the next draw.
        relayoutPending = false;

        // Listeners hear only transitions, not every pass.
        if (ellipsized != this.ellipsized) {
            this.ellipsized = ellipsized;
            for (EllipsizeListener listener : listeners) {
                listener.onEllipsizeChanged(ellipsized);
            }
        }
    }

    /**
     * Makes the last ellipsis a clickable span drawn without underline in the shared link colour,
     * optionally adds keyword colours, and shows the result. Text with no ellipsis returns early
     * without setting anything, leaving what is already shown.
     */
    private void setColor( String workingText){
        SpannableString spannableStr = new SpannableString(workingText);
        // The appended ellipsis is the last one, so an earlier "..." in the body is not taken.
        int startPoint = spannableStr.toString().lastIndexOf(ellipsisText);
        int endPoint = ellipsisText.length()+startPoint;

        if( startPoint == -1 ){
            return;
        }

        SpannableString ss = new SpannableString(spannableStr);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ZemCrashlyticsLog.logDebug("test", "clicked");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor(getLinkColor()));
            }
        }, startPoint, endPoint, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if( expandable ){
            spannableStr = highlightKeywords(ss, highlightWords);
            setText(spannableStr);
        }else{
            setText(ss);
        }

        // LinkMovementMethod lets the clickable span receive taps, and the transparent highlight
        // keeps a tap from tinting the text.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
        setEnabled(true);
    }

    /**
     * Needs a non-null list when expandable is true; takes effect on the next truncation pass,
     * since it does not schedule one itself.
     */
    public void setHighlightWords( boolean expandable, ArrayList<String> highlightWords ){
        this.highlightWords =  highlightWords;
        this.expandable = expandable;
    }

    @Override
    public int getMaxLines() {
        // Returns the value last given to setMaxLines, the layout's maxLines included, or
        // TextView's own value before any call.
        return maxLinesValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Truncation runs here because it needs the laid-out width; TextView's own ellipsizing is
        // switched off first so only this view shortens the text.
        if (relayoutPending) {
            super.setEllipsize(null);
            ellipsizeText();
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Ignores the view's own writes; any other change replaces the source text and schedules a
        // pass.
        if (!settingText) {
            fullText = text.toString();
            relayoutPending = true;
        }
    }

    /**
     * Replaces any earlier listener, so only the latest one is notified.
     */
    public void setEllipseListener(EllipsizeListener listener) {
        listeners.clear();
        listeners.add(listener);
    }

    /**
     * Ignores outside ellipsize settings, so TextView never truncates on its own alongside this
     * view's truncation.
     */
    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
    }

    /**
     * Recorded so buildLayout measures with the same spacing the view draws with; otherwise the
     * two line counts could disagree.
     */
    @Override
    public void setLineSpacing(float add, float mult) {
        this.lineSpacingExtra = add;
        this.lineSpacingMultiplier = mult;
        super.setLineSpacing(add, mult);
    }

    /**
     * Stores the limit for getMaxLines and schedules a truncation pass on the next draw.
     */
    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        ZemCrashlyticsLog.logDebug(TAG,"setMaxLines="+maxlines);
        this.maxLinesValue = maxlines;
        relayoutPending = true;
    }
}
