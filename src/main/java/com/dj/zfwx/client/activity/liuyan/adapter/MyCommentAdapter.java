/*
 * Binds a list of comment records to a RecyclerView of item_mycomment rows. Each row shows the
 * avatar, name, content, like icon and count, time and course name, plus the quoted comment when
 * the record is a reply, and a nested list of replies drawn by RecyReplyAdapter. Taps on the like
 * area, the reply button, a nested reply row and the quoted block all go to one
 * LikeOrReplyListener, along with the row position and the record's ids. Callers then patch the
 * stored record at that position through setZanPosition or setReplyPos, and every row is redrawn.
 * All nested reply lists share one RecycledViewPool owned by this adapter.
 */
package com.dj.zfwx.client.activity.liuyan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.liuyan.bean.CommentBean;
import com.dj.zfwx.client.activity.liuyan.bean.SaveCommentBean;
import com.dj.zfwx.client.activity.market.view.MeasureListView;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述:我的评论 adapter
 */
public class MyCommentAdapter extends RecyclerView.Adapter<MyCommentAdapter.ViewHolder> {

    /**
     * Held by reference and not copied, so the caller's list and this adapter share the same
     * records; setZanPosition and setReplyPos change its elements in place.
     */
    private List<CommentBean.ResultBean.DataBean> mList;
    private Context mContext;
    private LayoutInflater mInflater;
    LikeOrReplyListener likeOrReplyListener;//跳转，回复
    /**
     * Shared by every nested reply RecyclerView set up in onBindViewHolder, so reply row views can
     * be reused across parent rows instead of each nested list keeping its own pool.
     */
    RecyclerView.RecycledViewPool recycledViewPool;//复用池
    /**
     * Row totalCount - 1 shows the no-more marker. Until setTotalCount is called this stays 0, so
     * the target is -1 and no row shows the marker.
     */
    int totalCount;

    public MyCommentAdapter(Context context, List<CommentBean.ResultBean.DataBean> list) {
        super();
        mContext = context;
        mList = list;
        recycledViewPool = new RecyclerView.RecycledViewPool();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, the same as an empty one.
        return (mList != null && mList.size() > 0) ? mList.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes whenever items shift.
        return position;
    }

    public void setLikeOrReplyListener(LikeOrReplyListener likeOrReplyListener) {
        this.likeOrReplyListener = likeOrReplyListener;
    }

