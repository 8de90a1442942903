/*
 * Binds Member rows to a list row: the name, the unit, a divider hidden on the last row, and a
 * pair of buttons. A member with status 0 shows the confirm button, tagged with its position and
 * wired to the listener the owner supplied; any other status shows the second button instead. The
 * adapter reads the vector it was given directly, so getCount follows changes the owner makes to
 * it.
 */
package com.dj.zfwx.client.activity.deprecated;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.Member;

import java.util.Vector;

// 活动详情报名适配器
public class SignUpPayAdapter extends BaseAdapter {

    Activity activity;
    Vector<Member> vector;
    int type = 0;
    View.OnClickListener clickListener;

    public SignUpPayAdapter(Activity activity, Vector<Member> vector, int type, View.OnClickListener clickListener) {
        this.activity = activity;
        this.type = type;
        this.vector = vector;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return vector.size();
    }

    /**
     * Returns null and 0, so a click handler has to find the member through the button's position
     * tag instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private static class ViewHolder {
        private TextView nameTextView, jobTextView;
        private Button sureBtn, yetBtn;
        private ImageView imgView;

    }

    /**
     * Inflates a row only when no view is recycled; the holder stored in the row's tag saves
     * repeated findViewById calls.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(
                    R.layout.adapter_signuppay_view, null);
            holder = new ViewHolder();
            holder.nameTextView = (TextView) convertView.findViewById(R.id.signup_pay_view_name);
            holder.jobTextView = (TextView) convertView.findViewById(R.id.signup_pay_view_job);
            holder.sureBtn = (Button) convertView.findViewById(R.id.signup_pay_btn_sure);
            holder.yetBtn = (Button) convertView.findViewById(R.id.signup_pay_btn_yet_sure);
            holder.imgView = (ImageView) convertView.findViewById(R.id.signup_pay_bom_dashed);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows past the vector's end keep whatever the recycled view showed.
        if (position < vector.size()) {
            Member member = vector.get(position);
            holder.nameTextView.setText(member.realname);
            holder.jobTextView.setText(member.unit);
            if (position == vector.size() - 1)
                holder.imgView.setVisibility(View.INVISIBLE);
            else
                holder.imgView.setVisibility(View.VISIBLE);
            if (member.status == 0) {
                holder.sureBtn.setVisibility(View.VISIBLE);
                holder.yetBtn.setVisibility(View.GONE);
                // The position tag is how the click listener finds the member in the vector.
                holder.sureBtn.setTag(position);
                holder.sureBtn.setOnClickListener(clickListener);
            } else {
                holder.sureBtn.setVisibility(View.GONE);
                holder.yetBtn.setVisibility(View.VISIBLE);
                // Clearing the listener keeps a recycled row from carrying a stale click handler
                // from an earlier status-0 member.
                holder.sureBtn.setOnClickListener(null);
            }
        }

        return convertView;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

}
