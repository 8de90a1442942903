/*
 * Draws one comment's replies as rows of replier name, replied-to name and content. Either name
 * turns blue when it equals the app's current real name and grey otherwise. Tapping a row's reply
 * text passes that reply's username to the ReplyTextClick callback; MyCommentAdapter uses it to
 * start a reply under the parent comment. The list is held by reference and read here, not
 * modified.
 */
package com.dj.zfwx.client.activity.liuyan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.liuyan.bean.CommentBean;
import com.dj.zfwx.client.util.MyApplication;

import java.util.List;

/**
 * 类描述:  评论下的回复列表 adapter
 */
public class RecyReplyAdapter extends RecyclerView.Adapter<RecyReplyAdapter.ViewHolder> {

    /**
     * This is the same list object as the parent record's reply list, so changes made by
     * setReplyPos show up once this adapter is rebuilt.
     */
    private List<CommentBean.ResultBean.DataBean.ReplyCommentsBean> mList;
    private Context mContext;
    private LayoutInflater mInflater;
    ReplyTextClick replyTextClick;

    public RecyReplyAdapter(Context context, List<CommentBean.ResultBean.DataBean.ReplyCommentsBean> list) {
        super();
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (mList != null && mList.size() > 0) ? mList.size() : 0;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void setReplyTextClick(ReplyTextClick replyTextClick) {
        this.replyTextClick = replyTextClick;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null reply entry leaves the holder's views as they were from their previous binding.
        if (mList == null || mList.size() <= 0 || mList.get(position) == null) {
            return;
        }
        final CommentBean.ResultBean.DataBean.ReplyCommentsBean data = mList.get(position);

        if (data.getMemName() != null) {
            if (!data.getMemName().equals("")) {
                holder.reply_a.setText(data.getMemName());
            } else {
                holder.reply_a.setText("");
            }
        } else {
            holder.reply_a.setText("");
        }

        // A null or different name makes equals return false, so the colour is always reset to
        // grey here. This differs from the parent adapter, which skips the colour change when the
        // name is null.
        if (MyApplication.getInstance().getRealname() != null && MyApplication.getInstance().getRealname().equals(data.getMemName())) {
            holder.reply_a.setTextColor(Color.parseColor("#5297FF"));
        } else {
            holder.reply_a.setTextColor(Color.parseColor("#999999"));
        }
        if (data.getCommentedName() != null) {
            if (!data.getCommentedName().equals("")) {
                holder.reply_b.setText(data.getCommentedName());
            } else {
                holder.reply_b.setText("");
            }
        } else {
            holder.reply_b.setText("");
        }

        // The same check applied to the replied-to name, so a row can show both names in blue when
        // the current user replies to themselves.
        if (MyApplication.getInstance().getRealname() != null && MyApplication.getInstance().getRealname().equals(data.getCommentedName())) {
            holder.reply_b.setTextColor(Color.parseColor("#5297FF"));
        } else {
            holder.reply_b.setTextColor(Color.parseColor("#999999"));
        }


        if (data.getContent() != null) {
            if (!data.getContent().equals("")) {
                holder.content.setText(data.getContent());
            } else {
                holder.content.setText("");
            }
        } else {
            holder.content.setText("");
        }

        //回复条目
        holder.reply_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (replyTextClick != null) {
                    // Sends commentUsername rather than the displayed memName, because the
                    // listener expects the username to reply to.
                    replyTextClick.replyTextClick(data.getCommentUsername());
                }
            }
        });

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached; RecyclerView attaches it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_reply, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {


        private final TextView reply_a;//回复人
        private final TextView reply_b;//被回复人
        private final TextView content;//内容
        private final TextView reply_txt;//回复

        public ViewHolder(View itemView) {
            super(itemView);
            reply_a = (TextView) itemView.findViewById(R.id.reply_a);
            reply_b = (TextView) itemView.findViewById(R.id.reply_b);
            content = (TextView) itemView.findViewById(R.id.reply_content);
            reply_txt = (TextView) itemView.findViewById(R.id.reply_txt);
        }
    }

    /**
     * 点击每个条目回复listener
     */
    public interface ReplyTextClick {
        /**
         * name is the username of the reply's author.
         */
        void replyTextClick(String name);
    }
}
