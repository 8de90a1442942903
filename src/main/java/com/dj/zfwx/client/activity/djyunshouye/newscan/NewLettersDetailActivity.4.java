package com.dj.zfwx.client.activity.djyunshouye.newscan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.answer_questions.custom_view.CircularNewProgressBar;
import com.dj.zfwx.client.activity.dianvideo.comment.CommentNewOneLevelAdapter;
import com.dj.zfwx.client.activity.dianvideo.comment.PointReadAndNewsActivity;
import com.dj.zfwx.client.activity.dianvideo.comment.Tes.CpText;
import com.dj.zfwx.client.activity.djyunshouye.adapter.NewLettersDetailLikeAdapter;
import com.dj.zfwx.client.activity.djyunshouye.adapter.NewLettersDetailTuiJianAdapter;
import com.dj.zfwx.client.activity.djyunshouye.shouye.NewsScanActivity;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.voiceroom.AttentionInterface;
import com.dj.zfwx.client.activity.voiceroom.ReplyInputDialog;
import com.dj.zfwx.client.activity.voiceroom.VoiceContentGroup;
import com.dj.zfwx.client.activity.voiceroom.VoiceLikeMoreActivity;
import com.dj.zfwx.client.activity.voiceroom.VoiceLikeMoreData;
import com.dj.zfwx.client.activity.voiceroom.VoiceSettingActivity;
import com.dj.zfwx.client.activity.voiceroom.VoiceStudyMoreActivity;
import com.dj.zfwx.client.activity.voiceroom.adapter.OnlineReadAdapter;
import com.dj.zfwx.client.activity.voiceroom.adapter.TeachersAdapter;
import com.dj.zfwx.client.activity.voiceroom.adapter.VoiceLikeMoreAdapter;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MainHandlerConstant;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MySyntherizer;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.SavePlayBackViewCallBack;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.CourseRelated;
import com.dj.zfwx.client.bean.StudyMember;
import com.dj.zfwx.client.bean.Teacher;
import com.dj.zfwx.client.bean.VoiceDetailNewCommentData;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.StringUtil;
import com.dj.zfwx.client.view.MyScrollView;
import com.dj.zfwx.client.view.ShareDialogClone;
import com.dj.zfwx.client.view.dialog.DialogManager;
import com.dj.zfwx.client.view.dialog.DialogView;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 扫码听信详情页
 *
 */
