/*
 * Opens a market document in an external viewer app, downloading it into a per-goods folder under
 * external storage when no cached copy exists. openNDoc and openDocFile rewrite the document's
 * fileString to a fixed server prefix plus its last path segment, then judgeFiletype stores an
 * extension in download_filetypeString, and the cache path is checked. A missing file is fetched
 * straight away by openNDoc, while openDocFile first asks ShopUserApi through isDownload whether a
 * download is allowed. downloadIfPayed runs downfile on a new thread and posts the result code and
 * target path to handler, which dismisses the waiting dialog and calls openFileExisted. mContext,
 * mCurrentDocument and download_filetypeString live in the singleton and are overwritten by every
 * call, so the latest call decides them.
 */
package com.dj.zfwx.client.activity.market.utils.function;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.market.bean.ContractDownloadControl;
import com.dj.zfwx.client.activity.market.bean.Goods;
import com.dj.zfwx.client.activity.market.bean.NetBean;
import com.dj.zfwx.client.activity.market.utils.view.SuperToast;
import com.dj.zfwx.client.activity.market.view.dialog.PropertyInfoDialog;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.util.DialogFactory;
import com.dj.zfwx.client.util.MyApplication;

import app.api.ShopUserApi;
import app.callback.DataCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NOpenDocTools {
    /**
     * Lazily created by getInstance with double-checked locking on the class object.
     */
    private static NOpenDocTools mInstance;
    /**
     * Replaced by each public entry point, because getInstance keeps the context from its first
     * call; used for dialogs, toasts and startActivity.
     */
    private Context mContext;
    private ShopUserApi mCVIPManager;
    private Goods mCurrentDocument;
    private PropertyInfoDialog mPropertyDialog;
    /**
     * These three codes are the contract between downfile's return value and handler's msg.what.
     */
    private final int DOCUMENT_DOWN_SUCCESS = 1001;
    private final int DOCUMENT_DOWN_EXISTED = 1002;
    private final int DOCUMENT_DOWN_FAILED = 1003;
    /**
     * Most recent progress dialog; showWaitingDialog overwrites it and cancelWatingDialog
     * dismisses only this one.
     */
    private Dialog mWatiting;
    private DialogFactory dialogFactory;

    /**
     * Written by judgeFiletype; read when building the cache path, by the download thread when
     * naming the file, and by openFileExisted to pick the MIME type.
     */
    private String download_filetypeString;

    private NOpenDocTools(Context context) {
        this.mContext = context;
    }

    public static NOpenDocTools getInstance(Context context) {
        if (mInstance == null) {
            synchronized (NOpenDocTools.class) {
                if (mInstance == null) {
                    mInstance = new NOpenDocTools(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Canonical paths resolve ".." and symlinks, and the trailing separator stops a sibling such
     * as /d/ab from matching /d/a. Example: dir /d/a with file /d/a/../b/f becomes /d/b/f, which
     * does not start with /d/a/, so the result is false. The directory itself also fails, because
     * its path lacks the separator.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Returns one of the three DOCUMENT_DOWN_ codes. An existing target returns EXISTED without
     * opening a connection. A target outside downloadPath, a failure to connect, or a read or
     * write failure, which also deletes the partial file, returns FAILED.
     */
    private int downfile(String path, String downloadPath,
                         String fileName) {
        // downloadPath and fileName are joined with no separator, so downloadPath must end with
        // one; downloadIfPayed passes a path ending in "/".
        File filetest = new File(downloadPath + fileName);
        try {
            if (!isInsideDir(new File(downloadPath), filetest)) {
                return DOCUMENT_DOWN_FAILED;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return DOCUMENT_DOWN_FAILED;
        }
        if (filetest.exists()) {
            return DOCUMENT_DOWN_EXISTED;
        }

        try {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // HttpURLConnection throws IOException here on a connect failure or an HTTP error
            // status, and the outer catch turns that into FAILED.
            InputStream is = conn.getInputStream();

            File file = null;
            FileOutputStream fos = null;
            try {
                int len = -1;
                byte[] buf = new byte[4096];
                File dirFile = new File(downloadPath);
                if (!dirFile.exists()) {
                    // mkdir creates only the last level, so the parent download directory must
                    // already exist; openNDoc and openDoc create it with mkdirs before any
                    // download starts.
                    dirFile.mkdir();
                }
                file = new File(downloadPath + fileName);
                file.createNewFile();
                fos = new FileOutputStream(file);
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
                fos.flush();
            } catch (Exception e) {
                e.printStackTrace();
                // Removing the truncated file keeps the next call's exists check from reporting
                // EXISTED for an incomplete copy.
                new File(downloadPath + fileName).delete();
                return DOCUMENT_DOWN_FAILED;
            } finally {
                try {
                    fos.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    is.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                conn.disconnect();
            }
            if (file == null) {
                return DOCUMENT_DOWN_FAILED;
            } else {
                return DOCUMENT_DOWN_SUCCESS;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return DOCUMENT_DOWN_FAILED;
        }
    }

    /**
     * Unlike openDocFile, this path skips the isDownload permission request and downloads
     * directly. The split keeps only the text after the last "/", so "a/b/c.pdf" becomes the
     * prefix plus "c.pdf", and the caller's Goods object is modified in place.
     */
    public void openNDoc(Context context, Goods document) {
        mContext = context;
        String[] strings = document.fileString.split("/");
        document.fileString = "https://admin.portal.example/GF/"
                + strings[strings.length - 1];
        mCurrentDocument = document;
        File dirFile = new File(Environment.getExternalStorageDirectory()
                + "/zfwx/download/");
        // Creates the shared parent directory before downfile, which can only add the per-goods
        // level beneath it.
        if (!dirFile.isDirectory()) {
            dirFile.mkdirs();
        }
        judgeFiletype(document);

        // The path is download/<goodsId>/<goodsName><extension>. It must match the one
        // downloadIfPayed builds, or a finished download would not be found here next time.
        final File file = new File(Environment.getExternalStorageDirectory()
                + "/zfwx/download/" + document.goodsId + "/", document.goodsName
                + download_filetypeString);
        Log.i("openDoc", "path"+file.getAbsolutePath());
        Log.i("openDoc", "path2"+file.getPath());
        Log.i("openDoc", "openDoc"+file.exists());
        if (!file.exists()) {

            // The dialog is shown on the calling thread before the worker starts; handler
            // dismisses it whatever the outcome.
            showWaitingDialog("");
            downloadIfPayed(document);
        } else {
            openFileExisted(file);
        }
    }

    /**
     * Any exception while rewriting fileString or preparing the open, such as a null fileString,
     * ends in the download-failed toast rather than propagating.
     */
    public void openDocFile(Context context, Goods document) {
        mContext = context;
        try {
            String[] strings = document.fileString.split("/");
            document.fileString = "https://admin.portal.example/GF/"
                    + strings[strings.length - 1];
            mCurrentDocument = document;
            openDoc(mCurrentDocument);
        }catch (Exception e){
            ToastUtil.showToast(context,"文件下载失败");
        }
    }

    /**
     * 判断文件后缀
     */
    private void judgeFiletype(Goods document) {
        // The code matches with contains, not endsWith, so the order of the checks decides the
        // result: "report.docx" gives ".doc" and "sheet.xlsx" gives ".xls". In the fallback, s
        // holds the last three characters. goodsForm is used whenever its length is not 3, so
        // fileString "a.rar" with goodsForm "zip" gives "rar". Fallback values carry no leading
        // dot, so goodsName and the suffix are joined directly.
        if (document.fileString.contains(".doc")) {
            download_filetypeString = ".doc";
        } else if (document.fileString.contains(".xls")) {
            download_filetypeString = ".xls";
        } else if (document.fileString.contains(".pdf")) {
            download_filetypeString = ".pdf";
        } else if (document.fileString.contains(".ppt")) {
            download_filetypeString = ".ppt";
        } else {
            String temp = document.fileString;
            String s = TextUtils.substring(temp, temp.length() - 3,
                    document.fileString.length());
            if (s.length() != document.goodsForm.length()) {
                download_filetypeString = document.goodsForm;
            } else {
                download_filetypeString = s;
            }
        }
    }

    /**
     * Created in the constructor without a Looper argument, so it runs on the looper of the thread
     * that first called getInstance. msg.what is a DOCUMENT_DOWN_ code and msg.obj is the full
     * target path (none when isDownload fails). SUCCESS and EXISTED are handled the same way. The
     * isFile check skips opening when nothing was written.
     */
    public Handler handler = new Handler() {
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case DOCUMENT_DOWN_SUCCESS:
                    cancelWatingDialog();
                    File file = new File((String) msg.obj);
                    if (file.isFile()) {
                        openFileExisted(file);
                    }
                    break;
                case DOCUMENT_DOWN_EXISTED:
                    cancelWatingDialog();
                    File existingFile = new File((String) msg.obj);
                    if (existingFile.isFile()) {
                        openFileExisted(existingFile);
                    }
                    break;

                case DOCUMENT_DOWN_FAILED:
                    cancelWatingDialog();
                    SuperToast.showToast(mContext, "打开失败!");
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * mWatiting is not cleared after dismiss, so repeated calls target the same dialog again.
     */
    public void cancelWatingDialog() {
        if (mWatiting != null) {
            mWatiting.dismiss();
        }
    }

    /**
     * This is the same cache lookup as openNDoc, but a missing file goes through isDownload, which
     * may download, show only the count dialog, or post FAILED.
     */
    private void openDoc(Goods document) {
        File dirFile = new File(Environment.getExternalStorageDirectory()
                + "/zfwx/download/");
        if (!dirFile.isDirectory()) {
            dirFile.mkdirs();
        }
        judgeFiletype(document);

        final File file = new File(Environment.getExternalStorageDirectory()
                + "/zfwx/download/" + document.goodsId + "/", document.goodsName
                + download_filetypeString);
        Log.i("openDoc", "path"+file.getAbsolutePath());
        Log.i("openDoc", "path2"+file.getPath());
        Log.i("openDoc", "openDoc"+file.exists());
        if (!file.exists()) {
            showWaitingDialog("");
            isDownload(document);
        } else {
            openFileExisted(file);
        }
    }

    /**
     * The MIME type comes from download_filetypeString, not from the file itself, so every value
     * other than .doc, .xls or .pdf is sent as PowerPoint. When the file is missing, the toast
     * does not stop the intent from being sent. FLAG_ACTIVITY_NEW_TASK allows a non-Activity
     * context to start the viewer.
     */
    private void openFileExisted(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!file.exists()) {
            ToastUtil.showToast(mContext, "文件不存在，无法打开！");
        }
        Uri uri = Uri.fromFile(file);
        if (".doc".equals(download_filetypeString)) {// 打开word
            intent.setDataAndType(uri, "application/msword");
        } else if (".xls".equals(download_filetypeString)) {// 打开excel
            intent.setDataAndType(uri, "application/vnd.ms-excel");
        } else if (".pdf".equals(download_filetypeString)) {// 打开pdf
            intent.setDataAndType(uri, "application/pdf");
        } else {// 打开ppt
            intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
        }
        try {
            // Failure to start an activity, such as having no app for the type, is caught and
            // shown as the install-software toast.
            mContext.startActivity(intent);
        } catch (Exception e) {
            SuperToast.showToast(mContext, "无法打开,请安装相关软件后再尝试！");
        }
    }

    /**
     * The request is keyed by the access token and goodsId, and the response is parsed into
     * ContractDownloadControl.
     */
    private void isDownload(final Goods document) {
        if (mCVIPManager == null) {
            mCVIPManager = new ShopUserApi();
        }
        // Unless rData.obj is a NetBean, the callback closes the waiting dialog with the failure
        // toast. rData.obj is then cast to ContractDownloadControl.
        mCVIPManager.getIsDownload(MyApplication.getInstance().getAccess_token(), document.goodsId + "", new DataCallback() {
            @Override
            public void showData(ResponseData rData) {
                if (rData == null || TextUtils.isEmpty(rData.jsonString)
                        || rData.obj == null
                        || !NetBean.class.isInstance(rData.obj)) {
                    handler.sendEmptyMessage(DOCUMENT_DOWN_FAILED);
                    return;
                }

                //收费实体
                ContractDownloadControl detial = (ContractDownloadControl) rData.obj;
                // With ret 0 and isDown true the file is downloaded. With exactly five downloads
                // left, the count dialog is shown as well. With isDown false only the dialog
                // appears and nothing is downloaded. Any other ret ends as a failed download.
                if (detial.ret == 0 && detial.isDown == true) {
                    if (detial.allNum - detial.downNum == 5) {
                        showInfoDialog(detial);
                    }
                    downloadIfPayed(document);
                } else if (detial.ret == 0 && detial.isDown == false) {
                    showInfoDialog(detial);
                } else {
                    handler.sendEmptyMessage(DOCUMENT_DOWN_FAILED);
                }
            }
        }, ContractDownloadControl.class, 99);

    }

    /**
     * 显示下载次数提示
     */
    private void showInfoDialog(ContractDownloadControl detial) {
        // Closes the waiting dialog so the two dialogs are not stacked; when a download continues
        // after this, handler dismisses the same dialog again.
        cancelWatingDialog();
        mPropertyDialog = new PropertyInfoDialog(mContext);
        String contractInfo = "";
        if (detial.allNum - detial.downNum == 0) {
            contractInfo = mContext.getResources().getString(R.string.market_dtb_vip_home_toast_hint_info);
            mPropertyDialog.setDeputyContent("每日0点刷新");
        } else if (detial.allNum - detial.downNum == 5) {
            mPropertyDialog.setDeputyContent("");
            contractInfo = String.format(mContext.getResources().getString(R.string.market_dtb_vip_home_toast_hint_info_residue), detial.allNum - detial.downNum);
        }
        mPropertyDialog.setNotCancel();
        mPropertyDialog.setContent("提示", contractInfo, "取消", "确定");
        mPropertyDialog.setRightButton(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPropertyDialog.dismiss();
            }
        });
        mPropertyDialog.show();
    }

    /**
     * The file name is read from download_filetypeString when the thread runs, so a later open
     * call that changes the field before then changes the name used.
     */
    private void downloadIfPayed(final Goods document) {
        Log.i("downloadIfPayed", "downloadIfPayed");
        new Thread() {
            public void run() {
                final int ret = downfile(app.callback.ApiClient.toServer(document.fileString),
                        Environment.getExternalStorageDirectory().getPath()
                                + "/zfwx/download/" + document.goodsId + "/",
                        document.goodsName + download_filetypeString);

                Message message = new Message();
                message.what = ret;
                // This path must equal downloadPath plus fileName given to downfile, so that
                // handler opens the same file that was written or found.
                message.obj = Environment.getExternalStorageDirectory() + "/zfwx/download/" + document.goodsId + "/" + document.goodsName + download_filetypeString;
                handler.sendMessage(message);
            }
        }.start();
    }

    /**
     * The factory is created only while mWatiting is still null and is reused afterwards. Each
     * call builds a new dialog and replaces the reference.
     */
    public void showWaitingDialog(String content) {
        if (mWatiting == null) {
            dialogFactory = new DialogFactory();//获取一个操作对话框的工厂
        }
        mWatiting = dialogFactory.createProgressDialog(mContext,content);
        mWatiting.show();//显示
    }
}
