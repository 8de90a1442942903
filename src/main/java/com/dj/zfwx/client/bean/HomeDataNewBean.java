/*
 * Holds the parsed home-page response: a ret code, a msg, two link strings, lists of adverts,
 * menus, goods, activities and several course lists, plus one popup object. No code here reads
 * JSON or fills the fields, so whatever builds the response sets these public fields directly. Of
 * the nested types, only MenuList is Parcelable. It is written and read in one fixed order through
 * its protected Parcel constructor. The other nested types hold data only.
 */
package com.dj.zfwx.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomeDataNewBean {
    /**
     * menuSize is held as a string, not a number, so a caller has to parse it before doing
     * arithmetic with it.
     */
    public String menuSize;
    public List<AdvListBean> advList;
    public List<MenuList> menuList;
    public List<GoodsListBean> goodsList;
    public List<ActListBean> actList;//活动列表
    public List<CsLdtListBean> csLdtList; //领导版课程
    public List<CsGkListBean> csGkList; //公开课列表
    /**
     * Uses the same element type as csGkList, so entries in both lists carry exactly the same
     * fields.
     */
    public List<CsGkListBean> zxCsGkList; //自选公开课列表
    /**
     * A single object rather than a list. No default is set, so it stays null until something
     * assigns it.
     */
    public IndexPop indexPop;
    public String msg;
    public String sxlink;
    public String pxdtlink;
    public int ret;

    public HomeDataNewBean() {
    }


    /**
     * Implements Parcelable, so a menu entry can be put into a Bundle or Intent and rebuilt on the
     * other side by CREATOR.
     */
    public static class MenuList implements Parcelable {

        public String thumbImageUrl; // 缩略图
        public String id;
        public String imageUrl;// 大图
        public String title;
        public int msgCount;

        /**
         * Leaves every field at its Java default: strings null and msgCount 0.
         */
        public MenuList() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order is id, thumbImageUrl, imageUrl, title, msgCount. The Parcel constructor reads in
            // exactly this order, so change both sides together.
            dest.writeString(this.id);
            dest.writeString(this.thumbImageUrl);
            dest.writeString(this.imageUrl);
            dest.writeString(this.title);
            dest.writeInt(this.msgCount);
        }

        /**
         * Being protected, this constructor can be reached from outside the package, other than by
         * subclasses, only through CREATOR.
         */
        protected MenuList(Parcel in) {
            this.id = in.readString();
            this.thumbImageUrl = in.readString();
            this.imageUrl = in.readString();
            this.title = in.readString();
            this.msgCount = in.readInt();
        }

        /**
         * The Parcel machinery looks up this static field by name to rebuild MenuList. newArray
         * only allocates an array of nulls.
         */
        public static final Parcelable.Creator<MenuList> CREATOR = new Parcelable.Creator<MenuList>() {
            @Override
            public MenuList createFromParcel(Parcel source) {
                return new MenuList(source);
            }

            @Override
            public MenuList[] newArray(int size) {
                return new MenuList[size];
            }
        };
    }

    /**
     * A plain advert entry with no behavior. advType and targetId are strings, so any check
     * against them is a string comparison.
     */
    public static class AdvListBean {

        public String adTitle;
        public String advType;
        public String adUrl;
        public String targetId;
        public String adImg;
    }

    public static class CommentListBean {

        public String commentTime;
        public String content;
        public String realName;
        public String photoUrl;
    }

    public static class NoticeListBean {
        public int browse;
        public int collectNum;
        public int commentNum;
        public String createTime;
        public String img;
        public String linkUrl;
        public String title;
    }

    public static class NewsOfSXListBean {
        public int browse;
        public int collectNum;
        public int commentNum;
        public String createTime;
        public String img;
        public String linkUrl;
        public String title;
    }

    /**
     * csPrice is a primitive double here, so an unset price is 0.0. CsGkListBean instead uses a
     * boxed Double that can be null.
     */
    public static class CsFCListBean {
        public long courseId;
        public int csCommentnum;
        public int csHour;
        public String csImg;
        public int csLike;
        public String csName;
        public double csPrice;
        public int csStudynum;
        public boolean isBuy;

        public static class TeacherSmpsListBeanXXX {
            public int articleNum;
            public boolean attention;
            public int funsNum;
            public String tchEmail;
            public String tchMajor;
            public String tchName;
            public String tchPhoto;
            public String tchSpedesc;
            public int teacherId;
        }
    }

    /**
     * The ids and time are longs, while the two counts are ints.
     */
    public static class ZyListBean {
        public int classNumber;
        public long classroomId;
        public String classroomName;
        public String imageUrl;
        public int studentNumber;
        public long time;
    }

    public static class CsLiveListBean {
        public long courseId;
        public String csImg;
        public int csLiveStatus;
        public String csName;
        public String transcribeTime;

        public static class TeacherSmpsListBeanXX {
            public int articleNum;
            public boolean attention;
            public int funsNum;
            public String tchEmail;
            public String tchMajor;
            public String tchName;
            public String tchPhoto;
            public String tchSpedesc;
            public int teacherId;
        }
    }

    public static class GoodsListBean {

        public String createTime;
        public long goodsId;
        public String goodsInfo;
        public String goodsName;
        public String goodsDraftman;
        public String goodsCompany;
        public String imgString;
    }

    /**
     * beginTime and endTime are longs here, whereas IndexPop keeps its beginTime and endTime as
     * strings.
     */
    public static class ActListBean {

        public String addr;
        public long endTime;
        public long beginTime;
        public String publicityImg;
        public String activityName;
        /**
         * price is an int here, while the course beans hold prices as double or Double.
         */
        public int price;
        public long activityId;
    }

    /**
     * 领导版的课程列表
     */
    public static class CsLdtListBean {

        public long courseId;
        public String csImg;
        public String csName;
        public int payType;//1免费 2收费
        public int csLike;
        public int csCommentnum;
        public int csStudynum;

        public static class TeacherSmpsListBeanX {
            public int articleNum;
            public boolean attention;
            public int funsNum;
            public String tchEmail;
            public String tchMajor;
            public String tchName;
            public String tchPhoto;
            public String tchSpedesc;
            public int teacherId;
        }
    }

    /**
     * 课程列表
     */
    public static class CsGkListBean {

        public long courseId;
        public String csImg;
        public String csName;
        /**
         * Starts at -1, a value outside the two codes listed. An entry whose source never sets
         * payType can therefore be told apart from a free or a paid one.
         */
        public int payType = -1;//1免费 2收费
        public String tchNames;//老师姓名列表
        /**
         * A boxed Double, so an unset price stays null rather than 0.0. Unboxing it into a double
         * without a null check throws NullPointerException.
         */
        public Double csPrice;//原价
        public Double csDiscountprice;//折扣价

        public int csStudynum;//课程学习人数
        /**
         * Each count has an int for logic and a string for display. The setters below change only
         * the int or boolean side.
         */
        public String studyNumStr;//课程学习人数 带单位。如1.2W
        public int csLike;
        public String likeNumStr;//点赞数字符串  显示用
        public int csCommentnum;
        public String commentNumStr;//评论数 字符串  显示用
        public boolean isLike;//我是否点赞
        public double csHour;//课程时长，分钟
        public String csSummary;//课程简介
        public String relativeTime;//课程加入时间，更新时间，根据当前页面决定
        /**
         * A string, unlike isBuy, which is a boolean.
         */
        public String isFirmCourse;
        public boolean isBuy;
        /**
         * Updates only the int. likeNumStr keeps its old text, so a screen that shows likeNumStr
         * does not change.
         */
        public void setCsLike(int csLike) {
            this.csLike = csLike;
        }

        /**
         * Flips only the flag and leaves csLike as it was. A caller that wants the count to follow
         * has to call setCsLike as well.
         */
        public void setIsLike(boolean like) {
            isLike = like;
        }
    }

    /**
     * A popup advert record. The times adAddtime, beginTime and endTime are kept as strings, and
     * the remaining codes are ints.
     */
    public static class IndexPop {

        public int id;
        public String adTitle;
        public String adStatus;
        public int domain;
        public int adPosition;
        public String adImg;
        public String adUrl;
        public String adSummary;
        public String adAddtime;
        public int adType;
        public int userId;
        public int adOrder;
        public String adColor;
        public int adCount;
        public String beginTime;
        public String endTime;
    }
}
