/*
 * Shows a timeline of progress entries, each with a time label, content text and a point image,
 * and highlights the entry whose period contains the current time. When a row is inflated, its
 * holder records how the row looks at that moment. Every bind restores that look before deciding
 * on the highlight, so a recycled row never keeps an earlier green state. Each bind also adds the
 * row's content line count to a running total that getcontentline returns.
 */
package com.dj.zfwx.client.activity.classroom;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.ClassProgress;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.view.MyTextView;

import java.util.ArrayList;

public class ClassProgressAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private Resources resources;
    private ArrayList<ClassProgress> vector;
    private View.OnClickListener detailClickListener;
    private Context context;
    /**
     * A running sum of content line counts across every getView bind since construction. It is
     * never reset, so rebinding the same row while scrolling adds its lines again.
     */
    private int contentline = 0;

    public ClassProgressAdapter(Activity context,
                                ArrayList<ClassProgress> vector,
                                View.OnClickListener detailClickListener) {
        this.context = context;
        layoutInflater = context.getLayoutInflater();
        resources = context.getResources();
        this.vector = vector;
        this.detailClickListener = detailClickListener;
    }

    @Override
    public int getCount() {
        return vector.size();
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

        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(
                    R.layout.adapter_classdetail_timeline, null);
            viewHolder = new ViewHolder();
            viewHolder.titleTextView = (TextView) convertView
                    .findViewById(R.id.txt_title);

            viewHolder.classNumView = (MyTextView) convertView
                    .findViewById(R.id.txt_content);
            viewHolder.imgView = (ImageView) convertView
                    .findViewById(R.id.point);
            // Runs once per inflated row and before any highlight, so resetRow always has the
            // layout's own values to go back to.
            saveDefaults(viewHolder);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (position < vector.size()) {

            ClassProgress classProgress = vector.get(position);
            viewHolder.titleTextView.setText(classProgress.progressTimeString);
            viewHolder.classNumView.setText(classProgress.progressContent);
            // Restores the default image, size, margins and colours before the checks below.
            // Without this, a row recycled from the highlighted entry would stay green.
            resetRow(viewHolder);
            contentline = contentline + viewHolder.classNumView.getLineCount();
            long curtime = System.currentTimeMillis();
            // Entry i is current when its time is at or after its own progressTime and before
            // entry i+1's. For example, with times 1000, 2000 and 3000 and now at 2500, only entry
            // 1 is marked. Long.parseLong throws NumberFormatException out of getView for a
            // non-numeric progressTime.
            if (position < vector.size() - 1) {
                ClassProgress classProgress1 = vector.get(position + 1);
                if (curtime >= Long.parseLong(classProgress.progressTime)
                        && curtime < Long.parseLong(classProgress1.progressTime)) {
                    viewHolder.imgView.setImageResource(R.drawable.class_progress_point);
                    // The current point becomes a 20dp square with a 13dp left margin, with each
                    // value converted to pixels by dip2px.
                    RelativeLayout.LayoutParams linearParams1 = (RelativeLayout.LayoutParams) viewHolder.imgView.getLayoutParams();
                    linearParams1.width = AndroidUtil.dip2px(context, 20);
                    linearParams1.height = AndroidUtil.dip2px(context, 20);
                    linearParams1.setMargins(AndroidUtil.dip2px(context, 13), 0, 0, 0);// 四个参数按顺序分别是左上右下
                    viewHolder.imgView.setLayoutParams(linearParams1);
                    viewHolder.classNumView.setTextColor(resources.getColor(R.color.lecture_view_txt_green));
                    viewHolder.titleTextView.setTextColor(resources.getColor(R.color.lecture_view_txt_green));
                }

            } else {

                // The last entry has no end bound, so it is current once the clock reaches its
                // time. With the times above and now at 3500, only entry 2 is marked.
                if (curtime >= Long.parseLong(classProgress.progressTime)) {
                    viewHolder.imgView.setImageResource(R.drawable.class_progress_point);
                    RelativeLayout.LayoutParams linearParams1 = (RelativeLayout.LayoutParams) viewHolder.imgView.getLayoutParams();
                    linearParams1.width = AndroidUtil.dip2px(context, 20);
                    linearParams1.height = AndroidUtil.dip2px(context, 20);
                    linearParams1.setMargins(AndroidUtil.dip2px(context, 13), 0, 0, 0);// 四个参数按顺序分别是左上右下
                    viewHolder.imgView.setLayoutParams(linearParams1);
                    viewHolder.classNumView.setTextColor(resources.getColor(R.color.lecture_view_txt_green));
                    viewHolder.titleTextView.setTextColor(resources.getColor(R.color.lecture_view_txt_green));
                }


            }

        }
        return convertView;
    }


    /**
     * Besides the views, it keeps the drawable, size, margins and text colours the row had when it
     * was inflated.
     */
    private static class ViewHolder {
        private TextView titleTextView;
        private MyTextView classNumView;
        private ImageView imgView;
        private Drawable defaultImg;
        private int defaultWidth, defaultHeight;
        private int defaultLeft, defaultTop, defaultRight, defaultBottom;
        private ColorStateList defaultTitleColors, defaultContentColors;
    }

    public int getcontentline() {
        return contentline;
    }


    private void setImg() {

    }

    private void saveDefaults(ViewHolder h) {
        h.defaultImg = h.imgView.getDrawable();
        // The cast requires the point's parent to be a RelativeLayout. Any other parent makes it
        // throw ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) h.imgView.getLayoutParams();
        h.defaultWidth = params.width;
        h.defaultHeight = params.height;
        h.defaultLeft = params.leftMargin;
        h.defaultTop = params.topMargin;
        h.defaultRight = params.rightMargin;
        h.defaultBottom = params.bottomMargin;
        h.defaultTitleColors = h.titleTextView.getTextColors();
        h.defaultContentColors = h.classNumView.getTextColors();
    }

    /**
     * Undoes exactly what the highlight branches change: the image, width, height, margins and
     * both text colours.
     */
    private void resetRow(ViewHolder h) {
        h.imgView.setImageDrawable(h.defaultImg);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) h.imgView.getLayoutParams();
        params.width = h.defaultWidth;
        params.height = h.defaultHeight;
        params.setMargins(h.defaultLeft, h.defaultTop, h.defaultRight, h.defaultBottom);
        h.imgView.setLayoutParams(params);
        h.titleTextView.setTextColor(h.defaultTitleColors);
        h.classNumView.setTextColor(h.defaultContentColors);
    }


    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

        // The base observable rejects null, so a null observer is skipped.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }
}
