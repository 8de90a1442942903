/*
 * Lists newsletter courses, each row showing a cover image, title, upload time and browse count
 * taken from a NewScanBean data item. The list is held by reference, and a null list counts as
 * zero rows. Tapping a row hands that item's course id to the registered CourseClickListener,
 * which decides what to open.
 */
package com.dj.zfwx.client.activity.djyunshouye.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.bean.NewScanBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NewLettersCourseRecyAdapter extends RecyclerView.Adapter<NewLettersCourseRecyAdapter.FacePageViewHolder> {
    List<NewScanBean.ResultBean.DataBean> mList;
    Context context;
    public NewLettersCourseRecyAdapter(Context context, List<NewScanBean.ResultBean.DataBean> mList){
        this.context=context;
        this.mList=mList;
    }
    @Override
    public int getItemCount() {
        return mList==null?0:mList.size();
    }
    CourseClickListener courseClickListener;
    public  interface  CourseClickListener{
        /**
         * The value passed is the item's course id from getCourseId, not the row index.
         */
        void onCourseClick(int position);
    }
    public  void  setCourseClickListener(CourseClickListener courseClickListener){
        this.courseClickListener=courseClickListener;
    }
    @Override
    public void onBindViewHolder(FacePageViewHolder holder, final int position) {
        // Picasso loads only a non-empty image URL; otherwise any pending load is cancelled. While
        // loading, on failure, and with no URL, rmjp_right is shown.
        if (!TextUtils.isEmpty(mList.get(position).getCsImg())){
            Picasso.with(context).load(mList.get(position).getCsImg()).placeholder(R.drawable.rmjp_right).error(R.drawable.rmjp_right).into(holder.newscan_image);
        }else{
            Picasso.with(context).cancelRequest(holder.newscan_image);
            holder.newscan_image.setImageResource(R.drawable.rmjp_right);
        }
       // Null and empty titles both clear the text, so a recycled row never shows the previous
       // item's title.
       if (mList.get(position).getCsName()!=null){
           if (!TextUtils.isEmpty(mList.get(position).getCsName())){
               holder.newscan_title.setText(mList.get(position).getCsName());
           }else{
               holder.newscan_title.setText("");
           }
       }else{
           holder.newscan_title.setText("");
       }

        // Upload time follows the same rule as the title: null or empty clears the field.
        if (mList.get(position).getOnloadTime()!=null){
            if (!TextUtils.isEmpty(mList.get(position).getOnloadTime())){
                holder.newscan_time.setText(mList.get(position).getOnloadTime());
            }else{
                holder.newscan_time.setText("");
            }
        }else{
            holder.newscan_time.setText("");
        }
        // Concatenating with "" makes a String; passing a bare int to setText would be taken as a
        // string resource id.
        holder.newscan_guankan.setText(""+mList.get(position).getBrowseNum());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing while no listener is set or while the list is empty.
                if (courseClickListener!=null&&mList.size()>0){
                    courseClickListener.onCourseClick(mList.get(position).getCourseId());
                }
            }
        });
    }

    @Override
    public FacePageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root layout_ attributes of newletters_cailike_item are
        // not applied during inflation.
        View view = LayoutInflater.from(context).inflate(R.layout.newletters_cailike_item, null,false);

        return new FacePageViewHolder(view);
    }

    /**
     * Static, so holders keep no reference to the adapter; each view is looked up once here
     * instead of on every bind.
     */
    public static class FacePageViewHolder extends RecyclerView.ViewHolder {
        View newscan_line;
        public ImageView newscan_image;
       public TextView newscan_title;
        private TextView newscan_time;
        private final TextView newscan_guankan;

        public FacePageViewHolder(View view) {
            super(view);
            newscan_image= view.findViewById(R.id.newscan_image);
            newscan_title= view.findViewById(R.id.newscan_title);
            newscan_time= view.findViewById(R.id.newscan_time);
            newscan_guankan= view.findViewById(R.id.newscan_guankan);
            newscan_line= view.findViewById(R.id.newscan_line);
        }
    }
}
