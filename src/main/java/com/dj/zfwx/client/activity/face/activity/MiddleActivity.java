/*
 * Routing activity for incoming LinkedME deep links: it reads the link properties from the
 * launching intent and picks a screen from the control parameter type. A detail link opens
 * FaceTeachRecyHeaderActivity with an activity id. An order link opens the same screen with one of
 * two markers, depending on whether the link's username matches the stored one. A third link kind
 * updates the app-wide domain choice and opens LectureSetNewActivity for a course. The activity
 * finishes itself at the end of onCreate whether or not anything was started.
 */
package com.dj.zfwx.client.activity.face.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.util.MyApplication;
import com.microquation.linkedme.android.util.LinkProperties;

import java.util.HashMap;

public class MiddleActivity extends ParentActivity {

    /**
     * The refresh flag is set to true only when the domain actually changes, so course lists
     * reload only in that case; welcomeShowed is called on both paths.
     */
    public void changeDomain(int domain) {

        MyApplication appContext = MyApplication.getInstance();
        if(appContext.getGroupChoose() != domain){
            System.out.println("MiddleActivity上一个domain:" + appContext.getGroupChoose() + "，此时选择的domain："
                    + domain);
            appContext.setGroupChoose(domain);
            appContext.setIsCourseDomainRefresh(true);
            System.out.println("选择后的domain:" + appContext.getGroupChoose() + "，此时选择的domain:"
                    + domain);
        } else {
            appContext.setIsCourseDomainRefresh(false);
            System.out.println("上一个domain:" + appContext.getGroupChoose() + "，此时选择的domain:"
                    + domain);
        }
        appContext.welcomeShowed();
    }

    /**
     * The domain string must parse as an int, or Integer.parseInt throws NumberFormatException
     * before anything is started.
     */
    public void goLetSetNewActivity(String courseId, String username, String domain){

        MyApplication.getInstance().setIsFromH5Linked(true);

        changeDomain(Integer.parseInt(domain));

        // Any LectureSetNewActivity instance already running is finished, so the course screen
        // opened below is the only one.
        if(LectureSetNewActivity.mLectureSetNewActivity != null){
            LectureSetNewActivity.mLectureSetNewActivity.finish();
        }

        Course course = new Course();

        // The Course carries only the id; the other counts and the price-like values start at zero
        // and the flag is the string "false".
        course.setNewCourse("" + courseId, 0.0, 0, 0.0, "" + false);
        course.setStudyAndCommentNum("" + 0, "" + 0);

        final Intent intent = new Intent(MiddleActivity.this, LectureSetNewActivity.class);
        intent.putExtra("COURSE", course);
        // A null username, which the isLogin "0" path passes, leaves out the h5username extra
        // entirely.
        if(username != null){
            System.out.println("username不为空，代表h5登录了 ，传h5username");
            intent.putExtra("h5username", username);
        }
        startActivity(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_middle);

        System.out.println("MiddleActivity的onCreate");
        if(getIntent() != null){
            System.out.println("MiddleActivity的getIntent不为空");
            LinkProperties linkProperties = getIntent().getParcelableExtra("lmLinkProperties");
            if(linkProperties != null){
                Log.i("LinkedME-Demo", "Channel " + linkProperties.getChannel());
                Log.i("LinkedME-Demo", "control params" + linkProperties.getControlParams());
                Log.i("LinkedME-Demo", "link(深度链接) " + linkProperties.getLMLink());
                Log.i("LinkedME-Demo", "是否为新安装 " + linkProperties.isLMNewUser());
                HashMap<String, String> controlParams = linkProperties.getControlParams();
                // Every control parameter may be missing; each branch below checks for null before
                // using what it needs.
                String type = controlParams.get("type");
                String activityId = controlParams.get("activityId");
                String username = controlParams.get("username");
                String isLogin = controlParams.get("isLogin");
                String domain = controlParams.get("domain");

                if(type != null){
                    if(type.equals("msDetail")){

                        Intent intent = new Intent(MiddleActivity.this, FaceTeachRecyHeaderActivity.class);
                        // Without activityId nothing is started; a non-numeric id makes
                        // Integer.parseInt throw.
                        if(activityId != null){
                            intent.putExtra("activityId", Integer.parseInt(activityId));
                            intent.putExtra("type", type);

                            startActivity(intent);
                        }

                    }else if(type.equals("msOrder")){

                        String userName = MyApplication.getInstance().getUserName();

                        // A missing username starts nothing; a match with the stored user name
                        // sends msOrder1, and any other name sends msOrder2.
                        if(username != null){
                            if(username.equals(userName)){
                                Intent intent = new Intent(MiddleActivity.this, FaceTeachRecyHeaderActivity.class);
                                intent.putExtra("type", "msOrder1");
                                startActivity(intent);
                            }else {
                                Intent intent = new Intent(MiddleActivity.this, FaceTeachRecyHeaderActivity.class);
                                intent.putExtra("type", "msOrder2");
                                startActivity(intent);
                            }
                        }

                    }else if(type.equals("dianshi")){
                        // All four parameters must be present; isLogin "0" opens the course
                        // without a username, "1" passes it on, and any other value does nothing.
                        if(activityId != null && username != null && isLogin != null && domain != null){
                            if(isLogin.equals("0")){
                                goLetSetNewActivity(activityId, null, domain);
                            }else if(isLogin.equals("1")){
                                goLetSetNewActivity(activityId, username, domain);

                            }

                        }

                    }
                }
            }
        }
        // Reached on every path, including when no screen was started, so this activity never
        // stays on the back stack.
        finish();
    }
}
