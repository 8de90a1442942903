/*
 * Shows a row of live-session members as avatar plus real name, marking at most one item as
 * selected. getView inflates one member layout per recycled view and keeps its two child views in
 * a ViewHolder stored as the view's tag. It then fills the name and loads the photo from a fixed
 * base path joined with the member's photo field. selectIndex is set from outside through
 * setSelectIndex and is compared on every bind.
 */
package com.dj.zfwx.client.activity.live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.LiveMember;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.view.RoundImageView;

import java.util.ArrayList;

/**
 * 水平成员列表的adapter
 */
public class LiveHorizontalAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;

    private ArrayList<LiveMember> liveMembers;
    /**
     * Index of the highlighted member; -1 matches no position, so nothing is selected until
     * setSelectIndex is called.
     */
    private int selectIndex = -1;


    public LiveHorizontalAdapter(Context mContext, ArrayList<LiveMember> liveMembers) {
        this.mContext = mContext;
        this.liveMembers = liveMembers;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return liveMembers.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the LiveMember, so callers must index
        // liveMembers themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;


        // Inflates and looks up child views only for a new row; a recycled row reuses the holder
        // saved in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.adapter_livedetail_person_view, null);

            viewHolder.mImage = (RoundImageView) convertView.findViewById(R.id.livedetail_head_img);
            viewHolder.mTitle = (TextView) convertView.findViewById(R.id.livedetail_name_txt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Binding is skipped for a position past the list end, leaving whatever the recycled view
        // showed.
        if(position<liveMembers.size()){
            LiveMember liveMember=liveMembers.get(position);
            viewHolder.mTitle.setText(liveMember.realname);

            final String PHOTO_DOWNURL="https://base.host.example/photo/";
            // The default head image is used while the network image loads.
            AndroidUtil.loadNetImage(PHOTO_DOWNURL+liveMember.photo, viewHolder.mImage,R.drawable.headimg);

        }


        // Selection must be set both ways, because a recycled view may still carry the selected
        // state of an earlier position.
        if(position==selectIndex) {
            convertView.setSelected(true);
        }else{
            convertView.setSelected(false);
        }

        return convertView;
    }

    private static class ViewHolder {
        private RoundImageView mImage;
        private TextView mTitle;
    }

    /**
     * This only stores the index; the new highlight appears on the next getView pass, so callers
     * need to refresh the list.
     */
    public void setSelectIndex(int i) {
        selectIndex = i;
    }

}
