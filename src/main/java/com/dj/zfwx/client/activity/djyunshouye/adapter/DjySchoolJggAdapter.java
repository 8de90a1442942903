/*
 * Fills a grid of school icons with at most eight cells, adding a fixed "more" icon as the last
 * cell whenever any entries exist. getItemCount and onBindViewHolder agree on the layout: n
 * entries from 1 to 7 give n school cells plus a more cell at index n, and 8 or more entries give
 * seven school cells plus a more cell at index 7. Each image view is tagged "school" or "more",
 * and a tap passes that tag and the position to the registered OnJggClickListener, which uses the
 * tag to tell the two cases apart.
 */
package com.dj.zfwx.client.activity.djyunshouye.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.bean.NewNewShouYeBean;
import com.dj.zfwx.client.activity.face.custom.RoundTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DjySchoolJggAdapter extends RecyclerView.Adapter<DjySchoolJggAdapter.ViewHolder> {
    private Context context;
    private List<NewNewShouYeBean.ResultBean.BasedataBean.AppschoolBean> appschoolList;

    public DjySchoolJggAdapter(Context context,List<NewNewShouYeBean.ResultBean.BasedataBean.AppschoolBean> appschoolList){
        this.context=context;
        this.appschoolList=appschoolList;
    }
    /**
     * Example: 3 entries give 4 cells (indexes 0–2 are schools, 3 is more), and 12 entries give 8
     * cells (0–6 are schools, 7 is more). An empty or null list gives none, so no more cell
     * appears either.
     */
    @Override
    public int getItemCount() {
        if (appschoolList!=null){
            if (appschoolList.size()>=8){
                return 8;
            }else if (appschoolList.size()==0){
                return 0;
            }else{
                return appschoolList.size()+1;
            }
        }else{
            return 0;
        }
    }

    /**
     * Set through setOnJggClickListener; while it is null, taps on cells do nothing.
     */
    OnJggClickListener onJggClickListener;
    public  interface  OnJggClickListener{
        void onJggClick(String oper_type,int postion);
    }
    public  void setOnJggClickListener(OnJggClickListener onJggClickListener){
        this.onJggClickListener=onJggClickListener;
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        if (appschoolList.size()>0){
            // Capped branch: position 7 is taken by the more cell, so entries from index 7 onward
            // are never shown.
            if (appschoolList.size()>=8){
                if (position==7){
                    holder.item_jgg_img.setImageResource(R.drawable.jgg_more_new);
                    holder.item_jgg_img.setTag("more");
                }else {
                    if (appschoolList.get(position)!=null){
                        if (appschoolList.get(position).getImgurl()!=null){
                            // An empty or blank URL skips Picasso and shows djy_jgg_zhanwei
                            // directly. Picasso also shows that drawable while loading and when
                            // the load fails.
                            if (!appschoolList.get(position).getImgurl().equals("")&&appschoolList.get(position).getImgurl().trim().length()>0) {
                                Picasso.with(context).load(appschoolList.get(position).getImgurl())
                                        .transform(new RoundTransform(0))
                                        .placeholder(R.drawable.djy_jgg_zhanwei).error(R.drawable.djy_jgg_zhanwei)
                                        .into(holder.item_jgg_img);
                            }else{
                                holder.item_jgg_img.setImageResource(R.drawable.djy_jgg_zhanwei);
                            }
                        }else{
                            holder.item_jgg_img.setImageResource(R.drawable.djy_jgg_zhanwei);
                        }
                        holder.item_jgg_img.setTag("school");
                    }
                }
            }else {
                // Uncapped branch: the extra cell whose index equals the list size is the more
                // cell, matching the +1 in getItemCount.
                if (position==appschoolList.size()){
                    holder.item_jgg_img.setImageResource(R.drawable.jgg_more_new);
                    holder.item_jgg_img.setTag("more");
                }else {
                    if (appschoolList.get(position)!=null){
                        if (appschoolList.get(position).getImgurl()!=null){
                            if (!appschoolList.get(position).getImgurl().equals("")&&appschoolList.get(position).getImgurl().trim().length()>0) {
                                Picasso.with(context).load(appschoolList.get(position).getImgurl())
                                        .transform(new RoundTransform(0))
                                        .placeholder(R.drawable.djy_jgg_zhanwei).error(R.drawable.djy_jgg_zhanwei)
                                        .into(holder.item_jgg_img);
                            }else{
                                holder.item_jgg_img.setImageResource(R.drawable.djy_jgg_zhanwei);
                            }
                        }else{
                            holder.item_jgg_img.setImageResource(R.drawable.djy_jgg_zhanwei);
                        }
                        holder.item_jgg_img.setTag("school");
                    }
                }
            }
        }
        // The tag is read from the view at tap time, so the listener gets whatever the latest bind
        // stored, together with the bound position.
        holder.item_jgg_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onJggClickListener!=null){
                    onJggClickListener.onJggClick((String) v.getTag(),position);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout_ attributes on the root of item_djy_jgg are not
        // applied during inflation.
        View view= LayoutInflater.from(context).inflate(R.layout.item_djy_jgg,null,false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView item_jgg_img;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item_jgg_img=itemView.findViewById(R.id.item_jgg_img);
        }
    }
}
