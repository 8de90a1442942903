/*
 * Routes the robot assistant's answers to app screens: each static method builds an Intent for one
 * target, adds the extras that screen reads, and starts it from the given context. jumpToAct and
 * jumpToSearchAct pick the target by matching an access code string, reset the shared
 * MyApplication flags before most launches, and call welcomeShowed afterwards. A few paths also
 * call MyActivityManager.finishAllActivity after starting the new screen. The class keeps no state
 * of its own; the shared values live in MyApplication and MyActivityManager.
 */
package com.dj.zfwx.client.activity.robot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dj.zfwx.client.activity.CourseMainActivity;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.WebViewActivity;
import com.dj.zfwx.client.activity.WelcomeActivity;
import com.dj.zfwx.client.activity.dianxiaoli.ChatMainActivity;
import com.dj.zfwx.client.activity.face.activity.FaceTeachRecyHeaderActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CompleteHomePageActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CourseMainVoiceActivity;
import com.dj.zfwx.client.activity.jiangwa.JiangwaChatActivity;
import com.dj.zfwx.client.activity.live_new.LiveMainActivity;
import com.dj.zfwx.client.activity.market.BuyDTBVipActivity;
import com.dj.zfwx.client.activity.market.guide.MarketGuideActivity;
import com.dj.zfwx.client.activity.market.utils.function.DataTools;
import com.dj.zfwx.client.activity.robot.activity.ChooseIdActivity;
import com.dj.zfwx.client.activity.robot.activity.RobotChooseDomainActivity;
import com.dj.zfwx.client.activity.robot.activity.RobotOrderActivity;
import com.dj.zfwx.client.activity.taoxiaowa.TaoxiaowaChatActivity;
import com.dj.zfwx.client.activity.voiceroom.VoiceGuideActivity;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.StartActivitySkipManager;

public class RobotJump {


    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     * overridePendingTransition has to come right after startActivity to apply to this launch, and
     * finishAllActivity runs only once the home screen has been started.
     */
    public static void backToHome(Context activity) {
        Intent intent = new Intent(activity, CompleteHomePageActivity.class);
        activity.startActivity(intent);
        ((Activity) activity).overridePendingTransition(R.anim.a_slide_left_in, R.anim.a_slide_right_out);
        MyActivityManager.getInstance().finishAllActivity();
    }

    public static void jumpToAct(ParentActivity activity, String inparams) {
        // Switching on a String throws NullPointerException for a null inparams. Codes that break
        // fall through to welcomeShowed. The three codes that return (access_txw, access_jw and
        // access_dzAI) skip it. An unknown code does nothing but call welcomeShowed.
        switch (inparams) {
            // Of the codes here, only this one also calls finishAllActivity, after launching the
            // home screen.
            case "access_tk":
                MyApplication.getInstance().setIsTaoxiaowa(0);
                activity.startActivity(new Intent(activity, CompleteHomePageActivity.class));
                MyActivityManager.getInstance().finishAllActivity();
                break;
            case "access_zz":
                MyApplication.getInstance().setIsTaoxiaowa(0);
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("FROM_ROBOT", true);
                activity.startActivity(intent);
                break;
            case "access_zb":
                MyApplication.getInstance().setIsTaoxiaowa(0);
                Intent liveIntent = new Intent(activity, LiveMainActivity.class);
                liveIntent.putExtra("FROM_ROBOT", true);
                activity.startActivity(liveIntent);
                break;
            case "access_ms":
                MyApplication.getInstance().setIsTaoxiaowa(0);
                Intent faceTeachIntent = new Intent(activity,FaceTeachRecyHeaderActivity.class);
                faceTeachIntent.putExtra("FROM_ROBOT", true);
                activity.startActivity(faceTeachIntent);
                break;
            case "access_ht":
                MyApplication.getInstance().setIsTaoxiaowa(0);
                // The guide-log flag chooses the screen. True opens MarketGuideActivity. False
                // opens BuyDTBVipActivity, with fromWhere 91 in a Bundle next to the FROM_ROBOT
                // extra.
                if (DataTools.getGuideLog(activity)) {
                    Intent mintent = new Intent(activity, MarketGuideActivity.class);
                    mintent.putExtra("FROM_ROBOT", true);
                    activity.startActivity(mintent);
                } else {
                    Intent mintent = new Intent(activity, BuyDTBVipActivity.class);
                    Bundle bd = new Bundle();
                    mintent.putExtra("FROM_ROBOT", true);
                    bd.putInt("fromWhere", 91);
                    mintent.putExtras(bd);
                    activity.startActivity(mintent);
                }
                break;
            case "access_dd":
                MyApplication.getInstance().setIsTaoxiaowa(0);
                // Same pattern as access_ht. True opens VoiceGuideActivity. False opens
                // CourseMainVoiceActivity with isFromVoice set and BOTTOMINDEX set to 1.
                if (DataTools.getVoiceGuideLog(activity)) {
                    Intent mintent = new Intent(activity, VoiceGuideActivity.class);
                    mintent.putExtra("FROM_ROBOT", true);
                    activity.startActivity(mintent);
                } else {
                    Intent voiceCourseIntent = new Intent(activity, CourseMainVoiceActivity.class);
                    voiceCourseIntent.putExtra("isFromVoice", true);
                    voiceCourseIntent.putExtra("BOTTOMINDEX", 1);
                    voiceCourseIntent.putExtra("FROM_ROBOT", true);
                    activity.startActivity(voiceCourseIntent);
                }
                break;
            // These codes delegate to the helpers below and return early, so isTaoxiaowa is left
            // as it was and welcomeShowed is not called.
            case "access_txw":
                jumpToTaoxiaowa(activity);
                return;
            case "access_jw":
                jumpToJiangwa(activity);
                return;
            case "access_dzAI":
                jumpToApply(activity);
                return;
        }
        MyApplication.getInstance().welcomeShowed();
    }

