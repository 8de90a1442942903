/*
 * Pairs an int packId with a thirdName string. toString prints both, showing an unset name as the
 * text null and an unset id as 0.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

public class ThirdEntity {
    private int packId;
    private String thirdName;

    public int getPackId() {
        return packId;
    }

    public String getThirdName() {
        return thirdName;
    }

    public void setPackId(int packId) {
        this.packId = packId;
    }

    public void setThirdName(String thirdName) {
        this.thirdName = thirdName;
    }

    @Override
    public String toString() {
        return "ThirdEntity{" +
                "packId=" + packId +
                ", thirdName='" + thirdName + '\'' +
                '}';
    }
}
