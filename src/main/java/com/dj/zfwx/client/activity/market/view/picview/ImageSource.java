/*
 * Serializable contract that returns an original ImageObject and a thumbnail ImageObject chosen
 * for a requested width and height.
 */
package com.dj.zfwx.client.activity.market.view.picview;

import java.io.Serializable;

public interface ImageSource extends Serializable {

    /**
     * 获取原图
     */
    ImageObject getOrigin();

    /**
     * 获取缩略图
     */
    ImageObject getThumb(int requestWidth, int requestHeight);
}
