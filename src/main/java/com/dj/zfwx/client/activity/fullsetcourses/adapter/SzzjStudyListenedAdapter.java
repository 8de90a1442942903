/*
 * Binds each study-center item to one list row: the title, marked with an icon when courseAttr is
 * 1, the teacher name, the transcribe time, a rounded thumbnail and a bottom strip picked by
 * status and remaining days. The base adapter calls convert once per bound row. Each call reads
 * only the item and the context field and rewrites the row views it touches, so rows do not depend
 * on each other. Thumbnails are fetched asynchronously through Picasso, and the bottom strip only
 * switches visibility among three views.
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
public class SzzjStudyListenedAdapter extends BaseQuickAdapter<SzzjStudyCenterBean.ItemsBean, BaseViewHolder> {
    /**
     * Used by Picasso, by TitleIconUtil when it builds the title, and to read the corner-radius
     * dimension.
     */
    private Context context;
    private SelCouTkItemDkSmallAdapter selCouTkItemDkSmallAdapter;
    /**
     * Keeps the list reference passed to the constructor and the base adapter; convert does not
     * read it.
     */
    List<SzzjStudyCenterBean.ItemsBean> mList;
    /**
     * The layout from layoutResId must contain each id convert looks up, because convert uses the
     * views without null checks.
     */
    public SzzjStudyListenedAdapter(Context context, int layoutResId, List<SzzjStudyCenterBean.ItemsBean> data) {
        super(layoutResId, data);
        this.context = context;
        this.mList = data;
    }

    /**
     * Called for every row bound, including recycled ones, so each text view is set on every path,
     * with empty values as "", to clear the previous item's content.
     */
    @Override
    protected void convert(BaseViewHolder helper, SzzjStudyCenterBean.ItemsBean item) {
        // A null item skips all binding, so the row keeps the previous item's views.
        if (item != null) {
            final TextView titleTv = helper.getView(R.id.item_title);
            final ImageView item_img = helper.getView(R.id.item_img);
            final TextView itemJstchname = helper.getView(R.id.item_jstchname);
            final TextView recordtimeTv = helper.getView(R.id.recordtime_tv);


            // The bottom strip; the status switch below sets which of these five views appear.
            final LinearLayout studyLl = helper.getView(R.id.rt_red_remain_linear);
            final TextView rtBenlunyuTv = helper.getView(R.id.rt_benlunyu_tv);
            final TextView rtRedRemainDays = helper.getView(R.id.rt_red_remain_days);
            final TextView rtToxuqiTv = helper.getView(R.id.rt_toxuqi_tv);
            final TextView rtRightrestudy = helper.getView(R.id.rt_right_relisten);


            // Reapplied on each bind because the paint belongs to the reused TextView.
            titleTv.getPaint().setFakeBoldText(true);
            //标题
            if (item.getName() != null) {
                if (!item.getName().equals("")) {
                    // Only courseAttr 1 gets TitleIconUtil.strEnd appended and goes through
                    // titleSzzjSelCouRequiredIcon. Any other value shows the bare name with no
                    // suffix or icon. Status does not affect the title here.
                    if (item.getCourseAttr() == 1) {
                        String title = item.getName() + TitleIconUtil.strEnd;
                        titleTv.setText(TitleIconUtil.titleSzzjSelCouRequiredIcon(context, title));
                    } else {
                        titleTv.setText(item.getName());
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
            // The image loads only when small_img is non-null and small_imgone is non-empty.
            // Otherwise item_img shows the placeholder drawable.
            if (item.getSmall_img() != null && (!TextUtils.isEmpty(item.getSmall_imgone()))) {
                // The trimmed relative path is joined directly to the host prefix. small_img is
                // null-checked but never used in the address.
                imgUrl = "https://www.lessons.example" + item.getSmall_imgone().trim();

                // The match is against the whole joined string. For example, the path
                // "upload/x.png" keeps this form, while "pic/x.png" has no match and is rebuilt
                // under the upload folder.
                int index = imgUrl.indexOf("upload");
                if (index == -1) {
                    imgUrl = "https://www.lessons.example/upload/" + item.getSmall_imgone().trim();
                }


                // The corner radius is the dp_4 dimension in pixels, cut to int. One drawable
                // serves as both placeholder and error image.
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
            // Only statuses 0, 1 and 2 are handled. Other values leave the bottom views as the
            // last bind left them.
            switch (status) {

                case 0:
                    //未启用
                    rtRightrestudy.setVisibility(View.GONE);
                    rtToxuqiTv.setVisibility(View.GONE);
                    studyLl.setVisibility(View.VISIBLE);
                    rtBenlunyuTv.setText("每轮听");
                    // Constant text for status 0; the item's fields are not used.
                    rtRedRemainDays.setText("60");

                    break;
                case 1:
                    //学习中

                    rtRightrestudy.setVisibility(View.GONE);
                    // Zero hides the strip and shows rtToxuqiTv. Any other value, including a
                    // negative one, is shown as the count; for example, 7 becomes "7".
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

                    // Status 2 always hides the strip and shows exactly one button view:
                    // rtToxuqiTv when no days remain, otherwise rtRightrestudy.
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
