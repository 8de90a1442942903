/*
 * Outcome listener: success hands over a MyTchAttentionsBean, and failure carries no data.
 */
package com.dj.zfwx.client.activity.voiceroom.viewcallback;

import com.dj.zfwx.client.activity.voiceroom.bean.MyTchAttentionsBean;

public interface MyTchAttentionsViewCallBack {

    void success(MyTchAttentionsBean myTchAttentionsBean);

    void failure();




}
