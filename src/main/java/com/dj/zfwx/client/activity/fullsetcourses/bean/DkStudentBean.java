/*
 * Carries a student list response for one course. An envelope with code, version and message wraps
 * a ResultBean, which holds the course name, an amount, a page number and a list of StuListBean
 * student rows. All classes are plain holders with no logic, and each list and nested bean is null
 * until set.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

import java.util.List;

public class DkStudentBean {
    /**
     * code : 0
     * version : null
     * message : null
     */

    private ResultBean result;
    /**
     * Code is a String, so compare it as text such as "0" rather than as an int.
     */
    private String code;
    private String version;
    private String message;

    public ResultBean getResult() {
        return result;
    }

    public String getCode() {
        return code;
    }

    public String getVersion() {
        return version;
    }

    public String getMessage() {
        return message;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class ResultBean {
        /**
         * amount : 3
         * csName : 精英教育的真相
         * page : 0
         */

        private int amount;
        /**
         * csName has a getter but no setter here, so it can only be read through this class.
         */
        private String csName;
        private int page;
        /**
         * Stored as given; replacing it with setStuList does not change amount, so amount and the
         * list size can differ.
         */
        private List<StuListBean> stuList;

        public int getAmount() {
            return amount;
        }

        public String getCsName() {
            return csName;
        }

        public int getPage() {
            return page;
        }

        public List<StuListBean> getStuList() {
            return stuList;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setStuList(List<StuListBean> stuList) {
            this.stuList = stuList;
        }

        public static class StuListBean {
            /**
             * sex : 1
             * createtime : 1522473600000
             * photoUrl :
             */

            private int sex;
            private String orgname;
            /**
             * Held as a long because values such as the sample 1522473600000 exceed int's maximum
             * of 2147483647.
             */
            private long createtime;
            private String username;
            private String realname;
            /**
             * accountId is an int, so it defaults to 0 when never set.
             */
            private int accountId;
            private String photoUrl;

            public int getSex() {
                return sex;
            }

            public String getOrgname() {
                return orgname;
            }

            public long getCreatetime() {
                return createtime;
            }

            public String getUsername() {
                return username;
            }

            public String getRealname() {
                return realname;
            }

            public int getAccountId() {
                return accountId;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public void setOrgname(String orgname) {
                this.orgname = orgname;
            }

            public void setCreatetime(long createtime) {
                this.createtime = createtime;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public void setRealname(String realname) {
                this.realname = realname;
            }

            public void setAccountId(int accountId) {
                this.accountId = accountId;
            }

            public void setPhotoUrl(String photoUrl) {
                this.photoUrl = photoUrl;
            }
        }
    }
}
