/*
 * Binds each study-center item to one list row: the title, with an icon when courseAttr is 1, the
 * teacher name, the transcribe time, a rounded thumbnail and a bottom strip whose parts depend on
 * status and remaining days. The base adapter calls convert for each bound row. convert reads only
 * the item and the context field, so binds are independent and may come in any order. The
 * thumbnail is loaded asynchronously through Picasso, and the bottom strip is set purely by
 * toggling visibility of three views.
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
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Items are the nested ItemsBean type, and rows use the stock view holder, so convert looks up
 * every view by id.
 */
public class SzzjStudyListeningAdapter extends BaseQuickAdapter<SzzjStudyCenterBean.ItemsBean, BaseViewHolder> {


    /**
     * Needed by Picasso, by TitleIconUtil for the title, and to read the radius dimension.
     */
    private Context context;
    private SelCouTkItemDkSmallAdapter selCouTkItemDkSmallAdapter;
    /**
     * Holds the list reference passed in with the constructor and to the base adapter; convert
     * does not read it.
     */
    List<SzzjStudyCenterBean.ItemsBean> mList;
    /**
     * layoutResId must name a layout that holds every id looked up in convert, because convert
     * uses the returned views without null checks.
     */
    public SzzjStudyListeningAdapter(Context context, int layoutResId, List<SzzjStudyCenterBean.ItemsBean> data) {
        super(layoutResId, data);
        this.context = context;
        this.mList = data;
    }

    /**
     * Invoked once per bound row, including recycled rows, which is why every text view is written
     * on each path, with "" when the value is missing.
     */
    @Override
    protected void convert(BaseViewHolder helper, SzzjStudyCenterBean.ItemsBean item) {
        // With a null item nothing is written, so the row shows the views as the previous bind
        // left them.
        if (item != null) {
            final TextView titleTv = helper.getView(R.id.item_title);
            final ImageView item_img = helper.getView(R.id.item_img);
            final TextView itemJstchname = helper.getView(R.id.item_jstchname);
            final TextView recordtimeTv = helper.getView(R.id.recordtime_tv);


            // The bottom strip; which of these five views show is decided by the status switch
            // further down.
            final LinearLayout studyLl = helper.getView(R.id.rt_red_remain_linear);
            final TextView rtBenlunyuTv = helper.getView(R.id.rt_benlunyu_tv);
            final TextView rtRedRemainDays = helper.getView(R.id.rt_red_remain_days);
            final TextView rtToxuqiTv = helper.getView(R.id.rt_toxuqi_tv);
            final TextView rtRightrestudy = helper.getView(R.id.rt_right_relisten);


            // Set on every bind, since the TextView and its paint are reused between rows.
            titleTv.getPaint().setFakeBoldText(true);
            //标题
            if (item.getName() != null) {
                if (!item.getName().equals("")) {
                    // courseAttr 1 appends TitleIconUtil.strEnd and passes the text to
                    // titleSzzjSelCouRequiredIcon. Any other value shows the plain name. The title
                    // does not depend on status.
                    if (item.getCourseAttr() == 1) {
                        String title = item.getName() + TitleIconUtil.strEnd;
                        titleTv.setText(TitleIconUtil.titleSzzjSelCouRequiredIcon(context, title));
                    } else {

                        titleTv.setText(item.getName() );

                    }


                } else {
                    titleTv.setText("");
                }
            } else {
                titleTv.setText("");
            }

            //讲师
            if (item.getTeacher_name() != null) {
                if (!item.getTeacher_name().equals("")) {
                    itemJstchname.setText(item.getTeacher_name());
                } else {
                    itemJstchname.setText("");
                }
            } else {
                itemJstchname.setText("");
            }

            //转录时间
            if (item.getTranscribeTimeString() != null) {
                if (!item.getTranscribeTimeString().equals("")) {
                    recordtimeTv.setText(item.getTranscribeTimeString());
                } else {
                    recordtimeTv.setText("");
                }
            } else {
                recordtimeTv.setText("");
            }

            //图片
            String imgUrl;
            // Loading needs small_img non-null and small_imgone non-empty. If either fails,
            // any pending load is cancelled and item_img shows the placeholder.
            if (item.getSmall_img() != null && (!TextUtils.isEmpty(item.getSmall_imgone()))) {
                // The trimmed relative path goes straight after the host prefix. small_img is
                // checked for null but is not part of the address.
                imgUrl = "https://www.lessons.example" + item.getSmall_imgone().trim();

                // The search covers the full joined string. For example, "upload/y.jpg" keeps this
                // form, while "cover/y.jpg" has no match and is rebuilt under the upload folder.
                int index = imgUrl.indexOf("upload");
                if (index == -1) {
                    imgUrl = "https://www.lessons.example/upload/" + item.getSmall_imgone().trim();
                }


                // The radius is the dp_4 dimension in pixels, truncated to int. The same drawable
                // shows during loading and on failure.
                Picasso.with(context).load(imgUrl)
                        .transform(new RoundTransform(((int) context.getResources().getDimension(R.dimen.dp_4))))
                        .placeholder(R.drawable.djy_banner_zhanwei)
                        .error(R.drawable.djy_banner_zhanwei)
                        .into(item_img);
            } else {
                Picasso.with(context).cancelRequest(item_img);
                item_img.setImageResource(R.drawable.djy_banner_zhanwei);
            }
            //下面的剩余
            int status = item.getStatus();
            // Statuses other than 0, 1 and 2 match no case, and the five bottom views keep their
            // previous state.
            switch (status) {

                case 0:
                    //未启用
                    rtRightrestudy.setVisibility(View.GONE);
                    rtToxuqiTv.setVisibility(View.GONE);
                    studyLl.setVisibility(View.VISIBLE);
                    rtBenlunyuTv.setText("每轮听");
                    // Fixed for status 0; it is not read from the item.
                    rtRedRemainDays.setText("60");

                    break;
                case 1:
                    //学习中

                    rtRightrestudy.setVisibility(View.GONE);
                    // Zero hides the count strip and shows rtToxuqiTv. Any nonzero value, negative
                    // too, is shown as the count; for example, 30 becomes "30".
                    int remaindays = item.getRemain_days();
                    if (remaindays == 0) {
                        studyLl.setVisibility(View.GONE);
                        rtToxuqiTv.setVisibility(View.VISIBLE);
                    } else {
                        rtToxuqiTv.setVisibility(View.GONE);
                        studyLl.setVisibility(View.VISIBLE);
                        rtBenlunyuTv.setText("本轮余");
                        rtRedRemainDays.setText("" + item.getRemain_days());
                    }
                    break;
                case 2:
                    //听完去续期或续期
                    studyLl.setVisibility(View.GONE);

                    // In status 2 the strip stays hidden and exactly one of rtToxuqiTv and
                    // rtRightrestudy shows. No days remaining selects rtToxuqiTv, and anything
                    // else selects rtRightrestudy.
                    int rm = item.getRemain_days();
                    if (rm == 0) {
                        rtToxuqiTv.setVisibility(View.VISIBLE);
                        rtRightrestudy.setVisibility(View.GONE);
                    } else {
                        rtToxuqiTv.setVisibility(View.GONE);
                        rtRightrestudy.setVisibility(View.VISIBLE);
                    }
                    break;
            }

        }
    }
}
