/*
 * Builds one RecyclerView list for a channel screen. Position 0 is a large header row filled from
 * the shared TklsTestBean. After it come the live rows, a today-update count row, a tab row, and
 * then the rows of whichever today-update list the selected tab picks. getItemViewType and
 * getItemCount both work out that layout from jrgxType and the current list sizes;
 * onCreateViewHolder inflates by type, and onBindViewHolder fills each holder and wires clicks
 * that either start activities or report to the public listener interfaces. The bean is shared,
 * mutable state: its loaded flags stop header sections from being rebuilt, and finished class
 * countdowns remove entries from its class list.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.zfwx.client.activity.CoursesActivity;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.WebActivity;
import com.dj.zfwx.client.activity.apply.ApplyNoticeDetailActivity;
import com.dj.zfwx.client.activity.classroom.ClassDetailActivity;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.djyunshouye.activity.ProgressStatisticsActivity;
import com.dj.zfwx.client.activity.face.BannerImageUtils.GlideImageLoader;
import com.dj.zfwx.client.activity.face.activity.FaceTeachDetailActivity;
import com.dj.zfwx.client.activity.face.activity.FaceTeachRecyHeaderActivity;
import com.dj.zfwx.client.activity.face.custom.RoundTransform;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CommonLoginActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CourseMainVoiceActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CourseSelCenterContainerActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.DsProfesMarketGuideActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.FullSetCourseDetailActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.WeeklyClassStarActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.WeeklyFamousTeacherActivity;
import com.dj.zfwx.client.activity.fullsetcourses.bean.TklsTestBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.TitleIconUtil;
import com.dj.zfwx.client.activity.market.BuyDTBVipActivity;
import com.dj.zfwx.client.activity.market.ContractDtailActivity;
import com.dj.zfwx.client.activity.market.MarketHomePageActivity;
import com.dj.zfwx.client.activity.market.guide.MarketGuideActivity;
import com.dj.zfwx.client.activity.market.utils.function.DataTools;
import com.dj.zfwx.client.activity.market.view.UPMarqueeView;
import com.dj.zfwx.client.activity.voiceroom.VoiceFreeLectureActivity;
import com.dj.zfwx.client.activity.voiceroom.VoiceGuideActivity;
import com.dj.zfwx.client.activity.voiceroom.VoiceMoreActivity;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.RoundImageView;
import com.squareup.picasso.Picasso;
import com.youth.banner.Banner;

import app.home.adapter.ProductMenuAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends the raw RecyclerView.Adapter, so onBindViewHolder picks its branch with instanceof
 * checks on the holder, not by view type. A new row kind therefore needs a type number returned by
 * getItemViewType, a branch in onCreateViewHolder that builds the matching holder, and an
 * instanceof branch in onBindViewHolder.
 */
public class TkLsChannelAdapter extends RecyclerView.Adapter {

    /**
     * Used to start every activity, to read colors and dimensions, and as the Picasso context. The
     * header also casts it to ParentActivity for ProductMenuAdapter, so when product menus are
     * present it must be a ParentActivity or that cast throws ClassCastException.
     */
    private Context mContext;
    /**
     * View type numbers returned by getItemViewType and matched in onCreateViewHolder. Type 0 is
     * the header row, and it is also what getItemViewType returns for a position that no branch
     * claims.
     */
    private int TYPE_ZERO = 0;
    private int TYPE_LIVE = 1;
    private int TYPE_TODAYUPDATE_TOP = 2;
    private int TYPE_TODAYUPDATE_MENU = 3;
    /**
     * Item row types, one per today-update tab: 4 for courses (tab 1), 5 for articles (tab 2), 6
     * for classes (tab 3) and 7 for models (tab 4). Each type gets its own holder and layout.
     */
    private int TYPE_TODAYUPDATE_ITEM_LEC = 4;
    private int TYPE_TODAYUPDATE_ITEM_ARTICLE = 5;
    private int TYPE_TODAYUPDATE_ITEM_CLASS = 6;
    private int TYPE_TODAYUPDATE_ITEM_MODEL = 7;
    private int TYPE_TODAYUPDATE_ITEM_LIVE = 8;
    /**
     * The three rows present in every layout: the header, the count row and the tab row.
     * getItemCount adds the live count and the selected list size to it, and each item bind
     * subtracts it and the live count to turn an adapter position into a list index.
     */
    private int FixedItemNum = 3;
    /**
     * Offset of the tab row after the live rows. With L live rows, the count row sits at L + 1 and
     * the tab row at L + AnotherItemNum. With L = 3 those are positions 4 and 5, and the first
     * item row is at 6.
     */
    private int AnotherItemNum = 2;
    int zhiboDataSize = 0;
    List<View> viewsweek = new ArrayList<>();
    List<View> viewshot = new ArrayList<>();
    private int TYPE_FOUR = 4;
    private int TYPE_FIVE = 5;
    private int TYPE_SIX = 6;
    private int TYPE_SEVEN = 7;
    private int TYPE_EIGHT = 8;
    private int TYPE_NINE = 9;
    private int TYPE_TEN = 10;
    private int TYPE_ELEVEN = 11;
    /**
     * The one data bean for the whole list, set only by the constructor. Counts, types and binds
     * read its lists on every call, and the adapter writes loaded flags and class removals back
     * into it. New data therefore has to go into this same object, followed by a notify call.
     */
    TklsTestBean result;
    /**
     * The selected today-update tab, from 1 to 5, defaulting to 1 (courses). getItemViewType and
     * getItemCount handle only 1 to 4; any other value makes getItemCount return 0.
     */
    int jrgxType = 1;
    /**
     * Number shown in the count row. It is written only by setTodayUpdateNum and appears on the
     * next bind of that row.
     */
    int todayUpdateNum;
    /**
     * Listeners supplied by the owner of the list. Each may be null, and every call site checks
     * for null before calling.
     */
    public OnJrgxTabChangeListener onJrgxTabChangeListener;
    public OnOnlineClassToAppoint onOnlineClassToAppoint;
    public OnTuCourseItemClickListener onTuCourseItemClickListener;

    /**
     * Only stores the context and the bean. Rows are created and filled later, when the
     * RecyclerView asks for a count, types and holders.
     */
    public TkLsChannelAdapter(Context context, TklsTestBean testBean) {
        mContext = context;
        result = testBean;


    }

    /**
     * Holds every view of the header row: the top hint panels, the banner, the menu grid, the
     * category grid, the weekly boxes and the four nested lists with their section boxes and
     * "more" links. The views are looked up once here, so repeated header binds reuse them instead
     * of searching the tree again.
     */
    private class TypeZeroHolder extends RecyclerView.ViewHolder {

        private final UPMarqueeView tkls_zrkms_upmarqview;

        private final RecyclerView tkls_model_rv;
        private final RecyclerView tkls_class_rv;
        private final RecyclerView tkls_article_rv;
        private final UPMarqueeView tkls_ztkzx_upmarqview;
        private final TextView tkls_rvtop_zrkms_num;
        private final TextView tkls_rvtop_zrkms_name;
        private final TextView tkls_rvtop_ztkzx_num;
        private final TextView tkls_rvtop_ztkzx_name;
        private final RecyclerView tkls_wangke_rv;
        private final RecyclerView lschannel_type_rv;
        private final RecyclerView rv_grid;
        private final Banner header_banner;
        private final LinearLayout topred_tologin_close_lin;
        private final RelativeLayout topred_nologin;
        private final LinearLayout topred_wntj;
        private final LinearLayout tkls_rvtop_zrkms_lin;
        private final LinearLayout tkls_rvtop_ztkzx_lin;
        private final LinearLayout tkls_rvtop_ndnjd_lin;
        private final TextView tkls_rvtop_ndnjd_num;
        private final RelativeLayout topred_afterlogin;
        private final TextView topred_nologin_tv;
        private final TextView topred_afterlogin_tv;
        private final LinearLayout topred_afterlogin_close_lin;
        private final TextView topred_tologin_tv;
        private final TextView tkls_morewk_tv;
        private final TextView tkls_morewz_tv;
        private final TextView tkls_morebj_tv;
        private final TextView tkls_morefb_tv;
        private final LinearLayout tkls_rvtop_wangke_lin;
        private final LinearLayout tkls_rvtop_article_lin;
        private final LinearLayout tkls_rvtop_class_lin;
        private final LinearLayout tkls_rvtop_model_lin;

        public TypeZeroHolder(View itemView) {
            super(itemView);
            topred_wntj = itemView.findViewById(R.id.topred_wntj);
            topred_nologin = itemView.findViewById(R.id.topred_nologin);
            topred_tologin_close_lin = itemView.findViewById(R.id.topred_tologin_close_lin);
            header_banner = itemView.findViewById(R.id.header_banner);
            rv_grid = itemView.findViewById(R.id.rv_grid);
            lschannel_type_rv = itemView.findViewById(R.id.lschannel_type_rv);
            tkls_wangke_rv = itemView.findViewById(R.id.tkls_wangke_rv);
            tkls_rvtop_ztkzx_name = itemView.findViewById(R.id.tkls_rvtop_ztkzx_name);
            tkls_rvtop_ztkzx_num = itemView.findViewById(R.id.tkls_rvtop_ztkzx_num);
            tkls_rvtop_zrkms_name = itemView.findViewById(R.id.tkls_rvtop_zrkms_name);
            tkls_rvtop_zrkms_num = itemView.findViewById(R.id.tkls_rvtop_zrkms_num);
            tkls_ztkzx_upmarqview = itemView.findViewById(R.id.tkls_ztkzx_upmarqview);
            tkls_zrkms_upmarqview = itemView.findViewById(R.id.tkls_zrkms_upmarqview);
            tkls_article_rv = itemView.findViewById(R.id.tkls_article_rv);
            tkls_class_rv = itemView.findViewById(R.id.tkls_class_rv);
            tkls_model_rv = itemView.findViewById(R.id.tkls_model_rv);
            tkls_rvtop_ztkzx_lin = itemView.findViewById(R.id.tkls_rvtop_ztkzx_lin);
            tkls_rvtop_zrkms_lin = itemView.findViewById(R.id.tkls_rvtop_zrkms_lin);
            tkls_rvtop_ndnjd_lin = itemView.findViewById(R.id.tkls_rvtop_ndnjd_lin);
            tkls_rvtop_ndnjd_num = itemView.findViewById(R.id.tkls_rvtop_ndnjd_num);
            topred_afterlogin = itemView.findViewById(R.id.topred_afterlogin);
            topred_nologin_tv = itemView.findViewById(R.id.topred_nologin_tv);
            topred_afterlogin_tv = itemView.findViewById(R.id.topred_afterlogin_tv);
            topred_afterlogin_close_lin = itemView.findViewById(R.id.topred_afterlogin_close_lin);
            topred_tologin_tv = itemView.findViewById(R.id.topred_tologin_tv);
            tkls_morewk_tv = itemView.findViewById(R.id.tkls_morewk_tv);
            tkls_morewz_tv = itemView.findViewById(R.id.tkls_morewz_tv);
            tkls_morebj_tv = itemView.findViewById(R.id.tkls_morebj_tv);
            tkls_morefb_tv = itemView.findViewById(R.id.tkls_morefb_tv);
            tkls_rvtop_wangke_lin = itemView.findViewById(R.id.tkls_rvtop_wangke_lin);
            tkls_rvtop_article_lin = itemView.findViewById(R.id.tkls_rvtop_article_lin);
            tkls_rvtop_class_lin = itemView.findViewById(R.id.tkls_rvtop_class_lin);
            tkls_rvtop_model_lin = itemView.findViewById(R.id.tkls_rvtop_model_lin);

        }
    }

    /**
     * Holder for a live row, inflated from item_ssresult_taoke. Binding writes only the pack name
     * into its title.
     */
    private class TypeLiveHolder extends RecyclerView.ViewHolder {

        private final TextView item_title;

        public TypeLiveHolder(View itemView) {
            super(itemView);
            item_title = itemView.findViewById(R.id.item_title);

        }
    }

    /**
     * Single-title holder with the same shape as the live row holder.
     */
    private class TypeTuLiveHolder extends RecyclerView.ViewHolder {


        private final TextView item_title;

        public TypeTuLiveHolder(View itemView) {
            super(itemView);
            item_title = itemView.findViewById(R.id.item_title);

        }
    }

    /**
     * Holder for the count row at position L + 1. Its bind makes the label bold and writes
     * todayUpdateNum as text.
     */
    private class TypeTodayUpdateNumHolder extends RecyclerView.ViewHolder {

        private final TextView tkls_jrgx_num_tv;
        private final TextView tkls_jrgx_tv;

        public TypeTodayUpdateNumHolder(View itemView) {
            super(itemView);
            tkls_jrgx_tv = itemView.findViewById(R.id.tkls_jrgx_tv);
            tkls_jrgx_num_tv = itemView.findViewById(R.id.tkls_jrgx_num_tv);


        }
    }

    /**
     * Holder for the tab row. The five labels wk, wz, bj, fb and zb correspond to jrgxType 1 to 5
     * in changeTuTabSel. Only the first four get click listeners in onBindViewHolder.
     */
    private class TypeTodayUpdateHolder extends RecyclerView.ViewHolder {

        private final TextView tkls_jrgx_tv;
        private final TextView tkls_jrgx_num_tv;
        private final TextView jrgx_wk_tv;
        private final TextView jrgx_wz_tv;
        private final TextView jrgx_bj_tv;
        private final TextView jrgx_fb_tv;
        private final TextView jrgx_zb_tv;

