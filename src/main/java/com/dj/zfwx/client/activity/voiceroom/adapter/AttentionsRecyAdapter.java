/*
 * Binds a list of teachers to rows, each showing a photo, a name and a follow button. The photo is
 * loaded with Picasso, and the default icon is used when the photo is missing. The button label
 * and background depend on the row's isAttention value. A tap on the button is reported to an
 * AttentionsClickListener, which the owner registers with setAttentionsClickListener. The adapter
 * itself never changes the list or a row's follow state.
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
import com.dj.zfwx.client.activity.voiceroom.bean.MyTchAttentionsBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AttentionsRecyAdapter extends RecyclerView.Adapter<AttentionsRecyAdapter.ViewHolder> {

    Context context;
    List<MyTchAttentionsBean.ResultBean.DataBean> attentionsList;
    AttentionsClickListener attentionsClickListener;
    /**
     * Holds the most recently created ViewHolder; onBindViewHolder uses its own parameter of the
     * same name instead.
     */
    ViewHolder holder;

    public AttentionsRecyAdapter( Context context, List<MyTchAttentionsBean.ResultBean.DataBean> attentionsList) {
        this.context = context;
        this.attentionsList = attentionsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.attentions_recy_item, parent, false);
        holder = new ViewHolder(view);

        return holder;

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so a list can be set later without crashing the first
        // layout pass.
        return attentionsList == null ? 0 : attentionsList.size();
    }

    public void setAttentionsClickListener(AttentionsClickListener attentionsClickListener) {
        this.attentionsClickListener = attentionsClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // A null photo or one made only of whitespace shows the default icon directly. For a
        // non-blank photo, Picasso shows the same icon while loading and on error.
        if(attentionsList.get(position).getTchPhoto() != null){
            String tchPhoto = attentionsList.get(position).getTchPhoto();
            if(tchPhoto.trim().length() > 0){
                Picasso.with(context).load(tchPhoto).placeholder(R.drawable.reward_liebiao_icon).error(R.drawable.reward_liebiao_icon).into(holder.attentions_item_icon);
            }else{
                holder.attentions_item_icon.setImageResource(R.drawable.reward_liebiao_icon);
            }
        }else{
            holder.attentions_item_icon.setImageResource(R.drawable.reward_liebiao_icon);
        }


        if (attentionsList.get(position).getTchName()!= null) {
            holder.attentions_item_name.setText(attentionsList.get(position).getTchName());
        }else {
            holder.attentions_item_name.setText(attentionsList.get(position).getTchName());
        }
        // Only the value 0 counts as "not followed" and gets the "关注" label; every other value
        // shows "已关注".
        if (attentionsList.get(position).getIsAttention()==0){
            holder.attentions_yiguanzhu.setText("关注");
            holder.attentions_yiguanzhu.setBackgroundResource(R.drawable.attentions_guanzh);
        }else {
            holder.attentions_yiguanzhu.setText("已关注");
            holder.attentions_yiguanzhu.setBackgroundResource(R.drawable.attentions_yiguanzh);
        }
        // The listener is set again on each bind, and it captures the position of that bind, which
        // is the position reported on a tap.
        holder.attentions_yiguanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are dropped when no listener has been set. attentionType is always 1 here,
                // whatever the row's current state.
                if (attentionsClickListener != null&&attentionsList.size()>0) {
                    attentionsClickListener.onAttentionsClick(
                            attentionsList.get(position).getTeacherId(),
                            1,
                            position);
                }

            }
        });
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView attentions_item_icon;
        private final TextView attentions_item_name;
        private final TextView attentions_yiguanzhu;
        private final TextView attentions_guanzhu;

        public ViewHolder(View itemView) {
            super(itemView);

            attentions_item_icon = (ImageView) itemView.findViewById(R.id.attentions_item_icon);
            attentions_item_name = (TextView) itemView.findViewById(R.id.attentions_item_name);
            attentions_yiguanzhu = (TextView) itemView.findViewById(R.id.attentions_yiguanzhu);
            attentions_guanzhu = (TextView) itemView.findViewById(R.id.attentions_guanzhu);

        }
    }
    /**
     * Implemented by the list's owner to act on follow-button taps; the adapter only forwards the
     * teacher id, type and position.
     */
    public interface AttentionsClickListener {

        /**
         * @param teacherId 主播id
         * @param attentionType 关注类型
         * @param position 当前item在adapter的位置
         */
        void onAttentionsClick(int teacherId, int attentionType, int position);
    }
}
