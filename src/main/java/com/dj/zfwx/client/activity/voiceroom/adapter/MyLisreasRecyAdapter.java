/*
 * Shows the courses from a MyLisreasBean result in a RecyclerView using the mylisreas_recy_item
 * layout, with a cover image, name, advertising line, time and pricing badge per row. Binding
 * walks each DataBean field and writes a default whenever a value is null, so recycled rows are
 * fully overwritten. It also wires a row click that starts VoiceFreeLectureActivity with the
 * course id. The list is the caller's own instance, held by reference, so the adapter sees changes
 * once notified.
 */
package com.dj.zfwx.client.activity.voiceroom.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.voiceroom.VoiceFreeLectureActivity;
import com.dj.zfwx.client.activity.voiceroom.bean.MyLisreasBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyLisreasRecyAdapter extends RecyclerView.Adapter<MyLisreasRecyAdapter.ViewHolder> {
    Context context;
    ViewHolder holder;
    List<MyLisreasBean.ResultBean.DataBean> mylisreasList;
    AttentionsClickListener attentionsClickListener;

    public MyLisreasRecyAdapter(Context context, List<MyLisreasBean.ResultBean.DataBean> mylisreasList) {
        this.context = context;
        this.mylisreasList = mylisreasList;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, which keeps onBindViewHolder and its unchecked get calls
        // from running.
        return mylisreasList == null ? 0 : mylisreasList.size();
    }

    public interface AttentionsClickListener {
        void onAttentionsClick(int position, int courseId, int cancelOrAttention);
    }

    public void setAttentionsClickListener(AttentionsClickListener attentionsClickListener) {
        this.attentionsClickListener = attentionsClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (mylisreasList.get(position).getCsImg() != null) {
            String imgUrl = mylisreasList.get(position).getCsImg();
            // Only a URL with a non-whitespace character goes to Picasso, with img_preview as
            // placeholder and error image; null or blank values set img_preview directly.
            if (imgUrl.trim().length() > 0) {
                Picasso.with(context).load(imgUrl).placeholder(R.drawable.img_preview)
                        .error(R.drawable.img_preview).into(holder.voice_left_imgview);
            } else {
                holder.voice_left_imgview.setImageResource(R.drawable.img_preview);
            }
        } else {
            holder.voice_left_imgview.setImageResource(R.drawable.img_preview);
        }

        if (mylisreasList.get(position).getCsName() != null) {
            String csName = mylisreasList.get(position).getCsName();
            holder.voice_list_title.setText(csName);
        } else {
            // Title, advertising text and time all reset to "" when null, so no text carries over
            // from the row this view showed before.
            holder.voice_list_title.setText("");
        }

        if (mylisreasList.get(position).getCsAdvertising() != null) {
            String csAdvertising = mylisreasList.get(position).getCsAdvertising();
            holder.voice_list_content.setText(csAdvertising);
        } else {
            holder.voice_list_content.setText("");
        }

        if (mylisreasList.get(position).getOnloadTime() != null) {
            String onloadTime = mylisreasList.get(position).getOnloadTime();
            holder.voice_submit_time.setText(onloadTime);
        } else {
            holder.voice_submit_time.setText("");
        }

        // payType 0 means the free badge regardless of isFirst. For other payType values isFirst
        // picks the drawable: 0 gives voice_list_shoudu, 1 gives voice_list_gendu, and anything
        // else sets nothing, leaving the recycled view's earlier badge in place.
        if (mylisreasList.get(position).getPayType() == 0) {
            holder.voice_is_orfree.setImageResource(R.drawable.voice_course_free);
        } else {
            if (mylisreasList.get(position).getIsFirst() == 0) {
                holder.voice_is_orfree.setImageResource(R.drawable.voice_list_shoudu);
            } else if (mylisreasList.get(position).getIsFirst() == 1) {
                holder.voice_is_orfree.setImageResource(R.drawable.voice_list_gendu);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VoiceFreeLectureActivity.class);
                // Checked again on click because the list can change between binding and tapping;
                // a stale position at or past the current size starts nothing.
                if (mylisreasList != null && mylisreasList.size() != 0) {
                    if (position < mylisreasList.size()) {
                        // getCourseId() + "" yields the id as text, so course 7 is passed as "7"
                        // under the VOICEFRAGMENTID key.
                        intent.putExtra("VOICEFRAGMENTID", mylisreasList.get(position).getCourseId() + "");
                        context.startActivity(intent);
                    }
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mylisreas_recy_item, parent, false);
        // Only the newest holder is kept in this field; each bind works on the holder it is
        // handed.
        holder = new ViewHolder(view);
        return holder;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView voice_left_imgview;
        private final TextView voice_list_title;
        private final TextView voice_list_content;
        private final TextView voice_submit_time;
        private final ImageView voice_is_orfree;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            voice_left_imgview = itemView.findViewById(R.id.voice_left_imgview);
            voice_list_title = itemView.findViewById(R.id.voice_list_title);
            voice_list_content = itemView.findViewById(R.id.voice_list_content);
            voice_submit_time = itemView.findViewById(R.id.voice_submit_time);
            voice_is_orfree = itemView.findViewById(R.id.voice_is_orfree);
        }
    }
}
