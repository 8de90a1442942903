/*
 * Binds a Vector of News to notice rows and shows at most the first ten. The state given to the
 * constructor picks how each row is drawn. State 0 shows the item's title and makes the row
 * clickable. States 1 and 2 show a formatted resource string whose numbers come from the row
 * position and are coloured blue by setParamString. Each row stores its position as its view tag,
 * so the shared click listener can find the item.
 */
package com.dj.zfwx.client.activity;

import android.database.DataSetObserver;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.bean.News;

import java.util.Vector;

public class NewsAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    /**
     * Fixed at construction, and no setter changes it afterwards.
     */
    int state = 0;
    /**
     * The caller's Vector is stored directly, not copied. Changes to it appear after
     * notifyDataSetChanged.
     */
    Vector<News> vector;
    View.OnClickListener clickListener;

    public NewsAdapter(LayoutInflater layoutInflater, Vector<News> vector, int state, View.OnClickListener clickListener) {
        this.layoutInflater = layoutInflater;
        this.state = state;
        this.vector = vector;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        // Caps the row count at ten. A Vector of 14 items gives 10 rows, and one of 4 gives 4.
        if (vector.size() > 10) return 10;
        return vector.size();
    }

    @Override
    public Object getItem(int pos) {
        // getItem returns null and getItemId returns 0 for every position. The click listener
        // finds items through the row tag instead.
        return null;
    }

    @Override
    public long getItemId(int pos) {
        return 0;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is offered. Its child views are looked
        // up once and kept in a ViewHolder on the view's tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_notice_view, null);

            holder = new ViewHolder();
            holder.titleTextView = (TextView) convertView.findViewById(R.id.notice_view_title);

            holder.timeTextView = (TextView) convertView.findViewById(R.id.notice_view_time);
            holder.imgView = (ImageView) convertView.findViewById(R.id.notice_bom_dashed);
            holder.traImageView = (ImageView) convertView.findViewById(R.id.notice_adapter_right_img);
            holder.rel = (RelativeLayout) convertView.findViewById(R.id.notice_adapter_rel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Positions past the end of the Vector leave the recycled row as it was.
        if (pos < vector.size()) {
            News newsItem = vector.get(pos);
            holder.timeTextView.setText(newsItem.addtime);
            // Hides the dashed divider under the last visible row. With 4 items it is hidden at
            // position 3, and with 14 items at position 9, because of the pos > 8 test.
            if (pos == vector.size() - 1 || pos > 8) {
                holder.imgView.setVisibility(View.INVISIBLE);
            } else {
                holder.imgView.setVisibility(View.VISIBLE);
            }
            // Stores the position as an Integer, which the listener turns back into an int with
            // String.valueOf and parseInt.
            holder.rel.setTag(pos);
            switch (state) {
                case 0:
                    holder.titleTextView.setText(newsItem.title);
                    holder.traImageView.setVisibility(View.VISIBLE);
                    holder.rel.setOnClickListener(clickListener);
                    holder.rel.setBackgroundResource(R.drawable.default_option_select);

                    break;
                case 1:
                    // The shown amount rises by 500 per row. Position 2 gives 2000 + 2 × 500 =
                    // 3000.
                    holder.titleTextView.setText(setParamString(viewGroup, R.string.set_userintegral_pay, String.valueOf(2000 + pos * 500)));
                    holder.traImageView.setVisibility(View.INVISIBLE);
                    // Rows in this state get no click handling and a plain background.
                    holder.rel.setOnClickListener(null);
                    holder.rel.setBackgroundResource(R.drawable.color_pure_white);
                    break;
                case 2:
                    // Cycles through three string resources by position. Position 4 gives 4 % 3 =
                    // 1, so it uses the ks string with 10 + 4 × 4 = 26.
                    switch (pos % 3) {
                        case 0:
                            holder.titleTextView.setText(setParamString(viewGroup, R.string.set_userintegral_pay_lecture_ms, String.valueOf(3400 + pos * 200)));
                            break;
                        case 1:
                            holder.titleTextView.setText(setParamString(viewGroup, R.string.set_userintegral_pay_lecture_ks, String.valueOf(10 + pos * 4)));
                            break;
                        case 2:
                            holder.titleTextView.setText(setParamString(viewGroup, R.string.set_userintegral_pay_lecture_db, String.valueOf(120 + pos * 30)));
                            break;
                    }
                    holder.traImageView.setVisibility(View.INVISIBLE);
                    holder.rel.setOnClickListener(null);
                    holder.rel.setBackgroundResource(R.drawable.color_pure_white);
                    break;
            }
        }
        return convertView;
    }

    /**
     * Formats the string, then finds each argument's text in the result and colours it blue. Each
     * search after the first starts just past the previous match, so repeated text gets the right
     * occurrence. For "5 of 5" with arguments "5" and "5", the first match is at 0 and the second
     * search in " of 5" finds index 4, giving 4 + 0 + 1 = 5. Every argument's text must appear in
     * the formatted result, or a negative index reaches setSpan.
     */
    public SpannableStringBuilder setParamString(ViewGroup envView, int resId, Object... args) {
        String string = String.format(envView.getResources().getString(resId), args);
        int size = args.length;
        int indexs[] = new int[size];
        SpannableStringBuilder style = new SpannableStringBuilder(string);
        for (int i = 0; i < size; i++) {
            // 处理出现相同字符的问题：从上一个参数之后开始查找
            if (i > 0) {
                indexs[i] = string.substring(indexs[i - 1] + args[i - 1].toString().length()).indexOf(args[i].toString()) + indexs[i - 1] + args[i - 1].toString().length();
            } else {
                indexs[i] = string.indexOf(args[i].toString());
            }
            // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the end of a coloured span takes on
            // the colour, while text inserted at its start does not.
            style.setSpan(new ForegroundColorSpan(Color.BLUE), indexs[i], indexs[i] + (args[i]).toString().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return style;
    }

    /**
     * Caches a row's child views so a recycled row skips the findViewById lookups.
     */
    private static class ViewHolder {
        private TextView titleTextView, timeTextView;
        private ImageView imgView, traImageView;
        private RelativeLayout rel;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // A null observer is ignored instead of being passed to BaseAdapter.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }


}
