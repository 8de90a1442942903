/*
 * Holds a three-level reply: a code and message at the top, a ResultBean under it, and a
 * TeacherBean under that. Each level is a plain mutable holder whose setters store the argument as
 * given and whose getters return it unchanged, and nothing here parses, checks or converts a
 * value. Reads go top down, getResult then getTeacher, and either step can yield null when that
 * level was never set.
 */
package com.dj.zfwx.client.bean;

public class PersonalDetailData {

    /**
     * Kept as a String, so any test against an expected code has to be a string comparison, not a
     * numeric one.
     */
    private String code;
    private String message;
    /**
     * Null until setResult is called, so check it before calling getResult().getTeacher(), which
     * would otherwise throw a NullPointerException.
     */
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static nested class, so an instance can be built and filled without an enclosing
     * PersonalDetailData; it ties one teacher record to three int fields and a URL string.
     */
    public static class ResultBean {

        private TeacherBean teacher;
        /**
         * These int fields start at 0 until set, so a value that was never supplied cannot be told
         * apart from an explicit 0 through the getters.
         */
        private int isCourse;
        private int isGoods;
        private int isLisrea;
        /**
         * Stored as a raw string; nothing here checks that it is non-empty or a well-formed URL.
         */
        private String tchDetailUrl;

        public TeacherBean getTeacher() {
            return teacher;
        }

        public void setTeacher(TeacherBean teacher) {
            this.teacher = teacher;
        }

        public int getIsCourse() {
            return isCourse;
        }

        public void setIsCourse(int isCourse) {
            this.isCourse = isCourse;
        }

        public int getIsGoods() {
            return isGoods;
        }

        public void setIsGoods(int isGoods) {
            this.isGoods = isGoods;
        }

        public int getIsLisrea() {
            return isLisrea;
        }

        public void setIsLisrea(int isLisrea) {
            this.isLisrea = isLisrea;
        }

        public String getTchDetailUrl() {
            return tchDetailUrl;
        }

        public void setTchDetailUrl(String tchDetailUrl) {
            this.tchDetailUrl = tchDetailUrl;
        }

        /**
         * Also static, so it can be created on its own; its string and int fields have no rule
         * that ties one to another.
         */
        public static class TeacherBean {

            private String tchMajor;
            /**
             * Counts and ids in this class are int, so a value above 2147483647 cannot be held
             * here.
             */
            private int tchStudynum;
            private int tchProportion;
            private int tchAmont;
            private int isFamous;
            private String tchEmail;
            private String tchSex;
            private String tchDesc;
            private int tchCsNum;
            private int isAuth;
            private int tchFansNum;
            private String tchName;
            /**
             * accountId and teacherId are separate int fields, and setting one never changes the
             * other.
             */
            private int accountId;
            private int isMaster;
            private String tchPhoto;
            private String tchSpedesc;
            private String tchUrl;
            private String tchNote;
            private int teacherId;
            private String tchUsername;

            /**
             * Each accessor below reads or writes exactly one field, with no copying, trimming or
             * defaulting; a setter given null stores null.
             */
            public String getTchMajor() {
                return tchMajor;
            }

            public void setTchMajor(String tchMajor) {
                this.tchMajor = tchMajor;
            }

            public int getTchStudynum() {
                return tchStudynum;
            }

            public void setTchStudynum(int tchStudynum) {
                this.tchStudynum = tchStudynum;
            }

            public int getTchProportion() {
                return tchProportion;
            }

            public void setTchProportion(int tchProportion) {
                this.tchProportion = tchProportion;
            }

            public int getTchAmont() {
                return tchAmont;
            }

            public void setTchAmont(int tchAmont) {
                this.tchAmont = tchAmont;
            }

            public int getIsFamous() {
                return isFamous;
            }

            public void setIsFamous(int isFamous) {
                this.isFamous = isFamous;
            }

            public String getTchEmail() {
                return tchEmail;
            }

            public void setTchEmail(String tchEmail) {
                this.tchEmail = tchEmail;
            }

            public String getTchSex() {
                return tchSex;
            }

            public void setTchSex(String tchSex) {
                this.tchSex = tchSex;
            }

            public String getTchDesc() {
                return tchDesc;
            }

            public void setTchDesc(String tchDesc) {
                this.tchDesc = tchDesc;
            }

            public int getTchCsNum() {
                return tchCsNum;
            }

            public void setTchCsNum(int tchCsNum) {
                this.tchCsNum = tchCsNum;
            }

            public int getIsAuth() {
                return isAuth;
            }

            public void setIsAuth(int isAuth) {
                this.isAuth = isAuth;
            }

            public int getTchFansNum() {
                return tchFansNum;
            }

            public void setTchFansNum(int tchFansNum) {
                this.tchFansNum = tchFansNum;
            }

            public String getTchName() {
                return tchName;
            }

            public void setTchName(String tchName) {
                this.tchName = tchName;
            }

            public int getAccountId() {
                return accountId;
            }

            public void setAccountId(int accountId) {
                this.accountId = accountId;
            }

            public int getIsMaster() {
                return isMaster;
            }

            public void setIsMaster(int isMaster) {
                this.isMaster = isMaster;
            }

            public String getTchPhoto() {
                return tchPhoto;
            }

            public void setTchPhoto(String tchPhoto) {
                this.tchPhoto = tchPhoto;
            }

            public String getTchSpedesc() {
                return tchSpedesc;
            }

            public void setTchSpedesc(String tchSpedesc) {
                this.tchSpedesc = tchSpedesc;
            }

            public String getTchUrl() {
                return tchUrl;
            }

            public void setTchUrl(String tchUrl) {
                this.tchUrl = tchUrl;
            }

            public String getTchNote() {
                return tchNote;
            }

            public void setTchNote(String tchNote) {
                this.tchNote = tchNote;
            }

            public int getTeacherId() {
                return teacherId;
            }

            public void setTeacherId(int teacherId) {
                this.teacherId = teacherId;
            }

            public String getTchUsername() {
                return tchUsername;
            }

            public void setTchUsername(String tchUsername) {
                this.tchUsername = tchUsername;
            }
        }
    }
}
