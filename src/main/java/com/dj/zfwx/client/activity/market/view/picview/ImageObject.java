/*
 * Mutable holder pairing an image's width and height with its url string.
 */
package com.dj.zfwx.client.activity.market.view.picview;

public class ImageObject {
    public int width;
    public int height;
    public String url;
}
