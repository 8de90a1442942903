/*
 * Binds a list of ClassTeacher records to list rows, filling name, title, course and student
 * counts, and a photo loaded over the network. Rows are inflated once, their child views are
 * cached in a holder on the row's tag, and each bind rewrites the visible fields. The outer layout
 * of each row carries the row position as its tag and shares the one click listener passed to the
 * constructor. The list is kept by reference, so the caller adds or removes teachers and then
 * notifies the adapter.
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
import com.dj.zfwx.client.bean.ClassTeacher;
import com.dj.zfwx.client.util.AndroidUtil;

import java.util.ArrayList;

public class ClassTeacherAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private ArrayList<ClassTeacher> vector;
    private Resources resources;
    private View.OnClickListener detailClickListener;

    public ClassTeacherAdapter(Activity activity, ArrayList<ClassTeacher> vector,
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
        // Only a fresh row is inflated and given a holder; a recycled convertView already has one
        // on its tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(
                    R.layout.adapter_classdetail_teacher_view, null);
            ViewHolder holder = new ViewHolder();
            holder.nameTextView = (TextView) convertView.findViewById(R.id.classdetail_teacher_adapter_txt_name);
            holder.titleTextView = (TextView) convertView
                    .findViewById(R.id.classdetail_teacher_adapter_txt_title);
            holder.classNumView = (TextView) convertView
                    .findViewById(R.id.classdetail_teacher_adapter_txt_class);
            holder.classMateView = (TextView) convertView
                    .findViewById(R.id.classdetail_teacher_adapter_txt_student);
            holder.imgView = (ImageView) convertView
                    .findViewById(R.id.classdetail_teacher_adapter_imgview);
            holder.rel = (RelativeLayout) convertView
                    .findViewById(R.id.classdetail_teacher_adapter_out_rel);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Skips binding when the position is past the current list size, leaving a recycled row
        // with its old content.
        if (position < vector.size()) {
            ClassTeacher obj = vector.get(position);
            holder.nameTextView.setText(obj.teacherName);
            holder.titleTextView.setText(obj.teacherTitle);
            holder.classNumView.setText(String.format(
                    resources.getString(R.string.classdetail_teacher_course),
                    obj.courseNumber));
            holder.classMateView
                    .setText(String
                            .format(resources
                                            .getString(R.string.classdetail_teacher_student),
                                    obj.studentNumber));
            // A null teacherPhoto turns into the text "null" at the end of the URL through string
            // concatenation.
            String temTeacherPhoto = "https://www.lawschool.example/upload/"+obj.teacherPhoto;
            // The prefix is added before splitting, so the first part keeps it. The first part is
            // used whenever there is more than one part: "a.jpg,b.jpg" loads
            // ".../upload/a.jpg", and a single "a.jpg" is loaded as it is.
            String def_imageUrl = temTeacherPhoto.split(",").length>1?temTeacherPhoto.split(",")[0]:temTeacherPhoto;
            AndroidUtil.loadNetImage(def_imageUrl, holder.imgView,R.drawable.img_preview);
            // Tag and listener are reset on every bind so a recycled row reports its current
            // position, not the one it had before.
            holder.rel.setTag(position);
            holder.rel.setOnClickListener(detailClickListener);
        }
        return convertView;
    }
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Ignore null observers.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    /**
     * Caches the six child views of one row so binding a recycled row needs no view lookups.
     */
    private static class ViewHolder {
        private TextView nameTextView;
        private TextView titleTextView;
        private TextView classNumView;
        private TextView classMateView;
        private RelativeLayout rel;
        private ImageView imgView;
    }
}
