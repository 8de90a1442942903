/*
 * Parsed push payload: a list of entries with title, content, course id and type.
 */
package com.dj.zfwx.client.util.message;

import java.util.List;

/** Huawei push payload: the pushMsg array, each entry holding one of its fields. */
public class HuaweiMessageData {
    /**
     * Private with no setters, these fields are filled only by reflection-based parsing such as
     * Gson's; any key missing from the payload reads as null.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String content;
        private String courseId;
        private String type;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCourseId() {
            return courseId;
        }

        public String getType() {
            return type;
        }
    }
}
