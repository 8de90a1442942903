/*
 * Binds a list of course comments into RecyclerView rows, each with avatar, name, text that
 * collapses to six lines, like count, time, source course and a nested list of replies. Taps are
 * not acted on here; they are forwarded to a LikeOrReplyListener with the row position and ids.
 * The listener's owner then calls setZanPosition or setReplyZanPosition, which change the bean
 * locally and rebind every row. Expansion state lives on each DataBean (maxLine, zhankai,
 * displayComplete, replyStatus, currentShowReplyComments), so it survives view recycling and
 * rebinds. setTotalCount must be called before any row can show the end-of-list footer.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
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
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsCommentsDataBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsCommentsDataBean.ResultBean.DataBean;
import com.dj.zfwx.client.activity.market.view.MeasureListView;
import com.dj.zfwx.client.view.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FullsetCourseCommentAdapter extends RecyclerView.Adapter<FullsetCourseCommentAdapter.ViewHolder> {
  private Context mContext;
  /**
   * Compared with the bound position. Only the row at totalCount - 1 shows cm_nomore. While this
   * stays 0 no row matches, because no position is -1.
   */
  int totalCount;
  private List<FsCommentsDataBean.ResultBean.DataBean> mList;
  private LayoutInflater mInflater;

  /**
   * The list reference is kept as given, not copied. Each bind reads it directly, and the like
   * methods change its beans in place.
   */
  public FullsetCourseCommentAdapter(Context mContext, List<FsCommentsDataBean.ResultBean.DataBean> mList) {
    this.mContext = mContext;
    this.mList = mList;
  }


  @Override
  public int getItemCount() {
    // A null or empty list gives zero rows, so onBindViewHolder is never asked for an index into
    // it.
    if (mList != null && mList.size() > 0) {
      return mList.size();
    } else {
      return 0;
    }
  }

  //点赞事件
  LikeOrReplyListener likeOrReplyListener;

  /**
   * Every callback carries the adapter position at bind time. Nested reply callbacks also carry
   * the reply's index within the list the reply adapter was given.
   */
  public interface LikeOrReplyListener {
    //点赞
    void likeOrDis(int islike, int ajCommentPosition, int commendId);

    /**
     * commentPosition is the outer row. replyPosition comes from the nested reply adapter.
     */
    void replyLikeOrDis(int isLike, int commentPosition, int replyPosition, int replyId);

    //回复
    void reply(int courseCommentid, String commentUserName, String commentUserReal, int Position);

    //回复列表中的回复
    void hfReply(int courseCommentid, String commentUserName, String commentUserReal, int Position, int replyPosition);

    /**
     * Passes the bean's type and courseId unchanged.
     */
    void jumpDetail(int type, int courseId);

    //点击显示更多时需要，告诉监听者第几条的状态发生了变化
    void zkOtherData(int position);

    //回复列表中的收起，找位置
    void shouqiReply(int position);
  }

  public void setLikeOrReplyListener(LikeOrReplyListener likeOrReplyListener) {
    this.likeOrReplyListener = likeOrReplyListener;
  }

  /**
   * isLike is the state before the tap: 0 adds one to the count, anything else subtracts one, then
   * the flag flips. For example, likeNum "12" with isLike 0 becomes "13" and isLike becomes 1. The
   * reply is looked up in getReplyComments() by replyPosition.
   */
  public void setReplyZanPosition(int isLike, int position, int replyPosition) {
    DataBean.ReplyCommentsBean replyCommentsBean =
        mList.get(position).getReplyComments().get(replyPosition);

    if (isLike == 0) {
      // Counts containing "w" are abbreviated text that Integer.parseInt would reject, so they are
      // left as shown while the like flag still flips.
      if (!replyCommentsBean.getLikeNum().contains("w")) {
        replyCommentsBean.setLikeNum(String.valueOf(Integer.parseInt(replyCommentsBean.getLikeNum()) + 1));
      }
    } else {
      //-1
      if (!replyCommentsBean.getLikeNum().contains("w")) {
        replyCommentsBean.setLikeNum(String.valueOf(Integer.parseInt(replyCommentsBean.getLikeNum()) - 1));
      }
    }
    replyCommentsBean.setIsLike(isLike == 0 ? 1 : 0);
    // Rebinds every row, which also rebuilds each row's nested reply adapter.
    notifyDataSetChanged();
  }

  /**
   * Sets the row count used by the footer check in onBindViewHolder. It is kept apart from
   * mList.size().
   */
  public void setTotalCount(int size) {
    totalCount = size;
  }

  //修改点赞数量
  public void setZanPosition(int isLike, int position) {
    // Same rule as setReplyZanPosition, applied to the top-level comment at position. For example,
    // "7" with isLike 1 becomes "6" and isLike becomes 0.
    FsCommentsDataBean.ResultBean.DataBean dataBean = mList.get(position);
    if (isLike == 0) {
      if (!dataBean.getLikeNum().contains("w")) {
        dataBean.setLikeNum(String.valueOf(Integer.parseInt(dataBean.getLikeNum()) + 1));
      }
    } else {
      if (!dataBean.getLikeNum().contains("w")) {
        dataBean.setLikeNum(String.valueOf(Integer.parseInt(dataBean.getLikeNum()) - 1));
      }
    }
    //点赞过的情况下，就变为非点赞的状态
    dataBean.setIsLike(isLike == 0 ? 1 : 0);
    notifyDataSetChanged();

  }

  @Override
  public void onBindViewHolder(ViewHolder holder, final int position) {
    // Rows whose bean is null are left exactly as the recycled view last showed them.
    if (mList != null && mList.size() > 0 && mList.get(position) != null) {
      final DataBean data = mList.get(position);
      // With no photo, any pending Picasso load for this recycled ImageView is cancelled first, so
      // an earlier row's avatar cannot arrive late and overwrite the default portrait.
      if (data.getCommentPhoto() != null && !data.getCommentPhoto().equals("")) {
        Picasso.with(mContext).load(data.getCommentPhoto())
            .fit().placeholder(R.drawable.setting_portrait).error(R.drawable.setting_portrait).into(holder.myliuyan_img);
      } else {
        Picasso.with(mContext).cancelRequest(holder.myliuyan_img);
        holder.myliuyan_img.setImageResource(R.drawable.setting_portrait);
      }

      if (data.getCommentRealName() != null) {
        if (!data.getCommentRealName().equals("")) {
          holder.myliuyan_name.setText(data.getCommentRealName());
        } else {
          holder.myliuyan_name.setText("");
        }
      } else {
        holder.myliuyan_name.setText("");
      }


      // Only the value 1 counts as liked; any other value shows the not-liked icon.
      if (data.getIsLike() == 1) {
        holder.myliuyan_likeimg.setImageResource(R.drawable.fullset_like);
      } else {
        holder.myliuyan_likeimg.setImageResource(R.drawable.fs_dislike);
      }
      // The bean is stored as the tag so the posted runnable below can tell whether this holder
      // was rebound to another comment before it ran.
      holder.item_content_tv.setTag(data);
      if (data.getContent() != null) {
        if (!data.getContent().equals("")) {
          //展开、收起
          if (data.getMaxLine() > 6) {
            holder.item_content_tv.setMaxLines(Integer.MAX_VALUE);
          } else {
            holder.item_content_tv.setMaxLines(6);
          }
          //如果已经判断过了，就不用再判断了。直接显示；如果没有判断过，直接隐藏，但是记录为没有判断过；
          if (data.isDisplayComplete()) {
            //判断过了，直接显示
            holder.item_zhankai_tv.setVisibility(View.GONE);
            holder.item_shouqi_tv.setVisibility(View.GONE);
          } else {
            if (data.isZhankai()) {
              holder.item_zhankai_tv.setVisibility(View.GONE);
              holder.item_shouqi_tv.setVisibility(View.VISIBLE);
            } else {
              holder.item_zhankai_tv.setVisibility(View.VISIBLE);
              holder.item_shouqi_tv.setVisibility(View.GONE);
            }
          }

          holder.item_content_tv.setText(data.getContent());
          // Posting defers the check until after layout, so getLineCount and getLayout reflect the
          // text just set.
          holder.item_content_tv.post(new Runnable() {
            @Override
            public void run() {
              // The holder was recycled for a different bean, so this stale check must not touch
              // its views.
              if (holder.item_content_tv.getTag() != data) {
                return;
              }
              int i = holder.item_content_tv.getLineCount();
              System.out.println("240801---套课评论adapter  lineCount= " + i);
              if (holder.item_content_tv.getLayout() != null) {
                // The ellipsis count on the last visible line is above zero only when the text was
                // cut off at the line cap.
                int ellipsisCount = holder.item_content_tv.getLayout().getEllipsisCount(holder.item_content_tv.getLineCount() - 1);
                System.out.println("240801---套课评论adapter  ellipsisCount= " + ellipsisCount);

                // Once displayComplete is true the text is known to fit, so later binds skip
                // measuring and hide both toggles.
                if (!data.isDisplayComplete()) {
                  System.out.println("240801---套课评论adapter  1 ");
                  //只有没有判断完毕的情况下，进行未在下面的判断
                  if (ellipsisCount > 0) {
                    System.out.println("240801---套课评论adapter  1-1 ");
                    data.setDisplayComplete(false);
                    if (data.isZhankai()) {
                      System.out.println("240801---套课评论adapter  1-1-1  maxline=" + holder.item_content_tv.getMaxLines());
                            holder.item_zhankai_tv.setVisibility(View.GONE);
                      holder.item_shouqi_tv.setVisibility(View.VISIBLE);
                    } else {
                      System.out.println("240801---套课评论adapter  1-1-2  maxline=" + holder.item_content_tv.getMaxLines());
                      //可以进行展开
                      holder.item_zhankai_tv.setVisibility(View.VISIBLE);
                      holder.item_shouqi_tv.setVisibility(View.GONE);
                    }
                  } else {
                    //如果 <=6行，就不会有展开按钮
                    if (data.getMaxLine() <= 6) {
                      System.out.println("240801---套课评论adapter  1-2-1  maxline=" + holder.item_content_tv.getMaxLines());
                      data.setDisplayComplete(true);
                      holder.item_zhankai_tv.setVisibility(View.GONE);
                      holder.item_shouqi_tv.setVisibility(View.GONE);
                    } else {//大于6行的
                      System.out.println("240801---套课评论adapter  1-2-2  maxline=" + holder.item_content_tv.getMaxLines());
                      data.setDisplayComplete(false);
                      holder.item_zhankai_tv.setVisibility(View.GONE);
                      holder.item_shouqi_tv.setVisibility(View.VISIBLE);
                    }
                  }
                } else {
                  System.out.println("240801---套课评论adapter  2 ");
                  holder.item_zhankai_tv.setVisibility(View.GONE);
                  holder.item_shouqi_tv.setVisibility(View.GONE);
                }
              }

            }
          });
        } else {//空的
          holder.item_content_tv.setText("");
          holder.item_zhankai_tv.setVisibility(View.GONE);
          holder.item_shouqi_tv.setVisibility(View.GONE);
        }
      } else {
        holder.item_content_tv.setText("");
        holder.item_zhankai_tv.setVisibility(View.GONE);
        holder.item_shouqi_tv.setVisibility(View.GONE);
      }

      // Updates the views directly, without notify. maxLine 100 is stored so the next bind takes
      // the expanded branch and keeps the text open.
      holder.item_zhankai_tv.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          //隐藏展开，显示收起
          holder.item_content_tv.setMaxLines(Integer.MAX_VALUE);

          holder.item_shouqi_tv.setVisibility(View.VISIBLE);
          holder.item_zhankai_tv.setVisibility(View.GONE);

          data.setZhankai(true);
          data.setMaxLine(100);
        }
      });
      // Restores the six-line cap and stores matching flags, so a rebind shows the collapsed state
      // again.
      holder.item_shouqi_tv.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          holder.item_content_tv.setMaxLines(6);
          holder.item_shouqi_tv.setVisibility(View.GONE);
          holder.item_zhankai_tv.setVisibility(View.VISIBLE);
          data.setZhankai(false);
          data.setMaxLine(6);
        }
      });

      // likeNum is a string that may be abbreviated; it is shown as stored.
      holder.myliuyan_likenum.setText(data.getLikeNum() + "");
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
          holder.liuyaned_from.setText(data.getCourseName());
        } else {
          holder.liuyaned_from.setText("");
        }
      } else {
        holder.liuyaned_from.setText("");
      }

      // Shows the "no more" footer only on the row at totalCount - 1, using the count set through
      // setTotalCount.
      if (position == totalCount - 1) {
        holder.cm_nomore.setVisibility(View.VISIBLE);
      } else {
        holder.cm_nomore.setVisibility(View.GONE);
      }
      List<DataBean.ReplyCommentsBean> replyComments = data.getReplyComments();
      List<DataBean.ReplyCommentsBean> otherAnserr = new ArrayList<>();
      System.out.println("240801--- 下标：" + position + "" + " ,  回复列表状态：" + data.getReplyStatus());
      // The nested list is rebuilt on every bind with a fresh manager and adapter, fed only the
      // currently shown replies. Nested scrolling is turned off so it moves with the outer list.
      if (data.getCurrentShowReplyComments() != null && data.getCurrentShowReplyComments().size() > 0) {
        holder.item_reply_rv.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        holder.item_reply_rv.setLayoutManager(manager);
        FullsetCourseCommentReplyAdapter replyAdapter;
        replyAdapter = new FullsetCourseCommentReplyAdapter(mContext, data.getCurrentShowReplyComments());
        holder.item_reply_rv.setAdapter(replyAdapter);
        replyAdapter.setLikeOrReplyListener(new FullsetCourseCommentReplyAdapter.LikeOrReplyListener() {
          @Override
          public void likeOrDis(int isLike, int replyPosition, int replyId) {
            if (likeOrReplyListener != null) {
              System.out.println("240801---回复 likeOrDis");
              likeOrReplyListener.replyLikeOrDis(isLike, position, replyPosition, replyId);
            }
          }

          @Override
          public void reply(int commentId, String userName, String realname, int replyPosition) {
            if (likeOrReplyListener == null) {
              return;
            }
            likeOrReplyListener.hfReply(commentId, userName, realname, position, replyPosition);
          }
        });
      }
      // replyStatus picks the controls. 1 shows "展开N条", where N is all replies minus those shown,
      // so 5 total and 2 shown gives "展开3条". 2 shows the expand-more and collapse row, 3 shows
      // collapse only, and 4 shows replies with no controls. Any other value hides the replies and
      // all controls.
      if (data.getReplyStatus() == 1) {
        holder.item_reply_rv.setVisibility(View.VISIBLE);
        holder.item_replydata_zhankaipart_tv.setText("展开" + (replyComments.size() - data.getCurrentShowReplyComments().size()) + "条");
        holder.item_replydata_zhankaipart_tv.setVisibility(View.VISIBLE);
        holder.item_replydata_end_sq_tv.setVisibility(View.GONE);
        holder.item_replydata_ing_lin.setVisibility(View.GONE);
      } else if (data.getReplyStatus() == 2) {
        holder.item_reply_rv.setVisibility(View.VISIBLE);
        holder.item_replydata_zhankaipart_tv.setVisibility(View.GONE);
        holder.item_replydata_end_sq_tv.setVisibility(View.GONE);
        holder.item_replydata_ing_lin.setVisibility(View.VISIBLE);
      } else if (data.getReplyStatus() == 3) {
        holder.item_reply_rv.setVisibility(View.VISIBLE);
        holder.item_replydata_zhankaipart_tv.setVisibility(View.GONE);
        holder.item_replydata_end_sq_tv.setVisibility(View.VISIBLE);
        holder.item_replydata_ing_lin.setVisibility(View.GONE);
      } else if (data.getReplyStatus() == 4) {
        holder.item_reply_rv.setVisibility(View.VISIBLE);
        holder.item_replydata_zhankaipart_tv.setVisibility(View.GONE);
        holder.item_replydata_end_sq_tv.setVisibility(View.GONE);
        holder.item_replydata_ing_lin.setVisibility(View.GONE);

      } else {
        holder.item_reply_rv.setVisibility(View.GONE);
        holder.item_replydata_zhankaipart_tv.setVisibility(View.GONE);
        holder.item_replydata_end_sq_tv.setVisibility(View.GONE);
        holder.item_replydata_ing_lin.setVisibility(View.GONE);
      }
      System.out.println("240801--- 下标：" + position + "  状态：" + data.getReplyStatus());
      // Both expand controls only report the row position. Any new replyStatus or shown-reply list
      // must be set on the bean before the next bind for the row to change.
      holder.item_replydata_zhankaipart_tv.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (likeOrReplyListener != null) {
            likeOrReplyListener.zkOtherData(position);
          }
        }
      });
      holder.item_replydata_ing_zkmore_tv.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (likeOrReplyListener != null) {

            likeOrReplyListener.zkOtherData(position);
          }
        }
      });
      // Both collapse controls report the row position through shouqiReply and change nothing here
      // themselves.
      holder.item_replydata_ing_sq_tv.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (likeOrReplyListener != null) {
            //收起
            likeOrReplyListener.shouqiReply(position);
          }
        }
      });
      holder.item_replydata_end_sq_tv.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (likeOrReplyListener != null) {
            likeOrReplyListener.shouqiReply(position);
          }
        }
      });
      // Sends the like state as it is now, not toggled. The flip happens only when setZanPosition
      // is called back.
      holder.myliuyan_like_rela.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (likeOrReplyListener != null) {
            likeOrReplyListener.likeOrDis(data.getIsLike(), position, data.getCommentId());
          }
        }
      });
      // Forwards the comment id and both author names so the caller can address the reply.
      holder.myliuyan_reply_lin.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (likeOrReplyListener != null) {
            likeOrReplyListener.reply(data.getCommentId(), data.getCommentUsername(), data.getCommentRealName(), position);
          }
        }
      });
      // Tapping the source-course area forwards the bean's type and courseId through jumpDetail.
      holder.liuyaned_bolinear.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (likeOrReplyListener != null) {
            likeOrReplyListener.jumpDetail(data.getType(), data.getCourseId());
          }
        }
      });
    }

  }


  /**
   * Inflates with the parent but does not attach, so the parent's layout params apply and
   * RecyclerView adds the view itself.
   */
  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    View view = LayoutInflater.from(mContext).inflate(R.layout.item_fullsetcoursecomment, parent, false);
    ViewHolder viewHolder = new ViewHolder(view);
    return viewHolder;
  }

  /**
   * Ids equal positions, so an item's id changes whenever rows are inserted or removed above it.
   */
  @Override
  public long getItemId(int position) {
    return position;
  }

  /**
   * Holds each row's views, looked up once per inflated layout so binding avoids repeated
   * findViewById calls.
   */
  class ViewHolder extends RecyclerView.ViewHolder {

    private final RoundImageView myliuyan_img;
    private final TextView myliuyan_name;
    private final TextView myliuyan_likenum;
    private final LinearLayout myliuyan_like_rela;
    private final ImageView myliuyan_likeimg;
    private final TextView item_content_tv;
    private final TextView myliuyan_time;
    private final LinearLayout myliuyan_reply_lin;
    private final TextView cm_nomore;
    private final TextView liuyaned_from;
    private final View liuyaned_line;
    private final LinearLayout liuyaned_bolinear;
    private final RelativeLayout myliuyan_zanclick;
    private MeasureListView mListview;
    private RecyclerView item_reply_rv;
    private final TextView item_zhankai_tv;
    private final TextView item_shouqi_tv;
    //展开、剩余条数
    private TextView item_replydata_zhankaipart_tv;
    //点击展开更多、收起
    private final LinearLayout item_replydata_ing_lin;
    private final TextView item_replydata_ing_zkmore_tv;
    private final TextView item_replydata_ing_sq_tv;
    //只收起
    private final TextView item_replydata_end_sq_tv;

    /**
     * Each cast must match the widget type in item_fullsetcoursecomment, or creating the holder
     * throws ClassCastException.
     */
    public ViewHolder(View view) {
      super(view);
      myliuyan_img = (RoundImageView) view.findViewById(R.id.myliuyan_img);
      myliuyan_name = (TextView) view.findViewById(R.id.myliuyan_name);
      myliuyan_likenum = (TextView) view.findViewById(R.id.myliuyan_likenum);
      myliuyan_like_rela = (LinearLayout) view.findViewById(R.id.myliuyan_like_rela);
      myliuyan_zanclick = (RelativeLayout) view.findViewById(R.id.myliuyan_zanclick);
      myliuyan_likeimg = (ImageView) view.findViewById(R.id.myliuyan_likeimg);
      item_content_tv = (TextView) view.findViewById(R.id.item_content_tv);
      myliuyan_time = (TextView) view.findViewById(R.id.myliuyan_time);
      myliuyan_reply_lin = (LinearLayout) view.findViewById(R.id.myliuyan_reply_lin);
      liuyaned_from = (TextView) view.findViewById(R.id.liuyaned_from);
      liuyaned_line = view.findViewById(R.id.liuyaned_line);
      liuyaned_bolinear = (LinearLayout) view.findViewById(R.id.liuyaned_bolinear);
      item_reply_rv = (RecyclerView) view.findViewById(R.id.item_reply_rv);
      cm_nomore = (TextView) view.findViewById(R.id.cm_nomore);
      item_zhankai_tv = (TextView) view.findViewById(R.id.item_zhankai_tv);
      item_shouqi_tv = (TextView) view.findViewById(R.id.item_shouqi_tv);
      item_replydata_zhankaipart_tv = (TextView) view.findViewById(R.id.item_replydata_zhankaipart_tv);

      item_replydata_ing_lin = (LinearLayout) view.findViewById(R.id.item_replydata_ing_lin);

      item_replydata_ing_zkmore_tv = (TextView) view.findViewById(R.id.item_replydata_ing_zkmore_tv);
      item_replydata_ing_sq_tv = (TextView) view.findViewById(R.id.item_replydata_ing_sq_tv);
      item_replydata_end_sq_tv = (TextView) view.findViewById(R.id.item_replydata_end_sq_tv);
    }
  }
}
