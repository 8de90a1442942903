/*
 * Formats doubles with DecimalFormat patterns that always show a fixed number of decimals, one or
 * two.
 */
package com.dj.zfwx.client.activity.fullsetcourses.util;

import java.text.DecimalFormat;

/**
 * 数字格式化工具类
 * 1.dbformat1:double转String 保留一位小数
 * 2.dbformat2:double转String 保留两位小数
 */
public class NumberFormatUtil {

    //一位小数
    public static String dbformat1(double d) {
        // For example, 3.14159 becomes "3.1" and 2 becomes "2.0"; DecimalFormat rounds half-even.
        String str ="0.0";
        DecimalFormat decimalFormat= new DecimalFormat(str);
        return decimalFormat.format(d);
    }
    
    //两位小数
    public static String dbformat2(double d) {
        // For example, 2.5 becomes "2.50".
        String str ="0.00";
        DecimalFormat decimalFormat= new DecimalFormat(str);
        return decimalFormat.format(d);
    }

}
