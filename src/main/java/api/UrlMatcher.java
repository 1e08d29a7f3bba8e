/*
 * True only for a non-blank URL that contains either of two path fragments anywhere in the string.
 */
package api;

import com.skt.lib_commonmodule.util.StringUtil;

public class UrlMatcher {
    public static boolean isProfileUrl(String url) {
        return !StringUtil.isNullOrBlank(url)
               && (url.contains("home/profile/gets")
                   || url.contains("location/setup/get/v5"));
    }
}
