/*
 * Shows the study-guide screen: a WebView rendering a bundled HTML page, a top bar with a
 * group-title link and a settings toggle, a hidden options panel, and a bottom tab bar. onCreate
 * reads the from_home extra before initView, because initView uses it to hide the bottom tabs and
 * two top-bar controls. Inside initView, setToolBar runs before the from_home branch, since that
 * branch hides groupTitle and setImageView, which setToolBar assigns. All five bottom tabs share
 * one listener that picks a destination from each view's numeric tag.
 */
package com.dj.zfwx.client.activity.apply;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.CourseMainActivity;
import com.dj.zfwx.client.activity.DianGroupActivity;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;

/**
 * 报名指南
 */
public class ApplyGuideActivity extends ParentActivity {
	private View topBar;
	private RelativeLayout setRel;
	private TextView groupTitle;
	/**
	 * Set once from the launching intent's from_home extra, and false when the extra is absent.
	 */
	private boolean mIsFromHome = false;
	private LinearLayout directLayout, askLayout, signupLayout,
			fileLayout;
	private ImageView setImageView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_guide);

		// getData must come first, because initView reads mIsFromHome to decide which controls to
		// hide.
		getData();
		initView();

	}

	/**
	 * @Title: getData
	 * @Description: 获取数据
	 */
	private void getData() {
		mIsFromHome = getIntent().getBooleanExtra("from_home", false);
	}

	/**
	 * @Title: initView
	 * @Description: 初始化控件
	 */
	private void initView() {
		// setToolBar fills groupTitle and setImageView, which the from_home branch below hides, so
		// this order matters.
		setToolBar();
		setOption();
		if (mIsFromHome) {
			LinearLayout bottomTabLayout = (LinearLayout) this
					.findViewById(R.id.diangroup_view_bom_lin);
			ImageView ivLine = (ImageView) this.findViewById(R.id.iv_line);
			bottomTabLayout.setVisibility(View.GONE);
			ivLine.setVisibility(View.GONE);
			ScrollView scrollView = (ScrollView) this.findViewById(R.id.sv);
			// Zeroes the scroll view's margins on its existing LayoutParams object while the tab
			// bar and divider are gone.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
			params.setMargins(0, 0, 0, 0);
			groupTitle.setVisibility(View.GONE);
			setImageView.setVisibility(View.GONE);
		}

		WebView webView = (WebView) findViewById(R.id.wv);
		webView.setVisibility(View.VISIBLE);
		WebViewClient wvc = new WebViewClient();
		webView.setWebViewClient(wvc);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		// TEXT_AUTOSIZING exists only from API 19 (KITKAT), so older devices fall back to the
		// NORMAL layout algorithm.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webView.getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
		} else {
			webView.getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.NORMAL);
		}
		// JavaScript is enabled for the bundled guide page, which is loaded next from the app's
		// assets.
		webView.getSettings().setJavaScriptEnabled(true);

		webView.loadUrl("file:///android_asset/guild.html");

		ImageView buyImageView, selectImageView, studyImageView, treasureImageView, moreImageView;
		buyImageView = (ImageView) this
				.findViewById(R.id.diangroup_view_bom_buy);
		selectImageView = (ImageView) this
				.findViewById(R.id.diangroup_view_bom_select);
		studyImageView = (ImageView) this
				.findViewById(R.id.diangroup_view_bom_study);
		treasureImageView = (ImageView) this
				.findViewById(R.id.diangroup_view_bom_partyinfo);
		moreImageView = (ImageView) this
				.findViewById(R.id.diangroup_view_bom_more);

		// All five tabs share jumpToMainListener, which reads each view's tag to pick the
		// destination.
		buyImageView.setOnClickListener(jumpToMainListener);
		selectImageView.setOnClickListener(jumpToMainListener);
		studyImageView.setOnClickListener(jumpToMainListener);
		treasureImageView.setOnClickListener(jumpToMainListener);
		moreImageView.setOnClickListener(jumpToMainListener);
	}

	/**
	 * 控制更多选项的按钮
	 */
	private void setOption() {
		directLayout = (LinearLayout) this
				.findViewById(R.id.apply_main_more_direct);
		askLayout = (LinearLayout) this
				.findViewById(R.id.apply_main_more_askanswer);
		fileLayout = (LinearLayout) this
				.findViewById(R.id.apply_main_more_file);
		signupLayout = (LinearLayout) this
				.findViewById(R.id.apply_main_more_signup);

		// The direct, ask and file entries only show toasts. Only the signup entry navigates, and
		// it opens ApplyMainNoticeActivity.
		directLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showToast(Integer.valueOf(R.string.apply_in_direct));
			}
		});

		askLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showToast(Integer.valueOf(R.string.apply_doing));
			}
		});

		fileLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showToast(Integer.valueOf(R.string.apply_doing));
			}
		});

		signupLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ApplyGuideActivity.this,
						ApplyMainNoticeActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * @Title: setToolBar
	 * @Description: 设置头部内容
	 */
	private void setToolBar() {
		super.setTopBar();
		backBtn.setVisibility(View.VISIBLE);
		setMidTitles("学习指南");

		topBar = this.findViewById(R.id.apply_guide_top_rel);
		setRel = (RelativeLayout) this.findViewById(R.id.top_bar_search_btn_rel);
		setRel.setVisibility(View.VISIBLE);
		setRel.findViewById(R.id.top_bar_btn_search_img).setVisibility(View.GONE);
		groupTitle = (TextView) setRel
				.findViewById(R.id.top_bar_left_set_textview);
		groupTitle.setVisibility(View.VISIBLE);

		groupTitle.setOnClickListener(new View.OnClickListener() {  

			@Override
			public void onClick(View v) {

				// A logged-in user goes straight to DianGroupActivity with ISFROMAPPLY set.
				// Otherwise the same intent is sent from the login dialog's viewRefresh callback.
				if (MyApplication.getInstance().isLogin()) {
					Intent intent = new Intent(ApplyGuideActivity.this,
							DianGroupActivity.class);
					intent.putExtra("ISFROMAPPLY", true);
					startActivity(intent);
				} else {
					showLoginDialog(new InterfaceForJump() {
						@Override
						public void viewRefresh() {
							Intent intent = new Intent(ApplyGuideActivity.this,
									DianGroupActivity.class);
							intent.putExtra("ISFROMAPPLY", true);
							startActivity(intent);
						}
					});

				}

			}
		});

		setImageView = (ImageView) topBar.findViewById(R.id.top_bar_btn_set_img);
		setImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the options panel between VISIBLE and GONE. If the panel is INVISIBLE,
				// neither branch matches and the click does nothing.
				if (findViewById(R.id.apply_main_more_rel).getVisibility() == View.VISIBLE) {
					findViewById(R.id.apply_main_more_rel).setVisibility(
							View.GONE);
				} else if (findViewById(R.id.apply_main_more_rel)
						.getVisibility() == View.GONE) {
					findViewById(R.id.apply_main_more_rel).setVisibility(
							View.VISIBLE);
				}
			}
		});
	}

	/**
	 * 点击底栏跳转，tag 为 3 时进入报名页面
	 */
	private View.OnClickListener jumpToMainListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag must hold an integer string, and a missing or non-numeric tag throws here.
			int index = Integer.parseInt(v.getTag().toString());
			// Tag 3 opens the signup list instead of the course main screen.
			if (index == 3) {
				Intent intent = new Intent(ApplyGuideActivity.this,
						ApplyMainNoticeActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(ApplyGuideActivity.this,
						CourseMainActivity.class);
				intent.putExtra("BOTTOMINDEX", index);
				// CLEAR_TOP with SINGLE_TOP finishes the activities above an existing
				// CourseMainActivity and delivers this intent to that instance instead of creating
				// a new one. The static bottomIndex is also written directly with the same index.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				CourseMainActivity.bottomIndex = index;
				startActivity(intent);
			}

		}
	};
}
