package com.dj.zfwx.client.activity.face.view;

import com.dj.zfwx.client.activity.face.bean.FaceBannerBean;

/**
 * 人脸登录获取banner图片 回调接口
 *
 */
public interface FaceBannerViewCallBack {
    /**
     * 成功后的回调
     * @param faceBannerBean 提示成功后的结果类
     */
    void success(FaceBannerBean faceBannerBean);

    /**
     * 失败后的回调
     */
    void failure();
}
