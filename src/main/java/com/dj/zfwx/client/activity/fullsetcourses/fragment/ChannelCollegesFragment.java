/*
 * Builds a scrolling college home page inside a fragment: a header view holding an auto-cycling
 * banner with dots and a container of sections, with a paged course list below it in a load-more
 * list view. init must follow onCreate and onCreateView. In init, initData creates the request
 * manager, handler and list adapter, initView inflates the header and wires refresh and load-more,
 * and showWelcome posts the first getData. Each response reaches setData, which rebuilds the
 * header sections and banner only for page 1, then appends or clears list rows according to
 * mPageNum. Side flows share the same handler and list: a once-per-group popup ad with a
 * countdown, like and dislike updates, privacy and update dialogs, and EventBus strings that patch
 * rows or force a reload.
 */
package com.dj.zfwx.client.activity.fullsetcourses.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.baidu.mobstat.StatService;
import com.dj.zfwx.client.activity.BaseDialog;
import com.dj.zfwx.client.activity.CoursesActivity;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.ReplyActivity;
import com.dj.zfwx.client.activity.StartActivityNew;
import com.dj.zfwx.client.activity.WebActivity;
import com.dj.zfwx.client.activity.YinSiActivity;
import com.dj.zfwx.client.activity.YinSiDialog;
import com.dj.zfwx.client.activity.apply.ApplyNoticeDetailActivity;
import com.dj.zfwx.client.activity.classroom.ClassDetailActivity;
import com.dj.zfwx.client.activity.classroom.ClassInfoActivity;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.djyunshouye.shouye.MeaRecyclerview;
import com.dj.zfwx.client.activity.expert.ExpertLectureDetailActivity;
import com.dj.zfwx.client.activity.face.activity.FaceTeachDetailActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CompleteChannelActivity;
import com.dj.zfwx.client.activity.fullsetcourses.util.UpgradePromptHelper;
import com.dj.zfwx.client.activity.live.LiveDetailActivity;
import com.dj.zfwx.client.activity.live_new.logic.TCIMInitMgr;
import com.dj.zfwx.client.activity.market.BuyDTBVipActivity;
import com.dj.zfwx.client.activity.market.ContractDtailActivity;
import com.dj.zfwx.client.activity.market.MarketHomePageActivity;
import com.dj.zfwx.client.activity.market.bean.MarketHomeBanner;
import com.dj.zfwx.client.activity.market.bean.NetBean;
import com.dj.zfwx.client.activity.market.event.LoginEvent;
import com.dj.zfwx.client.activity.market.guide.MarketGuideActivity;
import com.dj.zfwx.client.activity.market.utils.function.CircleTransform;
import com.dj.zfwx.client.activity.market.utils.function.DataTools;
import com.dj.zfwx.client.activity.market.view.floatview.FloatViewHelper;
import com.dj.zfwx.client.activity.robot.MyActivityManager;
import com.dj.zfwx.client.activity.robot.activity.RobotWelcomeActivity;
import com.dj.zfwx.client.activity.voiceroom.VoiceFreeLectureActivity;
import com.dj.zfwx.client.activity.voiceroom.VoiceMoreActivity;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.FileUtil;
import com.dj.zfwx.client.activity.voiceroom.view.RecordClassDialog;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.HomeDataNewBean;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.bean.SkipBean;
import com.dj.zfwx.client.bean.StartActivityListPlayBean;
import com.dj.zfwx.client.bean.StartActvityListTitleBean;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.GetPhoneInfoUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.StartActivitySkipManager;
import com.dj.zfwx.client.util.permission.PermissionHelper;
import com.dj.zfwx.client.util.permission.PermissionModel;
import com.dj.zfwx.client.view.UpdateService;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.microquation.linkedme.android.LinkedME;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.tencent.bugly.crashreport.CrashReport;

