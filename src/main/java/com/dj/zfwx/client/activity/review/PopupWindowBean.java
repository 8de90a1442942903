/*
 * Holds one popup list item, built in one of two ways that fill different fields. The (content,
 * isCheck) constructor is for plain text entries. The JSON constructor is for service entries and
 * leaves content null and isCheck false, while the text constructor leaves the service fields null
 * or 0.
 */
package com.dj.zfwx.client.activity.review;

import org.json.JSONObject;

public class PopupWindowBean {
    private boolean isCheck;
    private String content;

    public PopupWindowBean(String content, boolean isCheck) {
        this.content = content;
        this.isCheck = isCheck;
    }

    public String getContent() {
        return content;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setContent(String content) {
        this.content = content;
    }


    /**
     * Missing keys give "" for the string fields and 0 for the int fields, so a bean built from an
     * empty object has serviceId 0.
     */
    public PopupWindowBean(JSONObject jobject) {
        addTime = jobject.optString("addTime", "");
        isDelete = jobject.optString("isDelete", "");
        isFees = jobject.optString("isFees", "");
        parentServiceId = jobject.optInt("parentServiceId", 0);
        serviceDetail = jobject.optString("serviceDetail", "");
        serviceId = jobject.optInt("serviceId", 0);
        serviceName = jobject.optString("serviceName", "");
        serviceOrder = jobject.optInt("serviceOrder", 0);

    }

    public String addTime;
    public String isDelete;
    public String isFees;
    public int parentServiceId;
    public String serviceDetail;
    public int serviceId;
    public String serviceName;
    public int serviceOrder;
}
