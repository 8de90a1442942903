/*
 * Carries a status message and ret code, the realname and potoUrl strings, the user_hour and
 * user_money values, and a list of ItemsBean records. Every type here is plain fields with getters
 * and setters; nothing validates or derives values, so whatever fills the object decides what each
 * field holds.
 */
package com.dj.zfwx.client.activity.voiceroom;

import java.util.List;

public class VoiceProgressData {

    private String msg;
    private String potoUrl;
    private String realname;
    private int ret;
    /**
     * user_hour and user_money are doubles, so fractional values are kept.
     */
    private double user_hour;
    private double user_money;
    /**
     * Stays null until setItems is called, since no initializer creates a list.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public String getMsg() {
        return msg;
    }

    public String getPotoUrl() {
        return potoUrl;
    }

    public String getRealname() {
        return realname;
    }

    public int getRet() {
        return ret;
    }

    public double getUser_hour() {
        return user_hour;
    }

    public double getUser_money() {
        return user_money;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPotoUrl(String potoUrl) {
        this.potoUrl = potoUrl;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setUser_hour(double user_hour) {
        this.user_hour = user_hour;
    }

    public void setUser_money(double user_money) {
        this.user_money = user_money;
    }

    /**
     * One record per element of items: begin and end dates stay strings, check_period, check_year
     * and studied_period are doubles, and remain_day is a whole number.
     */
    public static class ItemsBean {

        private String begin_date;
        private double check_period;
        private double check_year;
        private String end_date;
        private boolean is_finish;
        private String org_name;
        private int remain_day;
        private double studied_period;

        public String getBegin_date() {
            return begin_date;
        }

        public double getCheck_period() {
            return check_period;
        }

        public double getCheck_year() {
            return check_year;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getOrg_name() {
            return org_name;
        }

        public int getRemain_day() {
            return remain_day;
        }

        public double getStudied_period() {
            return studied_period;
        }

        /**
         * The boolean getter applies the bean is-prefix rule to the field name is_finish, which
         * yields isIs_finish.
         */
        public boolean isIs_finish() {
            return is_finish;
        }

        public void setBegin_date(String begin_date) {
            this.begin_date = begin_date;
        }

        public void setCheck_period(double check_period) {
            this.check_period = check_period;
        }

        public void setCheck_year(double check_year) {
            this.check_year = check_year;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public void setIs_finish(boolean is_finish) {
            this.is_finish = is_finish;
        }

        public void setOrg_name(String org_name) {
            this.org_name = org_name;
        }

        public void setRemain_day(int remain_day) {
            this.remain_day = remain_day;
        }

        public void setStudied_period(double studied_period) {
            this.studied_period = studied_period;
        }
    }
}
