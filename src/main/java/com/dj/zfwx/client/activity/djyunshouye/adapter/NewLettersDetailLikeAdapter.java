/*
 * Shows a rotating window of at most three related courses from one list in a RecyclerView, one
 * row per course with cover image, title, upload time and browse count. Each call to change()
 * raises a page counter, so the next bind reads the following three list entries and wraps around
 * the end of the list. Row sizes do not come from the layout alone: each new view holder first
 * calls getWindowValues(), which derives image, panel, margin and text sizes from the screen width
 * into adapter fields, and then applies those fields to its views. Tapping a row passes that row's
 * course id to the JumpNewLessonListener given to the constructor.
 */
package com.dj.zfwx.client.activity.djyunshouye.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.biaodan.DensityUtil;
import com.dj.zfwx.client.bean.CourseRelated;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NewLettersDetailLikeAdapter extends RecyclerView.Adapter<NewLettersDetailLikeAdapter.ViewHolder> {

    private static final String TAG = "VideoAdapter";
    /**
     * Rows per page, and also the stride by which change() shifts the window into mList.
     */
    private static final int SHOW_NUM = 3;
    private List<CourseRelated> mList;
    private Context mContext;
    /**
     * Page counter that starts at 0 and is raised only by change(); onBindViewHolder offsets its
     * reads by index * SHOW_NUM.
     */
    private int index;
    private View.OnClickListener enjoyJumpClickListener;
    private JumpNewLessonListener jumpNewLessonListener;

    /**
     * Callback through which a row tap hands over the course id as a string;
     * NewLettersDetailTuiJianAdapter in this package uses the same type.
     */
    public interface JumpNewLessonListener {
        void jumpNewLesson(String courseId);
    }


    public NewLettersDetailLikeAdapter(Context context, List<CourseRelated> list, View.OnClickListener enjoyJumpClickListener,
                                       JumpNewLessonListener jumpNewLessonListener) {
        this.mContext = context;
        this.mList = list;
        this.enjoyJumpClickListener = enjoyJumpClickListener;
        this.jumpNewLessonListener = jumpNewLessonListener;
    }

    /**
     * Moves to the next page of three and rebinds every row. The item count stays the same; only
     * the list entries shown change.
     */
    public void change() {
        index++;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // Caps the rows at SHOW_NUM. An empty list gives 0 rows, so onBindViewHolder never runs
        // its modulo with a zero divisor.
        return Math.min(SHOW_NUM, mList.size());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final int p = position;

        // Maps the visible row to a list index and wraps past the end. With 7 courses and index 2,
        // rows 0, 1 and 2 read entries 6, 0 and 1.
        position = (position + index * SHOW_NUM) % mList.size();


        System.out.println("SHOE_NUM:" + SHOW_NUM + ",index:" + index + ",p:" + p + ",mlist.size:" + mList.size());
        Log.i(TAG, "----position:" + position);


        // Without a cover URL, any pending Picasso load into this recycled ImageView is cancelled
        // first, so a late result cannot overwrite the placeholder set next.
        if (!TextUtils.isEmpty(mList.get(position).csImg)) {
            Picasso.with(mContext).load(mList.get(position).csImg).placeholder(R.drawable.rmjp_right).error(R.drawable.rmjp_right).into(holder.newscan_image);
        } else {
            Picasso.with(mContext).cancelRequest(holder.newscan_image);
            holder.newscan_image.setImageResource(R.drawable.rmjp_right);
        }
        // Null and empty titles both clear the text, so a recycled row never keeps the previous
        // course's title; the upload time below follows the same rule.
        if (mList.get(position).csName != null) {
            if (!TextUtils.isEmpty(mList.get(position).csName)) {
                holder.newscan_title.setText(mList.get(position).csName);
            } else {
                holder.newscan_title.setText("");
            }

        } else {
            holder.newscan_title.setText("");
        }
        if (mList.get(position).onloadTime != null) {
            if (!TextUtils.isEmpty(mList.get(position).onloadTime)) {
                holder.newscan_time.setText(mList.get(position).onloadTime);
            } else {
                holder.newscan_time.setText("");
            }
        } else {
            holder.newscan_time.setText("");
        }
        // The count is concatenated into a string so that setText receives text rather than an
        // int, which it would read as a resource id.
        holder.newscan_guankan.setText("" + mList.get(position).browseNum);
        // The divider is hidden under the last visible row: row size-1 when there are fewer than
        // SHOW_NUM courses, otherwise row SHOW_NUM-1. With 2 courses, row 1 has no divider.
        if (mList.size() < SHOW_NUM) {
            if (mList.size() - 1 == p) {
                holder.newscan_line.setVisibility(View.GONE);
            } else {
                holder.newscan_line.setVisibility(View.VISIBLE);
            }
        } else {
            if (p == SHOW_NUM - 1) {
                holder.newscan_line.setVisibility(View.GONE);
            } else {
                holder.newscan_line.setVisibility(View.VISIBLE);
            }
        }
        // The wrapped list index is captured instead of the adapter position, so a tap reports the
        // course the row actually shows. The listener from the constructor is called without a
        // null check, so it must be supplied.
        final int listPosition = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点击当前条目
                jumpNewLessonListener.jumpNewLesson(String.valueOf(mList.get(listPosition).courseId));
            }
        });


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the root keeps the layout params
        // from its XML and RecyclerView adds the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.newletters_cailike_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 自定义控件
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView newscan_image;
        public TextView newscan_title;
        private TextView newscan_time;
        private final TextView newscan_guankan;
        View newscan_line;
        private final RelativeLayout right_rela;
        private final ImageView guankanImg;

        /**
         * Runs getWindowValues() first, because the shared size fields read 0 until it has run,
         * and then overrides the inflated sizes. The casts require newscan_image, right_rela and
         * guankanImg to sit in a LinearLayout and newscan_time in a RelativeLayout in
         * newletters_cailike_item; otherwise they throw ClassCastException.
         */
        public ViewHolder(View view) {
            super(view);
            newscan_image = view.findViewById(R.id.newscan_image);
            newscan_title = view.findViewById(R.id.newscan_title);
            newscan_time = view.findViewById(R.id.newscan_time);
            newscan_guankan = view.findViewById(R.id.newscan_guankan);

            newscan_line = view.findViewById(R.id.newscan_line);
            right_rela = view.findViewById(R.id.right_rela);
            guankanImg = view.findViewById(R.id.guankanImg);

            getWindowValues();

            LinearLayout.LayoutParams picParams = (LinearLayout.LayoutParams) newscan_image.getLayoutParams();
            picParams.width = imageWidth;
            picParams.height = imageHeight;

            LinearLayout.LayoutParams rightParam = (LinearLayout.LayoutParams) right_rela.getLayoutParams();
            rightParam.width = rightRelaWidth;
            rightParam.height = rightRelaHeight;


            RelativeLayout.LayoutParams timeParams = (RelativeLayout.LayoutParams) newscan_time.getLayoutParams();
            timeParams.setMargins(0, 0, 0, timeMargin);

            // Text sizes are given in raw pixels because they are derived from pixel widths, so
            // they do not follow the user's font scale.
            newscan_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameSize);
            newscan_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeSize);
            newscan_guankan.setTextSize(TypedValue.COMPLEX_UNIT_PX, guankanSize);


            LinearLayout.LayoutParams liulanimgParams = (LinearLayout.LayoutParams) guankanImg.getLayoutParams();
            liulanimgParams.width = liulanImgWidth;
            liulanimgParams.height = liulanImgHeight;
        }
    }

    /**
     * Pixel sizes shared by all holders and overwritten by each getWindowValues() call. They
     * depend only on the screen metrics, so repeated calls give the same values.
     */
    int allWidth;
    int imageWidth, imageHeight, rightRelaWidth, rightRelaHeight, timeMargin, lineartopMargin;
    int nameSize, csAdverSize, duraSize, timeSize, guankanSize;
    int labaWidth, labaHeight, dbxWidth, dbxHeight, liulanImgWidth, liulanImgHeight;

    /**
     * Derives the row geometry from the screen width minus the pixel value DensityUtil gives for
     * 47 dp. With allWidth 1000: the image is 370 by 246, the right panel 630 by 249, the time
     * bottom margin 29, the title text 40 px, the time and count text 37 px and the view icon 30
     * by 36. Each cast truncates, so every value rounds down.
     */
    private void getWindowValues() {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int sWidth = dm.widthPixels;
        int sHeight = dm.heightPixels;
        System.out.println("px屏幕宽度：" + sWidth + ",高度：" + sHeight);
        int dpWidth = (int) DensityUtil.px2dp(mContext, sWidth);
        int dpHeight = (int) DensityUtil.px2dp(mContext, sHeight);
        System.out.println("dp屏幕宽度：" + dpWidth + ",高度：" + dpHeight);

        allWidth = sWidth - DensityUtil.dp2px(mContext, 47);
        System.out.println("原时讯布局除去边距后的总宽：" + allWidth);

        imageWidth = (int) (allWidth * 0.37);
        imageHeight = (int) (imageWidth / 1.5);
        System.out.println("原时讯图片宽度：" + imageWidth + ",图片高度：" + imageHeight);

        rightRelaWidth = allWidth - imageWidth;
        rightRelaHeight = (int) (rightRelaWidth / 2.53);
        System.out.println("右侧的宽：" + rightRelaWidth + ",右侧的高：" + rightRelaHeight);

        timeMargin = (int) (imageWidth / 12.6);
        lineartopMargin = (int) (imageHeight / 9.23);
        System.out.println("发布时间 距离底部的长度：" + timeMargin + ",lineartopMargin:" + lineartopMargin);


        // 字大小
        nameSize = (int) (imageWidth / 9.23);
        // Integer division: 370 gives 37 and the remainder is dropped.
        timeSize = guankanSize = imageWidth / 10;
        System.out.println("标题：" + nameSize + ",广告语：" + csAdverSize + ",时长：" + duraSize + ",发布时间：" + timeSize + ",人数：" + guankanSize);

        liulanImgWidth = imageWidth / 12;
        // The icon keeps a 5:6 width-to-height ratio; a width of 30 gives a height of 36.
        liulanImgHeight = (int) (liulanImgWidth * 1.2);
        System.out.println("labaWidth:" + labaWidth + ",labaHeight:" + labaHeight + ",dbxWidth:" + dbxWidth + ",dbxHeight:" + dbxHeight +
                ",liulanImgWidth：" + liulanImgWidth + ",liulanImgHeight：" + liulanImgHeight);
    }
}
