/*
 * Callback reporting a FaceOrdersCanceledBean on success, or a failure with no argument.
 */
package com.dj.zfwx.client.activity.face.view;

import com.dj.zfwx.client.activity.face.bean.FaceOrdersCanceledBean;

/**
 * 回调
 */
public interface FaceOrdersCanceledViewCallBack {
    void success(FaceOrdersCanceledBean bean);

    void failure();
}
