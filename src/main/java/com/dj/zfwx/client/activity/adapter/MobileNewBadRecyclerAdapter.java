/*
 * Runs a paged quiz where each RecyclerView row is one practice question. A row shows the type
 * label, the title, answer progress of position+1 out of the list size, a ten-second countdown and
 * a nested SubjectDetailsAdapter of options. Each countdown timer is kept in its TextView's tag,
 * so a recycled holder cancels the old timer before starting a new one. When the timer finishes it
 * reports the row position to the listener given through setCountDownEndListener. Option taps
 * rewrite each option's correctStatus in the question bean and restyle the answer button by
 * question type and by how many options are selected.
 */
package com.dj.zfwx.client.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.answer_questions.adapter.SubjectDetailsAdapter;
import com.dj.zfwx.client.activity.answer_questions.bean.AnswerHomeDataBean;
import com.dj.zfwx.client.activity.answer_questions.custom_view.ProgressBarView;

import java.util.ArrayList;
import java.util.List;

public class MobileNewBadRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's list, and option taps change the
     * option beans inside it.
     */
    private List<AnswerHomeDataBean.ResultBean.PractiseBean> mGoodsList = new ArrayList<>();
    private boolean isCheckRequest = false;
    /**
     * Holds the number of selected options. Each tap recomputes it with countChecked over the
     * tapped question's options, so it only reflects the question tapped last.
     */
    private int moreCheck;
    /**
     * Gets a row's position when that row's countdown ends; while this is null, onFinish does
     * nothing.
     */
    private setCountDownEndListener countDownEndListener;

    public MobileNewBadRecyclerAdapter(Context context, List<AnswerHomeDataBean.ResultBean.PractiseBean> list) {
        this.mContext = context;
        this.mGoodsList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same slide-page layout, whatever the viewType.
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_screen_slide_page, parent, false);
        return new ItemHolder(view);
    }


    /**
     * Looks up one question page's views once, so each bind can reuse them.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {

        ProgressBarView progressBar;
        TextView currentPrice;
        ProgressBar progressAnswer;//答题进度条
        TextView subject_title, subject_type;
        RecyclerView subject_recyclerview;
        TextView answerQuestionsStatus;

        public ItemHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
            currentPrice = itemView.findViewById(R.id.current_price);
            progressAnswer = itemView.findViewById(R.id.progress_answer);
            subject_title = itemView.findViewById(R.id.subject_title);
            subject_type = itemView.findViewById(R.id.subject_type);
            subject_recyclerview = itemView.findViewById(R.id.subject_recyclerview);
            answerQuestionsStatus = itemView.findViewById(R.id.answer_questions_status);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Log.d("zzz", "dfsdpo:" + position);
        final ItemHolder listHolder = (ItemHolder) holder;
        listHolder.progressBar.setProgress(10, 10000);
        // Answer progress runs from 1 up to the list size: with 5 questions, the third row shows 3
        // of 5.
        listHolder.progressAnswer.setMax(mGoodsList.size());
        listHolder.progressAnswer.setProgress(position + 1);

        // The countdown restarts on every bind, so scrolling back to a row starts a fresh
        // ten-second count.
        setCountDown(listHolder.currentPrice, position);
        AnswerHomeDataBean.ResultBean.PractiseBean practiseBean = mGoodsList.get(position);
        //处理数据
        handlerDataView(listHolder.subject_type, listHolder.subject_title, practiseBean);
        // A new options adapter is built on every bind over the bean's option list. These are the
        // same objects the click handler below changes.
        final SubjectDetailsAdapter subjectDetailsAdapter = new SubjectDetailsAdapter(mContext, R.layout.subject_details_item, practiseBean.getDjExamQuestionOptionList());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        listHolder.subject_recyclerview.setLayoutManager(linearLayoutManager);
        listHolder.subject_recyclerview.setAdapter(subjectDetailsAdapter);

        //选项点击处理
        clickSubjectItem(subjectDetailsAdapter, mGoodsList.get(position), listHolder.answerQuestionsStatus);

    }


    /**
     * 设置倒计时
     *
     * @param currentPrice
     */
    private void setCountDown(final TextView currentPrice, final int position) {
        // A one-element array lets the anonymous timer change the count. It starts at 10 to match
        // the ten-second duration.
        final int[] i = {1};
        i[0] = 10;
        // The tag holds the timer last started on this TextView. Cancelling it stops a recycled
        // row from running two counts or firing onFinish for its old position.
        Object previousTimer = currentPrice.getTag();
        if (previousTimer instanceof CountDownTimer) {
            ((CountDownTimer) previousTimer).cancel();
        }
        // Ten seconds with one-second ticks. onTick fires right after start, and the
        // post-decrement shows the current value before lowering it, so the text reads 10, then 9,
        // and so on.
        CountDownTimer timer = new CountDownTimer(10 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                //用数组保存计数，以便在匿名类中修改
                currentPrice.setText(String.valueOf(i[0]--));
            }

            @Override
            public void onFinish() {
                // position is the value captured at bind time, not the holder's current adapter
                // position.
                if (countDownEndListener != null) {
                    countDownEndListener.OnCountDownEndClickListener(position);
                }
            }
        };
        currentPrice.setTag(timer);
        timer.start();
    }


    /**
     * Counts the options whose correctStatus is 2. Statuses 2, -1, 2 give 2, and an empty option
     * list gives 0.
     */
    private int countChecked(AnswerHomeDataBean.ResultBean.PractiseBean practiseBean) {
        int count = 0;
        for (int j = 0; j < practiseBean.getDjExamQuestionOptionList().size(); j++) {
            if (practiseBean.getDjExamQuestionOptionList().get(j).getCorrectStatus() == 2) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getItemCount() {
        return mGoodsList.size();
    }

    /**
     * 处理数据
     *
     * @param practiseBean
     */
    private void handlerDataView(TextView textView, TextView subjectContent, AnswerHomeDataBean.ResultBean.PractiseBean practiseBean) {
        //题型1单选题2多选题3任选题4判断题
        switch (practiseBean.getQuestionType()) {
            // A type outside 1 to 4 matches no case, so the label keeps its earlier text.
            case 1:
                textView.setText("单选题");
                break;
            case 2:
                textView.setText("多选题");
                break;
            case 3:
                textView.setText("任选题");
                break;
            case 4:
                textView.setText("判断题");
                break;
        }

        subjectContent.setText(practiseBean.getTitle());
    }

    /**
     * Gets both button drawables once per bind, then installs a listener that turns one option tap
     * into correctStatus changes and a new button state.
     */
    private void clickSubjectItem(SubjectDetailsAdapter subjectDetailsAdapter, final AnswerHomeDataBean.ResultBean.PractiseBean practiseBean, final TextView answerQuestionsStatus) {
        //答题状态
        final Drawable drawableCheck = ContextCompat.getDrawable(mContext, R.drawable.answer_questions_check);
        final Drawable drawableDefault = ContextCompat.getDrawable(mContext, R.drawable.answer_questions_default);
        subjectDetailsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                //1包含 2选中 -1未选中
                int correctStatus = practiseBean.getDjExamQuestionOptionList().get(position).getCorrectStatus();
                //题型1单选题2多选题3任选题4判断题(判断题和单选题逻辑一样)
                int questionType = practiseBean.getQuestionType();
                // Taps are acted on only while isCheckRequest is false.
                if (!isCheckRequest) {
                    // Tapping an unselected option selects it, and what happens to the other
                    // options depends on the question type.
                    if (correctStatus == -1) {
                        for (int j = 0; j < practiseBean.getDjExamQuestionOptionList().size(); j++) {
                            switch (questionType) {
                                case 1://单选
                                case 4://判断
                                    // For single choice and true/false, the tapped option becomes
                                    // 2 and every other option becomes -1, so exactly one stays
                                    // selected.
                                    if (j == position) {
                                        practiseBean.getDjExamQuestionOptionList().get(j).setCorrectStatus(2);
                                    } else {
                                        practiseBean.getDjExamQuestionOptionList().get(j).setCorrectStatus(-1);
                                    }
                                    break;
                                // Multiple choice only marks the tapped option and leaves the
                                // others as they were.
                                case 2://多选
                                    if (j == position) {
                                        // moreCheck is one field for the whole adapter; it is
                                        // recounted from this question's options below.
                                        moreCheck++;
                                        practiseBean.getDjExamQuestionOptionList().get(j).setCorrectStatus(2);
                                    }
                                    break;
                                // Optional choice also adds just the tapped option, without
                                // clearing any other.
                                case 3://任选
                                    if (j == position) {
                                        practiseBean.getDjExamQuestionOptionList().get(j).setCorrectStatus(2);
                                    }
                                    break;
                            }
                        }
                        // The whole list is refreshed because a single-choice tap can also clear
                        // other options.
                        subjectDetailsAdapter.notifyDataSetChanged();
                        moreCheck = countChecked(practiseBean);
                        // For multiple choice, exactly two selected enables the button and exactly
                        // one disables it. Any other count, and every other type, enables it, so
                        // three picked options on a multiple-choice question leave it enabled.
                        if (questionType == 2 && moreCheck == 2) {
                            answerQuestionsStatus.setTextColor(Color.WHITE);
                            answerQuestionsStatus.setBackground(drawableCheck);
                            answerQuestionsStatus.setEnabled(true);
                        } else if (questionType == 2 && moreCheck == 1) {
                            answerQuestionsStatus.setTextColor(mContext.getColor(R.color.color_b3b3b3));
                            answerQuestionsStatus.setBackground(drawableDefault);
                            answerQuestionsStatus.setEnabled(false);
                        } else {
                            answerQuestionsStatus.setTextColor(Color.WHITE);
                            answerQuestionsStatus.setBackground(drawableCheck);
                            answerQuestionsStatus.setEnabled(true);
                        }
                    } else {
                        // Tapping a selected option clears it only for multiple and optional
                        // choice. A selected single-choice or true/false option stays selected,
                        // and status 1 is ignored.
                        if (correctStatus == 2) {
                            if (questionType == 2 || questionType == 3) {
                                if (!isCheckRequest) {
                                    //触发多选和任选选择未选中事件
                                    for (int i = 0; i < practiseBean.getDjExamQuestionOptionList().size(); i++) {
                                        int isChoose = practiseBean.getDjExamQuestionOptionList().get(i).getCorrectStatus();
                                        if (i == position) {
                                            switch (isChoose) {
                                                //选中
                                                case 2:
                                                    moreCheck--;
                                                    practiseBean.getDjExamQuestionOptionList().get(i).setCorrectStatus(-1);
                                                    break;
                                            }
                                        }
                                    }
                                    // Only the tapped row is redrawn, since no other option
                                    // changed.
                                    subjectDetailsAdapter.notifyItemChanged(position);
                                    moreCheck = countChecked(practiseBean);
                                    // This is the same button rule. After a deselect, a
                                    // multiple-choice question with one option left disables the
                                    // button, while with none left it falls to the last branch and
                                    // is enabled. Optional choice always enables it.
                                    if (questionType == 2 && moreCheck == 2) {
                                        answerQuestionsStatus.setTextColor(Color.WHITE);
                                        answerQuestionsStatus.setBackground(drawableCheck);
                                        answerQuestionsStatus.setEnabled(true);
                                    } else if (questionType == 2 && moreCheck == 1) {
                                        answerQuestionsStatus.setTextColor(mContext.getColor(R.color.color_b3b3b3));
                                        answerQuestionsStatus.setBackground(drawableDefault);
                                        answerQuestionsStatus.setEnabled(false);
                                    } else {
                                        answerQuestionsStatus.setTextColor(Color.WHITE);
                                        answerQuestionsStatus.setBackground(drawableCheck);
                                        answerQuestionsStatus.setEnabled(true);
                                    }

                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 倒计时结束的监听，回调当前位置
     */
    interface setCountDownEndListener {
        /**
         * Called from onFinish with the row position captured when that timer was started.
         */
        void OnCountDownEndClickListener(int position);
    }

    /**
     * Replaces any earlier listener, and passing null stops the countdown-end callbacks.
     */
    public void setCountDownEndListener(setCountDownEndListener countDownEndListener) {
        this.countDownEndListener = countDownEndListener;
    }
}
