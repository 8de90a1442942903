/*
 * Renders a list of course groups, tracks which group is selected through the selected flag on
 * each group's items object, and reports the selected position to a listener. The constructor
 * preselects the first group. onBindViewHolder colours the selected row blue on its highlighted
 * background and every other row grey. A tap clears every flag, sets the tapped one and calls
 * notifyDataSetChanged, so all rows rebind. The listener is called from onBindViewHolder, so it
 * fires each time the selected row is bound: after every tap, and again when that row scrolls back
 * into view.
 */
package com.dj.zfwx.client.activity.djyunshouye.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.bean.ProgressSummaryBean;

import java.util.List;

public class AssessCourseAdapter extends RecyclerView.Adapter<AssessCourseAdapter.MyViewHolder> {
    private List<ProgressSummaryBean.SpeOrgSetsBean> speOrgSetsBeans;
    /**
     * Layout resource id that onCreateViewHolder inflates for every row.
     */
    private int src;

    public AssessCourseAdapter(int src, List<ProgressSummaryBean.SpeOrgSetsBean> speOrgSetsBeans) {
        this.speOrgSetsBeans = speOrgSetsBeans;
        this.src = src;
        // Preselects the first group. Its getItems() must be non-null, or construction throws a
        // NullPointerException.
        if(speOrgSetsBeans!=null && speOrgSetsBeans.size()>0){
            speOrgSetsBeans.get(0).getItems().setSelected(true);
        }
    }

    private Context context;

    @Override
    public int getItemCount() {
        // The list must be non-null; an empty list gives zero rows.
        return speOrgSetsBeans.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView assess_item_name;
        LinearLayout assess_course_linear;

        public MyViewHolder(View view) {
            super(view);
            assess_item_name = (TextView) view.findViewById(R.id.assess_item_name);
            assess_course_linear = (LinearLayout) view.findViewById(R.id.assess_course_linear);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(src, parent, false);
        return new MyViewHolder(itemView);
    }

    OnCourseSelectedListener onCourseSelectedListener;

    public void setOnCourseSelectedListener(OnCourseSelectedListener onCourseSelectedListener) {
        this.onCourseSelectedListener = onCourseSelectedListener;
    }

    public interface OnCourseSelectedListener {
        void onCourseSelected(int position);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        if(speOrgSetsBeans.size()>0 && speOrgSetsBeans.get(position)!=null){
            final ProgressSummaryBean.SpeOrgSetsBean speOrgBean = speOrgSetsBeans.get(position);
            // A group with null items gets no text, colour or click handler set, so the holder
            // keeps whatever it showed before.
            if(speOrgBean.getItems()!=null){

                if(speOrgBean.getName()!=null){
                    // A blank name clears the text, the same as a null name.
                    if(!speOrgBean.getName().equals("") && speOrgBean.getName().trim().length()>0){
                        holder.assess_item_name.setText(speOrgBean.getName());
                    }else {
                        holder.assess_item_name.setText("");
                    }
                }else {
                    holder.assess_item_name.setText("");
                }

                //如果选中，展示选中的特效
                if(speOrgBean.getItems().isSelected()){
                    holder.assess_item_name.setTextColor(Color.parseColor("#5293FF"));
                    holder.assess_course_linear.setBackgroundResource(R.drawable.assess_course_itemback);

                    // Reports the selected position on every bind of that row, not only when the
                    // selection changes.
                    if(onCourseSelectedListener!=null){
                        onCourseSelectedListener.onCourseSelected(position);
                    }

                }else {
                    holder.assess_item_name.setTextColor(Color.parseColor("#999999"));
                    holder.assess_course_linear.setBackgroundResource(R.drawable.assess_course_normal_itemback);
                }

                holder.assess_course_linear.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Every group's items must be non-null, because each flag is cleared.
                        // Clearing them all and then setting the tapped one leaves it the only
                        // selected group.
                        for (int i = 0; i < speOrgSetsBeans.size(); i++) {
                            speOrgSetsBeans.get(i).getItems().setSelected(false);
                        }
                        speOrgBean.getItems().setSelected(true);

                        //刷新列表

                        notifyDataSetChanged();
                    }
                });
            }
        }




    }
}
