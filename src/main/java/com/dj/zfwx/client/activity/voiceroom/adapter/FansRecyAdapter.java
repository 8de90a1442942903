/*
 * RecyclerView adapter listing fans, each row showing an avatar and a nickname. Avatars are loaded
 * with Picasso, which uses the same fallback image as its placeholder and error image. Each bind
 * hides both follow buttons and attaches an unfollow handler to the followed button. That handler
 * reports the fan's id, follow value 1 and the row position to the listener set through
 * setAttentionsClickListener, and does nothing if no listener has been set.
 */
package com.dj.zfwx.client.activity.voiceroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.voiceroom.bean.MyFansBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FansRecyAdapter extends RecyclerView.Adapter<FansRecyAdapter.ViewHolder> {

    Context context;
    List<MyFansBean.ResultBean.DataBean> fansList;
    /**
     * Holds only the holder most recently created in onCreateViewHolder; each new one replaces it.
     */
    ViewHolder holder;

    public FansRecyAdapter(Context context, List<MyFansBean.ResultBean.DataBean> fansList) {
        this.context = context;
        this.fansList = fansList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return fansList==null?0:fansList.size();
    }
    AttentionsClickListener attentionsClickListener;
    public void setAttentionsClickListener(AttentionsClickListener attentionsClickListener) {
        this.attentionsClickListener = attentionsClickListener;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Both buttons are set GONE on every bind, so a recycled row does not keep the visibility
        // it had before.
        holder.attentions_yiguanzhu.setVisibility(View.GONE);
        holder.attentions_guanzhu.setVisibility(View.GONE);
        // A null or blank URL sets the fallback image directly. A non-blank URL is passed to
        // Picasso untrimmed, even though the emptiness check trims it.
        if(fansList.get(position).getHeadImgUrl()!=null){
            if(fansList.get(position).getHeadImgUrl().trim().length() > 0 ){
                Picasso.with(context)
                .load(fansList.get(position).getHeadImgUrl())
                .placeholder(R.drawable.reward_liebiao_icon)
                .error(R.drawable.reward_liebiao_icon)
                .into(holder.attentions_item_icon);
            }else{
                holder.attentions_item_icon.setImageResource(R.drawable.reward_liebiao_icon);
            }

        }else {
            holder.attentions_item_icon.setImageResource(R.drawable.reward_liebiao_icon);
        }

        if(fansList.get(position).getNickName()!=null){
            holder.attentions_item_name.setText(fansList.get(position).getNickName());
        }else {
            holder.attentions_item_name.setText("");
        }

        // The handler uses the position captured when this row was bound, so the list must not
        // change between binding and the click without the row being rebound.
        holder.attentions_yiguanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(attentionsClickListener!=null){
                    //要取消关注
                    if(fansList.size()>0){
                        attentionsClickListener.onAttentionsClick(fansList.get(position).getId(), 1, position);
                    }
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating against the parent without attaching gives the row the parent's layout params;
        // RecyclerView adds the view itself.
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.attentions_recy_item,viewGroup, false);
        holder = new ViewHolder(view);
        return holder;
    }



    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView attentions_item_icon;
        private final TextView attentions_item_name, attentions_yiguanzhu, attentions_guanzhu;

        public ViewHolder(View view) {
            super(view);
            attentions_item_icon = (ImageView) view.findViewById(R.id.attentions_item_icon);
            attentions_item_name = (TextView) view.findViewById(R.id.attentions_item_name);
            attentions_yiguanzhu= (TextView) view.findViewById(R.id.attentions_yiguanzhu);
            attentions_guanzhu= (TextView) view.findViewById(R.id.attentions_guanzhu);

        }

    }
    public interface AttentionsClickListener{
        /***
         *
         * @param memberId 关注的人的id
         * @param follow 0是要关注，1要取消关注
         * @param postion 列表位置
         */
        void onAttentionsClick(int memberId, int follow, int postion);
    }
}
