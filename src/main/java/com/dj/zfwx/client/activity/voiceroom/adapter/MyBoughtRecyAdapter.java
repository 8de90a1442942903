/*
 * Lists courses the user has bought, one newfabu_voice_courses row each with a cover image, title,
 * advertising text, time and a price badge. onBindViewHolder reads the row's DataBean field by
 * field, resetting each view when a field is missing because rows are recycled. It then attaches a
 * click handler that opens VoiceFreeLectureActivity for that course's id. The constructor keeps
 * the caller's list by reference, so changes to it show only after the adapter is notified.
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
import com.dj.zfwx.client.activity.voiceroom.bean.MyBoughtBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyBoughtRecyAdapter extends RecyclerView.Adapter<MyBoughtRecyAdapter.ViewHolder> {
    Context context;
    ViewHolder holder;
    List<MyBoughtBean.ResultBean.DataBean> myBoughtList;
    AttentionsClickListener attentionsClickListener;

    public MyBoughtRecyAdapter(Context context, List<MyBoughtBean.ResultBean.DataBean> myBoughtList) {
        this.context = context;
        this.myBoughtList = myBoughtList;
    }

    @Override
    public int getItemCount() {
        // Null counts as empty; binding below assumes a non-null list, since it only runs for
        // positions under this count.
        return myBoughtList == null ? 0 : myBoughtList.size();
    }

    public interface AttentionsClickListener {
        void onAttentionsClick(int position, int courseId, int cancelOrAttention);
    }

    public void setAttentionsClickListener(MyBoughtRecyAdapter.AttentionsClickListener attentionsClickListener) {
        this.attentionsClickListener = attentionsClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (myBoughtList.get(position).getCsImg() != null) {
            String imgUrl = myBoughtList.get(position).getCsImg();
            // Blank URLs after trimming, such as "  ", are not handed to Picasso; the preview
            // drawable is shown directly, as for a null URL.
            if (imgUrl.trim().length() > 0) {
                Picasso.with(context).load(imgUrl).placeholder(R.drawable.img_preview)
                        .error(R.drawable.img_preview).into(holder.voice_left_imgview);
            } else {
                holder.voice_left_imgview.setImageResource(R.drawable.img_preview);
            }
        } else {
            holder.voice_left_imgview.setImageResource(R.drawable.img_preview);
        }

        if (myBoughtList.get(position).getCsName() != null) {
            String csName = myBoughtList.get(position).getCsName();
            holder.voice_list_title.setText(csName);
        } else {
            // Each text field falls back to an empty string so a recycled row never shows the
            // previous course's text.
            holder.voice_list_title.setText("");
        }

        if (myBoughtList.get(position).getCsAdvertising() != null) {
            String csAdvertising = myBoughtList.get(position).getCsAdvertising();
            holder.voice_list_content.setText(csAdvertising);
        } else {
            holder.voice_list_content.setText("");
        }

        if (myBoughtList.get(position).getOnloadTime() != null) {
            String onloadTime = myBoughtList.get(position).getOnloadTime();
            holder.voice_submit_time.setText(onloadTime);
        } else {
            holder.voice_submit_time.setText("");
        }

        // Badge choice: payType 0 shows the free icon; otherwise isFirst 0 shows voice_list_shoudu
        // and isFirst 1 shows voice_list_gendu. For a paid course with any other isFirst value,
        // such as 2, no image is set and the badge keeps whatever the view held before.
        if (myBoughtList.get(position).getPayType() == 0) {
            holder.voice_is_orfree.setImageResource(R.drawable.voice_course_free);
        } else {
            if (myBoughtList.get(position).getIsFirst() == 0) {
                holder.voice_is_orfree.setImageResource(R.drawable.voice_list_shoudu);
            } else if (myBoughtList.get(position).getIsFirst() == 1) {
                holder.voice_is_orfree.setImageResource(R.drawable.voice_list_gendu);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VoiceFreeLectureActivity.class);
                // The position was captured at bind time, so the list is checked again at click
                // time: if it has shrunk since, for example to 3 items when position is 5, the
                // click does nothing instead of throwing.
                if (myBoughtList != null && myBoughtList.size() != 0) {
                    if (position < myBoughtList.size()) {
                        // The course id is turned into a string by concatenation, so id 42 is sent
                        // as "42" under VOICEFRAGMENTID.
                        intent.putExtra("VOICEFRAGMENTID", myBoughtList.get(position).getCourseId() + "");
                        context.startActivity(intent);
                    }
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.newfabu_voice_courses, parent, false);
        // The holder field only remembers the last holder created.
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
