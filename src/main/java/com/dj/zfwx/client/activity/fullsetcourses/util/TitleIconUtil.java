/*
 * Builds styled list titles by attaching icon spans or a colored-text span to fixed character
 * positions of a title, and it also switches the app-wide domain choice and strips HTML tags from
 * titles. Most builders copy the title into a SpannableString, pick a drawable from a resource or
 * a status code, and then place one span on the first character or the last character. Head icons
 * get their pixel bounds set here from dp resources. Tail icons are built by CenterAlignImageSpan1
 * from a resource id. The builders keep no state between calls; only changeDomain reads and writes
 * shared state, held by MyApplication.
 */
package com.dj.zfwx.client.activity.fullsetcourses.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.helper.CenterAlignImageSpan;
import com.dj.zfwx.client.activity.fullsetcourses.activity.SySearchActivity;
import com.dj.zfwx.client.util.MyApplication;

//标题icon工具类
public class TitleIconUtil {

    /**
     * Matches any opening or closing tag: a '<', an optional '/', at least one non-'>' character,
     * then '>'. So "<>" is left in place, and so is a lone '<' that has no '>' after it.
     */
    private static final String REG_EX = "</?[^>]+>";
    private static final String REG_EXP = "<p[^\\>]*\\>";
    /**
     * Prefixing a title with str puts a placeholder character at index 0, which is the character
     * the head-icon spans cover. Appending strEnd puts one at the last index, which the tail spans
     * cover. The two spaces keep the icon apart from the text.
     */
    public static String str = "1  ";
    public static String strEnd = "  1";
    public static String strTrim = "  ";

    //切换domain，并标记课程是否需要刷新
    public static void changeDomain(int chosen) {
        MyApplication mApplication = MyApplication.getInstance();

        // The refresh flag is set both ways on every call. Choosing the same domain again clears a
        // pending refresh, and a new domain sets the flag and records the new choice.
        if (mApplication.getGroupChoose() != chosen) {

            System.out.println("上一个domain:" + mApplication.getGroupChoose() + "，此时选择的domain："  + chosen);
            mApplication.setGroupChoose(chosen);
            mApplication.setIsCourseDomainRefresh(true);
            System.out
                    .println("选择后的domain:" + mApplication.getGroupChoose() + "，此时选择的domain:"  + chosen);
        } else {
            mApplication.setIsCourseDomainRefresh(false);
            System.out.println("上一个domain:" + mApplication.getGroupChoose() + "，此时选择的domain:"  + chosen);
        }

        // Runs after either branch, so each call marks the welcome as shown, whether or not the
        // domain changed.
        MyApplication.getInstance().welcomeShowed();
    }

    //讲座icon
    public static SpannableString djyXsthLectureTitleIcon(Context context,
                                                          String title) {
        // The icon replaces index 0 of the title. An empty title makes setSpan throw
        // IndexOutOfBoundsException, because the span end of 1 is past the length of 0.
        SpannableString sTitle = new SpannableString(title);
        // Bounds are in pixels. getDimension converts the dp resource, and the int cast truncates.
        // For example, 17dp at density 1.5 is 25.5 px, which becomes 25.
        Drawable drawable = context.getResources().getDrawable(R.drawable.xsth_lecture_icon);
        // 这里设置图片的大小
        drawable.setBounds(0, 0, (int) context.getResources().getDimension(R.dimen.dp_35),
                (int) context.getResources().getDimension(R.dimen.dp_17));
        CenterAlignImageSpan imgspan = new CenterAlignImageSpan(drawable);
        // The span covers only [0,1), so just the first character is drawn as the icon.
        sTitle.setSpan(imgspan, 0, 1, 1);
        return sTitle;
    }

