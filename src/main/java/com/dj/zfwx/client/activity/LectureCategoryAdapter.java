/*
 * Fills one chapter list item per Courseware row in one of two modes set by isFromStudy. In study
 * mode it shows a circular progress and a status on the right, and every tap on the row goes to
 * the caller's listener. Otherwise it shows an expand icon and taps toggle the row's info block.
 * getView recycles views through ViewHolder and tags the clickable views with the row position.
 * expandClickListener reads that tag to flip expanded flags in the shared list, collapsing the
 * open row when another one is tapped, then calls notifyDataSetChanged. Progress percentages are
 * rounded up, and the inflater comes from the caller.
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
import com.dj.zfwx.client.view.CircleBlackProgressBarView;

import java.math.BigDecimal;
import java.util.List;

public class LectureCategoryAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<Courseware> list;
    private String reLestener;
    private String reBuy;
    /**
     * Read on every getView, so a change through setIsFromStudy shows only once rows are bound
     * again.
     */
    private boolean isFromStudy;
    /**
     * dip60 holds 55 dp in pixels and dip35 holds 35 dp; they pad the info block on the left and
     * right in study mode.
     */
    private int dip60 = 0;
    private int dip35 = 0;
    /**
     * Receives every row tap in study mode; it is the only listener supplied from outside.
     */
    private View.OnClickListener listenerClickListener;

    public LectureCategoryAdapter(Context context, LayoutInflater layoutInflater,
                                  List<Courseware> mlist, boolean isFromStudy2,
                                  View.OnClickListener listenerClickListener) {
        // The status strings and padding sizes are resolved once, so getView does not look them up
        // for each row.
        reLestener = context.getResources().getString(R.string.lecture_adapter_re_listener);
        reBuy = context.getResources().getString(R.string.lecture_adapter_re_buy);
        dip60 = AndroidUtil.dip2px(context, 55);
        dip35 = AndroidUtil.dip2px(context, 35);
        // The inflater passed in by the caller is used for every new item view.
        this.layoutInflater = layoutInflater;
        this.list = mlist;
        this.isFromStudy = isFromStudy2;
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

        // An item is inflated and its child views are looked up only when no recycled view is
        // offered; the holder is kept as the view's tag for reuse.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_category_lecture_view, null);
            holder = new ViewHolder();
            holder.topLayout = (LinearLayout) convertView.findViewById(R.id.lectrue_adapter_view_top_lin);
            holder.topBomLayout = (LinearLayout) convertView.findViewById(R.id.lectrue_adapter_view_top_bom_lin);
            holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.lecture_adapter_view_top_right_lin);
            holder.progressBar = (CircleBlackProgressBarView) convertView.findViewById(R.id.lectrue_adapter_view_progressbar);
            holder.topTitleTextView = (TextView) convertView.findViewById(R.id.lectrue_adapter_view_top_title);
            holder.topLecHourTextView = (TextView) convertView.findViewById(R.id.lectrue_adapter_view_top_lec_hour);
            holder.rightDownImageView = (ImageView) convertView.findViewById(R.id.lecture_adapter_view_top_right_down_img);
            holder.rightTextView = (TextView) convertView.findViewById(R.id.lecture_adapter_view_top_right_leave_txt);
            holder.rightDayTextView = (TextView) convertView.findViewById(R.id.lecture_adapter_view_top_right_leave_day_txt);
            holder.reListenerTextView = (TextView) convertView.findViewById(R.id.lecture_adapter_view_top_right_re_txt);
            holder.midLinearLayout = (LinearLayout) convertView.findViewById(R.id.lecture_adapter_view_mid_lin);
            holder.midTextView = (TextView) convertView.findViewById(R.id.lecture_adapter_view_mid_lin_txt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A position at or past the end of the list returns the view unchanged, still showing
        // whatever it last held.
        if (list != null && position < list.size()) {
            Courseware lec = list.get(position);
            // 如果不是从学习进入的，就隐藏掉进度和进度条
            if (!isFromStudy) {
                // Every right-side view is set here, because a recycled view may come from a
                // study-mode row; the lecture_expand_img icon takes the place of the play status.
                holder.progressBar.setVisibility(View.GONE);
                holder.progressBar.setProgress(0);
                holder.rightDownImageView.setVisibility(View.VISIBLE);
                holder.rightTextView.setVisibility(View.GONE);
                holder.rightDayTextView.setVisibility(View.GONE);
                holder.reListenerTextView.setVisibility(View.GONE);
                holder.rightDownImageView.setImageResource(R.drawable.lecture_expand_img);
            } else {
                holder.progressBar.setVisibility(View.VISIBLE);
                // r is assigned only when both strings parse, so a bad value leaves an empty
                // circle.
                int r = 0;
                try {
                    // At or past the duration, progress is clamped to 100; a duration of 0 with
                    // played time 0 also lands here, so the division below never runs with that
                    // zero divisor.
                    if (Double.parseDouble(lec.cw_passed) >= Double
                            .parseDouble(lec.cw_duration)) {
                        r = 100;
                    } else {
                        // Rounding is toward ceiling: 1 played of 3 gives 33.33, shown as 34, and
                        // 0.1 of 50 gives 0.2, shown as 1. Any lecture started but not finished
                        // therefore shows at least 1.
                        r = new BigDecimal(Double.parseDouble(lec.cw_passed) * 100 / Double
                                .parseDouble(lec.cw_duration)).setScale(0, BigDecimal.ROUND_CEILING)
                                .intValue();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.progressBar.setProgress(r);

                // These parses have their own try, so a value that does not parse leaves the right
                // side views as they are. Expiry wins over completion because it is tested first.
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
                    holder.reListenerTextView.setText(reLestener);
                } else if (Double.parseDouble(lec.cw_passed) != 0) {
                    //播放过，播放未完成
                    holder.rightDownImageView.setVisibility(View.GONE);
                    holder.rightDayTextView.setVisibility(View.VISIBLE);
                    holder.rightTextView.setVisibility(View.VISIBLE);
                    holder.reListenerTextView.setVisibility(View.GONE);
                    // The raw dayRemaining string is shown, not the parsed number.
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
            // The duration string is shown unparsed, with a minutes suffix.
            holder.topLecHourTextView.setText(lec.cw_duration + "分钟");
            // cw_info is rendered as HTML, so its markup shows as formatting.
            holder.midTextView.setText(Html.fromHtml(lec.cw_info));

            // Set on every bind so a recycled view does not keep another row's open block.
            holder.midLinearLayout.setVisibility(lec.expanded ? View.VISIBLE : View.GONE);

            // Padding is written in both modes so a recycled row drops the study-mode indent.
            holder.midLinearLayout.setPadding(isFromStudy ? dip60 : 0, 0, isFromStudy ? dip35 : 0, 0);

            // Positions must be rewritten on every bind, since recycled views change rows and
            // expandClickListener parses the tag back into an index.
            holder.topLayout.setTag(position);
            holder.topBomLayout.setTag(position);
            holder.topTitleTextView.setTag(position);
            holder.midLinearLayout.setTag(position);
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
            } else {
                // A new stateless listener is made for each view on each bind; every instance
                // behaves the same.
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
     * Accordion behaviour: a tap collapses the open row and, when a different row was tapped,
     * expands that row.
     */
    private class expandClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            try {
                // A missing or non-numeric tag throws, is caught below, and leaves every flag
                // unchanged.
                int index = Integer.parseInt(view.getTag().toString());
                // A row whose cw_info is shorter than 7 characters never expands.
                if (list.get(index).cw_info.length() < 7)
                    return;

                // With several flagged rows, the last one found is the one collapsed.
                int expandedLecIndex = -1;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).expanded) {
                        expandedLecIndex = i;
                    }
                }
                // Example: row 2 is open and row 0 is tapped, so row 2 collapses and row 0
                // expands. If open row 2 is tapped, it collapses and nothing else changes.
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
                // This makes the list call getView again, so the info blocks follow the new flags.
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Observers are not notified; the new mode appears once rows are bound again.
     */
    public void setIsFromStudy(boolean flag) {
        this.isFromStudy = flag;
    }

    private static class ViewHolder {

        private LinearLayout topLayout;
        private LinearLayout topBomLayout;
        private LinearLayout rightLayout;
        private CircleBlackProgressBarView progressBar;
        private TextView topTitleTextView;
        private LinearLayout midLinearLayout;
        private TextView midTextView;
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
