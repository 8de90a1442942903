package com.dj.zfwx.client.activity.market.utils.function;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small stored flags of the market and voice screens (guides, message count, sound, service
 * button, followed stores), date helpers and keyboard helpers.
 */
public class DataTools {

    private static final String PREF_NAME = "market_config";
    private static final String DEFAULT_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** Market identity: 0 accounting side (divide), 1 partner side (dividend). */
    private static int identity = 0;

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** True until the market guide has been passed. */
    public static boolean getGuideLog(Context context) {
        return sp(context).getBoolean("guide_log", true);
    }

    public static void setGuideLog(Context context, boolean show) {
        sp(context).edit().putBoolean("guide_log", show).apply();
    }

    /** True until the voice guide has been passed. */
    public static boolean getVoiceGuideLog(Context context) {
        return sp(context).getBoolean("voice_guide_log", true);
    }

    public static void setVoiceGuideLog(Context context, boolean show) {
        sp(context).edit().putBoolean("voice_guide_log", show).apply();
    }

    public static int getMsgNumConfig(Context context) {
        return sp(context).getInt("msg_num", 0);
    }

    public static void setMsgNumConfig(Context context, int num) {
        sp(context).edit().putInt("msg_num", num).apply();
    }

    /** Whether message notifications play a sound; on by default. */
    public static boolean getMsgVoiceConfig(Context context) {
        return sp(context).getBoolean("msg_voice", true);
    }

    public static void setMsgVoiceConfig(Context context, boolean hasVoice) {
        sp(context).edit().putBoolean("msg_voice", hasVoice).apply();
    }

    /** True hides the market service button. */
    public static boolean getServicePop(Context context) {
        return sp(context).getBoolean("service_pop", false);
    }

    public static void setServicePop(Context context, boolean open) {
        sp(context).edit().putBoolean("service_pop", open).apply();
    }

    public static boolean getStroeIdAttention(Context context, long storeId) {
        return sp(context).getBoolean("store_attention_" + storeId, false);
    }

    public static void setStroeIdAttention(Context context, long storeId, boolean attention) {
        sp(context).edit().putBoolean("store_attention_" + storeId, attention).apply();
    }

    public static int getIdentity() {
        return identity;
    }

    public static String getCurrentTimeFormat(String pattern) {
        return getCurrentTimeFormat(pattern, new Date());
    }

    public static String getCurrentTimeFormat(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** Parses time with the pattern, or "yyyy-MM-dd HH:mm:ss" when the pattern is empty. */
    public static Date parseDate(String time, String pattern) throws ParseException {
        if (TextUtils.isEmpty(pattern)) {
            pattern = DEFAULT_DATE_PATTERN;
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
    }

    /**
     * 0 when the time ("yyyy-MM-dd HH:mm:ss") falls on today, -1 for an earlier day, 1 for a
     * later day.
     */
    public static int isToday(String time) throws ParseException {
        Calendar day = Calendar.getInstance();
        day.setTime(parseDate(time, ""));
        Calendar now = Calendar.getInstance();
        int a = day.get(Calendar.YEAR) * 1000 + day.get(Calendar.DAY_OF_YEAR);
        int b = now.get(Calendar.YEAR) * 1000 + now.get(Calendar.DAY_OF_YEAR);
        return a == b ? 0 : (a < b ? -1 : 1);
    }

    /** The first number in the text, or "" when there is none. */
    public static String matcherNum(String text) {
        Matcher matcher = Pattern.compile("\\d+(\\.\\d+)?").matcher(text);
        return matcher.find() ? matcher.group() : "";
    }

    /** Mainland ID number: 15 digits, or 17 digits followed by a digit or X. */
    public static boolean isIDCard(String idCard) {
        return idCard != null && idCard.matches("(^\\d{15}$)|(^\\d{17}[\\dXx]$)");
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void openKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
