package com.dj.zfwx.client.activity.dianxiaoli.bean;

/**
 * A suggested question of the robot's guide screen; question may hold several texts split by "|".
 */
public class QuestionBean {
    private int id;
    private String question;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
