/*
 * Shows a grid of school images whose cells are sized from the screen width, and reports the
 * tapped row's position to a listener. Each new ViewHolder calls getWindowValues, which recomputes
 * the cell width and height from the display metrics into two adapter fields, and then writes
 * those values into the image's layout params. Binding loads the image URL through Picasso with a
 * rounded transform, or shows a placeholder when the URL is null or blank.
 */
package com.dj.zfwx.client.activity.djyunshouye.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.bean.FindAllSchoolBean;
import com.dj.zfwx.client.activity.djyunshouye.biaodan.DensityUtil;
import com.dj.zfwx.client.activity.djyunshouye.hezuo.ChooseVipSchoolActivity;
import com.dj.zfwx.client.activity.face.custom.RoundTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ChooseVipSchoolJggAdapter extends RecyclerView.Adapter<ChooseVipSchoolJggAdapter.ViewHolder> {
    private Context context;
    List<FindAllSchoolBean.ResultBean> allSchoolList;

    /**
     * The activity serves as the Context for inflation, for Picasso and for reading display
     * metrics.
     */
    public ChooseVipSchoolJggAdapter(ChooseVipSchoolActivity context, List<FindAllSchoolBean.ResultBean> allSchoolList) {
        this.context = context;
        this.allSchoolList = allSchoolList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_jiugongge, null, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The list must be non-null here. A null record skips image loading but still gets the
        // click handler below.
        if (allSchoolList.size() > 0 && allSchoolList.get(position) != null) {
            if (allSchoolList.get(position).getImgurl() != null) {
                if (!allSchoolList.get(position).getImgurl().equals("") && allSchoolList.get(position).getImgurl().trim().length() > 0) {
                    Picasso.with(context).load(allSchoolList.get(position).getImgurl()).transform(new RoundTransform(0))
                            .placeholder(R.drawable.djy_jgg_zhanwei)//默认加载图片
                            .error(R.drawable.djy_jgg_zhanwei)//默认加载图片
                            .into(holder.item_jgg_img);
                } else {
                    // Cancels any pending load for this recycled view, so an earlier row's image
                    // cannot replace the placeholder.
                    Picasso.with(context).cancelRequest(holder.item_jgg_img);
                    holder.item_jgg_img.setImageResource(R.drawable.djy_jgg_zhanwei);
                }
            } else {
                Picasso.with(context).cancelRequest(holder.item_jgg_img);
                holder.item_jgg_img.setImageResource(R.drawable.djy_jgg_zhanwei);
            }
        }
        holder.item_jgg_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(onChooseVipSchoolClickListener!=null){
                    // Passes the position captured at bind time, not the record itself.
                    onChooseVipSchoolClickListener.onChooseVipSchoolClick(position);
                }

            }
        });

    }





    @Override
    public int getItemCount() {
        if (allSchoolList != null && allSchoolList.size() > 0) {
            return allSchoolList.size();
        } else {
            return 0;
        }
    }

    OnChooseVipSchoolClickListener onChooseVipSchoolClickListener;

    public void setOnChooseVipSchoolClickListener(OnChooseVipSchoolClickListener onChooseVipSchoolClickListener) {
        this.onChooseVipSchoolClickListener = onChooseVipSchoolClickListener;
    }

    public interface OnChooseVipSchoolClickListener {
        void onChooseVipSchoolClick(int position);
    }

    /**
     * Cell size in pixels. getWindowValues writes it, and the ViewHolder constructor reads it
     * immediately afterwards.
     */
    int jggWidth;
    int jggHeight;

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView item_jgg_img;

        public ViewHolder(View itemView) {
            super(itemView);
            item_jgg_img = itemView.findViewById(R.id.item_jgg_img);

            getWindowValues();
            // The cast requires the image's parent in item_jiugongge to be a LinearLayout. The
            // params are changed in place while the holder is created, before the view is first
            // laid out.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) item_jgg_img.getLayoutParams();
            layoutParams.width = jggWidth;
            layoutParams.height = jggHeight;

            System.out.println("item_jgg_img宽度：" + layoutParams.width + ",item_jgg_img高度：" + layoutParams.height);
        }
    }

    private void getWindowValues() {
        DisplayMetrics dm2 = context.getResources().getDisplayMetrics();
        int px_width2 = dm2.widthPixels;
        int px_height2 = dm2.heightPixels;
        System.out.println("px屏幕宽度：" + px_width2 + ",高度：" + px_height2);

        // These dp values are computed only for the log line below.
        int dp_width2 = (int) DensityUtil.px2dp(context, px_width2);
        int dp_height2 = (int) DensityUtil.px2dp(context, px_height2);
        System.out.println("dp屏幕宽度：" + dp_width2 + ",高度：" + dp_height2);

        // Four cells share the width left after 51 dp, and the height keeps a width-to-height
        // ratio of 2.025. Example: on a 1080 px wide screen where 51 dp is 153 px, the width is
        // (1080 - 153) / 4 = 231 with integer division, and the height is (int) (231 / 2.025) =
        // 114.
        jggWidth = (px_width2 - DensityUtil.dp2px(context, 51.0F)) / 4;
        jggHeight = (int) (jggWidth / 2.025);
        System.out.println("九宫格图片宽度：" + jggWidth + ",图片高度：" + jggHeight);
    }
}
