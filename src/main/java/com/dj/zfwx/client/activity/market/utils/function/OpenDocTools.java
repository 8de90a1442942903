/*
 * Opens a market document in an external viewer, downloading it into a single flat download
 * directory under external storage when it is absent, with no permission request. openDocFile
 * rewrites fileString to a fixed prefix plus its last path segment. openDoc then sets the MIME
 * extension through judgeFiletype and looks for goodsName.goodsForm. On a miss, downloadIfPayed
 * runs downfile on a new thread and posts the code and path to handler, which opens the result.
 * Context, current document and extension are fields of the singleton and are overwritten per
 * call.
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

import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.market.bean.Goods;
import com.dj.zfwx.client.activity.market.utils.view.SuperToast;
import com.dj.zfwx.client.util.DialogFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class OpenDocTools {
    private static OpenDocTools mInstance;
    private Context mContext;
    private Goods mCurrentDocument;
    private final int DOCUMENT_DOWN_SUCCESS = 1001;
    private final int DOCUMENT_DOWN_EXISTED = 1002;
    private final int DOCUMENT_DOWN_FAILED = 1003;
    private Dialog mWatiting;
    private DialogFactory dialogFactory;

    private String download_filetypeString;

    private OpenDocTools(Context context) {
        this.mContext = context;
    }

    /**
     * The context is used only on the first call; later callers must rely on openDocFile
     * reassigning mContext.
     */
    public static OpenDocTools getInstance(Context context) {
        if (mInstance == null) {
            synchronized (OpenDocTools.class) {
                if (mInstance == null) {
                    mInstance = new OpenDocTools(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Canonical paths with a trailing separator reject names that climb out through ".." or reach
     * a sibling directory with a shared prefix.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Returns a DOCUMENT_DOWN_ code. An existing target returns EXISTED with no network access. A
     * path escaping downloadPath, a connection failure, or a read or write failure, which also
     * deletes the partial file, returns FAILED.
     */
    private int downfile(String path, String downloadPath,
                         String fileName) {
        // downloadPath must end with a separator because the name is appended directly.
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
            InputStream is = conn.getInputStream();

            File file = null;
            FileOutputStream fos = null;
            try {
                int len = -1;
                byte[] buf = new byte[4096];
                File dirFile = new File(downloadPath);
                if (!dirFile.exists()) {
                    // Only one level is created; openDoc has already made the download directory
                    // with mkdirs.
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
                // Deleting the partial file keeps a later call from seeing it as EXISTED.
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
     * The split keeps the segment after the last "/", and the caller's Goods is changed in place;
     * exceptions are not caught here.
     */
    public void openDocFile(Context context, Goods document) {
        mContext = context;
        String[] strings = document.fileString.split("/");
        document.fileString = "https://admin.portal.example/GF/"
                + strings[strings.length - 1];
        mCurrentDocument = document;
        openDoc(mCurrentDocument);
    }

    /**
     * 判断文件后缀
     */
    private void judgeFiletype(String fileString) {
        // Matching uses contains in a fixed order, so ".docx" counts as .doc. Anything unmatched
        // becomes .ppt, which only affects the MIME type in openFileExisted.
        if (fileString.contains(".doc")) {
            download_filetypeString = ".doc";
        } else if (fileString.contains(".xls")) {
            download_filetypeString = ".xls";
        } else if (fileString.contains(".pdf")) {
            download_filetypeString = ".pdf";
        } else {
            download_filetypeString = ".ppt";
        }
    }

    /**
     * Created while the constructor runs, so it uses the looper of the thread that first called
     * getInstance. SUCCESS and EXISTED both open the file named by msg.obj if it is a regular
     * file.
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

    public void cancelWatingDialog() {
        if (mWatiting != null) {
            mWatiting.dismiss();
        }
    }

    private void openDoc(Goods document) {
        File dirFile = new File(Environment.getExternalStorageDirectory()
                + "/zfwx/download/");
        if (!dirFile.isDirectory()) {
            dirFile.mkdirs();
        }
        judgeFiletype(document.fileString);

        // The name uses goodsForm, while downloadIfPayed may choose another suffix, so the cache
        // is found only when both agree.
        File file = new File(Environment.getExternalStorageDirectory()
                + "/zfwx/download/", document.goodsName
                + "." + document.goodsForm);
        if (!file.exists()) {
            showWaitingDialog("");
            downloadIfPayed(document);
        } else {
            openFileExisted(file);
        }
    }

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
        // startActivity is not wrapped here, so an ActivityNotFoundException reaches the caller,
        // either handler or openDocFile's caller.
        mContext.startActivity(intent);
    }


    private void downloadIfPayed(final Goods document) {
        new Thread() {
            public void run() {
                // s is the last three characters of fileString and is replaced by goodsForm when
                // the lengths differ. For "a.docx" with goodsForm "docx", "ocx" has 3 characters
                // against 4, so "docx" is used.
                String temp = document.fileString;
                String s = TextUtils.substring(temp, temp.length() - 3,
                        document.fileString.length());
                if (s.length() != document.goodsForm.length()) {
                    s = document.goodsForm;
                }
                // The rewritten fileString is passed to downfile as the URL unchanged.
                final int ret = downfile(document.fileString,
                        Environment.getExternalStorageDirectory().getPath()
                                + "/zfwx/download/",
                        document.goodsName + "."
                                + s);

                Message message = new Message();
                message.what = ret;
                message.obj = Environment.getExternalStorageDirectory() + "/zfwx/download/" + document.goodsName + "." + s;
                handler.sendMessage(message);
            }
        }.start();
    }

    /**
     * The factory is created only while no dialog exists yet. Each call replaces mWatiting, so
     * only the newest dialog is dismissed.
     */
    public void showWaitingDialog(String content) {
        if (mWatiting == null) {
            dialogFactory = new DialogFactory();//获取一个操作对话框的工厂
        }
        mWatiting = dialogFactory.createProgressDialog(mContext,content);
        mWatiting.show();//显示
    }
}
