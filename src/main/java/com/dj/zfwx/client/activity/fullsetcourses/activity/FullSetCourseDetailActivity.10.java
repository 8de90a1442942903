package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.BaseMatchDialog;
import com.dj.zfwx.client.activity.DianBiDetailActivity;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.YinSiDialog;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsDownloadDataBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FullsetMuLuCourseBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.FsDetailAudioHelper;
import com.dj.zfwx.client.activity.fullsetcourses.util.FullsetCommentInputDialog;
import com.dj.zfwx.client.activity.market.view.CommonShareDialog;
import com.dj.zfwx.client.activity.market.view.UPMarqueeView;
import com.dj.zfwx.client.activity.voiceroom.view.RecordClassDialog;
import com.dj.zfwx.client.util.MyApplication;

import app.api.StudyManager;
import app.core.net.api.callback.ResponseCallback;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

/**
 * 描述:全集课程--课程详情
 */
public class FullSetCourseDetailActivity extends ParentActivity implements View.OnClickListener {
    private BaseMatchDialog dianbi_buzu_dialog;
    YinSiDialog h5CheckDialog;
    private LinearLayout dkdetail_boll,xzdetail_boll;
    private FullsetCommentInputDialog mInputTextMsgDialog;
    FullsetMuLuCourseBean.ResultBean courseResult;
    private UPMarqueeView jxpl_upmarqview;


    private FsDetailAudioHelper fsDetailAudioHelper;
    private TextView xz_nonedata_tv;
    private LinearLayout xz_nonedata_lin;
    private List<FsDownloadDataBean.ResultBean.ListBean> fsdetailXzList = new ArrayList<>();
    /**
     * Reused for each single-item purchase; refilled on every pay tap.
     */
    private ArrayList<FsDownloadDataBean.ResultBean.ListBean> singlePayHtList = new ArrayList<>();
    /**
     * Current download tab, 0 to 4, as read by setXzNoneData.
     */
    private int xz_current_sel = 0;
    
    /**
     * Exposed to the page as "slideCheck" by showH5CheckDialog, so the H5 slider check calls back
     * into onSlideCheckSuccess when it passes.
     */
    public class AndroidtoJss {
        /**
         * From API 17 on, only public methods carrying this annotation can be called from page
         * script.
         */
        @JavascriptInterface  // sdk17版本以上加上注解
        public void onSlideCheckSuccess(String pos, String downType) {
            // A missing argument from the page ends the call with nothing done, and the dialog
            // stays open.
            if (pos == null || downType == null) {
                return;
            }
            if (h5CheckDialog != null) {
                h5CheckDialog.disMiss();
            }
            // pos must be a decimal int string such as "3"; anything else makes Integer.valueOf
            // throw NumberFormatException before checkSuccessed runs.
            System.out.println("240621---h5滑块验证成功" + "  pos:" + Integer.valueOf(pos) + ",downType:" + downType);
            checkSuccessed(Integer.valueOf(pos), downType);
        }
    }
    
    /**
     * xz_current_sel picks the empty-state text: 0 handouts, 1 contracts, 2 documents, 3 cases, 4
     * statutes. Any other value keeps the previous text while the list area is still hidden.
     */
    private void setXzNoneData(){
        xz_nonedata_lin.setVisibility(View.VISIBLE);
        xzdetail_boll.setVisibility(View.GONE);
        if (xz_current_sel == 0) {
            xz_nonedata_tv.setText("该课程还没有上传讲义");
        } else if (xz_current_sel == 1) {
            xz_nonedata_tv.setText("该课程还没有上传合同");
        } else if (xz_current_sel == 2) {
            xz_nonedata_tv.setText("该课程还没有上传文书");
        } else if (xz_current_sel == 3) {
            xz_nonedata_tv.setText("该课程还没有上传案例");
        } else if (xz_current_sel == 4) {
            xz_nonedata_tv.setText("该课程还没有上传法条");
        }
    }

    int packId;

