/*
 * Shows a monthly ranking list for a course package and plays a rank-up animation on it. onCreate
 * builds the views and requests the ranking. On a successful response getPackageRankSuc fills
 * topRanksList, binds it to a non-scrolling RecyclerView inside a NestedScrollView, and starts the
 * animation for a row moving from position 8 to 0. The animation is a chain of Handler delays:
 * scroll to the source row, slide the rows in between down one row while the source row slides up,
 * then reorder the list and rebind. The fields sourcePosition, targetPosition, pmUpdelayTime and
 * scrollToPmOffset are shared by these steps, and each animator that is started is kept in
 * rankAnimators so onDestroy can cancel it.
 */
package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.DkStudentItemAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.FullSetPlAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.bean.DkStudentBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsDetailRankBean;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DanduRankListActivity extends ParentActivity implements View.OnClickListener{

    private TextView dkstu_rvnone_title_tv,dktitle_tv,dkstu_amount_tv;
    private LinearLayout dkstu_rvnone_titlelin;
    private DkStudentItemAdapter adapter;
    private List<DkStudentBean.ResultBean.StuListBean> dkStudentList=new ArrayList<>();
    private NestedScrollView tkdetail_scrollview;

    private RecyclerView pl_recy;

    private int courseId;
    private int amount;

    /**
     * Adapter position of the row that rises. It starts at 12, but getPackageRankSuc sets it to 8
     * before any animation step reads it.
     */
    int sourcePosition =12;
    /**
     * Adapter position the rising row moves to; getPackageRankSuc sets it to 0. The delayed steps
     * and the end listener read these two fields, not method parameters.
     */
    int targetPosition=2;//动画目标位置

    /**
     * Duration in milliseconds shared by the rising row, the shifted rows, the rank counter and
     * the scroll, so they all finish together. moveItemPm waits this plus 200 ms before its full
     * refresh.
     */
    int pmUpdelayTime=4500;

    private FullSetPlAdapter fullSetPlAdapter;

    private ArrayList<FsDetailRankBean.ResultBean.TopRanksBean> topRanksList=new ArrayList<>();

    /**
     * Scroll offset in pixels. animateRankUp2first and animateRankUp write it, and their scroll
     * steps read it.
     */
    int scrollToPmOffset=0;

    /**
     * Holds the animators started by the rank methods so onDestroy can cancel any that are still
     * running.
     */
    private final List<Animator> rankAnimators=new ArrayList<>();

    /**
     * Used only to post delayed runnables; handleMessage reads the message code and does nothing
     * with it.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };

    @Override
    public void onClick(View v) {
        // Only the back button is handled, and it closes the screen.
        switch (v.getId()){
            case R.id.xkzx_back_rela:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dandurank);
        AndroidUtil.setStatusBar(this, R.color.color_2932e1);

        // COURSEID defaults to 0 when it is missing. The ranking request below does not send it;
        // it asks for packId 2.
        if(getIntent() != null && getIntent().getExtras() != null){
            courseId = getIntent().getIntExtra("COURSEID",0);
        }
        initView();
        getPackageRank();
    }

    private void initView() {

        tkdetail_scrollview = findViewById(R.id.rank_nestscrollview);
        dkstu_rvnone_title_tv=findViewById(R.id.dkstu_rvnone_title_tv);
        dkstu_rvnone_titlelin=findViewById(R.id.dkstu_rvnone_titlelin);
        RelativeLayout xkzx_back_rela=findViewById(R.id.xkzx_back_rela);
        dkstu_amount_tv=findViewById(R.id.dkstu_amount_tv);
        pl_recy=findViewById(R.id.dkstudent_rv);

        xkzx_back_rela.setOnClickListener(this);

        // Inflates the head layout into footview and the foot layout into headview, as the names
        // stand. The title TextView is looked up in the head layout.
        View footview = LayoutInflater.from(this).inflate(R.layout.dkstudent_head,null,false);
        View headview = LayoutInflater.from(this).inflate(R.layout.dkstudent_foot,null,false);

        dktitle_tv=footview.findViewById(R.id.dktitle_tv);
        // setFakeBoldText makes the Paint draw these titles bold.
        dktitle_tv.getPaint().setFakeBoldText(true);
        dkstu_rvnone_title_tv.getPaint().setFakeBoldText(true);

    }

    float dimension64;

    private void getPackageRank() {
        // The loading indicator is closed in both callbacks, whatever the response code.
        loadingProgress();
        Map<String,String> params=new HashMap<>();
        // The package ID is fixed at 2 and sent as a string, like every other parameter.
        int packId=2;//packId	true	int	套餐ID
        params.put("packId",String.valueOf(packId));
        String access_token=MyApplication.getInstance().getAccess_token();
        // The token is sent only when the app has one; otherwise the request goes out with packId
        // alone.
        if(access_token!=null){
            params.put("access_token",access_token);
        }
        OkhttpUtils.getInstance().asy(params, "https://api.courses.example/tkphb/packMonthStudyTop.json", new AbstractUiCallBack<FsDetailRankBean>() {
            @Override
            public void failure(Exception e) {
                // On failure the loading indicator is closed through runOnUiThread, no error is
                // shown, and the list stays as it was.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                    }
                });
            }

            @Override
            public void success(FsDetailRankBean bean) {
                completeLoading();
                // Only code "100" with a non-null result fills the list. Any other code or a null
                // bean leaves the screen empty.
                if(bean!=null && bean.getCode().equals("100")){
                    if(bean.getResult()!=null){
                        getPackageRankSuc(bean.getResult());
                    }
                }
            }
        });
    }

    private void getPackageRankSuc(FsDetailRankBean.ResultBean result) {
        // Clearing and notifying first keeps any previous adapter in step with the emptied list
        // before a new adapter replaces it.
        if(topRanksList!=null){
            topRanksList.clear();
        }
        if(fullSetPlAdapter!=null){
            fullSetPlAdapter.notifyDataSetChanged();
        }
        if(result!=null){
            // An empty or missing topRanks list skips the layout and the animation, and the
            // RecyclerView is left without an adapter.
            if(result.getTopRanks()!=null && result.getTopRanks().size()>0){
                topRanksList.addAll(result.getTopRanks());

                // Vertical scrolling is off so that the outer NestedScrollView does all the
                // scrolling. Every scroll step in the animation moves that view, not the
                // RecyclerView.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(DanduRankListActivity.this){
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                pl_recy.setLayoutManager(linearLayoutManager);
                fullSetPlAdapter = new FullSetPlAdapter(R.layout.item_fullset_ranking, topRanksList);
                pl_recy.setAdapter(fullSetPlAdapter);


                /**模拟动画*/
                DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
                itemAnimator.setMoveDuration(pmUpdelayTime);
                // The fields are set before the call because the delayed steps in
                // animateRankUp2first and the end listener in animateRankUp read the fields, not
                // the arguments.
                sourcePosition=8;
                targetPosition=0;
                animateRankUp2first(8,0);

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RecyclerView.ViewHolder viewHolder = pl_recy.findViewHolderForAdapterPosition(sourcePosition);
                        if (viewHolder != null) {
                            View targetView = viewHolder.itemView;
                            System.out.println("240322---执行 animateRankUp");
                        }
                    }
                }, 1000);

            }
        }

    }


    /***
     * 排名上升动画：先滚动到源条目，再让中间条目下移、源条目上移到目标位置
     */
    private void animateRankUp2first(int sourcePosition, int targetPosition){
        // Only the first scroll offset comes from the parameters. A source at 9 or beyond scrolls
        // down so the source row sits about four rows from the top; for example, source 12 gives 8
        // × dp_64 px. Sources below 9 stay at the top, so the 8 used here gives 0.
        dimension64 = getResources().getDimension(R.dimen.dp_64);
        if(sourcePosition>=9){
            scrollToPmOffset= (int) (dimension64 *(sourcePosition-4));
        }else{
            scrollToPmOffset=0;
        }
        // The scroll is applied after 200 ms, and the rows are looked up 1000 ms after that. The
        // delay lets the rows lay out at the new offset; a row that is not laid out gives a null
        // ViewHolder and is skipped.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tkdetail_scrollview.scrollTo(0, scrollToPmOffset);

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 延迟等待完成后启动其他动画
                        RecyclerView.ViewHolder viewHolder = pl_recy.findViewHolderForAdapterPosition(DanduRankListActivity.this.sourcePosition);
                        // If the source row has no ViewHolder, nothing animates and the list keeps
                        // its order.
                        if (viewHolder != null) {
                            View targetView = viewHolder.itemView;
                            // Each row from the target up to the row just above the source slides
                            // down by one row height. With 8 and 0, that is positions 0 to 7.
                            for(int k = DanduRankListActivity.this.targetPosition; k< DanduRankListActivity.this.sourcePosition; k++){
                                RecyclerView.ViewHolder viewHolder_i = pl_recy.findViewHolderForAdapterPosition(k);
                                if (viewHolder_i != null) {
                                    System.out.println("240322---源条目可见： "+k);
                                    // 启动其他条目 ObjectAnimator 动画
                                    animateRankCenterUp(viewHolder_i.itemView, 1);
                                }
                            }

                            // While the rows move, touches on the scroll view are consumed so the
                            // user cannot scroll them out of place. The end listener in
                            // animateRankUp puts back a listener that returns false.
                            tkdetail_scrollview.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    // 禁止滚动事件
                                    return true;
                                }
                            });

                            // 启动 从链表尾部移动到链表头部 ObjectAnimator 动画,并更新集合
                            animateRankUp(targetView, DanduRankListActivity.this.sourcePosition - DanduRankListActivity.this.targetPosition);
                        }
                    }
                },1000);

            }
        },200);

    }

    /**
     * Moves an item in both the list and the adapter at once. animateRankUp differs: it reorders
     * the list only after its animation ends.
     */
    private void animRankItemUp(int fromPosition, int toPosition){
        moveItemPm(fromPosition, toPosition);
    }

    // 在集合中把条目从 fromPosition 逐个交换到 toPosition，并通知适配器
    private void moveItemPm(int fromPosition, int toPosition){
        // Adjacent swaps move one item and shift the items between by one. For example, from 8 to
        // 0 swaps (8,7), (7,6) … (1,0), so old item 8 lands at 0 and items 0 to 7 move to 1 to 8.
        // When from < to, the shift runs the other way.
        if(fromPosition<toPosition){
            for(int i=fromPosition;i<toPosition;i++){
                Collections.swap(topRanksList, i, i+1);
            }
        }else{
            for(int i=fromPosition;i>toPosition;i--){
                Collections.swap(topRanksList, i, i-1);
            }
        }
        // notifyItemMoved lets the item animator show the move. The full refresh after
        // pmUpdelayTime + 200 ms rebinds every row, because the shifted rows changed position
        // without being notified one by one.
        fullSetPlAdapter.notifyItemMoved(fromPosition, toPosition);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fullSetPlAdapter.notifyDataSetChanged();
            }
        }, pmUpdelayTime+200);
        System.out.println("240319--- moveItemPm  notifyItemMoved ");
    }

    // 动画主体
    public void animateRankUp(View view,int rankup) {
        // 在动画过程中不改变集合顺序，动画结束后改变

        // 使用属性动画实现View移动动画
        // 创建动画
        float translationY = -view.getHeight() * rankup;
        System.out.println("240322--- translationY="+translationY);

        // The row moves up by rankup of its own heights; for example, rankup 8 on a 100 px row
        // ends at -800 px, which assumes all rows share one height. The move is only visual, and
        // the list keeps its order until the end.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0,translationY);
        animator.setDuration(pmUpdelayTime); // 设置动画时长
        animator.setInterpolator(new LinearInterpolator()); // 设置动画插值器为线性插值器，使得动画匀速进行
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // At the end the list is reordered with the same adjacent swaps as moveItemPm,
                // from the sourcePosition field to the targetPosition field; with 8 and 0, the
                // rising item becomes first. The adapter is not notified here.
                if(sourcePosition<targetPosition){
                    for(int i=sourcePosition;i<targetPosition;i++){
                        Collections.swap(topRanksList, i, i+1);
                    }

                }else{
                    for (int i=sourcePosition;i>targetPosition;i--){
                        Collections.swap(topRanksList, i, i-1);
                    }

                }
                System.out.println("240323---动画后的集合："+topRanksList.toString());

                // After 500 ms the adapter is set on the RecyclerView again, so the RecyclerView
                // rebuilds its rows from the reordered list.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fullSetPlAdapter.setAnim(true);
                        pl_recy.setAdapter(fullSetPlAdapter);
                    }
                }, 500);

                // Scrolling is allowed again once the rising row has arrived.
                tkdetail_scrollview.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // 恢复滚动事件
                        return false;
                    }
                });
            }
        });
        animator.start();
        rankAnimators.add(animator);


        // 滚动到目标名次所在的位置
        dimension64 = getResources().getDimension(R.dimen.dp_64);
        // The scroll follows the rising row. Targets 0 to 5 scroll to the top; later targets place
        // the target about four rows from the top, e.g. target 10 gives 6 × dp_64 px.
        if(targetPosition>=0 && targetPosition<=5){
            scrollToPmOffset=0;
        }else{
            scrollToPmOffset= (int) (dimension64 *(targetPosition-4));
        }
        // The scroll starts from the current offset, lasts as long as the row animation, and calls
        // scrollTo once for each animated value.
        ValueAnimator animator2 = ValueAnimator.ofInt(tkdetail_scrollview.getScrollY(), scrollToPmOffset);
        animator2.setDuration(pmUpdelayTime); // 设置滚动持续时间
        animator2.setInterpolator(new LinearInterpolator()); // 设置插值器
        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                tkdetail_scrollview.scrollTo(0, animatedValue);
            }

        });
        animator2.start(); // 启动属性动画
        rankAnimators.add(animator2);

    }

    /**
     * Slides the given row down by rankup row heights (a positive translationY) to make room for
     * the rising row. On each call it also starts a rank counter on the source row.
     */
    public void animateRankCenterUp(View view, int rankup) {

        // 创建 ObjectAnimator，用于竖直移动到目标位置
        ObjectAnimator verticalAnimator = ObjectAnimator.ofFloat(view, "translationY", 0, view.getHeight()*rankup);
        verticalAnimator.setDuration(pmUpdelayTime); // 设置动画时长
        verticalAnimator.setInterpolator(new LinearInterpolator());
        verticalAnimator.start();
        rankAnimators.add(verticalAnimator);

        // The label counts from sourcePosition + 1 down to targetPosition + 1, e.g. 9 down to 1,
        // the one-based rank of position 0.
        View childAt = pl_recy.getChildAt(sourcePosition);
        // getChildAt takes an index among the laid-out children, not an adapter position; the two
        // match only while the first laid-out child is position 0. A null child skips the counter.
        if(childAt!=null){
            TextView item_rank_tv = childAt.findViewById(R.id.item_rank_tv);
            ValueAnimator animator = ValueAnimator.ofInt(sourcePosition+1, targetPosition+1); // 这里设置想要显示的数字范围
            animator.setDuration(pmUpdelayTime); // 设置动画时长
            animator.setInterpolator(new LinearInterpolator()); // 设置插值器为线性插值器
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    item_rank_tv.setText(""+value);
                }
            });
            animator.start();
            rankAnimators.add(animator);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling a running animator also runs its end listener, which reorders the list and
        // posts the adapter reset. Removing the Handler callbacks afterwards drops that post along
        // with any pending animation steps, so none of them touch the destroyed views.
        for(Animator a : rankAnimators){
            a.cancel();
        }
        rankAnimators.clear();
        mHandler.removeCallbacksAndMessages(null);

    }
}
