package com.dj.zfwx.client.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import app.callback.ResponseCallback;
import app.api.CoursesManager;
import app.api.StudyManager;
import com.dj.zfwx.client.activity.market.bean.ContractDocument;
import com.dj.zfwx.client.activity.wxapi.WXPayEntryActivity;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.Courseware;
import com.dj.zfwx.client.bean.PPT;
import com.dj.zfwx.client.mediaplayer.dianjingplayer.DianJingPlayer;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.pay.PayZFBTask;
import com.dj.zfwx.client.view.PPTLoadMoreScrollView;
import com.google.gson.Gson;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint({ "HandlerLeak", "InflateParams" }) public class LectureSetActivity extends ParentActivity implements
		PPTLoadMoreScrollView.ScrollBottomListener {

	private boolean isFromId;
	private boolean isFromStudyView;

	private String lectureId;

	private DianJingPlayer mVideoView;

	private List<ContractDocument> mrelativeContractItems = new ArrayList<ContractDocument>();
	private List<ContractDocument> mrecommendContractItems = new ArrayList<ContractDocument>();

	private List<Courseware> cwareList;
	private Course cLecture;

	private List<PPT> PPTList;

	private List<PPT> PPTRelatedList;

	private String download_filetypeString;

	private String atta_name;

	private String atta_path;

	private String user_cash;

	private String id;

	private int coursePrece;

	private final Handler handler;

	private View.OnClickListener vipClickListener;

	// 返回值：1002 文件已存在，1003 未创建文件，其余情况 1001
	private int downfile(String strUrl, String filePathUrl, String fileName) {
		File file1 = new File(filePathUrl + fileName);
		try {
			String basePath = new File(filePathUrl).getCanonicalPath();
			// The separator is appended so that a sibling folder sharing the prefix, such as
			// "download2", does not pass; a fileName with "../" that leaves filePathUrl returns
			// 1003 before anything is opened.
			if (!file1.getCanonicalPath().startsWith(basePath + File.separator)) {
				return 1003;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return 1003;
		}
		// An existing file is never re-downloaded or overwritten, even if it is incomplete.
		if (file1.exists()) {
			return 1002;
		}
		URL url;
		InputStream ins = null;
		OutputStream out = null;
		File temp= null;
		try {
			url = new URL(strUrl);
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			ins = urlConnection.getInputStream();
			try {
				temp= new File(filePathUrl);
				if (!temp.exists()) {
					temp.mkdir();
				}
				temp= new File(filePathUrl + fileName);
				temp.createNewFile();
				out = new FileOutputStream(temp);
				byte[] buffer = new byte[4 * 1024];// 每次存取的字节数
				int len = 0;
				while ((len = ins.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				out.flush();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			return 1001;
		}
		if (temp == null) {
			return 1003;
		} else {
			return 1001;
		}
	}

	// The download runs off the main thread because Android forbids network I/O there. The result
	// code becomes msg.what, and the clicked view travels in msg.obj so the handler can update
	// that same row.
	private void downloadIfPayed(View v) {
		v.findViewById(R.id.ppt_btn_tx).setVisibility(View.GONE);
		v.findViewById(R.id.ppt_btn_img).setVisibility(View.GONE);
		v.findViewById(R.id.ppt_loading).setVisibility(View.VISIBLE);

		new Thread() {
			@Override
			public void run() {

				// The saved name is atta_name followed by download_filetypeString, so a second tap
				// on the same attachment gets 1002.
				int resopnse = downfile("https://downloads.example" + atta_path, Environment.getExternalStorageDirectory()
						+ "/courseapp/download/", atta_name + download_filetypeString);
				Message msg = new Message();
				msg.what = resopnse;
				msg.obj = v;
				handler.sendMessage(msg);

			}
		}.start();
	}

	private void exitFullScreen() {
		if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
			mVideoView.toggleOrientation();
		}
	}

	/**
	 * 根据用户账户余额判断是直接支付还是充值付款
	 */
	private void getCourseByCash() {
		// A price of 0 is allowed through. Only a negative price, or missing balance or course
		// data, closes the screen.
		if (user_cash == null || cLecture == null || cLecture.price < 0) {
			showToast("请重新购买！");
			finish();
			return;
		}
		boolean isConfigErr = false;
		double mycash = 0;
		try {
			mycash = Double.parseDouble(user_cash);
		} catch (Exception e) {
			isConfigErr = true;
			e.printStackTrace();
		} finally {
			// The return inside finally is what stops the purchase when the balance string cannot
			// be parsed as a number.
			if (isConfigErr) {
				showToast("请重新购买！");
				finish();
				return;
			}
		}
		if (mycash < cLecture.price) {
			// The shortfall is rounded to two decimals and then up to a whole unit. For example,
			// price 30.5 and balance 12.3 give 18.2, which is charged as 19.
			String account = String.valueOf((int) Math.ceil(Double.parseDouble(String.valueOf(AndroidUtil.formatDoubleToTwo(cLecture.price - mycash)))));

			// ---------------------- 数据源组装
			// ----------------------
			SpannableStringBuilder title = AndroidUtil.setParamString("", LectureSetActivity.this,
					R.string.lecture_buy_title, new Object[] { "《" + cLecture.name + "》" });// 标题
			SpannableStringBuilder price = AndroidUtil.setParamString("", LectureSetActivity.this,
					R.string.lecture_buy_price, new Object[] { cLecture.price });// 声明课件价格
			SpannableStringBuilder cash = new SpannableStringBuilder(String.format(getResources().getString(
					R.string.lecture_buy_mycash), user_cash));// 我的余额为：
			SpannableStringBuilder recharge = AndroidUtil.setParamString("", LectureSetActivity.this,
					R.string.lecture_buy_sheng_3, new Object[] { account });// 需要充值？元才能购买本课件
			showBuyLectureForRechargeDialog(title, price, cash, getResources().getString(R.string.btn_ok_buy),
					recharge, new View.OnClickListener() {// 取消
						@Override
						public void onClick(View v) {
							// 取消
							cancelBuyLectureForRechargeDialog();
						}
					}, new View.OnClickListener() {// 充值
						@Override
						public void onClick(View v) {
							// 充值
							cancelBuyLectureForRechargeDialog();
							showProgressBarDialog(R.id.lecture_view_all);
							// Both recharge routes use request code 1414, so their results come
							// back through the same code.
							new PayZFBTask(LectureSetActivity.this, 1414).execute(
									AndroidUtil.createOrderNo(0, null, null), getResources().getString(
											R.string.set_recharge_title), account);
						}
					}, new View.OnClickListener() {// 微信支付充值
						@Override
						public void onClick(View v) {
							// 充值
							cancelBuyLectureForRechargeDialog();
							showProgressBarDialog(R.id.lecture_view_all);
							Intent mIntent = new Intent(LectureSetActivity.this, WXPayEntryActivity.class);
							mIntent.putExtra("BODY",getResources().getString(R.string.set_recharge_title));
							mIntent.putExtra("TOTAL", String.valueOf(account));
							mIntent.putExtra("OID", AndroidUtil.createOrderNo(0, null, null));
							startActivityForResult(mIntent, 1414);
						}
					}, vipClickListener);
		} else {
			// 余额足够直接支付
			buy(false);
		}
	}

	/**
	 * 获取课程详情
	 * 
	 * @param type 随结果消息一起发送的类型
	 */
	private void get_detail(final int type) {
		Log.i("LectureSetActivity", "get_detail(String course_id,final boolean isCache)");
		String api_token = MyApplication.getInstance().getAccess_token();
		// When the screen is opened by id, cLecture may still be unset, so lectureId is used
		// instead. An empty id returns before the progress dialog is shown.
		String cid = isFromId ? lectureId : cLecture.id;
		if (cid == null || cid.length() <= 0)
			return;
		showProgressBarDialog(R.id.lecture_view_all);
		if (isFromStudyView) {
			new StudyManager().getCourseDetail(cid, api_token, false, new ResponseCallback() {// 用户学习页面获取课程详细信息

				@Override
				public void handleResponse(JSONObject jdata) {
					if (null == jdata) {
						return;
					}
					// A response without "ret" counts as success (0).
					final int ret = jdata.optInt("ret", 0);
					setFailedMessage(ret, jdata.optString("msg", ""));
					if (ret == 0) {
						Log.i("LectureSetActivity", "\t start to parse jdata");
						try {
							cLecture = new Course(jdata);
							// Only the study-page route marks the course as bought, refreshes the
							// attachment and contract lists, and reports 1401. The detail-page
							// route reports 1400.
							cLecture.setIsBought();
							// Each list is replaced only when the new data is non-empty. An empty
							// server list leaves the previous entries in place.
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
								Log.e("PPTList", PPTList.toString());
							}
							if (cLecture.related_atta.size() > 0) {
								PPTRelatedList.clear();
								for (int i = 0; i < cLecture.related_atta.size(); i++) {
									PPTRelatedList.add(cLecture.related_atta.get(i));
								}
							}

							Gson gson = new Gson();
							mrelativeContractItems.clear();
							mrecommendContractItems.clear();
							// A missing array makes jsonArray null, and the swallowed exception
							// leaves the list empty. A bad element keeps only the items parsed
							// before it.
							try {
								JSONArray jsonArray = jdata.optJSONArray("aboutGoods");
								for (int i = 0; i < jsonArray.length(); i++) {
									ContractDocument contractBean = gson.fromJson(((JSONObject) jsonArray.get(i))
											.toString(), ContractDocument.class);
									mrelativeContractItems.add(contractBean);
								}
							} catch (Exception e) {
							}

							try {
								JSONArray jsonArray = jdata.optJSONArray("commendGoods");
								for (int i = 0; i < jsonArray.length(); i++) {
									ContractDocument contractBean = gson.fromJson(((JSONObject) jsonArray.get(i))
											.toString(), ContractDocument.class);
									mrecommendContractItems.add(contractBean);
								}
							} catch (Exception e) {
							}

							Message mes = new Message();
							mes.what = 1401;
							// The caller's type is passed back as msg.obj so the handler can tell
							// which request this result answers.
							mes.obj = type;
							handler.sendMessage(mes);
						} catch (Exception e) {
							e.printStackTrace();
							getHandle().sendEmptyMessage(10001);
						}
					} else {
						Log.i("LectureSetActivity", "\t jdata == null");
						getHandle().sendEmptyMessage(10002);
					}
				}

				@Override
				public void handleError(int errorCode) {
					Log.e("LectureSetActivity", "\t Error code: " + errorCode);
					getHandle().sendEmptyMessage(10001);
				}
			});
		} else {
			new CoursesManager().getCourseDetail(cid, false, api_token, new ResponseCallback() {// 详情页面获取课程信息

				@Override
				public void handleResponse(JSONObject jdata) {
					if (null == jdata) {
						return;
					}
					final int ret = jdata.optInt("ret", 0);
					setFailedMessage(ret, jdata.optString("msg", ""));
					if (ret == 0) {
						Log.i("LectureSetActivity", "\t start to parse jdata");
						try {
							boolean tk = jdata.optBoolean("islogin");
							MyApplication.getInstance().setIsLogin(tk);
							// The server's login flag overrides local state. A logged-out reply
							// drops the stored token.
							if (!tk) {
								MyApplication.getInstance().setAccess_token(null);
							}
							cLecture = new Course(jdata);
							if (cLecture.items.size() > 0) {
								cwareList.clear();
								for (int i = 0; i < cLecture.items.size(); i++) {
									cwareList.add(cLecture.items.get(i));
								}
							}
							Message mes = new Message();
							mes.what = 1400;
							mes.obj = type;
							handler.sendMessage(mes);
						} catch (Exception e) {
							e.printStackTrace();
							getHandle().sendEmptyMessage(10001);
						}
					} else {
						Log.i("LectureSetActivity", "\t jdata == null");
						getHandle().sendEmptyMessage(10002);
					}
				}

				@Override
				public void handleError(int errorCode) {
					Log.e("LectureSetActivity", "\t Error code: " + errorCode);
					getHandle().sendEmptyMessage(10001);
				}
			});
		}

	}
	private void get_param() {
		String api_token = MyApplication.getInstance().getAccess_token();
		String cid =cLecture.id ;
		new StudyManager().getSystemParam(cid, api_token, new ResponseCallback() {
			@Override
			public void handleResponse(JSONObject jdata) {
				if (null == jdata) {
					return;
				}
				final int ret = jdata.optInt("ret", 0);
				setFailedMessage(ret, jdata.optString("msg", ""));
				if (ret == 0) {
					Log.i("LectureSetActivity", "\t start to parse jdata");
					try {
						// A blank price keeps the previous coursePrece.
						if (!jdata.optString("price", "").equals("") && jdata.optString("price", "")!=null){
							// Fractions are truncated, not rounded. For example, "19.9" becomes
							// 19.
							coursePrece=(int)Double.parseDouble(jdata.optString("price", ""));
						}

					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i("LectureSetActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}
			@Override
			public void handleError(int errorCode) {
				Log.e("LectureSetActivity", "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
			}
		},false);
	}

}
