package com.dj.zfwx.client.activity.voiceroom;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.zfwx.client.activity.FeedBackOldActivity;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.PersonalDetailActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.WebActivity;
import com.dj.zfwx.client.activity.answer_questions.custom_view.CircularNewProgressBar;
import com.dj.zfwx.client.activity.dianvideo.comment.CommentNewOneLevelAdapter;
import com.dj.zfwx.client.activity.dianvideo.comment.PointReadAndNewsActivity;
import com.dj.zfwx.client.activity.dianvideo.comment.Tes.CpText;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CourseMainVoiceActivity;
import com.dj.zfwx.client.activity.fullsetcourses.bean.CommentListBean;
import com.dj.zfwx.client.activity.market.MarketAccountingActivity;
import com.dj.zfwx.client.activity.voiceroom.activity.RewardMoneyActivity;
import com.dj.zfwx.client.activity.voiceroom.activity.VoiceRulesActivity;
import com.dj.zfwx.client.activity.voiceroom.adapter.VoiceDetailLikeMoreAdapter;
import com.dj.zfwx.client.activity.voiceroom.adapter.VoiceDetailOnlineReadAdapter;
import com.dj.zfwx.client.activity.voiceroom.adapter.VoiceDetailTeachersAdapter;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MainHandlerConstant;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MySyntherizer;
import com.dj.zfwx.client.activity.voiceroom.presenter.GetFirstPresenter;
import com.dj.zfwx.client.activity.voiceroom.presenter.SavePlayBackPresenter;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.GetFirstViewCallBack;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.SavePlayBackViewCallBack;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.VoiceDetailNewCommentData;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.StringUtil;
import com.dj.zfwx.client.view.MyScrollView;
import com.dj.zfwx.client.view.ShareDialogClone;
import com.dj.zfwx.client.view.dialog.DialogManager;
import com.dj.zfwx.client.view.dialog.DialogView;
import vendor.sdk.core.api.SdkCallback;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Detail screen for the lecture held in cLecture, whose text is spoken chunk by chunk through
 * MySyntherizer. Two seek bars control the position, and there are entries for buying, rewarding,
 * comments and replies. The implemented interfaces let presenters, dialogs and adapters report
 * back here.
 */
