package com.dj.zfwx.client.activity.dianvideo;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import app.callback.ResultCallback;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.FileUtil;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.PPT;
import com.dj.zfwx.client.view.PPTLoadMoreScrollView;
import com.dj.zfwx.client.view.ShareDialogClone;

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
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

@SuppressLint({"HandlerLeak", "InflateParams"})
public class LectureSetNewActivity extends ParentActivity implements PPTLoadMoreScrollView.ScrollBottomListener, ResultCallback,
        ShareDialogClone.GetImgBitmapListener, View.OnClickListener {
    private final Handler handler;

    int productType;
    String slideType;
    String accessToken;

    private long atta_size;
    private Course cLecture;

    //下载各种参数相关
    String downurl;
    int downChannel;
    private long downStart;
    private long downStop;

    private boolean isDownCanceled = false;
    String filename1;

    // 下载
    /**
     * 开始断点下载的数据
     *
     * @param which    附件在列表中的位置
     * @param filetyle "atta" 取附件列表，其余取相关附件列表
     */
    private static boolean isInsideDir(File dir, String name) throws IOException {
        if (name == null) {
            return false;
        }
        // Canonical forms resolve ".." and symbolic links, so the prefix test compares real
        // locations.
        File base = new File(String.valueOf(dir)).getCanonicalFile();
        File target = new File(base, name).getCanonicalFile();
        // The separator suffix makes a sibling such as "Downloads2" fail, and so does a name that
        // resolves to the directory itself.
        return target.getPath().startsWith(base.getPath() + File.separator);
    }

    private void downloadBreakFile(int which, String filetyle) {
        PPT ppt;
        if (filetyle.equals("atta")) {
            ppt = cLecture.atta.get(which);
        } else {
            ppt = cLecture.related_atta.get(which);
        }
        int filesize = ppt.atta_size;
        String encode_fileid = ppt.atta_id;
        String filename = ppt.file_name;

        System.out.println("pos=" + which + ",type:" + filetyle + ",attaId:" + encode_fileid + ",size:" + filesize);

        RandomAccessFile randomAccessFile = null;
        HttpURLConnection conn = null;
        InputStream is = null;// 接收服务器返回的文件流
        try {
            // The name is checked against the app's downloads directory before any file is created
            // or opened there. A null or escaping name throws here and ends up in the IOException
            // handler below.
            if (!isInsideDir(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), filename)) {
                throw new IOException("Invalid file name: " + filename);
            }

            File mFile = FileUtil.getFile(this, Environment.DIRECTORY_DOWNLOADS, filename);
            System.out.println("下载保存的文件路径名字：" + mFile.getPath());
            // A file counts as finished only when its length is non-zero and equals the expected
            // size. In that case 100 is reported and no request is made.
            if (mFile.exists()) {
                if (filesize == mFile.length()) {
                    if (mFile.length() != 0) {
                        System.out.println("已经下载完成了:" + mFile.length());
                        Message msg = new Message();
                        msg.what = 1436;
                        msg.arg1 = 100;
                        handler.sendMessage(msg);
                        return;
                    }
                }

                /**
                 * start 继续段
                 */
                ppt.isDownEnd = false;
                // Resume from the bytes already on disk.
                downStart = mFile.length();
                // Each call fetches at most one segment of flowSize bytes. For example, with a
                // size of 10,000,000, a flowSize of 1,000,000 and 3,500,000 bytes on disk, the
                // stop offset is 4,500,000. With 9,400,000 bytes on disk, the remainder of 600,000
                // is smaller than a segment, so the stop offset is 10,000,000.
                if (filesize < cLecture.flowSize) {
                    downStop = filesize;
                } else {
                    if (filesize - mFile.length() < cLecture.flowSize) {
                        //剩余不足一段的一口气写完
                        downStop = filesize;
                    } else {
                        //每次下载一段
                        downStop = mFile.length() + cLecture.flowSize;
                    }
                }
                // Both guards matter. A zero size would make the double division NaN or infinite,
                // and BigDecimal rejects both. With 3,500,000 of 10,000,000 bytes on disk, the
                // result is 35.00, sent as 35.
                if (mFile.length() != 0) {
                    if (filesize != 0) {
                        double baifenbi_bg = new BigDecimal(Double.parseDouble(String.valueOf(mFile.length())) * 100
                                / Double.parseDouble(String.valueOf(filesize))).setScale(2, BigDecimal.ROUND_FLOOR)
                                .doubleValue();
                        System.out.println("111" + "文件已有：" + mFile.length() + ",总大小：" + filesize + ",比例:" + baifenbi_bg);
                        Message msg = new Message();
                        msg.what = 1436;
                        msg.arg1 = (int) baifenbi_bg;
                        handler.sendMessage(msg);
                    }
                }
            } else {
                mFile.createNewFile();// 创建文件
                ppt.isDownEnd = false;
                downStart = 0;
                if (filesize < cLecture.flowSize) {
                    downStop = filesize;
                } else {
                    downStop = cLecture.flowSize;
                }
            }

            //断电续传下载
            ppt.downStatus = 2;
            Message message = new Message();
            message.what = 1437;
            handler.sendMessage(message);
            System.out.println("11" + "表示正在下载====downStatus id为");
            System.out.println("从" + downStart + "开始下载到" + downStop);
            URL url = new URL(downurl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("User-Agent", "ExampleAgent");
            // The HTTP Range end offset is inclusive. Anything but 206 Partial Content is treated
            // as a failed segment below.
            conn.setRequestProperty("Range", "bytes=" + downStart + "-" + downStop);
            conn.setDoInput(true);
            conn.setRequestMethod("POST");
            String param = "downChannel=" + downChannel + "&type=" + slideType + "&productId=" + encode_fileid + "&productType=" + productType + "&accessToken=" + accessToken;
            OutputStream os = conn.getOutputStream();
            os.write(param.getBytes());
            os.flush();
            os.close(); //这里可以写一些输入流向服务器传递信息
            String path = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/" + filename;
            Log.e("path----", path);
            // Mode "rw" keeps the existing bytes, and seek places new data right after the part
            // already downloaded.
            randomAccessFile = new RandomAccessFile(path, "rw");// r代表读 w代表写
            randomAccessFile.seek(downStart);
            Log.e("ADB----", conn.getResponseCode() + "");
            if (conn.getResponseCode() != 206) {
                // 下载失败，可以重写下载。通过消息传给主线程处理
                System.out.println("响应码:" + conn.getResponseCode());
                // Only a running download (2) is switched to paused (3) before 1003 is sent.
                if (ppt.downStatus == 2) {
                    ppt.downStatus = 3;
                    Log.i("-----打印--", "请求出错了 暂停下载：" + which);
                }
                Message msg = new Message();
                msg.what = 1003;
                handler.sendMessage(msg);
                return;
            }
            // A Content-Disposition header marks a file body. Without it, the body is read as a
            // JSON message and nothing is written.
            String disposition = conn.getHeaderField("Content-Disposition");
            if (disposition != null) {
                System.out.println("是文件流");
                String[] list = disposition.split(";");
                for (int i = 0, len = list.length; i < len; i++) {
                    if (list[i].startsWith("filename=")) {
                        filename1 = list[i].replaceFirst("(?i)^.*filename=\"?([^\"]+)\"?.*$", "$1").trim();
                        break;
                    }
                }
                System.out.println("filename1:" + filename1);
                is = conn.getInputStream();// 接收服务器返回的文件流
                byte[] buf = new byte[1024];// 缓存空间
                int ch = 0;// 每次下载的字节
                if (ppt.isDownEnd || isDownCanceled) {
                    System.out.println("页面销毁 不下载了，跳出该方法");
                    return;
                }
                while ((ch = is.read(buf)) != -1) {
                    // Pause and cancel are checked once per 1024-byte buffer, so they take effect
                    // mid-segment.
                    if (ppt.downStatus == 3 || isDownCanceled) {
                        System.out.println("已手动点了暂停，跳出该方法");
                        return;
                    }
                    ppt.downStatus = 2;
                    randomAccessFile.write(buf, 0, ch);
                    Message msg = new Message();
                    msg.what = 1437;
                    handler.sendMessage(msg);
                    // mFile points at the same path as randomAccessFile, so its length grows with
                    // each write. Reaching the expected size marks the download as finished.
                    if (filesize == mFile.length()) {
                        System.out.println("长度一样:" + mFile.length());
                        ppt.isDownEnd = true;
                        break;
                    }
                }
            } else {
                System.out.println("是json");
                String msg = new BufferedReader(new InputStreamReader(conn.getInputStream())).readLine();
                Log.i("Tag,", "msg:" + msg);
                Object json = null;
                JSONObject jsonObject = null;
                try {
                    json = new JSONTokener(msg).nextValue();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (json instanceof JSONObject) {
                    //你确信你的msg是一个JSON对象
                    try {
                        jsonObject = new JSONObject(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    int ret = jsonObject.optInt("ret");
                    String msg2 = jsonObject.optString("msg");
                    System.out.println("是JSONObject类型，ret:" + ret + ",msg2:" + msg2);
                } else {
                    System.out.println("不是JSONObject类型");
                }
            }

            randomAccessFile.close();
            if (is != null) {
                is.close();
            }
            // An unfinished download posts 1435 with the same which and filetyle this method was
            // given. A finished one posts 1001 with 100.
            if (!ppt.isDownEnd) {
                Message msg = new Message();
                msg.what = 1435;
                msg.obj = filetyle;
                msg.arg1 = which;
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 1001;
                msg.arg1 = 100;
                handler.sendMessage(msg);
                System.out.println("222" + "文件已有：" + mFile.length() + ",总大小：" + filesize + ",比例:" + "100");
            }
            System.out.println("start:" + downStart + ",stop:" + downStop + ",总长度：" + filesize + ",相差：" + (filesize - downStop));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (UnknownHostException e) {
            e.printStackTrace();
            // A lost host only pauses a download that was running, and only then sends 1003.
            if (ppt.downStatus == 2) {
                ppt.downStatus = 3;
                Log.i("-----打印--", "断网了 暂停下载：" + which);
                Message msg = new Message();
                msg.what = 1003;
                handler.sendMessage(msg);
            }
        } catch (IOException e) {
            System.out.println("IOException");
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
