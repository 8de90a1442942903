/*
 * RecyclerView adapter that shows a list of FirstEntity names as tab-like rows and reports taps by
 * position. Each row's text style depends on the entry's isSelect() flag: selected entries are
 * red, larger and fake-bold, and the others are grey, smaller and plain. Only the last row shows
 * the extra custab_view. The Context is captured in onCreateViewHolder and read in
 * onBindViewHolder, so binding relies on the usual RecyclerView order of creating a holder before
 * binding it.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FirstEntity;

import java.util.ArrayList;

public class DsProfessionalClassifyAdapter extends RecyclerView.Adapter<DsProfessionalClassifyAdapter.MyViewHolder> {
    /**
     * Layout resource inflated for every row. It must contain views with ids custab_text and
     * custab_view, or the holder's fields are null and binding fails.
     */
    private int src = 0;//条目布局资源
    /**
     * Held by reference, not copied. A null list gives a count of 0. After the caller changes it,
     * the adapter must be notified, as RecyclerView requires.
     */
    private ArrayList<FirstEntity> itemsBeanList = null;//数据的集合
    /**
     * Assigned from the parent in onCreateViewHolder. Colors and dimensions are resolved through
     * it during binding.
     */
    private Context context;
    //监听
    public OnDsProfessClassifyItemClick onDsProfessClassifyItemClickListener;

    public DsProfessionalClassifyAdapter(int src, ArrayList<FirstEntity> itemsBeanList) {
        this.itemsBeanList = itemsBeanList;//数据集合
        this.src = src;//资源id（小条目布局）
    }
//===============1接口==================================================================================
    public interface OnDsProfessClassifyItemClick {
        void onDsProfessClassifyItemClick(int position);
    }

    //===============2自定义viewholder==================================================================================
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mypd_text;//文本
        private View custab_view;


        public MyViewHolder(View view) {
            super(view);
            mypd_text = view.findViewById(R.id.custab_text);
            custab_view=view.findViewById(R.id.custab_view);


        }

    }


    //===============3-1recycleView常规方法1==================================================================================
    @Override
    public int getItemCount() {
        // A null or empty list yields 0 rows, so onBindViewHolder is never called for either case.
        return itemsBeanList != null && itemsBeanList.size() > 0 ? itemsBeanList.size() : 0;
    }

    //===============3-3监听==================================================================================
    public void setOnDsProfessClassifyItemClickListener(OnDsProfessClassifyItemClick onDsProfessClassifyItemClickListener) {
        this.onDsProfessClassifyItemClickListener = onDsProfessClassifyItemClickListener;
    }


    //===============3-4重写绑定==================================================================================
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (itemsBeanList.size() > 0) {
            // A null entry skips all binding, so the row keeps whatever the recycled holder showed
            // last.
            if (itemsBeanList.get(position) == null) {
                return;

            }
            FirstEntity firstEntity = itemsBeanList.get(position);
            // A null name and an empty name both set "", so the text from a recycled row never
            // carries over.
            if (firstEntity.getFirstName() != null) {
                if (!firstEntity.getFirstName().equals("")) {
                    holder.mypd_text.setText(firstEntity.getFirstName());
                } else {
                    holder.mypd_text.setText("");
                }
            } else {
                holder.mypd_text.setText("");
            }
            // Both branches set color, size and boldness together, because a recycled holder may
            // still carry the other state's style.
            if (firstEntity.isSelect()){
                holder.mypd_text.setTextColor(context.getResources().getColor(R.color.color_e2342f));

                // getDimension already returns pixels for the sp resource, so the unit must be PX.
                // Passing SP would scale the size a second time.
                holder.mypd_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sp_16));
                TextPaint paint = holder.mypd_text.getPaint();
                paint.setFakeBoldText(true);

            }else {
                holder.mypd_text.setTextColor(context.getResources().getColor(R.color.color_666666));

                holder.mypd_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sp_13));
                TextPaint paint = holder.mypd_text.getPaint();
                paint.setFakeBoldText(false);
            }
            // A new listener is attached on every bind and captures this bind's position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDsProfessClassifyItemClickListener != null) {
                        onDsProfessClassifyItemClickListener.onDsProfessClassifyItemClick(position);
                    }
                }
            });
            // With 5 entries, only position 4 shows custab_view. Every other row sets it GONE
            // explicitly so a recycled last row does not keep it visible.
            if (position == itemsBeanList.size() - 1) {
                holder.custab_view.setVisibility(View.VISIBLE);
            } else {
                holder.custab_view.setVisibility(View.GONE);
            }
        }
    }

    //===============3-6创建ViewHolder==================================================================================

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The Context saved here is the one onBindViewHolder reads.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(src, parent, false);
        return new MyViewHolder(view);
    }


}