    //回复成功，添加回复信息
    public void setReplyPos(int position, SaveCommentBean.ResultBean data) {
        // Replaces the record's whole reply list with the list from the save response rather than
        // appending, copying four fields from each SaveCommentBean reply into a CommentBean reply.
        // Example: a record with 2 replies and a response listing 3 ends up with exactly those 3.
        CommentBean.ResultBean.DataBean dataBeans = mList.get(position);
        System.out.println("mData1:" + dataBeans.toString());
        List<SaveCommentBean.ResultBean.ReplyCommentsBean> reply = data.getReplyComments();
        List<CommentBean.ResultBean.DataBean.ReplyCommentsBean> mData1 = new ArrayList<>();
        for (SaveCommentBean.ResultBean.ReplyCommentsBean replayBeans : reply) {
            CommentBean.ResultBean.DataBean.ReplyCommentsBean replyCommentsBean = new CommentBean.ResultBean.DataBean.ReplyCommentsBean();
            replyCommentsBean.setMemName(replayBeans.getMemName());
            replyCommentsBean.setCommentedName(replayBeans.getCommentedName());
            replyCommentsBean.setContent(replayBeans.getContent());
            replyCommentsBean.setCommentUsername(replayBeans.getCommentUsername());
            mData1.add(replyCommentsBean);
        }
        dataBeans.setReplyComments(mData1);
        // Redraws every row, which also builds a fresh nested reply adapter for this position.
        notifyDataSetChanged();
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    //点赞或者取消点赞，刷新布局
    public void setZanPosition(int isLike, int position, int isLikeCount) {
        // isLike is the state before the tap: 0 becomes liked (1), and any other value becomes 0.
        // The count is stored as given and not worked out here. Example: isLike 0 with isLikeCount
        // 5 stores isLike 1 and likeCount 5.
        CommentBean.ResultBean.DataBean dataBeans = mList.get(position);
        if (isLike == 0) {//点赞
            dataBeans.setIsLike(1);
        } else {//取消点赞
            dataBeans.setIsLike(0);
        }
        dataBeans.setLikeCount(isLikeCount);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A null record returns before any view is touched, so the holder keeps whatever its
        // previous binding set.
        if (mList == null || mList.size() <= 0 || mList.get(position) == null) {
            return;
        }

        // Final so that the click listeners below capture this record.
        final CommentBean.ResultBean.DataBean data = mList.get(position);

        // A null or empty photo URL sets the default icon directly. Otherwise Picasso shows that
        // same icon while loading and if the load fails.
        if (data.getMemPhoto() != null && !data.getMemPhoto().equals("")) {

            Picasso.with(mContext)
                    .load(data.getMemPhoto())
                    .placeholder(R.drawable.contract_defult_icon)
                    .error(R.drawable.contract_defult_icon)
                    .into(holder.myliuyan_img);
        } else {
            holder.myliuyan_img.setImageResource(R.drawable.contract_defult_icon);
        }

        if (data.getMemName() != null) {
            if (!data.getMemName().equals("")) {
                holder.myliuyan_name.setText(data.getMemName());
            } else {
                holder.myliuyan_name.setText("");
            }
        } else {
            holder.myliuyan_name.setText("");
        }

        // The name turns blue when it equals the app's current real name and grey otherwise. If
        // either value is null, the colour is left from the holder's previous binding.
        if (MyApplication.getInstance().getRealname() != null && data.getMemName() != null) {
            if (MyApplication.getInstance().getRealname().equals(data.getMemName())) {
                holder.myliuyan_name.setTextColor(Color.parseColor("#5297FF"));
            } else {
                holder.myliuyan_name.setTextColor(Color.parseColor("#808080"));
            }
        }


        if (data.getContent() != null) {
            if (!data.getContent().equals("")) {
                holder.myliuyan_content.setText(data.getContent());
            } else {
                holder.myliuyan_content.setText("");
            }
        } else {
            holder.myliuyan_content.setText("");
        }
        // Reset on every bind because holders are reused.
        holder.myliuyan_zanclick.setVisibility(View.VISIBLE);
        holder.myliuyan_reply.setVisibility(View.VISIBLE);

        // A value of 0 shows the unliked icon and any value above 0 shows the liked one. A
        // negative value leaves the icon as it was.
        if (data.getIsLike() == 0) {//0:没点赞
            holder.myliuyan_likeimg.setImageResource(R.drawable.voice_dianzai);

        } else if (data.getIsLike() > 0) {//大于0:点赞了
            holder.myliuyan_likeimg.setImageResource(R.drawable.voice_comment_yidianzai);

        }
        holder.myliuyan_likenum.setText(data.getLikeCount() + "");

        if (data.getCommentTimeString() != null) {
            if (!data.getCommentTimeString().equals("")) {
                holder.myliuyan_time.setText(data.getCommentTimeString());
            } else {
                holder.myliuyan_time.setText("");
            }
        } else {
            holder.myliuyan_time.setText("");
        }


        if (data.getCourseName() != null) {
            if (!data.getCourseName().equals("")) {
                holder.liuyaned_from.setText( data.getCourseName());
            } else {
                holder.liuyaned_from.setText("");
            }
        } else {
            holder.liuyaned_from.setText("");
        }

        // The quoted name gets a "：" suffix. Here the divider is INVISIBLE, so it keeps its space;
        // for other reply types both the block and the divider are GONE.
        if (data.getReplyType() == 1) {//回复类型为1时显示被评论的内容
            holder.liuyaned_linear.setVisibility(View.VISIBLE);
            holder.liuyaned_line.setVisibility(View.INVISIBLE);
            if (data.getCommentedName() != null) {
                if (!data.getCommentedName().equals("")) {
                    holder.liuyaned_name.setText(data.getCommentedName() + "：");
                } else {
                    holder.liuyaned_name.setText("");
                }
            } else {
                holder.liuyaned_name.setText("");
            }

            if (data.getCommentedContent() != null) {
                if (!data.getCommentedContent().equals("")) {
                    holder.liuyaned_content.setText(data.getCommentedContent());
                } else {
                    holder.liuyaned_content.setText("");
                }
            } else {
                holder.liuyaned_content.setText("");
            }
        } else {
            holder.liuyaned_linear.setVisibility(View.GONE);
            holder.liuyaned_line.setVisibility(View.GONE);
        }
        // Example: with totalCount 20, only position 19 shows the no-more marker.
        if (position == totalCount - 1) {
            holder.cm_nomore.setVisibility(View.VISIBLE);
        } else {
            holder.cm_nomore.setVisibility(View.GONE);
        }

        List<CommentBean.ResultBean.DataBean.ReplyCommentsBean> replyComments = data.getReplyComments();

        if (replyComments != null && replyComments.size() != 0) {
            // The nested list does not scroll on its own, so the outer list handles all scrolling.
            holder.mRecy.setNestedScrollingEnabled(false);//禁止嵌套滚动
            holder.mRecy.setHasFixedSize(true);//固定大小
            holder.mRecy.setItemViewCacheSize(10);//缓存10个
            // Uses the adapter-wide pool from the constructor.
            holder.mRecy.setRecycledViewPool(recycledViewPool);
            holder.mRecy.setVisibility(View.VISIBLE);

            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            holder.mRecy.setLayoutManager(manager);

            // A new adapter is built on each bind, wrapping the record's own reply list.
            RecyReplyAdapter adapter = new RecyReplyAdapter(mContext, replyComments);
            holder.mRecy.setAdapter(adapter);

            //回复某人的条
            adapter.setReplyTextClick(new RecyReplyAdapter.ReplyTextClick() {
                @Override
                public void replyTextClick(String commentUsername) {
                    if (likeOrReplyListener != null) {
                        // Sends the parent comment's type, course and comment ids together with
                        // the tapped reply's username and the parent row position. That position
                        // is what setReplyPos later takes.
                        likeOrReplyListener.reply(data.getType(), data.getCourseId(), data.getCommentId(), commentUsername, position);
                    }

                }
            });

        } else {
            holder.mRecy.setVisibility(View.GONE);
        }

        //点赞
        holder.myliuyan_like_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (likeOrReplyListener != null) {
                    // Passes the like state before the tap, which is the form setZanPosition
                    // expects for its isLike argument.
                    likeOrReplyListener.likeOrDis(data.getIsLike(), position, data.getCommentId());
                }

            }
        });

        //回复评论
        holder.myliuyan_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (likeOrReplyListener != null) {
                    // A reply to the top-level comment targets that comment's author username.
                    likeOrReplyListener.reply(data.getType(), data.getCourseId(), data.getCommentId(), data.getCommentUsername(), position);
                }

            }
        });

        //跳转详情
        holder.liuyaned_bolinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (likeOrReplyListener != null) {
                    likeOrReplyListener.jumpDetail(data.getType(), data.getCourseId());
                }

            }
        });
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is given so layout params are resolved, but the row is not attached;
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mycomment, parent, false);

        return new ViewHolder(view);
    }

    /**
     * Finds each row view once when the row is inflated, so binding only sets values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private final RoundImageView myliuyan_img;//头像
        private final TextView myliuyan_name;//姓名
        private final TextView myliuyan_likenum;//点赞个数
        private final TextView myliuyan_content;//内容
        private final TextView myliuyan_time;//时间
        private final TextView myliuyan_reply;//回复
        private final TextView liuyaned_from;//课程名称
        private final TextView liuyaned_name;//被评论人姓名
        private final TextView liuyaned_content;//被评论内容
        private final TextView cm_nomore;//没有更多了

        private final View liuyaned_line;
        private final ImageView myliuyan_likeimg;
        private MeasureListView mListview;
        private final RelativeLayout myliuyan_like_rela;
        private final RelativeLayout myliuyan_zanclick;
        private final LinearLayout liuyaned_linear;
        private final LinearLayout liuyaned_bolinear;
        private RecyclerView mRecy;

        public ViewHolder(View itemView) {
            super(itemView);

            myliuyan_img = (RoundImageView) itemView.findViewById(R.id.myliuyan_img);
            myliuyan_name = (TextView) itemView.findViewById(R.id.myliuyan_name);
            myliuyan_likenum = (TextView) itemView.findViewById(R.id.myliuyan_likenum);
            myliuyan_like_rela = (RelativeLayout) itemView.findViewById(R.id.myliuyan_like_rela);
            myliuyan_zanclick = (RelativeLayout) itemView.findViewById(R.id.myliuyan_zanclick);
            myliuyan_likeimg = (ImageView) itemView.findViewById(R.id.myliuyan_likeimg);
            myliuyan_content = (TextView) itemView.findViewById(R.id.myliuyan_content);
            myliuyan_time = (TextView) itemView.findViewById(R.id.myliuyan_time);
            myliuyan_reply = (TextView) itemView.findViewById(R.id.myliuyan_reply);
            liuyaned_from = (TextView) itemView.findViewById(R.id.liuyaned_from);
            liuyaned_linear = (LinearLayout) itemView.findViewById(R.id.liuyaned_linear);
            liuyaned_name = (TextView) itemView.findViewById(R.id.liuyaned_name);
            liuyaned_content = (TextView) itemView.findViewById(R.id.liuyaned_content);
            liuyaned_line = itemView.findViewById(R.id.liuyaned_line);
            liuyaned_bolinear = (LinearLayout) itemView.findViewById(R.id.liuyaned_bolinear);


            //回复列表
            mRecy = (RecyclerView) itemView.findViewById(R.id.reply_recy);
            cm_nomore = (TextView) itemView.findViewById(R.id.cm_nomore);
        }
    }

    /**
     * 点赞或者 回复
     */
    public interface LikeOrReplyListener {
        /**
         * isLike is the state before the tap, pos is the row position and commentId identifies the
         * comment.
         */
        void likeOrDis(int isLike, int pos, int commentId);

        /**
         * name is the username being replied to: the comment author for the reply button, or a
         * reply's author for a nested reply row.
         */
        void reply(int type, int courseId, int commentId, String name, int pos);

        /**
         * Fired when the quoted-comment block is tapped, carrying the record's type and course id.
         */
        void jumpDetail(int type, int courseId);
    }


}
