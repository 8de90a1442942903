/*
 * Holds a progress summary as plain data: user-level values, a list of top-level ItemsBean rows, a
 * list of SpeOrgSetsBean groups that each wrap one row, and a list of name/value DomainsBean
 * pairs. No method computes anything, so any totals, percentages or remaining days arrive already
 * filled in through the setters. The name ItemsBean belongs to two unrelated classes: the
 * top-level ProgressSummaryBean.ItemsBean and SpeOrgSetsBean.ItemsBean. The second lacks the five
 * extra total fields of the first and adds a selection flag.
 */
package com.dj.zfwx.client.activity.djyunshouye.bean;

import java.util.List;

public class ProgressSummaryBean {

    private String realname;
    private String potoUrl;
    /**
     * ret is an int here, whereas PayCommonBean keeps its ret as a String. It reads 0 when never
     * set.
     */
    private int ret;
    private String msg;

    /**
     * These accessors sit above the field they use; Java lets a method refer to a field declared
     * later in the class, so the order is harmless.
     */
    public String getReminderAmount() {
        return reminderAmount;
    }

    public void setReminderAmount(String reminderAmount) {
        this.reminderAmount = reminderAmount;
    }

    private String reminder;
    /**
     * reminderAmount is a String while user_hour and user_money are doubles, so comparing it with
     * them needs parsing first.
     */
    private String reminderAmount;
    private double user_hour;
    private double user_money;
    /**
     * This list holds the top-level ProgressSummaryBean.ItemsBean declared at the end of the file,
     * not the one nested inside SpeOrgSetsBean.
     */
    private List<ItemsBean> items;
    private List<SpeOrgSetsBean> speOrgSets;

    public List<DomainsBean> getDomains() {
        return domains;
    }

    public void setDomains(List<DomainsBean> domains) {
        this.domains = domains;
    }