    /**
     * Sets group choice 0, then requests share type 7 for packId. Only code "100" with a result
     * object opens the share dialog; "107", "102", other codes, null responses and errors end with
     * no visible change.
     */
    private void shareGetDianBi(){

        MyApplication.getInstance().setGroupChoose(0);
        Log.d("zzz","sss:"+packId);
        StudyManager studyManager = new StudyManager();
        studyManager.shareComponent(7, String.valueOf(packId), new ResponseCallback() {
            @Override
            public void handleError(int errorCode) {
                System.out.println("LectureSetNewActivity中shareNewGetDB："+errorCode);
            }

            @Override
            public void handleResponse(JSONObject response) {
                if(response!=null){
                    System.out.println("response:"+response.toString()+"   "+response);
                    String code = response.optString("code");
                    if(code!=null){
                        if(code.equals("100")){
                            JSONObject mResultObject = response.optJSONObject("result");
                            if (mResultObject != null) {
                                String ddNote = mResultObject.optString("ddNote");
                                String ddDesc = mResultObject.optString("ddDesc");
                                String title = mResultObject.optString("title");
                                String line1 = mResultObject.optString("line1");
                                String line2 = mResultObject.optString("line2");
                                shareSuccess(title, line1, line2);
                            }
                        }
                        else if(code.equals("107")){

                        }
                        else if(code.equals("102")){

                        }
                    }
                }
            }
        });

    }
    /**
     * Builds the share-finished dialog with gravity -1, and that same value is passed to show.
     */
    private void shareSuccess(String title, String line1, String line2) {
        CommonShareDialog.MarketPayFinishDialogInfo info = new CommonShareDialog.MarketPayFinishDialogInfo(title, line1, line2);
        info.gravity = -1;
        CommonShareDialog mShareFinishDialog = new CommonShareDialog(this);
        mShareFinishDialog.setDialogContent(info);
        mShareFinishDialog.setLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareFinishDialog.dismiss();
                if(dianbi_buzu_dialog!=null){
                    dianbi_buzu_dialog.show();
                }
                // onResume is called directly so the page refreshes after the left button.
                onResume();
            }
        });
        mShareFinishDialog.setRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareFinishDialog.dismiss();
                Intent intent=new Intent(FullSetCourseDetailActivity.this, DianBiDetailActivity.class);
                Bundle bundle=new Bundle();
                // DianBiDetailActivity gets "dianbiremain" as the fixed string "111".
                bundle.putString("dianbiremain", "111");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Pauses the calling thread for 800 ms before showing; if interrupted, the trace is
        // printed and the dialog still shows.
        try {
            Thread.sleep(800);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mShareFinishDialog.show(info.gravity);
    }

    /**
     * With the comment switch at "0" the reward line is hidden whatever remainNum is. Otherwise 0
     * says today's chances are used up, and for example 2 shows "您今天还有2次获奖机会".
     */
    private void showCommentFbSucDia(int remainNum) { // 精选评论发表成功弹框
        Context context = FullSetCourseDetailActivity.this;
        View tipView = LayoutInflater.from(context).inflate(R.layout.tk_comment_fbsuc_dia, null);
        TextView title_tv = tipView.findViewById(R.id.title_tv);
        LinearLayout close_lin = tipView.findViewById(R.id.close_lin);
        TextView content_tv = tipView.findViewById(R.id.content_tv);
        TextView again_tv = tipView.findViewById(R.id.again_tv);
        TextView num_tv = tipView.findViewById(R.id.num_tv);
        TextView jxtgjldb_tv = tipView.findViewById(R.id.jxtgjldb_tv);

        RecordClassDialog commentRulesDia = new RecordClassDialog(context, tipView);
        // Back and outside taps are disabled, so the two buttons are the only ways out.
        commentRulesDia.setCancelable(false);
        commentRulesDia.setCanceledOnTouchOutside(false);
        commentRulesDia.show();

        again_tv.getPaint().setFakeBoldText(true);
        title_tv.getPaint().setFakeBoldText(true);
        if (MyApplication.getInstance().getTkCommentSwitch().equals("0")) { // 精选评论获得电币活动关闭
            jxtgjldb_tv.setVisibility(View.GONE);
            num_tv.setText("精选通过，同学可见");
        } else {
            if (remainNum == 0) {
                jxtgjldb_tv.setVisibility(View.GONE);
                num_tv.setText("您今天获奖机会已用完");
            } else {
                jxtgjldb_tv.setVisibility(View.VISIBLE);
                num_tv.setText("您今天还有" + remainNum + "次获奖机会");
            }
        }

        close_lin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (commentRulesDia != null) {
                    commentRulesDia.dismiss();
                }
            }
        });
        again_tv.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                if (commentRulesDia != null) {
                    commentRulesDia.dismiss();
                }
                // The floating button is hidden before showYueBuZu runs.
                dkdetail_boll.setVisibility(View.INVISIBLE);
                showYueBuZu();
            }
        });

    }

    /**
     * Shows the rules text as given; both buttons only dismiss the dialog.
     */
    private void showCommentRulesDia(String content) { // 精选评论规则弹框
        Context context = FullSetCourseDetailActivity.this;
        View tipView = LayoutInflater.from(context).inflate(R.layout.tk_comment_rules_dia, null);
        TextView title_tv = tipView.findViewById(R.id.title_tv);
        LinearLayout close_lin = tipView.findViewById(R.id.close_lin);
        TextView content_tv = tipView.findViewById(R.id.content_tv);
        TextView todownload_tv = tipView.findViewById(R.id.todownload_tv);

        RecordClassDialog commentRulesDia = new RecordClassDialog(context, tipView);
        commentRulesDia.setCancelable(false);
        commentRulesDia.setCanceledOnTouchOutside(false);
        commentRulesDia.show();

        todownload_tv.getPaint().setFakeBoldText(true);
        title_tv.getPaint().setFakeBoldText(true);
        content_tv.setText(content);

        close_lin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(commentRulesDia!=null){
                    commentRulesDia.dismiss();
                }
            }
        });
        todownload_tv.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                if(commentRulesDia!=null){
                    commentRulesDia.dismiss();
                }
            }
        });

    }

    private void showH5CheckDialog(String msg) {
        // Each call replaces h5CheckDialog, so the close button and the success callback only
        // dismiss the latest dialog.
        h5CheckDialog = new YinSiDialog(this).builder();
        View dia_view = LayoutInflater.from(this).inflate(R.layout.activity_h5_wv, null);
        WebView wv_content = (WebView) dia_view.findViewById(R.id.wv_content);
        LinearLayout close_linear = dia_view.findViewById(R.id.close_linear);

        h5CheckDialog.setView(dia_view);
        // 禁用缓存
        wv_content.clearCache(true);
        wv_content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv_content.setHorizontalScrollBarEnabled(false);
        wv_content.setVerticalScrollBarEnabled(false);
        // 允许执行js
        wv_content.getSettings().setJavaScriptEnabled(true);
        // The interface is registered before loadUrl so the page can see slideCheck on its first
        // load.
        wv_content.addJavascriptInterface(new AndroidtoJss(), "slideCheck"); // 设置android代码接收H5的方法和传参数过去
        wv_content.loadUrl(msg);

        // 设置是否可以通过点击dialog外部取消dialog
        h5CheckDialog.setCanceledOnTouchOutside(false);
        h5CheckDialog.show();

        close_linear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(h5CheckDialog!=null){
                    h5CheckDialog.disMiss();
                }
            }
        });
    }

    /**
     * 展示输入评论弹框
     */
    private void showInputMsgDialog(int comment_type) {
        if(jxpl_upmarqview!=null&&jxpl_upmarqview.isFlipping()){
            jxpl_upmarqview.stopFlipping();
        }

        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams params = mInputTextMsgDialog.getWindow().getAttributes();
        // Makes the input dialog as wide as the default display.
        params.width = defaultDisplay.getWidth();
        mInputTextMsgDialog.getWindow().setAttributes(params);

        mInputTextMsgDialog.setOnCommentRulesListener(new FullsetCommentInputDialog.OnCommentRulesListener() {
            @Override
            public void onCommentRules() {
                getCommentRules();
            }
        });
        mInputTextMsgDialog.setOnLongClickLister(new FullsetCommentInputDialog.OnLongClickLister() {
            @Override
            public void onLongClick() {
                System.out.println("240313---onLongClick: ");
                runPermission();
            }
        });
        mInputTextMsgDialog.setmOnTextSendListener(new FullsetCommentInputDialog.OnTextSendListener() {
            @Override
            public void onTextSend(int type, String msg, boolean isaudback) {
                System.out.println("240306---onTextSend内容: " + msg);
                savePackageUserComment(msg);
            }

            @Override
            public void onDialogMiss() {
                // The floating button comes back 100 ms after any dismissal, whatever caused it.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dkdetail_boll.setVisibility(View.VISIBLE);//只要dialog消失，就展示悬浮窗按钮
                    }
                },100);
                System.out.println("240222---onDialogMiss");
                // The marquee restarts only if the audio helper exists and its dialog is not
                // showing, so it stays paused while voice input is open.
                if(fsDetailAudioHelper!=null){
                    if (fsDetailAudioHelper.isShowing()) {
                        System.out.println("240320---键盘隐藏 且 打开了语音输入弹窗 screenHeight=");
                    }else{
                        if(jxpl_upmarqview!=null&&!jxpl_upmarqview.isFlipping()){
                            jxpl_upmarqview.startFlipping();
                            System.out.println("240320---键盘隐藏-回到了详情页，没有弹窗");
                        }

                    }
                }

            }
        });
        mInputTextMsgDialog.setCanceledOnTouchOutside(true);
        mInputTextMsgDialog.setCancelable(true);
        // The type is set before changeHint and changeRuleShow, which get the same comment_type.
        mInputTextMsgDialog.setType(comment_type);
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        //输入框出来则往上顶布局
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mInputTextMsgDialog.changeHint(comment_type, null);
        mInputTextMsgDialog.changeRuleShow(comment_type);
        mInputTextMsgDialog.show();
        mInputTextMsgDialog.requestFoucs();
    }

    /**
     * pos indexes fsdetailXzList. The pay button sends only that one item, marked selected, to
     * PayFullSetXzHtActivity.
     */
    private void showXzHtRemainNoNumDia(int pos) { // 剩余下载次数不足弹框
        Context context = FullSetCourseDetailActivity.this;
        View tipView = LayoutInflater.from(context).inflate(R.layout.xzht_remainxznum_wxts2_dia, null);
        TextView title_tv = tipView.findViewById(R.id.title_tv);
        LinearLayout close_lin = tipView.findViewById(R.id.close_lin);
        TextView content_tv = tipView.findViewById(R.id.content_tv);
        TextView know_tv = tipView.findViewById(R.id.know_tv);
        TextView topay_tv = tipView.findViewById(R.id.topay_tv);

        RecordClassDialog bfscsBbNotEnoughDia = new RecordClassDialog(context, tipView);
        bfscsBbNotEnoughDia.setCancelable(false);
        bfscsBbNotEnoughDia.setCanceledOnTouchOutside(false);
        bfscsBbNotEnoughDia.show();

        know_tv.getPaint().setFakeBoldText(true);
        topay_tv.getPaint().setFakeBoldText(true);
        title_tv.getPaint().setFakeBoldText(true);

        close_lin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(bfscsBbNotEnoughDia!=null){
                    bfscsBbNotEnoughDia.dismiss();
                }
            }
        });
        know_tv.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                if(bfscsBbNotEnoughDia!=null){
                    bfscsBbNotEnoughDia.dismiss();
                }
            }
        });
        topay_tv.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                if(bfscsBbNotEnoughDia!=null){
                    bfscsBbNotEnoughDia.dismiss();
                }
                if(singlePayHtList!=null){
                    // The list is cleared first so items from an earlier call are not sent again.
                    singlePayHtList.clear();
                    singlePayHtList.add(fsdetailXzList.get(pos));
                    if(singlePayHtList.size()>0){
                        for(int i=0; i<singlePayHtList.size(); i++){
                            singlePayHtList.get(i).setSelect(true);
                        }
                        Intent intent = new Intent(FullSetCourseDetailActivity.this, PayFullSetXzHtActivity.class);
                        intent.putExtra("buyht_dtb_isopen", true);
                        intent.putExtra("buyht_list", singlePayHtList);
                        // The title and pack id extras are added only when the pack name is
                        // non-null and not empty; the list extras are always sent.
                        if (courseResult.getPackName() != null && !courseResult.getPackName().equals("")) {
                            intent.putExtra("buyht_title", courseResult.getPackName());
                            intent.putExtra("buyht_packid",courseResult.getPackId());
                        }
                        startActivity(intent);
                    }
                }

            }
        });

    }

    /**
     * num is the count of downloads left today; for example 3 gives "您今日还可以下载3份模板…". The download
     * button closes the dialog, then calls downloadBreak with the same pos and betype.
     */
    private void showXzHtRemainNumDia(int pos,String betype,int num) {
        Context context = FullSetCourseDetailActivity.this;
        View tipView = LayoutInflater.from(context).inflate(R.layout.xzht_remainxznum_wxts1_dia, null);
        TextView title_tv = tipView.findViewById(R.id.title_tv);
        LinearLayout close_lin = tipView.findViewById(R.id.close_lin);
        TextView content_tv = tipView.findViewById(R.id.content_tv);
        TextView todownload_tv = tipView.findViewById(R.id.todownload_tv);

        RecordClassDialog bfscsBbNotEnoughDia = new RecordClassDialog(context, tipView);
        bfscsBbNotEnoughDia.setCancelable(false);
        bfscsBbNotEnoughDia.setCanceledOnTouchOutside(false);
        bfscsBbNotEnoughDia.show();

        todownload_tv.getPaint().setFakeBoldText(true);
        title_tv.getPaint().setFakeBoldText(true);
        content_tv.setText("您今日还可以下载"+num+"份模板。重复下载同一份模板不计数！");

        close_lin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(bfscsBbNotEnoughDia!=null){
                    bfscsBbNotEnoughDia.dismiss();
                }
            }
        });
        todownload_tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(bfscsBbNotEnoughDia!=null){
                    bfscsBbNotEnoughDia.dismiss();
                }
                downloadBreak(pos,betype);
            }
        });

    }




}
