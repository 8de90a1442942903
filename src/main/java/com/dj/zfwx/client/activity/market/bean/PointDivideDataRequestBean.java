/*
 * Holds the paging and filter parameters for a division data query. By default it asks for page 1
 * with 20 rows and a date range from the first day of the current month to today.
 */
package com.dj.zfwx.client.activity.market.bean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PointDivideDataRequestBean {
    public int page_no = 1;
    public int page_size = 20;
    public int modular;
    public int fun;//2 是总监 3：分成员
    public String start_date;
    public String end_date;


    public PointDivideDataRequestBean() {
        modular = 0;
        fun = 0;
        // Formats the current year and month in the device's default time zone and appends "-01";
        // so on the 15th of a month, start is day 01 of that month and end is day 15.
        start_date = new SimpleDateFormat("yyyy-MM").format(new Date()) + "-01";//第一次进来设置 为这个月的第一天
        end_date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());//当前时间 年月日
    }

    /**
     * Returns true if either date is null; an empty string still counts as set.
     */
    public boolean checkEmpity () {
        if (start_date == null) {
            return true;
        } else if (end_date == null) {
            return true;
        } else {
            return false;
        }
    }
}
