/*
 * String checks used across the module: case-insensitive comparison, edge trimming, blank and
 * digit tests, email and mobile-number validation, blocked-word search over tokens, and grouped
 * number formatting. Validation failures are logged through ZemCrashlyticsLog, and isValidMdn can
 * also show a toast.
 */
package com.skt.lib_commonmodule.util;

import android.content.Context;

import util2.ZemCrashlyticsLog;
import app.res.StringRes;
import app.toast.UiHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 스트링 관련 유틸리티 클래스.  <br/>
 *
 */
public class StringUtil {
    // valid email pattern
    private static final Pattern EMAIL_PATTERN = Pattern
            .compile(
                    "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2," + 101 + "}",
                    Pattern.CASE_INSENSITIVE);

    public static boolean isSameText(String txt1, String txt2) {
        // False when txt1 is null, even if txt2 is null too; a null txt2 with a non-null txt1 also
        // gives false.
        if (txt1 != null) {
            return txt1.equalsIgnoreCase(txt2);
        } else
            return false;
    }

    public static String trimEdges(String txt) {
        if (txt != null) {
            // Strips leading and trailing whitespace by regex, e.g. "  a b " becomes "a b"; inner
            // spaces stay.
            return txt.replaceAll("^\\s+", "").replaceAll("\\s+$", "");
        } else {
            return null;
        }
    }

    /**
     * 금지어 체크
     *
     * @param content 컨텐츠
     * @return true : 금지어 포함 , false : 금지어 미포함
     */

    public static boolean containsBlockedWord(String content, ArrayList<String> blockedWordArray) {
        if (blockedWordArray != null && !blockedWordArray.isEmpty() && content != null) {
            String splitStr = "";
            // Splits on dots, commas and single whitespace characters, so "a, b" yields an empty
            // token between the comma and the space.
            String[] splitStrArray = content.split("\\.|\\,|\\s");
            ZemCrashlyticsLog.logDebug("StringUtil", "content = " + content);
            for (String str : splitStrArray) {
                ZemCrashlyticsLog.logDebug("StringUtil", "splitStr = " + str);
                if (str.length() == 0) {
                    splitStr = splitStr + str + " ";
                    continue;
                } else if (!StringUtil.isDigitsOnly(str)) {
                    // Tokens whose last character is not a digit move on without a lookup. A token
                    // ending in a digit is cut to its last one or two digits: "abc18" is checked
                    // as "18" and "a7" as "7". An all-digit token such as "123" is checked whole.
                    if (!StringUtil.isDigitsOnly(String.valueOf(str.charAt(str.length() - 1)))) {
                        splitStr = splitStr + str + " ";
                        continue;
                    } else {
                        if (str.length() > 1 && StringUtil.isDigitsOnly(String.valueOf(str.charAt(str.length() - 2)))) {
                            str = String.valueOf(str.charAt(str.length() - 2)) + String.valueOf(str.charAt(str.length() - 1));
                        } else {
                            str = String.valueOf(str.charAt(str.length() - 1));
                        }
                    }
                }
                if (blockedWordArray.contains(str)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isBlank(String str) {
        // str must not be null, because calling equals on null throws NullPointerException;
        // isNullOrBlank below accepts null.
        if (str.equals("") || str.matches("\\s+")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 주어진 문자열이 null 이거나 공백인지 확인
     *
     * @param str
     * @return
     */
    public static boolean isNullOrBlank(String str) {
        // matches needs the whole string to be whitespace, e.g. " \t" is blank but " a " is not.
        return str == null || str.isEmpty() || str.matches("\\s+");
    }

    public static boolean isDigitsOnly(String str) {
        // Character.isDigit also accepts non-ASCII digits, and an empty string returns true
        // because the loop never runs.
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 이메일 포맷 확인
     *
     * @param email
     * @return
     */
    public static boolean isValidEmail(String email) {
        if (isNullOrBlank(email)) {
            ZemCrashlyticsLog.logInfo("StringUtil", "Email is null");
            return false;
        }

        Matcher m = EMAIL_PATTERN.matcher(email.trim());
        if (!m.matches()) {
            ZemCrashlyticsLog.logInfo("StringUtil", "Email format is invalid");
            return false;
        }
        return true;
    }

    /**
     * MDN 유효성 validation
     *
     * @param showPopup MDN 미등록시 팝업 출력여부
     * @return MDN 적합 여부
     */
    public static boolean isValidMdn(String mdn, Context context, boolean showPopup) {
        if (mdn == null || mdn.trim().length() == 0) {
            if (showPopup) {
                UiHelper.showShortToastRes(context, StringRes.auth_mdn_null_popup_message);
            }
            return false;
        }

        // Hyphens are removed before the length checks, e.g. 010-1234-5678 becomes 01012345678.
        mdn = mdn.replaceAll("-", "").trim();

        // The length check runs first, so substring(0, 3) never sees a string shorter than 10. The
        // number must have 10 or 11 characters and start with one of the six listed prefixes.
        if (mdn.length() < 10 || mdn.trim().length() > 11
                || !(mdn.substring(0, 3).equalsIgnoreCase("010")
                || mdn.substring(0, 3).equalsIgnoreCase("011")
                || mdn.substring(0, 3).equalsIgnoreCase("016")
                || mdn.substring(0, 3).equalsIgnoreCase("017")
                || mdn.substring(0, 3).equalsIgnoreCase("018")
                || mdn.substring(0, 3).equalsIgnoreCase("019"))) {
            ZemCrashlyticsLog.logInfo("StringUtil", "checkMdn, MDN is fail");
            // show popup
            if (showPopup) {
                UiHelper.showShortToastRes(context, StringRes.auth_mdn_error_popup_message);
            }
            return false;
        }

        return true;
    }

    public static String formatNumber(long num) {
        // Groups thousands with commas, e.g. 1234567 gives 1,234,567 and -1000 gives -1,000.
        DecimalFormat df = new DecimalFormat("###,###",
                new DecimalFormatSymbols(Locale.KOREA));
        return df.format(num);
    }


}
