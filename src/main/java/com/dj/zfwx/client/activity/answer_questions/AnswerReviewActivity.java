/*
 * Runs the question screen with isReview set, so each page is built as a review page.
 */
package com.dj.zfwx.client.activity.answer_questions;

import android.os.Bundle;

/**
 * 复习：与答题页相同，只是每一页都按复习（is_review）处理。
 */
public class AnswerReviewActivity extends AnswerQuestionsActivity {
    public static AnswerReviewActivity mAnswerReviewActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, which may build the pages straight away.
        isReview = true;
        mAnswerReviewActivity = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAnswerReviewActivity == this) {
            mAnswerReviewActivity = null;
        }
    }
}
