/*
 * Carries a list of entry records. An envelope with code, version and message wraps a ResultBean
 * holding two counters and a list of DataBean rows. Each DataBean pairs author details (name,
 * username, photo, organisation, account id, mobile) with content, display status, several boolean
 * flags, recommendation values and timestamps. All classes are plain mutable holders with no
 * logic, so every rule about these values, such as how the counters relate to the list, is left to
 * callers.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

import java.util.List;

public class DotClassDataBean {
    /**
     * code : 0
     * version : null
     * message : null
     */

    private ResultBean result;
    /**
     * Code is a String, so compare it as text rather than as an int.
     */
    private String code;
    private String version;
    private String message;

    /**
     * Returns null until setResult runs; no empty ResultBean is created.
     */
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
         * totalAmount : 1
         * amount : 0
         */

        private int totalAmount;
        /**
         * totalAmount, amount and data are stored independently, and setData changes neither
         * counter. With the sample values totalAmount 1 and amount 0, the list size need not match
         * either.
         */
        private int amount;
        private List<DataBean> data;

        public int getTotalAmount() {
            return totalAmount;
        }

        public int getAmount() {
            return amount;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setTotalAmount(int totalAmount) {
            this.totalAmount = totalAmount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One entry record. The fields title, realname, username, photoUrl, accountId and mobile
         * do not appear in the sample keys above but have accessors like the rest.
         */
        public static class DataBean {
            /**
             * id : 139
             * orgName : 测试学校
             * content : 测试一下内容
             * showStatus : 禁止访问
             * showStatusUrl : /mobile/homepage/shield_editor.jsp
             * status : 0
             * position : 编辑
             * teacher : 编辑
             * instanceId : 55507
             * record : true
             * todo : true
             * reddot : true
             * agree : false
             * recommend : 0
             * recommendOrder : -1
             * updateTime : 1523937381994
             * createTime : 1523937381994
             * likeNum : 0
             * executors : []
             * assignAttachments : []
             * taskList : null
             * createTimeShow : 04-17 09:56
             */

            private int id;
            private String title;
            private String realname;
            private String username;
            private String photoUrl;
            private String orgName;
            private int accountId;
            private String content;
            private String showStatus;
            /**
             * Holds a path string, as in the sample /mobile/homepage/shield_editor.jsp, stored
             * separately from showStatus so the two need not agree.
             */
            private String showStatusUrl;
            /**
             * status is an int defaulting to 0, which is also the sample value, so an unset status
             * cannot be told from a real 0.
             */
            private int status;
            private String position;
            private String teacher;
            private String mobile;
            /**
             * Defaults to 0 when never set, like the other int fields.
             */
            private int instanceId;
            private boolean record;
            private boolean todo;
            private boolean reddot;
            private boolean agree;
            /**
             * recommend is an int defaulting to 0, the same as the sample value.
             */
            private int recommend;
            /**
             * Can be negative, as the sample value -1 shows, so do not use it as an index without
             * a range check.
             */
            private int recommendOrder;
            /**
             * Held as longs because values such as the sample 1523937381994 exceed int's maximum
             * of 2147483647; updateTime and createTime are set independently.
             */
            private long updateTime;
            private long createTime;
            private int likeNum;
            /**
             * Typed Object and null in the sample, so check its runtime type before casting.
             */
            private Object taskList;
            /**
             * A preformatted display string stored apart from createTime; setCreateTime does not
             * update it, so the two can disagree.
             */
            private String createTimeShow;
            /**
             * Both lists use an unbounded element type, so items come back as Object; the sample
             * shows them empty.
             */
            private List<?> executors;
            private List<?> assignAttachments;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getRealname() {
                return realname;
            }

            public String getUsername() {
                return username;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public String getOrgName() {
                return orgName;
            }

            public int getAccountId() {
                return accountId;
            }

            public String getContent() {
                return content;
            }

            public String getShowStatus() {
                return showStatus;
            }

            public String getShowStatusUrl() {
                return showStatusUrl;
            }

            public int getStatus() {
                return status;
            }

            public String getPosition() {
                return position;
            }

            public String getTeacher() {
                return teacher;
            }

            public String getMobile() {
                return mobile;
            }

            public int getInstanceId() {
                return instanceId;
            }

            public boolean isRecord() {
                return record;
            }

            public boolean isTodo() {
                return todo;
            }

            public boolean isReddot() {
                return reddot;
            }

            public boolean isAgree() {
                return agree;
            }

            public int getRecommend() {
                return recommend;
            }

            public int getRecommendOrder() {
                return recommendOrder;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public long getCreateTime() {
                return createTime;
            }

            public int getLikeNum() {
                return likeNum;
            }

            public Object getTaskList() {
                return taskList;
            }

            public String getCreateTimeShow() {
                return createTimeShow;
            }

            public List<?> getExecutors() {
                return executors;
            }

            public List<?> getAssignAttachments() {
                return assignAttachments;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setRealname(String realname) {
                this.realname = realname;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public void setPhotoUrl(String photoUrl) {
                this.photoUrl = photoUrl;
            }

            public void setOrgName(String orgName) {
                this.orgName = orgName;
            }

            public void setAccountId(int accountId) {
                this.accountId = accountId;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setShowStatus(String showStatus) {
                this.showStatus = showStatus;
            }

            public void setShowStatusUrl(String showStatusUrl) {
                this.showStatusUrl = showStatusUrl;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public void setTeacher(String teacher) {
                this.teacher = teacher;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setInstanceId(int instanceId) {
                this.instanceId = instanceId;
            }

            public void setRecord(boolean record) {
                this.record = record;
            }

            public void setTodo(boolean todo) {
                this.todo = todo;
            }

            public void setReddot(boolean reddot) {
                this.reddot = reddot;
            }

            public void setAgree(boolean agree) {
                this.agree = agree;
            }

            public void setRecommend(int recommend) {
                this.recommend = recommend;
            }

            public void setRecommendOrder(int recommendOrder) {
                this.recommendOrder = recommendOrder;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public void setLikeNum(int likeNum) {
                this.likeNum = likeNum;
            }

            public void setTaskList(Object taskList) {
                this.taskList = taskList;
            }

            public void setCreateTimeShow(String createTimeShow) {
                this.createTimeShow = createTimeShow;
            }

            /**
             * The list reference is stored as given, so later changes to the caller's list show
             * through getExecutors.
             */
            public void setExecutors(List<?> executors) {
                this.executors = executors;
            }

            public void setAssignAttachments(List<?> assignAttachments) {
                this.assignAttachments = assignAttachments;
            }
        }
    }
}
