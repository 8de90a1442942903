/*
 * Holds a three-level record: an outer object with code, message, version and a ResultBean; a
 * ResultBean with an index, a status number and one NextStucwBean; and a NextStucwBean with twenty
 * scalar fields. Each class only stores values, and each getter returns exactly what the matching
 * setter last stored, with no validation, copying or derived values. Readers walk the chain
 * getResult() then getNextStucw(), and either link is null until set, so each step needs a null
 * check before going deeper. Numeric fields read 0 and reference fields read null when no setter
 * has run.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

public class NextAutoPlayBean {

    private String code;
    private String message;
    /**
     * Null until setResult runs, so calling getResult().getIndex() on a fresh instance throws
     * NullPointerException.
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
     * Middle level of the chain. index and stucourseStatus are primitive ints that read 0 when
     * never set, so a stored 0 cannot be told apart from an absent value. nextStucw stays null
     * until setNextStucw is called.
     */
    public static class ResultBean {

        private int index;
        private NextStucwBean nextStucw;
        private int stucourseStatus;

        public int getIndex() {
            return index;
        }

        public NextStucwBean getNextStucw() {
            return nextStucw;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setNextStucw(NextStucwBean nextStucw) {
            this.nextStucw = nextStucw;
        }


        public int getStucourseStatus() {
            return stucourseStatus;
        }

        public void setStucourseStatus(int stucourseStatus) {
            this.stucourseStatus = stucourseStatus;
        }

        /**
         * Innermost record, reached through ResultBean.getNextStucw(). Every field pairs a getter
         * that returns the field as stored with a setter that overwrites it.
         */
        public static class NextStucwBean {

            private int accountId;
            /**
             * begintime, createtime and lasttime are long, so they hold values beyond the int
             * maximum of 2147483647. Casting one of them to int keeps only the low 32 bits.
             */
            private long begintime;
            private int countdown;
            private int courseId;
            private long createtime;
            private double cwHour;
            private int cwId;
            private double cwKs;
            private String cwName;
            private long lasttime;
            /**
             * Declared as Object, so it holds whatever reference was passed to setMaxTime,
             * including null. Check its runtime type with instanceof before casting, or the cast
             * throws ClassCastException.
             */
            private Object maxTime;
            private int memId;
            /**
             * progress is text, not a number. Arithmetic on it needs parsing first, and parsing
             * throws on null or non-numeric text.
             */
            private String progress;
            private int renewTimes;
            private int status;
            /**
             * stucourseId and stucwId are long while accountId, courseId, cwId and memId are int.
             * Moving an id from the long group into the int group needs a cast that can drop high
             * bits.
             */
            private long stucourseId;
            private long stucwId;
            private String teacher;
            private int times;
            /**
             * A double, so it keeps fractions, unlike the int countdown and times fields.
             */
            private double totaltime;

            public int getAccountId() {
                return accountId;
            }

            public long getBegintime() {
                return begintime;
            }

            public int getCountdown() {
                return countdown;
            }

            public int getCourseId() {
                return courseId;
            }

            public long getCreatetime() {
                return createtime;
            }

            public double getCwHour() {
                return cwHour;
            }

            public int getCwId() {
                return cwId;
            }

            public double getCwKs() {
                return cwKs;
            }

            public String getCwName() {
                return cwName;
            }

            public long getLasttime() {
                return lasttime;
            }

            public Object getMaxTime() {
                return maxTime;
            }

            public int getMemId() {
                return memId;
            }

            public String getProgress() {
                return progress;
            }

            public int getRenewTimes() {
                return renewTimes;
            }

            public int getStatus() {
                return status;
            }

            public long getStucourseId() {
                return stucourseId;
            }

            public long getStucwId() {
                return stucwId;
            }

            public String getTeacher() {
                return teacher;
            }

            public int getTimes() {
                return times;
            }

            public double getTotaltime() {
                return totaltime;
            }

            public void setAccountId(int accountId) {
                this.accountId = accountId;
            }

            public void setBegintime(long begintime) {
                this.begintime = begintime;
            }

            public void setCountdown(int countdown) {
                this.countdown = countdown;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public void setCreatetime(long createtime) {
                this.createtime = createtime;
            }

            public void setCwHour(int cwHour) {
                this.cwHour = cwHour;
            }

            public void setCwId(int cwId) {
                this.cwId = cwId;
            }

            public void setCwKs(double cwKs) {
                this.cwKs = cwKs;
            }

            public void setCwName(String cwName) {
                this.cwName = cwName;
            }

            public void setLasttime(long lasttime) {
                this.lasttime = lasttime;
            }

            public void setMaxTime(Object maxTime) {
                this.maxTime = maxTime;
            }

            public void setMemId(int memId) {
                this.memId = memId;
            }

            public void setProgress(String progress) {
                this.progress = progress;
            }

            public void setRenewTimes(int renewTimes) {
                this.renewTimes = renewTimes;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setStucourseId(long stucourseId) {
                this.stucourseId = stucourseId;
            }

            public void setStucwId(long stucwId) {
                this.stucwId = stucwId;
            }

            public void setTeacher(String teacher) {
                this.teacher = teacher;
            }

            public void setTimes(int times) {
                this.times = times;
            }

            public void setTotaltime(double totaltime) {
                this.totaltime = totaltime;
            }
        }
    }
}
