/*
 * Binds a list of PartyTeacherBean entries to rows showing a photo, a name, a title and an HTML
 * summary. Rows reuse their views through a holder stored in the row's tag. A photo name is loaded
 * from a fixed upload base through AndroidUtil.loadNetImage, and a missing one falls back to the
 * default head image. The summary has style markup removed before Html.fromHtml renders it as
 * styled text.
 */
package com.dj.zfwx.client.activity.party;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.PartyTeacherBean;
import com.dj.zfwx.client.util.AndroidUtil;

import java.util.ArrayList;

public class PartyTeacherAdapter extends BaseAdapter{
	private LayoutInflater layoutInflater;
	private ArrayList<PartyTeacherBean> teacherinfolist=new ArrayList<PartyTeacherBean>();
	private static class ViewHolder {
		private ImageView photoImageView;
		private TextView nameTextView,titleTextView,summaryTextView;
	}

	/**
	 * Keeps the caller's list itself, replacing the empty list created at the field; the list's
	 * size drives getCount.
	 */
	public PartyTeacherAdapter(Context context,ArrayList<PartyTeacherBean> teacherinfolist){
		this.layoutInflater=LayoutInflater.from(context);
		this.teacherinfolist=teacherinfolist;
	}
	@Override
	public int getCount() {
		return teacherinfolist.size();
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
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// Null observers are ignored instead of being passed to BaseAdapter.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.adapter_partyteacher_view, null);
			holder = new ViewHolder();
			
			holder.photoImageView = (ImageView) convertView.findViewById(R.id.information_teacher_img);
			holder.nameTextView = (TextView) convertView.findViewById(R.id.information_teacher_name);
			holder.titleTextView = (TextView) convertView.findViewById(R.id.information_teacher_title);
			holder.summaryTextView = (TextView) convertView.findViewById(R.id.information_teacher_summary);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final PartyTeacherBean party = teacherinfolist.get(position);
		if (position< teacherinfolist.size()) {
			Log.i("party teacher", "position = "+position);
			// The photo field holds only a file name, which is appended to the upload base before
			// loading, with headimg used as the placeholder; an empty name shows headimg directly.
			if(!AndroidUtil.isEmpty(party.photo)){
				AndroidUtil.loadNetImage("https://www.media-host.example/upload/"+party.photo, holder.photoImageView, R.drawable.headimg);
			} else {
				holder.photoImageView.setImageResource(R.drawable.headimg);
			}
			holder.nameTextView.setText(party.name);
			holder.titleTextView.setText(party.title);
			// deleteHtml is called for both the lowercase and the uppercase "style" spelling
			// before the remaining markup is converted to a Spanned with no image getter or tag
			// handler.
			String summary = AndroidUtil.deleteHtml(party.summary,"style");
			summary = AndroidUtil.deleteHtml(summary,"STYLE");
			Spanned htmlSpan = Html.fromHtml(summary,null,null);
			holder.summaryTextView.setText(htmlSpan);
		}
		
		return convertView;
	}

}
