/*
 * Keeps a static, insertion-ordered map from string tags to Activity instances, so screens can be
 * looked up, removed or finished together. The map is created lazily by add2Stack; clearStack and
 * removeActivityByTag finish the activities they drop, while removeFromStack only forgets the
 * entry.
 */
package com.dj.zfwx.client.activity.market.utils.view;

import android.app.Activity;

import java.util.LinkedHashMap;

/**
 *  
 * @ClassName: ActivityStackManager 
 * @Description: activity堆栈
 */
public class ActivityStackManager {
	
	/**缓存集合*/
	private static LinkedHashMap<String, Activity> mActivityStack = null;

	public static void add2Stack(String tag, Activity activity) {
		if(mActivityStack == null){
			mActivityStack = new LinkedHashMap<String, Activity>();
		}
		// Reusing a tag replaces the earlier activity without finishing it.
		mActivityStack.put(tag, activity);
		
	}
	
	/**
	 * 结束所有Activity
	 */
	public static void clearStack(){
		if(mActivityStack == null){
			return;
		}
		// The values are copied to an array before the finish() calls, and the map is emptied only
		// afterwards.
		Object [] objects = mActivityStack.values().toArray();
		for (int i = 0; i < objects.length; i++) {
			Activity activity = (Activity)objects[i];
			activity.finish();
		}
		mActivityStack.clear();
	}
	
	public static Activity getActivityForTag(String tag){
		// The map exists only after add2Stack has run at least once.
		return mActivityStack.get(tag);
	}
	
	/**
	 * 删除指定activity
	 * @param tag
	 */
	public static void removeActivityByTag(String tag){
		if(mActivityStack == null){
			return;
		}
		Activity activity = mActivityStack.remove(tag);
		if(activity != null){
			activity.finish();
		}
	}

	public static void removeFromStack(String tag, Activity activity) {
		if(mActivityStack == null || mActivityStack.size() == 0){
			return;
		}
		mActivityStack.remove(tag);
	
	}
}
