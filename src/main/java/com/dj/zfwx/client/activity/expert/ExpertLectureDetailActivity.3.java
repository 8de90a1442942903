package com.dj.zfwx.client.activity.expert;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.Courseware;
import com.dj.zfwx.client.bean.Discuss;
import com.dj.zfwx.client.bean.PPT;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.PPTLoadMoreScrollView;

import app.api.CartManager;
import app.api.ExpertManager;
import app.api.OfflineManager;
import app.api.StudyManager;
import app.callback.ResponseCallback;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint({ "HandlerLeak", "InflateParams" })
public class ExpertLectureDetailActivity extends ParentActivity implements
		PPTLoadMoreScrollView.ScrollBottomListener {

	private Course cLecture;
	private List<Courseware> cwareList = new ArrayList<Courseware>();

	private String itemsCousewareId = "";
	private String itemsCousewareName = "";

	private boolean isFromStudyView;
	private EditText popDisInputEditText;
	private RelativeLayout popRel;
	// Starts outside 0 to 2, so the pop submits a review until a share tag is chosen.
	private int sharePopImgTag = 10;
	private String mPath;

	// Holds at most five discussions, filled by get_review.
	private Vector<Discuss> disVector = new Vector<Discuss>();
	private List<PPT> PPTList = new ArrayList<PPT>();

	private String atta_name = null;
	private String atta_path = null;

	private List<PPT> PPTRelatedList = new ArrayList<PPT>();

	class myPhoneStateListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String phoneNumber) {
			// Only ringing sets the flag. Other call states leave it as it is.
			if (state == TelephonyManager.CALL_STATE_RINGING) {
				isPauseForCall = true;
			}
			super.onCallStateChanged(state, phoneNumber);
		}
	}

	private final Handler handler;

	private void add_cart() {
		final String access_token = MyApplication.getInstance()
				.getAccess_token();
		String id = cLecture.id;

		// A null or empty course id sends no request and shows no progress dialog.
		if (id != null	&& id.length() > 0) {
			showProgressBarDialog(R.id.lecture_view_all);
			new CartManager().addToCart(id, access_token, new ResponseCallback() {
				
				@Override
				public void handleResponse(JSONObject jobj) {

					if (jobj == null) {
						return;
					}

					// A response without "ret" counts as success, because optInt defaults to 0.
					int ret = jobj.optInt("ret", 0);

					setFailedMessage(ret, jobj.optString("msg", ""));

					if (ret == 0) {
						Log.i("ExpertLectureDetailActivity",
								"\t start to parse jdata");
						try {
							handler.sendEmptyMessage(1405);
						} catch (Exception ex) {
							ex.printStackTrace();
							getHandle().sendEmptyMessage(10001);
						}
					} else {
						Log.i("ExpertLectureDetailActivity", "\t jdata == null");
						getHandle().sendEmptyMessage(10002);
					}
				}

				@Override
				public void handleError(int code) {
					Log.e("ExpertLectureDetailActivity", "\t Error code: " + code);
					getHandle().sendEmptyMessage(10001);
				}
				
			}, false);
		}
	}

	private long currentTime;
	private long startTime;
	private boolean needCheck;
	private long popShowTime;
	private long popShowPeriod;

	private void checkTimeupForPop() {
		currentTime = System.currentTimeMillis();
		// Times are in milliseconds. needCheck is cleared first so the pop appears at most once
		// until it is set again.
		if (needCheck && currentTime - startTime > popShowTime) {
			needCheck = false;
			popRel.setVisibility(View.VISIBLE);
			// Hide the pop again after popShowPeriod
			handler.postDelayed(new Runnable() {
				public void run() {
					popRel.setVisibility(View.GONE);
				}
			}, popShowPeriod);
		}
	}

	private void clickExamLayoutFunction() {
		Log.i("ExpertLectureDetailActivity",
				"testOnClickListener onClick!");
		// With no coursewares no exam dialog is shown.
		if (cLecture.items.size() > 0) {
			cancelExamDialog();
			View.OnClickListener[] listener = new View.OnClickListener[cLecture.items
					.size()];
			String[] titleArray = new String[cLecture.items.size()];
			for (int i = 0; i < cLecture.items.size(); i++) {
				// Copied into finals for each item so that every listener keeps its own courseware
				// id and name.
				final String id = cLecture.items.get(i).cw_id;
				final String name = cLecture.items.get(i).cw_name;
				titleArray[i] = cLecture.items.get(i).cw_name;
				listener[i] = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						cancelExamDialog();
						showProgressBarDialog(R.id.lecture_view_all);
						itemsCousewareId = id;
						itemsCousewareName = name;
						test(id);
					}
				};
			}
			showExamDialog(getResources()
					.getString(R.string.lecture_wanttest), titleArray,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							cancelExamDialog();
						}
					}, listener, false);
		}
	}

	private void createPhoneListener() {
		TelephonyManager TelephonyMgr;
		TelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		myPhoneStateListener PhoneListener = new myPhoneStateListener();
		TelephonyMgr.listen(PhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	private void cw_m_url(String cw_id, final int courseTag) {
		showProgressBarDialog(R.id.lecture_view_all);
		final String access_token = MyApplication.getInstance()
				.getAccess_token();
		new StudyManager().getCwMediaUrlNoExpire(cw_id, access_token, new ResponseCallback() {
			
			@Override
			public void handleResponse(JSONObject jobj) {

				if (jobj == null) {
					return;
				}

				int ret = jobj.optInt("ret", 0);

				try {
					setFailedMessage(ret, jobj.optString("msg", ""));
					if (ret == 0) {
						Log.i("ExpertLectureDetailActivity",
								"\t  cw_m_url start to parse jdata = " + ret);
						// mPath is set before 1413 is sent so the handler sees the new URL.
						// optString gives "" when "mp4_url" is absent.
						mPath = jobj.optString("mp4_url");
						Message message = Message.obtain();
						message.what = 1413;
						// courseTag is passed through to the 1413 handling unchanged.
						message.obj = courseTag;
						handler.sendMessage(message);
					} else {
						getHandle().sendEmptyMessage(10002);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			@Override
			public void handleError(int code) {
				Log.e("ExpertLectureDetailActivity", "\t Error code: " + code);
				getHandle().sendEmptyMessage(10001);
			}
			
		}, false);
	}

	private void delete() {
		String access_token = MyApplication.getInstance().getAccess_token();
		showProgressBarDialog(R.id.lecture_view_all);
		new CartManager().deleteCourseFromCart(cLecture.id, access_token, new ResponseCallback() {
			
			@Override
			public void handleResponse(JSONObject jobj) {

				if (jobj == null) {
					return;
				}

				int ret = jobj.optInt("ret", 0);

				setFailedMessage(ret, jobj.optString("msg", ""));

				if (ret == 0) {
					Log.i("ExpertLectureDetailActivity",
							"\t start to parse jdata");
					try {
						handler.sendEmptyMessage(1406);
					} catch (Exception ex) {
						ex.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i("ExpertLectureDetailActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}
			
			@Override
			public void handleError(int code) {
				Log.e("ExpertLectureDetailActivity", "\t Error code: " + code);
				getHandle().sendEmptyMessage(10001);
			}
			
		}, false);
	}

	private void disInputFunctionForPop() {
		// Whitespace-only input is rejected with a toast.
		if (popDisInputEditText.getText().toString().trim().length() > 0) {
			AndroidUtil.hideSoftInput(popDisInputEditText);
			// Tags 0 to 2 share with the trimmed text, and any other tag submits a review with the
			// untrimmed text.
			if (sharePopImgTag == 0) {
				setShareFunction(sharePopImgTag, popDisInputEditText.getText()
						.toString().trim());
			} else if (sharePopImgTag == 1) {
				setShareFunction(sharePopImgTag, popDisInputEditText.getText()
						.toString().trim());
			} else if (sharePopImgTag == 2) {
				setShareFunction(sharePopImgTag, popDisInputEditText.getText()
						.toString().trim());
			} else {
				review_submit(popDisInputEditText.getText().toString());
			}
		} else {
			showToast(R.string.lecture_lec_talk_failed);
		}
	}

	private String download_filetypeString = ".ppt";

	private void downloadIfPayed(final View view) {
		// 开始下载ppt
		ToastUtil.showToast(this, "现在为您下载！");
		view.findViewById(R.id.ppt_btn_tx).setVisibility(View.GONE);
		view.findViewById(R.id.ppt_btn_img).setVisibility(View.GONE);
		view.findViewById(R.id.ppt_loading).setVisibility(View.VISIBLE);

		// Runs the blocking download on a worker thread. The result code and the row view go to
		// the handler, so the row's views are updated on the main thread.
		new Thread() {
			@Override
			public void run() {
				// The saved name is atta_name plus download_filetypeString, so each attachment
				// name maps to one ".ppt" file.
				int msgid = downfile(
						"https://admin.courses.example" + atta_path,
						Environment.getExternalStorageDirectory()
								+ "/zfwx/download/", atta_name
								+ download_filetypeString);
				Message msg = Message.obtain();
				msg.what = msgid;
				msg.obj = view;
				handler.sendMessage(msg);
			}
		}.start();
	}

	// Resolves both paths canonically so a file name containing ".." cannot land outside the
	// folder. Example: folder "/sdcard/zfwx/download/" with "../a.ppt" resolves to
	// "/sdcard/zfwx/a.ppt", which is not under the base, so this returns false. Any IOException
	// also counts as outside.
	private static boolean isInsideFolder(String folder, String fileName) {
		try {
			String base = new File(folder).getCanonicalPath();
			String target = new File(folder + fileName).getCanonicalPath();
			// The trailing separator keeps a sibling such as "/sdcard/zfwx/download2" from passing
			// the prefix test.
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	// Result codes go back to the handler as message.what. 1003 means the name resolves outside
	// fileLJ, 1002 means the file already exists and nothing is fetched, and 1001 is returned when
	// opening the connection throws.
	private int downfile(String fileUrl, String fileLJ, String fileName) {
		if (!isInsideFolder(fileLJ, fileName)) {
			return 1003;
		}
		// An existing file of the same name is never overwritten or refreshed.
		if (new File(fileLJ + fileName).exists()) {
			return 1002;
		}
		File file = null;
		InputStream is = null;
		OutputStream output = null;
		try {
			// 连接
			URL url = new URL(fileUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			is = conn.getInputStream();

			try {
				file = new File(fileLJ);
				if (!file.exists()) {
					file.mkdir();
				}
				file = new File(fileLJ + fileName);
				file.createNewFile();
				output = new FileOutputStream(file);

				// 读取大文件
				byte[] buffer = new byte[4 * 1024];
				int count = 0;
				while ((count = is.read(buffer)) != -1) {
					output.write(buffer, 0, count);
				}
				output.flush();

			} catch (Exception e) {
				e.printStackTrace();
			} finally { // 关闭总流
				try {
					output.close();
				} catch (Exception e) {
					e.printStackTrace(); // 关流发生异常
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			return 1001;
		}

		if (file == null) {
			return 1003;
		} else {
			return 1001;
		}

	}

	private void get_detail(final int type) {
		Log.i("ExpertLectureDetailActivity",
				"get_detail(String course_id,final boolean isCache)");
		String access_token = MyApplication.getInstance()
				.getAccess_token();
		String course_id = cLecture.id;
		if (course_id != null && course_id.length() > 0) {
			showProgressBarDialog(R.id.lecture_view_all);
			if (isFromStudyView) {
				new ExpertManager().getStudyDetail(course_id, access_token, false, new ResponseCallback() {
					
					@Override
					public void handleResponse(JSONObject jobj) {

						if (jobj == null) {
							return;
						}

						int ret = jobj.optInt("ret", 0);

						setFailedMessage(ret, jobj.optString("msg", ""));

						if (ret == 0) {
							Log.i("ExpertLectureDetailActivity",
									"\t start to parse jdata");
							try {
								// This path also marks the course as bought and reports 1401,
								// while getDetail reports 1400. Both pass type through
								// message.obj.
								cLecture = new Course(jobj);
								cLecture.setIsBought();

								// Each list is replaced only when the new course has entries for
								// it. Otherwise the previous contents stay.
								if (cLecture.items.size() > 0) {
									cwareList.clear();
									for (int i = 0; i < cLecture.items.size(); i++) {
										cwareList.add(cLecture.items.get(i));
									}
								}

								if (cLecture.atta.size() > 0) {
									PPTList.clear();
									for (int i = 0; i < cLecture.atta.size(); i++) {
										PPTList.add(cLecture.atta.get(i));
									}
								}
								if (cLecture.related_atta.size() > 0) {
									PPTRelatedList.clear();
									for (int i = 0; i < cLecture.related_atta
											.size(); i++) {
										PPTRelatedList.add(cLecture.related_atta
												.get(i));
									}
								}
								Message message = Message.obtain();
								message.what = 1401;
								message.obj = type;
								handler.sendMessage(message);
							} catch (Exception ex) {
								ex.printStackTrace();
								getHandle().sendEmptyMessage(10001);
							}
						} else {
							Log.i("ExpertLectureDetailActivity", "\t jdata == null");
							getHandle().sendEmptyMessage(10002);
						}
					}
					
					@Override
					public void handleError(int code) {
						Log.e("ExpertLectureDetailActivity", "\t Error code: " + code);
						getHandle().sendEmptyMessage(10001);
					}
					
				});
			} else {
				new ExpertManager().getDetail(course_id, access_token, false, new ResponseCallback() {
					
					@Override
					public void handleResponse(JSONObject jobj) {

						if (jobj == null) {
							return;
						}

						int ret = jobj.optInt("ret", 0);

						setFailedMessage(ret, jobj.optString("msg", ""));

						if (ret == 0) {
							Log.i("ExpertLectureDetailActivity",
									"\t start to parse jdata");
							try {
								cLecture = new Course(jobj);
								if (cLecture.items.size() > 0) {
									cwareList.clear();
									for (int i = 0; i < cLecture.items.size(); i++) {
										cwareList.add(cLecture.items.get(i));
									}
								}

								if (cLecture.atta.size() > 0) {
									PPTList.clear();
									for (int i = 0; i < cLecture.atta.size(); i++) {
										PPTList.add(cLecture.atta.get(i));
									}
								}
								if (cLecture.related_atta.size() > 0) {
									PPTRelatedList.clear();
									for (int i = 0; i < cLecture.related_atta
											.size(); i++) {
										PPTRelatedList.add(cLecture.related_atta
												.get(i));
									}
								}
								Message message = Message.obtain();
								message.what = 1400;
								message.obj = type;
								handler.sendMessage(message);
							} catch (Exception ex) {
								ex.printStackTrace();
								getHandle().sendEmptyMessage(10001);
							}
						} else {
							Log.i("ExpertLectureDetailActivity", "\t jdata == null");
							getHandle().sendEmptyMessage(10002);
						}
					}
					
					@Override
					public void handleError(int code) {
						Log.e("ExpertLectureDetailActivity", "\t Error code: " + code);
						getHandle().sendEmptyMessage(10001);
					}
					
				});
			}
		}
	}

	private void get_review() {
		showProgressBarDialog(R.id.lecture_view_all);
		// Asks for page 1 with 5 entries, and the loop below also stops after five.
		new OfflineManager().getGroupMessages(cLecture.group_id, 1, 5, new ResponseCallback() {
			
			@Override
			public void handleResponse(JSONObject jobj) {

				if (jobj == null) {
					return;
				}

				int ret = jobj.optInt("ret", 0);

				setFailedMessage(ret, jobj.optString("msg", ""));

				if (ret == 0) {
					Log.i("ExpertLectureDetailActivity",
							"\t start to parse jdata");
					try {
						JSONArray dJsonArray = new JSONArray(
								jobj.optString("items"));
						// The old list is cleared only when the new array has entries. An empty
						// result keeps the previous discussions shown, but 1418 is still sent.
						if (dJsonArray.length() > 0) {
							disVector.clear();
							for (int j = 0; j < dJsonArray.length(); j++) {
								if (j > 4) {
									break;
								}
								JSONObject dJsonObject = dJsonArray
										.optJSONObject(j);
								if (dJsonObject != null) {
									Discuss dDiscuss = new Discuss(dJsonObject);
									disVector.add(dDiscuss);
								}
							}
						}
						handler.sendEmptyMessage(1418);
					} catch (Exception ex) {
						ex.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i("ExpertLectureDetailActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}
			
			@Override
			public void handleError(int code) {
				Log.e("ExpertLectureDetailActivity", "\t Error code: " + code);
				getHandle().sendEmptyMessage(10001);
			}
			
		});
	}
}
