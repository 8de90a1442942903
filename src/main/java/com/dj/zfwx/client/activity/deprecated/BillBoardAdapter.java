/*
 * Renders ranking rows whose layout depends on the selected tab and label held in viewTag. getView
 * inflates a row once, caches its child views in a holder, and on each bind switches sections on
 * or off: head image or course image, the speaker block, the bottom block and the rank number.
 * setViewTag stores the array it is given without copying, so when the caller passes its own
 * selection array, later changes to it take effect on the next bind. The Course list is kept by
 * reference and its size drives getCount.
 */
package com.dj.zfwx.client.activity.deprecated;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.Course;

import java.util.List;

public class BillBoardAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Course> list;
    /**
     * Slot 0 is the tab index and slot 1 the label index; both stay 0 until setViewTag is called.
     */
    private Integer[] viewTag = {0,0};

    public BillBoardAdapter(Context context, List<Course> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int index) {
        return null;
    }

    @Override
    public long getItemId(int index) {
        return 0;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_billboard_view,null);;
            ViewHolder holder = new ViewHolder();
            holder.headImgRelLayout = (RelativeLayout) convertView.findViewById(R.id.adapter_billboard_left_rel_head);
            holder.headImgView = (ImageView) convertView.findViewById(R.id.adapter_billboard_left_imgview_head);
            holder.headCountTxtView = (TextView) convertView.findViewById(R.id.adapter_billboard_left_orderid_txt_head);

            holder.courseImgRelLayout = (RelativeLayout) convertView.findViewById(R.id.adapter_billboard_left_rel_course);
            holder.courseImgView = (ImageView) convertView.findViewById(R.id.adapter_billboard_left_imgview_course);
            holder.courseCountTxtView = (TextView) convertView.findViewById(R.id.adapter_billboard_left_orderid_txt_course);

            holder.speakLinearLayout = (LinearLayout)convertView.findViewById(R.id.adapter_billboard_speaker_lin);
            holder.speakNameTextView = (TextView) convertView.findViewById(R.id.adapter_billboard_speaker_name);
            holder.speakJobTextView = (TextView) convertView.findViewById(R.id.adapter_billboard_speaker_job);

            holder.bomLinearLayout = (LinearLayout) convertView.findViewById(R.id.adapter_bb_bom_lin);
            holder.bomInfoLinearLayout = (LinearLayout) convertView.findViewById(R.id.adapter_bb_bom_info_lin);
            holder.bomImgView = (ImageView) convertView.findViewById(R.id.adapter_billboard_bom_img);
            holder.bomTxtView = (TextView) convertView.findViewById(R.id.adapter_billboard_bom_t_txt);
            holder.bomInfoTxtView = (TextView) convertView.findViewById(R.id.adapter_billboard_bom_t_info_txt);

            holder.titleTextView = (TextView) convertView.findViewById(R.id.select_view_title);
            holder.jobTextView = (TextView) convertView.findViewById(R.id.select_view_speaker_job);
            holder.imgLineView = (ImageView) convertView.findViewById(R.id.select_view_line);
            convertView.setTag(holder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        // On tab 1 the course image and speaker block show while the head image, bottom image and
        // job text are hidden; any other tab shows the head image instead.
        int tabIndex = viewTag[0],infoIndex = viewTag[1];
        viewHolder.headImgRelLayout.setVisibility(tabIndex == 1 ? View.GONE : View.VISIBLE);
        viewHolder.courseImgRelLayout.setVisibility(tabIndex == 1 ? View.VISIBLE : View.GONE);
        viewHolder.speakLinearLayout.setVisibility(tabIndex == 1 ? View.VISIBLE : View.GONE);
        // The bottom block is never shown: on tab 1 it is GONE and takes no space, on other tabs
        // it is INVISIBLE and keeps its space.
        viewHolder.bomLinearLayout.setVisibility(tabIndex == 1 ? View.GONE : View.INVISIBLE);
        viewHolder.bomImgView.setVisibility(tabIndex == 1 ? View.GONE : View.VISIBLE);

        // Example: tab 0 with label 2 or 3 left-aligns the bottom info and hides the job text; tab
        // 0 with label 0 or 1, and tab 2, center it and show the job text.
        viewHolder.bomInfoLinearLayout.setGravity(((tabIndex==0&&infoIndex>1) ? Gravity.LEFT : Gravity.CENTER));
        viewHolder.jobTextView.setVisibility((tabIndex==0&&infoIndex>1  || tabIndex == 1) ? View.GONE : View.VISIBLE);

        // Rank numbers are one-based and shown only on the first five rows: index 4 shows 5, index
        // 5 hides the number.
        viewHolder.headCountTxtView.setVisibility(index>4 ? View.GONE : View.VISIBLE);
        viewHolder.courseCountTxtView.setVisibility(index>4 ? View.GONE : View.VISIBLE);
        viewHolder.headCountTxtView.setText(String.valueOf(index+1));
        viewHolder.courseCountTxtView.setText(String.valueOf(index+1));
        // The divider line shows only when the list is empty.
        viewHolder.imgLineView.setVisibility(list.size()>0 ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    private static class ViewHolder{
        private RelativeLayout headImgRelLayout;
        private ImageView headImgView;
        private TextView headCountTxtView;

        private RelativeLayout courseImgRelLayout;
        private ImageView courseImgView;
        private TextView courseCountTxtView;

        private LinearLayout speakLinearLayout;
        private TextView speakNameTextView;
        private TextView speakJobTextView;

        private LinearLayout bomLinearLayout;
        private LinearLayout bomInfoLinearLayout;
        private ImageView bomImgView;
        private TextView bomTxtView;
        private TextView bomInfoTxtView;

        private TextView titleTextView;
        private TextView jobTextView;
        private ImageView imgLineView;
    }
    /**
     * Stores the caller's array itself, so the caller keeps control of the selection the adapter
     * reads.
     */
    public void setViewTag(Integer[] viewTag) {
        this.viewTag = viewTag;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Ignore null observers.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }
}
