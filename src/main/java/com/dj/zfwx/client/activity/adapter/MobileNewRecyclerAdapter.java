/*
 * Shows a list of quiz questions, one page per item. Each bind fills in the question's type label,
 * its title and an answer-progress bar, and starts a ten-second countdown whose end is reported
 * through setCountDownEndListener. Each bind also hosts a nested SubjectDetailsAdapter for the
 * question's options. Option taps go through a listener set in clickSubjectItem, which writes the
 * choice into each option bean's correctStatus (2 when picked, -1 when cleared) and enables or
 * greys the answer button. Because that state lives in the shared beans, a rebind rebuilds the
 * options adapter and still shows earlier picks.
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

import androidx.annotation.NonNull;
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

public class MobileNewRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Told the item position when that item's countdown finishes; while it is null, a finished
     * countdown reports nothing.
     */
    private setCountDownEndListener countDownEndListener;
    /**
     * The constructor replaces this empty list with the caller's list reference, so option taps
     * change the caller's beans directly.
     */
    private List<AnswerHomeDataBean.ResultBean.PractiseBean> mGoodsList = new ArrayList<>();
    // 多选题已选中的个数
    private int moreCheck;
    // 为true时不响应选项点击
    private boolean isCheckRequest = false;

    public MobileNewRecyclerAdapter(Context mContext, List<AnswerHomeDataBean.ResultBean.PractiseBean> mGoodsList) {
        this.mContext = mContext;
        this.mGoodsList = mGoodsList;
    }

    /**
     * Installs the option-click handler for one question; every bind calls it with the new options
     * adapter, the question bean and that page's answer button. The two drawables are fetched once
     * here and shared by all later clicks.
     */
    private void clickSubjectItem(SubjectDetailsAdapter mAdapter, AnswerHomeDataBean.ResultBean.PractiseBean item, TextView answerQuestionsStatus) {
        // 按钮可点击时的背景
        Drawable checkDrawable = ContextCompat.getDrawable(mContext, R.drawable.answer_questions_check);
        // 按钮默认时的背景
        Drawable defaultDrawable = ContextCompat.getDrawable(mContext, R.drawable.answer_questions_default);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 选项的状态
                int correctStatus = item.getDjExamQuestionOptionList().get(position).getCorrectStatus();
                // 题目的类型
                int questionType = item.getQuestionType();
                // For a multiple-choice question, moreCheck is recounted from the beans on every
                // tap, so it starts from the options now holding 2 and not from a count left by
                // another page.
                if (questionType == 2) {
                    // 当前题目已选中的个数
                    moreCheck = 0;
                    for (int k = 0; k < item.getDjExamQuestionOptionList().size(); k++) {
                        if (item.getDjExamQuestionOptionList().get(k).getCorrectStatus() == 2) {
                            moreCheck++;
                        }
                    }
                }
                if (!isCheckRequest) {
                    // An unpicked option was tapped. Single-choice (1) and true/false (4) set
                    // every other option to -1, so only the tapped one is 2. Multiple-choice (2)
                    // and any-choice (3) mark only the tapped one and leave the rest.
                    if (correctStatus == -1) {
                        for (int j = 0; j < item.getDjExamQuestionOptionList().size(); j++) {
                            if (questionType == 1 || questionType == 4) {
                                if (j == position) {
                                    item.getDjExamQuestionOptionList().get(j).setCorrectStatus(2);
                                } else {
                                    item.getDjExamQuestionOptionList().get(j).setCorrectStatus(-1);
                                }
                            } else if (questionType == 2) {
                                if (j == position) {
                                    moreCheck += 1;
                                    item.getDjExamQuestionOptionList().get(j).setCorrectStatus(2);
                                }
                            } else if (questionType == 3) {
                                if (j == position) {
                                    item.getDjExamQuestionOptionList().get(j).setCorrectStatus(2);
                                }
                            }
                        }
                        // 刷新
                        mAdapter.notifyDataSetChanged();
                        // Button state after a pick. Example: with one option already picked, this
                        // tap gives moreCheck 2 and enables the button; a first pick gives 1 and
                        // keeps it greyed and disabled. Other types, or a multiple-choice count
                        // above 2, take the last branch and enable it.
                        if (questionType == 2 && moreCheck == 2) {
                            // 字体颜色
                            answerQuestionsStatus.setTextColor(Color.WHITE);
                            // 背景图片
                            answerQuestionsStatus.setBackground(checkDrawable);
                            // 设置是否可以点击
                            answerQuestionsStatus.setEnabled(true);
                        } else if (questionType == 2 && moreCheck == 1) {
                            // 字体颜色
                            answerQuestionsStatus.setTextColor(mContext.getColor(R.color.color_b3b3b3));
                            // 背景图片
                            answerQuestionsStatus.setBackground(defaultDrawable);
                            // 设置是否可以点击
                            answerQuestionsStatus.setEnabled(false);
                        } else {
                            // 字体颜色
                            answerQuestionsStatus.setTextColor(Color.WHITE);
                            // 背景图片
                            answerQuestionsStatus.setBackground(checkDrawable);
                            // 设置是否可以点击
                            answerQuestionsStatus.setEnabled(true);
                        }
                    } else if (correctStatus == 2) {
                        // 多选题、任选题取消选中
                        if (questionType == 2 || questionType == 3) {
                            // Tapping a picked option of type 2 or 3 turns it back to -1; for
                            // types 1 and 4 such a tap changes nothing.
                            if (!isCheckRequest) {
                                for (int j = 0; j < item.getDjExamQuestionOptionList().size(); j++) {
                                    int correct = item.getDjExamQuestionOptionList().get(j).getCorrectStatus();
                                    if (j == position && correct == 2) {
                                        if (questionType == 2) {
                                            // Example: two picked and one removed gives a recount
                                            // of 2 minus 1, which is 1, so the button below is
                                            // greyed and disabled.
                                            moreCheck = moreCheck - 1;
                                        }
                                        item.getDjExamQuestionOptionList().get(j).setCorrectStatus(-1);

                                    }
                                }
                                // Only the tapped row changed, so only it is redrawn; a pick uses
                                // a full refresh because single-choice may clear other rows.
                                mAdapter.notifyItemChanged(position);

                                if (questionType == 2 && moreCheck == 2) {
                                    // 字体颜色
                                    answerQuestionsStatus.setTextColor(Color.WHITE);
                                    // 背景图片
                                    answerQuestionsStatus.setBackground(checkDrawable);
                                    // 设置是否可以点击
                                    answerQuestionsStatus.setEnabled(true);
                                } else if (questionType == 2 && moreCheck == 1) {
                                    // 字体颜色
                                    answerQuestionsStatus.setTextColor(mContext.getColor(R.color.color_b3b3b3));
                                    // 背景图片
                                    answerQuestionsStatus.setBackground(defaultDrawable);
                                    // 设置是否可以点击
                                    answerQuestionsStatus.setEnabled(false);
                                } else {
                                    // 字体颜色
                                    answerQuestionsStatus.setTextColor(Color.WHITE);
                                    // 背景图片
                                    answerQuestionsStatus.setBackground(checkDrawable);
                                    // 设置是否可以点击
                                    answerQuestionsStatus.setEnabled(true);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    private void handlerDataView(TextView type, TextView title, AnswerHomeDataBean.ResultBean.PractiseBean item) {
        int questionType = item.getQuestionType();
        // Labels: 1 single-choice, 2 multiple-choice, 3 any-choice, 4 true/false. Other values
        // match no case, so the label keeps whatever text the recycled view last had, while the
        // title is always set.
        switch (questionType) {
            case 1:
                type.setText("单选题");
                break;
            case 2:
                type.setText("多选题");
                break;
            case 3:
                type.setText("任选题");
                break;
            case 4:
                type.setText("判断题");
                break;
        }
        title.setText(item.getTitle());
    }

    private void setCountDown(TextView tvDown, int position) {
        // A one-element array gives the anonymous timer a counter it can change, since captured
        // locals must be effectively final; the starting 1 is overwritten by 10 at once.
        int[] count = {1};
        count[0] = 10;
        // Cancelling the timer left on a recycled view stops it from writing into this view or
        // reporting an old position.
        Object oldTimer = tvDown.getTag();
        if (oldTimer instanceof CountDownTimer) {
            ((CountDownTimer) oldTimer).cancel();
        }
        // Runs for ten seconds with a one-second interval. Each tick shows the counter and then
        // decrements it, so the text reads 10, 9, 8 and so on.
        CountDownTimer timer = new CountDownTimer(1000 * 10, 1000) {

            @Override

            public void onTick(long millisUntilFinished) {

                tvDown.setText(String.valueOf(count[0]--));

            }

            @Override

            public void onFinish() {
                // The position reported is the one captured when this timer was created at bind
                // time.
                if (countDownEndListener != null) {
                    countDownEndListener.OnCountDownEndClickListener(position);
                }
            }

        };
        // Every bind starts its own timer, and the reference is kept on the view so the next bind can cancel it.
        timer.start();
        tvDown.setTag(timer);

    }

    @Override
    public int getItemCount() {
        return mGoodsList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Log.d("zzz", "dfsdpo:" + position);
        ItemHolder itemHolder = (ItemHolder) holder;

        itemHolder.progressBar.setProgress(10, 10 * 1000);

        // Shows how far through the list this page is: at position 2 of 5 questions the bar reads
        // 3 of 5.
        itemHolder.progressAnswer.setMax(mGoodsList.size());
        itemHolder.progressAnswer.setProgress(position + 1);

        // Because the countdown starts on every bind, scrolling back to a page restarts its ten
        // seconds.
        this.setCountDown(itemHolder.currentPrice, position);
        AnswerHomeDataBean.ResultBean.PractiseBean item = mGoodsList.get(position);
        // 判断数据的显示
        this.handlerDataView(itemHolder.subject_type, itemHolder.subject_title, item);

        // A new options adapter is built on each bind over the bean's own option list, so choices
        // made by earlier taps appear again.
        SubjectDetailsAdapter mAdapter = new SubjectDetailsAdapter(mContext, R.layout.subject_details_item, mGoodsList.get(position).getDjExamQuestionOptionList());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        itemHolder.subject_recyclerview.setLayoutManager(linearLayoutManager);
        itemHolder.subject_recyclerview.setAdapter(mAdapter);

        // Must come after mAdapter is created, since the listener is attached to this exact
        // instance.
        this.clickSubjectItem(mAdapter, mGoodsList.get(position), itemHolder.answerQuestionsStatus);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout serves every item; viewType is not read.
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_screen_slide_page, parent, false);
        return new ItemHolder(view);
    }

    /**
     * Looks up a page's views once when the holder is created, so binds don't search the layout
     * again.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        ProgressBarView progressBar;
        TextView currentPrice;
        ProgressBar progressAnswer;
        TextView subject_title;
        TextView subject_type;
        RecyclerView subject_recyclerview;
        TextView answerQuestionsStatus;

        public ItemHolder(@NonNull View itemView) {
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

    public void setCountDownEndListener(setCountDownEndListener countDownEndListener) {
        this.countDownEndListener = countDownEndListener;
    }

    /**
     * Receives the position of the item whose ten-second countdown finished.
     */
    interface setCountDownEndListener {
        void OnCountDownEndClickListener(int position);
    }
}
