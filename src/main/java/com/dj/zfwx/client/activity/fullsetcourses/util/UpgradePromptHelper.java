/*
 * Shows an in-app upgrade dialog, downloads the new APK into the app's Downloads directory on a
 * worker thread, and then hands over to CompleteHomePageActivity or to the system package
 * installer. showUpdate must run first, because it inflates the dialog and stores the views and
 * the version code that downloadClick, the Handler and the worker thread later read. Progress and
 * results go from the worker thread to the Handler as Messages. On API 23 and above the bottom
 * button calls RunPermissionListener instead of downloading or installing directly, so the caller
 * decides the next step. A forced upgrade that is closed logs the user out and finishes every
 * activity.
 */
package com.dj.zfwx.client.activity.fullsetcourses.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.view.CirclePercentView;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CompleteHomePageActivity;
import com.dj.zfwx.client.activity.robot.MyActivityManager;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.FileUtil;
import com.dj.zfwx.client.activity.voiceroom.view.RecordClassDialog;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import app.callback.ApiClient;
import app.callback.ResponseCallback;
import app.callback.RequestQueue;
import app.api.SystemManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * 更新扩展工具类
 */

public class UpgradePromptHelper {
    /**
     * Dialog views are kept as fields so that downloadClick and the Handler can switch panels and
     * update progress after showUpdate has returned.
     */
    private ImageView closeImg;
    private Activity context;
    private RecordClassDialog versionDialog;

    private String updateFrom;
    /**
     * Set by showUpdate; downloadClick turns it into the string kept in updateCodeDown, which the
     * completion message passes to MyApplication.setIsUpdate.
     */
    private double updateCode;

    private LinearLayout ljsj_lin;
    private LinearLayout zzxz_lin;
    private LinearLayout xyb_lin;
    private TextView bottom_tv;
    private CirclePercentView zzxz_circle_percent_progress;
    private TextView zzxz_curpostv;

    /**
     * Holds the Content-Length of the latest download response, or -1 when the server sends none.
     * Progress is drawn only while it is positive, and a negative value lets any non-empty
     * download count as complete.
     */
    private int updateTotalSize = 0;
    private static final int DOWNLOAD_COMPLETE = 0;
    private static final int DOWNLOAD_FAIL = 1;
    private static final int DOWNLOAD_PROGRESS = 2;
    private String updateCodeDown = "";
    private File updateFileDown = null;
    /**
     * Obtained once per download and reused for the final complete or fail result. Progress
     * updates use fresh Messages.
     */
    private Message messageDown;
    RunPermissionListener runPermissionListener;