@SuppressLint("InflateParams")
public class VoiceFreeLectureActivity extends ParentActivity implements MainHandlerConstant,
        MyScrollView.OnScrollListener, AttentionInterface, SdkCallback, ReplyInputDialog.OnTextSendListener,
        ShareDialogClone.GetImgBitmapListener, VoiceDetailLikeAdapter.JumpNewLessonListener, GetFirstViewCallBack,
        SavePlayBackViewCallBack {
    private ImageView addImageView;
    private TextView alreadyrecord_tv;
    private LinearLayout bomAllLayout;
    private RelativeLayout bottom_seek_rela;
    private SeekBar bottom_seekbar;
    private CircularNewProgressBar btm_progressBar;
    private TextView buyLeftLecView;
    private TextView buyShabiTxt;
    private ImageView buyVipImageView;
    private TextView buyinorderTxt;
    private Course cLecture;
    private TextView charge_voice_comment_textview;
    private RelativeLayout charge_voice_detail_bottom;
    private RelativeLayout charge_voice_detail_bottom_bought;
    private TextView charge_voice_price;
    private TextView charge_voice_price_2;
    private TextView charge_voice_price_right;
    /**
     * Position of the top-level comment that the pending reply belongs to.
     */
    private int childReplyPosition;
    private TextView child_title;
    private int commentId;
    private CommentNewOneLevelAdapter commentMoreOneLevelAdapter;
    private RelativeLayout commentParent;
    private String commentRealName;
    private String commentUserName;
    private VoiceContentGroup contentList;
    private RelativeLayout courseBanquanRelativeLayout;
    private RelativeLayout courseIntroRelativeLayout;
    private RelativeLayout courseMuluRelativeLayout;
    /**
     * Last seek bar progress, 0–100, shared by both bars.
     */
    double currentValue;
    private TextView dashang_jine;
    private LinearLayout dashang_jine_linear;
    private ImageView desricble_img;
    private DialogManager dialogManager;
    private ImageView dianzanImageView;
    private TextView djs_time;
    private LinearLayout djskh_linear;
    private TextView durationTextViewShabi;
    private VoiceDetailLikeAdapter enjoyAdapter;
    private RecyclerView enjoyListView;
    private TextView fenchengTxt;
    private List<File> fileList;
    private RelativeLayout free_bencitingdu;
    private RelativeLayout gendu_maiqian;
    private TextView gendu_maiqian_money;
    private TextView gendu_maiqian_shichang;
    private LinearLayout gendu_maiqian_zhifu;
    private TextView gendu_price;
    private GetFirstPresenter getFirstPresenter;
    private GridView gv_like_list;
    private GridView gv_study_list;
    /**
     * Whether the logged-in user wrote the last reply opened for copying.
     */
    private boolean inIsOwn;
    private TextView introTextView;
    private boolean isChildReply;
    boolean isInit;
    private boolean isVoiceFinish;
    private TextView jinjuText;
    private RelativeLayout jinjuView;
    private LinearLayout lecBuyLayout;
    private LinearLayout lecContinueLayout;
    private VoiceDetailLikeMoreAdapter likeAdapter;
    private ImageView likeFirstImageView;
    private TextView likeTextViewShabi;
    private ListView list_teachers_des;
    private RelativeLayout mBuyButton;
    private TextView mChargeInfoText;
    private ReplyInputDialog mInputTextMsgDialog;
    /**
     * Whether the logged-in user wrote the last top-level comment long-pressed.
     */
    private boolean outIsOwn;
    /**
     * Id of the top-level comment under which the pending reply goes.
     */
    private int parentCommentId;
    private TextView pleaseread_tv;
    private ImageView popImage;
    private ImageView popUpImage;
    private TextView question1msg;
    private TextView question1title;
    private TextView question2msg;
    private TextView question2title;
    private TextView question3msg;
    private TextView question3title;
    private TextView question4msg;
    private TextView question4title;
    /**
     * Character offset into voiceString derived from the seek position; divided by 300 it gives
     * the chunk index.
     */
    private int rangLocation;
    private VoiceDetailRecommendAdapter recommendAdapter;
    private RecyclerView recommendListView;
    private LinearLayout record_lin;
    private TextView recordclass_tv;
    private TextView releaseTimeTextViewShabi;
    private ImageView rulesImageView;
    private Runnable runnable;
    private SavePlayBackPresenter savePlayBackPresenter;
    private MyScrollView scrollView;
    private TextView shiduText;
    private LinearLayout shouduTopShow;
    private RelativeLayout shoudu_maiqian;
    private TextView shoudu_maiqian_money;
    private TextView shoudu_maiqian_shichang;
    private LinearLayout shoudu_maiqian_zhifu;
    private TextView shoudu_price;
    private ImageView shoufei_dianzanimg;
    private ImageView shoufei_dianzanimg2;
    private ImageView shoufei_guizeimg;
    private ImageView shoufei_shezhiimg;
    private ImageView shoufei_shoucangimg;
    private ImageView shoufei_shoucangimg2;
    private VoiceDetailOnlineReadAdapter studyAdapter;
    protected MySyntherizer synthesizer;
    private RelativeLayout teacheRelativeLayout;
    private VoiceDetailTeachersAdapter teacherAdapter;
    private ImageView testImageView;
    private ImageView titleImageView;
    private RelativeLayout titleLinearLayout;
    private TextView titleTextView;
    private RecyclerView tkcommentRv;
    private int tmpWidth;
    private RelativeLayout top_seekbar_rela;
    private TextView tv_like_list;
    private TextView tv_study_list;
    private TextView vocice_comment_title;
    private ImageView vocie_shoucang_img;
    private LinearLayout voiceBuyShow;
    private TextView voiceBuyText;
    private TextView voiceLikeHuanyihuan;
    private TextView voiceRecHuanyihuan;
    private String voiceString;
    /**
     * voiceString split for speaking; the entry at offset / 300 is spoken after a seek.
     */
    private ArrayList<String> voiceStringVector;
    private TextView voiceWriteComment;

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        ((WindowManager) getSystemService("window")).getDefaultDisplay().getWidth();
        (mInputTextMsgDialog = new ReplyInputDialog(this, R.style.InputDialog)).setmOnTextSendListener(this);
        // Tapping outside the reply input closes it.
        mInputTextMsgDialog.setCanceledOnTouchOutside(true);
        (voice_detail_backlinear = (LinearLayout) findViewById(R.id.voice_detail_backlinear))
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VoiceFreeLectureActivity.this.finish();
            }
        });
        buyLeftLecView = (TextView) findViewById(R.id.voicelecture_vie_bom_buy_course_lin_l_txt);
        voice_wenziediter = (TextView) findViewById(R.id.voice_wenziediter);
        voice_paibanediter = (TextView) findViewById(R.id.voice_paibanediter);
        voice_shenheediter = (TextView) findViewById(R.id.voice_shenheediter);
        voice_writer = (TextView) findViewById(R.id.voice_writer);
        charge_voice_detail_bottom = (RelativeLayout) findViewById(R.id.charge_voice_detail_bottom);
        charge_voice_detail_bottom_bought = (RelativeLayout) findViewById(R.id.charge_voice_detail_bottom_bought);
        charge_voice_price = (TextView) findViewById(R.id.charge_voice_price);
        charge_voice_price_2 = (TextView) findViewById(R.id.charge_voice_price_2);
        charge_voice_price_right = (TextView) findViewById(R.id.charge_voice_price_right);
        voice_type = (TextView) findViewById(R.id.voice_type);
        voice_detail_shoucang_text = (TextView) findViewById(R.id.voice_detail_shoucang_text);
        vocie_shoucang_img = (ImageView) findViewById(R.id.vocie_shoucang_img);
        bomAllLayout = (LinearLayout) findViewById(R.id.voicelecture_view_bom_lin);
        lecBuyLayout = (LinearLayout) findViewById(R.id.voicelecture_vie_bom_buy_course_lin);
        mBuyButton = (RelativeLayout) findViewById(R.id.charge_voice_detial_buy);
        buyinorderTxt = (TextView) findViewById(R.id.voicelecture_vie_bom_buy_course_cash_order);
        buyShabiTxt = (TextView) findViewById(R.id.voicelecture_vie_bom_buy_shabi);
        fenchengTxt = (TextView) findViewById(R.id.voicelecture_vie_bom_author);
        vocice_comment_title = (TextView) findViewById(R.id.vocice_comment_title);
        lecContinueLayout = (LinearLayout) findViewById(R.id.voicelecture_vie_bom_continue_course_lin);
        addImageView = (ImageView) findViewById(R.id.voicelecture_vie_bom_tocart_img);
        testImageView = (ImageView) findViewById(R.id.voicelecture_vie_bom_test_img);
        dianzanImageView = (ImageView) findViewById(R.id.voicelecture_vie_bom_share_img);
        buyVipImageView = (ImageView) findViewById(R.id.voicelecture_vie_bom_buy_vip_img);
        wantImageView = (ImageView) findViewById(R.id.voicelecture_vie_bom_want_img);
        rulesImageView = (ImageView) findViewById(R.id.voicelecture_vie_bom_rules_img);
        voice_detail_sharelinear = (LinearLayout) findViewById(R.id.voice_detail_sharelinear);
        teacheRelativeLayout = (RelativeLayout) findViewById(R.id.voicelecture_rel_teacher);
        voice_time_long_start = (TextView) findViewById(R.id.voice_time_long_start);
        courseIntroRelativeLayout = (RelativeLayout) findViewById(R.id.voicelecture_rel_course_intro);
        courseMuluRelativeLayout = (RelativeLayout) findViewById(R.id.voicelecture_rel_list_course_desc);
        jinjuView = (RelativeLayout) findViewById(R.id.voicelecture_jinju_desc_rel);
        jinjuText = (TextView) findViewById(R.id.voicelecture_list_jinju_desc);
        shiduText = (TextView) findViewById(R.id.voicelecture_list_shidu_title);
        courseBanquanRelativeLayout = (RelativeLayout) findViewById(R.id.voicelecture_rel_course_banquan);
        titleLinearLayout = (RelativeLayout) findViewById(R.id.voicelecture_lin_title);
        commentParent = (RelativeLayout) findViewById(R.id.voice_commit_parent);
        titleImageView = (ImageView) findViewById(R.id.voicelecture_img_title);
        voiceLikeHuanyihuan = (TextView) findViewById(R.id.voice_like_huanyihuan);
        voiceRecHuanyihuan = (TextView) findViewById(R.id.voice_rec_huanyihuan);
        welImageView = (ImageView) findViewById(R.id.voicelecture_img_wel);
        voiceBuyShow = (LinearLayout) findViewById(R.id.voice_buy_show);
        voiceBuyText = (TextView) findViewById(R.id.voice_buy_num);
        voiceWriteComment = (TextView) findViewById(R.id.voice_write_comment);
        voice_jump_main = (TextView) findViewById(R.id.voice_jump_main);
        voice_dasngzuozhe = (RelativeLayout) findViewById(R.id.voice_dasngzuozhe);
        voice_quesition_more = (TextView) findViewById(R.id.voice_quesition_more);
        voice_look_more_comment = (TextView) findViewById(R.id.voice_look_more_comment);
        voice_detail_comment_line = findViewById(R.id.voice_detail_comment_line);
        voice_study_more = (TextView) findViewById(R.id.voice_study_more);
        voice_tousu_img = (RelativeLayout) findViewById(R.id.voice_tousu_img);
        voice_like_more = (TextView) findViewById(R.id.voice_like_more);
        desricble_img = (ImageView) findViewById(R.id.desricble_img);
        child_title = (TextView) findViewById(R.id.child_title);
        btm_progressBar = (CircularNewProgressBar) findViewById(R.id.btm_progressBar);
        tkcommentRv = (RecyclerView) findViewById(R.id.tkcomment_rv);
        shouduTopShow = (LinearLayout) findViewById(R.id.voice_detial_shoudu_topshow);
        shoudu_price = (TextView) findViewById(R.id.shoudu_price);
        gendu_price = (TextView) findViewById(R.id.gendu_price);
        dashang_jine = (TextView) findViewById(R.id.dashang_jine);
        dashang_jine_linear = (LinearLayout) findViewById(R.id.dashang_jine_linear);
        mChargeInfoText = (TextView) findViewById(R.id.voice_charge_info);
        shoudu_maiqian = (RelativeLayout) findViewById(R.id.shoudu_maiqian);
        shoudu_maiqian_money = (TextView) findViewById(R.id.shoudu_maiqian_money);
        shoudu_maiqian_shichang = (TextView) findViewById(R.id.shoudu_maiqian_shichang);
        shoudu_maiqian_zhifu = (LinearLayout) findViewById(R.id.shoudu_maiqian_zhifu);
        gendu_maiqian = (RelativeLayout) findViewById(R.id.gendu_maiqian);
        gendu_maiqian_money = (TextView) findViewById(R.id.gendu_maiqian_money);
        gendu_maiqian_shichang = (TextView) findViewById(R.id.gendu_maiqian_shichang);
        gendu_maiqian_zhifu = (LinearLayout) findViewById(R.id.gendu_maiqian_zhifu);
        shoufei_guizeimg = (ImageView) findViewById(R.id.shoufei_guizeimg);
        shoufei_dianzanimg = (ImageView) findViewById(R.id.shoufei_dianzanimg);
        shoufei_shoucangimg = (ImageView) findViewById(R.id.shoufei_shoucangimg);
        shoufei_shezhiimg = (ImageView) findViewById(R.id.shoufei_shezhiimg);
        shoufei_dianzanimg2 = (ImageView) findViewById(R.id.shoufei_dianzanimg2);
        shoufei_shoucangimg2 = (ImageView) findViewById(R.id.shoufei_shoucangimg2);
        charge_voice_comment_textview = (TextView) findViewById(R.id.charge_voice_comment_textview);
        voice_seekbar = (SeekBar) findViewById(R.id.voice_seekbar);
        top_seekbar_rela = (RelativeLayout) findViewById(R.id.top_seekbar_rela);
        bottom_seekbar = (SeekBar) findViewById(R.id.bottom_seekbar);
        voice_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                System.out.println("\u8fdb\u5ea6\u6539\u53d8\u4e86 \uff1a" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                Log.e("------------", "\u5f00\u59cb\u62d6\u52a8\uff01");
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                Log.e("------------", "\u505c\u6b62\u62d6\u52a8\uff01");
                // Keep the bottom bar at the same position. setProgress does not call
                // onStopTrackingTouch, so the two bars never bounce updates back and forth.
                bottom_seekbar.setProgress(bar.getProgress());
                currentValue = bar.getProgress();
                if (voiceString != null) {
                    // Map the percentage to a character offset; the text is spoken in chunks of 300 characters
                    double textLength = voiceString.length();
                    // Worked example: progress 40 on a 1,000-character voiceString gives
                    // rangLocation 400, and 400 / 300 selects chunk 1. Speech restarts at the
                    // start of that chunk, not at the exact character. Progress is treated as a
                    // 0–100 percentage.
                    rangLocation = (int) (currentValue * textLength / 100.0);
                    voiceVectorTag = rangLocation / 300;
                    // Stop first, so that only the newly chosen chunk is spoken. isVoiceFinish is
                    // cleared before speak starts the new chunk.
                    int stop = synthesizer.stop();
                    checkResult(stop, "stop");
                    isVoiceFinish = false;
                    int speak = synthesizer.speak(voiceStringVector.get(voiceVectorTag));
                    checkResult(speak, "speak");
                    // player_state tracks the synthesizer as this method sets it: 1 after stop, 2
                    // after speak, 3 after pause.
                    player_state = 2;
                    System.out.println("progress:" + bar.getProgress());
                    System.out.println("currentValue:" + currentValue + " rangLocation:"
                            + rangLocation + " voiceVectorTag:"
                            + voiceVectorTag);
                    System.out.println("\u62d6\u52a8\u540e\u64ad\u653e\uff1a"
                            + voiceStringVector.get(voiceVectorTag));
                }
            }
        });
        bottom_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Mirror of the top bar's handler. It acts only when the drag ends, never while
                // the thumb is moving, and copies the position up to voice_seekbar.
                voice_seekbar.setProgress(bar.getProgress());
                currentValue = bar.getProgress();
                if (voiceString != null) {
                    double textLength = voiceString.length();
                    rangLocation = (int) (currentValue * textLength / 100.0);
                    voiceVectorTag = rangLocation / 300;
                    int stop = synthesizer.stop();
                    checkResult(stop, "stop");
                    isVoiceFinish = false;
                    int speak = synthesizer.speak(voiceStringVector.get(voiceVectorTag));
                    checkResult(speak, "speak");
                    player_state = 2;
                    System.out.println("progress:" + bar.getProgress());
                    System.out.println("currentValue:" + currentValue + " rangLocation:"
                            + rangLocation + " voiceVectorTag:"
                            + voiceVectorTag);
                    System.out.println("\u62d6\u52a8\u540e\u64ad\u653e\uff1a"
                            + voiceStringVector.get(voiceVectorTag));
                }
            }

            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {}

            @Override
            public void onStartTrackingTouch(SeekBar bar) {}
        });
        // Forward touches near the seek bar to it, so the thin bar is easier to grab
        top_seekbar_rela.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                Rect rect = new Rect();
                voice_seekbar.getHitRect(rect);
                // Touches within 500 px above or below the bar's hit rectangle are forwarded.
                // Touches outside that band return false and are left to the parent.
                if (event.getY() >= rect.top - 500 && event.getY() <= rect.bottom + 500) {
                    // getHitRect is in parent coordinates, but onTouchEvent expects the bar's own
                    // coordinates. So x is shifted by rect.left and clamped to 0..width, and y is
                    // pinned to the bar's centre line. Example: left 40, width 600, touch x 700
                    // gives 660, clamped to 600 (the far end).
                    float centerY = rect.top + rect.height() / 2;
                    float relativeX = event.getX() - rect.left;
                    float clampedX = relativeX < 0.0F ? 0.0F : relativeX > rect.width() ? rect.width() : relativeX;
                    MotionEvent seekEvent = MotionEvent.obtain(event.getDownTime(), event.getEventTime(),
                            event.getAction(), clampedX, centerY, event.getMetaState());
                    // The bar's own result is returned, so the touch is consumed whenever the bar
                    // handled it.
                    return voice_seekbar.onTouchEvent(seekEvent);
                }
                return false;
            }
        });
        shoufei_shezhiimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VoiceFreeLectureActivity.this, VoiceSettingActivity.class);
                startActivity(intent);
            }
        });
        shoufei_guizeimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VoiceFreeLectureActivity.this, VoiceRulesActivity.class);
                startActivity(intent);
            }
        });
        dashang_jine_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pause before opening the reward page, with goodsId taken from cLecture, which
                // must already be loaded.
                if (MyApplication.getInstance().isLogin()) {
                    synthesizer.pause();
                    player_state = 3;
                    popImage.setImageResource(R.drawable.new_play);
                    welImageView.setImageResource(R.drawable.new_play);
                    Intent intent = new Intent(VoiceFreeLectureActivity.this, RewardMoneyActivity.class);
                    intent.putExtra("goodsId", cLecture.id);
                    startActivity(intent);
                } else {
                    // When not logged in, the same pause-and-open steps run from the login
                    // callback once login succeeds.
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            synthesizer.pause();
                            player_state = 3;
                            popImage.setImageResource(R.drawable.new_play);
                            welImageView.setImageResource(R.drawable.new_play);
                            Intent intent = new Intent(VoiceFreeLectureActivity.this, RewardMoneyActivity.class);
                            intent.putExtra("goodsId", cLecture.id);
                            startActivity(intent);
                        }
                    });
                }
            }
        });
        mBuyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.getInstance().isLogin()) {
                    // Only a non-empty is_first other than "0" opens payment directly. Null, "" or
                    // "0" asks GetFirstPresenter for the data instead.
                    if (cLecture.is_first != null
                            && !cLecture.is_first.equals("0")
                            && !cLecture.is_first.equals("")) {
                        // Pause and show the play icon before leaving, so the lecture is not heard
                        // over the payment screen.
                        synthesizer.pause();
                        player_state = 3;
                        popImage.setImageResource(R.drawable.new_play);
                        welImageView.setImageResource(R.drawable.new_play);
                        Intent intent = new Intent(VoiceFreeLectureActivity.this, PayForActivity.class);
                        // Prices are concatenated onto "", so the extras are always stored as
                        // Strings.
                        intent.putExtra("VOICE_CHARGE_SHOUDU_PRICE", "" + cLecture.ori_price);
                        intent.putExtra("VOICE_CHARGE_GENDU_PRICE", "" + cLecture.disprice);
                        intent.putExtra("VOICE_CHARGE_TYPE", cLecture.is_first);
                        intent.putExtra("VOICE_CHARGE_NAME", cLecture.name);
                        intent.putExtra("voice_id", cLecture.id);
                        startActivity(intent);
                    } else {
                        getFirstPresenter.getData(cLecture.id);
                    }
                } else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            // After logging in, the detail is reloaded rather than continuing to
                            // payment.
                            get_detail(-1);
                        }
                    });
                }
            }
        });
        shoudu_maiqian_zhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.getInstance().isLogin()) {
                    if (cLecture.is_first != null
                            && !cLecture.is_first.equals("0")
                            && !cLecture.is_first.equals("")) {
                        synthesizer.pause();
                        player_state = 3;
                        popImage.setImageResource(R.drawable.new_play);
                        welImageView.setImageResource(R.drawable.new_play);
                        Intent intent = new Intent(VoiceFreeLectureActivity.this, PayForActivity.class);
                        intent.putExtra("VOICE_CHARGE_SHOUDU_PRICE", "" + cLecture.ori_price);
                        intent.putExtra("VOICE_CHARGE_GENDU_PRICE", "" + cLecture.disprice);
                        intent.putExtra("VOICE_CHARGE_TYPE", cLecture.is_first);
                        intent.putExtra("VOICE_CHARGE_NAME", cLecture.name);
                        intent.putExtra("voice_id", cLecture.id);
                        startActivity(intent);
                    } else {
                        getFirstPresenter.getData(cLecture.id);
                    }
                } else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            get_detail(-1);
                        }
                    });
                }
            }
        });
        gendu_maiqian_zhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the other buy entries, this one skips the is_first check and always opens
                // payment once logged in.
                if (MyApplication.getInstance().isLogin()) {
                    synthesizer.pause();
                    player_state = 3;
                    popImage.setImageResource(R.drawable.new_play);
                    welImageView.setImageResource(R.drawable.new_play);
                    Intent intent = new Intent(VoiceFreeLectureActivity.this, PayForActivity.class);
                    intent.putExtra("VOICE_CHARGE_SHOUDU_PRICE", "" + cLecture.ori_price);
                    intent.putExtra("VOICE_CHARGE_GENDU_PRICE", "" + cLecture.disprice);
                    intent.putExtra("VOICE_CHARGE_TYPE", cLecture.is_first);
                    intent.putExtra("VOICE_CHARGE_NAME", cLecture.name);
                    intent.putExtra("voice_id", cLecture.id);
                    startActivity(intent);
                } else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            get_detail(-1);
                        }
                    });
                }
            }
        });
        voice_tousu_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.getInstance().isLogin()) {
                    Intent intent = new Intent(VoiceFreeLectureActivity.this, FeedBackOldActivity.class);
                    startActivity(intent);
                } else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            Intent intent = new Intent(VoiceFreeLectureActivity.this, FeedBackOldActivity.class);
                            startActivity(intent);
                        }
                    });
                }
            }
        });
        free_bencitingdu = (RelativeLayout) findViewById(R.id.free_bencitingdu_);
        djs_time = (TextView) findViewById(R.id.djs_time);
        djskh_linear = (LinearLayout) findViewById(R.id.djskh_linear);
        record_lin = (LinearLayout) findViewById(R.id.record_lin);
        pleaseread_tv = (TextView) findViewById(R.id.pleaseread_tv);
        recordclass_tv = (TextView) findViewById(R.id.recordclass_tv);
        alreadyrecord_tv = (TextView) findViewById(R.id.alreadyrecord_tv);
        // Listeners are cleared, so these two labels ignore taps; only recordclass_tv acts.
        pleaseread_tv.setOnClickListener(null);
        alreadyrecord_tv.setOnClickListener(null);
        recordclass_tv.setOnClickListener(recordClassListener);
        question1title = (TextView) findViewById(R.id.voice_common_question1_title);
        question1msg = (TextView) findViewById(R.id.voice_common_question1_msg);
        question2title = (TextView) findViewById(R.id.voice_common_question2_title);
        question2msg = (TextView) findViewById(R.id.voice_common_question2_msg);
        question3title = (TextView) findViewById(R.id.voice_common_question3_title);
        question3msg = (TextView) findViewById(R.id.voice_common_question3_msg);
        question4title = (TextView) findViewById(R.id.voice_common_question4_title);
        question4msg = (TextView) findViewById(R.id.voice_common_question4_msg);
        // Each question title toggles its own answer and collapses the others
        question1title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                question1msg.setVisibility(question1msg.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                question2msg.setVisibility(View.GONE);
                question3msg.setVisibility(View.GONE);
                question4msg.setVisibility(View.GONE);
            }
        });
        question2title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                question2msg.setVisibility(question2msg.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                question1msg.setVisibility(View.GONE);
                question3msg.setVisibility(View.GONE);
                question4msg.setVisibility(View.GONE);
            }
        });
        question3title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                question3msg.setVisibility(question3msg.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                question1msg.setVisibility(View.GONE);
                question2msg.setVisibility(View.GONE);
                question4msg.setVisibility(View.GONE);
            }
        });
        question4title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                question4msg.setVisibility(question4msg.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                question1msg.setVisibility(View.GONE);
                question2msg.setVisibility(View.GONE);
                question3msg.setVisibility(View.GONE);
            }
        });
        voice_jump_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving for the main course screen. Playback is paused first, so the progress
                // read below matches what was last heard.
                isInit = true;
                synthesizer.pause();
                player_state = 3;
                popImage.setImageResource(R.drawable.new_play);
                welImageView.setImageResource(R.drawable.new_play);
                if (MyApplication.getInstance().isLogin()) {
                    if (voice_seekbar != null) {
                        int progress = voice_seekbar.getProgress();
                        double progressValue = progress;
                        // Progress is saved as a 0–1 fraction, e.g. 37 becomes "0.37". It is saved
                        // only when logged in and cLecture has an id, but the jump happens either
                        // way.
                        double proportion = progressValue / 100.0;
                        if (cLecture != null && cLecture.id != null) {
                            savePlayBackPresenter.getData(String.valueOf(proportion), cLecture.id);
                            System.out.println("\u70b9\u51fb\u70b9\u8bfb\u8df3\u8f6c\u9875\u9762\u65f6 \u4fdd\u5b58\u7684\u8fdb\u5ea6proportion\u4e3a\uff1a"
                                    + proportion + " " + progress + "  \u8bfe\u7a0bid:"
                                    + cLecture.id);
                        }
                    }
                } else {
                    System.out.println("\u6ca1\u767b\u5f55\uff0c\u65e0\u6cd5\u4fdd\u5b58\u8fdb\u5ea6");
                }
                Intent intent = new Intent(VoiceFreeLectureActivity.this, CourseMainVoiceActivity.class);
                intent.putExtra("isFromVoice", true);
                intent.putExtra("BOTTOMINDEX", 1);
                startActivity(intent);
                // After starting the next screen, every source of further speech or ticking is
                // shut down: the pending runnable, the synthesizer, the timer and the djsHandler.
                isFinished = true;
                if (handler != null && runnable != null) {
                    handler.removeCallbacks(runnable);
                }
                // The field is copied to a local and null-checked before stop is called on it.
                MySyntherizer currentSynthesizer = synthesizer;
                if (currentSynthesizer != null) {
                    currentSynthesizer.stop();
                    player_state = 1;
                }
                if (timer != null) {
                    timer.cancel();
                    // The timer is nulled after cancel, so later null checks see it as gone.
                    timer = null;
                }
                if (djsHandler != null) {
                    // A null token removes every pending callback and message on djsHandler.
                    djsHandler.removeCallbacksAndMessages(null);
                }
            }
        });
        voice_dasngzuozhe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VoiceFreeLectureActivity.this, WebActivity.class);
                intent.putExtra("url", "https://m.lecture-app.example/jgk/wantAuth.html");
                intent.putExtra("title", "\u6211\u8981\u5f53\u4f5c\u8005");
                startActivity(intent);
            }
        });
        voice_quesition_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VoiceFreeLectureActivity.this, WebActivity.class);
                intent.putExtra("url", "https://m.lecture-app.example/jgk/moreQuiz.html");
                intent.putExtra("title", "\u5e38\u89c1\u95ee\u9898");
                startActivity(intent);
            }
        });
        voice_look_more_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the comment list only once the lecture's id and name are both known.
                if (cLecture != null && cLecture.id != null && cLecture.name != null) {
                    Intent intent = new Intent(VoiceFreeLectureActivity.this, PointReadAndNewsActivity.class);
                    intent.putExtra("CID", "" + cLecture.id);
                    intent.putExtra("class_type", 6);
                    startActivity(intent);
                }
            }
        });
        voice_study_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VoiceFreeLectureActivity.this, VoiceStudyMoreActivity.class);
                intent.putExtra("COURSE_ID", cLecture.id);
                startActivity(intent);
            }
        });
        voice_like_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VoiceFreeLectureActivity.this, VoiceLikeMoreActivity.class);
                intent.putExtra("COURSE_ID", cLecture.id);
                startActivity(intent);
            }
        });
        contentList = (VoiceContentGroup) findViewById(R.id.voiceroom_content_view);
        enjoyListView = (RecyclerView) findViewById(R.id.voicelecture_list_course_like);
        recommendListView = (RecyclerView) findViewById(R.id.voicelecture_list_course_recommend);
        enjoyAdapter = new VoiceDetailLikeAdapter(this, enjoyCourse, enjoyJumpClickListener, this);
        voiceWriteComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new top-level comment starts with an empty attachment list and isComment true.
                // The bottom bars are hidden while it is written.
                fileList = new ArrayList<>();
                isComment = true;
                if (MyApplication.getInstance().isLogin()) {
                    showYueBuZu();
                    bomAllLayout.setVisibility(View.GONE);
                    charge_voice_detail_bottom_bought.setVisibility(View.GONE);
                    charge_voice_detail_bottom.setVisibility(View.GONE);
                } else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            showYueBuZu();
                            bomAllLayout.setVisibility(View.GONE);
                            charge_voice_detail_bottom_bought.setVisibility(View.GONE);
                            charge_voice_detail_bottom.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
        charge_voice_comment_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.getInstance().isLogin()) {
                    // Here only the bought-state bar is hidden before the input appears.
                    showYueBuZu();
                    charge_voice_detail_bottom_bought.setVisibility(View.GONE);
                } else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            showYueBuZu();
                            charge_voice_detail_bottom_bought.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
        recommendAdapter = new VoiceDetailRecommendAdapter(this, recommendCourse, recommendJumpClickListener, this);
        // The lists sit inside a scroll view, so they must not scroll by themselves
        GridLayoutManager enjoyLayoutManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        GridLayoutManager recommendLayoutManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        enjoyListView.setLayoutManager(enjoyLayoutManager);
        recommendListView.setLayoutManager(recommendLayoutManager);
        enjoyListView.setAdapter(enjoyAdapter);
        recommendListView.setAdapter(recommendAdapter);
        scrollView = (MyScrollView) findViewById(R.id.voicelecture_scroll);
        durationTextViewShabi = (TextView) findViewById(R.id.voicelecture_txt_title_duration_shabi);
        voice_time_long = (TextView) findViewById(R.id.voice_time_long);
        releaseTimeTextViewShabi = (TextView) findViewById(R.id.voicelecture_txt_title_releasetime_shabi);
        likeTextViewShabi = (TextView) findViewById(R.id.voicelecture_txt_title_like_shabi);
        voice_listennum = (TextView) findViewById(R.id.voice_listennum);
        likeFirstImageView = (ImageView) findViewById(R.id.voicelecture_txt_title_like_first);
        titleTextView = (TextView) findViewById(R.id.voicelecture_txt_title);
        introTextView = (TextView) findViewById(R.id.voicelecture_txt_course_intro_content);
        popImage = (ImageView) findViewById(R.id.voicelecture_img_bom_pop);
        popUpImage = (ImageView) findViewById(R.id.voicelecture_img_up_pop);
        (bottom_seek_rela = (RelativeLayout) findViewById(R.id.bottom_seek_rela))
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {}
        });
        voiceLikeHuanyihuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enjoyAdapter.change();
            }
        });
        voiceRecHuanyihuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recommendAdapter.change();
            }
        });
        // Listeners are set before get_detail(-1) and getCommentSwitch start loading data.
        scrollView.setOnScrollListener(this);
        setViewOnClickListener(true);
        get_detail(-1);
        getCommentSwitch();
        initPopuptWindow();
        titleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the teacher page only when cLecture and its teacher_id are present.
                if (cLecture != null && cLecture.teacher_id != null) {
                    Intent intent = new Intent(VoiceFreeLectureActivity.this, PersonalDetailActivity.class);
                    intent.putExtra("TEACHERID", Integer.valueOf(cLecture.teacher_id));
                    startActivity(intent);
                }
            }
        });
        voicelecture_list_course_desc = (TextView) findViewById(R.id.voicelecture_list_course_desc);
        list_teachers_des = (ListView) findViewById(R.id.voicelecture_list_teachers_des);
        VoiceDetailTeachersAdapter teachersAdapter = teacherAdapter = new VoiceDetailTeachersAdapter(this, teachers, this);
        list_teachers_des.setAdapter(teachersAdapter);
        tv_study_list = (TextView) findViewById(R.id.tv_study_list);
        tv_like_list = (TextView) findViewById(R.id.tv_like_list);
        voice_study_more = (TextView) findViewById(R.id.voice_study_more);
        gv_study_list = (GridView) findViewById(R.id.gv_study_list);
        gv_like_list = (GridView) findViewById(R.id.gv_like_list);
        VoiceDetailOnlineReadAdapter onlineReadAdapter = studyAdapter = new VoiceDetailOnlineReadAdapter(this, studyMembers);
        gv_study_list.setAdapter(onlineReadAdapter);
        VoiceDetailLikeMoreAdapter likeMoreAdapter = likeAdapter = new VoiceDetailLikeMoreAdapter(this, likeMembers);
        gv_like_list.setAdapter(likeMoreAdapter);
        ((Button) findViewById(R.id.tmp_click)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VoiceFreeLectureActivity.this, MarketAccountingActivity.class);
                intent.putExtra("isDiandu", 1);
                startActivity(intent);
            }
        });
        tmpWidth = popImage.getWidth() - 10;
        // Like the grids above, the comment list scrolls only with the outer scroll view.
        LinearLayoutManager commentLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        tkcommentRv.setLayoutManager(commentLayoutManager);
        // Up to 100 off-screen item views are kept cached, and up to 100 of view type 0 pooled, so
        // comment rows are reused rather than rebuilt.
        tkcommentRv.setItemViewCacheSize(100);
        tkcommentRv.getRecycledViewPool().setMaxRecycledViews(0, 100);
        CommentNewOneLevelAdapter commentAdapter = commentMoreOneLevelAdapter = new CommentNewOneLevelAdapter(this, this,
                tkcommentRv, R.layout.item_unit_comment, voiceCommentDatas, 7);
        tkcommentRv.setAdapter(commentAdapter);
        commentMoreOneLevelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id != R.id.myliuyan_like_rela) {
                    if (id != R.id.myliuyan_reply_lin) {
                        if (id == R.id.push_img) {
                            // Only the first attachment of the tapped comment is opened.
                            String fileUrl = ((CommentListBean.ResultBean.DataBean.CommentAttachmentsBean) ((VoiceDetailNewCommentData) commentMoreOneLevelAdapter.getData()
                                    .get(position)).getCommentAttachments().get(0)).getFileUrl();
                            showScaleImg(fileUrl);
                        }
                    } else {
                        // isComment false marks the next text sent as a reply rather than a new
                        // top-level comment.
                        isComment = false;
                        // Replying to a top-level comment: commentId and parentCommentId are both
                        // that comment's id. replyType 1 and isChildReply are set the same way as
                        // for replies to replies.
                        commentId = ((VoiceDetailNewCommentData) commentMoreOneLevelAdapter.getData()
                                .get(position)).getCommentId();
                        commentUserName = ((VoiceDetailNewCommentData) commentMoreOneLevelAdapter.getData()
                                .get(position)).getCommentUsername();
                        replyType = 1;
                        commentRealName = ((VoiceDetailNewCommentData) commentMoreOneLevelAdapter.getData()
                                .get(position)).getCommentRealName();
                        isChildReply = true;
                        parentCommentId = ((VoiceDetailNewCommentData) commentMoreOneLevelAdapter.getData()
                                .get(position)).getCommentId();
                        childReplyPosition = position;
                        MyApplication.getInstance().getAccess_token();
                        showYueBuZu();
                    }
                } else {
                    // isLike 0 adds a like, any other value removes it. The value is read now, but
                    // the login callback reads the commentId field when it runs.
                    int isLike = ((VoiceDetailNewCommentData) commentMoreOneLevelAdapter.getData()
                            .get(position)).getIsLike();
                    commentId = ((VoiceDetailNewCommentData) commentMoreOneLevelAdapter.getData()
                            .get(position)).getCommentId();
                    if (MyApplication.getInstance().isLogin()) {
                        if (isLike == 0) {
                            saveCommentLike(position, commentId);
                        } else {
                            delCommentLike(position, commentId);
                        }
                    } else {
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
                }
            }
        });
        commentMoreOneLevelAdapter.setOnItemReplyClicktener(new CommentNewOneLevelAdapter.onItemReplyClicktener() {
            @Override
            public void onClickListener(int position, int childPosition, int replyCommentId, String userName, String realName) {
                isComment = false;
                // Replying to a reply: commentId is the reply's own id, while parentCommentId is
                // the top-level comment at position.
                commentId = replyCommentId;
                commentUserName = userName;
                childReplyPosition = position;
                parentCommentId = ((VoiceDetailNewCommentData) commentMoreOneLevelAdapter.getData()
                        .get(position)).getCommentId();
                replyType = 1;
                commentRealName = realName;
                isChildReply = true;
                MyApplication.getInstance().getAccess_token();
                showYueBuZu();
            }

            @Override
            public void onItemChildListener(int position, String childText, int childPosition) {
                String[] loginNameAndPwd = MyApplication.getInstance().getLoginNameAndPwd();
                String commentUsername = ((CommentListBean.ResultBean.DataBean.ReplyCommentsBean) ((VoiceDetailNewCommentData) commentMoreOneLevelAdapter.getData()
                        .get(position)).getReplyComments().get(childPosition)).getCommentUsername();
                // inIsOwn changes only when both the reply's author and the logged-in name are
                // non-empty. Otherwise it keeps its value from the previous tap.
                if (!StringUtil.isNullOrEmpty(commentUsername) && !StringUtil.isNullOrEmpty(loginNameAndPwd[0])) {
                    if (loginNameAndPwd[0].equals(commentUsername)) {
                        inIsOwn = true;
                    } else {
                        inIsOwn = false;
                    }
                }
                String childCommentContent = ((CommentListBean.ResultBean.DataBean.ReplyCommentsBean) ((VoiceDetailNewCommentData) commentMoreOneLevelAdapter.getData()
                        .get(position)).getReplyComments().get(childPosition)).getContent();
                dialogManager = DialogManager.getInstance();
                DialogView mDialogVisual = dialogManager.initView(VoiceFreeLectureActivity.this,
                        R.layout.comment_delete_dialog, Gravity.BOTTOM);
                TextView deleteView = (TextView) mDialogVisual.findViewById(R.id.delete_comment);
                TextView copyView = (TextView) mDialogVisual.findViewById(R.id.copy_content);
                TextView closeView = (TextView) mDialogVisual.findViewById(R.id.close_check);
                // The delete option is always hidden here; only copy and close are offered.
                deleteView.setVisibility(View.GONE);
                // With no content there is nothing to copy, and the dialog is never shown, because
                // this returns before show.
                if (StringUtil.isNullOrEmpty(childCommentContent)) {
                    copyView.setVisibility(View.GONE);
                    return;
                }
                copyView.setVisibility(View.VISIBLE);
                if (!inIsOwn && StringUtil.isNullOrEmpty(childCommentContent)) {
                    return;
                }
                ((TextView) mDialogVisual.findViewById(R.id.close_check))
                        .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogManager.hide(mDialogVisual);
                    }
                });
                copyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CpText.copyToClipboard(VoiceFreeLectureActivity.this, childCommentContent);
                        dialogManager.hide(mDialogVisual);
                    }
                });
                // This replaces the hide listener set on the same close_check view above. Close
                // here therefore ends up calling dismiss.
                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDialogVisual.dismiss();
                    }
                });
                // Tapping outside the dialog closes it.
                dialogManager.isOutSideDisappear(true);
                dialogManager.show(mDialogVisual);
            }

            @Override
            public void onScaleImgListener(String imageUrl) {
                // An empty image address shows a toast instead of opening the viewer.
                if (StringUtil.isNullOrEmpty(imageUrl)) {
                    ToastUtil.showToast(VoiceFreeLectureActivity.this, "\u56fe\u7247\u5730\u5740\u9519\u8bef");
                } else {
                    showScaleImg(imageUrl);
                }
            }
        });
        commentMoreOneLevelAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                String[] loginNameAndPwd = MyApplication.getInstance().getLoginNameAndPwd();
                String commentUsername = ((VoiceDetailNewCommentData) commentMoreOneLevelAdapter.getData()
                        .get(position)).getCommentUsername();
                // outIsOwn changes only when both names are non-empty. Otherwise the value from
                // the previous long press stays.
                if (!StringUtil.isNullOrEmpty(commentUsername) && !StringUtil.isNullOrEmpty(loginNameAndPwd[0])) {
                    if (loginNameAndPwd[0].equals(commentUsername)) {
                        outIsOwn = true;
                    } else {
                        outIsOwn = false;
                    }
                }
                String content = ((VoiceDetailNewCommentData) commentMoreOneLevelAdapter.getData()
                        .get(position)).getContent();
                dialogManager = DialogManager.getInstance();
                DialogView mDialogVisual = dialogManager.initView(VoiceFreeLectureActivity.this,
                        R.layout.comment_delete_dialog, Gravity.BOTTOM);
                TextView closeView = (TextView) mDialogVisual.findViewById(R.id.close_check);
                ((TextView) mDialogVisual.findViewById(R.id.delete_comment)).setVisibility(View.GONE);
                TextView copyView = (TextView) mDialogVisual.findViewById(R.id.copy_content);
                // Empty content returns before show, so no dialog appears for it.
                if (StringUtil.isNullOrEmpty(content)) {
                    copyView.setVisibility(View.GONE);
                    return true;
                }
                copyView.setVisibility(View.VISIBLE);
                if (!outIsOwn && StringUtil.isNullOrEmpty(content)) {
                    return true;
                }
                copyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clickedView) {
                        CpText.copyToClipboard(VoiceFreeLectureActivity.this, content);
                        dialogManager.hide(mDialogVisual);
                    }
                });
                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clickedView) {
                        mDialogVisual.dismiss();
                    }
                });
                ((TextView) mDialogVisual.findViewById(R.id.close_check))
                        .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clickedView) {
                        dialogManager.hide(mDialogVisual);
                    }
                });
                dialogManager.isOutSideDisappear(true);
                dialogManager.show(mDialogVisual);
                // Through the adapter, false leaves the long press unconsumed, so the item's
                // normal click can still fire on release. The empty-content path above returns
                // true instead.
                return false;
            }
        });
    }
}
