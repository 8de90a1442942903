/*
 * Binds search-result items of two kinds into one RecyclerView and picks each row's layout from
 * the item's unionType. For unionType 0, onCreateViewHolder inflates item_ssresult_lecture with a
 * TypeDankeHolder; for 2, it inflates item_ssresult_taoke with a TypeTaokeHolder. onBindViewHolder
 * checks the holder's class to decide which set of fields to fill. Both kinds share one click
 * listener, which passes the row position to the registered AllLecItemClick. A TypeTaokeHolder row
 * also reads the previous item's unionType to decide its top divider, so its binding depends on
 * its neighbour as well as on its own item.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.face.custom.RoundTransform;
import com.dj.zfwx.client.activity.fullsetcourses.bean.AutoMutliSearchBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.TitleIconUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Declared with the raw adapter type so that it can return either holder class. Binding casts only
 * after an instanceof check.
 */
public class SearchResultAllOptimizeLectureAdapter extends RecyclerView.Adapter{

    private Context context;
    /**
     * Kept by reference and may be null or empty. The guards below treat both cases as no data.
     */
    private List<AutoMutliSearchBean.ResultBean.DataBean.DataItemBean> itemList;
    private int totalCount;
    /**
     * While null, row clicks are ignored.
     */
    AllLecItemClick allLecItemClick;

    public void setAllLecItemClickListener(AllLecItemClick allLecItemClick){
        this.allLecItemClick = allLecItemClick;
    }
    public interface AllLecItemClick{
        void onItemClick(int position);
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public SearchResultAllOptimizeLectureAdapter(Context context, List<AutoMutliSearchBean.ResultBean.DataBean.DataItemBean> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports zero rows, so RecyclerView asks for no view types and binds
        // no positions.
        if (null != itemList && itemList.size()>0){
            return itemList.size();
        } else {
            return 0;
        }
    }


    // the view type is the item's unionType
    @Override
    public int getItemViewType(int position) {
        // With items present, the raw unionType is returned unchanged. A value other than 0 or 2
        // therefore reaches onCreateViewHolder as is.
        if (null != itemList && itemList.size()>0){
            return itemList.get(position).getUnionType();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // An empty list or a null item leaves the row as it was.
        if (null != itemList && itemList.size()>0){
            final AutoMutliSearchBean.ResultBean.DataBean.DataItemBean bean = itemList.get(position);
            if (null != bean){
                // Attached before the split by holder class, so both kinds report clicks with the
                // position from this bind.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != allLecItemClick){
                            allLecItemClick.onItemClick(position);
                        }
                    }
                });

