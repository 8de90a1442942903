package com.dj.zfwx.client.bean;

//主界面 ViewPager的解答内容
public class AnswerAnswerContent {
    /**
     * Every field is a string defaulting to empty, so unset values are never null. Counts and IDs
     * need parsing before arithmetic.
     */
    public String teaAnswerId = "";//解答ID
    public String answerId = "";//问题ID
    public String teacherId = "";//老师ID
    public String answerType = "";//解答类型 0:音频，1:视频，2:图片，
    public String answerPic = "";//解答的图片地址
    public String answer = "";//解答的标题
    public String answerInfo = "";//解答内容
    public String videoUrl = "";//解答视频地址ID
    public String lookCount = "";//浏览量
    public String praiseCount = "";//点赞数
    public String commentCount = "";//评论数
    public String tchName = "";//老师名字
    public String tchPhoto = "";//老师图片
    public String tchSpedesc = "";//老师简介
    public String answerTitle = "";//解答标题
}
