package com.dj.zfwx.client.activity.expert;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.dj.zfwx.client.activity.DianDetailActivity;
import com.dj.zfwx.client.activity.DianDetailAdapter;
import com.dj.zfwx.client.activity.ExamActivity;
import com.dj.zfwx.client.activity.LectureCategoryAdapter;
import com.dj.zfwx.client.activity.LecturePPTAdapter;
import com.dj.zfwx.client.activity.LectureTempletAdapter;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.wxapi.WXEntryActivity;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.Courseware;
import com.dj.zfwx.client.bean.Discuss;
import com.dj.zfwx.client.bean.PPT;
import com.dj.zfwx.client.bean.Templet;
import com.dj.zfwx.client.mediaplayer.dianjingplayer.DianJingPlayer;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.PPTLoadMoreScrollView;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Lecture detail page. It covers the courseware list, PPT and template page, lecturer info,
 * category and discussion popups, audio playback and sharing. It also listens for the PPT scroll
 * view reaching bottom.
 */
@SuppressWarnings("deprecation")
@SuppressLint({ "HandlerLeak", "InflateParams" })
public class ExpertLectureDetailActivity extends ParentActivity implements PPTLoadMoreScrollView.ScrollBottomListener{

	private final Handler handler;
	private LinearLayout lecBuyLayout, infoLinearLayout;
	private DianJingPlayer mVideoView;//  视频播放组建
	private String mPath;
	private ListView listView;  // 讲座佩戴适配器显示课件列表
	private ExpertLectureAdapter mLectureAdapter;  // 讲座佩戴页面适配器接口
	private ImageView infoHeadView; // 左右轮播图上的主讲人的图标显示设置
	private ImageView popWindowIcon;
	private TextView nameTextView, jobTextView, contentView, // 主讲人姓名与职位显示  和 讲座描叙
			learnTextView,likeTextView,talkTextView, // 播放次数显示，点赞次数显示，评论次数显示
			buyLeftLecView; // 讲座价格设置显示
	private PopupWindow popupWindowForCategory,popupWindowForDiscuss;// 讲座课件列表页面弹框与讲座讨论的弹框
	private LectureCategoryAdapter categroyAdapter; // 讲座课程目录的适配器接口管理
	private ArrayList<View> views = new ArrayList<View>();
	private String videoView_url = null;//  视频的路径
	private String itemsCousewareId = "", itemsCousewareName = "";
	private boolean isPopWindowShowForCategory = false;// 分类目录的popwindow标识
	private boolean isPopWindowShowForDiscuss = false; // 讨论区显示
	private IWXAPI wxApi;

	private TextView nolecView,pptnolecView ; // 无课件与无PPT时的提示文字
	private Vector<Discuss> disVector = new Vector<Discuss>();
	private DianDetailAdapter popDisAdapter ;
	private EditText popDisInputEditText;
	private RelativeLayout pptclickLayout;
	
	/**
	 * PPT课件下载功能实现  
	 */
	private ListView pptlistView , pptRelatedlistView ,templist; // ppt显示列表   
	private LecturePPTAdapter pptAdapter ,pptRelatedAdapter; // PPT适配器
	private PPTLoadMoreScrollView mscrollView ; // 滚动显示控件
	private int sendTime_mp4 = 0;  // 播放点播记录
	private List<PPT> PPTList = new ArrayList<>();
	private String atta_path = null;  // ppt的下载地址   
	
	/**
	 * PPT相关推荐功能
	 */
	private List<PPT> PPTRelatedList = new ArrayList<>();
	
	/**
	 * 讲座模板功能
	 */
	private List<Templet> templetList = new ArrayList<>();
	private LectureTempletAdapter templetAdapter;
	
	private String download_filetypeString = ".ppt";  // 下载文件类型
	// -1 means no courseware is playing. Otherwise this value is an index into cLecture.items.
	private int cware_tag = -1 ; // 当前播放的课件序号
	private String user_name;
	private Map<String, String> headers;
	
	private List<Courseware> cwareList = new ArrayList<Courseware>();
	
	private boolean isFromStudyView; // 标识是否从学习进入
	private Course cLecture;
	
	private View.OnClickListener PPTbuyClickListener;
	private View.OnClickListener TempletbuyClickListener;
	private View.OnClickListener PPTRelatedbuyClickListener;
	private View.OnClickListener buyClickListener;
	private View.OnClickListener mListenerClickListener;
	private TextWatcher editWatcher;
	
