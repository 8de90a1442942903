/*
 * Fills the comment rows of a voice detail page from a list of VoiceDetailCommentData. Each row
 * shows the commenter's photo, name, time, text, like count and like state, plus its replies in a
 * nested MeasureListView. Taps on the like area, the reply button and any reply row go to the
 * attached ReplyListener with the like state, position and comment id it needs. setData and
 * addData replace or extend the list. setZanPosition toggles one comment's like state locally and
 * redraws the list.
 */
package com.dj.zfwx.client.activity.voiceroom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.view.MeasureListView;
import com.dj.zfwx.client.bean.VoiceDetailCommentData;
import com.dj.zfwx.client.view.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * voicedetail最底层评论部分的adapter
 *
 */
public class VoiceDetailCommentAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<VoiceDetailCommentData> mList;

    public VoiceDetailCommentAdapter(Context mContext, List<VoiceDetailCommentData> mList) {
        this.mContext = mContext;
        this.mList = mList;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Only appends; the rows are not redrawn until notifyDataSetChanged is called.
     */
    public void addData(List<VoiceDetailCommentData> list) {
        mList.addAll(list);
    }

    private ReplyListener mReplyListener;

    /**
     * Must be attached before any like, reply or reply-row tap, since those handlers call it
     * directly.
     */
    public void attachReplyListener(ReplyListener replyListener) {
        mReplyListener = replyListener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public VoiceDetailCommentData getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        VoiceCommentHolder holder;
        if (convertView == null) {
            holder = new VoiceCommentHolder();
            convertView = mInflater.inflate(R.layout.item_voicedetail_comment, null);
            holder.img = (RoundImageView) convertView.findViewById(R.id.voice_comment_img);
            holder.time = (TextView) convertView.findViewById(R.id.vocie_comment_time);
            holder.name = (TextView) convertView.findViewById(R.id.voice_comment_name);
            holder.reply = (TextView) convertView.findViewById(R.id.voice_comment_reply);
            holder.zanNum = (TextView) convertView.findViewById(R.id.voice_comment_zannum);
            holder.zan = (ImageView) convertView.findViewById(R.id.voice_comment_zanimg);
            holder.content = (TextView) convertView.findViewById(R.id.vocie_comment_content);
            holder.zanClick = (RelativeLayout) convertView.findViewById(R.id.vocice_comment_zanclick);
            holder.mListview = (MeasureListView) convertView.findViewById(R.id.voice_comment_reply_list);
            holder.timeReplyAll = (RelativeLayout) convertView.findViewById(R.id.voice_time_reply);
            holder.more_comment_rela = (RelativeLayout) convertView.findViewById( R.id.more_comment_rela );
            convertView.setTag(holder);
        } else {
            holder = (VoiceCommentHolder) convertView.getTag();
        }

        final VoiceDetailCommentData mData = mList.get(i);
        // A null entry leaves the row unbound and returns it as it is.
        if (mData == null) {
            return convertView;
        }

        // With no photo URL any pending load is cancelled and the default picture is shown.
        if (mData.getCommentPhoto() != null && !mData.getCommentPhoto().equals("")) {
            Picasso.with(mContext).load(mData.getCommentPhoto()).placeholder(R.drawable.contract_defult_icon).error(R.drawable.contract_defult_icon).into(holder.img); // 加载图片
        } else {
            Picasso.with(mContext).cancelRequest(holder.img);
            holder.img.setImageResource(R.drawable.contract_defult_icon);
        }

        holder.name.setText(mData.getCommentRealName());

        holder.content.setText(mData.getContent());
        holder.time.setText(mData.getOnloadTime());
        holder.zanNum.setText(mData.getLikeNum() + "");
        // 是否赞
        if (mData.getIsLike() == 0) {
            // isLike 0 means not liked and shows the plain icon with a grey count; any other value
            // shows the liked icon with a blue count.
            holder.zan.setImageResource(R.drawable.voice_dianzai);
            holder.zanNum.setTextColor(Color.parseColor("#999999"));
        } else {
            holder.zan.setImageResource(R.drawable.voice_comment_yidianzai);
            holder.zanNum.setTextColor(Color.parseColor("#75A9FF"));
        }
        holder.zanClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the like state as it was when the row was bound, along with the row index
                // and comment id; setZanPosition expects that same old state.
                mReplyListener.zanComment(mData.getIsLike(), i,mData.getCommentId());
            }
        });
        final List<VoiceDetailCommentData.ReplyCommentsBean> replyList = mData.getReplyComments();
        if (replyList != null && replyList.size() != 0) {
            holder.mListview.setVisibility(View.VISIBLE);
            // A new reply adapter is created on each bind, so the nested list matches this
            // comment's replies.
            final VoiceDetailReplyAdapter adapter = new VoiceDetailReplyAdapter(mContext, replyList);
            holder.mListview.setAdapter(adapter);
            holder.mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Here i is the index within the replies, shadowing the outer row index; the
                    // reply is addressed to that reply's author but filed under the parent
                    // comment's id.
                    final VoiceDetailCommentData.ReplyCommentsBean itemData = replyList.get(i);
                    if (itemData == null) return;
                    String commentUsername = itemData.getCommentUsername();//回复的评论者用户名
                    int commentId = mData.getCommentId();
                    mReplyListener.replyComment(commentUsername, commentId);
                }
            });
            // Rows with replies drop the bottom padding of the time bar, while rows without
            // replies get 40 pixels of bottom padding instead.
            holder.timeReplyAll.setPadding(0, 0, 0, 0);
        } else {
            holder.timeReplyAll.setPadding(0, 0, 0, 40);
            holder.mListview.setVisibility(View.GONE);
        }
        // The reply button answers the comment's own author.
        holder.reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mReplyListener.replyComment(mData.getCommentUsername(), mData.getCommentId());
            }
        });
        holder.more_comment_rela.setOnTouchListener( new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                System.out.println("条目 ontouch事件");
                if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){

                    System.out.println("按下");

                }
                if(motionEvent.getAction() == MotionEvent.ACTION_UP){

                    System.out.println("抬起");

                }
                // Returning true marks every touch on this area as handled, so it is not passed
                // back up to the parent views.
                return true;
            }
        } );

        return convertView;
    }

    /**
     * Replaces the contents of the existing list object rather than the reference, so any other
     * holder of that list sees the change; no redraw is triggered.
     */
    public void setData(List<VoiceDetailCommentData> list) {
        mList.clear();
        mList.addAll(list);
    }

    /**
     * Toggles the like based on the old state: isLike 0 with likeNum 4 becomes liked with 5, and
     * isLike 1 with likeNum 5 becomes unliked with 4. A count that would fall to -1 is clamped to
     * 0, and then the whole list is redrawn.
     */
    public void setZanPosition(int isLike, int position) {
        VoiceDetailCommentData commentData = mList.get(position);
        commentData.setIsLike(isLike == 0 ? 1 : 0);
        int i = isLike == 0 ? commentData.getLikeNum() + 1 : commentData.getLikeNum() - 1;
        commentData.setLikeNum(i >= 0 ? i : 0);
        VoiceDetailCommentAdapter.this.notifyDataSetChanged();
    }

    public interface ReplyListener {
        /**
         * 点击  回复 或者  回复区域
         *replyname 被回复名称（可能是评论者也可能是被评论者）
         * commentId 需要区别是回复哪条评论
         *
         */
        void replyComment(String replyname, int commentId);
        /**
         * mtype carries the comment's isLike value from bind time.
         */
        void zanComment(int mtype, int position,int commentId);

        void replyReply(int position);
    }

    /**
     * viewholder
     */
    class VoiceCommentHolder {
        private RoundImageView img;
        private TextView name;//评论者昵称
        private TextView time;//评论时间
        private TextView reply;//回复按钮
        private ImageView zan;//是否赞过图标
        private TextView zanNum;//点赞人数
        private TextView content;//评论内容
        private MeasureListView mListview;//回复的评论
        private RelativeLayout zanClick;
        private RelativeLayout timeReplyAll;
        private RelativeLayout more_comment_rela;
    }

}
