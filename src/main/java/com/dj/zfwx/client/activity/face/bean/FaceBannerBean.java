/*
 * Holds one reply as a three-level tree: a code and a message at the top, and a result that pairs
 * a page of activity entries with a separate list of banner entries. Each type here only stores
 * values through getters and setters, with no checks, conversion or links between fields, so a
 * field that was never set reads as null for objects and 0 for numbers. Getters hand back the
 * stored references themselves, lists included, so a caller that changes a returned list changes
 * the bean. Only the activity entry can be packed into and rebuilt from an Android Parcel, and its
 * write and read steps must handle fields in one shared order.
 */
package com.dj.zfwx.client.activity.face.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Top of the tree. Code and message are plain strings, and nothing here compares code against any
 * value, so the caller decides whether the reply succeeded.
 */
public class FaceBannerBean {

    private String code;
    private String message;
    /**
     * Stays null until setResult is called, so a chain such as getResult().getPage().getData()
     * needs a null check at each level.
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
     * Groups the paged activity entries and the banner list; the two are filled independently, so
     * either can be null or empty while the other holds data.
     */
    public static class ResultBean {

        private PageBean page;
        /**
         * Elements are ActivityBannerBean, which does not implement Parcelable, so only the page's
         * DataBean entries, not these, can go through a Parcel.
         */
        private List<ActivityBannerBean> activityBanner;

        public PageBean getPage() {
            return page;
        }

