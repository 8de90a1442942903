/*
 * Shows the comments for one course pack in a paged list and lets a logged-in user like, unlike,
 * reply to or post comments by typing or by voice. Comments arrive ten per request into
 * commentData, a list the adapter shares, and each comment gets a shown subset of its replies plus
 * a reply status that the expand and collapse actions update before a redraw. Posting and liking
 * go through network calls whose success handlers patch commentData and the count label in place
 * instead of reloading. Voice input needs the microphone permission on API 23 and above, and its
 * recognized text is put back into a reopened input dialog. A comment switch fetched at start is
 * stored app-wide and picks the hint text and the wording of the success dialog.
 */
package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.FullsetCourseCommentAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsCommentsDataBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsResultBooleanCommonBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsResultStringCommonBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsSaveUserCommentBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.FsCommentsAudioHelper;
import com.dj.zfwx.client.activity.fullsetcourses.util.FullsetCommentInputDialog;
import com.dj.zfwx.client.activity.fullsetcourses.util.SySearchPerHelper;
import com.dj.zfwx.client.activity.voiceroom.view.RecordClassDialog;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.permission.PermissionModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FullSetCourseCommentActivity extends ParentActivity implements View.OnClickListener {
    /**
     * Course id read from the "packid" extra, 0 when the intent has no extras; it is sent as
     * courseId when loading and when saving comments.
     */
    private int packid;
    private RelativeLayout fspl_back_rela;
    private TextView fspl_amount_tv;
    private FullsetCourseCommentAdapter myCommentAdapter;
    private RecyclerView tkcomment_rv;
    private SmartRefreshLayout comment_smartref;
    /**
     * Sent as the pageNo parameter. The load-more handler sets it to the number of comments
     * already held, so it works as an offset: with 20 loaded, the next request sends 20. Comments
     * inserted locally after posting are counted too.
     */
    int pageNo = 0;
    /**
     * The same list instance the adapter is built with, so adding to it and calling
     * notifyDataSetChanged is enough to redraw. The positions the adapter passes back index into
     * this list.
     */
    List<FsCommentsDataBean.ResultBean.DataBean> commentData = new ArrayList<>();
    private TextView qlypl_tv;
    private FsCommentsAudioHelper fsCommentsAudioHelper;
    private SySearchPerHelper mPermissionHelper;
    /**
     * One microphone entry for RECORD_AUDIO; the helper built in runPermission checks and requests
     * exactly these.
     */
    private PermissionModel[] mPermissionModels = new PermissionModel[] {
            new PermissionModel("麦克风", Manifest.permission.RECORD_AUDIO, R.string.sysearchper_record_audio_title, R.string.sysearchper_record_audio_des, 6),
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullsetcoursecomment);
        // Registered here and unregistered in onDestroy; the empty onEventMainThread gives the
        // class the handler method that registration looks for.
        EventBus.getDefault().register(this);
        AndroidUtil.setStatusBar(this, R.color.color_2932e1);
        Intent intent = getIntent();
        if(intent != null && intent.getExtras() != null) {
            packid = intent.getIntExtra("packid", 0);
        }
        // Created before initView, so the keyboard listener and every showInputMsgDialog call use
        // this one shared dialog, which is reconfigured on each show.
        mInputTextMsgDialog = new FullsetCommentInputDialog(this, R.style.FullsetDetailjxplInputDialog);
        fsCommentsAudioHelper = new FsCommentsAudioHelper(FullSetCourseCommentActivity.this);
        // The input dialog was dismissed when voice input opened. The callback reopens it for the
        // same target after 300 ms and fills in the recognized text 200 ms after that, so
        // setEditContent runs on a dialog that has already been shown again.
        fsCommentsAudioHelper.setOnAudioResultLister(new FsCommentsAudioHelper.OnAudioResultLister() {
            @Override
            public void onAudioResult(String iatR, int replyType, int commentId, String commentUsername, String commentRealName, int position, int replyPos) {
                System.out.println("240726---onAudioResult长 mIatR---onAudioResult: " + iatR);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showInputMsgDialog(replyType, commentId, commentUsername, commentRealName, position, replyPos);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(mInputTextMsgDialog != null) {
                                    mInputTextMsgDialog.setEditContent(iatR);
                                }
                            }
                        }, 200);
                    }
                }, 300);
            }
        });
        initView();
    }

    private void initView() {
        RelativeLayout fullsetcomment_rela = findViewById(R.id.fullsetcomment_rela);
        fspl_amount_tv = findViewById(R.id.fspl_amount_tv);
        comment_smartref = findViewById(R.id.comment_smartref);
        qlypl_tv = findViewById(R.id.qlypl_tv);
        fspl_back_rela = findViewById(R.id.fspl_back_rela);
        tkcomment_rv = findViewById(R.id.tkcomment_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        tkcomment_rv.setLayoutManager(layoutManager);
        // The adapter gets commentData itself, not a copy, which is what lets the handlers below
        // mutate rows and just notify.
        myCommentAdapter = new FullsetCourseCommentAdapter(this, commentData);
        tkcomment_rv.setAdapter(myCommentAdapter);
        // Each adapter callback carries a row position in commentData. Actions that change data
        // require a login and otherwise open the login dialog.
        myCommentAdapter.setLikeOrReplyListener(new FullsetCourseCommentAdapter.LikeOrReplyListener() {
            @Override
            public void likeOrDis(int isLike, int position, int commentId) {
                if (MyApplication.getInstance().isLogin()) {
                    // isLike 0 saves a like and any other value removes one. After login,
                    // viewRefresh repeats the same choice with the values captured when the user
                    // tapped.
                    if(isLike == 0) {
                        saveCommentLike(isLike, position, commentId);
                    } else {
                        delCommentLike(isLike, position, commentId);
                    }
                } else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            if(isLike == 0) {
                                saveCommentLike(isLike, position, commentId);
                            } else {
                                delCommentLike(isLike, position, commentId);
                            }
                        }
                    });
                }
            }

            @Override
            public void reply(int commentId, String commentUsername, String commentRealName, int position) {
                if (MyApplication.getInstance().isLogin()) {
                    // Opens the input dialog as a first-level reply (type 1) to this comment.
                    // replyPos is -1 because no reply is targeted. The login callback here does
                    // nothing, so the reply dialog opens only on a later tap.
                    showInputMsgDialog(1, commentId, commentUsername, commentRealName, position, -1);
                } else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                        }
                    });
                }
            }

            @Override
            public void jumpDetail(int type, int id) {
                toJumpDetail(type, id);
            }

            // Shows up to five more replies of one comment. With 12 replies and 1 shown: end =
            // min(6, 12) = 6, indices 1 to 5 are added, 6 are shown and the status becomes 2. The
            // next tap shows 11. The tap after that gives end = min(16, 12) = 12, all are shown
            // and the status becomes 3.
            @Override
            public void zkOtherData(int position) {
                FsCommentsDataBean.ResultBean.DataBean dataBean = commentData.get(position);
                if (dataBean != null && dataBean.getReplyComments() != null) {
                    List<FsCommentsDataBean.ResultBean.DataBean.ReplyCommentsBean> replyCommentsList = dataBean.getReplyComments();
                    if (replyCommentsList.size() > 0) {
                        List<FsCommentsDataBean.ResultBean.DataBean.ReplyCommentsBean> currentShowReplyCommentsList = new ArrayList<>();
                        // The shown replies are copied into a fresh list, which is extended and
                        // then set back on the bean.
                        currentShowReplyCommentsList.addAll(dataBean.getCurrentShowReplyComments());
                        int num = dataBean.getCurrentShowReplyComments().size();
                        // end caps the batch at the total reply count, so the loop never reads
                        // past the full list.
                        int end = Math.min(num + 5, replyCommentsList.size()); // 确保不会超出列表范围
                        System.out.println("240724---zkOtherData num = " + num + ", end = " + end);
                        for (int i = num; i < end; i++) {
                            System.out.println("240724---zkOtherData for循环 下标= " + position + "， 循环里的i= " + i + "， 当前回复列表数= " + dataBean.getCurrentShowReplyComments().size());
                            currentShowReplyCommentsList.add(replyCommentsList.get(i));
                        }
                        dataBean.setCurrentShowReplyComments(currentShowReplyCommentsList);
                        // Status 3 when every reply is shown, otherwise 2 while more remain.
                        if(dataBean.getCurrentShowReplyComments().size() == replyCommentsList.size()) {
                            dataBean.setReplyStatus(3);
                        } else {
                            dataBean.setReplyStatus(2);
                        }
                        myCommentAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void shouqiReply(int position) {
                // Collapses back to the first reply only and resets the status to 1, the same
                // state GetMyCommentSuccess gives a comment that has more than one reply.
                FsCommentsDataBean.ResultBean.DataBean dataBean = commentData.get(position);
                if (dataBean != null && dataBean.getReplyComments() != null) {
                    List<FsCommentsDataBean.ResultBean.DataBean.ReplyCommentsBean> replyCommentsList = dataBean.getReplyComments();
                    if(replyCommentsList.size() > 0) {
                        List<FsCommentsDataBean.ResultBean.DataBean.ReplyCommentsBean> currentShowReplyCommentsList = new ArrayList<>();
                        // Comments here are written in the codebase's own language and are kept as
                        // they stand.
                        currentShowReplyCommentsList.clear();
                        currentShowReplyCommentsList.add(replyCommentsList.get(0));
                        dataBean.setCurrentShowReplyComments(currentShowReplyCommentsList);
                        dataBean.setReplyStatus(1);
                        myCommentAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void replyLikeOrDis(int isLike, int position, int replyPos, int commentId) {
                if (MyApplication.getInstance().isLogin()) {
                    if(isLike == 0) {
                        saveReplyCommentLike(isLike, position, replyPos, commentId);
                    } else {
                        delReplyCommentLike(isLike, position, replyPos, commentId);
                    }
                } else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            if(isLike == 0) {
                                saveReplyCommentLike(isLike, position, replyPos, commentId);
                            } else {
                                delReplyCommentLike(isLike, position, replyPos, commentId);
                            }
                        }
                    });
                }
            }

            @Override
            public void hfReply(int commentId, String commentUsername, String commentRealName, int position, int replyPos) {
                if (MyApplication.getInstance().isLogin()) {
                    // Reply to a reply (type 2); replyPos tells the success handler where to
                    // insert the new reply.
                    showInputMsgDialog(2, commentId, commentUsername, commentRealName, position, replyPos);
                } else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                        }
                    });
                }
            }
        });
        // Pull-to-refresh is off; only pulling up at the end loads more.
        comment_smartref.setEnableRefresh(false);
        comment_smartref.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Offset equals comments already held, e.g. 30 after three full pages.
                pageNo = commentData.size();
                getMyComment();
            }
        });

        // Measures the keyboard on every layout pass. decorView height minus the visible frame's
        // bottom is the covered height. With a height of 2000 and a bottom of 1200 the result is
        // 800, above 300 (15 %), so the keyboard counts as shown. A bottom of 2000 gives 0, so it
        // counts as hidden.
        fullsetcomment_rela.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                View decorView = getWindow().getDecorView();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                //获取屏幕的高度
                int screenHeight = decorView.getHeight();
                int keyboardHeight = screenHeight - r.bottom;
                System.out.println("240229---" + " screenHeight=" + screenHeight + ", rect.bottom=" + r.bottom + ", keyboardHeight=" + keyboardHeight + ", rect.top=" + r.top);
                if (keyboardHeight > screenHeight * 0.15) { //系数自行设定
                    System.out.println("240320---键盘显示" + " screenHeight=" + screenHeight + ", rect.bottom=" + r.bottom + ", keyboardHeight=" + keyboardHeight  + ", rect.top=" + r.top);
                } else {
                    System.out.println("240320---键盘隐藏" + " screenHeight=" + screenHeight + ", rect.bottom=" + r.bottom + ", keyboardHeight=" + keyboardHeight  + ", rect.top=" + r.top);
                    // When the keyboard goes away, for example through back, the input dialog is
                    // closed as well instead of staying open without a keyboard.
                    if(mInputTextMsgDialog != null && mInputTextMsgDialog.isShowing()) {
                        mInputTextMsgDialog.dismiss();
                    }
                }
            }
        });

        fspl_back_rela.setOnClickListener(this);
        qlypl_tv.setOnClickListener(this);
        // The loading indicator is closed by completeLoading in the getMyComment callbacks or when
        // getCommentSwitch fails.
        loadingProgress();
        // Both requests run asynchronously; either may answer first.
        getCommentSwitch();
        getMyComment();
    }

    // 针对回复列表取消点赞
    private void delReplyCommentLike(int isLike, int position, int replyPos, int commentId) {
        Map<String, String> map = new HashMap<>();
        map.put("commentId", String.valueOf(commentId));
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            map.put("access_token", access_token);
        }
        OkhttpUtils.getInstance().asy(map, "https://app.lessons.example/comments/delCommentLike.json", new AbstractUiCallBack<FsResultBooleanCommonBean>() {
            @Override
            public void success(FsResultBooleanCommonBean bean) {
                if (bean != null && "100".equals(bean.getCode())) {
                    if(myCommentAdapter == null) {
                        return;
                    }
                    myCommentAdapter.setReplyZanPosition(isLike, position, replyPos);
                }
            }

            @Override
            public void failure(Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        });
    }

    /**
     * Removes a like from a top-level comment. On code "100" the adapter updates row position,
     * given the isLike value the tap started with.
     */
    private void delCommentLike(int isLike, int position, int commentId) {
        Map<String, String> map = new HashMap<>();
        map.put("commentId", String.valueOf(commentId));
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            map.put("access_token", access_token);
        }
        OkhttpUtils.getInstance().asy(map, "https://app.lessons.example/comments/delCommentLike.json", new AbstractUiCallBack<FsResultBooleanCommonBean>() {
            @Override
            public void success(FsResultBooleanCommonBean bean) {
                if (bean != null && "100".equals(bean.getCode())) {
                    if(myCommentAdapter == null) {
                        return;
                    }
                    myCommentAdapter.setZanPosition(isLike, position);
                }
            }

            @Override
            public void failure(Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        });
    }

    /**
     * Handles a tap on a comment's source. Type 10 closes this screen and type 1 opens the course
     * detail screen; any other type does nothing.
     */
    private void toJumpDetail(int type, int id) {
        System.out.println("240724---点击来自跳转的type:" + type + ",id:" + id);
        Intent intent = new Intent();
        // Stays true for every type except 1, so only type 1 reaches startActivity.
        boolean isShow = true;
        switch (type) {
            case 10:
                finish();
                break;
            case 1:
                isShow = false;
                Course course = new Course();
                // Only the course id comes from the comment; the other course fields get fixed
                // zero and "false" values, and the study and comment counts are "0".
                course.setNewCourse(id+"", 0.0, 0, 0.0, "false");
                course.setStudyAndCommentNum("0", "0");
                //跳转课程详情
                intent.setClass(FullSetCourseCommentActivity.this, LectureSetNewActivity.class);
                intent.putExtra("COURSE", course);
                break;
        }
        if(!isShow) {
            startActivity(intent);
        }
    }

    /**
     * Fetches the rules text with a POST that has no parameters and shows it only when the code is
     * "100" and the text is non-null. A failure only logs.
     */
    private void getCommentRules() {
        OkhttpUtils.getInstance().asyPost(null, "https://app.lessons.example/comments/getCommentRule.json", new AbstractUiCallBack<FsResultStringCommonBean>() {
            @Override
            public void success(FsResultStringCommonBean bean) {
                if (bean != null && bean.getCode() != null && bean.getCode().equals("100")) {
                    if (bean.getResult() != null) {
                        showCommentRulesDia(bean.getResult());
                    }
                }
            }

            @Override
            public void failure(Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
                System.out.println("获取我留言的接口error："+e.getMessage());
            }
        });
    }

    /**
     * Shows the rules in a dialog that back and outside taps cannot close; only the close area or
     * the bottom button dismisses it.
     */
    private void showCommentRulesDia(String rules) {
        View contentView = LayoutInflater.from(FullSetCourseCommentActivity.this).inflate(R.layout.tk_comment_rules_dia, null);
        TextView title_tv = contentView.findViewById(R.id.title_tv);
        LinearLayout close_lin = contentView.findViewById(R.id.close_lin);
        TextView content_tv = contentView.findViewById(R.id.content_tv);
        TextView todownload_tv = contentView.findViewById(R.id.todownload_tv);
        final RecordClassDialog commentRulesDia = new RecordClassDialog(this, contentView);
        commentRulesDia.setCancelable(false);
        commentRulesDia.setCanceledOnTouchOutside(false);
        commentRulesDia.show();
        todownload_tv.getPaint().setFakeBoldText(true);
        title_tv.getPaint().setFakeBoldText(true);
        content_tv.setText(rules);
        close_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(commentRulesDia != null) {
                    commentRulesDia.dismiss();
                }
            }
        });
        todownload_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(commentRulesDia != null) {
                    commentRulesDia.dismiss();
                }
            }
        });
    }

    /**
     * Dialog shown after a new comment is posted. With the switch at "0" the reward line is hidden
     * and a fixed message is shown. Otherwise a remainder of 0 hides the reward line, and a
     * remainder of 2 shows it with a text reporting two chances left.
     */
    private void showCommentFbSucDia(int remainder) {
        View contentView = LayoutInflater.from(FullSetCourseCommentActivity.this).inflate(R.layout.tk_comment_fbsuc_dia, null);
        TextView title_tv = contentView.findViewById(R.id.title_tv);
        LinearLayout close_lin = contentView.findViewById(R.id.close_lin);
        TextView content_tv = contentView.findViewById(R.id.content_tv);
        TextView again_tv = contentView.findViewById(R.id.again_tv);
        TextView num_tv = contentView.findViewById(R.id.num_tv);
        TextView jxtgjldb_tv = contentView.findViewById(R.id.jxtgjldb_tv);
        final RecordClassDialog commentRulesDia = new RecordClassDialog(this, contentView);
        commentRulesDia.setCancelable(false);
        commentRulesDia.setCanceledOnTouchOutside(false);
        commentRulesDia.show();
        again_tv.getPaint().setFakeBoldText(true);
        title_tv.getPaint().setFakeBoldText(true);
        if(MyApplication.getInstance().getTkCommentSwitch().equals("0")) {
            jxtgjldb_tv.setVisibility(View.GONE);
            num_tv.setText("精选通过，同学可见");
        } else {
            if(remainder == 0) {
                jxtgjldb_tv.setVisibility(View.GONE);
                num_tv.setText("您今天获奖机会已用完");
            } else {
                jxtgjldb_tv.setVisibility(View.VISIBLE);
                num_tv.setText("您今天还有" + remainder + "次获奖机会");
            }
        }
        close_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(commentRulesDia != null) {
                    commentRulesDia.dismiss();
                }
            }
        });
        again_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(commentRulesDia != null) {
                    commentRulesDia.dismiss();
                }
                // Dismisses the dialog and simulates a tap on the comment prompt, which repeats
                // the login check and opens a new-comment input dialog.
                qlypl_tv.performClick();
            }
        });
    }

    private void getCommentSwitch() {
        // Loads the comment switch. Only the failure path closes the loading indicator; on success
        // that is left to getMyComment.
        OkhttpUtils.getInstance().asy(null, "https://app.lessons.example/comments/getCommentSwitch.json", new AbstractUiCallBack<FsResultStringCommonBean>() {
            @Override
            public void success(FsResultStringCommonBean bean) {
                if (bean != null && bean.getCode() != null && bean.getCode().equals("100")) {
                    if (bean.getResult() != null) {
                        getCommentSwitchSuc(bean.getResult());
                    }
                }
            }

            @Override
            public void failure(Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                    }
                });
                System.out.println("getCommentSwitch接口error："+e.getMessage());
            }
        });
    }

    private void getCommentSwitchSuc(String commentSwitch) {
        // Stored app-wide so showCommentFbSucDia reads the same value later. "0" gives the plain
        // hint and any other value gives the reward hint.
        MyApplication.getInstance().setTkCommentSwitch(commentSwitch);
        String hintStr = MyApplication.getInstance().getTkCommentSwitch().equals("0") ? "请留言评论！" : "请留言评论，精选奖点币...";
        qlypl_tv.setText(hintStr);
    }

    private void getMyComment() {
        // Loads one page of comments for packid: pageSize is fixed at 10, pageNo is the offset
        // kept in the field, and type "10" matches the type sent when saving.
        String access_token = MyApplication.getInstance().getAccess_token();
        Map<String, String> map = new HashMap<>();
        if (access_token != null) {
            map.put("access_token", access_token);
        }
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(10));
        map.put("courseId", String.valueOf(packid));
        map.put("type", "10");
        OkhttpUtils.getInstance().asy(map, "https://app.lessons.example/comments/getComment.json", new AbstractUiCallBack<FsCommentsDataBean>() {
            @Override
            public void success(FsCommentsDataBean bean) {
                // Every response that reaches success closes the loading indicator, whatever its
                // code.
                completeLoading();
                if (bean != null && bean.getCode() != null && bean.getCode().equals("100")) {
                    if (bean.getResult() != null) {
                        GetMyCommentSuccess(bean.getResult());
                    }
                } else {
                    // A code other than "100" stops the load-more animation but leaves load-more
                    // enabled, so pulling again retries.
                    comment_smartref.finishLoadMore();
                }
            }

            @Override
            public void failure(Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                        comment_smartref.finishLoadMore();
                    }
                });
                System.out.println("获取我留言的接口error："+e.getMessage());
            }
        });
    }

    /**
     * Prepares each new comment's reply display, appends the page to commentData and decides
     * whether more pages exist.
     */
    public void GetMyCommentSuccess(FsCommentsDataBean.ResultBean resultBean) {
        // The label shows getTotalcommentCount, while the end-of-list check below compares against
        // getTotalCount, a different field.
        fspl_amount_tv.setText("" + resultBean.getTotalcommentCount());
        if (resultBean.getData() != null) {
            if (resultBean.getData().size() > 0) {
                for (int i = 0; i < resultBean.getData().size(); i++) {
                    if (resultBean.getData() != null) {
                        FsCommentsDataBean.ResultBean.DataBean dataBean = resultBean.getData().get(i);
                        if (dataBean.getReplyComments() != null) {
                            List<FsCommentsDataBean.ResultBean.DataBean.ReplyCommentsBean> replyCommentsList = dataBean.getReplyComments();
                            // The first reply is always shown. Status 1 means more replies are
                            // hidden and 4 means the only reply is shown; 5 is set for an empty
                            // reply list. Comments whose reply list is null get no status here.
                            if(replyCommentsList.size() > 0) {
                                List<FsCommentsDataBean.ResultBean.DataBean.ReplyCommentsBean> currentShowReplyCommentsList = new ArrayList<>();
                                currentShowReplyCommentsList.add(replyCommentsList.get(0));
                                dataBean.setCurrentShowReplyComments(currentShowReplyCommentsList);
                                if(replyCommentsList.size() > 1) {
                                    dataBean.setReplyStatus(1);
                                } else {
                                    dataBean.setReplyStatus(4);
                                }
                            } else {
                                dataBean.setReplyStatus(5);
                            }
                        }
                    }
                }
                commentData.addAll(resultBean.getData());
                myCommentAdapter.setTotalCount(resultBean.getTotalCount());
                // Load-more is disabled only when the held count equals the total exactly. With a
                // total of 23, the third page brings the count to 10 + 10 + 3 = 23 and stops it.
                if (commentData.size() == resultBean.getTotalCount()) {
                    comment_smartref.finishLoadMore();
                    comment_smartref.setEnableLoadMore(false);
                } else {
                    comment_smartref.finishLoadMore();
                }
                myCommentAdapter.notifyDataSetChanged();
            } else {
                // An empty page or missing data ends paging for this screen.
                comment_smartref.finishLoadMore();
                comment_smartref.setEnableLoadMore(false);
            }
        } else {
            comment_smartref.finishLoadMore();
            comment_smartref.setEnableLoadMore(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fspl_back_rela:
                finish();
                break;
            case R.id.qlypl_tv:
                if (MyApplication.getInstance().isLogin()) {
                    /**显示评论的Dialog*/
                    showInputMsgDialog(0, -1, null, null, -1, -1);
                } else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                        }
                    });
                }
                break;
        }
    }

    /**
     * Receives posted String events, including the one posted in onDestroy, and ignores them.
     */
    public void onEventMainThread(String eventName) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted before unregistering so other subscribers learn this screen has closed.
        EventBus.getDefault().post("TK_COMMENT_BACK");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded only when runPermission has created a helper; before any long press the field
        // is still null.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 7 is forwarded to the permission helper; other codes are ignored.
            case 7:
                if (mPermissionHelper != null) {
                    mPermissionHelper.onActivityResult(requestCode);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Shared input dialog for new comments, replies and replies to replies. The arguments of the
     * latest showInputMsgDialog call decide what a send does.
     */
    private FullsetCommentInputDialog mInputTextMsgDialog;

    /**
     * 显示自己输入评论弹窗
     *
     */
    private void showInputMsgDialog(int replyType, int commentId, String commentUsername, String commentRealName, int position, int replyPos) {
        // The dialog window is stretched to the full display width before each show.
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = mInputTextMsgDialog.getWindow().getAttributes();
        attributes.width = defaultDisplay.getWidth();
        mInputTextMsgDialog.getWindow().setAttributes(attributes);
        // The listeners are set on every show and capture this call's arguments, so a send or a
        // long press applies to the comment targeted by this call.
        mInputTextMsgDialog.setOnCommentRulesListener(new FullsetCommentInputDialog.OnCommentRulesListener() {
            @Override
            public void onCommentRules() {
                getCommentRules();
            }
        });
        mInputTextMsgDialog.setOnLongClickLister(new FullsetCommentInputDialog.OnLongClickLister() {
            @Override
            public void onLongClick() {
                System.out.println("240723---onLongClick: ");
                // From API 23 the microphone needs a runtime grant, so the check goes through
                // runPermission. Below that the voice dialog opens directly with the current text,
                // and the input dialog is closed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    runPermission(replyType, commentId, commentUsername, commentRealName, position, replyPos);
                } else {
                    if(mInputTextMsgDialog != null) {
                        if (fsCommentsAudioHelper != null) {
                            fsCommentsAudioHelper.showBottomSxDia(mInputTextMsgDialog.getEditContent(), replyType, commentId, commentUsername, commentRealName, position, replyPos);
                        }
                        if (mInputTextMsgDialog.isShowing()) {
                            mInputTextMsgDialog.dismiss();
                        }
                    }
                }
            }
        });
        mInputTextMsgDialog.setmOnTextSendListener(new FullsetCommentInputDialog.OnTextSendListener() {

            @Override
            public void onDialogMiss() {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 100);
                System.out.println("240723---onDialogMiss");
                if (fsCommentsAudioHelper != null && fsCommentsAudioHelper.isShowing()) {
                    System.out.println("240723---键盘隐藏 且 打开了语音输入弹窗 screenHeight=");
                }
            }

            @Override
            public void onTextSend(int replyType, String msg, boolean tuiHui) {
                System.out.println("240723---onTextSend内容: "+msg);
                if(replyType == 0) {
                    saveUserComment(msg);
                } else { // replyType = 1和 2
                    saveUserReplyComment(replyType, commentId, commentUsername, msg, position, replyPos);
                }
            }
        });
        mInputTextMsgDialog.setCanceledOnTouchOutside(true);
        mInputTextMsgDialog.setCancelable(true);
        // The type, hint and rule-link visibility follow replyType. The hint uses commentRealName,
        // which is null for a new comment.
        mInputTextMsgDialog.setType(replyType);
        // Opens the keyboard with the dialog and resizes the window so the input stays above the
        // keyboard.
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mInputTextMsgDialog.changeHint(replyType, commentRealName);
        mInputTextMsgDialog.changeRuleShow(replyType);
        mInputTextMsgDialog.show();
        mInputTextMsgDialog.requestFoucs();
    }

    /**
     * Checks the microphone permission and opens the voice dialog when it is granted, passing the
     * typed text and the reply target along.
     */
    private void runPermission(int replyType, int commentId, String commentUsername, String commentRealName, int position, int replyPos) {
        // A new helper is built on each long press and kept in the field so
        // onRequestPermissionsResult and onActivityResult can reach it.
        mPermissionHelper = new SySearchPerHelper(FullSetCourseCommentActivity.this, mPermissionModels);
        mPermissionHelper.setOnApplyPermissionListener(new SySearchPerHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
            }
        });

        if (mPermissionHelper.isAllRequestedPermissionGranted()) {
            if(mInputTextMsgDialog != null) {
                if (fsCommentsAudioHelper != null) {
                    fsCommentsAudioHelper.showBottomSxDia(mInputTextMsgDialog.getEditContent(), replyType, commentId, commentUsername, commentRealName, position, replyPos);
                }
                if (mInputTextMsgDialog.isShowing()) {
                    mInputTextMsgDialog.dismiss();
                }
            }
        } else {
            // The apply listener is empty, so a grant made here does not open voice input; the
            // next long press finds the permission granted.
            mPermissionHelper.applyPermissions(FullSetCourseCommentActivity.class.getSimpleName());
        }
    }

    /**
     * Used only for postDelayed. handleMessage handles no message codes.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            }// end of switch

        };
    };

    /**
     * 保存留言的点赞，点击赞同时调用
     */
    private void saveCommentLike(int isLike, int position, int commentId) {
        Map<String, String> map = new HashMap<>();
        map.put("commentId", String.valueOf(commentId));
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            map.put("access_token", access_token);
        }

        OkhttpUtils.getInstance().asy(map, "https://app.lessons.example/comments/saveCommentLike.json", new AbstractUiCallBack<FsResultBooleanCommonBean>() {
            @Override
            public void success(FsResultBooleanCommonBean bean) {
                if (bean != null && "100".equals(bean.getCode())) {
                    if(myCommentAdapter == null) {
                        return;
                    }
                    myCommentAdapter.setZanPosition(isLike, position);
                }
            }

            @Override
            public void failure(Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        });
    }

    // 保存回复列表的点赞
    private void saveReplyCommentLike(int isLike, int position, int replyPos, int commentId) {
        Map<String, String> map = new HashMap<>();
        map.put("commentId", String.valueOf(commentId));
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            map.put("access_token", access_token);
        }
        OkhttpUtils.getInstance().asy(map, "https://app.lessons.example/comments/saveCommentLike.json", new AbstractUiCallBack<FsResultBooleanCommonBean>() {
            @Override
            public void success(FsResultBooleanCommonBean bean) {
                if (bean != null && "100".equals(bean.getCode())) {
                    if(myCommentAdapter == null) {
                        return;
                    }
                    myCommentAdapter.setReplyZanPosition(isLike, position, replyPos);
                }
            }

            @Override
            public void failure(Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        });
    }

    // 保存用户评论接口
    private void saveUserComment(String content) {
        String access_token = MyApplication.getInstance().getAccess_token();

        Map<String, String> map = new HashMap<>();
        if (access_token != null) {
            map.put("access_token", access_token);
        }
        map.put("courseId", String.valueOf(packid));
        map.put("content", content);
        map.put("type", "10");
        map.put("replyType", "0");
        map.put("source", "1");

        OkhttpUtils.getInstance().asy(map, "https://app.lessons.example/comments/saveUserComment.json", new AbstractUiCallBack<FsSaveUserCommentBean>() {
            @Override
            public void success(FsSaveUserCommentBean bean) {
                // Both callbacks close the loading indicator whatever the code.
                completeLoading();
                if (bean != null && bean.getCode() != null && bean.getCode().equals("100")) {
                    if (bean.getResult() != null) {
                        saveUserCommentSuc(bean.getResult());
                    }
                }
            }

            @Override
            public void failure(Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                    }
                });
            }
        });
    }

    /**
     * Adds the posted comment locally instead of reloading the list.
     */
    private void saveUserCommentSuc(FsSaveUserCommentBean.ResultBean bean) {
        if (bean != null) {
            String commentNum = fspl_amount_tv.getText().toString();
            // A count text containing "w" is left unchanged. Any other text must parse as an int
            // and is incremented, e.g. "15" becomes "16".
            if(!commentNum.contains("w")) {
                int num = Integer.parseInt(commentNum);
                fspl_amount_tv.setText(String.valueOf(num + 1));
            }
            if(bean.getDjComment()!= null) {
                FsSaveUserCommentBean.ResultBean.DjCommentBean djComment = bean.getDjComment();
                // The new comment becomes row 0, which shifts every existing position by one and
                // raises the next load-more offset by one.
                commentData.add(0,new FsCommentsDataBean.ResultBean.DataBean(djComment.getCommentPhoto(), djComment.getCommentRealName(),
                        djComment.getIsLike(), djComment.getContent(), djComment.getLikeNum() + "", djComment.getCommentTimeString(), djComment.getCourseName(),
                        djComment.getCourseId(), djComment.getCommentId(), djComment.getType()));
                if(myCommentAdapter != null) {
                    myCommentAdapter.notifyDataSetChanged();
                }
                // Scrolls to the top so the new comment is visible.
                tkcomment_rv.scrollToPosition(0);
            }
            // The dialog receives the server's remaining reward count for today.
            showCommentFbSucDia(bean.getCoummentRemainder());
        }
    }

    /**
     * Adds a reply to a reply right after the reply it answers, in both the full list and the
     * shown list, and bumps the count label the same way saveUserCommentSuc does.
     */
    private void saveUserHfReplySuc(FsSaveUserCommentBean.ResultBean bean, int position, int replyPos) {
        if (bean != null) {
            String commentNum = fspl_amount_tv.getText().toString();
            if(!commentNum.contains("w")) {
                int num = Integer.parseInt(commentNum);
                fspl_amount_tv.setText(String.valueOf(num + 1));
            }
            if(bean.getDjComment()!= null) {
                FsSaveUserCommentBean.ResultBean.DjCommentBean djComment = bean.getDjComment();
                FsCommentsDataBean.ResultBean.DataBean dataBean = commentData.get(position);
                List<FsCommentsDataBean.ResultBean.DataBean.ReplyCommentsBean> replyCommentsList = dataBean.getReplyComments();
                // Because the reply being answered was visible, replyPos is below the shown size
                // and replyPos + 1 is a valid insert index in both lists.
                replyCommentsList.add(replyPos + 1, new FsCommentsDataBean.ResultBean.DataBean.ReplyCommentsBean(djComment.getCommentPhoto(), djComment.getCommentRealName(), djComment.getCommentedRealName(), djComment.getCommentUsername(),
                        djComment.getCommentTimeString(), djComment.getIsLike(), djComment.getLikeNum() + "", djComment.getContent(), djComment.getCommentId()));
                List<FsCommentsDataBean.ResultBean.DataBean.ReplyCommentsBean> currentShowReplyCommentsList = new ArrayList<>();
                if(dataBean.getCurrentShowReplyComments() != null && dataBean.getCurrentShowReplyComments().size() > 0) {
                    currentShowReplyCommentsList.addAll(dataBean.getCurrentShowReplyComments());
                }
                // Inserts the same new element into the shown list. With replyPos 0 and shown [A,
                // B], the result is [A, new, B]. The reply status is left as it was.
                currentShowReplyCommentsList.add(replyPos + 1, dataBean.getReplyComments().get(replyPos + 1));
                dataBean.setCurrentShowReplyComments(currentShowReplyCommentsList);
                if(myCommentAdapter != null) {
                    myCommentAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    // 第一级回复保存成功后更新列表
    private void saveUserReplyCommentSuc(FsSaveUserCommentBean.ResultBean bean, int position) {
        if (bean != null) {
            String commentNum = fspl_amount_tv.getText().toString();
            if(!commentNum.contains("w")) {
                int num = Integer.parseInt(commentNum);
                fspl_amount_tv.setText(String.valueOf(num + 1));
            }
            if(bean.getDjComment()!= null) {
                FsSaveUserCommentBean.ResultBean.DjCommentBean djComment = bean.getDjComment();
                FsCommentsDataBean.ResultBean.DataBean dataBean = commentData.get(position);
                // A first-level reply goes to index 0 of both the full list and the shown list, so
                // it shows even when the comment is collapsed. A comment without a reply list gets
                // an empty one first.
                if (dataBean.getReplyComments() == null) {
                    dataBean.setReplyComments(new ArrayList<>());
                }
                // The full list and the shown list receive the same new reply object at index 0.
                dataBean.getReplyComments().add(0, new FsCommentsDataBean.ResultBean.DataBean.ReplyCommentsBean(djComment.getCommentPhoto(), djComment.getCommentRealName(), djComment.getCommentedRealName(), djComment.getCommentUsername(), djComment.getCommentTimeString(),
                        djComment.getIsLike(), djComment.getLikeNum() + "", djComment.getContent(), djComment.getCommentId()));
                List<FsCommentsDataBean.ResultBean.DataBean.ReplyCommentsBean> currentShowReplyCommentsList = new ArrayList<>();
                if(dataBean.getCurrentShowReplyComments() != null && dataBean.getCurrentShowReplyComments().size() > 0) {
                    currentShowReplyCommentsList.addAll(dataBean.getCurrentShowReplyComments());
                }
                currentShowReplyCommentsList.add(0, dataBean.getReplyComments().get(0));
                dataBean.setCurrentShowReplyComments(currentShowReplyCommentsList);
                // Status 4 is set only when the new reply is the only one shown, for example on a
                // comment that had no replies. Otherwise the earlier status is kept.
                if(dataBean.getCurrentShowReplyComments().size() == 1) {
                    dataBean.setReplyStatus(4);
                }
                if(myCommentAdapter != null) {
                    myCommentAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    // 保存用户回复接口：replyType 1为一级回复，2为在回复中点击回复的二级回复
    private void saveUserReplyComment(int replyType, int commentId , String commentedUsername, String replyContent, int position, int replyPos) {
        String access_token = MyApplication.getInstance().getAccess_token();

        Map<String, String> map = new HashMap<>();
        if (access_token != null) {
            map.put("access_token", access_token);
        }
        map.put("commentId", String.valueOf(commentId));
        map.put("commentedUsername", commentedUsername);
        map.put("courseId", String.valueOf(packid));
        map.put("content", replyContent);
        map.put("type", "10");
        map.put("replyType", "1");
        map.put("source", "1");
        System.out.println("240726---commentId= " + commentId + ", commentedUsername= " + commentedUsername  + ", content= " + replyContent);

        OkhttpUtils.getInstance().asy(map, "https://app.lessons.example/comments/saveUserComment.json", new AbstractUiCallBack<FsSaveUserCommentBean>() {
            @Override
            public void success(FsSaveUserCommentBean bean) {
                completeLoading();
                if (bean != null && bean.getCode() != null && bean.getCode().equals("100")) {
                    if (bean.getResult() != null) {
                        if(replyType == 1) {
                            // Type 1 puts the reply at the top of the comment's replies; type 2
                            // puts it after the reply at replyPos.
                            saveUserReplyCommentSuc(bean.getResult(), position);
                        } else {
                            saveUserHfReplySuc(bean.getResult(), position, replyPos);
                        }
                    }
                }
            }

            @Override
            public void failure(Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                    }
                });
            }
        });
    }
}
