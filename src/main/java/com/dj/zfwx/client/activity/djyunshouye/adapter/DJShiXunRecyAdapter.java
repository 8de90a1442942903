/*
 * Binds a list of newsletter entries into rows that each show the entry's csName and, when tapped,
 * open NewLettersDetailActivity for that entry's course id. The list is held by reference from the
 * constructor, and its size is the row count, so a caller changes the list and then notifies the
 * adapter. Row backgrounds depend on position: the first three rows use fixed drawables, and later
 * rows get back the background each view was inflated with.
 */
package com.dj.zfwx.client.activity.djyunshouye.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.bean.NewNewShouYeBean;
import com.dj.zfwx.client.activity.djyunshouye.newscan.NewLettersDetailActivity;

import java.util.List;

public class DJShiXunRecyAdapter extends RecyclerView.Adapter<DJShiXunRecyAdapter.ViewHolder> {
    private Context context;
    /**
     * Shared with the caller; getItemCount and every bind read it directly, so it has to be
     * non-null whenever the RecyclerView asks for its size.
     */
    List<NewNewShouYeBean.ResultBean.BasedataBean.NewsletterBean> newsletterList;
    public DJShiXunRecyAdapter(Context context,List<NewNewShouYeBean.ResultBean.BasedataBean.NewsletterBean> newsletterList){
        this.context=context;
        this.newsletterList=newsletterList;
    }
    @Override
    public int getItemCount() {
        return newsletterList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView shixun_content;private final LinearLayout item_shixun_linear;
        private final Drawable defaultBackground;
        ViewHolder(View view) {
            super(view);
            shixun_content=view.findViewById(R.id.shixun_content);
            item_shixun_linear=view.findViewById(R.id.item_shixun_linear);
            // Captured once per holder, before any bind changes it. A recycled view last bound to
            // rows 0–2 would otherwise keep that row's drawable when it is reused for a later row.
            defaultBackground=item_shixun_linear.getBackground();
        }
    }
    OnIndexClickListener onIndexClickListener;
    public  interface  OnIndexClickListener{
        void onIndexClick(String courseid);
    }
    public  void setOnIndexClickListener(OnIndexClickListener onIndexClickListener){
        this.onIndexClickListener=onIndexClickListener;
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The first three rows each get their own drawable; other rows get back the layout's background.
        if (position==0){
            holder.item_shixun_linear.setBackgroundResource(R.drawable.shixun_back1_new);
        }else if (position==1){
            holder.item_shixun_linear.setBackgroundResource(R.drawable.shixun_back2_new);
        }else if (position==2){
            holder.item_shixun_linear.setBackgroundResource(R.drawable.shixun_back3_new);
        }else{
            holder.item_shixun_linear.setBackground(holder.defaultBackground);
        }
        // An empty or null csName clears the text, because a recycled view still holds the title
        // of the row it showed before.
        if (newsletterList.size()>0&&newsletterList!=null){
            if (newsletterList.get(position)!=null){
                if (newsletterList.get(position).getCsName()!=null){
                    if (!newsletterList.get(position).getCsName().equals("")){
                        holder.shixun_content.setText(newsletterList.get(position).getCsName());
                    }else{
                        holder.shixun_content.setText("");
                    }
                }else{
                    holder.shixun_content.setText("");
                }
            }
        }
        // Tapping starts the detail screen directly from the adapter's context, using the position
        // captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (newsletterList!=null&&newsletterList.get(position)!=null){
                    Intent intent=new Intent(context,NewLettersDetailActivity.class);
                    // Concatenating with "" turns the course id into a String, so the detail
                    // screen has to read the VOICEFRAGMENTID extra as a String.
                    intent.putExtra("VOICEFRAGMENTID",""+newsletterList.get(position).getCourseId());
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row's layout params come from the
        // RecyclerView, while the RecyclerView itself attaches the view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_djy_shixun, parent, false);
        return new ViewHolder(view);
    }
}
