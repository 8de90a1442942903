/*
 * Binds a list of ReviewCourseBean rows, each with a title, a time, a selection box and a status
 * label. Which bean fields are shown and how status codes are read depend on the category id and
 * party type passed to setState, with branches for ids -1 or 24, 33 and 38. Taps on the selection
 * box and on the row body are passed, with the row position, to the StateClickListener set through
 * setOnStateClickListener. That listener must be set before a row is tapped, since the click
 * handlers call it directly.
 */
package com.dj.zfwx.client.activity.review;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.util.AndroidUtil;

import java.util.List;

public class ContentListAdapter extends BaseAdapter {
    private Context context;
    private List<ReviewCourseBean> data;
    private int partyType;
    private int cgId;

    public ContentListAdapter(Context context, List<ReviewCourseBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across changes to the list.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ArticleHolder holder = null;
        // Reuses the holder kept in the tag of a recycled view, so the child lookups run only once
        // per inflated view.
        if (view == null) {
            holder = new ArticleHolder();
            view = LayoutInflater.from(context).inflate(R.layout.review_activity_article_list_item, null);

            holder.content = (TextView) view.findViewById(R.id.review_activity_article_list_item_content);
            holder.time = (TextView) view.findViewById(R.id.review_activity_article_item_time);
            holder.state = (ImageView) view.findViewById(R.id.review_activity_article_item_state);
            holder.rl=(RelativeLayout)view.findViewById(R.id.review_activity_article_item_allrl);
            holder.stateContent=(TextView)view.findViewById(R.id.review_activity_article_item_state_content);

            view.setTag(holder);
        } else {
            holder = (ArticleHolder) view.getTag();
        }

        // Until setState is called, cgId stays 0, which matches no branch below, so the title and
        // time keep their inflated text.
        final ReviewCourseBean course = data.get(position);

        //内容
        if (cgId == -1||cgId==24) {
            holder.content.setText(course.csName);
            holder.time.setText(AndroidUtil.formatReviewTime(course.csAddtime));
        } else if (cgId == 33) {
            holder.content.setText(course.activityName);
            holder.time.setText(AndroidUtil.formatReviewTime(course.begintime));
        } else if (cgId == 38) {
            holder.content.setText(course.title);
            // createTime is split on the letter T into a date part and a time part, shown on two
            // lines, so it must contain a T for time[1] to exist.
            String[] time = course.createTime.split("T");
            holder.time.setText(time[0] + "\n" + time[1]);
        }

        //选框
        if (course.select){
            // The select flag on the bean, not the view, decides the box image, so the image
            // follows the data when a view is reused.
            holder.state.setImageResource(R.drawable.review_activity_article_item_select);
        }else {
            holder.state.setImageResource(R.drawable.review_activity_article_item_normal);
        }
        // Listeners are set again on every bind so that the captured position belongs to the row
        // now shown, not to the row this view held before.
        holder.state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stateClickListener.onClickListener(position);
            }
        });

        //状态
        if (course.csTjOrder==1){
            holder.stateContent.setText(R.string.review_activity_state_recommand);
        }else {
            if (cgId == -1||cgId==24) {
                // For these categories the status comes from each course: 2 is under review, 8
                // passed, 4 failed and 1 needs changes.
                if (course.lisreaStatus == 2) {
                    holder.stateContent.setText(R.string.review_activity_state_passing);
                } else if (course.lisreaStatus == 8) {
                    holder.stateContent.setText(R.string.review_activity_state_pass);
                } else if (course.lisreaStatus == 4) {
                    holder.stateContent.setText(R.string.review_activity_state_fail);
                } else if (course.lisreaStatus == 1) {
                    holder.stateContent.setText(R.string.review_activity_state_modify);
                }
            } else if (cgId == 33) {
                // partyType belongs to the adapter, not the course, so every row in this category
                // shows the same status.
                if (partyType == 0) {
                    holder.stateContent.setText(R.string.review_activity_state_passing);
                } else if (partyType == 1) {
                    holder.stateContent.setText(R.string.review_activity_state_pass);
                } else if (partyType == 2) {
                    holder.stateContent.setText(R.string.review_activity_state_fail);
                } else if (partyType == 5) {
                    holder.stateContent.setText(R.string.review_activity_state_recommand);
                }
            } else if (cgId == 38) {
                // This category reads partyType with codes shifted by one from the branch above: 1
                // is under review, 2 passed and 3 failed.
                if (partyType == 1) {
                    holder.stateContent.setText(R.string.review_activity_state_passing);
                } else if (partyType == 2) {
                    holder.stateContent.setText(R.string.review_activity_state_pass);
                } else if (partyType == 3) {
                    holder.stateContent.setText(R.string.review_activity_state_fail);
                } else if (partyType == 5) {
                    holder.stateContent.setText(R.string.review_activity_state_recommand);
                }
            }
        }


        //详情
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateClickListener.onDetailClickListener(position);
            }
        });

        return view;
    }

    public StateClickListener stateClickListener;

    public void setOnStateClickListener(StateClickListener stateClickListener) {
        this.stateClickListener = stateClickListener;
    }

    public interface StateClickListener {
        public void onClickListener(int position);
        public void onDetailClickListener(int position);
    }

    /**
     * Only stores the two values; rows already on screen keep their old text until they are bound
     * again.
     */
    public void setState(int cgId,int partyType){
        this.partyType=partyType;
        this.cgId=cgId;
    }

    /**
     * Caches the child views of one row so that getView can skip findViewById when a view is
     * reused.
     */
    class ArticleHolder {
        RelativeLayout rl;
        TextView content, time,stateContent;
        ImageView state;
    }
}
