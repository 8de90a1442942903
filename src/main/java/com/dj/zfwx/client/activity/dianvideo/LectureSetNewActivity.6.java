package com.dj.zfwx.client.activity.dianvideo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianvideo.bean.AliPlayUrlBean;
import com.dj.zfwx.client.activity.dianvideo.bean.GetCwExpireInfoBean;
import com.dj.zfwx.client.activity.dianvideo.bean.LectureGoodsListBean;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.wxapi.WXPayEntryActivity;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.mediaplayer.dianjingplayer.DianJingPlayer;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.PPTLoadMoreScrollView;
import com.dj.zfwx.client.view.ShareDialogClone;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import app.callback.ResultCallback;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专辑详情页
 */
@SuppressLint({"HandlerLeak", "InflateParams"})
public class LectureSetNewActivity extends ParentActivity implements PPTLoadMoreScrollView.ScrollBottomListener, ResultCallback, ShareDialogClone.GetImgBitmapListener, View.OnClickListener {
    private String atta_path;
    private String download_filetypeString;
    private String atta_name;
    private int goodsPageNo;
    private SmartRefreshLayout lecgoods_smartrefresh;
    private List<LectureGoodsListBean.ListDTO> goodsList = new ArrayList<>();
    private BaseAdapter contractBaseAdpter;
    private int goodsCount;

    private String failMsg;
    private DianJingPlayer mVideoView;
    private Button start;
    private String mPath;
    private Course cLecture;
    private String id;

    private String user_cash;
    private View.OnClickListener vipClickListener;
    String name;
    String buyWay;

    private final Handler handler;

    private void downloadIfPayed(View viewTag) {
            ToastUtil.showToast(this, "现在为您下载！");
            // The button text and icon are hidden and the spinner is shown before the thread
            // starts, so a second tap cannot show the button state while downloading.
            viewTag.findViewById(R.id.ppt_btn_tx).setVisibility(View.GONE);
            viewTag.findViewById(R.id.ppt_btn_img).setVisibility(View.GONE);
            viewTag.findViewById(R.id.ppt_loading).setVisibility(View.VISIBLE);

            new Thread() {
                public void run() {
                    // The download runs off the main thread. Its int result becomes the message
                    // what, and the row view rides along in obj so the handler can update that
                    // row.
                    int msgWhat = downfile("https://admin.course-site.example" + atta_path, Environment.DIRECTORY_DOWNLOADS, atta_name + download_filetypeString);
                    Message mesg = new Message();
                    mesg.obj = viewTag;
                    mesg.what = msgWhat;
                    handler.sendMessage(mesg);
                }
            }.start();
    }

    /**
     * 横竖屏切换
     */
    private void exitFullScreen() {
        Configuration mConfiguration = this
                .getResources().getConfiguration(); // 获取设置的配置信息
        int ori = mConfiguration.orientation; // 获取屏幕方向
        if (ori != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            mVideoView.toggleOrientation();
        }
    }

    /**
     * 获取播放VideoPath网络
     */
    private void getAliPlayUrl(String coursewareId, int from, int type, double startTime, String password, String duration) {
        showProgressBarDialog(R.id.lecture_view_all);
        // cLecture must already be set. This line dereferences it before any null check.
        String courseId = cLecture.id;
        System.out.println("getAliPlayUrl的cwId:" + coursewareId + ",courseTag:" + from + ",courseId:" + courseId + ",type:" + type + ",fromTime:" + startTime + ",pass:" + password + ",dura：" + duration);
        // The player gets the course and courseware ids before the request is made, so they are in
        // place by the time the 1413 message arrives.
        if (mVideoView != null) {
            mVideoView.setCourseInfo(courseId, coursewareId, from);
        }
        Map<String, String> requestDataMap = new HashMap<String, String>();
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            requestDataMap.put("access_token", access_token);
        }
        if (coursewareId != null) {
            requestDataMap.put("cwId", coursewareId);
        }
        if (courseId != null) {
            requestDataMap.put("courseId", courseId);
        }
        // A type of 0 omits the parameter altogether rather than sending "0".
        if (type != 0) {
            requestDataMap.put("type", String.valueOf(type));
        }
        // Concatenation with "" turns a null version name into the text "null" instead of
        // throwing.
        requestDataMap.put("version", "" + AndroidUtil.getVersionName(this));

