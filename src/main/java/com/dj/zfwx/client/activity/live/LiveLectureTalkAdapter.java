/*
 * Binds the interaction (chat) list of a live lecture, using two row layouts chosen by each
 * LiveTalk's msg_type. Type 0 rows are chat bubbles: a white bubble for others' messages and a
 * green one for the current account's. Each bubble gets a head image, and its clickable area
 * carries the row position as a tag for the supplied detail listener. Type 1 rows are moderation
 * notices for message types "2" to "5", rendered as fixed text built around operated_userName.
 * getItemViewType and getViewTypeCount let the ListView recycle each layout only into rows of the
 * same type, so each recycled view's tag holds the matching holder class.
 */
package com.dj.zfwx.client.activity.live;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.LiveTalk;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 互动列表ListView的adapter
 */

@SuppressLint("InflateParams")
public class LiveLectureTalkAdapter extends BaseAdapter{

    /**
     * Holds both the white and green variants of one chat row; binding shows one and hides the
     * other.
     */
    private static class ViewHolder {
        private TextView whiteNameCenterTextView;
        private TextView greenNameCenterTextView;
        private TextView whiteContentTextView;
        private TextView greenContentTextView;
        private TextView whiteTimeTextView;
        private TextView greenTimeTextView;
        private ImageView headImgViewWhite;
        private ImageView headImgViewGreen;
        private RelativeLayout whiteRelativeLayout;
        private RelativeLayout greenRelativeLayout;
    }

    /**
     * Holder for the notice layout used by view type 1.
     */
    private static class ViewHolder1 {
        private TextView nameTextView;
        private TextView contentTextView;
        private TextView roleTextView;
    }

    private LayoutInflater layoutInflater;
    private ArrayList<LiveTalk> vector;
    private int viewTag = 0;
    private View.OnClickListener detailClickListener;
    /**
     * Must equal the number of distinct values getItemViewType can return (0 and 1), or the
     * ListView's recycling breaks.
     */
    private static final int TYPE_COUNT=2;
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;


    public LiveLectureTalkAdapter(Activity activity, ArrayList<LiveTalk> vector,
                                  View.OnClickListener detailClickListener) {
        this.layoutInflater = activity.getLayoutInflater();
        this.vector = vector;
        this.detailClickListener = detailClickListener;
    }