    //范本讲座icon
    public static SpannableString djyXsthModelTitleIcon(Context context,
                                                          String title) {
        // Same head-icon pattern as djyXsthLectureTitleIcon, with a different drawable.
        SpannableString sTitle = new SpannableString(title);
        Drawable drawable = context.getResources().getDrawable(R.drawable.fanbenicon);
        // 这里设置图片的大小
        drawable.setBounds(0, 0, (int) context.getResources().getDimension(R.dimen.dp_35),
                (int) context.getResources().getDimension(R.dimen.dp_17));
        CenterAlignImageSpan imgspan = new CenterAlignImageSpan(drawable);
        sTitle.setSpan(imgspan, 0, 1, 1);
        return sTitle;
    }


    //文章icon
    public static SpannableString djyXsthArticleTitleIcon(Context context,
                                                           String title) {
        // Same head-icon pattern again, with a 35x17dp box.
        SpannableString sTitle = new SpannableString(title);
        Drawable drawable = context.getResources().getDrawable(R.drawable.xsth_article_icon);
        // 这里设置图片的大小
        drawable.setBounds(0, 0, (int) context.getResources().getDimension(R.dimen.dp_35),
                (int) context.getResources().getDimension(R.dimen.dp_17));
        CenterAlignImageSpan imgspan = new CenterAlignImageSpan(drawable);
        sTitle.setSpan(imgspan, 0, 1, 1);
        return sTitle;
    }

    //套课文章icon
    public static SpannableString titleArticleIcon(Context context, Spanned  title, String  ispay) {
        System.out.println("230425----fuben titleArticleIcon");

        SpannableString sTitle = new SpannableString(title);
        Drawable drawable = null;
        // Only the exact string "0" picks the free icon. Any other value, including "" or "1",
        // picks the pay icon. A null ispay throws NullPointerException.
        if (ispay.equals("0")) {
            //免费
            drawable = context.getResources().getDrawable(R.drawable.article_freeicon);
        } else {//显示需要付费
            drawable = context.getResources().getDrawable(R.drawable.article_payicon);
        }
        // 这里设置图片的大小
        drawable.setBounds(0, 0, (int) context.getResources().getDimension(R.dimen.dp_35),
                (int) context.getResources().getDimension(R.dimen.dp_17));
        CenterAlignImageSpan imgspan = new CenterAlignImageSpan(drawable);
        sTitle.setSpan(imgspan, 0, 1, 1);
        return sTitle;
    }

    //套课选课|| 选课中心讲座icon All域
    public static SpannableString titleTaokeLectureIcon(Context context, Spanned  title) {
        // Uses the same drawable and 35x19dp box as titleSelCouTkIcon, but places no tail span.
        SpannableString sTitle = new SpannableString(title);
        Drawable drawable = context.getResources().getDrawable(R.drawable.ss_taokeicon);
        // 这里设置图片的大小
        drawable.setBounds(0, 0, (int) context.getResources().getDimension(R.dimen.dp_35),
                (int) context.getResources().getDimension(R.dimen.dp_19));
        CenterAlignImageSpan imgspan = new CenterAlignImageSpan(drawable);
        sTitle.setSpan(imgspan, 0, 1, 1);
        return sTitle;
    }

    //套课选课 Icon
    public static SpannableString titleSelCouTkIcon(Context context, Spanned title) {
        SpannableString sTitle = new SpannableString(title);
        Drawable drawable = context.getResources().getDrawable(R.drawable.ss_taokeicon);
        // 这里设置图片的大小
        drawable.setBounds(0, 0, (int) context.getResources().getDimension(R.dimen.dp_35),
                (int) context.getResources().getDimension(R.dimen.dp_19));
        CenterAlignImageSpan imgspan = new CenterAlignImageSpan(drawable);

        // Built from a resource id instead of a pre-sized drawable, so no bounds are set here for
        // this span.
        CenterAlignImageSpan1 imgspan1 = new CenterAlignImageSpan1(context, R.drawable.xkzx_jian_icon, 1);

        sTitle.setSpan(imgspan, 0, 1, 1);
        // The tail span covers the last character, from length-1 to length. For a one-character
        // title this is [0,1), the same character the head span covers.
        sTitle.setSpan(imgspan1, title.length() - 1, title.length(), 1);
        return sTitle;
    }


