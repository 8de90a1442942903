package com.dj.zfwx.client.activity.market.utils.function;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import com.dj.zfwx.client.activity.fullsetcourses.activity.CommonLoginActivity;
import com.dj.zfwx.client.util.MyApplication;

/**
 * Opens the login screen and reports the outcome, and shows the server's notice for an account
 * that can no longer sign in (ret 10021).
 */
public class LoginTools {

    private static LoginTools instance;
    private WeakReference<Context> mContext;
    private ProgressDialog mWaitingDialog;

    private LoginTools() {
    }

    public static synchronized LoginTools getInstance(Context context) {
        if (instance == null) {
            instance = new LoginTools();
        }
        instance.mContext = new WeakReference<Context>(context);
        return instance;
    }

    /**
     * Starts CommonLoginActivity. When that screen is destroyed other than for a configuration change, the callback hears
     * loginSuccess if the user is now logged in, loginFailed otherwise.
     */
    public void goLogin(Context context, final LoginCallBack callBack) {
        final Application app = (Application) context.getApplicationContext();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity a) {
                if (!(a instanceof CommonLoginActivity) || a.isChangingConfigurations()) {
                    return;
                }
                app.unregisterActivityLifecycleCallbacks(this);
                if (callBack == null) {
                    return;
                }
                if (MyApplication.getInstance().isLogin()) {
                    callBack.loginSuccess();
                } else {
                    callBack.loginFailed();
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        });
        Intent intent = new Intent(context, CommonLoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Shows the server's message for an account that cannot sign in. */
    public void showAlreadyCanAccount(Activity activity, String msg) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setPositiveButton("我知道了", null)
                .show();
    }

    /**
     * Shows a waiting dialog over the activity last passed to getInstance. cancelWatingDialog
     * closes it, and the user can too (it is cancelable).
     */
    public void showWaitingDialog(String msg) {
        Context context = mContext == null ? null : mContext.get();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        cancelWatingDialog(); // one at a time, so that each reply closes the dialog that shows
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(true);
        dialog.show();
        mWaitingDialog = dialog;
    }

    public void cancelWatingDialog() {
        if (mWaitingDialog != null) {
            mWaitingDialog.dismiss();
            mWaitingDialog = null;
        }
    }

    public interface LoginCallBack {
        void loginSuccess();

        void loginFailed();
    }
}
