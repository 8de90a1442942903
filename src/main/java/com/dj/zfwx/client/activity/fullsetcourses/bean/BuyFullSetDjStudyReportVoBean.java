/*
 * Holds a parsed study-report response. Alongside code, message and version, its result carries
 * account and org-set ids, a year, several learning-time totals as doubles, user and real names,
 * and date-range strings. Most result fields are read-only, with a few setters for names, two
 * totals and the start date.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

public class BuyFullSetDjStudyReportVoBean {

    /**
     * code : success
     * message : 返回成功
     * version : v1
     */

    private ResultBean result;
    private String code;
    private String message;
    private String version;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public static class ResultBean {

        /**
         * Primitive long, so it reads 0 when never set, not null; the same applies to orgSetId and
         * every double time field.
         */
        private long accountId;
        private double orgsetCstime;
        private double selectCstime;
        private long orgSetId;
        /**
         * Boxed, unlike the other numeric fields, so it is null when absent and must be checked
         * before unboxing.
         */
        private Integer orgSetYear;
        private double allLearnTotaltime;
        private String realName;
        private double needLearnTotaltime;
        private double needSelectTotaltime;
        private String orgsetDateBegin;
        private String userName;
        private String orgsetDateEnd;
        private String trainingCycle;

        public long getAccountId() {
            return accountId;
        }

        public double getOrgsetCstime() {
            return orgsetCstime;
        }

        public double getSelectCstime() {
            return selectCstime;
        }

        public long getOrgSetId() {
            return orgSetId;
        }

        public Integer getOrgSetYear() {
            return orgSetYear;
        }

        public double getAllLearnTotaltime() {
            return allLearnTotaltime;
        }

        /**
         * Takes an int while the field is a double, so the value is widened: passing 3 stores 3.0,
         * and a fractional total such as 2.5 cannot be set through this method.
         */
        public void setAllLearnTotaltime(int allLearnTotaltime) {
            this.allLearnTotaltime = allLearnTotaltime;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public double getNeedLearnTotaltime() {
            return needLearnTotaltime;
        }

        /**
         * Same int-to-double widening as setAllLearnTotaltime.
         */
        public void setNeedLearnTotaltime(int needLearnTotaltime) {
            this.needLearnTotaltime = needLearnTotaltime;
        }

        public double getNeedSelectTotaltime() {
            return needSelectTotaltime;
        }

        /**
         * Start date is set as an unparsed String. orgsetDateEnd and trainingCycle have no
         * accessors in this class.
         */
        public void setOrgsetDateBegin(String orgsetDateBegin) {
            this.orgsetDateBegin = orgsetDateBegin;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
