/*
 * Shows the categories held in a ClassifyData as cells, each with a name and a network icon. Which
 * of two divider views shows depends on the cell's position modulo 6. Tapping a cell opens
 * SzzjCourseClassifyResultActivity with that category's id. setClassifyData only stores the data
 * reference, so the list shows new data once the caller notifies the adapter.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.activity.SzzjCourseClassifyResultActivity;
import com.dj.zfwx.client.activity.voiceroom.ClassifyData;
import com.dj.zfwx.client.util.AndroidUtil;

/**
 * Extends the raw RecyclerView.Adapter. The only holder it creates is ClassifyMainHolder, which
 * the cast in onBindViewHolder relies on.
 */
public class SzzjMajorClassfiyAdaptor extends RecyclerView.Adapter {

    private ClassifyData mData;
    private Activity mContext;

    public SzzjMajorClassfiyAdaptor(Activity mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        // Null data or a null item list both count as zero rows, so nothing is bound until data
        // with items is set.
        if (mData != null && mData.getItems() != null) {
            if (mData.getItems().size() != 0) {
                return mData.getItems().size();
            } else {
                return 0;
            }
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // With mData unset, binding is skipped and the holder keeps what it showed before.
        if (mData == null) {
            return;
        }
        ClassifyMainHolder classifyMainHolder = (ClassifyMainHolder) holder;
        classifyMainHolder.mTitle.setText(mData.getItems().get(position).getName());
        AndroidUtil.loadNetImage(mData.getItems().get(position).getCgIcon(), classifyMainHolder.mIcon, R.drawable.classify_fragment_icon_load);
        // Positions with remainder 4 or 5 in each group of six show mLinecu, and all others show
        // mLine. For example, 4, 5, 10 and 11 get mLinecu, while 0 to 3 and 6 to 9 get mLine.
        if (position % 6 == 5 || position % 6 == 4) {
            classifyMainHolder.mLinecu.setVisibility(View.VISIBLE);
            classifyMainHolder.mLine.setVisibility(View.GONE);
        } else {
            classifyMainHolder.mLine.setVisibility(View.VISIBLE);
            classifyMainHolder.mLinecu.setVisibility(View.GONE);
        }

        classifyMainHolder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time but reads the current mData when the tap
                // happens.
                ClassifyData.ItemsBean itemsBean = mData.getItems().get(position);
                Intent intent = new Intent(mContext, SzzjCourseClassifyResultActivity.class);
                // The id is turned into a string with + "", so the receiving screen gets the
                // "cgId" extra as a String.
                intent.putExtra("cgId", itemsBean.getId() + "");
                mContext.startActivity(intent);
            }
        });

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating against the parent with attachToRoot false gives the cell its layout params;
        // RecyclerView attaches the view itself.
        return new ClassifyMainHolder(LayoutInflater.from(mContext).inflate(R.layout.item_fragment_classify_main, parent, false));

    }


    /**
     * Replaces the reference only; getItemCount and binding read the new data from then on.
     */
    public void setClassifyData(ClassifyData classifyData) {
        this.mData = classifyData;
    }

    /**
     * Caches the icon, title, clickable layout and both divider views of one category cell.
     */
    class ClassifyMainHolder extends RecyclerView.ViewHolder {

        private ImageView mIcon;
        private TextView mTitle;
        private RelativeLayout mLayout;
        private View mLine;
        private View mLinecu;

        public ClassifyMainHolder(View view) {
            super(view);
            mIcon = (ImageView) view.findViewById(R.id.classify_fragment_imageview);
            mTitle = (TextView) view.findViewById(R.id.classify_fragment_textview);
            mLayout = (RelativeLayout) view.findViewById(R.id.classify_fragment_layout);
            mLine = view.findViewById(R.id.classify_line);
            mLinecu = view.findViewById(R.id.classify_linecu);
        }
    }
}
