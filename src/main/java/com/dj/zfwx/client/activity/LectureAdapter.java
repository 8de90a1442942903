/*
 * Binds a list of Courseware rows to an expandable list item in one of two modes chosen by
 * isFromStudy. In study mode each row shows a circular play progress and a status on the right
 * (re-buy, re-listen, days remaining or a play icon), and most taps go to the caller's listener.
 * In the other mode that status is hidden and taps expand or collapse the row's info block.
 * getView reuses recycled views through ViewHolder and writes the row position into the tags of
 * the clickable views. expandClickListener reads that tag back, flips expanded flags in the same
 * list the caller passed in (it is kept by reference, not copied), and calls notifyDataSetChanged
 * so every row is drawn again.
 */
package com.dj.zfwx.client.activity;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.zfwx.client.bean.Courseware;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.view.CircleProgressBarView;

import java.math.BigDecimal;
import java.util.List;

public class LectureAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<Courseware> list;
    private String reListener;
    private String reBuy;
    /**
     * Read on every getView, so a change through setIsFromStudy shows only once rows are bound
     * again.
     */
    private boolean isFromStudy;
    private boolean isFromClassRoom = false;
    /**
     * dip60 holds 55 dp in pixels and dip35 holds 35 dp; in study mode they are the left and right
     * padding of the info block.
     */
    private int dip60 = 0;
    private int dip35 = 0;
    /**
     * Set on both the price text and the buy text of every row, whatever the mode.
     */
    private View.OnClickListener buyClickListener;
    private View.OnClickListener listenerClickListener;
    /**
     * Position of the row whose title is drawn red; the default -1 matches no position, so every
     * title starts black.
     */
    private int readingTag = -1;

    public LectureAdapter(Context context, List<Courseware> mlist,
                          boolean isFromStudy, View.OnClickListener buyClickListener, View.OnClickListener listenerClickListener) {
        // Both status strings and both padding sizes are resolved once here, so getView does not
        // look them up for each row.
        reListener = context.getResources().getString(R.string.lecture_adapter_re_listener);
        reBuy = context.getResources().getString(R.string.lecture_adapter_re_buy);
        dip60 = AndroidUtil.dip2px(context, 55);
        dip35 = AndroidUtil.dip2px(context, 35);
        this.layoutInflater = LayoutInflater.from(context);
        this.list = mlist;
        this.isFromStudy = isFromStudy;
        this.buyClickListener = buyClickListener;
        this.listenerClickListener = listenerClickListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A fresh item is inflated and its child views are looked up once; the holder is stored as
        // the view's tag, so a recycled convertView skips every findViewById call.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_lecture_view, null);
            holder = new ViewHolder();
            holder.topLayout = (LinearLayout) convertView.findViewById(R.id.lectrue_adapter_view_top_lin);
            holder.topBomLayout = (LinearLayout) convertView.findViewById(R.id.lectrue_adapter_view_top_bom_lin);
            holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.lecture_adapter_view_top_right_lin);
            holder.progressBar = (CircleProgressBarView) convertView.findViewById(R.id.lectrue_adapter_view_progressbar);
            holder.topTitleTextView = (TextView) convertView.findViewById(R.id.lectrue_adapter_view_top_title);
            holder.topLecHourTextView = (TextView) convertView.findViewById(R.id.lectrue_adapter_view_top_lec_hour);
            holder.pullImageView = (ImageView) convertView.findViewById(R.id.lectrue_adapter_view_top_pull_img);
            holder.rightDownImageView = (ImageView) convertView.findViewById(R.id.lecture_adapter_view_top_right_down_img);
            holder.rightTextView = (TextView) convertView.findViewById(R.id.lecture_adapter_view_top_right_leave_txt);
            holder.rightDayTextView = (TextView) convertView.findViewById(R.id.lecture_adapter_view_top_right_leave_day_txt);
            holder.reListenerTextView = (TextView) convertView.findViewById(R.id.lecture_adapter_view_top_right_re_txt);
            holder.midLinearLayout = (LinearLayout) convertView.findViewById(R.id.lecture_adapter_view_mid_lin);
            holder.midTextView = (TextView) convertView.findViewById(R.id.lecture_adapter_view_mid_lin_txt);
            holder.cashTextView = (TextView) convertView.findViewById(R.id.lecture_adapter_view_mid_buy_cash);
            holder.buyTextView = (TextView) convertView.findViewById(R.id.lecture_adapter_view_mid_buy_cash_right);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A position at or past the end of the list returns the view unchanged, still showing
        // whatever a recycled row last held.
        if (list != null && position < list.size()) {
            Courseware lec = list.get(position);
            // 如果不是从学习进入的，就隐藏掉进度和进度条
            if (!isFromStudy) {
                // Every view touched here is also set in the study branch, because a recycled view
                // can come from a row bound in either mode; the progress is reset to 0 as well.
                holder.progressBar.setVisibility(View.GONE);
                holder.progressBar.setProgress(0);
                holder.rightDownImageView.setVisibility(View.GONE);
                holder.rightTextView.setVisibility(View.GONE);
                holder.rightDayTextView.setVisibility(View.GONE);
                holder.reListenerTextView.setVisibility(View.GONE);
                holder.rightDownImageView.setImageResource(R.drawable.lecture_expand_img);
                holder.pullImageView.setVisibility(View.GONE);
            } else {
                holder.progressBar.setVisibility(View.VISIBLE);
                // r is assigned only when both strings parse, so a bad value leaves an empty
                // circle instead of stopping the bind.
                int r = 0;
                try {
                    // When played time is at or past the duration, progress is clamped to 100; a
                    // duration of 0 with played time 0 also lands here, so the division below
                    // never runs with that zero divisor.
                    if (Double.parseDouble(lec.cw_passed) >= Double
                            .parseDouble(lec.cw_duration)) {
                        r = 100;
                    } else {
                        // Otherwise the percentage is rounded half up to a whole number: 1 played
                        // of 3 gives 33.33, shown as 33, and 5 of 8 gives 62.5, shown as 63.
                        r = new BigDecimal(Double.parseDouble(lec.cw_passed) * 100 / Double
                                .parseDouble(lec.cw_duration)).setScale(0, BigDecimal.ROUND_HALF_UP)
                                .intValue();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                System.out.println("cw_passed:" + lec.cw_passed + ",cw_duration:"
                        + lec.cw_duration + ",r:" + r);
                holder.progressBar.setProgress(r);
                holder.pullImageView.setVisibility(View.VISIBLE);
                // The arrow drawable follows lec.expanded, and further down the icon's visibility
                // is set again from lec.expanded, so on a collapsed row the icon ends up hidden.
                holder.pullImageView.setImageResource(lec.expanded ? R.drawable.lecture_pull_up : R.drawable.lecture_pull_down);
                // These parses have their own try, so a value that does not parse leaves the right
                // side views as they are. Expiry is tested first, so an expired lecture shows the
                // re-buy text even when fully played.
                try {
                if (Double.parseDouble(lec.dayRemaining) == 0) {
                    //过期
                    holder.rightDownImageView.setVisibility(View.GONE);
                    holder.rightDayTextView.setVisibility(View.GONE);
                    holder.rightTextView.setVisibility(View.GONE);
                    holder.reListenerTextView.setVisibility(View.VISIBLE);
                    holder.reListenerTextView.setBackgroundResource(R.drawable.study_lecture_listen_yet);
                    holder.reListenerTextView.setText(reBuy);
                } else if (Double.parseDouble(lec.cw_passed) >= Double.parseDouble(lec.cw_duration)) {
                    //播放完成
                    holder.rightDownImageView.setVisibility(View.GONE);
                    holder.rightDayTextView.setVisibility(View.GONE);
                    holder.rightTextView.setVisibility(View.GONE);
                    holder.reListenerTextView.setVisibility(View.VISIBLE);
                    holder.reListenerTextView.setBackgroundResource(R.drawable.study_lecture_listen_yet);
                    holder.reListenerTextView.setText(reListener);
                } else if (Double.parseDouble(lec.cw_passed) != 0) {
                    //播放过，播放未完成
                    holder.rightDownImageView.setVisibility(View.GONE);
                    holder.rightDayTextView.setVisibility(View.VISIBLE);
                    holder.rightTextView.setVisibility(View.VISIBLE);
                    holder.reListenerTextView.setVisibility(View.GONE);
                    // The days text is the raw dayRemaining string, not the parsed number, so a
                    // value such as "3.0" is shown exactly as written.
                    holder.rightTextView.setText(lec.dayRemaining);
                } else if (Double.parseDouble(lec.cw_passed) == 0) {
                    //没播放过
                    holder.rightDownImageView.setVisibility(View.VISIBLE);
                    holder.rightDayTextView.setVisibility(View.GONE);
                    holder.rightTextView.setVisibility(View.GONE);
                    holder.reListenerTextView.setVisibility(View.GONE);
                    holder.rightDownImageView.setImageResource(R.drawable.study_lecture_play);
                }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            holder.topTitleTextView.setText(lec.cw_name);
            // Both colours are set because a recycled view can still carry red from the row that
            // was being read.
            if (position == readingTag)
                holder.topTitleTextView.setTextColor(layoutInflater.getContext().getResources().getColor(R.color.lecture_view_txt_red));
            else
                holder.topTitleTextView.setTextColor(layoutInflater.getContext().getResources().getColor(R.color.lecture_view_txt_black));
            // The duration string is shown unparsed, with a minutes suffix.
            holder.topLecHourTextView.setText(lec.cw_duration + "分钟");
            // cw_info is rendered as HTML, so any markup in it shows as formatting rather than as
            // tags.
            holder.midTextView.setText(Html.fromHtml(lec.cw_info));

            // Only the price is hidden for a bought lecture; buyTextView's visibility is not
            // changed here.
            if (lec.is_bought) {
                holder.cashTextView.setVisibility(View.GONE);
            } else {
                holder.cashTextView.setVisibility(View.VISIBLE);

                // pay_type 0 shows lec_price; any other value shows disprice, and both pass
                // through AndroidUtil.formatDoubleToTwo.
                if (lec.pay_type == 0)
                {
                    holder.cashTextView.setText(String.valueOf(AndroidUtil.formatDoubleToTwo(lec.lec_price)));
                } else
                {
                    holder.cashTextView.setText(String.valueOf(AndroidUtil.formatDoubleToTwo(lec.disprice.doubleValue())));
                }
            }

            holder.cashTextView.setOnClickListener(buyClickListener);
            holder.buyTextView.setOnClickListener(buyClickListener);

            holder.pullImageView.setVisibility(lec.expanded ? View.VISIBLE : View.GONE);
            holder.midLinearLayout.setVisibility(lec.expanded ? View.VISIBLE : View.GONE);

            // Padding is written in both modes so that a recycled row does not keep the study-mode
            // indent.
            holder.midLinearLayout.setPadding(isFromStudy ? dip60 : 0, 0, isFromStudy ? dip35 : 0, 0);

            // Tags must be refreshed on every bind, because recycled views move between positions
            // and expandClickListener turns the tag back into an index with Integer.parseInt.
            holder.topLayout.setTag(position);
            holder.topBomLayout.setTag(position);
            holder.topTitleTextView.setTag(position);
            holder.midLinearLayout.setTag(position);
            holder.pullImageView.setTag(position);
            holder.topLecHourTextView.setTag(position);
            holder.rightLayout.setTag(position);
            holder.topTitleTextView.setTag(position);

            // 如果从学习进入，章节列表的响应事件改为播放事件，否则仍为展开事件
            if (isFromStudy) {
                holder.topTitleTextView.setOnClickListener(listenerClickListener);
                holder.topLayout.setOnClickListener(listenerClickListener);
                holder.topBomLayout.setOnClickListener(listenerClickListener);
                holder.topTitleTextView.setOnClickListener(listenerClickListener);
                holder.midLinearLayout.setOnClickListener(listenerClickListener);
                holder.rightLayout.setOnClickListener(listenerClickListener);

                // In study mode only the pull icon and the duration text still expand and
                // collapse; the other areas go to listenerClickListener.
                holder.pullImageView.setOnClickListener(new expandClickListener());
                holder.topLecHourTextView.setOnClickListener(new expandClickListener());
            } else {
                // A new listener is created for each view on each bind; it holds no state, so
                // every instance behaves the same.
                holder.topTitleTextView.setOnClickListener(new expandClickListener());
                holder.topLayout.setOnClickListener(new expandClickListener());
                holder.topBomLayout.setOnClickListener(new expandClickListener());
                holder.topTitleTextView.setOnClickListener(new expandClickListener());
                holder.midLinearLayout.setOnClickListener(new expandClickListener());
                holder.rightLayout.setOnClickListener(new expandClickListener());
            }
        }
        return convertView;
    }

    /**
     * Keeps the expanded rows like an accordion: a tap collapses the open row and, if a different
     * row was tapped, expands that one.
     */
    private class expandClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            try {
                // The tag is the position written in getView; a missing or non-numeric tag throws,
                // is caught below, and leaves every flag unchanged.
                int index = Integer.parseInt(view.getTag().toString());
                // A row whose cw_info is shorter than 7 characters never expands.
                if (list.get(index).cw_info.length() < 7)
                    return;

                // If several rows are flagged, the scan keeps the last one, and only that one is
                // collapsed.
                int expandedLecIndex = -1;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).expanded) {
                        expandedLecIndex = i;
                    }
                }
                // Example: row 1 is open and row 3 is tapped, so row 1 flips to collapsed, then
                // row 3 flips to expanded. If open row 1 is tapped, it flips to collapsed, index
                // equals expandedLecIndex, and every row ends up closed.
                if (expandedLecIndex != -1) {
                    Courseware i = list.get(expandedLecIndex);
                    i.setExpand(!i.expanded);
                    list.set(expandedLecIndex, i);
                }
                if (index != expandedLecIndex) {
                    Courseware i = list.get(index);
                    i.setExpand(!i.expanded ? true : false);
                    list.set(index, i);
                }
                // This makes the list call getView again, which redraws the pull icon and the info
                // block from the new flags.
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Observers are not notified here; the new mode shows only when rows are bound again.
     */
    public void setIsFromStudy(boolean flag) {
        this.isFromStudy = flag;
    }

    /**
     * Like setIsFromStudy, this does not redraw by itself; the red title moves once rows are bound
     * again.
     */
    public void setReadingTag(int readingTag) {
        this.readingTag = readingTag;
    }

    public void setisFromClassRoom(boolean isFromClassRoom) {
        this.isFromClassRoom = isFromClassRoom;
    }

    /**
     * Caches one item's child views so a recycled item needs no lookups.
     */
    private static class ViewHolder {

        private LinearLayout topLayout;
        private LinearLayout topBomLayout;
        private LinearLayout rightLayout;
        private CircleProgressBarView progressBar;
        private TextView topTitleTextView;
        private ImageView pullImageView;
        private LinearLayout midLinearLayout;
        private TextView midTextView;
        private TextView cashTextView;
        private TextView buyTextView;
        private TextView topLecHourTextView;
        private ImageView rightDownImageView;
        private TextView rightTextView;
        private TextView rightDayTextView;
        private TextView reListenerTextView;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // A null observer is ignored, because the DataSetObservable behind BaseAdapter throws
        // IllegalArgumentException when asked to unregister null.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }
}
