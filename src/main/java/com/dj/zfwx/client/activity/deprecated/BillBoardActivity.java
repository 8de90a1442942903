/*
 * Shows a ranking screen with three top tabs, a row of sub-category labels under them and a list
 * with a load-more footer. Tab and label clicks restyle the views and record the choice in
 * stateOfTxt, a two-slot array holding the selected tab and the selected label. When data arrives,
 * onDataReady fills billList, which the adapter holds by reference, hands the same stateOfTxt
 * array to the adapter and refreshes the list, so later clicks change what the adapter reads on
 * its next bind. initUI must run after setContentView because it looks up views in that layout.
 */
package com.dj.zfwx.client.activity.deprecated;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.view.LoadMoreView;

import java.util.ArrayList;
import java.util.List;

public class BillBoardActivity extends ParentActivity {
    private TextView topLeftTxtView;
    private TextView topMidTxtView;
    private TextView topRightTxtView;

    private LinearLayout infoLinearLayout;
    private LoadMoreView moreView;
    private TextView noTextView;

    private BillBoardAdapter adapter;
    private List<Course> billList = new ArrayList<>();

    private static final String TAG = "BillBoardActivity";
    private class loadMoreListener implements LoadMoreView.OnRefreshListioner{
        @Override
        public void loadMore() {
        }

    }
    /**
     * Applies tab flag 0, 1 or 2: the chosen tab gets the selected background and white text, the
     * others the normal ones, and each label below takes its text from infoTxt[flag]. The first
     * label is marked red, the label index resets to 0, and the footer and empty text are reset.
     */
    private void setTopViewOfClickListener(int flag) {
        topLeftTxtView.setBackgroundResource(flag ==0 ? R.drawable.study_top_left_selected : R.drawable.study_top_left_normal);
        topMidTxtView.setBackgroundResource(flag == 1 ? R.drawable.study_top_mid_selected : R.drawable.study_top_mid_normal);
        topRightTxtView.setBackgroundResource(flag == 2 ? R.drawable.study_top_right_selected : R.drawable.study_top_right_normal);
        topLeftTxtView.setTextAppearance(this,flag == 0 ? R.style.text_style_font15_white : R.style.text_style_font15_blue);
        topMidTxtView.setTextAppearance(this,flag == 1 ? R.style.text_style_font15_white : R.style.text_style_font15_blue);
        topRightTxtView.setTextAppearance(this,flag == 2 ? R.style.text_style_font15_white : R.style.text_style_font15_blue);
        int cntNum = infoLinearLayout.getChildCount();
        // Each child of infoLinearLayout is cast to TextView, and a visible child i reads
        // infoTxt[flag][i], so the label row can hold at most four children. For flag 1, which has
        // two strings, children from index 2 on are hidden before the lookup: with four children,
        // labels 0 and 1 get the two strings and labels 2 and 3 are GONE.
        for(int i = 0;i<cntNum;i++){
            TextView tmpView = (TextView)infoLinearLayout.getChildAt(i);
            tmpView.setTextAppearance(this, i==0 ? R.style.text_style_font16_red_bold_l : R.style.text_style_font16_black_bold_l);
            tmpView.setVisibility(flag==1&&i>1 ? View.GONE : View.VISIBLE);
            if (tmpView.getVisibility() == View.VISIBLE){
                tmpView.setText(getResources().getString(infoTxt[flag][i]));
            }
        }
        stateOfTxt[0] = flag;
        stateOfTxt[1] = 0;
        moreView.loadMoreComplete();
        noTextView.setVisibility(View.GONE);
    }
    private void setOtherViewOfClickListener() {
        int cntNum = infoLinearLayout.getChildCount();
        for(int i = 0;i<cntNum;i++){
            TextView tmpView = (TextView)infoLinearLayout.getChildAt(i);
            // The child index is stored as the tag and parsed back on click to record which label
            // was chosen.
            tmpView.setTag(i);
            tmpView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int cntNum = infoLinearLayout.getChildCount();
                    // Every label is reset to black before the clicked one is set red, so just one
                    // label is highlighted.
                    for(int i = 0;i<cntNum;i++){
                        TextView tmpView = (TextView)infoLinearLayout.getChildAt(i);
                        tmpView.setTextAppearance(BillBoardActivity.this, R.style.text_style_font16_black_bold_l);
                    }
                    TextView tmpView = (TextView)v;
                    tmpView.setTextAppearance(BillBoardActivity.this, R.style.text_style_font16_red_bold_l);
                    int showIndex = Integer.parseInt(v.getTag().toString());
                    stateOfTxt[1] = showIndex;
                }
            });
        }
        moreView.loadMoreComplete();
        noTextView.setVisibility(View.GONE);
    }

    private void setViewClickListener() {
        topLeftTxtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTopViewOfClickListener(0);
            }
        });
        topMidTxtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTopViewOfClickListener(1);
            }
        });
        topRightTxtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTopViewOfClickListener(2);
            }
        });
        moreView.setPageSize(20);
        // setting refresh listener
        moreView.setRefreshListioner(new loadMoreListener());
    }

    void initUI() {
        super.setTopBar();
        backBtn.setVisibility(View.VISIBLE);
        setMidTitles(R.string.billboard_title);

        topLeftTxtView = (TextView) findViewById(R.id.billboard_top_rel_left);
        topMidTxtView = (TextView) findViewById(R.id.billboard_top_rel_mid);
        topRightTxtView = (TextView) findViewById(R.id.billboard_top_rel_right);

        noTextView = (TextView) findViewById(R.id.billboard_nocontent_txt);
        infoLinearLayout = (LinearLayout)findViewById(R.id.billboard_below_rel);
        moreView = (LoadMoreView) findViewById(R.id.billboard_loadMoreView);
        // The adapter keeps a reference to billList, so filling that list and notifying the
        // adapter is enough to update the rows.
        adapter = new BillBoardAdapter(BillBoardActivity.this, billList);
        final ListView myListView = (ListView) findViewById(R.id.billboard_view_list);
        myListView.setAdapter(adapter);
        setViewClickListener();
        setOtherViewOfClickListener();
    }

    /**
     * Label string ids by tab: the row index matches the flag passed to setTopViewOfClickListener
     * and the column index matches the label's child position.
     */
    private Integer[][] infoTxt = {
            {R.string.billboard_zhouxing,R.string.billboard_xueba,R.string.billboard_lvsuo,R.string.billboard_xiehui},
            {R.string.billboard_meizhoureke,R.string.billboard_leijireke},
            {R.string.billboard_xueyuan,R.string.billboard_dianzan,R.string.billboard_haoping,R.string.billboard_dayi}
    };
    /**
     * Slot 0 is the selected tab, slot 1 the selected label; this same array object is passed to
     * the adapter in onDataReady.
     */
    private Integer[] stateOfTxt = {0,0};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billboard);
        initUI();
    }

    private void assembleToList(Object object) {
    }

    @Override
    public void onDataReady(final Object object) {
        // The updates run inside a Runnable posted through getHandle, in this order: fill the
        // list, show the empty text only when it has no items, update the footer, pass the current
        // selection, redraw, and scroll back to the first row.
        getHandle().post(new Runnable() {
            @Override
            public void run() {
                assembleToList(object);
                noTextView.setVisibility(billList.size()>0?View.GONE:View.VISIBLE);
                moreView.updateFootLayout();
                adapter.setViewTag(stateOfTxt);
                adapter.notifyDataSetChanged();
                moreView.getMoreViewListView().setSelection(0);
            }
        });

    }

}
