/*
 * Collects a review for one answer: the user taps one of three rating icons, types optional text
 * and submits, and the call goes to an AnswerReviewSubPresenter set through setListener. The
 * outcome comes back later as an IntValueHolder on the EventBus, which this fragment subscribes to
 * between onAttach and onDetach. On success it opens AnswerAfterReviewActivity with the chosen
 * rating and finishes its host. The rating codes used here (0 like, 1 dislike, 2 very hate) become
 * the satisfaction levels that screen reads.
 */
package com.dj.zfwx.client.answer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.answer.model.IntValueHolder;

/**
 * 功能：写评论界面
 */

@SuppressLint({"NewApi", "InflateParams"})
public class AnswerAreviewSubFragment extends Fragment implements View.OnClickListener {

    // Must be set before submit is tapped with a rating chosen, since onClick calls it without a
    // null check.
    private AnswerReviewSubPresenter listener;
    private Button submitButton;
    private EditText contentEdit;
    private ImageView hateImage, dislikeImage, likeImage;
    private Activity activity;
    // -1 means no rating picked yet; submit is refused until a click sets 0, 1 or 2.
    private int choice = -1;
    private int answerId;


    // Puts all three icons back to their normal drawable so that, once the tapped one is
    // highlighted, exactly one appears selected.
    private void resetIcons() {
        hateImage.setImageDrawable(getResources().getDrawable(R.drawable.answer_disgust_normal));
        dislikeImage.setImageDrawable(getResources().getDrawable(R.drawable.answer_dont_like_normal));
        likeImage.setImageDrawable(getResources().getDrawable(R.drawable.answer_like_normal));
    }

    public void setListener(AnswerReviewSubPresenter listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // Registering here pairs with unregistering in onDetach, so result events reach the
        // fragment only while it is attached.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.answer_dont_like:
                resetIcons();
                choice = 1;
                dislikeImage.setImageDrawable(getResources().getDrawable(R.drawable.answer_dont_like_select));
                break;
            case R.id.answer_like:
                resetIcons();
                choice = 0;
                likeImage.setImageDrawable(getResources().getDrawable(R.drawable.answer_like_select));
                break;
            case R.id.answer_submit_review:
                if (choice != -1) {
                    String content = contentEdit.getText().toString();
                    // The text may be empty; only the rating is required.
                    listener.submitReview(answerId, content, choice);
                } else {
                    ToastUtil.showToast(activity, "请选择您对答案的满意程度");
                }
                break;
            case R.id.answer_very_hate:
                resetIcons();
                choice = 2;
                hateImage.setImageDrawable(getResources().getDrawable(R.drawable.answer_disgust_select));
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainRoot = inflater.inflate(R.layout.fragment_answer_review_submint, null, false);
        submitButton = (Button) mainRoot.findViewById(R.id.answer_submit_review);
        contentEdit = (EditText) mainRoot.findViewById(R.id.answer_review_content_text);

        hateImage = (ImageView) mainRoot.findViewById(R.id.answer_very_hate);
        dislikeImage = (ImageView) mainRoot.findViewById(R.id.answer_dont_like);
        likeImage = (ImageView) mainRoot.findViewById(R.id.answer_like);

        likeImage.setOnClickListener(this);
        hateImage.setOnClickListener(this);
        dislikeImage.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // getInt yields 0 if the argument is absent.
        answerId = getArguments().getInt("answerID");
        return mainRoot;
    }

    // EventBus calls this on the main thread for every posted IntValueHolder, including any posted
    // while this fragment is attached: -1 is a network error, 1 is success and 0 is a failed
    // review. Other values are ignored.
    public void onEventMainThread(IntValueHolder holder) {
        if (holder.getValue() == -1) {
            ToastUtil.showToast(activity, "网络错误,请重试");
        } else if (holder.getValue() == 1) {
            Intent i = new Intent(activity, AnswerAfterReviewActivity.class);
            // Passes the rating choice, not the result code, as SATISFY.
            i.putExtra("SATISFY", choice);
            startActivity(i);
            // Finishing the host keeps the back button from returning to the form that was already
            // submitted.
            activity.finish();
        } else if (holder.getValue() == 0) {
            ToastUtil.showToast(activity, "评论失败,请重试");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
