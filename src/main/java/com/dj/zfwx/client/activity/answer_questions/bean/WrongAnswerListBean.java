/*
 * Holds a user's wrong-question list reply. The envelope wraps a ResultBean with counters for
 * corrected, finished and total questions, gems earned, a time limit, reward times, an ads flag, a
 * next course id and a list of PractiseBean questions with their DjExamQuestionOptionListBean
 * options. All four classes implement Serializable, and none declares a serialVersionUID, so Java
 * derives one from each class's shape. Adding or removing a field therefore makes earlier
 * serialized copies fail to read back. The question and option classes match those in
 * AnswerHomeDataBean field for field, except that score is a String here, but they are separate
 * types and one cannot be assigned to the other.
 */
package com.dj.zfwx.client.activity.answer_questions.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户的错题列表bean
 */
public class WrongAnswerListBean implements Serializable {

    /**
     * code : 0
     * message : ok
     * result : {"correctedQuestions":0,"finishPractiseNum":0,"gemEarned":0,"limitTime":0,"nextCourseId":"","nonsenseStr":"","practise":[{"answer":"","answerexplain":"","questionId":"","questionNum":"","questionType":0,"score":"","studentAnswer":"","title":"","djExamQuestionOptionList":[{"correctStatus":0,"num":"","options":""}]}],"rewardTimes":0,"showAds":false,"totalQuestions":0,"uniqueNum":0}
     * version :
     */

    private String code;
    private String message;
    private ResultBean result;
    private String version;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns null until setResult runs, so callers need a null check before reading the counters
     * or the list.
     */
    public ResultBean getResult() {
        return result;
    }

    public String getVersion() {
        return version;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Result payload with the counters, flags and question list. Every counter is a primitive int,
     * so an absent one reads as 0, and showAds reads false.
     */
    public static class ResultBean implements Serializable{
        /**
         * correctedQuestions : 0
         * finishPractiseNum : 0
         * gemEarned : 0
         * limitTime : 0
         * nextCourseId :
         * nonsenseStr :
         * practise : [{"answer":"","answerexplain":"","questionId":"","questionNum":"","questionType":0,"score":"","studentAnswer":"","title":"","djExamQuestionOptionList":[{"correctStatus":0,"num":"","options":""}]}]
         * rewardTimes : 0
         * showAds : false
         * totalQuestions : 0
         * uniqueNum : 0
         */

        private int correctedQuestions;
        private int finishPractiseNum;
        private int gemEarned;
        private int limitTime;
        private String nextCourseId;
        private String nonsenseStr;
        private int rewardTimes;
        private boolean showAds;
        private int totalQuestions;
        private int uniqueNum;
        /**
         * Null until setPractise runs. getPractise returns the stored list itself, so edits made
         * through it change this bean and are carried along when the bean is serialized.
         */
        private List<PractiseBean> practise;

        public int getCorrectedQuestions() {
            return correctedQuestions;
        }

        public int getFinishPractiseNum() {
            return finishPractiseNum;
        }

        public int getGemEarned() {
            return gemEarned;
        }

        public int getLimitTime() {
            return limitTime;
        }

        public String getNextCourseId() {
            return nextCourseId;
        }

        public String getNonsenseStr() {
            return nonsenseStr;
        }

        public int getRewardTimes() {
            return rewardTimes;
        }

        public boolean isShowAds() {
            return showAds;
        }

        public int getTotalQuestions() {
            return totalQuestions;
        }

        public int getUniqueNum() {
            return uniqueNum;
        }

        public List<PractiseBean> getPractise() {
            return practise;
        }

        public void setCorrectedQuestions(int correctedQuestions) {
            this.correctedQuestions = correctedQuestions;
        }

        public void setFinishPractiseNum(int finishPractiseNum) {
            this.finishPractiseNum = finishPractiseNum;
        }

        public void setGemEarned(int gemEarned) {
            this.gemEarned = gemEarned;
        }

        public void setLimitTime(int limitTime) {
            this.limitTime = limitTime;
        }

        public void setNextCourseId(String nextCourseId) {
            this.nextCourseId = nextCourseId;
        }

        public void setNonsenseStr(String nonsenseStr) {
            this.nonsenseStr = nonsenseStr;
        }

        public void setRewardTimes(int rewardTimes) {
            this.rewardTimes = rewardTimes;
        }

        public void setShowAds(boolean showAds) {
            this.showAds = showAds;
        }

        public void setTotalQuestions(int totalQuestions) {
            this.totalQuestions = totalQuestions;
        }

        public void setUniqueNum(int uniqueNum) {
            this.uniqueNum = uniqueNum;
        }

        public void setPractise(List<PractiseBean> practise) {
            this.practise = practise;
        }

        /**
         * One question in the wrong-answer list. It has no toString, so logging it prints the
         * default class-name-and-hash form rather than its fields.
         */
        public static class PractiseBean implements Serializable{
            /**
             * answer :
             * answerexplain :
             * questionId :
             * questionNum :
             * questionType : 0
             * score :
             * studentAnswer :
             * title :
             * djExamQuestionOptionList : [{"correctStatus":0,"num":"","options":""}]
             */

            private String answer;
            private String answerexplain;
            private String questionId;
            private String questionNum;
            private int questionType;
            /**
             * A String here, where the home-data question types score as Object. A numeric score
             * must be parsed: Integer.parseInt("5") gives 5, while a null or non-numeric value
             * throws NumberFormatException.
             */
            private String score;
            private String studentAnswer;
            private String title;
            /**
             * Null until set. The getter returns the stored list itself, so callers should check
             * for null before iterating over the options.
             */
            private List<DjExamQuestionOptionListBean> djExamQuestionOptionList;

            public String getAnswer() {
                return answer;
            }

            public String getAnswerexplain() {
                return answerexplain;
            }

            public String getQuestionId() {
                return questionId;
            }

            public String getQuestionNum() {
                return questionNum;
            }

            public int getQuestionType() {
                return questionType;
            }

            public String getScore() {
                return score;
            }

            public String getStudentAnswer() {
                return studentAnswer;
            }

            public String getTitle() {
                return title;
            }

            public List<DjExamQuestionOptionListBean> getDjExamQuestionOptionList() {
                return djExamQuestionOptionList;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public void setAnswerexplain(String answerexplain) {
                this.answerexplain = answerexplain;
            }

            public void setQuestionId(String questionId) {
                this.questionId = questionId;
            }

            public void setQuestionNum(String questionNum) {
                this.questionNum = questionNum;
            }

            public void setQuestionType(int questionType) {
                this.questionType = questionType;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public void setStudentAnswer(String studentAnswer) {
                this.studentAnswer = studentAnswer;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setDjExamQuestionOptionList(List<DjExamQuestionOptionListBean> djExamQuestionOptionList) {
                this.djExamQuestionOptionList = djExamQuestionOptionList;
            }

            /**
             * One choice of a question: an int correctStatus that reads 0 when unset, plus num and
             * options strings. Unlike the option class in AnswerHomeDataBean, it has no toString.
             */
            public static class DjExamQuestionOptionListBean implements Serializable {
                /**
                 * correctStatus : 0
                 * num :
                 * options :
                 */

                private int correctStatus;
                private String num;
                private String options;

                public int getCorrectStatus() {
                    return correctStatus;
                }

                public String getNum() {
                    return num;
                }

                public String getOptions() {
                    return options;
                }

                public void setCorrectStatus(int correctStatus) {
                    this.correctStatus = correctStatus;
                }

                public void setNum(String num) {
                    this.num = num;
                }

                public void setOptions(String options) {
                    this.options = options;
                }
            }
        }
    }
}
