/*
 * Holds a user-info response as read-only strings: a code and a result with role, teacher id and
 * photo URL; with no setters, each getter returns null unless the fields are filled by other
 * means.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

public class GetUserInfoBean {

    private String code;
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String role;
        private String teacherId;
        private String photoUrl;

        public String getRole() {
            return role;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }
    }
}
