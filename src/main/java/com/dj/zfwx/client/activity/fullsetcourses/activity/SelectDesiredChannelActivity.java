/*
 * Lets the user reorder, remove and add channels between two three-column grids, "my channels" and
 * "recommended channels", choose one highlighted channel, and return the outcome to the caller.
 * Both lists arrive as intent extras and are changed in place by tap, long-press and drag
 * handlers, each followed by adapter notifications. A tap either deletes (edit mode) or moves the
 * highlight (normal mode), switched by chaIsVisible. On confirm, each list's domains are joined
 * with underscores and compared with the strings saved in MyApplication and the starting tab. Only
 * a difference is reported back as RESULT_OK.
 */
package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.helper.MyItemTouchCallback;
import com.dj.zfwx.client.activity.djyunshouye.helper.OnRecyclerItemClickListener;
import com.dj.zfwx.client.activity.djyunshouye.helper.VibratorUtil;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.SyPdDragAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.SyPdRecommendAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FindAppChannelBean;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 栏目选择
 */

public class SelectDesiredChannelActivity extends ParentActivity implements View.OnClickListener, MyItemTouchCallback.OnDragListener {

    private RelativeLayout seldesiredchannel_back;
    private RecyclerView mypd_recy, bxpd_recy;
    private SyPdDragAdapter syPdDragAdapter;
    private SyPdRecommendAdapter syPdRecommendAdapter;

    /**
     * Replaced by the lists passed in the intent; the handlers below mutate these lists directly
     * and then notify the adapters by position.
     */
    private List<FindAppChannelBean.ResultBean.MyAppChannelBean> myAppList = new ArrayList<>();
    private List<FindAppChannelBean.ResultBean.RecommendAppChannelBean> bxAppList = new ArrayList<>();

    private TextView sypd_edit;
    private TextView sypd_complete;
    private TextView sypd_sure, qxznxydpd_tv;

    /**
     * True while in edit mode: taps on my channels delete instead of changing the highlight. Set
     * by the edit button or a long press, cleared by the complete button.
     */
    private boolean chaIsVisible = false; // 叉叉是否可见

    private ItemTouchHelper itemTouchHelper;

    /**
     * Layout position of the last tapped item in my channels; stays 0 if nothing was tapped, which
     * lets confirm update the home name.
     */
    private int isRefreshPosition;
    /**
     * Index highlighted on entry; confirm compares the final highlight against it to detect a
     * change.
     */
    private int beginSelectedTabPos = 0;

