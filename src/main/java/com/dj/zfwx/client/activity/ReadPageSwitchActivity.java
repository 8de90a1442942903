/*
 * Shows the subcategories of one main category in a four-column grid and opens a list screen for
 * the tapped entry. initViews must run before initDatas, because initDatas attaches the layout
 * manager and adapter to mContent. initDatas must run before the presenter's reply reaches
 * getDataSucess, because that method writes into mAdapter. The reply's sublist is stored both here
 * and in the adapter, so a click position indexes the same list that was drawn.
 */
package com.dj.zfwx.client.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dj.zfwx.client.activity.djyunshouye.biaodan.DensityUtil;

import com.dj.zfwx.client.activity.voiceroom.BaseVoiceActivity;
import com.dj.zfwx.client.activity.voiceroom.OnRecycleviewClickListener;
import com.dj.zfwx.client.activity.voiceroom.VoiceMoreActivity;
import com.dj.zfwx.client.bean.SubcategoryData;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import java.util.List;

public class ReadPageSwitchActivity extends BaseVoiceActivity implements OnRecycleviewClickListener{
	private ImageView mBack;
	private SwipeRefreshLayout mRefresh;
	private RecyclerView mContent;
	private ReadPageSwitchAdapter mAdapter;
	private SwitchPagePresenter mPresenter;
	
	private List<SubcategoryData.SubListBean> mList;
	
	private GridLayoutManager gridLayoutManager;

	@Override
	protected int getContentView() {
		return R.layout.activity_readpage_switch;
	}

	@Override
	public void getDataSucess(Object mCatetoryBean) {
		// A reply of any other type skips the list update but still triggers a redraw.
		if(mCatetoryBean instanceof SubcategoryData) {
			SubcategoryData beanData = (SubcategoryData) mCatetoryBean;
			if(beanData == null || beanData.getSubList() == null) {
				return;
			}
			// Kept so that onRecycleviewClick reads the item at the same position the adapter
			// shows.
			mList = beanData.getSubList();
			mAdapter.setClassifyItemsData(beanData.getSubList());
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void getDataFailed() {

	}

	@Override
	protected void initDatas() {
		// Four columns, vertical scrolling, not reversed.
		gridLayoutManager = new GridLayoutManager(this,4,GridLayoutManager.VERTICAL,false);
		mContent.setLayoutManager(gridLayoutManager);
		mAdapter = new ReadPageSwitchAdapter(ReadPageSwitchActivity.this,this);
		// 37dp is converted to pixels for the current screen density before being passed as the
		// decoration's second spacing argument.
		mContent.addItemDecoration(new SpaceItemDecoration(0, DensityUtil.dp2px(this,37.0F),0,0));
		mContent.setAdapter(mAdapter);
	}

	@Override
	protected void initPresenter() {
		mPresenter = new SwitchPagePresenter();
		mPresenter.attachView(this);
		String VoiceCategoryId = MyApplication.getInstance().getCatgoryClassicSet("MAIN_CATGORY_ID");
		// When the stored category is the literal 司法, a fixed numeric id is sent instead. Any
		// other stored value is sent unchanged.
		if(VoiceCategoryId.equals("司法")){
			VoiceCategoryId = "1040352";
		}
		mPresenter.getSecondCategory(VoiceCategoryId,1);
	}

	@Override
	protected void initViews() {
		AndroidUtil.setStatusBar(this);
		mBack = findViewById(R.id.readpage_switch_back);
		mRefresh = findViewById(R.id.readpage_switch_refresh_view);
		mContent = findViewById(R.id.readpage_switch_content);

		// Pull-to-refresh gestures are disabled, so the list is requested from initPresenter and
		// nothing here requests it again.
		mRefresh.setEnabled(false);
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onRecycleviewClick(View v, int position) {
		// The id string is parsed to an int for IDINT, and the name and a true flag go along with
		// it.
		SubcategoryData.SubListBean classifyItemsBean =mList.get(position);
		Intent mIntent2 = new Intent(ReadPageSwitchActivity.this, VoiceMoreActivity.class);
		mIntent2.putExtra("ISVOICECLASSIFYOLD", true);
		mIntent2.putExtra("IDINT",Integer.valueOf(classifyItemsBean.getId()));
		mIntent2.putExtra("TITLENAME", classifyItemsBean.getName());
		startActivity(mIntent2);
	}
}
