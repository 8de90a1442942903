/*
 * Feeds a grid RecyclerView one long page built from two sources: a VoiceMainData.ResultBean whose
 * list sizes fix the section layout, and a growing list of VoiceListData course entries shown
 * after the sections. getItemViewType maps an adapter position to a row type by comparing it with
 * running sums of the stored section counts. getItemCount, the span lookup and each set*View
 * binder repeat those same sums to map positions back to list indexes, so they must all change
 * together. setVoiceMaidData should run before the page is laid out: the counts start at zero and
 * the section binders return early while mData is null. Section taps start activities directly,
 * while list-row taps go back through the OnRecycleviewClickListener.
 */
package com.dj.zfwx.client.activity.voiceroom;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dj.zfwx.client.activity.PersonalDetailActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.BuyDTBVipActivity;
import com.dj.zfwx.client.activity.market.utils.function.CircleTransform;
import com.dj.zfwx.client.util.AndroidUtil;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewVoiceMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row-type ids returned by getItemViewType and switched on in onCreateViewHolder,
     * onBindViewHolder and the span lookup; only their being distinct matters to this class.
     */
    public static final int TYPE_MAJOR = 65281;
    public static final int TYPE_MAJOR_HEAD = 65282;
    public static final int TYPE_LIST = 65283;
    public static final int TYPE_AD = 65284;
    public static final int TYPE_EXPERT = 65285;
    public static final int TYPE_GATHER = 65286;
    public static final int TYPE_NEWS = 65287;

    private Context mContext;
    /**
     * Section sizes copied from mData in setVoiceMaidData; every position range in the adapter is
     * built from these, so they must match the lists in mData or the get(index) calls in the
     * binders go out of bounds.
     */
    private int tmpRecomd;
    private int tmpFree;
    private int tmpNews;
    /**
     * setVoiceMaidData always sets this to 0, so it adds nothing to any sum it appears in.
     */
    private int tmpNotFree;
    private int tmpTeacher;
    private int tmpHot;
    private int tmpId;
    /**
     * Receives taps on list rows, given the index into mList rather than the adapter position.
     */
    private OnRecycleviewClickListener mListener;
    /**
     * Course rows shown after the last section header; setListData only appends to it.
     */
    private List<VoiceListData.ResultBean.DataBean> mList = new ArrayList<>();
    private SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
    private Date date = new Date();

    /**
     * Source of all sectioned rows; null until setVoiceMaidData is called, and the binders skip
     * binding while it is.
     */
    private VoiceMainData.ResultBean mData;

    public NewVoiceMainAdapter(Context context, OnRecycleviewClickListener listener){
        this.mContext = context;
        this.mListener = listener;
    }

    // Sections in order: recommended, free, ad, experts, two gather banners, hot, latest list
    @Override
    public int getItemViewType(int position) {
        // Worked layout with R=2 recommended, F=3 free, T=4 experts, H=5 hot: header 0,
        // recommended 1–2, header 3, free 4–6, ad 7, header 8, experts 9–12, gather 13–14, header
        // 15, hot 16–20, header 21, list from 22.
        if(position == 0){
            return TYPE_MAJOR_HEAD;
        }

        // Each branch tests a contiguous range, and the order of the checks matters only at
        // section edges, where a header or banner slot sits between two ranges.
        if(position > 0 && position < tmpRecomd +1){
            return TYPE_MAJOR;
        }else if(position == tmpRecomd +1){
            return TYPE_MAJOR_HEAD;
        }else if(tmpRecomd +1 < position && position < tmpRecomd + tmpFree + 2){
            return TYPE_MAJOR;
        }else if(position == tmpRecomd + tmpFree + tmpNotFree + 2){
            return TYPE_AD;
        }else if(position == tmpRecomd + tmpFree + tmpNotFree + 3){
            return TYPE_MAJOR_HEAD;
        }else if(tmpRecomd + tmpFree + tmpNotFree + 3 < position && position < (tmpRecomd + tmpFree + tmpNotFree + tmpTeacher +4)){
            return TYPE_EXPERT;
        }else if(position == (tmpRecomd + tmpFree + tmpNotFree + tmpTeacher +4) || position == (tmpRecomd + tmpFree + tmpNotFree + tmpTeacher +5)){
            return TYPE_GATHER;
        }else if(position == (tmpRecomd + tmpFree + tmpNotFree + tmpTeacher +6)){
            return TYPE_MAJOR_HEAD;
        }else if(tmpRecomd + tmpFree + tmpNotFree + tmpTeacher + 6 < position
                && position < (tmpRecomd + tmpFree + tmpNotFree + tmpTeacher + tmpHot + 7)){
            return TYPE_MAJOR;
        }else if(position == (tmpRecomd + tmpFree + tmpNotFree + tmpTeacher + tmpHot + 7)){
            return TYPE_MAJOR_HEAD;
        }else{
            // Anything past the last header falls through here, so the list rows need no upper
            // bound.
            return TYPE_LIST;
        }
    }

    @Override
    public int getItemCount() {

        // Eight fixed rows (five headers, one ad, two gather banners) plus the four section
        // counts; with the sample sizes above this is 22, and the list rows are added after them.
        if(mList.size() == 0){
            return tmpRecomd + tmpFree + tmpNotFree + tmpTeacher + tmpHot + 8;
        }else{
            return tmpRecomd + tmpFree + tmpNotFree + tmpTeacher + tmpHot + 8 + mList.size();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Span sizes are only set for a GridLayoutManager; with any other layout manager each row
        // takes its default width.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    // Headers, the ad and list rows fill a whole grid row; gather banners take 3
                    // spans and course and expert tiles 2, so how many share a row depends on the
                    // span count set on the manager.
                    switch (getItemViewType(position))
                    {
                        case TYPE_MAJOR_HEAD:
                            return gridManager.getSpanCount();
                        case TYPE_LIST:
                            return gridManager.getSpanCount();
                        case TYPE_AD:
                            return gridManager.getSpanCount();
                        case TYPE_GATHER:
                            return 3;
                        default:
                            return 2;
                    }
                }
            });
        }
    }

    @Override
    public long getItemId(int i) {
        return super.getItemId(i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Each row type inflates its own layout into a matching holder; the binders check the
        // holder class with instanceof before casting.
        switch (i)
        {
            case TYPE_MAJOR:
                return new VoiceMainViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_voice_main_major, viewGroup,false));
            case TYPE_MAJOR_HEAD:
                return new VoiceMainTitleHolder(LayoutInflater.from(mContext).inflate(R.layout.item_voice_main_title, viewGroup, false));
            case TYPE_LIST:
                return new VoiceMainListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.new_adapter_voice_courses_view, viewGroup,false));
            case TYPE_AD:
                return new VoiceMainAdViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_voice_main_ad, viewGroup,false));
            case TYPE_EXPERT:
                return new VoiceMainExpertHolder(LayoutInflater.from(mContext).inflate(R.layout.item_voice_main_expert, viewGroup, false));
            case TYPE_GATHER:
                return new VoiceMainGatherHolder(LayoutInflater.from(mContext).inflate(R.layout.item_voice_gather, viewGroup, false));
            default:
                return null;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Dispatches on the computed row type, and each binder re-derives its list index from the
        // position.
        switch (getItemViewType(position)){
            case TYPE_MAJOR:
                setMajorView(viewHolder, position);
                break;
            case TYPE_MAJOR_HEAD:
                setMajorHeadView(viewHolder, position);
                break;
            case TYPE_LIST:
                setListView(viewHolder, position);
                break;
            case TYPE_AD:
                setAdView(viewHolder, position);
                break;
            case TYPE_EXPERT:
                setExpertView(viewHolder, position);
                break;
            case TYPE_GATHER:
                setGatherView(viewHolder, position);
                break;
        }

    }

    /**
     * Stores the page data and caches its list sizes; it sends no change notification, so the
     * caller has to refresh the RecyclerView after calling it.
     */
    public void setVoiceMaidData(VoiceMainData.ResultBean resultBean){
        mData = resultBean;
        tmpRecomd = mData.getRecmdCsListSize();
        tmpFree = mData.getFreeCsListSize();
        tmpNotFree = 0;
        tmpTeacher = mData.getTeacherStarListSize();
        tmpHot = mData.getHotAndPhCsListSize();
    }

    /**
     * Adds the entries after any already held, so repeated pages build up one list; nothing is
     * cleared or deduplicated, and no change is notified.
     */
    public void setListData(List<VoiceListData.ResultBean.DataBean> listData){
        mList.addAll(listData);
    }

    private void setHeadView(RecyclerView.ViewHolder viewHolder, final int position){

        if(viewHolder instanceof VoiceMainHeadViewHolder){
            ((VoiceMainHeadViewHolder) viewHolder).mVoiceCategoryTotal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onRecycleviewClick(view, position);
                }
            });
        }
    }

    /**
     * Binds a course tile in the recommended, free or hot section by testing the same ranges
     * getItemViewType uses. With R=2, F=3, T=4: position 1 gives recommended index 0, position 4
     * gives free index 4-(2+2)=0, and position 16 gives hot index 16-(2+3+0+4+7)=0.
     */
    private void setMajorView(final RecyclerView.ViewHolder viewHolder, int position) {

        if(viewHolder instanceof VoiceMainViewHolder){
            if(mData == null){
                return;
            }

            // One intent per bind is captured by the tile's click listener; the course id is added
            // as a string extra only when the icon is tapped.
            final Intent it = new Intent(mContext, VoiceFreeLectureActivity.class);
            // The extra index check keeps position-1 below the recommended count before get() is
            // called.
            if(position > 0 && position < tmpRecomd +1 && (position -1) < tmpRecomd){
                final VoiceMainData.ResultBean.RecmdCsListBean recmdCsListBean = mData.getRecmdCsList().get(position -1);
                ((VoiceMainViewHolder) viewHolder).itemVoiceMainText.setText(recmdCsListBean.getCsName());
                AndroidUtil.loadNetImage(recmdCsListBean.getCsImg(), ((VoiceMainViewHolder) viewHolder).itemVoiceMainIcon, R.drawable.voice_main_icon_load);
                ((VoiceMainViewHolder) viewHolder).itemVoiceMainIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        it.putExtra("VOICEFRAGMENTID", "" + recmdCsListBean.getCourseId());
                        mContext.startActivity(it);
                    }
                });

            }else if(tmpRecomd +1 < position && position < tmpRecomd + tmpFree + 2 && (position - (tmpRecomd + 2)) < tmpFree){
                // Free tiles start two slots after the recommended block (its header plus the free
                // header), hence the offset tmpRecomd+2.
                final VoiceMainData.ResultBean.FreeCsListBean freeCsListBean = mData.getFreeCsList().get(position - (tmpRecomd + 2));
                ((VoiceMainViewHolder) viewHolder).itemVoiceMainText.setText(freeCsListBean.getCsName());
                AndroidUtil.loadNetImage(freeCsListBean.getCsImg(), ((VoiceMainViewHolder) viewHolder).itemVoiceMainIcon, R.drawable.voice_main_icon_load);
                ((VoiceMainViewHolder) viewHolder).itemVoiceMainIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        it.putExtra("VOICEFRAGMENTID", "" + freeCsListBean.getCourseId());
                        mContext.startActivity(it);
                    }
                });

            }else if(tmpRecomd + tmpFree + tmpNotFree + tmpTeacher + 6 < position
                    && position < (tmpRecomd + tmpFree + tmpNotFree + tmpTeacher + tmpHot + 7)
                    && (position - (tmpRecomd + tmpFree + tmpNotFree + tmpTeacher + 7)) < tmpHot){
                // The offset of 7 counts the fixed rows before the hot block: four headers, the ad
                // and the two gather banners.
                final VoiceMainData.ResultBean.HotAndPhCsListBean hotAndPhCsListBean = mData.getHotAndPhCsList().get(position - (tmpRecomd + tmpFree + tmpNotFree + tmpTeacher + 7));
                ((VoiceMainViewHolder) viewHolder).itemVoiceMainText.setText(hotAndPhCsListBean.getCsName());
                AndroidUtil.loadNetImage(hotAndPhCsListBean.getCsImg(), ((VoiceMainViewHolder) viewHolder).itemVoiceMainIcon, R.drawable.voice_main_icon_load);
                ((VoiceMainViewHolder) viewHolder).itemVoiceMainIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        it.putExtra("VOICEFRAGMENTID", "" + hotAndPhCsListBean.getCourseId());
                        mContext.startActivity(it);
                    }
                });

            }
        }
    }

    /**
     * Sets the title, icon and "more" action by matching position against the five header slots
     * from getItemViewType. Each branch sets the visibility of the more link and the news line
     * again because one recycled holder can serve any header.
     */
    private void setMajorHeadView(final RecyclerView.ViewHolder viewHolder, final int position){

        if(viewHolder instanceof VoiceMainTitleHolder){
            if(mData == null){
                return;
            }
            // Used by the recommended, free and hot headers, which add RECOMMENDED, VALUEINT 0 or
            // ISHOT plus TITLENAME; the expert header builds its own intent for BigNamesActivity
            // instead.
            final Intent it = new Intent(mContext, VoiceMoreActivity.class);

            // Position 0 is always the first header, even before mData is set, although the null
            // check above skips binding it until then.
            if(position == 0){
                ((VoiceMainTitleHolder) viewHolder).mVoiceTitleMore.setVisibility(View.VISIBLE);
                ((VoiceMainTitleHolder) viewHolder).mVoiceNewsLine.setVisibility(View.GONE);
                ((VoiceMainTitleHolder) viewHolder).mVoiceTitleText.setText("小编推荐");
                ((VoiceMainTitleHolder) viewHolder).mVoiceTitleIcon.setImageResource(R.drawable.xiaobaintuijian);
                ((VoiceMainTitleHolder) viewHolder).mVoiceTitleMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        it.putExtra("RECOMMENDED",true);
                        it.putExtra("TITLENAME","小编推荐");
                        mContext.startActivity(it);
                    }
                });

            }else if(position == tmpRecomd +1){
                ((VoiceMainTitleHolder) viewHolder).mVoiceTitleMore.setVisibility(View.VISIBLE);
                ((VoiceMainTitleHolder) viewHolder).mVoiceNewsLine.setVisibility(View.GONE);
                ((VoiceMainTitleHolder) viewHolder).mVoiceTitleText.setText("免费听读");
                ((VoiceMainTitleHolder) viewHolder).mVoiceTitleIcon.setImageResource(R.drawable.mianfeitingdu);
                ((VoiceMainTitleHolder) viewHolder).mVoiceTitleMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        it.putExtra("VALUEINT",0);
                        it.putExtra("TITLENAME","免费听读");
                        mContext.startActivity(it);
                    }
                });

            }else if(position == tmpRecomd + tmpFree + tmpNotFree + 3){
                ((VoiceMainTitleHolder) viewHolder).mVoiceTitleMore.setVisibility(View.VISIBLE);
                ((VoiceMainTitleHolder) viewHolder).mVoiceNewsLine.setVisibility(View.GONE);
                ((VoiceMainTitleHolder) viewHolder).mVoiceTitleText.setText("名家大咖");
                ((VoiceMainTitleHolder) viewHolder).mVoiceTitleIcon.setImageResource(R.drawable.mingjiadaka);
                ((VoiceMainTitleHolder) viewHolder).mVoiceTitleMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, BigNamesActivity.class);
                        intent.putExtra("TITLENAME","名家大咖");
                        mContext.startActivity(intent);
                    }
                });

            }else if(position == (tmpRecomd + tmpFree + tmpNotFree + tmpTeacher + 6)){
                ((VoiceMainTitleHolder) viewHolder).mVoiceTitleMore.setVisibility(View.VISIBLE);
                ((VoiceMainTitleHolder) viewHolder).mVoiceNewsLine.setVisibility(View.GONE);
                ((VoiceMainTitleHolder) viewHolder).mVoiceTitleText.setText("热门排行");
                ((VoiceMainTitleHolder) viewHolder).mVoiceTitleIcon.setImageResource(R.drawable.remenpaihang);
                ((VoiceMainTitleHolder) viewHolder).mVoiceTitleMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        it.putExtra("ISHOT", true);
                        it.putExtra("TITLENAME", "热门排行");
                        mContext.startActivity(it);
                    }
                });

            }else if(position == (tmpRecomd + tmpFree + tmpNotFree + tmpTeacher + tmpHot + 7)){
                ((VoiceMainTitleHolder) viewHolder).mVoiceTitleMore.setVisibility(View.INVISIBLE);
                ((VoiceMainTitleHolder) viewHolder).mVoiceNewsLine.setVisibility(View.GONE);
                ((VoiceMainTitleHolder) viewHolder).mVoiceTitleText.setText("最新发布");
                ((VoiceMainTitleHolder) viewHolder).mVoiceTitleIcon.setImageResource(R.drawable.zuixinfabu);
            }
        }
    }

    private void setNewsView(RecyclerView.ViewHolder viewHolder, int position){

        if(viewHolder instanceof VoiceMainNewsHolder){
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) ((VoiceMainNewsHolder) viewHolder).mNewsTitleAll.getLayoutParams();
            final VoiceMainData.ResultBean.SxNoticeListBean sxNoticeListBean = mData.getSxNoticeList().get(position -1);
            ((VoiceMainNewsHolder) viewHolder).mNewsTitle.setText(sxNoticeListBean.getTitle());
            ((VoiceMainNewsHolder) viewHolder).mNewsTitleAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, VoiceNewsActivity.class);
                    intent.putExtra("NEWS_ID",sxNoticeListBean.getId());
                    mContext.startActivity(intent);
                }
            });
            if((position -1) == tmpNews-1){
                layoutParams.setMargins(0, 0, 0, 34);
                ((VoiceMainNewsHolder) viewHolder).mNewsTitleAll.setLayoutParams(layoutParams);
            }else if((position -1) == 0){
                layoutParams.setMargins(0, 34, 0, 20);
                ((VoiceMainNewsHolder) viewHolder).mNewsTitleAll.setLayoutParams(layoutParams);
            }else if((position -1) > 0 && (position -1) < tmpNews-1){
                layoutParams.setMargins(0, 0, 0, 20);
                ((VoiceMainNewsHolder) viewHolder).mNewsTitleAll.setLayoutParams(layoutParams);
            }
        }
    }

    private void setListView(RecyclerView.ViewHolder viewHolder, final int position) {

        if(viewHolder instanceof VoiceMainListViewHolder){
            // Converts the adapter position to an index into mList by removing every row before
            // the list; with the sample sizes, position 22 gives index 0 and position 25 gives
            // index 3.
            final int listPosition = position - (tmpRecomd + tmpFree + tmpNotFree + tmpTeacher + tmpHot + 8);
            final VoiceMainListViewHolder listHolder = (VoiceMainListViewHolder) viewHolder;
            final VoiceListData.ResultBean.DataBean bean = mList.get(listPosition);
            // A null entry leaves the recycled holder as it was last bound.
            if(bean == null){return;}
            // The image path is trimmed before loading and logged under the tag dianduadapter.
            final String path = bean.getCsImg().trim();
            Log.e("dianduadapter",path);
            listHolder.titleTextView.setText(bean.getCsName());
            AndroidUtil.loadNetImage(path,listHolder.imgVoiceView, R.drawable.img_preview);
            // isFirst is compared through its string form, so any value other than 0 picks the
            // gendu badge and 0 picks shoudu.
            if(!"0".equals(String.valueOf(bean.getIsFirst()))){
                listHolder.imgIsOrFree.setImageResource(R.drawable.voice_list_gendu);
            }else{
                listHolder.imgIsOrFree.setImageResource(R.drawable.voice_list_shoudu);
            }
            listHolder.contentTextView.setText(bean.getCsAdvertising());
            listHolder.timeTextView.setText(bean.getOnloadTime());

            // Any pay type other than 1 replaces the badge set just above with the free badge, so
            // this check has to follow the isFirst one.
            if(bean.getPayType() != 1){
                listHolder.imgIsOrFree.setImageResource(R.drawable.voice_course_free);
            }


            listHolder.selectList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Reports listPosition, the mList index, so the listener can call mList-based
                    // lookups without subtracting the section rows itself.
                    mListener.onRecycleviewClick(view,listPosition);
                }
            });

            // The dot shows only for isRead 0; 1 and any other value hide it with INVISIBLE, which
            // keeps its space in the layout.
            if(bean.getIsRead() == 0){
                listHolder.mDot.setVisibility(View.VISIBLE);
            }else if (bean.getIsRead() == 1){
                listHolder.mDot.setVisibility(View.INVISIBLE);
            }else {
                listHolder.mDot.setVisibility(View.INVISIBLE);
            }

        }

    }

    private void setAdView(RecyclerView.ViewHolder viewHolder, int position){

        if(viewHolder instanceof VoiceMainAdViewHolder){
            // The ad slot sits after the free block and its header: with R=2 and F=3 it is
            // position 7.
            if(position == tmpRecomd + tmpFree + tmpNotFree + 2){
                // Only the first advM3List entry is shown; if the list is empty nothing is bound,
                // and a tap on a bound ad opens BuyDTBVipActivity without extras.
                if(mData != null && mData.getAdvM3ListSize() != 0){
                    String adUrl = mData.getAdvM3List().get(0).getAdImg();
                    AndroidUtil.loadNetImage(adUrl, ((VoiceMainAdViewHolder) viewHolder).itemVoiceAd, R.drawable.voice_main_ad_load);
                    ((VoiceMainAdViewHolder) viewHolder).itemVoiceAd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, BuyDTBVipActivity.class);
                            mContext.startActivity(intent);
                        }
                    });
                }
            }
        }
    }

    private void setExpertView(RecyclerView.ViewHolder viewHolder, int position){

        if(viewHolder instanceof VoiceMainExpertHolder){

            if(mData == null){
                return;
            }
            // Expert tiles start after the ad and the expert header, so the index is
            // position-(R+F+N+4); with R=2, F=3, position 9 gives teacher index 0 and position 12
            // gives index 3.
            if((tmpRecomd + tmpFree + tmpNotFree + 3) < position && position < (tmpRecomd + tmpFree + tmpNotFree + tmpTeacher + 4)
                        && (position - (tmpRecomd + tmpFree + tmpNotFree +4)) <tmpTeacher){
                final VoiceMainData.ResultBean.TeacherStarListBean teacherStarListBean = mData.getTeacherStarList().get(position - (tmpRecomd + tmpFree + tmpNotFree + 4));
                ((VoiceMainExpertHolder) viewHolder).mVoiceExpertName.setText(teacherStarListBean.getTchName());
                ((VoiceMainExpertHolder) viewHolder).mVoiceExpertIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, PersonalDetailActivity.class);
                        // The teacher id is passed to PersonalDetailActivity as the TEACHERID
                        // extra.
                        intent.putExtra("TEACHERID", teacherStarListBean.getTeacherId());
                        mContext.startActivity(intent);
                    }
                });
                String describe = teacherStarListBean.getTchNote();
                // An empty note still sets "", so a recycled holder doesn't keep the previous
                // expert's text.
                if(!TextUtils.isEmpty(describe)){
                    ((VoiceMainExpertHolder) viewHolder).mVoiceExpertMsg.setText(describe);
                }else{
                    ((VoiceMainExpertHolder) viewHolder).mVoiceExpertMsg.setText("");
                }
                // Picasso crops the photo to a circle with CircleTransform and shows the same
                // drawable while loading and on error.
                Picasso.with(mContext).load(teacherStarListBean.getTchPhoto())
                    .transform(new CircleTransform())
                    .placeholder(R.drawable.voice_main_expert_load)
                        .error(R.drawable.voice_main_expert_load)
                    .into(((VoiceMainExpertHolder) viewHolder).mVoiceExpertIcon);
            }
        }
    }

    private void setGatherView(RecyclerView.ViewHolder viewHolder, int position){

        if(viewHolder instanceof VoiceMainGatherHolder){

            // Gather banners come from advB4List; with no data or an empty list both slots stay
            // unbound.
            if(mData == null || mData.getAdvB4ListSize() == 0){

                return;
            }
            // This is 0 for the first banner and 1 for the second. A banner with no matching
            // advB4List entry is left unbound.
            final int tmpPosition = position - (tmpRecomd + tmpFree + tmpNotFree + tmpTeacher + 4);
            if(tmpPosition >= mData.getAdvB4ListSize()){
                return;
            }
            // tmpPosition indexes advB4List by banner slot, so two banners need at least two
            // entries.
            String adUrl = mData.getAdvB4List().get(tmpPosition).getAdImg();
            AndroidUtil.loadNetImage(adUrl, ((VoiceMainGatherHolder)viewHolder).itemVoiceGather, R.drawable.voice_main_gather_load);
            ((VoiceMainGatherHolder)viewHolder).itemVoiceGather.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The listener reads advB4List again at tap time, so it uses whatever mData
                    // holds then; the id is converted with Integer.valueOf before being passed as
                    // IDINT.
                    Intent intent = new Intent(mContext, VoiceMoreActivity.class);
                    intent.putExtra("ISVOICECLASSIFY", true);
                    intent.putExtra("IDINT", Integer.valueOf(mData.getAdvB4List().get(tmpPosition).getId()));
                    intent.putExtra("TITLENAME", mData.getAdvB4List().get(tmpPosition).getAdTitle());
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Counts only the appended list entries, not the sectioned rows, so it equals getItemCount
     * minus the fixed and sectioned rows.
     */
    public int getListNum(){
        return mList.size();
    }

    /**
     * Holds the icon and caption of a course tile used by all three TYPE_MAJOR sections; only
     * those two views are looked up.
     */
    class VoiceMainViewHolder extends RecyclerView.ViewHolder{

        private ImageView itemVoiceMainIcon;
        private TextView itemVoiceMainText;

        private ImageView itemVoiceTtileIcon;
        private TextView itemVoiceTtileText;
        private TextView itemVoiceTtileMore;
        private RelativeLayout itemVoiceMainTitle;
        private ImageView itemVoiceAd;

        public VoiceMainViewHolder(View itemView){
            super(itemView);

            itemVoiceMainIcon = (ImageView) itemView.findViewById(R.id.item_voice_main_icon);
            itemVoiceMainText = (TextView) itemView.findViewById(R.id.item_voice_main_icon_text);

        }
    }

    /**
     * Shared by all five section headers; setMajorHeadView decides per position which title, icon
     * and more link it shows.
     */
    class VoiceMainTitleHolder extends RecyclerView.ViewHolder{

        private ImageView mVoiceTitleIcon;
        private TextView mVoiceTitleText;
        private TextView mVoiceTitleMore;
        private ImageView mVoiceNewsLine;
        private RelativeLayout mVoiceTitleAll;

        public VoiceMainTitleHolder(View itemView){
            super(itemView);

            mVoiceTitleIcon = (ImageView) itemView.findViewById(R.id.item_voice_main_title_icon);
            mVoiceNewsLine = (ImageView) itemView.findViewById(R.id.voicemain_news_line);
            mVoiceTitleText = (TextView) itemView.findViewById(R.id.item_voice_main_title_text);
            mVoiceTitleMore = (TextView) itemView.findViewById(R.id.item_voice_main_title_more);
            mVoiceTitleAll = (RelativeLayout) itemView.findViewById(R.id.item_voice_main_title_all);
        }
    }

    class VoiceMainAdViewHolder extends RecyclerView.ViewHolder{

        private ImageView itemVoiceAd;

        public  VoiceMainAdViewHolder(View itemView){
            super(itemView);

            itemVoiceAd = (ImageView) itemView.findViewById(R.id.voice_main_ad);
        }
    }

    class VoiceMainExpertHolder extends RecyclerView.ViewHolder{

        private RelativeLayout mVoiceExpertTotal;
        private ImageView mVoiceExpertIcon;
        private TextView mVoiceExpertName;
        private TextView mVoiceExpertMsg;

        private ImageView mVoiceMainGather;

        public VoiceMainExpertHolder(View itemView){
            super(itemView);

            mVoiceExpertTotal = (RelativeLayout) itemView.findViewById(R.id.item_voice_main_expert_total);
            mVoiceExpertIcon = (ImageView) itemView.findViewById(R.id.item_voice_main_expert_icon);
            mVoiceExpertName = (TextView) itemView.findViewById(R.id.item_voice_main_expert_name);
            mVoiceExpertMsg = (TextView) itemView.findViewById(R.id.item_voice_main_expert_msg);
        }
    }

    /**
     * Holds the single banner image of a gather slot; setGatherView sets its image and tap target.
     */
    class VoiceMainGatherHolder extends RecyclerView.ViewHolder{

        private ImageView itemVoiceGather;

        public VoiceMainGatherHolder(View itemView){
            super(itemView);

            itemVoiceGather = (ImageView) itemView.findViewById(R.id.item_voice_main_gather);
        }
    }

    /**
     * Views of one course row in the list part: title, cover image, summary, time, badge and
     * unread dot, with selectList as the tap target.
     */
    class VoiceMainListViewHolder extends RecyclerView.ViewHolder {
        private TextView titleTextView;
        private ImageView imgVoiceView;
        private TextView contentTextView;
        private TextView timeTextView;
        private RelativeLayout selectList;
        private ImageView imgIsOrFree;
        private ImageView imgIsOrShouCang;
        private ImageView mDot;

        public VoiceMainListViewHolder(View itemView) {
            super(itemView);

            titleTextView = (TextView) itemView.findViewById(R.id.voice_list_title);
            imgVoiceView = (ImageView) itemView.findViewById(R.id.voice_left_imgview);
            contentTextView = (TextView) itemView.findViewById(R.id.voice_list_content);
            timeTextView = (TextView) itemView.findViewById(R.id.voice_submit_time);
            selectList = (RelativeLayout) itemView.findViewById(R.id.select_out_rel);
            imgIsOrFree = (ImageView) itemView.findViewById(R.id.voice_is_orfree);
            imgIsOrShouCang = (ImageView) itemView.findViewById(R.id.voice_shoucang);
            mDot = (ImageView) itemView.findViewById(R.id.voice_free_dot);
        }
    }

    class VoiceMainNewsHolder extends RecyclerView.ViewHolder{

        private TextView mNewsTitle;
        private RelativeLayout mNewsTitleAll;

        public VoiceMainNewsHolder(View itemView) {
            super(itemView);

            mNewsTitle = (TextView) itemView.findViewById(R.id.voice_main_news);
            mNewsTitleAll = (RelativeLayout) itemView.findViewById(R.id.item_voice_news_all);
        }
    }

    class VoiceMainHeadViewHolder extends RecyclerView.ViewHolder{

        private ViewPager mViewPager;
        private RelativeLayout mVoiceOriginalTotal;
        private RelativeLayout mVoiceCategoryTotal;
        private RelativeLayout mVoiceFreeTotal;

        public VoiceMainHeadViewHolder(View itemView){
            super(itemView);
            mViewPager = (ViewPager) itemView.findViewById(R.id.voice_main_viewpager);
            mVoiceCategoryTotal = (RelativeLayout) itemView.findViewById(R.id.voicemain_category_total);
            mVoiceFreeTotal = (RelativeLayout) itemView.findViewById(R.id.voicemain_free_total);

        }
    }

}
