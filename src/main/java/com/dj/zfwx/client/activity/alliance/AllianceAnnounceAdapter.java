/*
 * Adapts the announcement vector shared with AllianceAnnounceActivity into list rows, each showing
 * a title, send time, thumbnail and divider. Each row's child views are cached in a ViewHolder
 * stored as the recycled view's tag. Each row's outer layout gets the activity's click listener
 * with the row position as its tag, and the listener uses that tag to look the item up.
 */
package com.dj.zfwx.client.activity.alliance;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.AllianceAnnounce;
import com.dj.zfwx.client.util.AndroidUtil;

import java.util.Vector;

/** 列表适配器。 AllianceNewsAdapter */
@SuppressLint("InflateParams")
public class AllianceAnnounceAdapter extends BaseAdapter {
	private Vector<AllianceAnnounce> vector; // 控件要显示的数据集合
	private LayoutInflater inflater;
	private static final String TAG = "AllianceNewsAdapter";
	
	private View.OnClickListener AnnounceController;

	public AllianceAnnounceAdapter(Context context, Vector<AllianceAnnounce> mVector, View.OnClickListener AnnounceController) {
		inflater = LayoutInflater.from(context);
		// This keeps the caller's vector reference, so the count and rows always follow the
		// activity's list.
		vector = mVector;
		this.AnnounceController = AnnounceController;
	}

	@Override
	public int getCount() {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		// The row is inflated and its children are looked up only when there is no recycled view;
		// recycled rows reuse the holder from their tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_alliance_announce, null);
			holder = new ViewHolder();
			holder.titleTextView = (TextView) convertView.findViewById(R.id.alliance_announce_select_view_title);
			holder.descriptionTextView = (TextView) convertView.findViewById(R.id.alliance_announce_select_view_description);
			holder.imgNewsView = (ImageView) convertView.findViewById(R.id.alliance_announce_select_view_left_imgview);
			holder.imgLineView = (ImageView) convertView.findViewById(R.id.alliance_announce_select_view_line);
			holder.select_out_rel = (RelativeLayout) convertView.findViewById(R.id.alliance_announce_select_out_rel);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		try {
			if(vector!=null && vector.size()>0){
				AllianceAnnounce allianceAnnounce = vector.get(position);
				if (allianceAnnounce != null) {
					holder.titleTextView.setText(allianceAnnounce.title);
					String time = allianceAnnounce.sendTime;
					// Send times with a "T" separator between date and time are shown with two
					// spaces in its place.
					if(time.contains("T")){
						time = time.replaceAll("T", "  ");
					}
					holder.descriptionTextView.setText(time);
					// The image URL is trimmed before loading, and img_preview is shown as the
					// placeholder.
					AndroidUtil.loadNetImage(allianceAnnounce.titleImg.trim(), holder.imgNewsView, R.drawable.img_preview);
					holder.select_out_rel.setOnClickListener(AnnounceController);
					// The position tag is overwritten on every bind, so a recycled row always
					// points at its current item.
					holder.select_out_rel.setTag(position);
					// The divider is hidden only on the last row; with 5 items, position 4 gets
					// INVISIBLE.
					holder.imgLineView.setVisibility((position != (vector.size() - 1))? View.VISIBLE : View.INVISIBLE);
				}
			}else{
				holder.imgLineView.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "Exception");
		}
		return convertView;
	}

	private static class ViewHolder {
		private TextView titleTextView; // 控件列表文字

		private TextView descriptionTextView; // 控件列表描述文字

		private ImageView imgNewsView; // 控件列表左侧图片

		private ImageView imgLineView; // 底部分界线图片
		
		private RelativeLayout select_out_rel;//整个盒子
	}
}
