package com.dj.zfwx.client.activity.dianvideo;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import app.callback.ResultCallback;
import app.api.CoursesManager;
import app.net.http.core.api.DiscussManager;
import app.api.StudyManager;
import app.callback.ResponseCallback;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsResultStringCommonBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.NextAutoPlayBean;
import com.dj.zfwx.client.activity.market.bean.ContractDocument;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.Courseware;
import com.dj.zfwx.client.bean.Discuss;
import com.dj.zfwx.client.bean.LectureTchsBean;
import com.dj.zfwx.client.bean.Monitor;
import com.dj.zfwx.client.bean.PPT;
import com.dj.zfwx.client.util.Debug;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.PPTLoadMoreScrollView;
import com.dj.zfwx.client.view.ShareDialogClone;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lecture set screen. It loads course detail, price parameters and the first discussions, asks the
 * server for the next courseware to auto-play, and turns socket messages into Monitor entries.
 */
@SuppressLint({"HandlerLeak", "InflateParams"})
public class LectureSetNewActivity extends ParentActivity implements PPTLoadMoreScrollView.ScrollBottomListener, ResultCallback, ShareDialogClone.GetImgBitmapListener, View.OnClickListener {

    float djplayerheight;
    float nameTopHeight;
    int widthpx;
    /**
     * 课程id*
     */
    private String lectureId;
    private boolean isFromId;
    private boolean isFromStudyView;
    private Course cLecture;
    private List<ContractDocument> mrelativeContractItems = new ArrayList<>();
    private List<ContractDocument> mrecommendContractItems = new ArrayList<>();
    private List<Courseware> cwareList;
    private List<LectureTchsBean> tchsList;
    private int coursePrece;
    private int renewMoney;
    private int renewDays;
    private Vector<Discuss> disVector;
    private List<PPT> PPTList;
    private List<PPT> PPTRelatedList;

    // Parsed responses are handed to this handler by message code, and failures go to getHandle()
    // as 10001 or 10002.
    private final Handler handler;
    private int currentPlayPos;
    private String userid1, id;
    private int funcsCode;
    private int timingFuncsCode;
    private List<Monitor> monitorChatData;
    private String url1;
    Bitmap iconbitmap;
    private RelativeLayout rl_free_watch;
    private String jumpxGCourseId;

