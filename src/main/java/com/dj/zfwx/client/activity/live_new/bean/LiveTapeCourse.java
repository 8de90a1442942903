package com.dj.zfwx.client.activity.live_new.bean;

/**
 * One recorded tape of an ended live course.
 */
public class LiveTapeCourse {
    private String playUrl;

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }
}
