/*
 * Shows a two-row reward screen: row 0 holds the total and current amounts read from the first
 * element of the outer list, and row 1 hosts a nested RecyclerView of rewarding people. The people
 * are fetched page by page through RewardMoneyPresenter, with this adapter as its callback.
 * Binding row 1 clears the shared people list and asks for page 1. success() appends each page to
 * that list, which RewardTwoRecyAdapter reads directly. The EventBus string "rewardRecyBottom"
 * requests the next page, and "onFinishFreshAndLoad" is posted to end a refresh or load-more.
 */
package com.dj.zfwx.client.activity.voiceroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.voiceroom.bean.RewardMoneyBean;
import com.dj.zfwx.client.activity.voiceroom.presenter.RewardMoneyPresenter;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.RewardMoneyViewCallBack;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

//打赏的界面和打赏记录界面对外的适配器，里层是第一个位置对应第一个条目adapter，第二个位置对应第二个条目adapter
public class RewardMoneyAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RewardMoneyViewCallBack{

    private final RewardMoneyPresenter rewardMoneyPresenter;
    /**
     * Holder of the most recently bound second row; success() writes into its nested list, so a
     * response can only be shown after row 1 has been bound.
     */
    private ViewHolder2 viewHolder2;
    /**
     * Page last requested for the inner list. It is reset to 1 on every bind of the second row and
     * advanced only by the bottom event; a failed next page steps it back.
     */
    int pageNo=1;
    /**
     * Owned here and passed by reference into RewardTwoRecyAdapter, so clearing or appending to it
     * changes what the inner list shows once it is notified; it accumulates every page loaded
     * since the last bind of row 1.
     */
    private List<RewardMoneyBean.ResultBean.PageBean.DataBean> rewardPeopleList=new ArrayList<RewardMoneyBean.ResultBean.PageBean.DataBean>();
    boolean flag=false;
    /**
     * Total page count from the last response that had rows; 0 means none has arrived yet, which
     * the bottom event treats as nothing more to load.
     */
    int rewardPeopleTotalPage;

