/*
 * Feeds a list view with StudyMember rows, each showing an avatar, a name and an onloadTime text.
 * getView reuses rows through the ViewHolder in each row's tag, then fills them in two passes. The
 * first pass writes photo, realname and onloadTime, clearing each one that is empty. The second
 * pass lets headImgUrl and nickName override the avatar and name when present.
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
import com.dj.zfwx.client.bean.StudyMember;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OnlineReadAdapter extends BaseAdapter {

    /**
     * Held by reference and must be non-null, since getCount and getItem use it unchecked.
     */
    private ArrayList<StudyMember> teachers;
    private LayoutInflater mInflater;
    private Context mContext;

    public OnlineReadAdapter(Context context, ArrayList<StudyMember> teachers) {
        this.teachers = teachers;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return teachers.size();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.adapter_voiceroom_online_read, null);
            holder.img_url = (ImageView) convertView.findViewById(R.id.voicelecture_img_head);
            holder.name = (TextView) convertView.findViewById(R.id.voicelecture_txt_name);
            holder.time = (TextView) convertView.findViewById(R.id.voicelecture_txt_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        StudyMember temp = getItem(position);
        // A null item returns the row unchanged, so a recycled row still shows the previous
        // member's data.
        if (temp == null)
            return convertView;
        // Each field is written when non-empty; an empty value resets the reused row's field.
        if (!TextUtils.isEmpty(temp.photo)) {
            Picasso.with(mContext).load(temp.photo)
                    .placeholder(R.drawable.contract_defult_icon).error(R.drawable.contract_defult_icon).into(holder.img_url);
        } else {
            Picasso.with(mContext).cancelRequest(holder.img_url);
            holder.img_url.setImageResource(R.drawable.contract_defult_icon);
        }
        if (!TextUtils.isEmpty(temp.realname)) {
            holder.name.setText(temp.realname);
        } else {
            holder.name.setText("");
        }

        if (!TextUtils.isEmpty(temp.onloadTime)) {
            holder.time.setText(temp.onloadTime);
        } else {
            holder.time.setText("");
        }

        // 近期听课用户头像显示还，放在这里执行
        if (!TextUtils.isEmpty(temp.headImgUrl)) {
            // This request replaces any photo load started above for the same ImageView, so a
            // member with both photo and headImgUrl ends up showing headImgUrl.
            Picasso.with(mContext).load(temp.headImgUrl)
                    .placeholder(R.drawable.contract_defult_icon).error(R.drawable.contract_defult_icon).into(holder.img_url);
        }
        if (!TextUtils.isEmpty(temp.nickName)) {
            // nickName wins over realname when both are set; the time text has no such override.
            holder.name.setText(temp.nickName);
        }
        return convertView;
    }

    @Override
    public StudyMember getItem(int position) {
        return teachers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids shift when items are inserted or removed.
        return position;
    }

    public final class ViewHolder {
        public ImageView img_url;
        public TextView name;
        public TextView time;
    }
}
