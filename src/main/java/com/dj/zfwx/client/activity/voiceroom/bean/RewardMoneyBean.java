/*
 * Nests one level deeper than the other paged replies: result holds two amounts plus page, and
 * page holds totalPage and the rows, so rows are reached through getResult().getPage().getData().
 */
package com.dj.zfwx.client.activity.voiceroom.bean;

import java.util.List;

/**
 * Reward (tipping) totals of a lecture and one page of the people who rewarded it.
 */
public class RewardMoneyBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Both totals are doubles kept as parsed; nothing here derives one from the other or from
         * the rows.
         */
        private double allTipping;
        private double tipping;
        private PageBean page;

        public double getAllTipping() {
            return allTipping;
        }

        public double getTipping() {
            return tipping;
        }

        public PageBean getPage() {
            return page;
        }

        public static class PageBean {
            private int totalPage;
            private List<DataBean> data;

            public int getTotalPage() {
                return totalPage;
            }

            public List<DataBean> getData() {
                return data;
            }

            /**
             * One reward row: when it happened, who gave it (realName, photoUrl), the amount
             * divideMoney as a double, and an int type whose values this class does not define.
             */
            public static class DataBean {
                private String onLoadTime;
                private String realName;
                private String photoUrl;
                private double divideMoney;
                private int type;

                public String getOnLoadTime() {
                    return onLoadTime;
                }

                public String getRealName() {
                    return realName;
                }

                public String getPhotoUrl() {
                    return photoUrl;
                }

                public double getDivideMoney() {
                    return divideMoney;
                }

                public int getType() {
                    return type;
                }
            }
        }
    }
}
