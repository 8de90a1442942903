/*
 * Shows a course's comments and lets the user comment, reply and like. The course is named by the
 * COURSE_ID and COURSE_NAME extras. Comments are fetched from CoursesManager six per page:
 * pull-down reloads page 1 and load-more appends the next page. Network callbacks post Messages to
 * the handler, which replaces or appends the adapter's data on the main thread. Writing a comment
 * first checks the token with AuthManager, then opens the shared ReplyInputDialog. Replies and
 * likes check the local login state and show a login dialog when needed.
 */
package com.dj.zfwx.client.activity.voiceroom;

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

public class VoiceCommentActivity extends ParentActivity implements VoiceCommentAdapter.ReplyListener, ReplyInputDialog.OnTextSendListener{
    private LoadMoreListView mListView;
    private ImageView mBack;
    private TextView mWrite;
    private VoiceCommentAdapter commentAdapter;
    private PtrClassicFrameLayout mRefresh;

    private RelativeLayout voice_comment_bottom;

    private ReplyInputDialog mInputTextMsgDialog;

    private ArrayList<VoiceDetailCommentData> voiceCommentDatas = new ArrayList<>();

    /**
     * Last page requested; load-more increments it before the request and handleError may step it
     * back.
     */
    private int pageNo = 1;

    /**
     * Handler message codes; SUBMIT_REPLY means "replace the whole list" and is used both for
     * page-1 loads and after a submission.
     */
    private static final int GET_MORE = 100102;
    private static final int SUBMIT_REPLY = 100101;
    private static final int IS_LOGIN_SUCCESS  = 1432;
    private static final int IS_LOGIN_ERROR  = 1433;
    private String courseId;
    private String mCommentedUsername;
    /**
     * mCommentedUsername and mReplyId are set by replyComment and sent by submitReply with every
     * submission, comment or reply.
     */
    private String mReplyId; //评论的id
    private String courseName;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_comment);

        AndroidUtil.setStatusBar(this);

        mListView = findViewById(R.id.voice_comment_load_more);
        mRefresh = findViewById(R.id.voice_comment_refresh_view);
        mWrite = findViewById(R.id.voice_comment_write);
        mBack = findViewById(R.id.voice_comment_back);
        voice_comment_bottom = findViewById(R.id.voice_comment_bottom);

        // One dialog instance is reused for both comments and replies; its text comes back through
        // onTextSend.
        mInputTextMsgDialog = new ReplyInputDialog(this, R.style.InputDialog);
        mInputTextMsgDialog.setmOnTextSendListener(this);
        mInputTextMsgDialog.setCanceledOnTouchOutside(true);
        Intent intent = getIntent();
        courseId = intent.getStringExtra("COURSE_ID");
        courseName = intent.getStringExtra("COURSE_NAME");
        // The handler runs on the main looper, so the response is applied only after onCreate has
        // returned and commentAdapter exists.
        get_detail(pageNo);

        commentAdapter = new VoiceCommentAdapter(this, voiceCommentDatas);
        commentAdapter.attachReplyListener(this);
        mListView.setAdapter(commentAdapter);

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 下拉刷新
        mRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageNo = 1;
                get_detail(pageNo);
            }
        });
        // 上拉加载
        mListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Pages are requested one after another: after pages 1 and 2, the next load asks
                // for 3.
                pageNo++;
                get_detail(pageNo);
            }
        });
        // 写评论点击事件
        mWrite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String access_token = MyApplication.getInstance().getAccess_token();
                // The token itself is masked in the log.
                System.out.println("时讯写评论时的access_token: " + (access_token != null ? "***" : "null"));
                // With a token, the server decides whether it is still valid (type 0 = comment);
                // without one, the login dialog opens the input afterwards.
                if(access_token != null) {
                    NewLetterIsLogin(access_token, 0);
                }else{//未登录跳转到登录页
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
    // 更新评论列表
    private void getCommentList(Object obj) {
        // message.obj is the list parsed in get_detail or submitReply.
        List<VoiceDetailCommentData> comments = (List<VoiceDetailCommentData>) obj;
        commentAdapter.setData(comments);
        commentAdapter.notifyDataSetChanged();
    }
    /**
     * Appends a later page after the rows already shown.
     */
    private void getCommentListMore(Object obj) {
        List<VoiceDetailCommentData> comments = (List<VoiceDetailCommentData>) obj;
        commentAdapter.addData(comments);
        commentAdapter.notifyDataSetChanged();
    }
    //获取评论列表
    private void get_detail(final int pageNo) {
        CoursesManager coursesManager = new CoursesManager();
        coursesManager.getCourseReviews(courseId, pageNo, 6, new ResponseCallback() {
            @Override
            public void handleError(int i) {
                if (pageNo == 1) {
                    mRefresh.refreshComplete();
                } else if (VoiceCommentActivity.this.pageNo == pageNo) {
                    VoiceCommentActivity.this.pageNo = pageNo - 1;
                }
                ToastUtil.showToast(VoiceCommentActivity.this, "网络异常，请稍后重试");
            }

            @Override
            public void handleResponse(JSONObject jsonObject) {
                if (jsonObject == null) {
                    return;
                }


                // A missing code defaults to 0 and so counts as failure here.
                int code = jsonObject.optInt("code", 0);
                String msg = jsonObject.optString("msg", "");
                setFailedMessage(code, msg);

                if (code == 100) {
                    try {
                        String jdata = jsonObject.getJSONObject("result").getString("data");
                        List<VoiceDetailCommentData> voices = VoiceNetUtil.getInstance().parseJsonArray(jdata, VoiceDetailCommentData.class);
                        Message message = Message.obtain();
                        // Page 1 replaces the list and ends the pull-down header; any other page
                        // is appended.
                        if(pageNo  == 1) {
                            message.what = SUBMIT_REPLY;
                            //刷新停止
                            mRefresh.refreshComplete();
                        }else{
                            message.what = GET_MORE;
                        }
                        message.obj = voices;
                        handler.sendMessage(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, false);
    }
    //键盘弹起
    private void showInputMsgDialog(int type) {
        Display d = getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = mInputTextMsgDialog.getWindow().getAttributes();
        // Makes the input dialog as wide as the screen.
        p.width = d.getWidth();
        mInputTextMsgDialog.getWindow().setAttributes(p);
        mInputTextMsgDialog.setCancelable(true);
        // 0 is a comment and 1 a reply, as the dialog type.
        mInputTextMsgDialog.setType(type);
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // This later call sets the flags that stay in effect: keyboard shown and window resized
        // for it.
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mInputTextMsgDialog.show();
    }
    //提交评论
    private void submitReply(int type,String reply) {

        CoursesManager coursesManager = new CoursesManager();
        // The course name, course id, type and the stored reply target are all sent with the text.
        coursesManager.saveUserComment(reply,courseName, courseId, type,1,10,mCommentedUsername,mReplyId,6, new ResponseCallback() {
            @Override
            public void handleError(int i) {

            }

            @Override
            public void handleResponse(JSONObject jsonObject) {
                if (jsonObject == null) {
                    return;
                }

                // Unlike get_detail, a missing code defaults to 100 and is treated as success.
                int code = jsonObject.optInt("code", 100);
                String msg = jsonObject.optString("msg", "");
                setFailedMessage(code, msg);

                if(code == 100){
                    try {
                        String jdata = jsonObject.getJSONObject("result").getString("data");
                        List<VoiceDetailCommentData> voices = VoiceNetUtil.getInstance().parseJsonArray(jdata, VoiceDetailCommentData.class);
                        Message message = Message.obtain();
                        // The list returned after submitting replaces the rows shown.
                        message.what = SUBMIT_REPLY;
                        message.obj = voices;
                        handler.sendMessage(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.i("ParentActivity", "\t jdata == null");
                }
            }
        }, false);
    }

    @Override
    public void replyComment(String name, int id) {
        mCommentedUsername = name;
        // The id is kept as a string because submitReply sends it that way.
        mReplyId = String.valueOf(id);
        // Uses the app's local login flag, not a server check.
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
    public void onDialogMiss() {
        // Restores the bottom bar hidden when the input dialog opened.
        voice_comment_bottom.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTextSend(int type, String msgText, boolean tag) {
        submitReply(type, msgText);
    }


    @Override
    public void replyReply(int id) {

    }

    /**
     *  点赞方法
     */
    private void zanOrNotComment(int type, int position, int data) {
        CoursesManager coursesManager = new CoursesManager();
        coursesManager.toggleCommentLike(type, data, new ResponseCallback() {
            @Override
            public void handleResponse(JSONObject jsonObject) {
                if (jsonObject == null) return;

                int code = jsonObject.optInt("code", 0);
                String msg = jsonObject.optString("msg", "");
                setFailedMessage(code, msg);

                if (code == 100) {
                    commentAdapter.setZanPosition(type, position);
                    if(type == 0){
                        ToastUtil.showToast(VoiceCommentActivity.this,"对该评论赞成功！");
                    }else{
                        ToastUtil.showToast(VoiceCommentActivity.this,"取消了对该评论的赞");
                    }

                }
            }

            @Override
            public void handleError(int i) {


            }
        }, false);
    }

    @Override
    public void zanComment(int type, int position, int data) {
        if(MyApplication.getInstance().isLogin()){//已经登录
            zanOrNotComment(type,position,data);
        } else {//未登录
            showLoginDialog(new InterfaceForJump() {
                @Override
                public void viewRefresh() {              
                        // After login, retries with the same captured arguments.
                        zanOrNotComment(type,position,data);
                }
            });
        }

    }
    /**
     * @param istype： int 0为提交评论
     */

    public void IsLoginSuccess(String code, int istype) {
        // "104" means not logged in and shows the login dialog; "100" opens the comment input
        // directly. Any other code, including the "-1" default, does nothing, and only istype 0
        // acts.
        switch (code) {
            case "104"://还未登录
                if (istype == 0) {//0提交评论
                    //跳转到登录页，登录后到评论页
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            voice_comment_bottom.setVisibility(View.INVISIBLE);
                            showInputMsgDialog(0);
                        }
                    });
                }
                break;
            case "100":
                if (istype == 0) {//0评论提交
                    voice_comment_bottom.setVisibility(View.INVISIBLE);
                    showInputMsgDialog(0);    //0-评论 ； 1-回复
                }
                break;
        }
    }

    /**
     * 判断是否登录
     *
     * @param istype：
     *            int 1、回复，0、评论
     * @param token
     *            String 用户登录信息
     */
    public void NewLetterIsLogin(final String token, final int istype) {

        AuthManager authManager = new AuthManager();
        authManager.checkLogin(token, new ResponseCallback() {
            @Override
            public void handleError(int i) {
                Log.e("ParentActivity", "\t Error code: " + i);
                Message message = new Message();
                message.what = IS_LOGIN_ERROR;
                handler.sendMessage(message);
            }

            @Override
            public void handleResponse(JSONObject jsonObject) {
                if (jsonObject == null){
                    return;
                }
                Log.i("ParentActivity", "\t NewLettersIsLogin start to parse jdata");
                // The code is read as a string with a "-1" default, and istype travels in arg1.
                String code = jsonObject.optString("code", "-1");

                Message message = new Message();
                message.what = IS_LOGIN_SUCCESS;
                message.obj = code ;
                message.arg1 = istype;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Built with no Looper argument while the activity is constructed, so it handles messages on
     * the main thread where views may be touched.
     */
    private final  Handler handler = new Handler()

    {
        @Override
        public void handleMessage (Message msg){

            switch (msg.what) {

                case SUBMIT_REPLY: //更新评论列表
                    getCommentList(msg.obj);
                    break;

                case GET_MORE: //更多评论列表
                    getCommentListMore(msg.obj);
                    break;

                case IS_LOGIN_SUCCESS://登陆是否成功
                    String code = "";
                    // A missing or non-string obj leaves code empty, which matches no case in
                    // IsLoginSuccess.
                    if (msg.obj != null && msg.obj instanceof String) {
                        code = (String) msg.obj;
                    }
                    int isLoginType = msg.arg1;
                    System.out.println("code:" + code + ",isLoginType:" + isLoginType);
                    IsLoginSuccess(code, isLoginType);

                    break;
                // A failed login check only logs in the callback; nothing is shown to the user.
                case IS_LOGIN_ERROR:


                    break;




                default:
                    break;
            }

            super.handleMessage(msg);
        }

    };
}
