package com.dj.zfwx.client.activity.dianxiaoli;

import android.content.Context;
import android.text.SpannableString;
import android.widget.TextView;

/**
 * Turns a chat text into the spannable the bubbles show. The chat's emotions are emoji
 * characters, which the TextView draws itself, so the text is taken as it is.
 */
public class SpanStringUtils {

    public static SpannableString getEmotionContent(int emotionMapType, Context context, TextView tv, String source) {
        return new SpannableString(source == null ? "" : source);
    }
}
