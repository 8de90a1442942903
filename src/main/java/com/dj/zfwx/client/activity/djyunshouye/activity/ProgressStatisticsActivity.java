/*
 * Shows a user's study-hour progress in one of two layouts inside one activity, chosen at launch
 * by a server check. onCreate registers for EventBus events, builds the views and calls
 * getSpeOrgsetId. When that check answers code "100", getJsStudyReport fetches a report and
 * getJsStudyReportSuc fills jsview_rela. Any other code runs initPresenter instead, which feeds
 * oldview_rela through getProgressSummary/setSummaryData and through the presenter callback
 * getDataSucess. Tab state (itemsBeans, speOrgSetsBeans, selectedPos), the report kept for later
 * clicks (jsStudyReport) and the dialog guard isClicked are shared between the data callbacks and
 * the click handlers.
 */
package com.dj.zfwx.client.activity.djyunshouye.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.DianBiDetailActivity;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.VIPChooseActivity;
import com.dj.zfwx.client.activity.djyunshouye.adapter.AssessCourseAdapter;
import com.dj.zfwx.client.activity.djyunshouye.bean.DelSearchRecordBean;
import com.dj.zfwx.client.activity.djyunshouye.bean.ProgressSummaryBean;
import com.dj.zfwx.client.activity.djyunshouye.helper.CenterAlignImageSpan;
import com.dj.zfwx.client.activity.djyunshouye.helper.CircleProgressImageView;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.face.custom.TranslucentScrollView;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CheckKsDetailActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CourseSelCenterContainerActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.DownloadCertificateActivity;
import com.dj.zfwx.client.activity.fullsetcourses.bean.JsStudyReportBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.NumberFormatUtil;
import com.dj.zfwx.client.activity.market.view.UPMarqueeView;
import com.dj.zfwx.client.activity.voiceroom.BaseView;
import com.dj.zfwx.client.activity.voiceroom.CompleteUserinfoListener;
import com.dj.zfwx.client.activity.voiceroom.VoiceOnlineData;
import com.dj.zfwx.client.activity.voiceroom.VoiceProgressData;
import com.dj.zfwx.client.activity.voiceroom.VoiceStatisticPresenter;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.voiceroom.view.RecordClassDialog;
import com.dj.zfwx.client.bean.UserInfo;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.ProStatisticsUserinfoDialog;
import com.dj.zfwx.client.view.RoundImageView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 进度统计
 */
