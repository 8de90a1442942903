/*
 * Lists feedback types, showing each one's name beside a checked or unchecked icon chosen from its
 * isCheck flag.
 */
package com.dj.zfwx.client.activity.answer_questions.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.answer_questions.bean.SubmitQuestionBean;

import java.util.List;

public class SubjectSubmitQuestionsAdapter extends BaseQuickAdapter<SubmitQuestionBean.ResultBean.FeedbackTypesBean, BaseViewHolder> {
    List<SubmitQuestionBean.ResultBean.FeedbackTypesBean> data;
    Context context;

    private boolean questionStatus;
    private boolean isRight;


    public SubjectSubmitQuestionsAdapter(Context context, int layoutResId, List<SubmitQuestionBean.ResultBean.FeedbackTypesBean> data) {
        super(layoutResId,data);
        this.context=context;
        this.data=data;
    }


    @Override
    protected void convert(BaseViewHolder helper, SubmitQuestionBean.ResultBean.FeedbackTypesBean item) {
        TextView question_describe = helper.getView(R.id.question_describe);
        question_describe.setText(item.getQaCgName());

        ImageView answerCheckFeedback = helper.getView(R.id.answer_check_feedback);
        // Both branches set the icon, so a reused row always shows the state of the item now bound
        // to it; a change to isCheck on an item appears only after the adapter is notified.
        if (item.isCheck()){
            answerCheckFeedback.setImageResource(R.drawable.answer_checked);
        }else {
            answerCheckFeedback.setImageResource(R.drawable.answer_feed);
        }
    }
}
