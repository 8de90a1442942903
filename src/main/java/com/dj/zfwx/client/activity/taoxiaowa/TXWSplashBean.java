/*
 * A plain holder filled from the splash reply, with one nested ChatBean for each opening line. It
 * has no logic, so every value is exactly what the parser set, and fields never set keep Java
 * defaults: 0, false or null.
 */
package com.dj.zfwx.client.activity.taoxiaowa;

import java.util.List;

/**
 * Guide (splash) reply of the taoxiaowa robot: its name and photo, the user's photo, whether the phone is bound, and the opening chat lines.
 */
public class TXWSplashBean {
    private int ret;
    private String nicknameId;
    private String dxlNickname;
    private String dxlPhotoUrl;
    private String userPhotoUrl;
    private boolean isBind;
    /**
     * chat stays null until it is set, so callers that iterate it must check for null first.
     */
    private List<ChatBean> chat;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getNicknameId() {
        return nicknameId;
    }

    public void setNicknameId(String nicknameId) {
        this.nicknameId = nicknameId;
    }

    public String getDxlNickname() {
        return dxlNickname;
    }

    public void setDxlNickname(String dxlNickname) {
        this.dxlNickname = dxlNickname;
    }

    public String getDxlPhotoUrl() {
        return dxlPhotoUrl;
    }

    public void setDxlPhotoUrl(String dxlPhotoUrl) {
        this.dxlPhotoUrl = dxlPhotoUrl;
    }

    public String getUserPhotoUrl() {
        return userPhotoUrl;
    }

    public void setUserPhotoUrl(String userPhotoUrl) {
        this.userPhotoUrl = userPhotoUrl;
    }

    /**
     * The getter is named isIsBind because the field itself is already called isBind and the
     * boolean getter adds one more is prefix.
     */
    public boolean isIsBind() {
        return isBind;
    }

    public void setIsBind(boolean isBind) {
        this.isBind = isBind;
    }

    public List<ChatBean> getChat() {
        return chat;
    }

    public void setChat(List<ChatBean> chat) {
        this.chat = chat;
    }

    /**
     * One opening line: a type, the content, and timeLen as a string. These are the same three
     * values TXWChatEntityBean stores for a chat row, without the role.
     */
    public static class ChatBean {
        private int type;
        private String content;
        private String timeLen;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTimeLen() {
            return timeLen;
        }

        public void setTimeLen(String timeLen) {
            this.timeLen = timeLen;
        }
    }
}
