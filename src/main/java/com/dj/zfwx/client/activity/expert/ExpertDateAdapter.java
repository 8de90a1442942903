/*
 * Lists date strings as centred single-line rows and marks one chosen position with a grey
 * background. Rows are recycled through a ViewHolder. When a click listener is given, each row's
 * container carries its position as a tag, so one shared listener can tell which row was tapped.
 */
package com.dj.zfwx.client.activity.expert;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class ExpertDateAdapter extends BaseAdapter{
	
	private static final String TAG = "ManageMonthAdapter";
	private ArrayList<String> vector;
	private LayoutInflater inflater;
	private OnClickListener detailClickListener;

	private int selectItem = -1;

	public ExpertDateAdapter(Context context, ArrayList<String> perList1, OnClickListener detailClickListener)
	{
		super();
		this.inflater = LayoutInflater.from(context);
		this.vector = perList1;
		this.detailClickListener = detailClickListener;
	}

	@Override
	public int getCount()
	{
		return vector.size();
	}

	/**
	 * Item and id lookups are not backed by the list, so callers work with positions through the
	 * row tag.
	 */
	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			view = this.inflater.inflate(R.layout.adapter_expert_date, null);
			holder = new ViewHolder();
			holder.titleTextView = (TextView) view.findViewById(R.id.adapter_expert_date_view_title);
			holder.relLayout = (RelativeLayout) view.findViewById(R.id.adapter_expert_date_all_rel);
			
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		try 
		{
			// An empty or null list leaves the recycled row's text and listener untouched.
			if (vector != null && vector.size() > 0) 
			{
				holder.titleTextView.setGravity(Gravity.CENTER);
				String date = vector.get(position);
				holder.titleTextView.setText(date);
				
				if(detailClickListener != null)
				{
					// The tag is rewritten on each bind because a recycled row may have held
					// another position.
					holder.relLayout.setTag(position);
					holder.relLayout.setOnClickListener(detailClickListener);
				}
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			Log.e(TAG, "Exception");
		}
		
		// Both branches set the colour because a recycled view keeps the previous row's
		// background.
		if(selectItem == position)
			view.setBackgroundColor(Color.rgb(219, 219, 219));
		else
			view.setBackgroundColor(Color.WHITE);
		
		return view;
	}

	/**
	 * Only stores the index; rows change colour when getView next runs for them.
	 */
	public void setSelectIndex(int i)
	{
		selectItem = i;
	}
	
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// A null observer is skipped rather than passed to the base class.
		if (null != observer) {
	        super.unregisterDataSetObserver(observer);
	    }
	}

	private static class ViewHolder {
		private TextView titleTextView;
		
		private RelativeLayout relLayout;
	}
}
