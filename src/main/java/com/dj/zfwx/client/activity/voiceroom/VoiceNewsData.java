package com.dj.zfwx.client.activity.voiceroom;

/**
 * Reply of one news item (fetched by its sxid): the same item shape as a row of the news list.
 */
public class VoiceNewsData {
    private String code;
    private String message;
    private VoiceNewsListData.ResultBean.DataBean result;

    public String getCode() {
        return code;
    }

    public VoiceNewsListData.ResultBean.DataBean getResult() {
        return result;
    }
}
