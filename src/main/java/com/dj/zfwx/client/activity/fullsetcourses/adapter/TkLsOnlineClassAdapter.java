/*
 * Shows online classes in a list, each with an image, the class time, the city, the sign-up
 * deadline, how many people have booked, and either a book button or a booked marker. convert
 * fills each row from its bean. If the class starts in under five hours, convert also starts a
 * one-second countdown on the row's hour, minute and second views. Timers are kept in timeMap,
 * keyed by the row's time TextView, so rebinding a row cancels that row's previous timer. When a
 * countdown ends it removes its bean from the shared list, rebinds every row, and posts an
 * EventBus string once the list is empty. An attach-state listener on the RecyclerView cancels all
 * timers on detach and rebinds on reattach, which starts fresh timers.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.TklsTestBean;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TkLsOnlineClassAdapter extends BaseQuickAdapter<TklsTestBean.OnlineClassBean.ResultBean.DataBean, BaseViewHolder> {

    private Context context;
    /**
     * The same list reference handed to the base adapter. Countdown timers remove finished entries
     * from it directly and then call notifyDataSetChanged.
     */
    List<TklsTestBean.OnlineClassBean.ResultBean.DataBean> data;

    public TkLsOnlineClassAdapter(Context context, int layoutResId, List<TklsTestBean.OnlineClassBean.ResultBean.DataBean> data) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(final BaseViewHolder viewHolder, final TklsTestBean.OnlineClassBean.ResultBean.DataBean item) {

        if (item != null){

            ImageView item_img = (ImageView) viewHolder.getView(R.id.item_img);
            TextView item_time = (TextView) viewHolder.getView(R.id.item_time);
            TextView item_bmenddate = (TextView) viewHolder.getView(R.id.item_bmenddate);
            TextView item_appoint_num = (TextView) viewHolder.getView(R.id.item_appoint_num);
            TextView item_address = (TextView) viewHolder.getView(R.id.item_address);
            LinearLayout toappoint_lin = (LinearLayout) viewHolder.getView(R.id.toappoint_lin);
            LinearLayout alreadyappoint_lin = (LinearLayout) viewHolder.getView(R.id.alreadyappoint_lin);

            TextView djstimer_hour = (TextView) viewHolder.getView(R.id.djstimer_hour);
            TextView djstimer_min = (TextView) viewHolder.getView(R.id.djstimer_min);
            TextView djstimer_sec = (TextView) viewHolder.getView(R.id.djstimer_sec);

            toappoint_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    System.out.println("240418---里层适配器 点击的是 我要预约");
                    // The guard checks the current layout position against this list. The
                    // callback, however, receives the activity id captured at bind time and the
                    // current layout position, with status always 1.
                    if(data!=null && data.size()>0 && viewHolder.getLayoutPosition()<data.size()
                            && data.get(viewHolder.getLayoutPosition())!=null && data.get(viewHolder.getLayoutPosition()).getActivityId()!=null){
                        if(onOnlineClassToAppoint!=null)
                            onOnlineClassToAppoint.onlineClassAppoint(1,item.getActivityId(),viewHolder.getLayoutPosition());
                    }
                }
            });
            // A click listener makes the booked marker clickable, so taps on it are consumed here
            // and do nothing.
            alreadyappoint_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            if (item.getActivityImg()!=null && !item.getActivityImg().equals("")){
                Picasso.with(context).load(item.getActivityImg()).fit()
                        .placeholder(R.drawable.rmjp_right)
                        .error(R.drawable.rmjp_right)
                        .into(item_img);
            }else{
                // Cancelling matters on a recycled row: a load still pending for the previous item
                // could otherwise finish later and replace the placeholder.
                Picasso.with(context).cancelRequest(item_img);
                item_img.setImageResource(R.drawable.rmjp_right);
            }
            // A null value and an empty one both leave only the label, so a recycled row never
            // shows the previous item's text.
            if (item.getStudyTimeStr()!=null){
                if (!item.getStudyTimeStr().equals("")){
                    item_time.setText("上课时间："+item.getStudyTimeStr());
                }else{
                    item_time.setText("上课时间：");
                }
            }else{
                item_time.setText("上课时间：");
            }
            if (item.getCity()!=null){
                if (!item.getCity().equals("")){
                    item_address.setText("地点："+item.getCity());
                }else{
                    item_address.setText("地点：");
                }
            }else{
                item_address.setText("地点：");
            }
            if (item.getBeginTimeStr1()!=null){
                if (!item.getBeginTimeStr1().equals("")){
                    item_bmenddate.setText("报名截止："+item.getBeginTimeStr1());
                }else{
                    item_bmenddate.setText("报名截止：");
                }
            }else{
                item_bmenddate.setText("报名截止：");
            }
            // A missing count clears the text instead of showing a bare "人已预约".
            if (item.getAppointmentNum()!=null){
                if (!item.getAppointmentNum().equals("")){
                    item_appoint_num.setText(item.getAppointmentNum()+"人已预约");
                }else{
                    item_appoint_num.setText("");
                }
            }else{
                item_appoint_num.setText("");
            }
            // Only the value 1 counts as booked. Any other value shows the book button.
            if (item.getIsAppointment()==1){
                System.out.println("240418---上面班级 --展示 已经预约");
                toappoint_lin.setVisibility(View.GONE);
                alreadyappoint_lin.setVisibility(View.VISIBLE);
            }else {
                System.out.println("240418---上面班级 --展示 我要预约");
                toappoint_lin.setVisibility(View.VISIBLE);
                alreadyappoint_lin.setVisibility(View.GONE);
            }

            //  -调用倒计时
            long coursetimeMillis = item.getBeginTime()- System.currentTimeMillis();//当前活动开启时间- 当前时间

            // Integer division rounds toward zero, so 3 h 20 min (12,000,000 ms) gives hour = 3.
            // If the start time has already passed, the result is zero or negative.
            Long hour = coursetimeMillis / (1000 * 60 * 60); // 算出小时
            // The old timer has to be cancelled before a new one is started. Otherwise two timers
            // would write to the same views, and the stale one's onFinish would remove the item
            // this row used to show.
            if (timeMap!=null){
                MyCountDownTimer mc = timeMap.remove(item_time);
                if (mc!=null) {
                    mc.cancel();
                    System.out.println("240411---MyCountDownTimer. 倒计时对象是否存在 存在就取消");
                }
            }
            // With 4 h 59 min left, hour = 4 and a timer starts. With exactly 5 h left, hour = 5
            // and no timer starts, and the countdown views keep whatever text they had before.
            if (coursetimeMillis>0 && hour>=0 && hour<=4 ){//离开课时间不足5个小时

                // The position is captured at bind time, and onFinish removes the bound item
                // wherever it is in the list by then.
                MyCountDownTimer mCount = new MyCountDownTimer(viewHolder.getLayoutPosition(),djstimer_hour,djstimer_min,djstimer_sec,coursetimeMillis, 1000);
                // bean must be set before the timer can finish, because onFinish finds the entry
                // to remove through it.
                mCount.bean = item;
                mCount.start();//开启倒计时

                //放到集合里 存储起来
                timeMap.put(item_time,mCount);

            }

        }

    }

    /**
     * There is one timer per row view. Rebinding a row view removes and cancels its old entry.
     */
    private Map<TextView, MyCountDownTimer> timeMap = new HashMap<>();

    /**
     * Registered on the RecyclerView itself, so that timers stop when the list leaves the window.
     */
    private final View.OnAttachStateChangeListener timerAttachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            // Rebinding runs convert for each visible row, which works out the remaining time
            // again from getBeginTime and restarts the timers.
            notifyDataSetChanged();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // The entries stay in timeMap after cancelling. The next bind of each row removes its
            // entry and cancels it again.
            for (MyCountDownTimer timer : timeMap.values()) {
                timer.cancel();
            }
        }
    };

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Added here and removed in onDetachedFromRecyclerView, so a RecyclerView the adapter has
        // left no longer drives it.
        recyclerView.addOnAttachStateChangeListener(timerAttachListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnAttachStateChangeListener(timerAttachListener);
    }

    // 倒计时类
    private class MyCountDownTimer extends CountDownTimer {//参数总时间，每隔多少时间跳一次

        /**
         * The three views that receive the countdown, plus the bound position (used only in the
         * log) and the bean to remove when the countdown finishes.
         */
        TextView tvHour,tvMin,tvSec;
        int pos;
        TklsTestBean.OnlineClassBean.ResultBean.DataBean bean;

        public MyCountDownTimer(int position,TextView tvHour,TextView tvMin,TextView tvSec,long curtimeMillis, long i) {
            // CountDownTimer calls onTick every i milliseconds (1000 here) until curtimeMillis has
            // run out, then calls onFinish.
            super(curtimeMillis, i);
            this.tvHour = tvHour;
            this.tvMin = tvMin;
            this.tvSec = tvSec;
            pos = position;
        }
        @Override
        public void onTick(long millisUntilFinished) {//循环调用  当前剩余的毫速

            // Example: 3,725,000 ms gives hour 1, minutes (3,725,000 − 3,600,000) / 60,000 = 2,
            // and seconds (125,000 − 120,000) / 1000 = 5, shown as "01 ", "02 ", "05 ".
            Long hour = millisUntilFinished / (1000 * 60 * 60); // 算出小时

            Long min = (millisUntilFinished - hour * (1000 * 60 * 60)) / (1000 * 60); // 算出分钟

            Long second = (millisUntilFinished - hour * (1000 * 60 * 60) - min * (1000 * 60))/1000; // 算出秒

            String HOUR = hour.toString(); //不足两位补0
            if(HOUR.length()<2){
                HOUR ="0"+HOUR;
            }
            String MIN = min.toString(); //不足两位补0
            if(MIN.length()<2){
                MIN ="0"+MIN;
            }
            String SECOND= second.toString(); //不足两位补0
            if(SECOND.length()<2){
                SECOND ="0"+SECOND;
            }

            tvHour.setText(HOUR+" ");
            tvMin.setText(MIN+" ");
            tvSec.setText(SECOND+" ");//设置倒计时时间

        }
        @Override
        public void onFinish() {//倒计时完成调用
            System.out.println("240430---套课MyCountDownTimer.倒计时结束： "+pos);
            tvHour.setText("00 ");
            tvMin.setText("00 ");
            tvSec.setText("00 ");//设置倒计时时间

            //删除倒计时结束后的数据 进行刷新 进行更新UI
            int idx = data.indexOf(bean);
            if (idx>=0 && data.get(idx)!=null){
                // This only runs while the bound item is still in the list. A
                // full refresh follows so every row rebinds against the shortened list.
                data.remove(idx);
                TkLsOnlineClassAdapter.this.notifyDataSetChanged();//此处完成刷新数据源，并删除已完成倒计时的条目

                // The event is posted only by the removal that empties the list.
                if(data.size()==0){
                    System.out.println("240430---倒计时结束后： "+data.size());
                    de.greenrobot.event.EventBus.getDefault().post("TKLS_CLASSDJS_NODATA");

                }

            }
        }
    }


    /**
     * Public callback for the book button. While it is null, taps on the button do nothing.
     */
    public OnOnlineClassToAppoint onOnlineClassToAppoint;
    public void setOnOnlineClassToAppoint(OnOnlineClassToAppoint onOnlineClassToAppoint){
        this.onOnlineClassToAppoint = onOnlineClassToAppoint;
    }
    public interface OnOnlineClassToAppoint {
        /**
         * status is the action code (1 for booking), id is the activity id, and pos is the row's
         * layout position when it was tapped.
         */
        void onlineClassAppoint(int status, String id, int pos);
    }

}
