/*
 * Outcome listener: success hands over a MessageNotifyBean, and failure carries no data.
 */
package com.dj.zfwx.client.activity.voiceroom.viewcallback;

import com.dj.zfwx.client.activity.voiceroom.bean.MessageNotifyBean;

public interface MessageNotifyViewCallBack {

    void success(MessageNotifyBean messageNotifyBean);

    void failure();





}