    /**
     * Domains joined with "_", e.g. "3_7_12"; rebuilt before being saved or returned.
     */
    String desiredMy = "";
    String desiredBx = "";
    /**
     * Index of the highlighted item in my channels, set while building desiredMy on confirm.
     */
    int selectedIndex = 0;//选的那一个

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seldesiredchannel);
        AndroidUtil.setStatusBar(this, R.color.color_2832e1);
        // The lists must be read from the intent before initView, because initView builds the
        // adapters from them.
        initData1();
        initView();
    }

    private void initData1() {
        Intent intent = getIntent();
        if (intent != null) {
            beginSelectedTabPos = intent.getIntExtra("selectedTabPos", 0);
            // getSerializableExtra returns null when the extra is absent, so these fields are null
            // in that case.
            myAppList = (List<FindAppChannelBean.ResultBean.MyAppChannelBean>) getIntent().getSerializableExtra("tabMySchoolList");
            bxAppList = (List<FindAppChannelBean.ResultBean.RecommendAppChannelBean>) getIntent().getSerializableExtra("tabBxSchoolList");
        }
    }

    /**
     * 查询，我的频道，推荐频道
     */
    private void getFindAppChannel() {
        // Sends the saved domain strings as request parameters and checks the reply code "100";
        // the callback only ends the loading indicator and reads the result.
        loadingProgress();// 缓冲条
        Map<String, String> map = new HashMap<>();
        String desiredMyChannel = MyApplication.getInstance().getDesiredMyChannel();
        String desiredBxChannel = MyApplication.getInstance().getDesiredBxChannel();
        // A parameter is added only when its saved string is non-empty, so a first visit sends
        // neither key.
        if (!desiredMyChannel.equals("")) {
            map.put("domains", desiredMyChannel);
        }
        if (!desiredBxChannel.equals("")) {
            map.put("recommendDomains", desiredBxChannel);
        }
        OkhttpUtils.getInstance().asy(map, "https://app.courseapp.example/adp/findAppChannel.json", new AbstractUiCallBack<FindAppChannelBean>() {
            @Override
            public void failure(Exception e) {
                // completeLoading is posted to the UI thread here, while success calls it
                // directly.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                    }
                });
            }

            @Override
            public void success(FindAppChannelBean bean) {
                completeLoading();
                if (bean == null || bean.getCode() == null) {
                    return;
                }
                if (bean.getCode().equals("100")) {
                    bean.getResult();
                }
            }
        });
    }

    /**
     * Called once after the adapters exist: it highlights the starting tab and saves both joined
     * domain strings to MyApplication as the baseline for the change check on confirm.
     */
    private void getFindAppChannelSuc() {
        if (myAppList != null && myAppList.size() > 0) {
            // Requires beginSelectedTabPos to be a valid index into myAppList.
            myAppList.get(beginSelectedTabPos).setSelect(true);
            syPdDragAdapter.notifyDataSetChanged();
            desiredMy = "";
            desiredBx = "";
            selectedIndex = 0;
            // Every item except the last is followed by "_", so domains 3, 7, 12 give "3_7_12" and
            // a single item gives just its domain.
            for (int i = 0; i < myAppList.size(); i++) {
                if (i <= myAppList.size() - 1) {
                    if (i < myAppList.size() - 1) {
                        desiredMy = desiredMy.concat(myAppList.get(i).getDomain() + "_");
                    } else if (i == myAppList.size() - 1) {
                        desiredMy = desiredMy.concat(myAppList.get(i).getDomain() + "");
                    }
                }
            }
            MyApplication.getInstance().setDesiredMyChannel(desiredMy);
        }
        if (bxAppList != null && bxAppList.size() > 0) {
            syPdRecommendAdapter.notifyDataSetChanged();
            for (int i = 0; i < bxAppList.size(); i++) {
                if (i <= bxAppList.size() - 1) {
                    if (i < bxAppList.size() - 1) {
                        desiredBx = desiredBx.concat(bxAppList.get(i).getDomain() + "_");
                    } else if (i == bxAppList.size() - 1) {
                        desiredBx = desiredBx.concat(bxAppList.get(i).getDomain() + "");
                    }
                }
            }
            MyApplication.getInstance().setDesiredBxChannel(desiredBx);
        }
    }

    /**
     * Builds both grids, attaches drag support to my channels only, and wires the tap and
     * long-press handlers that move items between the lists.
     */
    private void initData() {
        mypd_recy.setLayoutManager(new GridLayoutManager(this, 3));
        syPdDragAdapter = new SyPdDragAdapter(R.layout.item_seldesired_mypd, myAppList);
        mypd_recy.setAdapter(syPdDragAdapter);
        MyItemTouchCallback myItemTouchCallback = new MyItemTouchCallback(syPdDragAdapter);
        // setOnDragListener returns the callback, so this activity gets onFinishDrag when a drag
        // ends.
        itemTouchHelper = new ItemTouchHelper(myItemTouchCallback.setOnDragListener(this));
        itemTouchHelper.attachToRecyclerView(mypd_recy);

        bxpd_recy.setLayoutManager(new GridLayoutManager(this, 3));
        syPdRecommendAdapter = new SyPdRecommendAdapter(R.layout.item_seldesired_bxpd, bxAppList);
        bxpd_recy.setAdapter(syPdRecommendAdapter);
        syPdRecommendAdapter.setOnPdRemoveListener(new SyPdRecommendAdapter.OnPdRemoveListener() {
            @Override
            public void onPdRemove(int position) {
                // Tapping a recommended channel appends a copy of it, built from its domain and
                // name, to the end of my channels and removes it from the recommended list.
                if (bxAppList.get(position) != null) {
                    final FindAppChannelBean.ResultBean.RecommendAppChannelBean recommendAppChannelBean = bxAppList.get(position);
                    myAppList.add(new FindAppChannelBean.ResultBean.MyAppChannelBean(recommendAppChannelBean.getDomain(), recommendAppChannelBean.getName()));
                    bxAppList.remove(position);
                    syPdRecommendAdapter.notifyItemRemoved(position);// 刷新被删除的地方
                    // Positions after the removed slot shift down by one, so their bound positions
                    // are refreshed too.
                    syPdRecommendAdapter.notifyItemRangeChanged(position, bxAppList.size());
                    syPdDragAdapter.notifyItemInserted(myAppList.size() - 1);
                    syPdDragAdapter.notifyItemRangeChanged(myAppList.size() - 1, myAppList.size());
                }
            }
        });

        syPdDragAdapter.setOnPdRemoveListener(new SyPdDragAdapter.OnPdRemoveListener() {

            @Override
            public void onPdRemove(RecyclerView.ViewHolder viewHolder) {
                // 1，编辑的时候，进入我的频道是可以拖动的
                // 1.1，点击编辑，编辑完成，确定消失
                // 1.2，拖动后，消失
                // 2，非编辑的时候，进入我的频道是不可以拖动的
                chaIsVisible = true;
                changeEditSta(true);
                VibratorUtil.Vibrate(SelectDesiredChannelActivity.this, 300L); // 震动300ms
                itemTouchHelper.startDrag(viewHolder);
            }
        });

        mypd_recy.addOnItemTouchListener(new OnRecyclerItemClickListener(mypd_recy) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {
                // Recorded before any removal so confirm can tell whether the first item was the
                // last one tapped.
                isRefreshPosition = viewHolder.getLayoutPosition();
                int posiiton = viewHolder.getLayoutPosition(); // 获取下标
                // 1，拖到我的频道，所有的频道都是可见的
                // 2，拖到我的频道，需要单点进行删除
                if (chaIsVisible) {
                    // The first channel can never be deleted; this also keeps posiiton - 1 below
                    // at index 0 or higher.
                    if (viewHolder.getLayoutPosition() == 0) {
                        return;
                    }
                    if (myAppList.get(posiiton) != null) {
                        // 点击删除，是一个在编辑状态下的点击
                        // 需要处理状态
                        if (myAppList.get(posiiton).isSelect()) {// 是高亮的状态
                            // 把高亮去掉
                            myAppList.get(posiiton).setSelect(false);

                            // A removed highlighted item passes its highlight on: with 4 items,
                            // deleting the highlighted index 3 highlights index 2; deleting index
                            // 1 highlights index 2.
                            if (myAppList.size() - 1 == posiiton) {
                                if (myAppList.get(posiiton - 1) != null) {
                                    myAppList.get(posiiton - 1).setSelect(true);
                                }
                            } else {
                                if (myAppList.get(posiiton + 1) != null) {
                                    myAppList.get(posiiton + 1).setSelect(true);
                                }
                            }
                        }

                        // 删除，现在我的频道，再进行添加
                        FindAppChannelBean.ResultBean.MyAppChannelBean myAppChannelBean = myAppList.get(posiiton);
                        // A deleted channel goes to the front of the recommended list, the reverse
                        // of the append at the end used when adding.
                        bxAppList.add(0, new FindAppChannelBean.ResultBean.RecommendAppChannelBean(myAppChannelBean.getDomain(), myAppChannelBean.getName()));
                        myAppList.remove(posiiton);// 删除数据
                        syPdDragAdapter.notifyItemRemoved(posiiton);// 刷新被删除的地方
                        syPdDragAdapter.notifyItemRangeChanged(posiiton, myAppList.size());
                        syPdRecommendAdapter.notifyItemInserted(0);
                        syPdRecommendAdapter.notifyItemRangeChanged(0, bxAppList.size());

                    }
                } else {
                    // 不在编辑模式，我的频道，就是要进行更换下标位置
                    for (int i = 0; i < myAppList.size(); i++) {
                        myAppList.get(i).setSelect(false);
                    }
                    myAppList.get(posiiton).setSelect(true);
                    syPdDragAdapter.notifyDataSetChanged();
                }

            }
        });

    }

    private void initView() {
        seldesiredchannel_back = findViewById(R.id.seldesiredchannel_back);

        mypd_recy = findViewById(R.id.mypd_recy);
        bxpd_recy = findViewById(R.id.bxpd_recy);
        sypd_edit = findViewById(R.id.sypd_edit);
        sypd_complete = findViewById(R.id.sypd_complete);
        sypd_sure = findViewById(R.id.sypd_sure);
        qxznxydpd_tv = findViewById(R.id.qxznxydpd_tv);

        seldesiredchannel_back.setOnClickListener(this);
        sypd_edit.setOnClickListener(this);
        sypd_complete.setOnClickListener(this);
        sypd_sure.setOnClickListener(this);

        initData();
        getFindAppChannelSuc();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.seldesiredchannel_back) {
            finish();

        } else if (viewId == R.id.sypd_edit) {// 编辑
            chaIsVisible = true;
            notifyVisOrGone(true);
        } else if (viewId == R.id.sypd_complete) {
            chaIsVisible = false;
            notifyVisOrGone(false);
        } else if (viewId == R.id.sypd_sure) {
            // Confirm rebuilds both domain strings, records the highlighted index, and if the
            // highlighted domain is not "9999" stores it as the group choice and posts an event.
            boolean hasChange = false;
            String name = "";
            desiredMy = "";
            desiredBx = "";
            selectedIndex = 0;
            for (int i = 0; i < myAppList.size(); i++) {
                if (i <= myAppList.size() - 1) {
                    if (i < myAppList.size() - 1) {
                        desiredMy = desiredMy.concat(myAppList.get(i).getDomain() + "_");
                    } else if (i == myAppList.size() - 1) {
                        desiredMy = desiredMy.concat(myAppList.get(i).getDomain() + "");
                    }
                }
                // If several items were highlighted, selectedIndex ends on the last one.
                if (myAppList.get(i).isSelect()) {
                    selectedIndex = i;
                    if (!myAppList.get(i).getDomain().equals("9999")) {
                        // The domain is parsed as an int here, so it must be numeric.
                        MyApplication.getInstance().setGroupChoose(Integer.parseInt(myAppList.get(i).getDomain()));
                        EventBus.getDefault().post("setactivity_changeDomain");
                    }
                }
            }

            for (int i = 0; i < bxAppList.size(); i++) {
                if (i <= bxAppList.size() - 1) {
                    if (i < bxAppList.size() - 1) {
                        desiredBx = desiredBx.concat(bxAppList.get(i).getDomain() + "_");
                    } else if (i == bxAppList.size() - 1) {
                        desiredBx = desiredBx.concat(bxAppList.get(i).getDomain() + "");
                    }
                }
            }
// 进入页面对比 beginSelectedTabPos
            System.out.println("231018--- selectedIndex= " + selectedIndex + ",  beginSelectedTabPos= " + beginSelectedTabPos);
            System.out.println("231018--- desiredMy= " + desiredMy + ",  MyApplication.getInstance().getDesiredMyChannel()= " + MyApplication.getInstance().getDesiredMyChannel());
            System.out.println("231018--- desiredBx= " + desiredBx + ",  MyApplication.getInstance().getDesiredBxChannel()= " + MyApplication.getInstance().getDesiredBxChannel());
            // No change only when the highlight is still at the starting index and each saved
            // string is empty or equals the rebuilt one. E.g. start 0, saved "3_7", rebuilt "7_3"
            // gives a change.
            if (selectedIndex == beginSelectedTabPos && (MyApplication.getInstance().getDesiredMyChannel().equals("") || desiredMy.equals(MyApplication.getInstance().getDesiredMyChannel()))
                    && (MyApplication.getInstance().getDesiredBxChannel().equals("") || desiredBx.equals(MyApplication.getInstance().getDesiredBxChannel()))) {
                hasChange = false;
            } else {
                hasChange = true;
                System.out.println("231018--- 有改动 ");
            }
            // Without a change no result is set, so the caller gets the default cancelled result.
            if (hasChange) {
                Intent intent = new Intent();
                intent.putExtra("isChange", hasChange);
                intent.putExtra("desiredMy", desiredMy);
                intent.putExtra("desiredBx", desiredBx);
                intent.putExtra("selectedIndex", selectedIndex);
                setResult(RESULT_OK, intent);
            }
            // If the last tap was at position 0, or there was no tap, the first channel's name
            // becomes the home name.
            name = myAppList.get(0).getName();
            if (isRefreshPosition == 0) {
                MyApplication.getInstance().setAppHomeName(name);
            }
            finish();
        }
    }

    /**
     * Switches the whole edit UI: delete marks on the adapter, edit/complete buttons, and the
     * confirm button. Confirm is greyed and loses its listener while editing, so it cannot be
     * pressed until complete is tapped.
     */
    private void notifyVisOrGone(boolean b) {
        if (syPdDragAdapter != null) {
            syPdDragAdapter.ChangeVisOrGone(b);// true代表可见
        }
        sypd_edit.setVisibility(b ? View.GONE : View.VISIBLE);
        sypd_complete.setVisibility(b ? View.VISIBLE : View.GONE);
        if (b) {
            sypd_sure.setTextColor(getResources().getColor(R.color.color_6B72FF));
            sypd_sure.setOnClickListener(null);
        } else {
            sypd_sure.setTextColor(getResources().getColor(R.color.white));
            sypd_sure.setOnClickListener(this);
        }
    }

    /**
     * Same button switching as notifyVisOrGone but leaves the adapter's delete marks alone; used
     * when a long press starts a drag.
     */
    private void changeEditSta(boolean b) {
        sypd_edit.setVisibility(b ? View.GONE : View.VISIBLE);
        sypd_complete.setVisibility(b ? View.VISIBLE : View.GONE);
        if (b) {
            sypd_sure.setTextColor(getResources().getColor(R.color.color_6B72FF));
            sypd_sure.setOnClickListener(null);
        } else {
            sypd_sure.setTextColor(getResources().getColor(R.color.white));
            sypd_sure.setOnClickListener(this);
        }
    }

    @Override
    public void onFinishDrag() {
        if (syPdDragAdapter != null) {
            syPdDragAdapter.ChangeVisOrGone(true);// true代表可见
        }
        sypd_edit.setVisibility(View.GONE);
        sypd_complete.setVisibility(View.VISIBLE);
    }
}
