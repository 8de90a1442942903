/*
 * Shows the page that follows a submitted review. It reads the SATISFY int from the launching
 * intent, wires the top-bar icons, and passes that value to an AnswerAfterReviewFragment through
 * its arguments. The fragment fills the answer_after_review_content container, so onCreate must
 * read the extra before the fragment's Bundle is built.
 */
package com.dj.zfwx.client.answer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dj.zfwx.client.activity.R;

/**
 * 功能：答疑模块评论后展示页面
 */

@SuppressLint("NewApi")
public class AnswerAfterReviewActivity extends Activity implements View.OnClickListener {

    private ImageView shareImage;
    private ImageView collectionImage;
    private ImageView backImage;

    /**
     * Satisfaction level forwarded to the fragment; it stays 0 when the intent carries no SATISFY
     * extra.
     */
    private int satisfy =0;

    private void loadSatisfy(){
        satisfy = getIntent().getIntExtra("SATISFY",0);
    }

    private void initViews() {
        shareImage = (ImageView) findViewById(R.id.answer_share);
        collectionImage = (ImageView) findViewById(R.id.answer_collection);
        backImage = (ImageView) findViewById(R.id.top_bar_left_back);

        shareImage.setOnClickListener(this);
        collectionImage.setOnClickListener(this);
        backImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon has a case, and it finishes this activity; clicks on share and
        // collection fall into the default branch.
        switch (v.getId()) {

            case R.id.top_bar_left_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_after_review);

        // Runs before the Bundle is filled, otherwise the fragment would always receive the
        // initial 0.
        loadSatisfy();
        initViews();
        Fragment fragment = new AnswerAfterReviewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("SATISFY",satisfy);
        fragment.setArguments(bundle);

        // replace rather than add, so a recreated activity swaps in the fresh fragment instead of
        // stacking a second one in the container.
        getFragmentManager().beginTransaction().replace(R.id.answer_after_review_content, fragment).commit();
    }
}
