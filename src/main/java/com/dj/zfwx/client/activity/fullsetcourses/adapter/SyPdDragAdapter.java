/*
 * Shows the user's own channels in a list that can be reordered by drag and shortened by swipe,
 * with an edit mode in which items shake and show a remove mark. The ItemTouchAdapter callbacks
 * onMove and onSwiped change the constructor's list object in place, so the caller sees the new
 * order. The chaIsVisible flag is shared by binding, the long-click handler, startEditMode and
 * ChangeVisOrGone. Position 0 never shows the remove mark.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.helper.MyItemTouchCallback;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FindAppChannelBean;

import java.util.Collections;
import java.util.List;

public class SyPdDragAdapter extends RecyclerView.Adapter<SyPdDragAdapter.MyViewHolder>  implements MyItemTouchCallback.ItemTouchAdapter{

    /**
     * This is the caller's list object itself, so drag and swipe reorder and shrink it directly.
     */
    private List<FindAppChannelBean.ResultBean.MyAppChannelBean> allSchoolList;
    /**
     * Set in onCreateViewHolder. Binding and startEditMode read colours through it, so a holder
     * must have been created before either runs.
     */
    private Context context;
    /**
     * True while edit mode is on, meaning remove marks are shown and items shake.
     */
    private boolean chaIsVisible = false;
    private int src;
    public OnPdRemoveListener onPdRemoveListener;
    private ItemTouchHelper mItemTouchHelper;

    public SyPdDragAdapter(int src, List<FindAppChannelBean.ResultBean.MyAppChannelBean> allSchoolList) {
        this.allSchoolList = allSchoolList;
        this.src = src;
    }

    // 长按条目时回调
    public interface OnPdRemoveListener {
        /**
         * Receives the long-pressed holder, after edit mode has been switched on if it was off.
         */
        public void onPdRemove(RecyclerView.ViewHolder holder);
    }

    public void setOnPdRemoveListener(OnPdRemoveListener onPdRemoveListener) {
        this.onPdRemoveListener = onPdRemoveListener;
    }

    @Override
    public int getItemCount() {
        return allSchoolList.size();
    }


    @Override
    public void onMove(int fromPosition, int toPosition) {
        // Moves the item one slot at a time by adjacent swaps so the items in between shift by
        // one. For example, moving from 1 to 3 swaps (1,2) then (2,3), which turns a,b,c,d into
        // a,c,d,b.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(allSchoolList, i, i + 1);

            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(allSchoolList, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);

        // Joins all domains in the new order with underscores, so domains a, b and c give a_b_c.
        // The result is only printed.
        String domainStr =  "";
        for (int i = 0; i <allSchoolList.size() ; i++) {
            if (i <= allSchoolList.size() - 1){
                if(i < allSchoolList.size() - 1) {
                    domainStr = domainStr.concat(allSchoolList.get(i).getDomain()+"_");
                }else if(i == allSchoolList.size() - 1){
                    domainStr = domainStr.concat(allSchoolList.get(i).getDomain()+"");
                }
            }
        }
        System.out.println("231016--- 拖动后domainStr: "+domainStr.toString());
    }

    @Override
    public void onSwiped(int position) {
        // The item is removed from the list before notifying, so the count RecyclerView reads next
        // already matches.
        allSchoolList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Sets edit mode on or off and rebinds every item so the marks, colours and shaking follow the
     * flag.
     */
    public void ChangeVisOrGone(boolean chaIsVisible){
        this.chaIsVisible = chaIsVisible;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // In edit mode, every item except position 0 shows the mark and shakes. Outside it, the
        // shake is stopped on this possibly recycled view, and the colour is chosen in order: red
        // if selected, then grey for position 0, then the default.
        if (allSchoolList.size() > 0 && allSchoolList.get(position)!=null){
            FindAppChannelBean.ResultBean.MyAppChannelBean msg = allSchoolList.get(position);
            holder.mypd_text.setText(msg.getName());

            if (chaIsVisible){
                if (position == 0) {
                    holder.mypd_cha.setVisibility(View.INVISIBLE);
                    holder.mypd_text.setTextColor(context.getResources().getColor(R.color.color_cccccc));
                } else {
                    holder.mypd_cha.setVisibility(View.VISIBLE);
                    holder.mypd_text.setTextColor(context.getResources().getColor(R.color.color_333333));
                    ShakeView(holder.itemView, true);
                }
            }else{
                holder.mypd_cha.setVisibility(View.INVISIBLE);
                ShakeView(holder.itemView, false);
                if (msg.isSelect()) {
                    holder.mypd_text.setTextColor(context.getResources().getColor(R.color.color_df3828));
                } else if (position == 0) {
                    holder.mypd_text.setTextColor(context.getResources().getColor(R.color.color_cccccc));
                } else {
                    holder.mypd_text.setTextColor(context.getResources().getColor(R.color.color_333333));
                }
            }


        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        // Captured here because the constructor receives no context.
        this.context = parent.getContext();

        View view = LayoutInflater.from(parent.getContext()).inflate(src, parent, false);
        final MyViewHolder myViewHolder = new MyViewHolder(view);

        myViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Edit mode is switched on only by the first long press; later presses only reach
                // the listener.
                if (!chaIsVisible) {
                    // 开启编辑模式
                    RecyclerView recyclerView = (RecyclerView) parent;
                    startEditMode(recyclerView);
                }

                if (onPdRemoveListener != null) {
                    onPdRemoveListener.onPdRemove(myViewHolder);
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
        return myViewHolder;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView mypd_text;
        public ImageView mypd_cha;

        public MyViewHolder(View itemView) {
            super(itemView);
            mypd_cha = itemView.findViewById(R.id.mypd_cha);
            mypd_text = itemView.findViewById(R.id.mypd_text);
        }
    }

    private void ShakeView(View view, boolean start) {
        if (start) {
            // Restarts any attached animation, then replaces it with a rotation from -1 to 1
            // degrees about the view's centre. Each swing lasts 100 ms, reverses forever and
            // starts after a 10 ms delay.
            if (view.getAnimation() != null)
                view.getAnimation().start();
            RotateAnimation rotateAnimation = new RotateAnimation(-1.0f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setDuration(100);//设置动画持续时间
            rotateAnimation.setRepeatCount(Animation.INFINITE);//设置重复次数
            rotateAnimation.setFillAfter(false);
            rotateAnimation.setStartOffset(10);//执行前的等待时间
            rotateAnimation.setRepeatMode(Animation.REVERSE);
            view.startAnimation(rotateAnimation);
        } else {
            // Cancelling and clearing detaches the shake, so a recycled view does not keep moving.
            if (view.getAnimation() != null)
                view.getAnimation().cancel();
            view.clearAnimation();
        }
    }

    /**
     * Styles only the item views currently attached to the RecyclerView, without rebinding. Items
     * bound later pick up the style from chaIsVisible in onBindViewHolder.
     */
    public void startEditMode(RecyclerView recyclerView) {
        chaIsVisible = true;
        // 遍历recyclerView 中的每个条目
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Children without mypd_item_rela are left unchanged.
            View itemView = recyclerView.getChildAt(i);
            // 获取item中的控件
            RelativeLayout mypd_rela = itemView.findViewById(R.id.mypd_item_rela);
            ImageView mypd_cha = itemView.findViewById(R.id.mypd_cha);
            TextView mypd_text = itemView.findViewById(R.id.mypd_text);

            // 编辑模式需要开启动画
            if (mypd_rela != null) {
                // Uses the child's adapter position rather than its index among the children,
                // because the first attached child need not be item 0. Both branches start the
                // shake and differ only in the mark and the colour.
                if (recyclerView.getChildAdapterPosition(itemView) != 0) {
                    //添加叉叉图片
                    mypd_cha.setVisibility(View.VISIBLE);
                    mypd_text.setTextColor(context.getResources().getColor(R.color.color_333333));
                    //添加抖动动画
                    ShakeView(mypd_rela, true);
                } else {
                    mypd_cha.setVisibility(View.INVISIBLE);
                    mypd_text.setTextColor(context.getResources().getColor(R.color.color_cccccc));
                    ShakeView(mypd_rela, true);
                }
            }
        }
    }
}
