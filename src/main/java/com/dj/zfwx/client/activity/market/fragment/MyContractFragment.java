/*
 * Hosts a contract screen: a title bar with a tab RadioGroup over a NotScrollViewPager holding a
 * single download page, plus a search bar that replaces the title bar. onCreate registers the
 * fragment on the default EventBus and builds a pay-finish dialog before calling super;
 * onCreateView inflates and wires every view, sets isPrepared and then calls lazyLoad. The tabs
 * and the pager keep each other in sync through two listeners. Search opens on a ViewActionEvent
 * or a direct call. It closes through the IME search action, the cancel text, back press or
 * another event, and some of these paths post a ViewActionEvent with action 3 carrying the typed
 * text.
 */
package com.dj.zfwx.client.activity.market.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.market.MarketHomePageActivity;
import com.dj.zfwx.client.activity.market.adapter.FragAdapter;
import com.dj.zfwx.client.activity.market.event.ViewActionEvent;
import com.dj.zfwx.client.activity.market.view.EasyShareDialogNoWb;
import com.dj.zfwx.client.activity.market.view.MarketPayFinishDialog;
import com.dj.zfwx.client.activity.market.view.NotScrollViewPager;
import com.dj.zfwx.client.activity.market.view.floatview.FloatViewHelper;
import com.dj.zfwx.client.activity.robot.RobotJump;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyContractFragment extends com.dj.zfwx.client.activity.market.fragment.LazyFragment implements View.OnClickListener {

    private ImageView mBack, mTopRightPop;
    private PopupWindow mPop;
    private NotScrollViewPager mViewPager;
    private RadioGroup mTopBarRG;

    private RelativeLayout mSearchRootView;
    private EditText mSearchContent;
    private ImageView mSearchCententCancel;
    private TextView mSearchCancel;
    private View mRootView;
    private View mSearchContentMask;
    private MarketHomePageActivity mHomePageActivity;
    private RelativeLayout mTitleBarLayot;
    private MyContractDownloadFragment myContractDownloadFragment;

    /**
     * Shared by initSearchView and setSearchViewVisible; both attach this same instance to the
     * search field, so attaching it twice changes nothing.
     */
    private TextView.OnEditorActionListener mEditorActionListeners = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the search action is handled: hide the keyboard if the input method is active,
            // post the query, close the bar, and return true so the event is consumed. Any other
            // action returns false and falls through to default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                EventBus.getDefault().post(new ViewActionEvent(3).setSearchContent(mSearchContent.getText().toString()));
                setSearchViewGone();
                return true;
            }
            return false;
        }
    };
    private MarketPayFinishDialog mpFinishDialog;
    private EasyShareDialogNoWb easyShareDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_market_my_contract, container, false);
        mTitleBarLayot = (RelativeLayout) mRootView.findViewById(R.id.title_bar_my_contract);
        mBack = (ImageView) mRootView.findViewById(R.id.market_all_back);
        mSearchRootView = (RelativeLayout) mRootView.findViewById(R.id.market_my_contract_search_rootview);
        mTopBarRG = (RadioGroup) mRootView.findViewById(R.id.market_my_contract_tab);
        mTopRightPop = (ImageView) mRootView.findViewById(R.id.market_tools_popupwindow);
        mRootView.findViewById(R.id.tools_bar_temp);

        LinearLayout mTitleBar = (LinearLayout) mRootView.findViewById(R.id.ll_market_homepage_title);
        mTitleBar.requestLayout();

        mBack.setOnClickListener(this);
        mTopRightPop.setOnClickListener(this);
        //初始化默认选中的item
        RadioButton firRb = (RadioButton) mTopBarRG.getChildAt(0);
        // Starts on the first tab and disables that button, so it cannot be clicked again while it
        // is the selected tab.
        mTopBarRG.check(firRb.getId());
        firRb.setEnabled(false);
        initSearchView();
        mTopBarRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Turns the checked id into a child index, so the first button selects page 0 and
                // the second button selects page 1.
                int postion = group.indexOfChild(group.findViewById(checkedId));
                mViewPager.setCurrentItem(postion);
            }

        });
        //viewpager的处理.加载
        initViewPager(mRootView);
        //PopWindow的
        initPopupwindow();
        // isPrepared must be set before lazyLoad runs, because the views it depends on only exist
        // from this point on.
        isPrepared = true;
        lazyLoad();
        return mRootView;
    }


    /**
     * 获取 状态栏 的高度
     **/
    private int getStatusHight() {
        // Falls back to 0 when any reflection step throws.
        int statusHeight = 0;
        int statusBarHeightId;
        Class<?> dimenClass;
        try {
            // Reads the status_bar_height id by reflection from the platform's internal dimen
            // class, then resolves that id to pixels through this fragment's resources.
            dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimenInstance = dimenClass.newInstance();
            statusBarHeightId = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimenInstance).toString());
            statusHeight = getResources().getDimensionPixelSize(statusBarHeightId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    private void initPopupwindow() {
        // Needs an attached activity. Before attach, getActivity() has nothing to return.
        LayoutInflater mLayoutftInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mPopView = mLayoutftInflater.inflate(R.layout.popupwindow_up_layout, null);
        mPop = new PopupWindow(mPopView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        // Being focusable lets the popup take key events, and the transparent background together
        // with outside-touchable lets a touch outside the popup dismiss it.
        mPop.setFocusable(true);// 使弹窗可获取焦点
        mPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPop.setOutsideTouchable(true);//点击popwindow外其他地方消失
        TextView mNews = (TextView) mPopView.findViewById(R.id.market_pop_news);
        TextView mFriend = (TextView) mPopView.findViewById(R.id.market_pop_friend);
        // Both menu entries only show a toast and then dismiss the popup.
        mNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast(getActivity(), "消息");
                mPop.dismiss();
            }
        });
        mFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast(getActivity(), "好友");
                mPop.dismiss();
            }
        });

    }

    private void initViewPager(View mRootView) {
        mViewPager = (NotScrollViewPager) mRootView.findViewById(R.id.market_mycontract_contentshow_viewpager);
        // Keeps up to four pages on each side of the current page alive, so their fragments are
        // not destroyed when the user leaves them.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setIsScroll(true);
        List<Fragment> fragments = new ArrayList<>();
        //下载
        myContractDownloadFragment = new MyContractDownloadFragment();
        // The download page receives isFirst=true in its arguments.
        Bundle b1 = new Bundle();
        b1.putBoolean("isFirst", true);
        myContractDownloadFragment.setArguments(b1);
        fragments.add(myContractDownloadFragment);

        // The adapter is given the activity's fragment manager, not this fragment's child manager.
        FragAdapter mAdapter = new FragAdapter(getActivity().getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setPageMargin(0);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //position当前滑动的页面的位置，positionOffset滑动的百分比，从0-1，positionOffsetPixels像素为单位
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Checks the tab for the selected page. That fires onCheckedChanged, which asks
                // the pager for the page it already shows.
                mTopBarRG.check(mTopBarRG.getChildAt(position).getId());
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, balancing the register call made in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // Paired with the EventBus.getDefault().unregister(this) call in onDestroy.
        EventBus.getDefault().register(this);
        // The cast assumes the host is a MarketHomePageActivity; any other host throws
        // ClassCastException here.
        mHomePageActivity = (MarketHomePageActivity) getActivity();
        mpFinishDialog = new MarketPayFinishDialog(getActivity());
        // Sets the dialog's message and button labels; the right button's listener shows the share
        // dialog.
        MarketPayFinishDialog.MarketPayFinishDialogInfo info = new MarketPayFinishDialog.MarketPayFinishDialogInfo("分享成功！", "去查看", "继续分享", true);
        mpFinishDialog.setDialogContent(info);
        mpFinishDialog.setRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享
                easyShareDialog.show();
            }
        });
        // super.onCreate runs last, after the EventBus registration and the dialog setup.
        super.onCreate(savedInstanceState);

    }

    private void initSearchView() {
        mSearchContent = (EditText) mRootView.findViewById(R.id.my_contract_search_content);
        mSearchCententCancel = (ImageView) mRootView.findViewById(R.id.my_contract_search_cancel_img);
        mSearchContentMask = mRootView.findViewById(R.id.market_mycontract_contentshow_mask);
        mSearchCancel = (TextView) mRootView.findViewById(R.id.my_contract_right_cancel);

        mSearchContent.setOnEditorActionListener(mEditorActionListeners);

        mSearchContentMask.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the mask is visible it consumes every touch, which blocks the content
                // underneath; once hidden it lets touches pass through.
                if (mSearchContentMask.getVisibility() == View.VISIBLE) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        mSearchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSearchViewGone();
            }
        });
        mSearchCententCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only clears the text. The search bar stays open and nothing is posted.
                mSearchContent.setText("");
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.market_all_back:
                // Hides the floating view first. If the activity was started with FROM_ROBOT set
                // to true, it goes back to the robot home, and then finishes the activity in
                // either case.
                FloatViewHelper.getInstance(getActivity()).hide();
                if (getActivity().getIntent().getBooleanExtra("FROM_ROBOT", false)) {
                    RobotJump.backToHome(getActivity());
                }
                getActivity().finish();
                break;
        }
    }

    @Override
    protected void lazyLoad() {
        // The child load runs on every call, before the isPrepared/isVisible check. When
        // onCreateView makes the call, the child already exists because initViewPager ran earlier.
        if (myContractDownloadFragment != null) {
            myContractDownloadFragment.lazyLoad(true);
        }
        if (!isPrepared || !isVisible) {
            return;
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public boolean onBackPressed() {
        // While search is open, back is consumed. Empty text posts action 3 with an empty query
        // before closing; non-empty text just closes, and the typed query is not posted.
        if (mSearchContentMask.getVisibility() == View.VISIBLE) {
            if ("".equals(mSearchContent.getText().toString())) {
                EventBus.getDefault().post(new ViewActionEvent(3).setSearchContent(mSearchContent.getText().toString()));
                setSearchViewGone();
            } else {
                setSearchViewGone();
            }
            return true;
        } else {
            // With search closed, the decision is left to LazyFragment.
            return super.onBackPressed();
        }
    }

    /**
     * VIEW_VISIBILTY_GONE hides the search bar, VIEW_VISIBILTY_VISIBLE shows it, and any other
     * action is ignored here.
     */
    public void onEventMainThread(ViewActionEvent event) {
        // Delivered on the main thread because the fragment registered in onCreate; it touches
        // views, so the event must not arrive before onCreateView.
        if (event.getAction() == ViewActionEvent.VIEW_VISIBILTY_GONE) {
            setSearchViewGone();
        } else if (event.getAction() == ViewActionEvent.VIEW_VISIBILTY_VISIBLE) {
            setSearchViewVisible();
        }
    }

    public void setSearchViewVisible() {
        // The IME option and listener are set before the keyboard opens, so the keyboard shows the
        // search action and its press reaches mEditorActionListeners.
        mSearchContent.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mTitleBarLayot.setVisibility(View.GONE);
        mSearchContentMask.setVisibility(View.VISIBLE);
        mSearchContent.setFocusable(true);
        mSearchContent.setFocusableInTouchMode(true);
        mSearchContent.requestFocus();
        mSearchContent.setOnEditorActionListener(mEditorActionListeners);
        // SHOW_IMPLICIT asks the input method to show itself without forcing it, so the keyboard
        // may stay hidden.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mSearchContent, InputMethodManager.SHOW_IMPLICIT);
        mSearchRootView.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses setSearchViewVisible's visibility changes, but it does not hide the keyboard or
     * clear the typed text.
     */
    public void setSearchViewGone() {
        mSearchContentMask.setVisibility(View.GONE);
        mSearchRootView.setVisibility(View.GONE);
        mTitleBarLayot.setVisibility(View.VISIBLE);
    }
}
