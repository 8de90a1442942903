/*
 * Small view helpers for density conversion and partial text colouring.
 */
package com.dj.zfwx.client.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class Utils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive values: 10.3dp at density 2.0 is 20.6,
        // giving 21.
        return (int) (dpValue * scale + 0.5f);
    }

    /** Sets the text and colours the characters from start (inclusive) to end (exclusive). */
    public static void setTextViewColor(TextView textView, String text, int start, int end, int color) {
        SpannableString spannable = new SpannableString(text);
        // start and end must lie within the text with start <= end, or setSpan throws.
        spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }
}
