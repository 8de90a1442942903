package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.BaseMatchDialog;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FullsetMuLuCourseBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.CourseFilterHelper;
import com.dj.zfwx.client.activity.fullsetcourses.util.FsDetailAudioHelper;
import com.dj.zfwx.client.activity.fullsetcourses.util.FsRankListDiaHelper;
import com.dj.zfwx.client.activity.fullsetcourses.util.FullsetCommentInputDialog;
import com.dj.zfwx.client.activity.fullsetcourses.util.SySearchPerHelper;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.iflytek.cloud.SpeechUtility;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import de.greenrobot.event.EventBus;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

/**
 * 套课详情
 */
public class FullSetCourseDetailActivity extends ParentActivity implements OnClickListener {

    private FragmentManager fm;


    private BaseMatchDialog dianbi_buzu_dialog;

    private IWXAPI wxApi;
    FullsetMuLuCourseBean.ResultBean courseResult;


    private boolean isXzAllCheck = false;

    private SySearchPerHelper xzPermissionHelper;
    private SySearchPerHelper mPermissionHelper;

    private TextView fs_mulu_qxqx_tv;
    private TextView xz_bottom_qx_tv;
    private RecyclerView pl_recy;

    private int currentPos = 0;

    private FsDetailAudioHelper fsDetailAudioHelper;
    private FsRankListDiaHelper fsRankListDiaHelper;

    /**
     * 目录是否全选
     */
    private boolean isMuluAllCheck = false;


    private FullsetCommentInputDialog mInputTextMsgDialog;
    /**
     * 详情页面切换中的课程编辑管理
     */
    private CourseFilterHelper courseFilterHelper;

