/*
 * Fills a ListView with law search results, each row showing a title, a creation date and, on the
 * first row only, a result-count line. The caller supplies the inflater, the result list and one
 * click listener shared by all rows. Before rows are drawn, setContentKeywords sets the term to
 * highlight in titles and setViewCount sets the count text. getView reads both fields on every
 * bind, so changing them takes effect on the next redraw.
 */
package com.dj.zfwx.client.activity;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.bean.LawSearch;
import com.dj.zfwx.client.util.AndroidUtil;

import java.util.List;

public class LawAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<LawSearch> lawSearchList;
    private View.OnClickListener detailClickListener;
    /**
     * Null means no highlighting; setContentKeywords stores null for an empty term, so a non-null
     * value is never empty.
     */
    private String keywords = null;
    /**
     * Holds the formatted count line, or null once setViewCount gets an empty count; only row 0
     * shows it.
     */
    private String count = "";
    @Override
    public int getCount() {
        return lawSearchList.size();
    }

    public LawAdapter(LayoutInflater layoutInflater, List<LawSearch> lawSearchList, View.OnClickListener detailClickListener){
        this.layoutInflater = layoutInflater;
        this.lawSearchList = lawSearchList;
        this.detailClickListener = detailClickListener;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null){
            // The row is inflated without a parent and its child views are cached in a ViewHolder
            // tag, so recycled rows skip findViewById.
            view = layoutInflater.inflate(R.layout.adapter_law_view,null);
            viewHolder = new ViewHolder();
            viewHolder.countTextView = (TextView) view.findViewById(R.id.adapter_law_count_txt);
            viewHolder.titleTextView = (TextView) view.findViewById(R.id.adapter_law_content_txt);
            viewHolder.timeTextView = (TextView) view.findViewById(R.id.adapter_law_time_txt);
            viewHolder.contentLayout = (RelativeLayout) view.findViewById(R.id.adapter_law_content_rel);

            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }

        if (i < lawSearchList.size()){
            LawSearch lawSearch = lawSearchList.get(i);

            if (i == 0 && null != count && count.length() > 0){
                viewHolder.countTextView.setVisibility(View.VISIBLE);
                viewHolder.countTextView.setText(count);
            }else {
                viewHolder.countTextView.setVisibility(View.GONE);
            }
            String content = lawSearch.title;

            if (null != keywords){

                // Only the first match is replaced by a %s placeholder, which
                // AndroidUtil.setParamString then fills with the keyword. For example, title
                // "ABCkeyDEF" with keyword "key" gives begin 3 and "ABC%sDEF".
                int begin = content.indexOf(keywords);
                if (begin != -1){
                    String beginContent = content.substring(0,begin);
                    String lastContent = content.substring(begin + keywords.length(),content.length());
                    String newContent = beginContent + "%s" + lastContent;
                    // When the match starts past index 34, the prefix is cut to its last five
                    // characters after "...". A match at index 40 keeps prefix characters 35 to
                    // 39, so the keyword stays near the start of the title.
                    if (begin > 34){
                        String moveBeginString = beginContent.substring(beginContent.length()-5,beginContent.length());
                        newContent = "..." + moveBeginString + "%s" + lastContent;
                    }
                    viewHolder.titleTextView.setText(AndroidUtil.setParamString(newContent, -1, new Object[]{keywords}));
                }else {
                    viewHolder.titleTextView.setText(lawSearch.title);
                }
            }else {
                viewHolder.titleTextView.setText(lawSearch.title);
            }
            String time = lawSearch.createTime;
            //1999-11-11T11：11：11
            if (time.indexOf("T") != -1){
                String timeString = lawSearch.createTime.substring(0,lawSearch.createTime.indexOf("T"));
                viewHolder.timeTextView.setText(timeString);
            }else {
                viewHolder.timeTextView.setText(time);
            }
            // The row index is stored as the tag so the one shared click listener can tell which
            // result was tapped.
            viewHolder.contentLayout.setTag(i);
            viewHolder.contentLayout.setOnClickListener(detailClickListener);
        }

        return view;
    }

    public void setContentKeywords(String keywords){
        if (null != keywords && keywords.length() > 0){
            this.keywords = keywords;
        }else {
            this.keywords = null;
        }
    }

    public void setViewCount(Activity activity, String count){
        if (null != count && count.length() > 0){
            // The count is inserted into the law_count_txt string resource, which is why an
            // Activity is needed here.
            this.count = String.format(activity.getResources().getString(R.string.law_count_txt),count);
        }else {
            this.count = null;
        }
    }
    private static class ViewHolder{
        private TextView countTextView;
        private TextView titleTextView;
        private TextView timeTextView;
        private RelativeLayout contentLayout;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // A null observer is ignored instead of being passed to BaseAdapter.
        if (null != observer){
            super.unregisterDataSetObserver(observer);
        }
    }
}
