package com.dj.zfwx.client.bean;

// ViewPagerList
public class AnswerVedioPage {
    /**
     * These are the same string fields as AnswerAnswerContent plus isPraise, all defaulting to
     * empty; currentPosition starts at 0.
     */
    public String teaAnswerId = "";//解答ID
    public String answerId = "";//问题ID
    public String teacherId = "";//老师ID
    public String answerType = "";//解答类型 0:音频，1:视频，2:图片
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
    public String isPraise = "";//判断该用户是否点过赞
    public int currentPosition;
}