        OkhttpUtils.getInstance().asy(requestDataMap, "https://app.course-site.example/component/aliplaytoken.json", new AbstractUiCallBack<AliPlayUrlBean>() {
            @Override
            public void failure(Exception e) {
                Log.e("LectureSetNewActivity", "\t Error code: " + e.getMessage());
                System.out.println("231101---AppData.ERROR");
                // 10001 means the request itself failed. 10002 means the server answered with a
                // code other than "100". Both go through getHandle(), not the handler field.
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            @SuppressLint("StringFormatMatches")
            public void success(final AliPlayUrlBean aliPlayUrlBean) {
                // If the bean or its code is null, no message of any kind is sent. Nothing here
                // closes the progress dialog opened at the start.
                if (aliPlayUrlBean != null && aliPlayUrlBean.getCode() != null) {
                    if (aliPlayUrlBean.getCode().equals("100")) {
                        if (null != aliPlayUrlBean.getResult()) {
                            if (null != aliPlayUrlBean.getResult().getExpireMap()) {
                                // Only types 0 and 1 set failMsg. Any other type leaves the
                                // previous failMsg in place.
                                if (aliPlayUrlBean.getResult().getExpireMap().getType() == 0) {
                                    failMsg = String.format(getResources().getString(R.string.lecture_notimeforplay), aliPlayUrlBean.getResult().getExpireMap().getValue());
                                } else if (aliPlayUrlBean.getResult().getExpireMap().getType() == 1) {
                                    failMsg = String.format(getResources().getString(R.string.lecture_nodayforplay), aliPlayUrlBean.getResult().getExpireMap().getValue());
                                }
                            }

                            if (null != aliPlayUrlBean.getResult().getPlayAuth()) {
                                if (aliPlayUrlBean.getResult().getPlayAuth().getPlayUrl() != null) {
                                    mPath = aliPlayUrlBean.getResult().getPlayAuth().getPlayUrl();
                                    System.out.println("getAliPlayUrl,视频url:" + mPath);
                                }
                                // When the response carries both URLs, the audio URL overwrites
                                // the video URL, so audio always wins. When neither is present,
                                // mPath keeps whatever the previous call left in it.
                                if (aliPlayUrlBean.getResult().getPlayAuth().getAudioUrl() != null) {
                                    mPath = aliPlayUrlBean.getResult().getPlayAuth().getAudioUrl();
                                    System.out.println("getAliPlayUrl,音频url:" + mPath);
                                }
                            }

                            // This message is sent even when getPlayAuth() is null, so the 1413
                            // handler may play a stale mPath. The obj is a String such as
                            // "12.5_null_300" for startTime 12.5, password null and duration
                            // "300". A null becomes the text "null".
                            Message message = new Message();
                            message.what = 1413;
                            message.obj = startTime + "_" + password + "_" + duration;
                            handler.sendMessage(message);
                        }
                        System.out.println("231101---AppData.ok");
                    } else {
                        System.out.println("231101---AppData.FAILED");
                        getHandle().sendEmptyMessage(10002);
                    }
                }
            }


        });

    }

    /**
     * 获取播放VideoPath网络
     */
    private void getAliPlayUrlJust(String coursewareId, int from, int type) {
        showProgressBarDialog(R.id.lecture_view_all);
        String courseId = cLecture.id;
        System.out.println("getAliPlayUrlJust的cwId:" + coursewareId + ",courseTag:" + from + ",courseId:" + courseId + ",type:" + type);
        if (mVideoView != null) {
            mVideoView.setCourseInfo(courseId, coursewareId, from);
        }
        Map<String, String> requestDataMap = new HashMap<String, String>();
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            requestDataMap.put("access_token", access_token);
        }
        if (coursewareId != null) {
            requestDataMap.put("cwId", coursewareId);
        }
        if (courseId != null) {
            requestDataMap.put("courseId", courseId);
        }
        if (type != 0) {
            requestDataMap.put("type", String.valueOf(type));
        }
        requestDataMap.put("version", "" + AndroidUtil.getVersionName(this));

