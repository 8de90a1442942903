package com.dj.zfwx.client.bean;

/**
 * 搜索结果 bean
 */

public class AnswerSearchResult {
    /**
     * Here answerId and answerType are ints defaulting to 0, while the counts and price stay
     * strings defaulting to empty.
     */
    public int answerId;//问题ID
    public String answerTitle = "";//问题标题
    public String tchName = "";//老师名字
    public String answerPraiseCount = "";//点赞数
    public String answerLookCount = "";//浏览数
    public String tchSpedesc = "";//老师简介
    public String tchPhoto = "";//老师头像
    public String answerCommentCount = "";//评论数
    public String teacherId = "";// 老师ID
    public String realPrice = "";//金额
    public int answerType;
}
