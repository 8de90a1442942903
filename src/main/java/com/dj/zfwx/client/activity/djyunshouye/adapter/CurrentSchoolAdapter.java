/*
 * Lists schools by name. Each row is a tappable layout that reports the school's domain to
 * OnCsRelaClickListener. The constructor supplies the row layout id, which onCreateViewHolder
 * inflates. Binding sets the name, hides the dashed line under the last row, and attaches the
 * click handler.
 */
package com.dj.zfwx.client.activity.djyunshouye.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.bean.FindAllSchoolBean;

import java.util.List;

//当前学校
public class CurrentSchoolAdapter extends RecyclerView.Adapter<CurrentSchoolAdapter.MyViewHolder> {
    private List<FindAllSchoolBean.ResultBean> allSchoolList;
    /**
     * Layout resource id inflated for every row.
     */
    private int src;

    public CurrentSchoolAdapter(int src, List<FindAllSchoolBean.ResultBean> allSchoolList) {
        this.allSchoolList = allSchoolList;
        this.src = src;
    }

    private Context context;

    @Override
    public int getItemCount() {
        // The list must be non-null. An empty list gives zero rows, and bind is never called.
        return allSchoolList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView item_cs_name;
        //虚线
        private final ImageView item_cs_dashline;
        //整体相对布局
        private final RelativeLayout cs_all_rela;

        public MyViewHolder(View view) {
            super(view);
            cs_all_rela = (RelativeLayout) view.findViewById(R.id.cs_all_rela);
            item_cs_name = (TextView) view.findViewById(R.id.item_cs_name);
            item_cs_dashline = (ImageView) view.findViewById(R.id.item_cs_dashline);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(src, parent, false);
        return new MyViewHolder(itemView);
    }

    OnCsRelaClickListener onCsRelaClickListener;

    public void setOnCsRelaClickListener(OnCsRelaClickListener onCsRelaClickListener) {
        this.onCsRelaClickListener = onCsRelaClickListener;
    }

    public interface OnCsRelaClickListener {
        void OnCsRelaClick(String domain);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // A null record is skipped entirely: its text, dashed line and click handler are not
        // reset.
        if(allSchoolList.size()>0 && allSchoolList.get(position)!=null){

            if(allSchoolList.get(position).getName()!=null){
                // A blank name clears the previous text on a recycled holder, as a null name
                // does.
                if(!allSchoolList.get(position).getName().equals("") && allSchoolList.get(position).getName().trim().length()>0){
                    holder.item_cs_name.setText(allSchoolList.get(position).getName());
                }else {
                    holder.item_cs_name.setText("");
                }

            }else {
                holder.item_cs_name.setText("");
            }


            //最后一项隐藏虚线
            if(position == allSchoolList.size()-1){
                holder.item_cs_dashline.setVisibility(View.INVISIBLE);
            }else {
                holder.item_cs_dashline.setVisibility(View.VISIBLE);
            }

            // Each bind replaces the recycled listener with one that captures this bind's
            // position. With no listener registered a tap does nothing, and a null domain is
            // passed on unchanged.
            holder.cs_all_rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击当前学校，回调其域名
                    if(onCsRelaClickListener!=null){
                        onCsRelaClickListener.OnCsRelaClick(allSchoolList.get(position).getDomain());
                    }
                }
            });



        }

    }
}
