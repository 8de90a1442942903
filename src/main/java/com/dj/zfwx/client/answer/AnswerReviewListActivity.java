/*
 * Hosts the review list for one answer: it reads the answer id from the launching intent, passes
 * it to a new list fragment through its arguments, pairs the fragment with a presenter, and puts
 * it into the content container.
 */
package com.dj.zfwx.client.answer;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;

@SuppressLint("NewApi")
public class AnswerReviewListActivity extends ParentActivity{

    private ImageView backButton;

    private int answerId;

    private void loadAnswerId(){
        // Falls back to 0 when the launching intent carries no "answerID" extra.
        answerId = getIntent().getIntExtra("answerID", 0);
    }

    private void initUI(){
        backButton = (ImageView) findViewById(R.id.top_bar_left_back);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_review);
        loadAnswerId();
        initUI();
        Bundle data = new Bundle();
        data.putInt("answerID", answerId);
        AnswerReviewListFragment fragment = new AnswerReviewListFragment();
        // The presenter is not kept here. The fragment's presenter field is set only through
        // setPresenter and is used in onResume, so the link has to exist before the fragment
        // resumes.
        new AnswerReviewListPresenter(fragment);
        fragment.setArguments(data);
        getFragmentManager().beginTransaction()
                .replace(R.id.answer_review_content, fragment).commit();
    }
}
