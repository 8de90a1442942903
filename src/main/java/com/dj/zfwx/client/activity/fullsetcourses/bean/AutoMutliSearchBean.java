/*
 * Holds a parsed multi-category search response with two levels of paging. The top-level result
 * carries overall page counters and a list of groups. Each group has its own title, unionType,
 * page counters and list of items. Items are flat records whose fields cover goods, courses,
 * activities and packs side by side, mostly as Strings. Getters and setters return and store
 * references directly, so lists obtained from a bean are the bean's own lists.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

import java.util.List;

public class AutoMutliSearchBean {
    /**
     * code : success
     * message : 返回成功
     * version : v1
     */

    private ResultBean result;
    /**
     * Status string kept apart from result. A response can carry a code while result is null, so
     * callers must check result before reading it.
     */
    private String code;
    private String message;
    private String version;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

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

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Outer paging wrapper around the list of groups.
     */
    public static class ResultBean {

        /**
         * page, totalCount, pageSize and totalPage are boxed Integers that stay null when absent.
         * Unboxing any of them unchecked, e.g. in page < totalPage, throws NullPointerException.
         */
        private Integer page;
        private Integer totalCount;
        private Integer pageSize;
        private Integer totalPage;
        /**
         * Each element is one group (DataBean), not a single result item.
         */
        private List<DataBean> data;

        public Integer getPage() {
            return page;
        }

        public void setPage(Integer page) {
            this.page = page;
        }

        public Integer getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(Integer totalCount) {
            this.totalCount = totalCount;
        }

        public Integer getPageSize() {
            return pageSize;
        }

        public void setPageSize(Integer pageSize) {
            this.pageSize = pageSize;
        }

        public Integer getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(Integer totalPage) {
            this.totalPage = totalPage;
        }

        public List<DataBean> getData() {
            // Returns the stored list itself, so adding or removing through it changes this bean.
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One titled group of results, with paging counters of its own that are separate from the
         * outer ResultBean counters. With several groups, each can report a different page and
         * totalPage.
         */
        public static class DataBean {

            private String title;
            /**
             * The group-level type. Each DataItemBean carries its own unionType field, and nothing
             * here keeps the two equal.
             */
            private Integer unionType;
            private Integer page;
            private Integer pageSize;
            private Integer totalPage;
            private Integer totalCount;
            /**
             * Items of this group only. An empty list and a null list are different states, and
             * callers iterating it must handle null.
             */
            private List<DataItemBean> data;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public Integer getUnionType() {
                return unionType;
            }

            public void setUnionType(Integer unionType) {
                this.unionType = unionType;
            }

            public Integer getPage() {
                return page;
            }

            public void setPage(Integer page) {
                this.page = page;
            }

            public Integer getPageSize() {
                return pageSize;
            }

            public void setPageSize(Integer pageSize) {
                this.pageSize = pageSize;
            }

            public Integer getTotalPage() {
                return totalPage;
            }

            public void setTotalPage(Integer totalPage) {
                this.totalPage = totalPage;
            }

            public Integer getTotalCount() {
                return totalCount;
            }

            public void setTotalCount(Integer totalCount) {
                this.totalCount = totalCount;
            }

            public List<DataItemBean> getData() {
                return data;
            }

            public void setData(List<DataItemBean> data) {
                // Replaces the reference outright; the old list is not merged into the new one.
                this.data = data;
            }

            /**
             * One search hit. Goods, course, activity and pack fields sit side by side in the same
             * class, and nothing in it ties which ones are set to unionType.
             */
            public static class DataItemBean {

                private String goodsId;
                private String goodsSn;
                private String courseId;
                private String csImg;
                private String goodsName;
                /**
                 * Boxed Integer, so null when absent, unlike a primitive that would default to 0.
                 */
                private Integer status;
                private String activityId;
                private String activityName;
                private String activityImg;
                private Integer unionType;
                private String transcribeTimeStr;
                private String beginTimeStr;
                /**
                 * Held as text rather than a boolean, so callers compare string values instead of
                 * testing a flag.
                 */
                private String isBuy;
                private String payType;
                private String domain;
                /**
                 * Course figures such as csKs, csHour and csPrice are Strings here. Arithmetic
                 * needs parsing first, which throws NumberFormatException on blank or non-numeric
                 * text.
                 */
                private String csKs;
                private String studyNum;
                /**
                 * Paired with studyNum. The raw value and the preformatted display text are
                 * separate fields, and both pairs below follow the same pattern.
                 */
                private String studyNumStr;
                private String commentNum;
                private String commentNumStr;
                private String likeNum;
                private String likeNumStr;
                private String tchNames;
                private String tchImg;
                private String categoryPath;
                private String packAppImg;
                private String csAdvertising;
                /**
                 * Pack fields are read-only here, with getters but no setters, so code can read
                 * them but not adjust them.
                 */
                private String packPrice;
                private String packId;
                private String packName;
                private String packLevel;
                private String useNumStr;
                private String loveNumStr;
                /**
                 * Carries the highlight text as a single String, separate from csName and
                 * goodsName.
                 */
                private String highlight;
                private String csHour;
                private String csName;
                private String tchSpedesc;
                private String csPrice;
                private String csAddtimeStr;
                /**
                 * Element type is unspecified, so any read needs a cast. A wrong cast fails only
                 * when the element is used.
                 */
                private List<?> commentGroup;

                public String getGoodsId() {
                    return goodsId;
                }

                public String getGoodsSn() {
                    return goodsSn;
                }

                public String getCourseId() {
                    return courseId;
                }

                /**
                 * Only some fields have setters: course-related ones such as courseId, csImg,
                 * csKs, csName, counts and teacher fields. Goods, activity and pack fields can
                 * only be read.
                 */
                public void setCourseId(String courseId) {
                    this.courseId = courseId;
                }

                public String getCsImg() {
                    return csImg;
                }

                public void setCsImg(String csImg) {
                    this.csImg = csImg;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public Integer getStatus() {
                    return status;
                }

                public String getActivityId() {
                    return activityId;
                }

                public String getActivityName() {
                    return activityName;
                }

                public String getActivityImg() {
                    return activityImg;
                }

                public Integer getUnionType() {
                    return unionType;
                }

                public void setUnionType(Integer unionType) {
                    this.unionType = unionType;
                }

                public String getTranscribeTimeStr() {
                    return transcribeTimeStr;
                }

                public void setTranscribeTimeStr(String transcribeTimeStr) {
                    // Overwrites the stored text as is; no parsing or formatting of the time
                    // happens here.
                    this.transcribeTimeStr = transcribeTimeStr;
                }

                public String getBeginTimeStr() {
                    return beginTimeStr;
                }

                public String getIsBuy() {
                    return isBuy;
                }

                public String getPayType() {
                    return payType;
                }

                public void setPayType(String payType) {
                    // Stored as given; payType is a String with no check against allowed values in
                    // this class.
                    this.payType = payType;
                }

                public String getDomain() {
                    return domain;
                }

                public String getCsKs() {
                    return csKs;
                }

                public void setCsKs(String csKs) {
                    this.csKs = csKs;
                }

                public String getStudyNum() {
                    return studyNum;
                }

                public void setStudyNum(String studyNum) {
                    this.studyNum = studyNum;
                }

                public String getStudyNumStr() {
                    return studyNumStr;
                }

                public void setStudyNumStr(String studyNumStr) {
                    this.studyNumStr = studyNumStr;
                }

                public String getCommentNum() {
                    return commentNum;
                }

                public void setCommentNum(String commentNum) {
                    // Setting the raw count does not refresh commentNumStr. The two fields are
                    // independent and must be set separately to stay consistent, and the same
                    // applies to likeNum and studyNum.
                    this.commentNum = commentNum;
                }

                public String getCommentNumStr() {
                    return commentNumStr;
                }

                public void setCommentNumStr(String commentNumStr) {
                    this.commentNumStr = commentNumStr;
                }

                public String getLikeNum() {
                    return likeNum;
                }

                public void setLikeNum(String likeNum) {
                    this.likeNum = likeNum;
                }

                public String getLikeNumStr() {
                    return likeNumStr;
                }

                public void setLikeNumStr(String likeNumStr) {
                    this.likeNumStr = likeNumStr;
                }

                public String getTchNames() {
                    return tchNames;
                }

                public void setTchNames(String tchNames) {
                    this.tchNames = tchNames;
                }

                public String getTchImg() {
                    return tchImg;
                }

                public void setTchImg(String tchImg) {
                    this.tchImg = tchImg;
                }

                public String getCategoryPath() {
                    return categoryPath;
                }

                public String getPackAppImg() {
                    return packAppImg;
                }

                public String getCsAdvertising() {
                    return csAdvertising;
                }

                public void setCsAdvertising(String csAdvertising) {
                    this.csAdvertising = csAdvertising;
                }

                public String getPackPrice() {
                    return packPrice;
                }

                public String getPackId() {
                    return packId;
                }

                public String getPackName() {
                    return packName;
                }

                public String getPackLevel() {
                    return packLevel;
                }

                public String getUseNumStr() {
                    return useNumStr;
                }

                public String getLoveNumStr() {
                    return loveNumStr;
                }

                public String getHighlight() {
                    return highlight;
                }

                public String getCsHour() {
                    return csHour;
                }

                public void setCsHour(String csHour) {
                    this.csHour = csHour;
                }

                public String getCsName() {
                    return csName;
                }

                public void setCsName(String csName) {
                    this.csName = csName;
                }

                public String getTchSpedesc() {
                    return tchSpedesc;
                }

                public String getCsPrice() {
                    return csPrice;
                }

                public String getCsAddtimeStr() {
                    return csAddtimeStr;
                }

                public void setCsAddtimeStr(String csAddtimeStr) {
                    this.csAddtimeStr = csAddtimeStr;
                }

                public List<?> getCommentGroup() {
                    // Returns the stored list itself, or null when the field was absent.
                    return commentGroup;
                }

                public void setCommentGroup(List<?> commentGroup) {
                    this.commentGroup = commentGroup;
                }
            }
        }
    }
}
