/*
 * Hosts AnswerDetailFragment for one answer, passing answerID and answerType from its intent as
 * fragment arguments, and routes activity results to the fragment's payment handler.
 */
package com.dj.zfwx.client.answer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;

@SuppressLint("NewApi")
public class AnswerDetailActivity extends ParentActivity {


    private int answerId;
    private int answerType;

    private AnswerDetailFragment detailFragment;

    public void readIntentExtras(){
        Intent intent = getIntent();
        // Both extras default to 0 when absent.
        answerId = intent.getIntExtra("answerID", 0);
        answerType = intent.getIntExtra("answerType",0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result; handlePayResult acts only on request code 2414. detailFragment is
        // assigned in onCreate, which runs before any result is delivered.
        detailFragment.handlePayResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_answer_detail);

        readIntentExtras();

        Bundle bundle = new Bundle();
        bundle.putInt("answerID",answerId);
        bundle.putInt("answerType",answerType);

        detailFragment= new AnswerDetailFragment();
        // The presenter is not stored here. The fragment's presenter field, filled by
        // setPresenter, must be set before its view is created, because initViews calls it.
        new AnswerDetailPresenter(detailFragment);

        detailFragment.setArguments(bundle);
        getFragmentManager().beginTransaction().replace(R.id.answer_detail_content_framlayout, detailFragment).commit();
    }
}