    //单课选课 Icon
    public static SpannableString titleSelCouDkIcon(Context context, Spanned title) {
        SpannableString sTitle = new SpannableString(title);
        Drawable drawable = context.getResources().getDrawable(R.drawable.ss_dankeicon);
        // 这里设置图片的大小
        drawable.setBounds(0, 0, (int) context.getResources().getDimension(R.dimen.dp_35),
                (int) context.getResources().getDimension(R.dimen.dp_19));
        CenterAlignImageSpan imgspan = new CenterAlignImageSpan(drawable);
        // Same as titleSelCouTkIcon, but the head icon is the single-course drawable.
        CenterAlignImageSpan1 imgspan1 = new CenterAlignImageSpan1(context, R.drawable.xkzx_jian_icon, 1);
        sTitle.setSpan(imgspan, 0, 1, 1);
        sTitle.setSpan(imgspan1, title.length() - 1, title.length(), 1);
        return sTitle;
    }

    //顺坐之江 Icon
    public static SpannableString titleSzzjSelCouIcon(Context context, Spanned title) {
        SpannableString sTitle = new SpannableString(title);
        Drawable drawable = context.getResources().getDrawable(R.drawable.ss_dankeicon);
        // 这里设置图片的大小
        drawable.setBounds(0, 0, (int) context.getResources().getDimension(R.dimen.dp_35),
                (int) context.getResources().getDimension(R.dimen.dp_19));
        CenterAlignImageSpan imgspan = new CenterAlignImageSpan(drawable);
        CenterAlignImageSpan1 imgspan1 = new CenterAlignImageSpan1(context, R.drawable.xkzx_jian_icon, 1);
        // Only the tail span is attached, so the first character of the title stays as text.
        sTitle.setSpan(imgspan1, title.length() - 1, title.length(), 1);
        return sTitle;
    }

    //顺坐之江 必修课程 Icon
    public static SpannableString titleSzzjSelCouRequiredIcon(Context context,String title) {
        SpannableString sTitle = new SpannableString(title);
        Drawable drawable = context.getResources().getDrawable(R.drawable.ss_dankeicon);
        // 这里设置图片的大小
        drawable.setBounds(0, 0, (int) context.getResources().getDimension(R.dimen.dp_35),
                (int) context.getResources().getDimension(R.dimen.dp_19));
        CenterAlignImageSpan imgspan = new CenterAlignImageSpan(drawable);
        // The tail icon here is the required-course drawable. As in titleSzzjSelCouIcon, the first
        // character stays as text.
        CenterAlignImageSpan1 imgspan1 = new CenterAlignImageSpan1(context, R.drawable.szzj_xkzx_required, 1);
        sTitle.setSpan(imgspan1, title.length() - 1, title.length(), 1);
        return sTitle;
    }

    //选课中心范本Icon
    public static SpannableString titleModelIcon(Context context, Spanned title) {
        SpannableString sTitle = new SpannableString(title);
        Drawable drawable = context.getResources().getDrawable(R.drawable.ss_fanbenicon);
        // 这里设置图片的大小
        drawable.setBounds(0, 0, (int) context.getResources().getDimension(R.dimen.dp_35),
                (int) context.getResources().getDimension(R.dimen.dp_17));
        // The head icon is 35x17dp, shorter than the 19dp course icons.
        CenterAlignImageSpan imgspan = new CenterAlignImageSpan(drawable);
        sTitle.setSpan(imgspan, 0, 1, 1);
        return sTitle;
    }

    //选课中心icon
    public static SpannableString titleDankeLectureIcon(Context context, Spanned title) {
        // Same as titleTkLsOnlineCourseIcon below, but it takes a Spanned title and uses the
        // single-course drawable.
        SpannableString sTitle = new SpannableString(title);
        Drawable drawable = context.getResources().getDrawable(R.drawable.ss_dankeicon);
        // 这里设置图片的大小
        drawable.setBounds(0, 0, (int) context.getResources().getDimension(R.dimen.dp_35),
                (int) context.getResources().getDimension(R.dimen.dp_19));
        CenterAlignImageSpan imgspan = new CenterAlignImageSpan(drawable);
        sTitle.setSpan(imgspan, 0, 1, 1);
        return sTitle;
    }

