/*
 * Shows a learner's training-hours detail record. On creation it requests the record from the
 * server, fills a header view with the person and class fields, and fills a RecyclerView with the
 * per-item rows. Tapping the bottom button checks storage permissions on Android 6.0 and above,
 * then opens the system create-document picker for a PDF named after the record's title. When the
 * user picks a location, onActivityResult opens an output stream on it, and a background thread
 * copies the download response into that stream. The worker reports completion or failure to a
 * main-thread Handler through the shared messageDown, which must be obtained before the thread
 * starts.
 */
package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.JsCheckKsDetailBrvahAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.bean.JsCheckKsDetailBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.SySearchPerHelper;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.permission.PermissionModel;

import java.io.InputStream;
import java.io.OutputStream;
import app.callback.ApiClient;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**资格审查明细页面*/
public class CheckKsDetailActivity extends ParentActivity implements View.OnClickListener {
    private LinearLayout ksdetail_back_lin;
    private RecyclerView ksdetail_rv;
    private TextView cmx_header_title_tv,zb_tv,class_tv,name_tv,zh_tv,dw_tv,sxzh_tv,xq_tv,yt_tv,jd_tv;
    /**
     * Backing list handed to the adapter by reference; it is cleared and refilled in place and the
     * adapter is then notified, so the adapter must keep this same instance.
     */
    List<JsCheckKsDetailBean.ResultBean.DjStuStatisItemsBean> cmxDetailList = new ArrayList<>();
    private JsCheckKsDetailBrvahAdapter jsCheckKsDetailBrvahAdapter;
    /**
     * Static, so every instance shares them; each onCreate overwrites them with pixel sizes
     * truncated to int.
     */
    public static int dimen36,dimen18;
    /** 下载参数*/
    private static final int DOWNLOAD_COMPLETE = 0;
    private static final int DOWNLOAD_FAIL = 1;
    /**
     * One Message per download, obtained from updateHandler on the main thread before the worker
     * starts; the worker sets its what and sends it at most once.
     */
    private Message messageDown;
    private static final int RESULT_FILE_CREATE = 4028;//新建文件返回请求码

