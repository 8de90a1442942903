/*
 * Holds a single packLevel, kept as a String rather than a number, and prints it through toString.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

public class ThirdBean {
    private String packLevel;

    public String getPackLevel() {
        return packLevel;
    }

    public void setPackLevel(String packLevel) {
        this.packLevel = packLevel;
    }

    @Override
    public String toString() {
        return "ThirdBean{" +
                "packLevel='" + packLevel + '\'' +
                '}';
    }
}
