/*
 * Q&A search screen that switches one container between a search-history fragment and a
 * search-result fragment. Which one is shown depends on the keyword field and the text currently
 * in the search box. Typing and confirming, clearing the box, or choosing a keyword through
 * setKeyword each update that state and then call showFragment. Every such call creates a new
 * fragment and presenter pair to replace the container's contents.
 */
package com.dj.zfwx.client.answer;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.util.AndroidUtil;

@SuppressLint("NewApi")
public class AnswerSearchActivity extends ParentActivity implements View.OnClickListener{

    public EditText searchEdit;
    private ImageView rightButton;
    private ImageView clearButton;

    // 写一个变量保存搜索内容 传递给搜索结果页面
    private String keyword;

    /**
     * 当前的碎片
     */
    private Fragment currentFragment;
    /**
     * 历史搜索碎片
     */
    private SearchHistoryFragment historyFragment;
    /**
     * 搜索结果碎片
     */
    private SearchResultFragment resultFragment;

    public void BackClick(View v){
        finish();
    }

    public void readKeyword() {
        // null when the activity was started without a "SEARCHCONTEN" extra; showFragment then
        // shows the history.
        keyword = getIntent().getStringExtra("SEARCHCONTEN");
    }

    /**
     * 显示页面 如果有搜索的关键字 显示搜索结果
     * 如果没有显示搜索历史
     */
    @SuppressLint("NewApi")
    public void showFragment() {
        // Both conditions are needed. For example, after the clear button empties the box, the
        // keyword is still set but the text is empty, so the history is shown.
        if (keyword != null && !searchEdit.getText().toString().equals("")) {
            Bundle data = new Bundle();
            // The keyword reaches the result fragment through its arguments under the same key the
            // activity was launched with.
            data.putString("SEARCHCONTEN", keyword);
            resultFragment = new SearchResultFragment();
            resultFragment.setArguments(data);
            new SearchPresenter(resultFragment);
            FragmentManager fm = getFragmentManager();
            fm.beginTransaction()
                    .replace(R.id.answer_search_history_list_content, resultFragment).commit();
            currentFragment = resultFragment;
        } else {
            historyFragment = new SearchHistoryFragment();
            new SearchPresenter(historyFragment);
            FragmentManager fm = getFragmentManager();
            fm.beginTransaction()
                    .replace(R.id.answer_search_history_list_content,
                            historyFragment).commit();
            currentFragment = historyFragment;
        }

    }

    /**
     * 收到搜素页面选中的关键字,记录关键字,并转移到搜索结果列表页面
     */
    public void setKeyword(String keyword){
        this.keyword = keyword;
        // The box is filled before showFragment runs, because showFragment decides on the box's
        // text as well as on the keyword.
        searchEdit.setText(keyword);
        if(currentFragment != null)
            getFragmentManager()
                    .beginTransaction()
                    .remove(currentFragment);
        showFragment();
    }

    public void initUI() {
        searchEdit = (EditText) findViewById(R.id.answer_search_edit);
        rightButton = (ImageView) findViewById(R.id.answer_top_bar_right);
        clearButton =  (ImageView)findViewById(R.id.answer_top_bar_right_x);
        clearButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        searchEdit.setVisibility(View.VISIBLE);
        clearButton.setVisibility(View.VISIBLE);
        searchEdit.requestFocus();
        AndroidUtil.showSoftInput(searchEdit);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView view, int actionId,
                                          KeyEvent event) {
                // Any editor action copies the current text into the keyword, so an empty box
                // leads to the history fragment.
                keyword = searchEdit.getText().toString();
                if (currentFragment != null) {
                    getFragmentManager().beginTransaction()
                            .remove(currentFragment);
                }
                showFragment();
                // Returning true marks the action as handled.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the clear button is handled here; clicks from other views fall through and do
        // nothing.
        switch(v.getId()){
            case R.id.answer_top_bar_right_x:{
                searchEdit.setText("");
                if (currentFragment != null) {
                    getFragmentManager().beginTransaction()
                            .remove(currentFragment);
                }
                showFragment();
            }break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_search);
        readKeyword();
        // initUI has to run first, because it looks up searchEdit, which the next line and
        // showFragment both use.
        initUI();
        searchEdit.setText(keyword);
        showFragment();
    }

}
