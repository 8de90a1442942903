/*
 * Shows a bottom dialog with a ranking list and animates one entry rising from index 7 to index 0.
 * showBottomSxDia binds the list and sets the source and target fields, then calls
 * animateRankUp2first before showing the dialog. That method scrolls after 200 ms, waits 1000 ms
 * for rows to be laid out, moves the rows in between down one row via animateRankCenterUp, blocks
 * touches and calls animateRankUp. animateRankUp moves the source row up while the scroll view
 * scrolls, then swaps the list data and resets the adapter. The delayed steps read the
 * sourcePosition and targetPosition fields, not their own parameters.
 */
package com.dj.zfwx.client.activity.fullsetcourses.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.FullSetPlAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsDetailRankBean;
import com.dj.zfwx.client.activity.voiceroom.view.RecordClassDialog;

import java.util.ArrayList;
import java.util.Collections;

public class FsRankListDiaHelper {
    private NestedScrollView tkdetail_scrollview;
    private RecyclerView pl_recy;
    private FullSetPlAdapter fullSetPlAdapter;
    private RecordClassDialog bottomSxDialog;
    private Context context;
    /**
     * Replaced by the caller's list in showBottomSxDia. The swaps done after the animation act on
     * this same list, which is the one given to the adapter.
     */
    private ArrayList<FsDetailRankBean.ResultBean.TopRanksBean> topRanksList = new ArrayList<>();

    public FsRankListDiaHelper(Context context) {
        this.context = context;
    }

    //动画滚动偏移量
    int scrollToPmOffset = 0;
    /**
     * Duration in milliseconds shared by the row-move, rank-count and scroll animations, so they
     * finish together.
     */
    int pmUpdelayTime = 4500;
    float dimension64;
    int sourcePosition;
    int targetPosition;