	private void initPopWindowForCategory(){
		
		// The popup is built once and reused on every later open.
		if (popupWindowForCategory == null) {
			View popView = LayoutInflater.from(getApplicationContext()).inflate(
					R.layout.popup_module_lec_category, null);
			popupWindowForCategory = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// A background plus focus lets a touch outside or the back key dismiss the popup.
			popupWindowForCategory.setBackgroundDrawable(new BitmapDrawable());
			popupWindowForCategory.setFocusable(true);
			popupWindowForCategory.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					// Reset here so the flag matches the popup however it was closed.
					isPopWindowShowForCategory = false;
				}
			});
			
			ListView listView = (ListView) popView.findViewById(R.id.pop_layout_category_view_listview);
			// The adapter shares cwareList, so later changes to that same list show on the next
			// refresh.
			categroyAdapter = new LectureCategoryAdapter(this , getLayoutInflater(),
					cwareList, isFromStudyView, mListenerClickListener);
			listView.setAdapter(categroyAdapter);
			categroyAdapter.notifyDataSetChanged();
			
			LinearLayout closeLinearLayout = (LinearLayout)popView.findViewById(R.id.popup_view_left_lin);
			closeLinearLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					popWindowIcon.setVisibility(View.VISIBLE);
					popupWindowForCategory.dismiss();
				}
			});
			
			ImageView backImageView = (ImageView)popView.findViewById(R.id.pop_category_layout_back_icon);
			backImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					popWindowIcon.setVisibility(View.VISIBLE);
					popupWindowForCategory.dismiss();
				}
			});
			
			showWindowForCategory();
		}else {
			showWindowForCategory();
		}
	}
	
	
	/**
	 * 初始化popwindow 评论框
	 */
	private void initPopWindowForDiscuss(){
		if (popupWindowForDiscuss == null) {
			View popView = LayoutInflater.from(getApplicationContext()).inflate(
					R.layout.popup_module_lec_discuss, null);
			popupWindowForDiscuss = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindowForDiscuss.setBackgroundDrawable(new BitmapDrawable());
			popupWindowForDiscuss.setFocusable(true);
			popupWindowForDiscuss.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					if (isPopWindowShowForDiscuss) {
						isPopWindowShowForDiscuss = false;
					}
				}
			});
			
			//关闭讲座讨论区popwindow
			class vWindowForDisscuss implements View.OnClickListener{
				public void onClick(View v){
					popWindowIcon.setVisibility(View.VISIBLE);
					popupWindowForDiscuss.dismiss();
					/**
					 * 关闭软键盘功能
					 */
					AndroidUtil.hideSoftInput(popDisInputEditText);
				}
			};
			ImageView back_icon_ImageView = (ImageView) popView.findViewById(R.id.pop_discuss_layout_back_icon);
			popDisInputEditText = (EditText) popView.findViewById(R.id.popup_view_discuss_bottom_txt);
			
			ListView popDisLisView = (ListView) popView.findViewById(R.id.discuss_view_listview);
			popDisAdapter = new DianDetailAdapter(getLayoutInflater(), disVector, null);
			popDisAdapter.setUserName(user_name);
			popDisLisView.setAdapter(popDisAdapter);			
			popDisInputEditText.addTextChangedListener(editWatcher);
			popDisInputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
					// Only editor action 4 submits. Returning false leaves the default handling of
					// the action in place.
					if (arg1 == 4) {
						disInputFunctionForPop();
					}
					return false;
				}
			});
			back_icon_ImageView.setOnClickListener(new vWindowForDisscuss());
			LinearLayout closeLinearLayout= (LinearLayout) popView.findViewById(R.id.popup_view_left_lin);
			closeLinearLayout.setOnClickListener(new vWindowForDisscuss());
			showWindowForDisscuss();
		}else {
			showWindowForDisscuss();
		}
		// Refresh on every open so changes to disVector since the last showing appear.
		if (popDisAdapter != null) {
			popDisAdapter.notifyDataSetChanged();
		}
	}

	
  /** 
   * 处理讲座条目  
   * @param position
   */
	private void initSubViews(int position) {
		// A negative position is clamped to the first page.
		position = position < 0 ? 0 : position;
		View view = views.get(position);
		if (position == 0) {
			listView = (ListView) view.findViewById(R.id.lecture_view_listview);
			nolecView = (TextView) view.findViewById(R.id.lecture_view_nolecture_txt);
			mLectureAdapter = new ExpertLectureAdapter(this , cwareList ,isFromStudyView ,
					buyClickListener , mListenerClickListener);
			listView.setAdapter(mLectureAdapter);
		} else if ((isFromStudyView && position == 1) || (!isFromStudyView && (position == 3))) {
			// The PPT page is wired only once. Page 0, by contrast, gets a new adapter on every
			// call.
			if (pptlistView == null) {
				pptlistView = (ListView) view.findViewById(R.id.lecture_view_pptlist);
				pptnolecView = (TextView) view.findViewById(R.id.lecture_view_noppt_txt);
				
				pptAdapter = new LecturePPTAdapter(ExpertLectureDetailActivity.this, PPTList, PPTbuyClickListener);
				pptlistView.setAdapter(pptAdapter);
				
				pptRelatedlistView = (ListView) view.findViewById(R.id.lecture_view_pptrelatedlist);
				pptRelatedAdapter = new LecturePPTAdapter(ExpertLectureDetailActivity.this, PPTRelatedList, PPTRelatedbuyClickListener);
				pptRelatedlistView.setAdapter(pptRelatedAdapter);
				
				mscrollView = (PPTLoadMoreScrollView)view.findViewById(R.id.ppt_scroll);
				mscrollView.setScrollBottomListener(this);
				mscrollView.init();
				mscrollView.number=16;
	
				templist = (ListView) view.findViewById(R.id.lecture_view_templet_list);
				templetList.clear();
				templetAdapter = new LectureTempletAdapter(ExpertLectureDetailActivity.this, templetList, TempletbuyClickListener);
				templist.setAdapter(templetAdapter);
				//初始化讲座模板数据
				lecture_templetlist(false);
				
				int totalHeight = 0;
				for (int i = 0, len = pptRelatedAdapter.getCount(); i < len; i++) {
				View listItem = pptRelatedAdapter.getView(i, null, pptRelatedlistView);
				listItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				// Measuring with a spec of 0 (unspecified) lets each row report its natural
				// height.
				listItem.measure(0, 0);  //统计所有子项的总高度	
				totalHeight += listItem.getMeasuredHeight();
				}		
				ViewGroup.LayoutParams params = pptRelatedlistView.getLayoutParams();
				// This sets the related-PPT list to the full height of its rows so every row shows
				// inside the scroll view. For example, 3 rows of 100 px with a 2 px divider give
				// 300 + 2 × 2 = 304 px. The height is computed only once, when this page is first
				// set up.
				params.height = totalHeight	+ (pptRelatedlistView.getDividerHeight() * (pptRelatedAdapter.getCount() - 1));
				pptRelatedlistView.setLayoutParams(params);
			}	
		} else {
			infoLinearLayout = (LinearLayout) view.findViewById(R.id.lecture_info_top_lin);
			infoHeadView = (ImageView) view.findViewById(R.id.lecture_bom_headimg);
			nameTextView = (TextView) view.findViewById(R.id.lecture_top_mainpersion_txt);
			jobTextView = (TextView) view.findViewById(R.id.lecture_top_job_txt);
			contentView = (TextView) view.findViewById(R.id.lecture_info_txt);
		}
	}
	
	
  	/**
  	 * 根据atta_path的文件来区分下载文件的类型
  	 */
	private void judgeFiletype() {
		// Order matters because contains() also matches longer extensions. ".docx" maps to ".doc"
		// and ".xlsx" maps to ".xls". A path naming several types takes the first match here.
		// atta_path must be set before this is called.
		if (atta_path.contains(".doc")) {
			download_filetypeString = ".doc";
		}else if (atta_path.contains(".xls")) {
			download_filetypeString = ".xls";
		}else if (atta_path.contains(".pdf")) {
			download_filetypeString = ".pdf";
		}else {
			download_filetypeString = ".ppt";
		}
	}
	
	private void judgeLoginAndExpert(View view) {
		// pptclickLayout is recorded whether or not the user is logged in. After a login,
		// user_detail(12) runs.
		if (!MyApplication.getInstance().isLogin()) {
			showLoginDialog(new InterfaceForJump() {
				@Override
				public void viewRefresh() {
					user_detail(12);
				}
			});
		}
		pptclickLayout = (RelativeLayout)view;
	}
	
   /**
    * 加入讲座群的功能实现 
    */
	private void jumpToCourseQunFunction() {
		// 已购买讲座才能进入讲座群
		if (cLecture.is_bought.equals("true")) {
			if (!AndroidUtil.isEmpty(cLecture.group_id)) {
				Intent inIntent = new Intent(this, DianDetailActivity.class);
				inIntent.putExtra("DID", cLecture.group_id);
				inIntent.putExtra("DNAME", cLecture.name);
				inIntent.putExtra("DSTATE", 2);
				startActivity(inIntent);
			}else {
				showToast(Integer.valueOf(R.string.lecture_qun_id_failed));
			}
		}else {
			showConfDialogRed(null, getResources().getString(R.string.lecture_buy_qun_failed), getResources().getString(R.string.lecture_buy_qun_buy),
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							cancelConfDialogRed();
							// Confirming reuses the page's buy button, so the normal purchase flow
							// runs.
							lecBuyLayout.performClick();
						}
					}, getResources().getString(R.string.btn_cancel), null);
		}
	}
	private void jumpToExam() {
		// The courseware id and name default to "" when no item was chosen.
		cancelProgressBarDialog();
		Intent examIntent = new Intent(this, ExamActivity.class);
		examIntent.putExtra("CWID", itemsCousewareId);
		examIntent.putExtra("CWNAME", itemsCousewareName);
		startActivity(examIntent);
	}
	
	/**
	 * 从指定时间开始播放当前课件的音频
	 * @param seekToTime  移动时间
	 * @param start 起始时间
	 * @param end 结束时间
	 */
	private void listenerCourseFunction(double seekToTime,String start,String end){
		Log.i("ExpertLectureDetailActivity", "listenerCourseFunction  fromTime = " + seekToTime);
		// Playback starts 60 s before the requested time when that time is past 60. For example,
		// 90 becomes 30, but 60 and 45 stay as they are.
		if(seekToTime > 60){
			seekToTime = seekToTime - 60;
		}
		if (mPath != null) {
			// The cast truncates, so 30.9 becomes 30. sendTime_mp4 keeps this value even when the
			// trial start below replaces startTime.
			int startTime = (int) seekToTime;
			sendTime_mp4 = startTime;
			 
			// Cut any earlier "&start=" so offsets don't pile up on replays. Everything after it
			// is dropped, so "...?id=1&start=30" becomes "...?id=1" before the new offset is
			// added.
			int position = mPath.indexOf("&start=");
			 
			if (position != -1) {
				mPath = mPath.substring(0, position);
			}
			
			try {
				// 试听课件从试听起点开始播放
				if(cLecture.isFree&& cLecture.freeId==cware_tag){
					startTime = Integer.parseInt(cLecture.items.get(cware_tag).try_begin);					
				}
			} catch (Exception e) {
				e.printStackTrace();
				startTime = 0;
			}
			
			// Every ".mp4" in the path becomes ".m4a", so the audio track is requested.
			mPath = mPath.replace(".mp4", ".m4a");
			mPath += ("&start=" + String.valueOf(startTime));
			// headers must already be non-null here. The cookie is refreshed with the current
			// access token on each play.
			headers.put("cookie", "rapidsession="+MyApplication.getInstance().getAccess_token());
				
			mVideoView.updateSeekState(start, end);
			
			mVideoView.setVisibility(View.VISIBLE);
			
			mVideoView.setAspectRatioByName("fitXY");
			mVideoView.setTitle(cLecture.name);
			mVideoView.playWithHeaders(mPath, headers);
			
			startTimer();
			mLectureAdapter.setReadingTag(cware_tag);
			mLectureAdapter.notifyDataSetChanged();
		}
	}
	
	private void onCreateForDetailOfLecture() {
		Log.i("ExpertLectureDetailActivity", "onCreateForDetailOfLecture");
		handler.post(new Runnable() {
            @Override
                    public void run() {
                	// The major-course image path is appended without a slash, the small image
                	// with one. If the result lacks "upload", it is rebuilt under "/upload/". For
                	// example, small_img_s "a.jpg" gives ".../upload/a.jpg".
                	videoView_url = cLecture.is_majorcourse ? "https://www.lectures.example" + cLecture.img.toString() : "https://www.lectures.example/" + cLecture.small_img_s.toString();
                	if (videoView_url.indexOf("upload") == -1) {
						videoView_url = cLecture.is_majorcourse ? "https://www.lectures.example/upload/" + cLecture.img.toString() : "https://www.lectures.example/upload/" + cLecture.small_img_s.toString() ;
					}	
				// A null studynum or commentnum leaves the text already shown.
				learnTextView.setText(String.valueOf(cLecture.studynum != null ? cLecture.studynum : learnTextView.getText()));
				likeTextView.setText(String.valueOf(cLecture.like));
				talkTextView.setText(String.valueOf(cLecture.commentnum != null ? cLecture.commentnum : talkTextView.getText()));
				buyLeftLecView.setText(String.format(getResources().getString(R.string.lecture_info_price_txt), String.valueOf(AndroidUtil.formatDoubleToTwo(cLecture.price.doubleValue()))));
            }
    	});
	}
	
	
	/**
	 * 绑定微博分享回调函数  
	 */
	private void onDataReadyForBindSina(final String text , final int sign) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Close the progress dialog before the share UI opens.
				cancelProgressBarDialog();
				shareSinaWeiBo(text, sign);
			}
		});
	}
	
	
	/** 
	 * 绑定微信好友分享回调函数
	 */
	private void onDataReadyForBindWechat(final String text) {
		Log.i("ExpertLectureDetailActivity", "onDataReadyForBindWechat()  content = " + text);
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgressBarDialog(R.id.lecture_view_all);
				// The API object is created once and reused by both share methods.
				wxApi = wxApi == null ? WXAPIFactory.createWXAPI(ExpertLectureDetailActivity.this, "YOUR_WECHAT_APP_ID") : wxApi;
				if (wxApi.isWXAppInstalled()) {
					wxApi.registerApp("YOUR_WECHAT_APP_ID");
					WXTextObject textObj = new WXTextObject();
					textObj.text = text;
					WXMediaMessage msg = new WXMediaMessage();
					msg.mediaObject = textObj;
					msg.description = getResources().getString(R.string.lecture_talk_t);
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = "wechat_discuss_share_bind";
					req.message = msg;
					WXEntryActivity.setInterface(new WXEntryActivity.wxEnterActivityInterface() {
						@Override
						public void showRefresh(final boolean showcase, String msg1, String msg2) {
							// The share result is handed to handler before touching dialogs and
							// views.
							handler.post(new Runnable() {
								@Override
								public void run() {
									cancelProgressBarDialog();
									if (showcase) {
										// On a successful share this submits whatever is in the
										// discussion input at that moment, not the shared text.
										review_submit(popDisInputEditText.getText().toString());
									}else {
										showToast(Integer.valueOf(R.string.lecture_lec_talk_share_wx_failed));
									}
								}
							});
						}
					});
					wxApi.sendReq(req);
				}else {
					// The progress dialog shown above is closed on every path that sends no
					// request.
					cancelProgressBarDialog();
					showRegToast("您未安装微信，请先下载安装！");
				}
			}
		});
	}
	/**
	 * 加入朋友圈
	 * @param text
	 */
	private void onDataReadyForBindWechatQuan(final String text) {
		// This runs directly rather than through handler, so it must be called on the thread that
		// owns the views.
		showProgressBarDialog(R.id.lecture_view_all);
		wxApi = wxApi == null ? WXAPIFactory.createWXAPI(ExpertLectureDetailActivity.this, "YOUR_WECHAT_APP_ID") : wxApi;
		if (wxApi.isWXAppInstalled()) {
			wxApi.registerApp("YOUR_WECHAT_APP_ID");
			int wxSdkVersion = wxApi.getWXAppSupportAPI();
			// 微信支持朋友圈分享的最低版本
			if (wxSdkVersion >= 553779201) {
				WXTextObject textObj = new WXTextObject();
				textObj.text = text;
				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = textObj;
				msg.description = getResources().getString(R.string.lecture_talk_t);
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = "wechat_discuss_share_bind";
				req.message = msg;
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
				WXEntryActivity.setInterface(new WXEntryActivity.wxEnterActivityInterface() {
					@Override
					public void showRefresh(final boolean showcase, String msg1, String msg2) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								cancelProgressBarDialog();
								if (showcase) {
									review_submit(popDisInputEditText.getText().toString());
								}else {
									showToast(Integer.valueOf(R.string.lecture_lec_talk_share_wx_failed));
								}
							}
						});
					}
				});
				wxApi.sendReq(req);
			}else {
				cancelProgressBarDialog();
				showRegToast("您的微信版本过低，不支持朋友圈分享功能，请升级！");
			}
		}else {
			cancelProgressBarDialog();
			showRegToast("您未安装微信，请先下载安装！");
		}
	}
	
}
