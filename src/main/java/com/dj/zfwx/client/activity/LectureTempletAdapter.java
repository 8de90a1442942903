/*
 * Binds a list of Templet documents to ListView rows and reuses each row's child views through a
 * ViewHolder stored in the row tag. For each row it picks an icon from the file path and shows the
 * name and page count. It then shows either an open button, when the item is bought or a
 * downloaded copy exists on external storage, or the item's price. Every row's click area shares
 * the one listener given to the constructor and carries its position as a tag, so that tag is the
 * only thing telling rows apart on a click.
 */
package com.dj.zfwx.client.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dj.zfwx.client.bean.Templet;
import com.dj.zfwx.client.view.RealateTextView;

import java.io.File;
import java.util.List;

@SuppressLint("InflateParams")
public class LectureTempletAdapter extends BaseAdapter {

	/**
	 * Must be non-null, because getCount calls size on it. The adapter keeps the caller's list
	 * object, so changes the caller makes to it show on the next redraw.
	 */
	private List<Templet> list;
	private LayoutInflater layoutInflater;
	private View.OnClickListener buyClickListener;

	/**
	 * Caches a row's child views so that a recycled row skips the findViewById lookups.
	 */
	private static class ViewHolder {
		private RealateTextView templetTitleTextView;
		private RealateTextView templetSizeTextView;
		private RealateTextView templetbtntx;
		private ImageView templetbtnimg;
		private RealateTextView templetDowntimesTextView;
		private ImageView templetIconimg;
		private RelativeLayout templetClick;
	}

	public LectureTempletAdapter(Context context, List<Templet> list,
			View.OnClickListener buyClickListener) {
		layoutInflater = LayoutInflater.from(context);
		this.list = list;
		this.buyClickListener = buyClickListener;

	}

	@Override
	public int getCount() {
		return list.size();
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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.adapter_lecture_ppt, null);
			holder = new ViewHolder();
			holder.templetTitleTextView = (RealateTextView) convertView
					.findViewById(R.id.ppt_title);
			holder.templetSizeTextView = (RealateTextView) convertView
					.findViewById(R.id.ppt_size);
			holder.templetClick = (RelativeLayout) convertView
					.findViewById(R.id.ppt_click);
			holder.templetbtntx = (RealateTextView) convertView
					.findViewById(R.id.ppt_btn_tx);
			holder.templetbtnimg = (ImageView) convertView
					.findViewById(R.id.ppt_btn_img);
			holder.templetDowntimesTextView = (RealateTextView) convertView
					.findViewById(R.id.ppt_downtimes);
			holder.templetIconimg = (ImageView) convertView
					.findViewById(R.id.ppt_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A position outside the list leaves a recycled row showing whatever it last held.
		if (list != null && position < list.size()) {
			// The icon test is a substring check, so ".docx" matches ".doc" and ".xlsx" matches
			// ".xls". Any other path, not only a PDF, gets the PDF icon.
			Templet ppt = list.get(position);
			// 图标自适应文件类型
			if (ppt.libraryPath.contains(".doc")) {
				holder.templetIconimg.setImageResource(R.drawable.word_icon);
			} else if (ppt.libraryPath.contains(".xls")) {
				holder.templetIconimg.setImageResource(R.drawable.excel_icon);
			} else {
				holder.templetIconimg.setImageResource(R.drawable.pdf_icon);
			}
			holder.templetTitleTextView.setText(ppt.libraryName);
			holder.templetSizeTextView.setText("共" + ppt.libraryPagenum + "页");
			holder.templetDowntimesTextView.setText("(下载"
					+ Integer.toString(ppt.libraryDownNum) + "次)");
			// The download count is filled in but kept INVISIBLE, so it still takes up its space
			// in the layout.
			holder.templetDowntimesTextView.setVisibility(View.INVISIBLE);
			// A file at <external storage>/zfwx/download/<libraryName>.templet counts as a local
			// copy; for the name "Lease" the path ends in /zfwx/download/Lease.templet.
			File dir = new File(Environment.getExternalStorageDirectory()
					+ "/zfwx/" + "download" + "/" + ppt.libraryName + ".templet");
			// Bought items and items with a local copy show the same green open button. Only the
			// rest show the price in blue, for example ￥30 for a libraryPrice of 30.
			if (ppt.isBuy) {// 已购买
				holder.templetbtntx.setText("打开");
				holder.templetbtntx.setTextColor(Color.rgb(0x0, 0x80, 0x0));
				holder.templetbtnimg
						.setImageResource(R.drawable.ppt_btn_open);
			} else if (dir.exists()) {
				holder.templetbtntx.setText("打开");
				holder.templetbtntx.setTextColor(Color.rgb(0x0, 0x80, 0x0));
				holder.templetbtnimg
						.setImageResource(R.drawable.ppt_btn_open);
			} else {
				holder.templetbtntx.setText("￥" + ppt.libraryPrice);
				holder.templetbtntx.setTextColor(Color.BLUE);// blue
				holder.templetbtnimg.setImageResource(R.drawable.ppt_btn_buy);
			}
			holder.templetClick.setOnClickListener(buyClickListener);
			// The loading view inside the click area is hidden on every bind, so a recycled row
			// does not keep a loading state from another position.
			View tb = holder.templetClick
					.findViewById(R.id.ppt_loading);
			tb.setVisibility(View.GONE);
			// The position tags let the shared listener map a click back to a list index; getItem
			// and getItemId return null and 0 for every position.
			holder.templetTitleTextView.setTag(position);
			holder.templetSizeTextView.setTag(position);
			holder.templetClick.setTag(position);
		}
		return convertView;
	}

}
