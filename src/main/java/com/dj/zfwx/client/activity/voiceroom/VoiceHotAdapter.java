/*
 * Builds the voice home page as one RecyclerView list: a header with a banner and shortcut
 * buttons, then titled sections of free, recommended, expert, album and hot items, then a growing
 * list of the latest courses. The host passes section data through setVoiceMaidData and list pages
 * through setListData. The stored section sizes alone decide which view type getItemViewType
 * returns for a position, how many rows getItemCount reports, and which list index each setter
 * reads. onBindViewHolder sends each position to a setter that fills views and click handlers;
 * most handlers start other activities. The banner shares currentItem, dotList and tmpSize with a
 * page listener and a single-thread scheduler, which advances the pager every three seconds on the
 * UI thread when the context is an Activity, until stopAutoScroll is called.
 */
package com.dj.zfwx.client.activity.voiceroom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dj.zfwx.client.activity.PersonalDetailActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.biaodan.DensityUtil;
import com.dj.zfwx.client.activity.face.custom.RoundTransform;
import com.dj.zfwx.client.activity.market.BuyDTBVipActivity;
import com.dj.zfwx.client.activity.market.utils.function.CircleTransform;
import com.dj.zfwx.client.activity.market.view.BadgeView;
import com.dj.zfwx.client.util.AndroidUtil;
import com.squareup.picasso.Picasso;

import com.dj.zfwx.client.activity.djyunshouye.biaodan.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rows follow a fixed order: header, free title and items, recommend title and items, expert title
 * and items, album title and items, hot title and items, latest title, then list rows. Each
 * boundary is a sum of the section counts, so getItemViewType and every setter must use the same
 * sums.
 */
