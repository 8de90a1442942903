/*
 * RecyclerView adapter that lays teachers out two per row: the top slot of row p shows list[2p]
 * and the bottom slot shows list[2p+1], so there are ceil(n/2) rows for n teachers. Each slot
 * loads a circular photo with Picasso, shows a bold name and a note, and opens
 * PersonalDetailActivity with the teacher's id under "TEACHERID" when tapped. The margins and
 * separator visibility of a row depend on whether it is the first, second-to-last or last row, and
 * these are recomputed on every bind. The Context is captured in onCreateViewHolder and used for
 * resources, image loading and starting the activity.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.PersonalDetailActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FullsetMuLuCourseBean;
import com.dj.zfwx.client.activity.market.utils.function.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FsTeachersIntroductionAdapter extends RecyclerView.Adapter<FsTeachersIntroductionAdapter.MyViewHolder> {
    /**
     * Set in onCreateViewHolder. Binding, Picasso and the click handlers all use it.
     */
    private Context context;
    private int src = 0;//条目布局资源
    /**
     * Held by reference. Index 2p fills the top slot of row p and index 2p+1 fills the bottom
     * slot.
     */
    List<FullsetMuLuCourseBean.ResultBean.TeacherListBean> list;


    public FsTeachersIntroductionAdapter(int src, List<FullsetMuLuCourseBean.ResultBean.TeacherListBean> list) {

        this.src = src;//资源id（小条目布局）
        this.list = list;
    }

    //===============2自定义viewholder==================================================================================
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView item_destop;
        private final TextView item_desbottom;
        private final LinearLayout item_top_lin;
        private final LinearLayout item_bottom_lin;
        private final View item_centerver_line;
        private final View item_topright_line;
        private final View item_bottomright_line;
        private final ImageView item_tchinfo_img_top;
        private final TextView item_tchinfoname_tv_top;
        private final ImageView item_tchinfo_img_bottom;
        private final TextView item_tchinfoname_tv_bottom;


        /**
         * Fields named top belong to the even-index teacher and fields named bottom to the
         * odd-index teacher. The layout must contain every id looked up here.
         */
        public MyViewHolder(View view) {
            super(view);

            item_destop = view.findViewById(R.id.item_destop);
            item_desbottom = view.findViewById(R.id.item_desbottom);
            item_top_lin=view.findViewById(R.id.item_top_lin);
            item_bottom_lin=view.findViewById(R.id.item_bottom_lin);
            item_centerver_line=view.findViewById(R.id.item_centerver_line);
            item_topright_line=view.findViewById(R.id.item_topright_line);
            item_bottomright_line=view.findViewById(R.id.item_bottomright_line);
            item_tchinfo_img_top=view.findViewById(R.id.item_tchinfo_img_top);
            item_tchinfoname_tv_top=view.findViewById(R.id.item_tchinfoname_tv_top);
            item_tchinfo_img_bottom=view.findViewById(R.id.item_tchinfo_img_bottom);
            item_tchinfoname_tv_bottom=view.findViewById(R.id.item_tchinfoname_tv_bottom);


        }

    }


    //===============3-1recycleView常规方法1==================================================================================
    @Override
    public int getItemCount() {

        // The row count is ceil(n/2). For n=5, 5/2 is 2, plus 1 gives 3 rows. For n=4 it gives 2.
        // A null or empty list gives 0.
        if (list != null && list.size() > 0) {

            if (list.size()%2==0){
                // Prints the computed count to standard output on every call, and binding calls
                // this method too.
                System.out.println("240307--- getItemCount1="+(list.size()/2));
                return (list.size()/2);
            }else {
                System.out.println("240307--- getItemCount2="+((list.size()/2)+1));
                return (((list.size()/2))+1);
            }

        } else {
            return 0;
        }
    }


    //===============3-4重写绑定==================================================================================
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The list is indexed by the row position here. Because position is below ceil(n/2), which
        // is at most n, this index stays in range.
        if (list != null && list.get(position) != null) {

            // The first row gets a left margin of dp_20 on the center line, the last row a right
            // margin, and any other row none. With a single row (n of 1 or 2), position 0 takes
            // only the first branch, so no right margin is applied.
            if (position==0){
                // The cast requires item_centerver_line to sit inside a LinearLayout in the row
                // layout. Otherwise it throws ClassCastException.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.item_centerver_line.getLayoutParams();
                layoutParams.setMargins((int) context.getResources().getDimension(R.dimen.dp_20), 0, 0, 0);
                holder.item_centerver_line.setLayoutParams(layoutParams);
            }else if (position==(getItemCount()-1)){
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.item_centerver_line.getLayoutParams();
                layoutParams.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen.dp_20), 0);
                holder.item_centerver_line.setLayoutParams(layoutParams);

            }else {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.item_centerver_line.getLayoutParams();
                layoutParams.setMargins(0, 0, 0,  0);
                holder.item_centerver_line.setLayoutParams(layoutParams);

                holder.item_topright_line.setVisibility(View.VISIBLE);
            }

            // Separators on the right. For n=5 there are 3 rows. Row 1 is second-to-last, and its
            // bottom line is INVISIBLE because the last row has no bottom teacher. For n=4, row 0
            // is second-to-last and shows both lines. The last row always hides both. INVISIBLE
            // keeps the space, unlike GONE.
            if (position==(getItemCount()-2)){
                if (list.size()%2==0){
                    holder.item_topright_line.setVisibility(View.VISIBLE);
                    holder.item_bottomright_line.setVisibility(View.VISIBLE);
                }else {
                    holder.item_topright_line.setVisibility(View.VISIBLE);
                    holder.item_bottomright_line.setVisibility(View.INVISIBLE);
                }
            }else if (position==(getItemCount()-1)){
                holder.item_topright_line.setVisibility(View.INVISIBLE);
                holder.item_bottomright_line.setVisibility(View.INVISIBLE);
            }else {
                holder.item_topright_line.setVisibility(View.VISIBLE);
                holder.item_bottomright_line.setVisibility(View.VISIBLE);
            }

            // 2p is always below n, since p is below ceil(n/2). For example, n=5 and p=2 give
            // index 4.
            if (list.get(position*2) != null) {

                    // Any pending load for this recycled view is cancelled and the default
                    // portrait is shown first, so a late image or the previous teacher's photo
                    // cannot appear on this row.
                    Picasso.with(context).cancelRequest(holder.item_tchinfo_img_top);
                    holder.item_tchinfo_img_top.setImageResource(R.drawable.setting_portrait);
                    if (list.get(position*2).getTchPhoto() != null) {
                        if (!list.get(position*2).getTchPhoto().equals("")) {
                            // Loads the photo cropped to a circle and sized to the view, with the
                            // default portrait as placeholder and on error. A null or empty photo
                            // shows the default portrait.
                            Picasso.with(context).load(list.get(position*2).getTchPhoto()).transform(new CircleTransform()).fit().placeholder(R.drawable.setting_portrait).error(R.drawable.setting_portrait).into(holder.item_tchinfo_img_top);
                        }
                    }

                    // Fake bold is applied to the paint on every bind, so recycled rows stay bold.
                    TextPaint paint = holder.item_tchinfoname_tv_top.getPaint();
                    paint.setFakeBoldText(true);


                    // A null name and an empty name both clear the text.
                    if (list.get(position*2).getTchName() != null){
                        if (!list.get(position*2).getTchName().equals("")){
                            holder.item_tchinfoname_tv_top.setText(list.get(position*2).getTchName());
                        }else {
                            holder.item_tchinfoname_tv_top.setText("");
                        }
                    }else {
                        holder.item_tchinfoname_tv_top.setText("");
                    }

                    // A null note and an empty note both clear the description.
                    if (list.get(position*2).getTchNote() != null){

                        if (!list.get(position*2).getTchNote().equals("")){
                            holder.item_destop.setText(list.get(position*2).getTchNote());
                        }else {
                            holder.item_destop.setText("");
                        }
                    }else {
                        holder.item_destop.setText("");
                    }
            }

            // The bottom slot exists only when 2p+1 is at most n-1. For n=5 and p=2, index 5 is
            // out of range, so the slot is set GONE and takes no space.
            if ((position*2)+1<=(list.size()-1)){
                holder.item_bottom_lin.setVisibility(View.VISIBLE);
                // The same cancel-and-reset applies to the bottom photo, for the same recycling
                // reason as the top one.
                Picasso.with(context).cancelRequest(holder.item_tchinfo_img_bottom);
                holder.item_tchinfo_img_bottom.setImageResource(R.drawable.setting_portrait);
                if (list.get((position*2)+1).getTchPhoto() != null){

                    if (!list.get((position*2)+1).getTchPhoto().equals("")){
                        Picasso.with(context).load(list.get((position*2)+1).getTchPhoto()).transform(new CircleTransform()).fit().placeholder(R.drawable.setting_portrait).error(R.drawable.setting_portrait).into(holder.item_tchinfo_img_bottom);
                    }
                }


                TextPaint paint2 = holder.item_tchinfoname_tv_bottom.getPaint();
                paint2.setFakeBoldText(true);

                if (list.get((position*2)+1).getTchName() != null){

                    if (!list.get((position*2)+1).getTchName().equals("")){
                        holder.item_tchinfoname_tv_bottom.setText(list.get((position*2)+1).getTchName());
                    }else {
                        holder.item_tchinfoname_tv_bottom.setText("");
                    }
                }else {
                    holder.item_tchinfoname_tv_bottom.setText("");
                }

                if (list.get((position*2)+1).getTchNote() != null){
                    if (!list.get((position*2)+1).getTchNote().equals("")){
                        holder.item_desbottom.setText(list.get((position*2)+1).getTchNote());
                    }else {
                        holder.item_desbottom.setText("");
                    }

                }else {
                    holder.item_desbottom.setText("");
                }

                if ((list.get((position*2)+1)!=null)){
                    holder.item_desbottom.setText(list.get((position*2)+1).getTchNote());
                }else {
                    holder.item_desbottom.setText("");
                }

            }else {
                holder.item_bottom_lin.setVisibility(View.GONE);
            }


            // Opens the detail screen for the top teacher using the position captured at bind
            // time, and reads the list when tapped.
            holder.item_top_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.get(position*2)!=null){
                        Intent intent = new Intent(context, PersonalDetailActivity.class);
                        intent.putExtra("TEACHERID",list.get(position*2).getTeacherId());
                        context.startActivity(intent);
                    }
                }
            });

            // The bounds are checked again on tap because this listener is attached even when the
            // bottom slot is GONE.
            holder.item_bottom_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((position*2)+1<=(list.size()-1))&&(list.get((position*2)+1)!=null)){
                        Intent intent = new Intent(context, PersonalDetailActivity.class);
                        intent.putExtra("TEACHERID",list.get((position*2)+1).getTeacherId());
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    //===============3-6创建ViewHolder==================================================================================

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The Context captured here is the one used for resources, Picasso and starting
        // activities.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(src, parent, false);
        return new MyViewHolder(view);
    }


}