        public TypeTodayUpdateHolder(View itemView) {
            super(itemView);
            tkls_jrgx_tv = itemView.findViewById(R.id.tkls_jrgx_tv);
            tkls_jrgx_num_tv = itemView.findViewById(R.id.tkls_jrgx_num_tv);
            jrgx_wk_tv = itemView.findViewById(R.id.jrgx_wk_tv);
            jrgx_wz_tv = itemView.findViewById(R.id.jrgx_wz_tv);
            jrgx_bj_tv = itemView.findViewById(R.id.jrgx_bj_tv);
            jrgx_fb_tv = itemView.findViewById(R.id.jrgx_fb_tv);
            jrgx_zb_tv = itemView.findViewById(R.id.jrgx_zb_tv);

        }
    }

    /**
     * Holder for one today-update course row. It has two price panels that are toggled against
     * each other, a nested tag list, and an end marker shown only on the row that matches the
     * total count.
     */
    private class TypeTuCourseHolder extends RecyclerView.ViewHolder {

        private final TextView recordtime_tv;
        private final ImageView item_img;
        private final TextView item_title;
        private final TextView item_ks;
        private final TextView item_min;
        private final TextView item_price;
        private final RecyclerView item_category_rv;
        private final View item_bottom_line;
        private final RelativeLayout load_more_load_end_view;
        private final TextView item_jstchname;
        private final LinearLayout item_danke_dbjglin;
        private final TextView item_danke_qtk;

        public TypeTuCourseHolder(View itemView) {
            super(itemView);
            item_ks = itemView.findViewById(R.id.item_ks);
            item_min = itemView.findViewById(R.id.item_min);
            item_price = itemView.findViewById(R.id.item_price);
            item_title = itemView.findViewById(R.id.item_title);
            recordtime_tv = itemView.findViewById(R.id.recordtime_tv);
            item_img = itemView.findViewById(R.id.item_img);
            item_category_rv = itemView.findViewById(R.id.item_category_rv);
            item_bottom_line = itemView.findViewById(R.id.item_bottom_line);
            load_more_load_end_view = itemView.findViewById(R.id.load_more_load_end_view);
            item_jstchname = itemView.findViewById(R.id.item_jstchname);
            item_danke_dbjglin = itemView.findViewById(R.id.item_danke_dbjglin);
            item_danke_qtk = itemView.findViewById(R.id.item_danke_qtk);
        }
    }

    /**
     * Holder for one today-update article row: author avatar, name, description, three counters
     * and the end marker.
     */
    private class TypeTuArticleHolder extends RecyclerView.ViewHolder {


        private final View item_bottom_line;
        private final TextView item_title;
        private final RoundImageView item_img;
        private final TextView item_author;
        private final TextView item_tchSpedesc;
        private final TextView item_studynum;
        private final TextView item_likenum;
        private final TextView item_commentnum;
        private final RelativeLayout load_more_load_end_view;

        public TypeTuArticleHolder(View itemView) {
            super(itemView);
            item_bottom_line = itemView.findViewById(R.id.item_bottom_line);
            item_title = itemView.findViewById(R.id.item_title);
            item_img = itemView.findViewById(R.id.item_img);
            item_author = itemView.findViewById(R.id.item_author);
            item_tchSpedesc = itemView.findViewById(R.id.item_tchSpedesc);
            item_studynum = itemView.findViewById(R.id.item_studynum);
            item_likenum = itemView.findViewById(R.id.item_likenum);
            item_commentnum = itemView.findViewById(R.id.item_commentnum);
            load_more_load_end_view = itemView.findViewById(R.id.load_more_load_end_view);

        }
    }

    /**
     * Holder for one today-update class row. The three djstimer fields are written by
     * MyCountDownTimer. Of the two appointment panels, only one is visible after each bind,
     * depending on isAppointment.
     */
    private class TypeTuClassHolder extends RecyclerView.ViewHolder {

        private final ImageView item_img;
        private final TextView item_time;
        private final TextView item_address;
        private final TextView item_bmenddate;
        private final RelativeLayout load_more_load_end_view;
        private final TextView djstimer_hour;
        private final TextView djstimer_min;
        private final TextView djstimer_sec;
        private final LinearLayout toappoint_lin;
        private final LinearLayout alreadyappoint_lin;
        private final TextView item_appoint_num;

        public TypeTuClassHolder(View itemView) {
            super(itemView);
            item_img = itemView.findViewById(R.id.item_img);
            item_time = itemView.findViewById(R.id.item_time);
            item_address = itemView.findViewById(R.id.item_address);
            item_bmenddate = itemView.findViewById(R.id.item_bmenddate);
            load_more_load_end_view = itemView.findViewById(R.id.load_more_load_end_view);
            djstimer_hour = itemView.findViewById(R.id.djstimer_hour);
            djstimer_min = itemView.findViewById(R.id.djstimer_min);
            djstimer_sec = itemView.findViewById(R.id.djstimer_sec);
            toappoint_lin = itemView.findViewById(R.id.toappoint_lin);
            alreadyappoint_lin = itemView.findViewById(R.id.alreadyappoint_lin);
            item_appoint_num = itemView.findViewById(R.id.item_appoint_num);

        }
    }

    /**
     * Holder for one today-update model row: image, name, highlight, three counters and the end
     * marker.
     */
    private class TypeTuModelHolder extends RecyclerView.ViewHolder {

        private final View item_bottom_line;
        private final ImageView item_img;
        private final TextView item_title;
        private final TextView item_highlight;
        private final TextView item_studynum;
        private final TextView item_likenum;
        private final TextView item_commentnum;
        private final RelativeLayout load_more_load_end_view;

        public TypeTuModelHolder(View itemView) {
            super(itemView);
            item_bottom_line = itemView.findViewById(R.id.item_bottom_line);
            item_img = itemView.findViewById(R.id.item_img);
            item_title = itemView.findViewById(R.id.item_title);
            item_highlight = itemView.findViewById(R.id.item_highlight);
            item_studynum = itemView.findViewById(R.id.item_studynum);
            item_likenum = itemView.findViewById(R.id.item_likenum);
            item_commentnum = itemView.findViewById(R.id.item_commentnum);
            load_more_load_end_view = itemView.findViewById(R.id.load_more_load_end_view);
        }
    }

    /**
     * 切换今日更新 标签的选中状态
     */
    private void changeTuTabSel(TextView jrgx_wk_tv, TextView jrgx_wz_tv, TextView jrgx_bj_tv, TextView jrgx_fb_tv, TextView jrgx_zb_tv) {
        // Each label compares its own number with jrgxType. When jrgxType is 1 to 5, exactly one
        // label gets the red text and the selected background and the others get grey. For
        // example, jrgxType 3 highlights only the bj label. The method runs on every tab-row bind
        // and on each tab click, so the styles always follow the field rather than earlier view
        // state.
        jrgx_wk_tv.setTextColor(jrgxType == 1 ? mContext.getResources().getColor(R.color.color_e2342f) : mContext.getResources().getColor(R.color.color_666666));
        jrgx_wk_tv.setBackgroundResource(jrgxType == 1 ? R.drawable.ds_pc_rghttop_back : R.drawable.wk_searchtab_normal_bg);

        jrgx_wz_tv.setTextColor(jrgxType == 2 ? mContext.getResources().getColor(R.color.color_e2342f) : mContext.getResources().getColor(R.color.color_666666));
        jrgx_wz_tv.setBackgroundResource(jrgxType == 2 ? R.drawable.ds_pc_rghttop_back : R.drawable.wk_searchtab_normal_bg);

        jrgx_bj_tv.setTextColor(jrgxType == 3 ? mContext.getResources().getColor(R.color.color_e2342f) : mContext.getResources().getColor(R.color.color_666666));
        jrgx_bj_tv.setBackgroundResource(jrgxType == 3 ? R.drawable.ds_pc_rghttop_back : R.drawable.wk_searchtab_normal_bg);

        jrgx_fb_tv.setTextColor(jrgxType == 4 ? mContext.getResources().getColor(R.color.color_e2342f) : mContext.getResources().getColor(R.color.color_666666));
        jrgx_fb_tv.setBackgroundResource(jrgxType == 4 ? R.drawable.ds_pc_rghttop_back : R.drawable.wk_searchtab_normal_bg);

        jrgx_zb_tv.setTextColor(jrgxType == 5 ? mContext.getResources().getColor(R.color.color_e2342f) : mContext.getResources().getColor(R.color.color_666666));
        jrgx_zb_tv.setBackgroundResource(jrgxType == 5 ? R.drawable.ds_pc_rghttop_back : R.drawable.wk_searchtab_normal_bg);

    }

