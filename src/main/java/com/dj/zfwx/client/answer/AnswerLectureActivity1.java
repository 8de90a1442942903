/*
 * Plays one answer lecture either as video in a VideoViewNew or as audio through a bound
 * AnswerVoiceService, and shows its details, like count and first comments. onCreate reads
 * answerID from the intent, binds the service and starts two network requests, whose callbacks
 * pass results to uiHandler so that showData and the review adapter fill the page on the main
 * thread. Audio commands go as numbered messages to the handler the service hands back on connect,
 * so voiceBinder and serviceHandler stay null until binding completes. videoMode decides which
 * player the play button, seek bar and progress Timer act on, and position carries the playback
 * point across mode switches.
 */
package com.dj.zfwx.client.answer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.answer.adapter.ReviewAdapter;
import com.dj.zfwx.client.answer.view.AnswerRewardDialog;
import com.dj.zfwx.client.bean.AnswerReview;
import com.dj.zfwx.client.bean.AnswerVedioPage;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.RoundImageView;
import com.dj.zfwx.client.view.VideoViewNew;
import com.google.gson.Gson;

import app.api.AnswerManager;
import app.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class AnswerLectureActivity1 extends ParentActivity implements
	MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener,
	View.OnTouchListener, View.OnClickListener {

	private VideoViewNew videoView;				// 视频播放view
	private RelativeLayout controlerLayout;		// 播放控制layout
	private RelativeLayout topLayout;			// 视频顶部的布局
    private LinearLayout  progressLayout;		// 视频进度layout
	private ImageView playBtn;					// 播放按钮
	private ImageView soundBtn;					// 音频播放按钮
	private ImageView coverImg;					// 封面图片
	private ImageView fullscreenBtn;			// 全屏按钮
	private LinearLayout leftLayout;			// 左侧
	private SeekBar seekBar;					// 进度条
	
	private TextView playedText;				// 已播放的时间文本
	private TextView durationText;				// 视频时长文本
	
	private TextView topTitleText;				// 视频顶部标题
	
	private Timer hideTimer;					// 播放器控件自动隐藏Timer
	/**
	 * Read by onTouch as "the next tap shows the controls": a tap while true shows them and sets
	 * it false, and the hide Timer sets it back to true.
	 */
	private boolean controlsVisible = true;
	private Timer progressTimer;				// 进度条timer
	
	/**
	 * Only assigned in onPause, from the service binder, to check whether audio is playing before
	 * pausing.
	 */
	private MediaPlayer player;
	/**
	 * Set true right after videoView.start() and false after pause, so true here means the video
	 * was last started, not paused.
	 */
	private boolean paused = false;
	
	private ListView reviewList;
	private int duration;						// 时长，单位毫秒
	private TextView titleText;
	private TextView numberText;
	private TextView learnText;
	private TextView likeText;
	private TextView talkText;
	private RelativeLayout reviewLayout;
	private RelativeLayout messageLayout;
	private RelativeLayout communicationLayout;
	private LinearLayout showLayout;
	private RelativeLayout topBar;
	private ImageView backBtn;
	private LinearLayout rewardLayout;
	private RoundImageView teacherHeader;
	private LinearLayout talkLayout;
	private TextView getMoreText;
	private ImageView likeBtn;
	/**
	 * Starts true only when the server reports isPraise "Y", and is flipped by toggleLike after
	 * each successful praise request.
	 */
	private boolean liked = false;
	private LinearLayout phoneLayout;
	/**
	 * Filled by Gson from the "result" object of the play-info response; it stays null until that
	 * succeeds, and showData and the reward dialog read it.
	 */
	private AnswerVedioPage videoPage;
	/**
	 * Stops the video, sends message 1003 to the service handler and unbinds; it is used on both
	 * the system back press and the top-bar back button, so a second call within the same exit is
	 * not expected.
	 */
	private void releasePlayer(){
		videoView.pause();
		videoView.stopPlayback();
		serviceHandler.sendEmptyMessage(1003);
		unbindService(serviceConnection);
		
	}
	/**
	 * Replaced as a whole on each successful comment response and handed to reviewAdapter from
	 * uiHandler.
	 */
	private List<AnswerReview> reviews;
	private AnswerRewardDialog rewardDialog;
	/**
	 * Flipped only at the end of switchMode, after the branch for the old mode has run.
	 */
	private boolean videoMode = true;			// 当前是否视频播放，true为视频播放，false为音频播放
	/**
	 * Playback point in milliseconds, written every second by the progress Timer thread and by
	 * switchMode, and read on the main thread for the time label and seek bar.
	 */
	private int position;
	// 在视频播放与音频播放之间切换并更新界面
	public void switchMode(){
		// Both buttons show the icon of the mode the user can switch to, chosen from videoMode
		// before it is flipped at the end.
		soundBtn.setImageResource(!videoMode ? R.drawable.video_play_video_bg : R.drawable.video_audio_bg);
		audioBtn.setImageResource(videoMode ? R.drawable.video_audio_bg : R.drawable.video_play_video_bg);
		// True here means the switch goes from video to audio: the video is paused and its point
		// is stored on videoPage before the service is told to play.
		if(videoMode){
			coverImg.setVisibility(View.VISIBLE);
			playBtn.setImageResource(R.drawable.video_pause_bg);
			videoView.pause();
			progressLayout.setVisibility(View.VISIBLE);
			videoPage.currentPosition=position;
			// With no service player yet, message 1001 carries the whole videoPage; otherwise
			// message 1000 carries the seek bar progress in milliseconds so the existing player
			// resumes from there.
			if(voiceBinder.getPlayer()==null){
				
				Message msg = new Message();
				msg.what = 1001;
				msg.obj = videoPage;
				serviceHandler.sendMessage(msg);
			}else{
				Message msg = new Message();
				msg.what = 1000;
				msg.obj = seekBar.getProgress();
				serviceHandler.sendMessage(msg);
			}
		} else {
			coverImg.setVisibility(View.INVISIBLE);
			playBtn.setImageResource(R.drawable.video_pause_bg);
			// Reached only after a video-to-audio switch; if the service player exists, its
			// position is read before message 1002 is sent, and the video seeks to position.
			if(voiceBinder.getPlayer() != null){
				position = voiceBinder.getPlayer().getCurrentPosition();
			}
			serviceHandler.sendEmptyMessage(1002);
			videoView.seekTo(position);
			
			// Resumes the video from the audio position, so the played-time label continues from
			// where the audio stopped.
			videoView.start();
			paused = true;

		}
		videoMode = !videoMode;
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 2415 with RESULT_OK counts as a completed reward; other results are
		// ignored and the dialog stays open.
		if(requestCode == 2415 && resultCode == Activity.RESULT_OK){
			ToastUtil.showToast(this, "打赏成功");
			if(rewardDialog != null){
				rewardDialog.dismiss();
			}
		}
	}
	
	
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		releasePlayer();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lecture_view_controler_play:
			// In video mode the button toggles on paused; in audio mode it asks the service player
			// whether it is playing, and does nothing if no service player exists yet.
			if(videoMode){
				if (!paused) {
					progressLayout.setVisibility(View.VISIBLE);
					videoView.start();
					playBtn.setImageResource(R.drawable.video_pause_bg);
				} else {
					videoView.pause();
					playBtn.setImageResource(R.drawable.video_play_bg);
				}
				paused = !paused;
			} else {
				if(voiceBinder.getPlayer() != null){
					if(voiceBinder.getPlayer().isPlaying()){
						serviceHandler.sendEmptyMessage(1002);
						playBtn.setImageResource(R.drawable.video_play_bg);
					} else {
						// Resuming audio sends message 1000 with the seek bar progress, the same
						// message switchMode uses when a service player already exists.
						Message msg = new Message();
						msg.what = 1000;
						msg.obj = seekBar.getProgress();
						serviceHandler.sendMessage(msg);
						playBtn.setImageResource(R.drawable.video_pause_bg);
					}
				}
			}
			break;
		case R.id.top_bar_left_back:
			//结束voiceService
			releasePlayer();
			finish();
			break;
		case R.id.lecture_view_controler_fullscreen:
			// Any orientation other than portrait counts as landscape here, so a tap always flips
			// between the two; sizing for the new orientation happens in onConfigurationChanged
			// when it is delivered.
			setRequestedOrientation(getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT?
					ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
			
		case R.id.answer_lecture_reward:
			// Reads teacher fields from videoPage, so this needs loadData to have succeeded first.
			rewardDialog = new AnswerRewardDialog(this, videoPage.teacherId);
			rewardDialog.setTeacherInfo(videoPage.tchPhoto,videoPage.answerTitle,
					videoPage.tchName+"|"+videoPage.tchSpedesc);
			rewardDialog.show();
			break;
		case R.id.lecture_view_controler_sound:
			switchMode();
			break;
		case R.id.lecture_view_like_img:
			sendPraise();
			break;
			
		case R.id. answer_communication_layout:
			ToastUtil.showToast(this, "本功能近期开通，敬请期待");
			break;
		case R.id. answer_lecture_phone:
			ToastUtil.showToast(this, "本功能近期开通，敬请期待");
			break;
		case R.id. answer_review_getmore:
			// Passes the same "answerID" extra key that loadAnswerId reads, so the review list
			// opens for this answer.
			Intent intent = new Intent(this, AnswerReviewListActivity.class);
			intent.putExtra("answerID", answerId);
			startActivity(intent);
			break;
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration config){
		super.onConfigurationChanged(config);
		// Portrait gives the video and cover a fixed 200 dp height; landscape gives them the full
		// layout height and hides every panel around the player.
		int height = AndroidUtil.getLayoutHeight(this);
		int videoHeight = config.orientation == Configuration.ORIENTATION_PORTRAIT?
				AndroidUtil.dip2px(this, 200) :
				height;
		int coverImgHigh = config.orientation == Configuration.ORIENTATION_PORTRAIT?
						AndroidUtil.dip2px(this, 200) :
						height;
		if(config.orientation == Configuration.ORIENTATION_LANDSCAPE){
			messageLayout.setVisibility(View.GONE);
			communicationLayout.setVisibility(View.GONE);
			reviewList.setVisibility(View.GONE);
			reviewLayout.setVisibility(View.GONE);
			showLayout.setVisibility(View.GONE);
			topBar.setVisibility(View.GONE);
		}else{
			messageLayout.setVisibility(View.VISIBLE);
			communicationLayout.setVisibility(View.VISIBLE);
			reviewList.setVisibility(View.VISIBLE);
			reviewLayout.setVisibility(View.VISIBLE);
			showLayout.setVisibility(View.VISIBLE);
			topBar.setVisibility(View.VISIBLE);
		}
		
		// Resizing both views keeps the cover image exactly over the video area in either
		// orientation.
		videoView.setVideoScale(videoHeight);
		coverImg.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,coverImgHigh));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before any findViewById call below, and loadAnswerId must
		// run before loadData uses answerId.
		setContentView(R.layout.activity_answer_lecture);
		loadAnswerId();
		videoView = (VideoViewNew) findViewById(R.id.lecture_view_top_videoview);
		coverImg = (ImageView) findViewById(R.id.lecture_view_top_videoview_back_img);
		
		progressLayout=(LinearLayout) findViewById(R.id.videoview_progress_lin);
		seekBar = (SeekBar) findViewById(R.id.seekbar);
		playedText = (TextView) findViewById(R.id.has_played);
		durationText = (TextView) findViewById(R.id.duration);
		
		controlerLayout = (RelativeLayout) findViewById(R.id.lecture_view_controler_view);
		playBtn = (ImageView) findViewById(R.id.lecture_view_controler_play);
		soundBtn = (ImageView) findViewById(R.id.lecture_view_controler_sound);
		fullscreenBtn = (ImageView) findViewById(R.id.lecture_view_controler_fullscreen);
		audioBtn = (ImageView) findViewById(R.id.lecture_view_controler_audio_btn);
		leftLayout = (LinearLayout) findViewById(R.id.videoview_left_do_lin);
		
		topTitleText = (TextView) findViewById(R.id.lecture_view_videoview_top_txt);
		
		numberText = (TextView) findViewById(R.id.answer_video_number);
		learnText=(TextView) findViewById(R.id.lecture_view_learn_txt);
        likeText=(TextView) findViewById(R.id.lecture_view_like_txt);
        talkText=(TextView) findViewById(R.id.lecture_view_talk_txt);
        topLayout = (RelativeLayout) findViewById(R.id.lecture_view_videoview_top_rel);
        showLayout = (LinearLayout) findViewById(R.id.activity_lecture_show_lin);
        messageLayout=(RelativeLayout) findViewById(R.id.answer_vedio_massage);
        communicationLayout=(RelativeLayout) findViewById(R.id.answer_communication_layout);
        reviewList = (ListView) findViewById(R.id.answer_lecture_review_list);
        reviewLayout= (RelativeLayout) findViewById(R.id.answer_detail_review_layout);
        rewardLayout=(LinearLayout) findViewById(R.id.answer_lecture_reward);
        backBtn=(ImageView) findViewById(R.id.top_bar_left_back);
        titleText= (TextView) findViewById(R.id.answer_lecture_title);
        teacherHeader=(RoundImageView) findViewById(R.id.answer_teacher_headerImg);
        talkLayout=(LinearLayout) findViewById(R.id.lecture_view_talk_lin);
        topBar=(RelativeLayout) findViewById(R.id.answer_lecture_top_bar);
        getMoreText=(TextView) findViewById(R.id.answer_review_getmore);
        likeBtn= (ImageView) findViewById(R.id.lecture_view_like_img);
        phoneLayout=(LinearLayout) findViewById(R.id.answer_lecture_phone);
        likeBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		rewardLayout.setOnClickListener(this);
		playBtn.setOnClickListener(this);
		coverImg.setOnTouchListener(this);
		videoView.setOnTouchListener(this);
		videoView.setOnCompletionListener(this);
		videoView.setOnInfoListener(this);
		videoView.setOnErrorListener(this);
		fullscreenBtn.setOnClickListener(this);
		seekBar.setOnSeekBarChangeListener(seekListener);
		
        reviewAdapter = new ReviewAdapter(this);
        reviewList.setAdapter(reviewAdapter);
		soundBtn.setOnClickListener(this);
		talkLayout.setOnClickListener(this);
		getMoreText.setOnClickListener(this);
		communicationLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		
		serviceIntent = new Intent(this, AnswerVoiceService.class);
		// Binding completes asynchronously, so serviceConnection sets voiceBinder and
		// serviceHandler later; loadData starts right after without waiting for it.
		bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
		loadData(answerId);
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling both Timers stops further posts to views after the activity is gone.
		super.onDestroy();
		if(hideTimer != null){
			hideTimer.cancel();
		}
		if(progressTimer != null){
			progressTimer.cancel();
		}
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Shows the raw what and extra codes from the player so a failure is visible to the user.
		ToastUtil.showToast(this, "播放器错误" +what+"，"+extra);
		return false;
	}
	
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		// Buffering end hides the loading layout and cover, then starts or restarts the progress
		// Timer through uiHandler.
		switch(what){
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			Log.i("ParentActivity", "开始缓存，暂停播放");
			progressLayout.setVisibility(View.VISIBLE);
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			Log.i("ParentActivity", "缓存完成，继续播放");
			progressLayout.setVisibility(View.GONE);
			coverImg.setVisibility(View.INVISIBLE);
			uiHandler.sendEmptyMessage(MSG_SEEKBAR_SHOW_PROGRESS);
		}
		// Returning true marks every info event as handled, including those not listed in the
		// switch.
		return true;
	}
	
	
	@Override
	public void onCompletion(MediaPlayer mp) {
	}
	
	@Override
	protected void onPause() {	// 停止播放
		super.onPause();
		// performClick runs the same onClick path as a tap, so pausing here also updates paused
		// and the play icon.
		if(videoView != null){
			if(videoView.isPlaying()){
				playBtn.performClick();
			}
		}
		// Needs the service to be bound already, because voiceBinder is only set in
		// onServiceConnected.
		player = voiceBinder.getPlayer();
		if(player != null){
			if(player.isPlaying()){
				playBtn.performClick();
			}
		}
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_DOWN toggles, so one tap changes visibility once even though the move and up
		// events also arrive here.
		if(event.getAction() == MotionEvent.ACTION_DOWN ){
			if(controlsVisible){
				controlerLayout.setVisibility(View.VISIBLE);
				topLayout.setVisibility(View.VISIBLE);
			} else {
				controlerLayout.setVisibility(View.GONE);
				topLayout.setVisibility(View.GONE);
			}
			
			controlsVisible = !controlsVisible;
			
			// Each ACTION_DOWN replaces the previous Timer with one that hides the controls 30 000 ms
			// later. The TimerTask runs on a background thread, so the view change is posted to the
			// main thread.
			if(hideTimer != null){
				hideTimer.cancel();
			}
			hideTimer = new Timer();
			hideTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					getHandle().post(new Runnable() {
						@Override
						public void run() {
							controlerLayout.setVisibility(View.GONE);
							topLayout.setVisibility(View.GONE);
							controlsVisible = true;
						}
					});
				}
			}, 30 * 1000);
		}
		return true;
	}
	
	/**
	 * These codes only need to be distinct within uiHandler; the 1000-range values sent to
	 * serviceHandler go to a different handler.
	 */
	private static final int MSG_SEEKBAR_SHOW_PROGRESS = 1;			// 显示进度
	private static final int MSG_LOAD_COURSE_SUCCESS = 2;			// 加载视频数据成功
	private static final int MSG_LOAD_COMMENT_SUCCESS = 3;			// 加载评论数据成功
	private static final int MSG_PRAISE_SUCCESS = 1004;				// 点赞状态已改变
	
	
	
	/**
	 * Called from buffering end and from the service's onReady; each call replaces the previous Timer.
	 * The audio player's duration, when present, replaces the video's.
	 */
	public void startProgressTimer() {
		// Values are milliseconds, so with 125000 ms the label reads 125 % 60 = 5 seconds and 125
		// / 60 = 2 minutes, giving "02:05", and the seek bar range is 0 to 125000.
		duration = videoView.getDuration();
		if(voiceBinder.getPlayer() != null){
			duration = voiceBinder.getPlayer().getDuration();
		}
		int second = duration / 1000 % 60;
		int minute = duration / 1000 / 60;
		durationText.setText(String.format("%02d:%02d", minute, second));
		seekBar.setMax(duration);
		if(progressTimer != null){
			progressTimer.cancel();
		}
		progressTimer = new Timer();
		// Ticks every 1000 ms starting at once; the position is read on the Timer thread and the
		// label and seek bar are updated in the posted Runnable on the main thread.
		progressTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				if(videoMode){
					position = videoView.getCurrentPosition();
				}else{
					if(voiceBinder.getPlayer() != null){
						position = voiceBinder.getPlayer().getCurrentPosition();
					}
				}
				getHandle().post(new Runnable() {
					@Override 
					public void run() {
						int minute = position/1000/60;
						int second = position / 1000 % 60;
						playedText.setText(String.format("%02d:%02d", minute, second));
						seekBar.setProgress(position);
					}
				});
			}
		}, 0, 1000);
	}
	
	/**
	 * 显示学习数据
	 */
	public void showData(){
		// Closes the progress dialog that loadData opened, since the success path does not close
		// it elsewhere.
		cancelProgressBarDialog();
		AndroidUtil.loadNetImage(videoPage.answerPic,coverImg, R.drawable.img_preview);		
		learnText.setText(videoPage.lookCount);	
		likeText.setText(videoPage.praiseCount);	
		talkText.setText(videoPage.commentCount);
		// Only the exact string "Y" marks the answer as already liked; any other value leaves
		// liked false and the normal icon.
		if(videoPage.isPraise.equals("Y")){
			liked=true;
			likeBtn.setImageResource(R.drawable.course_view_like_select);
		}
		topTitleText.setText(videoPage.answerTitle);	
		titleText.setText(videoPage.answerTitle);
		AndroidUtil.loadNetImage("https://admin.example/upload/"+videoPage.tchPhoto, teacherHeader, R.drawable.img_preview);		
		numberText.setText(videoPage.lookCount+"人  |  "+videoPage.tchName);	
		
		Map<String, String> map = new HashMap<String, String>();
		// The stream request carries the access token as a rapidsession cookie header.
		map.put("cookie", "rapidsession="+MyApplication.getInstance().getAccess_token());
		videoView.setVideoURI(Uri.parse(videoPage.videoUrl),map);	
		videoView.seekTo(1);
	}
	

	public void toggleLike(){
		if(liked){
			// Parses the shown count and writes it back one lower or higher, e.g. "12" becomes
			// "11" or "13"; text that is not a plain integer makes Integer.valueOf throw
			// NumberFormatException.
			likeText.setText(((Integer.valueOf((String) likeText.getText()) -1)+""));
			liked = false;
			likeBtn.setImageResource(R.drawable.course_view_like_normal);
		}else{
			likeBtn.setImageResource(R.drawable.course_view_like_select);
			liked = true;
			likeText.setText((Integer.valueOf((String) likeText.getText()) +1)+"");
		}
	}
	
	public void sendPraise(){
		// The progress dialog covers the whole page until either callback closes it.
		showProgressBarDialog(R.id.answer_lecture_all);
		String access_token = MyApplication.getInstance().getAccess_token();
		new AnswerManager().changePraiseRecord(access_token, answerId, new ResponseCallback() {
			@Override
			public void handleResponse(JSONObject response) {
				cancelProgressBarDialog();
				// Only code 100 toggles the like state, through uiHandler so the view change runs
				// on the main thread; other codes close the dialog without a message.
				if (response.optInt("code") == 100) {
					uiHandler.sendEmptyMessage(MSG_PRAISE_SUCCESS);
				}
			}
			@Override
			public void handleError(int e) {
				cancelProgressBarDialog();
				ToastUtil.showToast(AnswerLectureActivity1.this, "网络错误，请重试");
			}
		}); 
	}
	
	public void loadAnswerId(){
		// A missing extra gives answerId 0, which is then sent to both requests unchanged.
		answerId = getIntent().getIntExtra("answerID", 0);
	}
	
	private int answerId;
	public void loadData(int answerId){
	    
        showProgressBarDialog(R.id.answer_lecture_all);
		String access_token = MyApplication.getInstance().getAccess_token();
		// Play info and comments are requested separately, and their responses may arrive in
		// either order; each one only touches its own part of the page.
		new AnswerManager().getAnswerPlayInfo(access_token, answerId, new ResponseCallback() {
			
			@Override
			public void handleResponse(JSONObject response) {
				if(response.optInt("code")==100){
					Gson gson = new Gson();
					JSONObject resultJson = response.optJSONObject("result");
					videoPage= gson.fromJson(resultJson.toString(), AnswerVedioPage.class);
					// The progress dialog stays open here and is closed by showData when uiHandler
					// runs it.
					uiHandler.sendEmptyMessage(MSG_LOAD_COURSE_SUCCESS);
				} else {
					cancelProgressBarDialog();
					ToastUtil.showToast(AnswerLectureActivity1.this, "获取视频信息失败");
				}
			}
			@Override
			public void handleError(int e) {
				cancelProgressBarDialog();
				ToastUtil.showToast(AnswerLectureActivity1.this, "获取视频网络错误,请重试");
			}
		});
		
		
		
		new AnswerManager().getAnswerComments(access_token, answerId, 1, 3, new ResponseCallback() {
			@Override
			public void handleResponse(JSONObject response) {
				if(response.optInt("code") == 100){
					try {
						// Any failure while parsing the comments, such as a missing "data" array,
						// is caught so that no message is sent and the previous reviews stay
						// shown.
						JSONObject resultJson = (JSONObject) response.opt("result");
						Gson gson = new Gson();
						JSONArray jsonArray = resultJson.optJSONArray("data");
						reviews = new ArrayList<AnswerReview>();
						for(int i = 0; i < jsonArray.length(); i++){
							reviews.add(gson.fromJson(jsonArray.get(i).toString(), AnswerReview.class));
						}
						uiHandler.sendEmptyMessage(MSG_LOAD_COMMENT_SUCCESS);
					} catch (Exception e) {
					}
				} else {
					ToastUtil.showToast(AnswerLectureActivity1.this, "获取评论信息失败");
				}
			}
			
			@Override
			public void handleError(int e) {
				ToastUtil.showToast(AnswerLectureActivity1.this, "获取评论信息网络错误，请重试");
			}
		});
	}
	
	/**
	 * Created with no looper argument during field setup, so it uses the main looper and lets
	 * network and Timer callbacks reach views safely.
	 */
	private Handler uiHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_SEEKBAR_SHOW_PROGRESS:
				startProgressTimer();
				break;
				
			case MSG_LOAD_COURSE_SUCCESS:
				showData();
				break;
			case MSG_LOAD_COMMENT_SUCCESS:
				// Guards against delivering a list that was never built.
				if(reviews != null){
					reviewAdapter.setReviews(reviews);
				}
				break;
			case MSG_PRAISE_SUCCESS:
				toggleLike();
				break;
				
			}
		};
	};

	private Handler serviceHandler;
	private AnswerVoiceService.VoiceBinder voiceBinder;
	private ImageView audioBtn;
	private ReviewAdapter reviewAdapter;
	private Intent serviceIntent;
	private ServiceConnection serviceConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName componentName, IBinder binder) {
			// Both the binder and the service handler used for all audio messages become available
			// only from here on.
			voiceBinder = (AnswerVoiceService.VoiceBinder) binder;
			serviceHandler = voiceBinder.getHandler();
			voiceBinder.setCallback(new AnswerVoiceService.PlaybackCallback() {
				@Override
				public void onReady() {
					// The service reports ready audio here, which restarts the progress Timer so
					// its duration comes from the audio player.
					startProgressTimer();
				}
				@Override
				public void onBufferingStart() {
					progressLayout.setVisibility(View.VISIBLE);
				}
				@Override
				public void onBufferingEnd() {
					progressLayout.setVisibility(View.GONE);
				}
			});
		}
		
		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	};
	
	private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			if (videoMode) {
				videoView.seekTo(seekBar.getProgress());
			}else {
				if(voiceBinder.getPlayer() != null){
					voiceBinder.getPlayer().seekTo(seekBar.getProgress());
				}
			}
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}
		
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		}
	};

	
}