    //滚动到受训人位置，再执行排名上升的动画
    private void animateRankUp2first(int sourcePosition, int targetPosition) {
        dimension64 = context.getResources().getDimension(R.dimen.dp_64);
        // Rows from index 8 down get a scroll of 64dp per row past index 4. For example, source 10
        // scrolls by 6×64dp, while source 7 needs no scroll.
        if (sourcePosition >= 8) {
            scrollToPmOffset = (int) (dimension64 * (sourcePosition - 4));
        } else {
            scrollToPmOffset = 0;
        }
        // The 200 ms delay lets the dialog, which is shown right after this call, lay out before
        // scrolling.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tkdetail_scrollview.scrollTo(0, scrollToPmOffset);
                // The extra 1000 ms lets the rows settle after the scroll so their view holders
                // can be found.
                tkdetail_scrollview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Returns null when the row is not laid out, and in that case no animation
                        // runs at all.
                        RecyclerView.ViewHolder viewHolder = pl_recy.findViewHolderForAdapterPosition(FsRankListDiaHelper.this.sourcePosition);
                        if (viewHolder != null) {
                            //拿到排名上升的视图
                            View viewSolve = viewHolder.itemView;
                            //目标位置到源位置之间可见的条目，执行下移一行的动画
                            for (int i = FsRankListDiaHelper.this.targetPosition; i < FsRankListDiaHelper.this.sourcePosition; i++) {
                                RecyclerView.ViewHolder viewHolderforeach = pl_recy.findViewHolderForAdapterPosition(i);
                                if (viewHolderforeach != null) {
                                    System.out.println("240322---源条目可见： " + i);

                                    View viewSolveforeach = viewHolderforeach.itemView;
                                    animateRankCenterUp(viewSolveforeach, 1);
                                }
                            }
                            //不让滚动视图可以滑动
                            tkdetail_scrollview.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    return true;
                                }
                            });
                            //执行排名上升的动画
                            FsRankListDiaHelper.this.animateRankUp(viewSolve, FsRankListDiaHelper.this.sourcePosition - FsRankListDiaHelper.this.targetPosition);
                        }
                    }
                }, 1000);
            }
        }, 200);
    }

    //条目下移，并跳动排名数字
    public void animateRankCenterUp(View item_rank_rel, int rows) {
        //移动位置
        float translationY = item_rank_rel.getHeight() * rows;
        // Pushes the row down by exactly one row height, making room for the rising row.
        ObjectAnimator animator = ObjectAnimator.ofFloat(item_rank_rel, "translationY", 0f, translationY);
        animator.setDuration(pmUpdelayTime);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();

// 执行数字跳动动画
        View viewup = pl_recy.getChildAt(sourcePosition);
        if (viewup != null) { // 确保视图存在
            TextView item_rank_tv = (TextView) viewup.findViewById(R.id.item_rank_tv);
            // Counts from sourcePosition+1 to targetPosition+1 as a 1-based rank, e.g. 8 down to 1.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(sourcePosition + 1, targetPosition + 1);
            valueAnimator.setDuration(pmUpdelayTime);
            valueAnimator.setInterpolator(new LinearInterpolator()); // 线性插值器，无变化过渡
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (int) animation.getAnimatedValue();
                    item_rank_tv.setText(animatedValue + "");
                }
            });
            valueAnimator.start();
        }
    }

    /**
     * Used only to post delayed runnables, and handleMessage does nothing with messages.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };

    public void animateRankUp(View item_rank_rel, int rows) {
        //移动位置
        float translationY = -item_rank_rel.getHeight() * rows;
        System.out.println("240322--- translationY=" + translationY);
        ObjectAnimator animator = ObjectAnimator.ofFloat(item_rank_rel, "translationY", 0f, translationY);
        animator.setDuration(pmUpdelayTime);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // After the visual move, the data is reordered by adjacent swaps. For 7→0 the
                // swaps are (7,6),(6,5)…(1,0), which puts the element at index 0 and shifts the
                // others down by one.
                if (sourcePosition < targetPosition) {
                    for (int i = sourcePosition; i < targetPosition; i++) {
                        Collections.swap(topRanksList, i, i + 1);
                    }
                } else {
                    for (int i = sourcePosition; i > targetPosition; i--) {
                        Collections.swap(topRanksList, i, i - 1);
                    }
                }
                System.out.println("240323---动画后的集合：" + topRanksList.toString());
                //把修改好的集合设置回去
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 设置新的数据集
                        fullSetPlAdapter.setAnim(true);
                        pl_recy.setAdapter(fullSetPlAdapter);

                    }
                }, 500);
                //恢复滚动视图的滑动
                tkdetail_scrollview.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        return false;
                    }
                });
            }

        });
        animator.start();
// 滚动视图 到达目标位置
        dimension64 = context.getResources().getDimension(R.dimen.dp_64);
        // Targets at indexes 0 to 5 scroll back to the top. Higher targets scroll 64dp per row
        // past index 4, for example target 9 gives 5×64dp.
        if (targetPosition >= 0 && targetPosition <= 5) {
            scrollToPmOffset = 0;
        } else {
            scrollToPmOffset = (int) (dimension64 * (targetPosition - 4));
        }
        // Scrolls from the current position to the target offset in step with the row animation,
        // so the rising row stays in view.
        ValueAnimator scrollAnimator = ValueAnimator.ofInt(tkdetail_scrollview.getScrollY(), scrollToPmOffset);
        scrollAnimator.setDuration(pmUpdelayTime);
        scrollAnimator.setInterpolator(new LinearInterpolator());
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int scrollYValue = (int) valueAnimator.getAnimatedValue();
                tkdetail_scrollview.scrollTo(0, scrollYValue);
            }
        });
        scrollAnimator.start();
    }

    public boolean isShowing() {

        if (bottomSxDialog != null) {
            return bottomSxDialog.isShowing();

        } else {
            return false;
        }
    }

    public void showBottomSxDia(ArrayList<FsDetailRankBean.ResultBean.TopRanksBean> topRanks) {
        this.topRanksList = topRanks;
        View bottomSxView = LayoutInflater.from(context).inflate(R.layout.dia_fsranklist, null);

        tkdetail_scrollview = (NestedScrollView) bottomSxView.findViewById(R.id.rank_nestscrollview);
        pl_recy = bottomSxView.findViewById(R.id.dkstudent_rv);
        // 禁止RecyclerView滚动
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                // 重写这个方法，禁止RecyclerView的垂直滚动
                return false;
            }
        };
        pl_recy.setLayoutManager(linearLayoutManager);
        // 设置适配器
        fullSetPlAdapter = new FullSetPlAdapter(R.layout.item_fullset_ranking, topRanksList);
        pl_recy.setAdapter(fullSetPlAdapter);
        // The fields are set before the call because the delayed runnables read these fields, not
        // the arguments passed in.
        sourcePosition = 7;
        targetPosition = 0;
        animateRankUp2first(7, 0);

        bottomSxDialog = new RecordClassDialog(context, bottomSxView);

        bottomSxDialog.getWindow().setDimAmount(0.4f);
        // The dialog is shown after the animation has been scheduled, and the 200 ms delay above
        // gives it time to appear first.
        bottomSxDialog.show();
    }

}
