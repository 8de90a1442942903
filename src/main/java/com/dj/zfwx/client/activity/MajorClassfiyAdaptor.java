/*
 * Feeds course category items from a ClassifyData into a RecyclerView as one title-and-icon cell
 * each, and turns a tap into a result for the hosting Activity. setClassifyData only stores the
 * data, so the caller must notify the adapter afterwards, as MajorFindActivity does. A tap puts
 * the chosen category's id, name and one-based position into an Intent, sets it with RESULT_OK and
 * finishes the Activity passed to the constructor.
 */
package com.dj.zfwx.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.voiceroom.ClassifyData;
import com.dj.zfwx.client.util.AndroidUtil;

public class MajorClassfiyAdaptor extends RecyclerView.Adapter {
    /**
     * This must be an Activity and not just a Context, because a tap calls setResult and finish on
     * it.
     */
    private  Activity mContext;
    private ClassifyData mData;
    public MajorClassfiyAdaptor(Activity context){
        mContext = context;
    }


    @Override
    public int getItemCount() {
        // Null data, null items and an empty list all give zero rows, so onBindViewHolder is not
        // reached before data arrives.
        if (mData != null && mData.getItems() != null&& mData.getItems().size()!=0){
            return mData.getItems().size();
        }else{
            return 0;
        }

    }



    /**
     * 在onBindViewHolder中进行UI的绘制
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int index) {
        if (mData == null)
            return;
        ClassifyMainHolder holder=(ClassifyMainHolder) viewHolder;
        //设置主目录Title文字和Logo
        holder.mTitle.setText(mData.getItems().get(index).getName());
        AndroidUtil.loadNetImage(mData.getItems().get(index).getCgIcon(), holder.mIcon,R.drawable.classify_fragment_icon_load);
       //设置显示哪条下划线
        if (index%6==5||index%6==4){
            holder.mLinecu.setVisibility(View.VISIBLE);
            holder.mLine.setVisibility(View.GONE);
        }else{
            holder.mLine.setVisibility(View.VISIBLE);
            holder.mLinecu.setVisibility(View.GONE);
        }
        //设置点击事件
        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //给主界面传值
                ClassifyData.ItemsBean tempCourse = mData.getItems().get(index);

                Intent it = new Intent(mContext,CoursesActivity.class);
                // The id is sent as a String, built by concatenating it onto an empty string.
                it.putExtra("MAJORCOURSEID", "" + tempCourse.getId());
                it.putExtra("MAJORCOURSENAME", tempCourse.getName());
                // The list tag is one-based: tapping the first cell sends 1.
                it.putExtra("MAJORLISTTAG", index+1);
                mContext.setResult(Activity.RESULT_OK, it);
                //关闭本页面
                mContext.finish();
            }
        });
    }

    /**
     * 加载布局创建ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, so the cell gets the parent's
        // layout params and RecyclerView attaches it itself.
        return new ClassifyMainHolder(LayoutInflater.from(mContext).inflate(R.layout.item_fragment_classify_main, parent, false));
    }

    /**
     * 构造设置绘图时的数据Data
     * @param data
     */
    public void setClassifyData(ClassifyData data) {
        // Only stores the reference; nothing redraws until the caller calls notifyDataSetChanged.
        mData = data;
    }





    /**
     * 为分类的每一项创建ViewHolder
     */
    class ClassifyMainHolder extends RecyclerView.ViewHolder {
        private TextView mTitle;
        private ImageView mIcon;
        private View mLine;
        private View mLinecu;
        private RelativeLayout mLayout;

        public ClassifyMainHolder(View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.classify_fragment_imageview);
            mTitle = itemView.findViewById(R.id.classify_fragment_textview);
            mLayout = itemView.findViewById(R.id.classify_fragment_layout);
            mLine=itemView.findViewById(R.id.classify_line);
            mLinecu=itemView.findViewById(R.id.classify_linecu);
        }
    }
}