        OkhttpUtils.getInstance().asy(requestDataMap, "https://app.course-site.example/component/aliplaytoken.json", new AbstractUiCallBack<AliPlayUrlBean>() {
            @Override
            public void failure(Exception e) {
                Log.e("LectureSetNewActivity", "\t Error code: " + e.getMessage());
                getHandle().sendEmptyMessage(10001);
            }

            @SuppressLint("StringFormatMatches")
            @Override
            public void success(final AliPlayUrlBean aliPlayUrlBean) {
                if (aliPlayUrlBean != null && aliPlayUrlBean.getCode() != null) {
                    if (aliPlayUrlBean.getCode().equals("100")) {
                        if (null != aliPlayUrlBean.getResult()) {
                            if (null != aliPlayUrlBean.getResult().getExpireMap()) {
                                if (aliPlayUrlBean.getResult().getExpireMap().getType() == 0) {
                                    failMsg = String.format(getResources().getString(R.string.lecture_notimeforplay), aliPlayUrlBean.getResult().getExpireMap().getValue());
                                } else if (aliPlayUrlBean.getResult().getExpireMap().getType() == 1) {
                                    failMsg = String.format(getResources().getString(R.string.lecture_nodayforplay), aliPlayUrlBean.getResult().getExpireMap().getValue());
                                }
                            }

                            if (null != aliPlayUrlBean.getResult().getPlayAuth()) {
                                if (aliPlayUrlBean.getResult().getPlayAuth().getPlayUrl() != null) {
                                    mPath = aliPlayUrlBean.getResult().getPlayAuth().getPlayUrl();
                                    System.out.println("getAliPlayUrlJust,视频url:" + mPath);
                                }
                                if (aliPlayUrlBean.getResult().getPlayAuth().getAudioUrl() != null) {
                                    mPath = aliPlayUrlBean.getResult().getPlayAuth().getAudioUrl();
                                    System.out.println("getAliPlayUrlJust,音频url:" + mPath);
                                }
                            }

                            Message message = new Message();
                            message.what = 1413;
                            // The same what 1413 carries a boxed Integer here, but a String in
                            // getAliPlayUrl. Whoever reads 1413 cannot assume a single obj type.
                            message.obj = from;
                            handler.sendMessage(message);

                        }
                    } else {
                        getHandle().sendEmptyMessage(10002);
                    }
                }
            }

        });
    }


    private void getCourseByCash() {
        try {
            // The negated comparison also rejects a NaN price, not just a negative one. Each early
            // exit closes the page with the same toast.
            if (user_cash == null || cLecture == null || !(cLecture.price >= 0.0D)) {
                showToast("请重新购买！");
                finish();
                return;
            }
            double cash = 0.0D;

            try {
                cash = Double.parseDouble(user_cash);
            } catch (Exception ex) {
                ex.printStackTrace();
                showToast("请重新购买！");
                finish();
                return;
            }

            if (cash < cLecture.price) {
                // The shortfall is rounded to two decimals and then raised to a whole number for
                // display. For price 9.9 and cash 3.25, the shortfall is 6.65, shown as 7.
                String l = String.valueOf((int) Math.ceil(Double.parseDouble(String.valueOf(AndroidUtil.formatDoubleToTwo(cLecture.price - (double) cash)))));
                SpannableStringBuilder title = AndroidUtil.setParamString("", this, R.string.lecture_buy_title, new Object[]{"《" + cLecture.name + "》"});
                SpannableStringBuilder price = AndroidUtil.setParamString("", this, R.string.lecture_buy_price, new Object[]{cLecture.price});
                SpannableStringBuilder mycash = new SpannableStringBuilder(String.format(getResources().getString(R.string.lecture_buy_mycash), user_cash));
                SpannableStringBuilder sheng = AndroidUtil.setParamString("", this, R.string.lecture_buy_sheng_3, new Object[]{l});
                double remain = AndroidUtil.formatDoubleToTwo(cLecture.price - cash);
                System.out.println("210310 payCash6--:" + remain);
                // The cast truncates toward zero, so any fraction of a cent left by binary doubles
                // is dropped. A remain of 6.5 gives 650, and the product id becomes "<group>_650".
                int price2 = (int) (remain * 100D);
                System.out.println("210310 payCash7--:" + price2);
                final String product_id = MyApplication.getInstance().getGroupChoose() + "_" + price2;
                showBuyLectureForRechargeDialog(title, price, mycash, getResources().getString(R.string.btn_ok_buy), sheng, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelBuyLectureForRechargeDialog();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelBuyLectureForRechargeDialog();
                        showProgressBarDialog(R.id.lecture_view_all);
                        buyWay = "JUMP_WEBPAYVIEW_CODE";
                        // buyWay is set before commonPay so that later code can tell that this
                        // payment went through the web pay view.
                        commonPay("10", "12", "12", product_id, "other", -1);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelBuyLectureForRechargeDialog();
                        showProgressBarDialog(R.id.lecture_view_all);
                        Intent intent = new Intent(LectureSetNewActivity.this, WXPayEntryActivity.class);
                        System.out.println("210311，新改点币不足 在线充值点币-微信onWxPay");
                        intent.putExtra("payMode", "11");
                        intent.putExtra("productType", "12");
                        intent.putExtra("buyChannel", "12");
                        intent.putExtra("productId", product_id);
                        intent.putExtra("accessToken", MyApplication.getInstance().getAccess_token());
                        // Request code 1414 identifies the WeChat recharge result in
                        // onActivityResult.
                        startActivityForResult(intent, 1414);
                    }
                }, vipClickListener);
            } else {
                // With enough balance, the purchase goes straight through without the recharge
                // dialog.
                buy(false);
            }


        } catch (Throwable throwable) {
            // Every Throwable from the block, checked or not, is passed to rethrow and thrown from
            // here.
            throw rethrow(throwable);
        }


    }


    /**
     * 获取指定coursewareId课件，在该课程下的过期信息
     */
    private void getCwExpireInfo(String coursewareId, final int from, int type) {
        showProgressBarDialog(R.id.lecture_view_all);
        String courseId = cLecture.id;
        System.out.println("getCwExpireInfo的cwId:" + coursewareId + ",courseTag:" + from + ",courseId:" + courseId + ",type:" + type);
        Map<String, String> requestDataMap = new HashMap<String, String>();
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            requestDataMap.put("access_token", access_token);
        }

        if (coursewareId != null) {
            requestDataMap.put("cwId", coursewareId);
        }
        if (courseId != null) {
            requestDataMap.put("courseId", courseId);
        }
        OkhttpUtils.getInstance().asy(requestDataMap, "https://app.course-site.example/component/getCwExpireInfo.json", new AbstractUiCallBack<GetCwExpireInfoBean>() {
            @Override
            public void failure(Exception e) {
                Log.e("LectureSetNewActivity", "\t Error code: " + e.getMessage());
                getHandle().sendEmptyMessage(10001);
            }

            @SuppressLint("StringFormatMatches")
            @Override
            public void success(GetCwExpireInfoBean getCwExpireInfoBean) {
                if (getCwExpireInfoBean != null && getCwExpireInfoBean.getCode() != null) {
                    if (getCwExpireInfoBean.getCode().equals("100")) {
                        if (getCwExpireInfoBean.getResult() != null) {
                            if (getCwExpireInfoBean.getResult().getExpireMap() != null) {
                                if (getCwExpireInfoBean.getResult().getExpireMap().getType() == 0) {
                                    failMsg = String.format(getResources().getString(R.string.lecture_notimeforplay), getCwExpireInfoBean.getResult().getExpireMap().getValue());
                                } else if (getCwExpireInfoBean.getResult().getExpireMap().getType() == 1) {
                                    failMsg = String.format(getResources().getString(R.string.lecture_nodayforplay), getCwExpireInfoBean.getResult().getExpireMap().getValue());
                                }

                            }
                            Message message = new Message();
                            message.what = 1434;
                            // The courseware id travels in obj and the origin in arg1, because the
                            // 1434 handler needs both to continue.
                            message.obj = coursewareId;
                            message.arg1 = from;
                            handler.sendMessage(message);
                        }
                    } else {
                        getHandle().sendEmptyMessage(10002);
                    }
                }
            }

        });
    }

    /**
     * 获取课程列表
     */
    private void getGoodsListData(int refresh) {

        // goodsPageNo must be set before the call. Page 1 empties the list and refreshes the
        // adapter first, so a refresh never appends to old rows.
        if (goodsPageNo == 1) {
            goodsList.clear();
            contractBaseAdpter.notifyDataSetChanged();
        }
        Map<String, String> requestDataMap = new HashMap<String, String>();
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            requestDataMap.put("access_token", access_token);
        }

        requestDataMap.put("course_id", cLecture.id);
        // Pages are fixed at 10 items. goodsPageNo is a 1-based page index.
        requestDataMap.put("pagesize", 10 + "");
        requestDataMap.put("pageno", goodsPageNo + "");
        // refresh only changes the request parameter. Both branches below append the page in the
        // same way.
        requestDataMap.put("type", refresh + "");
        OkhttpUtils.getInstance().asy(requestDataMap, "https://api.course-site.example/v3/study/getGoodsList.json", new AbstractUiCallBack<LectureGoodsListBean>() {

            @Override
            public void failure(Exception e) {
                System.out.println("getGoodsListData  error" + e.getMessage());
            }

            @Override
            public void success(LectureGoodsListBean lectureGoodsListBean) {
                // A ret of 0 marks success. Any other ret, or a null bean, leaves the list and the
                // refresh layout untouched.
                if (lectureGoodsListBean != null && lectureGoodsListBean.getRet() == 0) {
                    if (lectureGoodsListBean.getList() != null) {
                        goodsCount = lectureGoodsListBean.getCount();
                        // An empty page updates goodsCount but skips the adapter and layout calls.
                        if (lectureGoodsListBean.getList().size() > 0) {
                            if (refresh == 1) {
                                goodsList.addAll(lectureGoodsListBean.getList());
                            } else {
                                goodsList.addAll(lectureGoodsListBean.getList());
                            }
                            contractBaseAdpter.notifyDataSetChanged();
                            lecgoods_smartrefresh.j();
                            // y(false) runs only when the accumulated size equals the server's
                            // count exactly. For example, a count of 23 is reached after pages of
                            // 10, 10 and 3.
                            if (goodsList.size() == goodsCount) {
                                lecgoods_smartrefresh.y(false);
                            }
                        }
                    } else {
                        // A null list, as opposed to an empty one, triggers both z(false) and
                        // y(false).
                        lecgoods_smartrefresh.z(false);
                        lecgoods_smartrefresh.y(false);
                    }
                }
            }


        });


    }

}