public class VoiceHotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**头布局*/
    public static final  int TYPE_HEAD = 1044480;
    /**标题*/
    public static final  int TYPE_MAJOR_HEAD = 1044514;
    /**专业*/
    public static final  int TYPE_MAJOR = 1044497;
    /**专家*/
    public static final  int TYPE_EXPERT = 1044565;
    /**列表*/
    public static final  int TYPE_LIST = 1044531;
    /***广告*/
    public static final  int TYPE_AD = 1044548 ;
    /***专辑*/
    public static final  int TYPE_GATHER = 1044582 ;
    /***新闻*/
    public static final  int TYPE_NEWS = 1044583 ;

    /**
     * Used for inflating, resource lookups, image loading and starting activities; auto-scroll
     * only advances when it is an Activity, because the step is posted with runOnUiThread.
     */
    private Context mContext;

    /**
     * Section sizes set by setVoiceMaidData. Every position boundary is built from them, so they
     * must match the lists in mData, or the get(index) calls in the setters go out of range.
     */
    private int tmpTeacher, tmpRecomd, tmpFree, tmpNotFree, tmpHot, tmpGather , tmpId ;

    /**
     * Receives clicks on the four header shortcut areas, together with the header's position.
     */
    private OnRecycleviewClickListener mListener ;

    /**
     * Rows of the latest-course list, shown after all fixed sections; setListData grows it and
     * refreshList empties it.
     */
    private List<VoiceListData.ResultBean.DataBean> mList = new ArrayList<VoiceListData.ResultBean.DataBean>() ;

    /**
     * Main page data. The header, course, title, expert and album setters return early while it is
     * null; the list setter reads it only for the ad.
     */
    private VoiceMainData.ResultBean mData ;

    /**
     * Offset included in every position sum. At its initial -1 it cancels one of the fixed rows,
     * so the free title falls at position 1 and free items start at 2.
     */
    private int tmpNews = -1 ;

    /**
     * setDot clears this flag, so banner dots are added to the dot container only on the first
     * header bind; later binds keep using dotList.
     */
    private boolean isFirstSet = true ;

    /**
     * Indicator dots, one per banner ad; a page maps to the dot at page % tmpSize.
     */
    private ArrayList<ImageView> dotList ;

    /**
     * Order matters here: mContext is assigned before the dp conversions and getWindowValues run.
     * The sizes computed there must exist before any holder is created, because
     * VoiceMainHeadViewHolder reads homebannerheight.
     */
    public VoiceHotAdapter(Context mContext ,  OnRecycleviewClickListener mListener) {
        this.mContext=mContext ;
        this.mListener = mListener;
        // Fixed-size params built once, converted to pixels from dp: 130x86 and 120x79 for one
        // shape, 86x86 and 79x79 for the other.
        imagAllParams1 = new RelativeLayout.LayoutParams(DensityUtil.dip2px(this.mContext, 130), DensityUtil.dip2px(this.mContext, 86));
        imgParams1 = new RelativeLayout.LayoutParams(DensityUtil.dip2px(this.mContext, 120), DensityUtil.dip2px(this.mContext, 79));
        imagAllParams2 = new RelativeLayout.LayoutParams(DensityUtil.dip2px(this.mContext, 86), DensityUtil.dip2px(this.mContext, 86));
        imgParams2 = new RelativeLayout.LayoutParams(DensityUtil.dip2px(this.mContext, 79), DensityUtil.dip2px(this.mContext, 79));

        getWindowValues();
    }
    /**
     * Derives item sizes from the screen width in pixels. Example: on a 1080 px wide screen where
     * 40 dp converts to 120 px, imageWidth = (1080 - 120) / 3 = 320, and teacherHeight = 320 /
     * 1.69, truncated to 189.
     */
    private void getWindowValues() {
        // 获取宽高
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // Only the width feeds the sizes below; the height is only logged.
        int w_screen = dm.widthPixels;
        int h_screen = dm.heightPixels;
        System.out.println("px屏幕宽度：" + w_screen + ",高度：" + h_screen);

        // The dp values are computed only for the log line that follows.
        int w_dp = (int) DensityUtil.px2dp(mContext, w_screen);
        int h_dp = (int) DensityUtil.px2dp(mContext, h_screen);
        System.out.println("dp屏幕宽度：" + w_dp + ",高度：" + h_dp);

        // Three cells across with 40 dp of total spacing. The result stays a float so the division
        // is not truncated; its int cast then gives a square height.
        imageWidth = (w_screen - DensityUtil.dp2pxfloat(mContext, 40)) / 3 ;
        imageHeight = (int) imageWidth;
        System.out.println("计算图片宽度：" + imageWidth + ",高度：" + imageHeight);

        // Two album images across with 45 dp of spacing, using integer division; with 135 px for
        // 45 dp, (1080 - 135) / 2 = 472.
        gatherWidth = (w_screen - DensityUtil.dp2px(mContext, 45)) / 2 ;
        // Keeps a 1.83 : 1 ratio; 472 / 1.83 = 257.9, which the cast truncates to 257.
        gatherHeight = (int) (gatherWidth / 1.83 );
        System.out.println("专辑图片宽度：" + gatherWidth + ",高度：" + gatherHeight);

        // Each of three expert cells' share of the width after 30 dp of spacing; with 90 px for 30
        // dp on a 1080 px screen that is 330.
        teacherWidth = (w_screen - DensityUtil.dp2px(mContext, 30)) / 3 ;

        System.out.println("大咖总宽：" + teacherWidth);

        // 52 dp is then taken off the cell share, for example 330 - 156 = 174 px when 52 dp is 156
        // px.
        teacherWidth = teacherWidth - DensityUtil.dp2px(mContext, 52);
        // Derived from imageWidth, not teacherWidth; setExpertView uses this value for both the
        // width and the height of the expert icon.
        teacherHeight = (int) (imageWidth / 1.69);
        System.out.println("大咖图片宽度：" + teacherWidth + ",高度：" + teacherHeight);

        // Banner height is 46% of the screen width, e.g. 496.8 px on a 1080 px screen; the header
        // holder truncates it to 496 when applying it.
        homebannerheight = (float) (w_screen * 0.46) ;
    }

    /**
     * Pixel sizes computed once, from the screen width at construction time; nothing shown here
     * recomputes them.
     */
    int imageHeight , gatherHeight , teacherHeight , teacherWidth , gatherWidth ;

    /**
     * imageWidth keeps the fractional result of its division; homebannerheight is cast to int only
     * where it is applied.
     */
    float imageWidth , homebannerheight ;

    /**
     * Layout params of a list row's unread dot; each new list holder overwrites this field.
     */
    RelativeLayout.LayoutParams mDotParams ;

    /**
     * Removes every whitespace character, inner spaces and line breaks included, so "a b\nc"
     * becomes "abc"; a null input returns an empty string. The \s* alternative already covers tabs
     * and line breaks, and its empty matches replace nothing.
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str!=null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    /**
     * Installs the span lookup only when the list uses a GridLayoutManager; with any other manager
     * every row keeps its default size. Header, list, ad and title rows take the full span, albums
     * take 3 spans and every other type takes 2. On a six-span grid this puts albums two per row
     * and free, recommended, expert and hot cells three per row.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {

            final GridLayoutManager manager = (GridLayoutManager) layoutManager;

            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int spanSize;
                    switch (getItemViewType(position)) {
                        case TYPE_HEAD:
                            spanSize = manager.getSpanCount();
                            break;
                        case TYPE_LIST:
                            spanSize = manager.getSpanCount();
                            break;
                        case TYPE_AD:
                            spanSize = manager.getSpanCount();
                            break ;
                        case TYPE_MAJOR_HEAD:
                            spanSize = manager.getSpanCount();
                            break ;
                        case TYPE_GATHER:
                            spanSize = 3;
                            break ;
                        default:
                            spanSize = 2;
                            break ;
                    }
                    return spanSize;
                }
            });
        }
    }

    /**
     * Fills the header: banner pager, dots, the four shortcut clicks and the notice badge.
     */
    private void setHeadView(RecyclerView.ViewHolder holder , final int position) {

        if (holder instanceof VoiceMainHeadViewHolder){
            if (mData == null || mData == null){
                return ;
            }
            final VoiceMainHeadViewHolder mHeadHolder = (VoiceMainHeadViewHolder) holder;

            ImageViewPagerAdapter adapter ;
            // A new pager adapter is built on every bind from the current advT2 list.
            adapter = new ImageViewPagerAdapter(mContext , mData.getAdvT2List()) ;
            mHeadHolder.mViewPager.setAdapter(adapter);

            // Starting at size times 1000 keeps page % size at 0, so the first dot, which setDot
            // marks as selected, matches the page shown. For example, with 4 ads the pager starts
            // at page 4000.
            currentItem = mData.getAdvT2List().size() * 1000;
            if (isFirstSet) {
                setDot(mData.getAdvT2ListSize() , mHeadHolder.dotParent);
            }

            // The listener is registered before the jump, so for a non-empty banner the page
            // change reaches onPageSelected, which updates the dots and starts auto-scrolling.
            setViewpager(mHeadHolder.mViewPager);
            mHeadHolder.mViewPager.setCurrentItem(currentItem);
            // All four shortcut areas report to the same listener with the header position; only
            // the view argument differs between them.
            mHeadHolder.mVoiceCategoryTotal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onRecycleviewClick(view , position);
                }
            });
            mHeadHolder.mVoiceMainTotal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onRecycleviewClick(view , position);
                }
            });
            mHeadHolder.mVoiceFreeTotal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onRecycleviewClick(view , position);
                }
            });
            mHeadHolder.mVoiceChargeTotal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onRecycleviewClick(view , position);
                }
            });
            // The badge shows the notice count, capped at "99+" when it is above 99. With no
            // notices, both the red dot and the badge are hidden.
            int NewsSize = mData.getSxNoticeListSize() ;
            if (NewsSize > 0){
                mHeadHolder.mRedDot.setVisibility(View.VISIBLE);
                mHeadHolder.badgeView.setVisibility(View.VISIBLE);
                if (NewsSize > 99){
                    mHeadHolder.badgeView.setText("99+");
                }else{
                    mHeadHolder.badgeView.setText(NewsSize + "");
                }
            }else{
                mHeadHolder.mRedDot.setVisibility(View.GONE);
                mHeadHolder.badgeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds a course cell in the free, recommended or hot section, chosen by position ranges that
     * repeat those in getItemViewType. The index within the section picks the bean, and index % 3
     * picks the column that sets the margins.
     */
    private void setMajorView(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof VoiceMainViewHolder){
            if (mData == null){
                return ;
            }

            VoiceMainViewHolder mMajorHolder = (VoiceMainViewHolder) holder ;

            // One intent is shared by this cell's click handler; each click overwrites the
            // VOICEFRAGMENTID extra before starting the activity.
            final Intent listIntent = new Intent(mContext , VoiceFreeLectureActivity.class);
            // Stays -1 when the position falls in none of the three ranges, and then no margins
            // are changed.
            int column = -1 ;

            // 免费
            if ((1 < position + tmpNews + 1) && (position < (2 + tmpFree + tmpNews + 1))){
                // With tmpNews at -1 the free range starts at position 2, which is free index 0;
                // position 4 is index 2, in column 2.
                int Free = position - 2 ;
                column = Free % 3 ;

                final VoiceMainData.ResultBean.FreeCsListBean mFreeBean = mData.getFreeCsList().get(Free);
                mMajorHolder.itemVoiceMainText.setText(mFreeBean.getCsName());
                AndroidUtil.loadNetImage(mFreeBean.getCsImg(), mMajorHolder.itemVoiceMainIcon, R.drawable.voice_main_icon_load);

                mMajorHolder.itemVoiceMainIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳转
                        listIntent.putExtra("VOICEFRAGMENTID", mFreeBean.getCourseId() + "");
                        mContext.startActivity(listIntent);
                    }
                });

            }else if ((2 + tmpFree + tmpNews + 1) < position  && (position < (3 + tmpFree + tmpNews + tmpRecomd + 1 ))){
                //推荐
                int Recomd = position - (3 + tmpFree + tmpNews + 1 );
                // Counts from the row after the recommend title. With three free items that title
                // is at position 5, so position 6 is index 0.
                column = Recomd % 3 ;

                final VoiceMainData.ResultBean.RecmdCsListBean mRecmdBean = mData.getRecmdCsList().get(Recomd);
                mMajorHolder.itemVoiceMainText.setText(mRecmdBean.getCsName());
                AndroidUtil.loadNetImage(mRecmdBean.getCsImg(), mMajorHolder.itemVoiceMainIcon, R.drawable.voice_main_icon_load);

                mMajorHolder.itemVoiceMainIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳转
                        listIntent.putExtra("VOICEFRAGMENTID", mRecmdBean.getCourseId() + "");
                        mContext.startActivity(listIntent);
                    }
                });

            }else if ((6 + tmpFree + tmpNotFree + tmpRecomd + tmpTeacher + tmpNews  + tmpGather  ) < position && (position < (7 + tmpFree + tmpNotFree + tmpRecomd + tmpTeacher + tmpHot + tmpNews + tmpGather )) ){
                // 热门
                int Hot = position - (7 + tmpFree + tmpNotFree + tmpRecomd + tmpTeacher + tmpNews + tmpGather );
                // Counts from the row after the hot title, which comes after every earlier
                // section, including the album rows.
                column = Hot % 3 ;

                final VoiceMainData.ResultBean.HotAndPhCsListBean mHotBean = mData.getHotAndPhCsList().get(Hot);
                mMajorHolder.itemVoiceMainText.setText(mHotBean.getCsName());
                AndroidUtil.loadNetImage(mHotBean.getCsImg(), mMajorHolder.itemVoiceMainIcon, R.drawable.voice_main_icon_load);

                mMajorHolder.itemVoiceMainIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳转
                        listIntent.putExtra("VOICEFRAGMENTID", mHotBean.getCourseId() + "");
                        mContext.startActivity(listIntent);
                    }
                });
            }

            // Margins in pixels from dimension resources: a cell's outer edge gets dp_11, and the
            // gaps between cells get dp_5 or dp_6.
            float left0 = mContext.getResources().getDimension(R.dimen.dp_11) ;
            float left1 = mContext.getResources().getDimension(R.dimen.dp_5) ;
            float left2 = mContext.getResources().getDimension(R.dimen.dp_6) ;
            float top = mContext.getResources().getDimension(R.dimen.dp_8) ;
            float height = mContext.getResources().getDimension(R.dimen.dp_110) ;

            // Both casts need the icon and its caption to sit in a RelativeLayout; any other
            // parent type throws a ClassCastException.
            RelativeLayout.LayoutParams mIconParams = (RelativeLayout.LayoutParams) mMajorHolder.itemVoiceMainIcon.getLayoutParams();
            RelativeLayout.LayoutParams mTextParams = (RelativeLayout.LayoutParams) mMajorHolder.itemVoiceMainText.getLayoutParams();

            // Sets outer and inner margins by column, taken from the item's index within its
            // section, which lays out three cells per row.
            if (column == 0){
                mIconParams.setMargins((int)left0  , 0 , (int) left1  , 0);
                mTextParams.setMargins((int) left0  , (int) top  , (int) left1  , 0);
            }else if (column == 1){
                mIconParams.setMargins((int) left2  , 0  , (int) left1  , 0);
                mTextParams.setMargins((int) left2  , (int) top  , (int) left1  , 0);
            }else if (column == 2){
                mIconParams.setMargins((int) left2  , 0 , (int) left0 , 0);
                mTextParams.setMargins((int) left2  , (int) top  , (int) left0 , 0);
            }

            // The icon height comes from dp_110 in every column.
            mIconParams.height = (int) height ;

        }
    }

    /**
     * Sets a title row's text, icon and "more" action by matching its position against each
     * section's title slot. Free, recommended and hot send different extras to VoiceMoreActivity
     * (VALUEINT 0, RECOMMENDED or ISHOT); the expert title opens BigNamesActivity instead; the
     * album and latest titles hide the "more" link.
     */
    private void setMajorHeadView(RecyclerView.ViewHolder holder , final int position){
        if (holder instanceof VoiceMainTitleHolder){
            if (mData == null || mData == null){
                return ;
            }
            // Shared by the free, recommended and hot "more" clicks; each branch adds its own
            // extras.
            final Intent listIntent = new Intent(mContext , VoiceMoreActivity.class);

            // With tmpNews at -1 this is position 1, the free title.
            if (position == (1 + tmpNews + 1)){
                ((VoiceMainTitleHolder) holder).mVoiceTitleMore.setVisibility(View.VISIBLE);
                ((VoiceMainTitleHolder) holder).mVoiceNewsLine.setVisibility(View.GONE);
                ((VoiceMainTitleHolder) holder).mVoiceTitleText.setText("免费听读");
                ((VoiceMainTitleHolder) holder).mVoiceTitleIcon.setImageResource(R.drawable.mianfeitingdu);
                ((VoiceMainTitleHolder) holder).mVoiceTitleMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击更多
                        listIntent.putExtra("VALUEINT" , 0) ;
                        // VALUEINT 0 together with the title are the extras sent for the free
                        // list.
                        listIntent.putExtra("TITLENAME" , "免费听读");
                        mContext.startActivity(listIntent);
                    }
                });
            }else if (position == (2 + tmpFree + tmpNews + 1)){
                ((VoiceMainTitleHolder) holder).mVoiceTitleMore.setVisibility(View.VISIBLE);
                ((VoiceMainTitleHolder) holder).mVoiceTitleText.setText("小编推荐");
                ((VoiceMainTitleHolder) holder).mVoiceTitleIcon.setImageResource(R.drawable.xiaobaintuijian);
                ((VoiceMainTitleHolder) holder).mVoiceNewsLine.setVisibility(View.GONE);
                ((VoiceMainTitleHolder) holder).mVoiceTitleMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击更多
                        listIntent.putExtra("RECOMMENDED" , true) ;
                        listIntent.putExtra("TITLENAME" , "小编推荐");
                        mContext.startActivity(listIntent);
                    }
                });
            }else if (position == (4 + tmpNotFree + tmpFree + tmpRecomd + tmpNews )){
                ((VoiceMainTitleHolder) holder).mVoiceTitleMore.setVisibility(View.VISIBLE);
                ((VoiceMainTitleHolder) holder).mVoiceNewsLine.setVisibility(View.GONE);
                ((VoiceMainTitleHolder) holder).mVoiceTitleText.setText("名家大咖");
                ((VoiceMainTitleHolder) holder).mVoiceTitleIcon.setImageResource(R.drawable.mingjiadaka);
                ((VoiceMainTitleHolder) holder).mVoiceTitleMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击更多
                        Intent intent = new Intent(mContext , BigNamesActivity.class);
                        intent.putExtra("TITLENAME" , "名家大咖");
                        mContext.startActivity(intent);
                    }
                });
            }else if (position == (6 + tmpGather + tmpNotFree + tmpRecomd + tmpFree + tmpTeacher + tmpNews )){
                ((VoiceMainTitleHolder) holder).mVoiceTitleMore.setVisibility(View.VISIBLE);
                ((VoiceMainTitleHolder) holder).mVoiceNewsLine.setVisibility(View.GONE);
                ((VoiceMainTitleHolder) holder).mVoiceTitleText.setText("热门排行");
                ((VoiceMainTitleHolder) holder).mVoiceTitleIcon.setImageResource(R.drawable.remenpaihang);
                ((VoiceMainTitleHolder) holder).mVoiceTitleMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击更多
                        listIntent.putExtra("ISHOT", true);
                        listIntent.putExtra("TITLENAME" , "热门排行");
                        mContext.startActivity(listIntent);
                    }
                });
            }else if (position == (7 + tmpGather + tmpNotFree + tmpRecomd + tmpFree + tmpTeacher + tmpHot + tmpNews )){
                ((VoiceMainTitleHolder) holder).mVoiceTitleMore.setVisibility(View.INVISIBLE);
                ((VoiceMainTitleHolder) holder).mVoiceTitleText.setText("最新发布");
                ((VoiceMainTitleHolder) holder).mVoiceTitleIcon.setImageResource(R.drawable.zuixinfabu);
                ((VoiceMainTitleHolder) holder).mVoiceNewsLine.setVisibility(View.GONE);
            }else if (position == (5 + tmpNotFree + tmpFree + tmpRecomd + tmpTeacher + tmpNews )){
                ((VoiceMainTitleHolder) holder).mVoiceTitleMore.setVisibility(View.GONE);
                ((VoiceMainTitleHolder) holder).mVoiceNewsLine.setVisibility(View.GONE);
                ((VoiceMainTitleHolder) holder).mVoiceTitleText.setText("最新专辑");
                ((VoiceMainTitleHolder) holder).mVoiceTitleIcon.setImageResource(R.drawable.zuixinzhuanji);
            }
        }
    }

    /**
     * Binds one expert cell: name, note with all whitespace removed, round photo, and a click that
     * opens the detail page by teacher id. With three free and three recommended items, the
     * experts occupy positions 10 to 15 and map to indices 0 to 5.
     */
    private void setExpertView(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof VoiceMainExpertHolder){
            if (mData == null || mData == null){
                return ;
            }
            // Repeats the expert range from getItemViewType, so only expert positions are bound.
            if (((tmpRecomd + tmpFree + tmpNotFree + 4 + tmpNews) < position) && ((tmpRecomd + tmpFree + tmpNotFree  + tmpTeacher + 5 + tmpNews)> position)){

                final int Teacher = position - ((tmpRecomd + tmpFree + tmpNotFree + 5 + tmpNews ));

                // Extra guard that keeps the index below tmpTeacher before the list is read.
                if (Teacher < tmpTeacher ) {

                    final VoiceMainData.ResultBean.TeacherStarListBean teacherStarListBean = mData.getTeacherStarList().get(Teacher);
                    // 名字
                    ((VoiceMainExpertHolder) holder).mVoiceExpertName.setText(teacherStarListBean.getTchName());
                    // 图片
                    ((VoiceMainExpertHolder) holder).mVoiceExpertIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent tmpIntent = new Intent(mContext, PersonalDetailActivity.class);
                            tmpIntent.putExtra("TEACHERID", teacherStarListBean.getTeacherId());
                            mContext.startActivity(tmpIntent);
                        }
                    });

                    // An empty or null note clears the text, so a recycled cell does not keep the
                    // previous expert's note.
                    String tchNote = teacherStarListBean.getTchNote();
                    if (!TextUtils.isEmpty(tchNote)) {
                        ((VoiceMainExpertHolder) holder).mVoiceExpertMsg.setText(replaceBlank(tchNote));
                    }else{
                        ((VoiceMainExpertHolder) holder).mVoiceExpertMsg.setText("");
                    }
                    // Picasso shows the placeholder while loading and on error; CircleTransform
                    // crops the photo to a circle.
                    Picasso.with(mContext).load(teacherStarListBean.getTchPhoto()).transform(new CircleTransform()).placeholder(R.drawable.voice_main_expert_load).error(R.drawable.voice_main_expert_load).into(((VoiceMainExpertHolder) holder).mVoiceExpertIcon);
                    // Indices 0 to 2, the first row of three, get 15 dp of bottom padding; later
                    // cells get none.
                    if (Teacher > 2){
                        ((VoiceMainExpertHolder) holder).mVoiceExpertTotal.setPadding(0 , 0 , 0 , 0);
                    }else{
                        ((VoiceMainExpertHolder) holder).mVoiceExpertTotal.setPadding(0 , 0 , 0 , DensityUtil.dip2px(mContext, 15));
                    }
                    RelativeLayout.LayoutParams item_voice_main_expert_total = (RelativeLayout.LayoutParams) ((VoiceMainExpertHolder) holder).item_voice_main_expert_total.getLayoutParams();
                    RelativeLayout.LayoutParams mVoiceMainGather = (RelativeLayout.LayoutParams) ((VoiceMainExpertHolder) holder).mVoiceExpertIcon.getLayoutParams();

                    // Side margins by column: the left column (0, 3) gets 9 dp outside and 1 dp
                    // inside, the middle (1, 4) gets 5 dp on each side, and the right (2, 5)
                    // mirrors the left. Only indices 0 to 5 are handled here.
                    if ((Teacher == 0) || (Teacher == 3)){
                        item_voice_main_expert_total.setMargins(DensityUtil.dp2px(mContext , 9), 0 , DensityUtil.dp2px(mContext , 1), 0 );
                    }else if ((Teacher == 1) || (Teacher == 4)){
                        item_voice_main_expert_total.setMargins(DensityUtil.dp2px(mContext , 5), 0 , DensityUtil.dp2px(mContext , 5), 0 );
                    }else if ((Teacher == 2) || (Teacher == 5) ){
                        item_voice_main_expert_total.setMargins(DensityUtil.dp2px(mContext , 1), 0 , DensityUtil.dp2px(mContext , 9), 0 );
                    }

                    // Makes the icon square, teacherHeight pixels on each side.
                    mVoiceMainGather.height = mVoiceMainGather.width = teacherHeight ;
                }
            }
        }
    }

    /**
     * Binds an album cell from the advB4 ad list. The first two cells show the image and hide the
     * title; later cells show only the title. Both the title and the image open VoiceMoreActivity
     * in classify mode with the ad's id and title.
     */
    private void setGatherView(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof VoiceMainGatherHolder) {
            // Nothing is bound while the ad list is empty.
            if (mData == null || mData.getAdvB4ListSize() == 0) {
                return;
            }

            // Index from the first album row. With three free items, three recommended and six
            // experts, the albums sit at positions 17 and 18, giving indices 0 and 1.
            int Gather = position - ((tmpRecomd + tmpFree + tmpNotFree  + tmpTeacher  + tmpNews + 6));

            if (Gather < 2){
                ((VoiceMainGatherHolder) holder).itemVoiceGatherName1.setVisibility(View.GONE);
                ((VoiceMainGatherHolder) holder).itemVoiceGather.setVisibility(View.VISIBLE);
            }else{
                ((VoiceMainGatherHolder) holder).itemVoiceGatherName1.setVisibility(View.VISIBLE);
                ((VoiceMainGatherHolder) holder).itemVoiceGather.setVisibility(View.GONE);
            }

            // With no image URL, any pending Picasso load for this recycled view is cancelled, so
            // a late result cannot replace the placeholder.
            if (!TextUtils.isEmpty(mData.getAdvB4List().get(Gather).getAdImg())){
                Picasso.with(mContext).load(mData.getAdvB4List().get(Gather).getAdImg()).transform(new RoundTransform(10)).placeholder(R.drawable.voice_main_gather_load).error(R.drawable.voice_main_gather_load).into(((VoiceMainGatherHolder) holder).itemVoiceGather);
            } else {
                Picasso.with(mContext).cancelRequest(((VoiceMainGatherHolder) holder).itemVoiceGather);
                ((VoiceMainGatherHolder) holder).itemVoiceGather.setImageResource(R.drawable.voice_main_gather_load);
            }
            ((VoiceMainGatherHolder) holder).itemVoiceGatherName1.setText(mData.getAdvB4List().get(Gather).getAdTitle());
            ((VoiceMainGatherHolder) holder).itemVoiceGatherName1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent tmpIntent = new Intent(mContext, VoiceMoreActivity.class);
                    tmpIntent.putExtra("ISVOICECLASSIFY", true);
                    // The ad is read again from mData when the click happens, so the id and title
                    // reflect whatever data is current at that moment.
                    tmpIntent.putExtra("IDINT", Integer.valueOf(mData.getAdvB4List().get(Gather).getId()));
                    tmpIntent.putExtra("TITLENAME", mData.getAdvB4List().get(Gather).getAdTitle());
                    mContext.startActivity(tmpIntent);
                }
            });

            ((VoiceMainGatherHolder) holder).itemVoiceGather.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent tmpIntent = new Intent(mContext, VoiceMoreActivity.class);
                    tmpIntent.putExtra("ISVOICECLASSIFY", true);
                    tmpIntent.putExtra("IDINT", Integer.valueOf(mData.getAdvB4List().get(Gather).getId()));
                    tmpIntent.putExtra("TITLENAME", mData.getAdvB4List().get(Gather).getAdTitle());
                    mContext.startActivity(tmpIntent);
                }
            });

            // Margins in pixels from dimension resources.
            float Right0 = mContext.getResources().getDimension(R.dimen.dp_15); // 第一张
            float Left0_R1 = mContext.getResources().getDimension(R.dimen.dp_7);

            float Left1 = mContext.getResources().getDimension(R.dimen.dp_8); // 第二张

            float height = mContext.getResources().getDimension(R.dimen.dp_165) ;

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((VoiceMainGatherHolder) holder).itemVoiceGather.getLayoutParams();
            // Margins are set only at positions 17 and 18, the two album slots in the example
            // above; at any other position the margins already on the view stay.
            if (position == 17) {
                layoutParams.setMargins((int) Right0, 0, (int) Left0_R1, 0);
            } else if (position == 18) {
                layoutParams.setMargins((int) Left1, 0, (int) Right0, 0);
            }

            // Image height is 54% of the dp_165 dimension, e.g. 0.54 x 495 = 267 px when that
            // dimension resolves to 495 px.
            layoutParams.height = (int) (height * 0.54);

        }
    }

    RelativeLayout.LayoutParams imagAllParams1;
    RelativeLayout.LayoutParams imgParams1;

    RelativeLayout.LayoutParams imagAllParams2;
    RelativeLayout.LayoutParams imgParams2;

    private SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
    private Date date = new Date();
    private int index = 0;
    /**
     * Binds one latest-course row; its index is the position minus every row before the list (the
     * fixed rows plus all section counts).
     */
    private void setListView(RecyclerView.ViewHolder holder , final int position) {

        if (holder instanceof VoiceMainListViewHolder) {
            // In the running example (3 free, 3 recommended, 6 experts, 2 albums, 3 hot) the list
            // starts at position 24, so position 24 is index 0.
            int tmpPosition = position - (tmpRecomd + tmpFree + tmpNotFree  + tmpTeacher + 7 + tmpHot + tmpGather + tmpNews + 1);
            // Null when the list is empty or the index is past its end, and then the row is left
            // unbound.
            final VoiceListData.ResultBean.DataBean mBean = mList.size() == 0 ? null : (tmpPosition < mList.size() ? mList.get(tmpPosition) : null);
            if (mBean == null) {
                return ;
            }

            String leftImgUrl = mBean.getCsImg().trim();
            String rightImgUrl = mBean.getCsImgSquare();

            ((VoiceMainListViewHolder) holder).titleTextView.setText(mBean.getCsName());
            AndroidUtil.loadNetImage(leftImgUrl, ((VoiceMainListViewHolder) holder).imgVoiceView , R.drawable.img_preview);

            // isFirst is turned into text before the comparison with "0": 0 selects the
            // first-publish badge, any other value the follow-up badge.
            if ("0".equals(String.valueOf(mBean.getIsFirst()))) {
                ((VoiceMainListViewHolder) holder).imgIsOrFree.setImageResource(R.drawable.voice_list_shoudu);
            } else {
                ((VoiceMainListViewHolder) holder).imgIsOrFree.setImageResource(R.drawable.voice_list_gendu);
            }
            ((VoiceMainListViewHolder) holder).contentTextView.setText(mBean.getCsAdvertising());
            // 第二个是设置时间
            ((VoiceMainListViewHolder) holder).timeTextView.setText(mBean.getOnloadTime());

            // Runs after the badge choice above, so every course whose payType is not 1 shows the
            // free badge instead.
            if (mBean.getPayType() != 1){
                ((VoiceMainListViewHolder) holder).imgIsOrFree.setImageResource(R.drawable.voice_course_free);
            }

            ((VoiceMainListViewHolder) holder).selectList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 传id
                    Intent listIntent = new Intent(mContext ,VoiceFreeLectureActivity.class);
                    // Bounds are checked again when clicked, because mList can be cleared or
                    // refilled after the row was bound.
                    if (mList != null && mList.size() != 0 && tmpPosition < mList.size()){
                        listIntent.putExtra("VOICEFRAGMENTID" , mList.get(tmpPosition).getCourseId() + "");
                        mContext.startActivity(listIntent);
                    }
                }
            });

            // isRead 0 shows the unread dot; 1 or any other value hides it but keeps its space.
            if (mBean.getIsRead() == 0){
                ((VoiceMainListViewHolder) holder).mDot.setVisibility(View.VISIBLE);
            }else if (mBean.getIsRead() == 1){
                ((VoiceMainListViewHolder) holder).mDot.setVisibility(View.INVISIBLE);
            }else{
                ((VoiceMainListViewHolder) holder).mDot.setVisibility(View.INVISIBLE);
            }

            // Every fifth row (indices 4, 9, 14, ...) also shows the ad block; other rows hide it,
            // so recycled rows do not keep it.
            if ((tmpPosition % 5) == 4){
                System.out.println("广告position:" + tmpPosition);

                ((VoiceMainListViewHolder) holder).adAll.setVisibility(View.VISIBLE);
                // Only the first advM3 ad is loaded, and clicking the block opens
                // BuyDTBVipActivity.
                if (mData == null || mData.getAdvM3List() == null || mData.getAdvM3List().size() == 0){
                    return ;
                }else{
                    AndroidUtil.loadNetImage(mData.getAdvM3List().get(0).getAdImg(), ((VoiceMainListViewHolder) holder).mAd , R.drawable.voice_main_ad_load);
                    ((VoiceMainListViewHolder) holder).adAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext , BuyDTBVipActivity.class);
                            mContext.startActivity(intent);
                        }
                    });
                }
            }else{
                ((VoiceMainListViewHolder) holder).adAll.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Binds a notice row from sxNoticeList at index position - 2, and clicking it opens
     * VoiceNewsActivity with the notice id.
     */
    private void setNewsView(RecyclerView.ViewHolder holder , final int position) {

        if (holder instanceof VoiceMainNewsHolder) {
            // The cast holds only when mNewsTitleAll is the item's root view inside a
            // GridLayoutManager.
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) ((VoiceMainNewsHolder) holder).mNewsTitleAll.getLayoutParams();

            final VoiceMainData.ResultBean.SxNoticeListBean sxNoticeListBean = mData.getSxNoticeList().get(position - 2);

            ((VoiceMainNewsHolder) holder).mNewsTitle.setText(sxNoticeListBean.getTitle());

            ((VoiceMainNewsHolder) holder).mNewsTitleAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转进入详情页面
                    Intent intent = new Intent(mContext , VoiceNewsActivity.class);
                    intent.putExtra("NEWS_ID" , sxNoticeListBean.getId());
                    mContext.startActivity(intent);
                }
            });

            // Margins are in pixels: the last notice gets 34 below and the first gets 34 above and
            // 20 below; middle rows keep their params. With three notices, index 1 is a middle
            // row. With a single notice, the last-row branch is checked first and wins.
            if ((position - 2) == (tmpNews - 1)) {
                layoutParams.setMargins(0, 0, 0, 34);
                ((VoiceMainNewsHolder) holder).mNewsTitleAll.setLayoutParams(layoutParams);
            }else if ((position - 2) == 0){
                layoutParams.setMargins(0 , 34 , 0 , 20);
                ((VoiceMainNewsHolder) holder).mNewsTitleAll.setLayoutParams(layoutParams);
            }else if (((position - 2) > 0) && ((position - 2) < (tmpNews - 1))) {
                ((VoiceMainNewsHolder) holder).mNewsTitleAll.setLayoutParams(layoutParams);
            }

            layoutParams.setMargins(0 , 0 , 0 , 20);
        }
    }

    /**
     * Attaches the page listener that keeps the dots in step with the page and restarts the
     * auto-scroll timer after every page change, whether it comes from the user or from the timer
     * itself.
     */
    private void setViewpager(final ViewPager mViewPager){

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                // Storing the page lets the timer continue from wherever the user swiped.
                currentItem = position;
                // Selects the dot at position % tmpSize; with 4 ads, page 4001 lights dot 1. When
                // tmpSize is 0 the loop does not run, so no modulus is taken.
                for (int i = 0 ; i < tmpSize ; i++){
                    if (i == position % tmpSize){
                        dotList.get(i).setImageResource(R.drawable.dot_selected);
                    }else{
                        dotList.get(i).setImageResource(R.drawable.dot_nomal);
                    }
                }

                // Restarting means the next automatic step comes 3 seconds after the latest page
                // change.
                startAutoScroll(mViewPager);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Pager page shared by setHeadView, the page listener and the timer; every write happens on
     * the UI thread, since the timer changes it inside runOnUiThread.
     */
    private int currentItem;

    /**
     * At most one live scheduler: startAutoScroll shuts down the previous one before creating a
     * new one.
     */
    private ScheduledExecutorService executor ;

    /**
     * Creates a single-thread scheduler that posts a step to the next page after 3 seconds and
     * then every 3 seconds.
     */
    private void startAutoScroll(final ViewPager mViewPager){
        stopAutoScroll();

        executor = Executors.newSingleThreadScheduledExecutor();

        executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                selectNextItem();

            }

            // The pager may only be touched on the UI thread, so the step is posted through the
            // Activity; with a non-Activity context each tick does nothing.
            private void selectNextItem(){
                Activity activity = null;
                if (mContext instanceof Activity){
                    activity = (Activity) mContext;
                }

                if (activity != null){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The pre-increment moves one page forward and records the new page
                            // before the pager is asked to show it.
                            mViewPager.setCurrentItem(++currentItem);

                        }
                    });
                }

            }
        } ,3,3, TimeUnit.SECONDS);
    }

    /**
     * Public so the host can stop the timer, for example when the page leaves the screen;
     * shutdownNow also interrupts a running tick. Does nothing before the first start, while
     * executor is still null.
     */
    public void stopAutoScroll(){
        if (executor != null){
            executor.shutdownNow();
        }
    }

    /**
     * Number of banner dots; the modulus that maps a page to its dot.
     */
    private int tmpSize ;

    /**
     * Adds one 20x20 px dot per ad to the container, each with 10 px right and bottom margins and
     * the first marked selected, and records them in dotList. With size 0, no dots are added and
     * dotList stays empty.
     */
    private void setDot(int size , LinearLayout dot) {
        tmpSize = size ;

        isFirstSet = false ;
        int num = size;

        dotList = new ArrayList<ImageView>();

        for (int i = 0; i < num; i++) {
            ImageView view = new ImageView(mContext);

            if (i == 0) {
                view.setImageResource(R.drawable.dot_selected);
            } else {
                view.setImageResource(R.drawable.dot_nomal);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
            params.setMargins(0, 0, 10, 10);
            dot.addView(view, params);

            dotList.add(view);
        }
    }

    /**
     * Inflates one layout per view type without attaching it to the parent, because RecyclerView
     * adds the view itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (i) {
            case TYPE_HEAD:
                return (new VoiceMainHeadViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_voice_hot, viewGroup, false)));
            case TYPE_LIST:
                return (new VoiceMainListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.newfabu_voice_courses, viewGroup, false)));
            case TYPE_EXPERT:
                return (new VoiceMainExpertHolder(LayoutInflater.from(mContext).inflate(R.layout.item_voice_main_expert, viewGroup, false)));
            case TYPE_MAJOR_HEAD:
                return (new VoiceMainTitleHolder(LayoutInflater.from(mContext).inflate(R.layout.item_voice_main_title, viewGroup, false)));
            case TYPE_MAJOR:
                return (new VoiceMainViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_voice_main_major, viewGroup, false)));
            case TYPE_GATHER:
                return (new VoiceMainGatherHolder(LayoutInflater.from(mContext).inflate(R.layout.item_voice_gather, viewGroup, false)));
            default:
                return null ;
        }
    }

    /**根据数据填充相应的控件*/
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder , int position) {
        // Each setter checks the holder's class first, so a setter handed another holder type does
        // nothing.
        switch (getItemViewType(position)) {
            case TYPE_HEAD:
                setHeadView(holder , position);
                break ;
            case TYPE_MAJOR_HEAD:
                setMajorHeadView(holder , position);
                break ;
            case TYPE_MAJOR:
                setMajorView(holder , position);
            case TYPE_EXPERT:
                setExpertView(holder , position);
            case TYPE_GATHER:
                setGatherView(holder , position);
                break ;
            case TYPE_LIST:
                setListView(holder , position);
                break ;
            default:
                break;
        }
    }

    /**
     * Classifies a position by walking the section boundaries in order. Each title sits one past
     * the previous section, and each section's items lie strictly between its title and the next
     * title. Example with 3 free, 3 recommended, 6 experts, 2 albums, 3 hot and tmpNews at -1:
     * titles at 1, 5, 9, 16, 19 and 23, items in between, list rows from 24. Anything not matched
     * is a list row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return TYPE_HEAD;
        else {
            // Position 1 and 1 + tmpNews + 1 coincide while tmpNews is -1, so both checks mark the
            // free title.
            if (position == 1)
                return TYPE_MAJOR_HEAD;
            else if (position == (1 + tmpNews + 1))
                return TYPE_MAJOR_HEAD;
            else if (tmpNews + 1 + 1 < position && position < (2 + tmpFree + tmpNews + 1))
                return TYPE_MAJOR;
            else if (position == (2 + tmpFree + tmpNews + 1))
                return TYPE_MAJOR_HEAD;
            else if (2 + tmpFree + 1 + tmpNews < position && position < (3 + tmpFree + tmpRecomd + tmpNews + 1))
                return TYPE_MAJOR;
            else if (position == (4 + tmpRecomd + tmpFree + tmpNotFree + tmpNews))
                return TYPE_MAJOR_HEAD;
            else if ((tmpRecomd + tmpFree + tmpNotFree + 4 + tmpNews)< position  && position < (5 + tmpFree + tmpRecomd + tmpNotFree + tmpTeacher + tmpNews)) {
                return TYPE_EXPERT;
            }else if (position == (5 + tmpFree + tmpRecomd + tmpNotFree + tmpTeacher + tmpNews)){
                return TYPE_MAJOR_HEAD;
            }else if (position > (5 + tmpFree + tmpRecomd + tmpNotFree + tmpTeacher + tmpNews) && position < (6 + tmpFree + tmpRecomd + tmpNotFree + tmpTeacher + tmpGather + tmpNews)) {
                return TYPE_GATHER;
            }else if (position == (6 + tmpFree + tmpRecomd + tmpNotFree + tmpTeacher + tmpGather + tmpNews)) {
                return TYPE_MAJOR_HEAD;
            }else if ((6 + tmpFree + tmpNotFree + tmpRecomd + tmpTeacher + tmpGather  + tmpNews) < position && position < (7 + tmpFree + tmpRecomd + tmpNotFree + tmpTeacher + tmpGather + tmpHot + tmpNews)) {
                return TYPE_MAJOR;
            }else if ( position == 7 + tmpFree + tmpRecomd + tmpNotFree + tmpTeacher + tmpGather + tmpHot + tmpNews  ) {
                return TYPE_MAJOR_HEAD;
            }else {
                return TYPE_LIST;
            }
        }
    }

    /**
     * Number of list rows loaded so far.
     */
    public int getListNum(){
        return mList.size() ;
    }

    /**
     * Fixed rows plus every section count plus the loaded list rows. With tmpNews at -1, the
     * constant 8 accounts for the header and six titles: 3+3+0+6+3-1+2+8 = 24 rows before any list
     * data.
     */
    @Override
    public int getItemCount() {
        if (mList.size() == 0){
            return tmpRecomd + tmpFree + tmpNotFree + tmpTeacher + tmpHot + tmpNews + tmpGather + 8 ;
        }else{
            return tmpRecomd + tmpFree + tmpNotFree + tmpTeacher + tmpHot + tmpNews + mList.size() + tmpGather + 8 ;
        }
    }

    @Override
    public long getItemId(int i) {
        return super.getItemId(i);
    }

    /**
     * Stores the main data and copies each section size; tmpNotFree is forced to 0, so that
     * section stays empty, and tmpNews keeps its value. mBean must be non-null because its getters
     * are called directly. No change notification is sent here, so the caller must refresh the
     * RecyclerView afterwards.
     */
    public void setVoiceMaidData(VoiceMainData.ResultBean mBean){
        mData = mBean ;

        tmpRecomd = mBean.getRecmdCsListSize();
        tmpFree = mBean.getFreeCsListSize();
        tmpNotFree = 0 ;
        tmpTeacher = mBean.getTeacherStarListSize() ;
        tmpHot = mBean.getHotAndPhCsListSize();
        tmpGather = mBean.getAdvB4ListSize() ;
    }

    /**
     * Appends a page of rows after the earlier pages; no change notification is sent.
     */
    public void setListData(List<VoiceListData.ResultBean.DataBean> Data){
        mList.addAll(Data) ;
    }

    /**
     * Empties the list, for example before reloading the first page; this also sends no
     * notification.
     */
    public void refreshList() {
        mList.clear();
    }

    /**
     * Holds the header views and sizes the banner; homebannerheight must already be computed,
     * which the getWindowValues call in the adapter constructor ensures.
     */
    class VoiceMainHeadViewHolder extends RecyclerView.ViewHolder {

        private ViewPager mViewPager ;

        private RelativeLayout mVoiceCategoryTotal , mVoiceMainTotal , mVoiceFreeTotal , mVoiceChargeTotal ;

        private LinearLayout dotParent ;

        private RelativeLayout viewpager_parent;

        private LinearLayout mRedDot ;

        private BadgeView badgeView ;

        public VoiceMainHeadViewHolder(View itemView) {
            super(itemView);

            viewpager_parent = itemView.findViewById(R.id.viewpager_parent) ;

            mViewPager = (ViewPager) itemView.findViewById(R.id.voice_main_viewpager);
            mVoiceCategoryTotal = (RelativeLayout) itemView.findViewById(R.id.voicemain_category_total) ;
            mVoiceFreeTotal = (RelativeLayout) itemView.findViewById(R.id.voicemain_free_total);
            mVoiceMainTotal = (RelativeLayout) itemView.findViewById(R.id.voicemain_main_total);
            mVoiceChargeTotal = (RelativeLayout) itemView.findViewById(R.id.voicemain_original_total);

            dotParent = (LinearLayout) itemView.findViewById(R.id.dot_parent) ;

            mRedDot = (LinearLayout) itemView.findViewById(R.id.voice_dot) ;

            // Created once per header holder; setHeadView later sets its text and visibility on
            // each bind.
            badgeView = new BadgeView(mContext , mRedDot) ; //要绑定的控件
            badgeView.toggle(true) ;
            badgeView.setTextSize(10) ;

            // Height in pixels, truncated from the float banner height.
            viewpager_parent.getLayoutParams().height = (int) homebannerheight ;
        }
    }

    /**
     * Views of a section title row: icon, text, "more" link and a divider line.
     */
    class VoiceMainTitleHolder extends RecyclerView.ViewHolder{

        private ImageView mVoiceTitleIcon , mVoiceNewsLine ;
        private TextView mVoiceTitleText , mVoiceTitleMore ;
        private RelativeLayout mVoiceTitleAll ;

        public VoiceMainTitleHolder(View itemView) {
            super(itemView);

            mVoiceTitleIcon = (ImageView) itemView.findViewById(R.id.item_voice_main_title_icon) ;
            mVoiceTitleText = (TextView) itemView.findViewById(R.id.item_voice_main_title_text) ;
            mVoiceTitleMore = (TextView) itemView.findViewById(R.id.item_voice_main_title_more) ;
            mVoiceNewsLine = itemView.findViewById(R.id.voicemain_news_line) ;
            mVoiceTitleAll = (RelativeLayout) itemView.findViewById(R.id.item_voice_main_title_all) ;
        }
    }

    /**
     * Views of a course cell; only the icon, its caption and the outer layout are looked up.
     */
    class VoiceMainViewHolder extends RecyclerView.ViewHolder{

        private ImageView itemVoiceAd , itemVoiceTtileIcon , itemVoiceMainIcon ;

        private TextView itemVoiceTtileText, itemVoiceTtileMore , itemVoiceMainText ;

        private RelativeLayout itemVoiceMainTitle ,itemVoiceAll ;

        public VoiceMainViewHolder(View itemView) {
            super(itemView);

            itemVoiceMainIcon = (ImageView) itemView.findViewById(R.id.item_voice_main_icon) ;

            itemVoiceMainText = (TextView) itemView.findViewById(R.id.item_voice_main_icon_text) ;
            itemVoiceAll = (RelativeLayout) itemView.findViewById(R.id.item_voice_major_all) ;
        }
    }

    /**
     * Views of an expert cell; mVoiceExpertTotal receives the bottom padding and
     * item_voice_main_expert_total the side margins.
     */
    class VoiceMainExpertHolder extends RecyclerView.ViewHolder{

        private ImageView mVoiceMainGather , mVoiceExpertIcon ;

        private TextView mVoiceExpertName , mVoiceExpertMsg ;

        private RelativeLayout mVoiceExpertTotal , item_voice_main_expert_total;

        public VoiceMainExpertHolder(View itemView) {
            super(itemView);
            mVoiceExpertTotal = itemView.findViewById(R.id.voice_main_expert);
            mVoiceExpertIcon = (ImageView) itemView.findViewById(R.id.item_voice_main_expert_icon) ;
            mVoiceExpertName = (TextView) itemView.findViewById(R.id.item_voice_main_expert_name) ;
            mVoiceExpertMsg = (TextView) itemView.findViewById(R.id.item_voice_main_expert_msg) ;
            item_voice_main_expert_total = (RelativeLayout) itemView.findViewById(R.id.item_voice_main_expert_total) ;
        }
    }

    /**
     * Views of an album cell: the image and the upper title.
     */
    class VoiceMainGatherHolder extends RecyclerView.ViewHolder{

        private ImageView  itemVoiceGather;

        private TextView itemVoiceGatherName1 , itemVoiceGatherName2 ;

        public VoiceMainGatherHolder(View itemView) {
            super(itemView);
            itemVoiceGather = itemView.findViewById(R.id.item_voice_main_gather);
            itemVoiceGatherName1 = itemView.findViewById(R.id.item_vocie_gather_name_up);
        }
    }

    /**
     * Holds the single image of an ad row.
     */
    class VoiceMainAdViewHolder extends RecyclerView.ViewHolder{

        private ImageView itemVoiceAd ;

        public VoiceMainAdViewHolder(View itemView) {
            super(itemView);
            itemVoiceAd = itemView.findViewById(R.id.voice_main_ad);
        }
    }

    /**
     * Views of a notice row: the title and its clickable container.
     */
    class VoiceMainNewsHolder extends RecyclerView.ViewHolder{

        private TextView mNewsTitle ;

        private RelativeLayout mNewsTitleAll ;

        public VoiceMainNewsHolder(View itemView) {
            super(itemView);
            mNewsTitle = (TextView) itemView.findViewById(R.id.voice_main_news);
            mNewsTitleAll = (RelativeLayout) itemView.findViewById(R.id.item_voice_news_all) ;
        }
    }

    /**
     * Views of a latest-course row, including the ad block shown every fifth row and the unread
     * dot.
     */
    class VoiceMainListViewHolder extends RecyclerView.ViewHolder{

        private ImageView imgVoiceView;

        private TextView titleTextView; // 标题

        private TextView contentTextView; // 内容

        private TextView timeTextView; // 提交时间

        private ImageView imgIsOrFree ; // 免费

        private ImageView imgIsOrShouCang ; // 是否收藏

        private ImageView  mAd , mDot;

        private RelativeLayout selectList , adAll , voiceImagAll;

        public VoiceMainListViewHolder(View view) {
            super(view);

            titleTextView = (TextView) view.findViewById(R.id.voice_list_title);
            imgVoiceView = (ImageView) view.findViewById(R.id.voice_left_imgview);
            contentTextView = (TextView) view.findViewById(R.id.voice_list_content);
            timeTextView = (TextView) view.findViewById(R.id.voice_submit_time);
            imgIsOrFree = (ImageView) view.findViewById(R.id.voice_is_orfree);
            imgIsOrShouCang = (ImageView) view.findViewById(R.id.voice_shoucang);
            mAd = (ImageView) view.findViewById(R.id.voice_main_ad);
            selectList = (RelativeLayout) view.findViewById(R.id.select_out_rel);
            adAll = (RelativeLayout) view.findViewById(R.id.voice_list_ad) ;
            voiceImagAll = (RelativeLayout) view.findViewById(R.id.voice_image_all) ;
            mDot = (ImageView) view.findViewById(R.id.voice_free_dot);

            // Each new list holder overwrites the adapter-wide mDotParams with its own dot's
            // params.
            mDotParams = (RelativeLayout.LayoutParams) mDot.getLayoutParams();
        }
    }
}
