/*
 * A process-wide singleton holding a stack of Activity objects that callers push themselves. Its
 * methods look at the top of the stack, and they finish and remove activities until a given class
 * is on top, or every activity except those of a given class.
 */
package com.dj.zfwx.client.activity.robot;

import android.app.Activity;
import android.util.Log;

import java.util.Stack;

/**
 * 说明：管理Activity
 */
public class MyActivityManager {
    //以栈的形式管理Activity
    private static Stack<Activity> activityStack;
    /**
     * Created eagerly at class load; the stack itself stays null until the first pushActivity.
     */
    private  static MyActivityManager activityManager = new MyActivityManager();

    private MyActivityManager(){

    }
    //获取单例对象
    public static MyActivityManager getInstance() {
        return activityManager;
    }
    private String TAG = MyActivityManager.class.getSimpleName();



    public void pushActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }

        activityStack.add(activity);
    }


    public Activity currentActivity() {
        if (!activityStack.empty()) {
            // The top of the stack is the most recently pushed activity.
            return activityStack.lastElement();
        }
        return null;
    }

    //从栈顶依次清除activity，直到遇到某类activity
    public void popAllActivityExceptOne(Class<? extends Activity> cls) {
        // Stops at the first activity of cls from the top, leaving it and everything below it. If
        // no such activity exists, every activity is finished and the stack ends empty.
        while (true) {
            Activity activity = currentActivity();
            if (activity == null) {
                break;
            }
            if (activity.getClass().equals(cls)) {
                return;
            }
            popActivity(activity);
        }
    }

    //清除栈中除了某类activity外的所有activity
    public void finishAllActivityExceptOne(Class<? extends Activity> cls) {

        Activity activity = null;
        while (true) {
            if (!activityStack.empty()) {
                Activity currentActivity = currentActivity();
                // Matching activities are removed without being finished. activity keeps the last
                // one found, the lowest in the stack, and that is the only one pushed back, so the
                // stack ends with at most that single entry.
                if (currentActivity.getClass().equals(cls)) {
                    Log.d(TAG, "finishAllActivityExceptOne1: "+currentActivity.getClass().getName());
                    activityStack.remove(currentActivity);
                    activity =  currentActivity;
                }else {
                    Log.d(TAG, "finishAllActivityExceptOne2: "+currentActivity.getClass().getName());
                    endActivity(currentActivity);
                }
            } else {
                break;
            }
        }
        if (activity != null) {
            pushActivity(activity);
        }
    }

    // 推出所有 并结束
    public void finishAllActivity() {

        // Safe to call before anything was pushed; other methods touch the stack without this
        // check.
        if (activityStack != null) {
            while (true) {
                if (!activityStack.empty()) {
                    Activity currentActivity = currentActivity();
                    endActivity(currentActivity);
                } else {
                    break;
                }
            }
        }
    }

    public void endActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
            activityStack.remove(activity);
        }
    }
    public void popActivity(Activity a){
        if(a != null){
            a.finish();
            activityStack.remove(a);
        }
    }
}
