/*
 * Drives a paged list of practice questions, where each item binds one question: its type label
 * and title, a bar showing its one-based place among all questions, a 10-second countdown and a
 * nested option list served by a new SubjectDetailsAdapter. A click on an option changes the
 * correctStatus of that question's own option beans in place, recounts the selection and then
 * enables or disables the answer status button. The countdown timer is kept in the countdown
 * view's tag so a rebind or recycle can cancel it. When the timer ends, the bound position is
 * passed to the listener set through setCountDownEndListener.
 */
package com.dj.zfwx.client.activity.answer_questions.adapter;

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
import com.dj.zfwx.client.activity.answer_questions.bean.AnswerHomeDataBean;
import com.dj.zfwx.client.activity.answer_questions.custom_view.ProgressBarView;

import java.util.ArrayList;
import java.util.List;

public class MobileRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's list itself, so later changes to
     * that list show up here once the adapter is notified.
     */
    private List<AnswerHomeDataBean.ResultBean.PractiseBean> mGoodsList = new ArrayList<>();
    private Context                    mContext;

    private setCountDownEndListener countDownEndListener;
    /**
     * Count of options in status 2 for the question clicked last; every page shares this field,
     * and it is recounted after each click.
     */
    private int moreCheck;
    /**
     * Option clicks change state only while this is false.
     */
    private boolean isCheckRequest = false;

    public MobileRecyclerAdapter(Context context, List<AnswerHomeDataBean.ResultBean.PractiseBean> goodsList) {
        mContext = context;
        mGoodsList = goodsList;
    }

    interface setCountDownEndListener {
        void OnCountDownEndClickListener(int mPosition);
    }


    /**
     * 创建 ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_screen_slide_page, parent, false);
        return new ItemHolder(view);

    }


    /**
     * 条目数量
     */
    @Override
    public int getItemCount() {
        return mGoodsList.size();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // The cast holds because onCreateViewHolder only creates ItemHolder; a view whose tag is
        // not a CountDownTimer is left alone.
        Object tag = ((ItemHolder) holder).currentPrice.getTag();
        if (tag instanceof CountDownTimer) {
            ((CountDownTimer) tag).cancel();
        }
    }

    /**
     * 绑定数据
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
        // The answer bar below gets a max equal to the question count and a progress of index plus
        // one, so with five questions, index 2 shows 3 of 5.
        Log.d("zzz","dfsdpo:"+i);

        ((ItemHolder) viewHolder).progressBar.setProgress(10,10000);
        ((ItemHolder) viewHolder).progressAnswer.setMax(mGoodsList.size());
        ((ItemHolder) viewHolder).progressAnswer.setProgress(i+1);
        // Each bind starts a fresh countdown for this position and cancels the one a reused view
        // was still running.
        setCountDown(((ItemHolder) viewHolder).currentPrice,i);
        AnswerHomeDataBean.ResultBean.PractiseBean practiseBean = mGoodsList.get(i);
        //选择题目类型,把获取的实体类的类型转换成文字
        handlerDataView(((ItemHolder) viewHolder).subject_type,((ItemHolder) viewHolder).subject_title,practiseBean);
        // A new option adapter is made on every bind over the bean's own option list, so
        // selections made through it are written straight into the question data and are drawn
        // again on the next bind.
        SubjectDetailsAdapter adapter = new SubjectDetailsAdapter(mContext,R.layout.subject_details_item,practiseBean.getDjExamQuestionOptionList());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        ((ItemHolder) viewHolder).subject_recyclerview.setLayoutManager(layoutManager);
        ((ItemHolder) viewHolder).subject_recyclerview.setAdapter(adapter);
        clickSubjectItem(adapter,mGoodsList.get(i),((ItemHolder) viewHolder).answerQuestionsStatus);
    }

    //监听答题卡布局事件
    private void clickSubjectItem(SubjectDetailsAdapter adapter, AnswerHomeDataBean.ResultBean.PractiseBean practiseBean, TextView answerQuestionsStatus) {
        //选择按钮背景颜色
        Drawable answerQuestionsCheck = ContextCompat.getDrawable(mContext,R.drawable.answer_questions_check);
        //默认按钮背景颜色
        Drawable answerQuestionsDefault = ContextCompat.getDrawable(mContext,R.drawable.answer_questions_default);
        // Status values used below: -1 is an open, unselected option and 2 is a selected one. A
        // click on an open option selects it; for type 1 or 4 it also sets every other option back
        // to -1, while types 2 and 3 leave the other options as they are.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //获取选项选择状态
                int correctStatus = practiseBean.getDjExamQuestionOptionList().get(position).getCorrectStatus();
                int questionType = practiseBean.getQuestionType();//题目类型判断:1:单选题，2：多选题，3：任选题，4：判断题
                if (!isCheckRequest){//在交卷前未解析时
                    if (correctStatus == -1) {//等于-1时为打开状态，点击时状态设置为选中状态
                        for (int i = 0; i < practiseBean.getDjExamQuestionOptionList().size(); i++) {
                            //通过点击位置对各个数据进行逻辑判断
                            if (questionType == 1 || questionType == 4) {//判断题目类型:1:单选题，4：判断题
                                if (i == position) {//如果本身是被点击的位置，则状态设为选中状态
                                    practiseBean.getDjExamQuestionOptionList().get(i).setCorrectStatus(2);
                                } else {
                                    //选择时需要保证其他状态不为选中状态，开启可点击状态
                                    practiseBean.getDjExamQuestionOptionList().get(i).setCorrectStatus(-1);
                                }
                            } else if (questionType == 2) {//判断题目类型:2：多选题
                                // moreCheck is a field of the adapter, so it is recounted from
                                // this question's options after each click.
                                if (i == position) {//如果本身是被点击的位置，则状态设为选中状态
                                    //记录多选题已选数量
                                    moreCheck +=1;
                                    practiseBean.getDjExamQuestionOptionList().get(i).setCorrectStatus(2);
                                }
                            } else if (questionType == 3) {//判断题目类型:3：任选题
                                if (i == position) {//如果本身是被点击的位置，则状态设为选中状态
                                    practiseBean.getDjExamQuestionOptionList().get(i).setCorrectStatus(2);
                                }
                            }
                        }
                        // The count is taken from the beans after the loop. Example for a type 2
                        // question: picking A gives 1, which greys out and disables the button;
                        // picking B gives 2, which enables it; a third pick gives 3, which falls
                        // to the last branch and also enables it. Every other type always ends in
                        // that last branch.
                        moreCheck = countSelected(practiseBean);
                        // Every row is redrawn because a type 1 or 4 click can clear the option
                        // that was selected before.
                        adapter.notifyDataSetChanged();
                        //判断多选时状态变换
                        if (questionType == 2 && moreCheck==2){
                            answerQuestionsStatus.setTextColor(Color.WHITE);
                            answerQuestionsStatus.setBackground(answerQuestionsCheck);
                            answerQuestionsStatus.setEnabled(true);
                        }else if(questionType == 2 && moreCheck==1){
                            answerQuestionsStatus.setTextColor(mContext.getColor(R.color.color_b3b3b3));
                            answerQuestionsStatus.setBackground(answerQuestionsDefault);
                            answerQuestionsStatus.setEnabled(false);
                        }else {
                            answerQuestionsStatus.setTextColor(Color.WHITE);
                            answerQuestionsStatus.setBackground(answerQuestionsCheck);
                            answerQuestionsStatus.setEnabled(true);
                        }
                    } else if (correctStatus == 2) {//等于2时为选中状态，点击时状态设置为打开可选择状态
                        // Clicking an already selected option of a type 1 or 4 question changes
                        // nothing; for types 2 and 3, the clicked option returns to -1.
                        if (questionType == 2 || questionType == 3) {//判断题目类型:2：多选题,3：任选题

                            if (!isCheckRequest) {//在交卷前未解析时
                                for (int i = 0; i < practiseBean.getDjExamQuestionOptionList().size(); i++) {
                                    // moreCheck is recounted from this question's options below.
                                    int status = practiseBean.getDjExamQuestionOptionList().get(i).getCorrectStatus();
                                    //通过点击位置对各个数据进行逻辑判断
                                    if (i == position && status == 2) {//如果本身是被点击的位置，则状态设为未选中状态
                                        //此时是选中状态，则再点击时，设置为开启可点击状态
                                        moreCheck -=1;
                                        practiseBean.getDjExamQuestionOptionList().get(i).setCorrectStatus(-1);
                                    }
                                }
                                moreCheck = countSelected(practiseBean);
                                // Only the clicked row changed, so only that row is redrawn.
                                adapter.notifyItemChanged(position);
                                //判断多选时状态变换
                                if (questionType == 2 && moreCheck==2){
                                    answerQuestionsStatus.setTextColor(Color.WHITE);
                                    answerQuestionsStatus.setBackground(answerQuestionsCheck);
                                    answerQuestionsStatus.setEnabled(true);
                                }else if(questionType == 2 && moreCheck==1){
                                    answerQuestionsStatus.setTextColor(mContext.getColor(R.color.color_b3b3b3));
                                    answerQuestionsStatus.setBackground(answerQuestionsDefault);
                                    answerQuestionsStatus.setEnabled(false);
                                }else {
                                    answerQuestionsStatus.setTextColor(Color.WHITE);
                                    answerQuestionsStatus.setBackground(answerQuestionsCheck);
                                    answerQuestionsStatus.setEnabled(true);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Counts the options in status 2, so an empty option list gives 0. The click handler stores
     * the result in moreCheck, overwriting the increments and decrements made in its loops.
     */
    private int countSelected(AnswerHomeDataBean.ResultBean.PractiseBean practiseBean) {
        int count = 0;
        for (int i = 0; i < practiseBean.getDjExamQuestionOptionList().size(); i++) {
            if (practiseBean.getDjExamQuestionOptionList().get(i).getCorrectStatus() == 2) {
                count++;
            }
        }
        return count;
    }

    //题目类型判断:1:单选题，2：多选题，3：任选题，4：判断题
    //文字动态展示
    private void handlerDataView(TextView subjectType ,TextView subjectTitle, AnswerHomeDataBean.ResultBean.PractiseBean practiseBean) {
        int mQuestionType = practiseBean.getQuestionType();
        // A type outside 1 to 4 leaves the type label untouched, so a reused view keeps its
        // earlier label; the title is set in every case.
        switch (mQuestionType){
            case 1:
                subjectType.setText("单选题");
                break;
            case 2:
                subjectType.setText("多选题");
                break;
            case 3:
                subjectType.setText("任选题");
                break;
            case 4:
                subjectType.setText("判断题");
                break;
            default:
                break;
        }
        subjectTitle.setText(practiseBean.getTitle());
    }

    //倒计时
    private void setCountDown(TextView currentPrice,int position) {
        // An array holds the count so that the anonymous timer below can change it; the first tick
        // shows 10 and each later tick shows one less.
        final int[] count = {1};
        count[0] = 10;
        // The timer is kept as the view's tag so a rebind or recycle cancels it. It runs its 10
        // seconds in 1-second steps and then reports the position it was started with.
        if (currentPrice.getTag() instanceof CountDownTimer) {
            ((CountDownTimer) currentPrice.getTag()).cancel();
        }
        CountDownTimer timer = new CountDownTimer(10*1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Post-decrement shows the current value first, then lowers the counter for the
                // next tick.
                currentPrice.setText(String.valueOf(count[0]--));
            }
            @Override
            public void onFinish() {
                // With no listener set, the end of the countdown is ignored.
                if(countDownEndListener != null){
                    countDownEndListener.OnCountDownEndClickListener(position);
                }
            }
        };
        // Storing the timer before starting it lets onViewRecycled and the next setCountDown on
        // this view find and cancel it.
        currentPrice.setTag(timer);
        timer.start();

    }

    //条目布局
    public class ItemHolder extends RecyclerView.ViewHolder {
        ProgressBarView progressBar;
        TextView currentPrice;
        ProgressBar progressAnswer;
        TextView subject_title,subject_type, answerQuestionsStatus;
        RecyclerView subject_recyclerview;
        /**
         * Every view is looked up once here, so binding never searches the layout again.
         */
        public ItemHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBarView) itemView.findViewById(R.id.progressBar);
            currentPrice = (TextView) itemView.findViewById(R.id.current_price);
            progressAnswer = (ProgressBar) itemView.findViewById(R.id.progress_answer);
            subject_title = (TextView) itemView.findViewById(R.id.subject_title);
            subject_type = (TextView) itemView.findViewById(R.id.subject_type);
            subject_recyclerview = (RecyclerView) itemView.findViewById(R.id.subject_recyclerview);
            answerQuestionsStatus = (TextView) itemView.findViewById(R.id.answer_questions_status);
        }

    }

    //接口回调
    public void setCountDownEndListener(setCountDownEndListener countDownEndListener) {
        // Only one listener is kept: a later call replaces it, and passing null turns off the
        // end-of-countdown report.
        this.countDownEndListener = countDownEndListener;
    }
}
