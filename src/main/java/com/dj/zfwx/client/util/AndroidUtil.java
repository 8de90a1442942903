/*
 * Provides static helpers for an Android client: keyboard, notification and status-bar control,
 * number, time and text formatting, span builders that find each format argument inside the
 * formatted text and style it, file, bitmap and image-loading helpers, crude HTML stripping,
 * order-number building and parsing, and lookups in gray-release JSON lists kept on MyApplication.
 * Login handling flows through onLoginDataReady, which merges the server's gray lists into the
 * stored ones, copies account fields into MyApplication, resets social bindings and calls
 * getPhoneInfo. That device-info upload runs only if setIphoneInfo was called earlier with true,
 * because mInfo and mIsLogin are shared static state.
 */
package com.dj.zfwx.client.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcel;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.SaveMessageActivity;
import com.dj.zfwx.client.activity.market.bean.NetBean;
import com.dj.zfwx.client.activity.market.event.MessageEvent;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.bean.SnsBind;
import com.dj.zfwx.client.util.cropimg.MonitoredActivity;
import com.squareup.picasso.Picasso;

import app.callback.ApiClient;
import app.callback.DataCallback;
import app.api.UserApi;

import sdk.ui.statusbar.StatusBarUtil;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.Character.UnicodeBlock;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用杂项方法
 */
public class AndroidUtil {
    /**
     * Device-information payload sent by getPhoneInfo; it changes only through setIphoneInfo.
     */
    private static String mInfo = null;

    /**
     * Gate for the upload in getPhoneInfo. setIphoneInfo arms it, and the upload's callback clears
     * it after a response with ret 0, so one arming gives at most one successful upload.
     */
    private static boolean mIsLogin = false;

    // 上传手机信息，必须登录后才能与getPhoneInfo配合使用。
    public static void setIphoneInfo(String mInfoa, boolean mIsLogina) {
        // Both values replace the previous ones outright. The stored info is what the next
        // getPhoneInfo call sends, and passing true is the only way to make that call send
        // anything.
        mInfo = mInfoa;
        mIsLogin = mIsLogina;
    }

    // 存信息
    private static void getPhoneInfo(String accessToken) {
        // Returns without a network call unless setIphoneInfo armed the flag; in this class it is
        // called only from onLoginDataReady.
        if (mIsLogin == false) {
            return;
        }

        UserApi userApi = new UserApi();
        // The request is asynchronous: this method returns at once and the callback runs later, so
        // the flag stays true until a response arrives.
        userApi.saveDevicesInfo(mInfo, new DataCallback() {
            @Override
            public void showData(ResponseData data) {
                // Only a response carrying a NetBean with this call's request code is considered.
                // Any other response, or a ret other than 0, leaves the flag set, so the next
                // login uploads again.
                if (data != null && data.obj != null && data.requestCode == 20161028 && NetBean.class.isInstance(data.obj)) {
                    NetBean t = (NetBean) data.obj;
                    if (t.ret == 0) {
                        mIsLogin = false;
                        Log.e("Logining", "getIhoneinfo....." + t.msg);
                    }
                }
            }
        });

    }