        public List<ActivityBannerBean> getActivityBanner() {
            return activityBanner;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public void setActivityBanner(List<ActivityBannerBean> activityBanner) {
            this.activityBanner = activityBanner;
        }

        /**
         * Paging envelope around one page of DataBean entries.
         */
        public static class PageBean {

            /**
             * The four counters are stored independently and nothing derives one from another:
             * after setTotalCount(45) and setPageSize(10), totalPage still holds whatever was last
             * set, or 0 if it was never set.
             */
            private int totalCount;
            private int page;
            private int pageSize;
            private int totalPage;
            /**
             * Nothing ties the size of this list to pageSize or totalCount.
             */
            private List<DataBean> data;

            public int getTotalCount() {
                return totalCount;
            }

            public int getPage() {
                return page;
            }

            public int getPageSize() {
                return pageSize;
            }

            public int getTotalPage() {
                return totalPage;
            }

            public List<DataBean> getData() {
                return data;
            }

            public void setTotalCount(int totalCount) {
                this.totalCount = totalCount;
            }

            public void setPage(int page) {
                this.page = page;
            }

            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }

            public void setTotalPage(int totalPage) {
                this.totalPage = totalPage;
            }

            public void setData(List<DataBean> data) {
                this.data = data;
            }

            /**
             * Activity entry that can be written to and read from a Parcel. It is declared static,
             * so an instance does not depend on an enclosing PageBean instance.
             */
            public static class DataBean implements Parcelable {

                /**
                 * Declaration order has no effect on parceling; what counts is that the Parcel
                 * constructor and writeToParcel handle the fields in one sequence, which here
                 * matches this list.
                 */
                private String addr;
                /**
                 * beginTime is a long and beginTimeStr a separate string; setting one does not
                 * update the other, so they can disagree unless both are set together.
                 */
                private long beginTime;
                private String beginTimeStr;
                private String city;
                private int createOrgId;
                private long endTime;
                private int id;
                private String name;
                private String publicityImg;
                private int realPerson;
                /**
                 * signupStatus, status and statusStr are stored separately and none is derived
                 * from another, so they stay consistent only if whoever fills the entry keeps them
                 * so.
                 */
                private int signupStatus;
                private int status;
                private String statusStr;
                /**
                 * type is a String here, whereas FaceDetailBean and FaceGetOrdersBean hold their
                 * type fields as int.
                 */
                private String type;

                /**
                 * Rebuilds an entry by reading fourteen values in exactly the order writeToParcel
                 * wrote them; the values carry no names, so reading one out of place misaligns
                 * every later read. For example, the fifth value is createOrgId as an int; if a
                 * new int were written before it but not read here, createOrgId would receive that
                 * new value and each following field would be read from the wrong position.
                 * Declaring this constructor also means Java adds no no-arg constructor, so code
                 * that creates an entry with new must supply a Parcel.
                 */
                protected DataBean(Parcel in) {
                    addr = in.readString();
                    beginTime = in.readLong();
                    beginTimeStr = in.readString();
                    city = in.readString();
                    createOrgId = in.readInt();
                    endTime = in.readLong();
                    id = in.readInt();
                    name = in.readString();
                    publicityImg = in.readString();
                    realPerson = in.readInt();
                    signupStatus = in.readInt();
                    status = in.readInt();
                    statusStr = in.readString();
                    type = in.readString();
                }


                /**
                 * Android's Parcel reading uses this to rebuild entries, for example when a list
                 * of them is read back; createFromParcel defers to the protected constructor.
                 */
                public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
                    @Override
                    public DataBean createFromParcel(Parcel in) {
                        return new DataBean(in);
                    }

                    @Override
                    public DataBean[] newArray(int size) {
                        // Returns an array of the requested length whose slots start as null until
                        // the caller fills them.
                        return new DataBean[size];
                    }
                };


                public String getAddr() {
                    return addr;
                }

                public long getBeginTime() {
                    return beginTime;
                }

                public String getBeginTimeStr() {
                    return beginTimeStr;
                }

                public String getCity() {
                    return city;
                }

                public int getCreateOrgId() {
                    return createOrgId;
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

                public void setCity(String city) {
                    this.city = city;
                }

                public void setCreateOrgId(int createOrgId) {
                    this.createOrgId = createOrgId;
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

                @Override
                public int describeContents() {
                    // Zero means the parcel holds no special objects such as file descriptors,
                    // which fits because every field is a string or a number.
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Writes the fourteen fields in the order the Parcel constructor reads them; a
                    // null string is written as null and read back as null, while unset numbers go
                    // out as 0.
                    dest.writeString(addr);
                    dest.writeLong(beginTime);
                    dest.writeString(beginTimeStr);
                    dest.writeString(city);
                    dest.writeInt(createOrgId);
                    dest.writeLong(endTime);
                    dest.writeInt(id);
                    dest.writeString(name);
                    dest.writeString(publicityImg);
                    dest.writeInt(realPerson);
                    dest.writeInt(signupStatus);
                    dest.writeInt(status);
                    dest.writeString(statusStr);
                    dest.writeString(type);
                }
            }
        }

        /**
         * Banner entry; unlike DataBean it has an implicit public no-arg constructor and does not
         * implement Parcelable.
         */
        public static class ActivityBannerBean {

            private String adAddtime;
            private String adColor;
            /**
             * adCount, adOrder, adPosition, adStatus and adType are plain ints with no range
             * checks, so any int, including a negative one, is stored as given.
             */
            private int adCount;
            private String adImg;
            private int adOrder;
            private int adPosition;
            private int adStatus;
            private String adSummary;
            private String adTitle;
            private int adType;
            private String adUrl;
            /**
             * beginTime and endTime are Strings here, while DataBean stores its beginTime and
             * endTime as long values, so code moving data between the two types has to convert
             * them.
             */
            private String beginTime;
            private int domain;
            private String endTime;
            /**
             * id and userId default to 0 when unset, so an explicit 0 cannot be told apart from a
             * missing value.
             */
            private int id;
            private int userId;

            public String getAdAddtime() {
                return adAddtime;
            }

            public String getAdColor() {
                return adColor;
            }

            public int getAdCount() {
                return adCount;
            }

            public String getAdImg() {
                return adImg;
            }

            public int getAdOrder() {
                return adOrder;
            }

            public int getAdPosition() {
                return adPosition;
            }

            public int getAdStatus() {
                return adStatus;
            }

            public String getAdSummary() {
                return adSummary ;
            }

            public String getAdTitle() {
                return adTitle;
            }

            public int getAdType() {
                return adType;
            }

            public String getAdUrl() {
                return adUrl;
            }

            public String getBeginTime() {
                return beginTime;
            }

            public int getDomain() {
                return domain;
            }

            public String getEndTime() {
                return endTime;
            }

            public int getId() {
                return id;
            }

            public int getUserId() {
                return userId;
            }

            public void setAdAddtime(String adAddtime) {
                this.adAddtime = adAddtime;
            }

            public void setAdColor(String adColor) {
                this.adColor = adColor;
            }

            public void setAdCount(int adCount) {
                this.adCount = adCount;
            }

            public void setAdImg(String adImg) {
                this.adImg = adImg;
            }

            public void setAdOrder(int adOrder) {
                this.adOrder = adOrder;
            }

            public void setAdPosition(int adPosition) {
                this.adPosition = adPosition;
            }

            public void setAdStatus(int adStatus) {
                this.adStatus = adStatus;
            }

            public void setAdSummary(String adSummary) {
                this.adSummary = adSummary;
            }

            public void setAdTitle(String adTitle) {
                this.adTitle = adTitle;
            }

            public void setAdType(int adType) {
                this.adType = adType;
            }

            public void setAdUrl(String adUrl) {
                this.adUrl = adUrl;
            }

            public void setBeginTime(String beginTime) {
                this.beginTime = beginTime;
            }

            public void setDomain(int domain) {
                this.domain = domain;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }
        }
    }
}
