/*
 * Shows a full-screen PopupWindow at the bottom of the screen with three non-looping wheels for
 * year, month and day, and reports the choice as a dash-joined date string. The constructor
 * inflates the layout and then calls initView, initPop and initLoopView in that order, because the
 * wheels must be found before they are filled. Each wheel's listener stores the displayed text of
 * its selection, and on confirm that text is stripped of its unit suffix and of 全部 before being
 * joined. All three lists must be non-empty, because item 0 of each is read at setup.
 */
package com.dj.zfwx.client.activity.market.utils.function;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.view.pickerview.LoopListener;
import com.dj.zfwx.client.activity.market.view.pickerview.LoopView;

import java.util.List;

public class PopPickerHelper {

    private String TAG = "PopPickerHelper";

    private TextView tv_pop_confirm;
    private TextView tv_pop_cancel;
    private LoopView popupvindow_picker_year;
    private LoopView popupvindow_picker_month;
    private LoopView popupvindow_picker_day;

    private PopupWindow mPop;

    private Context mContext;

    /**
     * Hold the displayed text of the current selection on each wheel, including suffixes such as
     * 年, 月 or 日.
     */
    private String mYearNum;
    private String mMonthNum;
    private String mDayNum;
    private List<String> mYearList;
    private List<String> mMonthList;
    private List<String> mDayList;
    private View mRootView;

    private OnClickOkListener onClickOkListener;

    public PopPickerHelper(Context context, List<String> mYearList, List<String> mMonthList, List<String> mDayList) {
        super();
        mContext = context;
        LayoutInflater layoutInflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRootView = layoutInflater.inflate(
                R.layout.popupwindow_picker, null,
                false);
        mRootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
        this.mYearList = mYearList;
        this.mMonthList = mMonthList;
        this.mDayList = mDayList;
        mPop = new PopupWindow(mRootView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        initView();
        initPop();
        initLoopView();
    }



    /**
     * Selects the first entry on each wheel and stores its text, so confirming without scrolling
     * reports the first items.
     */
    private void initLoopView() {
        popupvindow_picker_year.setList(mYearList);
        popupvindow_picker_month.setList(mMonthList);
        popupvindow_picker_day.setList(mDayList);

        popupvindow_picker_year.setCurrentItem(0);
        popupvindow_picker_month.setCurrentItem(0);
        popupvindow_picker_day.setCurrentItem(0);
        mYearNum = mYearList.get(0);
        mMonthNum = mMonthList.get(0);
        mDayNum = mDayList.get(0);
        popupvindow_picker_year.setListener(new LoopListener() {

            @Override
            public void onItemSelect(int item) {
                mYearNum = mYearList.get(item);
            }
        });
        popupvindow_picker_month.setListener(new LoopListener() {

            @Override
            public void onItemSelect(int item) {
                mMonthNum = mMonthList.get(item);
            }
        });
        popupvindow_picker_day.setListener(new LoopListener() {

            @Override
            public void onItemSelect(int item) {
                mDayNum = mDayList.get(item);
            }
        });
    }

    private void initPop() {

        mPop.setAnimationStyle(android.R.style.Animation_InputMethod);
        // The popup does not close on outside taps; only the root view, cancel and confirm close
        // it.
        mPop.setOutsideTouchable(false);
        mPop.setBackgroundDrawable(new ColorDrawable(0x77000000));
        mPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void initView() {
        tv_pop_cancel = (TextView) mRootView.findViewById(R.id.tv_pop_cancel);
        tv_pop_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });

        tv_pop_confirm = (TextView) mRootView.findViewById(R.id.tv_pop_confirm);
        tv_pop_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener is called 500 ms after the tap, while the popup is dismissed at
                // once. setOnClickOkListener must have been set beforehand.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // For example, year A年, month B月 and day 全部 give A, B and an empty day,
                        // which produces the string A-B.
                        String year = mYearNum.replace("年", "");
                        String month = mMonthNum.replace("全部", "").replace("月", "");
                        String day = mDayNum.replace("全部", "").replace("日", "");
                        StringBuffer sb = new StringBuffer(year);
                        // The day is appended only when a month is present, so choosing 全部 for the
                        // month yields the year alone whatever day is selected.
                        if (!TextUtils.isEmpty(month)) {
                            sb.append("-");
                            sb.append(month);
                            if (!TextUtils.isEmpty(day)) {
                                sb.append("-");
                                sb.append(day);
                            }
                        }
                        // Both overloads are called in turn. The second receives the parts as
                        // varargs in year, month, day order, and month or day may be empty.
                        onClickOkListener.onClickOk(sb.toString());
                        onClickOkListener.onClickOk(sb.toString(),year,month,day);
                    }
                }, 500);
                mPop.dismiss();
            }
        });
        popupvindow_picker_year = (LoopView) mRootView.findViewById(R.id.popupvindow_picker_year);
        popupvindow_picker_month = (LoopView) mRootView.findViewById(R.id.popupvindow_picker_month);
        popupvindow_picker_day = (LoopView) mRootView.findViewById(R.id.popupvindow_picker_day);
        popupvindow_picker_year.setNotLoop();
        popupvindow_picker_month.setNotLoop();
        popupvindow_picker_day.setNotLoop();
    }

    public void setOnClickOkListener(OnClickOkListener onClickOkListener) {
        this.onClickOkListener = onClickOkListener;
    }


    /**
     * Rewinds all three wheels to their first items before showing the popup.
     */
    public void show(View parent) {
        popupvindow_picker_year.setCurrentItem(0);
        popupvindow_picker_month.setCurrentItem(0);
        popupvindow_picker_day.setCurrentItem(0);
        mPop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Needs at least three indexes, one for each of year, month and day in that order.
     */
    public void show(View view, int... indexs) {
        popupvindow_picker_year.setCurrentItem(indexs[0]);
        popupvindow_picker_month.setCurrentItem(indexs[1]);
        popupvindow_picker_day.setCurrentItem(indexs[2]);
        mPop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Implementers must handle both overloads, because confirm calls each of them once.
     */
    public interface OnClickOkListener {

        void onClickOk(String dateStr);

        void onClickOk(String dateStr,String... strings);
    }

}
