/*
 * Shows a paged comment list for one course and lets the user write a comment, reply to a comment,
 * and like or unlike one. List results and login-check results from the CoursesManager and
 * AuthManager callbacks are wrapped in a Message and posted to handler. On the main thread,
 * handler replaces the list (SUBMIT_REPLY), appends a page (GET_MORE) or acts on the login check
 * (IS_LOGIN_SUCCESS). pageNo is shared by pull-to-refresh, load-more and the error path of
 * get_detail. Writing a new comment first checks the token with the server, while replies and
 * likes rely on MyApplication.isLogin().
 */
package com.dj.zfwx.client.activity.djyunshouye.newscan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.voiceroom.ReplyInputDialog;
import com.dj.zfwx.client.activity.voiceroom.VoiceCommentAdapter;
import com.dj.zfwx.client.activity.voiceroom.VoiceNetUtil;
import com.dj.zfwx.client.bean.VoiceDetailCommentData;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;

import app.api.AuthManager;
import app.api.CoursesManager;
import app.callback.ResponseCallback;

import in.srain.cube.views.ptr.LoadMoreListView;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
*   新版通知文件	评论框
*
* */

public class NewLettersCommentActivity extends ParentActivity implements VoiceCommentAdapter.ReplyListener, ReplyInputDialog.OnTextSendListener {
    /**
     * Initial list handed to VoiceCommentAdapter at construction; later results reach the adapter
     * through setData and addData.
     */
    private ArrayList<VoiceDetailCommentData> voiceCommentDatas = new ArrayList<>();

    private LoadMoreListView mListView;
    private PtrClassicFrameLayout mRefresh;
    private TextView mWrite;
    private ImageView mBack;
    private VoiceCommentAdapter commentAdapter;
    /**
     * Number of the page last requested. 1 means the first page or a refresh; load-more raises it
     * before the request, and a failed later page lowers it again.
     */
    private int pageNo = 1;
    private String courseId;
    private String courseName;

    /* 回复评论 */
    private String mCommentedUsername; // 被评论人的用户名
    /**
     * mCommentedUsername and mReplyId are set only by replyComment and are sent with every
     * submitReply call, so they keep their last values until another reply is tapped.
     */
    private String mReplyId; // 子回复的父级 id
    private RelativeLayout voice_comment_bottom;
    private ReplyInputDialog mInputTextMsgDialog; // 回复内容

    /**
     * Message codes for handler. IS_LOGIN_SUCCESS carries the server's code string in obj and the
     * action type in arg1; SUBMIT_REPLY and GET_MORE carry a parsed comment list in obj.
     */
    private static final int IS_LOGIN_SUCCESS = 1432;
    private static final int IS_LOGIN_ERROR = 1433;
    private static final int SUBMIT_REPLY = 100101;
    private static final int GET_MORE = 100102;