        String goodsId;
        @Override
        public int getItemCount() {
            // The outer list always has exactly two rows: the amount summary at position 0 and the
            // people list at position 1.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            if(position==0){
                return TYPE_ONE;
            }else{
                return TYPE_TWO;
            }
        }

        Context context;
        List<RewardMoneyBean> rewardMoneyList;
        public RewardMoneyAdapter(Context context, List<RewardMoneyBean> rewardMoneyList,String goodsId) {
            this.goodsId=goodsId;
            this.context=context;
            this.rewardMoneyList=rewardMoneyList;
            // Registers for EventBus so that onEventMainThread receives the bottom-reached string.
            EventBus.getDefault().register( this);
            rewardMoneyPresenter=new RewardMoneyPresenter(this);
        }

        int TYPE_ONE=0;
        int TYPE_TWO=1;
        RewardTwoRecyAdapter twoRecyAdapter;
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

            if(viewHolder instanceof ViewHolder1){
                //设置第一条目的 总金额 和本次金额
                ViewHolder1 viewHolder1=(ViewHolder1) viewHolder;
                // A non-null outer list needs at least one element, since index 0 is read without
                // a size check; a null list or null result leaves both amounts blank.
                if(rewardMoneyList!=null){
                // Both amounts use the pattern 0.00, so 12.5 shows as 12.50 and 3 as 3.00.
                if(rewardMoneyList.get(0).getResult()!=null){
                    //总金额
                    String all=new DecimalFormat("0.00").format(rewardMoneyList.get(0).getResult().getAllTipping());
                    viewHolder1.all_jine.setText(all);
                    //本次金额
                    String money=new DecimalFormat("0.00").format(rewardMoneyList.get(0).getResult().getTipping());
                    viewHolder1.this_jine.setText(money);
                }else{
                    viewHolder1.all_jine.setText("");
                    viewHolder1.this_jine.setText("");
                }}else{
                    viewHolder1.all_jine.setText("");
                    viewHolder1.this_jine.setText("");
                }
            }else {
                //设置第二条目 打赏者的 recy 内容
                viewHolder2=(ViewHolder2)viewHolder;
                //设置布局
                LinearLayoutManager manager=new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
                viewHolder2.reward_two_recy.setLayoutManager(manager);
                System.out.println("外层第一次请求数据，或者外层下拉刷新");
                //外层第一次请求数据，或者外层下拉刷新
                rewardPeopleList.clear();
                // Clearing the shared list and resetting the page makes every bind of row 1,
                // including an outer pull-to-refresh, restart the people list from page 1 instead
                // of appending to old pages.
                pageNo=1;
                // An inner adapter from an earlier load is attached to the newly bound view, so it
                // keeps showing the shared list; on the first bind it is created later, in
                // success().
                if(twoRecyAdapter!=null){
                    viewHolder2.reward_two_recy.setAdapter(twoRecyAdapter);
                }
                rewardMoneyPresenter.getData(goodsId,1);
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if(viewType==TYPE_ONE){
                View view = LayoutInflater.from(context).inflate(R.layout.reward_item_one, parent,false);
                return new ViewHolder1(view);
            }else{
                View view = LayoutInflater.from(context).inflate(R.layout.reward_item_two,parent, false);
                return new ViewHolder2(view);
            }
        }

    class ViewHolder2 extends RecyclerView.ViewHolder {
            private final RecyclerView reward_two_recy;

            public ViewHolder2(View view) {
                super(view);
                reward_two_recy = (RecyclerView)view.findViewById(R.id.reward_two_recy);
            }
        }

    class ViewHolder1 extends RecyclerView.ViewHolder {
            private final TextView this_jine;
            private final TextView all_jine;

            public ViewHolder1(View view) {
                super(view);
                this_jine = (TextView)view.findViewById( R.id.this_jine );
                all_jine = (TextView)view.findViewById( R.id.all_jine );
            }
        }

    //外层上拉到底部时加载下一页
    public void onEventMainThread(String s) {
        if(s.equals("rewardRecyBottom")){
            //如果下一页有数据，则请求下一页数据
            if(rewardPeopleTotalPage!=0){
                // With rewardPeopleTotalPage 3, a pageNo of 1 or 2 is advanced and requested,
                // while at 3 only the finish event is posted.
                if(pageNo<rewardPeopleTotalPage){
                    //请求下一页数据
                    pageNo++;
                    //请求第几页的数据
                    rewardMoneyPresenter.getData(goodsId,pageNo);
                }else{
                    //停止刷新
                    EventBus.getDefault().post("onFinishFreshAndLoad");
                }
            }else{
                //停止刷新
                EventBus.getDefault().post("onFinishFreshAndLoad");
            }

        }
    }

    @Override
    public void failure() {
        System.out.println("里层列表获取分成接口error");
        // Stepping back keeps pageNo at the last page that loaded, so the next bottom event asks
        // for the failed page again: a failed page 2 leaves pageNo at 1, and the retry requests 2.
        if(pageNo>1){
            pageNo--;
        }
        //停止刷新
        EventBus.getDefault().post("onFinishFreshAndLoad");
    }




    /**
     * A null response, result, page or data list is dropped without posting the finish event.
     */
    @Override
    public void success(RewardMoneyBean rewardMoneyBean) {
        //获取分成总接口成功
        if(rewardMoneyBean!=null){
            if(rewardMoneyBean.getResult()!=null){
                if(rewardMoneyBean.getResult().getPage()!=null){
                    if(rewardMoneyBean.getResult().getPage().getData()!=null){
                        //判断有数据
                        if(rewardPeopleList.size()+rewardMoneyBean.getResult().getPage().getData().size()>0){
                            // Runs when the shared list or the new page has rows, for example 0
                            // existing plus 10 new; the total page count is refreshed only here.
                            flag=true;
                            //设置总页数
                            rewardPeopleTotalPage=rewardMoneyBean.getResult().getPage().getTotalPage();
                            //将打赏者结果集加入到全局列表
                            rewardPeopleList.addAll(rewardMoneyBean.getResult().getPage().getData());
                            //显示打赏者列表
                            viewHolder2.reward_two_recy.setVisibility(View.VISIBLE);
                            //判断内层适配器是否为空，为空则需要设置，不为空则只需要更新
                            if(twoRecyAdapter==null){
                                // The first response that has rows creates the inner adapter over
                                // the shared list; unlike the update path, this path posts no
                                // finish event.
                                twoRecyAdapter=new RewardTwoRecyAdapter(context,rewardPeopleList);
                                viewHolder2.reward_two_recy.setAdapter(twoRecyAdapter);
                            }else{
                                twoRecyAdapter.notifyDataSetChanged();
                                //停止刷新
                                EventBus.getDefault().post("onFinishFreshAndLoad");
                            }


                        }else{//没有数据
                            if(flag){
                                EventBus.getDefault().post("onFinishFreshAndLoad");
                            }else{
                                //判断内层适配器是否为空，为空则需要设置，不为空则只需要更新
                                if(twoRecyAdapter==null){
                                    // An inner adapter over the empty list shows its single
                                    // empty-state row.
                                    twoRecyAdapter=new RewardTwoRecyAdapter(context,rewardPeopleList);
                                    viewHolder2.reward_two_recy.setAdapter(twoRecyAdapter);
                                }else{
                                    twoRecyAdapter.notifyDataSetChanged();
                                    //停止刷新
                                    EventBus.getDefault().post("onFinishFreshAndLoad");
                                }
                            }

                        }
                    }


                }
            }
            flag=false;

        }
    }
}
