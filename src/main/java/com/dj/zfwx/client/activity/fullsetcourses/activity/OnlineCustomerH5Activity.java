/*
 * Shows the online customer-service web page in a WebView and gives it a JavaScript bridge named
 * "onlineservice" for opening the phone dialer and saving images. Saving takes two steps.
 * providePicUrl stores the URL and downloads the image on a background thread into the shared
 * bitmap field. savePhotoAlbum then saves that image, first asking for storage permission through
 * SySearchPerHelper on Android 6.0 and above. If no image is held yet, savePhotoAlbum starts a
 * download with save set, and the download thread calls savePhotoAlbum again on the main thread
 * once a bitmap exists. Permission results from the system and from the settings screen are passed
 * on to the helper.
 */
package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.fullsetcourses.util.SavePhotoUtil;
import com.dj.zfwx.client.activity.fullsetcourses.util.SySearchPerHelper;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.permission.PermissionModel;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * @Description: Class: OnlineCustomerH5Activity.java
 * @Description: 作用：在线客服界面
 */

public class OnlineCustomerH5Activity extends ParentActivity implements View.OnClickListener {

    private RelativeLayout oftenback_lin;
    private WebView wb;

    /**
     * Written by the download thread and read by the bridge methods and runPermission. An
     * IOException during a later download leaves the previous image in place.
     */
    Bitmap  bitmap;
    /**
     * Holds the last URL passed to providePicUrl; savePhotoAlbum uses it when no image is held
     * yet.
     */
    String  url = "";
    private SySearchPerHelper mPermissionHelper; //图片存储权限
    /**
     * Write and read storage are both shown under the same "存储" label and use the same description
     * string.
     */
    private PermissionModel[] mPermissionModels = {
            new PermissionModel("存储", Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.sysearchper_write_external_storage_title, R.string.sysearchper_record_audio_des, 4),
            new PermissionModel("存储", Manifest.permission.READ_EXTERNAL_STORAGE, R.string.sysearchper_read_external_storage_title, R.string.sysearchper_record_audio_des, 5)
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onlinecustomerh5);
        AndroidUtil.setStatusBar(this,R.color.color_2932e1);//这里设置状态栏颜色
        initView();
    }



    private void initListener() {
        oftenback_lin.setOnClickListener(this);
    }

    private void initView() {
        oftenback_lin = (RelativeLayout) findViewById(R.id.oftenback_lin);
        wb = (WebView) findViewById(R.id.onlineservice_wv);
        initListener();
        // The listener is set before the page loads, so Back works even while the page is still
        // loading.
        initWebView();

    }


    private void initWebView() {
        WebSettings webSettings = wb.getSettings();
        //允许javascript自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置支持javascript脚本
        webSettings.setJavaScriptEnabled(true);
        //设置不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置为自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowContentAccess(true);
        // Clearing the cache together with LOAD_NO_CACHE makes each opening fetch the page fresh.
        wb.clearCache(true);
        wb.setHorizontalScrollBarEnabled(false);//水平不显示
        wb.setVerticalScrollBarEnabled(false); //垂直不显示
        //实例并加载H5页面进行显示
        wb.addJavascriptInterface(new AndroidtoJss(), "onlineservice");
        wb.loadUrl("https://m.lawcourse.example/onlineService.html");

    }

    private void runPermission() {
        // A new helper is made on each call. Its grant callback only prints a line, so after a
        // grant the image is saved on the next savePhotoAlbum call, not right away.
        mPermissionHelper = new SySearchPerHelper(OnlineCustomerH5Activity.this, mPermissionModels);
        mPermissionHelper.setOnApplyPermissionListener(new SySearchPerHelper.OnApplyPermissionListener() {

            @Override
            public void onAfterApplyAllPermission() {
                System.out.println("---  存储权限有了");
            }
        });
        // When all storage permissions are already granted, the held image is saved at once; with
        // no image nothing happens.
        if (mPermissionHelper.isAllRequestedPermissionGranted()) {//如果有了 则保存图片
            if (bitmap != null)
            SavePhotoUtil.saveBitmap(OnlineCustomerH5Activity.this,bitmap);
        } else {//没有则申请
            mPermissionHelper.applyPermissions("OnlineCustomerH5Activity");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.oftenback_lin:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 7 is treated as the return from the system settings screen and is
            // passed to the helper so it can check the grant state again.
            case 7://从设置页返回
                if (mPermissionHelper != null) {
                    mPermissionHelper.onActivityResult(requestCode);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // mPermissionHelper is null until runPermission first runs, so results that arrive before
        // then are ignored.
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public class AndroidtoJss {
        @JavascriptInterface
        public void callPhone(final String phone) {
            System.out.println("230222---  电话：" + phone);
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            //获取手机卡状态
            int sim_state = telephonyManager.getSimState();
            // Any SIM state other than READY (no card, locked, unknown) shows a toast and does not
            // open the dialer.
            if (sim_state != TelephonyManager.SIM_STATE_READY) {//非准备好状态，不能拨打电话
                ToastUtil.showToast(OnlineCustomerH5Activity.this, "请检查SIM卡");
            } else {
                //通过介绍知道，Intent.ACTION_CALL，这是直接拨打电话的动作，但是需要权限Manifest.permission.CALL_PHONE
                //这里采用的是Intent.ACTION_DIAL动作,这是弹出拨打电话窗口，电话号码是已经填好的
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                startActivity(intent);
            }
        }

        /**
         * 长按保存图片到相册
         *
         * @param picUrl
         */
        @JavascriptInterface
        public void providePicUrl(final String picUrl) {
            // A null URL is ignored. Any other value replaces url and starts a download that only
            // fills bitmap without saving.
            if (picUrl != null) {
                url = picUrl;
                returnBitMap(picUrl, false);
            }
        }

        @JavascriptInterface
        public void savePhotoAlbum() {
            // Falls back to the last URL from providePicUrl when no image is held yet; that fetch
            // calls this again once the image has loaded.
            if (bitmap == null){
                returnBitMap(url, true);
                return;
            }
            // Only API 23 (6.0) and above go through the runtime permission check; older versions
            // save straight away.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                runPermission();//当app 的版本大于6.0 的时候才做动态权限
            } else { // 6.0 以下 不动态申请  直接保存
                if (bitmap != null)
                    SavePhotoUtil.saveBitmap(OnlineCustomerH5Activity.this, bitmap);
            }
        }

    }


    /**
     * Each call starts its own thread; two calls close together can finish in either order, and
     * the later one decides which image bitmap holds.
     */
    public void returnBitMap(final String url, final boolean save) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL myFileUrl;
                try {
                    myFileUrl = new URL(url);
                    String protocol = myFileUrl.getProtocol();
                    if (!"http".equalsIgnoreCase(protocol) && !"https".equalsIgnoreCase(protocol)) {
                        myFileUrl = null;
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    // A malformed URL skips the download in the same way as a scheme other than
                    // http or https.
                    myFileUrl = null;
                }
                if (myFileUrl != null) {
                    try {
                        HttpURLConnection conn = (HttpURLConnection) myFileUrl
                                .openConnection();
                        conn.setDoInput(true);
                        conn.connect();
                        InputStream is = conn.getInputStream();
                        // decodeStream returns null for data it cannot decode, which clears
                        // bitmap, so a later save finds no image.
                        bitmap = BitmapFactory.decodeStream(is);
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // A save asked for before the image arrived runs now, back on the main thread.
                if (save && bitmap != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A new bridge instance is enough here, since savePhotoAlbum only uses
                            // the activity's fields. Because bitmap is now non-null, it goes
                            // straight to saving instead of downloading again.
                            new AndroidtoJss().savePhotoAlbum();
                        }
                    });
                }
            }
        }).start();
    }

}