    /**
     * Built with no Looper argument, so it handles messages on the thread that creates the
     * activity, the main thread; that is why list changes are applied here rather than in the
     * network callbacks.
     */
    private final Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            //获取 msg 中伴有的 int 值
            int code = msg.what;
            switch (code) {
                case IS_LOGIN_SUCCESS://判断登陆
                        String str_result = "";
                        Object a = msg.obj;
                        if (a != null && a instanceof String) {
                            str_result = (String) a;
                        }
                        int isLoginType = msg.arg1;
                        System.out.println("code:" + str_result +",isLoginType:" + isLoginType);
                        IsLoginSuccess(str_result, isLoginType);
                    break;
                case SUBMIT_REPLY:
                    Object obj = msg.obj;
                    getCommentList(obj);
                    break;
                case GET_MORE:
                    Object data = msg.obj;
                    getCommentListMore(data);
                    break;
                // A failed login check does nothing, so the write button gives no response in that
                // case.
                case IS_LOGIN_ERROR://登陆失败
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Replaces the adapter's whole list; used both for page 1 and for the list returned after
     * posting a comment.
     */
    private void getCommentList(Object object) {
        List<VoiceDetailCommentData> list = (List<VoiceDetailCommentData>) object;
        commentAdapter.setData(list);
        commentAdapter.notifyDataSetChanged();//刷新adapter
    }

    /**
     * Appends a later page below the rows already shown.
     */
    private void getCommentListMore(Object object) {
        List<VoiceDetailCommentData> list = (List<VoiceDetailCommentData>) object;
        commentAdapter.addData(list);
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_comment);
        AndroidUtil.setStatusBar(this);
        mListView = (LoadMoreListView) findViewById(R.id.voice_comment_load_more);
        mRefresh = (PtrClassicFrameLayout) findViewById(R.id.voice_comment_refresh_view);
        mWrite = (TextView) findViewById(R.id.voice_comment_write);
        mBack = (ImageView) findViewById(R.id.voice_comment_back);
        voice_comment_bottom = (RelativeLayout) findViewById(R.id.voice_comment_bottom);

        // 回复评论
        mInputTextMsgDialog = new ReplyInputDialog(NewLettersCommentActivity.this, R.style.InputDialog);
        mInputTextMsgDialog.setmOnTextSendListener(NewLettersCommentActivity.this);
        mInputTextMsgDialog.setCanceledOnTouchOutside(true);

        Intent intent = getIntent();
        courseId = intent.getStringExtra("COURSE_ID");
        courseName = intent.getStringExtra("COURSE_NAME");

        // The first page is requested before the adapter is created; its result reaches
        // commentAdapter only through a handler message.
        get_detail(pageNo);
        commentAdapter = new VoiceCommentAdapter(this, voiceCommentDatas);
        commentAdapter.attachReplyListener(this);
        mListView.setAdapter(commentAdapter);

        //按键回退
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //刷新数据
        mRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                             View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-down restarts paging at page 1, so the result replaces the list instead
                // of being appended.
                pageNo = 1;
                get_detail(pageNo);
            }
        });

        mListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // pageNo is raised before the request; if that page fails, handleError in
                // get_detail steps it back.
                pageNo++;
                get_detail(pageNo);
            }
        });

        //按键撰写评论
        mWrite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String access_token = MyApplication.getInstance().getAccess_token();
                // Only whether a token exists is logged, never its value.
                System.out.println("时讯写评论时的access_token: " + (access_token != null ? "***" : "null"));
                // With a stored token, the server confirms it first through NewLetterIsLogin with
                // type 0, and IsLoginSuccess then opens the input. With no token, the login dialog
                // opens, and after login the input opens as a new comment (type 0).
                if (access_token != null) {
                    //通过网络的方式判断登陆是否成功
                    NewLetterIsLogin(access_token,0);

                } else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            voice_comment_bottom.setVisibility(View.INVISIBLE);
                            showInputMsgDialog(0);
                        }
                    });
                }
            }
        });
    }

    /*获取评论列表*/
    private void get_detail(final int pageNo) {
        // The parameter pageNo shadows the field; the callbacks compare the two, so only the
        // newest request can roll the field back.
        new CoursesManager().getCourseReviews(courseId, pageNo, 7, new ResponseCallback() {

            @Override
            public void handleError(int code) {
                // Page 1 only needs the refresh spinner stopped. For a later page, if the field
                // still holds the failed number it is lowered: for example, page 3 fails, pageNo
                // becomes 2, and the next load-more asks for page 3 again. If pageNo has moved on
                // in the meantime, it is left alone.
                if (pageNo == 1) {
                    mRefresh.refreshComplete();
                } else if (NewLettersCommentActivity.this.pageNo == pageNo) {
                    NewLettersCommentActivity.this.pageNo = pageNo - 1;
                }
            }

            @Override
            public void handleResponse(JSONObject jsonData) {
                if (jsonData == null) {
                    return;
                }
                //访问结果代码
                int code = jsonData.optInt("code", 0);
                String errMsg = jsonData.optString("msg", "");
                setFailedMessage(code, errMsg); //统一错误处理及提示机制
                if (code == 100) {
                    try {
                        JSONObject result = jsonData.getJSONObject("result");
                        String data = result.getString("data");
                        List<VoiceDetailCommentData> list = VoiceNetUtil.getInstance().parseJsonArray(data, VoiceDetailCommentData.class);
                        Message message = Message.obtain();
                        // Page 1 replaces the list and ends the pull-to-refresh; any other page is
                        // appended.
                        if (pageNo == 1) {
                            message.what = SUBMIT_REPLY;
                            mRefresh.refreshComplete();
                        } else {
                            message.what = GET_MORE;
                        }
                        message.obj = list;
                        handler.sendMessage(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, false);
    }

    private void showInputMsgDialog(int type) {
        // Stretches the dialog to the full screen width and asks for the soft keyboard to show and
        // the window to resize around it. type (0 for a new comment, 1 for a reply, as called
        // here) is handed to the dialog before it is shown, and focus is requested only after
        // show.
        Display display = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes(); //获取对话框当前的参数值
        lp.width = display.getWidth(); //设置宽度
        mInputTextMsgDialog.getWindow().setAttributes(lp);
        mInputTextMsgDialog.setCancelable(true);
        mInputTextMsgDialog.setType(type);// 设置类型
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE); //设置请求软键盘弹出
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mInputTextMsgDialog.show();
        mInputTextMsgDialog.requestFoucs();
    }

    /**
     * 发送评论和回复
     */
    @Override
    public void onTextSend(int type, String msg, boolean parentDissmiss) {
        submitReply(type, msg);
    }

    /**
     * 对评论的操作
     */
    private void submitReply(final int type, String msg) {
        // The text, course name, course id, type and reply target fields are sent together. On
        // success the server returns the comment list, which replaces the shown list through
        // SUBMIT_REPLY.
        new CoursesManager().saveUserComment(msg, courseName, courseId, type, 1, 10, mCommentedUsername, mReplyId, 7, new ResponseCallback() {

            @Override
            public void handleError(int code) {
            }

            @Override
            public void handleResponse(JSONObject jsonData) {
                if (jsonData == null) {
                    return;
                }
                //访问结果代码
                int code = jsonData.optInt("code", 100);
                String errMsg = jsonData.optString("msg", "");
                setFailedMessage(code, errMsg); //统一错误处理及提示机制
                if (code == 100) {
                    try {
                        JSONObject result = jsonData.getJSONObject("result");
                        String data = result.getString("data");
                        List<VoiceDetailCommentData> list = VoiceNetUtil.getInstance().parseJsonArray(data, VoiceDetailCommentData.class);
                        Message message = Message.obtain();
                        message.what = SUBMIT_REPLY;
                        message.obj = list;
                        handler.sendMessage(message);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                } else {
                    Log.i("ParentActivity", "\t jdata == null");
                }
            }
        }, false);
    }

    /**
     * 软键盘隐藏之后，展开输入框
     */
    @Override
    public void onDialogMiss() {
        // Restores the bottom bar that was hidden when the input dialog opened.
        voice_comment_bottom.setVisibility(View.VISIBLE);
    }

    /**
     * 给评论进行回复
     */

    //点击评论的回复，回调至此
    @Override
    public void replyComment(String username, int commentId) {
        // Stores the target user and the comment id as a string for submitReply, then opens the
        // dialog as a reply (type 1), going through the login dialog first if isLogin() is false.
        mCommentedUsername = username;
        mReplyId = String.valueOf(commentId);
        //如果登录过并没有过期就弹出回复框
        if (MyApplication.getInstance().isLogin()) {
            voice_comment_bottom.setVisibility(View.INVISIBLE);
            showInputMsgDialog(1);
        } else {
            showLoginDialog(new InterfaceForJump() {
                @Override
                public void viewRefresh() {
                    showInputMsgDialog(1);
                    voice_comment_bottom.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    @Override
    public void replyReply(int replyReplyId) {
    }

    /**
     * 给评论点赞
     */
    @Override
    public void zanComment(final int type, final int position, final int id) {
        //如果登录过则并且没有过期就能点赞了
        if (MyApplication.getInstance().isLogin()) {
            zanOrNotComment(type, position, id);
        } else {
            showLoginDialog(new InterfaceForJump() {
                @Override
                public void viewRefresh() {
                    zanOrNotComment(type, position, id);
                }
            });
        }
    }

    /**
     * 点赞或取消点赞
     */
    private void zanOrNotComment(final int type, final int position, int id) {
        // type is sent to toggleCommentLike and also picks the toast: 0 reports a like, any other
        // value an unlike. On code 100 the adapter updates the row at position through
        // setZanPosition.
        new CoursesManager().toggleCommentLike(type, id, new ResponseCallback() {
            @Override
            public void handleError(int code) {
            }

            @Override
            public void handleResponse(JSONObject jsonData) {
                if (jsonData == null) {
                    return;
                }

                //访问结果代码
                int code = jsonData.optInt("code", 0);
                //访问结果响应内容
                String msg = jsonData.optString("msg", "");
                setFailedMessage(code, msg); //提示消息

                if (code == 100) {
                    commentAdapter.setZanPosition(type, position);
                    if (type == 0) {
                        ToastUtil.showToast(NewLettersCommentActivity.this, "对该评论赞成功！");
                    } else {
                        ToastUtil.showToast(NewLettersCommentActivity.this, "取消了对该评论的赞！");
                    }
                }
            }
        }, false);
    }

    // 判断是已否登录，如登录过切没有过期就弹出对话框，否则弹出登录对话框
    public void IsLoginSuccess(final String message,final int isLoginType) {
        // Only "100" and "104" act, and only for type 0. "100" with type 0 opens the input; with
        // any other type it falls through to "104", whose check also fails, so nothing happens.
        // "104" shows the login dialog and then the input.
        switch (message) {
            case "100":
                if(isLoginType == 0){
                    //执行撰写评论
                    voice_comment_bottom.setVisibility(View.INVISIBLE);
                    showInputMsgDialog(0);
                    break;
                }
            case "104":
                if(isLoginType == 0){
                    //登陆框
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            //继续执行撰写评论
                            voice_comment_bottom.setVisibility(View.INVISIBLE);
                            showInputMsgDialog(0);
                        }
                    });
                }
                break;
            default:break;
        }
    }

    // 判断是否未登录
    public void NewLetterIsLogin(String access_token,final int type) {
        // The result is posted to handler instead of acted on here, so IsLoginSuccess runs on the
        // main thread.
        new AuthManager().checkLogin(access_token, new ResponseCallback() {
            @Override
            public void handleError(int code) {
                //网络加载出错或者其它
                Log.e("ParentActivity", "\t Error code: " + code);
                // Posts IS_LOGIN_ERROR, which handler receives without acting on it.
                Message message = new Message();
                message.what = IS_LOGIN_ERROR;
                handler.sendMessage(message);
            }

            @Override
            public void handleResponse(JSONObject jsonData) {
                if (jsonData == null) {
                    return;
                }
                /*解析结果代码*/
                Log.i("ParentActivity", "\t NewLettersIsLogin start to parse jdata");
                // Read as a string because IsLoginSuccess switches on strings; a missing code
                // becomes "-1", which matches no case.
                String code = jsonData.optString("code", "-1");
                Message message = new Message();
                message.what = IS_LOGIN_SUCCESS;
                message.obj = code;
                message.arg1 = type;
                handler.sendMessage(message);
            }
        });
    }
}
