/*
 * Binds one single-course card: cover image, bold title, class count, a study-count label and a
 * nested horizontal row of category entries. The last card hides the right-side view and shows a
 * link to the package detail, while the other cards do the reverse. Tapping the study-count label
 * opens the course student screen. Tapping the package link opens the package detail when the
 * category object holds a non-empty pack id. Both taps post the same string event on the default
 * EventBus.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.face.custom.RoundTransform;
import com.dj.zfwx.client.activity.fullsetcourses.activity.DkStudentActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.FullSetCourseDetailActivity;
import com.dj.zfwx.client.activity.fullsetcourses.bean.TklsTestBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TkLsWkItemDkBigAdapter extends BaseQuickAdapter<TklsTestBean.OnlineCourseBean.ResultBean.DataBean.SingleCoursesBean, BaseViewHolder> {
    private Context context;
    /**
     * The constructor's list, read only for its size to pick the last card.
     */
    List<TklsTestBean.OnlineCourseBean.ResultBean.DataBean.SingleCoursesBean> mList;

    public TkLsWkItemDkBigAdapter(Context context, int layoutResId, List<TklsTestBean.OnlineCourseBean.ResultBean.DataBean.SingleCoursesBean> data) {
        super(layoutResId, data);
        this.context = context;
        this.mList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, TklsTestBean.OnlineCourseBean.ResultBean.DataBean.SingleCoursesBean item) {
        // A null item binds nothing, so the recycled card keeps what it showed before.
        if (item != null) {
            ImageView img = helper.getView(R.id.item_img);
            RecyclerView rv = helper.getView(R.id.item_category_rv);
            TextView txTv = helper.getView(R.id.item_tx_tv);
            TextView ksTv = helper.getView(R.id.item_ks_tv);
            TextView titleTv = helper.getView(R.id.item_title);
            View rightView = helper.getView(R.id.item_dkbig_rightview);
            LinearLayout cktklLin = helper.getView(R.id.item_dkbig_rightcktk_lin);
            // Only the last position shows the package link. With 5 cards, cards 0 to 3 show
            // rightView and card 4 shows cktklLin instead.
            int position = helper.getLayoutPosition();
            if (position == mList.size() - 1) {
                rightView.setVisibility(View.GONE);
                cktklLin.setVisibility(View.VISIBLE);
            } else {
                rightView.setVisibility(View.VISIBLE);
                cktklLin.setVisibility(View.GONE);
            }

            // The cover loads only for a non-empty URL. The placeholder shows while loading,
            // replaces a failed load and stands for a missing URL. The radius is dp_4 in pixels,
            // truncated to an int.
            if (item.getCsImg() != null && !item.getCsImg().equals("")) {
                Picasso.with(context)
                        .load(item.getCsImg())
                        .transform(new RoundTransform(
                                (int) context.getResources().getDimension(R.dimen.dp_4)))
                        .placeholder(R.drawable.djy_banner_zhanwei)
                        .error(R.drawable.djy_banner_zhanwei)
                        .into(img);
            } else {
                // Cancelling any pending load for this view stops an earlier item's image from
                // landing on it after the placeholder is set.
                Picasso.with(context).cancelRequest(img);
                img.setImageResource(R.drawable.djy_banner_zhanwei);
            }
            // Set on every bind because recycled views are reused for every card.
            titleTv.getPaint().setFakeBoldText(true);
            if (item.getCsName() != null) {
                if (!item.getCsName().equals("")) {
                    titleTv.setText(item.getCsName());
                } else {
                    titleTv.setText("");
                }
            } else {
                titleTv.setText("");
            }

            if (item.getCsKs() != null) {
                if (!item.getCsKs().equals("")) {
                    // A non-empty class count gets a fixed suffix appended. Null or empty clears
                    // the label.
                    ksTv.setText(item.getCsKs() + "\u8BFE\u65F6");
                } else {
                    ksTv.setText("");
                }
            } else {
                ksTv.setText("");
            }
            // The study-count text comes from the category object. A missing object, a null string
            // or an empty string all leave the label blank.
            if (item.getCategoryPathObj() != null) {
                if (item.getCategoryPathObj().getStudyNumStr() != null) {
                    if (!item.getCategoryPathObj().getStudyNumStr().equals("")) {
                        txTv.setText(item.getCategoryPathObj().getStudyNumStr());
                    } else {
                        txTv.setText("");
                    }
                } else {
                    txTv.setText("");
                }
            } else {
                txTv.setText("");
            }

            // This is the item's own list, so the removal below changes the data itself, not a
            // copy.
            List<TklsTestBean.OnlineCourseBean.ResultBean.DataBean.CategoryPathAndIdListBean> categoryitemList = item.getCategoryPathAndIdList();
            if (categoryitemList != null) {
                if (categoryitemList.size() > 0) {
                    // drop the first type-6 entry before showing the category row
                    for (int i = 0; i < categoryitemList.size(); i++) {
                        // Stops at the first match, so at most one type-6 entry goes per bind.
                        // With types [1, 6, 3] the row shows [1, 3].
                        if (categoryitemList.get(i).getType() == 6) {
                            categoryitemList.remove(i);
                            System.out.println("240219--- shi 6");
                            break;
                        } else {
                            txTv.setText(txTv.getText().toString());
                            System.out.println("240219--- for\u5FAA\u73AF");
                        }
                    }
                    // Turns off nested scrolling so the inner row does not take scroll events from
                    // the outer list.
                    rv.setNestedScrollingEnabled(false);
                    // A new category adapter and layout manager are made on every bind and hold
                    // the filtered list.
                    TkLsWangkeCategoryItemAllDkBigAdapter categoryAdapter = new TkLsWangkeCategoryItemAllDkBigAdapter(context, R.layout.item_selcou_categoryitem_alldkbig, categoryitemList);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                    rv.setLayoutManager(linearLayoutManager);
                    rv.setAdapter(categoryAdapter);
                } else {
                    // Clearing the adapter keeps a recycled card from showing the previous
                    // course's categories.
                    rv.setAdapter(null);
                }
            } else {
                rv.setAdapter(null);
            }
            // The course id is held as a string and parsed here. A non-numeric id throws
            // NumberFormatException in the click.
            txTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DkStudentActivity.class);
                    // The id is parsed here before being passed under COURSEID.
                    intent.putExtra("COURSEID", Integer.parseInt(item.getCourseId()));
                    context.startActivity(intent);

                    de.greenrobot.event.EventBus.getDefault().post("XKZX_TO_OTHERACT");

                }
            });
            // Bound on every card, but only the last card shows this layout.
            cktklLin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Does nothing unless the category object exists and its pack id is non-empty,
                    // and only then posts the event.
                    if (item.getCategoryPathObj() != null) {
                        if (item.getCategoryPathObj().getPackId() != null) {
                            if (!item.getCategoryPathObj().getPackId().equals("")) {
                                Intent intent = new Intent(context, FullSetCourseDetailActivity.class);
                                // The pack id is held as a string and parsed to an int for the
                                // packId extra.
                                intent.putExtra("packId", Integer.parseInt(item.getCategoryPathObj().getPackId()));//3
                                context.startActivity(intent);

                                de.greenrobot.event.EventBus.getDefault().post("XKZX_TO_OTHERACT");
                            }
                        }
                    }

                }
            });
        }

    }
}