    /**
     * Null until setDomains is called, so iterate only after a null check.
     */
    private List<DomainsBean> domains;

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }


    public String getReminder() {
        return reminder;
    }

    public void setReminder(String reminder) {
        this.reminder = reminder;
    }


    public double getUser_hour() {
        return user_hour;
    }

    public void setUser_hour(double user_hour) {
        this.user_hour = user_hour;
    }

    public double getUser_money() {
        return user_money;
    }

    public void setUser_money(double user_money) {
        this.user_money = user_money;
    }

    public String getPotoUrl() {
        return potoUrl;
    }

    public void setPotoUrl(String potoUrl) {
        this.potoUrl = potoUrl;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public List<SpeOrgSetsBean> getSpeOrgSets() {
        return speOrgSets;
    }

    public void setSpeOrgSets(List<SpeOrgSetsBean> speOrgSets) {
        this.speOrgSets = speOrgSets;
    }


    /**
     * A name/value string pair. The list does not enforce unique names and keeps duplicates as
     * given, so finding a value by name means scanning the list.
     */
    public static class DomainsBean {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public static class SpeOrgSetsBean {


        /**
         * Inside SpeOrgSetsBean the simple name ItemsBean resolves to the nested
         * SpeOrgSetsBean.ItemsBean declared below, which shadows the outer class. The field is a
         * single object rather than a list, and the two ItemsBean types are unrelated, so one
         * cannot be assigned to the other.
         */
        private ItemsBean items;
        private String name;
        private int id;

        public ItemsBean getItems() {
            return items;
        }

        public void setItems(ItemsBean items) {
            this.items = items;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }


        /**
         * Shares org_name, studied_period, check_year, is_finish, check_period, begin_date,
         * needTotalks, end_date, percentComplete and remain_day with the top-level ItemsBean. It
         * has no bxTotalks, speInclude, msTotalks, ztTotalks or xxTotalks, and adds isSelected.
         */
        public static class ItemsBean {

            private String org_name;
            private double studied_period;
            private int check_year;
            private boolean is_finish;
            private double check_period;
            private String begin_date;
            private double needTotalks;
            private String end_date;
            /**
             * An int, so only whole percentages are held, while studied_period and check_period
             * beside it are doubles. Nothing here derives one value from the others.
             */
            private int percentComplete;
            private int remain_day;
            /**
             * The only field in the file with an initializer; false is also Java's default, so the
             * explicit value changes nothing. Its accessors are isSelected and setSelected, so
             * bean-property tools see a property named selected.
             */
            private boolean isSelected = false;

            public String getOrg_name() {
                return org_name;
            }

            public void setOrg_name(String org_name) {
                this.org_name = org_name;
            }

            public double getStudied_period() {
                return studied_period;
            }

            public void setStudied_period(double studied_period) {
                this.studied_period = studied_period;
            }

            public int getCheck_year() {
                return check_year;
            }

            public void setCheck_year(int check_year) {
                this.check_year = check_year;
            }

            /**
             * Boolean accessor with the is prefix, so the bean property is named is_finish.
             */
            public boolean isIs_finish() {
                return is_finish;
            }

            public void setIs_finish(boolean is_finish) {
                this.is_finish = is_finish;
            }

            public double getCheck_period() {
                return check_period;
            }

            public void setCheck_period(double check_period) {
                this.check_period = check_period;
            }

            public String getBegin_date() {
                return begin_date;
            }

            public void setBegin_date(String begin_date) {
                this.begin_date = begin_date;
            }

            public double getNeedTotalks() {
                return needTotalks;
            }

            public void setNeedTotalks(double needTotalks) {
                this.needTotalks = needTotalks;
            }

            public String getEnd_date() {
                return end_date;
            }

            public void setEnd_date(String end_date) {
                this.end_date = end_date;
            }

            public int getPercentComplete() {
                return percentComplete;
            }

            public void setPercentComplete(int percentComplete) {
                this.percentComplete = percentComplete;
            }

            public int getRemain_day() {
                return remain_day;
            }

            public void setRemain_day(int remain_day) {
                this.remain_day = remain_day;
            }

            public boolean isSelected() {
                return isSelected;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }
        }
    }

    public static class ItemsBean {
        /**
         * bxTotalks, msTotalks, ztTotalks, xxTotalks and needTotalks are separate doubles. Nothing
         * checks that any of them add up to another, such as needTotalks.
         */
        private double bxTotalks;
        /**
         * An int flag that reads 0 when never set, so an absent value looks the same as an
         * explicit 0.
         */
        private int speInclude;
        private String org_name;
        private double studied_period;
        private int check_year;
        private boolean is_finish;
        private double check_period;
        private double msTotalks;
        private String begin_date;
        private double ztTotalks;
        private double xxTotalks;
        private double needTotalks;
        private String end_date;
        private int percentComplete;
        private int remain_day;

        public double getBxTotalks() {
            return bxTotalks;
        }

        public void setBxTotalks(double bxTotalks) {
            this.bxTotalks = bxTotalks;
        }

        public int getSpeInclude() {
            return speInclude;
        }

        public void setSpeInclude(int speInclude) {
            this.speInclude = speInclude;
        }

        public String getOrg_name() {
            return org_name;
        }

        public void setOrg_name(String org_name) {
            this.org_name = org_name;
        }

        public double getStudied_period() {
            return studied_period;
        }

        public void setStudied_period(double studied_period) {
            this.studied_period = studied_period;
        }

        public int getCheck_year() {
            return check_year;
        }

        public void setCheck_year(int check_year) {
            this.check_year = check_year;
        }

        public boolean isIs_finish() {
            return is_finish;
        }

        public void setIs_finish(boolean is_finish) {
            this.is_finish = is_finish;
        }

        public double getCheck_period() {
            return check_period;
        }

        public void setCheck_period(double check_period) {
            this.check_period = check_period;
        }

        public double getMsTotalks() {
            return msTotalks;
        }

        public void setMsTotalks(double msTotalks) {
            this.msTotalks = msTotalks;
        }

        public String getBegin_date() {
            return begin_date;
        }

        public void setBegin_date(String begin_date) {
            this.begin_date = begin_date;
        }

        public double getZtTotalks() {
            return ztTotalks;
        }

        public void setZtTotalks(double ztTotalks) {
            this.ztTotalks = ztTotalks;
        }

        public double getXxTotalks() {
            return xxTotalks;
        }

        public void setXxTotalks(double xxTotalks) {
            this.xxTotalks = xxTotalks;
        }

        public double getNeedTotalks() {
            return needTotalks;
        }

        public void setNeedTotalks(double needTotalks) {
            this.needTotalks = needTotalks;
        }

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public int getPercentComplete() {
            return percentComplete;
        }

        public void setPercentComplete(int percentComplete) {
            this.percentComplete = percentComplete;
        }

        public int getRemain_day() {
            return remain_day;
        }

        /**
         * Stores any int with no range check, negative values included.
         */
        public void setRemain_day(int remain_day) {
            this.remain_day = remain_day;
        }
    }
}
