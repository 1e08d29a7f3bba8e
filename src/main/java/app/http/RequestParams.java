/*
 * Holds request parameters in a concurrent string map with a UTF-8 charset and renders them as a
 * URL-encoded query string.
 */
package app.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.concurrent.ConcurrentHashMap;

public class RequestParams {
    public static final Charset DEFAULT_CHARSET = Charset.forName("UTF-8");

    private ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
    private Charset charset = DEFAULT_CHARSET;

    public int size() {
        return params.size();
    }

    public Charset getCharset() {
        return charset;
    }

    /**
     * Joins key=value pairs with &, encoding both sides in the charset; pair order follows the
     * map's iteration order. Example: q mapped to "a b" gives q=a+b. An unsupported charset yields
     * an empty string.
     */
    public String toQueryString() {
        try {
            StringBuilder sb = new StringBuilder();
            for (ConcurrentHashMap.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append("&");
                }
                sb.append(URLEncoder.encode(entry.getKey(), charset.name()));
                sb.append("=");
                sb.append(URLEncoder.encode(entry.getValue(), charset.name()));
            }
            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }
}
