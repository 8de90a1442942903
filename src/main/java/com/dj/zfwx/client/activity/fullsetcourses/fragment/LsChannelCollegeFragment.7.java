package com.dj.zfwx.client.activity.fullsetcourses.fragment;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import com.dj.zfwx.client.activity.CoursesActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.WebActivity;
import com.dj.zfwx.client.activity.YinSiActivity;
import com.dj.zfwx.client.activity.YinSiDialog;
import com.dj.zfwx.client.activity.apply.ApplyNoticeDetailActivity;
import com.dj.zfwx.client.activity.classroom.ClassDetailActivity;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.face.activity.FaceTeachDetailActivity;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.fullsetcourses.bean.DsSxBean;
import com.dj.zfwx.client.activity.live_new.logic.TCIMInitMgr;
import com.dj.zfwx.client.activity.market.BuyDTBVipActivity;
import com.dj.zfwx.client.activity.market.ContractDtailActivity;
import com.dj.zfwx.client.activity.market.MarketHomePageActivity;
import com.dj.zfwx.client.activity.market.guide.MarketGuideActivity;
import com.dj.zfwx.client.activity.market.utils.function.DataTools;
import com.dj.zfwx.client.activity.voiceroom.VoiceFreeLectureActivity;
import com.dj.zfwx.client.activity.voiceroom.VoiceMoreActivity;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.HomeDataNewBean;
import com.dj.zfwx.client.util.MyApplication;
import com.iflytek.cloud.SpeechUtility;
import com.microquation.linkedme.android.LinkedME;
import com.tencent.bugly.crashreport.CrashReport;
import app.home.adapter.HomeVideoAdapter;
import java.util.HashMap;
import java.util.Map;

/**
 * All loaders below replace HomeDataNewBean1.csGkList in place, so HomeDataNewBean1 and
 * lsChannelVideoAdapter must be set before any of them runs.
 */
public class LsChannelCollegeFragment extends BaseDiaFragment implements View.OnClickListener {
	HomeDataNewBean HomeDataNewBean1;
	private MyHandler handler;
	private HomeVideoAdapter lsChannelVideoAdapter;
	/**
	 * Holds only the latest thread started for mLsVideoTask; each successful load with more than 4
	 * items overwrites it.
	 */
	private Thread mLsVideoThread;

	/**
	 * Link span inside the privacy notice; tapping it opens YinSiActivity.
	 */
	private class TextClick extends ClickableSpan {
		@Override
		public void onClick(View view) {// 触发点击事件后要做到事情
			Intent intent = new Intent(getLifecycleActivity(), YinSiActivity.class);
			startActivity(intent);
		}

		@Override
		public void updateDrawState(TextPaint ds) {// 自定义显示样式
			ds.setColor(Color.parseColor("#5293FF"));//设置超链接字体颜色
			ds.setUnderlineText(false);//设置超链接颜色是否带有下划线
		}
	}

	/**
	 * 默认弹出隐私政策提示框
	 */
	private void showYinSiZhengCe() {
		final YinSiDialog yinsiZhengceDialog = new YinSiDialog(getLifecycleActivity()).builder();
		View viewZhongxin = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.yinsizhengce_dialog, null);
		TextView zhengceContent = (TextView) viewZhongxin.findViewById(R.id.zhengce_content);
		TextView zhengceBYi = (TextView) viewZhongxin.findViewById(R.id.zhengce_butongyi);
		TextView zhengceTYi = (TextView) viewZhongxin.findViewById(R.id.zhengce_tongyi);

		zhengceContent.setText("欢迎使用“学知堂”！我们非常重视您的个人信息和隐私保护。在您使用“学知堂”服务之前，请仔细阅读《学知堂隐私政策》，我们将严格按照经您同意的各项条款使用您的个人信息，以便为您提供更好的服务。");

