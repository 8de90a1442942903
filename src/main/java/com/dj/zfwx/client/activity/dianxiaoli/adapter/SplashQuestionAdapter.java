/*
 * Backs a ListView of suggested questions. addData appends to the held list and refreshes it.
 * getView fills a platform simple_list_item_1 row, which is a single TextView, with each bean's
 * question text, reusing the recycled row when one is passed in.
 */
package com.dj.zfwx.client.activity.dianxiaoli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dj.zfwx.client.activity.dianxiaoli.bean.QuestionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The guide's list of suggested questions, one text row per question.
 */
public class SplashQuestionAdapter extends BaseAdapter {

    private final List<QuestionBean> objects = new ArrayList<>();
    private final LayoutInflater layoutInflater;

    public SplashQuestionAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    public void addData(List<QuestionBean> datas) {
        // Appends without clearing, so calling addData twice with the same list shows each
        // question twice.
        objects.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public QuestionBean getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(getItem(position).getQuestion());
        return convertView;
    }
}
