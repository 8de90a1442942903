/*
 * Fetches the school list for the stored domains, shows it in a four-column grid that can be
 * reordered by dragging, and opens the course screen for the tapped school. onCreate shows a
 * progress dialog and calls getAllSchool. On code "100", getDataSuccess builds the grid, the drag
 * helper and the touch listener. The adapter and the click handler share allSchoolList, and the
 * handler reads it by layout position. A tap stores the chosen domain app-wide and then closes
 * this screen and the home page.
 */
package com.dj.zfwx.client.activity.djyunshouye.shouye;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.CourseMainActivity;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.adapter.RecyclerAdapter;
import com.dj.zfwx.client.activity.djyunshouye.bean.FindAllSchoolBean;
import com.dj.zfwx.client.activity.djyunshouye.helper.MyItemTouchCallback;
import com.dj.zfwx.client.activity.djyunshouye.helper.OnRecyclerItemClickListener;
import com.dj.zfwx.client.activity.djyunshouye.helper.VibratorUtil;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DragAllSchoolActivity extends ParentActivity implements View.OnClickListener, MyItemTouchCallback.OnDragListener {

	private ImageView drag_allschool_back;
	private RecyclerView drag_jiugongge_recy;
	private RecyclerAdapter dragJggadapter;
	private ItemTouchHelper itemTouchHelper;
	/**
	 * This is the list given to the adapter. Each successful load clears it and refills it in
	 * place.
	 */
	List<FindAllSchoolBean.ResultBean> allSchoolList = new ArrayList<FindAllSchoolBean.ResultBean>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dragallschool);
		AndroidUtil.setStatusBar(this);
		initId();
		// The dialog is cancelled in getDataSuccess, that is, for a response with code "100", on
		// failure, and for any other code.
		showProgressBarDialog(R.id.dragschool_rela);
		getAllSchool();
	}

	private void initId() {
		drag_allschool_back = (ImageView) this.findViewById(R.id.drag_allschool_back);
		drag_jiugongge_recy = (RecyclerView) findViewById(R.id.drag_jiugongge_recy);
		drag_allschool_back.setOnClickListener(this);
	}

	public void getAllSchool() {
		String domainStr = MyApplication.getInstance().getDomainStr();
		System.out.println("全部学院页获取存储过的domainStr ： "+domainStr);
		String url = "https://app.example/adp/findAppSchool.json";
		Map<String,String> options = new HashMap<String, String>();
		// The only request parameter is "domains", taken from the value stored in MyApplication.
		options.put("domains",domainStr);
		OkhttpUtils.getInstance().asy(options,url, new AbstractUiCallBack<FindAllSchoolBean>() {
			@Override
			public void failure(Exception e) {
				System.out.println("获取全部学院error："+e.getMessage());
				// failure runs on OkHttp's thread, so the dialog is closed on the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						cancelProgressBarDialog();
					}
				});
			}

			@Override
			public void success(FindAllSchoolBean findAllSchoolBean) {
				if (findAllSchoolBean != null) {
					System.out.println("获取全部学院success："+findAllSchoolBean.getCode());
					// A null code or any code other than "100" only closes the dialog.
					if (findAllSchoolBean.getCode()!=null && findAllSchoolBean.getCode().equals("100")) {
						getDataSuccess(findAllSchoolBean);
					} else {
						cancelProgressBarDialog();
					}
				}
			}

		});
	}

	private void getDataSuccess(FindAllSchoolBean findAllSchoolBean) {
		cancelProgressBarDialog();
		if (findAllSchoolBean!=null &&findAllSchoolBean.getResult()!=null) {
			allSchoolList.clear();
			allSchoolList.addAll(findAllSchoolBean.getResult());
			// The layout manager, adapter and drag helper are created only once data has arrived,
			// and again on each later successful load.
			drag_jiugongge_recy.setLayoutManager(new GridLayoutManager(this,4));
			dragJggadapter = new RecyclerAdapter(R.layout.item_jiugongge, allSchoolList);
			drag_jiugongge_recy.setAdapter(dragJggadapter);
			// The callback wraps the adapter and registers this activity as its OnDragListener,
			// which receives onFinishDrag.
			itemTouchHelper =new ItemTouchHelper(new MyItemTouchCallback(dragJggadapter).setOnDragListener(this));
			itemTouchHelper.attachToRecyclerView(drag_jiugongge_recy);
			// A tap opens the school's course screen. A long press vibrates and hands that holder
			// to itemTouchHelper to begin a drag.
			drag_jiugongge_recy.addOnItemTouchListener(new OnRecyclerItemClickListener(drag_jiugongge_recy) {
				@Override
				public void onItemClick(RecyclerView.ViewHolder vh) {
					if (allSchoolList.get(vh.getLayoutPosition())!=null) {
						FindAllSchoolBean.ResultBean resultBean = allSchoolList.get(vh.getLayoutPosition());
						if (resultBean !=null && resultBean.getDomain()!=null) {
							// The domain is held as a string, so a non-numeric value makes
							// parseInt throw NumberFormatException.
							int domain = Integer.parseInt(resultBean.getDomain());
							toCollegeShouYe(domain);
						}
					}
				}

				@Override
				public void onLongClick(RecyclerView.ViewHolder vh) {
					VibratorUtil.Vibrate(DragAllSchoolActivity.this,400);
					itemTouchHelper.startDrag(vh);
				}
			});
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.drag_allschool_back:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void onFinishDrag() {
		System.out.println("拖动完成");
	}

	/**
	 * Compares the tapped domain with the stored choice. For example, if 3 is stored and 5 is
	 * tapped, the choice becomes 5 and the refresh flag is true. Tapping 3 instead leaves the
	 * choice as it is and sets the flag to false.
	 */
	public void toCollegeShouYe(int domainId) {
		MyApplication myApplication = MyApplication.getInstance();
		if(myApplication.getGroupChoose() != domainId){
			System.out.println("RecyclerviewDjyunActivity上一个domain:" + myApplication.getGroupChoose() + "，此时选择的domain：" + domainId);
			myApplication.setGroupChoose(domainId);
			myApplication.setIsCourseDomainRefresh(true);
			System.out.println("选择后的domain:" + myApplication.getGroupChoose() + "，此时选择的domain:" + domainId);
		} else {
			myApplication.setIsCourseDomainRefresh(false);
			System.out.println("上一个domain:" + myApplication.getGroupChoose() + "，此时选择的domain:" + domainId);
		}

		// The course screen is opened with "home" set to true. This screen and the home page are
		// then finished through its static reference, so only the new screen remains of the three.
		Intent toCollectIntent = new Intent(this, CourseMainActivity.class);
		toCollectIntent.putExtra("home", true);
		startActivity(toCollectIntent);
		MyApplication.getInstance().welcomeShowed();
		finish();
		HomePageActivity.mHomePageActivity.finish();
	}
}
