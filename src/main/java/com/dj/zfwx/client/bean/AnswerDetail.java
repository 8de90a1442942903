package com.dj.zfwx.client.bean;

public class AnswerDetail {
    /**
     * starLevel is the only int and defaults to 0; the other fields default to empty text.
     */
    public int starLevel;//老师星级
    public String answerId = "";//解答ID
    public String answerTitle = "";//解答的标题
    public String answerInfo = "";//解答内容
    public String teacherId = "";//老师ID
    public String tchName = "";//老师名字
    public String tchPhoto = "";//老师图片
    public String tchSpedesc = "";//老师擅长
    public String realPrice = "";//应付金额
    public String lookCount = "";//浏览量
}
