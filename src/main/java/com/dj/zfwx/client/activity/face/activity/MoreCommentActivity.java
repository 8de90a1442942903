/*
 * Shows an activity's full comment list in a WebView and manages a tap-to-open reply input dialog
 * on top of it. onCreate builds the page address from the activityId and activityName extras plus
 * the logged-in user name, configures and loads the WebView, then wires up the back arrow, the
 * input bar and a global layout listener on the decor view. Tapping the input bar hides it and
 * opens the ReplyInputDialog, and the dialog's onDialogMiss callback shows the bar again. The
 * layout listener works out keyboard visibility from the visible window frame and keeps
 * mIsSoftKeyboardShowing in step with it.
 */
package com.dj.zfwx.client.activity.face.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.voiceroom.ReplyInputDialog;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import java.net.URLEncoder;
import java.util.ArrayList;

public class MoreCommentActivity extends ParentActivity implements ReplyInputDialog.OnTextSendListener {
    private WebView more_comment_webview;
    private ReplyInputDialog mInputTextMsgDialog;
    private ImageView face_comment_back;
    private LinearLayout rl_inputdlg_view;
    /**
     * Last keyboard state seen by the layout listener; it starts false in onCreate, so only a real
     * show or hide counts as a change.
     */
    private boolean mIsSoftKeyboardShowing;
    /**
     * Callbacks told of each keyboard show or hide transition, called in list order with the new
     * state and the measured height.
     */
    private ArrayList<OnSoftKeyboardStateChangedListener> mKeyboardStateListeners;
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener;

    public interface OnSoftKeyboardStateChangedListener {
        void OnSoftKeyboardStateChanged(boolean isShow, int keyboardHeight);
    }

    /**
     * Opens the reply dialog stretched to the full display width; position is handed to the dialog
     * as its type, and onCreate always passes 0. The dialog field must already be built, which
     * onCreate does before any click can arrive.
     */
    private void showInputMsgDialog(int position) {
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        mInputTextMsgDialog.getWindow().setAttributes(lp);
        mInputTextMsgDialog.setCancelable(true);
        mInputTextMsgDialog.setType(position);
        // Asks for the keyboard as soon as the dialog shows, and lets the dialog window resize
        // above the keyboard instead of being covered by it.
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mInputTextMsgDialog.show();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_comment);
        more_comment_webview = (WebView) findViewById(R.id.more_comment_webview);
        face_comment_back = (ImageView) findViewById(R.id.face_comment_back);
        rl_inputdlg_view = (LinearLayout) findViewById(R.id.rl_inputdlg_view);
        AndroidUtil.setStatusBar(this);

        Intent intent = getIntent();
        String activityId = intent.getStringExtra("activityId");
        String activityName = intent.getStringExtra("activityName");

        // The query value is activityId, the URL-encoded activityName, the literal true and the
        // user name, joined by underscores: id 12, name "A B" and user u1 give 12_A+B_true_u1.
        // Only the name is encoded, and encode throws if the activityName extra is missing.
        String applyId = activityId + "_" +URLEncoder.encode(activityName) + "_true_"+MyApplication.getInstance().getUserName();
        String url = "https://m.sample.example/facetoface/commentList.html?activityId=" + applyId;

        System.out.println("activityName："+activityName);
        System.out.println("更多评论url："+url);

        WebSettings settings = more_comment_webview.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAppCacheEnabled(true);
        settings.setAllowContentAccess(true);
        more_comment_webview.setVerticalScrollBarEnabled(false);//不显示垂直滚动条
        more_comment_webview.loadUrl(url);

        mInputTextMsgDialog = new ReplyInputDialog(MoreCommentActivity.this, R.style.InputDialog);
        // The activity receives the dialog's text-send and dismiss callbacks.
        mInputTextMsgDialog.setmOnTextSendListener(this);
        mInputTextMsgDialog.setCanceledOnTouchOutside(true);//外部点击取消



        face_comment_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rl_inputdlg_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputMsgDialog(0);
                // Hides the bar while the dialog is open; onDialogMiss brings it back.
                rl_inputdlg_view.setVisibility(View.GONE);
            }
        });


        // 监听软键盘的显示与隐藏
        mIsSoftKeyboardShowing = false;
        mKeyboardStateListeners = new ArrayList<OnSoftKeyboardStateChangedListener>();
        mLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                View view = getWindow().getDecorView();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = view.getHeight();
                int screenWidth = view.getWidth();
                int visibleBottom = r.bottom;
                // The gap between the decor view's bottom and the bottom of the visible frame is
                // taken as the keyboard height.
                int keyboardHeight = screenHeight - visibleBottom;
                boolean bShow = false;
                // The keyboard counts as shown only when the gap is above a third of the view
                // height, so a small gap such as a navigation bar does not count. With height
                // 1920, a visible bottom of 1000 gives 920 > 640, so it is shown; a visible bottom
                // of 1800 gives 120, so it is not.
                if (keyboardHeight > screenHeight / 3) {
                    bShow = true;
                }
                // Width and keyboard height joined as "width,height", for example "1080,920", and
                // logged later from the WebView's message queue.
                final String number = screenWidth+","+keyboardHeight;
                // Layout passes fire often, so the state, the logs and the listeners are touched
                // only when the show/hide state actually flips.
                if ((mIsSoftKeyboardShowing && !bShow) ||
                        (!mIsSoftKeyboardShowing && bShow)) {
                    mIsSoftKeyboardShowing = bShow;
                    System.out.println("更多评论,屏幕高度"+screenHeight+" 屏幕宽度"+screenWidth+" 可见屏幕高度"+visibleBottom+" 软键盘高度"+keyboardHeight);
                    more_comment_webview.post(new Runnable() {
                        @Override
                        public void run() {
                            System.out.println("更多评论页number: "+number);
                        }
                    });
                    for (int i = 0; i < mKeyboardStateListeners.size(); i++) {
                        mKeyboardStateListeners.get(i).OnSoftKeyboardStateChanged(mIsSoftKeyboardShowing, keyboardHeight);
                    }
                }

            }
        };
        // Registered on the decor view so that every window relayout, including the keyboard
        // opening and closing, runs the check above.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mLayoutChangeListener);
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onTextSend(int type, String msg, boolean tempSelectBitmap) {

    }

    @Override
    public void onDialogMiss() {
        // Called when the reply dialog goes away; it restores the input bar that was hidden when
        // the dialog opened.
        rl_inputdlg_view.setVisibility(View.VISIBLE);
    }
}