    /**
     * 根据今日更新里选中的标签为各位置的item生成不同的type
     */
    @Override
    public int getItemViewType(int _pos) {
        // The header is always position 0, whatever data is present or which tab is selected.
        if (_pos == 0) {
            return TYPE_ZERO;
        } else {
            // Four nearly identical branches follow, one per tab from 1 to 4; they differ only in
            // the list they read and the item type they return. With L live rows and N list rows,
            // the layout is: live rows at 1 to L, count row at L + 1, tab row at L + 2, items at L
            // + 3 to L + N + 2. For example, L = 2 and N = 3 gives live rows at 1–2, count 3, tabs
            // 4, items 5–7, and a total count of 8.
            if (jrgxType == 1) {
                // 直播 + 今日更新课程
                if (result != null) {
                    // A live list counts only when it is non-null and non-empty. Otherwise the
                    // count row moves up to position 1.
                    if (result.getOnlineLiveBeanlist() != null && result.getOnlineLiveBeanlist().size() > 0) {
                        //显示直播item type---
                        if (_pos > 0 && _pos <= result.getOnlineLiveBeanlist().size()) {
                            return TYPE_LIVE;
                        }
                        //显示 当日更新课程top type---
                        else {
                            // When the selected list is null or empty, only the count row and the
                            // tab row follow the live rows, matching getItemCount's 3 + L.
                            if (result.getTuCourseList() != null && result.getTuCourseList().size() > 0) {
                                //显示 当日更新课程top type---
                                if (_pos == (result.getOnlineLiveBeanlist().size() + 1)) {
                                    return TYPE_TODAYUPDATE_TOP;
                                }
                                //显示 当日更新课程menu type---
                                else if (_pos == (result.getOnlineLiveBeanlist().size() + AnotherItemNum)) {
                                    return TYPE_TODAYUPDATE_MENU;
                                }
                                //显示 当日更新课程item type---
                                else if (_pos > (result.getOnlineLiveBeanlist().size() + AnotherItemNum) && _pos <= (result.getOnlineLiveBeanlist().size() + result.getTuCourseList().size() + AnotherItemNum)) {
                                    return TYPE_TODAYUPDATE_ITEM_LEC;
                                }
                            } else {
                                //显示 当日更新课程top type---
                                if (_pos == (result.getOnlineLiveBeanlist().size() + 1)) {
                                    return TYPE_TODAYUPDATE_TOP;
                                }
                                //显示 当日更新课程menu type---
                                else if (_pos == (result.getOnlineLiveBeanlist().size() + AnotherItemNum)) {
                                    return TYPE_TODAYUPDATE_MENU;
                                }
                            }
                        }
                    } else {
                        //显示 当日更新课程top type---
                        if (result.getTuCourseList() != null && result.getTuCourseList().size() > 0) {
                            //显示 当日更新课程top type---
                            if (_pos == 1) {
                                return TYPE_TODAYUPDATE_TOP;
                            }
                            //显示 当日更新课程menu type---
                            else if (_pos == AnotherItemNum) {
                                return TYPE_TODAYUPDATE_MENU;
                            }
                            //显示 当日更新课程item type---
                            else if (_pos > AnotherItemNum && _pos < (result.getTuCourseList().size() + FixedItemNum)) {
                                // Without live rows, the bound "< N + FixedItemNum" equals "<= N +
                                // 2", the same end the live branch reaches with L = 0. With N = 4,
                                // items take positions 3–6 and getItemCount is 7.
                                return TYPE_TODAYUPDATE_ITEM_LEC;
                            }
                        } else {
                            //显示 当日更新课程top type---
                            if (_pos == 1) {
                                return TYPE_TODAYUPDATE_TOP;
                            }
                            //显示 当日更新课程menu type---
                            else if (_pos == AnotherItemNum) {
                                return TYPE_TODAYUPDATE_MENU;
                            }
                        }
                    }
                }
            } else if (jrgxType == 2) {
                // 直播 + 今日更新文章
                if (result != null) {
                    // Same layout rules as the course branch, but sized by the article list and
                    // returning the article item type.
                    if (result.getOnlineLiveBeanlist() != null && result.getOnlineLiveBeanlist().size() > 0) {
                        //显示直播item type---
                        if (_pos > 0 && _pos <= result.getOnlineLiveBeanlist().size()) {
                            return TYPE_LIVE;
                        }
                        //显示 当日更新文章top type---
                        else {
                            if (result.getTuArticleList() != null && result.getTuArticleList().size() > 0) {
                                //显示 当日更新文章top type---
                                if (_pos == (result.getOnlineLiveBeanlist().size() + 1)) {
                                    return TYPE_TODAYUPDATE_TOP;
                                }
                                //显示 当日更新文章menu type---
                                else if (_pos == (result.getOnlineLiveBeanlist().size() + AnotherItemNum)) {
                                    return TYPE_TODAYUPDATE_MENU;
                                }
                                //显示 当日更新文章item type---
                                else if (_pos > (result.getOnlineLiveBeanlist().size() + AnotherItemNum) && _pos <= (result.getOnlineLiveBeanlist().size() + result.getTuArticleList().size() + AnotherItemNum)) {
                                    return TYPE_TODAYUPDATE_ITEM_ARTICLE;
                                }
                            } else {
                                //显示 当日更新文章top type---
                                if (_pos == (result.getOnlineLiveBeanlist().size() + 1)) {
                                    return TYPE_TODAYUPDATE_TOP;
                                }
                                //显示 当日更新文章menu type---
                                else if (_pos == (result.getOnlineLiveBeanlist().size() + AnotherItemNum)) {
                                    return TYPE_TODAYUPDATE_MENU;
                                }
                            }
                        }
                    } else {
                        //显示 当日更新文章top type---
                        if (result.getTuArticleList() != null && result.getTuArticleList().size() > 0) {
                            //显示 当日更新文章top type---
                            if (_pos == 1) {
                                return TYPE_TODAYUPDATE_TOP;
                            }
                            //显示 当日更新文章menu type---
                            else if (_pos == AnotherItemNum) {
                                return TYPE_TODAYUPDATE_MENU;
                            }
                            //显示 当日更新文章item type---
                            else if (_pos > AnotherItemNum && _pos < (result.getTuArticleList().size() + FixedItemNum)) {
                                return TYPE_TODAYUPDATE_ITEM_ARTICLE;
                            }
                        } else {
                            //显示 当日更新文章top type---
                            if (_pos == 1) {
                                return TYPE_TODAYUPDATE_TOP;
                            }
                            //显示 当日更新文章menu type---
                            else if (_pos == AnotherItemNum) {
                                return TYPE_TODAYUPDATE_MENU;
                            }
                        }
                    }
                }
            } else if (jrgxType == 3) {
                // 直播 + 今日更新班级
                if (result != null) {
                    // Same layout rules, sized by the class list and returning the class item
                    // type.
                    if (result.getOnlineLiveBeanlist() != null && result.getOnlineLiveBeanlist().size() > 0) {
                        //显示直播item type---
                        if (_pos > 0 && _pos <= result.getOnlineLiveBeanlist().size()) {
                            return TYPE_LIVE;
                        }
                        //显示 当日更新班级top type---
                        else {
                            if (result.getTuClassList() != null && result.getTuClassList().size() > 0) {
                                //显示 当日更新班级top type---
                                if (_pos == (result.getOnlineLiveBeanlist().size() + 1)) {
                                    return TYPE_TODAYUPDATE_TOP;
                                }
                                //显示 当日更新班级menu type---
                                else if (_pos == (result.getOnlineLiveBeanlist().size() + AnotherItemNum)) {
                                    return TYPE_TODAYUPDATE_MENU;
                                }
                                //显示 当日更新班级item type---
                                else if (_pos > (result.getOnlineLiveBeanlist().size() + AnotherItemNum) && _pos <= (result.getOnlineLiveBeanlist().size() + result.getTuClassList().size() + AnotherItemNum)) {
                                    return TYPE_TODAYUPDATE_ITEM_CLASS;
                                }
                            } else {
                                //显示 当日更新班级top type---
                                if (_pos == (result.getOnlineLiveBeanlist().size() + 1)) {
                                    return TYPE_TODAYUPDATE_TOP;
                                }
                                //显示 当日更新班级menu type---
                                else if (_pos == (result.getOnlineLiveBeanlist().size() + AnotherItemNum)) {
                                    return TYPE_TODAYUPDATE_MENU;
                                }
                            }
                        }
                    } else {
                        //显示 当日更新班级top type---
                        if (result.getTuClassList() != null && result.getTuClassList().size() > 0) {
                            //显示 当日更新班级top type---
                            if (_pos == 1) {
                                return TYPE_TODAYUPDATE_TOP;
                            }
                            //显示 当日更新班级menu type---
                            else if (_pos == AnotherItemNum) {
                                return TYPE_TODAYUPDATE_MENU;
                            }
                            //显示 当日更新班级item type---
                            else if (_pos > AnotherItemNum && _pos < (result.getTuClassList().size() + FixedItemNum)) {
                                return TYPE_TODAYUPDATE_ITEM_CLASS;
                            }
                        } else {
                            //显示 当日更新班级top type---
                            if (_pos == 1) {
                                return TYPE_TODAYUPDATE_TOP;
                            }
                            //显示 当日更新班级menu type---
                            else if (_pos == AnotherItemNum) {
                                return TYPE_TODAYUPDATE_MENU;
                            }
                        }
                    }
                }
            } else if (jrgxType == 4) {
                // 直播 + 今日更新范本
                if (result != null) {
                    // Same layout rules, sized by the model list and returning the model item
                    // type.
                    if (result.getOnlineLiveBeanlist() != null && result.getOnlineLiveBeanlist().size() > 0) {
                        //显示直播item type---
                        if (_pos > 0 && _pos <= result.getOnlineLiveBeanlist().size()) {
                            return TYPE_LIVE;
                        }
                        //显示 当日更新范本top type---
                        else {
                            if (result.getTuModelList() != null && result.getTuModelList().size() > 0) {
                                //显示 当日更新范本top type---
                                if (_pos == (result.getOnlineLiveBeanlist().size() + 1)) {
                                    return TYPE_TODAYUPDATE_TOP;
                                }
                                //显示 当日更新范本menu type---
                                else if (_pos == (result.getOnlineLiveBeanlist().size() + AnotherItemNum)) {
                                    return TYPE_TODAYUPDATE_MENU;
                                }
                                //显示 当日更新范本item type---
                                else if (_pos > (result.getOnlineLiveBeanlist().size() + AnotherItemNum) && _pos <= (result.getOnlineLiveBeanlist().size() + result.getTuModelList().size() + AnotherItemNum)) {
                                    return TYPE_TODAYUPDATE_ITEM_MODEL;
                                }
                            } else {
                                //显示 当日更新范本top type---
                                if (_pos == (result.getOnlineLiveBeanlist().size() + 1)) {
                                    return TYPE_TODAYUPDATE_TOP;
                                }
                                //显示 当日更新范本menu type---
                                else if (_pos == (result.getOnlineLiveBeanlist().size() + AnotherItemNum)) {
                                    return TYPE_TODAYUPDATE_MENU;
                                }
                            }
                        }
                    } else {
                        //显示 当日更新范本top type---
                        if (result.getTuModelList() != null && result.getTuModelList().size() > 0) {
                            //显示 当日更新范本top type---
                            if (_pos == 1) {
                                return TYPE_TODAYUPDATE_TOP;
                            }
                            //显示 当日更新范本menu type---
                            else if (_pos == AnotherItemNum) {
                                return TYPE_TODAYUPDATE_MENU;
                            }
                            //显示 当日更新范本item type---
                            else if (_pos > AnotherItemNum && _pos < (result.getTuModelList().size() + FixedItemNum)) {
                                return TYPE_TODAYUPDATE_ITEM_MODEL;
                            }
                        } else {
                            //显示 当日更新范本top type---
                            if (_pos == 1) {
                                return TYPE_TODAYUPDATE_TOP;
                            }
                            //显示 当日更新范本menu type---
                            else if (_pos == AnotherItemNum) {
                                return TYPE_TODAYUPDATE_MENU;
                            }
                        }
                    }
                }
            }
        }

        // Reached when no branch claims the position. When result is null or jrgxType is outside 1
        // to 4, getItemCount is 0, so the RecyclerView asks for no positions in those cases.
        return TYPE_ZERO;
    }