@SuppressLint("InflateParams")
public class NewLettersDetailActivity extends ParentActivity implements
        MainHandlerConstant, AttentionInterface, d.d.a.a.a, MyScrollView.OnScrollListener,
        ReplyInputDialog.OnTextSendListener, ShareDialogClone.GetImgBitmapListener, SavePlayBackViewCallBack,
        NewLettersDetailLikeAdapter.JumpNewLessonListener {


    private ImageView backImageView;//返回
    private ImageView shareImageView;//分享

    //评论
    private TextView voiceWriteComment;
    private TextView voice_look_more_comment;
    private View voice_detail_comment_line;
    private TextView voice_study_more;
    private TextView voice_like_more;
    private RelativeLayout commentParent;
    private TextView shoudu_price;
    private TextView gendu_price;
    private TextView dashang_jine;
    private ImageView shoufei_shezhiimg;
    private ImageView shoufei_dianzanimg2;
    private TextView voice_writer;
    private LinearLayout charge_voice_detail_bottom_bought;
    private TextView voice_type;
    private TextView vocice_comment_title;
    private TextView charge_voice_comment_textview;
    private TextView voice_listennum;

    private ReplyInputDialog mInputTextMsgDialog;
    private RecyclerView tkcommentRv;
    /**
     * Id sent with the next reply. For a reply to a reply it is the father's reply id, not the
     * top-level comment's id.
     */
    private int commentId;
    private String commentUserName;
    private String commentRealName;
    private CommentNewOneLevelAdapter commentMoreOneLevelAdapter;
    private boolean isChildReply;
    /**
     * Id of the top-level comment that the current reply belongs to.
     */
    private int parentCommentId;
    /**
     * Row of that top-level comment in commentMoreOneLevelAdapter.
     */
    private int childReplyPosition;

    private List<File> fileList;

    private ImageView titleImageView;
    private TextView voiceLikeHuanyihuan;
    private TextView voiceRecHuanyihuan;
    private ImageView welImageView;
    private ImageView popImage;
    private int tmpWidth;
    private RecyclerView enjoyListView;//喜欢的课程
    private RecyclerView recommendListView;//推荐的课程

    private DialogManager dialogManager;
    private DialogView mDialogVisual;

    protected MySyntherizer synthesizer;
    private TextView tv_study_list;

    //online read adaper
    private  GridView gv_like_list;
    private GridView gv_study_list;
    private TextView tv_like_list;
    private VoiceLikeMoreAdapter likeAdapter;
    private ArrayList<VoiceLikeMoreData> likeMembers = new ArrayList<VoiceLikeMoreData>();

    //student's adapter
    private TeachersAdapter teacherAdapter;
    private ArrayList<Teacher> teachers = new ArrayList<>();
    private OnlineReadAdapter studyAdapter;
    private ArrayList<StudyMember> studyMembers = new ArrayList<>();

    private NewLettersDetailLikeAdapter enjoyAdapter;//喜欢
    private NewLettersDetailTuiJianAdapter recommendAdapter;//推荐

    private ArrayList<VoiceDetailNewCommentData> voiceCommentDatas = new ArrayList<>();


    private TextView titleTextView;   //音频名称
    private ImageView popUpImage;//pop图片
    private RelativeLayout bottom_seek_rela;
    private TextView child_title;
    private ImageView desricble_img;//转文字

    private CircularNewProgressBar progressBar, btm_progressBar;
    private RelativeLayout top_seekbar_rela;
    private TextView seekbar_progress;
    private SeekBar voice_seekbar;
    private SeekBar bottom_seekbar;
    //标题，时间，音频长度
    private TextView durationTextViewShabi;
    private TextView releaseTimeTextViewShabi;

    private MyScrollView scrollView;

    int player_state = 1;// 1：初始化状态  2：播放状态 3：暂停状态
    double currentValue;
    /**
     * Character offset into voiceString derived from seek bar progress.
     */
    private int rangLocation;
    /**
     * Index into voiceStringVector: rangLocation / 300.
     */
    private int voiceVectorTag = 0;
    private String voiceString;
    private ArrayList<String> voiceStringVector;
    /**
     * Set on every progress change of the top bar. It is true only when the latest change came
     * from the user's touch.
     */
    public boolean isTopfromUser = false;
    public boolean isBottomfromUser = false;

    private boolean isVoiceFinish;
    private String voiceFragmentId; //从其他页面传过来的音频片段id
    private Course cLecture;

    /**
     * True for a main comment and false for a reply. Set again by each comment and reply handler
     * before the input is opened.
     */
    private boolean isComment = true;
    private ArrayList<CourseRelated> enjoyCourse = new ArrayList<>();
    private ArrayList<CourseRelated> recommendCourse = new ArrayList<>();

    /**
     * Static, so the state set by the playlist page survives until the next initView reads it and
     * resets it to 1.
     */
    public static int lbToDetailState = 1;  //用于在播放列表，与本页详情之间判断播放状态

    private int replyType = 0;//回复的类型为，分别是评论、回复、回复的回复
    private VoiceContentGroup contentList; //文本内容列表

   /**
    * Whether the last long-pressed reply was written by the logged-in user. It is not reset
    * between dialogs.
    */
   private boolean inIsOwn;
   /**
    * Same for top-level comments, set in the long-click handler.
    */
   private boolean outIsOwn;

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();

        mInputTextMsgDialog = new ReplyInputDialog(this, R.style.InputDialog);
        mInputTextMsgDialog.setmOnTextSendListener(this);
        mInputTextMsgDialog.setCanceledOnTouchOutside(true);

        backImageView = findViewById(R.id.voice_detail_back);
        backImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        voice_writer = findViewById(R.id.voice_writer);
        charge_voice_detail_bottom_bought = findViewById(R.id.charge_voice_detail_bottom_bought);
        voice_type = findViewById(R.id.voice_type);
        vocice_comment_title = findViewById(R.id.vocice_comment_title);
        shareImageView = findViewById(R.id.voice_share_icon);
        commentParent = findViewById(R.id.voice_commit_parent);
        titleImageView = findViewById(R.id.voicelecture_img_title);
        voiceLikeHuanyihuan = findViewById(R.id.voice_like_huanyihuan);
        voiceRecHuanyihuan = findViewById(R.id.voice_rec_huanyihuan);
        welImageView = findViewById(R.id.voicelecture_img_wel);
        popImage = findViewById(R.id.voicelecture_img_bom_pop);
        tkcommentRv = findViewById(R.id.tkcomment_rv);

        //评论
        voiceWriteComment = findViewById(R.id.voice_write_comment);
        voice_look_more_comment = findViewById(R.id.voice_look_more_comment);
        voice_detail_comment_line = findViewById(R.id.voice_detail_comment_line);
        voice_study_more = findViewById(R.id.voice_study_more);
        voice_like_more = findViewById(R.id.voice_like_more);
        shoudu_price = findViewById(R.id.shoudu_price);
        gendu_price = findViewById(R.id.gendu_price);
        dashang_jine = findViewById(R.id.dashang_jine);
        shoufei_shezhiimg = findViewById(R.id.shoufei_shezhiimg);
        shoufei_dianzanimg2 = findViewById(R.id.shoufei_dianzanimg2);
        charge_voice_comment_textview = findViewById(R.id.charge_voice_comment_textview);
        voice_seekbar = findViewById(R.id.voice_seekbar);
        progressBar = findViewById(R.id.progressBar);
        btm_progressBar = findViewById(R.id.btm_progressBar);
        top_seekbar_rela = findViewById(R.id.top_seekbar_rela);
        seekbar_progress = findViewById(R.id.seekbar_progress);
        bottom_seekbar = findViewById(R.id.bottom_seekbar);
        desricble_img = findViewById(R.id.desricble_img);
        TextView ds_wenzhang = findViewById(R.id.ds_wenzhang);

        // Applies a play/pause state handed over from the playlist through the static
        // lbToDetailState. It is reset to 1 afterwards so that the hand-over is acted on only
        // once. This runs only while this page has no synthesizer of its own.
        if (synthesizer == null) {
            if (lbToDetailState == 2) {
                lbToDetailPlaying();
            } else if (lbToDetailState == 3) {
                lbToDetailPausing();
            }
            lbToDetailState = 1;
        }
        ds_wenzhang.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opens a fresh instance of this same page for the same voiceFragmentId.
                Intent intent = new Intent(NewLettersDetailActivity.this,
                        NewLettersDetailActivity.class);
                intent.putExtra("VOICEFRAGMENTID", voiceFragmentId);
                startActivity(intent);

            }
        });
        // Dragging either seek bar to a new spot restarts speech from the text chunk nearest that
        // spot. The bottom bar's listener repeats the same steps, so keep the two in step when
        // changing either one.
        voice_seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.e("------------", "停止拖动！");
                if (synthesizer != null) {
                    currentValue = (double) seekBar.getProgress();
                    // Progress is treated as a percentage of voiceString's length. For example,
                    // with 1000 characters and progress 45, rangLocation is 1000 * 45 / 100 = 450.
                    rangLocation = (int) ((double) voiceString.length()
                            * currentValue / 100);
                    // The text is spoken in chunks of 300 characters, so offset 450 maps to chunk
                    // 1, the second entry of voiceStringVector. voiceString and voiceStringVector
                    // must already be filled when this runs.
                    voiceVectorTag = rangLocation / 300;
                    // Current speech is stopped before the new chunk is spoken, so the two never
                    // overlap.
                    int resultStop = synthesizer.stop();
                    checkResult(resultStop, "stop");

                    // Cleared before speak() so the new playback counts as not finished.
                    isVoiceFinish = false;

                    int resultSynthesizer = synthesizer.speak(voiceStringVector
                            .get(voiceVectorTag));
                    checkResult(resultSynthesizer, "speak");
                    player_state = 2;
                    System.out.println(("progress:" + seekBar.getProgress()));
                    System.out.println(("currentValue:" + currentValue
                            + " rangLocation:" + rangLocation + " voiceVectorTag:" + voiceVectorTag));
                    System.out.println(("拖动后播放："
                            + voiceStringVector.get(voiceVectorTag)));


                } else {

                    // With no synthesizer, playback is driven by the list page. The new position
                    // is written to both list activities' static fields and an event is posted.
                    // This happens only when the last progress change came from the user.
                    if (isTopfromUser) {
                        //在列表里面使用，传送值为：detailProgressValue
                        NewsScanActivity.detailProgressValue = seekBar
                                .getProgress();
                        NewLettersSearchActivity.detailProgressValue = seekBar
                                .getProgress();
                        e.a.a.c_2.d().g("detailTopSeekBarChanged");
                        System.out.println(("top顶部拖动条发送事件给列表页"));
                        popImage.setImageResource(R.drawable.new_pause);
                        welImageView.setImageResource(R.drawable.new_pause);
                        player_state = 2;
                    }

                }
                // Mirrors the position onto the other bar. A programmatic setProgress reports
                // fromUser as false, which clears that bar's isBottomfromUser flag.
                bottom_seekbar.setProgress(seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Log.e("------------", "开始拖动！");
            }

            @SuppressLint("ShowToast")
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                System.out.println(("进度改变了 ：" + progress));
                // Only the top bar feeds the two circular progress bars; the bottom bar's
                // onProgressChanged only records fromUser.
                progressBar.setProgress(progress);
                btm_progressBar.setProgress(progress);
                // Records the source of the latest change so that onStopTrackingTouch knows
                // whether to notify the list page.
                isTopfromUser = fromUser;
                System.out.println(("isTopfromUser ：" + isTopfromUser));
            }
        });

        bottom_seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @SuppressLint("ShowToast")
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                if (synthesizer != null) {
                    currentValue = (double) seekBar.getProgress();
                    // Same mapping as the top bar: percentage to character offset, then offset /
                    // 300 gives the chunk index.
                    rangLocation = (int) ((double) voiceString.length()
                            * currentValue / 100);
                    voiceVectorTag = rangLocation / 300;
                    int resultStop = synthesizer.stop();
                    checkResult(resultStop, "stop");

                    isVoiceFinish = false;

                    int resultSynthesizer = synthesizer.speak(voiceStringVector
                            .get(voiceVectorTag));
                    checkResult(resultSynthesizer, "speak");
                    player_state = 2;
                    System.out.println(("progress:" + seekBar.getProgress()));
                    System.out.println(("currentValue:" + currentValue
                            + " rangLocation:" + rangLocation + " voiceVectorTag:" + voiceVectorTag));
                    System.out.println(("拖动后播放："
                            + voiceStringVector.get(voiceVectorTag)));


                } else {

                    // Only a user-driven change on the bottom bar is passed on to the list page.
                    if (isBottomfromUser) {
                        //在列表里面使用，传送值为:detailProgressValue
                        NewsScanActivity.detailProgressValue = seekBar
                                .getProgress();
                        NewLettersSearchActivity.detailProgressValue = seekBar
                                .getProgress();
                        e.a.a.c_2.d().g("detailBottomSeekBarChanged");
                        System.out.println(("bottom底部拖动条发送事件给列表页"));
                        popImage.setImageResource(R.drawable.new_pause);
                        welImageView.setImageResource(R.drawable.new_pause);
                        player_state = 2;
                    }

                }

                // Keeps the top bar in step; its onProgressChanged then also updates both circular
                // progress bars.
                voice_seekbar.setProgress(seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @SuppressLint("ShowToast")
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                isBottomfromUser = fromUser;
                System.out.println(("isBottomfromUser ：" + isBottomfromUser));
            }
        });

        // Widens the touch area of the top seek bar to 500 px above and below it, and forwards
        // touches inside that band to the bar.
        top_seekbar_rela.setOnTouchListener(new OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Rect seekbarRect = new Rect();
                voice_seekbar.getHitRect(seekbarRect);

                // Touches outside the band return false, so the event is not consumed and falls
                // through to other views.
                if (event.getY() >= (seekbarRect.top - 500)
                        && event.getY() <= (seekbarRect.bottom + 500)) {
                    // The forwarded event is moved to the bar's vertical middle, so a touch well
                    // above or below it is still taken as a drag on the track.
                    float y = seekbarRect.top + seekbarRect.height() / 2;

                    // x is made relative to the bar's left edge and clamped to 0..width. A touch
                    // past either end pins the thumb at the start or the end.
                    float x = event.getX() - seekbarRect.left;
                    if (x < 0) {
                        x = 0;
                    } else if (x > seekbarRect.width()) {
                        x = seekbarRect.width();
                    }

                    MotionEvent newEvent = MotionEvent.obtain(event.getDownTime(),
                            event.getEventTime(), event.getAction(),
                            x, y, event.getMetaState());
                    return voice_seekbar.onTouchEvent(newEvent);
                } else {
                    return false;
                }
            }
        });

        shoufei_shezhiimg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewLettersDetailActivity.this,
                        VoiceSettingActivity.class);
                startActivity(intent);
            }
        });
        /**查看更多评论*/
        voice_look_more_comment.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {//跳转到更多评论
                Intent intent = new Intent(NewLettersDetailActivity.this,
                        PointReadAndNewsActivity.class);
                // The id is sent as a String under "CID". The other screens below get it
                // unconverted under "COURSE_ID". All of them need cLecture to be loaded before the
                // click.
                intent.putExtra("CID", "" + cLecture.id);
                Log.d("zzz", "id:" + cLecture.id);
                // 7 is the same value passed as the last argument when building
                // commentMoreOneLevelAdapter.
                intent.putExtra("class_type", 7);
                startActivity(intent);
            }
        });
        voice_study_more.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //studyMember 的更多跳转
                Intent intent = new Intent(NewLettersDetailActivity.this,
                        VoiceStudyMoreActivity.class);
                intent.putExtra("COURSE_ID", cLecture.id);
                startActivity(intent);
            }
        });
        voice_like_more.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //likeMember 的更多跳转
                Intent intent = new Intent(NewLettersDetailActivity.this,
                        VoiceLikeMoreActivity.class);
                intent.putExtra("COURSE_ID", cLecture.id);
                startActivity(intent);
            }
        });

        contentList =  findViewById(R.id.voiceroom_content_view);
        enjoyListView = findViewById(R.id.voicelecture_list_course_like);
        recommendListView = findViewById(R.id.voicelecture_list_course_recommend);
        enjoyAdapter = new NewLettersDetailLikeAdapter(NewLettersDetailActivity.this, enjoyCourse,enjoyJumpClickListener,this);
        /**写评论*/
        voiceWriteComment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each new main comment starts with an empty attachment list.
                fileList = new ArrayList<>();
                isComment = true;//时讯主评
                String access_token = MyApplication.getInstance().getAccess_token();
                System.out.println("时讯写评论时的access_token: " + MyApplication.getInstance().getAccess_token());
                if (access_token != null) {//判断是否登陆
                    // The main comment and both reply paths call NewLetterIsLogin with 2; the
                    // bottom input box uses 3.
                    NewLetterIsLogin(access_token, 2);
                } else {
                    // Without an access token, the login dialog is shown, and its callback runs
                    // only showYueBuZu. The comment input is not opened from here.
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            showYueBuZu();
                        }
                    });
                }
            }
        });
        /**底部输入你的评论*/
        charge_voice_comment_textview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String access_token = MyApplication.getInstance().getAccess_token();
                System.out.println("时讯底部输入您的评论时的access_token: " + MyApplication.getInstance().getAccess_token());
                if (access_token != null) {//判断是否登陆
                    NewLetterIsLogin(access_token, 3);
                } else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            showYueBuZu();
                            // After login through the bottom box, the bottom bar is also hidden.
                            charge_voice_detail_bottom_bought.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });

        recommendAdapter = new NewLettersDetailTuiJianAdapter(NewLettersDetailActivity.this, recommendCourse, recommendJumpClickListener,this);
        LinearLayoutManager enjoyManager = new LinearLayoutManager(this);
        LinearLayoutManager recomManager = new LinearLayoutManager(this);
        // Vertical scrolling is turned off so that the comment list is laid out in full and
        // scrolls with the outer MyScrollView.
        LinearLayoutManager tkcommentRef = new LinearLayoutManager(this) {
            //禁止上下滑动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        tkcommentRv.setLayoutManager(tkcommentRef);
        // Up to 100 item views are cached and 100 views of view type 0 are pooled, so rows are
        // rebuilt less often while the outer view scrolls.
        tkcommentRv.setItemViewCacheSize(100);
        tkcommentRv.getRecycledViewPool().setMaxRecycledViews(0, 100);

        commentMoreOneLevelAdapter = new CommentNewOneLevelAdapter(this, this,
                tkcommentRv, R.layout.item_unit_comment, voiceCommentDatas,7);
        tkcommentRv.setAdapter(commentMoreOneLevelAdapter);
        // 评论子项点击的动作
        commentMoreOneLevelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.myliuyan_like_rela://点赞
                        // An isLike of 0 means not liked yet, so the tap saves a like; any other
                        // value removes it.
                        int isLike = commentMoreOneLevelAdapter.getData().get(position).getIsLike();
                        commentId = commentMoreOneLevelAdapter.getData().get(position).getCommentId();
                        if (MyApplication.getInstance().isLogin()) {
                            if (isLike == 0) {
                                saveCommentLike(position, commentId);
                            } else {
                                delCommentLike(position, commentId);
                            }
                        } else { //未登录弹出登陆dialog
                            // If the user is not logged in, the like or unlike is postponed until
                            // the login dialog's callback. It then runs with the position and
                            // state read at tap time.
                            showLoginDialog(new InterfaceForJump() {
                                @Override
                                public void viewRefresh() {
                                    if (isLike == 0) {
                                        saveCommentLike(position, commentId);
                                    } else {
                                        delCommentLike(position, commentId);
                                    }
                                }
                            });
                        }
                        break;
                    case R.id.myliuyan_reply_lin://回复（即评论）
                        // A reply to a top-level comment: both commentId and parentCommentId are
                        // set to that comment's id, and childReplyPosition remembers its row.
                        isComment = false;
                        commentId = commentMoreOneLevelAdapter.getData().get(position).getCommentId();
                        commentUserName = commentMoreOneLevelAdapter.getData().get(position).getCommentUsername();
                        replyType = 1;
                        commentRealName = commentMoreOneLevelAdapter.getData().get(position).getCommentRealName();
                        isChildReply = true;
                        parentCommentId = commentMoreOneLevelAdapter.getData().get(position).getCommentId();
                        childReplyPosition = position;
                        String access_token = MyApplication.getInstance().getAccess_token();
                        System.out.println("时讯写评论时的access_token: " + MyApplication.getInstance().getAccess_token());
                        if (access_token != null) {//判断是否登陆
                            NewLetterIsLogin(access_token, 2);
                        } else {
                            showLoginDialog(new InterfaceForJump() {
                                @Override
                                public void viewRefresh() {
                                    showYueBuZu();
                                }
                            });
                        }
                        break;
                    case R.id.push_img://回复中的图片
                        // Only the first attachment is shown. This relies on the row having at
                        // least one attachment whenever push_img is tapped.
                        String fileUrl = commentMoreOneLevelAdapter.getData().get(position).getCommentAttachments().get(0).getFileUrl();
                        showScaleImg(fileUrl);
                        break;
                }

            }
        });
        //回复的回复 回复
        //点击item 中处理有回复的item
        commentMoreOneLevelAdapter.setOnItemReplyClicktener(new CommentNewOneLevelAdapter.onItemReplyClicktener() {
            @Override
            public void onClickListener(int position, int replyId, int fatherId, String replyTo, String fromComment) {
                //处理点击实现的方法  position--子item 的点击的父Ite对应的position  replyId-- replyId fatherId父item对应的replyId
                //replyTo 被回复的用户名 fromComment 被回复的真实姓名
                isComment = false;//设置评论类型，此处是回复的回复
                // A reply to a reply: commentId is the father's reply id, while parentCommentId is
                // still the id of the top-level comment at position.
                commentId = fatherId;
                commentUserName = replyTo;
                childReplyPosition = position;
                parentCommentId = commentMoreOneLevelAdapter.getData().get(position).getCommentId();
                replyType = 1;
                commentRealName = fromComment;
                isChildReply = true;
                String access_token = MyApplication.getInstance().getAccess_token();
                System.out.println("时讯写评论时的access_token: " + MyApplication.getInstance().getAccess_token());
                if (access_token != null) {//判断是否登陆
                    NewLetterIsLogin(access_token, 2);
                } else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            showYueBuZu();
                        }
                    });
                }
            }
            @Override
            public void onItemChildListener(int position, String content, int replyId) {
                // Element 0 is compared with the reply's username to tell whether the reply is the
                // user's own.
                String[] loginNameAndPwd = MyApplication.getInstance().getLoginNameAndPwd();
                // replyId is used as an index into getReplyComments().
                String replyCommentUsername = commentMoreOneLevelAdapter.getData().get(position).getReplyComments().get(replyId).getCommentUsername();
                // inIsOwn is updated only when both names are non-empty; otherwise it keeps its
                // value from the previous call.
                if (!StringUtil.isNullOrEmpty(replyCommentUsername) && !StringUtil.isNullOrEmpty(loginNameAndPwd[0])) {
                    if (loginNameAndPwd[0].equals(replyCommentUsername)) {
                        inIsOwn = true;
                    } else {
                        inIsOwn = false;
                    }
                }
                String contents = commentMoreOneLevelAdapter.getData().get(position).getReplyComments().get(replyId).getContent();

                dialogManager = DialogManager.getInstance();
                DialogView mDialogVisual = dialogManager.initView(NewLettersDetailActivity.this,
                        R.layout.comment_delete_dialog, Gravity.BOTTOM);
                TextView delete_comment = mDialogVisual.findViewById(R.id.delete_comment);
                TextView copy_content = mDialogVisual.findViewById(R.id.copy_content);
                TextView close_check = mDialogVisual.findViewById(R.id.close_check);
                // Delete is always hidden in this dialog, which leaves only copy and close.
                delete_comment.setVisibility(View.GONE);

                // With no text to copy, no dialog is shown.
                if (StringUtil.isNullOrEmpty(contents)) {
                    copy_content.setVisibility(View.GONE);//隐藏内容复制按钮
                } else {
                    copy_content.setVisibility(View.VISIBLE); //显示复制内容
                    if (!inIsOwn && StringUtil.isNullOrEmpty(contents)) { //如果自己不是自己的评论且内容为空，弹框内没有可选项及return
                        return;
                    }
                    mDialogVisual.findViewById(R.id.close_check).setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View paramView) {
                            dialogManager.hide(mDialogVisual);

                        }
                    });
                    copy_content.setOnClickListener(new OnClickListener() { //复制内容
                        @Override
                        public void onClick(View paramView) {
                            CpText.copyToClipboard(NewLettersDetailActivity.this, contents);
                            dialogManager.hide(mDialogVisual);
                        }
                    });

                    close_check.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mDialogVisual.dismiss();
                        }
                    });
                    dialogManager.isOutSideDisappear(true);
                    dialogManager.show(mDialogVisual);
                }
            }
            //回复的图片放大的点击监听
            @Override
            public void onScaleImgListener(String url) {
                if (StringUtil.isNullOrEmpty(url)) {
                    ToastUtil.showToast(NewLettersDetailActivity.this, "图片地址错误");
                } else {
                    showScaleImg(url);
                }
            }
        });

        commentMoreOneLevelAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Same ownership check as for replies. outIsOwn keeps its earlier value when
                // either name is empty.
                String[] loginNameAndPwd = MyApplication.getInstance().getLoginNameAndPwd();
                String commentUsername = commentMoreOneLevelAdapter.getData().get(position).getCommentUsername();
                if (!StringUtil.isNullOrEmpty(commentUsername) && !StringUtil.isNullOrEmpty(loginNameAndPwd[0])) {
                    if (loginNameAndPwd[0].equals(commentUsername)) {
                        outIsOwn = true;
                    } else {
                        outIsOwn = false;
                    }
                }
                String content = commentMoreOneLevelAdapter.getData().get(position).getContent();
                dialogManager = DialogManager.getInstance();
                DialogView mDialogVisual = dialogManager.initView(NewLettersDetailActivity.this, R.layout.comment_delete_dialog, Gravity.BOTTOM);
                TextView close_check = mDialogVisual.findViewById(R.id.close_check);
                TextView delete_comment = mDialogVisual.findViewById(R.id.delete_comment);
                delete_comment.setVisibility(View.GONE);
                TextView copy_content = mDialogVisual.findViewById(R.id.copy_content);
                // An empty comment shows no dialog, and true is returned for the long press.
                if (StringUtil.isNullOrEmpty(content)) {
                    copy_content.setVisibility(View.GONE);
                    return true;
                } else {
                    copy_content.setVisibility(View.VISIBLE);
                }
                if (!outIsOwn && StringUtil.isNullOrEmpty(content)) { //如果自己不是自己的评论且内容为空，弹框内没有可选项及return
                    return true;
                }
                copy_content.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View paramView) {
                        CpText.copyToClipboard(NewLettersDetailActivity.this, content);
                        dialogManager.hide(mDialogVisual);
                    }
                });
                close_check.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDialogVisual.dismiss();
                    }
                });
                mDialogVisual.findViewById(R.id.close_check).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View paramView) {
                        dialogManager.hide(mDialogVisual);
                    }
                });
                dialogManager.isOutSideDisappear(true);
                dialogManager.show(mDialogVisual);
                // After the dialog is shown, false is returned.
                return false; //返回 false 会 调用监听器见 true则不调用监听器
            }

        });

        // Nested scrolling is off so that both course lists move with the outer scroll view
        // instead of scrolling on their own.
        enjoyListView.setNestedScrollingEnabled(false);
        enjoyListView.setLayoutManager(enjoyManager);
        recommendListView.setLayoutManager(recomManager);
        recommendListView.setNestedScrollingEnabled(false);
        enjoyListView.setAdapter(enjoyAdapter);
        recommendListView.setAdapter(recommendAdapter);
        scrollView = findViewById(R.id.voicelecture_scroll);

        durationTextViewShabi = findViewById(R.id.voicelecture_txt_title_duration_shabi);
        releaseTimeTextViewShabi = findViewById(R.id.voicelecture_txt_title_releasetime_shabi);
        voice_listennum = findViewById(R.id.voice_listennum);
        titleTextView = findViewById(R.id.voicelecture_txt_title);
        popUpImage = findViewById(R.id.voicelecture_img_up_pop);
        bottom_seek_rela = findViewById(R.id.bottom_seek_rela);
        child_title = findViewById(R.id.child_title);
        voiceLikeHuanyihuan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap on the "huanyihuan" views only calls change() on its own adapter; no
                // request is made here.
                enjoyAdapter.change();
            }
        });
        voiceRecHuanyihuan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                recommendAdapter.change();
            }
        });
        // This activity receives the scroll callbacks of MyScrollView.
        scrollView.setOnScrollListener(this);
        setViewOnClickListener(true);
        // The detail is loaded with voiceFragmentId, so that field must be set before initView
        // runs.
        getNewsletterDetail1(voiceFragmentId);
        getCommentSwitch();
        initPopuptWindow();
        // The cast needs titleImageView's parent to be a LinearLayout.
        android.widget.LinearLayout.LayoutParams imgParam = (android.widget.LinearLayout.LayoutParams) titleImageView
                .getLayoutParams();
        imgParam.width = screenWidth;
        // The header image keeps a 3:2 ratio at full screen width; for example, 1080 px wide gives
        // 720 px high.
        int tmpIntHeight = screenWidth * 2 / 3;
        imgParam.height = tmpIntHeight;
        titleImageView.setLayoutParams(imgParam);

        teacherAdapter = new TeachersAdapter(this, teachers, this);
        tv_study_list = findViewById(R.id.tv_study_list);
        tv_like_list = findViewById(R.id.tv_like_list);
        voice_study_more = findViewById(R.id.voice_study_more);
        gv_study_list = findViewById(R.id.gv_study_list);
        gv_like_list = findViewById(R.id.gv_like_list);
        studyAdapter = new OnlineReadAdapter(this, studyMembers);
        gv_study_list.setAdapter(studyAdapter);
        likeAdapter = new VoiceLikeMoreAdapter(this, likeMembers);
        gv_like_list.setAdapter(likeAdapter);
        // getWidth() gives the size from the last layout pass, so the result depends on whether
        // popImage has already been laid out.
        tmpWidth = popImage.getWidth() - 10;

    }



}
