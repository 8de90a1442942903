/*
 * Outcome listener: success hands over an AttentionsBean, failure carries no data.
 */
package com.dj.zfwx.client.activity.voiceroom.viewcallback;

import com.dj.zfwx.client.activity.voiceroom.bean.AttentionsBean;

public interface AttentionsViewCallBack {

    void success(AttentionsBean attentionsBean);

    void failure();




}
