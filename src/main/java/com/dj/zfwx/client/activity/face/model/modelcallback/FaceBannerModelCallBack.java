/*
 * Callback through which a banner model reports failure or a FaceBannerBean result.
 */
package com.dj.zfwx.client.activity.face.model.modelcallback;

import com.dj.zfwx.client.activity.face.bean.FaceBannerBean;

public interface FaceBannerModelCallBack {
    void failure();

    void success(FaceBannerBean faceBannerBean);
}