    //套课试听在线icon
    public static SpannableString titleTkLsOnlineCourseIcon(Context context, String title) {
        SpannableString sTitle = new SpannableString(title);
        Drawable drawable = context.getResources().getDrawable(R.drawable.ss_taokeicon);
        // 这里设置图片的大小
        drawable.setBounds(0, 0, (int) context.getResources().getDimension(R.dimen.dp_35),
                (int) context.getResources().getDimension(R.dimen.dp_19));
        CenterAlignImageSpan imgspan = new CenterAlignImageSpan(drawable);
        sTitle.setSpan(imgspan, 0, 1, 1);
        return sTitle;
    }


    //套课试听在线文章icon
    public static SpannableString titleTkLsOnlineArticleIcon(Context context, String title, String isFree) {
        SpannableString sTitle = new SpannableString(title);
        Drawable drawable = null;
        // Only "0" counts as free. Every other value shows the pay icon, which is a different pay
        // drawable from the one titleArticleIcon uses.
        if (isFree.equals("0")) {//免费
            drawable = context.getResources().getDrawable(R.drawable.article_freeicon);
        } else {
            drawable = context.getResources().getDrawable(R.drawable.tkls_article_needpay);
        }
        // 这里设置图片的大小
        drawable.setBounds(0, 0, (int) context.getResources().getDimension(R.dimen.dp_35),
                (int) context.getResources().getDimension(R.dimen.dp_17));
        CenterAlignImageSpan imgspan = new CenterAlignImageSpan(drawable);
        sTitle.setSpan(imgspan, 0, 1, 1);
        return sTitle;
    }

    //套课试听在线文章icon  (尾部)
    public static SpannableString titleTkLsOnlineArticleEndIcon(Context context, String title, String isFree) {
        SpannableString sTitle = new SpannableString(title);
        // Tail version of the method above. The free/pay choice is the same, but the icon goes on
        // the last character, and its sizing is left to CenterAlignImageSpan1.
        if (isFree.equals("0")) {//免费
            CenterAlignImageSpan1 imgspan1 = new CenterAlignImageSpan1(context, R.drawable.article_freeicon, 1);
            sTitle.setSpan(imgspan1, title.length() - 1, title.length(), 1);
        } else {
            CenterAlignImageSpan1 imgspan1 = new CenterAlignImageSpan1(context, R.drawable.tkls_article_needpay, 1);
            sTitle.setSpan(imgspan1, title.length() - 1, title.length(), 1);
        }

        return sTitle;
    }