import app.api.AuthManager;
import app.api.ShopRequest;
import app.api.StudyManager;
import app.api.SystemManager;
import app.api.UserApi;
import app.home.adapter.BannerPagerAdapter;
import app.home.adapter.CourseTrainAdapter;
import app.home.adapter.HomeCourseAdapter;
import app.home.adapter.LiveAdapter2;
import app.home.adapter.MenuAdapter;
import app.home.adapter.ReadAdapter;
import app.home.adapter.VideoAdapter;
import app.callback.ApiClient;
import app.callback.DataCallback;
import app.callback.RequestQueue;
import app.callback.ResponseCallback;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.LoadMoreListView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ChannelCollegesFragment extends BaseDiaFragment implements OnClickListener{
	/**
	 * Static, so the last newInstance call overwrites it for every instance. onResume prefers the
	 * value stored in the arguments and falls back to this field only when the arguments are
	 * missing.
	 */
	private static String position;
	private static final String TAG = "StartActivityNew";
	public static StartActivityNew mStartActivityNew;
	private SmartRefreshLayout ccollege_smart; // 下拉刷新、上拉加载更多
	private static final int PAGE_SIZE = 10;// 每一页展示多少条数据
	/**
	 * Delay in milliseconds between banner advances; mTimerTask reposts itself on the handler with
	 * this delay.
	 */
	private static final int BANNER_CYCLE_TIME = 5000;
	private static final int BANNER_CYCLE_WHAT = 3000;
	private static final int[] schools = { R.string.main_group_lvshi,
			R.string.main_group_jianding, R.string.main_group_jinrong,
			R.string.main_group_gongzheng, R.string.main_group_qiye,
			R.string.main_group_gaoxiao, R.string.main_group_sikao,
			R.string.main_group_shiye, R.string.main_group_zhengfu,
			R.string.main_group_gongjian, R.string.main_group_jumin,
			R.string.main_group_cunmin, R.string.main_group_shenqing,
			R.string.main_group_zhongcai, R.string.main_group_fagong };
	private ViewPager mBannerPager;
	private LinearLayout mContainer;
	private View mHeaderView;
	private BannerPagerAdapter mBannerAdapter;
	private List<ImageView> mPoints;
	private LinearLayout mPointContainer;
	private HomeCourseAdapter mListAdapter;// 下拉刷新listview的适配器
	private MenuAdapter mGridAdapter;
	/**
	 * Backs mListAdapter. Index i here is row i + 1 of mLoadMore, because the header view takes
	 * row 0.
	 */
	private List<HomeDataNewBean.CsGkListBean> mLoadMoreList; // 下拉刷新listview数据源
	private LoadMoreListView mLoadMore;
	private boolean mCanDoRefresh = true;
	/**
	 * Page that getData requests next; 1 means a full refresh. Load-more raises it before the
	 * request, and setData lowers it again when a later page fails.
	 */
	private int mPageNum = 1;
	/**
	 * Needs view from onCreateView, mListAdapter from initData and homebannerheight from onCreate,
	 * so it must run inside init after initData. The old header is removed first, so a second init
	 * swaps in a fresh header instead of stacking two.
	 */
	private void findView() {
		if (mLoadMore != null && mHeaderView != null) {
			mLoadMore.removeHeaderView(mHeaderView);
		}
		mHeaderView = View.inflate(getActivity(),
				R.layout.item_start_activity_new_banner, null);
		// 添加头布局
		home_top_rela = (RelativeLayout) mHeaderView.findViewById(R.id.home_top_rela);
		mBannerPager = (ViewPager) mHeaderView.findViewById(R.id.asvp_banner);
		mPointContainer = (LinearLayout) mHeaderView
				.findViewById(R.id.ll_point_container);
		// 添加内容
		mContainer = (LinearLayout) mHeaderView.findViewById(R.id.item_container);
		// 添加下拉刷新
		ccollege_smart = (SmartRefreshLayout) view.findViewById(R.id.ccollege_smart);
		ccollege_smart
				.setOnRefreshListener(new OnRefreshListener() {
					@Override
					public void onRefresh(
							RefreshLayout refreshlayout) {
						// A pull to refresh restarts at page 1 and lifts any earlier no-more flag,
						// so the footer can page again once the new first page arrives.
						mPageNum = 1;
						if (mLoadMore.getIsSetNoLoad()) {
							mLoadMore.setOkToLoad(); // 设置可以加载更多
						}
						getData();
					}
				});

		// 添加上拉加载
		mLoadMore = (LoadMoreListView) view.findViewById(R.id.load_more);
		mLoadMore.addHeaderView(mHeaderView);
		mLoadMore.setAdapter(mListAdapter);
		mLoadMore.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Row 0 is the header, and positions past the data size, such as a footer row, are
				// ignored. Position 1 maps to mLoadMoreList index 0.
				if (position < 1 || position > mLoadMoreList.size())
					return;
				HomeDataNewBean.CsGkListBean course = mLoadMoreList.get(position - 1);
				videoSkip(course);
				// Remembered so the EventBus handlers for purchase and like events know which row
				// to update when the detail screen reports back.
				zxfbToDetailPos = position - 1;
				// 记录已浏览的课程
				MyApplication.getInstance().setDsBrowsed(
						String.valueOf(course.courseId));
				// The adapter redraws a second later, after the detail screen has started and the
				// browsed id has been stored, so the row is rebound with the new state.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mListAdapter.notifyDataSetChanged();
					}
				}, 1000);
			}
		});
		mLoadMore.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				Log.e(TAG, "--loadmore:" + mPageNum);
				// The page is advanced before the request. setData moves it back if this page
				// fails, so the next attempt asks for the same page again.
				mPageNum++;
				getData();
			}
		});

		// Sizes the banner area from the value computed in getWindowValues. With a 1080 px wide
		// screen it becomes 418 px: 1080 / 2.58 = 418.6, truncated by the cast.
		home_top_rela.getLayoutParams().height = (int) homebannerheight;
	}

	/**
	 * Packs the list bean into a Course, with counts converted to strings, and opens the lecture
	 * set screen. The purchase flag is also sent on its own as newIsBuy.
	 */
	private void videoSkip(HomeDataNewBean.CsGkListBean course) {
		Course c = new Course();
		c.setNewCourse(course.courseId + "", course.csPrice, course.csLike,
				course.csHour, course.isBuy + "");
		c.setStudyAndCommentNum(course.csStudynum + "", course.csCommentnum + "");
		System.out.println("学院主页csStudynum:"+course.csStudynum+",csCommentnum:"+course.csCommentnum+",isBuy:"+course.isBuy);
		Intent intent = new Intent(getActivity(), LectureSetNewActivity.class);
		intent.putExtra("COURSE", c);
		intent.putExtra("newIsBuy", course.isBuy);
		startActivity(intent);
	}

	/**
	 * Appends one section title row to mContainer. listener handles taps on the name and subtitle,
	 * while title.listener handles the more area, which is hidden when isHead is set.
	 */
	private void addTitle(StartActvityListTitleBean title, OnClickListener listener) {
		if (title == null)
			return;
		View v = View.inflate(getActivity(),
				R.layout.item_start_activity_new, null);
		TextView itemName = (TextView) v.findViewById(R.id.tv_item_name);
		itemName.setText(title.name);
		Drawable drawable = getResources().getDrawable(title.drawableId);
		// setCompoundDrawables draws with the drawable's own bounds, so the bounds are set here
		// first; without them the icon would have no size to draw.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		itemName.setCompoundDrawables(drawable, null, null, null);
		TextView itemContent = (TextView) v.findViewById(R.id.tv_item_content);
		itemContent.setText(title.content);

		LinearLayout llMore = (LinearLayout) v.findViewById(R.id.ll_more);
		if (title.isHead) {
			llMore.setVisibility(View.GONE);
		} else {
			llMore.setOnClickListener(title.listener);
		}

		itemName.setOnClickListener(listener);
		itemContent.setOnClickListener(listener);
		mContainer.addView(v);
	}

	/**
	 * Title variant for sections with a swap control. The change text and its icon call
	 * title.listener, while the name, subtitle and left icon call listener, which setVideoData and
	 * setReadData point at the more screen.
	 */
	private void addVideoTitle(StartActvityListTitleBean title, OnClickListener listener) {
		if (title == null)
			return;
		View v = View.inflate(getActivity(),
				R.layout.item_start_activity_new_video_title, null);
		TextView itemName = (TextView) v.findViewById(R.id.tv_item_name);
		itemName.setText(title.name);
		TextView itemContent = (TextView) v.findViewById(R.id.tv_item_content);
		itemContent.setText(title.content);
		TextView change = (TextView) v.findViewById(R.id.tv_item_change);
		ImageView name_leftimg = (ImageView) v.findViewById(R.id.name_leftimg);
		ImageView change_leftimg = (ImageView) v.findViewById(R.id.change_leftimg);
		change.setOnClickListener(title.listener);
		itemName.setOnClickListener(listener);
		itemContent.setOnClickListener(listener);
		name_leftimg.setOnClickListener(listener);
		change_leftimg.setOnClickListener(title.listener);

		name_leftimg.setImageDrawable(getResources().getDrawable(title.drawableId));
		mContainer.addView(v);
	}

	/**
	 * Same more-area wiring as addTitle, but the icon is a separate image view that also forwards
	 * taps to listener.
	 */
	private void addStudyGuideTitle(StartActvityListTitleBean title,
			OnClickListener listener) {
		if (title == null)
			return;
		View v = View.inflate(getActivity(),
				R.layout.item_study_guide_title, null);
		TextView itemName = (TextView) v.findViewById(R.id.tv_item_name);
		ImageView name_leftimg = (ImageView) v.findViewById(R.id.name_leftimg);
		itemName.setText(title.name);
		TextView itemContent = (TextView) v.findViewById(R.id.tv_item_content);
		itemContent.setText(title.content);
		LinearLayout llMore = (LinearLayout) v.findViewById(R.id.ll_more);
		if (title.isHead) {
			llMore.setVisibility(View.GONE);
		} else {
			llMore.setOnClickListener(title.listener);
		}
		itemName.setOnClickListener(listener);
		itemContent.setOnClickListener(listener);
		name_leftimg.setOnClickListener(listener);
		name_leftimg.setImageDrawable(getResources().getDrawable(title.drawableId));
		mContainer.addView(v);
	}

	@Deprecated
	private void addRead(List<HomeDataNewBean.CsLdtListBean> datas) {
		if (datas == null)
			return;
		for (int i = 0; i < datas.size(); i++) {
			HomeDataNewBean.CsLdtListBean data = datas.get(i);
			View v = View.inflate(getActivity(),
					R.layout.item_start_activity_new_read, null);
			if (!TextUtils.isEmpty(data.csImg)) {
				Picasso
						.with(getActivity())
						.load(handleImgUrl(data.csImg))
						.placeholder(R.drawable.img_start_activity_new_home_bg_normal)
						.error(R.drawable.img_start_activity_new_home_bg_normal)
						.into((ImageView) v.findViewById(R.id.iv_img));
			}
			((TextView) v.findViewById(R.id.tv_title)).setText(data.csName);
			((TextView) v.findViewById(R.id.tv_num)).setText(data.csStudynum + "");
			((TextView) v.findViewById(R.id.tv_mark)).setText(data.csLike + "");
			((TextView) v.findViewById(R.id.tv_message)).setText(data.csCommentnum
					+ "");
			TextView test = (TextView) v.findViewById(R.id.tv_is_free);
			if (data.payType == 0) {
				test.setText("免费");
			} else {
				test.setText("收费");
			}
			TextView tvDetail = (TextView) v.findViewById(R.id.tv_detail);
			RelativeLayout rlItem = (RelativeLayout) v.findViewById(R.id.rl_item);
			rlItem.setTag(datas.get(i).courseId + "");
			mContainer.addView(v);
			if (i != datas.size() - 1) {
				View line = View
						.inflate(getActivity(),
								R.layout.item_start_activity_new_line, null);
				mContainer.addView(line);
			}
			rlItem.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							VoiceFreeLectureActivity.class);
					intent.putExtra("VOICEFRAGMENTID", (String) v.getTag());
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * Puts the read grid in a three-column layout with vertical scrolling turned off, so it lays
	 * out at full height inside the outer list instead of scrolling on its own.
	 */
	private void addReadNew(ReadAdapter adapter) {
		View v = View.inflate(getActivity(),
				R.layout.item_start_activity_new_video_new, null);
		MeaRecyclerview rvGrid = (MeaRecyclerview) v.findViewById(R.id.rv_grid);
		GridLayoutManager layoutManager = new GridLayoutManager(
				getActivity(), 3) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		};
		rvGrid.setLayoutManager(layoutManager);
		rvGrid.setAdapter(adapter);
		mContainer.addView(v);
		adapter.setOnItemClickListener(new ReadAdapter.ReadItemClickListener() {
			@Override
			public void onListItemClick(String courseId) {
				Intent intent = new Intent(getActivity(),
						VoiceFreeLectureActivity.class);
				intent.putExtra("VOICEFRAGMENTID", courseId);
				startActivity(intent);
			}
		});
	}

	/**
	 * Each row shows the commenter name and the part of commentTime before the first T, so a value
	 * shaped like date T time keeps only the date. Dividers go between rows, as in the other
	 * section builders.
	 */
	private void addComment(List<HomeDataNewBean.CommentListBean> datas) {
		if (datas == null)
			return;
		for (int i = 0; i < datas.size(); i++) {
			HomeDataNewBean.CommentListBean data = datas.get(i);
			View v = View.inflate(getActivity(),
					R.layout.item_start_activity_new_comment, null);
			if (!TextUtils.isEmpty(data.photoUrl)) {
				Picasso
						.with(getActivity())
						.load(handleImgUrl(data.photoUrl))
						.transform(new CircleTransform())
						.placeholder(R.drawable.voice_main_expert_load)
						.error(R.drawable.voice_main_expert_load)
						.into((ImageView) v.findViewById(R.id.iv_img));
			}
			((TextView) v.findViewById(R.id.tv_title)).setText(data.content);
			TextView tvContent = ((TextView) v.findViewById(R.id.tv_content));
			String name = data.realName;
			String time = data.commentTime;
			tvContent.setText(name
					+ "  "
					+ time.substring(0, time.indexOf("T")));
			RelativeLayout rlItem = (RelativeLayout) v.findViewById(R.id.rl_item);
			mContainer.addView(v);
			if (i != datas.size() - 1) {
				View line = View
						.inflate(getActivity(),
								R.layout.item_start_activity_new_line, null);
				mContainer.addView(line);
			}
			rlItem.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		}
	}

	@Deprecated
	private void addVideo(List<HomeDataNewBean.CsGkListBean> datas) {
		if (datas == null)
			return;
		for (int i = 0; i < datas.size(); i++) {
			HomeDataNewBean.CsGkListBean data = datas.get(i);
			View v = View.inflate(getActivity(),
					R.layout.item_start_activity_new_video, null);
			if (!TextUtils.isEmpty(data.csImg)) {
				Picasso
						.with(getActivity())
						.load(handleImgUrl(data.csImg))
						.placeholder(R.drawable.img_start_activity_new_home_bg_normal)
						.error(R.drawable.img_start_activity_new_home_bg_normal)
						.into((ImageView) v.findViewById(R.id.iv_img));
			}
			((TextView) v.findViewById(R.id.tv_title)).setText(data.csName);
			((TextView) v.findViewById(R.id.tv_content)).setText(data.csSummary);
			((TextView) v.findViewById(R.id.tv_num)).setText(data.csStudynum + "");
			((TextView) v.findViewById(R.id.tv_mark)).setText(data.csLike + "");
			((TextView) v.findViewById(R.id.tv_message)).setText(data.csCommentnum
					+ "");
			TextView tvPrice = ((TextView) v.findViewById(R.id.tv_price));
			tvPrice.setText(data.csDiscountprice + "");
			TextView tvDetail = (TextView) v.findViewById(R.id.tv_detail);
			RelativeLayout rlItem = (RelativeLayout) v.findViewById(R.id.rl_item);
			rlItem.setTag(datas.get(i));
			mContainer.addView(v);
			if (i != datas.size() - 1) {
				View line = View
						.inflate(getActivity(),
								R.layout.item_start_activity_new_line, null);
				mContainer.addView(line);
			}
			rlItem.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					HomeDataNewBean.CsGkListBean data = (HomeDataNewBean.CsGkListBean) v
							.getTag();
					videoSkip(data);
				}
			});
		}
	}

	/**
	 * Two-column version of the read grid for videos. A tap on a grid item goes through videoSkip,
	 * the same as a tap in the bottom list.
	 */
	private void addVideoNew(VideoAdapter adapter) {
		View v = View.inflate(getActivity(), R.layout.item_sac_video, null);
		MeaRecyclerview rvGrid = (MeaRecyclerview) v.findViewById(R.id.rv_grid);
		GridLayoutManager layoutManager = new GridLayoutManager(
				getActivity(), 2) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		};
		rvGrid.setLayoutManager(layoutManager);
		rvGrid.setAdapter(adapter);
		mContainer.addView(v);
		adapter.setOnItemClickListener(new VideoAdapter.OnItemClickListener() {
			@Override
			public void onListItemClick(HomeDataNewBean.CsGkListBean course) {
				videoSkip(course);
			}
		});
	}

	/**
	 * Footer link; setVideoData and setReadData pass it the same listener as their title's more
	 * action.
	 */
	private void addMore(OnClickListener listener) {
		View v = View.inflate(getActivity(),
				R.layout.item_start_activity_new_video_more, null);
		LinearLayout llMore = (LinearLayout) v.findViewById(R.id.ll_more);
		llMore.setOnClickListener(listener);
		mContainer.addView(v);
	}

	/**
	 * Builds the horizontally scrolling live strip. Its more text opens whatever SkipBean the skip
	 * manager holds under key 3.
	 */
	private void addPlay(StartActivityListPlayBean data) {
		View v = View.inflate(getActivity(),
				R.layout.item_start_activity_new_play, null);
		TextView tvName = (TextView) v.findViewById(R.id.tv_content_left);
		tvName.setText(data.contentLeft);
		TextView tvTitle = (TextView) v.findViewById(R.id.tv_content_right);
		tvTitle.setText(data.contentRight);
		TextView tvMore = (TextView) v.findViewById(R.id.tv_title);
		tvMore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// more
				StartActivitySkipManager smm = StartActivitySkipManager
						.getInstance((ParentActivity) getActivity());
				SkipBean skipBean = smm.getSkipBean("3");
				skipBean.skip();
			}
		});
		RecyclerView rvPlay = (RecyclerView) v.findViewById(R.id.rv_play);
		LiveAdapter2 adapter = new LiveAdapter2(getActivity(), data);
		adapter
				.setOnItemClickListener(new LiveAdapter2.LiveItemClickListener() {
					@Override
					public void onListItemClick(HomeDataNewBean.CsLiveListBean live) {
						Intent intent = new Intent(getActivity(),
								LiveDetailActivity.class);
						intent.putExtra("LIVE_ID", "6245");
						intent.putExtra("LIVE_NAME", live.csName);
						intent.putExtra("LIVE_STATE", 2);
						intent.putExtra("LIVE_BEGAINTIME", live.transcribeTime);
						Log.i(TAG, "--点播：id:" + live.courseId + "--name:"
								+ live.csName + "--state:" + live.csLiveStatus
								+ "--begaintime:" + live.transcribeTime);
						startActivity(intent);
					}
				});
		rvPlay.setLayoutManager(new LinearLayoutManager(getActivity(),
				LinearLayoutManager.HORIZONTAL, false));
		rvPlay.setAdapter(adapter);
		mContainer.addView(v);
	}

	@Deprecated
	private void addTeach(List<HomeDataNewBean.ActListBean> datas) {
		if (datas == null)
			return;
		for (int i = 0; i < datas.size(); i++) {
			HomeDataNewBean.ActListBean data = datas.get(i);
			View v = View.inflate(getActivity(),
					R.layout.item_start_activity_new_teach, null);
			if (!TextUtils.isEmpty(data.publicityImg)) {
				Picasso
						.with(getActivity())
						.load(handleImgUrl(data.publicityImg))
						.placeholder(R.drawable.img_start_activity_new_home_bg_normal)
						.error(R.drawable.img_start_activity_new_home_bg_normal)
						.into((ImageView) v.findViewById(R.id.iv_img));
			}
			((TextView) v.findViewById(R.id.tv_title)).setText(data.activityName);
			((TextView) v.findViewById(R.id.tv_content_time)).setText(formatData(
					data.beginTime, data.endTime));
			((TextView) v.findViewById(R.id.tv_content_location)).setText(data.addr);
			((TextView) v.findViewById(R.id.tv_price)).setText(data.price + "");
			TextView tvDetail = (TextView) v.findViewById(R.id.tv_detail);
			RelativeLayout rlItem = (RelativeLayout) v.findViewById(R.id.rl_item);
			rlItem.setTag(datas.get(i));
			mContainer.addView(v);
			if (i != datas.size() - 1) {
				View line = View
						.inflate(getActivity(),
								R.layout.item_start_activity_new_line, null);
				mContainer.addView(line);
			}
			rlItem.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 跳转面授详情
					HomeDataNewBean.ActListBean a = (HomeDataNewBean.ActListBean) v
							.getTag();
					Intent i = new Intent(getActivity(),
							FaceTeachDetailActivity.class);
					i.putExtra("activityId", Integer.parseInt(Long.toString(a.activityId)));
					startActivity(i);
				}
			});
		}
	}

	/**
	 * Adds one image card per activity, with no dividers. The target screen is chosen at tap time:
	 * group 12 opens the notice detail with the id as a String, and any other group opens the
	 * face-teach detail with the id as an int.
	 */
	private void addTeachNew(List<HomeDataNewBean.ActListBean> datas) {
		if (datas == null)
			return;
		for (int i = 0; i < datas.size(); i++) {
			View v = View.inflate(getActivity(),
					R.layout.item_start_activity_new_recycler_teach, null);
			ImageView ivImg = ((ImageView) v.findViewById(R.id.iv_img));
			if (!TextUtils.isEmpty(datas.get(i).publicityImg)) {
				Picasso
						.with(getActivity())
						.load(handleImgUrl(datas.get(i).publicityImg))
						.placeholder(R.drawable.img_start_activity_new_home_bg_normal)
						.error(R.drawable.img_start_activity_new_home_bg_normal)
						.into(ivImg);
			}
			ivImg.setTag(datas.get(i));
			ivImg.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					HomeDataNewBean.ActListBean a = (HomeDataNewBean.ActListBean) v
							.getTag();
					if (MyApplication.getInstance().getGroupChoose() == 12) {// 报名通知
						Intent i = new Intent(getActivity(),
								ApplyNoticeDetailActivity.class);
						i.putExtra("NEWSID", a.activityId + "");
						startActivity(i);
					} else {
						Intent i = new Intent(getActivity(),
								FaceTeachDetailActivity.class);
						i.putExtra("activityId",
								Integer.parseInt(Long.toString(a.activityId)));
						startActivity(i);
					}
				}
			});
			mContainer.addView(v);
		}
	}

	/**
	 * Images go through handleProUrl, which always prefixes the classroom upload path, unlike
	 * handleImgUrl, which keeps absolute http URLs.
	 */
	private void addProfession(List<HomeDataNewBean.ZyListBean> datas) {
		if (datas == null)
			return;
		for (int i = 0; i < datas.size(); i++) {
			HomeDataNewBean.ZyListBean data = datas.get(i);
			View v = View.inflate(getActivity(),
					R.layout.item_start_activity_new_profession, null);
			if (!TextUtils.isEmpty(data.imageUrl)) {
				Picasso
						.with(getActivity())
						.load(handleProUrl(data.imageUrl))
						.placeholder(R.drawable.img_start_activity_new_home_bg_normal)
						.error(R.drawable.img_start_activity_new_home_bg_normal)
						.into((ImageView) v.findViewById(R.id.iv_img));
			}
			((TextView) v.findViewById(R.id.tv_title)).setText(data.classroomName);
			((TextView) v.findViewById(R.id.tv_class)).setText(data.classNumber + "");
			((TextView) v.findViewById(R.id.tv_num)).setText(data.studentNumber
					+ "");
			TextView tvTest = (TextView) v.findViewById(R.id.tv_test);
			RelativeLayout rlItem = (RelativeLayout) v.findViewById(R.id.rl_item);
			rlItem.setTag(datas.get(i));
			mContainer.addView(v);
			if (i != datas.size() - 1) {
				View line = View
						.inflate(getActivity(),
								R.layout.item_start_activity_new_line, null);
				mContainer.addView(line);
			}
			rlItem.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					HomeDataNewBean.ZyListBean a = (HomeDataNewBean.ZyListBean) v
							.getTag();
					Intent intent = new Intent(getActivity(),
							ClassInfoActivity.class);
					intent.putExtra("CLASSROOM_ID", a.classroomId + "");
					intent.putExtra("CLASSROOM_NAME", a.classroomName);
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * The whole list goes into one two-column grid. A tap converts the bean into a Course and
	 * sends its purchase flag as ISFROMSTUDYVIEW.
	 */
	private void addTrain(List<HomeDataNewBean.CsFCListBean> datas) {
		if (datas == null) {
			return;
		}
		View v = View.inflate(getActivity(),
				R.layout.item_start_activity_new_expert, null);
		RecyclerView rv_train = (RecyclerView) v.findViewById(R.id.rv_train);
		rv_train.setLayoutManager(new GridLayoutManager(getActivity(),
				2));
		CourseTrainAdapter a = new CourseTrainAdapter(getActivity(), datas);
		a.setListener(new CourseTrainAdapter.OnListItemClickListener() {
			@Override
			public void onListItemClick(HomeDataNewBean.CsFCListBean course) {
				Course c = new Course();
				c.setNewCourse(course.courseId + "", course.csPrice,
						course.csLike, course.csHour, course.isBuy + "");
				c.setStudyAndCommentNum(course.csStudynum + "",
						course.csCommentnum + "");
				Intent intent = new Intent(getActivity(), ExpertLectureDetailActivity.class);
				intent.putExtra("ISFROMSTUDYVIEW", course.isBuy);
				intent.putExtra("COURSE", c);
				startActivity(intent);
			}
		});
		rv_train.setAdapter(a);
		mContainer.addView(v);
	}

	/**
	 * createTime has its T replaced by two spaces, so date and time show side by side. A tap opens
	 * the item's linkUrl in the web screen.
	 */
	private void addNews(List<HomeDataNewBean.NewsOfSXListBean> datas) {
		if (datas == null)
			return;
		for (int i = 0; i < datas.size(); i++) {
			HomeDataNewBean.NewsOfSXListBean data = datas.get(i);
			View v = View.inflate(getActivity(),
					R.layout.item_start_activity_new_news, null);
			if (!TextUtils.isEmpty(data.img)) {
				Picasso
						.with(getActivity())
						.load(handleImgUrl(data.img))
						.placeholder(R.drawable.img_start_activity_new_home_bg_normal)
						.error(R.drawable.img_start_activity_new_home_bg_normal)
						.into((ImageView) v.findViewById(R.id.iv_img));
			}
			((TextView) v.findViewById(R.id.tv_title)).setText(data.title);
			((TextView) v.findViewById(R.id.tv_time)).setText(data.createTime
					.replace("T", "  "));
			((TextView) v.findViewById(R.id.tv_num)).setText(data.browse + "");
			((TextView) v.findViewById(R.id.tv_mark)).setText(data.collectNum + "");
			((TextView) v.findViewById(R.id.tv_message)).setText(data.commentNum
					+ "");
			RelativeLayout rlItem = (RelativeLayout) v.findViewById(R.id.rl_item);
			rlItem.setTag(datas.get(i));
			mContainer.addView(v);
			if (i != datas.size() - 1) {
				View line = View
						.inflate(getActivity(),
								R.layout.item_start_activity_new_line, null);
				mContainer.addView(line);
			}
			rlItem.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					HomeDataNewBean.NewsOfSXListBean a = (HomeDataNewBean.NewsOfSXListBean) v
							.getTag();
					Intent i = new Intent(getActivity(), WebActivity.class);
					i.putExtra("url", a.linkUrl);
					startActivity(i);
				}
			});
		}
	}

	/**
	 * Same row layout and web-link behaviour as addNews, for notice beans.
	 */
	private void addDynamic(List<HomeDataNewBean.NoticeListBean> datas) {
		if (datas == null)
			return;
		for (int i = 0; i < datas.size(); i++) {
			HomeDataNewBean.NoticeListBean data = datas.get(i);
			View v = View.inflate(getActivity(),
					R.layout.item_start_activity_new_news, null);
			if (!TextUtils.isEmpty(data.img)) {
				Picasso
						.with(getActivity())
						.load(handleImgUrl(data.img))
						.placeholder(R.drawable.img_start_activity_new_home_bg_normal)
						.error(R.drawable.img_start_activity_new_home_bg_normal)
						.into((ImageView) v.findViewById(R.id.iv_img));
			}
			((TextView) v.findViewById(R.id.tv_title)).setText(data.title);
			((TextView) v.findViewById(R.id.tv_time)).setText(data.createTime
					.replace("T", "  "));
			((TextView) v.findViewById(R.id.tv_num)).setText(data.browse + "");
			((TextView) v.findViewById(R.id.tv_mark)).setText(data.collectNum + "");
			((TextView) v.findViewById(R.id.tv_message)).setText(data.commentNum
					+ "");
			RelativeLayout rlItem = (RelativeLayout) v.findViewById(R.id.rl_item);
			rlItem.setTag(datas.get(i));
			mContainer.addView(v);
			if (i != datas.size() - 1) {
				View line = View
						.inflate(getActivity(),
								R.layout.item_start_activity_new_line, null);
				mContainer.addView(line);
			}
			rlItem.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					HomeDataNewBean.NoticeListBean a = (HomeDataNewBean.NoticeListBean) v
							.getTag();
					Intent i = new Intent(getActivity(), WebActivity.class);
					i.putExtra("url", a.linkUrl);
					startActivity(i);
				}
			});
		}
	}

	/**
	 * The bitmap is decoded only to read its size. The view height is scaled so the image fills
	 * the screen width without changing its aspect ratio: a 750 x 300 image on a 1080 px screen
	 * gets 300 * 1080 / 750 = 432 px. Multiplying before dividing keeps integer precision.
	 */
	private void addApply(OnClickListener listener) {
		View v = View.inflate(getActivity(),
				R.layout.item_start_activity_new_apply, null);
		ImageView ivContent = (ImageView) v.findViewById(R.id.iv_content);
		Bitmap bitmap = BitmapFactory
				.decodeResource(getResources(),
						R.drawable.img_start_activity_new_apply_content);
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int display = ((WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		int newH = h * display / w;
		LayoutParams p = ivContent.getLayoutParams();
		p.height = newH;
		ivContent.setLayoutParams(p);
		ivContent.setOnClickListener(listener);
		mContainer.addView(v);
	}

	private void addContract(List<HomeDataNewBean.GoodsListBean> datas) {
		if (datas == null)
			return;
		for (int i = 0; i < datas.size(); i++) {
			HomeDataNewBean.GoodsListBean data = datas.get(i);
			View v = View.inflate(getActivity(),
					R.layout.item_start_activity_new_contract, null);
			if (!TextUtils.isEmpty(data.imgString)) {
				String imgString = data.imgString;
				// Only the file name after the last slash is kept, and it is placed under a fixed
				// image path. With no slash, lastIndexOf gives -1, the start index becomes 0 and
				// the whole string is kept.
				imgString = imgString.substring(imgString.lastIndexOf("/") + 1);
				String url = "https://admin.campus.example/GI/" + imgString;
				Log.i(TAG, "---contract--URL:" + url);
				Picasso
						.with(getActivity())
						.load(url)
						.placeholder(R.drawable.market_homepage_detail_compact)
						.error(R.drawable.market_homepage_detail_compact)
						.into((ImageView) v.findViewById(R.id.iv_img));
			}
			((TextView) v.findViewById(R.id.tv_title)).setText(data.goodsName);
			((TextView) v.findViewById(R.id.tv_content)).setText(data.goodsInfo);
			((TextView) v.findViewById(R.id.tv_detail)).setText(data.goodsDraftman
					+ "   " + data.goodsCompany);
			RelativeLayout rlItem = (RelativeLayout) v.findViewById(R.id.rl_item);
			// Stored as a Long so the click can unbox it for the goodsid extra.
			rlItem.setTag(Long.valueOf(datas.get(i).goodsId));
			mContainer.addView(v);
			if (i != datas.size() - 1) {
				View line = View
						.inflate(getActivity(),
								R.layout.item_start_activity_new_line, null);
				mContainer.addView(line);
			}
			rlItem.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 去详情页
					Intent i = new Intent(getActivity(),
							ContractDtailActivity.class);
					i.putExtra("goodsid", ((Long) v.getTag()).longValue());
					Log.i(TAG, "--goodsid:" + v.getTag());
					startActivity(i);
				}
			});
		}
	}

	/**
	 * Adds the heading of the bottom list to the end of the header container. setListData calls it
	 * only when page 1 has rows.
	 */
	private void addListHead() {
		View v = View.inflate(getActivity(),
				R.layout.item_start_activity_new_list_head, null);
		mContainer.addView(v);
	}

	/**
	 * Formats two epoch-millisecond times in the default time zone as start and end dates joined
	 * by a hyphen.
	 */
	private String formatData(long begin, long end) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
		return sdf.format(new Date(begin)) + "-" + sdf.format(new Date(end));
	}

	/**
	 * Wires the banner dots and starts the auto-cycle. mStopTimer is the only switch: fewer than
	 * two dots or a drag stops advancing, and idle or settling resumes it. The started thread runs
	 * mTimerTask once, and the task then reposts itself on handler, so handler must exist before
	 * this is called.
	 */
	private void initBanner() {
		mPoints = new ArrayList<>();
		mBannerPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// 每一次banner滚动后，为小点添加标记
				pointSelected(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (mPoints.size() < 2) {
					mStopTimer = true;
					return;
				}
				switch (state) {
				case ViewPager.SCROLL_STATE_DRAGGING:
					mStopTimer = true;
					break;
				case ViewPager.SCROLL_STATE_IDLE:
					mStopTimer = false;
					break;
				case ViewPager.SCROLL_STATE_SETTLING:
					mStopTimer = false;
					break;
				default:
					break;
				}
			}
		});
		mTimerThread = new Thread(mTimerTask);
		mTimerThread.start();
	}

	/**
	 * Callers pass only non-empty lists. Each ad becomes a MarketHomeBanner, with its target id
	 * and jump type parsed leniently so that bad values become 0.
	 */
	private void setBannerData(List<HomeDataNewBean.AdvListBean> datas) {
		ArrayList<MarketHomeBanner> data = new ArrayList<>();
		for (int i = 0; i < datas.size(); i++) {
			MarketHomeBanner b = new MarketHomeBanner();
			HomeDataNewBean.AdvListBean m = datas.get(i);
			b.img_path = handleImgUrl(m.adImg);
			b.goods_id = stringToLong(m.targetId);
			b.bJumpType = stringToInt(m.advType);
			b.title = m.adTitle;
			Log.i(TAG, "--img_path:" + b.img_path);
			b.burl = m.adUrl;
			Log.i(TAG, "--adUrl:" + b.burl);
			data.add(b);
		}
		mBannerAdapter = new BannerPagerAdapter(getActivity(), data);
		mBannerPager.setAdapter(mBannerAdapter);
		// 从中间位置开始，便于循环滚动
		mBannerPager.setCurrentItem(data.size() * 10000);
		// Starting at size * 10000 puts the pager on a multiple of the dot count, so pointSelected
		// computes index 0 and the page matches the first dot, which initPoints selects.
		initPoints(data.size());
		// Auto-advance resumes only when two or more banners arrived.
		if (data.size() < 2) {
			mStopTimer = true;
		} else {
			mStopTimer = false;
		}
	}

	/**
	 * Used only for group 12, as setData shows. The guide title (isHead, so it has no more link)
	 * and the guide image both open the SkipBean under key 19.
	 */
	private void setApplyData() {
		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				StartActivitySkipManager smm = StartActivitySkipManager
						.getInstance((ParentActivity) getActivity());
				SkipBean skipBean = smm.getSkipBean("19");
				skipBean.skip();
			}
		};
		StartActvityListTitleBean title = new StartActvityListTitleBean();
		title.drawableId = R.drawable.img_start_activity_new_apply;
		title.name = "学习指南";
		title.content = "";
		title.isHead = true;
		addStudyGuideTitle(title, listener);
		addApply(listener);
	}

	private void setCommonData(List<HomeDataNewBean.CommentListBean> datas) {
		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		};
		StartActvityListTitleBean title = new StartActvityListTitleBean();
		title.drawableId = R.drawable.img_start_activity_new_comment;
		title.name = "学友好评";
		title.content = "";
		title.isHead = true;
		title.listener = listener;
		addTitle(title, listener);
		addComment(datas);
	}

	private void setContractData(List<HomeDataNewBean.GoodsListBean> datas) {
		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						MarketHomePageActivity.class);
				startActivity(intent);
			}
		};
		StartActvityListTitleBean title = new StartActvityListTitleBean();
		title.drawableId = R.drawable.img_start_activity_new_contract;
		title.name = "点同";
		title.content = "共享合同  经验变现";
		title.listener = listener;
		addStudyGuideTitle(title, listener);
		addContract(datas);
	}

	/**
	 * Registers a SkipBean under key 12 that opens url when it is non-empty. The title listener
	 * looks that key up at tap time, so the last registration wins.
	 */
	private void setDynamicData(List<HomeDataNewBean.NoticeListBean> datas, final String url) {
		SkipBean skipBean = new SkipBean() {
			@Override
			public void skip() {
				if (!TextUtils.isEmpty(url)) {
					Intent intent = new Intent(getActivity(), WebActivity.class);
					intent.putExtra("url", url);
					startActivity(intent);
				}
			}
		};
		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				StartActivitySkipManager smm = StartActivitySkipManager
						.getInstance((ParentActivity) getActivity());
				SkipBean skipBean = smm.getSkipBean("12");
				skipBean.skip();
			}
		};
		StartActivitySkipManager.getInstance((ParentActivity) getActivity())
				.putSkipBean("12", skipBean);
		StartActvityListTitleBean title = new StartActvityListTitleBean();
		title.drawableId = R.drawable.img_start_activity_new_train;
		title.name = "培训动态";
		title.content = "";
		title.listener = listener;
		addTitle(title, listener);
		addDynamic(datas);
	}

	private void setExpertData(List<HomeDataNewBean.CsFCListBean> datas) {
		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				StartActivitySkipManager smm = StartActivitySkipManager
						.getInstance((ParentActivity) getActivity());
				SkipBean skipBean = smm.getSkipBean("10");
				skipBean.skip();
			}
		};
		StartActvityListTitleBean title = new StartActvityListTitleBean();
		title.drawableId = R.drawable.img_start_activity_new_expert;
		title.name = "专家教室";
		title.content = "牛人私塾  传道受业";
		title.listener = listener;
		addTitle(title, listener);
		addTrain(datas);
	}

	/**
	 * menuSize sets the column count and falls back to 4 when it is missing or not a number. The
	 * adapter receives twice the column count, e.g. 10 for 5 columns. After the grid is added,
	 * setDots sums and saves the menus' message counts.
	 */
	private void setGridData(List<HomeDataNewBean.MenuList> datas, String menuSize) {
		View v = View.inflate(getActivity(),
				R.layout.item_start_activity_grid, null);
		RecyclerView rvGrid = (RecyclerView) v.findViewById(R.id.rv_grid);
		int columns = 4;
		try {
			columns = Integer.parseInt(menuSize);
		} catch (Exception e) {
		}
		mGridAdapter = new MenuAdapter((ParentActivity) getActivity(), datas, columns * 2);
		GridLayoutManager layoutManager = new GridLayoutManager(
				getActivity(), columns) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		};
		rvGrid.setLayoutManager(layoutManager);
		rvGrid.setAdapter(mGridAdapter);
		mContainer.addView(v);
		setDots(datas);
	}

	/**
	 * Same pattern as setDynamicData, using key 16.
	 */
	private void setNewsData(List<HomeDataNewBean.NewsOfSXListBean> datas, final String url) {
		SkipBean skipBean = new SkipBean() {
			@Override
			public void skip() {
				if (!TextUtils.isEmpty(url)) {
					Intent intent = new Intent(getActivity(), WebActivity.class);
					intent.putExtra("url", url);
					startActivity(intent);
				}
			}
		};
		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				StartActivitySkipManager smm = StartActivitySkipManager
						.getInstance((ParentActivity) getActivity());
				SkipBean skipBean = smm.getSkipBean("16");
				skipBean.skip();
			}
		};
		StartActivitySkipManager.getInstance((ParentActivity) getActivity())
				.putSkipBean("16", skipBean);
		StartActvityListTitleBean title = new StartActvityListTitleBean();
		title.drawableId = R.drawable.img_start_acitivity_new_news;
		title.name = "云学时讯";
		title.content = "";
		title.listener = listener;
		addTitle(title, listener);
		addNews(datas);
	}

	private void setOrgData(List<HomeDataNewBean.CsGkListBean> datas) {
		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				StartActivitySkipManager smm = StartActivitySkipManager
						.getInstance((ParentActivity) getActivity());
				SkipBean skipBean = smm.getSkipBean("13");
				skipBean.skip();
			}
		};
		StartActvityListTitleBean title = new StartActvityListTitleBean();
		title.drawableId = R.drawable.img_start_activity_new_org;
		title.name = "机构";
		title.content = "让每一家机构  都有一所律师学院";
		title.listener = listener;
		addTitle(title, listener);
		addVideo(datas);
	}

	/**
	 * The live strip has no section title; addPlay draws its own header from these two texts.
	 */
	private void setPlayData(List<HomeDataNewBean.CsLiveListBean> datas) {
		StartActivityListPlayBean play = new StartActivityListPlayBean();
		play.contentLeft = "法律直播";
		play.contentRight = "咫尺天涯";
		play.list = datas;
		addPlay(play);
	}

	private void setProfessionData(List<HomeDataNewBean.ZyListBean> datas) {
		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				StartActivitySkipManager smm = StartActivitySkipManager
						.getInstance((ParentActivity) getActivity());
				SkipBean skipBean = smm.getSkipBean("11");
				skipBean.skip();
			}
		};
		StartActvityListTitleBean title = new StartActvityListTitleBean();
		title.drawableId = R.drawable.img_start_acitivity_profession;
		title.name = "专业教室";
		title.content = "精益求精  极致到底";
		title.listener = listener;
		addTitle(title, listener);
		addProfession(datas);
	}

	private void setReadData(List<HomeDataNewBean.CsLdtListBean> datas) {
		final ReadAdapter adapter = new ReadAdapter(getActivity(), datas);
		StartActvityListTitleBean title = new StartActvityListTitleBean();
		title.drawableId = R.drawable.img_start_activity_new_read;
		title.name = "点读";
		title.content = "读屏听书  文章共享";
		// 换一批
		title.listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				adapter.change();
			}
		};
		OnClickListener moreListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				StartActivitySkipManager smm = StartActivitySkipManager
						.getInstance((ParentActivity) getActivity());
				SkipBean skipBean = smm.getSkipBean("2");
				skipBean.skip();
			}
		};
		addVideoTitle(title, moreListener);
		addReadNew(adapter);
		addMore(moreListener);
	}

	/**
	 * For group 12 the title taps switch from key 9 to key 21, matching the notice-detail
	 * behaviour of addTeachNew.
	 */
	private void setTeachData(List<HomeDataNewBean.ActListBean> datas) {
		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				StartActivitySkipManager smm = StartActivitySkipManager
						.getInstance((ParentActivity) getActivity());
				SkipBean skipBean = smm.getSkipBean("9");
				skipBean.skip();
			}
		};
		OnClickListener applyListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				StartActivitySkipManager smm = StartActivitySkipManager
						.getInstance((ParentActivity) getActivity());
				SkipBean skipBean = smm.getSkipBean("21");
				skipBean.skip();
			}
		};
		if (MyApplication.getInstance().getGroupChoose() == 12) {// 报名通知
			listener = applyListener;
		}
		StartActvityListTitleBean title = new StartActvityListTitleBean();
		title.drawableId = R.drawable.img_start_activity_new_teach;
		title.name = "面授";
		title.content = "感受体验  心领神会";
		title.listener = listener;
		addStudyGuideTitle(title, listener);
		addTeachNew(datas);
	}

	/**
	 * The swap control calls adapter.change() on this adapter only, while both the title name and
	 * the footer open the SkipBean under key 1.
	 */
	private void setVideoData(List<HomeDataNewBean.CsGkListBean> datas) {
		final VideoAdapter adapter = new VideoAdapter(getActivity(), datas);
		StartActvityListTitleBean title = new StartActvityListTitleBean();
		title.drawableId = R.drawable.img_start_activity_new_video;
		title.name = "点视";
		title.content = "精彩视频  每周更新";
		// 换一批
		title.listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				adapter.change();
			}
		};
		OnClickListener moreListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				StartActivitySkipManager smm = StartActivitySkipManager
						.getInstance((ParentActivity) getActivity());
				SkipBean skipBean = smm.getSkipBean("1");
				skipBean.skip();
			}
		};
		addVideoTitle(title, moreListener);
		addVideoNew(adapter);
		addMore(moreListener);
	}

	/**
	 * Lenient parse: "12" gives 12, while null, empty or non-numeric text gives 0 instead of
	 * throwing.
	 */
	private int stringToInt(String temp) {
		int result = 0;
		try {
			if (!TextUtils.isEmpty(temp))
				result = Integer.parseInt(temp);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Long counterpart of stringToInt, with the same 0 fallback.
	 */
	private long stringToLong(String temp) {
		long result = 0;
		try {
			if (!TextUtils.isEmpty(temp))
				result = Long.parseLong(temp);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * The handler is bound to the host activity, so the host must be a CompleteChannelActivity or
	 * the cast fails. The adapter gets two icon listeners: tag 1 handles like and dislike, tag 2
	 * opens comments.
	 */
	private void initData() {
		mManager = new ShopRequest();
		handler = new MyHandler((CompleteChannelActivity) getActivity());
		mLoadMoreList = new ArrayList<HomeDataNewBean.CsGkListBean>();
		mListAdapter = new HomeCourseAdapter(getActivity(),
				mLoadMoreList, new adapterIconClickListener(1),
				new adapterIconClickListener(2));
		initPush();
	}

	private void initView() {
		findView();
		initBanner();
	}

	/**
	 * Rebuilds one dot per banner with 8 px side margins and selects the first. The dot drawable's
	 * selected state marks the current page.
	 */
	private void initPoints(int size) {
		mPointContainer.removeAllViews();
		mPoints.clear();
		for (int i = 0; i < size; i++) {
			ImageView iv = new ImageView(getActivity());
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			llp.setMargins(8, 0, 8, 0);
			iv.setLayoutParams(llp);
			iv.setBackgroundResource(R.drawable.selector_start_activity_new_banner);
			mPoints.add(iv);
			mPointContainer.addView(iv);
			if (i == 0) {
				iv.setSelected(true);
			}
		}
	}

	/**
	 * Signs in with stored credentials only when the welcome screen is not shown and auto-login is
	 * on. A non-empty credential array is read at indexes 0 and 1, so it must hold both.
	 */
	private void jumpToLogin() {
		boolean welcomeLogin = MyApplication.getInstance().isWelcomeShow();
		if (!welcomeLogin) {
			if (MyApplication.getInstance().isAutoLogin()) {
				if (MyApplication.getInstance().getLoginNameAndPwd() != null
						&& MyApplication.getInstance().getLoginNameAndPwd().length > 0) {
					login(MyApplication.getInstance().getLoginNameAndPwd()[0],
							MyApplication.getInstance().getLoginNameAndPwd()[1],
							false);
				}
			}
		}
	}

	/**
	 * Sends a startup log entry; both callbacks ignore the outcome.
	 */
	void log(boolean isFirstTime) {
		SystemManager sManager = new SystemManager();
		sManager.sendLog("startup", new ResponseCallback() {
			@Override
			public void handleError(int errorCode) {
			}

			@Override
			public void handleResponse(JSONObject jResult) {
			}
		}, isFirstTime);
	}

	/**
	 * Posting defers the first request to the handler's queue, so it runs after init has returned.
	 */
	private void showWelcome() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				showLoadingProgressBar();
				getData();
				log(false);
			}
		});
	}

	/**
	 * Outcomes are reported as handler messages. Success, after the login data is stored, sends
	 * STARTVIEW_LOGIN. A network error or a parse exception sends 10001. A non-zero ret keeps the
	 * server msg in msgs and sends 10002, which MyHandler has no case for.
	 */
	private void login(final String name, final String psword, final boolean b2) {
		if (name == null || psword == null) {
			handler.sendEmptyMessage(10001);
		}
		final AuthManager authManager = new AuthManager();
		authManager.login(name, psword, new ResponseCallback() {
			@Override
			public void handleError(int errorCode) {
				Log.e(TAG, "\t Error code: " + errorCode);
				handler.sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject jo) {
				if (jo != null) {
					int ret = jo.optInt("ret", 0);
					if (ret == 0) {
						Log.i(TAG, "\t start to parse jdata");
						try {
							AndroidUtil.onLoginDataReady(jo, name, psword, true);
							handler.sendEmptyMessage(STARTVIEW_LOGIN);
						} catch (Exception e) {
							e.printStackTrace();
							handler.sendEmptyMessage(10001);
						}
					} else {
						Log.i(TAG, "\t jdata == null");
						msgs = jo.optString("msg", null);
						handler.sendEmptyMessage(10002);
					}
				}
			}
		}, b2);
	}

	/**
	 * Empty input gives an empty string. A value starting with http, which includes https, is kept
	 * as is. Anything else is treated as a site-relative path and gets the site root prepended.
	 */
	private String handleImgUrl(String url) {
		if(TextUtils.isEmpty(url))
			return "";
		if (url.startsWith("http")) {
			return url;
		} else {
			return "https://www.campus.example/" + url;
		}
	}

	private String handleProUrl(String url) {
		return "https://admin.campus.example//upload/classroom/" + url;
	}

	private ShopRequest mManager;

	@Override
	protected void initViewBase() {
	}

	private View view;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// view is kept in a field because findView looks up the refresh layout and the list view
		// from it later.
		view = inflater.inflate(R.layout.frag_channelcolleges, null);
		Bundle bun = getArguments();
		if (bun!=null) {
			channelDomain = (String) bun.get("channelDomain");
			System.out.println("231103--- ChannelCollegeFragment onCreateView = "+channelDomain );
		}
		return view;
	}
	private boolean isLoad;
	private String channelDomain;
	/**
	 * Setting isLoad before init stops onResume from running init a second time.
	 */
	@Override
	protected void initDataBase() {
		isLoad = true;
		System.out.println("231103--- ChannelCollegeFragment切换时调用接口："+channelDomain );
		init();
	}
	
	private MyHandler handler;

	private static final int LIKE_OR_DISLIKE_LECTURE_OF_STUDY_SUCCESS = 1097;

	private final static int STARTVIEW_LOGIN = 1409;

	/**
	 * Order matters: initData creates the handler and adapter that initView and showWelcome use.
	 */
	private void init() {
		initData();
		initView();
		getPhoneInfo();
		showWelcome();
	}

	/**
	 * Uploads the device description once. The preference flag is cleared only when the reply
	 * carries request code 20161028 and a NetBean with ret 0, so a failed upload is retried on the
	 * next init. The string joins brand, model, system version, app version and ROM info with
	 * semicolons.
	 */
	private void getPhoneInfo() {
		final SharedPreferences sp = getActivity().getSharedPreferences("firstGetInfoData",
				Context.MODE_PRIVATE);
		boolean first = sp.getBoolean("firstGetInfo", true);
		if (first) {
			GetPhoneInfoUtil gp_Util = GetPhoneInfoUtil.getInstance();
			String sb = gp_Util.getDeviceBrand() + ";" + gp_Util.getPhoneModel() + ";"
					+ gp_Util.getSystemVersion() + ";"
					+ gp_Util.getVersion(getActivity()) + ";" + gp_Util.getRomInfo();
			AndroidUtil.setIphoneInfo(sb, true);
			UserApi uApi = new UserApi();
			uApi.saveDevicesInfo(sb, new DataCallback() {
				@Override
				public void showData(ResponseData rd) {
					if (rd != null && rd.obj != null) {
						if (rd.requestCode == 20161028
								&& NetBean.class.isInstance(rd.obj)) {
							NetBean bean = (NetBean) rd.obj;
							if (bean.ret == 0) {
								sp.edit().putBoolean("firstGetInfo", false).commit();
								Log.e(TAG, "getIhoneinfo....." + bean.msg);
							}
						}
					}
				}
			});
		}
	}

	/**
	 * Maps the pager's large position to a dot with a modulo: with 3 dots, position 30004 selects
	 * dot 1. When there are no dots or the position is negative, the dots stay as they are.
	 */
	private void pointSelected(int position) {
		if (mPoints.size() == 0 || position < 0)
			return;
		int todoPosition = position % mPoints.size();
		for (int i = 0; i < mPoints.size(); i++) {
			if (i == todoPosition) {
				mPoints.get(i).setSelected(true);
			} else {
				mPoints.get(i).setSelected(false);
			}
		}
	}

	/**
	 * Forwards the login success message to the base class handler.
	 */
	public void setLoginsMessage() {
		getHandle().sendEmptyMessage(LOGIN_MESSAGE_SUCCESS);
	}

	/**
	 * Shows the new-feature notice only while the app flag allows it and at least one gray-release
	 * list exists.
	 */
	private void checkTasteNewFunction() {
		MyApplication app = MyApplication.getInstance();
		if (!app.getShowwelcomeusenewdialog())
			return;
		String grayReleaseAllList = app.getGrayReleaseAllList();
		String grayReleasePartList = app.getGrayReleasePartList();
		if (grayReleaseAllList == null && grayReleasePartList == null)
			return;
		setGrayShow(grayReleaseAllList, grayReleasePartList);
	}

	/**
	 * Sends the current group, token, app version, PAGE_SIZE, mPageNum and category id cgId. Any
	 * exception thrown while setData applies the result is swallowed, so a bad response leaves the
	 * page as it was.
	 */
	private void getData() {
		int groupChoose = MyApplication.getInstance().getGroupChoose();
		System.out.println("StartActivityNew里getData() :"+groupChoose);
		String token = MyApplication.getInstance().getAccess_token();
		String versionNum = AndroidUtil.getVersionName(getActivity());
		// Auto-scroll pauses while a first-page request is in flight. setBannerData turns it back
		// on when a new banner list arrives.
		if (mPageNum == 1) {
			mStopTimer = true;
		}
		if (mManager != null) {
			mManager.getHomeData(token, groupChoose, PAGE_SIZE, mPageNum,
					versionNum, cgId, new DataCallback() {
						@Override
						public void showData(ResponseData responseData) {
							try {
								setData(responseData);
							} catch (Exception e) {
							}
						}
					}, HomeDataNewBean.class, 0);
		}
	}

	/**
	 * Sums msgCount over all menus and saves the total through DataTools.
	 */
	private void setDots(List<HomeDataNewBean.MenuList> dots) {
		int num = 0;
		for (int i = 0; i < dots.size(); i++) {
			num += dots.get(i).msgCount;
		}
		DataTools.setMsgNumConfig(getActivity(), num);
	}
	private static final int PICK_TAGS_ACIVITY = 111;
	private static final int SHAREPOP_REQUEST_CATEGORY_CODE = 7;
	private void setData(ResponseData responseData) {
		// Spinners are stopped before any checks, so they end on every response, including null or
		// failed ones.
		ccollege_smart.finishRefresh();
		ccollege_smart.setEnableAutoLoadMore(true);
		mLoadMore.onLoadMoreComplete();
		completeLoading();
		// A failed later page moves mPageNum back, so the next load-more asks for the same page.
		if ((responseData == null || responseData.jsonString == null || responseData.obj == null
				|| ((HomeDataNewBean) responseData.obj).ret != 0) && mPageNum > 1) {
			mPageNum--;
		}
		if (responseData == null || responseData.jsonString == null) {
			return;
		}
		final HomeDataNewBean o = (HomeDataNewBean) responseData.obj;
		if (o == null) {
			return;
		}
		if (o.ret == 0) {
			// Only page 1 rebuilds the header. The banner lives outside mContainer, so clearing
			// the container keeps the old banner, which is replaced only when advList is
			// non-empty. Sections are then added in a fixed order: grid, group-12 guide, video,
			// read, teach, contract.
			if (mPageNum == 1) {// 1清空数据
				mContainer.removeAllViews();
				if (o.advList != null && o.advList.size() > 0) {// banner
					setBannerData(o.advList);
				}
				if (o.menuList != null && o.menuList.size() > 0) {// grid
					setGridData(o.menuList,o.menuSize);
				}
				if (MyApplication.getInstance().getGroupChoose() == 12) {// 报名通知
					setApplyData();
				}
				if (o.csGkList != null && o.csGkList.size() > 0) {// video
					setVideoData(o.csGkList);// 视频
				}
				if (o.csLdtList != null && o.csLdtList.size() > 0) {// read
					setReadData(o.csLdtList);
				}
				if (o.actList != null && o.actList.size() > 0) {// teach
					setTeachData(o.actList);
				}
				if (o.goodsList != null && o.goodsList.size() > 0) {// contract
					setContractData(o.goodsList);
				}
			}
			// 底部列表
			if (o.zxCsGkList != null && o.zxCsGkList.size() > 0) {// 最新发布
				setListData(o.zxCsGkList);
			} else {
				// An empty later page ends paging. An empty first page clears the old rows, so a
				// refresh does not keep stale courses.
				if (mPageNum != 1) {// 2不是第一页，没有数据
					System.out.println("211207"+ " 1.setNoMoreToLoad");
					this.mLoadMore.setNoMoreToLoad();
				} else {// 3第一页，没有数据清空原有的
					mLoadMoreList.clear();
					mListAdapter.notifyDataSetChanged();
				}
			}
			// The popup data is kept for onResume. It is skipped once when the head-icon flag is
			// set, and that flag is cleared. It is deferred when the offline-message flag is set,
			// in which case onResume shows the saved copy.
			if (mPageNum == 1 && o.indexPop != null) {
				saveIndexPop = o.indexPop;
				if (MyApplication.getInstance().getFromdjyheadiconto()) {
					MyApplication.getInstance().setFromdjyheadiconto(false);
				} else {
					if (!MyApplication.getInstance().getIsFromOfflineMsgJump())
						showAd(o.indexPop);
				}
			}
			// The privacy dialog comes up after every successful response until the user agrees,
			// which calls setFirstYinSi.
			if (MyApplication.getInstance().isFirstYinSi()) {
				showYinSiZhengCe();//隐私政策弹窗
			}
			// After a login-triggered reload the list scrolls back to its top once, and the flag
			// is reset.
			if (isFromLogin) {
				if (mLoadMore != null && mLoadMore.getChildCount()>0) {
					mLoadMore.setSelection(0);
					System.out.println("211207"+ " 加载完数据后滚动到最顶部");
				}	
				isFromLogin = false;
			}
		}
	}
	public static StartActivityNew getObj() {
		return mStartActivityNew;
	}
	/**
	 * 隐私政策弹窗
	 */
	private void showYinSiZhengCe() {
		// Made non-cancelable, so the dialog closes only through agreeing or the disagree path.
		final YinSiDialog dialog = new YinSiDialog(getActivity()).builder();
		View viewyinsi = LayoutInflater.from(getActivity()).inflate(R.layout.yinsizhengce_dialog, null);
		TextView tv_content = (TextView) viewyinsi.findViewById(R.id.zhengce_content);
		TextView zhengce_butongyi = (TextView) viewyinsi.findViewById(R.id.zhengce_butongyi);
		TextView zhengce_tongyi = (TextView) viewyinsi.findViewById(R.id.zhengce_tongyi);
		String message = "欢迎使用“云学堂”！我们非常重视您的个人信息和隐私保护。在您使用“云学堂”服务之前，请仔细阅读《云学堂隐私政策》，我们将严格按照经您同意的各项条款使用您的个人信息，以便为您提供更好的服务。";
		tv_content.setText(message);
		SpannableStringBuilder spanableInfo = new SpannableStringBuilder(
				"欢迎使用“云学堂”！我们非常重视您的个人信息和隐私保护。在您使用“云学堂”服务之前，请仔细阅读《云学堂隐私政策》，我们将严格按照经您同意的各项条款使用您的个人信息，以便为您提供更好的服务。");
		// The clickable span covers the policy name with its brackets: start is the index of the
		// opening bracket and end is one past the closing one, since setSpan's end is exclusive.
		int startIndex = message.indexOf("《");
		int endIndex = message.indexOf("》") + 1;
		System.out.println("startIndex: " + startIndex + ", endIndex:" + endIndex);
		spanableInfo.setSpan(new TextClick(), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// LinkMovementMethod is needed for the span's onClick to receive taps; the transparent
		// highlight hides the press colour.
		tv_content.setMovementMethod(LinkMovementMethod.getInstance());
		tv_content.setText(spanableInfo);
		tv_content.setHighlightColor(Color.parseColor("#00000000"));
		dialog.setView(viewyinsi);
		dialog.setCancelable(false);
		dialog.show();
		zhengce_butongyi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showBaoHuTiShi();
			}
		});
		zhengce_tongyi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The messaging, speech and crash-report SDKs are initialized only here, after
				// consent is recorded.
				dialog.disMiss();
				MyApplication.getInstance().setFirstYinSi();
				LinkedME.getInstance().setPrivacyStatus(true);
				// 初始化腾讯云IM
				TCIMInitMgr.init(getActivity().getApplicationContext());
				SpeechUtility.createUtility(getActivity().getApplicationContext(), "appid=YOUR_IFLYTEK_APPID");
				CrashReport.initCrashReport(getActivity().getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
			}
		});
	}
	/**
	 * 保护提示框
	 */
	private void showBaoHuTiShi() {
		// Second-level prompt. The quit button posts a string on EventBus for a subscriber
		// elsewhere to act on. The other button closes this prompt, leaving the still-open policy
		// dialog underneath.
		final YinSiDialog dialog = new YinSiDialog(getActivity()).builder();
		View baohutishi = LayoutInflater.from(getActivity()).inflate(R.layout.baohutishi_dialog, null);
		TextView baohu_butongyi = (TextView) baohutishi.findViewById(R.id.baohu_butongyi);
		TextView baohu_zaixx = (TextView) baohutishi.findViewById(R.id.baohu_zaixx);
		dialog.setView(baohutishi);
		dialog.setCancelable(false);
		dialog.show();
		
		baohu_butongyi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				EventBus.getDefault().post("butongyi_bingtuichu");
			}
		});
		baohu_zaixx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.disMiss();
			}
		});
	}

	private HomeDataNewBean.IndexPop saveIndexPop;

	/**
	 * Each known jump type sets the target and clears isNeedCheckIsLogin; for an unlisted type the
	 * flag stays true and nothing starts. Types 3 and 5 parse pkid as an int and type 10 as a
	 * Long, so a non-numeric id throws NumberFormatException.
	 */
	private void switchActivity(int bJumpType, String pkid, String title, String clickurl) {
		Intent intent = new Intent();
		boolean isNeedCheckIsLogin = true;
		switch (bJumpType) {
		case 1:
			Course course = new Course();
			course.setNewCourse(pkid + "", 0d, 0, 0d, "false");
			course.setStudyAndCommentNum("0", "0");
			intent.setClass(getActivity(), LectureSetNewActivity.class);
			intent.putExtra("COURSE", course);
			isNeedCheckIsLogin = false;
			break;
		case 2:
			intent.setClass(getActivity(), VoiceFreeLectureActivity.class);
			intent.putExtra("VOICEFRAGMENTID", pkid + "");
			isNeedCheckIsLogin = false;
			break;
		case 3:
			intent.setClass(getActivity(), FaceTeachDetailActivity.class);
			intent.putExtra("activityId", Integer.parseInt(pkid));
			isNeedCheckIsLogin = false;
			break;
		case 4:
			intent.setClass(getActivity(), CoursesActivity.class);
			intent.putExtra("from_home", true);
			intent.putExtra("title", title);
			intent.putExtra("id", pkid + "");
			isNeedCheckIsLogin = false;
			break;
		case 5:
			intent.setClass(getActivity(), VoiceMoreActivity.class);
			intent.putExtra("IDINT", Integer.parseInt(pkid));
			intent.putExtra("ISVOICECLASSIFY", true);
			intent.putExtra("TITLENAME", title);
			isNeedCheckIsLogin = false;
			break;
		case 6:
			if (DataTools.getGuideLog(getActivity())) {
				intent.setClass(getActivity(), MarketGuideActivity.class);
				isNeedCheckIsLogin = false;
			} else {
				intent.setClass(getActivity(), BuyDTBVipActivity.class);
				isNeedCheckIsLogin = false;
			}
			break;
		case 7:
			intent.setClass(getActivity(), ClassDetailActivity.class);
			intent.putExtra("CLASSID", "" + pkid);
			intent.putExtra("IFCOMPLETE", 1);
			isNeedCheckIsLogin = false;
			break;
		case 11:
			intent.setClass(getActivity(), WebActivity.class);
			intent.putExtra("url", clickurl);
			intent.putExtra("title", title);
			isNeedCheckIsLogin = false;
			break;
		case 8:
			intent.setClass(getActivity(), ApplyNoticeDetailActivity.class);
			intent.putExtra("NEWSID", "" + pkid);
			isNeedCheckIsLogin = false;
			break;
		case 9:
			intent.setClass(getActivity(), MarketHomePageActivity.class);
			isNeedCheckIsLogin = false;
			break;
		case 10:
			intent.setClass(getActivity(), ContractDtailActivity.class);
			intent.putExtra("goodsid", Long.valueOf(pkid));
			isNeedCheckIsLogin = false;
			break;

		}
		if (!isNeedCheckIsLogin) {
			startActivity(intent);
		}
	}


	/**
	 * isFirstUpdate chooses between two prompts. The offer's button starts the download, through
	 * runPermission on Android 6 and above. The finished-download prompt's button installs through
	 * updateClickListener. The close icon is hidden when isForce is set.
	 */
	private void showUpdate(String title, final int updateStatus, String versionName,
			boolean isForce, boolean isFirstUpdate) {
		String updateStr = MyApplication.getInstance().getUpdateDesc();
		versionDialog = new BaseDialog(getActivity()).builder();
		View viewupdate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_version_update, null);
		update = (TextView) viewupdate.findViewById(R.id.liji_update);
		TextView title_tv = (TextView) viewupdate.findViewById(R.id.update_title);
		TextView content_tv = (TextView) viewupdate.findViewById(R.id.update_des);
		title_tv.getPaint().setFakeBoldText(true);
		if (!isFirstUpdate) {
			title_tv.setText("下载完成");
			content_tv.setText("云学堂V" + versionName + "\r\n");
			update.setText("下一步");
		} else {
			title_tv.setText(title);
			content_tv.setText(updateStr);
			update.setText("立即升级");
		}
		ImageView close = (ImageView) viewupdate.findViewById(R.id.close_update);
		versionDialog.setView(viewupdate);
		versionDialog.setCanceledOnTouchOutside(false);
		versionDialog.setCancelable(false);
		close.setVisibility(isForce ? View.INVISIBLE : View.VISIBLE);
		versionDialog.show();
		if (isFirstUpdate) {
			update.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						runPermission();
					} else {
						firstUpdateClick();
					}
				}
			});
		} else {
			update.setOnClickListener(updateClickListener);
		}
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				versionDialog.disMiss();
				// updateStatus 1 makes closing sign out and finish every activity; other statuses
				// only record that the optional prompt was shown.
				if (updateStatus == 1) {
					MyApplication.getInstance().setInviteCode(null);
					exitApp();
					MyActivityManager.getInstance().finishAllActivity();
				} else {
					MyApplication.getInstance().setNoForceShowed(true);
				}
			}
		});
	}
	
	/**
	 * 注销登录，清除用户信息
	 */
	private void exitApp() {
		// Stored credentials survive only when auto-login is on. The request client and queue are
		// reset before the login state is cleared.
		log(false);
		ApiClient.reset();
		RequestQueue.getInstance().clear();
		MyApplication.getInstance().setIsLogin(false);
		MyApplication.getInstance().setAccess_token(null);
		MyApplication.getInstance().setIsCourseDomainRefresh(false);
		if (!MyApplication.getInstance().isAutoLogin()) {
			MyApplication.getInstance().setLoginNameAndPwd(null, null);
		}
		AndroidUtil.delFolder(null);
		AndroidUtil.delFolder("11");
	}

	/**
	 * Shows the popup at most once per group: the group id is recorded before showing, and a
	 * recorded group or adStatus "0" returns early. The dialog and its views are built on first
	 * use and then reused. Jump, close and skip each dismiss it and cancel the countdown.
	 */
	private void showAd(HomeDataNewBean.IndexPop indexpop) {
		System.out.println("210713执行 showAd 1111：");
		String groupId = String.valueOf(MyApplication.getInstance().getGroupChoose());
		if (MyApplication.getInstance().getHaveshowedIndexpop().contains(groupId) || "0".equals(indexpop.adStatus)) {
			System.out.println("210713执行 此学院广告弹窗已展示过："+MyApplication.getInstance().getHaveshowedIndexpop());
			return;
		}
		MyApplication.getInstance().saveHaveshowedIndexpop(groupId);
		System.out.println("210713执行 showAd 2222");
		if(adDilaog==null){
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_ad_view, null);
			adDilaog = new RecordClassDialog(getActivity(), view);
			jump = (ImageView) view.findViewById(R.id.main_ad_jump);
			close = (ImageView) view.findViewById(R.id.main_ad_close);
			djs_tv = (TextView) view.findViewById(R.id.djs_tv);
			skip_lin = (LinearLayout) view.findViewById(R.id.skip_lin);
		}
		if(adDilaog!=null){
			AndroidUtil.loadNetImage(indexpop.adImg, jump, R.drawable.main_ad_img);
			adDilaog.setCancelable(false);
			adDilaog.show();
		}
		jump.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				adDilaog.dismiss();
				// The ad's adUrl serves both as the id for typed jumps and as the web link for
				// type 11.
				switchActivity(indexpop.adType, indexpop.adUrl, indexpop.adTitle,
						indexpop.adUrl);
				if (djsHandler != null) {
					djsHandler.removeCallbacksAndMessages(null);
				}
			}
		});
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				adDilaog.dismiss();
				if(djsHandler!=null)
					djsHandler.removeCallbacksAndMessages(null);
			}
		});
		skip_lin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				adDilaog.dismiss();
				if(djsHandler!=null)
					djsHandler.removeCallbacksAndMessages(null);
			}
		});
		// Restarts the countdown from 8; djsHandler runs the ticks down.
		seconds = 8;
		djsHandler.sendEmptyMessage(1);
	}
	
	RecordClassDialog adDilaog;
	
	ImageView jump, close;
	
	RelativeLayout home_top_rela;
	
	float homebannerheight;
	
	/**
	 * Banner height is width / 2.58, e.g. 720 px wide gives 279.07, which findView truncates to
	 * 279.
	 */
	private void getWindowValues() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		homebannerheight = (float) (screenWidth/2.58);
		System.out.println("px屏幕宽度：" + screenWidth + ",高度：" + screenHeight +",homebannerheight:"+homebannerheight);
	}
	
	private String cgName;
	private String cgId;
	
	/**
	 * channelDomain and pos go into the arguments and survive recreation. pos also goes into the
	 * static field.
	 */
	public static ChannelCollegesFragment newInstance(String pos,String channelDomain) {
		 position = pos;
		 System.out.println("231103--- ChannelCollegeFragment newInstance "+channelDomain);
		ChannelCollegesFragment newFragment = new ChannelCollegesFragment();
		Bundle bundle = new Bundle();
		bundle.putString("channelDomain", channelDomain);
		bundle.putString("position", pos);
		newFragment.setArguments(bundle);
		return newFragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// EventBus registration here is paired with unregister in onDestroy. cgId and cgName come
		// from app storage, and one specific stored name replaces cgId with a fixed id.
		super.onCreate(savedInstanceState);
		getWindowValues();
		EventBus.getDefault().register(this);//订阅消息
		cgId = MyApplication.getInstance().getCatgoryClassicSet("MAIN_CATGORY_ID");
		cgName = MyApplication.getInstance().getCatgoryClassicSet("MAIN_CATGORY_NAME");
		if (cgName.equals("司法")) {
			cgId = "1040352";
		}
	}
	
	@Override
	public void onDestroy() {
		// Clearing handler callbacks also ends the banner cycle, since mTimerTask keeps reposting
		// itself on that handler. The countdown handler is cleared the same way.
		FloatViewHelper.getInstance(getActivity().getApplicationContext()).hide();
		EventBus.getDefault().unregister(this);// 移除订阅消息
		if (updateClickListener != null) {
			updateClickListener = null;
		}
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		if (upgradePromptHelper != null) {
			upgradePromptHelper = null;
		}
		if (djsHandler != null) {
			djsHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		// position is read from this instance's arguments. Only while it is "0" does the first
		// resume run init. isLoad, set here or in initDataBase, stops a second
		// init.
		if("0".equals(getArguments() != null ? getArguments().getString("position") : position)&&!isLoad) {
			isLoad = true;
			init();
		}
		try {
			MyApplication.getInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
		// Each of these two flags triggers one reload and is then cleared, so the next resume does
		// not fetch again.
		if (MyApplication.getInstance().getIsFromH5Linked()) {
			getData();
			MyApplication.getInstance().setIsFromH5Linked(false);
		}
		if (MyApplication.getInstance().getCommonLoginSuc()) {
			getData();
			MyApplication.getInstance().setCommonLoginSuc(false);
		}
		// The offline-message flag stays set until a saved popup exists, so the popup shows on the
		// first resume after setData has stored one.
		if (MyApplication.getInstance().getIsFromOfflineMsgJump()) {
			System.out.println("230609---这里弹出的1");
			if (saveIndexPop != null) {
				showAd(saveIndexPop);
				MyApplication.getInstance().setIsFromOfflineMsgJump(false);
			}
		}
	}
	
	@Override
	public void onClick(View view) {
		view.getId();
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		System.out.println("回调activity的这里1111");
		// Results are forwarded only once runPermission or runOpenPermission has created a helper.
		if (mPermissionHelper != null) {
			mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
	
	/**
	 * Lets the host pass activity results through, for the share request code only.
	 */
	public void onTabActivityResult(int requestCode) {
		System.out.println("回调activity的这里55555");
		if (requestCode == SHAREPOP_REQUEST_CATEGORY_CODE) {
			if (mPermissionHelper != null) {
				mPermissionHelper.onActivityResult(requestCode);
			}
		}
	}

	private static final int CATEGORY_REQUEST_CODE = 222;
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returning from the school picker restarts paging at page 1 from the top, with the
		// loading spinner.
		if (requestCode == PICK_TAGS_ACIVITY) {
			mPageNum = 1;
			if (mLoadMore.getIsSetNoLoad()) {
				mLoadMore.setOkToLoad(); // 设置可以加载更多
			}
			if (mLoadMore != null && mLoadMore.getChildCount()>0) {
				mLoadMore.setSelection(0);
			}
			showLoadingProgressBar();
			getData();
		} else if (requestCode == SHAREPOP_REQUEST_CATEGORY_CODE) {
			if (mPermissionHelper != null) {
				mPermissionHelper.onActivityResult(requestCode);
			}
		} else if (requestCode == CATEGORY_REQUEST_CODE) {
			// A chosen category is saved both in these fields and in app storage, then page 1 is
			// reloaded with the new cgId.
			if (resultCode != Activity.RESULT_OK) {
				return;
			}
			cgName = data.getStringExtra("resultName");
			cgId = data.getStringExtra("resultId");
			MyApplication.getInstance().setCatgoryClassicSet("MAIN_CATGORY_NAME", cgName);
			MyApplication.getInstance().setCatgoryClassicSet("MAIN_CATGORY_ID", cgId);
			mPageNum = 1;
			getData();
		}
	}
	
	public void runView() {
	}
	
	public void showLoadingProgressBar() {
		loadingProgress();
	}
	
	/**
	 * On success the handler gets a string of the form flag@position@likeCount, e.g. true@3@12.
	 * Errors and non-zero replies go to the base handler as 10001 and 10002.
	 */
	void like(String cid, final int position) {
		Log.i(TAG, "like");
		
		showLoadingProgressBar();
		MyApplication app = MyApplication.getInstance();
		String token = app.getAccess_token();
		StudyManager s = new StudyManager();
		s.likeCourse(cid, token, new ResponseCallback() {
			@Override
			public void handleError(int errorCode) {
				Log.e(TAG, "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
			}
			
			@Override
			public void handleResponse(JSONObject jo) {
				int ret = jo.optInt("ret", 0);
				String likeNumStr = jo.optString("likeNumStr", "");
				String msg = jo.optString("msg", "");// msg
				setFailedMessage(ret, msg);
				if (ret == 0) {
					Log.i(TAG, "\t start to parse jdata");
					try {
						Message m = new Message();
						m.what = LIKE_OR_DISLIKE_LECTURE_OF_STUDY_SUCCESS;
						m.obj = "true@" + String.valueOf(position) + "@" + likeNumStr;
						handler.sendMessage(m);
					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i(TAG, "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}
		}, false);
	}
	
	/**
	 * Mirror of like, with the flag false.
	 */
	void dislike(String cid, final int position) {
		Log.i(TAG, "dislike");
		completeLoading();
		MyApplication app = MyApplication.getInstance();
		String token = app.getAccess_token();
		StudyManager s = new StudyManager();
		s.dislikeCourse(cid, token, new ResponseCallback() {
			@Override
			public void handleError(int errorCode) {
				Log.e(TAG, "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
			}
			
			@Override
			public void handleResponse(JSONObject jo) {
				int ret = jo.optInt("ret", 0);
				String likeNumStr = jo.optString("likeNumStr", "");
				String msg = jo.optString("msg", "");// msg
				setFailedMessage(ret, msg);
				if (ret == 0) {
					Log.i(TAG, "\t start to parse jdata");
					try {
						Message m = new Message();
						m.what = LIKE_OR_DISLIKE_LECTURE_OF_STUDY_SUCCESS;
						m.obj = "false@" + String.valueOf(position) + "@" + likeNumStr + "";
						handler.sendMessage(m);
					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i(TAG, "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}
		}, false);
	}
	
	/**
	 * The weak reference lets the activity be collected while messages are pending; once it is
	 * gone, every message is ignored.
	 */
	private class MyHandler extends Handler {
		WeakReference<CompleteChannelActivity> mActivity;
		
		public MyHandler(CompleteChannelActivity activity) {
			mActivity = new WeakReference<CompleteChannelActivity>(activity);
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (mActivity.get() != null) {
				Log.d("mmmmmmmm", "handler " + msg.what);
				switch (msg.what) {
				case LIKE_OR_DISLIKE_LECTURE_OF_STUDY_SUCCESS:
					if (msg.obj != null) {
						// Parses the like message: "true@3@12" gives isLike true, position 3 and
						// count "12". With an empty count, "true@3@" splits into two parts because
						// trailing empties are dropped, so position stays -1 and nothing is
						// updated.
						String[] strings = String.valueOf(msg.obj).split("@");
						int position = -1;
						String likeNumStr = "";
						boolean isLike = false;
						if (strings != null && strings.length >= 3) {
							isLike = strings[0] != null ? Boolean.parseBoolean(strings[0]) : false;
							position = strings[1] != null ? Integer.parseInt(strings[1]) : -1;
							likeNumStr = strings[2] != null ? strings[2] : "";
						}
						if (position != -1 && !likeNumStr.equals("")) {
							onDataReadyForLikeLecture(isLike, position, likeNumStr);
						}
					} 
					break;
				// 登陆
				case STARTVIEW_LOGIN:
					// Login success both forwards the base-class message and closes the login
					// dialog on the host activity.
					setLoginsMessage();
					mActivity.get().cancelLoginDialog();
					break;
				case 10001:
					mActivity.get().cancelLoginDialog();
					break;
				}
				super.handleMessage(msg);
			}
		}
	}
	
	/**
	 * position is an index into mLoadMoreList. The like counter moves by one, the server's
	 * formatted count replaces likeNumStr, and the toast uses the first character of the teacher
	 * names.
	 */
	void onDataReadyForLikeLecture(final boolean isLike, final int position, final String likeNumStr) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				completeLoading();
				HomeDataNewBean.CsGkListBean course = mLoadMoreList.get(position);
				course.setIsLike(isLike);
				course.likeNumStr = likeNumStr;
				if (isLike) {
					course.setCsLike(course.csLike + 1);
					if (course != null && !TextUtils.isEmpty(course.tchNames)) {
						showToast("您给了" + course.tchNames.substring(0, 1) + "老师的课程一个赞！");
					}
				} else {
					course.setCsLike(course.csLike - 1);
					if (course != null && !TextUtils.isEmpty(course.tchNames)) {
						showToast("您取消了给" + course.tchNames.substring(0, 1) + "老师课程的赞！");
					}
				}
				mListAdapter.notifyDataSetChanged();
			}
		});
	}
	
	/**
	 * Walks the function ids in a fixed order. For each id found in either list it appends that
	 * id's functionValue, one per line, read from the all-release list when the id is there and
	 * otherwise from the partial list. If anything was found, the text goes to showwelcomeusenew
	 * and the app flag is cleared.
	 */
	private void setGrayShow(String grayReleaseAllList, String grayReleasePartList) {
		String confTitle = "";
		String confInfo = "";
		String functionid = "";
		String[] grayFunctionIds = new String[] { "90004", "90001", "90002", "90005", "90003",
				"9000401", "90006", "9010001", "9000501", "90009", "90007", };
		for (int i = 0; i < grayFunctionIds.length; i++) {
			functionid = grayFunctionIds[i];
			if (AndroidUtil.findIdInJsonArray(grayReleaseAllList,
					"functionid", functionid)
					|| AndroidUtil.findIdInJsonArray(grayReleasePartList,
							"functionid", functionid)) {
				if (AndroidUtil.findIdInJsonArray(grayReleaseAllList,
						"functionid", functionid)) {
					confInfo = confInfo
							+ AndroidUtil.getDesForId(grayReleaseAllList,
									"functionid",
									"functionValue", functionid) + "\n";
				} else {
					confInfo = confInfo
							+ AndroidUtil.getDesForId(grayReleasePartList,
									"functionid",
									"functionValue", functionid) + "\n";
				}
			}
		}
		if (!"".equals(confInfo)) {
			confTitle = "欢迎体验新功能:";
			showwelcomeusenew(confTitle, confInfo, null);
			MyApplication.getInstance().setShowwelcomeusenewdialog(false);
		}
	}
	
	/**
	 * EventBus delivers these on the main thread. Purchase and likeordislike events patch the row
	 * at zxfbToDetailPos, the row last opened from the bottom list. Account changes reset to page
	 * 1, drop pending handler work and mark the fragment as not loaded.
	 */
	public void onEventMainThread(String data) {
		if (data.equals("zxfb_buysuccess")) {
			HomeDataNewBean.CsGkListBean course = mLoadMoreList.get(zxfbToDetailPos);
			course.isBuy= true;
			// The study count is bumped only when it is a plain number; text containing w is left
			// as is, since Integer.parseInt could not read it.
			if (course.studyNumStr != null && !course.studyNumStr.equals("")
					&& !course.studyNumStr.contains("w")) {
				course.studyNumStr = String.valueOf(Integer.parseInt(course.studyNumStr) + 1);
			}
			mListAdapter.notifyDataSetChanged();
		} else if (data.contains("likeordislike@")) {// 详情页进行点赞或者取消点赞了
			// Expected form is likeordislike@count@flag: likeordislike@12@true sets the count to
			// "12" and marks the row liked.
			String[] strings = data.split("@");
			if (strings != null && strings.length>0) {
				String likeNumStr = "";
				if(strings[1]!=null) likeNumStr = strings[1];
				boolean isLike = false;
				if(strings[2]!=null) isLike = Boolean.parseBoolean(strings[2]);
				HomeDataNewBean.CsGkListBean course = mLoadMoreList.get(zxfbToDetailPos);
				course.setIsLike(isLike);
				course.likeNumStr = likeNumStr;
				if (isLike) {
					course.setCsLike(course.csLike + 1);
				} else {
					course.setCsLike(course.csLike - 1);
				}
				mListAdapter.notifyDataSetChanged();
			}
		} else if (data.equals("szzx_logout") || data.equals("mine_login")
				|| data.equals("vip_login") || data.equals("study_login")
				|| data.equals("lecdetail_login")|| data.equals("szzx_loginsuc")) {// 切换账号需要重新请求数据
			System.out.println("231103---  ChannelCollegeFragment 重新加载");
			mPageNum = 1;
			if (handler != null) {
				handler.removeCallbacksAndMessages(null);
			}
			setLazyLoaded(false); // 需要重新加载界面清空状态
		}
	}

	// 点播执行点赞或取消赞操作
	private class adapterIconClickListener implements View.OnClickListener {
		private int iconTag = -1;
		
		public adapterIconClickListener(int iconTag) {
			this.iconTag = iconTag;
		}
		
		@Override
		public void onClick(View v) {
			int tag = -1;
			try {
				// A missing or non-numeric tag leaves tag at -1.
				tag = Integer.parseInt(v.getTag().toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			final int position = tag;
			final HomeDataNewBean.CsGkListBean cLecture = mLoadMoreList.get(position); // 得到list集合中的item数据对象
			switch (iconTag) {
			case 1:
				if (MyApplication.getInstance().isLogin()) {// 已登陆
					if (cLecture.isLike) {// 已点赞
						dislike(String.valueOf(cLecture.courseId), position);
					} else {// 未点赞
						like(String.valueOf(cLecture.courseId), position);
					}
				} else {// 未登陆
					// When the user is signed out, the like toggle runs after login through the
					// InterfaceForJump callback, using the row captured here.
					showLoginDialog(new InterfaceForJump() {
						@Override
						public void viewRefresh() {
							if (cLecture.isLike) {
								dislike(String.valueOf(cLecture.courseId), position);
							} else {
								like(String.valueOf(cLecture.courseId), position);
							}
						}
					});
				}
				break;
			case 2:// 点击评论
				Intent intent = new Intent(getActivity(), ReplyActivity.class);
				intent.putExtra("CID", String.valueOf(cLecture.courseId));
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	}
	
	boolean isFromLogin = false;

	/**
	 * Starts the picker for a result and finishes the host activity right after.
	 */
	private void chooseSchool() {
		Intent intent = new Intent(getActivity(), RobotWelcomeActivity.class);
		intent.putExtra("isShowClose", true);
		startActivityForResult(intent, PICK_TAGS_ACIVITY);
		getActivity().finish();
	}

	/**
	 * Styles the policy link blue without an underline and opens the policy screen on tap.
	 */
	private class TextClick extends ClickableSpan {
		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(Color.parseColor("#5293FF"));
			ds.setUnderlineText(false); // 去掉下划线
		}

		@Override
		public void onClick(View widget) {
			Intent intent = new Intent(getActivity(), YinSiActivity.class);
			startActivity(intent);
		}
	}

	private Thread mTimerThread;
	private UpgradePromptHelper upgradePromptHelper;
	private String msgs = null;
	private PermissionModel[] mDownLoadPermissionModels = {
			new PermissionModel("存储", Manifest.permission.WRITE_EXTERNAL_STORAGE,
					R.string.per_write_external_storage_first,
					R.string.per_write_external_storage_second, 4),
	};

	private PermissionModel[] mInstallPermissionModels = {
			new PermissionModel("存储", Manifest.permission.READ_EXTERNAL_STORAGE,
					R.string.per_read_external_storage_first,
					R.string.per_read_external_storage_second, 5),
	};

	private PermissionHelper mPermissionHelper;

	/**
	 * Reposts itself every BANNER_CYCLE_TIME on handler whatever mStopTimer holds. The flag only
	 * decides whether the page advances, so a paused cycle keeps ticking.
	 */
	private Runnable mTimerTask = new Runnable() {
		@Override
		public void run() {
			if (!mStopTimer) {
				int currentItem = mBannerPager.getCurrentItem();
				mBannerPager.setCurrentItem(currentItem + 1);
				System.out.println("231016--- mTimerTask = "+currentItem);
			}
			handler.postDelayed(mTimerTask, BANNER_CYCLE_TIME);
		}
	};

	/**
	 * Starts true, so nothing advances before setBannerData enables it.
	 */
	private boolean mStopTimer = true;

	/**
	 * Sets the analytics session timeout.
	 */
	private void initPush() {
		StatService.setSessionTimeOut(100);
	}

	/**
	 * Install step of the update dialog; from Android 6 on it goes through the read-storage
	 * permission check first.
	 */
	private View.OnClickListener updateClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				runOpenPermission();
			} else
				updateClick();
		}
	};

	/**
	 * Opens the system installer for the downloaded package in the app's Downloads directory,
	 * granting read access to its URI, then finishes the host activity.
	 */
	public void updateClick() {
		File file = FileUtil.getFile(getActivity(), Environment.DIRECTORY_DOWNLOADS,
				"zfwx-android.apk");
		Intent installIntent = new Intent(Intent.ACTION_VIEW);
		installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		installIntent.setDataAndType(FileUtil.getUri(getActivity(), file),
				"application/vnd.android.package-archive");
		startActivity(installIntent);
		getActivity().finish();
	}

	/**
	 * Disables the button and changes its text so the download cannot be started twice, then
	 * starts UpdateService with the update code as a String.
	 */
	public void firstUpdateClick() {
		if (update != null) {
			update.setText("正在下载");
			update.setOnClickListener(null);
		}
		Intent intent = new Intent(getActivity(), UpdateService.class);
		intent.putExtra("UPDATECODE", String.valueOf(updateCode));
		intent.putExtra("UPDATEFROM", "other");
		getActivity().startService(intent);
	}
	
	private TextView update;
	private LinearLayout skip_lin;
	private SpeechSynthesizer mTts;
	private BaseDialog versionDialog;
	private double updateCode;
	/**
	 * Index in mLoadMoreList of the row last opened from the bottom list; -1 until a row is
	 * tapped.
	 */
	private int zxfbToDetailPos = -1;
	
	// 广告弹窗倒计时
	private Handler djsHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// Trace from seconds 8: the ticks show 8 down to 0, one second apart. The tenth
				// tick shows -1 and leaves seconds at -2, and since -2 < -1 it dismisses the
				// dialog and stops instead of rescheduling.
				djs_tv.setText("（" + seconds-- + "s）");
				System.out.println("230223-----当前展示的："+djs_tv.getText().toString());
				if(seconds<-1){
					System.out.println("230223-----倒计时结束："+djs_tv.getText().toString());
					// The isFinishing check means the dialog is dismissed only while the host
					// activity is still active.
					if(!getActivity().isFinishing() && adDilaog!=null && adDilaog.isShowing())
						adDilaog.dismiss();
					if(djsHandler!=null)
						djsHandler.removeCallbacksAndMessages(null);
					return;
				}
				djsHandler.sendEmptyMessageDelayed(1, 1000);
			}
		}
	};
	
	private int seconds = 8;
	
	TextView djs_tv;

	/**
	 * Only resets the paging state and scrolls to the top; this handler sends no request itself.
	 */
	public void onEventMainThread(LoginEvent e) {
		System.out.println("StartActivityNew接收到11的: " + MyApplication.getInstance().getGroupChoose());
		mPageNum = 1;
		if (mLoadMore != null) {
			if (mLoadMore.getIsSetNoLoad()) {
				mLoadMore.setOkToLoad(); // 设置可以加载更多
			}
			if (mLoadMore != null && mLoadMore.getChildCount()>0) {
				mLoadMore.setSelection(0);
			}
		}
	}
	
	/**
	 * Built with the host's parent activity. When read storage is already granted, installation
	 * starts directly; otherwise permission is requested and the results reach the helper through
	 * onRequestPermissionsResult or onTabActivityResult.
	 */
	private void runOpenPermission() {
		mPermissionHelper = new PermissionHelper(getActivity().getParent(),
				mInstallPermissionModels);
		mPermissionHelper.setOnApplyPermissionListener(new PermissionHelper.OnApplyPermissionListener() {
			@Override
			public void onAfterApplyAllPermission() {
			}
		});
		if (mPermissionHelper.isAllRequestedPermissionGranted()) {
			upgradePromptHelper.installClick();
		} else {
			mPermissionHelper.applyPermissions();
		}
	}

	/**
	 * Same flow with the write-storage permission, leading to the download.
	 */
	private void runPermission() {
		mPermissionHelper = new PermissionHelper(getActivity().getParent(),
				mDownLoadPermissionModels);
		mPermissionHelper.setOnApplyPermissionListener(new PermissionHelper.OnApplyPermissionListener() {
			@Override
			public void onAfterApplyAllPermission() {
			}
		});
		if (mPermissionHelper.isAllRequestedPermissionGranted()) {
			upgradePromptHelper.downloadClick();
		} else {
			mPermissionHelper.applyPermissions();
		}
	}

	private void setListData(List<HomeDataNewBean.CsGkListBean> datas) {
		// Page 1 replaces the rows and adds the list heading to the header once per refresh.
		if (mPageNum == 1) {// 刷新,清空数据
			mLoadMoreList.clear();
			addListHead();
		}
		mLoadMoreList.addAll(datas);
		// A page shorter than PAGE_SIZE rows, the size sent with the request, is treated as the
		// last one.
		if (datas.size() < PAGE_SIZE) {// 不足一页，没有更多数据
			System.out.println("211207"+ " 2.setNoMoreToLoad");
			mLoadMore.setNoMoreToLoad();
		}
		mListAdapter.notifyDataSetChanged();
	}

	private String confTitle;
	private String confInfo;
	private View.OnClickListener infoOKListener;

	/**
	 * Only stores the title, text and listener in fields; nothing is shown here.
	 */
	public void showwelcomeusenew(String confTitle, String confInfo, View.OnClickListener infoOKListener) {
		this.confTitle = confTitle;
		this.confInfo = confInfo;
		this.infoOKListener = infoOKListener;
	}

}
