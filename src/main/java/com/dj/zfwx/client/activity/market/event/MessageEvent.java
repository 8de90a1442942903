/*
 * Holds a message count, title and content. They are filled either by the three-argument
 * constructor or by the setters after the no-argument one.
 */
package com.dj.zfwx.client.activity.market.event;

public class MessageEvent {
    public int msgCount;
    public String msgContent;
    public String msgTitle;


    /**
     * Leaves msgCount at 0 and both strings null until the setters are called.
     */
    public MessageEvent() {
    }

    public String getMsgContent() {
        return msgContent;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    /**
     * Takes the values in the order count, content, title, and assigns each to the field of the
     * same name.
     */
    public MessageEvent(int msgCount, String msgContent, String msgTitle) {
        this.msgCount = msgCount;
        this.msgContent = msgContent;
        this.msgTitle = msgTitle;
    }
}