    /**
     * 数据想要展示在ui上的话 绑定数据和ui
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, int _pos) {
        // The header bind registers every click listener again each time; each registration
        // replaces the previous listener on that view.
        if (_holder instanceof TypeZeroHolder) {
            // May be null; the hint block below checks it and its result before reading anything.
            TklsTestBean.RedDataBean redDataBean = result.getRedDataBean();

            ((TypeZeroHolder) _holder).topred_tologin_close_lin.setOnClickListener(new View.OnClickListener() {
                // Hides the not-logged-in panel only until the next header bind, which sets the
                // visibility again from redDataType.
                @Override
                public void onClick(View view) {
                    ((TypeZeroHolder) _holder).topred_nologin.setVisibility(View.GONE);
                }
            });
            ((TypeZeroHolder) _holder).topred_tologin_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The login link always opens the common login screen.
                    Intent intent = new Intent(mContext, CommonLoginActivity.class);
                    mContext.startActivity(intent);
                }
            });
            ((TypeZeroHolder) _holder).topred_afterlogin_close_lin.setOnClickListener(new View.OnClickListener() {
                // Hides the logged-in hint panel only until the next header bind, which sets its
                // visibility again.
                @Override
                public void onClick(View view) {
                    ((TypeZeroHolder) _holder).topred_afterlogin.setVisibility(View.GONE);
                }
            });
            ((TypeZeroHolder) _holder).tkls_rvtop_ndnjd_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The progress box, shown only when OrgSetId is above 0, opens the progress
                    // statistics screen.
                    Intent intent = new Intent(mContext, ProgressStatisticsActivity.class);
                    mContext.startActivity(intent);
                }
            });

            ((TypeZeroHolder) _holder).tkls_rvtop_ztkzx_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The weekly star box and the famous teacher box each open their full weekly
                    // list.
                    Intent intent = new Intent(mContext, WeeklyClassStarActivity.class);
                    mContext.startActivity(intent);
                }
            });
            ((TypeZeroHolder) _holder).tkls_rvtop_zrkms_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, WeeklyFamousTeacherActivity.class);
                    mContext.startActivity(intent);
                }
            });

            ((TypeZeroHolder) _holder).tkls_morewk_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // "More" for online courses requires a login; without one it opens the login
                    // screen instead.
                    if (MyApplication.getInstance().isLogin()) {
                        Intent intent = new Intent(mContext, CourseSelCenterContainerActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, CommonLoginActivity.class);
                        mContext.startActivity(intent);
                    }
                }
            });
            ((TypeZeroHolder) _holder).tkls_morewz_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When DataTools.getVoiceGuideLog is true, the guide screen opens. Otherwise
                    // the voice main screen opens with isFromVoice set and BOTTOMINDEX 1.
                    if (DataTools.getVoiceGuideLog(mContext)) {
                        Intent intent = new Intent(mContext, VoiceGuideActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, CourseMainVoiceActivity.class);
                        intent.putExtra("isFromVoice", true);
                        intent.putExtra("BOTTOMINDEX", 1);
                        mContext.startActivity(intent);
                    }
                }
            });
            ((TypeZeroHolder) _holder).tkls_morebj_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, FaceTeachRecyHeaderActivity.class);
                    mContext.startActivity(intent);
                }
            });
            ((TypeZeroHolder) _holder).tkls_morefb_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The same guide-flag pattern for models: the guide screen when
                    // DataTools.getGuideLog is true, otherwise the market home page.
                    if (DataTools.getGuideLog(mContext)) {
                        Intent intent = new Intent(mContext, DsProfesMarketGuideActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, MarketHomePageActivity.class);
                        mContext.startActivity(intent);
                    }
                }
            });
            // 根据接口返回的redDataBean的type显示顶部提示
            if (redDataBean != null && redDataBean.getResult() != null) {
                // A non-null OrgSetId above 0 swaps the famous teacher box for the progress box
                // and writes the completion hours into it. A value of 0 or below shows the teacher
                // box instead. When OrgSetId is null, neither box's visibility is changed here.
                if (redDataBean.getResult().getOrgSetId() != null) {
                    // 整套课id大于0
                    if (redDataBean.getResult().getOrgSetId() != null && redDataBean.getResult().getOrgSetId() > 0) {
                        System.out.println("240416--- getOrgSetId > 0 " + redDataBean.getResult().getOrgSetId());
                        ((TypeZeroHolder) _holder).tkls_rvtop_zrkms_lin.setVisibility(View.GONE);
                        ((TypeZeroHolder) _holder).tkls_rvtop_ndnjd_lin.setVisibility(View.VISIBLE);
                        ((TypeZeroHolder) _holder).tkls_rvtop_ndnjd_num.setText(redDataBean.getResult().getStudentCompletionHour() + "");
                    }
                    // 整套课id不大于0
                    else {
                        System.out.println("240416--- getOrgSetId 小于0 " + redDataBean.getResult().getOrgSetId());
                        ((TypeZeroHolder) _holder).tkls_rvtop_zrkms_lin.setVisibility(View.VISIBLE);
                        ((TypeZeroHolder) _holder).tkls_rvtop_ndnjd_lin.setVisibility(View.GONE);
                    }
                }
                // 根据接口返回的redDataBean 返回的type赋值
                if (redDataBean.getResult().getRedDataType() != null) {
                    // String codes choose which of the three top panels shows. "0" shows the
                    // not-logged-in panel, "2" or "3" the recommendation panel, and "-1" none.
                    // "4", "5" and "6" show the logged-in panel with its content. Any other code
                    // first shows the logged-in panel and then hides all three in the innermost
                    // else, so a code such as "1" ends with nothing shown.
                    System.out.println("240416--- getRedDataType = " + redDataBean.getResult().getRedDataType());
                    // type是0 未登录
                    if (redDataBean.getResult().getRedDataType().equals("0")) {
                        ((TypeZeroHolder) _holder).topred_nologin.setVisibility(View.VISIBLE);
                        ((TypeZeroHolder) _holder).topred_afterlogin.setVisibility(View.GONE);
                        ((TypeZeroHolder) _holder).topred_wntj.setVisibility(View.GONE);
                        // A null or empty content sets an empty string, so hint text from an
                        // earlier bind is always replaced.
                        if (redDataBean.getResult().getRedDataContent() != null) {
                            if (!redDataBean.getResult().getRedDataContent().equals("")) {
                                ((TypeZeroHolder) _holder).topred_nologin_tv.setText(redDataBean.getResult().getRedDataContent());
                            } else {
                                ((TypeZeroHolder) _holder).topred_nologin_tv.setText("");
                            }
                        } else {
                            ((TypeZeroHolder) _holder).topred_nologin_tv.setText("");
                        }
                    }// type是2/3 显示推荐
                    else if (redDataBean.getResult().getRedDataType().equals("2") || redDataBean.getResult().getRedDataType().equals("3")) {
                        ((TypeZeroHolder) _holder).topred_nologin.setVisibility(View.GONE);
                        ((TypeZeroHolder) _holder).topred_afterlogin.setVisibility(View.GONE);
                        ((TypeZeroHolder) _holder).topred_wntj.setVisibility(View.VISIBLE);
                    }
                    // type是-1什么都不显示
                    else if (redDataBean.getResult().getRedDataType().equals("-1")) {
                        ((TypeZeroHolder) _holder).topred_nologin.setVisibility(View.GONE);
                        ((TypeZeroHolder) _holder).topred_afterlogin.setVisibility(View.GONE);
                        ((TypeZeroHolder) _holder).topred_wntj.setVisibility(View.GONE);
                    }
                    // 其他type 显示登录后的提示
                    else {
                        ((TypeZeroHolder) _holder).topred_nologin.setVisibility(View.GONE);
                        ((TypeZeroHolder) _holder).topred_afterlogin.setVisibility(View.VISIBLE);
                        ((TypeZeroHolder) _holder).topred_wntj.setVisibility(View.GONE);
                        // type是4 赋值提示内容
                        if (redDataBean.getResult().getRedDataType().equals("4")) {
                            // Codes "4", "5" and "6" are handled the same way: non-empty content
                            // goes into the logged-in panel, and null or empty clears it.
                            if (redDataBean.getResult().getRedDataContent() != null) {
                                if (!redDataBean.getResult().getRedDataContent().equals("")) {
                                    ((TypeZeroHolder) _holder).topred_afterlogin_tv.setText(redDataBean.getResult().getRedDataContent());
                                } else {
                                    ((TypeZeroHolder) _holder).topred_afterlogin_tv.setText("");
                                }
                            } else {
                                ((TypeZeroHolder) _holder).topred_afterlogin_tv.setText("");
                            }
                        }
                        // type是5 赋值提示内容
                        else if (redDataBean.getResult().getRedDataType().equals("5")) {
                            if (redDataBean.getResult().getRedDataContent() != null) {
                                if (!redDataBean.getResult().getRedDataContent().equals("")) {
                                    ((TypeZeroHolder) _holder).topred_afterlogin_tv.setText(redDataBean.getResult().getRedDataContent());
                                } else {
                                    ((TypeZeroHolder) _holder).topred_afterlogin_tv.setText("");
                                }
                            } else {
                                ((TypeZeroHolder) _holder).topred_afterlogin_tv.setText("");
                            }
                        }
                        // type是6 赋值提示内容
                        else if (redDataBean.getResult().getRedDataType().equals("6")) {
                            if (redDataBean.getResult().getRedDataContent() != null) {
                                if (!redDataBean.getResult().getRedDataContent().equals("")) {
                                    ((TypeZeroHolder) _holder).topred_afterlogin_tv.setText(redDataBean.getResult().getRedDataContent());
                                } else {
                                    ((TypeZeroHolder) _holder).topred_afterlogin_tv.setText("");
                                }
                            } else {
                                ((TypeZeroHolder) _holder).topred_afterlogin_tv.setText("");
                            }
                        }
                        // 未知type 都不显示
                        else {
                            ((TypeZeroHolder) _holder).topred_nologin.setVisibility(View.GONE);
                            ((TypeZeroHolder) _holder).topred_afterlogin.setVisibility(View.GONE);
                            ((TypeZeroHolder) _holder).topred_wntj.setVisibility(View.GONE);
                        }
                    }
                }
            }
            // 加载头部轮播图
            if (result.isLoadedBanner() && !result.isLoadedBanner()) {
            } else {
                // 首页banner需要加载
                if (result.getBannerImgBeans() != null && result.getBannerImgBeans().size() > 0) {
                    // The image list feeds the banner. The placeholder background shows behind
                    // images that are still loading, pages advance every 3500 ms, and start() runs
                    // only after all settings are applied.
                    List<String> images = result.getBannerImgBeans();
                    // 轮播图片赋默认图片
                    ((TypeZeroHolder) _holder).header_banner.setBackgroundResource(R.drawable.djy_banner_zhanwei);
                    ((TypeZeroHolder) _holder).header_banner.setImages(images);
                    ((TypeZeroHolder) _holder).header_banner.setImageLoader(new GlideImageLoader());
                    ((TypeZeroHolder) _holder).header_banner.setBannerAnimation(com.youth.banner.Transformer.Default);
                    ((TypeZeroHolder) _holder).header_banner.setIndicatorGravity(6);
                    ((TypeZeroHolder) _holder).header_banner.setDelayTime(3500);
                    ((TypeZeroHolder) _holder).header_banner.start();
                    // Records in the bean that the banner has been set up.
                    result.setLoadedBanner(true);
                    // 点击事件
                    ((TypeZeroHolder) _holder).header_banner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // The click position indexes getBannerBeans, so that list has to line
                            // up entry by entry with the image list. A null list, an empty list or
                            // a null entry opens nothing.
                            if (result.getBannerBeans() != null && result.getBannerBeans().size() > 0 && result.getBannerBeans().get(position) != null) {
                                TklsTestBean.BannerBean bannerBean = result.getBannerBeans().get(position);
                                int type = bannerBean.getbJumpType();
                                long id = bannerBean.getGoods_id();
                                // Only jump types above 0 are passed on. switchActivity then
                                // starts a screen for types 1 to 12 and ignores any other value.
                                if (type > 0) {
                                    System.out.println("首页banner 的id:" + id);
                                    switchActivity(bannerBean.getbJumpType(), bannerBean.getGoods_id(), bannerBean.getTitle(), bannerBean.getBurl());

                                }
                            }
                        }
                    });

                }
            }

            // The weekly star, the weekly teacher and the product menus all come from this nested
            // result. Each reads only the first entry of its list, and the star's total gets a
            // minutes suffix while the teacher's count gets a learners suffix.
            if (result.getResult() != null) {
                // 加载本周提款星
                if (result.getResult().getWeekStarStudents() != null && result.getResult().getWeekStarStudents().size() > 0 && result.getResult().getWeekStarStudents().get(0) != null) {
                    ((TypeZeroHolder) _holder).tkls_rvtop_ztkzx_name.setText(result.getResult().getWeekStarStudents().get(0).getRealName());
                    ((TypeZeroHolder) _holder).tkls_rvtop_ztkzx_num.setText(result.getResult().getWeekStarStudents().get(0).getTotaltkl() + "分钟");
                }
                // 加载本周热门老师
                if (result.getResult().getWeekFamousTeachers() != null && result.getResult().getWeekFamousTeachers().size() > 0 && result.getResult().getWeekFamousTeachers().get(0) != null) {
                    ((TypeZeroHolder) _holder).tkls_rvtop_zrkms_name.setText(result.getResult().getWeekFamousTeachers().get(0).getTeachName());
                    ((TypeZeroHolder) _holder).tkls_rvtop_zrkms_num.setText(result.getResult().getWeekFamousTeachers().get(0).getCsStudyWeekNum() + "人学习");
                }
                // 加载入口按钮数据
                if (result.getResult().getProductMenus() != null && result.getResult().getProductMenus().size() > 0) {
                    // Falls back to 4 columns when the menu size string cannot be parsed: the
                    // catch swallows any exception, including a null value. The value sets the
                    // grid column count, and twice the value is passed to ProductMenuAdapter, so 5
                    // columns passes 10.
                    int menuSize = 4;
                    try {
                        menuSize = Integer.parseInt(result.getResult().getMenuSize());
                    } catch (Exception e) {

                    }
                    System.out.println("240410---menuSize=" + menuSize);
                    // mContext must be a ParentActivity here, or the cast throws.
                    ProductMenuAdapter productMenuAdapter = new ProductMenuAdapter((ParentActivity) mContext, result.getResult().getProductMenus(), menuSize * 2);
                    // Vertical scrolling is turned off so the menu grid lays out at its full
                    // height inside the header row.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, menuSize) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };
                    ((TypeZeroHolder) _holder).rv_grid.setLayoutManager(gridLayoutManager);
                    ((TypeZeroHolder) _holder).rv_grid.setAdapter(productMenuAdapter);
                }
            }

            // 加载专题分类数据
            if (result.getCategoryBean() != null && result.getCategoryBean().getResult() != null && result.getCategoryBean().getResult().getCategorys() != null && result.getCategoryBean().getResult().getCategorys().size() > 0) {
                ((TypeZeroHolder) _holder).lschannel_type_rv.setVisibility(View.VISIBLE);
                // Categories go into a fixed five-column grid. When any level of the category data
                // is null or the list is empty, the grid is hidden instead.
                TkLsVideoProfessTypeItemAdapter mainAdapter = new TkLsVideoProfessTypeItemAdapter(R.layout.item_tklsmenu_professtype, result.getCategoryBean().getResult().getCategorys());
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
                ((TypeZeroHolder) _holder).lschannel_type_rv.setLayoutManager(gridLayoutManager);
                ((TypeZeroHolder) _holder).lschannel_type_rv.setAdapter(mainAdapter);

            } else {
                ((TypeZeroHolder) _holder).lschannel_type_rv.setVisibility(View.GONE);
            }


            // The section is built only once. The flag is set only after a non-empty list has been
            // attached, so a missing or empty list is checked again on every header bind and its
            // box hidden, while a filled section is left untouched on later binds.
            if (!result.isLoadedOnlineCourse()) {
                System.out.println("240423---再次加载 网课");
                // 加载 网课数据
                if (result.getOnlineCourseBean() != null) {
                    if (result.getOnlineCourseBean().getResult() != null) {
                        if (result.getOnlineCourseBean().getResult().getData() != null && result.getOnlineCourseBean().getResult().getData().size() > 0) {
                            ((TypeZeroHolder) _holder).tkls_rvtop_wangke_lin.setVisibility(View.VISIBLE);
                            TklsOnlineCourseAdapter onlineCourseAdapter = new TklsOnlineCourseAdapter(mContext, R.layout.item_selcoucenter_all_tk, result.getOnlineCourseBean().getResult().getData());
                            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                            ((TypeZeroHolder) _holder).tkls_wangke_rv.setLayoutManager(layoutManager);
                            ((TypeZeroHolder) _holder).tkls_wangke_rv.setAdapter(onlineCourseAdapter);
                            result.setLoadedOnlineCourse(true);

                            // A tap requires a login. The packId string is parsed with
                            // Integer.parseInt, so it must be a decimal int, and a null packId
                            // opens nothing.
                            onlineCourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    if (MyApplication.getInstance().isLogin()) {
                                        if (result.getOnlineCourseBean().getResult().getData().get(position).getPackId() != null) {
                                            Intent intent = new Intent(mContext, FullSetCourseDetailActivity.class);
                                            intent.putExtra("packId", Integer.parseInt(result.getOnlineCourseBean().getResult().getData().get(position).getPackId()));
                                            mContext.startActivity(intent);
                                        }
                                    } else {
                                        Intent intent = new Intent(mContext, CommonLoginActivity.class);
                                        mContext.startActivity(intent);
                                    }
                                }
                            });
                        } else {
                            ((TypeZeroHolder) _holder).tkls_rvtop_wangke_lin.setVisibility(View.GONE);
                        }
                    } else {
                        ((TypeZeroHolder) _holder).tkls_rvtop_wangke_lin.setVisibility(View.GONE);
                    }
                } else {
                    ((TypeZeroHolder) _holder).tkls_rvtop_wangke_lin.setVisibility(View.GONE);
                }
            }
            // The article section uses the same build-once flag. Its item taps open the free
            // lecture screen by course id, with no login check.
            if (!result.isLoadedOnlineArticle()) {
                System.out.println("240423---再次加载 文章");
                // 加载 文章
                if (result.getOnlineArticleBean() != null) {
                    if (result.getOnlineArticleBean().getResult() != null) {
                        if (result.getOnlineArticleBean().getResult().getData() != null && result.getOnlineArticleBean().getResult().getData().size() > 0) {
                            ((TypeZeroHolder) _holder).tkls_rvtop_article_lin.setVisibility(View.VISIBLE);
                            TklsOnlineArticleAdapter onlineArticleAdapter = new TklsOnlineArticleAdapter(mContext, R.layout.item_tkls_onlinearticle, result.getOnlineArticleBean().getResult().getData());
                            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                            ((TypeZeroHolder) _holder).tkls_article_rv.setLayoutManager(layoutManager);
                            ((TypeZeroHolder) _holder).tkls_article_rv.setAdapter(onlineArticleAdapter);
                            result.setLoadedOnlineArticle(true);
                            // A null course id on the tapped entry opens nothing.
                            onlineArticleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    if (result.getOnlineArticleBean().getResult().getData().get(position).getCourseId() != null) {
                                        Intent intent = new Intent(mContext, VoiceFreeLectureActivity.class);
                                        intent.putExtra("VOICEFRAGMENTID", result.getOnlineArticleBean().getResult().getData().get(position).getCourseId());
                                        mContext.startActivity(intent);
                                    }
                                }
                            });
                        } else {
                            ((TypeZeroHolder) _holder).tkls_rvtop_article_lin.setVisibility(View.GONE);
                        }
                    } else {
                        ((TypeZeroHolder) _holder).tkls_rvtop_article_lin.setVisibility(View.GONE);
                    }


                } else {
                    ((TypeZeroHolder) _holder).tkls_rvtop_article_lin.setVisibility(View.GONE);
                }
            }

            // The class section uses the same build-once flag as the sections above.
            if (!result.isLoadedOnlineClass()) {
                System.out.println("240418---再次加载 班级");
                // 加载 班级
                if (result.getOnlineClassBean() != null) {
                    if (result.getOnlineClassBean().getResult() != null) {
                        if (result.getOnlineClassBean().getResult().getData() != null && result.getOnlineClassBean().getResult().getData().size() > 0) {
                            ((TypeZeroHolder) _holder).tkls_rvtop_class_lin.setVisibility(View.VISIBLE);
                            TkLsOnlineClassAdapter onlineClassAdapter = new TkLsOnlineClassAdapter(mContext, R.layout.item_tkls_tu_class, result.getOnlineClassBean().getResult().getData());
                            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                            ((TypeZeroHolder) _holder).tkls_class_rv.setLayoutManager(layoutManager);
                            ((TypeZeroHolder) _holder).tkls_class_rv.setAdapter(onlineClassAdapter);
                            result.setLoadedOnlineClass(true);
                            onlineClassAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // A tap on the appoint panel only marks the entry locally as
                                    // booked and redraws the nested list. A tap elsewhere opens
                                    // the activity detail, parsing activityId as an int.
                                    if (view.getId() == R.id.toappoint_lin) {
                                        System.out.println("240418---点击的是 我要预约");
                                        result.getOnlineClassBean().getResult().getData().get(position).setIsyuyue(true);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        if (result.getOnlineClassBean().getResult().getData().get(position).getActivityId() != null) {
                                            Intent intent = new Intent(mContext, FaceTeachDetailActivity.class);
                                            intent.putExtra("activityId", Integer.parseInt(result.getOnlineClassBean().getResult().getData().get(position).getActivityId()));
                                            mContext.startActivity(intent);
                                        }
                                    }
                                }
                            });
                            // Forwards the nested adapter's appointment callback unchanged, with
                            // its type, activityId and position, to the outer listener when one is
                            // set.
                            onlineClassAdapter.setOnOnlineClassToAppoint(new TkLsOnlineClassAdapter.OnOnlineClassToAppoint() {
                                @Override
                                public void onlineClassAppoint(int type, String activityId, int pos) {
                                    if (onOnlineClassToAppoint != null) {
                                        onOnlineClassToAppoint.onlineClassAppoint(type, activityId, pos);
                                    }
                                }
                            });

                        } else {
                            ((TypeZeroHolder) _holder).tkls_rvtop_class_lin.setVisibility(View.GONE);
                        }
                    } else {
                        ((TypeZeroHolder) _holder).tkls_rvtop_class_lin.setVisibility(View.GONE);
                    }

                } else {
                    ((TypeZeroHolder) _holder).tkls_rvtop_class_lin.setVisibility(View.GONE);
                }
            }

            // The model section uses the same build-once flag. Its item taps parse goodsId with
            // Long.valueOf, so it must be a decimal long.
            if (!result.isLoadedOnlineModel()) {
                System.out.println("240418---再次加载 范本");
                // 加载 范本
                if (result.getOnlineModelBean() != null) {
                    if (result.getOnlineModelBean().getResult() != null) {
                        if (result.getOnlineModelBean().getResult().getData() != null && result.getOnlineModelBean().getResult().getData().size() > 0) {
                            ((TypeZeroHolder) _holder).tkls_rvtop_model_lin.setVisibility(View.VISIBLE);
                            TkLsOnlineModelAdapter onlineModelAdapter = new TkLsOnlineModelAdapter(mContext, R.layout.item_tkls_onlinemodel, result.getOnlineModelBean().getResult().getData());
                            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                            ((TypeZeroHolder) _holder).tkls_model_rv.setLayoutManager(layoutManager);
                            ((TypeZeroHolder) _holder).tkls_model_rv.setAdapter(onlineModelAdapter);
                            result.setLoadedOnlineModel(true);

                            onlineModelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    if (result.getOnlineModelBean().getResult().getData().get(position).getGoodsId() != null) {
                                        Intent intent = new Intent(mContext, ContractDtailActivity.class);
                                        intent.putExtra("goodsid", Long.valueOf(result.getOnlineModelBean().getResult().getData().get(position).getGoodsId()));
                                        mContext.startActivity(intent);
                                    }
                                }
                            });
                        } else {
                            ((TypeZeroHolder) _holder).tkls_rvtop_model_lin.setVisibility(View.GONE);
                        }
                    } else {
                        ((TypeZeroHolder) _holder).tkls_rvtop_model_lin.setVisibility(View.GONE);
                    }

                } else {
                    ((TypeZeroHolder) _holder).tkls_rvtop_model_lin.setVisibility(View.GONE);
                }
            }


        } else if (_holder instanceof TypeLiveHolder) {
            // Live rows start right after the header, so the list index is the position minus 1:
            // position 1 is the first live entry. The pack name is rendered as HTML; a null name
            // clears the title.
            if (result.getOnlineLiveBeanlist() != null && result.getOnlineLiveBeanlist().size() > 0) {
                TklsTestBean.OnlineLiveBean.ResultBean.DataBean dataBean = result.getOnlineLiveBeanlist().get(_pos - 1);
                if (dataBean != null) {
                    if (dataBean.getPackName() != null) {
                        ((TypeLiveHolder) _holder).item_title.setText(Html.fromHtml(dataBean.getPackName()));
                    } else {
                        ((TypeLiveHolder) _holder).item_title.setText("");
                    }

                }
            }
        } else if (_holder instanceof TypeTodayUpdateNumHolder) {
            ((TypeTodayUpdateNumHolder) _holder).tkls_jrgx_tv.getPaint().setFakeBoldText(true);
            ((TypeTodayUpdateNumHolder) _holder).tkls_jrgx_num_tv.setText(todayUpdateNum + "");
        } else if (_holder instanceof TypeTodayUpdateHolder) {
            // Styles the five labels from jrgxType before the listeners are attached, so a rebind
            // after setType shows the right tab.
            changeTuTabSel(((TypeTodayUpdateHolder) _holder).jrgx_wk_tv, ((TypeTodayUpdateHolder) _holder).jrgx_wz_tv, ((TypeTodayUpdateHolder) _holder).jrgx_bj_tv, ((TypeTodayUpdateHolder) _holder).jrgx_fb_tv, ((TypeTodayUpdateHolder) _holder).jrgx_zb_tv);
            ((TypeTodayUpdateHolder) _holder).jrgx_wk_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on the already selected tab does nothing. Otherwise the tap stores the
                    // new number, restyles this row and reports the number to the tab listener.
                    // The adapter does not notify here; the item rows change only when a notify
                    // call makes the RecyclerView ask for counts and types again.
                    if (jrgxType != 1) {
                        jrgxType = 1;
                        changeTuTabSel(((TypeTodayUpdateHolder) _holder).jrgx_wk_tv, ((TypeTodayUpdateHolder) _holder).jrgx_wz_tv, ((TypeTodayUpdateHolder) _holder).jrgx_bj_tv, ((TypeTodayUpdateHolder) _holder).jrgx_fb_tv, ((TypeTodayUpdateHolder) _holder).jrgx_zb_tv);
                        if (onJrgxTabChangeListener != null) {
                            onJrgxTabChangeListener.onJrgxTabChange(1);
                        }
                    }
                }
            });
            ((TypeTodayUpdateHolder) _holder).jrgx_wz_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same handling for tab 2 (articles).
                    if (jrgxType != 2) {
                        jrgxType = 2;
                        changeTuTabSel(((TypeTodayUpdateHolder) _holder).jrgx_wk_tv, ((TypeTodayUpdateHolder) _holder).jrgx_wz_tv, ((TypeTodayUpdateHolder) _holder).jrgx_bj_tv, ((TypeTodayUpdateHolder) _holder).jrgx_fb_tv, ((TypeTodayUpdateHolder) _holder).jrgx_zb_tv);
                        if (onJrgxTabChangeListener != null) {
                            onJrgxTabChangeListener.onJrgxTabChange(2);
                        }
                    }
                }
            });
            ((TypeTodayUpdateHolder) _holder).jrgx_bj_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same handling for tab 3 (classes).
                    if (jrgxType != 3) {
                        jrgxType = 3;
                        changeTuTabSel(((TypeTodayUpdateHolder) _holder).jrgx_wk_tv, ((TypeTodayUpdateHolder) _holder).jrgx_wz_tv, ((TypeTodayUpdateHolder) _holder).jrgx_bj_tv, ((TypeTodayUpdateHolder) _holder).jrgx_fb_tv, ((TypeTodayUpdateHolder) _holder).jrgx_zb_tv);
                        if (onJrgxTabChangeListener != null) {
                            onJrgxTabChangeListener.onJrgxTabChange(3);
                        }
                    }
                }
            });
            ((TypeTodayUpdateHolder) _holder).jrgx_fb_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same handling for tab 4 (models). The fifth label gets no listener in this
                    // bind, so jrgxType 5 can only be set through setType.
                    if (jrgxType != 4) {
                        jrgxType = 4;
                        changeTuTabSel(((TypeTodayUpdateHolder) _holder).jrgx_wk_tv, ((TypeTodayUpdateHolder) _holder).jrgx_wz_tv, ((TypeTodayUpdateHolder) _holder).jrgx_bj_tv, ((TypeTodayUpdateHolder) _holder).jrgx_fb_tv, ((TypeTodayUpdateHolder) _holder).jrgx_zb_tv);
                        if (onJrgxTabChangeListener != null) {
                            onJrgxTabChangeListener.onJrgxTabChange(4);
                        }
                    }
                }
            });
        } else if (_holder instanceof TypeTuCourseHolder) {
            // Course rows reach here only while tab 1 is active, because only then does
            // getItemViewType return the course type.
            if (result.getTuCourseList() != null && result.getTuCourseList().size() > 0) {
                // Turns the adapter position into a list index by skipping the header, count and
                // tab rows (FixedItemNum) and the L live rows. With L = 2, position 5 gives 5 - 3
                // - 2 = 0, the first course. A null live list counts as no live rows.
                TklsTestBean.TodayUpdateCourseBean.ResultBean.DataBean dataBean = result.getTuCourseList().get(_pos - FixedItemNum - liveNum());

                if (dataBean != null) {
                    ((TypeTuCourseHolder) _holder).item_title.getPaint().setFakeBoldText(true);
                    ((TypeTuCourseHolder) _holder).item_price.getPaint().setFakeBoldText(true);

                    // A null or empty name clears the title. Otherwise the TitleIconUtil.str
                    // prefix is prepended and the result goes through HTML parsing and the icon
                    // helper.
                    if (dataBean.getCsName() != null) {
                        if (!dataBean.getCsName().equals("")) {
                            String title = TitleIconUtil.str + dataBean.getCsName();
                            ((TypeTuCourseHolder) _holder).item_title.setText(TitleIconUtil.titleDankeLectureIcon(mContext, Html.fromHtml(title)));
                        } else {
                            ((TypeTuCourseHolder) _holder).item_title.setText("");
                        }
                    } else {
                        ((TypeTuCourseHolder) _holder).item_title.setText("");
                    }


                    // 已报名单课
                    if (dataBean.getIsBuy() != null) {
                        // isBuy "0" shows the price block and any other value shows the
                        // alternative label. A null value is shown like "0".
                        if (dataBean.getIsBuy().equals("0")) {
                            ((TypeTuCourseHolder) _holder).item_danke_dbjglin.setVisibility(View.VISIBLE);
                            ((TypeTuCourseHolder) _holder).item_danke_qtk.setVisibility(View.GONE);
                        } else {
                            ((TypeTuCourseHolder) _holder).item_danke_dbjglin.setVisibility(View.GONE);
                            ((TypeTuCourseHolder) _holder).item_danke_qtk.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ((TypeTuCourseHolder) _holder).item_danke_dbjglin.setVisibility(View.VISIBLE);
                        ((TypeTuCourseHolder) _holder).item_danke_qtk.setVisibility(View.GONE);
                    }

                    // 课程教师名字
                    if (dataBean.getTchNames() != null) {
                        // A null or empty teacher name clears the field, so a recycled row never
                        // keeps the previous course's teacher.
                        if (!dataBean.getTchNames().equals("")) {
                            ((TypeTuCourseHolder) _holder).item_jstchname.setText(dataBean.getTchNames());
                        } else {
                            ((TypeTuCourseHolder) _holder).item_jstchname.setText("");
                        }
                    } else {
                        ((TypeTuCourseHolder) _holder).item_jstchname.setText("");
                    }

                    // 课程图片
                    if (dataBean.getCsImg() != null && !dataBean.getCsImg().equals("")) {
                        // An image load starts only for a non-empty URL. With no URL, the view
                        // shows the placeholder.
                        Picasso.with(mContext)
                                .load(dataBean.getCsImg()).transform(new RoundTransform((int) mContext.getResources().getDimension(R.dimen.dp_4)))
                                .placeholder(R.drawable.rmjp_right)
                                .error(R.drawable.rmjp_right)
                                .into(((TypeTuCourseHolder) _holder).item_img);
                    } else {
                        // Cancels any Picasso load still running for this recycled view before
                        // showing the placeholder, so an older course's image cannot arrive later
                        // and replace it.
                        Picasso.with(mContext).cancelRequest(((TypeTuCourseHolder) _holder).item_img);
                        ((TypeTuCourseHolder) _holder).item_img.setImageResource(R.drawable.rmjp_right);
                    }
                    // 课程录制时间
                    if (dataBean.getTranscribeTimeStr() != null) {
                        if (!dataBean.getTranscribeTimeStr().equals("")) {
                            ((TypeTuCourseHolder) _holder).recordtime_tv.setText(dataBean.getTranscribeTimeStr());
                        } else {
                            ((TypeTuCourseHolder) _holder).recordtime_tv.setText("");
                        }
                    } else {
                        ((TypeTuCourseHolder) _holder).recordtime_tv.setText("");
                    }
                    // 课程课时
                    if (dataBean.getCsKs() != null) {
                        // The lesson count gets a "课时" suffix and the minutes a "分钟" suffix; a
                        // null or empty value clears the field.
                        if (!dataBean.getCsKs().equals("")) {
                            ((TypeTuCourseHolder) _holder).item_ks.setText(dataBean.getCsKs() + "课时");
                        } else {
                            ((TypeTuCourseHolder) _holder).item_ks.setText("");
                        }
                    } else {
                        ((TypeTuCourseHolder) _holder).item_ks.setText("");
                    }
                    // 课程分钟
                    if (dataBean.getCsHour() != null) {
                        if (!dataBean.getCsHour().equals("")) {
                            ((TypeTuCourseHolder) _holder).item_min.setText(dataBean.getCsHour() + "分钟");
                        } else {
                            ((TypeTuCourseHolder) _holder).item_min.setText("");
                        }
                    } else {
                        ((TypeTuCourseHolder) _holder).item_min.setText("");
                    }
                    // 课程价格
                    if (dataBean.getCsPrice() != null) {
                        // The price is written as given; a null or empty price clears the field.
                        if (!dataBean.getCsPrice().equals("")) {
                            ((TypeTuCourseHolder) _holder).item_price.setText(dataBean.getCsPrice());
                        } else {
                            ((TypeTuCourseHolder) _holder).item_price.setText("");
                        }
                    } else {
                        ((TypeTuCourseHolder) _holder).item_price.setText("");
                    }

                    // 标签列表
                    List<TklsTestBean.TodayUpdateCourseBean.ResultBean.DataBean.CategoryPathAndIdListBean> categoryPathAndIdList = dataBean.getCategoryPathAndIdList();
                    // Tags go into a horizontal nested list with nested scrolling off. A new small
                    // adapter is built on each bind; with no tags, the adapter is set to null so
                    // tags from an earlier course disappear.
                    if (categoryPathAndIdList != null && categoryPathAndIdList.size() > 0) {
                        ((TypeTuCourseHolder) _holder).item_category_rv.setNestedScrollingEnabled(false);
                        TkLsTuCourseCategoryItemAdapter itemAdapter = new TkLsTuCourseCategoryItemAdapter(mContext, R.layout.item_selcou_categoryitem, categoryPathAndIdList);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                        ((TypeTuCourseHolder) _holder).item_category_rv.setLayoutManager(layoutManager);
                        ((TypeTuCourseHolder) _holder).item_category_rv.setAdapter(itemAdapter);
                    } else {
                        ((TypeTuCourseHolder) _holder).item_category_rv.setAdapter(null);
                    }

                    // The end marker shows on the row at getLectureTotalCount() + 2 + L. That is
                    // the last row when the total equals the loaded list size: with L = 1 and
                    // total 5, the items take positions 4–8 and the marker is on 8. With a larger
                    // total, no loaded row matches and every marker stays hidden.
                    if (_pos == ((result.getLectureTotalCount() + AnotherItemNum) + liveNum())) {
                        ((TypeTuCourseHolder) _holder).load_more_load_end_view.setVisibility(View.VISIBLE);
                    } else {
                        ((TypeTuCourseHolder) _holder).load_more_load_end_view.setVisibility(View.GONE);
                    }
                    // A tap requires a login. It recomputes the list index from the bound position
                    // at tap time, reports that index to the course listener, then opens the
                    // lecture screen with a Course built from the course id.
                    _holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (MyApplication.getInstance().isLogin()) {
                                TklsTestBean.TodayUpdateCourseBean.ResultBean.DataBean dataBeanCou = result.getTuCourseList().get(_pos - FixedItemNum - liveNum());
                                if (dataBeanCou != null && dataBeanCou.getCourseId() != null) {
                                    if (onTuCourseItemClickListener != null) {
                                        onTuCourseItemClickListener.onTuCourseItemClick((_pos - FixedItemNum - liveNum()));
                                    }

                                    // The counts and price are zero and the flag is "false"; only
                                    // the course id comes from the row.
                                    Course course = new Course();
                                    course.setNewCourse(dataBeanCou.getCourseId(), 0, 0, 0.0, "false");
                                    course.setStudyAndCommentNum("0", "0");
                                    Intent intent = new Intent(mContext, LectureSetNewActivity.class);
                                    intent.putExtra("COURSE", course);
                                    mContext.startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent(mContext, CommonLoginActivity.class);
                                mContext.startActivity(intent);
                            }
                        }
                    });

                }
            }
        } else if (_holder instanceof TypeTuArticleHolder) {
            // Same index rule as the course rows: position minus FixedItemNum minus the live
            // count.
            if (result.getTuArticleList() != null && result.getTuArticleList().size() > 0) {
                TklsTestBean.TodayUpdateArticleBean.ResultBean.DataBean dataBean = result.getTuArticleList().get(_pos - FixedItemNum - liveNum());
                if (dataBean != null) {

                    ((TypeTuArticleHolder) _holder).item_title.getPaint().setFakeBoldText(true);
                    if (dataBean.getCsName() != null) {
                        if (!dataBean.getCsName().equals("")) {
                            // The title is set only when payType is non-null. The strEnd suffix is
                            // appended and the pay type picks the trailing icon.
                            if (dataBean.getPayType() != null) {
                                String title = dataBean.getCsName() + TitleIconUtil.strEnd;
                                ((TypeTuArticleHolder) _holder).item_title.setText(TitleIconUtil.titleTkLsOnlineArticleEndIcon(mContext, title, dataBean.getPayType()));
                            }

                        } else {
                            ((TypeTuArticleHolder) _holder).item_title.setText("");
                        }
                    } else {
                        ((TypeTuArticleHolder) _holder).item_title.setText("");
                    }

                    // A non-empty avatar URL loads with the portrait placeholder. Otherwise any
                    // pending load is cancelled and the placeholder is set directly.
                    if (dataBean.getTchImg() != null && !dataBean.getTchImg().equals("")) {
                        Picasso.with(mContext)
                                .load(dataBean.getTchImg())
                                .placeholder(R.drawable.setting_portrait)
                                .error(R.drawable.setting_portrait)
                                .into(((TypeTuArticleHolder) _holder).item_img);
                    } else {
                        Picasso.with(mContext).cancelRequest(((TypeTuArticleHolder) _holder).item_img);
                        ((TypeTuArticleHolder) _holder).item_img.setImageResource(R.drawable.setting_portrait);
                    }

                    // Author names are rendered as HTML.
                    if (dataBean.getTchNames() != null) {
                        if (!dataBean.getTchNames().equals("")) {
                            ((TypeTuArticleHolder) _holder).item_author.setText(Html.fromHtml(dataBean.getTchNames()));
                        } else {
                            ((TypeTuArticleHolder) _holder).item_author.setText("");
                        }
                    } else {
                        ((TypeTuArticleHolder) _holder).item_author.setText("");
                    }
                    if (dataBean.getTchSpedesc() != null) {
                        if (!dataBean.getTchSpedesc().equals("")) {
                            // The literal "empty" is treated like a blank description and clears
                            // the field.
                            if (!dataBean.getTchSpedesc().equals("empty")) {
                                ((TypeTuArticleHolder) _holder).item_tchSpedesc.setText(dataBean.getTchSpedesc());
                            } else {
                                ((TypeTuArticleHolder) _holder).item_tchSpedesc.setText("");
                            }
                        } else {
                            ((TypeTuArticleHolder) _holder).item_tchSpedesc.setText("");
                        }
                    } else {
                        ((TypeTuArticleHolder) _holder).item_tchSpedesc.setText("");
                    }
                    // The study, like and comment counters show "0" when their value is null or
                    // empty.
                    if (dataBean.getStudyNumStr() != null) {
                        if (!dataBean.getStudyNumStr().equals("")) {
                            ((TypeTuArticleHolder) _holder).item_studynum.setText(dataBean.getStudyNumStr());
                        } else {
                            ((TypeTuArticleHolder) _holder).item_studynum.setText("0");
                        }
                    } else {
                        ((TypeTuArticleHolder) _holder).item_studynum.setText("0");
                    }
                    if (dataBean.getLikeNumStr() != null) {
                        if (!dataBean.getLikeNumStr().equals("")) {
                            ((TypeTuArticleHolder) _holder).item_likenum.setText(dataBean.getLikeNumStr());
                        } else {
                            ((TypeTuArticleHolder) _holder).item_likenum.setText("0");
                        }
                    } else {
                        ((TypeTuArticleHolder) _holder).item_likenum.setText("0");
                    }
                    if (dataBean.getCommentNumStr() != null) {
                        if (!dataBean.getCommentNumStr().equals("")) {
                            ((TypeTuArticleHolder) _holder).item_commentnum.setText(dataBean.getCommentNumStr());
                        } else {
                            ((TypeTuArticleHolder) _holder).item_commentnum.setText("0");
                        }
                    } else {
                        ((TypeTuArticleHolder) _holder).item_commentnum.setText("0");
                    }

                    // The end marker rule as for courses, using getArticleTotalCount.
                    if (_pos == ((result.getArticleTotalCount() + AnotherItemNum) + liveNum())) {
                        ((TypeTuArticleHolder) _holder).load_more_load_end_view.setVisibility(View.VISIBLE);
                    } else {
                        ((TypeTuArticleHolder) _holder).load_more_load_end_view.setVisibility(View.GONE);
                    }
                    // An article tap opens the free lecture screen with the course id, with no
                    // login check; a null entry or id opens nothing.
                    _holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            TklsTestBean.TodayUpdateArticleBean.ResultBean.DataBean dataBeanArticle = result.getTuArticleList().get(_pos - FixedItemNum - liveNum());
                            if (dataBeanArticle != null && dataBeanArticle.getCourseId() != null) {
                                Intent intent = new Intent(mContext, VoiceFreeLectureActivity.class);
                                intent.putExtra("VOICEFRAGMENTID", dataBeanArticle.getCourseId());
                                mContext.startActivity(intent);
                            }
                        }
                    });
                }
            }
        } else if (_holder instanceof TypeTuClassHolder) {
            // Class rows use the same index rule, and the same index is later handed to the
            // countdown timer.
            if (result.getTuClassList() != null && result.getTuClassList().size() > 0) {
                TklsTestBean.TodayUpdateClassBean.ResultBean.DataBean dataBean = result.getTuClassList().get(_pos - FixedItemNum - liveNum());
                if (dataBean != null) {
                    // 点击我要预约 回调预约
                    ((TypeTuClassHolder) _holder).toappoint_lin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            System.out.println("240418---今日更新班级适配器 点击的 我要预约");
                            // Reports type 2 with the activityId and list index to the outer
                            // listener. The adapter itself does not change isAppointment; the
                            // panels switch only after the data changes and the row is bound
                            // again.
                            TklsTestBean.TodayUpdateClassBean.ResultBean.DataBean toAppointDataBean = result.getTuClassList().get(_pos - FixedItemNum - liveNum());
                            if (toAppointDataBean != null && toAppointDataBean.getActivityId() != null) {
                                if (onOnlineClassToAppoint != null) {
                                    onOnlineClassToAppoint.onlineClassAppoint(2, toAppointDataBean.getActivityId(), _pos - FixedItemNum - liveNum());
                                }
                            }

                        }
                    });
                    ((TypeTuClassHolder) _holder).alreadyappoint_lin.setOnClickListener(new View.OnClickListener() {
                        // The empty listener still makes the panel clickable, so taps on "already
                        // booked" are consumed there and do not reach the row's detail listener.
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    // fit() scales the image to the view's measured size; a missing URL cancels
                    // any pending load and shows the placeholder.
                    if (dataBean.getActivityImg() != null && !dataBean.getActivityImg().equals("")) {
                        Picasso.with(mContext)
                                .load(dataBean.getActivityImg())
                                .fit()
                                .placeholder(R.drawable.rmjp_right)
                                .error(R.drawable.rmjp_right)
                                .into(((TypeTuClassHolder) _holder).item_img);
                    } else {
                        Picasso.with(mContext).cancelRequest(((TypeTuClassHolder) _holder).item_img);
                        ((TypeTuClassHolder) _holder).item_img.setImageResource(R.drawable.rmjp_right);
                    }
                    // The time, city and deadline labels keep their fixed prefixes even when the
                    // value is null or empty, so the row layout stays the same.
                    if (dataBean.getStudyTimeStr() != null) {
                        if (!dataBean.getStudyTimeStr().equals("")) {
                            ((TypeTuClassHolder) _holder).item_time.setText("上课时间：" + dataBean.getStudyTimeStr());
                        } else {
                            ((TypeTuClassHolder) _holder).item_time.setText("上课时间：");
                        }
                    } else {
                        ((TypeTuClassHolder) _holder).item_time.setText("上课时间：");
                    }
                    if (dataBean.getCity() != null) {
                        if (!dataBean.getCity().equals("")) {
                            ((TypeTuClassHolder) _holder).item_address.setText("地点：" + dataBean.getCity());
                        } else {
                            ((TypeTuClassHolder) _holder).item_address.setText("地点：");
                        }
                    } else {
                        ((TypeTuClassHolder) _holder).item_address.setText("地点：");
                    }
                    // 报名截止时间
                    if (dataBean.getBeginTimeStr1() != null) {
                        if (!dataBean.getBeginTimeStr1().equals("")) {
                            ((TypeTuClassHolder) _holder).item_bmenddate.setText("报名截止：" + dataBean.getBeginTimeStr1());
                        } else {
                            ((TypeTuClassHolder) _holder).item_bmenddate.setText("报名截止：");
                        }
                    } else {
                        ((TypeTuClassHolder) _holder).item_bmenddate.setText("报名截止：");
                    }
                    // 预约人数
                    if (dataBean.getAppointmentNum() != null) {
                        // The booked count gets a "人已预约" suffix; a null or empty count clears the
                        // field.
                        if (!dataBean.getAppointmentNum().equals("")) {
                            ((TypeTuClassHolder) _holder).item_appoint_num.setText(dataBean.getAppointmentNum() + "人已预约");
                        } else {
                            ((TypeTuClassHolder) _holder).item_appoint_num.setText("");
                        }
                    } else {
                        ((TypeTuClassHolder) _holder).item_appoint_num.setText("");
                    }
                    // 已预约显示已预约 否则显示我要预约
                    if (dataBean.getIsAppointment() == 1) {
                        ((TypeTuClassHolder) _holder).toappoint_lin.setVisibility(View.GONE);
                        ((TypeTuClassHolder) _holder).alreadyappoint_lin.setVisibility(View.VISIBLE);
                    } else {
                        ((TypeTuClassHolder) _holder).toappoint_lin.setVisibility(View.VISIBLE);
                        ((TypeTuClassHolder) _holder).alreadyappoint_lin.setVisibility(View.GONE);
                    }

                    // The end marker rule as for courses, using getClassTotalCount.
                    if (_pos == ((result.getClassTotalCount() + AnotherItemNum) + liveNum())) {
                        ((TypeTuClassHolder) _holder).load_more_load_end_view.setVisibility(View.VISIBLE);
                    } else {
                        ((TypeTuClassHolder) _holder).load_more_load_end_view.setVisibility(View.GONE);
                    }
                    // 点击跳转对应面授活动详情页
                    _holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A tap opens the activity detail only when the entry and its
                            // activityId are non-null; activityId must parse as an int.
                            if (result.getTuClassList().get(_pos - FixedItemNum - liveNum()) != null) {
                                TklsTestBean.TodayUpdateClassBean.ResultBean.DataBean intentDataBean = result.getTuClassList().get(_pos - FixedItemNum - liveNum());
                                if (intentDataBean != null && intentDataBean.getActivityId() != null) {
                                    Intent intent = new Intent(mContext, FaceTeachDetailActivity.class);

                                    intent.putExtra("activityId", Integer.parseInt(intentDataBean.getActivityId()));
                                    mContext.startActivity(intent);
                                }
                            }
                        }
                    });
                    // 开课前4小时内显示倒计时
                    long currentTime = System.currentTimeMillis();
                    // Milliseconds until the class starts. getBeginTime is compared with
                    // System.currentTimeMillis, so it is taken as epoch milliseconds.
                    Long timeDistance = dataBean.getBeginTime() - currentTime;
                    // Integer division truncates: 4 h 59 min gives 4 and 30 min gives 0, so the
                    // check below accepts any start less than five hours away.
                    Long diffHours = timeDistance / (60 * 60 * 1000);
                    // A recycled holder may already own a timer from the row it showed before. The
                    // timer is found through this holder's item_time view and cancelled, so two
                    // timers never write to the same three fields.
                    if (timeMap != null) {
                        MyCountDownTimer timer = timeMap.get(((TypeTuClassHolder) _holder).item_time);
                        if (timer != null) {
                            timer.cancel();
                            System.out.println("240411---MyCountDownTimer. 倒计时对象是否存在 存在就取消");
                        }
                    }
                    // For a start time already passed, no timer is started and the countdown text
                    // is not reset in this bind.
                    if (timeDistance > 0) {
                        if (diffHours >= 0 && diffHours <= 4) {
                            // The timer receives the list index for removal when it finishes, the
                            // holder's three countdown fields, the full remaining time and a
                            // one-second tick.
                            MyCountDownTimer timer = new MyCountDownTimer(_pos - FixedItemNum - liveNum(), ((TypeTuClassHolder) _holder).djstimer_hour, ((TypeTuClassHolder) _holder).djstimer_min, ((TypeTuClassHolder) _holder).djstimer_sec, timeDistance, 1000);
                            timer.start();
                            // put replaces any earlier entry for this view, so the map holds at
                            // most one timer per class-row holder.
                            timeMap.put(((TypeTuClassHolder) _holder).item_time, timer);
                        }
                    }
                }
            }
        } else if (_holder instanceof TypeTuModelHolder) {
            // Model rows use the same index rule.
            if (result.getTuModelList() != null && result.getTuModelList().size() > 0) {
                TklsTestBean.TodayUpdateModelBean.ResultBean.DataBean dataBean = result.getTuModelList().get(_pos - FixedItemNum - liveNum());
                if (dataBean != null) {

                    ((TypeTuModelHolder) _holder).item_title.getPaint().setFakeBoldText(true);
                    // A non-empty image URL loads fitted and rounded by the dp_6 radius. Otherwise
                    // any pending load is cancelled and the placeholder is shown.
                    if (dataBean.getImgPath() != null && !dataBean.getImgPath().equals("")) {
                        Picasso.with(mContext)
                                .load(dataBean.getImgPath()).fit()
                                .transform(new RoundTransform((int) mContext.getResources().getDimension(R.dimen.dp_6)))
                                .placeholder(R.drawable.rmjp_left_zhanwei)
                                .error(R.drawable.rmjp_left_zhanwei)
                                .into(((TypeTuModelHolder) _holder).item_img);
                    } else {
                        Picasso.with(mContext).cancelRequest(((TypeTuModelHolder) _holder).item_img);
                        ((TypeTuModelHolder) _holder).item_img.setImageResource(R.drawable.rmjp_left_zhanwei);
                    }
                    // A null or empty goods name clears the title.
                    if (dataBean.getGoodsName() != null) {
                        if (!dataBean.getGoodsName().equals("")) {
                            ((TypeTuModelHolder) _holder).item_title.setText(dataBean.getGoodsName());
                        } else {
                            ((TypeTuModelHolder) _holder).item_title.setText("");
                        }
                    } else {
                        ((TypeTuModelHolder) _holder).item_title.setText("");
                    }
                    if (dataBean.getHighlight() != null) {
                        if (!dataBean.getHighlight().equals("")) {
                            // The highlight always starts with "亮点：". A blank, null or literal
                            // "empty" highlight shows "无" after it instead.
                            if (!dataBean.getHighlight().equals("empty")) {
                                ((TypeTuModelHolder) _holder).item_highlight.setText(TitleIconUtil.hightlightModel(mContext, Html.fromHtml("亮点：" + dataBean.getHighlight())));
                            } else {
                                ((TypeTuModelHolder) _holder).item_highlight.setText(TitleIconUtil.hightlightModel(mContext, Html.fromHtml("亮点：" + "无")));
                            }
                        } else {
                            ((TypeTuModelHolder) _holder).item_highlight.setText(TitleIconUtil.hightlightModel(mContext, Html.fromHtml("亮点：" + "无")));
                        }
                    } else {
                        ((TypeTuModelHolder) _holder).item_highlight.setText(TitleIconUtil.hightlightModel(mContext, Html.fromHtml("亮点：" + "无")));
                    }
                    // The use, like and comment counters fall back to "0" when their value is null
                    // or empty.
                    if (dataBean.getUseNumStr() != null) {
                        if (!dataBean.getUseNumStr().equals("")) {
                            ((TypeTuModelHolder) _holder).item_studynum.setText(dataBean.getUseNumStr());
                        } else {
                            ((TypeTuModelHolder) _holder).item_studynum.setText("0");
                        }
                    } else {
                        ((TypeTuModelHolder) _holder).item_studynum.setText("0");
                    }
                    if (dataBean.getLoveNumStr() != null) {
                        if (!dataBean.getLoveNumStr().equals("")) {
                            ((TypeTuModelHolder) _holder).item_likenum.setText(dataBean.getLoveNumStr());
                        } else {
                            ((TypeTuModelHolder) _holder).item_likenum.setText("0");
                        }
                    } else {
                        ((TypeTuModelHolder) _holder).item_likenum.setText("0");
                    }
                    if (dataBean.getCommentNumStr() != null) {
                        if (!dataBean.getCommentNumStr().equals("")) {
                            ((TypeTuModelHolder) _holder).item_commentnum.setText(dataBean.getCommentNumStr());
                        } else {
                            ((TypeTuModelHolder) _holder).item_commentnum.setText("0");
                        }
                    } else {
                        ((TypeTuModelHolder) _holder).item_commentnum.setText("0");
                    }
                    // The end marker rule as for courses, using getModelTotalCount.
                    if (_pos == ((result.getModelTotalCount() + AnotherItemNum) + liveNum())) {
                        ((TypeTuModelHolder) _holder).load_more_load_end_view.setVisibility(View.VISIBLE);
                    } else {
                        ((TypeTuModelHolder) _holder).load_more_load_end_view.setVisibility(View.GONE);
                    }
                    // A tap opens the contract detail with goodsId parsed as a long; a null entry
                    // or goodsId opens nothing.
                    _holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            TklsTestBean.TodayUpdateModelBean.ResultBean.DataBean finalDataBean = result.getTuModelList().get(_pos - FixedItemNum - liveNum());
                            if (finalDataBean != null && finalDataBean.getGoodsId() != null) {
                                Intent intent = new Intent(mContext, ContractDtailActivity.class);
                                intent.putExtra("goodsid", Long.valueOf(finalDataBean.getGoodsId()));
                                mContext.startActivity(intent);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * 根据type创建对应的ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup _parent, int _pos) {
        // The second parameter carries the view type from getItemViewType, despite its name. Each
        // type inflates its own layout without attaching it, leaving attachment to the
        // RecyclerView.
        if (_pos == TYPE_ZERO) {
            View view = LayoutInflater.from(_parent.getContext()).inflate(R.layout.tkls_rvtop_item, _parent, false);
            return new TypeZeroHolder(view);
        } else if (_pos == TYPE_LIVE) {
            // Live rows reuse the item_ssresult_taoke layout and read only its title.
            View view = LayoutInflater.from(_parent.getContext()).inflate(R.layout.item_ssresult_taoke, _parent, false);
            return new TypeLiveHolder(view);
        } else if (_pos == TYPE_TODAYUPDATE_TOP) {
            View view = LayoutInflater.from(_parent.getContext()).inflate(R.layout.tkls_jrgx_num_item, _parent, false);
            return new TypeTodayUpdateNumHolder(view);
        } else if (_pos == TYPE_TODAYUPDATE_MENU) {
            View view = LayoutInflater.from(_parent.getContext()).inflate(R.layout.tkls_jrgx_item, _parent, false);
            return new TypeTodayUpdateHolder(view);
        } else if (_pos == TYPE_TODAYUPDATE_ITEM_LEC) {
            View view = LayoutInflater.from(_parent.getContext()).inflate(R.layout.item_tkls_tu_course, _parent, false);
            return new TypeTuCourseHolder(view);
        } else if (_pos == TYPE_TODAYUPDATE_ITEM_ARTICLE) {
            View view = LayoutInflater.from(_parent.getContext()).inflate(R.layout.item_tkls_tu_article, _parent, false);
            return new TypeTuArticleHolder(view);
        } else if (_pos == TYPE_TODAYUPDATE_ITEM_CLASS) {
            View view = LayoutInflater.from(_parent.getContext()).inflate(R.layout.item_tkls_tu_class, _parent, false);
            return new TypeTuClassHolder(view);
        } else if (_pos == TYPE_TODAYUPDATE_ITEM_MODEL) {
            View view = LayoutInflater.from(_parent.getContext()).inflate(R.layout.item_tkls_tu_model, _parent, false);
            return new TypeTuModelHolder(view);
        } else if (_pos == TYPE_TODAYUPDATE_ITEM_LIVE) {
            View view = LayoutInflater.from(_parent.getContext()).inflate(R.layout.item_ssresult_taoke, _parent, false);
            return new TypeTuModelHolder(view);
        }


        // getItemViewType returns only the types 0 to 7, and each of them has a branch above.
        return null;
    }


    // 根据当前选中的今日更新标签计算item数量
    @Override
    public int getItemCount() {
        // The count is FixedItemNum plus the live count plus the size of the list for the selected
        // tab. A null or empty list adds nothing. For example, 2 live rows and 4 courses on tab 1
        // give 3 + 2 + 4 = 9. A null result gives 0.
        int resultNum = 0;

        if (jrgxType == 1) {
            if (result != null) {
                if (result.getOnlineLiveBeanlist() != null && result.getOnlineLiveBeanlist().size() > 0) {
                    // 加上今日更新课程数量
                    if (result.getTuCourseList() != null && result.getTuCourseList().size() > 0) {
                        resultNum = FixedItemNum + result.getOnlineLiveBeanlist().size() + result.getTuCourseList().size();
                    } else {
                        // Live rows but no items: just the fixed rows and the live rows, matching
                        // the branches in getItemViewType.
                        resultNum = FixedItemNum + result.getOnlineLiveBeanlist().size();
                    }
                } else {
                    if (result.getTuCourseList() != null && result.getTuCourseList().size() > 0) {
                        resultNum = FixedItemNum + result.getTuCourseList().size();
                    } else {
                        resultNum = FixedItemNum;
                    }
                }
            }
            System.out.println("240403---type == 1 getItemCount=" + resultNum);
            return resultNum;
        } else if (jrgxType == 2) {
            if (result != null) {
                if (result.getOnlineLiveBeanlist() != null && result.getOnlineLiveBeanlist().size() > 0) {
                    // 加上今日更新文章数量
                    if (result.getTuArticleList() != null && result.getTuArticleList().size() > 0) {
                        resultNum = FixedItemNum + result.getOnlineLiveBeanlist().size() + result.getTuArticleList().size();
                    } else {
                        resultNum = FixedItemNum + result.getOnlineLiveBeanlist().size();
                    }

                } else {
                    if (result.getTuArticleList() != null && result.getTuArticleList().size() > 0) {
                        resultNum = FixedItemNum + result.getTuArticleList().size();
                    } else {
                        resultNum = FixedItemNum;
                    }
                }
            }
            System.out.println("240403---type == 2 getItemCount=" + resultNum);
            return resultNum;
        } else if (jrgxType == 3) {
            if (result != null) {
                if (result.getOnlineLiveBeanlist() != null && result.getOnlineLiveBeanlist().size() > 0) {
                    // 加上今日更新班级数量
                    if (result.getTuClassList() != null && result.getTuClassList().size() > 0) {
                        resultNum = FixedItemNum + result.getOnlineLiveBeanlist().size() + result.getTuClassList().size();
                    } else {
                        resultNum = FixedItemNum + result.getOnlineLiveBeanlist().size();
                    }

                } else {
                    if (result.getTuClassList() != null && result.getTuClassList().size() > 0) {
                        resultNum = FixedItemNum + result.getTuClassList().size();
                    } else {
                        resultNum = FixedItemNum;
                    }
                }
            }
            System.out.println("240403---type == 3 getItemCount=" + resultNum);
            return resultNum;
        } else if (jrgxType == 4) {
            if (result != null) {
                if (result.getOnlineLiveBeanlist() != null && result.getOnlineLiveBeanlist().size() > 0) {
                    // 加上今日更新范本数量
                    if (result.getTuModelList() != null && result.getTuModelList().size() > 0) {
                        resultNum = FixedItemNum + result.getOnlineLiveBeanlist().size() + result.getTuModelList().size();
                    } else {
                        resultNum = FixedItemNum + result.getOnlineLiveBeanlist().size();
                    }

                } else {
                    if (result.getTuModelList() != null && result.getTuModelList().size() > 0) {
                        resultNum = FixedItemNum + result.getTuModelList().size();
                    } else {
                        resultNum = FixedItemNum;
                    }
                }
            }
            System.out.println("240403---type == 4 getItemCount=" + resultNum);
            return resultNum;
        } else {
            // jrgxType values outside 1 to 4 give 0 rows, so even the header is not shown.
            return resultNum;
        }
    }

    /**
     * Maps each class-row holder's item_time view to the timer that writes its countdown. A bind
     * cancels the old timer and replaces the entry, and the detach listener cancels every timer in
     * the map.
     */
    private Map<TextView, MyCountDownTimer> timeMap = new HashMap<>();