		SpannableStringBuilder builder = new SpannableStringBuilder("欢迎使用“学知堂”！我们非常重视您的个人信息和隐私保护。在您使用“学知堂”服务之前，请仔细阅读《学知堂隐私政策》，我们将严格按照经您同意的各项条款使用您的个人信息，以便为您提供更好的服务。");
		int startIndex = "欢迎使用“学知堂”！我们非常重视您的个人信息和隐私保护。在您使用“学知堂”服务之前，请仔细阅读".length();
		// The span is 9 chars long, exactly "《学知堂隐私政策》" including both title marks. The prefix
		// above and this length must change together with the sentence text.
		int endIndex = startIndex + 9;
		System.out.println("startIndex: " + startIndex + ", endIndex:" + endIndex);
		builder.setSpan(new TextClick(), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Without LinkMovementMethod the TextView never passes taps to the ClickableSpan.
		zhengceContent.setMovementMethod(LinkMovementMethod.getInstance()); // 必须要设置，否则没有效果
		zhengceContent.setText(builder);

		//去除默认点击背景
		zhengceContent.setHighlightColor(Color.parseColor("#00000000"));

		yinsiZhengceDialog.setView(viewZhongxin);
		// Back and outside taps cannot close the dialog; the user must choose agree or disagree.
		yinsiZhengceDialog.setCancelable(false);
		yinsiZhengceDialog.show();
		//不同意，再次询问是否同意
		zhengceBYi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg1) {
				//再次询问是否同意政策
				showBaoHuTiShi();
			}
		});
		zhengceTYi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				//同意隐私政策，当前页面关闭，初始化SDK
				yinsiZhengceDialog.disMiss();

				//记录已经同意了隐私政策
				MyApplication.getInstance().setFirstYinSi();
				// Consent is recorded before any SDK below is initialised, so none of them starts
				// before the user agrees.
				LinkedME.getInstance().setPrivacyStatus(true);

				//在用户同意了隐私政策和用户协议之后执行初始化操作
				TCIMInitMgr.init(getLifecycleActivity().getApplicationContext());//im的SDK初始化方法

				SpeechUtility.createUtility(getLifecycleActivity().getApplicationContext(), "appid=" + "YOUR_IFLYTEK_APP_ID"); //讯飞语音

				//初始化bugly异常信息
				CrashReport.initCrashReport(getLifecycleActivity().getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
			}
		});
	}

	//把string型转int型
	private int stringToInt(String str) {
		// Returns 0 for null, empty or unparseable input, e.g. "12a" or "3000000000", which
		// overflows int.
		int a = 0;
		try {
			if (!TextUtils.isEmpty(str)) a = Integer.parseInt(str);
		} catch (Exception e) {
		}
		return a;
	}

	//把string型转long型
	private long stringToLong(String str) {
		// Returns 0 for null, empty or unparseable input, including values beyond the long range.
		long a = 0;
		try {
			if (!TextUtils.isEmpty(str)) a = Long.parseLong(str);
		} catch (Exception e) {
		}
		return a;
	}

	//封装跳转界面类型
	private void switchActivity(int type,String url,String name, String titleName) {
		Intent intent = new Intent();
		// Stays true for any type outside 1..11, in which case nothing is started.
		boolean isClick = true;
		switch (type){
			case 1:
				Course course = new Course();
				// A null url becomes the text "null" here, not an empty id.
				course.setNewCourse("" + url, 0, 0, 0, "false");
				course.setStudyAndCommentNum("0", "0");
				intent.setClass(getLifecycleActivity(), LectureSetNewActivity.class);
				intent.putExtra("COURSE", course);
				isClick = false;
				break;
			case 2:
				intent.setClass(getLifecycleActivity(), VoiceFreeLectureActivity.class);
				intent.putExtra("VOICEFRAGMENTID", "" + url);
				isClick = false;
				break;
			case 3:
				intent.setClass(getLifecycleActivity(), FaceTeachDetailActivity.class);
				// url must be a decimal int for type 3; otherwise parseInt throws and no screen
				// opens.
				intent.putExtra("activityId", Integer.parseInt(url));
				isClick = false;
				break;
			case 4:
				intent.setClass(getLifecycleActivity(), CoursesActivity.class);
				intent.putExtra("from_home", true);
				intent.putExtra("title", name);
				intent.putExtra("id", "" + url);
				isClick = false;
				break;
			case 5:
				intent.setClass(getLifecycleActivity(), VoiceMoreActivity.class);
				// Type 5 needs a numeric url as well.
				intent.putExtra("IDINT", Integer.parseInt(url));
				intent.putExtra("ISVOICECLASSIFY", true);
				intent.putExtra("TITLENAME", name);
				isClick = false;
				break;
			case 6:
				// Opens the guide when getGuideLog returns true, else the VIP purchase screen.
				if (DataTools.getGuideLog(getLifecycleActivity())) {
					intent.setClass(getLifecycleActivity(), MarketGuideActivity.class);
				} else {
					intent.setClass(getLifecycleActivity(), BuyDTBVipActivity.class);
				}
				isClick = false;
				break;
			case 7:
				intent.setClass(getLifecycleActivity(), ClassDetailActivity.class);
				intent.putExtra("CLASSID", "" + url);
				intent.putExtra("IFCOMPLETE", 1);
				isClick = false;
				break;
			case 8:
				intent.setClass(getLifecycleActivity(), ApplyNoticeDetailActivity.class);
				intent.putExtra("NEWSID", "" + url);
				isClick = false;
				break;
			case 9:
				intent.setClass(getLifecycleActivity(), MarketHomePageActivity.class);
				isClick = false;
				break;
			case 10:
				intent.setClass(getLifecycleActivity(), ContractDtailActivity.class);
				// Type 10 needs url parseable as a long.
				intent.putExtra("goodsid", Long.valueOf(url));
				isClick = false;
				break;
			case 11:
				intent.setClass(getLifecycleActivity(), WebActivity.class);
				// For type 11 the page address comes from titleName, not url.
				intent.putExtra("url", titleName);
				intent.putExtra("title", name);
				isClick = false;
				break;
			default:
				break;
		}
		// isClick is cleared once a known type has set up the intent
		if (!isClick) {
			startActivity(intent);
		}
	}

	/**
	 * 封装方法，根据范围进行数据加载
	 */
	private void sxDbData(String type, String start, String end) {
		// Loads one range filter. pageSize 99999 requests all matches in a single page, so no
		// paging follows.
		loadingProgress();
		Map<String, String> map = new HashMap<>();
		map.put("pageNo", "1");
		map.put("pageSize", "99999");
		map.put("range", type);
		// start and end are sent only for these three range types; for any other type they are
		// ignored. type must not be null.
		if (type.equals("csPrice") || type.equals("csHour") || type.equals("csKs")) {
			map.put("start", start);
			map.put("end", end);
		}
		OkhttpUtils.getInstance().asy(map, "https://app.courses.example/tkcategory/indexRangeSearch.json", new AbstractUiCallBack<DsSxBean>() {
			@Override
			public void success(DsSxBean mZkData) {
				System.out.println("231115---1 HomeDataNewBean1.csGkList=" + HomeDataNewBean1.csGkList.size());
				// The old list is cleared and the adapter notified before the response is checked,
				// so an error or empty result leaves an empty list, not stale items.
				HomeDataNewBean1.csGkList.clear();
				LsChannelCollegeFragment.this.lsChannelVideoAdapter.notifyDataSetChanged();
				// Drops any pending mLsVideoTask post before a new thread may be started below.
				if (handler != null) handler.removeCallbacks(mLsVideoTask);
				completeLoading();//请求完成
				// Only code "100" with a non-empty data list counts as a result.
				if (null != mZkData
						&& mZkData.getCode().equals("100")&& mZkData.getResult()!=null && mZkData.getResult().getData() != null && mZkData.getResult().getData().size() > 0) {
					System.out.println("231115---2 HomeDataNewBean1.csGkList=" + HomeDataNewBean1.csGkList.size());
					System.out.println("231115---3 HomeDataNewBean1.csGkList=" + mZkData.getResult().getData().size());

					HomeDataNewBean1.csGkList.addAll(mZkData.getResult().getData());
					// More than 4 items resets the adapter and starts a new thread on
					// mLsVideoTask; 4 or fewer calls restart instead.
					if (HomeDataNewBean1.csGkList.size() > 4) {
						LsChannelCollegeFragment.this.lsChannelVideoAdapter.reset();
						mLsVideoThread = new Thread(mLsVideoTask);
						mLsVideoThread.start();
					} else {
						LsChannelCollegeFragment.this.lsChannelVideoAdapter.restart();
					}
					LsChannelCollegeFragment.this.lsChannelVideoAdapter.notifyDataSetChanged();
				}

			}

			@Override
			public void failure(Exception e) {
				// completeLoading is posted to the UI thread; getLifecycleActivity() must be
				// non-null when a failure arrives.
				getLifecycleActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						completeLoading();
					}
				});
			}
		});
	}

	/**
	 * 封装方法，根据不同范围条件进行筛选数据加载
	 */
	private void sxFilterData(String url, Map<String, String> map) {
		// The caller supplies both the endpoint and the full query, including paging.
		loadingProgress();

		OkhttpUtils.getInstance().asy(map, url, new AbstractUiCallBack<DsSxBean>() {
			@Override
			public void success(DsSxBean mZkData) {
				System.out.println("231218---sxFilterData HomeDataNewBean1.csGkList=" + HomeDataNewBean1.csGkList.size());
				// Same replace-then-fill order as in sxDbData.
				HomeDataNewBean1.csGkList.clear();
				LsChannelCollegeFragment.this.lsChannelVideoAdapter.notifyDataSetChanged();
				if (handler != null) handler.removeCallbacks(mLsVideoTask);
				completeLoading();//请求完成
				if (null != mZkData
						&& mZkData.getCode().equals("100")&& mZkData.getResult()!=null && mZkData.getResult().getData() != null && mZkData.getResult().getData().size() > 0) {
					HomeDataNewBean1.csGkList.addAll(mZkData.getResult().getData());
					if (HomeDataNewBean1.csGkList.size() > 4) {
						LsChannelCollegeFragment.this.lsChannelVideoAdapter.reset();
						mLsVideoThread = new Thread(mLsVideoTask);
						mLsVideoThread.start();
					} else {
						LsChannelCollegeFragment.this.lsChannelVideoAdapter.restart();
					}
					LsChannelCollegeFragment.this.lsChannelVideoAdapter.notifyDataSetChanged();
				}

			}

			@Override
			public void failure(Exception e) {
				getLifecycleActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						completeLoading();
					}
				});
			}
		});
	}

	/**
	 * 根据排序类型加载数据
	 */
	private void sxHdThData(String type) {
		loadingProgress();
		Map<String, String> map = new HashMap<>();
		map.put("pageNo", "1");
		map.put("pageSize", "99999");
		String url = "";
		// Only "tjOrder" sends a range; any other type only selects indexTHSearch and is not sent.
		if (type.equals("tjOrder")) {
			map.put("range", type);
			url = "https://app.courses.example/tkcategory/indexTjSearch.json";
		} else {
			url = "https://app.courses.example/tkcategory/indexTHSearch.json";
		}
		OkhttpUtils.getInstance().asy(map, url, new AbstractUiCallBack<DsSxBean>() {
			@Override
			public void success(DsSxBean mZkData) {
				// Same replace-then-fill order as in sxDbData.
				HomeDataNewBean1.csGkList.clear();
				LsChannelCollegeFragment.this.lsChannelVideoAdapter.notifyDataSetChanged();
				if (handler != null) handler.removeCallbacks(mLsVideoTask);
				completeLoading();//请求完成
				if (null != mZkData
						&& mZkData.getCode().equals("100")&& mZkData.getResult()!=null && mZkData.getResult().getData() != null && mZkData.getResult().getData().size() > 0) {
					System.out.println("231115---3 HomeDataNewBean1.csGkList=" + mZkData.getResult().getData().size());
					HomeDataNewBean1.csGkList.addAll(mZkData.getResult().getData());
					if (HomeDataNewBean1.csGkList.size() > 4) {
						LsChannelCollegeFragment.this.lsChannelVideoAdapter.reset();
						mLsVideoThread = new Thread(mLsVideoTask);
						mLsVideoThread.start();
					} else {
						LsChannelCollegeFragment.this.lsChannelVideoAdapter.restart();
					}
					LsChannelCollegeFragment.this.lsChannelVideoAdapter.notifyDataSetChanged();
				}

			}

			@Override
			public void failure(Exception e) {
				getLifecycleActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						completeLoading();
					}
				});
			}
		});
	}

	/**
	 * 封装方法，根据不同范围条件进行筛选数据加载
	 */
	private void sxLsData(String csTch) {
		// Searches by csTch alone, all results in one page.
		loadingProgress();
		Map<String, String> map = new HashMap<>();
		map.put("pageNo", "1");
		map.put("pageSize", "99999");
		map.put("csTch", csTch);

		OkhttpUtils.getInstance().asy(map, "https://app.courses.example/tkcategory/indexSearch.json", new AbstractUiCallBack<DsSxBean>() {
			@Override
			public void success(DsSxBean mZkData) {
				// Same replace-then-fill order as in sxDbData.
				HomeDataNewBean1.csGkList.clear();
				LsChannelCollegeFragment.this.lsChannelVideoAdapter.notifyDataSetChanged();
				if (handler != null) handler.removeCallbacks(mLsVideoTask);
				completeLoading();//请求完成
				if (null != mZkData
						&& mZkData.getCode().equals("100")&& mZkData.getResult() != null && mZkData.getResult().getData() != null && mZkData.getResult().getData().size() > 0) {
					System.out.println("231115---3 HomeDataNewBean1.csGkList=" + mZkData.getResult().getData().size());
					HomeDataNewBean1.csGkList.addAll(mZkData.getResult().getData());
					if (HomeDataNewBean1.csGkList.size() > 4) {
						LsChannelCollegeFragment.this.lsChannelVideoAdapter.reset();
						mLsVideoThread = new Thread(mLsVideoTask);
						mLsVideoThread.start();
					} else {
						LsChannelCollegeFragment.this.lsChannelVideoAdapter.restart();
					}
					LsChannelCollegeFragment.this.lsChannelVideoAdapter.notifyDataSetChanged();
				}

			}

			@Override
			public void failure(Exception e) {
				getLifecycleActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						completeLoading();
					}
				});
			}
		});
	}

	/**
	 * 封装方法，根据不同范围条件进行筛选数据加载
	 */
	private void sxScData(String start, String end) {
		// start and end are always sent here, unlike sxDbData.
		loadingProgress();
		Map<String, String> map = new HashMap<>();

		map.put("pageNo", "1");
		map.put("pageSize", "99999");
		map.put("start", start);
		map.put("end", end);
		OkhttpUtils.getInstance().asy(map, "https://app.courses.example/tkcategory/timeRangeSearch.json", new AbstractUiCallBack<DsSxBean>() {
			@Override
			public void success(DsSxBean mZkData) {
				// Same replace-then-fill order as in sxDbData.
				HomeDataNewBean1.csGkList.clear();
				LsChannelCollegeFragment.this.lsChannelVideoAdapter.notifyDataSetChanged();
				if (handler != null) handler.removeCallbacks(mLsVideoTask);
				completeLoading();//请求完成
				if (null != mZkData
						&& mZkData.getCode().equals("100")&& mZkData.getResult() != null && mZkData.getResult().getData() != null && mZkData.getResult().getData().size() > 0) {
					System.out.println("231115---3 HomeDataNewBean1.csGkList=" + mZkData.getResult().getData().size());
					HomeDataNewBean1.csGkList.addAll(mZkData.getResult().getData());
					if (HomeDataNewBean1.csGkList.size() > 4) {
						LsChannelCollegeFragment.this.lsChannelVideoAdapter.reset();
						mLsVideoThread = new Thread(mLsVideoTask);
						mLsVideoThread.start();
					} else {
						LsChannelCollegeFragment.this.lsChannelVideoAdapter.restart();
					}
					LsChannelCollegeFragment.this.lsChannelVideoAdapter.notifyDataSetChanged();
				}

			}

			@Override
			public void failure(Exception e) {
				getLifecycleActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						completeLoading();
					}
				});
			}
		});
	}

}
