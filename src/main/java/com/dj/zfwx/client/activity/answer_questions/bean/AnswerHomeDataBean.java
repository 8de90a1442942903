/*
 * Holds the home-page reply of the question feature as a tree of plain value objects. An envelope
 * of code, message and version strings wraps a ResultBean, which carries the session flags and a
 * list of PractiseBean questions. Each question holds its own list of DjExamQuestionOptionListBean
 * choices. All four levels implement Serializable, so the whole tree can go through Java
 * serialization as long as the lists it holds are serializable too. There is no logic beyond
 * getters, setters and toString, so no call order is needed, and each field keeps its Java default
 * until a setter writes it.
 */
package com.dj.zfwx.client.activity.answer_questions.bean;

import android.os.Parcel;

import java.io.Serializable;
import java.util.List;

/**
 * 问答结构体--首页数据
 */
public class AnswerHomeDataBean implements Serializable {

    /**
     * code : 0
     * message : ok
     * result : {"answerCountdown":0,"answerSheetId":0,"beginTime":0,"buttonStr":"","canReview":false,"hasPassed":false,"pageStr":"","practise":[{"answer":"","answerexplain":"","questionId":"","questionNum":"","questionType":0,"score":null,"studentAnswer":"","title":"","djExamQuestionOptionList":[{"correctStatus":0,"num":"","options":""}]}],"uniqueNum":0,"welcome":"","welcometwo":""}
     * version :
     */

    private String code;
    private String message;
    private ResultBean result;
    private String version;

