/*
 * Holds a search response as plain mutable data: a code, a message, and a ResultBean that pairs
 * one PageBean of DataBean rows with a separate tjList of TjListBean rows. The two row types have
 * the same fields but are distinct classes, so a row from one list can't be added to the other
 * without copying it field by field. Nothing here computes or checks values; getters return what
 * the setters stored, or the defaults null and 0. Every level, from getResult down to each list,
 * can be null and needs its own check.
 */
package com.dj.zfwx.client.activity.face.bean;

import java.util.List;

public class FaceSearchBean {

    /**
     * Kept as text, so any comparison against it is a string comparison; null when never set.
     */
    private String code;
    private String message;
    /**
     * Null until setResult is called; no empty ResultBean is created on demand.
     */
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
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

    /**
     * Holds two independent sources of rows. page is paged, while tjList is a plain list with no
     * counters of its own, so page.totalCount says nothing about tjList's size.
     */
    public static class ResultBean {


        /**
         * Null until setPage is called. A ResultBean may carry a tjList with no page, or the
         * reverse, because neither setter touches the other field.
         */
        private PageBean page;
        /**
         * Stored by reference as given, not copied. An empty list and null are different states,
         * and both are possible.
         */
        private List<TjListBean> tjList;

        public PageBean getPage() {
            return page;
        }

        public List<TjListBean> getTjList() {
            return tjList;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public void setTjList(List<TjListBean> tjList) {
            this.tjList = tjList;
        }

        /**
         * Its counters are independent of each other and of the data list. For example, page 3
         * with totalPage 2, or pageSize 10 with 12 rows in data, is accepted exactly as set.
         */
        public static class PageBean {

            private int totalCount;
            private int pageSize;
            private int totalPage;
            private int page;
            /**
             * Stored by reference, so edits through this list show in every holder of the
             * PageBean; null when never set.
             */
            private List<DataBean> data;

            public int getTotalCount() {
                return totalCount;
            }

            public int getPageSize() {
                return pageSize;
            }

            public int getTotalPage() {
                return totalPage;
            }

            public int getPage() {
                return page;
            }

            public List<DataBean> getData() {
                return data;
            }

            public void setTotalCount(int totalCount) {
                this.totalCount = totalCount;
            }

            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }

            public void setTotalPage(int totalPage) {
                this.totalPage = totalPage;
            }

            public void setPage(int page) {
                this.page = page;
            }

            public void setData(List<DataBean> data) {
                this.data = data;
            }

            /**
             * type is a String here, while status and signupStatus are ints. status has a parallel
             * text field, statusStr, which is set separately and is not derived from it.
             */
            public static class DataBean {

                private int id;
                private String addr;
                /**
                 * beginTime and beginTimeStr are unrelated in code: changing one leaves the other
                 * stale until it is set too.
                 */
                private long beginTime;
                private long endTime;
                private String name;
                private String publicityImg;
                private int realPerson;
                private String type;
                private int status;
                /**
                 * Separate from status. Both default to 0, so an unset value reads the same as a
                 * value set to 0.
                 */
                private int signupStatus;
                private String csAdvertising;
                /**
                 * A bare int with no range check; it defaults to 0 when never set.
                 */
                private int createOrgId;
                private String beginTimeStr;
                private String statusStr;

                public String getBeginTimeStr() {
                    return beginTimeStr;
                }

                public void setBeginTimeStr(String beginTimeStr) {
                    this.beginTimeStr = beginTimeStr;
                }

                public String getStatusStr() {
                    return statusStr;
                }

                public void setStatusStr(String statusStr) {
                    this.statusStr = statusStr;
                }


                public int getId() {
                    return id;
                }

                public String getAddr() {
                    return addr;
                }

                public long getBeginTime() {
                    return beginTime;
                }

                public long getEndTime() {
                    return endTime;
                }

                public String getName() {
                    return name;
                }

                public String getPublicityImg() {
                    return publicityImg;
                }

                public int getRealPerson() {
                    return realPerson;
                }

                public String getType() {
                    return type;
                }

                public int getStatus() {
                    return status;
                }

                public int getSignupStatus() {
                    return signupStatus;
                }

                public String getCsAdvertising() {
                    return csAdvertising;
                }

                public int getCreateOrgId() {
                    return createOrgId;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setAddr(String addr) {
                    this.addr = addr;
                }

                public void setBeginTime(long beginTime) {
                    this.beginTime = beginTime;
                }

                public void setEndTime(long endTime) {
                    this.endTime = endTime;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setPublicityImg(String publicityImg) {
                    this.publicityImg = publicityImg;
                }

                public void setRealPerson(int realPerson) {
                    this.realPerson = realPerson;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public void setSignupStatus(int signupStatus) {
                    this.signupStatus = signupStatus;
                }

                public void setCsAdvertising(String csAdvertising) {
                    this.csAdvertising = csAdvertising;
                }

                public void setCreateOrgId(int createOrgId) {
                    this.createOrgId = createOrgId;
                }
            }
        }

        /**
         * Has the same field names and types as PageBean.DataBean but is its own class, so code
         * that handles both must either be written twice or copy values across.
         */
        public static class TjListBean {

            private String addr;
            private long beginTime;
            /**
             * Set independently of beginTime; neither setter formats or updates the other field.
             */
            private String beginTimeStr;

            private int createOrgId;
            private String csAdvertising;
            private long endTime;
            private int id;

            private String name;
            private String publicityImg;
            private int realPerson;

            /**
             * signupStatus and status are separate ints with no link; a row can hold any pair of
             * values.
             */
            private int signupStatus;

            private int status;
            private String statusStr;
            private String type;

            public String getAddr() {
                return addr;
            }

            public long getBeginTime() {
                return beginTime;
            }

            public String getBeginTimeStr() {
                return beginTimeStr;
            }

            public int getCreateOrgId() {
                return createOrgId;
            }

            public String getCsAdvertising() {
                return csAdvertising;
            }

            public long getEndTime() {
                return endTime;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPublicityImg() {
                return publicityImg;
            }

            public int getRealPerson() {
                return realPerson;
            }

            public int getSignupStatus() {
                return signupStatus;
            }

            public int getStatus() {
                return status;
            }

            public String getStatusStr() {
                return statusStr;
            }

            public String getType() {
                return type;
            }

            public void setAddr(String addr) {
                this.addr = addr;
            }

            public void setBeginTime(long beginTime) {
                this.beginTime = beginTime;
            }

            public void setBeginTimeStr(String beginTimeStr) {
                this.beginTimeStr = beginTimeStr;
            }

            public void setCreateOrgId(int createOrgId) {
                this.createOrgId = createOrgId;
            }

            public void setCsAdvertising(String csAdvertising) {
                this.csAdvertising = csAdvertising;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPublicityImg(String publicityImg) {
                this.publicityImg = publicityImg;
            }

            public void setRealPerson(int realPerson) {
                this.realPerson = realPerson;
            }

            public void setSignupStatus(int signupStatus) {
                this.signupStatus = signupStatus;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setStatusStr(String statusStr) {
                this.statusStr = statusStr;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
