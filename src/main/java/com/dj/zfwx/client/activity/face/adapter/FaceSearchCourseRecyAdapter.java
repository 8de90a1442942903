/*
 * Shows face-to-face course search results from a FaceSearchBean page as cards, each with a
 * rounded cover image, a start time, an advertising line and a name prefixed by a status icon. The
 * caller owns the list passed to the constructor and empties it with clear. Taps forward the row's
 * id to the registered CourseClickListener. Binding follows the same steps as FacePageRecyAdapter
 * but works on search-result beans.
 */
package com.dj.zfwx.client.activity.face.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.helper.CenterAlignImageSpan;
import com.dj.zfwx.client.activity.face.bean.FaceSearchBean;
import com.dj.zfwx.client.activity.face.custom.RoundTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FaceSearchCourseRecyAdapter extends RecyclerView.Adapter<FaceSearchCourseRecyAdapter.FacePageViewHolder> {
    /**
     * The caller's list, shared by reference; null gives zero rows.
     */
    List<FaceSearchBean.ResultBean.PageBean.DataBean> list;
    Context context;
    /**
     * Two spaces: the first is replaced by the status icon and the second separates it from the
     * name.
     */
    String str1 = "  ";
    Drawable statusIcon;



    public FaceSearchCourseRecyAdapter(Context context,List<FaceSearchBean.ResultBean.PageBean.DataBean> list) {
        this.context=context;
        this.list=list;
    }

    /**
     * Empties the shared list without notifying the RecyclerView, so the caller has to refresh the
     * adapter afterwards.
     */
    public void clear(){
        if (list!=null){
            list.clear();
        }
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    public interface CourseClickListener{
        void onCourseClick(int activityId);
    }
    CourseClickListener courseClickListener;

    public void setCourseClickListener(CourseClickListener courseClickListener) {
        this.courseClickListener = courseClickListener;
    }

    /**
     * Looks up the card's views once per inflated item, using the same face_recy_item ids as the
     * teaching-list holder.
     */
    public static class FacePageViewHolder extends RecyclerView.ViewHolder{
        private final ImageView face_recy_img;
        private final TextView face_recy_name;
        private final TextView face_recy_time;
        private final TextView face_csAdvertising;

        public FacePageViewHolder(View view) {
            super(view);
            face_recy_img = (ImageView) view.findViewById(R.id.face_recy_Img);
            face_recy_name = (TextView) view.findViewById(R.id.face_recy_name);
            face_recy_time = (TextView) view.findViewById(R.id.face_recy_time);
            face_csAdvertising = (TextView) view.findViewById(R.id.face_csAdvertising);
        }
    }
    @Override
    public FacePageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.face_recy_item, parent, false);
        FacePageViewHolder viewHolder = new FacePageViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(FacePageViewHolder holder, int position) {
        if (list!=null) {
            // Null or blank paths show the placeholder directly. Non-blank ones load through
            // Picasso, which shows the placeholder while loading and on failure.
            if (list.get(position).getPublicityImg()!=null){
                if (list.get(position).getPublicityImg().trim().length()>0){
                    Picasso.with(context).load(list.get(position).getPublicityImg()).transform(new RoundTransform(10))
                            .placeholder(R.drawable.face_page_placeholder).error(R.drawable.face_page_placeholder)
                            .into(holder.face_recy_img);
                }else {
                    holder.face_recy_img.setImageResource(R.drawable.face_page_placeholder);
                }
            }else {
                holder.face_recy_img.setImageResource(R.drawable.face_page_placeholder);
            }
            // Each text view is set on every bind, to empty text when data is missing, so recycled
            // cards keep nothing from an earlier result.
            if (list.get(position).getBeginTimeStr()!=null){
                holder.face_recy_time.setText(list.get(position).getBeginTimeStr());
            }else {
                holder.face_recy_time.setText("");
            }
            if (list.get(position).getCsAdvertising()!=null){
                if (!list.get(position).getCsAdvertising().equals("")){
                    holder.face_csAdvertising.setText(list.get(position).getCsAdvertising());
                }else {
                    holder.face_csAdvertising.setText("");
                }
            }else {
                holder.face_csAdvertising.setText("");
            }
            float width = context.getResources().getDimension(R.dimen.dp_33);
            float height = context.getResources().getDimension(R.dimen.dp_15);
            // Reset before choosing, so a status outside 0 to 2 shows no icon instead of the
            // previous row's.
            statusIcon = null;
            // Status 0, 1 and 2 each map to their own icon; any other value keeps null.
            if (list.get(position).getStatus() == 0) {
                statusIcon = context.getResources().getDrawable(R.drawable.face_zszicon);
            } else if (list.get(position).getStatus() == 1) {
                statusIcon = context.getResources().getDrawable(R.drawable.face_jxzicon);
            } else if (list.get(position).getStatus() == 2) {
                statusIcon = context.getResources().getDrawable(R.drawable.face_yjyicon);
            }
            if (statusIcon != null) {
                // Bounds are in pixels from the dp_33 by dp_15 dimension resources, truncated to
                // int.
                statusIcon.setBounds(0,0,(int)width,(int)height);
            }
            // the first leading space is drawn as the status icon
            String paddedName = str1+list.get(position).getName();
            SpannableString sp = new SpannableString(paddedName);
            if (statusIcon != null) {
                // The span covers only index 0, replacing the first space of the prefix with the
                // icon.
                sp.setSpan(new CenterAlignImageSpan(statusIcon),0,1, 1);
            }
            // A null name would make the padded string read "  null", so empty text is shown
            // instead of the span.
            if (list.get(position).getName()!=null){
                holder.face_recy_name.setText(sp);
            }else {
                holder.face_recy_name.setText("");
            }
            // A tap reports the getId of the row bound here; the size check skips the callback
            // once the list has been emptied.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (courseClickListener!=null&&list.size()>0){
                        int activityId = list.get(position).getId();
                        courseClickListener.onCourseClick(activityId);
                    }
                }
            });
        }


    }
}
