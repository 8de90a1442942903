/*
 * Wraps one statistics detail record in result, beside ret and msg. Money figures are doubles and
 * every count is an int.
 */
package com.dj.zfwx.client.activity.market.bean;

public class PointStatisticDetailResBean {

    public String msg;
    public ResultBean result;
    public int ret;

    public static class ResultBean {
        public String createTime;
        public String divideDate;
        public double moneyDjDownloadTotal;
        public double moneyDjEditionTotal;
        public double moneyDownloadPlan;
        public double moneyEditionPlan;
        public double moneyPersonDownloadTotal;
        public double moneyPersonEditionTotal;
        public double moneyTotalPlan;
        /**
         * Counts come in threes: Dj, Person and Total for contracts and downloads, and plain,
         * Share and Total for month, season and year members. The class does not compute any Total
         * from the other two; each is a separate field.
         */
        public int numContractDj;
        public int numContractPerson;
        public int numContractTotal;
        public int numDownloadDj;
        public int numDownloadPerson;
        public int numDownloadTotal;
        public int numMonthMember;
        public int numMonthMemberShare;
        public int numMonthMemberTotal;
        public int numSeasonMember;
        public int numSeasonMemberShare;
        public int numSeasonMemberTotal;
        public int numYearMember;
        public int numYearMemberShare;
        public int numYearMemberTotal;
    }
}
