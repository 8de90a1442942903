/*
 * Shows a pager of welcome images that ends on a page where the user picks a group from a looping
 * list or opens one of two chat screens. The intent extra ISSHOWLAST is read in onCreate before
 * the adapter is attached. When it is set, the pager has a single page that is drawn as the last
 * page. Group picks come back through onClick(posID), which does one of three things: opens a
 * login-gated destination, starts the robot application flow, or stores the chosen group in the
 * application object and opens the course home page before finishing every tracked activity.
 */
package com.dj.zfwx.client.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dj.zfwx.client.activity.fullsetcourses.activity.CompleteHomePageActivity;
import com.dj.zfwx.client.activity.jiangwa.JiangwaChatActivity;
import com.dj.zfwx.client.activity.robot.MyActivityManager;
import com.dj.zfwx.client.activity.robot.RobotJump;
import com.dj.zfwx.client.activity.taoxiaowa.TaoxiaowaChatActivity;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.StartActivitySkipManager;
import com.dj.zfwx.client.view.WelcomeRecyclerView;

@SuppressLint("InflateParams")
public class WelcomeActivity extends ParentActivity implements WelcomeViewAdapter.WelcomeClickListener{
	public static final String TAG="WelcomeActivity";
	/** 是否显示最后一页*/
	private boolean isshowlast;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getIntent().getExtras()!=null){
			isshowlast=getIntent().getBooleanExtra("ISSHOWLAST", false);
		}
		// The layout must be in place before initView looks up the pager, and the flag above must
		// already be read.
		setContentView(R.layout.welcome);
		
		initView();
		
		// Registering here lets finishAllActivity in onClick close this screen together with the
		// other tracked activities.
		MyActivityManager.getInstance().pushActivity(this);
		
	}
	private void initView(){
		ViewPager viewPager=(ViewPager) findViewById(R.id.welcom_viewpager);
		viewPager.setAdapter(new ViewPagerAdapter());
	}
	/**
	 * Each page is built on demand by inflating one shared layout and switching which of its parts
	 * are visible based on the page index.
	 */
	class ViewPagerAdapter extends PagerAdapter{
		public ViewPagerAdapter() {
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// instantiateItem returns the page view itself as its key, so removing that object
			// undoes the addView done there.
			container.removeView((View) object);
		}
		@Override
		public int getCount() {
			// Example: with ISSHOWLAST true the count is 1 and its only index 0 is remapped to 4
			// below; otherwise pages 0 to 4 are shown in order.
			if(isshowlast){
				return 1;
			}
			return 5;
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			LayoutInflater inflater = LayoutInflater.from(WelcomeActivity.this);
			// Inflated without a parent, so the ViewPager supplies layout params when the view is
			// added.
			View v=inflater.inflate(R.layout.welcome_tmp_imageview, null);
			ImageView imageView=(ImageView) v.findViewById(R.id.welcome_imageview);
			RelativeLayout lastLayout=(RelativeLayout) v.findViewById(R.id.welcome_last_rel);
			
			ImageView iv_back = (ImageView) v.findViewById(R.id.iv_back);
			// Every page gets this finish listener; only cases 3 and 4 change its visibility, the
			// rest keep the layout default.
			iv_back.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					finish();
					
				}
			});
			
			if(isshowlast){
				// Forces the single page into the last-page branch regardless of the index the
				// pager asked for.
				position=4;
			}
			
			try {

				switch (position) {
					case 0: {
						imageView.setImageResource(R.drawable.welcomeview_page1);
						// Pages 0 to 2 clear any click listener on the image and hide the
						// last-page layout.
						imageView.setOnClickListener(null);
						imageView.setVisibility(View.VISIBLE);
						lastLayout.setVisibility(View.GONE);
					}
				break;
					case 1: {
						imageView.setImageResource(R.drawable.welcomeview_page2);
						imageView.setOnClickListener(null);
						imageView.setVisibility(View.VISIBLE);
						lastLayout.setVisibility(View.GONE);
					}

				break;
					case 2: {
						imageView.setImageResource(R.drawable.welcomeview_page3);
						imageView.setOnClickListener(null);
						imageView.setVisibility(View.VISIBLE);
						lastLayout.setVisibility(View.GONE);
					}

				break;
					case 3: {

						imageView.setImageResource(R.drawable.welcomeview_page4);
						imageView.setVisibility(View.VISIBLE);
						lastLayout.setVisibility(View.GONE);

						// The fourth image page hides the back button, which the last page shows
						// again.
						iv_back.setVisibility(View.GONE);
					}
				break;
					case 4: {
						// The last page hides the image and shows the layout holding the two chat
						// entrances and the group list.
						iv_back.setVisibility(View.VISIBLE);
						lastLayout.setVisibility(View.VISIBLE);
						imageView.setVisibility(View.GONE);
						WelcomeRecyclerView welcomeRecyclerView = (WelcomeRecyclerView) v.findViewById(R.id.mWelcomeView);

						ImageView entrance_taoxiaowa = (ImageView) v.findViewById(R.id.entrance_taoxiaowa);
						entrance_taoxiaowa.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(WelcomeActivity.this, TaoxiaowaChatActivity.class);
						startActivity(intent);
					}
				});
				
				ImageView entrance_jiangwa = (ImageView) v.findViewById(R.id.entrance_jiangwa);
				entrance_jiangwa.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(WelcomeActivity.this, JiangwaChatActivity.class);
						startActivity(intent);
					}
				});
				
				
				// Alpha and scale effects are switched on with base values of 0.6 alpha and 0.75
				// scale before the adapter is attached.
				welcomeRecyclerView.setCanAlpha(true);
				welcomeRecyclerView.setCanScale(true);
				welcomeRecyclerView.setBaseScale(0.75f);
				welcomeRecyclerView.setBaseAlpha(0.6f);
				// The activity is passed as both context and click listener, so picks in the list
				// arrive in onClick(int) below.
				welcomeRecyclerView.setAdapter(new WelcomeViewAdapter(WelcomeActivity.this, WelcomeActivity.this));
			}

				break;
			}

				((ViewPager) container).addView(v, 0);
			} catch (Exception e) {
				// A failure while binding is only printed; the view is still returned even if it
				// was never added to the container.
				e.printStackTrace();
			}
			return v;
		}
	}
	
	@Override
    public void onClick(int posID) {
		MyApplication myApplication = MyApplication.getInstance();
		// The Taoxiaowa flag is reset to 0 on every pick, before any branch is taken.
		MyApplication.getInstance().setIsTaoxiaowa(0);
		// For -1, a logged-in user is sent straight to skip bean "23" and this screen finishes;
		// otherwise the login dialog callback does the same after login.
		if(posID==-1){
			if (MyApplication.getInstance().isLogin()) {
					StartActivitySkipManager.getInstance(this).getSkipBean("23").skip();
					finish();
			} else {
				showLoginDialog(new InterfaceForJump() {

					@Override
					public void viewRefresh() {
						StartActivitySkipManager.getInstance(WelcomeActivity.this).getSkipBean("23").skip();
						finish();
					}
				});
			}
			// This runs whether the skip happened at once or was deferred to the login callback.
			myApplication.setIsCourseDomainRefresh(false);
			return;
		}else if(posID==-2){
			// 跳转到申请机器人页面
			RobotJump.jumpToApply(this);
			return;
		}
		
		// The refresh flag is raised only when the group changes. Example: stored 5, pick 12 sets
		// 12 and refresh true; picking 5 again leaves 5 and sets refresh false.
		if (myApplication.getGroupChoose() != posID) {
			System.out.println("WelcomeActivtiy111 groupChoose :" + myApplication.getGroupChoose() + "  tag:" + posID);
			myApplication.setGroupChoose(posID);
			myApplication.setIsCourseDomainRefresh(true);
			System.out.println("WelcomeActivtiy1111 groupChoose :" + myApplication.getGroupChoose() + "  tag:" + posID);
        } else {
			myApplication.setIsCourseDomainRefresh(false);
			System.out.println("WelcomeActivtiy222 groupChoose :" + myApplication.getGroupChoose() + "  tag:" + posID);
        }

        // Opens the home page, marks the welcome as shown, then finishes every activity registered
        // with the manager, including this one.
        Intent msgDetail = new Intent(this, CompleteHomePageActivity.class);
        startActivity(msgDetail);
		
		MyApplication.getInstance().welcomeShowed();

        MyActivityManager.getInstance().finishAllActivity();
    }
	
}
