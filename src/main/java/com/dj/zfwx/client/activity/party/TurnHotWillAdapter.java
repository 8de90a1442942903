/*
 * Binds TurnContent rows to a list row whose look depends on the mode passed at construction. Mode
 * 1 shows remaining seats, refund text or an in-progress/after-class panel chosen by course_state.
 * Mode 3 shows the signed-up count and opening time, and any other mode only sets the title and
 * hides the count, refund and will panels. Child views are cached in a viewHolder on the recycled
 * row, so each bind first hides the optional parts it may reuse. Tapping a row opens
 * FaceTeachDetailActivity for the item's id. In mode 1 the panel icon routes to a class group
 * screen, asking for login first through the hosting ParentActivity.
 */
package com.dj.zfwx.client.activity.party;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.DianDetailActivity;
import com.dj.zfwx.client.activity.DianGroupActivity;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.face.activity.FaceTeachDetailActivity;
import com.dj.zfwx.client.bean.TurnContent;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;

import java.util.ArrayList;

/**
 * The context must be a TurnClassActivity that is also a ParentActivity whenever the mode 1 icon
 * is tapped, since those click handlers cast it to both.
 */
public class TurnHotWillAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<TurnContent> contentList;
	private TurnContent content,jumpcontent;

	/**
	 * Display mode: 1 and 3 select the layouts in getView, and other values get only the shared
	 * setup.
	 */
	private int state;

	public TurnHotWillAdapter(ArrayList<TurnContent> contentList,
			Context context, int state) {
		this.contentList = contentList;
		this.context = context;
		this.state = state;
	}

	@Override
	public int getCount() {
		return contentList.size();
	}

	/**
	 * Returns the position itself rather than the TurnContent, so getItem callers receive an
	 * Integer.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		final viewHolder holder;

		if (convertView == null) {
			holder = new viewHolder();
			convertView = inflater.inflate(R.layout.adapter_turn_hot_will, null);
			holder.title = (TextView) convertView
					.findViewById(R.id.hot_will_class_title);
			holder.number = (TextView) convertView.findViewById(R.id.hot_number);
			holder.backMoney = (TextView) convertView
					.findViewById(R.id.back_money);
			holder.left_ll = (LinearLayout) convertView
					.findViewById(R.id.hot_left);
			holder.will_ll = (RelativeLayout) convertView.findViewById(R.id.will_ll);
			holder.all_rl = (RelativeLayout) convertView.findViewById(R.id.turn_hot_will);
			holder.fullnumber = (TextView) convertView.findViewById(R.id.full_number);
			holder.realtime = (TextView) convertView.findViewById(R.id.real_open_time);
			holder.aftertext = (TextView) convertView.findViewById(R.id.teaching_after_text);
			holder.afterimg = (ImageView) convertView.findViewById(R.id.teaching_after_img);
			holder.after_rl = (RelativeLayout) convertView.findViewById(R.id.class_ing_after_rl);
			holder.grouptext = (TextView) convertView.findViewById(R.id.group_text);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		
		// A recycled row keeps the visibility its previous item left, so these optional parts are
		// hidden before the mode-specific code shows what it needs.
		holder.will_ll.setVisibility(View.GONE);
		holder.backMoney.setVisibility(View.GONE);
		holder.number.setVisibility(View.GONE);
		final TurnContent content = contentList.get(position);
		holder.title.setText(content.title);
		holder.all_rl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(context,
						FaceTeachDetailActivity.class);
				// The long id is passed as an int through its decimal text, so an id outside int
				// range makes parseInt throw NumberFormatException on tap.
				intent.putExtra("activityId",
						Integer.parseInt(Long.toString(content.id)));
				context.startActivity(intent);
			}
		});
		if (state == 1) {

			// Remaining seats are total minus signed up, both parsed from strings, and non-numeric
			// text throws. For example, all_number "30" and number "12" give 18, while "10" and
			// "12" give -2, which is clamped to 0 below.
			int still_number = Integer.parseInt(content.all_number)
					- Integer.parseInt(content.number);
			
			if (still_number <0) {
				still_number = 0;
			}
			holder.number.setText(String.format(context.getResources().getString(R.string.all_still_number),
					content.all_number,
					content.number,
					still_number+""));
			
			holder.will_ll.setVisibility(View.GONE);
			// after_rl stays hidden unless course_state is 1 or 2 below.
			holder.after_rl.setVisibility(View.GONE);
			
			holder.afterimg.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A logged-in user is routed at once; otherwise the same routing is handed to
					// the login dialog as its callback.
					if (MyApplication.getInstance().isLogin()) {
						Class activityClass;
						// is_signup "true" opens DianDetailActivity directly. "false" shows a
						// confirmation dialog whose button opens DianGroupActivity and then
						// dismisses the dialog. Any other text, such as "yes", also picks
						// DianGroupActivity but reaches the direct-open else branch, with no
						// dialog.
						if (content.is_signup.equals("true")) {
							activityClass = DianDetailActivity.class;
						}else {
							activityClass = DianGroupActivity.class;
						}
						
						if (content.is_signup.equals("false")) {
							final Class targetClass = activityClass;
							View.OnClickListener oc = new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// The extras carry the group id, the title and a fixed DSTATE
									// of 1, the same as the direct-open branch.
									Intent intent = new Intent((TurnClassActivity) context, targetClass);
									intent.putExtra("DID", content.group_id);
									intent.putExtra("DNAME", content.title);
									intent.putExtra("DSTATE", 1);
									context.startActivity(intent);
									((ParentActivity) context).cancelSureBtnDialog();
								}

							};
							((ParentActivity) context).showSureBtnDialog("温馨提示", "您未报名该班，无法进入班群！", oc);
						}else{
							Intent intent = new Intent((TurnClassActivity) context, activityClass);
							intent.putExtra("DID", content.group_id);
							intent.putExtra("DNAME", content.title);
							intent.putExtra("DSTATE", 1);

							context.startActivity(intent);
						}
					} else {
						((ParentActivity) context).showLoginDialog(new InterfaceForJump() {

							@Override
							public void viewRefresh() {
								// Repeats the logged-in routing above, so a change to one copy has
								// to be mirrored in the other.
								Class activityClass;
								if (content.is_signup.equals("true")) {
									activityClass = DianDetailActivity.class;
								}else {
									activityClass = DianGroupActivity.class;
								}
								if (content.is_signup.equals("false")) {
									final Class targetClass = activityClass;
									View.OnClickListener oc = new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											Intent intent = new Intent((TurnClassActivity) context, targetClass);
											intent.putExtra("DID", content.group_id);
											intent.putExtra("DNAME", content.title);
											intent.putExtra("DSTATE", 1);
											context.startActivity(intent);
											((ParentActivity) context).cancelSureBtnDialog();
										}

									};
									((ParentActivity) context).showSureBtnDialog("温馨提示", "您未报名该班，无法进入班群！", oc);
								}else{
									Intent intent = new Intent((TurnClassActivity) context, activityClass);
									intent.putExtra("DID", content.group_id);
									intent.putExtra("DNAME", content.title);
									intent.putExtra("DSTATE", 1);

									context.startActivity(intent);
								}
								
								
							}
						});
					}
				}
			});
		
			// course_state picks the secondary panel: 0 shows the seat count, 3 the refund text, 2
			// the classmate panel with the signed-up number, and 1 the class group panel with
			// real_time. Any other value leaves all of them hidden.
			int course_state = content.course_state;
			if (course_state==0) {
				holder.number.setVisibility(View.VISIBLE);
				holder.backMoney.setVisibility(View.GONE);
			}
			else if (course_state==3) {
				
				holder.number.setVisibility(View.GONE);
				holder.backMoney.setVisibility(View.VISIBLE);
			}
			else if (course_state==2) {
				
				holder.number.setVisibility(View.GONE);
				holder.backMoney.setVisibility(View.GONE);
				
				holder.aftertext.setText(String.format(context.getResources().getString(R.string.after), content.number));
				holder.afterimg.setImageResource(R.drawable.party_classmate_icon);
				holder.grouptext.setText("学友");
				holder.after_rl.setVisibility(View.VISIBLE);
			}
			else if (course_state==1) {
				
				holder.number.setVisibility(View.GONE);
				holder.backMoney.setVisibility(View.GONE);
				
				holder.aftertext.setText(String.format(context.getResources().getString(R.string.teaching), content.real_time));
				holder.grouptext.setText("班群");
				holder.afterimg.setImageResource(R.drawable.party_group_icon);
				holder.after_rl.setVisibility(View.VISIBLE);
			}
		}
		else if(state == 3)
		{
			holder.fullnumber.setText(String.format(context.getResources().getString(R.string.have_sign), content.number));
			// Only the text before the first space of the whole formatted string is kept, so a
			// result "A B" displays as "A".
			holder.realtime.setText(String.format(context.getResources().getString(R.string.open_time), content.real_time).split(" ")[0]);
			holder.backMoney.setVisibility(View.GONE);
			holder.number.setVisibility(View.GONE);
			holder.will_ll.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

	/**
	 * Caches a row's child views on the row through setTag, so findViewById runs only when a row
	 * is first inflated.
	 */
	public static class viewHolder {
		
		public TextView title,number,backMoney;
		public LinearLayout left_ll;
		public RelativeLayout will_ll;
		public RelativeLayout all_rl;
		public TextView fullnumber,aftertext;
		public TextView realtime,grouptext;
		public ImageView afterimg;
		public RelativeLayout after_rl;
		
	}
}
