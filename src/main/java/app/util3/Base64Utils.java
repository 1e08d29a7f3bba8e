package app.util3;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Base64Utils {
    /**
     * Base64로 인코딩하고 오류가 있으면 null을 반환한다.
     *
     * @param str 변환 대상 문자열
     * @return Base64로 변환된 문자열 또는 null
     */
    public static String encodeBase64(String str) {
        String result = null;
        try {
            // URL-safe alphabet with no padding and no line breaks, so "ab" encodes to "YWI"
            // rather than "YWI=".
            result = Base64.encodeToString(str.getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Base64로 인코딩 되어있는지 테스트
     *
     * @param str 테스트 대상 문자열
     * @return Base64로 인코딩 되어있으면 true 아니면 false
     */
    public static boolean isBase64(String str) {
        // Whitespace may separate groups of four URL-safe characters, followed by an unpadded tail
        // of any length; an empty or all-whitespace string matches.
        return str.matches("^\\s*(?:(?:[A-Za-z0-9\\-_]{4})+\\s*)*[A-Za-z0-9\\-_]*\\s*$");
    }
}