    /**
     * Live row count under the same rule the layout uses: a null list counts as 0, and an empty
     * list also gives 0. Binds subtract it from the position to get a list index.
     */
    private int liveNum() {
        return result.getOnlineLiveBeanlist() == null ? 0 : result.getOnlineLiveBeanlist().size();
    }

    /**
     * Tied to the RecyclerView's own window attachment. On attach, notifyDataSetChanged rebinds
     * every row, so class countdowns restart from the current time. On detach, every stored timer
     * is cancelled so no ticks write to views that are off screen.
     */
    private final View.OnAttachStateChangeListener timerAttachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            notifyDataSetChanged();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            for (MyCountDownTimer timer : timeMap.values()) {
                timer.cancel();
            }
        }
    };

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The listener is added when the adapter is set on a RecyclerView and removed in
        // onDetachedFromRecyclerView, so an adapter that has been swapped out no longer reacts to
        // that view's window events.
        recyclerView.addOnAttachStateChangeListener(timerAttachListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnAttachStateChangeListener(timerAttachListener);
    }

    /** 倒计时器 */
    private class MyCountDownTimer extends CountDownTimer {
        /**
         * The three countdown fields of the class row this timer was started for.
         */
        TextView tvHour;
        TextView tvMin;
        TextView tvSec;
        /**
         * List index into getTuClassList at the time the timer was started; onFinish removes that
         * entry.
         */
        int pos;

        /**
         * millisInFuture is the full time until the class starts and countDownInterval is the
         * tick, 1000 ms in this adapter.
         */
        public MyCountDownTimer(int pos, TextView tvHour, TextView tvMin, TextView tvSec, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.tvHour = tvHour;
            this.tvMin = tvMin;
            this.tvSec = tvSec;
            this.pos = pos;
        }


        @Override
        public void onFinish() {
            System.out.println("240411---套课MyCountDownTimer.倒计时结束： " + pos);
            // Sets all three fields to "00 " before removing the row, so the view does not keep
            // the last tick's values.
            String hourtext = "00 ";
            String mintext = "00 ";
            String sectext = "00 ";
            tvHour.setText(hourtext);
            tvMin.setText(mintext);
            tvSec.setText(sectext);

            // The bounds check skips the removal when the list has shrunk to pos or fewer entries.
            // Otherwise the entry is removed and the whole list is redrawn, which rebinds every
            // row.
            if (pos < result.getTuClassList().size() && result.getTuClassList().get(pos) != null) {
                result.getTuClassList().remove(pos);
                notifyDataSetChanged();
                System.out.println("240428---onFinish倒计时结束： " + pos);
            }

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Splits the remaining time into hours, minutes and seconds. For example, 3,723,000 ms
            // gives hour 1, minute 2 and second 3, which are shown as "01 ", "02 " and "03 ". Any
            // value with one digit gets a leading zero.
            Long hour = millisUntilFinished / (60 * 60 * 1000);//单位时 
            Long minute = (millisUntilFinished - hour * 60 * 60 * 1000) / (60 * 1000);//单位分
            Long second = (millisUntilFinished - hour * 60 * 60 * 1000 - minute * 60 * 1000) / 1000;//单位秒 

            String hourtext;
            String mintext;
            String sectext;
            if (hour.toString().length() < 2) {
                hourtext = "0" + hour.toString();
            } else {
                hourtext = hour.toString();
            }

            if (minute.toString().length() < 2) {
                mintext = "0" + minute.toString();
            } else {
                mintext = minute.toString();
            }

            if (second.toString().length() < 2) {
                sectext = "0" + second.toString();
            } else {
                sectext = second.toString();
            }

            tvHour.setText(hourtext + " ");
            tvMin.setText(mintext + " ");
            tvSec.setText(sectext + " ");
        }
    }

    /**
     * Changes the tab without restyling the tab row or refreshing the list; the new value takes
     * effect on the next notify or bind.
     */
    public void setType(int type) {
        this.jrgxType = type;
    }

    /**
     * Takes effect the next time the count row is bound.
     */
    public void setTodayUpdateNum(int todayUpdateNum) {
        this.todayUpdateNum = todayUpdateNum;
    }

    public void setZhiBoDataSize(int zhiboDataSize) {
        this.zhiboDataSize = zhiboDataSize;
    }

    /**
     * Called with type 2 from today-update class rows. For the nested class list, whatever type
     * the nested adapter passes is forwarded unchanged.
     */
    public interface OnOnlineClassToAppoint {
        void onlineClassAppoint(int type, String activityId, int pos);
    }

    public void setOnOnlineClassToAppoint(OnOnlineClassToAppoint onOnlineClassToAppoint) {
        this.onOnlineClassToAppoint = onOnlineClassToAppoint;
    }

    OnTuClassRemoveListener onTuClassRemoveListener;

    public interface OnTuClassRemoveListener {
        void OnTuClassRemove(int pos);
    }

    public void setOnTuClassRemoveListener(OnTuClassRemoveListener onTuClassRemoveListener) {
        this.onTuClassRemoveListener = onTuClassRemoveListener;
    }

    /**
     * Called with the new tab number, 1 to 4, after jrgxType has already changed and the tab row
     * has been restyled.
     */
    public interface OnJrgxTabChangeListener {
        void onJrgxTabChange(int type);
    }

    public void setOnJrgxTabChangeListener(OnJrgxTabChangeListener onJrgxTabChangeListener) {
        this.onJrgxTabChangeListener = onJrgxTabChangeListener;
    }

    /**
     * Receives the tapped course's list index, not its adapter position, before the lecture screen
     * opens.
     */
    public interface OnTuCourseItemClickListener {
        void onTuCourseItemClick(int pos);
    }

    public void setOnTuCourseItemClickListener(OnTuCourseItemClickListener onTuCourseItemClickListener) {
        this.onTuCourseItemClickListener = onTuCourseItemClickListener;
    }

    // 根据banner配置的跳转类型打开对应页面
    private void switchActivity(int type, long id, String title, String webUrl) {
        // Builds one intent whose target depends on the banner's jump type; only the extras each
        // target reads are added. nojump marks unknown types, so no activity starts for them.
        Intent intent = new Intent();
        boolean nojump = false;
        //根据后台配置跳转
        switch (type) {
            //跳转单课程详情页
            case 1:
                intent.setClass(mContext, LectureSetNewActivity.class);
                Course course = new Course();
                // The Course is built the same way as on a course row tap: the id as a string,
                // zero counts and the flag "false".
                course.setNewCourse(String.valueOf(id), 0, 0, 0, "false");
                course.setStudyAndCommentNum("0", "0");
                intent.putExtra("COURSE", course);
                break;
            //跳转免费文章详情页
            case 2:
                intent.setClass(mContext, VoiceFreeLectureActivity.class);
                intent.putExtra("VOICEFRAGMENTID", String.valueOf(id));
                break;
            //跳转面授活动详情
            case 3:
                intent.setClass(mContext, FaceTeachDetailActivity.class);

                // The id goes through a string into Integer.parseInt, so it must fit in an int; a
                // larger value throws NumberFormatException.
                intent.putExtra("activityId", Integer.parseInt(String.valueOf(id)));
                break;
            //跳转单课程列表
            case 4:
                intent.setClass(mContext, CoursesActivity.class);
                intent.putExtra("from_home", true);
                intent.putExtra("title", title);
                // The list screen receives the id as a string and the banner title as its page
                // title.
                intent.putExtra("id", id + "");
                break;
            //跳转老页面免费文章列表界面
            case 5:
                intent.setClass(mContext, VoiceMoreActivity.class);
                intent.putExtra("ISVOICECLASSIFYOLD", true);
                // The (int) cast keeps only the low 32 bits of the long id.
                intent.putExtra("IDINT", (int) id);
                intent.putExtra("TITLENAME", title);
                break;
            //跳转市场引导页或会员购买页
            case 6:
                // With the market guide flag set, the guide screen opens; otherwise the VIP
                // purchase screen opens.
                if (DataTools.getGuideLog(mContext)) {
                    intent.setClass(mContext, MarketGuideActivity.class);
                } else {
                    intent.setClass(mContext, BuyDTBVipActivity.class);
                }
                break;
            //跳转班级详情页
            case 7:
                intent.setClass(mContext, ClassDetailActivity.class);
                intent.putExtra("CLASSID", String.valueOf(id));
                // The class detail screen gets the id as a string and IFCOMPLETE set to 1.
                intent.putExtra("IFCOMPLETE", 1);
                break;
            //跳转活动详情
            case 8:
                intent.setClass(mContext, ApplyNoticeDetailActivity.class);
                intent.putExtra("NEWSID", String.valueOf(id));

                break;
            //跳转商城首页
            case 9:
                intent.setClass(mContext, MarketHomePageActivity.class);
                break;
            //跳转范本详情
            case 10:
                intent.setClass(mContext, ContractDtailActivity.class);
                // goodsid is put as a long here, the same extra type the model row taps use.
                intent.putExtra("goodsid", id);

                break;
            //跳转web页面
            case 11:
                intent.setClass(mContext, WebActivity.class);
                // The web screen uses the banner's burl and title as they are.
                intent.putExtra("url", webUrl);
                intent.putExtra("title", title);
                break;
            case 12:
                intent.setClass(mContext, FullSetCourseDetailActivity.class);
                // packId is parsed the same way as for jump type 3, so the id must fit in an int.
                intent.putExtra("packId", Integer.parseInt(String.valueOf(id)));
                break;
            default:
                nojump = true;
                break;
        }
        // Starts only when a known type set a target class, so an unknown type never calls
        // startActivity with an intent that has no target.
        if (!nojump) {
            mContext.startActivity(intent);
        }
    }
}
