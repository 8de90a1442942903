package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.FsDetailXzMutiAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsDownloadDataBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsXzHtDownloadRemainBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FullsetMuLuCourseBean;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.util.MyApplication;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FullSetCourseDetailActivity extends ParentActivity implements View.OnClickListener {
	
    private LinearLayout xzdetail_boll;
	private LinearLayout xz_nonedata_lin;
    private TextView xz_jiesuan2_tv;
	private List<FsDownloadDataBean.ResultBean.ListBean> fsdetailXzList = new ArrayList<>();
    private FsDetailXzMutiAdapter fsDetailXzMutiAdapter;
    private TextView xz_bottom_qx_tv,xz_bottom_myxz_tv,xz_bottom_sure_tv;
    int xzNoBuyNum = 0;
    private int xz_current_sel = 0;

    private void getFsDownloadData() {
        Map<String, String> parMap = new HashMap<String, String>();
        parMap.put("packId", String.valueOf(packId));
        // Tab index 0..4 maps to attaType "1".."5". Any other index sends the request with no
        // attaType.
        if (xz_current_sel==0){
            parMap.put("attaType", "1");
        } else if (xz_current_sel==1){
            parMap.put("attaType", "2");
        } else if (xz_current_sel==2){
            parMap.put("attaType", "3");
        } else if (xz_current_sel==3){
            parMap.put("attaType", "4");
        } else if (xz_current_sel==4){
            parMap.put("attaType", "5");
        }
        String access_token = MyApplication.getInstance().getAccess_token();
        // Without a token the request still goes out, just with no access_token parameter.
        if (access_token != null) {
            parMap.put("access_token", access_token);
        }
        OkhttpUtils.getInstance().asy(parMap, "https://app.courses.example/atta/getDjPackageAttaByPackId.json",
                new AbstractUiCallBack<FsDownloadDataBean>() {
                    @Override
                    public void success(FsDownloadDataBean backMsgBean) {
                        completeLoading();
                        // A reply whose code is not "100" changes nothing, so the previous list
                        // and views stay on screen.
                        if (null != backMsgBean && backMsgBean.getCode().equals("100")) {
                            if (backMsgBean.getResult() != null) {
                                getFsDownloadDataSuc(backMsgBean.getResult());
                            } else {
                                setXzNoneData();
                            }
                        }
                    }

                    @Override
                    public void failure(Exception e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                System.out.println("240726---failure " + e.getMessage());
                                setXzNoneData();
                            }
                        });
                    }
                });
    }

    /**
     * Null result, null list and empty list all end in the same empty-data view. Only a non-empty
     * list shows the list area and refreshes the bottom bar.
     */
    private void getFsDownloadDataSuc(FsDownloadDataBean.ResultBean resultBean) {
        if (resultBean!=null){
            if (resultBean.getList()!=null){
                if (resultBean.getList().size()>0){
                    xz_nonedata_lin.setVisibility(View.GONE);
                    xzdetail_boll.setVisibility(View.VISIBLE);
                    // The same list object is cleared and refilled rather than replaced, then the
                    // adapter is notified once the new contents are in place.
                    fsdetailXzList.clear();
                    fsdetailXzList.addAll(resultBean.getList());
                    fsDetailXzMutiAdapter.notifyDataSetChanged();
                    // The label after the count follows the current tab, so it must be set after
                    // xz_current_sel is final for this load.
                    if (xz_current_sel==0){
                        xz_jiesuan2_tv.setText(" 个讲义，合计");
                    } else if (xz_current_sel==1){
                        xz_jiesuan2_tv.setText(" 个合同，合计");
                    } else if (xz_current_sel==2){
                        xz_jiesuan2_tv.setText(" 个文书，合计");
                    } else if (xz_current_sel==3){
                        xz_jiesuan2_tv.setText(" 个案例，合计");
                    } else if (xz_current_sel==4){
                        xz_jiesuan2_tv.setText(" 个法条，合计");
                    }
                    // The count is reset before every refill, so switching tabs never adds to the
                    // previous tab's total.
                    xzNoBuyNum = 0;
                    // Tab 1 reads getIsBuy/getIsfree, while every other tab reads the
                    // atta-prefixed flags. An item counts as unbought when it is not bought and
                    // its free flag is non-zero. Example: 3 items, one bought and one with free
                    // flag 0, gives xzNoBuyNum = 1.
                    if (xz_current_sel==1){
                        for (int i=0;i<fsdetailXzList.size();i++){
                            if (fsdetailXzList.get(i).getIsBuy()==0&&fsdetailXzList.get(i).getIsfree()!=0) {
                                xzNoBuyNum++;
                            }
                        }
                    } else {
                        for (int i=0;i<fsdetailXzList.size();i++){
                            if (fsdetailXzList.get(i).isAttaIsbuy()==false&&fsdetailXzList.get(i).getAttaIsfree()!=0) {
                                xzNoBuyNum++;
                            }
                        }
                    }

                    // When the whole package is bought, only the my-downloads button shows.
                    // Otherwise the cancel and confirm buttons show instead.
                    if (resultBean.isIsAllBuy()){
                        xz_bottom_myxz_tv.setVisibility(View.VISIBLE);
                        xz_bottom_qx_tv.setVisibility(View.GONE);
                        xz_bottom_sure_tv.setVisibility(View.GONE);
                    } else {
                        xz_bottom_myxz_tv.setVisibility(View.GONE);
                        xz_bottom_qx_tv.setVisibility(View.VISIBLE);
                        xz_bottom_sure_tv.setVisibility(View.VISIBLE);
                    }
                    System.out.println("240614---下载-未购买数量：" + xzNoBuyNum);
                } else {
                    setXzNoneData();
                }
            } else {
                setXzNoneData();
            }
        } else {
            setXzNoneData();
        }
    }

    private void getHtXzIsDownload(int goodsId, int pos, String itemOpenType) {
        Map<String, String> parMap = new HashMap<String, String>();
        parMap.put("goodsId", String.valueOf(goodsId));
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            parMap.put("access_token", access_token);
        }
        OkhttpUtils.getInstance().asy(parMap, "https://app.courses.example/atta/getIsDownload.json",
                new AbstractUiCallBack<FsXzHtDownloadRemainBean>() {
                    @Override
                    public void success(FsXzHtDownloadRemainBean backMsgBean) {
                        if (null != backMsgBean && null!=backMsgBean.getCode() &&
                                backMsgBean.getCode().equals("100") && backMsgBean.getResult() != null) {
                            FsXzHtDownloadRemainBean.ResultBean resultBean = backMsgBean.getResult();
                            // For VIP users the remaining quota decides. Above 5 the download
                            // starts directly, 1..5 asks first with the number shown, and 0 or
                            // less falls back to isDown. A non-VIP user can only download when
                            // isDown is true; otherwise nothing happens.
                            if (resultBean.isIsVip()){
                                if (resultBean.getRemain()>5){//more than 5 remaining: download directly
                                    downloadBreak(pos, itemOpenType);
                                } else if (resultBean.getRemain()>0&&resultBean.getRemain()<=5){//1 to 5 remaining: show a prompt
                                    showXzHtRemainNumDia(pos, itemOpenType, resultBean.getRemain());
                                } else {
                                    if (resultBean.isIsDown()){//none remaining: depends on isDown
                                        downloadBreak(pos, itemOpenType);
                                    } else {
                                        showXzHtRemainNoNumDia(pos);
                                    }
                                }
                            } else {
                                if (resultBean.isIsDown()){
                                    downloadBreak(pos, itemOpenType);
                                }
                            }
                        }
                    }

                    // A failed check is ignored, so the tap simply has no effect.
                    @Override
                    public void failure(Exception e) {
                    }
                });
    }

    int packId;
	private void getPackageCourseData() {
		// Every outcome of this request, success or failure, ends with completeLoading so the
		// progress indicator never stays up.
		loadingProgress();
		final Map<String, String> map = new HashMap<>();
		String access_token = MyApplication.getInstance().getAccess_token();
		if (access_token != null) {
			map.put("access_token", access_token);
		}
		map.put("packageId", String.valueOf(packId));
		OkhttpUtils.getInstance().asy(map, "https://app.courses.example/package/getPackageCatalog.json", new AbstractUiCallBack<FullsetMuLuCourseBean>() {

            @Override
            public void failure(Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("240605---failure " + e.toString());
                        completeLoading();
                    }
                });
            }

            @Override
            public void success(FullsetMuLuCourseBean coursePackBean) {
                completeLoading();
                if (null != coursePackBean && coursePackBean.getCode().equals("100")) {
                    if (coursePackBean.getResult() != null) {
                        if (coursePackBean.getResult() != null) {
                            // The catalog result is applied before getPackageSelectKs runs, and
                            // getPackageSelectKs only runs after a code "100" reply with a result.
                            getPackageCourseDataSuc(coursePackBean.getResult());
                            getPackageSelectKs();
                        }
                    }
                }
            }
        });
	}


}
