/*
 * Draws the answer options of one question, each as its number, a 、 separator and its text. Before
 * the answer is checked, a row is highlighted only by its own selection status. After
 * setOnCheckAnswerClickListener turns the check on, selected rows are coloured by a single
 * right-or-wrong flag that covers the whole question.
 */
package com.dj.zfwx.client.activity.answer_questions.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.answer_questions.bean.AnswerHomeDataBean;

import java.util.List;

//答题界面选项适配器
public class SubjectDetailsAdapter extends BaseQuickAdapter<AnswerHomeDataBean.ResultBean.PractiseBean.DjExamQuestionOptionListBean, BaseViewHolder> {
    List<AnswerHomeDataBean.ResultBean.PractiseBean.DjExamQuestionOptionListBean> data;
    Context context;

    private boolean questionStatus;
    private boolean isRight;


    public SubjectDetailsAdapter(Context context,int layoutResId, List<AnswerHomeDataBean.ResultBean.PractiseBean.DjExamQuestionOptionListBean> data) {
        super(layoutResId,data);
        this.context=context;
        this.data=data;
    }

    /**
     * Sets both flags for the whole list and redraws every row at once; isRight matters only while
     * status is true.
     */
    public void setOnCheckAnswerClickListener(boolean status,boolean isRight) {
        this.questionStatus=status;
        this.isRight=isRight;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, AnswerHomeDataBean.ResultBean.PractiseBean.DjExamQuestionOptionListBean item) {
        TextView option = (TextView) helper.getView(R.id.option);
        // An option numbered A with the text Yes shows as A、Yes.
        option.setText(item.getNum() + "、" + item.getOptions());
        RelativeLayout subject_item_lay = helper.getView(R.id.subject_item_lay);

        /*选项背景*/
        //正确选项背景
        Drawable answerOptionRight = ContextCompat.getDrawable(context,R.drawable.answer_option_right);
        //错误选项背景
        Drawable answerOptionWrong = ContextCompat.getDrawable(context,R.drawable.answer_option_wrong);
        //选中选项背景
        Drawable answerOptionChecked = ContextCompat.getDrawable(context,R.drawable.answer_option_checked);
        //选项背景
        Drawable answerOptionDefault = ContextCompat.getDrawable(context,R.drawable.answer_option_default);
        // Each branch sets the background, text colour and typeface together, so a reused row
        // never keeps the look of the option it showed before.
        if (!questionStatus){
            // Status 2 marks a selected option, and every other value is drawn as plain.
            if (item.getCorrectStatus() == 2) {
                subject_item_lay.setBackground(answerOptionChecked);
                option.setTextColor(Color.parseColor("#4086FF"));
                option.setTypeface(null, Typeface.BOLD);
            } else {
                subject_item_lay.setBackground(answerOptionDefault);
                option.setTextColor(Color.parseColor("#333333"));
                option.setTypeface(null, Typeface.NORMAL);
            }
        }else {
            // After checking, only selected rows change colour: green when isRight is true and red
            // otherwise. Unselected rows stay plain whatever the outcome.
            if (item.getCorrectStatus() == 2) {
                if (isRight){
                    //回答正确 ，绿色背景
                    subject_item_lay.setBackground(answerOptionRight);
                    option.setTextColor(Color.parseColor("#10C765"));
                }else {//（在多选的时候，只要有选择的答案不对，选中的选项都是红色）
                    subject_item_lay.setBackground(answerOptionWrong);
                    option.setTextColor(Color.parseColor("#E2342F"));
                }
                option.setTypeface(null, Typeface.BOLD);
            } else {
                subject_item_lay.setBackground(answerOptionDefault);
                option.setTextColor(Color.parseColor("#333333"));
                option.setTypeface(null, Typeface.NORMAL);
            }
        }
    }
}
