/*
 * Copies text to the system clipboard and, once the clipboard reports the change, shows a custom
 * "复制成功" toast at the top of the screen after a 300 ms delay. The toast and the main-thread
 * Handler are static, so all calls share them.
 */
package com.dj.zfwx.client.activity.dianvideo.comment.Tes;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dj.zfwx.client.activity.R;

// 复制文本内容
public class CpText
{
     /**
      * Bound to the main looper, so the delayed show runs on the UI thread even if the clip-change
      * callback does not.
      */
     private static Handler mHandler = new Handler(Looper.getMainLooper());

    private static  Toast mToast;
    public static void copyToClipboard(Context context, String copyStr)
    {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("label", copyStr);
        // Registered before setPrimaryClip so that this copy's own clipboard change is guaranteed
        // to reach it.
        cm.addPrimaryClipChangedListener(new ClipboardManager.OnPrimaryClipChangedListener()
        {
            @Override
            public void onPrimaryClipChanged()
            {
                // 只针对本次复制提示一次
                cm.removePrimaryClipChangedListener(this);

                View view= LayoutInflater.from(context).inflate(R.layout.item_white_toast,null);
                TextView txt= view.findViewById(R.id.toast_txt);
                txt.setGravity(Gravity.CENTER);
                //展示
                mToast=Toast.makeText(context,"复制成功",Toast.LENGTH_SHORT);
                mToast.setGravity(Gravity.TOP,0,0);
                mToast.setView(view);
                txt.setText("复制成功");
                if (mToast != null) { // 如果没有回收，先回收，再展示
                    mToast.cancel();
                }
                // The runnable reads the static mToast when it runs, so if a second copy fires
                // within 300 ms, that later toast is the one shown.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mToast.show();
                    }
                }, 300);
            }
        });
        cm.setPrimaryClip(mClipData);
    }
}
