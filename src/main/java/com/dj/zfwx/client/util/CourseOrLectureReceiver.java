/*
 * Turns "course_lecture_msg" broadcasts into messages for the handler given at construction,
 * choosing the what code from the COURSEORVIPTAG extra: 0 or a missing extra gives 10218, 1 gives
 * 10219, 2 gives 10220, 3 gives 10217. Only flag 1 carries data: the Course parcelable as obj and
 * the CLECTUREPRICE string in a Bundle.
 */
package com.dj.zfwx.client.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dj.zfwx.client.bean.Course;

public class CourseOrLectureReceiver extends BroadcastReceiver {

	private Handler myHandler;

	public CourseOrLectureReceiver(Handler myHandler) {
		this.myHandler = myHandler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 判断是不是自己所广播的消息

		Message myMessage = new Message();
		if ("course_lecture_msg".equals(intent.getAction())) {

			int flag = intent.getIntExtra("COURSEORVIPTAG", 0);
			if (flag == 0) {
				myMessage.what = 10218;
			} else if(flag == 1){
				Course mCourse = intent.getParcelableExtra("CLECTURE");
				myMessage.obj = mCourse;
				Bundle data = new Bundle();
				data.putString("CLECTUREPRICE", intent.getStringExtra("CLECTUREPRICE"));
				myMessage.setData(data);
				myMessage.what = 10219;
			} else if(flag == 2) {
				myMessage.what = 10220;
			} else if(flag == 3) {
				myMessage.what = 10217;
			}
			// Any other flag still sends a message, with what left at 0.
			myHandler.sendMessage(myMessage);
		}
	}

}
