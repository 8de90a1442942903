/*
 * Plain holder for a push message: domain, title, content, time, id, count, type, flag, pay marker
 * and extra content. All fields are public and mutable, with no validation. toString prints every
 * field in one line for logging, and null strings appear as the text null.
 */
package com.dj.zfwx.client.util.message;

/**
 *  保存xiaomi获得的消息
 */
public class XMNotification  {
    public int domain;          // 域
    public String title; 		// 标题
    public String content; 	// 具体内容
    public String msgTime; 	    // 消息生成时间
    public int id;
    public int msgCount;
    public String type; 		// 通知类型
    public int flag; 	        // 每个消息通知需要标识出来的标记
    public int isPay; 	        // 是否是支付消息，是为1
    public String extraContent;

    @Override
    public String toString() {
        return "XmNotification{" + "domain='" + domain +
                '\'' +
                "\uff0ctitle='" + title + '\'' +
                ", content='" + content + '\'' +
                ", msgTime='" + msgTime + '\'' +
                ", id=" + id +
                ", msgCount=" + msgCount +
                ", type='" + type + '\'' +
                ", flag=" + flag +
                 ", isPay=" + isPay +
                ", extraContent='" + extraContent + '\'' +
                '}';
    }
}
