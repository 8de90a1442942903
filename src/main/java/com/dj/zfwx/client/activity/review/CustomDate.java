/*
 * Immutable day value that CalendarCard creates for each grid cell and for the first of each shown
 * month, converting from Calendar's zero-based month.
 */
package com.dj.zfwx.client.activity.review;

/**
 * A calendar day; month counts from 1.
 */
public class CustomDate {
    private final int year;
    private final int month;
    private final int day;

    public CustomDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