public class ProgressStatisticsActivity extends ParentActivity
		implements CompleteUserinfoListener, View.OnClickListener, BaseView {
	/**
	 * Pixel size of R.dimen.dp_5, written in getValueSp and used as the height of the
	 * change-school icon in getJsStudyReportSuc. Because it is static, every instance of this
	 * activity overwrites the same value.
	 */
	public static int dimen5;

	/**
	 * Pixel size of R.dimen.dp_8, used as the width of the change-school icon drawable. Like
	 * dimen5, it must be filled by getValueSp before getJsStudyReportSuc sets the icon bounds.
	 */
	public static int dimen8;

	private ImageView mBack;// 返回
	private RelativeLayout mEmptyView;

	private ImageView mEmptyIcon;

	private TextView mEmptyTitle;

	private TextView mEmptyButton;

	private RoundImageView mIcon;// 头像

	private TextView mName;// 名字

	private TextView mMoney;// 余额

	private TextView mHasRead;// 总进度百分比

	private TextView mHaveToReadList;// 应听

	private TextView mHasReadList;// 已听

	private TextView mNoReadList;// 离成功

	private TextView mRemainDay;// 离结束

	private TextView mEndDay;// 有效期

	private TextView mFinalResult;// 考核结果 完成 未完成

	private ImageView mFinalResultIcon;// 考核结果icon

	private TextView mOnlineNum;// 听课人数

	/**
	 * Circular progress widget that both views share. Every data path calls setPercentage with the
	 * required hours first and the studied hours second.
	 */
	private CircleProgressImageView mProgressImg;

	private RoundImageView js_roundimg;

	/**
	 * Text of the amount reminder in the older view. Clicking it, like clicking reminder or
	 * chakan_text, opens the DianBi detail screen through toMyDianBi.
	 */
	TextView reminderAmount;

	TextView reminder;

	private TextView top_oneline_tv;

	/**
	 * True when the last non-null reminder amount had visible text after trimming. setSummaryData
	 * and getJsStudyReportSuc both write it, and a null field leaves the value from the earlier
	 * response in place.
	 */
	private boolean isReAmountHasContent = false;

	/**
	 * Same rule as isReAmountHasContent, for the reminder text. The reminder row is shown when
	 * either flag is true.
	 */
	private boolean isReHasContent = false;

	/**
	 * Presenter that loads user info and online counts; it reports back through getDataSucess,
	 * because this activity is attached as its view.
	 */
	private VoiceStatisticPresenter mPresenter;

	/**
	 * Views of the older statistics layout. setAssessYearHour, setAssessCourseHour and
	 * setNoHaveZhuan overwrite them in place, so the tab shown last decides what they display.
	 */
	TextView progress_name, check_period_num, studied_period_num, needTotalks_num, percentComplete_num, begin_date,
			remain_day_num, end_date, year_tab, zhuan_tab, assess_end, detail_studied, course_one,
			course_one_num, course_two, course_two_num, course_three, course_three_num, course_four, course_four_num,
			please_result, current_school_top, current_school_bottom, result_current_school, fix_year_tab,
			fix_zhuan_tab, percent_text, chakan_text, progress_tolisten;

	/**
	 * year_assess_rela and zhuan_assess_rela sit in the scrolling content. The fix_ versions are a
	 * second copy of the same tabs inside fix_tab_all_linear, shown pinned once the user scrolls
	 * past the originals.
	 */
	RelativeLayout year_assess_rela, zhuan_assess_rela, fix_year_assess_rela, fix_zhuan_assess_rela, reminder_rela;

	/**
	 * setSelectYear and setSelectZhuan restyle both indicator pairs together, so the pinned and
	 * scrolling tabs always show the same selection. The fix_ indicators are also read in onClick
	 * to tell whether a tab is already selected.
	 */
	ImageView year_indicator, zhuan_indicator, fix_year_indicator, fix_zhuan_indicator;

	LinearLayout speorgsets_linear, listen_detail_linear, remain_linear, course_four_linear, nofinish_tolisten_linear,
			change_school_lin, fix_tab_linear, fix_tab_all_linear, tab_all_linear, progresstj_linear, progress_back_linear;

	View listendetail_line;

	RecyclerView assesscourse_recyview;

	/**
	 * Copy of the last summary's speOrgSets list that backs assessCourseAdapter. It is cleared and
	 * refilled on each summary, so positions from the adapter index into this list.
	 */
	List<ProgressSummaryBean.SpeOrgSetsBean> speOrgSetsBeans = new ArrayList<>();

	AssessCourseAdapter assessCourseAdapter;

	/**
	 * First entry of the summary's items list, kept so that reselecting the year tab can redraw
	 * it. It is left unchanged when a summary has no items.
	 */
	ProgressSummaryBean.ItemsBean itemsBeans;

	/**
	 * Measured height of jsview_top_rela, taken in onWindowFocusChanged. It stays 0 until the
	 * window first gains focus.
	 */
	float titleHeight;

	/**
	 * tab_all_linear's top plus titleHeight. The scroll listener subtracts titleHeight again, so
	 * the pin threshold is the tab's own top offset.
	 */
	float canScrollTabAllLinearTop;

	float fixTabAllLinearTop;

	/**
	 * Index of the chosen course set in speOrgSetsBeans. The adapter listener writes it and
	 * setSelectZhuan reads it; it is reset to 0 whenever the list is rebuilt, so it stays in
	 * range.
	 */
	int selectedPos;

	/**
	 * Scroll container of the older view. Its scroll position drives whether the pinned tab copy
	 * is shown.
	 */
	TranslucentScrollView my_scrollview;

	RelativeLayout voice_setting_top;

	LinearLayout js_djs_lin;

	private TextView js_db_tv;

	private TextView js_db_ck_tv;

	/**
	 * Scroll container of the newer report, scrolled back to the top on each new report.
	 */
	private TranslucentScrollView jsview_scrollview;

	/**
	 * oldview_rela and jsview_rela are the two alternative layouts; getSpeOrgsetId shows exactly
	 * one of them. jsview_top_rela supplies titleHeight.
	 */
	private RelativeLayout jsview_rela, oldview_rela, jsview_top_rela;

	private TextView js_kszs_title_tv, js_must_bxk_tv, js_must_xxk_tv, js_must_zks_tv, js_finish_bxk_tv,
			js_finish_xxk_tv, js_finish_zks_tv, js_need_bxk_tv, js_need_xxk_tv, js_need_zks_tv, js_pg_bxk_tv,
			js_pg_xxk_tv, js_pg_zks_tv, js_ks_state_tv, js_jg_tv, js_bj_tv, js_xq_tv, js_jiezhi_tv, js_allday_tv,
			js_daojiday_tv, js_ygq_tv, js_importantcontent_tv;

	private TextView js_ks_tv, js_ks_yt_tv, js_ks_yit_tv, js_ks_hc_tv, js_ks_jd_tv, js_ks_jg_tv, js_dbgq_tv,
			js_dbgqday_tv;

	private TextView js_dbdes_tv;

	private TextView js_qzy_tv;

	private UPMarqueeView top_twoline_upmarqview;

	private ProgressBar js_pg_bxk_pgb, js_pg_xxk_pgb, js_pg_zks_pgb;

	private ImageView js_result_bxk_img, js_result_xxk_img, js_result_zks_img, js_ks_state_img;

	private LinearLayout js_important_lin, js_shuline5_lin, js_bottom_xzzs_lin, js_bottom_cmx_lin,
			js_ydbkygq_lin;

	private RelativeLayout js_ks_content_rela;

	/**
	 * Report result saved by getJsStudyReportSuc. The certificate-button handler checks it for
	 * null, and topBzrClick relies on it being set before its listeners exist.
	 */
	JsStudyReportBean.ResultBean jsStudyReport;

	/**
	 * Guard that stops a second notice dialog from opening while one is shown. showExamFail and
	 * showBxkNotEnough set it, and their close and confirm buttons clear it.
	 */
	private boolean isClicked = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout must be inflated before initViews looks up any view, and the bus registration
		// is paired with unregister in onDestroy.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.progress_statistics);
		EventBus.getDefault().register(this);
		AndroidUtil.setStatusBar(this);
		// Dimensions are read first because getJsStudyReportSuc later sizes a drawable with them.
		getValueSp();
		initViews();
		// The presenter must exist and be attached before getSpeOrgsetId, which asks it for user
		// info; the null check there would otherwise skip that request silently.
		mPresenter = new VoiceStatisticPresenter();
		mPresenter.attachView(this);
		getSpeOrgsetId();
	}

	/**
	 * getDimension returns pixels as a float, and the int cast truncates, so 10.5 px becomes 10.
	 */
	private void getValueSp() {
		dimen8 = (int) getResources().getDimension(R.dimen.dp_8);
		dimen5 = (int) getResources().getDimension(R.dimen.dp_5);
	}

	/**
	 * Looks up the views of both layouts and wires their click listeners to this activity. onClick
	 * then dispatches on the view id.
	 */
	protected void initViews() {
		mEmptyView = (RelativeLayout) findViewById(R.id.voice_statistic_empty_view);
		mEmptyIcon = (ImageView) findViewById(R.id.voice_statistic_empty_icon);
		mBack = (ImageView) findViewById(R.id.voice_statistics_progress_back);
		mEmptyTitle = (TextView) findViewById(R.id.voice_statistic_empty_title);
		mIcon = (RoundImageView) findViewById(R.id.fragment_voiceprogress_icon);
		mName = (TextView) findViewById(R.id.fragment_voiceprogress_name);
		mMoney = (TextView) findViewById(R.id.canuse_db);
		mHasRead = (TextView) findViewById(R.id.fragment_voiceprogress_hasreaded);
		mHaveToReadList = (TextView) findViewById(R.id.fragment_voiceprogress_list_havetoreaded);
		mHasReadList = (TextView) findViewById(R.id.fragment_voiceprogress_list_hasreaded);
		mNoReadList = (TextView) findViewById(R.id.fragment_voiceprogress_list_noreaded);
		mProgressImg = (CircleProgressImageView) findViewById(R.id.fragment_voiceprogress_progress);
		mRemainDay = (TextView) findViewById(R.id.voice_statistic_time_billboard);
		mEndDay = (TextView) findViewById(R.id.voice_statistic_time);
		mFinalResult = (TextView) findViewById(R.id.voice_statistics_finalresult);
		mFinalResultIcon = (ImageView) findViewById(R.id.voice_statistic_result_icon);
		mOnlineNum = (TextView) findViewById(R.id.voice_online_num);

		reminderAmount = (TextView) findViewById(R.id.reminderAmount);
		reminder = (TextView) findViewById(R.id.reminder);

		speorgsets_linear = (LinearLayout) findViewById(R.id.speorgsets_linear);
		progress_name = (TextView) findViewById(R.id.progress_name);
		assesscourse_recyview = (RecyclerView) findViewById(R.id.assesscourse_recyview);
		check_period_num = (TextView) findViewById(R.id.check_period_num);
		studied_period_num = (TextView) findViewById(R.id.studied_period_num);
		needTotalks_num = (TextView) findViewById(R.id.needTotalks_num);
		percentComplete_num = (TextView) findViewById(R.id.percentComplete_num);
		begin_date = (TextView) findViewById(R.id.begin_date);
		remain_day_num = (TextView) findViewById(R.id.remain_day_num);
		end_date = (TextView) findViewById(R.id.end_date);
		year_assess_rela = (RelativeLayout) findViewById(R.id.year_assess_rela);
		year_indicator = (ImageView) findViewById(R.id.year_indicator);
		zhuan_assess_rela = (RelativeLayout) findViewById(R.id.zhuan_assess_rela);
		zhuan_indicator = (ImageView) findViewById(R.id.zhuan_indicator);
		year_tab = (TextView) findViewById(R.id.year_tab);
		zhuan_tab = (TextView) findViewById(R.id.zhuan_tab);
		listen_detail_linear = (LinearLayout) findViewById(R.id.listen_detail_linear);
		listendetail_line = findViewById(R.id.listendetail_line);
		assess_end = (TextView) findViewById(R.id.assess_end);
		remain_linear = (LinearLayout) findViewById(R.id.remain_linear);
		detail_studied = (TextView) findViewById(R.id.detail_studied);

		course_one = (TextView) findViewById(R.id.course_one);
		course_one_num = (TextView) findViewById(R.id.course_one_num);
		course_two = (TextView) findViewById(R.id.course_two);
		course_two_num = (TextView) findViewById(R.id.course_two_num);
		course_three = (TextView) findViewById(R.id.course_three);
		course_three_num = (TextView) findViewById(R.id.course_three_num);
		course_four = (TextView) findViewById(R.id.course_four);
		course_four_num = (TextView) findViewById(R.id.course_four_num);
		course_four_linear = (LinearLayout) findViewById(R.id.course_four_linear);
		nofinish_tolisten_linear = (LinearLayout) findViewById(R.id.nofinish_tolisten_linear);
		please_result = (TextView) findViewById(R.id.please_result);
		current_school_top = (TextView) findViewById(R.id.current_school_top);
		current_school_bottom = (TextView) findViewById(R.id.current_school_bottom);
		result_current_school = (TextView) findViewById(R.id.result_current_school);
		change_school_lin = (LinearLayout) findViewById(R.id.change_school_lin);

		fix_tab_linear = (LinearLayout) findViewById(R.id.fix_tab_linear);
		fix_year_assess_rela = (RelativeLayout) findViewById(R.id.fix_year_assess_rela);
		fix_tab_all_linear = (LinearLayout) findViewById(R.id.fix_tab_all_linear);
		fix_year_tab = (TextView) findViewById(R.id.fix_year_tab);
		fix_zhuan_tab = (TextView) findViewById(R.id.fix_zhuan_tab);
		fix_year_indicator = (ImageView) findViewById(R.id.fix_year_indicator);
		fix_zhuan_assess_rela = (RelativeLayout) findViewById(R.id.fix_zhuan_assess_rela);
		fix_zhuan_indicator = (ImageView) findViewById(R.id.fix_zhuan_indicator);
		tab_all_linear = (LinearLayout) findViewById(R.id.tab_all_linear);

		my_scrollview = (TranslucentScrollView) findViewById(R.id.my_scrollview);
		voice_setting_top = (RelativeLayout) findViewById(R.id.voice_setting_top);
		progresstj_linear = (LinearLayout) findViewById(R.id.progresstj_linear);

		percent_text = (TextView) findViewById(R.id.percent_text);
		reminder_rela = (RelativeLayout) findViewById(R.id.reminder_rela);

		progress_back_linear = (LinearLayout) findViewById(R.id.progress_back_linear);

		chakan_text = (TextView) findViewById(R.id.chakan_text);

		progress_tolisten = (TextView) findViewById(R.id.progress_tolisten);

		year_assess_rela.setOnClickListener(this);
		zhuan_assess_rela.setOnClickListener(this);
		fix_year_assess_rela.setOnClickListener(this);
		fix_zhuan_assess_rela.setOnClickListener(this);
		change_school_lin.setOnClickListener(this);
		current_school_bottom.setOnClickListener(this);
		chakan_text.setOnClickListener(this);
		progress_tolisten.setOnClickListener(this);
		progress_back_linear.setOnClickListener(this);

		reminderAmount.setOnClickListener(this);
		reminder.setOnClickListener(this);

		// Course sets are listed vertically; the adapter itself is attached later in
		// setSummaryData.
		assesscourse_recyview.setLayoutManager(new LinearLayoutManager(this));

		// ---------- js 学习报告视图 ----------
		jsview_top_rela = (RelativeLayout) findViewById(R.id.jsview_top_rela);
		oldview_rela = (RelativeLayout) findViewById(R.id.oldview_rela);
		jsview_rela = (RelativeLayout) findViewById(R.id.jsview_rela);
		js_kszs_title_tv = (TextView) findViewById(R.id.js_kszs_title_tv);
		// These headers are kept only as locals because they are only made bold here and never
		// updated afterwards.
		TextView js_tkjd_tv = (TextView) findViewById(R.id.js_tkjd_tv);
		TextView js_xm_tv = (TextView) findViewById(R.id.js_xm_tv);
		TextView js_bxk_tv = (TextView) findViewById(R.id.js_bxk_tv);
		TextView js_xxk_tv = (TextView) findViewById(R.id.js_xxk_tv);
		TextView js_zks_tv = (TextView) findViewById(R.id.js_zks_tv);
		js_ks_tv = (TextView) findViewById(R.id.js_ks_tv);
		TextView js_mustks_tv = (TextView) findViewById(R.id.js_mustks_tv);
		TextView js_finishks_tv = (TextView) findViewById(R.id.js_finishks_tv);
		TextView js_needks_tv = (TextView) findViewById(R.id.js_needks_tv);
		TextView js_progress_tv = (TextView) findViewById(R.id.js_progress_tv);
		TextView js_result_tv = (TextView) findViewById(R.id.js_result_tv);
		top_oneline_tv = (TextView) findViewById(R.id.top_oneline_tv);
		js_jg_tv = (TextView) findViewById(R.id.js_jg_tv);
		js_bj_tv = (TextView) findViewById(R.id.js_bj_tv);
		js_xq_tv = (TextView) findViewById(R.id.js_xq_tv);
		js_jiezhi_tv = (TextView) findViewById(R.id.js_jiezhi_tv);
		js_allday_tv = (TextView) findViewById(R.id.js_allday_tv);
		js_daojiday_tv = (TextView) findViewById(R.id.js_daojiday_tv);
		js_djs_lin = (LinearLayout) findViewById(R.id.js_djs_lin);
		js_ygq_tv = (TextView) findViewById(R.id.js_ygq_tv);

		js_must_bxk_tv = (TextView) findViewById(R.id.js_must_bxk_tv);
		js_must_xxk_tv = (TextView) findViewById(R.id.js_must_xxk_tv);
		js_must_zks_tv = (TextView) findViewById(R.id.js_must_zks_tv);

		js_finish_bxk_tv = (TextView) findViewById(R.id.js_finish_bxk_tv);
		js_finish_xxk_tv = (TextView) findViewById(R.id.js_finish_xxk_tv);
		js_finish_zks_tv = (TextView) findViewById(R.id.js_finish_zks_tv);

		js_need_bxk_tv = (TextView) findViewById(R.id.js_need_bxk_tv);
		js_need_xxk_tv = (TextView) findViewById(R.id.js_need_xxk_tv);
		js_need_zks_tv = (TextView) findViewById(R.id.js_need_zks_tv);

		js_pg_bxk_tv = (TextView) findViewById(R.id.js_pg_bxk_tv);
		js_pg_bxk_pgb = (ProgressBar) findViewById(R.id.js_pg_bxk_pgb);
		js_pg_xxk_tv = (TextView) findViewById(R.id.js_pg_xxk_tv);
		js_pg_xxk_pgb = (ProgressBar) findViewById(R.id.js_pg_xxk_pgb);
		js_pg_zks_tv = (TextView) findViewById(R.id.js_pg_zks_tv);
		js_pg_zks_pgb = (ProgressBar) findViewById(R.id.js_pg_zks_pgb);

		js_result_bxk_img = (ImageView) findViewById(R.id.js_result_bxk_img);
		js_result_xxk_img = (ImageView) findViewById(R.id.js_result_xxk_img);
		js_result_zks_img = (ImageView) findViewById(R.id.js_result_zks_img);

		js_ks_state_tv = (TextView) findViewById(R.id.js_ks_state_tv);
		js_ks_state_img = (ImageView) findViewById(R.id.js_ks_state_img);

		js_important_lin = (LinearLayout) findViewById(R.id.js_important_lin);
		js_importantcontent_tv = (TextView) findViewById(R.id.js_importantcontent_tv);

		js_db_tv = (TextView) findViewById(R.id.js_db_tv);
		js_dbgq_tv = (TextView) findViewById(R.id.js_dbgq_tv);
		js_dbgqday_tv = (TextView) findViewById(R.id.js_dbgqday_tv);
		js_dbdes_tv = (TextView) findViewById(R.id.js_dbdes_tv);
		js_qzy_tv = (TextView) findViewById(R.id.js_qzy_tv);

		js_shuline5_lin = (LinearLayout) findViewById(R.id.js_shuline5_lin);
		js_ks_yt_tv = (TextView) findViewById(R.id.js_ks_yt_tv);
		js_ks_yit_tv = (TextView) findViewById(R.id.js_ks_yit_tv);
		js_ks_hc_tv = (TextView) findViewById(R.id.js_ks_hc_tv);
		js_ks_jd_tv = (TextView) findViewById(R.id.js_ks_jd_tv);
		js_ks_jg_tv = (TextView) findViewById(R.id.js_ks_jg_tv);
		js_ks_content_rela = (RelativeLayout) findViewById(R.id.js_ks_content_rela);

		js_roundimg = (RoundImageView) findViewById(R.id.js_roundimg);

		js_ydbkygq_lin = (LinearLayout) findViewById(R.id.js_ydbkygq_lin);
		js_db_ck_tv = (TextView) findViewById(R.id.js_db_ck_tv);

		jsview_scrollview = (TranslucentScrollView) findViewById(R.id.jsview_scrollview);

		js_bottom_xzzs_lin = (LinearLayout) findViewById(R.id.js_bottom_xzzs_lin);
		js_bottom_cmx_lin = (LinearLayout) findViewById(R.id.js_bottom_cmx_lin);

		top_twoline_upmarqview = (UPMarqueeView) findViewById(R.id.top_twoline_upmarqview);
		TextView js_bottom_xzzs_tv = (TextView) findViewById(R.id.js_bottom_xzzs_tv);
		TextView js_bottom_cmx_tv = (TextView) findViewById(R.id.js_bottom_cmx_tv);

		// Fake bold thickens the glyphs through the paint instead of switching to a bold typeface.
		js_tkjd_tv.getPaint().setFakeBoldText(true);
		js_xm_tv.getPaint().setFakeBoldText(true);
		js_bxk_tv.getPaint().setFakeBoldText(true);
		js_xxk_tv.getPaint().setFakeBoldText(true);
		js_zks_tv.getPaint().setFakeBoldText(true);

		js_ks_tv.getPaint().setFakeBoldText(true);
		js_mustks_tv.getPaint().setFakeBoldText(true);
		js_finishks_tv.getPaint().setFakeBoldText(true);
		js_needks_tv.getPaint().setFakeBoldText(true);
		js_progress_tv.getPaint().setFakeBoldText(true);
		js_result_tv.getPaint().setFakeBoldText(true);

		js_bottom_xzzs_tv.getPaint().setFakeBoldText(true);
		js_bottom_cmx_tv.getPaint().setFakeBoldText(true);

		js_db_tv.getPaint().setFakeBoldText(true);
		// js_db_ck_tv opens the DianBi detail screen with the report's amount; the two bottom rows
		// lead to the hours detail and certificate flows in onClick.
		js_db_ck_tv.setOnClickListener(this);

		js_bottom_xzzs_lin.setOnClickListener(this);
		js_bottom_cmx_lin.setOnClickListener(this);

		// Pins the tab copy while the original tabs are scrolled out. The check is skipped while
		// tab_all_linear is hidden, because setSummaryData then hides both copies itself.
		my_scrollview.setOnScrollChangedListener(new TranslucentScrollView.OnScrollChangedListener() {
			@Override
			public void onScrollChanged(ScrollView view, int x, int y, int oldX, int oldY) {
				fixTabAllLinearTop = fix_tab_all_linear.getTop();
				if (tab_all_linear.getVisibility() == View.VISIBLE) {
					// With tab_all_linear's top at 600 and titleHeight 120,
					// canScrollTabAllLinearTop is 720 and the threshold is 600: y of 599 hides the
					// pinned tabs, 600 shows them. Before focus both values are 0, so any scroll
					// shows them.
					if (canScrollTabAllLinearTop - titleHeight <= y) {
						fix_tab_all_linear.setVisibility(View.VISIBLE);
					} else {
						fix_tab_all_linear.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	/**
	 * Loads the older view: the summary request fills the tab data, and the presenter reports the
	 * online count through getDataSucess.
	 */
	protected void initPresenter() {
		getProgressSummary();
		mPresenter.getOnlineNum();
	}

	/**
	 * Handles every presenter result by its runtime type: progress data fills the header and
	 * counters, user info may open a completion dialog, and online data sets the learner count.
	 * Other types are ignored.
	 */
	@Override
	public void getDataSucess(Object data) {
		if (data instanceof VoiceProgressData) {
			VoiceProgressData progressData = (VoiceProgressData) data;
			// The photo path from the data is appended to a fixed base path, even when it is null.
			String iconUrl = "https://base.studyapp.example/photo/" + progressData.getPotoUrl();
			AndroidUtil.loadNetImage(iconUrl, mIcon, R.drawable.setting_portrait);
			mName.setText(progressData.getRealname());
			mMoney.setText(String.valueOf(progressData.getUser_money()));
			// A missing or empty item list stops here, after the name, photo and money are already
			// shown.
			List<VoiceProgressData.ItemsBean> mList = progressData.getItems();
			if (mList == null || mList.size() == 0) {
				return;
			}
			// 此处只用第一个
			VoiceProgressData.ItemsBean itemsBean = mList.get(0);
			// Only the first item is used; a null first entry leaves the counters as they were.
			if (itemsBean == null)
				return;
			double studied_period = itemsBean.getStudied_period();
			double check_period = itemsBean.getCheck_period();
			// 应听
			mHaveToReadList.setText(String.valueOf(check_period));
			// 已听
			mHasReadList.setText(String.valueOf(studied_period));
			// Hours still needed are required minus studied, floored at 0: required 30 and studied
			// 32.5 give -2.5, which is shown as 0.
			double leftDoubleHour = AndroidUtil.formatDoubleToTwo(check_period - studied_period);
			if (leftDoubleHour < 0 || leftDoubleHour < 0) {
				leftDoubleHour = 0;
			}
			mNoReadList.setText(String.valueOf(leftDoubleHour));
			mProgressImg.setPercentage((float) check_period, (float) studied_period);
			// A remaining-day value of -1 marks an ended assessment, shown with the off background
			// and grey text; any other value, including other negatives, is shown as a countdown
			// in red.
			if (itemsBean.getRemain_day() == -1) {
				mRemainDay.setBackgroundResource(R.drawable.voice_statistics_timeoff);
				mRemainDay.setText("考核结束");
				mRemainDay.setTextColor(Color.parseColor("#ff999999"));
			} else {
				mRemainDay.setBackgroundResource(R.drawable.voice_statistics_timeon);
				mRemainDay.setText("倒计时" + itemsBean.getRemain_day() + "天");
				mRemainDay.setTextColor(Color.parseColor("#FF7C7C"));
			}

			mEndDay.setText(itemsBean.getEnd_date());
			if (itemsBean.isIs_finish()) {
				mFinalResult.setText(" 完成 ");
				mFinalResultIcon.setImageResource(R.drawable.voice_statistics_sucess);
			} else {
				mFinalResult.setText(" 未完成 ");
				mFinalResultIcon.setImageResource(R.drawable.voice_statistics_failed);
			}

		} else if (data instanceof UserInfo) {
			// 查询用户信息
			UserInfo info = (UserInfo) data;
			// The dialog opens only when popup is exactly "1". It cannot be cancelled, and it
			// reports completion through this activity's CompleteUserinfoListener.
			String popup = info.popup;
			if (popup != null && popup.equals(String.valueOf(1))) {
				ProStatisticsUserinfoDialog dialog = new ProStatisticsUserinfoDialog(ProgressStatisticsActivity.this, info);
				dialog.setCancelable(false);
				dialog.setCompleteUserinfoListener(this);
				dialog.show();
			}
		} else if (data instanceof VoiceOnlineData) {
			// 在线人数
			VoiceOnlineData onlineData = (VoiceOnlineData) data;
			// The count is shown as returned, between the two fixed text parts.
			mOnlineNum.setText("在学 " + onlineData.getNum() + "人");
		}
	}

	@Override
	public void getDataFailed() {
	}

	@Override
	public void closeDialog() {
	}

	/**
	 * Lets the presenter end the screen.
	 */
	@Override
	public void closeActivity() {
		finish();
	}

	@Override
	protected void onDestroy() {
		// Unregistering here balances the registration in onCreate, so the bus no longer delivers
		// events to a destroyed activity.
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus calls this on the main thread for every posted String. Any event containing
	 * "assess_change_school," reloads the whole screen through getSpeOrgsetId, which may switch
	 * between the two layouts.
	 */
	public void onEventMainThread(String event) {
		if (event.contains("assess_change_school,")) {
			System.out.println("assess_change_school:" + event);
			event.split(",");
			System.out.println("getGroupChoose:" + MyApplication.getInstance().getGroupChoose());
			getSpeOrgsetId();
		} else if (event.equals("event_download_cert_success")) {
			// Posted after a certificate download finishes, so the toast shows on this screen.
			ToastUtil.showToast(this, "下载成功");
		}
	}

	/**
	 * Fills the older view with the yearly totals from a summary item, including the per-category
	 * breakdown. Each hour value is formatted with two decimals, so 7.5 shows as "7.50".
	 */
	public void setAssessYearHour(ProgressSummaryBean.ItemsBean itemsBean) {
		DecimalFormat df = new DecimalFormat("0.00");
		String check_period = df.format(itemsBean.getCheck_period());// 应听课时
		String studied_period = df.format(itemsBean.getStudied_period());// 已听课时
		String needTotalks = df.format(itemsBean.getNeedTotalks());// 离成功课时
		String xxTotalks = df.format(itemsBean.getXxTotalks());
		String bxTotalks = df.format(itemsBean.getBxTotalks());
		String ztTotalks = df.format(itemsBean.getZtTotalks());
		String msTotalks = df.format(itemsBean.getMsTotalks());
		check_period_num.setText(check_period);
		studied_period_num.setText(studied_period);
		needTotalks_num.setText(needTotalks);
		// The completion percentage is shown unformatted, as String.valueOf gives it.
		percentComplete_num.setText(String.valueOf(itemsBean.getPercentComplete()));

		if (itemsBean.getBegin_date() != null) {
			begin_date.setText(itemsBean.getBegin_date());
		}
		// -1 swaps the countdown row for the ended label; every other value shows the number.
		if (itemsBean.getRemain_day() == -1) {
			remain_linear.setVisibility(View.GONE);
			assess_end.setVisibility(View.VISIBLE);
		} else {
			remain_day_num.setText(String.valueOf(itemsBean.getRemain_day()));
			remain_linear.setVisibility(View.VISIBLE);
			assess_end.setVisibility(View.GONE);
		}
		if (itemsBean.getEnd_date() != null) {
			end_date.setText(itemsBean.getEnd_date());
		}
		// 进度
		mProgressImg.setPercentage((float) itemsBean.getCheck_period(), (float) itemsBean.getStudied_period());

		detail_studied.setText(studied_period);
		course_one_num.setText(xxTotalks);
		course_two_num.setText(bxTotalks);
		// speInclude picks the breakdown layout: 0 shows three categories with the third as
		// face-to-face hours, 1 shows four, with topic hours third and face-to-face fourth. Any
		// other value leaves the rows as they were.
		if (itemsBean.getSpeInclude() == 0) {
			course_four.setVisibility(View.INVISIBLE);
			course_four_linear.setVisibility(View.INVISIBLE);
			course_three.setText("面授班");
			course_three_num.setText(msTotalks);
		} else if (itemsBean.getSpeInclude() == 1) {
			course_four.setVisibility(View.VISIBLE);
			course_four_linear.setVisibility(View.VISIBLE);
			course_three.setText("专题课");
			course_three_num.setText(ztTotalks);
			course_four_num.setText(msTotalks);
		}
		// An empty school name falls back to the label that getDomain maps from the group choice.
		String mgroupChoose = MyApplication.getInstance().getAppSchoolName();
		if (mgroupChoose.equals("")) {
			mgroupChoose = getDomain(MyApplication.getInstance().getGroupChoose());
		}
		result_current_school.setText("您现在" + mgroupChoose + "的课时考核 ");
		// Three outcomes: finished shows the success icon and hides the unfinished row; unfinished
		// with days left hides the icon and rewords the school line; unfinished and ended shows
		// the failed icon.
		if (itemsBean.isIs_finish()) {
			mFinalResult.setText("完成");
			please_result.setText("，请再接再厉！");
			nofinish_tolisten_linear.setVisibility(View.GONE);
			mFinalResultIcon.setVisibility(View.VISIBLE);
			mFinalResultIcon.setImageResource(R.drawable.voice_statistics_sucess);
		} else {
			nofinish_tolisten_linear.setVisibility(View.VISIBLE);
			if (itemsBean.getRemain_day() > -1) {
				mFinalResult.setText("未完成");
				please_result.setText("，请加油学习！");
				mFinalResultIcon.setVisibility(View.GONE);
				result_current_school.setText("您" + mgroupChoose + "的课时 ");
			} else {
				mFinalResult.setText("未完成");
				please_result.setText("，请继续努力！");
				mFinalResultIcon.setVisibility(View.VISIBLE);
				mFinalResultIcon.setImageResource(R.drawable.voice_statistics_failed);
			}
		}
	}

	/**
	 * Fills the shared counters from the selected course set's item. It sets only the totals,
	 * dates, progress and result, leaving the per-category breakdown from the yearly view
	 * untouched.
	 */
	public void setAssessCourseHour(ProgressSummaryBean.SpeOrgSetsBean.ItemsBean itemsBean) {
		DecimalFormat df = new DecimalFormat("0.00");
		String check_period = df.format(itemsBean.getCheck_period());// 应听课时
		String studied_period = df.format(itemsBean.getStudied_period());// 已听课时
		String needTotalks = df.format(itemsBean.getNeedTotalks());// 离成功课时
		check_period_num.setText(check_period);
		studied_period_num.setText(studied_period);
		needTotalks_num.setText(needTotalks);
		percentComplete_num.setText(String.valueOf(itemsBean.getPercentComplete()));

		if (itemsBean.getBegin_date() != null) {
			begin_date.setText(itemsBean.getBegin_date());
		}
		if (itemsBean.getRemain_day() == -1) {
			remain_linear.setVisibility(View.GONE);
			assess_end.setVisibility(View.VISIBLE);
		} else {
			remain_day_num.setText(String.valueOf(itemsBean.getRemain_day()));
			remain_linear.setVisibility(View.VISIBLE);
			assess_end.setVisibility(View.GONE);
		}
		if (itemsBean.getEnd_date() != null) {
			end_date.setText(itemsBean.getEnd_date());
		}
		// 进度
		mProgressImg.setPercentage((float) itemsBean.getCheck_period(), (float) itemsBean.getStudied_period());

		String mgroupChoose = MyApplication.getInstance().getAppSchoolName();
		if (mgroupChoose.equals("")) {
			mgroupChoose = getDomain(MyApplication.getInstance().getGroupChoose());
		}
		result_current_school.setText("您现在" + mgroupChoose + "的课时考核 ");
		if (itemsBean.isIs_finish()) {
			mFinalResult.setText("完成");
			please_result.setText("，请再接再厉！");
			nofinish_tolisten_linear.setVisibility(View.GONE);
			mFinalResultIcon.setVisibility(View.VISIBLE);
			mFinalResultIcon.setImageResource(R.drawable.voice_statistics_sucess);
		} else {
			nofinish_tolisten_linear.setVisibility(View.VISIBLE);
			if (itemsBean.getRemain_day() > -1) {
				mFinalResult.setText("未完成");
				please_result.setText("，请加油学习！");
				mFinalResultIcon.setVisibility(View.GONE);
				result_current_school.setText("您" + mgroupChoose + "的课时 ");
			} else {
				mFinalResult.setText("未完成");
				please_result.setText("，请继续努力！");
				mFinalResultIcon.setVisibility(View.VISIBLE);
				mFinalResultIcon.setImageResource(R.drawable.voice_statistics_failed);
			}
		}
	}

	/**
	 * Fills the same fields in the same way as setAssessYearHour. setSummaryData calls it when the
	 * summary has no course sets, so only the yearly view exists.
	 */
	public void setNoHaveZhuan(ProgressSummaryBean.ItemsBean itemsBean) {
		DecimalFormat df = new DecimalFormat("0.00");
		String check_period = df.format(itemsBean.getCheck_period());// 应听课时
		String studied_period = df.format(itemsBean.getStudied_period());// 已听课时
		String needTotalks = df.format(itemsBean.getNeedTotalks());// 离成功课时
		String xxTotalks = df.format(itemsBean.getXxTotalks());
		String bxTotalks = df.format(itemsBean.getBxTotalks());
		String ztTotalks = df.format(itemsBean.getZtTotalks());
		String msTotalks = df.format(itemsBean.getMsTotalks());
		check_period_num.setText(check_period);
		studied_period_num.setText(studied_period);
		needTotalks_num.setText(needTotalks);
		percentComplete_num.setText(String.valueOf(itemsBean.getPercentComplete()));

		if (itemsBean.getBegin_date() != null) {
			begin_date.setText(itemsBean.getBegin_date());
		}
		if (itemsBean.getRemain_day() == -1) {
			remain_linear.setVisibility(View.GONE);
			assess_end.setVisibility(View.VISIBLE);
		} else {
			remain_day_num.setText(String.valueOf(itemsBean.getRemain_day()));
			remain_linear.setVisibility(View.VISIBLE);
			assess_end.setVisibility(View.GONE);
		}
		if (itemsBean.getEnd_date() != null) {
			end_date.setText(itemsBean.getEnd_date());
		}
		// 进度
		mProgressImg.setPercentage((float) itemsBean.getCheck_period(), (float) itemsBean.getStudied_period());

		detail_studied.setText(studied_period);
		course_one_num.setText(xxTotalks);
		course_two_num.setText(bxTotalks);
		if (itemsBean.getSpeInclude() == 0) {
			course_four.setVisibility(View.INVISIBLE);
			course_four_linear.setVisibility(View.INVISIBLE);
			course_three.setText("面授班");
			course_three_num.setText(msTotalks);
		} else if (itemsBean.getSpeInclude() == 1) {
			course_four.setVisibility(View.VISIBLE);
			course_four_linear.setVisibility(View.VISIBLE);
			course_three.setText("专题课");
			course_three_num.setText(ztTotalks);
			course_four_num.setText(msTotalks);
		}

		String mgroupChoose = MyApplication.getInstance().getAppSchoolName();
		if (mgroupChoose.equals("")) {
			mgroupChoose = getDomain(MyApplication.getInstance().getGroupChoose());
		}
		result_current_school.setText("您现在" + mgroupChoose + "的课时考核 ");
		if (itemsBean.isIs_finish()) {
			mFinalResult.setText("完成");
			please_result.setText("，请再接再厉！");
			nofinish_tolisten_linear.setVisibility(View.GONE);
			mFinalResultIcon.setVisibility(View.VISIBLE);
			mFinalResultIcon.setImageResource(R.drawable.voice_statistics_sucess);
		} else {
			nofinish_tolisten_linear.setVisibility(View.VISIBLE);
			if (itemsBean.getRemain_day() > -1) {
				mFinalResult.setText("未完成");
				please_result.setText("，请加油学习！");
				mFinalResultIcon.setVisibility(View.GONE);
				result_current_school.setText("您" + mgroupChoose + "的课时 ");
			} else {
				mFinalResult.setText("未完成");
				please_result.setText("，请继续努力！");
				mFinalResultIcon.setVisibility(View.VISIBLE);
				mFinalResultIcon.setImageResource(R.drawable.voice_statistics_failed);
			}
		}
	}

	/**
	 * Applies a progress summary to the older view. It resets the scroll, the header and
	 * reminders, then either builds both tabs when course sets exist or shows only the yearly
	 * details.
	 */
	public void setSummaryData(ProgressSummaryBean bean) {
		// Starts each new summary at the top, so the pinned-tab check begins from a known
		// position.
		my_scrollview.scrollTo(0, 0);
		String iconUrl = "https://base.studyapp.example/photo/" + bean.getPotoUrl();
		// The photo is loaded only when a path is present; the URL is built above regardless.
		if (bean.getPotoUrl() != null) {
			AndroidUtil.loadNetImage(iconUrl, mIcon, R.drawable.setting_portrait);
		}
		if (bean.getRealname() != null) {
			mName.setText(bean.getRealname());
		}

		// One decimal place: 12.34 shows as "12.3". This text is later passed to the DianBi screen
		// by toMyDianBi.
		DecimalFormat moneyFormat = new DecimalFormat("0.0");
		String mMoneyText = moneyFormat.format(bean.getUser_money());
		mMoney.setText(mMoneyText);
		// A null reminder field leaves both its text and its flag from an earlier response, while
		// an empty or blank value clears the flag.
		if (bean.getReminderAmount() != null) {
			if (!bean.getReminderAmount().trim().equals("")) {
				isReAmountHasContent = true;
			} else {
				isReAmountHasContent = false;
			}
			reminderAmount.setText(bean.getReminderAmount());
		}
		if (bean.getReminder() != null) {
			if (!bean.getReminder().trim().equals("")) {
				isReHasContent = true;
			} else {
				isReHasContent = false;
			}
			reminder.setText(bean.getReminder());
		}

		// The reminder row shows if either reminder has text and hides only when both flags are
		// false.
		if (isReAmountHasContent || isReHasContent) {
			reminder_rela.setVisibility(View.VISIBLE);
		} else {
			reminder_rela.setVisibility(View.GONE);
		}

		// The school name resolves the same way as in the tab fillers and is written to the top
		// label, the result line and the bottom label.
		String mgroupChoose = MyApplication.getInstance().getAppSchoolName();
		if (mgroupChoose.equals("")) {
			mgroupChoose = getDomain(MyApplication.getInstance().getGroupChoose());
		}
		current_school_top.setText(mgroupChoose);
		result_current_school.setText("您现在" + mgroupChoose + "的课时考核 ");
		current_school_bottom.setText("" + mgroupChoose);

		// An empty or missing item list keeps the previous itemsBeans, so the year tab may redraw
		// older data.
		if (bean.getItems() != null && bean.getItems().size() > 0) {
			itemsBeans = bean.getItems().get(0);
		}

		// Course sets present: both tabs show and the year tab is reselected on every summary. An
		// empty or null list hides both tab copies and shows only the yearly details.
		if (bean.getSpeOrgSets() != null) {
			if (bean.getSpeOrgSets().size() > 0) {
				tab_all_linear.setVisibility(View.VISIBLE);
				speorgsets_linear.setVisibility(View.VISIBLE);

				year_tab.setTextColor(Color.parseColor("#5293FF"));
				zhuan_tab.setTextColor(Color.parseColor("#333333"));
				year_indicator.setVisibility(View.VISIBLE);
				zhuan_indicator.setVisibility(View.GONE);
				fix_year_tab.setTextColor(Color.parseColor("#5293FF"));
				fix_zhuan_tab.setTextColor(Color.parseColor("#333333"));
				fix_year_indicator.setVisibility(View.VISIBLE);
				fix_zhuan_indicator.setVisibility(View.GONE);

				// The year indicator was just made visible, so the yearly breakdown is shown first
				// and the course-set list stays hidden.
				if (year_indicator.getVisibility() == View.VISIBLE) {
					speorgsets_linear.setVisibility(View.GONE);
					listen_detail_linear.setVisibility(View.VISIBLE);
					listendetail_line.setVisibility(View.VISIBLE);
					if (itemsBeans != null) {
						setAssessYearHour(itemsBeans);
					}
				} else {
					speorgsets_linear.setVisibility(View.VISIBLE);
					listen_detail_linear.setVisibility(View.GONE);
					listendetail_line.setVisibility(View.GONE);
				}

				// 专题课
				speOrgSetsBeans.clear();
				// The list is refilled in place and a new adapter is attached on each summary,
				// with the selection reset to the first set.
				speOrgSetsBeans.addAll(bean.getSpeOrgSets());
				selectedPos = 0;
				assessCourseAdapter = new AssessCourseAdapter(R.layout.assess_course_item, speOrgSetsBeans);
				assesscourse_recyview.setAdapter(assessCourseAdapter);

				// A tap in the list selects a set and refills the counters from it. Entries that
				// are null or have no items are ignored and leave selectedPos unchanged.
				assessCourseAdapter.setOnCourseSelectedListener(new AssessCourseAdapter.OnCourseSelectedListener() {
					@Override
					public void onCourseSelected(int position) {
						if (speOrgSetsBeans != null && speOrgSetsBeans.size() > 0) {
							ProgressSummaryBean.SpeOrgSetsBean speOrgSetsBean = speOrgSetsBeans.get(position);
							if (speOrgSetsBean != null && speOrgSetsBean.getItems() != null) {
								selectedPos = position;
								System.out.println("selectedPos:" + selectedPos);
								setAssessCourseHour(speOrgSetsBeans.get(position).getItems());
							}
						}
					}
				});
			} else {
				// Without course sets the pinned copy is hidden too, since the scroll listener
				// only manages it while tab_all_linear is visible.
				tab_all_linear.setVisibility(View.GONE);
				fix_tab_all_linear.setVisibility(View.GONE);
				speorgsets_linear.setVisibility(View.GONE);
				listen_detail_linear.setVisibility(View.VISIBLE);
				listendetail_line.setVisibility(View.VISIBLE);
				if (itemsBeans != null) {
					setNoHaveZhuan(itemsBeans);
				}
			}
		} else {
			tab_all_linear.setVisibility(View.GONE);
			fix_tab_all_linear.setVisibility(View.GONE);
			speorgsets_linear.setVisibility(View.GONE);
			listen_detail_linear.setVisibility(View.VISIBLE);
			listendetail_line.setVisibility(View.VISIBLE);
			if (itemsBeans != null) {
				setNoHaveZhuan(itemsBeans);
			}
		}
	}

	/**
	 * Opens the school-switch screen. A change there is expected to come back as an
	 * "assess_change_school," event, which onEventMainThread handles by reloading.
	 */
	public void toChangeSchool() {
		Intent mAssessChangeSchoolActivityIntent = new Intent(ProgressStatisticsActivity.this, AssessChangeSchoolActivity.class);
		startActivity(mAssessChangeSchoolActivityIntent);
	}


	/**
	 * Opens the course center on tab 1. When logged out, the login dialog runs the same jump from
	 * its viewRefresh callback.
	 */
	public void toListenCenter() {
		if (MyApplication.getInstance().isLogin()) {
			Intent intent = new Intent(ProgressStatisticsActivity.this, CourseSelCenterContainerActivity.class);
			intent.putExtra("selecttab", 1);
			startActivity(intent);
		} else {
			showLoginDialog(new InterfaceForJump() {
				@Override
				public void viewRefresh() {
					Intent intent = new Intent(ProgressStatisticsActivity.this, CourseSelCenterContainerActivity.class);
					intent.putExtra("selecttab", 1);
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * Maps a group choice to its school label. Any value not listed, including 0, falls back to
	 * the default label.
	 */
	private String getDomain(int groupChoose) {
		switch (groupChoose) {
			case 1:
				return "司法鉴定";
			case 4:
				return "企业学院";
			case 8:
				return "政府学院";
			case 10:
				return "教师法律";
			case 11:
				return "村民法务";
			case 12:
				return "申请执业";
			case 14:
				return "基层法工";
			default:
				return "律师学院";
		}
	}

	/**
	 * Dispatches every click wired in initViews and getJsStudyReportSuc by view id. Unknown ids do
	 * nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.change_school_lin:
				toChangeSchool();
				break;
			case R.id.current_school_bottom:
				toChangeSchool();
				break;
			case R.id.zhuan_assess_rela:
				setSelectZhuan();
				break;
			case R.id.year_assess_rela:
				setSelectYear();
				break;
			case R.id.fix_zhuan_assess_rela:
				// Only when switching from the other tab, the scroll is posted so it runs after
				// setSelectZhuan below has swapped the sections. It moves to the top of
				// tab_all_linear, because its bottom minus its measured height is its top.
				if (fix_zhuan_indicator.getVisibility() == View.GONE) {
					my_scrollview.post(new Runnable() {
						@Override
						public void run() {
							my_scrollview.scrollTo(0, tab_all_linear.getBottom() - tab_all_linear.getMeasuredHeight());
							System.out.println("进度统计距离顶部 " + (tab_all_linear.getBottom() - tab_all_linear.getMeasuredHeight()));
						}
					});
				}
				setSelectZhuan();
				break;
			case R.id.fix_year_assess_rela:
				if (fix_year_indicator.getVisibility() == View.GONE) {
					my_scrollview.post(new Runnable() {
						@Override
						public void run() {
							my_scrollview.scrollTo(0, tab_all_linear.getBottom() - tab_all_linear.getMeasuredHeight());
							System.out.println("进度统计距离顶部 " + (tab_all_linear.getBottom() - tab_all_linear.getMeasuredHeight()));
						}
					});
				}
				setSelectYear();
				break;
			case R.id.progress_tolisten:
				toListenCenter();
				break;
			case R.id.progress_back_linear:
				// When the screen was opened from the web page, an event is posted before
				// finishing so that page can restore its domain.
				if (MyApplication.getInstance().getIsFromH5Linked()) {//在h5页面内跳转出来的
					EventBus.getDefault().post("szzx_changedomain");
				}
				finish();
				break;
			case R.id.chakan_text:
				toMyDianBi();
				break;
			case R.id.reminderAmount:
				toMyDianBi();
				break;
			case R.id.reminder:
				toMyDianBi();
				break;
			case R.id.js_db_ck_tv:
				checkDbDetail();
				break;
			case R.id.top_oneline_tv:
				topBzrClick();
				break;

			// The hours-detail screen opens without extras.
			case R.id.js_bottom_cmx_lin:
				Intent intentCk = new Intent(ProgressStatisticsActivity.this, CheckKsDetailActivity.class);
				startActivity(intentCk);
				break;

			case R.id.js_bottom_xzzs_lin:
				// Ignores taps until a report has loaded.
				if (jsStudyReport == null) {
					break;
				}
				// The certificate is gated in order: unfinished first-category hours, then
				// unfinished second-category hours, then the exam status. Status -1 or 0 shows the
				// QR-code notice, status 1 opens the download screen, and any other status value
				// does nothing.
				if (jsStudyReport.getBxfinishStatus() == 0) {
					//未完成必修课
					if (!isClicked) {
						showBxkNotEnough("您的必修课还差", NumberFormatUtil.dbformat2(jsStudyReport.getBxneedLearnTime()));
					}

				} else if (jsStudyReport.getBxfinishStatus() == 1) {
					//必修课完成了

					if (jsStudyReport.getXxfinishStatus() == 0) {
						//未完成选修课
						if (!isClicked) {
							showBxkNotEnough("您的选修课还差", NumberFormatUtil.dbformat2(jsStudyReport.getXxneedLearnTime()));
						}
					} else if (jsStudyReport.getXxfinishStatus() == 1) {
						//选修课已完成

						if (jsStudyReport.getExamStatus() == -1) {
							//如果没有参加结业考试
							if (!isClicked) {
								showExamFail("您还没有参加结业考试，暂不能下载证书，请扫码关注班主任等待考试通知。");
							}

						} else if (jsStudyReport.getExamStatus() == 0) {
							//如果参加了结业考试，但是失败了
							if (!isClicked) {
								showExamFail("您的结业考试没有合格，暂不能下载证书，请扫码咨询班主任是否可以补考。");
							}

						} else if (jsStudyReport.getExamStatus() == 1) {
							//如果通过了结业考试
							startActivity(new Intent(ProgressStatisticsActivity.this, DownloadCertificateActivity.class));
						}
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Handles taps on the prompt banner. jsStudyReport is assigned in getJsStudyReportSuc before
	 * either banner listener is attached, so it is set whenever this runs.
	 */
	private void topBzrClick() {
		// Any unfinished category sends the user to listen, with no dialog. Only when both are
		// finished does the exam status decide, with the same outcomes as the certificate button.
		if (jsStudyReport.getBxfinishStatus() == 0 || jsStudyReport.getXxfinishStatus() == 0) {
			//未完成必修课或选修课
			toListenCenter();
		} else if (jsStudyReport.getBxfinishStatus() == 1 && jsStudyReport.getXxfinishStatus() == 1) {
			if (jsStudyReport.getExamStatus() == -1) {
				//如果没有参加结业考试
				if (!isClicked) {
					showExamFail("您还没有参加结业考试，暂不能下载证书，请扫码关注班主任等待考试通知。");
				}
			} else if (jsStudyReport.getExamStatus() == 0) {
				//如果参加了结业考试，但是失败了
				if (!isClicked) {
					showExamFail("您的结业考试没有合格，暂不能下载证书，请扫码咨询班主任是否可以补考。");
				}
			} else if (jsStudyReport.getExamStatus() == 1) {
				//如果通过了结业考试
				startActivity(new Intent(ProgressStatisticsActivity.this, DownloadCertificateActivity.class));
			}
		}
	}

	/**
	 * Shows a notice dialog with the given text, a single confirm button and the class teacher's
	 * QR code. It cannot be cancelled by back or an outside touch, so the close and confirm
	 * buttons are the only ways to clear isClicked.
	 */
	private void showExamFail(String s) {
		// Set before the dialog is built, so a quick second tap is already blocked.
		isClicked = true;
		View mAgreementDialogView = LayoutInflater.from(this).inflate(R.layout.commonlogin_agreementdia, null);
		TextView mAgreementTextView = (TextView) mAgreementDialogView.findViewById(R.id.wxts_tv);
		TextView mAgreementDesTextView = (TextView) mAgreementDialogView.findViewById(R.id.agreementdes_tv);
		LinearLayout mAgreementCloseLinear = (LinearLayout) mAgreementDialogView.findViewById(R.id.cancel_close);
		TextView mAgreementAgreeTextView = (TextView) mAgreementDialogView.findViewById(R.id.agreecontinue_tv);
		TextView mAgreementGiveUpLoginTextView = (TextView) mAgreementDialogView.findViewById(R.id.giveuplogin_tv);
		View mAgreementBottomView = mAgreementDialogView.findViewById(R.id.bottom_view);
		ImageView js_centerimg = (ImageView) mAgreementDialogView.findViewById(R.id.js_centerimg);
		// The dialog is shown before its views are filled in; the text and listeners are set on
		// views it already holds.
		final RecordClassDialog mAgreementDialog = new RecordClassDialog(ProgressStatisticsActivity.this, mAgreementDialogView);
		mAgreementDialog.setCanceledOnTouchOutside(false);
		mAgreementDialog.setCancelable(false);
		mAgreementDialog.show();
		mAgreementTextView.getPaint().setFakeBoldText(true);
		mAgreementAgreeTextView.getPaint().setFakeBoldText(true);
		// setLetterSpacing exists only from API 21, so older devices keep the layout's spacing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			mAgreementDesTextView.setLetterSpacing(0f);
		}
		// 班主任微信二维码
		if (jsStudyReport.getBzrWeChatQRcode() != null && !jsStudyReport.getBzrWeChatQRcode().equals("")) {
			// Caching is turned off in memory and on the network, so a replaced QR image is
			// fetched fresh. With no URL, the image view is still made visible but stays empty.
			Picasso.with(ProgressStatisticsActivity.this).load(jsStudyReport.getBzrWeChatQRcode()).fit().memoryPolicy(MemoryPolicy.NO_CACHE)
					.networkPolicy(NetworkPolicy.NO_CACHE).into(js_centerimg);
		}
		js_centerimg.setVisibility(View.VISIBLE);
		mAgreementBottomView.setVisibility(View.VISIBLE);
		mAgreementGiveUpLoginTextView.setVisibility(View.GONE);
		mAgreementAgreeTextView.setText("我知道了");
		mAgreementDesTextView.setText(s);
		// 右上角关闭
		mAgreementCloseLinear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both buttons dismiss the dialog and release the isClicked guard.
				if (mAgreementDialog != null) {
					mAgreementDialog.dismiss();
					isClicked = false;
				}
			}
		});
		// 我知道了
		mAgreementAgreeTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mAgreementDialog != null) {
					mAgreementDialog.dismiss();
					isClicked = false;
				}
			}
		});
	}

	/**
	 * Shows the missing-hours notice. It builds the message from the prefix s and the formatted
	 * remaining hours, styles the hours with DomainTvClick, and turns the confirm button into a
	 * shortcut to the course center.
	 */
	private void showBxkNotEnough(String s, String needLearnTime) {
		isClicked = true;
		View mAgreementDialogView = LayoutInflater.from(this).inflate(R.layout.commonlogin_agreementdia, null);
		TextView mAgreementTextView = (TextView) mAgreementDialogView.findViewById(R.id.wxts_tv);
		TextView mAgreementDesTextView = (TextView) mAgreementDialogView.findViewById(R.id.agreementdes_tv);
		LinearLayout mAgreementCloseLinear = (LinearLayout) mAgreementDialogView.findViewById(R.id.cancel_close);
		TextView mAgreementAgreeTextView = (TextView) mAgreementDialogView.findViewById(R.id.agreecontinue_tv);
		TextView mAgreementGiveUpLoginTextView = (TextView) mAgreementDialogView.findViewById(R.id.giveuplogin_tv);
		View mAgreementBottomView = mAgreementDialogView.findViewById(R.id.bottom_view);
		final RecordClassDialog mAgreementDialog = new RecordClassDialog(ProgressStatisticsActivity.this, mAgreementDialogView);
		mAgreementDialog.setCanceledOnTouchOutside(false);
		mAgreementDialog.setCancelable(false);
		mAgreementDialog.show();
		mAgreementTextView.getPaint().setFakeBoldText(true);
		mAgreementAgreeTextView.getPaint().setFakeBoldText(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			mAgreementDesTextView.setLetterSpacing(0f);
		}
		mAgreementBottomView.setVisibility(View.VISIBLE);
		mAgreementGiveUpLoginTextView.setVisibility(View.GONE);
		// With s as "abc" and needLearnTime as "3.50", the message starts "abc3.50" and the fixed
		// suffix follows.
		String bottomText = s + needLearnTime + "课时没有完成，暂不能下载证书。";
		// The span covers the first occurrence of the hours text. With a three-character prefix
		// and "3.50", the span runs from index 3 to 7.
		int goHomeIndexOf = bottomText.indexOf(needLearnTime);
		int endIndex = goHomeIndexOf + needLearnTime.length();
		SpannableStringBuilder mAgreementDesSpannable = new SpannableStringBuilder(bottomText);
		//可点击
		mAgreementDesSpannable.setSpan(new ProgressStatisticsActivity.DomainTvClick(), goHomeIndexOf, endIndex,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Setting the Spannable keeps the span's colour and no-underline style on the hours.
		mAgreementDesTextView.setText(mAgreementDesSpannable);
		mAgreementAgreeTextView.setText("去听课");
		// 右上角关闭
		mAgreementCloseLinear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mAgreementDialog != null) {
					mAgreementDialog.dismiss();
					isClicked = false;
				}
			}
		});
		// 去听课
		mAgreementAgreeTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mAgreementDialog != null) {
					mAgreementDialog.dismiss();
				}
				// The guard is released even if the dialog reference were null, and before the
				// jump to the course center.
				isClicked = false;
				toListenCenter();
			}
		});
	}

	/**
	 * Opens the DianBi detail screen, passing the integer amount shown in the newer report's
	 * js_db_tv.
	 */
	private void checkDbDetail() {
		System.out.println("查看-点币：" + js_db_tv.getText().toString());
		if (MyApplication.getInstance().isLogin()) {
			Intent intent = new Intent(ProgressStatisticsActivity.this, DianBiDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("dianbiremain", js_db_tv.getText().toString());
			intent.putExtras(bundle);
			startActivity(intent);
		} else {
			// When logged out, the login callback does nothing, so the detail screen does not open
			// after logging in.
			showLoginDialog(new InterfaceForJump() {
				@Override
				public void viewRefresh() {
				}
			});
		}
	}

	/**
	 * Opens the DianBi detail screen with the one-decimal balance from the older view's mMoney.
	 * Unlike checkDbDetail, the login callback repeats the jump.
	 */
	private void toMyDianBi() {
		System.out.println("我的点币：" + mMoney.getText().toString());
		if (MyApplication.getInstance().isLogin()) {
			Intent intent = new Intent(ProgressStatisticsActivity.this, DianBiDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("dianbiremain", mMoney.getText().toString());
			intent.putExtras(bundle);
			startActivity(intent);
		} else {
			showLoginDialog(new InterfaceForJump() {
				@Override
				public void viewRefresh() {
					Intent intent = new Intent(ProgressStatisticsActivity.this, DianBiDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("dianbiremain", mMoney.getText().toString());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * Selects the year tab on both copies, shows the yearly details and hides the course list. The
	 * counters are redrawn from itemsBeans when one exists.
	 */
	private void setSelectYear() {
		year_tab.setTextColor(Color.parseColor("#5293FF"));
		zhuan_tab.setTextColor(Color.parseColor("#333333"));
		year_indicator.setVisibility(View.VISIBLE);
		zhuan_indicator.setVisibility(View.GONE);
		fix_year_tab.setTextColor(Color.parseColor("#5293FF"));
		fix_zhuan_tab.setTextColor(Color.parseColor("#333333"));
		fix_year_indicator.setVisibility(View.VISIBLE);
		fix_zhuan_indicator.setVisibility(View.GONE);
		speorgsets_linear.setVisibility(View.GONE);
		listen_detail_linear.setVisibility(View.VISIBLE);
		listendetail_line.setVisibility(View.VISIBLE);
		if (itemsBeans != null) {
			setAssessYearHour(itemsBeans);
		}
	}

	/**
	 * Selects the course-set tab on both copies and redraws the counters from the set at
	 * selectedPos. With an empty list, or a set without items, the counters keep their last
	 * values.
	 */
	private void setSelectZhuan() {
		year_tab.setTextColor(Color.parseColor("#333333"));
		zhuan_tab.setTextColor(Color.parseColor("#5293FF"));
		year_indicator.setVisibility(View.GONE);
		zhuan_indicator.setVisibility(View.VISIBLE);
		fix_year_tab.setTextColor(Color.parseColor("#333333"));
		fix_zhuan_tab.setTextColor(Color.parseColor("#5293FF"));
		fix_year_indicator.setVisibility(View.GONE);
		fix_zhuan_indicator.setVisibility(View.VISIBLE);

		speorgsets_linear.setVisibility(View.VISIBLE);
		listen_detail_linear.setVisibility(View.GONE);
		listendetail_line.setVisibility(View.GONE);

		if (speOrgSetsBeans != null && speOrgSetsBeans.size() > 0) {
			// selectedPos is reset to 0 whenever speOrgSetsBeans is rebuilt, so this index stays
			// within the current list.
			ProgressSummaryBean.SpeOrgSetsBean speOrgSetsBean = speOrgSetsBeans.get(selectedPos);
			if (speOrgSetsBean != null && speOrgSetsBean.getItems() != null) {
				setAssessCourseHour(speOrgSetsBeans.get(selectedPos).getItems());
			}
		}
	}

	/**
	 * Heights are measured here because views have been laid out once the window has focus. They
	 * are refreshed on each focus change.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		titleHeight = jsview_top_rela.getMeasuredHeight();
		// Stored with titleHeight added, which the scroll listener subtracts again.
		canScrollTabAllLinearTop = tab_all_linear.getTop() + titleHeight;
	}

	/**
	 * Requests the summary for the chosen group choice and passes a non-null result to
	 * setSummaryData; failures are only printed.
	 */
	private void getProgressSummary() {
		Map<String, String> params = new HashMap<>();
		// The token is added only when logged in; the domain is always sent.
		if (MyApplication.getInstance().isLogin()) {
			params.put("access_token", MyApplication.getInstance().getAccess_token());
		}
		params.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));
		OkhttpUtils.getInstance().asy(params, "https://api.studyapp.example/v3/study/summary.json", new AbstractUiCallBack<ProgressSummaryBean>() {
			@Override
			public void success(final ProgressSummaryBean progressSummaryBean) {
				if (progressSummaryBean != null) {
					setSummaryData(progressSummaryBean);
				}
			}

			@Override
			public void failure(Exception e) {
				System.out.println("summary:" + e.getMessage());
			}
		});
	}

	/**
	 * Requests the newer study report with a loading indicator. Only a response with code "100"
	 * and a non-null result reaches getJsStudyReportSuc.
	 */
	private void getJsStudyReport() {
		loadingProgress();
		Map<String, String> params = new HashMap<>();
		// Here the token is added only when logged in and non-null.
		if (MyApplication.getInstance().isLogin() && MyApplication.getInstance().getAccess_token() != null) {
			params.put("access_token", MyApplication.getInstance().getAccess_token());
		}
		params.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));
		OkhttpUtils.getInstance().asy(params, "https://app.studyapp.example//cert/studyReport.json", new AbstractUiCallBack<JsStudyReportBean>() {
			@Override
			public void success(final JsStudyReportBean jsStudyReportBean) {
				// The indicator is cleared on success before the code is checked, so it is also
				// cleared when the response is rejected.
				completeLoading();
				if (jsStudyReportBean != null) {
					if (jsStudyReportBean.getCode() != null && jsStudyReportBean.getCode().equals("100")) {
						if (jsStudyReportBean.getResult() != null) {
							getJsStudyReportSuc(jsStudyReportBean.getResult());
						}
					}
				}
			}

			@Override
			public void failure(Exception e) {
				System.out.println("230914--- failure jsStudyReportBean=" + e.getMessage());
				// completeLoading is posted with runOnUiThread so the indicator is cleared from
				// the main thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						completeLoading();
					}
				});
			}
		});
	}

	/**
	 * Applies a report to the newer view and keeps it in jsStudyReport for later clicks. Missing
	 * or empty text fields clear their views instead of keeping old text.
	 */
	private void getJsStudyReportSuc(JsStudyReportBean.ResultBean result) {
		jsStudyReport = result;

		// Each report starts the view at the top.
		jsview_scrollview.scrollTo(0, 0);

		// The teacher photo keeps its previous image when the URL is missing or empty; while
		// loading, and on error, the default portrait is shown.
		if (result.getBzrPhoto() != null && !result.getBzrPhoto().equals("")) {
			Picasso.with(ProgressStatisticsActivity.this).load(result.getBzrPhoto()).fit()
					.placeholder(R.drawable.setting_portrait).error(R.drawable.setting_portrait).into(js_roundimg);
		}

		// One prompt shows as a single clickable HTML line, two or more as the scrolling marquee.
		// A null or empty list leaves both as they were.
		if (result.getToastPromptList() != null && result.getToastPromptList().size() > 0) {
			if (result.getToastPromptList().size() == 1) {
				top_twoline_upmarqview.setVisibility(View.GONE);
				top_oneline_tv.setVisibility(View.VISIBLE);
				top_oneline_tv.setText(Html.fromHtml(result.getToastPromptList().get(0)));
				top_oneline_tv.setOnClickListener(this);
			} else {
				top_twoline_upmarqview.setVisibility(View.VISIBLE);
				top_oneline_tv.setVisibility(View.GONE);
				setMarQueeView(result.getToastPromptList());
			}
		}

		// Each text field below uses the same rule: null or empty clears the view, otherwise the
		// value is shown, with a fixed label around it for the date and day fields.
		if (result.getInstitutionName() != null) {
			if (!result.getInstitutionName().equals("")) {
				js_jg_tv.setText(result.getInstitutionName());
			} else {
				js_jg_tv.setText("");
			}
		} else {
			js_jg_tv.setText("");
		}
		if (result.getClassName() != null) {
			if (!result.getClassName().equals("")) {
				js_bj_tv.setText(result.getClassName());
			} else {
				js_bj_tv.setText("");
			}
		} else {
			js_bj_tv.setText("");
		}
		if (result.getAppTrainingCycle() != null) {
			if (!result.getAppTrainingCycle().equals("")) {
				js_xq_tv.setText(result.getAppTrainingCycle());
			} else {
				js_xq_tv.setText("");
			}
		} else {
			js_xq_tv.setText("");
		}

		if (result.getCurrentDay() != null) {
			if (!result.getCurrentDay().equals("")) {
				js_jiezhi_tv.setText("截至" + result.getCurrentDay());
			} else {
				js_jiezhi_tv.setText("");
			}
		} else {
			js_jiezhi_tv.setText("");
		}

		if (result.getStudyTotalDay() != null) {
			if (!result.getStudyTotalDay().equals("")) {
				js_allday_tv.setText("共" + result.getStudyTotalDay() + "天/");
			} else {
				js_allday_tv.setText("");
			}
		} else {
			js_allday_tv.setText("");
		}

		// "-1" hides the countdown row and shows the expired label; other non-empty values show
		// the countdown. Null or empty only clears the number and leaves the row visibility
		// unchanged.
		if (result.getCountdown() != null) {
			if (!result.getCountdown().equals("")) {
				if (result.getCountdown().equals("-1")) {
					js_djs_lin.setVisibility(View.GONE);
					js_ygq_tv.setVisibility(View.VISIBLE);
				} else {
					js_daojiday_tv.setText(result.getCountdown());
					js_djs_lin.setVisibility(View.VISIBLE);
					js_ygq_tv.setVisibility(View.GONE);
				}
			} else {
				js_daojiday_tv.setText("");
			}
		} else {
			js_daojiday_tv.setText("");
		}

		//djStuStudyItemList
		List<JsStudyReportBean.ResultBean.DjStuStudyItemListBean> mListData = result.getDjStuStudyItemList();
		// The list must hold at least three entries, read by fixed position into three rows. With
		// fewer, none of the rows or the exam row is updated.
		if (mListData != null && mListData.size() >= 3) {
			if (mListData.get(0) != null) {
				// setBxkView
				js_must_bxk_tv.setText(NumberFormatUtil.dbformat2(mListData.get(0).getMustLearnKs()));
				js_finish_bxk_tv.setText(NumberFormatUtil.dbformat2(mListData.get(0).getFinishLearnKs()));
				js_need_bxk_tv.setText(NumberFormatUtil.dbformat2(mListData.get(0).getNeedLearnKs()));
				if (mListData.get(0).getCompletionProgressInfo() != null) {
					if (!mListData.get(0).getCompletionProgressInfo().equals("")) {
						js_pg_bxk_tv.setText(String.valueOf(mListData.get(0).getCompletionProgressInfo()));
					} else {
						js_pg_bxk_tv.setText("");
					}
				} else {
					js_pg_bxk_tv.setText("");
				}
				// The bar is set from the numeric progress, and the text beside it from the
				// separate info string.
				js_pg_bxk_pgb.setProgress(mListData.get(0).getCompletionProgress());
				// Only status 1 shows the OK icon; every other status shows the fail icon.
				if (mListData.get(0).getResultStatus() == 1) {
					js_result_bxk_img.setImageResource(R.drawable.js_tkjd_result_ok);
				} else {
					js_result_bxk_img.setImageResource(R.drawable.js_tkjd_result_fail);
				}
			}

			if (mListData.get(1) != null) {
				// setxxView
				js_must_xxk_tv.setText(NumberFormatUtil.dbformat2(mListData.get(1).getMustLearnKs()));
				js_finish_xxk_tv.setText(NumberFormatUtil.dbformat2(mListData.get(1).getFinishLearnKs()));
				js_need_xxk_tv.setText(NumberFormatUtil.dbformat2(mListData.get(1).getNeedLearnKs()));
				if (mListData.get(1).getCompletionProgressInfo() != null) {
					if (!mListData.get(1).getCompletionProgressInfo().equals("")) {
						js_pg_xxk_tv.setText(String.valueOf(mListData.get(1).getCompletionProgressInfo()));
					} else {
						js_pg_xxk_tv.setText("");
					}
				} else {
					js_pg_xxk_tv.setText("");
				}
				js_pg_xxk_pgb.setProgress(mListData.get(1).getCompletionProgress());
				if (mListData.get(1).getResultStatus() == 1) {
					js_result_xxk_img.setImageResource(R.drawable.js_tkjd_result_ok);
				} else {
					js_result_xxk_img.setImageResource(R.drawable.js_tkjd_result_fail);
				}
			}

			if (mListData.get(2) != null) {
				// setZksView
				js_must_zks_tv.setText(NumberFormatUtil.dbformat2(mListData.get(2).getMustLearnKs()));
				js_finish_zks_tv.setText(NumberFormatUtil.dbformat2(mListData.get(2).getFinishLearnKs()));
				js_need_zks_tv.setText(NumberFormatUtil.dbformat2(mListData.get(2).getNeedLearnKs()));
				if (mListData.get(2).getCompletionProgressInfo() != null) {
					if (!mListData.get(2).getCompletionProgressInfo().equals("")) {
						js_pg_zks_tv.setText(String.valueOf(mListData.get(2).getCompletionProgressInfo()));
					} else {
						js_pg_zks_tv.setText("");
					}
				} else {
					js_pg_zks_tv.setText("");
				}
				js_pg_zks_pgb.setProgress(mListData.get(2).getCompletionProgress());
				if (mListData.get(2).getResultStatus() == 1) {
					js_result_zks_img.setImageResource(R.drawable.js_tkjd_result_ok);
				} else {
					js_result_zks_img.setImageResource(R.drawable.js_tkjd_result_fail);
				}
			}

			// A fourth entry turns on the exam row. With exactly three entries every exam view is
			// hidden.
			if (mListData.size() > 3) {
				//显示考试
				js_ks_tv.setVisibility(View.VISIBLE);
				js_ks_yt_tv.setVisibility(View.VISIBLE);
				js_ks_yit_tv.setVisibility(View.VISIBLE);
				js_ks_hc_tv.setVisibility(View.VISIBLE);
				js_ks_jd_tv.setVisibility(View.VISIBLE);
				js_ks_jg_tv.setVisibility(View.VISIBLE);
				js_shuline5_lin.setVisibility(View.VISIBLE);
				js_ks_content_rela.setVisibility(View.VISIBLE);

				if (mListData.get(3) != null) {
					// Status 1 and 0 show the OK and fail icons. -1 shows text, falling back to
					// the pending label when the result is null or empty, and any other value
					// leaves the exam views as they were.
					if (mListData.get(3).getResultStatus() == 1) {
						//如果参加并通过了考试
						js_ks_state_img.setVisibility(View.VISIBLE);
						js_ks_state_img.setImageResource(R.drawable.js_tkjd_result_ok);
						js_ks_state_tv.setVisibility(View.GONE);
					} else if (mListData.get(3).getResultStatus() == 0) {
						//如果参加了考试，但是没有通过
						js_ks_state_img.setVisibility(View.VISIBLE);
						js_ks_state_img.setImageResource(R.drawable.js_tkjd_result_fail);
						js_ks_state_tv.setVisibility(View.GONE);
					} else if (mListData.get(3).getResultStatus() == -1) {
						//没有参加考试
						js_ks_state_img.setVisibility(View.GONE);
						js_ks_state_tv.setVisibility(View.VISIBLE);
						if (mListData.get(3).getResult() != null) {
							if (!mListData.get(3).getResult().equals("")) {
								js_ks_state_tv.setText(mListData.get(3).getResult());
							} else {
								js_ks_state_tv.setText("待通知");
							}
						} else {
							js_ks_state_tv.setText("待通知");
						}
					}
				}
			} else {
				//不显示考试
				js_ks_tv.setVisibility(View.GONE);
				js_ks_yt_tv.setVisibility(View.GONE);
				js_ks_yit_tv.setVisibility(View.GONE);
				js_ks_hc_tv.setVisibility(View.GONE);
				js_ks_jd_tv.setVisibility(View.GONE);
				js_ks_jg_tv.setVisibility(View.GONE);
				js_shuline5_lin.setVisibility(View.GONE);
				js_ks_content_rela.setVisibility(View.GONE);
			}

		}

		//setImportantView
		if (result.getImportantStatus() == 1) {
			// The note block shows only for status 1, and its text is updated only in that case.
			js_important_lin.setVisibility(View.VISIBLE);
		} else {
			js_important_lin.setVisibility(View.GONE);
		}

		if (result.getImportantStatus() == 1) {
			if (result.getImportantNote() != null) {
				if (!result.getImportantNote().equals("")) {
					js_importantcontent_tv.setText(result.getImportantNote());
				} else {
					js_importantcontent_tv.setText("");
				}
			} else {
				js_importantcontent_tv.setText("");
			}
		}

		//setDBView
		js_db_tv.setText("" + (int) result.getUserAmount());

		// These reminders share the isReAmountHasContent and isReHasContent flags with
		// setSummaryData, so a null field here keeps the flag from the previous response.
		if (result.getReminderAmount() != null) {
			if (!result.getReminderAmount().trim().equals("")) {
				isReAmountHasContent = true;
			} else {
				isReAmountHasContent = false;
			}
			js_dbgq_tv.setText(result.getReminderAmount());
		}
		if (result.getReminder() != null) {
			if (!result.getReminder().trim().equals("")) {
				isReHasContent = true;
			} else {
				isReHasContent = false;
			}
			js_dbgqday_tv.setText(result.getReminder());
		}
		// As in the older view, the reminder row shows when either reminder has text.
		if (isReAmountHasContent || isReHasContent) {
			js_ydbkygq_lin.setVisibility(View.VISIBLE);
		} else {
			js_ydbkygq_lin.setVisibility(View.GONE);
		}

		// The clickable part is the three characters ending one before the last: for a
		// 20-character resource the span covers indices 16 to 18. Tapping it opens the VIP screen.
		String str_js_dbye_des = getResources().getString(R.string.str_js_dbye_des);
		SpannableStringBuilder mContentStringBuffer = new SpannableStringBuilder(str_js_dbye_des);
		mContentStringBuffer.setSpan(new StrJsDbyeDesClick(), str_js_dbye_des.length() - 4, str_js_dbye_des.length() - 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// LinkMovementMethod is what delivers taps to ClickableSpans; the transparent highlight
		// hides the tap colour.
		js_dbdes_tv.setMovementMethod(LinkMovementMethod.getInstance());
		js_dbdes_tv.setText(mContentStringBuffer);
		js_dbdes_tv.setHighlightColor(getResources().getColor(R.color.transparent));

		String str_js_qzy_des = getResources().getString(R.string.str_js_qzy_des);
		// Falls back to the getDomain label when no school name is set, and updates the top school
		// label too.
		String appSchoolName = MyApplication.getInstance().getAppSchoolName();
		if (appSchoolName.equals("")) {
			appSchoolName = getDomain(MyApplication.getInstance().getGroupChoose());
		}

		current_school_top.setText(appSchoolName);
		// " i" is appended so the final character can be replaced by the icon span, and the space
		// separates it from the name.
		String str_js_qzy_add_down_arrow = str_js_qzy_des + appSchoolName + " i";

		SpannableString mStringBuffer = new SpannableString(str_js_qzy_add_down_arrow);
		// Bounds are required before a drawable can be drawn in a span; they use the dimen8 by
		// dimen5 size from getValueSp.
		Drawable d = getResources().getDrawable(R.drawable.change_school_icon);
		d.setBounds(0, 0, dimen8, dimen5);
		// 末尾的占位字符替换为切换学校图标
		CenterAlignImageSpan centerAlignImageSpan = new CenterAlignImageSpan(d);
		// The image span covers only the final placeholder character.
		mStringBuffer.setSpan(centerAlignImageSpan, mStringBuffer.length() - 1, mStringBuffer.length(), 1);

		// These two spans style fixed character positions in the resource text, 0 to 3 and 14 to
		// 17, so the resource must be at least 18 characters long.
		mStringBuffer.setSpan(new QzyTvClick(), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mStringBuffer.setSpan(new XswlTvClick(), 14, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The school span covers the four characters before the trailing " i", so a four-character
		// school name is covered exactly; a longer name is only partly covered.
		mStringBuffer.setSpan(new DomainTvClick(), mStringBuffer.length() - 6, mStringBuffer.length() - 2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// As with js_dbdes_tv, the movement method is needed for the spans to receive taps.
		js_qzy_tv.setMovementMethod(LinkMovementMethod.getInstance());
		js_qzy_tv.setText(mStringBuffer);
		js_qzy_tv.setHighlightColor(getResources().getColor(R.color.transparent));
	}

	// 多条提示时用滚动视图展示
	private void setMarQueeView(List<String> mContentList) {
		// One inflated row per prompt, each rendering its text as HTML. Any marquee item click
		// goes to topBzrClick, whichever item was tapped.
		List<View> views = new ArrayList<>();
		for (int i = 0; i < mContentList.size(); i++) {
			final RelativeLayout moreBody = (RelativeLayout) LayoutInflater.from(ProgressStatisticsActivity.this)
					.inflate(R.layout.item_studycert_marque, null);

			TextView item_tv = (TextView) moreBody.findViewById(R.id.item_tv);
			item_tv.setText(Html.fromHtml(mContentList.get(i)));
			views.add(moreBody);
		}

		top_twoline_upmarqview.setViews(views);
		top_twoline_upmarqview.setOnItemClickListener(new UPMarqueeView.OnItemClickListener() {
			@Override
			public void onItemClick(int position, View view) {

				topBzrClick();
			}
		});
	}

	/**
	 * Span used in the report text and the missing-hours notice. Its tap opens the school-switch
	 * screen, and its text is drawn in the blue colour without an underline.
	 */
	private class DomainTvClick extends ClickableSpan {

		public DomainTvClick() {
			super();
		}

		@Override
		public void onClick(View widget) {
			toChangeSchool();
		}

		/**
		 * Called when the span's text is drawn; the colour set here replaces the default link
		 * colour, and the underline is turned off.
		 */
		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(getResources().getColor(R.color.color_5297ff));
			ds.setUnderlineText(false);
		}
	}

	/**
	 * Styles its range in the orange colour without an underline; its onClick has an empty body.
	 */
	private class XswlTvClick extends ClickableSpan {

		public XswlTvClick() {
			super();
		}

		@Override
		public void onClick(View widget) {
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(getResources().getColor(R.color.color_ff8d1f));
			ds.setUnderlineText(false);
		}
	}

	/**
	 * Styles its range in the dark grey colour without an underline; its onClick has an empty
	 * body.
	 */
	private class QzyTvClick extends ClickableSpan {

		public QzyTvClick() {
			super();
		}

		@Override
		public void onClick(View widget) {
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(getResources().getColor(R.color.color_333333));
			ds.setUnderlineText(false);
		}
	}

	/**
	 * Span for the balance description. Its tap opens the VIP choice screen with isFromOther set
	 * to true.
	 */
	private class StrJsDbyeDesClick extends ClickableSpan {

		public StrJsDbyeDesClick() {
			super();
		}

		@Override
		public void onClick(View widget) {
			Intent intent = new Intent(ProgressStatisticsActivity.this, VIPChooseActivity.class);
			intent.putExtra("isFromOther", true);
			startActivity(intent);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(getResources().getColor(R.color.color_5297ff));
			ds.setUnderlineText(false);
		}
	}


	/**
	 * Decides which layout to show. It also asks the presenter for user info, then queries the
	 * server: code "100" loads the newer report, any other non-null code loads the older view. A
	 * null response or null code changes nothing.
	 */
	private void getSpeOrgsetId() {
		if (mPresenter != null) {
			mPresenter.getUserInfo();
		}
		// The loading indicator is cleared in both callbacks; getJsStudyReport then starts its own
		// indicator.
		loadingProgress();
		Map<String, String> params = new HashMap<>();
		// The token is sent only when logged in and non-null; the domain is always sent.
		if (MyApplication.getInstance().isLogin() && MyApplication.getInstance().getAccess_token() != null) {
			params.put("access_token", MyApplication.getInstance().getAccess_token());
		}
		params.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));
		OkhttpUtils.getInstance().asy(params, "https://app.studyapp.example/cert/getSpeOrgsetId.json", new AbstractUiCallBack<DelSearchRecordBean>() {
			@Override
			public void success(final DelSearchRecordBean delSearchQuitBean) {
				completeLoading();
				if (delSearchQuitBean != null) {
					if (delSearchQuitBean.getCode() != null) {
						// The report request is started before the view swap, but its result
						// arrives later through a callback, so the swap is done before it is
						// drawn.
						if (delSearchQuitBean.getCode().equals("100")) {
							//显示新版学习报告
							getJsStudyReport();
							oldview_rela.setVisibility(View.GONE);
							jsview_rela.setVisibility(View.VISIBLE);
						} else {
							//显示旧版进度统计
							initPresenter();
							// The older view becomes visible while initPresenter's requests are
							// still running.
							oldview_rela.setVisibility(View.VISIBLE);
							jsview_rela.setVisibility(View.GONE);
						}
					}
				}
			}

			@Override
			public void failure(final Exception e) {
				System.out.println("230914--- failure delSearch" + e.getMessage());
				// completeLoading is posted with runOnUiThread so the indicator is cleared from
				// the main thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						completeLoading();
					}
				});
			}
		});
	}


}
