package com.dj.zfwx.client.util;

public class StringUtil {

    /** True for null, "" and text made only of whitespace. */
    public static boolean isNullOrEmpty(CharSequence str) {
        return str == null || str.toString().trim().length() == 0;
    }

    /** True for null and "". */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /** Removes script and style blocks and every HTML tag, then trims. */
    public static String delHTMLTag(String htmlStr) {
        if (htmlStr == null) {
            return null;
        }
        String s = htmlStr.replaceAll("(?is)<script[^>]*?>.*?</script>", "");
        s = s.replaceAll("(?is)<style[^>]*?>.*?</style>", "");
        s = s.replaceAll("<[^>]+>", "");
        return s.trim();
    }
}