    // The thumbnail URL is taken from cLecture.shareVo only when all three are non-null. Otherwise
    // url1 keeps its earlier value. Loading is asynchronous, so iconbitmap stays as it was until
    // onBitmapLoaded runs, and also when loading fails.
    private void getImg() {
        if (cLecture != null && cLecture.shareVo != null && cLecture.shareVo.getThumbImageUrl() != null)
            url1 = cLecture.shareVo.getThumbImageUrl();

        Picasso.with(this).load(url1).into(new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                iconbitmap = bitmap;

            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        });

    }

    // Heights are derived from the screen width. For 1080 px, djplayerheight is 1080 / 1.59 ≈
    // 679.2 and nameTopHeight is 1080 / 7.07 ≈ 152.8.
    private void getWindowValues() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        widthpx = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        double width = widthpx;
        djplayerheight = (float) (width / 1.59);
        nameTopHeight = (float) (width / 7.07);
        System.out.println("px\u5c4f\u5e55\u5bbd\u5ea6\uff1a" + widthpx + ",\u9ad8\u5ea6\uff1a" + heightPixels
                + ",djplayerheight:" + djplayerheight);
    }

    // Resolves the course id and requests its detail. When isFromId is set, the lectureId field is
    // used as is. Otherwise jumpxGCourseId, when non-null, overrides cLecture.id. An empty or null
    // id returns before setEndResumeLecId and before the progress dialog is shown. The type
    // argument travels unchanged to the handler as a boxed Integer in message.obj.
    private void get_detail(final int type) {
        Log.i("LectureSetNewActivity", "get_detail(String course_id,final boolean isCache)");
        String access_token = MyApplication.getInstance().getAccess_token();
        String lectureId;
        if (isFromId) {
            lectureId = this.lectureId;
        } else {
            if (cLecture != null && cLecture.id != null) {
                lectureId = cLecture.id;
            } else {
                lectureId = "";
            }
            if (jumpxGCourseId != null) {
                System.out.println("get_detail\u65b9\u6cd5\u8c03\u7528\u7684\u8bfe\u7a0bid\uff1a" + jumpxGCourseId);
                lectureId = jumpxGCourseId;
            }
        }
        if (lectureId == null || lectureId.length() <= 0) {
            return;
        }
        // The id is recorded before the request is sent, so it is set even if the request later
        // fails.
        MyApplication.getInstance().setEndResumeLecId(lectureId);
        showProgressBarDialog(R.id.lecture_view_all);
        // The study-view path uses StudyManager and also refills PPTList, PPTRelatedList and both
        // goods lists, then posts 1401. The other path uses CoursesManager, stores the login flag
        // and teachers, and posts 1400.
        if (isFromStudyView) {
            new StudyManager().getCourseDetail(lectureId, access_token, false, new ResponseCallback() {
                @Override
                public void handleError(int errorCode) {
                    Log.e("LectureSetNewActivity", "\t Error code: " + errorCode);
                    LectureSetNewActivity.this.getHandle().sendEmptyMessage(10001);
                }

                @Override
                public void handleResponse(JSONObject obj) {
                    // A null body returns without posting any message to either handler.
                    if (obj == null) {
                        return;
                    }
                    // A missing "ret" defaults to 0 and is treated as success. setFailedMessage
                    // runs for every ret before the branch.
                    int ret = obj.optInt("ret", 0);
                    LectureSetNewActivity.this.setFailedMessage(ret, obj.optString("msg", ""));
                    if (ret == 0) {
                        Log.i("LectureSetNewActivity", "\t start to parse jdata");
                        try {
                            cLecture = new Course(obj);
                            // setIsBought is called only on the study-view path.
                            cLecture.setIsBought();
                            // Each list is cleared only when the new data is non-empty, so an
                            // empty list in the response keeps the entries from the previous load.
                            if (cLecture.items.size() > 0) {
                                cwareList.clear();
                                for (int index = 0; index < cLecture.items.size(); index++) {
                                    cwareList.add(cLecture.items.get(index));
                                }
                            }
                            if (cLecture.atta.size() > 0) {
                                PPTList.clear();
                                for (int index = 0; index < cLecture.atta.size(); index++) {
                                    PPTList.add(cLecture.atta.get(index));
                                }
                                Log.e("PPTList", PPTList.toString());
                            }
                            if (cLecture.related_atta.size() > 0) {
                                PPTRelatedList.clear();
                                for (int index = 0; index < cLecture.related_atta.size(); index++) {
                                    PPTRelatedList.add(cLecture.related_atta.get(index));
                                }
                            }
                            Gson gson = new Gson();
                            mrelativeContractItems.clear();
                            mrecommendContractItems.clear();
                            // 相关商品与推荐商品缺失或格式不对时忽略
                            try {
                                // optJSONArray gives null for a missing key, so length() throws
                                // and the catch leaves the list empty. Items added before a
                                // malformed entry are kept.
                                JSONArray aboutGoods = obj.optJSONArray("aboutGoods");
                                for (int index = 0; index < aboutGoods.length(); index++) {
                                    mrelativeContractItems.add(gson.fromJson(((JSONObject) aboutGoods.get(index)).toString(),
                                            ContractDocument.class));
                                }
                            } catch (Exception ignored) {
                            }
                            try {
                                JSONArray commendGoods = obj.optJSONArray("commendGoods");
                                for (int index = 0; index < commendGoods.length(); index++) {
                                    ContractDocument document = gson.fromJson(((JSONObject) commendGoods.get(index)).toString(),
                                            ContractDocument.class);
                                    mrecommendContractItems.add(document);
                                }
                            } catch (Exception ignored) {
                            }
                            Message message = new Message();
                            message.what = 1401;
                            message.obj = type;
                            handler.sendMessage(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LectureSetNewActivity.this.getHandle().sendEmptyMessage(10001);
                        }
                    } else {
                        Log.i("LectureSetNewActivity", "\t jdata == null");
                        LectureSetNewActivity.this.getHandle().sendEmptyMessage(10002);
                    }
                }
            });
        } else {
            new CoursesManager().getCourseDetail(lectureId, false, access_token, new ResponseCallback() {
                @Override
                public void handleError(int errorCode) {
                    Log.e("LectureSetNewActivity", "\t Error code: " + errorCode);
                    LectureSetNewActivity.this.getHandle().sendEmptyMessage(10001);
                }

                @Override
                public void handleResponse(JSONObject obj) {
                    if (obj == null) {
                        return;
                    }
                    int ret = obj.optInt("ret", 0);
                    LectureSetNewActivity.this.setFailedMessage(ret, obj.optString("msg", ""));
                    if (ret == 0) {
                        Log.i("LectureSetNewActivity", "\t start to parse jdata");
                        try {
                            // A missing "islogin" key is read as false.
                            boolean isLogin = obj.optBoolean("islogin");
                            MyApplication.getInstance().setIsLogin(isLogin);
                            cLecture = new Course(obj);
                            if (cLecture.items.size() > 0) {
                                cwareList.clear();
                                for (int index = 0; index < cLecture.items.size(); index++) {
                                    cwareList.add(cLecture.items.get(index));
                                }
                            }
                            // Teachers are copied only when tchs is non-null and non-empty.
                            if (cLecture.tchs != null && cLecture.tchs.size() > 0) {
                                tchsList.clear();
                                for (int index = 0; index < cLecture.tchs.size(); index++) {
                                    tchsList.add(cLecture.tchs.get(index));
                                }
                            }
                            Message message = new Message();
                            message.what = 1400;
                            message.obj = type;
                            handler.sendMessage(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LectureSetNewActivity.this.getHandle().sendEmptyMessage(10001);
                        }
                    } else {
                        Log.i("LectureSetNewActivity", "\t jdata == null");
                        LectureSetNewActivity.this.getHandle().sendEmptyMessage(10002);
                    }
                }
            });
        }
    }

    private void get_param() {
        String access_token = MyApplication.getInstance().getAccess_token();
        // Requires cLecture to be loaded; its id is sent as is, even when null.
        String courseId = cLecture.id;
        new StudyManager().getCourseParam(courseId, access_token, new ResponseCallback() {
            @Override
            public void handleError(int errorCode) {
                Log.e("LectureSetNewActivity", "\t Error code: " + errorCode);
                LectureSetNewActivity.this.getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject obj) {
                if (obj == null) {
                    return;
                }
                int ret = obj.optInt("ret", 0);
                LectureSetNewActivity.this.setFailedMessage(ret, obj.optString("msg", ""));
                if (ret == 0) {
                    Log.i("LectureSetNewActivity", "\t start to parse jdata");
                    try {
                        // Values are parsed as doubles and truncated toward zero, so "12.9"
                        // becomes 12. A missing or empty value leaves the previous field value in
                        // place. A non-numeric value throws, which is reported as 10001. Fields
                        // parsed before the bad one keep their new values.
                        if (!obj.optString("price", "").equals("") && obj.optString("price", "") != null) {
                            coursePrece = (int) Double.parseDouble(obj.optString("price", ""));
                        }
                        if (!obj.optString("money", "").equals("") && obj.optString("money", "") != null) {
                            renewMoney = (int) Double.parseDouble(obj.optString("money", ""));
                        }
                        if (!obj.optString("days", "").equals("") && obj.optString("days", "") != null) {
                            renewDays = (int) Double.parseDouble(obj.optString("days", ""));
                        }
                        System.out.println("\u7eed\u671f\u70b9\u5e01\u4ef7\u683c\uff1a" + coursePrece
                                + ",\u73b0\u91d1\u4ef7\u683c\uff1a" + renewMoney
                                + ",\u7eed\u8d39\u5929\u6570\uff1a" + renewDays);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LectureSetNewActivity.this.getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i("LectureSetNewActivity", "\t jdata == null");
                    LectureSetNewActivity.this.getHandle().sendEmptyMessage(10002);
                }
            }
        }, false);
    }

    private void get_review() {
        showProgressBarDialog(R.id.lecture_view_all);
        // Requests page 1 with 5 entries for the course's group_id. Requires cLecture to be
        // non-null.
        new DiscussManager().getDiscussList(cLecture.group_id, 1, 5, new ResponseCallback() {
            @Override
            public void handleError(int errorCode) {
                Log.e("LectureSetNewActivity", "\t Error code: " + errorCode);
                LectureSetNewActivity.this.getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject obj) {
                if (obj == null) {
                    return;
                }
                int ret = obj.optInt("ret", 0);
                LectureSetNewActivity.this.setFailedMessage(ret, obj.optString("msg", ""));
                if (ret == 0) {
                    Log.i("LectureSetNewActivity", "\t start to parse jdata");
                    try {
                        // "items" is read as a string and reparsed. A missing key yields "" and
                        // throws, which is reported as 10001.
                        JSONArray items = new JSONArray(obj.optString("items"));
                        // An empty page keeps the previous discussions, but 1418 is still posted.
                        if (items.length() > 0) {
                            disVector.clear();
                            // 最多保留前5条讨论
                            for (int index = 0; index < items.length() && index <= 4; index++) {
                                JSONObject item = items.optJSONObject(index);
                                // Null entries are skipped, so fewer than five discussions may be
                                // kept even when more items exist.
                                if (item != null) {
                                    Discuss discuss = new Discuss(item);
                                    disVector.add(discuss);
                                }
                            }
                        }
                        handler.sendEmptyMessage(1418);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LectureSetNewActivity.this.getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i("LectureSetNewActivity", "\t jdata == null");
                    LectureSetNewActivity.this.getHandle().sendEmptyMessage(10002);
                }
            }
        });
    }

    private void gettopUserRank() {
        // courseId and access_token are added only when non-null, so the request may go out with
        // either one absent.
        Map<String, String> params = new HashMap<>();
        if (cLecture != null) {
            String cId = cLecture.id;

            if (cId != null) {
                params.put("courseId", cId);
            }
        }

        String access_token = MyApplication.getInstance().getAccess_token();

        if (access_token != null) {
            params.put("access_token", access_token);
        }
        OkhttpUtils.getInstance().asy(params, "https://app.lecture-service.example/tkphb/topUserRanking.json", new AbstractUiCallBack<FsResultStringCommonBean>() {
            @Override
            public void success(FsResultStringCommonBean result) {
                if (result != null) {
                    if (result.getCode().equals("100")) {
                        return;
                    }
                }
            }

            @Override
            public void failure(Exception st_exception) {
            }
        });
    }

    /**
     * 请求服务器获取下一个自动播放的课件
     */
    private void getNextAutoPlay() {
        // Requires cLecture to be set and currentPlayPos to be within cLecture.items. Otherwise
        // get() throws before any request is made.
        System.out.println("240402---getNextAutoPlay out=");
        Courseware courseware = cLecture.items.get(currentPlayPos);
        Map<String, String> params = new HashMap<>();
        params.put("courseId", cLecture.id);
        params.put("cwId", courseware.cw_id);
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            params.put("access_token", access_token);
        }
        OkhttpUtils.getInstance().asy(params, "https://app.lecture-service.example/getNextAutoPlay.json", new AbstractUiCallBack<NextAutoPlayBean>() {
            @Override
            public void success(NextAutoPlayBean result) {
                System.out.println("240402---getNextAutoPlay getIndex=");
                // Loading is completed on every successful reply, before any of the result checks.
                LectureSetNewActivity.this.completeLoading();
                if (result != null) {
                    if (result.getCode() != null) {
                        if (result.getCode().equals("100")) {
                            if (result.getResult() != null) {
                                System.out.println("240402---getNextAutoPlay getIndex=" + result.getResult().getIndex());
                                // An index of -1 skips auto-play. Indices that are too large for
                                // cwareList are dropped, so playCompleteAuto only receives
                                // positions inside that list.
                                if (result.getResult().getIndex() != -1) {
                                    if (result.getResult().getIndex() >= cwareList.size()) {
                                        return;
                                    }
                                    playCompleteAuto(result.getResult().getIndex());

                                }
                            }
                        }
                    }
                }

            }

            @Override
            public void failure(Exception st_exception) {
                System.out.println("240402---getNextAutoPlay Exception=" + st_exception.toString());
            }
        });
    }

    // Calls popDiaglog with true.
    private void guajile() {
        popDiaglog(true);
    }

    // Expects a non-null message whose toString() is a JSON object. The userid1, id and funcsCode
    // fields are overwritten by every message, and a missing funcsCode becomes -1.
    private void handlerWebsocketMessage(Object message) {
        Debug.Log("TAG", "获得的消息=" + message.toString());
        String msgPro = message.toString();
        Debug.Log("TAG", "msg=" + msgPro);
        Monitor monitor = new Monitor();
        try {
            // If parsing throws here, no Monitor is appended and none of the fields change.
            JSONObject obj = new JSONObject(msgPro);
            userid1 = obj.optString("userid1", "");
            String userId2 = obj.optString("userid2", "");
            String msg = obj.optString("msg", "");
            String status = obj.optString("status", "");
            id = obj.optString("id", "");
            funcsCode = obj.optInt("funcsCode", -1);
            // timingFuncsCode holds a separate copy of the code from this message.
            timingFuncsCode = funcsCode;
            int readStatus = obj.optInt("readStatus", -1);
            monitor.setUserid1(userid1);
            monitor.setUserid2(userId2);
            monitor.setMsg(msg);
            monitor.setId(id);
            monitor.setStatus(status);
            monitor.setFuncsCode(funcsCode);
            monitor.setReadStatus(readStatus);
            monitor.setCreateDate(obj.optLong("createDate"));
            // The Monitor is appended before createDifferentDialogByfuncode runs, so the dialog
            // step sees this message already in monitorChatData.
            monitorChatData.add(monitor);
            createDifferentDialogByfuncode();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Requires rl_free_watch to be initialised before this is called.
    private void hideAllFreeWatch() {
        rl_free_watch.setVisibility(View.GONE);

    }

}
