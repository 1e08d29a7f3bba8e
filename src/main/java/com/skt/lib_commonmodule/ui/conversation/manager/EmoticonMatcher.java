/*
 * Renders a chat message into a text bubble and a sticker image view, using an EmoticonManager to
 * turn codes into image URLs. A message may start with a sticker tag such as "[C07]text" or a
 * two-part tag such as "[E123,img]text". In both cases the lead image goes into the sticker view
 * and only the trailing text goes on. Inline codes of the form "[C07]" left in that text are then
 * shown as image spans that arrive asynchronously. The static helpers build and recognise the same
 * tag formats.
 */
package com.skt.lib_commonmodule.ui.conversation.manager;

import api.ImageLoader;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.KidzResponseCallback;
import app.res.DimenRes;
import app.res.DrawableRes;

import com.skt.lib_commonmodule.util.CenteredImageSpan;
import com.skt.lib_commonmodule.util.ImageUtil;
import com.skt.lib_commonmodule.util.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import util2.ZemCrashlyticsLog;

public class EmoticonMatcher {
    private final EmoticonManager emoticonManager;
    private final String tag = "EmoticonMatcher";

    public EmoticonMatcher(EmoticonManager emoticonManager) {
        this.emoticonManager = emoticonManager;
    }

    public String wrapInBrackets(String input) {
        return "[" + input + "]";
    }

    public static boolean isStickerCode(String code) {
        // e.g. [C07]
        // [...]로 감싸여야 함,
        // 가운데는 B, C, Z, M 중 하나 + 2자리 숫자
        if (code.length() == 5) {
            // Only the last four characters are tested, such as "C07]" for "[C07]"; with a length
            // of 5, nothing may follow the bracket.
            String noBrackets = code.substring(1);
            return isStickerTag(noBrackets);
        }

        return false;
    }

