package com.dj.zfwx.client.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import app.api.OfflineManager;
import app.callback.ResponseCallback;
import com.dj.zfwx.client.activity.market.ContractDtailActivity;
import com.dj.zfwx.client.activity.market.adapter.MHPDocumentAdapter;
import com.dj.zfwx.client.activity.market.bean.ContractDocument;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.Courseware;
import com.dj.zfwx.client.bean.Discuss;
import com.dj.zfwx.client.bean.Monitor;
import com.dj.zfwx.client.bean.PPT;
import com.dj.zfwx.client.bean.Templet;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.Debug;
import com.dj.zfwx.client.view.LoadMoreView;
import com.dj.zfwx.client.view.PPTLoadMoreScrollView;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HandlerLeak covers the handler field; InflateParams covers the popup layouts inflated with no
 * parent view.
 */
@SuppressLint({ "HandlerLeak", "InflateParams" })
public class LectureSetActivity extends ParentActivity implements PPTLoadMoreScrollView.ScrollBottomListener {
	private RelativeLayout bomDownLayout, bomBuyLayout, bottomContractRl;
	private LectureAdapter adapter;
	private LecturePPTAdapter pptAdapter, pptRelatedAdapter;
	private LectureTempletAdapter templetAdapter;
	private PPTLoadMoreScrollView mscrollView;
	private ListView listView, pptlistView, pptRelatedlistView, templist;
	private PopupWindow popupWindowForCategory, popupWindowForDiscuss;

	private Course cLecture;
	private List<Courseware> cwareList;
	private List<PPT> PPTList;
	private List<PPT> PPTRelatedList;
	private List<Templet> templetList;
	private LectureCategoryAdapter categroyAdapter;
	private DianDetailAdapter popDisAdapter;
	private ArrayList<View> views;
	private TextView nolecView;// 章节

	private List<ContractDocument> mrelativeContractItems = new ArrayList<ContractDocument>();// 相关合同数据集合
	private List<ContractDocument> mrecommendContractItems = new ArrayList<ContractDocument>();// 推荐合同数据集合
	private List<ContractDocument> contracttemplist = new ArrayList<ContractDocument>();

	private BaseAdapter contractBaseAdpter;
	private boolean isPopWindowShowForCategory, isPopWindowShowForDiscuss;

	private ImageView popWindowIcon;
	private ImageView infoHeadView, lin1, lin2;
	private TextView nameTextView, jobTextView, contentView, pptnolecView, recommendContract, relativeContract;
	private LinearLayout infoLinearLayout;
	private EditText popDisInputEditText;

	private boolean isFromStudyView, isFromClassRoom;
	private int teg;// 标示

	private Vector<Discuss> disVector;
	private LoadMoreView contractMoreView;

	private final Handler handler;
	public MHPDocumentAdapter.OnPriceClickListener priceClick;
	private View.OnClickListener PPTbuyClickListener;
	private View.OnClickListener TempletbuyClickListener;
	private View.OnClickListener PPTRelatedbuyClickListener;
	private View.OnClickListener buyClickListener;
	private View.OnClickListener listenerClickListener;
	private TextWatcher editWatcher;
	
	private RelativeLayout monitor_rl,monitor_chat_title;
	private EditText monitorContentText;
	private ListView monitorChatList;
	private ImageView monitor_chat_clean;
	private View monitorView;
	private String userid1;
	private String id ;
	private int funcsCode;
	private int timingFuncsCode;//计时的code
	private String user_name;
	private List<Monitor> monitorChatData ;
	private BroadcastReceiver myMonitorReceiver;