    /**
     * The no-argument Handler binds to the Looper of the thread that builds this helper, so the
     * helper must be constructed on the main thread for these view updates to be legal.
     */
    private Handler updateHandler = new Handler() {//异步刷新ui
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD_COMPLETE://下载完成
                    MyApplication.getInstance().setIsUpdate(String.valueOf(updateCodeDown));
                    break;
                case DOWNLOAD_FAIL://下载失败
                    MyApplication.getInstance().setIsUpdate(false);
                    break;
                case DOWNLOAD_PROGRESS:
                    Object objpro = msg.obj;
                    // Worked example: 512000 bytes received of updateTotalSize 1024000 gives
                    // 512000*100/1024000 = 50. Long arithmetic truncates the result and keeps
                    // large files from overflowing.
                    if (null != objpro && objpro instanceof Long && updateTotalSize > 0) {
                        long totalSize = (long) objpro;
                        zzxz_curpostv.setText((totalSize * 100 / updateTotalSize) + "");
                        zzxz_circle_percent_progress.setPercentage(totalSize * 100 / updateTotalSize);
                    }
                    break;
            }
        }

    };

    /**
     * Called only from the bottom button on API 23+: onRunPermission before a download,
     * onRunOpenPermission before an install.
     */
    public interface RunPermissionListener {
        void onRunPermission();

        void onRunOpenPermission();
    }

    public void setRunPermissionListener(RunPermissionListener listener) {
        this.runPermissionListener = listener;
    }

    /**
     * The Activity is used to inflate the layout, build the dialog, resolve the file and start
     * activities.
     */
    public UpgradePromptHelper(Activity context, String updateFrom) {
        this.context = context;
        this.updateFrom = updateFrom;
    }

    /**
     * needCloseImg=true shows the version, the summary and the notes, and the button starts a
     * download. needCloseImg=false shows the "下载成功" panel, and the button installs. forceStatus
     * only changes what the close button does.
     */
    public void showUpdate(double code, String version, final int forceStatus, String message, boolean fromList, boolean needCloseImg) {
        updateCode = code;
        String updateDes = MyApplication.getInstance().getUpdateDesc();
        System.out.println("230531--- UpdateHelper里弹窗 updateDesc= " + updateDes);
        String allstr[] = new String[2];
        String ljsj_des_str = "";
        String ljsj_content_tv = "";
        // Splits at the first "1." only; the dot is escaped because it would otherwise match any
        // character. Example: "优化体验\r\n1.修复2.新增" gives the summary "优化体验" and the content
        // "1.修复2.新增". Without "1." both texts stay empty.
        if (updateDes.contains("1.")) {

            allstr = updateDes.split("1\\.", 2);//需要转义
            if (null != allstr && allstr.length >= 2) {
                if (null != allstr[0]) {
                    if (allstr[0].contains("\r\n")) {
                        ljsj_des_str = allstr[0].replace("\r\n", "");//去除回车符
                    } else {
                        ljsj_des_str = allstr[0];
                    }
                    System.out.println("230531--- UpdateHelper里弹窗 allstr[0]= " + allstr[0]);
                    System.out.println("230531--- UpdateHelper里弹窗 ljsj_des_str= " + ljsj_des_str);
                }
                if (null != allstr[1]) {
                    ljsj_content_tv = "1." + allstr[1];
                    System.out.println("230531--- UpdateHelper里弹窗 allstr[1]= " + allstr[1]);
                }

            }
        }

        //版本更新弹层
        View upgradeView = LayoutInflater.from(context).inflate(
                R.layout.upgrade_prompt_dia, null);
        versionDialog = new RecordClassDialog(context, upgradeView);
        ljsj_lin = upgradeView.findViewById(R.id.ljsj_lin);
        TextView ljsj_title_tv = upgradeView.findViewById(R.id.ljsj_title_tv);
        TextView ljsj_des_tv = upgradeView.findViewById(R.id.ljsj_des_tv);
        TextView ljsj_content_tv_view = upgradeView.findViewById(R.id.ljsj_content_tv);
        zzxz_lin = upgradeView.findViewById(R.id.zzxz_lin);
        zzxz_circle_percent_progress = upgradeView.findViewById(R.id.zzxz_circle_percent_progress);
        zzxz_curpostv = upgradeView.findViewById(R.id.zzxz_curpostv);
        TextView zzxz_bfb = upgradeView.findViewById(R.id.zzxz_bfb);
        xyb_lin = upgradeView.findViewById(R.id.xyb_lin);
        closeImg = upgradeView.findViewById(R.id.close_update);
        TextView xyb_title_tv = upgradeView.findViewById(R.id.xyb_title_tv);
        TextView xyb_des_tv = upgradeView.findViewById(R.id.xyb_des_tv);
        bottom_tv = upgradeView.findViewById(R.id.bottom_tv);

        ljsj_title_tv.getPaint().setFakeBoldText(true);
        xyb_title_tv.getPaint().setFakeBoldText(true);
        zzxz_curpostv.getPaint().setFakeBoldText(true);
        zzxz_bfb.getPaint().setFakeBoldText(true);

        // Gives the notes a top margin of dp_8 and a negative bottom margin of dp_6.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ljsj_content_tv_view.getLayoutParams();
        params.setMargins(0, (int) context.getResources().getDimension(R.dimen.dp_8), 0, -(int) context.getResources().getDimension(R.dimen.dp_6));


        if (!needCloseImg) {//安装成功之后的弹层
            closeImg.setVisibility(View.INVISIBLE);
            ljsj_lin.setVisibility(View.GONE);
            zzxz_lin.setVisibility(View.GONE);
            xyb_lin.setVisibility(View.VISIBLE);
            xyb_title_tv.setText("下载成功");
            xyb_des_tv.setText(ljsj_des_str);
            bottom_tv.setText("下一步");
        } else {
            closeImg.setVisibility(View.VISIBLE);
            ljsj_lin.setVisibility(View.VISIBLE);
            zzxz_lin.setVisibility(View.GONE);
            xyb_lin.setVisibility(View.GONE);
            ljsj_title_tv.setText(version);//版本
            ljsj_des_tv.setText(ljsj_des_str);//升级内容概要
            ljsj_content_tv_view.setText(ljsj_content_tv);//升级内容
            bottom_tv.setText("立即升级");
        }

        // Back presses and outside taps cannot close the dialog; it closes only through the close
        // icon or the download flow.
        versionDialog.setCanceledOnTouchOutside(false);
        versionDialog.setCancelable(false);
        versionDialog.show();
        versionDialog.show();

        // Below API 23 the click starts the download at once.
        if (needCloseImg) {
            bottom_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (runPermissionListener != null) {
                            runPermissionListener.onRunPermission();
                        }
                    } else {
                        downloadClick();
                    }
                }
            });
        } else {
            bottom_tv.setOnClickListener(updateClickListener);
        }
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (versionDialog != null) {
                    versionDialog.dismiss();
                }
                // forceStatus 1 treats closing as refusing a mandatory upgrade: it clears the
                // invite code, logs out and finishes all activities. Otherwise it records that the
                // optional prompt has been shown.
                if (forceStatus == 1) {
                    MyApplication.getInstance().setInviteCode(null);
                    exitApp();
                    MyActivityManager.getInstance().finishAllActivity();
                } else {
                    MyApplication.getInstance().setNoForceShowed(true);
                }
            }
        });
    }

    /**
     * Attached only in the post-download mode (needCloseImg=false).
     */
    private View.OnClickListener updateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (runPermissionListener != null) {
                    runPermissionListener.onRunOpenPermission();
                }
            } else {
                installClick();
            }
        }
    };

    /**
     * Uses the same fixed file name that downloadClick writes. The read-URI grant lets the
     * installer open the Uri from FileUtil.getUri, and NEW_TASK is added to the installer Intent.
     */
    public void installClick() {//安装apk
        File updateFile = FileUtil.getFile(context, Environment.DIRECTORY_DOWNLOADS, "app-android.apk");
        System.out.println("230823---installClick updateFile=" + updateFile);
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        installIntent.setDataAndType(FileUtil.getUri(context, updateFile), "application/vnd.android.package-archive");
        context.startActivity(installIntent);
    }

    /**
     * Switches to the progress panel and removes the button listener, so repeated taps cannot
     * start another download thread.
     */
    public void downloadClick() {
        if (null != bottom_tv) {
            closeImg.setVisibility(View.INVISIBLE);
            ljsj_lin.setVisibility(View.GONE);
            zzxz_lin.setVisibility(View.VISIBLE);
            xyb_lin.setVisibility(View.GONE);
            bottom_tv.setText("正在下载");
            bottom_tv.setOnClickListener(null);//置空
        }


        // The shared result Message and the target file are prepared here, before the thread
        // starts, because UpdateRunnable reads both fields.
        messageDown = updateHandler.obtainMessage();
        updateCodeDown = String.valueOf(updateCode);
        updateFileDown = FileUtil.getFile(context, Environment.DIRECTORY_DOWNLOADS, "app-android.apk");
        System.out.println("230823---downloadClick updateFileDown=" + updateFileDown);
        Runnable runnable = new UpdateRunnable();
        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * Runs on the worker thread; the result defaults to complete. Success needs at least one byte
     * and either an unknown length or an exact match: with a length of 1024000, receiving 1024000
     * bytes succeeds and receiving 900000 fails.
     */
    class UpdateRunnable implements Runnable {
        @Override
        public void run() {
            messageDown.what = DOWNLOAD_COMPLETE;
            try {
                if (!updateFileDown.exists()) {
                    updateFileDown.createNewFile();
                }
                long downfilesize = downloadUpdateFile("https://download.example/app-android.apk", updateFileDown);
                if (downfilesize > 0 && (updateTotalSize < 0 || downfilesize == updateTotalSize)) {
                    updateHandler.sendMessage(messageDown);
                    // Called on the worker thread right after the completion message is queued.
                    notifyInstallAPK();
                } else {
                    messageDown.what = DOWNLOAD_FAIL;
                    updateHandler.sendMessage(messageDown);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Message message = new Message();
                message.what = DOWNLOAD_FAIL;
                updateHandler.sendMessage(message);
            }

        }
    }

    /***********************
     * @param fileSaveFile 保存到本地的文件
     * @decription 下载文件，写到文件中
     */
    public long downloadUpdateFile(String url, File fileSaveFile) throws Exception {
        // An int taken from getContentLength, -1 when the response has no length.
        int totalSize;// 文件总大小

        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        HttpURLConnection httpURLConnection = null;
        try {
            // The URL goes through ApiClient.toServer before the connection is opened.
            URL mUrl = new URL(ApiClient.toServer(url));
            httpURLConnection = (HttpURLConnection) mUrl.openConnection();
            httpURLConnection
                    .setRequestProperty(
                            "User-Agent",
                            "PacificHttpClient");
            // getContentLength connects implicitly, so the size is stored before the status is
            // checked.
            totalSize = httpURLConnection.getContentLength();
            updateTotalSize = totalSize;
            // Only 404 is handled here. It sends a fail result through messageDown and then
            // throws, so the caller's catch posts a second fail message.
            if (httpURLConnection.getResponseCode() == 404) {
                messageDown.what = DOWNLOAD_FAIL;
                updateHandler.sendMessage(messageDown);
                throw new Exception("fail!");
            }
            inputStream = httpURLConnection
                    .getInputStream();
            // The append flag false overwrites any earlier APK at the same path.
            outputStream = new FileOutputStream(fileSaveFile, false);// 文件存在则覆盖掉
            byte buffer[] = new byte[1024 * 4];
            int readsize = 0;
            long totalSize1 = 0;// 已经下载好的大小
            // Copies in 4 KB chunks until read returns -1. Each chunk posts the cumulative byte
            // count, autoboxed to Long, which the Handler's instanceof check expects.
            while ((readsize = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, readsize);
                totalSize1 += readsize;
                // 总文件大小进行比较后得出比例
                BigDecimal bgTotalSize = new BigDecimal((Double.parseDouble(String.valueOf(totalSize1)) * 100) / Double.parseDouble((String.valueOf(totalSize))));
                double r = bgTotalSize.setScale(2, BigDecimal.ROUND_FLOOR).doubleValue();
                System.out.println("230531 主页 --- totalSize=" + totalSize1 + " ,   r= " + r);

                // 在每次的下载中都刷新一下UI
                Message message1 = new Message();
                message1.what = DOWNLOAD_PROGRESS;
                message1.obj = totalSize1;
                updateHandler.sendMessage(message1);
            }

            // These closes cover the normal path. The finally block repeats them so that the
            // streams and the connection are also released when an exception is thrown.
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null != httpURLConnection) {
                try {
                    httpURLConnection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The caller compares this byte count with updateTotalSize to decide success.
            return totalSize1;
        } finally {
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (null != httpURLConnection) {
                try {
                    httpURLConnection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Dismisses the upgrade dialog, resets the optional-prompt flag and opens
     * CompleteHomePageActivity, the next step after a download.
     */
    private void notifyInstallAPK() {
        // 关闭升级弹窗
        if (null != versionDialog) {
            versionDialog.dismiss();
        }
        MyApplication.getInstance().setNoForceShowed(false);
        Intent intent = new Intent(context, CompleteHomePageActivity.class);
        context.startActivity(intent);
    }


    /**
     * Sends a startup log with isUpgrade=false, resets the API client and the request queue, and
     * clears the login state. Saved credentials are kept only when auto-login is on. Finally it
     * deletes the folders that AndroidUtil resolves for null and for "11".
     */
    private void exitApp() {
        log(false);
        ApiClient.reset();
        RequestQueue.getInstance().clear();
        final MyApplication myApplication = MyApplication.getInstance();
        myApplication.setIsLogin(false);
        myApplication.setAccess_token(null);
        myApplication.setIsCourseDomainRefresh(false);
        if (!myApplication.isAutoLogin()) {
            myApplication.setLoginNameAndPwd(null, null);
        }
        AndroidUtil.delFolder(null);
        AndroidUtil.delFolder("11");
    }

    /**
     * Both callbacks are empty, so the result of the log request is ignored; isUpgrade is passed
     * through to SystemManager.sendLog.
     */
    void log(boolean isUpgrade) {
        SystemManager systemManager = new SystemManager();
        systemManager.sendLog("startup", new ResponseCallback() {
            @Override
            public void handleResponse(JSONObject response) {
            }

            @Override
            public void handleError(int error) {
            }
        }, isUpgrade);
    }
}
