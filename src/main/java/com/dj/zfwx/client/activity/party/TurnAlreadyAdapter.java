/*
 * Lists classes as rows, each with a title and an action icon whose label and text depend on
 * course_state. Tapping the row opens FaceTeachDetailActivity for the class id; tapping the icon
 * leads to a group screen. A logged-in user goes to DianDetailActivity when is_signup is "true"
 * and otherwise to DianGroupActivity, seeing a warning dialog first when is_signup is "false". A
 * logged-out user gets the login dialog, whose viewRefresh callback makes the same choice. The
 * context must be castable to both ParentActivity and TurnClassActivity for the icon clicks to
 * work.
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

public class TurnAlreadyAdapter extends BaseAdapter {
    private Context context;
    private TurnContent content;
    private ArrayList<TurnContent> contentList;
    private int state;

    public TurnAlreadyAdapter(ArrayList<TurnContent> contentList, Context context, int state) {
        this.contentList = contentList;
        this.context = context;
        this.state = state;
    }

    @Override
    public int getCount() {
        return contentList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a TurnContent.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder viewH = null;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        if (convertView == null) {

            viewH = new viewHolder();
            convertView = layoutInflater.inflate(R.layout.adapter_turn_hot_will, null);
            viewH.title = (TextView) convertView.findViewById(R.id.hot_will_class_title);
            viewH.left_ll = (LinearLayout) convertView.findViewById(R.id.hot_left);
            viewH.all_rl = (RelativeLayout) convertView.findViewById(R.id.turn_hot_will);
            viewH.aftertext = (TextView) convertView.findViewById(R.id.teaching_after_text);
            viewH.afterimg = (ImageView) convertView.findViewById(R.id.teaching_after_img);
            viewH.after_rl = (RelativeLayout) convertView.findViewById(R.id.class_ing_after_rl);
            viewH.grouptext = (TextView) convertView.findViewById(R.id.group_text);
            convertView.setTag(viewH);
        } else {
            viewH = (viewHolder) convertView.getTag();
        }

        // Made visible on every bind, whatever state the recycled row had before.
        viewH.after_rl.setVisibility(View.VISIBLE);

        // This final local is what the click listeners capture, so each row's listeners act on
        // that row's item, not on the field of the same name.
        final TurnContent content = contentList.get(position);
        viewH.title.setText(content.title);
        viewH.all_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FaceTeachDetailActivity.class);
                // The long id passes through its decimal string into parseInt, so an id beyond the
                // int range makes the click throw NumberFormatException.
                intent.putExtra("activityId", Integer.parseInt(Long.toString(content.id)));
                context.startActivity(intent);
            }
        });
        int course_state = content.course_state;
        // Value 2 shows the R.string.after text filled with number, the classmate icon and the
        // label 学友. Value 1 shows the R.string.teaching text filled with the first part of
        // real_time, the group icon and the label 班群. Any other value leaves the text and icon the
        // recycled row last had.
        if (course_state == 2) {
            // 课程结束进入学友
            viewH.aftertext.setText(String.format(context.getResources().getString(R.string.after),
                    content.number));
            viewH.afterimg.setImageResource(R.drawable.party_classmate_icon);
            viewH.grouptext.setText("学友");
        } else if (course_state == 1) {
            // 课程正在进行 进入班群

            viewH.aftertext.setText(String.format(context.getResources().getString(R.string.teaching),
                    content.real_time.split(" ")[0]));
            viewH.grouptext.setText("班群");
            viewH.afterimg.setImageResource(R.drawable.party_group_icon);
        }
        viewH.afterimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.getInstance().isLogin()) {
                    Class<?> targetClass;
                    // Only an exact "true" selects DianDetailActivity; "false" and any other value
                    // select DianGroupActivity.
                    if (content.is_signup.equals("true")) {
                        targetClass = DianDetailActivity.class;
                    } else {
                        targetClass = DianGroupActivity.class;
                    }
                    boolean notSignedUp = content.is_signup.equals("false");
                    // Only an exact "false" shows the not-enrolled dialog, and its confirm button
                    // still opens DianGroupActivity and then closes the dialog. A value that is
                    // neither "true" nor "false" opens DianGroupActivity with no dialog.
                    if (notSignedUp) {
                        View.OnClickListener listener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent((TurnClassActivity) context, targetClass);
                                // Every launch from this adapter sends the group id and title,
                                // with DSTATE fixed at 1 and ISFROMTURN set to true.
                                intent.putExtra("DID", content.group_id);
                                intent.putExtra("DNAME", content.title);
                                intent.putExtra("DSTATE", 1);
                                intent.putExtra("ISFROMTURN", true);
                                context.startActivity(intent);
                                ((ParentActivity) context).cancelSureBtnDialog();
                            }
                        };
                        ((ParentActivity) context).showSureBtnDialog("温馨提示", "您未报名该班，无法进入班群！",
                                listener);
                    } else {
                        Intent intent = new Intent((TurnClassActivity) context, targetClass);
                        intent.putExtra("DID", content.group_id);
                        intent.putExtra("DNAME", content.title);
                        intent.putExtra("DSTATE", 1);
                        intent.putExtra("ISFROMTURN", true);
                        context.startActivity(intent);
                    }
                } else {
                    ((ParentActivity) context).showLoginDialog(new InterfaceForJump() {

                        @Override
                        public void viewRefresh() {
                            Class<?> targetClass;
                            if (content.is_signup.equals("true")) {
                                targetClass = DianDetailActivity.class;
                            } else {
                                targetClass = DianGroupActivity.class;
                            }
                            boolean notSignedUp = content.is_signup.equals("false");
                            if (notSignedUp) {
                                View.OnClickListener listener = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent((TurnClassActivity) context,
                                                targetClass);
                                        intent.putExtra("DID", content.group_id);
                                        intent.putExtra("DNAME", content.title);
                                        intent.putExtra("DSTATE", 1);
                                        intent.putExtra("ISFROMTURN", true);
                                        context.startActivity(intent);
                                        ((ParentActivity) context).cancelSureBtnDialog();
                                    }
                                };
                                ((ParentActivity) context).showSureBtnDialog("温馨提示", "您未报名该班，无法进入班群！",
                                        listener);
                            } else {
                                Intent intent = new Intent((TurnClassActivity) context, targetClass);
                                intent.putExtra("DID", content.group_id);
                                intent.putExtra("DNAME", content.title);
                                intent.putExtra("DSTATE", 1);
                                intent.putExtra("ISFROMTURN", true);
                                context.startActivity(intent);
                            }
                        }
                    });
                }
            }
        });

        return convertView;

    }

    /**
     * Holds the row views that are looked up once per inflated row and cached as the row's tag.
     */
    public static class viewHolder {
        public TextView title, aftertext, grouptext;
        public RelativeLayout all_rl;
        public RelativeLayout after_rl;
        public ImageView afterimg;
        public LinearLayout left_ll;
    }
}
