/*
 * Holds a response of return code ret, message msg and one data record of counters and flags.
 * DataBean pairs integer counters such as numAll, studyMustNum and toStudyNum with boolean flags
 * such as choose, toStudyAll and toStudyBegin. The class only stores these values and computes
 * nothing from them, so any relation between the counts must be kept by whoever fills them.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

public class SzzjStudyinfoBean {

    /**
     * Null until setData runs, so reading any counter through getData() needs a null check first.
     */
    private DataBean data;
    private String msg;
    private int ret;

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getRet() {
        return ret;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public static class DataBean {

        private boolean choose;
        /**
         * Unset int fields read as 0 and unset booleans as false. A missing value therefore cannot
         * be told apart from a real zero or false here.
         */
        private int endStudyMustNum;
        private int numAll;
        private int studyMustNum;
        private boolean toStudyAll;
        private boolean toStudyBegin;
        private int toStudyMustNum;
        private int toStudyNum;
        private int wx_id;
        private boolean zjsx;  //是否是专家顺序

        public int getEndStudyMustNum() {
            return endStudyMustNum;
        }

        public int getNumAll() {
            return numAll;
        }

        public int getStudyMustNum() {
            return studyMustNum;
        }

        public int getToStudyMustNum() {
            return toStudyMustNum;
        }

        public int getToStudyNum() {
            return toStudyNum;
        }

        public int getWx_id() {
            return wx_id;
        }

        /**
         * choose, toStudyAll, toStudyBegin and zjsx are independent flags, and nothing here
         * prevents more than one of them being true at once.
         */
        public boolean isChoose() {
            return choose;
        }

        public boolean isToStudyAll() {
            return toStudyAll;
        }

        public boolean isToStudyBegin() {
            return toStudyBegin;
        }

        public boolean isZjsx() {
            return zjsx;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }

        public void setEndStudyMustNum(int endStudyMustNum) {
            this.endStudyMustNum = endStudyMustNum;
        }

        public void setNumAll(int numAll) {
            this.numAll = numAll;
        }

        public void setStudyMustNum(int studyMustNum) {
            this.studyMustNum = studyMustNum;
        }

        public void setToStudyAll(boolean toStudyAll) {
            this.toStudyAll = toStudyAll;
        }

        public void setToStudyBegin(boolean toStudyBegin) {
            this.toStudyBegin = toStudyBegin;
        }

        public void setToStudyMustNum(int toStudyMustNum) {
            this.toStudyMustNum = toStudyMustNum;
        }

        public void setToStudyNum(int toStudyNum) {
            this.toStudyNum = toStudyNum;
        }

        public void setWx_id(int wx_id) {
            this.wx_id = wx_id;
        }

        public void setZjsx(boolean zjsx) {
            this.zjsx = zjsx;
        }
    }
}
