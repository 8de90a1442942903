/*
 * Shows up to three recommended courses per page from one list, with the same paging, sizing and
 * row binding as NewLettersDetailLikeAdapter. change() raises a page counter, and onBindViewHolder
 * turns each visible row plus that counter into a wrapped list index. Each new holder calls
 * getWindowValues() to compute pixel sizes from the screen width and then applies them to the
 * inflated newletters_cailike_item views. A row tap sends the shown course's id through the shared
 * JumpNewLessonListener type.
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

public class NewLettersDetailTuiJianAdapter extends RecyclerView.Adapter<NewLettersDetailTuiJianAdapter.ViewHolder> {

    private static final String TAG = "VideoAdapter";
    /**
     * Rows per page and the step by which each change() moves the window through mList.
     */
    private static final int SHOW_NUM = 3;
    private final View.OnClickListener recommendJumpClickListener;
    private List<CourseRelated> mList;
    private Context mContext;
    /**
     * Number of pages advanced so far, starting at 0.
     */
    private int index;
    /**
     * Uses the listener type declared in NewLettersDetailLikeAdapter, so one implementation can
     * serve both lists.
     */
    private NewLettersDetailLikeAdapter.JumpNewLessonListener jumpNewLessonListener;
    public NewLettersDetailTuiJianAdapter(Context context, List<CourseRelated> list, View.OnClickListener recommendJumpClickListener,
                                          NewLettersDetailLikeAdapter.JumpNewLessonListener jumpNewLessonListener) {
        this.mContext = context;
        this.mList = list;
        this.recommendJumpClickListener=recommendJumpClickListener;
        this.jumpNewLessonListener = jumpNewLessonListener;
    }


    /**
     * Shifts the window three entries forward and rebinds all rows without changing the row count.
     */
    public void change() {
        index++;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // An empty list yields no rows, which keeps the modulo in onBindViewHolder from dividing
        // by zero.
        return Math.min(SHOW_NUM, mList.size());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final int p = position;

        // Row plus page offset, modulo the list size. With 5 courses and index 1, rows 0, 1 and 2
        // read entries 3, 4 and 0.
        position = (position + index * SHOW_NUM) % mList.size();


        System.out.println("SHOW_NUM:" + SHOW_NUM + "，index:" + index + "，p:" + p + "，长度:" + mList.size());
        Log.i(TAG, "计算后的对应集合中的当前位置----position:" + position);


        if (!TextUtils.isEmpty(mList.get(position).csImg)) {
            Picasso.with(mContext).load(mList.get(position).csImg).placeholder(R.drawable.rmjp_right).error(R.drawable.rmjp_right).into(holder.newscan_image);
        } else {
            // Cancelling first stops a pending load for a previous item from replacing the
            // placeholder on this reused ImageView.
            Picasso.with(mContext).cancelRequest(holder.newscan_image);
            holder.newscan_image.setImageResource(R.drawable.rmjp_right);
        }
        // Clearing on null or empty keeps a recycled row from showing the title of the course it
        // held before.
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
        // String concatenation keeps setText from treating the int count as a resource id.
        holder.newscan_guankan.setText("" + mList.get(position).browseNum);
        // Only the last visible row hides its divider: row size-1 when the list has fewer than
        // SHOW_NUM entries, else row 2. With 1 course, row 0 hides it.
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
        // Captures the mapped list index so the click sends the course displayed, not the entry at
        // the raw adapter position. The listener from the constructor must be non-null.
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
        // Passing the parent with attach set to false keeps the XML root's layout params and
        // leaves adding the view to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.newletters_cailike_item, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView newscan_image;
        public TextView newscan_title;
        private TextView newscan_time;
        private final TextView newscan_guankan;
        View newscan_line;
        private final RelativeLayout right_rela;
        private final ImageView guankanImg;


        /**
         * getWindowValues() must run before the sizes are read, or every field is still 0. The
         * casts assume the parent layout types in newletters_cailike_item: a LinearLayout around
         * the image, right panel and icon, and a RelativeLayout around the time.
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


            // Pixel units match the pixel-derived sizes and ignore the user's font scale.
            newscan_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameSize);
            newscan_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeSize);
            newscan_guankan.setTextSize(TypedValue.COMPLEX_UNIT_PX, guankanSize);


            LinearLayout.LayoutParams liulanimgParams = (LinearLayout.LayoutParams) guankanImg.getLayoutParams();
            liulanimgParams.width = liulanImgWidth;
            liulanimgParams.height = liulanImgHeight;
        }
    }


    /**
     * Outer-class pixel sizes written by getWindowValues() and read by each ViewHolder
     * constructor.
     */
    int allWidth;
    int imageWidth, imageHeight, rightRelaWidth, rightRelaHeight, timeMargin, lineartopMargin;
    int nameSize, csAdverSize, duraSize, timeSize, guankanSize;
    int labaWidth, labaHeight, dbxWidth, dbxHeight, liulanImgWidth, liulanImgHeight;

    /**
     * With allWidth at 1000 px after removing DensityUtil's pixel value for 47 dp, this yields an
     * image of 370 by 246, a right panel of 630 by 249, a time margin of 29, text sizes of 40 and
     * 37 px and an icon of 30 by 36. Every cast and int division rounds down.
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



        nameSize = (int) (imageWidth / 9.23);
        // Integer division, so a 370 px image width gives 37 px text for both the time and the
        // count.
        timeSize = guankanSize = imageWidth / 10;
        System.out.println("标题：" + nameSize + ",广告语：" + csAdverSize + ",时长：" + duraSize + ",发布时间：" + timeSize + ",人数：" + guankanSize);

        liulanImgWidth = imageWidth / 12;
        liulanImgHeight = (int) (liulanImgWidth * 1.2);
        System.out.println("labaWidth:" + labaWidth + ",labaHeight:" + labaHeight + ",dbxWidth:" + dbxWidth + ",dbxHeight:" + dbxHeight +
                ",liulanImgWidth：" + liulanImgWidth + ",liulanImgHeight：" + liulanImgHeight);
    }
}
