/*
 * Shows the VIP plans offered to an individual and, once the user is logged in, sends the chosen
 * plan's vipId to ChooseVipSchoolActivity. Every onResume reloads the list through SystemManager.
 * The response is posted to mHandle as VIP_LIST_SUCCESS, parsed into mVIPInfoBeans and shown in a
 * three-column grid whose first item starts selected, with its details in four text views below.
 * The buy button checks the stored access token through AuthManager. The resulting code comes back
 * through mHandle to IsLoginSuccess, which either opens the school screen or shows the login
 * dialog.
 */
package com.dj.zfwx.client.activity.djyunshouye.hezuo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.adapter.GeRenVipAdapter;
import com.dj.zfwx.client.activity.djyunshouye.biaodan.DensityUtil;
import com.dj.zfwx.client.activity.vip.VipGridSpacingItemDecoration;
import com.dj.zfwx.client.activity.vip.bean.VIPInfoBean;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;

import app.api.AuthManager;
import app.api.SystemManager;
import app.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GeRenActivity extends GeRenParentActivity implements View.OnClickListener {

    private TextView geren_suregoumai;
    private VipGridSpacingItemDecoration mGridSpacingItemDecoration;
    private GeRenVipAdapter mVipInfoAdapter;
    private TextView tv_tkl, tv_yxq, tv_dkq, tv_hsf;
    private TextView geren_top_title;
    private RecyclerView vip_recycler;
    private List<VIPInfoBean> mVIPInfoBeans = new ArrayList<>();
    /**
     * The plan currently shown in the detail views and sent on as vipId. It is null while a reload
     * is being parsed.
     */
    private VIPInfoBean mVipINfoBean;
    /**
     * Message codes handled only by mHandle. The error paths of the list request use codes 10001
     * and 10002 on the parent's handler instead.
     */
    private static final int VIP_LIST_SUCCESS = 4916;
    private static final int IS_LOGIN_SUCCESS = 1432;//isLogin登录成功
    private static final int IS_LOGIN_ERROR = 1433;
    /**
     * Pixel size of the buy button, computed in getWindowValues and applied in initView.
     */
    int imageWidth, buttonHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geren);
        // Must run before initView, which reads imageWidth and buttonHeight to size the buy
        // button.
        getWindowValues();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one after onCreate. Returning from the
        // school or pay screens therefore refreshes the list and resets the selection to the first
        // plan.
        get_viplist(false);
    }

    //获取屏幕属性
    private void getWindowValues() {
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        System.out.println("px屏幕宽度：" + width + ",高度：" + height);
        // The dp sizes are only printed; the sizing below works in pixels.
        int widthDp = (int) DensityUtil.px2dp(this, width);
        int heightDp = (int) DensityUtil.px2dp(this, height);
        System.out.println("dp屏幕宽度：" + widthDp + ",高度：" + heightDp);
        // Example on a 1080 px wide screen at density 3: 30 dp is 90 px, so imageWidth is 990 and
        // buttonHeight is (int)(990 / 7.67) = 129.
        imageWidth = width - DensityUtil.dp2px(this, 30.0F);//-图片的margin
        double buType = ((double) imageWidth) / 7.67;//按钮宽高比
        buttonHeight = (int) buType;
        System.out.println("政府图片宽度：" + imageWidth + ",buttonHeight：" + buttonHeight);
    }

    //个人-vip列表
    private void get_viplist(boolean isReflash) {
        // On success the dialog is dismissed in onDataReadyForVipList. The error paths only send
        // 10001 or 10002 to getHandle().
        showProgressBarDialog(R.id.geren_vipchoose_view_rel);
        SystemManager sm = new SystemManager();
        // isReflash is passed straight through to getVipList; onResume always passes false.
        sm.getVipList(new ResponseCallback() {
            @Override
            public void handleError(int code) {
                Log.e("ParentActivity", "\t Error code: " + code);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject jsonObject) {
                // A missing ret field defaults to 0 and is treated as success.
                int ret = jsonObject.optInt("ret", 0);
                String msg = jsonObject.optString("msg", "");
                // Every response, success or not, is passed to setFailedMessage before the branch.
                setFailedMessage(ret, msg);
                if (ret == 0) {
                    Log.i("ParentActivity", "\t start to parse jdata  response = " + jsonObject);
                    try {
                        // The raw org.json object travels in the message and is parsed later on
                        // the handler's thread.
                        Message toMessage = new Message();
                        toMessage.what = VIP_LIST_SUCCESS;
                        toMessage.obj = jsonObject;
                        mHandle.sendMessage(toMessage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.i("ParentActivity", "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }
        }, isReflash);
    }

    private void initView() {
        geren_top_title = (TextView) findViewById(R.id.geren_top_title);
        geren_suregoumai = (TextView) findViewById(R.id.geren_suregoumai);
        vip_recycler = (RecyclerView) findViewById(R.id.vip_recycler);
        tv_tkl = (TextView) findViewById(R.id.tv_tkl);
        tv_yxq = (TextView) findViewById(R.id.tv_yxq);
        tv_dkq = (TextView) findViewById(R.id.tv_dkq);
        tv_hsf = (TextView) findViewById(R.id.tv_hsf);
        vip_recycler.setLayoutManager(new GridLayoutManager(GeRenActivity.this, 3, GridLayoutManager.VERTICAL, false));// 设置为Grid布局
        mVipInfoAdapter = new GeRenVipAdapter(GeRenActivity.this, mVIPInfoBeans);
        vip_recycler.setAdapter(mVipInfoAdapter);
        vip_recycler.setNestedScrollingEnabled(false);//禁止惯性滑动
        geren_suregoumai.setOnClickListener(this);
        //设置合适的图片尺寸
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) geren_suregoumai.getLayoutParams();
        params1.width = imageWidth;
        params1.height = buttonHeight;
    }

    private void onDataReadyForVipList(Object object) {
        cancelProgressBarDialog();
        if (object == null) {
            return;
        }
        try {
            // The list and selection are cleared first. A parse failure then leaves an empty grid
            // and a null mVipINfoBean, so the logged-in path in IsLoginSuccess won't open the
            // school screen with an old plan.
            mVIPInfoBeans.clear();
            mVipInfoAdapter.notifyDataSetChanged();
            mVipINfoBean = null;
            // fastjson re-reads the org.json object through its string form. Only the "vip" array
            // is used, mapped element by element onto VIPInfoBean.
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(object.toString());
            JSONArray jsonArray = jsonObject.getJSONArray("vip");
            String jsonString = jsonArray.toJSONString();
            mVIPInfoBeans.addAll(JSON.parseArray(jsonString, VIPInfoBean.class));
            // initRecyclerAdapter runs before initBottomView, so the grid's marked item and the
            // detail views both start on element 0.
            initRecyclerAdapter();
            initBottomView(mVIPInfoBeans.get(0));//初始化默认选择第一条vip信息
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initBottomView(VIPInfoBean mVipINfoBean) {
        this.mVipINfoBean = mVipINfoBean;
        // Each of the four fields is rendered as HTML when non-empty, and its view is hidden
        // otherwise. A plan without an expiry date, for example, shows no empty row.
        if (mVipINfoBean.getStuLength() != null && !TextUtils.isEmpty(mVipINfoBean.getStuLength())) {
            tv_tkl.setVisibility(View.VISIBLE);
            tv_tkl.setText(Html.fromHtml(mVipINfoBean.getStuLength()));
        } else {
            tv_tkl.setVisibility(View.GONE);
        }
        if (mVipINfoBean.getExpireDate() != null && !TextUtils.isEmpty(mVipINfoBean.getExpireDate())) {
            tv_yxq.setVisibility(View.VISIBLE);
            tv_yxq.setText(Html.fromHtml(mVipINfoBean.getExpireDate()));
        } else {
            tv_yxq.setVisibility(View.GONE);
        }
        if (mVipINfoBean.getSingleDate() != null && !TextUtils.isEmpty(mVipINfoBean.getSingleDate())) {
            tv_dkq.setVisibility(View.VISIBLE);
            tv_dkq.setText(Html.fromHtml(mVipINfoBean.getSingleDate()));
        } else {
            tv_dkq.setVisibility(View.GONE);
        }
        if (mVipINfoBean.getConvertString() != null && !TextUtils.isEmpty(mVipINfoBean.getConvertString())) {
            tv_hsf.setVisibility(View.VISIBLE);
            tv_hsf.setText("换算法：" + Html.fromHtml(mVipINfoBean.getConvertString()));
        } else {
            tv_hsf.setVisibility(View.GONE);
        }
    }

    private void initRecyclerAdapter() {
        // Marks the first plan and records position 0 as the adapter's last position before
        // notifying, so the redrawn grid starts with that item selected.
        mVIPInfoBeans.get(0).setSelect(true);//默认设置第一条为选中状态
        mVipInfoAdapter.setLastPosition(0);
        //添加点击事件
        mVipInfoAdapter.setOnSelectListener(new GeRenVipAdapter.OnSelectListener() {
            @Override
            public void onSelect(VIPInfoBean vipInfo) {
                // Each selection in the grid replaces mVipINfoBean, so the buy button always acts
                // on the plan chosen most recently.
                initBottomView(vipInfo);
            }
        });
        mVipInfoAdapter.notifyDataSetChanged();
    }

    public void IsLoginSuccess(String code, int isLoginType) {
        cancelProgressBarDialog();
        // Codes other than "100" and "104" only dismiss the progress dialog.
        switch (code) {
            case "104"://未登录
                if (isLoginType == 0) { //个人选择VIP
                    // After a successful login, the dialog's callback opens the school screen with
                    // the plan selected at that moment.
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            System.out.println("合作-个人：选择了" + mVipINfoBean.getVipName());
                            Intent intent = new Intent(GeRenActivity.this, ChooseVipSchoolActivity.class);
                            intent.putExtra("vipId", mVipINfoBean.getVipId());
                            startActivity(intent);
                        }
                    });//登录
                }
                break;
            case "100"://登录状态
                // Needs a loaded plan. While mVipINfoBean is null, nothing happens beyond
                // dismissing the dialog.
                if (isLoginType == 0 && mVipINfoBean != null) { //个人选择VIP
                    System.out.println("合作-个人：选择了" + mVipINfoBean.getVipName());
                    Intent intent = new Intent(GeRenActivity.this, ChooseVipSchoolActivity.class);
                    intent.putExtra("vipId", mVipINfoBean.getVipId());
                    startActivity(intent);
                }
                break;
        }
    }

    // 近期访问账号是否登录
    public void NewLetterIsLogin(String token, int isLoginType) {
        showProgressBarDialog(R.id.activity_voicelecture_rel);
        AuthManager am = new AuthManager();
        am.checkLogin(token, new ResponseCallback() {
            @Override
            public void handleError(int code) {
                Log.e("ParentActivity", "\t Error code: " + code);
                Message toMessage = new Message();
                toMessage.what = IS_LOGIN_ERROR;
                mHandle.sendMessage(toMessage);
            }

            @Override
            public void handleResponse(JSONObject jsonObject) {
                if (jsonObject == null) {
                    return;
                }
                Log.i("ParentActivity", "\t NewLettersIsLogin start to parse jdata");
                // A response without a code yields "-1", which IsLoginSuccess treats like any
                // other unknown code.
                String mCode = jsonObject.optString("code", "-1");
                Message toMessage = new Message();
                toMessage.what = IS_LOGIN_SUCCESS;
                toMessage.obj = mCode;
                // isLoginType travels in arg1 so the handler can tell which screen asked; only 0
                // is passed in this activity.
                toMessage.arg1 = isLoginType;
                mHandle.sendMessage(toMessage);
            }
        });
    }

    /**
     * Created on the main thread along with the activity, so handleMessage runs there and can
     * update views safely from network results.
     */
    private final Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case IS_LOGIN_SUCCESS://是否已登录成功,根据code值和isLoginType值
                    String mCode = "";
                    // A missing or non-String obj becomes an empty code, which matches no case in
                    // IsLoginSuccess.
                    if (message.obj != null && message.obj instanceof String) {
                        mCode = (String) message.obj;
                    }
                    int isLoginType = message.arg1;//根据此参数判断是哪个界面重新跳转
                    System.out.println("code:" + mCode + ",isLoginType:" + isLoginType);
                    IsLoginSuccess(mCode, isLoginType);
                    break;
                case IS_LOGIN_ERROR://登录校验失败
                    cancelProgressBarDialog();
                    break;
                case VIP_LIST_SUCCESS:
                    onDataReadyForVipList(message.obj);
                    break;
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.geren_suregoumai:
                //判断是否登陆
                String access_token = MyApplication.getInstance().getAccess_token();
                System.out.println("个人充值VIP时的access_token: " + MyApplication.getInstance().getAccess_token());
                // With a token, the server decides whether it is still valid. Without one, the
                // login dialog is shown directly, and after login the selected plan is sent to
                // ChooseVipSchoolActivity.
                if (access_token != null) {
                    NewLetterIsLogin(access_token, 0);
                } else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            System.out.println("合作-个人：选择了" + mVipINfoBean.getVipName());
                            Intent intent = new Intent(GeRenActivity.this, ChooseVipSchoolActivity.class);
                            intent.putExtra("vipId", mVipINfoBean.getVipId());
                            startActivity(intent);
                        }
                    });//登录
                }
                break;
        }
    }

}
