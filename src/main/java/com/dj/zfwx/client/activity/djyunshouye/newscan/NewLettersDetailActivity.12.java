package com.dj.zfwx.client.activity.djyunshouye.newscan;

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
import com.dj.zfwx.client.activity.djyunshouye.adapter.NewLettersDetailLikeAdapter;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsSaveUserCommentBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.FsCommentsAudioHelper;
import com.dj.zfwx.client.activity.voiceroom.AttentionInterface;
import com.dj.zfwx.client.activity.voiceroom.ReplyInputDialog;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MainHandlerConstant;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.SavePlayBackViewCallBack;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.StringUtil;
import com.dj.zfwx.client.view.MyScrollView;
import com.dj.zfwx.client.view.ShareDialogClone;
import com.google.gson.Gson;

import app.callback.ResultCallback;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class NewLettersDetailActivity extends ParentActivity implements MainHandlerConstant, MyScrollView.OnScrollListener,
		AttentionInterface, ResultCallback, ReplyInputDialog.OnTextSendListener, ShareDialogClone.GetImgBitmapListener,
		SavePlayBackViewCallBack, NewLettersDetailLikeAdapter.JumpNewLessonListener {

	/**
	 * Passed to refreshComment after a successful send.
	 */
	private String voiceFragmentId;
	private Course cLecture;

	private LinearLayout rootView;

	private int where;
	private ImageView ivChangeInput;

	private FsCommentsAudioHelper fsCommentsAudioHelper;
	private int replyType = 0;// 0普通回复1回复人回复
	private int commentId;// 回复评论的主键id
	private String commentUserName;// 回复评论的人名
	private String commentRealName;// 回复评论的人名


	private String switchIsMony;
	private LinearLayout charge_voice_detail_bottom_bought;

	private String c;
	private boolean isChatFile;
	private ViewPager2 faceViewpager;
	private EmojiIndicatorView mEidPoint;

	/**
	 * Reset to true after every successful send.
	 */
	private boolean isComment = true;
	private Dialog dialog;
	private EditText audioRecorderEdit;
	private ImageView ivChatFace;
	private LinearLayout checkDOcumentLay;
	private RelativeLayout checkPhotoLay, checkFileLay;
	private List<File> fileList;


	private String TAG = "VoiceFreeLectureActivity";

	private RelativeLayout fileLay;

	private ImageView deleteFileImg;
	private TextView fileName;
	private ImageView deletePhoto;
	private RelativeLayout btmLay;
	private RelativeLayout ruleTitleLay;
	private ImageView imgIcon;
	private ImageView iv_chat_more;

	/**
	 * Builds and shows the comment input dialog. Each call inflates a fresh layout and rebinds the
	 * view fields below, so they always point at the newest dialog. Two empty entries are appended
	 * to the end of each of the first two face lists before the lists go to the adapter.
	 */
	public void showYueBuZu() {
		List<String> list = getFaceList().get(0);
		list.add(list.size(), "");
		list.add(list.size(), "");
		List<String> list1 = getFaceList().get(1);
		list1.add(list1.size(), "");
		list1.add(list1.size(), "");
		BaseMatchDialog dianbi_buzu_dialog = new BaseMatchDialog(NewLettersDetailActivity.this).builder();
		final View view = LayoutInflater.from(NewLettersDetailActivity.this).inflate(R.layout.fullset_new_comment_input_dia, null);

		audioRecorderEdit = (EditText) view.findViewById(R.id.tv_chat_voice);
		ivChangeInput = (ImageView) view.findViewById(R.id.iv_change_input);
		fileLay = (RelativeLayout) view.findViewById(R.id.file_lay);
		btmLay = (RelativeLayout) view.findViewById(R.id.btm_lay);
		ruleTitleLay = (RelativeLayout) view.findViewById(R.id.rule_title_lay);
		deletePhoto = (ImageView) view.findViewById(R.id.delete_photo);
		imgIcon = (ImageView) view.findViewById(R.id.img_icon);// 文件类型图
		fileName = (TextView) view.findViewById(R.id.file_name);
		deleteFileImg = (ImageView) view.findViewById(R.id.delete_file_img);
		iv_chat_more = (ImageView) view.findViewById(R.id.iv_chat_more);
		rootView = view.findViewById(R.id.fullsetcomment_rela);
		ivChatFace = (ImageView) view.findViewById(R.id.iv_chat_face);
		checkPhotoLay = (RelativeLayout) view.findViewById(R.id.check_photo_lay);
		checkFileLay = (RelativeLayout) view.findViewById(R.id.check_file_lay);
		faceViewpager = (ViewPager2) view.findViewById(R.id.face_viewpager);
		checkDOcumentLay = (LinearLayout) view.findViewById(R.id.check_document_lay);
		LinearLayout ll_input_fa = (LinearLayout) view.findViewById(R.id.ll_input_fa);
		// switchIsMony must be non-null here. "0" picks the plain hint and hides the rule title
		// everywhere in this dialog.
		if (switchIsMony.equals("0")) {
			audioRecorderEdit.setHint("请留言评论");
		} else {
			audioRecorderEdit.setHint("请留言评论，精选奖点币...");
		}
		// Reply mode overrides the hint chosen above.
		if (replyType == 1) {
			audioRecorderEdit.setHint("回复：" + commentRealName);
		}
		audioRecorderEdit.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
					String content = audioRecorderEdit.getText().toString();
					// Text may be empty when at least one file is attached. With no text and no
					// files, the key is not consumed.
					if (StringUtil.isNullOrEmpty(content) && (fileList == null || fileList.size() == 0)) {
						ToastUtil.showToastTopTrally(NewLettersDetailActivity.this, "请输入内容");
						return false;
					}
					loadingProgress();
					OkHttpClient client = new OkHttpClient();
					int domain = MyApplication.getInstance().getGroupChoose();
					HashMap<String, String> params = new HashMap<String, String>();
					String access_token = MyApplication.getInstance().getAccess_token();
					RequestBody requestBody = null;
					MultipartBody.Builder builder = new MultipartBody.Builder();
					builder.setType(MultipartBody.FORM);//表单类型
					// A null token leaves the access_token field out of the form entirely.
					if (access_token != null) {
						builder.addFormDataPart("access_token", access_token);
					}
					builder.addFormDataPart("domain", String.valueOf(domain));
					// cLecture must be set before a send, since its id is read for every request.
					builder.addFormDataPart("courseId", String.valueOf(cLecture.id));
					builder.addFormDataPart("content", content);
					builder.addFormDataPart("type", "7");
					builder.addFormDataPart("replyType", replyType + "");
					// commentId and commentedUsername are sent only in reply mode.
					if (replyType == 1) {
						builder.addFormDataPart("commentId", commentId + "");
						builder.addFormDataPart("commentedUsername", commentUserName);
					}
					builder.addFormDataPart("source", "1");

					// Each file becomes its own part under the same field name "file".
					if (fileList != null) {
						if (fileList.size() > 0) {
							for (File file : fileList) {
								builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
							}
						}
					}
					requestBody = builder.build();
					Request.Builder requesBuilder = new Request.Builder();
					requesBuilder.url("https://app.service.example/commentAttachments/saveUserComment.json");
					//设置一些头信息
					requesBuilder.addHeader("Content-Type", "application/json; charset=utf-8");
					requesBuilder.post(requestBody);
					// OkHttp runs these callbacks off the main thread, so the result handling is
					// posted to handler with a 100 ms delay.
					client.newCall(requesBuilder.build()).enqueue(new Callback() {
						@Override
						public void onFailure(Call call, IOException e) {
							e.printStackTrace();
							completeLoading();
							// Reply state is cleared on failure so the next send goes out as a
							// plain comment.
							replyType = 0;
							commentId = 0;
							handler.post(new Runnable() {
								@Override
								public void run() {
									ToastUtil.showToastToptrally(NewLettersDetailActivity.this, "请清理缓存重试！");
								}
							});
						}

						@Override
						public void onResponse(Call call, final Response response) throws IOException {
							completeLoading();
							// Attachments are dropped and the dialog closed on any response,
							// including a non-2xx one. Only a network failure keeps them.
							fileList = new ArrayList<>();
							if (dianbi_buzu_dialog != null) {
								dianbi_buzu_dialog.disMiss();
							}

							if (response.isSuccessful()) {
								//回调的方法执行在子线程。
								String jsonStr = response.body().string();
								try {
									final JSONObject jsonObject = new JSONObject(jsonStr);
									handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											String code = jsonObject.optString("code");
											JSONObject distotalComment = jsonObject.optJSONObject("djComment");
											// Only code "100" refreshes the comment list. The
											// success dialog appears only for a plain comment
											// (replyType 0) while isComment is true.
											if (code.equals("100")) {
												Gson gson = new Gson();
												FsSaveUserCommentBean fsSaveUserCommentBean = gson.fromJson(jsonStr, FsSaveUserCommentBean.class);
												fsSaveUserCommentBean.getResult().getDjComment();
												// isComment is set back to true after every success,
												// so a false value suppresses the dialog for one
												// send only.
												if (replyType == 0 && isComment) {
													showCommentFbSucDia(fsSaveUserCommentBean.getResult().getCoummentRemainder());
												}
												isComment = true;
												refreshComment(voiceFragmentId);
											} else {
												String message = jsonObject.optString("message");
												ToastUtil.showToast(NewLettersDetailActivity.this, message);
											}
											// The reset has to stay after the replyType check
											// above. Clearing it earlier would stop the success
											// dialog from ever showing.
											replyType = 0;
											commentId = 0;
										}
									}, 100);

								} catch (JSONException e) {
									e.printStackTrace();
								}
							} else {
								ToastUtil.showToast(NewLettersDetailActivity.this, "请求失败" + response.message());
							}
						}
					});
					//...清空输入框
					audioRecorderEdit.setText("");
					// Consuming Enter keeps it from reaching the EditText.
					return true;
				}
				return false;

			}
		});

		// The file picker, the photo picker and voice-to-text all use request code 4029. where
		// records which picker was opened: 2 for file, 1 for photo.
		checkFileLay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				where = 2;
				Intent intent = new Intent(NewLettersDetailActivity.this, PersionTransparentActivity.class);
				startActivityForResult(intent, 4029);
			}
		});
		checkPhotoLay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				where = 1;
				Intent intent = new Intent(NewLettersDetailActivity.this, PersionTransparentActivity.class);
				startActivityForResult(intent, 4029);
			}
		});

		// The "more" panel swaps the emoji pager for the photo and file choices.
		iv_chat_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				isChatFile = true;
				hideSoftInput();
				faceViewpager.setVisibility(View.GONE);
				mEidPoint.setVisibility(View.GONE);
				btmLay.setVisibility(View.VISIBLE);
				checkDOcumentLay.setVisibility(View.VISIBLE);
				if (switchIsMony.equals("0")) {
					ruleTitleLay.setVisibility(View.GONE);
				} else {
					ruleTitleLay.setVisibility(View.VISIBLE);
				}

			}
		});
		// Focusing the field hides the emoji pager and bottom bar and shows the input row.
		audioRecorderEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					faceViewpager.setVisibility(View.GONE);
					btmLay.setVisibility(View.GONE);
					ll_input_fa.setVisibility(View.VISIBLE);
					if (switchIsMony.equals("0")) {
						ruleTitleLay.setVisibility(View.GONE);
					} else {
						Log.e("zzz", "aaaa:L");
						ruleTitleLay.setVisibility(View.VISIBLE);
					}
				}
			}
		});

		// The attachment list is replaced rather than cleared, so a request already built keeps
		// its own parts.
		deleteFileImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				fileLay.setVisibility(View.GONE);
				imgIcon.setVisibility(View.GONE);
				deletePhoto.setVisibility(View.GONE);
				fileName.setVisibility(View.GONE);
				fileList = new ArrayList<>();
			}
		});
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

		// mEidPoint is assigned here, after listeners that use it were registered. Those listeners
		// only run on later clicks, so the field is set by then.
		mEidPoint = (EmojiIndicatorView) view.findViewById(R.id.eiv_point_group);

		// 2 matches the two face lists handed to the adapter below.
		mEidPoint.initIndicator(2);

		final AdapterReplyUnitComment mFaceAdapter = new AdapterReplyUnitComment(NewLettersDetailActivity.this, list, list1, audioRecorderEdit, faceViewpager, mEidPoint);
		faceViewpager.setAdapter(mFaceAdapter);
		// Sending from the face panel builds the same request as the Enter key path, so changes
		// must be made to both.
		mFaceAdapter.setOnItemClick(new AdapterReplyUnitComment.onItemClick() {
			@Override
			public void setOnSendClickListener(int position) {
				String content = audioRecorderEdit.getText().toString();
				if (StringUtil.isNullOrEmpty(content) && (fileList == null || fileList.size() == 0)) {
					ToastUtil.showToastTopTrally(NewLettersDetailActivity.this, "请输入内容");
					return;
				}
				loadingProgress();
				OkHttpClient client = new OkHttpClient();
				int domain = MyApplication.getInstance().getGroupChoose();
				HashMap<String, String> params = new HashMap<String, String>();
				String access_token = MyApplication.getInstance().getAccess_token();
				RequestBody requestBody = null;
				MultipartBody.Builder builder = new MultipartBody.Builder();
				builder.setType(MultipartBody.FORM);//表单类型
				if (access_token != null) {
					builder.addFormDataPart("access_token", access_token);
				}
				builder.addFormDataPart("domain", String.valueOf(domain));
				builder.addFormDataPart("courseId", String.valueOf(cLecture.id));
				builder.addFormDataPart("content", content);
				builder.addFormDataPart("type", "7");
				builder.addFormDataPart("replyType", replyType + "");
				if (replyType == 1) {
					builder.addFormDataPart("commentId", commentId + "");
					builder.addFormDataPart("commentedUsername", commentUserName);
				}
				builder.addFormDataPart("source", "1");

				if (fileList != null) {
					if (fileList.size() > 0) {
						for (File file : fileList) {
							builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
						}
					}
				}
				requestBody = builder.build();
				Request.Builder requesBuilder = new Request.Builder();
				requesBuilder.url("https://app.service.example/commentAttachments/saveUserComment.json");
				//设置一些头信息
				requesBuilder.addHeader("Content-Type", "application/json; charset=utf-8");
				requesBuilder.post(requestBody);
				client.newCall(requesBuilder.build()).enqueue(new Callback() {
					@Override
					public void onFailure(Call call, IOException e) {
						e.printStackTrace();
						completeLoading();
						replyType = 0;
						commentId = 0;
						handler.post(new Runnable() {
							@Override
							public void run() {
								ToastUtil.showToastToptrally(NewLettersDetailActivity.this, "请清理缓存重试！");
							}
						});
					}

					@Override
					public void onResponse(Call call, final Response response) throws IOException {
						completeLoading();
						fileList = new ArrayList<>();
						if (dianbi_buzu_dialog != null) {
							dianbi_buzu_dialog.disMiss();
						}

						if (response.isSuccessful()) {
							//回调的方法执行在子线程。
							String jsonStr = response.body().string();
							try {
								final JSONObject jsonObject = new JSONObject(jsonStr);
								handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										String code = jsonObject.optString("code");
										if (code.equals("100")) {
											Gson gson = new Gson();
											FsSaveUserCommentBean fsSaveUserCommentBean = gson.fromJson(jsonStr, FsSaveUserCommentBean.class);
											fsSaveUserCommentBean.getResult().getDjComment();
											if (replyType == 0 && isComment) {
												showCommentFbSucDia(fsSaveUserCommentBean.getResult().getCoummentRemainder());
											}
											isComment = true;
											refreshComment(voiceFragmentId);
										} else {
											String message = jsonObject.optString("message");
											ToastUtil.showToast(NewLettersDetailActivity.this, message);
										}
										replyType = 0;
										commentId = 0;
									}
								}, 100);

							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							ToastUtil.showToast(NewLettersDetailActivity.this, "请求失败" + response.message());
						}
					}
				});
				//...清空输入框
				audioRecorderEdit.setText("");
			}
		});

		ivChangeInput.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				//评论语音转文字
				Intent intent = new Intent(NewLettersDetailActivity.this, AudioTransparentActivity.class);
				startActivityForResult(intent, 4029);
			}
		});

		fsCommentsAudioHelper = new FsCommentsAudioHelper(this);

		fsCommentsAudioHelper.setOnAudioResultLister(new FsCommentsAudioHelper.OnAudioResultLister() {
			@Override
			public void onAudioResult(String result, int cursorPos, int source1, String where, String from, int localCurrent, int localTotal) {
				System.out.println("240726---onAudioResult长" + " mIatR---onAudioResult: " + result);
				String content = audioRecorderEdit.getText().toString().trim();
				// A null or empty result leaves the text untouched. Otherwise the result is
				// inserted at the cursor and the cursor moves past it. For example, "ab" with the
				// cursor at 1 and result "xy" gives "axyb" with the cursor at 3.
				if (!StringUtil.isNullOrEmpty(result)) {
					int curPos = audioRecorderEdit.getSelectionStart();
					StringBuilder sb = new StringBuilder(content);
					sb.insert(curPos, result);
					audioRecorderEdit.setText(sb);
					audioRecorderEdit.setSelection(curPos + result.length());
				}
			}
		});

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
				if (switchIsMony.equals("0")) {
					ruleTitleLay.setVisibility(View.GONE);
				} else {
					ruleTitleLay.setVisibility(View.VISIBLE);
				}
			}
		});


		dianbi_buzu_dialog.setView(view);
		dianbi_buzu_dialog.show();

		// Listeners go on the underlying Dialog, which exists only after show().
		Dialog dialog = dianbi_buzu_dialog.getDialog();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				// Dismissing the dialog, by any path, brings back the bottom bar of the page.
				charge_voice_detail_bottom_bought.setVisibility(View.VISIBLE);
			}
		});
		// ADJUST_RESIZE shrinks the window when the keyboard opens, which makes the height gap
		// below measurable.
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		dialog.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
				rootView.getWindowVisibleDisplayFrame(r);
				// A height gap over 200 px counts as the soft keyboard being open. For example, a
				// root height of 2000 with a visible frame of 1200 gives 800, which counts as
				// open. The threshold is in pixels, not dp.
				int heightDiff = rootView.getRootView().getHeight() - (r.bottom - r.top);
				if (heightDiff > 200) {
					Log.e("zzz", "heightDiffL:弹出");
					faceViewpager.setVisibility(View.GONE);
					btmLay.setVisibility(View.GONE);
					checkDOcumentLay.setVisibility(View.GONE);
					ll_input_fa.setVisibility(View.VISIBLE);
					if (switchIsMony.equals("0")) {
						ruleTitleLay.setVisibility(View.GONE);
						btmLay.setVisibility(View.GONE);
					} else {
						btmLay.setVisibility(View.VISIBLE);
						ruleTitleLay.setVisibility(View.VISIBLE);
						mEidPoint.setVisibility(View.GONE);
						faceViewpager.setVisibility(View.GONE);
					}
				}
			}
		});
		// The keyboard is only requested when show() actually left the dialog visible.
		if (!dialog.isShowing()) {
			return;
		} else {
			audioRecorderEdit.requestFocus();
			// Polls from a background thread until showSoftInput reports true. The thread ends
			// only then. It sleeps 20 ms between attempts only while the field is shown and
			// focused.
			new Thread(new Runnable() {
				@Override
				public void run() {
					while (true) {
						if (audioRecorderEdit.isShown() && audioRecorderEdit.isFocused()) {
							//显示软键盘
							boolean keyboardShow = getInputMethodManager().showSoftInput(audioRecorderEdit, 0);
							Log.i(TAG, "keyboard is show " + keyboardShow);
							if (keyboardShow) {
								return;
							}
							try {
								Thread.sleep(20);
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
