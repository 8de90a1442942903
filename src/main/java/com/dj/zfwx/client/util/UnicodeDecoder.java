/*
 * Escapes each UTF-16 char, so a surrogate pair yields two escapes.
 */
package com.dj.zfwx.client.util;

/** Writes text as \\uXXXX escapes, one per character. */
public class UnicodeDecoder {

    public static String toUnicode(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            sb.append(String.format("\\u%04x", (int) text.charAt(i)));
        }
        return sb.toString();
    }
}
