/*
 * Fills a grid of ThirdEntity cells with their names and handles each tap in place. A logged-in
 * user is sent to FullSetCourseDetailActivity, with the tapped entry's pack id passed as the
 * "packId" extra. Otherwise CommonLoginActivity is started. The two second-level section adapters
 * create a new instance of this adapter for each section they bind, and pass it that section's
 * child list.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CommonLoginActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.FullSetCourseDetailActivity;
import com.dj.zfwx.client.activity.fullsetcourses.bean.ThirdEntity;
import com.dj.zfwx.client.util.MyApplication;

import java.util.List;

/**
 * 描述：目录三级目录(右边页面)的适配器
 */
public class DsProfeClassifyRightItemAdapter extends RecyclerView.Adapter<DsProfeClassifyRightItemAdapter.MyViewHolder> {
    private List<ThirdEntity> itemsBeanList;
    private int layoutId;
    /**
     * Taken from the parent in onCreateViewHolder. It is used both to build the intents and to
     * start the activities, so the new screen is launched from the context of the grid's
     * RecyclerView.
     */
    private Context context;

    public DsProfeClassifyRightItemAdapter(int layoutId, List<ThirdEntity> itemsBeanList) {
        super();
        this.itemsBeanList = itemsBeanList;
        this.layoutId = layoutId;
    }

    @Override
    public int getItemCount() {
        // A null child list counts as empty, so the grid simply binds no cells.
        if (itemsBeanList != null && itemsBeanList.size() > 0) {
            return itemsBeanList.size();
        } else {
            return 0;
        }
    }

    public interface OnDsProfessClassifyItemClick {
        void onDsProfessClassifyItemClick(int position);

    }

    public OnDsProfessClassifyItemClick onDsProfessClassifyItemClickListener = null;

    public void setOnDsProfessClassifyItemClickListener(OnDsProfessClassifyItemClick onDsProfessClassifyItemClick) {
        this.onDsProfessClassifyItemClickListener = onDsProfessClassifyItemClick;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mypd_text;

        public MyViewHolder(View itemView) {
            super(itemView);
            mypd_text = (TextView) itemView.findViewById(R.id.custab_text);
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (itemsBeanList.size() > 0) {

            if (itemsBeanList.get(position) != null) {
                ThirdEntity thirdEntity = itemsBeanList.get(position);
                // A null name and an empty name both set an empty text, so a recycled cell drops
                // the previous entry's name.
                if (thirdEntity.getThirdName() != null) {
                    if (!thirdEntity.getThirdName().equals("")) {
                        holder.mypd_text.setText(thirdEntity.getThirdName());
                    } else {
                        holder.mypd_text.setText("");
                    }
                } else {
                    holder.mypd_text.setText("");
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The login state is read when the tap happens, not when the cell is
                        // bound. A user who logs in after the grid appears gets the detail screen
                        // on the next tap.
                        if (MyApplication.getInstance().isLogin()) {
                            Intent intent = new Intent(context, FullSetCourseDetailActivity.class);
                            // The entry is read again from the list at the position captured at
                            // bind time. Only its pack id is passed on as an extra.
                            intent.putExtra("packId", itemsBeanList.get(position).getPackId());
                            context.startActivity(intent);
                        } else {
                            // In this branch only the login screen is started, and no pack id is
                            // attached to the intent.
                            Intent intent = new Intent(context, CommonLoginActivity.class);
                            context.startActivity(intent);

                        }

                    }
                });

            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        View root = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new MyViewHolder(root);
    }


}
