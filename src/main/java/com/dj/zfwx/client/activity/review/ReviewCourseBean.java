/*
 * Flat holder for one review list entry parsed from JSON, covering course fields, activity fields
 * and notice fields (id, title, createTime) in one type. Missing keys default to 0, "" or false.
 */
package com.dj.zfwx.client.activity.review;

import org.json.JSONObject;

public class ReviewCourseBean {

    public ReviewCourseBean(JSONObject jobject) {
        courseId = jobject.optInt("courseId", 0);
        // csAddtime is read from the "csUpdatetime" key, and begintime from "beginTime"; the JSON
        // key names must be kept when these fields are renamed.
        csAddtime = jobject.optLong("csUpdatetime", 0);
        csName = jobject.optString("csName", "");
        csPrice = jobject.optInt("csPrice", 0);
        discountPrice = jobject.optInt("discountPrice", 0);
        number = jobject.optInt("number", 0);
        originalPrice = jobject.optInt("originalPrice", 0);
        select = jobject.optBoolean("select", false);
        lisreaStatus = jobject.optInt("lisreaStatus", 0);
        csTjOrder = jobject.optInt("csTjOrder", 0);
        activityId = jobject.optInt("activityId", 0);
        activityName = jobject.optString("activityName","");
        begintime = jobject.optLong("beginTime",0);
        id = jobject.optInt("id",0);
        title = jobject.optString("title","");
        createTime = jobject.optString("createTime","");
    }


    public int courseId;
    public long csAddtime;
    public String csName;
    public int csPrice;
    public int discountPrice;
    public int number;
    public int originalPrice;
    public boolean select;
    public int lisreaStatus;
    public int csTjOrder;

    public String activityName;
    public int activityId;
    public long begintime;
    public String createTime;

    public int id;
    public String title;
}
