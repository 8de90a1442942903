package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsDownloadDataBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsResultStringCommonBean;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.FileUtil;
import com.dj.zfwx.client.util.MyApplication;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class FullSetCourseDetailActivity extends ParentActivity implements View.OnClickListener {
    private List<FsDownloadDataBean.ResultBean.ListBean> fsdetailXzList = new ArrayList<>();

    private TextView fileName;
    private String switchIsMony;
    int downChannel;
    String slideType;
    String accessToken;
    String filename1;
    String downurl;

    /**
     * Chunk size of one request, 1,048,576 bytes. downStart and downStop hold the byte range of
     * the next request and carry over between calls.
     */
    public int flowSize = 1024 * 1024;
    private long downStart = 0;
    private long downStop = flowSize;

    private void getCommentRules() {
        com.dj.zfwx.client.activity.face.common.OkhttpUtils.getInstance().asyPost(null,
                "https://api.course.example/comments/getCommentRule.json", new com.dj.zfwx.client.activity.face.common.AbstractUiCallBack<FsResultStringCommonBean>() {
                    @Override
                    public void success(FsResultStringCommonBean repsonse) {
                        // Only code "100" with a non-null result counts as success; anything else
                        // is ignored silently.
                        if (repsonse != null && repsonse.getCode() != null && repsonse.getCode().equals("100")) {
                            if (repsonse.getResult() != null) {
                                showCommentRulesDia(repsonse.getResult());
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

                        System.out.println("获取我留言的接口error：" + e.getMessage());
                    }
                });
    }

    private void getCommentSwitch() {
        com.dj.zfwx.client.activity.face.common.OkhttpUtils.getInstance().asy(null,
                "https://api.course.example/comments/getCommentSwitch.json", new com.dj.zfwx.client.activity.face.common.AbstractUiCallBack<FsResultStringCommonBean>() {
                    @Override
                    public void success(FsResultStringCommonBean repsonse) {
                        if (repsonse != null && repsonse.getCode() != null && repsonse.getCode().equals("100")) {
                            if (repsonse.getResult() != null) {
                                // The switch value is kept on the activity and also stored in
                                // MyApplication.
                                switchIsMony = repsonse.getResult();
                                getCommentSwitchSuc(repsonse.getResult());
                            }

                        }
                    }

                    @Override
                    public void failure(Exception e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On failure the loading indicator is still closed, on the UI
                                // thread, since the callback may arrive elsewhere.
                                completeLoading();
                            }
                        });

                        System.out.println("getCommentSwitch接口error：" + e.getMessage());
                    }
                });
    }

    private void getCommentSwitchSuc(String o) {
        MyApplication.getInstance().setTkCommentSwitch(o);
    }

    /**
     * Prefers the provider's DISPLAY_NAME for content URIs and otherwise falls back to the last
     * path segment. The full path is returned when it has no '/'.
     */
    private String getFileNameFromUri(Uri uri) {
        String fileName = null;

        // 检查 URI 是否指向内容提供者
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    fileName = cursor.getString(nameIndex);
                }
            } finally {
                // The cursor is closed in finally, so it is released even if reading the name
                // throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        // 如果没有取到文件名，则尝试从路径中提取文件名
        if (fileName == null) {
            fileName = uri.getPath();
            int cut = fileName.lastIndexOf('/');
            if (cut != -1) {
                fileName = fileName.substring(cut + 1);
            }
        }

        return fileName;
    }

    private boolean isDownCanceled;

    /**
     * Downloads one chunk of item pos into the app's external Downloads directory and resumes from
     * the bytes already on disk. "ht" items take size and id from fileSize/goodsId with
     * productType 2; all others use attaSize/attaId with productType 1.
     */
    private void downloadBreakFile(int pos, String attaType) {
        FsDownloadDataBean.ResultBean.ListBean tkCourseListBean = fsdetailXzList.get(pos);

        String filename = tkCourseListBean.getFileName();

        int attaSize;
        int attaId;
        int productType;
        if (attaType.equals("ht")) {
            attaSize = tkCourseListBean.getFileSize();
            attaId = fsdetailXzList.get(pos).getGoodsId();
            productType = 2;
        } else {
            attaSize = tkCourseListBean.getAttaSize();
            attaId = fsdetailXzList.get(pos).getAttaId();
            productType = 1;
        }
        System.out.println("240621---pos=" + pos + ",type:" + attaType + ",attaId:" + attaId + ",size:" + attaSize);
        HttpURLConnection conn = null;
        try {
            File downloadDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            String path = downloadDir + "/" + filename;
            File baseDir = new File(String.valueOf(downloadDir)).getCanonicalFile();
            File targetFile = new File(path).getCanonicalFile();
            // Canonical paths resolve any "../" in the file name, so a name that lands outside the
            // Downloads directory is rejected before anything is created. The trailing separator
            // keeps a sibling directory whose name merely begins with the same text from passing
            // the prefix test.
            if (!targetFile.getPath().startsWith(baseDir.getPath() + File.separator)) {
                throw new IOException("Invalid file name: " + filename);
            }
            File downFile = FileUtil.getFile(FullSetCourseDetailActivity.this, Environment.DIRECTORY_DOWNLOADS, filename);
            System.out.println("240621---下载保存的文件路径名字：" + downFile.getPath());
            if (!downFile.exists()) {
                System.out.println("240621--- downFile不存在");
                downFile.createNewFile();
                tkCourseListBean.setDownEnd(false);
                downStart = 0;
                if (attaSize < flowSize) {
                    downStop = attaSize;
                } else {
                    downStop = flowSize;
                }
                System.out.println("240621---downStop=" + downStop);
            } else if (attaSize == downFile.length() && downFile.length() != 0) {
                System.out.println("240621---已经下载完成了:" + downFile.length());
                Message msg = new Message();
                msg.what = 1436;
                msg.arg1 = 100;
                mHandler.sendMessage(msg);
                return;
            } else {
                tkCourseListBean.setDownEnd(false);
                // Resume point is the current file length. For example, with attaSize 3,500,000
                // and 2,097,152 bytes on disk, the remaining 1,402,848 is at least flowSize, so
                // downStop becomes 3,145,728. With 3,000,000 on disk, the remainder is under
                // flowSize and downStop is attaSize.
                downStart = downFile.length();
                if (attaSize < flowSize) {
                    downStop = attaSize;
                } else {
                    if (attaSize - downFile.length() < flowSize) {
                        downStop = attaSize;
                    } else {
                        downStop = downFile.length() + flowSize;
                    }
                }

                if (downFile.length() != 0 && attaSize != 0) {
                    // Example: 2,097,152 * 100 / 3,500,000 = 59.918..., floored to 59.91 and sent
                    // as arg1 59.
                    BigDecimal bd = new BigDecimal(Double.parseDouble(String.valueOf(downFile.length())) * 100 / Double.parseDouble(String.valueOf(attaSize)));
                    double progress = bd.setScale(2, BigDecimal.ROUND_FLOOR).doubleValue();
                    System.out.println("240621---文件已有：" + downFile.length() + ",总大小：" + attaSize + ",比例:" + progress);
                    Message msg = new Message();
                    msg.what = 1436;
                    msg.arg1 = (int) progress;
                    mHandler.sendMessage(msg);
                }
            }

            tkCourseListBean.setDownStatus(2);// 2表示正在下载 3：下载暂停
            Message msg = new Message();
            msg.what = 1437;
            mHandler.sendMessage(msg);

            System.out.println("240621---11表示正在下载====downStatus id为");
            System.out.println("240621---从" + downStart + "开始下载到" + downStop);
            URL url = new URL(downurl);
            conn = (HttpURLConnection) url.openConnection();
            // Headers and method must be set before getOutputStream, which opens the connection;
            // setRequestProperty after that throws IllegalStateException.
            conn.setRequestProperty("User-Agent", "CourseAgent");
            // 请求头指定range请求段
            conn.setRequestProperty("Range", "bytes=" + downStart + "-" + downStop);
            conn.setDoInput(true);// 设置可输入
            conn.setRequestMethod("POST");// 设置请求方式为“POST”，默认是GET

            String poststr = "downChannel=" + downChannel + "&type=" + slideType + "&productId=" + attaId + "&productType=" + productType + "&accessToken=" + accessToken;

            OutputStream os = conn.getOutputStream();// 获取HttpURLConnection的输出流
            os.write(poststr.getBytes());
            os.flush();
            os.close();

            // 设置写入本地文件位置
            Log.e("path----", path);
            RandomAccessFile raf = new RandomAccessFile(path, "rw");
            //从哪个位置开始写
            raf.seek(downStart);

            Log.e("ADB----", conn.getResponseCode()+"");
            // Only 206 Partial Content is written to the file. Any other code, including a plain
            // 200, marks a running item as paused (3) and sends 1003.
            if (conn.getResponseCode() == 206) {
                String contentDisposition = conn.getHeaderField("Content-Disposition");
                Message msg1;
                InputStream is;
                if (contentDisposition != null) {
                    System.out.println("是文件流");
                    // The capture group is the file name between optional quotes, and replaceFirst
                    // with "$1" leaves only that name.
                    String regex = "(?i)^.*filename=\"?([^\"]+)\"?.*$";
                    // 分割字符串以分离出文件名部分
                    String[] parts = contentDisposition.split(";");
                    for (String part : parts) {
                        if (part.startsWith("filename=")) {
                            // 替换掉 "filename=" 以及可能存在的引号
                            filename1 = part.replaceFirst(regex, "$1").trim();
                            break;
                        }
                    }
                    System.out.println("filename1:" + filename1);
                    is = conn.getInputStream();
                    byte[] buffer = new byte[1024];
                    int len = -1;
                    //文件没有下载完整且没有取消时才继续下载
                    if (!tkCourseListBean.isDownEnd() && !isDownCanceled) {
                        while ((len = is.read(buffer)) != -1) {
                            // Status is checked on every read, so a pause or cancel from elsewhere
                            // stops writing after at most one 1024-byte buffer.
                            if (tkCourseListBean.getDownStatus() == 3 || isDownCanceled) {//手动点了暂停 跳出该方法
                                System.out.println("已手动点了暂停，跳出该方法");
                                return;
                            }
                            tkCourseListBean.setDownStatus(2);
                            raf.write(buffer, 0, len);
                            Message msg2 = new Message();
                            msg2.what = 1437;
                            mHandler.sendMessage(msg2);
                            //如果文件长度和下载文件一样 下载完毕
                            if (attaSize == downFile.length()) {
                                System.out.println("长度一样:" + downFile.length());
                                tkCourseListBean.setDownEnd(true);
                                break;
                            }
                        }
                    } else {
                        System.out.println("页面销毁 不下载了，跳出该方法");
                        return;
                    }
                } else {
                    System.out.println("是json");
                    String result = new BufferedReader(new InputStreamReader(conn.getInputStream())).readLine();
                    Log.i("Tag,", "msg:" + result);
                    Object json;
                    try {
                        // nextValue is used only to test whether the first line is a JSON object;
                        // arrays and bare values go to the else branch.
                        json = new JSONTokener(result).nextValue();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        json = null;
                    }
                    if (json instanceof JSONObject) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            jsonObject = null;
                        }
                        int ret = jsonObject.optInt("ret");
                        String retMsg = jsonObject.optString("msg");
                        System.out.println("是JSONObject类型，ret:" + ret + ",msg2:" + retMsg);
                    } else {
                        System.out.println("不是JSONObject类型");
                    }
                    is = null;
                }
                raf.close();
                if (is != null) {
                    is.close();
                }

                // 1435 carries attaType and pos while the item is not marked finished. 1001
                // carries the same values once attaSize matched the file length.
                if (!tkCourseListBean.isDownEnd()) {
                    msg1 = new Message();
                    msg1.what = 1435;
                    msg1.obj = attaType;
                    msg1.arg1 = pos;
                    mHandler.sendMessage(msg1);
                } else {
                    msg1 = new Message();
                    msg1.what = 1001;
                    msg1.obj = attaType;
                    msg1.arg1 = pos;
                    mHandler.sendMessage(msg1);
                    System.out.println("222文件已有：" + downFile.length() + ",总大小：" + attaSize + ",比例:100");
                }
                System.out.println("start:" + downStart + ",stop:" + downStop + ",总长度：" + attaSize + ",相差：" + (attaSize - downStop));
            } else {
                System.out.println("响应码:" + conn.getResponseCode());
                if (tkCourseListBean.getDownStatus() == 2) {
                    tkCourseListBean.setDownStatus(3);// 2表示正在下载 3：下载暂停
                    Log.i("-----打印--", "请求出错了 暂停下载：" + pos);
                }

                Message msg1 = new Message();
                msg1.what = 1003;
                mHandler.sendMessage(msg1);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (UnknownHostException e) {
            e.printStackTrace();

            if (tkCourseListBean.getDownStatus() == 2) {

                tkCourseListBean.setDownStatus(3);// 2表示正在下载 3：下载暂停
                Log.i("-----打印--", "断网了 暂停下载：" + pos);
                //下载失败
                Message msg = new Message();
                msg.what = 1003;
                mHandler.sendMessage(msg);
            }
        } catch (IOException e) {
            System.out.println("IOException");
            e.printStackTrace();
        } finally {
            // The connection is released on every path, including the early returns for pause,
            // cancel and an already complete file.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

}
