/*
 * Base fragment that owns one lazily created loading dialog, a one-time lazy initialization for
 * pager pages, and a Handler that turns message codes into dialog dismissal and toasts. Subclasses
 * get the Handler through getHandle. For a failed request they first call setFailedMessage to
 * store the code and text, then send what 10002, and handleMessage passes the stored code to
 * controlFailMsg. A pager that makes the page visible while it is resumed runs initViewBase then
 * initDataBase once, until setLazyLoaded(false) re-arms it. showToast drops a repeat of the same
 * text within 1200 ms.
 */
package com.dj.zfwx.client.activity.fullsetcourses.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.fragment.app.Fragment;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CommonLoginActivity;
import com.dj.zfwx.client.activity.fullsetcourses.util.LoadingDialog;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;

public abstract class BaseDiaFragment extends Fragment {
    /**
     * Guards lazyLoad so the two init hooks run once; it is cleared only through setLazyLoaded.
     */
    protected boolean isLazyLoaded = false;
    private LoadingDialog loadingDialog;
    private String hintMsg;

    private static final int LOGIN_SUCCESS = 8709;
    /**
     * 恢复登录失败
     */
    private static final int LOGIN_FAILED = 2998;

    /**
     * Failure code and text stored by setFailedMessage and read when message 10002 arrives; with
     * these defaults controlFailMsg takes its default branch and shows nothing, because the text
     * is empty.
     */
    private int ret = 0;
    private String msgs = "";
    private boolean isToastUp = false;

    /**
     * 登录Handler——跟登录用户状态有关的信息
     */
    public static final int LOGIN_MESSAGE_SUCCESS = 8794;
    /**
     * 获取数据成功的HANDLE
     */
    public static final int GET_FOR_DATAREADY = 3490;


    /**
     * 消息处理
     */
    private final Handler handlerMsg = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message, whatever its code, dismisses the loading dialog before the switch
            // runs.
            completeLoading();
            switch (msg.what) {
                case GET_FOR_DATAREADY:
                    completeLoading();
                    break;

                // 请求失败
                case 10002:
                    controlFailMsg(ret);
                    break;

                // 网络异常
                case 10001:
                    // The string is read through getActivity(), so the fragment must still be
                    // attached when this message arrives.
                    completeLoading();
                    if(isToastUp) {
                        ToastUtil.showToast(getActivity(), getActivity().getResources().getString(R.string.network_lost));
                    }else{
                        ToastUtil.showToast(getActivity(), getActivity().getResources().getString(R.string.network_lost));
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };

    protected abstract void initViewBase();

    protected abstract void initDataBase();

    @Override
    public void onResume() {
        super.onResume();
    }

    // 懒加载一次，用于控制在 viewpager 中 fragment 的调用顺序
    private void lazyLoad() {
        // Runs the two init hooks only when the page is visible and they have not run yet, then
        // sets the flag so later visibility changes skip them.
        if (getUserVisibleHint() && isLazyLoaded == false ) { //   判断单前页面是否再可见状态  可见为true反之false
            System.out.println("231103--- lazyLoad：可见");
            initViewBase();      //  初始化布局
            initDataBase();       // 初始化数据
            isLazyLoaded = true;
        }else {
            System.out.println("231018--- lazyLoad：不可见");
        }
    }

    // 使用viewpager 生效的方法，判断 fragment 可见与不可见
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {     // 可见执行懒加载

            // A visible hint that arrives before the fragment is resumed does nothing here.
            if(isResumed()) {
                System.out.println("231018--- setUserVisibleHint");
                lazyLoad();
            }
        }
    }

    /**
     * 完成Loading
     */
    public void completeLoading() {
        // Does nothing when loadingProgress has never created the dialog.
        if (loadingDialog == null) return;
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 控制错误信息的提示
     */
    public void controlFailMsg(int ret) {
        switch (ret) {
            // These two codes only dismiss the dialog and show no toast.
            case 20406:
            case 20408:
                completeLoading();
                break;
            case 10008:
            case 10011:
                // These codes mark the user as logged out and set the start-login state to 2, then
                // toast the stored text even when it is empty.
                MyApplication.getInstance().setIsLogin(false);
                MyApplication.getInstance().setStartLogin(2);
                completeLoading();
                ToastUtil.showToast(getActivity(), msgs);
                System.out.println("220831 基类controlFailMsg里  10008 或 10011");
                break;
            default:
                completeLoading();
                // Any other code toasts only when a message text was stored.
                if (!TextUtils.isEmpty(msgs)) {
                    if (isToastUp) {
                        ToastUtil.showToast(getActivity(), msgs);
                    } else {
                        ToastUtil.showToast(getActivity(), msgs);
                    }

                }
                break;
        }

    }

    /**
     * 加载框
     */
    public void loadingProgress() {
        // The dialog is built once and reused; show is skipped while it is already visible, so
        // repeated calls do not stack.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity(), 1, Gravity.CENTER);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public Handler getHandle() {
        return handlerMsg;
    }

    /**
     * Call this before sending message 10002, because the handler reads these fields rather than
     * anything in the message.
     */
    public void setFailedMessage(int ret, String msgs) {
        this.ret = ret;
        this.msgs = msgs;
    }

    public void setLazyLoaded(boolean lazyLoaded) {
        isLazyLoaded = lazyLoaded;
    }

    public void showLoginDialog(final InterfaceForJump inter) {
        Intent intent = new Intent(getActivity(), CommonLoginActivity.class);
        startActivity(intent);
    }

    private String toastMsg = "";
    private long toastTime = 0L;
    public void showToast(Object msg) {
        String text;
        if (msg instanceof String) {
            text = String.valueOf(msg);
        } else {
            // A non-String argument must print as an integer string resource id, e.g. an Integer;
            // any other text makes parseInt throw NumberFormatException.
            text = this.getResources().getString(Integer.parseInt(msg.toString()));
        }
        long currTime = System.currentTimeMillis();
        // The same text within 1200 ms of the last shown toast is dropped: shown at 0 ms, a repeat
        // at 1000 ms is skipped, and one at 1300 ms is shown.
        if (this.toastMsg.equals(text) && currTime - this.toastTime <= 1200) {
            return;
        }
        // Texts beginning with success are never shown, and they return before the last-toast
        // fields are updated.
        if (text.startsWith("success")) {
            return;
        }
        ToastUtil.showToast(getActivity(), text);
        this.toastMsg = text;
        this.toastTime = currTime;
    }
}
