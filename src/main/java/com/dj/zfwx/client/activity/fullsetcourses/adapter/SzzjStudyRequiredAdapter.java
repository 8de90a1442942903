/*
 * Binds each study-center item to one list row: a title with an icon picked by status, the teacher
 * name, the transcribe time, a rounded thumbnail and a bottom strip picked by status and remaining
 * days. The base adapter calls convert once per bound row. The method reads only the item and the
 * context field and rewrites the row views it touches, so binds do not affect each other. The
 * thumbnail loads asynchronously through Picasso, and the bottom strip is set up only by switching
 * the visibility of three views.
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
public class SzzjStudyRequiredAdapter extends BaseQuickAdapter<SzzjStudyCenterBean.ItemsBean, BaseViewHolder> {
    /**
     * Required by Picasso, by TitleIconUtil for the title, and to read the radius dimension.
     */
    private Context context;
    private SelCouTkItemDkSmallAdapter selCouTkItemDkSmallAdapter;
    /**
     * Keeps the list reference given to the constructor and the base adapter; convert does not
     * read it.
     */
    List<SzzjStudyCenterBean.ItemsBean> mList;

    /**
     * layoutResId must inflate a layout with every id convert looks up, because convert uses the
     * views without null checks.
     */
    public SzzjStudyRequiredAdapter(Context context, int layoutResId, List<SzzjStudyCenterBean.ItemsBean> data) {
        super(layoutResId, data);
        this.context = context;
        this.mList = data;

    }

    /**
     * Runs for every bound row, including recycled ones. Each text field is therefore set on all
     * paths, with "" for missing values, so the old item's text does not remain.
     */
    @Override
    protected void convert(BaseViewHolder helper, SzzjStudyCenterBean.ItemsBean item) {
        // For a null item no view is touched, and the row shows the previous bind's content.
        if (item != null) {
            final TextView titleTv = helper.getView(R.id.item_title);
            final ImageView item_img = helper.getView(R.id.item_img);
            final TextView itemJstchname = helper.getView(R.id.item_jstchname);
            final TextView recordtimeTv = helper.getView(R.id.recordtime_tv);


            // The five bottom-strip views; which of them are visible is set by the status switch
            // below.
            final LinearLayout studyLl = helper.getView(R.id.rt_red_remain_linear);
            final TextView rtBenlunyuTv = helper.getView(R.id.rt_benlunyu_tv);
            final TextView rtRedRemainDays = helper.getView(R.id.rt_red_remain_days);
            final TextView rtToxuqiTv = helper.getView(R.id.rt_toxuqi_tv);
            final TextView rtRightrestudy = helper.getView(R.id.rt_right_relisten);


            // Repeated on each bind since the paint belongs to the reused TextView.
            titleTv.getPaint().setFakeBoldText(true);
            //标题
            if (item.getName() != null) {
                if (!item.getName().equals("")) {
                    // TitleIconUtil.strEnd is appended and the status is passed along, so the
                    // title carries an icon picked by status. A null or empty name gives a blank
                    // title with no icon.
                    String title = item.getName() + TitleIconUtil.strEnd;
                    titleTv.setText(TitleIconUtil.titleSzzjStudyStatusIcon(context, title, item.getStatus()));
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
            // The image loads only when small_img is non-null and small_imgone is non-empty.
            // Otherwise any pending load is cancelled and item_img shows the placeholder.
            if (item.getSmall_img() != null && (!TextUtils.isEmpty(item.getSmall_imgone()))) {
                // The trimmed relative path is appended straight to the host prefix. small_img is
                // checked for null only and is not used in the address.
                imgUrl = "https://www.lessons.example" + item.getSmall_imgone().trim();

                // The check covers the whole joined string. For example, "upload/w.png" keeps this
                // form, while "cover/w.png" has no match and is rebuilt under the upload folder.
                int index = imgUrl.indexOf("upload");
                if (index == -1) {
                    imgUrl = "https://www.lessons.example/upload/" + item.getSmall_imgone().trim();
                }


                // The radius is the dp_4 dimension in pixels, truncated to int. One drawable is
                // used as both placeholder and error image.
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
            // Only 0, 1 and 2 are handled. Any other status leaves the five bottom views as the
            // last bind set them.
            switch (status) {

                case 0:
                    //未启用
                    rtRightrestudy.setVisibility(View.GONE);
                    rtToxuqiTv.setVisibility(View.GONE);
                    studyLl.setVisibility(View.VISIBLE);
                    rtBenlunyuTv.setText("每轮听");
                    // Fixed text for status 0; it is not taken from the item.
                    rtRedRemainDays.setText("60");

                    break;
                case 1:
                    //学习中

                    rtRightrestudy.setVisibility(View.GONE);
                    // Zero hides the strip and shows rtToxuqiTv. Any nonzero value, negative
                    // included, is shown as the count; for example, 9 becomes "9".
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

                    // In status 2 the strip is hidden and exactly one of rtToxuqiTv and
                    // rtRightrestudy shows: rtToxuqiTv when zero days remain, otherwise
                    // rtRightrestudy.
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
