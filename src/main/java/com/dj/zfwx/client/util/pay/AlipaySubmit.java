/*
 * Sorts the non-empty parameters, signs their joined text with the MD5 key, and writes them plus
 * the sign into a hidden form that a script submits on load.
 */
package com.dj.zfwx.client.util.pay;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Builds the self-submitting HTML form for the Alipay WAP gateway, signed with MD5.
 */
public class AlipaySubmit {

    /** Merchant MD5 key. */
    private static final String KEY = "YOUR_ALIPAY_MD5_KEY";

    /**
     * @param gateway    gateway URL (ending in "?")
     * @param params     request parameters
     * @param method     form method, "get" or "post"
     * @param buttonName text of the submit button
     */
    public static String buildRequest(String gateway, Map<String, String> params, String method, String buttonName) {
        List<String> keys = new ArrayList<>();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Null and empty values and any existing sign or sign_type, in any letter case, are
            // left out of both the signature and the form.
            if (e.getValue() != null && e.getValue().length() > 0
                    && !"sign".equalsIgnoreCase(e.getKey()) && !"sign_type".equalsIgnoreCase(e.getKey())) {
                keys.add(e.getKey());
            }
        }
        // Keys are sorted in String order, so "a" precedes "b" and "Z" precedes "a".
        Collections.sort(keys);
        StringBuilder link = new StringBuilder();
        StringBuilder html = new StringBuilder();
        // The gateway is used as given with the charset parameter appended, so it must already end
        // in "?" or "&".
        html.append("<form id=\"alipaysubmit\" name=\"alipaysubmit\" action=\"").append(gateway)
                .append("_input_charset=utf-8\" method=\"").append(method).append("\">");
        for (int i = 0; i < keys.size(); i++) {
            String k = keys.get(i);
            if (i > 0) {
                link.append('&');
            }
            // The signed text uses raw values, e.g. "a=1&b=2"; only the form copies are escaped.
            link.append(k).append('=').append(params.get(k));
            html.append("<input type=\"hidden\" name=\"").append(k).append("\" value=\"")
                    .append(escape(params.get(k))).append("\"/>");
        }
        // The sign is the MD5 of that text followed directly by KEY, with no separator.
        html.append("<input type=\"hidden\" name=\"sign\" value=\"").append(md5(link + KEY)).append("\"/>");
        html.append("<input type=\"submit\" value=\"").append(buttonName).append("\" style=\"display:none;\"></form>");
        html.append("<script>document.forms['alipaysubmit'].submit();</script>");
        return html.toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps a negative byte positive: -1 becomes 255 and prints
                // "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
