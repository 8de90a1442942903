/*
 * A response holder: status code, message, bind flag, nickname, photo, a list of ChatContent
 * items, and share fields.
 */
package com.dj.zfwx.client.activity.dianxiaoli.bean;

import java.util.List;

public class ChatListBean {

    public boolean isBind;

    public String url;

    public String nickname;

    public String shareTitle;

    public List<ChatContent> chat;

    public String photoUrl;

    public String shareSubTitle;

    public String msg;

    public int ret;

    public String shareImg;
}