	private void get_review() {

		showProgressBarDialog(R.id.lecture_view_all);
		// Requests page 1 with a page size of 5 for the lecture's group.
		new OfflineManager().getGroupMessages(cLecture.group_id,1 , 5, new ResponseCallback() {
			@Override
			public void handleResponse(JSONObject response) {
				if (response == null) {
					return;
				}

				int ret = response.optInt("ret", 0);
				// The failure message is handed the result code before branching, so it runs for
				// success (ret 0) as well as failures.
				setFailedMessage(ret, response.optString("msg", ""));

				if (ret == 0) {
					Log.i("LectureSetActivity", "\t start to parse jdata");
					try {
						// A missing "items" key yields an empty string, which JSONArray rejects;
						// that lands in the catch and sends 10001 instead of 1418.
						JSONArray arr = new JSONArray(response.optString("items"));
							if (arr.length() > 0) {
								// The old discussions are cleared only when the new array is
								// non-empty, so an empty result keeps the previous entries on
								// screen while message 1418 is still sent.
								disVector.clear();
								//用与获取拉取本地讨论的条数
							for (int i = 0; i < arr.length()&& i <=4; i++) {
								JSONObject json = arr.optJSONObject(i);
								if (json != null) {
									Discuss dis = new Discuss(json);
									disVector.add(dis);
								}
							}
						}

						handler.sendEmptyMessage(1418);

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
			public void handleError(int error) {
				Log.e("LectureSetActivity", "\t Error code: " + error);
				getHandle().sendEmptyMessage(10001);
			}
		});
	}

	

	private void guajile(){
		popDiaglog(true);
	}
	/**
	 * 处理SocketMessage
	 * 
	 * @param message
	 */
	private void handlerWebsocketMessage(Object message) {
		Debug.Log("TAG", "获得的消息=" + message.toString());
		String msg = message.toString();
		Debug.Log("TAG", "msg=" + msg);
		Monitor mm = new Monitor();
		try {
			JSONObject jsonObject = new JSONObject(msg);
			userid1 = jsonObject.optString("userid1", "");
			id = jsonObject.optString("id", "");
			// Both codes get the same value, and both become -1 when the message carries no
			// "funcsCode".
			timingFuncsCode = funcsCode = jsonObject.optInt("funcsCode", -1);
			mm.setUserid1(userid1);
			mm.setUserid2(jsonObject.optString("userid2", ""));
			mm.setMsg(jsonObject.optString("msg", ""));
			mm.setId(id);
			mm.setStatus(jsonObject.optString("status", ""));
			mm.setFuncsCode(funcsCode);
			mm.setReadStatus(jsonObject.optInt("readStatus", -1));
			mm.setCreateDate(jsonObject.optLong("createDate"));
			// The entry is appended before the dialog is chosen, so the dialog code already sees
			// the newest message; text that is not a JSON object throws in the constructor and
			// adds nothing.
			monitorChatData.add(mm);
			createDifferentDialogByfuncode();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	
	// 广播监听
	private void initMonitorBroadCastReceiver() {
		// 注册广播监听关机事件
		IntentFilter Monitorfilter = new IntentFilter();
		Monitorfilter.addAction(Intent.ACTION_SHUTDOWN);
		// The receiver is registered only for the shutdown broadcast.
		registerReceiver(myMonitorReceiver, Monitorfilter);
	}
	/**
	 * 初始化view
	 */
	private void initMonitorView() {
		monitor_rl = (RelativeLayout) this.findViewById(R.id.monitor_rl);
		monitor_chat_title = (RelativeLayout) this.findViewById(R.id.monitor_chat_title);
		monitorContentText = (EditText) findViewById(R.id.monitor_chat_et);
		monitorChatList = (ListView) findViewById(R.id.monitor_chat_lv);
		monitor_chat_clean = (ImageView) this.findViewById(R.id.monitor_clean);
		monitorView = this.findViewById(R.id.monitor_up);
		initSetting();

	
	}

	private void initPopWindowForCategory() {

		// The popup and its adapter are created on first use only, and the adapter keeps the list
		// passed here, so later chapter changes must modify that same list.
		if (popupWindowForCategory == null) {

			View view = LayoutInflater.from(getApplicationContext()).inflate(
					R.layout.popup_module_lec_category, null);
			popupWindowForCategory = new PopupWindow(view,
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			// A background drawable together with focus lets touches outside the popup and the
			// back key dismiss it.
			popupWindowForCategory.setBackgroundDrawable(new BitmapDrawable());
			popupWindowForCategory.setFocusable(true);
			popupWindowForCategory
					.setOnDismissListener(new OnDismissListener() {

						@Override
						public void onDismiss() {

							// Every dismiss path (outside touch, back key, the close icon or the
							// left area) clears the flag here.
							isPopWindowShowForCategory = false;

						}
					});
			ListView listview = (ListView) view
					.findViewById(R.id.pop_layout_category_view_listview);
			categroyAdapter = new LectureCategoryAdapter(this,
					getLayoutInflater(), cwareList, isFromStudyView,
					listenerClickListener);
			listview.setAdapter(categroyAdapter);
			categroyAdapter.notifyDataSetChanged();

			LinearLayout leftLin = (LinearLayout) view
					.findViewById(R.id.popup_view_left_lin);
			leftLin.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					popWindowIcon.setVisibility(View.VISIBLE);
					popupWindowForCategory.dismiss();

				}
			});

			ImageView closeImg = (ImageView) view
					.findViewById(R.id.pop_category_layout_back_icon);
			closeImg.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					popWindowIcon.setVisibility(View.VISIBLE);
					popupWindowForCategory.dismiss();

				}
			});

			showWindowForCategory();
		} else {

			showWindowForCategory();

		}

	}

