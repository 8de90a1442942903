/*
 * Binds push-notification messages to a RecyclerView, showing each message's text and, on tap,
 * opening the screen that matches its pushType. onCreateViewHolder inflates
 * messagenotify_recy_item. onBindViewHolder fills the text and attaches a click listener that
 * reads goodsId and pushType for its row when fired, then builds an Intent carrying goodsId under
 * the extra key each target expects. The courseId and type fields are shared by every row and
 * rewritten on each bind and click, so only the values read at click time matter.
 */
package com.dj.zfwx.client.activity.voiceroom.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.face.activity.FaceTeachDetailActivity;
import com.dj.zfwx.client.activity.market.MarketAccountingActivity;
import com.dj.zfwx.client.activity.market.MarketPurseActivity;
import com.dj.zfwx.client.activity.review.ReviewDatailActivity;
import com.dj.zfwx.client.activity.review.ReviewMainActivity;
import com.dj.zfwx.client.activity.voiceroom.VoiceFreeLectureActivity;
import com.dj.zfwx.client.activity.voiceroom.bean.MessageNotifyBean;
import com.dj.zfwx.client.util.MyApplication;

import java.util.List;

public class MessageNotifyAdapter extends RecyclerView.Adapter<MessageNotifyAdapter.ViewHolder> {
    Context context;
    /**
     * Holds only the most recently created holder; binding uses the holder passed in, not this
     * field.
     */
    ViewHolder holder;
    List<MessageNotifyBean.ResultBean.DataBean> messNotifyList;
    String courseId;
    String type;

    public MessageNotifyAdapter(Context context, List<MessageNotifyBean.ResultBean.DataBean> messNotifyList) {
        this.context = context;
        this.messNotifyList = messNotifyList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called for it.
        return messNotifyList == null ? 0 : messNotifyList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (messNotifyList.get(position).getContent() != null) {
            String adapterMessageContent = messNotifyList.get(position).getContent();
            holder.adapter_message_content.setText(adapterMessageContent);
        } else {
            // Cleared explicitly so a recycled row does not keep the previous message's text.
            holder.adapter_message_content.setText("");
        }

        courseId = String.valueOf(messNotifyList.get(position).getGoodsId());

        holder.message_adapter_show_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-read here because courseId is shared: by click time another bind may have
                // overwritten it with a different row's goodsId. The listener uses the position
                // captured at bind time.
                courseId = String.valueOf(messNotifyList.get(position).getGoodsId());
                if (messNotifyList.get(position).getPushType() != null) {
                    type = messNotifyList.get(position).getPushType();
                } else {
                    // A missing pushType becomes the empty string, which matches no known type, so
                    // the click falls to the last branch and the equals call below never meets
                    // null.
                    type = "";
                }
                System.out.println("type: " + type);
                Intent intent = new Intent();
                if ("_sys_lisrea_verify".equals(type)) {
                    MyApplication.getInstance().setFromNotify(true);
                    intent.setClass(context, ReviewDatailActivity.class);
                    intent.putExtra("reviewCoureseId", courseId);
                    intent.putExtra("isFromReviewActivity", true);
                } else if ("_sys_shop_divide_for_counter".equals(type)) {
                    intent.setClass(context, MarketPurseActivity.class);
                } else if ("_sys_course_buy_ldt_for_fin".equals(type)) {
                    intent.setClass(context, MarketAccountingActivity.class);
                } else if ("app_message_open_cast".equals(type)) {
                    intent.setClass(context, VoiceFreeLectureActivity.class);
                    intent.putExtra("VOICEFRAGMENTID", courseId);
                } else if ("app_message_jgk_cast".equals(type) || "app_message_djk_cast".equals(type)) {
                    intent.setClass(context, LectureSetNewActivity.class);
                    intent.putExtra("ISFROMEID", true);
                    intent.putExtra("LECTUREID", courseId);
                } else if ("app_message_act_cast".equals(type) || "app_message_dj_act_cast".equals(type)) {
                    intent.setClass(context, FaceTeachDetailActivity.class);
                    // Both numeric branches parse courseId, so they throw NumberFormatException if
                    // goodsId does not print as a decimal int; for example goodsId 1024 gives
                    // "1024" and then 1024.
                    intent.putExtra("activityId", Integer.parseInt(courseId));
                } else if (type.equals("app_message_act_verify")) {
                    intent.setClass(context, ReviewMainActivity.class);
                    intent.putExtra("PartyId", Integer.valueOf(courseId));
                } else {
                    // Any other type, including the empty one, opens the lecture screen with the
                    // same review extras as the first branch.
                    intent.setClass(context, VoiceFreeLectureActivity.class);
                    intent.putExtra("isFromReviewActivity", true);
                    intent.putExtra("reviewCoureseId", courseId);
                }
                context.startActivity(intent);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.messagenotify_recy_item, parent, false);
        holder = new ViewHolder(view);
        return holder;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView adapter_message_content;
        private final LinearLayout message_adapter_show_item;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            adapter_message_content = itemView.findViewById(R.id.adapter_message_content);
            message_adapter_show_item = itemView.findViewById(R.id.message_adapter_show_item);
        }
    }
}
