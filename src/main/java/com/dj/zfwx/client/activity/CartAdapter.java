/*
 * List adapter for cart courses held in a Vector owned by the caller. Each row shows the title,
 * lecturer, like count, price, length in minutes and a thumbnail. Rows are recycled through a
 * ViewHolder kept in the view's tag. Clicks go to the two listeners passed in: the delete icon is
 * tagged with the course id, and the image and title are tagged with the row position.
 */
package com.dj.zfwx.client.activity;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.util.AndroidUtil;

import java.util.Vector;

public class CartAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater = null;
	private Vector<Course> mVector = null;
	private View.OnClickListener clickdelListener = null;
	private View.OnClickListener clickListener = null;

	public CartAdapter(LayoutInflater layoutInflater, Vector<Course> vector,
			View.OnClickListener delListener, View.OnClickListener clickListener) {
		this.layoutInflater = layoutInflater;
		this.mVector = vector;
		this.clickdelListener = delListener;
		this.clickListener = clickListener;
	}

	@Override
	public int getCount() {
		// Reads the Vector live, so the caller must call notifyDataSetChanged after changing it.
		return this.mVector.size();
	}

	@Override
	public Object getItem(int position) {
		// Items are not served here; listeners take the course id or position from view tags
		// instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vViewHolder = null;

		// Inflates the row and looks up its child views only for a new row; a recycled row reuses
		// the holder stored in its tag.
		if (null == convertView) {
			convertView = this.layoutInflater.inflate(
					R.layout.adapter_cart_view, null);
			vViewHolder = new ViewHolder();
			vViewHolder.titleTextView = (TextView) convertView
					.findViewById(R.id.cart_view_title);
			vViewHolder.mainpersionTextView = (TextView) convertView
					.findViewById(R.id.cart_top_mainpersion_txt);
			vViewHolder.likeTextView = (TextView) convertView
					.findViewById(R.id.cart_top_leclike_txt);
			vViewHolder.timeTextView = (TextView) convertView
					.findViewById(R.id.cart_top_lectime_txt);
			vViewHolder.moneyTextView = (TextView) convertView
					.findViewById(R.id.cart_bom_lectime_money_txt);
			vViewHolder.imgView = (ImageView) convertView
					.findViewById(R.id.cart_view_imgview);
			vViewHolder.delView = (ImageView) convertView
					.findViewById(R.id.cart_view_right_img);

			convertView.setTag(vViewHolder);
		} else {
			vViewHolder = (ViewHolder) convertView.getTag();
		}

		Course course = this.mVector.get(position);
		vViewHolder.titleTextView.setText(course.name);

		// 主讲人
		vViewHolder.mainpersionTextView.setText(course.teacher_name);

		vViewHolder.likeTextView.setText(String.valueOf(course.like));
		vViewHolder.moneyTextView.setText(String.valueOf(course.price));
		int lectime = 0;

		// Length in minutes is hour × 45 rounded up, so hour 2 shows 90分钟; a zero or negative hour
		// leaves the text empty.
		if (course.hour > 0) {
			lectime = (int) Math.ceil(course.hour * 45);
			vViewHolder.timeTextView.setText(String.valueOf(lectime) + "分钟");
		} else {
			vViewHolder.timeTextView.setText("");
		}

		// 设置图片
		String loadPath = "https://www.company.example/" + course.small_img.trim();
		// The base address contains no "upload", so this really tests small_img. A path without
		// it, such as "a.jpg", is rebuilt under the upload folder, while "upload/a.jpg" is used as
		// it is.
		if (loadPath.indexOf("upload") == -1) {
			loadPath = "https://www.company.example/upload/"
					+ course.small_img.trim();
		}
		AndroidUtil.loadNetImage(loadPath, vViewHolder.imgView,
				R.drawable.img_preview);

		// 设置标记
		vViewHolder.delView.setTag(course.id);
		vViewHolder.delView.setVisibility(View.VISIBLE);
		vViewHolder.delView.setOnClickListener(this.clickdelListener);
		// The image and title carry the position, so the click listener must index the same
		// Vector.
		vViewHolder.imgView.setTag(position);
		vViewHolder.imgView.setOnClickListener(this.clickListener);
		vViewHolder.titleTextView.setTag(position);
		vViewHolder.titleTextView.setOnClickListener(this.clickListener);

		return convertView;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// Ignores null observers instead of passing them to the base class.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

	/**
	 * Caches each row's child views so scrolling skips findViewById.
	 */
	private static class ViewHolder {
		private TextView titleTextView;
		private TextView mainpersionTextView;// 主讲人
		private TextView likeTextView;// 有多少人收藏此课程
		private TextView timeTextView;// 需要花多少时间
		private TextView moneyTextView;// 价格
		private ImageView imgView;// 图片
		private ImageView delView;
	}

}