    public static void jumpToApply(Context activity) {

        activity.startActivity(new Intent(activity, RobotOrderActivity.class));

    }

    /**
     * Resets isTaoxiaowa to 0, then opens the chat with the question text and the robot number as
     * extras.
     */
    public static void jumpToChatAct(Context activity, String inparams, int no) {
        MyApplication.getInstance().setIsTaoxiaowa(0);
        Intent intent = new Intent(activity, ChatMainActivity.class);
        intent.putExtra("QUESTION_MSG", inparams);
        intent.putExtra("ROBOT_NO_KEY", no);
        activity.startActivity(intent);
    }

    /**
     * inparams travels as JUMP_KEY and inputparams as QUESTION_STRING, so the domain screen
     * receives both the access code and the question string.
     */
    public static void jumpToChooseAct(Context activity, String inparams, String inputparams) {
        Intent intent = new Intent(activity, RobotChooseDomainActivity.class);
        intent.putExtra("JUMP_KEY", inparams);
        intent.putExtra("QUESTION_STRING", inputparams);
        activity.startActivity(intent);
    }

    public static void jumpToChooseId(Context activity) {
        activity.startActivity(new Intent(activity, ChooseIdActivity.class));
    }

    /**
     * The context is cast to ParentActivity, so any other context throws ClassCastException. The
     * screen shown is whatever the skip bean for key "2" starts when skip is called.
     */
    private static void jumpToDianDuAct(Context context) {
        StartActivitySkipManager.getInstance((ParentActivity) context).getSkipBean("2").skip();
    }

    public static void jumpToJiangwa(Context activity) {
        activity.startActivity(new Intent(activity, JiangwaChatActivity.class));

    }

    public static void jumpToSearchAct(Context activity, String inparams, String inputparams) {
        // Only access_tk acts. It sets organization to 0, opens CourseMainActivity with the
        // question as QUESTION_STRING, resets isTaoxiaowa and calls finishAllActivity. Any other
        // code still reaches welcomeShowed, and a null code throws NullPointerException.
        switch (inparams) {
            case "access_tk":
                MyApplication.getInstance().setOrganization(0);
                Intent intent = new Intent(activity, CourseMainActivity.class);
                intent.putExtra("FROM_ROBOT", true);
                intent.putExtra("QUESTION_STRING", inputparams);
                activity.startActivity(intent);
                MyApplication.getInstance().setIsTaoxiaowa(0);
                MyActivityManager.getInstance().finishAllActivity();
                break;
        }
        MyApplication.getInstance().welcomeShowed();
    }

    public static void jumpToTaoxiaowa(Context activity) {

        activity.startActivity(new Intent(activity, TaoxiaowaChatActivity.class));
    }

    /**
     * ISSHOWLAST is set to true for WelcomeActivity to read.
     */
    public static void jumpToWelcomeAct(Context activity) {
        Intent intent = new Intent(activity, WelcomeActivity.class);
        intent.putExtra("ISSHOWLAST", true);
        activity.startActivity(intent);
    }
}