    /**
     * 目录选中的是哪个课程
     */
    int packId;
    /**
     * 是否侧滑选中目录
     */
    private boolean isSelectMulu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullsetcoursedetail);
        EventBus.getDefault().register(this);


        // The speech engine is created once per process. Reopening this screen reuses the existing
        // instance instead of creating another.
        if (SpeechUtility.getUtility() == null) {
            System.out.println("240320----之前未初始化过 现在初始化  FullSetCourseDetailActivity ");
            SpeechUtility.createUtility(getApplicationContext(), "appid=YOUR_IFLYTEK_APP_ID");
        }

        AndroidUtil.setStatusBar(this, R.color.color_2932e1);
        fm = getSupportFragmentManager();

        //微信分享
        wxApi = wxApi == null ? WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID") : wxApi;
        courseFilterHelper = new CourseFilterHelper(this);


        // With no intent extras, packId stays 0 and isSelectMulu stays false.
        Intent intent = getIntent();
        if (intent != null) {
            packId = intent.getIntExtra("packId", 0);
            isSelectMulu = intent.getBooleanExtra("isSelectMulu", false);
        }

        // The dialog and helpers are built before initView, so they already exist while it runs.
        mInputTextMsgDialog = new FullsetCommentInputDialog(FullSetCourseDetailActivity.this, R.style.FullsetDetailjxplInputDialog);
        fsDetailAudioHelper = new FsDetailAudioHelper(this);
        fsRankListDiaHelper = new FsRankListDiaHelper(this);
        initView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with register in onCreate. Without it, EventBus keeps the destroyed activity
        // and keeps delivering events to it.
        EventBus.getDefault().unregister(this);
    }


    /**
     * EventBus calls methods named onEventMainThread on the main thread for each String posted.
     * The handler compares against fixed keys and ignores any other string.
     */
    public void onEventMainThread(String msg) {
        if (msg.equals("TK_BUYSUCCESS_BACK") || msg.equals("zxfb_buysuccess")) {
            //购买套课成功
            if (MyApplication.getInstance().isLogin()) {
                // The flag is set before the simulated click, so the click handler runs with it
                // already true. fs_mulu_qxqx_tv must be assigned before these events arrive, or
                // performClick throws.
                isMuluAllCheck = true;
                fs_mulu_qxqx_tv.performClick();
            }

            // The course data is refetched even when nobody is logged in. Only the select-all step
            // depends on login.
            getPackageCourseData();
        } else if (msg.equals("TK_BUYSUCCESS_QXK")) {
            finish();
        } else if (msg.equals("XZ_PAYSUCCESS_BACK")) {
            if (MyApplication.getInstance().isLogin()) {
                // This works the same way as the directory case, but for the download tab's
                // select-all control.
                isXzAllCheck = true;
                xz_bottom_qx_tv.performClick();
            }
            getFsDownloadData();

        } else if (msg.equals("TK_COMMENT_BACK")) {
            getPackageCourseData();
            getPackageData();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both helpers receive every permission result. Each must ignore request codes it did not
        // issue.
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        if (xzPermissionHelper != null) {
            xzPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Data is reloaded only once after a login succeeds. The flag is cleared afterwards, so
        // later resumes do not refetch. Tab 3 also reloads the ranking and tab 4 the downloads.
        if (MyApplication.getInstance().getCommonLoginSuc()) {
            getPackageCourseData();
            getPackageData();
            if(currentPos==3){
                getPackageRank();
            }else if(currentPos==4){
                getFsDownloadData();
            }

            MyApplication.getInstance().setCommonLoginSuc(false);
        }
    }

    /**
     * getChildAt takes an index among the currently attached children, not an adapter position.
     * After scrolling, the same index can point to a different item.
     */
    public void rvItemChange(int position) {
        LinearLayout ysdd_lin, hjdd_lin;
        TextView rank_tv;
        TextView name_tv;
        View oldView = pl_recy.getChildAt(position);
        // 该位置的条目当前不可见时没有对应的子视图
        if (oldView == null) {
            return;
        }
        rank_tv = (TextView) oldView.findViewById(R.id.item_rank_tv);
        name_tv = (TextView) oldView.findViewById(R.id.item_name_tv);
        ysdd_lin = (LinearLayout) oldView.findViewById(R.id.item_ysdd_lin);
        hjdd_lin = (LinearLayout) oldView.findViewById(R.id.item_hjdd_lin);

        LinearLayout item_lin;
        item_lin = (LinearLayout) oldView.findViewById(R.id.item_lin);
        if (oldView != null) {
            //之前状态重新设置
            item_lin.setBackgroundColor(Color.GREEN);
            rank_tv.setTextColor(getResources().getColor(R.color.white));
            name_tv.setTextColor(getResources().getColor(R.color.white));
            // Only children 6 and 22 also hide both badge rows. Every other child keeps its
            // current badge visibility.
            if (position == 6 || position == 22) {
                ysdd_lin.setVisibility(View.GONE);
                hjdd_lin.setVisibility(View.GONE);
            }
        }

    }


    public void showShare() {
        // Any earlier share dialog is dismissed first, so at most one is shown.
        if (dianbi_buzu_dialog != null) {
            dianbi_buzu_dialog.disMiss();
            dianbi_buzu_dialog = null;
        }
        dianbi_buzu_dialog = new BaseMatchDialog(FullSetCourseDetailActivity.this).builder();
        @SuppressLint("InflateParams") View dialog_share_view = LayoutInflater.from(FullSetCourseDetailActivity.this).inflate(R.layout.fullset_dialog_sharemessage, null);
        RelativeLayout cancel_lay = (RelativeLayout) dialog_share_view.findViewById(R.id.answer_share_lay);
        dianbi_buzu_dialog.setView(dialog_share_view);
        LinearLayout dlg_share_weixin_lin = (LinearLayout) dialog_share_view.findViewById(R.id.dlg_share_weixin_lin);
        LinearLayout dlg_share_weixin_quan_lin = (LinearLayout) dialog_share_view.findViewById(R.id.dlg_share_weixin_quan_lin);
        LinearLayout dlg_share_qq_lin = (LinearLayout) dialog_share_view.findViewById(R.id.dlg_share_qq_lin);
        LinearLayout save_share_img = (LinearLayout) dialog_share_view.findViewById(R.id.save_share_img);

        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.share_fullset_icon);


        // A random name means every call writes a new JPEG (quality 100) into DCIM/Camera. Earlier
        // files are not removed.
        String name = UUID.randomUUID() + ".jpg";
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/", name);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            // On a write error the trace is only printed. localPath below still names the intended
            // file, whether or not it was written.
            e.printStackTrace();
        }
        // 保存文件


        final String localPath = file.getAbsolutePath();


        dlg_share_qq_lin.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // QQ must be installed before a Tencent instance is created. Otherwise only a
                // toast is shown and the dialog stays open.
                boolean b = isQQInstalled(FullSetCourseDetailActivity.this);


                if (b) {
                    //启动QQ
                    final Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", FullSetCourseDetailActivity.this);


                    final Bundle iconbundle = new Bundle();
                    // courseResult must be loaded before any share button is tapped. getPackName
                    // on null throws.
                    iconbundle.putString(QQShare.SHARE_TO_QQ_TITLE, courseResult.getPackName());
                    iconbundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, localPath);
                    iconbundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, "点睛套课，拒绝低端。听课就听点睛课，点睛套课质量高。");
                    iconbundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "https://open.weixin.qq.com/");
                    iconbundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                    // The dialog is dismissed before control passes to QQ.
                    dianbi_buzu_dialog.disMiss();
                    mTencent.shareToQQ(FullSetCourseDetailActivity.this, iconbundle, new IUiListener() {

                        @Override
                        public void onCancel() {
                            Log.d("zzz", "onCancel");

                        }

                        @Override
                        public void onComplete(Object arg0) {
                            Log.d("zzz", "onComplete");

                        }

                        @Override
                        public void onError(UiError arg0) {
                            Log.d("zzz", "onError:" + arg0.errorMessage);

                        }

                        @Override
                        public void onWarning(int arg0) {
                            Log.d("zzz", "onWarning");

                        }
                    });
                } else {
                    ToastUtil.showToastCentrally(FullSetCourseDetailActivity.this, "您还未安装QQ客户端!");

                }
            }
        });


        dlg_share_weixin_quan_lin.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The install check comes before the dismiss, so the dialog stays open when WeChat
                // is missing.
                if (!wxApi.isWXAppInstalled()) {
                    ToastUtil.showToastCentrally(FullSetCourseDetailActivity.this, "您还未安装微信客户端");
                    return;
                }
                dianbi_buzu_dialog.disMiss();
                // The moments button passes 1. The chat button below passes 0.
                wxShare(1);
            }
        });

        dlg_share_weixin_lin.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!wxApi.isWXAppInstalled()) {
                    ToastUtil.showToastCentrally(FullSetCourseDetailActivity.this, "您还未安装微信客户端");
                    return;
                }
                dianbi_buzu_dialog.disMiss();
                wxShare(0);

            }
        });


        cancel_lay.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dianbi_buzu_dialog.disMiss();
            }
        });

        // Qzone takes a list of image paths. This list holds the single generated file.
        final ArrayList arr = new ArrayList();
        arr.add(localPath);

        // Going by the code, this button shares to Qzone rather than saving the image.
        save_share_img.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                boolean b = isQQInstalled(FullSetCourseDetailActivity.this);


                if (b) {
                    //启动QQ
                    final Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", FullSetCourseDetailActivity.this);
                    final Bundle bundle = new Bundle();
                    bundle.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, "https://open.weixin.qq.com/");
                    bundle.putString(QzoneShare.SHARE_TO_QQ_TITLE, courseResult.getPackName());

                    bundle.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, arr);

                    dianbi_buzu_dialog.disMiss();
                    mTencent.shareToQzone(FullSetCourseDetailActivity.this, bundle, new IUiListener() {

                        @Override
                        public void onCancel() {
                            Log.d("zzz", "onCancel");

                        }

                        @Override
                        public void onComplete(Object arg0) {
                            Log.d("zzz", "onComplete");

                        }

                        @Override
                        public void onError(UiError arg0) {
                            Log.d("zzz", "onError:" + arg0.errorMessage);

                        }

                        @Override
                        public void onWarning(int arg0) {
                            Log.d("zzz", "onWarning:" + arg0);

                        }
                    });
                } else {
                    ToastUtil.showToastCentrally(FullSetCourseDetailActivity.this, "您还未安装QQ客户端!");
                }
            }
        });

        // All listeners are attached before the dialog is shown.
        dianbi_buzu_dialog.show();
    }




}
