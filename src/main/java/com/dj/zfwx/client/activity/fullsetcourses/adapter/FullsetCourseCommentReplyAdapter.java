/*
 * Binds a list of reply comments into RecyclerView rows: an avatar loaded with Picasso, two names,
 * a time, a like icon and count, and content text capped at four lines with a toggle between
 * item_zhankai_tv and item_shouqi_tv. The expand state lives on each bean (isZhankai, maxLine,
 * isDisplayComplete), not in the views, so a recycled row is rebuilt from its bean on every bind.
 * After the text is set, a posted Runnable measures the laid-out TextView for an ellipsis to pick
 * the toggle, and stores a "fits in four lines" result on the bean. Like and reply taps go to an
 * optional LikeOrReplyListener, passing the bound position and the comment id.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsCommentsDataBean;
import com.dj.zfwx.client.view.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FullsetCourseCommentReplyAdapter extends RecyclerView.Adapter<FullsetCourseCommentReplyAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * The caller's list is kept by reference with no copy, so the caller's changes to it show up
     * only after the adapter is notified.
     */
    private List<FsCommentsDataBean.ResultBean.DataBean.ReplyCommentsBean> mList;
    private Context mContext;

    public FullsetCourseCommentReplyAdapter(Context context, List<FsCommentsDataBean.ResultBean.DataBean.ReplyCommentsBean> list) {
        this.mContext = context;
        this.mList = list;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        if (mList != null && mList.size() > 0) {
            return mList.size();
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids follow position, so an item's id changes when earlier items are inserted or removed.
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated against the parent with attachToRoot false, so it gets the parent's
        // layout params and RecyclerView attaches it itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_fullsetcourse_comment_reply, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * likeOrDis receives the bean's current isLike value (1 is drawn as liked), the row position
     * and the comment id. reply receives the replied-to comment's id, username, real name and
     * position.
     */
    public interface LikeOrReplyListener {
        void likeOrDis(int islike, int position, int commentId);

        void reply(int commentId, String commentUsername, String commentRealname, int position);
    }

    /**
     * Stays null until setLikeOrReplyListener is called; both click handlers check for null, so
     * taps before then do nothing.
     */
    LikeOrReplyListener likeOrReplyListener;

    public void setLikeOrReplyListener(LikeOrReplyListener listener) {
        likeOrReplyListener = listener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int pos) {
        // If the bean at pos is null, nothing is rebound, and the views keep whatever a previous
        // binding left in them.
        if (null != mList && mList.size() > 0 && mList.get(pos) != null) {

            final FsCommentsDataBean.ResultBean.DataBean.ReplyCommentsBean replyCommentsBean = mList.get(pos);
            // The bean is stored as the tag so the posted measuring Runnable can tell whether this
            // holder has since been bound to a different item.
            viewHolder.item_content_tv.setTag(replyCommentsBean);

            // a null or empty photo skips the load and shows the default portrait instead.
            if (null != replyCommentsBean.getCommentPhoto() && !replyCommentsBean.getCommentPhoto().equals("")) {
                Picasso.with(mContext).load(replyCommentsBean.getCommentPhoto())
                        .fit().placeholder(R.drawable.setting_portrait)
                        .error(R.drawable.setting_portrait).into(viewHolder.myliuyan_img);
            } else {
                // Cancelling first stops a pending load started for the row's previous item from
                // later replacing the default portrait.
                Picasso.with(mContext).cancelRequest(viewHolder.myliuyan_img);
                viewHolder.myliuyan_img.setImageResource(R.drawable.setting_portrait);
            }
            // Null and empty names both set "" explicitly, which clears text left over from a
            // recycled row.
            if (null != replyCommentsBean.getCommentRealName()) {
                if (!replyCommentsBean.getCommentRealName().equals("")) {
                    viewHolder.item_reply_a_tv.setText(replyCommentsBean.getCommentRealName());
                } else {
                    viewHolder.item_reply_a_tv.setText("");
                }
            } else {
                viewHolder.item_reply_a_tv.setText("");
            }
            if (null != replyCommentsBean.getCommentedRealName()) {
                if (!replyCommentsBean.getCommentedRealName().equals("")) {
                    viewHolder.item_reply_b_tv.setText(replyCommentsBean.getCommentedRealName());
                } else {
                    viewHolder.item_reply_b_tv.setText("");
                }
            } else {
                viewHolder.item_reply_b_tv.setText("");
            }
            if (null != replyCommentsBean.getCommentTimeString()) {
                if (!replyCommentsBean.getCommentTimeString().equals("")) {
                    viewHolder.myliuyan_time.setText(replyCommentsBean.getCommentTimeString());
                } else {
                    viewHolder.myliuyan_time.setText("");
                }
            } else {
                viewHolder.myliuyan_time.setText("");
            }
            // Only the value 1 shows the liked icon; any other value shows the fs_dislike
            // drawable.
            if (replyCommentsBean.getIsLike() == 1) {
                viewHolder.myliuyan_likeimg.setImageResource(R.drawable.fullset_like);
            } else {
                viewHolder.myliuyan_likeimg.setImageResource(R.drawable.fs_dislike);
            }
            // Concatenating with "" passes a String, so the number is shown as text.
            viewHolder.myliuyan_likenum.setText(replyCommentsBean.getLikeNum() + "");
            if (null != replyCommentsBean.getContent()) {
                if (!replyCommentsBean.getContent().equals("")) {
                    viewHolder.item_content_tv.setText(replyCommentsBean.getContent());
                    //展开收起
                    if (replyCommentsBean.getMaxLine() > 4) {
                        viewHolder.item_content_tv.setMaxLines(Integer.MAX_VALUE);
                    } else {
                        viewHolder.item_content_tv.setMaxLines(4);
                    }

                    //展开收起 根据显示状态设置展开收起按钮的可见性
                    if (!replyCommentsBean.isDisplayComplete()) {
                        // This visibility is provisional and only uses stored state; the posted
                        // check below revises it once the text has been laid out.
                        if (replyCommentsBean.isZhankai()) {
                            viewHolder.item_zhankai_tv.setVisibility(View.GONE);
                            viewHolder.item_shouqi_tv.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.item_zhankai_tv.setVisibility(View.VISIBLE);
                            viewHolder.item_shouqi_tv.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolder.item_zhankai_tv.setVisibility(View.GONE);
                        viewHolder.item_shouqi_tv.setVisibility(View.GONE);
                    }

                    //展开收起 通过post方法检查TextView最后一行是否有被省略的文本
                    viewHolder.item_content_tv.setText(replyCommentsBean.getContent());
                    // post defers the check until after the TextView has been laid out with the
                    // new text, since getLayout and getLineCount are not meaningful before that.
                    viewHolder.item_content_tv.post(new Runnable() {
                        @Override
                        public void run() {
                            // Identity comparison: if the holder was rebound to another bean
                            // before this ran, measuring here would write this bean's state from
                            // the other item's layout.
                            if (viewHolder.item_content_tv.getTag() != replyCommentsBean) {
                                return;
                            }
                            int lineCount = viewHolder.item_content_tv.getLineCount();
                            System.out.println("240604---套课评论adapter 下标: " + pos + "  lineCount= " + lineCount);
                            // With no layout yet, nothing is measured and the provisional toggle
                            // visibility set during binding stays.
                            if (viewHolder.item_content_tv.getLayout() != null) {

                                // Counts the characters elided on the last visible line. For
                                // example, six lines of text capped at four give lineCount 4, so
                                // index 3 is checked, and a positive count means the text was cut
                                // off.
                                int ellipsisCount = viewHolder.item_content_tv.getLayout().getEllipsisCount(viewHolder.item_content_tv.getLineCount() - 1);
                                System.out.println("240604---套课评论adapter 下标: " + pos + " ellipsisCount= " + ellipsisCount);


                                if (!replyCommentsBean.isDisplayComplete()) {
                                    System.out.println("240604---套课评论adapter  1 下标: " + pos);
                                    //这个文本被截断意味着ellipsisCount大于0
                                    if (ellipsisCount > 0) {
                                        System.out.println("240604---套课评论adapter  1-1 下标: " + pos);
                                        // Truncated text keeps displayComplete false, so the
                                        // toggle is checked again on later binds.
                                        replyCommentsBean.setDisplayComplete(false);
                                        if (replyCommentsBean.isZhankai()) {
                                            System.out.println("240604---套课评论adapter  1-1-1 下标: " + pos + " maxline=" + viewHolder.item_content_tv.getMaxLines());
                                            viewHolder.item_zhankai_tv.setVisibility(View.GONE);
                                            viewHolder.item_shouqi_tv.setVisibility(View.VISIBLE);
                                        } else {
                                            System.out.println("240604---套课评论adapter  1-1-2 下标: " + pos + " maxline=" + viewHolder.item_content_tv.getMaxLines());
                                            viewHolder.item_zhankai_tv.setVisibility(View.VISIBLE);
                                            viewHolder.item_shouqi_tv.setVisibility(View.GONE);
                                        }
                                    } else {
                                        // With no ellipsis while capped at four lines, the whole
                                        // text fits. Storing true makes later binds hide both
                                        // toggles without measuring again.
                                        if (replyCommentsBean.getMaxLine() <= 4) {
                                            System.out.println("240604---套课评论adapter  1-2-1 下标: " + pos + " maxline=" + viewHolder.item_content_tv.getMaxLines());
                                            replyCommentsBean.setDisplayComplete(true);
                                            viewHolder.item_zhankai_tv.setVisibility(View.GONE);
                                            viewHolder.item_shouqi_tv.setVisibility(View.GONE);
                                        } else {
                                            System.out.println("240604---套课评论adapter  1-2-2 下标: " + pos + " maxline=" + viewHolder.item_content_tv.getMaxLines());
                                            // No ellipsis but maxLine above 4 means the row is
                                            // expanded and showing everything, so only
                                            // item_shouqi_tv is offered to collapse it.
                                            replyCommentsBean.setDisplayComplete(false);
                                            viewHolder.item_zhankai_tv.setVisibility(View.GONE);
                                            viewHolder.item_shouqi_tv.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    // A bean already marked complete shows neither toggle,
                                    // whatever was measured.
                                    System.out.println("240604---套课评论adapter  2 下标: " + pos);
                                    viewHolder.item_zhankai_tv.setVisibility(View.GONE);
                                    viewHolder.item_shouqi_tv.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                } else {
                    // Empty or null content hides both toggles and posts no measuring Runnable.
                    viewHolder.item_content_tv.setText("");
                    viewHolder.item_zhankai_tv.setVisibility(View.GONE);
                    viewHolder.item_shouqi_tv.setVisibility(View.GONE);
                }
            } else {
                viewHolder.item_content_tv.setText("");
                viewHolder.item_zhankai_tv.setVisibility(View.GONE);
                viewHolder.item_shouqi_tv.setVisibility(View.GONE);
            }


            //展开
            viewHolder.item_zhankai_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view is updated right away and the bean too, so the expanded state comes
                    // back when the row is rebound after scrolling.
                    viewHolder.item_content_tv.setMaxLines(Integer.MAX_VALUE);
                    viewHolder.item_shouqi_tv.setVisibility(View.VISIBLE);
                    viewHolder.item_zhankai_tv.setVisibility(View.GONE);
                    replyCommentsBean.setZhankai(true);
                    // The stored 100 matters only in being above 4, which onBindViewHolder reads
                    // as expanded.
                    replyCommentsBean.setMaxLine(100);
                }
            });
            //收起
            viewHolder.item_shouqi_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collapsing restores the same four-line cap that binding applies to a bean
                    // with maxLine 4.
                    viewHolder.item_content_tv.setMaxLines(4);
                    viewHolder.item_shouqi_tv.setVisibility(View.GONE);
                    viewHolder.item_zhankai_tv.setVisibility(View.VISIBLE);
                    replyCommentsBean.setZhankai(false);
                    replyCommentsBean.setMaxLine(4);
                }
            });

            // Sends the replied-to comment's id, username, real name and the position captured
            // when this row was bound.
            viewHolder.myliuyan_reply_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != likeOrReplyListener) {
                        likeOrReplyListener.reply(replyCommentsBean.getCommentId(), replyCommentsBean.getCommentUsername(),
                                replyCommentsBean.getCommentRealName(), pos);
                    }
                }
            });
            // The adapter does not toggle the icon or count here; they change only when the row is
            // rebound from updated bean data.
            viewHolder.myliuyan_like_rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("240724---回复 点赞");
                    if (null != likeOrReplyListener) {
                        System.out.println("240724---回复 点赞接口回调");
                        likeOrReplyListener.likeOrDis(replyCommentsBean.getIsLike(), pos,
                                replyCommentsBean.getCommentId());
                    }
                }
            });
        }
    }

    /**
     * Holds view references found once per inflated row, so binding does no repeated findViewById
     * lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView item_reply_b_tv;
        private final TextView item_reply_a_tv;
        private final TextView item_content_tv;
        private final TextView reply_txt;
        private final TextView item_qbzk_tv;
        private final TextView item_zhankai_tv;
        private final TextView item_shouqi_tv;
        private final TextView myliuyan_time;
        private final TextView myliuyan_likenum;
        private final ImageView myliuyan_likeimg;
        private final RoundImageView myliuyan_img;
        private final LinearLayout myliuyan_like_rela;
        private final LinearLayout myliuyan_reply_lin;

        public ViewHolder(View itemView) {
            super(itemView);
            myliuyan_img = itemView.findViewById(R.id.myliuyan_img);
            item_reply_a_tv = itemView.findViewById(R.id.item_reply_a_tv);
            item_reply_b_tv = itemView.findViewById(R.id.item_reply_b_tv);
            item_content_tv = itemView.findViewById(R.id.item_content_tv);
            reply_txt = itemView.findViewById(R.id.reply_txt);
            item_zhankai_tv = itemView.findViewById(R.id.item_zhankai_tv);
            item_shouqi_tv = itemView.findViewById(R.id.item_shouqi_tv);
            myliuyan_time = itemView.findViewById(R.id.myliuyan_time);
            myliuyan_likenum = itemView.findViewById(R.id.myliuyan_likenum);
            myliuyan_likeimg = itemView.findViewById(R.id.myliuyan_likeimg);
            myliuyan_like_rela = itemView.findViewById(R.id.myliuyan_like_rela);
            myliuyan_reply_lin = itemView.findViewById(R.id.myliuyan_reply_lin);

            item_qbzk_tv = itemView.findViewById(R.id.item_qbzk_tv);

        }
    }
}
