/*
 * Binds a shared Vector of ClassRoom records to list rows, one inflated row layout per item.
 * getView fills a row's title, two formatted count strings and a network image, and tags the row's
 * outer layout with its position so the one click listener passed in at construction can tell rows
 * apart. The Vector is held by reference, so the caller changes it and then notifies the adapter;
 * getCount reads its current size each time.
 */
package com.dj.zfwx.client.activity.classroom;

import android.app.Activity;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.ClassRoom;
import com.dj.zfwx.client.util.AndroidUtil;

import java.util.Vector;

public class ClassRoomAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Vector<ClassRoom> vector;
    private Resources resources;
    private View.OnClickListener detailClickListener;

    public ClassRoomAdapter(Activity activity, Vector<ClassRoom> vector,
                            View.OnClickListener detailClickListener) {
        this.layoutInflater = activity.getLayoutInflater();
        this.resources = activity.getResources();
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
        // A row is inflated only when the list has no recycled view to offer; the holder keeps the
        // five child lookups on the row's tag so later binds skip findViewById.
        if (convertView == null) {
            convertView = layoutInflater.inflate(
                    R.layout.adapter_classroom_view, null);
            ViewHolder holder = new ViewHolder();
            holder.titleTextView = (TextView) convertView
                    .findViewById(R.id.classroom_adapter_txt_title);
            holder.classNumView = (TextView) convertView
                    .findViewById(R.id.classroom_adapter_txt_class);
            holder.classMateView = (TextView) convertView
                    .findViewById(R.id.classroom_adapter_txt_student);
            holder.imgView = (ImageView) convertView
                    .findViewById(R.id.classroom_adapter_imgview);
            holder.rel = (RelativeLayout) convertView
                    .findViewById(R.id.classroom_adapter_out_rel);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Guards against a position past the current end of the Vector, for example if it shrank
        // after getCount was read; the row is then returned showing whatever it showed before.
        if (position < vector.size()) {
            ClassRoom obj = vector.get(position);
            holder.titleTextView.setText(obj.classroomName);
            holder.classNumView.setText(String.format(
                    resources.getString(R.string.classroom_adapter_class_num),
                    obj.classNumber));
            holder.classMateView
                    .setText(String
                            .format(resources
                                            .getString(R.string.classroom_adapter_student_num),
                                    obj.studentNumber));
            // The stored image name is appended to a fixed upload prefix; a null imageUrl becomes
            // the text "null" at the end of the URL through string concatenation.
            String photoUrl = "https://admin.lawschool.example/upload/classroom/"
                    + obj.imageUrl;
            AndroidUtil.loadNetImage(photoUrl, holder.imgView,
                    R.drawable.img_preview);
            // Background, tag and listener are set on every bind because a recycled row still
            // carries the values of the item it showed last.
            holder.rel.setBackgroundResource(R.drawable.default_option_select);
            holder.rel.setTag(position);
            holder.rel.setOnClickListener(detailClickListener);
        }
        return convertView;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // The observable behind BaseAdapter throws IllegalArgumentException for a null observer,
        // so a null is skipped instead.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    private static class ViewHolder {
        private TextView titleTextView;
        private TextView classNumView;
        private TextView classMateView;
        private RelativeLayout rel;
        private ImageView imgView;
    }
}
