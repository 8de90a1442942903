/*
 * Feeds a BaseAdapter list of course beans in which every row holds two alternative layouts inside
 * one inflated view. A global group choice read from MyApplication picks the layout shown. getView
 * inflates a row once and caches every view lookup in a CourseItemHolder stored as the row's tag,
 * and later calls with the same row take the holder back from the tag. For the chosen layout it
 * loads the cover, picks a price display or the bought marker, colours the title by the browse
 * record and fills the counters. It also wires the like and talk areas to the listeners passed in,
 * tagging each with the row position.
 */
package app.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.HomeDataNewBean;
import com.dj.zfwx.client.util.MyApplication;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeCourseAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference; getCount, getItem and the last-row divider checks all read this same
     * list.
     */
    private List<HomeDataNewBean.CsGkListBean> items;
    /**
     * Set on the like area of every row in both layouts; just before that, the row's position is
     * stored as that area's tag.
     */
    private View.OnClickListener likeListener;
    /**
     * Handled the same way as likeListener, but for the talk area of each row.
     */
    private View.OnClickListener talkListener;

    public HomeCourseAdapter(Context context, List<HomeDataNewBean.CsGkListBean> items,
                             View.OnClickListener likeListener, View.OnClickListener talkListener) {
        this.context = context;
        this.items = items;
        this.likeListener = likeListener;
        this.talkListener = talkListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    //存贮列表属性
    private static class CourseItemHolder {
        /**
         * Fields without the rt prefix belong to the layout under selectRoot, and rt fields to the
         * layout under rtRoot; both sets come from the same inflated row.
         */
        ImageView leftImage;
        TextView titleView, learnView, likeView, talkView;
        TextView dsDbPriceView, dsXjPriceView, dsQtkView, dsMixDbPriceView, dsMixXjPriceView;
        ImageView likeIcon, divider;
        LinearLayout likeLayout, talkLayout, dsDbLayout, dsXjLayout, dsMixLayout;

        RelativeLayout selectRoot, rtRoot;
        ImageView rtLeftImage, rtDivider;
        LinearLayout rtLikeLayout, rtTalkLayout, rtDsDbLayout, rtDsXjLayout, rtDsMixLayout;
        TextView rtTimeView, rtTitleView, rtLearnView, rtLikeView, rtTalkView;
        TextView rtDsDbPriceView, rtDsXjPriceView, rtDsQtkView, rtDsMixDbPriceView, rtDsMixXjPriceView;
        ImageView rtLikeIcon;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CourseItemHolder holder;
        // A new row resolves the views of both layouts, not only the one shown, so a reused row
        // can switch layouts when the group choice changes.
        if (convertView == null) {
            holder = new CourseItemHolder();
            // Inflated with a null parent, so the row's root does not take its layout params from
            // a parent here; the list attaches the returned view itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lecture_recordtime, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.select_view_title);
            holder.learnView = (TextView) convertView.findViewById(R.id.select_view_learn);
            holder.likeView = (TextView) convertView.findViewById(R.id.select_view_like);
            holder.talkView = (TextView) convertView.findViewById(R.id.select_view_talk);
            holder.likeIcon = (ImageView) convertView.findViewById(R.id.select_view_like_icon);
            holder.leftImage = (ImageView) convertView.findViewById(R.id.select_view_left_imgview);
            holder.divider = (ImageView) convertView.findViewById(R.id.select_view_line);
            holder.likeLayout = (LinearLayout) convertView.findViewById(R.id.select_view_like_lin);
            holder.talkLayout = (LinearLayout) convertView.findViewById(R.id.select_view_talk_lin);
            holder.selectRoot = (RelativeLayout) convertView.findViewById(R.id.select_out_rel);

            holder.dsDbLayout = (LinearLayout) convertView.findViewById(R.id.ds_dblin_right);
            holder.dsDbPriceView = (TextView) convertView.findViewById(R.id.ds_dbprice_right);
            holder.dsQtkView = (TextView) convertView.findViewById(R.id.ds_qtk_right);
            holder.dsMixDbPriceView = (TextView) convertView.findViewById(R.id.ds_mixdbprice_right);
            holder.dsMixXjPriceView = (TextView) convertView.findViewById(R.id.ds_mixxjprice_right);
            holder.dsXjLayout = (LinearLayout) convertView.findViewById(R.id.ds_xjlin_right);
            holder.dsMixLayout = (LinearLayout) convertView.findViewById(R.id.ds_mixlin_right);
            holder.dsXjPriceView = (TextView) convertView.findViewById(R.id.ds_xjprice_right);

            holder.rtTimeView = (TextView) convertView.findViewById(R.id.recordtime_tv);
            holder.rtDivider = (ImageView) convertView.findViewById(R.id.rt_view_line);
            holder.rtTitleView = (TextView) convertView.findViewById(R.id.recordtime_title);
            holder.rtLearnView = (TextView) convertView.findViewById(R.id.recordtime_learn);
            holder.rtLikeView = (TextView) convertView.findViewById(R.id.recordtime_like);
            holder.rtTalkView = (TextView) convertView.findViewById(R.id.recordtime_talk);

            holder.rtLikeIcon = (ImageView) convertView.findViewById(R.id.recordtime_like_icon);
            holder.rtLeftImage = (ImageView) convertView.findViewById(R.id.recordtime_left_imgview);
            holder.rtLikeLayout = (LinearLayout) convertView.findViewById(R.id.recordtime_like_lin);
            holder.rtTalkLayout = (LinearLayout) convertView.findViewById(R.id.recordtime_talk_lin);
            holder.rtRoot = (RelativeLayout) convertView.findViewById(R.id.item_recordtime);

            holder.rtDsDbLayout = (LinearLayout) convertView.findViewById(R.id.rt_ds_dblin_right);
            holder.rtDsDbPriceView = (TextView) convertView.findViewById(R.id.rt_ds_dbprice_right);
            holder.rtDsQtkView = (TextView) convertView.findViewById(R.id.rt_ds_qtk_right);
            holder.rtDsMixDbPriceView = (TextView) convertView.findViewById(R.id.rt_ds_mixdbprice_right);
            holder.rtDsMixXjPriceView = (TextView) convertView.findViewById(R.id.rt_ds_mixxjprice_right);
            holder.rtDsXjLayout = (LinearLayout) convertView.findViewById(R.id.rt_ds_xjlin_right);
            holder.rtDsMixLayout = (LinearLayout) convertView.findViewById(R.id.rt_ds_mixlin_right);
            holder.rtDsXjPriceView = (TextView) convertView.findViewById(R.id.rt_ds_xjprice_right);

            // Storing the holder as the tag is what lets the else branch skip all the lookups when
            // a row is reused.
            convertView.setTag(holder);
        } else {
            holder = (CourseItemHolder) convertView.getTag();
        }
        if (items != null) {
            // With a non-null but empty list no bean is bound, and the only change is hiding both
            // dividers further below.
            if (items.size() > 0) {
                final HomeDataNewBean.CsGkListBean bean = items.get(position);
                if (bean != null) {
                    //分组 0、12、14 之外使用 select 布局，否则使用 recordtime 布局
                    if (MyApplication.getInstance().getGroupChoose() != 0 &&
                            MyApplication.getInstance().getGroupChoose() != 12 &&
                            MyApplication.getInstance().getGroupChoose() != 14) {
                        // Both roots get their visibility set on every bind, because a reused row
                        // may have shown the other layout last time.
                        holder.rtRoot.setVisibility(View.GONE);
                        holder.selectRoot.setVisibility(View.VISIBLE);
                        // Three image cases: a non-empty URL loads through Picasso with the
                        // default drawable as placeholder and error image; an empty URL sets the
                        // default directly; a null URL first cancels any Picasso request pending
                        // on this view, so a load started for the row's earlier item cannot
                        // replace the default later.
                        if (bean.csImg != null) {
                            if (!TextUtils.isEmpty(bean.csImg)) {
                                Picasso.with(context)
                                        .load(bean.csImg)
                                        .placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                                        .error(R.drawable.img_start_activity_new_home_bg_normal)
                                        .into(holder.leftImage);
                            } else {
                                holder.leftImage.setImageResource(R.drawable.img_start_activity_new_home_bg_normal);
                            }
                        } else {
                            Picasso.with(context).cancelRequest(holder.leftImage);
                            holder.leftImage.setImageResource(R.drawable.img_start_activity_new_home_bg_normal);
                        }

                        // A bought course shows only the dsQtk view and hides all three price
                        // layouts. Otherwise payType picks exactly one layout: 0 shows csPrice, 1
                        // shows csDiscountprice, and 2 shows both. Any other payType falls back to
                        // the same display as 0.
                        if (bean.isBuy) {
                            holder.dsDbLayout.setVisibility(View.GONE);
                            holder.dsXjLayout.setVisibility(View.GONE);
                            holder.dsMixLayout.setVisibility(View.GONE);
                            holder.dsQtkView.setVisibility(View.VISIBLE);
                        } else {
                            holder.dsQtkView.setVisibility(View.GONE);
                            if (bean.payType == 0) {
                                holder.dsDbLayout.setVisibility(View.VISIBLE);
                                holder.dsXjLayout.setVisibility(View.GONE);
                                holder.dsMixLayout.setVisibility(View.GONE);
                                // intValue drops the fraction before the number becomes text; for
                                // example a price of 19.9 shows as 19.
                                holder.dsDbPriceView.setText(bean.csPrice.intValue() + "");
                            } else if (bean.payType == 1) {
                                holder.dsXjLayout.setVisibility(View.VISIBLE);
                                holder.dsDbLayout.setVisibility(View.GONE);
                                holder.dsMixLayout.setVisibility(View.GONE);
                                holder.dsXjPriceView.setText(bean.csDiscountprice.intValue() + "");
                            } else if (bean.payType == 2) {
                                holder.dsMixLayout.setVisibility(View.VISIBLE);
                                holder.dsDbLayout.setVisibility(View.GONE);
                                holder.dsXjLayout.setVisibility(View.GONE);
                                holder.dsMixDbPriceView.setText(bean.csPrice.intValue() + "");
                                holder.dsMixXjPriceView.setText(bean.csDiscountprice.intValue() + "");
                            } else {
                                holder.dsDbLayout.setVisibility(View.VISIBLE);
                                holder.dsXjLayout.setVisibility(View.GONE);
                                holder.dsMixLayout.setVisibility(View.GONE);
                                holder.dsDbPriceView.setText(bean.csPrice.intValue() + "");
                            }
                        }
                        // The browse record is looked up by the course id turned into a string.
                        // The value ds_browsed greys the title, and any other value uses the
                        // normal title colour.
                        String oldId = MyApplication.getInstance().getDsBrowse(String.valueOf(bean.courseId));
                        if (oldId.equals("ds_browsed")) {
                            holder.titleView.setTextColor(context.getResources().getColor(R.color.color_999999));
                        } else {
                            holder.titleView.setTextColor(context.getResources().getColor(R.color.sy_hortab_normal));
                        }
                        if (bean.csName != null && !TextUtils.isEmpty(bean.csName)) {
                            String sName = bean.csName;
                            // Names longer than 20 characters keep their first 20 and get three
                            // dots added. For example, a 25-character name shows as 23 characters.
                            // Only this layout shortens names; the other one shows them in full.
                            if (sName.length() > 20) {
                                sName = sName.substring(0, 20) + "...";
                            }
                            holder.titleView.setText(sName);
                        } else {
                            holder.titleView.setText("");
                        }
                        // Counter texts are shown as given. A null or empty value clears the view,
                        // so a reused row does not keep the previous item's number.
                        if (bean.studyNumStr != null && !TextUtils.isEmpty(bean.studyNumStr)) {
                            holder.learnView.setText(bean.studyNumStr);
                        } else {
                            holder.learnView.setText("");
                        }
                        if (bean.likeNumStr != null && !TextUtils.isEmpty(bean.likeNumStr)) {
                            holder.likeView.setText(bean.likeNumStr);
                        } else {
                            holder.likeView.setText("");
                        }
                        if (bean.commentNumStr != null && !TextUtils.isEmpty(bean.commentNumStr)) {
                            holder.talkView.setText(bean.commentNumStr);
                        } else {
                            holder.talkView.setText("");
                        }

                        // The icon depends on isLike alone: true selects course_view_dislike_bg
                        // and false course_view_like_bg.
                        holder.likeIcon.setImageResource(bean.isLike ?
                                R.drawable.course_view_dislike_bg : R.drawable.course_view_like_bg);
                        // The listener and tag are set again on every bind, so the tag always
                        // holds the position this row now shows rather than the one it was created
                        // for.
                        holder.likeLayout.setOnClickListener(likeListener);
                        holder.likeLayout.setTag(position);

                        holder.talkLayout.setOnClickListener(talkListener);
                        holder.talkLayout.setTag(position);
                        // The last row keeps its divider's space but hides it with INVISIBLE. With
                        // 5 items, position 4 gets INVISIBLE and positions 0 to 3 VISIBLE. The rt
                        // divider is removed with GONE.
                        holder.divider.setVisibility(position == items.size() - 1 ?
                                View.INVISIBLE : View.VISIBLE);
                        holder.rtDivider.setVisibility(View.GONE);
                    } else {
                        // Same steps for the rt layout, except that the title is not shortened,
                        // the relative time is filled in, and the two dividers swap roles.
                        holder.rtRoot.setVisibility(View.VISIBLE);
                        holder.selectRoot.setVisibility(View.GONE);
                        if (bean.csImg != null) {
                            if (!TextUtils.isEmpty(bean.csImg)) {
                                Picasso.with(context)
                                        .load(bean.csImg)
                                        .placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                                        .error(R.drawable.img_start_activity_new_home_bg_normal)
                                        .into(holder.rtLeftImage);
                            } else {
                                holder.rtLeftImage.setImageResource(R.drawable.img_start_activity_new_home_bg_normal);
                            }
                        } else {
                            // As in the other layout, a null URL cancels a pending load so a late
                            // image cannot overwrite the default on a reused row.
                            Picasso.with(context).cancelRequest(holder.rtLeftImage);
                            holder.rtLeftImage.setImageResource(R.drawable.img_start_activity_new_home_bg_normal);
                        }

                        if (bean.isBuy) {
                            holder.rtDsDbLayout.setVisibility(View.GONE);
                            holder.rtDsXjLayout.setVisibility(View.GONE);
                            holder.rtDsMixLayout.setVisibility(View.GONE);
                            holder.rtDsQtkView.setVisibility(View.VISIBLE);
                        } else {
                            holder.rtDsQtkView.setVisibility(View.GONE);
                            // Same payType choice as above, applied to the rt price views.
                            if (bean.payType == 0) {
                                holder.rtDsDbLayout.setVisibility(View.VISIBLE);
                                holder.rtDsXjLayout.setVisibility(View.GONE);
                                holder.rtDsMixLayout.setVisibility(View.GONE);
                                holder.rtDsDbPriceView.setText(bean.csPrice.intValue() + "");
                            } else if (bean.payType == 1) {
                                holder.rtDsXjLayout.setVisibility(View.VISIBLE);
                                holder.rtDsDbLayout.setVisibility(View.GONE);
                                holder.rtDsMixLayout.setVisibility(View.GONE);
                                holder.rtDsXjPriceView.setText(bean.csDiscountprice.intValue() + "");
                            } else if (bean.payType == 2) {
                                holder.rtDsMixLayout.setVisibility(View.VISIBLE);
                                holder.rtDsDbLayout.setVisibility(View.GONE);
                                holder.rtDsXjLayout.setVisibility(View.GONE);
                                holder.rtDsMixDbPriceView.setText(bean.csPrice.intValue() + "");
                                holder.rtDsMixXjPriceView.setText(bean.csDiscountprice.intValue() + "");
                            } else {
                                holder.rtDsDbLayout.setVisibility(View.VISIBLE);
                                holder.rtDsXjLayout.setVisibility(View.GONE);
                                holder.rtDsMixLayout.setVisibility(View.GONE);
                                holder.rtDsDbPriceView.setText(bean.csPrice.intValue() + "");
                            }
                        }

                        String oldId = MyApplication.getInstance().getDsBrowse(String.valueOf(bean.courseId));
                        if (oldId.equals("ds_browsed")) {
                            holder.rtTitleView.setTextColor(context.getResources().getColor(R.color.color_999999));
                        } else {
                            holder.rtTitleView.setTextColor(context.getResources().getColor(R.color.sy_hortab_normal));
                        }
                        // A null name and an empty name both clear the title.
                        if (bean.csName != null) {
                            if (!bean.csName.equals("")) {
                                holder.rtTitleView.setText(bean.csName);
                            } else {
                                holder.rtTitleView.setText("");
                            }
                        } else {
                            holder.rtTitleView.setText("");
                        }
                        // Only this layout shows relativeTime; null or empty clears it.
                        if (bean.relativeTime != null) {
                            if (!bean.relativeTime.equals("")) {
                                holder.rtTimeView.setText(bean.relativeTime);
                            } else {
                                holder.rtTimeView.setText("");
                            }
                        } else {
                            holder.rtTimeView.setText("");
                        }
                        if (bean.studyNumStr != null && !TextUtils.isEmpty(bean.studyNumStr)) {
                            holder.rtLearnView.setText(bean.studyNumStr);
                        } else {
                            holder.rtLearnView.setText("");
                        }
                        if (bean.likeNumStr != null && !TextUtils.isEmpty(bean.likeNumStr)) {
                            holder.rtLikeView.setText(bean.likeNumStr);
                        } else {
                            holder.rtLikeView.setText("");
                        }
                        if (bean.commentNumStr != null && !TextUtils.isEmpty(bean.commentNumStr)) {
                            holder.rtTalkView.setText(bean.commentNumStr);
                        } else {
                            holder.rtTalkView.setText("");
                        }

                        // Uses the same isLike rule as the other layout, on its own icon.
                        holder.rtLikeIcon.setImageResource(bean.isLike ?
                                R.drawable.course_view_dislike_bg : R.drawable.course_view_like_bg);
                        holder.rtLikeLayout.setOnClickListener(likeListener);
                        holder.rtLikeLayout.setTag(position);

                        holder.rtTalkLayout.setOnClickListener(talkListener);
                        holder.rtTalkLayout.setTag(position);
                        // The non-rt divider is removed here, and rtDivider follows the last-row
                        // rule: INVISIBLE for the final position, VISIBLE otherwise.
                        holder.divider.setVisibility(View.GONE);
                        holder.rtDivider.setVisibility(position == items.size() - 1 ?
                                View.INVISIBLE : View.VISIBLE);
                    }
                }
            } else {
                // Reached only for a non-null empty list; both dividers become INVISIBLE and
                // nothing else in the row changes.
                holder.divider.setVisibility(View.INVISIBLE);
                holder.rtDivider.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

}
