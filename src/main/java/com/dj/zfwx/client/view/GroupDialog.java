/*
 * Shows a picker dialog whose list is a flat, indented view of a tree, in one of two modes fixed
 * by the constructor: type 0 picks an organization node, and type 1 builds a province, city and
 * place path. setJsonToVector seeds the top-level rows. Tapping a collapsed row fetches its
 * children through UserApi, and the result goes to mHandle, which rebuilds mPdfOutlinesCount with
 * the tapped row first and its children after it. Tapping an expanded row restores the snapshot
 * stored on it. A final pick stores the choice and fires the listener from setItemListener, and
 * the caller then reads it with getGroupId, getGroupName or getProvinceAndCityAndPlace.
 */
package com.dj.zfwx.client.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.GroupSub;

import app.db.JsonCache;
import app.callback.ResponseCallback;
import app.api.UserApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class GroupDialog extends Dialog implements DialogInterface{

	private TextView title;
	private TextView topTextView;
	private ImageView btn_cancel;
	private ImageView addView;
	private ListView listView;
	private View.OnClickListener itemClickListener;
	/**
	 * Rows currently shown. The adapter is built over this same list object, so every change needs
	 * notifyDataSetChanged.
	 */
	private ArrayList<TreeElement> mPdfOutlinesCount = new ArrayList<TreeElement>();
	private TreeViewAdapter treeViewAdapter = null;
	private ImageView imgView;
	private String groupId;
	private String groupName;
	
	/**
	 * Tab-separated names of the places chosen so far in type 1, e.g. "P" and then "P\tC". Each
	 * expand appends a name, and each collapse or failed fetch drops the last one.
	 */
	private String chooseProvinceCityAndPlace = "";
	
	private static final int GET_ORG_SUB_SUCCESS = 1033;
	private JSONObject subObject;
	private static final int GET_ADDR_SUCCESS = 1034;
	/**
	 * The row whose children are being fetched; both handler methods attach the results to it.
	 */
	private TreeElement treeElement;
	
	/**
	 * One fetch at a time per mode: the tap handler sets these flags, and both network callbacks
	 * clear them. Collapsing is refused while a flag is set.
	 */
	private boolean isGetGroup = false;
	private boolean isGetChoose = false;
	
	private int type=0;//记录dialog用于选择什么内容 0表示选择组织机构 1表示选择省市县
	
	public GroupDialog(Context context, int selectType) {
		super(context, R.style.Theme_CustomDialog5);
		this.type=selectType;
		create(context);
	}

	private void create (Context context){
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_group, null);
        setContentView(layout);
        title = (TextView) layout.findViewById(R.id.dialog_group_title);
        topTextView = (TextView) layout.findViewById(R.id.dialog_group_top_txt);
        imgView = (ImageView) layout.findViewById(R.id.dialog_group_top_dastline);
        btn_cancel = (ImageView) layout.findViewById(R.id.dialog_group_cancel);
        addView = (ImageView) layout.findViewById(R.id.dialog_group_add);
        listView = (ListView) layout.findViewById(R.id.group_view_list);
        topTextView.setVisibility(View.GONE);
        imgView.setVisibility(View.GONE);
        treeViewAdapter = new TreeViewAdapter(context,
				R.layout.dialog_group_content, mPdfOutlinesCount);
        listView.setAdapter(treeViewAdapter);
	}

	/**
	 * 获取下级组织
	 * @param groupSub
	 * @param parentTreeElement
	 */
	private void getGroupSub(GroupSub groupSub, TreeElement parentTreeElement){
		// Mirrors the already-loaded GroupSub hierarchy into TreeElement children, recursing depth
		// first. These children are attached to the parent but are not added to mPdfOutlinesCount,
		// so they are not shown as rows.
		for (int i = 0; i < groupSub.sub.size(); i++) {
			GroupSub childSub = groupSub.sub.get(i);
			TreeElement element = new TreeElement(childSub.id, childSub.name, childSub.hasChild);
			parentTreeElement.addChild(element);
			if(childSub.sub.size()>0){
				getGroupSub(childSub, element);
			}
		}
	}
	
	/**
	 * 此方法是用于获取children
	 * @param groupId
	 */
	private void getOrgSubById (String groupId){
		UserApi userApi = new UserApi();
		userApi.getSubOrg(groupId, new ResponseCallback() {
			@Override
			public void handleResponse(JSONObject jsonObject) {
				
				// ret defaults to 0 when absent, so a body without ret counts as success. Only a
				// non-empty successful body is cached.
				int ret = jsonObject.optInt("ret", 0);
				if (jsonObject.length() > 0
						&& ret == 0) {
					JsonCache.save("v3/org/get_sub.json",
							jsonObject);
				}
				isGetGroup = false;
				if (ret == 0) {
					try {
						// The body is kept in a field rather than sent in the Message, so
						// onDataReadyForGetSub reads whichever response arrived last.
						subObject = jsonObject;
						mHandle.sendEmptyMessage(GET_ORG_SUB_SUCCESS);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			
			}

			@Override
			public void handleError(int statusCode) {
				// On an error the flag is reset and the list is left unchanged, so the row stays
				// collapsed.
				isGetGroup = false;
			}
		}, false);
	}
	
	private void dropLastPlace() {
		// Cuts the path back to just before its last tab, e.g. "A\tB\tC" becomes "A\tB". A single
		// name with no tab becomes empty.
		int size = chooseProvinceCityAndPlace.lastIndexOf("\t");
		chooseProvinceCityAndPlace = size == -1 ? "" : chooseProvinceCityAndPlace.substring(0, size);
	}

	/**
	 * 根据获取到的place  id去获取下级省市县
	 * @param placeId
	 */
	private void getPlaceAddr(String placeId){
		UserApi userApi = new UserApi();
		userApi.getAddr(placeId, new ResponseCallback() {
			@Override
			public void handleResponse(JSONObject jsonObject) {
				
				int ret = jsonObject.optInt("ret", 0);
				if (jsonObject.length() > 0
						&& ret == 0) {
					JsonCache.save("v3/org/get_sub.json",
							jsonObject);
				}
				// The name that was appended for this row on tap is removed again when the server
				// reports failure. This keeps the path in step with the visible rows.
				if (ret != 0) {
					dropLastPlace();
				}
				isGetChoose = false;
				if (ret == 0) {
					try {
						Message msg=new Message();
						msg.what = GET_ADDR_SUCCESS;
						msg.obj=jsonObject;
						mHandle.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			
			}

			@Override
			public void handleError(int statusCode) {
				dropLastPlace();
				isGetChoose = false;
			}
		});
	}
	
	/**
	 * 经拼接后的结构显示在listView上
	 */
	private void onDataReadyForGetAddr(Object obj) {
		JSONObject jsonObject = (JSONObject)obj;
		JSONArray subArray = jsonObject.optJSONArray("items");
		// No children means the tapped place is the last level. If a path exists, the item
		// listener is put on imgView and clicked, so the caller can read the finished path.
		if (subArray == null || subArray.length() <= 0) {
			if(chooseProvinceCityAndPlace.length()>0){
				imgView.setOnClickListener(itemClickListener);//给选择按钮注册监听 return area
				imgView.performClick();
			}
			return;
		}
		try {
			// Children sit one level below the tapped row, e.g. a level-0 province gives level-1
			// cities.
			int levelForChildren =  treeElement.getLevel()+ 1;
			// Shallow snapshot of the rows before expansion. It is stored on the tapped row so
			// that collapsing can restore those rows.
			ArrayList<TreeElement> mPdfOutlinesCountParent = (ArrayList<TreeElement>) mPdfOutlinesCount
					.clone();
			for (int i = 0; i < subArray.length(); i++) {
				JSONObject childJson = subArray.optJSONObject(i);
				if (childJson != null) {
					GroupSub subGroup = new GroupSub(childJson);
					TreeElement element = new TreeElement(subGroup.id,
							subGroup.name, subGroup.level);
					element.setLevel(levelForChildren);
					element.setExpanded(false);
					element.setMPadding(true);
					mPdfOutlinesCount.add(element);
					treeElement.addChild(element);
				}
			}
			// Clearing the padding flag removes the indent, and getView then also uses the header
			// background for this row.
			treeElement.setExpanded(true);
			treeElement.setMPadding(false);
			treeElement.setParentList(mPdfOutlinesCountParent);
			
			// Removing every old row leaves only the new children, and the tapped row is then
			// reinserted at index 0 as a header. For example, [A,B,C] with B tapped and children
			// x,y becomes [B,x,y].
			mPdfOutlinesCount.removeAll(mPdfOutlinesCountParent);
			mPdfOutlinesCount.add(0, treeElement);
			treeViewAdapter.notifyDataSetChanged();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 经拼接后的结构显示在listView上
	 */
	private void onDataReadyForGetSub() {
		// Reads the body stored by getOrgSubById. An empty items array leaves the list unchanged;
		// the address branch instead treats that case as a final choice.
		if(subObject==null)
			return;
		JSONArray subArray = subObject.optJSONArray("items");
		if (subArray == null || subArray.length() <= 0) {
			return;
		}
		try {
			int levelForChildren =  treeElement.getLevel()+ 1;
			ArrayList<TreeElement> mPdfOutlinesCountParent = (ArrayList<TreeElement>) mPdfOutlinesCount
					.clone();
			for (int i = 0; i < subArray.length(); i++) {
				JSONObject obj = subArray.optJSONObject(i);
				if (obj != null) {
					GroupSub subGroup = new GroupSub(obj);
					TreeElement element = new TreeElement(subGroup.id,
									subGroup.name, subGroup.hasChild);
					element.setLevel(levelForChildren);
					element.setExpanded(false);
					element.setMPadding(true);
					mPdfOutlinesCount.add(element);
					treeElement.addChild(element);
				}
			}
			treeElement.setExpanded(true);
			treeElement.setMPadding(false);
			treeElement.setParentList(mPdfOutlinesCountParent);
			
			mPdfOutlinesCount.removeAll(mPdfOutlinesCountParent);
			mPdfOutlinesCount.add(0, treeElement);
			treeViewAdapter.notifyDataSetChanged();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Created without an explicit Looper, so it is bound to the thread that built the dialog. The
	 * network callbacks post here, and the list changes run on that thread.
	 */
	private final Handler mHandle = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case GET_ORG_SUB_SUCCESS:
				onDataReadyForGetSub();
				break;
			case GET_ADDR_SUCCESS:
				onDataReadyForGetAddr(msg.obj);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
		
	};
	
	/**
	 * 设置添加图片监听
	 * @param listener
	 */
	public void setAddListener(View.OnClickListener listener) {
		// A null listener hides the add icon; otherwise the icon is shown and wired to the
		// listener.
		if(listener != null) {
			addView.setVisibility(View.VISIBLE);
			addView.setOnClickListener(listener);
		} else {
			addView.setVisibility(View.GONE);
		}
	}
	
	public void setItemListener(View.OnClickListener listener) {
		// The listener is not attached to any view here. It is set on the tapped row or on imgView
		// only when a final choice is made, and then clicked programmatically.
		this.itemClickListener=listener;
	}
	
	/**
	 * 将jsonobject的数据拼接到列表数据中，显示在列表
	 * @param jsonObject
	 */
	public void setJsonToVector(JSONObject jsonObject){
		// Rows are appended, not replaced, so calling this twice adds the items again. Any type
		// other than 0 or 1 adds nothing but still refreshes the list.
		if(jsonObject==null)
			return;
		JSONArray jsonArray = jsonObject.optJSONArray("items");
		if (jsonArray != null&&jsonArray.length()>0) {
			for(int i=0;i<jsonArray.length();i++){
				JSONObject obj = jsonArray.optJSONObject(i);
				if (obj != null) {
					GroupSub subGroup = new GroupSub(obj);
					// In type 0, sub entries already in the response are attached beneath each
					// top-level row. Type 1 rows are flat, and their children come later from
					// getPlaceAddr.
					if(type==0){
						TreeElement element = new TreeElement(subGroup.id,
								subGroup.name, subGroup.hasChild);
						mPdfOutlinesCount.add(element);
						if(subGroup.sub.size()>0){
							getGroupSub(subGroup, element);
						}
					} else if(type==1){
						TreeElement element = new TreeElement(subGroup.id,
								subGroup.name, subGroup.level);
						mPdfOutlinesCount.add(element);
					}
				}
			}
		}
		treeViewAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 获取选中item的组别id
	 * @return
	 */
	public String getGroupId(){
		// Null until a type 0 row without children is tapped.
		return groupId;
	}
	
	/**
	 * 获取选中item的组别name
	 * @return
	 */
	public String getGroupName(){
		return groupName;
	}
	
	/**
	 * 获取选中的省市县
	 * @return
	 */
	public String getProvinceAndCityAndPlace(){
		// Empty until a place row is tapped; the parts are separated by tabs.
		return chooseProvinceCityAndPlace;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// As in the other dialogs, back clicks the cancel icon first and then continues with
		// Dialog's own handling.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			if(btn_cancel != null 
					&& btn_cancel.isShown() 
					&& btn_cancel.isClickable() ) {
				btn_cancel.performClick();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Dialog消失的事件设置
	 * @param listener
	 */
	public void setPositiveButton(View.OnClickListener listener) {
		// A null listener hides the cancel icon, which also stops onKeyDown from clicking it.
		if(listener != null) {
			btn_cancel.setVisibility(View.VISIBLE);
			btn_cancel.setOnClickListener(listener);
		} else {
			btn_cancel.setVisibility(View.GONE);
		}
	}
	
	public void setTitle(int resid) {
		if(resid > 0) {
			title.setVisibility(View.VISIBLE);
			title.setText(resid);
		}
	}
	
	public void setTitle(String Title) {
		if(Title != null && Title.length()>0) {
			title.setVisibility(View.VISIBLE);
			title.setText(Title);
		}
	}
	
	public void setTopTextView(String str) {
		// The divider image always follows the visibility of the top text.
		if(str != null && str.length()>0) {
			topTextView.setText(str);
			topTextView.setVisibility(View.VISIBLE);
			imgView.setVisibility(View.VISIBLE);
		} else {
			topTextView.setVisibility(View.GONE);
			imgView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Holds the same list object as mPdfOutlinesCount, so getCount and getItem always see the
	 * current rows.
	 */
	private class TreeViewAdapter extends ArrayAdapter<TreeElement> {
		private LayoutInflater mInflater;
		private List<TreeElement> mfilelist;

		public TreeViewAdapter(Context context, int textViewResourceId,
				List<TreeElement> objects) {
			super(context, textViewResourceId, objects);
			this.mInflater = LayoutInflater.from(context);
			this.mfilelist = objects;
		}

		@Override
		public int getCount() {
			return mfilelist.size();
		}

		@Override
		public TreeElement getItem(int position) {
			return mfilelist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class ViewHolder {
			TextView groupText;
			ImageView groupIcon;
			ImageView dashImg;
			RelativeLayout rel;
		}
		
		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			// Null observers are dropped here instead of being passed to ArrayAdapter.
			if (observer!=null) {
				super.unregisterDataSetObserver(observer);
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated once and then recycled; the ViewHolder in the tag avoids repeating
			// findViewById.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.dialog_group_content, null);
				holder = new ViewHolder();
				holder.groupText = (TextView) convertView.findViewById(R.id.
						dialog_exam_content_txt);
				holder.groupIcon = (ImageView) convertView.findViewById(R.id.
						dialog_exam_right_icon);
				holder.dashImg = (ImageView) convertView.findViewById(R.id.
						dialog_exam_dashline);
				holder.rel = (RelativeLayout) convertView.findViewById(R.id.
						dialog_group_content_rel);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final TreeElement element = mfilelist.get(position);
			// The position is stored as a tag, so the click code reads the row index from the view
			// when the click happens.
			holder.rel.setTag(position);
			holder.rel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int position1 = Integer.parseInt(v.getTag().toString());
					// A type 0 row without children is a final pick. Its id and name are saved
					// first, then the row's listener is swapped for the caller's item listener and
					// clicked. The swap lasts until the next getView rebinds the row.
					if(type==0){
						if(mPdfOutlinesCount.get(position1).isMhasChild()==false){//最末节点，返回
							groupId=mPdfOutlinesCount.get(position1).getId();
							groupName=mPdfOutlinesCount.get(position1).getOutlineTitle();
							v.setOnClickListener(itemClickListener);
							v.performClick();
							return;
						}
					} else if(type==1){
						// In type 1, level 2 is the deepest place. Its name is appended to the
						// path before the caller is notified.
						if(mPdfOutlinesCount.get(position1).getLevel()==2){
							chooseProvinceCityAndPlace +="\t"+mPdfOutlinesCount.get(position1).getOutlineTitle();
							v.setOnClickListener(itemClickListener);//给选择按钮注册监听 return area
							v.performClick();
							return;
						}
					}
					TreeElement element = mPdfOutlinesCount.get(position1);
					if (element.isExpanded()) {
						// Because && binds tighter than ||, this reads as (type 0 and no org
						// fetch) or (type 1 and no address fetch).
						if(!isGetGroup&&type==0||!isGetChoose&&type==1){
							element.setExpanded(!element.isExpanded());
							element.setMPadding(element.getLevel()==0?false:true);
							mPdfOutlinesCount.clear();
							// From the snapshot taken at expansion, only rows on the tapped row's
							// level or one level above are restored. For example, collapsing a
							// level-1 city restores its level-1 siblings and the level-0 header.
							for (int i = 0; i < element.getParentList()
									.size(); i++) {
								TreeElement snapshotElement = element.getParentList().get(i);
								int n = 0;
								if ((n = snapshotElement.getLevel()) == element.getLevel()
										|| n == (element.getLevel() - 1))
									mPdfOutlinesCount.add(snapshotElement);
							}
							// Drops the name this row added when it expanded. In type 0 the path
							// is empty and stays empty.
							dropLastPlace();
							treeViewAdapter.notifyDataSetChanged();
						}
					} else {
						if(type==0){
							if(!isGetGroup){
								isGetGroup = true;
								// The row is recorded before the request so the handler knows
								// where to attach the children.
								treeElement = element;
								getOrgSubById(element.getId());
							}
						} else if(type==1){
							if(!isGetChoose){
								isGetChoose = true;
								treeElement = element;
								Log.e("!!!!", "before chooseProvinceCityAndPlace ===  "+chooseProvinceCityAndPlace);
								// The name is appended before the request so that a failure can
								// drop it again, e.g. "P" becomes "P\tC" when city C is tapped.
								chooseProvinceCityAndPlace=chooseProvinceCityAndPlace.length()>0? chooseProvinceCityAndPlace+"\t"+element.getOutlineTitle():element.getOutlineTitle();
								getPlaceAddr(element.getId());
							}
						}
					}
				}
			});
			holder.groupText.setText(element.getOutlineTitle());
			// Rows flagged for padding get a 40-pixel left indent and the group_item_bg
			// background; all other rows get no indent and exam_lecture.
			holder.groupText.setPadding(element.isMPadding() ? 40 : 0, 0, 0, 0);
			holder.rel.setBackgroundResource(element.isMPadding()?R.drawable.group_item_bg:R.drawable.exam_lecture);
			// The expand icon shows only for rows that have children and is never shown in type 1.
			// Its image follows the expanded flag.
			holder.groupIcon.setVisibility(mPdfOutlinesCount.get(position).isMhasChild()
					?View.VISIBLE:View.GONE);
			holder.groupIcon.setVisibility(type==1?View.GONE:holder.groupIcon.getVisibility());
			holder.groupIcon.setImageResource(element.isExpanded() ? 
					R.drawable.course_view_spe_close : R.drawable.course_view_spe_open);
			// The dashed divider is hidden only under the last row.
			holder.dashImg.setVisibility(position==mPdfOutlinesCount.size()-1?View.INVISIBLE:View.VISIBLE);
			return convertView;
		}
	}
}
