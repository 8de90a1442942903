/*
 * Shows a window of at most four course items in a RecyclerView. Each change() call shifts the
 * window four items further through the list, wrapping around at the end. Covers load through
 * Picasso with a fixed placeholder, and row clicks pass the shown item to the registered listener.
 */
package app.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.HomeDataNewBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoHolder>
{

	private List<HomeDataNewBean.CsGkListBean> items;
	private Context context;
	/**
	 * Number of change() calls so far; it picks which block of four items is shown.
	 */
	private int offset;
	private OnItemClickListener listener;

	public VideoAdapter(Context context, List<HomeDataNewBean.CsGkListBean> items)
	{
		this.context = context;
		this.items = items;
	}

	public void change()
	{
		offset++;
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(VideoHolder holder, final int pos)
	{
		// With 10 items and offset 2, pos 1 maps to 9 and pos 2 maps to 10 % 10 = 0, wrapping
		// around. getItemCount returns 0 for an empty list, so this line never divides by zero.
		final int position = (offset * 4 + pos) % this.items.size();
		Log.i("VideoAdapter", "----position:" + position);
		if (!TextUtils.isEmpty(items.get(position).csImg))
			Picasso.with(context).load(items.get(position).csImg)
					.placeholder(R.drawable.img_start_activity_new_home_bg_normal)
					.error(R.drawable.img_start_activity_new_home_bg_normal)
					.into(holder.cover);
		else
		{
			// Cancels any pending load for this recycled view so an older image cannot arrive
			// later and replace the placeholder.
			Picasso.with(context).cancelRequest(holder.cover);
			holder.cover.setImageResource(R.drawable.img_start_activity_new_home_bg_normal);
		}
		holder.title.setText(items.get(position).csName);
		holder.name.setText(items.get(position).tchNames);
		// csHour is truncated to an int before the unit label is appended.
		holder.duration.setText((int) items.get(position).csHour + "分钟");

		// The listener is read at bind time, so rows bound before setOnItemClickListener get no
		// click handler until they are rebound.
		if (listener != null)
		{
			holder.itemView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Uses the wrapped position captured at bind time, so the click reports the
					// item actually shown.
					listener.onListItemClick(items.get(position));
				}
			});
		}
	}

	@Override
	public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return new VideoHolder(LayoutInflater.from(context).inflate(
				R.layout.item_start_activity_new_recycler_video, parent, false));
	}

	public class VideoHolder extends RecyclerView.ViewHolder
	{

		public ImageView cover;
		public TextView title, name, duration;

		public VideoHolder(View itemView)
		{
			super(itemView);
			cover = (ImageView) itemView.findViewById(R.id.iv_img);
			title = (TextView) itemView.findViewById(R.id.tv_title);
			name = (TextView) itemView.findViewById(R.id.tv_name);
			duration = (TextView) itemView.findViewById(R.id.tv_time);
		}
	}

	public void setOnItemClickListener(OnItemClickListener listener)
	{
		this.listener = listener;
	}

	public interface OnItemClickListener
	{
		public void onListItemClick(HomeDataNewBean.CsGkListBean item);
	}

	@Override
	public int getItemCount()
	{
		return Math.min(4, items.size());
	}
}
