/*
 * Holds a ret number and a list of DataBean groups. Each group has an icon, a name, a list of
 * question and answer pairs and a selection flag. Only the selection flag has a setter, so every
 * other field starts null and no method here assigns it.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

import java.util.List;

public class SaleProblemsBean {


    private List<DataBean> data;
    /**
     * An Integer, so unboxing a null ret into an int, as in ret == 0, throws NullPointerException.
     */
    private Integer ret;

    public List<DataBean> getData() {
        return data;
    }

    public Integer getRet() {
        return ret;
    }

    public static class DataBean {

        private String icon;
        private String name;
        private List<QuestionsBean> questions;
        /**
         * Starts false on every new DataBean and changes only through setSelect. getQuestions
         * returns the stored list itself, so edits made through that reference show in the bean.
         */
        private boolean isSelect = false;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public List<QuestionsBean> getQuestions() {
            return questions;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public static class QuestionsBean {

            private String answer;
            private String question;

            public String getAnswer() {
                return answer;
            }

            public String getQuestion() {
                return question;
            }

        }
    }
}
