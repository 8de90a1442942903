/*
 * Renders a list of PopupWindowBean rows, each a text view inside a linear layout, for a popup
 * list. Checked rows get a white background with blue text, and unchecked rows a light grey
 * background with dark text. The orientation value fixed at construction chooses which bean field
 * is shown and how it is aligned.
 */
package com.dj.zfwx.client.activity.review;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;

import java.util.List;

public class PopupWindowAdapter extends BaseAdapter {

    private Context context;
    private List<PopupWindowBean> datas;
    /**
     * Mode flag: 66660 shows serviceName aligned left, 66661 shows content centred with no
     * padding, and any other value sets only right gravity.
     */
    private int orientation;

    public PopupWindowAdapter(Context context, List<PopupWindowBean> datas,int orientation) {
        this.context = context;
        this.datas = datas;
        this.orientation = orientation;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Recycles convertView through the MyHolder tag, so lookups happen once per inflated row;
     * because every row is restyled here, a reused view never keeps the previous row's colours.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder myHolder;
        if (convertView == null) {
            myHolder = new MyHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.popupwindow_adapter_item, null);
            myHolder.tv = (TextView) convertView.findViewById(R.id.popupwindow_adapter_item_tv);
            myHolder.linear = (LinearLayout) convertView.findViewById(R.id.popupwindow_adapter_item_linear);
            convertView.setTag(myHolder);
        } else {
            myHolder = (MyHolder) convertView.getTag();
        }
        PopupWindowBean bean = datas.get(position);
        if (bean.isCheck()) {
            myHolder.linear.setBackgroundColor(Color.parseColor("#ffffff"));
            myHolder.tv.setTextColor(Color.parseColor("#0000ff"));
        } else {
            myHolder.linear.setBackgroundColor(Color.parseColor("#eeeeee"));
            myHolder.tv.setTextColor(Color.parseColor("#333333"));
        }
        // serviceName is filled only by the JSON constructor of PopupWindowBean and content only
        // by the string constructor, so the mode has to match how the beans were built.
        if (orientation == 66660) {
            myHolder.tv.setText(bean.serviceName);
            myHolder.tv.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        }else if (orientation == 66661){
            myHolder.tv.setText(bean.getContent());
            myHolder.tv.setPadding(0, 0, 0, 0);
            myHolder.tv.setGravity(Gravity.CENTER);
        }else{
            myHolder.tv.setGravity(Gravity.RIGHT);
        }
        return convertView;
    }

    class MyHolder {
        TextView tv;
        LinearLayout linear;
    }
}
