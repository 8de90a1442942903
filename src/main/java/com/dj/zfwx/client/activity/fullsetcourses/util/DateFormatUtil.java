package com.dj.zfwx.client.activity.fullsetcourses.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Formats a millisecond time stamp given as text. */
public class DateFormatUtil {

    /** "1700000000000" gives "2023-11-15 06:13" at UTC+8; text that is no number is returned as it is. */
    public static String dateFormat(String millis) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(millis)));
        } catch (NumberFormatException e) {
            return millis;
        }
    }
}
