package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.FsDetailXzMutiAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.FullSetPlAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.FullsetDetailCourseAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsCommonBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsDetailRankBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsDownloadDataBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsSaveUserCommentBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FullsetDetailDataBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FullsetMuLuCourseBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.FsDetailAudioHelper;
import com.dj.zfwx.client.activity.fullsetcourses.util.FullsetCommentInputDialog;
import com.dj.zfwx.client.activity.fullsetcourses.util.SySearchPerHelper;
import com.dj.zfwx.client.activity.market.view.UPMarqueeView;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.FileUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.permission.PermissionModel;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FullSetCourseDetailActivity extends ParentActivity implements View.OnClickListener {

    FullsetMuLuCourseBean.ResultBean courseResult;
    FullsetDetailDataBean.ResultBean fsdetailResult;
    private LinearLayout dkdetail_boll;
    private FsDetailAudioHelper fsDetailAudioHelper;
    private RecyclerView fs_mulu_rv;
    private TextView fs_likenum_tv;
    private FullsetDetailCourseAdapter fullsetDetailCourseAdapter;
    private FullSetPlAdapter fullSetPlAdapter;
    private UPMarqueeView jxpl_upmarqview;
    private FsDetailXzMutiAdapter fsDetailXzMutiAdapter;
    private FullsetCommentInputDialog mInputTextMsgDialog;

    int packId;

    private List<FsDownloadDataBean.ResultBean.ListBean> fsdetailXzList=new ArrayList<>();

    private List<String> plList=new ArrayList<>();

    private ArrayList<FsDetailRankBean.ResultBean.TopRanksBean> topRanksList = new ArrayList<>();

    int pmUpdelayTime = 4000;

    int fromPositionSec;
    int toPositionSec;

    private SySearchPerHelper xzPermissionHelper;
    private PermissionModel[] xzPermissionModels = {
            new PermissionModel("存储", Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    R.string.sysearchper_write_external_storage_title,R.string.sysearchper_record_audio_des, 4)
    };

    private PermissionModel[] dkPermissionModels = {
            new PermissionModel("存储", Manifest.permission.READ_EXTERNAL_STORAGE,
                    R.string.sysearchper_read_external_storage_title,R.string.sysearchper_record_audio_des, 5)
    };

    /**
     * Opens a downloaded handout in another app. A missing file only shows a toast. The MIME type
     * is picked by the first matching substring of fileName: ".docx" contains ".doc" and ".xlsx"
     * contains ".xls", so both match. Any name matching none of the checks gets the PowerPoint
     * type.
     */
    private void openFileExisted(File file,String fileName){
        Intent intent=new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Log.i("openFile:",file+"");
        if (!file.exists()) {
            ToastUtil.showToast(this, "文件不存在，无法打开！");
            return;
        }
        Uri uri = FileUtil.getUri(this,file);
        Log.i("uri:","" + uri);
        if (fileName != null) {
            System.out.println("240716---filename = " + fileName);

            if (fileName.contains(".DOC") || fileName.contains(".doc") || fileName.contains(".DOCX") || fileName.contains(".docx")) {
                intent.setDataAndType(uri, "application/msword");
                System.out.println("240716---是doc");
            } else if ((fileName.contains(".XLS") || fileName.contains(".xls"))) {
                intent.setDataAndType(uri, "application/vnd.ms-excel");
                System.out.println("240716---是xls");
            } else if (fileName.contains(".PDF") || fileName.contains(".pdf")) {
                intent.setDataAndType(uri, "application/pdf");
                System.out.println("240716---是pdf");
            }else if (fileName.contains(".PNG") || fileName.contains(".png") || fileName.contains(".JPG")
                    || fileName.contains(".jpg")) {
                intent.setDataAndType(uri, "image/png");
                System.out.println("240716---是图片");
            }else {
                intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                System.out.println("240716---是其他的");
            }
        }

        // Every app that can handle the intent gets read and write access to the uri before
        // launch, so whichever one opens can read the file.
        PackageManager pm = getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
        if (list != null && !list.isEmpty()) {
            for (ResolveInfo info : list) {
                grantUriPermission(info.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            // This is cleared before launching, so later download messages in
            // onDataReadyForDownload stop opening files automatically after the first successful
            // open.
            isAllowAutoOpen = false;
            startActivity(intent);
        } else {
            ToastUtil.showToast(this, "请下载相关应用程序来打开讲义！");
        }

    }

    /**
     * Checks the write permission first and the read permission second; only when both are granted
     * does checkLocalisAlreadyXz run. The listener is empty, so a grant made through
     * applyPermissions does not continue this chain; the next call does.
     */
    private void runXzPermission(int position, String time) {
        xzPermissionHelper = new SySearchPerHelper(this, xzPermissionModels);
        xzPermissionHelper.setOnApplyPermissionListener(new SySearchPerHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
            }
        });
        if (xzPermissionHelper.isAllRequestedPermissionGranted()) {
            // 写权限已有，再检查读权限
            runDkPermission(position,time);
        } else {
            xzPermissionHelper.applyPermissions("FullSetCourseDetailActivitys");
        }

    }

    private void runDkPermission(int position, String time){
        // This replaces the write-permission helper in the same field with one for the read
        // permission.
        xzPermissionHelper = new SySearchPerHelper(this, dkPermissionModels);
        xzPermissionHelper.setOnApplyPermissionListener(new SySearchPerHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
            }
        });
        if (xzPermissionHelper.isAllRequestedPermissionGranted()) {
            System.out.println("240621---读写权限都有了-判断本地是否有这个文件");
            checkLocalisAlreadyXz(position,time);
        } else {
            xzPermissionHelper.applyPermissions("FullSetCourseDetailActivitys");
        }
    }

    /**
     * Every message refreshes the download list. Only what == 1001 may open a file, and arg1 must
     * be a valid index into fsdetailXzList.
     */
    private void onDataReadyForDownload(Message msg1) {
        if (fsDetailXzMutiAdapter != null) {
            fsDetailXzMutiAdapter.notifyDataSetChanged();
        }
        if (msg1.what == 1001) {
            if (msg1 != null) {
                int position = msg1.arg1;
                if (isAllowAutoOpen) {
                    openFileExisted(FileUtil.getFile(FullSetCourseDetailActivity.this, Environment.DIRECTORY_DOWNLOADS, fsdetailXzList.get(position).getFileName()), fsdetailXzList.get(position).getFileName());
                }
            }
        }
    }

    private void onDownloadPartCompleted(){
        if (fsDetailXzMutiAdapter != null) {
            fsDetailXzMutiAdapter.notifyDataSetChanged();
        }
    }

    private boolean isAllowAutoOpen = true;

    /**
     * Always encodes as JPEG at quality 100, whatever the file name says. An IOException,
     * including a missing directory, is only printed. The File is still returned, so the return
     * value does not show whether the write succeeded.
     */
    public static File saveBitmapToFile(Bitmap bitmap, String fileName, String directoryPath) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] bitmapData = byteArrayOutputStream.toByteArray();

        File file = new File(directoryPath, fileName);
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            outputStream.write(bitmapData);
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    private SySearchPerHelper mPermissionHelper;
    private PermissionModel[] mPermissionModels = {
            new PermissionModel("麦克风", Manifest.permission.RECORD_AUDIO,
                    R.string.sysearchper_record_audio_title,R.string.sysearchper_record_audio_des, 6),

    };

    /**
     * Once the microphone permission is held, the text typed so far moves to the audio helper's
     * bottom sheet and the input dialog closes. Nothing happens while mInputTextMsgDialog is null.
     */
    private void runPermission() {
        mPermissionHelper = new SySearchPerHelper(this, mPermissionModels);
        mPermissionHelper.setOnApplyPermissionListener(new SySearchPerHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
            }
        });
        if (mPermissionHelper.isAllRequestedPermissionGranted()) {
            // 打开对话框
            if (mInputTextMsgDialog != null) {
                if (fsDetailAudioHelper!=null) {
                    fsDetailAudioHelper.showBottomSxDia(mInputTextMsgDialog.getEditContent());
                }
                if (mInputTextMsgDialog.isShowing()) {
                    mInputTextMsgDialog.dismiss();
                }
            }
        } else {
            mPermissionHelper.applyPermissions("FullSetCourseDetailActivity");
        }
    }

    /**
     * postion is an index into commentGroup, in the order setMarQueeView built the views. Entries
     * of type 0 do nothing. Others need a logged-in user; otherwise the login dialog opens with a
     * no-op refresh.
     */
    private void jxplCLick(int postion){
        if(courseResult.getCommentGroup()!=null && courseResult.getCommentGroup().size()>0){
            if(courseResult.getCommentGroup().get(postion).getType()!=0){
                if(MyApplication.getInstance().isLogin()){
                    dkdetail_boll.setVisibility(View.INVISIBLE);
                    showYueBuZu();
                }else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {

                        }
                    });
                }

            }
        }
    }


    /**
     * Adjacent swaps shift one item and keep the others in order, matching what notifyItemMoved
     * expects. Example: [A,B,C,D] moved from 0 to 2 becomes [B,C,A,D]. Both positions must lie
     * inside the list. Equal positions swap nothing.
     */
    private void moveItem(int fromPosition, int toPosition){
        if (fromPosition<toPosition){
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(courseResult.getCourseList(), i, i+1);
            }
        }else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(courseResult.getCourseList(), i, i-1);
            }
        }
        fullsetDetailCourseAdapter.notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * getChildAt counts only the views currently attached to the RecyclerView, not adapter
     * positions. The row slides up 50 px over 500 ms and is reset to 0 when the animation ends.
     */
    private void moveItem2(int fromPosition, int toPosition){
        View itemView = fs_mulu_rv.getChildAt(fromPosition);
        ObjectAnimator animator = ObjectAnimator.ofFloat(itemView, "translationY", 0, -50);
        animator.setDuration(500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                itemView.setTranslationY(0);
            }
        });
        animator.start();
    }

    private void moveItemPm(int fromPosition, int toPosition){
        if (fromPosition<toPosition){
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(topRanksList, i, i+1);
            }
        }else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(topRanksList, i, i-1);
            }
        }
        fullSetPlAdapter.notifyItemMoved(fromPosition, toPosition);
        // The full rebind runs pmUpdelayTime + 200 = 4200 ms after the animated move.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fullSetPlAdapter.notifyDataSetChanged();
            }
        },pmUpdelayTime+200);

        System.out.println("240319--- moveItemPm  notifyItemMoved ");
    }

    int fromPositonSec2;
    /**
     * The positions are stored in fields before the thread starts, since the task receives no
     * arguments. plList is reordered on the calling thread before the task runs.
     */
    private void moveItemPmBySecond(int fromPosition, int toPosition){
        this.fromPositionSec = fromPosition;
        this.fromPositonSec2 = fromPosition;
        this.toPositionSec = toPosition;
        if (fromPosition<toPosition){
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(plList, i, i+1);
            }
        }else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(plList, i, i-1);
            }
        }
        new Thread(mLsVideoTask).start();
    }

    /**
     * Reorders the same way as moveItemPm but without a move animation; the whole list rebinds 200
     * ms later.
     */
    private void moveItemPmJust(int fromPosition, int toPosition){
        if (fromPosition<toPosition){
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(topRanksList, i, i+1);
            }
        }else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(topRanksList, i, i-1);
            }
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fullSetPlAdapter.notifyDataSetChanged();
            }
        },200);
        System.out.println("240320--- moveItemPmJust  notifyDataSetChanged ");
    }


    /**
     * Sends a collect request of type 2 for this package. The token is sent only when one exists.
     * The loading indicator is closed on both success and failure.
     */
    private void savePackageDjCollect(){
        loadingProgress();
        Map<String, String> maps=new HashMap<>();
        maps.put("type","2");
        maps.put("goodsId",String.valueOf(packId));
        maps.put("domain",String.valueOf(courseResult.getDomain()));
        String accesto= MyApplication.getInstance().getAccess_token();
        if(accesto!=null){
            maps.put("access_token",accesto);
        }
        OkhttpUtils.getInstance().asy(maps, "https://app.courses.example/package/userCollect.json", new AbstractUiCallBack<FsCommonBean>() {
            @Override
            public void success(FsCommonBean object) {
                completeLoading();
                if(object!=null){
                    // Only code "100" marks the package collected locally; any other reply leaves
                    // the state unchanged.
                    if(object.getCode().equals("100")){
                        // 设置已收藏
                        courseResult.setCollectStatus(1);
                        changePackageCollectSta();
                    }
                }
            }

            @Override
            public void failure(Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                    }
                });
            }
        });
    }

    /**
     * Sends a like of type 3, with packId sent as courseId.
     */
    private void savePackageDjLike(){
        Map<String, String> maps=new HashMap<>();
        maps.put("type","3");
        maps.put("courseId",String.valueOf(packId));
        String accesto=MyApplication.getInstance().getAccess_token();
        if(accesto!=null){
            maps.put("access_token",accesto);
        }
        OkhttpUtils.getInstance().asy(maps, "https://app.courses.example/package/saveDjLike.json", new AbstractUiCallBack<FsCommonBean>() {
            @Override
            public void success(FsCommonBean object) {
                if(object!=null){
                    if(object.getCode().equals("100")){
                        // Counts shortened with "w" cannot be parsed as an integer, so they are
                        // shown unchanged. A plain count goes up by one, e.g. "99" becomes "100".
                        if(!fsdetailResult.getLikeNumStr().contains("w")){
                            fsdetailResult.setLikeNumStr(String.valueOf(Integer.parseInt(fsdetailResult.getLikeNumStr())+1));
                        }
                        fs_likenum_tv.setText(fsdetailResult.getLikeNumStr());
                        fsdetailResult.setLikeStatus("1");
                        changePackageLikeStaAnima();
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


    /**
     * Posts a comment of type 10, with replyType 0 and source 1.
     */
    private void savePackageUserComment(String content){
        loadingProgress();
        Map<String, String> maps=new HashMap<>();
        String accesto=MyApplication.getInstance().getAccess_token();
        if(accesto!=null){
            maps.put("access_token",accesto);
        }
        maps.put("courseId",String.valueOf(packId));
        maps.put("content",content);
        maps.put("type","10");
        maps.put("replyType","0");
        maps.put("source","1");
        OkhttpUtils.getInstance().asy(maps, "https://app.courses.example/comments/saveUserComment.json", new AbstractUiCallBack<FsSaveUserCommentBean>() {
            @Override
            public void success(FsSaveUserCommentBean object) {
                completeLoading();
                if(object!=null){
                    if(object.getCode()!=null){
                        // After a successful post, the course and package data are reloaded so the
                        // new comment appears. The remaining-count dialog shows only when a result
                        // came back.
                        if(object.getCode().equals("100")){
                            // 发送评论成功
                            getPackageCourseData();
                            getPackageData();
                            if(object.getResult()!=null){
                                showCommentFbSucDia(object.getResult().getCoummentRemainder());
                            }
                        }
                    }
                }
            }
            @Override
            public void failure(Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                    }
                });
            }
        });
    }

    /**
     * One view is inflated per comment group, in the same order, so the click position maps
     * straight back to commentGroup in jxplCLick.
     */
    private void setMarQueeView(List<FullsetMuLuCourseBean.ResultBean.commentGroupBean> commentGroup){
        List<View> marqueeViews = new ArrayList<>();
        RelativeLayout viewOne;
        for (int i = 0; i < commentGroup.size(); i++) {
            viewOne= (RelativeLayout) LayoutInflater.from(FullSetCourseDetailActivity.this)
                    .inflate(R.layout.item_studycert_marque, null);
            TextView tv = viewOne.findViewById(R.id.item_tv);
            tv.setText(commentGroup.get(i).getCommentInfo());
            tv.setTextColor(getResources().getColor(R.color.color_999999));
            // 将创建的View添加到集合
            marqueeViews.add(viewOne);
        }
        jxpl_upmarqview.setViews(marqueeViews);
        jxpl_upmarqview.setOnItemClickListener(new UPMarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                jxplCLick(position);
            }
        });

    }
}