    private SySearchPerHelper mPermissionHelper;//权限帮助工具类
    //获取信息列表必须权限
    private PermissionModel[] mPermissionModels = new PermissionModel[]{
            new PermissionModel("存储",Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.sysearchper_write_external_storage_title, R.string.sysearchper_record_audio_des,4),
            new PermissionModel("存储",Manifest.permission.READ_EXTERNAL_STORAGE, R.string.sysearchper_read_external_storage_title, R.string.sysearchper_record_audio_des,5),
    };
    /**下载路径*/
    String downloadDetailUrl = "https://app.training.example/cert/download_detail.json?domain="+ MyApplication.getInstance().getGroupChoose()
            +"&access_token="+MyApplication.getInstance().getAccess_token();
    Uri uri;//通过系统文件管理器返回的用户所指定的文件路径
    /**
     * Default name until a loaded title replaces it; passed to the picker as the suggested file
     * name.
     */
    String certFileName = "示例网申请执业人员集中培训课时明细表.pdf";//下载的文件名字
    /**
     * Opened in onActivityResult and handed to the worker; downloadUpdateFile closes it in its
     * finally block, so each download needs a freshly opened stream.
     */
    OutputStream outputStream;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkksdetail);
        AndroidUtil.setStatusBar(this);
        // Dimensions are read before initView, and initView ends by starting the network request,
        // so the adapter and header exist before any response can fill them.
        getValueSp();
        initView();
    }
    /**获取各种比例尺*/
    private void getValueSp() {
        // getDimension returns pixels for the current screen density as a float, and the cast
        // drops the fraction.
        dimen36 = (int)getResources().getDimension(R.dimen.dp_36);
        dimen18 = (int)getResources().getDimension(R.dimen.dp_19);
    }
    private void initView() {
        //底部下载按钮
        LinearLayout js_bottom_xzmx_lin = findViewById(R.id.js_bottom_xzmx_lin);
        TextView js_bottom_xzmx_tv = findViewById(R.id.js_bottom_xzmx_tv);
        //返回键
        ksdetail_back_lin = findViewById(R.id.ksdetail_back_lin);
        //资格明细
        ksdetail_rv = findViewById(R.id.ksdetail_rv);
        //头布局
        View itemKsHeader = LayoutInflater.from(this).inflate(R.layout.item_ksdetailheader,null,false);
        cmx_header_title_tv = itemKsHeader.findViewById(R.id.cmx_header_title_tv);
        zb_tv = itemKsHeader.findViewById(R.id.zb_tv);
        class_tv = itemKsHeader.findViewById(R.id.class_tv);
        name_tv = itemKsHeader.findViewById(R.id.name_tv);
        zh_tv = itemKsHeader.findViewById(R.id.zh_tv);
        dw_tv = itemKsHeader.findViewById(R.id.dw_tv);
        sxzh_tv = itemKsHeader.findViewById(R.id.sxzh_tv);
        xq_tv = itemKsHeader.findViewById(R.id.xq_tv);
        yt_tv = itemKsHeader.findViewById(R.id.yt_tv);
        jd_tv = itemKsHeader.findViewById(R.id.jd_tv);
        //资格明细适配器
        jsCheckKsDetailBrvahAdapter = new JsCheckKsDetailBrvahAdapter(this,R.layout.item_cmxdetail,cmxDetailList);
        ksdetail_rv.setLayoutManager(new LinearLayoutManager(this));
        ksdetail_rv.setAdapter(jsCheckKsDetailBrvahAdapter);
        //添加头布局
        jsCheckKsDetailBrvahAdapter.addHeaderView(itemKsHeader);
        cmx_header_title_tv.getPaint().setFakeBoldText(true);
        js_bottom_xzmx_tv.getPaint().setFakeBoldText(true);

        js_bottom_xzmx_lin.setOnClickListener(this);
        ksdetail_back_lin.setOnClickListener(this);

        getJsCmxDetail();
    }

    /**获取参会明细接口*/
    private void getJsCmxDetail(){
        // The loading indicator shown here is hidden by either callback.
        loadingProgress();
        Map<String, String> params = new HashMap<>();
        // The token is sent only when the user is logged in and a token exists, while domain is
        // always sent.
        if (MyApplication.getInstance().isLogin() && MyApplication.getInstance().getAccess_token() != null) {
            params.put("access_token", MyApplication.getInstance().getAccess_token());
        }
        params.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));
        OkhttpUtils.getInstance().asy(params, "https://app.training.example/cert/appDetail.json", new AbstractUiCallBack<JsCheckKsDetailBean>() {
            @Override
            public void success(JsCheckKsDetailBean jsCheckKsDetailBean) {
                completeLoading();
                // Anything other than code "100" with a non-null result is ignored after the
                // loading indicator is hidden, leaving the header and list unchanged.
                if (jsCheckKsDetailBean != null && jsCheckKsDetailBean.getCode() != null && jsCheckKsDetailBean.getCode().equals("100")
                        && jsCheckKsDetailBean.getResult() != null){
                    getJsCmxDetailSuc(jsCheckKsDetailBean.getResult());
                }
            }

            @Override
            public void failure(Exception e) {
                System.out.println("230914--- failure delSearch"+e.getMessage());
                // On failure only the loading indicator is hidden; the header and list keep
                // whatever they showed before.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeLoading();
                    }
                });
            }
        });
    }
    /**获取明细成功*/
    private void getJsCmxDetailSuc(JsCheckKsDetailBean.ResultBean resultBean){
        /**赋值明细信息*/
        if (resultBean.getDjStuStatisItems() != null && resultBean.getDjStuStatisItems().size()>0){
            // The list is replaced only when the server returns at least one item; a null or empty
            // list keeps the current rows, which start out empty.
            cmxDetailList.clear();
            cmxDetailList.addAll(resultBean.getDjStuStatisItems());
            jsCheckKsDetailBrvahAdapter.notifyDataSetChanged();
        }
        /**下载的文件名字改为请求后的标题*/
        if (resultBean.getDetailTitle() != null && !resultBean.getDetailTitle().equals("")){
            // Example: a title of Summary gives the file name Summary.pdf. A null or empty title
            // keeps the previous name, so a tap before the response arrives suggests the default
            // name.
            certFileName = resultBean.getDetailTitle()+".pdf";
            System.out.println("231010--- 下载文件名字为："+certFileName);
        }

        if (resultBean.getDetailTitle() != null){
            if (!resultBean.getDetailTitle().equals("")){
                // Each header field below follows the same rule: a non-empty value is shown as is,
                // while null or an empty string sets the view to empty text.
                cmx_header_title_tv.setText(resultBean.getDetailTitle());
            }else {
                cmx_header_title_tv.setText("");
            }
        }else {
            cmx_header_title_tv.setText("");
        }
        if (resultBean.getInstitutionName() != null){
            if (!resultBean.getInstitutionName().equals("")){
                zb_tv.setText(resultBean.getInstitutionName());
            }else {
                zb_tv.setText("");
            }
        }else {
            zb_tv.setText("");
        }
        if (resultBean.getClassName() != null){
            if (!resultBean.getClassName().equals("")){
                class_tv.setText(resultBean.getClassName());
            }else {
                class_tv.setText("");
            }
        }else {
            class_tv.setText("");
        }
        if (resultBean.getRealName() != null){
            if (!resultBean.getRealName().equals("")){
                name_tv.setText(resultBean.getRealName());
            }else {
                name_tv.setText("");
            }
        }else {
            name_tv.setText("");
        }

        if (resultBean.getUserName() != null){
            if (!resultBean.getUserName().equals("")){
                zh_tv.setText(resultBean.getUserName());
            }else {
                zh_tv.setText("");
            }
        }else {
            zh_tv.setText("");
        }

        if (resultBean.getWorkUnit() != null){
            if (!resultBean.getWorkUnit().equals("")){
                dw_tv.setText(resultBean.getWorkUnit());
            }else {
                dw_tv.setText("");
            }
        }else {
            dw_tv.setText("");
        }

        if (resultBean.getZyzh() != null){
            if (!resultBean.getZyzh().equals("")){
                sxzh_tv.setText(resultBean.getZyzh());
            }else {
                sxzh_tv.setText("");
            }
        }else {
            sxzh_tv.setText("");
        }

        if (resultBean.getTrainingCycle() != null){
            if (!resultBean.getTrainingCycle().equals("")){
                xq_tv.setText(resultBean.getTrainingCycle());
            }else {
                xq_tv.setText("");
            }
        }else {
            xq_tv.setText("");
        }

        if (resultBean.getStudyResult() != null){
            if (!resultBean.getStudyResult().equals("")){
                yt_tv.setText(resultBean.getStudyResult());
            }else {
                yt_tv.setText("");
            }
        }else {
            yt_tv.setText("");
        }

        if (resultBean.getPassResult() != null){
            if (!resultBean.getPassResult().equals("")){
                jd_tv.setText(resultBean.getPassResult());
            }else {
                jd_tv.setText("");
            }
        }else {
            jd_tv.setText("");
        }

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ksdetail_back_lin:
                finish();
                break;
            case R.id.js_bottom_xzmx_lin:
                // Below Android 6.0 storage permissions are granted at install time, so the picker
                // opens directly.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){//大于安卓6.0走
                    runPermission();
                }else {
                    //调用创建文件方法
                    createFile();
                }
                break;
        }
    }
    /**参数必须存，利用读写文件的权限*/
    private void runPermission(){
        // A new helper is built on every tap and kept in the field so that permission and
        // settings-page results can be forwarded to it.
        mPermissionHelper = new SySearchPerHelper(this, mPermissionModels);
        mPermissionHelper.setOnApplyPermissionListener(new SySearchPerHelper.OnApplyPermissionListener(){
            @Override
            public void onAfterApplyAllPermission() {

            }
        });
        // The picker opens here only when every listed permission is already granted; otherwise
        // the helper starts a request, and the listener registered above has an empty body.
        if (mPermissionHelper.isAllRequestedPermissionGranted()) {
            //执行业务方法
            createFile();
        } else {
            mPermissionHelper.applyPermissions("CheckKsDetailActivity");
        }
    }
    /**允许打开文件选择器*/
    public void createFile() {
        // The system picker lets the user choose where to create the file; the chosen Uri comes
        // back through onActivityResult under RESULT_FILE_CREATE, and nothing is written until
        // then.
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_TITLE, certFileName);
        startActivityForResult(intent, RESULT_FILE_CREATE);
    }

    /**
     * Runs on a worker thread and relies on messageDown and outputStream having been set in
     * onActivityResult before the thread started.
     */
    class UpdateRunnable implements Runnable{
        @Override
        public void run() {
            // Defaults to success and switches to failure below when the size check fails.
            messageDown.what = DOWNLOAD_COMPLETE;
            try {
                long downloadSize = downloadUpdateFile(downloadDetailUrl,outputStream);
                // Success needs at least one byte and a byte count equal to the Content-Length
                // read before the body. getContentLength returns -1 when that header is absent, so
                // such a response needs only at least one byte.
                if(downloadSize > 0 && (updateTotalSize < 0 || downloadSize == updateTotalSize)){
                    //download successed
                    updateHandler.sendMessage(messageDown);
                }else{
                    // Example: a Content-Length of 52000 with 52000 bytes read succeeds, while
                    // 30000 bytes read, or 0 bytes with any header, ends up here.
                    messageDown.what = DOWNLOAD_FAIL;
                    updateHandler.sendMessage(messageDown);
                }
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("231008--- catch:"+e);
                // An exception sends a fresh empty message, leaving messageDown unsent.
                updateHandler.sendEmptyMessage(DOWNLOAD_FAIL);
            }

        }
    }
    /**
     * Written by downloadUpdateFile and read by UpdateRunnable.run on the same worker thread after
     * that call returns; -1 means the response had no Content-Length header.
     */
    private int updateTotalSize = 0;
    /**
     * Copies the whole response body into the given stream and returns the number of bytes copied,
     * which the caller compares with updateTotalSize.
     */
    public long downloadUpdateFile(String downloadUrl, OutputStream outputStream) throws Exception {
        InputStream inputStream = null;
        long downloadedSize = 0L;
        HttpURLConnection httpURLConnection = null;
        try {
            URL url = new URL(ApiClient.toServer(downloadUrl));
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestProperty("User-Agent", "PacificHttpClient");
            // Reading this header makes the connection, so the expected size is known before any
            // of the body is read.
            updateTotalSize = httpURLConnection.getContentLength();
            // This throws on a 404. The catch in UpdateRunnable.run sends the failure message, so
            // exactly one message reaches the handler for a 404.
            if (httpURLConnection.getResponseCode() == 404) {
                messageDown.what = DOWNLOAD_FAIL;
                throw new Exception("fail!");
            }
            inputStream = httpURLConnection.getInputStream();
            // Bytes are copied in 4096-byte chunks; read blocks until data arrives and returns -1
            // at the end of the body, which ends the loop.
            byte[] buffer = new byte[4096];
            int readsize = 0;
            while ((readsize = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, readsize);
                // The running total is a long, so the comparison with the int header value widens
                // that value rather than overflowing.
                downloadedSize += readsize;
            }
        } finally {
            // Each close sits in its own try so that a failure on one still lets the others run;
            // the output stream is closed here even though the caller opened it.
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
        return downloadedSize;
    }
    /**
     * Created during field initialization on the main thread, so it handles messages on the main
     * looper; both outcomes hide the loading indicator shown before the worker started and then
     * show a toast.
     */
    private Handler updateHandler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD_COMPLETE:
                    completeLoading();
                    ToastUtil.showToast(CheckKsDetailActivity.this,"下载成功");
                    break;
                case DOWNLOAD_FAIL:
                    completeLoading();
                    ToastUtil.showToast(CheckKsDetailActivity.this,"下载失败");
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The helper stays null until the download button has been tapped on Android 6.0 or above,
        // so results that arrive earlier are dropped.
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //权限设置页返回
        if (requestCode == 7) {
            if (mPermissionHelper != null) {
                mPermissionHelper.onActivityResult(requestCode);
            }
        }else if (requestCode == RESULT_FILE_CREATE){
            // A cancelled picker returns without showing the loading indicator or starting a
            // download.
            if (resultCode != RESULT_OK) {
                return;
            }else {
                if (data != null){
                    uri = data.getData();
                    System.out.println("231008--- uri = "+uri);
                    try {
                        // Opening the stream may throw or return null; in either case no loading
                        // indicator is shown and no thread starts.
                        outputStream = getContentResolver().openOutputStream(uri);
                        if (outputStream != null){
                            loadingProgress();
                            // The message is obtained before the worker starts because
                            // UpdateRunnable.run writes to it straight away.
                            messageDown = updateHandler.obtainMessage();
                            new Thread(new UpdateRunnable()).start();//下载必须在子线程中
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
