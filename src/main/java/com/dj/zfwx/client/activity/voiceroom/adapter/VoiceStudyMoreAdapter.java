/*
 * Binds VoiceStudyMoreData entries to adapter_voiceroom_online_read rows with a head image, a
 * nickname and a time. For a new row, the layout is inflated and its three views are saved in a
 * ViewHolder set as the tag. A recycled row gets the holder back from the tag and is filled again
 * from getItem. A non-null entry rewrites the image and both texts on each bind.
 */
package com.dj.zfwx.client.activity.voiceroom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.voiceroom.VoiceStudyMoreData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 听书分类 适配器
 * 定义：
 * 在线朗读
 */
public class VoiceStudyMoreAdapter extends BaseAdapter {

    /**
     * Stored as passed with no copy, so a null list makes getCount throw.
     */
    private ArrayList<VoiceStudyMoreData> teachers;
    private LayoutInflater mInflater;
    private Context mContext;

    public VoiceStudyMoreAdapter(Context context,
                                 ArrayList<VoiceStudyMoreData> teachers) {
        this.teachers = teachers;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return teachers.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a missing view triggers inflation, so each row runs findViewById once and later
        // binds read the holder from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.adapter_voiceroom_online_read, null);
            holder.img_url = (ImageView) view
                    .findViewById(R.id.voicelecture_img_head);
            holder.name = (TextView) view.findViewById(R.id.voicelecture_txt_name);
            holder.voicelecture_txt_time = (TextView)view.findViewById(R.id.voicelecture_txt_time);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        VoiceStudyMoreData teacher = getItem(position);
        // A null entry returns at once and leaves any image or text from the row's earlier use.
        if (teacher == null) {
            return view;
        }
        // An empty URL cancels any pending request and shows the default icon. Otherwise the
        // default icon shows while loading and after a failed load.
        if (!TextUtils.isEmpty(teacher.getHeadImgUrl())) {
            Picasso.with(mContext).load(teacher.getHeadImgUrl())
                    .placeholder(R.drawable.contract_defult_icon).error(R.drawable.contract_defult_icon)
                    .into(holder.img_url);
        } else {
            Picasso.with(mContext).cancelRequest(holder.img_url);
            holder.img_url.setImageResource(R.drawable.contract_defult_icon);
        }
        // The nickname and the time are cleared when they are empty.
        if(!TextUtils.isEmpty(teacher.getNickName())){

            holder.name.setText(teacher.getNickName());
        } else {
            holder.name.setText("");
        }
        if(!TextUtils.isEmpty(teacher.getOnloadTime())) {
            holder.voicelecture_txt_time.setText(teacher.getOnloadTime());
        } else {
            holder.voicelecture_txt_time.setText("");
        }

        return view;
    }

    /**
     * Kept as the row's tag. Its fields are set once in getView and only read after that.
     */
    public final class ViewHolder {
        public ImageView img_url;
        public TextView name;
        public TextView voicelecture_txt_time;
    }


    /**
     *
     * @see android.widget.Adapter#getItemId(int)
     */
    public long getItemId(int position) {
        // Ids equal positions, which BaseAdapter reports as not stable by default.
        return position;
    }

    /**
     *
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public VoiceStudyMoreData getItem(int position) {
        // Throws IndexOutOfBoundsException for a position below zero or past the end of the list.
        return teachers.get(position);
    }

}
