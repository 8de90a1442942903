/*
 * Shows the signed-in user's own comments in a paged list, with pull-to-refresh and load-more, and
 * lets the user reply to a comment, like or unlike it, or open the item it was left on. initView
 * wires up the views, the adapter callbacks and the refresh listeners, then requests page 1.
 * getMyComment sends the page request, and on code "100" with a non-null result it passes the page
 * to GetMyCommentSuccess, which appends the rows to commentData. Reply and like actions check
 * login first; if the user is not logged in, the same action runs from the login dialog's
 * callback. The reply callback stores its target in fields before the input dialog opens, and
 * saveComment reads those fields when the text is sent.
 */
package com.dj.zfwx.client.activity.liuyan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.djyunshouye.newscan.NewLettersDetailActivity;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.face.activity.FaceTeachDetailActivity;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.liuyan.adapter.MyCommentAdapter;
import com.dj.zfwx.client.activity.liuyan.bean.CommentBean;
import com.dj.zfwx.client.activity.liuyan.bean.GetNoReadBean;
import com.dj.zfwx.client.activity.liuyan.bean.SaveCommentBean;
import com.dj.zfwx.client.activity.voiceroom.ReplyInputDialog;
import com.dj.zfwx.client.activity.voiceroom.VoiceFreeLectureActivity;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCommentActivity extends ParentActivity implements View.OnClickListener {

    RecyclerView comment_recy;
    SmartRefreshLayout lyRefresh;
    ImageView my_comment_back;
    LinearLayout no_comment_linear;

    /**
     * Passed to the adapter when it is built. The activity appends pages to this list and clears
     * it on refresh, then calls notifyDataSetChanged after each change.
     */
    List<CommentBean.ResultBean.DataBean> commentData = new ArrayList<>();
    private MyCommentAdapter myCommentAdapter;

    private ReplyInputDialog mInputTextMsgDialog;//弹框页
    /**
     * pageNo is the last page requested, starting at 1. totalPage is set only by a non-empty page
     * result; until one arrives it is 0, so load-more just closes its footer.
     */
    int pageNo = 1, totalPage;
    /**
     * The fields type through replyPosisiton hold the target of the pending reply. The adapter's
     * reply callback sets them, and saveComment and its success handler read them later.
     */
    int type;
    int courseId;
    int commentId;//回复评论的id
    String commentUsername;//被评论人
    int replyPosisiton;//回复留言的位置

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_comment_back:
                finish();
                break;
        }
    }

    private void initView() {
        // Both getMyComment callbacks cancel this dialog, so it stays up until the first page
        // answers or fails.
        showProgressBarDialog(R.id.my_comment_rela);
        my_comment_back = findViewById(R.id.my_comment_back);
        lyRefresh = findViewById(R.id.ly_refresh);
        comment_recy = findViewById(R.id.comment_recy);
        no_comment_linear = findViewById(R.id.no_comment_linear);

        my_comment_back.setOnClickListener(this);

        // Built once and reused for every reply; showInputMsgDialog sets its width, listener and
        // type again each time it opens.
        mInputTextMsgDialog = new ReplyInputDialog(this, R.style.InputDialog);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        comment_recy.setLayoutManager(linearLayoutManager);

        myCommentAdapter = new MyCommentAdapter(this, commentData);
        comment_recy.setAdapter(myCommentAdapter);

        lyRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新
                commentData.clear();
                // The old rows are dropped and the adapter is told before page 1 is requested, so
                // the reloaded page is not appended after them.
                myCommentAdapter.notifyDataSetChanged();
                pageNo = 1;

                getMyComment(pageNo);
                // Resetting no-more-data and re-enabling load-more undoes the disable that
                // GetMyCommentSuccess applies once every row is loaded. finishRefresh runs right
                // after the asynchronous request is sent, not when it answers.
                refreshLayout.setNoMoreData(false);
                lyRefresh.finishRefresh();
                lyRefresh.setEnableLoadMore(true);
            }
        });
        lyRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //加载更多
                if (pageNo < totalPage) {
                    // pageNo is raised before the request, and the failure callback rolls it back.
                    // Example: with totalPage 3 and pageNo 2, this requests page 3; the next pull
                    // then sees 3 < 3 fail and only closes the footer.
                    pageNo++;
                    getMyComment(pageNo);
                    System.out.println("--------1加载更多 pageNo:" + pageNo);
                } else {
                    lyRefresh.finishLoadMore();
                    System.out.println("--------1显示没有更多数据 pageNo:" + pageNo);
                }
            }
        });

        myCommentAdapter.setLikeOrReplyListener(new MyCommentAdapter.LikeOrReplyListener() {
            @Override
            public void reply(int type, int id, int comId, String comName, int position) {
                // The dialog's send callback receives only a type and the text, so the reply
                // target is kept in fields for saveComment.
                MyCommentActivity.this.type = type;
                courseId = id;
                commentId = comId;
                replyPosisiton = position;
                commentUsername = comName;
                if (MyApplication.getInstance().isLogin()) {
                    // Opens the dialog with type 1. saveComment adds commentId to the request only
                    // when the dialog's send callback passes 1.
                    showInputMsgDialog(1);
                } else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            showInputMsgDialog(1);
                        }
                    });
                }
            }

            @Override
            public void likeOrDis(int isLike, int position, int commentId) {
                if (MyApplication.getInstance().isLogin()) {
                    // isLike 0 sends a like and any other value removes one. position identifies
                    // the row the adapter updates when the request succeeds.
                    saveOrDelLike(isLike, position, commentId);
                } else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            saveOrDelLike(isLike, position, commentId);
                        }
                    });
                }
            }

            @Override
            public void jumpDetail(int type, int id) {
                jump(type, id);
            }
        });
        getMyComment(pageNo);
    }

    /**
     * 跳转到具体详情页
     *
     * @param type
     * @param id
     */
    private void jump(int type, int id) {
        System.out.println("点击来自跳转的type:" + type + ",id:" + id);
        Intent intent = new Intent();
        // flag starts true and only the four handled types clear it, so a row with any other type
        // opens nothing.
        boolean flag = true;
        //flag 为false时跳转页面，为true不处理
        switch (type) {
            case 1://课程
                flag = false;
                Course course = new Course();
                // Only the id comes from the row; every other value passed to the Course is fixed.
                course.setNewCourse(id + "", 0d, 0, 0d, "false");
                course.setStudyAndCommentNum("0", "0");
                intent.setClass(this, LectureSetNewActivity.class);
                intent.putExtra("COURSE", course);
                break;
            case 6://语音
                flag = false;
                intent.setClass(this, VoiceFreeLectureActivity.class);
                // Voice items and letters both receive the id as a string under the same extra
                // key.
                intent.putExtra("VOICEFRAGMENTID", id + "");
                break;
            case 7://信件
                flag = false;
                intent.setClass(this, NewLettersDetailActivity.class);
                intent.putExtra("VOICEFRAGMENTID", id + "");
                break;
            case 2://云活动  面授活动详情
                flag = false;
                intent.setClass(this, FaceTeachDetailActivity.class);
                // Unlike the voice and letter cases, the activity id is passed as an int extra.
                intent.putExtra("activityId", id);
            default:
                break;
        }
        if (!flag) {
            startActivity(intent);
        }
    }

    /**
     * 保存评论
     *
     * @param isNew
     * @param content
     */
    private void saveComment(int isNew, String content) {
        String access_token = MyApplication.getInstance().getAccess_token();
        Map<String, String> map = new HashMap<>();
        // The token is left out when absent, and empty content is left out, but commentedUsername
        // is always put, even when null.
        if (null != access_token) {
            map.put("access_token", access_token);
        }
        map.put("type", String.valueOf(type));
        if (content != null && !content.equals("")) {
            map.put("content", content);
        }
        map.put("courseId", String.valueOf(courseId));
        map.put("ip", "android");
        map.put("commentedUsername", commentUsername);
        // Only type 1 carries commentId, which ties the new comment to the one being answered.
        if (isNew == 1) {
            map.put("commentId", String.valueOf(commentId));
        }
        OkhttpUtils.getInstance().asy(map, "https://app.service.example/comment/saveUserComment.json", new AbstractUiCallBack<SaveCommentBean>() {
            @Override
            public void success(SaveCommentBean saveCommentBean) {
                if (saveCommentBean != null) {
                    if (saveCommentBean.getCode().equals("100")) {
                        if (myCommentAdapter != null) {
                            // replyPosisiton is read when the response arrives, so a second reply
                            // opened before then makes this update the newer row.
                            myCommentAdapter.setReplyPos(replyPosisiton, saveCommentBean.getResult());
                        }
                    }
                }
            }

            @Override
            public void failure(Exception e) {
                // A failed save is only logged; no row changes and the user sees no message.
                System.out.println("保存留言接口error：" + e.getMessage());
            }
        });
    }

    //点赞或取消点赞接口
    private void saveOrDelLike(int isLike, int position, int commentId) {
        String access_token = MyApplication.getInstance().getAccess_token();
        String url = "";
        // isLike 0 calls the save-like endpoint and any other value calls the delete-like
        // endpoint; both send only the token and commentId.
        if (isLike == 0) {
            url = "https://app.service.example/comment/saveCommentLike.json";
        } else {
            url = "https://app.service.example/comment/delCommentLike.json";
        }
        Map<String, String> map = new HashMap<>();
        if (null != access_token) {
            map.put("access_token", access_token);
        }
        map.put("commentId", String.valueOf(commentId));
        OkhttpUtils.getInstance().asy(map, url, new AbstractUiCallBack<GetNoReadBean>() {
            @Override
            public void success(GetNoReadBean getNoReadBean) {
                if (getNoReadBean != null) {
                    String code = getNoReadBean.getCode();
                    if (code != null && code.equals("100")) {
                        if (myCommentAdapter != null) {
                            // The adapter receives the same isLike that chose the endpoint, along
                            // with the server result. The toast only appears when the code is
                            // "100" and the adapter exists.
                            myCommentAdapter.setZanPosition(isLike, position, getNoReadBean.getResult());
                            if (isLike == 0) {
                                ToastUtil.showToast(MyCommentActivity.this, "对该评论赞成功！");
                            } else {
                                ToastUtil.showToast(MyCommentActivity.this, "取消了对该评论的赞！");
                            }
                        }
                    }
                }
            }

            // A failed like or unlike leaves the row and its count as they were.
            @Override
            public void failure(Exception e) {

            }
        });
    }

    private void showInputMsgDialog(int isnew) {
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes();
        // Stretches the dialog to the full display width before each show.
        lp.width = display.getWidth(); //设置宽度
        mInputTextMsgDialog.getWindow().setAttributes(lp);
        // The listener is replaced on each open, so only the latest one forwards text to
        // saveComment.
        mInputTextMsgDialog.setmOnTextSendListener(new ReplyInputDialog.OnTextSendListener() {
            @Override
            public void onTextSend(int type, String msg, boolean flag) {
                saveComment(type, msg);
            }

            @Override
            public void onDialogMiss() {
            }
        });
        mInputTextMsgDialog.setCanceledOnTouchOutside(true);
        mInputTextMsgDialog.setCancelable(true);
        mInputTextMsgDialog.setType(isnew);
        // Opens the soft keyboard with the dialog and resizes the window, so the input stays above
        // the keyboard.
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mInputTextMsgDialog.show();
        mInputTextMsgDialog.requestFoucs();
    }

    /**
     * The parameter shadows the field. The failure callback compares the two to see whether the
     * failed page is still the current one. Pages hold 10 rows, filtered by the chosen group as
     * domain.
     */
    private void getMyComment(int pageNo) {
        String access_token = MyApplication.getInstance().getAccess_token();
        Map<String, String> map = new HashMap<>();
        if (null != access_token) {
            map.put("access_token", access_token);
        }
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(10));
        map.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));
        OkhttpUtils.getInstance().asy(map, "https://app.service.example/comment/getMyCommentByUser.json", new AbstractUiCallBack<CommentBean>() {
            @Override
            public void success(CommentBean commentBean) {
                cancelProgressBarDialog();
                lyRefresh.finishLoadMore();
                // The empty view is shown first on a response while the list has no rows.
                // GetMyCommentSuccess hides it only when a page brings rows, so an error code, a
                // null result or an empty page leaves it visible.
                if (commentData.isEmpty()) {
                    no_comment_linear.setVisibility(View.VISIBLE);
                }
                // Posted on every success, whatever the code, so listeners waiting on this load
                // stop their indicators.
                EventBus.getDefault().post("cancelLoading");
                if (commentBean != null) {
                    if (commentBean.getCode() != null) {
                        if (commentBean.getCode().equals("100")) {
                            if (commentBean.getResult() != null) {
                                MyCommentActivity.this.GetMyCommentSuccess(commentBean.getResult());
                            }
                        }
                    }
                }
            }

            @Override
            public void failure(Exception e) {
                cancelProgressBarDialog();
                lyRefresh.finishLoadMore();
                if (commentData.isEmpty()) {
                    no_comment_linear.setVisibility(View.VISIBLE);
                }
                // Example: load-more asks for page 3 and fails, so pageNo goes from 3 back to 2
                // and the next pull asks for page 3 again. If a refresh reset pageNo to 1 in the
                // meantime, 1 differs from 3 and pageNo is left alone. Page 1 is never rolled
                // back.
                if (pageNo > 1 && MyCommentActivity.this.pageNo == pageNo) {
                    MyCommentActivity.this.pageNo--;
                }
                System.out.println("获取我留言的接口error：" + e.getMessage());
            }
        });
    }

    /**
     * totalPage and the total count update only when a page has rows. An empty data list shows the
     * empty view even when earlier rows are still listed.
     */
    public void GetMyCommentSuccess(CommentBean.ResultBean result) {
        if (result.getData() != null) {
            if (result.getData().size() > 0) {
                totalPage = result.getTotalPage();
                no_comment_linear.setVisibility(View.GONE);
                commentData.addAll(result.getData());
                myCommentAdapter.setTotalCount(result.getTotalCount());
                myCommentAdapter.notifyDataSetChanged();
                lyRefresh.finishLoadMore();
                // Example: totalCount 23 with pages of 10, so after page 3 the list holds 23 rows
                // and load-more is turned off. If the counts never match, load-more stays on and
                // totalPage alone stops it.
                if (commentData.size() == result.getTotalCount()) {
                    // This runs on the main thread after a 900 ms delay, once every row the server
                    // counts is loaded.
                    lyRefresh.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again because a refresh can clear the list during the delay;
                            // load-more is then left enabled.
                            if (commentData.size() == result.getTotalCount()) {
                                lyRefresh.setEnableLoadMore(false);
                            }
                        }
                    }, 900);
                    System.out.println("--------1集合和数据长度一样了");
                }
            } else {
                no_comment_linear.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comment);
        AndroidUtil.setStatusBar(this);

        File externalFilesDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        System.out.println("externalFilesDir:" + externalFilesDir);

        // Runs after setContentView, because initView looks up views from that layout and then
        // starts the first request.
        initView();
    }
}
