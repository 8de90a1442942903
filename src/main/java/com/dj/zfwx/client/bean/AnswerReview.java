/*
 * Plain holder for one review: its strings start empty rather than null, and advantage starts at
 * 0.
 */
package com.dj.zfwx.client.bean;

public class AnswerReview {
    public String answerId = "";//解答ID
    public String userName = "";//用户名字
    public String userPhoto = "";//用户头像
    public int advantage;
    public String commentNotes = "";//评论内容
}
