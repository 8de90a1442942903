/*
 * Binds the horizontal big-card list of single courses shown inside a pack row: the cover, title,
 * lesson count, study count and a tag strip for each course. The last card swaps its right spacer
 * for a link that opens the pack's detail screen. Tapping the study count opens a student screen
 * for that course. Each of these navigation clicks also posts the "XKZX_TO_OTHERACT" string on the
 * default EventBus.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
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
import com.dj.zfwx.client.activity.fullsetcourses.bean.LectureSearchBean;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * @description 打开讲座中的全部课程 单课 大图的rv
 */
public class SelCouTkItemDkBigAdapter extends BaseQuickAdapter<LectureSearchBean.ResultBean.DataBean.SingleCoursesBean, BaseViewHolder> {

    private Context context;
    /**
     * The same list as the adapter data. Its size marks which card is last.
     */
    List<LectureSearchBean.ResultBean.DataBean.SingleCoursesBean> mList;

    public SelCouTkItemDkBigAdapter(Context context, int layoutResId, List<LectureSearchBean.ResultBean.DataBean.SingleCoursesBean> mList) {
        super(layoutResId, mList);
        this.context = context;
        this.mList = mList;
    }


    @Override
    protected void convert(BaseViewHolder helper, final LectureSearchBean.ResultBean.DataBean.SingleCoursesBean item) {
        // Views are recycled across cards, so every field is set on each path, including the empty
        // cases.
        if (item != null) {
            ImageView item_img = helper.getView(R.id.item_img);
            RecyclerView item_category_rv = helper.getView(R.id.item_category_rv);
            TextView item_tx_tv = helper.getView(R.id.item_tx_tv);
            TextView item_ks_tv = helper.getView(R.id.item_ks_tv);
            TextView item_title = helper.getView(R.id.item_title);
            View item_dkbig_rightview = helper.getView(R.id.item_dkbig_rightview);
            LinearLayout item_dkbig_rightcktk_lin = helper.getView(R.id.item_dkbig_rightcktk_lin);

            // Only the card at the last position shows the pack link. With 4 courses, position 3
            // shows it and positions 0 to 2 show the spacer.
            if (helper.getLayoutPosition() == mList.size() - 1) {
                item_dkbig_rightview.setVisibility(View.GONE);
                item_dkbig_rightcktk_lin.setVisibility(View.VISIBLE);
            } else {
                item_dkbig_rightview.setVisibility(View.VISIBLE);
                item_dkbig_rightcktk_lin.setVisibility(View.GONE);
            }


            // Cancel first, then show the placeholder, so a recycled card never keeps the previous
            // course's cover. A null or empty URL leaves the placeholder in place.
            Picasso.with(context).cancelRequest(item_img);
            item_img.setImageResource(R.drawable.djy_banner_zhanwei);
            if (item.getCsImg() != null) {
                if (!item.getCsImg().equals("")) {
                    //使用Picasso加载网络图片
                    Picasso.with(context).load(item.getCsImg()).
                            //可以进行自定义转换
                                    transform(new RoundTransform((int) context.getResources().getDimension(R.dimen.dp_4))).
                            placeholder(R.drawable.djy_banner_zhanwei).
                            error(R.drawable.djy_banner_zhanwei).into(item_img);
                }
            }

            TextPaint tp_item_title = item_title.getPaint();
            tp_item_title.setFakeBoldText(true);
            if (item.getCsName() != null) {
                if (!item.getCsName().equals("")) {
                    item_title.setText(item.getCsName());
                } else {
                    item_title.setText("");
                }
            } else {
                item_title.setText("");
            }


            // A non-empty lesson count gets the 课时 suffix. For example, "12" is shown as "12课时".
            if (item.getCsKs() != null) {
                if (!item.getCsKs().equals("")) {
                    item_ks_tv.setText(item.getCsKs() + "课时");
                } else {
                    item_ks_tv.setText("");
                }
            } else {
                item_ks_tv.setText("");
            }

            // The study count sits under categoryPathObj, so a missing object, null text or empty
            // text all clear the view.
            if (item.getCategoryPathObj() != null) {
                if (item.getCategoryPathObj().getStudyNumStr() != null) {
                    if (!item.getCategoryPathObj().getStudyNumStr().equals("")) {
                        item_tx_tv.setText(item.getCategoryPathObj().getStudyNumStr());
                    } else {
                        item_tx_tv.setText("");
                    }
                } else {
                    item_tx_tv.setText("");
                }
            } else {
                item_tx_tv.setText("");
            }

            List<LectureSearchBean.ResultBean.DataBean.CategoryPathAndIdListBean> categoryPathAndIdList = item.getCategoryPathAndIdList();
            if (categoryPathAndIdList != null && categoryPathAndIdList.size() > 0) {
                // The loop removes only the first tag of type 6 and then stops. It removes from
                // the item's own list, so the change stays in the data, and a later bind of the
                // same item removes the next type-6 tag, if there is one.
                for (int i = 0; i < categoryPathAndIdList.size(); i++) {
                    if (categoryPathAndIdList.get(i).getType() == 6) {//0学段	1类型 2 分类 3地区 4阶段 5学科 6编制

                        categoryPathAndIdList.remove(i);
                        System.out.println("240219--- shi 6");
                        break;
                    } else {
                        System.out.println("240219--- for循环");
                    }
                }
                // The list goes to the strip after the removal, even if that left it empty.
                item_category_rv.setNestedScrollingEnabled(false);
                SelCouCategoryItemAllDkBigAdapter selCouCategoryItemAdapter = new SelCouCategoryItemAllDkBigAdapter(context, R.layout.item_selcou_categoryitem_alldkbig, categoryPathAndIdList);
                item_category_rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                item_category_rv.setAdapter(selCouCategoryItemAdapter);
            } else {
                // With no tags the adapter is dropped, so a recycled card shows none.
                item_category_rv.setAdapter(null);
            }

            item_tx_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // courseId is parsed with Integer.parseInt and sent as "COURSEID". A null or
                    // non-numeric id makes the parse throw NumberFormatException.
                    Intent intent = new Intent(context, DkStudentActivity.class);
                    intent.putExtra("COURSEID", Integer.parseInt(item.getCourseId()));
                    context.startActivity(intent);
                    EventBus.getDefault().post("XKZX_TO_OTHERACT");
                }
            });

            item_dkbig_rightcktk_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link opens the pack detail screen only when categoryPathObj has a
                    // non-empty packId, which is parsed to int and sent as "packId".
                    if (item.getCategoryPathObj() != null && item.getCategoryPathObj().getPackId() != null && !item.getCategoryPathObj().getPackId().equals("")) {
                        Intent intent = new Intent(context, FullSetCourseDetailActivity.class);
                        intent.putExtra("packId", Integer.parseInt(item.getCategoryPathObj().getPackId()));
                        context.startActivity(intent);
                        EventBus.getDefault().post("XKZX_TO_OTHERACT");
                    }
                }
            });

        }
    }
}
