package com.dj.zfwx.client.activity.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.Live;
import com.dj.zfwx.client.util.AndroidUtil;

import java.util.ArrayList;

/**
 * Rows of the live course list of one tab (0 upcoming, 1 live now, 2 finished). A row click goes
 * to the caller's detail listener with the row position as the view tag.
 */
public class LivesAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<Live> liveLists;
    private View.OnClickListener detailClickListener;
    private int viewTag = 0;

    public LivesAdapter(Context context, ArrayList<Live> liveLists, View.OnClickListener detailClickListener) {
        this.mInflater = LayoutInflater.from(context);
        this.liveLists = liveLists;
        this.detailClickListener = detailClickListener;
    }

    public void setViewTag(int viewTag) {
        this.viewTag = viewTag;
    }

    @Override
    public int getCount() {
        return liveLists.size();
    }

    @Override
    public Object getItem(int position) {
        return liveLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_lives_view, null);
        }
        Live live = liveLists.get(position);
        AndroidUtil.loadNetImage(live.small_img, (ImageView) convertView.findViewById(R.id.lives_item_img), R.drawable.img_preview);
        ((TextView) convertView.findViewById(R.id.lives_item_title)).setText(live.name);
        ((TextView) convertView.findViewById(R.id.lives_item_teacher)).setText(live.teacher_name);
        // Upcoming and live rows show the scheduled time; finished rows show how many studied.
        ((TextView) convertView.findViewById(R.id.lives_item_info)).setText(
                viewTag == 2 ? String.valueOf(live.studynum) : live.transcribe_time);
        convertView.setTag(position);
        convertView.setOnClickListener(detailClickListener);
        return convertView;
    }
}