    //选修/必修 尾部icon，并高亮类型名
    public static SpannableString titleKsMxEndIcon(Context context, int isAll, int isWxSearch, String strType, String strArticleTypeName, String strTitleItem) {
        SpannableString sTitle = new SpannableString(strTitleItem);

        // Only the exact text "选修" gets the elective icon. Every other strType, including "", gets
        // the required-course icon.
        if (strType.equals("选修")) {
            CenterAlignImageSpan1 imgspan1 = new CenterAlignImageSpan1(context, R.drawable.ksmx_xxic, 1);
            sTitle.setSpan(imgspan1, strTitleItem.length() - 1, strTitleItem.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            CenterAlignImageSpan1 imgspan1 = new CenterAlignImageSpan1(context, R.drawable.ksmx_bxic, 1);
            sTitle.setSpan(imgspan1, strTitleItem.length() - 1, strTitleItem.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //高亮类型名
        int iSet = strTitleItem.indexOf(strArticleTypeName);
        // The span runs from the first match of the type name for its length. For example, the
        // title "课程 民法 1" with the name "民法" gives indexOf 3 and length 2, so the span covers
        // [3,5). If the name does not occur, iSet is -1 and setSpan throws.
        int iLength = strArticleTypeName.length();
        int firstIndex = iSet;
        int laststIndex = iSet + iLength;
        MyStyleSpan myStyleSpan = new MyStyleSpan(context);
        sTitle.setSpan(myStyleSpan, firstIndex, laststIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sTitle;
    }

    //讲座icon
    public static SpannableString titleDomainLectureIcon(Context context, Spanned title, String domain) {
        SpannableString sTitle = new SpannableString(title);
        Drawable drawable = null;
        // Maps domain codes to college badges. "0" and any code not listed fall back to the same
        // badge, and a null domain throws NullPointerException.
        if (domain.equals("0")) {
            drawable = context.getResources().getDrawable(R.drawable.domain_lsxy_0);
        } else if (domain.equals("1")) {
            drawable = context.getResources().getDrawable(R.drawable.domain_sfjd_1);
        } else if (domain.equals("4")) {
            drawable = context.getResources().getDrawable(R.drawable.domain_qyxy_4);
        } else if (domain.equals("8")) {
            drawable = context.getResources().getDrawable(R.drawable.domain_zfxy_8);
        } else if (domain.equals("10")) {
            drawable = context.getResources().getDrawable(R.drawable.domain_jsfl_10);
        } else if (domain.equals("11")) {
            drawable = context.getResources().getDrawable(R.drawable.domain_cmfw_11);
        } else if (domain.equals("12")) {
            drawable = context.getResources().getDrawable(R.drawable.domain_sqzy_12);
        } else if (domain.equals("14")) {
            drawable = context.getResources().getDrawable(R.drawable.domain_jcfg_14);
        } else {
            drawable = context.getResources().getDrawable(R.drawable.domain_lsxy_0);
        }

        // 这里设置图片的大小
        drawable.setBounds(0, 0, SySearchActivity.dimen35,
                SySearchActivity.dimen17);
        // The size comes from static pixel fields on SySearchActivity, not from resources, so the
        // bounds are whatever those fields hold at call time.
        CenterAlignImageSpan imgspan = new CenterAlignImageSpan(drawable);
        sTitle.setSpan(imgspan, 0, 1, 1);
        return sTitle;
    }


    //讲座所属学院icon，与titleDomainLectureIcon同一套对应
    public static Drawable getLecDomainImg(Context context, String domain) {
        // Uses the same code-to-badge table as titleDomainLectureIcon. "0" falls through to the
        // default, which is the same badge. Switching on a null string throws
        // NullPointerException.
        int resId;
        switch (domain) {
            case "1": resId = R.drawable.domain_sfjd_1; break;
            case "4": resId = R.drawable.domain_qyxy_4; break;
            case "8": resId = R.drawable.domain_zfxy_8; break;
            case "10": resId = R.drawable.domain_jsfl_10; break;
            case "11": resId = R.drawable.domain_cmfw_11; break;
            case "12": resId = R.drawable.domain_sqzy_12; break;
            case "14": resId = R.drawable.domain_jcfg_14; break;
            default: resId = R.drawable.domain_lsxy_0; break;
        }
        // Returned without bounds, so the caller must size the drawable before drawing it or
        // putting it in a span.
        return context.getResources().getDrawable(resId);
    }

    //讲座icon
    public static SpannableString titleDomainOftenLectureIcon(Context context, Spanned title,  String domain) {
        // Same mapping as titleDomainLectureIcon, but the badge is drawn smaller, using the
        // dimen25 and dimen12 fields.
        SpannableString sTitle = new SpannableString(title);
        Drawable drawable = null;
        if (domain.equals("0")) {
            drawable = context.getResources().getDrawable(R.drawable.domain_lsxy_0);
        } else if (domain.equals("1")) {
            drawable = context.getResources().getDrawable(R.drawable.domain_sfjd_1);
        } else if (domain.equals("4")) {
            drawable = context.getResources().getDrawable(R.drawable.domain_qyxy_4);
        } else if (domain.equals("8")) {
            drawable = context.getResources().getDrawable(R.drawable.domain_zfxy_8);
        } else if (domain.equals("10")) {
            drawable = context.getResources().getDrawable(R.drawable.domain_jsfl_10);
        } else if (domain.equals("11")) {
            drawable = context.getResources().getDrawable(R.drawable.domain_cmfw_11);
        } else if (domain.equals("12")) {
            drawable = context.getResources().getDrawable(R.drawable.domain_sqzy_12);
        } else if (domain.equals("14")) {
            drawable = context.getResources().getDrawable(R.drawable.domain_jcfg_14);
        } else {
            drawable = context.getResources().getDrawable(R.drawable.domain_lsxy_0);
        }


        // 这里设置图片的大小
        drawable.setBounds(0, 0, SySearchActivity.dimen25,
                SySearchActivity.dimen12);
        CenterAlignImageSpan imgspan = new CenterAlignImageSpan(drawable);
        sTitle.setSpan(imgspan, 0, 1, 1);
        return sTitle;
    }


    // 正则去除所有HTML标签
    public static String removeTag(String strTitle) {
        String strReturn = strTitle;
        // Removes every tag and keeps the text between them. For example, "<p>民法</p>" becomes
        // "民法". A null title throws NullPointerException.
        strReturn = strTitle.replaceAll(REG_EX,"");

        return strReturn;
    }

    //单课 标题左下角状态展示
    public static SpannableString titleDotClassStatusIcon(Context context, String title, String chatType) {
        SpannableString sTitle = new SpannableString(title);
        // The task badge is the default. It stays in place when chatType matches none of the four
        // statuses; a null chatType throws NullPointerException.
        Drawable drawable = context.getResources().getDrawable(R.drawable.ss_taokeicon);

        if (chatType.equals("待复")) {
            drawable = context.getResources().getDrawable(R.drawable.dk_df);
        } else if (chatType.equals("正录")) {
            drawable = context.getResources().getDrawable(R.drawable.dk_zl);
        }  else if (chatType.equals("拒绝")) {
            drawable = context.getResources().getDrawable(R.drawable.dk_jj);
        } else if (chatType.equals("已上")) {
            drawable = context.getResources().getDrawable(R.drawable.dk_ys);
        }

        // 这里设置图片的大小
        drawable.setBounds(0, 0, (int) context.getResources().getDimension(R.dimen.dp_35),
                (int) context.getResources().getDimension(R.dimen.dp_17));
        CenterAlignImageSpan imgspan = new CenterAlignImageSpan(drawable);

        sTitle.setSpan(imgspan, 0, 1, 1);
        return sTitle;
    }

    //顺坐之江学习状态标题icon
    public static SpannableString titleSzzjStudyStatusIcon(Context context, String title, int studyStatus) {
        SpannableString sTitle = new SpannableString(title);

        // 0 and 1 each have their own icon. Every other value, including negatives, gets the third
        // icon.
        if (studyStatus == 0) {//未听
            CenterAlignImageSpan1 imgspan1 = new CenterAlignImageSpan1(context, R.drawable.szzj_study_notlisten, 1);
            sTitle.setSpan(imgspan1, title.length() - 1, title.length(), 1);
        } else if (studyStatus == 1) {//在听
            CenterAlignImageSpan1 imgspan1 = new CenterAlignImageSpan1(context, R.drawable.szzj_study_listening, 1);
            sTitle.setSpan(imgspan1, title.length() - 1, title.length(), 1);
        } else {//已听
            CenterAlignImageSpan1 imgspan1 = new CenterAlignImageSpan1(context, R.drawable.szzj_study_listened, 1);
            sTitle.setSpan(imgspan1, title.length() - 1, title.length(), 1);
        }

        return sTitle;
    }


    //顺坐之江 必修课程 点播 状态标题icon
    public static SpannableString titleSzzjStudyDouleStatusIcon(Context context, String title, int studyStatus) {
        SpannableString sTitle = new SpannableString(title);
        // Same three-way split as titleSzzjStudyStatusIcon, with the required on-demand icon set.
        if (studyStatus == 0) {//未看过
            CenterAlignImageSpan1 imgspan1 = new CenterAlignImageSpan1(context, R.drawable.szzj_study_required_w, 1);
            sTitle.setSpan(imgspan1, title.length() - 1, title.length(), 1);
        } else if (studyStatus == 1) {//在听
            CenterAlignImageSpan1 imgspan1 = new CenterAlignImageSpan1(context, R.drawable.szzj_study_required_z, 1);
            sTitle.setSpan(imgspan1, title.length() - 1, title.length(), 1);
        } else {//已听
            CenterAlignImageSpan1 imgspan1 = new CenterAlignImageSpan1(context, R.drawable.szzj_study_required_y, 1);
            sTitle.setSpan(imgspan1, title.length() - 1, title.length(), 1);
        }

        return sTitle;
    }

    //班级icon
    public static SpannableString titleClassIcon(Context context, Spanned  title, Integer  studyType) {
        SpannableString sTitle = new SpannableString(title);
        Drawable drawable = null;

        // 0 and 1 have their own badges, and any other value gets the third. A null studyType
        // throws NullPointerException when it is unboxed.
        if (studyType.intValue() == 0) {
           drawable = context.getResources().getDrawable(R.drawable.ss_banji_zszicon);
        } else if (studyType.intValue() == 1) {
            drawable = context.getResources().getDrawable(R.drawable.ss_banji_jxzicon);
        } else {
            drawable = context.getResources().getDrawable(R.drawable.ss_banji_yjyicon);
        }

        // A 45dp width, wider than the 35dp used by the other head icons.
        drawable.setBounds(0, 0, (int) context.getResources().getDimension(R.dimen.dp_45),
                (int) context.getResources().getDimension(R.dimen.dp_19));
        CenterAlignImageSpan imgspan = new CenterAlignImageSpan(drawable);
        sTitle.setSpan(imgspan, 0, 1, 1);
        return sTitle;
    }



    //高亮 <范本>讲座
    public static SpannableStringBuilder hightlightModel(Context context, Spanned title) {

        // A builder is returned instead of a SpannableString, so callers can still append to or
        // edit the result.
        SpannableStringBuilder style =new SpannableStringBuilder(title);
        //设置指定位置textView的字体颜色
        MyStyleSpan yellowSpan = new MyStyleSpan(context);
        // Colors the first three characters. For example, in "ABCDEF" only "ABC" is colored. A
        // title shorter than 3 characters makes setSpan throw.
        style.setSpan(yellowSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return style;
    }


    //高亮 <范本>讲座
    public static SpannableStringBuilder djyXsthHightlightModel(Context context, String title) {

        // Same as hightlightModel, but it takes a plain String title.
        SpannableStringBuilder style =new SpannableStringBuilder(title);
        //设置指定位置textView的字体颜色
        MyStyleSpan yellowSpan = new MyStyleSpan(context);
        style.setSpan(yellowSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return style;
    }

    //设置字体颜色为蓝色
    static class MyStyleSpan extends ClickableSpan {
        /**
         * Kept so that updateDrawState can resolve the color resource each time the span is drawn.
         */
        Context context;
        public MyStyleSpan(Context mContext) {
            super();
            context = mContext;
        }
        /**
         * Does nothing, so tapping the span has no effect. It only supplies ClickableSpan's
         * draw-state hook.
         */
        @Override
        public void onClick(View widget) {

        }
        @Override
        public void updateDrawState(TextPaint ds) {
            // The super call runs first because ClickableSpan applies the link color and an
            // underline there. The two lines after it then override both.
            super.updateDrawState(ds);
            //设置文字颜色
            ds.setColor(context.getResources().getColor(R.color.color_5297ff));
            //去掉下划线
            ds.setUnderlineText(false);
        }
    }
}
