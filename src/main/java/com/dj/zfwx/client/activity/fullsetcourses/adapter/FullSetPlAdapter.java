/*
 * RecyclerView adapter that shows a ranking list of TopRanksBean rows, each with a rank badge or
 * number, name, avatar, learning time and two optional marker views. onCreateViewHolder inflates
 * the layout id given to the constructor and captures the parent's Context, which onBindViewHolder
 * later hands to Picasso, so binding depends on a holder having been created first. setAnim flips
 * a shared flag that decides, on each later bind, whether the markers at fixed rows show. Every
 * bind resets each view it touches, because RecyclerView reuses holders across positions.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsDetailRankBean;
import com.dj.zfwx.client.activity.market.utils.function.CircleTransform;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;

public class FullSetPlAdapter extends RecyclerView.Adapter<FullSetPlAdapter.MyViewHolder> {
    /**
     * Held by reference, not copied; a null list yields zero items instead of failing.
     */
    List<FsDetailRankBean.ResultBean.TopRanksBean> list;
    private Context context;
    /**
     * One decimal place, so a learning time of 12.34 prints "12.3" and 5 prints "5.0".
     */
    private final DecimalFormat df;
    /**
     * Layout resource id inflated for every row.
     */
    private int src ;
    /**
     * While false, both marker views stay hidden on every row.
     */
    private boolean isAnimEnd =false;
    public FullSetPlAdapter(int src, List<FsDetailRankBean.ResultBean.TopRanksBean> list) {
        this.src=src;
        this.list = list;
        df = new DecimalFormat("0.0");
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Only stores the flag; rows already on screen keep their markers until they are bound again.
     */
    public void setAnim(boolean isA){
        isAnimEnd=isA;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        if (list != null) {
            if (list.get(position) != null) {
                FsDetailRankBean.ResultBean.TopRanksBean bean=list.get(position);
                // Cleared first because a recycled holder may still show a number from a row below
                // the top three, which show only an image.
                holder.item_rank_tv.setText("");
                if (position==0){
                    System.out.println("240322--- postion=0时");
                    holder.item_rank_img.setVisibility(View.VISIBLE);
                    holder.item_rank_img.setImageResource(R.drawable.fs_rank_num1);
                }else if (position==1){
                    holder.item_rank_img.setVisibility(View.VISIBLE);
                    holder.item_rank_img.setImageResource(R.drawable.fs_rank_num2);
                }else if (position==2){
                    holder.item_rank_img.setVisibility(View.VISIBLE);
                    holder.item_rank_img.setImageResource(R.drawable.fs_rank_num3);
                }else {
                    holder.item_rank_img.setVisibility(View.GONE);
                    // Positions are zero-based, so position 3 displays "4".
                    holder.item_rank_tv.setText(""+(position+1));
                }
                holder.item_name_tv.getPaint().setFakeBoldText(true);
                // A null name and an empty name both end up as empty text.
                if (bean.getRealName() != null) {
                    if (!bean.getRealName().equals("")) {
                        holder.item_name_tv.setText(bean.getRealName());
                    } else {
                        holder.item_name_tv.setText("");

                    }
                } else {
                    holder.item_name_tv.setText("");
                }
                // Cancels any load still pending for this recycled ImageView, so an avatar from a
                // previous row cannot arrive late, then shows the default icon until a new image
                // loads.
                Picasso.with(context).cancelRequest(holder.item_headimg);
                holder.item_headimg.setImageResource(R.drawable.tkstudent_normalicon);
                if (bean.getPhotoUrl() != null) {
                    if (!bean.getPhotoUrl().equals("")) {
                        // Cropped to a circle and scaled to the view, falling back to the default
                        // icon while loading or on error.
                        Picasso.with(context).load(bean.getPhotoUrl()).transform(new CircleTransform()).fit()
                                .placeholder(R.drawable.tkstudent_normalicon).error(R.drawable.tkstudent_normalicon).into(holder.item_headimg);
                    }
                }
                // Appends the Chinese word for minutes to the formatted time.
                holder.item_min_tv.setText(df.format(bean.getLearningTime()) +"分钟");

                // once the animation has ended, markers appear at fixed rows
                if (isAnimEnd){
                    // Fixed positions: index 6 (the seventh row) shows item_ysdd_lin and index 22
                    // (the 23rd) shows item_hjdd_lin; every branch sets both views so a reused
                    // holder never keeps a stale marker.
                    if (position==6){
                        holder.item_ysdd_lin.setVisibility(View.VISIBLE);
                        holder.item_hjdd_lin.setVisibility(View.GONE);
                    }else if (position==22){
                        holder.item_ysdd_lin.setVisibility(View.GONE);
                        holder.item_hjdd_lin.setVisibility(View.VISIBLE);
                    }else {
                        holder.item_ysdd_lin.setVisibility(View.GONE);
                        holder.item_hjdd_lin.setVisibility(View.GONE);
                    }
                }else {
                    holder.item_ysdd_lin.setVisibility(View.GONE);
                    holder.item_hjdd_lin.setVisibility(View.GONE);

                }
            }

        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,  int viewType ) {

        // Saved here because onBindViewHolder has no parent and needs a Context for Picasso.
        context = parent.getContext();
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from( parent.getContext()).inflate(src, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Looks up each child view once so binds do not repeat findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView item_headimg;
        private TextView item_rank_tv;
        private ImageView item_rank_img;
        private TextView item_name_tv;
        private TextView item_min_tv;
        private LinearLayout item_ysdd_lin,item_hjdd_lin;
        private final LinearLayout item_lin;

        public MyViewHolder(View view) {
            super(view);
            item_headimg = (ImageView) view.findViewById(R.id.item_headimg);
            item_rank_tv = (TextView) view.findViewById(R.id.item_rank_tv);
            item_rank_img = (ImageView) view.findViewById(R.id.item_rank_img);
            item_name_tv = (TextView) view.findViewById(R.id.item_name_tv);
            item_min_tv = (TextView) view.findViewById(R.id.item_min_tv);
            item_ysdd_lin = (LinearLayout) view.findViewById(R.id.item_ysdd_lin);
            item_hjdd_lin = (LinearLayout) view.findViewById(R.id.item_hjdd_lin);
             item_lin=(LinearLayout)view.findViewById(R.id.item_lin);
        }
    }

    public OnDsProfessClassifyItemClick onDsProfessClassifyItemClickListener;

    public void setOnDsProfessClassifyItemClickListener(OnDsProfessClassifyItemClick onDsProfessClassifyItemClickListener) {
        this.onDsProfessClassifyItemClickListener = onDsProfessClassifyItemClickListener;
    }

    /**
     * Callback that receives the clicked row's adapter position.
     */
    public interface OnDsProfessClassifyItemClick {
        void onDsProfessClassifyItemClick(int position);
    }
}
