/*
 * Fills a grid of up to ten category cells. The shown category names are followed by one "全部"
 * cell. Any cell tap opens the classification screen with the tapped index as currentLeftPos, and
 * the "全部" cell sends 0. The context for that is taken from the parent in onCreateViewHolder. A
 * remove listener can be registered, but the adapter code here never calls it.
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
import com.dj.zfwx.client.activity.fullsetcourses.activity.DsProfessionalClassifyActivity;
import com.dj.zfwx.client.activity.fullsetcourses.bean.TklsTestBean;

import java.util.List;

public class TkLsVideoProfessTypeItemAdapter extends RecyclerView.Adapter<TkLsVideoProfessTypeItemAdapter.MyViewHolder> {

    /**
     * The layout resource inflated for every cell.
     */
    private int src;
    private List<TklsTestBean.CategoryBean.ResultBean.CategorysBean> categorysBeans;

    private Context context;

    /**
     * No Context is taken here. It is set in onCreateViewHolder, so it stays null until the first
     * holder has been created.
     */
    public TkLsVideoProfessTypeItemAdapter(int textViewResourceId, List<TklsTestBean.CategoryBean.ResultBean.CategorysBean> categorysBeans) {
        this.categorysBeans = categorysBeans;
        src = textViewResourceId;
    }

    @Override
    public int getItemCount() {
        // With 10 or more entries there are 10 cells: the first 9 names, then "全部" at index 9, so
        // entries from index 9 on are not shown. With 1 to 9 entries there are size + 1 cells. For
        // example, 4 entries give 5 cells with "全部" at index 4. A null or empty list gives 0
        // cells.
        if (categorysBeans!=null){
            if (categorysBeans.size()>= 10){
                return 10;
            }else{
                if (categorysBeans.size()==0){
                    return 0;
                }else{
                    return categorysBeans.size()+1;

                }


            }
        }else{
            return 0;
        }

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // The "全部" cell sits at index 9 when there are 10 or more entries, otherwise at index
        // size. A null entry leaves the cell text as it was; a null name clears it.
        if (categorysBeans.size()>0){
            if (categorysBeans.size()>= 10){
                if (position == 9){
                    holder.mypd_text.setText("全部");
                }else{
                    // A null entry falls into an empty branch, so a recycled cell keeps the text
                    // of whatever it showed before.
                    if (categorysBeans.get(position) == null) {

                    } else {
                        TklsTestBean.CategoryBean.ResultBean.CategorysBean categorysBean = categorysBeans.get(position);
                        if (categorysBean.getCgName()!=null){
                            if (!categorysBean.getCgName().equals("")){
                                holder.mypd_text.setText(categorysBean.getCgName());
                            }else{
                                holder.mypd_text.setText("");
                            }
                        }else{
                            holder.mypd_text.setText("");
                        }

                    }

                }

            }else{

                if (position == categorysBeans.size()){
                    holder.mypd_text.setText("全部");
                }else{
                    if (categorysBeans.get(position) == null) {

                    } else {
                        TklsTestBean.CategoryBean.ResultBean.CategorysBean categorysBean = categorysBeans.get(position);
                        if (categorysBean.getCgName()!=null){
                            if (!categorysBean.getCgName().equals("")){
                                holder.mypd_text.setText(categorysBean.getCgName());
                            }else{
                                holder.mypd_text.setText("");
                            }
                        }else{
                            holder.mypd_text.setText("");
                        }

                    }

                }

            }
            //开启点击事件 并将position传递
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // position is the final parameter captured when this listener was created, so
                    // it reflects the index at bind time.
                    Intent intent = new Intent(context, DsProfessionalClassifyActivity.class);
                    // The cell index is sent as currentLeftPos, and index 9 sends 0. With fewer
                    // than 10 entries, the "全部" cell at index size also sends 0.
                    if (position != 9 && position != categorysBeans.size()){
                        intent.putExtra("currentLeftPos",position);
                    }else{
                        intent.putExtra("currentLeftPos",0);
                    }

                    context.startActivity(intent);

                }
            });
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saved from the parent so the click handlers have a Context for building and starting
        // Intents.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(src, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    //定义内部类的ViewHolder
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView mypd_text;



        public MyViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder and reused on every bind.
            mypd_text = ((TextView) itemView.findViewById(R.id.mypd_text));

        }
    }



    //将删除事件写成接口的方法进行 回调
    public void setOnPdRemoveListener(OnPdRemoveListener onPdRemoveListener){
        this.onPdRemoveListener = onPdRemoveListener;
    }
    /**
     * Public, settable through setOnPdRemoveListener. It receives the holder of the cell
     * concerned.
     */
    public OnPdRemoveListener onPdRemoveListener;
    public interface OnPdRemoveListener{
        void onPdRemove(RecyclerView.ViewHolder holder);
    }

}