    /**
     * This is the only constructor, and it reads nothing from the Parcel, so a new instance starts
     * with null strings and a null result. Because a constructor is declared, Java adds no
     * no-argument one. Being protected, it can be called only from this package or from a
     * subclass.
     */
    protected AnswerHomeDataBean(Parcel parcel) {
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns null until setResult runs, so callers need a null check before reading any session
     * field.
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

    @Override
    public String toString() {
        // Builds a debug string by concatenation. Null fields print as the text null, and a
        // non-null result prints through ResultBean.toString, so the output nests down to the
        // option level.
        return "AnswerHomeDataBean{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", result=" + result +
                ", version='" + version + '\'' +
                '}';
    }

    /**
     * Session data for the home screen: a countdown, a sheet id, a start time, display strings,
     * review and pass flags, and the questions list. The primitive fields read 0 or false until
     * set.
     */
    public static class ResultBean implements Serializable {
        /**
         * answerCountdown : 0
         * answerSheetId : 0
         * beginTime : 0
         * buttonStr :
         * canReview : false
         * hasPassed : false
         * pageStr :
         * practise : [{"answer":"","answerexplain":"","questionId":"","questionNum":"","questionType":0,"score":null,"studentAnswer":"","title":"","djExamQuestionOptionList":[{"correctStatus":0,"num":"","options":""}]}]
         * uniqueNum : 0
         * welcome :
         * welcometwo :
         */

        private int answerCountdown;
        private long answerSheetId;
        private long beginTime;
        private String buttonStr;
        private boolean canReview;
        private boolean hasPassed;
        private String pageStr;
        /**
         * Null until setPractise runs. getPractise returns this stored list itself rather than a
         * copy, so edits made through it change this bean.
         */
        private List<PractiseBean> practise;
        private int uniqueNum;
        private String welcome;
        private String welcometwo;

        protected ResultBean(Parcel parcel) {
        }

        /**
         * getAnswerCountDown and getAnswerCountdown differ only in the case of one letter, and
         * both return the same answerCountdown field.
         */
        public int getAnswerCountDown() {
            return answerCountdown;
        }

        public int getAnswerCountdown() {
            return answerCountdown;
        }

        public long getAnswerSheetId() {
            return answerSheetId;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public String getButtonStr() {
            return buttonStr;
        }

        public boolean isCanReview() {
            return canReview;
        }

        public boolean isHasPassed() {
            return hasPassed;
        }

        public String getPageStr() {
            return pageStr;
        }

        public List<PractiseBean> getPractise() {
            return practise;
        }

        public int getUniqueNum() {
            return uniqueNum;
        }

        public String getWelcome() {
            return welcome;
        }

        public String getWelcometwo() {
            return welcometwo;
        }

        /**
         * Both setters write that one field, so the last call wins. For example,
         * setAnswerCountdown(30) followed by setAnswerCountDown(10) leaves 10 for both getters.
         */
        public void setAnswerCountDown(int answerCountdown) {
            this.answerCountdown = answerCountdown;
        }

        public void setAnswerCountdown(int answerCountdown) {
            this.answerCountdown = answerCountdown;
        }

        public void setAnswerSheetId(long answerSheetId) {
            this.answerSheetId = answerSheetId;
        }

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }

        public void setButtonStr(String buttonStr) {
            this.buttonStr = buttonStr;
        }

        public void setCanReview(boolean canReview) {
            this.canReview = canReview;
        }

        public void setHasPassed(boolean hasPassed) {
            this.hasPassed = hasPassed;
        }

        public void setPageStr(String pageStr) {
            this.pageStr = pageStr;
        }

        public void setPractise(List<PractiseBean> practise) {
            this.practise = practise;
        }

        public void setUniqueNum(int uniqueNum) {
            this.uniqueNum = uniqueNum;
        }

        public void setWelcome(String welcome) {
            this.welcome = welcome;
        }

        public void setWelcometwo(String welcometwo) {
            this.welcometwo = welcometwo;
        }

        @Override
        public String toString() {
            // Prints only the fields from the countdown through practise, and labels the countdown
            // answerCountDown. uniqueNum, welcome and welcometwo never appear in this output, so
            // read their getters directly when debugging.
            return "ResultBean{" +
                    "answerCountDown=" + answerCountdown +
                    ", answerSheetId=" + answerSheetId +
                    ", beginTime=" + beginTime +
                    ", buttonStr='" + buttonStr + '\'' +
                    ", canReview=" + canReview +
                    ", hasPassed=" + hasPassed +
                    ", pageStr='" + pageStr + '\'' +
                    ", practise=" + practise +
                    '}';
        }

        /**
         * One question: its id, number, type and title, the stored answer and the student's
         * answer, an explanation, a score and its option list.
         */
        public static class PractiseBean implements Serializable {
            /**
             * answer :
             * answerexplain :
             * questionId :
             * questionNum :
             * questionType : 0
             * score : null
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
             * Typed Object, so it holds whatever value is set, including null, and callers must
             * check its runtime type before casting. The question class in WrongAnswerListBean
             * types this same field as String.
             */
            private Object score;
            private String studentAnswer;
            private String title;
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

            public Object getScore() {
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

            public void setScore(Object score) {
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

            @Override
            public String toString() {
                // Unlike ResultBean.toString, this covers every field. A null score prints as
                // null, and a non-null score prints through its own toString.
                return "PractiseBean{" +
                        "answer='" + answer + '\'' +
                        ", answerexplain='" + answerexplain + '\'' +
                        ", questionId='" + questionId + '\'' +
                        ", questionNum='" + questionNum + '\'' +
                        ", questionType=" + questionType +
                        ", score=" + score +
                        ", studentAnswer='" + studentAnswer + '\'' +
                        ", title='" + title + '\'' +
                        ", djExamQuestionOptionList=" + djExamQuestionOptionList +
                        '}';
            }

            /**
             * One answer choice: an int correctStatus that reads 0 when unset, plus num and
             * options strings. All three are printed by toString.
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

                @Override
                public String toString() {
                    return "DjExamQuestionOptionListBean{" +
                            "correctStatus=" + correctStatus +
                            ", num='" + num + '\'' +
                            ", options='" + options + '\'' +
                            '}';
                }
            }
        }
    }
}