    /**
     * 隐藏键盘
     *
     * @param view
     */
    public static void hideSoftInput(View view) {
        // The view supplies only the context and the window token, so any view in the same window
        // can be used to hide the keyboard.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 显示键盘
     *
     * @param view
     */
    public static void showSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 is a plain request with neither SHOW_IMPLICIT nor SHOW_FORCED; the keyboard
        // attaches to this view, so it should be the one holding focus.
        imm.showSoftInput(view, 0);

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void closeTypeSoftware(final View rootView) {
    }

    public static void cancelNotification(Context context, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id must match the one given to notify. showNotification always posts with id 101, so
        // passing 101 removes that notification.
        manager.cancel(id);
    }

    public static double formatDoubleToOne(double value) {
        try {
            // new BigDecimal(double) keeps the exact binary value, so a half that is not
            // representable may round down: 0.15 is stored as 0.14999… and becomes 0.1. NaN or
            // infinity makes the constructor throw, and the catch then returns the input
            // unchanged.
            BigDecimal decimal = new BigDecimal(value);
            return decimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static double formatDoubleToTwo(double value) {
        try {
            // Same rounding as formatDoubleToOne, at two places: 2.675 is stored just below 2.675
            // and so yields 2.67, and 1.005 yields 1.0. NaN or infinity is returned unchanged.
            BigDecimal decimal = new BigDecimal(value);
            return decimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 手机屏幕分辨率
     *
     * @param context
     * @return
     */
    public static float getDensity(Context context) {
        // Only an Activity exposes the window manager used here. Any other context, including the
        // application context, yields 0, so callers that divide by the result must check for it.
        if (context instanceof Activity) {
            DisplayMetrics dm = new DisplayMetrics();
            // 取得窗口属性
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            // density is the dp-to-px factor, for example 2.0 on a 320 dpi screen against the 160
            // dpi baseline.
            return dm.density;
        }
        return 0;
    }

    /**
     * 求上次下线后的剩余时间
     *
     * @param downTime
     * @return
     */
    public static String formatDownTime(long downTime) {
        // Splits milliseconds into days, hours, minutes and seconds by subtracting the larger
        // units. Example: 90061000 ms gives day 1, hour 25 − 24 = 1, minute 1501 − 1440 − 60 = 1,
        // second 90061 − 86400 − 3600 − 60 = 1. The resource pre_downtime must take four integer
        // arguments in that order, and a negative input yields negative fields.
        long day = downTime / (24 * 60 * 60 * 1000);
        long hour = (downTime / (60 * 60 * 1000) - day * 24);
        long min = ((downTime / (60 * 1000)) - day * 24 * 60 - hour * 60);
        long s = (downTime / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
        String predictTime = String.format(MyApplication.getInstance().getString(R.string.pre_downtime), day, hour, min, s);
        return predictTime;
    }

    public static int dip2px(Context ctx, float dpValue) {
        // A null context gives 0 rather than an exception.
        if (ctx == null) {
            return 0;
        }
        // applyDimension multiplies by density and the int cast truncates: 10.5 dp at density 1.5
        // is 15.75 px and returns 15.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, ctx.getResources()
                .getDisplayMetrics());
    }

    public static String getIntVersion() {
        int APILevel = Build.VERSION.SDK_INT;

        // Maps a few API levels to release names. Levels not listed, including 9 and everything
        // above 17, return "X".
        switch (APILevel) {

            case 7:
                return "2.1";
            case 8:
                return "2.2";
            case 10:
                return "2.3";
            case 11:
                return "3.0";
            case 12:
                return "3.1";
            case 13:
                return "3.2";
            case 14:
                return "4.0";

            case 15:
                return "4.0.3";
            case 16:
                return "4.1.2";
            case 17:
                return "4.2";
            default:
                return "X";
        }
    }

    public static String getInfo() {
        String info = null;
        try {
            // Returns the device model string; the result is null only if reading the field
            // throws.
            info = android.os.Build.MODEL;
        } catch (Exception error) {
            error.printStackTrace();
        }
        return info;
    }

    // 计算字符串长度（汉字及标点按2计），判断是否超过指定长度
    public static boolean isChineseAbove(String s, int maxLength) {
        // Weighs each char 2 for the listed CJK and punctuation blocks and 1 otherwise, then tests
        // strictly against maxLength. Example: "ab中" weighs 1 + 1 + 2 = 4, so maxLength 3 gives
        // true and 4 gives false. s must be non-null, and a supplementary character counts once
        // per UTF-16 unit.
        int needLength = 0;
        char[] ch = s.toCharArray();

        for (char c : ch) {
            UnicodeBlock ub = Character.UnicodeBlock.of(c);
            // Uses the same block set as isChineseForSign. GENERAL_PUNCTUATION covers marks such
            // as curly quotes and dashes, and HALFWIDTH_AND_FULLWIDTH_FORMS covers fullwidth forms
            // such as the fullwidth comma.
            if (ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || ub == UnicodeBlock.GENERAL_PUNCTUATION
                    || ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
                needLength += 2;
            } else {
                needLength++;
            }
        }
        if (needLength > maxLength) {
            return true;
        } else {
            return false;
        }
    }

    // 按汉字及标点与其它字符分别计算字符串长度
    public static double isChineseAndNumber(String s, boolean bChinese) {
        // Counts wide characters with isChineseForSign, then returns a length in one of two units.
        // With bChinese true a wide char counts 2 and any other 1; with false a wide char counts 1
        // and any other 0.5. Example "ab中": true gives 2 + 2 = 4, false gives 2 × 0.5 + 1 = 2.0.
        int needLength = 0;
        char[] ch = s.toCharArray();

        for (int i = 0; i < ch.length; i++) {
            if (isChineseForSign(ch[i])) {
                needLength++;
            }
        }

        if (bChinese) {
            return s.length() - needLength + needLength * 2;
        } else {
            return (s.length() - needLength) * 0.5 + needLength;
        }

    }

    // 负责检测字符是否是汉字，包括标点符号
    private static boolean isChineseForSign(char c) {

        UnicodeBlock ub = Character.UnicodeBlock.of(c);
        if (ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || ub == UnicodeBlock.GENERAL_PUNCTUATION
                || ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
            return true;
        } else {

            return false;
        }

    }

    // 根据标签获取页面序号
    public static int getViewNameByTag(String name) {
        // Maps page tags to indexes 0 to 4 and anything else to -1. name must be non-null because
        // equals is called on it.
        if (name.equals("vip")) {
            return 0;
        } else if (name.equals("select")) {
            return 1;
        } else if (name.equals("study")) {
            return 2;
        } else if (name.equals("partyinfo")) {
            return 3;
        } else if (name.equals("more")) {
            return 4;
        }
        return -1;
    }

    public static boolean isEmpty(final Object nullableObj) {
        // null yields true through the second branch, since instanceof is false for null. A
        // SpannableStringBuilder is judged by its length and any other object by its toString, so
        // " " counts as non-empty.
        return (nullableObj instanceof SpannableStringBuilder) ? nullableObj == null || ((SpannableStringBuilder) nullableObj).length() == 0 : nullableObj == null
                || nullableObj.toString().length() == 0;
    }

    // 秒转时间
    public static String formatSec2Time(int sec) {
        // Splits into minutes and seconds only, with no hour field: 3725 gives 62 and 5, shown as
        // "62:05". A negative input gives a negative seconds field.
        int m = sec / 60;
        int s = sec % 60;

        return String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /**
     * 判断输入框或文本框是否有文字
     *
     * @param text EditText、TextView或AutoCompleteTextView
     * @return 有非空文字时为true
     */
    public static boolean getEditTextOrTextViewLengthIsNull(View text) {
        // true means there is visible text, meaning at least one character remains after trim. A
        // null view, or an empty or all-blank text, returns false.
        if (text != null) {
            if (text instanceof EditText) {
                EditText et = (EditText) text;
                if (et.getText() != null && et.getText().toString().trim() != null && et.getText().toString().trim().length() > 0) {
                    return true;
                }
            } else if (text instanceof TextView) {
                TextView tv = (TextView) text;
                if (tv.getText() != null && tv.getText().toString().trim() != null && tv.getText().toString().trim().length() > 0) {
                    return true;
                }
            } else if (text instanceof AutoCompleteTextView) {
                AutoCompleteTextView at = (AutoCompleteTextView) text;
                if (at.getText() != null && at.getText().toString().trim() != null && at.getText().toString().trim().length() > 0) {
                    return true;
                }
            }

        }
        return false;
    }

    public static String filterAccoutWithoutSpace(String mAccout) {
        if (mAccout != null) {
            // \s* also matches empty strings, which replaceAll turns into empty strings with no
            // effect, so the net result removes every whitespace run: "a b\tc\n" becomes "abc".
            // null becomes an empty string rather than null.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(mAccout);
            return m.replaceAll("");
        } else {
            return "";
        }
    }

    public static File createImageFile(Context context) {
        try {
            // getExternalFilesDir may return null when shared storage is unavailable;
            // File.createTempFile then falls back to the default temporary directory.
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            String timeStamp = "avatar_" + System.currentTimeMillis();
            // createTempFile inserts random digits between prefix and suffix, so names look like
            // avatar_<millis><digits>.jpg and never clash with an existing file. Returns null only
            // on IOException.
            return File.createTempFile(timeStamp, ".jpg", dir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取屏幕宽度、可用高度和状态栏高度
     *
     * @param isFullScreen
     * @param context
     * @param view
     * @return
     */
    public static int[] getPhoneWindowParameter(boolean isFullScreen, Context context, View view) {
        // context must be an Activity, or the cast throws ClassCastException, and view should
        // already be laid out so its visible frame is real. Returns {screen width, height, frame
        // top}. Outside full screen the frame top is subtracted: height 1920 with top 63 gives
        // 1857.
        DisplayMetrics outMetrics = new DisplayMetrics();
        Rect outRect = new Rect();


        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        view.getWindowVisibleDisplayFrame(outRect);

        // 全屏 和非全屏的矩形尺寸要不一样。
        int screenHeight = isFullScreen ? outMetrics.heightPixels : (outMetrics.heightPixels - outRect.top);

        return new int[]{outMetrics.widthPixels, screenHeight, outRect.top};

    }

    /**
     * 判断wifi是否开启
     *
     * @param context
     * @return
     */
    public static boolean isWifiEnable(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Reports only whether Wi-Fi is switched on, not whether a network is connected; a missing
        // service also gives false.
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            return true;
        }
        return false;
    }

    public static String getVersionName(Context context) {
        // Returns an empty string, not null, when the package lookup throws.
        String versionName = "";
        try {
            String packname = context.getPackageName();
            PackageInfo packinfo = context.getPackageManager().getPackageInfo(packname, 0);
            versionName = packinfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 改变 textview 中文字的颜色和大小
     *
     * @param template   需要改变文字的模板,
     * @param textSize   需要改变的文字大小
     * @param textsOrRid 需要改变颜色和大小的字符串
     * @param bRegex     为true时第二个字符串不改变大小
     * @return
     */
    public static SpannableStringBuilder setParamStringAndSize(String template, Activity c, int rid, int textSize, boolean bRegex, Object... textsOrRid) {
        // Formats the template, then locates each argument in the output to colour it red and to
        // resize it, subject to bRegex. rid != -1 selects the string resource and ignores
        // template. rid -1 uses template, in which case c is never touched. Returns null if
        // formatting throws.
        String showText = null;
        SpannableStringBuilder mSpannableStr = null;
        try {
            if (rid != -1) {
                showText = String.format(c.getResources().getString(rid), textsOrRid);
            } else {
                showText = String.format(template, textsOrRid);
            }

            int[] index = new int[textsOrRid.length];
            mSpannableStr = new SpannableStringBuilder(showText);
            // Each argument is searched starting just past the previous match, so equal values map
            // to successive occurrences. Example: "%s of %s" with "3","3" gives "3 of 3"; index[0]
            // = 0, then " of 3".indexOf("3") = 4 plus offset 1 gives 5. Arguments must appear
            // verbatim and in order, or setSpan can throw and the builder comes back with only the
            // spans set so far.
            for (int i = 0; i < index.length; i++) {
                if (i > 0) {
                    index[i] = showText.substring(index[i - 1] + textsOrRid[i - 1].toString().length()).indexOf(textsOrRid[i].toString()) + index[i - 1] + textsOrRid[i - 1].toString().length();

                } else {
                    index[i] = showText.indexOf(textsOrRid[i].toString());
                }

                // SPAN_EXCLUSIVE_INCLUSIVE stretches the span over text later inserted at its end
                // but not at its start.
                mSpannableStr.setSpan(new ForegroundColorSpan((Color.RED)), index[i], index[i] + textsOrRid[i].toString().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                // With bRegex true, only the second argument (index 1) keeps its original size;
                // every argument is still red. The true flag in AbsoluteSizeSpan makes textSize a
                // dip value.
                if (!bRegex || i != 1) {
                    mSpannableStr.setSpan(new AbsoluteSizeSpan(textSize, true), index[i], index[i] + textsOrRid[i].toString().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mSpannableStr;
    }

    /**
     * 把时间戳转化为时间
     *
     * @param timestamp
     * @return
     */
    public static String setTimeToShow(String timestamp) {
        // timestamp must be decimal epoch milliseconds. Otherwise Long.valueOf throws
        // NumberFormatException, and this happens outside any try.
        Long time = Long.valueOf(timestamp);
        Timestamp ts = new Timestamp(time);
        // Timestamp.toString renders local time as yyyy-mm-dd hh:mm:ss.fffffffff. The parse below
        // reads only the leading date, hour and minute and ignores the rest, so seconds are
        // dropped.
        String tsStr = ts.toString();
        String timeString = null;
        if (tsStr != null && tsStr.length() > 0) {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                Date messageDate = dateFormat.parse(tsStr);
                Date nowDate = new Date();
                Calendar messageCalender = Calendar.getInstance();
                messageCalender.setTime(messageDate);
                Calendar today = Calendar.getInstance();
                today.setTime(nowDate);
                // today now holds local midnight of the current day. Anything at or after it,
                // including future times, is labelled 今天.
                today.set(Calendar.HOUR_OF_DAY, 0);
                today.set(Calendar.MINUTE, 0);
                today.set(Calendar.SECOND, 0);
                today.set(Calendar.MILLISECOND, 0);
                if (!messageCalender.before(today)) {
                    Format f = new SimpleDateFormat("今天 HH:mm");
                    timeString = f.format(messageDate);
                } else {

                    // Stepping back one day gives yesterday's midnight. Times between it and
                    // today's midnight get 昨天, and anything older falls through to the full date
                    // below.
                    today.add(Calendar.DAY_OF_MONTH, -1);
                    if (!messageCalender.before(today)) {
                        Format f = new SimpleDateFormat("昨天 HH:mm");
                        timeString = f.format(messageDate);
                    }
                }

                if (timeString == null) {
                    Format f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    timeString = f.format(messageDate);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (timeString.indexOf("T") != -1) {
            timeString = timeString.substring(0, tsStr.indexOf("T"));
        }
        return timeString;
    }

    /**
     * 把时间戳格式化为 HH:mm
     *
     * @param time
     * @return
     */
    public static String formatMonitorTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        // format accepts a Number as epoch milliseconds and renders it in the device's default
        // time zone on a 24-hour clock.
        return (sdf.format(time));
    }

    /**
     * 把时间戳格式化为 yyyy-MM-dd HH:mm
     *
     * @param time
     * @return
     */
    public static String formatReviewTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Same as formatMonitorTime with the date added, again in the default time zone.
        return (sdf.format(time));
    }

    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (bm != null) {
            // JPEG at quality 100 drops any alpha channel. A null bitmap yields an empty array
            // rather than null.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        }
        return baos.toByteArray();
    }

    public static int getLayoutHeight(Activity ctx) {
        DisplayMetrics dm = new DisplayMetrics();
        ctx.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Reports the display height in pixels, not the height of any particular layout.
        return dm.heightPixels;
    }

    public static int getLayoutWidth(Activity ctx) {
        DisplayMetrics dm = new DisplayMetrics();
        ctx.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Compares calendar year and day of year in the default time zone, so 23:59 and 00:01 of the
     * next day differ while any two times of one day match. Both dates must be non-null.
     */
    public static boolean inSameDay(Date collectionDate, Date collectionDate2) {
        Calendar date = Calendar.getInstance();
        date.setTime(collectionDate);
        int firstYear = date.get(Calendar.YEAR);
        int firstDay = date.get(Calendar.DAY_OF_YEAR);
        date = Calendar.getInstance();
        date.setTime(collectionDate2);
        int secondYear = date.get(Calendar.YEAR);
        int secondDay = date.get(Calendar.DAY_OF_YEAR);
        return (secondYear == firstYear && firstDay == secondDay);
    }

    public static String getMd5Hash(String input) {
        if (input == null) {
            throw new IllegalArgumentException("input");
        } else {
            String returnStr = null;
            try {
                // getBytes uses the platform default charset, which is UTF-8 on Android, so the
                // hash of non-ASCII text depends on that encoding.
                byte[] inputBytes = input.getBytes();
                if (inputBytes == null) {
                    return null;
                }
                MessageDigest md5Hasher = MessageDigest.getInstance("MD5");
                byte[] digestBytes = md5Hasher.digest(inputBytes);
                // BigInteger drops leading zero digits, so a digest starting with byte 0x0f prints
                // as 31 digits. The loop pads it back to 32 lowercase hex digits.
                String s = new BigInteger(1, digestBytes).toString(16);
                while (s.length() < 32)
                    s = "0" + s;
                returnStr = s;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Return the hexadecimal string.
            return returnStr;
        }
    }


    /**
     * 设置字体大小
     *
     * @param template
     * @param rid
     * @param textSize
     * @param textsOrRid
     * @return
     */
    public static SpannableStringBuilder setParamStringAndSmallSize(String template, Activity c, int rid, int textSize, Object... textsOrRid) {

        // Same argument-locating scheme as setParamStringAndSize, but this applies only the dip
        // size span, with no colour.
        String showText = null;
        SpannableStringBuilder mSpannableStr = null;
        try {
            if (rid != -1) {
                showText = String.format(c.getResources().getString(rid), textsOrRid);
            } else {
                showText = String.format(template, textsOrRid);
            }

            int[] index = new int[textsOrRid.length];
            mSpannableStr = new SpannableStringBuilder(showText);
            for (int i = 0; i < index.length; i++) {
                if (i > 0) {
                    index[i] = showText.substring(index[i - 1] + textsOrRid[i - 1].toString().length()).indexOf(textsOrRid[i].toString()) + index[i - 1] + textsOrRid[i - 1].toString().length();

                } else {
                    index[i] = showText.indexOf(textsOrRid[i].toString());
                }

                mSpannableStr.setSpan(new AbsoluteSizeSpan(textSize, true), index[i], index[i] + textsOrRid[i].toString().length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mSpannableStr;
    }

    /**
     * 获取当前的时间戳
     *
     * @return
     */
    public static String getDateEN() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date now = new Date(System.currentTimeMillis());
        // Produces fourteen digits on a 24-hour clock in local time. Because the width is fixed,
        // text order matches time order.
        return dateFormat.format(now);
    }

    /**
     * 获取分享标签对应的属性
     *
     * @param tag
     * @return
     */
    public static int getParamByTag(String tag) {

        // "sina" gives 0, "qq" gives 1 and every other tag 2. This is the same numbering
        // onLoginDataReady uses for binding slots and getPrefNameByParam takes as prefFlag. tag
        // must be non-null.
        int attr = 0;
        if (tag.equals("sina")) {
            attr = 0;
        } else if (tag.equals("qq")) {

            attr = 1;
        } else {
            attr = 2;
        }
        return attr;
    }


    /**
     * 设置字体颜色
     *
     * @param template
     * @param rid
     * @param color
     * @param textsOrRid
     * @return
     */
    public static SpannableStringBuilder setParamStringWithSizeAndColor(String template, Activity c, int rid, int color, Object... textsOrRid) {

        // color here is a packed colour value, not a resource id, because it goes straight into
        // ForegroundColorSpan. Arguments are located as in setParamStringAndSize.
        String showText = null;
        SpannableStringBuilder mSpannableStr = null;
        try {
            if (rid != -1) {
                showText = String.format(c.getResources().getString(rid), textsOrRid);
            } else {
                showText = String.format(template, textsOrRid);
            }

            int[] index = new int[textsOrRid.length];
            mSpannableStr = new SpannableStringBuilder(showText);
            for (int i = 0; i < index.length; i++) {
                if (i > 0) {
                    index[i] = showText.substring(index[i - 1] + textsOrRid[i - 1].toString().length()).indexOf(textsOrRid[i].toString()) + index[i - 1] + textsOrRid[i - 1].toString().length();

                } else {
                    index[i] = showText.indexOf(textsOrRid[i].toString());
                }

                mSpannableStr.setSpan(new ForegroundColorSpan((color)), index[i], index[i] + textsOrRid[i].toString().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mSpannableStr;
    }

    /**
     * 截取路径的文件名
     *
     * @param pathandname
     * @return
     */
    public static String getUrlFileName(String pathandname) {
        // Takes the text between the last "/" and the last ".": "x/y/name.tar.gz" gives "name.tar"
        // and "x/readme" gives "readme". A path without "/" starts at index 0.
        int start = pathandname.lastIndexOf("/");
        int end = pathandname.lastIndexOf(".");
        String fileName = "";
        if (end == -1) {
            fileName = pathandname.substring(start + 1);
        } else {
            fileName = pathandname.substring(start + 1, end);
        }
        return fileName;
    }

    /**
     * 获取路径的扩展名
     *
     * @param url
     * @return
     */
    public static String getUrlExtension(String url) {
        if (!isEmpty(url)) {
            int i = url.lastIndexOf('.');
            // A dot at index 0 or as the last char gives an empty result, so ".bashrc" and "file."
            // both return "", while "a/b.JPG" returns "jpg".
            if (i > 0 && i < url.length() - 1) {
                return url.substring(i + 1).toLowerCase();
            }
        }
        return "";
    }

    /**
     * 删除文件路径下的所有文件，及其文件
     *
     * @param path
     */
    public static void delAllFile(String path) {
        // Empties a directory recursively but keeps the directory itself. A missing path or a
        // plain file is left alone.
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        if (!file.isDirectory()) {
            return;
        }
        String[] tempList = file.list();
        File temp = null;
        for (int i = 0; i < tempList.length; i++) {
            if (path.endsWith(File.separator)) {
                temp = new File(path + tempList[i]);
            } else {
                temp = new File(path + File.separator + tempList[i]);
            }
            if (temp.isFile()) {
                // File.delete removes only files and empty directories, which is why each
                // subdirectory is emptied by the recursive call before delFolder removes it.
                temp.delete();
            }
            if (temp.isDirectory()) {
                // Joins with "/" directly, which equals File.separator on Android.
                delAllFile(path + "/" + tempList[i]);
                delFolder(path + "/" + tempList[i]);
            }
        }
    }

    /**
     * 删除文件夹
     */
    public static void delFolder(String folderPath) {
        try {
            if (folderPath == null) {
                folderPath = AppData.PATH_PLAY;
            }
            if (folderPath == "11") {
                folderPath = AppData.PATH_IMG;
            }
            // Contents go first because File.delete fails on a non-empty directory.
            delAllFile(folderPath); // 删除完里面所有内容
            File myFilePath = new File(folderPath);
            if (myFilePath.exists()) {
                myFilePath.delete(); // 删除空文件夹
            }
            if (folderPath == AppData.PATH_PLAY) {
                // Runs when folderPath is the very object AppData.PATH_PLAY, as after the null
                // substitution above. The media folder is then emptied and removed too.
                String pathMedia = AppData.PATH_MEDIA;
                delAllFile(pathMedia);
                File myPathMedia = new File(pathMedia);
                if (myPathMedia.exists()) {
                    myPathMedia.delete(); // 删除空文件夹
                }
            }

        } catch (Exception e) {
            // Any exception stops the deletion where it is and leaves whatever was not yet
            // removed.
            e.printStackTrace();

        }
    }

    /**
     * 创建文件夹
     *
     * @param folerPath
     * @return
     */
    public static boolean createIfNoExists(String folerPath) {
        boolean isCreate = false;
        File folerFile = new File(folerPath);
        if (!folerFile.exists()) {
            // mkdirs also creates missing parents. isCreate is true only when this call created
            // the directory, so an existing folder returns false.
            isCreate = folerFile.mkdirs();
        }
        File file = new File(folerPath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return isCreate;
    }

    /**
     * 判断是否是Sdk5.0以上
     *
     * @return
     */
    public static boolean getVersion_SDK_Above5() {
        boolean mIsSdk5 = false;

        // The comparison is strict, so this is true from API 22 upward; API 21 itself gives false.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            mIsSdk5 = true;
        }
        return mIsSdk5;
    }

    /**
     * 判断SDK版本是否高于12
     *
     * @return
     */
    public static boolean getVersion_SDK_Above4() {
        boolean mIsSdk4 = false;

        // Also a strict comparison, so this is true from API 13 upward.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1) {
            mIsSdk4 = true;
        }
        return mIsSdk4;
    }

    public static int getRotate(String filePath) {
        int digree = 0;
        ExifInterface exif = null;
        try {
            if (filePath != null && filePath.length() > 0) {
                exif = new ExifInterface(filePath);
            }
        } catch (IOException e) {
            e.printStackTrace();
            exif = null;
        }
        if (exif != null) {
            // Only the three plain rotations map to degrees. Mirrored orientations, a missing tag,
            // a null or empty path and an unreadable file all give 0.
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (ori != -1) {
                switch (ori) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        digree = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        digree = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        digree = 270;
                        break;
                }
            }
        }
        return digree;
    }

    /**
     * Puts a leading-margin span over each located argument, with a first-line indent of
     * textWeight pixels and 0 for later lines. Arguments are located as in setParamStringAndSize.
     */
    public static SpannableStringBuilder setFontBoldStrong(String template, Activity c, int rid, int textWeight, Object... textsOrRid) {

        String showText = null;
        SpannableStringBuilder mSpannableStr = null;
        try {
            if (rid != -1) {
                showText = String.format(c.getResources().getString(rid), textsOrRid);
            } else {
                showText = String.format(template, textsOrRid);
            }

            int[] index = new int[textsOrRid.length];
            mSpannableStr = new SpannableStringBuilder(showText);
            for (int i = 0; i < index.length; i++) {
                if (i > 0) {
                    index[i] = showText.substring(index[i - 1] + textsOrRid[i - 1].toString().length()).indexOf(textsOrRid[i].toString()) + index[i - 1] + textsOrRid[i - 1].toString().length();
                } else {
                    index[i] = showText.indexOf(textsOrRid[i].toString());
                }
                // 通过Parcel构造LeadingMarginSpan，首行缩进为textWeight
                Parcel parcel = Parcel.obtain();
                parcel.writeInt(textWeight);
                parcel.writeInt(0);
                // LeadingMarginSpan.Standard reads the first-line value and then the rest value
                // from the parcel. Rewinding to 0 is needed because the writes left the position
                // after both ints.
                parcel.setDataPosition(0);

                LeadingMarginSpan what = new LeadingMarginSpan.Standard(parcel);
                mSpannableStr.setSpan(what, index[i], index[i] + textsOrRid[i].toString().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                // The span has already read the two ints, so the parcel can go back to the pool.
                parcel.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mSpannableStr;
    }

    /**
     * 取出JSONArray中每个对象的指定字段
     */
    public static List<String> josnTypeChange(JSONArray json, String value) {

        // An empty array gives the single entry "null", and a JSONException part-way adds "null"
        // after the values read so far. Missing keys give "" through optString. For a non-empty
        // array that parses fully, entry i belongs to element i, which onLoginDataReady relies on
        // when it copies elements by index.
        List<String> list = new ArrayList<String>();

        try {
            if (json.length() == 0) {
                list.add("null");
                return list;
            }
            for (int i = 0; i < json.length(); i++) {
                JSONObject jsObj = json.getJSONObject(i);
                String id = jsObj.optString(value);
                list.add(id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            list.add("null");
        }
        return list;
    }

    public static String getStrPrice(String price) {
        // Drops the decimal part only when it is exactly one "0": "12.0" gives "12", while
        // "12.00", "12.5" and "12" come back unchanged. price must be non-null.
        if (price.contains(".")) {
            int countNum = (price.length() - 1) - (price.indexOf("."));// 获取小数点后数字的个数
            String[] noZeroPrice = price.split("\\.");// 以小数点分隔字符串，分别得到小数点前和小数点后的字符串
            System.out.println("===210422,有小数点，小数点后有几位数：" + countNum);
            System.out.println("===210422,小数点后第一位数字是：" + noZeroPrice[1]);
            if (countNum == 1) {// 小数点后只有一位数字，且数字为0
                if (noZeroPrice[1].equals("0")) {
                    System.out.println("===210422,小数点后仅有一位数 \t且是0：" + noZeroPrice[1]);
                    price = noZeroPrice[0];
                }
            }

        }

        return price;
    }

    public static String getJidToUsername(String jid) {
        // Keeps the text before the first "@": "user@host/res" gives "user", and without "@" the
        // whole string comes back.
        return jid.split("@")[0];
    }

    public static String deleteAllHtml(String params) {
        String result = null;
        // Entities ("&...;") are removed first, then tags ("<...>"). Example: "a &nbsp;<b>x</b>"
        // becomes "a<b>x</b>" and then "ax". The trim on each side of a removed piece joins
        // neighbouring words, so "a &nbsp;b" becomes "ab".
        result = deleteHtml(params, 1);
        result = result.trim();
        result = deleteHtml(result, 0);
        result = result.trim();
        return result;
    }

    /**
     * Removes everything from the first "<"+mode to the end of the first "/"+mode+">", then
     * repeats while both markers remain. For mode "script", "a<script>x</script>b" becomes "ab".
     * The close marker is searched from the start of the string, so if it first occurs before the
     * open marker nothing is removed and the recursion stops.
     */
    public static String deleteHtml(String all, String mode) {
        String tempAll = all;
        String open = "<" + mode;
        String close = "/" + mode + ">";
        try {
            if (tempAll.indexOf(open) != -1) {
                if (tempAll.indexOf(close) != -1) {
                    int leftNum = tempAll.indexOf(open);
                    int rightNum = tempAll.indexOf(close);
                    if (rightNum > leftNum + open.length()) {
                        tempAll = tempAll.substring(0, leftNum) + tempAll.substring(rightNum + close.length());
                        if (tempAll.indexOf(open) != -1 && tempAll.indexOf(close) != -1) {
                            tempAll = deleteHtml(tempAll, mode);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tempAll;
    }

    public static String deleteHtml(String params, int mode) {
        String tempAll = params;
        String open = null;
        String close = null;
        // Mode 0 strips tags and mode 1 strips entities. For any other mode open stays null,
        // indexOf throws inside the try, and the input comes back unchanged.
        if (mode == 0) {
            open = "<";
            close = ">";
        } else if (mode == 1) {
            open = "&";
            close = ";";
        }
        try {
            if (tempAll.indexOf(open) != -1) {

                int leftNum = tempAll.indexOf(open);
                // The close char is searched from the open char, and at least one char must lie
                // between them, so "<>" or "&;" stops the stripping. Example: "x<b>y</b>z" becomes
                // "xy</b>z" and then "xyz".
                if (tempAll.indexOf(close, leftNum) != -1) {

                    int rightNum = tempAll.indexOf(close, leftNum);
                    if (rightNum > leftNum + open.length()) {
                        // Both halves are trimmed before joining, so spaces around a removed piece
                        // vanish: "a <b> c" becomes "ac".
                        tempAll = tempAll.substring(0, leftNum).trim() + tempAll.substring(rightNum + close.length()).trim();
                        // Recursion goes one level deeper per removed piece, so text with very
                        // many tags builds a deep call stack.
                        if (tempAll.indexOf(open) != -1 && tempAll.indexOf(close) != -1) {
                            tempAll = deleteHtml(tempAll, mode);
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return tempAll;
    }

    /**
     * This is an instance method, so it needs an AndroidUtil object. For each "<img" tag
     * containing "style", it cuts from "style" up to, but not including, the tag's "/>", then
     * repeats on the rest: <img src="a" style="w"/> becomes <img src="a" />. Processing stops at
     * the first img tag without "style".
     */
    public String deleteImgStyle(String param) {
        String result = param;
        int leftNum = result.indexOf("<img");
        if (leftNum != -1) {
            String sub = result.substring(leftNum);

            // sub starts at leftNum, so adding leftNum turns the offset of "/>" into an index in
            // result.
            int rightNum = sub.indexOf("/>") + leftNum;
            String subImg = result.substring(leftNum, rightNum);
            if (subImg.contains("style")) {
                int styleNum = sub.indexOf("style") + leftNum;
                String rs = sub.substring(0, (styleNum - leftNum));
                // remainder starts at the tag's "/>", so the tag keeps its closing and the
                // recursive call scans the text that follows.
                String remainder = result.substring(rightNum);
                result = result.substring(0, leftNum) + rs + deleteImgStyle(remainder);
            }
        }

        return result;
    }

    /**
     * 设置状态栏颜色
     *
     * @param activity
     */
    public static void setStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // Translucent status must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, or
            // setStatusBarColor has no visible effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(R.color.color_title_green));
        } else {
            // Below API 21 the colouring is left to StatusBarUtil, which receives the colour
            // resource id.
            StatusBarUtil.setStatusBarColor(activity, R.color.color_title_green, true);
        }
    }


    /**
     * 启用沉浸式 Activity 状态栏
     *
     * @param activity
     */
    public static void enableTranslucentStatusbar(Activity activity) {
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentapiVersion >= 21) {
            Window window = activity.getWindow();
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // These flags lay the content out behind the status and navigation bars, so layouts
            // using this must leave room for the bars themselves. LAYOUT_STABLE keeps the reported
            // insets constant as the bars show and hide.
            window
                    .getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The status bar is still painted green over the content that now extends beneath it.
            window.setStatusBarColor(activity.getResources().getColor(R.color.color_title_green));

        } else if (currentapiVersion >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            // On API 19 and 20 the bars become translucent instead; below 19 nothing is changed.
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * Unlike in setParamStringWithSizeAndColor, color here is a colour resource id, resolved
     * through getColor.
     */
    public static void setStatusBar(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(color));
        } else {
            StatusBarUtil.setStatusBarColor(activity, color, true);
        }

    }

    /**
     * 文字显示
     *
     * @param template
     * @param c
     * @param rid
     * @param textsOrRid
     * @return
     */
    public static SpannableStringBuilder setParamString(String template, Activity c, int rid, Object... textsOrRid) {

        String showText = null;
        SpannableStringBuilder mSpannableStr = null;
        try {
            if (rid != -1) {
                showText = String.format(c.getResources().getString(rid), textsOrRid);
            } else {
                showText = String.format(template, textsOrRid);
            }

            int[] index = new int[textsOrRid.length];
            mSpannableStr = new SpannableStringBuilder(showText);
            // Arguments are located as in setParamStringAndSize, and each one is coloured red with
            // no size change.
            for (int i = 0; i < index.length; i++) {
                if (i > 0) {
                    index[i] = showText.substring(index[i - 1] + textsOrRid[i - 1].toString().length()).indexOf(textsOrRid[i].toString()) + index[i - 1] + textsOrRid[i - 1].toString().length();
                } else {
                    index[i] = showText.indexOf(textsOrRid[i].toString());
                }

                mSpannableStr.setSpan(new ForegroundColorSpan((Color.RED)), index[i], index[i] + textsOrRid[i].toString().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mSpannableStr;
    }

    /**
     * 文字显示
     *
     * @param template
     * @param c
     * @param rid
     * @param texts
     * @return
     */
    public static SpannableStringBuilder setParamString(String template, Activity c, int rid, String[] texts) {

        String showText = null;
        SpannableStringBuilder mSpannableStr = null;
        try {
            if (rid != -1) {
                // The casts pass the array elements as separate format arguments.
                showText = String.format(c.getResources().getString(rid), (Object[]) texts);
            } else {
                showText = String.format(template, (Object[]) texts);
            }

            int[] index = new int[texts.length];
            mSpannableStr = new SpannableStringBuilder(showText);
            for (int i = 0; i < index.length; i++) {
                if (i > 0) {
                    index[i] = showText.substring(index[i - 1] + texts[i - 1].toString().length()).indexOf(texts[i].toString()) + index[i - 1] + texts[i - 1].toString().length();
                } else {
                    index[i] = showText.indexOf(texts[i].toString());
                }

                mSpannableStr.setSpan(new ForegroundColorSpan((Color.RED)), index[i], index[i] + texts[i].toString().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mSpannableStr;
    }

    public static SpannableStringBuilder setParamString(String template, int rid, Object... textsOrRid) {

        String showText = null;
        SpannableStringBuilder mSpannableStr = null;
        try {
            // Formats template directly; no resource lookup happens in this overload.
            showText = String.format(template, textsOrRid);

            int[] index = new int[textsOrRid.length];
            mSpannableStr = new SpannableStringBuilder(showText);
            for (int i = 0; i < index.length; i++) {
                if (i > 0) {
                    index[i] = showText.substring(index[i - 1] + textsOrRid[i - 1].toString().length()).indexOf(textsOrRid[i].toString()) + index[i - 1] + textsOrRid[i - 1].toString().length();
                } else {
                    index[i] = showText.indexOf(textsOrRid[i].toString());
                }

                mSpannableStr.setSpan(new ForegroundColorSpan((Color.RED)), index[i], index[i] + textsOrRid[i].toString().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mSpannableStr;
    }

    /**
     * 文字显示
     *
     * @param template
     * @param c
     * @param rid
     * @param textsOrRid
     * @return
     */
    public static SpannableStringBuilder setParamString(String template, Resources c, int rid, Object... textsOrRid) {

        String showText = null;
        SpannableStringBuilder mSpannableStr = null;
        try {
            if (rid != -1) {
                // Takes Resources instead of an Activity, so it works where only resources are at
                // hand; rid -1 again falls back to template.
                showText = String.format(c.getString(rid), textsOrRid);
            } else {
                showText = String.format(template, textsOrRid);
            }

            int[] index = new int[textsOrRid.length];
            mSpannableStr = new SpannableStringBuilder(showText);
            for (int i = 0; i < index.length; i++) {
                if (i > 0) {
                    index[i] = showText.substring(index[i - 1] + textsOrRid[i - 1].toString().length()).indexOf(textsOrRid[i].toString()) + index[i - 1] + textsOrRid[i - 1].toString().length();
                } else {
                    index[i] = showText.indexOf(textsOrRid[i].toString());
                }

                mSpannableStr.setSpan(new ForegroundColorSpan((Color.RED)), index[i], index[i] + textsOrRid[i].toString().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mSpannableStr;
    }

    /**
     * 把网络图片设置到ImageView中
     *
     * @param uri
     * @param imageView
     * @param errorView
     */
    public static void loadNetImage(String uri, ImageView imageView, int errorView) {
        if (errorView == -1) {

            // A blank or whitespace-only uri shows errorView directly without any request, and uri
            // must be non-null. The path goes through ApiClient.toServer before Picasso loads it.
            if (uri.equals("") || uri.trim().length() <= 0) {
                imageView.setImageResource(errorView);
            } else {
                Picasso.with(MyApplication.getInstance().getApplicationContext()).load(ApiClient.toServer(uri)).into(imageView);
            }
        } else {
            if (uri.equals("") || uri.trim().length() <= 0) {
                imageView.setImageResource(errorView);
            } else {
                // errorView serves both as the placeholder while loading and as the image on
                // failure.
                Picasso.with(MyApplication.getInstance().getApplicationContext()).load(ApiClient.toServer(uri)).placeholder(errorView).error(errorView).into(imageView);
            }
        }
    }

    /**
     * The signature takes height before width, but Picasso's resize takes width first, so the call
     * passes mWidth, mHeight in that order.
     */
    public static void loadNetImage(String uri, ImageView imageView, int errorView, int mHeight, int mWidth) {
        if (errorView == -1) {

            if (uri.equals("") || uri.trim().length() <= 0) {
                imageView.setImageResource(errorView);
            } else {
                Picasso.with(MyApplication.getInstance().getApplicationContext()).load(ApiClient.toServer(uri)).resize(mWidth, mHeight).into(imageView);
            }
        } else {
            if (uri.equals("") || uri.trim().length() <= 0) {
                imageView.setImageResource(errorView);
            } else {
                Picasso.with(MyApplication.getInstance().getApplicationContext()).load(ApiClient.toServer(uri)).resize(mWidth, mHeight).placeholder(errorView).error(errorView).into(imageView);
            }
        }
    }

    public static void loadRoundImage(String uri, ImageView imageView, int errorView) {

        if (errorView == -1) {
            // Unlike loadNetImage, this hands the uri to Picasso as given, without
            // ApiClient.toServer, and passes every result through CircleTransform.
            Picasso.with(MyApplication.getInstance().getApplicationContext()).load(uri).transform(new com.dj.zfwx.client.activity.market.utils.function.CircleTransform()).into(imageView);
        } else {

            if (uri == null || uri.equals("")) {
                // An empty uri with a fallback loads the fallback drawable itself, so it is
                // transformed as well.
                Picasso.with(MyApplication.getInstance().getApplicationContext()).load(errorView).transform(new com.dj.zfwx.client.activity.market.utils.function.CircleTransform()).into(imageView);
            } else {
                Picasso.with(MyApplication.getInstance().getApplicationContext()).load(uri).placeholder(errorView).error(errorView).transform(new com.dj.zfwx.client.activity.market.utils.function.CircleTransform()).into(imageView);
            }

        }
    }

    /**
     * 拼接会员类型名称
     */
    public static String putTogetherMemberId(Context mContext, String params) {
        // Table of the fourteen member-type names, indexed by type id 0 to 13.
        int[] vipDrawableId = {R.string.member_vip0, R.string.member_vip1, R.string.member_vip2, R.string.member_vip3, R.string.member_vip4, R.string.member_vip5, R.string.member_vip6, R.string.member_vip7, R.string.member_vip8, R.string.member_vip9, R.string.member_vip10, R.string.member_vip11,
                R.string.member_vip12, R.string.member_vip13};
        String result = "";
        Resources res = mContext.getResources();
        // Only a value containing a comma is parsed; any other value, even "5", yields the type-0
        // name. "3," still parses, since split drops the trailing empty item and leaves "3".
        if (params.indexOf(",") != -1) {
            String[] memId = params.split(",");
            int num = 0;
            for (int index = 0; index < memId.length; index++) {
                String str = memId[index];
                try {
                    if (str != null && !str.equals("")) {
                        num = Integer.parseInt(str);
                        // The inner loop acts as a range check, so ids outside 0 to 13 add
                        // nothing, and non-numeric items are skipped through the catch. Example:
                        // "0,3,15" gives the type-0 and type-3 names joined by 、, while "3,0"
                        // gives only the type-3 name because id 0 counts only as the first item.
                        for (int i = 0; i < 14; i++) {
                            if (num == i) {
                                if (num == 0) {
                                    // 类型0只在第一项时拼接
                                    if (index == 0) {
                                        if (result.length() == 0) {
                                            result += res.getString(vipDrawableId[i]);
                                        } else {
                                            result += "、" + res.getString(vipDrawableId[i]);
                                        }
                                    }
                                } else {
                                    if (result.length() == 0) {
                                        result += res.getString(vipDrawableId[i]);
                                    } else {
                                        result += "、" + res.getString(vipDrawableId[i]);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            result = res.getString(R.string.member_vip0);
        }
        return result;
    }

    /**
     * 获取绑定标签
     *
     * @param type
     * @return
     */
    public static String getBindTag(int type) {
        // 1 gives "qq", 2 gives "wx" and anything else "sina". Unlike getParamByTag, the unknown
        // case here falls to "sina" rather than to the third slot.
        String Bindtag = "sina";
        switch (type) {
            case 1:// qq
                Bindtag = "qq";
                break;
            case 2:// wx
                Bindtag = "wx";
                break;
            default:
                Bindtag = "sina";
                break;
        }

        return Bindtag;
    }

    /**
     * 解析订单号
     */
    public static String[] parseNoCreate(String noCreate, String value) {
        String[] nc = null;
        // Reverses createOrderNo by splitting on "-_-" into type, value and an optional purpose:
        // "ZY-_-42-_-1" gives {"ZY","42","1"}. Input without the separator returns null.
        if (noCreate != null && !noCreate.equals("") && noCreate.contains("-_-")) {
            nc = noCreate.split("-_-");
            String type = nc[0];
            String typeValue = nc[1];
            if (type.equals("CZ")) {
                // For "CZ" the amount in value is rounded up and appended, so "CZ-_-3" with value
                // "9.2" gives {"CZ","3:10",""}. value must then parse as a double, or
                // NumberFormatException escapes.
                int giftPrice = (int) Math.ceil(Double.parseDouble(value));
                typeValue = typeValue + ":" + giftPrice;
            }
            String purpose = nc.length > 2 ? nc[2] : "";
            nc = new String[]{type, typeValue, purpose};
            Log.i("parseNoCreate", "" + nc);
        }
        return nc;
    }

    /**
     * 生成订单号
     *
     * @return
     */
    public static String createOrderNo(int type, String vipType, String objId) {
        // Builds "<prefix>-_-<fields>" for types 0 to 12; any other type returns null. Types 0 and
        // 4 use MyApplication.getGroupChoose, so type 4 with group 2 and objId "77" gives
        // "TP-_-2:77". vipType is used only by types 1, 2 and 5.
        String orderNo = null;
        switch (type) {
            case 0:
                orderNo = "CZ" + "-_-" + String.valueOf(MyApplication.getInstance().getGroupChoose());
                break;
            case 1:
                orderNo = "VIP" + "-_-" + vipType;
                break;
            case 2:
                orderNo = "ZY" + "-_-" + objId + "-_-" + vipType;
                break;
            case 3:
                orderNo = "JY" + "-_-" + objId;
                break;
            case 4:
                orderNo = "TP" + "-_-" + String.valueOf(MyApplication.getInstance().getGroupChoose()) + ":" + objId;
                break;
            case 5:
                orderNo = "MS" + "-_-" + objId + "-_-" + vipType;
                break;
            case 6:
                orderNo = "ZJ" + "-_-" + objId;
                break;
            case 7:
                orderNo = "ZB" + "-_-" + objId;
                break;
            case 8:
                orderNo = "SH" + "-_-" + objId;
                break;
            case 9:
                orderNo = "PK" + "-_-" + objId;
                break;
            case 10:
                orderNo = "LDT" + "-_-" + objId;
                break;
            case 11:
                orderNo = "GK" + "-_-" + objId;
                break;
            case 12:
                orderNo = "DTV" + "-_-" + objId;
                break;
        }
        Log.i("createOrderNo", "" + orderNo);
        return orderNo;
    }

    /**
     * url获取本地图片
     *
     * @param context
     * @param uri
     * @return
     */
    public static String getImagePathFromURI(Context context, Uri uri) {
        String result = null;
        if (uri == null) {
            return null;
        }
        // A file: uri already holds the path; any other scheme is looked up in the content
        // resolver's DATA column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        try {
            if (cursor != null) {
                // If the query has no rows, the read below throws, the catch logs it, and null is
                // returned.
                cursor.moveToFirst();
                int actualImageColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (actualImageColumnIndex < cursor.getCount()) {
                    result = cursor.getString(actualImageColumnIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, failures included.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * 按目标尺寸缩放并居中裁剪
     *
     * @param mat
     * @param source
     * @param width
     * @param alpha
     * @param beta
     * @return
     */
    public static Bitmap transform(Matrix mat, Bitmap source, int width, int alpha, boolean beta) {
        // Returns a width-by-alpha bitmap. When beta is true or the source is at least that large
        // both ways, it scales the source to cover the target and crops the centre. Otherwise it
        // draws the source unscaled and centred on a transparent canvas of the target size. &&
        // binds tighter than ||, so beta alone selects the first path.
        boolean needRecycle = false;
        int diffWidth = source.getWidth() - width;
        int diffHeight = source.getHeight() - alpha;
        if (beta || diffWidth >= 0 && diffHeight >= 0) {
            float bitmapWidthF = source.getWidth();
            float bitmapHeightF = source.getHeight();
            float viewWidthF = width;
            float viewHeightF = alpha;
            float scale;
            // Picks the ratio that makes the image cover the target. A 1000×500 source into
            // 200×200 has aspect 2 > 1, so scale = 200/500 = 0.4; that gives 400×200, and 100 px
            // are cropped from each side.
            if (bitmapWidthF / bitmapHeightF > viewWidthF / viewHeightF) {
                scale = viewHeightF / bitmapHeightF;
            } else {
                scale = viewWidthF / bitmapWidthF;
            }
            // 缩放比例在0.9到1之间时不缩放
            if (scale < 0.9F || scale > 1.0F) {
                mat.setScale(scale, scale);
                needRecycle = true;
            }

            // A scale from 0.9 to 1.0 inclusive is skipped, and the source is cropped as it is:
            // 210×210 into 200×200 (scale about 0.95) loses 5 px per side. When scaling does
            // happen, setScale changes the caller's matrix.
            Bitmap scaledBitmap = needRecycle ? Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), mat, true) : source;

            int excessX = Math.max(0, scaledBitmap.getWidth() - width);
            int excessY = Math.max(0, scaledBitmap.getHeight() - alpha);

            Bitmap result = Bitmap.createBitmap(scaledBitmap, excessX / 2, excessY / 2, width, alpha);
            // Only the intermediate scaled bitmap is recycled; the source stays with the caller.
            if (scaledBitmap != source) {
                scaledBitmap.recycle();
            }
            return result;
        } else {
            Bitmap canvasBitmap = Bitmap.createBitmap(width, alpha, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(canvasBitmap);

            diffWidth = Math.max(0, diffWidth / 2);
            diffHeight = Math.max(0, diffHeight / 2);

            // Worked case, a 100×300 source into 200×200: diffWidth −100 clamps to 0 and
            // diffHeight 100 halves to 50, so the source rectangle is (0,50,100,250). dstLeft =
            // (200 − 100)/2 = 50 and dstTop = 0, so it lands at (50,0,150,200).
            Rect targetRect = new Rect(diffWidth, diffHeight, Math.min(width, source.getWidth()) + diffWidth, Math.min(alpha, source.getHeight()) + diffHeight);
            int dstLeft = (width - targetRect.width()) / 2;
            int dstTop = (alpha - targetRect.height()) / 2;

            canvas.drawBitmap(source, targetRect, new Rect(dstLeft, dstTop, width - dstLeft, alpha - dstTop), null);
            return canvasBitmap;
        }
    }

    /**
     * Holds one lazily created factory in a static field. cancelInstance clears that field so the
     * next getNewInstance builds a new one.
     */
    public abstract static class NewHttpClient {
        private static NewHttpClient instance = null;

        @SuppressWarnings("deprecation")
        public abstract HttpClient newHttpClient();

        @SuppressWarnings("deprecation")
        public abstract void close(HttpClient client);

        private static class DoHttpClient extends NewHttpClient {
            @SuppressWarnings("deprecation")
            @Override
            public HttpClient newHttpClient() {
                // Each call returns a new client; the factory itself keeps none.
                return new DefaultHttpClient();
            }

            @Override
            public void close(HttpClient client) {
                // Shutting down the connection manager releases its connections, after which the
                // client must not be used.
                if (client != null && client.getConnectionManager() != null) {
                    client.getConnectionManager().shutdown();
                }
            }
        }

        public static NewHttpClient getNewInstance() {
            if (instance == null) {
                instance = new DoHttpClient();
            }
            return instance;
        }

        public void cancelInstance() {
            // An instance method that resets the shared static field, which affects every holder's
            // next getNewInstance call.
            instance = null;
        }
    }

    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        if (degrees != 0 && bitmap != null) {
            Matrix m = new Matrix();
            // Rotates about the centre. createBitmap sizes the result to the rotated bounds, so 90
            // or 270 degrees swap width and height.
            m.setRotate(degrees, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
            try {
                Log.e("AndroidUtil", "---------------!!! degrees! = " + degrees);
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                // The input is recycled whenever a new bitmap is produced, so callers must use
                // only the returned bitmap afterwards. On OutOfMemoryError the original, unrotated
                // bitmap is returned.
                if (bitmap != rotated) {
                    bitmap.recycle();
                    bitmap = rotated;
                }
            } catch (java.lang.OutOfMemoryError ex) {
                Log.e("AndroidUtil", "旋转时内存溢出！");
                ex.printStackTrace();
            }
        }
        return bitmap;
    }

    public static Bitmap scaleImg(Bitmap bitmap, int width, int height) {

        // Crops the centre width×height region without scaling. The region must fit inside the
        // bitmap, since a larger target gives a negative offset and createBitmap throws
        // IllegalArgumentException.
        int left = (bitmap.getWidth() - width) / 2;
        int top = (bitmap.getHeight() - height) / 2;
        return Bitmap.createBitmap(bitmap, left, top, width, height, null, false);
    }

    /**
     * 取得相机拍摄的图像的Uri
     */
    public static Object[] uriSaveFromCamera(Context context) {
        String FILE_PATH = null;
        // The file name is the current local time plus ".jpg", with hh as the 12-hour clock field.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-hh_mm_ss");
        Date date = new Date();
        String photoName = dateFormat.format(date);
        photoName += ".jpg";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, photoName); // 标题
        values.put(MediaStore.Images.Media.DISPLAY_NAME, photoName); // 文件名
        values.put(MediaStore.Images.Media.DESCRIPTION, "Image capture by camera"); // 描述

        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg"); // 文件格式为jpeg
        long dateTaken = date.getTime();
        values.put(MediaStore.Images.Media.DATE_ADDED, dateTaken); // 添加时间
        values.put(MediaStore.Images.Media.DATE_MODIFIED, dateTaken); // 修改时间
        values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken); // 拍摄时间

        String mPath = android.os.Environment.getExternalStorageDirectory().toString();
        // The folder sits under the root of external storage. mkdir creates only the last level,
        // so the parent must already exist.
        FILE_PATH = mPath + "/zfwx/img";
        File imgFile = new File(FILE_PATH);
        if (!imgFile.exists()) {

            imgFile.mkdir();// 创建文件夹
        }
        FILE_PATH = FILE_PATH + '/' + photoName;
        values.put(MediaStore.Images.Media.DATA, FILE_PATH);
        // The row is registered in MediaStore with the planned path before any file is written
        // here. insert may return null, which is passed back as is in the {Uri, path} result.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return new Object[]{uri, FILE_PATH};
    }

    public static void showNotification(Context context, String content) {
        Notification notification = new Notification();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 内容格式为 “前缀_新闻id：正文”
        String[] parts = content.split("：");
        // Splits on the fullwidth colon, so "news_123：Hello" shows "Hello" and sets NEWSID to
        // "123". With more colons only the second part is shown ("a_1：x：y" shows "x"), and a head
        // without "_" leaves the whole content shown with no extra.
        String newsId = null;
        if (parts.length > 1) {
            Log.i("showNotification", parts[0]);
            String[] headParts = parts[0].split("_");
            if (headParts.length > 1) {
                content = parts[1];
                newsId = headParts[1];
            }
        }
        // The layout is inflated from the package named in the first argument, which must be the
        // package that holds R.layout.notification_view.
        RemoteViews views = new RemoteViews("com.dj.zfwx.client.activity", R.layout.notification_view);
        views.setTextViewText(R.id.notification_view_content, content);
        notification.contentView = views;
        // Auto-cancel removes the notification when it is tapped, and DEFAULT_ALL adds the default
        // sound, vibration and lights.
        notification.flags |= Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
        notification.defaults = Notification.DEFAULT_ALL;
        notification.icon = R.drawable.ic_launcher;
        Intent intent = new Intent(context, SaveMessageActivity.class);
        if (parts.length > 1 && newsId != null) {
            intent.putExtra("NEWSID", newsId);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Request code 0 is shared by every notification here; FLAG_UPDATE_CURRENT puts the latest
        // intent extras into it, so they are the ones delivered.
        notification.contentIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The fixed id 101 makes each new notification replace the previous one.
        manager.notify(101, notification);
    }

    public static void startBackgroundJob(MonitoredActivity activity, String title, String message, Runnable job, Handler handler) {
        // The dialog is indeterminate and not cancelable, so it stays until the job's cleanup
        // dismisses it.
        ProgressDialog dialog = ProgressDialog.show(activity, title, message, true, false);
        // The job runs on a new thread, not on the caller's.
        new Thread(new BackgroundJob(activity, job, dialog, handler)).start();
    }

    /**
     * Runs a job off the calling thread while keeping its progress dialog in step with the
     * activity: hidden on stop, shown again on start, and dismissed on destroy or when the job
     * ends.
     */
    private static class BackgroundJob extends MonitoredActivity.LifeCycleAdapter implements Runnable {
        private final MonitoredActivity mActivity;
        private final ProgressDialog mDialog;
        private final Runnable mJob;
        private final Handler mHandler;
        /**
         * Removes the lifecycle listener and dismisses the dialog only if it still has a window.
         */
        private final Runnable mCleanupRunner = new Runnable() {
            public void run() {
                mActivity.removeLifeCycleListener(BackgroundJob.this);
                if (mDialog.getWindow() != null)
                    mDialog.dismiss();
            }
        };

        public BackgroundJob(MonitoredActivity activity, Runnable job, ProgressDialog dialog, Handler handler) {
            mActivity = activity;
            mDialog = dialog;
            mJob = job;
            // Registering before the worker thread starts means no lifecycle event during the job
            // is missed.
            mActivity.addLifeCycleListener(this);
            mHandler = handler;
        }

        public void run() {
            try {
                mJob.run();
            } finally {
                // finally posts the cleanup even when the job throws, and the exception still ends
                // the worker thread. The cleanup runs on the handler's thread.
                mHandler.post(mCleanupRunner);
            }
        }

        public void onActivityDestroyed(MonitoredActivity activity) {
            // Run the cleanup now and remove it from the queue
            mCleanupRunner.run();
            mHandler.removeCallbacks(mCleanupRunner);
        }

        public void onActivityStarted(MonitoredActivity activity) {
            // Restores a dialog that onActivityStopped hid.
            mDialog.show();
        }

        public void onActivityStopped(MonitoredActivity activity) {
            mDialog.hide();
        }
    }

    /**
     * 设置状态栏为浅色外观（深色文字）
     */
    public static void setStatusTextColorsBar(Activity ctx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //WindowInsetsController类只有在API 30以上才能使用
            WindowInsetsController insetsController = ctx.getWindow().getInsetsController();
            if (insetsController != null) {
                // Setting APPEARANCE_LIGHT_STATUS_BARS under its own mask turns on a light status
                // bar with dark icons; below API 30 nothing changes.
                insetsController.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
            }
        }
    }

    /**
     * 判断功能是否在灰度版上
     *
     * @param action 功能的Id
     * @return true表示是在灰度版上，false表示不在；
     */
    public static boolean isGray(String action) {
        boolean IsGray = false;//表示不在灰度版上
        String localallList = MyApplication.getInstance().getGrayReleaseAllList();
        String localPartList = MyApplication.getInstance().getGrayReleasePartList();
        // Both lists must be non-null, or the answer is false. When both are present, the action
        // counts if its functionid appears in either list.
        if (localallList != null && localPartList != null) {
            String id = "functionid";
            IsGray = AndroidUtil.findIdInJsonArray(localallList, id, action)
                || AndroidUtil.findIdInJsonArray(localPartList, id, action);
        }
        return IsGray;
    }

    public static boolean isMainGray(String action) {
        boolean IsGray = false;//表示不在灰度版上

        // Same lookup as isGray.
        String localallList = MyApplication.getInstance().getGrayReleaseAllList();
        String localPartList = MyApplication.getInstance().getGrayReleasePartList();
        if (localallList != null && localPartList != null) {
            String id = "functionid";
            IsGray = AndroidUtil.findIdInJsonArray(localallList, id, action)
                || AndroidUtil.findIdInJsonArray(localPartList, id, action);
        }
        return IsGray;
    }

    /**
     * Parses resJsonArray and returns true at the first object whose tK value equals tCode;
     * unparseable text gives false. Elements must be JSON objects, since the cast throws
     * ClassCastException and that is not caught. A missing key reads as "", so tCode "" matches
     * such objects.
     */
    public static boolean findIdInJsonArray(String resJsonArray, String tK, String tCode) {
        try {
            JSONArray jsonarray = new JSONArray(resJsonArray);
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject curObj = (JSONObject) jsonarray.get(i);
                String tV = curObj.optString(tK);
                if (tV.equals(tCode)) return true;
            }
        } catch (JSONException e) {
        }
        return false;
    }

    public static String getDesForId(String resJsonArray, String idKey, String desKey, String idValue) {
        try {
            JSONArray jsonarray = new JSONArray(resJsonArray);
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject curObj = (JSONObject) jsonarray.get(i);
                // The first match wins. No match, or unparseable text, gives null, and a match
                // without desKey gives "".
                if (curObj.optString(idKey).equals(idValue)) {
                    return curObj.optString(desKey);
                }
            }
            return null;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 判断权限
     */
    public static int judgePermission(String action) {
        int permission = 0;//表示全部不可见
        String allList = MyApplication.getInstance().getGrayReleaseAllList();
        String partList = MyApplication.getInstance().getGrayReleasePartList();
        String id = "functionid";
        // Membership in the all list outranks the part list: the result is 2 when in the all list,
        // 1 when only in the part list and 0 when in neither.
        boolean b1 = AndroidUtil.findIdInJsonArray(partList, id, action);
        boolean b2 = AndroidUtil.findIdInJsonArray(allList, id, action);
        if (b1 && !b2) {
            permission = 1;//部分可见
        } else if (b2) {
            permission = 2;//全部可见
        }
        return permission;
    }

    public static String getPrefNameByParam(int prefType, int prefFlag) {
        String name = null;
        // prefType 0, 1 and 2 choose token, time and uid names, and prefFlag 0, 1 and 2 choose the
        // account kind in the numbering of getParamByTag. Any other value gives null.
        switch (prefType) {
            case 0:// token
                switch (prefFlag) {
                    case 0:
                        name = "system_sina_weibo_token";
                        break;
                    case 1:
                        name = "system_qq_token";
                        break;
                    case 2:
                        name = "system_wx_token";
                        break;

                    default:
                        break;
                }
                break;
            case 1:// time
                switch (prefFlag) {
                    case 0:
                        name = "system_sina_weibo_time";
                        break;
                    case 1:
                        name = "system_qq_time";
                        break;
                    case 2:
                        name = "system_wx_time";
                        break;

                    default:
                        break;
                }
                break;
            case 2:// uid
                switch (prefFlag) {
                    case 0:
                        name = "system_sina_weibo_uid";
                        break;
                    case 1:
                        name = "system_qq_uid";
                        break;
                    case 2:
                        name = "system_wx_uid";
                        break;
                    default:
                        break;
                }
            default:
                break;
        }
        return name;
    }

    public static void onLoginDataReady(JSONObject data, String orgUsername, String orgJPassword, boolean autoLogin) {
        MyApplication app = MyApplication.getInstance();

        // Numeric fields default to 0 when missing, and account_id becomes "0" when absent because
        // optLong returns 0.
        int domain = data.optInt("domain", 0);
        int islisrea = data.optInt("islisrea", 0);
        int msgCount = data.optInt("msgCount", 0);
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.msgCount = msgCount;
        // Subscribers receive the unread count before any of the state below is written to
        // MyApplication.
        EventBus.getDefault().post(messageEvent);
        String access_token = data.optString("access_token");
        String role = data.optString("rolename");
        String member_type = data.optString("member_type");
        // username falls back to orgUsername when the response lacks it.
        String username = data.optString("username", orgUsername);
        String account_id = Long.toString(data.optLong("account_id"));
        String realname = data.optString("realname");
        String org_belongs = data.optString("org_allbelongs");

        data.optString("all_list");
        data.optString("part_list");
        String localAllList = MyApplication.getInstance().getGrayReleaseAllList();
        String localPartList = MyApplication.getInstance().getGrayReleasePartList();

        // The fresh lists come from the response and the stored ones from MyApplication; each
        // becomes an empty array when missing or unparseable.
        JSONArray newAllList = AndroidUtil.getJsonArry(data, "all_list");
        JSONArray newPartList = AndroidUtil.getJsonArry(data, "part_list");
        JSONArray localAllJson = AndroidUtil.getJsonArry(localAllList);
        JSONArray localPartJson = AndroidUtil.getJsonArry(localPartList);
        List<String> newAllValue = AndroidUtil.josnTypeChange(newAllList, "functionid");
        List<String> newPartValue = AndroidUtil.josnTypeChange(newPartList, "functionid");
        List<String> oldAllValue = AndroidUtil.josnTypeChange(localAllJson, "functionid");
        List<String> oldPartValue = AndroidUtil.josnTypeChange(localPartJson, "functionid");
        try {
            // The merge only adds: each new element whose functionid is not stored yet is
            // appended, and the list is saved only when something was missing. Stored entries are
            // never removed here, and the empty catch keeps the stored list as it was.
            if (!oldAllValue.containsAll(newAllValue)) {
                for (int i = 0; i < newAllValue.size(); i++) {
                    if (oldAllValue.contains(newAllValue.get(i)) == false) {
                        localAllJson.put(newAllList.get(i));
                    }
                }
                MyApplication.getInstance().setGrayReleaseAllList(localAllJson.toString());
            }
        } catch (Exception e) {
        }

        try {
            if (!oldPartValue.containsAll(newPartValue)) {
                for (int i = 0; i < newPartValue.size(); i++) {
                    if (oldPartValue.contains(newPartValue.get(i)) == false) {
                        localPartJson.put(newPartList.get(i));
                    }
                }
                MyApplication.getInstance().setGrayReleasePartList(localPartJson.toString());
            }
        } catch (Exception e) {
        }

        // lmstatus defaults to false when absent.
        boolean lmstatus = data.optBoolean("lmstatus", false);

        app.getGroupChoose();
        System.out.println("231018--- getGroupChoose1= " + app.getGroupChoose() + app);
        app.setDomain(domain);
        System.out.println("231018--- getGroupChoose2= " + app.getGroupChoose() + app);
        app.setIslisrea(islisrea);
        System.out.println("231018--- getGroupChoose3= " + app.getGroupChoose() + app);
        // Marks the user as logged in before the remaining account fields are written.
        app.setIsLogin(true);
        System.out.println("231018--- getGroupChoose4= " + app.getGroupChoose() + app);

        app.setMemType(member_type);
        System.out.println("231018--- getGroupChoose5= " + app.getGroupChoose() + app);
        app.setIsLmMember(lmstatus);
        System.out.println("231018--- getGroupChoose6= " + app.getGroupChoose() + app);
        app.setAccess_token(access_token);
        System.out.println("231018--- getGroupChoose7= " + app.getGroupChoose() + app);
        app.setAutoLogin(autoLogin);
        System.out.println("231018--- getGroupChoose8= " + app.getGroupChoose() + app);

        // Stores the name together with the password passed in by the caller, not one taken from
        // the response.
        app.setLoginNameAndPwd(username, orgJPassword);
        System.out.println("231018--- getGroupChoose901 name= " + username);
        System.out.println("231018--- getGroupChoose9= " + app.getGroupChoose() + app);

        app.setAccountId(account_id);
        System.out.println("231018--- getGroupChoose10= " + app.getGroupChoose() + app);

        app.setOrgBelong(org_belongs);
        System.out.println("231018--- getGroupChoose11= " + app.getGroupChoose() + app);
        // 保存角色
        app.setRole(role);
        System.out.println("231018--- getGroupChoose12= " + app.getGroupChoose() + app);

        app.setTmpRole(role);
        System.out.println("231018--- getGroupChoose13= " + app.getGroupChoose() + app);

        app.setRealname(realname);
        System.out.println("231018--- getGroupChoose14= " + app.getGroupChoose() + app);

        // 设置用户名
        app.setUserName(username);
        System.out.println("231018--- getGroupChoose15= " + app.getGroupChoose() + app);


        // 用户手机信息数据上传
        AndroidUtil.getPhoneInfo(access_token);
        System.out.println("231018--- getGroupChoose16= " + app.getGroupChoose() + app);
        app.getGroupChoose();
        System.out.println("231018--- getGroupChoose17= " + app.getGroupChoose() + app);
        app.setIsCourseDomainRefresh(false);

        try {

            // 先清掉原来的
            app.cleanLoginBind(0);
            app.cleanLoginBind(1);
            app.cleanLoginBind(2);

            // If "items" is missing, optString gives "" and the parse throws, leaving all three
            // cleared slots empty. Otherwise each item with a non-empty sns_id refills its slot.
            JSONArray jsonarr = new JSONArray(data.optString("items"));
            if (jsonarr.length() > 0) {
                for (int i = 0; i < jsonarr.length(); i++) {
                    JSONObject jo = jsonarr.optJSONObject(i);
                    if (jo != null) {
                        SnsBind snsBind = new SnsBind(jo);
                        if (snsBind.sns_id != null && snsBind.sns_id.length() > 0) {
                            long ltime = 0;
                            String dtstr = null;
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                            Date binddt = new Date();
                            try {
                                if (snsBind.bind_time != null) {
                                    // Hyphens are removed and the rest padded to 14 digits, so a
                                    // yyyy-MM-dd value becomes yyyyMMdd000000, which is midnight.
                                    // A null bind_time keeps the current time.
                                    String tempdt = snsBind.bind_time.replaceAll("-", "").trim();
                                    int dlen = 14 - tempdt.length();
                                    for (int j = 0; j < dlen; j++) {
                                        tempdt += "0";
                                    }
                                    binddt = sdf.parse(tempdt);
                                }
                                Calendar cd = Calendar.getInstance();
                                cd.setTime(binddt);
                                // The stored time is the bind time plus 85 days, written back as
                                // yyyyMMddHHmmss digits and read as a long. A parse failure leaves
                                // dtstr null, and 0 is stored.
                                cd.add(Calendar.DATE, 85);
                                dtstr = sdf.format(cd.getTime());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            // "sina", "qq" and "wx" map to slots 0, 1 and 2; any other sns_id
                            // leaves attr at -1.
                            int attr = -1;
                            if (snsBind.sns_id.equals("sina")) {
                                attr = 0;
                            } else if (snsBind.sns_id.equals("qq")) {
                                attr = 1;
                            } else if (snsBind.sns_id.equals("wx")) {
                                attr = 2;
                            }

                            app.setLoginBindToken(snsBind.bind_token, attr);
                            ltime = 0;
                            if (dtstr != null) {
                                ltime = Long.parseLong(dtstr);
                            }
                            app.setLoginBindTime(ltime, attr);
                            app.setLoginBindUID(snsBind.bind_uid, attr);

                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static int getLayoutWidth(Context ctx) {
        // Accepts any Context and gives 0 unless it is an Activity. A caller whose static type is
        // Activity gets the Activity overload instead.
        if (!(ctx instanceof Activity)) {
            return 0;
        }
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) ctx).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;

    }

    public static JSONArray getJsonArry(String allList) {
        try {
            // Unparseable text gives an empty array instead of an exception.
            return new JSONArray(allList);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    public static JSONArray getJsonArry(JSONObject json, String str) {
        try {
            // A missing key gives "" and therefore an empty array. A key holding an array is
            // turned into text by optString and parsed back.
            return new JSONArray(json.optString(str));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    public static String localIsHas(String values, String defaultValue) {

        // Appends "functionid%functionValue|" per entry: from defaultValue "null" and entries
        // (a,1), (b,2) the result is "a%1|b%2|". The text "null" starts an empty list, while any
        // other defaultValue is extended.
        String functionids = defaultValue;
        try {
            JSONArray jSONArray = new JSONArray(values);
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject object = jSONArray.getJSONObject(i);
                // getString throws when a key is missing; the loop then stops, and the string
                // built so far is returned.
                String functionid = object.getString("functionid");
                String functionValue = object.getString("functionValue");
                if ("null".equals(functionids)) {
                    functionids = "";
                    functionids += functionid + "%" + functionValue + "|";
                } else if (!functionids.contains(functionid) || !functionids.contains(functionValue)) {
                    functionids += functionid + "%" + functionValue + "|";
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return functionids;
    }

}