    /**
     * 把时间格式化为"今天 HH:mm"、"昨天 HH:mm"或完整日期
     */
    private String getDiscussTime(String time) {
        // Null or empty input returns null without parsing.
        if (time != null && time.length() > 0) {
            // Parses only the "yyyy-MM-dd HH:mm" shape; any other text raises ParseException and
            // yields null.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                Date date = format.parse(time);
                Date now = new Date();
                Calendar talkCalendar = Calendar.getInstance();
                talkCalendar.setTime(date);
                // dayStart is today with hour and minute zeroed, used as the boundary for "today".
                Calendar dayStart = Calendar.getInstance();
                dayStart.setTime(now);
                dayStart.set(Calendar.HOUR_OF_DAY, 0);
                dayStart.set(Calendar.MINUTE, 0);
                // Example: a talk at 08:30 today is after today's 00:00 boundary and becomes "今天
                // 08:30".
                if (talkCalendar.after(dayStart)) {
                    return new SimpleDateFormat("今天 HH:mm").format(date);
                }
                // Moving the boundary back one day makes anything after yesterday's 00:00 (but not
                // after today's) read as "昨天 HH:mm".
                dayStart.add(Calendar.DATE, -1);
                if (talkCalendar.after(dayStart)) {
                    return new SimpleDateFormat("昨天 HH:mm").format(date);
                }
                // Older talks are re-formatted in the same pattern they were parsed with.
                return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
            } catch (ParseException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Moderation messages (msg_type "2", "3", "4" or "5") map to type 1; everything else, such as
     * ordinary chat, maps to type 0.
     */
    public int getItemViewType(int position) {
        String userSource = vector.get(position).msg_type;
        if (vector != null && vector.size() > 0
                && (userSource.equals("2") ||userSource.equals("3")||userSource.equals("4")|| userSource.equals("5"))) {
            return TYPE_2;
        }
        return TYPE_1;
    }

    public int getViewTypeCount() {
        return TYPE_COUNT;
    }


    /**
     * Binds one row. A new view is inflated for the row's type and gets its holder stored as the
     * tag. A recycled view (which the ListView only supplies for the same type) has its holder
     * read back. Only the holder for the current type is non-null afterward.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder holder;
        ViewHolder1 holder1;
        if (convertView == null) {
            holder=null;
            holder1=null;
            switch (type) {
                case TYPE_1:
                    convertView = layoutInflater.inflate(R.layout.adapter_diangroup_detail, null);
                    holder = new ViewHolder();

                    holder.whiteNameCenterTextView = (TextView)convertView.findViewById(R.id.comment_top_name_white);
                    holder.greenNameCenterTextView = (TextView)convertView.findViewById(R.id.comment_top_name_green);
                    holder.whiteContentTextView = (TextView)convertView.findViewById(R.id.comment_top_content_white);
                    holder.greenContentTextView = (TextView)convertView.findViewById(R.id.comment_top_content_green);
                    holder.whiteTimeTextView = (TextView)convertView.findViewById(R.id.comment_top_time_white);
                    holder.greenTimeTextView = (TextView)convertView.findViewById(R.id.comment_top_time_green);
                    holder.headImgViewWhite = (ImageView)convertView.findViewById(R.id.comment_top_headimg_white);
                    holder.headImgViewGreen = (ImageView)convertView.findViewById(R.id.comment_top_headimg_green);

                    holder.whiteRelativeLayout = (RelativeLayout)convertView.findViewById(R.id.dian_detail_discuss_white);
                    holder.greenRelativeLayout = (RelativeLayout)convertView.findViewById(R.id.dian_detail_discuss_green);

                    convertView.setTag(holder);
                    break;
                case TYPE_2:
                    convertView = layoutInflater.inflate(R.layout.adapter_livelecture_talk, null);
                    holder1 = new ViewHolder1();
                    holder1.nameTextView = (TextView)convertView.findViewById(R.id.livelecture_talk_name);
                    holder1.contentTextView = (TextView)convertView.findViewById(R.id.livelecture_talk_content);
                    holder1.roleTextView = (TextView)convertView.findViewById(R.id.livelecture_talk_role);
                    convertView.setTag(holder1);
                    break;
                default:
                    holder1 = null;
                    break;
            }

        }else {
            holder=null;
            holder1=null;
            switch (type) {
                case TYPE_1:
                    holder= (ViewHolder)convertView.getTag();
                    break;
                case TYPE_2:
                    holder1= (ViewHolder1)convertView.getTag();
                    break;
            }
        }

        // Positions beyond the list size are returned without binding.
        if (position < vector.size()) {

            final LiveTalk talk = vector.get(position);

            switch (type) {
                case 0:
                    // A message counts as the user's own when its trimmed user_id equals the
                    // logged-in account id; own messages use the green bubble.
                    final boolean isDown = talk.user_id.trim().equals(MyApplication.getInstance().getAccountId());
                    String userName = "";
                    // The raw msg_sendTime string is shown as the time label. An empty value
                    // leaves the label blank.
                    if (!talk.msg_sendTime.isEmpty()) {
                        userName = talk.msg_sendTime;
                    }
                    // Own messages get no name text, so the following visibility check hides the
                    // white name label for them.
                    holder.whiteNameCenterTextView.setText(isDown ? "" : talk.user_name);
                    holder.greenNameCenterTextView.setVisibility(View.GONE);
                    holder.whiteNameCenterTextView.setVisibility(holder.whiteNameCenterTextView.getText() != null && holder.whiteNameCenterTextView
                            .getText().toString().length()>0 ? View.VISIBLE : View.GONE);
                    holder.whiteContentTextView.setText(isDown ? "": talk.msg_content);
                    holder.greenContentTextView.setText(isDown ? talk.msg_content: "");
                    holder.whiteTimeTextView.setText(isDown ? "" : userName);
                    holder.greenTimeTextView.setText(isDown ? userName: "");
                    // user_icon is trimmed before the emptiness check. Whether it is a relative
                    // file name decides which base path is prefixed.
                    String headImageUrl = talk.user_icon.trim();

                    if (headImageUrl != null && headImageUrl.length() > 0) {
                        final String PHOTO_DOWNURL="https://base.host.example/photo/" ;
                        final String tea_downheadUrl = "https://admin.host.example/upload/";

                        String headImage;
                        // user_type "1" images come from the upload base path; all other users'
                        // images come from the photo base path.
                        if (talk.user_type.equals("1")){//老师
                            headImage=tea_downheadUrl+headImageUrl;
                        }else{
                            headImage=PHOTO_DOWNURL+headImageUrl;
                        }
                        AndroidUtil.loadNetImage(headImage,isDown
                                        ? holder.headImgViewGreen: holder.headImgViewWhite, R.drawable.headimg);

                    }else {
                        (isDown ? holder.headImgViewGreen: holder.headImgViewWhite).setImageResource(R.drawable.headimg);
                    }
                    // Exactly one bubble container is visible per row, matching isDown.
                    holder.whiteRelativeLayout.setVisibility(isDown ? View.GONE : View.VISIBLE);
                    holder.greenRelativeLayout.setVisibility(isDown ? View.VISIBLE : View.GONE);
                    // Only the visible bubble gets the position tag and click listener, so the
                    // detail listener can read the row index from the clicked view's tag.
                    if (!isDown) {
                        holder.whiteRelativeLayout.setTag(position);
                        holder.whiteRelativeLayout.setOnClickListener(detailClickListener);
                    }else {
                        holder.greenRelativeLayout.setTag(position);
                        holder.greenRelativeLayout.setOnClickListener(detailClickListener);
                    }
                    break;
                case 1:
                    // The name is formatted with a trailing colon, though the label is hidden
                    // below.
                    holder1.nameTextView.setText(talk.user_name+":");
                    // Each moderation code maps to fixed text. Codes "2" and "3" name the affected
                    // student; "4" and "5" apply to everyone.
                    if (talk.msg_type.equals("2")) {
                        holder1.contentTextView.setText("学员"+talk.operated_userName+"被禁言");
                    }else if (talk.msg_type.equals("3")) {
                        holder1.contentTextView.setText("学员"+talk.operated_userName+"被解除禁言");
                    }else if (talk.msg_type.equals("4")) {
                        holder1.contentTextView.setText("全员禁言");
                    }else if (talk.msg_type.equals("5")) {
                        holder1.contentTextView.setText("全员解除禁言");
                    }

                    // user_type "3" is labelled 管理员 and "1" 老师. Other types clear the label.
                    if (talk.user_type.equals("3")) {
                        holder1.roleTextView.setText("管理员");
                        holder1.roleTextView.setVisibility(View.VISIBLE);
                    }else if (talk.user_type.equals("1")) {
                        holder1.roleTextView.setText("老师");
                        holder1.roleTextView.setVisibility(View.VISIBLE);
                    }else {
                        holder1.roleTextView.setText("");
                        holder1.roleTextView.setVisibility(View.GONE);
                    }

                    // After binding, both the name and the role labels end up hidden for notice
                    // rows, so only the content text is displayed.
                    holder1.nameTextView.setVisibility(View.GONE);
                    holder1.roleTextView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
        return convertView;
    }


    public void setViewTag(int tag) {
        viewTag = tag;
    }

    @Override
    public int getCount() {
        // Row count comes straight from the shared list, so callers must notify the adapter after
        // changing it.
        return vector.size();
    }

    @Override
    public Object getItem(int position) {
        // Items and ids are not exposed; click handling relies on the position tag set in getView
        // instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // A null observer is ignored here instead of being passed on to BaseAdapter.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }



}
