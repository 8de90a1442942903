/*
 * Builds one ScreenSlidePageFragment per question and shows them in view_pager. The questions come
 * from the intent's data extra when it is present, or else from a request sent with the same
 * parameters; either way, showQuestions turns the reply into pages. Subclasses set isReview before
 * calling onCreate, so every page gets the matching is_review flag.
 */
package com.dj.zfwx.client.activity.answer_questions;

import android.os.Bundle;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.answer_questions.adapter.ScreenSlidePagerAdapter;
import com.dj.zfwx.client.activity.answer_questions.bean.AnswerHomeDataBean;
import com.dj.zfwx.client.activity.answer_questions.fragment.ScreenSlidePageFragment;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 答题页：取本单元的试题，每题一页（ScreenSlidePageFragment），放在 view_pager 里。
 * The pages close this screen through mAnswerQuestionsActivity when the exam is left.
 */
public class AnswerQuestionsActivity extends AppCompatActivity {
    public static AnswerQuestionsActivity mAnswerQuestionsActivity;
    protected ViewPager viewPager;
    protected String courseId;
    protected String accessToken;
    /**
     * Read by showQuestions, so it must be set before onCreate runs, because onCreate can build
     * the pages at once.
     */
    protected boolean isReview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAnswerQuestionsActivity = this;
        setContentView(R.layout.activity_answer_questions);
        viewPager = findViewById(R.id.view_pager);
        courseId = getIntent().getStringExtra("courseId");
        accessToken = getIntent().getStringExtra("accessToken");
        AnswerHomeDataBean data = (AnswerHomeDataBean) getIntent().getSerializableExtra("data");
        // With the extra, the pages are built without waiting for the network.
        if (data != null) {
            showQuestions(data);
        } else {
            requestQuestions();
        }
    }

    protected void requestQuestions() {
        Map<String, String> map = new HashMap<>();
        map.put("courseId", courseId);
        map.put("access_token", accessToken);
        OkhttpUtils.getInstance().asy(map, "https://app.answerhub.example/homework1/generateHomeworkByUnit.json",
                new AbstractUiCallBack<AnswerHomeDataBean>() {
                    @Override
                    public void failure(Exception e) {
                        e.printStackTrace();
                        runOnUiThread(() -> Toast.makeText(AnswerQuestionsActivity.this, "试题加载失败，请稍后重试", Toast.LENGTH_SHORT).show());
                    }

                    @Override
                    public void success(AnswerHomeDataBean bean) {
                        // showQuestions ignores a null or incomplete reply, which leaves the pager
                        // empty.
                        showQuestions(bean);
                    }
                });
    }

    protected void showQuestions(AnswerHomeDataBean bean) {
        // If the reply, its result or its question list is missing, the method returns without
        // touching the pager.
        if (bean == null || bean.getResult() == null || bean.getResult().getPractise() == null) {
            return;
        }
        AnswerHomeDataBean.ResultBean result = bean.getResult();
        List<AnswerHomeDataBean.ResultBean.PractiseBean> practise = result.getPractise();
        List<Fragment> fragmentList = new ArrayList<>();
        // Each page gets its own index plus the shared sheet values; for 3 questions the bundles
        // hold positions 0, 1 and 2, each with assemble 3.
        for (int i = 0; i < practise.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            bundle.putInt("assemble", practise.size());
            // The sheet id is passed as text, whatever number getAnswerSheetId returns.
            bundle.putString("answerSheetId", String.valueOf(result.getAnswerSheetId()));
            bundle.putString("courseId", courseId);
            bundle.putBoolean("is_review", isReview);
            bundle.putInt("answerCountdown", result.getAnswerCountdown());
            bundle.putString("access_token", accessToken);
            bundle.putInt("uniqueNum", result.getUniqueNum());
            bundle.putSerializable("current_subject", practise.get(i));
            Fragment fragment = new ScreenSlidePageFragment();
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        // A new adapter replaces any earlier one, so a second call rebuilds all the pages.
        viewPager.setAdapter(new ScreenSlidePagerAdapter(getSupportFragmentManager(), fragmentList));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only while it still refers to this instance, so a newer screen's reference
        // survives when an older one is destroyed.
        if (mAnswerQuestionsActivity == this) {
            mAnswerQuestionsActivity = null;
        }
    }
}
