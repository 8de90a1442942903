package com.dj.zfwx.client.activity.voiceroom;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import com.dj.zfwx.client.activity.BaseMatchDialog;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.answer_questions.PersionTransparentActivity;
import com.dj.zfwx.client.activity.dianvideo.comment.AdapterReplyUnitComment;
import com.dj.zfwx.client.activity.dianvideo.comment.AudioTransparentActivity;
import com.dj.zfwx.client.activity.dianxiaoli.EmojiIndicatorView;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsSaveUserCommentBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.FsCommentsAudioHelper;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MainHandlerConstant;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.GetFirstViewCallBack;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.SavePlayBackViewCallBack;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.StringUtil;
import com.dj.zfwx.client.view.MyScrollView;
import com.dj.zfwx.client.view.ShareDialogClone;
import com.google.gson.Gson;

import app.callback.ResultCallback;

import g.a0;
import g.b0;
import g.e_2;
import g.f_2;
import g.u;
import g.v;
import g.w;
import g.z;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Voice lecture detail screen. showYueBuZu builds the comment input dialog with text, voice, emoji
 * and attachment input, and posts comments and replies.
 */
@SuppressLint("InflateParams")
public class VoiceFreeLectureActivity extends ParentActivity implements MainHandlerConstant,MyScrollView.OnScrollListener,
		AttentionInterface, ResultCallback,ReplyInputDialog.OnTextSendListener, ShareDialogClone.GetImgBitmapListener, VoiceDetailLikeAdapter.JumpNewLessonListener, GetFirstViewCallBack, SavePlayBackViewCallBack {

	private Course cLecture;
	private String TAG = "VoiceFreeLectureActivity";

	private RelativeLayout charge_voice_detail_bottom_bought;
	private String voiceFragmentId;
	private String switchIsMony;
	/**
	 * Read and reset to true after each successful send. The remainder dialog appears only while
	 * it is true.
	 */
	private boolean isComment = true;//是否点击评论 true是评论
	private int replyType = 0;//0评论 1回复
	/**
	 * Sent only when replyType is 1. It is reset to 0 after each send.
	 */
	private int commentId;//冲评论和回复人的Id
	private EditText audioRecorderEdit;
	private RelativeLayout btmLay,ruleTitleLay,fileLay,checkPhotoLay,checkFileLay;
	private ImageView ivChangeInput,deletePhoto,iv_chat_more,ivChatFace,deleteFileImg,imgIcon;
	private TextView fileName;
	private LinearLayout rootView,checkDOcumentLay;
	private FsCommentsAudioHelper fsCommentsAudioHelper;
	private Dialog dialog;

	/**
	 * Set just before the picker starts, so the result handler can tell the two picks apart. Both
	 * picks and voice input share request code 4029.
	 */
	private int where;//1导入图片  2导入文档
	private String commentUserName;

	private boolean isChatFile;
	private List<File> fileList;//多文件

	private ViewPager2 faceViewpager;

	private EmojiIndicatorView mEidPoint;//指示器

	// 弹出评论输入框
	public void showYueBuZu() {
		// Two empty entries are appended to the end of each of the first two face pages before
		// they go to the adapter. getFaceList() must return at least two pages, or get(1) throws.
		List<String> list = getFaceList().get(0);
		list.add(list.size(), "");
		list.add(list.size(), "");
		List<String> list2 = getFaceList().get(1);
		list2.add(list2.size(), "");
		list2.add(list2.size(), "");
		BaseMatchDialog dianbi_buzu_dialog = new BaseMatchDialog(this).builder();
		View view = LayoutInflater.from(this).inflate(R.layout.fullset_new_comment_input_dia, null);
		//关联控件
		audioRecorderEdit = view.findViewById(R.id.tv_chat_voice);
		ivChangeInput = view.findViewById(R.id.iv_change_input);
		fileLay = view.findViewById(R.id.file_lay);
		btmLay = view.findViewById(R.id.btm_lay);
		ruleTitleLay = view.findViewById(R.id.rule_title_lay);
		deletePhoto = view.findViewById(R.id.delete_photo);
		imgIcon = view.findViewById(R.id.img_icon);
		fileName = view.findViewById(R.id.file_name);
		deleteFileImg = view.findViewById(R.id.delete_file_img);
		iv_chat_more = view.findViewById(R.id.iv_chat_more);
		rootView = view.findViewById(R.id.fullsetcomment_rela);
		ivChatFace = view.findViewById(R.id.iv_chat_face);
		checkPhotoLay = view.findViewById(R.id.check_photo_lay);
		checkFileLay = view.findViewById(R.id.check_file_lay);
		faceViewpager = view.findViewById(R.id.face_viewpager);
		checkDOcumentLay = view.findViewById(R.id.check_document_lay);
		LinearLayout ll_input_fa = view.findViewById(R.id.ll_input_fa);
		// switchIsMony must be set before this method runs, since equals is called on it. "0"
		// selects the hint without the reward text.
		if (switchIsMony.equals("0")){
			audioRecorderEdit.setHint("请留言评论");
		}else{
			audioRecorderEdit.setHint("请留言评论，精选奖点币...");
		}
		//添加键盘发送键监听
		audioRecorderEdit.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				//监听按键动作「keyCode」，如果是回车键（ENTER）
				if (event.getAction() == KeyEvent.ACTION_DOWN &&
						keyCode == KeyEvent.KEYCODE_ENTER) {
					// Sending needs text or at least one attachment. Returning false leaves the
					// Enter key to the field's default handling.
					String content = audioRecorderEdit.getText().toString();
					if (StringUtil.isNullOrEmpty(content)&&(fileList==null||fileList.size()==0)) {
						ToastUtil.showToastTopTrally(VoiceFreeLectureActivity.this, "请输入内容");
						return false;
					} else {
						loadingProgress();
						String url = "https://app.lecture.example/commentAttachments/saveUserComment.json";
						w okHttpClient = new w();
						int groupChoose = MyApplication.getInstance().getGroupChoose();
						//参数
						Map<String, String> map = new HashMap<>();
						String access_token = MyApplication.getInstance().getAccess_token();
						// 创建 MultipartBody.Builder 对象
						v.a builder = new v.a();
						// 设置为多部分表单数据
						builder.f(v.f);
						// 添加其他表单字段
						if (access_token != null) {
							builder.a("access_token", access_token);
						}
						builder.a("domain", String.valueOf(groupChoose));
						builder.a("courseId", String.valueOf(cLecture.id));
						builder.a("content", content);
						builder.a("type", "6");
						builder.a("replyType", "" + replyType);
						// commentId and commentedUsername are sent only for a reply (replyType 1).
						if (replyType == 1) {
							builder.a("commentId", "" + commentId);
							builder.a("commentedUsername", commentUserName);
						}
						builder.a("source", "1");
						// Every attachment goes in its own part under the same field name "file".
						if (fileList != null && fileList.size()>0) {
							for (File file:fileList){
								builder.b("file",
										file.getName(), a0.create(u.c("multipart/form-data"), file));
							}

						}
						v requestBody = builder.e();
						z.b_2 requestBuilder = new z.b_2();
						String url4 = url;
						requestBuilder.m(url4);
						requestBuilder.f("Content-Type", "application/json; charset=utf-8");
						requestBuilder.k(requestBody);
						okHttpClient.r(requestBuilder.g()).a(new f_2() {
							@Override
							public void onFailure(e_2 call, IOException e) {
								e.printStackTrace();
								completeLoading();
								// On failure, the reply state is reset so the next send is a
								// top-level comment.
								replyType = 0;
								commentId = 0;
								handler.post(new Runnable() {
									@Override
									public void run() {
										ToastUtil.showToastToptrally(VoiceFreeLectureActivity.this, "请清理缓存重试！");
									}
								});
							}

							@Override
							public void onResponse(e_2 call, b0 response) throws IOException {
								completeLoading();
								// Attachments are cleared and the dialog closed on every response,
								// before the status or code is checked.
								fileList = new ArrayList<>();
								if (dianbi_buzu_dialog != null) {
									dianbi_buzu_dialog.disMiss();
								}
								if (response.r()) {
									String responseData = response.k().T();
									try {
										JSONObject jsonObject = new JSONObject(responseData);
										// The body is parsed before the delay, so a JSONException
										// is caught here. The UI work then runs on the handler 100
										// ms later.
										handler.postDelayed(new Runnable() {
											@Override
											public void run() {
												String code = jsonObject.optString("code");

												JSONObject result = jsonObject.optJSONObject("djComment");
												if (code.equals("100")) {
													FsSaveUserCommentBean fSCommentBean = new Gson().fromJson(responseData, FsSaveUserCommentBean.class);
													fSCommentBean.getResult().getDjComment();
													// The remainder dialog is shown only for a top-level
													// comment while isComment is true.
													if (isComment) {
														if (replyType==0){
															showCommentFbSucDia(fSCommentBean.getResult().getCoummentRemainder());
														}
													}
													isComment = true;
													refreshComment(voiceFragmentId);
												} else {
													String message = jsonObject.optString("message");
													ToastUtil.showToast(VoiceFreeLectureActivity.this, message);
												}
												// The reply state is reset after every parsed
												// response, whether the code was "100" or not.
												replyType = 0;
												commentId = 0;
											}
										}, 100);
									} catch (JSONException e) {
										e.printStackTrace();
									}
								} else {
									ToastUtil.showToast(VoiceFreeLectureActivity.this, "请求失败" + response.m());
								}
							}
						});
						// The input is cleared as soon as the request is queued, before any
						// response arrives.
						audioRecorderEdit.setText("");
					}
					// Enter is consumed whenever a send was started.
					return true;
				}
				return false;
			}
		});


		checkFileLay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				where = 2;
				Intent intent = new Intent(VoiceFreeLectureActivity.this, PersionTransparentActivity.class);
				startActivityForResult(intent, 4029);
			}
		});

		checkPhotoLay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				where = 1;
				Intent intent = new Intent(VoiceFreeLectureActivity.this, PersionTransparentActivity.class);
				startActivityForResult(intent, 4029);
			}
		});

		//加号点击
		iv_chat_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//隐藏键盘
				isChatFile = true;
				hideSoftInput();
				//底下键盘布局隐藏
				faceViewpager.setVisibility(View.GONE);
				mEidPoint.setVisibility(View.GONE);
				btmLay.setVisibility(View.VISIBLE);
				//显示文件等布局
				checkDOcumentLay.setVisibility(View.VISIBLE);
				if (switchIsMony.equals("0")){
					ruleTitleLay.setVisibility(View.GONE);
				}else{
					ruleTitleLay.setVisibility(View.VISIBLE);
				}
			}
		});

		audioRecorderEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean b) {
				// Only gaining focus changes the panels. Losing focus leaves them as they are.
				if (b) {
					//表情键盘隐藏
					faceViewpager.setVisibility(View.GONE);
					//底下黑框布局隐藏
					btmLay.setVisibility(View.GONE);
					//黑色说明布局显示
					ll_input_fa.setVisibility(View.VISIBLE);
					if (switchIsMony.equals("0")){
						//说明隐藏
						ruleTitleLay.setVisibility(View.GONE);
					}else{
						Log.e("zzz", "aaaa:L");
						//说明显示
						ruleTitleLay.setVisibility(View.VISIBLE);
					}
				}
			}
		});

		//删除文件
		deleteFileImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				fileLay.setVisibility(View.GONE);
				imgIcon.setVisibility(View.GONE);
				deletePhoto.setVisibility(View.GONE);
				fileName.setVisibility(View.GONE);
				// Reset to an empty list rather than null, so the send checks see zero
				// attachments.
				fileList = new ArrayList<>();
			}
		});
		//删除图片
		deletePhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				fileLay.setVisibility(View.GONE);
				imgIcon.setVisibility(View.GONE);
				deletePhoto.setVisibility(View.GONE);
				fileName.setVisibility(View.GONE);
				fileList = new ArrayList<>();
			}
		});

		//关联指示器
		mEidPoint = view.findViewById(R.id.eiv_point_group);
		//初始化指示器
		mEidPoint.initIndicator(2);
		//初始化Viewpager
		AdapterReplyUnitComment adapterReplyUnitComment = new AdapterReplyUnitComment(this, list,list2,audioRecorderEdit,faceViewpager,mEidPoint);
		faceViewpager.setAdapter(adapterReplyUnitComment);
		//表情控件点击回调
		adapterReplyUnitComment.setOnItemClick(new AdapterReplyUnitComment.onItemClick() {
			@Override
			public void setOnSendClickListener(int i) {
				//发送评论
				String content = audioRecorderEdit.getText().toString();
				if (StringUtil.isNullOrEmpty(content)&&(fileList==null||fileList.size()==0)) {
					ToastUtil.showToastTopTrally(VoiceFreeLectureActivity.this, "请输入内容");
				} else {
					loadingProgress();
					String url = "https://app.lecture.example/commentAttachments/saveUserComment.json";
					w okHttpClient = new w();
					int groupChoose = MyApplication.getInstance().getGroupChoose();
					//参数
					Map<String, String> map = new HashMap<>();
					String access_token = MyApplication.getInstance().getAccess_token();
					// 创建 MultipartBody.Builder 对象
					v.a builder = new v.a();
					// 设置为多部分表单数据
					builder.f(v.f);
					// 添加其他表单字段
					if (access_token != null) {
						builder.a("access_token", access_token);
					}
					builder.a("domain", String.valueOf(groupChoose));
					builder.a("courseId", String.valueOf(cLecture.id));
					builder.a("content", content);
					builder.a("type", "6");
					// This path always sends replyType 0 and never a commentId. The success
					// handler still reads the replyType field, which the Enter path may have set.
					builder.a("replyType", "" + 0);
					builder.a("source", "1");
					if (fileList != null && fileList.size()>0) {
						for (File file:fileList){
							builder.b("file",
									file.getName(), a0.create(u.c("multipart/form-data"), file));
						}

					}
					v requestBody = builder.e();
					z.b_2 requestBuilder = new z.b_2();
					String url4 = url;
					requestBuilder.m(url4);
					requestBuilder.f("Content-Type", "application/json; charset=utf-8");
					requestBuilder.k(requestBody);
					okHttpClient.r(requestBuilder.g()).a(new f_2() {
						@Override
						public void onFailure(e_2 call, IOException e) {
							e.printStackTrace();
							completeLoading();
							handler.post(new Runnable() {
								@Override
								public void run() {
									ToastUtil.showToastToptrally(VoiceFreeLectureActivity.this, "请清理缓存重试！");
								}
							});
						}

						@Override
						public void onResponse(e_2 call, b0 response) throws IOException {
							completeLoading();
							fileList = new ArrayList<>();
							if (dianbi_buzu_dialog != null) {
								dianbi_buzu_dialog.disMiss();
							}
							if (response.r()) {
								String responseData = response.k().T();
								try {
									JSONObject jsonObject = new JSONObject(responseData);
									handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											String code = jsonObject.optString("code");
											if (code.equals("100")) {
												FsSaveUserCommentBean fSCommentBean = new Gson().fromJson(responseData, FsSaveUserCommentBean.class);
												if (replyType == 0) {
													if (isComment) {
														showCommentFbSucDia(fSCommentBean.getResult().getCoummentRemainder());
													}
												}
												isComment = true;
												refreshComment(voiceFragmentId);
											} else {
												String message = jsonObject.optString("message");
												ToastUtil.showToast(VoiceFreeLectureActivity.this, message);
											}
											replyType = 0;
											commentId = 0;
										}
									}, 100);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							} else {
								ToastUtil.showToast(VoiceFreeLectureActivity.this, "请求失败" + response.m());
							}
						}
					});
					audioRecorderEdit.setText("");
				}
			}
		});

		//语音点击
		ivChangeInput.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(VoiceFreeLectureActivity.this, AudioTransparentActivity.class);
				startActivityForResult(intent, 4029);
			}
		});

		fsCommentsAudioHelper = new FsCommentsAudioHelper(this);

		fsCommentsAudioHelper.setOnAudioResultLister(new FsCommentsAudioHelper.OnAudioResultLister() {
			@Override
			public void onAudioResult(String lastStr,int pos,int prex,String mIatResult,String hisStr,int spos,int srgCount) {
				System.out.println("240726---onAudioResult长 mIatR---onAudioResult: " + lastStr);
				String text = audioRecorderEdit.getText().toString().trim();
				if (!StringUtil.isNullOrEmpty(lastStr)) {
					int cursor = audioRecorderEdit.getSelectionStart();
					StringBuilder builder = new StringBuilder(text);
					builder.insert(cursor, lastStr);
					audioRecorderEdit.setText(builder);
					audioRecorderEdit.setSelection(cursor + lastStr.length());
				}
			}
		});

		//底部点击
		btmLay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getCommentRules();
			}
		});

		ivChatFace.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				hideSoftInput();
				checkDOcumentLay.setVisibility(View.GONE);
				btmLay.setVisibility(View.VISIBLE);
				faceViewpager.setVisibility(View.VISIBLE);
				mEidPoint.setVisibility(View.VISIBLE);
				if (switchIsMony.equals("0")){
					//说明隐藏
					ruleTitleLay.setVisibility(View.GONE);
				}else{
					//说明显示
					ruleTitleLay.setVisibility(View.VISIBLE);
				}
			}
		});

		dianbi_buzu_dialog.setView(view);
		dianbi_buzu_dialog.show();
		// This local shadows the dialog field. The field is not assigned here.
		Dialog dialog = dianbi_buzu_dialog.getDialog();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				// The screen's bottom bar, presumably hidden while the input was open, is shown
				// again on any dismissal.
				charge_voice_detail_bottom_bought.setVisibility(View.VISIBLE);
			}
		});
		//		获取键盘视图
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		ViewTreeObserver viewTree = dialog.getWindow().getDecorView().getViewTreeObserver();
		viewTree.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect rect = new Rect();
				//获取当前页面窗口的显示范围
				rootView.getWindowVisibleDisplayFrame(rect);
				int screenHeight = rootView.getRootView().getHeight();
				// The keyboard is taken as open when the visible frame is more than 200 px shorter
				// than the root. For example, a 2340 px root with a visible frame from 0 to 1400
				// gives 940, which counts as open.
				int heightDiff = screenHeight - (rect.bottom - rect.top);
				if (heightDiff > 200) {
					Log.e("zzz", "heightDiffL:弹出");
					//底下所有布局隐藏
					faceViewpager.setVisibility(View.GONE);
					btmLay.setVisibility(View.GONE);
					checkDOcumentLay.setVisibility(View.GONE);
					ll_input_fa.setVisibility(View.VISIBLE);
					// With switch "0", the rules bar and bottom layout stay hidden. Otherwise both
					// are shown while the emoji pager and indicator stay hidden.
					if (switchIsMony.equals("0")) {
						ruleTitleLay.setVisibility(View.GONE);
						btmLay.setVisibility(View.GONE);
					}else{
						btmLay.setVisibility(View.VISIBLE);
						ruleTitleLay.setVisibility(View.VISIBLE);
						mEidPoint.setVisibility(View.GONE);
						faceViewpager.setVisibility(View.GONE);
					}
				}
			}
		});
		// Focus is requested and the keyboard retried only if the dialog actually showed.
		if (dialog.isShowing()) {
			audioRecorderEdit.requestFocus();
			// 反复尝试弹出软键盘，直到成功
			new Thread(new Runnable() {
				@Override
				public void run() {
					// This loop ends only when showSoftInput reports success. It sleeps 20 ms
					// between attempts only while the field is shown and focused. Otherwise it
					// repeats with no pause. An interrupt during the sleep ends the thread by
					// rethrowing.
					while (true) {
						if (audioRecorderEdit.isShown() && audioRecorderEdit.isFocused()) {
							boolean show = getInputMethodManager().showSoftInput(audioRecorderEdit, 0);
							Log.i(TAG, "keyboard is show " + show);
							if (show) {
								return;
							}
							try {
								Thread.sleep(20L);
							} catch (InterruptedException e) {
								throw new RuntimeException(e);
							}
						}
						Log.i(TAG, "continue show keyboard");
					}
				}
			}).start();
		}
	}

}
