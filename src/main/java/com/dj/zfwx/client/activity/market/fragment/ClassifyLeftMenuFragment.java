/*
 * Builds a two-level category menu. On creation it requests the category tree. When the reply
 * arrives, it stores each first-level category's children by name and, on the UI thread, adds one
 * radio button per first-level category. Checking a radio either fills the second-level list from
 * that stored map or, when the category has no children, requests the goods of that first-level
 * category itself. Tapping a second-level row requests that row's goods. Goods replies are not
 * shown here; they are posted on EventBus as a LeftMenuEvent carrying both item lists and the
 * category id that was requested.
 */
package com.dj.zfwx.client.activity.market.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.adapter.UsuallyListViewAdapter;
import com.dj.zfwx.client.activity.market.bean.CategoryNetBean;
import com.dj.zfwx.client.activity.market.bean.CategoryOne;
import com.dj.zfwx.client.activity.market.bean.CategoryTwo;
import com.dj.zfwx.client.activity.market.bean.ContractDocument;
import com.dj.zfwx.client.activity.market.bean.DocumentListNetBean;
import com.dj.zfwx.client.activity.market.event.LeftMenuEvent;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import app.api.ShopGoodsApi;

import app.callback.DataCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClassifyLeftMenuFragment extends BaseFragment implements AdapterView.OnItemClickListener, DataCallback {

	private String TAG = "ClassifyLeftMenuFragment";
	private boolean DEBUG = true;
	private RadioGroup mLvLeftMenuFirst;
	private ListView mLvLeftMenuSecond;
	private List<CategoryOne> mFirstAdapterDatas;
	private List<CategoryTwo> mSecondAdapterDatas;
	private UsuallyListViewAdapter mSecondAdapter;
	/**
	 * Children of each first-level category, keyed by its catName. A later category with the same
	 * name replaces the earlier entry, and lookups use the radio button's text.
	 */
	private HashMap<String,List<CategoryTwo>> mSencondItems;
	private ShopGoodsApi mContractM;
	private final int NET_REQUEST_CODE_CATEGORY_LIST = 1;
	private final int NET_REQUEST_CODE_GOODS_LIST = 2;
	/**
	 * Category id of the latest goods request; it is copied into the LeftMenuEvent when a goods
	 * reply comes back.
	 */
	private long mCurrentClassifyId;
	/**
	 * Counts goods requests started from a selection; once it is at least 1, each posted event
	 * gets setmIsFirst(true).
	 */
	private int mIsClick = 0;
	private boolean mIsFromSearch;
	/**
	 * Stays true until the first automatic check in initLeftFirstMenuView has run. Together with
	 * mIsFromSearch, it stops that first selection from loading anything.
	 */
	private boolean mFirstOpen = true;
	/**
	 * Reads isSearch from the arguments, so the fragment must be created with an arguments Bundle.
	 * It then prepares empty containers and starts the category request, whose reply comes to
	 * showData.
	 */
	private void initLeftData(){
		Bundle bun = getArguments();
		mIsFromSearch = bun.getBoolean("isSearch");
		mFirstAdapterDatas = new ArrayList<CategoryOne>();
		mSecondAdapterDatas = new ArrayList<CategoryTwo>();
		mSencondItems = new HashMap<String, List<CategoryTwo>>();
		mContractM = new ShopGoodsApi();
		mContractM.getCategoryList(MyApplication.getInstance().getAccess_token(), 1,-1,3,0, this, CategoryNetBean.class, NET_REQUEST_CODE_CATEGORY_LIST);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before onCreateView, so the request can be in flight while the views are built; the
		// menu is only filled from the reply.
		initLeftData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_market_home_classify_leftmenu, container ,false);
		mLvLeftMenuFirst = (RadioGroup) view.findViewById(R.id.lv_classify_left_menu_first);
		mLvLeftMenuSecond = (ListView) view.findViewById(R.id.lv_classify_left_menu_second);
		return view;
	}


	/**
	 * Must run on the UI thread after onCreateView, because it adds views and wires both lists.
	 * The second-level adapter shares mSecondAdapterDatas, so changes to that list only need
	 * notifyDataSetChanged.
	 */
	private void initLeftFirstMenuView(){

		for (int i = 0; i < mFirstAdapterDatas.size(); i++) {
			RadioButton radio = (RadioButton) getActivity().getLayoutInflater().inflate(R.layout.market_left_menu_item, null, false);
			radio.setText(mFirstAdapterDatas.get(i).catName);
			// Each radio is 50dp high with a 20px bottom gap.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,AndroidUtil.dip2px(getActivity(), 50));  
			lp.bottomMargin = 20;
			radio.setLayoutParams(lp);
			radio.setTextSize(14f);
			mLvLeftMenuFirst.addView(radio);
		}

		mSecondAdapter = new UsuallyListViewAdapter(getActivity(), mSecondAdapterDatas);
		mLvLeftMenuSecond.setAdapter(mSecondAdapter);
		mLvLeftMenuSecond.setOnItemClickListener(this);
		mLvLeftMenuFirst.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton radio = (RadioButton) group.findViewById(checkedId);
				// Every radio is reset to grey before the checked one turns blue, so only one
				// looks selected.
				for (int i = 0; i < group.getChildCount(); i++) {
					((RadioButton)group.getChildAt(i)).setTextColor(Color.rgb(51, 51, 51));
				}
				radio.setTextColor(Color.rgb(68, 138, 202));
				// Old second-level rows are cleared before the early return below, so the
				// suppressed first selection from search still shows an empty list.
				if (mSecondAdapterDatas != null) {
					mSecondAdapterDatas.clear();
					mSecondAdapter.notifyDataSetChanged();
				}
				List<CategoryTwo> mCurrSencondItem = mSencondItems.get(radio.getText().toString());
				if (mIsFromSearch&&mFirstOpen) {
					return;
				}
				if (mCurrSencondItem != null&&mCurrSencondItem.size() > 0) {
					// Stored children are reused across selections, so their isSelected flags are
					// reset before they are shown again.
					for (int i = 0; i < mCurrSencondItem.size(); i++) {
						mCurrSencondItem.get(i).isSelected = false;
						mSecondAdapterDatas.add(mCurrSencondItem.get(i));
					}
					mSecondAdapter.notifyDataSetChanged();
				}else {
					//没有二级目录时请求该分类下的商品列表
					mCurrentClassifyId = mFirstAdapterDatas.get(group.indexOfChild(radio)).catId;
					mIsClick ++;
					mSecondAdapter.notifyDataSetChanged();
					mContractM.getGoodsListByCat(MyApplication.getInstance().getAccess_token(), null, mCurrentClassifyId, "", -1d, -1d, "", "", "", 3, -1, 1, 25, ClassifyLeftMenuFragment.this, DocumentListNetBean.class, NET_REQUEST_CODE_GOODS_LIST);
				}
			}
		});
		/**
		 * 进入外面默认点击第一个
		 */
		if (mLvLeftMenuFirst.getChildCount() > 0) {
			int firstId = mLvLeftMenuFirst.getChildAt(0).getId();
			// Checking the first radio fires the listener above. Opening the menu therefore
			// selects the first category and loads its children or goods, unless the search case
			// returns early.
			mLvLeftMenuFirst.check(firstId);
		}
		mFirstOpen = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent.getId() == R.id.lv_classify_left_menu_second) {
			if (DEBUG) {
				Log.i(TAG, "second");
			}
			mIsClick++;
			// The tapped row's catId becomes the current category before the request, so the
			// reply's event reports this id.
			mCurrentClassifyId = mSecondAdapterDatas.get(position).catId;
			mContractM.getGoodsListByCat(MyApplication.getInstance().getAccess_token(), null, mCurrentClassifyId, "", -1d, -1d, "", "", "", 3, -1, 1, 25, this, DocumentListNetBean.class, NET_REQUEST_CODE_GOODS_LIST);
			mSecondAdapterDatas.get(position).isSelected = true;
			// Only the tapped row keeps isSelected true; for example, tapping row 1 of three
			// leaves rows 0 and 2 false.
			for (int i = 0; i < mSecondAdapterDatas.size(); i++) {
				if (i == position) {
					mSecondAdapterDatas.get(i).isSelected = true;
				}else{
					mSecondAdapterDatas.get(i).isSelected = false;
				}
			}
			mSecondAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void showData(ResponseData responseData) {
		switch (responseData.requestCode) {
		case NET_REQUEST_CODE_CATEGORY_LIST://一级目录，
			CategoryNetBean	category = (CategoryNetBean) responseData.obj ;
			// A null body or a ret of -1 leaves the menu empty.
			if (category==null||category.ret == -1) {
				break;
			}
			mFirstAdapterDatas = category.items;
			//一级目录为空
			if (mFirstAdapterDatas == null) return;
			// Each category's children list, possibly null, is stored under its name. A null or
			// empty entry later makes a selection request goods for the first-level category
			// instead.
			for (int i = 0; i < mFirstAdapterDatas.size(); i++) {//二级目录
				CategoryOne firstT = mFirstAdapterDatas.get(i);
				List<CategoryTwo> seconds = firstT.children;
				if (seconds == null) {
					mSencondItems.put(firstT.catName, seconds);
				}else {
					mSencondItems.put(firstT.catName, seconds);
				}
			}

			Activity a = getActivity();
			// The reply may arrive after the fragment is detached, in which case nothing is built.
			// Building is posted to the UI thread because it adds views.
			if (a == null) return;
			a.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					initLeftFirstMenuView();
				}
			});
			break;
		case NET_REQUEST_CODE_GOODS_LIST:
			DocumentListNetBean bean  = (DocumentListNetBean) responseData.obj;
			if (bean == null) {
				break;
			}
			List<ContractDocument> datas = bean.items;
			List<ContractDocument> commondDatas = bean.commondItems;
			// The lists and the requested category id go out on EventBus for whichever subscriber
			// displays them.
			LeftMenuEvent le = new LeftMenuEvent(datas,commondDatas,mCurrentClassifyId);
			if (mIsClick >= 1) {
				le.setmIsFirst(true);
			}
			EventBus.getDefault().post(le);
			break;
		default:
			break;
		}
	}

}
