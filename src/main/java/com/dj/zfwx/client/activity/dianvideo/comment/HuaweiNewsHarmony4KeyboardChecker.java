/*
 * Detects whether the soft keyboard is up and notifies a listener on show and hide transitions. It
 * acts only when the build brand reads as Huawei or Honor and one of three listed Huawei input
 * method packages is installed. Listening tries a reflectively registered input-method callback
 * first. Any reflective failure drops it to a self-reposting 100 ms poll on the main looper.
 * Callback, poll and hideKeyboard all share the mIsHuaweiKeyboardShowing flag. That flag records
 * the last state told to the listener, so repeated identical states are not re-reported.
 */
package com.dj.zfwx.client.activity.dianvideo.comment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class HuaweiNewsHarmony4KeyboardChecker {
    private static final String TAG = "Harmony4Keyboard";

    // 华为主流输入法包名
    private static final String[] HUAWEI_IME_PACKAGES = {
            "com.huawei.inputmethod.hwinputmethod",
            "com.honor.inputmethod.honorinputmethod",
            "com.huawei.inputmethod.harmonyos"
    };

    private Activity mActivity;
    private InputMethodManager mImm;
    /**
     * Set only in the constructor from the brand check; a false value makes every query return
     * false and every startListen call a no-op.
     */
    private boolean mIsHuaweiHarmony4;
    /**
     * Starts false, so a hide is reported only after a show has been reported; hideKeyboard also
     * depends on this flag being true.
     */
    private boolean mIsHuaweiKeyboardShowing = false;
    /**
     * Tied to the main looper, so posted listener calls and every poll tick run on the UI thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    // 键盘状态监听接口
    public interface OnKeyboardStatusListener {
        void onKeyboardShow();

        void onKeyboardHide();
    }

    public HuaweiNewsHarmony4KeyboardChecker(Activity activity) {
        this.mActivity = activity;
        this.mImm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.mIsHuaweiHarmony4 = isHuaweiDevice();
    }

    /**
     * 获取系统默认输入法包名
     */
    private String getDefaultInputMethodPackage() {
        try {
            // 通过Settings.Secure获取当前默认输入法
            String currentIme = Settings.Secure.getString(mActivity.getContentResolver(),
                    Settings.Secure.DEFAULT_INPUT_METHOD);
            if (currentIme != null) {
                // A value such as "pkg/.Service" yields "pkg"; a value with no slash is returned
                // unchanged.
                return currentIme.split("/")[0]; // 提取包名（格式：包名/服务类名）
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 校验当前输入法是否为华为自家输入法
     */
    private boolean isCurrentHuaweiIme() {
        // The setting is read again on each call, so a change of the default keyboard is noticed
        // at the next event or poll.
        String currentPackage = getDefaultInputMethodPackage();
        for (String imePackage : HUAWEI_IME_PACKAGES) {
            if (imePackage.equals(currentPackage)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 校验华为输入法是否安装
     */
    private boolean isHuaweiImeInstalled() {
        PackageManager pm = mActivity.getPackageManager();
        // One installed package is enough; only the not-found exception is swallowed, so any other
        // getPackageInfo failure reaches the caller.
        for (String pkg : HUAWEI_IME_PACKAGES) {
            try {
                pm.getPackageInfo(pkg, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
        }
        return false;
    }

    /**
     * 1. 判断是否为华为/荣耀设备
     */
    boolean isHuaweiDevice() {
        try {
            // 1. 校验品牌（华为+荣耀）
            if (Build.BRAND.equalsIgnoreCase("huawei") || Build.BRAND.equalsIgnoreCase("honor")) {
                return true;
            }
            // 2. 双重校验：系统属性
            String brand = System.getProperty("ro.product.brand");
            String manufacturer = System.getProperty("ro.product.manufacturer");
            // Unlike the Build.BRAND test above, these two fallbacks match only Huawei, not Honor.
            return (brand != null && brand.equalsIgnoreCase("huawei")) ||
                    (manufacturer != null && manufacturer.equalsIgnoreCase("huawei"));
        } catch (Exception e) {
            Log.e(TAG, "判断华为设备失败", e);
            return false;
        }
    }

    /**
     * 2. 软键盘状态判定：仅华为输入法弹出才返回true
     */
    public boolean isHuaweiKeyboardShowing() {
        // Every call repeats the package lookup, so each poll tick pays for it before reading
        // keyboard state.
        if (!mIsHuaweiHarmony4 || !isHuaweiImeInstalled()) {
            return false;
        }
        return getKeyboardShowByReflection();
    }

    /**
     * 通过反射获取键盘状态，失败时按高度判断
     */
    private boolean getKeyboardShowByReflection() {
        try {
            Method getShownMethod = InputMethodManager.class.getDeclaredMethod("isInputMethodShown");
            getShownMethod.setAccessible(true);

            boolean isShown = (Boolean) getShownMethod.invoke(mImm);
            // Requires both the shown flag and a listed default input method; a non-Huawei
            // keyboard that is showing reads as false.
            return isShown && isCurrentHuaweiIme();

        } catch (Exception e) {
            // Reached for any reflective failure; the height test does not look at the current
            // input method.
            return getKeyboardShowByHeight();
        }
    }

    /**
     * 高度检测兜底方法
     */
    private boolean getKeyboardShowByHeight() {
        View rootView = mActivity.getWindow().getDecorView();
        View contentView = mActivity.getWindow().findViewById(android.R.id.content);
        // Values are pixels, not dp. Example: decor 2400 and content 2000 give 400, read as shown.
        // A diff of 150 reads as hidden.
        int heightDiff = rootView.getHeight() - contentView.getHeight();
        // With 200 as an inclusive bound, a 200-pixel gap reads as shown and 199 as hidden.
        return heightDiff >= 200;
    }

    /**
     * 3. 启动华为输入法监听（主方案+降级方案）
     */
    public void startListen(OnKeyboardStatusListener listener) {
        // If this gate fails, the listener is never called and no polling starts.
        if (!mIsHuaweiHarmony4 || !isHuaweiImeInstalled()) {
            Log.d(TAG, "非鸿蒙4.0华为设备或未装华为输入法");
            return;
        }
        // 主方案：反射注册输入法回调
        try {
            Class<?> imCallbackClass = Class.forName("android.view.inputmethod.InputMethodManager");
            Method registerCallbackMethod = imCallbackClass.getDeclaredMethod("registerInputMethodCallback",
                    Class.forName("android.view.inputmethod.InputMethodManager$InputMethodCallback"));
            registerCallbackMethod.setAccessible(true);

            Class<?> callbackClass = Class.forName("android.view.inputmethod.InputMethodManager$InputMethodCallback");
            Object callbackInstance = callbackClass.newInstance();

            // Sets the flag on the callback's own thread, then posts only the listener call to the
            // main handler.
            setCallbackMethod(callbackInstance, "onInputMethodShown", () -> {
                if (!mIsHuaweiKeyboardShowing && isCurrentHuaweiIme()) {
                    mIsHuaweiKeyboardShowing = true;
                    mMainHandler.post(() -> {
                        if (listener != null) listener.onKeyboardShow();
                    });
                }
            });

            // Reports a hide only after a show was reported, whichever input method was hidden.
            setCallbackMethod(callbackInstance, "onInputMethodHidden", () -> {
                if (mIsHuaweiKeyboardShowing) {
                    mIsHuaweiKeyboardShowing = false;
                    mMainHandler.post(() -> {
                        if (listener != null) listener.onKeyboardHide();
                    });
                }
            });

            // Any throw here or earlier in the block, including setCallbackMethod's
            // IllegalStateException, is caught below and polling starts.
            registerCallbackMethod.invoke(mImm, callbackInstance);
        } catch (Exception e) {
            Log.e(TAG, "反射注册回调失败，降级为轮询", e);
            startPollingCheck(listener);
        }
    }

    /**
     * 4. 反射设置回调方法
     */
    private void setCallbackMethod(Object callbackInstance, String methodName, Runnable callback) {
        try {
            Class<?> callbackClass = callbackInstance.getClass();
            Method method = callbackClass.getDeclaredMethod(methodName);
            method.setAccessible(true);

            // Runs the callback only when the invoked method's name matches, and returns null in
            // every case.
            InvocationHandler handler = (proxy, m, args) -> {
                if (m.getName().equals(methodName)) callback.run();
                return null;
            };

            // Proxy.newProxyInstance takes only interfaces, so a non-interface class makes it
            // throw, which the catch rewraps as IllegalStateException.
            Proxy.newProxyInstance(callbackClass.getClassLoader(),
                    new Class<?>[]{callbackClass}, handler);
        } catch (Exception e) {
            Log.e(TAG, "设置回调方法失败", e);
            // Without the callback, the registered instance would never notify the listener, so
            // startListen falls back to polling instead.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 5. 降级方案：轮询检测键盘状态
     */
    private void startPollingCheck(OnKeyboardStatusListener listener) {
        Runnable pollingRunnable = new Runnable() {
            @Override
            public void run() {
                // No destroyed check comes first, so the tick that runs after destruction still
                // checks the keyboard and may call the listener once more.
                boolean currentShown = isHuaweiKeyboardShowing();
                if (currentShown && !mIsHuaweiKeyboardShowing) {
                    mIsHuaweiKeyboardShowing = true;
                    // The listener is called in place, since this tick already runs on the main
                    // looper.
                    if (listener != null) listener.onKeyboardShow();
                } else if (!currentShown && mIsHuaweiKeyboardShowing) {
                    mIsHuaweiKeyboardShowing = false;
                    if (listener != null) listener.onKeyboardHide();
                }
                // The runnable reposts itself after every check, so polling repeats every 100 ms
                // on the main thread. It stops reposting once the activity is destroyed.
                if (!mActivity.isDestroyed()) mMainHandler.postDelayed(this, 100);
            }
        };
        // The first check runs after a 100 ms delay, so a keyboard already up is reported about
        // one tick after startListen returns.
        mMainHandler.postDelayed(pollingRunnable, 100);
    }

    /**
     * 6. 专属隐藏华为键盘
     */
    public void hideKeyboard() {
        // Acts only after listening has recorded a show, and leaves the flag for the next hide
        // event or poll to clear.
        if (mIsHuaweiKeyboardShowing && mImm != null) {
            mImm.hideSoftInputFromWindow(mActivity.getWindow().getDecorView().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
