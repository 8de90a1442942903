/*
 * Binds each study entry to a recycled row showing a title, teacher name, record time, cover image
 * and a status area. The title's decoration comes from TitleIconUtil and depends on an
 * application-wide flag from MyApplication, the entry's courseAttr and its status. The cover URL
 * is built from a fixed site prefix and the entry's image path. The status and remaining days then
 * decide which of the remaining-days block, toxuqiView and relistenView is visible.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.face.custom.RoundTransform;
import com.dj.zfwx.client.activity.fullsetcourses.bean.SzzjStudyCenterBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.TitleIconUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 学习中心（全部课程）
 */
public class SzzjStudyAllAdapter extends BaseQuickAdapter<SzzjStudyCenterBean.ItemsBean, BaseViewHolder> {
    /**
     * The same list passed to the superclass as the adapter's data.
     */
    List<SzzjStudyCenterBean.ItemsBean> mList;
    private Context context;
    private SelCouTkItemDkSmallAdapter selCouTkItemDkSmallAdapter;

    /**
     * layoutId must be a row layout holding every view id read in convert, as those views are used
     * without null checks.
     */
    public SzzjStudyAllAdapter(Context context, int layoutId, List<SzzjStudyCenterBean.ItemsBean> mList) {
        super(layoutId, mList);
        this.context = context;
        this.mList = mList;
    }

    /**
     * Called by BaseQuickAdapter for each bound row. Text views are written on both filled and
     * empty branches, so reused rows carry nothing over.
     */
    @Override
    protected void convert(BaseViewHolder helper, SzzjStudyCenterBean.ItemsBean item) {
        if (item != null) {
            TextView titleView = helper.getView(R.id.item_title);
            ImageView imgView = helper.getView(R.id.item_img);
            TextView jstchnameView = helper.getView(R.id.item_jstchname);
            TextView recordTimeView = helper.getView(R.id.recordtime_tv);
            LinearLayout remainLayout = helper.getView(R.id.rt_red_remain_linear);
            TextView remainTitleView = helper.getView(R.id.rt_benlunyu_tv);
            TextView remainDayView = helper.getView(R.id.rt_red_remain_days);
            TextView toxuqiView = helper.getView(R.id.rt_toxuqi_tv);
            TextView relistenView = helper.getView(R.id.rt_right_relisten);

            titleView.getPaint().setFakeBoldText(true);
            if (item.getName() != null) {
                if (!item.getName().equals("")) {
                    // When the getToStudyBegin flag is true, courseAttr 1 gets the
                    // titleSzzjSelCouRequiredIcon decoration, other values show the bare name, and
                    // status is not used. When it is false, every title is decorated and status is
                    // passed in.
                    if (MyApplication.getInstance().getToStudyBegin()) {
                        if (item.getCourseAttr()==1){
                            String title = item.getName()+ TitleIconUtil.strEnd;
                            titleView.setText(TitleIconUtil.titleSzzjSelCouRequiredIcon(context,title));
                        }else{
                            titleView.setText(item.getName());
                        }
                    }else {
                        // courseAttr 1 uses the double-status decoration, and other values use the
                        // single-status one. Both receive the name plus TitleIconUtil.strEnd.
                        if (item.getCourseAttr()==1){
                            String title = item.getName()+ TitleIconUtil.strEnd;
                            titleView.setText(TitleIconUtil.titleSzzjStudyDouleStatusIcon(context,title,item.getStatus()));
                        }else {
                            String title = item.getName() + TitleIconUtil.strEnd;
                            titleView.setText(TitleIconUtil.titleSzzjStudyStatusIcon(context, title, item.getStatus()));
                        }
                    }
                } else {
                    titleView.setText("");
                }
            } else {
                titleView.setText("");
            }
            // Teacher name and record time are shown as received, and null or empty clears the
            // view.
            if (item.getTeacher_name() != null) {
                if (!item.getTeacher_name().equals("")) {
                    jstchnameView.setText(item.getTeacher_name());
                } else {
                    jstchnameView.setText("");
                }
            } else {
                jstchnameView.setText("");
            }
            if (item.getTranscribeTimeString() != null) {
                if (!item.getTranscribeTimeString().equals("")) {
                    recordTimeView.setText(item.getTranscribeTimeString());
                } else {
                    recordTimeView.setText("");
                }
            } else {
                recordTimeView.setText("");
            }

            // A load needs getSmall_img to be non-null and getSmall_imgone to be non-empty.
            // Otherwise any pending load is cancelled so it cannot overwrite the placeholder.
            if (item.getSmall_img() != null && !TextUtils.isEmpty(item.getSmall_imgone())) {
                String coursePic = "https://www.lessons.example" + item.getSmall_imgone().trim();
                // If the joined URL contains no "upload", it is rebuilt with "/upload/" between
                // prefix and path. For example, "pic/a.jpg" becomes prefix + "/upload/pic/a.jpg",
                // while "/upload/a.jpg" is kept as first joined.
                if (coursePic.indexOf("upload") == -1) {
                    coursePic = "https://www.lessons.example" + "/upload/" + item.getSmall_imgone().trim();
                }
                Picasso.with(context)
                        .load(coursePic)
                        .transform(new RoundTransform((int) (context.getResources().getDimension(R.dimen.dp_4))))
                        .placeholder(R.drawable.djy_banner_zhanwei)
                        .error(R.drawable.djy_banner_zhanwei)
                        .into(imgView);
            } else {
                Picasso.with(context).cancelRequest(imgView);
                imgView.setImageResource(R.drawable.djy_banner_zhanwei);
            }

            // Status 0, 1 and 2 each set all three status views. Any other status changes none of
            // them.
            switch (item.getStatus()) {
                case 0:
                    relistenView.setVisibility(View.GONE);
                    toxuqiView.setVisibility(View.GONE);
                    remainLayout.setVisibility(View.VISIBLE);
                    // Status 0 shows this fixed label and a fixed "60", whatever remain_days
                    // holds.
                    remainTitleView.setText("每轮听");
                    remainDayView.setText("60");
                    break;
                case 1:
                    relistenView.setVisibility(View.GONE);
                    // For status 1, zero remaining days replaces the countdown with toxuqiView.
                    // Otherwise the label and count show, so remain_days 12 shows "12".
                    if (item.getRemain_days() == 0) {
                        remainLayout.setVisibility(View.GONE);
                        toxuqiView.setVisibility(View.VISIBLE);
                    } else {
                        toxuqiView.setVisibility(View.GONE);
                        remainLayout.setVisibility(View.VISIBLE);
                        remainTitleView.setText("本轮余");
                        remainDayView.setText("" + item.getRemain_days());
                    }
                    break;
                case 2:
                    // Status 2 never shows the countdown. Zero days shows toxuqiView, and any
                    // other count, negative included, shows relistenView.
                    remainLayout.setVisibility(View.GONE);
                    if (item.getRemain_days() == 0) {
                        toxuqiView.setVisibility(View.VISIBLE);
                        relistenView.setVisibility(View.GONE);
                    } else {
                        toxuqiView.setVisibility(View.GONE);
                        relistenView.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }
}