	private void initPopWindowForDiscuss() {
		if (popupWindowForDiscuss == null) {

			View view = LayoutInflater.from(getApplicationContext()).inflate(
					R.layout.popup_module_lec_discuss, null);
			popupWindowForDiscuss = new PopupWindow(view,
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			popupWindowForDiscuss.setBackgroundDrawable(new BitmapDrawable());
			popupWindowForDiscuss.setFocusable(true);
			popupWindowForDiscuss.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {

					if (isPopWindowShowForDiscuss)
						isPopWindowShowForDiscuss = false;

				}
			});
			ImageView closeImg = (ImageView) view
					.findViewById(R.id.pop_discuss_layout_back_icon);

			popDisInputEditText = (EditText) view
					.findViewById(R.id.popup_view_discuss_bottom_txt);

			ListView listview = (ListView) view
					.findViewById(R.id.discuss_view_listview);
			popDisAdapter = new DianDetailAdapter(getLayoutInflater(),
					disVector, null);
			popDisAdapter.setUserName(user_name);
			listview.setAdapter(popDisAdapter);
			popDisInputEditText.addTextChangedListener(editWatcher);

			popDisInputEditText
					.setOnEditorActionListener(new OnEditorActionListener() {
						@Override
						public boolean onEditorAction(TextView v, int keyCode,
								KeyEvent event) {
							switch (keyCode) {
							case KeyEvent.KEYCODE_BACK: {
								disInputFunctionForPop();
								break;
							}
							}
							return false;
						}
					});

			closeImg.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					popWindowIcon.setVisibility(View.VISIBLE);
					popupWindowForDiscuss.dismiss();

				}
			});

			LinearLayout leftLin = (LinearLayout) view
					.findViewById(R.id.popup_view_left_lin);
			leftLin.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popWindowIcon.setVisibility(View.VISIBLE);
					popupWindowForDiscuss.dismiss();

				}
			});

			showWindowForDisscuss();
		} else {

			showWindowForDisscuss();

		}

		// Refreshed on every show so discussions loaded since the last show appear.
		if (null != popDisAdapter)
			popDisAdapter.notifyDataSetChanged();

	}

	private void initSetting() {
		monitorView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					Debug.Log("TAG",getString(R.string.monitor_stop_click));
			}
		});
		monitor_chat_clean.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AndroidUtil.hideSoftInput(monitorContentText);
				monitor_rl.setVisibility(View.GONE);
			}
		});
		monitorContentText
		.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			// 监听键盘上的发送按钮，发送事件
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == KeyEvent.KEYCODE_BACK) {

					// 取消键盘，不然onKeyUp监听不到键盘回车事件
					InputMethodManager manager = (InputMethodManager) monitorContentText
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					manager.hideSoftInputFromWindow(
							getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);

					String inputText = monitorContentText.getText()
							.toString();
					// Empty input shows a hint instead of sending. Otherwise the text is sent, the
					// chat view is updated, and only then is the field cleared.
					if (inputText == null || "".equals(inputText)) {
						showToast(getString(R.string.monitor_send_message));
					} else {
						sendWsMessage(inputText);
						updateMonitorChatView();
						monitorContentText.setText("");
					}
					return true;
				}
				return false;
			}
		});
	}

	private void initSubViews(int arg0) {

		// Negative page indexes are clamped to the first page; an index past the end of views
		// still throws.
		if (arg0 < 0)
			arg0 = 0;

		View view = views.get(arg0);

		// Page 0 builds a new adapter on every selection. Pages 1 and 3 are special only when
		// opened from the study view; every other case, including page 2, falls through to the
		// info page.
		if (arg0 == 0) {
			bomDownLayout.setVisibility(View.GONE);
			bomBuyLayout.setVisibility(View.VISIBLE);
			bottomContractRl.setVisibility(View.GONE);
			listView = (ListView) view.findViewById(R.id.lecture_view_listview);
			nolecView = (TextView) view
					.findViewById(R.id.lecture_view_nolecture_txt);

			adapter = new LectureAdapter(this, cwareList, isFromStudyView,
					buyClickListener, listenerClickListener);
			if(isFromClassRoom){
				adapter.setisFromClassRoom(isFromClassRoom);
			}
			listView.setAdapter(adapter);
		} else if (isFromStudyView && arg0 == 1) {

			bomBuyLayout.setVisibility(View.GONE);
			bomDownLayout.setVisibility(View.GONE);
			bottomContractRl.setVisibility(View.VISIBLE);

			// The PPT page is built once; later selections of page 1 only switch the bottom bars.
			if (null == pptlistView) {

				pptlistView = (ListView) view
						.findViewById(R.id.lecture_view_pptlist);
				pptnolecView = (TextView) view
						.findViewById(R.id.lecture_view_noppt_txt);

				pptAdapter = new LecturePPTAdapter(this, PPTList, PPTbuyClickListener);
				pptlistView.setAdapter(pptAdapter);

				pptRelatedlistView = (ListView) view
						.findViewById(R.id.lecture_view_pptrelatedlist);
				pptRelatedAdapter = new LecturePPTAdapter(this, PPTRelatedList, PPTRelatedbuyClickListener);
				pptRelatedlistView.setAdapter(pptRelatedAdapter);

				mscrollView = (PPTLoadMoreScrollView) view
						.findViewById(R.id.ppt_scroll);
				mscrollView.setScrollBottomListener(this);
				mscrollView.init();
				mscrollView.number = 16;

				// 模板数据
				templist = (ListView) view
						.findViewById(R.id.lecture_view_templet_list);
				templetAdapter = new LectureTempletAdapter(this, templetList, TempletbuyClickListener);
				templist.setAdapter(templetAdapter);
				

				lecture_templetlist(false);

				// The related PPT list sits inside a scroll view, so its height is set to the sum
				// of all measured rows plus dividers. For example, 3 rows of 100 px with a 2 px
				// divider give 300 + 2 * 2 = 304 px. Only rows present at this moment are counted.
				int totalHeight = 0;
				for (int i = 0; i < pptRelatedAdapter.getCount(); i++) {
					View listItem = pptRelatedAdapter.getView(i, null,
							pptRelatedlistView);
					listItem.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					// 计算子项View 的宽高
					listItem.measure(0, 0);
					// 计算所有子项的高度总和
					totalHeight += listItem.getMeasuredHeight();
				}

				ViewGroup.LayoutParams params = pptRelatedlistView
						.getLayoutParams();
				params.height = totalHeight
						+ (pptRelatedlistView.getDividerHeight() * (pptRelatedAdapter
								.getCount() - 1));
				// params.height最后得到整个ListView完整显示需要的高度
				pptRelatedlistView.setLayoutParams(params);

			}
		}
		else if(isFromStudyView && arg0 == 3){

			bomBuyLayout.setVisibility(View.GONE);
			bomDownLayout.setVisibility(View.GONE);
			bottomContractRl.setVisibility(View.VISIBLE);

			// The contract page is wired once; the null check on the tab view guards the whole
			// setup.
			if (null == relativeContract) {
				relativeContract=(TextView)view.findViewById(R.id.relative_contract);
				recommendContract=(TextView)view.findViewById(R.id.recommend_contract);
				lin1 = (ImageView) view.findViewById(R.id.lin_below1);
				lin2 = (ImageView) view.findViewById(R.id.lin_below2);
				
				contracttemplist.addAll(mrelativeContractItems);
				contractBaseAdpter = new MHPDocumentAdapter(this, contracttemplist);
				MHPDocumentAdapter newAdapter=(MHPDocumentAdapter)contractBaseAdpter;   
				newAdapter. setOnPriceClickListener(priceClick);
				contractMoreView.getMoreViewListView().setAdapter(contractBaseAdpter);
				// item点击监听
				contractMoreView.getMoreViewListView().setOnItemClickListener(
						new OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
						        // The position indexes the shared list, which holds whichever
						        // tab's contracts were last copied in.
						        long goodsid=contracttemplist.get(position).goodsId;
						        Intent intent=new Intent(LectureSetActivity.this,ContractDtailActivity.class);
						        intent.putExtra("goodsid", goodsid);
						        Log.i("testDetail", "OUTSIDE:"+goodsid);
						        startActivity(intent);
								
							}
						});

				contractMoreView.setRefreshListioner(null);
				
				
				
				
				relativeContract.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						teg = 1;
						recommendContract.setTextColor(Color.BLACK);//恢复为未选中
						relativeContract.setTextColor(0xfff55b08);//选中
						lin1.setVisibility(View.VISIBLE);
						lin2.setVisibility(View.INVISIBLE);
						// The selected tab is made unclickable and the other one clickable, so
						// only a real tab change reloads the list.
						relativeContract.setClickable(false);
						recommendContract.setClickable(true);
						// The shared list is refilled in place instead of replaced, because the
						// adapter and the item click handler both read this same list instance.
						contracttemplist.clear();
						contracttemplist.addAll(mrelativeContractItems);
						contractBaseAdpter.notifyDataSetChanged();
						// Jumps back to the first row so the new tab does not open at the old
						// scroll position.
						contractMoreView.getMoreViewListView().setSelection(0);//listview滑动到第一项
					}
				});
				
				recommendContract.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						teg = 2;
						relativeContract.setTextColor(Color.BLACK);//恢复为未选中
						recommendContract.setTextColor(0xfff55b08);//选中
						lin2.setVisibility(View.VISIBLE);
						lin1.setVisibility(View.INVISIBLE);
						relativeContract.setClickable(true);
						recommendContract.setClickable(false);
						contracttemplist.clear();
						contracttemplist.addAll(mrecommendContractItems);
						contractBaseAdpter.notifyDataSetChanged();
						contractMoreView.getMoreViewListView().setSelection(0);//listview滑动到第一项
					}
				});
				
				// Runs the recommend tab handler, so the page opens on recommended contracts with
				// teg 2 and the matching colors and underline.
				recommendContract.performClick();
			}
		
		}
		else {
			bomDownLayout.setVisibility(View.GONE);
			bomBuyLayout.setVisibility(View.VISIBLE);
			bottomContractRl.setVisibility(View.GONE);
			infoLinearLayout = (LinearLayout) view
					.findViewById(R.id.lecture_info_top_lin);

			infoHeadView = (ImageView) view
					.findViewById(R.id.lecture_bom_headimg);
			nameTextView = (TextView) view
					.findViewById(R.id.lecture_top_mainpersion_txt);
			jobTextView = (TextView) view.findViewById(R.id.lecture_top_job_txt);
			contentView = (TextView) view.findViewById(R.id.lecture_info_txt);
		}

	}

	

}
