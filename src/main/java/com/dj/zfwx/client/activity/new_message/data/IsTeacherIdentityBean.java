/*
 * Holds a response envelope whose result carries two separate teacher flags, one int and one
 * boolean, and nothing links them.
 */
package com.dj.zfwx.client.activity.new_message.data;

/**
 * 类描述:是否是老师
 */

public class IsTeacherIdentityBean {

    private String code;
    private String message;
    private ResultBean result;
    private Object version;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    public Object getVersion() {
        return version;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public void setVersion(Object version) {
        this.version = version;
    }

    public static class ResultBean {

        /**
         * isTeacher and teacher are set independently: setIsTeacher(1) leaves teacher false until
         * setTeacher(true) is called.
         */
        private int isTeacher;
        private boolean teacher;

        public int getIsTeacher() {
            return isTeacher;
        }

        /**
         * Returns the boolean teacher field, not the int; getIsTeacher() reads the int.
         */
        public boolean isTeacher() {
            return teacher;
        }

        public void setIsTeacher(int isTeacher) {
            this.isTeacher = isTeacher;
        }

        public void setTeacher(boolean teacher) {
            this.teacher = teacher;
        }
    }
}
