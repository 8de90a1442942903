/*
 * Holds a nested, serializable data tree for a practice result. An envelope with code, message and
 * version carries one ResultBean, which holds the counters and a list of PractiseBean questions;
 * each question holds its own list of DjExamQuestionOptionListBean options. Every class has only
 * the default constructor and paired getters and setters, so callers build or read the tree
 * top-down through getResult(), getPractise() and getDjExamQuestionOptionList(). No method checks
 * or copies its input, and the list getters return the stored references.
 */
package com.dj.zfwx.client.activity.answer_questions.test;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable without a declared serialVersionUID, so the runtime derives one from the class
 * shape; adding, removing or retyping a field changes it, and objects serialized before the change
 * no longer deserialize.
 */
public class WrongAnswerSoListBean implements Serializable {
    private String code;
    private String message;
    /**
     * Null until setResult is called, so getResult().getTotalQuestions() on a fresh instance
     * throws NullPointerException; check getResult() first.
     */
    private ResultBean result;
    private String version;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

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
     * Static nested, so a serialized ResultBean carries no hidden reference to an outer
     * WrongAnswerSoListBean. Its int and boolean fields default to 0 and false, so an unset count
     * cannot be told apart from a real zero.
     */
    public static class ResultBean implements Serializable {

        private int correctedQuestions;
        private int finishPractiseNum;
        private int gemEarned;
        private int limitTime;
        private String nextCourseId;
        private String nonsenseStr;
        /**
         * Stored and returned as the same reference, with no copy, and may be null. For the tree
         * to serialize, the list object placed here must itself be serializable, as ArrayList is.
         */
        private List<PractiseBean> practise;
        /**
         * Kept apart from the size of the practise list, and nothing here makes the two agree. A
         * percentage built from correctedQuestions and totalQuestions needs a zero check and
         * floating division: 3 of 4 gives 0 in int arithmetic but 0.75 as 3.0 / 4.
         */
        private int totalQuestions;
        private int rewardTimes;
        private boolean showAds;
        private int uniqueNum;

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

        public List<PractiseBean> getPractise() {
            return practise;
        }

        public int getRewardTimes() {
            return rewardTimes;
        }

        public int getTotalQuestions() {
            return totalQuestions;
        }

        public int getUniqueNum() {
            return uniqueNum;
        }

        public boolean isShowAds() {
            return showAds;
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

        public void setPractise(List<PractiseBean> practise) {
            this.practise = practise;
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

        public static class PractiseBean implements Serializable {
            private String answer;
            private String answerexplain;
            private List<DjExamQuestionOptionListBean> djExamQuestionOptionList;
            private String questionId;
            private String questionNum;
            /**
             * Held as an int while questionNum and score are Strings, so numeric use of those two
             * needs parsing, which throws NumberFormatException on null or non-digit text.
             */
            private int questionType;
            private String score;
            /**
             * Both answer and studentAnswer are Strings, so comparing them needs equals rather
             * than ==, and either may be null.
             */
            private String studentAnswer;
            private String title;

            public String getAnswer() {
                return answer;
            }

            public String getAnswerexplain() {
                return answerexplain;
            }

            public List<DjExamQuestionOptionListBean> getDjExamQuestionOptionList() {
                return djExamQuestionOptionList;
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

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public void setAnswerexplain(String answerexplain) {
                this.answerexplain = answerexplain;
            }

            public void setDjExamQuestionOptionList(List<DjExamQuestionOptionListBean> djExamQuestionOptionList) {
                this.djExamQuestionOptionList = djExamQuestionOptionList;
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

            public static class DjExamQuestionOptionListBean implements Serializable {
                /**
                 * Defaults to 0 when never set; this class attaches no meaning to particular
                 * values.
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
