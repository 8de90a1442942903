/*
 * Binds one list of mixed item types to rows of a single layout, using each item's runtime type to
 * choose what the row shows. getView reuses a ViewHolder, calls hide with a mode code to show one
 * of three overlapping sections, then fills it with the matching init method: a LiveCourse becomes
 * a preview row (once isPre has been called) or a live row, a TypeCourses becomes a group row, and
 * a CourseTapeBean becomes a replay row. Preview rows share SharedPreferences state with tip.
 * Tapping the reminder icon flips a per-course flag there and schedules or cancels an AlarmManager
 * alarm that starts MyClockService shortly before the course starts.
 */
package com.dj.zfwx.client.activity.live_new.adapter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.live_new.MyClockService;
import com.dj.zfwx.client.activity.live_new.bean.CourseTapeBean;
import com.dj.zfwx.client.activity.live_new.bean.LiveCourse;
import com.dj.zfwx.client.activity.live_new.bean.TypeCourses;
import com.dj.zfwx.client.activity.live_new.customview.RotateTextView;
import com.dj.zfwx.client.activity.live_new.utils.L;
import com.dj.zfwx.client.util.AndroidUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LiveAdapter extends ArrayAdapter<Object> {

    /**
     * Set only by isPre, and never reset. It decides whether LiveCourse items are drawn as preview
     * rows or as live rows.
     */
    private boolean isPreview = false;
    private int resourceId = R.layout.item_live;
    private Context mContext;
    private List<Object> mLiveInfos;
    /**
     * Null until isPre runs. initPre reads it and the editor below, so preview binding depends on
     * isPre having been called first; both are set together with isPreview.
     */
    private SharedPreferences mPreferences;
    private static final String SP_NAME = "Live_tips";
    private SharedPreferences.Editor mEditor;
    private AlarmManager mAlarmManager;
    private PendingIntent mPendingIntent;
    /**
     * Subtracted from the course start time to get the alarm time: 60,000 ms, one minute.
     */
    private static final int FIVE_MS = 1000 * 60;

    public LiveAdapter(Context context, List<Object> list) {
        super(context, R.layout.item_live, list);
        this.mLiveInfos = list;
        this.mContext = context;
    }

    /**
     * Schedules the reminder when add is true and cancels it otherwise. The PendingIntent request
     * code is the course id, so each course gets its own alarm slot. A later cancel finds it
     * because it rebuilds the same component and request code; Intent matching ignores extras.
     */
    private void tip(boolean add, LiveCourse course) {
        mAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        if (add) {
            // Fire one minute before the course starts
            Intent intent = new Intent(mContext, MyClockService.class);
            intent.putExtra("test", "您预约的直播" + course.getTitle() + "即将开始，请注意观看");
            intent.putExtra("id", course.getId());
            mPendingIntent = PendingIntent.getService(mContext, course.getId(),
                    intent, 0);
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                // Example: a course starting at 20:00:00 gets an alarm at 19:59:00. Before KitKat
                // set is used; from KitKat on, setExact is used so the alarm is not batched or
                // deferred.
                mAlarmManager.set(AlarmManager.RTC_WAKEUP, course.getStartTime().getTime() - FIVE_MS, mPendingIntent);
            }else {
                mAlarmManager.setExact(AlarmManager.RTC_WAKEUP, course.getStartTime().getTime() - FIVE_MS, mPendingIntent);
            }
        } else {
            // Rebuild this course's pending intent so its own alarm is cancelled
            Intent intent = new Intent(mContext, MyClockService.class);
            // The extras are left out here on purpose. Matching depends only on the service
            // component and the course id request code, so this PendingIntent equals the one made
            // when the alarm was added.
            mPendingIntent = PendingIntent.getService(mContext, course.getId(),
                    intent, 0);
            mAlarmManager.cancel(mPendingIntent);
        }
    }

    @Override
    public void addAll(Collection<? extends Object> collection) {
            super.addAll(collection);
    }

    @Override
    public void clear() {
        // Empties the caller's list held in mLiveInfos first, then lets ArrayAdapter clear its own
        // contents and notify observers.
        this.mLiveInfos.clear();
        super.clear();
    }

    public ArrayList<Object> getList() {
        // The cast succeeds only if the constructor was given an ArrayList. Any other List type
        // throws ClassCastException here.
        return (ArrayList<Object>)this.mLiveInfos;
    }

    public void updateItemView(int i) {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Object liveInfo = getItem(position);
        ViewHolder holder = null;
        // A recycled row carries its ViewHolder as a tag, so the findViewById lookups run only
        // once per inflated view.
        if (convertView != null) {

            holder = (ViewHolder)convertView.getTag();

        } else {

            convertView = LayoutInflater.from(getContext()).inflate(resourceId, null);
            holder = new ViewHolder();
            holder.iv_bg = convertView.findViewById(R.id.iv_bg);

            // 回放状态界面
            holder.replay_status_layout = convertView.findViewById(R.id.replay_status_layout);
            holder.iv_replay = convertView.findViewById(R.id.iv_replay);
            // Saves the layout's original replay drawable before hide(0) can replace it, so that
            // hide(2) can restore it on a recycled row.
            holder.replayIcon = holder.iv_replay.getDrawable();
            holder.iv_time = convertView.findViewById(R.id.iv_time);
            holder.iv_people = convertView.findViewById(R.id.iv_people);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.tv_people = convertView.findViewById(R.id.tv_people);
            holder.tv_duration = convertView.findViewById(R.id.tv_duration);
            holder.iv_pre = convertView.findViewById(R.id.iv_pre);

            // 直播状态界面
            holder.play_status_layout = convertView.findViewById(R.id.play_status_layout);
            holder.iv_live =  convertView.findViewById(R.id.iv_live);
            holder.iv_live_num = convertView.findViewById(R.id.iv_live_num);
            holder.tv_live_num = convertView.findViewById(R.id.tv_live_num);

            // 回放列表界面
            holder.replay_list_layout = convertView.findViewById(R.id.replay_list_layout);
            holder.replay_num = convertView.findViewById(R.id.replay_num);
            holder.replay_mid_title = convertView.findViewById(R.id.replay_mid_title);
            holder.replay_low_title = convertView.findViewById(R.id.replay_low_title);
            convertView.setTag(holder);
        }

        // hide always runs before the init call because a recycled row may last have shown a
        // different item type. Each item is also stamped with a status number that matches the
        // hide code used for it (0 preview, 1 live, 2 replay).
        if (liveInfo instanceof LiveCourse) {

            if (isPreview) {

                holder.hide(0);

                LiveCourse course = (LiveCourse)liveInfo;
                holder.initPre(course);
                ((LiveCourse) liveInfo).setStatus(0);

            } else {

                holder.hide(1);

                LiveCourse course = (LiveCourse)liveInfo;
                holder.initLive(course);
                ((LiveCourse) liveInfo).setStatus(1);
            }

        } else if (liveInfo instanceof TypeCourses) {

            holder.hide(3);
            holder.initGroup((TypeCourses)liveInfo);

        } else if (liveInfo instanceof CourseTapeBean) {

            holder.hide(2);
            holder.initRePlay((CourseTapeBean)liveInfo);
            ((CourseTapeBean) liveInfo).setStatus(2);
        }

        return convertView;
    }

    public void isPre() {
        this.isPreview = true;
        mPreferences = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        mEditor = mPreferences.edit();
    }

    private class ViewHolder{

        ImageView iv_bg;

        // 回放列表状态界面
        RelativeLayout replay_list_layout;
        RotateTextView replay_num;
        TextView replay_mid_title;
        TextView replay_low_title;

        // 回放状态界面
        RelativeLayout replay_status_layout;
        ImageView iv_replay;
        ImageView iv_time;
        ImageView iv_people;
        TextView tv_time;
        TextView tv_people;
        TextView tv_duration;
        ImageView iv_pre;
        Drawable replayIcon;

        // 直播状态界面
        RelativeLayout play_status_layout;
        ImageView iv_live;
        ImageView iv_live_num;
        TextView tv_live_num;

        private void initLive(LiveCourse course) {

            AndroidUtil.loadNetImage("https://media.example" + course.getFrontcover(), iv_bg,
                    R.drawable.img_preview);
            // A null viewer count is shown as 0 rather than passed to the format.
            tv_live_num.setText(String.format(mContext.getString(R.string.live_watch_people_num),
                    course.getPeoples() == null? 0 : course.getPeoples()));
        }

        /**
         * Shows exactly one of the three sections for codes 0–3. Codes 0 (preview) and 2 (replay)
         * share replay_status_layout, so each one sets the people/duration views, the replay icon
         * and iv_pre back to its own state. Any other code changes nothing.
         */
        private void hide(int i) {

            switch (i) {
                case 0:
                    replay_status_layout.setVisibility(View.VISIBLE);
                    play_status_layout.setVisibility(View.GONE);
                    replay_list_layout.setVisibility(View.GONE);

                    iv_people.setVisibility(View.GONE);
                    tv_people.setVisibility(View.GONE);
                    tv_duration.setVisibility(View.GONE);
                    iv_replay.setImageResource(R.drawable.live_pre_icon);
                    iv_pre.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    play_status_layout.setVisibility(View.VISIBLE);
                    replay_status_layout.setVisibility(View.GONE);
                    replay_list_layout.setVisibility(View.GONE);
                    break;
                case 2:
                    replay_status_layout.setVisibility(View.VISIBLE);
                    play_status_layout.setVisibility(View.GONE);
                    replay_list_layout.setVisibility(View.GONE);

                    iv_people.setVisibility(View.VISIBLE);
                    tv_people.setVisibility(View.VISIBLE);
                    tv_duration.setVisibility(View.VISIBLE);
                    iv_replay.setImageDrawable(replayIcon);
                    iv_pre.setVisibility(View.GONE);
                    break;
                case 3:
                    replay_list_layout.setVisibility(View.VISIBLE);
                    play_status_layout.setVisibility(View.GONE);
                    replay_status_layout.setVisibility(View.GONE);
                    break;
            }
        }

        private void initGroup(TypeCourses courses) {

            // Fills the group row with the course count, a formatted description line, the title
            // and a cover image. The image path gets the media host prefix.
            replay_num.setText(String.format(mContext.getString(R.string.replay_group_num),
                    courses.getCount()));
            replay_low_title.setText(String.format(mContext.getString(R.string.live_replay_midhead),
                    courses.getCoursedesc()));
            replay_mid_title.setText(courses.getTitle());
            AndroidUtil.loadNetImage("https://media.example" + courses.getTypeTitlePic(),
                    iv_bg, R.drawable.img_preview);
        }

        /**
         * The reminder flag is stored under the course id as a string. If the key is absent the
         * flag counts as false, which shows the "open reminder" icon.
         */
        private void initPre(LiveCourse liveCourse) {

            String key = String.valueOf(liveCourse.getId());
            boolean oldTip = mPreferences.getBoolean(key, false);

            iv_pre.setImageResource(oldTip? R.drawable.live_pred : R.drawable.live_open_pre);

            Date startTime = liveCourse.getStartTime();
            // Date.getMonth is zero-based, so 1 is added. For example, a March start gives 2 + 1 =
            // 3. The same four values are logged and then shown in tv_time.
            L.e(String.format(Locale.CHINA,
                    mContext.getString(R.string.pre_day_time),
                    (startTime.getMonth() + 1), startTime.getDate(),
                    startTime.getHours(), startTime.getMinutes()));
            tv_time.setText(String.format(Locale.CHINA,
                    mContext.getString(R.string.pre_day_time),
                    startTime.getMonth() + 1, startTime.getDate(),
                    startTime.getHours(), startTime.getMinutes()));

            // A new listener is set on every bind, replacing the one left on a recycled row, so
            // each tap acts on the course now bound.
            iv_pre.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Reads the stored flag again at tap time instead of using oldTip, because
                    // each tap changes the flag while the listener stays the same.
                    boolean oldStatus = mPreferences.getBoolean(key, false);

                    if(oldStatus) {
                        mEditor.remove(key);
                    } else {
                        mEditor.putBoolean(key, true);
                    }

                    // When the flag was set, its key is removed and the alarm is cancelled. When
                    // it was not, the key is stored as true and the alarm is scheduled. After that
                    // the icon shows the new state.
                    LiveAdapter.this.tip(!oldStatus, liveCourse);
                    mEditor.apply();

                    iv_pre.setImageResource(oldStatus? R.drawable.live_open_pre : R.drawable.live_pred);
                }
            });

            AndroidUtil.loadNetImage("https://media.example" + liveCourse.getFrontcover(),
                    iv_bg, R.drawable.img_preview);
        }

        private void initRePlay(CourseTapeBean bean) {
            Date startTime = bean.getStartTime();
            tv_time.setText(String.format(mContext.getString(R.string.replay_day_time),
                    startTime.getMonth() + 1, startTime.getDate(),
                    startTime.getHours(), startTime.getMinutes()));
            AndroidUtil.loadNetImage("https://media.example" + bean.getFrontcover(),
                    iv_bg, R.drawable.img_preview);
            // The bean's duration is multiplied by 60 before formatting; for example, 45 becomes
            // 2700.
            tv_duration.setText(AndroidUtil.formatSec2Time(bean.getDuration() * 60));
            tv_people.setText(String.format(mContext.getString(R.string.live_watch_people_num),
                    bean.getPeoples() == null? 0 : bean.getPeoples()));
        }
    }
}
