/*
 * Shows live-room chat messages held in a caller-owned ChatMsgBean list. The list is kept by
 * reference, so the caller changes it and then notifies the adapter. Each row is either a tip
 * line, for a message with neither nickname nor user id, in the tip colour with no name, avatar or
 * logo, or a user message with a round avatar, nickname and, for type 0 messages, a logo.
 */
package com.dj.zfwx.client.activity.live_new.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.live_new.bean.ChatMsgBean;
import com.dj.zfwx.client.util.AndroidUtil;

import java.util.List;

/**
 * 直播间聊天室的适配器
 */
public class LiveChatAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<ChatMsgBean> mChatMsgs;

    public LiveChatAdapter(Context context, List<ChatMsgBean> chatMsgs) {

        this.mContext = context;
        this.mChatMsgs = chatMsgs;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mChatMsgs.size();
    }

    @Override
    public Object getItem(int position) {
        return mChatMsgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id does not stay attached to a message when the list
        // shifts.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ChatMsgBean item = (ChatMsgBean) getItem(position);
        ViewHolder holder = null;
         if (convertView == null) {

             holder = new ViewHolder();
             convertView = mInflater.inflate(R.layout.item_live_chat, null);
             holder.iv_head = convertView.findViewById(R.id.iv_head);
             holder.iv_logo = convertView.findViewById(R.id.iv_logo);
             holder.tv_name = convertView.findViewById(R.id.tv_nickname);
             holder.tv_msg = convertView.findViewById(R.id.tv_msg);
             convertView.setTag(holder);
         } else {
             holder = (ViewHolder) convertView.getTag();
         }

        // A message with no nickname and no user id is treated as a tip line. The head is made
        // INVISIBLE rather than GONE, so it still takes up its space and the tip text lines up
        // with user messages.
        if (item.getNickName() == null && item.getUserId() == null) {
            holder.tv_msg.setTextColor(mContext.getResources()
                    .getColor(R.color.live_list_chat_tip));
            holder.tv_msg.setText(item.getMsg());
            holder.tv_name.setVisibility(View.GONE);
            holder.iv_head.setVisibility(View.INVISIBLE);
            holder.iv_logo.setVisibility(View.GONE);

        } else {

            // Views are shown again and the text colour is reset below because a recycled row may
            // last have been a tip line.
            holder.tv_name.setVisibility(View.VISIBLE);
            holder.iv_head.setVisibility(View.VISIBLE);
            holder.iv_logo.setVisibility(View.VISIBLE);
            if (item.getType() == 0) {
                holder.iv_logo.setVisibility(View.VISIBLE);
            } else {
                holder.iv_logo.setVisibility(View.GONE);
            }

            if (item.getHeadPic() != null) {
                // Head URLs that already start with "http" are used as they are. Other paths get
                // the media host prefix.
                if(item.getHeadPic().startsWith("http")) {
                    AndroidUtil.loadRoundImage(item.getHeadPic(), holder.iv_head, R.drawable.img_head_r);
                } else {
                    AndroidUtil.loadRoundImage("https://media.example" + item.getHeadPic(), holder.iv_head, R.drawable.img_head_r);
                }
            } else {
                AndroidUtil.loadRoundImage("https://media.example" + item.getHeadPic(), holder.iv_head, R.drawable.img_head_r);
            }
            holder.tv_msg.setTextColor(mContext.getResources()
                    .getColor(R.color.live_list_chat));
            holder.tv_name.setText(item.getNickName());
            holder.tv_msg.setText(item.getMsg());
        }

        return convertView;
    }

    private class ViewHolder {

        ImageView iv_head;
        ImageView iv_logo;
        TextView tv_name;
        TextView tv_msg;
    }
}
