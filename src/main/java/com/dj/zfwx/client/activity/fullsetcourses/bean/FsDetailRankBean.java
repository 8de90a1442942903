/*
 * Holds a ranking response: the outer object carries a code, a message and a version string beside
 * one ResultBean. ResultBean holds one account's figures (learning time, current and history rank
 * numbers, pack id and name) plus a list of TopRanksBean entries, each with its own account id,
 * photo URL, name, rank numbers and learning time. Data moves only through getters and setters; no
 * method computes, checks or copies anything, so each value read back is the one last stored or
 * the field default.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

import java.util.List;

public class FsDetailRankBean {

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
     * ResultBean declares no constructor, so the implicit no-argument one builds an instance whose
     * ints are 0, double is 0.0 and object fields are null until a setter runs.
     */
    public static class ResultBean {

        private int accountId;
        private String photoUrl;
        /**
         * recordDate, recordMonth and recordYear are typed Object, so they accept any value and a
         * caller must check the runtime type before casting what the getters return.
         */
        private Object recordDate;
        private Object recordMonth;
        private Object recordYear;
        /**
         * No setter in ResultBean writes learningTime, so on an instance filled only through these
         * setters getLearningTime returns 0.0.
         */
        private double learningTime;
        /**
         * topNum is a boxed Integer, unlike the other counters, so it starts as null and getTopNum
         * returns null until setTopNum runs; unboxing that result into an int before then throws
         * NullPointerException.
         */
        private Integer topNum;
        private int historyTopNum;
        private int needup;
        private String topNumText;
        private String realName;
        private int packId;
        private String packName;
        private List<TopRanksBean> topRanks;

        public int getAccountId() {
            return accountId;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public Object getRecordDate() {
            return recordDate;
        }

        public Object getRecordMonth() {
            return recordMonth;
        }

        public Object getRecordYear() {
            return recordYear;
        }

        public double getLearningTime() {
            return learningTime;
        }

        public Integer getTopNum() {
            return topNum;
        }

        public int getHistoryTopNum() {
            return historyTopNum;
        }

        public int getNeedup() {
            return needup;
        }

        public String getTopNumText() {
            return topNumText;
        }

        public String getRealName() {
            return realName;
        }

        public int getPackId() {
            return packId;
        }

        public String getPackName() {
            return packName;
        }

        public List<TopRanksBean> getTopRanks() {
            return topRanks;
        }

        public void setAccountId(int accountId) {
            this.accountId = accountId;
        }

        public void setHistoryTopNum(int historyTopNum) {
            this.historyTopNum = historyTopNum;
        }

        public void setNeedup(int needup) {
            this.needup = needup;
        }

        public void setPackId(int packId) {
            this.packId = packId;
        }

        public void setPackName(String packName) {
            this.packName = packName;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setRecordDate(Object recordDate) {
            this.recordDate = recordDate;
        }

        public void setRecordMonth(Object recordMonth) {
            this.recordMonth = recordMonth;
        }

        public void setRecordYear(Object recordYear) {
            this.recordYear = recordYear;
        }

        /**
         * The int argument is autoboxed into the Integer field, so through this setter topNum can
         * be given a number but never set back to null.
         */
        public void setTopNum(int topNum) {
            this.topNum = topNum;
        }

        public void setTopNumText(String topNumText) {
            this.topNumText = topNumText;
        }

        /**
         * The list is stored by reference and not copied, so later changes to the caller's list
         * show through getTopRanks, and a null argument is stored as given.
         */
        public void setTopRanks(List<TopRanksBean> topRanks) {
            this.topRanks = topRanks;
        }

        /**
         * TopRanksBean declares only a constructor taking realName, so Java adds no no-argument
         * constructor and each instance made in code starts with a name and zero in every numeric
         * field.
         */
        public static class TopRanksBean {

            private int accountId;
            private String photoUrl;
            private String realName;
            private int topNum;
            private int historyTopNum;
            /**
             * No method of TopRanksBean assigns learningTime, so after the constructor and setters
             * alone getLearningTime returns 0.0.
             */
            private double learningTime;

            public TopRanksBean(String realName) {
                this.realName = realName;
            }

            public int getAccountId() {
                return accountId;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public String getRealName() {
                return realName;
            }

            public int getTopNum() {
                return topNum;
            }

            public int getHistoryTopNum() {
                return historyTopNum;
            }

            public double getLearningTime() {
                return learningTime;
            }

            public void setAccountId(int accountId) {
                this.accountId = accountId;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public void setHistoryTopNum(int historyTopNum) {
                this.historyTopNum = historyTopNum;
            }

            public void setPhotoUrl(String photoUrl) {
                this.photoUrl = photoUrl;
            }

            public void setTopNum(int topNum) {
                this.topNum = topNum;
            }
        }
    }
}
