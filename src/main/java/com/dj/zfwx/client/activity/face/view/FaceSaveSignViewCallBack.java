package com.dj.zfwx.client.activity.face.view;

import com.dj.zfwx.client.activity.face.bean.FaceSaveSignErrorBean;

/**
 * 提交读音录音，数据保存回调接口
 *
 */
public interface FaceSaveSignViewCallBack {
    /**
     * 成功后的回调
     * @param reRecordVoiceBean 提示成功后的结果类
     */
    void success(FaceSaveSignErrorBean reRecordVoiceBean);

    /**
     * 失败后的回调
     */
    void failure();
}