                // Branch for holders created for view type 0.
                if (viewHolder instanceof TypeDankeHolder){
                    TypeDankeHolder typeDankeHolder = (TypeDankeHolder)viewHolder;
                    // Title and price are bolded on every bind because holders are recycled.
                    typeDankeHolder.item_title.getPaint().setFakeBoldText(true);
                    typeDankeHolder.item_price.getPaint().setFakeBoldText(true);
                    // An isBuy of "0" shows the price block item_danke_dbjglin and gives a dark
                    // title. Any other value hides that block, shows item_danke_qtk and greys the
                    // title. A null isBuy is shown like "0".
                    if (null != bean.getIsBuy()){
                        if (bean.getIsBuy().equals("0")){
                            typeDankeHolder.item_danke_dbjglin.setVisibility(View.VISIBLE);
                            typeDankeHolder.item_danke_qtk.setVisibility(View.GONE);
                            typeDankeHolder.item_title.setTextColor(context.getResources().getColor(R.color.color_333333));
                        } else {
                            typeDankeHolder.item_danke_dbjglin.setVisibility(View.GONE);
                            typeDankeHolder.item_danke_qtk.setVisibility(View.VISIBLE);
                            typeDankeHolder.item_title.setTextColor(context.getResources().getColor(R.color.color_999999));
                        }
                    } else {
                        typeDankeHolder.item_danke_dbjglin.setVisibility(View.VISIBLE);
                        typeDankeHolder.item_danke_qtk.setVisibility(View.GONE);
                        typeDankeHolder.item_title.setTextColor(context.getResources().getColor(R.color.color_333333));
                    }
                    // A non-empty course name gets TitleIconUtil.str prepended and goes through
                    // titleDankeLectureIcon. A null or empty name blanks the title so that a
                    // recycled row shows nothing stale.
                    if (null != bean.getCsName()) {
                        if (!bean.getCsName().equals("")) {
                            String contents = TitleIconUtil.str + bean.getCsName();
                            typeDankeHolder.item_title.setText(TitleIconUtil.titleDankeLectureIcon(context,Html.fromHtml(contents)));
                        } else {
                            typeDankeHolder.item_title.setText("");
                        }
                    } else {
                        typeDankeHolder.item_title.setText("");
                    }

                    if (null != bean.getTchNames()) {
                        if (!bean.getTchNames().equals("")) {
                            typeDankeHolder.item_jstchname.setText(bean.getTchNames());
                        } else {
                            typeDankeHolder.item_jstchname.setText("");
                        }
                    } else {
                        typeDankeHolder.item_jstchname.setText("");
                    }

                    if (null != bean.getTranscribeTimeStr()) {
                        if (!bean.getTranscribeTimeStr().equals("")) {
                            typeDankeHolder.recordtime_tv.setText(bean.getTranscribeTimeStr());
                        } else {
                            typeDankeHolder.recordtime_tv.setText("");
                        }
                    } else {
                        typeDankeHolder.recordtime_tv.setText("");
                    }
                    // With a URL, the cover is rounded with a dp_4 radius and rmjp_right is shown
                    // while loading or on error. Without a URL, any pending Picasso load into this
                    // reused view is cancelled before the placeholder is set, so a late result
                    // cannot replace it.
                    if (null != bean.getCsImg() && !bean.getCsImg().equals("")) {
                        Picasso.with(context).load(bean.getCsImg()).transform(new RoundTransform((int)context.getResources().getDimension(R.dimen.dp_4)))
                                .placeholder(R.drawable.rmjp_right).error(R.drawable.rmjp_right).into(typeDankeHolder.item_img);
                    } else {
                        Picasso.with(context).cancelRequest(typeDankeHolder.item_img);
                        typeDankeHolder.item_img.setImageResource(R.drawable.rmjp_right);
                    }

                    if (null != bean.getCsPrice()) {
                        if (!bean.getCsPrice().equals("")) {
                            typeDankeHolder.item_price.setText(bean.getCsPrice());
                        } else {
                            typeDankeHolder.item_price.setText("");
                        }
                    } else {
                        typeDankeHolder.item_price.setText("");
                    }
                    // The lesson count and the duration get the fixed suffixes 课时 and 分钟. An empty
                    // value blanks the field instead of showing a bare suffix.
                    if (null != bean.getCsKs()) {
                        if (!bean.getCsKs().equals("")) {
                            typeDankeHolder.item_ks.setText(bean.getCsKs()+"课时");
                        } else {
                            typeDankeHolder.item_ks.setText("");
                        }
                    } else {
                        typeDankeHolder.item_ks.setText("");
                    }

                    if (null != bean.getCsHour()) {
                        if (!bean.getCsHour().equals("")) {
                            typeDankeHolder.item_min.setText(bean.getCsHour()+"分钟");
                        } else {
                            typeDankeHolder.item_min.setText("");
                        }
                    } else {
                        typeDankeHolder.item_min.setText("");
                    }

                    // These three counters fall back to "0" when missing, while the text fields
                    // around them fall back to an empty string.
                    if (null != bean.getStudyNumStr()) {
                        if (!bean.getStudyNumStr().equals("")) {
                            typeDankeHolder.item_studynum.setText(bean.getStudyNumStr());
                        } else {
                            typeDankeHolder.item_studynum.setText("0");
                        }
                    } else {
                        typeDankeHolder.item_studynum.setText("0");
                    }

                    if (null != bean.getLikeNumStr()) {
                        if (!bean.getLikeNumStr().equals("")) {
                            typeDankeHolder.item_likenum.setText(bean.getLikeNumStr());
                        } else {
                            typeDankeHolder.item_likenum.setText("0");
                        }
                    } else {
                        typeDankeHolder.item_likenum.setText("0");
                    }

                    if (null != bean.getCommentNumStr()) {
                        if (!bean.getCommentNumStr().equals("")) {
                            typeDankeHolder.item_commentnum.setText(bean.getCommentNumStr());
                        } else {
                            typeDankeHolder.item_commentnum.setText("0");
                        }
                    } else {
                        typeDankeHolder.item_commentnum.setText("0");
                    }

                    // The same study count also feeds item_stunum with a 学员 prefix. Here, though,
                    // a missing value blanks the field instead of showing 0.
                    if (null != bean.getStudyNumStr()){
                        if (!bean.getStudyNumStr().equals("")){
                            typeDankeHolder.item_stunum.setText("学员"+bean.getStudyNumStr());
                        } else {
                            typeDankeHolder.item_stunum.setText("");
                        }
                    } else {
                        typeDankeHolder.item_stunum.setText("");
                    }

                    if (null != bean.getDomain()){
                        typeDankeHolder.item_domainimg.setImageDrawable(TitleIconUtil.getLecDomainImg(context,bean.getDomain()));
                    } else {
                        typeDankeHolder.item_domainimg.setImageDrawable(null);
                    }

                    if (null != bean.getCategoryPath()){
                        if (!bean.getCategoryPath().equals("")){
                            typeDankeHolder.item_categorypath.setText(bean.getCategoryPath());
                        } else {
                            typeDankeHolder.item_categorypath.setText("");
                        }
                    } else {
                        typeDankeHolder.item_categorypath.setText("");
                    }

                    // The top divider is hidden with GONE only on the first row. Every later row
                    // of this kind shows it.
                    if (0 == position){
                        typeDankeHolder.itemtopline.setVisibility(View.GONE);
                    } else {
                        typeDankeHolder.itemtopline.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Branch for holders created for view type 2. A holder of any other class is
                    // left unbound.
                    if (viewHolder instanceof TypeTaokeHolder){
                        TypeTaokeHolder typeTaokeHolder = (TypeTaokeHolder)viewHolder;
                        typeTaokeHolder.item_title.getPaint().setFakeBoldText(true);
                        // The first row's divider is INVISIBLE, so it keeps its space. Later rows
                        // show it only when the previous item has unionType 0. For the types [0,
                        // 2, 2], position 1 shows the line and position 2 hides it with GONE.
                        if (0 == position){
                            typeTaokeHolder.itemtopline.setVisibility(View.INVISIBLE);
                        } else {
                            if (position > 0){
                                if (itemList.get(position-1).getUnionType() == 0){
                                    typeTaokeHolder.itemtopline.setVisibility(View.VISIBLE);
                                } else {
                                    typeTaokeHolder.itemtopline.setVisibility(View.GONE);
                                }
                            } else {
                                typeTaokeHolder.itemtopline.setVisibility(View.GONE);
                            }
                        }
                        // In this branch isBuy only changes the title colour. "0" or null gives
                        // color_333333 and any other value gives color_999999. No price block is
                        // toggled.
                        if (null != bean.getIsBuy()){
                            if (bean.getIsBuy().equals("0")){
                                typeTaokeHolder.item_title.setTextColor(context.getResources().getColor(R.color.color_333333));
                            } else {
                                typeTaokeHolder.item_title.setTextColor(context.getResources().getColor(R.color.color_999999));
                            }
                        } else {
                            typeTaokeHolder.item_title.setTextColor(context.getResources().getColor(R.color.color_333333));
                        }

                        if (null != bean.getCategoryPath()){
                            if (!bean.getCategoryPath().equals("")){
                                typeTaokeHolder.item_categorypath.setText(bean.getCategoryPath());
                            } else {
                                typeTaokeHolder.item_categorypath.setText("");
                            }
                        } else {
                            typeTaokeHolder.item_categorypath.setText("");
                        }

                        // Same title scheme as the other branch, but through
                        // titleTaokeLectureIcon.
                        if (null != bean.getPackName()) {
                            if (!bean.getPackName().equals("")) {
                                String contents = TitleIconUtil.str + bean.getPackName();
                                typeTaokeHolder.item_title.setText(TitleIconUtil.titleTaokeLectureIcon(context,Html.fromHtml(contents)));
                            } else {
                                typeTaokeHolder.item_title.setText("");
                            }
                        } else {
                            typeTaokeHolder.item_title.setText("");
                        }
                        // Pack images load with no transform or fit, using djy_banner_zhanwei as
                        // both placeholder and error image. An empty URL first cancels any pending
                        // load into the reused view.
                        if (null != bean.getPackAppImg() && !bean.getPackAppImg().equals("")) {
                            Picasso.with(context).load(bean.getPackAppImg()).
                                    placeholder(R.drawable.djy_banner_zhanwei).error(R.drawable.djy_banner_zhanwei).into(typeTaokeHolder.item_img);
                        } else {
                            Picasso.with(context).cancelRequest(typeTaokeHolder.item_img);
                            typeTaokeHolder.item_img.setImageResource(R.drawable.djy_banner_zhanwei);
                        }

                        // A non-empty level is shown after six leading spaces.
                        if (null != bean.getPackLevel()) {
                            if (!bean.getPackLevel().equals("")) {
                                typeTaokeHolder.item_packlevel.setText("      "+bean.getPackLevel());
                            } else {
                                typeTaokeHolder.item_packlevel.setText("");
                            }
                        } else {
                            typeTaokeHolder.item_packlevel.setText("");
                        }

                        if (null != bean.getStudyNumStr()){
                            if (!bean.getStudyNumStr().equals("")){
                                typeTaokeHolder.item_stunum.setText("学员"+bean.getStudyNumStr());
                            } else {
                                typeTaokeHolder.item_stunum.setText("");
                            }
                        } else {
                            typeTaokeHolder.item_stunum.setText("");
                        }

                        // A null domain clears the icon so the previous row's icon does not
                        // linger.
                        if (null != bean.getDomain()){
                            typeTaokeHolder.item_domainimg.setImageDrawable(TitleIconUtil.getLecDomainImg(context,bean.getDomain()));
                        } else {
                            typeTaokeHolder.item_domainimg.setImageDrawable(null);
                        }
                    }
                }

            }
        }
    }




    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view types 0 and 2 get a layout. Any other value returns null here.
        if (viewType == 0){
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_ssresult_lecture, parent, false);
            return new TypeDankeHolder(view);
        } else if (viewType == 2){
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_ssresult_taoke, parent, false);
            return new TypeTaokeHolder(view);
        } else {
            return null;
        }
    }


    /**
     * Caches the widgets of item_ssresult_lecture so that each bind only sets values.
     */
    public class TypeDankeHolder extends RecyclerView.ViewHolder {

        private final TextView item_title;
        private final ImageView item_img;
        private final TextView item_ks;
        private final TextView item_min;
        private final TextView item_price;
        private final TextView item_studynum;
        private final TextView item_likenum;
        private final TextView item_commentnum;
        private final View itemline;
        private final TextView recordtime_tv;
        private final TextView item_stunum;
        private final ImageView item_domainimg;
        private final View itemtopline;
        private final TextView item_categorypath;
        /**
         * Toggled against item_danke_qtk by isBuy. After a bind, exactly one of the two is
         * visible.
         */
        private final LinearLayout item_danke_dbjglin;
        private final TextView item_danke_qtk;
        private final TextView item_jstchname;

        public TypeDankeHolder(View view) {
            super(view);

            item_title = (TextView) view.findViewById(R.id.item_title);
            item_img = (ImageView) view.findViewById(R.id.item_img);
            item_ks = (TextView) view.findViewById(R.id.item_ks);
            item_min = (TextView) view.findViewById(R.id.item_min);
            item_price = (TextView) view.findViewById(R.id.item_price);
            item_studynum = (TextView) view.findViewById(R.id.item_studynum);
            item_likenum = (TextView) view.findViewById(R.id.item_likenum);
            item_commentnum = (TextView) view.findViewById(R.id.item_commentnum);
            itemline = view.findViewById(R.id.itemline);
            recordtime_tv = (TextView) view.findViewById(R.id.recordtime_tv);
            item_stunum = (TextView) view.findViewById(R.id.item_stunum);
            item_domainimg = (ImageView) view.findViewById(R.id.item_domainimg);
            itemtopline = view.findViewById(R.id.itemtopline);
            item_categorypath = (TextView) view.findViewById(R.id.item_categorypath);
            item_danke_dbjglin = (LinearLayout) view.findViewById(R.id.item_danke_dbjglin);
            item_danke_qtk = (TextView) view.findViewById(R.id.item_danke_qtk);
            item_jstchname = (TextView) view.findViewById(R.id.item_jstchname);
        }
    }

    /**
     * Caches the widgets of item_ssresult_taoke. It has no price, counter or teacher fields, so
     * its bind branch sets fewer values.
     */
    public class TypeTaokeHolder extends RecyclerView.ViewHolder {

        private final TextView item_title;
        private final ImageView item_domainimg;
        private final View itemline;
        private final TextView item_packlevel;
        private final TextView item_stunum;
        private final ImageView item_img;
        /**
         * Divider whose visibility depends on the type of the item before this one.
         */
        private final View itemtopline;
        private final TextView item_categorypath;

        public TypeTaokeHolder(View view) {
            super(view);

            item_title = (TextView) view.findViewById(R.id.item_title);
            item_packlevel = (TextView) view.findViewById(R.id.item_packlevel);
            item_stunum = (TextView) view.findViewById(R.id.item_stunum);
            item_img = (ImageView) view.findViewById(R.id.item_img);
            item_domainimg = (ImageView) view.findViewById(R.id.item_domainimg);
            itemline = view.findViewById(R.id.itemline);
            itemtopline = view.findViewById(R.id.itemtopline);
            item_categorypath = (TextView) view.findViewById(R.id.item_categorypath);
        }
    }

}
