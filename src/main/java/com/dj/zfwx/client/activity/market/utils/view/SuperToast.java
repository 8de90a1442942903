/*
 * Gives a static showToast that passes straight to ToastUtil, plus a Toast subclass that cancels
 * itself before each show.
 */
package com.dj.zfwx.client.activity.market.utils.view;

import android.content.Context;
import android.widget.Toast;

import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;

/******************************************************************************* 
 * 简述：Toast 
 *  
 */  
public class SuperToast {  
  
	private static Toast mToast; 
	
	public static void showToast(Context context, String text){ 
		
		ToastUtil.showToast(context, text);
	}
  
    public static class MyToast extends Toast{  
        public MyToast(Context context){  
            super(context);  
            this.mContext = context;  
        }  
  
        private Context mContext;  
  
        @Override  
        public void show() {  
            // Cancelling first drops any pending or visible display of this same toast, so calling
            // show again restarts it.
            cancel();  
            super.show();  
        }  
    }  
  
}
