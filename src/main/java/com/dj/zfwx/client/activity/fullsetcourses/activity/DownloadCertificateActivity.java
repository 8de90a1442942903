/*
 * Shows a certificate image and saves a copy of it to a file the user picks. On open, Picasso
 * loads the image from a URL built from the app's group choice and access token, with memory and
 * network caching turned off. Tapping download checks storage permissions on API 23 and above,
 * then opens the system create-document picker with a numbered PNG name. When the picker returns a
 * URI, a stream is opened on it and a background thread copies the HTTP body of a second URL into
 * that stream. The fields outputStream, messageDown, updateTotalSize and count are shared between
 * these steps and must be set before the thread starts. The result goes back to a main-thread
 * Handler, which either closes the page after a success event or shows a failure toast.
 */
package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.fullsetcourses.util.SySearchPerHelper;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.permission.PermissionModel;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.io.OutputStream;
import app.callback.ApiClient;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 结业证书预览与下载页面
 * */

public class DownloadCertificateActivity extends ParentActivity implements View.OnClickListener {

    private RelativeLayout yinsi_back_rela;
    private TextView download_tv;
    private ImageView dlcertificate_img;
    /**
     * Request code for the create-document picker, matched in onActivityResult to tell its result
     * apart from the permission flow.
     */
    private static final int RESULT_FILE_CREATE = 4028;
    private SySearchPerHelper mPermissionHelper;
    private static final int DOWNLOAD_COMPLETE = 0;
    private static final int DOWNLOAD_FAIL = 1;
    /**
     * Taken from updateHandler before the worker starts; the worker sets its what and sends it.
     */
    private Message messageDown;
    private PermissionModel[] mPermissionModels = new PermissionModel[]{
            new PermissionModel("存储", Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    R.string.sysearchper_write_external_storage_title, R.string.sysearchper_record_audio_des, 4),
            new PermissionModel("存储", Manifest.permission.READ_EXTERNAL_STORAGE,
                    R.string.sysearchper_read_external_storage_title, R.string.sysearchper_record_audio_des, 5)
    };
    /**
     * URI of the document the user created, taken from the picker result.
     */
    Uri uri = null;
    /**
     * Opened on the chosen URI in onActivityResult, then written and closed by downloadUpdateFile
     * on the worker thread.
     */
    OutputStream outputStream;
    /**
     * File-name counter: one more than the stored repeat count when the picker opens, and saved
     * back after a successful download.
     */
    private int count = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloadcertificate);

        AndroidUtil.setStatusBar(this);
        initView();
    }

    private void initView(){
        yinsi_back_rela = (RelativeLayout) findViewById(R.id.yinsi_back_rela);
        download_tv = (TextView) findViewById(R.id.download_tv);
        dlcertificate_img =(ImageView)findViewById(R.id.dlcertificate_img);
        ViewGroup.LayoutParams layoutParams = dlcertificate_img.getLayoutParams();
        // Each side is the sum of two dimension resources, truncated to whole pixels. The params
        // are changed in place during onCreate, before the first layout pass.
        layoutParams.height = (int) (getResources().getDimension(R.dimen.dp_500) + getResources().getDimension(R.dimen.dp_29));
        layoutParams.width = (int) (getResources().getDimension(R.dimen.dp_370) + getResources().getDimension(R.dimen.dp_5));
        yinsi_back_rela.setOnClickListener(this);
        download_tv.setOnClickListener(this);
        download_tv.getPaint().setFakeBoldText(true);
        // Built once in onCreate, so it carries the group and token held at that moment.
        String s = "https://app.lawcourse.example/cert/newshow.json?domain=" + MyApplication.getInstance().getGroupChoose() +
                "&access_token=" + MyApplication.getInstance().getAccess_token();

        loadingProgress();
        // fit() scales the bitmap to the ImageView bounds. The NO_CACHE policies force a fresh
        // fetch on every visit. Both callbacks end the loading indicator, so it is dismissed
        // whether or not the image loads.
        Picasso.with(this).load(ApiClient.toServer(s)).fit().memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(dlcertificate_img, new Callback() {
            @Override
            public void onSuccess() {
                completeLoading();
            }

            @Override
            public void onError() {
                completeLoading();
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The helper exists only after runPermission has run, so a result that arrives before any
        // download tap is ignored.
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void runPermission() {
        mPermissionHelper = new SySearchPerHelper(this, mPermissionModels);
        mPermissionHelper.setOnApplyPermissionListener(new SySearchPerHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
            }
        });
        // If storage access is already granted, the picker opens at once; otherwise the request is
        // handed to the helper.
        if (mPermissionHelper.isAllRequestedPermissionGranted()) {
            createFile();
        } else {
            //申请App所需权限
            mPermissionHelper.applyPermissions("DownloadCertificateActivity");
        }
    }

    public void createFile(){
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Example: a stored repeat count of 2 gives count 3 and a suggested title of certFileName
        // + "(3).png".
        count = MyApplication.getInstance().getFileNameRepeat();
        count = count +1;
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TITLE,certFileName+"("+count+").png");
        startActivityForResult(intent, RESULT_FILE_CREATE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yinsi_back_rela:
                finish();
                break;
            case R.id.download_tv:
                // Runtime permissions only exist from Marshmallow on, so older devices go straight
                // to the picker.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    runPermission();
                } else {
                    createFile();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // Request code 7 is routed to the permission helper's own result handling.
        if (requestCode == 7) {
            if (mPermissionHelper != null) {
                mPermissionHelper.onActivityResult(requestCode);
            }
        } else if (requestCode == RESULT_FILE_CREATE) {
            if (resultCode != Activity.RESULT_OK) {
                // Exit without doing anything else
                return;
            } else  {
                if (resultData != null)    {
                    // Get the file's content URI from the incoming Intent,
                    uri = resultData.getData();

                    System.out.println("230920--- uri = "+uri);

                    try {
                         // The stream belongs to the worker from here; downloadUpdateFile closes
                         // it in its finally block whether the copy succeeds or fails.
                         outputStream = getContentResolver().openOutputStream(uri);
                        if (outputStream == null) {
                            // Stream is null, cannot write the image to this file
                            return;
                        }

                        loadingProgress();
                        // The message is taken here on the main thread so the worker only has to
                        // set what and send it.
                        messageDown = updateHandler.obtainMessage();
                        Thread t1 = new Thread(new UpdateRunnable());
                        t1.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    String certFileName = "实习人员集中培训结业证书";
    /**
     * Created during construction on the main thread, so handleMessage runs on the UI thread even
     * though the worker thread sends the messages.
     */
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case DOWNLOAD_COMPLETE:
                    completeLoading();
                    System.out.println("230920--- 下载完成");
                    EventBus.getDefault().post("event_download_cert_success");
                    // finish() only schedules the close, so the counter update below still runs.
                    finish();
                    // Post-increment passes the current value. For example, a count of 3 is saved
                    // as the repeat count, and only then does the field become 4.
                    MyApplication.getInstance().setFileNameRepeat(count++);
                    break;
                case DOWNLOAD_FAIL:
                    completeLoading();
                    ToastUtil.showToast(DownloadCertificateActivity.this, "下载失败");
                    break;
            }

        }
    };
    /**
     * Set from Content-Length inside downloadUpdateFile and read by UpdateRunnable on the same
     * worker thread.
     */
    private int updateTotalSize = 0;

    /**
     * A field initializer, so it is evaluated when the activity object is constructed and keeps
     * the group and token from that moment.
     */
    String downloadUrl = "https://app.lawcourse.example/cert/download_new.json?domain=" + MyApplication.getInstance().getGroupChoose() +
            "&access_token=" + MyApplication.getInstance().getAccess_token();
    class UpdateRunnable implements Runnable{

        @Override
        public void run() {
            // Starts as complete and is switched to fail unless the copied byte count is positive
            // and equals Content-Length. For example, 120000 bytes read with a header of 120000 is
            // complete. Without a Content-Length header, getContentLength returns -1, so the
            // result needs only a positive byte count.
            messageDown.what = DOWNLOAD_COMPLETE;
            try {
                long downloadSize = downloadUpdateFile(downloadUrl,outputStream);
                if (downloadSize > 0 && (updateTotalSize < 0 || downloadSize == updateTotalSize)) {
                    updateHandler.sendMessage(messageDown);
                } else {
                    System.out.println("231106--- downloadSize="+downloadSize + ", updateTotalSize="+updateTotalSize);
                    messageDown.what = DOWNLOAD_FAIL;
                    updateHandler.sendMessage(messageDown);
                }
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("230920--- catch:"+e);
                updateHandler.sendEmptyMessage(DOWNLOAD_FAIL);
            }
        }
    }

    public long downloadUpdateFile(String downloadUrl,OutputStream outputStream)
            throws Exception {
        InputStream inputStream = null;
        HttpURLConnection httpURLConnection = null;
        try {
            URL url = new URL(ApiClient.toServer(downloadUrl));
            httpURLConnection = (HttpURLConnection) url
                    .openConnection();
            // Request headers must be set before the connection opens. The getContentLength call
            // on the next line opens it, so this order is required.
            httpURLConnection.setRequestProperty("User-Agent", "PacificHttpClient");
            updateTotalSize = httpURLConnection.getContentLength();
            System.out.println("231106--- updateTotalSize ="+updateTotalSize);
            // Only 404 is checked here. For other codes of 400 and above, getInputStream throws an
            // IOException. Either way the catch in UpdateRunnable.run sends the failure message.
            if (httpURLConnection.getResponseCode() == 404) {
                // This what is set before throwing, but the catch in UpdateRunnable sends a
                // separate empty DOWNLOAD_FAIL message instead.
                messageDown.what = DOWNLOAD_FAIL;
                throw new Exception("fail!");
            }
            inputStream = httpURLConnection.getInputStream();

            byte buffer[] = new byte[4096];
            long downloadSize = 0L;
            int readsize = 0;

            // The loop ends when read returns -1 at end of stream. Each pass writes only the
            // readsize bytes filled in the 4096-byte buffer and adds them to the running total.
            while ((readsize = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, readsize);
                downloadSize += readsize;
            }
            return downloadSize;
        } finally {
            // Cleanup runs on success and on failure. Each close is wrapped in its own try, so one
            // failing close does not skip the others.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (httpURLConnection != null) {
                try {
                    httpURLConnection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
