/*
 * Holds one response: a status code and message, a ChatEntityBean, a list of QuestionBean items,
 * nickname and photo fields under dxl and user prefixes, a question logo, a bind flag, and share
 * title, subtitle, image and link. Every field is private and reached only through a plain getter
 * and setter with no logic between them. Unset fields keep Java defaults: null for objects, 0 for
 * ret and false for the bind flag.
 */
package com.dj.zfwx.client.activity.dianxiaoli.bean;

import java.util.List;

public class DXLSplashBean {

    private int ret;

    /**
     * Reuses the parcelable, LitePal-backed chat message type, so a chat taken from here can be
     * passed on or saved as is.
     */
    private ChatEntityBean chat;

    private String dxlNickname;
    private String nicknameId;
    private String mobile;
    private String dxlPhotoUrl;

    private String msg;

    /**
     * The list reference given to setQuestion is kept as is and returned by getQuestion, so
     * changes made through either reference show in this bean.
     */
    private List<QuestionBean> question;

    private String userNickname;

    private String userPhotoUrl;

    private String questionLogoUrl;

    /**
     * Accessed through setIsBind and isIsBind.
     */
    private boolean isBind;

    private String shareSubTitle;

    private String shareTitle;

    private String shareImg;

    private String url;
    public void setRet(int ret) {
        this.ret = ret;
    }


    public void setChat(ChatEntityBean chat) {
        this.chat = chat;
    }


    public void setNicknameId(String nicknameId) {
        this.nicknameId = nicknameId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }


    public void setMsg(String msg) {
        this.msg = msg;
    }


    public void setQuestion(List<QuestionBean> question) {
        this.question = question;
    }


    public void setQuestionLogoUrl(String questionLogoUrl) {
        this.questionLogoUrl = questionLogoUrl;
    }

    public void setIsBind(boolean bind) {
        isBind = bind;
    }

    public void setDxlNickname(String dxlNickname) {
        this.dxlNickname = dxlNickname;
    }

    public void setDxlPhotoUrl(String dxlPhotoUrl) {
        this.dxlPhotoUrl = dxlPhotoUrl;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public void setUserPhotoUrl(String userPhotoUrl) {
        this.userPhotoUrl = userPhotoUrl;
    }

    public void setShareSubTitle(String shareSubTitle) {
        this.shareSubTitle = shareSubTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns null until setChat has been called.
     */
    public ChatEntityBean getChat() {
        return chat;
    }

    /**
     * Returns 0 unless setRet was called, since an int field defaults to 0.
     */
    public int getRet() {
        return ret;
    }

    public String getDxlNickname() {
        return dxlNickname;
    }

    public String getNicknameId() {
        return nicknameId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDxlPhotoUrl() {
        return dxlPhotoUrl;
    }

    public String getUserPhotoUrl() {
        return userPhotoUrl;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public String getMsg() {
        return msg;
    }

    public List<QuestionBean> getQuestion() {
        return question;
    }

    public String getQuestionLogoUrl() {
        return questionLogoUrl;
    }

    /**
     * Returns false until setIsBind(true) has been called.
     */
    public boolean isIsBind() {
        return isBind;
    }

    public String getShareSubTitle() {
        return shareSubTitle;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareImg() {
        return shareImg;
    }

    public String getUrl() {
        return url;
    }
}
