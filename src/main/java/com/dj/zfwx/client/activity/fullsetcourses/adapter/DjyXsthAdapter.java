/*
 * Shows a list of discount entries as a RecyclerView, with one of three row layouts per entry
 * chosen by the entry's own type value: 0 for a lecture, 1 for an article and 6 for a column.
 * getItemViewType passes that value to onCreateViewHolder, which inflates the matching layout and
 * wraps it in one of the three private holders. onBindViewHolder then checks which holder class it
 * got and fills that holder's views from the entry at the same position. Missing text becomes an
 * empty string, and missing counts become "0". Row taps go to the AllItemClick listener set
 * through setAllItemClick.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.bean.NewNewShouYeBean;
import com.dj.zfwx.client.activity.face.custom.RoundTransform;
import com.dj.zfwx.client.activity.fullsetcourses.util.TitleIconUtil;
import com.dj.zfwx.client.view.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Binding depends on onCreateViewHolder having built the holder class that matches each view type,
 * so a new row type needs a constant, a layout branch and a bind branch together.
 */
public class DjyXsthAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Kept as the caller's list object, so later changes to it show once RecyclerView is told to
     * refresh. A null list is treated as empty by every method that reads it.
     */
    private List<NewNewShouYeBean.ResultBean.DiscountsBean> mList;
    /**
     * Null until setAllItemClick is called, and a null listener makes row taps do nothing.
     */
    AllItemClick allItemClick;

    //讲座=0， 文章=1 和 专栏=6
    private static final int TYPE_LECTURE = 0;//讲座
    private static final int TYPE_ARTICLE = 1;//文章
    /**
     * The three values are not contiguous, so they cannot be used as indexes; each must equal a
     * type value the entries can carry.
     */
    private static final int TYPE_MODEL = 6;//专栏

    /**
     * The context is used for inflating layouts, for Picasso and for reading dimensions. The list
     * may be null.
     */
    public DjyXsthAdapter(Context mContext, List<NewNewShouYeBean.ResultBean.DiscountsBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getItemCount() {
        // The size check adds nothing beyond the null check, because an empty list returns 0
        // either way.
        if (mList != null && mList.size() > 0) {
            return mList.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(final int position) {
        // The type field from the server is used unchanged as the view type, so onCreateViewHolder
        // inflates a layout only when it is 0, 1 or 6.
        if (mList != null && mList.size() > 0) {
            // Runs each time RecyclerView asks for a position's type, so it prints once for each
            // row that is laid out or bound.
            System.out.println("240103--- mList.get(position).getType()= " + mList.get(position).getType());
            return mList.get(position).getType();
        } else {
            // Reached only when the list is null or empty, and then getItemCount is 0, so
            // RecyclerView has no position to ask about.
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (mList != null && mList.size() > 0) {
            // A null entry skips all binding, which leaves a recycled row showing whatever it last
            // held.
            NewNewShouYeBean.ResultBean.DiscountsBean discountsBean = mList.get(position);
            if (discountsBean != null) {
                // Each bind replaces the row's listener, so a recycled row reports the position of
                // its latest bind, captured here as the final parameter.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The field is read at tap time, so a listener set after binding still
                        // receives taps without any rebind.
                        if (allItemClick != null) {
                            allItemClick.onItemClick(position);
                        }
                    }
                });

                // The fallback holder from onCreateViewHolder matches none of these three checks,
                // so its row gets a click listener and nothing else.
                if (holder instanceof TypeLectureHolder) {
                    // A null or empty cover URL starts no load and shows the preview drawable.
                    Picasso.with(mContext).cancelRequest(((TypeLectureHolder) holder).itemlec_xsth_img);
                    ((TypeLectureHolder) holder).itemlec_xsth_img.setImageResource(R.drawable.img_preview);
                    if (discountsBean.getImg() != null) {
                        if (!discountsBean.getImg().equals("")) {
                            // Coming after the cancelRequest and the reset to img_preview, this
                            // load cannot be overwritten by an earlier request started for the
                            // recycled view. Corners are rounded by a radius of dp_4 converted to
                            // pixels and truncated to an int; for example, 10.5 px becomes 10.
                            Picasso.with(mContext).load(discountsBean.getImg()).
                                    transform(new RoundTransform((int) mContext.getResources().getDimension(R.dimen.dp_4))).
                                    placeholder(R.drawable.img_preview).error(R.drawable.img_preview).
                                    into(((TypeLectureHolder) holder).itemlec_xsth_img);
                        }
                    }
                    ((TypeLectureHolder) holder).itemlec_xsth_title.getPaint().setFakeBoldText(true);
                    // A null name and an empty name both clear the title, so no prefix is shown on
                    // its own.
                    if (discountsBean.getName() != null) {
                        if (!discountsBean.getName().equals("")) {
                            // The name is prefixed with TitleIconUtil.strTrim, and
                            // djyXsthLectureTitleIcon receives that prefixed string rather than
                            // the bare name.
                            String strTitle = TitleIconUtil.strTrim + discountsBean.getName();
                            ((TypeLectureHolder) holder).itemlec_xsth_title.setText(TitleIconUtil.djyXsthLectureTitleIcon(mContext, strTitle));
                        } else {
                            ((TypeLectureHolder) holder).itemlec_xsth_title.setText("");
                        }
                    } else {
                        ((TypeLectureHolder) holder).itemlec_xsth_title.setText("");
                    }

                    // The divider is hidden only under the last row; with 5 entries, position 4
                    // hides it and positions 0 to 3 show it. Both branches set visibility because
                    // rows are recycled.
                    if (mList.size() - 1 == position) {
                        ((TypeLectureHolder) holder).itemlec_xsth_line.setVisibility(View.GONE);
                    } else {
                        ((TypeLectureHolder) holder).itemlec_xsth_line.setVisibility(View.VISIBLE);
                    }

                    // A missing duration leaves the field blank rather than showing a placeholder.
                    if (discountsBean.getTimeStr() != null) {
                        if (!discountsBean.getTimeStr().equals("")) {
                            ((TypeLectureHolder) holder).itemlec_xsth_luzhitv.setText(discountsBean.getTimeStr());
                        } else {
                            ((TypeLectureHolder) holder).itemlec_xsth_luzhitv.setText("");
                        }
                    } else {
                        ((TypeLectureHolder) holder).itemlec_xsth_luzhitv.setText("");
                    }
                    // intValue() drops any fractional part, so a price of 19.9 is shown as 19.
                    if (discountsBean.getCsPrice() != null) {
                        if (!discountsBean.getCsPrice().equals("")) {
                            ((TypeLectureHolder) holder).itemlec_xsth_dbpricetv.setText(discountsBean.getCsPrice().intValue() + "");
                        } else {
                            ((TypeLectureHolder) holder).itemlec_xsth_dbpricetv.setText("");
                        }
                    } else {
                        ((TypeLectureHolder) holder).itemlec_xsth_dbpricetv.setText("");
                    }

                    // The three counts below default to "0" when missing, while the text fields
                    // above default to an empty string.
                    if (discountsBean.getStudyNumStr() != null) {
                        if (!discountsBean.getStudyNumStr().equals("")) {
                            ((TypeLectureHolder) holder).itemlec_xsth_xgs.setText(discountsBean.getStudyNumStr());
                        } else {
                            ((TypeLectureHolder) holder).itemlec_xsth_xgs.setText("0");
                        }
                    } else {
                        ((TypeLectureHolder) holder).itemlec_xsth_xgs.setText("0");
                    }
                    if (discountsBean.getLikeNumStr() != null) {
                        if (!discountsBean.getLikeNumStr().equals("")) {
                            ((TypeLectureHolder) holder).itemlec_xsth_dzs.setText(discountsBean.getLikeNumStr());
                        } else {
                            ((TypeLectureHolder) holder).itemlec_xsth_dzs.setText("0");
                        }
                    } else {
                        ((TypeLectureHolder) holder).itemlec_xsth_dzs.setText("0");
                    }
                    if (discountsBean.getCommentNumStr() != null) {
                        if (!discountsBean.getCommentNumStr().equals("")) {
                            ((TypeLectureHolder) holder).itemlec_xsth_pls.setText(discountsBean.getCommentNumStr());
                        } else {
                            ((TypeLectureHolder) holder).itemlec_xsth_pls.setText("0");
                        }
                    } else {
                        ((TypeLectureHolder) holder).itemlec_xsth_pls.setText("0");
                    }

                    // Only an isBuy of exactly 1 swaps the price layout for the purchased label;
                    // any other value shows the price.
                    if (discountsBean.getIsBuy() == 1) {
                        ((TypeLectureHolder) holder).rt_ds_dblin_right.setVisibility(View.GONE);
                        ((TypeLectureHolder) holder).rt_ds_qtk_right.setVisibility(View.VISIBLE);
                    } else {
                        ((TypeLectureHolder) holder).rt_ds_dblin_right.setVisibility(View.VISIBLE);
                        ((TypeLectureHolder) holder).rt_ds_qtk_right.setVisibility(View.GONE);
                    }

                } else if (holder instanceof TypeArticleHolder) {
                    ((TypeArticleHolder) holder).itemart_xsth_title.getPaint().setFakeBoldText(true);
                    // Same title rule as the lecture row, but the styled text comes from
                    // djyXsthArticleTitleIcon.
                    if (discountsBean.getName() != null) {
                        if (!discountsBean.getName().equals("")) {
                            String strTitle = TitleIconUtil.strTrim + discountsBean.getName();
                            ((TypeArticleHolder) holder).itemart_xsth_title.setText(TitleIconUtil.djyXsthArticleTitleIcon(mContext, strTitle));
                        } else {
                            ((TypeArticleHolder) holder).itemart_xsth_title.setText("");
                        }
                    } else {
                        ((TypeArticleHolder) holder).itemart_xsth_title.setText("");
                    }

                    // Article rows show the teacher's photo, not a cover image. The load has no
                    // rounding transform, and the view is reset to setting_portrait before loading
                    // so a recycled row drops the old photo.
                    Picasso.with(mContext).cancelRequest(((TypeArticleHolder) holder).itemart_xsth_img);
                    ((TypeArticleHolder) holder).itemart_xsth_img.setImageResource(R.drawable.setting_portrait);
                    if (discountsBean.getTeachPhoto() != null) {
                        if (!discountsBean.getTeachPhoto().equals("")) {
                            Picasso.with(mContext).load(discountsBean.getTeachPhoto()).
                                    placeholder(R.drawable.setting_portrait).error(R.drawable.setting_portrait).
                                    into(((TypeArticleHolder) holder).itemart_xsth_img);
                        }
                    }
                    // Author name, author title and date each fall back to an empty string when
                    // null or empty.
                    if (discountsBean.getTeachName() != null) {
                        if (!discountsBean.getTeachName().equals("")) {
                            ((TypeArticleHolder) holder).itemart_xsth_author.setText(discountsBean.getTeachName());
                        } else {
                            ((TypeArticleHolder) holder).itemart_xsth_author.setText("");
                        }
                    } else {
                        ((TypeArticleHolder) holder).itemart_xsth_author.setText("");
                    }
                    if (discountsBean.getTeachTitle() != null) {
                        if (!discountsBean.getTeachTitle().equals("")) {
                            ((TypeArticleHolder) holder).itemart_xsth_info.setText(discountsBean.getTeachTitle());
                        } else {
                            ((TypeArticleHolder) holder).itemart_xsth_info.setText("");
                        }
                    } else {
                        ((TypeArticleHolder) holder).itemart_xsth_info.setText("");
                    }
                    if (discountsBean.getTimeStr() != null) {
                        if (!discountsBean.getTimeStr().equals("")) {
                            ((TypeArticleHolder) holder).itemart_xsth_date.setText(discountsBean.getTimeStr());
                        } else {
                            ((TypeArticleHolder) holder).itemart_xsth_date.setText("");
                        }
                    } else {
                        ((TypeArticleHolder) holder).itemart_xsth_date.setText("");
                    }
                    // The study, like and comment counts fall back to "0" when null or empty, as
                    // in the lecture row.
                    if (discountsBean.getStudyNumStr() != null) {
                        if (!discountsBean.getStudyNumStr().equals("")) {
                            ((TypeArticleHolder) holder).itemart_xsth_xgs.setText(discountsBean.getStudyNumStr());
                        } else {
                            ((TypeArticleHolder) holder).itemart_xsth_xgs.setText("0");
                        }
                    } else {
                        ((TypeArticleHolder) holder).itemart_xsth_xgs.setText("0");
                    }
                    if (discountsBean.getLikeNumStr() != null) {
                        if (!discountsBean.getLikeNumStr().equals("")) {
                            ((TypeArticleHolder) holder).itemart_xsth_dzs.setText(discountsBean.getLikeNumStr());
                        } else {
                            ((TypeArticleHolder) holder).itemart_xsth_dzs.setText("0");
                        }
                    } else {
                        ((TypeArticleHolder) holder).itemart_xsth_dzs.setText("0");
                    }
                    if (discountsBean.getCommentNumStr() != null) {
                        if (!discountsBean.getCommentNumStr().equals("")) {
                            ((TypeArticleHolder) holder).itemart_xsth_pls.setText(discountsBean.getCommentNumStr());
                        } else {
                            ((TypeArticleHolder) holder).itemart_xsth_pls.setText("0");
                        }
                    } else {
                        ((TypeArticleHolder) holder).itemart_xsth_pls.setText("0");
                    }
                    // The same last-row rule as the lecture row hides this divider.
                    if (mList.size() - 1 == position) {
                        ((TypeArticleHolder) holder).itemart_xsth_line.setVisibility(View.GONE);
                    } else {
                        ((TypeArticleHolder) holder).itemart_xsth_line.setVisibility(View.VISIBLE);
                    }
                } else if (holder instanceof TypeModelHolder) {
                    ((TypeModelHolder) holder).itemmodel_xsth_title.getPaint().setFakeBoldText(true);
                    // The title is built with djyXsthModelTitleIcon, and the other rules match the
                    // other two row types.
                    if (discountsBean.getName() != null) {
                        if (!discountsBean.getName().equals("")) {
                            String strTitle = TitleIconUtil.strTrim + discountsBean.getName();
                            ((TypeModelHolder) holder).itemmodel_xsth_title.setText(TitleIconUtil.djyXsthModelTitleIcon(mContext, strTitle));
                        } else {
                            ((TypeModelHolder) holder).itemmodel_xsth_title.setText("");
                        }
                    } else {
                        ((TypeModelHolder) holder).itemmodel_xsth_title.setText("");
                    }

                    // A null value, an empty value and the literal "empty" all show "亮点：无"; any
                    // other value follows the label, so "X" shows as "亮点：X". Every case goes
                    // through djyXsthHightlightModel.
                    if (discountsBean.getAdv() != null) {
                        if (!discountsBean.getAdv().equals("")) {
                            if (!discountsBean.getAdv().equals("empty")) {
                                ((TypeModelHolder) holder).itemmodel_xsth_highlight.setText(TitleIconUtil.djyXsthHightlightModel(mContext, "亮点：" + discountsBean.getAdv()));
                            } else {
                                ((TypeModelHolder) holder).itemmodel_xsth_highlight.setText(TitleIconUtil.djyXsthHightlightModel(mContext, "亮点：" + "无"));
                            }
                        } else {
                            ((TypeModelHolder) holder).itemmodel_xsth_highlight.setText(TitleIconUtil.djyXsthHightlightModel(mContext, "亮点：" + "无"));
                        }
                    } else {
                        ((TypeModelHolder) holder).itemmodel_xsth_highlight.setText(TitleIconUtil.djyXsthHightlightModel(mContext, "亮点：" + "无"));
                    }

                    // The number is appended straight after the "编号" label, and a missing number
                    // shows the label alone.
                    if (discountsBean.getGoodsNum() != null) {
                        if (!discountsBean.getGoodsNum().equals("")) {
                            ((TypeModelHolder) holder).itemmodel_xsth_number.setText("编号" + discountsBean.getGoodsNum());
                        } else {
                            ((TypeModelHolder) holder).itemmodel_xsth_number.setText("编号");
                        }
                    } else {
                        ((TypeModelHolder) holder).itemmodel_xsth_number.setText("编号");
                    }
                    // Column rows show only study and like counts, both defaulting to "0"; they
                    // have no comment count.
                    if (discountsBean.getStudyNumStr() != null) {
                        if (!discountsBean.getStudyNumStr().equals("")) {
                            ((TypeModelHolder) holder).itemmodel_xsth_sys.setText(discountsBean.getStudyNumStr());
                        } else {
                            ((TypeModelHolder) holder).itemmodel_xsth_sys.setText("0");
                        }
                    } else {
                        ((TypeModelHolder) holder).itemmodel_xsth_sys.setText("0");
                    }
                    if (discountsBean.getLikeNumStr() != null) {
                        if (!discountsBean.getLikeNumStr().equals("")) {
                            ((TypeModelHolder) holder).itemmodel_xsth_dzs.setText(discountsBean.getLikeNumStr());
                        } else {
                            ((TypeModelHolder) holder).itemmodel_xsth_dzs.setText("0");
                        }
                    } else {
                        ((TypeModelHolder) holder).itemmodel_xsth_dzs.setText("0");
                    }
                    // The divider is hidden under the last row only, as in the other row types.
                    if (mList.size() - 1 == position) {
                        ((TypeModelHolder) holder).itemmodel_xsth_line.setVisibility(View.GONE);
                    } else {
                        ((TypeModelHolder) holder).itemmodel_xsth_line.setVisibility(View.VISIBLE);
                    }

                }
            }
        }
    }

    /**
     * Each layout is inflated against the parent without attaching to it, because RecyclerView
     * attaches the row itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every branch below assigns the holder, so the null start value is never returned.
        RecyclerView.ViewHolder holder = null;
        View view;
        if (viewType == TYPE_LECTURE) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_xsth_lecture, parent, false);
            holder = new TypeLectureHolder(view);
        } else if (viewType == TYPE_ARTICLE) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_xsth_article, parent, false);
            holder = new TypeArticleHolder(view);
        } else if (viewType == TYPE_MODEL) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_xsth_model , parent, false);
            holder = new TypeModelHolder(view);
        } else {
            // Any other type gets an empty row that binding leaves untouched.
            holder = new RecyclerView.ViewHolder(new View(mContext)) {
            };
        }
        return holder;
    }

    /**
     * Receives the bind-time position of the tapped row; the adapter does not look up the entry
     * for the listener.
     */
    public interface AllItemClick {
        public void onItemClick(int position);
    }

    /**
     * Can be called at any time, since each click handler reads the field when the tap happens.
     */
    public void setAllItemClick(AllItemClick allItemClick) {
        this.allItemClick = allItemClick;
    }

    /**
     * Ids equal positions, so an entry's id changes when entries move; RecyclerView uses ids only
     * when stable ids are turned on.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    //--------------------------------讲座=0------------------------------------
    private class TypeLectureHolder extends RecyclerView.ViewHolder {
        /**
         * All views are looked up once, when the holder is created, and are reused on every later
         * bind of the recycled row.
         */
        private final ImageView itemlec_xsth_img;
        private final TextView itemlec_xsth_title,
                itemlec_xsth_luzhitv, //视频时长
                itemlec_xsth_dbpricetv, //得币价格
                itemlec_xsth_xgs,//学过数
                itemlec_xsth_dzs,//点赞数
                itemlec_xsth_pls;//评论数
        private final View itemlec_xsth_line;
        private final LinearLayout rt_ds_dblin_right;//未购买时显示价格
        private final TextView rt_ds_qtk_right;//已购买时显示

        /**
         * Each id must exist in item_xsth_lecture; a missing one leaves its field null and makes
         * binding fail when that field is used.
         */
        public TypeLectureHolder(View item) {
            super(item);
            itemlec_xsth_img = item.findViewById(R.id.itemlec_xsth_img);
            itemlec_xsth_title = item.findViewById(R.id.itemlec_xsth_title);

            itemlec_xsth_luzhitv = item.findViewById(R.id.itemlec_xsth_luzhitv);
            itemlec_xsth_dbpricetv = item.findViewById(R.id.itemlec_xsth_dbpricetv);
            itemlec_xsth_xgs = item.findViewById(R.id.itemlec_xsth_xgs);
            itemlec_xsth_dzs = item.findViewById(R.id.itemlec_xsth_dzs);
            itemlec_xsth_pls = item.findViewById(R.id.itemlec_xsth_pls);
            itemlec_xsth_line = item.findViewById(R.id.itemlec_xsth_line);

            rt_ds_qtk_right = item.findViewById(R.id.rt_ds_qtk_right);
            rt_ds_dblin_right = item.findViewById(R.id.rt_ds_dblin_right);
        }
    }

    //--------------------------------文章=1------------------------------------
    private class TypeArticleHolder extends RecyclerView.ViewHolder {
        /**
         * A RoundImageView, unlike the plain ImageView in the lecture row; the load in
         * onBindViewHolder adds no rounding transform of its own.
         */
        private final RoundImageView itemart_xsth_img;
        private final TextView itemart_xsth_title, itemart_xsth_author, itemart_xsth_info, itemart_xsth_date,
                itemart_xsth_dzs, itemart_xsth_xgs, itemart_xsth_pls;
        private View itemart_xsth_line;

        /**
         * The ids are looked up in item_xsth_article, the layout that onCreateViewHolder inflates
         * for type 1.
         */
        public TypeArticleHolder(View item) {
            super(item);
            itemart_xsth_img = item.findViewById(R.id.itemart_xsth_img);
            itemart_xsth_title = item.findViewById(R.id.itemart_xsth_title);
            itemart_xsth_author = item.findViewById(R.id.itemart_xsth_author);
            itemart_xsth_info = item.findViewById(R.id.itemart_xsth_info);
            itemart_xsth_date = item.findViewById(R.id.itemart_xsth_date);
            itemart_xsth_dzs = item.findViewById(R.id.itemart_xsth_dzs);
            itemart_xsth_xgs = item.findViewById(R.id.itemart_xsth_xgs);
            itemart_xsth_pls = item.findViewById(R.id.itemart_xsth_pls);
            itemart_xsth_line = item.findViewById(R.id.itemart_xsth_line);
        }
    }

    //--------------------------------专栏=6------------------------------------
    private class TypeModelHolder extends RecyclerView.ViewHolder {
        /**
         * The column row has no image, so binding uses no Picasso call for this holder.
         */
        private final TextView
                itemmodel_xsth_title,//标题
                itemmodel_xsth_highlight, //亮点
                itemmodel_xsth_number, // 编号
                itemmodel_xsth_sys,  //学习数
                itemmodel_xsth_dzs;   //点赞数
        private final View itemmodel_xsth_line;

        /**
         * The ids are looked up in item_xsth_model, the layout that onCreateViewHolder inflates
         * for type 6.
         */
        public TypeModelHolder(View item) {
            super(item);
            itemmodel_xsth_title = item.findViewById(R.id.itemmodel_xsth_title);
            itemmodel_xsth_highlight = item.findViewById(R.id.itemmodel_xsth_highlight);

            itemmodel_xsth_number = item.findViewById(R.id.itemmodel_xsth_number);
            itemmodel_xsth_sys = item.findViewById(R.id.itemmodel_xsth_sys);
            itemmodel_xsth_dzs = item.findViewById(R.id.itemmodel_xsth_dzs);
            itemmodel_xsth_line = item.findViewById(R.id.itemmodel_xsth_line);
        }
    }

}
