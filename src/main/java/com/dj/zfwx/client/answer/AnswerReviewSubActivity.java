/*
 * Hosts the form for writing a review of one answer: it reads the answer id from the launching
 * intent, hands it to a new submit fragment through its arguments, pairs that fragment with a
 * presenter, and puts it into the content container.
 */
package com.dj.zfwx.client.answer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dj.zfwx.client.activity.R;

@SuppressLint("NewApi")
public class AnswerReviewSubActivity extends Activity{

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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_review_submit);
        loadAnswerId();
        initUI();
        Bundle data = new Bundle();
        data.putInt("answerID", answerId);
        AnswerAreviewSubFragment fragment = new AnswerAreviewSubFragment();
        fragment.setArguments(data);
        // The presenter is not kept by this activity; the fragment is the only object passed to it
        // here.
        new AnswerReviewSubPresenter(fragment);
        getFragmentManager().beginTransaction()
                .replace(R.id.answer_review_sub_content, fragment)
                .commit();
    }
}
