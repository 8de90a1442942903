/*
 * Receives a deep-link intent, records its course details and forwards to SaveMessageActivity.
 * onCreate and onNewIntent both hand their intent to getIntentData, so an instance that is reused
 * still handles the new link. getIntentData marks the app as opened from a link, switches domain
 * through changeDomain when a domain extra is present, saves a composed message string to
 * MyApplication, and starts SaveMessageActivity with the courseId, content and type extras. The
 * activity does not finish itself after forwarding.
 */
package com.dj.zfwx.client.activity.djyunshouye.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.SaveMessageActivity;
import com.dj.zfwx.client.util.MyApplication;

/**
 * 由此页面 跳转到 SaveMessageActivity
 */
public class HwDeepLinkActivity extends ParentActivity {


    private static final String TAG = "HwDeepLinkActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hw_deep_link);
        Log.e(TAG, "onCreate");
        getIntentData(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e(TAG, "onNewIntent");
        getIntentData(intent);
    }

    private void getIntentData(Intent intent) {
        Log.e(TAG, "getIntentData");
        if (intent != null) {
            String courseId = intent.getStringExtra("courseId"); //课程id
            String content = intent.getStringExtra("content"); //内容
            String type = intent.getStringExtra("type");
            String title = intent.getStringExtra("title"); //标题
            String domain = intent.getStringExtra("domain");//domain

            System.out.println("domain:" + domain + ", courseId:" + courseId + ", content:" + content + ", type:" + type + " ,title:" + title);

            MyApplication.getInstance().setIsFromH5Linked(true);
            // Without a domain extra the current group choice and refresh flag stay untouched; a
            // non-numeric domain makes parseInt throw.
            if (domain != null) {
                changeDomain(Integer.parseInt(domain));
            }
            // Builds "(courseId){type}|" followed by title and content run together; courseId
            // "12", type "1", title "T" and content "C" give "(12){1}|TC". A missing extra shows
            // up as the text "null".
            String str = "(" + courseId + "){" + type + "}|" + title + content;
            System.out.println("str : " + str);
            MyApplication.getInstance().saveMessageToList(str);

            Intent courseItent = new Intent(this, SaveMessageActivity.class);
            // CLEAR_TOP brings up an existing SaveMessageActivity and closes the activities above
            // it instead of stacking another copy; the title reaches only the saved string, not
            // these extras.
            courseItent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            //传递参数
            courseItent.putExtra("courseId", courseId);
            courseItent.putExtra("content", content);
            courseItent.putExtra("type", type);
            System.out.println("HwDeepLinkActivity跳转SaveMessageActivity");
            startActivity(courseItent);
        }
    }


    /**
     * Same comparison as AssessChangeSchoolActivity.changeDomain: a new domain is stored with the
     * refresh flag true, an equal one sets the flag false, and welcomeShowed runs either way.
     */
    public void changeDomain(int domain) {
        MyApplication myApp = MyApplication.getInstance();
        int groupChoose = myApp.getGroupChoose();
        if (groupChoose != domain) {
            System.out.println("XiaoMiPushMessageReceiver" + "上一个domain:" + groupChoose + "，此时选择的domain：" + domain);
            myApp.setGroupChoose(domain);
            myApp.setIsCourseDomainRefresh(true);
            System.out.println("选择后的domain:" + myApp.getGroupChoose() + "，此时选择的domain:" + domain);
        } else {
            myApp.setIsCourseDomainRefresh(false);
            System.out.println("上一个domain:" + groupChoose + "，此时选择的domain:" + domain);
        }
        MyApplication.getInstance().welcomeShowed();

    }
}
