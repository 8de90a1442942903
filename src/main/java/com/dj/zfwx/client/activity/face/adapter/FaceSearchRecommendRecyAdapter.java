/*
 * Shows recommended items as RecyclerView rows. Each row has a rounded cover image loaded by
 * Picasso, a start-time text, an advertising text and a name with a status icon in front of it.
 * Items arrive through addData, which appends to a lazily created list and refreshes all rows;
 * getItemCount and onBindViewHolder read that same list. Tapping a row passes the item's id to the
 * listener set with setRecommendClickListener, if one was set.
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

import java.util.ArrayList;
import java.util.List;

public class FaceSearchRecommendRecyAdapter extends RecyclerView.Adapter<FaceSearchRecommendRecyAdapter.FacePageViewHolder> {

    /**
     * Used to inflate rows, to load images with Picasso and to read dimensions and drawables.
     */
    Context context;
    RecommendClickListener recommendClickListener;
    /**
     * Backing data; it stays null until the first addData, so each reader checks for null first.
     */
    List<FaceSearchBean.ResultBean.TjListBean> list;
    /**
     * Reassigned on every onBindViewHolder, so it only holds the icon of the row currently being
     * bound.
     */
    Drawable statusDrawable;
    /**
     * Two spaces put before the name: the icon span covers the first one and the second leaves a
     * gap before the text.
     */
    String str1="  ";

    public FaceSearchRecommendRecyAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends rather than replaces, so repeated calls add up; notifyDataSetChanged then rebinds
     * every visible row.
     */
    public void addData(List<FaceSearchBean.ResultBean.TjListBean> list){
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Empties the list without notifying the adapter, so the rows on screen change only at the
     * next notify, such as the one in addData.
     */
    public void clear(){
        if (list!=null){
            list.clear();
        }
    }

    @Override
    public FacePageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.face_recy_item, parent, false);
        FacePageViewHolder facePageViewHolder = new FacePageViewHolder(view);
        return facePageViewHolder;
    }

    @Override
    public void onBindViewHolder(final FacePageViewHolder holder, final int position) {
        if (list == null) {
        } else {
            // A null or blank image URL sets the placeholder directly instead of starting a
            // Picasso request; setting it also replaces any image a recycled holder still shows.
            if (list.get(position).getPublicityImg()!=null ){
                if (list.get(position).getPublicityImg().trim().length()>0){
                    Picasso.with(context)
                            .load(list.get(position)
                                    .getPublicityImg())
                            .transform(new RoundTransform(10))
                            .placeholder(R.drawable.face_page_placeholder)
                            .error(R.drawable.face_page_placeholder)
                            .into(holder.face_recy_img);
                }else {
                    holder.face_recy_img.setImageResource(R.drawable.face_page_placeholder);
                }
            }else {
                holder.face_recy_img.setImageResource(R.drawable.face_page_placeholder);
            }


            // The text fields are always set, even to empty, so a recycled holder never keeps the
            // previous item's text.
            if (list.get(position).getBeginTimeStr()!=null){
                holder.face_recy_time.setText(list.get(position).getBeginTimeStr());
            }else {
                holder.face_recy_time.setText("");
            }
            if (list.get(position).getCsAdvertising()!=null) {
                if (!list.get(position).getCsAdvertising().equals("")){
                    holder.face_csAdvertising.setText(list.get(position).getCsAdvertising());
                }else {
                    holder.face_csAdvertising.setText("");
                }
            }else {
                holder.face_csAdvertising.setText("");
            }


            // getDimension returns pixels for these dp resources, and setBounds truncates them to
            // int.
            float width0 = context.getResources().getDimension(R.dimen.dp_33);
            float height0 = context.getResources().getDimension(R.dimen.dp_15);
            // Status 0, 1 and 2 each pick their own icon; any other value gives no icon, but the
            // name still keeps the two leading spaces.
            if (list.get(position).getStatus()==0){
                statusDrawable = context.getResources().getDrawable(R.drawable.face_zszicon);
            }else if (list.get(position).getStatus()==1){
                statusDrawable = context.getResources().getDrawable(R.drawable.face_jxzicon);
            }else if (list.get(position).getStatus()==2){
                statusDrawable = context.getResources().getDrawable(R.drawable.face_yjyicon);
            }else {
                statusDrawable = null;
            }
            if (statusDrawable != null) {
                statusDrawable.setBounds(0,0,(int)width0,(int)height0);
            }
            // Built before the null check, so a null name gives the text "  null", which is then
            // dropped in favour of empty text.
            String textstr = str1+list.get(position).getName();
            // status icon placed in front of the name
            SpannableString spannableString = new SpannableString(textstr);
            if (statusDrawable != null) {
                CenterAlignImageSpan centerAlignImageSpan = new CenterAlignImageSpan(statusDrawable);
                // Covers index 0 to 1, only the first space, so the icon takes that character's
                // place.
                spannableString.setSpan(centerAlignImageSpan,0,1, 1);
            }
            if (list.get(position).getName()!=null){
                holder.face_recy_name.setText(spannableString);
            }else {
                holder.face_recy_name.setText("");
            }


            // A new listener is set on every bind; it reads the id at the bound position when the
            // tap happens and does nothing if no listener is set or the list is empty.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (recommendClickListener!=null){
                        if (list.size()>0)
                            recommendClickListener.onRecommendClick(list.get(position).getId());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 until addData has run, so the list shows no rows before the first data
        // arrives.
        int size = 0;
        if (list == null) {
            size = 0;
        } else {
            size = list.size();
        }
        return size;
    }

    /**
     * Finds the four row views once per holder, so binding does not repeat the findViewById
     * lookups.
     */
    public static class FacePageViewHolder extends RecyclerView.ViewHolder {
        private final ImageView face_recy_img;
        private final TextView face_recy_name;
        private final TextView face_recy_time;
        private final TextView face_csAdvertising;

        public FacePageViewHolder(View itemView) {
            super(itemView);
            this.face_recy_img = (ImageView) itemView.findViewById(R.id.face_recy_Img);
            this.face_recy_name = (TextView) itemView.findViewById(R.id.face_recy_name);
            this.face_recy_time = (TextView) itemView.findViewById(R.id.face_recy_time);
            this.face_csAdvertising = (TextView) itemView.findViewById(R.id.face_csAdvertising);

        }
    }

    public void setRecommendClickListener(RecommendClickListener recommendClickListener){
        this.recommendClickListener = recommendClickListener;
    }
    /**
     * Receives the id of the tapped recommended item.
     */
    public interface RecommendClickListener{
        void onRecommendClick(int id);
    }
}
