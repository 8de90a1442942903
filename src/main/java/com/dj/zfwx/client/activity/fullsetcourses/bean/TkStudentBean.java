/*
 * Holds a response envelope of code, message and version around a result nested four levels deep.
 * The result has a packName and a stu record. Stu holds an amount, a list of courses and an
 * untyped topUsers list, and each course holds its own list of users. Reaching a user means
 * calling getResult(), getStu(), getCourses() and getUsers() in turn. Any of those steps can
 * return null if the matching setter was never called.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

import java.util.List;

public class TkStudentBean {

    private String code;
    private String message;
    private ResultBean result;
    private String version;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    public String getVersion() {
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

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Only stu has a setter in this class. packName is exposed through getPackName alone.
     */
    public static class ResultBean {

        private String packName;
        private StuBean stu;

        public String getPackName() {
            return packName;
        }

        public StuBean getStu() {
            return stu;
        }

        /**
         * getStu returns the same reference that was passed in, so changes made through it are
         * visible from this result.
         */
        public void setStu(StuBean stu) {
            this.stu = stu;
        }

        public static class StuBean {

            /**
             * amount is stored separately from courses, so it need not equal courses.size().
             */
            private int amount;
            private List<CoursesBean> courses;
            /**
             * Declared as List<?>, so elements come back as Object and the reader must cast them.
             * Nothing here fixes their type.
             */
            private List<?> topUsers;

            public int getAmount() {
                return amount;
            }

            public List<CoursesBean> getCourses() {
                return courses;
            }

            public List<?> getTopUsers() {
                return topUsers;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }

            public void setCourses(List<CoursesBean> courses) {
                this.courses = courses;
            }

            public void setTopUsers(List<?> topUsers) {
                this.topUsers = topUsers;
            }

            /**
             * One course with its order, name, a totalnum count and its users list. totalnum is
             * set on its own and is not derived from users.
             */
            public static class CoursesBean {

                private int courseId;
                /**
                 * courseOrder is stored as given. The courses list is returned in whatever order
                 * it was set, and nothing sorts by this field.
                 */
                private int courseOrder;
                private String name;
                private int totalnum;
                private List<UsersBean> users;

                public int getCourseId() {
                    return courseId;
                }

                public int getCourseOrder() {
                    return courseOrder;
                }

                public String getName() {
                    return name;
                }

                public int getTotalnum() {
                    return totalnum;
                }

                public List<UsersBean> getUsers() {
                    return users;
                }

                public void setCourseId(int courseId) {
                    this.courseId = courseId;
                }

                public void setCourseOrder(int courseOrder) {
                    this.courseOrder = courseOrder;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setTotalnum(int totalnum) {
                    this.totalnum = totalnum;
                }

                public void setUsers(List<UsersBean> users) {
                    this.users = users;
                }

                public static class UsersBean {

                    private int accountId;
                    /**
                     * Declared as long, so values above Integer.MAX_VALUE (2147483647) are kept
                     * without overflow. This class does not convert or format the value.
                     */
                    private long createtime;
                    private String orgname;
                    private String photoUrl;
                    private String realname;
                    /**
                     * Typed as Object, so the value may be of any type. Callers must check it with
                     * instanceof before casting.
                     */
                    private Object sex;
                    private String username;

                    public int getAccountId() {
                        return accountId;
                    }

                    public long getCreatetime() {
                        return createtime;
                    }

                    public String getOrgname() {
                        return orgname;
                    }

                    public String getPhotoUrl() {
                        return photoUrl;
                    }

                    public String getRealname() {
                        return realname;
                    }

                    public Object getSex() {
                        return sex;
                    }

                    public String getUsername() {
                        return username;
                    }

                    public void setAccountId(int accountId) {
                        this.accountId = accountId;
                    }

                    public void setCreatetime(long createtime) {
                        this.createtime = createtime;
                    }

                    public void setOrgname(String orgname) {
                        this.orgname = orgname;
                    }

                    public void setPhotoUrl(String photoUrl) {
                        this.photoUrl = photoUrl;
                    }

                    public void setRealname(String realname) {
                        this.realname = realname;
                    }

                    public void setSex(Object sex) {
                        this.sex = sex;
                    }

                    public void setUsername(String username) {
                        this.username = username;
                    }
                }
            }
        }
    }
}
