package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.content.Intent;
import android.os.Environment;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsDownloadDataBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsXzJyCheckBelongCourseIsBuyBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FullsetMuLuCourseBean;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.FileUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FullSetCourseDetailActivity extends ParentActivity implements View.OnClickListener {
    FullsetMuLuCourseBean.ResultBean courseResult;
    private TextView topml_tv;
    private TextView topsz_tv;
    private TextView topjj_tv;
    private TextView toppl_tv;
    private TextView topxz_tv;
    private TextView jj_tv;
    private TextView sz_tv;
    private TextView ml_tv;
    private TextView pl_tv;
    private TextView xz_tv;

    int packId;
    private List<FsDownloadDataBean.ResultBean.ListBean> fsdetailXzList = new ArrayList<>();
    private int currentPos = 0;
    /**
     * Index 0 to 4 selects jj, sz, ml, pl or xz. Both the in-page tab row and the top row are
     * styled the same way so they stay in step. Any other index leaves every tab unselected.
     */
    private void changeTabSel(int position) {
        currentPos = position;
        jj_tv.setTextColor(position==0?getResources().getColor(R.color.color_333333):getResources().getColor(R.color.color_666666));
        jj_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, position==0?getResources().getDimension(R.dimen.sp_16):getResources().getDimension(R.dimen.sp_15));
        jj_tv.getPaint().setFakeBoldText(position==0);
        sz_tv.setTextColor(position==1?getResources().getColor(R.color.color_333333):getResources().getColor(R.color.color_666666));
        sz_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, position==1?getResources().getDimension(R.dimen.sp_16):getResources().getDimension(R.dimen.sp_15));
        sz_tv.getPaint().setFakeBoldText(position==1);
        ml_tv.setTextColor(position==2?getResources().getColor(R.color.color_333333):getResources().getColor(R.color.color_666666));
        ml_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, position==2?getResources().getDimension(R.dimen.sp_16):getResources().getDimension(R.dimen.sp_15));
        ml_tv.getPaint().setFakeBoldText(position==2);
        pl_tv.setTextColor(position==3?getResources().getColor(R.color.color_333333):getResources().getColor(R.color.color_666666));
        pl_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, position==3?getResources().getDimension(R.dimen.sp_16):getResources().getDimension(R.dimen.sp_15));
        pl_tv.getPaint().setFakeBoldText(position==3);
        xz_tv.setTextColor(position==4?getResources().getColor(R.color.color_333333):getResources().getColor(R.color.color_666666));
        xz_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, position==4?getResources().getDimension(R.dimen.sp_16):getResources().getDimension(R.dimen.sp_15));
        xz_tv.getPaint().setFakeBoldText(position==4);

        topjj_tv.setTextColor(position==0?getResources().getColor(R.color.color_333333):getResources().getColor(R.color.color_666666));
        topjj_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, position==0?getResources().getDimension(R.dimen.sp_16):getResources().getDimension(R.dimen.sp_15));
        topjj_tv.getPaint().setFakeBoldText(position==0);
        topsz_tv.setTextColor(position==1?getResources().getColor(R.color.color_333333):getResources().getColor(R.color.color_666666));
        topsz_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, position==1?getResources().getDimension(R.dimen.sp_16):getResources().getDimension(R.dimen.sp_15));
        topsz_tv.getPaint().setFakeBoldText(position==1);
        topml_tv.setTextColor(position==2?getResources().getColor(R.color.color_333333):getResources().getColor(R.color.color_666666));
        topml_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, position==2?getResources().getDimension(R.dimen.sp_16):getResources().getDimension(R.dimen.sp_15));
        topml_tv.getPaint().setFakeBoldText(position==2);
        toppl_tv.setTextColor(position==3?getResources().getColor(R.color.color_333333):getResources().getColor(R.color.color_666666));
        toppl_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, position==3?getResources().getDimension(R.dimen.sp_16):getResources().getDimension(R.dimen.sp_15));
        toppl_tv.getPaint().setFakeBoldText(position==3);
        topxz_tv.setTextColor(position==4?getResources().getColor(R.color.color_333333):getResources().getColor(R.color.color_666666));
        topxz_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, position==4?getResources().getDimension(R.dimen.sp_16):getResources().getDimension(R.dimen.sp_15));
        topxz_tv.getPaint().setFakeBoldText(position==4);

        // The indicator is updated last, after both rows reflect the new tab.
        changeIndicatorShow(position);
    }

    int downChannel;
    String slideType;
    String downurl;


    private int xz_current_sel = 0;

    private void checkLocalisAlreadyXz(int pos, String attatype) {
        //先检测本地课件下载，有的话，直接打开，没有的话 走下载逻辑
        String pathdownload = fsdetailXzList.get(pos).getFileName();
        File myfile = FileUtil.getFile(FullSetCourseDetailActivity.this, Environment.DIRECTORY_DOWNLOADS, pathdownload);
        System.out.println("240621---点击的讲义路径："+myfile.getPath());
        long kj_wjdx = 0;
        // Contracts ("ht") report their size through getFileSize; every other type reports it
        // through getAttaSize.
        if(attatype.equals("ht")){ //合同
            kj_wjdx = fsdetailXzList.get(pos).getFileSize();
        }else{
            kj_wjdx = fsdetailXzList.get(pos).getAttaSize();
        }
        int kj_xz_down_status = fsdetailXzList.get(pos).getDownStatus();
        if(!myfile.exists()){ //不存在
            willDownload(pos,attatype);
        }else{ //存在 判断状态
            // The copy counts as complete only when its length equals the size the server reported
            // and is non-zero. A zero-length file or a size mismatch is treated as partial and
            // downloaded again.
            if( !( (kj_wjdx==myfile.length()) && (myfile.length()!=0) ) ){ //下载一部分
                willDownload(pos,attatype);
                System.out.println("240621---案例 第二条，下载了一部分0 =" + kj_xz_down_status);
            }else{
                //直接打开
                openFileExisted(myfile,fsdetailXzList.get(pos).getFileName());
            }
        }
    }

    private void checkSuccessed(int pos, String attatype) {
        // Status 2 is set on the UI thread before the worker starts, so the list already holds the
        // new status when the download begins.
        fsdetailXzList.get(pos).setDownStatus(2);

        // These fields are written before start(), and Thread.start() makes them visible to the
        // new thread.
        downurl = "https://fs.courses.example/mobile/download.do";
        slideType = "slide";
        downChannel = 1;
        // downloadBreakFile runs off the UI thread, and each call starts a new thread.
        new Thread() {

            @Override
            public void run() {
                downloadBreakFile(pos, attatype);
            }
        }.start();
    }


    private boolean isAllowAutoOpen = true;

    private void downloadBreak(int pos, String attatype) {
        // Each new verification re-enables the automatic opening of the file.
        isAllowAutoOpen = true;
        // This local variable shadows the downurl field, so the field keeps the download endpoint
        // set in checkSuccessed.
        String downurl="";
        int goodstypez = 1;
        int goodsidz = 0;
        // This also refreshes the accessToken field, which other methods read later.
        accessToken = MyApplication.getInstance().getAccess_token();
        // Contracts use productType 2 with the goods id; every other attachment uses productType 1
        // with the attachment id.
        if(attatype.equals("ht")){
            goodstypez = 2;
            goodsidz = fsdetailXzList.get(pos).getGoodsId();
        }else{
            goodstypez = 1;
            goodsidz = fsdetailXzList.get(pos).getAttaId();
        }
        downurl = "https://m.courses.example/sliderVerification/slider.html?type=slide&productType="+goodstypez+"&productId="+goodsidz+"&accessToken="+accessToken;

        // pos and downType travel with the verification page URL so the result can be matched to
        // the list item and type.
        downurl = downurl + "&pos=" + pos + "&downType=" + attatype;

        String downurlz = downurl;
        // keep the access token out of the log
        String logUrl = (accessToken != null && !accessToken.isEmpty()) ? downurlz.replace(accessToken, "***") : downurlz;
        System.out.println("240621---滑块验证url:"+logUrl);
        showH5CheckDialog(downurlz);
    }

    String accessToken;
    private void checkXzJyBelongCourseIsBuy(String ids) {

        Map<String, String> mapp = new HashMap<>();
        mapp.put("packId", packId+"");
        mapp.put("attaIds", ids);
        String access_token = MyApplication.getInstance().getAccess_token();
        // A missing token leaves the parameter out instead of sending the text "null".
        if (access_token != null) {
            mapp.put("access_token", access_token);
        }

        OkhttpUtils.getInstance().asy(mapp,
                "https://app.courses.example" + "/atta/checkAttaCourseCalculation.json",
                new AbstractUiCallBack<FsXzJyCheckBelongCourseIsBuyBean>() {

                    @Override
                    public void success(final FsXzJyCheckBelongCourseIsBuyBean bean) {
                        // The loading indicator is cleared on every successful response, whatever
                        // the code says.
                        completeLoading();
                        if (null != bean) {
                            // Only code "100" carries a result. Code "104" asks the user to log
                            // in, and any other code is ignored.
                            if (bean.getCode().equals("100")) {
                                if (null != bean.getResult()) {
                                    if (bean.getResult().isBuyCourse()) { //true-包含在已购买的课程内 false-需要购买
                                        // An empty or null course list shows nothing.
                                        if (null != bean.getResult().getCourseList() && bean.getResult().getCourseList().size() > 0) {
                                            //全集课 需要购买的课程列表
                                            showXzJyNeedBuyCourseDia(bean.getResult().getCourseList());
                                        }
                                    } else {
                                        // When the attachment list is empty or null, no purchase
                                        // screen opens.
                                        if (null != bean.getResult().getAttaList() && bean.getResult().getAttaList().size() > 0) {
                                            //可以购买的讲义列表
                                            for (int i = 0; i < bean.getResult().getAttaList().size(); i++) {
                                                // Every attachment is preselected, so the purchase
                                                // screen starts with the full set checked.
                                                bean.getResult().getAttaList().get(i).setSelect(true);
                                            }
                                            //显示购买需要的讲义列表
                                            Intent jump = new Intent(FullSetCourseDetailActivity.this, PayFullSetXzJyActivity.class);
                                            jump.putExtra("buyjy_list", (Serializable) bean.getResult().getAttaList());
                                            jump.putExtra("myxz_current_pos", xz_current_sel);

                                            // The title and pack id are sent only when the pack
                                            // has a non-empty name. Otherwise the purchase screen
                                            // gets neither.
                                            if(null!=courseResult && null!=courseResult.getPackName() && !courseResult.getPackName().equals("")){
                                                jump.putExtra("buyjy_title", courseResult.getPackName());
                                                jump.putExtra("buyjy_packid", courseResult.getPackId());

                                            }

                                            startActivity(jump);
                                        }
                                    }
                                }
                            } else if (bean.getCode().equals("104")) {
                                showLoginDialog(new InterfaceForJump() {
                                    @Override
                                    public void viewRefresh() {

                                    }
                                });
                            }

                        }
                    }


                    @Override
                    public void failure(Exception e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                });
    }

    private void checkXzJyBelongCourseIsBuySucNeedBuy(List<FsXzJyCheckBelongCourseIsBuyBean.ResultBean.CourseListBean> aq_courselist) {
        // Every course is preselected before the list is handed on. The list itself is modified,
        // not a copy.
        for (int i = 0; i < aq_courselist.size(); i++) {
            aq_courselist.get(i).setSelect(true);
        }

        Intent jump = new Intent(FullSetCourseDetailActivity.this, FsXzJyNeedBuyCourseActivity.class);
        jump.putExtra("xzjy_needbuy_course", (Serializable) aq_courselist);

        // courseResult must be non-null here, because only its pack name is checked. These extras
        // use the "buytk_" keys, not the "buyjy_" keys used for the attachment purchase screen.
        if(null!=courseResult.getPackName() && !courseResult.getPackName().equals("")){
            jump.putExtra("buytk_title", courseResult.getPackName());
            jump.putExtra("buytk_packid", courseResult.getPackId());
        }
        startActivity(jump);
    }
}