    public void applyEmoticons(Context context, LinearLayout linTextRoot, TextView textView, RelativeLayout relSticker, ImageView imgSticker, String talkLineIdx, String messageStr, String resPath, int m_type, KidzResponseCallback m_callback) {
        if (!StringUtil.isNullOrBlank(messageStr) && !StringUtil.isBlank(messageStr) && messageStr.contains("[") && messageStr.contains("]")) {
            Pattern pattern = Pattern.compile("^[B|C|Z|M][0-9]{2}\\][\\S|\\s]*$");
            String[] mshArr = messageStr.split(",");
            boolean isEmoticonOnly = false;
            // Lead sticker tag: the code is characters 1 to 3 and the text starts after the
            // bracket at index 4. The URL is looked up with the emoticon-only flag set to true,
            // and load failures are only printed.
            if (isStickerTag(messageStr.substring(1))) {
                imgSticker.setVisibility(View.VISIBLE);
                String emoticonCode = messageStr.substring(1, 4); // e.g., C07
                String text = messageStr.substring(5); // e.g., HIHI
                try {
                    String url = this.emoticonManager.getEmoticonUrl(emoticonCode, true);
                    if (url != null) {
                        ImageLoader.getInstance(context).loadPlainImage(imgSticker, url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                messageStr = text;
                // With no text left, the bubble is hidden and the text root is laid out beside the
                // sticker, before it for type 1 and to its right otherwise. The method then
                // returns without setting the text view.
                if (messageStr.length() <= 0) {
                    relSticker.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linTextRoot.getLayoutParams();
                    if (m_type == 1) {
                        layoutParams.addRule(RelativeLayout.START_OF, imgSticker.getId());
                    } else {
                        layoutParams.addRule(RelativeLayout.RIGHT_OF, imgSticker.getId());
                    }
                    return;
                }
            } else if (mshArr.length > 1 && isEmoticonTag(mshArr[0])) {
                // Two-part tag: "[E123,img]hello" splits on commas into "[E123" and "img]hello",
                // so the text becomes "hello", the type becomes "E123" and the image source
                // becomes "img". The second piece must contain "]", or the substring call throws.
                messageStr = messageStr.substring(messageStr.indexOf("]") + 1);
                String sTalkLineIDX = mshArr[0].replace("[", "");

                String sMsgLineIDX = mshArr[1].substring(0, mshArr[1].indexOf("]")).replace("]", "");
                ZemCrashlyticsLog.logDebug(tag, "Type : " + sTalkLineIDX + ", imageUrl : " + sMsgLineIDX);
                ZemCrashlyticsLog.logDebug(tag, "Path : " + resPath);
                imgSticker.setVisibility(View.VISIBLE);
                // A talkLineIdx of "0" shows the fixed drawable pc_ic_tk_emo_del instead of
                // loading an image. Otherwise context is cast to Activity, so a context that is
                // not an Activity throws ClassCastException here.
                if(talkLineIdx.equals("0")) {
                    imgSticker.setImageResource(DrawableRes.pc_ic_tk_emo_del);
                } else {
                    ImageLoader.getInstance(context).loadActivityImage((Activity) context, sMsgLineIDX, imgSticker, DrawableRes.pc_ic_tk_emo_fail);
                }

                // Same empty-text handling as the sticker branch, but with END_OF for the other
                // side.
                if (messageStr.length() <= 0) {
                    relSticker.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linTextRoot.getLayoutParams();
                    if (m_type == 1) {
                        layoutParams.addRule(RelativeLayout.START_OF, imgSticker.getId());
                    } else {
                        layoutParams.addRule(RelativeLayout.END_OF, imgSticker.getId());
                    }
                    return;
                }
            }else {
                // Plain-text messages show the bubble and hide the sticker view.
                isEmoticonOnly = isStickerCode(messageStr);
                relSticker.setVisibility(View.VISIBLE);
                imgSticker.setVisibility(View.GONE);
            }

            SpannableStringBuilder spannableString = new SpannableStringBuilder(messageStr);
            // Splitting on "[" leaves each inline code at the head of a piece. For example, "hi
            // [C07] yo [B12]" gives "hi ", "C07] yo " and "B12]". Pieces of three characters or
            // fewer, or ones that do not match the pattern, are skipped.
            String[] tokens = messageStr.split("\\[");

            int start = 0;
            for (String token : tokens) {
                if (token.length() <= 3 || !pattern.matcher(token).matches()) {
                    continue;
                }

                String emoticonCode = token.substring(0, 3); // e.g., C07
                String emoticonTag = "[" + emoticonCode + "]"; // e.g., [C07]

                // Found a matching emoticon tag
                int startIndex = messageStr.indexOf(emoticonTag, start);
                if (startIndex >= 0) {
                    int endIndex = startIndex + emoticonTag.length();
                    // Searching from the end of the previous match maps repeated codes to
                    // successive occurrences, so "[C07][C07]" finds 0 and then 5.
                    start = endIndex; // Update start index for next search

                    // Fetch URL and replace with image if URL exists
                    String url = this.emoticonManager.getEmoticonUrl(emoticonCode, isEmoticonOnly);
                    if (url != null) {
                        // The image is fetched off the calling thread (the list's, which may not
                        // touch the network). Once it arrives, the text is set again with it while
                        // the view still shows this message; a failed fetch leaves the code as text.
                        final boolean emoticonOnly = isEmoticonOnly;
                        ImageLoader.getInstance(context).loadBitmapDirect(url, new KidzResponseCallback<Object>() {
                            @Override
                            public void onKidzResponse(Object bitmap) {
                                Drawable drawable = new BitmapDrawable(Resources.getSystem(), (Bitmap) bitmap);

                                int width = (int) context.getResources().getDimension(DimenRes.dp_27);
                                int height = (int) context.getResources().getDimension(DimenRes.dp_27);
                                if(emoticonOnly) {
                                    width = (int) context.getResources().getDimension(DimenRes.dp_120);
                                    height = (int) context.getResources().getDimension(DimenRes.dp_120);
                                }

                                drawable.setBounds(0, 0, width, height);
                                // Each arriving image adds its span to the same shared builder, so
                                // a later setText also carries the spans of images that came
                                // earlier.
                                spannableString.setSpan(new CenteredImageSpan(drawable), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                if (textView.getText().toString().equals(spannableString.toString())) {
                                    textView.setText(spannableString);
                                }
                            }
                        });
                    }
                }
            }

            // The text is set at once with the codes as plain characters; image spans replace them
            // only when their loads finish.
            textView.setText(spannableString);

            if (isEmoticonOnly) {
                relSticker.setBackground(new ColorDrawable(Color.TRANSPARENT));
                relSticker.setPadding(0, 0, 0, 0);
            }
        } else {
            textView.setText(messageStr);
        }
    }

    /**
     * Produces the two-part form that applyEmoticons parses: ("E123", "img") gives "[E123,img]",
     * which isEmoticonTag accepts.
     */
    public static String formatTag(String originStr, String url2) {
        return "[" + originStr + "," + url2 + "]";
    }

    public static boolean isEmoticonTag(String mshStr) {
        // Whole-string match: "[", then C or E, three digits, then anything.
        String regex = "^\\[[C|E][0-9]{3}[\\S|\\s]*$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(mshStr);
        return matcher.matches();
    }

    public static boolean isStickerTag(String mshStr) {
        // Expects no leading bracket: a letter B, C, Z or M, two digits, "]", then anything, such
        // as "C07]HIHI".
        String regex = "^[B|C|Z|M][0-9]{2}\\][\\S|\\s]*$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(mshStr);
        return matcher.matches();
    }
}
