/*
 * Backs a list of voice-room comments. getView inflates a row or reuses one through a view holder,
 * then loads the avatar with Picasso and shows the name, text, time and like count. It also nests
 * the comment's replies in a MeasureListView driven by a new VoiceReplyAdapter. Taps on like,
 * reply and a nested reply go to the attached ReplyListener, which must be set before any row is
 * tapped. The list passed to the constructor is held and changed in place: setZanPosition updates
 * one item and redraws, while addData and setData leave refreshing to the caller.
 */
package com.dj.zfwx.client.activity.voiceroom;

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

public class VoiceCommentAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Holds the caller's own list reference, so addData, setData and setZanPosition change that
     * list directly.
     */
    private List<VoiceDetailCommentData> mList;
    /**
     * Stays null until attachReplyListener is called, and every click handler below calls it
     * without a null check.
     */
    private ReplyListener mReplyListener;

    public interface ReplyListener {
        void replyReply(int position);

        /**
         * Receives the like state held before the tap (0 means not liked), the row position and
         * the comment id. Passing the first two back to setZanPosition toggles that row.
         */
        void zanComment(int isLike, int isLikePosition, int commentId);

        void replyComment(String commentName, int commentId);
    }

    public VoiceCommentAdapter(Context context, List<VoiceDetailCommentData> list) {
        this.mContext = context;
        this.mList = list;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Appends without calling notifyDataSetChanged, so the caller must trigger the refresh.
     */
    public void addData(List<VoiceDetailCommentData> list) {
        mList.addAll(list);
    }

    public void attachReplyListener(ReplyListener replyListener) {
        mReplyListener = replyListener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public VoiceDetailCommentData getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so ids do not stay with an item once setData
        // replaces the list.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        VoiceCommentHolder holder = null;
        // New rows store their holder in the view tag and recycled rows read it back. Inflating
        // with a null parent ignores the row layout's own root layout params.
        if (view == null) {
            holder = new VoiceCommentHolder();
            view = mInflater.inflate(R.layout.item_voice_comment, null);
            holder.img = (RoundImageView) view
                    .findViewById(R.id.voice_comment_img);
            holder.time = (TextView) view.findViewById(R.id.vocie_comment_time);
            holder.name = (TextView) view.findViewById(R.id.voice_comment_name);
            holder.reply = (TextView) view.findViewById(R.id.voice_comment_reply);
            holder.zanNum = (TextView) view.findViewById(R.id.voice_comment_zannum);
            holder.zan = (ImageView) view.findViewById(R.id.voice_comment_zanimg);
            holder.content = (TextView) view.findViewById(R.id.vocie_comment_content);
            holder.zanClick = (RelativeLayout) view.findViewById(R.id.vocice_comment_zanclick);
            holder.mListview = (MeasureListView) view.findViewById(R.id.voice_comment_reply_list);
            holder.timeReplyAll = (RelativeLayout) view.findViewById(R.id.voice_time_reply);
            holder.more_comment_rela = (RelativeLayout) view.findViewById(R.id.more_comment_rela);
            view.setTag(holder);
        } else {
            holder = (VoiceCommentHolder) view.getTag();
        }
        final VoiceDetailCommentData mData = mList.get(position);
        // A null entry returns the row without rebinding any of its fields.
        if (mData == null) {
            return view;
        }

        if (mData.getCommentPhoto() != null &&
                !mData.getCommentPhoto().equals("")) {
            Picasso.with(mContext)
                    .load(mData.getCommentPhoto())
                    .placeholder(R.drawable.contract_defult_icon)
                    .error(R.drawable.contract_defult_icon).into(holder.img);
        } else {
            // Cancelling first stops a pending load started for this recycled ImageView from later
            // replacing the default icon.
            Picasso.with(mContext).cancelRequest(holder.img);
            holder.img.setImageResource(R.drawable.contract_defult_icon);
        }
        holder.name.setText(mData.getCommentRealName());
        holder.content.setText(mData.getContent());
        holder.time.setText(mData.getOnloadTime());
        holder.zanNum.setText(mData.getLikeNum() + "");
        // Only 0 counts as not liked. Any other value shows the liked icon and the blue count.
        if (mData.getIsLike() == 0) {
            holder.zan.setImageResource(R.drawable.voice_dianzai);
            holder.zanNum.setTextColor(Color.parseColor("#999999"));
        } else {
            holder.zan.setImageResource(R.drawable.voice_comment_yidianzai);
            holder.zanNum.setTextColor(Color.parseColor("#75A9FF"));
        }
        holder.zanClick.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener gets the final position and data captured when this row was bound,
                // not values read at click time.
                mReplyListener.zanComment(mData.getIsLike(),
                        position, mData.getCommentId());
            }
        });
        final List<VoiceDetailCommentData.ReplyCommentsBean> replyList = mData.getReplyComments();
        if (replyList != null && replyList.size() != 0) {
            holder.mListview.setVisibility(View.VISIBLE);
            // A fresh reply adapter is built on every bind, including binds of recycled rows.
            VoiceReplyAdapter mAdapter = new VoiceReplyAdapter(mContext, replyList);
            holder.mListview.setAdapter(mAdapter);
            holder.mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View itemView,
                                        int position, long id) {
                    // Here position is the reply's index in replyList and shadows the row
                    // position. The reply's username is sent together with the parent comment's
                    // id.
                    VoiceDetailCommentData.ReplyCommentsBean bean = replyList.get(position);
                    if (bean != null) {
                        String commentUsername = bean.getCommentUsername();
                        int commentId = mData.getCommentId();
                        mReplyListener.replyComment(commentUsername, commentId);
                    }
                }
            });
            // Padding is set in both branches because a recycled row may carry the other branch's
            // value. Bottom padding is 40 pixels only when the reply list is hidden.
            holder.timeReplyAll.setPadding(0, 0, 0, 0);
        } else {
            holder.timeReplyAll.setPadding(0, 0, 0, 40);
            holder.mListview.setVisibility(View.GONE);
        }

        holder.reply.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mReplyListener.replyComment(mData.getCommentUsername(), mData.getCommentId());
            }
        });
        // Returning true consumes every touch on this area, so the events never reach the row or
        // the list behind it. The handler only logs down and up actions.
        holder.more_comment_rela.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                System.out.println("条目 ontouch事件");
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    System.out.println("按下");
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    System.out.println("抬起");
                }
                return true;
            }
        });

        return view;
    }

    class VoiceCommentHolder {
        private RoundImageView img;
        private TextView time;
        private TextView name;
        private TextView reply;
        private TextView zanNum;
        private ImageView zan;
        private TextView content;
        private RelativeLayout zanClick;
        private MeasureListView mListview;
        private RelativeLayout timeReplyAll;
        private RelativeLayout more_comment_rela;
    }

    /**
     * Replaces the held list's contents in place and, like addData, does not call
     * notifyDataSetChanged.
     */
    public void setData(List<VoiceDetailCommentData> list) {
        mList.clear();
        mList.addAll(list);
    }

    /**
     * Flips the like state based on the value before the tap, moves the count by one with a floor
     * of 0, then redraws. For example, isLike 0 with likeNum 5 becomes isLike 1 and likeNum 6.
     * isLike 1 with likeNum 0 computes -1, which is stored as 0.
     */
    public void setZanPosition(int isLike, int isLikePositon) {
        VoiceDetailCommentData mData = mList.get(isLikePositon);
        int old = isLike == 0 ? 1 : 0;
        mData.setIsLike(old);
        int oldNum;
        if (isLike == 0) {
            oldNum = mData.getLikeNum() + 1;
        } else {
            oldNum = mData.getLikeNum() - 1;
        }

        mData.setLikeNum(oldNum >= 0 ? oldNum : 0);
        notifyDataSetChanged();
    }
}
