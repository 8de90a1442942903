/*
 * A multi-type list adapter: an item of type 1 or 2 picks one of two layouts. For either type,
 * convert reads the text already in the row's TextView and repaints its last three characters in
 * the color #2932E1. The DataMessageBean item itself is never read, so the text comes from the
 * layout.
 */
package com.dj.zfwx.client.activity.new_message;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.R;

import java.util.List;

public class AdapterSystemHint extends BaseMultiItemQuickAdapter<DataMessageBean, BaseViewHolder> {
    private Context context;
    private List<String> list;

    /**
     * Types 1 and 2 are the only types mapped here, so each item's type must be one of them.
     */
    public AdapterSystemHint(List<DataMessageBean> dataList) {
        super(dataList);
        //将布局文件和type绑定,必须
        addItemType(1, R.layout.item_system_hint_msg);
        //将布局文件和type绑定,必须
        addItemType(2, R.layout.item_system_listener_msg);
    }

    /**
     * Other view types match no case and leave the row unchanged.
     */
    @Override
    protected void convert(BaseViewHolder helper, DataMessageBean item) {
        //Viewholder,数据,和viewType  通过getItemViewType获取  处理每个item的数据
        switch (helper.getItemViewType()){
            //设置字体颜色
            case 1:
                // Uses the view's current text, not the item. Example: "abcdef" has length 6, so
                // the span covers positions 3 to 6 and colors "def". The text must have at least
                // three characters, because a shorter one makes the span start negative and
                // setSpan throws.
                TextView textView=(TextView) helper.getView(R.id.system_child_content);
                String contentText=textView.getText().toString();
                SpannableStringBuilder sp=new SpannableStringBuilder(contentText);
                // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted right at either edge of the span
                // later does not take the color.
                sp.setSpan(new ForegroundColorSpan(Color.parseColor("#2932E1")),contentText.length()-3,contentText.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(sp);
                break;
            case 2:
                TextView hintText=(TextView) helper.getView(R.id.system_class_content);
                String name=hintText.getText().toString();
                SpannableStringBuilder contentMsg=new SpannableStringBuilder(name);
                // Same rule as type 1: this text also needs at least three characters, or the span
                // start becomes negative.
                contentMsg.setSpan(new ForegroundColorSpan(Color.parseColor("#2932E1")),name.length()-3,name.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                hintText.setText(contentMsg);
                break;
        }
    }
}
