/*
 * Binds a list of top-level categories, each row a title above two GridViews of subcategory names
 * built with SimpleAdapter under the ItemText key. When there are more than numGridShowLimit
 * subcategories, the first grid shows the first twelve with the twelfth cell turned into a "+"
 * toggle, and the second grid holds the rest plus a "-" cell. Tapping "+" restores the name and
 * shows the second grid; tapping "-" puts "+" back and hides it. Any other tap writes a code made
 * of row and subcategory index into the tapped view's tag and passes the view to the shared click
 * listener.
 */
package com.dj.zfwx.client.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dj.zfwx.client.bean.CourseCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class MajorFindExpandAdapter extends BaseAdapter {

	private Context context;

	private static final String TAG = "MajorFindExpandAdapter";
	private LayoutInflater inflater;
	private Vector<CourseCategory> vector;

	private int tagPosion = -1;
	private View.OnClickListener clickListener;
	private int redColor = -1, blackColor = -1;
	private boolean isFromVice;
	/**
	 * Number of cells in the main grid before the rest spill into the second grid.
	 */
	private int numGridShowLimit = 12;
	
	public MajorFindExpandAdapter(Context context, LayoutInflater inflater,
			Vector<CourseCategory> vector, int tagPosition, int redColor,
			int blackColor, View.OnClickListener clickListener) {
		this.context = context;
		this.inflater = inflater;
		this.vector = vector;
		this.tagPosion = tagPosition;
		this.redColor = redColor;
		this.blackColor = blackColor;
		this.clickListener = clickListener;
	}
	
	@Override
	public int getCount() {
		// Unlike getView, no null check is made here, so vector must be non-null.
		return vector.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view = convertView;
		// The holder caches the title and both grids so recycled rows skip the view lookups.
		if (convertView == null) {
			view = inflater.inflate(R.layout.adapter_majorfind_expand_view, null);
			holder = new ViewHolder();
			holder.titleTextView = (TextView) view
					.findViewById(R.id.majorfind_expand_txt_title);
			holder.contentGridView = (GridView) view
					.findViewById(R.id.majorfind_expand_grid);
			
			holder.contentMoreGridView = (GridView) view
					.findViewById(R.id.majorfind_expand_grid_more);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		try {
			if (vector != null && vector.size() > 0) {

				CourseCategory data = vector.get(position);

				if (data != null) {
					holder.titleTextView.setText(data.name);
				}
				
				// With no subcategories both grids lose their adapters and listeners, so a
				// recycled row cannot show or report the previous category's names; the main grid
				// stays visible but empty.
				if (data.sub.size() == 0) {
					holder.contentGridView.setAdapter(null);
					holder.contentGridView.setOnItemClickListener(null);
					holder.contentMoreGridView.setAdapter(null);
					holder.contentMoreGridView.setOnItemClickListener(null);
					holder.contentMoreGridView.setVisibility(View.GONE);
				}
				if (data.sub.size() > 0) {
					
					// layer3ListNum collects every non-null name; its size decides in both click
					// handlers whether the toggle cells exist.
					final ArrayList<HashMap<String, String>> layer3ListNum = new ArrayList<HashMap<String, String>>();
					final ArrayList<HashMap<String, String>> gridViewData = new ArrayList<HashMap<String, String>>();
					final ArrayList<HashMap<String, String>> gridViewMoreData = new ArrayList<HashMap<String, String>>();
					
					if (data.sub != null && data.sub.size() >0){
						for (int i = 0; i < data.sub.size(); i++) {
							String itemData = data.sub.get(i).name;
							if (itemData == null) {
								continue;
							}
							
							HashMap<String, String> mapItem = new HashMap<String, String>();
							mapItem.put("ItemText", "" + itemData);
							layer3ListNum.add(mapItem);
						}
					}
						
					
					// The overflow split counts all subcategories, including any whose name is
					// null.
					if (data.sub.size() >numGridShowLimit) {
						
						
						for (int j = 0; j < numGridShowLimit; j++) {
							String itemData = data.sub.get(j).name;
							if (itemData == null) {
								continue;
							}
								
							
							// the last cell of the main grid toggles the extra grid
							if (j == numGridShowLimit - 1){
								HashMap<String, String> mapItem = new HashMap<String, String>();
								if(holder.contentMoreGridView.getVisibility() == View.GONE){
									mapItem.put("ItemText", "" + "+");
								}else{
									mapItem.put("ItemText", "" + itemData);
								}
								
								gridViewData.add(mapItem);
							} else{
								HashMap<String, String> mapItem = new HashMap<String, String>();
								mapItem.put("ItemText", "" + itemData);
								gridViewData.add(mapItem);
							}
							
						}
						// Names from index 12 onward fill the second grid, with "-" appended after
						// them as its last cell.
						for (int j = numGridShowLimit; j < data.sub.size(); j++) {
							String itemData = data.sub.get(j).name;
							if (itemData == null) {
								continue;
							}
							
							HashMap<String, String> mapItem = new HashMap<String, String>();
							mapItem.put("ItemText", "" + itemData);
							gridViewMoreData.add(mapItem);
							
						}
						
						
						//"-"按键
						{
							HashMap<String, String> mapItem = new HashMap<String, String>();
							mapItem.put("ItemText", "" + "-");
							gridViewMoreData.add(mapItem);
						}

						
						SimpleAdapter simpleAdapter = new SimpleAdapter(context, gridViewData, R.layout.adapter_sfjdml_gridview,
								new String[] { "ItemText" }, new int[] { R.id.ItemText });
						holder.contentGridView.setAdapter(simpleAdapter);
						
						SimpleAdapter simpleAdapter2 = new SimpleAdapter(context, gridViewMoreData, R.layout.adapter_sfjdml_gridview,
								new String[] { "ItemText" }, new int[] { R.id.ItemText });
						holder.contentMoreGridView.setAdapter(simpleAdapter2);
						
						// Rows are counted from 1 in the tag code, so row 0 yields a base of 100.
						final int mypos = position + 1;
						final ViewHolder viewHolder = holder;
						holder.contentMoreGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								
								// the "-" cell collapses the extra grid
								if(layer3ListNum.size() > numGridShowLimit && position == layer3ListNum.size() - numGridShowLimit){
									// The "+" goes back on the main grid's twelfth child, the same
									// cell that expanded the grid.
									TextView textView = (TextView) viewHolder.contentGridView.getChildAt(numGridShowLimit - 1).findViewById(R.id.ItemText);
									textView.setText("+");
									viewHolder.contentMoreGridView.setVisibility(View.GONE);
									
								}else{
									// The twelve main-grid cells come first in the code, so in row
									// 1 the first extra cell gives 2 * 100 + 12 + 0 = 212,
									// matching subcategory index 12.
									view.setTag(mypos * 100 + numGridShowLimit + position);
									clickListener.onClick(view);
								}
								
							}
							
						});
					}else{
						// Up to twelve names fit in the main grid, so the second grid stays
						// hidden.
						holder.contentMoreGridView.setVisibility(View.GONE);
						SimpleAdapter simpleAdapter = new SimpleAdapter(context, layer3ListNum, R.layout.adapter_sfjdml_gridview,
								new String[] { "ItemText" }, new int[] { R.id.ItemText });
						holder.contentGridView.setAdapter(simpleAdapter);
					}
					
					final int mypos = position + 1;
					final ViewHolder viewHolder = holder;
					holder.contentGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							
							// The twelfth cell acts as a toggle only when names overflow and it
							// still shows "+"; otherwise it reports its index like any other cell.
							if(layer3ListNum.size() > numGridShowLimit && position == numGridShowLimit - 1){
								// the "+" cell expands the extra grid
								TextView textView = (TextView) view.findViewById(R.id.ItemText);
								if(textView.getText().toString().equals("+")){
									// Expanding puts back the twelfth subcategory's name before
									// showing the rest.
									textView.setText(data.sub.get(numGridShowLimit - 1).name);
									viewHolder.contentMoreGridView.setVisibility(View.VISIBLE);
								}else{
									view.setTag(mypos * 100 + position);
									clickListener.onClick(view);
								}
									
							}else{
								// Main-grid code is row base plus cell index, for example 104 for
								// the fifth cell in row 0.
								view.setTag(mypos * 100 + position);
								clickListener.onClick(view);
							}
							
						}
						
					});
					
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "Exception");
		}

		return view;
	}

	public void setFromVoice(boolean isFromVice) {
		this.isFromVice = isFromVice;
	}
	
	public void setTagPosition(int position) {
		this.tagPosion = position;
	}

	private static class ViewHolder {

		private TextView titleTextView;
		private GridView contentGridView;
		private GridView contentMoreGridView;

	}

	/**
	 * Null observers are skipped because the base observable throws on a null observer.
	 */
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {

		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}

	}

}
